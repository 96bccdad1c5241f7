/*
 * Shows review-style comments with content, author, like count, relative time, a star rating, and
 * an optional medal icon after the author's name. The score string is parsed to a float and
 * converted through JuneUtil.getRatingBarValue before it reaches the RatingBar. The preferences
 * and the JuneUtil instance are created in the constructor and used on every getView call.
 */
package com.seldavio.cn.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenvabex.app.R;
import unnamed.PrefKeys;
import com.mvc.info.Info;
import com.seldavio.cn.util.ChangTime;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;
import com.mvc.bean.HistoryBean;

import java.util.List;

public class CoordCommentAdapter extends BaseAdapter {
	private Context context;
	private List<Info> list;

	/**
	 * Field initializers, including mJuneUtil = null, run before this body even though the fields
	 * are declared at the end of the class, so the assignments made here remain.
	 */
	public CoordCommentAdapter(Context context, List<Info> list) {
		this.context = context;
		this.list = list;
		mJuneUtil = new JuneUtil(context);
		sp = context.getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME,
				Context.MODE_PRIVATE); // 配置文件对象
	}

	@Override
	public int getCount() {
		// No null check: the list passed to the constructor must be non-null.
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
		Holder mHolder;
		if (convertView == null || convertView.getTag() == null) {
			// Inflating with the parent and false applies the parent's layout params without
			// attaching the view, leaving attachment to the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.coord_comment_item, parent, false);
			mHolder = new Holder();
			mHolder.content = (TextView) convertView.findViewById(R.id.cd_comment_content);
			mHolder.name = (TextView) convertView.findViewById(R.id.cd_comment_name);
			mHolder.score = (RatingBar) convertView.findViewById(R.id.cd_coment_rating);
			mHolder.zan = (TextView) convertView.findViewById(R.id.cd_comment_zan);
			mHolder.time = (TextView) convertView.findViewById(R.id.cd_comment_showtime);
			convertView.setTag(mHolder);		
		}
		mHolder = (Holder) convertView.getTag();
		Info info = list.get(position);
		mHolder.content.setText(info.getCoord_commentContent());		
		mHolder.name.setText(info.getCoord_commentUserName());
		mHolder.zan.setText(info.getCoord_commentUserZan()+" 赞");
		// The stored comment time is turned into a from-now string by ChangTime.FromNowTime.
		mHolder.time.setText(ChangTime.FromNowTime(info.getCoord_commentUserTime()));
		String star = info.getCoord_commentUserScore();
		// A null or non-numeric score makes Float.valueOf throw, and the catch sets the rating to
		// 6.0 instead.
		try {
			float ratingValue = Float.valueOf(star);
			mHolder.score.setRating(mJuneUtil.getRatingBarValue(ratingValue));
		} catch (Exception e) {
			mHolder.score.setRating(6.0f);
		}
		// The icon is sized from the stored dm_density: 12 by 14 times density with 5 times
		// density padding, so density 3.0 gives 36 by 42 px. Each branch sets or clears the
		// drawable, so a recycled row never keeps another author's medal.
		if(!HomepageUtil.isNullString_(info.getCoord_commentUserName())) {				
			String medal_level = info.getMedal_level_url();
			int imgID = HomepageUtil.judgeMedalColorResource(medal_level);	
			if(imgID > 0 ) {
				Drawable dr_right_img = HistoryBean.mNowContext.getResources().getDrawable(imgID);
				float density = sp.getFloat("dm_density", 0);				
				dr_right_img.setBounds(0, 0, (int)(12*density), (int)(14*density)); 
				mHolder.name.setCompoundDrawables(null, null, dr_right_img, null);
				mHolder.name.setCompoundDrawablePadding((int)(5*density));
			}else {
				mHolder.name.setCompoundDrawables(null, null, null, null);
			}
		} else {
			mHolder.name.setCompoundDrawables(null, null, null, null);
		}
		
		return convertView;
	}
	
	class Holder {
		TextView content; // 内容
		TextView name; // 名字
		RatingBar score; // 评分
		TextView zan; // 赞
		TextView time; // 时间
	}
	/**
	 * Declared after the methods but initialised in the constructor; supplies dm_density for the
	 * medal icon size.
	 */
	private SharedPreferences sp; // 配置文件对象
	private JuneUtil mJuneUtil = null; // 公共方法对象
}
