/*
 * Turns server JSON replies into Info objects for private messages, conversation lists, image
 * attachments, question invitations and notices, and pulls quote blocks out of post text. Notice
 * notes are handed to parseMessageContent, which reads pipe-delimited tags such as
 * |uid=..|..|/uid| to pick a target kind, ids and a title, then strips the tags to leave readable
 * text. Most methods write fields that are not declared here and so come from BaseParse
 * (jsonObject, jsonArray, rootJson, currentInfo, status, tid, cid and the post fields), so calls
 * on one instance overwrite each other's working state.
 */
package com.mvc.parse;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zenvabex.app.R;
import com.mvc.application.FanApplication;
import com.mvc.info.Info;
import com.mvc.util.EmojiCodec;
import com.mvc.util.HomeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageParser extends BaseParse {
	/**
	 * Set to 1 by flagLargeList once a list passes 10 entries; nothing in this class sets it back
	 * to 0.
	 */
	int bigListFlag = 0;
	/**
	 * The application instance, used to read the reply-reminder string resource and to build
	 * HomeUtil for entity decoding.
	 */
	protected Context context = null;

	public MessageParser() {
		context = FanApplication.getInstance();
	}

	/**
	 * Fills info from one notice note. Each tag kind has its own matcher, and the if blocks below
	 * run in a fixed order, each match overwriting title, type_ and the ids. When one note holds
	 * several tags, the later block in this order decides the result.
	 */
	private void parseMessageContent(String type, String message, Info info,
			EmojiCodec emojiCodec) {
		// A null message fails the second test, because "".equals(null) is false. An empty or null
		// note leaves info exactly as the caller filled it.
		if (!"".equals(message) && message != null) {
			// tid is a shared field, so it is cleared here first; otherwise the previous notice's
			// id could carry over.
			tid = "";
			// Example: "|uid=42|someone|/uid| replied" gives u_uid "42" and name_1 "someone".
			String patternMsg = "\\|uid\\=(.+?)\\|(.+?)\\|\\/uid\\|";
			Pattern ptmsg = Pattern.compile(patternMsg,
					Pattern.CASE_INSENSITIVE);
			Matcher matchermsg = ptmsg.matcher(message);

			String patternTid = "\\|tid\\=(.+?)\\|(.+?)\\|\\/tid\\|";
			Pattern ptMainTid = Pattern.compile(patternTid,
					Pattern.CASE_INSENSITIVE);
			Matcher matcherTid = ptMainTid.matcher(message);

			// ptid carries three parts, "id&extra|title": group 1 goes to tid, group 2 to
			// like_content and group 3 to title.
			String tidPattern = "\\|ptid\\=(.+?)\\&(.+?)\\|(.+?)\\|\\/ptid\\|";
			Pattern pTid = Pattern.compile(tidPattern,
					Pattern.CASE_INSENSITIVE);
			Matcher mTid = pTid.matcher(message);

			Matcher questionMatcher = null;
			String questionRegex = "";

			String qidcidRegex = "\\|wenda=qid-(.+?)\\|(.+?)\\|/wenda\\|,\\|wenda=cid-(.+?)\\|(.+?)\\|/wenda\\|";
			Matcher qidcidMatcher = null;
			// Only one of qidcidMatcher and questionMatcher is created, depending on this fixed
			// phrase, which is why both are null-checked before use below.
			if (message.contains("评论了该问题")) {
				qidcidMatcher = Pattern.compile(qidcidRegex,
						Pattern.CASE_INSENSITIVE).matcher(message);
			} else {
				questionRegex = "\\|wenda\\=qid\\-(.+?)\\|(.+?)\\|\\/wenda\\|";
				questionMatcher = Pattern.compile(questionRegex,
						Pattern.CASE_INSENSITIVE).matcher(message);
			}
			String aidRegex = "\\|wenda\\=aid\\-(.+?)\\&(.+?)\\|(.+?)\\|\\/wenda\\|";
			Matcher aidMatcher = Pattern.compile(aidRegex,
					Pattern.CASE_INSENSITIVE).matcher(message);

			String aidcidRegex = "\\|wenda\\=cid\\-(.+?)\\&(.+?)\\|(.+?)\\|\\/wenda\\|";
			Matcher aidcidMatcher = Pattern.compile(aidcidRegex,
					Pattern.CASE_INSENSITIVE).matcher(message);

			String cidRegex = "\\|wenda\\=cid\\-(.+?)\\|(.+?)\\|\\/wenda\\|";
			Matcher cidMatcher = Pattern.compile(cidRegex,
					Pattern.CASE_INSENSITIVE).matcher(message);

			String idRegex = "\\|article\\=(.*?)_(.*?)_(.*?)\\|(.*?)\\|\\/article\\|";
			Matcher idMatcher = Pattern.compile(idRegex,
					Pattern.CASE_INSENSITIVE).matcher(message);

			String articleRegex = "\\|article\\=(.*?)\\|(.*?)\\|\\/article\\|";
			Matcher articleMatcher = Pattern.compile(articleRegex,
					Pattern.CASE_INSENSITIVE).matcher(message);

			String yuebanRegex = "\\|yueban\\=(.+?)\\&(.+?)\\|(.+?)\\|\\/yueban\\|";
			Matcher yuebanMatcher = Pattern.compile(yuebanRegex,
					Pattern.CASE_INSENSITIVE).matcher(message);

			String liveRegex = "\\|live\\=(.+?)\\&(.+?)\\|(.+?)\\|\\/live\\|";
			Matcher liveMatcher = Pattern.compile(liveRegex,
					Pattern.CASE_INSENSITIVE).matcher(message);

			String liveRegex1 = "\\|live\\=(.+?)\\|(.+?)\\|\\/live\\|";
			Matcher liveMatcher1 = Pattern.compile(liveRegex1,
					Pattern.CASE_INSENSITIVE).matcher(message);

			String welfareRegex = "\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|";
			Matcher welfareMatcher = Pattern.compile(welfareRegex,
					Pattern.CASE_INSENSITIVE).matcher(message);

			String guideRegex = "\\|guide\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/guide\\|";
			Matcher guideMatcher = Pattern.compile(guideRegex,
					Pattern.CASE_INSENSITIVE).matcher(message);

			String liveFindRegex = "\\|livefind\\=(.*?)\\|(.*?)\\|\\/livefind\\|";
			Matcher liveFindMatcher = Pattern.compile(liveFindRegex,
					Pattern.CASE_INSENSITIVE).matcher(message);

			String answerFindRegex = "\\|answerfind\\=(.*?)\\&(.*?)\\|(.*?)\\|\\/answerfind\\|";
			Matcher answerFindMatcher = Pattern.compile(answerFindRegex,
					Pattern.CASE_INSENSITIVE).matcher(message);

			String articleFindRegex = "\\|articlefind\\=(.*?)\\|(.*?)\\|\\/articlefind\\|";
			Matcher articleFindMatcher = Pattern.compile(articleFindRegex,
					Pattern.CASE_INSENSITIVE).matcher(message);

			String toplistCommentRegex = "\\|toplistcomment\\=(.*?)\\_(.*?)\\|(.*?)\\|\\/toplistcomment\\|";
			Matcher toplistCommentMatcher = Pattern.compile(
					toplistCommentRegex, Pattern.CASE_INSENSITIVE).matcher(
					message);

			String coordRegex = "\\|a\\=(.*?)\\|(.*?)\\|\\/a\\|";
			Matcher coordMatcher = Pattern.compile(coordRegex,
					Pattern.CASE_INSENSITIVE).matcher(message);

			String commentRegex = "\\|comment\\=(.*?)\\&(.*?)\\|(.*?)\\|\\/comment\\|";
			Matcher commentMatcher = Pattern.compile(commentRegex,
					Pattern.CASE_INSENSITIVE).matcher(message);
			String showDealRegex = "\\|showdeal\\=(.*?)\\|(.*?)\\|\\/showdeal\\|";
			Matcher showDealMatcher = Pattern.compile(showDealRegex,
					Pattern.CASE_INSENSITIVE).matcher(message);
			String showDealCommentRegex = "\\|showdealcomment\\=(.*?)\\&(.*?)\\|(.*?)\\|\\/showdealcomment\\|";
			Matcher showDealCommentMatcher = Pattern.compile(
					showDealCommentRegex, Pattern.CASE_INSENSITIVE).matcher(
					message);
			String zhuangBbCommentRegex = "\\|lazybagcomment\\=(.*?)\\&(.*?)\\|(.*?)\\|\\/lazybagcomment\\|";
			Matcher zhuangBbCommentMatcher = Pattern.compile(
					zhuangBbCommentRegex, Pattern.CASE_INSENSITIVE).matcher(
					message);
			String playMapCommentRegex = "\\|playmapcomment\\=(.*?)\\&(.*?)\\|(.*?)\\|\\/playmapcomment\\|";
			Matcher playMapCommentMatcher = Pattern.compile(
					playMapCommentRegex, Pattern.CASE_INSENSITIVE).matcher(
					message);
			String myPlayMapCommentRegex = "\\|myPlayMapComment\\=(.*?)\\&(.*?)\\|(.*?)\\|\\/myPlayMapComment\\|";
			Matcher myPlayMapCommentMatcher = Pattern.compile(
					myPlayMapCommentRegex, Pattern.CASE_INSENSITIVE).matcher(
					message);
			String playMapZanRegex = "\\|playMapZan\\=(.*?)\\|(.*?)\\|\\/playMapZan\\|";
			Matcher playMapZanMatcher = Pattern.compile(playMapZanRegex,
					Pattern.CASE_INSENSITIVE).matcher(message);
			String playMapCollectRegex = "\\|playMapCollect\\=(.*?)\\|(.*?)\\|\\/playMapCollect\\|";
			Matcher playMapCollectMatcher = Pattern.compile(playMapCollectRegex,
					Pattern.CASE_INSENSITIVE).matcher(message);
			String name_1 = "";
			String u_uid = "";
			if (matchermsg.find()) {
				name_1 = matchermsg.group(2);
				u_uid = matchermsg.group(1);
			}

			// If a tid or ptid tag matched and the note also contains this reminder text,
			// clearTextInfo is set and the text is rearranged after the tags are stripped.
			String reply_check = context.getString(R.string.remind_reply_check);
			String title = "";
			String like_content = "";
			int clearTextInfo = 0;
			if (matcherTid.find()) {
				title = matcherTid.group(2);
				tid = matcherTid.group(1);
				if (message.contains(reply_check)) {
					clearTextInfo = 1;
				}
			}
			if (mTid.find()) {
				title = mTid.group(3);
				like_content = mTid.group(2);
				tid = mTid.group(1);
				if (message.contains(reply_check)) {
					clearTextInfo = 1;
				}
			}
			// Stays "post" when no tag below matches.
			String type_ = "post";
			String qid_ = "";
			if (questionMatcher != null) {
				if (questionMatcher.find()) {
					title = questionMatcher.group(2);
					qid_ = questionMatcher.group(1);
					type_ = "qid";

				}
			}
			if (aidMatcher.find()) {
				title = aidMatcher.group(3);
				tid = aidMatcher.group(1);
				qid_ = aidMatcher.group(2);
				type_ = "aid";
			}
			if (aidcidMatcher.find()) {
				title = aidcidMatcher.group(1);
				tid = aidcidMatcher.group(2);
				type_ = "aidcomment";
			}
			if (cidMatcher.find()) {
				title = cidMatcher.group(2);
				tid = cidMatcher.group(1);
				type_ = "aidcomment";
			}
			String idString = "";
			String pagenow = "";
			String live_id = "";
			if (idMatcher.find()) {
				tid = idMatcher.group(1);
				pagenow = idMatcher.group(2);
				idMatcher.group(3);
				title = idMatcher.group(4);
				idString = tid;
				type_ = "article12";
			}
			if (articleMatcher.find()) {
				title = articleMatcher.group(2);
				type_ = "article";
			}

			if (liveFindMatcher.find()) {
				live_id = liveFindMatcher.group(1);
				title = liveFindMatcher.group(2);
				type_ = "livefind";
			}
			String aid_ = "";
			if (answerFindMatcher.find()) {
				qid_ = answerFindMatcher.group(1);
				aid_ = answerFindMatcher.group(2);
				title = answerFindMatcher.group(3);
				type_ = "answerfind";
			}
			if (articleFindMatcher.find()) {
				idString = articleFindMatcher.group(1);
				title = articleFindMatcher.group(2);
				type_ = "articlefind";
			}
			if (toplistCommentMatcher.find()) {
				idString = toplistCommentMatcher.group(1);
				tid = toplistCommentMatcher.group(2);
				title = toplistCommentMatcher.group(3);
				type_ = "toplistcomment";
			}
			if (coordMatcher.find()) {
				coordMatcher.group(1);
				title = coordMatcher.group(2);
				type_ = "coordcomment";
			}
			// For these two answer-related phrases, qid_ and title are read again from a qid tag,
			// and then the aid tag's title replaces the title if one is present.
			if (message.contains("赞了该回答的评论") || message.contains("评论了该回答")) {
				Matcher qidMatcher = Pattern.compile(
						"\\|wenda\\=qid\\-(.+?)\\|(.+?)\\|\\/wenda\\|",
						Pattern.CASE_INSENSITIVE).matcher(message);
				if (qidMatcher.find()) {
					title = qidMatcher.group(2);
					qid_ = qidMatcher.group(1);
				}
				Matcher aidMat = Pattern.compile(aidRegex,
						Pattern.CASE_INSENSITIVE).matcher(message);
				if (aidMat.find()) {
					title = aidMat.group(3);
				}

			}
			if (yuebanMatcher.find()) {
				yuebanMatcher.group(1);
				title = yuebanMatcher.group(3);
				type_ = "yueban";
			}

			if (liveMatcher.find()) {
				live_id = liveMatcher.group(1);
				title = liveMatcher.group(3);
				type_ = "live";
			}
			if (liveMatcher1.find()) {
				live_id = liveMatcher1.group(1);
				title = liveMatcher1.group(2);
				type_ = "live";
			}

			if (welfareMatcher.find()) {
				welfareMatcher.group(1);
				title = welfareMatcher.group(2);
				type_ = "welfare";
			}

			// A guide tag has four parts, "id|variety-x|title". Example:
			// "|guide=7|image-3|Look|/guide|" gives type_ "coordImgComment" and title "Look"; any
			// other variety gives "coordImg".
			if (guideMatcher.find()) {
				guideMatcher.group(1);
				String variety = guideMatcher.group(2);
				if (variety.equalsIgnoreCase("image")) {
					type_ = "coordImgComment";
				} else {
					type_ = "coordImg";
				}
				title = guideMatcher.group(4);
			}
			if (qidcidMatcher != null) {
				if (qidcidMatcher.find()) {
					qid_ = qidcidMatcher.group(1);
					title = qidcidMatcher.group(2);
					type_ = "qid";
				}
			}
			// For a comment tag, type_ is the caller's notice type rather than a fixed word.
			// Example: "|comment=9&4|t|/comment|" sets tid, idString and live_id to "9" and cid to
			// "4".
			if (commentMatcher.find()) {
				tid = commentMatcher.group(1);
				cid = commentMatcher.group(2);
				title = commentMatcher.group(3);
				idString = tid;
				live_id = idString;
				type_ = type;
			}
			if (showDealMatcher.find()) {
				// showdeal has a single id, so tid and cid receive the same value.
				tid = showDealMatcher.group(1);
				cid = showDealMatcher.group(1);
				title = showDealMatcher.group(2);
				type_ = "showdeal";
			}
			if (showDealCommentMatcher.find()) {
				tid = showDealCommentMatcher.group(1);
				cid = showDealCommentMatcher.group(2);
				title = showDealCommentMatcher.group(3);
				type_ = "showdealcomment";
			}
			if (zhuangBbCommentMatcher.find()) {
				tid = zhuangBbCommentMatcher.group(1);
				cid = zhuangBbCommentMatcher.group(2);
				title = zhuangBbCommentMatcher.group(3);
				type_ = "lazybagcomment";
			}
			if (playMapCommentMatcher.find()) {
				tid = playMapCommentMatcher.group(1);
				if (tid != null) {
					// group 1 may hold "a_b". Example: "12_34" becomes tid "12" and idString "34".
					// An underscore at index 0 or no underscore leaves tid whole.
					int index = tid.indexOf("_");
					if (index > 0) {
						idString = tid.substring(index + 1);
						tid = tid.substring(0, index);
					}
				}
				title = playMapCommentMatcher.group(3);
				type_ = "playmapcomment";
			}
			if (myPlayMapCommentMatcher.find()) {
				tid = myPlayMapCommentMatcher.group(1);
				idString = myPlayMapCommentMatcher.group(2);
				title = myPlayMapCommentMatcher.group(3);
				// Only for this caller type is the detail type replaced, so that likes on one's
				// own play-map comments share the myPlayMapComment detail.
				if (type != null
						&& "zanMyPlayMapComments".equalsIgnoreCase(type)) {
					info.setTypeDetail("myPlayMapComment");
				}
				type_ = "myPlayMapComment";
			}
			if (playMapZanMatcher.find()) {
				tid = playMapZanMatcher.group(1);
				idString = playMapZanMatcher.group(1);
				title = playMapZanMatcher.group(2);
				type_ = "playMapZan";
			}
			if (playMapCollectMatcher.find()) {
				tid = playMapCollectMatcher.group(1);
				idString = playMapCollectMatcher.group(1);
				title = playMapCollectMatcher.group(2);
				type_ = "playMapCollect";
			}

			// Removes the tag markup so that only the plain note text remains. The combined
			// qid,cid form is mostly removed by the single qid and cid replacements before its own
			// pattern runs, which leaves the comma that is dropped below.
			message = message.replaceAll(patternMsg, "")
					.replaceAll("\\|tid\\=(.+?)\\|(.+?)\\|\\/tid\\|", "")
					.replaceAll(
							"\\|yueban\\=(.+?)&(.+?)\\|(.+?)\\|\\/yueban\\|", "")
					.replaceAll("\\|live\\=(.+?)\\&(.+?)\\|(.+?)\\|\\/live\\|",
							"")
					.replaceAll("\\|live\\=(.+?)\\|(.+?)\\|\\/live\\|", "")
					.replaceAll("\\|ptid\\=(.+?)\\&(.+?)\\|(.+?)\\|\\/ptid\\|",
							"")
					.replaceAll("\\|wenda\\=qid\\-(.+?)\\|(.+?)\\|\\/wenda\\|",
							"")
					.replaceAll(
							"\\|wenda\\=aid\\-(.+?)\\&(.+?)\\|(.+?)\\|\\/wenda\\|",
							"")
					.replaceAll(
							"\\|wenda\\=cid\\-(.+?)\\&(.+?)\\|(.+?)\\|\\/wenda\\|",
							"")
					.replaceAll("\\|wenda\\=cid\\-(.+?)\\|(.+?)\\|\\/wenda\\|",
							"")
					.replaceAll(
							"\\|guide\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/guide\\|",
							"")
					.replaceAll(
							"\\|article\\=(.*?)\\_(.*?)\\_(.*?)\\|(.*?)\\|\\/article\\|",
							"")
					.replaceAll("\\|article\\=(.*?)\\|(.*?)\\|\\/article\\|",
							"")
					.replaceAll("\\|livefind\\=(.*?)\\|(.*?)\\|\\/livefind\\|",
							"")
					.replaceAll(
							"\\|answerfind\\=(.*?)\\&(.*?)\\|(.*?)\\|\\/answerfind\\|",
							"")
					.replaceAll(
							"\\|articlefind\\=(.*?)\\|(.*?)\\|\\/articlefind\\|",
							"")
					.replaceAll(
							"\\|toplistcomment\\=(.*?)\\_(.*?)\\|(.*?)\\|\\/toplistcomment\\|",
							"").replaceAll("\\|a\\=(.*?)\\|(.*?)\\|\\/a\\|", "")
					.replaceAll(
							"\\|wenda\\=qid\\-(.+?)\\|(.+?)\\|\\/wenda\\|\\,\\|wenda\\=cid\\-(.+?)\\|(.+?)\\|\\/wenda\\|",
							"")
					.replaceAll(commentRegex, "")
					.replaceAll(showDealRegex, "")
					.replaceAll(showDealCommentRegex, "")
					.replaceAll(zhuangBbCommentRegex, "")
					.replaceAll(playMapCommentRegex, "")
					.replaceAll(myPlayMapCommentRegex, "")
					.replaceAll(playMapZanRegex, "")
					.replaceAll(playMapCollectRegex, "");

			// 判断是否是回复消息，会清除掉消息中提醒用户你在消息中
			if (clearTextInfo != 0) {
				// Example: if the remaining text is "nice post <reminder>", the title becomes
				// "nice post" and the shown content becomes just the trimmed reminder text.
				try {
					title = message.replace(reply_check, "");
					title = title.trim();
					message = reply_check.trim();
				} catch (Exception e) {
				}
			}
			// 清除掉该消息中的逗号
			String message_str = message.replaceAll("\\,", "");
			// HTML entities are decoded first, then emoji tags, for both the title and the
			// content.
			String atSomebodyContent = emojiCodec.decodeEmojiTags(new HomeUtil(
					context).decodeHtmlEntities(title));
			String user_Content = emojiCodec
					.decodeEmojiTags(new HomeUtil(context)
							.decodeHtmlEntities(message_str));
			// When stripping leaves no content but the title has text, the title moves into the
			// content and the title is emptied, so the entry does not show a blank body.
			if ("".equalsIgnoreCase(user_Content) || user_Content == null) {
				if (!"".equalsIgnoreCase(atSomebodyContent)
						&& atSomebodyContent != null) {
					user_Content = atSomebodyContent;
					atSomebodyContent = "";
				}

			}

			info.setUser_name(name_1);
			info.setU_uid(u_uid);
			// Title and subject both receive the same decoded text.
			info.setTitle(atSomebodyContent);
			info.setUser_content(user_Content);
			info.setTid(tid);
			info.setType_(type_);
			info.setSubject(atSomebodyContent);
			info.setIdString(idString);
			info.setPagenow(pagenow);
			info.setQid_(qid_);
			info.setLive_id(live_id);
			// cid_ is overwritten only for these two caller types. Otherwise it keeps the value
			// the caller set; parseNoticeList sets it from oid before calling here.
			if ("zanlivecomments".equalsIgnoreCase(type)
					|| "zanarticlecomments".equalsIgnoreCase(type)) {
				info.setCid_(cid);
			}
			// aid_ is copied only when it is non-empty and not the literal text "null", so a prior
			// aid_ on info is not cleared.
			if (!"".equals(aid_) && aid_ != null
					&& !"null".equalsIgnoreCase(aid_)) {
				info.setAid_(aid_);
			}
		}
	}

	/**
	 * Returns "" when data is not valid JSON or has no status, and it also replaces the shared
	 * jsonObject.
	 */
	public String getStatusOrEmpty(String data) {
		String status = "";
		try {
			jsonObject = new JSONObject(data);
			status = jsonObject.optString("status");
		} catch (Exception e) {
		}
		return status;
	}

	/**
	 * Copies the post fields most recently stored on this parser into info; the values are
	 * whatever the last parse left there.
	 */
	public void fillPostFields(Info info) {
		info.setFid(fid);
		info.setPid(pid);
		info.setTid(tid);
		info.setFirst(first);
		info.setAuthor(author);
		info.setAuthorid(authorId);
		info.setSubject(subject);
		info.setDateline(dateline);
		info.setMessage(message);
		info.setInvisible(invisible);
		info.setHtmlon(htmlOn);
		info.setAttachment(attachment);
		info.setRate(rate);
		info.setStatus(status);
		info.setTags(tags);
		info.setComment(comment);
		info.setPosition(currentRegion);
		info.setAvatarurl(avatarUrl);
	}

	/**
	 * Same copy as fillPostFields except that author is not set.
	 */
	public void fillThreadFields(Info info) {
		info.setFid(fid);
		info.setPid(pid);
		info.setTid(tid);
		info.setFirst(first);
		info.setAuthorid(authorId);
		info.setSubject(subject);
		info.setDateline(dateline);
		info.setMessage(message);
		info.setInvisible(invisible);
		info.setHtmlon(htmlOn);
		info.setAttachment(attachment);
		info.setRate(rate);
		info.setStatus(status);
		info.setTags(tags);
		info.setComment(comment);
		info.setPosition(currentRegion);
		info.setAvatarurl(avatarUrl);
	}

	@Override
	public void parseBody() {

	}

	/**
	 * Only the first |quote|..|/quote| block becomes an Info entry, but replaceAll strips every
	 * such block from the returned text. Without DOTALL, a quote that spans a line break does not
	 * match. Example: quote "hi" with key "p7" gives detailAuthorId "hip7".
	 */
	public String extractQuote(String message, List<Info> infoList, String key,
			int pagesNow) {
		String pattern = "\\|quote\\|(.+?)\\|\\/quote\\|";
		Pattern pt = Pattern.compile(pattern);
		Matcher matcher = pt.matcher(message);
		if (matcher.find()) {
			String quoteText = matcher.group(1);
			currentInfo = new Info();
			fillPostFields(currentInfo);
			currentInfo.setUser_content(quoteText);
			currentInfo.setUser_name("");
			currentInfo.setDetailAuthorId(quoteText + key);
			currentInfo.setPagesnow(pagesNow);
			infoList.add(currentInfo);
			currentInfo = null;
			flagLargeList(infoList);
			message = message.replaceAll("\\|quote\\|(.+?)\\|\\/quote\\|", "");
		}
		return message;
	}

	/**
	 * Matches a quote that carries an author inside |quer|..|/quer|. The plain extractQuote
	 * pattern also matches this shape, with the author markup kept inside the quote text, so the
	 * order in which the two are applied changes the result.
	 */
	public String extractQuoteWithAuthor(String message, List<Info> infoList,
			String key, int pagesNow) {
		String pattern = "\\|quote\\|(.+?)\\|quer\\|(.+?)\\|\\/quer\\|\\|\\/quote\\|";
		Pattern pt = Pattern.compile(pattern);
		Matcher matcher = pt.matcher(message);
		if (matcher.find()) {
			String quoteText = matcher.group(1);
			String authorName = matcher.group(2);
			currentInfo = new Info();
			fillPostFields(currentInfo);
			currentInfo.setUser_content(quoteText);
			currentInfo.setUser_name(authorName);
			currentInfo.setDetailAuthorId(quoteText + key);
			currentInfo.setPagesnow(pagesNow);
			infoList.add(currentInfo);
			currentInfo = null;
			flagLargeList(infoList);
			message = message.replaceAll(
					"\\|quote\\|(.+?)\\|quer\\|(.+?)\\|\\/quer\\|\\|\\/quote\\|", "");
		}
		return message;
	}

	/**
	 * On a JSON error the inherited status field is returned with whatever value it already held.
	 */
	public String parseStatus5(String response) {
		try {
			jsonObject = new JSONObject(response);
			status = jsonObject.optString("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * Returns null when pminfo is missing or empty. On a JSON error it returns the entries built
	 * up to that point.
	 */
	public List<Info> parsePmInfo(String response, EmojiCodec emojiCodec) {
		infoList = new ArrayList<Info>();
		try {
			jsonObject = new JSONObject(response);
			jsonArray = jsonObject.optJSONArray("pminfo");
			if (jsonArray == null || jsonArray.length() == 0) {
				infoList = null;
				return null;
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				rootJson = jsonArray.optJSONObject(i);
				authorId = rootJson.optString("authorid");
				subject = rootJson.optString("subject");
				dateline = rootJson.optString("dateline");
				String pmId = rootJson.optString("pmid");
				message = rootJson.optString("message");
				String toUid = rootJson.optString("touid");
				String author = rootJson.optString("author");
				String msgFromId = rootJson.optString("msgfromid");
				String msgFrom = rootJson.optString("msgfrom");
				String msgToid = rootJson.optString("msgtoid");
				avatarUrl = rootJson.optString("avatarurl");
				message = emojiCodec.decodeEmojiTags(new HomeUtil(context)
						.decodeHtmlEntities(message));
				// Image tags look like |imgurl=URL-width=W-height=H|, and only the URL is kept;
				// the tag itself stays inside the stored message.
				String imageRegex = "\\|imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\|";
				String imgUrl = "";
				Matcher imageMatcher = Pattern.compile(imageRegex).matcher(
						message);
				if (imageMatcher.find()) {
					imgUrl = imageMatcher.group(1);
				}
				if (!"".equals(imgUrl) && imgUrl != null) {
					imgUrl.substring(0, imgUrl.length() - 10);
					String imgSrc = imgUrl.substring(imgUrl.length() - 10,
							imgUrl.length());
					// ".thumb.jpg" is exactly 10 characters. Example: "a/b.jpg.thumb.jpg" becomes
					// "a/b.jpg".
					if (".thumb.jpg".equals(imgSrc)) {
						imgUrl = imgUrl.substring(0, imgUrl.length() - 10);
					}
				}
				currentInfo = new Info();
				currentInfo.setAuthorid(authorId);
				currentInfo.setSubject(subject);
				currentInfo.setDateline(dateline);
				currentInfo.setPmid(pmId);
				currentInfo.setMessage(message);
				currentInfo.setTouid(toUid);
				currentInfo.setAuthor(author);
				currentInfo.setMsgfromid(msgFromId);
				currentInfo.setMsgfrom(msgFrom);
				currentInfo.setAvatarurl(avatarUrl);
				currentInfo.setImageurl(imgUrl);
				infoList.add(currentInfo);
				currentInfo = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return infoList;
	}

	/**
	 * db is not used here. A status other than "1" yields a single Info that carries only that
	 * status, so callers can tell a failure from an empty pmlist, which yields an empty list.
	 */
	public List<Info> parsePmList(String content, SQLiteDatabase db,
			EmojiCodec emojiCodec) {
		infoList = new ArrayList<Info>();
		try {
			jsonObject = new JSONObject(content);
			String status = jsonObject.optString("status");
			if (!"1".equals(status)) {
				currentInfo = new Info();
				currentInfo.setStatus(status);
				infoList.add(currentInfo);
				currentInfo = null;
			} else {
				jsonArray = jsonObject.optJSONArray("pmlist");
				for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
					rootJson = jsonArray.optJSONObject(i);
					String newData = rootJson.optString("new");
					String newData_ = emojiCodec.decodeEmojiTags(newData);
					avatarUrl = rootJson.optString("avatarurl");
					String touid = rootJson.optString("touid");
					String username = rootJson.optString("username");
					String lastsummary = rootJson.optString("lastsummary");
					String lastdateline = rootJson.optString("lastdateline");
					lastsummary = emojiCodec.decodeEmojiTags(new HomeUtil(
							context).decodeHtmlEntities(lastsummary));
					String medal = rootJson.optString("medal");
					currentInfo = new Info();
					currentInfo.setStatus(status);
					currentInfo.setNewData(newData_);
					currentInfo.setAvatarurl(avatarUrl);
					currentInfo.setTouid(touid);
					currentInfo.setUser_name(username);
					currentInfo.setLastsummary(lastsummary);
					currentInfo.setLastdateline(lastdateline);
					currentInfo.setMedal_level_url(medal);
					infoList.add(currentInfo);
					currentInfo = null;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return infoList;
	}

	/**
	 * Appends to the caller's list instead of building a new one and returns the status. "-1"
	 * returns before the list is touched, and a JSON error returns "0" while keeping any entries
	 * already appended. Unlike parsePmList, no medal is read.
	 */
	public String parsePmListInto(String content, SQLiteDatabase db,
			ArrayList<Info> infoList, EmojiCodec emojiCodec) {
		String status = "";
		try {
			jsonObject = new JSONObject(content);
			status = jsonObject.optString("status");
			if ("-1".equals(status)) {
				return status;
			}
			jsonArray = jsonObject.optJSONArray("pmlist");
			for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
				rootJson = jsonArray.optJSONObject(i);
				String newData = rootJson.optString("new");
				String newData_ = emojiCodec.decodeEmojiTags(newData);
				avatarUrl = rootJson.optString("avatarurl");
				String touid = rootJson.optString("touid");
				String username = rootJson.optString("username");
				String lastsummary = rootJson.optString("lastsummary");
				String lastdateline = rootJson.optString("lastdateline");
				lastsummary = emojiCodec.decodeEmojiTags(new HomeUtil(context)
						.decodeHtmlEntities(lastsummary));
				currentInfo = new Info();
				currentInfo.setStatus(status);
				currentInfo.setNewData(newData_);
				currentInfo.setAvatarurl(avatarUrl);
				currentInfo.setTouid(touid);
				currentInfo.setUser_name(username);
				currentInfo.setLastsummary(lastsummary);
				currentInfo.setLastdateline(lastdateline);
				infoList.add(currentInfo);
				currentInfo = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			status = "0";
		}
		return status;
	}

	/**
	 * currentInfo is created before parsing, so a JSON error still returns an Info, just with no
	 * fields set.
	 */
	public Info parseAttachment(String data) {
		try {
			currentInfo = new Info();
			jsonObject = new JSONObject(data);
			status = jsonObject.optString("status");
			String aid = jsonObject.optString("aid");
			String src_ = jsonObject.optString("src");
			if (!"".equals(src_) && src_ != null) {
				// The same ".thumb.jpg" trimming as in parsePmInfo, which gives the full image
				// URL.
				String imgSrc = src_.substring(src_.length() - 10,
						src_.length());
				if (".thumb.jpg".equals(imgSrc)) {
					src_ = src_.substring(0, src_.length() - 10);
				}
			}
			currentInfo.setImageurl(src_);
			currentInfo.setAid_(aid);
			currentInfo.setStatus(status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return currentInfo;
	}

	/**
	 * Returns null for a status other than "1", for a missing or empty list, and on a JSON error.
	 * Otherwise it returns one Info per invitation.
	 */
	public List<Info> parseInviteList(String content, SQLiteDatabase db,
			EmojiCodec emojiCodec) {
		List<Info> list = new ArrayList<Info>();
		try {
			jsonObject = new JSONObject(content);
			status = jsonObject.optString("status");
			if (!"1".equals(status)) {
				return null;
			} else {
				JSONObject msgObject = jsonObject.optJSONObject("msg");
				jsonArray = msgObject.optJSONArray("list");
				if (jsonArray == null || jsonArray.length() == 0) {
					return null;
				}
				for (int i = 0; i < jsonArray.length(); i++) {
					rootJson = jsonArray.optJSONObject(i);
					String id = rootJson.optString("id");
					String uid = rootJson.optString("uid");
					String username = rootJson.optString("username");
					String inviteid = rootJson.optString("inviteid");
					String inviter = rootJson.optString("inviter");
					String qid = rootJson.optString("qid");
					String dateline = rootJson.optString("dateline");
					String subject = rootJson.optString("subject");
					Info info = new Info();
					info.setStatus(status);
					info.setIdString(id);
					info.setUid(uid);
					info.setUser_name(username);
					// The invite fields are stored in general Info slots: inviteid goes into u_uid
					// and inviter goes into name.
					info.setU_uid(inviteid);
					info.setName(inviter);
					info.setQid_(qid);
					info.setDateline(dateline);
					info.setSubject(subject);
					list.add(info);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return list;
	}

	/**
	 * Returns null for a status other than "1". Any exception is swallowed, and the entries built
	 * so far are returned, possibly none. This local list shadows the inherited infoList field.
	 */
	public List<Info> parseNoticeList(String content, SQLiteDatabase db,
			EmojiCodec emojiCodec) {
		List<Info> infoList = new ArrayList<Info>();
		try {
			jsonObject = new JSONObject(content);
			status = jsonObject.optString("status");
			if (!"1".equals(status)) {
				return null;
			} else {
				jsonArray = jsonObject.optJSONArray("noticeinfo");
				for (int i = 0; i < jsonArray.length(); i++) {
					rootJson = jsonArray.optJSONObject(i);
					String id = rootJson.optString("id");
					String newData = rootJson.optString("new");
					String type = rootJson.optString("type");
					authorId = rootJson.optString("authorid");
					String author = rootJson.optString("author");
					String uid = rootJson.optString("uid");
					String noteNotice = rootJson.optString("note");
					String from_id = rootJson.optString("from_id");
					String from_idType = rootJson.optString("from_idtype");
					String oid = rootJson.optString("oid");
					// oid falls back to cid when it is empty or the literal "null"; toplistcomment
					// notices then use from_id instead. Example: oid "" and cid "5" give cid_ "5"
					// unless the type is toplistcomment.
					if ("".equals(oid) || oid == null
							|| "null".equalsIgnoreCase(oid)) {
						oid = rootJson.optString("cid");
					}
					if ("toplistcomment".equalsIgnoreCase(type)) {
						oid = from_id;
					}
					Info info = new Info();
					info.setStatus(status);
					info.setIdString(id);
					info.setNewData(newData);
					info.setAuthorid(authorId);
					info.setName_1(author);
					info.setNote(noteNotice);
					info.setUid(uid);
					info.setFrom_id(from_id);
					info.setFrom_idtype(from_idType);
					info.setTypeDetail(type);
					info.setCid_(oid);
					// Runs after the JSON fields are set, so the values it derives from the note
					// take precedence for the fields it writes.
					parseMessageContent(type, noteNotice, info, emojiCodec);
					infoList.add(info);
				}
			}
		} catch (Exception e) {
		}
		return infoList;
	}

	/**
	 * Example: adding the 11th entry makes the size 11, which is greater than 10, so bigListFlag
	 * becomes 1 and stays 1.
	 */
	public void flagLargeList(List<Info> infoList) {
		if (infoList.size() > 10) {
			bigListFlag = 1;
		}
	}

}
