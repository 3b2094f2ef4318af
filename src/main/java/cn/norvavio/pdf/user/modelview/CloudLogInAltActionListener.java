/*
 * Click handler that clears the account field of the cloud login view model.
 */
package cn.norvavio.pdf.user.modelview;

import android.view.View;

class CloudLogInAltActionListener implements View.OnClickListener {

	final WPSCloudLogInVM viewModel;

	CloudLogInAltActionListener(WPSCloudLogInVM viewModel) {
		this.viewModel = viewModel;
	}

	@Override
	public void onClick(View v) {
		viewModel.clearAccount();
	}
}
