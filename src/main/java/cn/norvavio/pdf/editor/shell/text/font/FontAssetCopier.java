/*
 * Copies the bundled Arial.ttf asset into the font directory named by AppConfigRegistry's storage
 * paths, at most once, because an existing file of that name is kept as it is. Failures are logged
 * and never thrown to the caller.
 */
package cn.norvavio.pdf.editor.shell.text.font;

import android.app.Activity;

import cn.norvavio.pdf.share.config.storage.AppConfigRegistry;

import java.io.File;
import java.io.InputStream;

import pdfs.apps.common.util.FileSizeFormatter;
import pdfs.apps.base.log.Logger;

/**
 * Copies the bundled font asset into the font storage directory.
 */
public class FontAssetCopier {

    /** Font file extensions. */
    public static final String[] FONT_EXTENSIONS = {
            ".ttf", ".ttc", ".eot", ".otf", ".fon", ".font", ".woff", ".woff2"
    };

    /**
     * Copy bundled font assets to the font storage directory.
     *
     * @param activity       current activity (for AssetManager)
     */
    public static void copyAssetFonts(Activity activity) {
        // The asset is opened before anything else, so a missing asset falls into the catch and no
        // empty target file is created.
        try (InputStream aInputStream = activity.getAssets().open("Arial.ttf")) {
            String fontDir = AppConfigRegistry.getInstance().getStoragePaths().getFontDir();
            File aOutFile = new File(fontDir + File.separator + "Arial.ttf");
            if (aOutFile.exists()) {
                return;
            }
            File aFontDir = new File(fontDir);
            // The directory is made when it is absent. If createNewFile returns false, the method
            // only logs the error and writes nothing.
            if ((aFontDir.exists() || aFontDir.mkdirs()) && aOutFile.createNewFile()) {
                FileSizeFormatter.writeStream(aOutFile, aInputStream);
            } else {
                Logger.error(FontAssetCopier.class.getSimpleName(),
                        "copyAssetsFont: create font file fail.");
            }
        } catch (Exception e) {
            Logger.error(FontAssetCopier.class.getSimpleName(), "copyAssetsFont: ", e);
        }
    }
}
