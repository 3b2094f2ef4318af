package cn.norvavio.pdf.document.fileBrowse.allDocument;

import android.app.Activity;
import android.content.Intent;

import cn.norvavio.pdf.share.ui.activity.BaseActivity;

/**
 * Base of the file browser screens. In choose mode a document picked on the search screen
 * (request 99) is handed back to the caller, and the screen closes.
 */
public abstract class DocumentActivity extends BaseActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99 && resultCode == Activity.RESULT_OK
                && getIntent().getBooleanExtra("all_document_choose_mode", false)) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
}
