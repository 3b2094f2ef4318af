package cn.norvavio.pdf.viewer.reader;

/**
 * The popup menu shown over the render view (text markup, annotation, picture menus): hidden
 * while the content moves, dismissed when the mode changes.
 */
public class MenuUtil {

    /**
     * A menu that can be shown over the render view.
     */
    public interface Menu {
        /**
         * Hides the menu for now; it may come back where it was.
         */
        void hide();

        void dismiss();
    }

    private Menu menu;

    /**
     * The menu now shown, or null.
     */
    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    public Menu getMenu() {
        return menu;
    }

    public void hideMenu() {
        if (menu != null) {
            menu.hide();
        }
    }

    public void dismissMenu() {
        Menu shown = menu;
        menu = null;
        if (shown != null) {
            shown.dismiss();
        }
    }
}
