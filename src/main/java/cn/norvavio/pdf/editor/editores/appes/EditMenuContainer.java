package cn.norvavio.pdf.editor.editores.appes;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.norvavio.pdf.document.label.labelFilter.LabelLayoutView;
import cn.norvavio.pdf.viewer.reader.controller.drawwindow.DrawWindowController;

/**
 * The floating edit menu over the render view: one row of text, icon or view items built by a
 * MenuItemBuilder (in more rows where the screen is narrower), shown above the point its
 * MenuListener gives, or below the area it must not cover where there is no room above. A tap on
 * an item goes to the listener with the item's id.
 */
public class EditMenuContainer implements View.OnClickListener, PopupWindow.OnDismissListener {

    /**
     * What a menu tells its container. The editors speak three dialects of it (annotation menus,
     * the picture menu, the text menus); each default hands on to the next name of the same
     * thing, so a menu overrides only the names it uses.
     */
    public interface MenuListener {
        default void onItemSelected(int index) {
        }

        default boolean isLocked() {
            return isPinned();
        }

        default boolean isPinned() {
            return false;
        }

        default int getPosition() {
            return 0;
        }

        default boolean isDismissOnTouch() {
            return true;
        }

        default void onDismiss() {
        }

        default void onHidden() {
        }

        default void onStop() {
        }

        default void onDestroy() {
        }

        default void onMenuAttached(EditMenuContainer menu) {
        }

        default void onMenuDetached(EditMenuContainer menu) {
        }

        /**
         * Fills point with where the menu points to (render view coordinates) and rect with the
         * area it must not cover; false when there is nothing to show the menu for.
         */
        default boolean getPopupPosition(Point point, Rect rect) {
            return calcShowPoint(point, rect);
        }

        default boolean calcShowPoint(Point point, Rect rect) {
            return getEditorBounds(point, rect);
        }

        default boolean getEditorBounds(Point point, Rect rect) {
            return false;
        }

        default void buildMenu(ActionMenu.MenuBuilder builder) {
            fillMenuItems(builder);
        }

        default void fillMenuItems(MenuItemBuilder builder) {
            addMenuItems(builder);
        }

        default void addMenuItems(MenuItemBuilder builder) {
        }

        default void setPopupMenu(ActionMenu menu) {
            setMenuContainer(menu);
        }

        default void setMenuContainer(EditMenuContainer container) {
        }

        default void onMenuItemClick(int itemId) {
            onMenuAction(itemId);
        }

        default void onMenuAction(int itemId) {
        }
    }

    /**
     * The items of one menu row, in order.
     */
    public static class MenuItemBuilder {
        static final class Item {
            final int id;
            final String text;
            final int iconRes;
            final int tintColorRes;
            final View view;

            Item(int id, String text, int iconRes, int tintColorRes, View view) {
                this.id = id;
                this.text = text;
                this.iconRes = iconRes;
                this.tintColorRes = tintColorRes;
                this.view = view;
            }
        }

        final List<Item> items = new ArrayList<>();

        public MenuItemBuilder addItem(String text, int id) {
            items.add(new Item(id, text, 0, 0, null));
            return this;
        }

        public MenuItemBuilder addText(String text, int id) {
            return addItem(text, id);
        }

        public MenuItemBuilder addIcon(int iconRes, int id) {
            items.add(new Item(id, null, iconRes, 0, null));
            return this;
        }

        public MenuItemBuilder addIcon(int iconRes, int id, int tintColorRes) {
            items.add(new Item(id, null, iconRes, tintColorRes, null));
            return this;
        }

        public MenuItemBuilder addIconItem(int iconRes, int id) {
            return addIcon(iconRes, id);
        }

        public MenuItemBuilder addTintedIconItem(int iconRes, int id, int tintColorRes) {
            return addIcon(iconRes, id, tintColorRes);
        }

        public MenuItemBuilder addView(View view) {
            items.add(new Item(View.NO_ID, null, 0, 0, view));
            return this;
        }

        public void clear() {
            items.clear();
        }

        public boolean isEmpty() {
            return items.isEmpty();
        }
    }

    private final View parent;
    private final MenuListener listener;
    private final ViewGroup row;
    private final PopupWindow popup;
    private final List<MenuItemBuilder.Item> shownItems = new ArrayList<>();

    public EditMenuContainer(View parent, MenuListener listener) {
        this.parent = parent;
        this.listener = listener;
        Context context = parent.getContext();
        // Its items go on in a next row where the screen's width runs out, each keeping its width.
        row = new LabelLayoutView(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE6333333);
        background.setCornerRadius(dp(4));
        row.setBackground(background);
        popup = new PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popup.setOutsideTouchable(listener.isDismissOnTouch());
        popup.setOnDismissListener(this);
    }

    public MenuListener getListener() {
        return listener;
    }

    /**
     * Shows builder's items as the menu.
     */
    public void showItems(MenuItemBuilder builder) {
        fill(builder);
        showAtListenerPosition();
    }

    /**
     * Shows builder's items (a panel: a back item and a view) in place of the menu.
     */
    public void showPanel(MenuItemBuilder builder) {
        showItems(builder);
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void dismiss() {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * Moves the shown menu to where the listener now points; hides it when there is nothing to
     * point at.
     */
    public void update() {
        if (popup.isShowing()) {
            showAtListenerPosition();
        }
    }

    private void fill(MenuItemBuilder builder) {
        row.removeAllViews();
        shownItems.clear();
        Context context = row.getContext();
        int padding = dp(10);
        for (MenuItemBuilder.Item item : builder.items) {
            View view;
            if (item.view != null) {
                if (item.view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) item.view.getParent()).removeView(item.view);
                }
                view = item.view;
            } else if (item.text != null) {
                TextView text = new TextView(context);
                text.setText(item.text);
                text.setTextColor(Color.WHITE);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                text.setPadding(padding, padding, padding, padding);
                view = text;
            } else {
                // An icon shows its word under it: the string named as the icon.
                Drawable icon = ContextCompat.getDrawable(context, item.iconRes).mutate();
                if (item.tintColorRes != 0) {
                    DrawableCompat.setTint(icon, ContextCompat.getColor(context, item.tintColorRes));
                }
                TextView word = new TextView(context);
                word.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
                word.setText(context.getResources().getIdentifier(context.getResources().getResourceEntryName(item.iconRes), "string", context.getPackageName()));
                word.setTextColor(Color.WHITE);
                word.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                word.setGravity(Gravity.CENTER);
                word.setPadding(padding / 2, padding, padding / 2, padding);
                view = word;
            }
            if (item.view == null) {
                view.setTag(shownItems.size());
                view.setOnClickListener(this);
            }
            shownItems.add(item);
            row.addView(view);
        }
    }

    private void showAtListenerPosition() {
        Point point = new Point();
        Rect rect = new Rect();
        if (!listener.getPopupPosition(point, rect) || parent.getWindowToken() == null) {
            dismiss();
            return;
        }
        int screenWidth = parent.getRootView().getWidth();
        row.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
        int[] origin = new int[2];
        parent.getLocationInWindow(origin);
        int x = origin[0] + point.x - row.getMeasuredWidth() / 2;
        // Above the point, and above the area not to cover where that is lower; below them both
        // (clear of the handles on the area's edge) where it would not fit below the top bar.
        int y = origin[1] + (rect.isEmpty() ? point.y : Math.min(point.y, rect.top)) - row.getMeasuredHeight();
        if (y < Math.max(origin[1], DrawWindowController.getInstance().getDrawRect().top)) {
            y = origin[1] + (rect.isEmpty() ? point.y : Math.max(point.y, rect.bottom)) + dp(10);
        }
        x = Math.max(0, Math.min(x, screenWidth - row.getMeasuredWidth()));
        y = Math.max(0, y);
        if (popup.isShowing()) {
            popup.update(x, y, -1, -1);
        } else {
            popup.showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
            listener.onMenuAttached(this);
        }
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (!(tag instanceof Integer)) {
            return;
        }
        int index = (Integer) tag;
        if (index < 0 || index >= shownItems.size()) {
            return;
        }
        listener.onItemSelected(index);
        listener.onMenuItemClick(shownItems.get(index).id);
    }

    @Override
    public void onDismiss() {
        listener.onMenuDetached(this);
        listener.onDismiss();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, parent.getResources().getDisplayMetrics());
    }
}
