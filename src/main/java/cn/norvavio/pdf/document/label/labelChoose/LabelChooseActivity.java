/*
 * Label picker screen reached through the ARouter path /label/choose/activity. It binds a
 * LabelChooseVM to the layout and reports its outcome only through the activity result.
 */
package cn.norvavio.pdf.document.label.labelChoose;

import android.app.Activity;
import android.databinding.DataBindingUtil;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.databinding.ActivityLabelChooseBinding;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/label/choose/activity")
public final class LabelChooseActivity extends BaseActivity {
    @Override
    protected void initView() {

    }

    @Override
    protected void setBindLayout() {
        ActivityLabelChooseBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_label_choose);
        setupToolBar(binding.toolbar, true);
        // The left button goes through onBackPressed, so it ends with RESULT_CANCELED, the same as
        // the system back key.
        binding.toolbar.setOnLeftButtonClickListener(v -> onBackPressed());
        binding.toolbar.setOnRightButtonOneClickListener(v -> {
            // Confirming returns RESULT_OK without a data intent.
            setResult(Activity.RESULT_OK);
            finish();
        });

        binding.setViewModel(new LabelChooseVM(getApplication()));
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }
}
