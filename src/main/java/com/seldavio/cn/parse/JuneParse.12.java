package com.seldavio.cn.parse;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableString;

import com.zenvabex.app.R;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.HomepageUtil;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * parse JSONObject
 * 
 *
 */
public class JuneParse{

	private  SharedPreferences sp = null;
	JSONObject obj = null;
	JSONArray array_ = null;
	
		
	/**
	 * to parse modify signature
	 * @param json
	 * @return
	 */
	public Info parseModifySignature(String json){
		// Null is returned for empty input, while a JSONException leaves info null too; callers
		// cannot tell the two apart.
		if(isNullString_(json))
			return null;		
		Info info = null;
		try {
			JSONObject obj = new JSONObject(json);
			String status = obj.optString("status");
			String msg = obj.optString("msg");
			info = new Info();		
			// Both branches store the same fields, so status and msg are kept whatever the status
			// is.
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
				// On success "msg" is expected to be an object; if it is a plain string here, null
				// is returned instead of an info with status.
				JSONObject objMsg = obj.optJSONObject("msg");
				if(objMsg == null)
					return null;
				String user_city = objMsg.optString("user_city");
				user_city = forNullString_point(user_city);
				info.setCityName(user_city);
				JSONObject city_list = objMsg.optJSONObject("city_list");
					// The caches and the ALL_CITY_CACHE flag are only written when city_list is
					// non-empty; an empty list returns info with the city name but no list and
					// leaves the old cache untouched.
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
							
							// Level-1 entries are keyed by city name, so two cities with the same
							// name overwrite each other and the last one wins; entries without a
							// name are not cached but are still added to the list.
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
					// Both editors are committed before the flags are set, so ALL_CITY_CACHE is
					// "1" only after the city data is written. The clear calls that follow only
					// stage changes on editors that are never committed again.
					editor_1.commit();
					editor_2.commit();
					editor_1.clear();
					editor_2.clear();
					info.setListInfo(list1);
					// Two separate commits, so the flag and the timestamp are written one after
					// the other, not together.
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
		if(isNullString_(json))
			return null;		
		Info info = null;
		try {
			JSONObject obj = new JSONObject(json);			
			// new JSONObject either returns an object or throws, so this null check never returns.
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
					// id_1 is never reassigned in this method, so every level-2 entry gets an
					// empty id string.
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
		if(isNullString_(json))
			return null;				
		// The fallback status returned when a JSONException aborts parsing; the suffixes appended
		// below record how far parsing got, so a failure inside the list loop yields "10086a1list"
		// and one inside the channel loop "10086a1list" plus "a1channel" (or just "10086a1channel"
		// when there was no list).
		String status_DefaultError = "10086";		
		Info info = new Info();		
		try {
			JSONObject obj = new JSONObject(json);
			String status = obj.optString("status");
			String msg = obj.optString("msg");

			String cid_ = obj.optString("cid");
			
			cid_ = forNullString_point(cid_);
			// The top-level cid is recorded even when status is not "1", so the caller can still
			// tell which page the response belongs to.
			info.setCid_(cid_);//页面的cid信息返回,并且记录
			if(!"1".equals(status)){
								
				info.setStatus(status);
				info.setMsgAdminInfo(msg);
								
			}
			else{				
				info.setStatus(status);
				
				JSONObject banner_ = obj.optJSONObject("find_ad");
				List<Info> list = new ArrayList<Info>();				
				// Pages other than "1" get no banner entry, so their list holds only feed items.
				if("1".equals(page)){
					// On page 1 a banner placeholder is always put first in the list, either a
					// real banner or one with withBanner false, so the list consumer can rely on
					// index 0 being the "disbanner" entry. sp is the instance field, never
					// assigned in this class, and is passed as it stands to checkNeedDismiss.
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
					// These descriptor fields are declared outside the loop and only reassigned
					// when an item has a "descrip" object, so an item without one keeps the
					// address, coordinates, partner text and destination span of the previous item
					// that had one.
					String address_ = "";//发现列表有坐标时提供的地址
					String lat_ = "";
					String lng_ = "";
					// Appended once when the list array is non-empty, before the loop, so any
					// exception from here on reports that the list stage was reached.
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
					
					// Shared across items like the fields above; it is only reset when a later
					// "descrip" has an empty destination, never for items lacking "descrip".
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
						// The cover image is read from key "220" but stored as img200, while the
						// descrip images below use key "200".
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

							// dynamicIteratorObject is not a member of this class as shown;
							// whatever it returns replaces the freshly made empty listHotRegion.
							listHotRegion = dynamicIteratorObject(itTag, addressIdObj, info_, key_, value_,listHotRegion,"addressid",fidDynamic,0);
							
							info2.setLive_hotRegion(listHotRegion);
						}
						
						destination_p = descripObj.optString("destination");
                        if(!"".equals(destination_p) && destination_p != null){
                            try{
                                // Each "|" separator in the destination becomes five spaces, and
                                // the place label is prefixed with the same gap, e.g. "A|B"
                                // becomes label + "     A     B".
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
						
						// Built even when starttime or backtime is missing, which then gives an
						// empty side around "~".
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
						// For "newyueban" the first counter is forced to "0" and onecount is shown
						// as the comment count instead of twocount.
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
					
					// Items whose classify starts with "new" are followed-user activity; the
					// category label is replaced and "_from" is appended to type_, so consumers
					// must match e.g. "newlive_from", not "newlive". This runs after the label
					// branches above, so it overrides their display_.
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
						// Emoji conversion is skipped for empty subjects and content, so
						// mFanEmojiUtil may be null only if every item has both empty.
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
					// The same twocount value feeds both reply and comment count.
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
					// An empty channel cid is replaced by a resource string rather than left
					// empty, so every channel carries a non-empty cid.
					cidChannel_ = isNullString_(cidChannel_) ? context.getString(R.string.discovery_channel_id_error) : cidChannel_;
					// The first channel is marked selected by default; the rest are not.
					boolean isSelected = i == 0 ? true : false;	
					InfoCh.setName(nameChannel_);
					InfoCh.setCid_(cidChannel_);
					InfoCh.setBooleanPl(isSelected);
					
					listCh.add(InfoCh);
					}
				
				// Channels are stored through setListBanner, not a dedicated channel setter.
				info.setListBanner(listCh);		
				}	
		}
		}catch (JSONException e) {
			e.printStackTrace();
			// Only reached on a JSONException, such as a list or channel element that is not an
			// object (getJSONObject throws); the info built so far is still returned, carrying
			// whatever was set before the failure.
			info.setStatus(status_DefaultError);
		}			
		
		return info;
	}	
}
