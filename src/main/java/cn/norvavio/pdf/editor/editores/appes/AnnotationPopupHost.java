package cn.norvavio.pdf.editor.editores.appes;

import cn.norvavio.pdf.share.util.ThreadUtil;

/**
 * Shows an annotation menu (AnnotationMenuBase) in an ActionMenu over its render view. One menu is
 * shown at a time: showing another one closes the first. A refresh is deferred to the next turn
 * of the main loop (FlushRunnable), so several changes in one pass place the menu once.
 */
public class AnnotationPopupHost {
    /**
     * The container closed last, released by ClearHolderRunnable.
     */
    static EditMenuContainer pendingHolder;
    private static AnnotationMenuBase currentMenu;
    private static AnnotationPopupHost showingHost;

    private final AnnotationMenuBase owner;
    private ActionMenu container;
    private boolean flushPosted;

    public AnnotationPopupHost(AnnotationMenuBase owner) {
        this.owner = owner;
    }

    /**
     * anchorViewId is the item or view the menu is opened for; the menu itself tells where it
     * points.
     */
    public void show(AnnotationMenuBase menu, int anchorViewId) {
        if (showingHost != null && showingHost != this) {
            showingHost.dismiss();
        }
        if (menu.renderView == null) {
            return;
        }
        if (container == null) {
            container = new ActionMenu(menu.renderView, menu);
            menu.setPopupMenu(container);
        }
        ActionMenu.MenuBuilder builder = new ActionMenu.MenuBuilder();
        menu.buildMenu(builder);
        if (builder.isEmpty()) {
            dismiss();
            return;
        }
        container.showMenu(builder);
        showingHost = container.isShowing() ? this : null;
    }

    /**
     * Hides the menu at once. The container stays with its menu, which may show a sub-menu
     * (colour, thickness) in it right after; a sub-menu shown from the menu keeps it showing.
     */
    public void dismiss() {
        if (container != null) {
            container.dismiss();
        }
        if (showingHost == this) {
            showingHost = null;
        }
    }

    public boolean isShowing(AnnotationMenuBase menu) {
        return menu == owner && container != null && container.isShowing();
    }

    /**
     * Places the shown menu again where its menu now points, on the next turn of the main loop;
     * its items (or a panel shown in their place) stay.
     */
    public void refresh(AnnotationMenuBase menu) {
        if (menu != owner || flushPosted || !isShowing(menu)) {
            return;
        }
        flushPosted = true;
        ThreadUtil.getInstance().post(new FlushRunnable(this));
    }

    void flush() {
        flushPosted = false;
        if (container != null && container.isShowing()) {
            container.update();
        }
    }

    public static void setCurrentMenu(AnnotationMenuBase menu) {
        currentMenu = menu;
    }

    public static AnnotationMenuBase getCurrentMenu() {
        return currentMenu;
    }

    public static boolean isAnyShowing() {
        return showingHost != null && showingHost.container != null && showingHost.container.isShowing();
    }

    static void releaseHolder(EditMenuContainer holder) {
        if (holder != null) {
            holder.dismiss();
        }
    }
}
