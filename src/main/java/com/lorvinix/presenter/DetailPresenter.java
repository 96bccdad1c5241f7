/*
 * Presenter that routes screen events to tasks. Attach runs handleClick and detach runs onBack.
 * The dispatch methods forward an action code and id, a live-info update, a code change or a share
 * request to the matching task. Each method does nothing for a null task, so callers need not
 * check.
 */
package com.lorvinix.presenter;

import android.content.Context;

import com.mvc.callback.LiveBottomInterface;
import com.lorvinix.base.BasePresenter;

public class DetailPresenter extends BasePresenter<DetailTask> {

    public DetailPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(DetailTask taskBillbord) {
        if(taskBillbord!=null){
            taskBillbord.handleClick();
        }
    }

    @Override
    public void detachView(DetailTask taskBillbord) {
        if(taskBillbord!=null){
            taskBillbord.onBack();
        }
    }

    public  void dispatchAction( TaskBillboardDetail taskBillbord, int code, String id){
        if(taskBillbord!=null){
            taskBillbord.performAction( code, id);
        }

    }

    /**
     * The listener is passed through unchecked; TaskBillboardDetail itself skips the call when the
     * listener is null.
     */
    public  void dispatchLiveAction( TaskBillboardDetail taskBillbord, int code, int position, LiveBottomInterface listiner){
        if(taskBillbord!=null){
            taskBillbord.notifyLiveInfo( code,  position,  listiner);
        }

    }

    public  void dispatchCode( DetailTask taskBillbord, int code){
        if(taskBillbord!=null){
            taskBillbord.onCodeChanged( code);
        }

    }

    public  void dispatchShare( TaskShare taskShare){
        if(taskShare!=null){
            taskShare.doShare();
        }
    }


}
