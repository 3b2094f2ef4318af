/*
 * Converter for OneDrive Item listings that delegates to SaveAsUtils.generateUniqueName with the
 * key and the skipEmpty flag.
 */
package cn.norvavio.pdf.editor.shell.save.name.converter;

import com.onedrive.sdk.extensions.Item;

import cn.norvavio.pdf.editor.shell.save.SaveAsUtils;

import java.util.List;

public class DocListConverter extends Converter<List<Item>, String> {
    public DocListConverter(String str) {
        this.key = str;
    }

    @Override
    public String convert(List<Item> list) {
        return SaveAsUtils.generateUniqueName(list, this.key, this.skipEmpty);
    }
}
