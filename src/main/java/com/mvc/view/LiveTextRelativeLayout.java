/*
 * Shows a list of Info items as tappable text labels that flow left to right and wrap onto a new
 * row when their measured widths, plus margins, would pass the screen width less dp10. setTagText
 * rebuilds all labels on every call, and each label's click handler reads the fields stored by
 * setData at click time, so setData may be called before or after setTagText. A click routes
 * through IntentUtil, then sends tracking reports chosen by clickType, then reports browsing data
 * with sourceUrl.
 */
package com.mvc.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.activity.SearchActivity;
import com.mvc.info.Info;
import com.mvc.util.ClickShowPercentUtil;
import com.mvc.util.IntentUtil;
import com.mvc.util.RegionCacheManager;
import com.mvc.util.RegionUtil;

import java.util.List;

import unnamed.PrefKeys;

public class LiveTextRelativeLayout extends RelativeLayout {
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Row width in pixels that labels must fit in; computed once at construction and never updated
	 * on resize or rotation.
	 */
	private float textAreaWidth;
	/**
	 * The default -1 matches no case in the click switch, so clicks only route and send browsing
	 * data.
	 */
	private int clickType = -1;
	private int dataId = -1;
	private SharedPreferences mPrefs;
	private IntentUtil intentUtil;
	private String dataName;
	private int dataType = 0;
	private String sourceUrl;
	private boolean fromHomepage = false;

	public LiveTextRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		inflater = LayoutInflater.from(context);
		initLayout();
	}

	public LiveTextRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(context);
		initLayout();
	}

	public LiveTextRelativeLayout(Context context) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
		initLayout();
	}

	/**
	 * With a 1080 px wide screen and dp10 resolving to 30 px, textAreaWidth becomes 1050.
	 */
	private void initLayout() {
		float width = getPhoneWidth() - getResources().getDimension(R.dimen.dp10);
		textAreaWidth = width;
		mPrefs = getContext().getSharedPreferences(PrefKeys.PREFS_NAME,
				Context.MODE_PRIVATE);
		intentUtil = new IntentUtil(context);
	}

	/**
	 * Uses the default display's full pixel width, not this view's measured width, so padding or a
	 * narrower parent is not taken into account.
	 */
	public float getPhoneWidth(){
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * Only stores values; the click listeners read these fields when a label is tapped.
	 */
	public void setData(String dataName,int dataId,int clickType,String sourceUrl,int dataType,boolean fromHomepage){
		this.dataName = dataName;
		this.dataId = dataId;
		this.clickType = clickType;
		this.sourceUrl = sourceUrl;
		this.dataType = dataType;
		this.fromHomepage = fromHomepage;
	}

	public void setTagText(List<Info> list) {
		removeAllViews();//每添加一次时，要清空原来所有VIEW，重新添加
		if (list == null || list.size() == 0) {
			setVisibility(View.GONE);
			return;
		}
		setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams params;
		float textWidth = 0;
		// Id of the label that started the current row; 0 means labels are still on the first row
		// and need no BELOW rule.
		int topViewId = 0;
		for (int i = 0; i < list.size(); i++) {
			final Info info = list.get(i);
			View view = inflater.inflate(R.layout.pl_live_ht_text, null);
			TextView tv = (TextView) view.findViewById(R.id.pl_live_text);
			params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Ids start at 1 so that 0 can mean "no anchor" in topViewId, and so the previous
			// label's id is simply i.
			view.setId(i + 1);
			String tagText = IntentUtil.extractName(info.getLive_ht_name());
			if(i == 0){
				// Only the first label gets the "#   " prefix, and that prefix counts in its
				// measured width.
				tagText = "#   " + tagText;
			}
			tv.setText(tagText);
			TextPaint textPaint = tv.getPaint();
			// The widths of earlier labels on the same row plus this label's own width and its
			// margin are compared with the row width.
			float labelWidth = textPaint.measureText(tv.getText().toString());
			// Example with a 1050 px row and 30 px margin: labels of 400, 400 and 300 px give 400,
			// then 400+400+30=830 which fits, then 830+300+30=1160 which wraps.
			textWidth = (i == 0) ? labelWidth : textWidth + labelWidth;

			if (i != 0) {
				params.leftMargin = (int) getResources().getDimension(R.dimen.dp10);
				textWidth = textWidth + params.leftMargin;
				// 超出一行宽度时换行，否则排在前一个标签右侧
				if (textWidth > textAreaWidth) {
					// A wrapped label goes below its predecessor, which becomes the anchor that later
					// labels on its row sit below too.
					params.addRule(RelativeLayout.BELOW, i);
					topViewId = i;
					// The new row's running width restarts with this label and its margin, e.g.
					// 300+30=330 in the example above, because the wrapped label still keeps its
					// left margin.
					textWidth = labelWidth + params.leftMargin;
				} else {
					// Later labels on a wrapped row need BELOW as well as RIGHT_OF; without it
					// RelativeLayout would place them at the top edge of the parent.
					if(topViewId != 0){
						params.addRule(RelativeLayout.BELOW, topViewId);
					}
					params.addRule(RelativeLayout.RIGHT_OF, i);
				}

			}
			view.setLayoutParams(params);
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Routing happens first for every label, whatever clickType holds.
					intentUtil.routeByAppUrl(info.getLive_ht_name(), info.getLive_ht_id(), IntentUtil.FromType.此刻);
					// clickType values with no case here, including the default -1, send no
					// tracking reports.
					switch (clickType) {
						case 3122001:
						case 3122:
						case 3123:
							ClickShowPercentUtil.getInstance().reportLiveListEnter(dataName);
							ClickShowPercentUtil.getInstance().reportRegionNameClick(dataName);
							ClickShowPercentUtil.getInstance().reportLiveRowClick(dataId,dataType,dataName,fromHomepage);
							ClickShowPercentUtil.getInstance().logTrackEvent("Live_related_click","","");
							ClickShowPercentUtil.getInstance().logTrackEvent("Live_related_click_region",RegionUtil.getInstance().getCurrentFeedShowName(),"");
							break;
						case 3121001:
						case 3120:
						case 3121:
							ClickShowPercentUtil.getInstance().logTrackEvent("Live_related_click","","");
							ClickShowPercentUtil.getInstance().logTrackEvent("Live_related_click_region",RegionUtil.getInstance().getCurrentFeedShowName(),"");
							break;
						case 3127:
							ClickShowPercentUtil.getInstance().reportSearchResultRow(dataId, dataName, "此刻");
							ClickShowPercentUtil.getInstance().reportSearchResultClick(SearchActivity.currentKeyword);
							break;
						case 3132:
							ClickShowPercentUtil.getInstance().logTrackEvent("Dzone_live_related_click","","");
							break;
						case 3131:
							ClickShowPercentUtil.getInstance().logTrackEvent("Live_related_click","","");
							break;
					}
					// Runs after the switch for every click, so sourceUrl should be set through
					// setData before labels are tapped.
					RegionCacheManager.getInstance().sendBrowsingData("live",sourceUrl);
				}
			});
			addView(view);
		}
	}
}
