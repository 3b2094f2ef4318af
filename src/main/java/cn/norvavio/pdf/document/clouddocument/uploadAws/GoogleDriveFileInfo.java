/*
 * Holds one Google Drive download request so it can be passed between Android components as a
 * Parcelable. The public constructor sets startTime to the current wall-clock time. The parcel
 * constructor restores the stored value instead, so a copy rebuilt from a parcel keeps the
 * original start time. getLocalPath and getLocalDir return the same folder field.
 */
package cn.norvavio.pdf.document.clouddocument.uploadAws;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Google Drive file to download: file id, name, size, the local folder it goes to and when the
 * download started.
 */
public class GoogleDriveFileInfo implements Parcelable {
    private String fileId;
    private String fileName;
    private long fileSize;
    private String localDir;
    private long startTime;

    public GoogleDriveFileInfo(String fileId, String fileName, long fileSize, String localDir) {
        this.fileId = fileId;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.localDir = localDir;
        this.startTime = System.currentTimeMillis();
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: id, name, size, folder,
     * start time. Changing one side without the other shifts every later value.
     */
    protected GoogleDriveFileInfo(Parcel in) {
        fileId = in.readString();
        fileName = in.readString();
        fileSize = in.readLong();
        localDir = in.readString();
        startTime = in.readLong();
    }

    public static final Creator<GoogleDriveFileInfo> CREATOR = new Creator<GoogleDriveFileInfo>() {
        @Override
        public GoogleDriveFileInfo createFromParcel(Parcel in) {
            return new GoogleDriveFileInfo(in);
        }

        @Override
        public GoogleDriveFileInfo[] newArray(int size) {
            return new GoogleDriveFileInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileId);
        dest.writeString(fileName);
        dest.writeLong(fileSize);
        dest.writeString(localDir);
        dest.writeLong(startTime);
    }

    @Override
    public int describeContents() {
        // Zero because none of the written fields is a file descriptor.
        return 0;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getLocalDir() {
        return localDir;
    }

    /** Same as {@link #getLocalDir()}. */
    public String getLocalPath() {
        return localDir;
    }

    public long getStartTime() {
        return startTime;
    }
}
