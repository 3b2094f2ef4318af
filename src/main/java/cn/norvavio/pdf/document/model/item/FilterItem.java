package cn.norvavio.pdf.document.model.item;

import android.content.Context;

import cn.norvavio.pdf.document.model.Typed;

/**
 * The label filter row. minValue is the icon shown before the title.
 */
public class FilterItem implements Typed {
    public final Context context;
    public String title;
    public int minValue;
    public boolean visible = true;
    public boolean expanded;
    public boolean multiSelect;

    public FilterItem(Context context) {
        this.context = context;
    }

    @Override
    public int type() {
        return 3;
    }
}
