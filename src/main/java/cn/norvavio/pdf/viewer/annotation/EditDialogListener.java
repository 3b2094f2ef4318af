/*
 * Routes the result of the annotation info edit dialog to the node it was opened for. Type 1 adds
 * a text annotation with the entered text, type 2 replaces the node's annotation text, and any
 * other type is ignored.
 */
package cn.norvavio.pdf.viewer.annotation;

import cn.norvavio.pdf.viewer.annotation.list.AnnotationInfoEditDialog;
import cn.norvavio.pdf.viewer.annotation.markup.AnnotationNode;

final class EditDialogListener implements AnnotationInfoEditDialog.EditResultListener
{

    final AnnotationNode listenerTarget;

    EditDialogListener(AnnotationNode listenerTarget) {
        this.listenerTarget = listenerTarget;
    }

    @Override
    public void onEdit(int type, String text)
    {
        switch (type) {
            case 1:
                AnnotationUtil.addTextAnnotation(listenerTarget, text);
                break;
            case 2:
                AnnotationUtil.updateAnnotationText(listenerTarget, text);
                break;
            default:
                break;
        }
    }
}
