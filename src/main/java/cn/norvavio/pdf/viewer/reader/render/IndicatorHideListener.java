/*
 * Forwards the page indicator's hidden events to the renderer by posting a SurfaceRefreshTask
 * through ThreadUtil; no task is posted once the renderer's view is gone.
 */
package cn.norvavio.pdf.viewer.reader.render;

import cn.norvavio.pdf.share.util.ThreadUtil;
import cn.norvavio.pdf.viewer.reader.animation.PageIndicator;

class IndicatorHideListener implements PageIndicator.IndicatorListener {
    final AbstractRenderer owner;

    IndicatorHideListener(AbstractRenderer owner) {
        this.owner = owner;
    }

    @Override
    public void onHidden() {
        if (this.owner.renderView != null) {
            ThreadUtil.getInstance().post(new SurfaceRefreshTask(this));
        }
    }
}
