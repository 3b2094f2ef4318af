/*
 * Breadcrumb tap handler that reopens the folder stored as the tapped view's tag and trims the
 * fragment's breadcrumb bar back to it.
 */
package cn.norvavio.pdf.document.tooldocument.fragment;

import android.view.View;

import cn.norvavio.pdf.share.listener.ViewClickListener;
import cn.norvavio.pdf.share.pdfs.apps.CloudFile;

class ToolCloudFileClickListener extends ViewClickListener {

    final ToolCloudDocumentFragment fragment;

    ToolCloudFileClickListener(ToolCloudDocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onViewClick(View bar) {
        // Each breadcrumb view must carry its CloudFile as its tag.
        CloudFile item = (CloudFile) bar.getTag();
        fragment.openFolder(item.id);
        fragment.updateBreadcrumb(item);
    }
}
