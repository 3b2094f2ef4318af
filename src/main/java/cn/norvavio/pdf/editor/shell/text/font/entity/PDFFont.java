/*
 * Describes one downloadable font, read from JSON by Gson and passed between Android components as
 * a Parcelable. Exposed fields carry data from JSON, while state, loaded and selectedPackageIndex
 * are set locally and kept through the parcel. A paid font is fetched through one of its packages:
 * a dialog sets selectedPackageIndex and getDownloadUrl resolves the URL from it. A free font uses
 * its own file URL. matchesName compares a query with the three name fields, ignoring case and
 * spaces.
 */
package cn.norvavio.pdf.editor.shell.text.font.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import cn.norvavio.pdf.editor.shell.text.font.FontAssetCopier;
import cn.norvavio.pdf.share.util.ObjectUtils;

import java.util.List;

/**
 * 字体描述
 */

public class PDFFont implements Parcelable {

    @Expose
    @SerializedName("font_name")
    private String fontName;

    @Expose
    @SerializedName("full_name")
    private String fullName;

    @Expose
    @SerializedName("postscript_name")
    private String postScriptName;

    @Expose
    @SerializedName("font_file_name")
    private String fileName;

    @Expose
    @SerializedName("preview_url")
    private String previewUrl;

    @Expose
    @SerializedName("font_file_url")
    private String fontFileUrl;

    @Expose
    @SerializedName("is_free")
    private boolean isFree;

    @Expose
    @SerializedName("font_of_packages")
    private List<PDFFontPackage> packages;

    /**
     * Unlike the other fields this one is public, so outside code may read or change it directly;
     * equals reads it through getFileSize.
     */
    @Expose
    @SerializedName("font_file_size")
    public long fileSize;

    @Expose
    @SerializedName("is_buy")
    private boolean isBuy;

    /**
     * state, loaded and selectedPackageIndex carry no JSON annotations; they start at 0, false and
     * 0 and are set only by code.
     */
    private int state;

    private boolean loaded;

    private int selectedPackageIndex;

    public PDFFont() {
    }

    public void setBuy(boolean buy) {
        isBuy = buy;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public String getFontName() {
        return fontName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFullName() {
        return fullName;
    }

    /**
     * Equality covers isFree, size, the four name fields, both URLs and the package list. isBuy,
     * state, loaded and selectedPackageIndex are ignored, so a font still equals itself after it
     * is bought or loaded.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PDFFont)) return false;

        PDFFont font = (PDFFont) o;

        if (isFree() != font.isFree()) return false;
        if (getFileSize() != font.getFileSize()) return false;
        if (!ObjectUtils.equal(getFontName(), font.getFontName()))
            return false;
        if (!ObjectUtils.equal(getFullName(), font.getFullName()))
            return false;
        if (!ObjectUtils.equal(getPostScriptName(), font.getPostScriptName()))
            return false;
        if (!ObjectUtils.equal(getFileName(), font.getFileName()))
            return false;
        if (!ObjectUtils.equal(getPreviewUrl(), font.getPreviewUrl()))
            return false;
        if (!ObjectUtils.equal(getFontFileUrl(), font.getFontFileUrl()))
            return false;
        return ObjectUtils.equal(getPackages(), font.getPackages());
    }

    /**
     * A constant hash keeps equal fonts hashing alike, whatever fields equals compares.
     */
    @Override
    public int hashCode() {
        return 1;
    }

    public long getFileSize() {
        return fileSize;
    }

    public List<PDFFontPackage> getPackages() {
        return packages;
    }

    public String getPostScriptName() {
        return postScriptName;
    }

    @Nullable
    public PDFFontPackage getSelectedPackage() {
        // Returns null when there are no packages or the index is past the end; the default index
        // 0 gives the first package.
        if (packages == null || packages.size() == 0 || selectedPackageIndex >= packages.size()) {
            return null;
        }
        return packages.get(selectedPackageIndex);
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getFontFileUrl() {
        return fontFileUrl;
    }

    /**
     * Lower-cases the file name and replaces the first FontAssetCopier extension it ends with by
     * ".zip"; if ".ttf" is listed, "Noto.TTF" becomes "noto.zip". Returns null when no listed
     * extension ends the name.
     */
    public String getZipFileName() {
        for (String extension : FontAssetCopier.FONT_EXTENSIONS) {
            if (fileName.toLowerCase().endsWith(extension)) {
                return fileName.toLowerCase().replace(extension, ".zip");
            }
        }
        return null;
    }

    public boolean isBuy() {
        return isBuy;
    }

    public boolean isFree() {
        return isFree;
    }

    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public String toString() {
        return "PDFFont{" +
                "familyName='" + fontName + '\'' +
                ", fullName='" + fullName + '\'' +
                ", postScriptName='" + postScriptName + '\'' +
                ", fileName='" + fileName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in the Parcel constructor exactly, so a new field
     * goes in at the same place in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fontName);
        dest.writeString(this.fullName);
        dest.writeString(this.postScriptName);
        dest.writeString(this.fileName);
        dest.writeString(this.previewUrl);
        dest.writeString(this.fontFileUrl);
        dest.writeByte(this.isFree ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.packages);
        dest.writeLong(this.fileSize);
        dest.writeByte(this.isBuy ? (byte) 1 : (byte) 0);
        dest.writeInt(this.state);
        dest.writeByte(this.loaded ? (byte) 1 : (byte) 0);
        dest.writeInt(this.selectedPackageIndex);
    }

    protected PDFFont(Parcel in) {
        this.fontName = in.readString();
        this.fullName = in.readString();
        this.postScriptName = in.readString();
        this.fileName = in.readString();
        this.previewUrl = in.readString();
        this.fontFileUrl = in.readString();
        this.isFree = in.readByte() != 0;
        // createTypedArrayList rebuilds each package through PDFFontPackage.CREATOR, pairing with
        // writeTypedList above.
        this.packages = in.createTypedArrayList(PDFFontPackage.CREATOR);
        this.fileSize = in.readLong();
        this.isBuy = in.readByte() != 0;
        this.state = in.readInt();
        this.loaded = in.readByte() != 0;
        this.selectedPackageIndex = in.readInt();
    }

    public static final Creator<PDFFont> CREATOR = new PDFFontCreator();

    public int getState() {
        return state;
    }

    public void setSelectedPackageIndex(int selectedPackageIndex) {
        this.selectedPackageIndex = selectedPackageIndex;
    }

    @SuppressWarnings("unused")
    public void setState(int state) {
        this.state = state;
    }

    /**
     * A free font returns fontFileUrl directly. Otherwise it returns the URL of the package at
     * selectedPackageIndex, or an empty string when there are no packages or the index is out of
     * range.
     */
    public String getDownloadUrl() {
        if (isFree()) {
            return fontFileUrl;
        }
        if (packages == null || packages.isEmpty()) {
            return "";
        }
        if (selectedPackageIndex < 0 || selectedPackageIndex >= packages.size()) {
            return "";
        }
        return packages.get(selectedPackageIndex).getUrl();
    }

    /**
     * Lower-cases both sides and strips their spaces, then checks fontName, postScriptName and
     * fullName in turn; "Noto Sans" matches a fontName of "notosans". A null or empty query never
     * matches, and neither does an empty name field.
     */
    public boolean matchesName(String query) {
        if (query == null || query.length() == 0) {
            return false;
        }
        String lowerQuery = query.toLowerCase().replace(" ", "");
        if (!TextUtils.isEmpty(fontName) && ObjectUtils.equal(lowerQuery, fontName.toLowerCase().replace(" ", ""))) {
            return true;
        }
        if (!TextUtils.isEmpty(postScriptName) && ObjectUtils.equal(lowerQuery, postScriptName.toLowerCase().replace(" ", ""))) {
            return true;
        }
        //noinspection RedundantIfStatement
        if (!TextUtils.isEmpty(fullName) && ObjectUtils.equal(lowerQuery, fullName.toLowerCase().replace(" ", ""))) {
            return true;
        }
        return false;
    }
}
