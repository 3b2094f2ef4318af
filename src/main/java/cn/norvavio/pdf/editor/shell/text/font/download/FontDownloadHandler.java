/*
 * Runs on the manager's zip HandlerThread. It takes the font from the message bundle, unpacks the
 * downloaded zip from the config directory, reports the font installed and then deletes the
 * archive.
 */
package cn.norvavio.pdf.editor.shell.text.font.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.norvavio.pdf.editor.shell.text.font.entity.PDFFont;
import cn.norvavio.pdf.share.config.storage.AppConfigRegistry;

import pdfs.apps.common.util.FileSizeFormatter;

import java.io.File;

class FontDownloadHandler extends Handler {
    final FontDownloadManager manager;

    FontDownloadHandler(FontDownloadManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        PDFFont font = msg.getData().getParcelable("font");
        if (font != null) {
            String zipFileName = font.getZipFileName();
            try {
                if (zipFileName == null) {
                    this.manager.notifyFailed(font, "unsupported font suffix");
                } else {
                    // Same directory and zip name that startDownload handed to
                    // FontDownloadCallback.
                    String path = AppConfigRegistry.getInstance().getConfig().getDirPath() + File.separator + zipFileName;
                    // Unzipping comes first: if it throws, notifyInstalled and the delete are
                    // skipped, the zip stays on disk, and the catch reports "unzip fail".
                    FontDownloadManager.access$6700(this.manager, path);
                    this.manager.notifyInstalled(font);
                    FileSizeFormatter.deleteFile(path);
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.manager.notifyFailed(font, "unzip fail");
            }
        }
    }
}
