/*
 * Recreates PDFFontPackage objects from a parcel through its protected constructor and allocates
 * arrays of them; it backs PDFFontPackage.CREATOR.
 */
package cn.norvavio.pdf.editor.shell.text.font.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class PDFFontPackageCreator implements Parcelable.Creator<PDFFontPackage> {
    PDFFontPackageCreator() {
    }

    @Override
    public PDFFontPackage createFromParcel(Parcel source) {
        return new PDFFontPackage(source);
    }

    @Override
    public PDFFontPackage[] newArray(int size) {
        return new PDFFontPackage[size];
    }
}
