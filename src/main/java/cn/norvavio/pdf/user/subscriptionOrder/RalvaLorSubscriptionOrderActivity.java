/*
 * Hosts the subscription pages in one container: first either the membership page or the font
 * page, then the privilege page and the order list pushed on top. It is the OrderCallbacks of both
 * start pages; dismiss pushes the privilege page, showMessage the order list, and each keeps its
 * fragment and sets the title. Back handling clears the kept pushed pages and restores the start
 * page's title.
 */
package cn.norvavio.pdf.user.subscriptionOrder;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.alibaba.android.arouter.launcher.ARouter;
import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.util.LoginNavigator;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.databinding.ActivityPdfConverterSubscriptionOrderLayoutBinding;
import cn.norvavio.pdf.user.subscriptionOrder.callback.OrderCallbacks;
import cn.norvavio.pdf.user.subscriptionOrder.font.FontMainFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/user/subscriptionOrder/PDFConverterSubscriptionOrderActivity")
public class RalvaLorSubscriptionOrderActivity extends BaseActivity implements OrderCallbacks {

    private PDFMineSubscriptionFragment mineFragment;
    private PrivilegeDescriptionFragment privilegeFragment;
    private PDFUserSubscriptionOrderFragment userOrderFragment;
    private FontMainFragment fontFragment;

    private ActivityPdfConverterSubscriptionOrderLayoutBinding binding;

    /**
     * Starts this activity by route; launchFrom 1 opens the membership page, and any other value
     * opens the font page.
     */
    public static void launch(int launchFrom) {
        ARouter.getInstance().build("/user/subscriptionOrder/PDFConverterSubscriptionOrderActivity")
                .withInt("launch_from", launchFrom)
                .navigation();
    }

    @Override
    protected void initView() {
        // A missing extra falls back to 1, so the route with no extra opens the membership page,
        // while launch(2) opens the font page.
        int launchFrom = getIntent().getIntExtra("launch_from", 1);
        if (launchFrom == 1) {
            mineFragment = (PDFMineSubscriptionFragment) ARouter.getInstance()
                    .build("/user/subscriptionOrder/subscription/PDFMineSubscriptionFragment")
                    .navigation(this);
            // initView sets only one of mineFragment and fontFragment, and clearTopFragments picks
            // the base title by whether fontFragment is non-null.
            addFragment(R.id.pdf_converter_subscription_order, mineFragment);
            mineFragment.setOrderCallback(this);
            binding.titleBar.setTitle(getString(R.string.pdf_user_member_wps_subscription_order_title));
        } else {
            fontFragment = createFragment(FontMainFragment.class);
            fontFragment.setOrderCallback(this);
            addFragment(R.id.pdf_converter_subscription_order, fontFragment);
            binding.titleBar.setTitle(getString(R.string.fill_business_font));
        }
    }

    @Override
    public void dismiss() {
        // Called by the privilege buttons of both start pages; the reference is kept so
        // clearTopFragments can remove this page later.
        privilegeFragment = (PrivilegeDescriptionFragment) ARouter.getInstance()
                .build("/user/subscriptionOrder/subscription/PrivilegeDescriptionFragment")
                .navigation(this);
        replaceFragmentWithAnimation(R.id.pdf_converter_subscription_order, privilegeFragment);
        binding.titleBar.setTitle(getString(R.string.pdf_user_member_wps_subscription_privilege_description_title));
    }


    /**
     * Only pages pushed by dismiss or showMessage are tracked. Each reference is dropped after
     * clearing so a repeated call skips it, and the title is reset.
     */
    private void clearTopFragments() {
        // The title of the page underneath: the font page's or the order page's.
        int baseTitle = fontFragment != null
                ? R.string.fill_business_font
                : R.string.pdf_user_member_wps_subscription_order_title;
        if (userOrderFragment != null) {
            clearTopFragment(userOrderFragment);
            binding.titleBar.setTitle(getString(baseTitle));
            userOrderFragment = null;
        }

        if (privilegeFragment != null) {
            clearTopFragment(privilegeFragment);
            binding.titleBar.setTitle(getString(baseTitle));
            privilegeFragment = null;
        }
    }


    @Override
    public void onBackPressed() {
        // super runs first, then the kept pushed pages are cleared and the title reset.
        super.onBackPressed();
        clearTopFragments();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back also clears here, before super.onKeyDown; the nulled references make any later
            // clear for the same press a no-op.
            clearTopFragments();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void setBindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pdf_converter_subscription_order_layout);
        // The title bar's left button goes through onBackPressed, so it clears pushed pages the
        // same way.
        binding.titleBar.setOnLeftButtonClickListener(v -> onBackPressed());
    }

    @Override
    public void showMessage(String from) {
        // Without a session from getWpsSid it starts login with 10002 and pushes nothing.
        if (TextUtils.isEmpty(UserPrefs.getInstance().getWpsSid())) {
            LoginNavigator.startLogin(this, 10002);
        } else {
            Bundle mBundle = new Bundle();
            // PDFUserSubscriptionOrderFragment.loadOrders reads this "from" tag to choose between
            // queryOrder and queryAllOrders.
            mBundle.putString("from", from);
            userOrderFragment = (PDFUserSubscriptionOrderFragment) ARouter.getInstance()
                    .build("/user/subscriptionOrder/subscription/PDFUserSubscriptionOrderFragment")
                    .navigation(this);
            // Arguments are set before the fragment enters the container, so they are present when
            // its view is created and the first load runs.
            userOrderFragment.setArguments(mBundle);
            replaceFragmentWithAnimation(R.id.pdf_converter_subscription_order, userOrderFragment);
            binding.titleBar.setTitle(getString(R.string.pdf_user_member_wps_subscription_mine_order_title));
        }
    }
}
