/*
 * Shows favorite documents in a RecyclerView. The view is set up once with a
 * FavoriteDocumentAdapter registered for item type 99 and a ViewStub empty view. Each onResume
 * reloads the list through FavoriteHelper, so changes made elsewhere appear when the screen
 * returns.
 */
package cn.norvavio.pdf.document.label.favorite;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.databinding.FragmentFavoriteDocumentLayoutBinding;
import cn.norvavio.pdf.document.fileBrowse.adapter.BaseDocumentAdapter;
import cn.norvavio.pdf.share.ui.fragment.ProgressFragment;

public class FavoriteDocumentFragment
        extends ProgressFragment<FragmentFavoriteDocumentLayoutBinding> {

    public static FavoriteDocumentFragment newInstance() {
        FavoriteDocumentFragment fragment = new FavoriteDocumentFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_favorite_document_layout;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState, Object extra) {
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        adapter = new FavoriteDocumentAdapter(this, getActivity());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setEmptyView(binding.emptyLayout.getViewStub());
        binding.recyclerView.setAdapter(adapter);
        // The type 99 registered here must match the slot that FavoriteQueryTask fills in
        // setItems.
        adapter.setItemTypes(new int[]{99});
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops only this field; a query already queued keeps its own adapter reference and may
        // still update it.
        adapter = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        FavoriteHelper.loadFavorites(getActivity(), adapter);
    }

    private BaseDocumentAdapter adapter;
}
