/*
 * Raw-typed converter for lists of any element type: the Object overload casts to List and calls
 * the list overload, which delegates to generateUniqueName.
 */
package cn.norvavio.pdf.editor.shell.save.name.converter;

import cn.norvavio.pdf.editor.shell.save.SaveAsUtils;

import java.util.List;

public class RawListConverter extends Converter {
    public RawListConverter(String str) {
        this.key = str;
    }

    @Override
    public Object convert(Object input) {
        // An input that is not a List fails here with a ClassCastException.
        return convert((List) input);
    }

    public String convert(List list) {
        return SaveAsUtils.generateUniqueName(list, this.key, this.skipEmpty);
    }
}
