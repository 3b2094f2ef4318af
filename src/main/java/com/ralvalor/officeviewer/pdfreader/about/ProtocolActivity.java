/*
 * Shows a web page whose address arrives in the "protocol_path" intent extra. setBindLayout
 * inflates the layout and keeps its binding, then initView configures the web view for zoomable,
 * page-fitting display and loads the address, so initView depends on binding being set first.
 */
package com.ralvalor.officeviewer.pdfreader.about;

import android.databinding.DataBindingUtil;
import android.webkit.WebSettings;

import cn.norvavio.pdf.share.ui.activity.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.R;
import com.ralvalor.officeviewer.pdfreader.databinding.ProtocolBinding;

@Route(path = "/main/about/ProtocolActivity")
public class ProtocolActivity extends BaseActivity {
    private ProtocolBinding binding;

    @Override
    protected void initView() {
        // If the extra is missing, url is null and is passed to loadUrl unchanged.
        String url = getIntent().getStringExtra("protocol_path");
        binding.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.getSettings().setSupportZoom(true);
        // Wide viewport together with overview mode opens the page zoomed out to the screen width;
        // pinch zoom stays available while the on-screen zoom buttons are turned off.
        binding.webView.getSettings().setUseWideViewPort(true);
        binding.webView.getSettings().setBuiltInZoomControls(true);
        binding.webView.getSettings().setDisplayZoomControls(false);

        binding.webView.loadUrl(url);
    }

    @Override
    protected void setBindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.messenger_button_send_white_small);
    }
}
