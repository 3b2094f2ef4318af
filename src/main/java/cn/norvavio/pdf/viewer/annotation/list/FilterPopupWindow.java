/*
 * Builds the dropdown window for the annotation filter. The supplied layout gets a themed rounded
 * background, is wrapped in a ScrollView and tinted, and is measured once so the window can be
 * sized to its content. Height is capped at the screen height minus twice the status bar height,
 * and past that cap the ScrollView scrolls. Width is always the measured content width.
 */
package cn.norvavio.pdf.viewer.annotation.list;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.norvavio.pdf.share.util.DensityUtil;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.theme.ThemeUtil;

public class FilterPopupWindow extends PopupWindow {
    public FilterPopupWindow(Context context, View rootView) {
        super(context);
        ScrollView contentView = new ScrollView(context);
        contentView.setBackgroundResource(R.drawable.public_pop_window_bg);
        // The same 4dp radius goes on all four corners; the array holds an x and a y radius for
        // each corner, hence eight equal entries.
        int roundRadius = DensityUtil.dp2px(context, 4);
        DensityUtil.setRoundBackground(rootView, ThemeUtil.getThemeColor(R.styleable.reader_window_background_color),new float[]{roundRadius,roundRadius,roundRadius,roundRadius,roundRadius,roundRadius,roundRadius,roundRadius});
        setContentView(contentView);
        // Being focusable and outside-touchable lets a tap outside the window, or the back key,
        // dismiss the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        contentView.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tintTextViews(rootView);
        // A non-null background is set because older platform versions dismiss on outside touch
        // and back only when one exists; the empty BitmapDrawable draws nothing.
        setBackgroundDrawable(new BitmapDrawable());
        // WRAP_CONTENT is negative, so both specs come out UNSPECIFIED and the content reports its
        // natural size.
        contentView.measure(getMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT), getMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT));
        // For example, a 1920px-tall display with a 60px status bar gives a cap of 1920 - 120 =
        // 1800px.
        int maxHeight = context.getResources().getDisplayMetrics().heightPixels - DensityUtil.getStatusBarHeight(context) * 2;
        if (contentView.getMeasuredHeight() > maxHeight) {
            setHeight(maxHeight);
        } else {
            setHeight(contentView.getMeasuredHeight());
        }
        setWidth(contentView.getMeasuredWidth());
    }

    /**
     * Walks the view tree recursively, giving each TextView the theme text colour and a selectable
     * background; views that are neither a TextView nor a ViewGroup are skipped. Because TextView
     * is checked first, subclasses such as Button and CheckBox are tinted too.
     */
    private void tintTextViews(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextColor(ThemeUtil.getThemeColor(R.styleable.reader_window_text_color));
            textView.setBackground(ContextCompat.getDrawable(view.getContext(), ThemeUtil.getSelectableBackground()));
        } else if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            int count = vg.getChildCount();
            for (int i = 0; i < count; i++) {
                tintTextViews(vg.getChildAt(i));
            }
        }
    }

    /** Measure spec for a layout size: exact for a size, unbounded for wrap/match. */
    private static int getMeasureSpec(int size) {
        // For example, 120 gives an EXACTLY spec of 120, while WRAP_CONTENT (-2) and MATCH_PARENT
        // (-1) give UNSPECIFIED with size 0.
        if (size >= 0) {
            return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        }
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }
}
