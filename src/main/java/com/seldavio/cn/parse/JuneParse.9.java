package com.seldavio.cn.parse;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.SpannableString;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.util.ChangTime;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.FanEmojiUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns server JSON replies for article comments, likes, drafts, destinations and publishing into
 * Info objects. Each parser checks "status" and only reads the "msg" payload when status is "1"
 * (publishing also accepts "2").
 */
public class JuneParse {

	private SharedPreferences sp = null;
	JSONObject obj = null;
	JSONArray array_ = null;

	// 文章详情页面，评论
	public Info parseArticleCommentList(Context context, String result,
			FanEmojiUtil mFanEmojiUtil) {
		Info info = null;
		// Null or empty input returns null. "".equals(result) is false for null, so the null check
		// after it is still reached.
		if (!"".equals(result) && result != null) {
			DetailUtil mDetailUtil = new DetailUtil(context);
			JSONObject obj;
			try {
				obj = new JSONObject(result);
				String status_ = obj.optString("status");
				// On failure "msg" holds the error text. On success it is an object, and optString
				// returns that object's JSON text here.
				String errorMsg = obj.optString("msg");
				info = new Info();
				info.setStatus(status_);
				info.setMsgAdminInfo(errorMsg);
				if ("1".equals(status_)) {
					JSONObject objMsg = obj.optJSONObject("msg");
					if (objMsg != null) {
						String total_ = objMsg.optString("total");
						String pagenow_ = objMsg.optString("pagenow");

						info.setTotal_all(total_);
						info.setPagenow(pagenow_);
						JSONArray array = objMsg.optJSONArray("comments");
						// An empty or missing "comments" array leaves the list unset instead of
						// setting an empty list.
						if (array != null && array.length() != 0) {
							String cid_ = "";// 评论id
							String dzcid_ = "";// 0
							String tid_ = "";// 当前评论文章的id
							String dztid_ = "";// 0
							String from_ = "";// 1 android
							String uid_ = "";// 当前评论用户的id
							String touid_ = "";// 当前评论用户回复某个用户的id
							String fcid_ = "";// 回复某条评论的id
							String status__ = "";// 1
							String userip_ = "";// 当前用户的ip
							String comments_ = "";// 当前评论的内容
							String ctime_ = "";// 当前评论时间戳
							String lastuid_ = "";// 0
							String lasttime_ = "";// 0
							String attachment_ = "";// 0
							String is_author_ = "";// 1 or 0

							String username_ = "";// 当前评论用户的名字
							String avatar_ = "";// 当前评用户的头像
							String medal_ = "";// medal
							String usernameTo_ = "";// 当前评论用户回复某个用户的名字
							String avatarTo_ = "";

							List<Info> list = new ArrayList<Info>();

							SpannableString spanStr;

							for (int i = 0; i < array.length(); i++) {
								JSONObject objI = array.optJSONObject(i);
								cid_ = objI.optString("cid");
								dzcid_ = objI.optString("dzcid");
								tid_ = objI.optString("tid");
								dztid_ = objI.optString("dztid");
								from_ = objI.optString("from");
								uid_ = objI.optString("uid");
								touid_ = objI.optString("touid");
								fcid_ = objI.optString("fcid");
								status__ = objI.optString("status");
								userip_ = objI.optString("userip");

								comments_ = objI.optString("comments");
								ctime_ = objI.optString("ctime");

								lastuid_ = objI.optString("lastuid");
								lasttime_ = objI.optString("lasttime");
								attachment_ = objI.optString("attachment");

								is_author_ = objI.optString("is_author");
								medal_ = objI.optString("medal");

								JSONObject objUser = objI
										.optJSONObject("user");
								if (objUser != null) {
									username_ = objUser.optString("username");
									avatar_ = objUser.optString("avatar");
								}
								JSONObject objToUser = objI
										.optJSONObject("touser");
								if (objToUser != null) {
									usernameTo_ = objToUser
											.optString("username");
									avatarTo_ = objToUser.optString("avatar");
								}

								Info infoI = new Info();
								infoI.setUser_name(username_);
								infoI.setU_uid(uid_);
								infoI.setAvatarurl(avatar_);
								infoI.setTo_user_name(usernameTo_);
								infoI.setTouid(touid_);
								infoI.setPartner_avatar(avatarTo_);
								infoI.setFcid_(fcid_);
								infoI.setCid_(cid_);
								// ctime is taken as a number and turned into relative time text.
								// An empty value is passed through as-is.
								if (!"".equals(forNullString_(ctime_))) {
									infoI.setDateline(ChangTime
											.FromNowTime(Long.parseLong(ctime_)));
								} else {
									infoI.setDateline(ctime_);
								}

								// The order matters. |space| and |enter| placeholders are restored
								// first. Then forArticleCommentPic runs before the imgurl and
								// guide markup is stripped. All of this happens before
								// Html.fromHtml, so the tags never reach the rendered text.
								if (!"".equals(forNullString_(comments_))) {
									comments_ = comments_.replaceAll(
											"\\|space\\|", " ");
									comments_ = comments_.replaceAll(
											"\\|enter\\|", "\n");

									comments_ = mDetailUtil
											.forArticleCommentPic(comments_);
									comments_ = comments_.replaceAll(
											"\\[imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\]",
											"");
									comments_ = comments_.replaceAll(
											"\\[\\/imgurl\\]", "");
									// Only guide opening tags with a "-" in the second field are
									// removed here. The "[guide=id|name]text[/guide]" form is
									// still matched on the span below, after HTML parsing.
									comments_ = comments_
											.replaceAll(
													"\\[guide\\=(.+?)\\|(.+?)\\-(.+?)\\]",
													"");
									comments_ = comments_.replaceAll(
											"\\[\\/guide\\]", "");
									comments_ = comments_
											.replaceAll(
													"//<a\\s+href",
													"<a style='text-decoration:none;color:#00fffff;' href");
									// Emoji are converted before the reply prefix is added, so the
									// user name is not run through the emoji conversion.
									comments_ = mFanEmojiUtil
											.changeEmojiToHex(comments_);

									// A reply prefix is added only when touid is non-empty and not
									// "0". Comments that reply to no one keep their text
									// unchanged.
									if (!"0".equals(touid_)
											&& !"".equals(touid_)
											&& touid_ != null) {
										comments_ = "回复 " + usernameTo_ + ": "
												+ comments_;
									}
									spanStr = new SpannableString(
											Html.fromHtml(comments_));

									// 解析出景点，usedestinationoutside
									spanStr = replaceInterlinkageOutside(spanStr,
											Pattern.compile("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|"), context);

									// 解析 [guide=34187|金水区-1]义乌[/guide]
									spanStr = replaceInterlinkageOutsideGuide(spanStr,
											Pattern.compile("\\[guide\\=(.+?)\\|(.+?)\\](.+?)\\[\\/guide\\]"), context, sp
													.toString());


									infoI.setSpanStr(spanStr);

								} else {
									// An empty comment still gets the reply prefix, so a bare
									// reply shows "回复 name: ".
									comments_ = "";
									if (!"0".equals(touid_)
											&& !"".equals(touid_)
											&& touid_ != null) {
										comments_ = "回复 " + usernameTo_ + ": "
												+ comments_;
									}
									spanStr = new SpannableString(
											Html.fromHtml(comments_));
									infoI.setSpanStr(spanStr);
								}

								infoI.setIdString(tid_);
								infoI.setAuthor(is_author_);
								infoI.setMedal_level_url(medal_);

								list.add(infoI);
							}

							info.setListInfo(list);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return info;
	}

	// 评论提醒，含文章作者信息
	public Info parseArticleCommentRemind(Context context, String result,
			FanEmojiUtil mFanEmojiUtil) {
		Info info = null;
		if (!"".equals(result) && result != null) {
			DetailUtil mDetailUtil = new DetailUtil(context);
			JSONObject obj;
			try {
				obj = new JSONObject(result);
				String status_ = obj.optString("status");
				String errorMsg = obj.optString("msg");
				info = new Info();
				info.setStatus(status_);
				info.setMsgAdminInfo(errorMsg);
				if ("1".equals(status_)) {
					JSONObject objMsg = obj.optJSONObject("msg");
					if (objMsg != null) {
						JSONObject objArticle = objMsg.optJSONObject("article");
						if (objArticle != null) {
							String uid_ = objArticle.optString("uid");
							// The outer Info gets the author's uid through setUid. Each comment's
							// uid goes through setU_uid, so the two never collide.
							uid_ = forNullString_(uid_);
							JSONObject objUser = objArticle
									.optJSONObject("user");
							String name_ = "";
							String ava_ = "";
							if (objUser != null) {
								name_ = objUser.optString("username");
								ava_ = objUser.optString("avatar");
								name_ = forNullString_(name_);
								ava_ = forNullString_(ava_);
							}
							info.setUid(uid_);
							info.setUser_name(name_);
							info.setAvatarurl(ava_);
						}

						JSONArray array = objMsg.optJSONArray("comments");
						if (array != null && array.length() != 0) {
							String cid_ = "";
							String tid_ = "";
							String from_ = "";
							String uid_ = "";
							String touid_ = "";
							String fcid_ = "";
							String status__ = "";
							String comments_ = "";
							String ctime_ = "";
							String lastuid_ = "";
							String lasttime_ = "";
							String attachment_ = "";
							String is_author_ = "";

							String username_ = "";
							String avatar_ = "";
							String usernameTo_ = "";
							String avatarTo_ = "";

							List<Info> list = new ArrayList<Info>();

							SpannableString spanStr;

							for (int i = 0; i < array.length(); i++) {
								JSONObject objI = array.optJSONObject(i);
								cid_ = objI.optString("cid");
								tid_ = objI.optString("tid");
								from_ = objI.optString("from");
								uid_ = objI.optString("uid");
								touid_ = objI.optString("touid");
								fcid_ = objI.optString("fcid");
								status__ = objI.optString("status");

								comments_ = objI.optString("comments");
								ctime_ = objI.optString("ctime");

								lastuid_ = objI.optString("lastuid");
								lasttime_ = objI.optString("lasttime");
								attachment_ = objI.optString("attachment");

								is_author_ = objI.optString("is_author");

								JSONObject objUser = objI
										.optJSONObject("user");
								if (objUser != null) {
									username_ = objUser.optString("username");
									avatar_ = objUser.optString("avatar");
								}
								JSONObject objToUser = objI
										.optJSONObject("touser");
								if (objToUser != null) {
									usernameTo_ = objToUser
											.optString("username");
									avatarTo_ = objToUser.optString("avatar");
								}

								Info infoI = new Info();
								infoI.setUser_name(username_);
								infoI.setU_uid(uid_);
								infoI.setAvatarurl(avatar_);
								infoI.setTo_user_name(usernameTo_);
								infoI.setTouid(touid_);
								infoI.setPartner_avatar(avatarTo_);
								infoI.setFcid_(fcid_);
								infoI.setCid_(cid_);
								if (!"".equals(forNullString_(ctime_))) {
									infoI.setDateline(ChangTime
											.FromNowTime(Long.parseLong(ctime_)));
								} else {
									infoI.setDateline(ctime_);
								}

								if (!"".equals(forNullString_(comments_))) {
									comments_ = comments_.replaceAll(
											"\\|space\\|", " ");
									comments_ = comments_.replaceAll(
											"\\|enter\\|", "\n");

									comments_ = mDetailUtil
											.forArticleCommentPic(comments_);
									comments_ = comments_.replaceAll(
											"\\[imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\]",
											"");
									comments_ = comments_.replaceAll(
											"\\[\\/imgurl\\]", "");
									comments_ = comments_
											.replaceAll(
													"\\[guide\\=(.+?)\\|(.+?)\\-(.+?)\\]",
													"");
									comments_ = comments_.replaceAll(
											"\\[\\/guide\\]", "");
									comments_ = comments_
											.replaceAll(
													"//<a\\s+href",
													"<a style='text-decoration:none;color:#00fffff;' href");
									comments_ = mFanEmojiUtil
											.changeEmojiToHex(comments_);

									if (!"0".equals(touid_)
											&& !"".equals(touid_)
											&& touid_ != null) {
										comments_ = "回复 " + usernameTo_ + ": "
												+ comments_;
									}
									spanStr = new SpannableString(
											Html.fromHtml(comments_));

									spanStr = replaceInterlinkageOutside(spanStr,
											Pattern.compile("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|"), context);

									spanStr = replaceInterlinkageOutsideGuide(spanStr,
											Pattern.compile("\\[guide\\=(.+?)\\|(.+?)\\](.+?)\\[\\/guide\\]"), context, sp
													.toString());

									infoI.setSpanStr(spanStr);

								} else {
									comments_ = "";
									if (!"0".equals(touid_)
											&& !"".equals(touid_)
											&& touid_ != null) {
										comments_ = "回复 " + usernameTo_ + ": "
												+ comments_;
									}
									spanStr = new SpannableString(
											Html.fromHtml(comments_));
									infoI.setSpanStr(spanStr);
								}

								infoI.setIdString(tid_);
								infoI.setAuthor(is_author_);
								// Medal is read straight from each comment object rather than
								// through a loop variable.
								infoI.setMedal_level_url(objI.optString("medal"));

								list.add(infoI);
							}

							info.setListInfo(list);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return info;
	}

	// 文章点赞与收藏
	public Info parseArticleZanAndCollect(String result) {
		String s = forNullString_(result);
		Info info = null;
		if (!"".equalsIgnoreCase(s)) {
			try {
				JSONObject obj = new JSONObject(s);
				String status = obj.optString("status");
				String msg = obj.optString("msg");
				info = new Info();
				info.setStatus(status);
				info.setMsgAdminInfo(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return info;
	}

	// 评论发出回复
	public Info parseArticleAddComment(String result) {
		Info info = null;
		if (!isNullString_(result)) {
			try {
				JSONObject obj = new JSONObject(result);
				String status = obj.optString("status");
				String msg = obj.optString("msg");
				info = new Info();
				info.setStatus(status);
				info.setMsgAdminInfo(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return info;
	}

	// 删除文章评论
	public Info parseArticleDelComment(String result) {
		Info info = null;
		if (!isNullString_(result)) {
			try {
				JSONObject obj = new JSONObject(result);
				String status = obj.optString("status");
				String msg = obj.optString("msg");
				info = new Info();
				info.setStatus(status);
				info.setMsgAdminInfo(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return info;
	}

	// 举报文章评论
	public Info parseArticleReportComment(String result) {
		Info info = null;
		if (!isNullString_(result)) {
			try {
				info = new Info();
				// This writes the shared obj field, so concurrent calls on one instance would
				// overwrite each other's parse state.
				obj = new JSONObject(result);
				String status = obj.optString("status");
				String msg = obj.optString("msg");
				info.setStatus(status);
				info.setMsgAdminInfo(msg);
			} catch (Exception e) {
			}
		}
		return info;
	}

	// 文章添加，输入目的地
	public Info parseArticleHotDestination(String result) {
		Info info = null;
		if (!isNullString_(result)) {
			try {
				info = new Info();
				obj = new JSONObject(result);
				String status = obj.optString("status");
				String msg = obj.optString("msg");
				info.setStatus(status);
				info.setMsgAdminInfo(msg);
				if ("1".equals(status)) {
					JSONArray arrayMsg = obj.optJSONArray("msg");
					if (arrayMsg != null && arrayMsg.length() != 0) {
						String guideId_ = "";
						String city_ = "";

						List<Info> listDes = new ArrayList<Info>();
						for (int i = 0; i < arrayMsg.length(); i++) {
							// Only the first 20 destinations are kept. Later entries are skipped
							// without being read.
							if (i < 20) {
							// getJSONObject and getString throw if an entry or field is missing.
							// The exception is swallowed, so the whole list is dropped while
							// status and msg are kept.
							JSONObject objM = arrayMsg.getJSONObject(i);
							guideId_ = objM.getString("id");
							city_ = objM.getString("name");

							Info infoDes = new Info();

							infoDes.setGuideid(guideId_);
							infoDes.setPurposeName(city_);
							listDes.add(infoDes);
							}
						}

						info.setListInfo(listDes);
					}
				}
			} catch (Exception e) {
			}
		}
		return info;
	}

	// 文章所属相关分类
	public Info parseArticleLabels(String result) {
		Info info = null;
		if (!isNullString_(result)) {
			try {
				info = new Info();
				obj = new JSONObject(result);
				String status = obj.optString("status");
				String msg = obj.optString("msg");
				info.setStatus(status);
				info.setMsgAdminInfo(msg);
				if ("1".equals(status)) {
					JSONArray arrayMsg = obj.optJSONArray("msg");
					if (arrayMsg != null && arrayMsg.length() != 0) {
						String tagId_ = "";
						String tagName_ = "";

						List<Info> listDes = new ArrayList<Info>();
						for (int i = 0; i < arrayMsg.length(); i++) {
							// A missing "tagid" or "name" in any entry aborts the loop, and no
							// list is set at all.
							JSONObject objM = arrayMsg.getJSONObject(i);
							tagId_ = objM.getString("tagid");
							tagName_ = objM.getString("name");

							Info infoDes = new Info();

							infoDes.setIdString(tagId_);
							infoDes.setTag(tagName_);
							listDes.add(infoDes);
						}

						info.setListInfo(listDes);
					}
				}
			} catch (Exception e) {
			}
		}
		return info;
	}

	// 草稿箱
	public Info parseDraftsNewActivity(String result) {
		Info info = null;
		if (!isNullString_(result)) {
			try {
				info = new Info();
				obj = new JSONObject(result);
				String status = obj.optString("status");
				String msg = obj.optString("msg");
				info.setStatus(status);
				info.setMsgAdminInfo(msg);
				if ("1".equals(status)) {
					JSONObject objMsg = obj.optJSONObject("msg");
					if (objMsg != null) {
						JSONArray arrayList = objMsg.optJSONArray("list");
						if (arrayList != null && arrayList.length() != 0) {

							String tid_ = "";
							String uid_ = "";

							String imgurl_ = "";
							String status_ = "";

							String subject_ = "";
							String message_ = "";
							String lasttime_ = "";

							String username_ = "";
							String avatar_ = "";

							List<Info> listDes = new ArrayList<Info>();
							for (int i = 0; i < arrayList.length(); i++) {
								JSONObject objM = arrayList.getJSONObject(i);
								tid_ = objM.getString("tid");
								uid_ = objM.getString("uid");

								imgurl_ = objM.getString("imgurl");
								status_ = objM.getString("status");

								subject_ = objM.getString("subject");
								message_ = objM.getString("message");
								lasttime_ = objM.getString("lasttime");

								JSONObject objUser = objM
										.optJSONObject("user");
								if (objUser != null) {
									// When a "user" object is present, both "username" and
									// "avatar" are required. A missing field drops the whole draft
									// list.
									username_ = objUser.getString("username");
									avatar_ = objUser.getString("avatar");
								} else {
									// The name and avatar are reset for drafts without a user, so
									// values from the previous draft are not reused.
									username_ = "";
									avatar_ = "";
								}

								Info infoDes = new Info();

								infoDes.setTitle(subject_);
								infoDes.setContent(message_);
								// lasttime is in seconds. Appending "000" gives milliseconds as a
								// string, e.g. "1400000000" becomes "1400000000000".
								infoDes.setDateline(lasttime_ + "000");
								infoDes.setImageurl(imgurl_);
								infoDes.setStatus(status_);

								infoDes.setIdString(tid_);
								infoDes.setUid(uid_);
								infoDes.setUser_name(username_);
								infoDes.setAvatarurl(avatar_);
								listDes.add(infoDes);
							}

							info.setListInfo(listDes);
						}
					}
				}
			} catch (Exception e) {
			}
		}
		return info;
	}

	// 文章目的地搜索
	public Info parseArticleSearchPurposeDestination(String result) {
		Info info = null;

		if (!isNullString_(result)) {
			JSONObject obj;
			try {
				obj = new JSONObject(result);
				info = new Info();
				String status_ = obj.optString("status");
				String msg_ = obj.optString("msg");
				info.setStatus(status_);
				info.setMsgAdminInfo(msg_);

				if ("1".equals(status_)) {
					// This local array_ hides the field of the same name. Entries use optString,
					// so missing id or name fields become empty strings and do not abort the loop.
					JSONArray array_ = obj.optJSONArray("msg");
					if (array_ != null && array_.length() != 0) {
						String guideId_ = "";
						String name_ = "";

						List<Info> list = new ArrayList<Info>();

						Info infoE;

						for (int i = 0; i < array_.length(); i++) {
							// A non-object entry in "msg" throws here. It is caught below, and the
							// list is left unset.
							JSONObject objMsg_ = array_.getJSONObject(i);
							guideId_ = objMsg_.optString("id");
							name_ = objMsg_.optString("name");

							infoE = new Info();

							infoE.setPurposeName(name_);
							infoE.setGuideid(guideId_);

							list.add(infoE);
						}

						info.setListInfo(list);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return info;
	}

	// 文章发布
	public Info parseArticlePublish(String result) {
		Info info = null;

		if (!isNullString_(result)) {
			JSONObject obj;
			try {
				obj = new JSONObject(result);
				info = new Info();
				String status_ = obj.optString("status");
				String msg_ = obj.optString("msg");

				info.setStatus(status_);//status_{1,2}
				info.setMsgAdminInfo(msg_);
				// Status "2" is handled like "1" for reading the payload. Callers tell the two
				// apart through getStatus.
				if ("1".equals(status_) || "2".equals(status_)) {
					JSONObject objMsg = obj.optJSONObject("msg");
					if (objMsg != null) {
						String articleId = objMsg.optString("tid");
						String msg2_ = objMsg.optString("msg");
						info.setIdString(articleId);
						// On success the outer msg object's JSON text is replaced by the inner
						// "msg" string, so getMsgAdminInfo shows a readable message.
						info.setMsgAdminInfo(msg2_);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return info;
	}

}
