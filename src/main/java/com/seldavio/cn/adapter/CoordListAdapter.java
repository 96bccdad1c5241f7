/*
 * Binds a list of Info records to rows that show a photo, name, location, a numeric score with a
 * star rating, and a row of describe tags. Rows are recycled through a Holder kept in the view's
 * tag, so every bind resets visibility, rating and tags, because a reused row still shows the last
 * record's state. The score text is parsed to a float and turned into a star value by
 * JuneUtil.getRatingBarValue. Tapping the tag row or any single tag starts CoordDetailActivity
 * with the row's Info as the "coord" extra.
 */
package com.seldavio.cn.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.activity.CoordDetailActivity;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.util.Print;
import com.seldavio.cn.widget.tagview.OnTagClickListener;
import com.seldavio.cn.widget.tagview.Tag;
import com.seldavio.cn.widget.tagview.TagView;
import com.squareup.picasso.Picasso;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 我的领队的适配器
 */
public class CoordListAdapter extends BaseAdapter {

	Context context;
	List<Info> list;
	ImageLoader mImageLoader;
	/**
	 * Built in the constructor from the same context; only used to map a parsed score to a star
	 * rating.
	 */
	JuneUtil mJuneUtil = null;
	/**
	 * Overwritten on every getView call, so it only ever holds the tags of the row bound most
	 * recently.
	 */
	List<String> describeList = null;

	public CoordListAdapter(Context context, List<Info> list) {
		this.context = context;
		this.list = list;
		mJuneUtil = new JuneUtil(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder mHolder = null;

		// A view with no Holder tag is treated like a fresh one and inflated again.
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.coord_main_list_item2, parent, false);
			mHolder = new Holder();
			mHolder.name = (TextView) convertView.findViewById(R.id.coord_item_name);
			mHolder.score = (TextView) convertView.findViewById(R.id.coor_item_score);
			mHolder.no_score = (TextView) convertView.findViewById(R.id.coord_no_score);
			mHolder.location = (TextView) convertView.findViewById(R.id.coord_item_location);
			mHolder.start = (RatingBar) convertView.findViewById(R.id.coord_item_start);
			mHolder.img = (CubeImageView) convertView.findViewById(R.id.coord_item_img);
			mHolder.ll_tag_all = (LinearLayout) convertView.findViewById(R.id.ll_tag_all);
			mHolder.tag_describe = (TagView) convertView.findViewById(R.id.tag_describe);
			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}

		final Info info = list.get(position);

		String img_url = info.getCoord_url();
		// A null or empty URL shows the add_image drawable instead of loading from the network.
		if (img_url == null || "".equals(img_url)) {
			Picasso.with(context).load(R.drawable.add_image).into(mHolder.img);
		} else {
			Picasso.with(context).load(img_url).into(mHolder.img);
		}
		mHolder.name.setText(info.getCoord_name());
		mHolder.location.setText(info.getCoord_location());

		// Null, empty or the exact text "0" count as unscored; the rating is also reset to 0 so a
		// recycled row shows no stars from its previous record.
		if (info.getCoord_score() == null || "".equals(info.getCoord_score()) || "0".equals(info.getCoord_score())) {
			mHolder.no_score.setVisibility(View.VISIBLE);
			mHolder.score.setVisibility(View.GONE);
			mHolder.start.setVisibility(View.GONE);
			mHolder.start.setRating(0);
		} else {
			mHolder.no_score.setVisibility(View.GONE);
			mHolder.score.setVisibility(View.VISIBLE);
			mHolder.start.setVisibility(View.VISIBLE);
			String score = info.getCoord_score();
			try {
				// Text such as "0.0" passes the check above but parses to 0 and lands in the
				// unscored branch; non-numeric text throws and is caught below.
				float s = Float.valueOf(score);
				if (s != 0) {
					// The label shows the original string, while the stars use the converted
					// value.
					mHolder.score.setText(info.getCoord_score());
					float Rating = mJuneUtil.getRatingBarValue(s);
					mHolder.start.setRating(Rating);
				} else {
					mHolder.no_score.setVisibility(View.VISIBLE);
					mHolder.score.setVisibility(View.GONE);
					mHolder.start.setVisibility(View.GONE);
					mHolder.start.setRating(0);
				}
			} catch (Exception e) {
				mHolder.no_score.setVisibility(View.VISIBLE);
				mHolder.score.setVisibility(View.GONE);
				mHolder.start.setVisibility(View.GONE);
				mHolder.start.setRating(0);
			}
		}
		int phoneWid = HomepageUtil.getPhoneWid();
		// Tags may take the screen width in pixels minus 142 dp converted to pixels.
		mHolder.tag_describe.setMaxWith(phoneWid - HomepageUtil.dp2px(142));
		// Clears tags left over from the record this recycled row showed before.
		mHolder.tag_describe.removeAllTags();
		describeList = info.getDescribeList();
		List<Tag> tagList = new ArrayList<Tag>();
		if (describeList != null && describeList.size() > 0) {
			Print.LogPrint("describeList.size--->" + describeList.size());
			mHolder.ll_tag_all.setVisibility(View.VISIBLE);
			for (int i = 0; i < describeList.size(); i++) {
				// Each describe string becomes one tag with the same fixed style; tags cannot be
				// deleted.
				Tag tag = new Tag(describeList.get(i));
				tag.tagTextColor = Color.parseColor("#F0A800");
				tag.layoutColor = Color.parseColor("#FFF8DE");
				tag.layoutColorPress = Color.parseColor("#FFF8DE");
				tag.radius = 8f;
				tag.tagTextSize = 12f;
				tag.layoutBorderSize = 0.5f;
				tag.layoutBorderColor = Color.parseColor("#FFD97F");
				tag.isDeletable = false;
				tagList.add(tag);
			}
			mHolder.tag_describe.addTags(tagList);
		} else {
			mHolder.tag_describe.removeAllTags();
			mHolder.ll_tag_all.setVisibility(View.GONE);
		}
		// Listeners are set again on every bind so they capture this row's final info, not the
		// record that first used the view.
		mHolder.ll_tag_all.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CoordDetailActivity.class);
				intent.putExtra("coord", info);
				context.startActivity(intent);
			}
		});
		mHolder.tag_describe.setOnTagClickListener(new OnTagClickListener() {
			
			@Override
			public void onTagClick(int position, Tag tag) {
				Intent intent = new Intent(context, CoordDetailActivity.class);
				intent.putExtra("coord", info);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	public List<Info> getList() {
		return list;
	}

	/**
	 * Cached child views of one row, stored as the row view's tag.
	 */
	class Holder {
		TextView name;
		TextView score;
		TextView no_score;
		TextView location;
		RatingBar start;
		CubeImageView img;
		LinearLayout ll_tag_all;
		TagView tag_describe;
	}

}
