package cn.norvavio.pdf.editor.shell.save.name.converter;

import c.h.a.d.u;

import cn.norvavio.pdf.editor.shell.save.SaveAsUtils;

import java.util.List;

public class DocListConverter extends Converter<List<u>, String> {
    public DocListConverter(String str) {
        this.key = str;
    }

    @Override
    public String convert(List<u> list) {
        return SaveAsUtils.generateUniqueName(list, this.key, this.skipEmpty);
    }
}
