package com.seldavio.cn.parse;

import android.content.Context;
import android.text.TextUtils;

import com.zenvabex.app.R;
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

public class JuneParse {
	private Context context = null;
	JSONObject obj = null;
	/**------------------------------ 动态列表Fragment -------------------------------**/
	public Info parseDynamicFragmentLoadmore(String str, FanEmojiUtil mFanEmojiUtil) {
		Info info = null;
		if("".equals(str) || str == null) {
			return info;
		}
		try {
			JSONObject obj = new JSONObject(str);
			String status = obj.optString("status");
			info = new Info();
			// On a non-"1" status, "msg" is read as a text message instead of a list.
			if(!"1".equals(status)) {
				String msgStr = obj.optString("msg");
				info.setStatus(status);
				info.setMsgAdminInfo(msgStr);
			} else {
				JSONArray msg = obj.optJSONArray("msg");
				if(msg != null && msg.length() > 0) {
					// These values are declared outside the item loop. An item whose type does not
					// set one keeps the value from an earlier item, and that value is written out
					// when it has a descrip.
					String lng_ = "";
					String lat_ = "";
					String opuid_ = "";
					String opusername_ = "";
					
					String destination_ = "";
					String starttime_ = "";
					String backtime_ = "";

					String classfy_ = "";
					String scenicid_ = "";
					String qid_ = "";
					
					String partner_content = "";
					
					String key_ = "";
					String value_ = "";
					
					Info infoN = null;
					
					String partner_time = context.getString(R.string.partner_time);
					String partner_place = context.getString(R.string.partner_place);

					HomepageUtil mHomepageUtil = new HomepageUtil(context);
					List<Info> listLoadmore = new ArrayList<Info>();
					for(int i=0; i<msg.length(); i++) {
						JSONObject oo = msg.getJSONObject(i);
						String uid_ = oo.optString("uid");
						String id_ = oo.optString("id");
						String type_ = oo.optString("type");
						String subject_ = oo.optString("subject");
						// Emoji are converted before the HTML conversion later on, and both
						// subject and content go through the same steps.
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
						
						Info infoList = new Info();
						
						int total = 0;
						String addr_ = "";
						String fidDynamic = "";
						
						boolean withDes = false;//是否有子的描述
						
						// descrip对象
						JSONObject desObj = oo.optJSONObject("descrip");
						if(desObj != null) {
							withDes = true;
							// 获取到描述信息中的头像信息
							JSONObject objFaceImg = desObj.optJSONObject("img");
							if(objFaceImg != null && objFaceImg.length() != 0) {
								String faceImg200 = objFaceImg.optString("200");
								String faceImg600 = objFaceImg.optString("600");
								String faceImgOrigin = objFaceImg.optString("origin");
								
								faceImg200 = forNullString_point(faceImg200);
								faceImg600 = forNullString_point(faceImg600);
								faceImgOrigin = forNullString_point(faceImgOrigin);
								
								infoList.setImg200(faceImg200);
								infoList.setImg600(faceImg600);
								infoList.setImgOrigin(faceImgOrigin);
							}
							
							if("newfollow".equals(type_)) { /** 关注粉丝 **/
								// Follow items never show a subject, only the follower list.
								subject_ = "";
								JSONArray followArray = desObj.optJSONArray("list");
								if(followArray != null && followArray.length() > 0) {
									List<Info> listDes = new ArrayList<Info>();
									
									// When more than five people followed, a marker entry with uid
									// "newfollow" and the label "等 N 人" goes first, ahead of the
									// listed users.
									if(count_ > 5) {
										Info infoMM = new Info();
										infoMM.setUid("newfollow");
										infoMM.setUser_name("等 " + count_ + " 人");
										listDes.add(infoMM);
									}
									
									for(int im=0; im<followArray.length(); im++) {
										JSONObject listObj = followArray.optJSONObject(im);
										// Each list element is an object of uid-to-name pairs, and
										// every pair becomes one entry.
										Iterator<String> mIterator = listObj.keys(); 
										while(mIterator.hasNext()){
											key_ = mIterator.next();
											value_ = listObj.optString(key_);
											
											Info infoMM = new Info();
											infoMM.setUid(key_);
											infoMM.setUser_name(value_);
											listDes.add(infoMM);
										}
										
									}
									if(listDes != null && listDes.size() != 0) {
										infoList.setListLucky(listDes);
									}
								}
							} else if("newquestion".equals(type_)) { /** 新问题 **/

							} else if("newanswer".equals(type_)) { /** 新回答 **/
								qid_ = desObj.optString("qid");
							} else if("newlive".equals(type_) || "zanlive".equals(type_)) { /*** 新的感觉 ***/
								// 标签
								JSONObject tagObj = desObj.optJSONObject("tag");
								if(tagObj != null) {
									Iterator<String> mIterator = tagObj.keys();
									List<Info> listTag = new ArrayList<Info>();
									// The helper clears the list it is given and returns it.
									// Passing key_ and value_ has no effect on the caller's
									// copies.
									listTag = dynamicIteratorObject(mIterator, tagObj, infoN, key_, value_, listTag, "tag", "", 0);
									if(listTag != null && listTag.size() != 0) {
										infoList.setListTag(listTag);
									}
								}

								// 热门区域
								JSONObject addressIdObj = desObj.optJSONObject("addressid");
								// fid is read before the null check, so it is stored even when
								// "addressid" is absent.
								fidDynamic = desObj.optString("fid");
								if(addressIdObj != null) {
									List<Info> listHotRegion = new ArrayList<Info>();
									Iterator<String> mIterator = addressIdObj.keys();
									// The helper reads the keys of "addressid" as region names and
									// the values as ids.
									listHotRegion = dynamicIteratorObject(mIterator, addressIdObj, infoN, key_, value_, 
											listHotRegion, "addressid", fidDynamic, 0);
									if(listHotRegion != null && listHotRegion.size() != 0) {
										infoList.setLive_hotRegion(listHotRegion);
									}
								}
								
								// 图片列表
								JSONArray imgArray = desObj.optJSONArray("img");
								if(imgArray != null && imgArray.length() != 0) {
									String aids_imgOrder = desObj.optString("aids");
									Map<Integer, Integer> map_aids = new TreeMap<Integer, Integer>();
						        	// Skips ordering when "aids" is empty or contains the text
						        	// "null", which optString gives for a JSON null.
						        	if(!TextUtils.isEmpty(aids_imgOrder) && !aids_imgOrder.contains("null")) {
						        		String[] strListOrder = aids_imgOrder.split("\\,");
						        		for(int a=0; a<strListOrder.length; a++) {
						        			// Maps each aid to its index in the "aids" string. For
						        			// example, "30,10,20" gives {10→1, 20→2, 30→0},
						        			// iterated in key order. A non-numeric entry throws
						        			// NumberFormatException, which the JSONException
						        			// handler does not catch.
						        			map_aids.put(Integer.valueOf(strListOrder[a]), a);
						        		}
						        	}
						        	
						        	List<Info> listImg = new ArrayList<Info>();
						        	List<String> listImgStr = new ArrayList<String>();

						        	List<Info> listImg2 = new ArrayList<Info>();
						        	List<String> listImgStr2 = new ArrayList<String>();
						        	
						        	List<Integer> numberAids = new ArrayList<Integer>();
						        	
									for(int m=0; m<imgArray.length(); m++) {
										JSONObject imgObj = imgArray.optJSONObject(m);
										if(imgObj != null) {
											String img200 = imgObj.optString("200");
											String img600 = imgObj.optString("600");
											String imgOrigin = imgObj.optString("origin");
											
											listImgStr.add(imgOrigin);
											
											infoN = new Info();
											infoN.setImg200(img200);
											infoN.setImg600(img600);
											infoN.setImgOrigin(imgOrigin);
											listImg.add(infoN);
											infoN = null;
										}
									}
						        	
						        	// 保证图片的顺序
						        	if(map_aids != null && map_aids.size() > 0 && map_aids.size() == listImg.size()) {
						        		
						        		List<Integer> numberAids2 = sortMapByKeys(map_aids);
						        		for(int j=0; j<numberAids2.size(); j++) {
											for(int j2=0; j2<numberAids2.size(); j2++) {
												// Reorders the images. Image j2 goes to output
												// position numberAids2.get(j2). For each output slot
												// j, the inner loop finds the image whose stored
												// position equals j. Positions not in 0..size-1 drop
												// that image, and a repeated position adds it twice.
												if(j == numberAids2.get(j2)) {
													listImg2.add(listImg.get(j2));
													listImgStr2.add(listImgStr.get(j2)) ;
													
												}
											}
						        		}
						        		infoList.setListImg(listImg2);
						        		infoList.setLive_images(listImgStr2);
						        	} else {
						        		if(listImg != null && listImg.size() != 0) {
						        			infoList.setListImg(listImg);
						        		}
						        		
										if(listImgStr != null && listImgStr.size() != 0) {
											infoList.setLive_images(listImgStr);
										}
						        	}
								}
								
								addr_ = desObj.optString("address");
								lng_ = desObj.optString("lng");
								lat_ = desObj.optString("lat");
								
								opuid_ = desObj.optString("opuid");
								opusername_ = desObj.optString("opusername");
								
								total = desObj.optInt("total");
							} else if("newthread".equals(type_) || "newarticle".equals(type_)) { /*** 新话题 ***/

							} else if("newtip".equals(type_)) { /** 新小贴士 **/
								classfy_ = desObj.optString("classfy");
								scenicid_ = desObj.optString("scenicid");
							} else if("newyueban".equals(type_)) { /** 新游伴 **/
								
								destination_ = desObj.optString("destination");
								if(!"".equals(destination_) && destination_ != null) {
									try {
										// Turns the "|" separators in the destination into spaces.
										destination_ = destination_.replaceAll("\\|", " ");
									} catch(Exception e) {
									}
								}
								starttime_ = desObj.optString("starttime");
								backtime_ = desObj.optString("backtime");
								
								// Builds two lines, for example
								// "<partner_time>2016-01-01~2016-01-05\n<partner_place>A B".
								partner_content = partner_time + starttime_ + "~" + backtime_ + "\n" +partner_place +destination_;
							} else if("favequestion".equals(type_)) { /*** 关注问题 ***/

							} else if("zananswer".equals(type_)) { /** 新收到的回答点赞 **/
								qid_ = desObj.optString("qid");
								opuid_ = desObj.optString("opuid");
								opusername_ = desObj.optString("opusername");
							} else if("zanthread".equals(type_)) { /**新收到的话题点赞**/
								opuid_ = desObj.optString("opuid");
								opusername_ = desObj.optString("opusername");
							} else if("zanarticle".equals(type_)) { /** 新收到的话题点赞 **/
								opuid_ = desObj.optString("opuid");
								opusername_ = desObj.optString("opusername");
							} else if("zantip".equals(type_)) { /** 新收到的小贴士点赞**/
								classfy_ = desObj.optString("classfy");
								scenicid_ = desObj.optString("scenicid");
								opuid_ = desObj.optString("opuid");
								opusername_ = desObj.optString("opusername");
							}
						}
						
						boolean isZan = checkIsZan(type_);
						
						String typeBehavior_ = checkDynamicType(type_);
						
						// The null check comes after equals, but "".equals(null) is false, so the
						// order causes no exception.
						if("".equals(date_) || date_ == null) {
							date_ = System.currentTimeMillis() + "";
						}
						// A missing date falls back to the current time, so the item shows as just
						// now. A non-numeric date throws NumberFormatException, and nothing here
						// catches it.
						date_ = ChangTime.FromNowTime(Long.valueOf(date_));
						
						infoList.setWithDes(withDes);
						// The descrip-derived fields are written only when the item has a descrip
						// object.
						if(withDes) {
							infoList.setQid_(qid_);
							infoList.setClassify(classfy_);
							infoList.setCoord_scenicid(scenicid_);
							
							// 游伴数据
							infoList.setPartner_destination(destination_);
							infoList.setStartTime(starttime_);
							infoList.setBackTime(backtime_);
							infoList.setPartner_cutcontent(partner_content);
							
							infoList.setZanUid(opuid_);
							infoList.setZanUser(opusername_);
							// 关于地址信息
							infoList.setLive_location(addr_);

							infoList.setFidDynamic(fidDynamic);
							infoList.setLat(lat_);
							infoList.setLng(lng_);
							
							infoList.setImgCount(total);
						}
						
						avatar_ = forNullString_point(avatar_);
						if(!"".equals(subject_) && subject_ != null) {
							subject_ = mHomepageUtil.getHtmlChange(subject_);
						}
						if(!"".equals(content_) && content_ != null) {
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
						
						listLoadmore.add(infoList);
					}
					
					info.setStatus(status);
					info.setListInfo(listLoadmore);
				} else {
					// A successful status with an empty or missing list returns null, the same as
					// empty input.
					info = null;
				}
			}
		} catch(JSONException e) {
			e.printStackTrace();
			// On a JSON error the caller gets status "-2" instead of null.
			info = new Info();
			info.setStatus("-2");
			info.setMsgAdminInfo("parse error");
		}
		return info;
	}

	/**
	 * Turns each key/value pair of obj into one Info entry, with the fields chosen by type. Any
	 * unknown type gives entries with no fields set. The list is reused when given and cleared
	 * first.
	 */
	private List<Info> dynamicIteratorObject(Iterator it, JSONObject obj, Info info, 
			String key, String value, List<Info> list, String type, String fid, int count_) {
		
		if(list != null) {
			list.clear();
		} else {
			list = new ArrayList<Info>();
		}
		
		// The marker needs count_ above 5. The calls in this class pass 0, so it is never added
		// from here.
		if("newfollow".equals(type) && list != null) {
			if(count_ > 5) {
				Info info1 = new Info();
				info1.setUid("newfollow");
				info1.setUser_name("等" + count_ + "人");
				list.add(info1);
			}
		}
		while(it.hasNext()){
			key = (String) it.next();
			value = obj.optString(key);
			Info info1 = new Info();
			if("newfollow".equals(type)) {
				info1.setUid(key);
				info1.setUser_name(value);
			} else if("tag".equals(type)) {
				info1.setLive_ht_id(key);
				info1.setLive_ht_name(value);
			} else if("addressid".equals(type)) {
				info1.setLive_hr_name(key);
				info1.setLive_hr_id(value);
				info1.setFid(fid);
			}
			list.add(info1);
		}
		return list;
	}

	/**
	 * Maps a dynamic type to its display label. An unknown type gives "xxx2", and an empty or null
	 * type gives "xxx".
	 */
	private String checkDynamicType(String str) {
		String strTem = "";
		if(!"".equals(str) && str != null) {
			if("newfollow".equals(str)) { /** 关注粉丝 **/
				strTem = context.getString(R.string.dynamic_new_concern_fans);
			} else if("newquestion".equals(str)) { /** 新问题 **/
				strTem = context.getString(R.string.new_question);
			} else if("newanswer".equals(str)) { /** 新回答 **/
				strTem = context.getString(R.string.dynamic_new_answer);
			} else if("newlive".equals(str)) { /*** 新的感觉 ***/
				strTem = context.getString(R.string.dynamic_new_live);
			} else if("newthread".equals(str)) { /*** 新话题 ***/
				strTem = context.getString(R.string.dynamic_new_thread);
			} else if("newarticle".equals(str)) { /** 新话题 **/
				strTem = context.getString(R.string.dynamic_new_thread);
			} else if("newtip".equals(str)) { /** 新小贴士 **/
				strTem = context.getString(R.string.dynamic_new_tips);
			} else if("newyueban".equals(str)) { /** 新游伴 **/
				strTem = context.getString(R.string.dynamic_new_partner);
			} else if("favequestion".equals(str)) { /*** 关注问题 ***/
				strTem = context.getString(R.string.dynamic_concern_question);
			} else if("zananswer".equals(str)) { /** 新收到的回答点赞 **/
				strTem = context.getString(R.string.dynamic_de_answer);
			} else if("zanlive".equals(str)) {/*** 新收到的感觉点赞 ***/
				strTem = context.getString(R.string.dynamic_de_live);
			} else if("zanthread".equals(str)) { /**新收到的话题点赞**/
				strTem = context.getString(R.string.dynamic_de_thread);
			} else if("zanarticle".equals(str)) { /** 新收到的话题点赞 **/
				strTem = context.getString(R.string.dynamic_de_thread);
			} else if("zantip".equals(str)) { /** 新收到的小贴士点赞 **/
				strTem = context.getString(R.string.dynamic_de_tips);
			} else {
				strTem = "xxx2";
			}
		} else {
			strTem = "xxx";
		}
		
		return strTem;
	}
	
	/**
	 * 查看标记赞的类型
	 */
	private boolean checkIsZan(String str) {
		boolean isZan = false;
		// 标题前面的类型
		String strTem = "";
		if(!"".equals(str) && str != null) {
			if("newfollow ".equals(str)) { /** 关注粉丝 **/
				isZan = false;
				strTem = context.getString(R.string.dynamic_new_concern_fans);
			} else if("newquestion".equals(str)) { /** 新问题 **/
				isZan = false;
				strTem = context.getString(R.string.new_question);
			} else if("newanswer".equals(str)) { /** 新回答 **/
				isZan = false;
				strTem = context.getString(R.string.dynamic_new_answer);
			} else if("newlive".equals(str)) { /*** 新的感觉 ***/
				isZan = false;
				strTem = context.getString(R.string.dynamic_new_live);
			} else if("newthread".equals(str)) { /*** 新话题 ***/
				isZan = false;
				strTem = context.getString(R.string.dynamic_new_thread);
			} else if("newarticle".equals(str)) { /** 话题 **/
				isZan = false;
				strTem = context.getString(R.string.dynamic_new_thread);
			} else if("newtip".equals(str)) { /** 新小贴士 **/
				isZan = false;
				strTem = context.getString(R.string.dynamic_new_tips);
			} else if("newyueban".equals(str)) { /** 新游伴 **/
				isZan = false;
				strTem = context.getString(R.string.dynamic_new_partner);
			} else if("favequestion".equals(str)) { /*** 关注问题 ***/
				isZan = false;
				strTem = context.getString(R.string.dynamic_concern_question);
			} else if("zananswer".equals(str)) { /** 新收到的回答点赞 **/
				isZan = true;
				strTem = context.getString(R.string.dynamic_de_answer);
			} else if("zanlive".equals(str)) {/*** 新收到的感觉点赞 ***/
				isZan = true;
				strTem = context.getString(R.string.dynamic_de_live);
			} else if("zanthread".equals(str)) { /**新收到的话题点赞**/
				isZan = true;
				strTem = context.getString(R.string.dynamic_de_thread);
			} else if("zanarticle".equals(str)) { /** 新收到的话题点赞 **/
				isZan = true;
				strTem = context.getString(R.string.dynamic_de_thread);
			} else if("zantip".equals(str)) { /** 新收到的小贴士点赞 **/
				isZan = true;
				strTem = context.getString(R.string.dynamic_de_tips);
			}
		}
		return isZan;
	}
	

	/**-------------------粉丝列表-------------------**/
	public Info parseConcernList(String str) {
		Info info = null;
		if("".equals(str) || str == null) {
			return info;
		}
		try {
			JSONObject obj = new JSONObject(str);
			String status = obj.optString("status");
			info = new Info();
			if(!"1".equals(status)) {
				String msg = obj.optString("msg");
				info.setStatus(status);
				info.setMsgAdminInfo(msg);
			} else {
				info.setStatus(status);
				JSONObject msg = obj.optJSONObject("msg");
				// A successful status with a missing list still returns an Info with status set
				// and no list.
				if(msg != null) {
					JSONArray array = msg.optJSONArray("list");
					if(array != null && array.length() > 0) {
						List<Info> list = new ArrayList<Info>();
						for(int i=0; i<array.length(); i++) {
							JSONObject objL = array.getJSONObject(i);
							
							String uid_ = objL.optString("uid");
							String username_ = objL.optString("username");
							String date_ = objL.optString("date");
							// follow is stored through setCode. optInt gives 0 when the field is
							// missing or not a number.
							int follow_ = objL.optInt("follow");
							String avatar_ = objL.optString("avatar");
							
							Info infoA = new Info();
							infoA.setUid(uid_);
							infoA.setUser_name(username_);
							infoA.setDateline(date_);
							infoA.setCode(follow_);
							infoA.setAvatarurl(avatar_);
							infoA.setMedal_level_url(objL.optString("medal"));
							list.add(infoA);
						}
						if(list.size() != 0) {
							info.setListInfo(list);
						}
					}
				}
			}
		} catch(JSONException e) {
			e.printStackTrace();
			info = null;
		}
		return info;
	} 
}
