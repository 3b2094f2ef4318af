package cn.norvavio.pdf.editor.shell.save.name.converter;

import c.c.a.e.f.B;

import cn.norvavio.pdf.editor.shell.save.SaveAsUtils;

import java.util.List;

public class FileListConverter extends Converter<List<B>, String> {
    public FileListConverter(String str) {
        this.key = str;
    }

    @Override
    public String convert(List<B> list) {
        return SaveAsUtils.generateUniqueName(list, this.key, this.skipEmpty);
    }
}
