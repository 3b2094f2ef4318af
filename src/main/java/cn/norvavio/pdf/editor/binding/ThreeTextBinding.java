/*
 * Gives callers three TextViews of one layout as public final fields, which a subclass passes in
 * through the protected constructor together with the base binding arguments.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class ThreeTextBinding extends ViewDataBinding {
    protected ThreeTextBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView firstText, android.widget.TextView secondText, android.widget.TextView thirdText) {
        super(bindingComponent, root, localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }
    public final android.widget.TextView firstText;
    public final android.widget.TextView secondText;
    public final android.widget.TextView thirdText;
}
