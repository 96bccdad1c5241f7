/*
 * Parses the server's JSON for partner posts and their comments into PartnerModel or Info results,
 * reporting the outcome through a code field. In most parsers the code is 1 for success and -1 for
 * failure; it is 2 for an admin message and -2 when the list parse throws. Comment and post text
 * is passed through the supplied EmojiCodec. parsePartnerList builds a mixed list of rows, marking
 * each with a type class: 96 for the banner header, 1 for a post, 2–4 for filter headers and 5 for
 * the footer. Which extra rows appear depends on the sort and load type and on flags read from the
 * SharedPreferences passed in.
 */
package com.mvc.parse;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvabex.app.R;
import com.mvc.application.FanApplication;
import com.mvc.info.Info;
import com.mvc.util.AnalyticsUtil;
import com.mvc.util.EmojiCodec;
import com.lorvinix.model.PartnerModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PrefKeys;

/**
 * 结伴相关数据解析
 */
public class PartnerParse extends BaseParse {

	@Override
	public void parseBody() {


	}

	/**
	 * 解析管理员提示信息
	 */
	public Info parseAdminResult(String partner_review) {
		// The code starts at -1, so a status other than "0" or a parse failure leaves -1. Only
		// status "0" copies "msg" and sets code 2.
		Info info = new Info();
		info.setCode(-1);
		try {
			JSONObject parse = new JSONObject(partner_review);
			info.setStatus(parse.optString("status"));
			if ("0".equals(info.getStatus())) {
				JSONObject jsonArray = parse;
				info.setMsgAdminInfo(jsonArray.optString("msg"));
				info.setCode(2);

			}

		} catch (Exception e) {
			e.printStackTrace();
			info.setCode(-1);
		}

		return info;
	}

	/**
	 * 解析获取评论列表数据
     */
	public PartnerModel parseCommentList(String result, EmojiCodec codec) {
		PartnerModel info = new PartnerModel();
		List<PartnerModel> list = new ArrayList<PartnerModel>();
		try {
			// Here "msg" is expected to be an object. If it is anything else, its text is returned
			// as the error with code -1.
			JSONObject parse = new JSONObject(result)
					.optJSONObject("msg");
			if (parse == null) {
				info = new PartnerModel();
				info.setMsgError(new JSONObject(result).optString("msg"));
				info.setCode(-1);
				return info;
			}

			JSONArray pList = parse.optJSONArray("comlist");
			// A missing "comlist" throws inside this loop, and the catch below turns that into
			// code -1.
			for (int i = 0; i < pList.length(); i++) {
				PartnerModel model = new PartnerModel();
				JSONObject jsonObject = pList.optJSONObject(i);
				model.setPDetail_id(jsonObject.optString("id"));
				model.setPDetail_uid(jsonObject.optString("uid"));
				model.setPDetail_touid(jsonObject.optString("touid"));
				model.setPDetail_commentid(jsonObject.optString("commentid"));
				String content = jsonObject.optString("content");
				model.setPDetail_content(codec.decodeEmojiTags(content));
				// optLong gives 0 when "cTime" is absent.
				model.setPDetail_cTime(jsonObject.optLong("cTime"));
				model.setPDetail_username(jsonObject.optString("username"));
				model.setPDetail_tousername(jsonObject.optString("tousername"));
				model.setPDetail_avatar(jsonObject.optString("avatar"));
				model.setMedalLevelUrl(jsonObject.optString("medal"));
				list.add(model);
			}
			info.setCode(1);
			info.setListInfo(list);

		} catch (JSONException e) {
			e.printStackTrace();
			info.setCode(-1);
		} catch (Exception e) {
			e.printStackTrace();
			info.setCode(-1);
		}

		return info;
	}
	/**
	 * Differs from parseCommentList in that it checks "status" first and reads "msg" as an array
	 * of comments. A non-"1" status returns "msg" as the error text.
	 */
	public PartnerModel parseCommentStatusList(String result, EmojiCodec codec) {
		PartnerModel info = new PartnerModel();
		List<PartnerModel> list = new ArrayList<PartnerModel>();
		try {
			String status=new JSONObject(result).optString("status");
			info.setStatus(status);
			if ("1".equals(status)) {
				JSONArray pList=new JSONObject(result).optJSONArray("msg");
				if(pList==null){
					info.setCode(-1);
					return info;
				}
				for (int i = 0; i < pList.length(); i++) {
					PartnerModel model = new PartnerModel();
					JSONObject jsonObject = pList.optJSONObject(i);
					model.setPDetail_id(jsonObject.optString("id"));
					model.setPDetail_uid(jsonObject.optString("uid"));
					model.setPDetail_touid(jsonObject.optString("touid"));
					model.setPDetail_commentid(jsonObject.optString("commentid"));
					String content = jsonObject.optString("content");
					model.setPDetail_content(codec.decodeEmojiTags(content));
					model.setPDetail_cTime(jsonObject.optLong("cTime"));
					model.setPDetail_username(jsonObject.optString("username"));
					model.setPDetail_tousername(jsonObject.optString("tousername"));
					model.setPDetail_avatar(jsonObject.optString("avatar"));
					model.setMedalLevelUrl(jsonObject.optString("medal"));
					list.add(model);
				}
				info.setCode(1);
				info.setListInfo(list);
			}else{
				info.setCode(-1);
				info.setMsgError(new JSONObject(result).optString("msg"));
			}


		} catch (JSONException e) {
			e.printStackTrace();
			info.setCode(-1);
		} catch (Exception e) {
			e.printStackTrace();
			info.setCode(-1);
		}

		return info;
	}


	/**
	 * 解析结伴详情
	 */
	public PartnerModel parsePartnerDetail(String partner_review) {
		PartnerModel partnerModel = new PartnerModel();
		try {
			// A missing "msg" or "info" throws a NullPointerException here. The generic catch
			// turns it into code -1 without printing a trace.
			JSONObject parse = new JSONObject(partner_review);
			partnerModel.setStatus(parse.optString("status"));
			JSONObject jsonObject = parse.optJSONObject("msg");
			JSONObject object = jsonObject.optJSONObject("info");

			partnerModel.setPartner_pageNum(jsonObject.optInt("count"));
			partnerModel.setPartner_page(jsonObject.optInt("page"));
			// The id is read as an int, then turned into a string, so a non-numeric id becomes
			// "0".
			partnerModel.setPartner_id(object.optInt("id") + "");
			partnerModel.setPartner_fid(object.optString("fid"));
			partnerModel.setPartner_uid(object.optString("uid"));
			partnerModel.setPartner_startTime(object.optLong("starttime"));
			partnerModel.setPartner_backTime(object.optLong("backtime"));
			partnerModel.setPartner_startPlace(object.optString("startplace"));
			partnerModel.setPartner_destination(object.optString("destination"));
			partnerModel.setPartner_description(object.optString("description"));
			partnerModel.setPartner_commentCount(object.optString("comment_count"));
			partnerModel.setPartner_dateline(object.optLong("dateline"));
			partnerModel.setPartner_cutcontent(object.optString("cutcontent"));
			partnerModel.setPartner_avatar(object.optString("avatar"));
			partnerModel.setPartner_userName(object.optString("username"));
			partnerModel.setPartner_gender(object.optString("gender"));
			partnerModel.setMedalLevelUrl(object.optString("medal"));

			// 解析成功
			partnerModel.setCode(1);

		} catch (Exception e) {
			// 解析失败
			partnerModel.setCode(-1);
		}

		return partnerModel;
	}
	/**
	 * 解析服务器返回的msg
	 */
	public String parseMsgText(String result) {
		String msg;
		// Null or empty input and unparsable JSON all give "".
		if (result == null || "".equals(result)) {
			return "";
		}
		try {
			JSONObject parse = new JSONObject(result);
			msg = parse.optString("msg");
		} catch (JSONException e) {
			e.printStackTrace();
			msg = "";
		}
		return msg;

	}


	/**
	 * 解析结伴列表
	 */
	public PartnerModel parsePartnerList(String partner_review, int sortType, int loadType, SharedPreferences re_pfb, boolean boo, EmojiCodec codec, SharedPreferences re_pfe) {
		PartnerModel partnerModel = new PartnerModel();
		List list = new ArrayList();
		// A sortType of 0 is treated as 1, so the later sortType != 0 test always holds.
		sortType = sortType == 0 ? 1 : sortType;

		Context application = FanApplication.getInstance();
		SharedPreferences preferences_config = application.getSharedPreferences(PrefKeys.PREFS_NAME, android.content.Context.MODE_PRIVATE);
		try {
			JSONObject parse = new JSONObject(partner_review);
			partnerModel.setStatus(parse.optString("status"));
			JSONObject jsonObject = parse.optJSONObject("msg");
			JSONArray bannerjsonArray = null;
			if (jsonObject == null) {
				// A reply with no "msg" object returns null instead of a model carrying a code.
				return null;
			}
			// 解析定制banner
			bannerjsonArray = jsonObject.optJSONArray("banner");
			String phonetype = preferences_config.getString("phonetype", "img6");
			String ratio = jsonObject.optString("banner_ratio");
			float percentage_ = 1;
			try {
				// For example, "0.5" gives 0.5f. An empty or non-numeric ratio falls back to 1.
				percentage_ = Float.valueOf(ratio);
			} catch (Exception e) {
				percentage_ = 1;
			}

			List<Info> listBanner = new ArrayList<Info>();
			if (bannerjsonArray != null && bannerjsonArray.length() != 0) {
				// Banner rows are built only when checkConfigChanged returns false. Otherwise
				// listBanner stays empty.
				if (!AnalyticsUtil.checkConfigChanged(preferences_config)) {
					for (int i = 0; i < bannerjsonArray.length(); i++) {
						JSONObject jsonObject2 = bannerjsonArray.optJSONObject(i);
						if (jsonObject2 != null) {
							Info banner_info = new Info();
							banner_info.setLive_tu_http(jsonObject2.optString("url"));
							banner_info.setLive_tu_mod(jsonObject2.optString("module"));
							banner_info.setLive_tu_info(jsonObject2.optString("info_id"));
							banner_info.setPercentage_(percentage_);
							// phonetype defaults to "img6". Each of the three known values reads
							// "img6s", and any other value leaves the image URL unset.
							if (phonetype.equals("img6p")) {
								banner_info.setLive_tu_url(jsonObject2.optString("img6s"));
							} else if (phonetype.equals("img6")) {
								banner_info.setLive_tu_url(jsonObject2.optString("img6s"));
							} else if (phonetype.equals("img5s")) {
								banner_info.setLive_tu_url(jsonObject2.optString("img6s"));
							}
							listBanner.add(banner_info);
						}
					}
				}
			}
			// 首次加载第一页时添加banner头
			boolean hasBanner = false;
			// The header row is added only on the first load of sort 1. With no banners, it still
			// appears when re_pfe is given, "havetime" is 1 and the list has at least 5 items. In
			// that case its banner list is empty.
			if (sortType == 1 && loadType == 1) {
				if (listBanner.size() == 0) {
					if (re_pfe != null) {
						JSONArray jsonArray = jsonObject.optJSONArray("list");
						int havetime = re_pfe.getInt("havetime", 0);
						// 没有banner时，列表至少5条且havetime为1也添加该头部
						if (jsonArray != null && jsonArray.length() > 4 && havetime == 1) {
							hasBanner = true;
						}
					}
				} else {
					hasBanner = true;
				}

				if (hasBanner) {
					PartnerModel model7 = new PartnerModel();
					model7.setListBanner(listBanner);
					model7.setPercentage(percentage_);
					model7.setTypeClass(96);
					int pageNum = 0;
					try {
						pageNum = jsonObject.optInt("pagecount");
						model7.setPartner_pageNum(jsonObject.optInt("count"));
						
					} catch (Exception e) {

					}
					list.add(model7);
				}
			}

			JSONArray jsonArray = jsonObject.optJSONArray("list");
			// An empty or missing list returns code 1, and no row list is attached on this path.
			if (jsonArray == null || jsonArray.length() == 0) {
				partnerModel.setCode(1);
				return partnerModel;
			}
			int pageNum = 0;
			try {
				// pageNum comes from "pagecount" and defaults to 0. It decides below whether the
				// footer is added.
				pageNum = jsonObject.optInt("pagecount");
				partnerModel.setPartner_pageNum(jsonObject.optInt("count"));

			} catch (Exception e) {

			}
			for (int i = 0; i < jsonArray.length(); i++) {
				PartnerModel model = new PartnerModel();
				JSONObject jsonObject2 = jsonArray.optJSONObject(i);
				model.setTypeClass(1);
				model.setPartner_pageNum(jsonObject.optInt("count"));
				model.setPartner_id(jsonObject2.optInt("id") + "");
				model.setPartner_fid(jsonObject2.optString("fid"));
				model.setPartner_uid(jsonObject2.optString("uid"));
				model.setPartner_startTime(jsonObject2.optLong("starttime"));
				model.setPartner_backTime(jsonObject2.optLong("backtime"));
				model.setPartner_startPlace(jsonObject2.optString("startplace"));
				model.setPartner_destination(jsonObject2.optString("destination"));
				model.setPartner_description(jsonObject2.optString("description"));
				model.setPartner_commentCount(jsonObject2.optString("comment_count"));
				model.setPartner_dateline(jsonObject2.optLong("dateline"));
				String cutcontent = jsonObject2.optString("cutcontent");
				model.setPartner_cutcontent(codec.decodeEmojiTags(cutcontent));
				model.setPartner_avatar(jsonObject2.optString("avatar"));
				model.setPartner_userName(jsonObject2.optString("username"));
				model.setPartner_gender(jsonObject2.optString("gender"));
				model.setMedalLevelUrl(jsonObject2.optString("medal"));
				list.add(model);
				// On the first load of sort 1, a filter header is inserted after the 6th, 12th and
				// 18th posts (i = 5, 11, 17), unless the matching flag in re_pfb is true. For
				// example, 20 posts with all flags false give rows of type 2, 3 and 4 at those
				// points.
				if (sortType == 1) {
					// 首次加载第一页时，在固定位置插入未关闭的筛选头
					if (i == 5 && loadType == 1) {
						if (!re_pfb.getBoolean("parnter_filter_destination", false)) {
							PartnerModel partnerModel8 = new PartnerModel();
							partnerModel8.setTypeClass(2);
							list.add(partnerModel8);
						}
					} else if (i == 11 && loadType == 1) {
						if (!re_pfb.getBoolean("parnter_filter_starttime", false)) {
							PartnerModel partnerModel8 = new PartnerModel();
							partnerModel8.setTypeClass(3);
							list.add(partnerModel8);
						}
					} else if (i == 17 && loadType == 1) {
						if (!re_pfb.getBoolean("parnter_filter_startplace", false)) {
							PartnerModel partnerModel8 = new PartnerModel();
							partnerModel8.setTypeClass(4);
							list.add(partnerModel8);
						}

					}
				}

			}
			// 已到最后一页时添加底部提示
			if (sortType != 0 && sortType >= pageNum && loadType == 1) {
				// 去掉末尾的筛选头
				if (list.size() != 0) {
					// For example, exactly 6 posts leave the type 2 header after the last post. It
					// is removed so the footer directly follows a post.
					PartnerModel partnerModel3 = (PartnerModel) list.get(list.size() - 1);
					int typeClass2 = partnerModel3.getTypeClass();
					boolean hasCutPic = typeClass2 == 2
							|| typeClass2 == 3
							|| typeClass2 == 4;
					if (hasCutPic) {
						list.remove(list.size() - 1);
					}
				}

				// With fewer than 6 posts, boo true and sortType 1, the footer uses the less5data
				// text. Every other case uses more5data.
				if (jsonArray.length() < 6) {
					PartnerModel partnerModel4 = new PartnerModel();
					partnerModel4.setTypeClass(5);
					if (boo) {
						if (sortType == 1) {
							partnerModel4
									.setDescription(application.getString(R.string.partner_list_filter_less5data));
						} else {
							partnerModel4
									.setDescription(application.getString(R.string.partner_list_filter_more5data));
						}

					} else {
						partnerModel4.setDescription(application.getString(R.string.partner_list_filter_more5data));
					}

					list.add(partnerModel4);
				} else {
					PartnerModel partnerModel2 = new PartnerModel();
					partnerModel2.setTypeClass(5);
					partnerModel2.setDescription(application.getString(R.string.partner_list_filter_more5data));
					list.add(partnerModel2);
				}
			}
			// 解析成功
			partnerModel.setCode(1);

		} catch (Exception e) {
			e.printStackTrace();
			// 解析失败
			partnerModel.setCode(-2);
		}

		// The list is attached even after a failure, so it can hold the rows built before the
		// exception.
		partnerModel.setListInfo(list);

		return partnerModel;

	}
}
