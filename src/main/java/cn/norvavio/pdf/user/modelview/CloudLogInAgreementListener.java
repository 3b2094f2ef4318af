/*
 * Passes each validity change of a text field group to the cloud login view model, so login is
 * enabled only while the group is valid.
 */
package cn.norvavio.pdf.user.modelview;

import cn.norvavio.pdf.share.util.TextFieldGroup;

class CloudLogInAgreementListener implements TextFieldGroup.ValidityListener {

	final WPSCloudLogInVM viewModel;

	CloudLogInAgreementListener(WPSCloudLogInVM viewModel) {
		this.viewModel = viewModel;
	}

	@Override
	public void onValidityChanged(boolean valid) {
		viewModel.setLoginEnabled(valid);
	}
}
