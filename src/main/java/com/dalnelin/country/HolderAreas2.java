/*
 * Row holder for an area list that stores callbacks via the base class and avoids rebinding a row
 * already tagged with its position.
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

public class HolderAreas2 extends CountryViewHolder
{

	public HolderAreas2(View itemView, Context context, Info info,
			OnClickListener clickListener)
	{
		super(itemView, context, info, clickListener);
	}

	public void bindData(AnalyticsUtil analyticsUtil,
			HashMap<String, String> analyticsMap, FragmentCallback callback)
	{
		setCallbacks(analyticsUtil, analyticsMap, callback);
	}

	public void bindModel(RegionModel model, int position)
	{
		// For tag 2 and position 2 bindData is skipped; a null tag or any other Integer triggers
		// it, since the tag is unboxed for comparison.
		if (areaName.getTag() == null
				|| (Integer) areaName.getTag() != position)
		{
			bindData(model, position);
		}
	}

}
