package com.seldavio.cn.parse;

import android.text.TextUtils;
import android.util.Log;
import com.seldavio.cn.api.BaseApiAndParse;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.util.ChangTime;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.PlUtil;
import com.seldavio.cn.util.Print;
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
 * Parses server JSON replies into Info objects. Each parser returns a partly filled result rather
 * than throwing when the reply is malformed.
 */
public class FanParse extends BaseApiAndParse {
	String k;
	String key;
	Map<String, String> map = null;
	String status = "";
	String msg = "";
	JSONObject object = null;

	/**
	 * Builds one live post with its tags, regions, medals, images, likers and first comment page.
	 * Any parse error returns whatever was set on infoLive so far.
	 */
	public Info parseLiveDetail(String result, DetailUtil mDetailUtil, FanEmojiUtil mFanEmojiUtil) {
		Info infoLive = new Info();

		List<Info> listLive = new ArrayList<Info>();
		Info infoTag;
		try {
			object = new JSONObject(result);
			String status = object.optString("status");
			infoLive.setStatus(status);
			// Any status other than "1" carries a plain error text in "msg". Only status "1"
			// carries the post object there.
			if (!"1".equals(status)) {
				String msg = object.optString("msg");
				infoLive.setMsgAdminInfo(msg);
			} else {
				obj = object.optJSONObject("msg");

				String page = obj.optString("page");
				String pagecount = obj.optString("pagecount");
				infoLive.setPagenow(page);
				infoLive.setCount_comment(pagecount);
				obj_ = obj.optJSONObject("info");

				id_ = obj_.optString("id");
				fid_ = obj_.optString("fid");
				uid = obj_.optString("uid");
				content = obj_.optString("content");
				// content
				if ("".equals(content) || content == null)
					content = "";
				else {
					// replace link markup with a placeholder
					content = content.replaceAll("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|",
							" [网页链接] ");
					content = content.replaceAll("\\[texturl\\=(.+?)\\](.+?)\\[\\/texturl\\]",
							" [网页链接] ");
				}
				// Links are replaced before this formatting and emoji step, so the patterns match
				// the raw server markup.
				content = mDetailUtil.getBoldSpaceEnterText1(content);
				content = mFanEmojiUtil.changeEmojiToHex(content);

				// sortorder
				sortorder = obj_.optString("sortorder");
				// ordertime
				ordertime = obj_.optString("ordertime");
				// endordertime
				endordertime = obj_.optString("endordertime");

				// comment_count
				String comment_count = obj_.optString("comment_count");
				// like
				String like = obj_.optString("like");
				// collects
				collects = obj_.optString("collects");
				// attach
				attach = obj_.optString("attach");

				// lng
				lng = obj_.optString("lng");
				// lat
				lat = obj_.optString("lat");

				// address
				address = obj_.optString("address");

				from = obj_.optString("from");
				dateline = obj_.optString("dateline");
				cutcontent = obj_.optString("cutcontent");
				cutcontent = mDetailUtil.getBoldSpaceEnterText1(cutcontent);
				avatar = obj_.optString("avatar");
				username = obj_.optString("username");
				zaned = obj_.optString("zaned");
				collected = obj_.optString("collected");
				followed = obj_.optString("follow");
				String signature = obj_.optString("signature");

				// Tag keys become tag ids and the values become names. In "addressid" further down
				// it is the reverse: keys are names and values are ids.
				JSONObject obj_tag = obj_.optJSONObject("tag");
				List<Info> list_HT = new ArrayList<Info>();
				if (obj_tag != null) {
					Iterator<String> itKey_tag = obj_tag.keys();
					while (itKey_tag != null && itKey_tag.hasNext()) {
						String key = itKey_tag.next();
						infoTag = new Info();
						infoTag.setLive_ht_id(key);
						infoTag.setFid(fid_);
						infoTag.setLive_ht_name(obj_tag.optString(key));
						list_HT.add(infoTag);
					}
				}

				infoLive.setLive_hotTag(list_HT);
				JSONObject obj_hr = obj_.optJSONObject("addressid");
				List<Info> list_HR = new ArrayList<Info>();
				if (obj_hr != null) {
					Iterator<String> itKey_tag = obj_hr.keys();
					while (itKey_tag != null && itKey_tag.hasNext()) {
						String key = itKey_tag.next();
						infoTag = new Info();
						infoTag.setLive_hr_name(key);
						infoTag.setLive_hr_id(obj_hr.optString(key));
						list_HR.add(infoTag);
					}
				}
				infoLive.setLive_hotRegion(list_HR);

				JSONObject medal_obj = obj_.optJSONObject("medal");

				String levellist_ = "";
				List<Info> countrylist_info = new ArrayList<Info>();

				if (medal_obj != null) {
					levellist_ = medal_obj.optString("levellist");

					Print.LogPrint("levellist--->" + levellist_);

					JSONArray countrylist = medal_obj.optJSONArray("countrylist");
					String mid;
					String title_medal;
					String medalUrl;

					if (countrylist != null && countrylist.length() > 0) {
						for (int j = 0; j < countrylist.length(); j++) {
							JSONObject countrylist_obj = countrylist.optJSONObject(j);
							if (countrylist_obj != null) {
								mid = countrylist_obj.optString("mid");
								title_medal = countrylist_obj.optString("title");
								medalUrl = countrylist_obj.optString("medalUrl");

								Info info_ = new Info();
								info_.setMid(mid);
								info_.setTitle(title_medal);
								info_.setMedal_url(medalUrl);

								countrylist_info.add(info_);
							}
						}
					}
				}

				// Post fields such as id, content and dateline are only set inside the image
				// branch once "imgs" is present. With attach "1" and no "imgs", those fields stay
				// unset.
				if ("1".equals(attach)) {
					imgs = obj_.optJSONObject("imgs");
					List<String> live_images = new ArrayList<String>();
					List<String> live_origin_images;

					try {
						live_origin_images = new ArrayList<String>();
						// image order from "aids"
						String imgOrder = obj_.optString("aids");
						List<String> imgOrderList = new ArrayList<String>();
						if (!TextUtils.isEmpty(imgOrder)
								&& !imgOrder.contains("null")) {
							String[] strListOrder = imgOrder.split("\\,");
							for (int j = 0; j < strListOrder.length; j++) {
								imgOrderList.add(strListOrder[j]);
							}
						}

						if (imgs != null) {
							Iterator<String> itKey_ = imgs.keys();
							String key_;
							String value_;
							// Keys are ordered by plain string comparison, so "10" sorts before
							// "9" when no "aids" order is given.
							Map<String, String> map = new TreeMap<String, String>(
									new Comparator<String>() {
										public int compare(String obj1,
												String obj2) {
											return obj1.compareTo(obj2);
										}
									});
							Map<String, String> origin_map = new TreeMap<String, String>(
									new Comparator<String>() {
										public int compare(String obj1,
												String obj2) {
											return obj1.compareTo(obj2);
										}
									});
							while (itKey_.hasNext()) {
								key_ = itKey_.next();
								if (key_ != null) {
									value_ = imgs.optString(key_);

									// Each image value must itself be a JSON object string. If one
									// fails to parse, the inner catch returns before any post
									// fields are set.
									JSONObject objj = new JSONObject(value_);

									String image;
									// A post with exactly one image uses the larger "600" size. A
									// post with several uses "200" thumbnails. The "origin" URL is
									// kept in either case.
									if (imgs.length() == 1) {
										image = objj.optString("600");
									} else
										image = objj.optString("200");
									String origin_iamge = objj.optString("origin");

									map.put(key_, image);
									origin_map.put(key_, origin_iamge);
								}
							}

							if (imgOrderList != null && imgOrderList.size() > 0) {
								for (int j = 0; j < imgOrderList.size(); j++) {
									// An id listed in "aids" but absent from "imgs" adds a null
									// entry, so the list keeps one slot per listed id.
									live_images.add(map.get(imgOrderList.get(j)));
								}
							} else {
								Iterator<String> iter = map
										.keySet().iterator();
								while (iter.hasNext()) {
									String key = iter.next();

									live_images.add(map.get(key));
								}
							}

							if (imgOrderList != null && imgOrderList.size() > 0) {
								for (int j = 0; j < imgOrderList.size(); j++) {
									live_origin_images.add(origin_map.get(imgOrderList
											.get(j)));
								}
							} else {
								Iterator<String> iter_ = origin_map
										.keySet().iterator();
								while (iter_.hasNext()) {
									String key = iter_.next();
									live_origin_images.add(origin_map
											.get(key));
								}
							}

							infoLive.setLive_images(live_images);
							infoLive.setOrigin_images(live_origin_images);
							// A non-numeric id or dateline throws here. The error is caught and
							// returns the partly filled infoLive.
							infoLive.setId(Integer.parseInt(id_));
							infoLive.setFid(fid_);
							infoLive.setUid(uid);
							// The summary field takes "cutcontent", and detail_content takes the
							// fully processed content.
							infoLive.setContent(cutcontent);

							infoLive.setDetail_content(content);
							infoLive.setComment_count(comment_count);
							infoLive.setCollect(collects);
							infoLive.setLive_location(address);
							infoLive.setDateline(ChangTime.FromNowTime(Long
									.parseLong(dateline)));
							infoLive.setUser_name(username);
							infoLive.setAvatarurl(avatar);
							infoLive.setSortorder(sortorder);
							infoLive.setLng(lng);
							infoLive.setLat(lat);
							infoLive.setIsZan(zaned);
							infoLive.setIsFav(collected);
							infoLive.setFollows(followed);
							infoLive.setSignature_(signature);
							infoLive.setMedal_level_url(levellist_);
							infoLive.setCountryListInfo(countrylist_info);
						}
					}catch (Exception e) {
						return infoLive;
					}
				} else {
					infoLive.setId(Integer.parseInt(id_));
					infoLive.setFid(fid_);
					infoLive.setUid(uid);
					infoLive.setContent(cutcontent);
					infoLive.setComment_count(comment_count);
					infoLive.setCollect(collects);
					infoLive.setLive_location(address);
					infoLive.setDateline(ChangTime.FromNowTime(Long
							.parseLong(dateline)));
					infoLive.setUser_name(username);
					infoLive.setAvatarurl(avatar);
					infoLive.setSortorder(sortorder);
					infoLive.setLng(lng);
					infoLive.setLat(lat);
					infoLive.setIsZan(zaned);
					infoLive.setIsFav(collected);
					infoLive.setFollows(followed);
					infoLive.setDetail_content(content);
					infoLive.setSignature_(signature);

					infoLive.setMedal_level_url(levellist_);
					infoLive.setCountryListInfo(countrylist_info);
				}

				// Set again after both branches, so the like count and comment count are present
				// even when the image branch returned early.
				infoLive.setComment_count(comment_count);
				infoLive.setZan(like);

				// Always true here because this block sits inside the status "1" branch.
				if ("1".equals(status)) {
					JSONObject zan_obj = obj.optJSONObject("Zuser");
					if (zan_obj != null) {
						JSONArray zan_array = zan_obj.optJSONArray("list");
						String zan_uid;
						String zan_user;
						String zan_avatar;
						// If "Zuser" lacks "list", this throws and the outer catch returns the
						// post without likers or comments.
						if (zan_array.length() > 0) {
							List<Info> zan_list = new ArrayList<Info>();
							for (int i = 0; i < zan_array.length(); i++) {
								Info info = new Info();
								JSONObject zan_item_obj = zan_array.getJSONObject(i);
								zan_uid = zan_item_obj.optString("uid");
								zan_user = zan_item_obj.optString("username");
								zan_avatar = zan_item_obj.optString("avatar");

								info.setUid(zan_uid);
								info.setUser_name(zan_user);
								info.setAvatarurl(zan_avatar);
								zan_list.add(info);
							}
							infoLive.setZan_list(zan_list);
						}
					}

					array = obj.optJSONArray("comlist");
					// An empty first page of comments returns with no list set on infoLive, rather
					// than an empty one.
					if (array.length() == 0)
						return infoLive;
					else {
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj1 = array.getJSONObject(i);
							String c_id = obj1.optString("id");
							String c_uid = obj1.optString("uid");
							String c_touid = obj1.optString("touid");
							String c_commentid = obj1.optString("commentid");
							String c_tocommentid = obj1.optString("tocommentid");
							String c_content = obj1.optString("content");
							c_content = mFanEmojiUtil.changeEmojiToHex(c_content);

							String c_cTime = obj1.optString("cTime");
							String c_username = obj1.optString("username");
							String c_tousername = obj1.optString("tousername");
							String c_avatar = obj1.optString("avatar");
							String c_medalLevel = obj1.optString("medal");

							info = new Info();
							info.setAvatarurl(c_avatar);
							info.setUser_name(c_username);
							info.setUid(c_uid);
							info.setDateline(ChangTime.FromNowTime(Long
									.parseLong(c_cTime)));
							info.setContent(c_content);
							info.setTo_comment_id(c_tocommentid);
							info.setComment(c_commentid);
							info.setIdString(c_id);
							info.setTo_user_name(c_tousername);
							info.setTouid(c_touid);
							info.setMedal_level_url(c_medalLevel);
							listLive.add(info);
							info = null;
						}

						infoLive.setListInfo(listLive);
						return infoLive;
					}
				} else {
					return infoLive;
				}
			}

		} catch (Exception e) {
			return infoLive;
		}

		return infoLive;

	}

	/**
	 * Appends the next page of comments to the caller's liveComment list and returns that same
	 * list inside infoLive.
	 */
	public Info parseLiveMoreComment(String result, DetailUtil mDetailUtil,
			List<Info> liveComment, FanEmojiUtil mFanEmojiUtil) {
		Info infoLive = new Info();
		try {
			object = new JSONObject(result);
			status = object.optString("status");
			infoLive.setStatus(status);
			array = object.optJSONArray("msg");
			// An empty page returns null, not an Info, so callers can tell that nothing more was
			// loaded.
			if (array.length() == 0) {
				return null;
			} else {
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj1 = array.getJSONObject(i);
					String c_id = obj1.optString("id");
					String c_uid = obj1.optString("uid");
					String c_commentid = obj1.optString("commentid");
					String c_tocommentid = obj1.optString("tocommentid");
					String c_content = obj1.optString("content");
					c_content = mFanEmojiUtil.changeEmojiToHex(c_content);
					String c_cTime = obj1.optString("cTime");
					String c_username = obj1.optString("username");
					String c_tousername = obj1.optString("tousername");
					String c_avatar = obj1.optString("avatar");

					info = new Info();
					info.setAvatarurl(c_avatar);
					info.setUser_name(c_username);
					info.setUid(c_uid);
					// A missing or non-numeric "cTime" throws. The catch then returns an Info
					// without a list, while the comments added before the failure stay in
					// liveComment.
					info.setDateline(ChangTime.FromNowTime(Long
							.parseLong(c_cTime)));
					info.setContent(c_content);
					info.setTo_comment_id(c_tocommentid);
					info.setComment(c_commentid);
					info.setIdString(c_id);
					info.setTo_user_name(c_tousername);

					String c_medalLevel = obj1.optString("medal");
					info.setMedal_level_url(c_medalLevel);

					liveComment.add(info);
					info = null;
				}

				infoLive.setListInfo(liveComment);
				return infoLive;
			}

		} catch (Exception e) {
			return infoLive;
		}

	}

	/**
	 * Returns "1" when sname is one of the short names of the forum whose fid equals live_fid. It
	 * returns "" when there is no match, and null when a list is empty.
	 */
	public String parseLiveFid(String result, String sname, String live_fid) {
		String status = "";
		try {
			object = new JSONObject(result);
			array = object.optJSONArray("forumlist");

			if (array.length() == 0)
				return null;
			else {
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj1 = array.getJSONObject(i);
					JSONArray fc_ = obj1.optJSONArray("fc");
					// An empty "fc" in any forum ends the whole search with null, even if later
					// forums would match.
					if (fc_.length() == 0)
						return null;

					for (int j = 0; j < fc_.length(); j++) {
						JSONObject obj1_ = fc_.getJSONObject(j);

						String fid = obj1_.optString("fid");

						if (live_fid.equals(fid)) {
							String eshortname = obj1_.optString("eshortname");

							Log.i("result4", "parse  eshortname=" + eshortname);

							String[] scenicid_names_Array = PlUtil
									.convertStrToArray(eshortname);

							for (int k = 0; k < scenicid_names_Array.length; k++) {
								if (scenicid_names_Array[k].equals(sname)) {
									status = "1";
									// Leaves only the name loop. The outer loops keep running, but
									// status stays "1".
									break;
								}
							}
						}
					}
				}

				return status;
			}

		} catch (Exception e) {
			return status;
		}
	}

	/**
	 * Finds the region whose "eshortname" equals shortName, ignoring case, and returns its "id" as
	 * fid and its "title" as name. Empty or null input returns null.
	 */
	public Info parseLiveCountryComparison(String shortName, String result) {
		Info info;
		Info info1 = null;
		if ("".equals(shortName) || shortName == null ||
				"".equals(result) || result == null) {
			return null;
		}
		try {
			JSONObject obj = new JSONObject(result);
			String status = obj.optString("status");

			// getJSONArray throws on a missing "msg". That case goes to the fallback below, like a
			// region that is not found.
			array = obj.getJSONArray("msg");
			int numArea = array.length();
			info1 = null;
			for (int i = 0; i < numArea; i++) {
				obj_ = array.optJSONObject(i);
				String area_Name = obj_.optString("title");
				fc_ = obj_.optJSONArray("fc");
				info1 = new Info();
				info1.setAreaName(area_Name);
				info1.setStatus(status);
				if (fc_ != null) {
					for (int j = 0; j < fc_.length(); j++) {
						obj_ = fc_.getJSONObject(j);
						String eshortname = obj_.optString("eshortname");
						if (shortName.equalsIgnoreCase(eshortname)) {
							String regionId = obj_.optString("id");
							String tagTitle = obj_.optString("title");
							info = new Info();
							info.setFid(regionId);
							info.setName(tagTitle);
							return info;
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			info = new Info();
			// The same fallback of fid "25" with an empty name is used both for a parse error and
			// for no match.
			info.setFid("25");
			info.setName("");
			return info;
		}
		// no match: fall back to the default forum
		info = new Info();
		info.setFid("25");
		info.setName("");
		return info;
	}

	/**
	 * Returns "fail" when the reply status is not "OK", and "parseFail" when the reply cannot be
	 * read.
	 */
	public String partnerLocation(String result) {
		String str = "";
		try {
			JSONObject obj = new JSONObject(result);
			String req = obj.optString("status");
			if (!"OK".equals(req))
				str = "fail";
			else {
				JSONArray array = obj.optJSONArray("results");
				// Takes the second-to-last result. With fewer than two results the lookup yields
				// null, and the read below ends as "parseFail".
				JSONObject object = array.optJSONObject(array.length() - 2);
				String location = object.getString("formatted_address");
				str = location;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			str = "parseFail";
		} catch (Exception e) {
			str = "parseFail";
		}
		return str;
	}

	/**
	 * Returns "" when the reply or its "userinfo" object is missing.
	 */
	public String partnerCheckGender(String result) {
		try {
			JSONObject obj = new JSONObject(result);
			JSONObject userinfo = obj.optJSONObject("userinfo");
			String gender = userinfo.optString("gender");
			return gender;
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		} catch (Exception e) {
			return "";
		}
	}

	public String partnerCheckIcon(String result) {
		try {
			JSONObject obj = new JSONObject(result);
			JSONObject userinfo = obj.optJSONObject("userinfo");
			String avatarstatus = userinfo.optString("avatarstatus");
			return avatarstatus;
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Code 1 means both "status" and "msg" were present. A missing field makes getString throw,
	 * which gives code -1.
	 */
	public Info partnerCheckNum(String result) {
		Info info = new Info();
		try {
			JSONObject obj = new JSONObject(result);
			info.setStatus(obj.getString("status"));
			info.setMsgAdminInfo(obj.getString("msg"));
			info.setCode(1);
		} catch (JSONException e) {
			e.printStackTrace();
			info.setCode(-1);
		}
		return info;
	}

	/**
	 * Code 2 only for status "0", with its message copied. Every other status, including success,
	 * leaves code at -1.
	 */
	public Info ckechStatusAndMsg(String resulte) {
		Info info = new Info();
		info.setCode(-1);
		try {
			JSONObject obj = new JSONObject(resulte);
			info.setStatus(obj.optString("status"));
			if ("0".equals(info.getStatus())) {
				info.setMsgAdminInfo(obj.optString("msg"));
				info.setCode(2);
			}
		} catch (Exception e) {
			e.printStackTrace();
			info.setCode(-1);
		}
		return info;
	}

}
