package com.ralvalor.officeviewer.pdfreader.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.view.View;

import cn.norvavio.pdf.document.databinding.RootOnlyBinding;

/**
 * Binding of the splash layout activity_splash (tag layout/activity_boot_splash_0). It binds no
 * views: the splash sets its layout without data binding.
 */
public class ActivityBootSplashBinding extends RootOnlyBinding {

    public ActivityBootSplashBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
