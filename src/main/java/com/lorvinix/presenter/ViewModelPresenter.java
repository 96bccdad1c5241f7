/*
 * Presenter that forwards list actions to a CoordDianPingListViewModel and skips a null model.
 * updateRange updates a position and count range. The four navigation-named methods call
 * openComment, openDetail, updateItemAt and openPersonPage with the given trace id. Attach and
 * detach do nothing.
 */
package com.lorvinix.presenter;

import android.content.Context;

import com.lorvinix.base.BasePresenter;
import com.lorvinix.viewmodel.CoordDianPingListViewModel;

public class ViewModelPresenter extends BasePresenter<DetailTask> {

    public ViewModelPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(DetailTask taskBillbord) {

    }

    @Override
    public void detachView(DetailTask taskBillbord) {

    }

    public void updateRange(CoordDianPingListViewModel dianPingListViewModel, int position, int count) {
        if(dianPingListViewModel!=null){
            dianPingListViewModel.updateListItem(position, count);
        }


    }

    /**
     * Go by the target call, not the name: onFirst opens comments, onPrevious opens detail, onNext
     * updates one item and onLast opens the person page.
     */
    public void onFirst(CoordDianPingListViewModel dianPingListViewModel, int traceid) {
        if(dianPingListViewModel!=null){
            dianPingListViewModel.openComment(traceid);
        }
    }

    public void onPrevious(CoordDianPingListViewModel dianPingListViewModel, int traceid) {
        if(dianPingListViewModel!=null){
            dianPingListViewModel.openDetail(traceid);
        }
    }

    public void onNext(CoordDianPingListViewModel dianPingListViewModel, int traceid) {
        if(dianPingListViewModel!=null){
            dianPingListViewModel.updateItemAt(traceid);
        }
    }

    public void onLast(CoordDianPingListViewModel dianPingListViewModel, int traceid) {
        if(dianPingListViewModel!=null){
            dianPingListViewModel.openPersonPage(traceid);
        }
    }
}
