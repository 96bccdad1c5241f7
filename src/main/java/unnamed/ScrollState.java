package unnamed;

import android.graphics.PointF;

/**
 * 滚动状态。
 * 作用：保存当前页、上一页、触摸时所在页、目标页、拖动状态与拖动偏移量
 */
public class ScrollState {
    /**
     * 缩放系数，scaledSize = pageCount * zoom
     */
    private float zoom = 1.2f;
    /**
     * 纵向拖动量的缩小比例，offsetY = dy / ratio
     */
    private float ratio = 1.7f;
    /**
     * 是否正在拖动。true 为拖拽中
     */
    private boolean dragging = false;
    /**
     * 上一次记录的拖动坐标
     */
    private PointF lastTouch = new PointF();
    /**
     * offsetX and offsetY hold only the delta from the latest moveTo step; setOffset replaces them
     * each time instead of adding to them.
     */
    private float offsetX;
    private float offsetY;
    /** Page constant for “no valid page” or reset. */
    public static final int NO_PAGE = 0;
    /**
     * 总页数
     */
    private int pageCount;
    /**
     * 由 pageCount 与 zoom 得到的阈值
     */
    protected int scaledSize = 0;

    /**
     * 当前页
     */
    private int currentPage = NO_PAGE;
    /**
     * 上一页
     */
    private int previousPage = NO_PAGE;
    /**
     * 触摸页
     */
    private int touchPage = NO_PAGE;

    // 负数表示不覆盖总页数，见 getEffectivePageCount
    private int pageOverride = -1;

    // 目标页
    private int goalPage = NO_PAGE;

    /**
     * 是否正在拖动中。true 为拖拽中，false 表示未在拖动。
     */
    public boolean isDragging() {
        return dragging;
    }

    /**
     * 结束拖动
     */
    public void endDrag() {
        // finishing drag
        dragging = false;
    }

    /**
     * 重置目标为当前页
     */
    public void resetGoal() {
        // making goal be same page with active page
        goalPage = currentPage;
    }

    /**
     * 判断当前页是否已到达目标页（不小于目标页）
     */
    public boolean isGoalReached() {
        // goal has been reached
        return currentPage >= goalPage;
    }

    /**
     * 是否为负数
     * @param index
     */
    public boolean isNegativeIndex(int index) {
        return index < 0;
    }

    /**
     * 按拖动量更新偏移：offsetX 为 dx，offsetY 为 dy / ratio。
     * 例如：
     * dy = 10, ratio = 2
     * => offsetY = 5
     */
    protected void applyDragOffset(float x, float y, float dx, float dy) {
        // Float division never throws, so a ratio of 0 gives Infinity, or NaN when dy is also 0.
        setOffset(dx, dy / ratio);
    }

    /**
     * 处理点击事件。先记录手指点击到滑动对象中，然后在下次 moveTo 就可以从该坐标开始计算拖动量。
     * @param x
     * @param y
     */
    public void startDrag(float x, float y) {
        // starting drag
        dragging = true;
        // 记录当前页
        touchPage = currentPage;
        // 记录手指点击到滑动对象中
        lastTouch.set(x, y);
    }

    /**
     * 手指移动时，按相对上次坐标的拖动量更新偏移。
     * @param contentX 手指当前位置
     * @param contentY 手指当前位置
     */
    public final void moveTo(float contentX, float contentY) {
        // 相对上次触摸点的偏移量赋值给 dx 和 dy
        float dx = contentX - lastTouch.x;
        float dy = contentY - lastTouch.y;
        // The offset is applied before lastTouch moves, so an override still measures dx and dy
        // from the previous point.
        applyDragOffset(contentX, contentY, dx, dy);
        // lastTouch 更新为最新触摸坐标
        lastTouch.set(contentX, contentY);
    }

    protected void setOffset(float x, float y) {
        offsetX = x;
        offsetY = y;
    }

    protected void updateScaledSize() {
        // The cast truncates toward zero: pageCount 5 with zoom 1.2 gives 6, and pageCount 3 gives
        // 3.6, stored as 3.
        scaledSize = (int) (pageCount * zoom);
    }

    /**
     * 设置 scaledSize，并据此反推 zoom
     * @param pageSize 页面大小
     */
    public void setPageSize(int pageSize) {
        // pageCount must be set first, or zoom is derived from the old count. Example: pageCount
        // 10 and pageSize 12 give zoom 1.2. A pageCount of 0 gives Infinity or NaN.
        zoom = pageSize * 1.0f / pageCount;
        scaledSize = pageSize;
    }

    /**
     * 设置 zoom，并重新计算 scaledSize
     * @param zoom
     */
    public void setZoom(float zoom) {
        this.zoom = zoom;
        this.scaledSize = (int) (pageCount * zoom);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void copyFrom(ScrollState other) {
        // Only the page fields and pageCount are copied; zoom, scaledSize, offsets and drag state
        // stay as they were.
        this.currentPage = other.currentPage;
        this.previousPage = other.previousPage;
        this.pageCount = other.pageCount;
    }

    public boolean isPastThreshold() {
        // True only on the step that crosses scaledSize. With scaledSize 6, moving from 5 to 6
        // gives true, but 6 to 7 gives false.
        return previousPage < getScaledSize() && currentPage >= getScaledSize();
    }

    public float getProgress() {
        // A pageCount of 0 returns 0 instead of NaN. Page 3 of 12 gives 0.25.
        return pageCount == 0 ? 0f : (currentPage * 1.0f) / pageCount;
    }

    public float getPreviousProgress() {
        return pageCount == 0 ? 0f : (previousPage * 1.0f) / pageCount;
    }

    public int getEffectivePageCount() {
        // Any negative override falls back to pageCount; an override of 0 is honoured.
        return pageOverride < 0 ? pageCount : pageOverride;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public final void setCurrentPage(int currentPage) {
        // The old page must be saved before currentPage is overwritten. The method is final, so
        // the hook always runs after both fields are set.
        this.previousPage = this.currentPage;
        this.currentPage = currentPage;
        onPageChanged(currentPage, previousPage);
    }

    public int getPreviousPage() {
        return previousPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;

        updateScaledSize();
    }

    public int getScaledSize() {
        return scaledSize;
    }

    public float getOffsetX() {
        return this.offsetX;
    }

    public float getOffsetY() {
        return this.offsetY;
    }

    public float getZoom() {
        return this.zoom;
    }

    public float getRatio() {
        return this.ratio;
    }

    public void setPageOverride(int pageOverride) {
        this.pageOverride = pageOverride;
    }

    /**
     * Empty hook for subclasses. It receives the new page first, then the old one.
     */
    protected void onPageChanged(int currentPage, int previousPage) {
    }

    public boolean isLeavingStart() {
        // True only on the step from a nonzero page back to page 0.
        return previousPage != NO_PAGE && isAtStart();
    }

    public boolean isArrivingAtStart() {
        return previousPage == NO_PAGE && isAfterStart();
    }

    public boolean hasReachedEnd() {
        // True only on the step that crosses pageCount, like isPastThreshold.
        return previousPage < pageCount && currentPage >= pageCount;
    }

    public boolean isAfterStart() {
        return currentPage > NO_PAGE;
    }

    public boolean hasMovedSinceTouch() {
        // touchPage is recorded by startDrag, so this compares against the page at touch down.
        return currentPage != touchPage;
    }

    public boolean isAtPage(int pageIndex) {
        return currentPage == pageIndex;
    }

    public boolean isAtStart() {
        return currentPage == NO_PAGE;
    }

    public boolean isBeyondEffectiveCount() {
        return currentPage > getEffectivePageCount();
    }

    
    public boolean isAtScaledLimit() {
        return currentPage >= getScaledSize();
    }
}
