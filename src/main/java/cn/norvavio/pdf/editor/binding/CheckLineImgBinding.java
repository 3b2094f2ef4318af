/*
 * Abstract data-binding holder for a layout with four CheckLineImgView children, stored as public
 * final fields that the constructor sets once.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

import cn.norvavio.pdf.share.ui.widgets.view.check.CheckLineImgView;

public abstract class CheckLineImgBinding extends ViewDataBinding {
    public final CheckLineImgView firstImageView;
    public final CheckLineImgView fourthImageView;
    public final CheckLineImgView secondImageView;
    public final CheckLineImgView thirdImageView;

    /**
     * The view arguments fill the first, second, third and fourth image fields in that order, so a
     * subclass must pass its views in that order.
     */
    protected CheckLineImgBinding(Object localFieldCount, View localFieldId, int object, CheckLineImgView i, CheckLineImgView childId, CheckLineImgView strings, CheckLineImgView textView) {
        super(localFieldCount, localFieldId, object);


        firstImageView = i;


        secondImageView = childId;


        thirdImageView = strings;


        fourthImageView = textView;
    }
}
