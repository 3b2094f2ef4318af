package com.ralvalor.officeviewer.pdfreader.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebView;

/**
 * Binding of the protocol page (tag layout/activity_user_protocol_layout_0): one WebView.
 * DataBinderMapperImpl builds it as ActivityUserProtocolLayoutBinding.
 */
public abstract class ProtocolBinding extends ViewDataBinding {
    @NonNull
    public final WebView webView;

    protected ProtocolBinding(Object bindingComponent, View root, int localFieldCount, WebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.webView = webView;
    }
}
