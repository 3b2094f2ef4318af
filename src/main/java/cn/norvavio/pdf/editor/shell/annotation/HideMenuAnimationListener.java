/*
 * Ends the menu-hide animation by making the fragment's size layout invisible and clearing the
 * view model's shown and expanded flags. The flags are left untouched while the view model is
 * null, and INVISIBLE keeps the layout's space.
 */
package cn.norvavio.pdf.editor.shell.annotation;

import android.view.View;
import android.view.animation.Animation;

import cn.norvavio.pdf.editor.binding.AnnotationPanelBaseBinding;
import cn.norvavio.pdf.editor.shell.annotation.widget.AnimationListenerBase;

class HideMenuAnimationListener extends AnimationListenerBase.SimpleAnimationListener {
    final AnnotationFragment owner;

    HideMenuAnimationListener(AnnotationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ((AnnotationPanelBaseBinding) owner.binding).sizeLayout.setVisibility(View.INVISIBLE);
        if (owner.viewModel != null) {
            owner.viewModel.menuShown.set(false);
            owner.viewModel.menuExpanded.set(false);
        }
    }
}
