package cn.norvavio.pdf.share.cloud.drive;

import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.drive.Drive;

/**
 * Holds the Drive service of the linked Google account (null when not linked). The service's root
 * URL is the system property {@link #PROP_ROOT_URL} when given (a stand-in on this machine).
 */
public class GoogleDriveManager {
    public static final String PROP_ROOT_URL = "norvavio.gdrive.rootUrl";

    private static final GoogleDriveManager INSTANCE = new GoogleDriveManager();

    private volatile Drive drive;

    public static GoogleDriveManager getInstance() {
        return INSTANCE;
    }

    public Drive getDrive() {
        return drive;
    }

    /** Builds the service for a signed-in account whose requests carry accessToken. */
    public void connect(String accessToken) {
        Drive.Builder builder = new Drive.Builder(new NetHttpTransport(), JacksonFactory.getDefaultInstance(),
                request -> request.getHeaders().setAuthorization("Bearer " + accessToken))
                .setApplicationName("pdf-reader-android");
        String root = System.getProperty(PROP_ROOT_URL);
        if (root != null) {
            builder.setRootUrl(root.endsWith("/") ? root : root + "/");
        }
        drive = builder.build();
    }

    public void disconnect() {
        drive = null;
    }
}
