/*
 * Google sign-in manager. GoogleSignManagerProvider calls its onStart and onStop around sign-in
 * and from the login screen's lifecycle. The two private nested classes log connection and
 * suspension events at error level under the tag GoogleSignManager.
 */
package cn.norvavio.pdf.user.third;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignManager extends BaseSignManager {

	private class ConnectionCallbacks {

		public void onConnected(Bundle connectionHint) {
			Log.e("GoogleSignManager", "onConnected");
		}

		public void onConnectionSuspended(int cause) {
			Log.e("GoogleSignManager", "onConnectionSuspended");
		}

	}

	private class ConnectionFailedListener {

		public void onConnectionFailed(ConnectionResult result) {

		}

	}

	@Override
	public void execute() {
	}

	public void signOut() {
	}


	public void onStart() {
	}


	public void onStop() {
	}


	public void onSignInResult(Status status) {
	}
}
