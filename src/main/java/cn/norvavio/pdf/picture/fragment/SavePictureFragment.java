/*
 * Shows the pictures collected in PictureManager as a two-column grid, lets the user add more
 * through a camera or gallery bottom sheet, and turns them into a new PDF in the background. The
 * adapter listens to PictureManager and a data observer keeps the empty view and save button in
 * step, both only between onResume and onPause. A save goes through onDialogAction, saveNewPdf and
 * startSaveTask, which start a SaveTask held in a static field. The task writes the file through
 * PictureSaver and on success opens the editor route or returns the path, then finishes the
 * activity. Pausing cancels a pending save.
 */
package cn.norvavio.pdf.picture.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.norvavio.pdf.picture.R;
import cn.norvavio.pdf.picture.databinding.SavePictureBottomSheetItemBinding;
import cn.norvavio.pdf.picture.databinding.SavePictureMainBinding;
import cn.norvavio.pdf.picture.core.PictureCacheManager;
import cn.norvavio.pdf.picture.core.PictureManager;
import cn.norvavio.pdf.picture.manager.PictureSaver;
import cn.norvavio.pdf.picture.core.analytics.ActionTracker;
import cn.norvavio.pdf.picture.data.PictureData;
import cn.norvavio.pdf.picture.ui.SavePictureAdatper;
import cn.norvavio.pdf.picture.widgets.SavePictureAdapterItemCallback;
import cn.norvavio.pdf.share.path.LocalPathConstants;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.alibaba.android.arouter.launcher.ARouter;
import pdfs.apps.common.util.FileSizeFormatter;
import pdfs.apps.base.log.Logger;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Route(path = "/picture/SavePictureFragment")
public class SavePictureFragment extends BaseScannerFragment<SavePictureMainBinding> implements View.OnClickListener {

    /**
     * Serves as the log tag, as the key of the cached preview model and as the preview_model
     * argument, so the preview fragment can find the data openPreview stores.
     */
    public static final String TAG6 = "SavePictureFragment";

    /**
     * Used as the view id of the camera row in the bottom sheet, which onClick matches against
     * v.getId().
     */
    private static int CAMERA_OPTION = 1;

    /**
     * View id of the gallery row, matched in onClick the same way as CAMERA_OPTION.
     */
    private static int GALLERY_OPTION = 2;

    /**
     * Filled once by the static block and shared by all instances; buildBottomSheet adds one row
     * per entry, in list order.
     */
    private static ArrayList<SheetOption> sheetOptions = new ArrayList<>();

    private SavePictureAdatper adapter;

    private List<PictureData> pictures = new ArrayList<>();

    private BottomSheetDialog bottomSheet;

    /**
     * The three helpers below each hold this fragment: one forwards item clicks to openPreview,
     * one gives the first grid cell the full row, and one reruns updateSelectionMode on data
     * changes.
     */
    private SavePictureAdatper.ItemClickListener adapterCallback = new SavePictureItemClickListener(this);

    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new SavePictureSpanSizeLookup(this);

    private RecyclerView.AdapterDataObserver dataObserver = new SavePictureDataObserver(this);

    /**
     * Static, so at most one save is pending across instances; cancelSaveTask, startSaveTask and
     * a finished save set it back to null when none is pending.
     */
    private static SaveTask saveTask;

    /**
     * One bottom-sheet row, made of icon and title resources plus the id given to the row view so
     * onClick can tell the rows apart.
     */
    private static class SheetOption {
        public SheetOption(int iconRes, int titleRes, int viewId) {
            this.iconRes = iconRes;
            this.titleRes = titleRes;
            this.viewId = viewId;
        }
        int iconRes;
        int titleRes;
        int viewId;
    }

    static {
        // The camera row is only offered on API 21 and above; on older devices the sheet lists the
        // gallery row alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            sheetOptions.add(new SheetOption(R.drawable.pdf_picture_camera_blue, R.string.pdf_picture_camera_text, CAMERA_OPTION));
        }
        sheetOptions.add(new SheetOption(R.drawable.pdf_picture_gallery_blue, R.string.pdf_picture_gallery_text,
            GALLERY_OPTION));
    }

    /**
     * Cancels with interruption allowed, clears the static slot and drops the activity flag; does
     * nothing when no save is pending. The task's onCancelled also drops the flag and deletes any
     * file already at its path.
     */
    private void cancelSaveTask() {
        if (saveTask != null) {
            saveTask.cancel(true);
            saveTask = null;
            setActivityFlag(false);
        }
    }

    /**
     * Builds the sheet from a container inflated without a parent, holding one data-bound row per
     * SheetOption, with each row's clicks going to this fragment's onClick.
     */
    private void buildBottomSheet() {
        Context context = getContext();
        Resources res = context.getResources();
        bottomSheet = new BottomSheetDialog(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup container = (ViewGroup) inflater.inflate(R.layout.pdf_picture_save_picture_bottom_sheet_dialog_layout, null, false);
        for (SheetOption option : sheetOptions) {
            SavePictureBottomSheetItemBinding item = DataBindingUtil.inflate(inflater, R.layout
                .pdf_picture_save_picture_bottom_sheet_dialog_item, container, false);
            item.title.setText(res.getString(option.titleRes));
            Drawable drawable = res.getDrawable(option.iconRes);
            // setCompoundDrawables draws nothing unless bounds are set, so the intrinsic size is
            // applied first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            item.title.setCompoundDrawables(drawable, null, null, null);
            // The row's id becomes CAMERA_OPTION or GALLERY_OPTION, which is what onClick switches
            // on.
            item.getRoot().setId(option.viewId);
            item.getRoot().setOnClickListener(this);
            container.addView(item.getRoot());
        }
        bottomSheet.setContentView(container);
    }

    /**
     * The target is newPdfDirectory plus NewPDF_, a timestamp of the form yyyy.MM.dd HH_mm_ss and
     * .pdf; the save then opens the editor on success.
     */
    private void saveNewPdf() {
        String path = LocalPathConstants.newPdfDirectory + "NewPDF_" + createFileName() + ".pdf";
        startSaveTask(path, true);
    }

    /**
     * Formats the current time to the second with the default locale, using underscores between
     * the time fields.
     */
    private String createFileName() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd HH_mm_ss");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_picture_save_picture_main_layout;
    }

    /**
     * Wires the views only after the base class has prepared the layout and binding.
     */
    @Override
    protected void onViewReady(View rootView, Bundle savedInstanceState, Object paramsObject) {
        super.onViewReady(rootView, savedInstanceState, paramsObject);
        setupViews();
    }

    /**
     * Creates the adapter that onResume and onPause later register and unregister. The grid has
     * two columns, with the span lookup widening the first cell, and an ItemTouchHelper works over
     * the same adapter.
     */
    private void setupViews() {
        loadIfNeeded().addPicture.setOnClickListener(this);
        loadIfNeeded().backButton.setOnClickListener(this);
        buildBottomSheet();
        RecyclerView recyclerView = loadIfNeeded().pictureList;
        adapter = new SavePictureAdatper(getActivity());
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new SavePictureAdapterItemCallback(getContext(), adapter));
        itemTouchHelper.attachToRecyclerView(recyclerView);
        adapter.setItemClickListener(adapterCallback);
    }

    /**
     * Takes the current picture list from PictureManager when the fragment is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pictures = PictureManager.getInstance().getPictures();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Undoes what onResume registered, closes an open sheet and cancels any pending save, so a
     * save in progress is abandoned when the screen is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        PictureManager.getInstance().removeListener(adapter);
        adapter.unregisterAdapterDataObserver(dataObserver);
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
        }
        cancelSaveTask();
    }

    /**
     * Changes made while paused were not observed, so the empty state and save button are
     * recomputed after registering again.
     */
    @Override
    public void onResume() {
        super.onResume();
        PictureManager.getInstance().addListener(adapter);
        adapter.registerAdapterDataObserver(dataObserver);
        updateSelectionMode();
    }

    /**
     * Asks for confirmation before leaving only when PictureManager holds at least one picture.
     */
    @Override
    protected boolean shouldConfirmExit() {
        return PictureManager.getInstance().getCount() > 0;
    }

    /**
     * While a save is pending, sets exitConfirmEnabled, cancels the save and returns true;
     * otherwise the base class decides.
     */
    @Override
    public boolean isLazyLoad() {
        if (saveTask != null) {
            exitConfirmEnabled = true;
            cancelSaveTask();
            return true;
        }
        return super.isLazyLoad();
    }

    @Override
    protected String getDialogMessage() {
        return getResources().getString(R.string.pdf_picture_save_dialog_message);
    }

    @Override
    protected View getTitleBarView() {
        return loadIfNeeded().titleBar;
    }

    @Override
    protected View getRightActionView() {
        return loadIfNeeded().saveButton;
    }

    /**
     * Value 1 records an event and discards every picture in PictureManager; any other value
     * records a different event and saves a new PDF. BaseScannerClickListener passes 1 for the
     * left action and 2 for other views.
     */
    @Override
    public void onDialogAction(int which) {
        if (which == 1) {
            ActionTracker.track(2);
            PictureManager.getInstance().clear();
        } else {
            ActionTracker.track(3);
            saveNewPdf();
        }
    }

    /**
     * The add button toggles the sheet. The camera and gallery rows, whose ids come from
     * buildBottomSheet, open their fragments with fragment_tag set to SavePictureFragment, and the
     * back button finishes the activity.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.save_picture_add_picture) {
            if (bottomSheet.isShowing()) {
                bottomSheet.dismiss();
            } else {
                ActionTracker.track("picList", "addPic");
                bottomSheet.show();
            }
        } else if (id == CAMERA_OPTION) {  // 拍照
            ActionTracker.track(4);
            Bundle bundle = new Bundle();
            bundle.putString("fragment_tag", SavePictureFragment.class.getSimpleName());
            showFragment(CameraFragment.class, "/picture/CameraFragment", bundle);
        } else if (id == GALLERY_OPTION) {
            ActionTracker.track(5);
            Bundle bundle = new Bundle();
            bundle.putString("fragment_tag", SavePictureFragment.class.getSimpleName());
            showFragment(AllPictureFragment.class, "/picture/AllPictureFragment", bundle);
        } else if (id == R.id.top_bar_back) {
            getActivity().finish();
        }
    }

    /**
     * An empty adapter shows the empty view, hides the grid and leaves the save button unclickable
     * at 60 percent opacity; any picture reverses all four.
     */
    final void updateSelectionMode() {
        boolean hasPictures = !adapter.isEmpty();
        binding.emptyView.setVisibility(hasPictures ? View.GONE : View.VISIBLE);
        binding.pictureList.setVisibility(hasPictures ? View.VISIBLE : View.GONE);
        binding.saveButton.setClickable(hasPictures);
        binding.saveButton.setAlpha(hasPictures ? 1f : 0.6f);
    }

    /**
     * Stores PictureManager's preview data in a cache model keyed by TAG6 before navigating. It
     * then passes the tapped position as index and TAG6 as preview_model, so the preview opens on
     * the same picture.
     */
    final void openPreview(int position) {
        ActionTracker.track("picDetail", "picDetail");
        Bundle args = new Bundle();
        args.putInt("index", position);
        args.putString("preview_model", TAG6);
        PictureCacheManager.getInstance().createModel(getActivity(), TAG6)
            .setData(PictureManager.getInstance().getPreviewData());
        showFragment(PreviewPageFragment.class, "/picture/PreviewPageFragment", args);
    }

    /**
     * 开启生成PDF的异步任务
     * @param filePath 生成的PDF的文件路径
     */
    private void startSaveTask(String filePath, boolean openEditor) {
        ActionTracker.track(6);
        ActionTracker.track(7, filePath);
        // cancelSaveTask leaves the static slot null, so the check below passes and the new task
        // replaces any earlier one.
        cancelSaveTask();
        if (saveTask == null) {
            saveTask = new SaveTask(this, filePath, openEditor);
            // Runs on the thread-pool executor instead of AsyncTask's default serial one.
            saveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Writes the pictures to filePath off the main thread. The fragment is held weakly, so the
     * task does not keep it reachable, and each callback checks that it is still there.
     */
    static class SaveTask extends AsyncTask<Void, Void, Integer> {
        WeakReference<SavePictureFragment> fragmentRef;
        final String filePath;
        final boolean openEditor;

        public SaveTask(SavePictureFragment fragment, String filePath, boolean openEditor) {
            super();
            fragmentRef = new WeakReference<>(fragment);
            this.filePath = filePath;
            this.openEditor = openEditor;
        }

        /**
         * Reads the pictures in the background and returns PictureSaver's result. It returns 0 if
         * the task was cancelled or the fragment or its context is gone, and onPostExecute treats
         * only values above 0 as success.
         */
        @Override
        protected Integer doInBackground(Void... params) {
            Logger.debug(TAG6, "doInBackground");
            final List<PictureData> copy = PictureManager.getInstance().getPictures();
            if (isCancelled()) {
                return 0;
            }
            if (fragmentRef != null && fragmentRef.get() != null && fragmentRef.get().getContext() != null) {
                return PictureSaver.save(fragmentRef.get().getContext(), filePath, copy);
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            Logger.debug(TAG6, "onPostExecute code : " + result);
            // 被cancel了不处理
            if (isCancelled()) {
                return;
            }
            // Clears the static slot only if it still refers to this task, so a newer pending save
            // stays tracked.
            if (saveTask == this) {
                saveTask = null;
            }
            SavePictureFragment fragment = fragmentRef != null ? fragmentRef.get() : null;
            if (fragment == null) {
                return;
            }
            // The activity flag is dropped whatever the result; a missing activity or a result of
            // 0 or less leaves the screen as it is.
            fragment.setActivityFlag(false);
            Activity activity = fragment.getActivity();
            if (result > 0 && activity != null) {
                // With openEditor false, the path goes back to the caller as the FILEPATH extra of
                // RESULT_OK. Otherwise the editor route receives it under save_new_page_path, with
                // new_from_key set to fromgallery, and either way the activity finishes.
                if (!openEditor) {
                    Intent intent = new Intent();
                    intent.putExtra("FILEPATH", filePath);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else {
                    ARouter.getInstance().build("/editor/newPdfPage/pathActivity").withString("new_from_key", "fromgallery")
                        .withString("save_new_page_path", filePath).navigation(activity);
                    activity.finish();
                }
            }
        }

        /**
         * Runs on the main thread before the background work and raises the activity flag that
         * onPostExecute and onCancelled lower again.
         */
        @Override
        protected void onPreExecute() {
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().setActivityFlag(true);
            }
        }

        /**
         * Deletes any file already at filePath and lowers the activity flag if the fragment is
         * still reachable.
         */
        @Override
        protected void onCancelled(Integer integer) {
            Logger.debug(TAG6, "onCancelled");
            if (FileSizeFormatter.exists(filePath)) {
                FileSizeFormatter.deleteFile(filePath);
            }
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().setActivityFlag(false);
            }
        }
    }
}
