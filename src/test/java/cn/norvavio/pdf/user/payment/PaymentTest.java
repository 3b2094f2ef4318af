/*
 * Drives the pay module against local account and pay servers, from order to store purchase to
 * member check. setUp signs in, attaches a Google-pay manager to a Robolectric activity and
 * requires the attach to answer 0 before any test runs. buy creates the order, registers a
 * matching store purchase and runs startPurchase. unconsumed and checkMember then read back the
 * store history and the member flag. The two purchase tests differ only in whether pay.markPaid is
 * called before buy.
 */
package cn.norvavio.pdf.user.payment;

import android.app.Activity;

import cn.norvavio.pdf.user.AccountFixture;
import cn.norvavio.pdf.user.login2.PayApi;

import com.android.billingclient.api.BillingStandIn;
import com.android.billingclient.api.Purchase;
import com.norvavio.mobile.modulepay.model.OrderResponse;
import com.norvavio.mobile.modulepay.model.PurchaseInfo;
import com.norvavio.mobile.modulepay.task.BasePayManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import robolectric.host.servers.AccountServer;
import robolectric.host.servers.PayServer;

import static cn.norvavio.pdf.user.AccountFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The pay module behind the purchase check: order, store purchase, confirm, acknowledge, permit.
 * Only this test's own calls (BillingStandIn.addPurchase, PayServer.markPaid) make anything paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    private static final String USER = "ann@example.org";
    /**
     * SKU names the product in the order, in the PurchaseInfo and in the store purchase's
     * productId, so all three refer to the same product.
     */
    private static final String SKU = "pdf_editor_monthly";

    /**
     * JUnit builds a new instance for each test, so each test gets fresh servers with no orders or
     * paid SKUs left from another test.
     */
    private final AccountServer accounts = new AccountServer();
    private final PayServer pay = new PayServer();
    private Activity activity;
    private BasePayManager payManager;

    @Before
    public void setUp() throws Exception {
        // The servers must be up before signIn, which talks to the account server.
        AccountFixture.startServers(accounts, pay);
        // Clears store purchases left in the same JVM so the history counts in unconsumed start
        // from nothing.
        BillingStandIn.reset();
        AccountFixture.signIn(accounts, accounts.addAccount(USER, "secret1", "Ann").email);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        payManager = PayUtils.getInstance().createGooglePay();
        AtomicReference<Integer> ready = new AtomicReference<>();
        // attach answers asynchronously through the callback; the code it passes is what the next
        // two lines wait for and check.
        payManager.attach(activity, (code, message) -> ready.set(code));
        waitFor(() -> ready.get() != null);
        // A non-zero code means the billing connection did not come up, and every test would fail
        // later in a less clear place.
        assertEquals(Integer.valueOf(0), ready.get());
    }

    @After
    public void tearDown() {
        // The manager is released before the store state is reset and the servers stop.
        payManager.release();
        BillingStandIn.reset();
        AccountFixture.stopServers(accounts, pay);
    }

    /** Creates the order on the order server, buys it in the store and returns the purchase code. */
    private int buy() throws Exception {
        AtomicReference<OrderResponse> created = new AtomicReference<>();
        // The order result arrives through the callback; created stays null until the order server
        // has answered.
        PayUtils.getInstance().payOrder(payManager, USER, null, SKU, "Monthly", activity.getPackageName(),
                activity.getPackageName(), "device-1", "us", 2, created::set);
        waitFor(() -> created.get() != null);
        OrderResponse order = created.get();
        // The failure message carries the server's code, message and request log, so a missing
        // order id shows why the server refused.
        assertNotNull("order: " + order.getCode() + " " + order.getMessage() + " " + pay.requests(), order.getOrderId());
        assertTrue(pay.createdOrders().containsKey(order.getOrderId()));

        // Built from the server's order with the same SKU, user and trailing number given to
        // payOrder.
        PurchaseInfo info = PayUtils.getInstance().toOrderResult(order, SKU, USER, 2);
        // The purchase is registered before startPurchase so the purchase flow finds it;
        // acknowledged false leaves the acknowledge step for the pay module to do.
        BillingStandIn.addPurchase("subs", new Purchase("{\"productId\":\"" + SKU + "\",\"purchaseToken\":\"tok-1\","
                + "\"purchaseTime\":" + System.currentTimeMillis() + ",\"purchaseState\":1,\"acknowledged\":false}", "sig"));
        AtomicReference<Integer> result = new AtomicReference<>();
        // The code here is 0 when the order server confirms the purchase and -11 when it refuses,
        // as the two tests assert.
        payManager.startPurchase(activity, info, (code, message, purchase) -> result.set(code));
        waitFor(() -> result.get() != null);
        assertNotNull("the purchase flow never answered", result.get());
        return result.get();
    }

    private int unconsumed() throws Exception {
        AtomicReference<Integer> count = new AtomicReference<>();
        // A null record list maps to -1, so a failed query cannot pass as an empty history of 0.
        payManager.startQueryHistory((code, message, records) -> count.set(records == null ? -1 : records.size()));
        waitFor(() -> count.get() != null);
        return count.get();
    }

    private static boolean checkMember() throws Exception {
        AtomicReference<Boolean> answered = new AtomicReference<>();
        // Any of the three callbacks only signals that the check finished; the answer itself is
        // read from SubscriptionManager.isVip afterwards.
        PayApi.checkEditPermitWithCallback(USER, new PayApi.ExpireCallback() {
            @Override
            public void onSuccess(long expireTime) {
                answered.set(true);
            }

            @Override
            public void onFailure() {
                answered.set(false);
            }

            @Override
            public void onNetworkError() {
                answered.set(false);
            }
        });
        waitFor(() -> answered.get() != null);
        return SubscriptionManager.getInstance().isVip();
    }


    @Test
    public void confirmedPurchaseIsAcknowledgedAndMakesAMember() throws Exception {
        // Expiry is 30 days ahead: 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms, more than int's
        // 2,147,483,647, so the 30L keeps the product a long.
        pay.markPaid(SKU, System.currentTimeMillis() + 30L * 24 * 60 * 60 * 1000);

        assertEquals(0, buy());
        // buy creates exactly one order in this test, so the first value is that order.
        assertTrue(pay.createdOrders().values().iterator().next().confirmed);
        // Acknowledged: the store no longer lists the purchase as one to deliver.
        assertEquals(0, unconsumed());
        assertTrue(checkMember());
    }

    @Test
    public void orderServerRefusingTheConfirmGivesMinus11AndNoMembership() throws Exception {
        // Nothing is marked paid here, so the order server refuses the confirm.
        assertEquals(-11, buy());
        assertFalse(pay.createdOrders().values().iterator().next().confirmed);
        // Not acknowledged: the purchase stays listed for a later restore.
        assertEquals(1, unconsumed());
        assertFalse(checkMember());
    }

    @Test
    public void freeTrialIsRefused() throws Exception {
        AtomicReference<String> answer = new AtomicReference<>();
        PayApi.requestFreeRecharge(USER, new PayApi.RechargeCallback() {
            @Override
            public void onSuccess(cn.norvavio.pdf.user.model.TrialInfo trialInfo) {
                answer.set("granted");
            }

            @Override
            public void onFailure() {
                answer.set("refused");
            }

            @Override
            public void onNetworkError() {
                answer.set("network");
            }
        });
        waitFor(() -> answer.get() != null);
        assertEquals("refused", answer.get());
        assertFalse(checkMember());
    }
}
