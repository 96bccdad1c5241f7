/*
 * Holds a load-more row in the list. Each constructor passes its arguments to BaseViewHolder and
 * calls initViews, which binds nothing, so the row shows its layout as inflated.
 */
package com.dalnelin;

import android.content.Context;
import android.view.View;

import com.mvc.info.Info;

public class HolderLoadmore extends BaseViewHolder {


    public HolderLoadmore(View view, Context context) {
        super(view, context);
        initViews();
    }

    public HolderLoadmore(View view) {
        super(view);
        initViews();
    }

    public HolderLoadmore(View view, Context context, Info info) {
        super(view, context, info);
        initViews();
    }


    public HolderLoadmore(View picView, Context context, Info info, View.OnClickListener listener) {
        super(picView, context,info, listener);
        initViews();
    }

    private void initViews() {
    }


}
