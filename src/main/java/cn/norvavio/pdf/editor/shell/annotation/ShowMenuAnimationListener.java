/*
 * Ends the menu-show animation by making the fragment's size layout visible again;
 * HideMenuAnimationListener reverses this and also clears the view model's menu flags.
 */
package cn.norvavio.pdf.editor.shell.annotation;

import android.view.View;
import android.view.animation.Animation;

import cn.norvavio.pdf.editor.binding.AnnotationPanelBaseBinding;
import cn.norvavio.pdf.editor.shell.annotation.widget.AnimationListenerBase;

class ShowMenuAnimationListener extends AnimationListenerBase.SimpleAnimationListener {
    final AnnotationFragment owner;

    ShowMenuAnimationListener(AnnotationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ((AnnotationPanelBaseBinding) owner.binding).sizeLayout.setVisibility(View.VISIBLE);
    }
}
