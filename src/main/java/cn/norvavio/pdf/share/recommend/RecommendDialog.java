/*
 * Paged, horizontally scrolling dialog that lists share targets for recommending the app.
 * onBindRecyclerView fills a ShareAdapter with the given targets. It wires item clicks to
 * ShareItemClickListener and the close button to DismissClickListener. The page indicator follows
 * the selected page, and a picked target goes to the listener set through setListener.
 */
package cn.norvavio.pdf.share.recommend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.binding.ShareDialogBinding;
import cn.norvavio.pdf.share.ui.dialog.BaseHorizonScrollDialog;
import cn.norvavio.pdf.share.ui.widgets.sharepanel.model.ShareTarget;
import cn.norvavio.pdf.share.ui.widgets.share.adapter.ShareAdapter;
import cn.norvavio.pdf.share.ui.widgets.share.view.HorizontalPageLayoutManager;

import java.util.List;

public class RecommendDialog extends BaseHorizonScrollDialog {

    /**
     * shareItem见面填充数据
     */
    private List<ShareTarget> items;

    /**
     * Package-visible so ShareItemClickListener can call it; it may be null, in which case clicks
     * are only recorded.
     */
    OnItemSelectedListener listener;

    public RecommendDialog(Context context, List<ShareTarget> items) {
        super(context, R.style.ActionDialogStyle);
        this.items = items;
    }

    /**
     * 对recyclerview进行初始化
     *
     * @param rv
     */
    @Override
    public void onBindRecyclerView(RecyclerView rv) {
        // The base class's binding must be a ShareDialogBinding for every cast in this method to
        // succeed.
        ShareAdapter adapter = new ShareAdapter(getContext());
        adapter.setLayoutId(itemLayoutId);
        adapter.getItems().addAll(items);
        ((ShareDialogBinding) binding).recyclerView.setAdapter(adapter);
        ((ShareDialogBinding) binding).recyclerView.setHorizontalScrollBarEnabled(true);
        ((ShareDialogBinding) binding).recyclerView.setLayoutManager(new HorizontalPageLayoutManager(2, 4));
        //处理点击事件
        adapter.setListener(new ShareItemClickListener(this));
        //配置dismiss按钮事件
        ((ShareDialogBinding) binding).closeButton.setOnClickListener(new DismissClickListener(this));
    }

    /**
     * Keeps the page indicator in step with the page the pager reports.
     */
    @Override
    public void onPageSelected(int position) {
        ((ShareDialogBinding) binding).pageIndicator.setSelectedPage(position);
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(ShareTarget shareItem);
    }
}
