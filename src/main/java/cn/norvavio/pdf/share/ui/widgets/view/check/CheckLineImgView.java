package cn.norvavio.pdf.share.ui.widgets.view.check;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The line choice used for stroke widths in the annotation menu: a CheckLineView whose line
 * stroke is the width it offers.
 */
public class CheckLineImgView extends CheckLineView {

    public CheckLineImgView(Context context) {
        super(context);
    }

    public CheckLineImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckLineImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
