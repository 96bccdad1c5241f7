package com.seldavio.cn.parse;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvabex.app.R;
import com.seldavio.cn.api.BaseApiAndParse;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.HomepageUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FanParse extends BaseApiAndParse {
	List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	Context context;
	String status = "";
	SharedPreferences sp;

	/**
	 * 解析新首页数据
	 */
	public Info parseNewHomepage(String result, FanEmojiUtil mFanEmojiUtil) {
		// Parses the home page response into one Info. A status other than 1 copies the status and
		// msg and returns. Otherwise threads, questions, navbars, posts, topActive and banner fill
		// their own lists, with a per-section code of 0 for empty and 1 for filled.
		Info infoNew = new Info();
		try {
			JSONObject json = new JSONObject(result);
			int mStatus = json.optInt("status");
			if (mStatus != 1) {
				String msg = json.optString("msg");
				infoNew.setStatus(mStatus + "");
				infoNew.setMsgAdminInfo(msg);
			} else {
				JSONObject jsonMsg = json.getJSONObject("msg");
				JSONArray jsonTypeThread = jsonMsg.optJSONArray("threads");
				JSONObject jsonThreadString = jsonMsg
						.optJSONObject("threads");

				// Each section may arrive as a JSON array or as an object (an empty {}); both are
				// probed. If the key is absent in both forms the result is marked "-2", and the
				// sections after it are not parsed.
				if (jsonTypeThread == null && jsonThreadString == null) {
					infoNew.setStatus("-2");
				} else {
					
					// 判断thread为空
					// 返回类型是对象
					if (jsonTypeThread == null && jsonThreadString != null
							&& jsonThreadString.length() == 0) {
						infoNew.setCodeThread(0);
					}

					// 判断thread为空
					// 返回类型是数组
					if (jsonTypeThread != null) {
						if (jsonTypeThread.length() == 0) {
							infoNew.setCodeThread(0);
						} else {
							infoNew.setCodeThread(1);
							List<Info> listThread = new ArrayList<Info>();
							for (int i = 0; i < jsonTypeThread.length(); i++) {
								JSONObject tempJson = jsonTypeThread
										.getJSONObject(i);
								String tid = tempJson.optString("tid");
								String fid = tempJson.optString("fid");
								String typeid = tempJson.optString("typeid");
								String author = tempJson.optString("author");
								String digest = tempJson.optString("digest");
								String digestimg = tempJson
										.optString("digestimg");
								String displayorder = tempJson
										.optString("displayorder");
								String authorid = tempJson
										.optString("authorid");

								String subject = tempJson
										.optString("subject");
								// The HTML conversion is skipped for an empty subject, but the
								// emoji conversion below runs on every subject.
								if (!"".equals(subject) && subject != null) {
									subject = new HomepageUtil(context)
											.getHtmlChange(subject);
								}
								subject = mFanEmojiUtil
										.changeEmojiToHex(subject);

								String dateline = tempJson
										.optString("dateline");
								String lastpost = tempJson
										.optString("lastpost");
								String lastposter = tempJson
										.optString("lastposter");
								String views = tempJson.optString("views");
								String replies = tempJson
										.optString("replies");

								String recommendAdd = tempJson
										.optString("recommend_add");
								String favtimes = tempJson
										.optString("favtimes");
								Info infoThread = new Info();
								infoThread.setTid(tid);
								infoThread.setFid(fid);
								infoThread.setTypeid(typeid);

								infoThread.setAuthor(author);
								infoThread.setDigest(digest);
								infoThread.setDigestimg(digestimg);
								infoThread.setDisplayorder(displayorder);
								infoThread.setAuthorid(authorid);

								infoThread.setSubject(subject);
								infoThread.setDateline(dateline);
								infoThread.setLastpost(lastpost);
								infoThread.setLastposter(lastposter);
								infoThread.setViews(views);

								infoThread.setReplies(replies);
								infoThread.setRecommend_add(recommendAdd);
								infoThread.setFavtimes(favtimes);

								listThread.add(infoThread);
							}
							infoNew.setListThread(listThread);
						}
					}

					JSONArray jsonTypeQuestion = jsonMsg.optJSONArray("questions");
					JSONObject jsonQuestionString = jsonMsg.optJSONObject("questions");

					// Questions are only read when threads were present in some form, because this
					// block sits inside the threads else-branch; the same nesting holds for every
					// later section.
					if (jsonTypeQuestion == null && jsonQuestionString == null) {
						infoNew.setStatus("-2");
					} else {
						// 判断question为空
						// 返回类型是对象
						if (jsonTypeQuestion == null
								&& jsonQuestionString != null
								&& jsonQuestionString.length() == 0) {
							infoNew.setCodeQuestion(0);
						}

						// 判断question为空
						// 返回类型是数组
						if (jsonTypeQuestion != null) {
							if (jsonTypeQuestion.length() == 0) {
								infoNew.setCodeQuestion(0);
							} else {
								infoNew.setCodeQuestion(1);
								List<Info> listQuestion = new ArrayList<Info>();
								for (int i = 0; i < jsonTypeQuestion.length(); i++) {
									JSONObject tempJson = jsonTypeQuestion
											.getJSONObject(i);
									String aid = tempJson.optString("aid");
									String qid = tempJson.optString("qid");
									String uid = tempJson.optString("uid");
									String dateline = tempJson
											.optString("dateline");
									String subject = tempJson
											.optString("subject");
									if (!"".equals(subject) && subject != null) {
										subject = new HomepageUtil(context)
												.getHtmlChange(subject);
									}
									subject = mFanEmojiUtil
											.changeEmojiToHex(subject);

									String content = tempJson
											.optString("content");
									content = mFanEmojiUtil
											.changeEmojiToHex(content);
									String comment_count = tempJson
											.optString("comment_count");
									String support = tempJson
											.optString("support");
									String type = tempJson.optString("type");
									String tagid = tempJson.optString("tagid");
									String tagname = tempJson
											.optString("tagname");
									String zan_top3 = tempJson
											.optString("zan_top3");
									String zanuser = tempJson
											.optString("zanuser");
									String zanuid = tempJson
											.optString("zanuid");
									String username = tempJson
											.optString("username");
									String webcontent = tempJson
											.optString("webcontent");
									webcontent = mFanEmojiUtil
											.changeEmojiToHex(webcontent);

									Info infoQuestion = new Info();
									infoQuestion.setAid_(aid);
									infoQuestion.setQid_(qid);
									infoQuestion.setUidQlist(uid);
									infoQuestion.setDateline(dateline);
									infoQuestion.setSubject(subject);

									infoQuestion.setContent(content);
									infoQuestion.setComment_count(comment_count);
									infoQuestion.setSupport_(support);
									infoQuestion.setType_(type);
									infoQuestion.setTagId(tagid);

									infoQuestion.setTagName(tagname);
									infoQuestion.setZan_top3(zan_top3);
									infoQuestion.setZanUser(zanuser);
									infoQuestion.setZanUid(zanuid);
									infoQuestion.setUser_name(username);
									infoQuestion.setWebContent(webcontent);

									listQuestion.add(infoQuestion);
								}
								infoNew.setListQuestion(listQuestion);
							}
						}

						JSONArray jsonTypeNavbar = jsonMsg.optJSONArray("navbars");
						JSONObject jsonNavbarString = jsonMsg.optJSONObject("navbars");

						// A navbar item takes its image paths from img5s, img6 and img6s, not from
						// the img_path_* keys used by topActive.
						if (jsonTypeNavbar == null && jsonNavbarString == null) {
							infoNew.setStatus("-2");
						} else {
							// 判断navbar为空
							// 返回类型是对象
							if (jsonTypeNavbar == null
									&& jsonNavbarString != null
									&& jsonNavbarString.length() == 0) {
								infoNew.setCodeNavbar(0);
							}

							// 判断navbar为空
							// 返回类型是数组
							if (jsonTypeNavbar != null) {
								if (jsonTypeNavbar.length() == 0) {
									infoNew.setCodeNavbar(0);
								} else {
									infoNew.setCodeNavbar(1);
									List<Info> listNavbar = new ArrayList<Info>();
									for (int i = 0; i < jsonTypeNavbar
											.length(); i++) {
										JSONObject tempJson = jsonTypeNavbar
												.getJSONObject(i);
										int id = tempJson.optInt("id");
										String url = tempJson.optString("url");
										String info_id = tempJson
												.optString("info_id");

										String img_path_5s = tempJson
												.optString("img5s");
										String img_path_6 = tempJson
												.optString("img6");
										String img_path_6p = tempJson
												.optString("img6s");
										String type = tempJson
												.optString("type");
										Info navbarInfo = new Info();
										navbarInfo.setTitle(tempJson
												.optString("title"));
										navbarInfo.setNavbar_key(tempJson
												.optString("key"));
										navbarInfo.setFirst(tempJson
												.optString("fixed"));

										navbarInfo.setId(id);
										navbarInfo.setUrl(url);
										navbarInfo.setIdString(info_id);
										navbarInfo
												.setImg_path_5s(img_path_5s);
										navbarInfo.setImg_path_6(img_path_6);
										navbarInfo.setImg_path_6p(img_path_6p);
										navbarInfo.setType_(type);
										listNavbar.add(navbarInfo);
									}
									infoNew.setListNavbar(listNavbar);
								}
							}


							
							// Posts are only probed as an array. A missing array writes the navbar
							// code, not a posts code.
							JSONArray jsonPostFind = jsonMsg.optJSONArray("posts");
							if (jsonPostFind == null) {
								infoNew.setCodeNavbar(0);
							}
							
							List<Info> listNavbar = new ArrayList<Info>();
							// Each post entry must hold scenicInfo and scenicScore objects and
							// keyid, origin and faceurl strings; these use get rather than opt, so
							// a missing key throws and the whole parse ends in the JSONException
							// branch with status "-2".
							for (int i = 0; i < jsonPostFind.length(); i++) {
								Info infoPlace = new Info();
								JSONObject tempJsonPlace = jsonPostFind.getJSONObject(i);
								JSONObject tempScenicInfo = tempJsonPlace.getJSONObject("scenicInfo");
								JSONObject tempScenicScore = tempJsonPlace.getJSONObject("scenicScore");

								String keyid = tempJsonPlace.getString("keyid");
								String url = tempJsonPlace.getString("origin");
								String faceurl = tempJsonPlace.getString("faceurl");
								
								infoPlace.setCoord_keyid(keyid);
								infoPlace.setCoord_origin(url);
								infoPlace.setCoord_url(faceurl);

								//名字
								String place = tempScenicInfo
										.getString("title_cn");
								// An empty Chinese title falls back to the English one; the same
								// rule applies to the address below.
								if (place == null || "".equals(place)) {
									place = tempScenicInfo
											.getString("title_en");
								}
								infoPlace.setCoord_name(place);
								
								//位置
								place = tempScenicInfo.getString("address_cn");
								if (place == null || "".equals(place)) {
									place = tempScenicInfo
											.getString("address_en");
								}
								infoPlace.setCoord_location((place));
								
								//分数
								place = tempScenicScore.getString("score");
								// An empty score is stored as "0", so the score is never empty for
								// a parsed post.
								if (place == null || "".equals(place)) {
									place = "0";
								}
								infoPlace.setCoord_score((place));
								listNavbar.add(infoPlace);
							}
							infoNew.setListPost(listNavbar);
							
							
							
							
							JSONArray jsonTypeTopActive = jsonMsg
									.optJSONArray("topActive");
							JSONObject jsonTopActiveString = jsonMsg
									.optJSONObject("topActive");
							// topActive also needs its key present; otherwise status is "-2" and
							// banner is never read.
							if (jsonTypeTopActive == null
									&& jsonTopActiveString == null) {
								infoNew.setStatus("-2");
							} else {
								// 判断topActive为空
								// 返回类型是对象
								if (jsonTypeTopActive == null
										&& jsonTopActiveString != null
										&& jsonTopActiveString.length() == 0) {
									infoNew.setCodeTopActivie(0);
								}

								// 判断topActive为空
								// 返回类型是数组
								if (jsonTypeTopActive != null) {
									if (jsonTypeTopActive.length() == 0) {
										infoNew.setCodeTopActivie(0);
									} else {
										infoNew.setCodeTopActivie(1);
										List<Info> listTopActive = new ArrayList<Info>();
										for (int i = 0; i < jsonTypeTopActive
												.length(); i++) {
											JSONObject tempJson = jsonTypeTopActive
													.getJSONObject(i);
											String active_url = tempJson
													.optString("active_url");
											String module = tempJson
													.optString("module");
											String method = tempJson
													.optString("method");
											String info_id = tempJson
													.optString("info_id");

											String action = tempJson
													.optString("action");
											String img_path_5s = tempJson
													.optString("img_path_5s");
											String img_path_6 = tempJson
													.optString("img_path_6");
											String img_path_6p = tempJson
													.optString("img_path_6p");
											String date = tempJson
													.optString("date");
											String img_path = tempJson
													.optString("img_path");
											Info infoTopActive = new Info();
											infoTopActive.setAvatarurl(active_url);
											infoTopActive.setModule_(module);

											infoTopActive.setMethod_(method);
											infoTopActive.setIdString(info_id);

											infoTopActive.setAction_(action);
											infoTopActive
													.setImg_path_5s(img_path_5s);
											infoTopActive
													.setImg_path_6(img_path_6);
											infoTopActive
													.setImg_path_6p(img_path_6p);

											infoTopActive.setDateline(date);
											infoTopActive.setImg_path(img_path);
											listTopActive.add(infoTopActive);
										}
										infoNew.setListTopActive(listTopActive);
									}
								}

								JSONArray jsonTypeBanner = jsonMsg
										.optJSONArray("banner");

								// Banner is optional: a missing or empty array gives code 0
								// without touching status.
								if (jsonTypeBanner == null) {
									infoNew.setCodeBanner(0);
								}
								// 判断banner为空
								// 返回类型是数组
								if (jsonTypeBanner != null) {
									if (jsonTypeBanner.length() == 0) {
										infoNew.setCodeBanner(0);
									}
								}

								// 判断banner为空
								// 返回类型是数组
								if (jsonTypeBanner != null) {
									if (jsonTypeBanner.length() == 0) {
										infoNew.setCodeBanner(0);
									} else {
										infoNew.setCodeBanner(1);
										List<Info> listBanner = new ArrayList<Info>();
										for (int i = 0; i < jsonTypeBanner
												.length(); i++) {
											JSONObject tempJson = jsonTypeBanner
													.getJSONObject(i);
											String active_url = tempJson
													.optString("url");
											String module = tempJson
													.optString("module");
											String info_id = tempJson
													.optString("info_id");
											String img_path_5s = tempJson
													.optString("img5s");
											String img_path_6 = tempJson
													.optString("img6");
											String img_path_6p = tempJson
													.optString("img6s");
											Info infoBanner = new Info();
											infoBanner.setAvatarurl(active_url);
											infoBanner.setModule_(module);
											infoBanner.setIdString(info_id);
											infoBanner
													.setImg_path_5s(img_path_5s);
											infoBanner
													.setImg_path_6(img_path_6);
											infoBanner
													.setImg_path_6p(img_path_6p);
											listBanner.add(infoBanner);
										}
										infoNew.setListBanner(listBanner);
									}
								}

								// Status "1" is written only after every required section has been
								// found, so any "-2" written earlier is overwritten here only when
								// this point is reached.
								infoNew.setStatus("1");
							}
						}
					}
				}
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
			infoNew.setStatus("-2");
		} catch (Exception e1) {
			e1.printStackTrace();
			infoNew.setCode(-2);
		}
		return infoNew;
	}
	
	/************************************************************
	 * 同行列表
	 *************************************************************/
	public Info parsePartnerList1(String resulte, int page, int allOrMe,
			SharedPreferences spFilter, boolean isFilter) {
		Info partnerInfo = new Info();
		List<Info> listInfo = new ArrayList<Info>();
		int pageCount = 0;
		if (page == 0) {
			page = 1;
		}

		try {
			JSONObject json = new JSONObject(resulte);
			String status = json.optString("status");
			partnerInfo.setStatus(status);
			JSONObject msg = json.optJSONObject("msg");
			// A response without a msg object returns null, not an Info with an error code, so
			// callers must handle null.
			if (msg == null) {
				return null;
			}

			JSONArray jsonTypeTopActive = msg.optJSONArray("banner");

			// The phonetype preference picks the banner image key. Any value other than the three
			// listed leaves the banner image URL unset.
			String phoneLine = sp.getString("phonetype", "img6");

			List<Info> liveTuList = new ArrayList<Info>();
			/** 需要显示广告时解析轮播图 */
			if (jsonTypeTopActive != null && jsonTypeTopActive.length() != 0
					&& !HomepageUtil.checkNeedDismiss(sp)) {

				for (int i = 0; i < jsonTypeTopActive.length(); i++) {
					JSONObject tempJson = jsonTypeTopActive.optJSONObject(i);
					if (tempJson != null) {
						Info infoTu = new Info();
						infoTu.setLive_tu_http(tempJson.optString("url"));// url
						infoTu.setLive_tu_mod(tempJson.optString("module"));// module
						infoTu.setLive_tu_info(tempJson.optString("info_id"));// info_id

						if (phoneLine.equals("img6p")) {
							infoTu.setLive_tu_url(tempJson.optString("img6s"));
						} else if (phoneLine.equals("img6")) {
							infoTu.setLive_tu_url(tempJson.optString("img5s"));
						} else if (phoneLine.equals("img5s")) {
							infoTu.setLive_tu_url(tempJson.optString("img5s"));
						}
						liveTuList.add(infoTu);
					}

				}

			}

			if (page == 1 && allOrMe == 1) {
				Info infoTu = new Info();
				infoTu.setLive_titleUrl(liveTuList);
				// 列表头部
				infoTu.setTypeClass(96);
				try {
					pageCount = msg.optInt("pagecount");
					infoTu.setPartner_pageNum(msg.optInt("count"));
					infoTu.setPartner_pageCount(pageCount);
				} catch (Exception e) {

				}
				listInfo.add(infoTu);
			}

			JSONArray array = msg.optJSONArray("list");
			// An empty list returns at once with code 1. The header row already added is dropped,
			// because setListInfo is never called on this path.
			if (array == null || array.length() == 0) {
				partnerInfo.setCode(1);
				return partnerInfo;
			}
			try {
				pageCount = msg.optInt("pagecount");
				partnerInfo.setPartner_pageNum(msg.optInt("count"));
				partnerInfo.setPartner_pageCount(pageCount);
			} catch (Exception e) {

			}

			for (int i = 0; i < array.length(); i++) {
				Info info_ = new Info();
				JSONObject obj = array.optJSONObject(i);

				info_.setTypeClass(1);			
				info_.setPartner_pageNum(msg.optInt("count"));
				info_.setPartner_pageCount(msg.optInt("pagecount"));
				// The id is read as an int and stored as a string, so a missing id becomes "0".
				info_.setPartner_id(obj.optInt("id") + "");
				info_.setPartner_fid(obj.optString("fid"));
				info_.setPartner_uid(obj.optString("uid"));
				info_.setPartner_startTime(obj.optLong("starttime"));
				info_.setPartner_backTime(obj.optLong("backtime"));
				info_.setPartner_startPlace(obj.optString("startplace"));
				info_.setPartner_destination(obj.optString("destination"));
				info_.setPartner_description(obj.optString("description"));
				info_.setPartner_commentCount(obj.optString("comment_count"));
				info_.setPartner_dateline(obj.optLong("dateline"));
				info_.setPartner_cutcontent(obj.optString("cutcontent"));
				info_.setPartner_avatar(obj.optString("avatar"));
				info_.setPartner_userName(obj.optString("username"));

				info_.setPartner_cutcontent(obj.optString("cutcontent"));
				info_.setPartner_gender(obj.optString("gender"));

				listInfo.add(info_);

				if (page == 1) {
					/** 需要添加分割线 */
					if (i == 5 && allOrMe == 1) {
						// 未按目的地筛选时插入分割线
						Boolean isFilterDestination = spFilter.getBoolean(
								"parnter_filter_destination", false);
						if (!isFilterDestination) {
							Info info_line2 = new Info();
							info_line2
									.setTypeClass(2);
							listInfo.add(info_line2);
						}
					} else if (i == 11 && allOrMe == 1) {
						// 未按出发时间筛选时插入分割线
						Boolean isFilterStarttime = spFilter.getBoolean(
								"parnter_filter_starttime", false);
						if (!isFilterStarttime) {
							Info info_line3 = new Info();
							info_line3
									.setTypeClass(3);
							listInfo.add(info_line3);
						}

					} else if (i == 17 && allOrMe == 1) {
						// 未按出发地筛选时插入分割线
						Boolean isFilterStartPlace = spFilter.getBoolean(
								"parnter_filter_startplace", false);
						if (!isFilterStartPlace) {
							Info info_line4 = new Info();
							info_line4
									.setTypeClass(4);
							listInfo.add(info_line4);
						}

					}
				}

			}

			// On the last page (page >= pagecount), a divider left as the final row is removed so
			// the list never ends on a divider. A footer row is then added.
			if (page != 0	&& page >= pageCount) {
				
				if (allOrMe == 1) {

					// listInfo is never null here; the size check guards get(size - 1) when the
					// list holds no rows.
					if (null != listInfo && listInfo.size() != 0) {
						int type = listInfo.get(listInfo.size() - 1)
								.getTypeClass();
						boolean isHadDivider = false;
						if (type == 2
								|| type == 3
								|| type == 4) {
							isHadDivider = true;
						}
						/** 需要删除最后一条分割线 */
						if (isHadDivider) {
							listInfo.remove(listInfo.size() - 1);
						}						
					}					
					
					/** 添加列表底部提示 */
					if (array.length() < 6) {
						Info infoPartnerNew = new Info();
						infoPartnerNew
								.setTypeClass(5);
						if (isFilter) {
							if (page == 1) {
								infoPartnerNew
										.setDescription(context
												.getString(R.string.partner_list_filter_less5data));
							} else {
								infoPartnerNew
										.setDescription(context
												.getString(R.string.partner_list_filter_more5data));
							}

						} else {
							infoPartnerNew
									.setDescription(context
											.getString(R.string.partner_list_filter_more5data));
						}

						listInfo.add(infoPartnerNew);
					} else {
						Info infoPartnerNew = new Info();
						infoPartnerNew
								.setTypeClass(5);
						infoPartnerNew
								.setDescription(context
										.getString(R.string.partner_list_filter_more5data));
						listInfo.add(infoPartnerNew);
					}


				}

			}

			// Code 1 means parsed; any exception sets -2 but still returns whatever rows were
			// collected before it.
			partnerInfo.setCode(1);
		} catch (Exception e) {
			e.printStackTrace();
			partnerInfo.setCode(-2);
		}
		partnerInfo.setListInfo(listInfo);
		return partnerInfo;
	}

	/************************************************************
	 * 我的同行
	 *************************************************************/
	public Info parsePartnerMine(String resulte) {
		Info partnerInfo = new Info();
		List<Info> listInfo = new ArrayList<Info>();
		try {
			JSONObject json = new JSONObject(resulte);
			JSONObject msg = json.optJSONObject("msg");
			JSONArray array = msg.optJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				Info info_ = new Info();
				JSONObject obj = array.optJSONObject(i);
				info_.setPartner_id(obj.optInt("id") + "");
				info_.setPartner_fid(obj.optString("fid"));
				info_.setPartner_uid(obj.optString("uid"));
				info_.setPartner_startTime(obj.optLong("starttime"));
				info_.setPartner_backTime(obj.optLong("backtime"));
				info_.setPartner_startPlace(obj.optString("startplace"));
				info_.setPartner_description(obj.optString("description"));
				info_.setPartner_commentCount(obj.optString("comment_count"));
				info_.setPartner_dateline(obj.optLong("dateline"));
				info_.setPartner_cutcontent(obj.optString("cutcontent"));
				info_.setPartner_avatar(obj.optString("avatar"));
				info_.setPartner_userName(obj.optString("username"));
				JSONArray arrayDestination = obj.optJSONArray("destination");
				String destination = "";
				// Destinations are joined with "|" and no trailing separator, e.g. ["A","B","C"]
				// becomes "A|B|C". An empty array gives "".
				for (int j = 0; j < arrayDestination.length(); j++) {
					if (j == arrayDestination.length() - 1) {
						destination = destination
								+ arrayDestination.optString(j);
					} else {
						destination = destination
								+ arrayDestination.optString(j) + "|";
					}
				}

				info_.setPartner_destination(destination);
				listInfo.add(info_);
			}
			partnerInfo.setCode(1);
		} catch (Exception e) {
			e.printStackTrace();
			partnerInfo.setCode(-1);
		}
		partnerInfo.setListInfo(listInfo);
		return partnerInfo;
	}
}
