package com.seldavio.cn.parse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import com.seldavio.cn.application.FanApplication;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.util.FanOutsideURLSpan;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JuneParse {

	Bitmap bmFace = null;
	LinkedHashMap<String, Integer> mapFace = null;
	private Context context = null;
	JSONObject obj = null;
	
	/**
	 * Joins the two counts with five spaces. A count that is empty, null, "null" or "0" is left
	 * out. For example, ("3","likes","0","x") gives "3 likes".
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
			Matcher matcher = pattern.matcher(spanStr);
			while (matcher.find()) {
				int msgStartIndex = matcher.start();
				int msgEndIndex = msgStartIndex + matcher.group().length();			
				
				// The click target is the url cut at its first "imgurl". The full group(1) length
				// is still used for offsets, because the text itself is unchanged.
				FanOutsideURLSpan urlImage = new FanOutsideURLSpan(getOutSideUrl(matcher.group(1)), context,matcher.group(2));

				int num = "|a=|".length() + matcher.group(1).length()+
						matcher.group(2).length() + "|/a|".length();
				
				// The link span covers only the visible text between the opening marker and
				// "|/a|". The marker remains in the text and is overlaid with an image below. For
				// example, with url "x.com" and text "ab", "|a=x.com|ab|/a|" gets spans on "ab"
				// only.
				spanStr.setSpan(urlImage, matcher.start()+"|a=|".length()
						+ matcher.group(1).length(), msgEndIndex
						- "|/a|".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// The value 33 equals Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, so the color matches the
				// link span's range and flags.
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
			Matcher matcher = pattern.matcher(spanStr);
			while (matcher.find()) {
				int msgStartIndex = matcher.start();
				int msgEndIndex = msgStartIndex + matcher.group().length();

				// Unlike outside links, the guide url is passed as matched, without cutting at
				// "imgurl".
				FanOutsideURLSpan urlImage = new FanOutsideURLSpan(matcher.group(1),
						context,matcher.group(3));

				int num = "[guide=|]".length() + matcher.group(1).length()+
						matcher.group(2).length() + matcher.group(3).length()+"[/guide]".length();
				
				// The start skips "[guide=", the url, the separator "|", the second group and "]".
				// The end stops before "[/guide]".
				spanStr.setSpan(urlImage, matcher.start()+"[guide=|]".length()
						+ matcher.group(1).length()+matcher.group(2).length(), msgEndIndex
						- "[/guide]".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				spanStr.setSpan(new ForegroundColorSpan(Color.rgb(51, 119, 170)),
						matcher.start()+"[guide=|]".length()
						+ matcher.group(1).length()+matcher.group(2).length(), msgEndIndex
						- "[/guide]".length(), 33);
				
				// Stops the scan once the summed marker and group lengths reach the length of the
				// raw text. A guide link spanning the whole text is then handled once and the loop
				// ends.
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
		
		/**
		 * This overload uses the context field and overwrites the mapFace and bmFace fields. The
		 * context field must be set before calling, or getResources fails.
		 */
		public SpannableString replaceRuleWithAlpha(SpannableString spanStr,
				Pattern pattern) {
			Matcher matcher = pattern.matcher(spanStr);
			FanApplication.getInstance();// 得到存储对象
			mapFace = FanApplication.getMap();// 取得存放的map
			while (matcher.find()) {
				// Decodes a new bitmap for each match, so every marker gets its own ImageSpan over
				// exactly the matched characters.
				bmFace = BitmapFactory.decodeResource(context.getResources(),
						mapFace.get("replace"));
				ImageSpan imgRe = new ImageSpan(bmFace);
				spanStr.setSpan(imgRe, matcher.start(), matcher.start()
						+ matcher.group().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			}
			return spanStr;
		}
		
		/**
		 * This variant keeps its map and bitmap local and uses the passed context. It leaves the
		 * instance fields untouched.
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
		 * Returns the text before the first case-insensitive "imgurl". For example,
		 * "a.com/pImgUrlx" yields "a.com/p", and a string without it is returned whole. The "*" is
		 * used as a cut mark, so an earlier "*" already in the string would cut there instead.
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
		 * Treats "0" as empty too, so zero counts are hidden.
		 */
		private boolean isNullOr_0(String str) {
			if ("".equals(str) || str == null || "null".equalsIgnoreCase(str)|| "0".equalsIgnoreCase(str)) {
				return true;
			}
			return false;
		}
		
		/**
		 * Uses "···" as the shown placeholder when a name or subject is missing.
		 */
		private String forNullString_point(String str) {
			if ("".equals(str) || str == null || "null".equalsIgnoreCase(str)) {
				return "···";
			}
			return str;
		}
		
		
		/**
		 * Despite the name, nothing is sorted. The values come out in the map's iteration order,
		 * so insertion order is kept only for a LinkedHashMap.
		 */
		private List<Integer> sortMapByKeys(Map<Integer, Integer> aMap) {
			
			Set<Map.Entry<Integer, Integer>> mapEntries = aMap.entrySet();
			List<Integer> numberAids = new ArrayList<Integer>();
			
			for (final Map.Entry<Integer, Integer> e : mapEntries) {
				numberAids.add(e.getValue());
			}
			return numberAids;
		}
		
	public Info parseAddLiveData(String result){
		Info info = new Info();	
		try {
			JSONObject obj = new JSONObject(result);
			String status_ = obj.optString("status");
			info.setStatus(status_);
			
			// Status "0" carries msg as a plain string. Any other status expects msg as an object
			// holding an optional medal.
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
			// Any parse failure, including a missing msg under status "0", is reported as status
			// "-110".
			info.setStatus("-110");
		}
		
		return info;
	}
	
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
			// Malformed JSON is reported as status "-1".
			info.setStatus("-1");
		}
		return info;
	}
	
	public Info parseArticleListRelevant(String result) {
		Info info = new Info();
		JSONObject objRR = null;
		try {
			JSONObject obj = new JSONObject(result);
			String status = obj.optString("status");
			String msg = obj.optString("msg");
			JSONObject objMsg = obj.optJSONObject("msg");
			// When msg is not an object, it is passed through as text with the status.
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
				// The list is set only when at least one entry parsed. Otherwise the Info carries
				// just the status.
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
