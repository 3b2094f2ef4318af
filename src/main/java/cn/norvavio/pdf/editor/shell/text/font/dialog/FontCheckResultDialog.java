/*
 * Shows a dialog listing the fonts it is given, with the count in one text view and the first two
 * names in another. Each showing is recorded against a counter keyed by the OpenDocument
 * cache-directory string from FontCachePaths. Touches outside do not close it. Clicking okText or
 * titleText dismisses it and clears that counter if the checkbox is ticked; only okText then runs
 * the listener set through setConfirmListener.
 */
package cn.norvavio.pdf.editor.shell.text.font.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.editor.binding.FontCheckResultBaseBinding;
import cn.norvavio.pdf.editor.shell.text.font.list.FontCachePaths;
import cn.norvavio.pdf.editor.shell.text.font.entity.PDFFont;
import cn.norvavio.pdf.share.ui.dialog.BaseDialog;

import java.util.List;

/**
 * 字体弹窗
 */

public class FontCheckResultDialog extends BaseDialog<FontCheckResultBaseBinding> implements
        View.OnClickListener {
    /**
     * Keeps the given list as-is; setupViews reads its size and names later, so it must be
     * non-null.
     */
    public FontCheckResultDialog(@NonNull Context context, List<PDFFont> fonts) {
        super(context, R.style.PDFCommonDialogStyle_NoTitle);
        this.fonts = fonts;
    }

    private final FontCachePaths reporter = new FontCachePaths();
    /**
     * Field initializers run before the constructor body, so scene is fixed once per dialog and
     * used as the counter key by both setupViews and onClick.
     */
    private final String scene = reporter.getCacheDirectory(FontCachePaths
            .CacheKind.OpenDocument);
    private final List<PDFFont> fonts;
    private View.OnClickListener confirmListener;

    @Override
    protected int getLayoutResId() {
        return R.layout.pdf_font_check_result_dialog;
    }

    @Override
    protected void setupViews() {
        setCanceledOnTouchOutside(false);
        // Each showing counts once for scene; the third uses it up (see FontCachePaths).
        reporter.incrementFontCount(scene, 3);
        // cancelText gets the title string formatted with the full font count, not just the two
        // names shown.
        binding.cancelText.setText(getContext().getResources()
                .getString(R.string.pdf_font_check_title, fonts.size()));
        binding.fontsText.setText(buildFontNames());
        binding.okText.setOnClickListener(this);
        binding.titleText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (binding.checkBox.isChecked()){
            reporter.resetFontCount(scene);
        }
        if (v == binding.okText) {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        }
    }

    /**
     * Joins up to the first two font names with a newline and appends " ..." when there are more;
     * [A, B, C] gives "A\nB ...", [A] gives "A", and an empty list gives an empty string.
     */
    private String buildFontNames() {
        StringBuilder sb = new StringBuilder();
        int maxSize = fonts.size() <= 2 ? fonts.size() : 2;
        boolean isMoreThan2 = fonts.size() > 2;
        for (int i = 0; i < maxSize; i++) {
            sb.append(fonts.get(i).getFontName());
            if (i != maxSize - 1) {
                sb.append("\n");
            }
        }
        if (isMoreThan2) {
            sb.append(" ...");
        }
        return sb.toString();
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
