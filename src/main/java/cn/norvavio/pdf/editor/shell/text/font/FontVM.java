/*
 * Backs the text-editing font UI, holding the observable state for the font panel, picker, size
 * stepper and download tip, and turning clicks into changes of that state. Font lists arrive from
 * the FontListDataManager singleton through onLoaded and onLoadError, after the constructor
 * registers this object; onCleared unregisters it. Buying and downloading go through
 * FontPurchaseChecker and the FontDownloadManager singleton, and package buy flags go through
 * FontPackageIndex. FontListFilter picks the document's or the page's fonts that lack a local
 * file. Several public fields are aliases of others, so a write under one name is seen under both.
 */
package cn.norvavio.pdf.editor.shell.text.font;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.view.View;

import cn.norvavio.pdf.editor.shell.text.font.download.FontDownloadManager;
import cn.norvavio.pdf.editor.shell.text.font.entity.PDFFont;
import cn.norvavio.pdf.editor.shell.text.font.list.FontListDataManager;
import cn.norvavio.pdf.editor.shell.text.font.list.FontListFilter;
import cn.norvavio.pdf.editor.shell.text.font.list.FontPackageIndex;
import cn.norvavio.pdf.editor.shell.text.font.list.FontPurchaseChecker;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.analytics.ShareTracker;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.editor.shell.text.selection.TextEditController;

import java.util.ArrayList;
import java.util.List;

public class FontVM extends ViewModel implements FontListDataManager.FontListListener {
    public final MutableLiveData<Boolean> showFontPicker = new MutableLiveData();
    public final ObservableBoolean isLoading = new ObservableBoolean();
    public final MutableLiveData<Boolean> fontPanelOpen = new MutableLiveData();
    public final ObservableBoolean canIncreaseSize = new ObservableBoolean(true);
    public final ObservableBoolean canDecreaseSize = new ObservableBoolean(true);
    public final MutableLiveData<Boolean> fontSelectionMode = new MutableLiveData();
    public final MutableLiveData<Integer> pendingFontSize = new MutableLiveData();
    public final MutableLiveData<Integer> fontSize = new MutableLiveData();
    public final MutableLiveData<String> fontName = new MutableLiveData();
    public final MutableLiveData<String> fontPath = new MutableLiveData();
    public final MutableLiveData<String> errorMessage = new MutableLiveData();
    public final ObservableBoolean hasDownloadError = new ObservableBoolean(false);
    /**
     * 8 is View.GONE, so the empty view starts hidden.
     */
    public final ObservableInt emptyViewVisibility = new ObservableInt(8);
    public final MutableLiveData<List<PDFFont>> fonts = new MutableLiveData<>();
    /**
     * Only the first onLoaded result fills availableFonts; later loads clear it.
     */
    private final ObservableBoolean firstLoad = new ObservableBoolean(true);
    public final MutableLiveData<List<PDFFont>> availableFonts = new MutableLiveData<>();
    public final MutableLiveData<List<PDFFont>> downloadableFonts = new MutableLiveData<>();
    public final MutableLiveData<List<PDFFont>> downloadedFonts = new MutableLiveData<>();
    public final MutableLiveData<Boolean> previewEnabled = new MutableLiveData();
    public final MutableLiveData<String> fontDirectory = new MutableLiveData();
    /**
     * The constructor fills this with 33 sizes, 8 to 72 in steps of 2. getCurrentFontSize,
     * findSizeIndex and the size buttons rely on it being sorted in ascending order.
     */
    public final List<Integer> fontSizes = new ArrayList();
    /** The download bar of the editor screen (the binding's tip): visibility, text, button. */
    public final ObservableInt downloadBarVisibility = new ObservableInt(View.GONE);
    public final MutableLiveData<String> downloadMessage = new MutableLiveData<>();
    public final MutableLiveData<String> downloadAction = new MutableLiveData<>();
    /** While set, a hidden keyboard does not close the editor panel. */
    public final ObservableBoolean panelLocked = new ObservableBoolean(false);
    public final MutableLiveData<Boolean> textEdited = new MutableLiveData<>();
    public final MutableLiveData<Boolean> editorVisible = new MutableLiveData<>();
    public final MutableLiveData<Integer> lineSpacing = new MutableLiveData<>();
    public final MutableLiveData<Boolean> textEditEnabled = new MutableLiveData<>();
    /**
     * The editor screen's names: the document's fonts this device lacks (first load, the check
     * result dialog) and the text box page's fonts to download (the download tip).
     */
    public final MutableLiveData<List<PDFFont>> checkResultFonts = availableFonts;
    /**
     * missingFonts is the same object as downloadableFonts, just as checkResultFonts is
     * availableFonts, so posting to either name notifies the observers of both.
     */
    public final MutableLiveData<List<PDFFont>> missingFonts = downloadableFonts;
    public final MutableLiveData<Boolean> dismissToast = new MutableLiveData<>();
    /** The font row's names: size down / size up enabled, font list shown, text colour (pendingFontSize holds the colour). */
    public final ObservableBoolean selected = canDecreaseSize;
    public final ObservableBoolean visible = canIncreaseSize;
    public final ObservableBoolean enabled = new ObservableBoolean(true);
    /**
     * pendingFontColor is the same object as pendingFontSize. Likewise selected and visible are
     * canDecreaseSize and canIncreaseSize, so the size buttons' state and these row flags always
     * change together.
     */
    public final MutableLiveData<Integer> pendingFontColor = pendingFontSize;
    private boolean fontChanged;
    private final FontPurchaseChecker downloadChecker = new FontPurchaseChecker();
    private final FontPackageIndex packageIndex = new FontPackageIndex();
    private final FontListFilter fontListFilter = new FontListFilter();

    public FontVM() {
        for (int i = 0; i < 33; i++) {
            this.fontSizes.add(Integer.valueOf((i * 2) + 8));
        }
        // postValue rather than setValue delivers the value to observers on a later pass of the
        // main thread, not during construction.
        this.fontDirectory.postValue(UserPrefs.getInstance().getAccountEmail());
        this.previewEnabled.setValue(Boolean.valueOf(true));
        // This registration is undone in onCleared; without that, the singleton would keep calling
        // a cleared view model.
        FontListDataManager.getInstance().addListener(this);
    }

    private float getCurrentFontSize() {
        Integer size = this.fontSize.getValue();
        // Clamps the current size into the list's range, so a null size reads as 8 and 90 would
        // read as 72.
        Integer fontSize = (size == null || size.intValue() < this.fontSizes.get(0).intValue()) ? this.fontSizes.get(0) : (size.intValue() > this.fontSizes.get(this.fontSizes.size() - 1).intValue() ? this.fontSizes.get(this.fontSizes.size() - 1) : size);
        return (float) fontSize.intValue();
    }

    @Override
    protected void onCleared() {
        FontListDataManager.getInstance().removeListener(this);
    }

    public void onFontButtonClicked() {
        if (isFontSelectionMode()) {
            setFontSelectionMode(false);
        } else {
            this.showFontPicker.setValue(Boolean.valueOf(true));
        }
    }

    public void useFont(PDFFont font) {
        this.downloadChecker.handleFontSelected(font);
    }

    public void showFontPanel() {
        ShareTracker.getInstance().trackEvent(128);
        this.fontPanelOpen.setValue(Boolean.valueOf(true));
        // enabled follows the panel: it is set true on open and false in hideFontPanel.
        this.enabled.set(true);
        setFontSelectionMode(false);
    }

    public void hideFontPanel() {
        ShareTracker.getInstance().trackEvent(129);
        this.fontPanelOpen.setValue(Boolean.valueOf(false));
        this.enabled.set(false);
    }

    public void onFontPanelOpenClicked() {
        showFontPanel();
    }

    public void onCheckMarkClicked() {
        showFontPanel();
    }

    /** The download tip's button: cancels a running download, else closes the tip. */
    public void onTipActionClick() {
        cancelDownloads();
        this.downloadBarVisibility.set(View.GONE);
    }

    public void setFontListExpanded(boolean expanded) {
        setFontSelectionMode(expanded);
    }

    public void setFontChanged(boolean changed) {
        this.fontChanged = changed;
    }

    public boolean isFontChanged() {
        return fontChanged;
    }

    /**
     * A text box was opened: its page's fonts are sorted into downloaded and downloadable (the
     * download tip offers the latter).
     */
    public void bindTextObject(TextEditController controller) {
        if (controller != null) {
            loadFontsForPage(controller);
        }
    }

    /**
     * A font package was bought in the store: its fonts are marked bought and, with download,
     * queued for download.
     */
    public void applyFont(String packageId, boolean download) {
        // The package is marked bought even when download is false. setPackageBought does nothing
        // while no font list has loaded.
        setPackageBought(packageId, true);
        List<PDFFont> all = this.fonts.getValue();
        if (!download || all == null || packageId == null) {
            return;
        }
        for (PDFFont font : all) {
            // Only fonts whose selected package is this one and that are not yet loaded are
            // enqueued.
            if (font.getSelectedPackage() != null && packageId.equals(font.getSelectedPackage().getId())
                    && !font.isLoaded()) {
                FontDownloadManager.getInstance().enqueue(font);
            }
        }
    }

    public void closeFontPanel() {
        ShareTracker.getInstance().trackEvent(132);
        hideFontPanel();
    }

    public void onSizeUpClicked() {
        ShareTracker.getInstance().trackEvent(130);
        int index = findSizeIndex(getCurrentFontSize());
        // The flag is computed from the index before the step, so it tells whether the new size
        // still has a larger one. From 68 (index 30) the size becomes 70 and the flag stays true;
        // from 70 (index 31) it becomes 72 and the flag turns false.
        boolean z = index < this.fontSizes.size() - 2;
        this.canIncreaseSize.set(z);
        this.fontSize.setValue(Integer.valueOf(index >= this.fontSizes.size() - 1 ? this.fontSizes.get(this.fontSizes.size() - 1).intValue() : this.fontSizes.get(index + 1).intValue()));
        this.canDecreaseSize.set(true);
        ToastUtil.showShort(BaseApplication.getInstance().getApplicationContext(), String.valueOf(this.fontSize.getValue()));
    }

    public void onSizeDownClicked() {
        ShareTracker.getInstance().trackEvent(131);
        int index = findSizeIndex(getCurrentFontSize());
        // From 12 (index 2) the size becomes 10 and the flag stays true. From 10 (index 1) it
        // becomes 8 and the flag turns false, and at 8 (index 0) it stays 8.
        boolean z = index > 1;
        this.canDecreaseSize.set(z);
        this.fontSize.setValue(Integer.valueOf(z ? this.fontSizes.get(index - 1).intValue() : this.fontSizes.get(0).intValue()));
        this.canIncreaseSize.set(true);
        ToastUtil.showShort(BaseApplication.getInstance().getApplicationContext(), String.valueOf(this.fontSize.getValue()));
    }

    /**
     * Binary search over fontSizes. A size within 0.5 of an entry returns that entry's index;
     * otherwise it returns the index of the next larger entry, capped at the last index. For 13
     * the search ends with left at 3 and returns the index of 14; for 100 it returns 32.
     */
    public int findSizeIndex(float currentSize) {
        int left = 0;
        int right = this.fontSizes.size() - 1;
        int result = right;
        while (left <= right) {
            int mid = (left + right) >>> 1;
            if (!(Math.abs(this.fontSizes.get(mid).intValue() - currentSize) > 0.5f)) {
                return mid;
            }
            if (((float) this.fontSizes.get(mid).intValue()) < currentSize) {
                left = mid + 1;
            } else {
                right = mid - 1;
            }
        }
        return left <= result ? left : result;
    }

    public void setPackageBought(String packageId, boolean buy) {
        if (this.fonts.getValue() != null) {
            this.packageIndex.updatePackageStatus(this.fonts.getValue(), packageId, buy);
        }
    }

    @Override
    public void onLoaded(List<PDFFont> fonts) {
        if (fonts != null) {
            this.fonts.postValue(fonts);
            // On the first load, availableFonts gets the document's fonts that have no valid local
            // file, and every later load posts null. firstLoad is cleared even when fonts is null.
            if (this.firstLoad.get()) {
                this.availableFonts.postValue(this.fontListFilter.filterByInstalled(fonts));
            } else {
                this.availableFonts.postValue(null);
            }
        }
        this.firstLoad.set(false);
    }

    @Override
    public void onLoadError(String error) {
        this.hasDownloadError.set(true);
    }

    public void setFontSelectionMode(boolean selection) {
        // A null mode counts as false, so passing false leaves it null. A value equal to the
        // current one is not set again, so observers only hear real changes.
        if (this.fontSelectionMode.getValue() == null) {
            if (selection) {
                this.fontSelectionMode.setValue(Boolean.valueOf(true));
            }
        } else if (!this.fontSelectionMode.getValue().equals(Boolean.valueOf(selection))) {
            this.fontSelectionMode.setValue(Boolean.valueOf(selection));
        }
    }

    public boolean isFontSelectionMode() {
        if (this.fontSelectionMode.getValue() == null) {
            return false;
        }
        return this.fontSelectionMode.getValue().booleanValue();
    }

    public void loadFontsForPage(TextEditController controller) {
        // Nothing happens before a font list has loaded.
        if (this.fonts.getValue() != null && !this.fonts.getValue().isEmpty()) {
            List<PDFFont> availableFonts = this.fontListFilter.filterByPage(controller, this.fonts.getValue());
            List<PDFFont> available = new ArrayList<>();
            List<PDFFont> downloadable = new ArrayList<>();
            for (PDFFont font : availableFonts) {
                // Fonts already queued for download go to downloadedFonts and the rest to
                // downloadableFonts. An empty group is not posted, so that LiveData keeps its
                // previous value.
                if (FontDownloadManager.getInstance().isQueued(font)) {
                    available.add(font);
                } else {
                    downloadable.add(font);
                }
            }
            if (!available.isEmpty()) {
                this.downloadedFonts.postValue(available);
            }
            if (!downloadable.isEmpty()) {
                this.downloadableFonts.postValue(downloadable);
            }
        }
    }

    public boolean hasFontsToDownload(List<PDFFont> fonts) {
        return this.downloadChecker.hasPendingDownloads(fonts);
    }

    public void refreshFonts(boolean loadImg) {
        // The error flag is cleared before asking for a reload, so onLoadError can raise it again
        // if the reload fails.
        this.hasDownloadError.set(false);
        FontListDataManager.getInstance().refresh(loadImg);
    }

    public void cancelDownloads() {
        FontDownloadManager.getInstance().cancelAll();
    }

    public void setDownloadListener(FontPurchaseChecker.PurchaseListener listener) {
        this.downloadChecker.setListener(listener);
    }
}
