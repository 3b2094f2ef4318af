/*
 * Static binding adapters that layout expressions call to apply selection colors, an enabled look
 * and click listeners to views. Each set* method forwards to the matching bind* method, so the
 * behaviour lives in one place.
 */
package cn.norvavio.pdf.share.binding;

import android.databinding.BindingAdapter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewBindingAdapters {
    /**
     * With requireAll set, the adapter runs only when a view sets all three attributes.
     */
    @BindingAdapter(value = {
            "selected",
            "selected_color",
            "unselected_color"}, requireAll = true)
    public static void bindSelectedColor(View view, boolean selected,
                                         int selectedColor, int unselectedColor) {
        view.setSelected(selected);
        // An unselected view reuses selectedColor to carry unselectedColor, so one variable feeds
        // both branches below.
        if (!selected) {
            selectedColor = unselectedColor;
        }
        // Views that are neither TextView nor ImageView get only the selected state, with no color
        // change.
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextColor(selectedColor);
            // Compound drawables are tinted with SRC_ATOP so icons keep their shape but take the
            // text color; empty sides return null and are skipped.
            for (Drawable drawable : textView.getCompoundDrawables()) {
                if (drawable != null) {
                    drawable.setColorFilter(selectedColor, PorterDuff.Mode.SRC_ATOP);
                }
            }
        } else if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            imageView.setColorFilter(selectedColor);
        }
    }

    @BindingAdapter(value = "android:enable")
    public static void bindEnabled(View view, boolean enabled) {
        // A disabled view is drawn at half opacity as well as being disabled.
        view.setAlpha(enabled ? 1.f : 0.5f);
        view.setEnabled(enabled);
    }

    @BindingAdapter(value = "android:onClick")
    public static void bindOnClick(View view, View.OnClickListener listener) {
        view.setOnClickListener(new OnClickListenerWrapper(listener));
    }

    /**
     * Same as bindSelectedColor, under the name some bindings call.
     */
    public static void setSelectedColor(View view, boolean selected,
                                        int selectedColor, int unselectedColor) {
        bindSelectedColor(view, selected, selectedColor, unselectedColor);
    }

    /**
     * Same as bindEnabled, under the name some bindings call.
     */
    public static void setEnabled(View view, boolean enabled) {
        bindEnabled(view, enabled);
    }

    /**
     * Same as bindOnClick, under the name some bindings call.
     */
    public static void setOnClick(View view, View.OnClickListener listener) {
        bindOnClick(view, listener);
    }
}
