package com.seldavio.cn.parse;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.PlUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns JSON response strings into Info objects. Several methods reuse the shared fields obj,
 * obj_, obj_sub, array_, info and infoData, so one instance must not parse from two threads at
 * once.
 */
public class JuneParse {
	
	private Context context = null;
	private SharedPreferences sp = null;

	JSONObject obj = null;
	JSONObject obj_sub = null;
	JSONObject obj_ = null;
	JSONObject obj_sub_ = null;
	JSONArray array_ = null;
	List<Info> infoData = null;
	Info info = null;
	
	LinkedHashMap<String, Integer> mapFace = null;
	Bitmap bmFace = null;
	
	public JuneParse(Context context) {
		this.context = context;
		sp = context.getSharedPreferences(Config.SHAREDPREFERENCE_NAME, 0);
	}
	
	public Info parseWeiXinToken(String result) {
		Info info = null;
		String errcode = "";
		String errmsg = "";
		
		SharedPreferences.Editor editor = sp.edit();
		try {
			JSONObject obj = new JSONObject(result);
			if (obj == null) return null;
			
			String access_token = obj.optString("access_token");
			int expires_in = obj.optInt("expires_in");
			String refresh_token = obj.optString("refresh_token");
			String openid = obj.optString("openid");
			obj.optString("scope");
			String unionid = obj.optString("unionid");
			errcode = obj.optString("errcode");
			errmsg = obj.optString("errmsg");
			
			// These values are committed even when the response is an error. Missing keys make
			// optString return "", which then overwrites any token already stored.
			editor.putString("uid_weixin", openid);
			editor.putString("access_token_weixin", access_token);
			// expires_in is stored as a string, and a missing value becomes "0" because optInt
			// defaults to 0.
			editor.putString("expires_in_weixin", expires_in + "");
			editor.putString("key_refreshtoken_weixin", refresh_token);
			editor.putString("key_unionid_weixin", unionid);
			
			editor.commit();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Info is returned only when the response carries a non-empty errcode. On success, or when
		// the JSON fails to parse, the result is null and the caller must not read it.
		if(!"".equals(errcode) && errcode != null) {
			info = new Info();
			info.setStatus(errcode);
			info.setMsgAdminInfo(errmsg);
		}
		return info;
	}
	
	public Info parseWeiXinUserInfo(String result) {
		Info info = null;
		String errcode = "";
		String errmsg = "";
		
		SharedPreferences.Editor editor = sp.edit();
		try {
			JSONObject obj = new JSONObject(result);
			if (obj == null) return null;
			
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
			
			// A missing nickname or headimgurl stores "" and replaces the earlier value.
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
		Info info = null;
		// The "".equals check runs first and does not throw on null, so a null input also returns
		// null here.
		if("".equals(str) || str == null)return info;
		try {
			JSONObject json = new JSONObject(str);
			
			JSONObject gold = json.optJSONObject("gold");
			if (gold == null) return null;
			gold.optString("updatetime");
			JSONArray array_ = gold.optJSONArray("list");
			// Returns null, not a status "-2" Info, when the gold block or its list is missing or
			// empty. Callers must handle both outcomes.
			if (array_ == null || array_.length() == 0) return null;
			
			DecimalFormat df=new DecimalFormat("0");
			
			List<Info> listInfo = new ArrayList<Info>();
			for (int i = 0; i < array_.length(); i++) {
				// Every list entry must itself be a JSON array. A non-array element throws
				// JSONException and the whole result becomes status "-2".
				JSONArray array2 = array_.getJSONArray(i);
				
				String g_datetime, g_type, g_op, g_op_hk, g_op_rmbStr, g_ip, g_ip_hk, g_ip_rmbStr;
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
				
				// Index 1 holds the gold quote and index 0 holds the platinum quote. Swapping
				// these would put each metal's prices into the other's fields.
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
						g_datetime = PlUtil.getTimestamp(g_datetime);
					}
					// The RMB price is rounded to a whole number through DecimalFormat("0"), which
					// rounds half-even. For example, 285.6 gives 286 and 284.5 gives 284. A
					// non-numeric string throws NumberFormatException, which is not caught here,
					// so it escapes parseGold.
					if (!"".equals(g_op_rmbStr) && g_op_rmbStr != null) {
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
				// An entry is added even when neither slot is an object, so the list keeps one
				// Info per array element with empty fields.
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
		Info info = new Info();
		List<Info> list = new ArrayList<Info>();
		try {
			JSONObject obj = new JSONObject(result);
			String status = obj.getString("status");
			info.setStatus(status);
			// Status "0" means msg is an error string. Any other status means msg is an object
			// holding newlist.
			if("0".equals(status)){
				String msg = obj.getString("msg");
				info.setMsgAdminInfo(msg);
			}else {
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
					// Code is 1 when cities were parsed, 0 when newlist is empty, and -1 on any
					// exception. Status is still set from the response in every case except a
					// parse failure.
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
	
	/**
	 * Reads rate.ratelist. Null is returned when rate is absent or the list is empty. Any
	 * exception, including one from mDetailUtil.getTime, yields an Info whose list may be partly
	 * filled and whose dateline may be unset.
	 */
	public Info parseRateData(String result, DetailUtil mDetailUtil){
		Info infoList = new Info();
		infoData = new ArrayList<Info>();	
		try{
			obj = new JSONObject(result);
			if(obj == null)return null;
			obj_ = obj.optJSONObject("rate");
			if(obj_ == null)return null;
			String refresh_time = obj_.optString("dateline");
			refresh_time = mDetailUtil.getTime(refresh_time);
			array_ = obj_.getJSONArray("ratelist");
			if(array_ == null || array_.length() == 0)return null;
			
			for (int i = 0; i < array_.length(); i++) {
				obj_sub = array_.getJSONObject(i);
				
				String codename = obj_sub.optString("codename");
				String code = obj_sub.optString("code");
				String ratetid = obj_sub.optString("ratetid");
				String rate = obj_sub.optString("rate");
				String cid = obj_sub.optString("cid");
				// Only the "" case matters here, because optString never returns null. A missing
				// cid is kept as "".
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
			infoList.setListInfo(infoData);
			infoList.setDateline(refresh_time);
		}catch (Exception e) {
		}
		return infoList;
	}
	
	/**
	 * Same as parseRateData but reads showlist and defaults a missing cid to "0" instead of "".
	 */
	public Info parseRateData1(String result, DetailUtil mDetailUtil){
		Info infoList = new Info();
		infoData = new ArrayList<Info>();	
		try{
			obj = new JSONObject(result);
			if(obj == null)return null;
			obj_ = obj.optJSONObject("rate");
			if(obj_ == null)return null;
			String refresh_time = obj_.optString("dateline");
			refresh_time = mDetailUtil.getTime(refresh_time);
			array_ = obj_.getJSONArray("showlist");
			if(array_ == null || array_.length() == 0)return null;
			
			for (int i = 0; i < array_.length(); i++) {
				obj_sub = array_.getJSONObject(i);
				
				String codename = obj_sub.optString("codename");
				String code = obj_sub.optString("code");
				String ratetid = obj_sub.optString("ratetid");
				String rate = obj_sub.optString("rate");
				String cid = obj_sub.optString("cid");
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
	
	/**
	 * Returns the code of the last ratelist entry whose cid equals inFid, or "cny" when none match
	 * or parsing fails. A missing rate object makes obj_ null, and that exception is swallowed, so
	 * the result is "cny". A null inFid also ends in "cny".
	 */
	public String parseRateForCountryPic(String result, String inFid){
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
	
	/**
	 * Returns null for a missing weather block or an empty citylist. Any exception instead returns
	 * the cities parsed so far, which may be an empty list.
	 */
	public List<Info> parseWeatherData(String result, DetailUtil mDetailUtil){
		List<Info> listAll = null;
		String dateTime, code, name, citydcp;
		// citydcp is declared outside the loop, so a city without a history block inherits the
		// previous city's description.
		dateTime = code = name = citydcp = "";
		List<Info> historyList;
		try{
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
				
				obj_sub = array_.getJSONObject(i);
				
				code = obj_sub.optString("code");
				obj_sub.optString("localtime");
				name = obj_sub.optString("name");
				
				obj_sub_ = obj_sub.optJSONObject("history");
				if(obj_sub_ != null){
					obj_sub_.optString("codeid");
					obj_sub_.optString("year");
					citydcp = obj_sub_.optString("citydcp");
					JSONArray array2 = obj_sub_.getJSONArray("temp");
					
					historyList = new ArrayList<Info>();
					for (int j = 0; j < array2.length(); j++) {
						info = new Info();
						JSONObject jsobj = array2.getJSONObject(j);
						// The key is spelled "mouth" in the response, and this must match the
						// payload as it is.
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
				infoAll.setDateline(dateTime);
				infoAll.setName(name);
				infoAll.setCodename(code);
				
				// now, wind, atmosphere and astronomy are required. If one is missing, the null
				// dereference ends parsing at this city, and the partial list is returned through
				// the empty catch.
				JSONObject objNow = obj_sub.optJSONObject("now");
				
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
				
				// day5 uses getJSONArray, so a missing forecast also stops parsing at this city.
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
		Info info = new Info();
		List<Info> list = new ArrayList<Info>();
		try {
			JSONObject obj = new JSONObject(result);
			String status = obj.getString("status");
			info.setStatus(status);
			
			// A status Info is returned even on failure paths. Code is 1 on success, or -1 if any
			// field is missing or the id is not an integer.
			JSONArray array = obj.getJSONObject("msg").getJSONArray("threads");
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
		Info info = null;
		if("".equals(str) || str == null)return info;
		String content = "";
		info = new Info();
		try {
			JSONObject obj = new JSONObject(str);
			
			String error_code = obj.optString("error_code");
			String error_msg = obj.optString("error_msg");
			// Either a non-empty error_code or a non-empty error_msg counts as an error. The Info
			// then carries the error code as its status instead of "1".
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
					// The dst pieces of all translation segments are joined with no separator.
					for (int i = 0; i < trans_result.length(); i++) {
						JSONObject obj_sub = trans_result.getJSONObject(i);
						
						String dst_ = obj_sub.optString("dst");
						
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
		Info info = null;
		if("".equals(str) || str == null)return info;
		String content = "";
		info = new Info();
		try {
			JSONObject obj = new JSONObject(str);
			// Status "0" with "code:message" marks an error object. Status "1" marks success, and
			// "-2" marks malformed JSON.
			if(obj == null) return info;
			JSONObject objData = obj.optJSONObject("data");
			JSONObject objError = obj.optJSONObject("error");
			if(objError != null){
				String error_code = objError.optString("code");
				String error_msg = objError.optString("message");
				
				info.setStatus("0");
				info.setMsgAdminInfo(error_code + ":" + error_msg);
			}else {
				// A response that has neither error nor data, or has no translations, returns null
				// rather than a status Info.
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
}
