package com.seldavio.cn.parse;

import com.seldavio.cn.info.Info;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.Print;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JuneParse {

	JSONObject obj = null;
	JSONObject obj_ = null;
	/**
	 * 广场
	 * */
	public Info parseCoordMainList(String result) {
		Info info = new Info();
		Info tempInfo = null;
		List<Info> tempList = new ArrayList<Info>();
		try {
			// status is read with getInt here but with getString in the other parsers, so a
			// numeric status becomes its decimal text; "0" means a server-side failure whose msg
			// is a plain string, not an object.
			JSONObject obj = new JSONObject(result);
			info.setStatus(obj.getInt("status") + "");

			if ("0".equals(info.getStatus())) {
				info.setMsgAdminInfo(obj.getString("msg"));
				return info;
			} else {

				obj = obj.getJSONObject("msg");
				JSONArray array = obj.getJSONArray("posts");

				for (int i = 0; i < array.length(); i++) {
					tempInfo = new Info();
					JSONObject one = array.getJSONObject(i);
					JSONObject one_scenicInfo = one.getJSONObject("scenicInfo");
					JSONObject one_scenicScore = one.getJSONObject("scenicScore");

					tempInfo.setCoord_keyid(one.getString("keyid"));

					tempInfo.setCoord_origin(one.getString("origin"));
					tempInfo.setCoord_url(one.getString("faceurl"));

					String name = one_scenicInfo.getString("title_cn");
					// getString throws on a missing key, so the fallback only covers a present but
					// empty title_cn; a missing title_cn aborts the whole list with code -1.
					if (name == null || "".equals(name)) {
						name = one_scenicInfo.getString("title_en");
					}
					tempInfo.setCoord_name(name);

					// The address falls back from address_cn to address_en to address_local; each
					// key must exist, since getString throws on a missing one and fails the whole
					// parse.
					String location = one_scenicInfo.getString("address_cn");
					if (location == null || "".equals(location)) {
						location = one_scenicInfo.getString("address_en");
					}

					if (location == null || "".equals(location)) {
						location = one_scenicInfo.getString("address_local");
					}
					tempInfo.setCoord_location(location);

					String score = one_scenicScore.getString("score");

					String adminstatus = one_scenicInfo.optString("adminstatus");
					// Unless adminstatus is exactly "1", a score backed by fewer than 3 scorers is
					// shown as "0"; a missing scorer field reads as 0 and so also zeroes the
					// score. For example, score "4.5" with scorer 2 becomes "0".
					if (!"1".equals(adminstatus)) {
						int conut = one_scenicScore.optInt("scorer");
						if (conut < 3) {
							score = "0";
						}
					}

					// Runs after the scorer check so an empty score string from the server still
					// ends up as "0".
					if (score == null || "".equals(score)) {
						score = "0";
					}
					tempInfo.setCoord_score(score);

					tempInfo.setCoord_location_lat(one_scenicInfo.optString("lat"));
					tempInfo.setCoord_location_long(one_scenicInfo.optString("long"));

					// describe is optional: when it is absent or empty the item's describe list is
					// never set, and blank entries are skipped, so the list may hold fewer strings
					// than the array.
					JSONArray describeArray = one_scenicInfo.optJSONArray("describe");
					if (describeArray != null && describeArray.length() > 0) {
						List<String> describeList = new ArrayList<>();
						for (int j = 0; j < describeArray.length(); j++) {
							String describeText = describeArray.optString(j);
							if (!HomepageUtil.isNullString_(describeText)) {
								describeList.add(describeText);
								Print.LogPrint("describeText--->"+describeText);
							}
						}
						tempInfo.setDescribeList(describeList);
					}
					tempList.add(tempInfo);
				}
				info.setCode(1);
			}
		} catch (Exception e) {
			info.setCode(-1);
		}
		info.setListInfo(tempList);
		return info;
	}

	/**
	 * 收藏列表
	 * */
	public Info parseCollectCoord(String result) {
		Info info = new Info();
		Info tempInfo = null;
		List<Info> tempList = new ArrayList<Info>();
		try {
			JSONObject obj = new JSONObject(result);
			info.setStatus(obj.getString("status"));

			if ("0".equals(info.getStatus())) {
				info.setMsgAdminInfo(obj.getString("msg"));
			} else {
				obj = obj.getJSONObject("msg");
				JSONArray array = obj.getJSONArray("posts");

				// An empty posts array returns with the status set but no list and no code set.
				if (array == null || array.length() == 0) {
					return info;
				}

				for (int i = 0; i < array.length(); i++) {
					tempInfo = new Info();
					JSONObject one = array.getJSONObject(i);
					tempInfo.setCoord_keyid(String.valueOf(one
							.getString("logid")));
					tempInfo.setCoord_title(one.getString("title"));
					tempInfo.setCoord_name(one.getString("column"));
					String classify = one.getString("classify");
					if ("scenic".equals(classify)) {
						tempInfo.setCoord_origin("1");
					} else if ("hotel".equals(classify)) {
						tempInfo.setCoord_origin("2");
					} else if ("restaurant".equals(classify)) {
						tempInfo.setCoord_origin("3");
					} else if ("shopping".equals(classify)) {
						tempInfo.setCoord_origin("4");
					} else {
						tempInfo.setCoord_origin("0");
					}
					tempInfo.setCoord_classify(classify);
					tempList.add(tempInfo);
				}
				info.setListInfo(tempList);
				info.setCode(1);
			}
		} catch (Exception e) {
			info.setCode(-1);
		}
		return info;
	}


	/**
	 * 详细列表
	 */
	public Info parseDetailCoord(String result) {
		Info info = new Info();
		try {
			JSONObject obj = new JSONObject(result);
			info.setStatus(obj.getString("status"));

			if ("0".equals(info.getStatus())) {
				info.setMsgAdminInfo(obj.getString("msg"));
				info.setCode(-1);
			} else {
				obj = obj.getJSONObject("msg");
				JSONObject obj_scenicInfo = obj.getJSONObject("scenicInfo");
				JSONObject obj_tips = obj.getJSONObject("tips");
				// costInfo, bookInfo and buylinks are optional and read with opt methods; tips,
				// extraInfo and nearBy are required, and their absence fails the parse.
				JSONObject obj_cost = obj.optJSONObject("costInfo");

				JSONArray array_tips = obj_tips.getJSONArray("topTips");

				JSONObject obj_nearby = obj.getJSONObject("extraInfo");
				JSONArray array_nearby = obj_nearby.getJSONArray("nearBy");

				JSONArray array_book = obj.optJSONArray("bookInfo");
				JSONArray array_ticket = obj.optJSONArray("buylinks");

				info.setCoord_collect(obj.optInt("favorited"));
				info.setCoord_keyid(obj_scenicInfo.getString("keyid"));
				info.setCoord_origin(obj_scenicInfo.getString("origin"));
				info.setCoord_url(obj_scenicInfo.optString("faceurl"));
				info.setCoord_title_cn(obj_scenicInfo.getJSONObject("scenicInfo")
						.optString("title_cn"));
				info.setCoord_title_en(obj_scenicInfo.getJSONObject("scenicInfo")
						.optString("title_en"));
				info.setCoord_location(obj_scenicInfo.getJSONObject("scenicInfo")
						.optString("address_cn"));
				if (info.getCoord_location() == null
						|| "".equals(info.getCoord_location())) {
					info.setCoord_location(obj_scenicInfo.getJSONObject(
							"scenicInfo").optString("address_en"));
				}
				if (info.getCoord_location() == null
						|| "".equals(info.getCoord_location())) {
					info.setCoord_location(obj_scenicInfo.getJSONObject(
							"scenicInfo").optString("address_local"));
				}

				info.setCoord_location_long(obj_scenicInfo.getJSONObject(
						"scenicInfo").optString("long"));
				info.setCoord_location_lat(obj_scenicInfo.getJSONObject(
						"scenicInfo").optString("lat"));
				info.setMapZoom(obj_scenicInfo.getJSONObject(
						"scenicInfo").optString("mapZoom"));
				info.setCoord_imgCount(obj_scenicInfo.getJSONObject("statInfo")
						.optString("imageCount"));
				info.setCoord_commentCount(obj_tips.optString("total"));

				String scoreDetail = obj_scenicInfo.getJSONObject("scenicScore")
						.getString("score");

				String adminstatus = obj_scenicInfo.getJSONObject(
						"scenicInfo").optString("adminstatus");
				// Same rule as the list: fewer than 3 scorers without adminstatus "1" hides the
				// score as "0".
				if (!"1".equals(adminstatus)) {
					int conut = obj_scenicInfo.getJSONObject("scenicScore")
							.optInt("scorer");
					if (conut < 3) {
						scoreDetail = "0";
					}
				}
				if (scoreDetail == null || "".equals(scoreDetail)) {
					scoreDetail = "0";
				}

				info.setCoord_score(scoreDetail);

				// Each pass overwrites the same comment fields on info, so only the last entry of
				// topTips is kept.
				for (int i = 0; i < array_tips.length(); i++) {

					JSONObject obj_tips1 = array_tips.getJSONObject(i);
					info.setCoord_commentContent(obj_tips1.getString("content"));
					info.setCoord_commentId(obj_tips1.getString("id"));
					info.setCoord_commentUserId(obj_tips1.getString("uid"));
					info.setCoord_commentUserName(obj_tips1
							.getString("username"));
					info.setCoord_commentUserScore(obj_tips1.getString("score"));
					info.setCoord_commentUserZan(obj_tips1.getString("favor"));
					info.setMedal_level_url(obj_tips1.optString("medal"));
					
				}

				List<Info> listNear = new ArrayList<Info>();
				// Nearby items follow the same name, address and score rules as
				// parseCoordMainList, without lat, long or describe.
				for (int i = 0; i < array_nearby.length(); i++) {
					Info item = new Info();
					JSONObject one = array_nearby.getJSONObject(i);
					JSONObject one_scenicInfo = one.getJSONObject("scenicInfo");
					JSONObject one_scenicScore = one
							.getJSONObject("scenicScore");

					item.setCoord_keyid(one.getString("keyid"));

					item.setCoord_origin(one.getString("origin"));
					item.setCoord_url(one.getString("faceurl"));

					String name = one_scenicInfo.getString("title_cn");
					if (name == null || "".equals(name)) {
						name = one_scenicInfo.getString("title_en");
					}
					item.setCoord_name(name);

					String location = one_scenicInfo.getString("address_cn");
					if (location == null || "".equals(location)) {
						location = one_scenicInfo.getString("address_en");
					}

					if (location == null || "".equals(location)) {
						location = one_scenicInfo.getString("address_local");
					}
					item.setCoord_location(location);

					String score = one_scenicScore.getString("score");

					String adminstatus1 = one_scenicInfo.optString("adminstatus");
					if (!"1".equals(adminstatus1)) {
						int conut = one_scenicScore.optInt("scorer");
						if (conut < 3) {
							score = "0";
						}
					}

					if (score == null || "".equals(score)) {
						score = "0";
					}
					item.setCoord_score(score);
					listNear.add(item);
				}
				info.setCoord_nearList(listNear);

				if (array_book != null) {
					// 有订票信息
					List<Info> list_book = new ArrayList<Info>();
					for (int i = 0; i < array_book.length(); i++) {
						JSONObject obj_book = array_book.getJSONObject(i);
						Info info_book = new Info();
						info_book.setCoord_bookTitle(obj_book
								.getString("title"));
						info_book.setCoord_bookUrl(obj_book.getString("url"));
						list_book.add(info_book);
					}
					info.setCoord_bookList(list_book);
				}
				if (array_ticket != null) {
					// 有 购票信息
					List<Info> list_tickets = new ArrayList<Info>();
					for (int i = 0; i < array_ticket.length(); i++) {
						JSONObject obj_tickets = array_ticket.getJSONObject(i);
						Info info_tickets = new Info();
						info_tickets.setCoord_ticketUrl(obj_tickets
								.getString("url"));
						info_tickets.setCoord_ticketImgUrl(obj_tickets
								.getString("agent"));
						info_tickets.setCoord_ticketTitle(obj_tickets
								.getString("title"));
						info_tickets.setCoord_ticketMoney(obj_tickets
								.getString("price"));
						list_tickets.add(info_tickets);
					}
					info.setCoord_ticketList(list_tickets);
				}
				if (obj_cost != null) {
					String costMoney = obj_cost.optString("cost");
					String costUnits = obj_cost.optString("units");
					// The result is the prefix plus cost and units joined with no separator;
					// missing keys read as empty strings.
					info.setCoord_cost("人均: "+costMoney+costUnits);
				}

				// optJSONObject returns null when scenicInfo is absent, and calling on that null
				// throws, which the outer catch turns into code -1.
				JSONArray describeArray = obj_scenicInfo.optJSONObject("scenicInfo").optJSONArray("describe");
				if (describeArray != null && describeArray.length() > 0) {
					List<String> describeList = new ArrayList<>();
					for (int i = 0; i < describeArray.length(); i++) {
						String describeText = describeArray.optString(i);
						if (!HomepageUtil.isNullString_(describeText)) {
							describeList.add(describeText);
							Print.LogPrint("describeText--->"+describeText);
						}
					}
					info.setDescribeList(describeList);
				}else{
					Print.LogPrint("describeArray == null");
				}

				info.setCode(1);

			}
		} catch (Exception e) {
			info.setCode(-1);
		}
		return info;
	}

	/**
	 * 读取 description, 为空时读取 content
	 */
	public Info parseCoordInfo(String result) {
		Info mInfo = new Info();
		try {
			JSONObject obj = new JSONObject(result);
			mInfo.setStatus(obj.getString("status"));
			String content = "";
			if ("0".equals(mInfo.getStatus())) {
				mInfo.setMsgAdminInfo(obj.getString("msg"));
			} else {
				JSONObject obj_ = obj.getJSONObject("msg");
				// Uses description first and falls back to content; when both are empty the code
				// is -1 even though the status was not "0".
				content = obj_.optString("description");
				if (content == null || "".equals(content)) {
					content = obj_.optString("content");
				}
				if (content == null || "".equals(content)) {
					mInfo.setCode(-1);
				} else {
					mInfo.setMessage(content);
					mInfo.setCode(1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			mInfo.setCode(-1);
		}
		return mInfo;
	}

	/**
	 * 查看评论列表
	 */
	public Info parseCoordCommentList(String result,FanEmojiUtil mFanEmojiUtil) {
		Info mInfo = new Info();
		try {
			JSONObject obj = new JSONObject(result);
			mInfo.setStatus(obj.getString("status"));
			if ("0".equals(mInfo.getStatus())) {
				mInfo.setMsgAdminInfo(obj.getString("msg"));
			} else {
				obj = obj.getJSONObject("msg");
				mInfo.setCoord_keyid(obj.optString("id"));

				mInfo.setCoord_origin(obj.optString("origin"));
				JSONArray array = obj.getJSONArray("posts");
				Info tempInfo = null;
				List<Info> tempList = new ArrayList<Info>();

				for (int i = 0; i < array.length(); i++) {
					tempInfo = new Info();
					JSONObject jb = array.getJSONObject(i);
					tempInfo.setCoord_commentId(jb.optString("id"));
					String content_=jb.optString("content");
					// Content goes through the emoji converter before it is stored, so stored
					// comment text is the converted form.
					content_=mFanEmojiUtil.changeEmojiToHex(content_);
					tempInfo.setCoord_commentContent(content_);
					tempInfo.setCoord_commentUserZan(jb.optString("favor"));
					tempInfo.setCoord_commentUserName(jb
							.optString("username"));
					tempInfo.setCoord_commentUserId(jb.optString("uid"));
					tempInfo.setCoord_commentUserScore(jb.optString("score"));
					tempInfo.setCoord_commentUserTime(jb.optString("cTime"));
					tempInfo.setMedal_level_url(jb.optString("medal"));
					tempList.add(tempInfo);
				}
				mInfo.setListInfo(tempList);
				mInfo.setCode(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mInfo.setCode(-1);
		}
		return mInfo;
	}

	public Info parseCoordCommentDetailHead(String result,FanEmojiUtil mFanEmojiUtil) {
		Info mInfo = new Info();
		try {
			JSONObject obj = new JSONObject(result);
			mInfo.setStatus(obj.getString("status"));
			if ("0".equals(mInfo.getStatus())) {
				mInfo.setMsgAdminInfo(obj.getString("msg"));
			} else {
				obj = obj.getJSONObject("msg");
				
				// This reads "favored", while parseDetailCoord reads "favorited", for the same
				// collect flag.
				mInfo.setCoord_collect(obj.optInt("favored"));
				JSONObject obj_head = obj.getJSONObject("posts");
				mInfo.setCoord_scenicid(obj_head.optString("scenicid"));
				mInfo.setCoord_commentId(obj_head.optString("id"));
				mInfo.setCoord_classify(obj_head.optString("classify"));
				String commentContent_=obj_head.optString("content");
				commentContent_=mFanEmojiUtil.changeEmojiToHex(commentContent_);
				mInfo.setCoord_commentContent(commentContent_);
				mInfo.setCoord_commentUserZan(obj_head.optString("favor"));
				mInfo.setCoord_commentUserName(obj_head.optString("username"));
				mInfo.setCoord_commentUserId(obj_head.optString("uid"));
				mInfo.setCoord_commentUserScore(obj_head.optString("score"));
				mInfo.setCoord_commentUserTime(obj_head.optString("cTime"));
				mInfo.setMedal_level_url(obj_head.optString("medal"));
				mInfo.setCode(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mInfo.setCode(-1);
		}
		return mInfo;
	}

	/**
	 * key picks one entry of posts.attaches by name; a missing key throws and gives code -1.
	 * Status is not checked before msg is read.
	 */
	public Info parseCoordCommentDetailHeadURL(String result, String key) {
		Info mInfo = new Info();
		try {
			JSONObject obj = new JSONObject(result);
			mInfo.setStatus(obj.getString("status"));
			JSONObject obj_head = obj.getJSONObject("msg").getJSONObject(
					"posts").getJSONObject("attaches");
			JSONObject obj_head_url = obj_head.getJSONObject(key);
			mInfo.setCoord_head_classify(obj_head_url.optString("classify"));
			mInfo.setCoord_head_filePath(obj_head_url.optString("filePath"));
			mInfo.setCoord_head_logid(obj_head_url.optString("logid"));
			mInfo.setCoord_head_h(obj_head_url.optInt("height"));
			mInfo.setCoord_head_w(obj_head_url.optInt("width"));
			mInfo.setCode(1);
		} catch (Exception e) {
			e.printStackTrace();
			mInfo.setCode(-1);
		}
		return mInfo;
	}

	/** 评论页面 头部 的共同评论 */
	public Info parseCoordHeadComment(String result,FanEmojiUtil mFanEmojiUtil) {
		Info mInfo = new Info();
		try {
			JSONObject obj = new JSONObject(result);
			mInfo.setStatus(obj.getString("status"));
			if ("0".equals(mInfo.getStatus())) {
				mInfo.setMsgAdminInfo(obj.getString("msg"));
			} else {
				obj = obj.getJSONObject("msg");
				// total is required as an int; a missing or non-numeric total fails the whole
				// parse.
				mInfo.setCoord_commentTotal(obj.getInt("total"));
				JSONArray array = obj.getJSONArray("posts");
				Info tempInfo = null;
				List<Info> tempList = new ArrayList<Info>();

				for (int i = 0; i < array.length(); i++) {
					tempInfo = new Info();
					JSONObject jb = array.getJSONObject(i);
					tempInfo.setCoord_commentId(jb.optString("id"));
					tempInfo.setCoord_commentUserId(jb.optString("uid"));
					String commentContent_=jb.optString("content");
					commentContent_=mFanEmojiUtil.changeEmojiToHex(commentContent_);
					tempInfo.setCoord_commentContent(commentContent_);
					tempInfo.setCoord_commentUserName(jb
							.optString("username"));
					tempInfo.setCoord_commentUserTime(jb.optString("cTime"));
					tempInfo.setCoord_commentScenicId(jb.optString("scenicid"));
					tempInfo.setCoord_commentCommentId(jb
							.optString("commentid"));
					tempInfo.setCoord_classify(jb.optString("classify"));
					tempInfo.setMedal_level_url(jb.optString("medal"));
					tempList.add(tempInfo);
				}
				mInfo.setListInfo(tempList);
				mInfo.setCode(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mInfo.setCode(-1);
		}
		return mInfo;
	}

	/** 删除帖子 */
	public int parseDeleteDetailThread(String str) {
		int type = 0;
		if (!"".equals(str) && null != str) {
			try {
				JSONObject obj = new JSONObject(str);
				String status = obj.optString("status");
				if (!"".equals(status) && null != status) {
					// A non-numeric status throws NumberFormatException, which the JSONException
					// catch does not handle, so it reaches the caller.
					type = Integer.valueOf(status);
				}
			} catch (JSONException e) {
				type = -3;
				e.printStackTrace();
			}
		}
		return type;
	}

	/** 举报帖子 */
	public Info parseReportDetailThread(String str) {
		Info mInfo = null;
		if (!"".equals(str) && null != str) {
			mInfo = new Info();
			String status;
			try {
				JSONObject obj = new JSONObject(str);
				status = obj.optString("status");

				if ("".equals(status) || null == status) {
					return null;
				}
				if (!"1".equals(status)) {
					String msg = obj.optString("errmsg");
					mInfo.setMsgAdminInfo(msg);
				}

			} catch (JSONException e) {
				status = "-2";
				e.printStackTrace();
			}
			mInfo.setStatus(status);
		}
		return mInfo;
	}


	// 上传凭证: token、时间、过期时间、上传地址(去掉 http://)、类型
	public Info parseQiNiuOrFan(String str) {
		Info mInfo = null;
		
		try {
			JSONObject obj = new JSONObject(str);
			if (null != obj) {
				String token_ = obj.optString("token");
				String ctime_ = obj.optString("ctime");
				String expire_ = obj.optString("expire");
				String url_ = obj.optString("url");
				String type_ = obj.optString("type");
				
				try
				{
					url_=url_.replaceAll("http\\:\\/\\/","");
				}
				catch(Exception e)
				{
					url_="up.qiniu.com";
				}
				
				mInfo = new Info();
				mInfo.setTokenQ(token_);
				mInfo.setcTime(ctime_);
				mInfo.setExpired_time(expire_);
				mInfo.setUrl(url_);
				mInfo.setType_(type_);
			}
		} catch (JSONException e) {
			mInfo = null;
			e.printStackTrace();
		}
		return mInfo;
	}

}
