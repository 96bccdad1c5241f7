package com.seldavio.cn.parse;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import com.zenvabex.cn.mvpv.ArticleUtil;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.tag.Tag;
import com.seldavio.cn.util.ChangTime;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.HomepageUtil;
import com.umeng.socialize.utils.Log;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses server JSON for article screens into Info objects; both methods return null on null or
 * empty input.
 */
public class JuneParse {

	private Context context = null;
	JSONObject obj = null;
	JSONArray array_ = null;
	
	/**	文章细节 */
	public Info parseArticleDetail(Context context, String result, DetailUtil mDetailUtil,
			int phoneWid, FanEmojiUtil mFanEmojiUtil, 
			 ArticleUtil mArticleUtil, SharedPreferences spShare, 
			String shareId) {
		// Returns null on null or empty input, on a JSON error, and when status is "1" but "msg"
		// or "article" is missing; callers must handle null.
		Info info = null;
		if (!"".equals(result) && result != null) {
			try {
				JSONObject obj = new JSONObject(result);
				
				String status_ = obj.optString("status");
				String msgStr = obj.optString("msg");
				// On failure "msg" is a plain text message; on success the same key holds an
				// object, so it is read twice in two forms.
				if (!"1".equals(status_)) {
					info = new Info();
					info.setStatus(status_);
					info.setMsgAdminInfo(msgStr);
				} else {
					JSONObject msg= obj.optJSONObject("msg");
					if (msg != null) {
						JSONObject objRelatedArticle = msg.optJSONObject("relatedArticle");
						/**	相关推荐 */
						List<Info> listRelevant = null;
						// listRelevant stays null when there is no related block or its list is
						// empty; setRelevantArticle receives that null.
						if (objRelatedArticle != null) {
							String pageNow_R = objRelatedArticle.optString("pageNow");
							String pageCount_R = objRelatedArticle.optString("pageCount");
							JSONArray dataList = objRelatedArticle.optJSONArray("dataList");
							if (dataList != null && dataList.length() > 0) {
								listRelevant = new ArrayList<Info>();
								for (int i = 0; i < dataList.length(); i++) {
									JSONObject objRR = dataList.optJSONObject(i);
									if (objRR != null) {
										String avatar_R = objRR.optString("avatar");
										String count_reply_R = objRR.optString("count_reply");
										String essence_R = objRR.optString("essence");
										String imgurl_R = objRR.optString("imgurl");
										String subject_R = objRR.optString("subject");
										String tid_R = objRR.optString("tid");
										String uid_R = objRR.optString("uid");
										String username_R = objRR.optString("username");
										String zan_R = objRR.optString("zan");
										String top_R = objRR.optString("top");
										
										Info infoRelevant = new Info();
										infoRelevant.setUid(uid_R);
										infoRelevant.setIsFav(essence_R);
										infoRelevant.setIdString(tid_R);
										infoRelevant.setFaceImg(imgurl_R);
										// Name and subject go through forNullString_point, unlike
										// the other related-article fields, which are stored as
										// read.
										infoRelevant.setUser_name(forNullString_point(username_R));
										infoRelevant.setReply(count_reply_R);
										infoRelevant.setZan(zan_R);
										infoRelevant.setSubject(forNullString_point(subject_R));
										infoRelevant.setZan_top3(top_R);
										
										listRelevant.add(infoRelevant);
									}
								}
							}
						}
						
						JSONObject objArticle = msg.optJSONObject("article");
						if (objArticle != null) {
							
							info = new Info();
							String labelsHtml = "";
							String isFollow_ = objArticle.optString("isFollow");
							String isZan_ = objArticle.optString("isZan");
							String isCollect_ = objArticle.optString("isCollect");
							// The "fave" field is stored as the collect count, while "zan" is the
							// like count.
							String zan_ = objArticle.optString("fave");
							String count_zan_ = objArticle.optString("zan");
							String count_reply_ = objArticle.optString("count_reply");
							String view_ = objArticle.optString("view");
							String share_ = objArticle.optString("share");
							/**	内容是否被审核 */
							String verify_ = objArticle.optString("status");
							/** 勋章链接*/
							String medal_ = objArticle.optString("medal");
							
							// Counts default to "0" when missing so the page never shows a blank
							// number.
							count_zan_ = forNullString_0(count_zan_);
							zan_ = forNullString_0(zan_);
							count_reply_ = forNullString_0(count_reply_);
							view_ = forNullString_0(view_);
							
							info.setIsZan(isZan_);
							info.setIsCollect(isCollect_);
							info.setIsFollow(isFollow_);
							info.setCount_zan(count_zan_);
							info.setCount_comment(count_reply_);
							info.setCollect(zan_);
							info.setViews(view_);
							info.setMedal_level_url(medal_);
							String imgurl_ = objArticle.optString("imgurl");
							imgurl_ = forNullString_(imgurl_);
							info.setFaceImg(imgurl_);
							String ctime_ = objArticle.optString("ctime");
							String lasttime_ = objArticle.optString("lasttime");
							String from_ = objArticle.optString("from");
							ctime_ = forNullString_0(ctime_);
							lasttime_ = forNullString_0(lasttime_);
							from_ = forNullString_0(from_);
							info.setFrom_(from_);
							info.setcTime(ctime_);
							info.setLastdateline(lasttime_);
							
							// A missing lasttime was already turned into "0" above, so both that
							// case and an unparsable number display as "刚刚".
							if (!"0".equals(lasttime_)) {
								try {
									long timeMillis = Long.parseLong(lasttime_);
									lasttime_ = ChangTime.FromNowTime(timeMillis);
								} catch (Exception e) {
									lasttime_ = "刚刚";
								}
							} else {
								lasttime_ = "刚刚";
							}
							JSONObject objUser = objArticle.optJSONObject("user");
							if (objUser != null) {
								String username_ = objUser.optString("username");
								String avatar_ = objUser.optString("avatar");
								
								username_ = forNullString_point(username_);
								avatar_ = forNullString_(avatar_);
								
								info.setUser_name(username_);
								info.setAvatarurl(avatar_);

								String gender_ = "";
								String resideprovince_ = "";
								String residecity_ = "";
								String signature_ = "";
								 
								JSONObject objPersonal = objUser.optJSONObject("personal");
								if (objPersonal != null) {
									 gender_ = objPersonal.optString("gender");
									 resideprovince_ = objPersonal.optString("resideprovince");
									 residecity_ = objPersonal.optString("residecity");
									 signature_ = objPersonal.optString("signature");
								}
								// These run even without a personal object, so gender becomes "0"
								// and signature is normalised while province and city stay empty.
								gender_ = forNullString_0(gender_);
								signature_ = forNullString_(signature_);
								
								info.setGender(gender_);
								info.setAreaName(resideprovince_);
								info.setCityName(residecity_);
								info.setSignature_(signature_);
							}
							
							String subject_ = objArticle.optString("subject");
							String message_ = objArticle.optString("message");
							subject_ = forNullString_(subject_);
							message_ = forNullString_(message_);
							
							/**	文章标签 */
							JSONArray tagsArray_ = objArticle.optJSONArray("tags");
							if (tagsArray_ != null && tagsArray_.length() != 0) {
								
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
											// A non-numeric tagid leaves the Tag id at 0 but the
											// raw string still goes into tagIdAll and the link.
											tagidInt = Integer.valueOf(tagid_);
										} catch (Exception e) {
						 				}
										
										Tag tag = new Tag(tagidInt, name_);
										tag.isAdded = true;
										listLabel.add(tag);
										
										// Tag ids and names are HTML-escaped because they are
										// spliced into the article markup as attribute and text.
										String tagidHtml = TextUtils.htmlEncode(tagid_);
										String nameHtml = TextUtils.htmlEncode(name_);
										labelsHtml += "<a class= 'articleLabels' href='(articleLabels*http:"+tagidHtml+")"
												+nameHtml+"'> <span>"+nameHtml+"</span></a>"; 
									}
								}
								
								// labelsHtml stays empty if every tag element was not an object,
								// so no wrapper div is added.
								if (!"".equals(labelsHtml) && labelsHtml != null) {
									labelsHtml = "<div class='divLabels'>"+labelsHtml+"</div>";
								}
								
								// Each name and id is followed by a comma; the trailing one is
								// cut, e.g. "a,b," becomes "a,b".
								if (!isNullString_(tagStr_)) {
									if (tagStr_.endsWith(",")) {
										tagStr_ = tagStr_.substring(0, tagStr_.length() - 1);
									}
									
									info.setTags(tagStr_);
								}
								
								if (!isNullString_(tagIdAll)) {
									if (tagIdAll.endsWith(",")) {
										tagIdAll = tagIdAll.substring(0, tagIdAll.length() - 1);
									}
									
									info.setTagId(tagIdAll);
								}
								
								if (listLabel.size() != 0) {
									info.setListLabel(listLabel);
								}
							}
							
							// An empty body skips all rendering and the share preferences, and tid
							// is not set on this path.
							if ("".equals(message_)) {
								info.setStatus(status_);
								info.setMessage(message_);
								info.setSubject(subject_);
							} else {
								
								String shareMessage_ = "";
								if (!isNullString_(share_)) {
									// Texts over 25 characters are cut to the first 22, e.g. 30
									// characters become 22; texts of 23 to 25 characters are kept
									// whole.
									if (share_.length() > 25) {
										shareMessage_ = share_.substring(0, 22);
									} else {
										shareMessage_ = share_;
									}
								} else {
									shareMessage_ = forNullString_(share_);
								}
								shareMessage_ = mDetailUtil.getBoldSpaceEnterText(shareMessage_);
								// Share text and title are stored per shareId so the share screen
								// can read them for this article.
								spShare.edit().putString("share_content_" + shareId, 
										shareMessage_).commit();
								spShare.edit().putString("share_title_" + shareId, 
										subject_).commit();
								
								message_ = mFanEmojiUtil.changeEmojiToHex(message_);
								// The quote-with-quer form must run before the plain quote
								// pattern, which would otherwise match the outer quote and swallow
								// the inner markup.
								message_ = mDetailUtil.getQuoteWithQuer(message_, Pattern.compile("\\|quote\\|(.+?)\\|quer\\|(.+?)\\|\\/quer\\|\\|\\/quote\\|"));
								message_ = mDetailUtil.getQuote(message_, Pattern.compile("\\|quote\\|(.+?)\\|\\/quote\\|"));
								message_ = mDetailUtil.getCoordPattern(message_, Pattern.compile("\\|guide\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/guide\\|"), 1);
								message_ = mDetailUtil.getMapPattern(message_, Pattern.compile("\\|map\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/map\\|"), 1);
								// The four-group guide pattern with a hyphen runs first; this
								// three-group guide form handles what is left.
								message_ = mDetailUtil.getInterLinkGuide(message_, Pattern.compile("\\|guide\\=(.+?)\\|(.+?)\\|(.+?)\\|\\/guide\\|"));
								message_ = mDetailUtil.getQaaLink(message_, Pattern.compile("\\|wenda\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/wenda\\|"), 1);
								message_ = mDetailUtil.getInterLink(message_, Pattern.compile("\\|a\\=(.*?)\\|(.*?)\\|\\/a\\|"));
								message_ = mDetailUtil.getInterLinkWithIe(message_, Pattern.compile("\\[ie\\=(.*?)\\](.*?)\\[\\/ie\\]"));
								// The typed url form with underscores is consumed before the
								// general [url=...] pattern, which would match it too.
								message_ = mDetailUtil.getArticleUrlRegex(mArticleUtil, message_, Pattern.compile("\\[url\\=(\\w+?)\\_(\\w+?)\\_(.*?)\\|(.*?)\\]([.\\s\\S]*?)\\[\\/url\\]"));
								message_ = mDetailUtil.getInterLinkWithURL(message_, Pattern.compile("\\[url\\=(.*?)\\](.*?)\\[\\/url\\]"));
								message_ = mDetailUtil.getInterLinkWithURL_2(message_, Pattern.compile("\\|url\\=(.*?)\\|(.*?)\\|\\/url\\|"));
								message_ = mDetailUtil.getTidLink(message_, Pattern.compile("\\|tid\\=(.*?)\\|(.*?)\\|\\/tid\\|"));
								message_ = mDetailUtil.getLivePattern(message_, Pattern.compile("\\|live\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/live\\|"), 1);
								message_ = mDetailUtil.getPartnerPattern(message_, Pattern.compile("\\|yiqi\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/yiqi\\|"), 1);
								message_ = mDetailUtil.getWelfarePattern(message_, Pattern.compile("\\|fuli\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/fuli\\|"), 1);
								message_ = mDetailUtil.getWeatherAndRatePattern(message_, Pattern.compile("\\|bbs\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/bbs\\|"), 1);
								message_ = mDetailUtil.getDetailPtid(message_, Pattern.compile("\\|ptid\\=(.+?)\\&(.+?)\\|(.+?)\\|\\/ptid\\|"));
								message_ = mDetailUtil.getDetailUid(message_, Pattern.compile("\\|uid\\=(.+?)\\|(.+?)\\|\\/uid\\|"));
								message_ = mDetailUtil.getFacePictureC(message_, Pattern.compile("\\:c\\|space\\|\\((.+?)\\)\\:"));
								// Image, blockquote and list tags are handled before the imgurl
								// markers are turned into sized pictures.
								message_ = mDetailUtil.forImg_Blockquote_Ol_Ul(message_, phoneWid, 1);
								long start = System.currentTimeMillis();
								message_ = mDetailUtil.articleDetailPictureOptimizing(message_, 
										Pattern.compile("\\|imgurl\\=(.*?)\\-width\\=(.*?)\\-height\\=(.*?)\\-(.*?)\\|"), 
										phoneWid, 1);
								long end = System.currentTimeMillis();
								// Logs only the time taken by the picture step, in milliseconds
								// despite the label.
								Log.i("result4", " delta sec=" + (end - start));
								message_ = mDetailUtil.setImg(message_);
								message_ = mDetailUtil.getFaceAndXiaoLangPicture(message_, Pattern.compile("(?i)\\|icourl\\=static\\/image\\/smiley\\/(FACE|xiaolang)\\/(.+?).gif\\|"));

								// Head view, labels, share view and related articles are added
								// after the body markup is converted, so their HTML is not run
								// through the patterns above.
								message_ = mDetailUtil.articleDetailHeadView(message_);
								message_ = mDetailUtil.getBoldSpaceEnterText(message_);
								message_ = mDetailUtil.setArticleLabelsView(labelsHtml, message_);
								message_ = mDetailUtil.setArticleShareView(message_, phoneWid);
								message_ = mDetailUtil.setRelevantArticle(message_, phoneWid, listRelevant);
								
								// The review marker is added after the share title was saved, so
								// shared titles never carry it.
								if (mArticleUtil.isVerify(verify_)) {
									subject_ = "[审核中]" + subject_;
								}
								message_ = mDetailUtil.getArticleDetailTitle(message_, subject_, lasttime_);
								// Both paths pad the top with six breaks; the bottom gets four
								// without related articles and three with them.
								if (listRelevant == null || listRelevant.size() == 0) {
									message_ = "<br/><br/><br/><br/><br/><br/>" + message_ + "<br/><br/><br/><br/>";
								} else {
									message_ = "<br/><br/><br/><br/><br/><br/>" + message_ + "<br/><br/><br/>";
								}
								
								info.setStatus(status_);
								info.setMessage(message_);
								info.setSubject(subject_);
								info.setIdString(objArticle.optString("tid"));
							}
						}
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return info;
	}

	/**	文章列表 */
	public Info parseArticleList(String str) {
		// Unlike the detail parser, any non-empty input that parses as a JSON object yields an
		// Info carrying status and msg, even when status is not "1".
		Info info = null;
		if (!"".equals(str) && str != null) {
			JSONObject obj = null;
			try {
				 obj = new JSONObject(str);
				 info = new Info();
				 String status_ = obj.optString("status");
				 String msgStr_ = obj.optString("msg");
				 info.setStatus(status_);
				 info.setMsgAdminInfo(msgStr_);
				 
				 if ("1".equals(status_)) {
					 JSONObject msg_ = obj.optJSONObject("msg");
					 
					 if (msg_ != null) {
						 String page_ = msg_.optString("pagenow");
						 String count_ = msg_.optString("count");
						 String type_list = msg_.optString("type");
						 String order_list = msg_.optString("order");
						 
						 info.setPagenow(page_);
						 info.setAcount(count_);
						 info.setType_(type_list);
						 info.setOrder(order_list);
						 
						 JSONArray array_ = msg_.optJSONArray("list");
						 if (array_ != null && array_.length() != 0) {
							 // These are declared outside the loop, so an entry without a "user"
							 // object inherits the previous entry's name and avatar.
							 String username_ = "";
							 String avatar_ = "";
							 
							 List<Info> list = new ArrayList<Info>();
							 // Uses the context field, which this class never assigns, so it is
							 // null here.
							 HomepageUtil mHomepageUtil = new HomepageUtil(context);
							 
							 for (int i = 0; i < array_.length(); i++) {
								 
								 // getJSONObject throws on a non-object element, which jumps to
								 // the catch and drops the whole list, not just this entry.
								 JSONObject jj_ = array_.getJSONObject(i);
								 String tid_ = jj_.optString("tid");
								 String dxtid_ = jj_.optString("dztid");
								 String type_ = jj_.optString("type");
								 String imgurl_ = jj_.optString("imgurl");
								 String imgapp = jj_.optString("imgapp");
								 String castmoney = jj_.optString("castmoney");
								 String starttime = jj_.optString("starttime");
								 String endtime = jj_.optString("endtime");
								 String castdays = jj_.optString("castdays");
								 String uid_ = jj_.optString("uid");
								 String userip = jj_.optString("userip");
								 String ctime = jj_.optString("ctime");
								 String lasttime = jj_.optString("lasttime");
								 String lastuid = jj_.optString("lastuid");
								 String subject_ = jj_.optString("subject");
								 String status = jj_.optString("status");
								 String essence_ = jj_.optString("essence");
								 String toptime = jj_.optString("toptime");
								 String view_ = jj_.optString("view");
								 String zan_ = jj_.optString("zan");
								 String lastviewtime = jj_.optString("lastviewtime");
								 String lastviewuid = jj_.optString("lastviewuid");
								 String lastzantime = jj_.optString("lastzantime");
								 String lastzanuid = jj_.optString("lastzanuid");
								 String attachment = jj_.optString("attachment");
								 String old = jj_.optString("old");
								 String count_reply_ = jj_.optString("count_reply");
								 String destination = jj_.optString("destination");
								 String isTop = jj_.optString("isTop");
								 
								 JSONObject objUser = jj_.optJSONObject("user");
								 if (objUser != null) {
									 username_ = objUser.optString("username");
									 avatar_ = objUser.optString("avatar");
								 }
								 
								 subject_ = mHomepageUtil.getHtmlChange(subject_);
								 
								 Info infoD = new Info();
								 infoD.setTid(tid_);
								 infoD.setOldTid(dxtid_);
								 infoD.setImageurl(imgurl_);
								 infoD.setImg200(imgapp);
								 infoD.setUid(uid_);
								 infoD.setSubject(subject_);
								 infoD.setZan(zan_);
								 infoD.setReply(count_reply_);
								 infoD.setUser_name(username_);
								 infoD.setAvatarurl(avatar_);
								 infoD.setDigest(essence_);
								 infoD.setDisplayorder(isTop);
								 
								 list.add(infoD);
							 }
							 info.setListInfo(list);
						 }
					 }
				}
				 
			} catch (JSONException e) {
				e.printStackTrace();
                // Info may still be null when the input itself fails to parse; a JSON error after
                // parsing keeps the fields already set and only overrides the status with "-2".
                if(info == null)
                    info = new Info();
                info.setStatus("-2");
			}
		}
		return info;
	}
	
}
