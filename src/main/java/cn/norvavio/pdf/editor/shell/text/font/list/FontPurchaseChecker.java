/*
 * Decides what happens when the user picks a font or when a set of fonts needs files. It looks at
 * the local file, the download queue, the free and bought flags, a debug switch and the login
 * session. It then either enqueues downloads itself or reports the outcome through
 * PurchaseListener. Without a listener the checks and enqueues still run but nothing is reported.
 */
package cn.norvavio.pdf.editor.shell.text.font.list;

import android.text.TextUtils;

import cn.norvavio.pdf.editor.shell.text.font.download.FontDownloadManager;
import cn.norvavio.pdf.editor.shell.text.font.entity.PDFFont;
import cn.norvavio.pdf.editor.shell.text.font.entity.PDFFontPackage;
import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.user.payment.DebugConfig;

import java.util.ArrayList;
import java.util.List;

public class FontPurchaseChecker {
    private final FontFileResolver fileResolver = new FontFileResolver();

    public interface PurchaseListener {
        void onCheckFailed(String funcKey);

        void onFontDownloadNeeded(PDFFont font);

        void onFontUsable(PDFFont font);

        void onPackageSelectionNeeded(PDFFont font);

        void onPurchaseRequired(PDFFont font, List<PDFFontPackage> packages);
    }

    private PurchaseListener dListener;

    public void setListener(PurchaseListener listener) {
        this.dListener = listener;
    }

    public boolean hasPendingDownloads(List<PDFFont> fonts) {
        boolean hasPurchasable = false;
        for (PDFFont font : fonts) {
            // Fonts with a valid file or already queued are skipped. Free or bought ones are
            // enqueued here, and any other font makes the result true, meaning some fonts still
            // need buying.
            if (this.fileResolver.resolveFontFile(font) == null
                    && !FontDownloadManager.getInstance().isQueued(font)) {
                if ((font.isFree() || font.isBuy())) {
                    FontDownloadManager.getInstance().enqueue(font);
                } else {
                    hasPurchasable = true;
                }
            }
        }
        return hasPurchasable;
    }

    public void handleFontSelected(PDFFont font) {
        if (!FontDownloadManager.getInstance().isQueued(font)) {
            // The checks run in order and the first one that claims the font ends the handling:
            // free fonts, then the debug switch, then login, bought flag and packages. A font
            // already in the download queue is ignored.
            if (!handleDownloadableFont(font) && !handleDebugFont(font)) {
                // checkPurchasedPackages returns true only when the file is already present, so
                // this chain reports onFontDownloadNeeded only for a font with a valid local file.
                if (checkUserLoggedIn() && checkFontAvailable(font) && checkPurchasedPackages(font) && this.dListener != null) {
                    this.dListener.onFontDownloadNeeded(font);
                }
            }
        }
    }

    private boolean handleDownloadableFont(PDFFont font) {
        if (!font.isFree()) {
            return false;
        }
        // A free font with a valid file is reported through onFontDownloadNeeded and one without
        // through onFontUsable; either way the font is claimed.
        if (this.fileResolver.resolveFontFile(font) != null) {
            if (this.dListener != null) {
                this.dListener.onFontDownloadNeeded(font);
            }
        } else if (this.dListener != null) {
            this.dListener.onFontUsable(font);
        }
        return true;
    }

    private boolean handleDebugFont(PDFFont font) {
        if (!DebugConfig.getInstance().isEnabled(DebugConfig.DebugType.DEBUG_FONT)) {
            return false;
        }
        if (this.fileResolver.resolveFontFile(font) != null) {
            if (this.dListener != null) {
                this.dListener.onFontDownloadNeeded(font);
            }
        } else {
            // With the debug switch on, a missing file is enqueued with the first package
            // selected, skipping the login and purchase checks.
            font.setSelectedPackageIndex(0);
            FontDownloadManager.getInstance().enqueue(font);
        }
        return true;
    }

    private boolean checkUserLoggedIn() {
        if (!TextUtils.isEmpty(UserPrefs.getInstance().getSessionId())) {
            return true;
        }
        if (this.dListener != null) {
            this.dListener.onCheckFailed("fuc_font");
        }
        return false;
    }

    private boolean checkFontAvailable(PDFFont font) {
        if (font.isBuy()) {
            return true;
        }
        if (this.dListener != null) {
            this.dListener.onCheckFailed("fuc_font");
        }
        return false;
    }

    private boolean checkPurchasedPackages(PDFFont font) {
        if (this.fileResolver.resolveFontFile(font) != null) {
            return true;
        }
        List<PDFFontPackage> buyPackages = new ArrayList();
        for (PDFFontPackage fontPackage : font.getPackages()) {
            if (fontPackage.isBuy()) {
                buyPackages.add(fontPackage);
            }
        }
        // With two or more bought packages, the font and those packages go to onPurchaseRequired;
        // with one or none, onPackageSelectionNeeded is called.
        if (buyPackages.size() > 1) {
            if (this.dListener != null) {
                this.dListener.onPurchaseRequired(font, buyPackages);
            }
        } else if (this.dListener != null) {
            this.dListener.onPackageSelectionNeeded(font);
        }
        return false;
    }
}
