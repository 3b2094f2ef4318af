/*
 * Base for Rx functions that turn a file listing into a name; apply delegates to convert, and
 * subclasses read key and skipEmpty.
 */
package cn.norvavio.pdf.editor.shell.save.name.converter;

import io.reactivex.functions.Function;

public abstract class Converter<F, T> implements Function<F, T> {

    protected String key;
    protected boolean skipEmpty;

    public void setKey(String str) {
        this.key = str;
    }

    @Override
    public T apply(F input) {
        return convert(input);
    }

    /**
     * Stores the inverse, so setKeepEmpty(true) makes skipEmpty false.
     */
    public void setKeepEmpty(boolean z) {
        this.skipEmpty = !z;
    }

    public abstract T convert(F input);
}
