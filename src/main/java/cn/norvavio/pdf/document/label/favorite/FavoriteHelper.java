/*
 * Refreshes the favorites list: asks LabelManager for a label sync, which its two-second throttle
 * may skip, then queues a query that fills the given adapter.
 */
package cn.norvavio.pdf.document.label.favorite;

import android.app.Activity;

import cn.norvavio.pdf.document.fileBrowse.adapter.BaseDocumentAdapter;
import cn.norvavio.pdf.document.label.LabelManager;
import cn.norvavio.pdf.share.database.DatabaseManager;

public class FavoriteHelper {

    public static void loadFavorites(Activity context, BaseDocumentAdapter adapter) {
        LabelManager.syncLabels(context);
        DatabaseManager.getInstance(context).execute(new FavoriteQueryTask(adapter));
    }
}
