/*
 * Builds a single-line text field in code and adds it to the bar, centred vertically and stretched
 * between a left inset and a smaller right one; callers reach it through getEditText.
 */
package cn.norvavio.pdf.document.tooldocument.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;

/**
 * Title bar whose title is a keyword field (id search_edit), for the cloud search screen.
 */
public class SearchToolbar extends KSToolbar {
    private final EditText editText;

    public SearchToolbar(Context context) {
        this(context, null);
    }

    public SearchToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setId(R.id.search_edit);
        editText.setSingleLine(true);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setHint(R.string.cloud_search_hint);
        // 56dp in pixels, truncated to an int; at density 2.0 this gives 112 px on the left and
        // 112 / 4 = 28 px (14dp) on the right.
        int margin = (int) (56 * getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
        lp.leftMargin = margin;
        lp.rightMargin = margin / 4;
        addView(editText, lp);
    }

    public EditText getEditText() {
        return editText;
    }
}
