/*
 * Click handler that dismisses the RecommendDialog it holds; the dialog attaches it to its close
 * button.
 */
package cn.norvavio.pdf.share.recommend;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final RecommendDialog dialog;

    DismissClickListener(RecommendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
