package com.seldavio.cn.parse;

import android.text.TextUtils;
import com.seldavio.cn.api.BaseApiAndParse;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.util.ChangTime;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.FanEmojiUtil;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FanParse extends BaseApiAndParse {

	String key;
	List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	Map<String, String> map = null;
	String status = "";
	String msg = "";


	
	//直播
	public Info getSearchLiveData(String result,DetailUtil mDetailUtil,FanEmojiUtil mFanEmojiUtil) {
		
		Info infoLive = new Info();
		List<Info> list_HT = new ArrayList<Info>();
		List<Info> list_HR = new ArrayList<Info>();
		List<Info> list= new ArrayList<Info>();
		try {
			obj = new JSONObject(result);
			String status = obj.optString("status");
			String msg = obj.optString("msg");
			if("1".equals(status)){
				
				// The "msg" field holds a JSON text of its own, so it is parsed a second time.
				obj_ = new JSONObject(msg);
				status_ = obj_.optString("status");
				array = obj_.optJSONArray("posts");
				// This length is read before the null check below, so a missing "posts" array
				// throws and ends in status "-2" instead of reaching the else branch.
				int addNum = array.length();
				String tagPlace = obj_.optString("tagplace");
				// A missing tagplace yields "null" from optString, so both that text and an empty
				// value are shown as the default destination name; the hot region name keeps the
				// raw value.
				if("null".equalsIgnoreCase(tagPlace) || "".equals(tagPlace)){
					tagPlace = "全部目的地";
				}
				infoLive.setLive_hr_name(obj_.optString("tagplace"));
				infoLive.setTagPlaceName(tagPlace);				
				
				if(array!=null && array.length()!=0){
					
					for(int i=0;i<array.length();i++){
						
						JSONObject obj = array.optJSONObject(i);
						
						id_ = obj.optString("id");
						fid_ = obj.optString("fid");
						uid = obj.optString("uid");
						content = obj.optString("content");					
						
						// Only the full content is stripped of links; cutcontent keeps its markup
						// and goes only through the bold and space handling.
						if(!"".equals(content) && content != null){
							 // Both link markups, "|a=url|text|/a|" and
							 // "[texturl=url]text[/texturl]", are replaced by a fixed link label
							 // before the bold, space and emoji handling, so those steps never see
							 // the raw links.
							 content =content.replaceAll("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|", " [网页链接] ");
  			                 content =content.replaceAll("\\[texturl\\=(.+?)\\](.+?)\\[\\/texturl\\]", " [网页链接] ");
						}
						
						content = mDetailUtil.getBoldSpaceEnterText1(content);
						content = mFanEmojiUtil.changeEmojiToHex(content);
						 
						sortorder = obj.optString("sortorder");
						ordertime = obj.optString("ordertime");
						endordertime = obj.optString("endordertime");
						comment_count = obj.optString("comment_count");
						like = obj.optString("like");
						collects = obj.optString("collects");
						attach = obj.optString("attach");
						lng = obj.optString("lng");
						lat = obj.optString("lat");
						address = obj.optString("address");
						from = obj.optString("from");
						dateline = obj.optString("dateline");
						cutcontent = obj.optString("cutcontent");
						cutcontent = mDetailUtil.getBoldSpaceEnterText1(cutcontent);
						avatar = obj.optString("avatar");
						username = obj.optString("username");
						zaned = obj.optString("zaned");
						collected = obj.optString("collected");
						
						info = new Info();
						
						JSONObject obj_tag = obj.optJSONObject("tag");
						
						// Tag and region lists are rebuilt for each post, so each Info owns its
						// own lists.
						list_HT = new ArrayList<Info>();
						
						if(obj_tag!=null){
							
							Iterator<String> itKey_tag = obj_tag.keys();
							
							while(itKey_tag!=null && itKey_tag.hasNext()){
								
								// Each key of "tag" becomes a hot tag id with its value as the
								// name; "addressid" below is the other way round, the key is the
								// region name and the value its id.
								String key = (String) itKey_tag.next();
								Info infoTag = new Info();
								infoTag.setLive_ht_id(key);
								infoTag.setFid(fid_);
								infoTag.setLive_ht_name(obj_tag.optString(key));
								list_HT.add(infoTag);
								
							}
							
						}
						
						info.setLive_hotTag(list_HT);
						
						JSONObject obj_hr = obj.optJSONObject("addressid");
						list_HR = new ArrayList<Info>();
						if(obj_hr!=null){
							Iterator<String> itKey_tag = obj_hr.keys();                              
							while(itKey_tag!=null && itKey_tag.hasNext()){
								String key = (String) itKey_tag.next();
								Info infoTag = new Info();
								infoTag.setLive_hr_name(key);
								infoTag.setLive_hr_id(obj_hr.optString(key));
								list_HR.add(infoTag);
							}
							
						}
						
						info.setLive_hotRegion(list_HR);
						
						List<String> live_images;
						List<String> live_origin_images;
						String imgOrder;
						List<String> imgOrderList;
						if("1".equals(attach)){
							imgs = obj.optJSONObject("imgs");
							live_images = new ArrayList<String>();
							live_origin_images = new ArrayList<String>();
							imgOrder = obj.optString("aids");
							imgOrderList = new ArrayList<String>();
							// An "aids" value that is empty or contains "null" anywhere is
							// ignored, which makes the image order fall back to the key order.
							if(!TextUtils.isEmpty(imgOrder) && !imgOrder.contains("null")){
								String[] strListOrder = imgOrder.split("\\,");
								for (int j = 0; j < strListOrder.length; j++) {
									imgOrderList.add(strListOrder[j]);
								}
							}
							if(imgs!=null){
								Iterator<String> itKey_ = imgs.keys();
								// The TreeMap sorts keys as strings, so "10" comes before "9";
								// this order is used only when "aids" is empty.
								Map<String, String> map = new TreeMap<String, String>(
										new Comparator<String>() {
											@Override
											public int compare(String obj1, String obj2) {
												return obj1.compareTo(obj2);
											}
										});
								
								Map<String, String> origin_map = new TreeMap<String, String>(
										new Comparator<String>() {
											@Override
											public int compare(String obj1, String obj2) {
												return obj1.compareTo(obj2);
											}
										});
								
								String image = "";
								String origin_iamge = "";
								while(itKey_.hasNext()){
									String key_ = (String) itKey_.next();
									if(key_!=null){
										String value_ = imgs.optString(key_);
										JSONObject objj = new JSONObject(value_);
										// A post with a single picture gets the "600" size and one
										// with several gets "200", so the thumbnail size depends
										// on the number of entries in imgs, not on the picture
										// itself.
										if(imgs.length() == 1){
											image = objj.optString("600");	
										}else{
											image = objj.optString("200");	
										}
										origin_iamge = objj.optString("origin");	
										map.put(key_, image);	
										origin_map.put(key_, origin_iamge);								
									}
								}
								
								// When "aids" lists ids, that list alone fixes both the order and
								// the count of images; ids missing from imgs still add an entry.
								// Otherwise the images follow the ascending string order of their
								// keys.
								if(null!=imgOrderList && imgOrderList.size()>0){
									for(int j=0;j<imgOrderList.size();j++){										
										live_images.add(map.get(imgOrderList.get(j)));											
									}
								}else{																			
									String key="";
									Iterator<String> iter = map.keySet().iterator();
									while (iter.hasNext()) {
										key = iter.next().toString();
										live_images.add(map.get(key));
									}																										
								}
								
								if(null!=imgOrderList && imgOrderList.size()>0){
									for(int j=0;j<imgOrderList.size();j++){										
										live_origin_images.add(origin_map.get(imgOrderList.get(j)));											
									}
								}else{																			
									String key="";
									Iterator<String> iter_ = origin_map.keySet().iterator();
									while (iter_.hasNext()) {
										key = iter_.next().toString();
										live_origin_images.add(origin_map.get(key));
									}																										
								}
								
								info.setLive_images(live_images);
								info.setOrigin_images(live_origin_images);
							}
			             }
						
						String levellist = "";						
						List<Info> countrylist_info = new ArrayList<Info>();
						
						JSONObject medal_obj = obj.optJSONObject("medal");
						if(medal_obj != null){
							levellist = medal_obj.optString("levellist");
							JSONArray countrylist = medal_obj.optJSONArray("countrylist");
							if(countrylist != null && countrylist.length()>0){
								for(int j = 0; j < countrylist.length(); j++){
									JSONObject countrylist_obj = countrylist.optJSONObject(j);
									if(countrylist_obj != null){
										String mid = countrylist_obj.optString("mid");				
										String title_medal = countrylist_obj.optString("title");
										String medalUrl = countrylist_obj.optString("medalUrl");
										Info info_ = new Info();
										info_.setMid(mid);
										info_.setTitle(title_medal);
										info_.setMedal_url(medalUrl);
										countrylist_info.add(info_);
									}
								}
							}
						}
						info.setMedal_level_url(levellist);
						info.setCountryListInfo(countrylist_info);
						
						// A non-numeric id or dateline throws here, which aborts the whole parse
						// and reports status "-2", discarding every post already built.
						info.setId(Integer.parseInt(id_));
						info.setLive_id(id_);
						info.setFid(fid_);
						info.setUid(uid);
						info.setContent(cutcontent);
						info.setDetail_content(content);
						info.setComment_count(comment_count);
						info.setCollect(collects);
						info.setLive_location(address);
						info.setLat(lat);
						info.setLng(lng);
						// The dateline is read as a number and turned into a relative time text
						// before it is stored, so the Info never holds the raw timestamp.
						info.setDateline(ChangTime.FromNowTime(Long.parseLong(dateline)));
						info.setUser_name(username);
						info.setAvatarurl(avatar);
						info.setSortorder(sortorder);
						info.setZan(like);
						info.setIsZan(zaned);
						info.setIsFav(collected);
						// Every post carries the number of posts in this page, not its own count.
						info.setCount_thread(addNum + "");
						list.add(info);
						info = null;
					}
					infoLive.setStatus("1");    
					infoLive.setListInfo(list);
				}else{
					infoLive.setStatus(status);
				}
				
			}else{
				infoLive.setStatus(status);
				infoLive.setMsgAdminInfo(msg);
			}			
       } catch (Exception e) {
    	   infoLive.setStatus("-2");
       }
		return infoLive;
	}
	
	/**
	 * Parses a page of the user's own live posts and appends them to liveContent, creating it when
	 * null. The caller's list is always returned, also when parsing fails.
	 */
	public List<Info> getLiveDataMe(String result,DetailUtil mDetailUtil,List<Info> liveContent,FanEmojiUtil mFanEmojiUtil) {
		
		List<Info> list_HT = new ArrayList<Info>();
		List<Info> list_HR = new ArrayList<Info>();
		List<Info> list= new ArrayList<Info>();
		if(liveContent == null) {
			liveContent = new ArrayList<Info>();
		}
		
	   int addNum;
		try {			
			obj = new JSONObject(result);
			obj.optString("status");
			String msg = obj.optString("msg");			
			obj_ = new JSONObject(msg);
			status_ = obj_.optString("status");
			array = obj_.optJSONArray("list");
			// A missing "list" array throws here and is swallowed by the catch, so the caller gets
			// its list back unchanged.
			addNum = array.length();//增加直播数量
			if(array!=null){
				// An empty page returns at once without adding anything.
				if(array.length()==0){				
					return liveContent;
				}else{					
					for(int i=0;i<array.length();i++){
						
						JSONObject obj = array.optJSONObject(i);
						
						id_ = obj.optString("id");
						fid_ = obj.optString("fid");
						uid = obj.optString("uid");
						content = obj.optString("content");
						// Missing content is set to an empty text so the later text helpers get a
						// non-null value.
						if (!"".equals(content) && content != null) {
							content = content.replaceAll(
									"\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|", " [网页链接] ");
							content = content.replaceAll(
									"\\[texturl\\=(.+?)\\](.+?)\\[\\/texturl\\]",
									" [网页链接] ");
						}else {
							content = "";
						}
						content = mDetailUtil.getBoldSpaceEnterText1(content);
						content = mFanEmojiUtil.changeEmojiToHex(content);			 
						sortorder = obj.optString("sortorder");
						ordertime = obj.optString("ordertime");
						endordertime = obj.optString("endordertime");
						comment_count = obj.optString("comment_count");
						like = obj.optString("like");
						collects = obj.optString("collects");
						attach = obj.optString("attach");
						lng = obj.optString("lng");
						lat = obj.optString("lat");
						address = obj.optString("address");
						from = obj.optString("from");
						dateline = obj.optString("dateline");
						cutcontent = obj.optString("cutcontent");
						cutcontent = mDetailUtil.getBoldSpaceEnterText1(cutcontent);
						avatar = obj.optString("avatar");
						username = obj.optString("username");
						zaned = obj.optString("zaned");
						collected = obj.optString("collected");
						
						List<String> live_images;
						List<String> live_origin_images;
						String imgOrder;
						List<String> imgOrderList;
						String levellist = "";						
						List<Info> countrylist_info = new ArrayList<Info>();
						// Posts with attachments are built in this branch with their images; posts
						// without attachments get the same fields but no image lists.
						if("1".equals(attach)){
							info = new Info();
							imgs = obj.optJSONObject("imgs");
							live_images = new ArrayList<String>();
							live_origin_images = new ArrayList<String>();
							imgOrder = obj.optString("aids");
							imgOrderList = new ArrayList<String>();
							if(!TextUtils.isEmpty(imgOrder) && !imgOrder.contains("null")){
								String[] strListOrder = imgOrder.split("\\,");
								for (int j = 0; j < strListOrder.length; j++) {
									imgOrderList.add(strListOrder[j]);
								}
							}
							if(imgs!=null){
								Iterator<String> itKey_ = imgs.keys();
								Map<String, String> map = new TreeMap<String, String>(
										new Comparator<String>() {
											@Override
											public int compare(String obj1, String obj2) {
												return obj1.compareTo(obj2);
											}
										});
								
								Map<String, String> origin_map = new TreeMap<String, String>(
										new Comparator<String>() {
											@Override
											public int compare(String obj1, String obj2) {
												return obj1.compareTo(obj2);
											}
										});
								
								String image = "";
								String origin_iamge = "";
								while(itKey_.hasNext()){
									String key_ = (String) itKey_.next();
									if(key_!=null){
										String value_ = imgs.optString(key_);
										JSONObject objj = new JSONObject(value_);
										if(imgs.length() == 1){
											image = objj.optString("600");	
										}else{
											image = objj.optString("200");	
										}
										// In this method the "600" size is also used for the
										// origin images.
										origin_iamge = objj.optString("600");
										map.put(key_, image);	
										origin_map.put(key_, origin_iamge);								
									}
								}
								
								if(null!=imgOrderList && imgOrderList.size()>0){
									for(int j=0;j<imgOrderList.size();j++){										
										live_images.add(map.get(imgOrderList.get(j)));											
									}
								}else{																			
									String key="";
									Iterator<String> iter = map.keySet().iterator();
									while (iter.hasNext()) {
										key = iter.next().toString();
										live_images.add(map.get(key));
									}																										
								}
								
								if(null!=imgOrderList && imgOrderList.size()>0){
									for(int j=0;j<imgOrderList.size();j++){										
										live_origin_images.add(origin_map.get(imgOrderList.get(j)));											
									}
								}else{																			
									String key="";
									Iterator<String> iter_ = origin_map.keySet().iterator();
									while (iter_.hasNext()) {
										key = iter_.next().toString();
										live_origin_images.add(origin_map.get(key));
									}																										
								}	
						
								JSONObject obj_tag = obj.optJSONObject("tag");						
								list_HT = new ArrayList<Info>();
								
								if(obj_tag!=null){
									
									Iterator<String> itKey_tag = obj_tag.keys();
									
									while(itKey_tag!=null && itKey_tag.hasNext()){
										
										String key = (String) itKey_tag.next();
										Info infoTag = new Info();
										infoTag.setLive_ht_id(key);
										infoTag.setFid(fid_);
										infoTag.setLive_ht_name(obj_tag.optString(key));
										list_HT.add(infoTag);
										
									}
									
								}
								info.setLive_hotTag(list_HT);
								
								JSONObject obj_hr = obj.optJSONObject("addressid");
								list_HR = new ArrayList<Info>();
								if(obj_hr!=null){
									Iterator<String> itKey_tag = obj_hr.keys();                                        
									while(itKey_tag!=null && itKey_tag.hasNext()){
										String key = (String) itKey_tag.next();
										Info infoTag = new Info();
										infoTag.setLive_hr_name(key);
										infoTag.setLive_hr_id(obj_hr.optString(key));
										list_HR.add(infoTag);
									}
									
								}
								
								info.setLive_hotRegion(list_HR);
							
								info.setLive_images(live_images);
								info.setOrigin_images(live_origin_images);
								info.setId(Integer.parseInt(id_));
								info.setLive_id(id_);
								info.setFid(fid_);
								info.setUid(uid);
								info.setContent(cutcontent);
								info.setDetail_content(content);
								info.setComment_count(comment_count);
								info.setCollect(collects);
								info.setLive_location(address);
								info.setDateline(ChangTime.FromNowTime(Long.parseLong(dateline)));
								info.setUser_name(username);
								info.setAvatarurl(avatar);
								info.setSortorder(sortorder);
								info.setZan(like);
								info.setIsZan(zaned);
								info.setIsFav(collected);
								info.setCount_thread(addNum + "");
								info.setLat(lat);
								info.setLng(lng);
								JSONObject medal_obj = obj.optJSONObject("medal");
								if(medal_obj != null){
									levellist = medal_obj.optString("levellist");
									JSONArray countrylist = medal_obj.optJSONArray("countrylist");
									if(countrylist != null && countrylist.length()>0){
										for(int j = 0; j < countrylist.length(); j++){
											JSONObject countrylist_obj = countrylist.optJSONObject(j);
											if(countrylist_obj != null){
												String mid = countrylist_obj.optString("mid");				
												String title_medal = countrylist_obj.optString("title");
												String medalUrl = countrylist_obj.optString("medalUrl");
												Info info_ = new Info();
												info_.setMid(mid);
												info_.setTitle(title_medal);
												info_.setMedal_url(medalUrl);
												countrylist_info.add(info_);
											}
										}
									}
								}
								info.setMedal_level_url(levellist);
								info.setCountryListInfo(countrylist_info);								
								list.add(info);
								info = null;
							}
			               }else{
			            	   
			            	    info = new Info();
								JSONObject obj_tag = obj.optJSONObject("tag");					
								list_HT = new ArrayList<Info>();								
								if(obj_tag!=null){									
									Iterator<String> itKey_tag = obj_tag.keys();									
									while(itKey_tag!=null && itKey_tag.hasNext()){										
										String key = (String) itKey_tag.next();
										Info infoTag = new Info();
										infoTag.setLive_ht_id(key);
										infoTag.setFid(fid_);
										infoTag.setLive_ht_name(obj_tag.optString(key));
										list_HT.add(infoTag);										
									}									
								}	
								info.setLive_hotTag(list_HT);								
								JSONObject obj_hr = obj.optJSONObject("addressid");
								list_HR = new ArrayList<Info>();
								if(obj_hr!=null){
									Iterator<String> itKey_tag = obj_hr.keys();                                        
									while(itKey_tag!=null && itKey_tag.hasNext()){
										String key = (String) itKey_tag.next();
										Info infoTag = new Info();
										infoTag.setLive_hr_name(key);
										infoTag.setLive_hr_id(obj_hr.optString(key));
										list_HR.add(infoTag);
									}									
								}								
								info.setLive_hotRegion(list_HR);
																
								info.setId(Integer.parseInt(id_));
								info.setLive_id(id_);
								info.setFid(fid_);
								info.setUid(uid);
								info.setContent(cutcontent);
								info.setComment_count(comment_count);
								info.setCollect(collects);
								info.setLive_location(address);
								info.setDateline(ChangTime.FromNowTime(Long.parseLong(dateline)));
								info.setUser_name(username);
								info.setAvatarurl(avatar);
								info.setSortorder(sortorder);
								info.setZan(like);
								info.setIsZan(zaned);
								info.setIsFav(collected);
								info.setDetail_content(content);
								info.setCount_thread(addNum + "");
								info.setLat(lat);
								info.setLng(lng);
								JSONObject medal_obj = obj.optJSONObject("medal");
								if(medal_obj != null){
									levellist = medal_obj.optString("levellist");
									JSONArray countrylist = medal_obj.optJSONArray("countrylist");
									if(countrylist != null && countrylist.length()>0){
										for(int j = 0; j < countrylist.length(); j++){
											JSONObject countrylist_obj = countrylist.optJSONObject(j);
											if(countrylist_obj != null){
												String mid = countrylist_obj.optString("mid");				
												String title_medal = countrylist_obj.optString("title");
												String medalUrl = countrylist_obj.optString("medalUrl");
												Info info_ = new Info();
												info_.setMid(mid);
												info_.setTitle(title_medal);
												info_.setMedal_url(medalUrl);
												countrylist_info.add(info_);
											}
										}
									}
								}
								info.setMedal_level_url(levellist);
								info.setCountryListInfo(countrylist_info);
								
								list.add(info);
								info = null;
			               }
					
					}

				}				
			}
		} catch (Exception e) {			
		}
		// Posts are appended after the loop, so a partial page is added only with the posts parsed
		// before a failure.
		liveContent.addAll(list);
		return liveContent;
	}


	
	/**
	 * Returns null for an empty or null result; otherwise the Info carries the status and message,
	 * and stays empty if the result is not valid JSON.
	 */
	public Info parseLiveZan(String result) {
		Info info = null;
		if (!"".equals(result) && result != null) {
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
	
	/**
	 * Returns an Info only when status is "1"; "msg" is then an object with its own message and a
	 * numeric state. Any other status, an empty result or a parse failure gives null.
	 */
	public Info parseLiveCollect(String result) {
		Info info = null;
		if (!"".equals(result) && result != null) {
			try {	
				info = new Info();
				obj = new JSONObject(result);
				String status = obj.optString("status");
				if ("1".equals(status)) {
				obj_ = obj.optJSONObject("msg");
				String msg = obj_.optString("msg");
				int state = obj_.optInt("state");
				info.setStateAdminInfo(state);				
				info.setStatus(status);
				info.setMsgAdminInfo(msg);
				} else {
					info = null;
				}
			} catch (Exception e) {
				info = null;
			}
		}
		return info;
	}
	
	/**
	 * Always returns an Info; if the result cannot be parsed, it is returned without status or
	 * message.
	 */
	public Info parseLiveDelete(String result) {		
		Info info = new Info();		
		try {		
			obj = new JSONObject(result);
			String status = obj.optString("status");
			String msg = obj.optString("msg");			
			info.setStatus(status);
			info.setMsgAdminInfo(msg);			
		} catch (Exception e) {
			
		}
		return info;

	}

}
