/*
 * Success listener bound to a GoogleDriveViewModel; its onSuccess ignores the result it receives
 * and does nothing.
 */
package cn.norvavio.pdf.document.clouddocument.viewModel;

import com.google.android.gms.tasks.OnSuccessListener;

public final class GoogleDriveResultCallback implements OnSuccessListener<Object> {
    private final GoogleDriveViewModel viewModel;

    public GoogleDriveResultCallback(GoogleDriveViewModel googleDriveViewModel) {
        this.viewModel = googleDriveViewModel;
    }

    @Override
    public final void onSuccess(Object obj) {
    }
}
