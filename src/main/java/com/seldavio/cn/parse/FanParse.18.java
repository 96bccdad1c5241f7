package com.seldavio.cn.parse;

import com.seldavio.cn.api.BaseApiAndParse;
import com.seldavio.cn.info.Info;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FanParse extends BaseApiAndParse {

	String status = "";/** 存放状态码 */

	public List<Info> parseAreaAndCity2(String result) {
		areaList = new ArrayList<Info>();

		try {
			obj = new JSONObject(result);
			// This local shadows the status field, so parseAreaAndCity2 leaves the field
			// unchanged; every area item carries the top-level status, while each fc child is
			// fixed at "1".
			String status = obj.optString("status");
			array = obj.getJSONArray("msg");
			int numArea = array.length();
			for (int i = 0; i < numArea; i++) {

				// optJSONObject returns null for a non-object element, and the next line would
				// then throw a NullPointerException, which the JSONException catch does not
				// handle.
				obj_ = array.optJSONObject(i);
				String area_Name = obj_.optString("title");
				fc_ = obj_.optJSONArray("fc");

				Info itemInfo = new Info();
				itemInfo.setAreaName(area_Name);
				itemInfo.setStatus(status);
				List<Info> listFc = new ArrayList<Info>();
				// An area whose "fc" array is missing or empty is never added to the result, so
				// the returned list can be shorter than "msg".
				if (fc_ != null && fc_.length() > 0) {
					for (int j = 0; j < fc_.length(); j++) {
						// getJSONObject throws on a non-object element, and the catch below then
						// discards every area already parsed and returns null.
						obj_ = fc_.getJSONObject(j);
						String is_ci = obj_.optString("is_ci");
						String belongId = obj_.optString("belongid");
						String regionId = obj_.optString("id");
						String tagQuanpinName = obj_.optString("name");
						String tagNickName = obj_.optString("nickname");
						String tagTitle = obj_.optString("title");
						String tagTitle_en = obj_.optString("title_en");
						String tagTitle_local = obj_.optString("title_local");
						// The same "id" value is stored twice, once as the guide id and once as
						// the region id.
						guideid_ = obj_.optString("id");
						String theOrder = obj_.optString("theorder");
						String tagId = obj_.optString("tagid");

						String lat = obj_.optString("lat");
						String lng = obj_.optString("long");
						String eshortname = obj_.optString("eshortname");

						Info infoFc = new Info();

						infoFc.setStatus("1");
						infoFc.setShort_anme(eshortname);
						infoFc.setTagId(tagId);
						infoFc.setGuideid(guideid_);
						infoFc.setRegionId(regionId);
						infoFc.setBelongid(belongId);
						infoFc.setIs_ci(is_ci);
						infoFc.setTagQuanpinName(tagQuanpinName);
						infoFc.setTagNickName(tagNickName);
						infoFc.setTagTitle(tagTitle);
						infoFc.setTagTitle_en(tagTitle_en);
						infoFc.setTagTitle_local(tagTitle_local);
						infoFc.setTheOrder(theOrder);
						infoFc.setLat(lat);
						infoFc.setLng(lng);

						listFc.add(infoFc);

					}
					try {
						itemInfo.setListInfo(listFc);

						areaList.add(itemInfo);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return areaList;

	}

	public List<Info> parseAreaAndCity3(String result) {

		List<Info> listFc = new ArrayList<Info>();

		try {
			obj = new JSONObject(result);
			status = obj.optString("status");
			array = obj.getJSONArray("msg");
			int numArea = array.length();
			// Element 0 of "msg" is skipped here, so cities are collected only from the second
			// area onward; an array of zero or one element gives an empty list.
			for (int i = 1; i < numArea; i++) {

				obj_ = array.optJSONObject(i);
				fc_ = obj_.optJSONArray("fc");

				if (fc_ != null) {

					for (int j = 0; j < fc_.length(); j++) {
						Info infoFc = new Info();

						obj_ = fc_.getJSONObject(j);
						String regionId = obj_.optString("id");
						String title_ = obj_.optString("title");

						infoFc.setRegionId(regionId);
						infoFc.setCityName(title_);

						listFc.add(infoFc);

					}

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// Any malformed input yields null instead of a partial list, so callers must check for
			// null before using the result.
			listFc = null;
		}
		return listFc;
	}

	/** 判断返回结果中是否包含论坛列表(forumlist)数据 */
	public boolean parseAreaAndCityJudge2(String result) {
		boolean status_judge = false;

		// The empty-string check comes first, but a null result still reaches the null test safely
		// because equals on a literal never throws.
		if (!"".equals(result) && result != null) {
			try {

				obj = new JSONObject(result);
				String status = obj.optString("status");
				// forumlist data counts only when the response has no status at all; any non-empty
				// status makes this return false.
				if ("".equals(status) || status == null) {
					// getJSONArray throws when forumlist is absent, and the catch turns that into
					// a false result.
					JSONArray array = obj.getJSONArray("forumlist");
					if (array != null && array.length() > 0) {
						status_judge = true;
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return status_judge;
	}

	/**
	 * 地 点 搜 索 测分目的地解析方法
	 */
	public Info parseSearchActivityRegionList(String result) {
		Info infoRegion = new Info();
		try {
			JSONObject obj_ = new JSONObject(result);
			// optInt gives 0 when status is missing or not numeric, so such responses take the
			// error branch.
			int status = obj_.optInt("status");
			if (status == 1) {

				JSONArray msg_ = obj_.getJSONArray("msg");
				List<Info> regionInfoList = new ArrayList<Info>();
				for (int i = 0; i < msg_.length(); i++) {
					JSONObject regionObj = msg_.getJSONObject(i);
					String belongid = regionObj.optString("belongid");
					String bold = regionObj.optString("bold");
					String hot = regionObj.optString("hot");
					String id = regionObj.optString("id");
					String is_ci = regionObj.optString("is_ci");
					String lat = regionObj.optString("lat");
					String lng = regionObj.optString("lng");
					String mapZoom = regionObj.optString("mapZoom");
					String maptype = regionObj.optString("maptype");
					String name = regionObj.optString("name");
					String nickname = regionObj.optString("nickname");
					String quene = regionObj.optString("quene");
					String short_en = regionObj.optString("short_en");
					String showname = regionObj.optString("showname");
					String theOrder = regionObj.optString("theorder");
					String timezone = regionObj.optString("timezone");
					String title = regionObj.optString("title");
					String title_en = regionObj.optString("title_en");
					String title_local = regionObj.optString("title_local");
					String type = regionObj.optString("type");
					String weathercode = regionObj.optString("weathercode");
					info = new Info();

					List<String> Imgs = new ArrayList<String>(); // 目的地图片
					JSONArray ImgsArray = regionObj.optJSONArray("img");
					if (ImgsArray != null && ImgsArray.length() > 0) {
						for (int j = 0; j < ImgsArray.length(); j++) {
							// Each image entry is stored through toString, so numbers or nested
							// objects in "img" become their text form.
							Imgs.add(ImgsArray.get(j).toString());
						}
					}

					JSONObject medal_obj = regionObj.optJSONObject("medal");
					// levellist stays empty and the country list stays empty when the region has
					// no medal object, so both setters below always receive a value.
					String levellist = "";
					List<Info> countrylist_info = new ArrayList<Info>();
					if (medal_obj != null) {
						levellist = medal_obj.optString("levellist");

						JSONArray countrylist = medal_obj
								.optJSONArray("countrylist");
						if (countrylist != null && countrylist.length() > 0) {
							for (int j = 0; j < countrylist.length(); j++) {
								JSONObject countrylist_obj = countrylist
										.optJSONObject(j);
								if (countrylist_obj != null) {
									String mid = countrylist_obj.optString("mid");
									String title2 = countrylist_obj.optString("title");
									String medalUrl = countrylist_obj.optString("medalUrl");
									Info info_ = new Info();
									info_.setMid(mid);
									info_.setTitle(title2);
									info_.setMedal_url(medalUrl);
									
									countrylist_info.add(info_);
									
								}
							}
						}

					}
					info.setMedal_level_url(levellist);
					info.setCountryListInfo(countrylist_info);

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
					info.setShowname(showname);
					info.setTheOrder(theOrder);
					info.setTimezone(timezone);
					info.setTitle(title);
					info.setTitle_en(title_en);
					info.setTitle_local(title_local);
					info.setType(type);
					info.setWeathercode(weathercode);

					info.setSearchRegionImgUrl(Imgs);

					regionInfoList.add(info);
					info = null;

					// The list is set again after each region; the result is the same, but a
					// zero-length msg array leaves the region list unset on infoRegion.
					infoRegion.setSearchRegionInfoList(regionInfoList);

				}
			} else {
				String msg_ = obj_.optString("msg");
				infoRegion.setStatus(status + "");
				infoRegion.setMsgAdminInfo(msg_);
				return infoRegion;
			}

		} catch (JSONException e) {
			// On a parse error the partly filled infoRegion is returned with no status set, unlike
			// parseAllZanedUser, which marks failures.
			e.printStackTrace();
		}
		return infoRegion;
	}

	/**
	 * 解析点赞的用户列表
	 */
	public Info parseAllZanedUser(String result) {

		Info infoZan = new Info();
		try {

			JSONObject obj_ = new JSONObject(result);

			int status = obj_.optInt("status");
			if (status == 1) {
				JSONObject obj_1 = obj_.optJSONObject("msg");
				if (obj_1 != null) {

					// Status is set to "1" only when msg is an object; a status of 1 with a
					// missing msg object returns an Info with no status.
					infoZan.setStatus("1");

					JSONArray array = obj_1.optJSONArray("list");
					if (array != null && array.length() > 0) {

						List<Info> zan_list = new ArrayList<Info>();

						for (int i = 0; i < array.length(); i++) {

							Info info = new Info();
							JSONObject zan_item_obj = array.getJSONObject(i);

							String zan_uid = zan_item_obj.optString("uid");
							String zan_user = zan_item_obj
									.optString("username");
							String zan_avatar = zan_item_obj
									.optString("avatar");
							String zan_medal_level = zan_item_obj
									.optString("medalUrl");

							info.setUid(zan_uid);
							info.setUser_name(zan_user);
							info.setAvatarurl(zan_avatar);
							info.setMedal_level_url(zan_medal_level);

							zan_list.add(info);
						}

						// zan_list is left unset when the list is absent or empty, so callers may
						// find it null even on success.
						infoZan.setZan_list(zan_list);

					}

				}

			} else {

				String msg_ = obj_.optString("msg");
				infoZan.setStatus(status + "");
				infoZan.setMsgAdminInfo(msg_);
				return infoZan;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// "-2" marks a parse failure, so callers can tell it apart from a server error status
			// taken from the response.
			infoZan.setStatus("-2");
		}
		return infoZan;

	}

}
