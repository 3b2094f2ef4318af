/*
 * Name converter for CloudFile listings: it passes the list, the key and the skipEmpty flag to
 * SaveAsUtils.generateUniqueName and returns the result.
 */
package cn.norvavio.pdf.editor.shell.save.name.converter;

import cn.norvavio.pdf.editor.shell.save.SaveAsUtils;
import cn.norvavio.pdf.share.pdfs.apps.CloudFile;

import java.util.List;

public class AppListConverter extends Converter<List<CloudFile>, String> {
    public AppListConverter(String str) {
        this.key = str;
    }

    @Override
    public String convert(List<CloudFile> list) {
        return SaveAsUtils.generateUniqueName(list, this.key, this.skipEmpty);
    }
}
