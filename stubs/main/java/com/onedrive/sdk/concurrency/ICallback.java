/* Stand-in for the OneDrive SDK (not served): called members only. Sign-in always succeeds into an
 * in-memory drive (OneDriveClient.STORE) that tests may fill; nothing leaves this machine. */
package com.onedrive.sdk.concurrency;

import com.onedrive.sdk.core.ClientException;

public interface ICallback<T> {
    void success(T result);

    void failure(ClientException ex);
}
