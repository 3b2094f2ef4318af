/*
 * Click listener for the loading overlay; its empty onClick takes taps while loading is shown.
 */
package cn.norvavio.pdf.picture;

import android.view.View;

class ChoosePictureClickListener implements View.OnClickListener {
    final ChoosePictureActivity activity;

    ChoosePictureClickListener(ChoosePictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 仅拦截点击
    }
}
