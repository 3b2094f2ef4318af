/*
 * Gives BaseDialog its layout and, in setupViews, wires the close icon. It also shows or hides the
 * sign-in button according to the showLogin flag fixed at construction. The sign-in listener is
 * stored and applied in setupViews, and applied at once if the views already exist, so it may be
 * set before or after they are created.
 */
package cn.norvavio.pdf.share.ui.widgets.share.view;

import android.content.Context;
import android.view.View;

import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.binding.ShareViewBinding;
import cn.norvavio.pdf.share.ui.dialog.BaseDialog;

/**
 * Introduces the cloud drive, with a sign-in button while no account is signed in. The close icon
 * dismisses it; the sign-in button runs the listener set with setOnLoginClickListener.
 */
public class WPSCloudIntroduceDialog extends BaseDialog<ShareViewBinding> {
    private final boolean showLogin;
    private View.OnClickListener loginClickListener;

    public WPSCloudIntroduceDialog(Context context, boolean showLogin) {
        super(context, R.style.Theme_AppCompat_Light_Dialog_Alert);
        this.showLogin = showLogin;
    }

    public void setOnLoginClickListener(View.OnClickListener listener) {
        this.loginClickListener = listener;
        // The binding is null until the base dialog builds its views; the stored listener then
        // covers that earlier case.
        if (binding != null) {
            binding.signCloud.setOnClickListener(listener);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.wps_cloud_introduce_dialog_layout;
    }

    @Override
    protected void setupViews() {
        binding.cancel.setOnClickListener(new CloseClickListener());
        // GONE also removes the button from the layout, leaving no empty gap when no sign-in is
        // needed.
        binding.signCloud.setVisibility(showLogin ? View.VISIBLE : View.GONE);
        binding.signCloud.setOnClickListener(loginClickListener);
    }

    private class CloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    }
}
