/*
 * Handles action-view clicks for a scanner fragment by first clearing exitConfirmEnabled. The left
 * action view passes 1 to onDialogAction and then runs back handling, and any other view passes 2.
 */
package cn.norvavio.pdf.picture.fragment;

import android.view.View;

class BaseScannerClickListener implements View.OnClickListener {

    final BaseScannerFragment fragment;

    BaseScannerClickListener(BaseScannerFragment baseScannerFragment) {
        this.fragment = baseScannerFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.exitConfirmEnabled = false;
        if (v == fragment.getLeftActionView()) {
            fragment.onDialogAction(1);
            fragment.getActivity().onBackPressed();
        } else {
            fragment.onDialogAction(2);
        }
    }

}
