/*
 * Shows a bottom sheet with details of the document held in DocumentSession: file name, title,
 * page count, path, size and last-modified time. launch opens the sheet through ARouter by its
 * route path. getLayoutResId supplies the layout, and contentLayout binds it and fills the fields.
 * Values come from the source File on disk and from the open PDFDocument, so only the file name is
 * filled when no document is loaded.
 */
package cn.norvavio.pdf.editor.shell.fileinfo;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.editor.binding.ActivityDocInfoBinding;
import cn.norvavio.pdf.editor.manager.EditorManager;
import cn.norvavio.pdf.share.ui.activity.BaseBottomSheetActivity;
import cn.norvavio.pdf.share.util.DateUtils;
import cn.norvavio.pdf.share.util.DensityUtil;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;
import cn.norvavio.pdf.viewer.theme.ThemeUtil;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.util.Date;

import pdfs.apps.common.util.FileSizeFormatter;

@Route(path = "/editor/fileinfo/KDocInfoActionActivity")
public class KDocInfoActionActivity extends BaseBottomSheetActivity {
    public static void launch(Context context) {
        // The build path must equal the @Route value on this class, or navigation will not reach
        // this activity.
        ARouter.getInstance().build("/editor/fileinfo/KDocInfoActionActivity").withTransition(R.anim.activity_bottom_enter, -1).navigation(context);
    }

    @Override
    protected void contentLayout(View root) {
        ActivityDocInfoBinding binding = (ActivityDocInfoBinding) DataBindingUtil.bind(root);
        // When bind returns null, the method returns and every field stays unset.
        if (binding == null) {
            return;
        }
        String path = DocumentSession.getInstance().getSourcePath();
        // Without a source path there is nothing to describe, so the sheet closes itself.
        if (TextUtils.isEmpty(path)) {
            finish();
            return;
        }
        File file = new File(path);
        binding.nameValue.setText(file.getName());
        PDFDocument pdfDocument = DocumentSession.getInstance().getDocument();
        // Everything after the file name, including the rounded background and text colours, is
        // applied only while a document is open.
        if (pdfDocument != null) {
            String title = pdfDocument.getDocInfo().getTitle();
            // A null or empty title leaves the title field as the layout defines it.
            if (title != null && !title.isEmpty()) {
                binding.titleValue.setText(title);
            }
            binding.pagesValue.setText(String.format(getString(R.string.pdf_doc_info_pages), new Object[]{Integer.valueOf(pdfDocument.getPageCount())}));
            binding.pathValue.setText(file.getPath());
            binding.sizeValue.setText(FileSizeFormatter.formatSize(file));
            Date date = new Date(file.lastModified());
            // The pattern puts three spaces between the date and the 24-hour time.
            binding.modifiedValue.setText(DateUtils.format(date, "yyyy-MM-dd   HH:mm"));
            float round = DensityUtil.dp2px(this, 10);
            // Only the top corners of the sheet are rounded
            DensityUtil.setRoundBackground(binding.getRoot(), ThemeUtil.getColor(R.styleable.reader_window_background_color), new float[]{round, round, round, round, 0.0f, 0.0f, 0.0f, 0.0f});
            // Mode 16 sets explicit text colours on all thirteen label and value views; other
            // modes keep the layout's colours.
            if (EditorManager.getInstance().getViewer().getSettings().getReadBGMode() == 16) {
                ThemeUtil.setTextColors(Integer.MIN_VALUE, ThemeUtil.getColor(R.styleable.reader_window_text_color), new TextView[]{binding.headerLabel, binding.nameLabel, binding.nameValue, binding.titleLabel, binding.titleValue, binding.pagesLabel, binding.pagesValue, binding.pathLabel, binding.pathValue, binding.sizeLabel, binding.sizeValue, binding.modifiedLabel, binding.modifiedValue});
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.pdf_doc_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
