package unnamed;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.zenvabex.app.R;

/**
 * The "load more" footer of the lists: loading, failed (tap to retry) and end views.
 */
public class LoadMoreFooterView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
