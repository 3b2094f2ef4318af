/*
 * Base for third-party sign-in managers: it holds the login screen weakly, keeps a SignInCallback,
 * and has start run the subclass's execute.
 */
package cn.norvavio.pdf.user.third;

import cn.norvavio.pdf.user.login.LoginActivity;

import java.lang.ref.WeakReference;

public abstract class BaseSignManager {

	/**
	 * Weak, so getActivity returns null before attachActivity is called or once the activity has
	 * been collected.
	 */
	protected WeakReference<LoginActivity> activityRef;
	protected SignInCallback callback;

	public void attachActivity(LoginActivity activity) {
		// A null activity is rejected at once instead of being stored.
		if (activity == null) {
			throw new NullPointerException("login activity is null");
		}
		activityRef = new WeakReference<>(activity);
	}

	protected LoginActivity getActivity() {
		if (activityRef != null) {
			return activityRef.get();
		}
		return null;
	}

	public abstract void execute();

	public void start() {
		execute();
	}

	public void setCallback(SignInCallback callback) {
		this.callback = callback;
	}

}
