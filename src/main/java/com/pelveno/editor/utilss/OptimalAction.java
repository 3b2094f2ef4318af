/*
 * Connects screen widgets to navigation, ad and remove-ads actions. Each helper finds a view by
 * its resource name, through ToolsUtils.findViewId or ToolsAll.findViewId, either inside a given
 * root view or in the activity's content. It then attaches a click listener that starts a document
 * activity, runs an ad flow through AdsUtil or opens the remove-ads dialog, and several helpers
 * also hide widgets a screen does not use. The helpers share no state, so they can be called in
 * any order once the layout that holds the named views is in place.
 */
package com.pelveno.editor.utilss;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavio.pdf.document.fileBrowse.phoneDocument.PhoneDocumentActivity;
import cn.norvavio.pdf.document.fileBrowse.recentlyDocument.RecentlyDocumentActivity;
import cn.norvavio.pdf.document.label.FavoriteLabelsActivity;
import cn.norvavio.pdf.document.label.labelFilter.LabelFilterActivity;

import com.pelveno.editor.activities.ThreeActivity;
import com.pelveno.editor.config.ToolsUtils;
import com.pelveno.editor.config.Utils;
import com.pelveno.editor.init.AdsUtil;
import com.pelveno.editor.init.ToolsAll;
import com.pelveno.editor.moreapp.RemotesMoreApp;
import com.pelveno.editor.removeads.IAPController;
import com.pelveno.editor.removeads.RemoveAdsDialog;

import java.util.ArrayList;

public class OptimalAction {

    public static void actionShowRecentlyAct(View view, Activity activity) {
        // The root view must contain a view with this name, otherwise the cast and
        // setOnClickListener run on null. Tapping it opens the recent documents screen.
        LinearLayout lnRecentlyOpen = (LinearLayout) view.findViewById(ToolsUtils.findViewId(activity, "ln_recently_receiver"));
        lnRecentlyOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(activity, RecentlyDocumentActivity.class));
            }
        });
    }

    public static void actionShowFilterDialog(View view, Activity activity) {
        LinearLayout lnFilterRecent = (LinearLayout) view.findViewById(ToolsUtils.findViewId(activity, "ln_filter_recent"));
        lnFilterRecent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The filter screen is always started with an empty "select_labels" list, so no
                // labels arrive preselected.
                ArrayList<String> arrayList = new ArrayList<>();
                Intent intent = new Intent(activity, LabelFilterActivity.class);
                intent.putStringArrayListExtra("select_labels", arrayList);
                activity.startActivity(intent);
            }
        });
    }

    public static void actionShowPhoneAct(View view, Activity activity) {
        TextView tvMobileDir = (TextView) view.findViewById(ToolsUtils.findViewId(activity, "tv_mobile_directory_fragment"));
        tvMobileDir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the phone document browser.
                activity.startActivity(new Intent(activity, PhoneDocumentActivity.class));
            }
        });
    }

    public static void actionFavoriteAct(View view, Activity activity) {
        TextView tvFavoriteFragment = (TextView) view.findViewById(ToolsUtils.findViewId(activity, "tv_favorite_fragment"));
        tvFavoriteFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the favorite labels screen.
                activity.startActivity(new Intent(activity, FavoriteLabelsActivity.class));
            }
        });
    }

    public static void actionMoreApp(View view, Activity activity, String tag) {
        // The view is looked up by the name the caller passes in tag, so one helper serves any
        // more-apps button.
        View mMoreApp = view.findViewById(ToolsUtils.findViewId(activity, tag));
        mMoreApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RemotesMoreApp.showMoreApp(activity);
            }
        });
    }


    /**
     * khởi tai các sự kiện khi click vào button ads.
     */
    public static void actionButtonAds(Activity activity) {
        // Searches the activity's content rather than a passed root, so call this after the
        // activity's layout is set.
        ImageView btnAds = (ImageView) activity.findViewById(ToolsAll.findViewId(activity, "btn_ads"));
        btnAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The string passed to AdsUtil.loadAndRunads differs per button: "btn_ads" here,
                // and "param_item_processor" for the other ad buttons.
                AdsUtil.loadAndRunads(activity, "btn_ads");
            }
        });
    }

    public static void showAllFile(Activity activity) {
        // Also searches the activity's content; tapping the button opens ThreeActivity.
        Button btnShowFragment = (Button) activity.findViewById(ToolsAll.findViewId(activity, "btn_show_fragment"));
        btnShowFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(activity, ThreeActivity.class));
            }
        });
    }

//    recently fragment
    public static void funcRecently(Activity activity, View view) {
        RelativeLayout rlRecentFragment = (RelativeLayout) view.findViewById(ToolsAll.findViewId(activity, "ln_type_recent_fragment"));
        // Hides the recent-type header for this fragment.
        rlRecentFragment.setVisibility(View.GONE);
        LinearLayout lnDirectory = (LinearLayout) view.findViewById(ToolsAll.findViewId(activity, "ln_recently_receiver_two"));
        lnDirectory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(activity, RecentlyDocumentActivity.class));
            }
        });
        ImageView btnAds = (ImageView) view.findViewById(ToolsAll.findViewId(activity, "btn_ads_recent_fragment"));
        // The ad button is hidden here, so its listener only takes effect if something later makes
        // the button visible again.
        btnAds.setVisibility(View.GONE);
        btnAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdsUtil.loadAndRunads(activity, "param_item_processor");
            }
        });
    }


    //phone fragment
    public static void funcPhoneDocumentActivity(Activity activity) {
        // Only hides three views and attaches no listeners; the activity's layout must contain all
        // three names.
        RelativeLayout rlRecentFragment = (RelativeLayout) activity.findViewById(ToolsAll.findViewId(activity, "ln_type_recent_fragment"));
        rlRecentFragment.setVisibility(View.GONE);
        ImageView btnAds = (ImageView) activity.findViewById(ToolsAll.findViewId(activity, "btn_ads_recent_fragment"));
        btnAds.setVisibility(View.GONE);

        RelativeLayout rlRecentReceiverFragment = (RelativeLayout) activity.findViewById(ToolsAll.findViewId(activity, "ln_type_recent_receiver_fragment"));
        rlRecentReceiverFragment.setVisibility(View.GONE);
    }

    //phone fragment
    public static void funcAllDocument(Activity activity, View view) {
        // On this screen the "ln_recently_receiver" row opens the phone browser, whereas
        // actionShowRecentlyAct sends the same name to the recent documents screen.
        LinearLayout lnDirectory = (LinearLayout) view.findViewById(ToolsAll.findViewId(activity, "ln_recently_receiver"));
        lnDirectory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(activity, PhoneDocumentActivity.class));
            }
        });

        RelativeLayout rlRecentReceiverFragment = (RelativeLayout) view.findViewById(ToolsAll.findViewId(activity, "ln_type_recent_receiver_fragment"));
        rlRecentReceiverFragment.setVisibility(View.GONE);
        ImageView btnAds = (ImageView) view.findViewById(ToolsAll.findViewId(activity, "btn_ads_recent_fragment"));
        // Hidden as in funcRecently, with the same listener attached.
        btnAds.setVisibility(View.GONE);
        btnAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdsUtil.loadAndRunads(activity, "param_item_processor");
            }
        });
    }

    public static void initNativeAds(Activity activity, View view) {
        // Both native ad helpers pass a container name and an ad key to Utils: "Native@admob" for
        // the full native ad and "NativeBannerAd@admob" for the banner variant.
        Utils.initNativeAdMod(activity, "ln_native_admob_settings", "Native@admob", view);
    }

    public static void initNativeBannerAdFragment(Activity activity, View view) {
        Utils.initNativeBannerAdMobDialog(activity, "ln_native_banner_fragment", "NativeBannerAd@admob", view);
    }

    //main activity
    public static void showAdsMain(Activity activity) {
        ImageView imLLAds = (ImageView) activity.findViewById(ToolsAll.findViewId(activity, "ic_btn_ads"));
        imLLAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdsUtil.loadAndRunads(activity, "param_item_processor");
            }
        });

        ImageView imLLRemove = (ImageView) activity.findViewById(ToolsAll.findViewId(activity, "ic_remove_ads"));
        imLLRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RemoveAdsDialog.showDialogRemoveAds(activity);
            }
        });

        // The remove-ads icon shows only while IAPController.getIAP returns false. INVISIBLE,
        // rather than GONE, keeps its space in the layout so neighbouring views do not shift.
        if (!IAPController.getIAP(activity)) {
            imLLRemove.setVisibility(View.VISIBLE);
        } else {
            imLLRemove.setVisibility(View.INVISIBLE);
        }
    }

    public static void showRemoveAdsReadFile(Activity activity, View view) {
        // Same pattern as showAdsMain but for the reader screen, except that the icon is found
        // inside the given root view.
        ImageView removeAds = (ImageView) view.findViewById(ToolsAll.findViewId(activity, "pdf_remove_ads"));
        removeAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RemoveAdsDialog.showDialogRemoveAds(activity);
            }
        });

        if (!IAPController.getIAP(activity)) {
            removeAds.setVisibility(View.VISIBLE);
        } else {
            removeAds.setVisibility(View.INVISIBLE);
        }
    }

}
