/*
 * Binds SubscriptionOrder items into order-list rows and supplies the empty state for an
 * EmptyRecyclerView. Each row shows the third-party SKU name and the pay time. The order's status
 * decides which layouts are visible and which icon FontPreviewLoader loads into the status view.
 */
package cn.norvavio.pdf.user.subscriptionOrder.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavio.pdf.share.adapter.BaseRecyclerAdapter;
import cn.norvavio.pdf.share.ui.widgets.recycler.EmptyRecyclerView;
import cn.norvavio.pdf.share.util.FontPreviewLoader;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.databinding.SubscriptionOrderItemBinding;
import cn.norvavio.pdf.user.model.SubscriptionOrder;

public class SubscriptionOrderAdapter extends BaseRecyclerAdapter<SubscriptionOrder, SubscriptionOrderItemBinding>
        implements EmptyRecyclerView.EmptyViewRenderer {

    public SubscriptionOrderAdapter(Context context) {
        super(context, R.layout.pdf_subscription_order_item_layout);
    }

    /**
     * The parent must contain views with ids empty_image and empty_text; if either is missing,
     * findViewById returns null and the call on it fails.
     */
    @Override
    public void showEmptyView(View parent) {
        ((ImageView) parent.findViewById(R.id.empty_image)).setImageResource(R.drawable.no_order_list);
        ((TextView) parent.findViewById(R.id.empty_text)).setText(R.string.pdf_user_member_wps_subscription_no_order_list);
    }

    @Override
    public void bindItem(SubscriptionOrderItemBinding binding, SubscriptionOrder item, int pos) {
        binding.setItem(item);
        binding.skuName.setText(item.getThirdSkuName());
        // Only the exact status ORDER_COMPLETE counts as success. Any other value, including null,
        // takes the failure branch and shows the fail hint.
        if (TextUtils.equals(item.getStatus(), "ORDER_COMPLETE")) {
            binding.failHint.setVisibility(View.GONE);
            binding.failLayout.setVisibility(View.GONE);
            binding.successLayout.setVisibility(View.VISIBLE);
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.pay_success);
            FontPreviewLoader.load(getContext(), drawable, binding.statusIcon, FontPreviewLoader.defaultOptions());
            binding.payTime.setText(item.getPayTm());
        } else {
            // Both branches set all three layouts' visibility, because a recycled row keeps
            // whatever state the item bound before it left.
            binding.successLayout.setVisibility(View.GONE);
            binding.failHint.setVisibility(View.VISIBLE);
            binding.failLayout.setVisibility(View.VISIBLE);
            binding.payTime.setText(item.getPayTm());
            FontPreviewLoader.load(getContext(), getContext().getResources().getDrawable(R.drawable.pay_fail), binding.statusIcon, FontPreviewLoader.defaultOptions());
        }
    }
}
