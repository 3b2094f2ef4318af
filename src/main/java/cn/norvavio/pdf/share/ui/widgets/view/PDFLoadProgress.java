/*
 * A ProgressBar that defaults to the platform progressBarStyle and is forced indeterminate, so it
 * spins without a progress value.
 */
package cn.norvavio.pdf.share.ui.widgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Spinning indicator shown while something loads.
 */
public class PDFLoadProgress extends ProgressBar {

    public PDFLoadProgress(Context context) {
        this(context, null);
    }

    public PDFLoadProgress(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public PDFLoadProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs after super, so it applies even when the XML sets otherwise.
        setIndeterminate(true);
    }
}
