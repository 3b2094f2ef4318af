package cn.norvavio.pdf.user.font;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.norvavio.pdf.user.AccountFixture;
import cn.norvavio.pdf.user.R;

import com.android.billingclient.api.BillingStandIn;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import robolectric.host.servers.AccountServer;
import robolectric.host.servers.FontServer;
import robolectric.host.servers.PayServer;

import static cn.norvavio.pdf.user.AccountFixture.lastToast;
import static cn.norvavio.pdf.user.AccountFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FontPurchaseTest {

    private static final String USER = "ann@example.org";
    private static final String SKU = "font_pack_business";

    private final Application app = RuntimeEnvironment.getApplication();
    private final AccountServer accounts = new AccountServer();
    private final PayServer pay = new PayServer();

    @Before
    public void setUp() throws Exception {
        AccountFixture.startServers(accounts, pay);
        BillingStandIn.reset();
        pay.clearFontPackages();
        // One package, "pkg_business", sold under SKU. It is the first row of the shop in every
        // test.
        pay.addFontPackage("pkg_business", "Business fonts", SKU, 1);
        accounts.addAccount(USER, "secret1", "Ann");
        // Every test starts signed in as USER, the account just added.
        AccountFixture.signIn(accounts, USER);
    }

    @After
    public void tearDown() {
        BillingStandIn.reset();
        AccountFixture.stopServers(accounts, pay);
    }

    /** Opens the shop the way the mine tab does and waits for the first package's price label. */
    public static TextView openShop() throws Exception {
        // launch only starts the activity. The intent is taken from the shadow application,
        // checked to name the shop, and then built here.
        FontPurchaseActivity.launch("me_font");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FontPurchaseActivity.class.getName(), intent.getComponent().getClassName());
        Activity shop = Robolectric.buildActivity(FontPurchaseActivity.class, intent).setup().get();
        RecyclerView list = shop.findViewById(R.id.font_purchase_list);
        waitFor(() -> {
            // Rows are created only when the list is measured and laid out, so each poll does that
            // at 1080x1920 before looking up the price view.
            list.measure(1080, 1920);
            list.layout(0, 0, 1080, 1920);
            TextView price = list.findViewById(R.id.tv_price);
            return price != null && price.getText().length() > 0;
        });
        TextView price = list.findViewById(R.id.tv_price);
        assertNotNull("the package is not listed", price);
        return price;
    }


    @Test
    public void shopListsThePackageWithItsStorePriceAndBuyingUnpaidOwnsNothing() throws Exception {
        TextView price = openShop();
        assertEquals("$2.99", price.getText().toString());
        FontPurchaseActivity shop = (FontPurchaseActivity) price.getContext();

        // The SKU was never marked paid in this test, so the purchase must end in a toast and a
        // result other than RESULT_OK.
        price.performClick();
        waitFor(() -> lastToast() != null);
        assertNotNull("a failed purchase is not told", lastToast());
        assertNotEquals(Activity.RESULT_OK, shadowOf(shop).getResultCode());
    }

    @Test
    public void paidPackageIsConsumedOwnedAndReturned() throws Exception {
        pay.markPaid(SKU, 0);
        TextView price = openShop();
        FontPurchaseActivity shop = (FontPurchaseActivity) price.getContext();

        price.performClick();
        // The store's purchase exists from the order on (before it, it would be a leftover to restore).
        for (int i = 0; i < 500 && pay.createdOrders().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The purchase JSON carries the SKU, a token, the current time and purchaseState 1. The
        // shop is expected to finish with RESULT_OK and the package id.
        BillingStandIn.addPurchase("inapp", new Purchase("{\"productId\":\"" + SKU + "\",\"purchaseToken\":\"tok-f\","
                + "\"purchaseTime\":" + System.currentTimeMillis() + ",\"purchaseState\":1}", "sig"));
        waitFor(() -> shadowOf(shop).getResultCode() == Activity.RESULT_OK);
        assertEquals(Activity.RESULT_OK, shadowOf(shop).getResultCode());
        assertEquals("pkg_business", shadowOf(shop).getResultIntent().getStringExtra(FontPurchaseActivity.KEY_PKG_ID));
    }

    @Test
    public void withTheStartCommandsFontStoreOnlyThePackageATestGrantsIsOwned() throws Exception {
        new FontServer().mount(pay.httpServer(), pay.baseUrl());
        pay.addFontPackage("pkg_hand", "Handwriting fonts", "font_pack_handwriting", 1);
        pay.grantFontPack(USER, "pkg_business", SKU);
        RecyclerView list = ((Activity) openShop().getContext()).findViewById(R.id.font_purchase_list);
        String owned = app.getString(R.string.fill_business_font_acquire);
        // Row 0 must read the owned label instead of a price, and row 1 must have some price text
        // before the values are compared.
        waitFor(() -> owned.contentEquals(price(list, 0).getText()) && price(list, 1).getText().length() > 0);
        assertEquals(owned, price(list, 0).getText().toString());
        assertEquals("$1.99", price(list, 1).getText().toString());
    }

    private static TextView price(RecyclerView list, int row) {
        // Measures and lays out the list before each read, because getChildAt only finds rows that
        // layout has created.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(row).findViewById(R.id.tv_price);
    }
}
