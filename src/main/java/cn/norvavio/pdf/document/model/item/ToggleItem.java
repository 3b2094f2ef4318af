package cn.norvavio.pdf.document.model.item;

import cn.norvavio.pdf.document.model.Typed;

/**
 * The more/less row under a collapsible list. Enabled means the list is collapsed.
 */
public class ToggleItem implements Typed {
    public String text;
    private boolean enabled;

    public ToggleItem(String text) {
        this.text = text;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int type() {
        return 5;
    }
}
