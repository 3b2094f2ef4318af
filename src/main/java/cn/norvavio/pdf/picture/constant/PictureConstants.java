package cn.norvavio.pdf.picture.constant;

import java.io.File;

import cn.norvavio.pdf.share.BaseApplication;
import pdfs.apps.common.util.FileSizeFormatter;

public final class PictureConstants {
    /**
     * App-private folder for photos taken and pictures made while a new PDF is put together;
     * ChoosePictureActivity deletes it when it closes.
     */
    public static final String TEMP_DIR = new File(
            FileSizeFormatter.getStorageDir(BaseApplication.getInstance()), "picture_temp").getAbsolutePath()
            + File.separator;

    private PictureConstants() {
    }
}
