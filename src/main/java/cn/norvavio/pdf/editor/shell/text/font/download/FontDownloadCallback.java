/*
 * Receives the HTTP result of one font download and reports it to FontDownloadManager. Every
 * outcome calls onFontFinished so the queue moves on, and a success also posts the font to the
 * manager's handler thread for unzipping.
 */
package cn.norvavio.pdf.editor.shell.text.font.download;

import android.os.Message;

import cn.norvavio.pdf.editor.shell.text.font.entity.PDFFont;
import cn.norvavio.pdf.share.network.http.callback.FileCallback;

import okhttp3.Call;

import java.io.File;

class FontDownloadCallback extends FileCallback {
    final FontDownloadManager manager;
    final PDFFont font;

    FontDownloadCallback(FontDownloadManager manager, String dirPath, String fileName, PDFFont font) {
        super(dirPath, fileName);
        this.manager = manager;
        this.font = font;
    }

    @Override
    public void onProgress(float totalProgress, long bytesDone) {
        this.manager.notifyProgress(this.font, totalProgress, bytesDone);
    }

    @Override
    public void onFailure(Call call, Exception e) {
        this.manager.notifyFailed(this.font, e.getMessage());
        this.manager.onFontFinished();
    }

    @Override
    public void onError(Call call, int httpCode) {
        // The HTTP status code becomes the failure text, e.g. 404 gives "404".
        this.manager.notifyFailed(this.font, "" + httpCode);
        this.manager.onFontFinished();
    }

    @Override
    public void onSuccess(File file) {
        // onFontFinished runs before the unzip message is sent, so the next queued font can start
        // downloading while this one is still being unpacked.
        this.manager.notifyUnzipping(this.font);
        this.manager.onFontFinished();
        Message msg = this.manager.handler.obtainMessage();
        msg.getData().putParcelable("font", this.font);
        this.manager.handler.sendMessage(msg);
    }
}
