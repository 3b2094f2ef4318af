/*
 * Holds one font package parsed from JSON by Gson: its id, byte size, download URL, name and
 * included font count, plus a local isBuy flag. It is Parcelable so it can travel inside PDFFont,
 * and it implements ItemEntity; FontPackageDialog lists it through a BaseRecyclerAdapter.
 */
package cn.norvavio.pdf.editor.shell.text.font.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import cn.norvavio.pdf.share.common.entity.ItemEntity;

public class PDFFontPackage implements ItemEntity, Parcelable {
    public PDFFontPackage() {
    }

    @Expose
    @SerializedName("package_id")
    private String id;
    @Expose
    @SerializedName("package_file_size")
    private long length;
    @Expose
    @SerializedName("package_file_url")
    private String url;
    @Expose
    @SerializedName("package_name")
    private String name;
    /**
     * Filled from included_font_num, so it holds a count of fonts in the package, not a type size.
     */
    @Expose
    @SerializedName("included_font_num")
    private int fontSize;

    /**
     * Not mapped from JSON; it is set through setBuy and kept through parceling.
     */
    private boolean isBuy;

    /**
     * Two packages are equal when their ids match, whatever their other fields; FontPackageDialog
     * relies on this to find a pick in another list. The id of this package is dereferenced, so it
     * must be set.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PDFFontPackage)) return false;

        PDFFontPackage that = (PDFFontPackage) o;

        return getId().equals(that.getId());

    }

    /**
     * A constant hash stays consistent with id-only equality.
     */
    @Override
    public int hashCode() {
        return 1;
    }

    public int getFontSize() {
        return fontSize;
    }

    public String getId() {
        return id;
    }

    public long getLength() {
        return length;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean isBuy() {
        return isBuy;
    }

    public void setBuy(boolean buy) {
        isBuy = buy;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeLong(this.length);
        dest.writeString(this.url);
        dest.writeString(this.name);
        dest.writeInt(this.fontSize);
        dest.writeByte(this.isBuy ? (byte) 1 : (byte) 0);
    }

    protected PDFFontPackage(Parcel in) {
        this.id = in.readString();
        this.length = in.readLong();
        this.url = in.readString();
        this.name = in.readString();
        this.fontSize = in.readInt();
        this.isBuy = in.readByte() != 0;
    }

    public static final Creator<PDFFontPackage> CREATOR = new PDFFontPackageCreator();
}
