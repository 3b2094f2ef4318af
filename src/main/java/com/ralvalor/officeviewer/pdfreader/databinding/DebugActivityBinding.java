package com.ralvalor.officeviewer.pdfreader.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.view.View;

import cn.norvavio.pdf.document.databinding.RootOnlyBinding;

/**
 * Binding of the debug screen's layout (tag layout/debug_activity_0). It binds no views.
 */
public class DebugActivityBinding extends RootOnlyBinding {

    public DebugActivityBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
