/*
 * Converts JSON response strings from many server endpoints into Info objects, and in a few cases
 * into plain strings, int codes or lists, for the app's screens. Each public parse method builds a
 * JSONObject from its input, reads known keys with opt or get calls and copies the values into
 * setters. The outcome is reported through a status string, a code int, or a null return, and
 * these conventions differ from method to method. Several methods reuse the shared fields obj,
 * obj_, obj_sub, array_, info and infoData, so two overlapping calls on different threads would
 * overwrite each other's intermediate values. Some methods also write to SharedPreferences, to
 * lists passed in by the caller, or to the global UploadState, and the article methods run message
 * markup through ArticleHtmlUtil replacement steps in a fixed order.
 */
package com.seldavio.cn.parse;
import com.lorvinix.model.ArticleModel;
import com.mvc.parse.HtmlParse;

import com.selvirix.ArticleConstants;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import com.seldavio.cn.config.Config;
import unnamed.PrefKeys;
import unnamed.AppConfig;
import com.mvc.info.Info;
import com.mvc.util.ArticleHtmlUtil;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.PlUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.seldavio.cn.util.FanEmojiUtil;
import com.mvc.util.LogUtils;
import android.util.Base64;
import com.seldavio.cn.util.ChangTime;
import android.text.TextUtils;
import com.zenvabex.app.R;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import com.selvirix.ArticleUtil;
import com.mvc.tag.Tag;
import com.umeng.socialize.utils.Log;
import java.util.regex.Pattern;
import android.text.Html;
import android.text.SpannableString;
import com.mvc.util.DetailCache;
import com.mvc.util.UploadState;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import com.mvc.application.FanApplication;
import com.seldavio.cn.util.FanOutsideURLSpan;
import java.util.Set;
import java.util.regex.Matcher;

/**
 * One instance holds a Context and an opened preferences file, plus scratch fields that many parse
 * methods reassign, so the methods are independent in their inputs but not in their use of
 * instance state.
 */
public class JuneParse {
	
	/**
	 * Used for string resources, for HomepageUtil and ArticleHtmlUtil construction, and for
	 * decoding replacement bitmaps; every method that reads resources needs it to be non-null.
	 */
	private Context context = null;
	/**
	 * Opened by the constructor in mode 0, which is Context.MODE_PRIVATE; the token and user-info
	 * parsers write to it, and parseLiveListTitle and parseDiscoveryList pass it to
	 * HomepageUtil.checkNeedDismiss.
	 */
	private SharedPreferences sp = null;

	/**
	 * Scratch JSON handles shared by many parse methods; each method reassigns them before
	 * reading, so after a call they hold whatever the last method left there and carry no meaning
	 * between calls.
	 */
	JSONObject obj = null;
	JSONObject obj_sub = null;
	JSONObject obj_ = null;
	JSONObject obj_sub_ = null;
	JSONArray array_ = null;
	/**
	 * Rebuilt as a new list on each call to parseRateData or parseRateData1; the Info returned by
	 * those methods holds that list instance, so a later call replaces the field but leaves lists
	 * already handed out untouched.
	 */
	List<Info> infoData = null;
	/**
	 * Shared item holder; some methods build each list item in this field and then set it back to
	 * null, while others such as parseCoordWriteImgComment return this same object to the caller.
	 */
	Info info = null;
	
	/**
	 * Written only by the two-argument replaceRuleWithAlpha, which fetches the application's
	 * drawable map here and decodes one bitmap per match into bmFace.
	 */
	LinkedHashMap<String, Integer> mapFace = null;
	Bitmap bmFace = null;
	
	/**
	 * The context must be non-null, because it is used at once to open the preferences file and
	 * later for resources and helper construction.
	 */
	public JuneParse(Context context) {
		this.context = context;
		sp = context.getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME, 0);
	}
	
	/**
	 * Stores the fields of a token response in preferences and returns null when the response
	 * carries no errcode. An Info is returned only when errcode is non-empty, with errcode as its
	 * status and errmsg as its admin message.
	 */
	public Info parseWeiXinToken(String result) {
		Info info = null;
		String errcode = "";
		String errmsg = "";
		
		SharedPreferences.Editor editor = sp.edit();
		try {
			// A malformed string throws here before anything is committed, leaves errcode empty,
			// and so also ends with a null return.
			JSONObject obj = new JSONObject(result);
			if (obj == null) return null;
			
			// optString yields "" for absent keys and optInt yields 0, so on an error response the
			// fields below are stored as empty strings and expires_in as "0", replacing any
			// earlier values.
			String access_token = obj.optString("access_token");
			int expires_in = obj.optInt("expires_in");
			String refresh_token = obj.optString("refresh_token");
			String openid = obj.optString("openid");
			obj.optString("scope");
			String unionid = obj.optString("unionid");
			errcode = obj.optString("errcode");
			errmsg = obj.optString("errmsg");
			
			// Preference keys carry a _weixin suffix; the openid is saved under uid_weixin and the
			// refresh token and unionid under their own keys.
			editor.putString("uid_weixin", openid);
			editor.putString("access_token_weixin", access_token);
			editor.putString("expires_in_weixin", expires_in + "");
			editor.putString("key_refreshtoken_weixin", refresh_token);
			editor.putString("key_unionid_weixin", unionid);
			
			// commit() writes synchronously, so the values are on disk before the error check
			// below runs.
			editor.commit();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// The errcode test runs after the preference writes, so even an error response has already
		// overwritten the stored token fields.
		if(!"".equals(errcode) && errcode != null) {
			info = new Info();
			info.setStatus(errcode);
			info.setMsgAdminInfo(errmsg);
		}
		return info;
	}
	
	/**
	 * Stores the nickname and head image URL of a user-info response in preferences; the return
	 * rules match parseWeiXinToken, with null meaning no errcode was present.
	 */
	public Info parseWeiXinUserInfo(String result) {
		Info info = null;
		String errcode = "";
		String errmsg = "";
		
		SharedPreferences.Editor editor = sp.edit();
		try {
			JSONObject obj = new JSONObject(result);
			if (obj == null) return null;
			
			// Only nickname and headimgurl are kept; the other keys are read without being stored.
			String nickname = obj.optString("nickname");
			String headimgurl = obj.optString("headimgurl");
			obj.optString("openid");
			obj.optString("sex");
			obj.optString("province");
			obj.optString("city");
			obj.optString("country");
			obj.optString("unionid");
			errcode = obj.optString("errcode");
			errmsg = obj.optString("errmsg");
			
			// Saved as screen_name_weixin and profile_url_weixin, overwriting earlier values even
			// when the response is an error and these come back as empty strings.
			editor.putString("screen_name_weixin", nickname);
			editor.putString("profile_url_weixin", headimgurl);
			editor.commit();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		if(!"".equals(errcode) && errcode != null) {
			info = new Info();
			info.setStatus(errcode);
			info.setMsgAdminInfo(errmsg);
		}
		return info;
	}
	
	/**
	 * 贵金属信息
	 * @param str
	 */
	public Info parseGold(String str) {
		// Returns an Info with status "1" whose list holds one Info per entry of gold.list; each
		// entry is a JSON array whose index 1 fills the g_ fields and index 0 fills the p_ fields.
		// Returns null for empty input, a missing gold object or an empty list, and an Info with
		// status "-2" when the JSON is malformed or an entry is not an array.
		Info info = null;
		if("".equals(str) || str == null)return info;
		try {
			JSONObject json = new JSONObject(str);
			
			JSONObject gold = json.optJSONObject("gold");
			if (gold == null) return null;
			gold.optString("updatetime");
			JSONArray array_ = gold.optJSONArray("list");
			if (array_ == null || array_.length() == 0) return null;
			
			// The pattern "0" formats with no decimals and rounds half-even, so "312.46" becomes
			// 312, "312.5" becomes 312 and "313.5" becomes 314.
			DecimalFormat df=new DecimalFormat("0");
			
			List<Info> listInfo = new ArrayList<Info>();
			// getJSONArray throws when an entry is not an array, which ends the whole parse with
			// status "-2" rather than skipping that entry.
			for (int i = 0; i < array_.length(); i++) {
				JSONArray array2 = array_.getJSONArray(i);
				
				String g_datetime, g_type, g_op, g_op_hk, g_op_rmbStr, g_ip, g_ip_hk, g_ip_rmbStr;
				// These locals are reset for each entry, but the setters run only inside the null
				// checks below, so an entry missing one side leaves that side's Info fields at
				// their defaults.
				g_datetime = g_type = g_op = g_op_hk = g_op_rmbStr = g_ip = g_ip_hk = g_ip_rmbStr = "";
				
				String p_datetime, p_type, p_op, p_op_hk, p_op_rmbStr, p_ip, p_ip_hk, p_ip_rmbStr;
				p_datetime = p_type = p_op = p_op_hk = p_op_rmbStr = p_ip = p_ip_hk = p_ip_rmbStr = "";
				
				double g_op_rmbDou = 0;
				double g_ip_rmbDou = 0;
				
				double p_op_rmbDou = 0;
				double p_ip_rmbDou = 0;
				
				int g_op_rmb, g_ip_rmb, p_op_rmb, p_ip_rmb;
				g_op_rmb = g_ip_rmb = p_op_rmb = p_ip_rmb = 0;
				
				if (array2 == null) continue;
				Info infoList = new Info();
				
				// The g_ values come from the second element of each pair and the p_ values from
				// the first.
				JSONObject gold_ = array2.optJSONObject(1);
				if(gold_ != null) {
					g_datetime = gold_.optString("datetime");
					g_type = gold_.optString("type");
					g_op = gold_.optString("out_price");
					g_op_hk = gold_.optString("out_price_hk");
					g_op_rmbStr = gold_.optString("out_price_rmb");
					g_ip = gold_.optString("in_price");
					g_ip_hk = gold_.optString("in_price_hk");
					g_ip_rmbStr = gold_.optString("in_price_rmb");
					
					if (!"".equals(g_datetime) && g_datetime != null) {
						// The raw datetime string is replaced with PlUtil.getTimestamp's result
						// before it is stored.
						g_datetime = PlUtil.getTimestamp(g_datetime);
					}
					if (!"".equals(g_op_rmbStr) && g_op_rmbStr != null) {
						// A non-numeric rmb string makes Double.valueOf throw
						// NumberFormatException, which the catch below does not handle, because it
						// only catches JSONException.
						g_op_rmbDou = Double.valueOf(g_op_rmbStr);
						g_op_rmb = Integer.parseInt(df.format(g_op_rmbDou));
					}
					if (!"".equals(g_ip_rmbStr) && g_ip_rmbStr != null) {
						g_ip_rmbDou = Double.valueOf(g_ip_rmbStr);
						g_ip_rmb = Integer.parseInt(df.format(g_ip_rmbDou));
					}
					
					infoList.setG_datetime(g_datetime);
					infoList.setG_type(g_type);
					
					infoList.setG_op(g_op);
					infoList.setG_op_hk(g_op_hk);
					infoList.setG_op_rmb(g_op_rmb);
					
					infoList.setG_ip(g_ip);
					infoList.setG_ip_hk(g_ip_hk);
					infoList.setG_ip_rmb(g_ip_rmb);
				}
				
				JSONObject platina_ = array2.optJSONObject(0);
				if (platina_ != null) {
					p_datetime = platina_.optString("datetime");
					p_type = platina_.optString("type");
					p_op = platina_.optString("out_price");
					p_op_hk = platina_.optString("out_price_hk");
					p_op_rmbStr = platina_.optString("out_price_rmb");
					p_ip = platina_.optString("in_price");
					p_ip_hk = platina_.optString("in_price_hk");
					p_ip_rmbStr = platina_.optString("in_price_rmb");
					
					if (!"".equals(p_datetime) && p_datetime != null) {
						p_datetime = PlUtil.getTimestamp(p_datetime);
					}
					if (!"".equals(p_op_rmbStr) && p_op_rmbStr != null) {
						p_op_rmbDou = Double.valueOf(p_op_rmbStr);
						p_op_rmb = Integer.parseInt(df.format(p_op_rmbDou));
					}
					if (!"".equals(p_ip_rmbStr) && p_ip_rmbStr != null) {
						p_ip_rmbDou = Double.valueOf(p_ip_rmbStr);
						p_ip_rmb = Integer.parseInt(df.format(p_ip_rmbDou));
					}
					
					infoList.setP_datetime(p_datetime);
					infoList.setP_type(p_type);
					
					infoList.setP_op(p_op);
					infoList.setP_op_hk(p_op_hk);
					infoList.setP_op_rmb(p_op_rmb);
					
					infoList.setP_ip(p_ip);
					infoList.setP_ip_hk(p_ip_hk);
					infoList.setP_ip_rmb(p_ip_rmb);
				}
				// Each entry is added even if both sides were absent, so the output list always
				// has one Info per inner array.
				listInfo.add(infoList);
			}
			info = new Info();
			info.setListInfo(listInfo);
			info.setStatus("1");
		} catch (JSONException e) {
			e.printStackTrace();
			info = new Info();
			info.setStatus("-2");
		}
		return info;
	}
	
	/**
	 * 合作城市和目的地城市可选的搜索条件
	 * @param result
	 */
	public Info parsePartnerDestination(String result){
		// With status "0" the msg string becomes the admin message. Any other status reads
		// msg.newlist: code 1 with the id and cityname list, or code 0 with a null list when
		// newlist is empty. Any exception, such as a missing key under getString, sets code -1
		// after whatever status was already stored.
		Info info = new Info();
		List<Info> list = new ArrayList<Info>();
		try {
			JSONObject obj = new JSONObject(result);
			String status = obj.getString("status");
			info.setStatus(status);
			if("0".equals(status)){
				String msg = obj.getString("msg");
				info.setMsgAdminInfo(msg);
			}else {
				// Every read in this branch uses get, so a missing newlist or a missing id or
				// cityname in any entry aborts with code -1, and no list is attached.
				JSONObject obj_ = obj.getJSONObject("msg");
				JSONArray obj_array = obj_.getJSONArray("newlist");
				if(obj_array != null && obj_array.length() > 0){
					for (int i = 0; i < obj_array.length(); i++) {
						JSONObject obj_each = obj_array.getJSONObject(i);
						Info infoCity = new Info();
						infoCity.setPartner_filter_seid(obj_each.getString("id"));
						infoCity.setPartner_filter_city(obj_each.getString("cityname"));
						list.add(infoCity);
					}
					info.setCode(1);
					info.setListInfo(list);
				}else{
					info.setCode(0);
					info.setListInfo(null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			info.setCode(-1);
		}
		return info;
	}
	
	public Info parseRateData(String result, ArticleHtmlUtil mDetailUtil){
		// Reads rate.dateline and the rate.ratelist array into a list of currency entries. It
		// returns null when the rate object is absent or ratelist is empty. A missing ratelist key
		// makes getJSONArray throw instead, and the empty catch then returns infoList with neither
		// list nor dateline set.
		Info infoList = new Info();
		infoData = new ArrayList<Info>();	
		try{
			obj = new JSONObject(result);
			if(obj == null)return null;
			obj_ = obj.optJSONObject("rate");
			if(obj_ == null)return null;
			// formatTimestamp on the helper turns the dateline into display text before it is
			// stored on the outer Info.
			String refresh_time = obj_.optString("dateline");
			refresh_time = mDetailUtil.formatTimestamp(refresh_time);
			array_ = obj_.getJSONArray("ratelist");
			if(array_ == null || array_.length() == 0)return null;
			
			for (int i = 0; i < array_.length(); i++) {
				obj_sub = array_.getJSONObject(i);
				
				String codename = obj_sub.optString("codename");
				String code = obj_sub.optString("code");
				String ratetid = obj_sub.optString("ratetid");
				String rate = obj_sub.optString("rate");
				String cid = obj_sub.optString("cid");
				// A cid that is empty stays "", which sets this apart from parseRateData1, where
				// an empty cid becomes "0".
				cid = (cid ==null || "".equals(cid))?"":cid;
				
				info = new Info();
				info.setCodeEn(code);
				info.setCodename(codename);
				info.setRate(rate);
				info.setRatetid(ratetid);
				info.setRatecid(cid);
				infoData.add(info);
				info = null;
			}
			// The list and dateline are attached only after every entry parsed, so an exception
			// mid-loop returns an Info with neither.
			infoList.setListInfo(infoData);
			infoList.setDateline(refresh_time);
		}catch (Exception e) {
		}
		return infoList;
	}
	
	public Info parseRateData1(String result, ArticleHtmlUtil mDetailUtil){
		// Same as parseRateData but reads the showlist array instead of ratelist, and maps an
		// empty cid to "0".
		Info infoList = new Info();
		infoData = new ArrayList<Info>();	
		try{
			obj = new JSONObject(result);
			if(obj == null)return null;
			obj_ = obj.optJSONObject("rate");
			if(obj_ == null)return null;
			String refresh_time = obj_.optString("dateline");
			refresh_time = mDetailUtil.formatTimestamp(refresh_time);
			array_ = obj_.getJSONArray("showlist");
			if(array_ == null || array_.length() == 0)return null;
			
			for (int i = 0; i < array_.length(); i++) {
				obj_sub = array_.getJSONObject(i);
				
				String codename = obj_sub.optString("codename");
				String code = obj_sub.optString("code");
				String ratetid = obj_sub.optString("ratetid");
				String rate = obj_sub.optString("rate");
				String cid = obj_sub.optString("cid");
				// An empty or missing cid is stored as "0" in this variant.
				cid = (cid ==null || "".equals(cid))?"0":cid;
				
				info = new Info();
				
				info.setRatecid(cid);
				info.setCodeEn(code);
				info.setCodename(codename);
				info.setRate(rate);
				info.setRatetid(ratetid);
				infoData.add(info);
				info = null;
			}
			infoList.setListInfo(infoData);
			infoList.setDateline(refresh_time);
		}catch (Exception e) {
		}
		return infoList;
	}
	
	public String parseRateForCountryPic(String result, String inFid){
		// Scans rate.ratelist and returns the code of the last entry whose cid equals inFid;
		// because the loop never breaks, a later match replaces an earlier one. Any failure,
		// including a missing rate object or a null inFid, is swallowed and leaves the default
		// "cny".
		String picName = "cny";
		try{
			obj = new JSONObject(result);
			if(obj == null)return picName;
			obj_ = obj.optJSONObject("rate");
			array_ = obj_.getJSONArray("ratelist");
			if(array_ == null || array_.length() == 0)return picName;
			
			for (int i = 0; i < array_.length(); i++) {
				obj_sub = array_.getJSONObject(i);
				
				String cid = obj_sub.optString("cid");
				String code = obj_sub.optString("code");
				
				if(inFid.equals(cid)){
					picName = code;
				}
			}
		}catch (Exception e) {
		}
		return picName;
	}
	
	public List<Info> parseWeatherData(String result, ArticleHtmlUtil mDetailUtil){
		// Returns one Info per weather.citylist entry, carrying name, code, the shared dateline,
		// humidity, the history months and the five-day forecast. It returns null when weather is
		// absent or citylist is empty. Any other failure, such as a city without now, wind,
		// atmosphere, astronomy or day5, is swallowed and returns the cities finished so far, or
		// an empty list.
		List<Info> listAll = null;
		String dateTime, code, name, citydcp;
		// citydcp is declared outside the loop and reset for each city, so a city without a
		// history block gets an empty description.
		dateTime = code = name = citydcp = "";
		List<Info> historyList;
		try{
			// Created before parsing starts, so a malformed string or a missing citylist key ends
			// in the catch and returns this empty list rather than null.
			listAll = new ArrayList<Info>();
			
			obj = new JSONObject(result);
			if(obj == null) return null;
			
			obj_ = obj.optJSONObject("weather");
			if(obj_ == null)return null;
			
			dateTime = obj_.optString("dateline");
			array_ = obj_.getJSONArray("citylist");
			if(array_ == null || array_.length() == 0)return null;
			
			for(int i = 0; i < array_.length(); i ++ ){
				Info infoAll = new Info();
				citydcp = "";
				
				obj_sub = array_.getJSONObject(i);
				
				code = obj_sub.optString("code");
				obj_sub.optString("localtime");
				name = obj_sub.optString("name");
				
				// The history block is optional; when it is absent no month list is set on the
				// city, but the description still takes the value reset above.
				obj_sub_ = obj_sub.optJSONObject("history");
				if(obj_sub_ != null){
					obj_sub_.optString("codeid");
					obj_sub_.optString("year");
					citydcp = obj_sub_.optString("citydcp");
					// Inside a present history block the temp array is required, and without it
					// getJSONArray throws and ends the whole parse.
					JSONArray array2 = obj_sub_.getJSONArray("temp");
					
					historyList = new ArrayList<Info>();
					for (int j = 0; j < array2.length(); j++) {
						info = new Info();
						JSONObject jsobj = array2.getJSONObject(j);
						// The month text is read from the key "mouth" as the server sends it.
						String month = jsobj.optString("mouth");
						String temptange = jsobj.optString("temptange");
						String tempdcp = jsobj.optString("tempdcp");
						
						info.setTempdcp(tempdcp);
						info.setTemptange(temptange);
						info.setMonth(month);
						historyList.add(info);
						info = null;
					}
					infoAll.setListPost(historyList);
				}
				infoAll.setCitydcp(citydcp);
				// Every city gets the same dateline, taken once from weather.dateline.
				infoAll.setDateline(dateTime);
				infoAll.setName(name);
				infoAll.setCodename(code);
				
				JSONObject objNow = obj_sub.optJSONObject("now");
				
				// objNow, wind, atmosphere and astronomy are not null-checked, so a city lacking
				// any of them throws a NullPointerException that the broad catch turns into an
				// early return of the partial list.
				JSONObject wind = objNow.optJSONObject("wind");
				wind.optString("chill");
				wind.optString("direction");
				wind.optString("speed");
				
				JSONObject atmosphere = objNow.optJSONObject("atmosphere");
				String humidity = atmosphere.optString("humidity");
				atmosphere.optString("visibility");
				atmosphere.optString("pressure");
				
				infoAll.setHumidity(humidity);
				
				JSONObject astronomy = objNow.optJSONObject("astronomy");
				astronomy.optString("sunrise");
				astronomy.optString("sunset");
				
				// day5 is required; each of its entries becomes an Info with week, min, max,
				// weather text, code and the raw date.
				JSONArray day5 = obj_sub.getJSONArray("day5");
				List<Info> fiveList = new ArrayList<Info>();
				for (int k = 0; k < day5.length(); k++) {
					info = new Info();
					JSONObject eachday = day5.getJSONObject(k);
					
					String week = eachday.optString("week");
					String date = eachday.optString("date");
					String min = eachday.optString("min");
					String max = eachday.optString("max");
					String weather = eachday.optString("weather");
					String codeeach = eachday.optString("code");
					
					info.setWeek(week);
					info.setMin(min);
					info.setMax(max);
					info.setWeather(weather);
					info.setCode_num(codeeach);
					info.setDateOld(date);
					fiveList.add(info);
					info = null;
				}
				infoAll.setListInfo(fiveList);
				listAll.add(infoAll);
			}
		}catch (Exception e) {
		}
		return listAll;
	}
	
	public Info parseNavbarMetro(String result) {
		// Reads msg.threads into a list of items with id, title, url, filesize, image URL and tid,
		// and sets code 1. Every read uses get, so any missing key, or an id that is not an
		// integer, sets code -1 and leaves the list unset.
		Info info = new Info();
		List<Info> list = new ArrayList<Info>();
		try {
			JSONObject obj = new JSONObject(result);
			String status = obj.getString("status");
			info.setStatus(status);
			
			JSONArray array = obj.getJSONObject("msg").getJSONArray("threads");
			// getJSONArray never returns null, so this early return only fires for an empty
			// threads array, leaving status set and code untouched.
			if(array == null || array.length() == 0) return info;
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj_ = array.getJSONObject(i);
				Info info1 = new Info();
				info1.setId(Integer.valueOf(obj_.getString("id")));
				info1.setTitle(obj_.getString("title"));
				info1.setUrl(obj_.getString("url"));
				info1.setFilesize(obj_.getString("filesize"));
				info1.setImageurl(obj_.getString("attachurl"));
				info1.setTid(obj_.getString("tid"));
				list.add(info1);
			}
			info.setCode(1);
			info.setListInfo(list);
		} catch (Exception e) {
			info.setCode(-1);
			e.printStackTrace();
		}
		return info;
	}
	
	public Info parseInterpretBaiDu(String str) {
		// Returns null for empty input. An error response, marked by a non-empty error_code or
		// error_msg, stores error_code as status, which may be empty, and error_msg as the
		// message. Otherwise the dst text of each trans_result entry is joined with no separator
		// and run through HomepageUtil.getHtmlChange; status is "1" and malformed JSON gives "-2".
		Info info = null;
		if("".equals(str) || str == null)return info;
		String content = "";
		info = new Info();
		try {
			JSONObject obj = new JSONObject(str);
			
			String error_code = obj.optString("error_code");
			String error_msg = obj.optString("error_msg");
			if((error_code != null && !"".equals(error_code)) || (!("".equals(error_msg)) && error_msg != null)){
				info.setStatus(error_code);
				info.setMsgAdminInfo(error_msg);
			}else {
				obj.optString("from");
				obj.optString("to");
				
				JSONArray trans_result = obj.optJSONArray("trans_result");
				if(trans_result == null || trans_result.length() == 0){
					content = "";
				}else {
					for (int i = 0; i < trans_result.length(); i++) {
						JSONObject obj_sub = trans_result.getJSONObject(i);
						
						String dst_ = obj_sub.optString("dst");
						
						// Pieces are joined without spaces, so [{"dst":"Hello"},{"dst":" world"}]
						// yields "Hello world" only because the second piece carries its own
						// space.
						content += dst_;
					}
				}
				
				if(!("".equals(content)) && content != null){
					content = new HomepageUtil(context).getHtmlChange(content);
				}
				
				info.setContent(content);
				info.setStatus("1");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			info.setStatus("-2");
		}
		return info;
	}
	
	public Info parseInterpretGoogle(String str) {
		// An error object gives status "0" with message "code:message", for example "400:Bad
		// Request". Otherwise the translatedText of every data.translations entry is joined and
		// HTML-changed, and status "1" is set. A missing data object or an empty translations
		// array returns null rather than the Info, and malformed JSON gives status "-2".
		Info info = null;
		if("".equals(str) || str == null)return info;
		String content = "";
		info = new Info();
		try {
			JSONObject obj = new JSONObject(str);
			if(obj == null) return info;
			JSONObject objData = obj.optJSONObject("data");
			JSONObject objError = obj.optJSONObject("error");
			if(objError != null){
				String error_code = objError.optString("code");
				String error_msg = objError.optString("message");
				
				info.setStatus("0");
				info.setMsgAdminInfo(error_code + ":" + error_msg);
			}else {
				// These returns discard the Info built above, so callers see null here but an Info
				// on every other path after non-empty input.
				if(objData == null) return null;
				JSONArray array = objData.optJSONArray("translations");
				if(array == null || array.length() == 0)return null;
				for (int i = 0; i < array.length(); i++) {
					JSONObject objSub = array.getJSONObject(i);
					String translatedText = objSub.optString("translatedText");
					content += translatedText;
				}
				if(!("".equals(content)) && content != null){
					content = new HomepageUtil(context).getHtmlChange(content);
				}
				
				info.setStatus("1");
				info.setContent(content);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			info.setStatus("-2");
		}
		return info;
	}
	
	public Info parseRaiders(String jsonString) {
		// Returns an Info with status "1" and the list of msg.posts only when status is 1 and
		// posts is non-empty; every other valid response returns null, and malformed JSON returns
		// status "-2".
		Info raiders = null;
		if ("".equals(jsonString) || jsonString == null) {
			return raiders;
		}
		try {
			JSONObject obj = new JSONObject(jsonString);
			// optInt turns a missing or non-numeric status into 0, so only a numeric 1 takes the
			// success path.
			String status = obj.optInt("status") + "";
			if ("1".equals(status)) {
				JSONObject obj_ = obj.optJSONObject("msg");
				if (obj_ != null) {
					JSONArray array_ = obj_.optJSONArray("posts");
					if (array_ != null) {
						int count_ = array_.length();
						if (count_ != 0) {
							ArrayList<Info> listInfo = new ArrayList<Info>();
							for (int i = 0; i < count_; i++) {
								JSONObject post = array_.getJSONObject(i);
								String title_ = post.optString("title");
								String key_ = post.optString("key");
								String imgurl = post.optString("imgurl");
								String desc_ = post.optString("desc");
								Info infoRaiders = new Info();
								infoRaiders.setTitle(title_);
								// The post key is stored as the id string and imgurl as the url.
								infoRaiders.setIdString(key_);
								infoRaiders.setUrl(imgurl);
								infoRaiders.setDescription(desc_);
								listInfo.add(infoRaiders);
							}
							raiders = new Info();
							raiders.setStatus(status);
							raiders.setListInfo(listInfo);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			raiders = new Info();
			raiders.setStatus("-2");
		}
		return raiders;
	}
	
	public Info parseRaidersDetail2(String jsonString) {
		// Maps each msg.threads entry into the Region_ fields of a new Info and returns them with
		// status "1". Null is returned for empty input, for a status other than 1, or when threads
		// is missing or empty, and malformed JSON gives status "-1".
		Info raiders = null;
		if ("".equals(jsonString) || jsonString == null) {
			return null;
		}
		try {
			JSONObject obj = new JSONObject(jsonString);
			String status = obj.optInt("status") + "";
			if ("1".equals(status)) {
				JSONObject obj_ = obj.optJSONObject("msg");
				if (obj_ != null) {
					int count_all = obj_.optInt("count");
					JSONArray array_ = obj_.optJSONArray("threads");
					if (array_ != null) {
						int count_ = array_.length();
						if (count_ != 0) {
							List<Info> listInfo = new ArrayList<Info>();
							for (int i = 0; i < count_; i++) {
								JSONObject post = array_.getJSONObject(i);
								String tid = post.optString("tid");
								String dztid = post.optString("dztid");
								String type = post.optString("type");
								String uid = post.optString("uid");
								String userip = post.optString("userip");
								String imgurl = post.optString("imgapp");
								String from = post.optString("from");
								String ctime = post.optString("ctime");
								String lasttime = post.optString("lasttime");
								String lastuid = post.optString("lastuid");
								String content = post.optString("content");
								String title = post.optString("title");
								String url = post.optString("url");
								String digestimg = post.optString("digestimg");
								String newdigestimg = post.optString("newdigestimg");
								String status2 = post.optString("status");
								String essence = post.optString("essence");
								String view = post.optString("view");
								String zan = post.optString("zan");
								String lastviewtime= post.optString("lastviewtime");
								String lastviewuid = post.optString("lastviewuid");
								String lastzantime = post.optString("lastzantime");
								String lastzanuid = post.optString("lastzanuid");
								String attachment = post.optString("attachment");
								String old = post.optString("old");
								String count_reply = post.optString("count_reply");
								String destination = post.optString("destination");
								String views_web = post.optString("views_web");
								String views_ios = post.optString("views_ios");
								String views_android = post.optString("views_android");
								String fave = post.optString("fave");
								if(destination==null){
									destination = "";
								}
								Info infoRaiders = new Info();
								infoRaiders.setRegion_tid(tid);
								infoRaiders.setRegion_dztid(dztid);
								// The region image comes from digestimg; newdigestimg is kept
								// separately below.
								infoRaiders.setRegion_imgurl(digestimg);
								infoRaiders.setRegion_from(from);
								infoRaiders.setRegion_uid(uid);
								infoRaiders.setRegion_userip(userip);
								infoRaiders.setRegion_ctime(ctime);
								infoRaiders.setRegion_lasttime(lasttime);
								infoRaiders.setRegion_lastuid(lastuid);
								infoRaiders.setRegion_subject(content);
								infoRaiders.setRegion_newsubject(title);
								infoRaiders.setRegion_status(status2);
								infoRaiders.setRegion_essence(essence);
								infoRaiders.setRegion_view(view);
								infoRaiders.setRegion_zan(zan);
								infoRaiders.setRegion_lastviewtime(lastviewtime);
								infoRaiders.setRegion_lastviewuid(lastviewuid);
								infoRaiders.setRegion_lastzantime(lastzantime);
								infoRaiders.setRegion_lastzanuid(lastzanuid);
								infoRaiders.setRegion_attachment(attachment);
								infoRaiders.setRegion_old(old);
								infoRaiders.setRegion_count_reply(count_reply);
								infoRaiders.setRegion_destination(destination);
								infoRaiders.setRegion_views_android(views_android);
								infoRaiders.setRegion_views_ios(views_ios);
								infoRaiders.setRegion_views_web(views_web);
								infoRaiders.setRegion_fave(fave);
								
								infoRaiders.setDigestimg(digestimg);
								infoRaiders.setNewdigestimg(newdigestimg);
								listInfo.add(infoRaiders);
							}
							raiders = new Info();
							raiders.setListInfo(listInfo);
							raiders.setStatus("1");
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			raiders = new Info();
			raiders.setStatus("-1");
		}
		return raiders;
	}
	
	public Info parseRaidersDetailLoadmore(String jsonString, ArrayList<Info> listTem) {
		// Appends one Info per msg.threads entry to the caller's listTem instead of returning a
		// list. The returned status "1" only says that at least one item was appended; null means
		// nothing was added, and malformed JSON gives status "-1". listTem must be non-null when
		// threads is non-empty, since a NullPointerException there is not caught.
		Info raiders = null;
		if ("".equals(jsonString) || jsonString == null) {
			return null;
		}
		try {
			JSONObject obj = new JSONObject(jsonString);
			String status = obj.optInt("status") + "";
			if ("1".equals(status)) {
				JSONObject obj_ = obj.optJSONObject("msg");
				if (obj_ != null) {
					JSONArray array_ = obj_.optJSONArray("threads");
					if (array_ != null) {
						int count_ = array_.length();
						if (count_ != 0) {
							for (int i = 0; i < count_; i++) {
								JSONObject post = array_.getJSONObject(i);
								String tid_ = post.optString("tid");
								String fid_ = post.optString("fid");
								String typeid_ = post.optString("typeid");
								String author_ = post.optString("author");
								String digest_ = post.optString("digest");
								String displayorder_ = post.optString("displayorder");
								String authorid_ = post.optString("authorid");
								String subject_ = post.optString("subject");
								String dateline_ = post.optString("dateline");
								String lastpost_ = post.optString("lastpost");
								String lastposter_ = post.optString("lastposter");
								String views_ = post.optString("views");
								String replies_ = post.optString("replies");
								String recommend_add_ = post.optString("recommend_add");
								String favtimes_ = post.optString("favtimes");
								String digestimg_ = post.optString("digestimg");
								String newsubject = post.optString("newsubject");
								String newdigestimg = post.optString("newdigestimg");
								String lastupdate = post.optString("lastupdate");
								// A new HomepageUtil is built for each conversion, so each thread
								// constructs two helpers.
								subject_ = new HomepageUtil(context).getHtmlChange(subject_);
								newsubject = new HomepageUtil(context).getHtmlChange(newsubject);
								if(newsubject==null){
									newsubject = "";
								}
								if(newdigestimg==null){
									newdigestimg = "";
								}
								if(lastupdate==null){
									lastupdate = "";
								}
								
								Info infoRaiders = new Info();
								infoRaiders.setNewsubject(newsubject);
								infoRaiders.setNewdigestimg(newdigestimg);
								infoRaiders.setLastupdate(lastupdate);
								infoRaiders.setAuthor(author_);
								infoRaiders.setSubject(subject_);
								infoRaiders.setAuthorid(authorid_);
								infoRaiders.setTid(tid_);
								infoRaiders.setFid(fid_);
								infoRaiders.setTypeid(typeid_);
								infoRaiders.setDigest(digest_);
								infoRaiders.setDisplayorder(displayorder_);
								infoRaiders.setDateline(dateline_);
								infoRaiders.setViews(views_);
								infoRaiders.setReplies(replies_);
								infoRaiders.setRecommend_add(recommend_add_);
								infoRaiders.setFavtimes(favtimes_);
								infoRaiders.setLastpost(lastpost_);
								infoRaiders.setLastposter(lastposter_);
								infoRaiders.setDigestimg(digestimg_);
								// Items are appended in server order after whatever the caller's
								// list already holds.
								listTem.add(infoRaiders);
							}
							raiders = new Info();
							raiders.setStatus("1");
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			raiders = new Info();
			raiders.setStatus("-1");
		}
		return raiders;
	}
	
	public Info parseRaidersDetailLoadmore2(String jsonString, ArrayList<Info> listTem) {
		// Same Region_ field mapping as parseRaidersDetail2, but items are appended to the
		// caller's listTem, and the returned Info carries only status "1"; null and "-1" follow
		// the same rules as the other variants.
		Info raiders = null;
		if ("".equals(jsonString) || jsonString == null) {
			return null;
		}
		try {
			JSONObject obj = new JSONObject(jsonString);
			String status = obj.optInt("status") + "";
			if ("1".equals(status)) {
				JSONObject obj_ = obj.optJSONObject("msg");
				if (obj_ != null) {
					int count_all = obj_.optInt("count");
					JSONArray array_ = obj_.optJSONArray("threads");
					if (array_ != null) {
						int count_ = array_.length();
						if (count_ != 0) {
							List<Info> listInfo = new ArrayList<Info>();
							for (int i = 0; i < count_; i++) {
								JSONObject post = array_.getJSONObject(i);
								String tid = post.optString("tid");
								String dztid = post.optString("dztid");
								String type = post.optString("type");
								String uid = post.optString("uid");
								String userip = post.optString("userip");
								String imgurl = post.optString("imgurl");
								String from = post.optString("from");
								String ctime = post.optString("ctime");
								String lasttime = post.optString("lasttime");
								String lastuid = post.optString("lastuid");
								String content = post.optString("content");
								String title = post.optString("title");
								String url = post.optString("url");
								String digestimg = post.optString("digestimg");
								String newdigestimg = post.optString("newdigestimg");
								String status2 = post.optString("status");
								String essence = post.optString("essence");
								String view = post.optString("view");
								String zan = post.optString("zan");
								String lastviewtime= post.optString("lastviewtime");
								String lastviewuid = post.optString("lastviewuid");
								String lastzantime = post.optString("lastzantime");
								String lastzanuid = post.optString("lastzanuid");
								String attachment = post.optString("attachment");
								String old = post.optString("old");
								String count_reply = post.optString("count_reply");
								String destination = post.optString("destination");
								String views_web = post.optString("views_web");
								String views_ios = post.optString("views_ios");
								String views_android = post.optString("views_android");
								String fave = post.optString("fave");
								if(destination==null){
									destination = "";
								}
								Info infoRaiders = new Info();
								infoRaiders.setRegion_tid(tid);
								infoRaiders.setRegion_dztid(dztid);
								infoRaiders.setRegion_imgurl(digestimg);
								infoRaiders.setRegion_from(from);
								infoRaiders.setRegion_uid(uid);
								infoRaiders.setRegion_userip(userip);
								infoRaiders.setRegion_ctime(ctime);
								infoRaiders.setRegion_lasttime(lasttime);
								infoRaiders.setRegion_lastuid(lastuid);
								infoRaiders.setRegion_subject(content);
								infoRaiders.setRegion_newsubject(title);
								infoRaiders.setRegion_status(status2);
								infoRaiders.setRegion_essence(essence);
								infoRaiders.setRegion_view(view);
								infoRaiders.setRegion_zan(zan);
								infoRaiders.setRegion_lastviewtime(lastviewtime);
								infoRaiders.setRegion_lastviewuid(lastviewuid);
								infoRaiders.setRegion_lastzantime(lastzantime);
								infoRaiders.setRegion_lastzanuid(lastzanuid);
								infoRaiders.setRegion_attachment(attachment);
								infoRaiders.setRegion_old(old);
								infoRaiders.setRegion_count_reply(count_reply);
								infoRaiders.setRegion_destination(destination);
								infoRaiders.setRegion_views_android(views_android);
								infoRaiders.setRegion_views_ios(views_ios);
								infoRaiders.setRegion_views_web(views_web);
								infoRaiders.setRegion_fave(fave);
								
								infoRaiders.setDigestimg(digestimg);
								infoRaiders.setNewdigestimg(newdigestimg);
								// listTem receives the items; the local listInfo above is not
								// filled.
								listTem.add(infoRaiders);
							}
							raiders = new Info();
							raiders.setStatus("1");
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			raiders = new Info();
			raiders.setStatus("-1");
		}
		return raiders;
	}
	
	public Info parseEidtDetailThread(String jsonString) {
		// The Info is created before parsing so the catch can mark it with status "-5". The server
		// status is always copied, and the postinfo fields are filled only when the status is "1"
		// and postinfo exists.
		Info editInfo = null;
		if ("".equals(jsonString) || jsonString == null) {
			return editInfo;
		}
		try {
			editInfo = new Info();
			JSONObject obj = new JSONObject(jsonString);
			String status_ = obj.optString("status");
			if("1".equals(status_)){
				JSONObject obj1 = obj.optJSONObject("postinfo");
				if(obj1!=null){
					String fid_ = obj1.optString("fid");
					String tid_ = obj1.optString("tid");
					String subject_ = obj1.optString("subject");
					String pid_ = obj1.optString("pid");
					String message_ = obj1.optString("message");
					String typeId_ = obj1.optString("typeid");
					String typeName_ = obj1.optString("typename");
					editInfo.setFid(fid_);
					editInfo.setTid(tid_);
					editInfo.setSubject(subject_);
					editInfo.setPid(pid_);
					editInfo.setMessage(message_);
					editInfo.setIssueType(typeId_);
					editInfo.setIssueTypeName(typeName_);
				}
			}
			editInfo.setStatus(status_);
		} catch (JSONException e) {
			e.printStackTrace();
			editInfo.setStatus("-5");
		}
		return editInfo;
	}
	
	// Place list: "全部地区" first, then each breadbar entry with its posts as children
	public Info parseCoordMainPlace(String result,String colid){
		 // With status "0" the msg text is stored and the method returns before any list is
		 // attached. Otherwise the list starts with an entry carrying the given colid, followed by
		 // one entry per msg.breadbar item. Each item's child list begins with a catch-all entry
		 // that reuses the item's own colid, then its posts. An exception sets code -1, but the
		 // entries already built are still attached below.
		 Info info=new Info();
		 List<Info> parent_list=new ArrayList<Info>();
         try {
             JSONObject jsonObj = new JSONObject(result);
             
             info.setStatus(jsonObj.getString("status"));
             
             if ("0".equals(info.getStatus())) {
                 info.setMsgAdminInfo(jsonObj.getString("msg"));
                 return info;
             }
             Info parent_child_first=new Info();
             parent_child_first.setCoord_title("全部地区");
             parent_child_first.setCoord_colid(colid);
             parent_list.add(parent_child_first);

                 // getJSONArray throws for a missing breadbar, so the null check below never
                 // decides anything; the throw goes to the catch with only the first entry in the
                 // list.
                 JSONArray obj_ = jsonObj.getJSONObject("msg").getJSONArray("breadbar");

                 if(obj_!=null){
                	 int size =obj_.length();
                	 for(int i=0;i<size;i++){
                		 JSONObject jsonOb = obj_.getJSONObject(i);
                		 Info parent_child=new Info();
                		 parent_child.setCoord_title(jsonOb.getString("title"));
                		 parent_child.setCoord_colid(jsonOb.getString("colid"));
                		 List<Info> child_list=new ArrayList<Info>();
                		 JSONArray array=jsonOb.optJSONArray("posts");
                		 // posts is optional: when present, the children begin with the catch-all
                		 // entry, and when absent an empty child list is set so callers never see
                		 // null children.
                		 if(array!=null){
                			 Info parent_child_kid=new Info();
                			 parent_child_kid.setCoord_title("全部");
                			 parent_child_kid.setCoord_colid(jsonOb.getString("colid"));
                			 child_list.add(parent_child_kid);
                			 int je=array.length();
                			 for(int j=0;j<je;j++){
                				 JSONObject jb = array.getJSONObject(j);
                				 Info parent_child_kid1=new Info();
                				 parent_child_kid1.setCoord_title(jb.getString("title"));
                				 parent_child_kid1.setCoord_colid(jb.getString("colid"));
                				 child_list.add(parent_child_kid1);
                			 }
                			 parent_child.setListInfo(child_list);
                		 }else{
                			 parent_child.setListInfo(new ArrayList<Info>());
                		 }
                		 parent_list.add(parent_child);
                	 }
                 }
             info.setCode(1);
         } catch (Exception e) {
             info.setCode(-1);
         }
         // Runs after the catch as well, so a failed parse still returns the partial parent list
         // alongside code -1.
         info.setListInfo(parent_list);
       return info;
    }
	
	// Place list: "全部地区" first, then the "diqu" and "dibiao" groups
		public Info parseCoordMainPlace_HK(String result,String colid){
			 // Builds a fixed three-level list: the catch-all entry with the given colid, then a
			 // group with colid "0" whose children come from msg.diqu, then a group with colid "1"
			 // whose children come from msg.dibiao. Children take their colid from each item's id.
			 // Status "0" returns early with the message only; a missing array or key sets code
			 // -1, keeping the groups added so far.
			 Info info=new Info();
			 List<Info> parent_list=new ArrayList<Info>();
	         try {
	             JSONObject jsonObj = new JSONObject(result);
	             
	             info.setStatus(jsonObj.getString("status"));
	             
	             if ("0".equals(info.getStatus())) {
	                 info.setMsgAdminInfo(jsonObj.getString("msg"));
	                 return info;
	             }
	             
	             JSONObject obj_ = jsonObj.getJSONObject("msg");
	             
	             Info parent_child_first=new Info();
	             parent_child_first.setCoord_title("全部地区");
	             parent_child_first.setCoord_colid(colid);
	             parent_list.add(parent_child_first);
	             
	             Info parent_child_second=new Info();
	             parent_child_second.setCoord_title("地区");
	             parent_child_second.setCoord_colid("0");
	             JSONArray array_diqu = obj_.getJSONArray("diqu");
	             List<Info> child_list1=new ArrayList<Info>();
	          	 int je1=array_diqu.length();
	          	 for(int j=0;j<je1;j++){
	          		 JSONObject jb = array_diqu.getJSONObject(j);
	          		 Info parent_child_kid1=new Info();
	          		 parent_child_kid1.setCoord_colid(jb.getString("id"));
	          		 parent_child_kid1.setCoord_title(jb.getString("title"));
	          		 child_list1.add(parent_child_kid1);
	          	 }
	          	 parent_child_second.setListInfo(child_list1);
	          	 parent_list.add(parent_child_second);
	             
	             Info parent_child_third=new Info();
	             parent_child_third.setCoord_title("地标");
	             parent_child_third.setCoord_colid("1");
	             JSONArray array_dibiao = obj_.getJSONArray("dibiao");
	             List<Info> child_list2=new ArrayList<Info>();
	          	 int je2=array_dibiao.length();
	          	 for(int j=0;j<je2;j++){
	          		 JSONObject jb = array_dibiao.getJSONObject(j);
	          		 Info parent_child_kid1=new Info();
	          		 parent_child_kid1.setCoord_colid(jb.getString("id"));
	          		 parent_child_kid1.setCoord_title(jb.getString("title"));
	          		 child_list2.add(parent_child_kid1);
	          	 }
	          	 parent_child_third.setListInfo(child_list2);
	          	 parent_list.add(parent_child_third);
	             
	             
	             info.setCode(1);
	         } catch (Exception e) {
	             info.setCode(-1);
	         }
	         info.setListInfo(parent_list);
	       return info;
	    }
	/**
	 * 广场
	 * */
	public Info parseCoordMainList(String result) {
		// Builds the square list from msg.posts, giving each item its key id, origin, face URL,
		// name, location, score, coordinates and optional describe texts. Status is read with
		// getInt, so a non-integer status throws and sets code -1. Status "0" returns early with
		// the message and no list; otherwise the list is attached after the catch even when
		// parsing stopped part-way.
		Info info = new Info();
		Info tempInfo = null;
		List<Info> tempList = new ArrayList<Info>();
		try {
			JSONObject obj = new JSONObject(result);
			info.setStatus(obj.getInt("status") + "");

			if ("0".equals(info.getStatus())) {
				info.setMsgAdminInfo(obj.getString("msg"));
				return info;
			} else {

				obj = obj.getJSONObject("msg");
				JSONArray array = obj.getJSONArray("posts");

				for (int i = 0; i < array.length(); i++) {
					tempInfo = new Info();
					JSONObject one = array.getJSONObject(i);
					JSONObject one_scenicInfo = one.getJSONObject("scenicInfo");
					JSONObject one_scenicScore = one.getJSONObject("scenicScore");

					tempInfo.setCoord_keyid(one.getString("keyid"));

					tempInfo.setCoord_origin(one.getString("origin"));
					tempInfo.setCoord_url(one.getString("faceurl"));

					// getString throws if title_cn is absent, so the fallback to title_en only
					// covers a present but empty Chinese title.
					String name = one_scenicInfo.getString("title_cn");
					if (name == null || "".equals(name)) {
						name = one_scenicInfo.getString("title_en");
					}
					tempInfo.setCoord_name(name);

					// The location falls back from address_cn to address_en and then to
					// address_local, each tried only when the previous one is empty.
					String location = one_scenicInfo.getString("address_cn");
					if (location == null || "".equals(location)) {
						location = one_scenicInfo.getString("address_en");
					}

					if (location == null || "".equals(location)) {
						location = one_scenicInfo.getString("address_local");
					}
					tempInfo.setCoord_location(location);

					String score = one_scenicScore.getString("score");

					// A score is hidden unless adminstatus is "1" or at least three people scored.
					// For example, adminstatus "0" with scorer 2 and score "4.5" stores "0", while
					// adminstatus "1" with scorer 0 keeps "4.5".
					String adminstatus = one_scenicInfo.optString("adminstatus");
					if (!"1".equals(adminstatus)) {
						int conut = one_scenicScore.optInt("scorer");
						if (conut < 3) {
							score = "0";
						}
					}

					if (score == null || "".equals(score)) {
						score = "0";
					}
					tempInfo.setCoord_score(score);

					tempInfo.setCoord_location_lat(one_scenicInfo.optString("lat"));
					tempInfo.setCoord_location_long(one_scenicInfo.optString("long"));

					JSONArray describeArray = one_scenicInfo.optJSONArray("describe");
					if (describeArray != null && describeArray.length() > 0) {
						List<String> describeList = new ArrayList<>();
						for (int j = 0; j < describeArray.length(); j++) {
							String describeText = describeArray.optString(j);
							// Blank or "null" describe entries are skipped using HomepageUtil's
							// static check, not this class's isNullString_.
							if (!HomepageUtil.isNullString_(describeText)) {
								describeList.add(describeText);
								LogUtils.print("describeText--->"+describeText);
							}
						}
						tempInfo.setDescribeList(describeList);
					}
					tempList.add(tempInfo);
				}
				info.setCode(1);
			}
		} catch (Exception e) {
			info.setCode(-1);
		}
		info.setListInfo(tempList);
		return info;
	}

	/**
	 * 收藏列表
	 * */
	public Info parseCollectCoord(String result) {
		// Maps msg.posts into collection items. The classify value sets the origin: scenic gives
		// "1", hotel "2", restaurant "3", shopping "4" and anything else "0". An empty posts array
		// returns the Info with status only and no code. Any exception sets code -1 without a
		// list, because the list is attached inside the try.
		Info info = new Info();
		Info tempInfo = null;
		List<Info> tempList = new ArrayList<Info>();
		try {
			JSONObject obj = new JSONObject(result);
			info.setStatus(obj.getString("status"));

			if ("0".equals(info.getStatus())) {
				info.setMsgAdminInfo(obj.getString("msg"));
			} else {
				obj = obj.getJSONObject("msg");
				JSONArray array = obj.getJSONArray("posts");

				if (array == null || array.length() == 0) {
					return info;
				}

				for (int i = 0; i < array.length(); i++) {
					tempInfo = new Info();
					JSONObject one = array.getJSONObject(i);
					tempInfo.setCoord_keyid(String.valueOf(one
							.getString("logid")));
					tempInfo.setCoord_title(one.getString("title"));
					tempInfo.setCoord_name(one.getString("column"));
					String classify = one.getString("classify");
					if ("scenic".equals(classify)) {
						tempInfo.setCoord_origin("1");
					} else if ("hotel".equals(classify)) {
						tempInfo.setCoord_origin("2");
					} else if ("restaurant".equals(classify)) {
						tempInfo.setCoord_origin("3");
					} else if ("shopping".equals(classify)) {
						tempInfo.setCoord_origin("4");
					} else {
						tempInfo.setCoord_origin("0");
					}
					tempInfo.setCoord_classify(classify);
					tempList.add(tempInfo);
				}
				info.setListInfo(tempList);
				info.setCode(1);
			}
		} catch (Exception e) {
			info.setCode(-1);
		}
		return info;
	}


	/**
	 * 详细列表
	 */
	public Info parseDetailCoord(String result) {
		// Parses the full detail of one place. Status "0" stores the message and sets code -1.
		// Otherwise msg.scenicInfo, msg.tips, tips.topTips, msg.extraInfo and extraInfo.nearBy are
		// required, and any one missing sets code -1. costInfo, bookInfo and buylinks are
		// optional. Scores use the same rule as the list, hidden unless adminstatus is "1" or
		// there are at least three scorers.
		Info info = new Info();
		try {
			JSONObject obj = new JSONObject(result);
			info.setStatus(obj.getString("status"));

			if ("0".equals(info.getStatus())) {
				info.setMsgAdminInfo(obj.getString("msg"));
				info.setCode(-1);
			} else {
				obj = obj.getJSONObject("msg");
				// Despite the name, obj_scenicInfo is the wrapper holding the nested scenicInfo,
				// statInfo and scenicScore objects read below.
				JSONObject obj_scenicInfo = obj.getJSONObject("scenicInfo");
				JSONObject obj_tips = obj.getJSONObject("tips");
				JSONObject obj_cost = obj.optJSONObject("costInfo");

				JSONArray array_tips = obj_tips.getJSONArray("topTips");

				JSONObject obj_nearby = obj.getJSONObject("extraInfo");
				JSONArray array_nearby = obj_nearby.getJSONArray("nearBy");

				JSONArray array_book = obj.optJSONArray("bookInfo");
				JSONArray array_ticket = obj.optJSONArray("buylinks");

				info.setCoord_collect(obj.optInt("favorited"));
				info.setCoord_keyid(obj_scenicInfo.getString("keyid"));
				info.setCoord_origin(obj_scenicInfo.getString("origin"));
				info.setCoord_url(obj_scenicInfo.optString("faceurl"));
				info.setCoord_title_cn(obj_scenicInfo.getJSONObject("scenicInfo")
						.optString("title_cn"));
				info.setCoord_title_en(obj_scenicInfo.getJSONObject("scenicInfo")
						.optString("title_en"));
				info.setCoord_location(obj_scenicInfo.getJSONObject("scenicInfo")
						.optString("address_cn"));
				if (info.getCoord_location() == null
						|| "".equals(info.getCoord_location())) {
					info.setCoord_location(obj_scenicInfo.getJSONObject(
							"scenicInfo").optString("address_en"));
				}
				if (info.getCoord_location() == null
						|| "".equals(info.getCoord_location())) {
					info.setCoord_location(obj_scenicInfo.getJSONObject(
							"scenicInfo").optString("address_local"));
				}

				info.setCoord_location_long(obj_scenicInfo.getJSONObject(
						"scenicInfo").optString("long"));
				info.setCoord_location_lat(obj_scenicInfo.getJSONObject(
						"scenicInfo").optString("lat"));
				info.setMapZoom(obj_scenicInfo.getJSONObject(
						"scenicInfo").optString("mapZoom"));
				info.setCoord_imgCount(obj_scenicInfo.getJSONObject("statInfo")
						.optString("imageCount"));
				info.setCoord_commentCount(obj_tips.optString("total"));

				String scoreDetail = obj_scenicInfo.getJSONObject("scenicScore")
						.getString("score");

				String adminstatus = obj_scenicInfo.getJSONObject(
						"scenicInfo").optString("adminstatus");
				if (!"1".equals(adminstatus)) {
					int conut = obj_scenicInfo.getJSONObject("scenicScore")
							.optInt("scorer");
					if (conut < 3) {
						scoreDetail = "0";
					}
				}
				if (scoreDetail == null || "".equals(scoreDetail)) {
					scoreDetail = "0";
				}

				info.setCoord_score(scoreDetail);

				// Each pass overwrites the same comment fields on the detail Info, so only the
				// last topTips entry is kept.
				for (int i = 0; i < array_tips.length(); i++) {

					JSONObject obj_tips1 = array_tips.getJSONObject(i);
					info.setCoord_commentContent(obj_tips1.getString("content"));
					info.setCoord_commentId(obj_tips1.getString("id"));
					info.setCoord_commentUserId(obj_tips1.getString("uid"));
					info.setCoord_commentUserName(obj_tips1
							.getString("username"));
					info.setCoord_commentUserScore(obj_tips1.getString("score"));
					info.setCoord_commentUserZan(obj_tips1.getString("favor"));
					info.setMedal_level_url(obj_tips1.optString("medal"));
					
				}

				List<Info> listNear = new ArrayList<Info>();
				// Nearby items use the same name, location and score rules as parseCoordMainList,
				// with get calls that throw on missing keys.
				for (int i = 0; i < array_nearby.length(); i++) {
					Info item = new Info();
					JSONObject one = array_nearby.getJSONObject(i);
					JSONObject one_scenicInfo = one.getJSONObject("scenicInfo");
					JSONObject one_scenicScore = one
							.getJSONObject("scenicScore");

					item.setCoord_keyid(one.getString("keyid"));

					item.setCoord_origin(one.getString("origin"));
					item.setCoord_url(one.getString("faceurl"));

					String name = one_scenicInfo.getString("title_cn");
					if (name == null || "".equals(name)) {
						name = one_scenicInfo.getString("title_en");
					}
					item.setCoord_name(name);

					String location = one_scenicInfo.getString("address_cn");
					if (location == null || "".equals(location)) {
						location = one_scenicInfo.getString("address_en");
					}

					if (location == null || "".equals(location)) {
						location = one_scenicInfo.getString("address_local");
					}
					item.setCoord_location(location);

					String score = one_scenicScore.getString("score");

					String adminstatus1 = one_scenicInfo.optString("adminstatus");
					if (!"1".equals(adminstatus1)) {
						int conut = one_scenicScore.optInt("scorer");
						if (conut < 3) {
							score = "0";
						}
					}

					if (score == null || "".equals(score)) {
						score = "0";
					}
					item.setCoord_score(score);
					listNear.add(item);
				}
				info.setCoord_nearList(listNear);

				if (array_book != null) {
					// 有订票信息
					List<Info> list_book = new ArrayList<Info>();
					for (int i = 0; i < array_book.length(); i++) {
						JSONObject obj_book = array_book.getJSONObject(i);
						Info info_book = new Info();
						info_book.setCoord_bookTitle(obj_book
								.getString("title"));
						info_book.setCoord_bookUrl(obj_book.getString("url"));
						list_book.add(info_book);
					}
					info.setCoord_bookList(list_book);
				}
				if (array_ticket != null) {
					// 有 购票信息
					List<Info> list_tickets = new ArrayList<Info>();
					for (int i = 0; i < array_ticket.length(); i++) {
						JSONObject obj_tickets = array_ticket.getJSONObject(i);
						Info info_tickets = new Info();
						info_tickets.setCoord_ticketUrl(obj_tickets
								.getString("url"));
						info_tickets.setCoord_ticketImgUrl(obj_tickets
								.getString("agent"));
						info_tickets.setCoord_ticketTitle(obj_tickets
								.getString("title"));
						info_tickets.setCoord_ticketMoney(obj_tickets
								.getString("price"));
						list_tickets.add(info_tickets);
					}
					info.setCoord_ticketList(list_tickets);
				}
				if (obj_cost != null) {
					String costMoney = obj_cost.optString("cost");
					String costUnits = obj_cost.optString("units");
					// The cost and units are joined with no separator after the fixed prefix, so
					// cost "80" with units "u" becomes "人均: 80u".
					info.setCoord_cost("人均: "+costMoney+costUnits);
				}

				// optJSONObject cannot be null here because getJSONObject on the same key already
				// succeeded above.
				JSONArray describeArray = obj_scenicInfo.optJSONObject("scenicInfo").optJSONArray("describe");
				if (describeArray != null && describeArray.length() > 0) {
					List<String> describeList = new ArrayList<>();
					for (int i = 0; i < describeArray.length(); i++) {
						String describeText = describeArray.optString(i);
						if (!HomepageUtil.isNullString_(describeText)) {
							describeList.add(describeText);
							LogUtils.print("describeText--->"+describeText);
						}
					}
					info.setDescribeList(describeList);
				}else{
					LogUtils.print("describeArray == null");
				}

				info.setCode(1);

			}
		} catch (Exception e) {
			info.setCode(-1);
		}
		return info;
	}

	/**
	 * 读取 description, 为空时读取 content
	 */
	public Info parseCoordInfo(String result) {
		// Status "0" stores the msg text and leaves code unset. Otherwise description is used,
		// falling back to content; code 1 means one of them was non-empty and was stored as the
		// message, and code -1 means both were empty or parsing failed.
		Info mInfo = new Info();
		try {
			JSONObject obj = new JSONObject(result);
			mInfo.setStatus(obj.getString("status"));
			String content = "";
			if ("0".equals(mInfo.getStatus())) {
				mInfo.setMsgAdminInfo(obj.getString("msg"));
			} else {
				JSONObject obj_ = obj.getJSONObject("msg");
				content = obj_.optString("description");
				if (content == null || "".equals(content)) {
					content = obj_.optString("content");
				}
				if (content == null || "".equals(content)) {
					mInfo.setCode(-1);
				} else {
					mInfo.setMessage(content);
					mInfo.setCode(1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			mInfo.setCode(-1);
		}
		return mInfo;
	}

	/**
	 * 查看评论列表
	 */
	public Info parseCoordCommentList(String result,FanEmojiUtil mFanEmojiUtil) {
		// Status "0" stores the message; otherwise the origin, the id and each msg.posts comment
		// are copied, with content passed through changeEmojiToHex. mFanEmojiUtil must be
		// non-null, or the NullPointerException lands in the catch and gives code -1.
		Info mInfo = new Info();
		try {
			JSONObject obj = new JSONObject(result);
			mInfo.setStatus(obj.getString("status"));
			if ("0".equals(mInfo.getStatus())) {
				mInfo.setMsgAdminInfo(obj.getString("msg"));
			} else {
				obj = obj.getJSONObject("msg");
				mInfo.setCoord_keyid(obj.optString("id"));

				mInfo.setCoord_origin(obj.optString("origin"));
				JSONArray array = obj.getJSONArray("posts");
				Info tempInfo = null;
				List<Info> tempList = new ArrayList<Info>();

				for (int i = 0; i < array.length(); i++) {
					tempInfo = new Info();
					JSONObject jb = array.getJSONObject(i);
					tempInfo.setCoord_commentId(jb.optString("id"));
					String content_=jb.optString("content");
					content_=mFanEmojiUtil.changeEmojiToHex(content_);
					tempInfo.setCoord_commentContent(content_);
					tempInfo.setCoord_commentUserZan(jb.optString("favor"));
					tempInfo.setCoord_commentUserName(jb
							.optString("username"));
					tempInfo.setCoord_commentUserId(jb.optString("uid"));
					tempInfo.setCoord_commentUserScore(jb.optString("score"));
					tempInfo.setCoord_commentUserTime(jb.optString("cTime"));
					tempInfo.setMedal_level_url(jb.optString("medal"));
					tempList.add(tempInfo);
				}
				mInfo.setListInfo(tempList);
				mInfo.setCode(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mInfo.setCode(-1);
		}
		return mInfo;
	}

	public Info parseCoordCommentDetailHead(String result,FanEmojiUtil mFanEmojiUtil) {
		// Reads the single comment object msg.posts and the favored flag; content goes through
		// changeEmojiToHex. Status "0" stores the message, and missing msg or posts sets code -1.
		Info mInfo = new Info();
		try {
			JSONObject obj = new JSONObject(result);
			mInfo.setStatus(obj.getString("status"));
			if ("0".equals(mInfo.getStatus())) {
				mInfo.setMsgAdminInfo(obj.getString("msg"));
			} else {
				obj = obj.getJSONObject("msg");
				
				mInfo.setCoord_collect(obj.optInt("favored"));
				JSONObject obj_head = obj.getJSONObject("posts");
				mInfo.setCoord_scenicid(obj_head.optString("scenicid"));
				mInfo.setCoord_commentId(obj_head.optString("id"));
				mInfo.setCoord_classify(obj_head.optString("classify"));
				String commentContent_=obj_head.optString("content");
				commentContent_=mFanEmojiUtil.changeEmojiToHex(commentContent_);
				mInfo.setCoord_commentContent(commentContent_);
				mInfo.setCoord_commentUserZan(obj_head.optString("favor"));
				mInfo.setCoord_commentUserName(obj_head.optString("username"));
				mInfo.setCoord_commentUserId(obj_head.optString("uid"));
				mInfo.setCoord_commentUserScore(obj_head.optString("score"));
				mInfo.setCoord_commentUserTime(obj_head.optString("cTime"));
				mInfo.setMedal_level_url(obj_head.optString("medal"));
				mInfo.setCode(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mInfo.setCode(-1);
		}
		return mInfo;
	}

	public Info parseCoordCommentDetailHeadURL(String result, String key) {
		// Reads the attachment stored under key in msg.posts.attaches. There is no status-0
		// branch, so an error response fails on the missing objects and returns code -1 with only
		// status set. Missing height or width become 0 through optInt.
		Info mInfo = new Info();
		try {
			JSONObject obj = new JSONObject(result);
			mInfo.setStatus(obj.getString("status"));
			JSONObject obj_head = obj.getJSONObject("msg").getJSONObject(
					"posts").getJSONObject("attaches");
			JSONObject obj_head_url = obj_head.getJSONObject(key);
			mInfo.setCoord_head_classify(obj_head_url.optString("classify"));
			mInfo.setCoord_head_filePath(obj_head_url.optString("filePath"));
			mInfo.setCoord_head_logid(obj_head_url.optString("logid"));
			mInfo.setCoord_head_h(obj_head_url.optInt("height"));
			mInfo.setCoord_head_w(obj_head_url.optInt("width"));
			mInfo.setCode(1);
		} catch (Exception e) {
			e.printStackTrace();
			mInfo.setCode(-1);
		}
		return mInfo;
	}

	/** 评论页面 头部 的共同评论 */
	public Info parseCoordHeadComment(String result,FanEmojiUtil mFanEmojiUtil) {
		// Like parseCoordCommentList, but also requires an integer msg.total and reads each
		// comment's scenic id, comment id and classify.
		Info mInfo = new Info();
		try {
			JSONObject obj = new JSONObject(result);
			mInfo.setStatus(obj.getString("status"));
			if ("0".equals(mInfo.getStatus())) {
				mInfo.setMsgAdminInfo(obj.getString("msg"));
			} else {
				obj = obj.getJSONObject("msg");
				mInfo.setCoord_commentTotal(obj.getInt("total"));
				JSONArray array = obj.getJSONArray("posts");
				Info tempInfo = null;
				List<Info> tempList = new ArrayList<Info>();

				for (int i = 0; i < array.length(); i++) {
					tempInfo = new Info();
					JSONObject jb = array.getJSONObject(i);
					tempInfo.setCoord_commentId(jb.optString("id"));
					tempInfo.setCoord_commentUserId(jb.optString("uid"));
					String commentContent_=jb.optString("content");
					commentContent_=mFanEmojiUtil.changeEmojiToHex(commentContent_);
					tempInfo.setCoord_commentContent(commentContent_);
					tempInfo.setCoord_commentUserName(jb
							.optString("username"));
					tempInfo.setCoord_commentUserTime(jb.optString("cTime"));
					tempInfo.setCoord_commentScenicId(jb.optString("scenicid"));
					tempInfo.setCoord_commentCommentId(jb
							.optString("commentid"));
					tempInfo.setCoord_classify(jb.optString("classify"));
					tempInfo.setMedal_level_url(jb.optString("medal"));
					tempList.add(tempInfo);
				}
				mInfo.setListInfo(tempList);
				mInfo.setCode(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mInfo.setCode(-1);
		}
		return mInfo;
	}

	/** 删除帖子 */
	public int parseDeleteDetailThread(String str) {
		// Returns the status as an int, 0 for empty input or an empty status, and -3 for malformed
		// JSON. For example, {"status":"1"} returns 1. A non-numeric status makes Integer.valueOf
		// throw NumberFormatException, which is not caught, because the catch handles
		// JSONException only.
		int type = 0;
		if (!"".equals(str) && null != str) {
			try {
				JSONObject obj = new JSONObject(str);
				String status = obj.optString("status");
				if (!"".equals(status) && null != status) {
					type = Integer.valueOf(status);
				}
			} catch (JSONException e) {
				type = -3;
				e.printStackTrace();
			}
		}
		return type;
	}

	/** 举报帖子 */
	public Info parseReportDetailThread(String str) {
		// Returns null for empty input or a blank status. Otherwise it returns an Info with that
		// status, with errmsg as the message when the status is not "1"; malformed JSON gives
		// status "-2".
		Info mInfo = null;
		if (!"".equals(str) && null != str) {
			mInfo = new Info();
			String status;
			try {
				JSONObject obj = new JSONObject(str);
				status = obj.optString("status");

				if ("".equals(status) || null == status) {
					return null;
				}
				if (!"1".equals(status)) {
					String msg = obj.optString("errmsg");
					mInfo.setMsgAdminInfo(msg);
				}

			} catch (JSONException e) {
				status = "-2";
				e.printStackTrace();
			}
			mInfo.setStatus(status);
		}
		return mInfo;
	}


	// 上传凭证: token、时间、过期时间、上传地址(去掉 http://)、类型
	public Info parseQiNiuOrFan(String str) {
		Info mInfo = null;
		
		try {
			JSONObject obj = new JSONObject(str);
			if (null != obj) {
				String token_ = obj.optString("token");
				String ctime_ = obj.optString("ctime");
				String expire_ = obj.optString("expire");
				String url_ = obj.optString("url");
				String type_ = obj.optString("type");
				
				try
				{
					url_=url_.replaceAll("http\\:\\/\\/","");
				}
				catch(Exception e)
				{
					url_="up.qiniu.com";
				}
				
				mInfo = new Info();
				mInfo.setTokenQ(token_);
				mInfo.setcTime(ctime_);
				mInfo.setExpired_time(expire_);
				mInfo.setUrl(url_);
				mInfo.setType_(type_);
			}
		} catch (JSONException e) {
			mInfo = null;
			e.printStackTrace();
		}
		return mInfo;
	}



	/**
	 * 获取某用户指定专辑的更多图片列表
	 */
	public Info parseCoordMoreImages(String result) {
		// Fills status, id and origin, then one Info per msg.posts image. When Qnimgurl200 is
		// blank or "null", both the thumbnail URL and the origin URL are rebuilt from
		// AppConfig.secondaryApiUrl, so classify "scenic", logid "12" and filePath "a.jpg" give
		// base + "/attachments/scenic/200/12/a.jpg" and the matching "/origin/" path. All failures
		// are swallowed, and the list is attached only if every item parsed.
		Info info = new Info();
		try {

			obj = new JSONObject(result);
			String status = obj.optString("status");
			info.setStatus(status);
			obj_ = obj.getJSONObject("msg");
			if (obj_ != null) {
				String id = obj_.optString("id");
				String origin = obj_.optString("origin");
				info.setCoord_keyid(id);
				info.setCoord_origin(origin);
				array_ = obj_.getJSONArray("posts");
				if (array_ != null&&array_.length() != 0) {
					List<Info> infoList = new ArrayList<Info>();
					for (int i = 0; i < array_.length(); i++) {
						Info itemInfo = new Info();
						obj_sub = array_.getJSONObject(i);
						itemInfo.setImage(obj_sub.optString("id"));
						itemInfo.setUid(obj_sub.optString("uid"));
						itemInfo.setUser_name(obj_sub.optString("username"));
						itemInfo.setLogId(obj_sub.optString("logid"));
						itemInfo.setClassify(obj_sub.optString("classify"));
						itemInfo.setStatus(obj_sub.optString("status"));
						itemInfo.setCollect(obj_sub.optString("favor"));
						itemInfo.setDateline(obj_sub.optString("cTime"));
						itemInfo.setImageHeight(obj_sub.optString("height"));
						itemInfo.setImagePath(obj_sub.optString("filePath"));
						itemInfo.setImageWidth(obj_sub.optString("width"));
						String img200 = obj_sub.optString("Qnimgurl200");
						obj_sub.optString("Qnimgurl600");
						String origin_ = obj_sub.optString("Qnimgurl");
						if("".equals(img200)||img200==null||"null".equalsIgnoreCase(img200)){
							img200 = AppConfig.secondaryApiUrl+"/attachments/"+obj_sub.optString("classify")+"/200/"+obj_sub.optString("logid")+"/"+obj_sub.optString("filePath");
							origin_ = AppConfig.secondaryApiUrl+"/attachments/"+obj_sub.optString("classify")+"/origin/"+obj_sub.optString("logid")+"/"+obj_sub.optString("filePath");
						}
						// When Qnimgurl200 is present, the origin keeps the raw Qnimgurl value,
						// which may itself be empty.
						if(origin_==null){
							origin_ = "";
						}
						itemInfo.setImageurl(img200);
						itemInfo.setOrigin_(origin_);
						infoList.add(itemInfo);
					}
					info.setListInfo(infoList);
				}
			}
		} catch (Exception e) {
		}
		return info;
	}


	/**
	 * 获取图片详情
	 */
	public Info parseCoordEachImage(String result) {
		// Status other than "1" stores msg. Otherwise the image in msg.posts and the navigation
		// values preid, nextid, order and total are copied; blank Qnimageurl rebuilds the origin
		// and 600 URLs from AppConfig.secondaryApiUrl. Exceptions are swallowed.
		Info info = new Info();
		try {

			obj = new JSONObject(result);
			info.setStatus(obj.optString("status"));
			if(!"1".equals(obj.optString("status"))){
				info.setMsgAdminInfo(obj.optString("msg"));
			}else {
				obj_ = obj.getJSONObject("msg");
				obj_sub = obj_.getJSONObject("posts");
				info.setImage(obj_sub.optString("id"));
				info.setUid(obj_sub.optString("uid"));
				info.setLogId(obj_sub.optString("logid"));
				info.setClassify(obj_sub.optString("classify"));
				// This replaces the response status stored above with the post's own status field.
				info.setStatus(obj_sub.optString("status"));
				info.setCollect(obj_sub.optString("favor"));
				info.setDateline(obj_sub.optString("cTime"));
				info.setImageHeight(obj_sub.optString("height"));
				info.setImagePath(obj_sub.optString("filePath"));
				info.setImageWidth(obj_sub.optString("width"));
				info.setComtype(obj_sub.optString("comtype"));
				String Qnimageurl = obj_sub.optString("Qnimageurl");
				String imgeUrl600 = obj_sub.optString("Qnimageurl600");
				if("".equals(Qnimageurl)||Qnimageurl==null||"null".equalsIgnoreCase(Qnimageurl)){
					Qnimageurl = AppConfig.secondaryApiUrl+"/attachments/"+obj_sub.optString("classify")+"/origin/"+obj_sub.optString("logid")+"/"+obj_sub.optString("filePath");
					imgeUrl600 = AppConfig.secondaryApiUrl+"/attachments/"+obj_sub.optString("classify")+"/600/"+obj_sub.optString("logid")+"/"+obj_sub.optString("filePath");
				}
				info.setOrigin_(Qnimageurl);
				// The display image is the 600-size URL, and the origin URL is kept separately.
				info.setImageurl(imgeUrl600);
				info.setPreid(obj_.optString("preid"));
				info.setNextid(obj_.optString("nextid"));
				info.setTheOrder(obj_.optString("theOrder"));
				info.setFavored(obj_.optString("favored"));
				info.setOrder(obj_.optString("order"));
				info.setTotal_all(obj_.optString("total"));
			}
		} catch (Exception e) {
		}
		return info;
	}




	public Info parseSimpleParse(String result){
		// Copies status and msg. When status is "0" the message is read with getString, so a
		// missing msg throws and the swallowed exception leaves only status set.
		Info info = new Info();
		try{
			JSONObject obj = new JSONObject(result);
			info.setStatus(obj.getString("status"));
			if("0".equals(info.getStatus())){
				info.setMsgAdminInfo(obj.getString("msg"));
			}else{
				info.setMsgAdminInfo(obj.optString("msg"));
			}
		}catch(Exception e){}
		return info;
	}

	/**
	 * 编写评论
	 */
	public Info parseCoordWriteImgComment(String result){
		// Builds its result in the shared info field and returns that same object, so a later call
		// that reuses the field does not replace an Info already returned but does reassign the
		// field.
		info = new Info();
		try{
			obj = new JSONObject(result);
			info.setStatus(obj.optString("status"));
			if("0".equals(obj.optString("status"))){
				info.setMsgAdminInfo(obj.optString("msg"));
			}
		}catch(Exception e){}
		return info;
	}

	/**
	 * 点赞
	 */
	public Info parseSimpleZan(String result){
		// Reads msg.state into the zan field and msg.msg into the message; any missing key is
		// swallowed and leaves the Info partly filled.
		Info info = new Info();
		try{
			JSONObject obj = new JSONObject(result);
			info.setStatus(obj.getString("status"));
			JSONObject obj_ = obj.getJSONObject("msg");
			info.setZan(obj_.getString("state"));
			info.setMsgAdminInfo(obj_.getString("msg"));
		}catch(Exception e){
		}
		return info;
	}

	/**
	 * 获取评论列表
	 */
	public Info parseCoordImgCommentList(String result){
		// Builds into the shared info field. Status "0" returns at once; otherwise total and one
		// item per msg.posts entry are read. cTime goes through Long.parseLong and
		// ChangTime.FromNowTime, so one non-numeric time aborts the loop and leaves the list
		// unset.
		info = new Info();
		try{
			obj = new JSONObject(result);
			info.setStatus(obj.optString("status"));
			if("0".equals(obj.optString("status"))){
				return info;
			}
			obj_ = obj.getJSONObject("msg");
			info.setTotal_all(obj_.optString("total"));
			array_ = obj_.getJSONArray("posts");
			if(array_!=null&&array_.length() != 0){
				List<Info> list = new ArrayList<Info>();
				for (int i = 0; i < array_.length(); i++) {

					obj_sub = array_.getJSONObject(i);
					Info infoItem = new Info();
					infoItem.setIdString(obj_sub.optString("id"));
					infoItem.setUid(obj_sub.optString("uid"));
					infoItem.setComment(obj_sub.optString("content"));
					infoItem.setDateline(ChangTime.FromNowTime(Long.parseLong(obj_sub.optString("cTime"))));
					infoItem.setUser_name(obj_sub.optString("username"));
					list.add(infoItem);
				}
				info.setListInfo(list);
			}
		}catch(Exception e){}
		return info;
	}

	/**
	 * 对图片点赞(点踩)
	 */

	public Info parseCoordZanImg(String result){
		// Status "0" stores msg; otherwise msg is an object whose msg and state go into the
		// message and status tag. A missing object throws NullPointerException, which is swallowed
		// with status already set.
		Info info = new Info();
		try {
			obj = new JSONObject(result);
			info.setStatus(obj.optString("status"));
			if("0".equals(obj.optString("status"))){
				info.setMsgAdminInfo(obj.optString("msg"));
			}else{
				obj_ = obj.optJSONObject("msg");
				info.setMsgAdminInfo(obj_.optString("msg"));
				info.setStatusTag(obj_.optString("state"));
			}
		}catch (Exception e){}
		return info;
	}
	/**
	 * 删除图片
	 */
	public Info parseCoordDeleteImg(String result){
		// Stores status, and msg only when the status is "0"; failures are swallowed.
		Info info = new Info();
		try{
			obj = new JSONObject(result);
			info.setStatus(obj.optString("status"));
			if("0".equals(obj.optString("status"))){
				info.setMsgAdminInfo(obj.optString("msg"));
			}
		}catch (Exception e){
		}
		return info;
	}
	/**
	 * 举报图片
	 */
	public Info parseCoordReportImg(String result){
		// Stores status and msg for every response; failures leave an empty Info.
		Info info = new Info();
		try{
			obj = new JSONObject(result);
			info.setStatus(obj.optString("status"));
			info.setMsgAdminInfo(obj.optString("msg"));
		}catch (Exception e){}
		return info;
	}

	/**
	 * 上传图片
	 */
	public Info parseCoordUpImg(String result){
		// On status "1" stores msg.attachid as the image and msg.imgsrc as the image URL; any
		// other status stores msg as the message.
		Info info = new Info();
		try{
			obj = new JSONObject(result);
			info.setStatus(obj.optString("status"));
			if(!"1".equals(obj.optString("status"))){
				info.setMsgAdminInfo(obj.optString("msg"));
			}else{
				obj_ = obj.getJSONObject("msg");
				String attachid = obj_.optString("attachid");
				String imgsrc = obj_.optString("imgsrc");
				info.setImage(attachid);
				info.setImageurl(imgsrc);
			}
		}catch (Exception e){}
		return info;
	}

	/**
	 * 获取个人中心作品列表
	 */
	public Info parseCoordMyTips(String result){
		// Builds into the shared info field. Status "0" stores msg and returns; otherwise each
		// msg.posts entry gets its id, time, title and column, with counts joined to fixed
		// suffixes, so favor "5" becomes "5赞" and comments "2" becomes "2评论". Code is 1 on success
		// and -1 on any exception.
		info = new Info();
		try{
			obj = new JSONObject(result);
			info.setStatus(obj.optString("status"));
			if("0".equals(obj.optString("status"))){
				info.setMsgAdminInfo(obj.optString("msg"));
				return info;
			}
			obj_ = obj.getJSONObject("msg");
			array_ = obj_.getJSONArray("posts");
			if(array_==null){
				info.setCode(-1);
				return info;
			}
			List<Info> list = new ArrayList<Info>();
			for(int i=0;i<array_.length();i++){
				obj_sub = array_.getJSONObject(i);
				Info infoItem = new Info();
				infoItem.setCoord_commentId(obj_sub.optString("id"));
				infoItem.setCoord_commentUserZan(obj_sub.optString("favor")+"赞");
				infoItem.setCoord_commentCount(obj_sub.optString("comments")+"评论");
				infoItem.setCoord_commentUserTime(obj_sub.optString("cTime"));
				infoItem.setCoord_title(obj_sub.optString("title"));
				infoItem.setCoord_title_cn(obj_sub.optString("column"));
				list.add(infoItem);
			}
			info.setListInfo(list);
			info.setCode(1);
		}catch(Exception e){
			info.setCode(-1);
		}
		return info;
	}

	/**
	 * 删除单点
	 */
	public Info parseDeleteAnswer(String str){
		// Copies status and msg; malformed JSON returns an Info with neither set.
		Info info = new Info();
		JSONObject obj;
		try {
			obj = new JSONObject(str);
			String status = obj.optString("status");
			String message = obj.optString("msg");
			info.setStatus(status);
			info.setMsgAdminInfo(message);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return info;
	}


	/**
	 * 获取直播房间列表页的顶部title，即推荐的热门地点、标签
	 */
	public Info parseLiveListTitle(String str){
		// Builds into the shared info field three lists from msg: hotregion ids and names,
		// recommendtag images and links, and hottag ids and names. Each list is set even when
		// empty. The recommend list stays empty when HomepageUtil.checkNeedDismiss(sp) is true.
		// Status "0" stores msg and returns; any exception sets code -1.
		info = new Info();
		try{
			obj = new JSONObject(str);
			info.setStatus(obj.optString("status"));
			if("0".equals(obj.optString("status"))){
				info.setMsgAdminInfo(obj.optString("msg"));
				return info;
			}
			// array_ is the shared field and is reassigned for each section; the local obj_
			// declared in each loop hides the field of the same name.
			array_ = obj.getJSONObject("msg").optJSONArray("hotregion");
			List<Info> hr = new ArrayList<Info>();
			if(array_!=null){
				for(int i =0;i<array_.length();i++){
					JSONObject obj_ = array_.getJSONObject(i);
					Info infoHR = new Info();
					infoHR.setLive_hr_id(obj_.optString("id"));
					infoHR.setLive_hr_name(obj_.optString("name"));
					hr.add(infoHR);
				}
			}
			info.setLive_hotRegion(hr);

			array_ = obj.getJSONObject("msg").optJSONArray("recommendtag");
			List<Info> tu = new ArrayList<Info>();
			if(array_!=null&&!HomepageUtil.checkNeedDismiss(sp)){
				for(int i =0;i<array_.length();i++){
					JSONObject obj_ = array_.getJSONObject(i);
					Info infoTU = new Info();
					infoTU.setLive_tu_http(obj_.optString("imgurl"));
					infoTU.setLive_tu_url(obj_.optString("img6"));
					infoTU.setLive_tu_mod(obj_.optString("module"));
					infoTU.setLive_tu_info(obj_.optString("info_id"));
					tu.add(infoTU);
				}
			}
			info.setLive_titleUrl(tu);

			array_ = obj.getJSONObject("msg").optJSONArray("hottag");
			List<Info> ht = new ArrayList<Info>();
			if(array_!=null){
				for(int i =0;i<array_.length();i++){
					JSONObject obj_ = array_.getJSONObject(i);
					Info infoHT = new Info();
					infoHT.setLive_ht_id(obj_.optString("id"));
					infoHT.setLive_ht_name(obj_.optString("name"));
					ht.add(infoHT);
				}
			}
			info.setLive_hotTag(ht);
			info.setCode(1);
		}catch (Exception e){
			e.printStackTrace();
			info.setCode(-1);
		}

		return info;
	}

	/**
	 * 获取标签的详细介绍
	 */
	public Info parseLiveTagTitle(String result){
		// Status "0" stores msg; otherwise msg.taginfo's name, dcp and img6s fill the tag name,
		// content and title URL. Code is 1 on success and -1 on failure.
		Info info = new Info();
		try{
			obj = new JSONObject(result);
			info.setStatus(obj.optString("status"));
			if("0".equals(obj.optString("status"))){
				info.setMsgAdminInfo(obj.optString("msg"));
			}else{
				JSONObject obj_tag = obj.getJSONObject("msg").getJSONObject("taginfo");
				info.setLive_ht_name(obj_tag.optString("name"));
				info.setLive_ht_content(obj_tag.optString("dcp"));
				info.setLive_tu_url(obj_tag.optString("img6s"));
				info.setCode(1);
			}
		}catch (Exception e){
			info.setCode(-1);
		}
		return info;
	}

	/**
	 * 获取所有标签列表
	 */
	public Info parseLiveTagList(String result){
		// Here msg is itself an array of tags with tagname and tagid, both read with getString, so
		// one missing key sets code -1 for the whole response.
		Info info = new Info();
		try{
			obj = new JSONObject(result);
			info.setStatus(obj.optString("status"));
			if("0".equals(obj.optString("status"))){
				info.setMsgAdminInfo(obj.optString("msg"));
			}else{

				JSONArray arry_tag = obj.getJSONArray("msg");
				List<Info> list = new ArrayList<Info>();
				for (int i = 0; i < arry_tag.length(); i++) {
					JSONObject obg_tag = arry_tag.getJSONObject(i);
					Info infoItem = new Info();
					infoItem.setLive_ht_name(obg_tag.getString("tagname"));
					infoItem.setLive_ht_id(obg_tag.getString("tagid"));
					list.add(infoItem);
				}
				info.setListInfo(list);
				info.setCode(1);

			}
		}catch (Exception e){
			info.setCode(-1);
		}
		return info;
	}



	/**
	 * 获取所有热门地点列表
	 */
	public Info parseLivePlaceTitle(String result){
		// Reads msg.hot; optJSONArray returns null when it is absent, and the loop then throws
		// NullPointerException, which sets code -1.
		Info info = new Info();
		try{
			obj = new JSONObject(result);
			info.setStatus(obj.optString("status"));
			if("0".equals(obj.optString("status"))){
				info.setMsgAdminInfo(obj.optString("msg"));
			}else{

				JSONArray arry_tag = obj.getJSONObject("msg").optJSONArray("hot");
				List<Info> list = new ArrayList<Info>();
				for (int i = 0; i < arry_tag.length(); i++) {
					JSONObject obg_tag = arry_tag.getJSONObject(i);
					Info infoItem = new Info();
					infoItem.setLive_hr_name(obg_tag.getString("name"));
					infoItem.setLive_hr_id(obg_tag.getString("id"));
					infoItem.setLive_hr_url(obg_tag.getString("img"));
					list.add(infoItem);
				}
				info.setListInfo(list);
				info.setCode(1);

			}
		}catch (Exception e){
			info.setCode(-1);
		}
		return info;
	}



	/**
	 * 获取其他地点列表
	 */
	public Info parseLivePlaceBody(String result){
		// Same as parseLivePlaceTitle but reads msg.other and copies no image URL.
		Info info = new Info();
		try{
			obj = new JSONObject(result);
			info.setStatus(obj.optString("status"));
			if("0".equals(obj.optString("status"))){
				info.setMsgAdminInfo(obj.optString("msg"));
			}else{

				JSONArray arry_tag = obj.getJSONObject("msg").optJSONArray("other");
				List<Info> list = new ArrayList<Info>();
				for (int i = 0; i < arry_tag.length(); i++) {
					JSONObject obg_tag = arry_tag.getJSONObject(i);
					Info infoItem = new Info();
					infoItem.setLive_hr_name(obg_tag.getString("name"));
					infoItem.setLive_hr_id(obg_tag.getString("id"));
					list.add(infoItem);
				}
				info.setListInfo(list);
				info.setCode(1);

			}
		}catch (Exception e){
			info.setCode(-1);
		}
		return info;
	}




	/**
	 * 获取看单图单标签列表
	 */
	public Info parseLiveTagInfo(String result){
		// Stores msg.addstatus, then the tag list from msg.slist. A missing slist still gives code
		// 1, with an empty list.
		Info info = new Info();
		try{
			obj = new JSONObject(result);
			info.setStatus(obj.optString("status"));
			if("0".equals(obj.optString("status"))){
				info.setMsgAdminInfo(obj.optString("msg"));
			}else{
				info.setAdd_status(obj.getJSONObject("msg").optString("addstatus"));
				JSONArray arry_tag = obj.getJSONObject("msg").optJSONArray("slist");
				List<Info> list = new ArrayList<Info>();
				if(arry_tag!=null){
					for (int i = 0; i < arry_tag.length(); i++) {
						JSONObject obg_tag = arry_tag.getJSONObject(i);
						Info infoItem = new Info();
						infoItem.setLive_ht_name(obg_tag.getString("tagname"));
						infoItem.setLive_ht_id(obg_tag.getString("tagid"));
						list.add(infoItem);
					}
					info.setListInfo(list);
					info.setCode(1);
				}else{
					info.setListInfo(list);
					info.setCode(1);
				}

			}
		}catch (Exception e){
			info.setCode(-1);
		}
		return info;
	}


	/**
	 * 改变看单图标签（删除或者添加标签）
	 */
	public Info parseLiveAddTag(String result,String tagname){
		// On success msg is a plain string holding the tag id, and the tag name comes from the
		// caller, not the response.
		Info info = new Info();
		try{
			obj = new JSONObject(result);
			info.setStatus(obj.optString("status"));
			if("0".equals(obj.optString("status"))){
				info.setMsgAdminInfo(obj.optString("msg"));
			}else{
				info.setLive_ht_id(obj.optString("msg"));
				info.setLive_ht_name(tagname);
				info.setCode(1);
			}
		}catch (Exception e){
			info.setCode(-1);
		}
		return info;
	}

	/**
	 * 上传图片接口
	 */
	public String parseLiveUploadImage(String result)
	{
		// Returns msg.attachid when status is "1" and "" otherwise, including malformed JSON. A
		// status "1" response without a msg object throws NullPointerException, which is not
		// caught, because only JSONException is handled.
		String attachid = "";
		try {
			obj = new JSONObject(result);
			String status = obj.optString("status");
			if("0".equals(status)){
				attachid = "";
			}else if ("1".equals(status)){
				obj_ = obj.optJSONObject("msg");
				attachid = obj_.getString("attachid");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			attachid = "";
		}

		return attachid;
	}






	/**
	 * 解析百度坐标转换结果，x、y 为 Base64 编码的经纬度
	 */
	public Info parseBaiDuCoordChange(String str){
		// Returns null for empty input, for any error value other than "0", or on any exception.
		// Each coordinate is decoded separately, and a value that fails to decode becomes ""
		// instead of making the result null.
		Info info = null ;
		if("".equals(str)||str==null){
			return info;
		}
		try {
			JSONObject obj = new JSONObject(str);
			String error = obj.optString("error");
			if("0".equals(error)){
				String lng = obj.optString("x");
				String lat = obj.optString("y");
				lng = decodeBase64(lng);
				lat = decodeBase64(lat);
				info = new Info();
				info.setLat(lat);
				info.setLng(lng);
			}
		}catch(Exception e){
			e.printStackTrace();
			info = null;
		}

		return info;
	}

	/**
	 * Decodes with Base64.DEFAULT and reads the bytes as UTF-8. Blank input or a decoding failure
	 * returns "".
	 */
	private String decodeBase64(String str) {

		String result = "";
		if("".equals(str)||str==null){
			return result;
		}
		try {

			byte[] bitArray = Base64.decode(str, Base64.DEFAULT);
			result = new String(bitArray, "utf-8");
		} catch (Exception e) {

			e.printStackTrace();
			result = "";
		}
		return result;


	}

	/**
	 * 
	 * @ClassName: JuneParse.java
	 * @Description:JSON解析工具
	 */
	
	
	 /** 解析808数据 */
	public String  parse808Error(String str){
		// Returns "" for empty input or malformed JSON. Otherwise it returns the status, with a
		// missing or empty status replaced by "1", so "{}" yields "1" and {"status":"808"} yields
		// "808".
		String status = "";
		JSONObject obj = null;
		if(!"".equals(str)&&str!=null){
			try {
				obj = new JSONObject(str);
				status = obj.optString("status");
				if("".equals(status)||status==null){
					status="1";
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return status;
	}
	
	/** 解析动态 */
	public Info parseDynamicFragment(String str,FanEmojiUtil mFanEmojiUtil,String EVENTTYPE, SharedPreferences sp){
		// Builds the first page of the activity feed. The list begins with a disbanner marker
		// followed by one Info per msg item. Recommended friends are added only when EVENTTYPE is
		// "2", recommendlist is non-empty and the close timer in sp is clear. The recommendations
		// go after the third item, at the end, or make up the whole list, depending on how many
		// items arrived.
		String status = "";
		Info info = null;
		JSONObject obj = null;
		String img200_ = "";
		String img600_ = "";
		String imgOrigin_ ="";
		
		// These values are declared once for the whole response and are reassigned only by the
		// type branches that read them, so the per-item setters below take whatever the latest
		// assigning branch left.
		String addr_ ="";
		String lng_ ="";
		String lat_ ="";
		String opuid_ ="";
		String opusername_ ="";
		String destination_ ="";
		String starttime_ ="";
		String backtime_ ="";
		String partner_cutcontent = "";
		String classfy_ ="";
		String scenicid_ ="";
		String qid_ ="";
		
		String fidDynamic = "";
		
		boolean withDes_ = false;
		
		// -1 means no recommendations, 0 means recommendations only, 1 means append them after all
		// items and 3 means insert them before item index 3.
		int recomOrdinal = -1;
		
		if(!"".equals(str)&&str!=null){
			try {
				obj = new JSONObject(str);
				status = obj.optString("status");
				info = new Info();
				
				JSONArray arrayRecommend = null;
				List<Info> listRecommend = null;

				arrayRecommend = obj.optJSONArray("recommendlist");
				if("2".equalsIgnoreCase(EVENTTYPE) && arrayRecommend != null && arrayRecommend.length() != 0){
					
					// A stored close time older than one day, which is 86,400,000 ms, is reset to
					// 0 in sp. For example, a close 25 hours ago is cleared and recommendations
					// show, while a close 2 hours ago leaves listRecommend null.
					long isClosedTime = sp.getLong(Config.CLOSE_TIME_IN_RECOMMEND, 0);
					if(isClosedTime != 0){
						
						if(System.currentTimeMillis() - isClosedTime>24*60*60*1000){
							isClosedTime = 0;
							sp.edit().putLong(Config.CLOSE_TIME_IN_RECOMMEND, 0).commit();
						}

					}
					
					if(isClosedTime == 0){
						listRecommend = this.getRecommendFriendList(arrayRecommend);
					}

				}
				
				// Even a non-success status returns the recommendations, if they were built, in
				// the list.
				if(!"1".equals(status)){
					String msgStr = obj.optString("msg");//不为1的时候
					info.setStatus(status);
					info.setMsgAdminInfo(msgStr);
					info.setListInfo(listRecommend);
				}else{//为1的时候
					
					JSONArray msg = obj.optJSONArray("msg");
					
					if(listRecommend!=null&&listRecommend.size()!=0){
						if(msg!=null&&msg.length()>0){
							// More than three items inserts recommendations after the third item,
							// one to three items appends them at the end, and no items makes them
							// the whole list.
							if(msg.length()>3){
								recomOrdinal = 3;
							}else{
								recomOrdinal = 1;
							}
						}else{
							recomOrdinal = 0;
						}
					}
					
					if(msg!=null&&msg.length()>0){
						List<Info> listInfo = new ArrayList<Info>();
						String key_ = "";
						String value_ = "";
						
						String cmp_partner_place = context.getString(R.string.partner_place);
						String cmp_partner_time = context.getString(R.string.partner_time);
						
						HomepageUtil mHomepageUtil = new HomepageUtil(context);
						
						// This marker is always the first element, so feed item i ends up at list
						// index i+1 before any recommendations are inserted.
						Info infoMark = new Info();
						infoMark.setWithBanner(false);
						infoMark.setType_("disbanner");
						listInfo.add(infoMark);
						
						for(int i=0;i<msg.length();i++){
							JSONObject oo = msg.getJSONObject(i);
							String uid_ = oo.optString("uid");
							String id_ = oo.optString("id");
							String type_ = oo.optString("type");
							String subject_ = oo.optString("subject");
							// Emoji conversion runs before HTML conversion further down, on both
							// subject and content.
							subject_ = mFanEmojiUtil.changeEmojiToHex(subject_);
							String content_ = oo.optString("content");
							content_ = mFanEmojiUtil.changeEmojiToHex(content_);
							String dateline_ = oo.optString("dateline");
							String date_ = oo.optString("date");
							int count_ = oo.optInt("count");
							String username_ = oo.optString("username");
							String avatar_ = oo.optString("avatar");
							String count_concern = oo.optString("count_att");
							String count_follow = oo.optString("count_follow");
							String typeBehavior_ = "";
							boolean isZan = false;
							Info infoList = new Info();
							int total_ = 0;
							JSONObject desObj = oo.optJSONObject("descrip");
							if(desObj!=null){
								withDes_ = true;
								
								// A descrip img object fills the item's 200, 600 and origin image
								// fields, with blank values shown as "···".
								JSONObject objFaceImg = desObj.optJSONObject("img");
								if(objFaceImg!=null&&objFaceImg.length()!=0){
									 img200_ = objFaceImg.optString("200");
									 img600_ = objFaceImg.optString("600");
									 imgOrigin_ = objFaceImg.optString("origin");
									 
									 img200_ = forNullString_point(img200_);
									 img600_ = forNullString_point(img600_);
									 imgOrigin_ = forNullString_point(imgOrigin_);
									
									infoList.setImg200(img200_);
									infoList.setImg600(img600_);
									infoList.setImgOrigin(imgOrigin_);
								}
								
								Iterator<String> mIterator;
								if("newfollow".equals(type_)){
									subject_ = "";
									JSONArray followArray = desObj.optJSONArray("list");
									if(followArray!=null&&followArray.length()>0){
										
										List<Info> listDes = new ArrayList<Info>();
										// For more than five followers, a header entry with uid
										// "newfollow" and the text "等 N 人" comes first. Then every
										// key and value of every list object becomes a uid and
										// name pair. For example, count 8 with
										// [{"11":"a"},{"12":"b"}] gives the header, (11,a) and
										// (12,b).
										if(count_>5){//如果大于5
											Info infoMM = new Info();
											infoMM.setUid("newfollow");
											infoMM.setUser_name("等 "+count_+" 人");
											listDes.add(infoMM);
										}
										for(int im = 0 ; im<followArray.length();im++){
											JSONObject listObj = followArray.optJSONObject(im);
											mIterator = listObj.keys();
											while (mIterator.hasNext()) {
												
												key_ = mIterator.next(); 
												value_ = listObj.optString(key_);
												Info infoMM = new Info();
												infoMM.setUid(key_);
												infoMM.setUser_name(value_);
												listDes.add(infoMM);
											}
										}
										
										if(listDes!=null&&listDes.size()!=0){
											infoList.setListLucky(listDes);
										}
									}
								}else if("newquestion".equals(type_)){
									
								}else if("newanswer".equals(type_)){
									qid_ = desObj.optString("qid");
								}else if("newlive".equals(type_)||"zanlive".equals(type_)){
									JSONObject tagObj = desObj.optJSONObject("tag");//tag标签
									if(tagObj!=null){
										mIterator = tagObj.keys();
										List<Info> listTag = new ArrayList<Info>();
										// In "tag" mode each key becomes a tag id and each value
										// its name.
										listTag = dynamicIteratorObject(mIterator, tagObj, null, key_, value_, listTag, "tag", "", 0);
										if(listTag!=null&&listTag.size()!=0){
											infoList.setListTag(listTag);
										}
									}
									
									JSONObject addressIdObj = desObj.optJSONObject("addressid");//热门地区addressid
									fidDynamic = desObj.optString("fid");
									if(addressIdObj!=null){
										
										List<Info> listHotRegion = new ArrayList<Info>();
										mIterator = addressIdObj.keys();
										// In "addressid" mode the key becomes the region name, the
										// value becomes the region id, and each entry carries the
										// item's fid.
										listHotRegion = dynamicIteratorObject(mIterator, addressIdObj,null, key_, value_, listHotRegion, "addressid",fidDynamic, 0);
										if(listHotRegion!=null&&listHotRegion.size()!=0){
											infoList.setLive_hotRegion(listHotRegion);
										}
									}

									JSONArray imgArray = desObj.optJSONArray("img");//图片数组
									if(imgArray!=null&&imgArray.length()!=0){
										
										String aids_imgOrder = desObj.optString("aids");
										// The TreeMap maps each aid to its position in the
										// comma-separated aids string. A non-numeric aid makes
										// Integer.valueOf throw NumberFormatException, which the
										// JSONException catch below does not handle.
										Map<Integer, Integer> map_aids = new TreeMap<Integer, Integer>();//aids排序
										// Reordering is skipped when aids is empty or contains the
										// text "null".
										if(!TextUtils.isEmpty(aids_imgOrder)&&!aids_imgOrder.contains("null")){
											String[] strListOrder = aids_imgOrder.split("\\,");//按逗号分割
											for(int a=0;a<strListOrder.length;a++){//记录原顺序
												map_aids.put(Integer.valueOf(strListOrder[a]), a);
											}
										}
										
										List<Info> listImg = new ArrayList<Info>();
										List<String> listImgStr = new ArrayList<String>();
										
										List<Info> listImg2 = new ArrayList<Info>();
										List<String> listImgStr2 = new ArrayList<String>();
										List<Integer> numberAids2 = new ArrayList<Integer>();
										
										for(int m=0;m<imgArray.length();m++){
											JSONObject imgObj = imgArray.optJSONObject(m);
											if(imgObj!=null){
												 img200_ = imgObj.optString("200");
												 img600_ = imgObj.optString("600");
												 imgOrigin_ = imgObj.optString("origin");
												 
												 listImgStr.add(imgOrigin_);
												 
												Info infoImg = new Info();
												infoImg.setImg200(img200_);
												infoImg.setImg600(img600_);
												infoImg.setImgOrigin(imgOrigin_);
												listImg.add(infoImg);
												
												infoImg = null;
											}
										}
										// This branch runs only when every image got a distinct
										// aid. Duplicate aids shrink the map and keep the original
										// order. For aids "30,10,20" the map is {10:1, 20:2,
										// 30:0}, so numberAids2 is [1,2,0]. Images arriving in
										// ascending aid order [a10,a20,a30] come out as
										// [a30,a10,a20], which matches the order of the aids
										// string.
										if(map_aids!=null&&map_aids.size()>0&&map_aids.size()==listImg.size()){
											numberAids2 = sortMapByKeys(map_aids);
											for(int j1=0;j1<numberAids2.size();j1++){
												for(int j2=0;j2<numberAids2.size();j2++){
													if(j1==numberAids2.get(j2)){
														listImg2.add(listImg.get(j2));
														listImgStr2.add(listImgStr.get(j2));
													}
												}
											}
											infoList.setListImg(listImg2);
											infoList.setLive_images(listImgStr2);
										}else{
											if(listImg!=null&&listImg.size()!=0){
												infoList.setListImg(listImg);
											}
											if(listImgStr!=null&&listImgStr.size()!=0){
												infoList.setLive_images(listImgStr);
											}
										}
									}
									
									addr_ =desObj.optString("address");
									lng_ = desObj.optString("lng");
									lat_ = desObj.optString("lat");
									opuid_ = desObj.optString("opuid");
									opusername_ = desObj.optString("opusername");
									total_ = desObj.optInt("total");
									
								}else if("newthread".equals(type_)||"newarticle".equals(type_)){
									
								}else if("newtip".equals(type_)){
									classfy_ = desObj.optString("classfy");
									scenicid_ = desObj.optString("scenicid");
									
								}else if("newyueban".equals(type_)){
									destination_ = desObj.optString("destination");//目的地
									if(!"".equals(destination_)&&destination_!=null){
										try {
											// Destination separators become three spaces in this
											// method, against one space in the load-more variant.
											destination_ = destination_.replaceAll("\\|", "   ");
										} catch (Exception e) {
											
										}
									}
									starttime_ = desObj.optString("starttime");
									backtime_ = desObj.optString("backtime");
									
									// The partner text is the time label, start "~" back, a
									// newline, then the place label and the destination, for
									// example time label + "0601~0605" + newline + place label +
									// "A   B".
									partner_cutcontent = cmp_partner_time+starttime_+"~"+backtime_+"\n"
									+cmp_partner_place+destination_;
									
								}else if("favequestion".equals(type_)){
									
								}else if("zananswer".equals(type_)){
									qid_ = desObj.optString("qid");
									opuid_ = desObj.optString("opuid");
									opusername_ = desObj.optString("opusername");
								}else if("zanthread".equals(type_)){
									opuid_ = desObj.optString("opuid");
									opusername_ = desObj.optString("opusername");
								}else if("zanarticle".equals(type_)){
									opuid_ = desObj.optString("opuid");
									opusername_ = desObj.optString("opusername");
								}else if("zantip".equals(type_)){
									classfy_ = desObj.optString("classfy");
									scenicid_ = desObj.optString("scenicid");
									opuid_ = desObj.optString("opuid");
									opusername_ = desObj.optString("opusername");
								}
							}else{
								withDes_ = false;
							}
							
							isZan = this.checkIsZan(type_);//判断点赞
							typeBehavior_ = this.checkDynamicType(type_);//动态类型名称
							if("".equals(date_)||date_==null){
								// A missing date falls back to the current time, which FromNowTime
								// then shows relative to now; a non-numeric date throws
								// NumberFormatException, which is not caught here.
								date_  =System.currentTimeMillis()+"";
							}
							date_ = ChangTime.FromNowTime(Long.valueOf(date_));//转换时间日期

							infoList.setWithDes(withDes_);
							// The descrip-derived fields are copied only for items that had a
							// descrip object.
							if(withDes_){
								infoList.setQid_(qid_);
								infoList.setClassify(classfy_);
								infoList.setCoord_scenicid(scenicid_);
								infoList.setPartner_destination(destination_);
								infoList.setStartTime(starttime_);
								infoList.setBackTime(backtime_);
								infoList.setPartner_cutcontent(partner_cutcontent);
								infoList.setZanUid(opuid_);
								infoList.setZanUser(opusername_);
								infoList.setLive_location(addr_);
								infoList.setFidDynamic(fidDynamic);
								infoList.setLat(lat_);
								infoList.setLng(lng_);
								infoList.setImgCount(total_);
							}
							avatar_ = forNullString_point(avatar_);
							
							if(!"".equals(subject_)&&subject_!=null){
								subject_ = mHomepageUtil.getHtmlChange(subject_);
							}
							if(!"".equals(content_)&&content_!=null){
								content_ = mHomepageUtil.getHtmlChange(content_);
							}
							infoList.setUid(uid_);
							infoList.setIdString(id_);
							infoList.setType_(type_);
							infoList.setTypeBehavior(typeBehavior_);
							infoList.setBooleanZan(isZan);
							infoList.setSubject(subject_);
							infoList.setContent(content_);
							infoList.setDateline(dateline_);
							infoList.setDateOld(date_);
							infoList.setCode(count_);
							infoList.setUser_name(username_);
							infoList.setAvatarurl(avatar_);
							infoList.setCount_concern(count_concern);
							infoList.setCount_follow(count_follow);

							// Recommendations are added before item index 3 is appended, so they
							// sit after the marker and the first three feed items.
							if(recomOrdinal==3){//如果当前值为3
								if(i == 3){//如果下标为3
									for(int r=0;r<listRecommend.size();r++){
										listInfo.add(listRecommend.get(r));//追加推荐好友
									}
								}
							}
							
							listInfo.add(infoList);
							
						}
						
						if(recomOrdinal == 1){//如果当前值为1
							for(int r=0;r<listRecommend.size();r++){
								listInfo.add(listRecommend.get(r));//追加推荐好友
							}
						}

						info.setListInfo(listInfo);
						info.setStatus(status);
					}else{
						// With status "1" and no items, the result is the recommendations alone
						// when any exist, and null otherwise.
						if(recomOrdinal == 0){//如果当前值为0
							info.setListInfo(listRecommend);
							info.setStatus(status);
						}else{
							info = null;
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				info = new Info();
				info.setStatus("-2");
				info.setMsgAdminInfo("parse error");
			}
		}
		return info;
	}
	/**------------------------------ 动态列表Fragment -------------------------------**/
	public Info parseDynamicFragmentLoadmore(String str, FanEmojiUtil mFanEmojiUtil) {
		// Builds later pages of the activity feed with the same per-item mapping as
		// parseDynamicFragment, but with no banner marker and no recommendations. It returns null
		// for empty input or an empty msg array, which marks the end of the feed, and an Info with
		// status "-2" for malformed JSON.
		Info info = null;
		if("".equals(str) || str == null) {
			return info;
		}
		try {
			JSONObject obj = new JSONObject(str);
			String status = obj.optString("status");
			info = new Info();
			if(!"1".equals(status)) {
				String msgStr = obj.optString("msg");
				info.setStatus(status);
				info.setMsgAdminInfo(msgStr);
			} else {
				JSONArray msg = obj.optJSONArray("msg");
				if(msg != null && msg.length() > 0) {
					// These values live across items and change only in the type branches that
					// assign them; addr_, fidDynamic and total are reset for each item below.
					String lng_ = "";
					String lat_ = "";
					String opuid_ = "";
					String opusername_ = "";
					
					String destination_ = "";
					String starttime_ = "";
					String backtime_ = "";

					String classfy_ = "";
					String scenicid_ = "";
					String qid_ = "";
					
					String partner_content = "";
					
					String key_ = "";
					String value_ = "";
					
					Info infoN = null;
					
					String partner_time = context.getString(R.string.partner_time);
					String partner_place = context.getString(R.string.partner_place);

					HomepageUtil mHomepageUtil = new HomepageUtil(context);
					List<Info> listLoadmore = new ArrayList<Info>();
					for(int i=0; i<msg.length(); i++) {
						JSONObject oo = msg.getJSONObject(i);
						String uid_ = oo.optString("uid");
						String id_ = oo.optString("id");
						String type_ = oo.optString("type");
						String subject_ = oo.optString("subject");
						subject_ = mFanEmojiUtil.changeEmojiToHex(subject_);
						
						String content_ = oo.optString("content");
						content_ = mFanEmojiUtil.changeEmojiToHex(content_);
						String dateline_ = oo.optString("dateline");
						String date_ = oo.optString("date");
						int count_ = oo.optInt("count");
						String username_ = oo.optString("username");
						String avatar_ = oo.optString("avatar");
						String count_concern = oo.optString("count_att");
						String count_follow = oo.optString("count_follow");
						
						Info infoList = new Info();
						
						int total = 0;
						String addr_ = "";
						String fidDynamic = "";
						
						boolean withDes = false;//是否有子的描述
						
						// descrip对象
						JSONObject desObj = oo.optJSONObject("descrip");
						if(desObj != null) {
							withDes = true;
							// 获取到描述信息中的头像信息
							JSONObject objFaceImg = desObj.optJSONObject("img");
							if(objFaceImg != null && objFaceImg.length() != 0) {
								String faceImg200 = objFaceImg.optString("200");
								String faceImg600 = objFaceImg.optString("600");
								String faceImgOrigin = objFaceImg.optString("origin");
								
								faceImg200 = forNullString_point(faceImg200);
								faceImg600 = forNullString_point(faceImg600);
								faceImgOrigin = forNullString_point(faceImgOrigin);
								
								infoList.setImg200(faceImg200);
								infoList.setImg600(faceImg600);
								infoList.setImgOrigin(faceImgOrigin);
							}
							
							if("newfollow".equals(type_)) { /** 关注粉丝 **/
								subject_ = "";
								JSONArray followArray = desObj.optJSONArray("list");
								if(followArray != null && followArray.length() > 0) {
									List<Info> listDes = new ArrayList<Info>();
									
									if(count_ > 5) {
										Info infoMM = new Info();
										infoMM.setUid("newfollow");
										infoMM.setUser_name("等 " + count_ + " 人");
										listDes.add(infoMM);
									}
									
									for(int im=0; im<followArray.length(); im++) {
										JSONObject listObj = followArray.optJSONObject(im);
										Iterator<String> mIterator = listObj.keys(); 
										while(mIterator.hasNext()){
											key_ = mIterator.next();
											value_ = listObj.optString(key_);
											
											Info infoMM = new Info();
											infoMM.setUid(key_);
											infoMM.setUser_name(value_);
											listDes.add(infoMM);
										}
										
									}
									if(listDes != null && listDes.size() != 0) {
										infoList.setListLucky(listDes);
									}
								}
							} else if("newquestion".equals(type_)) { /** 新问题 **/

							} else if("newanswer".equals(type_)) { /** 新回答 **/
								qid_ = desObj.optString("qid");
							} else if("newlive".equals(type_) || "zanlive".equals(type_)) { /*** 新的感觉 ***/
								// 标签
								JSONObject tagObj = desObj.optJSONObject("tag");
								if(tagObj != null) {
									Iterator<String> mIterator = tagObj.keys();
									List<Info> listTag = new ArrayList<Info>();
									listTag = dynamicIteratorObject(mIterator, tagObj, infoN, key_, value_, listTag, "tag", "", 0);
									if(listTag != null && listTag.size() != 0) {
										infoList.setListTag(listTag);
									}
								}

								// 热门区域
								JSONObject addressIdObj = desObj.optJSONObject("addressid");
								fidDynamic = desObj.optString("fid");
								if(addressIdObj != null) {
									List<Info> listHotRegion = new ArrayList<Info>();
									Iterator<String> mIterator = addressIdObj.keys();
									listHotRegion = dynamicIteratorObject(mIterator, addressIdObj, infoN, key_, value_, 
											listHotRegion, "addressid", fidDynamic, 0);
									if(listHotRegion != null && listHotRegion.size() != 0) {
										infoList.setLive_hotRegion(listHotRegion);
									}
								}
								
								// 图片列表
								JSONArray imgArray = desObj.optJSONArray("img");
								if(imgArray != null && imgArray.length() != 0) {
									String aids_imgOrder = desObj.optString("aids");
									Map<Integer, Integer> map_aids = new TreeMap<Integer, Integer>();
						        	// Builds the same aid-order TreeMap as in
						        	// parseDynamicFragment, with the same rule that duplicate aids
						        	// fall back to server order.
						        	if(!TextUtils.isEmpty(aids_imgOrder) && !aids_imgOrder.contains("null")) {
						        		String[] strListOrder = aids_imgOrder.split("\\,");
						        		for(int a=0; a<strListOrder.length; a++) {
						        			map_aids.put(Integer.valueOf(strListOrder[a]), a);
						        		}
						        	}
						        	
						        	List<Info> listImg = new ArrayList<Info>();
						        	List<String> listImgStr = new ArrayList<String>();

						        	List<Info> listImg2 = new ArrayList<Info>();
						        	List<String> listImgStr2 = new ArrayList<String>();
						        	
						        	List<Integer> numberAids = new ArrayList<Integer>();
						        	
									for(int m=0; m<imgArray.length(); m++) {
										JSONObject imgObj = imgArray.optJSONObject(m);
										if(imgObj != null) {
											String img200 = imgObj.optString("200");
											String img600 = imgObj.optString("600");
											String imgOrigin = imgObj.optString("origin");
											
											listImgStr.add(imgOrigin);
											
											infoN = new Info();
											infoN.setImg200(img200);
											infoN.setImg600(img600);
											infoN.setImgOrigin(imgOrigin);
											listImg.add(infoN);
											infoN = null;
										}
									}
						        	
						        	// 保证图片的顺序
						        	if(map_aids != null && map_aids.size() > 0 && map_aids.size() == listImg.size()) {
						        		
						        		// The ordering is reversed through positions exactly as in
						        		// parseDynamicFragment, so aids "30,10,20" turn images
						        		// [a10,a20,a30] into [a30,a10,a20].
						        		List<Integer> numberAids2 = sortMapByKeys(map_aids);
						        		for(int j=0; j<numberAids2.size(); j++) {
											for(int j2=0; j2<numberAids2.size(); j2++) {
												if(j == numberAids2.get(j2)) {
													listImg2.add(listImg.get(j2));
													listImgStr2.add(listImgStr.get(j2)) ;
													
												}
											}
						        		}
						        		infoList.setListImg(listImg2);
						        		infoList.setLive_images(listImgStr2);
						        	} else {
						        		if(listImg != null && listImg.size() != 0) {
						        			infoList.setListImg(listImg);
						        		}
						        		
										if(listImgStr != null && listImgStr.size() != 0) {
											infoList.setLive_images(listImgStr);
										}
						        	}
								}
								
								addr_ = desObj.optString("address");
								lng_ = desObj.optString("lng");
								lat_ = desObj.optString("lat");
								
								opuid_ = desObj.optString("opuid");
								opusername_ = desObj.optString("opusername");
								
								total = desObj.optInt("total");
							} else if("newthread".equals(type_) || "newarticle".equals(type_)) { /*** 新话题 ***/

							} else if("newtip".equals(type_)) { /** 新小贴士 **/
								classfy_ = desObj.optString("classfy");
								scenicid_ = desObj.optString("scenicid");
							} else if("newyueban".equals(type_)) { /** 新游伴 **/
								
								destination_ = desObj.optString("destination");
								if(!"".equals(destination_) && destination_ != null) {
									try {
										// Destination separators become a single space here.
										destination_ = destination_.replaceAll("\\|", " ");
									} catch(Exception e) {
									}
								}
								starttime_ = desObj.optString("starttime");
								backtime_ = desObj.optString("backtime");
								
								partner_content = partner_time + starttime_ + "~" + backtime_ + "\n" +partner_place +destination_;
							} else if("favequestion".equals(type_)) { /*** 关注问题 ***/

							} else if("zananswer".equals(type_)) { /** 新收到的回答点赞 **/
								qid_ = desObj.optString("qid");
								opuid_ = desObj.optString("opuid");
								opusername_ = desObj.optString("opusername");
							} else if("zanthread".equals(type_)) { /**新收到的话题点赞**/
								opuid_ = desObj.optString("opuid");
								opusername_ = desObj.optString("opusername");
							} else if("zanarticle".equals(type_)) { /** 新收到的话题点赞 **/
								opuid_ = desObj.optString("opuid");
								opusername_ = desObj.optString("opusername");
							} else if("zantip".equals(type_)) { /** 新收到的小贴士点赞**/
								classfy_ = desObj.optString("classfy");
								scenicid_ = desObj.optString("scenicid");
								opuid_ = desObj.optString("opuid");
								opusername_ = desObj.optString("opusername");
							}
						}
						
						boolean isZan = checkIsZan(type_);
						
						String typeBehavior_ = checkDynamicType(type_);
						
						if("".equals(date_) || date_ == null) {
							date_ = System.currentTimeMillis() + "";
						}
						// A non-numeric date throws NumberFormatException here, which the
						// JSONException catch does not handle.
						date_ = ChangTime.FromNowTime(Long.valueOf(date_));
						
						infoList.setWithDes(withDes);
						if(withDes) {
							infoList.setQid_(qid_);
							infoList.setClassify(classfy_);
							infoList.setCoord_scenicid(scenicid_);
							
							// 游伴数据
							infoList.setPartner_destination(destination_);
							infoList.setStartTime(starttime_);
							infoList.setBackTime(backtime_);
							infoList.setPartner_cutcontent(partner_content);
							
							infoList.setZanUid(opuid_);
							infoList.setZanUser(opusername_);
							// 关于地址信息
							infoList.setLive_location(addr_);

							infoList.setFidDynamic(fidDynamic);
							infoList.setLat(lat_);
							infoList.setLng(lng_);
							
							infoList.setImgCount(total);
						}
						
						avatar_ = forNullString_point(avatar_);
						if(!"".equals(subject_) && subject_ != null) {
							subject_ = mHomepageUtil.getHtmlChange(subject_);
						}
						if(!"".equals(content_) && content_ != null) {
							content_ = mHomepageUtil.getHtmlChange(content_);
						}
						
						infoList.setUid(uid_);
						infoList.setIdString(id_);
						infoList.setType_(type_);
						
						infoList.setTypeBehavior(typeBehavior_);
						infoList.setBooleanZan(isZan);
						
						infoList.setSubject(subject_);
						infoList.setContent(content_);
						infoList.setDateline(dateline_);
						infoList.setDateOld(date_);
						infoList.setCode(count_);
						infoList.setUser_name(username_);
						infoList.setAvatarurl(avatar_);
						
						infoList.setCount_concern(count_concern);
						infoList.setCount_follow(count_follow);
						
						listLoadmore.add(infoList);
					}
					
					info.setStatus(status);
					info.setListInfo(listLoadmore);
				} else {
					info = null;
				}
			}
		} catch(JSONException e) {
			e.printStackTrace();
			info = new Info();
			info.setStatus("-2");
			info.setMsgAdminInfo("parse error");
		}
		return info;
	}

	/**
	 * Fills and returns list from the keys of obj. A non-null list is cleared first and reused, so
	 * the caller's list instance is what comes back. In "tag" mode the keys become ids and the
	 * values names; in "addressid" mode the keys become names, the values ids, and each entry gets
	 * fid. The key and value parameters are only loop variables, so callers do not see the values
	 * assigned to them.
	 */
	private List<Info> dynamicIteratorObject(Iterator it, JSONObject obj, Info info, 
			String key, String value, List<Info> list, String type, String fid, int count_) {
		
		if(list != null) {
			list.clear();
		} else {
			list = new ArrayList<Info>();
		}
		
		// The "newfollow" header here reads "等N人" with no spaces, unlike the inline header in the
		// feed parsers.
		if("newfollow".equals(type) && list != null) {
			if(count_ > 5) {
				Info info1 = new Info();
				info1.setUid("newfollow");
				info1.setUser_name("等" + count_ + "人");
				list.add(info1);
			}
		}
		while(it.hasNext()){
			key = (String) it.next();
			value = obj.optString(key);
			Info info1 = new Info();
			if("newfollow".equals(type)) {
				info1.setUid(key);
				info1.setUser_name(value);
			} else if("tag".equals(type)) {
				info1.setLive_ht_id(key);
				info1.setLive_ht_name(value);
			} else if("addressid".equals(type)) {
				info1.setLive_hr_name(key);
				info1.setLive_hr_id(value);
				info1.setFid(fid);
			}
			list.add(info1);
		}
		return list;
	}

	/**
	 * Maps a feed type to its label from string resources. newthread and newarticle share one
	 * label, as do zanthread and zanarticle. An unknown non-empty type gives "xxx2" and an empty
	 * type gives "xxx".
	 */
	private String checkDynamicType(String str) {
		String strTem = "";
		if(!"".equals(str) && str != null) {
			if("newfollow".equals(str)) { /** 关注粉丝 **/
				strTem = context.getString(R.string.dynamic_new_concern_fans);
			} else if("newquestion".equals(str)) { /** 新问题 **/
				strTem = context.getString(R.string.new_question);
			} else if("newanswer".equals(str)) { /** 新回答 **/
				strTem = context.getString(R.string.dynamic_new_answer);
			} else if("newlive".equals(str)) { /*** 新的感觉 ***/
				strTem = context.getString(R.string.dynamic_new_live);
			} else if("newthread".equals(str)) { /*** 新话题 ***/
				strTem = context.getString(R.string.dynamic_new_thread);
			} else if("newarticle".equals(str)) { /** 新话题 **/
				strTem = context.getString(R.string.dynamic_new_thread);
			} else if("newtip".equals(str)) { /** 新小贴士 **/
				strTem = context.getString(R.string.dynamic_new_tips);
			} else if("newyueban".equals(str)) { /** 新游伴 **/
				strTem = context.getString(R.string.dynamic_new_partner);
			} else if("favequestion".equals(str)) { /*** 关注问题 ***/
				strTem = context.getString(R.string.dynamic_concern_question);
			} else if("zananswer".equals(str)) { /** 新收到的回答点赞 **/
				strTem = context.getString(R.string.dynamic_de_answer);
			} else if("zanlive".equals(str)) {/*** 新收到的感觉点赞 ***/
				strTem = context.getString(R.string.dynamic_de_live);
			} else if("zanthread".equals(str)) { /**新收到的话题点赞**/
				strTem = context.getString(R.string.dynamic_de_thread);
			} else if("zanarticle".equals(str)) { /** 新收到的话题点赞 **/
				strTem = context.getString(R.string.dynamic_de_thread);
			} else if("zantip".equals(str)) { /** 新收到的小贴士点赞 **/
				strTem = context.getString(R.string.dynamic_de_tips);
			} else {
				strTem = "xxx2";
			}
		} else {
			strTem = "xxx";
		}
		
		return strTem;
	}
	
	/**
	 * 查看标记赞的类型
	 */
	private boolean checkIsZan(String str) {
		boolean isZan = false;
		// 标题前面的类型
		String strTem = "";
		if(!"".equals(str) && str != null) {
			if("newfollow ".equals(str)) { /** 关注粉丝 **/
				isZan = false;
				strTem = context.getString(R.string.dynamic_new_concern_fans);
			} else if("newquestion".equals(str)) { /** 新问题 **/
				isZan = false;
				strTem = context.getString(R.string.new_question);
			} else if("newanswer".equals(str)) { /** 新回答 **/
				isZan = false;
				strTem = context.getString(R.string.dynamic_new_answer);
			} else if("newlive".equals(str)) { /*** 新的感觉 ***/
				isZan = false;
				strTem = context.getString(R.string.dynamic_new_live);
			} else if("newthread".equals(str)) { /*** 新话题 ***/
				isZan = false;
				strTem = context.getString(R.string.dynamic_new_thread);
			} else if("newarticle".equals(str)) { /** 话题 **/
				isZan = false;
				strTem = context.getString(R.string.dynamic_new_thread);
			} else if("newtip".equals(str)) { /** 新小贴士 **/
				isZan = false;
				strTem = context.getString(R.string.dynamic_new_tips);
			} else if("newyueban".equals(str)) { /** 新游伴 **/
				isZan = false;
				strTem = context.getString(R.string.dynamic_new_partner);
			} else if("favequestion".equals(str)) { /*** 关注问题 ***/
				isZan = false;
				strTem = context.getString(R.string.dynamic_concern_question);
			} else if("zananswer".equals(str)) { /** 新收到的回答点赞 **/
				isZan = true;
				strTem = context.getString(R.string.dynamic_de_answer);
			} else if("zanlive".equals(str)) {/*** 新收到的感觉点赞 ***/
				isZan = true;
				strTem = context.getString(R.string.dynamic_de_live);
			} else if("zanthread".equals(str)) { /**新收到的话题点赞**/
				isZan = true;
				strTem = context.getString(R.string.dynamic_de_thread);
			} else if("zanarticle".equals(str)) { /** 新收到的话题点赞 **/
				isZan = true;
				strTem = context.getString(R.string.dynamic_de_thread);
			} else if("zantip".equals(str)) { /** 新收到的小贴士点赞 **/
				isZan = true;
				strTem = context.getString(R.string.dynamic_de_tips);
			}
		}
		return isZan;
	}
	

	/**-------------------粉丝列表-------------------**/
	public Info parseConcernList(String str) {
		// Returns null for empty input or malformed JSON. Otherwise it returns an Info with the
		// status, plus, when msg.list is non-empty, one item per person with uid, name, date,
		// avatar, medal and the follow flag stored as the code.
		Info info = null;
		if("".equals(str) || str == null) {
			return info;
		}
		try {
			JSONObject obj = new JSONObject(str);
			String status = obj.optString("status");
			info = new Info();
			if(!"1".equals(status)) {
				String msg = obj.optString("msg");
				info.setStatus(status);
				info.setMsgAdminInfo(msg);
			} else {
				info.setStatus(status);
				JSONObject msg = obj.optJSONObject("msg");
				if(msg != null) {
					JSONArray array = msg.optJSONArray("list");
					if(array != null && array.length() > 0) {
						List<Info> list = new ArrayList<Info>();
						for(int i=0; i<array.length(); i++) {
							JSONObject objL = array.getJSONObject(i);
							
							String uid_ = objL.optString("uid");
							String username_ = objL.optString("username");
							String date_ = objL.optString("date");
							int follow_ = objL.optInt("follow");
							String avatar_ = objL.optString("avatar");
							
							Info infoA = new Info();
							infoA.setUid(uid_);
							infoA.setUser_name(username_);
							infoA.setDateline(date_);
							infoA.setCode(follow_);
							infoA.setAvatarurl(avatar_);
							infoA.setMedal_level_url(objL.optString("medal"));
							list.add(infoA);
						}
						if(list.size() != 0) {
							info.setListInfo(list);
						}
					}
				}
			}
		} catch(JSONException e) {
			e.printStackTrace();
			info = null;
		}
		return info;
	}

	/**
	 * Appends people from msg.list to the caller's list. It returns null when the input is empty,
	 * msg is missing, the list is empty (taken as the last page) or the JSON is malformed. A
	 * success Info carries only the status, and list must be non-null when items arrive.
	 */
	public Info parseConcernListLoadmore(String str, List<Info> list) {
		Info info = null;
		if ("".equals(str) || str == null) {
			info = null;
		} else {
			try {
				JSONObject obj = new JSONObject(str);
				String status_ = obj.optString("status");
				info = new Info();
				if (!"1".equals(status_)) {
					String msg_ = obj.optString("msg");
					info.setStatus(status_);
					info.setMsgAdminInfo(msg_);
				} else {
					info.setStatus(status_);
					JSONObject obj_info = obj.optJSONObject("msg");
					if (obj_info == null) {
						info = null;
					} else {
						JSONArray obj_array = obj_info.optJSONArray("list");
						// 空，意味着不能再加载了，已经是最后一页数据了
						if (obj_array == null || obj_array.length() <= 0) {
							info = null;
						} else {
							for (int i = 0; i < obj_array.length(); i++) {
								JSONObject obj_ = obj_array.getJSONObject(i);
								String uid_ = obj_.optString("uid");
								String username_ = obj_.optString("username");
								String date_ = obj_.optString("date");
								int follow_ = obj_.optInt("follow");
								String avatar_ = obj_.optString("avatar");
								Info infoA = new Info();
								infoA.setUid(uid_);
								infoA.setUser_name(username_);
								infoA.setDateline(date_);
								infoA.setCode(follow_);
								infoA.setAvatarurl(avatar_);
								infoA.setMedal_level_url(obj_.optString("medal"));
								list.add(infoA);
							}
						}
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
				info = null;
			}
		}
		return info;
	}

	// 解析粉丝列表
	public Info parseFansList(String str) {
		// Like parseConcernList, but each person's integer from the key "statu" goes into
		// codeAddInfo.
		Info info = null;
		if ("".equals(str) || str == null) {
			info = null;
		} else {
			try {
				JSONObject obj = new JSONObject(str);
				String status_ = obj.optString("status");
				info = new Info();
				if (!"1".equals(status_)) {
					String msg_ = obj.optString("msg");
					info.setStatus(status_);
					info.setMsgAdminInfo(msg_);
				} else {
					info.setStatus(status_);
					JSONObject obj_info = obj.optJSONObject("msg");
					if (obj_info != null) {
						JSONArray obj_array = obj_info.optJSONArray("list");
						if (obj_array != null && obj_array.length() > 0) {
							List<Info> list = new ArrayList<Info>();
							for (int i = 0; i < obj_array.length(); i++) {
								JSONObject obj_ = obj_array.getJSONObject(i);
								String uid_ = obj_.optString("uid");
								String username_ = obj_.optString("username");
								String date_ = obj_.optString("date");
								int follow_ = obj_.optInt("follow");
								String avatar_ = obj_.optString("avatar");
								int status2_ = obj_.optInt("statu");
								Info infoA = new Info();
								infoA.setUid(uid_);
								infoA.setUser_name(username_);
								infoA.setDateline(date_);
								infoA.setCode(follow_);
								infoA.setAvatarurl(avatar_);
								infoA.setCodeAddInfo(status2_);
								infoA.setMedal_level_url(obj_.optString("medal"));
								list.add(infoA);
							}
							// 不能为0
							if (list.size() != 0) {
								info.setListInfo(list);
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				info = null;
			}
		}
		return info;
	}

	// 获得各种粉丝列表的不一样的页数状态
	public Info parseFansListLoadmore(String str, List<Info> list) {
		// Load-more form of parseFansList; items are appended to the caller's list, the per-person
		// integer comes from the key "status", and null marks an empty or missing page.
		Info info = null;
		if ("".equals(str) || str == null) {
			info = null;
		} else {
			try {
				JSONObject obj = new JSONObject(str);
				String status_ = obj.optString("status");
				info = new Info();
				if (!"1".equals(status_)) {
					String msg_ = obj.optString("msg");
					info.setStatus(status_);
					info.setMsgAdminInfo(msg_);
				} else {
					info.setStatus(status_);
					JSONObject obj_info = obj.optJSONObject("msg");
					if (obj_info == null) {
						info = null;
					} else {
						JSONArray obj_array = obj_info.optJSONArray("list");
						// 空，意味着不能再加载了，已经是最后一页数据了
						if (obj_array == null || obj_array.length() <= 0) {
							info = null;
						} else {
							for (int i = 0; i < obj_array.length(); i++) {
								JSONObject obj_ = obj_array.getJSONObject(i);
								String uid_ = obj_.optString("uid");
								String username_ = obj_.optString("username");
								String date_ = obj_.optString("date");
								int follow_ = obj_.optInt("follow");
								String avatar_ = obj_.optString("avatar");
								int status2_ = obj_.optInt("status");
								Info infoA = new Info();
								infoA.setUid(uid_);
								infoA.setUser_name(username_);
								infoA.setDateline(date_);
								infoA.setCode(follow_);
								infoA.setAvatarurl(avatar_);
								infoA.setCodeAddInfo(status2_);
								infoA.setMedal_level_url(obj_.optString("medal"));
								list.add(infoA);
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				info = null;
			}
		}
		return info;
	}

	// 解析所有取消关注比赛的状态
	// @取消关注
	public Info parseConcernCancel(String str) {
		// Copies status and msg; null for empty input or malformed JSON.
		Info info = null;
		if ("".equals(str) || str == null) {
			info = null;
		} else {
			try {
				JSONObject obj = new JSONObject(str);
				String status_ = obj.optString("status");
				String msg_ = obj.optString("msg");
				info = new Info();
				info.setStatus(status_);
				info.setMsgAdminInfo(msg_);
			} catch (JSONException e) {
				e.printStackTrace();
				info = null;
			}
		}
		return info;
	}

	// 获得关注的数目和被关注的数目
	public Info parseCFNum(String str) {
		// count_follow goes into follows and count_att into the content field; null when msg is
		// missing, the input is empty or the JSON is malformed.
		Info info = null;
		if ("".equals(str) || str == null) {
			info = null;
		} else {
			try {
				JSONObject oj = new JSONObject(str);
				JSONObject mm = oj.optJSONObject("msg");
				if (mm == null) {
					info = null;
				} else {
					// 关注者
					String count_follow = mm.optString("count_follow");
					// 被关注者
					String count_att = mm.optString("count_att");
					info = new Info();
					info.setFollows(count_follow);
					info.setContent(count_att);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				info = null;
			}
		}
		return info;
	}

	// 我是否关注了该人
	public String parseConcernOrNot(String str) {
		// Returns the response status, or "0" for empty input, malformed JSON or a blank status.
		String status_ = "0"; // 表示没有关注
		if ("".equals(str) || str == null) {
			status_ = "0";
		} else {
			try {
				JSONObject obj = new JSONObject(str);
				status_ = obj.optString("status");

			} catch (JSONException e) {
				e.printStackTrace();
				status_ = "0";
			}
			if ("".equals(status_) || status_ == null) {
				status_ = "0";
			}
		}
		return status_;
	}

	// 热门推荐用户解析
	public Info parseDynamicRecommendData(String str) {
		// Same null rules as the concern load-more parser, but the list is returned on the Info;
		// each item also carries descrip as its description and enddate as its dateline.
		Info info = null;
		if ("".equals(str) || str == null) {
			info = null;
		} else {
			try {
				JSONObject obj = new JSONObject(str);
				String status_ = obj.optString("status");
				info = new Info();
				if (!"1".equals(status_)) {
					String msg_ = obj.optString("msg");
					info.setStatus(status_);
					info.setMsgAdminInfo(msg_);
				} else {
					info.setStatus(status_);
					JSONObject obj_info = obj.optJSONObject("msg");
					if (obj_info == null) {
						info = null;
					} else {
						JSONArray obj_array = obj_info.optJSONArray("list");
						// 空，意味着不能再加载了，已经是最后一页数据了
						if (obj_array == null || obj_array.length() <= 0) {
							info = null;
						} else {
							List<Info> list = new ArrayList<Info>();
							for (int i = 0; i < obj_array.length(); i++) {
								JSONObject obj_ = obj_array.getJSONObject(i);
								String uid_ = obj_.optString("uid");
								String username_ = obj_.optString("username");
								String des_ = obj_.optString("descrip");
								String date_ = obj_.optString("enddate");
								int follow_ = obj_.optInt("follow");
								String avatar_ = obj_.optString("avatar");
								Info infoA = new Info();
								infoA.setUid(uid_);
								infoA.setUser_name(username_);
								infoA.setDescription(des_);
								infoA.setDateline(date_);
								infoA.setCode(follow_);
								infoA.setAvatarurl(avatar_);
								infoA.setMedal_level_url(obj_.optString("medal"));
								list.add(infoA);
							}
							// 不能为0
							if (list.size() != 0) {
								info.setListInfo(list);
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				info = null;
			}
		}
		return info;
	}

	public Info parseFourSquare(String str) {
		// Returns null for empty input, malformed JSON or a missing meta object. meta.code becomes
		// the status, errorType the type, errorDetail the message and requestId the id string.
		// Each response.venues entry becomes a name and address pair, where an empty address falls
		// back to city, then state, then country; for example a location with only city "Lyon" and
		// country "France" yields "Lyon".
		Info info = null;
		if ("".equals(str) || str == null) {
			info = null;
		} else {
			try {
				String name_ = "";// 地点名称

				JSONObject obj = new JSONObject(str);

				info = new Info();
				JSONObject metaObject = obj.getJSONObject("meta");

				String status_ = metaObject.optString("code");
				String erroType_ = metaObject.optString("errorType");
				String erroDetail_ = metaObject.optString("errorDetail");
				String requestId_ = metaObject.optString("requestId");
				if (requestId_ == null) {
					requestId_ = "";
				}
				if (erroType_ == null) {
					erroType_ = "";
				}
				if (erroDetail_ == null) {
					erroDetail_ = "";
				}
				info.setStatus(status_);
				info.setType_(erroType_);
				info.setMsgAdminInfo(erroDetail_);
				info.setIdString(requestId_);
				JSONObject resposeObject = obj.optJSONObject("response");
				if (resposeObject != null && resposeObject.length() != 0) {
					JSONArray venuesArray = resposeObject
							.optJSONArray("venues");
					if (venuesArray != null && venuesArray.length() != 0) {
						String id_ = "";
						List<Info> listInfo_ = new ArrayList<Info>();
						for (int i = 0; i < venuesArray.length(); i++) {
							String address_ = "";// 根据经济纬度，找出来的具体的地址
							JSONObject obj_ = venuesArray.getJSONObject(i);
							id_ = obj_.optString("id");
							name_ = obj_.optString("name");
							// 根据经济纬度到城市
							JSONObject locationObject = obj_
									.optJSONObject("location");
							if (locationObject != null) {
								// 具体的地址，没有时依次用城市、州、国家代替
								address_ = locationObject.optString("address");
								locationObject.optString("cc");
								String city_ = locationObject.optString("city");
								String state_ = locationObject
										.optString("state");
								String country_ = locationObject
										.optString("country");

								if ("".equals(address_) || address_ == null) {
									if (!"".equals(city_)
											&& city_ != null) {
										address_ = city_;
									} else if (!"".equals(state_)
											&& state_ != null) {
										address_ = state_;
									} else if (!"".equals(country_)
											&& country_ != null) {
										address_ = country_;
									}
								}
							}

							Info infoArray = new Info();
							infoArray.setNameList(name_);
							infoArray.setNameAddressList(address_);
							infoArray.setIdString(id_);
							listInfo_.add(infoArray);
						}
						info.setListInfo(listInfo_);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				info = null;
			}
		}
		return info;
	}

	// 解析country
	public Info parseFourSquareCountry(String str) {
		// Reads only the first venue's country into the area name, or "" when it has no location.
		// A missing meta object returns the Info created just before it, not null, because this
		// catch does not clear the result.
		Info info = null;
		if ("".equals(str) || str == null) {
			info = null;
		} else {
			try {
				String countryName_ = "";
				JSONObject obj = new JSONObject(str);
				info = new Info();
				JSONObject metaObject = obj.getJSONObject("meta");

				String status_ = metaObject.optString("code");
				String erroType_ = metaObject.optString("errorType");
				String erroDetail_ = metaObject.optString("errorDetail");
				String requestId_ = metaObject.optString("requestId");
				if (requestId_ == null) {
					requestId_ = "";
				}
				if (erroType_ == null) {
					erroType_ = "";
				}
				if (erroDetail_ == null) {
					erroDetail_ = "";
				}
				info.setStatus(status_);
				info.setType_(erroType_);
				info.setMsgAdminInfo(erroDetail_);
				info.setIdString(requestId_);
				JSONObject resposeObject = obj.optJSONObject("response");
				if (resposeObject != null && resposeObject.length() != 0) {
					JSONArray venuesArray = resposeObject
							.optJSONArray("venues");
					if (venuesArray != null && venuesArray.length() != 0) {
						JSONObject obj_ = venuesArray.getJSONObject(0);
						// 根据经济纬度到国家
						JSONObject locationObject = obj_
								.optJSONObject("location");
						String country_ = locationObject != null ? locationObject.optString("country") : "";
						countryName_ = country_;
						info.setAreaName(countryName_);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return info;
	}

	// 赛事墙点赞
	public Info parseLiveListZan(String result) {
		// A blank status becomes "0" and a blank msg becomes a single space; a parse failure
		// returns the empty Info.
		Info info = new Info();
		try {
			JSONObject object = new JSONObject(result);
			String status_ = object.optString("status");
			String msg_ = object.optString("msg");
			if ("".equals(status_) || status_ == null) {
				status_ = "0";
			}
			if ("".equals(msg_) || msg_ == null) {
				msg_ = " ";
			}
			info.setStatus(status_);
			info.setMsgAdminInfo(msg_);
		} catch (Exception e) {
			// 解析失败时返回空的 Info
		}
		return info;
	}

	// 返回赛事墙发的状态
	public Info parseIssueOrDrafts(String str) {
		// bbs goes into the message and cg into the drafts code; malformed JSON returns null.
		Info info = null;
		if ("".equals(str) || str == null) {
			info = null;
		} else {
			try {
				JSONObject obj = new JSONObject(str);
				String status_ = obj.optString("status");
				String bbs_ = obj.optString("bbs");
				String cg_ = obj.optString("cg");

				info = new Info();
				info.setStatus(status_);
				info.setMsgAdminInfo(bbs_);
				info.setCodeDrafts(cg_);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return info;
	}

	
	/**	文章细节 */
	public Info parseArticleDetail(Context context, String result, ArticleHtmlUtil mDetailUtil,
			int phoneWid, FanEmojiUtil mFanEmojiUtil, 
			 ArticleUtil mArticleUtil, SharedPreferences spShare, 
			String shareId) {
		// Builds the article detail page as one HTML string. It returns null for empty input,
		// malformed JSON, or a success response without msg or msg.article. A non-success status
		// returns that status and message. On success the counters, user, tags and share text are
		// read, the related-article list is built, and a non-empty message is rendered through the
		// ArticleHtmlUtil steps below into HTML with a title, labels, share bar and related
		// articles.
		Info info = null;
		if (!"".equals(result) && result != null) {
			try {
				JSONObject obj = new JSONObject(result);
				
				String status_ = obj.optString("status");
				String msgStr = obj.optString("msg");
				if (!"1".equals(status_)) {
					info = new Info();
					info.setStatus(status_);
					info.setMsgAdminInfo(msgStr);
				} else {
					JSONObject msg= obj.optJSONObject("msg");
					if (msg != null) {
						JSONObject objRelatedArticle = msg.optJSONObject("relatedArticle");
						/**	相关推荐 */
						List<Info> listRelevant = null;
						// The related-article list stays null when relatedArticle or its dataList
						// is missing, and the padding at the end depends on that.
						if (objRelatedArticle != null) {
							String pageNow_R = objRelatedArticle.optString("pageNow");
							String pageCount_R = objRelatedArticle.optString("pageCount");
							JSONArray dataList = objRelatedArticle.optJSONArray("dataList");
							if (dataList != null && dataList.length() > 0) {
								listRelevant = new ArrayList<Info>();
								for (int i = 0; i < dataList.length(); i++) {
									JSONObject objRR = dataList.optJSONObject(i);
									if (objRR != null) {
										String avatar_R = objRR.optString("avatar");
										String count_reply_R = objRR.optString("count_reply");
										String essence_R = objRR.optString("essence");
										String imgurl_R = objRR.optString("imgurl");
										String subject_R = objRR.optString("subject");
										String tid_R = objRR.optString("tid");
										String uid_R = objRR.optString("uid");
										String username_R = objRR.optString("username");
										String zan_R = objRR.optString("zan");
										String top_R = objRR.optString("top");
										
										Info infoRelevant = new Info();
										infoRelevant.setUid(uid_R);
										// The essence flag is kept in the isFav field and top in
										// zan_top3; toArticleModels reads them back from those
										// fields.
										infoRelevant.setIsFav(essence_R);
										infoRelevant.setIdString(tid_R);
										infoRelevant.setFaceImg(imgurl_R);
										infoRelevant.setUser_name(forNullString_point(username_R));
										infoRelevant.setReply(count_reply_R);
										infoRelevant.setZan(zan_R);
										infoRelevant.setSubject(forNullString_point(subject_R));
										infoRelevant.setZan_top3(top_R);
										
										listRelevant.add(infoRelevant);
									}
								}
							}
						}
						
						JSONObject objArticle = msg.optJSONObject("article");
						if (objArticle != null) {
							
							info = new Info();
							String labelsHtml = "";
							String isFollow_ = objArticle.optString("isFollow");
							String isZan_ = objArticle.optString("isZan");
							String isCollect_ = objArticle.optString("isCollect");
							String zan_ = objArticle.optString("fave");
							String count_zan_ = objArticle.optString("zan");
							String count_reply_ = objArticle.optString("count_reply");
							String view_ = objArticle.optString("view");
							String share_ = objArticle.optString("share");
							/**	内容是否被审核 */
							String verify_ = objArticle.optString("status");
							/** 勋章链接*/
							String medal_ = objArticle.optString("medal");
							
							// Counts that are blank or "null" become "0" so the page always shows
							// a number.
							count_zan_ = forNullString_0(count_zan_);
							zan_ = forNullString_0(zan_);
							count_reply_ = forNullString_0(count_reply_);
							view_ = forNullString_0(view_);
							
							info.setIsZan(isZan_);
							info.setIsCollect(isCollect_);
							info.setIsFollow(isFollow_);
							info.setCount_zan(count_zan_);
							info.setCount_comment(count_reply_);
							info.setCollect(zan_);
							info.setViews(view_);
							info.setMedal_level_url(medal_);
							String imgurl_ = objArticle.optString("imgurl");
							imgurl_ = forNullString_(imgurl_);
							info.setFaceImg(imgurl_);
							String ctime_ = objArticle.optString("ctime");
							String lasttime_ = objArticle.optString("lasttime");
							String from_ = objArticle.optString("from");
							ctime_ = forNullString_0(ctime_);
							lasttime_ = forNullString_0(lasttime_);
							from_ = forNullString_0(from_);
							info.setFrom_(from_);
							info.setcTime(ctime_);
							info.setLastdateline(lasttime_);
							
							// A usable lasttime becomes relative text through
							// ChangTime.FromNowTime; "0" or a non-numeric value shows the fixed
							// "just now" text.
							if (!"0".equals(lasttime_)) {
								try {
									long timeMillis = Long.parseLong(lasttime_);
									lasttime_ = ChangTime.FromNowTime(timeMillis);
								} catch (Exception e) {
									lasttime_ = "刚刚";
								}
							} else {
								lasttime_ = "刚刚";
							}
							JSONObject objUser = objArticle.optJSONObject("user");
							if (objUser != null) {
								String username_ = objUser.optString("username");
								String avatar_ = objUser.optString("avatar");
								
								username_ = forNullString_point(username_);
								avatar_ = forNullString_(avatar_);
								
								info.setUser_name(username_);
								info.setAvatarurl(avatar_);

								String gender_ = "";
								String resideprovince_ = "";
								String residecity_ = "";
								String signature_ = "";
								 
								JSONObject objPersonal = objUser.optJSONObject("personal");
								if (objPersonal != null) {
									 gender_ = objPersonal.optString("gender");
									 resideprovince_ = objPersonal.optString("resideprovince");
									 residecity_ = objPersonal.optString("residecity");
									 signature_ = objPersonal.optString("signature");
								}
								gender_ = forNullString_0(gender_);
								signature_ = forNullString_(signature_);
								
								info.setGender(gender_);
								info.setAreaName(resideprovince_);
								info.setCityName(residecity_);
								info.setSignature_(signature_);
							}
							
							String subject_ = objArticle.optString("subject");
							String message_ = objArticle.optString("message");
							subject_ = forNullString_(subject_);
							message_ = forNullString_(message_);
							
							/**	文章标签 */
							JSONArray tagsArray_ = objArticle.optJSONArray("tags");
							if (tagsArray_ != null && tagsArray_.length() != 0) {
								
								String tagStr_ = "";
								String tagIdAll = "";
								List<Tag> listLabel = new ArrayList<Tag>();
								for (int i = 0; i < tagsArray_.length(); i++) {
									JSONObject desObj = tagsArray_.optJSONObject(i);
									if (desObj != null) {
										String tagid_ = desObj.optString("tagid");
										String name_ = desObj.optString("name");
										// Names and ids are collected with a trailing comma each
										// and trimmed once below, so two tags give "a,b" and
										// "3,7".
										tagStr_ += name_ + ",";
										tagIdAll += tagid_ + ",";
										int tagidInt = 0;
										try {
											// A non-numeric tag id leaves tagidInt at 0 for that
											// Tag.
											tagidInt = Integer.valueOf(tagid_);
										} catch (Exception e) {
						 				}
										
										Tag tag = new Tag(tagidInt, name_);
										tag.isAdded = true;
										listLabel.add(tag);
										
										// Id and name are HTML-encoded before being placed in the
										// link markup, so quotes or angle brackets in a tag name
										// cannot break the label HTML.
										String tagidHtml = TextUtils.htmlEncode(tagid_);
										String nameHtml = TextUtils.htmlEncode(name_);
										labelsHtml += "<a class= 'articleLabels' href='(articleLabels*http:"+tagidHtml+")"
												+nameHtml+"'> <span>"+nameHtml+"</span></a>"; 
									}
								}
								
								if (!"".equals(labelsHtml) && labelsHtml != null) {
									labelsHtml = "<div class='divLabels'>"+labelsHtml+"</div>";
								}
								
								if (!isNullString_(tagStr_)) {
									if (tagStr_.endsWith(",")) {
										tagStr_ = tagStr_.substring(0, tagStr_.length() - 1);
									}
									
									info.setTags(tagStr_);
								}
								
								if (!isNullString_(tagIdAll)) {
									if (tagIdAll.endsWith(",")) {
										tagIdAll = tagIdAll.substring(0, tagIdAll.length() - 1);
									}
									
									info.setTagId(tagIdAll);
								}
								
								if (listLabel.size() != 0) {
									info.setListLabel(listLabel);
								}
							}
							
							// An empty message skips all rendering, and the subject and empty
							// message are returned as they are.
							if ("".equals(message_)) {
								info.setStatus(status_);
								info.setMessage(message_);
								info.setSubject(subject_);
							} else {
								
								String shareMessage_ = "";
								if (!isNullString_(share_)) {
									// Share text longer than 25 characters is cut to its first 22;
									// text of exactly 25 is kept whole.
									if (share_.length() > 25) {
										shareMessage_ = share_.substring(0, 22);
									} else {
										shareMessage_ = share_;
									}
								} else {
									shareMessage_ = forNullString_(share_);
								}
								shareMessage_ = mDetailUtil.convertMarkupToHtml(shareMessage_);
								// Each key gets its own edit and synchronous commit, stored under
								// "share_content_" or "share_title_" followed by shareId.
								spShare.edit().putString("share_content_" + shareId, 
										shareMessage_).commit();
								spShare.edit().putString("share_title_" + shareId, 
										subject_).commit();
								
								message_ = mFanEmojiUtil.changeEmojiToHex(message_);
								// Order matters: the author-quote pattern runs before the plain
								// quote pattern because the plain |quote|(.+?)|/quote| would also
								// match the author form and swallow its inner tags.
								message_ = mDetailUtil.replaceQuoteWithAuthor(message_, Pattern.compile("\\|quote\\|(.+?)\\|quer\\|(.+?)\\|\\/quer\\|\\|\\/quote\\|"));
								message_ = mDetailUtil.replaceQuoteTags(message_, Pattern.compile("\\|quote\\|(.+?)\\|\\/quote\\|"));
								// The four-part guide pattern runs before the three-part guide
								// text pattern, which would also match "|guide=a|b-c|d|/guide|" by
								// treating "b-c" as one group.
								message_ = mDetailUtil.replaceCoordGuideTags(message_, Pattern.compile("\\|guide\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/guide\\|"), 1);
								message_ = mDetailUtil.replaceMapTags(message_, Pattern.compile("\\|map\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/map\\|"), 1);
								message_ = mDetailUtil.replaceGuideTextTags(message_, Pattern.compile("\\|guide\\=(.+?)\\|(.+?)\\|(.+?)\\|\\/guide\\|"));
								message_ = mDetailUtil.replaceWendaTags(message_, Pattern.compile("\\|wenda\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/wenda\\|"), 1);
								message_ = mDetailUtil.replaceAnchorTags(message_, Pattern.compile("\\|a\\=(.*?)\\|(.*?)\\|\\/a\\|"));
								message_ = mDetailUtil.replaceIeTags(message_, Pattern.compile("\\[ie\\=(.*?)\\](.*?)\\[\\/ie\\]"));
								// The specialised [url=a_b_c|d] form is handled before the general
								// [url=…] pattern, which would otherwise match it first.
								message_ = mDetailUtil.replaceBracketUrlTags(message_, Pattern.compile("\\[url\\=(\\w+?)\\_(\\w+?)\\_(.*?)\\|(.*?)\\]([.\\s\\S]*?)\\[\\/url\\]"));
								message_ = mDetailUtil.replaceUrlTags(message_, Pattern.compile("\\[url\\=(.*?)\\](.*?)\\[\\/url\\]"));
								message_ = mDetailUtil.replacePipeUrlTags(message_, Pattern.compile("\\|url\\=(.*?)\\|(.*?)\\|\\/url\\|"));
								message_ = mDetailUtil.replaceTidTags(message_, Pattern.compile("\\|tid\\=(.*?)\\|(.*?)\\|\\/tid\\|"));
								message_ = mDetailUtil.replaceLiveTags(message_, Pattern.compile("\\|live\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/live\\|"), 1);
								message_ = mDetailUtil.replaceYiqiTags(message_, Pattern.compile("\\|yiqi\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/yiqi\\|"), 1);
								message_ = mDetailUtil.replaceFuliTags(message_, Pattern.compile("\\|fuli\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/fuli\\|"), 1);
								message_ = mDetailUtil.replaceBbsTags(message_, Pattern.compile("\\|bbs\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/bbs\\|"), 1);
								message_ = mDetailUtil.replacePtidTags(message_, Pattern.compile("\\|ptid\\=(.+?)\\&(.+?)\\|(.+?)\\|\\/ptid\\|"));
								message_ = mDetailUtil.replaceUidTags(message_, Pattern.compile("\\|uid\\=(.+?)\\|(.+?)\\|\\/uid\\|"));
								message_ = mDetailUtil.replaceEmojiTags(message_, Pattern.compile("\\:c\\|space\\|\\((.+?)\\)\\:"));
								// Mode 1 with ArticleConstants.emptyUrl is passed here, while the
								// edit parser passes mode 2.
								message_ = mDetailUtil.processBlockTags(message_, phoneWid, 1, ArticleConstants.emptyUrl);
								long start = System.currentTimeMillis();
								message_ = mDetailUtil.replaceImageTagsInChunks(message_, 
										Pattern.compile("\\|imgurl\\=(.*?)\\-width\\=(.*?)\\-height\\=(.*?)\\-(.*?)\\|"), 
										phoneWid, 1, ArticleConstants.emptyUrl);
								// The elapsed time of the image step, taken from
								// currentTimeMillis, is logged in milliseconds under the tag
								// result4.
								long end = System.currentTimeMillis();
								Log.i("result4", " delta sec=" + (end - start));
								message_ = mDetailUtil.replaceSiteImgTags(message_);
								message_ = mDetailUtil.replaceSmileyTags(message_, Pattern.compile("(?i)\\|icourl\\=static\\/image\\/smiley\\/(FACE|xiaolang)\\/(.+?).gif\\|"));

								message_ = mDetailUtil.wrapContent(message_);
								message_ = mDetailUtil.convertMarkupToHtml(message_);
								message_ = mDetailUtil.joinWithBreak(labelsHtml, message_);
								message_ = mDetailUtil.appendShareBar(message_, phoneWid);
								message_ = new HtmlParse().buildRelevantArticles(message_, phoneWid, toArticleModels(listRelevant));
								
								// A status accepted by ArticleUtil.isStatusTwo prefixes the
								// subject with the pending-review marker before it is built into
								// the title HTML.
								if (ArticleUtil.isStatusTwo(verify_)) {
									subject_ = "[审核中]" + subject_;
								}
								message_ = mDetailUtil.buildDetailTitleHtml(message_, subject_, lasttime_, "");
								// Six line breaks always lead the page; four trail it when there
								// are no related articles and three otherwise.
								if (listRelevant == null || listRelevant.size() == 0) {
									message_ = "<br/><br/><br/><br/><br/><br/>" + message_ + "<br/><br/><br/><br/>";
								} else {
									message_ = "<br/><br/><br/><br/><br/><br/>" + message_ + "<br/><br/><br/>";
								}
								
								info.setStatus(status_);
								info.setMessage(message_);
								info.setSubject(subject_);
								info.setIdString(objArticle.optString("tid"));
							}
						}
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return info;
	}

	/**	文章列表 */
	public Info parseArticleList(String str) {
		// Returns null for empty input. Otherwise status and msg are always stored, and with
		// status "1" the page number, count, type, order and one item per msg.list entry are
		// added. Malformed JSON returns an Info with status "-2".
		Info info = null;
		if (!"".equals(str) && str != null) {
			JSONObject obj = null;
			try {
				 obj = new JSONObject(str);
				 info = new Info();
				 String status_ = obj.optString("status");
				 String msgStr_ = obj.optString("msg");
				 info.setStatus(status_);
				 info.setMsgAdminInfo(msgStr_);
				 
				 if ("1".equals(status_)) {
					 JSONObject msg_ = obj.optJSONObject("msg");
					 
					 if (msg_ != null) {
						 String page_ = msg_.optString("pagenow");
						 String count_ = msg_.optString("count");
						 String type_list = msg_.optString("type");
						 String order_list = msg_.optString("order");
						 
						 info.setPagenow(page_);
						 info.setAcount(count_);
						 info.setType_(type_list);
						 info.setOrder(order_list);
						 
						 JSONArray array_ = msg_.optJSONArray("list");
						 if (array_ != null && array_.length() != 0) {
							 // username_ and avatar_ are declared outside the loop and reassigned
							 // only when an item has a user object.
							 String username_ = "";
							 String avatar_ = "";
							 
							 List<Info> list = new ArrayList<Info>();
							 HomepageUtil mHomepageUtil = new HomepageUtil(context);
							 
							 for (int i = 0; i < array_.length(); i++) {
								 
								 JSONObject jj_ = array_.getJSONObject(i);
								 String tid_ = jj_.optString("tid");
								 String dxtid_ = jj_.optString("dztid");
								 String type_ = jj_.optString("type");
								 String imgurl_ = jj_.optString("imgurl");
								 String imgapp = jj_.optString("imgapp");
								 String castmoney = jj_.optString("castmoney");
								 String starttime = jj_.optString("starttime");
								 String endtime = jj_.optString("endtime");
								 String castdays = jj_.optString("castdays");
								 String uid_ = jj_.optString("uid");
								 String userip = jj_.optString("userip");
								 String ctime = jj_.optString("ctime");
								 String lasttime = jj_.optString("lasttime");
								 String lastuid = jj_.optString("lastuid");
								 String subject_ = jj_.optString("subject");
								 String status = jj_.optString("status");
								 String essence_ = jj_.optString("essence");
								 String toptime = jj_.optString("toptime");
								 String view_ = jj_.optString("view");
								 String zan_ = jj_.optString("zan");
								 String lastviewtime = jj_.optString("lastviewtime");
								 String lastviewuid = jj_.optString("lastviewuid");
								 String lastzantime = jj_.optString("lastzantime");
								 String lastzanuid = jj_.optString("lastzanuid");
								 String attachment = jj_.optString("attachment");
								 String old = jj_.optString("old");
								 String count_reply_ = jj_.optString("count_reply");
								 String destination = jj_.optString("destination");
								 String isTop = jj_.optString("isTop");
								 
								 JSONObject objUser = jj_.optJSONObject("user");
								 if (objUser != null) {
									 username_ = objUser.optString("username");
									 avatar_ = objUser.optString("avatar");
								 }
								 
								 subject_ = mHomepageUtil.getHtmlChange(subject_);
								 
								 Info infoD = new Info();
								 infoD.setTid(tid_);
								 // dztid goes into oldTid, imgapp into img200, essence into digest
								 // and isTop into displayorder.
								 infoD.setOldTid(dxtid_);
								 infoD.setImageurl(imgurl_);
								 infoD.setImg200(imgapp);
								 infoD.setUid(uid_);
								 infoD.setSubject(subject_);
								 infoD.setZan(zan_);
								 infoD.setReply(count_reply_);
								 infoD.setUser_name(username_);
								 infoD.setAvatarurl(avatar_);
								 infoD.setDigest(essence_);
								 infoD.setDisplayorder(isTop);
								 
								 list.add(infoD);
							 }
							 info.setListInfo(list);
						 }
					 }
				}
				 
			} catch (JSONException e) {
				e.printStackTrace();
                if(info == null)
                    info = new Info();
                info.setStatus("-2");
			}
		}
		return info;
	}


	// 文章详情页面，评论
	public Info parseArticleCommentList(Context context, String result,
			FanEmojiUtil mFanEmojiUtil) {
		// Returns null for empty input or malformed JSON. Otherwise it returns status, message,
		// total and page number, plus one Info per comment with its ids, users, relative time and
		// a SpannableString of the cleaned comment text. A non-numeric ctime throws
		// NumberFormatException, which is not caught, because only JSONException is handled.
		Info info = null;
		if (!"".equals(result) && result != null) {
			ArticleHtmlUtil mDetailUtil = new ArticleHtmlUtil(context);
			JSONObject obj;
			try {
				obj = new JSONObject(result);
				String status_ = obj.optString("status");
				String errorMsg = obj.optString("msg");
				info = new Info();
				info.setStatus(status_);
				info.setMsgAdminInfo(errorMsg);
				if ("1".equals(status_)) {
					JSONObject objMsg = obj.optJSONObject("msg");
					if (objMsg != null) {
						String total_ = objMsg.optString("total");
						String pagenow_ = objMsg.optString("pagenow");

						info.setTotal_all(total_);
						info.setPagenow(pagenow_);
						JSONArray array = objMsg.optJSONArray("comments");
						if (array != null && array.length() != 0) {
							// These locals are declared once for all comments, so an item without
							// a user or touser object keeps the names and avatars of the latest
							// item that had them.
							String cid_ = "";// 评论id
							String dzcid_ = "";// 0
							String tid_ = "";// 当前评论文章的id
							String dztid_ = "";// 0
							String from_ = "";// 1 android
							String uid_ = "";// 当前评论用户的id
							String touid_ = "";// 当前评论用户回复某个用户的id
							String fcid_ = "";// 回复某条评论的id
							String status__ = "";// 1
							String userip_ = "";// 当前用户的ip
							String comments_ = "";// 当前评论的内容
							String ctime_ = "";// 当前评论时间戳
							String lastuid_ = "";// 0
							String lasttime_ = "";// 0
							String attachment_ = "";// 0
							String is_author_ = "";// 1 or 0

							String username_ = "";// 当前评论用户的名字
							String avatar_ = "";// 当前评用户的头像
							String medal_ = "";// medal
							String usernameTo_ = "";// 当前评论用户回复某个用户的名字
							String avatarTo_ = "";

							List<Info> list = new ArrayList<Info>();

							SpannableString spanStr;

							for (int i = 0; i < array.length(); i++) {
								JSONObject objI = array.optJSONObject(i);
								cid_ = objI.optString("cid");
								dzcid_ = objI.optString("dzcid");
								tid_ = objI.optString("tid");
								dztid_ = objI.optString("dztid");
								from_ = objI.optString("from");
								uid_ = objI.optString("uid");
								touid_ = objI.optString("touid");
								fcid_ = objI.optString("fcid");
								status__ = objI.optString("status");
								userip_ = objI.optString("userip");

								comments_ = objI.optString("comments");
								ctime_ = objI.optString("ctime");

								lastuid_ = objI.optString("lastuid");
								lasttime_ = objI.optString("lasttime");
								attachment_ = objI.optString("attachment");

								is_author_ = objI.optString("is_author");
								medal_ = objI.optString("medal");

								JSONObject objUser = objI
										.optJSONObject("user");
								if (objUser != null) {
									username_ = objUser.optString("username");
									avatar_ = objUser.optString("avatar");
								}
								JSONObject objToUser = objI
										.optJSONObject("touser");
								if (objToUser != null) {
									usernameTo_ = objToUser
											.optString("username");
									avatarTo_ = objToUser.optString("avatar");
								}

								Info infoI = new Info();
								infoI.setUser_name(username_);
								infoI.setU_uid(uid_);
								infoI.setAvatarurl(avatar_);
								infoI.setTo_user_name(usernameTo_);
								infoI.setTouid(touid_);
								infoI.setPartner_avatar(avatarTo_);
								infoI.setFcid_(fcid_);
								infoI.setCid_(cid_);
								if (!"".equals(forNullString_(ctime_))) {
									infoI.setDateline(ChangTime
											.FromNowTime(Long.parseLong(ctime_)));
								} else {
									infoI.setDateline(ctime_);
								}

								if (!"".equals(forNullString_(comments_))) {
									// Cleaning runs in order: the space and enter markers become
									// real whitespace, formatContent is applied, image and guide
									// tags are stripped, anchors are styled, emoji are converted,
									// then the reply prefix is added.
									comments_ = comments_.replaceAll(
											"\\|space\\|", " ");
									comments_ = comments_.replaceAll(
											"\\|enter\\|", "\n");

									comments_ = mDetailUtil
											.formatContent(comments_);
									comments_ = comments_.replaceAll(
											"\\[imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\]",
											"");
									comments_ = comments_.replaceAll(
											"\\[\\/imgurl\\]", "");
									comments_ = comments_
											.replaceAll(
													"\\[guide\\=(.+?)\\|(.+?)\\-(.+?)\\]",
													"");
									comments_ = comments_.replaceAll(
											"\\[\\/guide\\]", "");
									comments_ = comments_
											.replaceAll(
													"//<a\\s+href",
													"<a style='text-decoration:none;color:#00fffff;' href");
									comments_ = mFanEmojiUtil
											.changeEmojiToHex(comments_);

									// A touid other than "0" or empty marks a reply, so the text
									// becomes "回复 name: " followed by the comment.
									if (!"0".equals(touid_)
											&& !"".equals(touid_)
											&& touid_ != null) {
										comments_ = "回复 " + usernameTo_ + ": "
												+ comments_;
									}
									// Html.fromHtml turns the markup into styled text first, and
									// the link spans below are then set on that text.
									spanStr = new SpannableString(
											Html.fromHtml(comments_));

									// 解析出景点，usedestinationoutside
									spanStr = replaceInterlinkageOutside(spanStr,
											Pattern.compile("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|"), context);

									// 解析 [guide=34187|金水区-1]义乌[/guide]
									spanStr = replaceInterlinkageOutsideGuide(spanStr,
											Pattern.compile("\\[guide\\=(.+?)\\|(.+?)\\](.+?)\\[\\/guide\\]"), context,
													comments_);


									infoI.setSpanStr(spanStr);

								} else {
									// An empty comment still produces a span, which is either
									// empty or just the reply prefix.
									comments_ = "";
									if (!"0".equals(touid_)
											&& !"".equals(touid_)
											&& touid_ != null) {
										comments_ = "回复 " + usernameTo_ + ": "
												+ comments_;
									}
									spanStr = new SpannableString(
											Html.fromHtml(comments_));
									infoI.setSpanStr(spanStr);
								}

								infoI.setIdString(tid_);
								infoI.setAuthor(is_author_);
								infoI.setMedal_level_url(medal_);

								list.add(infoI);
							}

							info.setListInfo(list);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return info;
	}

	// 评论提醒，含文章作者信息
	public Info parseArticleCommentRemind(Context context, String result,
			FanEmojiUtil mFanEmojiUtil) {
		// Same comment parsing as parseArticleCommentList, but it also copies the article author's
		// uid, name and avatar onto the outer Info, and it reads each comment's medal directly.
		Info info = null;
		if (!"".equals(result) && result != null) {
			ArticleHtmlUtil mDetailUtil = new ArticleHtmlUtil(context);
			JSONObject obj;
			try {
				obj = new JSONObject(result);
				String status_ = obj.optString("status");
				String errorMsg = obj.optString("msg");
				info = new Info();
				info.setStatus(status_);
				info.setMsgAdminInfo(errorMsg);
				if ("1".equals(status_)) {
					JSONObject objMsg = obj.optJSONObject("msg");
					if (objMsg != null) {
						JSONObject objArticle = objMsg.optJSONObject("article");
						if (objArticle != null) {
							String uid_ = objArticle.optString("uid");
							uid_ = forNullString_(uid_);
							JSONObject objUser = objArticle
									.optJSONObject("user");
							String name_ = "";
							String ava_ = "";
							if (objUser != null) {
								name_ = objUser.optString("username");
								ava_ = objUser.optString("avatar");
								name_ = forNullString_(name_);
								ava_ = forNullString_(ava_);
							}
							info.setUid(uid_);
							info.setUser_name(name_);
							info.setAvatarurl(ava_);
						}

						JSONArray array = objMsg.optJSONArray("comments");
						if (array != null && array.length() != 0) {
							String cid_ = "";
							String tid_ = "";
							String from_ = "";
							String uid_ = "";
							String touid_ = "";
							String fcid_ = "";
							String status__ = "";
							String comments_ = "";
							String ctime_ = "";
							String lastuid_ = "";
							String lasttime_ = "";
							String attachment_ = "";
							String is_author_ = "";

							String username_ = "";
							String avatar_ = "";
							String usernameTo_ = "";
							String avatarTo_ = "";

							List<Info> list = new ArrayList<Info>();

							SpannableString spanStr;

							for (int i = 0; i < array.length(); i++) {
								JSONObject objI = array.optJSONObject(i);
								cid_ = objI.optString("cid");
								tid_ = objI.optString("tid");
								from_ = objI.optString("from");
								uid_ = objI.optString("uid");
								touid_ = objI.optString("touid");
								fcid_ = objI.optString("fcid");
								status__ = objI.optString("status");

								comments_ = objI.optString("comments");
								ctime_ = objI.optString("ctime");

								lastuid_ = objI.optString("lastuid");
								lasttime_ = objI.optString("lasttime");
								attachment_ = objI.optString("attachment");

								is_author_ = objI.optString("is_author");

								JSONObject objUser = objI
										.optJSONObject("user");
								if (objUser != null) {
									username_ = objUser.optString("username");
									avatar_ = objUser.optString("avatar");
								}
								JSONObject objToUser = objI
										.optJSONObject("touser");
								if (objToUser != null) {
									usernameTo_ = objToUser
											.optString("username");
									avatarTo_ = objToUser.optString("avatar");
								}

								Info infoI = new Info();
								infoI.setUser_name(username_);
								infoI.setU_uid(uid_);
								infoI.setAvatarurl(avatar_);
								infoI.setTo_user_name(usernameTo_);
								infoI.setTouid(touid_);
								infoI.setPartner_avatar(avatarTo_);
								infoI.setFcid_(fcid_);
								infoI.setCid_(cid_);
								if (!"".equals(forNullString_(ctime_))) {
									infoI.setDateline(ChangTime
											.FromNowTime(Long.parseLong(ctime_)));
								} else {
									infoI.setDateline(ctime_);
								}

								if (!"".equals(forNullString_(comments_))) {
									comments_ = comments_.replaceAll(
											"\\|space\\|", " ");
									comments_ = comments_.replaceAll(
											"\\|enter\\|", "\n");

									comments_ = mDetailUtil
											.formatContent(comments_);
									comments_ = comments_.replaceAll(
											"\\[imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\]",
											"");
									comments_ = comments_.replaceAll(
											"\\[\\/imgurl\\]", "");
									comments_ = comments_
											.replaceAll(
													"\\[guide\\=(.+?)\\|(.+?)\\-(.+?)\\]",
													"");
									comments_ = comments_.replaceAll(
											"\\[\\/guide\\]", "");
									comments_ = comments_
											.replaceAll(
													"//<a\\s+href",
													"<a style='text-decoration:none;color:#00fffff;' href");
									comments_ = mFanEmojiUtil
											.changeEmojiToHex(comments_);

									if (!"0".equals(touid_)
											&& !"".equals(touid_)
											&& touid_ != null) {
										comments_ = "回复 " + usernameTo_ + ": "
												+ comments_;
									}
									spanStr = new SpannableString(
											Html.fromHtml(comments_));

									spanStr = replaceInterlinkageOutside(spanStr,
											Pattern.compile("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|"), context);

									spanStr = replaceInterlinkageOutsideGuide(spanStr,
											Pattern.compile("\\[guide\\=(.+?)\\|(.+?)\\](.+?)\\[\\/guide\\]"), context,
													comments_);

									infoI.setSpanStr(spanStr);

								} else {
									comments_ = "";
									if (!"0".equals(touid_)
											&& !"".equals(touid_)
											&& touid_ != null) {
										comments_ = "回复 " + usernameTo_ + ": "
												+ comments_;
									}
									spanStr = new SpannableString(
											Html.fromHtml(comments_));
									infoI.setSpanStr(spanStr);
								}

								infoI.setIdString(tid_);
								infoI.setAuthor(is_author_);
								infoI.setMedal_level_url(objI.optString("medal"));

								list.add(infoI);
							}

							info.setListInfo(list);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return info;
	}

	// 文章点赞与收藏
	public Info parseArticleZanAndCollect(String result) {
		// forNullString_ maps a "null" string to "", so such input returns null just like empty
		// input.
		String s = forNullString_(result);
		Info info = null;
		if (!"".equalsIgnoreCase(s)) {
			try {
				JSONObject obj = new JSONObject(s);
				String status = obj.optString("status");
				String msg = obj.optString("msg");
				info = new Info();
				info.setStatus(status);
				info.setMsgAdminInfo(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return info;
	}

	// 评论发出回复
	public Info parseArticleAddComment(String result) {
		// Copies status and msg; null for blank input or malformed JSON.
		Info info = null;
		if (!isNullString_(result)) {
			try {
				JSONObject obj = new JSONObject(result);
				String status = obj.optString("status");
				String msg = obj.optString("msg");
				info = new Info();
				info.setStatus(status);
				info.setMsgAdminInfo(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return info;
	}

	// 删除文章评论
	public Info parseArticleDelComment(String result) {
		Info info = null;
		if (!isNullString_(result)) {
			try {
				JSONObject obj = new JSONObject(result);
				String status = obj.optString("status");
				String msg = obj.optString("msg");
				info = new Info();
				info.setStatus(status);
				info.setMsgAdminInfo(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return info;
	}

	// 举报文章评论
	public Info parseArticleReportComment(String result) {
		// The Info is created before parsing, so malformed JSON returns an empty Info rather than
		// null; the shared obj field is used.
		Info info = null;
		if (!isNullString_(result)) {
			try {
				info = new Info();
				obj = new JSONObject(result);
				String status = obj.optString("status");
				String msg = obj.optString("msg");
				info.setStatus(status);
				info.setMsgAdminInfo(msg);
			} catch (Exception e) {
			}
		}
		return info;
	}

	// 文章添加，输入目的地
	public Info parseArticleHotDestination(String result) {
		// Keeps at most the first 20 entries of msg, since a response with 35 destinations yields
		// 20 items. getString makes a missing id or name abort the list silently.
		Info info = null;
		if (!isNullString_(result)) {
			try {
				info = new Info();
				obj = new JSONObject(result);
				String status = obj.optString("status");
				String msg = obj.optString("msg");
				info.setStatus(status);
				info.setMsgAdminInfo(msg);
				if ("1".equals(status)) {
					JSONArray arrayMsg = obj.optJSONArray("msg");
					if (arrayMsg != null && arrayMsg.length() != 0) {
						String guideId_ = "";
						String city_ = "";

						List<Info> listDes = new ArrayList<Info>();
						for (int i = 0; i < arrayMsg.length(); i++) {
							if (i < 20) {
							JSONObject objM = arrayMsg.getJSONObject(i);
							guideId_ = objM.getString("id");
							city_ = objM.getString("name");

							Info infoDes = new Info();

							infoDes.setGuideid(guideId_);
							infoDes.setPurposeName(city_);
							listDes.add(infoDes);
							}
						}

						info.setListInfo(listDes);
					}
				}
			} catch (Exception e) {
			}
		}
		return info;
	}

	// 文章所属相关分类
	public Info parseArticleLabels(String result) {
		// Status "1" turns each msg entry's tagid and name into an item; a missing key aborts the
		// list and the failure is swallowed.
		Info info = null;
		if (!isNullString_(result)) {
			try {
				info = new Info();
				obj = new JSONObject(result);
				String status = obj.optString("status");
				String msg = obj.optString("msg");
				info.setStatus(status);
				info.setMsgAdminInfo(msg);
				if ("1".equals(status)) {
					JSONArray arrayMsg = obj.optJSONArray("msg");
					if (arrayMsg != null && arrayMsg.length() != 0) {
						String tagId_ = "";
						String tagName_ = "";

						List<Info> listDes = new ArrayList<Info>();
						for (int i = 0; i < arrayMsg.length(); i++) {
							JSONObject objM = arrayMsg.getJSONObject(i);
							tagId_ = objM.getString("tagid");
							tagName_ = objM.getString("name");

							Info infoDes = new Info();

							infoDes.setIdString(tagId_);
							infoDes.setTag(tagName_);
							listDes.add(infoDes);
						}

						info.setListInfo(listDes);
					}
				}
			} catch (Exception e) {
			}
		}
		return info;
	}

	// 草稿箱
	public Info parseDraftsNewActivity(String result) {
		// Lists drafts from msg.list. Every field is read with getString, so one missing key
		// leaves the list unset and the failure is swallowed.
		Info info = null;
		if (!isNullString_(result)) {
			try {
				info = new Info();
				obj = new JSONObject(result);
				String status = obj.optString("status");
				String msg = obj.optString("msg");
				info.setStatus(status);
				info.setMsgAdminInfo(msg);
				if ("1".equals(status)) {
					JSONObject objMsg = obj.optJSONObject("msg");
					if (objMsg != null) {
						JSONArray arrayList = objMsg.optJSONArray("list");
						if (arrayList != null && arrayList.length() != 0) {

							String tid_ = "";
							String uid_ = "";

							String imgurl_ = "";
							String status_ = "";

							String subject_ = "";
							String message_ = "";
							String lasttime_ = "";

							String username_ = "";
							String avatar_ = "";

							List<Info> listDes = new ArrayList<Info>();
							for (int i = 0; i < arrayList.length(); i++) {
								JSONObject objM = arrayList.getJSONObject(i);
								tid_ = objM.getString("tid");
								uid_ = objM.getString("uid");

								imgurl_ = objM.getString("imgurl");
								status_ = objM.getString("status");

								subject_ = objM.getString("subject");
								message_ = objM.getString("message");
								lasttime_ = objM.getString("lasttime");

								JSONObject objUser = objM
										.optJSONObject("user");
								if (objUser != null) {
									username_ = objUser.getString("username");
									avatar_ = objUser.getString("avatar");
								} else {
									username_ = "";
									avatar_ = "";
								}

								Info infoDes = new Info();

								infoDes.setTitle(subject_);
								infoDes.setContent(message_);
								// Appending three zeros multiplies the value by 1000, so
								// "1500000000" becomes "1500000000000".
								infoDes.setDateline(lasttime_ + "000");
								infoDes.setImageurl(imgurl_);
								infoDes.setStatus(status_);

								infoDes.setIdString(tid_);
								infoDes.setUid(uid_);
								infoDes.setUser_name(username_);
								infoDes.setAvatarurl(avatar_);
								listDes.add(infoDes);
							}

							info.setListInfo(listDes);
						}
					}
				}
			} catch (Exception e) {
			}
		}
		return info;
	}

	// 文章目的地搜索
	public Info parseArticleSearchPurposeDestination(String result) {
		// Status "1" turns each msg entry's id and name into a destination item; malformed JSON
		// returns null.
		Info info = null;

		if (!isNullString_(result)) {
			JSONObject obj;
			try {
				obj = new JSONObject(result);
				info = new Info();
				String status_ = obj.optString("status");
				String msg_ = obj.optString("msg");
				info.setStatus(status_);
				info.setMsgAdminInfo(msg_);

				if ("1".equals(status_)) {
					JSONArray array_ = obj.optJSONArray("msg");
					if (array_ != null && array_.length() != 0) {
						String guideId_ = "";
						String name_ = "";

						List<Info> list = new ArrayList<Info>();

						Info infoE;

						for (int i = 0; i < array_.length(); i++) {
							JSONObject objMsg_ = array_.getJSONObject(i);
							guideId_ = objMsg_.optString("id");
							name_ = objMsg_.optString("name");

							infoE = new Info();

							infoE.setPurposeName(name_);
							infoE.setGuideid(guideId_);

							list.add(infoE);
						}

						info.setListInfo(list);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return info;
	}

	// 文章发布
	public Info parseArticlePublish(String result) {
		// Status "1" or "2" with a msg object replaces the message with the nested msg and adds
		// the article tid. When msg is a plain string the top-level text stays as the message.
		Info info = null;

		if (!isNullString_(result)) {
			JSONObject obj;
			try {
				obj = new JSONObject(result);
				info = new Info();
				String status_ = obj.optString("status");
				String msg_ = obj.optString("msg");

				info.setStatus(status_);//status_{1,2}
				info.setMsgAdminInfo(msg_);
				if ("1".equals(status_) || "2".equals(status_)) {
					JSONObject objMsg = obj.optJSONObject("msg");
					if (objMsg != null) {
						String articleId = objMsg.optString("tid");
						String msg2_ = objMsg.optString("msg");
						info.setIdString(articleId);
						info.setMsgAdminInfo(msg2_);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return info;
	}

	/**文章详情状态**/
	public Info parseArticleDetailStatus(String result){
		// On success the reply count, zan and collect counts, the flags, author name, avatar,
		// signature and uid are copied, with blanks turned into "0", "···" or "" depending on the
		// field.
		Info info = null;
		if(isNullString_(result)){
			return info;
		}
		try {
			JSONObject obj = new JSONObject(result);
			info = new Info();
			String status_ = obj.optString("status");
			String msg_ = obj.optString("msg");
			info.setStatus(status_);
			info.setMsgAdminInfo(msg_);
			if("1".equals(status_)){
				JSONObject objMsg = obj.optJSONObject("msg");
				if(objMsg != null){
					String reply_ = objMsg.optString("count_reply");
					String zan_ = objMsg.optString("zan");
					String isZan_ = objMsg.optString("isZan");
					String collect_ = objMsg.optString("isCollect");
					String collect_count = objMsg.optString("fave");
					String follow_ = objMsg.optString("isFollow");
					String userName_ = objMsg.optString("username");
					String avatar_ = objMsg.optString("avatar");
					String signature_ = objMsg.optString("signature");
					String uid_ = objMsg.optString("uid");
					reply_ = forNullString_0(reply_);
					isZan_ = forNullString_0(isZan_);
					zan_ = forNullString_0(zan_);
					collect_ = forNullString_0(collect_);
					collect_count = forNullString_0(collect_count);
					follow_ = forNullString_0(follow_);
					userName_ = forNullString_point(userName_);
					avatar_ = forNullString_(avatar_);
					signature_ = forNullString_(signature_);
					uid_ = forNullString_(uid_);
					info.setCount_comment(reply_);
					info.setCount_zan(zan_);
					info.setIsZan(isZan_);
					info.setIsFollow(follow_);
					info.setIsCollect(collect_);
					info.setCollect(collect_count);
					info.setUser_name(userName_);
					info.setAvatarurl(avatar_);
					info.setSignature_(signature_);
					info.setUid(uid_);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}	

	/**上传图片token信息**/
	public Info parseArticleQiNiuOrFan(String str){
		// Same fields as parseQiNiuOrFan, but the url is kept exactly as sent, with no scheme
		// stripped.
		Info info = null;
		if(isNullString_(str)){
			return info;
		}
		try {
			JSONObject obj = new JSONObject(str);
			if(obj != null){
				String token_ = obj.optString("token");
				String ctime_ = obj.optString("ctime");
				String expire_ = obj.optString("expire");
				String url_ = obj.optString("url");
				String type_ = obj.optString("type");
				info = new Info();
				info.setTokenQ(token_);
				info.setcTime(ctime_);
				info.setExpired_time(expire_);
				info.setUrl(url_);
				info.setType_(type_);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			info = null;
		}
		return info;
	}	
	
	
	/**文章上传图片callback**/
	public Info articleUploadImageToQiNiuCallback(String result){
		// Returns null when status is blank, stores msg for a non-"1" status and attachid for "1",
		// and sets both status and message to "-2" on malformed JSON.
		Info info = new Info();
		try {
			JSONObject obj = new JSONObject(result);
			String status = obj.optString("status");
			if(isNullString_(status)){
				return null;
			}
			info.setStatus(status);
			if(!"1".equals(status)){
				String msg = obj.optString("msg");
				info.setMsgAdminInfo(msg);
			}else{
				String attachid = obj.optString("attachid");
				info.setAttachment(attachid);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			info.setStatus("-2");
			info.setMsgAdminInfo("-2");
		}
		return info;
	}

	
	/**上传图片**/
	public Info liveUploadImageToQiNiu(String result){
		// Builds into the shared info field. A successful upload appends its attachid plus a comma
		// to the global UploadState.attachIds, so two uploads leave "a1,a2,". A blank status
		// returns null.
		info = new Info();
		try {
			obj = new JSONObject(result);
			String status = obj.optString("status");
			if("1".equals(status)){
				String attachid = obj.optString("attachid");
				UploadState.attachIds.append(attachid + ",");
				info.setAttachment(attachid);
			}else{
				if("".equals(status) || status == null){
					return null;
				}
				String msg = obj.optString("msg");
				info.setMsgAdminInfo(msg);
			}
			info.setStatus(status);
		} catch (JSONException e) {
			e.printStackTrace();
			info.setStatus("-2");
			info.setMsgAdminInfo("-2");
		}
		return info;
	}
	

	/**文章编辑数据**/
	public Info parseArticleEditByInfo(String result,ArticleHtmlUtil mDetailUtil,
								       FanEmojiUtil mFanEmojiUtil,int phoneWid,SharedPreferences sp,
								       DetailCache mDetailCache){
			// Loads an article for editing. Destinations become a comma-joined name string, an id
			// string and a Tag list; tags become the same three plus isAdded set to true. A
			// non-empty message runs through the edit rendering chain. Null is returned for blank
			// input or malformed JSON.
			Info info = null;
			if (isNullString_(result)) {
				return info;
			}
			try {
				JSONObject obj = new JSONObject(result);
				String status_ = obj.optString("status");
				String msg_ = obj.optString("msg");
				info = new Info();
				info.setStatus(status_);
				info.setMsgAdminInfo(msg_);
				if ("1".equals(status_)) {
					JSONObject objMsg = obj.optJSONObject("msg");
					if (objMsg != null) {
						JSONObject objArticle = objMsg.optJSONObject("article");
						if (objArticle != null) {
							// destination
							JSONArray destination_ = objArticle.optJSONArray("destination");
							if (!(destination_ == null || destination_.length() == 0)) {
								String destinationStr_ = "";
								String guideIdAll = "";
								List<Tag> listTag = new ArrayList<Tag>();
								for (int i = 0; i < destination_.length(); i++) {
									JSONObject desObj = destination_.optJSONObject(i);
									if (desObj != null) {
										String guideid_ = desObj.optString("id");//id
										String name_ = desObj.optString("title");
										destinationStr_ += name_ + ",";
										guideIdAll += guideid_ + ",";
										int guideidInt = 0;
										try {
											guideidInt = Integer.valueOf(guideid_);
										} catch (Exception e) {
										}
										// Destination Tags are built without isAdded, unlike the
										// label Tags below, and a non-numeric id becomes 0.
										Tag tag = new Tag(guideidInt, name_);
										listTag.add(tag);
									}
								}
								if (!isNullString_(destinationStr_)) {
									if (destinationStr_.endsWith(",")) {
										destinationStr_ = destinationStr_.substring(0,destinationStr_.length() - 1);
									}
									info.setPurposeName(destinationStr_);
								}
								if (!isNullString_(guideIdAll)) {
									if (guideIdAll.endsWith(",")) {
										guideIdAll = guideIdAll.substring(0,guideIdAll.length() - 1);
									}
									info.setGuideid(guideIdAll);
								}
								if (listTag.size() != 0) {
									info.setListTag3(listTag);// 目的地
								}
							}
							JSONArray tagsArray_ = objArticle.optJSONArray("tags");
							if (!(tagsArray_ == null || tagsArray_.length() == 0)) {
								String tagStr_ = "";
								String tagIdAll = "";
								List<Tag> listLabel = new ArrayList<Tag>();
								for (int i = 0; i < tagsArray_.length(); i++) {
									JSONObject desObj = tagsArray_.optJSONObject(i);
									if (desObj != null) {
										String tagid_ = desObj.optString("tagid");
										String name_ = desObj.optString("name");
										tagStr_ += name_ + ",";
										tagIdAll += tagid_ + ",";
										int tagidInt = 0;
										try {
											tagidInt = Integer.valueOf(tagid_);
										} catch (Exception e) {
										}
										Tag tag = new Tag(tagidInt, name_);
										tag.isAdded = true;
										listLabel.add(tag);
									}
								}
								if (!isNullString_(tagStr_)) {
									if (tagStr_.endsWith(",")) {
										tagStr_ = tagStr_.substring(0,tagStr_.length() - 1);
									}
									info.setTags(tagStr_);
								}
								if (!isNullString_(tagIdAll)) {
									if (tagIdAll.endsWith(",")) {
										tagIdAll = tagIdAll.substring(0,tagIdAll.length() - 1);
									}
									info.setTagId(tagIdAll);
								}
								if (listLabel.size() != 0) {
									info.setListLabel(listLabel);// 标签
								}
							}
							String tid_ = objArticle.optString("tid");
							String dztid_ = objArticle.optString("dztid");
							String type_ = objArticle.optString("type");
							String imgurl_ = objArticle.optString("imgurl");
							String faceid_ = objArticle.optString("imgid");
							String from_ = objArticle.optString("from"); //来自设备
							String uid_ = objArticle.optString("uid");
							String userip_ = objArticle.optString("userip");
							String ctime_ = objArticle.optString("ctime");
							String lasttime_ = objArticle.optString("lasttime");
							String lastuid_ = objArticle.optString("lastuid");
							String subject_ = objArticle.optString("subject");
							String status = objArticle.optString("status");
							String essence = objArticle.optString("essence");
							String view_ = objArticle.optString("view");
							String zan_ = objArticle.optString("zan");
							String lastviewtime = objArticle.optString("lastviewtime");
							String lastviewuid = objArticle.optString("lastviewuid");
							String lastzantime = objArticle.optString("lastzantime");
							String lastzanuid = objArticle.optString("lastzanuid");
							String attachment_ = objArticle.optString("attachment");
							String old_ = objArticle.optString("old");//  旧price
							String count_reply_ = objArticle.optString("count_reply"); //评论数
							String views_android = objArticle.optString("views_android");
							String views_ios = objArticle.optString("views_ios");
							String views_web = objArticle.optString("views_web");
							String pid_ = objArticle.optString("pid");
							String message_ = objArticle.optString("message");
							String isFollow_ = objArticle.optString("isFollow"); //是否关注
							String isZan_ = objArticle.optString("isZan"); //是否点赞
							String isCollect_ = objArticle.optString("isCollect"); //是否收藏
							String share_ = objArticle.optString("share");
							if (!isNullString_(subject_)) {
								// Only a subject that is not blank or "null" goes through
								// convertMarkupToHtml.
								subject_ = mDetailUtil.convertMarkupToHtml(subject_);
							}
							info.setIdString(tid_);
							info.setOldTid(dztid_);
							info.setType_(type_);
							info.setFaceImg(imgurl_);
							info.setFaceImgAid(faceid_);
							info.setFrom_(from_);
							info.setUid(uid_);
							info.setLastdateline(lasttime_);
							info.setAttachment(attachment_);
							info.setOldPrice(old_);
							info.setCount_comment(count_reply_);
							info.setPid(pid_);
							info.setSubject(subject_);
							info.setIsFollow(isFollow_);
							info.setIsZan(isZan_);
							info.setIsCollect(isCollect_);
							if (isNullString_(message_)) {
								message_ = forNullString_(message_);
								info.setMessage(message_);
							} else {
								message_ = mFanEmojiUtil.changeEmojiToHex(message_);
								message_ = mDetailUtil.replaceQuoteWithAuthor(message_,Pattern.compile("\\|quote\\|(.+?)\\|quer\\|(.+?)\\|\\/quer\\|\\|\\/quote\\|"));
								message_ = mDetailUtil.replaceQuoteTags(message_,Pattern.compile("\\|quote\\|(.+?)\\|\\/quote\\|"));
								message_ = mDetailUtil.replaceCoordGuideTags(message_,Pattern.compile("\\|guide\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/guide\\|"), 1);
								message_ = mDetailUtil.replaceMapTags(message_,Pattern.compile("\\|map\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/map\\|"), 1);
								message_ = mDetailUtil.replaceGuideTextTags(message_,Pattern.compile("\\|guide\\=(.+?)\\|(.+?)\\|(.+?)\\|\\/guide\\|"));
								message_ = mDetailUtil.replaceWendaTags(message_,Pattern.compile("\\|wenda\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/wenda\\|"), 1);
								message_ = mDetailUtil.replaceAnchorTags(message_,Pattern.compile("\\|a\\=(.*?)\\|(.*?)\\|\\/a\\|"));
								// In this edit chain replaceIeLinkTags runs before replaceIeTags
								// on the same pattern, and replaceUrlLinks takes the [url=a_b_c|d]
								// form before the general url patterns.
								message_ = mDetailUtil.replaceIeLinkTags(message_,Pattern.compile("\\[ie\\=(.*?)\\](.*?)\\[\\/ie\\]"));
								message_ = mDetailUtil.replaceIeTags(message_,Pattern.compile("\\[ie\\=(.*?)\\](.*?)\\[\\/ie\\]"));
								message_ = mDetailUtil.replaceUrlLinks(message_,Pattern.compile("\\[url\\=(\\w+?)\\_(\\w+?)\\_(.*?)\\|(.*?)\\](.*?)\\[\\/url\\]"));
								message_ = mDetailUtil.replaceBracketUrlTags(message_,Pattern.compile("\\[url\\=(.*?)\\](.*?)\\[\\/url\\]"));
								message_ = mDetailUtil.replaceUrlTags(message_,Pattern.compile("\\[url\\=(.*?)\\](.*?)\\[\\/url\\]"));
								message_ = mDetailUtil.replacePipeUrlTags(message_,Pattern.compile("\\|url\\=(.*?)\\|(.*?)\\|\\/url\\|"));
								message_ = mDetailUtil.replaceTidTags(message_,Pattern.compile("\\|tid\\=(.+?)\\|(.+?)\\|\\/tid\\|"));
								message_ = mDetailUtil.replaceLiveTags(message_,Pattern.compile("\\|live\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/live\\|"), 1);
								message_ = mDetailUtil.replaceYiqiTags(message_,Pattern.compile("\\|yiqi\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/yiqi\\|"), 1);
								message_ = mDetailUtil.replaceFuliTags(message_,Pattern.compile("\\|fuli\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/fuli\\|"), 1);
								message_ = mDetailUtil.replaceBbsTags(message_,Pattern.compile("\\|bbs\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/bbs\\|"), 1);
								message_ = mDetailUtil.replacePtidTags(message_,Pattern.compile("\\|ptid\\=(.+?)\\&(.+?)\\|(.+?)\\|\\/ptid\\|"));
								message_ = mDetailUtil.replaceUidTags(message_,Pattern.compile("\\|uid\\=(.+?)\\|(.+?)\\|\\/uid\\|"));
								message_ = mDetailUtil.replaceEmojiTags(message_,Pattern.compile("\\:c\\|space\\|\\((.+?)\\)\\:"));
								// Mode 2 and replaceEditImageTags, which also captures imgid or
								// aid, set the edit rendering apart from the detail page, and no
								// title, labels or share bar are added here.
								message_ = mDetailUtil.processBlockTags(message_, phoneWid, 2, ArticleConstants.emptyUrl);
								message_ = mDetailUtil.replaceEditImageTags(message_,Pattern.compile("\\|imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\-(imgid|aid)(.+?)\\|"), phoneWid, 1, ArticleConstants.emptyUrl);
								message_ = mDetailUtil.replaceSiteImgTags(message_);
								message_ = mDetailUtil.replaceSmileyTags(message_,Pattern.compile("(?i)\\|icourl\\=static\\/image\\/smiley\\/(FACE|xiaolang)\\/(.+?).gif\\|"));
								message_ = mDetailUtil.convertMarkupToHtml(message_);
								info.setMessage(message_);
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return info;
		}

	/**
	 * Returns null for blank input. Otherwise status and msg are set; on status "1" the article
	 * ids and face image are copied, and the destination and tag objects, keyed by id, become
	 * comma-joined strings and Tag lists. A missing msg object throws after the Info was made, so
	 * that partial Info is returned.
	 */
	public Info parseArticleDesTagsFaceInfo(String result) {
		Info info = null;
		if (isNullString_(result))
			return info;
		try {
			JSONObject obj = new JSONObject(result);
			String status_ = obj.optString("status");
			String msg_ = obj.optString("msg");
			info = new Info();
			info.setStatus(status_);
			info.setMsgAdminInfo(msg_);
			if (!"1".equals(status_))
				return info;
			JSONObject msgObj = obj.getJSONObject("msg");
			JSONObject objArticle = msgObj.optJSONObject("article");

			if (objArticle != null) {
				String dztid = objArticle.optString("dztid");
				String articleId = objArticle.optString("tid");
				String imgurl = objArticle.optString("imgurl");
				String uid = objArticle.optString("uid");
				String faceImgAid = objArticle.optString("imgid");

				info.setIdString(articleId);
				info.setOldTid(dztid);
				info.setFaceImg(imgurl);
				info.setUid(uid);
				info.setFaceImgAid(faceImgAid);
			}

			JSONObject destination_ = msgObj.optJSONObject("destination");
			if (destination_ != null && destination_.length() != 0) {
				Iterator<String> it = destination_.keys();
				String guideidKey = "";// 目的地ID
				String destinationNameStr_ = "";// 目的地
				List<Tag> listTag = new ArrayList<Tag>();
				Tag tag = null;
				// Keys and names are visited in the order keys() yields them, and the joined
				// strings follow the same order.
				while (it.hasNext()) {
					String guideid_ = it.next();// 目的地ID
					String destinaName = destination_.optString(guideid_);// 目的地名称

					destinationNameStr_ = destinationNameStr_ + destinaName
							+ ",";
					guideidKey = guideidKey + guideid_ + ",";
					int tagid_ = 0;
					try {
						tagid_ = Integer.valueOf(guideid_);
					} catch (Exception e) {
					};

					tag = new Tag(tagid_, destinaName);

					listTag.add(tag);
				}

				if (!isNullString_(destinationNameStr_)) {
					if (destinationNameStr_.endsWith(","))
						destinationNameStr_ = destinationNameStr_.substring(0,
								destinationNameStr_.length() - 1);
					info.setPurposeName(destinationNameStr_);
				}

				if (!isNullString_(guideidKey)) {
					if (guideidKey.endsWith(","))
						guideidKey = guideidKey.substring(0,
								guideidKey.length() - 1);
					info.setGuideid(guideidKey);// 设置目的地ID
				}

				if (listTag.size() != 0)
					info.setListTag3(listTag);
			}

			JSONObject tagsArray_ = msgObj.optJSONObject("tag");// 可能为空
			if (tagsArray_ != null && tagsArray_.length() != 0) {
				Iterator<String> it = tagsArray_.keys();
				String tagKey = "";// 标签ID
				String tagIntegerStr = "";// 标签
				List<Tag> listLabel = new ArrayList<Tag>();
				while (it.hasNext()) {
					String tagid_ = it.next();
					String tagName = tagsArray_.optString(tagid_);// 标签名称

					tagIntegerStr = tagIntegerStr + tagName + ",";
					tagKey = tagKey + tagid_ + ",";

					int tagid = 0;
					try {
						tagid = Integer.valueOf(tagid_);
					} catch (Exception e) {
					};

					Tag tag = new Tag(tagid, tagName);
					tag.isAdded = true;
					listLabel.add(tag);
				}

				if (!isNullString_(tagIntegerStr)) {
					if (tagIntegerStr.endsWith(","))
						tagIntegerStr = tagIntegerStr.substring(0,
								tagIntegerStr.length() - 1);

					info.setTags(tagIntegerStr);
				}

				if (!isNullString_(tagKey)) {
					if (tagKey.endsWith(","))
						tagKey = tagKey.substring(0, tagKey.length() - 1);
					info.setTagId(tagKey);
				}

				if (listLabel.size() != 0)
					info.setListLabel(listLabel);
			}

		}

		catch (JSONException e) {
			e.printStackTrace();
		}

		return info;
	}

	/**
	 * Copies status and msg only; both status branches are empty.
	 */
	public Info parseArticleEdit(String result) {
		Info info = null;
		if (isNullString_(result))
			return info;
		try {
			JSONObject obj = new JSONObject(result);
			String status_ = obj.optString("status");
			String msg_ = obj.optString("msg");
			info = new Info();
			info.setStatus(status_);
			info.setMsgAdminInfo(msg_);
			if ("1".equals(status_)) {

			} else {
				
			}
		}

		catch (JSONException e) {
			e.printStackTrace();
		}

		return info;
	}

	// 删除文章
	public Info parseArticleDelete(String result) {
		// Copies status and msg; null for blank input or malformed JSON.
		Info info = null;
		if (isNullString_(result))
			return info;
		try {
			JSONObject obj = new JSONObject(result);
			String status_ = obj.optString("status");
			String msg_ = obj.optString("msg");
			info = new Info();
			info.setStatus(status_);
			info.setMsgAdminInfo(msg_);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return info;
	}

	// 删除草稿
	public Info parseDeleteDrafts(String result) {
		Info info = null;
		if (isNullString_(result))
			return info;
		try {
			JSONObject obj = new JSONObject(result);
			String status_ = obj.optString("status");
			String msg_ = obj.optString("msg");
			info = new Info();
			info.setStatus(status_);
			info.setMsgAdminInfo(msg_);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return info;
	}

	// 获取七牛token
	public Info parseQiNiuTokenInArticle(String str) {
		Info info = null;
		try {
			JSONObject obj = new JSONObject(str);

			if (obj != null) {
				String token_ = obj.optString("token");
				long ctime_ = obj.optLong("ctime");
				String expire_ = obj.optString("expire");
				String url_ = obj.optString("url");
				String type_ = obj.optString("type");
				info = new Info();
				info.setTokenQ(token_);
				info.setCtimeQiNiu(ctime_);
				info.setExpired_time(expire_);
				try {
					url_ = url_.replaceAll("http\\:\\/\\/", "");
				} catch (Exception e) {
				}
				try {
					url_ = url_.replaceAll("https\\:\\/\\/", "");
				} catch (Exception e) {
				}
				info.setUrl(url_);
				info.setType_(type_);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			info = null;
		}
		return info;
	}

	// 已发表主页文章列表
	public Info parsePublishArticleList(String result) {
		// Returns null for blank input. Otherwise status and msg are stored, and with status "1"
		// the page data and one item per msg.list entry are added. essence and fave default to
		// "0", and the item status is stored as the verify value. Malformed JSON returns an Info,
		// possibly empty.
		Info info = null;
		if (isNullString_(result)) {
			return info;
		}
		try {
			JSONObject obj = new JSONObject(result);
			info = new Info();
			String status_ = obj.optString("status");
			String msgStr_ = obj.optString("msg");
			info.setStatus(status_);
			info.setMsgAdminInfo(msgStr_);

			if ("1".equals(status_)) {
				JSONObject msg_ = obj.optJSONObject("msg");
				if (msg_ != null) {
					String page_ = msg_.optString("pagenow");// 当前页数
					String count_ = msg_.optString("count");// 总数
					String type_list = msg_.optString("type");// 列表页的type
					info.setPagenow(page_);
					info.setAcount(count_);
					info.setType_(type_list);

					JSONArray array_ = msg_.optJSONArray("list");// 页面所需内容
					if (array_ != null && array_.length() != 0) {
						// username_ and avatar_ persist across items and are reassigned only when
						// an item has a user object.
						String username_ = "";
						String avatar_ = "";
						List<Info> list = new ArrayList<Info>();// 返回的列表

						HomepageUtil mHomepageUtil = new HomepageUtil(context);
						for (int i = 0; i < array_.length(); i++) {
							JSONObject jj_ = array_.getJSONObject(i);
							String tid_ = jj_.optString("tid");// 文章ID
							jj_.optString("type");
							String imgurl_ = jj_.optString("imgurl");
							jj_.optString("from");
							String uid_ = jj_.optString("uid");
							jj_.optString("userip");
							jj_.optString("ctime");
							jj_.optString("lasttime");
							jj_.optString("lastuid");
							String subject_ = jj_.optString("subject");
							String status_2 = jj_.optString("status");// 状态
							String digest_ = jj_.optString("essence");
							jj_.optString("view");
							String zan_ = jj_.optString("zan");
							jj_.optString("lastviewtime");
							jj_.optString("lastviewuid");
							jj_.optString("lastzantime");
							jj_.optString("lastzanuid");
							jj_.optString("attachment");
							jj_.optString("old");
							String count_reply_ = jj_.optString("count_reply");// 回复数
							jj_.optString("destination");
							String views_android = jj_.optString("views_android");// android浏览量
							String views_ios = jj_.optString("views_ios");// ios浏览量
							String views_web = jj_.optString("views_web");// 网页浏览量
							String fave_ = jj_.optString("fave");// 是否收藏了
							jj_.optString("ordertime");
							jj_.optString("message");
							String imgapp_ = jj_.optString("imgapp");// 缩略图
							jj_.optString("imgweb");
							// 读取用户信息
							JSONObject objUser = jj_.optJSONObject("user");
							if (objUser != null) {
								username_ = objUser.optString("username");
								avatar_ = objUser.optString("avatar");
							}
							subject_ = mHomepageUtil.getHtmlChange(subject_);
							
							Info infoD = new Info();
							infoD.setIdString(tid_);
							infoD.setImageurl(imgurl_);
							infoD.setImg200(imgapp_);
							infoD.setUid(uid_);
							infoD.setSubject(subject_);
							infoD.setZan(zan_);
							infoD.setReply(count_reply_);

							infoD.setUser_name(username_);
							infoD.setAvatarurl(avatar_);
							infoD.setDigest(forNullString_0(digest_));
							infoD.setIsFav(forNullString_0(fave_));
							infoD.setViews_web(views_web);
							infoD.setViews_ios(views_ios);
							infoD.setViews_android(views_android);
							infoD.setVerify_(status_2);
							list.add(infoD);
						}
						info.setListInfo(list);
					}
				}
			}

		}

		catch (JSONException e) {
			e.printStackTrace();
			if (info == null)
				info = new Info();
		}
		return info;
	}

	// 收藏文章列表
	public Info parseCollectArticleList(String result) {
		// Same shape as parsePublishArticleList without the view counts or face image URL; every
		// exception is swallowed and returns whatever was built.
		Info info = null;
		if (isNullString_(result)) {
			return info;
		}
		try {
			JSONObject obj = new JSONObject(result);
			info = new Info();
			String status_ = obj.optString("status");
			String msgStr_ = obj.optString("msg");
			info.setStatus(status_);
			info.setMsgAdminInfo(msgStr_);

			if ("1".equals(status_)) {
				JSONObject msg_ = obj.optJSONObject("msg");
				if (msg_ != null) {
					String page_ = msg_.optString("pagenow");// 当前页数
					String count_ = msg_.optString("count");// 总数
					String type_list = msg_.optString("type");// 列表页的type
					info.setPagenow(page_);
					info.setAcount(count_);
					info.setType_(type_list);

					JSONArray array_ = msg_.optJSONArray("list");// 页面所需内容
					if (array_ != null && array_.length() != 0) {
						String username_ = "";
						String avatar_ = "";
						List<Info> list = new ArrayList<Info>();// 返回的列表

						HomepageUtil mHomepageUtil = new HomepageUtil(context);
						for (int i = 0; i < array_.length(); i++) {
							JSONObject jj_ = array_.getJSONObject(i);
							String tid_ = jj_.optString("tid");// 文章ID

							String uid_ = jj_.optString("uid");

							jj_.optString("ctime");
							jj_.optString("lasttime");
							String subject_ = jj_.optString("subject");
							String status_2 = jj_.optString("status");// 状态

							String digest_ = jj_.optString("essence");
							jj_.optString("view");
							String zan_ = jj_.optString("zan");

							String count_reply_ = jj_.optString("count_reply");// 回复数
							String fave_ = jj_.optString("fave");// 是否收藏了

							jj_.optString("ftime");
							jj_.optString("message");
							String imgapp_ = jj_.optString("imgapp");// 缩略图

							// 读取用户信息
							JSONObject objUser = jj_.optJSONObject("user");
							if (objUser != null) {
								username_ = objUser.optString("username");
								avatar_ = objUser.optString("avatar");
							}
							subject_ = mHomepageUtil.getHtmlChange(subject_);
							
							Info infoD = new Info();
							infoD.setIdString(tid_);
							infoD.setImg200(imgapp_);
							infoD.setUid(uid_);
							infoD.setSubject(subject_);
							infoD.setZan(zan_);
							infoD.setReply(count_reply_);
							infoD.setUser_name(username_);
							infoD.setAvatarurl(avatar_);
							infoD.setDigest(forNullString_0(digest_));
							infoD.setIsFav(forNullString_0(fave_));
							infoD.setVerify_(status_2);
							list.add(infoD);
						}
						info.setListInfo(list);
					}
				}
			}

		} catch (Exception e) {

		}
		return info;
	}

	/**
	 * Keeps up to three entries whose follow value is 0 and gives each a position tag. The first
	 * kept entry is "top_end" when the array has one element and "top" otherwise. A later entry is
	 * "end" when it is the third kept or the kept count equals the array's last index, and ""
	 * otherwise. For five unfollowed users: "top", "", "end". For two: "top", "end".
	 */
	private List<Info> getRecommendFriendList(JSONArray array) {
		List<Info> list = new ArrayList<Info>();
		try {
			JSONObject objL;
			for (int i = 0; i < array.length(); i++) {
				objL = array.getJSONObject(i);

				String uid = objL.optString("uid");
				String username = objL.optString("username");
				String des = objL.optString("descrip");
				String date = objL.optString("enddate");
				int follow = objL.optInt("follow");
				String avatar = objL.optString("avatar");
				String medal_level = objL.optString("medal");
				if (follow == 0) {
					String recommendLocation = "";

					if (list.size() == 0 && array.length() == 1) {
						recommendLocation = "top_end";
					} else if (list.size() == 0 && array.length() != 1) {
						recommendLocation = "top";
					} else if (list.size() == array.length() - 1) {
						recommendLocation = "end";
					} else if (list.size() == 2) {
						recommendLocation = "end";
					}
					
					Info infoA=new Info();
					infoA.setUid(uid);
					infoA.setUser_name(username);
					infoA.setDescription(des);
					infoA.setDateline(date);
					infoA.setCode(follow);
					infoA.setAvatarurl(avatar);
					infoA.setMedal_level_url(medal_level);
					infoA.setRecommendLocation(recommendLocation);
					infoA.setType_("recommendfriend");
					list.add(infoA);
				}

				// The loop stops once three entries are kept, even if more unfollowed users
				// remain.
				if (list.size() == 3) {
					break;
				}
			}
		} catch (Exception e) {

		}

		return list;
	}

	// 100图
	public List<Info> parse100Pic(String str) {
		// Each key of the object becomes an aid and its value the image path; blank or malformed
		// input yields an empty list.
		List<Info> list = new ArrayList<Info>();
		if (isNullString_(str))
			return list;
		try {

			JSONObject objP = new JSONObject(str);
			Iterator<String> it = objP.keys();
			while (it.hasNext()) {
				String key = it.next();
				String value = objP.optString(key);
				
				Info infoQ=new Info();
				infoQ.setAid_(key);
				infoQ.setImagePath(value);
				list.add(infoQ);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	
	/**
	 * Returns the server msg only when status is "0", "404" or "403" and msg is not blank; every
	 * other case returns "-1".
	 */
	public String parseCheckUid(String str) {
		if (isNullString_(str))
			return "-1";

		try {
			JSONObject obj = new JSONObject(str);
			String status = obj.optString("status");
			String msg = obj.optString("msg");
			// The else belongs to the inner if, so a blank msg falls through to the final "-1".
			if ("0".equals(status) || "404".equals(status) || "403".equals(status))
				if (isNullString_(msg))
					msg = "-1";
				else
					return msg;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "-1";
	}
	
	/**
	 * Status "1" takes the tid and nested msg from a msg object; any other status stores msg, with
	 * a blank msg replaced by "-1".
	 */
	public Info parseArticleDrafts(String str)
	{
		Info info=null;
		if (isNullString_(str))
			return info;
		try {
			JSONObject obj = new JSONObject(str);
			String status = obj.optString("status");
			String msg = obj.optString("msg");
			info=new Info();
			if("1".equals(status))
			{
				String id = "";
				JSONObject objMsg=obj.optJSONObject("msg");
				if (objMsg != null) {
					id = objMsg.optString("tid");
					msg = objMsg.optString("msg");
				}
				info.setStatus(status);
				info.setIdString(id);
				info.setMsgAdminInfo(msg);
			}
			else
			{
				if (isNullString_(msg))
					msg = "-1";
				info.setMsgAdminInfo(msg);
				info.setStatus(status);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	
	//== 修改密码
	public Info parseModifyPwd(String str)
	{
		// The message comes from errmsg; both branches store status and message alike.
		Info info=null;
		if (isNullString_(str))
			return info;
		try {
			JSONObject obj = new JSONObject(str);
			String status = obj.optString("status");
			String msg = obj.optString("errmsg");
			info=new Info();
			if("1".equals(status)||"-1".equals(status))
			{
				info.setStatus(status);
				info.setMsgAdminInfo(msg);
			}
			else
			{
				info.setStatus(status);
				info.setMsgAdminInfo(msg);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}
	
	//== 修改用户
	public Info parseModifyUsername(String str)
	{
		// Copies status and msg the same way for every status.
		Info info=null;
		if (isNullString_(str))
			return info;
		try {
			JSONObject obj = new JSONObject(str);
			String status = obj.optString("status");
			String msg = obj.optString("msg");
			info=new Info();
			if("1".equals(status))
			{
				info.setStatus(status);
				info.setMsgAdminInfo(msg);
			}
			else
			{
				info.setStatus(status);
				info.setMsgAdminInfo(msg);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * parse JSONObject
	 * 
	 *
	 */
	
		
	/**
	 * to parse modify signature
	 * @param json
	 * @return
	 */
	public Info parseModifySignature(String json){
		// Copies status and msg the same way for every status; null for blank input.
		if(isNullString_(json))
			return null;		
		Info info = null;
		try {
			JSONObject obj = new JSONObject(json);
			String status = obj.optString("status");
			String msg = obj.optString("msg");
			info = new Info();		
			if("1".equals(status)){
				info.setStatus(status);
				info.setMsgAdminInfo(msg);
			}
			else{
				info.setStatus(status);
				info.setMsgAdminInfo(msg);
			}							
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}
		
	/**
	 * 获取目的地列表数据
	 * @param json
	 * @return
	 */
	public Info parseModifyCities(String json,SharedPreferences sp, SharedPreferences sp_level_1, SharedPreferences sp_level_2){
		// Returns null for blank input or for status "1" without a msg object. On success the
		// user's city is stored, and each city_list entry becomes a list item. Its whole JSON is
		// also saved in sp_level_1 under the entry's name, and each child is saved in sp_level_2
		// under "parent_child", for example "A_B". The cache flag and time are written to sp only
		// when city_list is non-empty.
		if(isNullString_(json))
			return null;		
		Info info = null;
		try {
			JSONObject obj = new JSONObject(json);
			String status = obj.optString("status");
			String msg = obj.optString("msg");
			info = new Info();
			info.setStatus(status);
					
			if(!"1".equals(status)){
				info.setMsgAdminInfo(msg);
			}
			else{
				JSONObject objMsg = obj.optJSONObject("msg");
				if(objMsg == null)
					return null;
				String user_city = objMsg.optString("user_city");
				user_city = forNullString_point(user_city);
				info.setCityName(user_city);
				JSONObject city_list = objMsg.optJSONObject("city_list");
					if(city_list != null && city_list.length() != 0){
					Iterator<String> it_ = city_list.keys();
					SharedPreferences.Editor editor_1 = sp_level_1.edit();
					SharedPreferences.Editor editor_2 = sp_level_2.edit();						
					List<Info> list1 = new ArrayList<Info>();	
					
					String id_1 = null;
					JSONObject obj_1 = null;
					
					while(it_.hasNext()){
						id_1 = it_.next();
						obj_1 = city_list.optJSONObject(id_1);
						if(obj_1 != null){
							String name_1 = obj_1.optString("name");
							String level_1 = obj_1.optString("level");
							String usetype_1 = obj_1.optString("usetype");
							String upid_1 = obj_1.optString("upid");
							String displayorder_1 = obj_1.optString("displayorder");
							
							// A blank name is not saved, but the entry still joins the returned
							// list.
							if(!isNullString_(name_1))
								editor_1.putString(name_1, obj_1.toString());//将二级的也存入
							Info info1 = new Info();
							info1.setCityName(name_1);
							info1.setLivefave(level_1);
							info1.setType(usetype_1);
							info1.setIdString(id_1);
							info1.setStrId(upid_1);
							info1.setDisplayorder(displayorder_1);	
							list1.add(info1);
							//转存二级
							JSONArray array_2 = obj_1.optJSONArray("list");
							if(array_2 != null && array_2.length() != 0){
								for(int i = 0; i < array_2.length(); i++){									
									JSONObject obj_2 = array_2.optJSONObject(i);
									if(obj_2 == null || obj_2.length() == 0){
										
									}
									else{
										
										obj_2.optString("id");
										String name_2 = obj_2.optString("name");
										if(!isNullString_(name_2))
											editor_2.putString(name_1 + "_" + name_2, obj_2.toString());
									}
								}
								
							}
						}
					}
					// Both editors commit only after all entries are written, so a parse failure
					// part-way leaves the preference files unchanged.
					editor_1.commit();
					editor_2.commit();
					editor_1.clear();
					editor_2.clear();
					info.setListInfo(list1);
					sp.edit().putString(Config.ALL_CITY_CACHE, "1").commit();
					sp.edit().putLong(Config.ALL_CITY_CACHE_TIME, System.currentTimeMillis()).commit();
				}
				}							
			} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;		
	}	
	
	/**
	 * 获取目的地列表数据-2级
	 * @param json
	 * @return
	 */
	public Info parseModifyCitiesLevel2(String json){
		// Returns null for blank input, malformed-free responses without list, or an empty list;
		// each object in list becomes an item with name, level, type, id, parent id and display
		// order.
		if(isNullString_(json))
			return null;		
		Info info = null;
		try {
			JSONObject obj = new JSONObject(json);			
			if(obj == null)
				return null;	
			
			JSONArray array_ = obj.optJSONArray("list");			
			if(array_ == null || array_.length() == 0)
				return null;

			info = new Info();			
			String id_1 = "";
			JSONObject obj_1 = null;			
			List<Info> list1 = new ArrayList<Info>();			
			
			for(int i = 0; i < array_.length(); i++){								
				obj_1 = array_.optJSONObject(i);
				if(obj_1 != null){
					String name_1 = obj_1.optString("name");
					String level_1 = obj_1.optString("level");
					String usetype_1 = obj_1.optString("usetype");
					String upid_1 = obj_1.optString("upid");
					String displayorder_1 = obj_1.optString("displayorder");				
								
					Info info1 = new Info();
					info1.setCityName(name_1);
					info1.setLivefave(level_1);
					info1.setType(usetype_1);
					// id_1 is read from each level-2 entry's "id" field.
					id_1 = obj_1.optString("id");
					info1.setIdString(id_1);
					info1.setStrId(upid_1);
					info1.setDisplayorder(displayorder_1);
					list1.add(info1);					
				}
			}
			info.setListInfo(list1);			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;		
	}	
		
	/**
	 * 获取发现内容列表
	 * @param context
	 * @param mFanEmojiUtil表情处理
	 * @param page 页码
	 * @param json 解析的json数据
	 * @return
	 */
	public Info parseDiscoveryList(String json, Context context, FanEmojiUtil mFanEmojiUtil, String page){		
		// Builds the discovery list. Status other than "1" stores the message. On success a first
		// page starts with a banner entry, followed by one Info per msg item with images, descrip
		// details, display labels and counts, and the channel array becomes a tab list. The
		// returned Info always carries the page's cid.
		if(isNullString_(json))
			return null;				
		// On malformed JSON the status becomes this value with a suffix for each section reached,
		// so a failure inside the channel loop after a non-empty list returns
		// "10086a1lista1channel".
		String status_DefaultError = "10086";		
		Info info = new Info();		
		try {
			JSONObject obj = new JSONObject(json);
			String status = obj.optString("status");
			String msg = obj.optString("msg");

			String cid_ = obj.optString("cid");
			
			cid_ = forNullString_point(cid_);
			info.setCid_(cid_);//页面的cid信息返回,并且记录
			if(!"1".equals(status)){
								
				info.setStatus(status);
				info.setMsgAdminInfo(msg);
								
			}
			else{				
				info.setStatus(status);
				
				JSONObject banner_ = obj.optJSONObject("find_ad");
				List<Info> list = new ArrayList<Info>();				
				if("1".equals(page)){
					// The banner entry is a plain disbanner marker when find_ad is missing or
					// empty or HomepageUtil.checkNeedDismiss(sp) is true; otherwise it carries the
					// images and link.
					if(banner_ == null || banner_.length() == 0 || HomepageUtil.checkNeedDismiss(sp)){
						Info infoBanner = new Info();		
						infoBanner.setWithBanner(false);
						infoBanner.setType_("disbanner");//内部标记
						list.add(infoBanner);
					}
					else{
						String img5s = banner_.optString("img5s"); 
						String img6 =  banner_.optString("img6");
						String img6p = banner_.optString("img6p");
						String url_ = banner_.optString("url");//跳转链接
						String module_ = banner_.optString("module");//模块名称
						String info_id = banner_.optString("info_id");//跳转ID
						Info infoBanner = new Info();
						infoBanner.setWithBanner(true);
						infoBanner.setImg_path_5s(img5s);
						infoBanner.setImg_path_6(img6);
						infoBanner.setImg_path_6p(img6p);
						infoBanner.setLive_tu_http(url_);
						infoBanner.setLive_tu_mod(module_);
						infoBanner.setLive_tu_info(info_id);
						infoBanner.setType_("disbanner");//内部标记
						list.add(infoBanner);						
					}				
				}												
									
				JSONArray array_ = obj.optJSONArray("msg");//列表数据				
														
				if(array_ == null || array_.length() == 0){									
					//不作继续解析	
				}else{
					// These descrip values are declared outside the item loop and assigned only
					// when an item has a descrip object, so items without one take the values of
					// the latest item that had one.
					String address_ = "";//发现列表有坐标时提供的地址
					String lat_ = "";
					String lng_ = "";
					status_DefaultError = status_DefaultError + "a1list";
					Info info_ = null;
					String key_ = "";
					String value_ = "";
					
					String destination_p = "";
					String starttime_p = "";
					String backtime_p = "";
					
					String partner_content = "";
					String partner_time = context.getString(R.string.partner_time);
					String partner_place = context.getString(R.string.partner_place);
					
					SpannableString spanDestination = null;
					String classfy_coord = "";
					String scenicid_coord = "";
				for(int i = 0; i < array_.length(); i++){
					//每个列表新建实例对象进行封装
					Info info2 = new Info();					
					String idServiceRecord = "";//服务器记录的添加用户ID
					String logid_ = "";//帖子id
					String type_ = "";
					String cname_ = "";
					String display_ = "";
					String displayBottom1 = "";
					String displayBottom2 = "";
					
					String imgOrigin = "";
					String img200 = "";
					String img600 = "";
					String avatar_ = "";//作者头像
					String uid_ = "";//存储作者id
						
					String username_ = "";//作者
					String subject_ = "";//标题
					String content_ = "";//内容
					String count_1 = "";
					String count_2 = "";
					String support_ = "";
					String qid_ = "";
					
					String url_ = "";
					String iscollects = "";
					String iszan = "";
					
					String typeBehavior = "";
						
					JSONObject obj2 = array_.getJSONObject(i);					
					JSONObject faceImgObj = obj2.optJSONObject("img");
					if(faceImgObj != null && faceImgObj.length() != 0){							
						// The face thumbnail is read from the key "220", while descrip images
						// below use "200".
						img200 = faceImgObj.optString("220");												
						img600 = faceImgObj.optString("600");
						imgOrigin = faceImgObj.optString("origin");
						info2.setImg200(img200);
						info2.setImg600(img600);
						info2.setImgOrigin(imgOrigin);
					}					
					//如果是实况存在图片和经纬度
					JSONObject descripObj = obj2.optJSONObject("descrip");
					if(descripObj != null){						
						address_ = descripObj.optString("address");
						lat_ = descripObj.optString("lat");
						lng_ = descripObj.optString("lng");					
						JSONArray imgArray = descripObj.optJSONArray("img");											
						
						if(imgArray != null && imgArray.length() != 0){
							List<Info> listImg = new ArrayList<Info>();
							List<String> listImgStr = new ArrayList<String>();
							for(int m = 0; m < imgArray.length(); m++){								
								JSONObject imgObj = imgArray.optJSONObject(m);
								if(imgObj != null){
									img200 = imgObj.optString("200");												
									img600 = imgObj.optString("600");
									imgOrigin = imgObj.optString("origin");										
									info_ = new Info();
									info_.setImg200(img200);
									info_.setImg600(img600);
									info_.setImgOrigin(imgOrigin);
									listImg.add(info_);
									info_ = null;

                                    // Only the string list gets "···" for a blank origin; the Info
                                    // above keeps the raw value.
                                    imgOrigin = forNullString_point(imgOrigin);
                                    listImgStr.add(imgOrigin);
								}
							}
								info2.setListImg(listImg);
                                info2.setLive_images(listImgStr);
							info2.setImgCount(listImg.size());
						}
						
						JSONObject tagObject = descripObj.optJSONObject("tag");
						if(tagObject != null && tagObject.length() != 0){							
							Iterator<String> itTag = tagObject.keys();
							List<Info> listTag = new ArrayList<Info>();
							String tagId_ = "";
							String tagName_ = "";
							while(itTag.hasNext()){								
								tagId_ = itTag.next();								
								tagName_ = tagObject.optString(tagId_) ;
                                tagName_ = forNullString_point(tagName_);
                                tagId_ = forNullString_point(tagId_);

								info_ = new Info();
								info_.setLive_ht_id(tagId_);
								info_.setLive_ht_name(tagName_);
								listTag.add(info_);
								info_ = null;
							}
							info2.setListTag(listTag);
						}

						JSONObject addressIdObj = descripObj.optJSONObject("addressid");
						String fidDynamic = descripObj.optString("fid");
						if(addressIdObj != null && addressIdObj.length() != 0){							
							Iterator<String> itTag = null;
							List<Info> listHotRegion = new ArrayList<Info>();							

							itTag = addressIdObj.keys();

							listHotRegion = dynamicIteratorObject(itTag, addressIdObj, info_, key_, value_,listHotRegion,"addressid",fidDynamic,0);
							
							info2.setLive_hotRegion(listHotRegion);
						}
						
						destination_p = descripObj.optString("destination");
                        if(!"".equals(destination_p) && destination_p != null){
                            try{
                                // Destination separators become five spaces, and the place label
                                // is prefixed with the same spacing.
                                destination_p = destination_p.replaceAll("\\|", "     ");
                                destination_p = context.getString(R.string.partner_place) + "     " + destination_p;
                                spanDestination = new SpannableString(destination_p);
                            }catch (Exception e){

                            }
                        }
                        else{
                            destination_p = "";
                            spanDestination = null;
                        }
						
						starttime_p = descripObj.optString("starttime");
						backtime_p = descripObj.optString("backtime");									
						
						partner_content = partner_time + starttime_p + "~" + backtime_p + "\n" + partner_place + destination_p;
						
						classfy_coord = descripObj.optString("classfy");
						scenicid_coord = descripObj.optString("scenicid");
						
					}
					idServiceRecord = obj2.optString("id");
					logid_ = obj2.optString("logid");						
					
					avatar_ = obj2.optString("avatar");
					type_ = obj2.optString("classify");
					cname_ = obj2.optString("cname");
					uid_ = obj2.optString("uid");
					url_ = obj2.optString("url");						
					
					username_ = obj2.optString("username");	
					subject_ = obj2.optString("subject");						
					content_ = obj2.optString("content");
					count_1 = obj2.optString("onecount");
					count_2 = obj2.optString("twocount");
					support_ = obj2.optString("support");
					
					qid_ = obj2.optString("qid");
					
					iscollects = obj2.optString("iscollects");
					iszan = obj2.optString("iszan");
					
					iscollects = forNullString_0(iscollects);
					iszan = forNullString_0(iszan);
					
					// Each classify value picks its category label and the two bottom labels;
					// getDisplayBottomString then joins only the non-zero counts.
					if("wenzhang".equals(type_) || "newarticle".equals(type_)){
						display_ = context.getString(R.string.tv_article);
						displayBottom1 = context.getString(R.string.zan);
						displayBottom2 = context.getString(R.string.welfare_comment);
						displayBottom1 = getDisplayBottomString(count_1, displayBottom1, count_2, displayBottom2);
					}
					else if("question".equals(type_) || "newquestion".equals(type_)){
						display_ = context.getString(R.string.tv_wenti);
						displayBottom1 = context.getString(R.string.discovery_concern_display);
						displayBottom2 = context.getString(R.string.drafts_list_qaa_reply);
						
						displayBottom1 = getDisplayBottomString(count_1, displayBottom1, count_2, displayBottom2);
					}
					else if("answer".equals(type_) || "newanswer".equals(type_)){
						display_ = context.getString(R.string.drafts_list_qaa_reply);
						displayBottom1 = context.getString(R.string.discovery_zan_display);
						displayBottom2 = context.getString(R.string.discovery_commentcount_display);
						
						displayBottom1 = getDisplayBottomString(count_1, displayBottom1, count_2, displayBottom2);
					}
					else if("live".equals(type_) || "newlive".equals(type_)){
						display_ = context.getString(R.string.tv_live);
					}
					else if("newyueban".equals(type_)){//约伴
						display_ = context.getString(R.string.tv_article);
						displayBottom1 = context.getString(R.string.zan);
						displayBottom2 = context.getString(R.string.welfare_comment);
						// For newyueban the first count is forced to "0", so only onecount shows,
						// paired with the second label.
						displayBottom1 = getDisplayBottomString("0", displayBottom1, count_1, displayBottom2);
					}
					else if("newtip".equals(type_)){
						display_ = context.getString(R.string.drafts_list_qaa_reply);
						displayBottom1 = context.getString(R.string.zan);
						displayBottom2 = context.getString(R.string.welfare_comment);
						displayBottom1 = getDisplayBottomString(count_1, displayBottom1, count_2, displayBottom2);
					}
					else{
						display_ = context.getString(R.string.article_what_events);
					}
					
					// The new-prefixed types get a behaviour text, the from-your-concern category
					// label and a "_from" suffix, so "newarticle" becomes "newarticle_from".
					if("newlive".equals(type_) || "newquestion".equals(type_) || "newanswer".equals(type_) || "newtip".equals(type_) || "newarticle".equals(type_) || "newyueban".equals(type_)){
						if("newlive".equals(type_)){
							typeBehavior = "分享了此刻";
						}
						else if("newquestion".equals(type_)){
							typeBehavior = "提问";
						}
						else if("newanswer".equals(type_)){
							typeBehavior = "回答了问题";
						}
						else if("newtip".equals(type_)){
							typeBehavior = "点评了";
						}
						else if("newarticle".equals(type_)){
							typeBehavior = "发布了文章";
						}
						else if("newyueban".equals(type_)){
							typeBehavior = "发布了约伴";
						}						
						display_ = context.getString(R.string.discovery_from_your_concern);
						type_ = type_ + "_from";
					}						
					
					username_ = forNullString_point(username_);
					if(!isNullString_(subject_)){
						subject_ = mFanEmojiUtil.changeEmojiToHex(subject_);
					}
					if(!isNullString_(content_)){
						content_ = mFanEmojiUtil.changeEmojiToHex(content_);
					}
					
					avatar_ = forNullString_point(avatar_);		
					
					cid_ = forNullString_point(cid_);
					
					
					info2.setDetailAuthorId(idServiceRecord);
					info2.setLogId(logid_);
					info2.setAvatarurl(avatar_);	
					info2.setCid_(cid_);
					
					info2.setType_(type_);
					info2.setDisplayorder(display_);//列表分类显示
					info2.setDisplayorderBottom1(displayBottom1);
					info2.setDisplayorderBottom2(displayBottom2);
					info2.setName(cname_);
					info2.setLive_location(address_ );
					info2.setLat(lat_);
					info2.setLng(lng_);
					info2.setUid(uid_);
					info2.setUrl(url_);
					info2.setUser_name(username_);						
					info2.setContent(content_);				
					info2.setReply(count_2);
					info2.setComment_count(count_2);
					info2.setZan(count_1);
					info2.setIsZan(iszan);
					info2.setIsFav(iscollects);						
					info2.setSupport(support_);
					info2.setSubject(subject_);						
					info2.setQid_(qid_);
					
					info2.setPartner_destination(destination_p);
					if(spanDestination != null)
						info2.setSpanStr(spanDestination);
					info2.setStartTime(starttime_p);
					info2.setBackTime(backtime_p);
					info2.setPartner_cutcontent(partner_content);
					
					info2.setClassify(classfy_coord);
					info2.setCoord_scenicid(scenicid_coord);
					
					info2.setTypeBehavior(typeBehavior);
					
					list.add(info2);				
				}
				}
				
				info.setListInfo(list);
				
				JSONArray arrayChannel_ = obj.optJSONArray("channel");
								
														
				if(arrayChannel_ == null || arrayChannel_.length() == 0){					
					//不作继续解析	
				}else{
					List<Info> listCh = new ArrayList<Info>();
					status_DefaultError = status_DefaultError + "a1channel";
				for(int i = 0; i < arrayChannel_.length(); i++){
					String nameChannel_ = "";
					String cidChannel_ = "";//栏目编号
					JSONObject objCh = arrayChannel_.getJSONObject(i);
					nameChannel_ = objCh.optString("cname");
					cidChannel_ = objCh.optString("cid");
					
					Info InfoCh = new Info();
					nameChannel_ = forNullString_point(nameChannel_);
					// A blank channel id is replaced with a string resource, and the first channel
					// is marked selected.
					cidChannel_ = isNullString_(cidChannel_) ? context.getString(R.string.discovery_channel_id_error) : cidChannel_;
					boolean isSelected = i == 0 ? true : false;	
					InfoCh.setName(nameChannel_);
					InfoCh.setCid_(cidChannel_);
					InfoCh.setBooleanPl(isSelected);
					
					listCh.add(InfoCh);
					}
				
				info.setListBanner(listCh);		
				}	
		}
		}catch (JSONException e) {
			e.printStackTrace();
			info.setStatus(status_DefaultError);
		}			
		
		return info;
	}
	
	/**
	 * Joins "count label" pieces, skipping any count that is blank, "null" or "0". ("5",A,"0",B)
	 * gives "5 A", ("5",A,"3",B) gives "5 A     3 B" with five spaces, ("0",A,"3",B) gives "3 B",
	 * and two zeros give "".
	 */
	private String getDisplayBottomString(String number1,String num1Display,String number2,String num2Display){
		String string = "";
		if (!isNullOr_0(number1)) {
			StringBuilder strBuBuilder = new StringBuilder();
			strBuBuilder.append(number1).append(" ").append(num1Display);
			string = strBuBuilder.toString();
		}
		
		if (!isNullOr_0(number2)) {
			if(isNullString_(string)){
				StringBuilder strBuBuilder = new StringBuilder();
				strBuBuilder.append(number2).append(" ").append(num2Display);
				string = strBuBuilder.toString();
			}else{
				StringBuilder strBuBuilder = new StringBuilder(string);
				strBuBuilder.append("     ").append(number2).append(" ").append(num2Display);
				string = strBuBuilder.toString();
			}
		}
		return string;
		
	}

	// 外部链接：|a=url|文字|/a|
		public SpannableString replaceInterlinkageOutside(SpannableString spanStr,
				Pattern pattern, Context context) {
			// For each |a=url|text|/a| match, a link span and a colour span cover only the text.
			// The start is the match start plus 4 plus the url length, and the end is the match
			// end minus 4. For "|a=u.com|Go|/a|" that is 0+4+5 = 9 to 15-4 = 11, covering "Go".
			// The literal 33 equals Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
			Matcher matcher = pattern.matcher(spanStr);
			while (matcher.find()) {
				int msgStartIndex = matcher.start();
				int msgEndIndex = msgStartIndex + matcher.group().length();			
				
				// The url passes through getOutSideUrl, which cuts it at the first "imgurl".
				FanOutsideURLSpan urlImage = new FanOutsideURLSpan(getOutSideUrl(matcher.group(1)), context,matcher.group(2));

				int num = "|a=|".length() + matcher.group(1).length()+
						matcher.group(2).length() + "|/a|".length();
				
				spanStr.setSpan(urlImage, matcher.start()+"|a=|".length()
						+ matcher.group(1).length(), msgEndIndex
						- "|/a|".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanStr.setSpan(new ForegroundColorSpan(Color.rgb(51, 119, 170)),
						matcher.start()+"|a=|".length()
						+ matcher.group(1).length(), msgEndIndex
						- "|/a|".length(), 33);

			}
			
			// 替换
			replaceRuleWithAlpha(spanStr, Pattern.compile("\\|a\\=(.+?)\\|"));
			replaceRuleWithAlpha(spanStr, Pattern.compile("\\|\\/a\\|"));
			
			return spanStr;
		}
		
	// 攻略链接：[guide=url|x]文字[/guide]
		public SpannableString replaceInterlinkageOutsideGuide(SpannableString spanStr,
				Pattern pattern, Context context,String originStr) {
			// For each [guide=url|x]text[/guide] match, spans cover only the text. The start is
			// the match start plus 9 plus both group lengths, and the end is the match end minus
			// 8. For "[guide=12|a-1]City[/guide]" that is 9+2+3 = 14 to 26-8 = 18, which is
			// "City".
			Matcher matcher = pattern.matcher(spanStr);
			while (matcher.find()) {
				int msgStartIndex = matcher.start();
				int msgEndIndex = msgStartIndex + matcher.group().length();

				FanOutsideURLSpan urlImage = new FanOutsideURLSpan(matcher.group(1),
						context,matcher.group(3));

				int num = "[guide=|]".length() + matcher.group(1).length()+
						matcher.group(2).length() + matcher.group(3).length()+"[/guide]".length();
				
				spanStr.setSpan(urlImage, matcher.start()+"[guide=|]".length()
						+ matcher.group(1).length()+matcher.group(2).length(), msgEndIndex
						- "[/guide]".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				spanStr.setSpan(new ForegroundColorSpan(Color.rgb(51, 119, 170)),
						matcher.start()+"[guide=|]".length()
						+ matcher.group(1).length()+matcher.group(2).length(), msgEndIndex
						- "[/guide]".length(), 33);
				
				// num equals the full match length, so the loop stops once a single match is as
				// long as the original comment, for example a comment that is only one guide tag.
				if(num >= originStr.length()){// 匹配长度已覆盖整个原文时停止
					break;
				}
			}		
			// 替换
			replaceRuleWithAlpha(spanStr, Pattern.compile("\\[guide\\=(.+?)\\|(.+?)\\]")
					,context);
			replaceRuleWithAlpha(spanStr, Pattern.compile("\\[\\/guide\\]"),context);
			
			return spanStr;
		}
		
		public SpannableString replaceRuleWithAlpha(SpannableString spanStr,
				Pattern pattern) {
			// Covers every match with an ImageSpan of the bitmap whose resource id is stored under
			// "replace" in FanApplication's map. A bitmap is decoded once per match. The map must
			// hold that entry, because get returns null otherwise and unboxing it throws.
			Matcher matcher = pattern.matcher(spanStr);
			FanApplication.getInstance();// 得到存储对象
			mapFace = FanApplication.getMap();// 取得存放的map
			while (matcher.find()) {
				bmFace = BitmapFactory.decodeResource(context.getResources(),
						mapFace.get("replace"));
				ImageSpan imgRe = new ImageSpan(bmFace);
				spanStr.setSpan(imgRe, matcher.start(), matcher.start()
						+ matcher.group().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			}
			return spanStr;
		}
		
		/**
		 * Same as the two-argument overload, but it uses locals and the given context instead of
		 * the shared fields.
		 */
		public SpannableString replaceRuleWithAlpha(SpannableString spanStr,
				Pattern pattern,Context context) {
			Matcher matcher = pattern.matcher(spanStr);
			FanApplication.getInstance();// 得到存储对象
			LinkedHashMap<String, Integer> mapFace = FanApplication.getMap();// 取得存放的map
			while (matcher.find()) {
				Bitmap bmFace = BitmapFactory.decodeResource(context.getResources(),
						mapFace.get("replace"));
				ImageSpan imgRe = new ImageSpan(bmFace);
				spanStr.setSpan(imgRe, matcher.start(), matcher.start()
						+ matcher.group().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			}
			return spanStr;
		}
		
		
		

		/**
		 * Cuts the string at its first case-insensitive "imgurl", so "x.com/aIMGURLb" becomes
		 * "x.com/a". indexOf finds the first asterisk, so a string that already holds one before
		 * the match is cut at that earlier asterisk.
		 */
		private String getOutSideUrl(String str) {
			String ttt = str.toString();
			Pattern pat = Pattern.compile("imgurl", Pattern.CASE_INSENSITIVE);
			Matcher ma = pat.matcher(ttt);
			if (ma.find()) {
				ttt = ttt.replaceFirst("(?i)imgurl", "*");
				int s = ttt.indexOf("*");
				ttt = ttt.substring(0, s);
			}
			
			return ttt;
		}
		
		
		/**
		 * True for null, "", or "null" in any letter case; forNullString_, forNullString_0 and
		 * forNullString_point map these same three cases to "", "0" and "···".
		 */
		public boolean isNullString_(String str) {
			if ("".equals(str) || str == null || "null".equalsIgnoreCase(str)) {
				return true;
			}
			return false;
		}

		private String forNullString_(String str) {
			if ("".equals(str) || str == null || "null".equalsIgnoreCase(str)) {
				return "";
			}
			return str;
		}
		
		private String forNullString_0(String str) {
			if ("".equals(str) || str == null || "null".equalsIgnoreCase(str)) {
				return "0";
			}
			return str;
		}
		
		/**
		 * Treats "0" as blank as well, which lets getDisplayBottomString hide zero counts.
		 */
		private boolean isNullOr_0(String str) {
			if ("".equals(str) || str == null || "null".equalsIgnoreCase(str)|| "0".equalsIgnoreCase(str)) {
				return true;
			}
			return false;
		}
		
		private String forNullString_point(String str) {
			if ("".equals(str) || str == null || "null".equalsIgnoreCase(str)) {
				return "···";
			}
			return str;
		}

		/** The related articles as HtmlParse.buildRelevantArticles lists them; null stays null. */
		private List<ArticleModel> toArticleModels(List<Info> list) {
			if (list == null) {
				return null;
			}
			List<ArticleModel> models = new ArrayList<ArticleModel>();
			for (Info info : list) {
				ArticleModel model = new ArticleModel();
				// These getters read fields that parseArticleDetail filled in a different sense,
				// essence from isFav and top from zan_top3.
				model.setIdString(info.getIdString());
				model.setFaceImg(info.getFaceImg());
				model.setSubject(info.getSubject());
				model.setTop(info.getZan_top3());
				model.setEssence(info.getIsFav());
				model.setUserName(info.getUser_name());
				model.setCount_Comment(info.getReply());
				model.setCount_Zan(info.getZan());
				models.add(model);
			}
			return models;
		}
		
		
		/**
		 * Returns the map's values in its iteration order; callers pass a TreeMap, so the values
		 * come out ordered by ascending aid.
		 */
		private List<Integer> sortMapByKeys(Map<Integer, Integer> aMap) {
			
			Set<Map.Entry<Integer, Integer>> mapEntries = aMap.entrySet();
			List<Integer> numberAids = new ArrayList<Integer>();
			
			for (final Map.Entry<Integer, Integer> e : mapEntries) {
				numberAids.add(e.getValue());
			}
			return numberAids;
		}
		
	/**
	 * Status "0" reads msg with getString. Otherwise an optional msg.medal supplies title, URL and
	 * level. Any exception sets status "-110".
	 */
	public Info parseAddLiveData(String result){
		Info info = new Info();	
		try {
			JSONObject obj = new JSONObject(result);
			String status_ = obj.optString("status");
			info.setStatus(status_);
			
			if ("0".equals(status_)) {
				String msg_ = obj.getString("msg");
				info.setMsgAdminInfo(msg_);
				
			}else {
				JSONObject obj_msg = obj.optJSONObject("msg");
				if (obj_msg != null) {
					
					String id_msg = obj_msg
							.optString("id");
					
					JSONObject obj_msg_medal = obj_msg
							.optJSONObject("medal");
					
					if (obj_msg_medal != null) {
						String title = obj_msg_medal.optString("title");
						info.setMedal_title(title);
						
						String medalUrl = obj_msg_medal
								.optString("medalUrl");
						info.setMedal_url(medalUrl);
						
						String level = obj_msg_medal.optString("level");
						info.setMedal_level_url(level);
					}
					
				}
			}
		
			
		} catch (Exception e) {
			info.setStatus("-110");
		}
		
		return info;
	}
	
	/**
	 * Copies status and msg; malformed JSON sets status "-1".
	 */
	public Info parseMedalStatus(String result) {
		Info info = new Info();
		try {
			JSONObject obj = new JSONObject(result);
			String status = obj.optString("status");
			String msg = obj.optString("msg");
			
			info.setStatus(status);
			info.setMsgAdminInfo(msg);
		} catch (JSONException e) {
			e.printStackTrace();
			info.setStatus("-1");
		}
		return info;
	}
	
	/**
	 * When msg is not an object, status and the msg string are stored. Otherwise msg.dataList
	 * becomes items with setters that differ from parseArticleDetail's: essence goes to digest,
	 * tid to tid, imgurl to img200 and top to displayorder. The list is attached only when
	 * non-empty, and malformed JSON returns an empty Info.
	 */
	public Info parseArticleListRelevant(String result) {
		Info info = new Info();
		JSONObject objRR = null;
		try {
			JSONObject obj = new JSONObject(result);
			String status = obj.optString("status");
			String msg = obj.optString("msg");
			JSONObject objMsg = obj.optJSONObject("msg");
			if (objMsg == null) {
				info.setStatus(status);
				info.setMsgAdminInfo(msg);
			}else {
				List<Info> listRelevant = null;
				if (objMsg != null) {
					String pageNow = objMsg.optString("pageNow");
					String pageCount = objMsg.optString("pageCount");
					JSONArray dataList = objMsg.optJSONArray("dataList");
					if (dataList != null && dataList.length() > 0) {
						listRelevant = new ArrayList<Info>();
						for (int i = 0; i < dataList.length(); i++) {
							objRR = dataList.optJSONObject(i);
							if (objRR != null) {
								
								String avatar_R = objRR.optString("avatar");
								String count_reply_R = objRR.optString("count_reply");
								String essence_R = objRR.optString("essence");
								String imgurl_R = objRR.optString("imgurl");
								String subject_R = objRR.optString("subject");
								String tid_R = objRR.optString("tid");
								String uid_R = objRR.optString("uid");
								String username_R = objRR.optString("username");
								String zan_R = objRR.optString("zan");
								String top_R = objRR.optString("top");
								
								Info infoRelevant = new Info();
								
								infoRelevant.setUid(uid_R);
								infoRelevant.setDigest(essence_R);
								infoRelevant.setTid(tid_R);
								infoRelevant.setImg200(imgurl_R);
								infoRelevant.setUser_name(forNullString_point(username_R));
								infoRelevant.setReply(count_reply_R);
								infoRelevant.setZan(zan_R);
								infoRelevant.setSubject(forNullString_point(subject_R));
								infoRelevant.setDisplayorder(top_R);
								
								listRelevant.add(infoRelevant);
							}
						}
					}
				}
				info.setStatus(status);
				if (listRelevant != null && listRelevant.size() != 0) {
					info.setListInfo(listRelevant);
				}
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}
}
