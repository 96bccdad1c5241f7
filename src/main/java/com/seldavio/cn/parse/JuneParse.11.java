package com.seldavio.cn.parse;

import android.content.Context;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.tag.Tag;
import com.seldavio.cn.util.HomepageUtil;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JuneParse {
	private Context context = null;
	JSONObject obj = null;
	JSONArray array_ = null;

	Info info ;

	/**
	 * Returns null for an empty input. Otherwise status and msg are always set before anything
	 * else, so a non-"1" status or a parse failure still returns an Info carrying the server's
	 * message.
	 */
	public Info parseArticleDesTagsFaceInfo(String result) {
		Info info = null;
		if (isNullString_(result))
			return info;
		try {
			JSONObject obj = new JSONObject(result);
			String status_ = obj.optString("status");
			String msg_ = obj.optString("msg");
			info = new Info();
			info.setStatus(status_);
			info.setMsgAdminInfo(msg_);
			// Only status "1" carries article, destination and tag data under "msg".
			if (!"1".equals(status_))
				return info;
			// getJSONObject throws if "msg" is not an object. The catch then returns the Info with
			// only status and message set.
			JSONObject msgObj = obj.getJSONObject("msg");
			JSONObject objArticle = msgObj.optJSONObject("article");

			if (objArticle != null) {
				String dztid = objArticle.optString("dztid");
				String articleId = objArticle.optString("tid");
				String imgurl = objArticle.optString("imgurl");
				String uid = objArticle.optString("uid");
				String faceImgAid = objArticle.optString("imgid");

				info.setIdString(articleId);
				info.setOldTid(dztid);
				info.setFaceImg(imgurl);
				info.setUid(uid);
				info.setFaceImgAid(faceImgAid);
			}

			JSONObject destination_ = msgObj.optJSONObject("destination");
			if (destination_ != null && destination_.length() != 0) {
				// Ids and names are appended in the same pass, so position n of the id list
				// matches position n of the name list, in the JSON object's key order.
				Iterator<String> it = destination_.keys();
				String guideidKey = "";// 目的地ID
				String destinationNameStr_ = "";// 目的地
				List<Tag> listTag = new ArrayList<Tag>();
				Tag tag = null;
				while (it.hasNext()) {
					String guideid_ = it.next();// 目的地ID
					String destinaName = destination_.optString(guideid_);// 目的地名称

					destinationNameStr_ = destinationNameStr_ + destinaName
							+ ",";
					guideidKey = guideidKey + guideid_ + ",";
					// A key that is not an integer still yields a Tag, with id 0.
					int tagid_ = 0;
					try {
						tagid_ = Integer.valueOf(guideid_);
					} catch (Exception e) {
					};

					tag = new Tag(tagid_, destinaName);

					listTag.add(tag);
				}

				// This drops the trailing separator, so ids "12" and "34" give "12,34".
				if (!isNullString_(destinationNameStr_)) {
					if (destinationNameStr_.endsWith(","))
						destinationNameStr_ = destinationNameStr_.substring(0,
								destinationNameStr_.length() - 1);
					info.setPurposeName(destinationNameStr_);
				}

				if (!isNullString_(guideidKey)) {
					if (guideidKey.endsWith(","))
						guideidKey = guideidKey.substring(0,
								guideidKey.length() - 1);
					info.setGuideid(guideidKey);// 设置目的地ID
				}

				if (listTag.size() != 0)
					info.setListTag3(listTag);
			}

			// Tags are built like destinations, but each one is also marked as already added.
			JSONObject tagsArray_ = msgObj.optJSONObject("tag");// 可能为空
			if (tagsArray_ != null && tagsArray_.length() != 0) {
				Iterator<String> it = tagsArray_.keys();
				String tagKey = "";// 标签ID
				String tagIntegerStr = "";// 标签
				List<Tag> listLabel = new ArrayList<Tag>();
				while (it.hasNext()) {
					String tagid_ = it.next();
					String tagName = tagsArray_.optString(tagid_);// 标签名称

					tagIntegerStr = tagIntegerStr + tagName + ",";
					tagKey = tagKey + tagid_ + ",";

					int tagid = 0;
					try {
						// A non-numeric tag key falls back to id 0 and the Tag is still kept.
						tagid = Integer.valueOf(tagid_);
					} catch (Exception e) {
					};

					Tag tag = new Tag(tagid, tagName);
					tag.isAdded = true;
					listLabel.add(tag);
				}

				if (!isNullString_(tagIntegerStr)) {
					if (tagIntegerStr.endsWith(","))
						tagIntegerStr = tagIntegerStr.substring(0,
								tagIntegerStr.length() - 1);

					info.setTags(tagIntegerStr);
				}

				if (!isNullString_(tagKey)) {
					if (tagKey.endsWith(","))
						tagKey = tagKey.substring(0, tagKey.length() - 1);
					info.setTagId(tagKey);
				}

				if (listLabel.size() != 0)
					info.setListLabel(listLabel);
			}

		}

		catch (JSONException e) {
			e.printStackTrace();
		}

		return info;
	}

	/**
	 * Only status and message are read, whatever the status.
	 */
	public Info parseArticleEdit(String result) {
		Info info = null;
		if (isNullString_(result))
			return info;
		try {
			JSONObject obj = new JSONObject(result);
			String status_ = obj.optString("status");
			String msg_ = obj.optString("msg");
			info = new Info();
			info.setStatus(status_);
			info.setMsgAdminInfo(msg_);
			if ("1".equals(status_)) {

			} else {
				
			}
		}

		catch (JSONException e) {
			e.printStackTrace();
		}

		return info;
	}

	// 删除文章
	public Info parseArticleDelete(String result) {
		Info info = null;
		if (isNullString_(result))
			return info;
		try {
			JSONObject obj = new JSONObject(result);
			String status_ = obj.optString("status");
			String msg_ = obj.optString("msg");
			info = new Info();
			info.setStatus(status_);
			info.setMsgAdminInfo(msg_);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return info;
	}

	// 删除草稿
	public Info parseDeleteDrafts(String result) {
		Info info = null;
		if (isNullString_(result))
			return info;
		try {
			JSONObject obj = new JSONObject(result);
			String status_ = obj.optString("status");
			String msg_ = obj.optString("msg");
			info = new Info();
			info.setStatus(status_);
			info.setMsgAdminInfo(msg_);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return info;
	}

	// 获取七牛token
	public Info parseQiNiuTokenInArticle(String str) {
		Info info = null;
		try {
			JSONObject obj = new JSONObject(str);

			if (obj != null) {
				String token_ = obj.optString("token");
				// A missing ctime becomes 0.
				long ctime_ = obj.optLong("ctime");
				String expire_ = obj.optString("expire");
				String url_ = obj.optString("url");
				String type_ = obj.optString("type");
				info = new Info();
				info.setTokenQ(token_);
				info.setCtimeQiNiu(ctime_);
				info.setExpired_time(expire_);
				try {
					url_ = url_.replaceAll("http\\:\\/\\/", "");
				} catch (Exception e) {
				}
				try {
					url_ = url_.replaceAll("https\\:\\/\\/", "");
				} catch (Exception e) {
				}
				info.setUrl(url_);
				info.setType_(type_);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			info = null;
		}
		return info;
	}

	// 已发表主页文章列表
	public Info parsePublishArticleList(String result) {
		Info info = null;
		if (isNullString_(result)) {
			return info;
		}
		try {
			JSONObject obj = new JSONObject(result);
			info = new Info();
			String status_ = obj.optString("status");
			String msgStr_ = obj.optString("msg");
			info.setStatus(status_);
			info.setMsgAdminInfo(msgStr_);

			// Page, count and list are read only when status is "1".
			if ("1".equals(status_)) {
				JSONObject msg_ = obj.optJSONObject("msg");
				if (msg_ != null) {
					String page_ = msg_.optString("pagenow");// 当前页数
					String count_ = msg_.optString("count");// 总数
					String type_list = msg_.optString("type");// 列表页的type
					info.setPagenow(page_);
					info.setAcount(count_);
					info.setType_(type_list);

					JSONArray array_ = msg_.optJSONArray("list");// 页面所需内容
					if (array_ != null && array_.length() != 0) {
						// These are declared outside the loop, so an item without a "user" object
						// reuses the name and avatar of the previous item that had one.
						String username_ = "";
						String avatar_ = "";
						List<Info> list = new ArrayList<Info>();// 返回的列表

						HomepageUtil mHomepageUtil = new HomepageUtil(context);
						for (int i = 0; i < array_.length(); i++) {
							JSONObject jj_ = array_.getJSONObject(i);
							String tid_ = jj_.optString("tid");// 文章ID
							// Results of these reads are discarded. Only the fields set on infoD
							// below reach callers.
							jj_.optString("type");
							String imgurl_ = jj_.optString("imgurl");
							jj_.optString("from");
							String uid_ = jj_.optString("uid");
							jj_.optString("userip");
							jj_.optString("ctime");
							jj_.optString("lasttime");
							jj_.optString("lastuid");
							String subject_ = jj_.optString("subject");
							String status_2 = jj_.optString("status");// 状态
							String digest_ = jj_.optString("essence");
							jj_.optString("view");
							String zan_ = jj_.optString("zan");
							jj_.optString("lastviewtime");
							jj_.optString("lastviewuid");
							jj_.optString("lastzantime");
							jj_.optString("lastzanuid");
							jj_.optString("attachment");
							jj_.optString("old");
							String count_reply_ = jj_.optString("count_reply");// 回复数
							jj_.optString("destination");
							String views_android = jj_.optString("views_android");// android浏览量
							String views_ios = jj_.optString("views_ios");// ios浏览量
							String views_web = jj_.optString("views_web");// 网页浏览量
							String fave_ = jj_.optString("fave");// 是否收藏了
							jj_.optString("ordertime");
							jj_.optString("message");
							String imgapp_ = jj_.optString("imgapp");// 缩略图
							jj_.optString("imgweb");
							// 读取用户信息
							JSONObject objUser = jj_.optJSONObject("user");
							if (objUser != null) {
								username_ = objUser.optString("username");
								avatar_ = objUser.optString("avatar");
							}
							// The subject goes through HomepageUtil before it is stored.
							subject_ = mHomepageUtil.getHtmlChange(subject_);
							
							Info infoD = new Info();
							infoD.setIdString(tid_);
							infoD.setImageurl(imgurl_);
							infoD.setImg200(imgapp_);
							infoD.setUid(uid_);
							infoD.setSubject(subject_);
							infoD.setZan(zan_);
							infoD.setReply(count_reply_);

							infoD.setUser_name(username_);
							infoD.setAvatarurl(avatar_);
							// Essence and fave go through forNullString_0, so empty values are
							// normalised there.
							infoD.setDigest(forNullString_0(digest_));
							infoD.setIsFav(forNullString_0(fave_));
							infoD.setViews_web(views_web);
							infoD.setViews_ios(views_ios);
							infoD.setViews_android(views_android);
							infoD.setVerify_(status_2);
							list.add(infoD);
						}
						info.setListInfo(list);
					}
				}
			}

		}

		catch (JSONException e) {
			e.printStackTrace();
			// If the error came after the Info was created, the partly filled Info is returned
			// with whatever was parsed so far.
			if (info == null)
				info = new Info();
		}
		return info;
	}

	// 收藏文章列表
	public Info parseCollectArticleList(String result) {
		Info info = null;
		if (isNullString_(result)) {
			return info;
		}
		try {
			JSONObject obj = new JSONObject(result);
			info = new Info();
			String status_ = obj.optString("status");
			String msgStr_ = obj.optString("msg");
			info.setStatus(status_);
			info.setMsgAdminInfo(msgStr_);

			if ("1".equals(status_)) {
				JSONObject msg_ = obj.optJSONObject("msg");
				if (msg_ != null) {
					String page_ = msg_.optString("pagenow");// 当前页数
					String count_ = msg_.optString("count");// 总数
					String type_list = msg_.optString("type");// 列表页的type
					info.setPagenow(page_);
					info.setAcount(count_);
					info.setType_(type_list);

					JSONArray array_ = msg_.optJSONArray("list");// 页面所需内容
					if (array_ != null && array_.length() != 0) {
						String username_ = "";
						String avatar_ = "";
						List<Info> list = new ArrayList<Info>();// 返回的列表

						HomepageUtil mHomepageUtil = new HomepageUtil(context);
						for (int i = 0; i < array_.length(); i++) {
							JSONObject jj_ = array_.getJSONObject(i);
							String tid_ = jj_.optString("tid");// 文章ID

							String uid_ = jj_.optString("uid");

							jj_.optString("ctime");
							jj_.optString("lasttime");
							String subject_ = jj_.optString("subject");
							String status_2 = jj_.optString("status");// 状态

							String digest_ = jj_.optString("essence");
							jj_.optString("view");
							String zan_ = jj_.optString("zan");

							String count_reply_ = jj_.optString("count_reply");// 回复数
							String fave_ = jj_.optString("fave");// 是否收藏了

							jj_.optString("ftime");
							jj_.optString("message");
							String imgapp_ = jj_.optString("imgapp");// 缩略图

							// 读取用户信息
							JSONObject objUser = jj_.optJSONObject("user");
							if (objUser != null) {
								username_ = objUser.optString("username");
								avatar_ = objUser.optString("avatar");
							}
							subject_ = mHomepageUtil.getHtmlChange(subject_);
							
							Info infoD = new Info();
							infoD.setIdString(tid_);
							infoD.setImg200(imgapp_);
							infoD.setUid(uid_);
							infoD.setSubject(subject_);
							infoD.setZan(zan_);
							infoD.setReply(count_reply_);
							infoD.setUser_name(username_);
							infoD.setAvatarurl(avatar_);
							infoD.setDigest(forNullString_0(digest_));
							infoD.setIsFav(forNullString_0(fave_));
							infoD.setVerify_(status_2);
							list.add(infoD);
						}
						info.setListInfo(list);
					}
				}
			}

		} catch (Exception e) {

		}
		return info;
	}

	/**
	 * Keeps only users with follow == 0, in array order, and stops after three are kept. Each one
	 * is labelled by its place in the shown strip.
	 */
	private List<Info> getRecommendFriendList(JSONArray array) {
		List<Info> list = new ArrayList<Info>();
		try {
			JSONObject objL;
			for (int i = 0; i < array.length(); i++) {
				objL = array.getJSONObject(i);

				String uid = objL.optString("uid");
				String username = objL.optString("username");
				String des = objL.optString("descrip");
				String date = objL.optString("enddate");
				int follow = objL.optInt("follow");
				String avatar = objL.optString("avatar");
				String medal_level = objL.optString("medal");
				if (follow == 0) {
					String recommendLocation = "";

					// A single-element array gets "top_end". Otherwise the first kept entry gets
					// "top".
					if (list.size() == 0 && array.length() == 1) {
						recommendLocation = "top_end";
					} else if (list.size() == 0 && array.length() != 1) {
						recommendLocation = "top";
					} else if (list.size() == array.length() - 1) {
						recommendLocation = "end";
					} else if (list.size() == 2) {
						recommendLocation = "end";
					}
					
					Info infoA=new Info();
					infoA.setUid(uid);
					infoA.setUser_name(username);
					infoA.setDescription(des);
					infoA.setDateline(date);
					infoA.setCode(follow);
					infoA.setAvatarurl(avatar);
					infoA.setMedal_level_url(medal_level);
					infoA.setRecommendLocation(recommendLocation);
					infoA.setType_("recommendfriend");
					list.add(infoA);
				}

				if (list.size() == 3) {
					break;
				}
			}
		} catch (Exception e) {

		}

		return list;
	}

	// 100图
	public List<Info> parse100Pic(String str) {
		List<Info> list = new ArrayList<Info>();
		if (isNullString_(str))
			return list;
		try {

			JSONObject objP = new JSONObject(str);
			Iterator<String> it = objP.keys();
			while (it.hasNext()) {
				String key = it.next();
				String value = objP.optString(key);
				
				Info infoQ=new Info();
				infoQ.setAid_(key);
				infoQ.setImagePath(value);
				list.add(infoQ);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	
	/**
	 * Returns msg only when status is "0", "404" or "403" and msg is non-empty. Every other case,
	 * including parse failures, returns "-1".
	 */
	public String parseCheckUid(String str) {
		if (isNullString_(str))
			return "-1";

		try {
			JSONObject obj = new JSONObject(str);
			String status = obj.optString("status");
			String msg = obj.optString("msg");
			if ("0".equals(status) || "404".equals(status) || "403".equals(status))
				if (isNullString_(msg))
					msg = "-1";
				else
					return msg;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "-1";
	}
	
	/**
	 * On success the id and message come from the nested "msg" object. A missing nested object
	 * leaves the id empty and the message as the raw top-level string.
	 */
	public Info parseArticleDrafts(String str)
	{
		Info info=null;
		if (isNullString_(str))
			return info;
		try {
			JSONObject obj = new JSONObject(str);
			String status = obj.optString("status");
			String msg = obj.optString("msg");
			info=new Info();
			if("1".equals(status))
			{
				String id = "";
				JSONObject objMsg=obj.optJSONObject("msg");
				if (objMsg != null) {
					id = objMsg.optString("tid");
					msg = objMsg.optString("msg");
				}
				info.setStatus(status);
				info.setIdString(id);
				info.setMsgAdminInfo(msg);
			}
			else
			{
				// A failure with no message reports "-1" as the message.
				if (isNullString_(msg))
					msg = "-1";
				info.setMsgAdminInfo(msg);
				info.setStatus(status);
			}

		} catch (JSONException e) {
			// An exception thrown by the constructor returns null, because the Info is not created
			// yet.
			e.printStackTrace();
		}
		return info;
	}

	
	//== 修改密码
	public Info parseModifyPwd(String str)
	{
		Info info=null;
		if (isNullString_(str))
			return info;
		try {
			JSONObject obj = new JSONObject(str);
			String status = obj.optString("status");
			String msg = obj.optString("errmsg");
			info=new Info();
			if("1".equals(status)||"-1".equals(status))
			{
				info.setStatus(status);
				info.setMsgAdminInfo(msg);
			}
			else
			{
				info.setStatus(status);
				info.setMsgAdminInfo(msg);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}
	
	//== 修改用户
	public Info parseModifyUsername(String str)
	{
		Info info=null;
		if (isNullString_(str))
			return info;
		try {
			JSONObject obj = new JSONObject(str);
			String status = obj.optString("status");
			String msg = obj.optString("msg");
			info=new Info();
			if("1".equals(status))
			{
				info.setStatus(status);
				info.setMsgAdminInfo(msg);
			}
			else
			{
				info.setStatus(status);
				info.setMsgAdminInfo(msg);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}
	
}
