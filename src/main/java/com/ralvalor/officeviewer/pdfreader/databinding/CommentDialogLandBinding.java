package com.ralvalor.officeviewer.pdfreader.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Landscape variant of comment_dialog_layout (tag layout-land/comment_dialog_layout_0); it has
 * the same views as the portrait one.
 */
public class CommentDialogLandBinding extends CommentDialogBinding {

    public CommentDialogLandBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
