package com.seldavio.cn.parse;
import android.text.TextUtils;
import com.seldavio.cn.api.BaseApiAndParse;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.util.ChangTime;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.PlLiveBimp;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Descripiton 解析由给定url获取到的json数据
 */
public class FanParse extends BaseApiAndParse {
	
	List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	Map<String, String> map = null;
	String status = "";
	String msg = "";
	String key;

	//文章评论
	public Info getDetailComment(String resulte, FanEmojiUtil mFanEmojiUtil) {

		Info info1;
		Info infoList = new Info();
		List<Info> list = new ArrayList<Info>();
		try {
			// The error form carries "msg" as a plain string rather than an object, so a null here
			// means the request failed and the string becomes the admin message with code -1.
			JSONObject obj = new JSONObject(resulte).optJSONObject("msg");
			if (obj == null) {
				String msgError = new JSONObject(resulte).optString("msg");
				info1 = new Info();
				info1.setMsgAdminInfo(msgError);
				info1.setCode(-1);
				return info1;
			}

			JSONArray array = obj.optJSONArray("comlist");
			// If "comlist" is absent, array is null and length() throws; the generic catch then
			// reports code -1 instead of an empty list.
			for (int i = 0; i < array.length(); i++) {
				info1 = new Info();
				JSONObject comment = array.optJSONObject(i);
				info1.setPDetail_id(comment.optString("id"));
				info1.setPDetail_uid(comment.optString("uid"));
				info1.setPDetail_touid(comment.optString("touid"));
				info1.setPDetail_scenicid(comment.optString("scenicid"));
				info1.setPDetail_commentid(comment.optString("commentid"));
				info1.setPDetail_tocommentid(comment.optString("tocommentid"));

				String content_ = comment.optString("content");
				// Emoji are converted before storing, so callers always receive the hex-converted
				// form of the comment text.
				content_ = mFanEmojiUtil.changeEmojiToHex(content_);
				info1.setPDetail_content(content_);
				info1.setPDetail_platform(comment.optString("platform"));
				info1.setPDetail_classify(comment.optString("classify"));

				info1.setPDetail_status(comment.optString("status"));
				info1.setPDetail_adminstatus(comment.optString("adminstatus"));
				info1.setPDetail_cTime(comment.optLong("cTime"));
				info1.setPDetail_favors(comment.optString("favors"));
				info1.setPDetail_username(comment.optString("username"));
				info1.setPDetail_tousername(comment.optString("tousername"));
				info1.setPDetail_avatar(comment.optString("avatar"));
				
				info1.setMedal_level_url(comment.optString("medal"));

				list.add(info1);
			}
			infoList.setCode(1);
			infoList.setListInfo(list);

		} catch (JSONException e) {
			e.printStackTrace();
			infoList.setCode(-1);
		} catch (Exception e) {
			e.printStackTrace();
			infoList.setCode(-1);
		}
		return infoList;
	}
	
	//文章更多评论
	public Info getMoreComment(String resulte, FanEmojiUtil mFanEmojiUtil) {

		Info info1;
		Info infoList = new Info();
		List<Info> list = new ArrayList<Info>();
		try {
			// Here "msg" is an array on success, unlike getDetailComment, where it is an object
			// holding "comlist".
			String status = new JSONObject(resulte).optString("status");
			infoList.setStatus(status);
			if ("1".equals(status)) {
				JSONArray array = new JSONObject(resulte).optJSONArray("msg");
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						info1 = new Info();
						JSONObject comment = array.optJSONObject(i);
						info1.setPDetail_id(comment.optString("id"));
						info1.setPDetail_uid(comment.optString("uid"));
						info1.setPDetail_touid(comment.optString("touid"));
						info1.setPDetail_scenicid(comment.optString("scenicid"));
						info1.setPDetail_commentid(comment.optString("commentid"));
						info1.setPDetail_tocommentid(comment.optString("tocommentid"));

						String content_ = comment.optString("content");
						content_ = mFanEmojiUtil.changeEmojiToHex(content_);
						info1.setPDetail_content(content_);
						info1.setPDetail_platform(comment.optString("platform"));
						info1.setPDetail_classify(comment.optString("classify"));

						info1.setPDetail_status(comment.optString("status"));
						info1.setPDetail_adminstatus(comment.optString("adminstatus"));
						info1.setPDetail_cTime(comment.optLong("cTime"));
						info1.setPDetail_favors(comment.optString("favors"));
						info1.setPDetail_username(comment.optString("username"));
						info1.setPDetail_tousername(comment.optString("tousername"));
						info1.setPDetail_avatar(comment.optString("avatar"));

						info1.setMedal_level_url(comment.optString("medal"));
						list.add(info1);
					}
					infoList.setCode(1);
					infoList.setListInfo(list);
				} else {
					infoList.setCode(-1);
				}

			} else {
				infoList.setCode(-1);
				infoList.setErrorMsg(new JSONObject(resulte)
						.optString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			infoList.setCode(-1);
		} catch (Exception e) {
			e.printStackTrace();
			infoList.setCode(-1);
		}
		return infoList;
	}

	
	// 同伴信息
	public Info getPartnerInfo(String resulte) {
		Info infoList = new Info();

		try {
			JSONObject obj = new JSONObject(resulte);

			// Callers can tell the failures apart: -2 means the text was not valid JSON, and -1
			// means a later failure, such as a missing "msg" or "info" object.
			String status = obj.optString("status");
			infoList.setStatus(status);
			JSONObject obj_1 = obj.optJSONObject("msg");
			JSONObject obj_ = obj_1.optJSONObject("info");
			infoList.setPartner_pageNum(obj_1.optInt("count"));
			infoList.setPartner_pageCount(obj_1.optInt("pagecount"));
			infoList.setPartner_page(obj_1.optInt("page"));
			infoList.setPartner_id(obj_.optInt("id") + "");
			infoList.setPartner_fid(obj_.optString("fid"));
			infoList.setPartner_uid(obj_.optString("uid"));
			infoList.setPartner_startTime(obj_.optLong("starttime"));
			infoList.setPartner_backTime(obj_.optLong("backtime"));
			infoList.setPartner_startPlace(obj_.optString("startplace"));
			infoList.setPartner_destination(obj_.optString("destination"));
			infoList.setPartner_description(obj_.optString("description"));
			infoList.setPartner_commentCount(obj_.optString("comment_count"));
			infoList.setPartner_dateline(obj_.optLong("dateline"));
			infoList.setPartner_cutcontent(obj_.optString("cutcontent"));
			infoList.setPartner_avatar(obj_.optString("avatar"));
			infoList.setPartner_userName(obj_.optString("username"));
			// Gender is read from the "msg" level, not from the nested "info" object like the
			// other partner fields.
			infoList.setPartner_gender(obj_1.optString("gender"));
			infoList.setMedal_level_url(obj_.optString("medal"));
			infoList.setCode(1);
		} catch (JSONException e) {
			e.printStackTrace();
			infoList.setCode(-2);

		} catch (Exception e) {
			e.printStackTrace();
			infoList.setCode(-1);
		}
		return infoList;

	}

	// 上传图片得到id
	public Info liveUploadImage(String result) {
		// This reuses the inherited info and obj fields, so it is not safe to run alongside other
		// parses on the same instance.
		info = new Info();
		try {
			obj = new JSONObject(result);

			String status = obj.optString("status");

			if ("0".equals(status)) {
				String msg = obj.optString("msg");
				info.setMsgAdminInfo(msg);
			}
			if ("1".equals(status)) {
				obj_ = obj.optJSONObject("msg");
				String attachid = obj_.optString("attachid");
				// Every successful upload appends its id and a comma to the shared static buffer,
				// so uploads 12 then 15 leave "12,15," with a trailing comma.
				PlLiveBimp.stringBuffer.append(attachid+",");
				info.setAttachment(attachid);
			}
			// A status other than "0" or "1" is still stored, with neither message nor attachment
			// set. On invalid JSON the info comes back with no status at all.
			info.setStatus(status);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	// 上传图片到七牛
	public Info liveUploadImageToQiNiu(String result) {
		info = new Info();
		try {
			obj = new JSONObject(result);
			String status = obj.optString("status");
			if ("1".equals(status)) {
				String attachid = obj.optString("attachid");
				
				info.setAttachment(attachid);
			}else {
				// A missing status returns null rather than an Info, so callers must check for
				// null before reading the status.
				if ("".equals(status) || status == null) {
					return null;
				}
				String msg = obj.optString("msg");
				info.setMsgAdminInfo(msg);
			}
			info.setStatus(status);

		} catch (JSONException e) {
			e.printStackTrace();
			// "-2" in both fields marks a response that could not be parsed at all.
			info.setStatus("-2");
			info.setMsgAdminInfo("-2");
		}

		return info;
	}
	
	/*
	 *解析token 
	 */
	public Info parseUpLoadImg(String result) {
	    info = new Info();
	    // Any failure is only logged; the returned info holds whatever fields were set before the
	    // exception.
	    try {
            obj = new JSONObject(result);
            info.setTag(obj.optString("token"));
            info.setDateline(obj.optString("ctime"));
            info.setExpired_time(obj.optString("expire"));
            info.setType_(obj.optString("type"));
        } catch (Exception e) {
            e.printStackTrace();
        }
	   return info;
	}

	public Info addLive(String result) {
		Info info = new Info();

		// Failures are swallowed silently, leaving status and message unset on the returned info.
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
	

	// 实况页的接口解析
	public Info getLiveData(String result, DetailUtil mDetailUtil,
			FanEmojiUtil mFanEmojiUtil) {
		Info infoLive = new Info();
		List<String> live_lis = new ArrayList<String>();
		List<String> live_orgin_lis = new ArrayList<String>();
		List<Info> infoLists = new ArrayList<Info>();

		try {
			obj = new JSONObject(result);
			String status = obj.optString("status");
			String msg = obj.optString("msg");
			if (!"1".equals(status)) {
				infoLive.setStatus(status);
				infoLive.setMsgAdminInfo(msg);
			} else {
				// On success "msg" holds a JSON object encoded as a string, so it is parsed a
				// second time here.
				obj_ = new JSONObject(msg);
				status_ = obj_.optString("status");
				array = obj_.optJSONArray("list");
				String tagPlace = obj_.optString("tagplace");
				// The literal text "null" is treated like an empty value and replaced by the
				// default place name.
				if ("null".equalsIgnoreCase(tagPlace) || "".equals(tagPlace)) {
					tagPlace = "全部目的地";
				}
				// The hr name keeps the raw tagplace value, while the tag place name gets the
				// substituted default.
				infoLive.setLive_hr_name(obj_.optString("tagplace"));
				infoLive.setTagPlaceName(tagPlace);
				if (array != null && array.length() != 0) { // 处理接口成功
					int addNum = array.length();
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj1 = array.optJSONObject(i);
						id_ = obj1.optString("id");
						fid_ = obj1.optString("fid");
						uid = obj1.optString("uid");
						content = obj1.optString("content");

						if(!"".equals(content) && content != null){
							// Both link markups, |a=url|text|/a| and [texturl=url]text[/texturl],
							// are collapsed to the same placeholder, and the URL is dropped.
							content = content.replaceAll("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|"," [网页链接] ");
							content = content.replaceAll("\\[texturl\\=(.+?)\\](.+?)\\[\\/texturl\\]"," [网页链接] ");
						}
						content = mDetailUtil.getBoldSpaceEnterText1(content);
						content = mFanEmojiUtil.changeEmojiToHex(content);

						sortorder = obj1.optString("sortorder");
						ordertime = obj1.optString("ordertime");
						endordertime = obj1.optString("endordertime");
						comment_count = obj1.optString("comment_count");
						like = obj1.optString("like");
						collects = obj1.optString("collects");
						attach = obj1.optString("attach");
						lng = obj1.optString("lng");
						lat = obj1.optString("lat");
						address = obj1.optString("address");
						from = obj1.optString("from");
						dateline = obj1.optString("dateline");
						cutcontent = obj1.optString("cutcontent");

						cutcontent = mDetailUtil.getBoldSpaceEnterText1(cutcontent);
						avatar = obj1.optString("avatar");
						username = obj1.optString("username");
						zaned = obj1.optString("zaned");
						collected = obj1.optString("collected");

						// The shared info field is rebuilt for each item and cleared after it is
						// added, so no item carries over fields from the previous one.
						info = new Info();
						
						
						// 话题字段解析
						JSONObject obj_tag = obj1.optJSONObject("tag");
						List<Info> list_HT = new ArrayList<Info>();
						if (obj_tag != null) {
							Iterator<String> itKey_tag = obj_tag.keys();
							// A tag object maps topic id to topic name, while "addressid" below
							// maps name to id, the reverse direction.
							while (itKey_tag != null && itKey_tag.hasNext()) {
								String key = itKey_tag.next();
								Info infoTag = new Info();
								infoTag.setLive_ht_id(key);
								infoTag.setFid(fid_);
								infoTag.setLive_ht_name(obj_tag.optString(key));
								list_HT.add(infoTag);
							}
						}

						info.setLive_hotTag(list_HT);
						// 足迹字段解析
						JSONObject obj_hr = obj1.optJSONObject("addressid");
						List<Info> list_HR = new ArrayList<Info>();
						if (obj_hr != null) {
							Iterator<String> itKey_tag = obj_hr.keys();
							while (itKey_tag != null && itKey_tag.hasNext()) {
								String key = itKey_tag.next();
								Info infoTag = new Info();
								infoTag.setLive_hr_name(key);
								infoTag.setLive_hr_id(obj_hr.optString(key));
								list_HR.add(infoTag);
							}
						}

						info.setLive_hotRegion(list_HR);
			
					     //图片解析(单张取600对应的图，多张取200对应的图)
                        if ("1".equals(attach)) {
                            imgs = obj1.optJSONObject("imgs");
                            List<String> live_images = new ArrayList<String>();
                            List<String> live_origin_images = new ArrayList<String>();
                            String imgOrder = obj1.optString("aids");
                            List<String> imgOrderList = new ArrayList<String>();
                            // The "aids" value gives the display order as comma-separated ids. Any
                            // value containing "null" is ignored, and the map order is used
                            // instead.
                            if(!TextUtils.isEmpty(imgOrder) && !imgOrder.contains("null")){
                                String[] strListOrder = imgOrder.split("\\,");
                                for (int j = 0; j < strListOrder.length; j++) {
                                    imgOrderList.add(strListOrder[j]);
                                }
                            }   
                            if (imgs != null) {
                                String image, origin_iamge;
                                Iterator<String> itKey_ = imgs.keys();
                                // Keys sort as strings, not numbers, so without "aids" the image
                                // ids "10" and "9" come out as 10 before 9.
                                Map<String, String> map = new TreeMap<String, String>(new Comparator<String>() 
                                {
  
                                    public int compare(String obj1, String obj2)
                                    {
                                        return obj1.compareTo(obj2);  
                                    }
  
                                });
                                Map<String, String> origin_map = new TreeMap<String, String>(new Comparator<String>() 
                                {
  
                                    public int compare(String obj1, String obj2)
                                    {
                                        return obj1.compareTo(obj2);  
                                    }
  
                                });
                                while (itKey_.hasNext()) {
                                    String key_ = itKey_.next();
                                    if(key_ != null){
                                        String value_ = imgs.optString(key_);
                                        // An image entry that is not a JSON object throws here and
                                        // fails the whole response with status -2.
                                        JSONObject objj = new JSONObject(value_);
                                        // A single image takes the "600" size and several take the
                                        // "200" size, as the comment above says.
                                        if (imgs.length() == 1) {
                                            image = objj.optString("600");
                                        }else{
                                            image = objj.optString("200");
                                        }
                                        origin_iamge = objj.optString("origin");
                                       //json对象存入临时容器  
                                        map.put(key_, image);
                                        origin_map.put(key_, origin_iamge);  
                                    }
                                }
                                // When "aids" is given, an id with no matching entry in imgs adds
                                // a null to the list, keeping positions aligned with "aids".
                                if(imgOrderList != null && imgOrderList.size()>0){
                                    for (int j = 0; j < imgOrderList.size(); j++) {
                                        live_images.add(map.get(imgOrderList.get(j)));
                                    }
                                }else{
                                    Iterator<String> iter = map.keySet().iterator();
                                    while (iter.hasNext()) 
                                    {
                                        String key = iter.next();
                                        live_images.add(map.get(key));  
                                    }
                                }
                                // The original-image list follows the same order as the display
                                // list, so index i refers to the same picture in both.
                                if(imgOrderList != null && imgOrderList.size()>0){
                                    for (int j = 0; j < imgOrderList.size(); j++) {
                                        live_origin_images.add(origin_map.get(imgOrderList.get(j)));
                                    }
                                }else{
                                    Iterator<String> iter_ = origin_map.keySet().iterator();
                                    while (iter_.hasNext()) 
                                    {
                                        String key = iter_.next();
                                        live_origin_images.add(origin_map.get(key));  
                                    }
                                }
                                // 有序遍历之后得到有序的LIST集合
                                info.setLive_images(live_images);
                                info.setOrigin_images(live_origin_images);
                            }
                        }
                        
                        // 勋章解析
                        JSONObject medal_obj = obj1.optJSONObject("medal");
                        String levellist = "";
                        List<Info> countrylist_info = new ArrayList<Info>();
                        if (medal_obj != null) {
                            levellist = medal_obj.optString("levellist");
                            JSONArray countrylist = medal_obj.optJSONArray("countrylist");
                            if(countrylist != null && countrylist.length() > 0){
                                for (int j = 0; j < countrylist.length(); j++) {
                                    JSONObject countrylist_obj = countrylist.optJSONObject(j);
                                    if(countrylist_obj != null){
                                        String mid = countrylist_obj.optString("mid");
                                        String title = countrylist_obj.optString("title");
                                        String medalUrl = countrylist_obj.optString("medalUrl");
                                        Info info_ = new Info();
                                        info_.setMid(mid);
                                        info_.setTitle(title);
                                        info_.setMedal_url(medalUrl);
                                        countrylist_info.add(info_);
                                    }
                                }
                            }
                        }
                        
						// A non-numeric id throws here, and the catch discards every item,
						// returning status -2 for the whole page.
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
						// The dateline must be a numeric string; it is stored as a relative time
						// text rather than the raw value.
						info.setDateline(ChangTime.FromNowTime(Long
								.parseLong(dateline)));
						info.setUser_name(username);
						info.setAvatarurl(avatar);
						info.setSortorder(sortorder);
						info.setZan(like);
						info.setIsZan(zaned);
						info.setIsFav(collected);
						// The count is the size of this page and is the same for every item in it.
						info.setCount_thread(addNum + "");
						info.setMedal_level_url(levellist);
						info.setCountryListInfo(countrylist_info);
						infoLists.add(info);
						info = null;
					}
					infoLive.setStatus("1");
					infoLive.setListInfo(infoLists);
				} else {
					// An empty or missing list leaves the outer status "1" and sets no list, so
					// callers should treat a null list as no data.
					infoLive.setStatus(status);
				}
			}
		} catch (Exception e) {
			// Any failure in any item replaces the whole result with status -2, with no partial
			// list.
			infoLive.setStatus("-2");
		}
		return infoLive;
	}

}
