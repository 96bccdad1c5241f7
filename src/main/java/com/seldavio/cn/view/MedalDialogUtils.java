/*
 * Holds one lazily created instance that passes show and cancel requests to a
 * LiveMedalDialogListener kept in a static field. Until setListener is called, both requests do
 * nothing.
 */
package com.seldavio.cn.view;

import com.mvc.info.Info;
import com.seldavio.cn.service.LiveMedalDialogListener;

public class MedalDialogUtils {

	private static MedalDialogUtils instances;
	
	private static LiveMedalDialogListener mListener;
	
	private MedalDialogUtils() {

	}
	
	public void setListener(LiveMedalDialogListener listener){
		mListener = listener;
	}
	
	/**
	 * Checks null before and inside the class lock, so only the first callers pay for
	 * synchronization.
	 */
	public static MedalDialogUtils getInstances(){
		if(instances == null){
			synchronized (MedalDialogUtils.class) {
				if(instances == null){
					instances = new MedalDialogUtils();
				}
			}
		}
		return instances;
	}
	
	public void showDialog(Info info){
		if(mListener != null){
			mListener.show(info);
		}
	}
	
	public void cancel(){
		if(mListener != null){
			mListener.cancel();
		}
	}
}
