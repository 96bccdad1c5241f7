/*
 * Lays out region tiles in one of two forms: a horizontal hot-region strip when viewType is 20, or
 * a three-column grid otherwise. The constructor works out tile width and height from the screen
 * width once. getView applies those sizes to every reused row, loads the region's first image URL
 * with Glide and shows its display name or title. Only in the strip form does a tap record
 * analytics, save the chosen region and its relation through the helpers and preferences, and then
 * open the homepage for it.
 */
package com.mvc.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.zenvabex.app.R;
import com.mvc.util.HomeUtil;
import com.mvc.util.IntentUtil;
import com.mvc.util.RegionUtil;
import com.lorvinix.model.RegionModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.PrefKeys;
import unnamed.RoundedCornerTransform;

/**
 * RegionGridAdapter GridView 和 列表 展示
 */
public class RegionGridAdapter extends BaseAdapter {
	private Context context = null;
	private List<RegionModel> regions= new ArrayList<RegionModel>();
	/**
	 * The placeholder values of 1 are replaced in the constructor before any view is bound.
	 */
	private int screenWidth = 1;
	private int itemWidth = 1;
	private int itemHeight =1;
	private SharedPreferences preferences = null;
	private SharedPreferences historyPrefs = null;
	/**
	 * 20 selects the horizontal strip layout and click handling; any other value uses the grid.
	 */
	private int viewType = -1;
	/**
	 * Passed as the analytics property when a strip tile is tapped; set through setSource.
	 */
	private String source ="";
	private int cornerRadius =0;
	
	public RegionGridAdapter(Context context,List<RegionModel> regions,int viewType,SharedPreferences preferences){
		this.context = context;
		this.regions = regions;
		this.viewType = viewType;
		this.preferences = preferences;
		historyPrefs = context.getSharedPreferences("sharedpreferences_history_",Context.MODE_PRIVATE);
		// When the caller passes null preferences, the app's default preference file is opened
		// instead.
		if(this.preferences == null){
			this.preferences = context.getSharedPreferences(PrefKeys.PREFS_NAME,
					Context.MODE_PRIVATE);
		}
		screenWidth = HomeUtil.getScreenWidth();
        int gap = HomeUtil.dpToPx(10);// 3 item 间隔
		if(20 == viewType){
			// Four tiles share the width left after three 20dp gaps. For example, a 1080 px screen
			// with dpToPx(20) = 60 gives (1080 − 180) / 4 = 225 px.
			itemWidth = (screenWidth-HomeUtil.dpToPx(20)*3)/4;
		}else{
			// Three columns share the width left after four 10dp gaps. For example, 1080 px with a
			// 30 px gap gives (1080 − 120) / 3 = 320 px.
			itemWidth = (screenWidth-gap*4)/3;
		}
		// Height is two-thirds of width, truncated to an int: 225 gives 150 and 320 gives 213.
		itemHeight=(int)(itemWidth/1.5);
		// getDimension returns pixels as a float, and the cast truncates it.
		cornerRadius = (int) context.getResources().getDimension(R.dimen.dp5);
		
	}

	public void clear(){
		if(regions!=null){
			regions.clear();
			regions = null;
		}
	}
	
	public void setSource(String source){
		this.source = source;
	}

	@Override
	public int getCount() {
		return regions.size();
	}

	@Override
	public Object getItem(int position) {
		return regions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		RegionViewHolder viewHolder;
		// Each holder fills either itemLayout or container, never both. The branches below choose
		// which one to use by the same fixed viewType.
		if (convertView == null || convertView.getTag() == null) {
			viewHolder = new RegionViewHolder();
			if(20 == viewType){
				// Inflating against the parent without attaching it gives the root layout params
				// that the sizing code below reads.
				convertView = LayoutInflater.from(context).inflate(
						R.layout.horizontal_hot_region_item, parent, false);
				viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_hhri_item);
				viewHolder.image = (ImageView) convertView.findViewById(R.id.img_hhi);
				viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_hhi_name);
				viewHolder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		     }else{
				convertView = LayoutInflater.from(context).inflate(
						R.layout.homepage_region_grid_items, parent, false);
				viewHolder.container = (LinearLayout) convertView.findViewById(R.id.relativeLayout_rla_);
				viewHolder.image = (ImageView) convertView.findViewById(R.id.img_regionlist_citypic);
				viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_regionlist_cityname);
		     }
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RegionViewHolder) convertView.getTag();
		}
		// The sizes are reapplied on every bind, so recycled rows always match the computed tile
		// size.
		if(20 == viewType){
			ViewGroup.LayoutParams  params0 = viewHolder.itemLayout.getLayoutParams();
			params0.width=itemWidth;
			viewHolder.itemLayout.setLayoutParams(params0);
			// The cast depends on the image's parent being a RelativeLayout in this layout; in the
			// grid layout it is a LinearLayout.
			android.widget.RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.image.getLayoutParams(); 
								  params.width = itemWidth;
								  params.height = itemHeight;
				viewHolder.image.setLayoutParams(params);
		     }else{
		    	   ViewGroup.LayoutParams  params0 = viewHolder.container.getLayoutParams();
		    	   params0.width=itemWidth;
		   		viewHolder.container.setLayoutParams(params0);
		    	 android.widget.LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.image.getLayoutParams(); 
					  params.width = itemWidth;
					  params.height = itemHeight;
		    	 viewHolder.image.setLayoutParams(params);
				}
		
		final String title = regions.get(position).getTitle(); 
		final String showName = regions.get(position).getShowName();
		String logoUrl="";
		List<String> urls = regions.get(position).getListStr();
		// A null or empty URL list leaves logoUrl empty, which leads to the placeholder image
		// below.
		if(urls ==null || urls.size() ==0  ){
			logoUrl="";
		}else{
			logoUrl = urls.get(0);
		}

		if (logoUrl == null || ("").equals(logoUrl) || "null".equalsIgnoreCase(logoUrl)) {
			Glide.with(this.context).load(R.drawable.add_image).into(viewHolder.image);
		} else {
			// The image is decoded at tile size, centre-cropped, then rounded with the corner
			// radius worked out in the constructor.
			Glide.with(this.context).load(logoUrl).override(itemWidth, itemHeight)
					.priority(Priority.HIGH).centerCrop()
					.transform( new RoundedCornerTransform(context,cornerRadius) )
					.into(viewHolder.image);
		}
		// Grid tiles get no click listener from this adapter.
		if(20 == viewType){
			viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					HomeUtil.logPropertyWithId(context, source, context.getString(R.string.Home_part2_click), "单个热门地区");
					if(historyPrefs ==null){
						historyPrefs = context.getSharedPreferences("sharedpreferences_history_",Context.MODE_PRIVATE);
					}
					RegionModel region = regions.get(position);
					final String id = region.getIdString();
					final String name = region.getTitle();
					final  String showName = region.getShowName();
					final int typeOrder = region.getCodeOrder();
					String governmentId = region.getGid(); 
					String governmentName = region.getGname();
					
					trackEvent(context.getString(R.string.home_district), context.getString(R.string.home_district_id), showName);
					
					// The saved relation uses the ids of the region returned by
					// HomeUtil.getRelationRegion, while saveParentInfo below uses the tapped
					// region's own gid and gname.
					RegionModel temp = HomeUtil.getRelationRegion();
					String governmentId2 = temp.getGid();
					String governmentName2 = temp.getGname();
					HomeUtil.saveRelation(id, governmentId2, governmentName2, typeOrder);
					// commit writes synchronously, mapping the region id to its code order in the
					// history preferences.
					historyPrefs.edit().putInt(id, typeOrder).commit();
					RegionUtil.getInstance().saveParentInfo(id, TextUtils.isEmpty(showName) ? name : showName, governmentId, governmentName);
					// Both calls use the display name when present and fall back to the title
					// otherwise.
					IntentUtil.saveCityAndStartHomepage(context, id, TextUtils.isEmpty(showName) ? name : showName, typeOrder);
				}
			});
		}
		// A showName of "0" counts as missing, just like null or empty, and the title is shown
		// instead.
		if(showName ==null || "".equalsIgnoreCase(showName) || "0".equalsIgnoreCase(showName)  ) {
			viewHolder.nameText.setText(title);
		} else {
			viewHolder.nameText.setText(showName);
		}
		return convertView;
	}

	/**
	 * Sends one analytics event whose map holds a single key and value pair.
	 */
	public void trackEvent(String key, String id, String value){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(key, value);
		MobclickAgent.onEvent(context, id, map);
	}

	public static class RegionViewHolder {
		RelativeLayout itemLayout;
		LinearLayout container;
		ImageView image;
		TextView nameText;
		
	}

}
