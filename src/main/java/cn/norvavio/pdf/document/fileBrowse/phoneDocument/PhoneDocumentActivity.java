/*
 * Browses the device's file system one folder at a time, with a breadcrumb path bar. setBindLayout
 * wires a PhoneViewModel whose currentNode holds the open folder as a chain of PathNodes. Each
 * change of that node, whether from a folder tap, a breadcrumb tap or a back press, runs
 * PathChangedCallback, which rebuilds the bar and sets needRefresh on the DocumentViewModel. That
 * view model has this activity as its data loader: loadData lists the folder, and onDataLoaded
 * splits the result into a folder group (type 1) and a document group (type 99). In choose mode a
 * send button shows the checked count, which SelectionObserver keeps up to date.
 */
package cn.norvavio.pdf.document.fileBrowse.phoneDocument;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.databinding.ActivityPhoneDocumentLayoutBinding;
import cn.norvavio.pdf.document.model.Typed;
import cn.norvavio.pdf.document.model.item.TextItem;
import cn.norvavio.pdf.document.model.editores.appes.SelectableConverter;
import cn.norvavio.pdf.document.common.util.DocumentFileHelper;
import cn.norvavio.pdf.document.common.view.BouncyHorizontalScrollView;
import cn.norvavio.pdf.document.entites.DocumentEntity;
import cn.norvavio.pdf.document.fileBrowse.adapter.BaseDocumentAdapter;
import cn.norvavio.pdf.document.fileBrowse.allDocument.DocumentActivity;
import cn.norvavio.pdf.document.fileBrowse.viewModel.DocumentViewModel;
import cn.norvavio.pdf.document.label.file.LocalFileItem;
import cn.norvavio.pdf.share.analytics.ShareTracker;
import cn.norvavio.pdf.share.listener.ViewClickListener;
import cn.norvavio.pdf.share.config.storage.AppConfigRegistry;
import cn.norvavio.pdf.share.util.DensityUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelveno.editor.utilss.OptimalAction;

import pdfs.apps.common.util.FileSizeFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 手机文件界面
 * 1.监听返回的事件(系统返回和返回箭头)并处理。
 * 2.路径框的创建和处理
 */
@Route(path = "/document/phone/activity")
public class PhoneDocumentActivity extends DocumentActivity
        implements DocumentViewModel.DataLoader<DocumentEntity> {
    /**
     * This is a virtual path. When the current node's path equals it, loadData lists the
     * configured root paths from getRootFiles instead of reading a directory.
     */
    private final String rootPath = "/ROOT";
    /**
     * This is the start folder, and also where onBackPressed stops walking up and closes the
     * activity. setCurrentPath must be called before setBindLayout for the value to be used;
     * otherwise it defaults to external storage.
     */
    protected String currentPath;
    PhoneAdapter adapter;
    private boolean chooseMode = false;
    private TextView sendCountView;
    DocumentViewModel documentViewModel;
    PhoneViewModel phoneViewModel;
    private boolean initialized = true;
    /**
     * This is copied into the adapter only in setBindLayout, so setSelectable must be called
     * before that to have any effect.
     */
    private boolean selectable = true;
    private ViewClickListener pathTagClickListener = new PathTagClickListener(this);
    /**
     * Only isSameList uses this, to give folder lists a stable order. TextItems are ordered by
     * prefix and DocumentEntities by path; a mixed pair is ordered by the difference of their type
     * numbers.
     */
    private Comparator<Typed> entryComparator = (o1, o2) -> {
        if (o1 instanceof TextItem && o2 instanceof TextItem) {
            return ((TextItem) o1).prefix.compareTo(((TextItem) o2).prefix);
        }
        if (o1 instanceof DocumentEntity && o2 instanceof DocumentEntity) {
            return ((DocumentEntity) o1).getPath().compareTo(((DocumentEntity) o2).getPath());
        }
        return o1.type() - o2.type();
    };
    /**
     * Returns an empty string rather than null while no node is set.
     */
    public String getCurrentPath() {
        PhoneViewModel.PathNode pathNode = phoneViewModel.currentNode.get();
        if (pathNode != null) {
            return pathNode.path;
        }
        return "";
    }

    public PhoneDocumentActivity() {
    }

    /**
     * get root files, subclasses may override.
     *
     * @return root files.
     */
    protected List<String> getRootFiles() {
        return AppConfigRegistry.getInstance().getRootPaths();
    }

    public void refresh() {
        documentViewModel.needRefresh.set(true);
    }

    @Override
    public void onBackPressed() {
        // Before the view model exists, or after onDestroy has cleared it, back behaves as it does
        // for any activity.
        if (phoneViewModel == null || phoneViewModel.currentNode.get() == null) {
            super.onBackPressed();
            return;
        }
        final String basePath = phoneViewModel.currentNode.get().path;
        String currentBasePath = basePath;
        // The trailing slash is trimmed so that "/storage/emulated/0/" compares equal to a
        // currentPath of "/storage/emulated/0". At the start folder, back closes the activity;
        // deeper down, setting the parent node moves up one level and fires PathChangedCallback.
        if (basePath != null && basePath.endsWith("/")) {
            currentBasePath = basePath.substring(0, basePath.length() - 1);
        }
        if (TextUtils.equals(currentBasePath, currentPath)) {
            super.onBackPressed();
        } else {
            PhoneViewModel.PathNode node = phoneViewModel.currentNode.get();
            if (node != null) {
                phoneViewModel.currentNode.set(node.parent);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void initView() {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With these cleared, a later loadData returns an empty list and onResume skips its
        // refresh.
        documentViewModel = null;
        phoneViewModel = null;
        // Paired with adapter.registerAdapterDataObserver(selectionObserver) in setBindLayout, which also runs only in
        // choose mode.
        if (chooseMode) {
            adapter.unregisterAdapterDataObserver(selectionObserver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The current folder is listed again every time the activity resumes; the null check
        // covers a resume after the view model has been cleared.
        if (documentViewModel != null) {
            documentViewModel.needRefresh.set(true);
        }
    }

    @Override
    protected void setBindLayout() {
        if (currentPath == null) {
            currentPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        // The same extra is read again in loadData to decide whether entries are wrapped as
        // selectables.
        chooseMode = getIntent().getBooleanExtra("all_document_choose_mode", false);
        ActivityPhoneDocumentLayoutBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_phone_document_layout);
        binding.titleBar.setLeftButtonClickEnabled(true);
        binding.titleBar.setOnLeftButtonClickListener(v -> onBackPressed());
        OptimalAction.funcPhoneDocumentActivity(PhoneDocumentActivity.this);
        binding.titleBar.setOnRightButtonOneClickListener(v -> {
            ShareTracker.getInstance().trackSearchClick(2);
            ARouter.getInstance().build("/document/search/activity")
                    .withBoolean("all_document_choose_mode", chooseMode)
                    .navigation(PhoneDocumentActivity.this, 99);
        });
        // The root node has no parent, so its depth is 0. It is tagged on rootPathView, so tapping
        // the root segment returns to the start folder through PathTagClickListener.
        PhoneViewModel.PathNode rootNode = new PhoneViewModel.PathNode(null, null, currentPath);
        binding.rootPathView.setOnClickListener(pathTagClickListener);
        binding.rootPathView.setTag(rootNode);
        // A new adapter is created only when setAdapter has not already supplied one.
        if (adapter == null) {
            adapter = new PhoneAdapter(this, chooseMode);
        }
        adapter.setSelectable(selectable);
        // There are two item groups, 1 for folders and 99 for documents; onDataLoaded fills
        // exactly these keys.
        adapter.setItemTypes(new int[]{1, 99});
        documentViewModel = BaseDocumentAdapter.createViewModel(getApplication(), binding.recyclerView, adapter);
        documentViewModel.setDataLoader(this);
        phoneViewModel = new PhoneViewModel(getApplication());
        binding.setViewModel(phoneViewModel);
        adapter.setViewModel(phoneViewModel);
        // The callback is added before the first set, so setting rootNode already builds the path
        // bar and requests the first load. ObservableField notifies here because the new node
        // differs from the initial null.
        phoneViewModel.currentNode.addOnPropertyChangedCallback(new PathChangedCallback(this, binding));
        phoneViewModel.currentNode.set(rootNode);

        if (chooseMode) {
            sendCountView = binding.sendButton;
            sendCountView.setVisibility(View.VISIBLE);
            sendCountView.setOnClickListener(sendClickListener);
            // This shows the count before any change; from then on the registered observer keeps
            // it current.
            updateSendCount(adapter.getCheckedCount());
            adapter.registerAdapterDataObserver(selectionObserver);
        }
    }

    /**
     * These fields are declared below setBindLayout, but as field initializers they are created
     * during construction, so they already exist when setBindLayout uses them.
     */
    private ViewClickListener sendClickListener = new SendClickListener(this);
    private RecyclerView.AdapterDataObserver selectionObserver = new SelectionObserver(this);

    public static void launchChooseMode(Context context) {
        ARouter.getInstance()
                .build("/document/phone/activity")
                .withBoolean("all_document_choose_mode", true)
                .navigation(context);
    }

    /**
     * Outside choose mode sendCountView stays null and this returns at once. Example: a count of 0
     * shows the plain send label and disables the button; a count of 3 formats pdf_wifi_send_count
     * with 3 and enables it.
     */
    void updateSendCount(int count) {
        if (this.sendCountView == null) {
            return;
        }
        this.sendCountView.setVisibility(View.VISIBLE);
        if (count <= 0) {
            this.sendCountView.setText(getResources().getString(R.string.public_wifi_share_btn_send));
        } else {
            this.sendCountView.setText(getResources().getString(R.string.pdf_wifi_send_count, count));
        }
        this.sendCountView.setEnabled(count <= 0 ? false : true);

    }

    public static void launch(Context context) {
        ARouter.getInstance().build("/document/phone/activity").navigation(context);
    }

    public void setCurrentPath(String currentPath) {
        this.currentPath = currentPath;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setAdapter(PhoneAdapter adapter) {
        this.adapter = adapter;
    }

    void refreshPathBar(BouncyHorizontalScrollView scrollView, LinearLayout pathLayout) {
        // The bar holds one view per level below the root, because the root segment is
        // rootPathView. So the wanted child count equals the node's depth. Example: with 4 views
        // and a depth of 2, two views are removed starting at index 2. With 1 view and a depth of
        // 2, the current node's view is inserted at index 1.
        int newDepth = PhoneViewModel.PathNode.getDepth(phoneViewModel.currentNode.get());
        int count = pathLayout.getChildCount();
        if (newDepth < count) {
            pathLayout.removeViews(newDepth, count - newDepth);
        } else if (newDepth > count) {
            PhoneViewModel.PathNode node = phoneViewModel.currentNode.get();
            if (node != null) {
                while (newDepth > count) {
                    // Views are added from the current node upward, each at index newDepth - 1, so
                    // deeper segments end up to the right of their parents.
                    pathLayout.addView(createPathView(node), newDepth - 1);
                    node = node.parent;
                    // One scroll-to-end listener is added for each inserted view, and each removes
                    // itself after its first layout pass.
                    pathLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ScrollToEndListener(this, pathLayout, scrollView));
                    newDepth--;
                }
            }
        }
        updatePathTags(pathLayout);
    }

    /**
     * Marks the last path view, the current folder, as selected and the others as not.
     */
    private void updatePathTags(LinearLayout pathLayout) {
        int count = pathLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            pathLayout.getChildAt(i).setSelected(i == count - 1);
        }
    }

    private TextView createPathView(PhoneViewModel.PathNode node) {
        TextView view = new TextView(this);
        // Only the last path segment is shown; for example, "/storage/emulated/0/Download" shows
        // "Download". The node is kept as the tag so PathTagClickListener can jump back to it.
        view.setText(new File(node.path).getName());
        view.setTag(node);
        view.setMaxLines(1);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextColor(Color.BLACK);
        Drawable drawable = getResources().getDrawable(R.drawable.path_gallery_arrow);
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        int padding = DensityUtil.dpToPx(this, 6);
        view.setPadding(padding, padding, padding, padding);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_open_path_gallery_txt_size));
        view.setTextColor(getResources().getColorStateList(R.color.home_open_path_gallery_txt_color));
        view.setBackgroundResource(R.drawable.touch_bg_rectangle);
        view.setIncludeFontPadding(false);
        view.setOnClickListener(pathTagClickListener);
        return view;
    }

    @Override
    public List<DocumentEntity> loadData() {
        // After onDestroy has cleared the view model, loading yields an empty list instead of
        // reading a folder.
        if (phoneViewModel == null) {
            return new ArrayList<>();
        }
        // This assumes currentNode is set, which setBindLayout does before the first load.
        String path = phoneViewModel.currentNode.get().path;
        final List<LocalFileItem> entries = new ArrayList<>();
        if (!TextUtils.isEmpty(path)) {
            if (TextUtils.equals(path, rootPath)) {
                for (String file : getRootFiles()) {
                    // Root entries are kept only if FileSizeFormatter.isValidFile accepts them and
                    // the file is not hidden.
                    if (FileSizeFormatter.isValidFile(file) && !new File(file).isHidden()) {
                        entries.add(new LocalFileItem(file));
                    }
                }
            } else {

                // listFiles returns null when the path is not a readable directory, and the entry
                // list then stays empty.
                File[] values = new File(path).listFiles();

                if (values != null) {
                    for (File file : values) {
                        if (!file.isHidden()) {
                            entries.add(new LocalFileItem(file.getAbsolutePath()));
                        }
                    }
                }
            }
        }

        // folders first, then by name
        Collections.sort(entries, (o1, o2) -> {
            final boolean folder1 = o1.isDirectory();
            final boolean folder2 = o2.isDirectory();
            if (folder1 && !folder2) return -1;
            if (!folder1 && folder2) return 1;
            // String.compareTo is case-sensitive, so within the folders or within the files "Zeta"
            // sorts before "alpha".
            return o1.getName().compareTo(o2.getName());
        });
        // In choose mode the entries are converted to selectables; otherwise the raw cast returns
        // the same list as DocumentEntity items.
        if (getIntent().getBooleanExtra("all_document_choose_mode", false)) {
            return SelectableConverter.toSelectables(entries);
        }
        return (List) entries;
    }

    @Override
    public void onDataLoaded(List<DocumentEntity> list) {
        final List<Typed> folders = new ArrayList<>();
        List<Typed> documents = new ArrayList<>();
        for (DocumentEntity entry : list) {
            if (entry.isDirectory()) {
                // The prefix of each folder TextItem is what PhoneItemClickListener uses as the
                // child path, and its text is the label PhoneAdapter shows.
                folders.add(new TextItem(entry.getPath(), entry.getName()));
            }
        }
        // Types are resolved after the folders are collected. Only non-directories resolved to
        // type 99 become documents, so all other files are left out of the list.
        DocumentFileHelper.resolveTypes(list);
        for (DocumentEntity entry : list) {
            if (!entry.isDirectory() && entry.type() == 99) {
                documents.add(entry);
            }
        }
        if (documentViewModel != null) {
            final List<Typed> oldFolders = documentViewModel.getDataGroup().getItems(1);
            // A group is replaced only when its content differs. Folders are compared after
            // sorting both lists; documents are compared in order, relying on the sort in
            // loadData.
            if (!isSameList(folders, oldFolders, true)) {
                documentViewModel.getDataGroup().clearItems(1);
                documentViewModel.getDataGroup().addItems(1, folders);
            }
            final List<Typed> oldDocuments = documentViewModel.getDataGroup().getItems(99);
            if (!isSameList(documents, oldDocuments, false)) {
                documentViewModel.getDataGroup().clearItems(99);
                documentViewModel.getDataGroup().addItems(99, documents);
            } else {
                // When the document paths are unchanged, updateItem is called with a null payload
                // at each position instead of replacing the group.
                final int size = documents.size();
                for (int i = 0; i < size; i++) {
                    documentViewModel.getDataGroup().updateItem(99, i, null);
                }
            }


        }
    }

    /**
     * Returns false for a null list or a size mismatch. With sort set, both lists are sorted in
     * place before comparing. Items are compared pair by pair: TextItems by prefix and
     * DocumentEntities by path. A pair of different kinds is not compared and does not make the
     * result false.
     */
    private boolean isSameList(List<Typed> first, List<Typed> second, boolean sort) {
        if (first == null || second == null) return false;
        if (first.size() != second.size()) return false;
        if (sort) {
            Collections.sort(first, entryComparator);
            Collections.sort(second, entryComparator);
        }
        for (int i = 0; i < first.size(); i++) {
            Typed item1 = first.get(i);
            Typed item2 = second.get(i);
            if (item1 instanceof TextItem && item2 instanceof TextItem) {
                if (!TextUtils.equals(((TextItem) item1).prefix, ((TextItem) item2).prefix)) {
                    return false;
                }
            }
            if (item1 instanceof DocumentEntity && item2 instanceof DocumentEntity) {
                if (!TextUtils.equals(((DocumentEntity) item1).getPath(), ((DocumentEntity) item2).getPath())) {
                    return false;
                }
            }
        }
        return true;
    }
}
