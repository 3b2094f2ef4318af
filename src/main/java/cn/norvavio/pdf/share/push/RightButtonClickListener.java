package cn.norvavio.pdf.share.push;

import android.content.Intent;
import android.view.View;

/**
 * The toolbar's right button on the push page: shares the link of the page shown.
 */
class RightButtonClickListener implements View.OnClickListener {

    final PushActivity activity;

    RightButtonClickListener(PushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.url);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
