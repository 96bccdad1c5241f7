package com.mvc.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Defers initData until the view exists and the fragment is visible, then runs it once per created
 * view unless setForceLoad(true) asks for another run. Visibility comes only from
 * setUserVisibleHint or onHiddenChanged, so without either of these initData never runs.
 */
public abstract class BaseLazyloadFragment extends FanOptimizeBaseFragment {
    public String fragmentTitle;
    private boolean isPrepared;
    private boolean isFirstLoad = true;
    private boolean isFragmentVisible;
    private boolean forceLoad = false;

    public String getTitle() {
        // A null title asks the subclass for a default first; the result is never null, and an
        // unset title comes back as "".
        if (fragmentTitle == null) {
            setDefaultFragmentTitle(null);
        }
        return TextUtils.isEmpty(fragmentTitle)?"":fragmentTitle;
    }

    public boolean isFirstLoad() {
        return isFirstLoad;
    }

    public boolean isFragmentVisible() {
        return isFragmentVisible;
    }

    public boolean isPrepared() {
        return isPrepared;
    }

    /**
     * All three must hold: the view is prepared, the fragment is visible, and this is the first
     * load since onCreateView or a forced load is pending.
     */
    protected void lazyLoad() {
        if (!isPrepared
                || !isFragmentVisible()
                || (!forceLoad && !isFirstLoad())
                ) {
            return;
        }

        // Both flags are cleared before initData, so a lazyLoad call made from inside initData
        // returns early.
        forceLoad = false;
        isFirstLoad = false;
        initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTools();
        Bundle bundle = getArguments();
        // initVariables is skipped for a missing or empty arguments bundle.
        if (bundle != null && bundle.size() > 0) {
            initVariables(bundle);
        }
    }

    /**
     * 处理业务逻辑，状态恢复等操作
     *
     */
    protected abstract void initData();

    /**
     * 初始化 Views和数据{@link Fragment#onCreateView}
     *
     * @param inflater           The LayoutInflater object that can be used to inflate
     *                           any views in the fragment,
     * @param container          If non-null, this is the parent view that the fragment's
     *                           UI should be attached to.  The fragment should not add the view itself,
     *                           but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     * @return 填充后的视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset for each new view, so a view recreated after onDestroyView loads its data again.
        isFirstLoad = true;
        View rootView = initViews(inflater, container, savedInstanceState);
        // Set only after initViews, so initData can rely on the views being there.
        isPrepared = true;//fullfill when onCreateView method is invoked
        // Covers the case where the fragment was already visible before its view was created.
        lazyLoad();
        return rootView;
    }

    protected abstract View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 初始化 跟Views无关的具有的变量，尽量不要再实例化其他资源
     *
     * @param bundle {@code getArgements}
     */
    protected abstract void initVariables(Bundle bundle);

    protected abstract void initTools();

    /**
     * 设置默认的fragment title
     *
     * @param defaultTitle 默认标题，可能为 null
     */
    protected abstract void setDefaultFragmentTitle(String defaultTitle);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Until the next onCreateView, visibility changes no longer trigger initData.
        isPrepared = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    /**
     * 界面不可见时调用
     */
    protected void onInvisible() {
        isFragmentVisible = false;
    }

    /**
     * 界面可见时调用，尝试懒加载数据
     */
    protected void onVisible() {
        isFragmentVisible = true;
        lazyLoad();
    }

    /**
     * 设置 fragment title
     */
    public void setTitle(String title) {
        fragmentTitle = title;
    }

    /**
     * 可见性变化时触发懒加载
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    /**
     * The flag stays pending until a lazyLoad call passes the other two checks.
     */
    public void setForceLoad(boolean forceLoad) {
        this.forceLoad = forceLoad;
    }
}
