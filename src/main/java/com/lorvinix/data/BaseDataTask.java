/*
 * Abstract base for screen-bound data tasks built on BaseReportPresenter. Subclasses supply the
 * data binding and mirror the host Activity lifecycle through the abstract callbacks. This class
 * holds cache file handles and paging keys, and wires a pull-to-refresh widget to an optional
 * RefreshListener. setRefreshListener may be called before or after setupRefresh, because the
 * swipe callback reads the field only when a refresh happens.
 */
package com.lorvinix.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;

import com.mvc.newrefresh.Saila;
import com.lorvinix.base.BaseReportPresenter;
import com.lorvinix.util.UserSession;

import java.io.File;

public abstract class BaseDataTask extends BaseReportPresenter {
    /**
     * Both file handles start null and nothing in this class assigns them, so a subclass must set
     * them before use.
     */
    public File cacheFile = null;
    public File tempFile = null;

    public BaseDataTask(Context context, UserSession userSession) {
        super(context, userSession);
    }

    /**
     * Defaults for the cache name prefix and the timestamp key; the paging cursors start empty and
     * type starts at 1.
     */
    public String cachePrefix = "billboard";
    public String lastId = "";
    public String lastPage = "";
    public String timeKey = "billboardtime";
    public int type = 1;

    public abstract void onItemChanged(int pos, int index );
    public abstract ViewDataBinding getBinding();
    public abstract void onActivityResult(final int requestCode,
                                          final int resultCode, final Intent data);
    public abstract void onStart();
    public abstract void onResume();
    public abstract void onPause();
    public abstract void onStop();
    public abstract void onDestroy();

    /** The host screen's back press and restart; a task that needs them overrides these. */
    public void onBackPressed() {
    }

    public void onRestart() {
    }

    public RefreshListener refreshListener = null;
    public interface RefreshListener {
        public void refresh();
    }



    /**
     * Creates the callback's file helper first if there is none, because both color calls below
     * read from it.
     */
    public void setupRefresh(Activity activity, Saila mSwipeRefreshLayout) {
        if(callback.getFileHelper()==null){
            callback.newFileHelper();
        }

        mSwipeRefreshLayout.setColorScheme(callback.getFileHelper().getRefreshColors());
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeColor(callback.getFileHelper().getWhiteColor());

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe made before any listener is set is ignored and does not fail.
                if(refreshListener!=null){
                    refreshListener.refresh();
                }

            }
        });
    }


    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }
}
