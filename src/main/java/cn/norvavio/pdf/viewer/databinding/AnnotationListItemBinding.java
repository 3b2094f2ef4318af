/*
 * Holds the views of one row of the annotation list, looked up by id and cast in order. There is
 * no variable and bind is empty, so nothing here updates the views. The owner fills the texts,
 * adds reply views to the replies container and attaches the reply, edit and delete listeners.
 */
package cn.norvavio.pdf.viewer.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.viewer.R;

/**
 * Binding of pdf_annotation_list_item: one annotation of the list (type, author, page, marked
 * text, comment, replies and its actions). The adapter fills the views.
 */
public class AnnotationListItemBinding extends AnnotationBindingBase {
    public final LinearLayout rootLayout;
    public final TextView type;
    public final TextView author;
    public final TextView page;
    public final TextView text;
    public final TextView content;
    public final LinearLayout replies;
    public final TextView replyButton;
    public final TextView editButton;
    public final TextView deleteButton;

    public AnnotationListItemBinding(DataBindingComponent bindingComponent, View root) {
        // Nine ids, which the private constructor reads from index 1 to 9 after the root at 0.
        this(bindingComponent, root, bindViews(bindingComponent, root, R.id.annotation_item_type,
                R.id.annotation_item_author, R.id.annotation_item_page, R.id.annotation_item_text,
                R.id.annotation_item_content, R.id.annotation_item_replies, R.id.annotation_item_reply,
                R.id.annotation_item_edit, R.id.annotation_item_delete));
    }

    private AnnotationListItemBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        // 0 registration slots, matching the empty bind.
        super(bindingComponent, root, 0);
        rootLayout = (LinearLayout) views[0];
        type = (TextView) views[1];
        author = (TextView) views[2];
        page = (TextView) views[3];
        text = (TextView) views[4];
        content = (TextView) views[5];
        replies = (LinearLayout) views[6];
        replyButton = (TextView) views[7];
        editButton = (TextView) views[8];
        deleteButton = (TextView) views[9];
        finishInit(root);
    }

    /**
     * Nothing to bind: the row has no variable, so an invalidation leaves the views as the owner
     * set them.
     */
    @Override
    void bind() {
    }
}
