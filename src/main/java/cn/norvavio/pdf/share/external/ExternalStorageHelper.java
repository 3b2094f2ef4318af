/*
 * Maps local paths on storage volumes to Storage Access Framework document URIs and probes or uses
 * write access through them. A lazily created static PrefsStore shares two values: the tree URI
 * under "sp_base" and that tree's name under "sp_root". Both are refreshed from the first
 * persisted externalstorage permission each time buildContentPath runs. buildContentPath appends
 * the encoded part of a path after the root name to the tree URI; createDocument builds on it, and
 * copyFile streams a local file into a document URI. The permission checks find the volume holding
 * a path, resolve a matching tree DocumentFile, then create, write and delete a probe file.
 */
package cn.norvavio.pdf.share.external;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.support.v4.provider.DocumentFile;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.config.storage.AppConfigRegistry;
import cn.norvavio.pdf.share.prefs.PrefsStore;
import cn.norvavio.pdf.share.util.StorageVolumes;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import pdfs.apps.common.exception.NoSpaceLeftException;
import pdfs.apps.common.util.FileSizeFormatter;
import pdfs.apps.base.log.Logger;

public class ExternalStorageHelper {
    /**
     * Created on first use by initPrefs with whichever context arrives first, then shared by all
     * methods.
     */
    private static PrefsStore prefs;

    public static String getContentPath(String path) {
        return buildContentPath(BaseApplication.getInstance(), path);
    }

    private static void initPrefs(Context context) {
        if (prefs == null) {
            prefs = new PrefsStore(context);
        }
    }

    private static void makeDirs(String path) {
        File file = new File(path);
        file.mkdirs();
    }

    // 获取这个文件所對應的挂载点
    private static File findMatchingRoot(Context context, String absPath) {
        if (TextUtils.isEmpty(absPath)) {
            return null;
        }
        ArrayList<String> volumeList = StorageVolumes.getVolumePaths(context);
        if (volumeList == null || volumeList.isEmpty()) {
            return null;
        }
        File correctRoot = null;
        // Among volume paths that prefix absPath, the shortest is kept, because a later match
        // replaces correctRoot only when it is shorter. For example, volumes /storage (8 chars)
        // and /storage/emulated/0 (19 chars) both prefix /storage/emulated/0/a.pdf, and /storage
        // is returned.
        for (String volumePath : volumeList) {
            if (absPath.startsWith(volumePath)) {
                if (correctRoot == null ||
                        correctRoot.getAbsolutePath().length() > volumePath.length()) {
                    correctRoot = new File(volumePath);
                }
            }
        }
        return correctRoot;
    }

    @TargetApi(19)
    private static boolean isDocumentsProvider(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        // Lists every content provider that answers the documents-provider action and compares the
        // given string with each provider's authority; callers pass a URI authority as
        // packageName.
        Intent intent = new Intent("android.content.action.DOCUMENTS_PROVIDER");
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentContentProviders(intent, 0);
        if (resolveInfos.size() != 0) {
            for (ResolveInfo info : resolveInfos) {
                if (packageName.equals(info.providerInfo.authority)) {
                    return true;
                }
            }
        }
        return false;
    }

    @SuppressLint("ApplySharedPref")
    public static void saveRootUri(Context context, String base, String root) {
        initPrefs(context);
        prefs.put("sp_root", root);
        prefs.put("sp_base", base);
    }

    /**
     * Returns an empty string when either stored value is missing or root does not occur in path;
     * otherwise the part of path after root and one separator is URL-encoded and appended to base.
     */
    public static String buildContentPath(Context context, String path) {
        initPrefs(context);
        // Refreshes sp_base and sp_root from the persisted permission before they are read.
        findPersistedRootUri(context);
        String base = (String) prefs.get("sp_base", "");
        String root = (String) prefs.get("sp_root", "");
        try {
            if (base.isEmpty() || root.isEmpty()) {
                return "";
            }
            int idx = path.indexOf(root);
            if (-1 == idx) {
                return "";
            }
            // Example: with root "Docs" and path "/storage/Docs/a b.pdf", idx is 9 and start is
            // 9+4+1=14, giving the segment "a b.pdf".
            int start = idx + root.length() + 1;
            // When path ends exactly at root, start is one past the end; clamping yields an empty
            // segment, so the result is base itself.
            if (start > path.length()) {
                start = path.length();
            }
            // URLEncoder writes spaces as +, which become %20 here, so "a b.pdf" gives
            // "a%20b.pdf"; slashes in deeper paths are encoded as %2F.
            String appendSegment = URLEncoder.encode(path.substring(start), "utf-8").replaceAll("\\+", "%20");
            return base + appendSegment;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when utf-8 encoding fails, and returns the bare tree URI.
        return base;
    }

    /**
     * Pairs the volume holding path with the saved tree URI and keeps the tree only if
     * getCorrectRoot accepts it; any failure is logged and yields null.
     */
    private static DocumentFile getRootDocument(Context context, String path) {
        try {
            File correctRoot = findMatchingRoot(context, path);
            if (correctRoot == null) {
                return null;
            }
            initPrefs(context);
            String saveRoot = (String) prefs.get("sp_base", "");
            if (saveRoot == null) {
                return null;
            }
            Uri parse = Uri.parse(saveRoot);
            return getCorrectRoot(context, parse, correctRoot);
        } catch (Throwable e) {
            Logger.error("ExternalHelper", "getRoot: ", e);
            return null;
        }
    }

    /**
     * Takes the first persisted permission from the external storage documents provider, stores
     * its tree URI and name when the name resolves, and returns the tree URI even if the name was
     * null. Below API 21, or without such a permission, it returns null and leaves the prefs
     * unchanged.
     */
    public static Uri findPersistedRootUri(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<UriPermission> permissions = context.getContentResolver().getPersistedUriPermissions();
            for (UriPermission permission : permissions) {
                if ("com.android.externalstorage.documents".equals(permission.getUri().getAuthority())) {
                    Uri treeUri = permission.getUri();
                    DocumentFile documentFile = DocumentFile.fromTreeUri(context, treeUri);
                    if (documentFile.getName() != null) {
                        saveRootUri(context, documentFile.getUri().toString(), documentFile.getName());
                    }
                    return treeUri;
                }
            }
        }
        return null;
    }

    /**
     * Plain string prefix test against the configured external directories; a null list or file
     * gives false.
     */
    public static boolean isInExternalDir(File file) {
        List<String> external = AppConfigRegistry.getInstance().getExternalDirs();
        if (external == null || file == null) {
            return false;
        }
        for (String external_dir : external) {
            if (file.getAbsolutePath().startsWith(external_dir)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A file under a configured external directory is marked external, and path points at an
     * "external" folder inside the app storage dir, which is created; otherwise path stays empty
     * and isExternal false. Each matching entry repeats the same assignment.
     */
    public static ExternalPathInfo getExternalInfo(File file) {
        List<String> external = AppConfigRegistry.getInstance().getExternalDirs();
        ExternalPathInfo pathInfo = new ExternalPathInfo();
        if (external == null || file == null) {
            return pathInfo;
        }
        for (String external_dir : external) {
            if (file.getAbsolutePath().startsWith(external_dir)) {
                pathInfo.isExternal = true;
                pathInfo.path = FileSizeFormatter.getStorageDir(BaseApplication.getInstance()).getAbsolutePath()
                        + File.separator + "external" + File.separator;
                makeDirs(pathInfo.path);
            }
        }
        return pathInfo;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Uri buildDocumentUri(String path) {
        // The MIME type looked up here goes to createDocument as its extension argument, which
        // becomes the new document's type.
        String extension = MimeTypeMap.getSingleton().getMimeTypeFromExtension("");
        return createDocument(path, extension);
    }

    /**
     * Replaces any existing document at path: the old one is deleted through its content URI, then
     * a new document named after the file is created under the parent's content URI, with
     * extension as the MIME type. Returns null when the parent cannot be mapped, the local parent
     * directory is missing, or the provider call fails.
     */
    public static Uri createDocument(String path, String extension) {
        File file = new File(path);
        String uriStr = ExternalStorageHelper.buildContentPath(BaseApplication.getInstance(), file.getParent());
        if (uriStr.isEmpty()) {
            return null;
        }
        Uri parentUri = Uri.parse(uriStr);
        if (file.exists()) {
            try {
                String buildContentPath = ExternalStorageHelper.buildContentPath(BaseApplication.getInstance(), file.getAbsolutePath());
                DocumentsContract.deleteDocument(BaseApplication.getInstance().getContentResolver(), Uri.parse(buildContentPath));
            } catch (FileNotFoundException e) {
                Logger.error("ExternalHelper", "createFolder: ", e);
            }
        }
        if (file.getParentFile() != null && file.getParentFile().exists()) {
            try {
                return DocumentsContract.createDocument(
                        BaseApplication.getInstance().getContentResolver(), parentUri, extension, file.getName());
            } catch (FileNotFoundException e) {
                Logger.error("ExternalHelper", "createFolder: ", e);
            }
        }
        return null;
    }

    /**
     * Copies from local to document: target's bytes are read and written into the document at uri
     * in 8192-byte chunks. Returns false when uri is null, the document or target is missing, or
     * no output stream can be opened.
     */
    public static boolean copyFile(Uri uri, File target) {
        FileInputStream stream = null;
        OutputStream outputStream = null;
        try {
            if (uri == null) {
                return false;
            }
            DocumentFile fileFromSingleUri = DocumentFile.fromSingleUri(BaseApplication.getInstance(), uri);
            if (fileFromSingleUri == null || !fileFromSingleUri.exists()) {
                return false;
            }
            outputStream = BaseApplication.getInstance().getContentResolver().openOutputStream(uri);
            if (outputStream != null && target != null) {
                if (!target.exists()) {
                    return false;
                }
                stream = new FileInputStream(target);
                byte[] bytes = new byte[8192];
                int len;
                long start = System.currentTimeMillis();
                Logger.debug("ExternalHelper", "while: begin");
                while ((len = stream.read(bytes)) != -1) {
                    outputStream.write(bytes, 0, len);
                }
                outputStream.flush();
                Logger.debug("ExternalHelper", "while: end " + (System.currentTimeMillis() - start));
                return true;
            }
            return false;
        } catch (FileNotFoundException e) {
            Logger.error("ExternalHelper", "copyFile: ", e);
            return false;
        } catch (IOException e) {
            // An IOException that isNoSpaceLeftException recognises is rethrown as
            // NoSpaceLeftException; other IOExceptions are logged, and the method ends with false.
            if (NoSpaceLeftException.isNoSpaceLeftException(e)) {
                throw new NoSpaceLeftException();
            }
            Logger.error("ExternalHelper", "copyFile: ", e);
        } finally {
            Logger.debug("ExternalHelper", "finally: ");
            // The output stream is closed before the input, and the nested finally still closes
            // the input if closing the output throws.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                Logger.error("ExternalHelper", "copyFile close: ", e);
            } finally {
                closeSilently(stream);
            }
            Logger.debug("ExternalHelper", "finally end : ");
        }
        return false;
    }

    /**
     * Returns true when no external directories are configured; otherwise it checks uriRoot
     * against the first configured directory only.
     */
    public static boolean hasRootPermission(Context context, Uri uriRoot) {
        List<String> external = AppConfigRegistry.getInstance().getExternalDirs();
        if (external.isEmpty()) {
            return true;
        }
        return checkRootPermission(context, uriRoot, external.get(0));
    }

    /**
     * Uses the tree URI saved in prefs, while checkRootPermission uses one given by the caller;
     * both need API 21 or later, a matching volume and a successful write probe.
     */
    public static boolean hasPathPermission(Context context, String path) {
        if (!isNewApi()) {
            return false;
        }
        File correctRoot = findMatchingRoot(context, path);
        if (context == null || correctRoot == null) {
            return false;
        }
        try {
            DocumentFile rootDoc = getRootDocument(context, path);
            if (rootDoc == null) {
                return false;
            }
            return checkWritePermission(context, rootDoc, correctRoot);
        } catch (Throwable e) {
            Logger.error("ExternalHelper", "checkHasPermissionForNewApi: ", e);
            return false;
        }
    }

    private static boolean checkRootPermission(Context context, Uri uriRoot, String absPath) {
        if (!isNewApi()) {
            return false;
        }
        File correctRoot = findMatchingRoot(context, absPath);
        if (context == null || correctRoot == null) {
            return false;
        }
        try {
            DocumentFile rootDoc = getCorrectRoot(context, uriRoot, correctRoot);
            if (rootDoc == null) {
                return false;
            }
            return checkWritePermission(context, rootDoc, correctRoot);
        } catch (Throwable e) {
            Logger.error("ExternalHelper", "checkHasPermissionForNewApi: ", e);
            return false;
        }
    }

    private static boolean isNewApi() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    private static DocumentFile getCorrectRoot(
            Context context, Uri uriRoot, File correctRoot) {
        if (uriRoot == null || context == null || correctRoot == null) {
            return null;
        }
        try {
            // 非documentsProvider，不可用doc方式操作
            if (!isDocumentsProvider(context, uriRoot.getAuthority())) {
                return null;
            }
            DocumentFile rootDoc = DocumentFile.fromTreeUri(context, uriRoot);
            if (rootDoc == null) return null;
            // The tree is accepted only when the local volume path ends with what rootDoc.getName()
            // returns.
            if (!correctRoot.getAbsolutePath().endsWith(rootDoc.getName())) return null;
            return rootDoc;
        } catch (Throwable e) {
            Logger.error("ExternalHelper", "getCorrectRoot: ", e);
            return null;
        }
    }

    /**
     * Probes write access by creating a temp document, writing four bytes and confirming the local
     * File view agrees with the document. doc.delete() runs in finally whether or not the write
     * succeeded.
     */
    private static boolean checkWritePermission(
            Context context, DocumentFile rootDoc, File correctRoot) {
        // 确认文件是否存在
        final String name = ".check.permission.writing.file.moffice.tmp";
        File checkFile = new File(correctRoot, name);
        DocumentFile existFile = findChild(rootDoc, name, true);
        if (existFile != null && existFile.exists()) {
            // 文件已存在时先删除，删除失败视为不可写
            if (!existFile.delete()) {
                return false;
            }
        }
        // 创建文件
        DocumentFile doc = rootDoc.createFile("", name);
        if (doc == null) {
            return false;
        }
        // The local File is built from the name the provider actually assigned, so isSameFile
        // checks that this name exists on the volume root as the same kind of entry as the
        // document.
        File file = new File(correctRoot, doc.getName());
        if (!isSameFile(file, doc)) {
            doc.delete();
            return false;
        }
        OutputStream outputStream = null;
        try {
            outputStream = context.getContentResolver().openOutputStream(doc.getUri());
            byte[] bytes = "test".getBytes("utf-8");
            outputStream.write(bytes);
            outputStream.flush();
            // This isSameFile result is computed before the finally block deletes doc.
            return isSameFile(file, doc);
        } catch (Throwable e) {
            Logger.error("ExternalHelper", "checkWriteTmpFileUnderRoot: ", e);
            final String msgNoSpace = "No space";
            // An exception whose message mentions no space still counts as writable, since the
            // probe document was already created.
            if (e.getMessage() != null && e.getMessage().contains(msgNoSpace)) {
                return true;
            }
            return false;
        } finally {
            closeSilently(outputStream);
            doc.delete();
        }
    }

    private static DocumentFile findChild(DocumentFile doc, String name, boolean isFile) {
        if (doc == null || TextUtils.isEmpty(name)) {
            return null;
        }
        // Returns the first child with a matching name; a null or empty listing gives null.
        DocumentFile[] files = doc.listFiles();
        if (files != null && files.length > 0) {
            for (DocumentFile childFile : files) {
                // Skips children whose isDirectory() result equals isFile.
                if (childFile.isDirectory() == isFile) {
                    continue;
                }
                final String childName = childFile.getName();
                if (name.equals(childName)) {
                    return childFile;
                }
            }
        }
        return null;
    }

    private static void closeSilently(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable e) {
            Logger.error("ExternalHelper", "closeSilently: ", e);
        }
    }

    private static boolean isSameFile(File local, DocumentFile doc) {
        if (local == null || doc == null) {
            return false;
        }
        // Both sides missing counts as a mismatch, so a vanished probe is not taken as success.
        if (!local.exists() && !doc.exists()) {
            return false;
        }
        // Otherwise the name, the file-or-directory kind and existence must all agree; one side
        // existing alone fails.
        return local.getName().equals(doc.getName()) &&
                local.isFile() == doc.isFile() && local.exists() == doc.exists();
    }
}
