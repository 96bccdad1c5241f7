package com.seldavio.cn.parse;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import com.seldavio.cn.api.BaseApiAndParse;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.util.ChangTime;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.HomepageUtil;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FanParse extends BaseApiAndParse {
	String key;
	List<Map<String, String>> list = new ArrayList<Map<String,String>>();
	Map<String, String> map = null;
	String status = "";
	Context context;
	SharedPreferences sp;
	
	public Info parseHomeAllData(String result, DetailUtil mDetailUtil, FanEmojiUtil mFanEmojiUtil){
		Info infoNew = new Info();
		try {
			// A null or non-JSON result throws here and ends in the JSONException branch.
			JSONObject obj_ = new JSONObject(result);
			int status = obj_.optInt("status");
			// Any status other than 1 keeps the server's msg as plain text, and no sections are
			// parsed.
			if (status != 1) {
				String msg_ = obj_.optString("msg");
				infoNew.setStatus(status+"");
				infoNew.setMsgAdminInfo(msg_);
			}
			else {
				JSONObject msg_ = obj_.getJSONObject("msg");
				
				
				JSONObject CinfoObj = msg_.optJSONObject("Cinfo");
				List<Info> cInfoList = new ArrayList<Info>();
				// An absent Cinfo is stored as a null list, not an empty one, so readers must
				// null-check it.
				if (CinfoObj == null) {
					infoNew.setcInfoList(null);
				}
				else {
					try {
						String belongid	 = CinfoObj.optString("belongid");
						String bold = CinfoObj.optString("bold");
						String hot = CinfoObj.optString("hot");
						String id = CinfoObj.optString("id");
						// This writes a global as a side effect as soon as Cinfo is read. It
						// happens even if a later step in this block fails and cInfoList is never
						// stored.
						Config.choosedHomeID = id;
						String is_ci = CinfoObj.optString("is_ci");
						String lat = CinfoObj.optString("lat");
						String lng = CinfoObj.optString("long");
						String mapZoom = CinfoObj.optString("mapZoom");
						String maptype = CinfoObj.optString("maptype");
						String name = CinfoObj.optString("name");
						String nickname = CinfoObj.optString("nickname");
						String quene = CinfoObj.optString("quene");
						String short_en = CinfoObj.optString("short_en");
						String showname = CinfoObj.optString("showname");
						String timezone = CinfoObj.optString("timezone");
						String title = CinfoObj.optString("title");
						String title_en = CinfoObj.optString("title_en");
						String title_local = CinfoObj.optString("title_local");
						String type = CinfoObj.optString("type");
						String weathercode = CinfoObj.optString("weathercode");
						String tagid = CinfoObj.optString("tagid");
						String guideId = "";
					
						try {
							// A missing "forum" object makes optJSONObject return null. The
							// resulting exception is caught here, so guideId stays "" and the rest
							// of Cinfo still parses.
							JSONObject forum_ = CinfoObj.optJSONObject("forum");
							guideId = forum_.optString("guideid");
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					
						List<String> CinfoImgs = new ArrayList<String>();
						JSONArray cInfoImgsArray  = CinfoObj.optJSONArray("img");		
						if (cInfoImgsArray != null && cInfoImgsArray.length() >= 0) {
							for (int i = 0; i < cInfoImgsArray.length(); i++) {
								CinfoImgs.add(cInfoImgsArray.get(i).toString());
							}
						}
						info = new Info();
						info.setTagId(tagid);
						info.setBelongid(belongid);
						info.setBold(bold);
						info.setHot(hot);
						info.setRegionId(id);
						info.setIs_ci(is_ci);
						info.setLat(lat);
						info.setLng(lng);
						info.setMapZoom(mapZoom);
						info.setMaptype(maptype);
						info.setName(name);
						info.setNickname(nickname);
						info.setQuene(quene);
						info.setShort_en(short_en);
						// An empty showname falls back to the title. optString never returns null,
						// so only the empty case matters.
						if ("".equals(showname) || showname == null) {
							showname = title;
						}
						info.setShowname(showname);
						info.setTimezone(timezone);
						info.setTitle(title);
						info.setTitle_en(title_en);
						info.setTitle_local(title_local);
						info.setType(type);
						info.setWeathercode(weathercode);
						info.setCinfoImgs(CinfoImgs);
						info.setGuideid(guideId);
						cInfoList.add(info);
						info = null;
						infoNew.setcInfoList(cInfoList);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
				
				
				
				JSONObject liveListObj = msg_.optJSONObject("Llist");
				if (liveListObj == null) {
					infoNew.setCodeLive(0);
				}else {
					List<String> live_images  = new ArrayList<String>();
					List<String> live_origin_images  = new ArrayList<String>();
					List<Info> livelist = new ArrayList<Info>();
					try {
						JSONArray liveListArray_ = liveListObj.optJSONArray("list");
						if (liveListArray_ != null && liveListArray_.length() != 0) {
							infoNew.setCodeLive(1);
							int addNum = liveListArray_.length();
							for (int i = 0; i < liveListArray_.length(); i++) {
								JSONObject obj1 = liveListArray_.optJSONObject(i);
								// id_, fid_, content, info and the other fields written in this
								// loop live on the instance, not locally. One FanParse must not
								// parse two responses at the same time, and each field holds the
								// last item's value afterwards.
								id_ = obj1.optString("id");
								fid_ = obj1.optString("fid");
								uid = obj1.optString("uid");
								content = obj1.optString("content");
								if (!"".equals(content) && null != content) {
									// Both link markups, |a=..|text|/a| and
									// [texturl=..]text[/texturl], become a plain link placeholder
									// before the text is formatted. The link text is lost.
									content = content.replaceAll("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|", " [网页链接] ");
									content = content.replaceAll("\\[texturl\\=(.+?)\\](.+?)\\[\\/texturl\\]", " [网页链接] ");
								}
								// Formatting and emoji conversion run even when content is empty.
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
								// Only cutcontent is formatted here. It becomes the short content,
								// while the full content goes into detail_content.
								cutcontent = mDetailUtil.getBoldSpaceEnterText1(cutcontent);
								
								

								avatar = obj1.optString("avatar");
								username = obj1.optString("username");
								
								zaned = obj1.optString("zaned");
								collected = obj1.optString("collected");
								info = new Info();
								JSONObject obj_tag = obj1.optJSONObject("tag");
								
								Iterator<String> itKey_tag;
								List<Info> list_HT = new ArrayList<Info>();
								if (obj_tag != null) {
									// Tags come from the object's keys: the key is the tag id and
									// the value is its name. Their order follows the JSONObject's
									// key iteration.
									itKey_tag = obj_tag.keys();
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
								
								JSONObject obj_hr = obj1.optJSONObject("addressid");
								List<Info> list_HR = new ArrayList<Info>();
								if (obj_hr != null) {
									itKey_tag = obj_hr.keys();
									while (itKey_tag != null && itKey_tag.hasNext()) {
										String key = itKey_tag.next();
										Info infoTag = new Info();
										// This map is the reverse of the tag map: the key is the
										// region name and the value is its id.
										infoTag.setLive_hr_name(key);
										infoTag.setLive_hr_id(obj_hr.optString(key));
										list_HR.add(infoTag);
									}
								}
								info.setLive_hotRegion(list_HR);
								

								if ("1".equals(attach)) {
									imgs = obj1.optJSONObject("imgs");
									// The image lists are rebuilt for each post that has
									// attachments. Posts whose "attach" is not "1" never get
									// setLive_images or setOrigin_images called.
									live_images = new ArrayList<String>();
									live_origin_images = new ArrayList<String>();
									String imgOrder = obj1.optString("aids");
									List<String> imgOrderList = new ArrayList<String>();
									// An "aids" value that contains the text "null" anywhere is
									// ignored as a whole, and ordering falls back to the key
									// order.
									if (!TextUtils.isEmpty(imgOrder) && !imgOrder.contains("null")) {
										String[] strListOrder = imgOrder.split("\\,");
										for (int j = 0; j < strListOrder.length; j++) {
											imgOrderList.add(strListOrder[j]);
										}
									}
									if (imgs != null) {
											Iterator<String> itKey_;
											itKey_ = imgs.keys();
											// This comparator is the natural String order. It is
											// given explicitly, but it behaves the same as a plain
											// TreeMap.
											Map<String,String> map = new TreeMap<String,String> (new Comparator<String>() {
												@Override
												public int compare(String obj1, String obj2) {
													return obj1.compareTo(obj2);
												}
											});
											
											Map<String,String> origin_map = new TreeMap<String,String> (new Comparator<String>() {
												@Override
												public int compare(String obj1, String obj2) {
													return obj1.compareTo(obj2);
												}
											});
											while(itKey_.hasNext()){
												String key_ = itKey_.next();
												if (key_ != null) {
													String value_ = imgs.optString(key_);
													// Each image value must itself be a JSON object
													// string. If it is not, this throws and ends the
													// whole live list through the empty catch.
													JSONObject objj = new JSONObject(value_);
													String image = "";
													// A post with exactly one image gets the larger
													// "600" size. With several images each one uses the
													// "200" size, so the choice depends on the count,
													// not on the image.
													if (imgs.length() == 1) {
														image = objj.optString("600");
													}
													else {
														image = objj.optString("200");
													}
													String origin_iamge = objj.optString("origin");
													map.put(key_,image);
													origin_map.put(key_, origin_iamge);
												}
											}	
											// The comma-separated "aids" string sets the display
											// order. An id listed there but missing from "imgs"
											// adds a null entry. Images present in "imgs" but not
											// listed in "aids" are left out.
											if (imgOrderList != null && imgOrderList.size() > 0) {
												for (int j = 0; j < imgOrderList.size(); j++) {
													live_images.add(map.get(imgOrderList.get(j)));
												}
											}else {
												Iterator<String> iter = map.keySet().iterator();
												while (iter.hasNext()) {
													String key = iter.next();
													live_images.add(map.get(key));
												}
											}
											
											if (imgOrderList != null && imgOrderList.size() > 0) {
												for (int j = 0; j < imgOrderList.size(); j++) {
													live_origin_images.add(origin_map.get(imgOrderList.get(j)));
												}
											}else {
												Iterator<String> iter_ = origin_map.keySet().iterator();
												while (iter_.hasNext()) {
													String key = iter_.next();
													live_origin_images.add(origin_map.get(key));
												}
											}
											
											
											info.setLive_images(live_images);
											info.setOrigin_images(live_origin_images);
									}
								}
								JSONObject medal_obj = obj1.optJSONObject("medal");
								String levellist = "";
								List<Info> countrylist_info = new ArrayList<Info>();
								if (medal_obj != null) {
									 levellist = medal_obj.optString("levellist");
									JSONArray countrylist = medal_obj.optJSONArray("countrylist");
									
									if (countrylist != null && countrylist.length() > 0) {
										JSONObject countrylist_obj;
										
										for (int j = 0; j < countrylist.length(); j++) {
											countrylist_obj = countrylist.optJSONObject(j);
											if (countrylist_obj != null) {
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
								
								
								
								// A non-numeric or missing "id" makes parseInt throw here. The
								// catch below is empty, so the whole live list is dropped while
								// codeLive already reads 1.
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
								// Long.parseLong throws on an empty or non-numeric "dateline",
								// with the same result as the id parse: no live list is stored at
								// all.
								info.setDateline(ChangTime.FromNowTime(Long.parseLong(dateline)));
								info.setUser_name(username);
								info.setAvatarurl(avatar);
								info.setSortorder(sortorder);
								info.setZan(like);
								info.setIsZan(zaned);
								info.setIsFav(collected);
								// Every live item gets the same count: the length of the whole
								// live array, not anything about that item.
								info.setCount_thread(addNum + "");
								info.setMedal_level_url(levellist);
								info.setCountryListInfo(countrylist_info);
								livelist.add(info);
								info = null;
							}
							infoNew.setListInfo(livelist);
						}
						else {
							infoNew.setCodeLive(0);
						}
					} catch (Exception e) {
					}
					
				}
				
				
				
				JSONArray questionArray_ = msg_.optJSONArray("Qlist");
				if (questionArray_ == null){
					infoNew.setCodeQuestion(0);
				}else if(questionArray_ != null && questionArray_.length() == 0) {
					infoNew.setCodeQuestion(0);
				}else {
					try {
						infoNew.setCodeQuestion(1);
						List<Info> listQuestion = new ArrayList<Info>();
						for (int i = 0; i < questionArray_.length(); i++) { 
							// getJSONObject throws on a non-object entry, which drops the whole
							// question list after codeQuestion was set to 1.
							JSONObject obj2 = questionArray_.getJSONObject(i);
							String aid_ = obj2.optString("aid");
							String qid_ = obj2.optString("qid");
							String uid_ = obj2.optString("uid");
							String dateline_ = obj2.optString("dateline");
							String subject_ = obj2.optString("subject");
							if (!"".equals(subject_) && null != subject_) {
								// context must be set on this instance before parsing, because
								// HomepageUtil is built from it here and for Tlist.
								subject_ = new HomepageUtil(context).getHtmlChange(subject_);
							}
							subject_ = mFanEmojiUtil.changeEmojiToHex(subject_);
							String content_ = obj2.optString("content");
							content_ = mFanEmojiUtil.changeEmojiToHex(content_);
							String comment_count_ = obj2.optString("comment_count");
							String support_ = obj2.optString("support");
							String type_ = obj2.optString("type");
							String tagid_ = obj2.optString("tagid");
							String tagname_ = obj2.optString("tagname");
							String zan_top3_ = obj2.optString("zan_top3");
							String zanUser_ = obj2.optString("zanuser");
							String zanUid_ = obj2.optString("zanuid");
							String username_ = obj2.optString("username");
							String webContent_ = obj2.optString("webcontent");
							webContent_ = mFanEmojiUtil.changeEmojiToHex(webContent_);
							
							Info infoQuestion = new Info();
							infoQuestion.setAid_(aid_);
							infoQuestion.setQid_(qid_);
							infoQuestion.setUidQlist(uid_);
							infoQuestion.setDateline(dateline_);
							infoQuestion.setSubject(subject_);
							infoQuestion.setContent(content_);
							infoQuestion.setComment_count(comment_count_);
							infoQuestion.setSupport_(support_);
							infoQuestion.setType_(type_);
							infoQuestion.setTagId(tagid_);
							infoQuestion.setTagName(tagname_);
							infoQuestion.setZan_top3(zan_top3_);
							infoQuestion.setZanUser(zanUser_);
							infoQuestion.setZanUid(zanUid_);
							infoQuestion.setUser_name(username_);
							infoQuestion.setWebContent(webContent_);
							
							listQuestion.add(infoQuestion);
						}
						infoNew.setListQuestion(listQuestion);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				
				
				JSONArray questionTagArray_ = msg_.optJSONArray("Qtag");
				if (questionTagArray_ == null) {
					infoNew.setCodeQtag(0);
				}else if (questionTagArray_.length() == 0) {
					infoNew.setCodeQtag(0);
				}else {
					try {
						infoNew.setCodeQtag(1);
						List<Info> listQuestion = new ArrayList<Info>();
						for (int i = 0; i < questionTagArray_.length(); i++) { 
							JSONObject questionTagObj = questionTagArray_.getJSONObject(i);
							String tagid_ = questionTagObj.optString("tagid");
							String tagname_ = questionTagObj.optString("tagname");
							String tag_img = questionTagObj.optString("tag_img");
							String questionsNum = questionTagObj.optString("questions");
							
							Info infoQuestion = new Info();
							infoQuestion.setTagId(tagid_);
							infoQuestion.setTagName(tagname_);  
							infoQuestion.setQaatag_img(tag_img);
							infoQuestion.setQaatag_num(questionsNum);
							
							listQuestion.add(infoQuestion);
						}
						infoNew.setListQtag(listQuestion);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				JSONArray navbarArray_ = msg_.optJSONArray("navbars");
				if (navbarArray_ == null) infoNew.setCodeNavbar(0);
				else if(navbarArray_.length() == 0) infoNew.setCodeNavbar(0);
				else {
					try {
						infoNew.setCodeNavbar(1);
						List<Info> navbarList = new ArrayList<Info>();
						// -110 marks that navbars exist but none is the live tab. When "navbars"
						// is absent or empty, index_ is never set here.
						infoNew.setIndex_(-110);
						for (int i = 0; i < navbarArray_.length(); i++) { 
							JSONObject navbarObj = navbarArray_.getJSONObject(i);
							int id_ = navbarObj.optInt("id");
							String url_ = navbarObj.optString("url");
							String info_id = navbarObj.optString("info_id");
							String img5s_ = navbarObj.optString("img5s");
							String img6_ = navbarObj.optString("img6");
							String img6s_ = navbarObj.optString("img6s");
							String type_ = navbarObj.optString("type");
							String boundId_ = navbarObj.optString("id");
							String key_ = navbarObj.optString("key");
							String fixed_ = navbarObj.optString("fixed");
							String title_ = navbarObj.optString("title");
							Info navbarInfo = new Info();
							navbarInfo.setTitle(title_);
							navbarInfo.setNavbar_key(key_);
							navbarInfo.setFirst(fixed_);
							navbarInfo.setId(id_);
							navbarInfo.setUrl(url_);
							navbarInfo.setIdString(info_id);
							navbarInfo.setImg_path_5s(img5s_);
							navbarInfo.setImg_path_6(img6_);
							navbarInfo.setImg_path_6p(img6s_);
							navbarInfo.setType_(type_);
							navbarInfo.setBoundId(boundId_);
							// The live tab is recognised either by key "live" or by one of two
							// fixed display titles, so renaming the tab on the server changes this
							// result.
							if ("live".equalsIgnoreCase(key_) || "直播".equalsIgnoreCase(title_) || "此刻".equalsIgnoreCase(title_)) {
								// The index is 1-based, for example the third navbar gives 3. If
								// several entries match, the last one wins.
								infoNew.setIndex_(i+1);
							}
							navbarList.add(navbarInfo);
						}
						infoNew.setListNavbar(navbarList);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				

				JSONArray topActiveArray_ = msg_.optJSONArray("topActive");
				if (topActiveArray_ == null) infoNew.setCodeTopActivie(0);
				else if(topActiveArray_.length() == 0) infoNew.setCodeTopActivie(0);
				else {
					try {
						infoNew.setCodeTopActivie(1);
						List<Info> topActiveList = new ArrayList<Info>();
						for (int i = 0; i < topActiveArray_.length(); i++) { 
							JSONObject topActiveObj = topActiveArray_.getJSONObject(i);
							String active_url1 = topActiveObj.optString("active_url");
							String module1 = topActiveObj.optString("module");
							String method1 = topActiveObj.optString("method");
							String info_id1 = topActiveObj.optString("info_id");
							String action1 = topActiveObj.optString("action");
							String img_path_5s= topActiveObj.optString("img_path_5s");
							String img_path_6 = topActiveObj.optString("img_path_6");
							String img_path_6p = topActiveObj.optString("img_path_6p");
							String date1 = topActiveObj.optString("date");
							String img_path1 = topActiveObj.optString("img_path");
							
							Info topActiveInfo = new Info();
							topActiveInfo.setAvatarurl(active_url1);
							topActiveInfo.setModule_(module1);
							topActiveInfo.setMethod_(method1);
							topActiveInfo.setIdString(info_id1);
							topActiveInfo.setAction_(action1);
							topActiveInfo.setImg_path_5s(img_path_5s);
							topActiveInfo.setImg_path_6(img_path_6);
							topActiveInfo.setImg_path_6p(img_path_6p);
							topActiveInfo.setDateline(date1);
							topActiveInfo.setImg_path(img_path1);
							topActiveList.add(topActiveInfo);
						}
						infoNew.setListTopActive(topActiveList);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				
				JSONArray bannerArray_ = msg_.optJSONArray("banner");
				// A saved preference can hide the banner even when the server sent one. sp must be
				// set before this call, because checkNeedDismiss reads it.
				if (bannerArray_ == null || HomepageUtil.checkNeedDismiss(sp)) infoNew.setCodeBanner(0);
				else if(bannerArray_ != null && bannerArray_.length() == 0) infoNew.setCodeBanner(0);
				else {
					try {
						infoNew.setCodeBanner(1);
						List<Info> bannerList = new ArrayList<Info>();
						for (int i = 0; i < bannerArray_.length(); i++) { 
							JSONObject bannerObj = bannerArray_.getJSONObject(i);
							String active_url1 = bannerObj.optString("url");
							String module1 = bannerObj.optString("module");
							String info_id1 = bannerObj.optString("info_id");
							String img5s = bannerObj.optString("img5s");
							String img6 = bannerObj.optString("img6");
							String img6s = bannerObj.optString("img6s");
							
							Info bannerInfo = new Info();
							bannerInfo.setAvatarurl(active_url1);
							bannerInfo.setModule_(module1);
							bannerInfo.setIdString(info_id1);
							bannerInfo.setImg_path_5s(img5s);
							bannerInfo.setImg_path_6(img6);
							bannerInfo.setImg_path_6p(img6s);
							bannerList.add(bannerInfo);
						}
						infoNew.setListBanner(bannerList);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
					
				JSONArray rListArray_ = msg_.optJSONArray("Rlist");
				if (rListArray_ == null)	infoNew.setCodeRlist(0);
				else if(rListArray_ != null) {
					if(rListArray_.length() == 0)  infoNew.setCodeRlist(0);
					else {
						try {
							infoNew.setCodeRlist(1);
							List<Info> rListList = new ArrayList<Info>();
							for (int i = 0; i < rListArray_.length(); i++) { 
								JSONObject rListObj = rListArray_.getJSONObject(i);
								JSONArray rListImgs = rListObj.optJSONArray("img");
								List<String> rList_Imgs = new ArrayList<String>();
								// An Rlist entry with no "img" array throws here. The catch then
								// drops the entire Rlist, even though codeRlist was already set to
								// 1.
								for (int j = 0; j < rListImgs.length(); j++) {
									rList_Imgs.add(rListImgs.get(j).toString());
								}
								String long_a = rListObj.optString("long");
								String latb = rListObj.optString("lat");
								
									String id = rListObj.optString("id");
									String belongid = rListObj.optString("belongid");
									String name = rListObj.optString("name");
									String title = rListObj.optString("title");
									String hot = rListObj.optString("hot");
									String bold = rListObj.optString("bold");
									String quene = rListObj.optString("queue");
									String theorder = rListObj.optString("theorder");
									String title_en = rListObj.optString("title_en");
									String title_local = rListObj.optString("title_local");
									String long_ = rListObj.optString("long");
									String lat = rListObj.optString("lat");
									String mapZoom = rListObj.optString("mapZoom");
									String nickname = rListObj.optString("nickname");
									String maptype = rListObj.optString("maptype");
									String is_ci = rListObj.optString("is_ci");
									String showname_ = rListObj.optString("showname");
									String img = rListObj.optString("img");
									Info rListInfo = new Info();
									// Rlist also treats "0" as no showname, which the Cinfo
									// fallback above does not.
									if (showname_ == null || "".equals(showname_) || "0".equals(showname_)) {
										showname_ = title;
									}
									rListInfo.setShowname(showname_);
									rListInfo.setTitle(title);
									rListInfo.setTitle_en(title_en);
									rListInfo.setTitle_local(title_local);
									rListInfo.setNickName(nickname);
									rListInfo.setQuanPinName(name);
									rListInfo.setIdString(id);
									rListInfo.setrListImgs(rList_Imgs);
									rListInfo.setLat(lat);
									rListInfo.setLng(long_);
									rListList.add(rListInfo);
								
								
							}
							infoNew.setListRlist(rListList);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				
					
					
				
				JSONArray tListArray_ = msg_.optJSONArray("Tlist");
				if (tListArray_ == null)	infoNew.setCodeThread(0);
				else if(tListArray_ != null && tListArray_.length() == 0)  infoNew.setCodeThread(0);
				else {
					try {
						infoNew.setCodeThread(1);
						String username_ = "";
						String avatar_ = "";
						List<Info> list = new ArrayList<Info>();
						HomepageUtil mHomepageUtil = new HomepageUtil(context);
						for (int i = 0; i < tListArray_.length(); i++) {
							JSONObject jj_ = tListArray_.getJSONObject(i);
							String tid_ = jj_.optString("tid");
							String dxtid_ = jj_.optString("dztid");
							String type_ = jj_.optString("type");
							String imgurl_ = jj_.optString("imgapp");
							String castmoney_ = jj_.optString("castmoney");
							String starttime_ = jj_.optString("starttime");
							String endtime_ = jj_.optString("endtime");
							String castdays_ = jj_.optString("castdays");
							String uid_ = jj_.optString("uid");
							String userip_ = jj_.optString("userip");
							String ctime_ = jj_.optString("ctime");
							String lasttime_ = jj_.optString("lasttime");
							String lastuid_ = jj_.optString("lastuid");
							String subject_ = jj_.optString("subject");
							String status_ = jj_.optString("status");
							String essence_ = jj_.optString("essence");
							String toptime_ = jj_.optString("toptime");
							String view_ = jj_.optString("view");
							String zan_ = jj_.optString("zan");
							String lastviewtime_ = jj_.optString("lastviewtime");
							String lastviewuid_ = jj_.optString("lastviewuid");
							String lastzantime_ = jj_.optString("lastzantime");
							String lastzanuid_ = jj_.optString("lastzanuid");
							
							String attachment_ = jj_.optString("attachment");
							
							String jsonurl_ = jj_.optString("old");
							String count_reply_ = jj_.optString("count_reply");
							String destination_ = jj_.optString("destination");
							String isTop = jj_.optString("isTop");
							
							// username_ and avatar_ are declared outside the loop. A thread with
							// no "user" object keeps the name and avatar of the previous thread,
							// or "" for the first one.
							JSONObject objUser = jj_.optJSONObject("user");
							if (objUser != null) {
								username_ = objUser.optString("username");
								avatar_ = objUser.optString("avatar");
							}
							
							subject_ = mHomepageUtil.getHtmlChange(subject_);
							Info infoD = new Info();
							infoD.setTid(tid_);
							infoD.setOldTid(dxtid_);
							infoD.setImageurl(imgurl_);
							infoD.setImg200(imgurl_);
							infoD.setUid(uid_);
							infoD.setSubject(subject_);
							infoD.setZan(zan_);
							infoD.setReply(count_reply_);
							infoD.setUser_name(username_);
							infoD.setAvatarurl(avatar_);
							infoD.setDigest(essence_);
							infoD.setDisplayorder(isTop);
							list.add(infoD);
						}
						infoNew.setListThread(list);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
				
				
				
				
			// Status "1" is set only after every section has been attempted. Section failures
			// inside their own catches do not change it.
			infoNew.setStatus("1");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			infoNew.setStatus("-2");
		}catch (Exception e) {
			e.printStackTrace();
			infoNew.setCode(-2);
		}
		return infoNew;
	}
	
	
}
