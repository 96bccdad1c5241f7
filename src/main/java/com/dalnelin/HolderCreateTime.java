/*
 * Binds an Info object to the create-time row layout through data binding. Every constructor calls
 * initBinding after its super call, so the binding exists before bindInfo can run, and bindInfo
 * stores the row position on the Info before handing it to the binding.
 */
package com.dalnelin;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;

import com.selvirix.ArticleUtil;
import com.zenvabex.app.databinding.ViewholderCreateTimeBinding;
import com.mvc.info.Info;
import com.mvc.util.AnalyticsUtil;
import com.mvc.util.UrlDispatcher;

import java.util.List;

public class HolderCreateTime extends BaseViewHolder {

    private ViewholderCreateTimeBinding binding = null;
    private UrlDispatcher callback = null;
    private int screenWidth = 1;
    private List<String> textList = null;

    public HolderCreateTime(View view) {
        super(view);
        initBinding();
}

    private void initBinding() {
        // Binds to itemView, which the superclass sets from the constructor's view, and caches the
        // screen width.
        binding = (ViewholderCreateTimeBinding) DataBindingUtil.bind(itemView);
        screenWidth = AnalyticsUtil.getScreenWidth();
    }

    public void setCallback(UrlDispatcher callback) {
        this.callback = callback;
    }

    public void bindInfo(final Info mInfo, int position) {
                // The position is written into the Info itself, so the layout's expressions can
                // read it from the bound object.
                mInfo.setPositionClick(position);
                binding.setInfo(mInfo);
                // Applies the binding now rather than on the next frame, so a reused row does not
                // briefly show the previous Info.
                binding.executePendingBindings();
    }

    public HolderCreateTime(View view, Context context) {
        super(view, context);
        initBinding();
    }

    public HolderCreateTime(View view, Context context, Info info) {
        super(view, context, info);
        initBinding();
    }

    public HolderCreateTime(View view, Context context, Info info, View.OnClickListener clickCallback) {
        super(view, context, info, clickCallback);
        initBinding();
    }

    public HolderCreateTime(View view, Context context, Info info, Intent intent, ArticleUtil articleUtil) {
        super(view, context, info, intent, articleUtil);
        initBinding();
    }
}
