/*
 * Static helpers for the save-as flow. They list and look up files in cloud groups through
 * CloudApi, in Dropbox and in OneDrive, build a free file name against such a listing, build one
 * UploadService intent per target, and store the default target as JSON in preferences. When a
 * service call throws, the lookups print the exception and return a fallback: an empty list,
 * false, an empty string or the given id. generateUniqueName builds each candidate with
 * appendIndex and compares it through the nested FileMatcher, which reads the name from any of the
 * four listing item types.
 */
package cn.norvavio.pdf.editor.shell.save;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.files.Metadata;
import com.google.gson.JsonParser;
import com.onedrive.sdk.authentication.AccountType;
import com.onedrive.sdk.core.ClientException;
import com.onedrive.sdk.extensions.IOneDriveClient;
import com.onedrive.sdk.extensions.Item;

import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.clouddocument.cloudservice.UploadService;
import cn.norvavio.pdf.share.drive.client.DropboxClientManager;
import cn.norvavio.pdf.share.drive.client.OneDriveClientManager;
import cn.norvavio.pdf.share.network.wps.CloudApi;
import cn.norvavio.pdf.share.network.wps.CloudResponse;
import cn.norvavio.pdf.share.pdfs.apps.CloudFile;
import cn.norvavio.pdf.share.prefs.PrefsStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SaveAsUtils {

    public static String getNoId(String name) {
        return "";
    }

    /**
     * Returns a name, without directory or extension, that no item in list matches as that name
     * plus .pdf, compared without case. With hasSuffix the index starts at 1 and rises past taken
     * names: for "docs/report.pdf" and a list holding "report(1).pdf" it returns "report(2)", and
     * the bare name is never tried. Without hasSuffix it returns the bare name, here "report".
     */
    public static <T> String generateUniqueName(List<T> list, String name, boolean hasSuffix) {
        File file = new File(name);
        FileMatcher<Object> fileMatcher = new FileMatcher<>();
        // An empty list makes the inner loop return the first candidate at once.
        if (!list.isEmpty()) {
            fileMatcher.setClassName(list.get(0).getClass().getName());
        }

        String fileName = null;
        for (int i = 1; ; i++) {
            if (hasSuffix) {
                fileName = appendIndex(file.getName(), i);
            } else {
                fileName = appendIndex(file.getName(), Integer.MIN_VALUE);
            }
            fileName = fileName + ".pdf";

            int j;
            // The loop runs one step past the last item: reaching j == list.size() means no item
            // matched, so the candidate is returned with .pdf cut off.
            for (j = 0; j <= list.size(); j++) {
                if (j == list.size()) {
                    return fileName.substring(0, fileName.length() - ".pdf".length());
                }
                // Without an index the candidate never changes, so it is kept even when taken.
                if (hasSuffix && fileMatcher.matches(list.get(j), fileName)) {
                    break;
                }
            }
        }
    }

    public static List emptyCloudList(String id) {
        ArrayList ls = new ArrayList();
        return ls;
    }

    /**
     * Entries of folder id from one listFolder call on the shared Dropbox client; a DbxException
     * leaves the empty list.
     */
    public static List<Metadata> listDropboxFiles(String id) {
        List<Metadata> dropboxFiles = new LinkedList<>();
        try {
            dropboxFiles = DropboxClientManager.getInstance().getClient().listFolder(id).getEntries();
        } catch (DbxException e) {
            e.printStackTrace();
        }
        return dropboxFiles;
    }

    /**
     * An empty pathID gives ""; otherwise it returns the name from the Dropbox metadata, or pathID
     * itself when the lookup throws.
     */
    public static String getDropboxFileName(String pathID) {
        if (pathID.isEmpty()) {
            return "";
        }

        try {
            return DropboxClientManager.getInstance().getClient().getMetadata(pathID).getName();
        } catch (DbxException e) {
            e.printStackTrace();
        }
        return pathID;
    }

    /**
     * True when a .pdf entry of folder id has this name, ignoring case; since both tests apply,
     * name must itself end in .pdf. A failed listing gives false.
     */
    public static boolean hasDropboxFile(String id, String name) {
        List<Metadata> files = listDropboxFiles(id);
        for (Metadata file : files) {
            if (file.getName().toLowerCase().endsWith(".pdf") &&
                name.equalsIgnoreCase(file.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Searches the OneDrive children of id for a file (folders carry no file facet) whose MIME
     * type contains "pdf" and whose name equals name without case. It returns that item's id, or
     * "" when nothing matches or there is no client.
     */
    public static String findPdfId(String id, String name) {
        final String pdfMime = "pdf";
        final IOneDriveClient client = OneDriveClientManager.getInstance().getClient();
        if (client != null) {
            for (Item item : listChildren(id) ) {
                com.onedrive.sdk.extensions.File file = item.file;
                if (file != null) {
                     if (file.mimeType.contains(pdfMime) && name.equalsIgnoreCase(item.name)) {
                         return item.id;
                     }
                }
            }
        }
        return "";
    }

    /**
     * Name of OneDrive item id, or id itself when there is no client or the request throws
     * ClientException.
     */
    public static String getCloudFileName(String id) {
        String fields = null;
        final IOneDriveClient client = OneDriveClientManager.getInstance().getClient();
        if (client != null) {
            try {
                fields = getChildrenFields(client);
                return ( client.getDrive().getItems(id).buildRequest().expand(fields).get()).name;
            } catch (ClientException e) {
                e.printStackTrace();
            }
        }
        return id;
    }

    /**
     * True when the group folder holds a .pdf whose name equals name without case; any exception
     * ends the search with false.
     */
    public static boolean hasPdfNamed(long groupId, long parentId, String name) {
        try {
            List<CloudFile> files = listGroupFiles(groupId, parentId);
            for (CloudFile file : files) {
                if (file.fname.toLowerCase().endsWith(".pdf") && name.equalsIgnoreCase(file.fname)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Children of OneDrive item id from the current page of the expanded request; empty when there
     * is no client or a ClientException is thrown.
     */
    public static List<Item> listChildren(String id) {
        List<Item> datas = new LinkedList<>();
        String fields = null;
        final IOneDriveClient client = OneDriveClientManager.getInstance().getClient();
        if (client != null) {
            try {
                fields = getChildrenFields(client);
                datas = client.getDrive().getItems(id).buildRequest().expand(fields).get().children.getCurrentPage();
            } catch (ClientException e) {
                e.printStackTrace();
            }
        }
        return datas;
    }

    public static boolean isFileDuplicate( String uri, String fileName) {
        return false;
    }

    /**
     * Deletes OneDrive item id; true only when a client exists and the request did not throw.
     */
    public static boolean deleteFile(String id) {
        final IOneDriveClient client = OneDriveClientManager.getInstance().getClient();
        if (client != null) {
            try {
                client.getDrive().getItems(id).buildRequest().delete();
            } catch (ClientException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Expand clause for item requests: Microsoft accounts also expand each child's thumbnails,
     * while other account types get children and thumbnails only.
     */
    private static String getChildrenFields(IOneDriveClient client) {
        String fields = "children,thumbnails";
        switch (client.getAuthenticator().getAccountInfo().getAccountType()) {
            case MicrosoftAccount:
                fields = "children(expand=thumbnails),thumbnails";
                break;
        }
        return fields;
    }

    /**
     * The four intent builders share the file name, local path and file_save_as_extra extras and
     * differ only in the key that names the target folder; this one uses google_drive_id.
     */
    public static Intent createGoogleDriveIntent(
        Context context, String localPath, String userFileName, String mFolderId) {
        Intent mIntent = new Intent(context, UploadService.class);
        mIntent.putExtra("pdf_file_name", userFileName);
        mIntent.putExtra("google_drive_id", mFolderId);
        mIntent.putExtra("pdf_file_path", localPath);
        mIntent.putExtra("file_save_as_extra", true);
        return mIntent;
    }

    public static Intent createOneDriveIntent(
        Context context, String localPath, String userFileName, String projId) {
        Intent mIntent = new Intent(context, UploadService.class);
        mIntent.putExtra("pdf_file_name", userFileName);
        mIntent.putExtra("one_drive_id", projId);
        mIntent.putExtra("pdf_file_path", localPath);
        mIntent.putExtra("file_save_as_extra", true);
        return mIntent;
    }

    public static Intent createDropboxIntent(
        Context context, String localPath, String userFileName, String pathID) {
        // A null or empty pathID sends "0" as the target folder.
        String targetDir = "0";
        if (!TextUtils.isEmpty(pathID)) {
            targetDir = pathID;
        }

        Intent mIntent = new Intent(context, UploadService.class);
        mIntent.putExtra("pdf_file_name", userFileName);
        mIntent.putExtra("dropbox_upload", targetDir);
        mIntent.putExtra("pdf_file_path", localPath);
        mIntent.putExtra("file_save_as_extra", true);
        return mIntent;
    }

    /**
     * Group uploads pass both ids as long extras.
     */
    public static Intent createGroupUploadIntent(
        Context context, String localPath, String userFileName, long groupId, long parentId) {
        Intent mIntent = new Intent(context, UploadService.class);
        mIntent.putExtra("pdf_file_name", userFileName);
        mIntent.putExtra("wps_group_id", groupId);
        mIntent.putExtra("wps_parent_id", parentId);
        mIntent.putExtra("pdf_file_path", localPath);
        mIntent.putExtra("file_save_as_extra", true);
        return mIntent;
    }

    /**
     * Signed in means a non-empty stored session id.
     */
    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(UserPrefs.getInstance().getWpsSid());
    }

    /**
     * Files of folder parentId in group groupId, parsed from the CloudApi response; on any
     * exception the list stays empty.
     */
    public static List<CloudFile> listGroupFiles(long groupId, long parentId) {
        List<CloudFile> data = new LinkedList<>();
        String sid = UserPrefs.getInstance().getWpsSid();
        getFileNameById(parentId);
        try {
            data.addAll(CloudFile.getGroupFilesFromJson(
                    CloudApi.getGroupFiles(String.valueOf(groupId),
                            parentId, sid).getBody()).mFileItems);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Looks up the name of a WPS cloud file by its id.
     * @param wpsFolderId the file id, 0 for none
     * @return the file name, "" for id 0, or the id itself when the lookup fails
     */
    public static String getFileNameById(long wpsFolderId) {
        String fileName = "";
        if (wpsFolderId == 0) {
            return fileName;
        }

        String sid = UserPrefs.getInstance().getWpsSid();
        CloudFile cloudFile;
        try {
            CloudResponse response = CloudApi.getFileInfo(
                    String.valueOf(wpsFolderId), sid);
            cloudFile = CloudFile.getCloudFileFromJson(
                    new JsonParser().parse(response.getBody()).getAsJsonObject().get("fileinfo").toString());
            fileName = cloudFile.fname;
        } catch (Exception e) {
            e.printStackTrace();
            fileName = String.valueOf(wpsFolderId);
        }
        return fileName;
    }

    /**
     * Target stored as JSON under default_path_key; null when nothing was stored, in which case
     * getSettings builds a default.
     */
    public static SaveParam loadDefaultSettings() {
        String path = PrefsStore.getString("default_path_key", "");
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        return new com.google.gson.Gson().fromJson(path, SaveParam.class);
    }

    /**
     * Overwrites the stored target with p serialized by Gson.
     */
    public static void saveDefaultSettings(SaveParam p) {
        PrefsStore.putString("default_path_key", new com.google.gson.Gson().toJson(p));
    }

    /**
     * Cuts the text from the last dot on, then appends "(i)" when i >= 0; a negative i only strips
     * the extension. "a.b.pdf" with 2 gives "a.b(2)", "notes" with 3 gives "notes(3)", and
     * "report.pdf" with Integer.MIN_VALUE gives "report".
     */
    public static String appendIndex(String name, int i) {
        boolean appendI = (i >= 0);
        String newName = "";
        int lastDotIndex = name.lastIndexOf(".");
        if (lastDotIndex  == -1) {
            newName = appendI ? name + "(" + i + ")" : name;
        } else {
            String tempName = "";
            tempName = name.substring(0, lastDotIndex);
            newName = appendI ? tempName + "(" + i + ")" : tempName;
        }
        return newName;
    }

    /**
     * Compares list items with a file name while building a unique name.
     */
    private static class FileMatcher<T> {
        private final String pdfClass = CloudFile.class.getName();
        private final String dropboxFileClass = Metadata.class.getName();
        private final String driveFileClass = com.google.api.services.drive.model.File.class.getName();
        private final String oneDriveItemClass = Item.class.getName();

        private String className = null;

        /**
         * 设置下className
         *
         * @param s className
         */
        private void setClassName(String s) {
            this.className = s;
        }

        /**
         * True when the listing entry has the expected name, compared without case. Entries are
         * told apart by type, since a Dropbox listing holds subclasses of Metadata.
         */
        private boolean matches(Object item, String expectedName) {
            String itemName = null;
            if (item instanceof CloudFile) {
                itemName = ((CloudFile) item).fname;
            } else if (item instanceof Metadata) {
                itemName = ((Metadata) item).getName();
            } else if (item instanceof com.google.api.services.drive.model.File) {
                itemName = ((com.google.api.services.drive.model.File) item).getName();
            } else if (item instanceof Item) {
                itemName = ((Item) item).name;
            }
            // Items of any other type leave itemName null, and equalsIgnoreCase(null) is false, so
            // they never match.
            return expectedName.equalsIgnoreCase(itemName);
        }
    }
}
