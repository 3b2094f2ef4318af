/*
 * Appends a batch of order records to the order list's adapter, then notifies it, so rows already
 * shown stay in place and the new ones follow them.
 */
package cn.norvavio.pdf.user.subscriptionOrder;

import java.util.List;

class AddRecordsRunnable implements Runnable {
    final SubscriptionOrderCallback owner;
    final List records;

    AddRecordsRunnable(SubscriptionOrderCallback owner, List records) {
        this.owner = owner;
        this.records = records;
    }

    @Override
    public void run() {
        owner.fragment.orderAdapter.getItems()
                .addAll(records);
        owner.fragment.orderAdapter.notifyDataSetChanged();
    }
}
