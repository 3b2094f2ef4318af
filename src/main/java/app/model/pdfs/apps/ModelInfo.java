package app.model.pdfs.apps;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the model server's list. Equality is identity: the updater keys a map by it and
 * sets the file extension afterwards.
 */
public class ModelInfo {
    @SerializedName("ID")
    private int id;
    @SerializedName("Name")
    private String name;
    @SerializedName("Msg")
    private String msg;
    @SerializedName("Ctime")
    private String ctime;
    private transient String fileExtension;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMsg() {
        return msg;
    }

    public String getCtime() {
        return ctime;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    @Override
    public String toString() {
        return "ModelInfo{" + id + ", " + name + ", " + ctime + "}";
    }
}
