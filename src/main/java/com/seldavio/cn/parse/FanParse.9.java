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
 * Parsing methods for welfare, home picture, and Q&A responses, which turn
 * JSON strings into Info objects.
 */
public class FanParse extends BaseApiAndParse{
	
	List<Map<String, String>> list = new ArrayList<Map<String,String>>();
	
	
	/***
	 * 我的福利分页
	 * */
	public ArrayList<Info> parseMeWelfare(String meResult){
		ArrayList<Info> listMeWelfare = null;
		try {
			JSONObject objMe = new JSONObject(meResult);
			if(objMe == null){
				return null;
			}else {
				String status_ = objMe.optString("status");
				if("1".equals(status_)){
					JSONObject objMsg = objMe.getJSONObject("msg");
					String total_ = objMsg.optString("total");
					JSONArray array_ = objMsg.getJSONArray("posts");
					if(array_.length() == 0){
						return null;
					}else{
						listMeWelfare = new ArrayList<Info>();
						for(int i = 0;i < array_.length();i++){
							JSONObject objPost = array_.getJSONObject(i);
							String welfareCode_ = objPost.optString("code");
							String welfareId_ = objPost.optString("logid");
							String expired_time_ = objPost.optString("expired_time");
							String itsme_ = objPost.optString("itsme");
							String title_ = objPost.optString("title");
							String classify_ = objPost.optString("classify");
							Info infoMeWelfare = new Info();
							// Every item repeats the page-level status and total, so callers can
							// read them from any element.
							infoMeWelfare.setStatus(status_);
							infoMeWelfare.setNewcount(total_);
							// "code" is stored through setMine_ and "itsme" through setIsFav;
							// readers must use those getters.
							infoMeWelfare.setMine_(welfareCode_);
							infoMeWelfare.setWelfareId(welfareId_);
							infoMeWelfare.setExpired_time(expired_time_);
							infoMeWelfare.setIsFav(itsme_);
							infoMeWelfare.setTitle(title_);
							infoMeWelfare.setClassify(classify_);
							listMeWelfare.add(infoMeWelfare);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			listMeWelfare = new ArrayList<Info>();
			Info infoMeWelfare = new Info();
			infoMeWelfare.setStatus("-2");
			listMeWelfare.add(infoMeWelfare);
		}
		return listMeWelfare;
	}
	
	/***
	 * 我的福利加载更多
	 * */
	public String parseMeWelfareLoadMore(String meResult,ArrayList<Info> listMeWelfare){
		String status_;
		try {
			JSONObject objMe = new JSONObject(meResult);
			if(objMe == null){
				status_ = "0";
			}else {
				status_ = objMe.optString("status");
				if("1".equals(status_)){
					JSONObject objMsg = objMe.getJSONObject("msg");
					String total_ = objMsg.optString("total");
					JSONArray array_ = objMsg.getJSONArray("posts");
					// There is no empty check, so listMeWelfare may be null only when posts is
					// empty or status is not "1".
					for(int i = 0;i < array_.length();i++){
						JSONObject objPost = array_.getJSONObject(i);
						String welfareCode_ = objPost.optString("code");
						String welfareId_ = objPost.optString("logid");
						String expired_time_ = objPost.optString("expired_time");
						String itsme_ = objPost.optString("itsme");
						String title_ = objPost.optString("title");
						String classify_ = objPost.optString("classify");
						Info infoMeWelfare = new Info();
						infoMeWelfare.setStatus(status_);
						infoMeWelfare.setNewcount(total_);
						infoMeWelfare.setMine_(welfareCode_);
						infoMeWelfare.setWelfareId(welfareId_);
						infoMeWelfare.setExpired_time(expired_time_);
						infoMeWelfare.setIsFav(itsme_);
						infoMeWelfare.setTitle(title_);
						infoMeWelfare.setClassify(classify_);
						listMeWelfare.add(infoMeWelfare);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			status_ = "-2";
		}
		return status_;
	}
	
	/***
	 * 首页福利图
	 * {"status":1,"msg":{"title":"...","imgsrc":"...","width":"389","height":"430"}}
	 * */
	public Info parseHomeWelfarePic(String str){
		Info infoPic = new Info();
		try {
			JSONObject  mJson=  new JSONObject(str);
			// optInt yields 0 when "status" is missing or not numeric, so such a response reports
			// status "0".
			int 	  status = mJson.optInt("status");
			if(status != 1){
				infoPic.setStatus(status+"");
			}else{
				JSONObject  mMsg =  mJson.getJSONObject("msg");
				String  title_ = mMsg.optString("title");
				String  imgSrc_ = mMsg.optString("imgsrc");
				// Width and height are kept as the server's strings, e.g. "389" and "430"; no
				// number parsing happens here.
				String  width_ = mMsg.optString("width");
				String  height_ = mMsg.optString("height");
				
				infoPic.setStatus(status+"");
				infoPic.setTitle(title_);
				infoPic.setPicWidth(width_);
				infoPic.setPicHeight(height_);
				// The image URL is stored through setAvatarurl; readers must use that getter for
				// the picture.
				infoPic.setAvatarurl(imgSrc_);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			infoPic.setStatus("-2");
		}
		
		return infoPic;
	}
	
	// 问答
	public  Info  parseQaaLeft(String  str)
	{
		Info         infoPic = new Info();
		List<Info>   list = new ArrayList<Info>();
		
		try {
			obj =  new JSONObject(str);
			infoPic.setStatus(obj.getString("status"));
			
			// Left-column tag list. The whole body is inside one try catching any Exception, so a
			// missing key such as "nextpage" or a non-string "tagid" aborts the rest of the parse.
			// Code stays at its default on success (only the failure path sets -2), and the list
			// set at the end may be partly filled.
			infoPic.setPagenow(obj.getJSONObject("msg").getString("nextpage"));
			
			array = obj.getJSONObject("msg").getJSONArray("taglist");
			// Every tag key is read with getString, so each tag must carry tagid, tagname, tag_img
			// and questions, or parsing stops at that tag.
			for(int i=0;i<array.length();i++)
			{
				obj_ =  array.getJSONObject(i);
				Info  info = new Info();
				info.setTagId(obj_.getString("tagid"));
				info.setTagName(obj_.getString("tagname"));
				info.setTag_img(obj_.getString("tag_img"));
				info.setQcount(obj_.getString("questions"));
				list.add(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
			infoPic.setCode(-2);
		}
		// Runs on both success and failure, so callers always get a non-null list, possibly empty
		// or truncated.
		infoPic.setListInfo(list);			
		return  infoPic;
	}
	
	/**
	 * Right-column hot list. Unlike the left column, code is set to 1 only after every tag parsed,
	 * and to -2 on any exception.
	 */
	public  Info  parseQaaRight(String  str)
	{
		Info         infoPic = new Info();
		List<Info>   list = new ArrayList<Info>();
		
		try {
			obj =  new JSONObject(str);
			
			infoPic.setStatus(obj.getString("status"));
			
			infoPic.setPagenow(obj.getJSONObject("msg").getString("nextpage"));
			
			array = obj.getJSONObject("msg").getJSONArray("hotlist");
			for(int i=0;i<array.length();i++)
			{
				obj_ =  array.getJSONObject(i);
				Info  info = new Info();
				info.setTagId(obj_.getString("tagid"));
				info.setTagName(obj_.getString("tagname"));
				info.setTag_img(obj_.getString("tag_img"));
				info.setQcount(obj_.getString("questions"));
				info.setTagLink(obj_.getString("taglink"));
				info.setTagRecoment(obj_.getString("recomment"));
				info.setTagUrl(obj_.getString("tagurl"));
				// "qids" is the only optional tag field here; the rest use getString and throw
				// when absent.
				info.setTags(obj_.optString("qids"));
				
				// "qinfo" is optional. A tag without it, or with an empty array, is added without
				// a nested list.
				JSONArray  array_q = obj_.optJSONArray("qinfo");
				
				if(array_q == null || array_q.length() == 0)
				{
					list.add(info);
				}else
				{
					// Each question must have qid, subject, answer_count, fave_count and qurl, or
					// the whole response fails.
					List<Info> list_ = new ArrayList<Info>();
					for (int j = 0; j < array_q.length(); j++) {
						Info    info_  = new Info();
						JSONObject obj_q = array_q.getJSONObject(j);
						info_.setQid_(obj_q.getString("qid"));
						info_.setSubject(obj_q.getString("subject"));
						info_.setAnswer_count(obj_q.getString("answer_count"));
						info_.setFave_count(obj_q.getString("fave_count"));
						info_.setqUrl(obj_q.getString("qurl"));
						
						list_.add(info_);
					}
					
					info.setListInfo(list_);
					list.add(info);
				}
			}
			infoPic.setCode(1);
		} catch (Exception e) {
			e.printStackTrace();
			infoPic.setCode(-2);
		}
		infoPic.setListInfo(list);			
		return  infoPic;
	}
	
	/***
	 * 获取问答某个分类的问题
	 * */
	public  Info  parseQaa(String  str, String order_, FanEmojiUtil mFanEmojiUtil)
	{
		JSONObject  obj;
		JSONObject  msg_;
		JSONObject  tagInfo_;
		String      tagId_;
		String      tagName_;
		String      tag_image_;
		String      tag_dcp;
		String      fave_count;
		String      questions_;
		String      is_ftag;
		String      is_ctag;
		String      isLock_;
		String      uid_;
		String      dateline_;
		String      lasttime_;
		String      is_special;
		String      statusTag_;
		String      logId_;
		String      origin_;
		String      adminStatus_;
		String      u_dateline;
		String      init_time;
		String      cache_status;
		JSONArray   qList_;
		Info        infoQaa ;
		List<Info>  listInfo = new ArrayList<Info>();
		
		try {
			obj = new JSONObject(str);
			int code_ = obj.optInt("status");
			// optInt gives 0 when "status" is missing, so a response without it is treated like an
			// explicit failure with code 0.
			if(code_ == 0)
			{
				infoQaa = new Info();
				String msg_1 = obj.optString("msg");
				infoQaa.setMessage(msg_1);
				infoQaa.setCode(0);
			}else if(code_ == 1)
			{
				msg_ = obj.getJSONObject("msg");
				tagInfo_  = msg_.getJSONObject("taginfo");
				tagId_ = tagInfo_.optString("tagid");
				tagName_ = tagInfo_.optString("tagname");
				tag_image_ = tagInfo_.optString("tag_img");
				tag_dcp = tagInfo_.optString("tag_dcp");
				fave_count = tagInfo_.optString("fave_count");
				questions_ = tagInfo_.optString("questions");
				is_ftag = tagInfo_.optString("is_ftag");
				is_ctag = tagInfo_.optString("is_ctag");
				isLock_ = tagInfo_.optString("islock");
				uid_ = tagInfo_.optString("uid");
				dateline_ = tagInfo_.optString("dateline");
				lasttime_ = tagInfo_.optString("lasttime");
				is_special = tagInfo_.optString("is_special");
				statusTag_ = tagInfo_.optString("status");
				logId_ = tagInfo_.optString("logid");
				origin_ = tagInfo_.optString("origin");
				adminStatus_ = tagInfo_.optString("adminstatus");
				u_dateline = tagInfo_.optString("u_dateline");
				init_time = tagInfo_.optString("init_time");
				cache_status = tagInfo_.optString("cache_status");
				
				// "qlist" is optional; a missing key and an empty array are handled the same way.
				qList_ = msg_.optJSONArray("qlist");
				
				infoQaa = new Info();
				listInfo = new ArrayList<Info>();
				
				// An empty result still returns one Info, with place code 12, so the list shows
				// the blank state instead of having no rows.
				if(qList_ == null||qList_.length()==0)
				{
					Info infoN = new Info();
					infoN.setPlaceCode(12);   //空白状态
					listInfo.add(infoN);
					infoQaa.setListInfo(listInfo);
				}else
				{
					if(qList_.length() != 0)
					{
						// The empty-string check comes before the null check, and the call is on
						// the literal, so a null order_ still works.
						if("".equals(order_) || order_ == null){
							for(int i=0;i<qList_.length();i++)
							{
								JSONObject obj_q = qList_.optJSONObject(i);
								String  aid_ = obj_q.optString("aid");
								String  qid_ = obj_q.optString("qid");
								String  uidQlist_ = obj_q.optString("uid");
								String  datelineQ_ = obj_q .optString("dataline");
								String  subject_ = obj_q.optString("subject");
								// mFanEmojiUtil is dereferenced only inside these loops, so it may
								// be null only when qlist is empty.
								subject_ = mFanEmojiUtil.changeEmojiToHex(subject_);
								String  content_ = obj_q.optString("content");
								content_ = mFanEmojiUtil.changeEmojiToHex(content_);
								String  comment_count = obj_q.optString("comment_count");
								String  support_ = obj_q.optString("support");
								String  type_ = obj_q.optString("type"); 
								
								// Tag id and name are taken from the first question that has them,
								// only when taginfo left them empty. Once set they stay fixed for
								// later questions and for the returned Info.
								if("".equals(tagId_))
									tagId_ = obj_q.optString("tagid");
								if("".equals(tagName_))
									tagName_ = obj_q.optString("tagname");
								
								String  zan_top3 = obj_q.optString("zan_top3");
								String  zanUser_ = obj_q.optString("zanuser");
								String  zanUid_ = obj_q.optString("zanuid");
								String  userName_ = obj_q.optString("username");
								String  webContent_ = obj_q.optString("webcontent");
								webContent_ = mFanEmojiUtil.changeEmojiToHex(webContent_);
								
								Info    infoQlist = new Info();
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
								
								listInfo.add(infoQlist);
							}
						}else if("zan".equals(order_)){
							for(int i=0;i<qList_.length();i++)
							{
								JSONObject obj_q = qList_.optJSONObject(i);
								String  aid_ = obj_q.optString("aid");
								String  qid_ = obj_q.optString("qid");
								String  uidQlist_ = obj_q.optString("uid");
								String  content_ = obj_q.optString("content");
								content_ = mFanEmojiUtil.changeEmojiToHex(content_);
								String  datelineQ_ = obj_q.optString("dateline");
								String  support_ = obj_q.optString("support");
								String  oppose_ = obj_q.optString("oppose");
								String  unhelp_ = obj_q.optString("unhelp");
								String  comment_count = obj_q.optString("comment_count");
								String  statusQ_ = obj_q.optString("status");
								String  u_uid = obj_q.optString("u_uid");
								String  u_datelineQ = obj_q.optString("u_dateline");
								String  from_ = obj_q.optString("from");
								String  last_zan_uid = obj_q.optString("last_zan_uid");
								String  last_zan_ip = obj_q.optString("last_zan_ip");
								String  zan_top3 = obj_q.optString("zan_top3");
								String  subject_ = obj_q.optString("subject");
								subject_ = mFanEmojiUtil.changeEmojiToHex(subject_);
								String  answer_count = obj_q.optString("answer_count");
								String  type_ = obj_q.optString("type");
								if("".equals(tagId_))
									tagId_ = obj_q.optString("tagid");
								if("".equals(tagName_))
									tagName_ = obj_q.optString("tagname");
								String  zanUser_ = obj_q.optString("zanuser");
								String  zanUid_ = obj_q.optString("zanuid");
								String  userName_ = obj_q.optString("username");
								String  webContent_ = obj_q.optString("webcontent");
								webContent_ = mFanEmojiUtil.changeEmojiToHex(webContent_);
								
								Info    infoQlist = new Info();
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
								infoQlist.setAnswer_count(answer_count);
								infoQlist.setType_(type_);
								infoQlist.setTagId(tagId_);
								infoQlist.setTagName(tagName_);
								infoQlist.setZanUser(zanUser_);
								infoQlist.setZanUid(zanUid_);
								infoQlist.setUser_name(userName_);
								infoQlist.setWebContent(webContent_);
								
								listInfo.add(infoQlist);
							}
						}else if("all".equals(order_)){
							for(int i=0;i<qList_.length();i++)
							{
								JSONObject obj_q = qList_.optJSONObject(i);
								String  qid_ = obj_q.optString("qid");
								String  uidQlist_ = obj_q.optString("uid");
								String  subject_ = obj_q.optString("subject");
								subject_ = mFanEmojiUtil.changeEmojiToHex(subject_);
								String  content_ = obj_q.optString("content");
								content_ = mFanEmojiUtil.changeEmojiToHex(content_);
								String  datelineQ_ = obj_q.optString("dateline");
								String  answer_count = obj_q.optString("answer_count");
								String  fave_countQ = obj_q.optString("fave_count");
								String  comment_count = obj_q.optString("comment_count");
								String  statusQ_ = obj_q.optString("status");
								String  redirect_ = obj_q.optString("redirect");
								String  u_uid = obj_q.optString("u_uid");
								String  u_datelineQ = obj_q.optString("u_dateline");
								String  views_ = obj_q.optString("views");
								String  from_ = obj_q.optString("from");
								String  same_time = obj_q.optString("same_time");
								String  same_ids = obj_q.optString("same_ids");
								String  init_timeQ = obj_q.optString("init_time");
								String  type_ = obj_q.optString("type");
								String  orderQ = obj_q.optString("order");
								if("".equals(tagId_))
									tagId_ = obj_q.optString("tagid");
								if("".equals(tagName_))
									tagName_ = obj_q.optString("tagname");
								String  zanUser_ = obj_q.optString("zanuser");
								String  zanUid_ = obj_q.optString("zanuid");
								String  userName_ = obj_q.optString("username");
								String  webContent_ = obj_q.optString("webcontent");
								webContent_ = mFanEmojiUtil.changeEmojiToHex(webContent_);
								
								Info    infoQlist = new Info();
								infoQlist.setQid_(qid_);
								infoQlist.setUidQlist(uidQlist_);
								infoQlist.setSubject(subject_);
								infoQlist.setContent(content_);
								infoQlist.setQ_dateline(datelineQ_);
								infoQlist.setAnswer_count(answer_count);
								infoQlist.setFave_count(fave_countQ);
								infoQlist.setComment_count(comment_count);
								infoQlist.setStatus(statusQ_);
								infoQlist.setRedirect_(redirect_);
								infoQlist.setU_uid(u_uid);
								infoQlist.setU_dateline(u_datelineQ);
								infoQlist.setViews(views_);
								infoQlist.setFrom_(from_);
								infoQlist.setSame_time(same_time);
								infoQlist.setSame_ids(same_ids);
								infoQlist.setInit_time(init_timeQ);
								infoQlist.setType_(type_);
								infoQlist.setOrder(orderQ);
								infoQlist.setTagId(tagId_);
								infoQlist.setTagName(tagName_);
								infoQlist.setZanUser(zanUser_);
								infoQlist.setZanUid(zanUid_);
								infoQlist.setUser_name(userName_);
								infoQlist.setWebContent(webContent_);
								
								listInfo.add(infoQlist);
							}
						}
						infoQaa.setListInfo(listInfo);
					}
				}
				
				infoQaa.setCode(1);
				infoQaa.setTagId(tagId_);
				infoQaa.setTagName(tagName_);
				infoQaa.setTag_img(tag_image_);
				infoQaa.setTag_dcp(tag_dcp);
				infoQaa.setFave_count(fave_count);
				infoQaa.setQuestions_(questions_);
				infoQaa.setIs_ftag(is_ftag);
				infoQaa.setIs_ctag(is_ctag);
				infoQaa.setIsLock(isLock_);
				infoQaa.setUid(uid_);
				// Prefers the last activity time and falls back to dateline when lasttime is empty
				// or "0". For example, lasttime "0" with dateline "1400000000" sets the dateline
				// to "1400000000".
				if(lasttime_ == null || "".equals(lasttime_) || "0".equals(lasttime_)){
					infoQaa.setDateline(dateline_);
				}else{
					infoQaa.setDateline(lasttime_);
				}
				infoQaa.setIs_special(is_special);
				infoQaa.setStatusTag(statusTag_);
				infoQaa.setLogId(logId_);
				infoQaa.setOrigin_(origin_);
				infoQaa.setAdminStatus(adminStatus_);
				infoQaa.setU_dateline(u_dateline);
				infoQaa.setInit_time(init_time);
				infoQaa.setCache_status(cache_status);
			}else{
				infoQaa = new Info();
				String msg_1 = obj.optString("msg");
				infoQaa.setMessage(msg_1);
				infoQaa.setCode(code_);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			infoQaa = new Info();
			infoQaa.setCode(-2);
		}
		return  infoQaa;
	}
	
}
