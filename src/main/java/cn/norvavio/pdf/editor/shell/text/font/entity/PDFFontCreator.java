/*
 * Builds PDFFont objects from a parcel through its protected constructor and allocates arrays of
 * them; it backs PDFFont.CREATOR.
 */
package cn.norvavio.pdf.editor.shell.text.font.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class PDFFontCreator implements Parcelable.Creator<PDFFont> {
    PDFFontCreator() {
    }

    @Override
    public PDFFont createFromParcel(Parcel source) {
        return new PDFFont(source);
    }

    @Override
    public PDFFont[] newArray(int size) {
        return new PDFFont[size];
    }
}
