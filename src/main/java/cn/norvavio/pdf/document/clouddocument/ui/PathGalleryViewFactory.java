/*
 * Builds a clickable, single-line TextView for a CloudFile, showing its fname with an arrow
 * drawable at the right. The file itself becomes the view tag, so one shared listener can tell
 * which entry was tapped.
 */
package cn.norvavio.pdf.document.clouddocument.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.share.listener.ViewClickListener;
import cn.norvavio.pdf.share.pdfs.apps.CloudFile;
import cn.norvavio.pdf.share.util.DensityUtil;

public class PathGalleryViewFactory {

    public static TextView create(CloudFile file, Context mActivity, ViewClickListener listener) {
        TextView view = new TextView(mActivity);
        view.setText(file.fname);
        // The listener can read the CloudFile back through getTag().
        view.setTag(file);
        view.setMaxLines(1);
        view.setGravity(Gravity.CENTER_VERTICAL);
        // This black colour is replaced by the resource colour set further down.
        view.setTextColor(Color.BLACK);
        // The order is left, top, right, bottom, so the arrow sits after the text.
        view.setCompoundDrawablesWithIntrinsicBounds(null, null,
                mActivity.getResources().getDrawable(R.drawable.path_gallery_arrow), null);
        // 6 dp converted to pixels so the padding looks the same at every screen density.
        int padding = DensityUtil.dpToPx(mActivity, 6);
        view.setPadding(padding, padding, padding, padding);
        // getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX to
        // avoid scaling it twice.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.home_open_path_gallery_txt_size));
        view.setTextColor(mActivity.getResources().getColor(R.color.home_open_path_gallery_txt_color));
        view.setBackgroundResource(R.drawable.touch_bg_rectangle);
        view.setIncludeFontPadding(false);
        view.setOnClickListener(listener);
        return view;
    }
}
