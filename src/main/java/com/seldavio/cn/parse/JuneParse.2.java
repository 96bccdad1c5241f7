package com.seldavio.cn.parse;

import android.content.Context;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.util.HomepageUtil;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JuneParse {
	private Context context = null;
	JSONObject obj = null;
	JSONObject obj_ = null;
	JSONArray array_ = null;
	
	/**
	 * Builds a list of posts from "msg.posts". Returns null for empty input, for a status other
	 * than 1, or when "posts" is missing or empty, so callers must check for null before the
	 * status. A JSON error gives status "-2".
	 */
	public Info parseRaiders(String jsonString) {
		Info raiders = null;
		if ("".equals(jsonString) || jsonString == null) {
			return raiders;
		}
		try {
			JSONObject obj = new JSONObject(jsonString);
			// optInt turns a missing status into 0 and a numeric string such as "1" into 1, so
			// both a number and a string "1" pass the check below.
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
								// The post's "key" is stored as the id string and "imgurl" as the
								// url.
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
	
	/**
	 * Builds a new list from "msg.threads" in region-style fields. Returns null for empty input, a
	 * status other than 1, or no threads, and status "-1" on a JSON error.
	 */
	public Info parseRaidersDetail2(String jsonString) {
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
								// The region image is taken from "digestimg".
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
							// The status is set to the literal "1", which matches the value
							// already checked above.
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
	
	/**
	 * Appends one Info per thread to the caller's listTem instead of building a new list. Returns
	 * a status "1" holder on success, null when the input is empty, status is not 1 or there are
	 * no threads, and status "-1" on a JSON error.
	 */
	public Info parseRaidersDetailLoadmore(String jsonString, ArrayList<Info> listTem) {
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
							// Items are added to listTem one by one, so a JSON error partway
							// through leaves the earlier threads already appended.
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
								// Subject and newsubject pass through HomepageUtil.getHtmlChange,
								// built with this parser's context field, before they are stored.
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
	
	/**
	 * Same contract as parseRaidersDetailLoadmore: appends to listTem and returns only a status
	 * holder, but reads the region-style thread fields that parseRaidersDetail2 uses.
	 */
	public Info parseRaidersDetailLoadmore2(String jsonString, ArrayList<Info> listTem) {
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
	
	/**
	 * Parses the edit form for a thread. Unlike the list parsers, this reads "status" as text with
	 * optString, so the status is passed on exactly as the server sent it, whatever its value.
	 * Returns null only for a null or empty input.
	 */
	public Info parseEidtDetailThread(String jsonString) {
		Info editInfo = null;
		if ("".equals(jsonString) || jsonString == null) {
			return editInfo;
		}
		try {
			// The Info is created before parsing so that the catch block below always has an
			// object to mark with "-5".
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
			// The status is set even when it is not "1" or "postinfo" is absent, so callers get
			// the server's own code with the other fields left unset.
			editInfo.setStatus(status_);
		} catch (JSONException e) {
			e.printStackTrace();
			editInfo.setStatus("-5");
		}
		return editInfo;
	}
	
	// Place list: "全部地区" first, then each breadbar entry with its posts as children
	public Info parseCoordMainPlace(String result,String colid){
		 Info info=new Info();
		 List<Info> parent_list=new ArrayList<Info>();
         try {
             JSONObject jsonObj = new JSONObject(result);
             
             info.setStatus(jsonObj.getString("status"));
             
             // A status "0" returns early with the server message, and neither the code nor the
             // list is set.
             if ("0".equals(info.getStatus())) {
                 info.setMsgAdminInfo(jsonObj.getString("msg"));
                 return info;
             }
             // The "全部地区" entry always comes first and carries the caller's colid, so position 0
             // stands for the whole set.
             Info parent_child_first=new Info();
             parent_child_first.setCoord_title("全部地区");
             parent_child_first.setCoord_colid(colid);
             parent_list.add(parent_child_first);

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
                		 // When posts are present, a "全部" child with the parent's colid is put
                		 // ahead of them, so a breadbar entry with two posts has three children.
                		 // Entries without posts get an empty list instead of null.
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
             // Code 1 is set only after every breadbar entry has been read.
             info.setCode(1);
         } catch (Exception e) {
             info.setCode(-1);
         }
         info.setListInfo(parent_list);
       return info;
    }
	
	// Place list: "全部地区" first, then the "diqu" and "dibiao" groups
		public Info parseCoordMainPlace_HK(String result,String colid){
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
	          		 // In these arrays the child id comes from "id" rather than "colid".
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
	
}
