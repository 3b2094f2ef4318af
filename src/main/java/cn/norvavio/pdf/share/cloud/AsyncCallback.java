package cn.norvavio.pdf.share.cloud;

import android.content.Context;
import android.widget.Toast;

import com.onedrive.sdk.concurrency.ICallback;
import com.onedrive.sdk.core.ClientException;

/**
 * OneDrive callback with a context: onSuccess on success; onFailure shows the error as a toast
 * (subclasses call super after their own handling).
 */
public abstract class AsyncCallback<T> implements ICallback<T> {
    protected final Context context;

    public AsyncCallback(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(T result);

    public void onFailure(ClientException error) {
        if (context != null && error != null) {
            Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void success(T result) {
        onSuccess(result);
    }

    @Override
    public final void failure(ClientException ex) {
        onFailure(ex);
    }
}
