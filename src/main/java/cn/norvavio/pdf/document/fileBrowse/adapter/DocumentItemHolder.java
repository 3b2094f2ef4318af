/*
 * Binds one document row: the file name with the search keyword highlighted, a date-and-folder
 * subtitle, the checkbox mode, click listeners and label chips. It also reports analytics events
 * for reading, long-press and startup. bind must run before refresh, because refresh reads the
 * stored entity and binding; the holder shares its FilterState with the adapter and takes the
 * activity from the adapter for resources. In choose mode a click on the row goes to
 * ChooseClickListener; otherwise it goes to OpenClickListener, and long presses are optional. The
 * source page for analytics is found from the context's class name, or from a page index read by
 * reflection from the main activity.
 */
package cn.norvavio.pdf.document.fileBrowse.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.databinding.DocumentItemBinding;
import cn.norvavio.pdf.document.entites.DocumentEntity;
import cn.norvavio.pdf.document.fileBrowse.externalDocument.ExternalDocumentActivity;
import cn.norvavio.pdf.document.fileBrowse.phoneDocument.PhoneDocumentActivity;
import cn.norvavio.pdf.document.fileBrowse.recentlyDocument.RecentlyDocumentActivity;
import cn.norvavio.pdf.document.fileBrowse.searchDocument.SearchDocumentActivity;
import cn.norvavio.pdf.document.label.labelResult.TextResultActivity;
import cn.norvavio.pdf.document.model.Selectable;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.analytics.ShareLogger;
import cn.norvavio.pdf.share.analytics.ShareTracker;
import cn.norvavio.pdf.share.analytics.StatManager;
import cn.norvavio.pdf.share.listener.ViewClickListener;
import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.database.prefs.AnnotationDatabase;
import cn.norvavio.pdf.share.database.settings.DatabaseSettings;
import cn.norvavio.pdf.share.util.AppTypeDetector;
import cn.norvavio.pdf.share.util.DateUtils;
import cn.norvavio.pdf.share.util.DensityUtil;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DocumentItemHolder {

    /**
     * Shared with the adapter; it supplies the highlight keyword, the selected labels used to
     * check chips, and whether long presses are enabled.
     */
    final FilterState filterState;
    final BaseDocumentAdapter adapter;
    /** Indicates whether inner dataset currently in choose mode. */
    private final boolean chooseMode;

    /**
     * Read only in refresh, outside choose mode and only in the PDF app, where it decides whether
     * the edit checkbox is shown.
     */
    boolean showCheckBox = true;
    String sourcePath;
    DocumentItemBinding binding;
    DocumentEntity item;

    /**
     * Both maps start with room for three entries, the same count as the label chips that
     * getCheckBox indexes.
     */
    class ViewCache {
        boolean ready = false;
        SparseArray<String> labels = new SparseArray<>(3);
        SparseArray<String> prefixes = new SparseArray<>(3);
    }

    DocumentItemHolder(BaseDocumentAdapter adapter, boolean chooseMode, FilterState filterState) {
        this.adapter = adapter;
        this.filterState = filterState;
        this.chooseMode = chooseMode;
    }

    /**
     * Matching ignores case but the span goes on the original-case name, e.g. name "Report.pdf"
     * with keyword "PORT" is lowered to "report.pdf", matches at 2..6, and colours "port" in
     * "Report.pdf". With an empty keyword the name is returned without spans.
     */
    private Spanned highlightedName() {
        SpannableString spannableString = new SpannableString(item.getName());
        String prefix = filterState.getKeyword();
        if (TextUtils.isEmpty(prefix)) {
            return spannableString;
        }
        String original = item.getName().toLowerCase();
        prefix = prefix.toLowerCase();
        SpannableString spanStr1 = new SpannableString(original);
        if (original.contains(prefix)) {
            // Pattern.quote makes the keyword literal, so a keyword such as "a.b" matches only a
            // real dot and not any character.
            Pattern p = Pattern.compile(Pattern.quote(prefix), Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(spanStr1);
            // Every occurrence is coloured, not just the first, because find is repeated until it
            // fails.
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                spannableString.setSpan(
                        new ForegroundColorSpan(adapter.activity.getResources().getColor(R.color.colorAccent)),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    private String buildSubtitle() {
        // Fills the home_file_radar_from format with the formatted modify date first and the
        // special folder second.
        return adapter.activity.getResources().getString(R.string.home_file_radar_from,
                DateUtils.formatDate(item.getModifyDate()), item.getSpecialFolder());
    }

    /**
     * Index 0 counts as the recent page and index 1 as the all-documents page, and each check
     * makes its own reflective call.
     */
    private boolean isRecentPage(Context mContext) {
        int index = queryCurrentPage(mContext);
        return index == 0;
    }

    private boolean isAllDocPage(Context mContext) {
        int index = queryCurrentPage(mContext);
        return index == 1;
    }

    private boolean isPhonePage(String className) {
        return PhoneDocumentActivity.class.getName().equals(className);
    }

    private boolean isRecentDocPage(String className) {
        return RecentlyDocumentActivity.class.getName().equals(className);
    }

    private boolean isLabelPage(String className) {
        return TextResultActivity.class.getName().equals(className);
    }

    private boolean isExternalPage(String className) {
        return ExternalDocumentActivity.class.getName().equals(className);
    }

    private boolean isSearchPage(String className) {
        return SearchDocumentActivity.class.getName().equals(className);
    }

    /**
     * Reads the page index from cn.norvavio.pdf.MainActivity by reflection on the given context. Any
     * failure logs and returns 0, so isRecentPage is true in that case: the context is not that
     * activity, the method is missing, or the result does not parse as an int.
     */
    private int queryCurrentPage(Context mContext) {
        int currentIndex = 0;
        try {
            Class mainClass = Class.forName("cn.norvavio.pdf.MainActivity");
            Method method = mainClass.getMethod("getCurrentPageIndex");
            method.setAccessible(true);
            Object result = method.invoke(mContext);
            currentIndex = Integer.parseInt(result.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentIndex;
    }

    private void bindChecked(Selectable data) {
        // Show the choose checkbox instead of the edit checkbox.
        binding.chooseCheckBox.setVisibility(View.VISIBLE);
        binding.editCheckBox.setVisibility(View.GONE);
        // Set the checked status.
        binding.chooseCheckBox.setChecked(data.isSelected());
    }

    /**
     * These listener objects are built once per holder and each receives the holder itself, so
     * every refresh attaches the same instances again.
     */
    private CompoundButton.OnCheckedChangeListener checkChangeListener = new EditCheckedChangeListener(this);

    private ViewClickListener itemClickListener = new ChooseClickListener(this);

    /**
     * The checks do not exclude one another, so a single call can log more than one event when
     * several conditions hold.
     */
    void reportReadingSource(Context context) {
        String className = context.getClass().getName();
        if (isRecentPage(context)) {
            ShareLogger.logEvent("reading", "path", R.string.als_reader_recent);
        }
        if (isAllDocPage(context)) {
            ShareLogger.logEvent("reading", "path", R.string.als_reader_all_doc);
        }
        if (isPhonePage(className)) {
            ShareTracker.getInstance().trackEvent(214);
            ShareLogger.logEvent("reading", "path", R.string.als_reader_phone);
        }
        if (isRecentDocPage(className)) {
            ShareTracker.getInstance().trackEvent(213);
            ShareLogger.logEvent("reading", "path", R.string.als_reader_recent_rec);
        }
        if (isLabelPage(className)) {
            ShareLogger.logEvent("reading", "path", R.string.als_reader_label);
        }
        if (isSearchPage(className)) {
            ShareTracker.getInstance().trackEvent(215);
            ShareLogger.logEvent("app_frame", "search", R.string.als_app_frame_search_open);
        }
    }

    void reportLongPress(Context context) {
        String className = context.getClass().getName();
        if (isRecentPage(context)) {
            ShareLogger.logEvent("app_frame", "longPress", R.string.als_long_press_recent);
            StatManager.report("appframe_longpress", "source", R.string.als_long_press_recent);
        }
        if (isAllDocPage(context)) {
        }
        if (isPhonePage(className)) {
            ShareLogger.logEvent("app_frame", "longPress", R.string.als_long_press_phone_phone);
            StatManager.report("appframe_longpress", "source", R.string.als_long_press_phone_phone);
        }
        if (isRecentDocPage(className)) {
            ShareLogger.logEvent("app_frame", "longPress", R.string.als_long_press_recent_rec);
            StatManager.report("appframe_longpress", "source", R.string.als_long_press_recent_rec);
        }
        if (isLabelPage(className)) {
            ShareLogger.logEvent("app_frame", "longPress", R.string.als_long_press_label);
            StatManager.report("appframe_longpress", "source", R.string.als_long_press_label);
        }
        if (isExternalPage(className)) {
            ShareLogger.logEvent("app_frame", "longPress", R.string.als_long_press_sd);
            StatManager.report("appframe_longpress", "source", R.string.als_long_press_sd);
        }
    }

    /**
     * Does nothing if the adapter has no activity; source values other than 0 and 1 send no event.
     */
    final void reportStartup() {
        Activity activity = adapter.activity;
        if (activity == null) {
            return;
        }
        int from = DatabaseSettings.getStartupSource(activity);
        switch (from) {
            case 0:
                ShareTracker.getInstance().trackEvent(210);
                ShareTracker.getInstance().trackUniqueEvent(168);
                break;
            case 1:
                ShareTracker.getInstance().trackEvent(211);
                ShareTracker.getInstance().trackTotalEvent(171);
                break;
        }
    }

    private ViewClickListener rootClickListener = new OpenClickListener(this);

    private View.OnLongClickListener longClickListener = new ItemLongClickListener(this);

    /**
     * Shows one plain chip with the unclassified text; the other two chips are INVISIBLE, not
     * GONE, so they keep their layout space.
     */
    final void showUnclassified() {
        binding.labelFirst.setVisibility(View.VISIBLE);
        binding.labelSecond.setVisibility(View.INVISIBLE);
        binding.labelThird.setVisibility(View.INVISIBLE);
        // Before layout, getWidth returns 0, and setupLabelChip then falls back to the measured
        // text width.
        setupLabelChip(binding.labelFirst,
                adapter.activity.getResources().getString(R.string.home_pdf_label_unclassified),
                binding.labelLayout.getWidth(), false);
    }

    private void updateSearchVisibility() {
        /*
          Hide the choose checkbox. The edit checkbox is hidden on the search page and
          otherwise shown only for the PDF app.
         */
        binding.chooseCheckBox.setVisibility(View.GONE);
        if (adapter.activity instanceof SearchDocumentActivity) {
            binding.editCheckBox.setVisibility(View.GONE);
        } else {
            if (AppTypeDetector.isPdf(BaseApplication.getInstance())) {
                binding.editCheckBox.setVisibility(View.VISIBLE);
            } else {
                binding.editCheckBox.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 每次刷新，标签的内容都有可能改变，因此就需要重新刷新标签
     */
    private void refreshCount(final boolean hasLabel) {
        // The label lookup runs through DatabaseManager's execute, and LabelQueryCallback receives
        // this holder and the hasLabel flag read in refresh.
        DatabaseManager.getInstance(adapter.activity)
                .execute(new LabelQueryCallback(this, hasLabel));
    }

    /**
     * Updates the contents of this item using the bound data.
     */
    void refresh() {
        // Read once per refresh and used both for the label layout's visibility and for the label
        // query.
        final boolean hasLabel = AnnotationDatabase.hasLabels(adapter.activity);
        binding.fileInfo.setText(buildSubtitle());
        binding.fileName.setText(highlightedName());
        // Choose mode requires the entity to implement Selectable, because the cast in the next
        // branch depends on it; the name and subtitle are already set when this throws.
        if (chooseMode && !(item instanceof Selectable)) {
            throw new IllegalArgumentException("Data must implements DocumentItemType.ItemAdditionalAttribute");
        }
        if (chooseMode) {
            bindChecked((Selectable) item);
            // In choose mode a click toggles selection, and no long-click or edit-checkbox
            // listener is attached here.
            binding.getRoot().setOnClickListener(itemClickListener);
        } else {
            updateSearchVisibility();
            binding.getRoot().setOnClickListener(rootClickListener);
            if (AppTypeDetector.isPdf(BaseApplication.getInstance())) {
                // Runs after updateSearchVisibility, so in the PDF app showCheckBox decides the
                // final visibility of the edit checkbox.
                binding.editCheckBox.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
                binding.editCheckBox.setOnCheckedChangeListener(checkChangeListener);
            }
            if (filterState.isLongClickEnabled()) {
                binding.getRoot().setOnLongClickListener(longClickListener);
            } else {
                // Cleared explicitly so that a long-click listener set by an earlier refresh of
                // the same root view does not stay active.
                binding.getRoot().setOnLongClickListener(null);
            }
        }
        if (AppTypeDetector.isPdf(BaseApplication.getInstance())) {
            binding.labelLayout.setVisibility(hasLabel ? View.VISIBLE : View.GONE);
            refreshCount(hasLabel);
        } else {
            // Outside the PDF app the edit checkbox and labels are always hidden, whatever the
            // mode.
            binding.editCheckBox.setVisibility(View.GONE);
            binding.labelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only stores the references; refresh must be called afterwards to update the views.
     */
    public void bind(DocumentEntity data, DocumentItemBinding binding, String sourcePath) {
        this.item = data;
        this.binding = binding;
        this.sourcePath = sourcePath;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    /**
     * Maps 0, 1 and 2 to the first, second and third chip; any other index throws.
     */
    private CheckBox getCheckBox(int index) {
        switch (index) {
            case 0:
                return binding.labelFirst;
            case 1:
                return binding.labelSecond;
            case 2:
                return binding.labelThird;
            default:
                throw new IllegalArgumentException("Error index");
        }
    }

    /**
     * Label item binding.
     *
     */
    @SuppressLint("ClickableViewAccessibility")
    final void setupLabelChip(CheckBox checkBox, String labelName, int maxWidth, boolean isCheckBox) {
        checkBox.setVisibility(View.VISIBLE);
        checkBox.setText(labelName);
        int space = 0;
        // A selectable chip gets the selector background, 7dp side padding and a checked state set
        // when its label is among the filter's selected labels; a plain chip is unchecked, has no
        // background and no padding.
        if (isCheckBox) {
            checkBox.setBackgroundResource(R.drawable.pdf_home_label_bg_selector);
            checkBox.setChecked(filterState.getSelectedLabels().contains(labelName));
            space = DensityUtil.dp2px(checkBox.getContext(), 7);
        } else {
            checkBox.setChecked(false);
            checkBox.setBackground(new ColorDrawable());
        }
        checkBox.setPadding(space, 0, space, 0);
        // A positive maxWidth is used as is; otherwise the width is the text width plus both
        // paddings, e.g. 60px of text and 14px padding give 60 + 28 = 88px.
        int width = maxWidth <= 0 ? (space << 1) + (int) checkBox.getPaint().measureText(labelName) : maxWidth;
        checkBox.setMaxWidth(width);
        // Returning true consumes every touch, so the CheckBox never toggles itself and its
        // checked state comes only from this method.
        checkBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }
}
