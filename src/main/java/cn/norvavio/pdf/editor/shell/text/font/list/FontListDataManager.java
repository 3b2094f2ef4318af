/*
 * Keeps the shared font list and reports it to FontListListener callbacks. refresh either loads
 * the list saved for the account and then asks the server, or goes straight to the server through
 * FontInfoRequest, with this object as the request callback. A successful reply reorders, checks
 * and replaces the list. For a signed-in user a package query is then sent for each package group;
 * otherwise listeners are told at once. Failures reach listeners as onLoadError, and the list is
 * saved whenever a listener is removed.
 */
package cn.norvavio.pdf.editor.shell.text.font.list;

import android.text.TextUtils;

import cn.norvavio.pdf.editor.shell.text.font.FontListLoader;
import cn.norvavio.pdf.editor.shell.text.font.download.FontInfoRequest;
import cn.norvavio.pdf.editor.shell.text.font.download.FontListResponse;
import cn.norvavio.pdf.editor.shell.text.font.entity.PDFFont;
import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.config.storage.AppConfigRegistry;
import cn.norvavio.pdf.share.network.http.callback.BaseRequestCallback;
import cn.norvavio.pdf.share.network.http.pdfs.apps.ResponseParser;
import cn.norvavio.pdf.user.payment.DebugConfig;

import okhttp3.Request;
import okhttp3.Call;

import pdfs.apps.base.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class FontListDataManager extends BaseRequestCallback<FontListResponse> {

    public static final FontListDataManager instance = new FontListDataManager();

    /**
     * Copy-on-write, so code iterating the list handed to onLoaded is not disturbed when the list
     * is cleared and refilled.
     */
    private final List<PDFFont> fonts = new CopyOnWriteArrayList<>();
    private final FontInfoRequest infoRequest;
    private final FontFileResolver fontStore;
    private final FontPackageIndex fontCache;

    /**
     * Set in onStart and cleared by every response callback; requestFontList skips a new query
     * while it is set.
     */
    private boolean loading;
    private List<FontListListener> listeners = new ArrayList<>();
    /**
     * Set to the number of package groups before their queries start; each PayStateCallback gets
     * this manager along with the map.
     */
    AtomicInteger pendingCount = new AtomicInteger();

    private FontListDataManager() {
        super(new ResponseParser());

        infoRequest = new FontInfoRequest();
        fontStore = new FontFileResolver();
        fontCache = new FontPackageIndex();
    }

    /**
     * If no package groups come back, listeners are notified straight away; otherwise one package
     * query per key goes out with the account email.
     */
    private synchronized void downloadMissingFonts() {
        Map missingFontGroups = fontCache.groupFontsByPackage(fonts);
        if (missingFontGroups.isEmpty()) {
            notifyListeners();
            return;
        }
        String email = UserPrefs.getInstance().getAccountEmail();
        pendingCount.set(missingFontGroups.size());
        for (String packageUrl : (Set<String>) missingFontGroups.keySet()) {
            infoRequest.downloadFile(email, packageUrl, new PayStateCallback(this, missingFontGroups, packageUrl));
        }
    }

    /**
     * Replaces the in-memory list with the one stored for this account, notifies only when that
     * list is non-empty, and always asks the server afterwards.
     */
    private void loadLocalFonts() {
        this.fonts.clear();
        String email = UserPrefs.getInstance().getAccountEmail();
        FontListLoader.Builder builder = new FontListLoader.Builder();
        builder.setDirPath(AppConfigRegistry.getInstance().getConfig().getDirPath());
        builder.setUserId(email);
        builder.setMaxRetries(Integer.MAX_VALUE);
        this.fonts.addAll(builder.build().loadFonts());
        if (!this.fonts.isEmpty()) {
            notifyListeners();
        }
        requestFontList();
    }

    /**
     * An empty list triggers a local load; a filled list is reported again without any request.
     */
    private void loadFonts() {
        if (fonts.isEmpty()) {
            loadLocalFonts();
        } else {
            notifyListeners();
        }
    }

    private void requestFontList() {
        if (loading) {
            Logger.d("FontListDataManager", "Loading font list from server...");
            return;
        }
        infoRequest.queryFontInfo(this);
    }

    final void notifyListeners() {
        for (FontListListener listener : listeners) {
            listener.onLoaded(fonts);
        }
    }

    /**
     * Removing a listener writes a copy of the current list to storage, unless the list is empty.
     */
    public void removeListener(FontListListener fontListListener) {
        listeners.remove(fontListListener);
        if (!fonts.isEmpty()) {
            saveFontList(new ArrayList<>(fonts));
        }
    }

    public static FontListDataManager getInstance() {
        return instance;
    }

    private void notifyError(String message) {
        for (FontListListener listener : listeners) {
            listener.onLoadError(message);
        }
    }

    /**
     * With forceRefresh true the request always goes to the server; otherwise the local path is
     * used when shouldRefresh allows it.
     */
    public void refresh(boolean forceRefresh) {
        if (!forceRefresh && shouldRefresh()) {
            loadFonts();
        } else {
            requestFontList();
        }
    }

    // true when the fonts can be taken from the local list first
    private boolean shouldRefresh() {
        // With the debug config off the local path is always taken; with it on, only when the font
        // directory exists and holds at least one file.
        if (!DebugConfig.getInstance().isEnabled()) {
            return true;
        }
        File dir = new File(AppConfigRegistry.getInstance().getConfig().getDirPath());
        return dir.exists() && dir.listFiles() != null && dir.listFiles().length > 0;
    }

    /**
     * Linear search by matchesName that returns the first match, or null for an empty list or no
     * match.
     */
    public PDFFont findFont(String fontName) {
        if (fonts.isEmpty()) {
            return null;
        }
        for (PDFFont font : fonts) {
            if (font.matchesName(fontName)) {
                return font;
            }
        }
        return null;
    }

    public void addListener(FontListListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onStart(Request call) {
        loading = true;
    }

    @Override
    public void onFailure(Call call, Exception e) {
        loading = false;
        Logger.d("FontListDataManager", "onFailure : " + e.getMessage());
        notifyError(e.getMessage());
    }

    @Override
    public void onError(Call call, int httpCode) {
        loading = false;
        Logger.d("FontListDataManager", "onError : " + httpCode);
        notifyError(String.valueOf(httpCode));
    }

    @Override
    public void onSuccess(FontListResponse fontListResponse) {
        loading = false;
        // Needs both a code of 200 and a non-null data list; any other reply is reported as an
        // error with its code.
        if (fontListResponse.getCode() == 200 && fontListResponse.getData() != null) {
            // Server data is passed as originF, so fonts already held locally move to its front in
            // their local order before the list is replaced.
            mergeFontLists(fontListResponse.getData(), fonts);
            fontStore.checkFontFiles(fontListResponse.getData());
            fonts.clear();
            fonts.addAll(fontListResponse.getData());

            // With no account email the package step is skipped and listeners are told at once.
            if (TextUtils.isEmpty(UserPrefs.getInstance().getAccountEmail())) {
                notifyListeners();
            } else {
                downloadMissingFonts();
            }
        } else {
            notifyError("response code = " + fontListResponse.getCode());
        }
    }

    /**
     * Builds the loader with the same directory, account and retry settings as loadLocalFonts.
     */
    private synchronized void saveFontList(ArrayList<PDFFont> fontArrayList) {
        String email = UserPrefs.getInstance().getAccountEmail();
        FontListLoader.Builder builder = new FontListLoader.Builder();
        builder.setDirPath(AppConfigRegistry.getInstance().getConfig().getDirPath());
        builder.setUserId(email);
        builder.setMaxRetries(Integer.MAX_VALUE);
        builder.build().saveFonts(fontArrayList);
    }

    /**
     * Moves the fonts of newF that are also in originF to the front of originF, keeping their order.
     * e.g: list [1,2,3,4,5]
     *      small list [3,4]
     * After merged, new list should be : [3, 4, 1, 2, 5]
     */
    private synchronized void mergeFontLists(List<PDFFont> originF, List<PDFFont> newF) {
        if (newF.isEmpty()) {
            return;
        }
        // Trace with originF [1,2,3,4,5] and newF [3,4,9]: newF becomes [9] and copy becomes
        // [3,4]; originF drops 3 and 4 and gets them back in front. Equality follows
        // PDFFont.equals, and newF is left holding only the fonts absent from originF.
        List<PDFFont> copy = new ArrayList<>(newF);
        newF.removeAll(originF);
        copy.removeAll(newF);
        originF.removeAll(copy);
        originF.addAll(0, copy);
    }

    public interface FontListListener {
        void onLoaded(List<PDFFont> data);

        void onLoadError(String msg);
    }
}
