package cn.norvavio.pdf.document.editores.appes;

import com.dropbox.core.v2.files.FolderMetadata;
import com.dropbox.core.v2.files.Metadata;

import java.util.Comparator;

/**
 * Order of a Dropbox folder listing: folders first, then by name ignoring case.
 */
public final class FileSorter {
    public static final Comparator<Metadata> DEFAULT_COMPARATOR = (a, b) -> {
        boolean folderA = a instanceof FolderMetadata;
        boolean folderB = b instanceof FolderMetadata;
        if (folderA != folderB) {
            return folderA ? -1 : 1;
        }
        return a.getName().compareToIgnoreCase(b.getName());
    };

    private FileSorter() {
    }
}
