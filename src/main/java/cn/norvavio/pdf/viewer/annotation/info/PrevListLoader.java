/*
 * Receives the backward AnnotationCache search result and stores it as prevList, even when null or
 * empty. Only a non-empty list switches hasPrevious on, so the flag is never cleared here.
 */
package cn.norvavio.pdf.viewer.annotation.info;

import cn.norvavio.pdf.viewer.annotation.markup.AnnotationCache;
import cn.norvavio.pdf.viewer.annotation.markup.AnnotationNode;

import java.util.List;

class PrevListLoader extends AnnotationCache.LoadCallback {
    final AnnotationInfoDialog dialog;

    PrevListLoader(AnnotationInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onLoaded(List<AnnotationNode> list) {
        dialog.prevList = list;
        if (dialog.prevList != null && dialog.prevList.size() > 0) {
            dialog.hasPrevious.set(true);
        }
    }
}
