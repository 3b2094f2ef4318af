/*
 * Binds eight check boxes both ways to the model's array of ObservableBoolean filter flags. A flag
 * change reaches its box through the registration made in bind, and a tap writes the box's new
 * state back into the flag. Setting the model invalidates and executes pending bindings at once,
 * so the boxes show the flags as soon as setModel returns. The box order must match the flag order
 * of the Model contract, and getFilterFlags must return at least eight entries or bind throws.
 */
package cn.norvavio.pdf.viewer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.norvavio.pdf.viewer.R;

/**
 * Binding of pdf_annotation_list_filter: one check box for all types and one for each type,
 * bound both ways to the model's filter flags. Variable model.
 */
public class AnnotationListFilterBinding extends AnnotationBindingBase {
    public final CheckBox allCheck;
    public final CheckBox highlightCheck;
    public final CheckBox underlineCheck;
    public final CheckBox strikeOutCheck;
    public final CheckBox typewriterCheck;
    public final CheckBox textCheck;
    public final CheckBox inkCheck;
    public final CheckBox otherCheck;
    private Model model;

    public AnnotationListFilterBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, bindViews(bindingComponent, root, R.id.annotation_filter_all,
                R.id.annotation_filter_highlight, R.id.annotation_filter_underline, R.id.annotation_filter_strikeout,
                R.id.annotation_filter_typewriter, R.id.annotation_filter_note, R.id.annotation_filter_ink,
                R.id.annotation_filter_other));
    }

    private AnnotationListFilterBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        // 8 registration slots, one per flag, used as ids 0 to 7 in bind.
        super(bindingComponent, root, 8);
        // views[0] is the root and is not kept; the boxes start at index 1, in the id order above.
        allCheck = (CheckBox) views[1];
        highlightCheck = (CheckBox) views[2];
        underlineCheck = (CheckBox) views[3];
        strikeOutCheck = (CheckBox) views[4];
        typewriterCheck = (CheckBox) views[5];
        textCheck = (CheckBox) views[6];
        inkCheck = (CheckBox) views[7];
        otherCheck = (CheckBox) views[8];
        finishInit(root);
    }

    public void setModel(Model model) {
        this.model = model;
        invalidateAll();
        // Unlike the other bindings here, this runs the bindings immediately, so the check states
        // match the new flags by the time setModel returns.
        executePendingBindings();
    }

    public Model getModel() {
        return model;
    }

    @Override
    void bind() {
        Model vm = model;
        if (vm == null) {
            return;
        }
        // Flag i goes with registration id i and with the box looked up at position i+1.
        ObservableBoolean[] flags = vm.getFilterFlags();
        bindCheck(0, allCheck, flags[0]);
        bindCheck(1, highlightCheck, flags[1]);
        bindCheck(2, underlineCheck, flags[2]);
        bindCheck(3, strikeOutCheck, flags[3]);
        bindCheck(4, typewriterCheck, flags[4]);
        bindCheck(5, textCheck, flags[5]);
        bindCheck(6, inkCheck, flags[6]);
        bindCheck(7, otherCheck, flags[7]);
    }

    private void bindCheck(int fieldId, CheckBox check, final ObservableBoolean flag) {
        updateRegistration(fieldId, flag);
        // The old listener is removed before setChecked, so filling the box from the flag does not
        // write the value back into the flag. Example: flag 3 turns false, the registration reruns
        // bind, strikeOutCheck is unchecked without a callback, and then a new listener is
        // attached for the next tap.
        check.setOnCheckedChangeListener(null);
        check.setChecked(flag.get());
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                flag.set(isChecked);
            }
        });
    }

    /** The list's view model (AnnotationListVM) as the filter sees it. */
    public interface Model {
        /** The flags in the order all, highlight, underline, strike-out, typewriter, note, ink, other. */
        ObservableBoolean[] getFilterFlags();
    }
}
