package cn.norvavio.pdf.editor.shell.save.editores.appes.saver;

import com.google.api.services.drive.model.File;

import java.util.List;
import java.util.concurrent.Callable;

import cn.norvavio.pdf.editor.shell.save.SaveAsUtils;

/**
 * The Google Drive folder with the id key, for picking a free file name. Its listing is not read
 * (SaveAsUtils.emptyCloudList), so the first candidate name is taken.
 */
public class DriveSaver implements Callable<List<File>> {
    private String key;

    public DriveSaver(String key) {
        this.key = key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<File> call() {
        return SaveAsUtils.emptyCloudList(key);
    }
}
