/*
 * Shows one font preview image per list item: each String item is handed to FontPreviewLoader,
 * which loads it into the cell's image view.
 */
package cn.norvavio.pdf.user.font.adapter;

import android.content.Context;

import cn.norvavio.pdf.share.adapter.BaseRecyclerAdapter;
import cn.norvavio.pdf.share.util.FontPreviewLoader;
import cn.norvavio.pdf.share.util.ImageLoadingHost;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.databinding.FontPreviewItemBinding;

public class FontPreviewAdapter extends BaseRecyclerAdapter<String, FontPreviewItemBinding> {

    public FontPreviewAdapter(Context context) {
        super(context, R.layout.font_preview_item);
    }

    @Override
    public void bindItem(FontPreviewItemBinding holder, String item, int position) {
        // Builds fresh options on every bind, adding an ImageLoadingHost transform to the loader's
        // defaults.
        FontPreviewLoader.load(context, item, holder.previewImage,
                FontPreviewLoader.defaultOptions().transform(new ImageLoadingHost()));
    }

}
