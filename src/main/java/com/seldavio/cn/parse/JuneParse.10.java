package com.seldavio.cn.parse;

import android.content.SharedPreferences;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.tag.Tag;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.PlLiveBimp;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JuneParse {

	/**
	 * These fields are reused by liveUploadImageToQiNiu, so each call on the same instance
	 * overwrites what the previous call left there.
	 */
	Info info;
	JSONObject obj = null;

	/**文章详情状态**/
	public Info parseArticleDetailStatus(String result){
		// Null is returned for empty input. A non-null result always carries status and msg, even
		// when status is not "1".
		Info info = null;
		if(isNullString_(result)){
			return info;
		}
		try {
			JSONObject obj = new JSONObject(result);
			info = new Info();
			String status_ = obj.optString("status");
			String msg_ = obj.optString("msg");
			info.setStatus(status_);
			// When status is "1", "msg" is an object, and optString stores its JSON text here. The
			// detail fields are then read from the same key as an object.
			info.setMsgAdminInfo(msg_);
			// Counts and flags are filled only on status "1"; otherwise they stay unset on the
			// returned Info.
			if("1".equals(status_)){
				JSONObject objMsg = obj.optJSONObject("msg");
				if(objMsg != null){
					String reply_ = objMsg.optString("count_reply");
					String zan_ = objMsg.optString("zan");
					String isZan_ = objMsg.optString("isZan");
					String collect_ = objMsg.optString("isCollect");
					String collect_count = objMsg.optString("fave");
					String follow_ = objMsg.optString("isFollow");
					String userName_ = objMsg.optString("username");
					String avatar_ = objMsg.optString("avatar");
					String signature_ = objMsg.optString("signature");
					String uid_ = objMsg.optString("uid");
					reply_ = forNullString_0(reply_);
					isZan_ = forNullString_0(isZan_);
					zan_ = forNullString_0(zan_);
					collect_ = forNullString_0(collect_);
					collect_count = forNullString_0(collect_count);
					follow_ = forNullString_0(follow_);
					userName_ = forNullString_point(userName_);
					avatar_ = forNullString_(avatar_);
					signature_ = forNullString_(signature_);
					uid_ = forNullString_(uid_);
					info.setCount_comment(reply_);
					info.setCount_zan(zan_);
					info.setIsZan(isZan_);
					info.setIsFollow(follow_);
					info.setIsCollect(collect_);
					info.setCollect(collect_count);
					info.setUser_name(userName_);
					info.setAvatarurl(avatar_);
					info.setSignature_(signature_);
					info.setUid(uid_);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}	

	/**上传图片token信息**/
	public Info parseArticleQiNiuOrFan(String str){
		Info info = null;
		if(isNullString_(str)){
			return info;
		}
		try {
			JSONObject obj = new JSONObject(str);
			if(obj != null){
				String token_ = obj.optString("token");
				String ctime_ = obj.optString("ctime");
				String expire_ = obj.optString("expire");
				String url_ = obj.optString("url");
				String type_ = obj.optString("type");
				// Info is created only after the JSON parsed, so a parse failure returns null.
				info = new Info();
				info.setTokenQ(token_);
				info.setcTime(ctime_);
				info.setExpired_time(expire_);
				info.setUrl(url_);
				info.setType_(type_);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			info = null;
		}
		return info;
	}	
	
	
	/**文章上传图片callback**/
	public Info articleUploadImageToQiNiuCallback(String result){
		// Created before parsing so the catch block can still return an object carrying "-2". An
		// empty status returns null instead, so callers can tell a missing status apart from
		// unparseable text.
		Info info = new Info();
		try {
			JSONObject obj = new JSONObject(result);
			String status = obj.optString("status");
			if(isNullString_(status)){
				return null;
			}
			info.setStatus(status);
			// On failure only the message is kept; on success only the attachment id is kept.
			if(!"1".equals(status)){
				String msg = obj.optString("msg");
				info.setMsgAdminInfo(msg);
			}else{
				String attachid = obj.optString("attachid");
				info.setAttachment(attachid);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			info.setStatus("-2");
			info.setMsgAdminInfo("-2");
		}
		return info;
	}

	
	/**上传图片**/
	public Info liveUploadImageToQiNiu(String result){
		info = new Info();
		try {
			obj = new JSONObject(result);
			String status = obj.optString("status");
			if("1".equals(status)){
				String attachid = obj.optString("attachid");
				// Each successful upload appends "id," to a shared static buffer. Two uploads 11
				// and 12 leave "11,12," with the trailing comma still in place.
				PlLiveBimp.stringBuffer.append(attachid + ",");
				info.setAttachment(attachid);
			}else{
				// Reached only when status is not "1". An empty status returns null rather than an
				// Info holding an error message.
				if("".equals(status) || status == null){
					return null;
				}
				String msg = obj.optString("msg");
				info.setMsgAdminInfo(msg);
			}
			// Status is set after the branch, so the early null return leaves nothing half-filled.
			info.setStatus(status);
		} catch (JSONException e) {
			e.printStackTrace();
			info.setStatus("-2");
			info.setMsgAdminInfo("-2");
		}
		return info;
	}
	

	/**文章编辑数据**/
	public Info parseArticleEditByInfo(String result,DetailUtil mDetailUtil,
								       FanEmojiUtil mFanEmojiUtil,int phoneWid,SharedPreferences sp,
								       DetailCache mDetailCache){
			// Null is returned for empty input. Otherwise status and msg are always set, and
			// article fields only when status is "1" and msg.article is an object.
			Info info = null;
			if (isNullString_(result)) {
				return info;
			}
			try {
				JSONObject obj = new JSONObject(result);
				String status_ = obj.optString("status");
				String msg_ = obj.optString("msg");
				info = new Info();
				info.setStatus(status_);
				info.setMsgAdminInfo(msg_);
				if ("1".equals(status_)) {
					JSONObject objMsg = obj.optJSONObject("msg");
					if (objMsg != null) {
						JSONObject objArticle = objMsg.optJSONObject("article");
						if (objArticle != null) {
							// destination
							JSONArray destination_ = objArticle.optJSONArray("destination");
							// A missing or empty destination array leaves purpose name, guide ids
							// and tag list unset rather than empty.
							if (!(destination_ == null || destination_.length() == 0)) {
								String destinationStr_ = "";
								String guideIdAll = "";
								List<Tag> listTag = new ArrayList<Tag>();
								for (int i = 0; i < destination_.length(); i++) {
									JSONObject desObj = destination_.optJSONObject(i);
									if (desObj != null) {
										String guideid_ = desObj.optString("id");//id
										String name_ = desObj.optString("title");
										// Names and ids are joined with a trailing comma that is
										// trimmed afterwards. Titles "A" and "B" with ids "3" and
										// "7" give "A,B" and "3,7".
										destinationStr_ += name_ + ",";
										guideIdAll += guideid_ + ",";
										int guideidInt = 0;
										try {
											// A non-numeric or missing id leaves the Tag id at 0,
											// while the raw text still goes into the joined id
											// string.
											guideidInt = Integer.valueOf(guideid_);
										} catch (Exception e) {
										}
										Tag tag = new Tag(guideidInt, name_);
										listTag.add(tag);
									}
								}
								if (!isNullString_(destinationStr_)) {
									if (destinationStr_.endsWith(",")) {
										destinationStr_ = destinationStr_.substring(0,destinationStr_.length() - 1);
									}
									info.setPurposeName(destinationStr_);
								}
								if (!isNullString_(guideIdAll)) {
									if (guideIdAll.endsWith(",")) {
										guideIdAll = guideIdAll.substring(0,guideIdAll.length() - 1);
									}
									info.setGuideid(guideIdAll);
								}
								// An array holding only non-object entries yields an empty list,
								// which is not stored.
								if (listTag.size() != 0) {
									info.setListTag3(listTag);// 目的地
								}
							}
							JSONArray tagsArray_ = objArticle.optJSONArray("tags");
							if (!(tagsArray_ == null || tagsArray_.length() == 0)) {
								String tagStr_ = "";
								String tagIdAll = "";
								List<Tag> listLabel = new ArrayList<Tag>();
								for (int i = 0; i < tagsArray_.length(); i++) {
									JSONObject desObj = tagsArray_.optJSONObject(i);
									if (desObj != null) {
										String tagid_ = desObj.optString("tagid");
										String name_ = desObj.optString("name");
										tagStr_ += name_ + ",";
										tagIdAll += tagid_ + ",";
										int tagidInt = 0;
										try {
											tagidInt = Integer.valueOf(tagid_);
										} catch (Exception e) {
										}
										Tag tag = new Tag(tagidInt, name_);
										// Tags loaded for editing are marked as already added to
										// the article.
										tag.isAdded = true;
										listLabel.add(tag);
									}
								}
								if (!isNullString_(tagStr_)) {
									if (tagStr_.endsWith(",")) {
										tagStr_ = tagStr_.substring(0,tagStr_.length() - 1);
									}
									info.setTags(tagStr_);
								}
								if (!isNullString_(tagIdAll)) {
									if (tagIdAll.endsWith(",")) {
										tagIdAll = tagIdAll.substring(0,tagIdAll.length() - 1);
									}
									info.setTagId(tagIdAll);
								}
								if (listLabel.size() != 0) {
									info.setListLabel(listLabel);// 标签
								}
							}
							String tid_ = objArticle.optString("tid");
							String dztid_ = objArticle.optString("dztid");
							String type_ = objArticle.optString("type");
							String imgurl_ = objArticle.optString("imgurl");
							String faceid_ = objArticle.optString("imgid");
							String from_ = objArticle.optString("from"); //来自设备
							String uid_ = objArticle.optString("uid");
							String userip_ = objArticle.optString("userip");
							String ctime_ = objArticle.optString("ctime");
							String lasttime_ = objArticle.optString("lasttime");
							String lastuid_ = objArticle.optString("lastuid");
							String subject_ = objArticle.optString("subject");
							String status = objArticle.optString("status");
							String essence = objArticle.optString("essence");
							String view_ = objArticle.optString("view");
							String zan_ = objArticle.optString("zan");
							String lastviewtime = objArticle.optString("lastviewtime");
							String lastviewuid = objArticle.optString("lastviewuid");
							String lastzantime = objArticle.optString("lastzantime");
							String lastzanuid = objArticle.optString("lastzanuid");
							String attachment_ = objArticle.optString("attachment");
							String old_ = objArticle.optString("old");//  旧price
							String count_reply_ = objArticle.optString("count_reply"); //评论数
							String views_android = objArticle.optString("views_android");
							String views_ios = objArticle.optString("views_ios");
							String views_web = objArticle.optString("views_web");
							String pid_ = objArticle.optString("pid");
							String message_ = objArticle.optString("message");
							String isFollow_ = objArticle.optString("isFollow"); //是否关注
							String isZan_ = objArticle.optString("isZan"); //是否点赞
							String isCollect_ = objArticle.optString("isCollect"); //是否收藏
							String share_ = objArticle.optString("share");
							// An empty subject is stored as it came, without the bold/space/enter
							// conversion.
							if (!isNullString_(subject_)) {
								subject_ = mDetailUtil.getBoldSpaceEnterText(subject_);
							}
							info.setIdString(tid_);
							info.setOldTid(dztid_);
							info.setType_(type_);
							info.setFaceImg(imgurl_);
							info.setFaceImgAid(faceid_);
							info.setFrom_(from_);
							info.setUid(uid_);
							info.setLastdateline(lasttime_);
							info.setAttachment(attachment_);
							info.setOldPrice(old_);
							info.setCount_comment(count_reply_);
							info.setPid(pid_);
							info.setSubject(subject_);
							info.setIsFollow(isFollow_);
							info.setIsZan(isZan_);
							info.setIsCollect(isCollect_);
							// An empty message skips the markup conversion chain.
							if (isNullString_(message_)) {
								message_ = forNullString_(message_);
								info.setMessage(message_);
							} else {
								// Emoji conversion runs before every markup rewrite, so the later
								// steps see the converted text.
								message_ = mFanEmojiUtil.changeEmojiToHex(message_);
								// The quote form with an embedded quer block must run before the
								// plain quote pattern, which would otherwise consume the same
								// markup.
								message_ = mDetailUtil.getQuoteWithQuer(message_,Pattern.compile("\\|quote\\|(.+?)\\|quer\\|(.+?)\\|\\/quer\\|\\|\\/quote\\|"));
								message_ = mDetailUtil.getQuote(message_,Pattern.compile("\\|quote\\|(.+?)\\|\\/quote\\|"));
								// The four-group guide form with coordinates runs before the
								// three-group guide link in getInterLinkGuide. Swapping them
								// changes which handler rewrites a guide tag.
								message_ = mDetailUtil.getCoordPattern(message_,Pattern.compile("\\|guide\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/guide\\|"), 1);
								message_ = mDetailUtil.getMapPattern(message_,Pattern.compile("\\|map\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/map\\|"), 1);
								message_ = mDetailUtil.getInterLinkGuide(message_,Pattern.compile("\\|guide\\=(.+?)\\|(.+?)\\|(.+?)\\|\\/guide\\|"));
								message_ = mDetailUtil.getQaaLink(message_,Pattern.compile("\\|wenda\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/wenda\\|"), 1);
								message_ = mDetailUtil.getInterLink(message_,Pattern.compile("\\|a\\=(.*?)\\|(.*?)\\|\\/a\\|"));
								// The edit variant and the plain variant share one pattern, so the
								// edit handler sees the markup first. Reordering changes the
								// output.
								message_ = mDetailUtil.getInterLinkWithIe_edit(message_,Pattern.compile("\\[ie\\=(.*?)\\](.*?)\\[\\/ie\\]"));
								message_ = mDetailUtil.getInterLinkWithIe(message_,Pattern.compile("\\[ie\\=(.*?)\\](.*?)\\[\\/ie\\]"));
								// The url form with underscore-separated fields runs before the
								// general url pattern, which would also match it.
								message_ = mDetailUtil.getArticleUrlRegex_edit(message_,Pattern.compile("\\[url\\=(\\w+?)\\_(\\w+?)\\_(.*?)\\|(.*?)\\](.*?)\\[\\/url\\]"));
								message_ = mDetailUtil.getInterLinkWithURL_edit(message_,Pattern.compile("\\[url\\=(.*?)\\](.*?)\\[\\/url\\]"));
								message_ = mDetailUtil.getInterLinkWithURL(message_,Pattern.compile("\\[url\\=(.*?)\\](.*?)\\[\\/url\\]"));
								message_ = mDetailUtil.getInterLinkWithURL_2(message_,Pattern.compile("\\|url\\=(.*?)\\|(.*?)\\|\\/url\\|"));
								message_ = mDetailUtil.getTidLink(message_,Pattern.compile("\\|tid\\=(.+?)\\|(.+?)\\|\\/tid\\|"));
								message_ = mDetailUtil.getLivePattern(message_,Pattern.compile("\\|live\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/live\\|"), 1);
								message_ = mDetailUtil.getPartnerPattern(message_,Pattern.compile("\\|yiqi\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/yiqi\\|"), 1);
								message_ = mDetailUtil.getWelfarePattern(message_,Pattern.compile("\\|fuli\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/fuli\\|"), 1);
								message_ = mDetailUtil.getWeatherAndRatePattern(message_,Pattern.compile("\\|bbs\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/bbs\\|"), 1);
								message_ = mDetailUtil.getDetailPtid(message_,Pattern.compile("\\|ptid\\=(.+?)\\&(.+?)\\|(.+?)\\|\\/ptid\\|"));
								message_ = mDetailUtil.getDetailUid(message_,Pattern.compile("\\|uid\\=(.+?)\\|(.+?)\\|\\/uid\\|"));
								message_ = mDetailUtil.getFacePictureC(message_,Pattern.compile("\\:c\\|space\\|\\((.+?)\\)\\:"));
								// Runs with phoneWid before the picture rewrite, so both steps
								// size content for the same screen width.
								message_ = mDetailUtil.forImg_Blockquote_Ol_Ul(message_, phoneWid, 2);
								message_ = mDetailUtil.articleEditPicture(message_,Pattern.compile("\\|imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\-(imgid|aid)(.+?)\\|"), phoneWid, 1);
								message_ = mDetailUtil.setImg(message_);
								message_ = mDetailUtil.getFaceAndXiaoLangPicture(message_,Pattern.compile("(?i)\\|icourl\\=static\\/image\\/smiley\\/(FACE|xiaolang)\\/(.+?).gif\\|"));
								// Bold/space/enter handling runs last, after every markup form has
								// been rewritten.
								message_ = mDetailUtil.getBoldSpaceEnterText(message_);
								info.setMessage(message_);
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return info;
		}	
		
	
}
