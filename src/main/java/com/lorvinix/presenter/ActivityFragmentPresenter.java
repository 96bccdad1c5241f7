/*
 * A presenter that, on a click, asks its FragmentCallback to switch fragments. Back and
 * code-change events are ignored. The two constructors differ only in whether DetailTask state is
 * passed through or defaulted.
 */
package com.lorvinix.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selvirix.ArticleUtil;
import com.mvc.callback.FragmentCallback;
import com.mvc.info.Info;

/**
 * 切换 Fragment 的 MVVM - Presenter
 */
public class ActivityFragmentPresenter extends DetailTask  {

    private FragmentCallback callback = null;

    public Activity hostActivity = null;

    public ActivityFragmentPresenter(Context context, FragmentCallback callback) {
        // This constructor gives DetailTask zero state and null info, intent and util, then
        // assigns context itself after super returns.
        super(context, 0, 0, null, null, null);
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void handleClick(){
        // A null callback turns the click into a no-op instead of throwing.
        if (callback != null){
            callback.setFragment(15,null);
        }
    }

    @Override
    public void onCodeChanged(int value){

    }

    @Override
    public void onBack(){

    }

    public void setHostActivity(Activity activity){
        this.hostActivity = activity;
    }

    public ActivityFragmentPresenter(Context context, int pendingState, int select,
                                     Info info, Intent intent, ArticleUtil util,
                                     FragmentCallback callback) {
        super(context, pendingState, select, info, intent, util);
        this.callback = callback;
    }

}
