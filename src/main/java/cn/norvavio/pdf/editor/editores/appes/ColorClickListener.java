/*
 * Handles a tap on a palette color. It reads the color from the tapped view and ignores it if it
 * equals the current annotation color. Otherwise it marks the palette item selected, applies the
 * color and logs the choice.
 */
package cn.norvavio.pdf.editor.editores.appes;

import android.view.View;

import cn.norvavio.pdf.editor.binding.ColorPaletteBinding;
import cn.norvavio.pdf.share.ui.widgets.view.CircleColorView;

import pdfs.apps.base.log.Logger;

class ColorClickListener implements View.OnClickListener {
    final ColorPaletteBinding colorItem;
    final AnnotationMenu owner;

    ColorClickListener(AnnotationMenu owner, ColorPaletteBinding colorItem) {
        this.owner = owner;
        this.colorItem = colorItem;
    }

    @Override
    public void onClick(View view) {
        // The clicked view must be a CircleColorView, or the cast throws.
        int color = ((CircleColorView) view).getColor();
        if (owner.annotationProps.color == color) {
            if (AnnotationMenu.DEBUG_MODE) {
                Logger.debug("AnnotationMenu", "onClick Ignore , color is same as old");
            }
            return;
        }

        owner.updateColorSelection(colorItem, color);

        owner.updateColor(color);

        owner.logColorChoice(color);
    }
}
