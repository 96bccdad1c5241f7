package com.mvc.parse;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.DateUtils;
import com.mvc.util.EmojiCodec;
import com.mvc.util.RoundedBackgroundSpan;
import com.lorvinix.model.MerchandiseModel;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.PrefKeys;

// Parses server JSON responses into Info and merchandise models.
public class ResponseParser {

	/**
	 * Used for the medal level and visited-regions strings in parseLiveRoom and for comment spans
	 * in parseComments; nothing here assigns it, so it must be set before those paths run.
	 */
	private Context context = null;
	private SharedPreferences preferences = null;
	
	/**
	 * Reassigned by parseOtherHosts, parseHotHosts and parseAttachId, so it holds whichever
	 * response was parsed last.
	 */
	JSONObject rootJson = null;
	JSONObject msgJson = null;

	public Info parseLiveRoom(String rawData) {
		Info info = new Info();
		try {
			JSONObject rootJSON = new JSONObject(rawData);
			String status = rootJSON.optString("status");// 状态
			info.setStatus(status);
			// The real status is recorded first, but if "msg" is missing getString throws and the
			// catch overwrites the status with "-233".
			if (!"1".equals(status)) {
				String msgAdminInfo = rootJSON.getString("msg");
				info.setMsgAdminInfo(msgAdminInfo);
				return info;
			}
			JSONObject msgJSON = rootJSON.optJSONObject("msg");
			if(msgJSON == null){
				return info;
			}
			String id = msgJSON.optString("id");
			String content = msgJSON.optString("content");
			info.setLive_id(id);
			info.setContent(content);
			JSONObject medalJSON = msgJSON.optJSONObject("medal");
			if (medalJSON != null) {
				String title = medalJSON.optString("title");
				String medalUrl = medalJSON.optString("medalUrl");
				info.setMedal_title(title);
				info.setMedal_url(medalUrl);
				String level = medalJSON.optString("level");
				info.setMedal_level_url(level);
				// commit() writes synchronously. The level is stored only when a medal object is
				// present, so an earlier value stays otherwise.
				preferences.edit().putString(PrefKeys.MEDAL_LEVEL, level).commit();
			}
			JSONArray countrylistJson = msgJSON.optJSONArray("countrylist");
			List<Info> countrylistListInfo = new ArrayList<Info>();
			if (countrylistJson != null && countrylistJson.length() > 0) {
				for (int i = 0; i < countrylistJson.length(); i++) {
					// getJSONObject throws on a non-object element, which aborts the whole parse
					// with status "-233".
					JSONObject jo = countrylistJson.getJSONObject(i);
					Info info1 = new Info();
					if (jo != null) {
						String mid = jo.optString("mid");// 足迹id
						String title = jo.optString("title");// 足迹名称
						String medalUrl = jo.optString("medalUrl");
						info1.setMid(mid);
						info1.setTitle(title);
						info1.setMedal_url(medalUrl);
						countrylistListInfo.add(info1);
					}
				}
				String footMarkStr = "";
				if (countrylistListInfo.size() > 0) {
					// With titles A, B, C, D this gives "去过A和B等4个国家及地区"; with A, B it gives
					// "去过A和B"; with A alone it gives "去过A".
					if (countrylistListInfo.size() > 2) {
						footMarkStr = "去过" + countrylistListInfo.get(0).getTitle() + "和" + countrylistListInfo.get(1).getTitle() + "等" + countrylistListInfo.size() + "个国家及地区";
					} else if (countrylistListInfo.size() == 2) {
						footMarkStr = "去过" + countrylistListInfo.get(0).getTitle() + "和" + countrylistListInfo.get(1).getTitle();
					} else {
						footMarkStr = "去过" + countrylistListInfo.get(0).getTitle();
					}
				}
				// Written only when countrylist is non-empty, so a response without it keeps the
				// previously stored text.
				preferences.edit().putString(PrefKeys.VISITED_REGIONS, footMarkStr).commit(); // 去过日本和日本等6个国家及地区
			}
			String cityName = msgJSON.optString("cityname");
			info.setCityName(cityName);
		} catch (Exception e) {
			// "-233" marks a local parse failure and replaces whatever status the server sent.
			info.setStatus("-233");
		}
		return info;
	}

	/**
	 * 解析直播间信息
	 */
	public Info parseOtherHosts(String rawData) {
		Info info = new Info();
		try {
			rootJson = new JSONObject(rawData);
			String status = rootJson.optString("status");// 状态
			info.setStatus(status);
			// Only "0" returns early. Any other status, including a missing one, goes on to read
			// "msg" as an object.
			if ("0".equals(rootJson.optString("status"))) {
				info.setMsgAdminInfo(rootJson.optString("msg"));
				return info;
			}
			// A missing "msg" object or "other" array throws or leaves null, and the catch sets
			// code -1.
			JSONArray otherHots = rootJson.getJSONObject("msg").optJSONArray("other");
			List<Info> list = new ArrayList<Info>();
			for (int i = 0; i < otherHots.length(); i++) {
				JSONObject hostObj = otherHots.getJSONObject(i);
				Info mInfo = new Info();
				// Each host must have both "name" and "id", or the whole list is dropped with code
				// -1.
				mInfo.setLive_hr_name(hostObj.getString("name"));
				mInfo.setLive_hr_id(hostObj.getString("id"));
				list.add(mInfo);
			}
			info.setListInfo(list);
			info.setCode(1);
		} catch (Exception e) {
			info.setCode(-1);
		}
		return info;
	}
	
	/**
	 * 商品数据解析
	 */
	public MerchandiseModel parseMerchandiseList(String rawData, int type, float DENSITY) {
		// Blank input returns null. Once past that, a non-null model is always returned, even
		// after an exception.
		MerchandiseModel merModel = null;
		boolean bm = isBlank(rawData);
		if (bm) {
			return merModel;
		}
		merModel = new MerchandiseModel();
		try {
			// Corner radius in pixels. At density 3.0 this is 7.5, which the span receives
			// truncated to 7.
			float RADIUS = (float) (DENSITY * 2.5);
			JSONObject rootJson = new JSONObject(rawData);
			String status = rootJson.optString("status");// 状态
			String msgadmininfo = rootJson.optString("msg");// 返回信息
			merModel.setStatus(status);
			merModel.setMsgAdminInfo(msgadmininfo);
			// On success "msg" is an array. On failure it is a string, so this is null and only
			// status and message are kept.
			JSONArray msgArray = rootJson.optJSONArray("msg");
			if (msgArray == null || msgArray.length() == 0) {
				return merModel;
			}
			List<MerchandiseModel> list = new ArrayList<MerchandiseModel>();
			for (int i = 0; i < msgArray.length(); i++) {
				JSONObject msgJSON = msgArray.optJSONObject(i);
				if(msgJSON != null){
					String cTime = msgJSON.optString("cTime");
					String channelid = msgJSON.optString("channelid");
					String channelname = msgJSON.optString("channelname");// 商品类型描述
					String id = msgJSON.optString("id");
					String isfeizhu = msgJSON.optString("isfeizhu");
					String open_iid = msgJSON.optString("open_iid");
					String order = msgJSON.optString("order");// 排序
					String pic_url = msgJSON.optString("pic_url");// 商品图片url
					String price = msgJSON.optString("price");// 价格
					String price_wap = msgJSON.optString("price_wap");// 无线端价格
					String reserve_price = msgJSON.optString("reserve_price");// 原价
					String tid = msgJSON.optString("tid");
					String title = msgJSON.optString("title");// 商品标题
					String type_ = msgJSON.optString("type");
					String url = msgJSON.optString("url");
					String address = msgJSON.optString("address");// 商品来源
					String clickurl = msgJSON.optString("clickurl");// 商品链接

					title = orPlaceholder(title);
					channelname = orPlaceholder(channelname);
					address = orEmpty(address);
					price = orEmpty(price);
					price_wap = orEmpty(price_wap);
					reserve_price = orEmpty(reserve_price);

					// Removes every ".00", so "99.00" becomes "99" before the zero and equality
					// checks below.
					price = price.replaceAll("\\.00", "");
					price_wap = price_wap.replaceAll("\\.00", "");
					reserve_price = reserve_price.replaceAll("\\.00", "");

					String str_price = "";
					String str_price_wap = "";
					String str_reserve_price = "";

					// A price of "0" (or "0.00" after stripping) gets no yen label and stays
					// empty.
					if (!isBlank(price) && !"0".equals(price)) {
						str_price = "\u00A5 " + price;
					}
					if (!isBlank(price_wap) && !"0".equals(price_wap)) {
						str_price_wap = "\u00A5 " + price_wap;
					}
					if (!isBlank(reserve_price) && !"0".equals(reserve_price)) {
						str_reserve_price = "\u00A5 " + reserve_price;
					}
					// When there is no mobile price, the original price takes its slot so a single
					// price is always shown in the mobile field.
					if (isBlank(str_price_wap)) {
						str_price_wap = str_reserve_price;
						str_reserve_price = "";
					}
					// Equal prices, such as "¥ 99" and "¥ 99", would repeat, so the original price
					// is hidden.
					if (str_price_wap.equalsIgnoreCase(str_reserve_price)) {
						str_reserve_price = "";
					}
					SpannableString spanStr;
					String name = "";
					if (!isBlank(channelname)) {
						name = channelname + " ";
						spanStr = new SpannableString(Html.fromHtml(name + "&nbsp;" + title));
						// The span covers only the channel name plus its trailing space; the
						// "&nbsp;" and the title after it stay unstyled.
						spanStr.setSpan(new RelativeSizeSpan(1.0f), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						// Requires context to be set, since it reads a dimension resource.
						spanStr.setSpan(new RoundedBackgroundSpan(Color.parseColor("#ffb400"), Color.parseColor("#ffffff"), (int) RADIUS, context.getResources().getDimension(R.dimen.textSize13)), 0, name.length(),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						name = channelname;
						spanStr = new SpannableString(Html.fromHtml(name + title));
					}
					MerchandiseModel model = new MerchandiseModel();
					model.setCTime(cTime);
					model.setIdString(tid);
					model.setOrder(order);
					model.setAvatarurl(pic_url);
					model.setUrl(url);
					model.setType_(type_);
					model.setSubject(title);
					model.setOpen_iid(open_iid);
					model.setPrice(str_price);
					model.setPrice_wap(str_price_wap);
					model.setReserve_price(str_reserve_price);
					model.setName(name);
					model.setName_1(channelname);
					model.setAddress(address);
					model.setSpanStr(spanStr);
					model.setStatusFeiZhu(isfeizhu);
					model.setClickurl(clickurl);
					// Every item carries the caller's type rather than the item's own "type"
					// field.
					model.setCode(type);
					list.add(model);
				}
			}
			merModel.setList(list);
		} catch (Exception e) {
		}
		return merModel;
	}

	/**
	 * 解析热门主播对象信息
	 */
	public Info parseHotHosts(String rawData) {
		Info info = new Info();
		try {
			rootJson = new JSONObject(rawData);
			String status = rootJson.optString("status");// 状态
			info.setStatus(status);
			// Same early-return rule as parseOtherHosts. Each entry also needs "img", or the
			// result gets code -1.
			if ("0".equals(rootJson.optString("status"))) {
				info.setMsgAdminInfo(rootJson.optString("msg"));
				return info;
			}
			JSONArray hots = rootJson.getJSONObject("msg").optJSONArray("hot");
			List<Info> list = new ArrayList<Info>();
			for (int i = 0; i < hots.length(); i++) {
				JSONObject hostObj = hots.getJSONObject(i);
				Info mInfo = new Info();
				mInfo.setLive_hr_name(hostObj.getString("name"));
				mInfo.setLive_hr_id(hostObj.getString("id"));
				mInfo.setLive_hr_url(hostObj.getString("img"));
				list.add(mInfo);
			}
			info.setListInfo(list);
			info.setCode(1);
		} catch (Exception e) {
			info.setCode(-1);
		}
		return info;
	}
	

	/**
	 * 基础json解析
	 */
	public Info parseBasicResult(String rawData) {
    	// Stays null when the input is blank or is not valid JSON.
    	Info info = null;
    	boolean bl = isBlank(rawData);
		if (bl) {
			return info;
		}
		try {
			JSONObject rootJSON = new JSONObject(rawData);
			String status = rootJSON.optString("status");// 状态 status =
															// '1'是成功
			String di = rootJSON.optString("msg");// 返回信息
			info = new Info();
			info.setStatus(status);
			info.setMsgAdminInfo(di);
			if (!"1".equals(status)) {
				return info;
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return info;
	}

	/**
	 * 解析附件id
	 */
	public String parseAttachId(String rawData) {
		String attachid = "";
		try {
			rootJson = new JSONObject(rawData);
			// Statuses other than "0" and "1" fall through and return "".
			String status = rootJson.optString("status");// 状态 status =
			// '1'是成功

			if ("0".equals(status)) {
				return attachid;
			} else if ("1".equals(status)) {
				msgJson = rootJson.optJSONObject("msg");
				return msgJson.getString("attachid");
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return "";
	}

	/**
	 * 评论解析
	 */
	public Info parseComments(String rawData, EmojiCodec mEmojiCodec) {
		// The equals check comes first and is null-tolerant, so null and "" both return null.
		if ("".equals(rawData) || rawData == null) {
			return null;
		}
		ArticleHtmlUtil articleUtil = new ArticleHtmlUtil(null);
		JSONObject rootJSON = null;
		Info info = null;
		try {
			rootJSON = new JSONObject(rawData);
			String status = rootJSON.optString("status");// 状态 status = '1'是成功
			String msgadmin = rootJSON.optString("msg");// 返回信息
			info = new Info();
			info.setStatus(status);
			info.setMsgAdminInfo(msgadmin);
			if (!"1".equals(status)) {
				return info;
			}
			JSONObject msgJSON = rootJSON.optJSONObject("msg");
			if (msgJSON == null) {
				return info;
			}
			String total = msgJSON.optString("total");
			String count = msgJSON.optString("count");
			String pagenow = msgJSON.optString("pagenow");
			int total_all = 0;
			count = orEmpty(count);
			try {
				// The displayed count comes from "count", not "total". A non-numeric value leaves
				// it at 0.
				total_all = Integer.valueOf(count);
			} catch (Exception e) {
			}
			info.setTopCount(total_all);
			info.setTotal_all(count);
			info.setPagenow(pagenow);
			JSONArray comments = msgJSON.optJSONArray("comments");
			if (comments == null || comments.length() == 0) {
				return info;
			}
			String userName = "";
			String avatar = "";
			String to_user_name = "";
			List<Info> list = new ArrayList<Info>();
			for (int i = 0; i < comments.length(); i++) {
				JSONObject commentJSON = comments.optJSONObject(i);
				String cid = commentJSON.optString("cid");// 评论
															// id
				String dzcid = commentJSON.optString("dzcid");

				String tid = commentJSON.optString("tid");
				String dztid = commentJSON.optString("dztid");

				String from = commentJSON.optString("from");// 来源
				String uid = commentJSON.optString("uid");// 评论人uid

				String touid = commentJSON.optString("touid");// 被回复评论的用户id
				String fcid = commentJSON.optString("fcid");

				String status1 = commentJSON.optString("status");// 评论状态
				String userip = commentJSON.optString("userip");// 用户ip
				String commentsStr = commentJSON.optString("comments");// 评论内容

				String ctime = commentJSON.optString("ctime");// 评论发表时间
				String lastuid = commentJSON.optString("lastuid");

				String lasttime = commentJSON.optString("lasttime");

				String attachment = commentJSON.optString("attachment");

				String is_author = commentJSON.optString("is_author");

				String medal = commentJSON.optString("medal");

				String favors = commentJSON.optString("favors");// 点赞数
				String iszan = commentJSON.optString("iszan");// 是否点赞了

				favors = orZero(favors);
				// A zero like-count is shown as blank instead of "0".
				if ("0".equalsIgnoreCase(favors)) {
					favors = "";
				}

				iszan = orZero(iszan);

				JSONObject userJSON = null;
				userJSON = commentJSON.optJSONObject("user");
				if (userJSON != null) {
					userName = userJSON.optString("username");// 评论人昵称
					avatar = userJSON.optString("avatar");// 评论人头像
				}
				JSONObject to_userJSON = null;
				to_userJSON = commentJSON.optJSONObject("touser");
				if (to_userJSON != null) {
					to_user_name = to_userJSON.optString("username");// 被回复人昵称
					String uavatar = to_userJSON.optString("avatar");// 被回复人头像
				}
				// 为整体的对象赋值
				Info cInfo = new Info();
				cInfo.setIsZan(iszan);
				cInfo.setZan(favors);
				cInfo.setUser_name(userName);
				cInfo.setU_uid(uid);
				cInfo.setAvatarurl(avatar);
				cInfo.setTo_user_name(to_user_name);
				cInfo.setTouid(touid);
				cInfo.setFcid_(fcid);
				cInfo.setCid_(cid);
				cInfo.setTotal_all(count);

				// 时间类型
				String ctime_ = orEmpty(ctime);
				if (!"".equals(ctime_)) {
					// ctime must be numeric here. Parsing happens only after the empty check.
					ctime_ = DateUtils.formatTimeAgo(Long.parseLong(ctime));
				} else {
					ctime_ = ctime;
				}
				cInfo.setDateline(ctime_);

				String tmpStr = orEmpty(commentsStr);
				if (!"".equals(tmpStr)) {
					// The |space| and |enter| tokens are expanded before any markup is stripped.
					commentsStr = commentsStr.replaceAll("\\|space\\|", " ").replaceAll("\\|enter\\|", "\n");// 去除空格键和回车键的替换
					tmpStr = commentsStr;
					tmpStr = articleUtil.replaceSiteImgTags(tmpStr);// 过滤imgbig
																	// imgzip

					// 去除图片标志 [imgurl=...-width=...-height=...]
					tmpStr = tmpStr.replaceAll("\\[imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\]", "");
					tmpStr = tmpStr.replaceAll("\\[\\/imgurl\\]", "");

					// 去除评论里的 [guide] 标记
					tmpStr = tmpStr.replaceAll("\\[guide\\=(.+?)\\|(.+?)\\-(.+?)\\]", "");
					tmpStr = tmpStr.replaceAll("\\[\\/guide\\]", "");
					// Anchors written as "//<a href" are rewritten into inline-styled links so the
					// HTML parser keeps them.
					tmpStr = tmpStr.replaceAll("//<a\\s+href", "<a style='text-decoration:none;color:#00fffff;' href");
					tmpStr = mEmojiCodec.decodeEmojiTags(tmpStr);// 过滤表情

					// temp keeps the HTML for the displayed spans, while tmpStr becomes plain text
					// for detailContent.
					String temp = tmpStr;
					tmpStr = Html.fromHtml(temp).toString();// 去除评论里的Html

					// A touid of "0" or empty means a top-level comment. The reply prefix goes
					// only into the displayed span, never into detailContent.
					if (!"0".equals(touid) && !"".equals(touid) && touid != null) {
						temp = "回复 " + to_user_name + ": " + temp;
					}

					SpannableString spanStr = new SpannableString(Html.fromHtml(temp));
					spanStr = applyLinkSpans(spanStr, Pattern.compile("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|"), context);
					spanStr = applyBracketSpans(spanStr, Pattern.compile("\\[guide\\=(.+?)\\|(.+?)\\](.+?)\\[\\/guide\\]"), context, preferences.toString());
					cInfo.setSpanStr(spanStr);// 将要显示的评论
				} else {
					if (!"0".equals(touid) && !"".equals(touid) && touid != null) {
						commentsStr = "回复 " + to_user_name + ": ";
					} else {
						commentsStr = "";
					}
					cInfo.setSpanStr(new SpannableString(Html.fromHtml(commentsStr)));
				}
				// Plain comment text without any reply prefix. It is empty when the comment had no
				// content.
				cInfo.setDetailContent(tmpStr);// 评论的内容

				// 放入列表
				cInfo.setIdString(tid);
				cInfo.setAuthor(is_author);
				cInfo.setMedal_level_url(medal);
				list.add(cInfo);
			}
			info.setListInfo(list);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return info;
	}

	/**
	 * 解析状态与返回信息
	 */
	public Info parseSimpleResult(String rawData) {
		JSONObject rootJSON = null;
		Info info = new Info();
		try {
			rootJSON = new JSONObject(rawData);
			String status = rootJSON.optString("status");// 状态 status = '1'是成功
			String msgadmin = rootJSON.optString("msg");// 返回信息
			info.setStatus(status);
			info.setMsgAdminInfo(msgadmin);
		} catch (JSONException e1) {
			e1.printStackTrace();
			// Invalid JSON gives status "-1", so this method returns a non-null Info for any
			// string input.
			info.setStatus("-1");// 解析失败
		}
		return info;
	}

}
