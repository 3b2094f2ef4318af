/*
 * Item listener for RecommendDialog. A click hands the target to the dialog's listener when one is
 * set, then records the share by package name; long clicks do nothing.
 */
package cn.norvavio.pdf.share.recommend;

import android.view.View;

import cn.norvavio.pdf.share.adapter.BaseRecyclerAdapter;
import cn.norvavio.pdf.share.ui.widgets.sharepanel.model.ShareTarget;

class ShareItemClickListener implements BaseRecyclerAdapter.ItemListener<ShareTarget> {

    final RecommendDialog dialog;

    ShareItemClickListener(RecommendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(ShareTarget shareItem, View v, int position) {
        if ((null != dialog.listener)) {
            dialog.listener.onItemSelected(shareItem);
        }
        ShareHelper.recordShare(shareItem.getPackageName());
    }

    @Override
    public void onItemLongClick(ShareTarget shareItem, View v, int Position) {
    }
}
