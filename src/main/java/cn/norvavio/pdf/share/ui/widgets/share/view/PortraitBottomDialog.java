/*
 * Builds a three-row bottom sheet entirely in code. option() makes each row as a 52dp-high,
 * centred, 16sp TextView, and onCreateView stacks the rows vertically. The first two rows only
 * forward the click to the listener, and only the cancel row dismisses the sheet itself.
 * closeDialog uses dismissAllowingStateLoss, so the caller can close the sheet even after the host
 * has saved its state.
 */
package cn.norvavio.pdf.share.ui.widgets.share.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.share.R;

/**
 * Bottom sheet of the profile picture: pick from the gallery (first option), take a photo (second
 * option) or cancel. The listener hears the chosen option; the caller dismisses the sheet.
 */
public class PortraitBottomDialog extends BottomSheetDialogFragment {

    public interface OnOptionClickListener {
        void onFirstOption();

        void onSecondOption();
    }

    /**
     * Read at click time, so it may be set after the sheet is shown. While null, the first two
     * rows do nothing.
     */
    private OnOptionClickListener listener;

    public void setListener(OnOptionClickListener listener) {
        this.listener = listener;
    }

    /** Dismisses the sheet if it is shown. */
    public void closeDialog() {
        // When the sheet was never shown or is already gone, nothing happens.
        if (getDialog() != null && getDialog().isShowing()) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(option(root, R.string.user_portrait_from_gallery, v -> {
            if (listener != null) {
                listener.onFirstOption();
            }
        }));
        root.addView(option(root, R.string.user_portrait_take_photo, v -> {
            if (listener != null) {
                listener.onSecondOption();
            }
        }));
        // Uses plain dismiss(), unlike closeDialog, so the state-loss allowance applies only to
        // closing by the caller.
        root.addView(option(root, android.R.string.cancel, v -> dismiss()));
        return root;
    }

    /**
     * The parent supplies only the context and display metrics; the caller adds the returned view
     * itself.
     */
    private static TextView option(ViewGroup parent, int textRes, View.OnClickListener click) {
        TextView text = new TextView(parent.getContext());
        // 52dp becomes pixels by the screen density, e.g. 104px at density 2.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52,
                parent.getResources().getDisplayMetrics());
        text.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text.setText(textRes);
        text.setOnClickListener(click);
        return text;
    }
}
