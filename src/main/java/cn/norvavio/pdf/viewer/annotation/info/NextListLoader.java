/*
 * Receives the forward AnnotationCache search result and stores it as nextList, even when null or
 * empty. Only a non-empty list switches hasNext on, so the flag is never cleared here.
 */
package cn.norvavio.pdf.viewer.annotation.info;

import cn.norvavio.pdf.viewer.annotation.markup.AnnotationCache;
import cn.norvavio.pdf.viewer.annotation.markup.AnnotationNode;

import java.util.List;

class NextListLoader extends AnnotationCache.LoadCallback {
    final AnnotationInfoDialog dialog;

    NextListLoader(AnnotationInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onLoaded(List<AnnotationNode> list) {
        dialog.nextList = list;
        if (dialog.nextList != null && dialog.nextList.size() > 0) {
            dialog.hasNext.set(true);
        }
    }
}
