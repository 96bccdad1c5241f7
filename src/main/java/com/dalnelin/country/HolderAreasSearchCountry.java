/*
 * Binds one country search result row: three text views show the search name or tag title, the
 * English title and, for code orders above 2, the country name. The views are looked up once at
 * construction, and bindModel then fills them and installs a row click that reports the position
 * and model to the search listener.
 */
package com.dalnelin.country;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.adapter.ChooseAreasRecyclerViewAdapterSearch;
import com.mvc.callback.FragmentCallback;
import com.mvc.info.Info;
import com.mvc.util.AnalyticsUtil;
import com.lorvinix.model.RegionModel;

import java.util.HashMap;

/**
 * 用于查询国家
 *
 */
public class HolderAreasSearchCountry extends CountryViewHolder
{

	// 搜索结果显示的view
	public TextView nameText, nameEnText, countryNameText;
	/**
	 * Row container; it gets the shared click listener at construction, which bindModel replaces
	 * for each bound row.
	 */
	public RelativeLayout rootLayout;
	public ChooseAreasRecyclerViewAdapterSearch.SearchInterface searchListener = null;
	/**
	 * Model last bound, compared by reference, so a different model at the same position still
	 * rebinds.
	 */
	private RegionModel boundModel = null;

	public HolderAreasSearchCountry(View itemView, Context context, Info info,
			ChooseAreasRecyclerViewAdapterSearch.SearchInterface searchListener,
			OnClickListener clickListener)
	{
		super(itemView, context, info, clickListener);
		// Runs after super so that the clickListener field from the base class is already set when
		// bindViews reads it.
		bindViews(itemView);
		this.searchListener = searchListener;
	}

	private void bindViews(View view)
	{
		nameText = view.findViewById(R.id.tvVhsdc2Name);
		nameEnText = view.findViewById(R.id.tvVhsdc2NameEn);
		countryNameText = view.findViewById(R.id.tvVhsdc2NameGuojia);
		rootLayout = view.findViewById(R.id.RelativeLayoutSaiAll);
		if (clickListener != null)
		{
			rootLayout.setOnClickListener(clickListener);
		}
	}

	public void bindModel(final RegionModel model, final int position)
	{
		// The tag is set to position before binding, so a repeat call for the same position
		// and model changes nothing.
		if (nameText.getTag() == null
				|| (Integer) nameText.getTag() != position
				|| boundModel != model)
		{
			nameText.setTag(position);
			boundModel = model;
			String name = model.getSearchName();
			// "".equalsIgnoreCase(null) is false, so a null name reaches the null test; an empty,
			// null or literal "null" name falls back to the tag title.
			if ("".equalsIgnoreCase(name) || name == null || "null"
					.equalsIgnoreCase(name))
			{
				name = model.getTagTitle();
				nameText.setText(name);
			}
			else
			{
				nameText.setText(name);
			}
			String nameEn = model.getTitleEn();
			nameEnText.setText(nameEn);
			// The country name is set only when the code order exceeds 2; otherwise that text view
			// is cleared.
			if (model.getCodeOrder() > 2)
			{
				String nameGuojia = model.getGname();
				countryNameText.setText(nameGuojia);
			}
			else
			{
				countryNameText.setText("");
			}
			// Replaces the listener from bindViews; it captures this call's position and model and
			// checks searchListener only when clicked.
			rootLayout.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (searchListener != null)
					{
						searchListener.onItemSelected(position, model);
					}
				}
			});
		}
	}

	public void bindNone(AnalyticsUtil analyticsUtil,
			HashMap<String, String> analyticsMap,
			FragmentCallback callback)
	{
	}
}
