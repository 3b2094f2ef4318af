/*
 * View model behind the editor's bottom toolbar. Its click handlers record an analytics click,
 * then open the tool screen, open the share dialog, or start the edit flow. The edit flow runs
 * from onEditClicked to TextEditorManager.requestPurchase or requestLogin, then to the
 * subscription dialog. LoginSuccessCallback then calls onLoginSucceeded, which starts the
 * document's edit session and sets viewer mode 2. Picture editing hands ExitEditRunnable to
 * PictureEditorManager, which leads to exitEdit and mode 3. All state is shared through
 * singletons: EditorManager, DocumentSession, ViewerManager and SubscriptionManager.
 */
package cn.norvavio.pdf.editor.shell.toolbar.bottombar;

import android.databinding.ObservableInt;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.norvavio.pdf.editor.RalvaLorAct;
import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.editor.manager.EditorManager;
import cn.norvavio.pdf.editor.shell.annotation.widget.PDFAnnotationView;
import cn.norvavio.pdf.editor.shell.picture.PictureEditorManager;
import cn.norvavio.pdf.editor.shell.text.TextEditorManager;
import cn.norvavio.pdf.share.analytics.ShareTracker;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;
import cn.norvavio.pdf.share.util.ObjectUtils;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.user.payment.SubscriptionManager;
import cn.norvavio.pdf.viewer.common.task.UiExecutor;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;
import cn.norvavio.pdf.viewer.manager.ViewerManager;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.decor.selection.TextSelection;

import pdfs.apps.base.DebugFlags;
import pdfs.apps.base.log.Logger;

public class BottomBarVM extends BaseViewModel<RalvaLorAct> {
    private static final boolean DEBUG = DebugFlags.DEBUG;

    /**
     * Bound color, set once from the light-grey theme resource; nothing in this class changes it
     * afterwards.
     */
    public ObservableInt toolbarColor;

    public BottomBarVM(RalvaLorAct act, String key) {
        super(act);
        toolbarColor = new ObservableInt(act.getApplicationContext()
                .getResources()
                .getColor(R.color.public_theme_light_grey));
    }

    /**
     * Clears editing state in the current mode: cancels an annotation edit, drops any text
     * selection and dismisses the selection menu.
     */
    private void closeEditing() {
        PDFAnnotationView currentAnnotationView = EditorManager.getInstance().getEditor().getAnnotationView();
        if(currentAnnotationView != null) {
            currentAnnotationView.cancelEdit();
        }
        // Only the annotation view and the selection are null-checked, so the editor must already
        // have its render view.
        PDFRenderView viewerCore = EditorManager.getInstance().getEditor().getRenderLogic();
        TextSelection textSelection = viewerCore.getSelection();
        // Clears only when text is actually selected; a null or empty selection is left alone.
        if( textSelection != null && textSelection.hasSelection()) {
            textSelection.clear();
        }
        viewerCore.getMenuUtil().dismissMenu();
    }

    /**
     * The payment check only shows a toast for non-VIP users and does not stop the exit. Editing
     * state is cleared before the mode switch, so no selection or menu is left over when mode 3
     * takes effect.
     */
    final void exitEdit() {
        checkPaymentPermission();
        closeEditing();
        ViewerManager.getInstance().setMode(3);
    }

    /**
     * Reached from LoginSuccessCallback.onSubscribed. Unsupported text only triggers a warning;
     * editing still starts.
     */
    final void onLoginSucceeded() {
        if(DocumentSession.getInstance().getDocument().hasUnsupportedText()) {
            ToastUtil.showLong(getActivity(), getActivity().getResources().getString(R.string.pdf_text_does_not_support));
        }
        checkPaymentPermission();
        closeEditing();
        // The edit session is started before the viewer switches to mode 2.
        DocumentSession.getInstance().getDocument().getEditSession().start();
        ViewerManager.getInstance().setMode(2);
    }

    /**
     * The callback holds this view model, so a completed subscription comes back to
     * onLoginSucceeded.
     */
    final void requestLogin() {
        SubscriptionManager.getInstance().showSubscribeDialog(getActivity(), new LoginSuccessCallback(this));
    }

    /**
     * Returns false when the session or its document is missing, instead of calling canEdit on
     * null.
     */
    private boolean isEditable() {
        return DocumentSession.getInstance() != null
                && DocumentSession.getInstance().getDocument() != null
                && DocumentSession.getInstance().getDocument().canEdit();
    }

    /**
     * Only warns; callers go on whatever isVip returns.
     */
    private void checkPaymentPermission() {
        if(!SubscriptionManager.getInstance().isVip()) {
            ToastUtil.showLong(getActivity(), getActivity().getString(R.string.pdf_user_editor_pay_function));
        }
    }

    public void onPictureEditClicked() {
        ShareTracker.getInstance().recordPictureEntry();
        ShareTracker.getInstance().trackClick(176);
        // Nothing runs here; exitEdit runs whenever PictureEditorManager invokes the runnable.
        PictureEditorManager.getInstance().prepare(new ExitEditRunnable(this));
    }

    public void onShareClicked() {
        ShareTracker.getInstance().trackClick(180);
        UiExecutor.getInstance().execute(new ShareRunnable(this));
    }

    /**
     * With no activity it returns before tracking, so no click is recorded.
     */
    public void onToolClicked() {
        RalvaLorAct activity = getActivity();
        if(activity == null) {
            return;
        }
        ShareTracker.getInstance().trackClick(182);
        ARouter.getInstance()
                .build("/editor/tool/activity")
                .withTransition(R.anim.activity_bottom_enter, -1)
                .navigation(activity);
    }

    /**
     * The click is recorded even when the document turns out not to be editable.
     */
    public void onEditClicked() {
        ShareTracker.getInstance().recordEditEntry();
        ShareTracker.getInstance().trackClick(177);
        if(!isEditable()) { return; }
        // When requestPurchase returns true the flow stops here, and EditLoginCallback may call
        // requestLogin later. When it returns false, the subscription dialog opens at once.
        if(TextEditorManager.getInstance().requestPurchase(getActivity(), new EditLoginCallback(this))) {
            if(DEBUG) {
                Logger.debug("BottomBarVM", "onEditClicked Ignore, have no modify permission");
            }
            return;
        }
        requestLogin();
    }
}
