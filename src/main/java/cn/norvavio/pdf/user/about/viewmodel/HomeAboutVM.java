/*
 * Backs the about screen's buttons: each click handler logs the tap under the "Center" and "about"
 * labels with its own string resource, then either opens this app's store listing or views a URL.
 * The title, subtitle, version and link fields are observable for the layout and start empty, so
 * values come from whoever fills the model. The license and open-source buttons read their links
 * only when tapped.
 */
package cn.norvavio.pdf.user.about.viewmodel;

import android.content.Intent;
import android.databinding.ObservableField;
import android.net.Uri;
import android.view.View;

import cn.norvavio.pdf.share.analytics.ShareLogger;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.about.model.AboutItem;
import cn.norvavio.pdf.user.about.model.DefaultAboutItem;

public class HomeAboutVM extends BaseViewModel<BaseActivity> {

    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> subtitle = new ObservableField<>();
    public ObservableField<String> version = new ObservableField<>();

    public ObservableField<String> userLicenseUrl = new ObservableField<>();
    public ObservableField<String> openSourceUrl = new ObservableField<>();

    private AboutItem aboutItem = new DefaultAboutItem();

    public HomeAboutVM(BaseActivity context) {
        super(context);
    }

    /**
     * Tries the store app first with a market URI pinned to the store package; if no activity
     * resolves it, the package is cleared and the data becomes the store's https page, so any
     * browser can take it. Any exception on the way is printed and swallowed, leaving the screen
     * as it was.
     */
    private void openMarket() {
        Uri marketUri = null;
        try {
            marketUri = Uri.parse("market://details?id=" + getActivity().getPackageName());
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            marketIntent.setPackage("com.android.vending");
            if (marketIntent.resolveActivity(getActivity().getPackageManager()) == null) {
                marketIntent.setPackage(null);
                marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName()));
            }
            // NEW_TASK opens the store in its own task.
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(marketIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checking for updates and rating both lead to the same store listing.
     */
    public void onCheckUpdateClick(View view) {
        ShareLogger.logClick("Center", "about", R.string.als_about_check_update);
        openMarket();
    }

    public void onFacebookClick(View view) {
        ShareLogger.logClick("Center", "about", R.string.als_about_facebook);
        openUrl("");
    }

    /**
     * The link is read at tap time, so openSourceUrl must be set before the button is used.
     */
    public void onOpenSourceClick(View view) {
        ShareLogger.logClick("Center", "about", R.string.als_about_open_source);
        openUrl(openSourceUrl.get());
    }

    public void onFavorClick(View view) {
        ShareLogger.logClick("Center", "about", R.string.als_about_favor);
        openMarket();
    }

    public void onTwitterClick(View view) {
        ShareLogger.logClick("Center", "about", R.string.als_about_twitter);
        openUrl("https://mobile.twitter.com");
    }

    public void onUserLicenseClick(View view) {
        ShareLogger.logClick("Center", "about", R.string.als_about_user_license);
        openUrl(userLicenseUrl.get());
    }

    /**
     * Unlike openMarket, no resolve check or catch wraps this start; the handling app depends only
     * on the URI's scheme.
     */
    private void openUrl(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        getActivity().startActivity(intent);
    }
}
