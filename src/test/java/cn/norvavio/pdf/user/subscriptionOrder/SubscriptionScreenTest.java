/*
 * Checks the subscription order screen as a user reaches it from the paid-function check.
 * refusedByTheCheck calls showSubscribeDialog, asserts its callback did not run and builds the
 * activity from the intent that call started. page reads the binding of whatever fragment sits in
 * the pdf_converter_subscription_order container, so one helper serves the subscription page, the
 * order list and the font page. orders taps My orders and waits for the fragment swap. Each test
 * seeds orders or font packages on PayServer and asserts on list counts, row text, toasts and
 * login intents.
 */
package cn.norvavio.pdf.user.subscriptionOrder;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.user.AccountFixture;
import cn.norvavio.pdf.share.ui.fragment.BaseFragment;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.databinding.FragmentPdfSubscriptionLayoutBinding;
import cn.norvavio.pdf.user.databinding.FragmentPdfUserSubscriptionOrderLayoutBinding;
import cn.norvavio.pdf.user.databinding.SubscriptionOrderItemBinding;
import cn.norvavio.pdf.user.font.FontPurchaseTest;
import cn.norvavio.pdf.user.login.LoginActivity;
import cn.norvavio.pdf.user.payment.SubscriptionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;

import pdfs.apps.common.util.FileSizeFormatter;

import robolectric.host.servers.AccountServer;
import robolectric.host.servers.PayServer;

import static cn.norvavio.pdf.editor.ReaderFixture.clickText;
import static cn.norvavio.pdf.editor.ReaderFixture.withText;
import static cn.norvavio.pdf.user.AccountFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionScreenTest {

    private static final String USER = "ann@example.org";
    private static final String OTHER = "bob@example.org";

    /**
     * Activities started through the application, such as by showSubscribeDialog or launch, are
     * read back from its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AccountServer accounts = new AccountServer();
    private final PayServer pay = new PayServer();

    @Before
    public void startServers() throws Exception {
        AccountFixture.startServers(accounts, pay);
        // Two accounts let a test show that orders are listed only for their buyer.
        accounts.addAccount(USER, "secret1", "Ann");
        accounts.addAccount(OTHER, "secret2", "Bob");
    }

    @After
    public void stopServers() {
        AccountFixture.stopServers(accounts, pay);
    }

    /** The paid-function check as the editor calls it; returns the subscription screen it opens. */
    private RalvaLorSubscriptionOrderActivity refusedByTheCheck() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // An array lets the lambda write the flag, since captured locals must be effectively
        // final.
        boolean[] passed = new boolean[1];
        SubscriptionManager.getInstance().showSubscribeDialog(caller, () -> passed[0] = true);
        // The check must refuse: a false flag means the gated action did not run.
        assertFalse(passed[0]);
        // getNextStartedActivity takes the intent off the queue; the screen is built from it so
        // any extras the check set reach the activity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RalvaLorSubscriptionOrderActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RalvaLorSubscriptionOrderActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static <B extends android.databinding.ViewDataBinding> B page(RalvaLorSubscriptionOrderActivity screen) {
        // The cast to BaseFragment<B> is unchecked; a wrong type shows up only as a
        // ClassCastException where the caller assigns the result to a concrete binding type.
        Fragment top = screen.getSupportFragmentManager().findFragmentById(R.id.pdf_converter_subscription_order);
        return ((BaseFragment<B>) top).getBinding();
    }

    /** Taps My orders on the subscription page; the order list it shows. */
    private static FragmentPdfUserSubscriptionOrderLayoutBinding orders(RalvaLorSubscriptionOrderActivity screen)
            throws InterruptedException {
        ((FragmentPdfSubscriptionLayoutBinding) page(screen)).orderButton.performClick();
        // The fragment replacement runs asynchronously, so the binding is read only once the
        // container holds the order fragment.
        waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.pdf_converter_subscription_order)
                instanceof PDFUserSubscriptionOrderFragment);
        return page(screen);
    }

    @Test
    public void nonMemberIsSentToTheSubscriptionScreenWhichListsOrdersAndPrivileges() throws Exception {
        AccountFixture.signIn(accounts, USER);
        pay.addOrder(USER, "PDF Editor Monthly", "ORDER_COMPLETE", "2026-12-01", "[]", 2);
        RalvaLorSubscriptionOrderActivity screen = refusedByTheCheck();
        // Waits for UserPrefs to hold a nonzero time before the status text is read.
        waitFor(() -> UserPrefs.getInstance().getNowTime() != 0);
        FragmentPdfSubscriptionLayoutBinding mine = page(screen);
        assertEquals(screen.getString(R.string.pdf_user_member_permission_no_vip_subscription),
                mine.vipStatusText.getText().toString());
        assertFalse(SubscriptionManager.getInstance().isVip());

        FragmentPdfUserSubscriptionOrderLayoutBinding orders = orders(screen);
        // Waits for the first row, then asserts exactly one, so a late second row would still fail
        // the count.
        waitFor(() -> orders.orderList.getAdapter().getItemCount() > 0);
        assertEquals(1, orders.orderList.getAdapter().getItemCount());

        // Back pops the order list; idling the main looper runs the fragment transaction before
        // page reads the container again.
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentPdfSubscriptionLayoutBinding back = page(screen);
        back.privilegeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.pdf_converter_subscription_order)
                instanceof PrivilegeDescriptionFragment);
    }

    /** The shop shows a pack's size, that of the fonts it holds; the font page's My orders lists its font orders only. */
    @Test
    public void theShopShowsEachPacksSizeAndTheFontPagesOrdersAreItsFontOrders() throws Exception {
        AccountFixture.signIn(accounts, USER);
        // Clears the packages the server offers so the shop lists only the pack added next.
        pay.clearFontPackages();
        File[] fonts = {PayServer.font("DejaVuSerif.ttf"), PayServer.font("DejaVuSerif-Bold.ttf")};
        pay.addFontPackage("pkg_serif", "Serif fonts", "font_pack_serif", 1, fonts);
        // The expected text is the formatted sum of both font files' lengths, so a shop that
        // showed one font's size would find no such view.
        TextView size = withText(FontPurchaseTest.openShop().getRootView(),
                FileSizeFormatter.format(fonts[0].length() + fonts[1].length()));
        assertNotNull("the pack's size shows", size);
        // The size must sit in font_size_text, not merely appear somewhere in the shop.
        assertEquals(R.id.font_size_text, size.getId());

        // One subscription order and one font order are seeded, so a count of 1 on the font page
        // proves the other order was filtered out.
        pay.addOrder(USER, "PDF Editor Monthly", "ORDER_COMPLETE", "2026-12-01", "[]", 2);
        pay.addOrder(USER, "Serif fonts", "ORDER_COMPLETE", "2026-12-02", "[]", 1);
        // launch starts the font page through the application; the activity is built from the
        // intent it queued.
        RalvaLorSubscriptionOrderActivity.launch(2);
        RalvaLorSubscriptionOrderActivity fontPage = Robolectric.buildActivity(RalvaLorSubscriptionOrderActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        clickText(fontPage.getWindow().getDecorView(), app.getString(R.string.pay_orders_button));
        // The instanceof test comes first because the container may still hold the previous page,
        // whose binding is of another type.
        waitFor(() -> page(fontPage) instanceof FragmentPdfUserSubscriptionOrderLayoutBinding
                && ((FragmentPdfUserSubscriptionOrderLayoutBinding) page(fontPage)).orderList.getAdapter().getItemCount() > 0);
        FragmentPdfUserSubscriptionOrderLayoutBinding orders = page(fontPage);
        assertEquals(1, orders.orderList.getAdapter().getItemCount());
        // Measuring and laying out the list makes the RecyclerView create its row views; before
        // that getChildAt(0) has nothing to return.
        orders.orderList.measure(1080, 1920);
        orders.orderList.layout(0, 0, 1080, 1920);
        SubscriptionOrderItemBinding row = DataBindingUtil.getBinding(orders.orderList.getChildAt(0));
        assertEquals("Serif fonts", row.skuName.getText().toString());
    }

    @Test
    public void emptyOrderListShowsTheTip() throws Exception {
        AccountFixture.signIn(accounts, USER);
        FragmentPdfUserSubscriptionOrderLayoutBinding orders = orders(refusedByTheCheck());
        // emptyTip is inflated only once the fragment decides the list is empty, so inflation is
        // the sign the tip was shown.
        waitFor(() -> orders.emptyTip.isInflated());
        assertTrue(orders.emptyTip.isInflated());
        assertEquals(0, orders.orderList.getAdapter().getItemCount());
    }

    @Test
    public void signedOutRestoreAsksToSignIn() throws Exception {
        // No signIn here, so the screen opens signed out.
        RalvaLorSubscriptionOrderActivity screen = refusedByTheCheck();
        FragmentPdfSubscriptionLayoutBinding mine = page(screen);
        assertEquals(screen.getString(R.string.home_account_user_sign_status), mine.userNameText.getText().toString());
        mine.restoreButton.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // Restore must start LoginActivity for a result with request code 10002.
        assertEquals(10002, login.requestCode);
    }

    @Test
    public void signedInNonMemberRestoreIsToldNothingCanBeRestored() throws Exception {
        AccountFixture.signIn(accounts, USER);
        FragmentPdfSubscriptionLayoutBinding mine = page(refusedByTheCheck());
        // Permit checks are counted before the tap, so checks made while the screen opened cannot
        // satisfy the assertion below.
        int checks = Collections.frequency(pay.requests(), "GET /permits/check");
        mine.restoreButton.performClick();
        String none = app.getString(R.string.pdf_user_member_permission_no_recoverable);
        waitFor(() -> none.equals(AccountFixture.lastToast()));
        assertEquals(none, AccountFixture.lastToast());
        assertTrue("restore asked no permit", Collections.frequency(pay.requests(), "GET /permits/check") > checks);
    }

    @Test
    public void aFontPackBuyThatEndsUnpaidIsListedUnpaidForItsBuyerOnly() throws Exception {
        AccountFixture.signIn(accounts, USER);
        // Tapping the shop view starts a pack purchase; the test waits for the toast that ends it.
        // Nothing marks the order paid.
        FontPurchaseTest.openShop().performClick();
        waitFor(() -> AccountFixture.lastToast() != null);
        assertEquals(1, pay.createdOrders().size());

        FragmentPdfUserSubscriptionOrderLayoutBinding orders = orders(refusedByTheCheck());
        waitFor(() -> orders.orderList.getAdapter().getItemCount() > 0);
        assertEquals(1, orders.orderList.getAdapter().getItemCount());
        orders.orderList.measure(1080, 1920);
        orders.orderList.layout(0, 0, 1080, 1920);
        SubscriptionOrderItemBinding row = DataBindingUtil.getBinding(orders.orderList.getChildAt(0));
        // The listed row names the pack the shop offered, and failLayout being visible marks it
        // unpaid.
        assertEquals("Business fonts", row.skuName.getText().toString());
        assertEquals(View.VISIBLE, row.failLayout.getVisibility());

        // Switching to the second account on the same servers must show an empty list, as the
        // order belongs only to the first.
        AccountFixture.signIn(accounts, OTHER);
        FragmentPdfUserSubscriptionOrderLayoutBinding others = orders(refusedByTheCheck());
        waitFor(() -> others.emptyTip.isInflated());
        assertEquals(0, others.orderList.getAdapter().getItemCount());
    }
}
