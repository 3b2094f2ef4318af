package cn.norvavio.pdf.picture.session;

import java.io.File;

import cn.norvavio.pdf.picture.constant.PictureConstants;

/**
 * The span of one visit to ChoosePictureActivity: start makes the temp folder ready, clear ends
 * the visit.
 */
public class PictureSessionManager {
    private static PictureSessionManager instance;
    private boolean active;

    public static synchronized PictureSessionManager getInstance() {
        if (instance == null) {
            instance = new PictureSessionManager();
        }
        return instance;
    }

    public void start() {
        active = true;
        new File(PictureConstants.TEMP_DIR).mkdirs();
    }

    public boolean isActive() {
        return active;
    }

    public void clear() {
        active = false;
    }
}
