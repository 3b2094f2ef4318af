package cn.norvavio.pdf.user.third;

import android.view.View;

/**
 * Listener for the Dropbox button: hands the click to the dialog it was created for.
 */
public final class DropboxClickListener implements View.OnClickListener {

	private final ThirdLoginDialog dialog;

	public DropboxClickListener(ThirdLoginDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.onDropboxClick(view);
	}

}
