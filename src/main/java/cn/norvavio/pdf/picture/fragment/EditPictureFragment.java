/*
 * Page for editing one picture. The work is done by an EditPresenter built from the host activity
 * and this fragment's arguments (the "index" and "preview_model" that PreviewPageFragment passes
 * in). An EditView is wired to the presenter in both directions, and then the presenter starts.
 * Save decisions from the exit dialog and the confirm view go through the base class.
 */
package cn.norvavio.pdf.picture.fragment;

import android.os.Bundle;
import android.view.View;

import cn.norvavio.pdf.picture.ChoosePictureActivity;
import cn.norvavio.pdf.picture.R;
import cn.norvavio.pdf.picture.core.EditPresenter;
import cn.norvavio.pdf.picture.core.analytics.ActionTracker;
import cn.norvavio.pdf.picture.databinding.EditLayoutBinding;
import cn.norvavio.pdf.picture.widgets.EditView;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/picture/EditPictureFragment")
public class EditPictureFragment extends BaseScannerFragment<EditLayoutBinding> {
    private EditPresenter editPresenter;
    private EditView editView;

    @Override
    protected View getRightActionView() {
        return loadIfNeeded().confirmView;
    }

    @Override
    protected View getTitleBarView() {
        return loadIfNeeded().topBar;
    }

    @Override
    protected boolean shouldConfirmExit() {
        // Depends on onViewReady having made the presenter; the dialog appears only when the
        // presenter reports changes.
        return editPresenter.hasChanges();
    }

    @Override
    protected void onViewReady(View rootView, Bundle savedInstanceState, Object data) {
        super.onViewReady(rootView, savedInstanceState, data);
        editPresenter = new EditPresenter((ChoosePictureActivity) getActivity(), getArguments());
        editView = new EditView(getActivity(), loadIfNeeded());
        // View and presenter are linked both ways before start, so that the presenter can update
        // the view as soon as it starts.
        editView.setPresenter(editPresenter);
        editPresenter.attachView(editView);
        editPresenter.start();
    }

    @Override
    public void onDialogAction(int action) {
        boolean saveAndOutput = action == 2;
        // Records event 18 for save and 19 for discard; only save calls the presenter.
        ActionTracker.track(saveAndOutput ? 18 : 19);
        if (saveAndOutput) {
            editPresenter.save();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is null if the view was never ready, so it is released only after a check.
        // The loading view is hidden in every case.
        if (null != editPresenter) {
            editPresenter.release();
        }
        setActivityFlag(false);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.pdf_picture_edit_layout;
    }

}
