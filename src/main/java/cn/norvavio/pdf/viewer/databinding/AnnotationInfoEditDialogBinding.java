/*
 * Connects the note/reply editor dialog's layout to an AnnotationInfoEditVM. Views are looked up
 * by id and cast in order, and setting the view model invalidates so that bind sets the title and
 * wires cancel and save. The text input is only exposed as a field: bind neither fills nor reads
 * it. No observable is registered, so later changes to the title reach the view only when the
 * binding is invalidated again.
 */
package cn.norvavio.pdf.viewer.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.annotation.list.AnnotationInfoEditVM;

/**
 * Binding of pdf_annotation_info_edit_dialog: cancel, title, save and the text input of the
 * note/reply editor. Variable annotationInfoEditVM.
 */
public class AnnotationInfoEditDialogBinding extends AnnotationBindingBase {
    public final LinearLayout rootLayout;
    public final TextView cancelButton;
    public final TextView title;
    public final TextView saveButton;
    public final EditText input;
    private AnnotationInfoEditVM annotationInfoEditVM;

    public AnnotationInfoEditDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, bindViews(bindingComponent, root, R.id.annotation_edit_cancel,
                R.id.annotation_edit_title, R.id.annotation_edit_save, R.id.annotation_edit_input));
    }

    private AnnotationInfoEditDialogBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        // 0 registration slots, because bind reads vm.title once without subscribing to it.
        super(bindingComponent, root, 0);
        // Index 0 is the root; indices 1 to 4 follow the id order given above.
        rootLayout = (LinearLayout) views[0];
        cancelButton = (TextView) views[1];
        title = (TextView) views[2];
        saveButton = (TextView) views[3];
        input = (EditText) views[4];
        finishInit(root);
    }

    public void setAnnotationInfoEditVM(AnnotationInfoEditVM annotationInfoEditVM) {
        this.annotationInfoEditVM = annotationInfoEditVM;
        invalidateAll();
    }

    public AnnotationInfoEditVM getAnnotationInfoEditVM() {
        return annotationInfoEditVM;
    }

    @Override
    void bind() {
        // A final local, so the listeners call the view model present at bind time. A null model
        // leaves the title and buttons untouched.
        final AnnotationInfoEditVM vm = annotationInfoEditVM;
        if (vm == null) {
            return;
        }
        title.setText(vm.title.get());
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vm.cancel();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vm.confirm();
            }
        });
    }
}
