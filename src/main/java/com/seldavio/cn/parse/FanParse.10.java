package com.seldavio.cn.parse;

import com.seldavio.cn.api.BaseApiAndParse;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.util.FanEmojiUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析类
 */
public class FanParse extends BaseApiAndParse {
	List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	String status = "";
	JSONObject object = null;
	
	// 问答的收藏 
	public Info parseQaaCollect(String result, FanEmojiUtil mFanEmojiUtil){
		Info info = null;
		// A null or empty result skips parsing and returns null. A missing or non-numeric status
		// reads as 0 through optInt, so anything but 1 also returns null.
		if (!"".equals(result) && result != null) {
			try {
				JSONObject obj = new JSONObject(result);
				String status = obj.optInt("status") + "";
				if ("1".equals(status)) {
					JSONObject obj_ = obj.optJSONObject("msg");
					if (obj_ == null) {
						return null;
					}
					JSONArray array = obj_.optJSONArray("list");
					ArrayList<Info> listInfo = new ArrayList<Info>();
					// An empty list returns null, the same as a failed request. Only a
					// JSONException produces an Info, with status "-2", so callers cannot tell "no
					// favourites" from "bad status" by the return value.
					if (array == null || array.length() == 0) {
						return null;
					}
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj_q = array.getJSONObject(i);
						String aid_ = obj_q.optString("aid");
						String qid_ = obj_q.optString("qid");
						String uidQlist_ = obj_q.optString("uid");
						String content_ = obj_q.optString("content");
						// Content and subject pass through changeEmojiToHex before being stored.
						// Every parser here does this for its free-text fields, so text is kept in
						// that form.
						content_ = mFanEmojiUtil.changeEmojiToHex(content_);
						String datelineQ_ = obj_q.optString("dateline");
						String support_ = obj_q.optString("support");
						String oppose_ = obj_q.optString("oppose");
						String unhelp_ = obj_q.optString("unhelp");
						String comment_count = obj_q.optString("comment_count");
						String statusQ_ = obj_q.optString("status");
						String u_uid = obj_q.optString("u_uid");
						String u_datelineQ = obj_q.optString("u_dateline");
						String from_ = obj_q.optString("from");
						String last_zan_uid = obj_q.optString("last_zan_uid");
						String last_zan_ip = obj_q.optString("last_zan_ip");
						String zan_top3 = obj_q.optString("zan_top3");
						String subject_ = obj_q.optString("subject");
						subject_ = mFanEmojiUtil.changeEmojiToHex(subject_);
						String userName_ = obj_q.optString("username");
						
						Info infoQlist = new Info();
						infoQlist.setAid_(aid_);
						infoQlist.setQid_(qid_);
						infoQlist.setUidQlist(uidQlist_);
						infoQlist.setContent(content_);
						infoQlist.setQ_dateline(datelineQ_);
						infoQlist.setSupport_(support_);
						infoQlist.setOppose_(oppose_);
						infoQlist.setUnhelp_(unhelp_);
						infoQlist.setComment_count(comment_count);
						infoQlist.setStatus(statusQ_);
						infoQlist.setU_uid(u_uid);
						infoQlist.setU_dateline(u_datelineQ);
						infoQlist.setFrom_(from_);
						infoQlist.setLastZanUid(last_zan_uid);
						infoQlist.setLastZanIp(last_zan_ip);
						infoQlist.setZan_top3(zan_top3);
						infoQlist.setSubject(subject_);
						infoQlist.setUser_name(userName_);
						
						// 赞用户置空，类型固定为 answer
						infoQlist.setZanUser("");
						infoQlist.setType_("answer");
						
						listInfo.add(infoQlist);
					}
					// The outer status is the string "1" here, since only that value reaches this
					// point. Each item keeps its own status from the item's "status" field.
					info = new Info();
					info.setStatus(status);
					info.setListInfo(listInfo);
				} else {
					return null;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				info = new Info();
				info.setStatus("-2");
			}

		}
		return info;
	}
	
	/**
	 * Appends to the given list and returns nothing. A bad status, a missing msg, an empty list
	 * and a parse error all leave the list as it was.
	 */
	public void parseQaaCollectLoadmore(String result, ArrayList<Info> list, FanEmojiUtil mFanEmojiUtil){
		if(!"".equals(result) && result != null){
			try {
				JSONObject obj = new JSONObject(result);
				String status = obj.optInt("status") + "";
				if("1".equals(status)){
					JSONObject obj_ = obj.optJSONObject("msg");
					if(obj_ == null){
						return;
					}
					JSONArray array = obj_.optJSONArray("list");
					if(array == null || array.length() == 0){
						return;
					}
					if(list == null){
						list = new ArrayList<Info>();
					}
					Info infoQlist = null;
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj_q = array.getJSONObject(i);
						String aid_ = obj_q.optString("aid");
						String qid_ = obj_q.optString("qid");
						String uidQlist_ = obj_q.optString("uid");
						String content_ = obj_q.optString("content");
						content_ = mFanEmojiUtil.changeEmojiToHex(content_);
						String datelineQ_ = obj_q.optString("dateline");
						String support_ = obj_q.optString("support");
						String oppose_ = obj_q.optString("oppose");
						String unhelp_ = obj_q.optString("unhelp");
						String comment_count = obj_q.optString("comment_count");
						String statusQ_ = obj_q.optString("status");
						String u_uid = obj_q.optString("u_uid");
						String u_datelineQ = obj_q.optString("u_dateline");
						String from_ = obj_q.optString("from");
						String last_zan_uid = obj_q.optString("last_zan_uid");
						String last_zan_ip = obj_q.optString("last_zan_ip");
						String zan_top3 = obj_q.optString("zan_top3");
						String subject_ = obj_q.optString("subject");
						subject_ = mFanEmojiUtil.changeEmojiToHex(subject_);
						String userName_ = obj_q.optString("username");
						
						infoQlist = new Info();
						infoQlist.setAid_(aid_);
						infoQlist.setQid_(qid_);
						infoQlist.setUidQlist(uidQlist_);
						infoQlist.setContent(content_);
						infoQlist.setQ_dateline(datelineQ_);
						infoQlist.setSupport_(support_);
						infoQlist.setOppose_(oppose_);
						infoQlist.setUnhelp_(unhelp_);
						infoQlist.setComment_count(comment_count);
						infoQlist.setStatus(statusQ_);
						infoQlist.setU_uid(u_uid);
						infoQlist.setU_dateline(u_datelineQ);
						infoQlist.setFrom_(from_);
						infoQlist.setLastZanUid(last_zan_uid);
						infoQlist.setLastZanIp(last_zan_ip);
						infoQlist.setZan_top3(zan_top3);
						infoQlist.setSubject(subject_);
						infoQlist.setUser_name(userName_);
						list.add(infoQlist);
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Result codes: 0 when status is null, empty or "0" (msg is then read as a string into
	 * msgfrom), 1 on success, and -1 on any exception. getString and getJSONObject throw on a
	 * missing key, so a tag lacking tag_dcp, tagid, tag_img or tagname fails the whole parse with
	 * -1.
	 */
	public Info parseQaaTuiJian(String str) {
		Info info = new Info();
		List<Info> list = new ArrayList<Info>();
		try {
			obj = new JSONObject(str);
			// Status is read with getString here, unlike the optInt reads in the other parsers.
			// The value stored on the Info is the raw string.
			String status = obj.getString("status");
			info.setStatus(status);
			if (status == null || "".equals(status) || "0".equals(status)) {
				info.setCode(0);
				// 这里可以获得msg提示信息，不过是String，
				String msg = obj.getString("msg");
				info.setMsgfrom(msg);

				return info;
			}
			obj_ = obj.getJSONObject("msg");
			array = obj_.getJSONArray("tags");
			
			for (int i = 0; i < array.length(); i++) {
				object = array.getJSONObject(i);
				
				Info info_ = new Info();
				info_.setTag_dcp(object.getString("tag_dcp"));
				info_.setTagId(object.getString("tagid"));
				info_.setTag_img(object.getString("tag_img"));
				info_.setTagName(object.getString("tagname"));
				list.add(info_);
			}
			// Tags are built into a fresh list that is set on the returned Info, not appended to
			// any caller's list.
			info.setListInfo(list);
			info.setCode(1);
		} catch (JSONException e) {
			info.setCode(-1);
			e.printStackTrace();
		}catch (Exception e) {
			info.setCode(-1);
		}

		return info;
	}

	/**
	 * Appends parsed items to listMore and returns only a result code. The method returns null at
	 * once when listMore is null, before the string is parsed. Codes: 0 when status is 0 (msg goes
	 * into message), 3 when qlist is empty, 1 after parsing, and -2 on a JSONException.
	 */
	public Info parseQaaLoadmore(String str, String order_, List<Info> listMore, FanEmojiUtil mFanEmojiUtil) {
		
		Info info = null;
		List<Info> list = new ArrayList<Info>();

		
		if(listMore == null){
			return null;
		}
		try {
			JSONObject obj = new JSONObject(str);
			// optInt turns a missing or non-numeric status into 0, so such a response takes the
			// code-0 branch and its "msg" is read as text.
			int status = obj.optInt("status");
			if(status == 0){
				info = new Info();
				String msg1 = obj.optString("msg");
				info.setMessage(msg1);
				info.setCode(0);
				
			} else {
				
				// For any non-zero status, msg must be an object holding a qlist array. Otherwise
				// getJSONObject or getJSONArray throws, and the result is code -2.
				JSONObject obj_ = obj.getJSONObject("msg");
				JSONArray array = obj_.getJSONArray("qlist");
				info = new Info();
				
				if (array == null || array.length() == 0) {
					info.setCode(3);
					return info;
				}
				
				list = new ArrayList<Info>();
				// order_ chooses which fields are read. Null or empty gives the default set, "zan"
				// and "all" give their own sets, and any other value adds nothing but still
				// returns code 1.
				if ("".equals(order_) || order_ == null) {
					for (int i = 0; i < array.length(); i++) {
						obj_ = array.optJSONObject(i);
						// 防null
						String aid_ = obj_.optString("aid");
						String qid_ = obj_.optString("qid");
						String uidQlist_ = obj_.optString("uid");
						String datelineQ_ = obj_.optString("dataline");
						String subject_ = obj_.optString("subject");
						subject_ = mFanEmojiUtil.changeEmojiToHex(subject_);
						String content_ = obj_.optString("content");
						content_ = mFanEmojiUtil.changeEmojiToHex(content_);
						String comment_count = obj_.optString("comment_count");
						String support_ = obj_.optString("support");
						String type_ = obj_.optString("type");
						String tagId_ = obj_.optString("tagid");
						String tagName_ = obj_.optString("tagname");
						String zan_top3 = obj_.optString("zan_top3");
						String zanUser_ = obj_.optString("zanuser");
						String zanUid_ = obj_.optString("zanuid");
						String userName_ = obj_.optString("username");
						String webContent_ = obj_.optString("webcontent");
						webContent_ = mFanEmojiUtil.changeEmojiToHex(webContent_);

						
						Info infoQlist = new Info();
						infoQlist.setAid_(aid_);
						infoQlist.setQid_(qid_);
						infoQlist.setUidQlist(uidQlist_);
						infoQlist.setQ_dateline(datelineQ_);
						infoQlist.setSubject(subject_);
						infoQlist.setContent(content_);
						infoQlist.setComment_count(comment_count);
						infoQlist.setSupport_(support_);
						infoQlist.setType_(type_);
						infoQlist.setTagId(tagId_);
						infoQlist.setTagName(tagName_);
						infoQlist.setZan_top3(zan_top3);
						infoQlist.setZanUser(zanUser_);
						infoQlist.setZanUid(zanUid_);
						infoQlist.setUser_name(userName_);
						infoQlist.setWebContent(webContent_);
						
						listMore.add(infoQlist);

					}
				} else {
					// 问答
					if ("zan".equals(order_)) {
						for (int i = 0; i < array.length(); i++) {
							obj_ = array.optJSONObject(i);
							String aid = obj_.optString("aid");
							String qid = obj_.optString("qid");
							String uid = obj_.optString("uid");
							String content = obj_.optString("content");
							content = mFanEmojiUtil.changeEmojiToHex(content);

							String dateline = obj_.optString("dateline");
							String support = obj_.optString("support");
							String oppose = obj_.optString("oppose");
							String unhelp = obj_.optString("unhelp");
							String comment_count = obj_.optString("comment_count");
							String status_ = obj_.optString("status");
							String u_uid = obj_.optString("u_uid");
							String u_dateline = obj_.optString("u_dateline");
							String from = obj_.optString("from");
							String last_zan_uid = obj_.optString("last_zan_uid");
							String last_zan_ip = obj_.optString("last_zan_ip");
							String zan_top3 = obj_.optString("zan_top3");
							String subject = obj_.optString("subject");
							subject = mFanEmojiUtil.changeEmojiToHex(subject);

							String answer_count = obj_.optString("answer_count");
							String type_ = obj_.optString("type");
							String tagId_ = obj_.optString("tagid");
							String tagName_ = obj_.optString("tagname");
							String zanUser_ = obj_.optString("zanuser");
							String zanUid_ = obj_.optString("zanuid");
							String userName_ = obj_.optString("username");
							String webContent_ = obj_.optString("webcontent");
							webContent_ = mFanEmojiUtil.changeEmojiToHex(webContent_);

							
							Info infoQlist = new Info();
							infoQlist.setAid_(aid);
							infoQlist.setQid_(qid);
							infoQlist.setUidQlist(uid);
							infoQlist.setContent(content);
							infoQlist.setQ_dateline(dateline);
							infoQlist.setSupport_(support);
							infoQlist.setOppose_(oppose);
							infoQlist.setUnhelp_(unhelp);
							infoQlist.setComment_count(comment_count);
							infoQlist.setStatus(status_);
							infoQlist.setU_uid(u_uid);
							infoQlist.setU_dateline(u_dateline);
							
							infoQlist.setFrom_(from);
							infoQlist.setLastZanUid(last_zan_uid);
							infoQlist.setLastZanIp(last_zan_ip);
							infoQlist.setZan_top3(zan_top3);
							infoQlist.setSubject(subject);
							infoQlist.setAnswer_count(answer_count);
							infoQlist.setType_(type_);
							infoQlist.setTagId(tagId_);
							infoQlist.setTagName(tagName_);
							infoQlist.setZanUser(zanUser_);
							infoQlist.setZanUid(zanUid_);
							infoQlist.setUser_name(userName_);
							infoQlist.setWebContent(webContent_);

							listMore.add(infoQlist);
						}
					} else if ("all".equals(order_)) {
						for (int i = 0; i < array.length(); i++) {
							obj_ = array.optJSONObject(i);
							
							String qid_ = obj_.optString("qid");
							String uid_ = obj_.optString("uid");
							String subject_ = obj_.optString("subject");
							subject_ =  mFanEmojiUtil.changeEmojiToHex(subject_);
							String content_ = obj_.optString("content");
							content_ = mFanEmojiUtil.changeEmojiToHex(content_);
							
							
							String dateline_ = obj_.optString("dateline");
							String answer_count_ = obj_.optString("answer_count");
							String fave_count_ = obj_.optString("fave_count");
							String comment_count_ = obj_.optString("comment_count");
							String status_ = obj_.optString("status");
							String redirect_ = obj_.optString("redirect");
							String u_uid_ = obj_.optString("u_uid");
							String u_dateline_ = obj_.optString("u_dateline");
							String views_ = obj_.optString("views");
							String from_ = obj_.optString("from");
							String same_time_ = obj_.optString("same_time");
							String same_ids_ = obj_.optString("same_ids");
							String init_time_ = obj_.optString("init_time");
							String type_ = obj_.optString("type");
							String order = obj_.optString("order");
							String tagId_ = obj_.optString("tagid");
							String tagName_ = obj_.optString("tagname");
							String zanUser_ = obj_.optString("zanuser");
							String zanUid_ = obj_.optString("zanuid");
							String userName_ = obj_.optString("username");
							String webContent_ = obj_.optString("webcontent");
							webContent_ = mFanEmojiUtil.changeEmojiToHex(webContent_); 

							
							Info infoQlist = new Info();
							infoQlist.setQid_(qid_);
							infoQlist.setUidQlist(uid_);
							infoQlist.setSubject(subject_);
							infoQlist.setContent(content_);
							infoQlist.setQ_dateline(dateline_);
							infoQlist.setAnswer_count(answer_count_);
							infoQlist.setFave_count(fave_count_);
							infoQlist.setComment_count(comment_count_);
							infoQlist.setStatus(status_);
							infoQlist.setRedirect_(redirect_);
							infoQlist.setU_uid(u_uid_);
							infoQlist.setU_dateline(u_dateline_);
							infoQlist.setViews(views_);
							infoQlist.setFrom_(from_);
							infoQlist.setSame_time(same_time_);
							infoQlist.setSame_ids(same_ids_);
							infoQlist.setInit_time(init_time_);
							infoQlist.setType_(type_);
							infoQlist.setOrder(order);
							infoQlist.setTagId(tagId_);
							infoQlist.setTagName(tagName_);
							infoQlist.setZanUser(zanUser_);
							infoQlist.setZanUid(zanUid_);
							infoQlist.setUser_name(userName_);
							infoQlist.setWebContent(webContent_);

							listMore.add(infoQlist);
						}
					}
				}

				info.setCode(1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			info = new Info();
			info.setCode(-2);
		}
		return info;
	}
	
	/**
	 * Code carries the server's nextpage value, not a result code. Status is "1" on success, "0"
	 * for any other status, and "-2" on a parse error.
	 */
	public Info parseQaaFc(String str){
		Info infoQaaFc = null;
		int nextpage_ = 0;
		try {
			JSONObject obj_ = new JSONObject(str);
			String status_ = obj_.optInt("status") + "";
			
			if("1".equals(status_)){
				JSONObject msg_ = obj_.getJSONObject("msg");

				// nextpage is read before tag_info so it can survive a later failure. For example,
				// if nextpage is 2 and tag_info is missing, getJSONArray throws and the result is
				// code 2 with status "-2".
				nextpage_ = msg_.optInt("nextpage");
				
				JSONArray array_ = msg_.getJSONArray("tag_info");
				infoQaaFc = new Info();
				// An empty tag_info still gives a status-"1" Info, but with no list set on it.
				if (array_ != null && array_.length() != 0) {
					List<Info> listFc = new ArrayList<Info>();
					JSONObject ooo_ = null;
					for (int i = 0; i < array_.length();i++) {
						ooo_ = array_.getJSONObject(i);
						
						// 防null
						String tagId_ = ooo_.optString("tagid");
						String tagName_ = ooo_.optString("tagname");
						String tagDcp_ = ooo_.optString("tag_dcp");
						String tagImg_ = ooo_.optString("tag_img");
						
						Info infoFc = new Info();
						infoFc.setTagId(tagId_);
						infoFc.setTagName(tagName_);
						infoFc.setTag_dcp(tagDcp_);
						infoFc.setTag_img(tagImg_);
						listFc.add(infoFc);
					}
					infoQaaFc.setListInfo(listFc);
				}
				
				infoQaaFc.setStatus(status_);
				infoQaaFc.setCode(nextpage_);
			} else {
				infoQaaFc = new Info();
				infoQaaFc.setStatus("0");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			infoQaaFc = new Info();
			infoQaaFc.setCode(nextpage_);
			infoQaaFc.setStatus("-2");
		}
		
		return infoQaaFc;
	}
	
	
	
	// 加载更多 
	public Info parseQaaFcLoadMore(String str, List<Info> listMore){
		Info infoQaaFc = null;
		int nextpage_ = 0;
		try {
			JSONObject obj_ = new JSONObject(str);
			String status_ = obj_.optInt("status") + "";
			
			if("1".equals(status_)){
				JSONObject msg_ = obj_.getJSONObject("msg");

				// nextpage is read first, as in parseQaaFc, so a failure on tag_info still reports
				// the page in code together with status "-2".
				nextpage_ = msg_.optInt("nextpage");
				
				JSONArray array_ = msg_.getJSONArray("tag_info");
				infoQaaFc = new Info();
				if (array_ != null && array_.length() != 0) {
					JSONObject ooo_ = null;
					for (int i = 0; i < array_.length();i++) {
						ooo_ = array_.getJSONObject(i);
						
						// 防null
						String tagId_ = ooo_.optString("tagid");
						String tagName_ = ooo_.optString("tagname");
						String tagDcp_ = ooo_.optString("tag_dcp");
						String tagImg_ = ooo_.optString("tag_img");
						
						Info infoFc = new Info();
						infoFc.setTagId(tagId_);
						infoFc.setTagName(tagName_);
						infoFc.setTag_dcp(tagDcp_);
						infoFc.setTag_img(tagImg_);
						listMore.add(infoFc);
					}
				}
				
				infoQaaFc.setStatus(status_);
				infoQaaFc.setCode(nextpage_);
			} else {
				infoQaaFc = new Info();
				infoQaaFc.setStatus("0");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			infoQaaFc = new Info();
			infoQaaFc.setCode(nextpage_);
			infoQaaFc.setStatus("-2");
		}
		
		return infoQaaFc;
	}
	
}
