/*
 * Applies a style picked in the slide adapter to the controller's current tool and mirrors it into
 * the fragment's shared SlideParam. Nothing happens without a current tool. The param is created
 * on first use; style id 4 copies its color and id 5 its weight, and other ids change only the
 * tool. When the tool type is 1, the fragment's view model then refreshes.
 */
package cn.norvavio.pdf.editor.shell.annotation;

import cn.norvavio.pdf.editor.shell.annotation.widget.adapter.SlideAdapter;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.annotation.markup.AnnotationStyle;
import cn.norvavio.pdf.viewer.annotation.markup.SlideParam;
import cn.norvavio.pdf.viewer.annotation.tool.AnnotationTool;

class AnnotationStyleListener implements SlideAdapter.StyleListener {
    final AnnotationFragment owner;

    AnnotationStyleListener(AnnotationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStyleSelected(AnnotationStyle style) {
        AnnotationTool controller = AnnotationController.getInstance().getCurrentTool();
        if (controller == null) {
            return;
        }
        controller.applyStyle(style);
        if (owner.slideParam == null) {
            owner.slideParam = new SlideParam();
        }
        if (style.id == 4) {
            owner.slideParam.color = style.color;
        } else if (style.id == 5) {
            owner.slideParam.weight = style.weight;
        }
        if (1 == controller.getToolType()) {
            owner.viewModel.refresh();
        }
    }
}
