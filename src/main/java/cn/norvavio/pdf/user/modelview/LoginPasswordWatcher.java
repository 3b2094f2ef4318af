/*
 * Shows the password clear button while the password field has text and sets loading to true once
 * the account clear button is visible as well. An empty password hides the button and sets loading
 * to false.
 */
package cn.norvavio.pdf.user.modelview;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class LoginPasswordWatcher implements TextWatcher {

	final WPSLoginEmailModelView viewModel;

	LoginPasswordWatcher(WPSLoginEmailModelView viewModel) {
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
			viewModel.passwordClearVisibility.set(View.VISIBLE);
			// The account field's clear button stands in for "email is non-empty", as kept by
			// LoginEmailWatcher.
			if (viewModel.accountClearVisibility.get() == View.VISIBLE) {
				viewModel.loading.set(true);
			}
		} else {
			viewModel.passwordClearVisibility.set(View.GONE);
			viewModel.loading.set(false);
		}
	}
}
