/*
 * Zooms and pans a list of page tiles inside a viewport rectangle. Each tile keeps an offset and
 * an unscaled size, and a shared matrix value array holds the current scale. applyMatrixToTile
 * combines the two into the tile's on-screen bounds. Zooms pass through zoomAt, which is clamped
 * by the limits from updateZoomLimits, or through zoomAtUnchecked, and both end in applyScale.
 * applyScale rescales the array, moves every tile offset about the pivot and refreshes tiles. Pans
 * pass through panContent, which shifts offsets, refreshes tiles and calls notifyPanned; the
 * offset helpers compute how far content must move to cover or center in the viewport.
 */
package cn.norvavio.pdf.viewer.reader.pdfs.apps;

import android.graphics.Matrix;
import android.graphics.RectF;

import cn.norvavio.pdf.viewer.util.RectMath;

import java.util.ListIterator;

/**
 * 处理缩放和平移行为的类。
 * <p>
 * 此类负责处理缩放和平移操作，包括适应视图、填充、缩放限制和内容边界。
 *
 */
public abstract class PageZoomPanController extends PageTransformBase {

    /**
     * 调整内容以适应屏幕视图。
     */
    public void fitPageToView() {
        // 获取页面图块以检索页面尺寸
        RectF pageBounds = getPageTile().bounds;

        // 计算与页面宽度或高度匹配的缩放因子
        float scaleWidth = viewport.width() / pageBounds.width();
        // Page bounds are already on-screen values, so these ratios are relative factors applied
        // on top of the current scale.
        float scaleHeight = viewport.height() / pageBounds.height();

        // The viewport center is the pivot, and snapToBounds repositions the page afterwards.
        // Example: a 1080x1920 viewport and a 540x1200 page give ratios 2 and 1.6, so 1.6 is used
        // and the whole page fits, unless clampScaleFactor trims it.
        float centerX = viewport.centerX();
        float centerY = viewport.centerY();

        // 应用最小缩放因子，确保内容适应
        float scaleFactor = Math.min(scaleWidth, scaleHeight);

        // 将缩放因子应用于图块
        zoomAt(scaleFactor, centerX, centerY);

        // 将内容对齐到视口边界
        snapToBounds();
    }

    /**
     * 调整连续视图以填充视口高度。
     */
    public void fitHeightToPage() {
        // Only the first tile that isTileVisible accepts is fitted; the loop breaks after it
        // whether or not a zoom happened.
        ListIterator<PageTile> iterator = tiles.listIterator();

        while (iterator.hasNext()) {
            PageTile tile = iterator.next();
            RectF pageBounds = tile.bounds;

            if (!isTileVisible(pageBounds))
                continue;

            // The 0.001 tolerance keeps a page that already spans the viewport height from being
            // rezoomed because of float noise.
            if (Math.abs(pageBounds.top - viewport.top) > 0.001f
                    || Math.abs(pageBounds.bottom - viewport.bottom) > 0.001f) {
                float scale = viewport.height() / pageBounds.height();
                // The pivot is solved so the page top lands on viewport.top: scaling about p turns
                // top into p + (top - p) * scale. Example: top 100, viewport.top 0 and scale 2
                // give p = -200 / -1 = 200, and 200 + (100 - 200) * 2 = 0. A trimmed factor misses
                // exactly, and a scale of 1 is dropped by zoomAt's near-1 check.
                float pivotY = (viewport.top - pageBounds.top * scale) / (1.f - scale);
                zoomAt(scale, viewport.left, pivotY);
            }

            break;
        }
    }

    /**
     * 调整连续视图以填充视口宽度。
     */
    public void fitWidthToPage() {
        ListIterator<PageTile> iterator = tiles.listIterator();

        while (iterator.hasNext()) {
            PageTile tile = iterator.next();
            RectF pageBounds = tile.bounds;

            if (!isTileVisible(pageBounds))
                continue;

            if (Math.abs(pageBounds.left - viewport.left) > 0.001f
                    || Math.abs(pageBounds.right - viewport.right) > 0.001f) {
                float scale = viewport.width() / pageBounds.width();
                // Same solving as fitHeightToPage but for the right edge, so the page's right edge
                // lands on viewport.right; the Y pivot at viewport.top leaves the vertical
                // position to centerWithinBounds.
                float pivotX = (viewport.right - pageBounds.right * scale) / (1.f - scale);
                zoomAt(scale, pivotX, viewport.top);
                // 保持 X 坐标在可接受范围内
                centerWithinBounds();
            }

            break;
        }
    }

    /**
     * 获取需要平移以将内容对齐到视口边缘的水平量。
     *
     * @return 水平平移量
     */
    public float getHorizontalOffsetToBounds() {
        // Returns the same horizontal move that snapToBounds would apply, without moving anything.
        RectF bounds = getContentBounds();

        if (bounds.contains(viewport))
            return 0.f;

        float dx = 0.f;

        if (bounds.left > viewport.left || bounds.right < viewport.right) {
            if (bounds.width() <= viewport.width()) {
                // Content narrower than the viewport is centered. Example: viewport 0..1000 and
                // content 100..700 give dx = -100 + 0 + 200 = 100, which puts the content at
                // 200..800.
                dx = -bounds.left + viewport.left + (viewport.width() - bounds.width()) / 2.0f;
            } else if (bounds.left > viewport.left) {
                // Wider content is pulled only until the gap at one edge closes, and the left edge
                // is checked first.
                dx = -bounds.left + viewport.left;
            } else if (bounds.right < viewport.right) {
                dx = viewport.right - bounds.right;
            }
        }

        return dx;
    }

    /**
     * 获取需要平移以将内容对齐到视口顶部或底部的垂直量。
     *
     * @return 垂直平移量
     */
    public float getVerticalOffsetToBounds() {
        // Vertical counterpart of getHorizontalOffsetToBounds, and the same dy that snapToBounds
        // computes: shorter content is centered and taller content has its open edge closed.
        RectF bounds = getContentBounds();
        RectF view = new RectF(viewport);

        if (bounds.contains(view))
            return 0.f;

        float dy = 0.f;

        if (bounds.top > view.top || bounds.bottom < view.bottom) {
            if (bounds.height() <= view.height()) {
                dy = view.top - bounds.top + (view.height() - bounds.height()) / 2.0f;
            } else if (bounds.top > view.top) {
                dy = -bounds.top + view.top;
            } else if (bounds.bottom < view.bottom) {
                dy = view.bottom - bounds.bottom;
            }
        }

        return dy;
    }

    /**
     * Runs after every scale and pan, so tiles are refreshed for the new geometry.
     */
    public void onContentChanged() {
        refreshTiles();
    }

    /**
     * 基于内容大小和视口大小更新缩放限制。
     */
    protected void updateZoomLimits() {
        // 确保内容大小有效
        if (contentWidth <= 0 || contentHeight <= 0)
            return;

        // 基于视口和内容计算基础缩放因子
        float scaleX = viewport.width() / contentWidth;
        float scaleY = viewport.height() / contentHeight;

        // 从基础缩放因子设置缩放限制
        baseScale = scaleX;
        // minScale is the smaller of the fit-width and fit-height scales, but never below 30% of
        // fit-width; maxScale is five times fit-width. Example: viewport 1000x2000 and content
        // 500x2000 give scaleX 2 and scaleY 1, so minScale = max(0.6, 1) = 1, maxScale = 10 and
        // baseScale = 2.
        minScale = Math.max(scaleX * 0.3f, Math.min(scaleX, scaleY));
        maxScale = scaleX * 5.0f;
    }

    /**
     * 使用给定的尺度因子缩放所有页面图块。
     * 此函数一次一个图块地缩放页面图块。
     *
     * @param pivotX 缩放的轴心 X 坐标。
     * @param pivotY 缩放的轴心 Y 坐标。
     * @param factor 应用于所有图块的缩放因子。
     */
    protected void scaleTiles(float pivotX, float pivotY, float factor) {
        // Each offset moves toward or away from the pivot by the factor; e.g. pivot 500, offset
        // 300 and factor 2 give 100. The matrix scale must already be updated, as applyScale does,
        // because applyMatrixToTile reads it.
        ListIterator<PageTile> iterator = tiles.listIterator();

        while (iterator.hasNext()) {
            PageTile tile = iterator.next();

            // 基于轴心点更新每个图块的偏移量
            tile.offsetX = pivotX + (tile.offsetX - pivotX) * factor;
            tile.offsetY = pivotY + (tile.offsetY - pivotY) * factor;

            // 将更新的偏移量应用于图块的变换矩阵
            applyMatrixToTile(tile);
        }
    }

    /**
     * 将页面内容按指定的水平和垂直位移滚动，位移会先按内容边界进行修正。
     *
     * @param dx 水平位移量。
     * @param dy 垂直位移量。
     * @param clampToBounds 为 true 时，垂直方向在首页和末页按特殊规则处理。
     * @return 如果内容成功滚动，则返回 true，否则返回 false。
     */
    public boolean scrollByClamped(float dx, float dy, boolean clampToBounds) {
        // The clamped delta is applied, not the requested one. The result is false only when both
        // components are exactly zero.
        float[] result = computeScrollOffset(dx, dy, clampToBounds);

        if (result[0] == 0 && result[1] == 0)
            return false;

        panContent(result[0], result[1]);

        return true;
    }

    /**
     * 根据图块的偏移量和尺寸重新计算其在视图中的边界。
     *
     * @param tile 要更新的图块。
     */
    protected void applyMatrixToTile(PageTile tile) {
        // The rect starts at the origin with the tile's unscaled size; the array supplies the
        // current scale and this tile's offset as translation. Example: width 600 at scale 1.5 and
        // offsetX 40 maps to 40..940. The shared array's translation entries end up holding the
        // last tile mapped.
        tile.bounds.set(0.f, 0.f, tile.width, tile.height);
        float[] values = matrixValues;
        values[Matrix.MTRANS_Y] = tile.offsetY;
        values[Matrix.MTRANS_X] = tile.offsetX;
        matrix.setValues(values);
        matrix.mapRect(tile.bounds);
    }

    /**
     * 不经缩放限制检查，直接在指定轴心点缩放。
     *
     * @param factor 缩放因子。
     * @param pivotX X 轴上的缩放基准点。
     * @param pivotY Y 轴上的缩放基准点。
     */
    public void zoomAtUnchecked(float factor, float pivotX, float pivotY) {
        // Skips clampScaleFactor and the near-1 check, so any factor goes straight to applyScale
        // and can carry the scale past minScale or maxScale.
        applyScale(factor, pivotX, pivotY);
    }

    /**
     * 根据当前缩放限制对给定的缩放因子进行钳制。
     *
     * @param factor 要钳制的缩放因子。
     * @return 在缩放限制范围内的钳制缩放因子。
     */
    public float clampScaleFactor(float factor) {
        // Once the scale sits at or past a limit, any further step in that direction becomes 1,
        // which zoomAt treats as no zoom.
        if (factor <= 1.f && matrixValues[Matrix.MSCALE_X] <= minScale)
            return 1.f;
        else if (factor >= 1.f && matrixValues[Matrix.MSCALE_X] >= maxScale)
            return 1.f;

        // Only MSCALE_X is read, because applyScale always multiplies X and Y together.
        float result = matrixValues[Matrix.MSCALE_X] * factor;

        // A step that would cross a limit is shrunk to land on it. Example: current 1.0, minScale
        // 0.8 and factor 0.5 give result 0.5, so the factor becomes 0.5 * 0.8 / 0.5 = 0.8 and the
        // new scale is exactly 0.8.
        if (matrixValues[Matrix.MSCALE_X] >= minScale && result < minScale)
            factor = factor * minScale / result;
        else if (matrixValues[Matrix.MSCALE_X] <= maxScale && result > maxScale)
            factor = factor * maxScale / result;

        return factor;
    }

    /**
     * 在轴心点指定位置缩放图块。
     *
     * @param factor 缩放图块的因子。
     * @param pivotX X 轴上的缩放基准点。
     * @param pivotY Y 轴上的缩放基准点。
     * @return 如果缩放成功则返回 true，否则返回 false。
     */
    public boolean zoomAt(float factor, float pivotX, float pivotY) {
        // 若限制后的缩放因子近似于 1.0f（已达缩放极限），则不进行缩放。
        float clamped = clampScaleFactor(factor);
        if (RectMath.isNearlyEqual(clamped, 1.0f))
            return false;

        applyScale(clamped, pivotX, pivotY);

        return true;
    }

    /**
     * 在应用缩放因子时调整图块的缩放和偏移属性。
     *
     * @param factor 应用的缩放因子。
     * @param pivotX X 坐标中的缩放中心点。
     * @param pivotY Y 坐标中的缩放中心点。
     */
    protected void applyScale(float factor, float pivotX, float pivotY) {
        // 更新矩阵的缩放值。
        matrixValues[Matrix.MSCALE_X] *= factor;
        // The scale entries change before the tiles are remapped, because scaleTiles maps bounds
        // with the new values; scaling both axes together keeps the aspect ratio.
        matrixValues[Matrix.MSCALE_Y] *= factor;

        // 调整图块的偏移量以适应给定的缩放因子和缩放中心点。
        scaleTiles(pivotX, pivotY, factor);

        // 按相同因子缩放基础变换。
        scaleBaseTransform(factor, factor, pivotX, pivotY);

        // 通知关于内容的变化，以相应地重绘图块。
        onContentChanged();
    }

    /**
     * 将页面内容按指定的水平和垂直位移滚动。
     *
     * @param dx 水平位移量。
     * @param dy 垂直位移量。
     * @return 如果内容成功滚动，则返回 true，否则返回 false。
     */
    public boolean scrollBy(float dx, float dy) {
        // Without clampToBounds, vertical overscroll stops at the viewport edge for every page.
        return scrollByClamped(dx, dy, false);
    }

    /**
     * 根据指定的水平和垂直位移计算滚动偏移量。
     * 确保内容不会超出边界。
     *
     * @param dx 水平位移量。
     * @param dy 垂直位移量。
     * @param clampToBounds 为 true 时，垂直方向在首页和末页按特殊规则处理。
     * @return 包含计算出的水平和垂直位移的数组。
     */
    public float[] computeScrollOffset(float dx, float dy, boolean clampToBounds) {
        // 如果 dx 和 dy 都为 0，直接返回 {0, 0}。
        if (dx == 0 && dy == 0)
            return new float[]{0, 0};

        // 获取当前内容的边界。
        RectF bounds = getContentBounds();

        // 计算水平方向的位移。
        if ((bounds.left + dx) > viewport.left || (bounds.right + dx) < viewport.right) {
            // Each check uses the position after the requested move. Content no wider than the
            // viewport is centered whatever dx is; otherwise dx is cut at the edge. Example:
            // content left 0, viewport.left 0 and dx 50 give dx 0.
            if (bounds.width() <= viewport.width())
                dx = viewport.centerX() - bounds.centerX();
            else if ((bounds.left + dx) > viewport.left)
                dx = -bounds.left + viewport.left;
            else if ((bounds.right + dx) < viewport.right)
                dx = viewport.right - bounds.right;
        }

        // 计算垂直方向的位移。
        if ((bounds.top + dy) > viewport.top || (bounds.bottom + dy) < viewport.bottom) {
            // Vertical rules mirror the horizontal ones. With clampToBounds, the first tile's page
            // number being 1, or the last tile's page number equalling lastTileIndex, chooses
            // between allowing overscroll and snapping.
            if (bounds.height() <= viewport.height())
                dy = viewport.centerY() - bounds.centerY();
            else if (clampToBounds) {
                // 内容顶部将越过视口顶部时
                if ((bounds.top + dy) > viewport.top) {
                    // 第一页时保持原位移，否则将内容顶部对齐到 0。
                    if (tiles.getFirst().pageNumber == 1) {
                        float required = bounds.top > 0 ? 0 : -bounds.top;
                        dy = dy - required + required;
                    } else
                        dy = -bounds.top;
                } else if ((bounds.bottom + dy) < viewport.bottom) {
                    // 最后一页时对超出部分的位移施加 0.6 的阻尼，否则将内容底部对齐到视口底部。
                    if (tiles.getLast().pageNumber == lastTileIndex) {
                        float overflow = viewport.bottom - bounds.bottom;
                        float required = overflow > 0 ? 0 : -overflow;
                        // Example: bounds.bottom 2000, viewport.bottom 1900 and dy -150 give
                        // required 100 and dy = 100 + (-250) * 0.6 = -50, so the bottom moves only
                        // to 1950. When the bottom is already above viewport.bottom, required is 0
                        // and dy becomes 0.6 of the request.
                        dy = (float) (required + (dy - required) * 0.6);
                    } else
                        dy = viewport.bottom - bounds.bottom;
                }
            } else if ((bounds.top + dy) > viewport.top)
                dy = -bounds.top + viewport.top;
            else if ((bounds.bottom + dy) < viewport.bottom)
                dy = viewport.bottom - bounds.bottom;
        }

        // 返回包含水平和垂直位移的数组。
        return new float[]{dx, dy};
    }

    /**
     * 将内容按指定的水平和垂直位移平移。
     * 这是处理滚动动作的低级方法。
     *
     * @param dx 水平位移量。
     * @param dy 垂直位移量。
     * @return 如果内容成功滚动，则返回 true，否则返回 false。
     */
    public boolean tryPanBy(float dx, float dy) {
        // No clamping is applied; false covers only an exact zero move.
        if (dx == 0 && dy == 0)
            return false;

        panContent(dx, dy);

        return true;
    }

    /**
     * 通过指定的水平和垂直位移滚动内容。
     * 这是处理滚动事件的低级方法。
     *
     * @param dx 水平位移量。
     * @param dy 垂直位移量。
     */
    public void panBy(float dx, float dy) {
        panContent(dx, dy);
    }

    /**
     * 通过指定的位移更新每个瓦片的偏移量。
     *
     * @param dx X 方向的位移。
     * @param dy Y 方向的位移。
     */
    protected void translateTiles(float dx, float dy) {
        // Every tile is remapped so its bounds follow the new offset; the scale entries are
        // untouched.
        ListIterator<PageTile> iterator = tiles.listIterator();

        while (iterator.hasNext()) {
            PageTile tile = iterator.next();

            // 更新每个瓦片的偏移量。
            tile.offsetX += dx;
            tile.offsetY += dy;

            // 将更新后的偏移量反映在瓦片的变换矩阵中。
            applyMatrixToTile(tile);
        }
    }

    /**
     * 变换页面内容使其滚动。
     * 这是处理各种操作（如滚动、缩放和滑动）的低级方法。
     *
     * @param dx 水平位移量。
     * @param dy 垂直位移量。
     */
    protected void panContent(float dx, float dy) {
        // 如果内容无变化则返回
        if (Math.abs(dx - 0) < 0.01f && Math.abs(dy - 0) < 0.01f)
            return;

        // Both components below 0.01 skip the pan entirely. Offsets and bounds are updated before
        // the refresh and before notifyPanned, so both see the new positions.
        translateTiles(dx, dy);

        onContentChanged();

        notifyPanned(dx, dy);
    }

    /**
     * 将内容水平居中，并在垂直方向上将其对齐到视口。
     */
    protected void centerWithinBounds() {
        RectF bounds = getContentBounds();
        // The center is compared with viewport.width() / 2, not viewport.centerX(), and a drift of
        // 1 or less is ignored.
        float centerX = (bounds.right + bounds.left) / 2.0f;

        // 内容水平中心偏离视口中心超过 1 时，将其移回中心
        float dx = Math.abs(centerX - viewport.width() / 2.0f) > 1.0f ? viewport.width() / 2.0f - centerX : 0.f;
        float dy = 0;

        // 对内容处于视口范围之外时进行调整
        if (bounds.top > viewport.top || bounds.bottom < viewport.bottom) {
            if (bounds.height() <= viewport.height()) {
                // Shorter content is centered by height without adding viewport.top. For taller
                // content, a positive top moves to viewport.top; otherwise the bottom moves to
                // viewport.bottom.
                dy = -bounds.top + (viewport.height() - bounds.height()) / 2.0f;
            } else
                dy = bounds.top > 0 ? -bounds.top + viewport.top : viewport.bottom - bounds.bottom;
        }

        // 滚动页面内容
        panContent(dx, dy);
    }

    /**
     * 调整内容的边界以适应视口。
     *
     */
    public void snapToBounds() {
        // Works from the current position, not a pending move, and pans once by the combined dx
        // and dy; fitPageToView runs it after zooming.
        RectF bounds = getContentBounds();

        if (bounds.contains(viewport))
            return;

        float dx = 0;
        float dy = 0;

        // 内容未在水平方向覆盖视口时进行对齐
        if (bounds.left > viewport.left || bounds.right < viewport.right) {
            if (bounds.width() <= viewport.width()) {
                dx = -bounds.left + viewport.left + (viewport.width() - bounds.width()) / 2.0f;
            } else if (bounds.left > viewport.left) {
                dx = -bounds.left + viewport.left;
            } else if (bounds.right < viewport.right) {
                dx = viewport.right - bounds.right;
            }
        }

        if (bounds.top > viewport.top || bounds.bottom < viewport.bottom) {
            if (bounds.height() <= viewport.height()) {
                // Example: viewport 0..2000 and content 300..1300 give dy = -300 + 0 + 500 = 200,
                // which places the content at 500..1500.
                dy = -bounds.top + viewport.top + (viewport.height() - bounds.height()) / 2.0f;
            } else if (bounds.top > viewport.top) {
                dy = -bounds.top + viewport.top;
            } else if (bounds.bottom < viewport.bottom) {
                dy = viewport.bottom - bounds.bottom;
            }
        }

        // 滚动内容以适应边界
        panContent(dx, dy);
    }
}
