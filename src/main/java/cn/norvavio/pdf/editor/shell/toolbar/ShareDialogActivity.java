/*
 * Fills the share intent with a text built from a fixed app link and a subject containing the
 * source file's name, formatting both with the default locale; with no source file the intent is
 * left unchanged.
 */
package cn.norvavio.pdf.editor.shell.toolbar;

import android.content.Intent;

import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.share.ui.activity.BaseShareActionActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.Locale;

@Route(path = "/pdf/toolbar/ShareDialogActivity")
public class ShareDialogActivity extends BaseShareActionActivity {
    @Override
    public void onShareIntentReady(Intent shareIntent) {
        // sourceFile is inherited; without it neither the text nor the subject is added.
        if (sourceFile == null) {
            return;
        }
        String appLink = "https://play.google.com/store/apps/details?id=com.example.app";
        String shareContent = String.format(Locale.getDefault(), getString(R.string.pdf_document_share_conent), appLink);
        String shareTitle = String.format(Locale.getDefault(), getString(R.string.pdf_document_share_title), sourceFile.getName());
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
    }
}
