/*
 * Plain bean of product display and price data: text fields, string prices with their currency
 * code, numeric amounts, subscription and trial periods, and a rewarded flag. Within the shown
 * code, BasePayManager.startRestore is where an instance is created. It creates an empty one
 * before calling getType(), and notifyRestoreResult passes that same object to the restore
 * callback, so whatever is set between those two steps is what the callback receives.
 */
package com.norvavio.mobile.modulepay.model;

import java.io.Serializable;

public class ProductDetails implements Serializable {


    private String description;
    private String freeTrialPeriod;
    private String iconUrl;
    private String introductoryPrice;
    /**
     * The long amount fields are stored separately from the string prices, and nothing here
     * converts one into the other or keeps them in step.
     */
    private long introductoryPriceAmountMicros;
    private String introductoryPriceCycles;
    private String introductoryPricePeriod;
    private String originalPrice;
    private long originalPriceAmountMicros;
    private String price;
    private long priceAmountMicros;
    private String priceCurrencyCode;
    private String sku;
    private String subscriptionPeriod;
    private String title;
    private String type;
    /**
     * The getter is isRewarded() and the setter is setRewarded(), so bean-based tools see a
     * property named "rewarded", not "isRewarded".
     */
    private boolean isRewarded;


    /**
     * Every getter returns the raw field. On a fresh instance, strings are null, longs are 0 and
     * the flag is false.
     */
    public String getDescription() {
        return description;
    }

    public String getFreeTrialPeriod() {
        return freeTrialPeriod;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIntroductoryPrice() {
        return introductoryPrice;
    }

    public long getIntroductoryPriceAmountMicros() {
        return introductoryPriceAmountMicros;
    }

    public String getIntroductoryPriceCycles() {
        return introductoryPriceCycles;
    }

    public String getIntroductoryPricePeriod() {
        return introductoryPricePeriod;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public long getOriginalPriceAmountMicros() {
        return originalPriceAmountMicros;
    }

    public String getPrice() {
        return price;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public String getSku() {
        return sku;
    }

    public String getSubscriptionPeriod() {
        return subscriptionPeriod;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isRewarded() {
        return isRewarded;
    }

    /**
     * Setters do no validation or conversion, so inconsistent values, such as a price string that
     * does not match priceAmountMicros, are stored as given.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public void setFreeTrialPeriod(String freeTrialPeriod) {
        this.freeTrialPeriod = freeTrialPeriod;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIntroductoryPrice(String introductoryPrice) {
        this.introductoryPrice = introductoryPrice;
    }

    public void setIntroductoryPriceAmountMicros(long introductoryPriceAmountMicros) {
        this.introductoryPriceAmountMicros = introductoryPriceAmountMicros;
    }

    public void setIntroductoryPriceCycles(String introductoryPriceCycles) {
        this.introductoryPriceCycles = introductoryPriceCycles;
    }

    public void setIntroductoryPricePeriod(String introductoryPricePeriod) {
        this.introductoryPricePeriod = introductoryPricePeriod;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setOriginalPriceAmountMicros(long originalPriceAmountMicros) {
        this.originalPriceAmountMicros = originalPriceAmountMicros;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceAmountMicros(long priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public void setRewarded(boolean isRewarded) {
        this.isRewarded = isRewarded;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setSubscriptionPeriod(String subscriptionPeriod) {
        this.subscriptionPeriod = subscriptionPeriod;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
