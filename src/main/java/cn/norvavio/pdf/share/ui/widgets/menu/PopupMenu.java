/*
 * Shows a vertical list of text items in a PopupWindow. PopupMenuBuilder collects the context,
 * items, colours, theme style, anchor and callback. build() falls back to the anchor's context
 * when none was set, then hands itself to the private constructor. The constructor makes one
 * TextView per item, in list order, each with an ItemClickListener holding that item's text and
 * the callback.
 */
package cn.norvavio.pdf.share.ui.widgets.menu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down list of text items under an anchor view. A tap reports the item's text to the
 * callback and closes the menu. Built with PopupMenuBuilder.
 */
public class PopupMenu extends PopupWindow {

    public interface MenuClickCallback {
        void onMenuItemClick(View view, String item);
    }

    /** Theme style of the night theme, whose items get a light pressed shade. */
    private static final int THEME_NIGHT = 16;

    /**
     * A context must be present by now, from setContext or from the anchor.
     */
    private PopupMenu(PopupMenuBuilder builder) {
        super(builder.context);
        Context context = builder.context;
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(builder.backgroundColor);
        int padH = dp(context, 16);
        int padV = dp(context, 12);
        // On the night theme the pressed shade is white at alpha 0x33; otherwise it is black at
        // alpha 0x1F.
        int pressed = builder.themeStyle == THEME_NIGHT ? 0x33FFFFFF : 0x1F000000;
        // An empty item list gives a menu with no rows.
        for (String item : builder.items) {
            TextView text = new TextView(context);
            text.setText(item);
            text.setTextColor(builder.textColor);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text.setGravity(Gravity.CENTER_VERTICAL);
            text.setMinWidth(dp(context, 160));
            text.setPadding(padH, padV, padH, padV);
            StateListDrawable background = new StateListDrawable();
            // Only the pressed state has a drawable, so an item that is not pressed shows the list
            // background through it.
            background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressed));
            text.setBackground(background);
            text.setOnClickListener(new ItemClickListener(item, builder.callback));
            list.addView(text, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Besides colouring the window, a background drawable lets outside taps close the
        // PopupWindow on older platform versions.
        setBackgroundDrawable(new ColorDrawable(builder.backgroundColor));
        // Focusable lets the window take key events, so the back key dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
        setElevation(dp(context, 8));
    }

    /**
     * Converts dp to pixels and truncates. For example, 16dp at density 3 gives 48 px.
     */
    private static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    private class ItemClickListener implements View.OnClickListener {
        private final String item;
        private final MenuClickCallback callback;

        ItemClickListener(String item, MenuClickCallback callback) {
            this.item = item;
            this.callback = callback;
        }

        @Override
        public void onClick(View v) {
            // The menu closes before the callback runs, so the callback already sees it dismissed.
            dismiss();
            if (callback != null) {
                callback.onMenuItemClick(v, item);
            }
        }
    }

    public static class PopupMenuBuilder {
        private Context context;
        private List<String> items = new ArrayList<>();
        /**
         * By default, a white background, dark grey text and theme style 0, which is not night.
         */
        private int backgroundColor = 0xFFFFFFFF;
        private int textColor = 0xFF212121;
        private int themeStyle;
        private View anchor;
        private MenuClickCallback callback;

        public PopupMenuBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public PopupMenuBuilder setItems(List<String> items) {
            // The caller's list is kept as it is and read once, when build() runs.
            this.items = items != null ? items : new ArrayList<String>();
            return this;
        }

        public PopupMenuBuilder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public PopupMenuBuilder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        /** The reader's theme style (16 is night). */
        public PopupMenuBuilder setThemeStyle(int themeStyle) {
            this.themeStyle = themeStyle;
            return this;
        }

        /** The view the menu drops down from; its context is used when none is set. */
        public PopupMenuBuilder setAnchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public PopupMenuBuilder setMenuClickCallback(MenuClickCallback callback) {
            this.callback = callback;
            return this;
        }

        public PopupMenu build() {
            // An explicitly set context wins over the anchor's.
            if (context == null && anchor != null) {
                context = anchor.getContext();
            }
            return new PopupMenu(this);
        }
    }
}
