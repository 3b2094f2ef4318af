/*
 * The Parcelable.Creator for UnconsumedRecord, building records from a Parcel through its
 * protected constructor.
 */
package com.norvavio.mobile.modulepay.model;

import android.os.Parcel;
import android.os.Parcelable;

final class UnconsumedRecordCreator implements Parcelable.Creator<UnconsumedRecord> {
    @Override
    public UnconsumedRecord createFromParcel(Parcel source) {
        return new UnconsumedRecord(source);
    }

    @Override
    public UnconsumedRecord[] newArray(int size) {
        return new UnconsumedRecord[size];
    }
}
