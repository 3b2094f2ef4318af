/*
 * Asks the home fragment to reload on each click by setting its view model's refreshRequested flag
 * to true; whatever observes that flag does the actual reload.
 */
package cn.norvavio.pdf.document.fileBrowse.homeDocument;

import android.view.View;

import cn.norvavio.pdf.share.listener.ViewClickListener;

class HomeFragmentClickListener extends ViewClickListener {
    final HomeFragment fragment;

    HomeFragmentClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onViewClick(View view) {
        fragment.viewModel.refreshRequested.set(true);
    }
}
