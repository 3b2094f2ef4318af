/*
 * Holds the reply input line of the annotation list: the root, the text input and the save button,
 * looked up by id and cast in order. bind is empty, so reading the input and handling save are
 * left to the owner.
 */
package cn.norvavio.pdf.viewer.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.viewer.R;

/**
 * Binding of pdf_annotation_list_reply_edit: the input line for a reply being written in the list, with its save
 * button.
 */
public class AnnotationListReplyEditBinding extends AnnotationBindingBase {
    public final LinearLayout rootLayout;
    public final EditText input;
    public final TextView saveButton;

    public AnnotationListReplyEditBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, bindViews(bindingComponent, root, R.id.annotation_reply_edit_input,
                R.id.annotation_reply_edit_save));
    }

    private AnnotationListReplyEditBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        // 0 registration slots. views[0] is the root, followed by input and save in the id order
        // above.
        super(bindingComponent, root, 0);
        rootLayout = (LinearLayout) views[0];
        input = (EditText) views[1];
        saveButton = (TextView) views[2];
        finishInit(root);
    }

    @Override
    void bind() {
    }
}
