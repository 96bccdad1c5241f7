package com.seldavio.cn.parse;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenvabex.app.R;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.util.ChangTime;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.HomepageUtil;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @ClassName: JuneParse.java
 * @Description:JSON解析工具
 */
public class JuneParse {
	
	private Context context = null;
	
	JSONObject obj = null;
	
	
	 /** 解析808数据 */
	public String  parse808Error(String str){
		String status = "";
		JSONObject obj = null;
		if(!"".equals(str)&&str!=null){
			try {
				obj = new JSONObject(str);
				status = obj.optString("status");
				// A response that parses but has no status field is treated as status "1";
				// unparseable or empty input returns an empty string.
				if("".equals(status)||status==null){
					status="1";
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return status;
	}
	
	/** 解析动态 */
	public Info parseDynamicFragment(String str,FanEmojiUtil mFanEmojiUtil,String EVENTTYPE, SharedPreferences sp){
		String status = "";
		Info info = null;
		JSONObject obj = null;
		// These values are declared outside the loop and are not reset per item, so an item whose
		// description lacks a field keeps the previous item's value when withDes_ is true.
		String img200_ = "";
		String img600_ = "";
		String imgOrigin_ ="";
		
		String addr_ ="";
		String lng_ ="";
		String lat_ ="";
		String opuid_ ="";
		String opusername_ ="";
		String destination_ ="";
		String starttime_ ="";
		String backtime_ ="";
		String partner_cutcontent = "";
		String classfy_ ="";
		String scenicid_ ="";
		String qid_ ="";
		
		String fidDynamic = "";
		
		boolean withDes_ = false;
		
		int recomOrdinal = -1;
		
		if(!"".equals(str)&&str!=null){
			try {
				obj = new JSONObject(str);
				status = obj.optString("status");
				info = new Info();
				
				JSONArray arrayRecommend = null;
				List<Info> listRecommend = null;

				arrayRecommend = obj.optJSONArray("recommendlist");
				if("2".equalsIgnoreCase(EVENTTYPE) && arrayRecommend != null && arrayRecommend.length() != 0){
					
					long isClosedTime = sp.getLong(Config.CLOSE_TIME_IN_RECOMMEND, 0);
					if(isClosedTime != 0){
						
						// A close time older than 24 hours (86,400,000 ms) is cleared in
						// preferences, so the recommend list shows again; a recent one suppresses
						// it for this parse.
						if(System.currentTimeMillis() - isClosedTime>24*60*60*1000){
							isClosedTime = 0;
							sp.edit().putLong(Config.CLOSE_TIME_IN_RECOMMEND, 0).commit();
						}

					}
					
					if(isClosedTime == 0){
						listRecommend = this.getRecommendFriendList(arrayRecommend);
					}

				}
				
				// Any status other than "1" returns the server message with the recommendations,
				// if any, and no dynamic items.
				if(!"1".equals(status)){
					String msgStr = obj.optString("msg");//不为1的时候
					info.setStatus(status);
					info.setMsgAdminInfo(msgStr);
					info.setListInfo(listRecommend);
				}else{//为1的时候
					
					JSONArray msg = obj.optJSONArray("msg");
					
					// recomOrdinal picks where recommended friends go: 3 inserts them before the
					// fourth item, 1 appends them after a list of one to three items, 0 returns
					// them alone when msg is empty.
					if(listRecommend!=null&&listRecommend.size()!=0){
						if(msg!=null&&msg.length()>0){
							if(msg.length()>3){
								recomOrdinal = 3;
							}else{
								recomOrdinal = 1;
							}
						}else{
							recomOrdinal = 0;
						}
					}
					
					if(msg!=null&&msg.length()>0){
						List<Info> listInfo = new ArrayList<Info>();
						String key_ = "";
						String value_ = "";
						
						// context is never assigned in this class, so this line throws
						// NullPointerException whenever status is "1" and msg has items.
						String cmp_partner_place = context.getString(R.string.partner_place);
						String cmp_partner_time = context.getString(R.string.partner_time);
						
						HomepageUtil mHomepageUtil = new HomepageUtil(context);
						
						// The first entry is always a "disbanner" marker with no banner, so list
						// positions are one ahead of msg indexes.
						Info infoMark = new Info();
						infoMark.setWithBanner(false);
						infoMark.setType_("disbanner");
						listInfo.add(infoMark);
						
						for(int i=0;i<msg.length();i++){
							JSONObject oo = msg.getJSONObject(i);
							String uid_ = oo.optString("uid");
							String id_ = oo.optString("id");
							String type_ = oo.optString("type");
							String subject_ = oo.optString("subject");
							subject_ = mFanEmojiUtil.changeEmojiToHex(subject_);
							String content_ = oo.optString("content");
							content_ = mFanEmojiUtil.changeEmojiToHex(content_);
							String dateline_ = oo.optString("dateline");
							String date_ = oo.optString("date");
							int count_ = oo.optInt("count");
							String username_ = oo.optString("username");
							String avatar_ = oo.optString("avatar");
							String count_concern = oo.optString("count_att");
							String count_follow = oo.optString("count_follow");
							String typeBehavior_ = "";
							boolean isZan = false;
							Info infoList = new Info();
							int total_ = 0;
							JSONObject desObj = oo.optJSONObject("descrip");
							if(desObj!=null){
								// withDes_ is set per item here and decides below whether the
								// description fields are copied onto the item.
								withDes_ = true;
								
								JSONObject objFaceImg = desObj.optJSONObject("img");
								if(objFaceImg!=null&&objFaceImg.length()!=0){
									 img200_ = objFaceImg.optString("200");
									 img600_ = objFaceImg.optString("600");
									 imgOrigin_ = objFaceImg.optString("origin");
									 
									 img200_ = forNullString_point(img200_);
									 img600_ = forNullString_point(img600_);
									 imgOrigin_ = forNullString_point(imgOrigin_);
									
									infoList.setImg200(img200_);
									infoList.setImg600(img600_);
									infoList.setImgOrigin(imgOrigin_);
								}
								
								Iterator<String> mIterator;
								if("newfollow".equals(type_)){
									// A newfollow item shows no subject; its followers come from
									// the description list instead.
									subject_ = "";
									JSONArray followArray = desObj.optJSONArray("list");
									if(followArray!=null&&followArray.length()>0){
										
										List<Info> listDes = new ArrayList<Info>();
										// Over five followers, an extra entry reading "等 N 人" is
										// placed first; each key of a list object becomes a uid
										// and its value a name.
										if(count_>5){//如果大于5
											Info infoMM = new Info();
											infoMM.setUid("newfollow");
											infoMM.setUser_name("等 "+count_+" 人");
											listDes.add(infoMM);
										}
										for(int im = 0 ; im<followArray.length();im++){
											JSONObject listObj = followArray.optJSONObject(im);
											mIterator = listObj.keys();
											while (mIterator.hasNext()) {
												
												key_ = mIterator.next(); 
												value_ = listObj.optString(key_);
												Info infoMM = new Info();
												infoMM.setUid(key_);
												infoMM.setUser_name(value_);
												listDes.add(infoMM);
											}
										}
										
										if(listDes!=null&&listDes.size()!=0){
											infoList.setListLucky(listDes);
										}
									}
								}else if("newquestion".equals(type_)){
									
								}else if("newanswer".equals(type_)){
									qid_ = desObj.optString("qid");
								}else if("newlive".equals(type_)||"zanlive".equals(type_)){
									JSONObject tagObj = desObj.optJSONObject("tag");//tag标签
									if(tagObj!=null){
										mIterator = tagObj.keys();
										List<Info> listTag = new ArrayList<Info>();
										// key_ and value_ are passed as scratch values; the tag
										// list is built from every key of the tag object.
										listTag = dynamicIteratorObject(mIterator, tagObj, null, key_, value_, listTag, "tag", "", 0);
										if(listTag!=null&&listTag.size()!=0){
											infoList.setListTag(listTag);
										}
									}
									
									JSONObject addressIdObj = desObj.optJSONObject("addressid");//热门地区addressid
									fidDynamic = desObj.optString("fid");
									if(addressIdObj!=null){
										
										List<Info> listHotRegion = new ArrayList<Info>();
										mIterator = addressIdObj.keys();
										// fidDynamic is passed through so each hot-region entry
										// can carry the description's fid.
										listHotRegion = dynamicIteratorObject(mIterator, addressIdObj,null, key_, value_, listHotRegion, "addressid",fidDynamic, 0);
										if(listHotRegion!=null&&listHotRegion.size()!=0){
											infoList.setLive_hotRegion(listHotRegion);
										}
									}

									JSONArray imgArray = desObj.optJSONArray("img");//图片数组
									if(imgArray!=null&&imgArray.length()!=0){
										
										String aids_imgOrder = desObj.optString("aids");
										Map<Integer, Integer> map_aids = new TreeMap<Integer, Integer>();//aids排序
										if(!TextUtils.isEmpty(aids_imgOrder)&&!aids_imgOrder.contains("null")){
											String[] strListOrder = aids_imgOrder.split("\\,");//按逗号分割
											for(int a=0;a<strListOrder.length;a++){//记录原顺序
												// Integer.valueOf throws NumberFormatException on a
												// non-numeric piece such as a blank between commas,
												// which the JSONException handler below does not
												// catch.
												map_aids.put(Integer.valueOf(strListOrder[a]), a);
											}
										}
										
										List<Info> listImg = new ArrayList<Info>();
										List<String> listImgStr = new ArrayList<String>();
										
										List<Info> listImg2 = new ArrayList<Info>();
										List<String> listImgStr2 = new ArrayList<String>();
										List<Integer> numberAids2 = new ArrayList<Integer>();
										
										for(int m=0;m<imgArray.length();m++){
											JSONObject imgObj = imgArray.optJSONObject(m);
											if(imgObj!=null){
												 img200_ = imgObj.optString("200");
												 img600_ = imgObj.optString("600");
												 imgOrigin_ = imgObj.optString("origin");
												 
												 listImgStr.add(imgOrigin_);
												 
												Info infoImg = new Info();
												infoImg.setImg200(img200_);
												infoImg.setImg600(img600_);
												infoImg.setImgOrigin(imgOrigin_);
												listImg.add(infoImg);
												
												infoImg = null;
											}
										}
										// Reordering runs only when every image has one aids
										// entry; a duplicate aids value collapses the map, the
										// sizes then differ, and the server order is kept.
										if(map_aids!=null&&map_aids.size()>0&&map_aids.size()==listImg.size()){
											// The TreeMap is keyed by aids value, so this yields
											// each entry's original position in ascending aids
											// order; e.g. aids "30,10,20" gives positions [1,2,0].
											numberAids2 = sortMapByKeys(map_aids);
											// Image j2 lands at slot j1 when its original position
											// maps to j1, placing images in ascending aids order;
											// this is quadratic in the image count.
											for(int j1=0;j1<numberAids2.size();j1++){
												for(int j2=0;j2<numberAids2.size();j2++){
													if(j1==numberAids2.get(j2)){
														listImg2.add(listImg.get(j2));
														listImgStr2.add(listImgStr.get(j2));
													}
												}
											}
											infoList.setListImg(listImg2);
											infoList.setLive_images(listImgStr2);
										}else{
											if(listImg!=null&&listImg.size()!=0){
												infoList.setListImg(listImg);
											}
											if(listImgStr!=null&&listImgStr.size()!=0){
												infoList.setLive_images(listImgStr);
											}
										}
									}
									
									addr_ =desObj.optString("address");
									lng_ = desObj.optString("lng");
									lat_ = desObj.optString("lat");
									opuid_ = desObj.optString("opuid");
									opusername_ = desObj.optString("opusername");
									total_ = desObj.optInt("total");
									
								}else if("newthread".equals(type_)||"newarticle".equals(type_)){
									
								}else if("newtip".equals(type_)){
									classfy_ = desObj.optString("classfy");
									scenicid_ = desObj.optString("scenicid");
									
								}else if("newyueban".equals(type_)){
									destination_ = desObj.optString("destination");//目的地
									if(!"".equals(destination_)&&destination_!=null){
										try {
											// Vertical bars separating destinations are shown as
											// three spaces.
											destination_ = destination_.replaceAll("\\|", "   ");
										} catch (Exception e) {
											
										}
									}
									starttime_ = desObj.optString("starttime");
									backtime_ = desObj.optString("backtime");
									
									// Combines the localized time and place labels, e.g.
									// label+"0501~0505"+newline+label+destination.
									partner_cutcontent = cmp_partner_time+starttime_+"~"+backtime_+"\n"
									+cmp_partner_place+destination_;
									
								}else if("favequestion".equals(type_)){
									
								}else if("zananswer".equals(type_)){
									qid_ = desObj.optString("qid");
									opuid_ = desObj.optString("opuid");
									opusername_ = desObj.optString("opusername");
								}else if("zanthread".equals(type_)){
									opuid_ = desObj.optString("opuid");
									opusername_ = desObj.optString("opusername");
								}else if("zanarticle".equals(type_)){
									opuid_ = desObj.optString("opuid");
									opusername_ = desObj.optString("opusername");
								}else if("zantip".equals(type_)){
									classfy_ = desObj.optString("classfy");
									scenicid_ = desObj.optString("scenicid");
									opuid_ = desObj.optString("opuid");
									opusername_ = desObj.optString("opusername");
								}
							}else{
								withDes_ = false;
							}
							
							isZan = this.checkIsZan(type_);//判断点赞
							typeBehavior_ = this.checkDynamicType(type_);//动态类型名称
							// A missing date falls back to the current millisecond time, so it
							// displays as just now; a non-numeric date throws
							// NumberFormatException here.
							if("".equals(date_)||date_==null){
								date_  =System.currentTimeMillis()+"";
							}
							date_ = ChangTime.FromNowTime(Long.valueOf(date_));//转换时间日期

							infoList.setWithDes(withDes_);
							if(withDes_){
								infoList.setQid_(qid_);
								infoList.setClassify(classfy_);
								infoList.setCoord_scenicid(scenicid_);
								infoList.setPartner_destination(destination_);
								infoList.setStartTime(starttime_);
								infoList.setBackTime(backtime_);
								infoList.setPartner_cutcontent(partner_cutcontent);
								infoList.setZanUid(opuid_);
								infoList.setZanUser(opusername_);
								infoList.setLive_location(addr_);
								infoList.setFidDynamic(fidDynamic);
								infoList.setLat(lat_);
								infoList.setLng(lng_);
								infoList.setImgCount(total_);
							}
							avatar_ = forNullString_point(avatar_);
							
							if(!"".equals(subject_)&&subject_!=null){
								subject_ = mHomepageUtil.getHtmlChange(subject_);
							}
							if(!"".equals(content_)&&content_!=null){
								content_ = mHomepageUtil.getHtmlChange(content_);
							}
							infoList.setUid(uid_);
							infoList.setIdString(id_);
							infoList.setType_(type_);
							infoList.setTypeBehavior(typeBehavior_);
							infoList.setBooleanZan(isZan);
							infoList.setSubject(subject_);
							infoList.setContent(content_);
							infoList.setDateline(dateline_);
							infoList.setDateOld(date_);
							infoList.setCode(count_);
							infoList.setUser_name(username_);
							infoList.setAvatarurl(avatar_);
							infoList.setCount_concern(count_concern);
							infoList.setCount_follow(count_follow);

							if(recomOrdinal==3){//如果当前值为3
								// With more than three items the recommendations are inserted just
								// before item index 3, so they follow the banner marker and the
								// first three entries.
								if(i == 3){//如果下标为3
									for(int r=0;r<listRecommend.size();r++){
										listInfo.add((Info)listRecommend.get(r));//追加推荐好友
									}
								}
							}
							
							listInfo.add(infoList);
							
						}
						
						if(recomOrdinal == 1){//如果当前值为1
							for(int r=0;r<listRecommend.size();r++){
								listInfo.add((Info)listRecommend.get(r));//追加推荐好友
							}
						}

						info.setListInfo(listInfo);
						info.setStatus(status);
					}else{
						if(recomOrdinal == 0){//如果当前值为0
							info.setListInfo(listRecommend);
							info.setStatus(status);
						}else{
							// With status "1", no items and no recommendations, null is returned,
							// the same as for empty or null input.
							info = null;
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A JSON error yields status "-2" with "parse error" rather than null, so callers
				// can tell it from an empty result.
				info = new Info();
				info.setStatus("-2");
				info.setMsgAdminInfo("parse error");
			}
		}
		return info;
	}

}
