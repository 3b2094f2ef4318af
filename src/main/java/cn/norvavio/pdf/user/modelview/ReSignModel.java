package cn.norvavio.pdf.user.modelview;

import android.content.Intent;
import android.databinding.ObservableField;
import android.view.View;

import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Backs the re-sign screen: shows the stored account (name and e-mail) whose session has ended,
 * and sends the user to the e-mail sign-in with that address filled in. The sign-in's result
 * (10087 when signed in) goes to whoever opened this screen.
 */
public class ReSignModel extends BaseViewModel<BaseActivity> {
    public ObservableField<String> name = new ObservableField<>();
    public ObservableField<String> email = new ObservableField<>();

    public ReSignModel(BaseActivity activity) {
        super(activity);
        UserPrefs prefs = UserPrefs.getInstance();
        name.set(prefs.getAccountName());
        email.set(prefs.getAccountEmail());
    }

    public void onReSignClick(View view) {
        ARouter.getInstance().build("/user/login/WPSCloudLogInActivity")
                .withString("email_address", email.get())
                .withFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                .navigation(getActivity());
        getActivity().finish();
    }
}
