/*
 * Shows a filter screen for partner listings with three criteria: a date range, a set of
 * destinations and a starting place. Each criterion is a row that reads "不限" when unrestricted.
 * Starting values come from an Info extra. Tapping a row opens PartnerFilterTypeActivity with
 * request code 300, and its result codes 199, 197 and 198 update the time, destination and start
 * place rows. Choices are held both in fields and in the "filter" SharedPreferences file, which
 * the destination row and the done button read back. The done button packs the final choices into
 * a new Info, writes flag booleans to the same preferences and returns the Info with result code
 * 200.
 */
package com.seldavio.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Choreographer;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.tag.Tag;
import com.seldavio.cn.tag.TagView3;
import com.seldavio.cn.util.ChangTime;
import com.seldavio.cn.util.HomepageUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PartnerFilterActivity extends BaseActivity implements View.OnClickListener
{
	TextView tv_time, tv_destation, tv_startplace, done, back,arrow1,arrow2,arrow3;
	RelativeLayout partner_filter_time, partner_filter_destination, partner_filter_startplace;
	TagView3 tag3_destination;
	/**
	 * Start place id. 0 means none; setValue and result 198 set it, the third delete button resets
	 * it, and done copies it into the returned Info.
	 */
	int spid = 0;
	TextView filter_delete1,filter_delete2,filter_delete3;
	String info_time, info_backtime;
	String info_startplace;
	/**
	 * Comma-separated destination ids, matched by position to the "|"-separated names held in
	 * info_destination or choosedPlace.
	 */
	String info_destination, seid = "";
	String descTemp;
	SharedPreferences spfilter, sptime;
	Info iInfo;
	/**
	 * Destination names and ids split from the stored strings. Both become null when no id string
	 * is stored, so the type screen then receives null array extras.
	 */
	String[] destination = new String[]
	{};
    String[] seidlist = new String[]
    {};
	String choosedPlace;
	/**
	 * Begin and return times in milliseconds. They stay 0 until setValue or result 199 fills them,
	 * and the time row sends them as strings.
	 */
	long longbegin, longback;
	Context context;
	String info_count;
	String unixbegin, unixback;
	TextView tvback;
	String strbegin, strback;
	/**
	 * A value of 1 from the launching intent makes the destination row and the done button use
	 * boundId and boundName instead of the stored selection. Result 197 sets it to 2 for the rest
	 * of the screen's life.
	 */
	int code;
	RelativeLayout ll_filter_desc; 
	
	String boundId="",parentId="",boundName="";
	
	Choreographer.FrameCallback callback = null;

	private HomepageUtil mHomepageUtil = null;
	/**
	 * Passed unchanged to every event-recording call on mHomepageUtil.
	 */
	HashMap<String, String> maphome = new HashMap<String, String>();

	protected void onCreate(Bundle savedInstanceState)
	{
		// The window feature must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.partner_filter_layout);
		context = this;
		mHomepageUtil = new HomepageUtil(context);
		// getIntentData sets code before any click can read it, and initView must bind the views
		// before setValue writes to them.
		getIntentData();
		initView();
		setValue();
		
	}
	

	private void getIntentData()
	{
		new Intent();
		Intent i = getIntent();
		code = i.getIntExtra("code", 0);
		parentId =i.getStringExtra("parentId");
		boundId =i.getStringExtra("boundId");
		boundName =i.getStringExtra("boundName");
	}

	private void initView()
	{
		ll_filter_desc = (RelativeLayout) findViewById(R.id.ll_filter_desc);
		arrow1=(TextView) findViewById(R.id.arrow1);
		filter_delete1 = (TextView) findViewById(R.id.filter_delete1);
		arrow3=(TextView) findViewById(R.id.arrow3);
		filter_delete3 = (TextView) findViewById(R.id.filter_delete3);
		arrow2=(TextView) findViewById(R.id.arrow2);
		filter_delete2 = (TextView) findViewById(R.id.filter_delete2);
		tv_time = (TextView) findViewById(R.id.partner_filter_time_detail);
		tv_destation = (TextView) findViewById(R.id.partner_filter_destination_detail);
		tv_startplace = (TextView) findViewById(R.id.partner_filter_startplace_detail);
		partner_filter_time = (RelativeLayout) findViewById(R.id.rl_filter_time);
		partner_filter_destination = (RelativeLayout) findViewById(R.id.rl_filter_destination);
		tag3_destination = (TagView3) findViewById(R.id.tagView_filter_desc);
		partner_filter_startplace = (RelativeLayout) findViewById(R.id.rl_filter_startplace);
		back = (TextView) findViewById(R.id.partner_back);
		done = (TextView) findViewById(R.id.partner_filter_done);
		back.setOnClickListener(this);
		done.setOnClickListener(this);
		partner_filter_time.setOnClickListener(this);
		partner_filter_destination.setOnClickListener(this);
		partner_filter_startplace.setOnClickListener(this);
		filter_delete1.setOnClickListener(this);
		filter_delete2.setOnClickListener(this);
		filter_delete3.setOnClickListener(this);
		
		// The tag view gets type 2 and the full screen width in pixels, which it uses to lay out
		// the destination tags.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		tag3_destination.setType(2);
		tag3_destination.setWith(width);
		
	}

	private void setValue()
	{
		intent = getIntent();
		if (intent != null)
		{
			// Initial values come only from a serializable Info under "info". Without it every row
			// keeps its layout defaults.
			iInfo = (Info) intent.getSerializableExtra("info");
			if (iInfo != null)
			{
				info_time = iInfo.getPartner_filter_time();
				info_backtime = iInfo.getPartner_filter_backtime();
				// A missing, empty, "不限" or "0" begin time counts as unrestricted, and the return
				// time is cleared along with it.
				if (info_time == null || "".equals(info_time) || "不限".equals(info_time) || "0".equals(info_time) || info_time == "0")
				{
					info_time = "";
					info_backtime = "";
					tv_time.setText("不限");
					tv_time.setTextColor(getResources().getColor(R.color.darker_gray));
					arrow1.setVisibility(View.VISIBLE);
					filter_delete1.setVisibility(View.GONE);
				}
				else
				{
					// These set the longbegin/longback fields, which the time screen receives
					// when the time row is tapped.
					longbegin = getStringTimeToUnix(info_time);
					longback = getStringTimeToUnix(info_backtime);
					// The range label is built from both times after converting them from
					// milliseconds to seconds.
					tv_time.setText(ChangTime.type2(longbegin / 1000, longback / 1000));
					tv_time.setTextColor(getResources().getColor(R.color.partner_filter_blue));
					arrow1.setVisibility(View.GONE);
					filter_delete1.setVisibility(View.VISIBLE);
				}
				info_destination = iInfo.getPartner_filter_destination();
				seid = iInfo.getPartner_filter_seid();
				
				// The id string, not the names, decides whether a destination is set. A missing,
				// empty, "0" or "不限" id hides the tag area.
				if ("0".equals(seid) || seid == null || "".equals(seid) || "不限".equals(seid))
				{
					tv_destation.setText("不限");
					tv_destation.setTextColor(getResources().getColor(R.color.darker_gray));
					ll_filter_desc.setVisibility(View.GONE);
					arrow2.setVisibility(View.VISIBLE);
					filter_delete2.setVisibility(View.GONE);
				}
				else
				{
					ll_filter_desc.setVisibility(View.VISIBLE);
					tv_destation.setText("");
					// Names are split on "|" (escaped because split takes a regex), and each
					// becomes a tag whose id is its position. For example, "A|B" gives tags 0 and
					// 1.
					destination = info_destination.split("\\|");
					List<Tag> listTag = new ArrayList<Tag>();
					for (int i = 0; i < destination.length; i++) {
						Tag tag = new Tag(i, destination[i], "#f0f0f0", false, true);
						listTag.add(tag);
					}
					tag3_destination.setTagList(listTag);
					tag3_destination.drawTagAgain();
					arrow2.setVisibility(View.GONE);
					filter_delete2.setVisibility(View.VISIBLE);
				}
				
				info_startplace = iInfo.getPartner_filter_startplace();
				spid = iInfo.getPartner_filter_spid();
				// A filled start place hides the arrow and shows the delete button. The
				// unrestricted branch only changes the text and its color.
				if (info_startplace == null || "".equals(info_startplace) || "不限".equals(info_startplace))
				{
					tv_startplace.setText("不限");
					tv_startplace.setTextColor(getResources().getColor(R.color.darker_gray));
				}
				else
				{
					tv_startplace.setText(info_startplace);
					tv_startplace.setTextColor(getResources().getColor(R.color.partner_filter_blue));
					arrow3.setVisibility(View.GONE);
					filter_delete3.setVisibility(View.VISIBLE);
				}
			}
		
		}
	}
	/**
	 * 将时间转换为时间戳
	 */
	public static long getStringTimeToUnix(String time)
	{
		long l = 0;
		// Null or empty input returns 0 without parsing.
		if (TextUtils.isEmpty(time))
		{
			return l;
		}
		// The pattern reads year, month and day text with Chinese unit characters in the device's
		// default time zone, so the result is midnight of that day in milliseconds.
		SimpleDateFormat sdfGMTToUnix = new SimpleDateFormat("yyyy年MM月dd日");
		Date date = new Date();
		try
		{
			date = sdfGMTToUnix.parse(time);
		}
		catch (Exception e)
		{
			// On a parse failure the stack trace is printed and date keeps its initial value, so
			// the current time in milliseconds is returned.
			e.printStackTrace();
		}
		l = date.getTime();
		return l;
	}
	
	/**
	 * 将时间戳转换为时间的方法
	 */
	public static String getUnixToStringTime(long unixtime)
	{
		// Uses the same pattern as getStringTimeToUnix, so a value produced there formats back to
		// the same day text.
		SimpleDateFormat sdfUnixToString = new SimpleDateFormat("yyyy年MM月dd日");
		String strtime = sdfUnixToString.format(new Date(unixtime));
		return strtime;
	}

	@Override
	public void onClick(View view)
	{
		intent = null;
		// Every click builds a new Info and an intent aimed at PartnerFilterTypeActivity. The row
		// cases send them with request code 300, and the done case reuses the intent as the
		// result.
		Info info = new Info();

		intent = new Intent(this, PartnerFilterTypeActivity.class);

		switch (view.getId())
		{
		//返回
		case R.id.partner_back:
			finish();
			break;
		
		//设置时间参数
		case R.id.rl_filter_time:
			
			// Each row tap first records a custom event through mHomepageUtil, with an empty value
			// and the event name and id taken from string resources.
			mHomepageUtil.setCustomIncidentParams(maphome,getString(R.string.coustom_yueban_filter_time), "",
					context, getString(R.string.coustom_yueban_filter_time_id));
			
			info.setPartner_filter_type(getString(R.string.partner_shijian));
			// Info code 1 marks the time row. The destination and start place rows use 2 and 3.
			info.setCode(1);
			info.setHttpDes(tv_time.getText().toString());
			// 封装数据
			intent.putExtra("info", info);
			// Times are sent as millisecond strings, and are "0" when no range has been loaded or
			// chosen.
			intent.putExtra("begintime", longbegin+"");
			intent.putExtra("backtime", longback+"");
			
			startActivityForResult(intent, 300);
			break;
			
			//删除时间参数
		case R.id.filter_delete1:
			
			// Clearing stores "0" for both times in the "filter" preferences, which done reads.
			// longbegin and longback keep their old values.
			unixbegin ="0";
			unixback = "0";
			spfilter = this.getSharedPreferences("filter", MODE_PRIVATE);
			SharedPreferences.Editor editor=spfilter.edit();    
			editor.putString("begintime", unixbegin);
			editor.putString("backtime", unixback);
			editor.commit();
			
			tv_time.setText("不限");
			tv_time.setTextColor(getResources().getColor(R.color.darker_gray));
			arrow1.setVisibility(View.VISIBLE);
			filter_delete1.setVisibility(View.GONE);
			
			break;
			
			//输入目的地地点参数
		case R.id.rl_filter_destination:
			
			mHomepageUtil.setCustomIncidentParams(maphome,getString(R.string.coustom_yueban_filter_destination), "",
					context, getString(R.string.coustom_yueban_filter_destination_id));
			info.setPartner_filter_type(getString(R.string.partner_mudidi));
			info.setPartner_filter_destination(descTemp);
			info.setCode(2);
			
			
			intent.putExtra("info", info);
			
			// The guide id is added only when the screen was launched with code 1.
			if (code == 1) {
				info.setGuideid(parentId);//gideid作为传过去的数据
			}
			
			intent.putExtra("tv_destation",tv_destation.getText().toString());
			
			spfilter = this.getSharedPreferences("filter", MODE_PRIVATE);
			// The lists sent to the type screen come from preferences, not from the fields
			// setValue filled.
			seid = spfilter.getString("seid", "");
			choosedPlace = spfilter.getString("choosedPlace", "");
			
			if (seid == null || "".equals(seid)) {
				seidlist = null;
				destination = null;
			}else {
				seidlist = seid.split(",");
				destination = choosedPlace.split("\\|");
			}
			
			if (code == 1) {
				// With code 1 the type screen gets one-element arrays holding only the bound id
				// and name.
				String [] id = {boundId};
				String [] name = {boundName};
				intent.putExtra("String[seid]", id);
		        intent.putExtra("String[]", name);
			}else{
				intent.putExtra("String[seid]", seidlist);
				intent.putExtra("String[]", destination);
			}
			
			startActivityForResult(intent, 300);
			
			break;

			//删除目的地参数
		case R.id.filter_delete2:
			
			// Writing null through the editor removes both keys, so later reads fall back to their
			// defaults.
			seid =null;
			choosedPlace =null;
			spfilter = this.getSharedPreferences("filter", MODE_PRIVATE);
			SharedPreferences.Editor editor4=spfilter.edit();  
			editor4.putString("choosedPlace", choosedPlace);
			editor4.putString("seid", seid);
			editor4.commit();
				
			tv_destation.setVisibility(View.VISIBLE);
			tv_destation.setText("不限");
			tv_destation.setTextColor(getResources().getColor(R.color.darker_gray));
			arrow2.setVisibility(View.VISIBLE);
			ll_filter_desc.setVisibility(View.GONE);
			filter_delete2.setVisibility(View.GONE);
			
			break;
			
			//输入出发地参数
		case R.id.rl_filter_startplace:
			
			mHomepageUtil.setCustomIncidentParams(maphome,getString(R.string.coustom_yueban_filter_departure), "",
					context, getString(R.string.coustom_yueban_filter_departure_id));
			info.setPartner_filter_type(getString(R.string.partner_start));
			info.setPartner_filter_startplace(tv_startplace.getText().toString());
			info.setCode(3);
			intent.putExtra("info", info);
			startActivityForResult(intent, 300);
			break; 
			
			//删除出发地参数
		case R.id.filter_delete3:
			
			// Only the field and the row are reset. Nothing is written to preferences, and done
			// decides from the row text.
			spid = 0;
			tv_startplace.setText("不限");
			tv_startplace.setTextColor(getResources().getColor(R.color.darker_gray));
			arrow3.setVisibility(View.VISIBLE);
			filter_delete3.setVisibility(View.GONE);
			break; 
                
        //提交筛选条件并返回
		case R.id.partner_filter_done:
			
			 mHomepageUtil.setCustomIncidentParams(maphome,getString(R.string.coustom_yueban_filter_submit),
			 "",context, getString(R.string.coustom_yueban_filter_submit_id));
			 
			 spfilter = getApplicationContext().getSharedPreferences("filter", MODE_PRIVATE);
				String str_tv_time = tv_time.getText().toString();
				// The time row's text, not the stored values, decides whether a range is
				// submitted.
				if ("不限".equals(str_tv_time))
				{
					
					// An unrestricted time clears the starttime flag and stores havetime 0 in the
					// separate "havetime" preferences file.
					spfilter.edit().putBoolean("parnter_filter_starttime",false).commit();
					info_time = "";
					info_backtime = "";
					sptime = this.getSharedPreferences("havetime", MODE_PRIVATE);
			        SharedPreferences.Editor editor2=sptime.edit();    
			        editor2.putInt("havetime",0);
			        editor2.commit();
					
					info.setPartner_filter_time(info_time);
					info.setPartner_filter_backtime(info_backtime);
				}
				else
				{
					// The stored values are millisecond strings. parseLong throws if they are not
					// numeric.
					info_time = spfilter.getString("begintime", "0");
					info_backtime = spfilter.getString("backtime", "0");
					// b is the begin time in seconds. With fewer than 8 digits c is 1, so the
					// default "0" never passes. Otherwise c is the number formed by the digits
					// after the seventh, taken modulo 100. For b = 1234567800 the tail "800" gives
					// 0 and the range is accepted, while 1234567890 gives 90 and the Info gets no
					// time.
					long b = Long.parseLong(info_time)/1000;
					int length = (String.valueOf(b)).length();
					long c = 0;
					if (length < 8) {
						c = 1;
					}else {
						c = Long.parseLong(String.valueOf(b).substring(7))%100;
					}
					
					if (info_time != null && !"".equals(info_time) && !"不限".equals(info_time) && info_time != "0" && c == 0)
					{
						// Only an accepted range sets the starttime flag to true, sets havetime to
						// 1 and copies both strings into the Info.
						spfilter.edit().putBoolean("parnter_filter_starttime",true).commit();
						sptime = this.getSharedPreferences("havetime", MODE_PRIVATE);
				        SharedPreferences.Editor editor2=sptime.edit();    
				        editor2.putInt("havetime",1);
				        editor2.commit();
						
						info.setPartner_filter_time(info_time);
						info.setPartner_filter_backtime(info_backtime);
					}
				}
				// The start place row text is sent as is, including "不限".
				info_startplace = tv_startplace.getText().toString();
				if ("不限".equals(info_startplace))
				{
					spfilter.edit().putBoolean("parnter_filter_startplace",false).commit();
				}
				else
				{
					spfilter.edit().putBoolean("parnter_filter_startplace",true).commit();
				}
				info.setPartner_filter_spid(spid);
				info.setPartner_filter_startplace(info_startplace);
				
				String str_tv_destation = tv_destation.getText().toString();
				if ("不限".equals(str_tv_destation))
				{
					spfilter.edit().putBoolean("parnter_filter_destination",false).commit();
					info_destination = "";
					seid = "";
					info.setPartner_filter_seid(seid);
					info.setPartner_filter_destination(info_destination);
				}
				else
				{
					spfilter.edit().putBoolean("parnter_filter_destination",true).commit();
					// With code 1 the bound name is stored with a trailing "|" to match the
					// "|"-separated format, and the bound id becomes the seid.
					if (code == 1) {
						info_destination = boundName;
						seid = boundId;
						spfilter.edit().putString("choosedPlace", info_destination+"|").commit();
						spfilter.edit().putString("seid", seid).commit();
					}else {
						// Otherwise the values last written by result 197 or delete2 are used,
						// falling back to empty strings.
						info_destination = spfilter.getString("choosedPlace", "");
						seid = spfilter.getString("seid", "");
						
					}
					info.setPartner_filter_seid(seid);
					info.setPartner_filter_destination(info_destination);
				}
				 // 封装数据
		        intent.putExtra("info", info);
		        // Result code 200 returns the Info to the caller, then the screen closes.
		        setResult(200, intent);
		        finish();
			break;
		default:
			break;
		}

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only request 300 is handled. The result code from the type screen picks the criterion.
		if (requestCode == 300)
		{
            switch (resultCode)
            {
            case 197://mubidi
            	if(data != null)
            	{
            		// Setting code to 2 makes later destination taps and done use the stored
            		// selection instead of the bound values.
            		code = 2;
					spfilter = this.getSharedPreferences("filter", MODE_PRIVATE);
			        SharedPreferences.Editor editor=spfilter.edit();
            		choosedPlace = data.getStringExtra("destination");	
            		seid = data.getStringExtra("seid");	
            		// A missing, empty or "不限" destination empties the tag view and stores empty
            		// strings for both keys.
            		if (choosedPlace == null || "".equals(choosedPlace) || "不限".equals(choosedPlace))
                	{
                		tv_destation.setText("不限");
                		tv_destation.setTextColor(getResources().getColor(R.color.darker_gray));
                		tv_destation.setVisibility(View.VISIBLE);
                		arrow2.setVisibility(View.VISIBLE);
                		
                		destination =new String[]{};
                		tag3_destination.removeAllViews();
                		tag3_destination.setTagsClear();
                        List<Tag> listTags= new ArrayList<Tag>();
                        tag3_destination.setTagList(listTags);
                		tag3_destination.drawTagAgain();
                		
                		filter_delete2.setVisibility(View.GONE);
                		editor.putString("choosedPlace", "");
            			editor.putString("seid", "");
            			editor.commit();
                	}
                	else
                	{
                		ll_filter_desc.setVisibility(View.VISIBLE);
            			arrow2.setVisibility(View.GONE);
            			filter_delete2.setVisibility(View.VISIBLE);
                		tv_destation.setText("");
                		// Ids are split on "," and names on "|". The tag list is handed over and
                		// redrawn inside the loop and once more after it, so the view ends up
                		// showing every tag.
                		seidlist = seid.split(",");
                		destination = choosedPlace.split("\\|");
                		List<Tag> listTag = new ArrayList<Tag>();
            			for (int i = 0; i < destination.length; i++) {
            				Tag tag = new Tag(i, destination[i], "#f0f0f0", false, true);
            				listTag.add(tag);
            				tag3_destination.setTagList(listTag);
                    		tag3_destination.drawTagAgain();
            			}
                		tag3_destination.drawTagAgain();
                		
                		// The raw strings are kept so that the destination row and done can
                		// rebuild the same selection.
                		editor.putString("choosedPlace", choosedPlace);
            			editor.putString("seid", seid);
            			editor.commit();
                	}
            	}
            	break;
            case 198://出发地	
            	if (data != null)
            	{
            		String str1 = data.getStringExtra("startplace");
            		// The id is read even when the name is empty, defaulting to 0.
            		spid = data.getIntExtra("spid", 0);
                	// An empty name leaves the row untouched. "不限" is shown gray and leaves the
                	// arrow and delete button as they were.
                	if (str1 != null && !"".equals(str1))
                	{
                		tv_startplace.setText(str1);
                		if ("不限".equals(str1))
                		{
                			tv_startplace.setTextColor(getResources().getColor(R.color.darker_gray));
                		}
                		else {
                			tv_startplace.setTextColor(getResources().getColor(R.color.partner_filter_blue));
                    		arrow3.setVisibility(View.GONE);
                    		filter_delete3.setVisibility(View.VISIBLE);
						}
                		
                	}
            	}
            	break;
            case 199:////约伴时间
            	if(data != null)
            	{
            		unixbegin = data.getStringExtra("begintime");
					unixback = data.getStringExtra("backtime");
					spfilter = this.getSharedPreferences("filter", MODE_PRIVATE);
			        SharedPreferences.Editor editor=spfilter.edit();    
			        // Both times are stored before any check, so empty or "0" values are saved
			        // even though the row does not change.
			        editor.putString("begintime", unixbegin);
			        editor.putString("backtime", unixback);
			        editor.commit(); 

					// An empty or "0" begin time leaves the time row as it was.
					if (unixbegin == null || "".equals(unixbegin) || "0".equals(unixbegin))
					{
						
					}
					else if("不限".equals(unixbegin))
					{
						tv_time.setText("不限");
                		tv_time.setTextColor(getResources().getColor(R.color.darker_gray));
					}else {
						
						tv_time.setTextColor(getResources().getColor(R.color.partner_filter_blue));
						arrow1.setVisibility(View.GONE);
                		filter_delete1.setVisibility(View.VISIBLE);
						// Both strings are parsed as milliseconds, so the return time must be
						// numeric too, and the label shows them converted to seconds.
						longbegin = Long.parseLong(unixbegin);
						longback = Long.parseLong(unixback);
						tv_time.setText(ChangTime.type2(longbegin / 1000, longback / 1000));
					}
            	}
            	break;
            	
            default:
            	break;
            }
		}

	}
	
}
