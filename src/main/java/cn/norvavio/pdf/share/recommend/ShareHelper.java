/*
 * Helps the user recommend the app through other apps' share targets. queryShareTargets lists
 * activities that accept plain-text ACTION_SEND. createShareIntent builds a plain-text message
 * aimed at one chosen target. recordShare logs an analytics event labelled by which listed app
 * family the target's package matches.
 */
package cn.norvavio.pdf.share.recommend;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.analytics.ShareLogger;
import cn.norvavio.pdf.share.ui.widgets.sharepanel.model.ShareTarget;
import cn.norvavio.pdf.share.ui.widgets.sharepanel.util.ShareTargetLoader;
import cn.norvavio.pdf.share.util.DensityUtil;

import java.util.List;
import java.util.Locale;

public class ShareHelper {

    /**
     * Ordered substrings matched against package names in recordShare. Each position selects an
     * entry in the als_recommend_map string array, so their order must match that array's.
     */
    private final static String[] EXCLUDED_PACKAGES = new String[]{"mail", "jp.naver.line", "com.whatsapp", "com.facebook", "com.twitter", "com.android.bluetooth", "mms", "com.tencent.mm", "com.tencent.mobileqq"};

    /**
     * Only activities declaring a handler for a plain-text ACTION_SEND are returned;
     * ShareTargetLoader turns them into ShareTarget items using the same PackageManager.
     */
    public static List<ShareTarget> queryShareTargets(Context mContext) {
        Intent initialIntent = new Intent(Intent.ACTION_SEND, null);
        initialIntent.addCategory(Intent.CATEGORY_DEFAULT);
        initialIntent.setType("text/plain");
        PackageManager pm = mContext.getPackageManager();
        List<ResolveInfo> queryResultList = pm.queryIntentActivities(initialIntent, 0);
        List<ShareTarget> targets = ShareTargetLoader.fromResolveInfos(queryResultList, pm, true);
        return targets;
    }

    public static Intent createShareIntent(ShareTarget target) {
        // The text is the public_recommend_friend resource formatted with the app name and a store
        // details link built from this app's package name.
        Intent intent = new Intent(Intent.ACTION_SEND);
        //获取app名字
        String appName = DensityUtil.getAppName(BaseApplication.getInstance());
        //g在分享内容中插入应用名与推荐语分享的内容
        String mrContent = String.format(Locale.getDefault(), BaseApplication.getInstance().getResources().getString(R.string.public_recommend_friend), appName, String.format("%s%s", "https://play.google.com/store/apps/details?id=", BaseApplication.getInstance().getPackageName()));
        String mrSubject = BaseApplication.getInstance().getResources().getString(R.string.public_recommend_friend_subject);
        // The component makes the send intent explicit, aimed at the target's package and activity
        // class; callers still receive it wrapped in a chooser intent with no title.
        ComponentName componentName = new ComponentName(target.getPackageName(), target.getClassName());
        intent.setComponent(componentName);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, mrContent);
        intent.putExtra(Intent.EXTRA_SUBJECT, mrSubject);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        //返回选择列表框
        return Intent.createChooser(intent, null);
    }

    /**
     * packageName must not be null, since contains is called on it.
     */
    public static void recordShare(String packageName) {
        // Gmail counts as the first entry; a package matching none of the list uses the entry after it
        int i = 0;
        // Stops at the first listed substring the name contains, or at 0 when it contains the
        // Gmail package. For example, com.android.mms matches mms at index 6. An unmatched name
        // ends at 9, so als_recommend_map needs at least ten entries or the lookup throws.
        while (i < EXCLUDED_PACKAGES.length && !packageName.contains(EXCLUDED_PACKAGES[i])
                && !packageName.contains("com.google.android.gm")) {
            i++;
        }
        ShareLogger.logEvent("Center", "recommend", BaseApplication.getInstance().getResources().getStringArray(R.array.als_recommend_map)[i]);
    }
}
