/*
 * Shows the account clear button while the email field has text and sets loading to true once the
 * password clear button is visible as well. An empty email hides the button and sets loading to
 * false.
 */
package cn.norvavio.pdf.user.modelview;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class LoginEmailWatcher implements TextWatcher {

	final WPSLoginEmailModelView viewModel;

	LoginEmailWatcher(WPSLoginEmailModelView viewModel) {
		this.viewModel = viewModel;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > 0) {
			viewModel.accountClearVisibility.set(View.VISIBLE);
			// The password field's clear button stands in for "password is non-empty", as kept by
			// LoginPasswordWatcher.
			if (viewModel.passwordClearVisibility.get() == View.VISIBLE) {
				viewModel.loading.set(true);
			}
		} else {
			viewModel.accountClearVisibility.set(View.GONE);
			viewModel.loading.set(false);
		}
	}
}
