/*
 * Panel placed in a container that lets the user request full permissions on the open document.
 * show registers ShowToolBarRunnable as the permissions' pending action and wires the close and
 * input clicks. The input click hides the bar and then calls showDecryptDialog. showDecryptDialog
 * requests all permissions with a callback that does nothing.
 */
package cn.norvavio.pdf.editor.shell.toolbar.titlebar;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.editor.binding.PasswordDialogBinding;
import cn.norvavio.pdf.editor.shell.ShellPanel;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;

public class DecryptToolBar extends ShellPanel {
    /**
     * Set in createView; show uses it, so the view must be created before show runs.
     */
    private PasswordDialogBinding binding;

    public DecryptToolBar(LinearLayout container) {
        super(container);
    }

    @Override
    protected View createView(LayoutInflater inflater, LinearLayout container) {
        View view = inflater.inflate(R.layout.pdf_toolbar_decrypt_layout, container, false);
        binding = DataBindingUtil.bind(view);
        return view;
    }

    @Override
    public void show() {
        super.show();
        // With no document, the panel is shown but no pending action or click listeners are set.
        if( DocumentSession.getInstance().getDocument() == null) {
            return;
        }
        DocumentSession.getInstance().getPermissions().setPendingAction(new ShowToolBarRunnable(this));
        binding.closeButton.setOnClickListener(new DecryptClickListener(this));
        binding.inputPasswordView.setOnClickListener(new DecryptShareClickListener(this));
    }

    public void showDecryptDialog() {
        DocumentSession.getInstance().getPermissions().requestAllPerms(getContainer().getContext(), new NoOpDecryptCallback(this));
    }
}
