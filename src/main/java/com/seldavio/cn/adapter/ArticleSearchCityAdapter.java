/*
 * Lists destination matches for the travel article search, one article_search_purpose_item text
 * row per Info. Besides real destinations the list can hold status rows told apart by
 * Info.getCode(): code 30 shows the article_search_purpose_null text and code 64 the searching
 * text, both in gray, while any other code shows the destination name.
 */
package com.seldavio.cn.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;

import java.util.List;

/**
 * 游记-查询目的地适配器
 * 
 * 
 */
public class ArticleSearchCityAdapter extends BaseAdapter {

	private Context context = null;
	private List<Info> list = null;
	private LayoutInflater inflater = null;
	private Info info = null;

	public ArticleSearchCityAdapter(Context context, List<Info> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list != null && list.size() != 0 ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null && list.size() != 0 ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {

		Item item = null;
		if (v == null || v.getTag() == null) {
			item = new Item();
			v = inflater.inflate(R.layout.article_search_purpose_item, null);
			item.tv_aspi_city = (TextView) v.findViewById(R.id.tv_aspi_city);
			// Captured once when the row is inflated, before any gray is applied, so it holds the
			// layout's own colours for later restoring.
			item.defaultColors = item.tv_aspi_city.getTextColors();
			v.setTag(item);
		} else {
			item = (Item) v.getTag();
		}

		if (list != null && list.size() != 0) {
			info = list.get(position);

			if (info != null) {
				// The code checks come before the name, so a status row shows its message even if
				// it also carries a name.
				if (info.getCode() == 30) {
					item.tv_aspi_city.setTextColor(context.getResources().getColor(
							R.color.pl_areas_gray));
					item.tv_aspi_city.setText(context
							.getString(R.string.article_search_purpose_null));
				} else if (info.getCode() == 64) {// 提示正在搜索
					item.tv_aspi_city.setTextColor(context.getResources().getColor(
							R.color.pl_areas_gray));
					item.tv_aspi_city.setText(context
							.getString(R.string.article_add_destination_searching));
				} else {
					// Restore the layout's text colour, since a recycled placeholder row is gray.
					item.tv_aspi_city.setTextColor(item.defaultColors);
					item.tv_aspi_city.setText(info.getPurposeName());
				}
			}
		}
		return v;
	}

	class Item {
		TextView tv_aspi_city;
		ColorStateList defaultColors;
	}
}
