/*
 * Presenter that forwards attach to a task's handleClick and detach to its onBack, and skips null
 * tasks.
 */
package com.lorvinix.presenter;

import android.content.Context;

import com.lorvinix.base.BasePresenter;

public class BasicDetailPresenter extends BasePresenter<DetailTask> {

    public BasicDetailPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(DetailTask taskBillbord) {
        // Attaching therefore runs the task's click action at once.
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

}
