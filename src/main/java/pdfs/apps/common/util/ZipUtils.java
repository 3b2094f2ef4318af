/*
 * Unpacks a zip archive into a folder on disk. Each entry's path is resolved under the folder and
 * checked against the folder's canonical path, then either made as a directory or copied out as a
 * file, and the archive is closed at the end on every path.
 */
package pdfs.apps.common.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Zip extraction.
 */
public final class ZipUtils {
    private ZipUtils() {
    }

    /**
     * Extracts every entry of the zip into the folder, replacing files of the same name. An entry
     * that would land outside the folder, or any read/write failure, throws an
     * IllegalStateException.
     */
    public static void unzip(String dirPath, String zipPath) {
        File dir = new File(dirPath);
        ZipFile zip = null;
        try {
            // The separator is appended so that the prefix test below rejects a sibling such as
            // /data/outside when the folder is /data/out.
            String root = dir.getCanonicalPath() + File.separator;
            zip = new ZipFile(zipPath);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(dir, entry.getName());
                // Canonical paths fold away "..": under /data/out, an entry named ../x resolves to
                // /data/x and fails the prefix test.
                if (!target.getCanonicalPath().startsWith(root)) {
                    // This exception is not an IOException, so it passes the catch below
                    // unchanged, and the finally still closes the archive.
                    throw new IllegalStateException("zip entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // An archive need not list a folder entry before its files, so the parent is made
                // here as well.
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                InputStream in = zip.getInputStream(entry);
                OutputStream out = new FileOutputStream(target);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    IoUtils.close(in, out);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("unzip failed: " + zipPath, e);
        } finally {
            IoUtils.closeQuietly(zip);
        }
    }
}
