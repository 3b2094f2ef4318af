/*
 * Lists the user's orders using SubscriptionOrderAdapter. initViews sets up the list, builds a
 * SubscriptionOrderCallback holding this fragment, and starts the first query; that callback's
 * records reach the list through orderAdapter.
 */
package cn.norvavio.pdf.user.subscriptionOrder;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.norvavio.pdf.share.network.http.callback.BaseRequestCallback;
import cn.norvavio.pdf.share.network.http.pdfs.apps.AppsRequestModel;
import cn.norvavio.pdf.share.ui.fragment.BaseFragment;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.databinding.FragmentPdfUserSubscriptionOrderLayoutBinding;
import cn.norvavio.pdf.user.model.OrderListResult;
import cn.norvavio.pdf.user.login2.PayApi;
import cn.norvavio.pdf.user.subscriptionOrder.adapter.SubscriptionOrderAdapter;
import cn.norvavio.pdf.user.subscriptionOrder.font.FontMainFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 用户订单界面
 */
@Route(path = "/user/subscriptionOrder/subscription/PDFUserSubscriptionOrderFragment")
public class PDFUserSubscriptionOrderFragment extends BaseFragment<FragmentPdfUserSubscriptionOrderLayoutBinding> {

    private BaseRequestCallback<OrderListResult> dataSource;
    /**
     * Package-private so AddRecordsRunnable, reaching it through SubscriptionOrderCallback, can
     * append rows.
     */
    SubscriptionOrderAdapter orderAdapter;

    /**
     * Passing this fragment lets the callback reach orderAdapter when orders arrive.
     */
    private void initDataSource() {
        dataSource = new SubscriptionOrderCallback(this, new AppsRequestModel());
    }


    private void initViews() {
        orderAdapter = new SubscriptionOrderAdapter(getContext());
        binding.orderList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.orderList.setEmptyView(binding.emptyTip.getViewStub());
        binding.orderList.setAdapter(orderAdapter);
        binding.orderList.setOnShowListener(orderAdapter);
        // The data source must exist before loadOrders hands it to PayApi; swapping these two
        // calls would pass null.
        initDataSource();
        loadOrders();
    }


    /**
     * Public so the query can run again on the same data source; the branch depends only on the
     * "from" argument that showMessage sets.
     */
    public void loadOrders() {
        // Only the FontMainFragment tag selects queryOrder. Missing arguments or any other tag use
        // queryAllOrders.
        if (getArguments() != null && FontMainFragment.class.getSimpleName().equals(getArguments().getString("from"))) {
            PayApi.queryOrder(dataSource);
        } else {
            PayApi.queryAllOrders(dataSource);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Progress is shown before the first load. The cast requires the host to be
        // RalvaLorSubscriptionOrderActivity.
        if (getActivity()!=null) {
            ((RalvaLorSubscriptionOrderActivity)getActivity()).showLoadProgress(false);
        }
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pdf_user_subscription_order_layout;
    }

}
