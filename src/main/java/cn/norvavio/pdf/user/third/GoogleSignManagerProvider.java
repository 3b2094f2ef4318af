package cn.norvavio.pdf.user.third;

import android.app.Activity;

import cn.norvavio.pdf.user.login.LoginActivity;
import cn.norvavio.pdf.user.payment.FileSaveCallback;

public class GoogleSignManagerProvider {

	/**
	 * Static field. init() must run before signOut, signIn or signInWithCallback. Calling init
	 * again replaces the manager.
	 */
	private static GoogleSignManager manager;


	/**
	 * The holder class creates the instance on the first getInstance call.
	 */
	public static final GoogleSignManagerProvider getInstance() {
		return GoogleSignManagerProvider.InstanceHolder.INSTANCE;
	}




	private static final class InstanceHolder {
		private static final GoogleSignManagerProvider INSTANCE = new GoogleSignManagerProvider();
	}

	public void init() {
		manager = new GoogleSignManager();
	}

	public void signOut() {
		manager.signOut();
	}

	public void signIn(LoginActivity activity) {
		manager.attachActivity(activity);
		manager.onStart();
		manager.onStop();

	}

	public void signInWithCallback(SignInCallback callback) {
		manager.setCallback(callback);
		manager.start();
	}

	/**
	 * Attaches the visible login screen (from its onStart); makes the manager first if init has
	 * not run yet.
	 */
	public void register(LoginActivity activity) {
		if (manager == null) {
			init();
		}
		manager.attachActivity(activity);
		manager.onStart();
	}

	/** Releases the login screen's Google connection (from its onStop). */
	public void unregister() {
		if (manager != null) {
			manager.onStop();
		}
	}

	public static boolean canSignIn(Activity activity, FileSaveCallback callback) {
		return true;
	}


}
