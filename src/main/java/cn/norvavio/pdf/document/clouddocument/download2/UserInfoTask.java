package cn.norvavio.pdf.document.clouddocument.download2;

import android.os.AsyncTask;

import com.dropbox.core.DbxException;

/**
 * Fetches the FullAccount through client.users().getCurrentAccount() off the main thread. On a
 * DbxException the result is null and the exception goes to onError, so onSuccess never gets null
 * from that path.
 */
public class UserInfoTask extends AsyncTask<Void, Void, com.dropbox.core.v2.users.FullAccount> {

    // Error
    private Exception error;
    private final com.dropbox.core.v2.DbxClientV2 client;
    private final UserInfoCallback listener;

    public UserInfoTask(com.dropbox.core.v2.DbxClientV2 client, UserInfoCallback listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(com.dropbox.core.v2.users.FullAccount result) {
        super.onPostExecute(result);

        if (error != null) {
            listener.onError(error);
        } else {
            // Done!
            listener.onSuccess(result);
        }
    }

    @Override
    protected com.dropbox.core.v2.users.FullAccount doInBackground(Void... params) {
        try {
            com.dropbox.core.v2.users.FullAccount accountInfo = client.users().getCurrentAccount();
            return accountInfo;
        } catch (DbxException e) {
            error = e;
        }
        return null;
    }

    public interface UserInfoCallback {
        void onSuccess(com.dropbox.core.v2.users.FullAccount result);

        void onError(Exception e);
    }
}
