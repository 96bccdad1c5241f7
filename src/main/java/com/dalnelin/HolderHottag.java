/*
 * Shows up to four hot tags from one feed item as two rows of two text views, plus a "more" area
 * that uses the click listener passed in by the caller. bindData reads the item's region id and
 * order, stores the list position on the "more" views, and hands the tag list to bindTags, which
 * caps it at four and sets which rows show. Tapping a tag turns the view id into an index into the
 * stored list, logs analytics events, starts a timing record, and opens that tag's node through
 * IntentUtil. The region order picks home-feed or district-feed events and the source type.
 * setTrackingParams supplies the page key and recorder that the tap path uses.
 */
package com.dalnelin;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.mvc.util.IntentUtil;
import com.mvc.util.Logger;
import com.mvc.util.time.ScenarioTimeRecorder;
import com.lorvinix.model.RegionModel;
import com.lorvinix.util.AnalyticsUtil;

import java.util.List;

/**
 * 热门标签展示
 */
public class HolderHottag extends BaseViewHolder {
	/**
	 * These two layouts get the caller's click listener only when one was given, and both carry
	 * the item position as their view tag.
	 */
	public RelativeLayout moreLayout;
	public RelativeLayout displayLayout;
	public TextView displayText;
	/** 标签容器-第一行 */
	public LinearLayout lineLayout1;
	/** 标签名称1 */
	public TextView tagName1;
	/** 标签名称2 */
	public TextView tagName2;
	/** 标签容器-第二行 */
	public LinearLayout lineLayout2;
	/** 标签名称3 */
	public TextView tagName3;
	/** 标签名称4 */
	public TextView tagName4;
	/**
	 * Built from the holder's context in initViews and used only to open the node of a tapped tag.
	 */
	private IntentUtil intentUtil;
	private Intent intent = null;
	private String pageKey = "";
	/**
	 * Filled from the item's RegionModel in bindData and left unchanged when the model is null;
	 * cityOrder picks the event set on a tag tap.
	 */
	private String cityId = "";
	private String cityOrder = "";
	/** 标签数据源 */
	private List<Info> tagInfos = null;
	/**
	 * Set through setTrackingParams; its startRecord runs on every tag tap.
	 */
	private ScenarioTimeRecorder clickTracker = null;

	public HolderHottag(View itemView) {
		super(itemView);
		initViews();
	}

	public HolderHottag(View itemView, Context context) {
		super(itemView, context);
		initViews();
	}

	public HolderHottag(View itemView, Context context, Info info) {
		super(itemView, context, info);
		initViews();
	}

	public HolderHottag(View itemView, Context context, Info info, View.OnClickListener onClickListener) {
		super(itemView, context, info, onClickListener);
		initViews();
	}

	/**
	 * Every constructor calls this after super, so context and clickListener are already set by
	 * the base class when it runs.
	 */
	private void initViews() {
		moreLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_viewholder_item_more);
		displayLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_vim_dispaly);
		displayText = (TextView) itemView.findViewById(R.id.tv_vim_display);
		lineLayout1 = (LinearLayout) itemView.findViewById(R.id.ll_line1);
		tagName1 = (TextView) itemView.findViewById(R.id.tv_viewholder_hottag_tagname1);
		tagName2 = (TextView) itemView.findViewById(R.id.tv_viewholder_hottag_tagname2);
		lineLayout2 = (LinearLayout) itemView.findViewById(R.id.ll_line2);
		tagName3 = (TextView) itemView.findViewById(R.id.tv_viewholder_hottag_tagname3);
		tagName4 = (TextView) itemView.findViewById(R.id.tv_viewholder_hottag_tagname4);
		tagName1.setOnClickListener(tagClickListener);
		tagName2.setOnClickListener(tagClickListener);
		tagName3.setOnClickListener(tagClickListener);
		tagName4.setOnClickListener(tagClickListener);
		if (clickListener != null) {
			moreLayout.setOnClickListener(clickListener);
			displayLayout.setOnClickListener(clickListener);
		}
		intentUtil = new IntentUtil(context);
	}

	/**
	 * Turns the code from IntentUtil.getUrlType into a label for the timing record: 1 is node, 0
	 * is web page, 2 is coordinate, and any other code gives an empty label.
	 */
	public static String getTypeLabel(String nodeName) {
		String value;
		switch (IntentUtil.getUrlType(nodeName)) {
		case 1:
			value = "节点";
			break;
		case 0:
			value = "网页";
			break;

		case 2:
			value = "坐标";
			break;
		default:
			value = "";
			break;
		}
		return value;
	}

	/**
	 * 绑定标签
	 * 
	 * @param tagInfos 标签列表，最多显示前4个
	 */
	private void bindTags(List<Info> tagInfos) {
		// The capped list is kept so the tap listener indexes the same entries that are shown.
		this.tagInfos = tagInfos;
		if ((this.tagInfos == null) || (this.tagInfos.size() == 0)) {
			lineLayout1.setVisibility(View.GONE);
			lineLayout2.setVisibility(View.GONE);
			moreLayout.setVisibility(View.GONE);
		} else {
			moreLayout.setVisibility(View.VISIBLE);
			// Tags after the fourth are never shown or clickable.
			if (this.tagInfos.size() > 4) {
				this.tagInfos = this.tagInfos.subList(0, 4);
			}
			// For example, three tags show both rows, get(3) throws, and tagName4 is hidden; one
			// or two tags show only the first row, and a single tag hides tagName2 the same way.
			if (this.tagInfos.size() > 2) {
				lineLayout1.setVisibility(View.VISIBLE);
				lineLayout2.setVisibility(View.VISIBLE);
				try {
					Info tagInfo = this.tagInfos.get(0);
					tagName1.setText(IntentUtil.extractName(tagInfo.getName()));
				} catch (Exception e) {
					e.printStackTrace();
					tagName1.setVisibility(View.GONE);
				}
				try {
					Info tagInfo = this.tagInfos.get(1);
					tagName2.setText(IntentUtil.extractName(tagInfo.getName()));
				} catch (Exception e) {
					e.printStackTrace();
					tagName2.setVisibility(View.GONE);
				}
				try {
					Info tagInfo = this.tagInfos.get(2);
					tagName3.setText(IntentUtil.extractName(tagInfo.getName()));
				} catch (Exception e) {
					e.printStackTrace();
					tagName3.setVisibility(View.GONE);
				}
				try {
					Info tagInfo = this.tagInfos.get(3);
					tagName4.setText(IntentUtil.extractName(tagInfo.getName()));
					// tagName4 is shown again explicitly because an earlier three-tag bind of this
					// reused holder may have hidden it.
					tagName4.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					e.printStackTrace();
					tagName4.setVisibility(View.GONE);
				}
			} else {
				lineLayout1.setVisibility(View.VISIBLE);
				lineLayout2.setVisibility(View.GONE);
				try {
					Info tagInfo = this.tagInfos.get(0);
					tagName1.setText(IntentUtil.extractName(tagInfo.getName()));
				} catch (Exception e) {
					e.printStackTrace();
					tagName1.setVisibility(View.GONE);
				}
				try {
					Info tagInfo = this.tagInfos.get(1);
					tagName2.setText(IntentUtil.extractName(tagInfo.getName()));
				} catch (Exception e) {
					e.printStackTrace();
					tagName2.setVisibility(View.GONE);
				}
			}
		}
	}

	public void bindData(Info info, int position) {
		RegionModel tCityModel = info.getRegionModel();
		if (tCityModel != null) {
			cityId = tCityModel.getRegionId();
			cityOrder = tCityModel.getTheOrder();
			Logger.debug("cityIdcityTheOrder", "cityId = " + cityId);
			Logger.debug("cityIdcityTheOrder", "cityTheOrder = " + cityOrder);
		}
		// The position tag lets a listener read which list item the tapped view belongs to.
		moreLayout.setTag(position);
		displayLayout.setTag(position);
		displayText.setTag(position);
		displayText.setText(context.getString(R.string.new_loadmore_bottom));
		bindTags(info.getListTagNew());
	}

	/**
	 * 设置跟踪参数
	 * 
	 * @param pageKey 页面代号
	 * @param recorder 场景记录
	 */
	public void setTrackingParams(String pageKey, ScenarioTimeRecorder recorder) {
		this.pageKey = pageKey;
		this.clickTracker = recorder;
	}

	/**
	 * 标签点击监听器
	 */
	View.OnClickListener tagClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Stays -1 for any view that is not one of the four tags, and then the tap does
			// nothing.
			int index = -1;
			switch (v.getId()) {
			case R.id.tv_viewholder_hottag_tagname1:
				index = 0;
				break;
			case R.id.tv_viewholder_hottag_tagname2:
				index = 1;
				break;
			case R.id.tv_viewholder_hottag_tagname3:
				index = 2;
				break;
			case R.id.tv_viewholder_hottag_tagname4:
				index = 3;
				break;
			}
			if (-1 < index && index < 4) {
				try {
					// If the index is past the end of the list, get throws and the outer catch
					// ends the tap with no navigation.
					Info tagInfo = tagInfos.get(index);
					if (tagInfo == null) {
						return;
					}
					int order;
					try {
						// A cityOrder that does not parse as an integer falls back to 2, which
						// takes the home branch.
						order = Integer.valueOf(cityOrder);
					} catch (NumberFormatException e) {
						e.printStackTrace();
						order = 2;
					}
					// An order of 2 or less logs the Home_feed events and opens with the country
					// feed source type. An order such as 3 logs the District_feed events and uses
					// the region source type instead. Both branches log Feed_jiedian_click and
					// start the same timing record.
					if (order <= 2) {
						trackEventWithValue(context.getString(R.string.Home_feed_jiedian),
								context.getString(R.string.Home_feed_jiedian_id), pageKey);
						String nodeName = tagInfo.getName();
						String nodeId = tagInfo.getIdString();
						String typeLabel = getTypeLabel(nodeName);
						clickTracker.startRecord(pageKey, "信息流列表", typeLabel);
						AnalyticsUtil.instance.trackEvent(R.string.Feed_jiedian_click, pageKey, "信息流列表");
						intentUtil.openNode(nodeName, nodeId, IntentUtil.FromType.国家信息流列表);
					} else {
						trackEventWithValue(context.getString(R.string.District_feed_jiedian),
								context.getString(R.string.District_feed_jiedian_id), pageKey);
						String nodeName = tagInfo.getName();
						String nodeId = tagInfo.getIdString();
						String typeLabel = getTypeLabel(nodeName);
						clickTracker.startRecord(pageKey, "信息流列表", typeLabel);
						AnalyticsUtil.instance.trackEvent(R.string.Feed_jiedian_click, pageKey, "信息流列表");
						intentUtil.openNode(nodeName, nodeId, IntentUtil.FromType.地区信息流列表);
					}
				} catch (Exception e) {}
			}
		}
	};

}
