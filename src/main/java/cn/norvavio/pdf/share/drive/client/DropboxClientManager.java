package cn.norvavio.pdf.share.drive.client;

import android.text.TextUtils;

import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.cloud.drive.DropboxClientFactory;

import com.dropbox.core.v2.files.DbxUserFilesRequests;

/**
 * The file calls of the shared Dropbox client ({@link DropboxClientFactory}), made from the stored
 * token when no client exists yet; null when Dropbox is not linked.
 */
public final class DropboxClientManager {
    private static final DropboxClientManager INSTANCE = new DropboxClientManager();

    private DropboxClientManager() {
    }

    public static DropboxClientManager getInstance() {
        return INSTANCE;
    }

    public DbxUserFilesRequests getClient() {
        if (DropboxClientFactory.getClient() == null) {
            String token = UserPrefs.getInstance().getDropBoxToken();
            if (TextUtils.isEmpty(token)) {
                return null;
            }
            DropboxClientFactory.init(token);
        }
        return DropboxClientFactory.getClient().files();
    }
}
