/*
 * Factory behind the DirectedRects pool: creates empty holders, clears returned ones through
 * DirectedRects.reset, and reports capacity 16.
 */
package cn.norvavio.pdf.viewer.util;

import pdfs.apps.pdfs.apps.base.util.PoolFactory;

final class RectHolderPool extends PoolFactory<DirectedRects> {
    @Override
    public void reset(DirectedRects instance) {
        instance.reset();
    }

    @Override
    public DirectedRects create() {
        return new DirectedRects();
    }

    @Override
    public int getCapacity() {
        return 16;
    }
}
