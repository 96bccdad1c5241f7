package com.mvc.parse;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.SpannableString;

import com.mvc.info.Info;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.EmojiCodec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {
	private Context context=null;
	private SharedPreferences preferences = null;
	
	Bitmap bitmap;
	Info info;
	JSONObject rootJson=null;
	JSONObject pendingJson = null;
	JSONObject msgJson=null;
	JSONArray dataArray=null;
	/**
	 * Returns null for null or empty input. Status "1" without a "msg" object or with an empty
	 * "list" yields an Info that carries only the status. Any other status copies "msg" as the
	 * error text.
	 */
	public Info parseFollowList(String result) {
		Info Info = null;
		if ("".equals(result) || result == null)
			return Info;
		try {
			JSONObject jobj = new JSONObject(result);
			String status = jobj.optString("status");
			Info = new Info();
			if ("1".equals(status)) {
				Info.setStatus(status);
				JSONObject msgJSONObject = jobj.optJSONObject("msg");
				if (msgJSONObject == null)
					return Info;
				JSONArray jarray = msgJSONObject.optJSONArray("list");
				if (jarray == null || jarray.length() <= 0)
					return Info;
				List<Info> list = new ArrayList<Info>();
				for (int i = 0; i < jarray.length(); i++) {
					JSONObject array_jobj = jarray.getJSONObject(i);
					String uid = array_jobj.optString("uid");
					String username = array_jobj.optString("username");
					String date = array_jobj.optString("date");
					int follow = array_jobj.optInt("follow");
					String avatarurl = array_jobj.optString("avatar");
					String medal = array_jobj.optString("medal");
					Info Info1 = new Info();
					Info1.setUid(uid);
					Info1.setUser_name(username);
					Info1.setDateline(date);
					Info1.setCode(follow);
					Info1.setAvatarurl(avatarurl);
					Info1.setMedal_level_url(medal);
					list.add(Info1);
				}
				// A JSONException inside the loop skips this line, so a partly parsed list is
				// never attached.
				if (list.size() != 0) {
					Info.setListInfo(list);
				}
			} else {
				String msg = jobj.optString("msg");
				Info.setStatus(status);
				Info.setMsgAdminInfo(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Info;
	}

	/**
	 * Appends parsed entries to the caller's list rather than building a new one. If an entry
	 * fails partway through, the entries added before it stay in the list. Unlike parseFollowList,
	 * a status "1" reply with no "msg" object or an empty "list" returns null, not an Info.
	 */
	public Info parseFollowListInto(String result,List<Info> list) {
		Info Info = null;
		if ("".equals(result) || result == null)
			return Info;
		try {
			JSONObject jobj = new JSONObject(result);
			String status = jobj.optString("status");
			Info = new Info();
			if ("1".equals(status)) {
				Info.setStatus(status);
				JSONObject msgJSONObject = jobj.optJSONObject("msg");
				if (msgJSONObject == null)
					return null;
				JSONArray jarray = msgJSONObject.optJSONArray("list");
				if (jarray == null || jarray.length() <= 0)
					return null;
				for (int i = 0; i < jarray.length(); i++) {
					JSONObject array_jobj = jarray.getJSONObject(i);
					String uid = array_jobj.optString("uid");
					String username = array_jobj.optString("username");
					String date = array_jobj.optString("date");
					int follow = array_jobj.optInt("follow");
					String avatarurl = array_jobj.optString("avatar");
					String medal = array_jobj.optString("medal");
					Info Info1 = new Info();
					Info1.setUid(uid);
					Info1.setUser_name(username);
					Info1.setDateline(date);
					Info1.setCode(follow);
					Info1.setAvatarurl(avatarurl);
					Info1.setMedal_level_url(medal);
					list.add(Info1);
				}
			} else {
				String msg = jobj.optString("msg");
				Info.setStatus(status);
				Info.setMsgAdminInfo(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Info;
	}	

	/**
	 * Always returns a non-empty string. Null or empty input, unparseable JSON or a missing status
	 * all give "0".
	 */
	public String parseStatusCode(String str) {
		String resultStr = "0";
		if ("".equals(str) || str == null)
			return resultStr;
		try {
			JSONObject jobj = new JSONObject(str);
			resultStr = jobj.optString("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if ("".equals(resultStr) || resultStr == null) {
			resultStr = "0";
		}
		return resultStr;
	}

	/**
	 * Returns null when the JSON cannot be parsed, because allInfo is created only after parsing
	 * succeeds.
	 */
	public Info parseCoordPosts(String str, EmojiCodec emojiCodec) {
		Info allInfo = null;
		try {

			JSONObject json = new JSONObject(str);
			allInfo = new Info();
			allInfo.setStatus(json.optString("status"));
			allInfo.setMsgAdminInfo(json.optString("msg"));
			if ("1".equals(allInfo.getStatus())) {
				JSONObject msgJsonObject = json.getJSONObject("msg");
				allInfo.setCoord_keyid(msgJsonObject.optString("scenicid"));
				allInfo.setCoord_origin(msgJsonObject.optString("classify"));
				JSONArray listArray = msgJsonObject.getJSONArray("posts");
				List<Info> list=new ArrayList<Info>();				
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
				for (int i = 0; i < listArray.length(); i++) {
					JSONObject infoJsonObject;
					try {
						infoJsonObject = listArray.getJSONObject(i);
						String subject =infoJsonObject.optString("content");						
						subject=emojiCodec.decodeEmojiTags(subject);
						String avatarurl = infoJsonObject.optString("avatar");
						String user_name = infoJsonObject.optString("username");
						String favor = infoJsonObject.optString("favor");
						String comments = infoJsonObject.optString("comments");
						String iszan = infoJsonObject.optString("iszan");
						String scenicId = infoJsonObject.optString("scenicid");
						String classify = infoJsonObject.optString("classify");
						avatarurl = orEmpty(avatarurl);
						user_name = orPlaceholder(user_name);
						favor = orZero(favor);
						comments = orZero(comments);
						iszan = orZero(iszan);
						String cost=infoJsonObject.optString("cost");
						String units=infoJsonObject.optString("units");
						Info info=new Info();						
						// A cost of "null", "", "0" or "0.00" is shown as no cost. Any other value
						// gets the units and a per-person suffix, e.g. "50" with units "元" gives
						// "50元/人".
						if("null".equalsIgnoreCase(cost) || "".equals(cost) || cost==null || "0".equalsIgnoreCase(cost) || "0.00".equalsIgnoreCase(cost)){
							info.setCoord_cost("");
						}else{
						    if (units==null || "null".equalsIgnoreCase(units)) {
								units="";
							}
						    cost=cost+units+"/人";
							info.setCoord_cost(cost);
						}
						// cTime is in seconds
						String cTime = infoJsonObject.optString("cTime");
						// cTime arrives in seconds, and appending "000" turns it into the
						// milliseconds Date expects, e.g. "1500000000" becomes "1500000000000"
						// before it is formatted as yyyy-MM-dd. A non-numeric value throws here
						// and drops the whole list.
						if (!isBlank(cTime)) {
							cTime += "000";
							long dateline = Long.valueOf(cTime);
							Date date = new Date(dateline);
							cTime = simpleDateFormat.format(date);
						}
						String score=infoJsonObject.optString("score");
						score=orZero(score);
						int codeScore=CoordParser.starDrawableForScore(score);
						JSONArray imgJsonArray = infoJsonObject.optJSONArray("img");												
						if (imgJsonArray != null && imgJsonArray.length() > 0) {
							List<Info> imgList = new ArrayList<Info>();
							List<String> imgStr=new ArrayList<String>();
							// Stops at the first image entry that is not an object. The image
							// count set below is the number actually collected, which can be less
							// than the array length.
							for (int j = 0; j < imgJsonArray.length(); j++) {
								JSONObject imgJsonObject = imgJsonArray	.optJSONObject(j);
								if (imgJsonObject == null)
									break;
								 // The "400" size URL is stored through setImg200.
								 String img200 = imgJsonObject.optString("400");
								 String img600 = imgJsonObject.optString("600");
								 String imgOrigin = imgJsonObject.optString("origin");
								Info imgInfo = new Info();								
								imgInfo.setImg200(img200);
								imgInfo.setImg600(img600);
								imgInfo.setImgOrigin(imgOrigin);
								imgList.add(imgInfo);
								imgStr.add(imgOrigin);
							}
							info.setListInfo(imgList);
							info.setCodeTopActivie(imgList.size());	
							info.setLive_images(imgStr);
						} else {
							info.setCodeTopActivie(0);								
						}
						info.setSubject(subject);
						info.setUser_name(user_name);
						info.setDateline(cTime);						
						info.setCoord_commentId(infoJsonObject.optString("id"));
						info.setIdString(infoJsonObject.optString("id"));
						info.setZan(favor);
						info.setUid(infoJsonObject.optString("uid"));
						info.setCode(codeScore);
						info.setMedal_level_url(infoJsonObject.optString("medal"));
						info.setAvatarurl(avatarurl);
						info.setComment_count(comments);
						info.setIsZan(iszan);
						info.setCoord_origin(classify);
						info.setCoord_keyid(scenicId);
						info.setTypeClass(35);
						info.setType_("coorddplistitem");
						list.add(info);
					} catch (Exception e) {return allInfo;}					
				}
				allInfo.setListInfo(list);
			}
		} catch (Exception e) {}
		return allInfo;

	}

	public Info parseStatusMessage2(String str) {
		Info allInfo = new Info();
		try {
			rootJson = new JSONObject(str);
			allInfo.setStatus(rootJson.optString("status"));
			if ("0".equals(rootJson.optString("status"))) {
				allInfo.setMsgAdminInfo(rootJson.optString("msg"));
			}
		} catch (Exception e) {
		}
		return allInfo;
	}

	public Info parseReplyList(String str,EmojiCodec emojiCodec) {
		Info allInfo = new Info();
		try {
			JSONObject json = new JSONObject(str);
			allInfo.setStatus(json.optString("status"));			
			allInfo.setMsgAdminInfo(json.optString("msg"));
			if ("1".equals(allInfo.getStatus())) {
				JSONObject msgJsonObject = json.getJSONObject("msg");
				allInfo.setCoord_keyid(msgJsonObject.optString("scenicid"));
				allInfo.setCoord_origin(msgJsonObject.optString("classify"));
				int total=msgJsonObject.optInt("total");
				allInfo.setTotal_all(total+"");
				JSONArray listArray = msgJsonObject.getJSONArray("posts");
				List<Info> replyInfoList = new ArrayList<Info>();				
				JSONObject jsonObject;
				ArticleHtmlUtil articleHtmlUtil=new ArticleHtmlUtil(context);
				// Stops at the first entry that is not a JSON object, so later entries are skipped
				// rather than parsed.
				for (int i = 0; i < listArray.length(); i++) {					
					jsonObject = listArray.optJSONObject(i);
					if (jsonObject == null)
						break;
					String username = jsonObject.optString("username");
					String uid = jsonObject.optString("uid");
					String avatar = jsonObject.optString("avatar");					
					JSONObject replyoneObject=jsonObject.optJSONObject("replyone");
					String quuid="";
					String username_bk="";
					if (replyoneObject!=null) {
						quuid = replyoneObject.optString("uid");
						username_bk = replyoneObject.optString("truename");						
						jsonObject.optString("avatar");
					}
					String cid = jsonObject.optString("id");
					String fcid = jsonObject.optString("fcid_");					
					String dateline = jsonObject.optString("cTime");
					String coord_keyid = jsonObject.optString("scenicid");
					String coord_origin = jsonObject.optString("classify");
					String idString = jsonObject.optString("commentid");					
					String medal = jsonObject.optString("medal");	
					String isAuthor= jsonObject.optString("is_author");
					String subject =jsonObject.optString("content");					
					
					Info replyInfoCell = new Info();
					replyInfoCell.setUser_name(username);
					replyInfoCell.setU_uid(uid);
					replyInfoCell.setAvatarurl(avatar);
					replyInfoCell.setTo_user_name(username_bk);
					replyInfoCell.setTouid(quuid);
					replyInfoCell.setFcid_(fcid);
					replyInfoCell.setCid_(cid);
					replyInfoCell.setCoord_keyid(coord_keyid);
					replyInfoCell.setCoord_origin(coord_origin);
					replyInfoCell.setIdString(idString);
					replyInfoCell.setAuthor(isAuthor);
					replyInfoCell.setMedal_level_url(medal);
					if (!"".equals(orEmpty(dateline))) {
						// cTime must be numeric. A NumberFormatException here is caught by the
						// outer catch, and allInfo is returned without a reply list.
						dateline=com.mvc.util.DateUtils.formatTimeAgo(Long.parseLong(dateline));
						replyInfoCell.setDateline(dateline);
					}else{
						replyInfoCell.setDateline(dateline);
					}										
					if (!"".equals(orEmpty(subject))) {
						// The server encodes spaces and line breaks as |space| and |enter|. They
						// are restored before the imgurl and guide tags are stripped, and before
						// the text goes through Html.fromHtml.
						subject=subject.replaceAll("\\|space\\|", " ");
						subject=subject.replaceAll("\\|enter\\|", "\n");
						subject=articleHtmlUtil.stripImgUrl(subject);
						subject = subject.replaceAll("\\[imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\]", "");
						subject = subject.replaceAll("\\[\\/imgurl\\]", "");	
						subject = subject.replaceAll("\\[guide\\=(.+?)\\|(.+?)\\-(.+?)\\]", "");
						subject = subject.replaceAll("\\[\\/guide\\]", "");
						subject=subject.replaceAll("//<a\\s+href", "<a style='text-decoration:none;color:#00fffff;' href");
						subject=emojiCodec.decodeEmojiTags(subject);
						// A reply to another user ("replyone" uid neither empty nor "0") is
						// prefixed with that user's name. The same prefix is used below when the
						// content is empty.
						if (!"0".equals(quuid) && !"".equals(quuid)&& quuid != null) {
							subject="回复 " + username_bk + ": "+subject;
						}
						String patternString = "\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|";
						Pattern webPathPattern = Pattern.compile(patternString);
						SpannableString spannableString = new SpannableString(Html.fromHtml(subject));
						spannableString = applyLinkSpans(spannableString, webPathPattern, context);
						String geString = "\\[guide\\=(.+?)\\|(.+?)\\](.+?)\\[\\/guide\\]";
						Pattern guidePattern = Pattern.compile(geString);						
						spannableString = applyBracketSpans(spannableString, guidePattern, context, preferences.toString());
						replyInfoCell.setSpanStr(spannableString);						
					}else{
						String content="";
						if (!"0".equals(quuid) && !"".equals(quuid)	&& quuid != null) {
							content="回复 " + username_bk + ": ";
						}
						SpannableString spannableString = new SpannableString(Html.fromHtml(content));
						replyInfoCell.setSpanStr(spannableString);
					}
					replyInfoList.add(replyInfoCell);
				}
				allInfo.setListInfo(replyInfoList);
			}			
		} catch (Exception e) {}
		return allInfo;

	}

	/**
	 * Works through the shared fields info, rootJson, msgJson, dataArray and pendingJson, so each
	 * call replaces what the previous one left there. One instance should not run two of these
	 * parses at the same time.
	 */
	public Info parsePostList2(String jsonString) {
		info = new Info();
		try {
			rootJson = new JSONObject(jsonString);
			info.setStatus(rootJson.optString("status"));			
			// Only status "0" returns early. Any other value, including a missing status, goes on
			// to read "msg" as an object.
			if ("0".equals(rootJson.optString("status"))) {
				return info;
			}
			msgJson = rootJson.getJSONObject("msg");
			info.setTotal_all(msgJson.optString("total"));
			dataArray = msgJson.getJSONArray("posts");
			if (dataArray == null || dataArray.length() == 0) {
				return info;
			}
			List<Info> dataList = new ArrayList<Info>();
			for (int i = 0; i < dataArray.length(); i++) {
				pendingJson = dataArray.getJSONObject(i);
				Info InfoAll = new Info();
				InfoAll.setIdString(pendingJson.optString("id"));
				InfoAll.setUid(pendingJson.optString("uid"));
				InfoAll.setComment(pendingJson.optString("content"));				
				String cTiem=pendingJson.optString("cTime");
				// A non-numeric cTime aborts the loop. The returned info then has status and total
				// but no list.
				String cTiemStr=com.mvc.util.DateUtils.formatTimeAgo(Long.parseLong(cTiem));
				InfoAll.setDateline(cTiemStr);
				InfoAll.setUser_name(pendingJson.optString("username"));
				dataList.add(InfoAll);
			}
			info.setListInfo(dataList);
		} catch (Exception e) {}
		return info;
	}

	/**
	 * On success code is 1. On a parse failure code is -1. With status "0", code stays at whatever
	 * a new Info holds.
	 */
	public Info parseCoordList(String str) {
		info = new Info();
		try {
			rootJson = new JSONObject(str);
			info.setStatus(rootJson.optString("status"));
			if ("0".equals(rootJson.optString("status"))) {
				info.setMsgAdminInfo(rootJson.optString("msg"));
				return info;
			}
			msgJson = rootJson.getJSONObject("msg");
			dataArray = msgJson.getJSONArray("posts");
			if (dataArray == null) {
				info.setCode(-1);
				return info;
			}
			List<Info> dataList = new ArrayList<Info>();
			for (int i = 0; i < dataArray.length(); i++) {
				pendingJson = dataArray.getJSONObject(i);
				Info InfoAll = new Info();
				InfoAll.setCoord_commentId(pendingJson.optString("id"));
				InfoAll.setCoord_origin(pendingJson.optString("classify"));
				InfoAll.setCoord_keyid(pendingJson.optString("logid"));
				// Counts are shown with their label attached, e.g. favor "12" becomes "12赞" and
				// comments "3" becomes "3评论".
				InfoAll.setCoord_commentUserZan(pendingJson
						.optString("favor") + "赞");
				InfoAll.setCoord_commentCount(pendingJson.optString("comments")
						+ "评论");
				InfoAll.setCoord_commentUserTime(pendingJson.optString("cTime"));
				InfoAll.setCoord_title(pendingJson.optString("title"));
				InfoAll.setCoord_title_cn(pendingJson.optString("column"));
				dataList.add(InfoAll);
			}
			info.setListInfo(dataList);
			info.setCode(1);
		} catch (Exception e) {
			info.setCode(-1);
		}
		return info;
	}

	public Info parseStatusOnly(String str) {
		Info allInfo = new Info();
		try {
			rootJson = new JSONObject(str);
			allInfo.setStatus(rootJson.optString("status"));
			allInfo.setMsgAdminInfo(rootJson.optString("msg"));
		} catch (Exception e) {
		}
		return allInfo;
	}

	public Info parseStatusAndMessage(String str) {
		info = new Info();
		try {
			rootJson = new JSONObject(str);
			info.setStatus(rootJson.optString("status"));			
			if ("0".equals(rootJson.optString("status"))) {
				info.setMsgAdminInfo(rootJson.optString("msg"));				
				return info;
			}
		} catch (Exception e) {
		}
		return info;
	}

	public Info parseStatusTag(String jsonString) {
		Info allInfo = new Info();
		try {
			rootJson = new JSONObject(jsonString);
			allInfo.setStatus(rootJson.optString("status"));
			if ("0".equals(rootJson.optString("status"))) {
				allInfo.setMsgAdminInfo(rootJson.optString("msg"));
				return allInfo;
			}
			// If "msg" is not an object, msgJson is null and the exception is swallowed. The Info
			// then has only the status.
			msgJson = rootJson.optJSONObject("msg");
			allInfo.setMsgAdminInfo(msgJson.optString("msg"));
			allInfo.setStatusTag(msgJson.optString("state"));
		} catch (Exception e) {
		}
		return allInfo;
	}
	
	/**
	 * Returns null when the reply has no status. Unparseable JSON yields status and message "-2".
	 */
	public Info parseAttachment(String str) {
		Info info = new Info();
		try {
			JSONObject rootJson = new JSONObject(str);
			String status=rootJson.optString("status");
			if (isBlank(status)) {
				return null;
			}
			info.setStatus(status);
			if ("1".equals(status)) {
				String attachid=rootJson.optString("attachid");
				info.setAttachment(attachid);		
			}else{
				String msg=rootJson.optString("msg");
				info.setMsgAdminInfo(msg);
			}						
		} catch (JSONException e) {
			e.printStackTrace();
			info.setStatus("-2");
			info.setMsgAdminInfo("-2");
		}
		return info;
	}
	
	/**
	 * Returns null for blank input or unparseable JSON.
	 */
	public Info parseStatusMsg(String str) {
		Info info=null;
		if (isBlank(str)) {
			return null;
		}
		try {
			JSONObject rootJson = new JSONObject(str);
			String status=rootJson.optString("status");
			String msg=rootJson.optString("msg");			
			info = new Info();				
			info.setStatus(status);
			info.setMsgAdminInfo(msg);
						
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}
	

	
	/**
	 * Returns null for blank input. On a non-"1" status the Info carries status and the raw "msg"
	 * text.
	 */
	public Info parseTopicList(String str) {
		Info info=null;
		if (isBlank(str)) {
			return null;
		}
		try {
			info = new Info();
			rootJson = new JSONObject(str);
			String status=rootJson.optString("status");
			String msg=rootJson.optString("msg");
			info.setStatus(status);
			info.setMsgAdminInfo(msg);
			if (!"1".equals(status)) {
				return info;
			}
			JSONObject msgJsonObject=rootJson.optJSONObject("msg");
			if (msgJsonObject==null) {
				return info;
			}
			JSONArray listJsonArray=msgJsonObject.optJSONArray("list");
			if (listJsonArray==null || listJsonArray.length()==0) {
				return info;
			}
			JSONObject poseJsonObject;
			List<Info> list=new ArrayList<Info>();
			// getString throws on any missing key, which ends the loop in the outer catch. The
			// returned Info then keeps status and msg but has no list.
			for (int i = 0; i < listJsonArray.length(); i++) {
				poseJsonObject=listJsonArray.getJSONObject(i);
				String tid=poseJsonObject.getString("tid");
				String uid=poseJsonObject.getString("uid");
				String imgurl=poseJsonObject.getString("imgurl");
				status=poseJsonObject.getString("status");
				String topic=poseJsonObject.getString("subject");
				String brief=poseJsonObject.getString("message");
				String time=poseJsonObject.getString("lasttime");
				JSONObject userJsonObject=poseJsonObject.optJSONObject("user");
				String user_name="";
				String avatarurl="";
				// Without a "user" object the name and avatar stay empty instead of failing the
				// entry.
				if (userJsonObject!=null) {
					user_name=userJsonObject.getString("username");
					avatarurl=userJsonObject.getString("avatar");
				}
				Info poseInfo =new Info();
				poseInfo.setTitle(topic);
				poseInfo.setContent(brief);
				// lasttime is in seconds. Appending "000" stores it as milliseconds, e.g.
				// "1500000000" becomes "1500000000000".
				time+="000";
				poseInfo.setDateline(time);
				poseInfo.setImageurl(imgurl);
				poseInfo.setStatus(status);
				poseInfo.setIdString(tid);
				poseInfo.setUid(uid);
				poseInfo.setUser_name(user_name);
				poseInfo.setAvatarurl(avatarurl);
				list.add(poseInfo);
			}
			info.setListInfo(list);			
		} catch (Exception e) {
		}
		return info;
	}	


}
