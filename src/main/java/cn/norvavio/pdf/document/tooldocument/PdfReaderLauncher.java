/*
 * Opens a chosen PDF in the reader screen through ARouter, with extras that tell the reader which
 * tool module to start. A lazily created singleton offers two launch methods that differ only in
 * the module flags they pass, and openFileByTool picks one of them from the tool name. Both use
 * SINGLE_TOP, so a reader already on top of the stack is reused instead of stacked again.
 */
package cn.norvavio.pdf.document.tooldocument;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.norvavio.pdf.document.R;

import java.io.File;

public class PdfReaderLauncher {

    private static volatile PdfReaderLauncher instance;

    /**
     * Double-checked locking: the volatile field makes other threads see a fully built instance,
     * and the second null check inside the lock stops two threads from both creating one.
     */
    public static PdfReaderLauncher getInstance() {
        if (instance == null) {
            synchronized (PdfReaderLauncher.class) {
                if (instance == null) {
                    instance = new PdfReaderLauncher();

                }
            }
        }
        return instance;
    }

    /**
     * Asks the reader to open its picture-conversion module, and uses the File only for its path.
     */
    public void openReaderForFile(Context context, File file, boolean shouldFinishActivity) {
        ARouter.getInstance().build("/reader/PDFReader").withTransition(R.anim.push_left_in, R.anim.push_left_out)
                .withString("FILEPATH", file.getPath())
                .withBoolean("should_open_convert_pic_module", true)
                .withBoolean("should_finish_activity", shouldFinishActivity)
                .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(context);
    }

    /**
     * Asks the reader to open its compress module and sets the compress flag as well.
     */
    public void openReaderForPath(Context context, String path, boolean shouldFinishActivity) {
        ARouter.getInstance().build("/reader/PDFReader").withTransition(R.anim.push_left_in, R.anim.push_left_out)
                .withString("FILEPATH", path)
                .withBoolean("should_open_compress_module", true)
                .withBoolean("should_open_compress_flag", true)
                .withBoolean("should_finish_activity", shouldFinishActivity)
                .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(context);
    }

    public void openFileByTool(String toolDocument, Context context, File file) {
        // "FaceToFaceSend" and unknown names launch nothing, and a null toolDocument throws
        // NullPointerException when the switch runs, so callers must pass the extra they were
        // started with.
        switch (toolDocument) {
            case "FileCompressor":
                openReaderForPath(context, file.getPath(), true);
                break;
            case "FaceToFaceSend":
                break;
            case "PDFToImage":
                openReaderForFile(context, file, true);
                break;
            default:
                break;
        }
    }
}
