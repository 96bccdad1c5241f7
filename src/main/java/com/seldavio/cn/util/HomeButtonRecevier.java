/*
 * Listens for ACTION_CLOSE_SYSTEM_DIALOGS and reads its "reason" extra to tell the Home key from
 * the recent-apps and assist actions, forwarding each to the listener given at construction.
 */
package com.seldavio.cn.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Home键 广播接收
 *
 */
public class HomeButtonRecevier extends BroadcastReceiver {
       final String SYSTEM_DIALOG_REASON_KEY = "reason";
       final String SYSTEM_DIALOG_REASON_GLOBAL_ACTIONS = "globalactions";
       final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
       final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
       final String SYSTEM_DIALOG_REASON_ASSIST = "assist";
       FanHomeButtonMonitor.OnHomePressedListener mListener = null;

 	/**
 	 * With this constructor no listener is set, so onReceive does nothing.
 	 */
 	public HomeButtonRecevier(){
 		mListener = null;
 	}
 	
 	public HomeButtonRecevier(FanHomeButtonMonitor.OnHomePressedListener l){
 		mListener = l;
 	}

       @Override
       public void onReceive(Context context, Intent intent) {
           String action = intent.getAction();
           if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
               String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
               // A broadcast with no reason, or a receiver without a listener, is ignored.
               if (reason != null && mListener != null) {
                   if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                       mListener.onHomePressed();
                   } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                       mListener.onHomeLongPressed();
                   } else if (reason.equals(SYSTEM_DIALOG_REASON_ASSIST)) {
                       mListener .onHomeLongPressed();
                   }
               }
           }
       }

}
