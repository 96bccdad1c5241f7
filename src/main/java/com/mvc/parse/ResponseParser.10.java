package com.mvc.parse;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.selvirix.ArticleConstants;
import com.mvc.application.FanApplication;
import com.mvc.info.Info;
import com.mvc.tag.Tag;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.DetailCache;
import com.mvc.util.EmojiCodec;
import com.mvc.util.HomeUtil;
import com.lorvinix.model.PartnerModel;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LocalDatabaseUtil;
import unnamed.PrefKeys;

/**
 * 解析服务器返回的JSON数据
 */
public class ResponseParser {

    private Context context;

    private android.content.SharedPreferences preferences;

    private android.database.sqlite.SQLiteDatabase database;

    /**
     * Returns null for blank or malformed JSON. On status "1", msg is expected to be an object
     * holding tid and msg; if it is plain text instead, that text is kept and tid stays "". Any
     * other status keeps msg as text, with "-1" standing in when it is blank.
     */
    public Info parseInfo(String str_Json) {

        Info info = null;

        if (isBlank(str_Json)) return null;

        try {
            JSONObject obj = new JSONObject(str_Json);

            String str_Status = obj.optString("status");
            String str_Msg = obj.optString("msg");
            String id_tid = "";

            info = new Info();

            if ("1".equals(str_Status)) {

                JSONObject json = obj.optJSONObject("msg");

                if (json != null) {
                    id_tid = json.optString("tid");
                    str_Msg = json.optString("msg");

                }
            } else {
                if (isBlank(str_Msg)) {
                    str_Msg = "-1";
                }
                info.setMsgAdminInfo(str_Msg);
                info.setStatus(str_Status);
                return info;
            }
            info.setStatus(str_Status);
            info.setIdString(id_tid);
            info.setMsgAdminInfo(str_Msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * 本地合伙人列表
     */
    public PartnerModel parsePartnerList(String str_Json) {

        // code is 1 with a non-empty list and 0 with an empty one (list set to null). It is -1 on
        // any exception, including a missing id or cityname in one entry, and then no partial list
        // is set. On status "0" the method returns early with only status and msgError set,
        // leaving code untouched.
        PartnerModel partnerModel = new PartnerModel();
        List<PartnerModel> alPartnerModel = new ArrayList<PartnerModel>();

        try {

            JSONObject jsonObject = new JSONObject(str_Json);

            partnerModel.setStatus(jsonObject.getString("status"));

            if ("0".equals(partnerModel.getStatus())) {
                partnerModel.setMsgError(jsonObject.getString("msg"));
                return partnerModel;
            }

            JSONObject msg = jsonObject.getJSONObject("msg");

            JSONArray array = msg.getJSONArray("newlist");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);

                    PartnerModel mode = new PartnerModel();

                    mode.setPartner_filter_seid(json.getString("id"));
                    mode.setPartner_filter_city(json.getString("cityname"));

                    alPartnerModel.add(mode);
                }
                partnerModel.setCode(1);
                partnerModel.setListInfo(alPartnerModel);

            } else {
                partnerModel.setCode(0);
                partnerModel.setListInfo(null);
            }

        } catch (Exception e) {
            e.printStackTrace();
            partnerModel.setCode(-1);
        }

        return partnerModel;
    }

    public Info parseStatus3(String str_Json) {

        Info info = null;

        if (isBlank(str_Json)) return null;

        try {
            JSONObject obj = new JSONObject(str_Json);

            String str_Status = obj.optString("status");
            String str_Msg = obj.optString("msg");

            info = new Info();


            info.setStatus(str_Status);
            info.setMsgAdminInfo(str_Msg);

            if (!"1".equals(str_Status)) return info;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    public Info parseThreadList3(String str_Json) {

        Info info = null;

        if (isBlank(str_Json)) return null;

        try {
            JSONObject obj = new JSONObject(str_Json);

            info = new Info();

            String str_Status = obj.optString("status");
            String str_Pagenow = null;
            String str_Acount = null;
            String str_Type_ = null;
            String str_Msg = obj.optString("msg");

            info.setStatus(str_Status);
            // On success msg is an object, so the admin message holds its JSON text.
            info.setMsgAdminInfo(str_Msg);

            if (!"1".equals(str_Status)) return info;

            // success
            JSONObject json = obj.optJSONObject("msg");

            if (json == null) return info;

            str_Pagenow = json.optString("pagenow");
            str_Acount = json.optString("count");
            str_Type_ = json.optString("type");

            // Paging fields are set before the list check, so an empty page still reports pagenow,
            // count and type.
            info.setPagenow(str_Pagenow);
            info.setAcount(str_Acount);
            info.setType_(str_Type_);

            JSONArray array = json.optJSONArray("list");

            if (array == null || array.length() == 0) return info;

            String tid, imageurl, uid, userip, subject, zan, reply, digest, status, views, user_name, avatarurl, img_200, fave;
            List<Info> list_Info = new ArrayList<Info>();

            // Built once per call from the application context, not once per item.
            HomeUtil homeUtil = new HomeUtil(context);

            // 没有 user 字段时沿用上一条的用户名和头像
            user_name = "";
            avatarurl = "";

            for (int i = 0; i < array.length(); i++) {
                // An element of list that is not an object throws here. That drops the whole list,
                // while status and paging stay set.
                json = array.getJSONObject(i);

                tid = json.optString("tid");
                imageurl = json.optString("imgurl");
                uid = json.optString("uid");
                userip = json.optString("userip");
                subject = json.optString("subject");
                status = json.optString("status");
                digest = json.optString("essence");
                views = json.optString("view");
                zan = json.optString("zan");
                reply = json.optString("count_reply");
                fave = json.optString("fave");
                img_200 = json.optString("imgapp");

                JSONObject user_json = json.optJSONObject("user");
                if (user_json != null) {
                    user_name = user_json.optString("username");
                    avatarurl = user_json.optString("avatar");
                }

                subject = homeUtil.decodeHtmlEntities(subject);

                String str_Reply = "";

                // Empty, "0" and the literal "null" (what optString gives for a JSON null) all
                // become "0". Only non-zero counts go into the description. Example: reply "5"
                // with zan "0" gives " · 5 评论"; reply "0" with zan "3" gives " · 3 赞"; both zero
                // gives "".
                if (reply == null || "".equalsIgnoreCase(reply) || "0".equalsIgnoreCase(reply) || "null".equalsIgnoreCase(reply)) {
                    reply = "0";
                } else {
                    str_Reply = " · " + reply + " 评论";
                }

                if (zan == null || "".equalsIgnoreCase(zan) || "0".equalsIgnoreCase(zan) || "null".equalsIgnoreCase(zan)) {
                    zan = "0";
                } else {
                    str_Reply += " · " + zan + " 赞";
                }

                Info item = new Info();

                item.setIdString(tid);
                item.setImageurl(imageurl);
                item.setImg200(img_200);
                item.setUid(uid);
                item.setSubject(subject);
                item.setZan(zan);
                item.setReply(reply);
                item.setUser_name(user_name);
                item.setAvatarurl(avatarurl);
                item.setDigest(orZero(digest));
                item.setIsFav(orZero(fave));
                item.setVerify_(status);
                item.setDescription(str_Reply);

                list_Info.add(item);

            }

            info.setListInfo(list_Info);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // After a JSON parse failure info is still null, so this method never returns null for
        // non-blank input. The caller gets an Info with no status instead.
        if (info == null) info = new Info();

        return info;
    }

    JSONObject pendingJson = null;

    public Info parseArticle(String str_Json, ArticleHtmlUtil htmlUtil, EmojiCodec eh, int page, SharedPreferences sharedPreferences, DetailCache dataKeep) {
        if (isBlank(str_Json)) return null;

        Info info = null;

        try {
            JSONObject obj = new JSONObject(str_Json);

            String str_Status = obj.optString("status");
            String str_Msg = obj.optString("msg");

            info = new Info();

            info.setStatus(str_Status);
            info.setMsgAdminInfo(str_Msg);

            // Failure statuses return with only status and msg set; destination, tags and article
            // fields are read only on status "1".
            if (!"1".equals(str_Status)) return info;

            // success
            JSONObject json = obj.optJSONObject("msg");

            if (json == null) return info;

            JSONObject jsonObject = json.optJSONObject("article");

            if (jsonObject == null) return info;

            // destination: [{"id", "title"}]
            JSONArray mJSONArray = jsonObject.optJSONArray("destination");
            if (mJSONArray != null && mJSONArray.length() != 0) {
                List<Tag> listTag_d = new ArrayList<Tag>();
                String str_PurposeName_ = "";
                String str_Guideid_ = "";
                String PurposeName_ = null;
                String Guideid_ = null;
                int id_t;

                for (int i = 0; i < mJSONArray.length(); i++) {
                    JSONObject mJSONObject = mJSONArray.optJSONObject(i);

                    if (mJSONObject == null) continue;

                    Guideid_ = mJSONObject.optString("id");
                    PurposeName_ = mJSONObject.optString("title");

                    str_PurposeName_ += PurposeName_ + ",";
                    str_Guideid_ += Guideid_ + ",";

                    // A non-numeric id becomes tag id 0, while the raw text still goes into the
                    // joined string. Example: ids "12" and "x" with titles "A" and "B" give
                    // guideid "12,x", purposeName "A,B" and tags (12,"A") and (0,"B"). Entries
                    // that are not objects are skipped in both.
                    id_t = 0;
                    try {
                        id_t = Integer.valueOf(Guideid_);
                    } catch (Exception e) {
                    }
                    listTag_d.add(new Tag(id_t, PurposeName_));
                }

                if (!isBlank(str_PurposeName_)) {
                    if (str_PurposeName_.endsWith(",")) {
                        str_PurposeName_ = str_PurposeName_.substring(0, str_PurposeName_.length() - 1);
                    }
                    info.setPurposeName(str_PurposeName_);
                }

                if (!isBlank(str_Guideid_)) {
                    if (str_Guideid_.endsWith(",")) {
                        str_Guideid_ = str_Guideid_.substring(0, str_Guideid_.length() - 1);
                    }
                    info.setGuideid(str_Guideid_);
                }

                if (listTag_d.size() != 0) {
                    info.setListTag3(listTag_d);
                }
            }

            // tags: [{"tagid", "name"}]
            mJSONArray = jsonObject.optJSONArray("tags");
            if (mJSONArray != null && mJSONArray.length() != 0) {
                List<Tag> listTag = new ArrayList<Tag>();

                String str_Name = "";
                String str_Tagid = "";
                String Name = null;
                String Tagid = null;
                int id_t;
                for (int i = 0; i < mJSONArray.length(); i++) {
                    JSONObject mJSONObject = mJSONArray.optJSONObject(i);

                    if (mJSONObject == null) continue;

                    Tagid = mJSONObject.optString("tagid");
                    Name = mJSONObject.optString("name");

                    str_Name += Name + ",";
                    str_Tagid += Tagid + ",";

                    id_t = 0;
                    try {
                        id_t = Integer.valueOf(Tagid);
                    } catch (Exception e) {
                    }
                    Tag mTag = new Tag(id_t, Name);
                    // Tags from the article are flagged as already added; destination tags are
                    // not.
                    mTag.isAdded = true;
                    listTag.add(mTag);
                }
                if (!isBlank(str_Name)) {
                    if (str_Name.endsWith(",")) {
                        str_Name = str_Name.substring(0, str_Name.length() - 1);
                    }
                    info.setTags(str_Name);
                }

                if (!isBlank(str_Tagid)) {
                    if (str_Tagid.endsWith(",")) {
                        str_Tagid = str_Tagid.substring(0, str_Tagid.length() - 1);
                    }
                    info.setTagId(str_Tagid);
                }

                if (listTag.size() != 0) {
                    info.setListLabel(listTag);
                }
            }

            // success 2
            String str_Tid, str_Dztid, str_Type, str_Imgurl, str_Imgid, str_OriginalID, str_UID, str_LoactionAdress, str_Ctime, str_LastTime, str_LastUid, str_Subject, str_Digest, str_View;
            String str_Top, str_LastView, str_LastView_Uid, str_LastViewTime, str_EnterTime, str_Attachment, str_Old, str_Count_reply, str_Views_android, str_Views_ios, str_Views_web;
            String str_Pid, str_Message, str_IsFollow, str_IsZan, str_IsCollect, str_share;

            str_Tid = jsonObject.optString("tid");
            str_Dztid = jsonObject.optString("dztid");
            str_Type = jsonObject.optString("type");
            str_Imgurl = jsonObject.optString("imgurl");
            str_Imgid = jsonObject.optString("imgid");
            str_OriginalID = jsonObject.optString("from");
            str_UID = jsonObject.optString("uid");
            str_LoactionAdress = jsonObject.optString("userip");
            str_Ctime = jsonObject.optString("ctime");
            str_LastTime = jsonObject.optString("lasttime");
            str_LastUid = jsonObject.optString("lastuid");
            str_Subject = jsonObject.optString("subject");
            str_Status = jsonObject.optString("status");
            str_Digest = jsonObject.optString("essence");
            str_View = jsonObject.optString("view");
            str_Top = jsonObject.optString("zan");
            str_LastView = jsonObject.optString("lastviewtime");
            str_LastView_Uid = jsonObject.optString("lastviewuid");
            str_LastViewTime = jsonObject.optString("lastzantime");
            str_EnterTime = jsonObject.optString("lastzanuid");
            str_Attachment = jsonObject.optString("attachment");
            str_Old = jsonObject.optString("old");
            str_Count_reply = jsonObject.optString("count_reply");
            str_Views_android = jsonObject.optString("views_android");
            str_Views_ios = jsonObject.optString("views_ios");
            str_Views_web = jsonObject.optString("views_web");
            str_Pid = jsonObject.optString("pid");

            str_Message = jsonObject.optString("message");
            str_IsFollow = jsonObject.optString("isFollow");
            str_IsZan = jsonObject.optString("isZan");
            str_IsCollect = jsonObject.optString("isCollect");
            str_share = jsonObject.optString("share");

            if (!isBlank(str_Subject)) {
                str_Subject = htmlUtil.convertMarkupToHtml(str_Subject);
            }

            info.setIdString(str_Tid);
            info.setType_(str_Type);
            info.setFaceImg(str_Imgurl);
            info.setFaceImgAid(str_Imgid);
            info.setFrom_(str_OriginalID);
            info.setUid(str_UID);
            info.setLastdateline(str_LastTime);
            info.setAttachment(str_Attachment);
            info.setCount_comment(str_Count_reply);
            info.setPid(str_Pid);
            info.setSubject(str_Subject);
            info.setIsFollow(str_IsFollow);
            info.setIsZan(str_IsZan);
            info.setIsCollect(str_IsCollect);

            // All article fields are set by now, so an article with no body still returns them.
            // Only the message conversion and the card list are skipped.
            if (isBlank(str_Message)) {
                info.setMessage(orEmpty(str_Message));
                return info;
            }

            // Emoji codes are decoded before any tag replacement, so every later pattern sees the
            // decoded text.
            String str_Message_r = eh.decodeEmojiTags(str_Message.toString());

            // Order matters here. The quote-with-reply pattern runs before the plain quote
            // pattern, because the plain one would also match a quote that contains
            // |quer|...|/quer| and would consume it in the wrong form. Likewise the guide form
            // with a dash-separated pair runs before the three-field guide text form further down,
            // which would match it too.
            str_Message_r = htmlUtil.replaceQuoteReplyTags(str_Message_r, Pattern.compile("\\|quote\\|(.+?)\\|quer\\|(.+?)\\|\\/quer\\|\\|\\/quote\\|"));
            str_Message_r = htmlUtil.replaceQuoteTags(str_Message_r, Pattern.compile("\\|quote\\|(.+?)\\|\\/quote\\|"));
            str_Message_r = htmlUtil.replaceCoordGuideTags(str_Message_r, Pattern.compile("\\|guide\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/guide\\|"), 1);
            str_Message_r = htmlUtil.replaceMapTags(str_Message_r, Pattern.compile("\\|map\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/map\\|"), 1);
            str_Message_r = htmlUtil.replaceGuideTextTags(str_Message_r, Pattern.compile("\\|guide\\=(.+?)\\|(.+?)\\|(.+?)\\|\\/guide\\|"));
            str_Message_r = htmlUtil.replaceWendaTags(str_Message_r, Pattern.compile("\\|wenda\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/wenda\\|"), 1);
            str_Message_r = htmlUtil.replaceAnchorTags(str_Message_r, Pattern.compile("\\|a\\=(.*?)\\|(.*?)\\|\\/a\\|"));
            // The same ie pattern is applied twice, first as links and then as plain ie tags. The
            // second pass only sees what the first one left.
            str_Message_r = htmlUtil.replaceIeLinkTags(str_Message_r, Pattern.compile("\\[ie\\=(.*?)\\](.*?)\\[\\/ie\\]"));
            str_Message_r = htmlUtil.replaceIeTags(str_Message_r, Pattern.compile("\\[ie\\=(.*?)\\](.*?)\\[\\/ie\\]"));
            // The underscore-split url form runs before the generic [url=...] patterns. Those
            // would otherwise capture it whole, with the underscores left inside group 1.
            str_Message_r = htmlUtil.replaceUrlLinks(str_Message_r, Pattern.compile("\\[url\\=(\\w+?)\\_(\\w+?)\\_(.*?)\\|(.*?)\\](.*?)\\[\\/url\\]"));
            str_Message_r = htmlUtil.replaceBracketUrlTags(str_Message_r, Pattern.compile("\\[url\\=(.*?)\\](.*?)\\[\\/url\\]"));
            // The generic bracket url pattern also runs twice. The second pass only sees what the
            // first one left.
            str_Message_r = htmlUtil.replaceBracketUrlTagsAgain(str_Message_r, Pattern.compile("\\[url\\=(.*?)\\](.*?)\\[\\/url\\]"));
            str_Message_r = htmlUtil.replacePipeUrlTags(str_Message_r, Pattern.compile("\\|url\\=(.*?)\\|(.*?)\\|\\/url\\|"));
            str_Message_r = htmlUtil.replaceTidTags(str_Message_r, Pattern.compile("\\|tid\\=(.+?)\\|(.+?)\\|\\/tid\\|"));
            str_Message_r = htmlUtil.replaceLiveTags(str_Message_r, Pattern.compile("\\|live\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/live\\|"), 1);
            str_Message_r = htmlUtil.replaceYiqiTags(str_Message_r, Pattern.compile("\\|yiqi\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/yiqi\\|"), 1);
            str_Message_r = htmlUtil.replaceFuliTags(str_Message_r, Pattern.compile("\\|fuli\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/fuli\\|"), 1);
            str_Message_r = htmlUtil.replaceBbsTags(str_Message_r, Pattern.compile("\\|bbs\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/bbs\\|"), 1);
            str_Message_r = htmlUtil.replacePtidTags(str_Message_r, Pattern.compile("\\|ptid\\=(.+?)\\&(.+?)\\|(.+?)\\|\\/ptid\\|"));
            str_Message_r = htmlUtil.replaceUidTags(str_Message_r, Pattern.compile("\\|uid\\=(.+?)\\|(.+?)\\|\\/uid\\|"));
            str_Message_r = htmlUtil.replaceEmojiTags(str_Message_r, Pattern.compile("\\:c\\|space\\|\\((.+?)\\)\\:"));

            ArticleParse parseHtml = new ArticleParse();
            Info sInfo = parseHtml.extractCards(str_Message_r, Pattern.compile("\\[tpurl\\=(.*?)\\]\\[\\/tpurl\\]"));
            List<String> ListStr = null;
            if (sInfo != null) {
                str_Message_r = sInfo.getMessage();
                ListStr = sInfo.getListStr();
            }

            // Read this inside out: block tags, then edit-image tags, then site images, then
            // smiley icons, with markup-to-HTML last. It works on the text left by card
            // extraction; when extraction returns null, the text from the tag passes is used
            // unchanged.
            String str_message = htmlUtil.convertMarkupToHtml(htmlUtil.replaceSmileyTags(htmlUtil.replaceSiteImages(htmlUtil.replaceEditImageTags(htmlUtil.processBlockTags(str_Message_r, page, 2, ArticleConstants.emptyUrl), Pattern
                    .compile("\\|imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\-(imgid|aid)(.+?)\\|"), page, 1, ArticleConstants.emptyUrl), "" + page, ArticleConstants.emptyUrl), Pattern
                    .compile("(?i)\\|icourl\\=static\\/image\\/smiley\\/(FACE|xiaolang)\\/(.+?).gif\\|")));

            info.setMessage(str_message);
            if (ListStr != null) info.setListStr(ListStr);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Malformed JSON returns null.
     */
    public Info parseUploadToken(String str_Json) {

        try {
            JSONObject json = new JSONObject(str_Json);

            String str_Token = json.optString("token");
            String str_CTime = json.optString("ctime");
            String str_Expire = json.optString("expire");
            String str_Url = json.optString("url");
            String str_Type = json.optString("type");

            try {
                str_Url = str_Url.replaceAll("http\\:\\/\\/", "");
            } catch (Exception e) {
                str_Url = "up.qiniu.com";
            }

            Info info = new Info();
            info.setTokenQ(str_Token);
            info.setcTime(str_CTime);
            info.setUrl(str_Url);
            info.setType_(str_Type);

            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the application instance rather than a caller's context, so the application object must
     * already exist. Preferences and database are obtained once per parser.
     */
    public ResponseParser() {
        context = FanApplication.getInstance();
        preferences = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        database = LocalDatabaseUtil.getDatabase(context);
    }

}
