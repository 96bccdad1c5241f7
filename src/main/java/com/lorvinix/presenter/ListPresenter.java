/*
 * Presenter that forwards list-screen actions to coordinate presenters. The editing, comment,
 * resume and refresh methods each call one method on the presenter passed in, and skip a null one.
 * Attach and onDetailClosed do nothing, and detach calls the task's onBack.
 */
package com.lorvinix.presenter;

import android.content.Context;

import com.lorvinix.base.BasePresenter;

public class ListPresenter extends BasePresenter<DetailTask> {

    public ListPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(DetailTask taskBillbord) {

    }

    @Override
    public void detachView(DetailTask taskBillbord) {
        if(taskBillbord!=null){
            taskBillbord.onBack();
        }
    }

    /**
     * Go by the target call, not the name: startEditing calls finishActivity, and stopEditing
     * below calls onCollectClick.
     */
    public void startEditing(CoordDetailPresenter coordPresenter) {
        if(coordPresenter!=null){
            coordPresenter.finishActivity();
        }
    }

    public void stopEditing(CoordDetailPresenter coordPresenter) {
        if(coordPresenter!=null){
            coordPresenter.onCollectClick();
        }
    }

    public void onCommentClick(CoordDetailPresenter coordPresenter) {
        if(coordPresenter!=null){
            coordPresenter.onCommentClick();
        }
    }

    public void resumeEditing(CoordDetailPresenter coordPresenter) {
        if(coordPresenter!=null){
            coordPresenter.refreshOnResume();
        }
    }

    public void onDetailClosed(CoordDetailPresenter coordPresenter) {

    }

    /**
     * Starts an upload on the upload presenter; no view is redrawn here.
     */
    public void refreshView(CoordUploadPresenter uploadPresenter) {
        if(uploadPresenter!=null){
            uploadPresenter.startUpload();
        }
    }
}
