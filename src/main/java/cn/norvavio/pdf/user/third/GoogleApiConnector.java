/*
 * Holds a GoogleSignManager and receives Google Play services connection failures, which its
 * handler leaves without effect.
 */
package cn.norvavio.pdf.user.third;

public final class GoogleApiConnector {

	private final GoogleSignManager signInManager;

	public GoogleApiConnector(GoogleSignManager signInManager) {
		this.signInManager = signInManager;
	}

	public final void onConnectionFailed(com.google.android.gms.common.ConnectionResult error) {

	}

}
