/*
 * Holds the text editor screen's views, passed in by a subclass, and two bindable view models that
 * the subclass's setters store and bind. The included font panel comes in once and is reachable
 * under two field names. Callers reach the views through the public final fields, and give the
 * view models through the setters.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavio.pdf.editor.shell.text.TextEditorVM;
import cn.norvavio.pdf.editor.shell.text.font.FontVM;

/**
 * Views of the text editor screen (pdf_text_editor_fragment) and its two view models.
 * TextEditorFontBinding fills them in. fontPanel is the included font panel under the name the
 * fragment uses; fontLayout is the same binding.
 */
public abstract class TextEditorFragmentBinding extends ViewDataBinding {
    public final ImageView leftIcon;
    public final TextView actionText;
    public final ImageView middleIcon;
    public final FrameLayout fontContainer;
    public final AbstractFontItemBinding fontLayout;
    public final AbstractFontItemBinding fontPanel;
    public final LinearLayout toolbarContainer;
    public final RelativeLayout rootLayout;
    public final ImageView rightIcon;
    public final ConstraintLayout topBar;
    public final TextView fontTipAction;

    @Bindable
    protected TextEditorVM textEditorVM;
    /**
     * Set through setFontVM; it is kept apart from textEditorVM, so each view model can be
     * replaced on its own.
     */
    @Bindable
    protected FontVM fontVM;

    protected TextEditorFragmentBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView leftIcon, TextView actionText, ImageView middleIcon, FrameLayout fontContainer,
            AbstractFontItemBinding fontLayout, LinearLayout toolbarContainer, RelativeLayout rootLayout,
            ImageView rightIcon, ConstraintLayout topBar, TextView fontTipAction) {
        // localFieldCount goes to the base class unchanged; it is the number of observable fields
        // the subclass watches.
        super(bindingComponent, root, localFieldCount);
        this.leftIcon = leftIcon;
        this.actionText = actionText;
        this.middleIcon = middleIcon;
        this.fontContainer = fontContainer;
        this.fontLayout = fontLayout;
        // Both fields take the one argument, so a null fontLayout leaves fontPanel null as well.
        this.fontPanel = fontLayout;
        this.toolbarContainer = toolbarContainer;
        this.rootLayout = rootLayout;
        this.rightIcon = rightIcon;
        this.topBar = topBar;
        this.fontTipAction = fontTipAction;
    }

    public abstract void setTextEditorVM(TextEditorVM textEditorVM);

    public abstract void setFontVM(FontVM fontVM);
}
