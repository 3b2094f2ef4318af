/*
 * Applies one package's pay-state answer to the fonts grouped under that package and counts down
 * FontListDataManager's pendingCount. Listeners are notified once the last outstanding query has
 * returned, whether it succeeded or failed.
 */
package cn.norvavio.pdf.editor.shell.text.font.list;

import android.util.Log;

import cn.norvavio.pdf.editor.shell.text.font.entity.PDFFont;
import cn.norvavio.pdf.user.login2.PayApi;

import java.util.List;

import okhttp3.Call;
import java.util.Map;

import pdfs.apps.base.log.Logger;

class PayStateCallback implements PayApi.FontPermitCallback {
    final FontListDataManager refreshHub;
    final Map fontsByPackage;
    final String packageId;

    PayStateCallback(FontListDataManager hub, Map fontsByPackageMap, String packageId) {
        this.refreshHub = hub;
        this.fontsByPackage = fontsByPackageMap;
        this.packageId = packageId;
    }

    @Override
    public void onPermitResult(long beginTime, boolean isTry) {
        List<PDFFont> pack = (List) this.fontsByPackage.get(this.packageId);

        // A package id absent from the map returns here, before the count is lowered.
        if (pack == null) {
            return;
        }

        for (PDFFont font : pack) {
            // Only fonts not yet bought take isTry, so this method never sets a bought font back
            // to false.
            if (!font.isBuy()) {
                font.setBuy(isTry);
            }
        }

        // decrementAndGet is atomic, so when callbacks run on different threads, only the one that
        // brings the count to zero notifies.
        if (this.refreshHub.pendingCount.decrementAndGet() == 0) {
            this.refreshHub.notifyListeners();
        }
        Log.d("FontTrace", "====================refresh pay state===================");
    }

    @Override
    public void onFailure(Call call, int errorCode) {
        Logger.debug("FontListDataManager", "load font pay state error : errorCode = "
                + errorCode + " packageId = " + this.packageId);
        // A failed query counts as answered, so the list is still shown once all have come back.
        if (this.refreshHub.pendingCount.decrementAndGet() == 0) {
            this.refreshHub.notifyListeners();
        }
    }
}
