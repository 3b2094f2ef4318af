/*
 * Keeps one lazily created file cache of SkuListResponse entries under the app's files directory;
 * PayApi reads the first font package from it and clears it together with the font preference key.
 */
package cn.norvavio.pdf.user.login2;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.util.FileCache;
import cn.norvavio.pdf.user.model.SkuListResponse;

import java.io.File;

public class FontPackageCache extends FileCache<SkuListResponse> {

    private static FontPackageCache instance;

    private FontPackageCache(String appPath, int cacheVersion) {
        super(appPath, cacheVersion);
    }

    /**
     * Builds the cache on the first call only; later calls return the same instance.
     */
    public static FontPackageCache getInstance() {
        if (instance == null) {
            instance = FontPackageCache.createCache();
        }
        return instance;
    }

    private static FontPackageCache createCache() {
        String path = BaseApplication.getInstance().getFilesDir().getAbsolutePath() + "/.font_pkg/font.data";
        File fontPackageCachePath = new File(path);
        fontPackageCachePath.mkdirs();

        int version = 5;
        return new FontPackageCache(path, version);
    }
}
