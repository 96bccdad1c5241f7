package com.seldavio.cn.parse;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.seldavio.cn.api.BaseApiAndParse;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.HomepageUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口返回数据解析<br/>
 */
public class FanParse extends BaseApiAndParse {

	String status = "";
	String msg = "";
	Context context;
	SharedPreferences sp;

	/**
	 * 发帖分类
	 * 
	 * @param result
	 * @return
	 */
	public ArrayList<Info> parseIssueType(String result) {
		// Each list parser replaces the shared infoList and obj fields, so one instance must not
		// parse two responses concurrently.
		infoList = new ArrayList<Info>();
		try {
			obj = new JSONObject(result);
			JSONArray array = obj.optJSONArray("threadclass");
			// A missing "threadclass" leaves array null and throws NullPointerException here.
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.optJSONObject(i);
				String typeid_ = item.optString("typeid");
				fid_ = item.optString("fid");
				String name_ = item.optString("name");
				displayorder_ = item.optString("displayorder");
				String icon_ = item.optString("icon");
				String moderators_ = item.optString("moderators");

				info = new Info();
				info.setTypeid(typeid_);
				info.setFid(fid_);
				info.setSubject(name_);
				info.setDisplayorder(displayorder_);
				info.setAvatarurl(icon_);
				info.setMessage(moderators_);
				infoList.add(info);
				info = null;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return infoList;
	}

	/**
	 * 发帖图文 传图
	 * 
	 * @param resultPic
	 * @return
	 */
	public String parsePicIssue(String resultPic) {
		String status = "";
		try {
			obj = new JSONObject(resultPic);
			obj_ = obj.optJSONObject("upload");
			if (obj_ != null) {
				status = obj_.optString("status");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * 上传头像
	 * 
	 * @param resultPic
	 * @return
	 */
	public String parsePhotoIssue(String resultPic) {
		String status = "";
		try {
			obj = new JSONObject(resultPic);
			obj_ = obj.optJSONObject("avatar");
			if (obj_ != null) {
				status = obj_.optString("status");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * 获取头像url
	 * 
	 * @param resultPic
	 * @return
	 */
	public String parsePhotoUrl(String resultPic) {
		String avatarurl = "";
		try {
			obj = new JSONObject(resultPic);
			obj_ = obj.optJSONObject("avatar");
			if (obj_ != null) {
				avatarurl = obj_.optString("avatarurl");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return avatarurl;
	}

	/**
	 * 发帖图文 传图
	 * 
	 * @param resultPic
	 * @return
	 */
	public String parsePicAid(String resultPic) {
		String status = "";
		try {
			obj = new JSONObject(resultPic);
			obj_ = obj.optJSONObject("upload");
			if (obj_ != null) {
				status = obj_.optString("aid");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * 查看大图
	 * 
	 * @param resultPic
	 * @return
	 */
	public String parseBigPhoto(String resultPic) {
		String status = "";
		try {
			obj = new JSONObject(resultPic);
			status = obj.optString("avatar");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * 发帖
	 * 
	 * @param result
	 * @return
	 */
	public String parseIssue(String result) {
		String status = "";
		try {
			obj = new JSONObject(result);
			status = obj.optString("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * 帖子是否点赞
	 * 
	 * @param result
	 * @return
	 */
	public String parseCheckZan(String result) {
		String status = "";
		try {
			obj = new JSONObject(result);
			status = obj.optString("iszan");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * 点赞
	 * 
	 * @param result
	 * @return
	 */
	public String parseZan(String result) {
		String status = "";
		try {
			obj = new JSONObject(result);
			status = obj.optString("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * 检测是否收藏
	 * 
	 * @param result
	 * @return
	 */
	public String parseCheckCollect(String result) {
		String status = "";
		try {
			obj = new JSONObject(result);
			status = obj.optString("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * 坐标是否收藏
	 * 
	 * @param result
	 * @return
	 */
	public String parseCoordCollect(String result) {
		String status = "";
		try {
			obj = new JSONObject(result);
			// getJSONObject throws when "msg" is missing or not an object, so that case returns ""
			// via the catch.
			status = obj.getJSONObject("msg").optString("state");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * 收藏
	 * 
	 * @param result
	 * @return
	 */
	public String parseCollect(String result) {
		String status = "";
		try {
			obj = new JSONObject(result);
			status = obj.optString("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * 验证邮箱
	 * 
	 * @param result
	 * @return
	 */
	public Info parseActivateEmail(String result) {
		try {
			obj = new JSONObject(result);
			String emailstatus = obj.optString("emailstatus");
			String url = obj.optString("url");

			info = new Info();
			info.setStatus(emailstatus);
			info.setUserInfo_email(url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Returns the shared info field; on a parse failure this is whatever an earlier call left
		// there.
		return info;
	}

	/**
	 * 修改密码
	 * 
	 * @param result
	 * @return
	 */
	public String parsePassword(String result) {
		String status = "";
		if (!"".equals(result) && null != result) {
			try {
				obj = new JSONObject(result);
				status = obj.optString("status");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return status;
	}

	/**
	 * 评论
	 * 
	 * @param result
	 * @return
	 */
	public Info parseReply(String result) {
		String status = "";
		Info info = new Info();
		try {
			obj = new JSONObject(result);
			status = obj.optString("status");
			// errmsg is read only when status is not "1"; a JSON parse failure is reported as
			// status "-2".
			if (!"1".equals(status)) {
				String msg = obj.optString("errmsg");
				info.setMsgAdminInfo(msg);
			}
			info.setStatus(status);
		} catch (JSONException e) {
			e.printStackTrace();
			info.setStatus("-2");
		}
		return info;
	}

	/**
	 * 帖子信息
	 * 
	 * @param result
	 * @return
	 */
	public Info detailTitleParse(String result) {
		Info info = null;
		try {
			obj = new JSONObject(result);
			obj_ = obj.optJSONObject("threadinfo");
			// Returns null when "threadinfo" is absent, but an Info with status "-1" when the
			// thread does not exist.
			if (obj_ == null) {
				return info;
			}
			status_ = "";
			status_ = obj_.optString("status");

			// 这个帖子不存在
			if ("-1".equals(status_)) {
				info = new Info();
				info.setStatus(status_);
				return info;
			}
			tid_ = obj_.optString("tid");
			fid_ = obj_.optString("fid");
			String typeid_ = obj_.optString("typeid");
			author_ = obj_.optString("author");
			String digest_ = obj_.optString("digest");
			displayorder_ = obj_.optString("displayorder");
			String closed_ = obj_.optString("closed");
			authorid_ = obj_.optString("authorid");
			subject_ = obj_.optString("subject");
			dateline_ = obj_.optString("dateline");
			String lastpost_ = obj_.optString("lastpost");
			String lastposter_ = obj_.optString("lastposter");
			String views_ = obj_.optString("views");
			String replies_ = obj_.optString("replies");
			String recommend_add_ = obj_.optString("recommend_add");
			String favtimes_ = obj_.optString("favtimes");
			// Re-reads status, overwriting the value already checked above with the same key.
			status_ = obj_.optString("status");
			String isZan = obj_.optString("iszan");
			String isFav = obj_.optString("isfav");

			// 转码
			subject_ = new HomepageUtil(context).getHtmlChange(subject_);

			// 添加
			info = new Info();
			info.setTid(tid_);
			info.setFid(fid_);
			info.setTypeid(typeid_);
			info.setAuthor(author_);
			info.setDigest(digest_);
			info.setDisplayorder(displayorder_);
			info.setClosed(closed_);
			info.setAuthorid(authorid_);
			info.setSubject(subject_);
			info.setDateline(dateline_);
			info.setLastpost(lastpost_);
			info.setLastposter(lastposter_);
			info.setViews(views_);
			info.setReplies(replies_);
			info.setRecommend_add(recommend_add_);
			info.setFavtimes(favtimes_);
			info.setStatus(status_);
			info.setIsZan(isZan);
			info.setIsFav(isFav);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * 帖子详情
	 * 
	 * @param result
	 * @return
	 */
	public List<Info> saveDetailParse(String result) {
		infoList = new ArrayList<Info>();
		try {
			obj = new JSONObject(result);

			array = obj.optJSONArray("postlist");

			// A missing or empty "postlist" returns an empty list, and a malformed response
			// returns the entries parsed so far.
			if (array != null && array.length() > 0) {

				for (int i = 0; i < array.length(); i++) {
					obj_ = array.optJSONObject(i);
					fid_ = obj_.optString("fid");
					pid_ = obj_.optString("pid");
					tid_ = obj_.optString("tid");
					first_ = obj_.optString("first");
					author_ = obj_.optString("author");
					authorid_ = obj_.optString("authorid");
					subject_ = obj_.optString("subject");
					dateline_ = obj_.optString("dateline");
					message_ = obj_.optString("message");

					useip_ = obj_.optString("useip");
					invisible_ = obj_.optString("invisible");
					anonymous_ = obj_.optString("anonymous");
					usesig_ = obj_.optString("usesig");
					htmlon_ = obj_.optString("htmlon");
					bbcodeoff_ = obj_.optString("bbcodeoff");
					smileyoff_ = obj_.optString("smileyoff");

					parseurloff_ = obj_.optString("parseurloff");
					attachment_ = obj_.optString("attachment");
					rate_ = obj_.optString("rate");
					ratetimes_ = obj_.optString("ratetimes");

					status_ = obj_.optString("status");
					tags_ = obj_.optString("tags");
					comment_ = obj_.optString("comment");
					replycredit_ = obj_.optString("replycredit");
					position_ = obj_.optString("position");
					avatarurl_ = obj_.optString("avatarurl");

					// 添加
					info = new Info();
					info.setFid(fid_);
					info.setPid(pid_);
					info.setTid(tid_);
					info.setFirst(first_);
					info.setAuthor(author_);
					info.setAuthorid(authorid_);
					info.setSubject(subject_);
					info.setDateline(dateline_);
					info.setMessage(message_);

					info.setUseip(useip_);
					info.setInvisible(invisible_);
					info.setAnonymous(anonymous_);
					info.setUsesig(usesig_);
					info.setHtmlon(htmlon_);
					info.setBbcodeoff(bbcodeoff_);
					info.setSmileyoff(smileyoff_);

					info.setParseurloff(parseurloff_);
					info.setAttachment(attachment_);
					info.setRate(rate_);
					info.setRatetimes(ratetimes_);
					info.setStatus(status_);
					info.setTags(tags_);
					info.setComment(comment_);
					info.setReplycredit(replycredit_);
					info.setPosition(position_);
					info.setAvatarurl(avatarurl_);

					// 添加Info
					infoList.add(info);
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return infoList;

	}

	/**
	 * 消息页
	 * 
	 * @param
	 * @return
	 */
	public List<Info> informationParse(String result, SQLiteDatabase db, FanEmojiUtil mFanEmojiUtil) {
		infoList = new ArrayList<Info>();
		try {
			obj = new JSONObject(result);
			String status = obj.optString("status");
			// A non-"1" status yields a one-element list holding only that status, so callers tell
			// failure from success by the first item's status.
			if (!"1".equals(status)) {
				info = new Info();
				info.setStatus(status);
				infoList.add(info);
				info = null;
			} else {
				String newcount = obj.optString("newcount");
				array = obj.optJSONArray("pmlist");

				// On status "1" a missing "pmlist" gives a null array and this loop throws
				// NullPointerException.
				for (int i = 0; i < array.length(); i++) {
					obj_ = array.optJSONObject(i);
					String plid = obj_.optString("plid");
					String newData = obj_.optString("new");
					newData = mFanEmojiUtil.changeEmojiToHex(newData);
					avatarurl_ = obj_.optString("avatarurl");
					String touid = obj_.optString("touid");
					String user_name = obj_.optString("username");
					String lastsummary = obj_.optString("lastsummary");
					String lastdateline = obj_.optString("lastdateline");
					lastsummary = new HomepageUtil(context).getHtmlChange(lastsummary);
					lastsummary = mFanEmojiUtil.changeEmojiToHex(lastsummary);

					info = new Info();
					info.setStatus(status);
					info.setNewcount(newcount);
					info.setPlid(plid);
					info.setNewData(newData);
					info.setAvatarurl(avatarurl_);
					info.setTouid(touid);
					info.setUser_name(user_name);
					info.setLastsummary(lastsummary);
					info.setLastdateline(lastdateline);
					info.setMedal_level_url(obj_.optString("medal"));
					info.setNewcount(newcount);
					infoList.add(info);
					info = null;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return infoList;

	}

	/**
	 * 删除消息
	 * 
	 * @param
	 * @return
	 */
	public String delInfomation(String result) {
		String status = "";
		try {
			obj = new JSONObject(result);
			status = obj.optString("status");
		} catch (Exception e) {
		}
		return status;
	}

	/**
	 * 获取第三方绑定信息
	 * 
	 * @param
	 * @return
	 */
	public void userInfoParse(String result, SharedPreferences sp) {
		info = null;
		if (!"".equals(result) && null != result) {
			try {
				obj = new JSONObject(result);
				obj_ = obj.optJSONObject("userinfo");
				if (obj_ != null) {
					String conisbind = obj_.optString("conisbind");
					String sinabind = obj_.optString("sinabind");
					String weixinbind = obj_.optString("wxbind");
					// Each binding flag is committed separately; the Info built below is kept only
					// in the info field and not returned.
					sp.edit().putString("sinabind", sinabind).commit();
					sp.edit().putString("conisbind", conisbind).commit();
					sp.edit().putString("weixinbind", weixinbind).commit();
					info = new Info();
					info.setConisbind(conisbind);
					info.setSinabind(sinabind);
					info.setWeiXinbind(weixinbind);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 上拉加载消息
	 * 
	 * @param
	 * @return
	 */
	public void informationParseLoadmore(String result, SQLiteDatabase db, ArrayList<Info> listInformation, FanEmojiUtil mFanEmojiUtil) {

		try {
			obj = new JSONObject(result);
			String status = obj.optString("status");
			// Only "-1" is treated as failure here, unlike informationParse which rejects anything
			// but "1"; the failure Info is discarded, so nothing is appended.
			if ("-1".equals(status)) {
				info = new Info();
				info.setStatus(status);
				info = null;
			} else {
				String newcount = obj.optString("newcount");
				array = obj.optJSONArray("pmlist");

				for (int i = 0; i < array.length(); i++) {
					obj_ = array.optJSONObject(i);
					String plid = obj_.optString("plid");
					String newData = obj_.optString("new");
					newData = mFanEmojiUtil.changeEmojiToHex(newData);
					avatarurl_ = obj_.optString("avatarurl");
					String touid = obj_.optString("touid");
					String user_name = obj_.optString("username");
					String lastsummary = obj_.optString("lastsummary");
					String lastdateline = obj_.optString("lastdateline");
					lastsummary = new HomepageUtil(context).getHtmlChange(lastsummary);
					lastsummary = mFanEmojiUtil.changeEmojiToHex(lastsummary);

					info = new Info();
					info.setStatus(status);
					info.setNewcount(newcount);
					info.setPlid(plid);
					info.setNewData(newData);
					info.setAvatarurl(avatarurl_);
					info.setTouid(touid);
					info.setUser_name(user_name);
					info.setLastsummary(lastsummary);
					info.setLastdateline(lastdateline);
					// Results are appended to the caller's list in response order, not returned.
					listInformation.add(info);
					info = null;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 私信详情
	 * 
	 * @param
	 * @return
	 */
	public List<Info> informationDetailParse(String result, FanEmojiUtil mFanEmojiUtil) {
		infoList = new ArrayList<Info>();

		try {
			obj = new JSONObject(result);
			array = obj.optJSONArray("pminfo");

			// A missing or empty "pminfo" returns null, not an empty list, unlike the other list
			// parsers here.
			if (array == null || 0 == array.length()) {
				infoList = null;
				return infoList;
			}
			for (int i = 0; i < array.length(); i++) {
				obj_ = array.optJSONObject(i);
				String plid = obj_.optString("plid");
				authorid_ = obj_.optString("authorid");
				String pmtype = obj_.optString("pmtype");
				subject_ = obj_.optString("subject");
				String members = obj_.optString("members");
				dateline_ = obj_.optString("dateline");
				String pmid = obj_.optString("pmid");
				message_ = obj_.optString("message");
				String founderuid = obj_.optString("founderuid");
				String foundateline = obj_.optString("founddateline");
				String touid = obj_.optString("touid");
				String author = obj_.optString("author");
				String msgfromid = obj_.optString("msgfromid");
				String msgfrom = obj_.optString("msgfrom");
				String msgtoid = obj_.optString("msgtoid");
				avatarurl_ = obj_.optString("avatarurl");
				message_ = new HomepageUtil(context).getHtmlChange(message_);
				message_ = mFanEmojiUtil.changeEmojiToHex(message_);

				// 从消息内容中取出图片地址
				Pattern pattern = Pattern.compile("\\|imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\|");
				Matcher matcher = pattern.matcher(message_);
				String picUrl = "";
				if (matcher.find()) {
					picUrl = matcher.group(1);
				}

				// The ".thumb.jpg" suffix is 10 characters, so "a/b.jpg.thumb.jpg" becomes
				// "a/b.jpg". A picUrl shorter than 10 characters makes substring throw
				// StringIndexOutOfBoundsException, which the JSONException handler does not catch.
				if (!"".equals(picUrl) && null != picUrl) {
					Log.i("result", picUrl.substring(0, picUrl.length() - 10));
					if (".thumb.jpg".equals(picUrl.substring(picUrl.length() - 10, picUrl.length()))) {
						picUrl = picUrl.substring(0, picUrl.length() - 10);
					}
				}

				// 添加
				info = new Info();
				info.setPlid(plid);
				info.setAuthorid(authorid_);
				info.setPmtype(pmtype);

				info.setSubject(subject_);
				info.setMembers(members);
				info.setDateline(dateline_);
				info.setPmid(pmid);

				info.setMessage(message_);
				info.setFounderuid(founderuid);
				info.setFoundateline(foundateline);
				info.setTouid(touid);
				info.setAuthor(author);
				info.setMsgfromid(msgfromid);
				info.setMsgfrom(msgfrom);
				info.setMsgtoid(msgtoid);

				info.setAvatarurl(avatarurl_);
				info.setImageurl(picUrl);
				// 添加Info
				infoList.add(info);
				info = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return infoList;
	}

	/**
	 * 给新闻等发帖后返回的信息
	 * 
	 * @param
	 * @return
	 */
	public String informationBackParse(String result) {

		try {
			obj = new JSONObject(result);
			status_ = obj.optString("status");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Returns the shared status_ field, so a parse failure returns the previous call's status.
		return status_;

	}

	/**
	 * 发送图片后返回的信息
	 * 
	 * @param
	 * @return
	 */

	public Info informationPicParse(String result) {

		try {
			info = new Info();
			obj = new JSONObject(result);

			status_ = obj.optString("status");
			String aid = obj.optString("aid");
			String src = obj.optString("src");

			if (!"".equals(src) && null != src) {
				// Same 10-character ".thumb.jpg" strip as in informationDetailParse; a non-empty
				// src shorter than 10 characters throws StringIndexOutOfBoundsException here,
				// which escapes the JSONException handler.
				if (".thumb.jpg".equals(src.substring(src.length() - 10, src.length()))) {
					src = src.substring(0, src.length() - 10);
				}
			}

			info.setImageurl(src);
			info.setAid_(aid);
			info.setStatus(status_);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;

	}

	/**
	 * 自动登陆
	 * 
	 * @param result
	 * @return
	 */
	public String verificationAutoLoginningParse(String result) {
		// "-908" is returned for null or empty input and for unparsable JSON, so it marks a local
		// failure distinct from any server status.
		String status = "-908";
		if (!"".equals(result) && null != result) {
			try {
				obj = new JSONObject(result);
				status = obj.optString("status");
				String user_token = obj.optString("access_token");
				// The stored token is only replaced when the response carries a non-empty
				// access_token.
				if (!"".equals(user_token) && null != user_token) {
					// Uses the sp field, which this class never assigns;
					// verificationAutoLoginningParseForToken takes the preferences as a parameter
					// instead.
					sp.edit().putString(Config.LOGIN_USER_TOKEN, user_token).commit();
				}
			} catch (JSONException e) {
				status = "-908";
				e.printStackTrace();
			}
		}
		return status;
	}

	/**
	 * get token
	 * 
	 * @param result
	 * @return
	 */
	public static String verificationAutoLoginningParseForToken(String result, SharedPreferences sp) {
		String status = "-908";
		if (!"".equals(result) && null != result) {
			try {
				JSONObject obj = new JSONObject(result);
				status = obj.optString("status");
				String user_token = obj.optString("access_token");
				if (!"".equals(user_token) && null != user_token) {
					sp.edit().putString(Config.LOGIN_USER_TOKEN, user_token).commit();
				}
			} catch (JSONException e) {
				status = "-908";
				e.printStackTrace();
			}
		}
		return status;
	}

	/**
	 * 解除绑定
	 * 
	 * @param result
	 * @return
	 */
	public String unBoundParse(String result) {
		status_ = "";
		if (!"".equals(result) && null != result) {
			try {
				obj = new JSONObject(result);
				status_ = obj.optString("status");

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return status_;
	}

	/**
	 * 提醒信息
	 * 
	 * @param result
	 * @return
	 */
	public List<Info> remindParse(String result, SQLiteDatabase db, FanEmojiUtil mFanEmojiUtil) {
		ArrayList<Info> infoList = new ArrayList<Info>();

		try {
			obj = new JSONObject(result);
			status_ = obj.optString("status");

			if ("1".equals(status_)) {
				String newcount = obj.optString("newcount");
				array = obj.optJSONArray("noticeinfo");

				for (int i = 0; i < array.length(); i++) {
					obj_ = array.optJSONObject(i);
					String id = obj_.optString("id");
					String newData = obj_.optString("new");
					String typeDetail_ = obj_.optString("type");
					authorid_ = obj_.optString("authorid");
					String author_ = obj_.optString("author");
					String userUid_ = obj_.optString("uid");
					String note = obj_.optString("note");
					String from_id = obj_.optString("from_id");
					String from_idtype = obj_.optString("from_idtype");
					String cid_ = obj_.optString("oid");

					// optString yields "" for a missing key, and the literal "null" is also
					// treated as absent, so the id falls back from "oid" to "cid".
					if ("".equals(cid_) || null == cid_ || "null".equalsIgnoreCase(cid_)) {
						cid_ = obj_.optString("cid");
					}

					// 创建对象
					Info infoRemind = new Info();

					// 添加
					infoRemind.setStatus(status_);
					infoRemind.setNewcount(newcount);
					infoRemind.setIdString(id);
					infoRemind.setNewData(newData);
					infoRemind.setAuthorid(authorid_);
					infoRemind.setName_1(author_);
					infoRemind.setNote(note);
					infoRemind.setUid(userUid_);

					// Runs after setNote, so getMatche sees the raw note and can add derived
					// fields to infoRemind.
					getMatche(note, infoRemind, mFanEmojiUtil);

					infoRemind.setFrom_id(from_id);
					infoRemind.setFrom_idtype(from_idtype);
					infoRemind.setTypeDetail(typeDetail_);
					infoRemind.setCid_(cid_);

					infoList.add(infoRemind);
				}
			} else {
				// Any status other than "1" returns null rather than an empty list, so callers
				// must null-check; a parse failure instead returns the list filled so far.
				infoList = null;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return infoList;
	}
}
