/*
 * Shows one of three partner-filter pickers (travel dates, destinations or starting place), chosen
 * by the code in the PartnerModel under the "info" extra, and hands the pick back to the caller
 * through setResult and finish. onCreate loads the "filter" preferences. readIntent then fills
 * filterType, guideId and the preselected tag list, and initViews builds helpers, shows the
 * matching layout and calls one init method. handler is passed to ArticleUtil's loaders, and the
 * messages it receives drive the GPS text, the destination tag cloud and toasts. The chosen-tag
 * list is shared by both TagView3 instances and, with listSeid, forms the returned destination
 * strings.
 */
package com.mvc.activity;

import static com.squareup.timessquare.CalendarPickerView.SelectionMode.RANGE;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvirix.ArticleUtil;
import com.zenvabex.app.R;
import com.mvc.adapter.ArrayFilterAdapter;
import com.mvc.info.Info;
import com.mvc.parse.ApiResponseParser;
import com.mvc.parse.ResponseParser;
import com.mvc.tag.OnTagClickListener;
import com.mvc.tag.Tag;
import com.mvc.tag.TagView3;
import com.mvc.util.CryptoUtils;
import com.mvc.util.DateTimeHelper;
import com.mvc.util.DetailCache;
import com.mvc.util.Logger;
import com.lorvinix.model.PartnerModel;
import com.lorvinix.util.ToastUtil;
import com.squareup.timessquare.CalendarPickerView;
import com.squareup.timessquare.CalendarRowView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.GuideApi;
import unnamed.PrefKeys;

@SuppressLint("InflateParams")
public class PartnerFilterTypeActivity extends BaseActivity {
	/**
	 * Reused across flows: holds the launching intent in readIntent, initDestinationView and
	 * initTimeView. The destination and start-place listeners replace it with a fresh result
	 * Intent, while the date listener puts its extras on the launching intent.
	 */
	private Intent intent;

	private TagView3 chosenTagView;
	private TextView doneText;
	private ImageView backImage;
	private TextView backText;
	private TextView partnerBackText;
	private LinearLayout allFilterLayout;
	private TextView timeInfo;
	private TextView typeTitle;
	private LinearLayout filterTimeLayout;
	private LinearLayout timeTitleLayout;
	private RelativeLayout timeLayout;
	private RelativeLayout startPlaceLayout;
	private GridView startPlaceGrid;
	private ScrollView destinationScroll;
	private TextView gpsText;
	private TextView gpsInfo;
	/**
	 * 1 shows the date picker, 2 the destination tags and 3 the start-place grid; any other value,
	 * including 0 when no model was passed, runs no init method.
	 */
	private int filterType;
	private String filterTypeName;
	private PartnerModel partnerModel;
	private TagView3 destinationTagView;
	private ArrayFilterAdapter startPlaceAdapter;
	private ResponseParser partnerParser;
	private DetailCache cacheUtil;
	private CryptoUtils appVersion;
	private File cacheDir;
	private Info info;
	private String startPlace;
	private Context context;
	private SharedPreferences gpsPrefs;
	private GuideApi contextHelper;
	private ArticleUtil articleUtil;
	private String cityName;
	private String[] tagNames;
	private SharedPreferences filterPrefs;
	private String emptyString = "";
	private boolean isDateChanged = false;
	private boolean isSaveStartDate = false;
	private String startDateString = "";
	private Date startDate = null;
	private Date endDate = null;
	private Date returnDate = null;
	private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
	/**
	 * Seconds, not milliseconds: the stored millisecond strings are divided by 1000 before being
	 * given to DateTimeHelper.
	 */
	private long backTime;
	private long beginTime;
	private TextView monthInfo;
	private CalendarPickerView calendarView;
	private CalendarRowView calendarRowView;
	private Calendar calendarStart;
	private Calendar calendarEnd;
	/**
	 * Header labels for the seven week columns, starting on Sunday.
	 */
	private String[] weekString = new String[] { "日", "一", "二", "三", "四", "五", "六" };
	private Date dateStart = null;
	/**
	 * Chosen destination tags. The same list object is given to chosenTagView and to
	 * destinationTagView, and the tag click listener adds to it up to five entries.
	 */
	private List<Tag> list = new ArrayList<Tag>();
	private List<PartnerModel> listInfo;
	/**
	 * One seid per chosen tag, kept in the same order as list so that index-based removal affects
	 * both; joined with commas for the result.
	 */
	private List<String> listSeid = new ArrayList<String>();
	private ArrayList<Date> dateList = new ArrayList<Date>();
	private String seid = "";
	private DateTimeHelper timeUtil = null;
	private String destinationPartner = "";
	private String guideId = "";

	/**
	 * Returns early when there is no intent or no "info" extra, leaving filterType at 0 and list
	 * empty, so initViews shows no picker.
	 */
	private void readIntent() {
		// 获得Intent
		Intent intent = getIntent();
		this.intent = intent;
		if (intent == null) {
			return;
		}
		partnerModel = (PartnerModel) intent.getSerializableExtra("info");
		if (partnerModel == null) {
			return;
		}
		this.filterType = partnerModel.getCode();
		guideId = partnerModel.getGuideid();
		filterTypeName = partnerModel.getPartner_filter_type();
		// 通过Intent对象的getStringArrayExtra方法获得字符串数组
		tagNames = this.intent.getStringArrayExtra("String[]");
		// A missing array becomes empty so that the loop below never meets null.
		if (tagNames == null) {
			tagNames = new String[0];
		}
		for (int i = 0; i < tagNames.length; i++) {
			Tag tag = new Tag(tagNames[i]);
			list.add(tag);
		}
	}

	/**
	 * Makes one tag per loaded city and marks it isAdded when a chosen tag has the same text, so
	 * earlier choices show as selected; e.g. chosen [A, C] with cities [A, B, C] marks A and C but
	 * not B.
	 */
	private List<Tag> buildTags(List<PartnerModel> temp) {
		List<Tag> listTag = new ArrayList<Tag>();
		for (int i = 0; i < temp.size(); i++) {
			Tag tag = new Tag(temp.get(i).getPartner_filter_city());
			for (int j = 0; j < chosenTagView.getTags().size(); j++) {
				if (chosenTagView.getTags().get(j).text.equals(tag.text)) {
					tag.isAdded = true;
					// Pushing j past the size ends the inner loop after the first match, acting as
					// a break.
					j = chosenTagView.getTags().size() + 1;
					continue;
				}
			}
			listTag.add(tag);
		}
		return listTag;
	}

	/**
	 * Parses a yyyy.MM.dd string to epoch millis at local midnight; on a parse failure it logs and
	 * returns the current time instead of throwing.
	 */
	public static long parseDate(String date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
		Date dateValue = new Date();
		try {
			dateValue = format.parse(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dateValue.getTime();
	}

	/**
	 * 初始化目的地的tag
	 */
	private void initTagView() {
		// Runs after initViews, so for the destination picker it rebinds the same view and list
		// already set there; for other types it shows just the preselected names.
		chosenTagView = (TagView3) findViewById(R.id.tv_filter_choosedescview);
		chosenTagView.setLineMargin((int) getResources().getDimension(
				R.dimen.dp5));
		chosenTagView.setTagList(list);
		chosenTagView.drawTagAgain();

	}

	/**
	 * 初始化目的地tagview
	 */
	private void initDestinationView() {
		// handler is handed to this loader; its case 3 later fills listInfo and redraws
		// destinationTagView with selection marks.
		articleUtil.loadPartnerDetail(handler, cacheDir, contextHelper,
				partnerParser, cacheUtil, appVersion, destinationPartner);
		intent = getIntent();
		String[] explore = intent.getStringArrayExtra("String[]");
		String[] explore_seid = intent.getStringArrayExtra("String[seid]");
		String tv_destation = intent.getStringExtra("tv_destation");
		destinationTagView = (TagView3) findViewById(R.id.tagview3_filter_alldesc);
		destinationTagView.setType(2);
		destinationTagView.setLineMargin((int) getResources().getDimension(
				R.dimen.dp5));
		destinationTagView.setTagList(list);
		destinationTagView.drawTagAgain();
		chosenTagView.setTagList(list);
		// "不限" (no limit) means no destination filter was set, so the all-destinations view is
		// emptied.
		if ("不限".equals(tv_destation)) {
			destinationTagView.removeAllViews();
			destinationTagView.setTagsClear();
			destinationTagView.drawTagAgain();
			destinationTagView.setTagList(new ArrayList<Tag>());
			destinationTagView.drawTagAgain();
		} else {
			// The two extras are read by the same index, so each name's seid sits at the matching
			// position in listSeid; any exception, such as a missing array, is logged and the view
			// keeps the shared list.
			try {
				List<Tag> tags = new ArrayList<Tag>();
				for (int i = 0; i < explore.length; i++) {
					Tag tag = new Tag(i, explore[i], "#f0f0f0", false, true);
					tags.add(tag);
					listSeid.add(explore_seid[i]);
				}
				destinationTagView.setTagList(tags);
				destinationTagView.drawTagAgain();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}

		destinationTagView.setOnTagClickListener(new OnTagClickListener() {

			@Override
			public void onTagClick(Tag tag, int position) {
				// Taps before destination data has loaded are ignored, since the seid is taken
				// from listInfo at the tapped position.
				if (listInfo == null) {
					return;
				}
				seid = listInfo.get(position).getPartner_filter_seid();
				// Deselecting removes the chosen tag with matching text and the seid at that same
				// index, which relies on list and listSeid staying aligned.
				if (tag.isAdded) {
					tag.isAdded = false;
					for (int i = 0; i < list.size(); i++) {
						if (tag.text.equals(list.get(i).text)) {
							chosenTagView.remove(i);
							listSeid.remove(i);
							break;
						}
					}
				} else {
					// Caps the selection at five: a sixth add posts message 5 for a toast and
					// leaves the tag unselected.
					if (list.size() >= 5) {
						handler.sendEmptyMessage(5);
						return;
					} else {
						list.add(tag);
						listSeid.add(seid);
					}
					tag.isAdded = true;
					chosenTagView.setTagList(list);
				}
				destinationTagView.drawTagAgain();
			}
		});

		// Returns result code 197 with seids joined by commas and names joined by '|'; both extras
		// are empty strings when nothing is chosen.
		doneText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent();
				if (listSeid.size() == 0) {
					intent.putExtra("seid", "");
					intent.putExtra("destination", "");
				} else {
					intent.putExtra("seid", joinSeids());
					intent.putExtra("destination", joinTagTexts());
				}
				setResult(197, intent);
				finish();
			}
		});
	}

	/**
	 * 初始化出发地的view
	 */
	private void initStartPlaceView() {
		gpsInfo = (TextView) findViewById(R.id.filter_startplace_tx_gps);
		startPlaceGrid = (GridView) findViewById(R.id.filter_startplace_place_grid);
		gpsText = (TextView) findViewById(R.id.partner_filter_gps_tx);
		startPlaceAdapter = new ArrayFilterAdapter(context);
		// Highlights the start place already stored in the model.
		startPlaceAdapter.setSelected(startPlace);
		startPlaceGrid.setAdapter(startPlaceAdapter);

		// Splits the screen width minus one textleft margin into four columns, then subtracts
		// another margin; e.g. 1080 px with a 30 px margin gives (1080-30)/4-30 = 232 px.
		int width = (getWindowManager().getDefaultDisplay().getWidth() - (int) context
				.getResources().getDimension(R.dimen.textleft)) / 4
				- (int) context.getResources().getDimension(R.dimen.textleft);
		gpsInfo.setWidth(width);
		// Shows the last saved GPS city at once; the sendCityName call below may later replace it
		// through handler case 1.
		if(gpsPrefs != null){
			cityName = gpsPrefs.getString("gps", "");
			if (cityName != null && !"".equals(cityName)) {
				gpsInfo.setVisibility(View.VISIBLE);
				gpsInfo.setText(cityName);
			} else {
				gpsText.setText(getString(R.string.partner_filter_gpsing));
				gpsInfo.setVisibility(View.GONE);
			}
		}
		
		articleUtil.sendCityName(handler, gpsPrefs);
		// Grid positions map to spid as index+1, with the "不限" entry sent as 0; e.g. position 2
		// returns spid 3 under result code 198.
		final String[] places = PrefKeys.START_PLACES;

		startPlaceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				startPlaceAdapter.setSelected(places[pos]);
				startPlaceAdapter.notifyDataSetChanged();
				intent = new Intent();
				if("不限".equals(places[pos])){
					intent.putExtra("spid", 0);
				}else{
					intent.putExtra("spid", pos + 1);
				}
				intent.putExtra("startplace", places[pos]);
				setResult(198, intent);
				finish();
			}
		});
		
		gpsInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Does nothing while no city is shown, or when the city is not in places (result
				// stays 0); otherwise result is the 1-based index, so a match at index 4 returns
				// spid 5, the same as tapping it in the grid.
				if ("".equals(gpsInfo.getText().toString())) {
					return;
				}
				// 定位城市在出发地列表中的位置(从1开始)
				int result = 0;					
				for(int j = 0; j< places.length; j++){
					if(places[j].equals(gpsInfo.getText().toString())){
						startPlaceAdapter.setSelected(places[j]);
						startPlaceAdapter.notifyDataSetChanged();	
						result = j+1;
						break;
					}
				}
				if (result == 0) {
					return;
				}
				intent = new Intent();
				if("不限".equals(places[result - 1])){
					intent.putExtra("spid", 0);
				}else{
					intent.putExtra("spid", result);
				}
				intent.putExtra("startplace", gpsInfo.getText().toString());
				setResult(198, intent);
				finish();
			}
		});
	}

	/**
	 * 初始化时间view
	 */
	private void initTimeView(PartnerModel partnerModel) {
		// A saved range is restored only when the model is present and its HttpDes is neither
		// empty nor "不限"; otherwise the calendar opens on today with nothing selected.
		intent = getIntent();
		String des = "";
		if(partnerModel != null){
			des = partnerModel.getHttpDes();
		}
		timeTitleLayout.setVisibility(View.VISIBLE);
		timeLayout.setVisibility(View.VISIBLE);
		timeUtil =new DateTimeHelper(this);
		// Dates can be picked from today up to one year ahead.
		Calendar nextYear = Calendar.getInstance();
		nextYear.add(Calendar.YEAR, 1);

		calendarView = (CalendarPickerView) findViewById(R.id.filter_time_view);
		calendarRowView = (CalendarRowView) findViewById(R.id.crv_week_filter);
		monthInfo = (TextView) findViewById(R.id.tv_filter_time_month_info);

		Date today = new Date();
		calendarView
				.init(today, nextYear.getTime())
				.inMode(RANGE);
		// Bounds used when the calendar is re-initialised after a range is picked: now and one
		// year on.
		calendarStart = Calendar.getInstance();
		calendarStart.add(Calendar.YEAR, 0);

		calendarEnd = Calendar.getInstance();
		calendarEnd.add(Calendar.YEAR, 1);

		// Expects the week row to have seven TextView children.
		for(int i = 0; i < 7; i++){
			TextView week = (TextView) calendarRowView.getChildAt(i);
			week.setText(weekString[i]);
		}

		if (partnerModel ==null) {
			startDateString = emptyString;
			calendarView
			.init(new Date(), nextYear.getTime())
			.inMode(RANGE);
			calendarView.scrollToDate(new Date());
			Logger.logMessage("info == null today--->" + today.toString());
		}else if (des.equals("不限") || des.equals("")) {
			calendarView
			.init(new Date(), nextYear.getTime())
			.inMode(RANGE);
			calendarView.scrollToDate(new Date());
			Logger.logMessage("不限--->" + today.toString());
		} else{
			// Stored values are millisecond strings defaulting to "0"; e.g. "86400000" becomes
			// 86400 seconds for DateTimeHelper.
			String  beginTimeStr = filterPrefs.getString("begintime", "0");
			String  backTimeStr = filterPrefs.getString("backtime", "0");
			if(BaseActivity.isNullOrEmpty(beginTimeStr) || BaseActivity.isNullOrEmpty(backTimeStr)){
				beginTime = 0;
				backTime = 0;
				calendarView
				.init(new Date(), nextYear.getTime())
				.inMode(RANGE);
				calendarView.scrollToDate(new Date());
			}else{
				beginTime = Long.parseLong(beginTimeStr)/1000;
				backTime = Long.parseLong(backTimeStr)/1000;
			}
			
			// An IllegalArgumentException from converting or selecting the saved dates falls back
			// to an unselected calendar starting today.
			try {
				startDateString = timeUtil.formatChineseDate(beginTime);
				startDate = timeUtil.toDate(beginTime);
				endDate = timeUtil.toDate(backTime);
				dateList.add(startDate);
				dateList.add(endDate);
				calendarView
				.init(new Date(), nextYear.getTime())
				.inMode(RANGE).withSelectedDates(dateList);
				calendarView.scrollToDate(calendarView.getSelectedDate());
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				calendarView
				.init(new Date(), nextYear.getTime())
				.inMode(RANGE);
			}
			isSaveStartDate = true;
			Logger.logMessage("!= 不限--->" + today);
		} 
		
		timeInfo.setText("请选择出发日");
		calendarView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
			@Override
			public void onDateSelected(Date date) {
				timeInfo.setText("请选择返回日");
				// In RANGE mode the first tap only marks a start; the range completes on a later
				// tap after the date from getSelectedDate, which becomes the start while the
				// tapped date becomes the end.
				if (date.after(calendarView.getSelectedDate())) {
					returnDate = calendarView.getSelectedDate();
					startDateString = simpleDateFormat.format(returnDate);
					dateStart = date;

					String endDateString = simpleDateFormat.format(dateStart);
					// Formatting and then re-parsing drops the time of day, so begin and back are
					// local-midnight millis, returned as strings under result code 199.
					long begin = parseDate(startDateString);
					long back = parseDate(endDateString);

					startDate = returnDate;
					endDate = date;
					isDateChanged = true;
					isSaveStartDate = true;

					dateList.clear();
					dateList.add(startDate);
					dateList.add(endDate);
					// 重新初始化日历以显示选中区间
					calendarView
							.init(calendarStart.getTime(), calendarEnd.getTime())
							.inMode(RANGE).withSelectedDates(dateList);
					
					intent.putExtra("begintime", begin + "");
					intent.putExtra("backtime", back + "");
					setResult(199, intent);
					finish();
				}
			}

			@Override
			public void onDateUnselected(Date date) {
			}
		});

		if(isSaveStartDate){
			returnDate = null;
		}
		calendarView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The title month is the current month plus the index of the first visible month
				// row, rolled into the next year past 12; e.g. month 11 with row 3 gives 14, shown
				// as next year's "02月".
				Calendar calendar = Calendar.getInstance();
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH) + 1;
				int newYear = year;
				int newMonth = month + firstVisibleItem;
				if (newMonth > 12) {
					newMonth = newMonth - 12;
					newYear = newYear + 1;
				}
				String currentMonth = "";
				if (newMonth < 10) {
					currentMonth = newYear + "年0" + newMonth + "月";
				} else {
					currentMonth = newYear + "年" + newMonth + "月";
				}
				monthInfo.setText(currentMonth);
			}
		});

	}

	/**
	 * Must run after readIntent, because guideId, filterType, filterTypeName and partnerModel are
	 * read here.
	 */
	private void initViews() {
		context = this;
		contextHelper = new GuideApi(context);
		parseCallback = new ApiResponseParser(context);
		partnerParser = new ResponseParser(context);
		cacheUtil = new DetailCache(context);
		appVersion = new CryptoUtils("20141230");
		articleUtil = new ArticleUtil(context);
		gpsPrefs = getSharedPreferences(PrefKeys.PREFS_NAME, MODE_PRIVATE);
		// The model's guide id wins; otherwise the saved destination id from preferences is used,
		// and it also names the cache file.
		if(guideId != null && !"".equals(guideId) ){
			destinationPartner = guideId;
		}else{
			destinationPartner = gpsPrefs.getString(PrefKeys.KEY_DESTINATION_ID, "");
		}
		cacheDir = cacheUtil.getLookFile(
				destinationPartner, "destination","cache");
		allFilterLayout = (LinearLayout) findViewById(R.id.ll_partner_filter_all);
		timeInfo = (TextView) findViewById(R.id.tv_partner_filtertime_info);
		partnerBackText = (TextView) findViewById(R.id.partner_back);

		timeTitleLayout = (LinearLayout) findViewById(R.id.ll_filter_time_title);
		backText = (TextView) findViewById(R.id.tv_back);
		typeTitle = (TextView) findViewById(R.id.filter_type_title);
		filterTimeLayout = (LinearLayout) findViewById(R.id.filter_time);
		timeLayout = (RelativeLayout) findViewById(R.id.ll_filter_time);
		startPlaceLayout = (RelativeLayout) findViewById(R.id.filter_startplace);
		destinationScroll = (ScrollView) findViewById(R.id.filter_destination);
		chosenTagView = (TagView3) findViewById(R.id.tv_filter_choosedescview);
		backImage = (ImageView) findViewById(R.id.img_filter_back);
		doneText = (TextView) findViewById(R.id.filter_desc_done);
		typeTitle.setText(filterTypeName);
		
		partnerBackText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Back returns code 199 with no data, the same code the date picker uses for a
				// chosen range.
				setResult(199, null);
				finish();
			}
		});

		switch (filterType) {
		case 1:// 时间
			timeLayout.setVisibility(View.VISIBLE);
			doneText.setVisibility(View.GONE);
			startPlaceLayout.setVisibility(View.GONE);
			destinationScroll.setVisibility(View.GONE);
			initTimeView(partnerModel);
			break;

		case 2:// 目的地
			chosenTagView.setVisibility(View.VISIBLE);
			backImage.setVisibility(View.GONE);
			backText.setVisibility(View.VISIBLE);
			filterTimeLayout.setVisibility(View.GONE);
			startPlaceLayout.setVisibility(View.GONE);
			destinationScroll.setVisibility(View.VISIBLE);
			initDestinationView();
			break;

		case 3:// 出发地
			doneText.setVisibility(View.GONE);
			filterTimeLayout.setVisibility(View.GONE);
			startPlaceLayout.setVisibility(View.VISIBLE);
			destinationScroll.setVisibility(View.GONE);
			// partnerModel is non-null here because readIntent only sets a nonzero filterType
			// after reading it.
			startPlace = partnerModel.getPartner_filter_startplace();
			initStartPlaceView();
			break;

		default:
			break;
		}
	}

	/**
	 * 标签刷新
	 */
	private void refreshTagList() {
		// Needs listInfo non-null; builds one unselected tag per city in listInfo.
		List<Tag> listTag = new ArrayList<Tag>();
		for (int i = 0; i < listInfo.size(); i++) {
			Tag tag = new Tag(listInfo.get(i).getPartner_filter_city());
			listTag.add(tag);
		}
		destinationTagView.setTagList(listTag);
		destinationTagView.drawTagAgain();

	}

	/**
	 * Created during activity construction, so it is bound to the main thread's looper and may
	 * update views. A PartnerModel under "info", when present, updates cityName before the switch;
	 * a failed read is ignored and cityName is left unchanged.
	 */
	Handler handler = new Handler() {
		@SuppressWarnings("deprecation")
		public void handleMessage(Message msg) {
			PartnerModel info = null;
			try {
				info = (PartnerModel) msg.getData().getSerializable("info");
				if (info != null) {
					cityName = info.getCityName();
				}
			} catch (Exception e) {
			}
			switch (msg.what) {
			case 0:
				// A location failure only changes the UI when no city is known, so a city shown
				// earlier stays visible.
				if (cityName == null || "".equals(cityName)) {
					ToastUtil.getInstance().showShortToastBottom("定位失败");
					gpsInfo.setVisibility(View.GONE);
					gpsText.setText(getString(R.string.partner_filter_gpsfaile));
				}
				break;
			case 1:
				// Saves a located city under "gps" so that later openings show it before a new fix
				// arrives; an empty city is redirected to case 0.
				if (cityName != null && !"".equals(cityName)) {
					gpsInfo.setVisibility(View.VISIBLE);
					gpsText.setText(getString(R.string.partner_filter_gps));
					gpsPrefs.edit().putString("gps", cityName).commit();
					gpsInfo.setText(cityName);
				} else {
					handler.sendEmptyMessage(0);
				}
				break;
			case 2:
				if (cityName == null || "".equals(cityName)) {
					ToastUtil.getInstance().showNoNetworkToast();
					gpsInfo.setVisibility(View.GONE);
					gpsText.setText(getString(R.string.partner_filter_gpsfaile));
				}
				break;
			case 3:// 加载目的地数据
				// A null model counts as no data and is turned into message 4.
				if (info != null) {
					listInfo = info.getListInfo();
					doneText.setVisibility(View.VISIBLE);
					refreshTagList();
					destinationTagView.setTagList(buildTags(listInfo));
					destinationTagView.drawTagAgain();
				} else {// 无数据
					handler.sendEmptyMessage(4);
				}
				break;
			case 4: // 加载目的地失败
				doneText.setVisibility(View.GONE);
				TextView textView = new TextView(context);
				textView.setText("暂无目的地");
				textView.setTextSize(18.f);
				textView.setGravity(Gravity.CENTER);
				textView.setVisibility(View.VISIBLE);
				// Places the placeholder about half the screen height down, using the stored
				// "phone_hei" or 1920; e.g. 1920/2-300 gives 660 px of top padding.
				textView.setPadding(0, gpsPrefs.getInt("phone_hei", 1920) / 2
						- 300, 0, 0);
				allFilterLayout.addView(textView);
				break;
			case 5:
				showToast("最多筛选五个目的地");
				break;
			case 6:
				doneText.setVisibility(View.GONE);
				showToast("数据错误");
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Joins listSeid with commas and drops the trailing comma; e.g. [a, b] gives "a,b" and an
	 * empty list gives "".
	 */
	public String joinSeids() {
		int len = listSeid.size();
		String seids = "";
		for (int i = 0; i < len; i++) {
			seids += listSeid.get(i) + ",";
		}
		if (!"".equals(seids)) {
			seids = seids.substring(0, seids.length() - 1);
		}
		return seids;
	}

	/**
	 * Works like joinSeids but over chosenTagView's tag texts with '|'; e.g. tags X and Y give
	 * "X|Y".
	 */
	public String joinTagTexts() {
		int len = chosenTagView.getTags().size();
		String seids = "";
		for (int i = 0; i < len; i++) {
			seids += chosenTagView.getTags().get(i).text + "|";
		}
		if (!"".equals(seids)) {
			seids = seids.substring(0, seids.length() - 1);
		}
		return seids;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: the layout must be set before findViewById, filterPrefs must exist before
		// initTimeView reads it, and readIntent must run before initViews.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.partner_filtertype_layout);
		filterPrefs =  getApplicationContext().getSharedPreferences("filter",
				Context.MODE_PRIVATE);
		readIntent();
		initViews();
		initTagView();

	}
}
