/*
 * Holds the views of one reply under an annotation in the list: the root, author, text and delete
 * button, looked up by id and cast in order. No variable is bound and bind is empty, so the owner
 * sets the texts and the delete listener.
 */
package cn.norvavio.pdf.viewer.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.viewer.R;

/**
 * Binding of pdf_annotation_list_reply_item: one reply under an annotation of the list (author,
 * text, delete). The adapter fills the views.
 */
public class AnnotationListReplyItemBinding extends AnnotationBindingBase {
    public final LinearLayout rootLayout;
    public final TextView author;
    public final TextView content;
    public final TextView deleteButton;

    public AnnotationListReplyItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, bindViews(bindingComponent, root, R.id.annotation_reply_author,
                R.id.annotation_reply_content, R.id.annotation_reply_delete));
    }

    private AnnotationListReplyItemBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        // 0 registration slots. The three ids land at indices 1 to 3 behind the root at 0, so
        // adding a view means adding its id above and its cast below at the same position.
        super(bindingComponent, root, 0);
        rootLayout = (LinearLayout) views[0];
        author = (TextView) views[1];
        content = (TextView) views[2];
        deleteButton = (TextView) views[3];
        finishInit(root);
    }

    @Override
    void bind() {
    }
}
