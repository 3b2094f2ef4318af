/*
 * Hosts the all-documents fragment under a toolbar whose right button opens document search and
 * whose left button closes the screen. The toolbar is set up in setBindLayout, and the fragment is
 * added to the frame layout in onCreate once the base onCreate has returned.
 */
package cn.norvavio.pdf.document.fileBrowse.allDocument;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.databinding.SendDocumentBinding;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/document/all/activity")
public class SendAllDocumentActivity extends BaseActivity {
    private SendDocumentBinding binding;

    private void showAllDocumentFragment() {
        AllDocumentFragment fragment = (AllDocumentFragment) ARouter.getInstance().build("/document/AllDocumentFragment").navigation();
        // The fragment comes from the router; if the route yields nothing, no fragment is added
        // and the frame stays empty.
        if (fragment != null) {
            addFragment(R.id.send_document_frame_layout, fragment);
        }
    }

    @Override
    protected boolean isSupportImmersionBarInActivity() {
        return false;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        showAllDocumentFragment();
    }

    @Override
    protected void setBindLayout() {
        // The choose-mode flag from the launching intent is captured here and forwarded to the
        // search screen, so search opens in the same mode as this screen.
        boolean booleanExtra = getIntent().getBooleanExtra("all_document_choose_mode", false);
        this.binding = (SendDocumentBinding) DataBindingUtil.setContentView(this, R.layout.activity_send_document_layout);
        setupToolBar(this.binding.toolbar, true);
        this.binding.toolbar.setOnRightButtonOneClickListener(view -> ARouter.getInstance().build("/document/search/activity")
                .withBoolean("all_document_choose_mode", booleanExtra).navigation(view.getContext()));
        this.binding.toolbar.setOnLeftButtonClickListener(view -> finish());
    }

    @Override
    protected void initView() {
    }
}
