/*
 * Reacts to the saved file's path once a save finishes: the dialog is shown at 100% and closed,
 * and the result is opened only if the fragment is attached and resumed. Inside RalvaLorAct the
 * reader reopens the new file, announces it by local broadcast and goes back. A null path there
 * means the file is still uploading, so the activity finishes. Any other host launches the reader
 * on the path and finishes.
 */
package cn.norvavio.pdf.editor.shell.save;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.norvavio.pdf.editor.RalvaLorAct;
import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.share.util.ReaderLauncher;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.viewer.BasePDFReader;

import java.io.File;

class SavePathObserver implements Observer<String> {
    final SaveAsFragment fragment;

    SavePathObserver(SaveAsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(String filePath) {
        this.fragment.saveDialog.updateProgress(100);
        this.fragment.saveDialog.dismiss();
        if (this.fragment.getActivity() != null) {
            // If the fragment is not resumed, the result is dropped and nothing here handles it
            // later.
            if (this.fragment.resumed) {
                if (this.fragment.getActivity() instanceof RalvaLorAct) {
                    BasePDFReader pdfReader = (BasePDFReader) this.fragment.getActivity();
                    if (filePath != null) {
                        File file = new File(filePath);
                        pdfReader.reopenDocument(filePath);
                        // The local broadcast carries the absolute path under FILEPATH, so
                        // in-process receivers for that action can act on the saved file.
                        LocalBroadcastManager.getInstance(pdfReader)
                                .sendBroadcast(new Intent().setAction("local_broadcast_estimate_compress_key").putExtra("FILEPATH", file.getAbsolutePath()));
                        ToastUtil.showShort(this.fragment.getContext(), file.getName());
                        this.fragment.getActivity().onBackPressed();
                    } else {
                        ToastUtil.showShort(this.fragment.getContext(), R.string.public_upload_file_notify_title_uploading);
                        this.fragment.getActivity().finish();
                    }
                } else {
                    // Passes on the new_from_key extra from the intent that started this host.
                    ReaderLauncher.openPdfReader(this.fragment.getActivity(), filePath, true, this.fragment.getActivity().getIntent().getStringExtra("new_from_key"));
                    this.fragment.getActivity().finish();
                }
            }
        }
    }
}
