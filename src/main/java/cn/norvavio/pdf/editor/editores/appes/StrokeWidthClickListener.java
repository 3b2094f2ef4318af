/*
 * Handles a tap on a stroke-width option. The view's tag holds a decimal index into
 * AnnotationConfig.dashPattern, and the value found there becomes the new thickness unless it
 * exactly equals the current one. A changed value updates the selection marks, is applied and is
 * then logged.
 */
package cn.norvavio.pdf.editor.editores.appes;

import android.view.View;

import cn.norvavio.pdf.editor.binding.CheckLineImgBinding;
import cn.norvavio.pdf.viewer.annotation.AnnotationConfig;

import pdfs.apps.base.log.Logger;

class StrokeWidthClickListener implements View.OnClickListener {
    final CheckLineImgBinding item;
    final AnnotationMenu owner;

    StrokeWidthClickListener(AnnotationMenu owner, CheckLineImgBinding item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (AnnotationMenu.DEBUG_MODE) {
            Logger.debug("AnnotationMenu", "onClick " + v.getTag());
        }
        if (v.getTag() != null) {
            // A tag of "2" selects dashPattern[2], so the tag must be a String of digits within
            // the array's range.
            float thickness = AnnotationConfig.dashPattern[Integer.valueOf((String) v.getTag())];
            if (owner.annotationProps.strokeWidth == thickness) {
                if (AnnotationMenu.DEBUG_MODE) {
                    Logger.debug("AnnotationMenu", "onClick Igonre , stroke width is same as old");
                }
                return;
            }
            owner.updateStrokeWidths(item, thickness);

            owner.setInkThickness(thickness);

            owner.logInkThickness(thickness);
        }
    }
}
