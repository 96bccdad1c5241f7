/*
 * Re-launches the received intent as an activity and applies custom enter and exit animations; the
 * cast requires the receiving context to be an Activity, otherwise it throws ClassCastException.
 */
package com.seldavio.cn.service;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvabex.app.R;

public class SinaBroadcastReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {    	
    	
    	context.startActivity(intent);
    	((Activity)context).overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
    }
}
