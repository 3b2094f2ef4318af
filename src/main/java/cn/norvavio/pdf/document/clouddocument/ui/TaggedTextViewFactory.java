/*
 * Builds the same arrow-styled, clickable TextView as PathGalleryViewFactory, but the caller
 * supplies the text and a tag of any type, and there is no single-line limit.
 */
package cn.norvavio.pdf.document.clouddocument.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.share.listener.ViewClickListener;
import cn.norvavio.pdf.share.util.DensityUtil;

public class TaggedTextViewFactory {

    public static TextView create(Context mActivity, Object tag, String text, ViewClickListener listener) {
        TextView view = new TextView(mActivity);
        view.setText(text);
        // Any object can be attached here so the shared click listener can tell which view was
        // tapped.
        view.setTag(tag);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextColor(Color.BLACK);
        view.setCompoundDrawablesWithIntrinsicBounds(null, null,
                mActivity.getResources().getDrawable(R.drawable.path_gallery_arrow), null);
        int padding = DensityUtil.dpToPx(mActivity, 6);
        view.setPadding(padding, padding, padding, padding);
        // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being scaled
        // again.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.home_open_path_gallery_txt_size));
        view.setTextColor(mActivity.getResources().getColor(R.color.home_open_path_gallery_txt_color));
        view.setIncludeFontPadding(false);
        view.setBackgroundResource(R.drawable.touch_bg_rectangle);
        view.setOnClickListener(listener);
        return view;
    }
}
