/*
 * Static privilege description page that only supplies its layout;
 * RalvaLorSubscriptionOrderActivity pushes it by route path when a privilege button calls dismiss.
 */
package cn.norvavio.pdf.user.subscriptionOrder;

import cn.norvavio.pdf.share.ui.fragment.BaseFragment;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.databinding.FragmentPrivilegeDescriptionLayoutBinding;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 特权说明界面
 */
@Route(path = "/user/subscriptionOrder/subscription/PrivilegeDescriptionFragment")
public class PrivilegeDescriptionFragment extends BaseFragment<FragmentPrivilegeDescriptionLayoutBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_privilege_description_layout;
    }

}
