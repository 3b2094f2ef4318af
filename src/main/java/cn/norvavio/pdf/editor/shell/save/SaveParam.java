/*
 * Save settings shared across the save screen's parts. Gson writes each non-transient field under
 * a key prefixed with SaveParam_, while tempName and tempPath are transient and stay out of JSON.
 */
package cn.norvavio.pdf.editor.shell.save;

public class SaveParam {

    @com.google.gson.annotations.SerializedName("SaveParam_dstPath")
    public String dstPath;
    @com.google.gson.annotations.SerializedName("SaveParam_fieldId")
    public String fieldId;
    @com.google.gson.annotations.SerializedName("SaveParam_groupId")
    public long groupId;
    /**
     * Defaults to true until MutableCallback overwrites it from the view model's loading flag.
     */
    @com.google.gson.annotations.SerializedName("SaveParam_mutable")
    public boolean mutable = true;
    @com.google.gson.annotations.SerializedName("SaveParam_parentId")
    public long parentId;
    @com.google.gson.annotations.SerializedName("SaveParam_rootDir")
    public String rootDir;
    public transient String tempName;
    public transient String tempPath;
    @com.google.gson.annotations.SerializedName("SaveParam_type")
    public int type;
}
