/*
 * Modal progress dialog for a save. Back and outside touches cannot close it, tapping the title
 * cancels through the view model, and updateProgress sets both the bar and a localized percentage
 * text. setViewModel must be called before the dialog is dismissed while showing, since dismiss
 * clears the saving flag and then drops the reference.
 */
package cn.norvavio.pdf.editor.shell.save;

import android.content.Context;

import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.editor.binding.ProgressBaseBinding;
import cn.norvavio.pdf.share.ui.dialog.BaseDialog;

import java.util.Locale;

class SaveProgressDialog extends BaseDialog<ProgressBaseBinding> {

    private String progressFormat;
    SaveAsViewModel viewModel;

    public SaveProgressDialog(Context context) {
        super(context, R.style.ActionDialogStyle);
    }

    void updateProgress(int i) {
        this.binding.progressBar.setProgress(i);
        // progressFormat is read in initViews, so this depends on the views having been
        // initialized.
        this.binding.sizeText.setText(String.format(Locale.getDefault(), this.progressFormat, new Object[]{Integer.valueOf(i)}));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_save_as_progress_layout_dialog;
    }

    /**
     * Empty override, so the back key cannot close the dialog during a save.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void dismiss() {
        // The isShowing guard makes repeated dismiss calls harmless, so each observer can call it.
        if (isShowing()) {
            this.viewModel.setSaving(false);
            this.viewModel = null;
            super.dismiss();
            // Resets the bar to 0 after closing, so the next show starts empty.
            updateProgress(0);
        }
    }

    @Override
    protected void initViews() {
        setCanceledOnTouchOutside(false);
        this.progressFormat = getContext().getString(R.string.public_progress_format);
        this.binding.titleText.setOnClickListener(new CancelClickListener(this));
    }

    @Override
    public void show() {
        super.show();
    }

    public void setViewModel(SaveAsViewModel saveAsViewModel) {
        this.viewModel = saveAsViewModel;
    }
}
