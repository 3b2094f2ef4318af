package cn.norvavio.pdf.document.model.item;

import cn.norvavio.pdf.document.model.Typed;

/**
 * A one-line row: a source on the home lists, or a folder in the file browser, where prefix
 * holds the folder's path and text its name.
 */
public class TextItem implements Typed {
    public String prefix;
    public String text;

    public TextItem(String text) {
        this(text, text);
    }

    public TextItem(String prefix, String text) {
        this.prefix = prefix;
        this.text = text;
    }

    @Override
    public int type() {
        return 1;
    }
}
