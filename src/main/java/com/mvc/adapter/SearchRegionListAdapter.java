/*
 * Fills a grid of region cells, each holding an image and a name, from a list of Info records. The
 * cell image size is computed from the phoneWidth and phoneDensity values in shared preferences,
 * so these must be stored before the grid is drawn. Picasso loads the first URL in the record's
 * string list, or the add_image drawable when there is none, resized to that size. The label shows
 * the show name, or the title when the show name is null, empty or "0".
 */
package com.mvc.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvabex.app.R;
import unnamed.PrefKeys;
import com.mvc.info.Info;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SearchRegionListAdapter extends BaseAdapter {
	private Context context;
	private List<Info> listInfo = new ArrayList<Info>();
	private SharedPreferences sp;

	public SearchRegionListAdapter(Context context, List<Info> listInfo) {
		this.context = context;
		this.listInfo = listInfo;
		// The preferences are opened once here and read by getView on every bind.
		sp = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
	}

	@Override
	public int getCount() {
		// The list passed to the constructor must not be null, because size is called on it
		// directly.
		return listInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return listInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		if (convertView == null)
		{

			convertView = LayoutInflater.from(context).inflate(R.layout.homepage_region_grid_items, null);
			holder = new ViewHolder();
			holder.img_cityPic = (ImageView) convertView
					.findViewById(R.id.img_regionlist_citypic);
			holder.tv_cityName = (TextView) convertView
					.findViewById(R.id.tv_regionlist_cityname);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		List<String> imgs = listInfo.get(position).getListStr();
		String img_url = "";
		// img_url stays "" when the list is null or empty, which selects the placeholder image
		// below.
		if (imgs == null) {
			img_url = "";
		} else {
			if (imgs.size() >= 1) {
				img_url = imgs.get(0).toString();
			}
		}

		int phoneWid = sp.getInt("phoneWidth", 0);
		Float phoneDensirty = sp.getFloat("phoneDensity", 0);
		// The margin is subtracted before the division by three. With a width of 1080 and a
		// density of 3: (1080 - 120) / 3 = 320 wide and 320 / 1.5 = 213 high. If either preference
		// is missing, the default of 0 gives a zero size.
		int imageWid = (int) (phoneWid - 40 * phoneDensirty) / 3;
		int imageHei = (int) (imageWid / 1.5);

		ViewGroup.LayoutParams params = holder.img_cityPic.getLayoutParams();
		params.width = imageWid;
		params.height = imageHei;
		// The size is applied on every bind, so a recycled cell always matches the computed size.
		holder.img_cityPic.setLayoutParams(params);

		if (img_url != null && !"".equals(img_url)) {
			Picasso.with(context).load(img_url).resize(imageWid, imageHei).into(holder.img_cityPic);
		} else {
			Picasso.with(context).load(R.drawable.add_image).resize(imageWid, imageHei).into(holder.img_cityPic);
		}

		String showname = listInfo.get(position).getShowname();
		// A show name of "0" is treated as missing, in the same way as null or empty.
		if (showname == null || "".equalsIgnoreCase(showname) || "0".equalsIgnoreCase(showname)) {
			holder.tv_cityName.setText(listInfo.get(position).getTitle());
		}else {
			holder.tv_cityName.setText(listInfo.get(position).getShowname());
		}

		return convertView;
	}

	public static class ViewHolder {
		ImageView img_cityPic;
		TextView tv_cityName;
	}
}
