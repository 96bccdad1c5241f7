package com.mvc.parse;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.EmojiCodec;
import com.mvc.util.HomeUtil;
import com.mvc.util.UrlClickSpan;
import com.lorvinix.model.WeatherModel;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns server JSON into Info and WeatherModel objects and marks inline link and guide tags inside
 * SpannableStrings. The WeChat methods also write login data to preferences.
 */
public class ResponseParser {
	Bitmap bitmap;
	private Context context = null;
	private SharedPreferences preferences = null;

	/**
	 * 解析weather
	 * 
	 * @param response
	 * @param util
	 */
	public List<WeatherModel> parseWeather(String response, ArticleHtmlUtil util) {
		// 待解析的数据
		List<WeatherModel> listPost = null;
		// Any exception ends parsing silently and returns the list as built up to that point.
		try {
			// 新建实例
			listPost = new ArrayList<WeatherModel>();
			// 获得所有数据，jsonobject对象
			JSONObject object = (JSONObject) new JSONObject(response).optJSONObject("weather");
			if (object == null) {
				return null;
			}
			// dateline
			String weather_dateline = object.optString("dateline");
			// citylist
			JSONArray citylist = object.getJSONArray("citylist");
			// A missing "citylist" throws and the catch returns the still-empty list. A present
			// but empty one returns null.
			if (citylist == null || citylist.length() == 0) {
				return null;
			}
			String citydcp = "";
			for (int i = 0; i < citylist.length(); i++) {
				WeatherModel weatherModel = new WeatherModel();
				JSONObject jsonobject = citylist.getJSONObject(i);
				// localtime
				String weather_localtime = jsonobject.optString("localtime");
				// name
				String weather_name = jsonobject.optString("name");
				// history
				JSONObject history = jsonobject.optJSONObject("history");
				if (history != null) {
					// codeid
					String history_codeid = history.optString("codeid");
					// year
					String history_year = history.optString("year");
					// citydcp
					citydcp = history.optString("citydcp");

					List<WeatherModel> listTemp;
					// temp
					JSONArray temp = history.getJSONArray("temp");
					listTemp = new ArrayList<WeatherModel>();
					for (int j = 0; j < temp.length(); j++) {
						WeatherModel weatherModelTemp = new WeatherModel();
						JSONObject jsonobjectTemp = temp.getJSONObject(j);
						// mouth
						String weather_mouth = jsonobjectTemp.optString("mouth");
						// temptange
						String weather_temptange = jsonobjectTemp.optString("temptange");
						// tempdcp
						String weather_tempdcp = jsonobjectTemp.optString("tempdcp");

						weatherModelTemp.setTempdcp(weather_tempdcp);
						weatherModelTemp.setTemptange(weather_temptange);
						weatherModelTemp.setMonth(weather_mouth);
						listTemp.add(weatherModelTemp);
					}

					weatherModel.setListPost(listTemp);
				}
				weatherModel.setCitydcp(citydcp);
				weatherModel.setDateline(weather_dateline);
				weatherModel.setName(weather_name);

				// now
				JSONObject now = jsonobject.optJSONObject("now");
				// wind
				JSONObject wind = now.optJSONObject("wind");
				// chill
				String wind_chill = wind.optString("chill");
				// direction
				String wind_direction = wind.optString("direction");
				// speed
				String wind_speed = wind.optString("speed");
				// atmosphere
				JSONObject atmosphere = now.optJSONObject("atmosphere");
				// humidity
				String atmosphere_humidity = atmosphere.optString("humidity");
				// visibility
				String atmosphere_visibility = atmosphere.optString("visibility");
				// pressure
				String atmosphere_pressure = atmosphere.optString("pressure");

				weatherModel.setHumidity(atmosphere_humidity);
				// astronomy
				JSONObject astronomy = now.optJSONObject("astronomy");
				// sunrise
				String astronomy_sunrise = astronomy.optString("sunrise");
				// sunset
				String astronomy_sunset = astronomy.optString("sunset");
				// day5
				JSONArray day5 = jsonobject.getJSONArray("day5");
				List<WeatherModel> listDay5 = new ArrayList<WeatherModel>();
				for (int k = 0; k < day5.length(); k++) {
					WeatherModel weatherModelday5 = new WeatherModel();
					JSONObject jsonobjectDay5 = day5.getJSONObject(k);
					// week
					String day5_week = jsonobjectDay5.optString("week");
					// date
					String day5_date = jsonobjectDay5.optString("date");
					// min
					String day5_min = jsonobjectDay5.optString("min");
					// max
					String day5_max = jsonobjectDay5.optString("max");
					// weather
					String day5_weather = jsonobjectDay5.optString("weather");
					// codeNum
					String day5_codeNum = jsonobjectDay5.optString("code");

					weatherModelday5.setWeek(day5_week);// 星期
					weatherModelday5.setMin(day5_min);// 温度
					weatherModelday5.setMax(day5_max);
					weatherModelday5.setWeather(day5_weather);// 天气
					weatherModelday5.setCodeNum(day5_codeNum);
					weatherModelday5.setDateOld(day5_date);// 日期

					listDay5.add(weatherModelday5);
				}

				weatherModel.setListInfo(listDay5);

				listPost.add(weatherModel);
			}
		} catch (Exception e) {
		}
		return listPost;
	}

	/**
	 * 解析累计信息
	 * 
	 * @param response
	 * @param codec
	 * @param viewType
	 */
	public Info parseBillboardList(String response, EmojiCodec codec, int viewType) {
		Info instance = null;
		instance = new Info();
		try {
			JSONObject obj = new JSONObject(response);
			// "msg" is read twice. As an object it holds the list; as a string it is an admin
			// message. optJSONObject returns null in the string case.
			JSONObject jsonMsg = obj.optJSONObject("msg");
			String msgAdmin = obj.optString("msg");
			String status = obj.optString("status");
			instance.setStatus(status);
			instance.setMsgAdminInfo(msgAdmin);
			if (jsonMsg != null) {
				// 热门总数
				String msgCount = orZero(jsonMsg.optString("count"));
				instance.setCode_num(msgCount);
				JSONArray listInfo = jsonMsg.optJSONArray("list");
				String face200m = "";
				if (listInfo != null && listInfo.length() != 0) {
					List<Info> listPost = new ArrayList<Info>();
					for (int i = 0; i < listInfo.length(); i++) {
						JSONObject jsonObject = listInfo.optJSONObject(i);
						if (jsonObject != null) {
							// 更新时间,没用到
							String addtime= jsonObject.optString("addtime");
							// 话题标题，总帖子标题
							String classify = jsonObject.optString("classify");
							// 兑悦帖子标题评论数量
							String comment_count = jsonObject.optString("comment_count");
							// 兑悦收藏数量
							String fave_count = jsonObject.optString("fave_count");
							// 帖子id
							String id = jsonObject.optString("id");
							// 累计阅读数量，赞
							String like = jsonObject.optString("like");
							// 兑悦帖子标题
							String name = jsonObject.optString("name");
							// 帖子更新时间
							String optime = jsonObject.optString("optime");
							// 帖子内容
							String synopsis = jsonObject.optString("synopsis");
							// 用户uid
							String uid = jsonObject.optString("uid");
							JSONObject img = jsonObject.optJSONObject("img");
							if (img != null) {
								face200m = orEmpty(img.optString("220"));
							}
							String billboard_desc = "";
							// 点赞数
							like = orZero(like);
							// 收藏数
							fave_count = orZero(fave_count);
							// The description lists only non-zero counts. For like=5 and
							// fave_count=2 it reads "5 赞  · 2 收藏 "; for like=0 and fave_count=2 it
							// reads "2 收藏 ".
							if (!"0".equals(like)) {
								billboard_desc = like + " 赞 ";
							}
							if (!"0".equals(fave_count)) {
								if ("".equals(billboard_desc)) {
									billboard_desc = fave_count
											+ " 收藏 ";
								} else {
									billboard_desc = billboard_desc
											+ " · " + fave_count + " 收藏 ";
								}
							}
							Info ii = new Info();
							ii.setClassify(classify);// 总帖子标题
							ii.setComment_count(comment_count);// 各兑悦帖子标题评论数量
							ii.setFave_count(fave_count);// 收藏
							ii.setIdString(id);
							ii.setZan(like);
							ii.setSubject(name);// 兑悦帖子标题
							ii.setDateline(optime);
							ii.setContent(synopsis);
							ii.setUid(uid);
							ii.setFaceImg(face200m);
							ii.setDescription(billboard_desc);
							ii.setType_("billboard_list_item");
							// The view type is fixed at 145 for every item.
							ii.setViewType(145);
							listPost.add(ii);
						}
					}
					instance.setListInfo(listPost);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return instance;
	}

	public Info parseWeixinToken(String response) {
		SharedPreferences.Editor edit = preferences.edit();
		String errcode = "";
		String errmsg = "";
		try {
			JSONObject jsonObject = new JSONObject(response);
			// access_token接口调用凭证
			String access_token = jsonObject.optString("access_token");
			// access_token接口调用凭证超时时间
			int expires_in = jsonObject.optInt("expires_in");
			// 用户刷新access_token
			String refresh_token = jsonObject.optString("refresh_token");
			// 用户唯一标识
			String openid = jsonObject.optString("openid");
			// 用户授权的作用域
			String scope = jsonObject.optString("scope");
			// unionid
			String unionid = jsonObject.optString("unionid");
			errcode = jsonObject.optString("errcode");
			errmsg = jsonObject.optString("errmsg");
			// 把access_token存储到本地。
			edit.putString("uid_weixin", openid);
			edit.putString("access_token_weixin", access_token);
			// optInt gives 0 when "expires_in" is missing, so "0" is stored in that case.
			edit.putString("expires_in_weixin", expires_in + "");
			edit.putString("key_refreshtoken_weixin", refresh_token);
			edit.putString("key_unionid_weixin", unionid);
			edit.commit();
		} catch (JSONException e) {
			e.printStackTrace();
			// 把access_token清除掉。
			edit.putString("uid_weixin", "");
			edit.putString("access_token_weixin", "");
			edit.putString("expires_in_weixin", "");
			edit.putString("key_refreshtoken_weixin", "");
			edit.putString("key_unionid_weixin", "");
			edit.commit();
		}
		Info info = null;
		// 有错误码时返回错误信息，并清除access_token
		if (!"".equals(errcode) && errcode != null) {
			info = new Info();
			info.setMsgAdminInfo(errmsg);
			edit.putString("uid_weixin", "");
			edit.putString("access_token_weixin", "");
			edit.putString("expires_in_weixin", "");
			edit.putString("key_refreshtoken_weixin", "");
			edit.putString("key_unionid_weixin", "");
			edit.commit();
		}
		return info;
	}

	public Info parseStatus(String response) {
		// Never null: on failure the caller gets an Info with no status or message.
		Info info = new Info();
		try {
			// 获得所有数据
			JSONObject jsonObject = new JSONObject(response);
			// 获取status
			String status = jsonObject.optString("status");
			// 获取msg
			String msg = jsonObject.optString("msg");
			info.setStatus(status);
			info.setMsgAdminInfo(msg);
			return info;
		} catch (Exception e) {
		}
		return info;
	}

	public Info parseWeixinUserInfo(String response) {
		SharedPreferences.Editor edit = preferences.edit();
		String errcode = "";
		String errmsg = "";
		try {
			// 获得所有数据
			JSONObject jsonObject = new JSONObject(response);
			// 用户的昵称
			String nickname = jsonObject.optString("nickname");
			// 用户头像，最后一个数值代表正方形头像大小，换成0
			String headimgurl = jsonObject.optString("headimgurl");
			try {
				// Only the sizes 46, 64, 96 and 132 are rewritten, and at most one of them can
				// match. For example ".../abc/132" becomes ".../abc/0". Any other ending is stored
				// unchanged.
				if (headimgurl.endsWith("/46")) {
					headimgurl = headimgurl.substring(0, headimgurl
							.lastIndexOf("/46"))
							+ "/" + 0;
				}
				if (headimgurl.endsWith("/64")) {
					headimgurl = headimgurl.substring(0, headimgurl
							.lastIndexOf("/64"))
							+ "/" + 0;
				}
				if (headimgurl.endsWith("/96")) {
					headimgurl = headimgurl.substring(0, headimgurl
							.lastIndexOf("/96"))
							+ "/" + 0;
				}
				if (headimgurl.endsWith("/132")) {
					headimgurl = headimgurl.substring(0, headimgurl
							.lastIndexOf("/132"))
							+ "/" + 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
				headimgurl = jsonObject.optString("headimgurl");
			}
			// 性别
			String sex = jsonObject.optString("sex");
			// 省份
			String province = jsonObject.optString("province");
			// 城市
			String city = jsonObject.optString("city");
			// 国家
			String country = jsonObject.optString("country");
			// unionid
			String unionid = jsonObject.optString("unionid");
			// 以下是错误信息
			errcode = jsonObject.optString("errcode");
			errmsg = jsonObject.optString("errmsg");
			// 把昵称和头像存储到本地。
			edit.putString("screen_name_weixin", nickname);
			edit.putString("profile_url_weixin", headimgurl);
			edit.commit();
		} catch (JSONException e) {
			e.printStackTrace();
			// 把昵称和头像清除掉。
			edit.putString("screen_name_weixin", "");
			edit.putString("profile_url_weixin", "");
			edit.commit();
		}
		Info info = null;
		// 有错误码时返回错误信息，并清除昵称和头像
		if (!"".equals(errcode) && errcode != null) {
			info = new Info();
			info.setStatus(errcode);
			info.setMsgAdminInfo(errmsg);
			edit.putString("screen_name_weixin", "");
			edit.putString("profile_url_weixin", "");
			edit.commit();
		}
		return info;
	}

	public Info parseFollowCount(String response) {
		Info info = null;
		// response
		// {"msg":{"count_follow":12,"count_att":0}}
		if (!"".equals(response) && response != null) {
			try {
				// 获得所有数据
				JSONObject jsonOj = new JSONObject(response);
				// msg
				JSONObject jsonMsg = jsonOj.optJSONObject("msg");
				// A response without a "msg" object counts as no data and returns null.
				if (jsonMsg == null) {
					return null;
				}
				// count_follow
				String count_follow = jsonMsg.optString("count_follow");
				// count_att
				String count_att = jsonMsg.optString("count_att");
				Info instance = new Info();
				instance.setFollows(count_follow);
				// The "count_att" value is carried in the content field.
				instance.setContent(count_att);
				info = instance;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return info;
	}

	public SpannableString applyLinkSpans(SpannableString ss, Pattern linkp,
			Context context) {
		Matcher matcher = linkp.matcher(ss);
		while (matcher.find()) {
			int start = matcher.start();
			int end = start + matcher.group().length();
			int link_left_flag = matcher.group(1).length();
			int link_right_flag = matcher.group(2).length();
			UrlClickSpan span = new UrlClickSpan(trimImgUrl(matcher.group(1)),
					context, matcher.group(2));
			// The link text sits between the 4-character opening "|a=" plus group 1 plus "|" and
			// the 4-character closing "|/a|". For "|a=u|text|/a|" the span runs from 0+4+1=5 to
			// 13-4=9, which is "text".
			ss.setSpan(span, start + 4 + matcher.group(1).length(),
					end - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(
					new ForegroundColorSpan(Color.rgb(0x33, 0x77, 0xaa)),
					start + 4 + matcher.group(1).length(), end
							- 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// Each opening and closing marker is covered by an image, so only the coloured, clickable
		// text stays visible.
		linkp = Pattern.compile("\\|a\\=(.+?)\\|");
		applyImageSpans(ss, linkp);
		linkp = Pattern.compile("\\|\\/a\\|");
		applyImageSpans(ss, linkp);
		return ss;
	}

	public String parseMessage(String response) {
		// "-1" is the fallback for blank input, unparseable JSON, a status outside 0/404/403, or a
		// blank msg.
		if (isBlank(response)) {
			return "-1";
		}
		String status = null;
		String msg = null;
		try {
			// 获得所有数据
			JSONObject jsonOj = new JSONObject(response);
			status = jsonOj.optString("status");
			msg = jsonOj.optString("msg");
			// Only these statuses carry a message worth showing.
			if ("0".equals(status) || "404".equals(status)
					|| "403".equals(status)) {
				if (!isBlank(msg)) {
					return msg;
				}
				return "-1";
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "-1";
	}

	/**
	 * 给[guide=...|...]...[/guide]标签中的文字加点击和颜色，标签本身用图片盖住
	 * 
	 * @param ss
	 */
	public SpannableString applyBracketSpans(SpannableString ss, Pattern tagp,
			Context context, String tip_text) {
		Matcher matcher = tagp.matcher(ss);
		while (matcher.find()) {
			int start = matcher.start();
			int end = start + matcher.group().length();
			// This is the full match length: "[guide=" (7) plus "|" and "]" gives 9, plus groups 1
			// to 3, plus "[/guide]" (8).
			int imgFlag = matcher.group(1).length() + 9
					+ matcher.group(2).length() + matcher.group(3).length() + 8;
			UrlClickSpan span = new UrlClickSpan(matcher.group(1), context,
					matcher.group(3));
			// 点击
			ss.setSpan(span, start + 9 + matcher.group(1).length()
					+ matcher.group(2).length(), end - 8,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// 字体颜色
			ss.setSpan(new ForegroundColorSpan(Color.rgb(0x33, 0x77, 0xaa)),
					start + 9 + matcher.group(1).length()
							+ matcher.group(2).length(), end - 8,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// When one tag spans the whole tip text, no further match can follow, so the loop
			// stops after styling it.
			if (imgFlag >= tip_text.length()) {
				break;
			}
		}
		// [guide=...|...]
		tagp = Pattern.compile("\\[guide\\=(.+?)\\|(.+?)\\]");
		applyGuideImageSpans(ss, tagp, context);
		// [/guide]
		tagp = Pattern.compile("\\[\\/guide\\]");
		applyGuideImageSpans(ss, tagp, context);
		return ss;
	}

	public Info parseForumList(String response) {
		if (isBlank(response)) {
			return null;
		}
		// 获得所有数据
		JSONObject jsonOj = null;
		Info instance = null;
		String post_uname = "";
		String post_User_avatarurl = "";
		try {
			// If the JSON cannot be parsed, instance is still null and null is returned. A later
			// failure returns the partly filled instance.
			jsonOj = new JSONObject(response);
			instance = new Info();
			// status
			String status = jsonOj.optString("status");
			// 返回信息
			String msg = jsonOj.optString("msg");
			instance.setStatus(status);
			instance.setMsgAdminInfo(msg);
			// Any status other than "1" returns only status and msg, with no list.
			if (!"1".equals(status)) {
				return instance;
			}
			// msg
			JSONObject jsonMsg = jsonOj.optJSONObject("msg");
			if (jsonMsg == null) {
				return instance;
			}
			// 当前页码
			String pagenow = jsonMsg.optString("pagenow");
			// 总数
			String count = jsonMsg.optString("count");
			// 类型
			String type = jsonMsg.optString("type");
			instance.setPagenow(pagenow);
			instance.setAcount(count);
			instance.setType_(type);

			JSONArray listInfo = jsonMsg.optJSONArray("list");
			if (listInfo == null || listInfo.length() == 0) {
				return instance;
			}
			// 标签工具类
			HomeUtil app = new HomeUtil(context);
			List<Info> listPost = new ArrayList<Info>();
			for (int i = 0; i < listInfo.length(); i++) {
				JSONObject jsonObject = listInfo.getJSONObject(i);
				// subject
				String subject = jsonObject.optString("subject");
				// tid帖子tid
				String tid = jsonObject.optString("tid");
				String verify = "";
				String essence = "";
				String zan = "";
				String fave = "";
				JSONObject posterObj = jsonObject.optJSONObject("user");
				if (posterObj != null) {
					post_uname = posterObj.optString("username");
					post_User_avatarurl = posterObj.optString("avatar");
				}
				// uid发布用户id
				String uid = jsonObject.optString("uid");
				// imgapp
				String imgapp = jsonObject.optString("imgapp");
				// verify
				verify = jsonObject.optString("status");
				// essence精华帖子
				essence = jsonObject.optString("essence");
				// zan赞的次数
				zan = jsonObject.optString("zan");
				// fave收藏
				fave = jsonObject.optString("fave");
				// 回复数count_reply
				String count_reply = jsonObject.optString("count_reply");
				// 标题解码
				subject = app.decodeHtmlEntities(subject);
				String img200_desc = "";
				// optString yields the text "null" for a JSON null, so that case is treated like
				// an empty or zero count and normalised to "0".
				if (count_reply != null && !"".equalsIgnoreCase(count_reply)
						&& !"0".equalsIgnoreCase(count_reply)
						&& !"null".equalsIgnoreCase(count_reply)) {
					img200_desc = " · " + count_reply + " 评论";
				} else {
					count_reply = "0";
				}
				if (zan != null && !"".equalsIgnoreCase(zan)
						&& !"0".equalsIgnoreCase(zan)
						&& !"null".equalsIgnoreCase(zan)) {
					// For count_reply=3 and zan=7 the description becomes " · 3 评论 · 7 赞". With
					// both zero it stays empty.
					img200_desc = img200_desc + " · " + zan + " 赞";
				} else {
					zan = "0";
				}

				String digest = orZero(essence);
				String isFav = orZero(fave);
				Info instance2 = new Info();
				instance2.setIdString(tid);
				instance2.setImg200(imgapp);
				instance2.setUid(uid);
				instance2.setSubject(subject);
				instance2.setZan(zan);
				instance2.setReply(count_reply);
				instance2.setUser_name(post_uname);
				instance2.setAvatarurl(post_User_avatarurl);
				instance2.setDigest(digest);
				instance2.setIsFav(isFav);
				instance2.setVerify_(verify);
				instance2.setDescription(img200_desc);
				instance2.setViewType(91);
				listPost.add(instance2);
			}
			instance.setListInfo(listPost);

		} catch (Exception e1) {
		}

		return instance;
	}

	public SpannableString applyImageSpans(SpannableString ss, Pattern tagp) {
		Matcher matcher = tagp.matcher(ss);
		while (matcher.find()) {
			// 根据资源文件获得Bitmap图片
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.detail_replace_background);
			// 获得ImageSpan
			ss.setSpan(new ImageSpan(bitmap), matcher.start(), matcher.start()
					+ matcher.group().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ss;
	}

	public Info parseStatusMessage(String result) {
		// The empty-string check is safe with null, because "".equals(null) is false.
		if ("".equals(result) || result == null) {
			return null;
		}
		Info info = null;
		try {
			// 获得所有数据
			JSONObject jsonOj = new JSONObject(result);
			// Created only after parsing succeeds, so malformed JSON returns null.
			info = new Info();
			// status
			String status = jsonOj.optString("status");
			// msg
			String msg = jsonOj.optString("msg");
			info.setStatus(status);
			info.setMsgAdminInfo(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	public SpannableString applyGuideImageSpans(SpannableString ss,
			Pattern tagp, Context context) {
		Matcher matcher = tagp.matcher(ss);
		while (matcher.find()) {
			// 根据资源文件获得Bitmap图片
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.detail_replace_background);
			// 获得ImageSpan
			ss.setSpan(new ImageSpan(bitmap), matcher.start(), matcher.start()
					+ matcher.group().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ss;
	}

}
