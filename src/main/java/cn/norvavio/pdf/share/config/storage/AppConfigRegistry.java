package cn.norvavio.pdf.share.config.storage;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.util.StorageVolumes;

/**
 * Where the app keeps and finds its files: the documents root on shared storage, the storage
 * volumes of the device, the font folder and the settings files.
 *
 * Canonical home of AppConfigRegistry: the imports under share.config.store, share.config.base,
 * share.config.registry and share.common.config point here.
 */
public class AppConfigRegistry {
    private static final String ROOT_DIR_NAME = "PDFReader";
    private static final String FONT_DIR_NAME = "fonts";

    private static volatile AppConfigRegistry instance;

    private final Context context;
    private final List<String> rootPaths = new ArrayList<>();
    private final List<String> externalDirs = new ArrayList<>();

    private AppConfigRegistry(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static AppConfigRegistry getInstance(Context context) {
        if (instance == null) {
            synchronized (AppConfigRegistry.class) {
                if (instance == null) {
                    AppConfigRegistry created = new AppConfigRegistry(context);
                    created.init();
                    instance = created;
                }
            }
        }
        return instance;
    }

    public static AppConfigRegistry getInstance() {
        return getInstance(BaseApplication.getInstance());
    }

    /**
     * The app's documents folder on shared storage. Static and context-free, since it is used
     * from attachBaseContext.
     */
    public static String getRootDirPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ROOT_DIR_NAME;
    }

    /**
     * Reads the storage volumes again: every mounted, readable volume is a root path; those
     * other than the primary shared storage are the external (removable) ones.
     */
    public synchronized void init() {
        rootPaths.clear();
        externalDirs.clear();
        String primary = Environment.getExternalStorageDirectory().getAbsolutePath();
        List<String> volumes = StorageVolumes.getVolumePaths(context);
        if (volumes == null || volumes.isEmpty()) {
            volumes = new ArrayList<>();
            volumes.add(primary);
        }
        for (String path : volumes) {
            if (TextUtils.isEmpty(path) || rootPaths.contains(path)) {
                continue;
            }
            File file = new File(path);
            if (!file.exists() || !file.canRead()) {
                continue;
            }
            rootPaths.add(path);
            if (!path.equals(primary)) {
                externalDirs.add(path);
            }
        }
        if (!rootPaths.contains(primary)) {
            rootPaths.add(0, primary);
        }
    }

    /** The storage roots shown at the top of the phone browser. */
    public synchronized List<String> getRootPaths() {
        return new ArrayList<>(rootPaths);
    }

    /** The removable volumes (SD cards, USB drives). */
    public synchronized List<String> getExternalDirs() {
        return new ArrayList<>(externalDirs);
    }

    /** The removable volumes, with the app's font folder beside them. */
    public synchronized StoragePathList getStoragePaths() {
        return new StoragePathList(externalDirs, getFontDirPath());
    }

    private String getFontDirPath() {
        return context.getFilesDir().getAbsolutePath() + File.separator + FONT_DIR_NAME;
    }

    public Config getConfig() {
        return new Config(getFontDirPath());
    }

    public FontConfig getFontConfig() {
        return new FontConfig(getFontDirPath());
    }

    public PathProvider getPathProvider() {
        return new PathProvider(context.getFilesDir().getAbsolutePath());
    }

    /** Download settings: the folder that font packages are fetched and unpacked into. */
    public static final class Config {
        private final String dirPath;

        Config(String dirPath) {
            this.dirPath = dirPath;
        }

        public String getDirPath() {
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return dirPath;
        }
    }

    /** The folder that the PDF engine loads extra fonts from. */
    public static final class FontConfig {
        private final String fontPath;

        FontConfig(String fontPath) {
            this.fontPath = fontPath;
        }

        public String getFontPath() {
            return fontPath;
        }
    }

    /** Maps a settings key such as "/_setting_config" to its file in the app's private files. */
    public static final class PathProvider {
        private final String baseDir;

        PathProvider(String baseDir) {
            this.baseDir = baseDir;
        }

        public String getPath(String key) {
            if (key.startsWith(File.separator)) {
                return baseDir + key;
            }
            return baseDir + File.separator + key;
        }
    }
}
