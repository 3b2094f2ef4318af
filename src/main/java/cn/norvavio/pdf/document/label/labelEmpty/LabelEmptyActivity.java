/*
 * Shows a bottom sheet, opened by the filter screen when no labels exist, from which the user
 * starts creating a label. contentLayout builds the view model from the file_name extra and hooks
 * two callbacks: one copies the model's sheetState onto the real sheet, and the other closes the
 * sheet once the model reports dismissal. isCancelableOutside reports the model's backEnabled
 * flag, which a drag sets and the add button clears. dismissSheet records the activity result
 * before the base class closes the sheet.
 */
package cn.norvavio.pdf.document.label.labelEmpty;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.databinding.LabelEmptyBinding;
import cn.norvavio.pdf.share.ui.activity.BaseBottomSheetActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/label/empty/activity")
public final class LabelEmptyActivity extends BaseBottomSheetActivity {
    LabelEmptyVM viewModel;

    @Override
    protected void onStateChanged(@NonNull View sheet, int newState) {
        super.onStateChanged(sheet, newState);
        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
            viewModel.backEnabled = true;
        }
    }

    @Override
    protected void contentLayout(View content) {
        LabelEmptyBinding binding = DataBindingUtil.bind(content);
        // 430 is passed as the delay in milliseconds between hiding the sheet and showing the
        // dialog. A missing extra gives a null fileName.
        viewModel = new LabelEmptyVM(this.getApplication(), getIntent().getStringExtra("file_name"), 430);
        binding.setViewModel(viewModel);
        // Both callbacks keep a reference to this activity, so the model's flags drive the sheet
        // without the model holding a view.
        viewModel.dismissed.addOnPropertyChangedCallback(new ActivityCloseCallback(this));
        viewModel.sheetState.addOnPropertyChangedCallback(new ResultStateCallback(this));
    }

    @Override
    protected boolean isCancelableOutside() {
        // viewModel is null before contentLayout runs and again after onDestroy, and in those
        // cases the base class default is used.
        return viewModel != null ? viewModel.backEnabled : super.isCancelableOutside();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.viewModel = null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_label_empty_layout;
    }

    public static void start(Context context, String fileName) {
        // Null and empty names both become an empty string, so the extra is present whenever the
        // activity is launched through this method.
        if (TextUtils.isEmpty(fileName)) {
            fileName = "";
        }
        com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .build("/label/empty/activity")
                .withTransition(R.anim.activity_bottom_enter, -1)
                .withString("file_name", fileName).navigation(context);
    }

    @Override
    protected boolean shouldResizeSheet() {
        return false;
    }

    @Override
    protected int getPortraitPeekHeight() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Half the screen height: for example, 1920 pixels gives a 960-pixel peek.
        return metrics.heightPixels >> 1;
    }

    @Override
    public void dismissSheet(boolean trigger) {
        // Set before the base dismissal so the caller sees RESULT_OK only for dismissSheet(true).
        // ActivityCloseCallback always passes false.
        this.setResult(trigger ? RESULT_OK : RESULT_CANCELED);
        super.dismissSheet(trigger);
    }
}
