package cn.norvavio.pdf.user.login;

import android.databinding.DataBindingUtil;
import android.text.TextUtils;

import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.util.FontPreviewLoader;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.databinding.ActivityReSignLayoutBinding;
import cn.norvavio.pdf.user.modelview.ReSignModel;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Re-sign screen. ReSignModel drives its content through data binding.
 */
@Route(path = "/user/ReSignPDFActivity")
public class ReSignPDFActivity extends BaseActivity {

    private ActivityReSignLayoutBinding binding;
    private ReSignModel model;

    @Override
    protected void setBindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_re_sign_layout);
        setupToolBar(binding.toolbar, true);
        binding.toolbar.setOnLeftButtonClickListener(v -> finish());
    }

    @Override
    protected void initView() {
        model = new ReSignModel(this);
        binding.setModel(model);
        // The avatar loads only when a header URL is stored. Otherwise the layout's default image
        // stays.
        if (!TextUtils.isEmpty(UserPrefs.getInstance().getHeaderUrl())) {
            FontPreviewLoader.loadImage(this, UserPrefs.getInstance().getHeaderUrl(),
                    binding.avatarImage, FontPreviewLoader.defaultOptions());
        }
    }

}
