package cn.norvavio.pdf.user.modelview;

import cn.norvavio.pdf.share.ui.activity.BaseFragmentActivity;
import cn.norvavio.pdf.share.util.ThreadUtil;
import cn.norvavio.pdf.user.model.TrialInfo;

/**
 * Pay model of a purchase screen. After a purchase or a permit answer the progress dialog is
 * hidden on the main thread; on success the price views are loaded again.
 */
public class RalvaLorModerView extends BaseGPPayModelView {

    public RalvaLorModerView(BaseFragmentActivity activity, String formPath) {
        super(activity, formPath);
    }

    /**
     * Loads the SKU prices again.
     */
    public void refreshViews() {
        connectAndQuery();
    }

    @Override
    public void onSuccess(TrialInfo trialInfo) {
        ThreadUtil.getHandler().post(new ModerViewRefresher(this));
    }

    @Override
    public void onSuccess(long expireTime) {
        ThreadUtil.getHandler().post(new ModerViewRefresher(this));
    }

    @Override
    public void onFailure() {
        dismissProgress();
    }

    @Override
    public void onNetworkError() {
        dismissProgress();
    }

    private void dismissProgress() {
        if (activityRef.get() != null) {
            activityRef.get().dismissLoadProgress();
        }
    }
}
