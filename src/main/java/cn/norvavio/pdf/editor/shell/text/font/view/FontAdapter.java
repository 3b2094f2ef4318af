/*
 * Builds a RecyclerView list whose position 0 is a header and whose other positions are the fonts
 * in `fonts`, shifted by one, so adapter position p shows font index p-1. The header holds a
 * colour grid, a size label and a loading stub. The fragment and the view model are held only
 * through weak references, and both must be set before the header binds, because bindHeader reads
 * them. The header's colour grid and title view are kept in fields so setMainColor and setFontSize
 * can update them later without a rebind. Font rows load a preview image with the holder as Glide
 * listener, and a loaded image hides the row's name text.
 */
package cn.norvavio.pdf.editor.shell.text.font.view;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.editor.binding.AbstractFontAdapterItemBinding;
import cn.norvavio.pdf.editor.binding.AbstractFontFragmentBinding;
import cn.norvavio.pdf.editor.binding.FontPanelBinding;
import cn.norvavio.pdf.editor.shell.text.font.FontVM;
import cn.norvavio.pdf.editor.shell.text.font.entity.PDFFont;
import cn.norvavio.pdf.share.ui.widgets.view.check.CheckMarkView;
import cn.norvavio.pdf.share.util.FontPreviewLoader;
import cn.norvavio.pdf.share.util.ImageLoadingHost;
import cn.norvavio.pdf.share.util.ObjectUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM_HEADER = 1;

    private static final int ITEM_FONT = 2;

    /**
     * Backing list handed out by getFonts. Callers clear, refill and reorder it directly, then
     * must call a notify method themselves.
     */
    private final List<PDFFont> fonts = new ArrayList<>();
    private FontClickListener clickListener;
    /**
     * Weak, so the adapter does not keep the fragment alive; get() may return null once it is
     * gone.
     */
    private WeakReference<FontFragment> fragmentRef;
    WeakReference<FontVM> viewModelRef;

    private final ImageLoadingHost imageHost = new ImageLoadingHost();

    /**
     * 0 makes bindHeader show the loading stub, 2 (set by setLoadedMode) hides the inflated list
     * panel if one exists, and 1 leaves the panel as it is.
     */
    private int displayMode = 0;

    /**
     * Both are assigned in bindHeader and stay null until the header is first bound, so until then
     * the setters only cache their values.
     */
    private GridLayout colorGrid;
    private TextView sizeText;
    /**
     * Cached so that a newly bound header gets the current size and colour.
     */
    private int fontSize;
    private int mainColor;

    public List<PDFFont> getFonts() {
        return fonts;
    }

    public void refreshItems() {
        // Starts at 1 so the header at position 0 is not rebound.
        notifyItemRangeChanged(1, getItemCount());
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
        if (sizeText != null) {
            // A size of zero or less shows an empty label; for example, 0 gives "" and 14 gives
            // "14".
            sizeText.setText(fontSize <= 0 ? "" : String.valueOf(fontSize));
        }
    }

    public void setFragment(FontFragment fontFragment) {
        this.fragmentRef = new WeakReference<>(fontFragment);
    }

    @Override
    public int getItemCount() {
        // The extra slot is the header, so an empty font list still yields one item.
        return fonts.size() + 1;
    }

    public void setLoadedMode() {
        displayMode = 2;
    }

    public void setViewModel(FontVM fontVM) {
        viewModelRef = new WeakReference<>(fontVM);
    }

    public void setMainColor(int mainColor) {
        this.mainColor = mainColor;
        if (colorGrid != null) {
            // Checks every swatch whose colour equals mainColor and unchecks the rest; if none
            // matches, all end up unchecked.
            for (int i = 0; i < colorGrid.getChildCount(); i++) {
                CheckMarkView view = (CheckMarkView) colorGrid.getChildAt(i);
                if (view.getMainColor() == mainColor) {
                    view.check();
                } else {
                    view.uncheck();
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? ITEM_HEADER : ITEM_FONT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        if (viewType == ITEM_HEADER) {
            holder = new FontHeaderHolder(inflater.inflate(R.layout.pdf_font_name_header, parent, false));
        } else {
            holder = new FontItemHolder(inflater.inflate(R.layout.pdf_font_name_item, parent, false));
        }
        return holder;
    }

    /**
     * Moves a font already in the list to index 0, which is adapter position 1, and ignores a font
     * that is not in the list. Matching uses equals, so only the first equal entry moves. No
     * notify is sent; the caller must send one.
     */
    public void moveFontToTop(PDFFont font) {
        if (getFonts() != null && getFonts().contains(font)) {
            getFonts().remove(font);
            getFonts().add(0, font);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemType = getItemViewType(position);
        if (itemType == ITEM_HEADER) {
            bindHeader((FontHeaderHolder) holder);
        } else {
            // Converts the adapter position to a font index past the header.
            bindItem((FontItemHolder) holder, toFontIndex(position));
        }
    }

    private void bindHeader(FontHeaderHolder holder) {
        // The fragment and view model must already be set; a collected reference hands null to the
        // binding.
        holder.headerBinding.setViewModel(viewModelRef.get());
        holder.headerBinding.setFragment(fragmentRef.get());
        if (displayMode == 0) {
            ViewStub loadingStub = holder.headerBinding.loadingStub.getViewStub();
            ObjectUtils.requireNonNull(loadingStub);
            // Making the stub visible inflates it, which fires HeaderInflateListener and fills
            // listBinding.
            loadingStub.setVisibility(View.VISIBLE);
        } else if (displayMode == 1) {
            // the inflated list keeps its current state
        } else {
            if (holder.listBinding != null) {
                holder.listBinding.getRoot().setVisibility(View.GONE);
            }
        }

        // Kept so setMainColor and setFontSize can reach the current header views.
        colorGrid = holder.headerBinding.colorGrid;
        sizeText = holder.headerBinding.titleText;

        for (int i = 0; i < holder.headerBinding.colorGrid.getChildCount(); i++) {
            CheckMarkView view = (CheckMarkView) holder.headerBinding.colorGrid.getChildAt(i);
            if (mainColor == view.getMainColor()) {
                // Toggles only when the state differs, so swatches that are already right get no
                // check or uncheck call.
                if (!view.isChecked()) {
                    view.check();
                }
            } else if (view.isChecked()) {
                view.uncheck();
            }
        }
        holder.headerBinding.titleText.setText(String.valueOf(fontSize));
    }

    private int toFontIndex(int adapterPosition) {
        return adapterPosition - 1;
    }

    private void bindItem(FontItemHolder holder, int position) {
        // Here position is the font index, not the adapter position.
        PDFFont font = fonts.get(position);
        holder.binding.setFont(font);
        holder.binding.setItemPresenter(clickListener);
        int background;
        // Picks a rounded background by place in the list. With 3 fonts, index 0 gets top, 1 gets
        // center and 2 gets bottom; a lone font gets the one-item shape.
        if (fonts.size() == 1) {
            background = R.drawable.pdf_font_name_item_one;
        } else if (position == 0) {
            background = R.drawable.pdf_font_name_item_top;
        } else if (position == fonts.size() - 1) {
            background = R.drawable.pdf_font_name_item_bottom;
        } else {
            background = R.drawable.pdf_font_name_item_center;
        }
        holder.binding.container.setBackgroundResource(background);
        // Shown again because a recycled holder may have hidden it after an earlier preview
        // loaded.
        holder.binding.nameText.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(font.getPreviewUrl())) {
            FontPreviewLoader.loadPreview(holder.itemView.getContext(), font.getPreviewUrl(), holder.binding.iconView, holder.requestOptions, holder);
        } else {
            // Clears any request still tied to the icon so a recycled row stops showing the
            // preview of another font.
            Glide.with(holder.itemView).clear(holder.binding.iconView);
        }
    }

    public void setClickListener(FontClickListener listener) {
        this.clickListener = listener;
    }

    public interface FontClickListener {
        void onFontClicked(PDFFont font);
    }

    class FontHeaderHolder extends RecyclerView.ViewHolder {

        AbstractFontFragmentBinding headerBinding;
        FontPanelBinding listBinding;

        FontHeaderHolder(View itemView) {
            super(itemView);
            headerBinding = DataBindingUtil.bind(itemView);
            // Installed in the constructor so it is in place before bindHeader can inflate the
            // stub.
            headerBinding.loadingStub.setOnInflateListener(new HeaderInflateListener(this, FontAdapter.this));
        }

    }

    private class FontItemHolder extends RecyclerView.ViewHolder implements RequestListener<Drawable> {

        AbstractFontAdapterItemBinding binding;
        RequestOptions requestOptions;

        @SuppressLint("CheckResult")
        FontItemHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);

            requestOptions = new RequestOptions();
            // Every holder applies the same shared imageHost transformation to its previews.
            requestOptions.transform(imageHost);
        }

        // the loaded preview image takes the place of the name text
        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            binding.nameText.setVisibility(View.GONE);
            // Returning false lets Glide put the drawable into the icon view itself.
            return false;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            // Returning false leaves the failure to Glide's normal handling, and the name text
            // stays visible.
            return false;
        }
    }
}
