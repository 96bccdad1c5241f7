/*
 * Location row holder: passes callbacks to the base class through setCallbacks and binds its model
 * whenever bindLocation is called.
 */
package com.dalnelin.country;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.mvc.callback.FragmentCallback;
import com.mvc.info.Info;
import com.mvc.util.AnalyticsUtil;
import com.lorvinix.model.RegionModel;

import java.util.HashMap;

public class HolderLocation extends CountryViewHolder
{

	public HolderLocation(View itemView, Context context, Info info,
			OnClickListener clickListener)
	{
		super(itemView, context, info, clickListener);
	}

	public void bindData(AnalyticsUtil analyticsUtil,
			HashMap<String, String> analyticsMap, FragmentCallback callback)
	{
		setCallbacks(analyticsUtil, analyticsMap, callback);
	}

	/**
	 * Unlike the area rows, this calls bindData on every invocation with no position-tag check, so
	 * repeat calls always rebind.
	 */
	public void bindLocation(RegionModel model, int position)
	{
		bindData(model, position);
	}

}
