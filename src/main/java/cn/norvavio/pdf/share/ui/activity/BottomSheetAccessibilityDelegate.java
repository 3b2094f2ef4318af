/*
 * Marks the bottom sheet as dismissable for accessibility services and turns their dismiss action
 * into the activity's dismissSheet(false), so the sheet can be closed without a swipe or touch.
 */
package cn.norvavio.pdf.share.ui.activity;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;

class BottomSheetAccessibilityDelegate extends AccessibilityDelegateCompat {
    final BaseBottomSheetActivity activity;

    BottomSheetAccessibilityDelegate(final BaseBottomSheetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // Both the action and the dismissable flag are set, so services can offer dismissal on
        // this view.
        info.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS);
        info.setDismissable(true);
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        // Only the dismiss action is handled here; every other action falls through to the default
        // delegate's handling.
        if (action == AccessibilityNodeInfoCompat.ACTION_DISMISS) {
            activity.dismissSheet(false);
            return true;
        }
        return super.performAccessibilityAction(host, action, args);
    }
}
