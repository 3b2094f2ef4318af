package cn.norvavio.pdf.picture.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager of the picture pages.
 */
public class ScanViewPager extends ViewPager {
    /**
     * Page changes of the picture pager; a ViewPager listener under the name the pages use.
     */
    public interface PageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public ScanViewPager(Context context) {
        super(context);
    }

    public ScanViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
