/*
 * Converter for Dropbox Metadata listings that returns SaveAsUtils.generateUniqueName for the
 * list, the key and the skipEmpty flag.
 */
package cn.norvavio.pdf.editor.shell.save.name.converter;

import com.dropbox.core.v2.files.Metadata;

import cn.norvavio.pdf.editor.shell.save.SaveAsUtils;

import java.util.List;

public class FileListConverter extends Converter<List<Metadata>, String> {
    public FileListConverter(String str) {
        this.key = str;
    }

    @Override
    public String convert(List<Metadata> list) {
        return SaveAsUtils.generateUniqueName(list, this.key, this.skipEmpty);
    }
}
