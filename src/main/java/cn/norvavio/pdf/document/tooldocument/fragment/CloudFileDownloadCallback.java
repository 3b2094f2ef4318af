/*
 * Callback that, once a cloud file is available locally, opens it in the reader with the owning
 * fragment's tool type.
 */
package cn.norvavio.pdf.document.tooldocument.fragment;

import cn.norvavio.pdf.document.clouddocument.download.DownloadFileCallback;
import cn.norvavio.pdf.document.tooldocument.PdfReaderLauncher;

import java.io.File;

class CloudFileDownloadCallback implements DownloadFileCallback {

    final ToolCloudDocumentFragment fragment;

    CloudFileDownloadCallback(ToolCloudDocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void openOrToolFile(String path) {
        // The tool type and activity are read from the fragment at call time, not when the
        // callback is built.
        PdfReaderLauncher.getInstance().openFileByTool(fragment.toolDocumentType, fragment.getActivity(), new File(path));
    }
}
