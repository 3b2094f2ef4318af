package cn.norvavio.pdf.share.ui.widgets.sharepanel.model;

import android.graphics.drawable.Drawable;

/**
 * One entry of a share list: an app activity that takes ACTION_SEND (package and class set), or a
 * built-in entry such as a cloud drive or "more" (package and class empty), told apart by label.
 *
 * Canonical home of ShareTarget: the import under share.ui.widgets.sharelist.item points here.
 */
public class ShareTarget {
    private Drawable icon;
    private String label;
    private String packageName = "";
    private String className = "";

    public ShareTarget() {
    }

    public ShareTarget(Drawable icon, String label, String packageName, String className) {
        this.icon = icon;
        this.label = label;
        this.packageName = packageName != null ? packageName : "";
        this.className = className != null ? className : "";
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getClassName() {
        return className;
    }
}
