package cn.norvavio.pdf.document.model.item;

import cn.norvavio.pdf.document.model.Typed;

/**
 * The row that drops every pick in choose mode.
 */
public class ClearAllItem implements Typed {
    @Override
    public int type() {
        return 6;
    }
}
