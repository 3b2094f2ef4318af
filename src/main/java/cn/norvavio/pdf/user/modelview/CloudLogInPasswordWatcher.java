/*
 * Keeps the password clear button shown only while the password field has text, rechecking before
 * and after each edit.
 */
package cn.norvavio.pdf.user.modelview;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class CloudLogInPasswordWatcher implements TextWatcher {

	final WPSCloudLogInVM viewModel;

	CloudLogInPasswordWatcher(WPSCloudLogInVM viewModel) {
		this.viewModel = viewModel;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Here s still holds the old text, so afterTextChanged sets the final state.
		viewModel.setPasswordClearVisible(s.length() > 0);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		TextUtils.isEmpty(s);
	}

	@Override
	public void afterTextChanged(Editable s) {
		viewModel.setPasswordClearVisible(s.length() > 0);
	}
}
