package com.mvc.parse;

import com.lorvinix.model.CoordModel;
import com.mvc.info.Info;
import com.mvc.util.HomeUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Replies of the search panel's lists (SearchListView): articles, Q&A, users, coordinates and the
 * regions shown above the results.
 */
public class SearchParse {

	/**
	 * 搜索，文章，请求数据. Null when the status is not "1", there are no articles or the reply
	 * is empty.
	 */
	public ArrayList<Info> parseSearchArticle(String result) {
		ArrayList<Info> infoList = new ArrayList<Info>();
		if (!"".equals(result)) {
			try {
				JSONObject obj = new JSONObject(result);
				String status_ = obj.optString("status");
				if (!"1".equals(status_))
					return null;
				else {
					JSONObject obj_ = obj.optJSONObject("msg");
					int pagenow_ = obj_.optInt("pagenow");
					int count_ = obj_.optInt("count");
					// optInt yields 0 for a missing or non-numeric "count", which is treated the
					// same as no results.
					if (count_ == 0)
						return null;
					JSONArray array_ = obj_.optJSONArray("articles");
					if (array_ == null || array_.length() == 0)
						return null;
					for (int i = 0; i < array_.length(); i++) {
						JSONObject ooo = array_.optJSONObject(i);
						String zan = ooo.optString("zan");

						Info info = new Info();
						info.setCode(11);
						info.setStatus(status_);
						// pagenow is the same for every article; a missing value becomes "0".
						info.setPagenow(String.valueOf(pagenow_));
						info.setTid(ooo.optString("tid"));
						info.setSubject(HomeUtil.unescapeHtml(ooo.optString("subject")));
						info.setAuthor(ooo.optString("author"));
						info.setReply(ooo.optString("count_reply"));
						info.setDateline(ooo.optString("lasttime"));
						info.setUid(ooo.optString("uid"));
						info.setZan(zan);
						info.setUrl(ooo.optString("userUrl"));

						infoList.add(info);
					}
					return infoList;
				}
			} catch (Exception e) {
				e.printStackTrace();
				infoList = null;
			}
		} else {
			infoList = null;
		}
		return infoList;
	}

	/**
	 * 搜索问题. Tags (code 1) come first in the list, followed by posts (code 2). Status "0"
	 * carries the server's message; a reply that can't be read gives status "-2".
	 */
	public Info parseSearchViewQuestion(String result) {
		Info infoSearchQaa = new Info();
		try {
			JSONObject obj_ = new JSONObject(result);
			String status_ = obj_.optString("status");
			if ("0".equals(status_)) {
				infoSearchQaa.setStatus(status_);
				infoSearchQaa.setMsgAdminInfo(obj_.optString("msg"));
			} else if ("1".equals(status_)) {
				JSONObject msg_ = obj_.optJSONObject("msg");
				List<Info> listSearch = new ArrayList<Info>();
				// an empty "tags" comes as an object, a filled one as an array
				JSONObject tagsObj_ = msg_.optJSONObject("tags");
				if (tagsObj_ == null || tagsObj_.length() != 0) {
					JSONArray tagsArray_ = msg_.getJSONArray("tags");
					for (int j = 0; j < tagsArray_.length(); j++) {
						JSONObject aam1_ = tagsArray_.optJSONObject(j);
						Info infoT = new Info();
						infoT.setCode(1);
						infoT.setTagId(aam1_.optString("tagid"));
						infoT.setTagName(aam1_.optString("tagname"));
						infoT.setTag_dcp(aam1_.optString("tag_dcp"));
						infoT.setTag_img(aam1_.optString("tag_img"));
						listSearch.add(infoT);
					}
				}
				// an empty "posts" comes as an object, a filled one as an array
				JSONObject postsObj_ = msg_.optJSONObject("posts");
				if (postsObj_ == null || postsObj_.length() != 0) {
					JSONArray postsArray_ = msg_.getJSONArray("posts");
					for (int i = 0; i < postsArray_.length(); i++) {
						JSONObject aam_ = postsArray_.getJSONObject(i);
						Info infoP = new Info();
						infoP.setCode(2);
						infoP.setQid_(aam_.optString("qid"));
						infoP.setUid(aam_.optString("uid"));
						infoP.setSubject(aam_.optString("subject"));
						infoP.setComment_count(aam_.optString("comment_count"));
						infoP.setFave_count(aam_.optString("fave_count"));
						infoP.setAnswer_count(aam_.optString("answer_count"));
						infoP.setDateline(aam_.optString("dateline"));
						listSearch.add(infoP);
					}
				}
				infoSearchQaa.setListInfo(listSearch);
				infoSearchQaa.setStatus("1");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			infoSearchQaa.setStatus("-2");
			infoSearchQaa.setMsgAdminInfo(" error, try again ! ");
		}
		return infoSearchQaa;
	}

	/**
	 * 搜索，搜索用户名 (code 22 rows). A status other than "1" gives an empty list, a reply that
	 * can't be read gives null.
	 */
	public ArrayList<Info> parseSearchUsername(String result) {
		ArrayList<Info> infoList = new ArrayList<Info>();
		try {
			JSONObject obj_ = new JSONObject(result).optJSONObject("userlist");
			if ("1".equals(obj_.optString("status"))) {
				JSONArray listArray_ = obj_.optJSONArray("list");
				for (int i = 0; i < listArray_.length(); i++) {
					JSONObject obb = listArray_.optJSONObject(i);
					Info info = new Info();
					info.setCode(22);
					info.setUid(obb.optString("uid"));
					info.setAuthor(obb.optString("username"));
					info.setAvatarurl(obb.optString("avatar"));
					info.setSubject(obb.optString("subjects"));
					info.setFollows(obb.optString("follow"));
					info.setMedal_level_url(obb.optString("medal"));
					infoList.add(info);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			infoList = null;
		}
		return infoList;
	}

	/**
	 * 地点搜索的目的地 (the regions matching the keyword), in listInfo; each region's pictures in
	 * listStr. A status other than 1 gives that status and its message.
	 */
	public Info parseSearchActivityRegionList(String result) {
		Info infoRegion = new Info();
		try {
			JSONObject obj_ = new JSONObject(result);
			int status = obj_.optInt("status");
			if (status == 1) {
				JSONArray msg_ = obj_.getJSONArray("msg");
				List<Info> regionInfoList = new ArrayList<Info>();
				for (int i = 0; i < msg_.length(); i++) {
					JSONObject regionObj = msg_.getJSONObject(i);
					Info info = new Info();

					List<String> imgs = new ArrayList<String>(); // 目的地图片
					JSONArray imgsArray = regionObj.optJSONArray("img");
					if (imgsArray != null) {
						for (int j = 0; j < imgsArray.length(); j++) {
							imgs.add(imgsArray.get(j).toString());
						}
					}

					JSONObject medal_obj = regionObj.optJSONObject("medal");
					String levellist = "";
					List<Info> countrylist_info = new ArrayList<Info>();
					if (medal_obj != null) {
						levellist = medal_obj.optString("levellist");
						JSONArray countrylist = medal_obj.optJSONArray("countrylist");
						if (countrylist != null) {
							for (int j = 0; j < countrylist.length(); j++) {
								JSONObject countrylist_obj = countrylist.optJSONObject(j);
								if (countrylist_obj != null) {
									Info info_ = new Info();
									info_.setMid(countrylist_obj.optString("mid"));
									info_.setTitle(countrylist_obj.optString("title"));
									info_.setMedal_url(countrylist_obj.optString("medalUrl"));
									countrylist_info.add(info_);
								}
							}
						}
					}
					info.setMedal_level_url(levellist);
					info.setCountryListInfo(countrylist_info);

					info.setBelongid(regionObj.optString("belongid"));
					info.setRegionId(regionObj.optString("id"));
					info.setLat(regionObj.optString("lat"));
					info.setLng(regionObj.optString("lng"));
					info.setMapZoom(regionObj.optString("mapZoom"));
					info.setMaptype(regionObj.optString("maptype"));
					info.setName(regionObj.optString("name"));
					info.setNickname(regionObj.optString("nickname"));
					info.setShowname(regionObj.optString("showname"));
					info.setTheOrder(regionObj.optString("theorder"));
					info.setTimezone(regionObj.optString("timezone"));
					info.setTitle(regionObj.optString("title"));
					info.setTitle_en(regionObj.optString("title_en"));
					info.setTitle_local(regionObj.optString("title_local"));
					info.setType(regionObj.optString("type"));
					info.setWeathercode(regionObj.optString("weathercode"));
					info.setListStr(imgs);

					regionInfoList.add(info);
				}
				infoRegion.setListInfo(regionInfoList);
			} else {
				infoRegion.setStatus(status + "");
				infoRegion.setMsgAdminInfo(obj_.optString("msg"));
				return infoRegion;
			}
		} catch (Exception e) {
			e.printStackTrace();
			infoRegion.setStatus("-2");
			infoRegion.setMsgAdminInfo(" error, try again ! ");
		}
		return infoRegion;
	}

	/**
	 * 广场 (coordinate search results) as CoordListAdapter shows them, in listSecond. Code 1 on
	 * success, -1 when the reply can't be read; status "0" carries the message in msgError.
	 */
	public CoordModel parseCoordMainList(String result) {
		CoordModel model = new CoordModel();
		List<CoordModel> tempList = new ArrayList<CoordModel>();
		try {
			JSONObject obj = new JSONObject(result);
			model.setStatus(obj.getInt("status") + "");
			if ("0".equals(model.getStatus())) {
				model.setMsgError(obj.getString("msg"));
				return model;
			}
			JSONArray array = obj.getJSONObject("msg").getJSONArray("posts");
			for (int i = 0; i < array.length(); i++) {
				CoordModel item = new CoordModel();
				JSONObject one = array.getJSONObject(i);
				JSONObject one_scenicInfo = one.getJSONObject("scenicInfo");
				JSONObject one_scenicScore = one.getJSONObject("scenicScore");

				item.setCoord_keyid(one.getString("keyid"));
				item.setCoord_origin(one.getString("origin"));
				item.setCoord_url(one.getString("faceurl"));

				String name = one_scenicInfo.getString("title_cn");
				if ("".equals(name)) {
					name = one_scenicInfo.getString("title_en");
				}
				item.setCoord_name(name);
				item.setCoord_title_cn(name);

				// The address falls back from address_cn to address_en to address_local.
				String location = one_scenicInfo.getString("address_cn");
				if ("".equals(location)) {
					location = one_scenicInfo.getString("address_en");
				}
				if ("".equals(location)) {
					location = one_scenicInfo.getString("address_local");
				}
				item.setCoord_location(location);

				String score = one_scenicScore.getString("score");
				// Unless adminstatus is "1", a score backed by fewer than 3 scorers is shown as "0".
				if (!"1".equals(one_scenicInfo.optString("adminstatus"))) {
					if (one_scenicScore.optInt("scorer") < 3) {
						score = "0";
					}
				}
				if ("".equals(score)) {
					score = "0";
				}
				item.setCoord_score(score);

				item.setCoord_location_lat(one_scenicInfo.optString("lat"));
				item.setCoord_location_long(one_scenicInfo.optString("long"));

				JSONArray describeArray = one_scenicInfo.optJSONArray("describe");
				if (describeArray != null && describeArray.length() > 0) {
					List<String> describeList = new ArrayList<String>();
					for (int j = 0; j < describeArray.length(); j++) {
						String describeText = describeArray.optString(j);
						if (!HomeUtil.isBlank(describeText)) {
							describeList.add(describeText);
						}
					}
					item.setDescribeList(describeList);
				}
				tempList.add(item);
			}
			model.setCode(1);
		} catch (Exception e) {
			model.setCode(-1);
		}
		model.setListSecond(tempList);
		return model;
	}
}
