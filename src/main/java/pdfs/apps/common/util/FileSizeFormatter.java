package pdfs.apps.common.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * File utilities: size formatting, names, app directories, and plain copy, write and delete.
 *
 * Canonical home of FileSizeFormatter: the imports under pdfs.apps.base.util, pdfs.apps.common.file,
 * pdfs.apps.common.utils, pdfs.apps.core.util, pdfs.apps.lib.util, pdfs.apps.common.io point here.
 */
public final class FileSizeFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private FileSizeFormatter() {
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    /** Formats a byte count as e.g. "512 B", "1.5 KB" or "2.0 MB". */
    public static String format(long bytes) {
        if (bytes < 1024) {
            return Math.max(bytes, 0) + " " + UNITS[0];
        }
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, UNITS[unit]);
    }

    public static String formatSize(long bytes) {
        return format(bytes);
    }

    public static String formatSize(File file) {
        return format(file != null && file.isFile() ? file.length() : 0);
    }

    public static String formatSize(String path) {
        return TextUtils.isEmpty(path) ? format(0) : formatSize(new File(path));
    }

    /** The last path segment, e.g. "a.pdf" for "/sdcard/docs/a.pdf". */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int index = path.lastIndexOf(File.separatorChar);
        return index < 0 ? path : path.substring(index + 1);
    }

    /** The file name up to its last dot, e.g. "a" for "a.pdf". */
    public static String getNameWithoutExtension(File file) {
        if (file == null) {
            return "";
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot <= 0 ? name : name.substring(0, dot);
    }

    public static boolean isPdf(File file) {
        return file != null && file.getName().toLowerCase(Locale.US).endsWith(".pdf");
    }

    /** A non-empty path to something that exists. */
    public static boolean isValid(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** A non-empty path to an existing, readable file or folder. */
    public static boolean isValidFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.canRead();
    }

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** App-specific external storage, or internal files when no external storage is mounted. */
    public static File getStorageDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getFilesDir(Context context) {
        return context.getFilesDir();
    }

    /** Root under which logs are kept: the app's external storage when there is one. */
    public static File getLogRootDir(Context context) {
        return getStorageDir(context);
    }

    public static void ensureParentDir(String path) {
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }

    /** Creates an empty file and its parent folders; with replace, an existing file is emptied. */
    public static boolean createFile(String path, boolean replace) throws IOException {
        File file = new File(path);
        if (file.exists()) {
            if (!replace) {
                return false;
            }
            delete(file);
        }
        ensureParentDir(path);
        return file.createNewFile();
    }

    public static boolean copyFile(File src, File dst) {
        if (src == null || dst == null || !src.isFile()) {
            return false;
        }
        try {
            return writeStream(dst, new FileInputStream(src));
        } catch (IOException e) {
            return false;
        }
    }

    /** Writes the stream to the file, replacing its content, and closes the stream. */
    public static boolean writeStream(File file, InputStream in) {
        if (file == null || in == null) {
            return false;
        }
        ensureParentDir(file.getAbsolutePath());
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /** Writes the text as UTF-8, replacing the file's content. */
    public static boolean writeText(String path, String text) {
        if (TextUtils.isEmpty(path) || text == null) {
            return false;
        }
        ensureParentDir(path);
        OutputStream out = null;
        try {
            out = new FileOutputStream(path);
            out.write(text.getBytes(StandardCharsets.UTF_8));
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /** Deletes a file, or a folder with all its content. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean delete(String path) {
        return !TextUtils.isEmpty(path) && delete(new File(path));
    }

    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /** Deletes everything inside the folder and keeps the folder itself. */
    public static void clearDirectory(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File[] children = new File(path).listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
