/*
 * Holds typed references to the views of the annotation panel layout, plus the AnnotationVM that
 * the layout is bound to. Those views include the toolbar, the color, stroke, eraser and text
 * panels, the sketch pad, and the confirm and cancel controls. A concrete binding looks the views
 * up and passes them into the constructor, and it implements setViewModel. Every view field is
 * final, so the references are fixed for the lifetime of the binding.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavio.pdf.editor.shell.annotation.AnnotationVM;
import cn.norvavio.pdf.viewer.annotation.SketchPadView;

public abstract class AnnotationPanelBaseBinding extends ViewDataBinding {
    public final ImageView closeButton;
    public final LinearLayout colorPanel;
    public final LinearLayout strokePanel;
    public final ImageView undoButton;
    public final ImageView redoButton;
    public final LinearLayout eraserPanel;
    public final AppCompatSeekBar strokeSeekBar;
    public final RelativeLayout toolbarLayout;
    public final TextView titleText;
    public final ImageView penButton;
    public final ImageView eraserButton;
    public final ImageView highlightButton;
    public final RecyclerView colorList;
    public final ImageView clearButton;
    public final RelativeLayout sketchTopBar;
    public final SketchPadView sketchPadView;
    public final RelativeLayout bottomLayout;
    public final RelativeLayout sizeLayout;
    public final LinearLayout textPanel;
    public final LinearLayout bottomPanel;
    public final TextView statusText;
    public final ImageView confirmButton;
    public final ImageView cancelButton;

    @Bindable
    protected AnnotationVM viewModel;

    /**
     * Nine ImageView, five LinearLayout and four RelativeLayout parameters share types, so a
     * caller that passes them out of order still compiles and ends up with the wrong views. The
     * parameter order here is the contract. _localFieldCount goes to ViewDataBinding as the number
     * of observable slots the subclass may register.
     */
    protected AnnotationPanelBaseBinding(Object _bindingComponent,
            View _root, int _localFieldCount,
            ImageView closeButton, LinearLayout colorPanel, LinearLayout strokePanel, ImageView undoButton, ImageView redoButton, LinearLayout eraserPanel, AppCompatSeekBar strokeSeekBar, RelativeLayout toolbarLayout, TextView titleText, ImageView penButton, ImageView eraserButton, ImageView highlightButton, RecyclerView colorList, ImageView clearButton, RelativeLayout sketchTopBar, SketchPadView sketchPadView, RelativeLayout bottomLayout, RelativeLayout sizeLayout, LinearLayout textPanel, LinearLayout bottomPanel, TextView statusText, ImageView confirmButton, ImageView cancelButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.colorPanel = colorPanel;
        this.strokePanel = strokePanel;
        this.undoButton = undoButton;
        this.redoButton = redoButton;
        this.eraserPanel = eraserPanel;
        this.strokeSeekBar = strokeSeekBar;
        this.toolbarLayout = toolbarLayout;
        this.titleText = titleText;
        this.penButton = penButton;
        this.eraserButton = eraserButton;
        this.highlightButton = highlightButton;
        this.colorList = colorList;
        this.clearButton = clearButton;
        this.sketchTopBar = sketchTopBar;
        this.sketchPadView = sketchPadView;
        this.bottomLayout = bottomLayout;
        this.sizeLayout = sizeLayout;
        this.textPanel = textPanel;
        this.bottomPanel = bottomPanel;
        this.statusText = statusText;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
    }
    /**
     * Lets a caller that holds only the base type hand over an AnnotationVM; the concrete subclass
     * supplies the implementation.
     */
    public abstract void setViewModel(AnnotationVM viewModel);
}
