/*
 * A presenter that passes every DetailTask argument straight to the superclass and, on a click,
 * asks the FragmentCallback for a fragment switch. Back and code-change events do nothing.
 */
package com.lorvinix.presenter;

import android.content.Context;
import android.content.Intent;

import com.selvirix.ArticleUtil;
import com.mvc.callback.FragmentCallback;
import com.mvc.info.Info;

/**
 * 切换 Fragment 的 MVVM - Presenter
 */
public class ArticleFragmentPresenter extends DetailTask  {

    private FragmentCallback callback = null;

    public ArticleFragmentPresenter(Context context, int pendingState, int select,
                                    Info info, Intent intent, ArticleUtil util,
                                    FragmentCallback callback) {
        super(context, pendingState, select, info, intent, util);
        this.callback = callback;
    }

    @Override
    public void handleClick(){
        // When no callback was supplied, the click is dropped silently.
        if (callback != null){
            callback.setFragment(144,null);
        }
    }

    @Override
    public void onCodeChanged(int value){

    }

    @Override
    public void onBack(){

    }

}
