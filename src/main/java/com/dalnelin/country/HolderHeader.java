/*
 * Header row of the country chooser: bindSkipButtons wires two buttons inside the low-price root
 * layout, and each logs a track event under the same category before calling a base-class
 * navigation method.
 */
package com.dalnelin.country;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.zenvabex.app.R;
import com.mvc.callback.FragmentCallback;
import com.mvc.info.Info;
import com.mvc.util.AnalyticsUtil;
import com.mvc.util.ClickShowPercentUtil;
import com.lorvinix.model.RegionModel;

import java.util.HashMap;

/**
 * ChooseCountry, top block with buttons
 *
 */
public class HolderHeader extends CountryViewHolder
{

	public HolderHeader(View itemView, Context context, Info info,
			OnClickListener clickListener)
	{
		super(itemView, context, info, clickListener);
	}

	public void bindData(AnalyticsUtil analyticsUtil,
			HashMap<String, String> analyticsMap, FragmentCallback callback)
	{
		setCallbacks(analyticsUtil, analyticsMap, callback);
	}

	public void bindSkipButtons(RegionModel model, int position)
	{
		// Both buttons are looked up inside this container, so it must exist in the row layout or
		// the calls below throw NullPointerException.
		View view = itemView.findViewById(R.id.rlGoToLowPriceRoot);
		View ticketPriceButton = view
				.findViewById(R.id.tvChooseHeaderGoToLowPrice);
		ticketPriceButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The event is logged before openHomePage runs; the third argument labels which of
				// the two buttons was used.
				ClickShowPercentUtil.getInstance().logTrackEvent("Choosecountry_skip", "Choosecountry_skip", "低价机票");
				openHomePage();
			}
		});
		View lazyMapButton = view
				.findViewById(R.id.tvChooseHeaderGoToLazyMap);
		lazyMapButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ClickShowPercentUtil.getInstance().logTrackEvent("Choosecountry_skip", "Choosecountry_skip", "懒人地图");
				openLocationPage();
			}
		});
	}

}
