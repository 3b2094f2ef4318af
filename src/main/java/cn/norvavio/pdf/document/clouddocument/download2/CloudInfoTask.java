package cn.norvavio.pdf.document.clouddocument.download2;

import android.os.AsyncTask;

import c.c.a.e.f.v;
import c.c.a.h_2;

/**
 * Fetches the v for the path in params[0] off the main thread. An h_2 failure leaves the result
 * null and sends the exception to onError instead of onSuccess.
 */
public class CloudInfoTask extends AsyncTask<String, Void, v> {

    // Error
    private Exception error;
    private final c.c.a.e.a_2 client;
    private final CloudInfoCallback listener;

    public CloudInfoTask(c.c.a.e.a_2 client, CloudInfoCallback listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(v result) {
        super.onPostExecute(result);

        if (error != null) {
            listener.onError(error);
        } else {
            // Done!
            listener.onSuccess(result);
        }
    }

    @Override
    protected v doInBackground(String... params) {
        try {
            v accountInfo = client.a().b(params[0]);
            return accountInfo;

        } catch (h_2 e) {
            error = e;
        }

        return null;
    }

    public interface CloudInfoCallback {
        void onSuccess(v result);

        void onError(Exception e);
    }
}
