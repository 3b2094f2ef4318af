/*
 * Bundles an activity, a container view id and a fragment; the private fields are set only by the
 * package-private constructor.
 */
package cn.norvavio.pdf.share.ui.activity;

import android.support.v4.app.Fragment;

public class FragmentHolder {
    private BaseFragmentActivity activity;
    private int containerId;
    private Fragment fragment;

    FragmentHolder(BaseFragmentActivity activity, int containerId, Fragment fragment) {
        this.activity = activity;
        this.containerId = containerId;
        this.fragment = fragment;
    }
}
