/*
 * Browses external storage by reusing the phone browser activity with an ExternalAdapter, its own
 * starting path, breadcrumb text and title. setBindLayout fills any of these still unset and sets
 * the path and adapter before the superclass setup. It then writes the text and title and
 * registers a listener that closes the screen when removable storage goes away; onDestroy
 * unregisters that listener.
 */
package cn.norvavio.pdf.document.fileBrowse.externalDocument;

import android.content.Context;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.fileBrowse.phoneDocument.PhoneDocumentActivity;
import cn.norvavio.pdf.share.external.ExternalBroadcastManager;
import cn.norvavio.pdf.share.external.listener.ShareCallback;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.File;
import java.util.List;

import pdfs.apps.base.log.Logger;

@Route(path = "/document/external/activity")
public class ExternalDocumentActivity extends PhoneDocumentActivity {

    private static final String TAG = "ExternalDocumentActivity";

    private ShareCallback storageListener;

    private String title;

    private String firstPath;

    public static void launch(Context context) {
        ARouter.getInstance().build("/document/external/activity").navigation(context);
    }

    /**
     * Choose mode travels as an intent extra that setBindLayout reads and passes to the adapter.
     */
    public static void launchChooseMode(Context context) {
        ARouter.getInstance().build("/document/external/activity").withBoolean("all_document_choose_mode", true).navigation(context);
    }

    // Uses the only root without its trailing separator, otherwise a virtual root
    private String getDefaultPath() {
        List<String> rootFiles = getRootFiles();
        // For a single root "/storage/X/" the trailing separator is cut, giving "/storage/X"; zero
        // or several roots give "/ROOT".
        if (rootFiles.size() == 1) {
            String str = rootFiles.get(0);
            if (str == null || !str.endsWith(File.separator)) {
                return str;
            }
            return str.substring(0, str.length() - 1);
        }
        return "/ROOT";
    }

    private void registerStorageListener() {
        this.storageListener = new RemovableStorageListener(this);
        ExternalBroadcastManager.addListener(this.storageListener);
    }

    /**
     * Values set here before setBindLayout runs override its defaults, since it fills only fields
     * that are still null.
     */
    public void setFirstPath(String str) {
        this.firstPath = str;
    }

    public void setTitle2(String str) {
        this.title = str;
    }

    @Override
    protected void onDestroy() {
        ExternalBroadcastManager.removeListener(this.storageListener);
        Logger.debug(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    protected void setBindLayout() {
        // Each default applies only to a null field, so a currentPath already set is kept.
        if (this.firstPath == null) {
            this.firstPath = "Sdcard";
        }
        if (this.title == null) {
            this.title = getResources().getString(R.string.home_sdcard);
        }
        if (this.currentPath == null) {
            this.currentPath = getDefaultPath();
        }
        boolean booleanExtra = getIntent().getBooleanExtra("all_document_choose_mode", false);
        setCurrentPath(this.currentPath);
        setAdapter(new ExternalAdapter(this, booleanExtra));
        // The breadcrumb text and toolbar title are written after the superclass setup, because
        // findViewById finds only views already in the content view.
        super.setBindLayout();
        ((TextView) findViewById(R.id.first_path_text)).setText(this.firstPath);
        ((KSToolbar) findViewById(R.id.toolbar)).setTitle(this.title);
        registerStorageListener();
    }
}
