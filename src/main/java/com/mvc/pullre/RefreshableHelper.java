package com.mvc.pullre;

import android.view.View;

/**
 * Callbacks the pull-to-refresh container makes to get its header view, height and state updates.
 */
public interface RefreshableHelper {

    /**
     * 初始化上拉过程中的提示视图
     *
     * @return
     */
    View createHeaderView();


    /**
     * 初始化下拉刷新内容高度
     *
     * @return
     */
    boolean initRefreshHeight(int heightPixels);

    /**
     * 下拉状态发生改变
     *
     * @param refreshHeaderView
     * @param newState
     */
    void onRefreshStateChanged(View refreshHeaderView, int newState);


}
