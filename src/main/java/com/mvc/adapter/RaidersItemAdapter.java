/*
 * Adapts StrategyModel items to rows of raiders_item_layout, each showing either an image layout
 * or a text-only layout. getView inflates a row and its holder when needed and stores that holder
 * and the item in shared fields. bindModel reads the model, falling back through alternate image
 * and subject fields. It builds a meta line of view count, favourite count and update date with
 * buildMeta, formatCount and formatTime, then loads the image with Picasso.
 */
package com.mvc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.util.HomeUtil;
import com.lorvinix.model.StrategyModel;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RaidersItemAdapter extends BaseAdapter {

	private List<StrategyModel> models = null;
	/**
	 * getView assigns this to the current row's holder just before bindModel writes through it.
	 */
	private RaidersItemHolder holder = null;
	private StrategyModel model = null;

	private LayoutInflater inflater;
	private Context context = null;

	/**
	 * Shared by every formatTime call and produces year-month-day text.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private Date date;
	
	/**
	 * imageUrl, newSubject, lastTime, faveCount and viewCount are per-row scratch values that each
	 * bindModel call overwrites.
	 */
	private String imageUrl = "";
	private String newSubject = "";
	private String lastTime = "";
	private int faveCount = 0;
	private int viewCount = 0;
	
	/**
	 * 构造方法
	 * 
	 * @param mContext
	 * @param newModels
	 */
	public RaidersItemAdapter(Context mContext, List<StrategyModel> newModels) {
		this.context = mContext;
		this.models = newModels;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {

		if (models == null || models.size() == 0) {
			return 0;
		} else {
			return models.size();
		}
	}

	@Override
	public Object getItem(int location) {

		if (models == null || models.size() == 0) {
			return null;
		} else {
			return models.get(location);
		}
	}

	@Override
	public long getItemId(int id) {
		return id;
	}
	
	/**
	 * Joins the non-zero counts and the update date with a middle dot. Zero counts are dropped,
	 * and a blank lasttime drops the date part. For example, fave 3, view 12000 and a set time
	 * give "1万 浏览 · 3 收藏 · " followed by the formatted date.
	 */
	private String buildMeta(int fave, int view, String lasttime) {
		// 1. 收藏=0，浏览=0
		if (fave == 0 && view == 0) {
			// 时间是否为空
			return HomeUtil.isBlank(lasttime) ? "" : "更新于 " + formatTime(lasttime);
		}
		// 2. 收藏!=0，浏览=0
		else if (fave != 0 && view == 0) {
			// 时间是否为空
			return HomeUtil.isBlank(lasttime) ?
					formatCount(fave) + "收藏" :
						formatCount(fave) + "收藏 · " + formatTime(lasttime);
		}
		// 3. 收藏=0，浏览!=0
		else if (fave == 0 && view != 0) {
			// 时间是否为空
			return HomeUtil.isBlank(lasttime) ?
					formatCount(view) + "浏览" :
						formatCount(view) + "浏览 · " + formatTime(lasttime);
		}
		// 4. 收藏!=0，浏览!=0
		else {
			// 时间是否为空
			return HomeUtil.isBlank(lasttime) ?
					formatCount(view) + "浏览 · " + formatCount(fave) + "收藏" :
						formatCount(view) + "浏览 · " + formatCount(fave) + "收藏 · " + formatTime(lasttime);
		}
	}
	
	/**
	 * 将收藏、浏览的整数类型转化为带有“万”的字符串
	 */
	private static String formatCount(int count) {
		// Examples: 0 gives "", 9999 gives "9999 ", and 123456 gives "12万 " by integer division.
		// Values above 99990000, and negative values, give "9999万 ".
		if (count == 0) {
			return "";
		} else if (count > 0 && count <= 9999) {
			return count + " ";
		} else if (count >= 10000 && count <= 99990000) {
			return (count / 10000) + "万 ";
		} else {
			return "9999万 ";
		}
	}
	
	/**
	 * 时间转换格式为 yyyy-MM-dd
	 */
	private String formatTime(String lastime) {
		// Reads lastime as epoch seconds, multiplied by 1000 for Date; any parse failure returns
		// an empty string.
		if (!"".equals(lastime) && lastime != null) {
			try {
				date = new Date(Long.valueOf(lastime) * 1000L);
				return dateFormat.format(date);
			} catch (Exception e) {
				return "";
			}
		} else {
			return "";
		}
	}
	
	/**
	 * 标题的标点符号处理机制
	 */
	private String decodeMarkers(String title) {
		if ("".equals(title) || title == null) {
			return "";
		} else {
			// Turns |space| and |enter| markers into a space and a newline, e.g.
			// "A|space|B|enter|C" becomes "A B", then C on the next line.
			return title.replaceAll("\\|space\\|", " ").replaceAll("\\|enter\\|", "\n");
		}
	}
	
	private void bindModel(StrategyModel megazineModel) {
		// 1. 图片
		this.imageUrl = megazineModel.getRegion_imgurl();
		this.newSubject = megazineModel.getRegion_newsubject();
		lastTime = megazineModel.getRegion_lasttime();

		// A non-numeric or null favourite count is caught as NumberFormatException and becomes 0,
		// so buildMeta drops it.
		try {
			this.faveCount = Integer.valueOf(megazineModel.getRegion_fave());
		} catch (NumberFormatException e) {
			this.faveCount = 0;
			e.printStackTrace();
		}

		try {
			this.viewCount = Integer.valueOf(megazineModel.getRegion_view());
		} catch (NumberFormatException e) {
			this.viewCount = 0;
			e.printStackTrace();
		}

		// The meta line is built before the image and subject fallbacks, which do not change it.
		String time = this.buildMeta(faveCount, viewCount, lastTime);

		// The image source falls back from region_imgurl to digestimg and then to newdigestimg,
		// treating empty, null and the text "null" as missing.
		if ("".equals(this.imageUrl) || this.imageUrl == null || "null".equalsIgnoreCase(this.imageUrl)) {
			this.imageUrl = megazineModel.getDigestimg();
		}

		if ("".equals(this.imageUrl) || this.imageUrl == null || "null".equalsIgnoreCase(this.imageUrl)) {
			this.imageUrl = megazineModel.getNewdigestimg();
		}

		if ("".equals(this.newSubject) || this.newSubject == null || "null".equalsIgnoreCase(this.newSubject)) {
			this.newSubject = megazineModel.getRegion_subject();
		}

		// Only when all three image sources are missing does the row switch to the text-only
		// layout. Both layouts are toggled together so that a recycled row shows just one of them.
		if ("".equals(this.imageUrl) || this.imageUrl == null || "null".equalsIgnoreCase(this.imageUrl)) {
			holder.picLayout.setVisibility(View.GONE);
			holder.noPicLayout.setVisibility(View.VISIBLE);

			holder.titleNoPicView.setText(this.decodeMarkers(newSubject));
			holder.timeNoPicView.setText(time);
		} else {
			holder.picLayout.setVisibility(View.VISIBLE);
			holder.noPicLayout.setVisibility(View.GONE);

			// The image layout has its own title and time views, so both variants get the same
			// decoded subject and meta text.
			holder.titleView.setText(this.decodeMarkers(newSubject));
			holder.timeView.setText(time);

			// 2. 图片已有
			Picasso.with(context).load(imageUrl).placeholder(R.drawable.live_pic_light_gray).into(holder.image);
		}
	}

	@Override
	public View getView(int id, View convertView, ViewGroup parent) {

		// A new holder is made only for a fresh or untagged row; otherwise the holder in the tag
		// is reused.
		if (convertView == null || convertView.getTag() == null) {
			holder = new RaidersItemHolder();
			convertView = inflater.inflate(R.layout.raiders_item_layout, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_raidersItem_title);
			holder.titleNoPicView = (TextView) convertView.findViewById(R.id.tv_raidersItem_titleNoPic);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_raidersItem_time);
			holder.timeNoPicView = (TextView) convertView.findViewById(R.id.tv_raidersItem_timeNoPic);
			holder.image = (ImageView) convertView.findViewById(R.id.img_raidersItem);
			holder.noPicLayout = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_raidersItem_noPic);
			holder.picLayout = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_raidersItem);
			convertView.setTag(holder);
		}

		// With a null or empty list the row is returned without binding.
		if (models == null || models.size() == 0) {
			return convertView;
		}

		model = models.get(id);
		if (model == null) {
			return convertView;
		}

		// The holder field is pointed at this row's holder before bindModel, which writes through
		// it.
		holder = (RaidersItemHolder) convertView.getTag();
		bindModel(model);

		return convertView;
	}

	class RaidersItemHolder {
		ImageView image;
		TextView titleView;
		TextView titleNoPicView;
		TextView timeView;
		TextView timeNoPicView;
		RelativeLayout noPicLayout;
		RelativeLayout picLayout;
	}
}
