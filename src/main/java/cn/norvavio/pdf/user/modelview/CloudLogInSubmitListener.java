/*
 * Click handler that clears the password field of the cloud login view model.
 */
package cn.norvavio.pdf.user.modelview;

import android.view.View;

class CloudLogInSubmitListener implements View.OnClickListener {

	final WPSCloudLogInVM viewModel;

	CloudLogInSubmitListener(WPSCloudLogInVM viewModel) {
		this.viewModel = viewModel;
	}

	@Override
	public void onClick(View v) {
		viewModel.clearPassword();
	}
}
