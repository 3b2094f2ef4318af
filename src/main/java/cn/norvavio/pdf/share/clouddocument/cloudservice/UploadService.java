/*
 * Runs cloud uploads as a started service in two steps. The main thread counts each request and
 * queues it. The worker thread picks the target cloud from the extras, uploads, broadcasts the
 * result, then uncounts it. The pending count, guarded by the service's lock, is the only state
 * the two threads share. Each upload helper checks its session, token or cookie first and returns
 * false when it is missing. Any exception thrown during an upload becomes a failed result.
 */
package cn.norvavio.pdf.share.clouddocument.cloudservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.cloud.drive.DropboxClientFactory;
import cn.norvavio.pdf.share.cloud.drive.GoogleDriveManager;
import cn.norvavio.pdf.share.cloud.drive.OneDriveSession;
import cn.norvavio.pdf.share.network.http.HttpClient;

import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.WriteMode;
import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads one local PDF ("pdf_file_path") under "pdf_file_name" to the cloud the extras name:
 * "wps_group_id" + "wps_parent_id" (WPS cloud folder), "dropbox_upload" (Dropbox folder path),
 * "google_drive_id" (Google Drive folder id) or "one_drive_id" (OneDrive folder id). An existing
 * file of that name is overwritten (callers asked first). Each start runs on one worker thread,
 * in order; the service stops when the last upload is done. The outcome goes out as the local
 * broadcast {@link #ACTION_UPLOAD_DONE} with "pdf_file_name" and "upload_success".
 */
public class UploadService extends Service {
    public static final String ACTION_UPLOAD_DONE = "cn.norvavio.pdf.share.cloud.UPLOAD_DONE";

    /**
     * With a single thread, uploads never overlap, so two requests for the same target name finish
     * in start order.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * The main thread increments it and the worker decrements it, so it is only touched under the
     * service's lock.
     */
    private int pending;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent has nothing to upload; the service stops only if no earlier job is still
        // counted.
        if (intent == null) {
            stopSelfIfIdle();
            return START_NOT_STICKY;
        }
        synchronized (this) {
            // The count is raised before queuing, so a job finishing meanwhile cannot see zero and
            // stop the service while this one waits.
            pending++;
        }
        worker.execute(() -> {
            // Stays false if upload throws, so an error still ends in a broadcast reporting
            // failure.
            boolean ok = false;
            try {
                ok = upload(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent done = new Intent(ACTION_UPLOAD_DONE);
            // Echoes the request's extra, which may be null even when upload fell back to the
            // file's own name.
            done.putExtra("pdf_file_name", intent.getStringExtra("pdf_file_name"));
            done.putExtra("upload_success", ok);
            android.support.v4.content.LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(done);
            synchronized (UploadService.this) {
                pending--;
            }
            // Called after the decrement, so the job that brings the count to zero is the one that
            // stops the service.
            stopSelfIfIdle();
        });
        return START_NOT_STICKY;
    }

    /**
     * Example: two starts make pending 2; the first finished job drops it to 1 and does nothing,
     * and the second drops it to 0 and stops.
     */
    private synchronized void stopSelfIfIdle() {
        if (pending == 0) {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        // Queued jobs may still run, but no new ones are accepted; shutdown does not wait.
        worker.shutdown();
        super.onDestroy();
    }

    /** Runs on the worker thread; true when the cloud accepted the file. */
    static boolean upload(Intent intent) throws Exception {
        String path = intent.getStringExtra("pdf_file_path");
        String name = intent.getStringExtra("pdf_file_name");
        // A missing path, or one that is not a regular file, fails without contacting any cloud.
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return false;
        }
        File file = new File(path);
        // An empty name falls back to the file's own; for example, /sdcard/PDFReader/a.pdf uploads
        // as a.pdf.
        if (TextUtils.isEmpty(name)) {
            name = file.getName();
        }
        // Only the first extra found counts, in this order, so an intent with both a WPS group and
        // a Dropbox path goes to WPS; with none of them the upload fails.
        if (intent.hasExtra("wps_group_id")) {
            return uploadWps(file, name, intent.getLongExtra("wps_group_id", 0), intent.getLongExtra("wps_parent_id", 0));
        } else if (intent.hasExtra("dropbox_upload")) {
            return uploadDropbox(file, name, intent.getStringExtra("dropbox_upload"));
        } else if (intent.hasExtra("google_drive_id")) {
            return uploadGoogleDrive(file, name, intent.getStringExtra("google_drive_id"));
        } else if (intent.hasExtra("one_drive_id")) {
            return uploadOneDrive(file, name, intent.getStringExtra("one_drive_id"));
        }
        return false;
    }

    /** POST /api/v3/groups/{groupId}/files?parentid={parentId}&name={name} with the file as body. */
    private static boolean uploadWps(File file, String name, long groupId, long parentId) throws Exception {
        String sid = UserPrefs.getInstance().getWpsSid();
        if (TextUtils.isEmpty(sid)) {
            return false;
        }
        // Only the name needs URL-encoding; "my file.pdf" is sent as my+file.pdf.
        String url = HttpClient.resolveUrl("/api/v3/groups/" + groupId + "/files?parentid=" + parentId
                + "&name=" + java.net.URLEncoder.encode(name, "UTF-8"));
        Request request = new Request.Builder().url(url)
                .header("Cookie", "wps_sid=" + sid)
                .post(RequestBody.create(MediaType.parse("application/pdf"), file))
                .build();
        // Closing the response frees its connection; any 2xx status counts as success.
        try (Response response = HttpClient.getOkHttpClient().newCall(request).execute()) {
            return response.isSuccessful();
        }
    }

    private static boolean uploadDropbox(File file, String name, String folder) throws Exception {
        DbxClientV2 client = DropboxClientFactory.getClient();
        // Builds the client from the saved token when none exists yet.
        if (client == null) {
            String token = UserPrefs.getInstance().getDropboxToken();
            if (TextUtils.isEmpty(token)) {
                return false;
            }
            DropboxClientFactory.init(token);
            client = DropboxClientFactory.getClient();
        }
        // "0" is how the Dropbox screen names the root when no folder was listed yet.
        String dir = folder == null || "0".equals(folder) ? "" : folder;
        // Removes one trailing slash so the path is not doubled: "/Docs/" with a.pdf gives
        // /Docs/a.pdf, and the root gives /a.pdf.
        if (dir.endsWith("/")) {
            dir = dir.substring(0, dir.length() - 1);
        }
        try (InputStream in = new FileInputStream(file)) {
            client.files().uploadBuilder(dir + "/" + name).withMode(WriteMode.OVERWRITE).uploadAndFinish(in);
        }
        return true;
    }

    private static boolean uploadGoogleDrive(File file, String name, String folderId) throws Exception {
        Drive drive = GoogleDriveManager.getInstance().getDrive();
        if (drive == null) {
            return false;
        }
        // An empty id or "ROOT" both map to Drive's root alias.
        String parent = TextUtils.isEmpty(folderId) || "ROOT".equals(folderId) ? "root" : folderId;
        // Backslashes are escaped before quotes so the added escapes are not escaped again;
        // O'Neil.pdf becomes 'O\'Neil.pdf'.
        String query = "name = '" + name.replace("\\", "\\\\").replace("'", "\\'") + "' and '" + parent
                + "' in parents and trashed = false";
        FileContent content = new FileContent("application/pdf", file);
        com.google.api.services.drive.model.FileList existing = drive.files().list().setQ(query).execute();
        // When one or more files match, only the first is updated; the empty metadata keeps its
        // name and parents and replaces just the content.
        if (existing.getFiles() != null && !existing.getFiles().isEmpty()) {
            drive.files().update(existing.getFiles().get(0).getId(), new com.google.api.services.drive.model.File(), content).execute();
        } else {
            com.google.api.services.drive.model.File meta = new com.google.api.services.drive.model.File();
            meta.setName(name);
            meta.setParents(Collections.singletonList(parent));
            drive.files().create(meta, content).execute();
        }
        return true;
    }

    private static boolean uploadOneDrive(File file, String name, String folderId) throws Exception {
        com.onedrive.sdk.extensions.IOneDriveClient client = OneDriveSession.getInstance().getClient();
        if (client == null) {
            return false;
        }
        // Reads the whole file into memory, as the SDK's simple PUT takes a byte array.
        byte[] data = java.nio.file.Files.readAllBytes(file.toPath());
        // The content is PUT to the folder's child addressed by name, so it is created or its
        // content replaced.
        client.getDrive().getItems(TextUtils.isEmpty(folderId) ? "root" : folderId)
                .getChildren().byId(name).getContent().buildRequest().put(data);
        return true;
    }
}
