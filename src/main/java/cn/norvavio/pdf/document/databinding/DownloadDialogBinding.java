/*
 * Abstract holder for a download dialog's name label, progress bar, progress text and cancel view,
 * which a subclass looks up and passes in.
 */
package cn.norvavio.pdf.document.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Binding of the views the code uses of activity_download_dialog (and of the layouts of the same shape).
 */
public abstract class DownloadDialogBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvName;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView tvProgress;
    @NonNull
    public final TextView btnCancel;

    /**
     * Views are assigned in parameter order to final fields, so each is fixed for the binding's
     * life; localFieldCount is forwarded to ViewDataBinding unchanged.
     */
    protected DownloadDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView tvName
            , ProgressBar progressBar
            , TextView tvProgress
            , TextView btnCancel) {
        super(bindingComponent, root, localFieldCount);
        this.tvName = tvName;
        this.progressBar = progressBar;
        this.tvProgress = tvProgress;
        this.btnCancel = btnCancel;
    }
}
