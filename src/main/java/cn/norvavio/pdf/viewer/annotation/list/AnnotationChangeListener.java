/*
 * Reacts to any annotation being added, removed or updated by reloading the fragment's whole list
 * through refreshList; the changed node itself is not used.
 */
package cn.norvavio.pdf.viewer.annotation.list;

import cn.norvavio.pdf.viewer.annotation.AnnotationNotifier;
import cn.norvavio.pdf.viewer.annotation.markup.AnnotationNode;

class AnnotationChangeListener extends AnnotationNotifier.AnnotationObserver {
    final AnnotationListFragment fragment;

    AnnotationChangeListener(AnnotationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdded(AnnotationNode node) {
        fragment.refreshList();
    }

    @Override
    public void onRemoved(AnnotationNode node) {
        fragment.refreshList();
    }

    @Override
    public void onUpdated(AnnotationNode node) {
        fragment.refreshList();
    }
}
