/*
 * A purchase with its product id, token, time and type, reported in the list given to
 * notifyHistoryResult. It can travel both as Serializable and as an Android Parcelable, and
 * writeToParcel and the Parcel constructor must handle the four fields in the same order:
 * productId, token, purchaseTime, productType.
 */
package com.norvavio.mobile.modulepay.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class UnconsumedRecord implements Parcelable, Serializable {
    private String productId;
    private String token;
    private long purchaseTime;
    private int productType;

    /**
     * time is a boxed Long that is unboxed into a long field, so passing null throws a
     * NullPointerException.
     */
    public UnconsumedRecord(String productId, String token, Long time, int productType) {
        this.productId = productId;
        this.token = token;
        purchaseTime = time;
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }

    public int getProductType() {
        return productType;
    }

    public Long getPurchaseTime() {
        return purchaseTime;
    }

    public String getToken() {
        return token;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    /**
     * The same unboxing rule applies, so null is rejected with a NullPointerException.
     */
    public void setPurchaseTime(Long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productId);
        dest.writeString(this.token);
        dest.writeLong(this.purchaseTime);
        dest.writeInt(this.productType);
    }

    /**
     * Delegates to UnconsumedRecordCreator, which calls the protected Parcel constructor below.
     */
    public static final Creator<UnconsumedRecord> CREATOR = new UnconsumedRecordCreator();

    /**
     * Reads in exactly the order writeToParcel wrote. Adding or reordering a field in only one of
     * the two corrupts every value read after it.
     */
    protected UnconsumedRecord(Parcel in) {
        this.productId = in.readString();
        this.token = in.readString();
        this.purchaseTime = in.readLong();
        this.productType = in.readInt();
    }
}
