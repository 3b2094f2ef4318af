/*
 * Adds the home rows to the section adapter: folder rows get FolderItemBinding through the
 * overridden hooks, and types 2 to 5 are inflated and bound here. Row taps go to small listener
 * classes holding this adapter (HomeMenuClickListener, RecentClickListener,
 * LabelFilterClickListener, HomeClearClickListener), while the fragment supplies the
 * labels-cleared and empty-row listeners. The filter row reads the adapter's shared FilterState,
 * so its title and clear button follow the labels picked at bind time.
 */
package cn.norvavio.pdf.document.fileBrowse.homeDocument;

import android.app.Activity;
import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.databinding.FolderItemBinding;
import cn.norvavio.pdf.document.databinding.MoreItemBinding;
import cn.norvavio.pdf.document.fileBrowse.adapter.BaseDocumentAdapter;
import cn.norvavio.pdf.document.model.Typed;
import cn.norvavio.pdf.document.model.item.FilterItem;
import cn.norvavio.pdf.document.model.item.TextItem;
import cn.norvavio.pdf.document.model.item.ToggleItem;

import java.util.List;

/**
 * Adapter of the home lists. Section 1 holds the source rows (phone storage, favorites, SD card,
 * clouds), which open their page when tapped; 2 the "recent" header, 3 the label filter, 4 the
 * empty row under the recent header, 5 the more/less toggle; documents come from the base.
 */
public class HomeAdapter extends BaseDocumentAdapter {

    /**
     * Told after the clear button of the filter row dropped the picked labels.
     */
    View.OnClickListener labelsClearedListener;
    /**
     * Told when the empty row is tapped.
     */
    View.OnClickListener emptyClickListener;

    public HomeAdapter(Activity activity, boolean chooseMode) {
        super(activity, chooseMode);
    }

    public void setLabelsClearedListener(View.OnClickListener listener) {
        this.labelsClearedListener = listener;
    }

    public void setEmptyClickListener(View.OnClickListener listener) {
        this.emptyClickListener = listener;
    }

    /**
     * Drops the listeners; the adapter is not used after this.
     */
    public void destroy() {
        // The base's select-mode listener is cleared too, so no listener set from outside is kept.
        labelsClearedListener = null;
        emptyClickListener = null;
        setSelectModeListener(null);
    }

    @Override
    protected ViewDataBinding createFolderBinding(LayoutInflater inflater, ViewGroup parent) {
        // Home source rows use their own layout with icon, title and divider instead of the base
        // folder row.
        return FolderItemBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void bindFolder(ViewDataBinding binding, TextItem item, List<Object> payloads) {
        // The cast holds because createFolderBinding here makes a FolderItemBinding for every
        // folder row.
        bindFolderItem((FolderItemBinding) binding, item, payloads);
    }

    /**
     * A source row: its icon picked by its text, its title, and a tap that opens the source.
     */
    protected void bindFolderItem(FolderItemBinding item, TextItem data, List<Object> payloads) {
        if (data == null) {
            return;
        }
        item.title.setText(data.text);
        item.icon.setImageResource(iconFor(data.text));
        item.divider.setVisibility(View.VISIBLE);
        // A new listener each bind, holding this row's item, so a recycled row opens the source it
        // now shows.
        item.getRoot().setOnClickListener(new HomeMenuClickListener(this, data));
    }

    private int iconFor(String text) {
        // The icon is chosen by comparing the row text with localized strings, so the text must
        // match one exactly: the phone storage title gives the phone icon, every cloud title
        // shares one icon, and any other text gets the generic file icon.
        if (TextUtils.equals(text, context.getString(R.string.home_mobile_directory_title))) {
            return R.drawable.all_pdf_phone;
        } else if (TextUtils.equals(text, context.getString(R.string.favorite_label_document_title_text))) {
            return R.drawable.all_pdf_label;
        } else if (TextUtils.equals(text, context.getString(R.string.home_sdcard))) {
            return R.drawable.all_pdf_external_img;
        } else if (TextUtils.equals(text, context.getString(R.string.public_wps_cloud_title))
                || TextUtils.equals(text, context.getString(R.string.public_documents_drop_box_title))
                || TextUtils.equals(text, context.getString(R.string.public_documents_google_drive_title))
                || TextUtils.equals(text, context.getString(R.string.public_documents_one_drive_title))) {
            return R.drawable.all_pdf_cloud;
        }
        return R.drawable.public_file_icon;
    }

    /**
     * An enabled toggle (collapsed) offers "more", otherwise the arrow points up.
     */
    protected void bindMoreItem(MoreItemBinding binding, ToggleItem data) {
        if (data != null) {
            // Enabled gives 0 degrees; disabled turns the arrow by 180.
            binding.arrow.setRotation(data.getEnabled() ? 0 : 180);
            binding.title.setText(data.text);
        }
    }

    @Override
    protected Holder onCreateOtherHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        switch (viewType) {
            case 2:
                // Types 2 to 4 are plain views without a binding and are reached with findViewById
                // on bind.
                return new Holder(inflater.inflate(R.layout.home_recent_header_item, parent, false));
            case 3:
                return new Holder(inflater.inflate(R.layout.home_label_filter_item, parent, false));
            case 4:
                return new Holder(inflater.inflate(R.layout.home_empty_item, parent, false));
            case 5:
                // Only the toggle row has a binding, which bindMoreItem casts.
                return new Holder(MoreItemBinding.inflate(inflater, parent, false));
            default:
                // Unknown types return null, and the base then makes a blank row.
                return null;
        }
    }

    @Override
    protected void onBindOtherHolder(Holder holder, Typed item, List<Object> payloads) {
        switch (holder.getItemViewType()) {
            case 2:
                if (item instanceof TextItem) {
                    ((TextView) holder.itemView.findViewById(R.id.title)).setText(((TextItem) item).text);
                }
                holder.itemView.setOnClickListener(new RecentClickListener(this));
                break;
            case 3:
                // Section 3 must hold a FilterItem or null, and section 5 a ToggleItem or null, or
                // these casts fail.
                bindFilterItem(holder.itemView, (FilterItem) item);
                break;
            case 4:
                if (item instanceof TextItem) {
                    ((TextView) holder.itemView.findViewById(R.id.title)).setText(((TextItem) item).text);
                }
                // Sets whatever listener the fragment gave, so a null one leaves the empty row
                // without a tap action.
                holder.itemView.setOnClickListener(emptyClickListener);
                break;
            case 5:
                bindMoreItem((MoreItemBinding) holder.binding, (ToggleItem) item);
                break;
            default:
                break;
        }
    }

    /**
     * The filter row: hidden when not visible; the title opens the label picker, and the clear
     * button, shown while labels are picked, drops them.
     */
    private void bindFilterItem(View view, FilterItem item) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (item == null || !item.visible) {
            view.setVisibility(View.GONE);
            // Height 0 as well as GONE keeps the row from taking space; because rows are recycled,
            // the visible branch restores WRAP_CONTENT.
            params.height = 0;
            view.setLayoutParams(params);
            return;
        }
        view.setVisibility(View.VISIBLE);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(params);
        TextView title = view.findViewById(R.id.title);
        ImageView icon = view.findViewById(R.id.icon);
        View clear = view.findViewById(R.id.clear_button);
        // A copy read at bind time, so the row shows newly picked labels only after a rebind.
        List<String> labels = getLabelFilter().getLabels();
        // Joined labels show only when some are picked and the item is expanded, e.g. "Work, Tax";
        // otherwise the item's title.
        title.setText(labels.isEmpty() || !item.expanded ? item.title : TextUtils.join(", ", labels));
        // minValue holds a drawable id here; 0 keeps the icon set in the layout.
        if (item.minValue != 0) {
            icon.setImageResource(item.minValue);
        }
        title.setOnClickListener(new LabelFilterClickListener(this));
        clear.setVisibility(labels.isEmpty() ? View.GONE : View.VISIBLE);
        clear.setOnClickListener(new HomeClearClickListener(this));
    }
}
