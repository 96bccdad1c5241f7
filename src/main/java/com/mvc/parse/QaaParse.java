/*
 * Turns the Q&A server's JSON reply strings into Info or QaaModel objects for the question lists,
 * topic pages, question and answer detail, invitation and user lists. Most methods read a
 * top-level "status": a non-success status yields an object that carries the status and the "msg"
 * text, and success walks the arrays or keyed objects under "msg". Failure is reported through
 * codes or status strings (often -2 after a JSONException), through null, or by leaving fields
 * unset, and each method has its own rules. Several methods write inherited fields (jsonObject,
 * jsonArray, rootJson, infoList, currentInfo, fromLabel), so one instance should not parse two
 * replies at once. parseQuestionList and parseTagInfoInto add their items to a list the caller
 * passes in rather than returning them.
 */
package com.mvc.parse;

import android.content.Context;
import android.text.TextUtils;

import com.selvirix.ArticleUtil;
import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.mvc.util.AppUtil;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.ContentFormatter;
import com.mvc.util.DateUtils;
import com.mvc.util.EmojiCodec;
import com.mvc.util.HtmlContentBuilder;
import com.mvc.util.IntentUtil;
import com.mvc.util.LogUtils;
import com.lorvinix.model.QaaModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Title: QaaParse</p>
 */

public class QaaParse extends BaseParse {

  /**
   * 解析标签分类列表
   * <p>Title: parseTagList</p>
   */
  public Info parseTagList(String json_data) {
    // The returned Info gets the list in both outcomes, because setListInfo runs after the try.
    // When a later item fails, the items parsed before it stay in the list and the code becomes
    // -2.
    Info infoTag = new Info();
    List<Info> infoList = new ArrayList<Info>();
    JSONObject jsonObj;
    try {
      // The chained assignment also stores the parsed root in the inherited jsonObject field.
      jsonObj = jsonObject = new JSONObject(json_data);
      // getString throws when "status" is missing. That lands in the catch and yields code -2, not
      // a partial success.
      infoTag.setStatus(jsonObj.getString("status"));
      JSONObject msg = jsonObj.getJSONObject("msg");
      // The server's "nextpage" value is kept as pagenow for the caller's paging.
      infoTag.setPagenow(msg.getString("nextpage"));
      // "msg" is looked up a second time here, and the array is also stored in the inherited
      // jsonArray field.
      JSONArray taglist = jsonArray = jsonObj.getJSONObject("msg").getJSONArray("taglist");
      int count = taglist.length();
      for (int i = 0; i < count; i++) {
        // The inherited rootJson field is left pointing at the last tag item that was read.
        JSONObject item = rootJson = taglist.getJSONObject(i);
        Info info = new Info();
        info.setTagId(item.getString("tagid"));
        info.setTagName(item.getString("tagname"));
        info.setTag_img(item.getString("tag_img"));
        // The question count of the tag is stored in the zan field, and the list views read it
        // from there.
        info.setZan(item.getString("questions"));// 问吧的个数
        infoList.add(info);
      }
    } catch (Exception e) {
      e.printStackTrace();
      // The status and pagenow set before the failure stay on the result, so callers must check
      // the code first.
      infoTag.setCode(-2);
    }
    infoTag.setListInfo(infoList);
    return infoTag;
  }

  /*******************************************
   * 解析问吧分类列表
   * <p>Title: parseQuestionList</p>
   */
  public Info parseQuestionList(String json_data, String listTag, List<Info> listQlist, EmojiCodec mEmojiCodec) {
    // These locals are reused from one item to the next. Each branch overwrites the fields it
    // reads through optString, which gives "" for a missing key, so the "0" defaults only last
    // until the first item is read.
    int mCount = 0;
    String aid = "";
    String qid = "";
    String uid = "";
    String subject = "";
    String content = "";
    String dateline = "";
    String answer_count = "0"; // 回答数
    String fave_count = "0"; // 收藏数
    String comment_count = "0"; // 评论数
    String support = "0"; // 赞数
    String type = ""; // 问吧状态
    String u_uid = "";
    String views = "";
    String from = "";
    String zanUser = "";// 回答用户
    String zanTop3 = "";// 赞同头像
    String zanUid = "";
    String status = "";
    String order = "";
    String tagName = "";
    String tagId = "";
    String userName = "";

    List<Info> listQaa = new ArrayList<Info>();
    // A null list ends the call before any parsing. Parsed entries go into this caller-owned list,
    // not into the returned Info, so repeated calls with one list add pages one after another.
    if (listQlist == null) {
      return null;
    }
    try {
      JSONObject jsonObj = new JSONObject(json_data);
      // optInt gives 0 when "status" is missing or not numeric, so such replies take the error
      // branch below as well.
      int code = jsonObj.optInt("status");
      // A status of 0 returns an Info holding the server's "msg" text with code 0, and listQlist
      // is not touched.
      if (code == 0) {
        Info infoError = new Info();
        infoError.setMessage(jsonObj.optString("msg"));
        infoError.setCode(0);
        return infoError;
      }
      // getJSONObject and getJSONArray throw rather than return null when the key is absent or has
      // the wrong type. That is reported as code -2 by the catch.
      JSONObject objMsg = jsonObj.getJSONObject("msg");
      JSONArray arryQlist = objMsg.getJSONArray("qlist");// 问题列表数组

      Info info = new Info();
      // Only the empty-array case can reach this branch. Code 3 tells the caller that this page
      // had no questions.
      if (arryQlist == null || arryQlist.length() == 0) {
        info.setCode(3);
        return info;
      }

      //问吧分类
      Info infoQaa = new Info();
      List<Info> listQuestion = new ArrayList<Info>();

      // listTag picks which field set is copied. An empty or null tag gives the newest and hot
      // layout, "all" the combined layout, "zan" the by-likes layout. Any other value adds nothing
      // and still returns code 1.
      if ("".equals(listTag) || listTag == null) {
        
        //最新、热门
        mCount = arryQlist.length();
        for (int i = 0; i < mCount; i++) {
          JSONObject objList = arryQlist.optJSONObject(i);
          aid = objList.optString("aid");
          qid = objList.optString("qid");
          uid = objList.optString("uid");
          dateline = objList.optString("dataline");
          // Subject and content pass through the emoji codec before they are stored, so the views
          // get decoded text.
          subject = mEmojiCodec.decodeEmojiTags(objList.optString("subject"));
          content = mEmojiCodec.decodeEmojiTags(objList.optString("content"));
          comment_count = objList.optString("comment_count");
          support = objList.optString("support");
          type = objList.optString("type");
          tagId = objList.optString("tagid");
          tagName = objList.optString("tagname");
          zanTop3 = objList.optString("zan_top3");
          zanUser = objList.optString("zanuser");
          zanUid = objList.optString("zanuid");
          userName = objList.optString("username");

          // A fresh Info is built for each item, so entries already in the caller's list are never
          // changed by later items.
          infoQaa = new Info();
          infoQaa.setAid_(aid);
          infoQaa.setQid_(qid);
          infoQaa.setUidQlist(uid);
          infoQaa.setSubject(subject);
          infoQaa.setContent(content);
          infoQaa.setComment_count(comment_count);
          infoQaa.setSupport_(support);
          infoQaa.setType_(type);
          infoQaa.setTagId(tagId);
          infoQaa.setTagName(tagName);
          infoQaa.setZanUser(zanUser);
          infoQaa.setZanUid(zanUid);
          infoQaa.setUser_name(userName);
          listQlist.add(infoQaa);
        }
        
      } else if ("all".equals(listTag)) {
        
        //综合
        mCount = arryQlist.length();
        for (int i = 0; i < mCount; i++) {
          JSONObject objList = arryQlist.optJSONObject(i);
          qid = objList.optString("qid");
          uid = objList.optString("uid");
          subject = mEmojiCodec.decodeEmojiTags(objList.optString("subject"));
          content = mEmojiCodec.decodeEmojiTags(objList.optString("content"));
          dateline = objList.optString("dateline");
          answer_count = objList.optString("answer_count");
          fave_count = objList.optString("fave_count");
          comment_count = objList.optString("comment_count");
          status = objList.optString("status");
          u_uid = objList.optString("u_uid");
          views = objList.optString("views");
          from = objList.optString("from");
          type = objList.optString("type");
          order = objList.optString("order");
          tagId = objList.optString("tagid");
          tagName = objList.optString("tagname");
          zanUser = objList.optString("zanuser");
          zanUid = objList.optString("zanuid");
          userName = objList.optString("username");

          infoQaa = new Info();
          infoQaa.setQid_(qid);
          infoQaa.setUidQlist(uid);
          infoQaa.setSubject(subject);
          infoQaa.setContent(content);
          infoQaa.setAnswer_count(answer_count);
          infoQaa.setFave_count(fave_count);
          infoQaa.setComment_count(comment_count);
          infoQaa.setStatus(status);
          infoQaa.setU_uid(u_uid);
          infoQaa.setViews(views);
          infoQaa.setFrom_(from);
          infoQaa.setType_(type);
          infoQaa.setOrder(order);
          infoQaa.setTagId(tagId);
          infoQaa.setTagName(tagName);
          infoQaa.setZanUser(zanUser);
          infoQaa.setZanUid(zanUid);
          infoQaa.setUser_name(userName);
          listQlist.add(infoQaa);
        }
      } else if ("zan".equals(listTag)) {
        
        //按赞数显示
        mCount = arryQlist.length();
        for (int i = 0; i < mCount; i++) {
          JSONObject objList = arryQlist.optJSONObject(i);
          aid = objList.optString("aid");
          qid = objList.optString("qid");
          uid = objList.optString("uid");
          content = mEmojiCodec.decodeEmojiTags(objList.optString("content"));
          dateline = objList.optString("dateline");
          support = objList.optString("support");
          comment_count = objList.optString("comment_count");
          status = objList.optString("status");
          u_uid = objList.optString("u_uid");
          from = objList.optString("from");
          zanTop3 = objList.optString("zan_top3");
          subject = mEmojiCodec.decodeEmojiTags(objList.optString("subject"));
          answer_count = objList.optString("answer_count");
          type = objList.optString("type");
          tagId = objList.optString("tagid");
          tagName = objList.optString("tagname");
          zanUser = objList.optString("zanuser");
          zanUid = objList.optString("zanuid");
          userName = objList.optString("username");

          infoQaa = new Info();
          infoQaa.setAid_(aid);
          infoQaa.setQid_(qid);
          infoQaa.setUidQlist(uid);
          infoQaa.setContent(content);
          infoQaa.setSupport_(support);
          infoQaa.setComment_count(comment_count);
          infoQaa.setStatus(status);
          infoQaa.setU_uid(u_uid);
          infoQaa.setFrom_(from);
          infoQaa.setSubject(subject);
          infoQaa.setAnswer_count(answer_count);
          infoQaa.setType_(type);
          infoQaa.setTagId(tagId);
          infoQaa.setTagName(tagName);
          infoQaa.setZanUser(zanUser);
          infoQaa.setZanUid(zanUid);
          infoQaa.setUser_name(userName);
          listQlist.add(infoQaa);
        }
      }

      // Code 1 only means that parsing finished. How many items were added shows in how much the
      // caller's list grew.
      info.setCode(1);
      return info;
    } catch (JSONException e) {
      e.printStackTrace();
      Info info = new Info();
      info.setCode(-2);
      return info;

    }
  }

  /**
   * 问题详情
   * <p>Title: parseQaaDetail</p>
   */
  public QaaModel parseQaaDetail(String json_data, HtmlContentBuilder htmlBuilder, int display,
      ArticleHtmlUtil mArticleHtmlUtil, EmojiCodec mEmojiCodec, ArticleUtil mArticleUtil) {
    // The status string on the returned model encodes the outcome: "1" means parsed with answers,
    // "3" parsed with no answers, "0" a server error with msgError set, "-2" any exception.
    // recover_status starts at "-1" on every path.
    QaaModel infoQaa = null;
    List<QaaModel> list = new ArrayList<QaaModel>();
    try {
      JSONObject jsonObj = new JSONObject(json_data);
      int status = jsonObj.optInt("status");
      // Any status other than 1 returns at once with status "0" and the server's "msg" as the
      // error text.
      if (status != 1) {
        String msg = jsonObj.optString("msg");
        infoQaa = new QaaModel();
        infoQaa.setStatus("0");
        infoQaa.setMsgError(msg);
        infoQaa.setRecover_status("-1"); //answerstatus => null
        return infoQaa;
      }

      if (status == 1) {
        infoQaa = new QaaModel();
        infoQaa.setRecover_status("-1"); //answerstatus => null

        // qinfo and ainfo are required. A missing key throws and the outer catch turns it into
        // status "-2".
        JSONObject msg = jsonObj.getJSONObject("msg");
        JSONObject qinfo = msg.getJSONObject("qinfo");
        JSONArray ainfo = msg.getJSONArray("ainfo");

        if (qinfo != null) {
          JSONObject itemAnsStatus = qinfo.optJSONObject("answerstatus");
          // A non-empty "answerstatus" object replaces the default recover state with its status,
          // aid, qid and uid.
          if (itemAnsStatus != null && itemAnsStatus.length() != 0) {
            // 问题回收
            String answer_status = itemAnsStatus.optString("status");
            String recover_aid = itemAnsStatus.optString("aid");
            String recover_qid = itemAnsStatus.optString("qid");
            String recover_uid = itemAnsStatus.optString("uid");

            // An empty or textual "null" status is turned into "-1", so callers only ever see the
            // same sentinel for "no recover state".
            if ("".equals(answer_status) || answer_status == null || "null".equalsIgnoreCase(answer_status)) {
              answer_status = "-1";
            }
            infoQaa.setRecover_status(answer_status);
            // The qid set here is replaced further down, when qinfo's own qid is stored on the
            // same model.
            infoQaa.setQid(recover_qid);
            infoQaa.setRecover_aid(recover_aid);
            infoQaa.setRecover_uid(recover_uid);
          }
        }

        String qid_ = qinfo.optString("qid");
        String uid_ = qinfo.optString("uid");
        String subject = qinfo.optString("subject");
        subject = mEmojiCodec.decodeEmojiTags(subject);
        String content_ = qinfo.optString("content");
        content_ = mEmojiCodec.decodeEmojiTags(content_);
        String dateline = qinfo.optString("dateline");
        String lasttime = qinfo.optString("lasttime");
        String answer_count = qinfo.optString("answer_count");
        String fave_count = qinfo.optString("fave_count");
        String comment_count_ = qinfo.optString("comment_count");
        String u_uid_ = qinfo.optString("u_uid");
        String views = qinfo.optString("views");
        String from = qinfo.optString("from");
        String fromq = qinfo.optString("fromq");
        String isFav = qinfo.optString("isfave");
        String isZan = qinfo.optString("isanswer");
        String userName = qinfo.optString("username");
        String userAvatar = qinfo.optString("avatarurl");
        String tagName = "";
        // "newtaginfo" is an object keyed by tag id. Each value is a string from which IntentUtil
        // pulls the display name and a URL type.
        JSONObject jsonNewTagInfo = qinfo.optJSONObject("newtaginfo");
        JSONObject attachcontent = qinfo.optJSONObject("attaches");

        // 获取抬头话题内容
        int bool = 0;
        String headInfoNode_content = "";
        String params5 = "";
        if (jsonNewTagInfo != null) {
          Iterator<String> iterator = jsonNewTagInfo.keys();
          while (iterator.hasNext()) {
            String key = iterator.next();// tagid
            // tagName is overwritten on each key, so the model's qaaTagName ends up holding the
            // name taken from the last key the iterator returns.
            tagName = IntentUtil.extractName(jsonNewTagInfo.optString(key));
            String data0 = jsonNewTagInfo.optString(key);
            LogUtils.debug("qaa newtaginfo data0 = ", data0);
            int urlType = IntentUtil.getUrlType(jsonNewTagInfo.optString(key));
            String data;
            // With URL type 1 the link data is the type and the tag id, so type 1 with key "15"
            // gives "1&15". Any other type keeps the raw value after the type and the "&".
            if (urlType == 1) {
              data = "" + urlType + "&" + key;
            } else {
              data = "" + urlType + "&" + data0;
            }

            // params5 collects every tag id with a leading dash, so keys 15 and 22 give "-15-22".
            params5 += "-" + key;
            // Each tag becomes an anchor of class headGambit, whose href carries the link data
            // after the query mark. The page's link handling can then tell tag taps apart by that
            // pseudo host.
            headInfoNode_content += "<a class= 'headGambit'" + " href='http://headgambitinfonode\\?" + data
                + "'><span>" + tagName + "</span></a>";
            bool = 1;
          }
          // The div wrapper is added only when at least one anchor was built. Otherwise the header
          // stays an empty string.
          if (!"".equals(headInfoNode_content) && headInfoNode_content != null) {
            headInfoNode_content = "<div>" + headInfoNode_content + "</div>";
          }
        }
        //问题详情
        String headContent = htmlBuilder.buildPage(headInfoNode_content, subject,
            htmlBuilder.replaceAttachments(content_, Pattern.compile("\\[attach\\](.+?)\\[\\/attach\\]"), display,
                attachcontent), mArticleHtmlUtil,
            htmlBuilder, display, mArticleUtil);
        // The built page is converted by AppUtil.toHtmlText before it is stored as the model's
        // content.
        headContent = AppUtil.toHtmlText(headContent);
        LogUtils.debug("qaa headContent_ ", headContent);
        infoQaa.setCode(bool);
        infoQaa.setQid(qid_);
        infoQaa.setQaaTagName(tagName);
        infoQaa.setUid(uid_);
        infoQaa.setSubject(subject);
        infoQaa.setContent(headContent);
        // A missing, empty or "0" lasttime falls back to dateline. With lasttime "0" and dateline
        // "1500", the stored date is "1500".
        lasttime = (lasttime == null || "".equals(lasttime) || "0".equals(lasttime)) ? dateline : lasttime;
        infoQaa.setDateline(lasttime);
        infoQaa.setAnswer_count(answer_count);
        infoQaa.setFave_count(fave_count);
        infoQaa.setComment_count(comment_count_);
        infoQaa.setU_uid(u_uid_);
        infoQaa.setViews(views);
        infoQaa.setFrom_(from);
        infoQaa.setFrom_id(fromq);
        infoQaa.setFav(isFav);
        infoQaa.setZan(isZan);
        infoQaa.setUserName(userName);
        infoQaa.setAvatar(userAvatar);
        infoQaa.setParams5(params5);

        // The answer loop reuses dateline and lasttime. They are reset here so question values do
        // not leak into the first answer.
        int mCount = 0;
        String aid = "";
        String qid = "";
        String uid = "";
        String content = ""; // 回答内容
        dateline = ""; // 回答时间
        lasttime = "";
        String support = ""; // 赞的个数
        String answerStatus = ""; // 状态
        String u_uid = ""; // 发帖用户身份
        String zanTop3 = ""; // 赞同
        String answer_avatar = ""; // 回答者头像
        String answer_name = ""; // 回答者昵称
        String mLevel = ""; // 认证

        // With no answers, one placeholder with code 10 and place code 0 stands in the list so the
        // view can show an empty row, and the status becomes "3".
        if (ainfo == null || ainfo.length() == 0) {
          QaaModel infoError = new QaaModel();
          infoError.setCode(10);
          infoError.setPlaceCode(0);
          list.add(infoError);
          infoQaa.setStatus("3");
          infoQaa.setList(list);
          return infoQaa;
        }
        //问答列表
        mCount = ainfo.length();
        for (int i = 0; i < mCount; i++) {
          JSONObject objList = ainfo.getJSONObject(i);
          aid = objList.optString("aid");
          qid = objList.optString("qid");
          uid = objList.optString("uid");
          // Emoji tags are decoded before the wenda markers are replaced just below, so that
          // replacement sees decoded text.
          content = mEmojiCodec.decodeEmojiTags(objList.optString("content"));
          dateline = objList.optString("dateline");
          lasttime = objList.optString("lasttime");
          support = objList.optString("support");
          comment_count_ = objList.optString("comment_count");
          answerStatus = objList.optString("status");
          u_uid = objList.optString("u_uid");
          from = objList.optString("from");
          zanTop3 = objList.optString("zan_top3");
          answer_name = objList.optString("username");
          answer_avatar = objList.optString("avatarurl");
          mLevel = objList.optString("medal");
          // 处理问答标签
          content = mArticleHtmlUtil.replaceWendaTags(content, 
              Pattern.compile("\\|wenda\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/wenda\\|"),
              2);

          QaaModel info = new QaaModel();
          // Each answer uses the same lasttime-then-dateline fallback as the question itself.
          info.setDateline(lasttime == null || "".equals(lasttime) || "0".equals(lasttime) ? dateline : lasttime);
          info.setAid(aid);
          info.setQid(qid);
          info.setUid(uid);
          // The question's decoded subject is copied onto every answer, and each answer's own
          // status is kept in the status field.
          info.setSubject(subject);
          info.setContent(content);
          info.setSupport(support);
          info.setComment_count(comment_count_);
          info.setStatus(answerStatus);
          info.setU_uid(u_uid);
          info.setFrom_(from);

          info.setUserName(answer_name);
          info.setAvatar(answer_avatar);
          info.setMedalLevelUrl(mLevel);
          list.add(info);
        }
        infoQaa.setList(list);
        // Status "1" is set only after every answer object was read. getJSONObject throws on a
        // non-object element, which ends in "-2".
        infoQaa.setStatus("1");
        return infoQaa;
      }
    } catch (Exception e) {
      infoQaa = new QaaModel();
      infoQaa.setStatus("-2");
      infoQaa.setRecover_status("-1");
      return infoQaa;
    }
    return null;
  }

  /**
   * Does nothing here. Every parse in this class goes through the named methods, which take the
   * reply text.
   */
  @Override
  public void parseBody() {
  }

  /**
   * 解析问吧首页话题数据
   * <p>Title: parseQuestions</p>
   */
  public Info parseQuestions(String result) {
    // The same Info is returned on every path. After a JSONException no status flag is set on it,
    // so an empty result cannot be told apart from a failure.
    Info info = new Info();
    List<Info> list = new ArrayList<Info>();
    try {
      JSONObject object = new JSONObject(result);
      int status = object.optInt("status");
      if (status == 1) {
        JSONObject msg = object.getJSONObject("msg");
        JSONArray questions = msg.getJSONArray("questions");
        // An empty questions array returns the Info without setListInfo being called.
        if (questions == null || questions.length() == 0) {
          list.add(info);
          return info;
        }
        int length = questions.length();
        for (int i = 0; i < length; i++) {
          JSONObject object2 = questions.getJSONObject(i);
          String uid = object2.optString("uid");
          String qid = object2.optString("qid");
          String subject = object2.optString("subject");
          String comment_count = object2.optString("comment_count");
          String answer_count = object2.optString("answer_count");
          String fave_count = object2.optString("fave_count");
          String dateline = object2.optString("dateline");
          String lasttime = object2.optString("lasttime");

          Info result_info = new Info();
          // The asker's id goes into uid, not uidQlist, which the list parsers use.
          result_info.setUid(uid);// 问题提问者id
          result_info.setQid_(qid);
          result_info.setSubject(subject);
          result_info.setComment_count(comment_count);
          result_info.setAnswer_count(answer_count);
          result_info.setFave_count(fave_count);
          // The displayed date is lasttime unless it is missing, empty or "0", in which case
          // dateline is used.
          result_info.setDateline(lasttime == null || "".equals(lasttime) || "0".equals(lasttime) ? dateline : lasttime);
          list.add(result_info);
        }
        info.setListInfo(list);
      } else if (status == 0) {
        String msg = object.getString("msg");
        info.setMsgAdminInfo(msg);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return info;
  }

  /**
   * 获取热门标签,标签排行
   * <p>Title: parseGambitRight</p>
   */
  public Info parseGambitRight(String json_data) {

    // Parses the hot-tag reply. Each tag gets the same fields as parseTagList plus its question
    // ids and, where present, a short list of question summaries.
    Info infoTag = new Info();
    List<Info> infoList = new ArrayList<Info>();
    JSONObject jsonObj;
    try {

      jsonObj = jsonObject = new JSONObject(json_data);
      infoTag.setStatus(jsonObj.getString("status"));
      JSONObject msg = jsonObj.getJSONObject("msg");
      infoTag.setPagenow(msg.getString("nextpage"));
      // The tags are read from "hotlist", not from "taglist".
      JSONArray taglist = jsonArray = jsonObj.getJSONObject("msg").getJSONArray("hotlist");
      int count = taglist.length();
      for (int i = 0; i < count; i++) {
        JSONObject item = rootJson = taglist.getJSONObject(i);
        Info info = new Info();
        info.setTagId(item.getString("tagid"));
        info.setTagName(item.getString("tagname"));
        info.setTag_img(item.getString("tag_img"));
        info.setZan(item.getString("questions"));// 问吧的个数
        // "qids" is optional and is kept unparsed in the tags field.
        info.setTags(item.optString("qids"));
        // 添加话题摘要
        JSONArray qinfoArray = item.optJSONArray("qinfo");
        // A tag with no summaries is still added, just without a nested list.
        if (qinfoArray == null || qinfoArray.length() == 0) {
          infoList.add(info);
          continue;
        }
        List<Info> infoList_ = new ArrayList<Info>();
        for (int j = 0; j < qinfoArray.length(); j++) {
          Info info_ = new Info();
          JSONObject qinfo = qinfoArray.getJSONObject(j);
          // The summary fields use getString. One missing key ends the whole parse with code -2,
          // but tags already added stay in the result.
          info_.setQid_(qinfo.getString("qid"));
          info_.setSubject(qinfo.getString("subject"));
          info_.setAnswer_count(qinfo.getString("answer_count"));
          info_.setFave_count(qinfo.getString("fave_count"));
          infoList_.add(info_);
        }
        info.setListInfo(infoList_);
        infoList.add(info);
      }

      // Code 1 is reached only when every tag and summary was read.
      infoTag.setCode(1);
    } catch (Exception e) {
      e.printStackTrace();
      infoTag.setCode(-2);
    }
    infoTag.setListInfo(infoList);
    return infoTag;
  }

  /** The topic page's left column (topic icon, name, question count) of the same hot-tag reply. */
  public Info parseGambitLeft(String result) {
    // The left column is filled from the same hot-tag reply, so it returns exactly what
    // parseGambitRight builds.
    return parseGambitRight(result);
  }

  /*******************************************
   * 解析状态码和消息码
   * <p>Title: parseResultCode</p>
   */
  public Info parseResultCode(String json_data) {
    // Both values are read as integers. A numeric string "msg" such as "3" becomes place code 3,
    // and missing or non-numeric values become 0.
    Info info = new Info();
    try {
      JSONObject jsonObj = new JSONObject(json_data);
      int status = jsonObj.optInt("status");
      int msg = jsonObj.optInt("msg");
      info.setCode(status);
      info.setPlaceCode(msg);
    } catch (JSONException e) {
      e.printStackTrace();
      // Only a reply that is not valid JSON gives code -2. A missing status gives code 0.
      info.setCode(-2);
    }
    return info;
  }

  /**
   * 获取提问/回答/评论列表-问题简述
   */
  public List<Info> parseQuestionBrief(String result, EmojiCodec mEmojiCodec) {
    // The inherited infoList field is replaced and returned, so the list the caller holds is
    // shared with this parser instance.
    infoList = new ArrayList<Info>();
    try {
      jsonObject = new JSONObject(result);
      rootJson = jsonObject.optJSONObject("msg");
      String status = jsonObject.optString("status");
      // Null is returned when "msg" is not an object or the list is missing or empty. A failure
      // inside the loop returns the items read so far.
      jsonArray = rootJson == null ? null : rootJson.optJSONArray("list");
      if (jsonArray == null || jsonArray.length() == 0) {
        return null;
      }
      int length = jsonArray.length();
      for (int i = 0; i < length; i++) {
        JSONObject object = jsonArray.getJSONObject(i);
        String subject = mEmojiCodec.decodeEmojiTags(object.optString("subject"));
        // The favourite count is stored as support and the answer count as comment_count, which is
        // how this brief view shows them.
        String support = object.optString("fave_count");
        String comment_count = object.optString("answer_count");
        String qid = object.optString("qid");

        Info info = new Info();
        info.setSubject(subject);
        info.setSupport(support);
        info.setComment_count(comment_count);
        // The top-level status string is copied onto every item.
        info.setStatus(status);
        info.setQid_(qid);
        // View type 191 marks these rows for the list adapter, and the article and topic list
        // parsers use the same value.
        info.setViewType(191);
        infoList.add(info);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return infoList;
  }

  /***********************************
   * 获取邀请回答列表
   * <p>Title: parseReplyInfo</p>
   */
  public Info parseReplyInfo(Context context, String result) {
    // Builds one mixed list whose rows are told apart by code. Invited users come first with code
    // 1, then a code 0 row, then either medal holders (code 3) or recommended users (code 2).
    Info info_ = new Info();
    try {
      JSONObject object = new JSONObject(result);
      // The status is read as an int and turned into text, so a missing status becomes "0" and
      // takes the error path.
      String status = object.optInt("status") + "";
      String msg = object.optString("msg");
      if (!"1".equals(status)) {
        info_.setStatus(status);
        info_.setMsgAdminInfo(msg);
        return info_;
      }
      // getJSONObject throws when "msg" is not an object, so that case ends in the catch with
      // status "-2".
      JSONObject msg_ = object.getJSONObject("msg");
      if (msg_ == null) {
        return null;
      }

      boolean isJustAnswer = false;// 没有邀请和勋章数据时为true
      String userName = msg_.optString("name");
      // An empty or "null" name is replaced by "---" because it is placed into every medal row's
      // caption.
      if (userName == null || "".equals(userName) || "null".equalsIgnoreCase(userName)) {
        userName = "---";
      }
      JSONObject invited = msg_.optJSONObject("invited");

      List<Info> infoList = new ArrayList<Info>();
      if (invited != null && invited.length() != 0) {
        Iterator<String> iterator = invited.keys();
        while (iterator.hasNext()) {
          // Each value under "invited" must itself be an object. A non-object value throws and
          // turns the whole result into status "-2".
          JSONObject param = invited.getJSONObject(iterator.next());
          String uid = param.optString("uid");
          String userName_ = param.optString("username");
          String avater = param.optString("avatar");
          String medal = param.optString("medal");

          Info info = new Info();
          info.setUid(uid);
          info.setUser_name(userName_);
          info.setAvatarurl(avater);
          info.setCode(1);
          info.setMedal_level_url(medal);
          infoList.add(info);
        }
        // The code 0 row goes after the invited users, and it is still added when there are none.
        Info info0 = new Info();
        info0.setCode(0);
        infoList.add(info0);// 仅提问
      } else {
        isJustAnswer = true;
        Info info_0 = new Info();
        info_0.setCode(0);
        infoList.add(info_0);// 仅提问
      }

      // 勋章
      int isMedal = 0;
      JSONArray medal = msg_.optJSONArray("medal");
      if (medal == null || medal.length() == 0) {

      } else {
        // The pattern shows only the year with the 年 suffix, so a medal time in 2017 gives
        // "2017年".
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy年");
        Date date = null;
        long time;
        for (int k = 0; k < medal.length(); k++) {
          JSONObject medal_ = medal.optJSONObject(k);
          if (medal_ == null) {
            continue;
          }
          String medalUserName = medal_.optString("username");
          String medalLevel = medal_.optString("medalUrl");
          String avater = medal_.optString("avatar");
          String uid = medal_.optString("uid");
          String medalLevelUrl = medal_.optString("medal");
          String medalTime = medal_.optString("medalTime");
          // A time of "0" becomes null. The length() call below then throws inside the try, so
          // dateline_ stays empty and only the name caption is used.
          medalTime = "0".equals(medalTime) ? null : medalTime;
          String dateline_ = "";
          try {
            // A 10-digit value is taken as seconds and multiplied by 1000, so "1500000000" becomes
            // 1500000000000 ms. Any other length is taken as milliseconds.
            if (medalTime.length() == 10) {
              time = Long.valueOf(medalTime) * 1000l;
            } else {
              time = Long.valueOf(medalTime);
            }
            try {
              // One Date object is reused for all medals and moved with setTime.
              if (date == null) {
                date = new Date(time);
              } else {
                date.setTime(time);
              }
              dateline_ = dateformat.format(date);
            } catch (Exception e) {
            }
          } catch (Exception e) {
          }

          // The caption is the year, then 去过, then the name, such as "2017年去过---" for the
          // placeholder name. Without a year it is 去过 followed by the name.
          dateline_ = ("".equals(dateline_) || "null".equalsIgnoreCase(dateline_) || dateline_ == null) ? "去过"
              + userName : (dateline_ + "去过" + userName);
          Info info1 = new Info();
          info1.setUid(uid);
          info1.setUser_name(medalUserName);
          info1.setAvatarurl(avater);
          info1.setMedal_url(medalLevel);
          info1.setMedal_level_url(medalLevelUrl);
          info1.setCode(3);
          info1.setTimezone(dateline_);
          infoList.add(info1);
        }
        // Once the medal array is non-empty, the reply is not treated as question-only, and the
        // recommended-user list below is skipped.
        isJustAnswer = false;
        isMedal = 1;
      }

      JSONArray ulist = msg_.optJSONArray("ulist");
      // Recommended users are added only when there were no medals and "ulist" has entries. Their
      // answer count goes into count_comment.
      if (isMedal == 0 && ulist != null && ulist.length() != 0) {
        for (int i = 0; i < ulist.length(); i++) {
          JSONObject user = ulist.getJSONObject(i);
          String uid = user.optString("uid");
          String support = user.optString("support");
          String acount = user.optString("acount");
          String tagid = user.optString("tagid");
          String userName_ = user.optString("username");
          String avatar = user.optString("avatar");
          String medalLevelUrl = user.optString("medal");

          Info ulist_ = new Info();
          ulist_.setUid(uid);
          ulist_.setSupport_(support);
          ulist_.setCount_comment(acount);
          ulist_.setTagId(tagid);
          ulist_.setUser_name(userName_);
          ulist_.setAvatarurl(avatar);
          ulist_.setMedal_level_url(medalLevelUrl);
          ulist_.setCode(2);
          infoList.add(ulist_);
        }
        // Both branches set the same display-order text from the string resource, and this branch
        // always reports status "1".
        info_.setStatus("1");
        info_.setDisplayorder(context.getString(R.string.dynamic_recommend_friend) + "");
      } else {
        // Status "0" comes only when there are no invitations, no medals and no recommended users.
        // Otherwise it is "1".
        info_.setStatus(isJustAnswer ? "0" : "1");
        info_.setDisplayorder(context.getString(R.string.dynamic_recommend_friend));
      }
      info_.setListInfo(infoList);
    } catch (JSONException e) {
      e.printStackTrace();
      // A JSON failure throws away the partly built list and returns a fresh Info with status
      // "-2".
      info_ = new Info();
      info_.setStatus("-2");
    }
    return info_;
  }

  /*******************************************
   * 解析失败消息提示
   */
  public String parseMessage(String result) {
    // Returns "" when the reply is not JSON or has no "msg". The parsed root is kept in the
    // inherited jsonObject.
    String msg = "";
    try {
      jsonObject = new JSONObject(result);
      msg = jsonObject.optString("msg");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return msg;
  }

  /*****************************************
   * 解析错误消息
   */
  public String parseErrorMessage(String json) {
    // Behaves like parseMessage: it gives the "msg" text, or "" on a missing key or a parse
    // failure.
    String result = "";
    try {
      jsonObject = new JSONObject(json);
      result = jsonObject.optString("msg");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * 获取问题信息: 在邀请回答中获取
   */
  public Info parseQuestionInfo(String result, EmojiCodec mEmojiCodec) {
    // Null is returned for null or empty input and for a reply that is not valid JSON. Otherwise
    // an Info always comes back.
    Info info = null;
    if ("".equals(result) || result == null) {
      return info;
    }
    try {
      Info info1 = new Info();
      JSONObject jsonObject = new JSONObject(result);
      int status = jsonObject.optInt("status");
      // With status 1 and a "msg" object, the question fields are filled and the code is set to 1.
      // If "msg" is not an object, the Info comes back with none of them set.
      if (status == 1) {
        JSONObject msg = jsonObject.optJSONObject("msg");
        if (msg != null) {
          String qid = msg.optString("qid");
          String uid = msg.optString("uid");
          String status_ = msg.optString("status");
          String from = msg.optString("from");
          String content = msg.optString("content");
          content = mEmojiCodec.decodeEmojiTags(content);
          info1.setQid_(qid);
          info1.setUidQlist(uid);
          info1.setStatus(status_);
          info1.setFrom_(from);
          info1.setContent(content);
          info1.setCode(status);
        }
      } else {
        // Any other status keeps the server message as admin info, with the status as the code.
        String msg = jsonObject.optString("msg");
        msg = msg == null ? " " : msg;
        info1.setCode(status);
        info1.setMsgAdminInfo(msg);
      }
      info = info1;

    } catch (JSONException e) {
      e.printStackTrace();
    }
    return info;
  }

  /**
   * 解析回答详情
   */
  public Info parseAnswerDetail(String result, ContentFormatter contentFormatter, int display,
      EmojiCodec mEmojiCodec, ArticleHtmlUtil mArticleHtmlUtil) {
    // The country medals are collected here and attached to the result only on the success path.
    List<Info> countryList = new ArrayList<Info>();
    try {
      jsonObject = new JSONObject(result);
      rootJson = jsonObject.optJSONObject("msg");
      String status = jsonObject.optString("status");
      String msg = jsonObject.optString("msg");
      // A status other than "1" returns just the status and the "msg" text, which is read before
      // the payload is used.
      if (!"1".equals(status)) {
        Info info = new Info();
        info.setStatus(status);
        info.setMsgAdminInfo(msg);
        return info;
      }
      JSONObject attaches = rootJson.optJSONObject("attaches");
      String avatarurl = rootJson.optString("avatarurl");
      String support = rootJson.optString("support");
      String supported = rootJson.optString("supported");
      // The key "opposeed" is read as the server sends it.
      String opposed = rootJson.optString("opposeed");
      String comment_count = rootJson.optString("comment_count");
      String from = rootJson.optString("from");
      String dateline = rootJson.optString("dateline");
      String lasttime = rootJson.optString("lasttime");
      String follow = rootJson.optString("follow");
      String subject = rootJson.optString("subject");
      // The prefix reads 更新于 only when lasttime is numerically greater than dateline, so lasttime
      // "1600" and dateline "1500" give the updated prefix. Otherwise it is 发布于.
      String timePrefix = "发布于 ";
      if (lasttime != null && !"".equals(lasttime) && !"0".equals(lasttime)) {
        if (!TextUtils.isEmpty(dateline)
            && Integer.valueOf(lasttime).intValue() > Integer.valueOf(dateline).intValue()) {
          timePrefix = "更新于 ";
        }
      } else {
        // With no usable lasttime, dateline is used for both the relative time and the stored
        // date.
        timePrefix = "发布于 ";
        lasttime = dateline;
      }
      // 刚刚 is kept when the time is "0" or when parsing or formatting throws, which the empty
      // catch swallows.
      String timeText = "刚刚";
      if (!"0".equals(lasttime)) {
        try {
          timeText = DateUtils.formatTimeAgo(Long.parseLong(lasttime));
        } catch (Exception e) {
        }
      }

      String userName = rootJson.optString("username");
      String faved = rootJson.optString("faved");
      String qid = rootJson.optString("qid");
      String aid = rootJson.optString("aid");
      String content = rootJson.optString("content");
      String uid = rootJson.optString("uid");
      String signature = rootJson.optString("signature");
      String medalLevelUrl;
      // A "medal" object supplies the level list text and the country medal entries. Without it
      // the level URL is "".
      JSONObject medal = rootJson.optJSONObject("medal");
      if (medal != null) {
        medalLevelUrl = medal.optString("levellist");
        LogUtils.print("levellist--->" + medalLevelUrl);
        JSONArray countrylist = medal.optJSONArray("countrylist");
        if (countrylist != null && countrylist.length() > 0) {
          for (int i = 0; i < countrylist.length(); i++) {
            JSONObject country = countrylist.optJSONObject(i);
            if (country != null) {
              String mid = country.optString("mid");
              String title = country.optString("title");
              String medalUrl = country.optString("medalUrl");
              Info countryInfo = new Info();
              countryInfo.setMid(mid);
              countryInfo.setTitle(title);
              countryInfo.setMedal_url(medalUrl);
              countryList.add(countryInfo);
            }
          }
        }
      } else {
        medalLevelUrl = "";
      }
      List<String> listStr;
      // Attachments are rewritten only when both "attaches" and the content are non-empty. Mode 2
      // returns new content plus a string list, which is kept as listStr, and otherwise listStr is
      // null.
      if (attaches != null && attaches.length() != 0 && content != null && !"".equals(content)) {
        Info attachInfo = contentFormatter.formatAttachments(content,
            Pattern.compile("\\[attach\\](.+?)\\[\\/attach\\]"), display, attaches, 2);
        content = attachInfo.getContent();
        listStr = attachInfo.getListStr();
      } else {
        listStr = null;
      }
      // Emoji decoding runs after the attachment replacement, on the content that replacement
      // returned.
      content = mEmojiCodec.decodeEmojiTags(content);
      // 来源
      if (!"3".equals(from) && !"5".equals(from)) {
        if ("1".equals(from)) {
          fromLabel = "来自云帆手机网页";
        } else if (!"2".equals(from) && !"4".equals(from)) {
          fromLabel = "来自yunfan.example";
        } else {
          fromLabel = "来自云帆iPhone客户端";
        }
      } else {
        fromLabel = "来自云帆Android客户端";
      }
      // Any non-empty "faved" other than "0" shows 已收藏 (already saved). Otherwise the label is 收藏.
      String collect = !"0".equals(faved) && faved != null && !"".equals(faved) ? "已收藏" : "收藏";

      Info info = new Info();
      info.setStatus(status);
      info.setAvatarurl(avatarurl);
      info.setFrom_id(fromLabel);
      info.setDateline(lasttime);
      info.setUser_name(userName);
      info.setCollect(collect);
      info.setSupport(support);
      info.setSupported(supported);
      info.setOpposed(opposed);
      info.setComment_count(comment_count);
      info.setQid_(qid);
      info.setAid_(aid);
      info.setContent(content);
      info.setUid(uid);
      info.setIsFollow(follow);
      info.setSignature_(signature);
      info.setSubject(subject);
      // The description joins the time prefix, the relative time, a <br/> break and the source
      // label for display as HTML.
      info.setDescription(timePrefix + timeText + "<br/>" + fromLabel);
      info.setMedal_level_url(medalLevelUrl);
      info.setCountryListInfo(countryList);
      info.setListStr(listStr);
      return info;
    } catch (JSONException e) {
      // Only a reply that is not valid JSON returns null. Other exceptions reach the caller.
      e.printStackTrace();
      return null;
    }
  }

  /**
   * 解析问题状态
   */
  public String parseState(String result) {
    // Gives msg.state, or "" when "msg" is not an object or the reply does not parse.
    String state = "";
    try {
      jsonObject = new JSONObject(result);
      rootJson = jsonObject.optJSONObject("msg");
      if (rootJson != null) {
        state = rootJson.optString("state");
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return state;
  }
  /**
   * 返回信息 和 状态值
   */
  public Info parseStatusMessage(String result) {
    // Both values are kept as text. After a parse failure the Info comes back with neither set.
    Info info = new Info();
    try {
      JSONObject jsonObject = new JSONObject(result);
      String status = jsonObject.optString("status");
      String msg = jsonObject.optString("msg");
      info.setStatus(status);
      info.setMsgAdminInfo(msg);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    
    return info;
  }
  /**
   * 获取活跃用户
   */
  public List<Info> parseUserList(String result) {
    // Returns an empty list, never null, when "msg" or "ulist" is missing. A parse failure returns
    // the users read before it.
    infoList = new ArrayList<Info>();
    try {
      jsonObject = new JSONObject(result);
      rootJson = jsonObject.optJSONObject("msg");
      if (rootJson == null) {
        return infoList;
      }
      JSONObject ulist = rootJson.optJSONObject("ulist");
      if (ulist == null) {
        return infoList;
      }
      Iterator<String> iterator = ulist.keys();
      while (iterator.hasNext()) {
        // "ulist" is an object keyed by user id, so the key itself is used as the uid.
        String uid = iterator.next();
        JSONObject userInfo = ulist.getJSONObject(uid);
        String avatarurl = userInfo.optString("avatar");
        String userName = userInfo.optString("username");
        String medal = userInfo.optString("medal");

        // Each user is built in the inherited currentInfo field, which is cleared once the user is
        // added to the list.
        currentInfo = new Info();
        currentInfo.setAvatarurl(avatarurl);
        currentInfo.setUser_name(userName);
        currentInfo.setUid(uid);
        currentInfo.setMedal_level_url(medal);
        infoList.add(currentInfo);
        currentInfo = null;
      }
      
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return infoList;
  }

  /**
   * 获取问题列表-文章列表
   * <p>Title: parseArticleList</p>
   */
  public List<Info> parseArticleList(String result, EmojiCodec mEmojiCodec) {
    // Null is returned for a status other than "1", a missing "msg" or an empty list. A failure
    // inside the loop returns the partial list.
    infoList = new ArrayList<Info>();
    try {
      jsonObject = new JSONObject(result);

      String status = jsonObject.optString("status");
      if (!"1".equals(status)) {
        return null;
      }
      rootJson = jsonObject.optJSONObject("msg");
      if (rootJson == null) {
        return null;
      }
      jsonArray = rootJson.optJSONArray("list");
      if (jsonArray == null || jsonArray.length() == 0) {
        return null;
      }
      int length = jsonArray.length();
      for (int i = 0; i < length; i++) {
        JSONObject object = jsonArray.getJSONObject(i);
        String subject = mEmojiCodec.decodeEmojiTags(object.optString("subject"));
        String content = mEmojiCodec.decodeEmojiTags(object.optString("content"));
        String support = object.optString("support");
        String comment_count = object.optString("comment_count");
        String aid = object.optString("aid");
        String qid = object.optString("qid");

        Info info = new Info();
        info.setSubject(subject);
        info.setContent(content);
        info.setSupport(support);
        info.setComment_count(comment_count);
        info.setAid_(aid);
        info.setQid_(qid);
        // Each item gets the top-level status and view type 191, as in the brief question list.
        info.setStatus(status);
        info.setViewType(191);
        infoList.add(info);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return infoList;
  }

  /**
   * 获取话题列表-话题列表
   */
  public List<Info> parseSubjectList(String result, EmojiCodec mEmojiCodec) {
    // Uses the same null rules as parseArticleList, but keeps the answer count in acount and the
    // favourite count instead of content and support.
    infoList = new ArrayList<Info>();
    try {
      jsonObject = new JSONObject(result);

      String status = jsonObject.optString("status");
      if (!"1".equals(status)) {
        return null;
      }
      rootJson = jsonObject.optJSONObject("msg");
      if (rootJson == null) {
        return null;
      }
      jsonArray = rootJson.optJSONArray("list");
      if (jsonArray == null || jsonArray.length() == 0) {
        return null;
      }
      int length = jsonArray.length();
      for (int i = 0; i < length; i++) {
        JSONObject object = jsonArray.getJSONObject(i);
        String subject = mEmojiCodec.decodeEmojiTags(object.optString("subject"));
        String acount = object.optString("answer_count");
        String fave_count = object.optString("fave_count");
        String qid = object.optString("qid");

        Info info = new Info();
        info.setSubject(subject);
        info.setAcount(acount);
        info.setFave_count(fave_count);
        info.setStatus(status);
        info.setQid_(qid);
        info.setViewType(191);
        infoList.add(info);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return infoList;
  }
  
  /**
   * 话题详情
   */  
  /** A topic's question list with the topic's details, under the name the topic tab uses. */
  public Info parseQuestions(String json_data, String listTag, EmojiCodec mEmojiCodec) {
    // The topic tab's version of the call goes straight to parseTagDetail with the same arguments.
    return parseTagDetail(json_data, listTag, mEmojiCodec);
  }

  /**
   * Codes: 0 is a server message, any other non-1 status is passed on as the code with its
   * message, 1 means parsed, and -2 is a JSON failure. On success the result carries the topic
   * details plus the question list.
   */
  public Info parseTagDetail(String json_data, String listTag, EmojiCodec mEmojiCodec) {
    int mCount = 0;
    String aid = "";
    String qid = "";
    String uid = "";
    String subject = "";
    String content = "";
    String dateline = "";
    String answer_count = "0"; // 回答数
    String fave_count = "0"; // 收藏数
    String comment_count = "0"; // 评论数
    String support = "0"; // 赞数
    String type = ""; // 问吧状态
    String u_uid = "";
    String from = "";
    String zanUser = "";// 回答用户
    String zanUid = "";
    String status = "";
    String order = "";
    String userName = "";

    List<Info> listQaa = new ArrayList<Info>();
    try {
      JSONObject jsonObj = new JSONObject(json_data);
      int code = jsonObj.optInt("status");
      if (code == 0) {
        Info infoError = new Info();
        infoError.setMessage(jsonObj.optString("msg"));
        infoError.setCode(0);
        return infoError;
      } else if (code != 1) {
        Info infoError = new Info();
        infoError.setMessage(jsonObj.optString("msg"));
        infoError.setCode(code);
        return infoError;
      }
      JSONObject objMsg = jsonObj.getJSONObject("msg");
      /* 话题信息 */
      JSONObject infoTag = objMsg.getJSONObject("taginfo");
      String tagId_ = infoTag.optString("tagid");
      String tagName_ = infoTag.optString("tagname");
      String tagImg = infoTag.optString("tag_img");
      String tagDcp = infoTag.optString("tag_dcp");
      String fave_count_ = infoTag.optString("fave_count");

      String is_ftag = infoTag.optString("is_ftag");
      String is_ctag = infoTag.optString("is_ctag");
      String uid_Tag = infoTag.optString("uid");
      String dateline_Tag = infoTag.optString("dateline");
      String lasttime_Tag = infoTag.optString("lasttime");
      String status_Tag = infoTag.optString("status");
      String logId = infoTag.optString("logid");
      String origin_ = infoTag.optString("origin");
      String adminStatus = infoTag.optString("adminstatus");
      //问题列表数组
      JSONArray arryQlist = objMsg.optJSONArray("qlist");
      Info info = new Info();
      List<Info> listQlist = new ArrayList<Info>();
      // With no questions, setListInfo is never called on the result. The topic details and code 1
      // are still set.
      if (arryQlist == null || arryQlist.length() == 0) {
        Info infoNone = new Info();
        infoNone.setPlaceCode(12);
        listQlist.add(infoNone);
      } else if (arryQlist.length() != 0) {
        

        // The listTag layouts match those of parseQuestionList: empty or null, "all", and "zan".
        if ("".equals(listTag) || listTag == null) {
          
          //最新、热门
          mCount = arryQlist.length();
          for (int i = 0; i < mCount; i++) {
            JSONObject objList = arryQlist.optJSONObject(i);
            aid = objList.optString("aid");
            qid = objList.optString("qid");
            uid = objList.optString("uid");
            dateline = objList.optString("dataline");
            subject = mEmojiCodec.decodeEmojiTags(objList.optString("subject"));
            content = mEmojiCodec.decodeEmojiTags(objList.optString("content"));
            comment_count = objList.optString("comment_count");
            support = objList.optString("support");
            type = objList.optString("type");
            // When taginfo has no tag id or name, the first item that has one supplies it. That
            // value is then stamped on all later items and on the result. For example, with an
            // empty taginfo tagname and a first item named "X", every row gets "X".
            if ("".equals(tagId_)) {
              tagId_ = objList.optString("tagid");
            }
            if ("".equals(tagName_)) {
              tagName_ = objList.optString("tagname");
            }
            String zanTop3 = objList.optString("zan_top3");
            zanUser = objList.optString("zanuser");
            zanUid = objList.optString("zanuid");
            userName = objList.optString("username");

            Info infoQaa = new Info();
            infoQaa.setAid_(aid);
            infoQaa.setQid_(qid);
            infoQaa.setUidQlist(uid);
            infoQaa.setSubject(subject);
            infoQaa.setContent(content);
            infoQaa.setComment_count(comment_count);
            infoQaa.setSupport_(support);
            infoQaa.setType_(type);
            infoQaa.setTagId(tagId_);
            infoQaa.setTagName(tagName_);
            infoQaa.setZanUser(zanUser);
            infoQaa.setZanUid(zanUid);
            infoQaa.setUser_name(userName);
            listQlist.add(infoQaa);
          }
          
        } else if ("all".equals(listTag)) {
         
          // 综合
          mCount = arryQlist.length();
          for (int i = 0; i < mCount; i++) {
            JSONObject objList = arryQlist.optJSONObject(i);
            qid = objList.optString("qid");
            uid = objList.optString("uid");
            subject = mEmojiCodec.decodeEmojiTags(objList.optString("subject"));
            content = mEmojiCodec.decodeEmojiTags(objList.optString("content"));
            dateline = objList.optString("dateline");
            answer_count = objList.optString("answer_count");
            fave_count = objList.optString("fave_count");
            comment_count = objList.optString("comment_count");
            status = objList.optString("status");
            u_uid = objList.optString("u_uid");
            String views = objList.optString("views");
            from = objList.optString("from");
            type = objList.optString("type");
            order = objList.optString("order");
            if ("".equals(tagId_)) {
              tagId_ = objList.optString("tagid");
            }
            if ("".equals(tagName_)) {
              tagName_ = objList.optString("tagname");
            }
            zanUser = objList.optString("zanuser");
            zanUid = objList.optString("zanuid");
            userName = objList.optString("username");

            Info infoQaa = new Info();
            infoQaa.setQid_(qid);
            infoQaa.setUidQlist(uid);
            infoQaa.setSubject(subject);
            infoQaa.setContent(content);
            infoQaa.setAnswer_count(answer_count);
            infoQaa.setFave_count(fave_count);
            infoQaa.setComment_count(comment_count);
            infoQaa.setStatus(status);
            infoQaa.setU_uid(u_uid);
            infoQaa.setViews(views);
            infoQaa.setFrom_(from);
            infoQaa.setType_(type);
            infoQaa.setOrder(order);
            infoQaa.setTagId(tagId_);
            infoQaa.setTagName(tagName_);
            infoQaa.setZanUser(zanUser);
            infoQaa.setZanUid(zanUid);
            infoQaa.setUser_name(userName);
            listQlist.add(infoQaa);
          }
          
        } else if ("zan".equals(listTag)) {
          
          mCount = arryQlist.length();
          for (int i = 0; i < mCount; i++) {
            JSONObject objList = arryQlist.optJSONObject(i);
            aid = objList.optString("aid");
            qid = objList.optString("qid");
            uid = objList.optString("uid");
            content = mEmojiCodec.decodeEmojiTags(objList.optString("content"));
            dateline = objList.optString("dateline");
            support = objList.optString("support");
            comment_count = objList.optString("comment_count");
            status = objList.optString("status");
            u_uid = objList.optString("u_uid");
            from = objList.optString("from");
            String zanTop3 = objList.optString("zan_top3");
            subject = mEmojiCodec.decodeEmojiTags(objList.optString("subject"));
            answer_count = objList.optString("answer_count");
            type = objList.optString("type");
            if ("".equals(tagId_)) {
              tagId_ = objList.optString("tagid");
            }
            tagName_ = "".equals(tagName_) ? objList.optString("tagname") : tagName_;
            zanUser = objList.optString("zanuser");
            zanUid = objList.optString("zanuid");
            userName = objList.optString("username");

            Info infoQaa = new Info();
            infoQaa.setAid_(aid);
            infoQaa.setQid_(qid);
            infoQaa.setUidQlist(uid);
            infoQaa.setContent(content);
            infoQaa.setSupport_(support);
            infoQaa.setComment_count(comment_count);
            infoQaa.setStatus(status);
            infoQaa.setU_uid(u_uid);
            infoQaa.setFrom_(from);
            infoQaa.setSubject(subject);
            infoQaa.setAnswer_count(answer_count);
            infoQaa.setType_(type);
            infoQaa.setTagId(tagId_);
            infoQaa.setTagName(tagName_);
            infoQaa.setZanUser(zanUser);
            infoQaa.setZanUid(zanUid);
            infoQaa.setUser_name(userName);
            listQlist.add(infoQaa);
          }
        }
        info.setListInfo(listQlist);
      }

      // Code 1 is set whenever the topic parsed, even when the question array was empty.
      info.setCode(1);
      info.setTagId(tagId_);
      info.setTagName(tagName_);
      info.setTag_img(tagImg);
      info.setTag_dcp(tagDcp);
      info.setFave_count(fave_count_);
      info.setIs_ftag(is_ftag);
      info.setIs_ctag(is_ctag);
      info.setUid(uid_Tag);
      // The topic date uses lasttime unless it is missing, empty or "0", in which case dateline is
      // used.
      info.setDateline(lasttime_Tag == null || "".equals(lasttime_Tag) || "0".equals(lasttime_Tag) ? dateline_Tag : lasttime_Tag);
      info.setStatusTag(status_Tag);
      info.setLogId(logId);
      info.setOrigin_(origin_);
      info.setAdminStatus(adminStatus);
      return info;

    } catch (JSONException e) {
      e.printStackTrace();
      Info info = new Info();
      info.setCode(-2);
      return info;

    }
  }

  /**
   * 解析状态值
   */
  public String parseStatus4(String result) {
    // Gives the status as text, or "" when the reply does not parse.
    String message = "";
    try {
      jsonObject = new JSONObject(result);
      message = jsonObject.optString("status");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return message;
  }
  /**
   * 获取回答列表-文章列表
   */
  public Info parseAnswerList(String result, EmojiCodec mEmojiCodec) {
    // Null is returned for empty input, a non-1 status, a missing "msg" or an empty list. A JSON
    // failure instead returns status "-2".
    if ("".equals(result) || result == null) {
      return null;
    }
    try {
      JSONObject jsonObject = new JSONObject(result);
      String code = jsonObject.optInt("status") + "";

      if (!"1".equals(code)) {
        return null;
      }
      JSONObject rootJson = jsonObject.optJSONObject("msg");
      if (rootJson == null) {
        return null;
      }
      JSONArray jsonArray = rootJson.optJSONArray("list");
      List<Info> infoList = new ArrayList<Info>();
      if (jsonArray == null || jsonArray.length() == 0) {
        return null;
      }
      int length = jsonArray.length();
      for (int i = 0; i < length; i++) {
        JSONObject param = jsonArray.getJSONObject(i);
        String aid = param.optString("aid");
        String qid = param.optString("qid");
        String uid = param.optString("uid");
        String content = param.optString("content");
        content = mEmojiCodec.decodeEmojiTags(content);
        String dateline = param.optString("dateline");
        String support = param.optString("support");
        String comment_count = param.optString("comment_count");
        String status = param.optString("status");
        String u_uid = param.optString("u_uid");
        String from = param.optString("from");
        String zanTop3 = param.optString("zan_top3");
        String subject = param.optString("subject");
        subject = mEmojiCodec.decodeEmojiTags(subject);
        String userName = param.optString("username");

        Info infoAnswer = new Info();
        infoAnswer.setAid_(aid);
        infoAnswer.setQid_(qid);
        infoAnswer.setUidQlist(uid);
        infoAnswer.setContent(content);
        infoAnswer.setSupport_(support);
        infoAnswer.setComment_count(comment_count);
        infoAnswer.setStatus(status);
        infoAnswer.setU_uid(u_uid);
        infoAnswer.setFrom_(from);
        infoAnswer.setSubject(subject);
        infoAnswer.setUser_name(userName);
        // The empty zanUser and the type "answer" mark these rows as answers for views shared with
        // the question lists.
        infoAnswer.setZanUser("");
        infoAnswer.setType_("answer");
        infoList.add(infoAnswer);
      }
      Info info_ = new Info();
      // The status here is the integer status turned into text, so it is "1" on this path.
      info_.setStatus(code);
      info_.setListInfo(infoList);
      return info_;
    } catch (JSONException e) {
      e.printStackTrace();
      Info info_ = new Info();
      info_.setStatus("-2");
      return info_;
    }
  }
  /**
   * 话题标签页面
   */
  public Info parseTagInfoPage(String result) {
    // The next page number is returned in code. A non-1 status gives status "0" without reading
    // it.
    int nextpage = 0;
    Info info0 = null;
    try {
      JSONObject jsonObject = new JSONObject(result);
      String status = jsonObject.optInt("status") + "";

      if (!"1".equals(status)) {
        info0 = new Info();
        info0.setStatus("0");
        return info0;
      }
      JSONObject object2 = jsonObject.getJSONObject("msg");
      nextpage = object2.optInt("nextpage");
      // getJSONArray throws when "tag_info" is missing, so such a reply ends as status "-2" with
      // the next page already read.
      JSONArray tag_info = object2.getJSONArray("tag_info");
      info0 = new Info();
      if (tag_info != null && tag_info.length() != 0) {
        List<Info> infoList = new ArrayList<Info>();
        for (int i = 0; i < tag_info.length(); i++) {
          JSONObject _info = tag_info.getJSONObject(i);
          String id = _info.optString("id");
          String name = _info.optString("name");
          String synopsis = _info.optString("synopsis");

          Info cinfo = new Info();
          cinfo.setTagId(id);
          cinfo.setTagName(name);
          cinfo.setTag_dcp(synopsis);
          infoList.add(cinfo);
        }
        info0.setListInfo(infoList);
      }
      info0.setStatus(status);
      info0.setCode(nextpage);
    } catch (JSONException e) {
      e.printStackTrace();
      // The catch keeps the next page value read before the failure, or 0 if none was read.
      info0 = new Info();
      info0.setCode(nextpage);
      info0.setStatus("-2");
    }
    return info0;
  }
  /**
   * 话题文字不匹配弹出框
   */
  public Info parseTagInfoInto(String object, List<Info> receiveList) {
    // The same paging reply as parseTagInfoPage, but the tags are read from tagid, tagname,
    // tag_dcp and tag_img. They are appended to the caller's receiveList instead of the result.
    int nextpage = 0;
    Info info0 = null;
    try {
      JSONObject jsonObject = new JSONObject(object);
      String status = jsonObject.optInt("status") + "";

      if (!"1".equals(status)) {
        info0 = new Info();
        info0.setStatus("0");
        return info0;
      }
      JSONObject object2 = jsonObject.getJSONObject("msg");
      nextpage = object2.optInt("nextpage");
      JSONArray tag_info = object2.getJSONArray("tag_info");
      info0 = new Info();
      if (tag_info != null && tag_info.length() != 0) {
        for (int i = 0; i < tag_info.length(); i++) {
          JSONObject _info = tag_info.getJSONObject(i);
          String tagid = _info.optString("tagid");
          String tagname = _info.optString("tagname");
          String tag_dcp = _info.optString("tag_dcp");
          String tag_img = _info.optString("tag_img");

          Info info = new Info();
          info.setTagId(tagid);
          info.setTagName(tagname);
          info.setTag_dcp(tag_dcp);
          info.setTag_img(tag_img);
          receiveList.add(info);
        }
      }
      info0.setStatus(status);
      info0.setCode(nextpage);
    } catch (JSONException e) {
      e.printStackTrace();
      info0 = new Info();
      info0.setCode(nextpage);
      info0.setStatus("-2");
    }
    return info0;
  }

  /**
   * 设置-相似话题解析
   */  
  public Info parseSimilarTags(String result) {
    // Null is returned for a status other than "1" or a missing "msg". An empty "slist" returns
    // only addstatus, without the status set.
    Info mInfo = new Info();
    List<Info> infoList = new ArrayList<Info>();
    try {
      JSONObject jsonObject = new JSONObject(result);
      String status = jsonObject.optString("status");
      if (!"1".equals(status)) {
        return null;
      }
      JSONObject rootJson = jsonObject.optJSONObject("msg");
      if (rootJson == null) {
        return null;
      }
      String addstatus = rootJson.optString("addstatus");
      JSONArray slist = rootJson.optJSONArray("slist");
      if (slist == null || slist.length() == 0) {
        mInfo.setAdd_status(addstatus);
        return mInfo;
      }
      int length = slist.length();
      for (int i = 0; i < length; i++) {
        JSONObject object = slist.getJSONObject(i);
        String tagid = object.optString("tagid");
        String tagname = object.optString("tagname");
        String fave_count = object.optString("fave_count");
        String tag_dcp = object.optString("tag_dcp");
        String tag_img  = object.optString("tag_img");

        Info info = new Info();
        info.setTagId(tagid);
        info.setTag_dcp(tag_dcp);
        info.setTag_img(tag_img);
        info.setTagName(tagname);
        info.setFave_count(fave_count);
        infoList.add(info);
      }
      mInfo.setListInfo(infoList);
      mInfo.setAdd_status(addstatus);
      mInfo.setStatus(status);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return mInfo;
  }

  /**
   * 获取标签用户列表
   */  
  public Info parseInviteInfo(String result) {
    // A non-1 status copies the message and code only when it is 0. Any other status returns an
    // Info with no fields set.
    Info mInfoPublic = new Info();
    List<Info> infoList = new ArrayList<Info>();
    try {
      JSONObject jsonObject = new JSONObject(result);
      int status = jsonObject.optInt("status");

      if (status != 1) {
        if ((status == 0)) {
          String msgResponse = jsonObject.getString("msg");
          mInfoPublic.setMsgAdminInfo(msgResponse);
          mInfoPublic.setCode(status);
        }
        return mInfoPublic;
      }

      JSONObject object = jsonObject.getJSONObject("msg");
      JSONArray msg = object.getJSONArray("ulist");

      // An empty user list returns code 0 without a list attached.
      if (msg == null || msg.length() == 0) {
        mInfoPublic.setCode(0);
        infoList.add(mInfoPublic);
        return mInfoPublic;
      }
      /* 设置标签用户的标题 */
      Info info_ = new Info();
      info_.setCode(0);
      infoList.add(info_);
      for (int i = 0; i < msg.length(); i++) {
        JSONObject param = msg.getJSONObject(i);

        String uid = param.optString("uid");
        String userName = param.optString("username");
        String avatarurl = param.optString("avatar");
        String acount = param.optString("acount");
        // A missing answer count becomes "0" so the view always has a number to show.
        acount = ("".equals(acount) || acount == null) ? "0" : acount;
        String tagid = param.optString("tagid");
        String tagname = param.optString("tagname");
        String medal = param.optString("medal");

        Info info = new Info();
        info.setUid(uid);
        info.setUser_name(userName);
        info.setAvatarurl(avatarurl);
        info.setCount_comment(acount);
        info.setTagId(tagid);
        info.setTagName(tagname);
        info.setMedal_level_url(medal);
        info.setCode(2);
        infoList.add(info);
      }
      mInfoPublic.setCode(status);
      mInfoPublic.setListInfo(infoList);
      return mInfoPublic;
    } catch (JSONException e) {
      e.printStackTrace();
      mInfoPublic.setCode(-2);
      return mInfoPublic;
    }
  }
  
  /**
   * 获取状态和消息内容
   */
  public Info parseCodeMessage(String result) {
    // The code is the integer status (0 when missing) and the message goes into msgfrom. Code -2
    // is set only when the reply is not valid JSON.
    Info mInfoPublic = new Info();
    try {
      JSONObject jsonObject = new JSONObject(result);
      int status = jsonObject.optInt("status");
      String msgfrom = jsonObject.optString("msg");
      
      mInfoPublic.setCode(status);
      mInfoPublic.setMsgfrom(msgfrom);
    } catch (JSONException e) {
      e.printStackTrace();
      mInfoPublic.setCode(-2);
    }
    return mInfoPublic;
  }
}
