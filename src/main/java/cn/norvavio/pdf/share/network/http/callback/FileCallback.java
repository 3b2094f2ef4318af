/*
 * Writes a 2xx response body to disk for an enqueued request. RequestCall runs parseResponse on an
 * OkHttp thread, which streams the body in 8 KB chunks into the target file. The returned File
 * reaches onSuccess on the main thread, and any IOException thrown here reaches onFailure instead.
 */
package cn.norvavio.pdf.share.network.http.callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Saves the response body as fileName under dirPath and gives the file to onSuccess. onProgress
 * reports the share written so far (0..1) and the bytes written, on the download thread.
 */
public abstract class FileCallback extends BaseCallback<File> {
    private final String dirPath;
    private final String fileName;

    public FileCallback(String dirPath, String fileName) {
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public void onProgress(float totalProgress, long bytesDone) {
    }

    @Override
    public File parseResponse(Response response) throws IOException {
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("empty body");
        }
        File dir = new File(dirPath);
        // Checking exists first matters, since mkdirs returns false for a folder that is already
        // there.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, fileName);
        // This is -1 when the length is unknown; progress then stays 0 while bytesDone still
        // grows. With 16384 bytes, the first full read reports 0.5.
        long total = body.contentLength();
        long done = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                onProgress(total > 0 ? done * 1f / total : 0f, done);
            }
            out.flush();
        }
        return file;
    }
}
