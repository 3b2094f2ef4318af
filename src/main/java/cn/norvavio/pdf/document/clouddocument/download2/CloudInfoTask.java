package cn.norvavio.pdf.document.clouddocument.download2;

import android.os.AsyncTask;

import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.DbxException;

/**
 * Fetches the ListFolderResult for the path in params[0] off the main thread. A DbxException
 * leaves the result null and sends the exception to onError instead of onSuccess.
 */
public class CloudInfoTask extends AsyncTask<String, Void, ListFolderResult> {

    // Error
    private Exception error;
    private final com.dropbox.core.v2.DbxClientV2 client;
    private final CloudInfoCallback listener;

    public CloudInfoTask(com.dropbox.core.v2.DbxClientV2 client, CloudInfoCallback listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(ListFolderResult result) {
        super.onPostExecute(result);

        if (error != null) {
            listener.onError(error);
        } else {
            // Done!
            listener.onSuccess(result);
        }
    }

    @Override
    protected ListFolderResult doInBackground(String... params) {
        try {
            ListFolderResult accountInfo = client.files().listFolder(params[0]);
            return accountInfo;

        } catch (DbxException e) {
            error = e;
        }

        return null;
    }

    public interface CloudInfoCallback {
        void onSuccess(ListFolderResult result);

        void onError(Exception e);
    }
}
