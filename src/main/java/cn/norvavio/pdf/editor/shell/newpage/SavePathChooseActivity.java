/*
 * Screen where a newly created PDF is saved. onCreate reads the path that OpenPathChooserRunnable
 * put in the intent, opens that file and stores the document in DocumentSession. initView shows
 * SaveAsFragment inside the fragment container. Leaving with the back button releases AppSession
 * after the normal back handling.
 */
package cn.norvavio.pdf.editor.shell.newpage;

import android.os.Bundle;
import android.text.TextUtils;

import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.editor.shell.save.SaveAsFragment;
import cn.norvavio.pdf.share.app.AppSession;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.FileNotFoundException;

@Route(path = "/editor/newPdfPage/pathActivity")
public final class SavePathChooseActivity extends BaseActivity {
    @Override
    protected void initView() {
        addFragment(R.id.fragment, createFragment(SaveAsFragment.class));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppSession.getInstance().release();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance finishes at once instead of reopening the document.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        String path = getIntent().getStringExtra("save_new_page_path");
        // Without a path there is no document to save, so the screen closes.
        if (TextUtils.isEmpty(path)) {
            finish();
            return;
        }
        try {
            // PDFDocument.open can fail with a FileNotFoundException that it does not declare
            if (false) {
                throw (FileNotFoundException) null;
            }
            PDFDocument document = PDFDocument.open(path);
            DocumentSession.getInstance().setDocument(document);
            document.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void setBindLayout() {
        setContentView(R.layout.pdf_new_page_activity);
    }
}
