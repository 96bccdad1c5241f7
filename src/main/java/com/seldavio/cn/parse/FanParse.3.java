package com.seldavio.cn.parse;

import android.content.Context;
import com.seldavio.cn.api.BaseApiAndParse;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.util.HomepageUtil;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsing methods that turn server JSON responses into Info objects for the collect, zan,
 * message setting, suggestion, login and search features.
 */
public class FanParse extends BaseApiAndParse{
	String status = "";
	String msg = "";
	
	Context context;

	/**
	 * 女搭档，收藏
	 * @param result
	 * @return
	 */
	public ArrayList<Info> parseCollectParnter(String result)
	{
		// empty
		if("".equals(result)||result==null)
		{
			// Null means no usable data (empty input, bad status, no "msg" object or an empty
			// "list"), while an empty list is returned only when the JSON itself fails to parse.
			return null;
		}
		
		ArrayList<Info> infoList = new ArrayList<Info>();
		try {
			JSONObject obj = new JSONObject(result);
			
			// optInt yields 0 when "status" is missing or not numeric, so only an explicit 1 gets
			// past this check.
			int status_ = obj.optInt("status");
			if(status_!= 1)
				return null;
			else
			{
				JSONObject src = obj.optJSONObject("msg");
				if(src==null)
				{
					obj.optString("msg");
					return null;
				}
				JSONArray array_ = src.optJSONArray("list");
				if(array_==null || array_.length()==0)
					return null;
				for (int i = 0; i < array_.length(); i++) {
					JSONObject abc = array_.getJSONObject(i);
					String id_ = abc.optString("id");
					String fid_ = abc.optString("fid");
					String uid_ = abc.optString("uid");
					String starttime_s = abc.optString("starttime");
					long starttime_ = 0;
					if("".equals(starttime_s)||starttime_s==null)
						starttime_ =0;
					else
						starttime_ = Long.valueOf(starttime_s);
					String backtime_s = abc.optString("backtime");
					long backtime_ = 0;
					if("".equals(backtime_s)||backtime_s==null)
						backtime_ =0;
					else
						backtime_ = Long.valueOf(backtime_s);
					String startplace_ = abc.optString("startplace");
					String destination_ = abc.optString("destination");
					String description_ = abc.optString("description");
					String comment_count_ = abc.optString("comment_count");
					String from_ = abc.optString("from");
					String status_s = abc.optString("status");
					String dateline_s = abc.optString("dateline");
					long time_ = 0;
					if("".equals(dateline_s)||dateline_s==null)
						time_ =0;
					else
						time_ = Long.valueOf(dateline_s);
					String cutcontent_ = abc.optString("cutcontent");
					String avatar_ = abc.optString("avatar");
					String username_ = abc.optString("username");
					String showcg_ = abc.optString("showcg");
					String infourl_ = abc.optString("infourl");
					
					Info info = new Info();
					
					info.setPartner_id(id_);
					info.setFid(fid_);
					info.setUid(uid_);
					info.setPartner_startTime(starttime_);
					info.setPartner_backTime(backtime_);
					info.setPartner_startPlace(startplace_);
					info.setPartner_destination(destination_);
					info.setPartner_description(description_);
					info.setPartner_commentCount(comment_count_);
					info.setFrom_(from_);
					info.setStatus(status_s);
					info.setPartner_dateline(time_);
					info.setContent(cutcontent_);
					info.setPartner_avatar(avatar_);
					info.setPartner_userName(username_);
					// The "showcg" and "infourl" values are stored in cTime and Unhelp_, so
					// readers of these partner items must look there.
					info.setcTime(showcg_);
					info.setUnhelp_(infourl_);

					infoList.add(info);
				}
				
				// Every entry in "list" must be an object; getJSONObject throws otherwise, and the
				// method then returns the entries parsed so far.
				return infoList;
			}
			
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return infoList;
		
		
	}
	
	/**
	 * 女搭档，收藏，加载更多
	 * @param result
	 */
	public void parseCollectPartnerLoadmore(String result,ArrayList<Info> listPartner)
	{
		// empty
		if("".equals(result)||result==null)
		{
			return;
		}
	

		try {
			JSONObject obj = new JSONObject(result);
			
			int status_ = obj.optInt("status");
			if(status_!= 1)
				return ;
			else
			{
				JSONObject src = obj.optJSONObject("msg");
				if(src==null)
				{
					obj.optString("msg");
					return ;
				}
				JSONArray array_ = src.optJSONArray("list");
				if(array_==null || array_.length()==0)
					return ;
				for (int i = 0; i < array_.length(); i++) {
					JSONObject abc = array_.getJSONObject(i);
					String id_ = abc.optString("id");
					String fid_ = abc.optString("fid");
					String uid_ = abc.optString("uid");
					String starttime_s = abc.optString("starttime");
					long starttime_ = 0;
					if("".equals(starttime_s)||starttime_s==null)
						starttime_ =0;
					else
						starttime_ = Long.valueOf(starttime_s);
					String backtime_s = abc.optString("backtime");
					long backtime_ = 0;
					if("".equals(backtime_s)||backtime_s==null)
						backtime_ =0;
					else
						backtime_ = Long.valueOf(backtime_s);
					String startplace_ = abc.optString("startplace");
					String destination_ = abc.optString("destination");
					String description_ = abc.optString("description");
					String comment_count_ = abc.optString("comment_count");
					String from_ = abc.optString("from");
					String status_s = abc.optString("status");
					String dateline_s = abc.optString("dateline");
					long time_ = 0;
					if("".equals(dateline_s)||dateline_s==null)
						time_ =0;
					else
						time_ = Long.valueOf(dateline_s);
					String cutcontent_ = abc.optString("cutcontent");
					String avatar_ = abc.optString("avatar");
					String username_ = abc.optString("username");
					String showcg_ = abc.optString("showcg");
					String infourl_ = abc.optString("infourl");
					
					Info info = new Info();
					
					info.setPartner_id(id_);
					info.setFid(fid_);
					info.setUid(uid_);
					info.setPartner_startTime(starttime_);
					info.setPartner_backTime(backtime_);
					info.setPartner_startPlace(startplace_);
					info.setPartner_destination(destination_);
					info.setPartner_description(description_);
					info.setPartner_commentCount(comment_count_);
					info.setFrom_(from_);
					info.setStatus(status_s);
					info.setPartner_dateline(time_);
					info.setContent(cutcontent_);
					info.setPartner_avatar(avatar_);
					info.setPartner_userName(username_);
					info.setcTime(showcg_);
					info.setUnhelp_(infourl_);

					// On a JSONException midway, entries added before the failure stay in
					// listPartner.
					listPartner.add(info);
				}
				
				return;
			}
			
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return;
	}
	
	
	
	
	/**
	 * 收藏，下拉加载更多
	 */
	public void parseMeFragmentCollectLoadmore(String result,ArrayList<Info> listLoadmore)
	{
		try {
			// A null result makes the JSONObject constructor throw a NullPointerException, which
			// is not caught here, unlike the empty-string check in the partner methods.
			obj = new JSONObject(result);
			JSONArray array = obj.optJSONArray("favlist");
			if(array==null || array.length()==0)
				return ;
			for (int i = 0; i < array.length(); i++) {
				
				// optJSONObject returns null for a non-object entry, and the following optString
				// call would then throw.
				obj_ = array.optJSONObject(i);
				String favid_ = obj_.optString("favid");
				String tid_ = obj_.optString("id");
				String title_ = obj_.optString("title");
				dateline_ = obj_.optString("dateline");
				title_ = new HomepageUtil(context).getHtmlChange(title_);
				
				info = new Info();
				
				info.setTid(tid_);
				// Both Tid and Authorid get the "id" value.
				info.setAuthorid(tid_);
				info.setSubject(title_);
				info.setDateline(dateline_);
				
				listLoadmore.add(info);
				info = null;
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return;
	}
	
	
	
	/**
	 * 赞
	 * @param result
	 * @return
	 */
	public ArrayList<Info> parseMeFragmentZan(String result)
	{
		infoList = new ArrayList<Info>();
		try {
			obj = new JSONObject(result);
			JSONObject obj1_ = obj.optJSONObject("zanlist");
			// A response without a "zanlist" object makes obj1_ null and this call throws a
			// NullPointerException.
			String status_ = obj1_.optString("status");
			JSONArray array_ = obj1_.optJSONArray("list");
			// Any status other than "1" yields null, while a parse failure yields the list built
			// so far.
			if("1".equals(status_))
			{
				// A status of "1" with no "list" array makes array_ null and the loop throws.
				for (int i = 0; i < array_.length(); i++) {
					obj_ = array_.optJSONObject(i);
					tid_ = obj_.optString("tid");
					String uid_ = obj_.optString("uid");
					String username_ = obj_.optString("username");
					subject_ = obj_.optString("subject");
					String zan_time_ = obj_.optString("zan_time");
					
					subject_ = new HomepageUtil(context).getHtmlChange(subject_);
					
					info = new Info();
					
					info.setTid(tid_);
					info.setUserInfo_uid(uid_);
					info.setAuthor(username_);
					info.setSubject(subject_);
					info.setDateline(zan_time_);
					
					infoList.add(info);
					// Clearing the shared field after adding keeps the next iteration from reusing
					// the same Info instance.
					info = null;
				}
			}
			else
				infoList= null;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return infoList;
	}
	
	
	/**
	 * 赞
	 * @param result
	 */
	public void parseMeFragmentZan(String result,ArrayList<Info> listLoadmore)
	{
		try {
			obj = new JSONObject(result);
			JSONObject obj1_ = obj.optJSONObject("zanlist");
			String status_ = obj1_.optString("status");
			JSONArray array_ = obj1_.optJSONArray("list");
			if("1".equals(status_))
			{
				for (int i = 0; i < array_.length(); i++) {
					obj_ = array_.optJSONObject(i);
					tid_ = obj_.optString("tid");
					String uid_ = obj_.optString("uid");
					String username_ = obj_.optString("username");
					subject_ = obj_.optString("subject");
					String zan_time_ = obj_.optString("zan_time");
					
					subject_ = new HomepageUtil(context).getHtmlChange(subject_);
					
					info = new Info();
					
					info.setTid(tid_);
					info.setUserInfo_uid(uid_);
					info.setAuthor(username_);
					info.setSubject(subject_);
					info.setDateline(zan_time_);
					
					listLoadmore.add(info);
					info = null;
				}
			}
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
	}
	
	
	/**
	 * message_setting  获取数据
	 * @param result
	 * @return
	 */
	public Info parseMessageSetting(String result)
	{
		try {
			obj = new JSONObject(result);
			
			String status_msg = obj.optString("status");
			// Any non-empty "status" means the server sent an error rather than settings, so no
			// Info is returned.
			if(!"".equals(status_msg)&&status_msg!=null)
			{
				info = null;
				return info;
			}
			
			obj_ = obj.optJSONObject("pushsetinfo");
			if(obj_==null)
			{
				info = null;
				return info;
			}
			String pmpush_ = obj_.optString("pmpush");
			String replypush_ = obj_.optString("replypush");
			String atpush_ = obj_.optString("atpush");
			String zanpush_ = obj_.optString("zanpush");
			
			info = new Info();
			// The four push flags are carried in unrelated Info fields: pmpush in UserInfo_uid,
			// replypush in User_name, atpush in Subject and zanpush in Dateline.
			info.setUserInfo_uid(pmpush_);
			info.setUser_name(replypush_);
			info.setSubject(atpush_);
			info.setDateline(zanpush_);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// After a JSONException this returns whatever the shared info field held before the call.
		return info;
	}
	
	/**
	 * 消息通知，设置，提交数据
	 * @param result
	 * @return
	 */
	public String parseDoMessageSetting(String result)
	{
		try {
			obj = new JSONObject(result);
			// On a parse failure, status_ keeps its value from the previous call on this object.
			status_ = obj.optString("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return status_;
		
	}
	
	
	/**
	 * 意见反馈 请求数据
	 * @param result
	 * @return
	 */
	public Info parseSuggestion(String result)
	{
		// A null result is not caught here; new JSONObject(null) throws a NullPointerException.
		if(!"".equals(result))
		{
			try {
				obj = new JSONObject(result);
				String status_ = obj.optString("status");
				
				info = new Info();
				
				info.setStatus(status_);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		else
			info = null;
		// Returns null for an empty result, and the previous info value if the JSON fails to
		// parse.
		return info;
	}
	
	
	/**
	 * login SinaAndQQ 
	 * @param result
	 * @return
	 */
	public String parseSinaAndQQLogin(String result)
	{
		// Reset first so a missing "userlogin" object yields an empty string instead of a status
		// left over from an earlier call.
		status_="";
		if("".equals(result)||result==null)
			return status_;
		
		try {
			obj = new JSONObject(result);
			
			obj_ = obj.optJSONObject("userlogin");
			if(obj_==null)
			{
				
			}
			else
			{
				status_ = obj_.optString("status");
				return status_;
			}
				
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return status_;
	}
	
	
	
	
	
	
	
	
	/**
	 * 搜索，帖子AND女搭档，请求数据
	 * @param result
	 * @return
	 */
	public ArrayList<Info> parseSearch(String result)
	{
		ArrayList<Info> infoList = new ArrayList<Info>();
		if(!"".equals(result))
		{
			try {
				obj = new JSONObject(result);
				status_ = obj.optString("status");
				// A non-"1" status and a "notdata" other than "0" both return null; only "notdata"
				// equal to "0" means there are results.
				if(!"1".equals(status_))
					return null;
				else
				{
					obj_ = obj.optJSONObject("searchinfo");
					// A missing "searchinfo" object throws a NullPointerException, which the
					// catch-all below turns into the partially filled list.
					String notdata_= obj_.optString("notdata");
					if("0".equals(notdata_))
					{
						
					}
					else
					{
						return null;
					}
					String iscache_ = obj_.optString("iscache");
					String searchid_ = obj_.optString("searchid");
					String status__ = obj_.optString("status");
					String pagenow_ = obj_.optString("pagenow");
					JSONArray array_ = obj_.optJSONArray("searchlist");
					for (int i = 0; i < array_.length(); i++) {
						JSONObject ooo = array_.optJSONObject(i);
						tid_ = ooo.optString("tid");
						subject_ = ooo.optString("subject");
						author_ = ooo.optString("author");
						String views_ = ooo.optString("views");
						String replies_ = ooo.optString("replies");
						String recommend_add_ = ooo.optString("recommend_add");
						String digest_ = ooo.optString("digest");
						dateline_ = ooo.optString("dateline");
						String threadurl_ = ooo.optString("threadurl");
						
						subject_ = new HomepageUtil(context).getHtmlChange(subject_);
						
						Info info = new Info();
						
						// Code 11 marks post search results; the author search uses 22.
						info.setCode(11);
						
						// The page-level fields (notdata, iscache, searchid, status, pagenow) are
						// copied onto every item, so any item can tell the caller the page state.
						info.setNotdata(notdata_);
						info.setIscache(iscache_);
						info.setSearchid(searchid_);
						info.setStatus(status__);
						info.setPagenow(pagenow_);
						info.setTid(tid_);
						info.setSubject(subject_);
						info.setAuthor(author_);
						info.setViews(views_);
						info.setReplies(replies_);
						info.setRecommend_add(recommend_add_);
						info.setDigest(digest_);
						info.setDateline(dateline_);
						info.setThreadurl(threadurl_);
						
						infoList.add(info);
					}
					return infoList;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		else
		{
			infoList = null;
		}
		
		return infoList;
	}
	
	
	
	/**
	 * 搜索，文章，请求数据
	 * @param result
	 * @return
	 */
	public ArrayList<Info> parseSearchArticle(String result)
	{
		ArrayList<Info> infoList = new ArrayList<Info>();
		if(!"".equals(result))
		{
			try {
				obj = new JSONObject(result);
				status_ = obj.optString("status");
				if(!"1".equals(status_))
					return null;
				else
				{
					JSONObject obj_ = obj.optJSONObject("msg");
					int pagenow_ = obj_.optInt("pagenow");
					int count_ = obj_.optInt("count");
					// optInt yields 0 for a missing or non-numeric "count", which is treated the
					// same as no results.
					if(count_==0)
						return null;
					JSONArray array_ = obj_.optJSONArray("articles");
					if(array_==null||array_.length()==0)
						return null;
					for (int i = 0; i < array_.length(); i++) {
						JSONObject ooo = array_.optJSONObject(i);
						tid_ = ooo.optString("tid");
						uid = ooo.optString("uid");
						subject_ = ooo.optString("subject");
						author_ = ooo.optString("author");
						String replies_ = ooo.optString("count_reply");
						dateline_ = ooo.optString("lasttime");
						String threadurl_ = ooo.optString("articleUrl");
						String zan = ooo.optString("zan");
						String userUrl = ooo.optString("userUrl");
						
						subject_ = new HomepageUtil(context).getHtmlChange(subject_);
						
						Info info = new Info();
						
						info.setCode(11);
						info.setStatus(status_);
						// pagenow is the same for every article; a missing value becomes "0".
						info.setPagenow(new StringBuilder(String.valueOf(pagenow_)).toString());
						
						info.setTid(tid_);
						info.setSubject(subject_);
						info.setAuthor(author_);
						info.setReplies(replies_);
						info.setDateline(dateline_);
						// The "zan" value goes into both Recommend_add and Zan.
						info.setRecommend_add(zan);
						info.setThreadurl(threadurl_);
						info.setUid(uid);
						info.setZan(zan);
						info.setUrl(userUrl);
						
						
						infoList.add(info);
					}
					return infoList;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		else
		{
			infoList = null;
		}
		
		return infoList;
	}
	
	
	/**
	 * 搜索问题
	 * @param result
	 * @return
	 */
	public Info parseSearchViewQuestion(String result)
	{
		Info infoSearchQaa = new Info();
		int i,j;
		try {
			JSONObject obj_ = new JSONObject(result);
			String status_ = obj_.optString("status");
			// Status "0" carries a text message in "msg", while status "1" carries an object in
			// "msg"; any other status leaves the returned Info with no status set.
			if("0".equals(status_))
			{
				String msg_ = obj_.optString("msg");
				infoSearchQaa.setStatus(status_);
				infoSearchQaa.setMsgAdminInfo(msg_);
			}
			else if("1".equals(status_))
			{
				JSONObject msg_ = obj_.optJSONObject("msg");
				List<Info> listSearch = new ArrayList<Info>();
				// an empty "tags" comes as an object, a filled one as an array
				JSONObject tagsObj_ = msg_.optJSONObject("tags");
				if(tagsObj_!=null&&tagsObj_.length()==0)
				{
					// do nothing
				}
				else
				{
					// getJSONArray throws when "tags" is missing or is a non-empty object, so a
					// "1" response without tags is reported as a parse error rather than an empty
					// result.
					JSONArray tagsArray_ = msg_.getJSONArray("tags");
					if(tagsArray_.length()==0)
					{
						
					}
					else
					{
						for (j= 0; j < tagsArray_.length(); j++) {
							JSONObject aam1_ = tagsArray_.optJSONObject(j);
							String tagid_ = aam1_.optString("tagid");
							String tagname_ = aam1_.optString("tagname");	
							String tag_dcp_ = aam1_.optString("tag_dcp");
							String tag_img_ = aam1_.optString("tag_img");
							
							Info infoT = new Info();
							// Code 1 marks tag entries and code 2 marks post entries, so callers
							// can tell the two kinds apart in the single mixed list.
							infoT.setCode(1);
							infoT.setTagId(tagid_);
							infoT.setTagName(tagname_);
							infoT.setTag_dcp(tag_dcp_);
							infoT.setTag_img(tag_img_);
							
							listSearch.add(infoT);
						}
					}
					
					
				}
				// posts 
				JSONObject postsObj_ = msg_.optJSONObject("posts");
				// An empty "posts" comes as an object, a filled one as an array; only the
				// empty-object case is skipped.
				if(postsObj_!=null&&postsObj_.length()==0)
				{
					// do nothing;
				}
				else
				{
					// Like tags, a missing or non-array "posts" throws and turns the whole result
					// into status "-2", discarding any tags already parsed.
					JSONArray postsArray_ = msg_.getJSONArray("posts");
					if(postsArray_.length()==0)
					{
						
					}
					else
					{
						for (i = 0; i < postsArray_.length(); i++) {
							JSONObject aam_ = postsArray_.getJSONObject(i);
							String qid_ = aam_.optString("qid");
							String uid_ = aam_.optString("uid");
							String subject_ = aam_.optString("subject");
							String comment_count_ = aam_.optString("comment_count");
							String fave_count_ = aam_.optString("fave_count");
							String answer_count_ = aam_.optString("answer_count");
							String dateline_ = aam_.optString("dateline");
							String u_dateline_ = aam_.optString("u_dateline");
							
							Info infoP = new Info();
							infoP.setCode(2);
							infoP.setQid_(qid_);
							infoP.setUid(uid_);
							infoP.setSubject(subject_);
							infoP.setComment_count(comment_count_);
							infoP.setFave_count(fave_count_);
							infoP.setAnswer_count(answer_count_);
							infoP.setDateline(dateline_);
							infoP.setU_dateline(u_dateline_);
							listSearch.add(infoP);
						}
						
					}
					
					
				}
				
				// Tags come first in the list, followed by posts, in response order.
				infoSearchQaa.setListInfo(listSearch);
				infoSearchQaa.setStatus("1");
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			// A "-2" status with this message reports a parse failure; a tags or posts value that
			// is neither an empty object nor an array ends up here and drops any tags or posts
			// already collected.
			infoSearchQaa.setStatus("-2");
			infoSearchQaa.setMsgAdminInfo(" error, try again ! ");
		}
		
		return infoSearchQaa;
		
	}
	
	
	/**
	 * 搜索，帖子AND女搭档，加载更多，请求数据
	 * @param result
	 */
	public void parseSearchLoadmore(String result,ArrayList<Info> searchList)
	{
		// Only the empty string is rejected up front; a null result throws a NullPointerException
		// that escapes this method.
		boolean status_null = "".equals(result);
		try {
				if(!status_null)
				{
					obj = new JSONObject(result);
					status_ = obj.optString("status");
					// Unlike parseSearch, only "-1" stops here; any other status goes on to read
					// "searchinfo".
					if("-1".equals(status_))
						return;
					else
					{
						obj_ = obj.optJSONObject("searchinfo");
						String notdata_= obj_.optString("notdata");
						if("0".equals(notdata_))
						{
							
						}
						else
							return;
						String iscache_ = obj_.optString("iscache");
						String searchid_ = obj_.optString("searchid");
						String status__ = obj_.optString("status");
						String pagenow_ = obj_.optString("pagenow");
						JSONArray array_ = obj_.optJSONArray("searchlist");
						for (int i = 0; i < array_.length(); i++) {
							JSONObject ooo = array_.optJSONObject(i);
							tid_ = ooo.optString("tid");
							subject_ = ooo.optString("subject");
							author_ = ooo.optString("author");
							String views_ = ooo.optString("views");
							String replies_ = ooo.optString("replies");
							String recommend_add_ = ooo.optString("recommend_add");
							String digest_ = ooo.optString("digest");
							dateline_ = ooo.optString("dateline");
							String threadurl_ = ooo.optString("threadurl");
							
							subject_ = new HomepageUtil(context).getHtmlChange(subject_);
							
							info = new Info();
							
							info.setCode(11);
							
							info.setNotdata(notdata_);
							info.setIscache(iscache_);
							info.setSearchid(searchid_);
							info.setStatus(status__);
							info.setPagenow(pagenow_);
							info.setTid(tid_);
							info.setSubject(subject_);
							info.setAuthor(author_);
							info.setViews(views_);
							info.setReplies(replies_);
							info.setRecommend_add(recommend_add_);
							info.setDigest(digest_);
							info.setDateline(dateline_);
							info.setThreadurl(threadurl_);
							
							searchList.add(info);
							
							info = null;
						}
			
					}
				}
				else
					return;
		
		} catch (JSONException e) {
			e.printStackTrace();
		}

		
		
	}
	/**
	 * 搜索，搜索用户名
	 * @param result
	 * @return
	 */
	public ArrayList<Info> parseSearchUsername(String result)
	{
		ArrayList<Info> infoList = new ArrayList<Info>();
		try {
			obj = new JSONObject(result);
			obj_ = obj.optJSONObject("userlist");
			// A missing "userlist" object throws here, and the catch below then returns null.
			String status__ = obj_.optString("status");
			if("1".equals(status__))
			{
				JSONArray listArray_ = obj_.optJSONArray("list");
				for (int i = 0; i < listArray_.length(); i++) {
					JSONObject obb = listArray_.optJSONObject(i);
					String uid_ = obb.optString("uid");
					String username_ = obb.optString("username");
					String avatar_ = obb.optString("avatar");
					String subjects_ = obb.optString("subjects");
					String follow_ = obb.optString("follow");
					
					Info info = new Info();
					// Code 22 marks user search results.
					info.setCode(22);
					info.setUid(uid_);
					info.setAuthor(username_);
					info.setAvatarurl(avatar_);
					info.setSubject(subjects_);
					info.setFollows(follow_);
					info.setMedal_level_url(obb.optString("medal"));
					infoList.add(info);
				}
			}
			else
			{
				// A non-"1" status gives an empty list, while any exception gives null, so callers
				// can tell the two cases apart.
				infoList = new ArrayList<Info>();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			infoList = null;
		}
		return infoList;
	}


}
