/*
 * Keeps the info dialog in step with annotation changes reported by the cached helper. An added or
 * updated annotation becomes the one shown. After a removal the dialog shows the parent, a
 * neighbour on the same or an adjacent page, or closes when nothing is left.
 */
package cn.norvavio.pdf.viewer.annotation.info;

import cn.norvavio.pdf.viewer.annotation.AnnotationNotifier;
import cn.norvavio.pdf.viewer.annotation.markup.AnnotationCache;
import cn.norvavio.pdf.viewer.annotation.markup.AnnotationNode;

class AnnotationChangeListener extends AnnotationNotifier.AnnotationObserver {
    final AnnotationInfoDialog dialog;

    AnnotationChangeListener(AnnotationInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAdded(AnnotationNode annotation) {
        dialog.currentAnnotation = annotation;
        dialog.updateAdapter(annotation);
    }

    @Override
    public void onUpdated(AnnotationNode annotation) {
        dialog.currentAnnotation = annotation;
        dialog.updateAdapter(annotation);
    }

    @Override
    public void onRemoved(AnnotationNode listNode) {
        // A removed child falls back to its parent, while a null or top-level removal needs a
        // fresh pick from the page lists.
        AnnotationNode annotation = (listNode == null || listNode.isTopLevel())
                ? pickAnnotation()
                : listNode.getParent();
        if (annotation != null) {
            dialog.showAnnotation(annotation);
        } else {
            dialog.dialog.dismiss();
        }
    }

    private AnnotationNode pickAnnotation() {
        dialog.currentList = AnnotationCache.getPageAnnotations(dialog.page);
        if (dialog.currentList != null && dialog.currentList.size() > 0) {
            // Clamps the old position into the refreshed list: index 2 in a list shrunk to 2 items
            // becomes 1, and -1 becomes 0.
            if (dialog.index > dialog.currentList.size() - 1) {
                dialog.index = dialog.currentList.size() - 1;
            }
            if (dialog.index < 0) {
                dialog.index = 0;
            }
            return dialog.currentList.get(dialog.index);
        } else if (dialog.nextList != null && dialog.nextList.size() > 0) {
            // Setting currentList to prevList first makes shiftToNextList carry prevList over
            // unchanged, rather than the empty page list.
            dialog.currentList = dialog.prevList;
            dialog.shiftToNextList();
            return dialog.currentList.get(dialog.index);
        } else if (dialog.prevList != null && dialog.prevList.size() > 0) {
            dialog.shiftToPrevList();
            return dialog.currentList.get(dialog.index);
        }
        return null;
    }
}
