package cn.norvavio.pdf.user.third;

import android.view.View;

/**
 * Listener for the Twitter button: hands the click to the dialog it was created for.
 */
public final class TwitterClickListener implements View.OnClickListener {

	private final ThirdLoginDialog dialog;

	public TwitterClickListener(ThirdLoginDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.onTwitterClick(view);
	}

}
