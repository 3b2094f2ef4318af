package cn.norvavio.pdf.editor.shell.save.editores.appes.saver;

import com.onedrive.sdk.extensions.Item;

import java.util.List;
import java.util.concurrent.Callable;

import cn.norvavio.pdf.editor.shell.save.SaveAsUtils;

/**
 * Lists the OneDrive folder with the id key, to pick a free file name in it.
 */
public class UploadSaver implements Callable<List<Item>> {
    protected String key;

    public UploadSaver(String key) {
        this.key = key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public List<Item> call() {
        return SaveAsUtils.listChildren(key);
    }
}
