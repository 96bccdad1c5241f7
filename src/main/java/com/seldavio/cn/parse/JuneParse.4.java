package com.seldavio.cn.parse;

import android.content.SharedPreferences;
import android.util.Base64;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.util.ChangTime;
import com.seldavio.cn.util.HomepageUtil;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses server JSON replies into Info objects. The obj, obj_, obj_sub, array_ and info fields are
 * overwritten by every parse call, so one instance must not parse two replies at once from
 * different threads.
 */
public class JuneParse {

	Info info;
	private SharedPreferences sp = null;

	JSONObject obj = null;
	JSONObject obj_sub = null;
	JSONObject obj_ = null;
	JSONArray array_ = null;


	/**
	 * 获取某用户指定专辑的更多图片列表
	 */
	public Info parseCoordMoreImages(String result) {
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
				// getJSONArray throws when "posts" is absent, so a reply without posts ends in the
				// catch and returns only status, id and origin.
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
						// The "null" check catches a JSON null, which optString turns into the
						// text "null". When the 200 URL is missing, both the thumbnail and the
						// origin URL are rebuilt from classify, logid and filePath, e.g.
						// API/attachments/c/200/7/a.jpg and API/attachments/c/origin/7/a.jpg.
						if("".equals(img200)||img200==null||"null".equalsIgnoreCase(img200)){
							img200 = Config.POST_GUIDE_API+"/attachments/"+obj_sub.optString("classify")+"/200/"+obj_sub.optString("logid")+"/"+obj_sub.optString("filePath");
							origin_ = Config.POST_GUIDE_API+"/attachments/"+obj_sub.optString("classify")+"/origin/"+obj_sub.optString("logid")+"/"+obj_sub.optString("filePath");
						}
						// optString never returns null, so this only guards the value against
						// later changes to how origin_ is filled.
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
				// This overwrites the top-level status set above with the post's own status, so
				// callers see the post status on success.
				info.setStatus(obj_sub.optString("status"));
				info.setCollect(obj_sub.optString("favor"));
				info.setDateline(obj_sub.optString("cTime"));
				info.setImageHeight(obj_sub.optString("height"));
				info.setImagePath(obj_sub.optString("filePath"));
				info.setImageWidth(obj_sub.optString("width"));
				info.setComtype(obj_sub.optString("comtype"));
				String Qnimageurl = obj_sub.optString("Qnimageurl");
				String imgeUrl600 = obj_sub.optString("Qnimageurl600");
				// Without Qnimageurl both the origin and the 600 URL are rebuilt from the
				// attachment path; a present Qnimageurl keeps Qnimageurl600 as given, even if it
				// is empty.
				if("".equals(Qnimageurl)||Qnimageurl==null||"null".equalsIgnoreCase(Qnimageurl)){
					Qnimageurl = Config.POST_GUIDE_API+"/attachments/"+obj_sub.optString("classify")+"/origin/"+obj_sub.optString("logid")+"/"+obj_sub.optString("filePath");
					imgeUrl600 = Config.POST_GUIDE_API+"/attachments/"+obj_sub.optString("classify")+"/600/"+obj_sub.optString("logid")+"/"+obj_sub.optString("filePath");
				}
				info.setOrigin_(Qnimageurl);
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
		Info info = new Info();
		try{
			JSONObject obj = new JSONObject(result);
			// getString throws when "status" is missing, leaving an Info with no status. Only
			// status "0" requires "msg"; other statuses accept a missing msg as an empty string.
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
		Info info = new Info();
		try{
			JSONObject obj = new JSONObject(result);
			info.setStatus(obj.getString("status"));
			// Expects "msg" to be an object holding state and msg; a plain string msg throws and
			// leaves only status set.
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
					// A missing or non-numeric cTime makes parseLong throw, which abandons the
					// whole list, not just this comment.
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
		Info info = new Info();
		try {
			obj = new JSONObject(result);
			info.setStatus(obj.optString("status"));
			if("0".equals(obj.optString("status"))){
				info.setMsgAdminInfo(obj.optString("msg"));
			}else{
				// optJSONObject returns null when "msg" is not an object, and the following call
				// then throws into the catch, leaving only status set.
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
			// getJSONArray never returns null, so a missing "posts" reaches the catch, which also
			// sets code -1.
			if(array_==null){
				info.setCode(-1);
				return info;
			}
			List<Info> list = new ArrayList<Info>();
			for(int i=0;i<array_.length();i++){
				obj_sub = array_.getJSONObject(i);
				Info infoItem = new Info();
				infoItem.setCoord_commentId(obj_sub.optString("id"));
				// The counts are stored with their display suffixes already attached, e.g. favor
				// 12 becomes "12赞".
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
			// Code -1 marks a parse failure; code 1 is set only after the list is complete.
			info.setCode(-1);
		}
		return info;
	}

	/**
	 * 删除单点
	 */
	public Info parseDeleteAnswer(String str){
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
		info = new Info();
		try{
			obj = new JSONObject(str);
			info.setStatus(obj.optString("status"));
			if("0".equals(obj.optString("status"))){
				info.setMsgAdminInfo(obj.optString("msg"));
				return info;
			}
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
			// Each list is set even when its array is absent, so callers get an empty list rather
			// than null for the regions, the recommended tags and the hot tags.
			info.setLive_hotRegion(hr);

			array_ = obj.getJSONObject("msg").optJSONArray("recommendtag");
			List<Info> tu = new ArrayList<Info>();
			// sp is never assigned in this class, so it is null when passed here; recommended tags
			// are skipped whenever checkNeedDismiss returns true for it.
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
					// getString throws on a missing tagname or tagid, failing the whole list with
					// code -1.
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
		Info info = new Info();
		try{
			obj = new JSONObject(result);
			info.setStatus(obj.optString("status"));
			if("0".equals(obj.optString("status"))){
				info.setMsgAdminInfo(obj.optString("msg"));
			}else{

				// optJSONArray returns null when "hot" is missing, and the loop then throws, so
				// the result ends with code -1.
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
		Info info = new Info();
		try{
			obj = new JSONObject(result);
			info.setStatus(obj.optString("status"));
			if("0".equals(obj.optString("status"))){
				info.setMsgAdminInfo(obj.optString("msg"));
			}else{

				// As with "hot", a missing "other" array fails the whole parse with code -1.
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
				// A missing slist still counts as success, with an empty list and code 1.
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
		Info info = new Info();
		try{
			obj = new JSONObject(result);
			info.setStatus(obj.optString("status"));
			if("0".equals(obj.optString("status"))){
				info.setMsgAdminInfo(obj.optString("msg"));
			}else{
				// On success msg carries the tag id; the name is taken from the caller because the
				// reply does not carry it.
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
		String attachid = "";
		try {
			obj = new JSONObject(result);
			String status = obj.optString("status");
			// An empty string means no attachment: status 0, any status other than 0 or 1, or a
			// parse error.
			if("0".equals(status)){
				attachid = "";
			}else if ("1".equals(status)){
				obj_ = obj.optJSONObject("msg");
				// Only JSONException is caught, so a status of 1 whose msg is not an object throws
				// a NullPointerException to the caller.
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
		Info info = null ;
		// Returns null for empty or null input, for a nonzero or missing error, and for any parse
		// failure, so callers must check for null.
		if("".equals(str)||str==null){
			return info;
		}
		try {
			JSONObject obj = new JSONObject(str);
			String error = obj.optString("error");
			if("0".equals(error)){
				String lng = obj.optString("x");
				String lat = obj.optString("y");
				// x is the longitude and y the latitude, each Base64 text that decodes to a UTF-8
				// string.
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
	 * Decodes Base64 text to a UTF-8 string, returning an empty string for empty, null or
	 * undecodable input rather than throwing.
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

}
