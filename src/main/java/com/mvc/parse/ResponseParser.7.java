package com.mvc.parse;

import android.content.Context;
import android.graphics.Bitmap;

import com.selvirix.ArticleConstants;
import com.mvc.info.Info;
import com.mvc.util.AnalyticsUtil;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.DateTimeHelper;
import com.mvc.util.EmojiCodec;
import com.lorvinix.model.GoldModel;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns server JSON strings into Info or GoldModel objects. Empty or null input returns null (an
 * empty list for parseImagePaths). A JSONException is printed and usually leaves null or status
 * "-2".
 */
public class ResponseParser {

	Bitmap bitmap;

	private Context context = null;
	/**
	 * The list is set only when "msg.list" has entries. For any status other than "1", the
	 * top-level "msg" text goes into the admin message instead.
	 */
	public Info parseUserList2(String jsonObject) {
		Info info = null;
		if (!"".equals(jsonObject) && jsonObject != null) {
			try {
				JSONObject object = new JSONObject(jsonObject);// json是返回的json格式字符串
				String status = object.optString("status");
				Info result = new Info();
				if ("1".equals(status)) {
					result.setStatus(status);
					JSONObject jsonObjects = object.optJSONObject("msg");
					if (jsonObjects != null) {
						JSONArray jsonArray = jsonObjects.optJSONArray("list");
						if (jsonArray != null && jsonArray.length() > 0) {
							List<Info> list = new ArrayList<Info>();
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject2 = jsonArray
										.getJSONObject(i);
								String uid = jsonObject2.optString("uid");
								String username = jsonObject2
										.optString("username");
								String dateline = jsonObject2
										.optString("date");
								int code = jsonObject2.optInt("follow");
								String avatarString = jsonObject2
										.optString("avatar");
								int status2 = jsonObject2.optInt("statu");
								String medal = jsonObject2.optString("medal");
								Info info2 = new Info();
								info2.setUid(uid);
								info2.setUser_name(username);
								info2.setDateline(dateline);
								info2.setCode(code);
								info2.setAvatarurl(avatarString);
								info2.setCodeAddInfo(status2);
								info2.setMedal_level_url(medal);
								list.add(info2);
							}
							if (list.size() != 0) {
								result.setListInfo(list);
							}
						}
					}

				} else {
					String msg = object.optString("msg");
					result.setStatus(status);
					result.setMsgAdminInfo(msg);
				}
				info = result;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return info;

	}

	/**
	 * Appends parsed users to the caller's list rather than a new one. With status "1" but no
	 * "msg" object or an empty "list", it returns null and leaves the list untouched. If JSON
	 * fails partway, the entries already appended stay in the list and null is returned.
	 */
	public Info parseUsersInto(String jsonObject, List<Info> list) {
		Info info = null;
		if (!"".equals(jsonObject) && jsonObject != null) {
			try {
				JSONObject object = new JSONObject(jsonObject);// json是返回的json格式字符串
				String status = object.optString("status");
				Info result = new Info();
				if ("1".equals(status)) {
					result.setStatus(status);
					JSONObject jsonObjects = object.optJSONObject("msg");
					if (jsonObjects != null) {
						JSONArray jsonArray = jsonObjects.optJSONArray("list");
						if (jsonArray != null && jsonArray.length() > 0) {
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject2 = jsonArray
										.getJSONObject(i);
								String uid = jsonObject2.optString("uid");
								String username = jsonObject2
										.optString("username");
								String dateline = jsonObject2
										.optString("date");
								int code = jsonObject2.optInt("follow");
								String avatarString = jsonObject2
										.optString("avatar");
								// This reads "status", while parseUserList2 reads "statu" for the
								// same setter.
								int status2 = jsonObject2.optInt("status");
								String medal = jsonObject2.optString("medal");
								Info info2 = new Info();
								info2.setUid(uid);
								info2.setUser_name(username);
								info2.setDateline(dateline);
								info2.setCode(code);
								info2.setAvatarurl(avatarString);
								info2.setCodeAddInfo(status2);
								info2.setMedal_level_url(medal);
								list.add(info2);
							}
						} else {
							info = null;
							return info;
						}
					} else {
						info = null;
						return info;
					}

				} else {
					result.setStatus(status);
					String msg = object.optString("msg");
					result.setMsgAdminInfo(msg);
				}
				info = result;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return info;

	}

	public Info parseVenues(String jsonObject) {
		Info info = null;
		if (!"".equals(jsonObject) && jsonObject != null) {
			try {
				JSONObject jsonObject1 = new JSONObject(jsonObject);
				Info info1 = new Info();
				// getJSONObject throws when "meta" is absent, so that response yields null.
				// Missing "response" or "venues" still returns the meta fields, just without a
				// list.
				JSONObject jsonObject2 = jsonObject1.getJSONObject("meta");
				String code = jsonObject2.optString("code");
				String requestIdString = jsonObject2.optString("requestId");
				String errorType = jsonObject2.optString("errorType");
				String errorDetail = jsonObject2.optString("errorDetail");
				if (requestIdString == null) {
					requestIdString = "";
				}
				if (errorType == null) {
					errorType = "";
				}
				if (errorDetail == null) {
					errorDetail = "";
				}
				info1.setStatus(code);
				info1.setType_(errorType);
				info1.setMsgAdminInfo(errorDetail);
				info1.setIdString(requestIdString);
				JSONObject jsonObject4 = jsonObject1.optJSONObject("response");
				JSONArray jsonArray = null;
				if (jsonObject4 != null && jsonObject4.length() != 0) {
					jsonArray = jsonObject4.optJSONArray("venues");
				}
				if (jsonArray != null) {
					if (jsonArray.length() != 0) {
						List<Info> listinfo = new ArrayList<Info>();
						String cc = "";
						String city = "";
						String state = "";
						String country = "";
						String lat = "";
						String lng = "";
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject5 = jsonArray
									.getJSONObject(i);
							String id = jsonObject5.optString("id");
							String name = jsonObject5.optString("name");
							JSONObject jsonObject7 = jsonObject5
									.optJSONObject("location");
							String address = "";
							if (jsonObject7 != null) {
								address = jsonObject7.optString("address");
								cc = jsonObject7.optString("cc");
								city = jsonObject7.optString("city");
								state = jsonObject7.optString("state");
								country = jsonObject7.optString("country");
								lat = jsonObject7.optString("lat");
								lng = jsonObject7.optString("lng");
								// 地址为空时依次用城市、州、国家代替
								if ("".equals(address) || address == null) {
									if (!"".equals(city) && city != null) {
										address = city;
									} else if (!"".equals(state)
											&& state != null) {
										address = state;
									} else if (!"".equals(country)
											&& country != null) {
										address = country;
									}
								}
							}
							Info info3 = new Info();
							info3.setLat(lat);
							info3.setLng(lng);
							info3.setTitle(name);
							info3.setAddress(address);
							info3.setFlag("four");
							info3.setShort_anme(cc);
							info3.setCityName(city);
							info3.setProvince_(state);
							info3.setRegionName(country);
							info3.setIdString(id);
							listinfo.add(info3);
						}
						info1.setListInfo(listinfo);
						info = info1;
					} else {
						info = info1;
					}
				} else {
					info = info1;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return info;
	}

	public Info parsePostContent(String jsonObject,
			ArticleHtmlUtil articleHtmlUtil, EmojiCodec emojiCodec,
			int screenWidth) {
		Info info = null;
		if (!"".equals(jsonObject) && jsonObject != null) {
			Info result = new Info();
			try {
				JSONObject object = new JSONObject(jsonObject);// json是返回的json格式字符串
				// optInt accepts both 1 and "1". Status 1 with no "msg" object returns an Info
				// with nothing set.
				int statusCode = object.optInt("status");
				if (statusCode == 1) {
					JSONObject msgObject = object.optJSONObject("msg");
					if (msgObject != null) {
						// The calls run from the innermost outward: emoji tags are decoded first,
						// then each tag pattern is replaced in turn, and site images are handled
						// last. The more specific patterns must run before the general ones that
						// would also match their text. The quote block with a nested quer runs
						// before the plain quote. The guide form with a dash (four groups) runs
						// before the three-group guide form, which would also match
						// "|guide=a|b-c|d|/guide|". The typed [url=x_y_z|t] form runs before the
						// generic [url=...] form.
						String content = articleHtmlUtil.replaceSiteImages(articleHtmlUtil.replaceSmileyTags(articleHtmlUtil.applyImageWidth(articleHtmlUtil.replaceImgUrlTags(articleHtmlUtil.scaleImages(articleHtmlUtil.replaceSpaceTags(articleHtmlUtil.replaceUidTags(articleHtmlUtil.replacePtidTags(articleHtmlUtil.replaceBbsTags(articleHtmlUtil.replaceFuliTags(articleHtmlUtil.replaceYiqiTags(articleHtmlUtil.replaceLiveTags(articleHtmlUtil.replaceTidTags(articleHtmlUtil.replacePipeUrlTags(articleHtmlUtil.replaceBracketUrlTagsAlt(articleHtmlUtil.replaceBracketUrlTags(articleHtmlUtil.replaceTypedUrlTags(articleHtmlUtil.replaceIeLinkTags(articleHtmlUtil.replaceIeTags(articleHtmlUtil.replaceAnchorTags(articleHtmlUtil.replaceWendaTags(articleHtmlUtil.replaceGuideTextTags(articleHtmlUtil.replaceMapTags(articleHtmlUtil.replaceGuideTags(articleHtmlUtil.replaceQuoteTags(articleHtmlUtil.replaceQuoteQuerTags(emojiCodec.decodeEmojiTags(orEmpty(msgObject.optString("content"))),
								Pattern.compile("\\|quote\\|(.+?)\\|quer\\|(.+?)\\|\\/quer\\|\\|\\/quote\\|")),
								Pattern.compile("\\|quote\\|(.+?)\\|\\/quote\\|")),
								Pattern.compile("\\|guide\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/guide\\|"), 1),
								Pattern.compile("\\|map\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/map\\|"), 1),
								Pattern.compile("\\|guide\\=(.+?)\\|(.+?)\\|(.+?)\\|\\/guide\\|")),
								Pattern.compile("\\|wenda\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/wenda\\|"), 1),
								Pattern.compile("\\|a\\=(.*?)\\|(.*?)\\|\\/a\\|")),
								Pattern.compile("\\[ie\\=(.*?)\\](.*?)\\[\\/ie\\]")),
								Pattern.compile("\\[ie\\=(.*?)\\](.*?)\\[\\/ie\\]")),
								Pattern.compile("\\[url\\=(\\w+?)\\_(\\w+?)\\_(.*?)\\|(.*?)\\](.*?)\\[\\/url\\]")),
								Pattern.compile("\\[url\\=(.*?)\\](.*?)\\[\\/url\\]")),
								Pattern.compile("\\[url\\=(.*?)\\](.*?)\\[\\/url\\]")),
								Pattern.compile("\\|url\\=(.*?)\\|(.*?)\\|\\/url\\|")),
								Pattern.compile("\\|tid\\=(.+?)\\|(.+?)\\|\\/tid\\|")),
								Pattern.compile("\\|live\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/live\\|"), 1),
								Pattern.compile("\\|yiqi\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/yiqi\\|"), 1),
								Pattern.compile("\\|fuli\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/fuli\\|"), 1),
								Pattern.compile("\\|bbs\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/bbs\\|"), 1),
								Pattern.compile("\\|ptid\\=(.+?)\\&(.+?)\\|(.+?)\\|\\/ptid\\|")),
								Pattern.compile("\\|uid\\=(.+?)\\|(.+?)\\|\\/uid\\|")),
								Pattern.compile("\\:c\\|space\\|\\((.+?)\\)\\:")), screenWidth, 2, ArticleConstants.emptyUrl),
								Pattern.compile("\\|imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\-(imgid|aid)(.+?)\\|"),
								screenWidth, 1, ArticleConstants.emptyUrl), "" + screenWidth, ArticleConstants.emptyUrl),
								Pattern.compile("(?i)\\|icourl\\=static\\/image\\/smiley\\/(FACE|xiaolang)\\/(.+?).gif\\|"))); // 正文
						String qid_ = msgObject.optString("qid");
						String uid_ = msgObject.optString("uid");
						String status = msgObject.optString("status");
						String from_ = msgObject.optString("from");
						result.setQid_(qid_);
						result.setUidQlist(uid_);
						result.setStatus(status);
						result.setFrom_(from_);
						result.setContent(content);
						result.setCode(statusCode);
					}
				} else {
					String msg = object.optString("msg");
					if (msg == null) {
						msg = "无数据";
					}
					result.setCode(statusCode);
					result.setMsgAdminInfo(msg);
				}
				info = result;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return info;
	}

	public GoldModel parseGoldModel(String jsonObject) {
		GoldModel goldModel = null;
		if (!"".equals(jsonObject) && jsonObject != null) {
			try {
				JSONObject object = new JSONObject(jsonObject);// json是返回的json格式字符串
				JSONObject goldObject = object.optJSONObject("gold");
				if (goldObject != null) {
					goldObject.optString("updatetime");
					JSONArray arrays = goldObject.optJSONArray("list");
					if (arrays != null && arrays.length() != 0) {
						DecimalFormat decimalFormat = new DecimalFormat("0");
						ArrayList<GoldModel> list = new ArrayList<GoldModel>();
						for (int i = 0; i < arrays.length(); i++) {
							// An entry that is not an array throws here, so the whole response
							// becomes status "-2".
							JSONArray jsonArray = arrays.getJSONArray(i);
							if (jsonArray != null) {
								GoldModel item = new GoldModel();
								// Element 1 of each inner array fills the G fields and element 0
								// fills the P fields. An element that is not an object leaves its
								// fields unset, but the item is still added.
								JSONObject jsonObject1 = jsonArray
										.optJSONObject(1);
								if (jsonObject1 != null) {
									String g_datetime = jsonObject1
											.optString("datetime");
									String g_op = jsonObject1
											.optString("out_price");
									String g_op_rmb = jsonObject1
											.optString("out_price_rmb");
									String g_ip = jsonObject1
											.optString("in_price");
									String g_ip_rmb = jsonObject1
											.optString("in_price_rmb");
									if (!"".equals(g_datetime)
											&& g_datetime != null) {
										g_datetime = DateTimeHelper
												.formatMonthDay(g_datetime);
									}
									int g_op_i = 0;
									int g_ip_i = 0;
									if (!"".equals(g_op_rmb) && g_op_rmb != null) {
										// DecimalFormat("0") rounds half-even and prints no
										// grouping separators, so parseInt accepts its output. For
										// example, "1234.56" gives 1235, "2.5" gives 2 and "3.5"
										// gives 4. Text that is not a number throws, and the catch
										// below then turns the whole result into status "-2".
										g_op_i = Integer
												.parseInt(decimalFormat
														.format(Double
																.valueOf(g_op_rmb)));
									}
									if (!"".equals(g_ip_rmb) && g_ip_rmb != null) {
										g_ip_i = Integer
												.parseInt(decimalFormat
														.format(Double
																.valueOf(g_ip_rmb)));
									}
									item.setG_datetime(g_datetime);
									item.setG_op(g_op);
									item.setG_op_rmb(g_op_i);
									item.setG_ip(g_ip);
									item.setG_ip_rmb(g_ip_i);
								}
								JSONObject jsonObject2 = jsonArray
										.optJSONObject(0);
								if (jsonObject2 != null) {
									String p_datetime = jsonObject2
											.optString("datetime");
									String p_op = jsonObject2
											.optString("out_price");
									String p_op_rmb = jsonObject2
											.optString("out_price_rmb");
									String p_ip = jsonObject2
											.optString("in_price");
									String p_ip_rmb = jsonObject2
											.optString("in_price_rmb");
									if (!"".equals(p_datetime)
											&& p_datetime != null) {
										p_datetime = DateTimeHelper
												.formatMonthDay(p_datetime);
									}
									int p_op_i = 0;
									int p_ip_i = 0;
									if (!"".equals(p_op_rmb) && p_op_rmb != null) {
										p_op_i = Integer
												.parseInt(decimalFormat
														.format(Double
																.valueOf(p_op_rmb)));
									}
									if (!"".equals(p_ip_rmb) && p_ip_rmb != null) {
										p_ip_i = Integer
												.parseInt(decimalFormat
														.format(Double
																.valueOf(p_ip_rmb)));
									}
									item.setP_datetime(p_datetime);
									item.setP_op(p_op);
									item.setP_op_rmb(p_op_i);
									item.setP_ip(p_ip);
									item.setP_ip_rmb(p_ip_i);
								}
								list.add(item);
							}
						}
						goldModel = new GoldModel();
						goldModel.setList(list);
						goldModel.setStatus("1");
					} else {
						goldModel = null;
					}
				} else {
					goldModel = null;
				}
			} catch (Exception e) {
				goldModel = new GoldModel();
				goldModel.setStatus("-2");
			}
		}
		return goldModel;
	}

	// 翻译
	public Info parseTransResult(String result) {
		if (!"".equals(result) && result != null) {
			Info info = new Info();
			try {
				JSONObject json = new JSONObject(result);
				String errorCode = json.optString("error_code");
				String error_msg = json.optString("error_msg");

				// A non-empty error_code or error_msg on its own is enough to treat the reply as
				// an error.
				if ((errorCode != null && !"".equals(errorCode))
						|| (!"".equals(error_msg) && error_msg != null)) {
					info.setStatus(errorCode);
					info.setMsgAdminInfo(error_msg);
				} else {
					json.optString("from");
					json.optString("to");
					JSONArray translationsList = json
							.optJSONArray("trans_result");
					String dst = "";
					if (translationsList != null
							&& translationsList.length() != 0) {
						for (int j = 0; j < translationsList.length(); j++) {
							JSONObject jsonObject = translationsList
									.getJSONObject(j);
							// Segments are joined with no separator between them.
							dst = dst + jsonObject.optString("dst");
						}
					}
					if (!"".equals(dst) && dst != null) {
						dst = new AnalyticsUtil(context)
								.decodeHtmlEntities(dst);
					}
					info.setContent(dst);
					// Status is "1" even when no segment was found and the content is empty.
					info.setStatus("1");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Invalid JSON gives status "-2", which is separate from the null returned for
				// empty input.
				info.setStatus("-2");
			}
			return info;
		}
		return null;
	}

	/**
	 * 判断字符串是否是空
	 * 
	 * @param result
	 *            json字符串
	 */
	public boolean isBlank(String result) {
		// The literal text "null", in any case, counts as blank as well.
		return ("".equals(result) || result == null || "null"
				.equalsIgnoreCase(result));
	}

	public Info parseTranslations(String result) {
		if (!"".equals(result) && result != null) {
			Info info = new Info();
			try {
				JSONObject json = new JSONObject(result);
				JSONObject data = json.optJSONObject("data");
				JSONObject error = json.optJSONObject("error");
				// An error object gives status "0", with the message formatted as "code:message".
				if (error != null) {
					String code = error.optString("code");
					String message = error.optString("message");
					info.setStatus("0");
					info.setMsgAdminInfo(code + ":" + message);
				} else {
					if (data != null) {
						JSONArray translationsList = data
								.optJSONArray("translations");
						if (translationsList != null
								&& translationsList.length() != 0) {
							String translatedText = "";
							for (int j = 0; j < translationsList.length(); j++) {
								JSONObject jsonObject = translationsList
										.getJSONObject(j);
								translatedText = translatedText
										+ jsonObject.optString("translatedText");
							}
							if (!"".equals(translatedText)
									&& translatedText != null) {
								translatedText = new AnalyticsUtil(
										context)
										.decodeHtmlEntities(translatedText);
							}
							info.setStatus("1");
							info.setContent(translatedText);
						} else {
							// A reply with no translations gives null, not an Info, so callers
							// must check for it.
							return null;
						}
					} else {
						return null;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				info.setStatus("-2");
			}
			return info;
		}
		return null;
	}

	/**
	 * 解析 {文件名: 图片地址} 形式的 json
	 */
	public List<Info> parseImagePaths(String result) {
		List<Info> list = new ArrayList<Info>();
		if (isBlank(result)) {
			return list;
		}

		try {
			// Invalid JSON throws before the loop, so the list comes back empty. Key order follows
			// the JSONObject's own iteration order.
			JSONObject jsonObject = new JSONObject(result);
			Iterator<?> it = jsonObject.keys();
			while (it.hasNext()) {
				String key = (String) it.next();
				String value = jsonObject.optString(key);
				Info info = new Info();
				info.setAid_(key);
				info.setImagePath(value);
				list.add(info);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public Info createEmptyInfo(String result, String message) {
		Info info = new Info();
		return info;
	}

	public String parseStatus2(String jsonObject) {
		String result = "";
		if (!"".equals(jsonObject) && jsonObject != null) {
			try {
				JSONObject object = new JSONObject(jsonObject);
				String status = object.optString("status");
				// A missing or empty status defaults to "1"; invalid JSON gives "".
				if ("".equals(status) || status == null) {
					status = "1";
				}
				result = status;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * There is no blank check here. Null or invalid input is caught and gives an empty Info. A
	 * missing status becomes "0", and a missing msg becomes a single space.
	 */
	public Info parseStatusMessage3(String jsonObject) {
		Info info = new Info();
		try {
			JSONObject object = new JSONObject(jsonObject);
			String s = object.optString("status");
			String m = object.optString("msg");
			if ("".equals(s) || s == null) {
				s = "0";
			}
			if ("".equals(m) || m == null) {
				m = " ";
			}
			info.setStatus(s);
			info.setMsgAdminInfo(m);
		} catch (Exception e) {
		}
		return info;
	}
}
