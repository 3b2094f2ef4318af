/*
 * Handles result events from the shared SaveAsModel for SavePathFragment. It refreshes the list,
 * and after a login result it continues to the account cloud folder screen.
 */
package cn.norvavio.pdf.document.save.fragment;

import android.arch.lifecycle.Observer;

import cn.norvavio.pdf.document.R;

class SavePathResultObserver implements Observer<Integer> {
    final SavePathFragment fragment;

    SavePathResultObserver(SavePathFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Integer integer) {
        // Events that arrive while the fragment is not resumed are dropped. onResume rebuilds the
        // adapter anyway.
        if (fragment.isResumed()) {
            if (fragment.pathAdapter != null) {
                fragment.pathAdapter.refresh();
            }
            // 10003 is the request code SavePathFragment passes to login. It reopens the cloud
            // screen with the same code 5000 and title used for item type 0.
            if (integer != null && integer.intValue() == 10003) {
                // 用户回来重新点到WPS Cloud
                fragment.navigateToPath("/document/cloud/CloudDocumentCommonActivity", false,
                        5000,
                        R.string.pdf_save_as_wps_cloud_file);
            }
        }
    }
}
