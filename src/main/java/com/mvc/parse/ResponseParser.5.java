package com.mvc.parse;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.mvc.util.AnalyticsUtil;
import com.mvc.util.DateUtils;
import com.mvc.util.EmojiCodec;
import com.lorvinix.model.FormModel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.PrefKeys;

public class ResponseParser {
	private Context context = null;
	JSONObject pendingFriendJson = null;
	JSONObject viewedFriendJson = null;

	/**
	 * 解析自由晒数据
	 */
	public Info parseInfo(String json, EmojiCodec codec,
                          String bType, SharedPreferences mSharedPreferences) {
		Info info = null;
		if (!"".equals(json) && json != null) {
			try {
				JSONObject jsonObj = new JSONObject(json);
				String status_ = jsonObj.optString("status");
				info = new Info();

				List<Info> list_recommendMsg = null;
				JSONArray jArrayRecommendMsg = jsonObj.optJSONArray("recommendlist");
				// Recommended friends are parsed only for bType "2", and only when no show time is
				// stored or the stored one is older than a day.
				if ("2".equalsIgnoreCase(bType) && jArrayRecommendMsg != null && jArrayRecommendMsg.length()!= 0) {

					long recommend_time = mSharedPreferences.getLong(PrefKeys.RECOMMEND_TIME, 0l);
					long intimeValue = System.currentTimeMillis() - recommend_time;
					if(recommend_time != 0){
						// 24*60*60*1000 = 86,400,000 ms, which still fits in an int. An expired
						// time is reset to 0 and committed, so the list shows again.
						if(intimeValue > 24 * 60 * 60 * 1000){
							// 大于24小时，刷新
							mSharedPreferences.edit().putLong(PrefKeys.RECOMMEND_TIME, 0l).commit();
							recommend_time = 0l;
						}
					}
					if(recommend_time == 0l){
						//执行数据填充
						list_recommendMsg = parseRecommendFriends(jArrayRecommendMsg);
					}
				}

				// Any status other than "1" returns before the "msg" array is read. The message
				// and any recommendations are still passed along.
				if (!"1".equals(status_)) {
					String msg = jsonObj.optString("msg");
					info.setStatus(status_);
					info.setMsgAdminInfo(msg);
					info.setListInfo(list_recommendMsg);
					return info;
				}
				JSONArray jArray = jsonObj.optJSONArray("msg");
				// -1 means no recommendations. 3 means insert them before the fourth feed item. 1
				// means append them after a feed of 1 to 3 items. 0 means there is no feed, so
				// recommendations only.
				int copycontent = -1;
				if (list_recommendMsg != null && list_recommendMsg.size() != 0) {
					if (jArray != null && jArray.length() > 0) {
						if (jArray.length() > 3) {
							copycontent = 3;//自由晒出现数据+推荐好友一起出现在3的位置
						} else {
							copycontent = 1;//自由晒出现的长度不大于3（1、2、3）+推荐好友一起出现就到最后
						}
					} else {
						copycontent = 0;
					}
				}

				if (jArray != null && jArray.length() > 0) {
					List<Info> listInfo = new ArrayList<Info>();
					String time = context.getString(R.string.partner_time);
					String place = context.getString(R.string.partner_place);
					AnalyticsUtil mAnalyticsUtil = new AnalyticsUtil(context);
					// A banner placeholder is always the first entry of a non-empty feed list.
					Info infoBanner = new Info();
					infoBanner.setWithBanner(false);
					infoBanner.setType_("disbanner");
					listInfo.add(infoBanner);
					// These are declared outside the loop. Any field an item's type does not
					// reassign keeps the previous item's value, and the isFillIn block then copies
					// that value onto this item.
					String uid = "";
					String idString = "";
					String type_ = "";
					String subject = "";
					String content = "";
					String dateline = "";
					String date = "";
					int count = 0;
					String user_name = "";
					String concern = "";
					String follow = "";
					String avatarurl = "";
					Info info_ = null;
					String status_lucy = "";
					String name_lucy = "";
					String qid_ = "";
					String classify = "";
					String coord_scenicid = "";
					String startTime = "";
					String backTime = "";
					String partner_cutcontent = "";
					String zanuserid = "";
					String zanusername = "";
					String live_location = "";
					String lat = "";
					String lng = "";
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject jObj = jArray.getJSONObject(i);
						uid = jObj.optString("uid");
						idString = jObj.optString("id");
						type_ = jObj.optString("type");
						subject = codec.decodeEmojiTags(jObj.optString("subject"));// 标题
						content = codec.decodeEmojiTags(jObj.optString("content"));// 内容
						dateline = jObj.optString("dateline");
						date = jObj.optString("date");
						count = jObj.optInt("count");
						user_name = jObj.optString("username");
						avatarurl = jObj.optString("avatar");
						concern = jObj.optString("count_att");
						follow = jObj.optString("count_follow");
						info_ = new Info();
						boolean isFillIn = false;
						int imgCount = 0;
						JSONObject jDescO = jObj.optJSONObject("descrip");
						if (jDescO != null) {
							JSONObject jimg = jDescO.optJSONObject("img");
							if (jimg != null && jimg.length() != 0) {
								String img200 = jimg.optString("200");
								String img600 = jimg.optString("600");
								String origin = jimg.optString("origin");
								img200 = orPlaceholder(img200);
								img600 = orPlaceholder(img600);
								origin = orPlaceholder(origin);
								info_.setImg200(img200);
								info_.setImg600(img600);
								info_.setImgOrigin(origin);
							}
							if ("newfollow".equals(type_)) {
								JSONArray jasonFri = jDescO.optJSONArray("list");
								if (jasonFri != null && jasonFri.length() > 0) {
									List<Info> listFri = new ArrayList<Info>();
									// More than 5 followers puts a summary entry "等 N 人" with uid
									// "newfollow" ahead of the names.
									if (count > 5) {
										Info infoFri = new Info();
										infoFri.setUid("newfollow");
										infoFri.setUser_name("等 " + count +" 人");
										listFri.add(infoFri);
									}
									for (int j = 0; j < jasonFri.length(); j++) {
										JSONObject jObjFri = jasonFri.optJSONObject(j);
										// Each key in a list object is a uid, and its value is the
										// user name. One object can therefore hold several
										// friends.
										Iterator iterator = jObjFri.keys();
										while (iterator.hasNext()) {
											status_lucy = (String) iterator.next();
											name_lucy = jObjFri.optString(status_lucy);
											Info infoFri = new Info();
											infoFri.setUid(status_lucy);
											infoFri.setUser_name(name_lucy);
											listFri.add(infoFri);
										}
									}
									if (listFri.size() != 0) {
										info_.setListLucky(listFri);
									}
								}
								subject = "";
							} else if ("newquestion".equals(type_)) {
							} else if ("newanswer".equals(type_)) {
								qid_ = jDescO.optString("qid");
							} else if ("newlive".equals(type_)
									|| "zanlive".equals(type_)) {
								JSONObject jtag = jObj
										.optJSONObject("newtagapp");
								if (jtag != null) {
									List<Info> nestTag = fillInfoList(
											jtag.keys(), jtag, null,
											status_lucy, name_lucy,
											new ArrayList<Info>(),
											"newtagapp", "", 0);
									if(nestTag!=null && nestTag.size()!=0)
										info_.setListTag(nestTag);
								}
								// 热点区域标签
								JSONObject jhotR = jDescO
										.optJSONObject("addressid");
								String fid = jDescO.optString("fid");
								if (jhotR != null) {
									List<Info> nestHR = fillInfoList(
											jhotR.keys(), jhotR, null,
											status_lucy, name_lucy,
											new ArrayList<Info>(),
											"addressid", fid, 0);
									if(nestHR!=null && nestHR.size()!=0)
										info_.setLive_hotRegion(nestHR);
								}
								// 图片列表，aids 给出时按其顺序排列
								JSONArray jImgArray = jDescO.optJSONArray("img");
								if (jImgArray != null && jImgArray.length() != 0) {
									String aids = jDescO.optString("aids");
									// Each aid is mapped to its position in the aids string, and
									// the TreeMap keeps the aids in ascending order. A duplicate
									// aid overwrites the earlier one, so the map ends up smaller
									// than the image list.
									Map<Integer, Integer> aidsMap = new TreeMap<Integer, Integer>();
									// An aids string containing "null" is ignored entirely.
									if (!TextUtils.isEmpty(aids) && !aids.contains("null")) {
										String[] aidArray = aids.split("\\,");
										for (int k = 0; k < aidArray.length; k++) {
											aidsMap.put(Integer.valueOf(aidArray[k]), k);
										}
									}
									List<Info> listImg = new ArrayList<Info>();
									List<String> listImgUrl = new ArrayList<String>();
									List<Info> sortedImg = new ArrayList<Info>();
									List<String> sortedImgUrl = new ArrayList<String>();
									for (int k = 0; k < jImgArray.length(); k++) {
										JSONObject jImgItem = jImgArray.optJSONObject(k);
										if (jImgItem != null) {
											String img200 = jImgItem.optString("200");
											String img600 = jImgItem.optString("600");
											String origin = jImgItem.optString("origin");
											listImgUrl.add(origin);
											Info infoImg = new Info();
											infoImg.setImg200(img200);
											infoImg.setImg600(img600);
											infoImg.setImgOrigin(origin);
											listImg.add(infoImg);
										}
									}
									// Without usable aids, or when the aid count differs from the
									// number of image objects, the images keep their array order.
									if (aidsMap.size() <= 0 || aidsMap.size() != listImg.size()) {
										if (listImg.size() != 0) {
											info_.setListImg(listImg);
										}
										if (listImgUrl.size() != 0) {
											info_.setLive_images(listImgUrl);
										}
									} else {
										// Image n goes to slot order.get(n). For example, with
										// order [1,2,0] the output is img[2], img[0], img[1]. If
										// no n matches some m, that slot is skipped.
										List<Integer> order = values(aidsMap);
										for (int m = 0; m < order.size(); m++) {
											for (int n = 0; n < order.size(); n++) {
												if (m == order.get(n).intValue()) {
													sortedImg.add(listImg.get(n));
													sortedImgUrl.add(listImgUrl.get(n));
												}
											}
										}
										info_.setListImg(sortedImg);
										info_.setLive_images(sortedImgUrl);
									}
								}
								live_location = jDescO.optString("address");
								lng = jDescO.optString("lng");
								lat = jDescO.optString("lat");
								zanuserid = jDescO.optString("opuid");
								zanusername = jDescO.optString("opusername");
								imgCount = jDescO.optInt("total");
							} else if ("newthread".equals(type_)
									|| "newarticle".equals(type_)) {
							} else if ("newtip".equals(type_)) {
								classify = jDescO.optString("classfy");
								coord_scenicid = jDescO
										.optString("scenicid");
							} else if ("newyueban".equals(type_)) {
								String destination = jDescO.optString("destination");
								if(!"".equals(destination) && destination!=null){
									try{
										destination = destination.replaceAll("\\|", "   ");
									}catch(Exception e){}
								}
								startTime = jDescO.optString("starttime");
								backTime= jDescO.optString("backtime");
								// The result is the time label, then start~back, a newline, then
								// the place label and destination. Any "|" in the destination
								// becomes three spaces, so "A|B" becomes "A   B".
								partner_cutcontent = time+startTime+"~"+backTime+"\n"+place+destination;
							} else if ("favequestion".equals(type_)) {
							} else if ("zananswer".equals(type_)) {
								qid_ = jDescO.optString("qid");
								zanuserid = jDescO.optString("opuid");
								zanusername = jDescO.optString("opusername");
							} else if ("zanthread".equals(type_)) {
								zanuserid = jDescO.optString("opuid");
								zanusername = jDescO.optString("opusername");
							} else if ("zanarticle".equals(type_)) {
								zanuserid = jDescO.optString("opuid");
								zanusername = jDescO.optString("opusername");
							} else if ("zantip".equals(type_)) {
								classify = jDescO.optString("classfy");
								coord_scenicid = jDescO.optString("scenicid");
								zanuserid = jDescO.optString("opuid");
								zanusername = jDescO.optString("opusername");
							}
							dispatch(jDescO,info_,idString);
							isFillIn = true;
						}

						isKnownType(type_);
						String tag = getTypeTitle(type_);
						// A missing date falls back to the current time in milliseconds, so it
						// formats as the newest possible age.
						if ("".equals(date) || date == null) {
							date = System.currentTimeMillis() + "";
						}
						date = DateUtils.formatTimeAgo(Long.valueOf(date));

						// The per-type fields are applied only when the item had a "descrip"
						// object.
						if(isFillIn){
							//自由晒的数据放在这里
							info_.setQid_(qid_);
							info_.setClassify(classify);
							info_.setCoord_scenicid(coord_scenicid);
							info_.setStartTime(startTime);
							info_.setBackTime(backTime);
							info_.setPartner_cutcontent(partner_cutcontent);
							info_.setZanUid(zanuserid);
							info_.setZanUser(zanusername);
							info_.setLive_location(live_location);
							info_.setLat(lat);
							info_.setLng(lng);
							info_.setImgCount(imgCount);
						}
						
						avatarurl = orPlaceholder(avatarurl);
						if (!"".equals(subject) && subject != null) {
							subject = mAnalyticsUtil.decodeHtmlEntities(subject);
						}
						if (!"".equals(content) && content != null) {
							content = mAnalyticsUtil.decodeHtmlEntities(content);
						}
						info_.setUid(uid);
						info_.setIdString(idString);
						info_.setType_(type_);
						info_.setTypeBehavior(tag);
						info_.setSubject(subject);
						info_.setContent(content);
						info_.setDateline(dateline);
						info_.setDateOld(date);
						info_.setCode(count);
						info_.setUser_name(user_name);
						info_.setAvatarurl(avatarurl);
						info_.setCount_concern(concern);
						info_.setCount_follow(follow);

						if("showdeal_scoop".equalsIgnoreCase(type_) || "showdeal".equalsIgnoreCase(type_)){
							// 晒单数据的处理
							FormModel model = new FormModel();
							fillShaiDanModel(info_,jObj,model,codec);
							// Show-deal items are filled into the form model first, and only then
							// is their type overwritten.
							info_.setType_("vhsdadynamic");
						}
						// listInfo already holds the banner and items 0 to 2 here. With 5 items
						// the order is banner, 0, 1, 2, recommendations, 3, 4.
						if(copycontent == 3 && i == 3){
							//自由晒数据多于3条，推荐好友插入到第4位
							for(int m = 0;m < list_recommendMsg.size();m++){
								listInfo.add(list_recommendMsg.get(m));
							}
						}
						listInfo.add(info_);
					}
					//添加假ui显示推荐好友
					if(copycontent == 1){//自由晒出现的长度不大于3（1、2、3）+推荐好友一起出现就到最后
						for(int m = 0;m < list_recommendMsg.size();m++){
							listInfo.add(list_recommendMsg.get(m));
						}
					}
					info.setListInfo(listInfo);
				} else {
					// Only copycontent 0 means recommendations exist. With neither feed nor
					// recommendations, the method returns null rather than an Info.
					if (copycontent == 0) { //只有推荐数据有数据
						info.setListInfo(list_recommendMsg);
					} else {
						return null;
					}
				}
				info.setStatus(status_);
			} catch (JSONException e) {
				e.printStackTrace();
				// 解析错误
				info = new Info();
				info.setStatus("-2");
				info.setMsgAdminInfo("parse error");
			}
		}
		return info;

	}
}
