/*
 * Lets the user bind labels to one file, capped at MAX_LABELS, and create, rename and delete
 * labels. Every change goes through LabelManager with a callback that calls loadLabels. loadLabels
 * syncs and queries the labels afresh, then rebuilds labels and bound and rebinds the list;
 * onResume does the same, so edits made elsewhere show. bound holds the names of the labels whose
 * file list contains filePath, and both the check boxes and the cap check read it.
 */
package cn.norvavio.pdf.document.label.labelManagement;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.label.LabelManager;
import cn.norvavio.pdf.share.database.items.labelItems.LabelFileItem;
import cn.norvavio.pdf.share.database.items.labelItems.LabelTagItem;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.dialog.InputCallback;
import cn.norvavio.pdf.share.ui.dialog.PDFDialogBuilder;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;
import cn.norvavio.pdf.share.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The labels of one file (extra "file_path"): every label with a box that binds it to the file or
 * unbinds it, at most three bound at once; a new-label button; a long press on a label offers
 * rename and delete. "_from" names the screen the file actions sheet was opened from.
 */
public class LabelManagementActivity extends BaseActivity {

    static final String EXTRA_FILE_PATH = "file_path";
    static final String EXTRA_FROM = "_from";
    /** A file carries at most this many labels, as the label tasks check. */
    static final int MAX_LABELS = 3;
    /** Label names are capped at this many characters, as on the empty-label screen. */
    static final int MAX_NAME_LENGTH = 32;

    private String filePath;
    /**
     * Every label, in the order queryTags returned them; the adapter's positions index into this
     * list.
     */
    private final List<LabelTagItem> labels = new ArrayList<>();
    /**
     * Names, not items, of the labels bound to filePath; its size is checked against MAX_LABELS
     * before each bind.
     */
    private final List<String> bound = new ArrayList<>();
    private LabelAdapter adapter;
    private TextView emptyView;

    public static void launch(Context context, String filePath, String from) {
        Intent intent = new Intent(context, LabelManagementActivity.class);
        intent.putExtra(EXTRA_FILE_PATH, filePath);
        intent.putExtra(EXTRA_FROM, from);
        // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void setBindLayout() {
        setContentView(R.layout.activity_label_management_layout);
    }

    @Override
    protected void initView() {
        // A missing extra leaves filePath null, which isBoundToFile treats as no bound labels.
        filePath = getIntent().getStringExtra(EXTRA_FILE_PATH);
        KSToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.home_pdf_label_management));
        toolbar.setOnLeftButtonClickListener(v -> finish());
        emptyView = findViewById(R.id.empty_view);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new LabelAdapter());
        findViewById(R.id.new_label).setOnClickListener(v -> showNewLabelDialog());
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadLabels();
    }

    void loadLabels() {
        LabelManager.syncLabels(this);
        LabelManager.queryTags(this, filePath, tagItems -> {
            // The query answers through a callback, and a screen that is already finishing ignores
            // the answer.
            if (isFinishing()) {
                return;
            }
            labels.clear();
            // Both lists are rebuilt from scratch, so a label that was renamed or deleted drops
            // out of bound as well.
            bound.clear();
            if (tagItems != null) {
                labels.addAll(tagItems);
                for (LabelTagItem item : tagItems) {
                    if (isBoundToFile(item)) {
                        bound.add(item.getTagName());
                    }
                }
            }
            // A full refresh, since the box of any label may have changed.
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(labels.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    private boolean isBoundToFile(LabelTagItem item) {
        List<LabelFileItem> files = item.getFiles();
        // A label with no file list, or a screen opened without a path, counts as unbound.
        if (files == null || filePath == null) {
            return false;
        }
        for (LabelFileItem file : files) {
            // Compared by the exact full path string.
            if (filePath.equals(file.getFullPath())) {
                return true;
            }
        }
        return false;
    }

    void onLabelChecked(LabelTagItem item, boolean checked) {
        String name = item.getTagName();
        if (checked) {
            // Checking an already bound label does nothing, and the same holds below for
            // unchecking an unbound one.
            if (bound.contains(name)) {
                return;
            }
            // With three labels bound, checking a fourth shows a toast and rebinds the list, which
            // resets the box to unchecked from bound.
            if (bound.size() >= MAX_LABELS) {
                ToastUtil.show(this, R.string.home_pdf_label_max_count);
                adapter.notifyDataSetChanged();
                return;
            }
            // bound changes only when the reload in the callback rebuilds it.
            LabelManager.addTagRelation(this, filePath, name, result -> loadLabels());
        } else {
            if (!bound.contains(name)) {
                return;
            }
            // Unbinding likewise reloads the list to rebuild bound.
            LabelManager.removeTagRelation(this, filePath, name, result -> loadLabels());
        }
    }

    void showNewLabelDialog() {
        // Names are cut at MAX_NAME_LENGTH characters as they are typed; the rename dialog uses
        // the same filter.
        new PDFDialogBuilder(this)
                .setTitle(R.string.home_pdf_label_new)
                .setInput(null, getString(R.string.home_pdf_label_add_input_hint))
                .setInputFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_NAME_LENGTH)})
                .setPositiveButton(getString(android.R.string.ok), new InputCallback() {
                    @Override
                    public void onInputConfirm(DialogInterface dialog, int which, TextInputLayout layout, CharSequence input) {
                        // The new label is bound to the file only while it has room for one more.
                        String path = bound.size() < MAX_LABELS ? filePath : null;
                        // The callback reloads the list once LabelManager reports back, so the new
                        // label appears.
                        LabelManager.addLabel(LabelManagementActivity.this, path, input.toString(),
                                result -> loadLabels());
                    }
                }, DialogInterface.BUTTON_POSITIVE)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    void showLabelActions(LabelTagItem item) {
        String[] actions = {getString(R.string.public_rename), getString(R.string.public_delete)};
        new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle(item.getTagName())
                .setItems(actions, (dialog, which) -> {
                    // Index 0 is rename, matching the order of the actions array; any other index
                    // deletes.
                    if (which == 0) {
                        showRenameDialog(item);
                    } else {
                        showDeleteDialog(item);
                    }
                })
                .show();
    }

    void showRenameDialog(LabelTagItem item) {
        new PDFDialogBuilder(this)
                .setTitle(R.string.public_rename)
                .setInput(item.getTagName(), getString(R.string.home_pdf_label_add_input_hint))
                .setInputFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_NAME_LENGTH)})
                .setPositiveButton(getString(android.R.string.ok), new InputCallback() {
                    @Override
                    public void onInputConfirm(DialogInterface dialog, int which, TextInputLayout layout, CharSequence input) {
                        LabelManager.renameLabel(LabelManagementActivity.this, item.getTagName(),
                                input.toString(), result -> loadLabels());
                    }
                }, DialogInterface.BUTTON_POSITIVE)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    void showDeleteDialog(LabelTagItem item) {
        new PDFDialogBuilder(this)
                .setTitle(item.getTagName())
                .setMessage(R.string.home_pdf_label_delete_message)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        LabelManager.deleteLabel(this, item.getTagName(), result -> loadLabels()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Rows come from labels, and each box's state comes from bound, so binding and reloading must
     * see the same pair of lists.
     */
    final class LabelAdapter extends RecyclerView.Adapter<LabelHolder> {
        @Override
        public LabelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.activity_label_management_item_layout, parent, false);
            return new LabelHolder(view);
        }

        @Override
        public void onBindViewHolder(LabelHolder holder, int position) {
            LabelTagItem item = labels.get(position);
            holder.name.setText(item.getTagName());
            // The listener is cleared before setChecked so that rebinding a recycled row does not
            // report a change for the item it showed before.
            holder.check.setOnCheckedChangeListener(null);
            holder.check.setChecked(bound.contains(item.getTagName()));
            holder.check.setOnCheckedChangeListener((button, checked) -> onLabelChecked(item, checked));
            // A row tap toggles the box, which fires the check listener just as tapping the box
            // does.
            holder.itemView.setOnClickListener(v -> holder.check.toggle());
            holder.itemView.setOnLongClickListener(v -> {
                showLabelActions(item);
                // Returning true consumes the long press, so no click follows it.
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return labels.size();
        }
    }

    static final class LabelHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final CheckBox check;

        LabelHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder and reused across binds.
            name = itemView.findViewById(R.id.label_name);
            check = itemView.findViewById(R.id.label_check);
        }
    }
}
