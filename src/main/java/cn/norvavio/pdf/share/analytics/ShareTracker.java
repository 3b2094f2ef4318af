/*
 * A singleton facade with many tracking methods for screens, dialogs, sharing, purchases, editing
 * and similar actions. Only trackEditGraphClick reaches the logging path, by sending an
 * edit_graph_click event with no parameters through ShareLogger, which drops it unless logging is
 * enabled. Every other method has an empty body, so calling it records nothing and has no side
 * effects.
 */
package cn.norvavio.pdf.share.analytics;

import android.os.Bundle;

public class ShareTracker {

    /**
     * Returns the holder's instance, created once when InstanceHolder is first loaded; JVM class
     * initialisation guarantees that single creation even across threads.
     */
    public static ShareTracker getInstance() {
        return InstanceHolder.instance;
    }

    public void trackEditGraphClick() {
        // Uses the one-argument log, so the event carries no parameters and is dropped while
        // ShareLogger is disabled.
        ShareLogger.log("edit_graph_click");
    }

    private static final class InstanceHolder {
        private static final ShareTracker instance = new ShareTracker();
    }

    private void trackEvent(String category, String key, String value) {
    }

    /**
     * This method and all those below it accept their arguments and return without sending
     * anything; no call from them reaches ShareLogger or StatManager.
     */
    public void trackWithLabel(int event, String label) {
    }

    public void trackWithBundle(int event, Bundle bundle) {
    }

    public void trackWithFlag(int event, boolean flag) {
    }

    public void trackAction(String action) {
    }

    public void trackAction(int action) {
    }

    public void trackActions(String... actions) {
    }

    public void trackAppLaunch() {
    }

    public void trackDetail(String detailName, String detailKey, String paramName) {
    }

    public void trackToggle(boolean open) {
    }

    public void trackSettings(boolean flag1, boolean flag2, boolean flag3, boolean flag4, int value1, int value2,
            int value3, int value4) {
    }

    public void trackScreen(int scene) {
    }

    public void trackTabChange(int from, int to) {
    }

    public void trackDialog(int dialog) {
    }

    public void trackDialogWithLabel(int label, String value) {

    }

    public void trackDialogWithBundle(int dialog, Bundle params) {
    }

    public void trackAlertItem(int event) {
    }

    public void trackDialogShown() {
    }

    public void trackSearch(String keyword) {
    }

    public void trackSearchToggle(boolean open) {
    }

    public void trackPageView(int event) {
    }

    public void trackPageViewWithBundle(int event, Bundle params) {
    }

    public void trackPageName(String filename) {
    }

    public void trackPageToggle(boolean enable) {
    }

    public void trackShareClick() {
    }

    public void trackShareItem(int shareType) {
    }

    public void trackShareItemWithBundle(int shareType, Bundle params) {
    }

    public void trackShareName(String filename) {
    }

    public void trackPurchaseClick() {
    }

    public void trackPurchaseItem(int purchaseItem) {
    }

    public void trackPurchaseName(String purchaseName) {
    }

    public void trackExportClick() {
    }

    public void trackExportItem(int itemId) {
    }

    public void trackSaveClick() {
    }

    public void trackSaveItem(int itemId) {
    }

    public void trackPrintClick() {
    }

    public void trackPrintItem(int itemId) {
    }

    public void trackEditItem(int itemId) {
    }

    public void trackOpenClick() {
    }

    public void trackOpenItem(int itemId) {
    }

    public void trackCloseClick() {
    }

    public void trackCloseItem(int itemId) {
    }

    public void trackSignInClick() {
    }

    public void trackSignInItem(int operation) {
    }

    public void trackRatingItem(int itemId) {
    }

    public void trackBannerItem(int itemId) {
    }

    public void trackTipItem(int tipId) {
    }

    public void trackPromoItem(int promoId) {
    }

    public void trackUpsellItem(int upsellId) {
    }

    public void trackRenameItem(int itemId) {
    }

    public void trackSortItem(int itemId) {
    }

    public void trackTagItem(int tagItemId) {
    }

    public void trackUndoItem(int itemId) {
    }

    public void trackVersionItem(int versionId) {
    }

    public void trackWidgetItem(int itemId) {
    }

    public void trackZoomItem(int zoomId) {
    }

    public void trackNotifyItem(int notifyId) {

    }

    public void trackZoneItem(int zoneId) {
    }

    public void track(String page) {
    }

    public void track(int event) {
    }

    public void track(int event, Bundle params) {
    }

    public void trackEvent(int event) {
    }

    public void trackEvent(int event, String label) {
    }

    public void trackClick(int event) {
    }

    public void trackSend() {
    }

    public void trackSku(String skuId) {
    }

    public void trackFontUsed(String fontName) {
    }

    public void trackPageShow(String page) {
    }

    public void trackHomeClick(int event) {
    }

    public void trackLabelClick(int event) {
    }

    public void trackRecentClick(int event) {
    }

    public void trackSearchClick(int event) {
    }

    public void trackFileEntry(int event) {
    }

    public void trackEntryEvent(int event) {
    }

    public void trackTotalEvent(int event) {
    }

    public void trackUniqueEvent(int event) {
    }

    public void trackTouch(int event) {
    }

    public void report() {
    }

    public void report(int event, String value) {
    }

    public void reportAction(int event) {
    }

    public void reportEvent(int event) {
    }

    public void sendEvent(int event) {
    }

    public void onEvent(int event) {
    }

    public void logEvent(int event) {
    }

    public void logEvent(int event, Bundle params) {
    }

    public void logImageEdit(int event) {
    }

    public void logTextEdit(int event) {
    }

    public void logPageChoose(int event) {
    }

    public void logPath(String path) {
    }

    public void logSource(String source) {
    }

    public void setSource(String source) {
    }

    public void setSource(int source) {
    }

    public void setEventCode(int code) {
    }

    public void setCurrentScreen(String screen) {
    }

    public void recordEditEntry() {
    }

    public void recordPictureEntry() {
    }

    public void recordMutable(boolean mutable) {
    }

    public void recordSaveType(int type) {
    }
}
