/*
 * Collects storage volume mount points. On API level 10 and below it parses the output of the
 * mount command. On newer levels it calls StorageManager.getVolumePaths by reflection, or falls
 * back to the primary external storage directory when that method cannot be found. Failures are
 * logged and leave the result null instead of throwing.
 */
package cn.norvavio.pdf.share.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pdfs.apps.common.util.FileSizeFormatter;
import pdfs.apps.base.log.Logger;

public class StorageVolumes {
    private static final String logTag = null;

    /**
     * Returns null when running or reading the command throws, and an empty list when no line
     * matches.
     */
    public static ArrayList<String> listMountedVolumes() {
        try {
            ArrayList<String> pathList = new ArrayList<>();
            Runtime runtime = Runtime.getRuntime();
            Process proc = runtime.exec("mount");
            InputStream is = proc.getInputStream();
            int read;
            byte[] buff = new byte[1024];
            StringBuffer sb = new StringBuffer();
            // The stream is closed and the process destroyed even when reading fails; chunks are
            // decoded with the default charset.
            try {
                while ((read = is.read(buff)) != -1) {
                    sb.append(new String(buff, 0, read));
                }
            } finally {
                is.close();
                proc.destroy();
            }
            String result = sb.toString();
            // Matches a device field of /dev/block/vold/ with major:minor numbers, or /dev/fuse,
            // followed by whitespace and a path-like token. The second whitespace-separated token
            // is kept, so "/dev/fuse /storage/emulated ..." yields "/storage/emulated".
            Pattern p = Pattern.compile("((/dev/block/vold/[\\d]+:[\\d]+)|(/dev/fuse))\\s[/[\\w-_]+]+\\s");
            Matcher m = p.matcher(result);
            while (m.find()) {
                String oneItem = result.substring(m.start(), m.end());
                String[] items = oneItem.split("\\s+");
                if (items.length > 1) {
                    String path = items[1];
                    pathList.add(path);
                }
            }

            return pathList;
        } catch (Exception e) {
            Logger.log("VolumePathsUtil", e.getMessage());
        }
        return null;
    }


    public static ArrayList<String> getVolumePaths(Context context) {
        ArrayList<String> pathList = null;
        if (Build.VERSION.SDK_INT <= 10) {
            try {
                pathList = listMountedVolumes();
            } catch (Exception e) {
                Logger.log(logTag, e.getMessage());
            }
        } else {
            String[] paths = null;
            StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            Method getVolumePathsMethod = null;
            try {
                // The method is looked up by name at run time; if the lookup throws, the external
                // storage fallback below is used.
                getVolumePathsMethod = StorageManager.class.getMethod("getVolumePaths");//反射调用新特性函数
                getVolumePathsMethod.setAccessible(true);
            } catch (Exception e) {
                Logger.log(logTag, e.getMessage());
            }
            if (getVolumePathsMethod != null) {
                try {
                    // If the call throws, paths stays null and the method returns null without
                    // trying the fallback.
                    paths = (String[]) getVolumePathsMethod.invoke(sm);
                } catch (Exception e) {
                    Logger.log(logTag, e.getMessage());
                }
            } else {
                try {
                    File externalFileDir = Environment.getExternalStorageDirectory();
                    File file = Environment.getExternalStorageDirectory();
                    if (file.exists()) {
                        paths = new String[1];
                        paths[0] = externalFileDir.getAbsolutePath();
                    }
                } catch (Exception e) {
                    Logger.log(logTag, e.getMessage());
                }

            }
            if (paths != null) {
                pathList = new ArrayList<String>();
                for (String path : paths) {
                    pathList.add(path);
                }
            }
            // Appended only when a volume list was built and FileSizeFormatter.exists reports the
            // path present.
            if (pathList != null && FileSizeFormatter.exists("/data/system/scsi/Disk1"))
                pathList.add("/data/system/scsi/Disk1");

        }
        return pathList;
    }
}
