package cn.norvavio.pdf.share.config.storage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

/**
 * The removable storage roots (SD cards, USB drives) as a list of paths, together with the
 * app's own folders that callers look up beside them.
 */
public class StoragePathList extends ArrayList<String> {
    private final String fontDir;

    StoragePathList(Collection<String> paths, String fontDir) {
        super(paths);
        this.fontDir = fontDir;
    }

    /** Folder of installed fonts; created when missing. */
    public String getFontDir() {
        File dir = new File(fontDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return fontDir;
    }
}
