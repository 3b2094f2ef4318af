/*
 * Lists label tags, showing for each the number of attached files, and opens a result screen when
 * a tag is tapped. initView installs a vertical RecyclerView with the adapter and an empty-state
 * view from a stub. Each onResume syncs labels, then queries tags and replaces the adapter's items
 * with the result. newInstance creates this fragment directly, while open navigates to the label
 * main route by path.
 */
package cn.norvavio.pdf.document.label.labelMainView;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.databinding.LabelListBinding;
import cn.norvavio.pdf.document.databinding.LabelListItemBinding;
import cn.norvavio.pdf.document.label.LabelManager;
import cn.norvavio.pdf.document.label.labelResult.TextResultActivity;
import cn.norvavio.pdf.share.adapter.BaseRecyclerAdapter;
import cn.norvavio.pdf.share.database.items.labelItems.LabelFileItem;
import cn.norvavio.pdf.share.database.items.labelItems.LabelTagItem;
import cn.norvavio.pdf.share.ui.fragment.ProgressFragment;

import java.util.List;

public final class LabelListFragment extends ProgressFragment<LabelListBinding> {

    public static LabelListFragment newInstance() { return new LabelListFragment(); }

    public static void open(Context context) {
        // Navigation goes through the router by path with push-right enter and exit animations, so
        // whatever is registered on that route is what opens.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/label/main/activity")
                .withTransition(cn.norvavio.pdf.share.R.anim.push_right_in, cn.norvavio.pdf.share.R.anim.push_right_out).navigation(context);
    }

    private LabelListFragment.LabelTagAdapter adapter;

    @Override
    public void onResume() {
        super.onResume();
        // The sync is requested before the query. The callback clears the items before adding the
        // result so that tags are not doubled across resumes, then notifyDataSetChanged redraws
        // the whole list.
        LabelManager.syncLabels(getContext());
        LabelManager.queryTags(getContext(), null, labelItems -> {
            adapter.getItems().clear();
            adapter.getItems().addAll(labelItems);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_label_main;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState, Object extra) {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter = new LabelListFragment.LabelTagAdapter(getActivity()));
        // The empty-state view comes from a ViewStub in the binding and is handed to the list as
        // its empty view.
        binding.recyclerView.setEmptyView(binding.emptyStub.getViewStub());
    }

    /**
     * The adapter registers itself as its own item listener, so taps reach onItemClick and long
     * presses reach onItemLongClick, which does nothing.
     */
    class LabelTagAdapter extends BaseRecyclerAdapter<LabelTagItem, LabelListItemBinding> implements BaseRecyclerAdapter.ItemListener<LabelTagItem> {

        LabelTagAdapter(Context context) {
            super(context, R.layout.activity_label_main_item);
            this.setListener(this);
        }

        @Override
        public void bindItem(LabelListItemBinding binding, LabelTagItem labelItem, int pos) {
            StringBuilder builder = new StringBuilder(labelItem.getTagName());
            List<LabelFileItem> fileItems = labelItem.getFiles();
            // A tag with no files shows only its name. With three files it shows the name, a tab
            // and then "(3)".
            if (!fileItems.isEmpty()) {
                builder.append("\t(").append(fileItems.size()).append(")");
            }
            binding.labelName.setText(builder.toString());
        }

        @Override
        public void onItemClick(LabelTagItem labelTagItem, View view, int pos) {
            // The result screen is opened with the tag name alone as its key.
            TextResultActivity.start(view.getContext(), labelTagItem.getTagName());
        }

        @Override
        public void onItemLongClick(LabelTagItem labelTagItem, View view, int pos) {

        }
    }
}
