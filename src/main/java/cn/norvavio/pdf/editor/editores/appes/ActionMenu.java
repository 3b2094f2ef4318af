package cn.norvavio.pdf.editor.editores.appes;

import android.view.View;

/**
 * The annotation menus' view of the edit menu: a main menu and sub-menus (colour, thickness),
 * each a row of items.
 */
public class ActionMenu extends EditMenuContainer {

    /**
     * The items of one annotation menu row.
     */
    public static class MenuBuilder extends EditMenuContainer.MenuItemBuilder {
    }

    public ActionMenu(View parent, MenuListener listener) {
        super(parent, listener);
    }

    public void showMenu(MenuItemBuilder builder) {
        showItems(builder);
    }

    public void showSubMenu(MenuItemBuilder builder) {
        showPanel(builder);
    }
}
