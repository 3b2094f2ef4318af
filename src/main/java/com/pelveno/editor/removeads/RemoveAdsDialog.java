/*
 * showDialogRemoveAds stops early when IAPController already holds the purchase flag; otherwise it
 * makes sure the one static billing processor exists and shows the dialog. The confirm button then
 * starts the purchase through that processor. Its callbacks only ever write true into
 * IAPController, and AdsUtil.isBuy reads that same flag, so after a purchase or a restored
 * purchase AdsUtil.start and loadAndRunads skip their ads.
 */
package com.pelveno.editor.removeads;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.pelveno.editor.init.ToolsAll;

/**
 * Offers the one-time "remove ads" purchase. The billing processor lives as long as the screen
 * that opened the dialog: that screen hands its activity results to getmBillingProcessor() and
 * calls onDestroyBp() when it goes away.
 */
public class RemoveAdsDialog extends Dialog implements View.OnClickListener {

    /**
     * Shared by every dialog instance; the handler created with it keeps the activity passed to
     * that first initBillingProcessor call until onDestroyBp clears the field.
     */
    private static BillingProcessor mBillingProcessor;

    private final Activity activity;
    private TextView tvCancelRemoveAds, tvOkRemoveAds;

    public RemoveAdsDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Null until showDialogRemoveAds has run, and again after onDestroyBp.
     */
    public static BillingProcessor getmBillingProcessor() {
        return mBillingProcessor;
    }

    public static void onDestroyBp() {
        if (mBillingProcessor != null) {
            mBillingProcessor.release();
            mBillingProcessor = null;
        }
    }

    public static void showDialogRemoveAds(Activity activity) {
        if (IAPController.getIAP(activity)) {
            Toast.makeText(activity, "Ads are already removed", Toast.LENGTH_SHORT).show();
            return;
        }
        initBillingProcessor(activity);
        new RemoveAdsDialog(activity).show();
    }

    private static void initBillingProcessor(final Activity activity) {
        // Only the first call at start or after onDestroyBp builds a processor; later calls keep
        // the existing one and its handler.
        if (mBillingProcessor != null) {
            return;
        }
        final String productId = UtilRemove.getProductID();
        // No licence key is given in this code.
        mBillingProcessor = new BillingProcessor(activity, null, new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String purchasedId, TransactionDetails details) {
                // A purchase of any other product id is ignored.
                if (productId.equals(purchasedId)) {
                    IAPController.setPurchased(activity, productId, true);
                    Toast.makeText(activity, "Ads removed", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPurchaseHistoryRestored() {
                // The null check covers the field having been cleared by onDestroyBp before the
                // callback arrives; an owned product found here or at initialization marks the
                // flag, so a purchase made earlier is picked up without buying again.
                if (mBillingProcessor != null && mBillingProcessor.isPurchased(productId)) {
                    IAPController.setPurchased(activity, productId, true);
                }
            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
                Toast.makeText(activity, "Purchase is not available", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onBillingInitialized() {
                if (mBillingProcessor != null && mBillingProcessor.isPurchased(productId)) {
                    IAPController.setPurchased(activity, productId, true);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The names must match resources in the running app; ToolsAll gives 0 for a missing one.
        setContentView(ToolsAll.getIdLayout(getContext(), "dialog_remove_ads"));
        tvCancelRemoveAds = findViewById(ToolsAll.findViewId(getContext(), "tv_cancel_remove_ads"));
        tvOkRemoveAds = findViewById(ToolsAll.findViewId(getContext(), "tv_ok_remove_ads"));
        tvCancelRemoveAds.setOnClickListener(this);
        tvOkRemoveAds.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == tvOkRemoveAds.getId()) {
            dismiss();
            // The processor may have been released by onDestroyBp while the dialog was open, so it
            // is made again before purchase is called.
            initBillingProcessor(activity);
            // False when the store's billing service is not there: nothing is bought.
            if (!mBillingProcessor.purchase(activity, UtilRemove.getProductID())) {
                Toast.makeText(activity, "Purchase is not available", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == tvCancelRemoveAds.getId()) {
            dismiss();
        }
    }
}
