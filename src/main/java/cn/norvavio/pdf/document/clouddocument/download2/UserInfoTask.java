package cn.norvavio.pdf.document.clouddocument.download2;

import android.os.AsyncTask;

import c.c.a.h_2;

/**
 * Fetches c_2 through client.b().a() off the main thread. On an h_2 failure the result is null and
 * the exception goes to onError, so onSuccess never gets null from that path.
 */
public class UserInfoTask extends AsyncTask<Void, Void, c.c.a.e.j.c_2> {

    // Error
    private Exception error;
    private final c.c.a.e.a_2 client;
    private final UserInfoCallback listener;

    public UserInfoTask(c.c.a.e.a_2 client, UserInfoCallback listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(c.c.a.e.j.c_2 result) {
        super.onPostExecute(result);

        if (error != null) {
            listener.onError(error);
        } else {
            // Done!
            listener.onSuccess(result);
        }
    }

    @Override
    protected c.c.a.e.j.c_2 doInBackground(Void... params) {
        try {
            c.c.a.e.j.c_2 accountInfo = client.b().a();
            return accountInfo;
        } catch (h_2 e) {
            error = e;
        }
        return null;
    }

    public interface UserInfoCallback {
        void onSuccess(c.c.a.e.j.c_2 result);

        void onError(Exception e);
    }
}
