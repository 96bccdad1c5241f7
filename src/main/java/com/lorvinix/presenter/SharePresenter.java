/*
 * Presenter that only shares content. shareContent calls share on a non-null TaskShare, and the
 * two other share methods go through it. Attach and detach do nothing.
 */
package com.lorvinix.presenter;

import android.content.Context;

import com.lorvinix.base.BasePresenter;

public class SharePresenter extends BasePresenter<DetailTask> {

    public SharePresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(DetailTask taskBillbord) {

    }

    @Override
    public void detachView(DetailTask taskBillbord) {

    }

    public void shareContent(TaskShare taskShare ) {
        // A null task is ignored without error.
        if(taskShare!=null){
            taskShare.share();
        }
    }

    /** shareContent under the names the promotion and route screens call it. */
    public void share(TaskShare taskShare) {
        shareContent(taskShare);
    }

    public void onShareClick(TaskShare taskShare) {
        shareContent(taskShare);
    }
}
