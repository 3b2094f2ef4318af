package cn.norvavio.pdf.share.ui.widgets.sharepanel.util;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.ui.widgets.sharepanel.model.ShareTarget;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the activities found for a share intent into share targets, in the order given.
 */
public class ShareTargetLoader {

    /**
     * @param excludeSelf leave out the activities of this app, so a file or text is not offered
     *                    back to the app it comes from
     */
    public static List<ShareTarget> fromResolveInfos(List<ResolveInfo> infos, PackageManager pm,
            boolean excludeSelf) {
        List<ShareTarget> targets = new ArrayList<>();
        if (infos == null) {
            return targets;
        }
        String ownPackage = BaseApplication.getInstance().getPackageName();
        for (ResolveInfo info : infos) {
            ActivityInfo activity = info.activityInfo;
            if (activity == null) {
                continue;
            }
            if (excludeSelf && ownPackage.equals(activity.packageName)) {
                continue;
            }
            CharSequence label = info.loadLabel(pm);
            targets.add(new ShareTarget(info.loadIcon(pm), label != null ? label.toString() : "",
                    activity.packageName, activity.name));
        }
        return targets;
    }
}
