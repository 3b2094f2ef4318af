package cn.norvavio.pdf.user.font;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import cn.norvavio.pdf.share.UserPrefs;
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
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import robolectric.host.servers.AccountServer;
import robolectric.host.servers.PayServer;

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
        UserPrefs.getInstance().clearAll();
        // The user grants the storage permission the screens ask for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        accounts.start();
        pay.start();
        pay.setFallback(accounts.baseUrl());
        System.setProperty("norvavio.net.baseUrl", pay.baseUrl());
        BillingStandIn.reset();
        pay.clearFontPackages();
        pay.addFontPackage("pkg_business", "Business fonts", SKU, 1);
        accounts.addAccount(USER, "secret1", "Ann");
        UserPrefs.getInstance().setWpsSid(accounts.openSession(USER));
        UserPrefs.getInstance().setAccountEmail(USER);
    }

    @After
    public void tearDown() {
        BillingStandIn.reset();
        System.clearProperty("norvavio.net.baseUrl");
        pay.stop();
        accounts.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the shop the way the mine tab does and waits for the package's price label. */
    private TextView openShop() throws Exception {
        FontPurchaseActivity.launch("me_font");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FontPurchaseActivity.class.getName(), intent.getComponent().getClassName());
        Activity shop = Robolectric.buildActivity(FontPurchaseActivity.class, intent).setup().get();
        RecyclerView list = shop.findViewById(R.id.font_purchase_list);
        waitFor(() -> {
            list.measure(1080, 1920);
            list.layout(0, 0, 1080, 1920);
            TextView price = list.findViewById(R.id.tv_price);
            return price != null && price.getText().length() > 0;
        });
        TextView price = list.findViewById(R.id.tv_price);
        assertNotNull("the package is not listed", price);
        return price;
    }

    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : String.valueOf(((TextView) toast.getView()).getText());
    }


    @Test
    public void shopListsThePackageWithItsStorePriceAndBuyingUnpaidOwnsNothing() throws Exception {
        TextView price = openShop();
        assertEquals("$2.99", price.getText().toString());
        FontPurchaseActivity shop = (FontPurchaseActivity) price.getContext();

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
        BillingStandIn.addPurchase("inapp", new Purchase("{\"productId\":\"" + SKU + "\",\"purchaseToken\":\"tok-f\","
                + "\"purchaseTime\":" + System.currentTimeMillis() + ",\"purchaseState\":1}", "sig"));
        waitFor(() -> shadowOf(shop).getResultCode() == Activity.RESULT_OK);
        assertEquals(Activity.RESULT_OK, shadowOf(shop).getResultCode());
        assertEquals("pkg_business", shadowOf(shop).getResultIntent().getStringExtra(FontPurchaseActivity.KEY_PKG_ID));
    }
}
