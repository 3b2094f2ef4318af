/*
 * Lists annotations in a RecyclerView. The full list in data is filtered into shown, keeping only
 * top-level nodes whose type has its filter checked in the view model, and adapter positions index
 * into shown. Each row shows type, author, page, selected text and content, and inflates a sub-row
 * for every reply. Rows route reply and edit to the editor dialog and delete to AnnotationUtil.
 * The view model gets the adapter in the constructor so it can ask for applyFilter when its
 * filters change.
 */
package cn.norvavio.pdf.viewer.annotation.list;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.annotation.AnnotationUtil;
import cn.norvavio.pdf.viewer.annotation.markup.AnnotationNode;
import cn.norvavio.pdf.viewer.databinding.AnnotationListItemBinding;
import cn.norvavio.pdf.viewer.databinding.AnnotationListReplyItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The annotation list: one row for each top-level annotation whose type passes the view model's
 * filters, with its replies under it and reply/edit/delete actions. The info sheet uses it for
 * its single row (the view model's hasPendingFilter set: a tap on the row does not leave).
 */
public class AnnotationAdapter extends RecyclerView.Adapter<AnnotationAdapter.ItemHolder> {
    private final Context context;
    private final AnnotationListVM viewModel;
    /**
     * The unfiltered list. It may be null, and then nothing is shown.
     */
    private List<AnnotationNode> data;
    /**
     * Filtered view of data that getItem, getItemCount and binding read. It must be rebuilt by
     * filter whenever data or a filter changes.
     */
    private final List<AnnotationNode> shown = new ArrayList<>();

    public AnnotationAdapter(Context context, AnnotationListVM viewModel, List<AnnotationNode> data) {
        this.context = context;
        this.viewModel = viewModel;
        this.data = data;
        viewModel.setAdapter(this);
        // Filtering here needs no notify, because no view has been bound yet.
        filter();
    }

    public void setData(List<AnnotationNode> data) {
        this.data = data;
        // Replacing the list re-filters and redraws all rows.
        applyFilter();
    }

    /** Shows again the annotations whose type is checked in the filter. */
    public void applyFilter() {
        filter();
        notifyDataSetChanged();
    }

    private void filter() {
        shown.clear();
        if (data == null) {
            return;
        }
        for (AnnotationNode node : data) {
            // Null nodes and nodes that are not top-level are skipped. Replies appear only under
            // their parent through getChildren.
            if (node != null && node.isTopLevel() && isTypeShown(node.getType())) {
                shown.add(node);
            }
        }
    }

    private boolean isTypeShown(PDFAnnotation.Type type) {
        // A null type and any type without its own switch case both fall to otherFilter. For
        // example, a Highlight node is hidden while highlightFilter is false, whatever otherFilter
        // holds.
        if (type == null) {
            return viewModel.otherFilter.get();
        }
        switch (type) {
            case Highlight:
                return viewModel.highlightFilter.get();
            case Underline:
                return viewModel.underlineFilter.get();
            case StrikeOut:
                return viewModel.strikeOutFilter.get();
            case FreeTextTypewriter:
                return viewModel.typewriterFilter.get();
            case Text:
                return viewModel.textFilter.get();
            case Ink:
                return viewModel.inkFilter.get();
            default:
                return viewModel.otherFilter.get();
        }
    }

    /**
     * Returns a string resource id, using the same type grouping as isTypeShown, so a row's label
     * matches the filter that shows it.
     */
    static int getTypeName(PDFAnnotation.Type type) {
        if (type == null) {
            return R.string.pdf_annotation_list_other;
        }
        switch (type) {
            case Highlight:
                return R.string.pdf_annotation_list_highlight;
            case Underline:
                return R.string.pdf_annotation_list_underline;
            case StrikeOut:
                return R.string.pdf_annotation_list_strikeout;
            case FreeTextTypewriter:
                return R.string.pdf_annotation_list_typewriter;
            case Text:
                return R.string.pdf_annotation_list_note;
            case Ink:
                return R.string.pdf_annotation_list_ink;
            default:
                return R.string.pdf_annotation_list_other;
        }
    }

    public AnnotationNode getItem(int position) {
        return shown.get(position);
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AnnotationListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.pdf_annotation_list_item, parent, false);
        return new ItemHolder(binding);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        final AnnotationNode node = shown.get(position);
        AnnotationListItemBinding binding = holder.binding;
        binding.type.setText(getTypeName(node.getType()));
        binding.author.setText(node.getAuthor());
        // The page line uses the node's page index as it is stored.
        binding.page.setText(context.getString(R.string.pdf_annotation_page_format, node.getPageIndex()));
        setTextOrHide(binding.text, node.getSelectedText());
        setTextOrHide(binding.content, node.getContent());
        // A recycled holder still has the reply views of the row it showed before, so they are
        // removed before this node's replies are added.
        binding.replies.removeAllViews();
        List<AnnotationNode> children = node.getChildren();
        if (children != null) {
            LayoutInflater inflater = LayoutInflater.from(binding.replies.getContext());
            for (final AnnotationNode child : children) {
                AnnotationListReplyItemBinding reply = DataBindingUtil.inflate(inflater,
                        R.layout.pdf_annotation_list_reply_item, binding.replies, false);
                reply.author.setText(child.getAuthor());
                reply.content.setText(child.getContent());
                // A reply's delete removes only that child, not the parent row.
                reply.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnnotationUtil.deleteAnnotation(child);
                    }
                });
                binding.replies.addView(reply.getRoot());
            }
        }
        // Listeners are set again on every bind, so each click acts on the node bound at this
        // position, not on one from a recycled row.
        binding.replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor dialog is built from an Activity, so reply and edit do nothing when
                // the adapter was created with another kind of Context.
                if (context instanceof Activity) {
                    AnnotationUtil.showEditDialog((Activity) context, node, node.getPageIndex(),
                            AnnotationInfoEditVM.FLAG_ADD_REPLY);
                }
            }
        });
        binding.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof Activity) {
                    AnnotationUtil.showEditDialog((Activity) context, node, node.getPageIndex());
                }
            }
        });
        binding.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnnotationUtil.deleteAnnotation(node);
            }
        });
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With hasPendingFilter set, tapping the row does nothing. Otherwise the list's
                // back stack is popped before the annotation is handed to the controller's host.
                if (!viewModel.hasPendingFilter) {
                    viewModel.popBackStack();
                    AnnotationUtil.addAnnotationFromBean(context, node, AnnotationController.getInstance().getHost());
                }
            }
        });
    }

    /**
     * Null or empty text hides the view, so empty rows take no space.
     */
    private static void setTextOrHide(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final AnnotationListItemBinding binding;

        ItemHolder(AnnotationListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
