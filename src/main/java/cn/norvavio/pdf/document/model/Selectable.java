package cn.norvavio.pdf.document.model;

/**
 * An item that can be picked in choose mode.
 */
public interface Selectable {
    boolean isSelected();

    void setSelected(boolean selected);
}
