/*
 * Shows a bottom sheet of label checkboxes for choosing at most three labels to filter by. The
 * selection travels in the select_labels string-list extra: start seeds it, loadLabels checks the
 * matching boxes, onCheckedChanged adds and removes names, and finish hands the launching intent
 * back as the result. The result is OK only after the floating ok button is pressed. When no
 * labels exist, start opens the empty-label sheet instead. Sliding the sheet feeds its offset, and
 * a content height scaled from it, into the view model for binding.
 */
package cn.norvavio.pdf.document.label.labelFilter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.databinding.LabelFilterBinding;
import cn.norvavio.pdf.document.label.LabelManager;
import cn.norvavio.pdf.document.label.labelEmpty.LabelEmptyActivity;
import cn.norvavio.pdf.share.database.settings.DatabaseSettings;
import cn.norvavio.pdf.share.database.items.labelItems.LabelTagItem;
import cn.norvavio.pdf.share.ui.activity.BaseBottomSheetActivity;
import cn.norvavio.pdf.share.util.DensityUtil;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/label/filter/activity")
public class LabelFilterActivity extends BaseBottomSheetActivity implements CompoundButton.OnCheckedChangeListener {
    private LabelFilterVM viewModel;
    /**
     * Upper bound on selected labels: checking a box beyond it unchecks that box again at once.
     */
    private final int maxSelection = 3;
    /**
     * Natural height of slideLayout, measured in contentLayout. It stays -1 until then.
     */
    private int checkBoxHeight = -1;
    /**
     * Only the ok button sets this, so every other way of closing returns RESULT_CANCELED.
     */
    private boolean confirmed = false;

    @SuppressLint("ResourceType")
    private void loadLabels() {
        // Runs on each onResume, so the boxes are rebuilt from the query result every time, and
        // removeAllViews drops the previous set first.
        LabelManager.queryTags(this, null, tagItems -> {
            labelLayout.removeAllViews();
            // The selection as it stands now: onCheckedChanged edits this list in place.
            List<String> selectLabels = getIntent().getStringArrayListExtra("select_labels");
            for (LabelTagItem tagItem : tagItems) {
                CheckBox checkBox = new CheckBox(this);
                checkBox.setPadding(DensityUtil.dp2px(this, 14), DensityUtil.dp2px(this, 6), DensityUtil.dp2px(this, 14), DensityUtil.dp2px(this, 6));
                checkBox.setBackgroundResource(R.drawable.pdf_label_filter_bg_selector);
                // An empty ColorDrawable hides the check mark, so only the background selector
                // shows the checked state.
                checkBox.setButtonDrawable(new ColorDrawable());
                checkBox.setGravity(Gravity.CENTER);
                checkBox.setTextColor(getResources().getColorStateList(R.drawable.pdf_label_filter_item_bg));
                checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(this, 14));
                checkBox.setText(tagItem.getTagName());
                checkBox.setTag(tagItem.getTagName());

                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                params.leftMargin = DensityUtil.dp2px(this, 6);
                params.rightMargin = DensityUtil.dp2px(this, 6);
                params.topMargin = DensityUtil.dp2px(this, 8);
                params.bottomMargin = DensityUtil.dp2px(this, 8);
                params.height = DensityUtil.dp2px(this, 30);
                labelLayout.addView(checkBox, params);
                // The box is checked before the listener is attached, so restoring a saved
                // selection does not trigger onCheckedChanged and add the name to the list a
                // second time.
                if (selectLabels.contains(tagItem.getTagName())) {
                    checkBox.setChecked(true);
                }
                checkBox.setOnCheckedChangeListener(this);
            }
        });
    }

    private LabelLayoutView labelLayout;

    @Override
    protected int getFloatingLayoutResId() {
        return R.layout.activity_label_filter_bottom_layout;
    }

    @Override
    protected void contentLayout(View content) {
        LabelFilterBinding binding = DataBindingUtil.bind(content);
        binding.setViewModel(viewModel = new LabelFilterVM(getApplication()));
        // Measured with unspecified specs to get its natural height, which onSlide scales down as
        // the sheet closes.
        binding.slideLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        binding.outsideArea.setOnClickListener(new DismissClickListener(this));
        checkBoxHeight = binding.slideLayout.getMeasuredHeight();
        labelLayout = binding.labelLayout;
    }

    @Override
    protected void onFloatingViewAttached(View floatingView) {
        floatingView.findViewById(R.id.ok).setOnClickListener(v -> {
            confirmed = true;
            dismissSheet(true);
        });
    }

    @Override
    protected void onSlide(@NonNull View sheet, float slideOffset) {
        super.onSlide(sheet, slideOffset);
        // Offsets outside 0 to 1 are ignored, keeping contentHeight between 0 and checkBoxHeight.
        // For example, offset 0.5 with a 400-pixel height gives 200.
        if (slideOffset >= 0.0F && slideOffset <= 1.0F) {
            this.viewModel.sheetOffset.set(slideOffset);
            this.viewModel.contentHeight.set((int) ((float) checkBoxHeight * slideOffset));
        }
    }

    @Override
    public void finish() {
        // The launching intent is returned as the result data, with RESULT_OK only when confirmed.
        this.setResult(confirmed ? RESULT_OK : RESULT_CANCELED, getIntent());
        super.finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_label_filter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The selection is kept in the intent extra and returned with the result
        ArrayList<String> selectLabels = getIntent().getStringArrayListExtra("select_labels");
        if (isChecked) {
            // With three names already chosen, a fourth check is reverted. That setChecked(false)
            // calls this method again with isChecked false, and remove finds no entry, so the list
            // is unchanged.
            if (selectLabels.size() < maxSelection) {
                selectLabels.add(buttonView.getTag().toString());
            } else {
                buttonView.setChecked(false);
            }
        } else {
            selectLabels.remove(buttonView.getTag().toString());
        }

    }

    public static void start(Activity activity, ArrayList<String> selectLabels, int requestCode) {
        // A null list is replaced with an empty one so that the select_labels extra exists for
        // loadLabels and onCheckedChanged.
        if (selectLabels == null) {
            selectLabels = new ArrayList<>();
        }
        if (DatabaseSettings.isLabelEmpty(activity)) {
            // The empty-label sheet is started without the request code, so the caller receives no
            // result from this branch.
            LabelEmptyActivity.start(activity, null);
        } else {
            com.alibaba.android.arouter.launcher.ARouter.getInstance()
                    .build("/label/filter/activity")
                    .withTransition(R.anim.activity_bottom_enter, -1)
                    .withStringArrayList("select_labels", selectLabels)
                    .navigation(activity, requestCode);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up labels that changed while this screen was paused.
        loadLabels();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.viewModel = null;
    }
}
