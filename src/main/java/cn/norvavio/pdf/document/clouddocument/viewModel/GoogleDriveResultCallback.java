package cn.norvavio.pdf.document.clouddocument.viewModel;

import c.e.editores.appes.d.e_2;

public final class GoogleDriveResultCallback implements e_2 {
    private final GoogleDriveViewModel viewModel;

    public GoogleDriveResultCallback(GoogleDriveViewModel googleDriveViewModel) {
        this.viewModel = googleDriveViewModel;
    }

    /**
     * The view model is kept, but the result is ignored.
     */
    @Override
    public final void onSuccess(Object obj) {
    }
}
