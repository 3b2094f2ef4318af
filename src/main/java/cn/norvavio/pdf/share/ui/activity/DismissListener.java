/*
 * When a share dialog is dismissed, puts the bottom sheet back into the collapsed state through
 * setSheetState, with false as its second argument.
 */
package cn.norvavio.pdf.share.ui.activity;

import android.content.DialogInterface;
import android.support.design.widget.BottomSheetBehavior;

class DismissListener implements DialogInterface.OnDismissListener {
    final BaseShareActionActivity.ShareItemClickListener owner;

    DismissListener(BaseShareActionActivity.ShareItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.activity.setSheetState(BottomSheetBehavior.STATE_COLLAPSED,false);
    }
}
