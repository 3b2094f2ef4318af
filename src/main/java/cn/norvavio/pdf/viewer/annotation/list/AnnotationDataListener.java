/*
 * Receives the annotation loads started by AnnotationCache.requestAll and hands them to the
 * fragment: per-page results are appended to the fragment's shared list as they arrive, and the
 * final result replaces that list outright.
 */
package cn.norvavio.pdf.viewer.annotation.list;

import java.util.ArrayList;
import java.util.List;

import cn.norvavio.pdf.viewer.annotation.markup.AnnotationCache;
import cn.norvavio.pdf.viewer.annotation.markup.AnnotationNode;

class AnnotationDataListener extends AnnotationCache.LoadCallback {
    final AnnotationListFragment fragment;

    AnnotationDataListener(AnnotationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageLoaded(int pageIndex, List<AnnotationNode> pageAnnotations) {
        // The list is created on first use because the fragment starts with none.
        if (fragment.annotations == null) {
            fragment.annotations = new ArrayList<>();
        }
        // A null or empty page causes no adapter update.
        if (pageAnnotations != null && pageAnnotations.size() > 0) {
            fragment.annotations.addAll(pageAnnotations);
            fragment.adapter.setData(fragment.annotations);
        }
    }

    @Override
    public void onLoaded(List<AnnotationNode> allAnnotations) {
        // The adapter gets the complete list, which replaces whatever pages were gathered so far.
        fragment.annotations = allAnnotations;
        fragment.adapter.setData(fragment.annotations);
    }
}
