/*
 * Triggers loading of more pictures whenever a scroll leaves the last adapter item visible. It
 * compares the fragment's last visible position against the list's item count.
 */
package cn.norvavio.pdf.picture.fragment;

import android.support.v7.widget.RecyclerView;

import pdfs.apps.base.log.Logger;

class AllPictureScrollListener extends RecyclerView.OnScrollListener {

    final AllPictureFragment fragment;

    AllPictureScrollListener(AllPictureFragment allPictureFragment) {
        this.fragment = allPictureFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int currentItemCount = recyclerView.getChildCount();
        int lastIndex = fragment.layoutManager.findLastVisibleItemPosition();
        int totalItemCount = recyclerView.getLayoutManager().getItemCount();
        Logger.debug("@@@", "lastIndex : " + lastIndex + "; totalCount : " + totalItemCount);
        // With 40 items, loadMore runs once position 39 is the last visible one, and again on each
        // later scroll event while that stays true.
        if(lastIndex == totalItemCount - 1) {
            fragment.loadMore();
        }
    }

}
