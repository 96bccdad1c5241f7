/*
 * Binds CoordModel items to rows showing a cover image, title, tag text, cost, billboard count,
 * location, a star rating and a row of tag chips, and opens CoordDetailActivity with the whole
 * model when the tag area or a chip is tapped. Images load through a Picasso instance owned by
 * this adapter with its own LruCache, and each request is tagged with the page tag from a
 * CoordActivity context. Each bind sends an analytics event and, when ClickShowPercentUtil allows
 * scroll events, reports newly seen item ids using the keys from setCacheKeys. release() tears
 * this down; afterwards getCount reports 0.
 */
package com.mvc.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.activity.CoordActivity;
import com.mvc.parse.CoordParser;
import com.mvc.util.AppUtil;
import com.mvc.util.ClickShowPercentUtil;
import com.mvc.util.HomeUtil;
import com.mvc.widget.tagview.OnTagClickListener;
import com.mvc.widget.tagview.TagView;
import com.mvc.widget.tagview.TagItem;
import com.lorvinix.model.CoordModel;
import com.lorvinix.view.CoordDetailActivity;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CoordListAdapter extends BaseAdapter {

	Context context;
	List<CoordModel> coords;
	AppUtil helper = null;
	List<String> describeList = null;
	private int unusedIndex = 0;
	private String userKey = "";
	private String sourceKey = "";
	/**
	 * Ids already reported, capped at 8 in insertion order so the oldest is dropped first.
	 */
	private List<String> recentIds = new ArrayList<String>();
	
	public Picasso picasso = null;
	public LruCache memoryCache = null;
	
	private String requestTag = "";
	private CoordParser scoreParser = null;
	
	public CoordListAdapter(Context context, List<CoordModel> coords) {
		this.context = context;
		this.coords = coords;
		helper = new AppUtil(null);
		recentIds.clear();
		
		if(context instanceof CoordActivity){
			// Only a CoordActivity supplies a page tag; with any other context requests keep the
			// empty tag.
			requestTag = ((CoordActivity)context).getPageTag();
		}
		
		// Picasso's LruCache(Context) sizes itself from the device memory class; the reference is
		// kept so release() can clear it.
		memoryCache = new LruCache(context);
		picasso = new Picasso.Builder(context).memoryCache(memoryCache).build();
		scoreParser = new CoordParser();
	}
	
	/**
	 * The literal text "null", in any case, counts as missing, so a field holding that text is
	 * hidden like an empty one.
	 */
	private boolean isBlank(String value){
		return value == null || "null".equalsIgnoreCase(value) || "".equals(value);
	}
	
	/**
	 * Reports an id at most once while it stays among the last 8 recorded: after ids 1 to 8,
	 * recording 9 drops 1, so a later 1 is reported again. Each new id sends both a list-view and
	 * an enter report for the current userKey and sourceKey.
	 */
	private void recordRecent(String info){
		if(recentIds.contains(info)){
			return;
		}
		
		if(recentIds.size() >= 8){
			recentIds.remove(0);
		}
		
		recentIds.add(info);
		ClickShowPercentUtil.getInstance().reportCoordinateListView(userKey,sourceKey);
		ClickShowPercentUtil.getInstance().reportCoordinateListViewEnter(userKey,sourceKey);
	}
	  
	public List<CoordModel> getCoords() {
		return coords;
	}
	
	/**
	 * Clears and nulls the lists, keys, cache and context and shuts the private Picasso instance
	 * down; getCount and getItem then fall back to 0 and null through their catch blocks.
	 */
	public void release(){		
	
		if( coords != null ){
			coords.clear();
			coords = null;
		}
		if( describeList != null ){
			describeList.clear();
			describeList = null;
		}
		if(recentIds!=null){
			recentIds.clear();
			recentIds=null;
		}
		
		context = null;
		helper = null;
		userKey = null;
		sourceKey = null;
		requestTag = null;
		
		if(memoryCache != null){
			memoryCache.clear();
			memoryCache = null;
		}
		
		if(picasso != null){
			picasso.shutdown();
		}
		picasso = null;
	}
	
	/**
	 * Only reports sent after this call use the new keys.
	 */
	public void setCacheKeys(String userKey, String sourceKey){
		this.userKey = userKey;
		this.sourceKey = sourceKey;
	}

	@Override
	public int getCount() {
		try{
			return this.coords.size();
		}catch(Exception e){
			e.printStackTrace();
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		try{
			return this.coords.get(position);
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class CoordViewHolder {
		ImageView coverImage;
		TextView title;
		TextView cost;
		TextView noScore;
		TextView description;
		TextView numDes;
		TextView location;
		ImageView scoreIcon;
		
		LinearLayout tagContainer;
		TagView tagView;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(context!=null){
			// The event is sent on every bind, including rebinds of recycled rows, not once per
			// item.
			MobclickAgent.onEvent(context,context.getString(R.string.Zuobiao_list_view),context.getString(R.string.Zuobiao_list_view));
		}
		CoordViewHolder vh = null;
		if(convertView == null || convertView.getTag() == null){
			LayoutInflater inflater = LayoutInflater.from(this.context);
			convertView = inflater.inflate(R.layout.coord_main_list_item2, parent,false);
			vh = new CoordViewHolder();
			vh.title = (TextView) convertView.findViewById(R.id.coord_item_name);
			vh.cost = (TextView) convertView.findViewById(R.id.tv_cla_item_cost);          //价格
			vh.noScore = (TextView) convertView.findViewById(R.id.coord_no_score);        //未打分
			vh.description = (TextView) convertView.findViewById(R.id.tv_cla_item_des);   // 标签区域
			vh.numDes = (TextView) convertView.findViewById(R.id.coord_item_numDes);  //"个广告牌“
			vh.location = (TextView) convertView.findViewById(R.id.coord_item_location);
			vh.scoreIcon = (ImageView)convertView.findViewById(R.id.img_cla_item_score);   //分数图标
			vh.coverImage = (ImageView) convertView.findViewById(R.id.coord_item_img);
			vh.tagContainer = (LinearLayout)convertView.findViewById(R.id.ll_tag_all);
			vh.tagView = (TagView) convertView.findViewById(R.id.tag_describe);  //景点标签
			
			convertView.setTag(vh);
			
		}
		
		vh = (CoordViewHolder) convertView.getTag();
		
		// A null model leaves the row as it was inflated or recycled.
		final CoordModel coord = this.coords.get(position);
		if (coord == null) {
			return convertView;
		}

		// 设置图片
		String imageUrl = coord.getCoord_url();
		// A missing URL loads a local placeholder through the same tagged Picasso instance, so it
		// is paused or cancelled with the page's other requests.
		if (imageUrl == null || "".equals(imageUrl)) {
			picasso.load(R.drawable.add_image).tag(requestTag).into(vh.coverImage);
		}else{
			picasso.load(imageUrl).tag(requestTag).into(vh.coverImage);
		}

		vh.title.setText(coord.getCoord_title_cn());
		
		// Models with codeOrder below 3 show the location line; others clear and hide it. The tag
		// text is set in both branches and its visibility decided just below.
		if (coord.getCodeOrder() < 3) {
			String des = coord.getBiaoQianStr();
			vh.description.setText(des);
			
			vh.location.setText(coord.getCoord_location());
			vh.location.setVisibility(View.VISIBLE);
		} else {
			vh.description.setText(coord.getBiaoQianStr());
			vh.location.setText("");
			vh.location.setVisibility(View.GONE);
		}
		
		if(isBlank(coord.getBiaoQianStr())){
			vh.description.setVisibility(View.GONE);
		}else{
			vh.description.setVisibility(View.VISIBLE);
		}
		
		if (!isBlank(coord.getCoord_cost())) {
			vh.cost.setText(coord.getCoord_cost());
		} else {
			vh.cost.setText("");
		}

		if (!isBlank(coord.getNumBillboard())) {
			vh.numDes.setText(coord.getNumBillboard());
			vh.numDes.setVisibility(View.VISIBLE);
		} else {
			vh.numDes.setText("");
			vh.numDes.setVisibility(View.GONE);
		}
		
		// A score of null, empty or "0" means unrated; the hidden star icon is still reset so a
		// recycled row carries no old rating.
		if (coord.getCoord_score()==null || "".equals(coord.getCoord_score())  || "0".equals(coord.getCoord_score())) {
			vh.noScore.setVisibility(View.VISIBLE);			
			vh.scoreIcon.setVisibility(View.GONE);
			vh.scoreIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.star3));
		} else {
			vh.noScore.setVisibility(View.GONE);
			vh.scoreIcon.setVisibility(View.VISIBLE);			
			// If the parser cannot map the score, the default star drawable is shown instead of
			// failing the bind.
			try{
				vh.scoreIcon.setImageDrawable(context.getResources().getDrawable(scoreParser.starDrawableForRating(coord.getCoord_score())));
			}catch(Exception e){
				vh.scoreIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.star3));
			}
		}

		int  scrWith = HomeUtil.getScreenWidth();
		// The chip row is limited to the screen width minus 142 dp converted to pixels.
		vh.tagView.setMaxWith(scrWith - (HomeUtil.dpToPx(142.0f)));
		
		        //标签容器
		vh.tagView.removeAllTags();
		// describeList is an adapter field, so it holds the list of the last row bound and is what
		// release() clears.
		describeList= coord.getDescribeList();
		final List<TagItem> tagList = new ArrayList<TagItem>();
		if( describeList != null && describeList.size() > 0 ){
			vh.tagContainer.setVisibility(View.VISIBLE);
			for( int i = 0 ; i < describeList.size() ; i++ ){
				// Each describe string becomes a non-deletable chip with fixed colours and size;
				// the second borderColor assignment is the one that takes effect.
				final TagItem tag = new TagItem(describeList.get(i));
				tag.textColor = Color.parseColor("#F0A800");  //文字颜色
				tag.backgroundColor = Color.parseColor("#FFF8DE");  //背景颜色
				tag.borderColor = Color.parseColor("#FFF8DE");
				tag.maxWidth = 8.0f;
				tag.textSize = 12.0f;
				tag.padding = 0.5f;
				tag.borderColor = Color.parseColor("#FFD97F");
				tag.deletable = false; 		
				tagList.add(tag);
			}
			vh.tagView.addTags(tagList);
		}else{
			vh.tagView.removeAllTags();
			vh.tagContainer.setVisibility(View.GONE);
		}	

		// Both listeners capture this row's model; rebinding a recycled row replaces them, so a
		// tap always opens the item currently shown.
		vh.tagContainer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CoordDetailActivity.class);
				intent.putExtra("coord", coord);
				context.startActivity(intent);
			}
		});
		
		vh.tagView.setOnTagClickListener(new OnTagClickListener() {
			
			@Override
			public void onTagClick(View v, int pos, TagItem item) {
				Intent intent = new Intent(context,CoordDetailActivity.class);
				intent.putExtra("coord", coord);
				context.startActivity(intent);
			}
		});
		
		if(ClickShowPercentUtil.getInstance().canSendScrollEvent()){
			recordRecent(coord.getIdString());
		}
		
		return convertView;
	}

}
