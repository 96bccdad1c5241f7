package com.seldavio.cn.parse;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import com.seldavio.cn.api.BaseApiAndParse;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.util.FanEmojiUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses JSON responses into lists of Info objects, along with quote and picture handling.
 */
public class FanParse extends BaseApiAndParse {

	List<Map<String, String>> list = new ArrayList<Map<String, String>>();

	SharedPreferences sp;

	int parseCode = 0;


	/**
	 * Returns null for a status other than "1" or an empty list, and also when the JSON cannot be
	 * parsed; db and mFanEmojiUtil are not read here.
	 */
	public List<Info> inventParse(String result, SQLiteDatabase db,
			FanEmojiUtil mFanEmojiUtil) {
		ArrayList<Info> infoList = new ArrayList<Info>();
		try {
			obj = new JSONObject(result);
			status_ = obj.optString("status");
			if (!"1".equals(status_)) {
				return null;
			}
			JSONObject msgObj = obj.optJSONObject("msg");
			array = msgObj.optJSONArray("list");
			if (array == null || array.length() == 0) {
				return null;
			} else {

				for (int i = 0; i < array.length(); i++) {
					obj_ = array.optJSONObject(i);
					String id = obj_.optString("id");
					String userUid_ = obj_.optString("uid");
					String userName_ = obj_.optString("username");
					String inviteId = obj_.optString("inviteid");
					String inviter = obj_.optString("inviter");
					String qid = obj_.optString("qid");
					String isanswer = obj_.optString("isanswer");
					String dateline = obj_.optString("dateline");
					String subject = obj_.optString("subject");

					Info infoInvite = new Info();
					infoInvite.setStatus(status_);
					infoInvite.setIdString(id);
					infoInvite.setUid(userUid_);
					infoInvite.setUser_name(userName_);
					infoInvite.setInviteId(inviteId);
					infoInvite.setInviter(inviter);
					infoInvite.setQid_(qid);
					infoInvite.setIsanswer(isanswer);
					infoInvite.setDateline(dateline);
					infoInvite.setSubject(subject);
					infoList.add(infoInvite);
				}
			}

		} catch (JSONException e) {
			infoList = null;
			e.printStackTrace();
		}
		return infoList;
	}

	/**
	 * Returns null when status is not "1" or the JSON cannot be parsed; otherwise the code holds
	 * newcount, with a missing or empty value read as 0.
	 */
	public Info meRemindParse(String result) {
		Info infoRemind = null;
		try {
			obj = new JSONObject(result);
			status_ = obj.optString("status");
			if (!"1".equals(status_)) {
				infoRemind = null;
			} else {
				String newcount = obj.optString("newcount");
				int code;
				if ("".equals(newcount) || newcount == null) {
					code = 0;
				} else {
					// Unlike remindNumParse, a non-numeric newcount throws NumberFormatException
					// here, which the JSONException catch does not handle.
					code = Integer.valueOf(newcount);
				}
				infoRemind = new Info();
				infoRemind.setCode(code);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return infoRemind;
	}

	public Info remindNumParse(String result) {
		Info infoRemind = new Info();
		try {
			obj = new JSONObject(result);
			// The JSONObject constructor never returns null, so this branch never runs; bad JSON
			// ends up in the catch with every count left unset.
			if(obj == null){
				infoRemind.setCode(0);
			}else{
				String noticeNum1 = obj.optString("notice");
				String pmNum1 = obj.optString("pm");
				String followNum1 = obj.optString("follow");
				String articleDrafts = obj.optString("cg");
				int noticeNum;
				if ("".equals(noticeNum1) || noticeNum1 == null) {
					noticeNum = 0;
				} else {
					// A value that is not a whole number counts as 0 instead of failing the whole
					// parse; the same holds for the three counts below.
					try{
						noticeNum = Integer.valueOf(noticeNum1);
					}catch(Exception e){
						noticeNum = 0;
					}
					
				}
				int pmNum;
				if ("".equals(pmNum1) || pmNum1 == null) {
					pmNum = 0;
				} else {
					try{
						pmNum = Integer.valueOf(pmNum1);
					}catch(Exception e){
						pmNum = 0;
					}
				}
				int followNum;
				if ("".equals(followNum1) || followNum1 == null) {
					followNum = 0;
				} else {
					try{
						followNum = Integer.valueOf(followNum1);
					}catch(Exception e){
						followNum = 0;
					}
				}
				int articleDraftsNum;
				if ("".equals(articleDrafts) || articleDrafts == null) {
					articleDraftsNum = 0;
				} else {
					try{
						articleDraftsNum = Integer.valueOf(articleDrafts);
					}catch(Exception e){
						articleDraftsNum = 0;
					}
				}
				// The total counts notices, private messages and follows; article drafts are
				// stored on their own and left out of the sum.
				infoRemind.setCode(noticeNum + pmNum + followNum);
				infoRemind.setCodePost(noticeNum);
				infoRemind.setCodeThread(pmNum);
				infoRemind.setCodeFans(followNum);
				infoRemind.setCodeArticleDrafts(articleDraftsNum);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return infoRemind;
	}
	
	// 完整详情页面的解析
	public List<Info> lastParse1(String result, int pagesnow) {
		infoList = new ArrayList<Info>();
		try {
			if ("".equals(result) || result == null) {
				infoList = null;
				return null;
			}
			obj = new JSONObject(result);
			status_ = obj.optString("status");
			// A status of "-1" gives a one-row list that holds only that status, so callers can
			// tell it apart from a normal page.
			if ("-1".equals(status_)) {
				info = new Info();
				info.setUserInfo_status(status_);
				infoList.add(info);
				return infoList;
			}
			// 获取看主人的总数
			String authorCount = obj.optString("authorcount");
			if(!"".equals(authorCount) && authorCount != null){
				// Uses the field sp, which this class never assigns; it must be set before this
				// runs. A non-numeric authorcount throws NumberFormatException out of the method.
				sp.edit().putInt(Config.LOOK_MASTER_COUNT, Integer.valueOf(authorCount)).commit();
			}
			// Cleared so the status of each post is read fresh inside the loop.
			status_ = "";
			array = obj.optJSONArray("postlist");
			// 获取到的postlist为空
			if (array == null || array.length() <= 0) {

			} else {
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
					// getJSONArray throws when a post has no "split" array; the catch then returns
					// the rows built so far.
					split_ = obj_.getJSONArray("split");
					// The numeric source code is replaced by a display label; any unknown code
					// falls back to the site label.
					if ("10".equals(status_)) {
						status_ = "来自示例论坛Android客户端";
					} else if ("8".equals(status_)) {
						status_ = "来自示例论坛手机网页";
					} else if ("9".equals(status_)) {
						status_ = "来自示例论坛iPhone客户端";
					} else {
						status_ = "来自forum.example";
					}
					tags_ = obj_.optString("tags");
					comment_ = obj_.optString("comment");
					replycredit_ = obj_.optString("replycredit");
					position_ = obj_.optString("position");
					avatarurl_ = obj_.optString("avatarurl");

					// 获取置顶
					getTop(infoList, pid_, pagesnow);
					message_ = getQuoteWithQuer(message_, infoList, fid_,
							pagesnow);
					message_ = getQuote(message_, infoList, fid_, pagesnow);
					getWhilePicture(message_, infoList, 0,
							getPattern("\\|imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\|"),
							pid_, pagesnow);
					getBottom(infoList, pid_, pagesnow);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return infoList;
	}
	
	/**
	 * Like lastParse1, but the body of each post is built from its "split" array, and the position
	 * and page of the post whose pid matches pidIntent are stored in sp.
	 */
	public List<Info> lastParseSplit(String result, int pagesnow,
			String pidIntent, SharedPreferences sp, String from_) {
		infoList = new ArrayList<Info>();
		try {
			if ("".equals(result) || result == null) {
				infoList = null;
				return null;
			}
			obj = new JSONObject(result);
			status_ = obj.optString("status");
			if ("-1".equals(status_)) {
				info = new Info();
				info.setUserInfo_status(status_);
				infoList.add(info);
				return infoList;
			}
			// 获取看主人的总数
			String authorCount = obj.optString("authorcount");
			if(!"".equals(authorCount) && authorCount != null){
				sp.edit().putInt(Config.LOOK_MASTER_COUNT, Integer.valueOf(authorCount)).commit();
			}
			status_ = "";
			
			String pid_pagenow = obj.optString("pagenow");
			// A missing or empty pagenow is read as page 1.
			if (!"".equals(pid_pagenow) && pid_pagenow != null) {
			} else {
				pid_pagenow = "1";
			}

			array = obj.optJSONArray("postlist");
			// 获取到的postlist为空
			if (array == null || array.length() <= 0) {

			} else {
				for (int i = 0; i < array.length(); i++) {
					pid_ = "";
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
					split_ = obj_.getJSONArray("split");
					if (!"".equals(pidIntent) && pidIntent != null) {
						if (pid_.equals(pidIntent)) {
							// The stored position is the list size plus one, so it points at the
							// row the top row of this post takes when it is added next, counted
							// from 1.
							sp.edit()
									.putInt("pid_position_" + from_ + "_" + tid_, infoList.size() + 1)
									.commit();
							sp.edit().putString("pid_pagenow_" + tid_, pid_pagenow).commit();
						}
					}
					if ("10".equals(status_)) {
						status_ = "来自示例论坛Android客户端";
					} else if ("8".equals(status_)) {
						status_ = "来自示例论坛手机网页";
					} else if ("9".equals(status_)) {
						status_ = "来自示例论坛iPhone客户端";
					} else {
						status_ = "来自forum.example";
					}
					tags_ = obj_.optString("tags");
					comment_ = obj_.optString("comment");
					replycredit_ = obj_.optString("replycredit");
					position_ = obj_.optString("position");
					avatarurl_ = obj_.optString("avatarurl");

					// 获取置顶
					getTop(infoList, pid_, pagesnow);
					getMessage(infoList, split_, pid_, pagesnow);
					getBottom(infoList, pid_, pagesnow);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return infoList;
	}
	/**
	 * Appends rows to the caller's list, yet the rows are added to the field list, not to the list
	 * parameter.
	 */
	public void loadMoreParse(ArrayList<Info> list, String result) {
		try {
			obj = new JSONObject(result);
			array = obj.optJSONArray("postlist");
			// 获取到的postlist为空
			if (array == null || array.length() <= 0) {

			} else {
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

					// 设置文章大标题显示
					if (i == 0) {
						info = new Info();
						setInfo(info);
						info.setSubject(subject_);
						info.setAuthor(author_);
						info.setDateline(dateline_);
						info.setAvatarurl(avatarurl_);
						info.setTag(Config.DETAIL_SUBJECT);
						info.setDetailAuthorId(subject_ + "m");
						list.add(info);
						info = null;
						//先进行图片的解析，看是否有图
						getPicture(
								message_,
								list,
								0,
								getPattern("\\|imgurl\\=(.+?)\\-(.+?)\\|"),
								pid_);

						// 获取置底
						getBottom(list, pid_, 1);
					} else {

						// 获取置顶
						getTop(list, pid_, 1);
						// 截取回复信息
						message_ = getQuote(message_, list, fid_,
								1);
						// 先进行图片的解析，看是否有图
						getPicture(
								message_,
								list,
								0,
								getPattern("\\|imgurl\\=(.+?)\\-(.+?)\\|"),
								pid_);

						// 获取置底
						getBottom(list, pid_, 1);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	// 只解析图片的限制
	public List<Info> pictureLimitParse(String result) {
		infoList = new ArrayList<Info>();
		try {
			obj = new JSONObject(result);
			array = obj.optJSONArray("postlist");
			// 获取到的postlist为空
			if (array == null || array.length() <= 0) {
			} else {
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

					// parseCode is checked after each step, so a step that sets it to 1 stops the
					// parse at post i; the index goes to JUDGE_PARSE_PLACE so a later call can
					// carry on from that post.
					if (parseCode == 1) {
						sp.edit().putInt(Config.JUDGE_PARSE_PLACE, i).commit();
						return infoList;
					}
					// 获取置顶
					getTop(infoList, pid_, 1);
					if (parseCode == 1) {
						sp.edit().putInt(Config.JUDGE_PARSE_PLACE, i).commit();
						return infoList;
					}
					// 截取回复信息
					message_ = getQuote(message_, infoList, fid_,
							1);
					if (parseCode == 1) {
						sp.edit().putInt(Config.JUDGE_PARSE_PLACE, i).commit();
						return infoList;
					}
					// 先进行图片的解析，看是否有图
					getPictureForLimit(
								message_,
								infoList,
								0,
								getPattern("\\|imgurl\\=(.+?)\\-(.+?)\\|"),
								pid_);
					if (parseCode == 1) {
						sp.edit().putInt(Config.JUDGE_PARSE_PLACE, i).commit();
						return infoList;
					}

					// 获取置底
					getBottom(infoList, pid_, 1);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return infoList;

	}
	/**
	 * Runs only the picture step on a piece of text, with a fixed pid.
	 */
	public void pictureLimitParseMore(String str, ArrayList<Info> listMore) {
		getPictureForLimit(str, listMore, 0,
							getPattern("\\|imgurl\\=(.+?)\\-(.+?)\\|"), "1012");
		
	}

	int num;
	String key;
	String k;

	// 解析 |quote|...|quer|...|/quer||/quote| 格式的引用
	public String getQuoteWithQuer(String str, List<Info> list, String fid,
			int pagesnow) {
		Pattern pattern = Pattern
				.compile("\\|quote\\|(.+?)\\|quer\\|(.+?)\\|\\/quer\\|\\|\\/quote\\|");
		Matcher matcher = pattern.matcher(str);
		String user_content;
		String user_name;
		if (matcher.find()) {
			user_content = matcher.group(1);
			user_name = matcher.group(2);

			// 封装对象
			info = new Info();
			setInfo(info);
			info.setUser_content(user_content);
			info.setUser_name(user_name);
			info.setTag(Config.DETAIL_QUOTE);
			info.setDetailAuthorId(user_content + fid);
			info.setPagesnow(pagesnow);
			list.add(info);
			info = null;

			setListSize(list);
			// replaceAll drops every quote block in the message, but only the first one becomes a
			// quote row.
			str = str
					.replaceAll(
							"\\|quote\\|(.+?)\\|quer\\|(.+?)\\|\\/quer\\|\\|\\/quote\\|",
							"");
			return str;
		}
		return str;
	}

	// 获取引用的内容
	public String getQuote(String str, List<Info> list, String fid, int pagesnow) {
		Pattern pattern = Pattern.compile("\\|quote\\|(.+?)\\|\\/quote\\|");
		Matcher matcher = pattern.matcher(str);
		String user_content;
		String user_name;
		if (matcher.find()) {
			user_content = matcher.group(1);
			user_name = "";
			// 封装对象
			info = new Info();
			setInfo(info);
			info.setUser_content(user_content);
			info.setUser_name(user_name);
			info.setTag(Config.DETAIL_QUOTE);
			info.setDetailAuthorId(user_content + fid);
			info.setPagesnow(pagesnow);
			list.add(info);
			info = null;

			setListSize(list);
			// Runs after getQuoteWithQuer in lastParse1, so only quotes without a |quer| part are
			// still here; any remaining quote blocks are all dropped, only the first kept as a
			// row.
			str = str.replaceAll("\\|quote\\|(.+?)\\|\\/quote\\|", "");
			return str;
		}
		return str;
	}

	// 进行图文混排的解析
	public void getPicture(String str, List<Info> list, int start,
			Pattern pattern, String pid) {
		Matcher matcher = pattern.matcher(str);
		String pic_address;
		if (matcher.find()) {
			pic_address = matcher.group(1);
			matcher.group(2);
			// The first image tag is swapped for "*" so indexOf can split the text around it; a
			// "*" already in the text before the tag makes the split land in the wrong place.
			String s1 = str.replaceFirst("\\|imgurl\\=(.+?)\\-(.+?)\\|", "*");

			// 进行截取
			int num = s1.indexOf("*");

			// 截取图片前的文字内容
			String k = s1.substring(start, num);

			String s2 = s1.substring(num + 1);

			info = new Info();
			setInfo(info);

			// 将|enter|标签替换为换行
			k = k.replaceAll("\\|enter\\|\\|enter\\|", "\n");
			info.setDetail_content(k.replaceAll("\\|enter\\|", "\n"));
			info.setPic_name(pic_address);
			info.setDetailAuthorId(pic_address + pic_address);
			info.setTag(Config.DETAIL_PICTURE);
			info.setUrlPicture(setPictureToSQLite(pic_address));
			list.add(info);
			info = null;

			// 剩余内容的长度仍大于匹配内容的长度时，继续递归
			if (s2.length() > matcher.group().length()) {
				getPicture(s2, list, start, pattern, pid);
			}
		} else {
				// 就是没有任何的图片
				info = new Info();
				setInfo(info);
				info.setTag(Config.DETAIL_MESSAGE);
				info.setDetailAuthorId(Config.DETAIL_MESSAGE + "1" + pid);
				list.add(info);
				info = null;
		}
	}
}
