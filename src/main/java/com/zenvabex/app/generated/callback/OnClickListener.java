/*
 * Turns a view click into a call on a shared Listener, tagging it with an integer fixed at
 * construction so one listener can tell click sources apart.
 */
package com.zenvabex.app.generated.callback;

import android.view.View;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mPosition;

    public  OnClickListener(Listener listener,int pos){
        this.mListener =listener;
        this.mPosition =pos;
    }

    @Override
    public void onClick(View v) {
        // Passes the stored position first, then the clicked view.
        mListener.onViewClick(mPosition, v);
    }

    public interface Listener {
        public abstract void onViewClick(int position, View view);
    }
}
