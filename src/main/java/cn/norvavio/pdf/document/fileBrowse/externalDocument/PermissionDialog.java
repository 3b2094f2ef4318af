/*
 * Shows a modal dialog with a title, content and two buttons, whose texts come from string
 * resource ids set before show. Each show inflates a fresh binding, wires the clicks and applies
 * the texts, so setters called after show take effect only at the next show. Back presses and
 * outside touches are ignored, so only a click closes it, and the left and right buttons also
 * notify the callback.
 */
package cn.norvavio.pdf.document.fileBrowse.externalDocument;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.databinding.PermissionDialogBinding;

public class PermissionDialog extends Dialog implements View.OnClickListener {

    private int titleRes;

    private int contentRes;

    private int cancelRes;

    private int confirmRes;

    private DialogClickCallback callback;

    /**
     * Kept for the layout inflater in show, since the binding is built there rather than in the
     * constructor.
     */
    private Context context;

    private PermissionDialogBinding binding;

    public PermissionDialog(Context context) {
        this(context, cn.norvavio.pdf.share.R.style.PDFCommonDialogStyle);
    }

    private void bindViews() {
        this.binding.tvLeft.setOnClickListener(this);
        this.binding.tvRight.setOnClickListener(this);
        this.binding.closeButton.setOnClickListener(this);
        setTextOrHide(this.binding.titleText, this.titleRes);
        setTextOrHide(this.binding.contentText, this.contentRes);
        setTextOrHide(this.binding.tvLeft, this.cancelRes);
        setTextOrHide(this.binding.tvRight, this.confirmRes);
    }

    private void disableTouchCancel() {
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * The close button matches neither id, so it dismisses without notifying the callback; with no
     * callback set, every button just dismisses.
     */
    @Override
    public void onClick(View view) {
        if (this.callback != null) {
            int id = view.getId();
            if (id == R.id.tv_left) {
                this.callback.onLeftClick(view);
            } else if (id == R.id.tv_right) {
                this.callback.onRightClick(view);
            }
        }
        dismiss();
    }

    public void setCallback(DialogClickCallback dialogClickCallback) {
        this.callback = dialogClickCallback;
    }

    public void setConfirmRes(int i) {
        this.confirmRes = i;
    }

    public void setContentRes(int i) {
        this.contentRes = i;
    }

    public void setTitleRes(int i) {
        this.titleRes = i;
    }

    @Override
    public void show() {
        this.binding = (PermissionDialogBinding) DataBindingUtil.inflate(LayoutInflater.from(this.context), R.layout.dialog_external_check_permission, null, false);
        setContentView(this.binding.getRoot());
        bindViews();
        disableTouchCancel();
        super.show();
    }

    /**
     * Dialogs from the one-argument constructor get the shared common dialog style.
     */
    public PermissionDialog(Context context, int i) {
        super(context, i);
        this.context = context;
    }

    public interface DialogClickCallback {
        void onLeftClick(View view);

        void onRightClick(View view);
    }

    // Texts without a resource keep the layout's default visibility
    private void setTextOrHide(TextView textView, int i) {
        // For example, setting only title and confirm applies those two texts and leaves the
        // content and left button as the layout defines them.
        if (i != 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(i);
        }
    }
}
