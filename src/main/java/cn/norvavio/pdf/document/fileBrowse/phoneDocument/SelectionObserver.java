package cn.norvavio.pdf.document.fileBrowse.phoneDocument;

import android.support.v7.widget.RecyclerView;

/**
 * Keeps the send button's count in step with the picks, which change through item updates.
 */
class SelectionObserver extends RecyclerView.AdapterDataObserver {
    final PhoneDocumentActivity activity;

    SelectionObserver(PhoneDocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged() {
        activity.updateSendCount(activity.adapter.getCheckedCount());
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        activity.updateSendCount(activity.adapter.getCheckedCount());
    }
}
