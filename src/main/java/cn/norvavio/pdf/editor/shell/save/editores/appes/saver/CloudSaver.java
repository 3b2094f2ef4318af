package cn.norvavio.pdf.editor.shell.save.editores.appes.saver;

import com.dropbox.core.v2.files.Metadata;

import java.util.List;
import java.util.concurrent.Callable;

import cn.norvavio.pdf.editor.shell.save.SaveAsUtils;

/**
 * Lists the Dropbox folder with the path key, to pick a free file name in it.
 */
public class CloudSaver implements Callable<List<Metadata>> {
    private String key;

    public CloudSaver(String key) {
        this.key = key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public List<Metadata> call() {
        return SaveAsUtils.listDropboxFiles(key);
    }
}
