/*
 * Declares the two variables of one layout as bindable fields with abstract setters: a
 * PictureEditorVM model and a PictureEditorCallback for user actions. It also exposes six views as
 * public final fields. A subclass passes the views to the protected constructor and implements the
 * setters so that each records its change and schedules a rebind.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;

import cn.norvavio.pdf.editor.shell.picture.PictureEditorCallback;
import cn.norvavio.pdf.editor.shell.picture.PictureEditorVM;

public abstract class PictureEditorBinding extends ViewDataBinding {
    @Bindable
    protected PictureEditorVM pictureEditorVM;
    @Bindable
    protected PictureEditorCallback pictureActions;

    protected PictureEditorBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView pictureIcon, android.widget.TextView titleText, android.widget.ImageView moreButton, android.widget.LinearLayout topLayout, android.widget.FrameLayout contentFrame, android.widget.RelativeLayout titleBar) {
        super(bindingComponent, root, localFieldCount);
        this.pictureIcon = pictureIcon;
        this.titleText = titleText;
        this.moreButton = moreButton;
        this.topLayout = topLayout;
        this.contentFrame = contentFrame;
        this.titleBar = titleBar;
    }
    /**
     * The two setters are independent; either may be called first or left unset.
     */
    public abstract void setPictureActions(PictureEditorCallback pictureActions);

    public abstract void setPictureEditorVM(PictureEditorVM pictureEditorVM);

    public final android.widget.ImageView pictureIcon;
    public final android.widget.TextView titleText;
    public final android.widget.ImageView moreButton;
    public final android.widget.LinearLayout topLayout;
    public final android.widget.FrameLayout contentFrame;
    public final android.widget.RelativeLayout titleBar;
}
