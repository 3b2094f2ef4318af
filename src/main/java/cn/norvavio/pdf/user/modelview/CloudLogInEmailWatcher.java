/*
 * Keeps the account clear button shown only while the email field has text, rechecking before and
 * after each edit.
 */
package cn.norvavio.pdf.user.modelview;

import android.text.Editable;
import android.text.TextWatcher;

class CloudLogInEmailWatcher implements TextWatcher {

	final WPSCloudLogInVM viewModel;

	CloudLogInEmailWatcher(WPSCloudLogInVM viewModel) {
		this.viewModel = viewModel;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Here s still holds the old text, so afterTextChanged sets the final state.
		viewModel.setAccountClearVisible(s.length() > 0);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		viewModel.setAccountClearVisible(s.length() > 0);
	}
}
