/*
 * Lets the user pick one partner-search filter and returns the choice to the caller through
 * setResult. The mode comes from the code of the Info extra: 1 shows a range calendar, 2 a
 * multi-select destination tag cloud, and 3 a start-place grid with a located city. onCreate reads
 * the extras first, then builds the views for that mode, then fills the chosen-city tag view.
 * Location and destination data arrive later through mHandler, whose message codes drive the GPS
 * label, the destination list and the error toasts. Result codes are 199 for dates or the back
 * button, 198 for a start place and 197 for destinations.
 */
package com.seldavio.cn.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.zenvabex.cn.mvpv.ArticleUtil;
import com.seldavio.cn.adapter.PartnerFilterStartplaceAdapater;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.tag.OnTagClickListener;
import com.seldavio.cn.tag.Tag;
import com.seldavio.cn.tag.TagView3;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.PlUtil;
import com.squareup.timessquare.CalendarPickerView;
import com.squareup.timessquare.CalendarPickerView.MonthCellWithMonthIndex;
import com.squareup.timessquare.CalendarPickerView.OnDateSelectedListener;
import com.squareup.timessquare.CalendarPickerView.SelectionMode;
import com.squareup.timessquare.CalendarRowView;
import com.squareup.timessquare.MonthCellDescriptor;
import com.squareup.timessquare.MonthView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressLint("InflateParams")
public class PartnerFilterTypeActivity extends BaseActivity implements MonthView.Listener{
	private TextView 			title;
	private CalendarPickerView 	calendar;
	private Calendar 			nextYear;
	private LinearLayout 		time;
	private RelativeLayout 		startplace;
	private GridView 			grid;
	/**
	 * Mode selector read from Info.getCode(). It stays 0 when no Info arrived, and then initView
	 * sets up none of the three modes.
	 */
	private int 				code;
	private TextView 			gps_tx;
	private TextView 			tx_tx;
	private Context 			context;
	private TextView 			back;
	private TagView3 			destination_tagView;
	/**
	 * Starts at 1, which makes initTime take the branch that tries to restore a saved range.
	 */
	private int 				codePlace 	= 1;
	private String 				pl_choose_notime = "";
	private String 				cityresult;
	private PartnerFilterStartplaceAdapater adapter;
	private LinearLayout 		time_title;
	private String 				type;
	/**
	 * True once a full range has been picked, so the next tap starts a fresh begin date instead of
	 * completing a range.
	 */
	private boolean 			date_ok 				= false;
	/**
	 * Set when a saved range was restored or a range was completed. After the listener is
	 * installed it clears beginDateClick, so the first tap counts as a new begin date.
	 */
	private boolean 			date_ok_final 			= false;
	private String 				beginDate 				= "";
	private Date 				beginDate_1 			= null;
	private Date 				backDate_1 				= null;
	private Date 				backDateClick 			= null;
	/**
	 * Holds the pending begin date between the first and second tap. Null means the next tap is a
	 * begin date.
	 */
	private Date 				beginDateClick 			= null;
	/**
	 * lastYear and nextYearBegin bound every re-init after the first one, running from now to one
	 * year ahead.
	 */
	private Calendar 			lastYear;
	private Calendar 			nextYearBegin;
	private Info 				iInfo;
	private TagView3 			chooseCity;
	private String 				locationPlace;
	private SharedPreferences 	sp, spfilter;
	private FanApi 				fanApi;
	private File 				fileCache;
	private DetailCache 		mDetailCache;
	private EncryptCache 		mEncryptCache;
	private String[] 			cityFromGet;
	private TextView 			tv_filter_current_month;
	private ImageView 			imgback;
	private ScrollView 			destination;
	private TextView 			filter_desc_done;
	private JuneParse 			juneParse;
	//日历顶部的周名称
	private String[] 			WeekName 				= {"日", "一", "二", "三", "四", "五", "六"};
	private CalendarRowView 	crv_week;
	private long 				longbegin,longback;
	private List<Info> 			listAllCity;
	private LinearLayout 		ll_partner_filter_all;
	/**
	 * Day-precision format. It is used through getStringTimeToUnix to cut a picked date down to
	 * local midnight before it is returned.
	 */
	private SimpleDateFormat 	sdf 					= new SimpleDateFormat("yyyy.MM.dd");
	/**
	 * Tags for the chosen destinations, seeded from the "String[]" extra. The tag click handler
	 * caps it at five and keeps it index-aligned with seidlist.
	 */
	private List<Tag> 			listToChooseCity 		= new ArrayList<Tag>();
	//已选目的地的seid
	private List<String> 		seidlist 				= new ArrayList<String>();
	private String 				seid 					= "";
	private PlUtil 				mPlUtil 				= null;
	private RelativeLayout 		ll_filter_time;
	private TextView 			tvback;
	private String 				fid 					= "";
	private String 				parentId 				= "";
	private ArticleUtil 		mArticleUtil 			= null;
	private TextView 			tv_partner_filtertime_info;
	//选中的日期
	private ArrayList<Date> 	dates 					= new ArrayList<Date>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before any content is set, or Android throws, so it comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    super.onCreate(savedInstanceState);
		setContentView(R.layout.partner_filtertype_layout);
		spfilter =  getApplicationContext().getSharedPreferences("filter", Context.MODE_PRIVATE);
		// The intent must be read before initView, which switches on code and uses parentId and
		// type.
		getDataFromIntent();
		initView();
		initChooseView();
	}
	
	/**获取意图数据*/
	private void getDataFromIntent() {
		intent = getIntent();
		if (intent != null) {
			iInfo = (Info) intent.getSerializableExtra("info");
			if (iInfo != null) {
				code = iInfo.getCode();
				parentId = iInfo.getGuideid();
				type = iInfo.getPartner_filter_type();
				// Preselected destination names arrive as a separate string array. A missing array
				// is treated as empty, so the loop adds nothing.
				cityFromGet = intent.getStringArrayExtra("String[]");
				if (cityFromGet == null) {
					cityFromGet = new String[0];
				}
				for (int i = 0; i < cityFromGet.length; i++) {
					Tag tag = new Tag(cityFromGet[i]);
					listToChooseCity.add(tag);
				}
			}
		}
	}

	/**初始化*/
	private void initView() {
		context 	= PartnerFilterTypeActivity.this;
		fanApi 		= new FanApi(context);
		fanParse 	= new FanParse(context);
		juneParse 	= new JuneParse(context);
		mDetailCache = new DetailCache(context);
		mEncryptCache = new EncryptCache("20141230");
		mArticleUtil 	=new ArticleUtil(context);
		sp = getSharedPreferences(Config.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
		// The guide id from the Info wins; otherwise the fid stored in shared preferences is used.
		// That fid also names the destination cache file below.
		if(parentId!=null&&!"".equals(parentId)){
			fid = parentId;
		}else{
			fid 			= sp.getString(Config.FID, "");
		}
		fileCache = mDetailCache.getFileOfDetailCache(fid, "destination", "cache");
		ll_partner_filter_all 			= ((LinearLayout) findViewById(R.id.ll_partner_filter_all));
		tv_partner_filtertime_info 		= (TextView) findViewById(R.id.tv_partner_filtertime_info);
		back 							= (TextView) findViewById(R.id.partner_back);
		time_title 						= (LinearLayout) findViewById(R.id.ll_filter_time_title);
		tvback 							= (TextView) findViewById(R.id.tv_back);
		title 							= (TextView) findViewById(R.id.filter_type_title);
		time 							= (LinearLayout) findViewById(R.id.filter_time);
		ll_filter_time 					= (RelativeLayout) findViewById(R.id.ll_filter_time);
		startplace 						= (RelativeLayout) findViewById(R.id.filter_startplace);
		destination 					= (ScrollView) findViewById(R.id.filter_destination);
		chooseCity 						= (TagView3) findViewById(R.id.tv_filter_choosedescview);
		imgback 						= (ImageView) findViewById(R.id.img_filter_back);
		filter_desc_done 				= (TextView) findViewById(R.id.filter_desc_done);
		title.setText(type);
		// Back returns result 199 with null data in every mode.
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PartnerFilterTypeActivity.this.setResult(199, null);
				PartnerFilterTypeActivity.this.finish();
			}
		});
		// Each case shows its own container and hides the others before running its init method.
		switch (code) {
		case 1:
			ll_filter_time.setVisibility(View.VISIBLE);
			filter_desc_done.setVisibility(View.GONE);
			startplace.setVisibility(View.GONE);
			destination.setVisibility(View.GONE);
			initTime(iInfo);
			break;
		case 2:
			chooseCity.setVisibility(View.VISIBLE);
			imgback.setVisibility(View.GONE);
			tvback.setVisibility(View.VISIBLE);
			time.setVisibility(View.GONE);
			startplace.setVisibility(View.GONE);
			destination.setVisibility(View.VISIBLE);
			initDestination();
			break;
		case 3:
			filter_desc_done.setVisibility(View.GONE);
			time.setVisibility(View.GONE);
			startplace.setVisibility(View.VISIBLE);
			destination.setVisibility(View.GONE);
			// Current start place from the Info; initStartPlace highlights it through the adapter.
			cityresult = iInfo.getPartner_filter_startplace();
			initStartPlace();
			break;
		}
	}
	/**初始化日历*/
	private void initTime(Info iInfo) {
		intent 			= getIntent();
		String 	tv_time = "";
		if (iInfo != null) {
			tv_time = iInfo.getHttpDes();
		}
		time_title.setVisibility(View.VISIBLE);
		ll_filter_time.setVisibility(View.VISIBLE);
		mPlUtil = new PlUtil(PartnerFilterTypeActivity.this);
		// 日历最大显示到明年
		nextYear = Calendar.getInstance();
		nextYear.add(Calendar.YEAR, 1);
		//日历控件
		calendar = (CalendarPickerView) findViewById(R.id.filter_time_view);
		crv_week = (CalendarRowView) findViewById(R.id.crv_week_filter);
		tv_filter_current_month = (TextView) findViewById(R.id.tv_filter_time_month_info);
		Date today = new Date();
		// This first init lets the header and listeners be set up. Most branches below re-init the
		// calendar with their own selection.
		calendar.init(today, nextYear.getTime()).inMode(SelectionMode.RANGE);
		// 开始和结束的月份
		lastYear = Calendar.getInstance();
		// Adding 0 years leaves lastYear at now, so later inits share the today-to-one-year span.
		lastYear.add(Calendar.YEAR, 0);
		nextYearBegin = Calendar.getInstance();
		nextYearBegin.add(Calendar.YEAR, 1);
		// Fills the seven header cells, Sunday first. crv_week must have at least seven TextView
		// children.
		for (int i = 0; i < 7; i++) {
			TextView textView = (TextView) crv_week.getChildAt(i);
			textView.setText(WeekName[i]);
		}
		//没有传入数据时，日历不选中日期
		if (iInfo == null) {
			beginDate = pl_choose_notime;
			calendar.init(today, nextYear.getTime()).inMode(SelectionMode.RANGE).withSelectedDate(null);
			calendar.setSelectionMode(SelectionMode.RANGE);
		} else {
			if (codePlace == 1) {
				// Only a real selection restores dates. A "不限" or empty description leaves the
				// calendar blank.
				if (!tv_time.equals("不限")&&!tv_time.equals("")) {
					// Saved times are millisecond strings in the "filter" preferences. Dividing by
					// 1000 gives seconds for PlUtil, and a missing value parses as 0.
					longbegin = Long.parseLong(spfilter.getString("begintime", "0")) / 1000;
					longback = Long.parseLong(spfilter.getString("backtime", "0")) / 1000;
					long longTemp = 0L;
					long longlength=longbegin;
					long longlength_1 = 0L;
					// 判断字符长度的方法，通过和默认的比较，规范化
					longlength_1 = longbegin;
					// A value with fewer than 8 digits gives 10000. Otherwise the digits from
					// position 7 on must be a multiple of 100 to give 20000. For 1234567800 the
					// tail "800" leaves remainder 0, so the range is restored. For 1234567890 the
					// tail "890" leaves 90, so it gives 30000 and the range is dropped.
					if (String.valueOf(longlength).length() < 8) {
						longTemp = 10000;
					} else {
						if ((Long.parseLong(String.valueOf(longlength_1).substring(7)) % 100 == 0)) {
							longTemp = 20000;
						} else {
							longTemp = 30000;
						}
					}
					// Zero, 10000 or 30000 falls back to an empty calendar; only 20000 restores
					// the range.
					if (String.valueOf(longbegin).toString() == null
							|| String.valueOf(longbegin).toString() == ""
							|| longbegin == 0L || longTemp == 10000
							|| longTemp == 30000) {
						beginDate = pl_choose_notime;
						calendar.init(today, nextYear.getTime()).inMode(SelectionMode.RANGE).withSelectedDate(null);
						calendar.setSelectionMode(SelectionMode.RANGE);
					} else {
						try {
							beginDate = mPlUtil.changeLongToString(longbegin);
							beginDate_1 = mPlUtil.changeLongToDate(longbegin);
							backDate_1 = mPlUtil.changeLongToDate(longback);
							dates.add(beginDate_1);
							dates.add(backDate_1);
							calendar.init(today, nextYear.getTime()).inMode(SelectionMode.RANGE).withSelectedDates(dates);
							// After the list scrolls to the begin month, forChangeBeginDateInit
							// re-inits with only the begin date selected. The init after this
							// block puts both ends back.
							MonthCellWithMonthIndex mMonthCellWithMonthIndex = calendar.getMonthCellWithIndexByDate(beginDate_1);
							if(mMonthCellWithMonthIndex!=null){
								calendar.scrollToSelectedMonth(mMonthCellWithMonthIndex.monthIndex);
							}
							forChangeBeginDateInit(beginDate_1, null);
							calendar.setSelectionMode(SelectionMode.RANGE);	
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
					// This re-init runs whether or not the range was restored. With an empty dates
					// list it shows no selection, and date_ok_final is set either way.
					backDate_1 = mPlUtil.changeLongToDate(longback);
					calendar.init(lastYear.getTime(), nextYearBegin.getTime())
							.inMode(SelectionMode.RANGE)
							.withSelectedDates(dates);
					calendar.setSelectionMode(SelectionMode.RANGE);
					date_ok_final = true;
					
				} else {// 如果没有选中，则初始化日历为默认的
					calendar.init(today, nextYear.getTime()).inMode(SelectionMode.RANGE).withSelectedDate(null);
					calendar.setSelectionMode(SelectionMode.RANGE);
				}
				
			} else if (codePlace == 2) {
				beginDate = pl_choose_notime;
				calendar.init(lastYear.getTime(), nextYearBegin.getTime()).inMode(SelectionMode.RANGE).withSelectedDates(dates);
				calendar.setSelectionMode(SelectionMode.RANGE);
			}
		}
		tv_partner_filtertime_info.setText("请选择出发日");
		calendar.setOnDateSelectedListener(new OnDateSelectedListener() {
			@Override
			public void onDateSelected(Date date, MonthCellDescriptor cell) {
				tv_partner_filtertime_info.setText("请选择返回日");
				// 如果已有开始和结束时间，则重新选择开始时间
				if (date_ok) {
					date_ok = false;
					forChangeBeginDateInit(date, cell);
				} else {
					// 如果第一次选择时间，保存第一次的时间
					if (beginDateClick == null) {
						date_ok = false;
						forChangeBeginDateInit(date, cell);
					} else {
						// The second tap completes the range only if it falls on or after the
						// begin date. An earlier date becomes the new begin date instead.
						if (beginDateClick != null
								&& (date.after(beginDateClick) || date.equals(beginDateClick))) {
							// Both ends are formatted with sdf and parsed back. The returned
							// values are therefore milliseconds at local midnight of each picked
							// day, however late in the day the cell stood for.
							beginDate = sdf.format(beginDateClick);
							backDateClick = date;
							String strback = sdf.format(backDateClick);
							long unixBegin = getStringTimeToUnix(beginDate);
							long unixBack = getStringTimeToUnix(strback);
							beginDate_1 = beginDateClick;
							backDate_1 = date;
							date_ok = true;
							date_ok_final = true;
							dates.add(beginDate_1);
							dates.add(backDate_1);
							calendar.init(lastYear.getTime(), nextYearBegin.getTime())
									.inMode(SelectionMode.RANGE)
									.withSelectedDates(dates);
							// Results are added as decimal strings to the Intent fetched by
							// getIntent() at the top of initTime, and that same Intent is
							// returned.
							intent.putExtra("begintime", unixBegin+"");
							intent.putExtra("backtime", unixBack+"");
							setResult(199, intent);
							PartnerFilterTypeActivity.this.finish();
						} else {
							date_ok = false;
							forChangeBeginDateInit(date, cell);
						}
					}
				}
			}
		});
		// In the restore path forChangeBeginDateInit set beginDateClick. Clearing it here makes
		// the first tap start a new range rather than pair with the restored begin date.
		if (date_ok_final) {
			beginDateClick = null;
		}
		calendar.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            	
				// The header label is the current month offset by the first visible month row. In
				// November with firstVisibleItem 3, 11 + 3 = 14 > 12, so it shows month 2 of next
				// year. One wrap is enough because the list spans about thirteen months.
				Calendar cal = Calendar.getInstance();
				int year 	= cal.get(Calendar.YEAR);
				int month 	= cal.get(Calendar.MONTH) + 1;
				if (firstVisibleItem + month > 12) {
					month = firstVisibleItem + month - 12;
					year++;
				} else {
					month += firstVisibleItem;
				}
				// Months below 10 get a leading zero, giving the year followed by 年03月.
				String  date = year + "年" + ((month < 10) ? "0" + month : month) + "月";
				tv_filter_current_month.setText(date);
            }
        });
	}
	/**再次选择时间*/
	private void forChangeBeginDateInit(Date date, MonthCellDescriptor cell) {
		// cell is null when this is called from the restore path; it is passed straight to
		// setBeginDate.
		beginDateClick = date;
		calendar.setStartClick(1);
		calendar.setBeginDate(date,cell);
		// The re-init leaves only the new begin date selected while the return date is awaited.
		calendar.init(lastYear.getTime(), nextYearBegin.getTime())
				.inMode(SelectionMode.RANGE).withSelectedDate(date);
		calendar.setSelectionMode(SelectionMode.RANGE);
	}

	/**
	 * Parses a yyyy.MM.dd string into a local-midnight Date and returns its epoch milliseconds,
	 * not seconds. If parsing throws, date keeps its initial value and the current time is
	 * returned.
	 */
	public static long getStringTimeToUnix(String time) {
		long unix = 0;
		SimpleDateFormat sdfGMTToUnix = new SimpleDateFormat("yyyy.MM.dd");
			Date date = new Date();
			try {
				date = sdfGMTToUnix.parse(time);
			} catch (Exception e) {
				e.printStackTrace();
			}
			unix = date.getTime();
		return unix;
	}

	/**初始化出发地城市*/
	private void initStartPlace() {
		gps_tx 		= (TextView) findViewById(R.id.filter_startplace_tx_gps);
		grid 		= (GridView) findViewById(R.id.filter_startplace_place_grid);
		tx_tx 		= (TextView) findViewById(R.id.partner_filter_gps_tx);
		adapter 	= new PartnerFilterStartplaceAdapater(context);
		adapter.setStartplace(cityresult);
		grid.setAdapter(adapter);
		// The located-city label is sized like a grid column: (screen width - textleft) / 4 -
		// textleft. A width of 1080 and a textleft of 30 give 1050 / 4 = 262, minus 30, so 232
		// pixels.
		int with = getWindowManager().getDefaultDisplay().getWidth()
				- (int) this.context.getResources().getDimension(R.dimen.textleft);
		with = with / 4 - (int) this.context.getResources().getDimension(R.dimen.textleft);
		gps_tx.setWidth(with);
		// The last city cached under "gps" is shown at once. Otherwise a locating message stays
		// until mHandler updates it.
		if (sp != null) {
			locationPlace = sp.getString("gps", "");
			if (locationPlace != null && !"".equals(locationPlace)) {
				gps_tx.setVisibility(View.VISIBLE);
				gps_tx.setText(locationPlace);
			} else {
				tx_tx.setText(getString(R.string.partner_filter_gpsing));
				gps_tx.setVisibility(View.GONE);
			}
		}
		// Passes mHandler and sp along. mHandler's cases 0 to 2 update the GPS label and store the
		// city under "gps".
		mArticleUtil.getLocationProvices(mHandler, sp);
		final String[] place = Config.PARTNER_START_PLACE;
		grid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.setStartplace(place[position]);
				adapter.notifyDataSetChanged();
				intent = new Intent();
				// spid is 0 for "不限"; otherwise it is the 1-based grid position, so the third
				// entry gives 3.
				if ("不限".equals(place[position])) {
					intent.putExtra("spid", 0);
				} else {
					intent.putExtra("spid", position + 1);
				}
				intent.putExtra("startplace", place[position]);
				PartnerFilterTypeActivity.this.setResult(198, intent);
				PartnerFilterTypeActivity.this.finish();
			}
		});
		gps_tx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Does nothing while the label is empty. j ends as the 1-based index of the
				// located city in place, or 0 when the city is not listed.
				if (!"".equals(gps_tx.getText().toString())) {
					int  j=0;
					for (int i = 0; i < place.length; i++) {
							if(place[i].equals(gps_tx.getText().toString())){
								adapter.setStartplace(place[i]);
								adapter.notifyDataSetChanged();
								j=i+1;
								break;
							}
					}
					intent = new Intent();
					// 定位城市不在出发地列表中时按不限处理
					if (j == 0 || "不限".equals(place[j-1])) {
						intent.putExtra("spid", 0);
					} else {
						intent.putExtra("spid", j);
					}
					// The located name is returned as is, even when it is not in place and spid is
					// 0.
					intent.putExtra("startplace", gps_tx.getText().toString());
					PartnerFilterTypeActivity.this.setResult(198, intent);
					PartnerFilterTypeActivity.this.finish();
				}
			}
		});
	}

	private void initChooseView() {
		// Runs in every mode after initView. It shows the destinations passed in as chosen tags
		// with a 5dp line gap.
		chooseCity = (TagView3) this.findViewById(R.id.tv_filter_choosedescview);
		chooseCity.setLineMargin((int) getResources().getDimension(R.dimen.dp5));
		chooseCity.setTagList(listToChooseCity);
		chooseCity.drawTagAgain();
	}

	/**初始化目的地城市*/
	private void initDestination() {
		// Starts the cached destination load with mHandler as receiver. The full city list is set
		// in case 3, and until then the tag click handler ignores taps.
		mArticleUtil.getDestinationFromCache(mHandler, fileCache, fanApi, juneParse, mDetailCache, mEncryptCache, fid);
		intent = getIntent();
		String[] desccache = intent.getStringArrayExtra("String[]");
		String[] seidcache = intent.getStringArrayExtra("String[seid]");
		//保存目的地
		String tv_destation = intent.getStringExtra("tv_destation");
		destination_tagView = (TagView3) this.findViewById(R.id.tagview3_filter_alldesc);
		destination_tagView.setType(2);
		destination_tagView.setLineMargin((int) getResources().getDimension(R.dimen.dp5));
		destination_tagView.setTagList(listToChooseCity);
		destination_tagView.drawTagAgain();
		chooseCity.setTagList(listToChooseCity);
		// A "不限" destination text empties the tag cloud. Otherwise the passed names are drawn and
		// their seids are appended to seidlist in the same order.
		if("不限".equals(tv_destation)){
			destination_tagView.removeAllViews();
			destination_tagView.setTagsClear();
			destination_tagView.drawTagAgain();
			destination_tagView.setTagList(new ArrayList<Tag>());
			destination_tagView.drawTagAgain();
		}else{
		// A missing array extra, or an seid array shorter than the name array, throws inside this
		// block and is only logged.
		try {
			List<Tag> listTag = new ArrayList<Tag>();
				for (int i = 0; i < desccache.length; i++) {
					Tag tag = new Tag(i, desccache[i], "#f0f0f0", false, true);
					listTag.add(tag);
					seidlist.add(seidcache[i]);
				}
				destination_tagView.setTagList(listTag);
				destination_tagView.drawTagAgain();
		} catch (Exception e) {
			e.printStackTrace();
		}
		}
		destination_tagView.setOnTagClickListener(new OnTagClickListener() {
			@Override
			public void onTagClick(Tag tag, int position) {
				// Tag positions index listAllCity, which stays null until the destination list has
				// loaded.
				if (listAllCity == null || position >= listAllCity.size()) {
					return;
				}
				seid = listAllCity.get(position).getPartner_filter_seid();
				if (tag.isAdded) {
					tag.isAdded = false;
					// Removal finds the chosen tag by its text and drops the same index from
					// seidlist, so names and seids stay aligned.
					for (int i = 0; i < listToChooseCity.size(); i++) {
						if (tag.text.equals(listToChooseCity.get(i).text)) {
							chooseCity.remove(i);
							seidlist.remove(i);
							break;
						}
					}
				} else {
					// At most five destinations. A sixth sends message 5 for a toast and leaves
					// the tag unselected.
					if(listToChooseCity.size()>=5){
						mHandler.sendEmptyMessage(5);
						return;
					}
					listToChooseCity.add(tag);
					seidlist.add(seid);
					tag.isAdded = true;
					chooseCity.setTagList(listToChooseCity);
				}
					destination_tagView.drawTagAgain();
			}
		});
		filter_desc_done.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent();
				// With nothing chosen, both extras are empty strings. Otherwise the seids are
				// comma-joined and the names pipe-joined.
				if(seidlist.size()==0){
					intent.putExtra("seid", "");
					intent.putExtra("destination", "");
				}else{
					intent.putExtra("seid", getDesscSeid());
					intent.putExtra("destination",getReqString());
				}
				PartnerFilterTypeActivity.this.setResult(197, intent);
				PartnerFilterTypeActivity.this.finish();
			}
		});
	}

	/**
	 * Joins the chosen tag texts with "|" and strips the trailing separator. A and B give "A|B|",
	 * then "A|B"; no tags give "".
	 */
	public String getReqString() {
		String str = "";
		int size = chooseCity.getTags().size();
		for (int i = 0; i < size; i++) {
			str += chooseCity.getTags().get(i).text + "|";
		}
		if (!"".equals(str)) {
			str = str.substring(0, str.length() - 1);
		}
		return str;
	}
	/**
	 * Same join for seidlist with commas: "12" and "7" give "12,7".
	 */
	public String getDesscSeid() {
		String seid = "";
		int size = seidlist.size();
		for (int i = 0; i < size; i++) {
			seid += seidlist.get(i) + ",";
		}
		if (!"".equals(seid)) {
			seid = seid.substring(0, seid.length() - 1);
		}
		return seid;
	}
	/**
	 * Builds one tag per loaded city and marks it added when its text matches a chosen tag, so
	 * cities picked earlier show as selected.
	 */
	private List<Tag> getInitCity(List<Info> list) {
		List<Tag> mList = new ArrayList<Tag>();
		String str = "";
		for (int j = 0; j < list.size(); j++) {
			Tag tag = new Tag(list.get(j).getPartner_filter_city());
				for (int i = 0; i < chooseCity.getTags().size(); i++) {
					str = chooseCity.getTags().get(i).text;
					if (str.equals(tag.text)) {
						tag.isAdded = true;
						// Pushing i past the size ends the inner loop after the first match.
						i = chooseCity.getTags().size() + 1;
					}
				}
			mList.add(tag);
		}
		return mList;
	}
	/**
	 * Draws the loaded cities as plain right-to-left tags. Case 3 in mHandler then replaces them
	 * with a list that marks the chosen cities.
	 */
	private void setCityToDestination() {
		List<Tag> listTag = new ArrayList<Tag>();
		for (int i = 0; i < listAllCity.size(); i++) {
			Tag tag = new Tag(listAllCity.get(i).getPartner_filter_city());
			listTag.add(tag);
		}
		destination_tagView.setTagList(listTag);
		destination_tagView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
		destination_tagView.drawTagAgain();
	}

	@Override
	public void handleClick(MonthCellDescriptor cell) {
		cell.getDate();
	}
	/**
	 * Created during construction without a Looper argument, so it is bound to the main thread and
	 * may touch views.
	 */
	Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			// Any message may carry an Info whose city name replaces locationPlace. A missing or
			// unreadable entry is ignored.
			Info info = null;
			try {
				info = (Info) msg.getData().getSerializable("info");
				if (info != null) {
					locationPlace = info.getCityName();
				}
			} catch (Exception e) {
			}
		switch (msg.what) {
		// Location failed. The toast, hidden label and failure text appear only when no city is
		// known.
		case 0:
			if ("".equals(locationPlace) || locationPlace == null) {
				toastMes("定位失败");
				gps_tx.setVisibility(View.GONE);
				tx_tx.setText(getString(R.string.partner_filter_gpsfaile));
			}
			break;
		// A known city is shown and saved under "gps" for the next visit. An empty one is
		// forwarded as message 0.
		case 1:
			if ("".equals(locationPlace) || locationPlace == null) {
				sendEmptyMessage(0);
			}else{
				gps_tx.setVisibility(View.VISIBLE);
				tx_tx.setText(getString(R.string.partner_filter_gps));
				sp.edit().putString("gps", locationPlace).commit();
				gps_tx.setText(locationPlace);
			}
			break;
		// No network; handled like a failure, and only when no city is known.
		case 2:
			if ("".equals(locationPlace) || locationPlace == null) {
				toastMes(getString(R.string.no_network));
				gps_tx.setVisibility(View.GONE);
				tx_tx.setText(getString(R.string.partner_filter_gpsfaile));
			}
			break;
		// The loaded destination list. A message without an Info is forwarded as message 4.
		case 3:
			if (info != null) {
				listAllCity = info.getListInfo();
				filter_desc_done.setVisibility(View.VISIBLE);
				setCityToDestination();
				destination_tagView.setTagList(getInitCity(listAllCity));
				destination_tagView.drawTagAgain();
			}else{
				sendEmptyMessage(4);
			}
			break;
		// No destinations. It hides the done button and adds a centred notice, padded down by half
		// of the stored "phone_hei" minus 300; the default 1920 gives 660 pixels.
		case 4:
			filter_desc_done.setVisibility(View.GONE);
			TextView tv_no_destination = new TextView(context);
			tv_no_destination.setText("暂无目的地");
			tv_no_destination.setTextSize(18);
			tv_no_destination.setGravity(Gravity.CENTER);
			tv_no_destination.setVisibility(View.VISIBLE);
			tv_no_destination.setPadding(0, sp.getInt("phone_hei", 1920)/2-300, 0, 0);
			ll_partner_filter_all.addView(tv_no_destination);
			break;
		case 5:
			toastMes("最多筛选五个目的地");
			break;
		case 6:
			filter_desc_done.setVisibility(View.GONE);
			toastMes("数据错误");
			break;
		}
		}
	};

}
