package com.seldavio.cn.parse;
import com.selvirix.ArticleConstants;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import com.seldavio.cn.api.BaseApiAndParse;
import com.seldavio.cn.config.Config;
import unnamed.PrefKeys;
import unnamed.FanDBOperator;
import com.mvc.info.Info;
import com.seldavio.cn.util.HomepageUtil;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.util.Log;
import com.seldavio.cn.util.FanEmojiUtil;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.zenvabex.app.R;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import com.mvc.util.ArticleHtmlUtil;
import java.io.File;
import java.io.FileOutputStream;
import com.seldavio.cn.info.Medials;
import com.seldavio.cn.util.WelfareUtil;
import com.seldavio.cn.util.ChangTime;
import com.seldavio.cn.util.JuneUtil;
import com.mvc.util.LogUtils;
import com.seldavio.cn.util.QaaUtil;
import com.mvc.util.UploadState;
import java.util.Comparator;
import java.util.TreeMap;
import com.seldavio.cn.util.PlUtil;

/*
 * Turns server responses into Info objects and stores some of them in the local database.
 */
public class FanParse extends BaseApiAndParse {

    String k;
    String key;
    String keySize;
    int num;
    String detailAuthorId = "";
    int parseCode = 0;
    List<Map<String, String>> list = new ArrayList<Map<String, String>>();
    Map<String, String> map = null;
    /**
     * 操作状态
     */
    String status = "";
    /**
     * 操作信息
     */
    String msg = "";
    JSONObject object = null;

    Context context;

    SharedPreferences sp;


    public FanParse(Context context) {
        super();
        this.context = context;

        sp = context.getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME,
                Context.MODE_PRIVATE);
    }

    /**
     * 检测更新
     */
    public Info parseUpdate(String s) {

        Info info = null;

        String content_ = "";
        String downloadUrl_ = "";

        String limitChannel = "";
        String limitVersion = "";

        try {
            // Fields without a local declaration here (obj, obj_, status_, dateline_) are
            // inherited from BaseApiAndParse, so their values carry over between calls on the same
            // instance.
            obj = new JSONObject(s);
            if (obj != null) {
                // =================================检测更新===========
                obj_ = obj.optJSONObject("version");
                // Without a "version" object the method returns null and leaves the stored limit
                // version and channel as they were; only a JSONException clears them.
                if (obj_ != null) {
                    status_ = obj_.optString("status");
                    content_ = obj_.optString("content");
                    downloadUrl_ = obj_.optString("downloadurl");
                    dateline_ = obj_.optString("dateline");

                    info = new Info();
                    info.setStatus(status_);
                    info.setUser_content(content_);
                    // The download URL is carried in the avatarurl field, so callers reading the
                    // update result must use getAvatarurl for it.
                    info.setAvatarurl(downloadUrl_);
                    info.setDateline(dateline_);

                    // =================================限制渠道===========
                    JSONObject advertisingObj = obj.optJSONObject("advertising");
                    if (advertisingObj != null) {
                        Iterator<String> it = advertisingObj.keys();
                        // Only the first key of "advertising" is read. The key becomes the limit
                        // version and its value the limit channel, e.g. {"3.1":"abc"} stores
                        // version "3.1" and channel "abc". Any further entries are ignored, and
                        // iteration order of JSONObject keys is not guaranteed.
                        if (it.hasNext()) {
                            limitVersion = it.next();
                            limitChannel = advertisingObj.optString(limitVersion);
                        }
                    }

                    // Both limit values are written on every successful parse, so an empty or
                    // absent "advertising" object resets them to "".
                    if (!TextUtils.isEmpty(limitVersion)) {
                        sp.edit().putString(Config.LIMIT_VERSION, limitVersion)
                                .commit();

                    } else {
                        sp.edit().putString(Config.LIMIT_VERSION, "")
                                .commit();

                    }

                    if (!TextUtils.isEmpty(limitChannel)) {
                        sp.edit().putString(Config.LIMIT_CHANNEL, limitChannel)
                                .commit();
                    } else {
                        sp.edit().putString(Config.LIMIT_CHANNEL, "")
                                .commit();
                    }
                }
            }

        } catch (JSONException e) {
            // A malformed response also clears both limit values, so no earlier limit survives a
            // failed check.
            e.printStackTrace();

            sp.edit().putString(Config.LIMIT_VERSION, "")
                    .commit();
            sp.edit().putString(Config.LIMIT_CHANNEL, "")
                    .commit();
        }
        return info;

    }

    /**
     *
     * 主页刷新---其他--解析
     */
    public void homepageRefreshParse(List<Info> infolist, String s,
                                     SQLiteDatabase db, int code) {

        // A null list means the rows are neither built nor passed to judgeDataIsExist333, so the
        // database sees nothing from this response either.
        if (infolist == null) {
            return;
        }

        JSONObject obj;

        JSONArray array;

        Info info = null;

        HomepageUtil htmlUtil = null;

        // ----json
        int num = 0;
        JSONObject obj_ = null;

        String author_ = "";
        String subject_ = "";
        String authorid_ = "";
        String tid_ = "";
        String fid_ = "";
        String typeid_ = "";
        String digest_ = "";
        String displayorder_ = "";
        String dateline_ = "";
        String views_ = "";
        String replies_ = "";
        String recommend_add_ = "";
        String favtimes_ = "";
        String digestimg_ = "";

        try {
            obj = new JSONObject(s);

            // getJSONArray throws when "threadlist" is missing. The catch below then ends the
            // method, and rows already appended to infolist stay there.
            array = obj.getJSONArray("threadlist");

            if (array == null || array.length() == 0) {
                return;
            }

            num = array.length();

            for (int i = 0; i < num; i++) {

                obj_ = array.getJSONObject(i);

                author_ = obj_.optString("author");
                subject_ = obj_.optString("subject");

                authorid_ = obj_.optString("authorid");
                tid_ = obj_.optString("tid");

                fid_ = obj_.optString("fid");

                typeid_ = obj_.optString("typeid");

                digest_ = obj_.optString("digest");

                displayorder_ = obj_.optString("displayorder");

                dateline_ = obj_.optString("dateline");

                views_ = obj_.optString("views");

                replies_ = obj_.optString("replies");

                recommend_add_ = obj_.optString("recommend_add");

                favtimes_ = obj_.optString("favtimes");

                // digestimg is read only for non-"0" digest values. For digest "0" the variable
                // may still hold a previous row's image, which is why the check further down tests
                // digest again before using it.
                if (!"0".equals(digest_)) {
                    digestimg_ = obj_.optString("digestimg");
                }

                // A new HomepageUtil is created per row; getHtmlChange rewrites the subject before
                // it is stored in the Info.
                htmlUtil = new HomepageUtil(context);
                subject_ = htmlUtil.getHtmlChange(subject_);

                info = new Info();

                info.setAuthor(author_);
                info.setSubject(subject_);
                info.setAuthorid(authorid_);
                info.setTid(tid_);
                info.setFid(fid_);
                info.setTypeid(typeid_);
                info.setDigest(digest_);
                info.setDisplayorder(displayorder_);
                info.setDateline(dateline_);
                info.setViews(views_);
                info.setReplies(replies_);
                info.setRecommend_add(recommend_add_);
                info.setFavtimes(favtimes_);
                // Rows with digest "0" or an empty image always get "" rather than the value left
                // in digestimg_.
                if ("0".equals(digest_) || "".equals(digestimg_)) {
                    info.setDigestimg("");
                } else {
                    info.setDigestimg(digestimg_);
                }

                // Called before the row is added to the list, with the row index i and the
                // caller's code, so the database step sees every row in response order.
                judgeDataIsExist333(db, code, tid_, info, i);

                infolist.add(info);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * 主页刷新---精华--解析
     */
    public void homepageRefreshBestParse(ArrayList<Info> list, String s,
                                         SQLiteDatabase db) {

        JSONObject obj;

        JSONArray array;

        Info info = null;

        HomepageUtil htmlUtil = null;

        // ----json
        int num = 0;
        JSONObject obj_ = null;

        String author_ = "";
        String subject_ = "";
        String authorid_ = "";
        String tid_ = "";
        String fid_ = "";
        String typeid_ = "";
        String digest_ = "";
        String displayorder_ = "";
        String dateline_ = "";
        String views_ = "";
        String replies_ = "";
        String recommend_add_ = "";
        String favtimes_ = "";
        String digestimg_ = "";
        String lastposter_ = "";
        String lastpost_ = "";

        try {
            obj = new JSONObject(s);

            array = obj.getJSONArray("threadlist");

            if (array == null || array.length() == 0) {
                return;
            }

            num = array.length();

            for (int i = 0; i < num; i++) {

                obj_ = array.getJSONObject(i);

                tid_ = obj_.optString("tid");
                fid_ = obj_.optString("fid");
                typeid_ = obj_.optString("typeid");
                author_ = obj_.optString("author");
                digest_ = obj_.optString("digest");
                displayorder_ = obj_.optString("displayorder");
                authorid_ = obj_.optString("authorid");
                subject_ = obj_.optString("subject");
                dateline_ = obj_.optString("dateline");
                lastpost_ = obj_.optString("lastpost");
                lastposter_ = obj_.optString("lastposter");
                views_ = obj_.optString("views");
                replies_ = obj_.optString("replies");
                recommend_add_ = obj_.optString("recommend_add");
                favtimes_ = obj_.optString("favtimes");
                digestimg_ = obj_.optString("digestimg");

                htmlUtil = new HomepageUtil(context);
                subject_ = htmlUtil.getHtmlChange(subject_);

                info = new Info();

                info.setAuthor(author_);
                info.setSubject(subject_);
                info.setAuthorid(authorid_);
                info.setTid(tid_);
                info.setFid(fid_);
                info.setTypeid(typeid_);
                info.setDigest(digest_);
                info.setDisplayorder(displayorder_);
                info.setDateline(dateline_);
                info.setViews(views_);
                info.setReplies(replies_);
                info.setRecommend_add(recommend_add_);
                info.setFavtimes(favtimes_);
                info.setLastpost(lastpost_);
                info.setLastposter(lastposter_);
                info.setDigestimg(digestimg_);

                // Rows are keyed by tid in this table. A tid already present is neither updated
                // nor re-saved, so later changes to views or replies are not written back here.
                String tableName = "tb_fan_homepage_best";

                String exist = FanDBOperator.querySingleInfo(db, tableName, tid_);

                if ("haveNotExist".equalsIgnoreCase(exist)) {
                    // The picture is stored through setPictureToSQLite only on first insert, and
                    // before addInfo so the saved row already carries the picture URL.
                    info.setUrlPicture(setPictureToSQLite(digestimg_));
                    FanDBOperator.addInfo(db, info, tableName);
                } else if ("haveExist".equalsIgnoreCase(exist)) {

                }

                // A null list still lets rows be written to the database; only the in-memory
                // collection is skipped.
                if (list != null) {
                    list.add(info);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * 主页---解析Parse
     */
    public List<Info> homepageParse(String s, SQLiteDatabase db, int code) {

        JSONObject obj;

        JSONArray array;

        Info info = null;

        HomepageUtil htmlUtil = null;

        List<Info> infolist = new ArrayList<Info>();

        // ----json
        int num = 0;
        JSONObject obj_ = null;

        String author_ = "";
        String subject_ = "";
        String authorid_ = "";
        String tid_ = "";
        String fid_ = "";
        String typeid_ = "";
        String digest_ = "";
        String displayorder_ = "";
        String dateline_ = "";
        String views_ = "";
        String replies_ = "";
        String recommend_add_ = "";
        String favtimes_ = "";
        String digestimg_ = "";

        try {
            obj = new JSONObject(s);

            array = obj.getJSONArray("threadlist");

            if (array == null || array.length() == 0) {
                // Null here, not an empty list, signals "no threads" to the caller.
                infolist = null;
                return infolist;
            }

            num = array.length();

            for (int i = 0; i < num; i++) {

                obj_ = array.getJSONObject(i);

                author_ = obj_.optString("author");
                subject_ = obj_.optString("subject");

                authorid_ = obj_.optString("authorid");
                tid_ = obj_.optString("tid");

                fid_ = obj_.optString("fid");

                typeid_ = obj_.optString("typeid");

                digest_ = obj_.optString("digest");

                displayorder_ = obj_.optString("displayorder");

                dateline_ = obj_.optString("dateline");

                views_ = obj_.optString("views");

                replies_ = obj_.optString("replies");

                recommend_add_ = obj_.optString("recommend_add");

                favtimes_ = obj_.optString("favtimes");
                // 仅精华帖（digest 非 0）读取精华图片

                if (!"0".equals(digest_)) {
                    digestimg_ = obj_.optString("digestimg");
                }

                htmlUtil = new HomepageUtil(context);
                subject_ = htmlUtil.getHtmlChange(subject_);

                // This condition has an empty body, so an empty subject after getHtmlChange is
                // kept as is.
                if ("".equals(subject_))
                    ;

                info = new Info();

                info.setAuthor(author_);
                info.setSubject(subject_);
                info.setAuthorid(authorid_);
                info.setTid(tid_);
                info.setFid(fid_);
                info.setTypeid(typeid_);
                info.setDigest(digest_);
                info.setDisplayorder(displayorder_);
                info.setDateline(dateline_);
                info.setViews(views_);
                info.setReplies(replies_);
                info.setRecommend_add(recommend_add_);
                info.setFavtimes(favtimes_);
                if ("0".equals(digest_) || "".equals(digestimg_)) {
                    info.setDigestimg("");
                } else {
                    info.setDigestimg(digestimg_);
                }

                judgeDataIsExist333(db, code, tid_, info, i);

                infolist.add(info);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return infolist;
    }

    /**
     *
     * 精华
     */
    public List<Info> homepageBestParse(String s, SQLiteDatabase db) {

        JSONObject obj;

        JSONArray array;

        Info info = null;

        HomepageUtil htmlUtil = null;

        List<Info> infolist = new ArrayList<Info>();

        // ----json
        int num = 0;
        JSONObject obj_ = null;

        String tid_ = "";
        String fid_ = "";
        String typeid_ = "";
        String author_ = "";
        String digest_ = "";
        String displayorder_ = "";
        String authorid_ = "";
        String subject_ = "";
        String dateline_ = "";
        String lastpost_ = "";
        String lastposter_ = "";
        String views_ = "";
        String replies_ = "";
        String recommend_add_ = "";
        String favtimes_ = "";
        String digestimg_ = "";

        try {
            obj = new JSONObject(s);

            array = obj.getJSONArray("threadlist");

            if (array == null || array.length() == 0) {
                infolist = null;
                return infolist;
            }

            num = array.length();

            for (int i = 0; i < num; i++) {

                obj_ = array.getJSONObject(i);

                tid_ = obj_.optString("tid");
                fid_ = obj_.optString("fid");
                typeid_ = obj_.optString("typeid");
                author_ = obj_.optString("author");
                digest_ = obj_.optString("digest");
                displayorder_ = obj_.optString("displayorder");
                authorid_ = obj_.optString("authorid");
                subject_ = obj_.optString("subject");
                dateline_ = obj_.optString("dateline");
                lastpost_ = obj_.optString("lastpost");
                lastposter_ = obj_.optString("lastposter");
                views_ = obj_.optString("views");
                replies_ = obj_.optString("replies");
                recommend_add_ = obj_.optString("recommend_add");
                favtimes_ = obj_.optString("favtimes");
                digestimg_ = obj_.optString("digestimg");

                htmlUtil = new HomepageUtil(context);
                subject_ = htmlUtil.getHtmlChange(subject_);

                info = new Info();

                info.setAuthor(author_);
                info.setSubject(subject_);
                info.setAuthorid(authorid_);
                info.setTid(tid_);
                info.setFid(fid_);
                info.setTypeid(typeid_);
                info.setDigest(digest_);
                info.setDisplayorder(displayorder_);
                info.setDateline(dateline_);
                info.setViews(views_);
                info.setReplies(replies_);
                info.setRecommend_add(recommend_add_);
                info.setFavtimes(favtimes_);
                info.setLastpost(lastpost_);
                info.setLastposter(lastposter_);
                info.setDigestimg(digestimg_);

                String tableName = "tb_fan_homepage_best";

                String exist = FanDBOperator.querySingleInfo(db, tableName, tid_);

                // Only tids not yet in tb_fan_homepage_best are inserted; unlike
                // homepageRefreshBestParse no picture is stored first.
                if ("haveNotExist".equalsIgnoreCase(exist)) {
                    if (info != null) {
                        FanDBOperator.addInfo(db, info, tableName);
                    }
                } else if ("haveExist".equalsIgnoreCase(exist)) {

                }

                // Every parsed row is returned, whether or not it was already in the table.
                infolist.add(info);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return infolist;
    }

    /**
     * 地区城市初始化
     */
    public List<Info> parseAreaAndCity(String s) {

        // areaList is an inherited field and is replaced on each call, so a list returned earlier
        // is not modified by later calls.
        areaList = new ArrayList<Info>();

        String tagId_ = "";
        String short_name = "";
        String area_Name = "";

        try {
            obj = new JSONObject(s);
            array = obj.getJSONArray("forumlist");

            // ################################################################
            // 地区，区分
            int numArea = array.length();
            // Top-level entries are areas (status "0"); each entry of their "fc" array is a city
            // (status "1") that also carries its area's name, so a city can be shown without its
            // parent.
            for (int i_Area = 0; i_Area < numArea; i_Area++) {
                // optJSONObject returns null for a non-object element, and the next line would
                // then throw NullPointerException, which this catch does not handle.
                obj_ = array.optJSONObject(i_Area);

                fid_ = obj_.optString("fid");
                fup_ = obj_.optString("fup");
                name_ = obj_.optString("name");
                area_Name = name_;

                displayorder_ = obj_.optString("displayorder");

                fc_ = obj_.optJSONArray("fc");

                info = new Info();
                info.setFid(fid_);
                info.setFup(fup_);
                info.setAreaName(name_);
                info.setDisplayorder(displayorder_);
                info.setStatus("0");

                List<Info> listFc = new ArrayList<Info>();

                // An area without "fc" gets no city list set at all, rather than an empty list.
                if (fc_ != null) {
                    for (int i = 0; i < fc_.length(); i++) {
                        obj_ = fc_.getJSONObject(i);
                        fid_ = obj_.optString("fid");
                        fup_ = obj_.optString("fup");

                        name_ = obj_.optString("name");
                        displayorder_ = obj_.optString("displayorder");
                        forumurl_ = obj_.optString("forumurl");
                        guideid_ = obj_.optString("guideid");
                        guideurl_ = obj_.optString("guideurl");
                        tagId_ = obj_.optString("tagid");
                        short_name = obj_.optString("eshortname");

                        Info infoFc = new Info();
                        infoFc.setStatus("1");
                        infoFc.setAreaName(area_Name);
                        infoFc.setFid(fid_);
                        infoFc.setFup(fup_);
                        infoFc.setCityName(name_);
                        infoFc.setDisplayorder(displayorder_);
                        infoFc.setForumurl(forumurl_);
                        infoFc.setGuideid(guideid_);
                        infoFc.setGuideurl(guideurl_);
                        infoFc.setTagId(tagId_);
                        infoFc.setShort_anme(short_name);

                        listFc.add(infoFc);
                    }
                    info.setListInfo(listFc);
                }
                areaList.add(info);
                info = null;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSON error discards the whole list, so callers never receive a partially parsed
            // set of areas.
            return null;
        }

        return areaList;
    }

    /**
     * 地区城市初始化--判断
     */
    public boolean parseAreaAndCityJudge(String s) {

        boolean isSucc = false;
        // Calling equals on the literal is fine when s is null, since "".equals(null) is false;
        // the null test then catches it.
        if ("".equals(s) || s == null) {
            return isSucc;
        }

        JSONArray array;
        String status = "";

        try {
            obj = new JSONObject(s);
            status = obj.optString("status");

            // Any non-empty "status" means an error response. Success requires no status and a
            // non-empty "forumlist"; a missing "forumlist" throws and counts as failure.
            if ("".equals(status) || status == null) {
                array = obj.getJSONArray("forumlist");
                if (array == null || array.length() <= 0) {
                    return isSucc;
                }
            } else {
                return isSucc;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return isSucc;
        }

        return isSucc = true;
    }

    /**
     *
     * 注册
     */
    public Info parseRegister(String s) {

        Info info = null;

        String registerStatus = "";
        String registerUid = "";
        String registerEmailst = "";
        String registerUrl = "";
        String registerMobileID = "";
        String registerNewUserGroupID = "";

        // userInfo
        String registerAvatarurl = "";
        String userInfo_uid = "";
        String userInfo_email = "";
        String userInfo_username = "";
        String userInfo_password = "";
        String userInfo_status = "";
        String userInfo_emailstatus = "";
        String userInfo_avatarstatus = "";
        String userInfo_videophotostatus = "";
        String userInfo_adminid = ""; // 管理员
        String userInfo_groupid = "";
        String userInfo_groupexpiry = "";
        String userInfo_extgroupids = "";
        String userInfo_regdate = "";
        String userInfo_credits = "";
        String userInfo_notifysound = "";
        String userInfo_timeoffset = "";
        String userInfo_newpm = "";
        String userInfo_newprompt = "";
        String userInfo_accessmasks = "";
        String userInfo_allowadmincp = "";
        String userInfo_onlyacceptfriendpm = "";
        String userInfo_conisbind = "";
        String userInfo_token = "";

        try {
            obj = new JSONObject(s);
            obj_ = obj.optJSONObject("register");
            // A missing "register" object is reported to the user as a timeout and yields null,
            // not an Info.
            if (obj_ == null) {
                toastMes(context, "请求超时");
                return null;
            }

            registerStatus = obj_.optString("status");
            registerUid = obj_.optString("uid");
            // Status "1" is the only value that goes on to read user details. Any other status
            // returns an Info holding just the status and uid, so callers tell success from
            // failure by getRegisterStatus.
            if ("1".equals(registerStatus)) {
            } else {
                info = new Info();
                info.setRegisterStatus(registerStatus);
                info.setRegisterUid(registerUid);
                return info;
            }

            JSONObject registerUserInfo = obj_.optJSONObject("userinfo");
            // A successful status without "userinfo" is treated as an error: the user is shown a
            // message and null is returned.
            if (registerUserInfo == null) {
                toastMes(context, "未知错误，请重新启动示例应用");
                return null;
            }

            // These five values, avatarurl included, come from the "register" object, not from
            // "userinfo".
            registerEmailst = obj_.optString("emailstatus");
            registerUrl = obj_.optString("url");
            registerMobileID = obj_.optString("mobileID");
            registerNewUserGroupID = obj_.optString("newusergroupid");
            // userinfo --->
            registerAvatarurl = obj_.optString("avatarurl");

            userInfo_uid = registerUserInfo.optString("uid");
            userInfo_email = registerUserInfo.optString("email");
            userInfo_username = registerUserInfo.optString("username");
            userInfo_password = registerUserInfo.optString("password");
            userInfo_status = registerUserInfo.optString("status");
            userInfo_emailstatus = registerUserInfo.optString("emailstatus");

            userInfo_avatarstatus = registerUserInfo.optString("avatarstatus");
            userInfo_videophotostatus = registerUserInfo
                    .optString("videophotostatus");

            userInfo_adminid = registerUserInfo.optString("adminid");
            userInfo_groupid = registerUserInfo.optString("groupid");
            userInfo_groupexpiry = registerUserInfo.optString("groupexpiry");
            userInfo_extgroupids = registerUserInfo.optString("extgroupids");

            userInfo_regdate = registerUserInfo.optString("regdate");
            userInfo_credits = registerUserInfo.optString("credits");
            userInfo_notifysound = registerUserInfo.optString("notifysound");
            userInfo_timeoffset = registerUserInfo.optString("timeoffset");

            userInfo_newpm = registerUserInfo.optString("newpm");
            userInfo_newprompt = registerUserInfo.optString("newprompt");
            userInfo_accessmasks = registerUserInfo.optString("accessmasks");
            userInfo_allowadmincp = registerUserInfo.optString("allowadmincp");

            userInfo_onlyacceptfriendpm = registerUserInfo
                    .optString("onlyacceptfriendpm");
            userInfo_conisbind = registerUserInfo.optString("conisbind");
            // The token is read from "access_token" and stored with setUser_token, not under a
            // userInfo_ setter like the other fields.
            userInfo_token = registerUserInfo.optString("access_token");

            // ###################################################################
            info = new Info();

            info.setRegisterStatus(registerStatus);
            info.setRegisterUid(registerUid);
            info.setRegisterEmailst(registerEmailst);
            info.setRegisterUrl(registerUrl);
            info.setRegisterMobileID(registerMobileID);
            info.setRegisterNewUserGroupID(registerNewUserGroupID);
            info.setRegisterAvatarurl(registerAvatarurl);

            info.setUserInfo_uid(userInfo_uid);
            info.setUserInfo_email(userInfo_email);
            info.setUserInfo_username(userInfo_username);
            info.setUserInfo_password(userInfo_password);
            info.setUserInfo_status(userInfo_status);
            info.setUserInfo_emailstatus(userInfo_emailstatus);
            info.setUserInfo_avatarstatus(userInfo_avatarstatus);
            info.setUserInfo_videophotostatus(userInfo_videophotostatus);
            info.setUserInfo_adminid(userInfo_adminid);
            info.setUserInfo_groupid(userInfo_groupid);
            info.setUserInfo_groupexpiry(userInfo_groupexpiry);
            info.setUserInfo_extgroupids(userInfo_extgroupids);
            info.setUserInfo_regdate(userInfo_regdate);
            info.setUserInfo_credits(userInfo_credits);
            info.setUserInfo_notifysound(userInfo_notifysound);
            info.setUserInfo_timeoffset(userInfo_timeoffset);
            info.setUserInfo_newpm(userInfo_newpm);
            info.setUserInfo_newprompt(userInfo_newprompt);
            info.setUserInfo_accessmasks(userInfo_accessmasks);
            info.setUserInfo_allowadmincp(userInfo_allowadmincp);
            info.setUserInfo_onlyacceptfriendpm(userInfo_onlyacceptfriendpm);
            info.setUserInfo_conisbind(userInfo_conisbind);
            info.setUser_token(userInfo_token);

        } catch (JSONException e) {
            // On a JSON error after the Info is created, the partly filled object is still
            // returned. An error before that returns null.
            e.printStackTrace();
        }

        return info;
    }


	/**
	 * Returns null after a toast when "userlogin" is absent. Otherwise it returns a fresh Info:
	 * full profile when status is "1", status and error message for any other status. On a
	 * JSONException it returns whatever the inherited info field already held.
	 */
	public Info parseLogin(String response)
	{
		try
		{
			obj = new JSONObject(response);

			if (obj == null || response == null || "".equals(response))
			{

				toastMes(context, "未获取到数据");

				return null;
			}

			// The "status" toasted below is read from the top-level object, not from inside
			// "userlogin".
			JSONObject userLogin = obj.optJSONObject("userlogin");

			if (userLogin == null)
			{
				String errorStatus = obj.optString("status");

				toastMes(context, "登陆失败 error:" + errorStatus);

				return null;
			}
           
			String loginStatus = userLogin.optString("status");
			// Only the literal string "1" counts as success. A missing status reads as "" and
			// falls to the error branch.
			if ("1".equals(loginStatus))
			{

				// Assumes "userinfo" is present whenever status is "1"; optJSONObject gives null
				// otherwise.
				JSONObject userInfo = userLogin.optJSONObject("userinfo");

				String userInfo_uid = userInfo.optString("uid");
				String userInfo_email = userInfo.optString("email");
				String userInfo_username = userInfo.optString("username");
				String userInfo_regdate = userInfo.optString("regdate");
				String userInfo_avatarurl = userInfo.optString("avatarurl");
				String userInfo_newpm = userInfo.optString("newpm");
				String userInfo_newprompt = userInfo.optString("newprompt");
				String userInfo_credits = userInfo.optString("credits");
				String userInfo_groupid = userInfo.optString("groupid");
				String userInfo_grouptitle = userInfo.optString("grouptitle");
				String userInfo_mobileID = userInfo.optString("mobileID");
				String userInfo_activate = userInfo.optString("emailstatus");
				String userInfo_token = userInfo.optString("access_token");

				info = new Info();
				info.setLoginStatus(loginStatus);
				info.setUserInfo_uid(userInfo_uid);
				info.setUserInfo_email(userInfo_email);
				info.setUserInfo_username(userInfo_username);
				info.setUserInfo_regdate(userInfo_regdate);
				info.setUserInfo_avatarurl(userInfo_avatarurl);
				info.setUserInfo_newpm(userInfo_newpm);
				info.setUserInfo_newprompt(userInfo_newprompt);
				info.setUserInfo_credits(userInfo_credits);
				info.setUserInfo_groupid(userInfo_groupid);
				info.setUserInfo_grouptitle(userInfo_grouptitle);
				info.setUserInfo_mobileID(userInfo_mobileID);
				info.setUserInfo_activate(userInfo_activate);
				info.setUser_token(userInfo_token);

				// Stores the mobile ID on the inherited state as well as in the returned Info.
				setMobileId(userInfo_mobileID);

			}
			else
			{
				String loginErrorMsg = userLogin.optString("errormsg");

				info = new Info();
				info.setLoginStatus(loginStatus);
				info.setErrorMsg(loginErrorMsg);

			}

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return info;
	}
	
	/**
	 * Returns the top-level "status" string, or "" when the response is empty or has no status.
	 * Shares the inherited status_ field with parseMsg, which is reset first.
	 */
	public String parseBind(String response)
	{
		status_ = "";

		try
		{
			obj = new JSONObject(response);

			if (obj == null || response == null || "".equals(response))
			{
				return status_;
			}

			status_ = obj.optString("status");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return status_;
	}
	
	/**
	 * Same contract as parseBind, but reads "msg" into status_.
	 */
	public String parseMsg(String response)
	{
		status_ = "";

		try
		{
			obj = new JSONObject(response);

			if (obj == null || response == null || "".equals(response))
			{
				return status_;
			}

			status_ = obj.optString("msg");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return status_;
	}
	
	/**
	 * Social-login variant of parseLogin. On success it also writes the session to
	 * SharedPreferences, so sp must be set before calling. Unlike parseLogin, it never sets the
	 * token on the returned Info; the token lives only in prefs.
	 */
	public Info parseLoginForSinaAndQQ(String response)
	{
		try
		{
			obj = new JSONObject(response);

			if (obj == null || response == null || "".equals(response))
			{

				toastMes(context, "出错啦，重试吧");

				return null;
			}

			JSONObject userLogin = obj.optJSONObject("userlogin");

			if (userLogin == null)
			{
				toastMes(context, "出错啦，重试吧");

				return null;
			}
           
			String loginStatus = userLogin.optString("status");
			if ("1".equals(loginStatus))
			{

				JSONObject userInfo = userLogin.optJSONObject("userinfo");

				String userInfo_uid = userInfo.optString("uid");
				String userInfo_email = userInfo.optString("email");
				String userInfo_username = userInfo.optString("username");
				String userInfo_regdate = userInfo.optString("regdate");
				String userInfo_avatarurl = userInfo.optString("avatarurl");
				String userInfo_newpm = userInfo.optString("newpm");
				String userInfo_pwd = userInfo.optString("pwd");
				String userInfo_newprompt = userInfo.optString("newprompt");
				String userInfo_credits = userInfo.optString("credits");
				String userInfo_groupid = userInfo.optString("groupid");
				String userInfo_grouptitle = userInfo.optString("grouptitle");
				String userInfo_mobileID = userInfo.optString("mobileID");
				String userInfo_activate = userInfo.optString("emailstatus");
				String userInfo_token = userInfo.optString("access_token");
				
				// An empty token leaves any previously stored token in place, so a reply without
				// one does not log the user out.
				if (!("".equals(userInfo_token)) && userInfo_token != null)
				{
					sp.edit().putString(PrefKeys.USER_TOKEN_KEY, userInfo_token).commit();
				}

				// The same username goes under three keys because different screens read different
				// keys.
				sp.edit().putString("username_for_qqlogin", userInfo_username).commit();
				sp.edit().putString(Config.LOGIN_USERNAME, userInfo_username).commit();
				sp.edit().putString(PrefKeys.USER_NAME, userInfo_username).commit();

				// Clearing the normal password and storing the social one marks this session as a
				// social login.
				sp.edit().putString(PrefKeys.PASSWORD_KEY, "").commit();
				sp.edit().putString(Config.LOGIN_PASSWORD_QQ_OR_SINA, userInfo_pwd).commit();

				sp.edit().putString(PrefKeys.EMAIL_STATUS_KEY, userInfo_activate).commit();
				

				info = new Info();
				info.setLoginStatus(loginStatus);
				info.setUserInfo_uid(userInfo_uid);
				info.setUserInfo_email(userInfo_email);
				info.setUserInfo_username(userInfo_username);
				info.setUserInfo_password(userInfo_pwd);
				info.setUserInfo_regdate(userInfo_regdate);
				info.setUserInfo_avatarurl(userInfo_avatarurl);
				info.setUserInfo_newpm(userInfo_newpm);
				info.setUserInfo_newprompt(userInfo_newprompt);
				info.setUserInfo_credits(userInfo_credits);
				info.setUserInfo_groupid(userInfo_groupid);
				info.setUserInfo_grouptitle(userInfo_grouptitle);
				info.setUserInfo_mobileID(userInfo_mobileID);
				info.setUserInfo_activate(userInfo_activate);

				setMobileId(userInfo_mobileID);

			}
			else
			{
				String loginErrorMsg = userLogin.optString("errormsg");

				info = new Info();
				info.setLoginStatus(loginStatus);
				info.setErrorMsg(loginErrorMsg);

			}

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return info;
	}

	
	/**
	 * Returns null when "userinfo" is absent. On a JSONException it returns the inherited info
	 * field unchanged.
	 */
	public Info parseJudgeEmailstatus(String response)
	{
		try
		{
			obj = new JSONObject(response);

			JSONObject userInfo = obj.optJSONObject("userinfo");
			
			if(userInfo == null)
			{
				return null;
			}
			
			String emailStatus = userInfo.optString("emailstatus");
			String email = userInfo.optString("email");
			String password = userInfo.optString("password");

            info = new Info();
			
			info.setUserInfo_activate(emailStatus);
			info.setUserInfo_email(email);
			info.setUserInfo_password(password);
			
			
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return info;
	}
	
	/**
	 * Returns null for an empty response or a missing "spaceinfo". For any status other than "" or
	 * "1", it returns an Info carrying only that status and message.
	 */
	public Info parsePerson(String response)
	{
		Info infoPerson = null;
		
		if("".equals(response) || response == null)
		{
			return infoPerson;
		}
		
		try
		{
			// These locals shadow the inherited obj and msg fields, so this method leaves shared
			// parser state alone.
			JSONObject obj = new JSONObject(response);

			
			String status_ = obj.optString("status");
			String msg = obj.optString("msg");

			// A missing status ("") is treated like success and parsing continues.
			if(!("".equals(status_) || status_ == null || "1".equals(status_)))
			{
				infoPerson = new Info();
				infoPerson.setStatus(status_);
				infoPerson.setMessage(msg);
				
				return infoPerson;
			}

			JSONObject obj_ = obj.optJSONObject("spaceinfo");

			if (obj_ == null)
			{
				return infoPerson;
			}
			else
			{
				String uid_;
				String count_zan_;
				String count_zaned_;
				String count_thread_;
				String count_post_;
				String count_favorite_;
				String count_comment_;
				String gender_;
				String username_;
				String avatar_;
				String fuli_;
				String regdate_;
				String grounptitle_;
				String guidefave_;
				String wdfave_;
				String dzfave_;
				String livefave_;
				String ybfave_;
				String sinanickname;
				String sinaId_;
				String sinabind;
				String acount;
				String qcount;
				String follows;
				String yuebans;
				String lives;
				String count_att;
				String count_follow;


				JSONObject profile_ = obj_.optJSONObject("profile");
				
				// Defaults used when the profile block is missing
				gender_ = "1";
				String resideprovince = "";
				String residecity = "";
				String signature_ = "";
				
				if(profile_ != null)
				{
					gender_ = profile_.optString("gender");
					resideprovince = profile_.optString("resideprovince");
					residecity = profile_.optString("residecity");
					signature_ = profile_.optString("signature");
					
					// Gender falls back to "1" whenever it is empty, so callers always get a
					// value.
					if("".equals(gender_) || gender_ == null)
					{
						gender_ = "1";
					}
					
					// Android's optString turns a JSON null into the text "null", so that text is
					// mapped to "" for display.
					if("null".equalsIgnoreCase(resideprovince) || resideprovince == null)
					{
						resideprovince = "";
					}
					
					if("null".equalsIgnoreCase(residecity) || residecity == null)
					{
						residecity = "";
					}
					
					if("null".equalsIgnoreCase(signature_) || signature_ == null)
					{
						signature_ = "";
					}
				}
				


				uid_ = obj_.optString("uid"); 
				count_zan_ = obj_.optString("count_zan");

				count_zaned_ = obj_.optString("count_zaned");
				count_thread_ = obj_.optString("count_thread");
				count_post_ = obj_.optString("count_post");
				count_favorite_ = obj_.optString("count_favorite");

				count_comment_ = obj_.optString("count_comment");

				username_ = obj_.optString("username");
				avatar_ = obj_.optString("avatar");
				fuli_ = obj_.optString("fuli");

				regdate_ = obj_.optString("regdate");
				grounptitle_ = obj_.optString("grouptitle");
				guidefave_ = obj_.optString("guidefave");

				sinanickname = obj_.optString("sinanickname");
				sinaId_ = obj_.optString("sinaid");
				sinabind = obj_.optString("sinabind");
				
				acount = obj_.optString("acount");
				qcount = obj_.optString("qcount");

				follows = obj_.optString("follows");

				yuebans = obj_.optString("yuebans");

				dzfave_ = obj_.optString("dzfave");
				wdfave_ = obj_.optString("wdfave");
				livefave_ = obj_.optString("livefave");
				ybfave_ = obj_.optString("ybfave");

				lives = obj_.optString("lives");

				count_att = obj_.optString("count_att");
				count_follow = obj_.optString("count_follow");


				
				// Only the partner count is converted to an int; the other counts stay strings. A
				// non-numeric "yuebans" throws NumberFormatException, which the JSONException
				// handler does not catch. For example, "3" becomes 3 and "" becomes 0.
				int yueban2;
				
				if(!(("").equals(yuebans) || yuebans == null))
				{
					yueban2 = Integer.valueOf(yuebans);
				}
				else
				{
					yueban2 = 0;
				}
				
				

				
				infoPerson = new Info();
				// The status is forced to "1" here, even when the server omitted it.
				infoPerson.setStatus("1");
				infoPerson.setWelfareId(fuli_);
				infoPerson.setUserInfo_uid(uid_);
				infoPerson.setCount_zan(count_zan_);
				infoPerson.setCount_zaned(count_zaned_);
				infoPerson.setCount_thread(count_thread_);
				infoPerson.setCount_post(count_post_);
				infoPerson.setCount_favorite(count_favorite_);
				infoPerson.setUser_name(username_);
				infoPerson.setCount_comment(count_comment_);
				infoPerson.setUserInfo_avatarurl(avatar_);
				infoPerson.setRegdate(regdate_);
				infoPerson.setGrouptitle(grounptitle_);
				infoPerson.setDzfave(dzfave_);
				infoPerson.setGuidefave(guidefave_);
				infoPerson.setWdfave(wdfave_);
				infoPerson.setLivefave(livefave_);
				infoPerson.setYbfave(ybfave_);
				infoPerson.setSinanick_name(sinanickname);
				infoPerson.setSinaId(sinaId_);
				infoPerson.setSinabind(sinabind);
				// The avatar goes into both avatar fields, so readers of either getter see the
				// same URL.
				infoPerson.setAvatarurl(avatar_);
				infoPerson.setAcount(acount);
				infoPerson.setQcount(qcount);
				infoPerson.setFollows(follows);
				infoPerson.setPartner_num(yueban2);
				infoPerson.setLive_num(lives);
				infoPerson.setCount_concern(count_att);
				infoPerson.setCount_follow(count_follow);
				infoPerson.setGender(gender_);
				infoPerson.setCityName(residecity);
				infoPerson.setProvince_(resideprovince);
				infoPerson.setSignature_(signature_);
	
				
				
				
				JSONObject obj_medals = obj_.optJSONObject("medals");

				if(!(obj_medals == null))
				{
					List<Info> personallist_info = null;
				    List<Info> countrylist_info = null;

					
					JSONArray personallist_ = obj_medals.optJSONArray("personallist");
					JSONArray countrylist_ = obj_medals.optJSONArray("countrylist");
					JSONObject levellist_ = obj_medals.optJSONObject("levellist");
					
                    String mid;
                    String name;
                    String medalUrl;
                    String description;
                    
                    String title;
                  
                    
					// Each list is attached only when its array is non-empty. For empty or missing
					// medals the getters keep whatever Info defaults to.
					personallist_info = new ArrayList<Info>();
					countrylist_info = new ArrayList<Info>();
					
					if(!(personallist_ == null || personallist_.length() <= 0))
					{
						for(int i = 0; i < personallist_.length(); i++)
						{
							// getJSONObject throws when an element is not an object. That aborts
							// the rest of the medals, but infoPerson, already partly filled, is
							// still returned.
							JSONObject personallist_obj = personallist_.getJSONObject(i);
							
							Info info_ = new Info();
							
							if(!(personallist_obj == null))
							{
								mid = personallist_obj.optString("mid");
								name = personallist_obj.optString("name");
								medalUrl = personallist_obj.optString("medalUrl");
								description = personallist_obj.optString("description");
							
							    info_.setMid(mid);
							    info_.setName(name);
							    info_.setMedal_url(medalUrl);
							    info_.setDescription(description);
							    
							    personallist_info.add(info_);
							}
							
						}
						
						infoPerson.setPersonalListInfo(personallist_info);
					}
					
					if(!(countrylist_ == null || countrylist_.length() <= 0))
					{
						for(int i = 0; i < countrylist_.length(); i++)
						{
							JSONObject countrylist_obj = countrylist_.getJSONObject(i);
							
							Info info_ = new Info();
							
							if(!(countrylist_obj == null))
							{
								mid = countrylist_obj.optString("mid");
								title = countrylist_obj.optString("title");
								medalUrl = countrylist_obj.optString("medalUrl");
							
							    info_.setMid(mid);
							    info_.setTitle(title);
							    info_.setMedal_url(medalUrl);
							  
							    
							    countrylist_info.add(info_);
							}
							
						}
						
						infoPerson.setCountryListInfo(countrylist_info);
					}
					
					// The level medal is written onto infoPerson itself, not into a list.
					if(!(levellist_ == null))
					{
						medalUrl = levellist_.optString("medalUrl");
						description = levellist_.optString("description");
						
						infoPerson.setMedal_url(medalUrl);
					    infoPerson.setDescription(description);
					}
					
				}
			
			}

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return infoPerson;
	}
	
	/**
	 * Returns null unless "userinfo" is present; it then carries only gender and email status.
	 */
	public Info parsePersonNew(String response) 
	{

	
		Info infoNew =  null;
		try
		{
			obj = new JSONObject(response);

			obj_ = obj.optJSONObject("userinfo");

            if(!(obj_ == null))
            {
            	obj_.optString("uid");
                String gender = obj_.optString("gender");
                String emailstatus = obj_.optString("emailstatus");
                
                infoNew = new Info();
                infoNew.setGender(gender);
                infoNew.setUserInfo_activate(emailstatus);
            }
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return infoNew;
	}
	
	/**
	 * Returns null for a missing or empty "threadlist". Otherwise it returns a new list, which
	 * holds the items parsed before the failure if a JSONException occurs.
	 */
	public ArrayList<Info> parseMeFragmentIssue(String response)
	{

		
		ArrayList<Info> list = null;
		infoList = new ArrayList<Info>();

		try
		{
			obj = new JSONObject(response);
			JSONArray array = obj.optJSONArray("threadlist");



			if (null == array || array.length() == 0)
			{
				return list;
			}
			else
			{
				for (int i = 0; i < array.length(); i++)
				{
					
					// Assumes every element is an object; a non-object element gives null here.
					obj_ = array.optJSONObject(i);


					tid_ = obj_.optString("tid");
					subject_ = obj_.optString("subject");
					dateline_ = obj_.optString("dateline");
					
					String views_ = obj_.optString("views");
					String replies_ = obj_.optString("replies");
					String recommend_add_ = obj_.optString("recommend_add");


					// Thread subjects contain HTML, so they are converted before display.
					subject_ = new HomepageUtil(context).getHtmlChange(subject_);


					 info = new Info();
					 info.setTid(tid_);
					 info.setSubject(subject_);
					 info.setDateline(dateline_);
					 info.setViews(views_);
					 info.setReplies(replies_);
					 info.setRecommend_add(recommend_add_);
				

		
					 infoList.add(info);
					 info = null;
					

				}

			}
			
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		list = infoList;

		return list;
	}
	

	
	/**
	 * Appends to the caller's list, keeping its earlier pages. A missing or empty array leaves the
	 * list untouched; that is the only end-of-data signal, since nothing is returned.
	 */
	public void  parseMeFragmentIssueLoadmore(String response,ArrayList<Info> listLoadmore)
	{

		try
		{
			obj = new JSONObject(response);
			JSONArray array = obj.optJSONArray("threadlist");



			if (null == array || array.length() == 0)
			{
				return;
			}
			else
			{
				for (int i = 0; i < array.length(); i++)
				{
					
					obj_ = array.optJSONObject(i);


					tid_ = obj_.optString("tid");
					subject_ = obj_.optString("subject");
					dateline_ = obj_.optString("dateline");
	
					
					String views_ = obj_.optString("views");
					String replies_ = obj_.optString("replies");
					String recommend_add_ = obj_.optString("recommend_add");

									
					subject_ = new HomepageUtil(context).getHtmlChange(subject_);

					
					info = new Info();
					info.setTid(tid_);
					info.setSubject(subject_);
					info.setDateline(dateline_);
					info.setViews(views_);
					info.setReplies(replies_);
					info.setRecommend_add(recommend_add_);
				

		
					 listLoadmore.add(info);
					 info = null;
				

				}

			}

			
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

	}
	
	
	/**
	 * Same contract as parseMeFragmentIssue, but for "replylist". Both subject and message are
	 * HTML-converted.
	 */
	public ArrayList<Info> parseMeFragmentReply(String response)
	{

		
		ArrayList<Info> list = null;
		infoList = new ArrayList<Info>();

		try
		{
			obj = new JSONObject(response);
			JSONArray array = obj.optJSONArray("replylist");



			if (null == array || array.length() == 0)
			{
				return list;
			}
			else
			{
				for (int i = 0; i < array.length(); i++)
				{
					
					obj_ = array.optJSONObject(i);


					tid_ = obj_.optString("tid");
					subject_ = obj_.optString("subject");
					dateline_ = obj_.optString("dateline");
					message_ = obj_.optString("message");
					pid_ = obj_.optString("pid");


					subject_ = new HomepageUtil(context).getHtmlChange(subject_);
					message_ = new HomepageUtil(context).getHtmlChange(message_);


					 info = new Info();
					 info.setTid(tid_);
					 info.setSubject(subject_);
					 info.setDateline(dateline_);
					 info.setMessage(message_);
					 info.setPid_meview(pid_);
					

		
					 infoList.add(info);
					 info = null;
					

				}

			}
			
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		list = infoList;

		return list;
	}
	
	

	
	/**
	 * Load-more form of parseMeFragmentReply; it appends to listLoadmore in place.
	 */
	public void  parseMeFragmentReplyLoadmore(String response,ArrayList<Info> listLoadmore)
	{

		try
		{
			obj = new JSONObject(response);
			JSONArray array = obj.optJSONArray("replylist");



			if (null == array || array.length() == 0)
			{
				return;
			}
			else
			{
				for (int i = 0; i < array.length(); i++)
				{
					
					obj_ = array.optJSONObject(i);


					tid_ = obj_.optString("tid");
					subject_ = obj_.optString("subject");
					dateline_ = obj_.optString("dateline");
					message_ = obj_.optString("message");
					pid_ = obj_.optString("pid");

					
					subject_ = new HomepageUtil(context).getHtmlChange(subject_);
					message_ = new HomepageUtil(context).getHtmlChange(message_);

					
					info = new Info();
					info.setTid(tid_);
					info.setSubject(subject_);
					info.setDateline(dateline_);
					info.setMessage(message_);
					info.setPid_meview(pid_);

				

		
					 listLoadmore.add(info);
					 info = null;
				

				}

			}

			
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

	}
	
	
	
	/**
	 * Same contract as parseMeFragmentIssue, but for "favlist". "favid" is read but not kept.
	 */
	public ArrayList<Info> parseMeFragmentCollect(String response)
	{

		
		ArrayList<Info> list = null;
		infoList = new ArrayList<Info>();

		try
		{
			obj = new JSONObject(response);
			JSONArray array = obj.optJSONArray("favlist");



			if (null == array || array.length() == 0)
			{
				return list;
			}
			else
			{
				for (int i = 0; i < array.length(); i++)
				{
					
					obj_ = array.optJSONObject(i);


					obj_.optString("favid");
					String id2_   =  obj_.optString("id");
					String title_=obj_.optString("title");
					dateline_=obj_.optString("dateline");


					title_ = new HomepageUtil(context).getHtmlChange(title_);


					 info = new Info();
					 // The favourite's "id" fills both tid and authorid, so callers can use either
					 // field for the target.
					 info.setTid(id2_);
					 info.setAuthorid(id2_);
					 info.setSubject(title_);
					 info.setDateline(dateline_);
				

		
					 infoList.add(info);
					 info = null;
					

				}

			}
			
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		list = infoList;

		return list;
	}

	/**
	 * Parsing methods that turn server JSON responses into Info objects for the collect, zan,
	 * message setting, suggestion, login and search features.
	 */

	/**
	 * 女搭档，收藏
	 * @param result
	 * @return
	 */
	public ArrayList<Info> parseCollectParnter(String result)
	{
		// empty
		if("".equals(result)||result==null)
		{
			// Null means no usable data (empty input, bad status, no "msg" object or an empty
			// "list"), while an empty list is returned only when the JSON itself fails to parse.
			return null;
		}
		
		ArrayList<Info> infoList = new ArrayList<Info>();
		try {
			JSONObject obj = new JSONObject(result);
			
			// optInt yields 0 when "status" is missing or not numeric, so only an explicit 1 gets
			// past this check.
			int status_ = obj.optInt("status");
			if(status_!= 1)
				return null;
			else
			{
				JSONObject src = obj.optJSONObject("msg");
				if(src==null)
				{
					obj.optString("msg");
					return null;
				}
				JSONArray array_ = src.optJSONArray("list");
				if(array_==null || array_.length()==0)
					return null;
				for (int i = 0; i < array_.length(); i++) {
					JSONObject abc = array_.getJSONObject(i);
					String id_ = abc.optString("id");
					String fid_ = abc.optString("fid");
					String uid_ = abc.optString("uid");
					String starttime_s = abc.optString("starttime");
					long starttime_ = 0;
					if("".equals(starttime_s)||starttime_s==null)
						starttime_ =0;
					else
						starttime_ = Long.valueOf(starttime_s);
					String backtime_s = abc.optString("backtime");
					long backtime_ = 0;
					if("".equals(backtime_s)||backtime_s==null)
						backtime_ =0;
					else
						backtime_ = Long.valueOf(backtime_s);
					String startplace_ = abc.optString("startplace");
					String destination_ = abc.optString("destination");
					String description_ = abc.optString("description");
					String comment_count_ = abc.optString("comment_count");
					String from_ = abc.optString("from");
					String status_s = abc.optString("status");
					String dateline_s = abc.optString("dateline");
					long time_ = 0;
					if("".equals(dateline_s)||dateline_s==null)
						time_ =0;
					else
						time_ = Long.valueOf(dateline_s);
					String cutcontent_ = abc.optString("cutcontent");
					String avatar_ = abc.optString("avatar");
					String username_ = abc.optString("username");
					String showcg_ = abc.optString("showcg");
					String infourl_ = abc.optString("infourl");
					
					Info info = new Info();
					
					info.setPartner_id(id_);
					info.setFid(fid_);
					info.setUid(uid_);
					info.setPartner_startTime(starttime_);
					info.setPartner_backTime(backtime_);
					info.setPartner_startPlace(startplace_);
					info.setPartner_destination(destination_);
					info.setPartner_description(description_);
					info.setPartner_commentCount(comment_count_);
					info.setFrom_(from_);
					info.setStatus(status_s);
					info.setPartner_dateline(time_);
					info.setContent(cutcontent_);
					info.setPartner_avatar(avatar_);
					info.setPartner_userName(username_);
					// The "showcg" and "infourl" values are stored in cTime and Unhelp_, so
					// readers of these partner items must look there.
					info.setcTime(showcg_);
					info.setUnhelp_(infourl_);

					infoList.add(info);
				}
				
				// Every entry in "list" must be an object; getJSONObject throws otherwise, and the
				// method then returns the entries parsed so far.
				return infoList;
			}
			
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return infoList;
		
		
	}
	
	/**
	 * 女搭档，收藏，加载更多
	 * @param result
	 */
	public void parseCollectPartnerLoadmore(String result,ArrayList<Info> listPartner)
	{
		// empty
		if("".equals(result)||result==null)
		{
			return;
		}
	

		try {
			JSONObject obj = new JSONObject(result);
			
			int status_ = obj.optInt("status");
			if(status_!= 1)
				return ;
			else
			{
				JSONObject src = obj.optJSONObject("msg");
				if(src==null)
				{
					obj.optString("msg");
					return ;
				}
				JSONArray array_ = src.optJSONArray("list");
				if(array_==null || array_.length()==0)
					return ;
				for (int i = 0; i < array_.length(); i++) {
					JSONObject abc = array_.getJSONObject(i);
					String id_ = abc.optString("id");
					String fid_ = abc.optString("fid");
					String uid_ = abc.optString("uid");
					String starttime_s = abc.optString("starttime");
					long starttime_ = 0;
					if("".equals(starttime_s)||starttime_s==null)
						starttime_ =0;
					else
						starttime_ = Long.valueOf(starttime_s);
					String backtime_s = abc.optString("backtime");
					long backtime_ = 0;
					if("".equals(backtime_s)||backtime_s==null)
						backtime_ =0;
					else
						backtime_ = Long.valueOf(backtime_s);
					String startplace_ = abc.optString("startplace");
					String destination_ = abc.optString("destination");
					String description_ = abc.optString("description");
					String comment_count_ = abc.optString("comment_count");
					String from_ = abc.optString("from");
					String status_s = abc.optString("status");
					String dateline_s = abc.optString("dateline");
					long time_ = 0;
					if("".equals(dateline_s)||dateline_s==null)
						time_ =0;
					else
						time_ = Long.valueOf(dateline_s);
					String cutcontent_ = abc.optString("cutcontent");
					String avatar_ = abc.optString("avatar");
					String username_ = abc.optString("username");
					String showcg_ = abc.optString("showcg");
					String infourl_ = abc.optString("infourl");
					
					Info info = new Info();
					
					info.setPartner_id(id_);
					info.setFid(fid_);
					info.setUid(uid_);
					info.setPartner_startTime(starttime_);
					info.setPartner_backTime(backtime_);
					info.setPartner_startPlace(startplace_);
					info.setPartner_destination(destination_);
					info.setPartner_description(description_);
					info.setPartner_commentCount(comment_count_);
					info.setFrom_(from_);
					info.setStatus(status_s);
					info.setPartner_dateline(time_);
					info.setContent(cutcontent_);
					info.setPartner_avatar(avatar_);
					info.setPartner_userName(username_);
					info.setcTime(showcg_);
					info.setUnhelp_(infourl_);

					// On a JSONException midway, entries added before the failure stay in
					// listPartner.
					listPartner.add(info);
				}
				
				return;
			}
			
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return;
	}
	
	
	
	
	/**
	 * 收藏，下拉加载更多
	 */
	public void parseMeFragmentCollectLoadmore(String result,ArrayList<Info> listLoadmore)
	{
		try {
			// A null result makes the JSONObject constructor throw a NullPointerException, which
			// is not caught here, unlike the empty-string check in the partner methods.
			obj = new JSONObject(result);
			JSONArray array = obj.optJSONArray("favlist");
			if(array==null || array.length()==0)
				return ;
			for (int i = 0; i < array.length(); i++) {
				
				// optJSONObject returns null for a non-object entry, and the following optString
				// call would then throw.
				obj_ = array.optJSONObject(i);
				String favid_ = obj_.optString("favid");
				String tid_ = obj_.optString("id");
				String title_ = obj_.optString("title");
				dateline_ = obj_.optString("dateline");
				title_ = new HomepageUtil(context).getHtmlChange(title_);
				
				info = new Info();
				
				info.setTid(tid_);
				// Both Tid and Authorid get the "id" value.
				info.setAuthorid(tid_);
				info.setSubject(title_);
				info.setDateline(dateline_);
				
				listLoadmore.add(info);
				info = null;
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return;
	}
	
	
	
	/**
	 * 赞
	 * @param result
	 * @return
	 */
	public ArrayList<Info> parseMeFragmentZan(String result)
	{
		infoList = new ArrayList<Info>();
		try {
			obj = new JSONObject(result);
			JSONObject obj1_ = obj.optJSONObject("zanlist");
			// A response without a "zanlist" object makes obj1_ null and this call throws a
			// NullPointerException.
			String status_ = obj1_.optString("status");
			JSONArray array_ = obj1_.optJSONArray("list");
			// Any status other than "1" yields null, while a parse failure yields the list built
			// so far.
			if("1".equals(status_))
			{
				// A status of "1" with no "list" array makes array_ null and the loop throws.
				for (int i = 0; i < array_.length(); i++) {
					obj_ = array_.optJSONObject(i);
					tid_ = obj_.optString("tid");
					String uid_ = obj_.optString("uid");
					String username_ = obj_.optString("username");
					subject_ = obj_.optString("subject");
					String zan_time_ = obj_.optString("zan_time");
					
					subject_ = new HomepageUtil(context).getHtmlChange(subject_);
					
					info = new Info();
					
					info.setTid(tid_);
					info.setUserInfo_uid(uid_);
					info.setAuthor(username_);
					info.setSubject(subject_);
					info.setDateline(zan_time_);
					
					infoList.add(info);
					// Clearing the shared field after adding keeps the next iteration from reusing
					// the same Info instance.
					info = null;
				}
			}
			else
				infoList= null;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return infoList;
	}
	
	
	/**
	 * 赞
	 * @param result
	 */
	public void parseMeFragmentZan(String result,ArrayList<Info> listLoadmore)
	{
		try {
			obj = new JSONObject(result);
			JSONObject obj1_ = obj.optJSONObject("zanlist");
			String status_ = obj1_.optString("status");
			JSONArray array_ = obj1_.optJSONArray("list");
			if("1".equals(status_))
			{
				for (int i = 0; i < array_.length(); i++) {
					obj_ = array_.optJSONObject(i);
					tid_ = obj_.optString("tid");
					String uid_ = obj_.optString("uid");
					String username_ = obj_.optString("username");
					subject_ = obj_.optString("subject");
					String zan_time_ = obj_.optString("zan_time");
					
					subject_ = new HomepageUtil(context).getHtmlChange(subject_);
					
					info = new Info();
					
					info.setTid(tid_);
					info.setUserInfo_uid(uid_);
					info.setAuthor(username_);
					info.setSubject(subject_);
					info.setDateline(zan_time_);
					
					listLoadmore.add(info);
					info = null;
				}
			}
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
	}
	
	
	/**
	 * message_setting  获取数据
	 * @param result
	 * @return
	 */
	public Info parseMessageSetting(String result)
	{
		try {
			obj = new JSONObject(result);
			
			String status_msg = obj.optString("status");
			// Any non-empty "status" means the server sent an error rather than settings, so no
			// Info is returned.
			if(!"".equals(status_msg)&&status_msg!=null)
			{
				info = null;
				return info;
			}
			
			obj_ = obj.optJSONObject("pushsetinfo");
			if(obj_==null)
			{
				info = null;
				return info;
			}
			String pmpush_ = obj_.optString("pmpush");
			String replypush_ = obj_.optString("replypush");
			String atpush_ = obj_.optString("atpush");
			String zanpush_ = obj_.optString("zanpush");
			
			info = new Info();
			// The four push flags are carried in unrelated Info fields: pmpush in UserInfo_uid,
			// replypush in User_name, atpush in Subject and zanpush in Dateline.
			info.setUserInfo_uid(pmpush_);
			info.setUser_name(replypush_);
			info.setSubject(atpush_);
			info.setDateline(zanpush_);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// After a JSONException this returns whatever the shared info field held before the call.
		return info;
	}
	
	/**
	 * 消息通知，设置，提交数据
	 * @param result
	 * @return
	 */
	public String parseDoMessageSetting(String result)
	{
		try {
			obj = new JSONObject(result);
			// On a parse failure, status_ keeps its value from the previous call on this object.
			status_ = obj.optString("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return status_;
		
	}
	
	
	/**
	 * 意见反馈 请求数据
	 * @param result
	 * @return
	 */
	public Info parseSuggestion(String result)
	{
		// A null result is not caught here; new JSONObject(null) throws a NullPointerException.
		if(!"".equals(result))
		{
			try {
				obj = new JSONObject(result);
				String status_ = obj.optString("status");
				
				info = new Info();
				
				info.setStatus(status_);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		else
			info = null;
		// Returns null for an empty result, and the previous info value if the JSON fails to
		// parse.
		return info;
	}
	
	
	/**
	 * login SinaAndQQ 
	 * @param result
	 * @return
	 */
	public String parseSinaAndQQLogin(String result)
	{
		// Reset first so a missing "userlogin" object yields an empty string instead of a status
		// left over from an earlier call.
		status_="";
		if("".equals(result)||result==null)
			return status_;
		
		try {
			obj = new JSONObject(result);
			
			obj_ = obj.optJSONObject("userlogin");
			if(obj_==null)
			{
				
			}
			else
			{
				status_ = obj_.optString("status");
				return status_;
			}
				
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return status_;
	}
	
	
	
	
	
	
	
	
	/**
	 * 搜索，帖子AND女搭档，请求数据
	 * @param result
	 * @return
	 */
	public ArrayList<Info> parseSearch(String result)
	{
		ArrayList<Info> infoList = new ArrayList<Info>();
		if(!"".equals(result))
		{
			try {
				obj = new JSONObject(result);
				status_ = obj.optString("status");
				// A non-"1" status and a "notdata" other than "0" both return null; only "notdata"
				// equal to "0" means there are results.
				if(!"1".equals(status_))
					return null;
				else
				{
					obj_ = obj.optJSONObject("searchinfo");
					// A missing "searchinfo" object throws a NullPointerException, which the
					// catch-all below turns into the partially filled list.
					String notdata_= obj_.optString("notdata");
					if("0".equals(notdata_))
					{
						
					}
					else
					{
						return null;
					}
					String iscache_ = obj_.optString("iscache");
					String searchid_ = obj_.optString("searchid");
					String status__ = obj_.optString("status");
					String pagenow_ = obj_.optString("pagenow");
					JSONArray array_ = obj_.optJSONArray("searchlist");
					for (int i = 0; i < array_.length(); i++) {
						JSONObject ooo = array_.optJSONObject(i);
						tid_ = ooo.optString("tid");
						subject_ = ooo.optString("subject");
						author_ = ooo.optString("author");
						String views_ = ooo.optString("views");
						String replies_ = ooo.optString("replies");
						String recommend_add_ = ooo.optString("recommend_add");
						String digest_ = ooo.optString("digest");
						dateline_ = ooo.optString("dateline");
						String threadurl_ = ooo.optString("threadurl");
						
						subject_ = new HomepageUtil(context).getHtmlChange(subject_);
						
						Info info = new Info();
						
						// Code 11 marks post search results; the author search uses 22.
						info.setCode(11);
						
						// The page-level fields (notdata, iscache, searchid, status, pagenow) are
						// copied onto every item, so any item can tell the caller the page state.
						info.setNotdata(notdata_);
						info.setIscache(iscache_);
						info.setSearchid(searchid_);
						info.setStatus(status__);
						info.setPagenow(pagenow_);
						info.setTid(tid_);
						info.setSubject(subject_);
						info.setAuthor(author_);
						info.setViews(views_);
						info.setReplies(replies_);
						info.setRecommend_add(recommend_add_);
						info.setDigest(digest_);
						info.setDateline(dateline_);
						info.setThreadurl(threadurl_);
						
						infoList.add(info);
					}
					return infoList;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		else
		{
			infoList = null;
		}
		
		return infoList;
	}
	
	
	
	/**
	 * 搜索，文章，请求数据
	 * @param result
	 * @return
	 */
	public ArrayList<Info> parseSearchArticle(String result)
	{
		ArrayList<Info> infoList = new ArrayList<Info>();
		if(!"".equals(result))
		{
			try {
				obj = new JSONObject(result);
				status_ = obj.optString("status");
				if(!"1".equals(status_))
					return null;
				else
				{
					JSONObject obj_ = obj.optJSONObject("msg");
					int pagenow_ = obj_.optInt("pagenow");
					int count_ = obj_.optInt("count");
					// optInt yields 0 for a missing or non-numeric "count", which is treated the
					// same as no results.
					if(count_==0)
						return null;
					JSONArray array_ = obj_.optJSONArray("articles");
					if(array_==null||array_.length()==0)
						return null;
					for (int i = 0; i < array_.length(); i++) {
						JSONObject ooo = array_.optJSONObject(i);
						tid_ = ooo.optString("tid");
						uid = ooo.optString("uid");
						subject_ = ooo.optString("subject");
						author_ = ooo.optString("author");
						String replies_ = ooo.optString("count_reply");
						dateline_ = ooo.optString("lasttime");
						String threadurl_ = ooo.optString("articleUrl");
						String zan = ooo.optString("zan");
						String userUrl = ooo.optString("userUrl");
						
						subject_ = new HomepageUtil(context).getHtmlChange(subject_);
						
						Info info = new Info();
						
						info.setCode(11);
						info.setStatus(status_);
						// pagenow is the same for every article; a missing value becomes "0".
						info.setPagenow(new StringBuilder(String.valueOf(pagenow_)).toString());
						
						info.setTid(tid_);
						info.setSubject(subject_);
						info.setAuthor(author_);
						info.setReplies(replies_);
						info.setDateline(dateline_);
						// The "zan" value goes into both Recommend_add and Zan.
						info.setRecommend_add(zan);
						info.setThreadurl(threadurl_);
						info.setUid(uid);
						info.setZan(zan);
						info.setUrl(userUrl);
						
						
						infoList.add(info);
					}
					return infoList;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		else
		{
			infoList = null;
		}
		
		return infoList;
	}
	
	
	/**
	 * 搜索问题
	 * @param result
	 * @return
	 */
	public Info parseSearchViewQuestion(String result)
	{
		Info infoSearchQaa = new Info();
		int i,j;
		try {
			JSONObject obj_ = new JSONObject(result);
			String status_ = obj_.optString("status");
			// Status "0" carries a text message in "msg", while status "1" carries an object in
			// "msg"; any other status leaves the returned Info with no status set.
			if("0".equals(status_))
			{
				String msg_ = obj_.optString("msg");
				infoSearchQaa.setStatus(status_);
				infoSearchQaa.setMsgAdminInfo(msg_);
			}
			else if("1".equals(status_))
			{
				JSONObject msg_ = obj_.optJSONObject("msg");
				List<Info> listSearch = new ArrayList<Info>();
				// an empty "tags" comes as an object, a filled one as an array
				JSONObject tagsObj_ = msg_.optJSONObject("tags");
				if(tagsObj_!=null&&tagsObj_.length()==0)
				{
					// do nothing
				}
				else
				{
					// getJSONArray throws when "tags" is missing or is a non-empty object, so a
					// "1" response without tags is reported as a parse error rather than an empty
					// result.
					JSONArray tagsArray_ = msg_.getJSONArray("tags");
					if(tagsArray_.length()==0)
					{
						
					}
					else
					{
						for (j= 0; j < tagsArray_.length(); j++) {
							JSONObject aam1_ = tagsArray_.optJSONObject(j);
							String tagid_ = aam1_.optString("tagid");
							String tagname_ = aam1_.optString("tagname");	
							String tag_dcp_ = aam1_.optString("tag_dcp");
							String tag_img_ = aam1_.optString("tag_img");
							
							Info infoT = new Info();
							// Code 1 marks tag entries and code 2 marks post entries, so callers
							// can tell the two kinds apart in the single mixed list.
							infoT.setCode(1);
							infoT.setTagId(tagid_);
							infoT.setTagName(tagname_);
							infoT.setTag_dcp(tag_dcp_);
							infoT.setTag_img(tag_img_);
							
							listSearch.add(infoT);
						}
					}
					
					
				}
				// posts 
				JSONObject postsObj_ = msg_.optJSONObject("posts");
				// An empty "posts" comes as an object, a filled one as an array; only the
				// empty-object case is skipped.
				if(postsObj_!=null&&postsObj_.length()==0)
				{
					// do nothing;
				}
				else
				{
					// Like tags, a missing or non-array "posts" throws and turns the whole result
					// into status "-2", discarding any tags already parsed.
					JSONArray postsArray_ = msg_.getJSONArray("posts");
					if(postsArray_.length()==0)
					{
						
					}
					else
					{
						for (i = 0; i < postsArray_.length(); i++) {
							JSONObject aam_ = postsArray_.getJSONObject(i);
							String qid_ = aam_.optString("qid");
							String uid_ = aam_.optString("uid");
							String subject_ = aam_.optString("subject");
							String comment_count_ = aam_.optString("comment_count");
							String fave_count_ = aam_.optString("fave_count");
							String answer_count_ = aam_.optString("answer_count");
							String dateline_ = aam_.optString("dateline");
							String u_dateline_ = aam_.optString("u_dateline");
							
							Info infoP = new Info();
							infoP.setCode(2);
							infoP.setQid_(qid_);
							infoP.setUid(uid_);
							infoP.setSubject(subject_);
							infoP.setComment_count(comment_count_);
							infoP.setFave_count(fave_count_);
							infoP.setAnswer_count(answer_count_);
							infoP.setDateline(dateline_);
							infoP.setU_dateline(u_dateline_);
							listSearch.add(infoP);
						}
						
					}
					
					
				}
				
				// Tags come first in the list, followed by posts, in response order.
				infoSearchQaa.setListInfo(listSearch);
				infoSearchQaa.setStatus("1");
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			// A "-2" status with this message reports a parse failure; a tags or posts value that
			// is neither an empty object nor an array ends up here and drops any tags or posts
			// already collected.
			infoSearchQaa.setStatus("-2");
			infoSearchQaa.setMsgAdminInfo(" error, try again ! ");
		}
		
		return infoSearchQaa;
		
	}
	
	
	/**
	 * 搜索，帖子AND女搭档，加载更多，请求数据
	 * @param result
	 */
	public void parseSearchLoadmore(String result,ArrayList<Info> searchList)
	{
		// Only the empty string is rejected up front; a null result throws a NullPointerException
		// that escapes this method.
		boolean status_null = "".equals(result);
		try {
				if(!status_null)
				{
					obj = new JSONObject(result);
					status_ = obj.optString("status");
					// Unlike parseSearch, only "-1" stops here; any other status goes on to read
					// "searchinfo".
					if("-1".equals(status_))
						return;
					else
					{
						obj_ = obj.optJSONObject("searchinfo");
						String notdata_= obj_.optString("notdata");
						if("0".equals(notdata_))
						{
							
						}
						else
							return;
						String iscache_ = obj_.optString("iscache");
						String searchid_ = obj_.optString("searchid");
						String status__ = obj_.optString("status");
						String pagenow_ = obj_.optString("pagenow");
						JSONArray array_ = obj_.optJSONArray("searchlist");
						for (int i = 0; i < array_.length(); i++) {
							JSONObject ooo = array_.optJSONObject(i);
							tid_ = ooo.optString("tid");
							subject_ = ooo.optString("subject");
							author_ = ooo.optString("author");
							String views_ = ooo.optString("views");
							String replies_ = ooo.optString("replies");
							String recommend_add_ = ooo.optString("recommend_add");
							String digest_ = ooo.optString("digest");
							dateline_ = ooo.optString("dateline");
							String threadurl_ = ooo.optString("threadurl");
							
							subject_ = new HomepageUtil(context).getHtmlChange(subject_);
							
							info = new Info();
							
							info.setCode(11);
							
							info.setNotdata(notdata_);
							info.setIscache(iscache_);
							info.setSearchid(searchid_);
							info.setStatus(status__);
							info.setPagenow(pagenow_);
							info.setTid(tid_);
							info.setSubject(subject_);
							info.setAuthor(author_);
							info.setViews(views_);
							info.setReplies(replies_);
							info.setRecommend_add(recommend_add_);
							info.setDigest(digest_);
							info.setDateline(dateline_);
							info.setThreadurl(threadurl_);
							
							searchList.add(info);
							
							info = null;
						}
			
					}
				}
				else
					return;
		
		} catch (JSONException e) {
			e.printStackTrace();
		}

		
		
	}
	/**
	 * 搜索，搜索用户名
	 * @param result
	 * @return
	 */
	public ArrayList<Info> parseSearchUsername(String result)
	{
		ArrayList<Info> infoList = new ArrayList<Info>();
		try {
			obj = new JSONObject(result);
			obj_ = obj.optJSONObject("userlist");
			// A missing "userlist" object throws here, and the catch below then returns null.
			String status__ = obj_.optString("status");
			if("1".equals(status__))
			{
				JSONArray listArray_ = obj_.optJSONArray("list");
				for (int i = 0; i < listArray_.length(); i++) {
					JSONObject obb = listArray_.optJSONObject(i);
					String uid_ = obb.optString("uid");
					String username_ = obb.optString("username");
					String avatar_ = obb.optString("avatar");
					String subjects_ = obb.optString("subjects");
					String follow_ = obb.optString("follow");
					
					Info info = new Info();
					// Code 22 marks user search results.
					info.setCode(22);
					info.setUid(uid_);
					info.setAuthor(username_);
					info.setAvatarurl(avatar_);
					info.setSubject(subjects_);
					info.setFollows(follow_);
					info.setMedal_level_url(obb.optString("medal"));
					infoList.add(info);
				}
			}
			else
			{
				// A non-"1" status gives an empty list, while any exception gives null, so callers
				// can tell the two cases apart.
				infoList = new ArrayList<Info>();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			infoList = null;
		}
		return infoList;
	}

	/**
	 * 接口返回数据解析<br/>
	 */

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
					sp.edit().putString(PrefKeys.USER_TOKEN_KEY, user_token).commit();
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
					sp.edit().putString(PrefKeys.USER_TOKEN_KEY, user_token).commit();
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

	/**
	 * Parses JSON responses into lists of Info objects, along with quote and picture handling.
	 */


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
	
	public void getWhilePicture(String strings, List<Info> list, int num, Pattern p111,String pid_,int pagesnow){

		Matcher m2,m3;
		m2 =p111.matcher(strings);
		String k;
		 m3 =p111.matcher(strings);
		 // i counts kept images; the text before the first one is saved for sharing.
		 int i=0;//计数已加入的图片，第一张图片前的内容用于分享
		 int judgeForNoPic=0;
		 String judgeForNoStr="";
		// m2 only tests for any match; m3 does the walk, so the first match is found by both.
		if(m2.find()){
			while(m3.find()){				
					String key0=m3.group(1);
					String keySize0=m3.group(2);
					String keySize1=m3.group(3);
					int l0 = key0.length();
					String substr1 = key0.substring(Math.max(0, l0-15));
					String substr2 = key0.substring(Math.max(0, l0-8));
									
					// Images whose names end in these three suffixes are skipped; their text is
					// not cut off, so it stays in front of the next kept image or in the trailing
					// part.
					if(!"weibo_link1.gif".equalsIgnoreCase(substr1)&&!"ding.gif".equalsIgnoreCase(substr2)&&!"sina.gif".equalsIgnoreCase(substr2)){
								// num is the caller's start offset and then moves to the end of
								// each kept match, so each Info holds only the text between the
								// previous kept image and this one.
								k=strings.substring(num,m3.start());
								num=m3.end();
								if(num<=strings.length()){
									// Rewritten after every kept image, so after the loop it holds
									// only the text after the last kept image.
									judgeForNoStr = strings.substring(num);
								}														
								Info info = new Info();								
								setInfo(info);
								
								//去掉内容中第一个|enter||enter|
								k=k.replaceFirst("\\|enter\\|\\|enter\\|","");
								info.setDetail_content(k);
								info.setPic_name(key0);
								info.setPagesnow(pagesnow);
								// Image name doubled is used as the row id; two identical image
								// names in one post give equal ids.
								info.setDetailAuthorId(key0+key0);
								info.setPicWidth(keySize0);
								info.setPicHeight(keySize1);
								info.setTag(Config.DETAIL_PICTURE);
								list.add(info);
								judgeForNoPic=1;
								if(i==0){
									//标志内容的第一张图片
									sp.edit().putString(Config.SHARE_CONTENT,k).commit();
								}
								i++;
					
							}
			}			
			// If every match was skipped, the whole string goes into one text-only Info instead.
			if(judgeForNoPic==1){
				// Leaves nothing extra when the last image ends the string, since
				// substring(length) returns "".
				if(!"".equals(judgeForNoStr)&&judgeForNoStr!=null){
				//若最后一个图的后面仍然有数据，把后面的最终放在一个info里面
				Info info = new Info();								
				setInfo(info);
				judgeForNoStr=judgeForNoStr.replaceFirst("\\|enter\\|\\|enter\\|","");
				info.setDetail_content(judgeForNoStr);
				info.setPic_name("");
				info.setPagesnow(pagesnow);
				info.setDetailAuthorId(judgeForNoStr);
				info.setTag(Config.DETAIL_PICTURE);
				list.add(info);
				}
			}else{
				Info info = new Info();								
				setInfo(info);
				String mesage = strings.replaceFirst("\\|enter\\|\\|enter\\|","");
				info.setDetail_content(mesage);
				info.setPic_name("");
				info.setPagesnow(pagesnow);
				info.setDetailAuthorId(mesage);
				info.setTag(Config.DETAIL_PICTURE);
				list.add(info);
			}
			
		}else{
			
			Info info = new Info();								
			setInfo(info);	
			info.setTag(Config.DETAIL_MESSAGE);
			info.setPagesnow(pagesnow);
			// A post with no image pattern becomes one DETAIL_MESSAGE row, with an id made from
			// the tag, "1" and the pid.
			info.setDetailAuthorId(Config.DETAIL_MESSAGE+"1"+pid_);
			list.add(info);
		}
		
	}
	
	/**
	 * Cuts a post into image rows recursively and stops once more than 10 rows are in the list. It
	 * returns parseCode, which is 1 when the remainder was saved to preferences for a later pass.
	 */
	public int getPictureForLimit(String strings, List<Info> list, int start, Pattern p111,String pid_){

		Matcher m2;
		m2 =p111.matcher(strings);
		String currentString;
		
		if(m2.find())
		{

					key=m2.group(1);
					keySize=m2.group(2);

					//设一个标记*去替换匹配到的 "|imgUrl= ... |"字段，之后在用indexOf找到标记*。有利于找摸下一个字段
					currentString = strings.replaceFirst("\\|imgurl\\=(.+?)\\-(.+?)\\|","*");
					num = currentString.indexOf("*");
					// start is reused unchanged on every recursive call, and the remainder always
					// begins right after the previous tag, so start should be 0 past the first
					// call.
					k=currentString.substring(start,num);
							
					currentString = currentString.substring(num+1);
							
					info = new Info();
					setInfo(info);				
					k=k.replaceAll("\\|enter\\|\\|enter\\|","\n");
					info.setDetail_content(k.replaceAll("\\|enter\\|","\n"));
					info.setPic_name(key);
					info.setDetailAuthorId(key+key);
					info.setTag(Config.DETAIL_PICTURE);			
					// Downloads the image synchronously, so this method must not run on the main
					// thread.
					info.setUrlPicture(setPictureToSQLite(key));
					list.add(info);
					info=null;
					
					// The remainder is too short to hold another tag of this length, so the
					// recursion ends.
					if(currentString.length()<=m2.group().length()){
						return parseCode;
					}else if(list.size()>10){
						parseCode=1;
						sp.edit().putInt("judge_parse_ok", 0).commit();
						// The unparsed rest is stored so a later call can continue from it, with
						// judge_parse_ok set to 0 to show it is unfinished.
						sp.edit().putString("judge_parse_str", currentString).commit();
					return parseCode;
				  }else{
					  // The recursive result is ignored here; the value comes back through the
					  // parseCode field returned below.
					  getPictureForLimit(currentString, list, start, p111, pid_);
				  }
						
		}else{
			info = new Info();								
			setInfo(info);	
			info.setTag(Config.DETAIL_MESSAGE);
			info.setDetailAuthorId(Config.DETAIL_MESSAGE+"1"+pid_);
			list.add(info);
			info=null;
		}
		return parseCode;
	}
	
	public Pattern getPattern(String forDesignatePictureUrlName){
		Pattern p111 = Pattern
				.compile(forDesignatePictureUrlName);
		return p111;
	}
	
	/**
	 * Copies the current post fields inherited from the base class into info. setInfo1 does the
	 * same but leaves out the author.
	 */
	public void setInfo(Info info){
	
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
	}
	
	public void setInfo1(Info info){
		
		info.setFid(fid_);
		info.setPid(pid_);
		info.setTid(tid_);
		info.setFirst(first_);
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
	}
	
	/**
	 * Adds the footer row for a post; its id is DETAIL_BOTTOM followed by the pid.
	 */
	public void getBottom(final ArrayList<Info> list,String pid_,int pagesnow){
		Info info = new Info();			
		setInfo(info);
		info.setTag(Config.DETAIL_BOTTOM);
		info.setDetailAuthorId(Config.DETAIL_BOTTOM+pid_);
		info.setPagesnow(pagesnow);
		list.add(info);
	}
	
	/**
	 * The author is set last, together with the tag "44444", which marks the top post's content
	 * apart from the other floors.
	 */
	public void getTop(final ArrayList<Info> list,String pid_,int pagesnow){
	
		Info info=new Info();
										
		info.setFid(fid_);
		info.setPid(pid_);
		info.setAuthorid(authorid_);
		info.setTid(tid_);
		info.setFirst(first_);
    	info.setSubject(subject_);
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
		info.setAvatarurl(avatarurl_);	
	
 	    //以下字段用来把最上面的层主发表的内容与其它层区分开
 	   
		info.setTag("44444");
 	    //再添加上层主的回复信息
		info.setPosition(position_);
		info.setAuthor(author_);
		info.setDateline(dateline_);
		info.setAvatarurl(avatarurl_);
		info.setPagesnow(pagesnow);
		// The id is dateline followed by pid, so it stays unique per post.
		info.setDetailAuthorId(dateline_+pid_);
	    //tag为空时重新创建info，直到tag有值为止
		while(info.getTag()==null||"".equals(info.getTag())){
 	    info=new Info();
 	    					   								
		info.setFid(fid_);
		info.setPid(pid_);
		info.setTid(tid_);
		info.setFirst(first_);
    	info.setSubject(subject_);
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
		info.setAvatarurl(avatarurl_);	
 	    
		info.setTag("44444");
 	    //再添加上层主的回复信息
		info.setPosition(position_);
		info.setAuthor(author_);
		info.setDateline(dateline_);
		info.setAvatarurl(avatarurl_);
		info.setPagesnow(pagesnow);
		info.setDetailAuthorId(dateline_+pid_);
		}
		list.add(info);
	}
	
	/**
	 * Returns null for a null or empty url, a malformed url, an IO failure, or data that cannot be
	 * decoded. The opened stream is never closed.
	 */
	public byte[] setPictureToSQLite(String url1) {  
		byte[] bb = null;
		if(url1!=null&&!"".equals(url1)){		 
	        try {  
				URL url=new URL(url1);			
				Bitmap bm = BitmapFactory.decodeStream(url.openStream());
				//无法解码成图片时返回null
				if(bm!=null){
	            ByteArrayOutputStream baos = new ByteArrayOutputStream();  
	            // Re-encodes as PNG; the quality value 100 has no effect on PNG output.
	            bm.compress(Bitmap.CompressFormat.PNG, 100, baos);  
	            bb = baos.toByteArray();  
	            baos.flush();  
	            baos.close();   
				}
	        } catch(MalformedURLException e) {  
	            e.printStackTrace();  
	        }catch (IOException e) {  
	            e.printStackTrace();  
	        }
		}
       
        return bb;  
    }
	
	/**
	 * bm must be non-null. The value 80 likewise has no effect for PNG.
	 */
	public static byte[] setBitmapToSQLite(Bitmap bm) {
	 
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 80, stream);
		return stream.toByteArray();
	}
		
	/**
	 * An unknown caseCode leaves tableName empty, and that empty name is still passed to the
	 * query.
	 */
	public void judgeDataIsExist333(SQLiteDatabase db,int caseCode,String tid_,Info info,int i2){
		
		String judgeIsExistInDB = "";
		
		String tableName = "";
		switch (caseCode) {
		case 1:
			tableName = "tb_fan_homepage_standard";
			break;
		case 2:
			tableName = "tb_fan_homepage_zan";
			break;
		case 4:
			tableName = "tb_fan_homepage_new";
			break;
		default:
			break;
		}
			
		// Inserts a row only when the query reports haveNotExist; any other result leaves the
		// table unchanged.
		judgeIsExistInDB = FanDBOperator.querySingleInfo(db, tableName, tid_);	
		//若数据库中不存在该条数据，则插入一行
		if("haveNotExist".equalsIgnoreCase(judgeIsExistInDB)){			
			FanDBOperator.addInfo(db,info,tableName);
		}else if("haveExist".equalsIgnoreCase(judgeIsExistInDB)){
			//已存在则不做处理
		}
	}
	
	/**
	 * Sets parseCode to 1 above 10 items and never resets it to 0.
	 */
	public void setListSize(List<Info> list) {
		if(list.size()>10){
			parseCode=1;
		} 
	}
	
	/**
	 * 解析消息的原始内容并填入info
	 * @param content
	 * @param info
	 * @param mFanEmojiUtil
	 */
	public void getMatche(String content,Info info,FanEmojiUtil mFanEmojiUtil){
		
		// Evaluation order matters: equals runs before the null check, and "".equals(null) is
		// false, so a null content gets past this test and fails on the first matcher.
		if(!"".equals(content)&&content!=null){
			
		String user_name = "";
		String u_uid = "";
		String title = "";
		String pid_remind = "";
		String type_ = "post";
		String qid_ = "";
		String aid_ = "";
		String partner_id = "";
		String live_id = "";
		String text1="",text2="",coordText="";
		String dztid = "";
		String tid = "",pagenow = "";
		boolean isReply = false;
		 // Clears the inherited tid_ field, so this method changes state shared with the other
		 // parse methods.
		 tid_ = "";
		
		 Pattern p_u_name,p_tid,p_pid, p_qid,p_aid,p_caid,p_caid2,p_article1,p_article2,p_yueban,p_live,p_welfare,p_coordinate,p_livefind,p_answerfind,p_articlefind;
	
		p_u_name = Pattern
				.compile("\\|uid\\=(.+?)\\|(.+?)\\|\\/uid\\|",
						Pattern.CASE_INSENSITIVE);
		p_tid = Pattern
				.compile("\\|tid\\=(.+?)\\|(.+?)\\|\\/tid\\|",
						Pattern.CASE_INSENSITIVE);
		p_pid = Pattern
				.compile("\\|ptid\\=(.+?)\\&(.+?)\\|(.+?)\\|\\/ptid\\|",
						Pattern.CASE_INSENSITIVE);
		p_qid = Pattern
				.compile("\\|wenda\\=qid\\-(.+?)\\|(.+?)\\|\\/wenda\\|",
						Pattern.CASE_INSENSITIVE);
		p_aid = Pattern
				.compile("\\|wenda\\=aid\\-(.+?)\\&(.+?)\\|(.+?)\\|\\/wenda\\|",
						Pattern.CASE_INSENSITIVE);
		p_caid = Pattern
				.compile("\\|wenda\\=cid\\-(.+?)\\&(.+?)\\|(.+?)\\|\\/wenda\\|",
						Pattern.CASE_INSENSITIVE);
		p_caid2 = Pattern
				.compile("\\|wenda\\=cid\\-(.+?)\\|(.+?)\\|\\/wenda\\|",
						Pattern.CASE_INSENSITIVE);
		p_article1 = Pattern
				.compile("\\|article\\=(.*?)_(.*?)_(.*?)\\|(.*?)\\|\\/article\\|",
						Pattern.CASE_INSENSITIVE);
		p_article2 = Pattern
				.compile("\\|article\\=(.*?)\\|(.*?)\\|\\/article\\|",
						Pattern.CASE_INSENSITIVE);
		p_yueban = Pattern
				.compile("\\|yueban\\=(.+?)\\&(.+?)\\|(.+?)\\|\\/yueban\\|",
						Pattern.CASE_INSENSITIVE);
		p_live = Pattern
				.compile("\\|live\\=(.+?)\\|(.+?)\\|\\/live\\|",
						Pattern.CASE_INSENSITIVE);
		p_welfare = Pattern
				.compile("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|",
						Pattern.CASE_INSENSITIVE);
		p_coordinate = Pattern
				.compile("\\|guide\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/guide\\|",
						Pattern.CASE_INSENSITIVE);
		p_livefind = Pattern
				.compile("\\|livefind\\=(.*?)\\|(.*?)\\|\\/livefind\\|",
						Pattern.CASE_INSENSITIVE);
		p_answerfind = Pattern
				.compile("\\|answerfind\\=(.*?)\\&(.*?)\\|(.*?)\\|\\/answerfind\\|",
						Pattern.CASE_INSENSITIVE);
		p_articlefind = Pattern
				.compile("\\|articlefind\\=(.*?)\\|(.*?)\\|\\/articlefind\\|",
						Pattern.CASE_INSENSITIVE);
		Matcher m_u_name = p_u_name.matcher(content);
		Matcher m_tid = p_tid.matcher(content);
		Matcher m_pid = p_pid.matcher(content);
		Matcher m_qid = p_qid.matcher(content);
		Matcher m_aid = p_aid.matcher(content);
		Matcher m_caid = p_caid.matcher(content);
		Matcher m_caid2 = p_caid2.matcher(content);
		Matcher m_article1 = p_article1.matcher(content);
		Matcher m_article2 = p_article2.matcher(content);
		Matcher m_yueban = p_yueban.matcher(content);
		Matcher m_live = p_live.matcher(content);
		Matcher m_welfare = p_welfare.matcher(content);
		Matcher m_coordinate = p_coordinate.matcher(content);
		Matcher m_livefind = p_livefind.matcher(content);
		Matcher m_answerfind = p_answerfind.matcher(content);
		Matcher m_articlefind = p_articlefind.matcher(content);
		// Patterns are checked in order and later matches overwrite type_, title and the ids, so
		// the last tag found in this order wins.
		if(m_u_name.find()){
			user_name = m_u_name.group(2);
			u_uid = m_u_name.group(1);
		}
		
		// Requires the context field to be set before this method is called.
		String strCheck = context.getString(R.string.remind_reply_check);
		if(m_tid.find()){
			title = m_tid.group(2);
			tid_ = m_tid.group(1);
			type_ = "post";
			if(content.contains(strCheck)){
				isReply = true;
			}
		}
		if(m_pid.find()){
			title = m_pid.group(3);
			pid_remind = m_pid.group(2);
			tid_ = m_pid.group(1);
			type_ = "post";
			if(content.contains(strCheck)){
				isReply = true;
				
			}
		}
		if(m_qid.find()){
			title = m_qid.group(2);
			qid_ = m_qid.group(1);
			
			type_ = "qid";
		}
		if(m_aid.find()){
			title = m_aid.group(3);
			tid_ = m_aid.group(1);
			qid_ = m_aid.group(2);
			type_ = "aid";
		}
		// Unlike p_caid2, this takes the title from group 1 and the tid from group 2.
		if(m_caid.find()){
			title = m_caid.group(1);
			tid_ = m_caid.group(2);
			type_ = "aidcomment";
		}
		if(m_caid2.find()){
			title = m_caid2.group(2);
			tid_ = m_caid2.group(1);
			type_ = "aidcomment";
		}

		if(m_article1.find()){
			tid = m_article1.group(1);
			pagenow = m_article1.group(2);
			dztid = m_article1.group(3);
			title = m_article1.group(4);
			tid_ = tid;
			type_="article12";
		}	
		if(m_article2.find()){
			type_="article";
			title = m_article2.group(2);
		}
		if(m_livefind.find()){
			type_="livefind";
			live_id = m_livefind.group(1);
			title = m_livefind.group(2);
		}
		if(m_answerfind.find()){
			type_="answerfind";
			qid_ = m_answerfind.group(1);
			aid_ = m_answerfind.group(2);

			title = m_answerfind.group(3);
		}
		if(m_articlefind.find()){
			type_="articlefind";
			tid = m_articlefind.group(1);
			title = m_articlefind.group(2);
		}
		// For these two phrases, the question title and id replace whatever the earlier matches
		// set.
		if(content.contains("赞了该回答的评论") || content.contains("评论了该回答"))
		{
			p_qid = Pattern
					.compile("\\|wenda\\=qid\\-(.+?)\\|(.+?)\\|\\/wenda\\|",
							Pattern.CASE_INSENSITIVE);
			m_qid = p_qid.matcher(content);
			if(m_qid.find()){
				title = m_qid.group(2);
				qid_ = m_qid.group(1);
			}
			p_aid = Pattern
					.compile("\\|wenda\\=aid\\-(.+?)\\&(.+?)\\|(.+?)\\|\\/wenda\\|",
							Pattern.CASE_INSENSITIVE);
			m_aid = p_aid.matcher(content);
			if(m_aid.find()){
				title = m_aid.group(3);
			}
		}
		
		if(m_yueban.find()){
			partner_id = m_yueban.group(1);
			type_ = "yueban";
		}
		if(m_live.find()){
			live_id = m_live.group(1);
			type_ = "live";
		}
		if(m_welfare.find()){
			text1 = m_welfare.group(1);
			text2 = m_welfare.group(2);
			type_ = "welfare";
		}
		if(m_coordinate.find()){
			text1 = m_coordinate.group(1);
			coordText = m_coordinate.group(4);
			type_ = "coordImg";
		}
		// Every tag is stripped from the shown text: welfare tags are replaced by their second
		// group, guide tags by their fourth group, and yueban tags by a fixed label.
		String content_str = content.replaceAll("\\|uid\\=(.+?)\\|(.+?)\\|\\/uid\\|","");
		content_str = content_str.replaceAll("\\|tid\\=(.+?)\\|(.+?)\\|\\/tid\\|","");				
		content_str = content_str.replaceAll("\\|yueban\\=(.+?)&(.+?)\\|(.+?)\\|\\/yueban\\|", "约伴");				
		content_str = content_str.replaceAll("\\|live\\=(.+?)\\|", "");	
		content_str = content_str.replaceAll("\\|\\/live\\|", "");				
		content_str = content_str.replaceAll("\\|ptid\\=(.+?)\\&(.+?)\\|(.+?)\\|\\/ptid\\|", "");
		content_str = content_str.replaceAll("\\|wenda\\=qid\\-(.+?)\\|(.+?)\\|\\/wenda\\|", "");
		content_str = content_str.replaceAll("\\|wenda\\=aid\\-(.+?)\\&(.+?)\\|(.+?)\\|\\/wenda\\|", "");
		content_str = content_str.replaceAll("\\|wenda\\=cid\\-(.+?)\\&(.+?)\\|(.+?)\\|\\/wenda\\|", "");
		content_str = content_str.replaceAll("\\|wenda\\=cid\\-(.+?)\\|(.+?)\\|\\/wenda\\|", "");	
		content_str = content_str.replaceAll("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|", text2 );	
		content_str = content_str.replaceAll("\\|guide\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/guide\\|", coordText );
		content_str = content_str.replaceAll("\\|article\\=(.*?)\\_(.*?)\\_(.*?)\\|(.*?)\\|\\/article\\|", "");
		content_str = content_str.replaceAll("\\|article\\=(.*?)\\|(.*?)\\|\\/article\\|", "");
		content_str = content_str.replaceAll("\\|livefind\\=(.*?)\\|(.*?)\\|\\/livefind\\|", "");
		content_str = content_str.replaceAll("\\|answerfind\\=(.*?)\\&(.*?)\\|(.*?)\\|\\/answerfind\\|", "");
		content_str = content_str.replaceAll("\\|articlefind\\=(.*?)\\|(.*?)\\|\\/articlefind\\|", "");
		// For replies, the title becomes the leftover text and the content becomes only the check
		// phrase.
		if(isReply){
			try{
				title = content_str.replace(strCheck, "");
				title = title.trim();
				 content_str =strCheck;
				 content_str = content_str.trim();
			}catch(Exception ex){
				
			}
		}
		
		// Commas are removed, which keeps stored text free of commas.
		content_str = content_str.replaceAll("\\,", "");
		title = new HomepageUtil(context).getHtmlChange(title);
		title = mFanEmojiUtil.changeEmojiToHex(title);
		content_str = new HomepageUtil(context).getHtmlChange(content_str);
		content_str = mFanEmojiUtil.changeEmojiToHex(content_str);
		
	
		info.setUser_name(user_name);
		info.setU_uid(u_uid);
		info.setTitle(title);
		info.setUser_content(content_str);
		info.setPid_remind(pid_remind);
		info.setTid(tid_);
		info.setOldTid(dztid);
		info.setType_(type_);
		info.setSubject(title);
		info.setIdString(tid);
		info.setPagenow(pagenow);
		info.setQid_(qid_);
		info.setPartner_id(partner_id);
		info.setLive_id(live_id);
		// aid_ is set only when it holds a real value other than the text "null".
		if(!"".equals(aid_)&&aid_!=null&&!"null".equalsIgnoreCase(aid_))
		info.setAid_(aid_);
		
		}
		
	
	}	

    /**
     * 逐条解析 message，拆分引用和图片后加入 infoList
     */
    private void getMessage(ArrayList<Info> listSplit, JSONArray ja, String pid, int pagesnow) {
        if (ja != null) {
            for (int i = 0; i < ja.length(); i++) {
                message_ = "";
                message_ = ja.optString(i);
                message_ = getQuoteWithQuer(message_, infoList, fid_, pagesnow);
                message_ = getQuote(message_, infoList, fid_, pagesnow);
                // Messages left empty after quote handling add no entries.
                if (!"".equals(message_) && message_ != null) {
                    getWhilePicture(message_, infoList, 0,
                            getPattern("\\|imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\|"), pid_, pagesnow);
                }
            }
        }
    }

    /**
     * 按图片标记拆分内容，第一段文字保存为分享内容
     */
    public void getWhilePicture2(String str, List<Info> list, int start, Pattern pattern, String pid,
                                 int pagesnow) {
        int i = 0;
        Matcher matcherForIn = pattern.matcher(str);
        // Two matchers on the same text: one only tests whether any marker exists, so the other
        // still scans from the start.
        Matcher matcher = pattern.matcher(str);
        // With no image marker, one message entry is added. Its id is the DETAIL_MESSAGE tag, then
        // "1", then pid.
        if (!matcherForIn.find()) {
            info = new Info();
            setInfo(info);
            info.setTag(Config.DETAIL_MESSAGE);
            info.setPagesnow(pagesnow);
            info.setDetailAuthorId(String.valueOf(Config.DETAIL_MESSAGE) + "1" + pid);
            list.add(info);
            info = null;
        } else {
            while (matcher.find()) {
                String key = matcher.group(1);
                String picWidth = matcher
                        .group(2);
                String picHeight = matcher
                        .group(3);
                // The suffix checks skip the three listed gif names.
                if (!"weibo_link1.gif".equalsIgnoreCase(key.substring(Math.max(0, key.length() - 15))))
                    if (!"ding.gif".equalsIgnoreCase(key.substring(Math.max(0, key.length() - 8))))
                        if (!"sina.gif".equalsIgnoreCase(key.substring(Math.max(0, key.length() - 8)))) {
                            int m = matcher.start();
                            // The text between the previous marker (or the start argument) and
                            // this one is stored with the picture that follows it.
                            String k = str.substring(start, m);
                            start = matcher.end();
                            if (start <= str.length()) {
                                str.substring(start);
                            }
                            info = new Info();
                            setInfo(info);
                            // Only the first pair of enter markers in the segment is removed.
                            k = k.replaceFirst("\\|enter\\|\\|enter\\|", "");
                            info.setDetail_content(k);
                            info.setPic_name(key);
                            info.setPagesnow(pagesnow);
                            info.setDetailAuthorId(key + key);
                            info.setPicWidth(picWidth);
                            info.setPicHeight(picHeight);
                            info.setTag(Config.DETAIL_PICTURE);
                            list.add(info);
                            info = null;
                            // i counts only the pictures that are kept. The text before the first
                            // kept picture becomes the share content, with a default phrase when
                            // it is empty.
                            if (i == 0) {
                                if ("".equals(k) || k == null) {
                                    k = " 欢迎使用示例社区";
                                }
                                sp.edit().putString(Config.SHARE_CONTENT, k).commit();
                            }
                            i++;
                        }
            }
        }
    }

    /**
     * 保存 mobile id
     */
    private void setMobileId(String mobileInfo) {
        // Empty or null input writes nothing.
        if (!"".equals(mobileInfo) && mobileInfo != null) {
            File tdir = new File(Config.FILE_MOBILE_SDCARD);
            // An existing directory is deleted and made again. delete only succeeds on an empty
            // directory, so older files may stay.
            if (tdir.exists()) {
                tdir.delete();
                tdir.mkdirs();
            } else {
                tdir.mkdirs();
            }
            try {
                // 创建文件文件
                FileOutputStream fout = new FileOutputStream(Config.FILE_MOBILE_SDCARD + "mobile.txt");
                byte[] b = mobileInfo.getBytes();
                fout.flush();
                fout.write(b);
                fout.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 详情中需要分析的数据
     **/
    public String getDataFromDetail(String result, int pagesnow, String pidIntent,
                                      SharedPreferences sp, String from_, ArticleHtmlUtil mDetailUtil) {

        // Each call starts a fresh infoList, so nothing from an earlier page carries into this
        // one.
        infoList = new ArrayList<Info>();
        String contentDetail = "";
        // Screen width saved under "phone_wid", with 1 as the fallback; it is handed to
        // replaceImageTags to size images.
        int phoneWid = sp.getInt("phone_wid", 1);
        status_ = "";
        try {
            if (!"".equals(result) && result != null) {
                obj = new JSONObject(result);
                status_ = obj.optString("status");
                // Status "-1" or "0" is returned as is, before anything is stored or built.
                if ("-1".equals(status_) || "0".equals(status_))
                    return status_;
                if ("1".equals(status_) || "".equals(status_)
                        || status != null) {
                } else {
                    return status_;
                }
                String authorcounts = obj.optString("authorcount");
                // authorcount is turned into a page count (30 per page) and stored. A value that
                // is not a number makes Integer.valueOf throw NumberFormatException, which this
                // catch does not handle.
                if (!"".equals(authorcounts) && authorcounts != null) {
                    sp.edit()
                            .putInt(Config.LOOK_MASTER_COUNT,
                                    getPageNum(Integer.valueOf(authorcounts)))
                            .commit();
                }
                status_ = "";
                String pagenow = obj.optString("pagenow");
                // A missing pagenow is taken as page 1, so the page saved for a shared post is
                // never empty.
                if ("".equals(pagenow) || pagenow == null)
                    pagenow = "1";
                String f = "";
                String subject = ""; // 第一个DetailAuthor id
                String recommend_add = "";
                String subject1 = "";
                JSONObject obj_threadinfo = obj.optJSONObject("threadinfo");
                if (obj_threadinfo != null) {
                    String replies = obj_threadinfo.optString("replies");
                    f = replies + "回复";
                    subject = obj_threadinfo.optString("authorid");
                    recommend_add = obj_threadinfo.optString("recommend_add") + "赞";
                    subject1 = obj_threadinfo.optString("subject");
                }
                JSONArray ja = obj.optJSONArray("postlist");
                if (ja != null && ja.length() > 0) {
                    for (int i = 0; i < ja.length(); i++) {
                        pid_ = "";
                        obj_ = ja.optJSONObject(i);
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
                        // Only the first post of the page stores the thread author id and title,
                        // keyed by tid. Every later post compares against that stored id, so this
                        // must run before authorCode is worked out.
                        if (i == 0) {
                            sp.edit().putString(
                                    Config.DETAIL_AUTHORID + tid_,
                                    subject).commit();
                            // 这个帖子的标题
                            sp.edit().putString(
                                    Config.DETAIL_SUBJECT_ + tid_,
                                    subject1).commit();
                        }
                        int authorCode;
                        // authorCode is 1 when this post's author is the thread author, else 0. It
                        // is passed on to the header view.
                        if (authorid_.equals(sp.getString(
                                Config.DETAIL_AUTHORID + tid_, "")))
                            authorCode = 1;
                        else
                            authorCode = 0;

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
                        split_ = obj_.optJSONArray("split");
                        // Status codes 10, 8 and 9 map to a named client label. Any other value,
                        // or none, gets the forum label.
                        if ("10".equals(status_))
                            status_ = "来自示例社区Android客户端";
                        else if ("8".equals(status_))
                            status_ = "来自示例社区手机网页";
                        else if ("9".equals(status_))
                            status_ = "来自示例社区iPhone客户端";
                        else
                            status_ = "来自forum.example";
                        tags_ = obj_.optString("tags");
                        comment_ = obj_.optString("comment");
                        replycredit_ = obj_.optString("replycredit");
                        position_ = obj_.optString("position");
                        avatarurl_ = obj_.optString("avatarurl");

                        String k = "";
                        // A post without a "split" array stops the whole parse and returns "-2".
                        // Posts already handled on this page are dropped.
                        if (split_ != null) {
                            for (int j = 0; j < split_.length(); j++) {
                                String s = split_.optString(j);
                                k += s;
                            }
                        } else
                            return "-2";

                        if (!"".equals(k) && k != null) {

                            // The quote-with-quer form must be handled before the plain quote
                            // form. The plain pattern would also match the outer quote tags and
                            // take the quer block as ordinary text.
                            String key = "\\|quote\\|(.+?)\\|quer\\|(.+?)\\|\\/quer\\|\\|\\/quote\\|";
                            Pattern pat_quo_ = Pattern
                                    .compile(key);
                            k = mDetailUtil.replaceQuoteWithAuthor(k, pat_quo_);

                            String key_ = "\\|quote\\|(.+?)\\|\\/quote\\|";
                            Pattern pat_quo = Pattern.compile(key_);
                            k = mDetailUtil.replaceQuoteTags(k, pat_quo);

                            // The guide form with a '-' pair (coordinates) is handled before the
                            // general three-part guide form further down. The general pattern
                            // could also match the same text.
                            String key_coord = "\\|guide\\=(.+?)\\|(.+?)-(.+?)\\|(.+?)\\|\\/guide\\|";
                            Pattern pat_coord = Pattern
                                    .compile(key_coord);
                            k = mDetailUtil.replaceCoordGuideTags(k, pat_coord, 1);

                            // Map markers use the same shape as the coordinate guide, with a map=
                            // prefix.
                            String key_map = "\\|map\\=(.+?)\\|(.+?)-(.+?)\\|(.+?)\\|\\/map\\|";
                            Pattern pat_map = Pattern.compile(key_map);
                            k = mDetailUtil.replaceMapTags(k, pat_map, 1);

                            String key_inter = "\\|guide\\=(.+?)\\|(.+?)\\|(.+?)\\|\\/guide\\|";
                            Pattern pat_inter = Pattern.compile(key_inter);
                            k = mDetailUtil.replaceGuideTextTags(k, pat_inter);

                            String qaaKey = "\\|wenda\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/wenda\\|";
                            Pattern pattern_qaa = Pattern.compile(qaaKey);
                            k = mDetailUtil.replaceWendaTags(k, pattern_qaa, 1);

                            String key_link = "\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|";
                            Pattern pat_link = Pattern.compile(key_link);
                            k = mDetailUtil.replaceAnchorTags(k, pat_link);

                            String key_link_tid = "\\|tid\\=(.+?)\\|(.+?)\\|\\/tid\\|";
                            Pattern pat_link_tid = Pattern
                                    .compile(key_link_tid);
                            k = mDetailUtil.replaceTidTags(k, pat_link_tid);

                            String key_live = "\\|live\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/live\\|";
                            Pattern pat_live = Pattern.compile(key_live);
                            k = mDetailUtil.replaceLiveTags(k, pat_live, 1);

                            String key_yiqi = "\\|yiqi\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/yiqi\\|";
                            Pattern pat_yiqi = Pattern.compile(key_yiqi);
                            k = mDetailUtil.replaceYiqiTags(k, pat_yiqi, 1);

                            String key_fuli = "\\|fuli\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/fuli\\|";
                            Pattern pat_fuli = Pattern.compile(key_fuli);
                            k = mDetailUtil.replaceFuliTags(k, pat_fuli, 1);

                            String key_bbs = "\\|bbs\\=(.+?)\\|(.+?)-(.+?)\\|(.+?)\\|\\/bbs\\|";
                            Pattern pat_bbs = Pattern.compile(key_bbs);
                            k = mDetailUtil.replaceBbsTags(k, pat_bbs, 1);

                            String key_ptid = "\\|ptid\\=(.+?)\\&(.+?)\\|(.+?)\\|\\/ptid\\|";
                            Pattern pat_ptid = Pattern.compile(key_ptid);
                            k = mDetailUtil.replacePtidTags(k, pat_ptid);

                            String key_uid = "\\|uid\\=(.+?)\\|(.+?)\\|\\/uid\\|";
                            Pattern pat_uid = Pattern.compile(key_uid);
                            k = mDetailUtil.replaceUidTags(k, pat_uid);

                            // Face images in the ":c|space|(...):" form are replaced before the
                            // generic image passes that follow.
                            String key_picture_c = "\\:c\\|space\\|\\((.+?)\\)\\:";
                            Pattern pat_picture_c = Pattern
                                    .compile(key_picture_c);
                            k = mDetailUtil.replaceEmojiTags(k, pat_picture_c);

                            k = mDetailUtil.replaceSiteImages(k, null, ArticleConstants.emptyUrl);

                            // imgurl markers carry width, height and the image id. replaceImageTags
                            // gets phoneWid so it can scale them to the screen.
                            String key_pic = "\\|imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\-(.+?)\\|";
                            Pattern pat_ = Pattern.compile(key_pic);
                            k = mDetailUtil.replaceImageTags(k, pat_, phoneWid, 1, ArticleConstants.emptyUrl);

                            // The face pattern is case-insensitive and only matches gifs under
                            // static/image/smiley/FACE or xiaolang.
                            String key_face = "(?i)\\|icourl\\=static\\/image\\/smiley\\/(FACE|xiaolang)\\/(.+?).gif\\|";
                            Pattern pat_face = Pattern.compile(key_face);
                            k = mDetailUtil.replaceSmileyTags(k, pat_face);

                            // The header with avatar, author, time, client label and floor is
                            // built after all the body markup is converted.
                            k = mDetailUtil.detailHeadView(k, avatarurl_, author_,
                                    mDetailUtil.formatTimestamp(dateline_), status_, position_, authorid_,
                                    authorCode, pid_);

                            k = mDetailUtil.convertMarkupToHtml(k);
                        }
                        // The result for every post is appended in page order. An empty split just
                        // adds an empty string.
                        contentDetail += k; // 把每个pid中的第一个k中的数据组成的一个字符串

                        // With no pidIntent this is a normal page view, so no floor or page needs
                        // saving.
                        if ("".equals(pidIntent) || pidIntent == null)
                            continue;
                        // pidIntent != null 是分享的帖子 需要到那一页和那一楼
                        if (pid_.equals(pidIntent)) { // 是第几楼
                            // For a shared post, its floor (keyed by from_ and tid) and its page
                            // (keyed by tid) are saved so the view can jump there.
                            sp.edit().putString(
                                    "pid_position_" + from_ + "_" + tid_,
                                    position_).commit();
                            sp.edit().putString("pid_pagenow_" + tid_,
                                    pagenow).commit();
                        }
                    }
                    // The title, like count and reply count are only added when the page has at
                    // least one post.
                    contentDetail = mDetailUtil.buildDetailTitleHtml(contentDetail, subject1, f, "");
                }
            } else
                contentDetail = "";

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Three line breaks are always appended, even when the result was empty or parsing failed.
        contentDetail += "<br>" + "<br>" + "<br>";
        return contentDetail;
    }

    /**
     * 帖子中帖子页的数量
     */
    public int getPageNum(int replyNum) {
        int pageCount = 1; // 页数
        int count = 30; // 帖子的条数
        // Rounds up to whole pages of 30. For example, 61 replies give 3 pages, 60 give 2, and 0
        // still gives 1.
        int r = replyNum % count == 0 ? (replyNum / count) : ((replyNum / count) + 1); // 页数
        if (r == 0)
            r = 1;
        pageCount = r;
        return pageCount;
    }

    /**
     * 福利
     */
    public void parseWelfareList(String resultWelfare, ArrayList<Info> mWelfareList) { // 解析福利
        try {
            JSONObject obj = new JSONObject(resultWelfare);
            String status = obj.optString("status");
            // Status "0" gives a single entry that carries only that status.
            if ("0".equals(status)) {
                Info info = new Info();
                info.setStatus(status);
                mWelfareList.add(info);
            } else if ("1".equals(status)) {
                JSONObject msg = obj.getJSONObject("msg");
                JSONArray ja = msg.getJSONArray("posts");
                JSONArray ja_history = msg.optJSONArray("history");
                JSONObject obj_ = null;
                String id_ = null;
                String title_ = null;
                String classify_ = null;
                String price_ = null;
                String oldPrice_ = null;
                String minPrice_ = null;
                String faceUrl_ = null;
                String timeInfo_ = null;
                if (ja != null) {
                    for (int i = 0; i < ja.length(); i++) {
                        obj_ = ja.getJSONObject(i);
                        id_ = obj_.optString("id");
                        title_ = obj_.optString("title");
                        classify_ = obj_.optString("classify");
                        price_ = obj_.optString("price");
                        oldPrice_ = obj_.optString("oldprice");
                        minPrice_ = obj_.optString("minprice");
                        faceUrl_ = obj_.optString("faceurl");
                        timeInfo_ = obj_.optString("timeinfo");
                        Info di = new Info();
                        di.setWelfareId(id_);
                        di.setUserInfo_grouptitle(title_);
                        di.setClassify(classify_);
                        di.setPrice(price_);
                        di.setOldPrice(oldPrice_);
                        di.setMinPrice(minPrice_);
                        di.setAvatarurl(faceUrl_);
                        di.setDateline(timeInfo_);
                        // Code 1 marks current posts, 0 is one divider entry placed before
                        // history, and -1 marks history posts.
                        di.setCode(1);
                        mWelfareList.add(di);
                    }
                    // Without history, no divider is added.
                    if (ja_history == null || ja_history.length() == 0) {
                        return;
                    } else {
                        Info info_ = new Info();
                        info_.setCode(0);
                        mWelfareList.add(info_);
                        for (int i = 0; i < ja_history.length(); i++) {
                            obj_ = ja_history.getJSONObject(i);
                            id_ = obj_.optString("id");
                            title_ = obj_.optString("title");
                            classify_ = obj_.optString("classify");
                            price_ = obj_.optString("price");
                            oldPrice_ = obj_.optString("oldprice");
                            minPrice_ = obj_.optString("minprice");
                            faceUrl_ = obj_.optString("faceurl");
                            timeInfo_ = obj_.optString("timeinfo");
                            Info di = new Info();
                            di.setWelfareId(id_);
                            di.setUserInfo_grouptitle(title_);
                            di.setClassify(classify_);
                            di.setPrice(price_);
                            di.setOldPrice(oldPrice_);
                            di.setMinPrice(minPrice_);
                            di.setAvatarurl(faceUrl_);
                            di.setDateline(timeInfo_);
                            di.setCode(-1);
                            mWelfareList.add(di);
                        }
                    }
                } else {
                    Info in = new Info();
                    in.setStatus("-2");
                    mWelfareList.add(in);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSON error appends one entry with status "-2". Entries added before the error
            // stay in the list.
            Info in = new Info();
            in.setStatus("-2");
            mWelfareList.add(in);
        }
        return;
    }

	/**
	 * 福利详情解析
	 */
	public Info parseWelfareDetail(String mParsetype,String result, Context mContext, WelfareUtil mWelfareUtil, ArticleHtmlUtil mDetailUtil, int phoneWid) {
		String status_ = "";
		String mine_ = "";
		String id_ = "";  //福利id
		String uid_ = ""; //它的uid
		String title_ = ""; //标题
		String faceImg_ = "";
		String price_ = "";
		String oldPrice_ = ""; //原价
		String minPrice_ = "";
		String buyLink_ = "";
		String content_ = "";
		String postScript_ = "";
		String start_time_ = "";
		String expired_time_ = "";
		String classify_ = "";
		String statusInfo_ = "";
		String cTime_ = "";
		String code_num_ = "";
		String code_used_ = "";
		String comments_ = "";
		String acvalue_ = "";
		String current_time_ = "";
		
		long mobileCTime_ = 0L;
		String lucky_number = ""; //中奖码
		String usersCount ="";    //参与数
		String commentsCount = ""; 
		
		int codeAdminInfo = 1;
		String msgAdminInfo = "";
		int stateAdminInfo = 1;
		
		// 取当前时间的前10位（秒）
		if (String.valueOf(System.currentTimeMillis()).length() > 10) {
			// currentTimeMillis has 13 digits, so its first 10 digits are whole seconds, e.g.
			// 1700000000123 becomes 1700000000.
			mobileCTime_ = Long.valueOf(String.valueOf(System.currentTimeMillis()).substring(0, 10));
		} else if (String.valueOf(System.currentTimeMillis()).length() == 10) {
			mobileCTime_ = System.currentTimeMillis();
		}
		
		Info info = new Info();
		
		List<Info> listLucky = null;
		Info infoLuck = null;
		
		//参与用户
		JSONObject jsObjInfoUsers_ = null;
		String uidUser_ = "";
		String userName_="";
		JSONObject   attachesInfoJson = null; //附件
		
		try {
			JSONObject obj1 = new JSONObject(result);
			status_ = obj1.optString("status");
			// Status "0" or the token-error code returns an Info that carries only the status, and
			// the msg object is never read.
			if ("0".equals(status_) || PrefKeys.STATUS_INVALID_U_T.equals(status_)) {
				info = new Info();
				info.setStatus(status_);
			} else {
				JSONObject msg_ = obj1.getJSONObject("msg");
				JSONObject adminInfo_ = msg_.getJSONObject("adminInfo");
				
				codeAdminInfo = adminInfo_.optInt("code");
				// A positive admin code ends parsing early, so the caller gets only the status and
				// the code, with no content or lottery data.
				if (codeAdminInfo > 0) {
					info = new Info();
					info.setStatus(status_);
					info.setCodeAdminInfo(codeAdminInfo);
				} else {
					msgAdminInfo = adminInfo_.optString("msg");
					// Code 0 replaces the server's admin message with the local get_welfare
					// string, and a negative code keeps the server text.
					if (codeAdminInfo == 0) {
						msgAdminInfo = mContext.getString(R.string.get_welfare) ;
					}
					stateAdminInfo = adminInfo_.optInt("state");
					
					
					JSONObject infoJson_ = msg_.getJSONObject("info");
					
					JSONArray usersInfoJson_ = msg_.optJSONArray("users");
						
					lucky_number = infoJson_.optString("lucky_number");
					// optString returns "" rather than null for a missing key, so the empty-string
					// test is the one that matters here.
					if (!"".equals(lucky_number) && lucky_number != null) {
						// getJSONArray throws if lucky_number is set but luckiest is missing, and
						// the whole detail then comes back with status "-2".
						JSONArray luckiestInfoJson_ = infoJson_.getJSONArray("luckiest");
						listLucky = new ArrayList<Info>();
						for (int m = 0; m < luckiestInfoJson_.length(); m++) {
							JSONObject objLucky = luckiestInfoJson_
									.getJSONObject(m);
							String uidLuck = objLucky.optString("uid");
							String nameLuck = objLucky.optString("truename");
							String codeLuck = objLucky.optString("code");
										
							infoLuck = new Info();
							infoLuck.setUid(uidLuck);
							infoLuck.setUser_name(nameLuck);
							infoLuck.setCode_num(codeLuck);
							listLucky.add(infoLuck);
						}
					}
					infoJson_.optJSONArray("atones");
					attachesInfoJson = infoJson_.optJSONObject("attaches");
					mine_ = msg_.optString("mine");
					id_ = infoJson_.optString("id");
					uid_ = infoJson_.optString("uid");
					title_ = infoJson_.optString("title");
					faceImg_ = infoJson_.optString("faceimg");
					price_ = infoJson_.optString("price");
					oldPrice_ = infoJson_.optString("oldprice");
					minPrice_ = infoJson_.optString("minprice");
					buyLink_ = infoJson_.optString("buylink");
					
					content_ = infoJson_.optString("content");
					postScript_ = infoJson_.optString("postscript");
					
					// Only "discount" folds the postscript into the content under a heading, and
					// only "lottery" uses headHtmlLottery. Any other parse type leaves content_ as
					// the raw server text.
					if ("discount".equals(mParsetype)) { //优惠
						content_ = "<div style='padding:0 10px 10px 10px;'>"+content_+"</div>"+
								"<div style='width:100%;height:20px;background:#f0f0f0;text-indent:-200px'>2</div>"+
								"<div class='textCondition' style='padding:6px 10px;font-size:17px;-webkit-box-shadow:0 1px 1px -1px rgba(0,0,0,0.5);'>使用方法</div>"+
								"<div style='padding:10px 10px 0 10px;'>"+postScript_+"</div>";
						
						//图片处理
						content_ = mWelfareUtil.WelfaredetailPicture(content_, Pattern.compile("\\[attach\\](.+?)\\[\\/attach\\]"),phoneWid,attachesInfoJson,1);
						//换行处理
						content_ = mWelfareUtil.getBoldSpaceEnterText(content_);
						//uid->li跳转
						content_ = mDetailUtil.replaceHeadImgTags(content_, Pattern.compile("\\|uid\\=(.+?)\\|(.+?)\\|\\/uid\\|"));
						//导游使用a标签跳转
						content_ = mDetailUtil.replaceGuideTextTags(content_, Pattern.compile("\\|guide\\=(.+?)\\|(.+?)\\|(.+?)\\|\\/guide\\|"));
						//景点使用a标签跳转
						content_ = mDetailUtil.replaceAnchorTags(content_, Pattern.compile("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|"));
						//特殊字符请|tid=$数字|$内容|/tid|处理
						content_ = mDetailUtil.replaceTidThreadTags(content_, Pattern.compile("\\|tid\\=(.+?)\\|(.+?)\\|\\/tid\\|"));
						//头部换字体<h1>到<font>转变
						content_ = mWelfareUtil.headHtml(content_);
						
					} else if ("lottery".equals(mParsetype)) { //中奖
						//图片处理
						content_ = mWelfareUtil.WelfaredetailPicture(content_, Pattern.compile("\\[attach\\](.+?)\\[\\/attach\\]"),phoneWid,attachesInfoJson,1);
						//换行处理
						content_ = mWelfareUtil.getBoldSpaceEnterText(content_);
						//uid->li跳转
						content_ = mDetailUtil.replaceHeadImgTags(content_, Pattern.compile("\\|uid\\=(.+?)\\|(.+?)\\|\\/uid\\|"));
						//导游使用a标签跳转
						content_ = mDetailUtil.replaceGuideTextTags(content_, Pattern.compile("\\|guide\\=(.+?)\\|(.+?)\\|(.+?)\\|\\/guide\\|"));
						//景点使用a标签跳转
						content_ = mDetailUtil.replaceAnchorTags(content_, Pattern.compile("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|"));
						//特殊字符请|tid=$数字|$内容|/tid|处理
						content_ = mDetailUtil.replaceTidThreadTags(content_, Pattern.compile("\\|tid\\=(.+?)\\|(.+?)\\|\\/tid\\|"));
						//头部换字体<h1>到<font>转变
						content_ = mWelfareUtil.headHtmlLottery(content_);
					}
					//图片处理
					postScript_ = mWelfareUtil.WelfaredetailPicture(postScript_, Pattern.compile("\\[attach\\](.+?)\\[\\/attach\\]"),phoneWid,attachesInfoJson,1);
					//换行处理
					postScript_ = mWelfareUtil.getBoldSpaceEnterText(postScript_);
					//uid->li跳转
					postScript_ = mDetailUtil.replaceUidTags(postScript_, Pattern.compile("\\|uid\\=(.+?)\\|(.+?)\\|\\/uid\\|"));
					//导游使用a标签跳转
					postScript_ = mDetailUtil.replaceGuideTextTags(postScript_, Pattern.compile("\\|guide\\=(.+?)\\|(.+?)\\|(.+?)\\|\\/guide\\|"));
					//景点使用a标签跳转
					postScript_ = mDetailUtil.replaceAnchorTags(postScript_, Pattern.compile("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|"));
					//特殊字符请|tid=$数字|$内容|/tid|处理
					postScript_ = mDetailUtil.replaceTidThreadTags(postScript_, Pattern.compile("\\|tid\\=(.+?)\\|(.+?)\\|\\/tid\\|"));
					//头部换字体<h1>到<font>转变
					postScript_ = mWelfareUtil.headHtml(postScript_);
					
					start_time_ = infoJson_.optString("start_time");
					expired_time_ = infoJson_.optString("expired_time");
					classify_ = infoJson_.optString("classify");
					statusInfo_ = infoJson_.optString("status");
					cTime_ = infoJson_.optString("cTime");
					code_num_ = infoJson_.optString("code_num");
					code_used_ = infoJson_.optString("code_used");
					comments_ = infoJson_.optString("comments");
					acvalue_ = infoJson_.optString("acvalue");
					current_time_ = infoJson_.optString("current_time");
					
					// Each participant's uid goes into description and the truename into name_1,
					// so readers of the medial list must use those fields.
					List<Medials> medialsList_ = new ArrayList<Medials>();
					if (usersInfoJson_ != null) {
						for (int i=0; i<usersInfoJson_.length(); i++) {
							jsObjInfoUsers_ = usersInfoJson_.getJSONObject(i);
							uidUser_ = jsObjInfoUsers_.optString("uid");
							userName_ = jsObjInfoUsers_.optString("truename");
							
							Medials mMedials = new Medials();
							mMedials.description = uidUser_;
							mMedials.name_1 = userName_;
							medialsList_.add(mMedials);
						}
					}
					
					usersCount = msg_.optString("usersCount");
					commentsCount = msg_.optString("commentsCount");
				
					info = new Info();
					
					// The lucky list is attached only when it has entries, so getListLucky stays
					// unset both when there is no lucky number and when luckiest is empty.
					if (listLucky != null) {
						if (listLucky.size() != 0) {
							info.setListLucky(listLucky);
						}
					}
					info.setUsersCount(usersCount);
					info.setCommentsCount(commentsCount);
					info.setLucky_number(lucky_number);
					info.setMobileCurrentTime(mobileCTime_);
					info.setMedialList(medialsList_);
					info.setMine_(mine_);
					info.setWelfareId(id_);
					info.setUid(uid_);
					info.setTitle(title_);
					info.setFaceImg(faceImg_);
					info.setPrice(price_);
					info.setOldPrice(oldPrice_);
					info.setMinPrice(minPrice_);
					info.setBuyLink(buyLink_);
					info.setContent(content_);
					info.setPostScript(postScript_);
					info.setStartTime(start_time_);
					info.setExpired_time(expired_time_);
					info.setClassify(classify_);
					// This sets the status from info.status, not the top-level response status
					// read above.
					info.setStatus(statusInfo_);
					info.setcTime(cTime_);
					info.setCode_num(code_num_);
					info.setCode_used(code_used_);
					info.setComment(comments_);
					info.setAcvalue(acvalue_);
					info.setCurrent_time(current_time_);
					info.setCodeAdminInfo(codeAdminInfo);
					info.setStateAdminInfo(stateAdminInfo);
					info.setMsgAdminInfo(msgAdminInfo);
				}
			}

		} catch (JSONException e) {
			// Any malformed or missing required field turns the whole result into a status-only
			// Info marked "-2".
			e.printStackTrace();
			info = new Info();
			info.setStatus("-2");
			
		}
		return info;
	}

	
	
	/**
	 * 福利评论
	 */
	public List<Info> parseWelfareComment(String result, Context moContext) {
		String status_ = "";
		String id_ = "";
		String uid_ = "";
		String scenicid = "";
		String commentid_ = "";
		String authorid_ = "";
		String content_ = "";
		String cTime_ = "";
		String username_ = "";
		String medal_level_url = "";
		
		List<Info> commentList = new ArrayList<Info>();
		Info infoComment = null;
		try {
			JSONObject obj1 = new JSONObject(result);
			status_ = obj1.optString("status");
			if ("0".equals(status_) || PrefKeys.STATUS_INVALID_U_T.equals(status_)) {
				infoComment = new Info();
				infoComment.setStatus(status_);
				commentList.add(infoComment);
			} else {
				JSONObject msg_ = obj1.getJSONObject("msg");
				JSONArray array_ = msg_.getJSONArray("posts");
				// getJSONArray throws instead of returning null, so a missing posts key goes to
				// the "-2" branch. This check only catches an empty array.
				if (array_ == null || array_.length() ==0) {
					infoComment = new Info();
					infoComment.setStatus(status_);
					commentList.add(infoComment);
				} else {
					for (int i = 0; i < array_.length(); i++) {
						JSONObject obj4 = array_.getJSONObject(i);
						id_ = obj4.optString("id");
						uid_ = obj4.optString("uid");
						scenicid = obj4.optString("scenicid");
						commentid_ = obj4.optString("commentid");
						// The tocommentid value is stored as authorid.
						authorid_ = obj4.optString("tocommentid");
						content_ = obj4.optString("content");
						// The top-level status is replaced by each post's own status, so every
						// entry carries its post status.
						status_ = obj4.optString("status");
						cTime_ = obj4.optString("cTime");
						username_ = obj4.optString("username");
						medal_level_url = obj4.optString("medal");
						
						infoComment = new Info();
						infoComment.setIdString(id_);
						infoComment.setUid(uid_);
						// The Info fields are reused here: scenicid goes into sinabind and
						// commentid into conisbind.
						infoComment.setSinabind(scenicid);
						infoComment.setConisbind(commentid_);
						infoComment.setAuthorid(authorid_);
						infoComment.setContent(content_);
						infoComment.setStatus(status_);
						infoComment.setcTime(cTime_);
						infoComment.setUser_name(username_);
						infoComment.setMedal_level_url(medal_level_url);
						commentList.add(infoComment);
					
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			infoComment = new Info();
			infoComment.setStatus("-2");
			commentList.add(infoComment);
		}
		
		return commentList;
	}

	
	/**
	 * 返回福利好友列表
	 */
	public List<Info> parseWelfareFriend(String result, Context moContext) {
		String status_ = "";
		String uid_ = "";
		String username_ = "";
		
		int total_ = 0;
		 
		List<Info> listFriend = new ArrayList<Info>();
		Info infoFriend = null;
		try {
			JSONObject obj1 = new JSONObject(result);
			status_ = obj1.optString("status");
			if ("0".equals(status_)) {
				infoFriend = new Info();
				infoFriend.setStatus(status_);
				listFriend.add(infoFriend);
			} else {
				JSONObject msg_ = obj1.getJSONObject("msg");
				JSONArray array_ = msg_.getJSONArray("posts");
				total_ = msg_.optInt("total");
				if (array_ == null || array_.length() ==0) {
					infoFriend = new Info();
					infoFriend.setStatus(status_);
					listFriend.add(infoFriend);
				} else {
					for (int i = 0; i < array_.length(); i++) {
						JSONObject obj4 = array_.getJSONObject(i);
						uid_ = obj4.optString("uid");
						username_ = obj4.optString("truename");
						
						infoFriend = new Info();
						infoFriend.setUid(uid_);
						// The list total from msg is copied into every friend entry through
						// setCode.
						infoFriend.setCode(total_);
						infoFriend.setStatus(status_);
						infoFriend.setUser_name(username_);
						listFriend.add(infoFriend);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			infoFriend = new Info();
			infoFriend.setStatus("-2");
			listFriend.add(infoFriend);
		}
		
		return listFriend;
	}

	
	/**
	 * 检查是否参加福利
	 */
	public Info parseWelfareCheck(String result, WelfareUtil mWelfareUtil, ArticleHtmlUtil mDetailUtil,
			int phoneWid) {
		String status_ = "";
		String msg_ = "";
		
		String mine_ = "";
		
		//addinfo用到
		JSONObject msgAddInfo = null;
		JSONObject   addInfo = null;
		int codeAddInfo =0;
		
		//adminInfo用到
		JSONObject msgAdminInfo = null;
		int code = 1;
		String msgCheck = "";
		String msgLabel = "";
		int state = 0;
		
		//--info处理
		JSONObject  info = null;
		String postScript_ = "";
		JSONObject   attachesInfoJson = null;
		
		Info infoCheck = null;
		try {
			JSONObject obj1 = new JSONObject(result);
			status_ = obj1.optString("status");
			
			infoCheck = new Info();
			if ("0".equals(status_) || PrefKeys.STATUS_INVALID_U_T.equals(status_)) {
				msg_ = obj1.optString("msg");
				
				infoCheck.setStatus(status_);
				infoCheck.setMsgAdminInfo(msg_);
			
			} else {
				JSONObject msgJson_ = obj1.getJSONObject("msg");
				mine_ = msgJson_.optString("mine");
				// With no mine value, the addinfo status decides the result. Status 1 expects msg
				// to be an object whose code becomes mine_, and status 0 expects msg as text,
				// stored in msgtoid. Any other addinfo status leaves the Info's status unset.
				if ("".equals(mine_) || mine_ == null) {
					addInfo = msgJson_.optJSONObject("addinfo");
					if (addInfo != null) {
						codeAddInfo = addInfo.optInt("status");
						if (codeAddInfo == 1) {
							msgAddInfo = addInfo.getJSONObject("msg");
							String codeMsg = msgAddInfo.optString("code");
							
							infoCheck.setStatus(status_);
							infoCheck.setCodeAddInfo(codeAddInfo);
							infoCheck.setMine_(codeMsg);
						} else if (codeAddInfo == 0) {
							String msgAdd0 = addInfo.optString("msg");
							
							infoCheck.setStatus(status_);
							infoCheck.setCodeAddInfo(codeAddInfo);
							infoCheck.setMine_("");
							infoCheck.setMsgtoid(msgAdd0);
						}
					}
				} else {
					infoCheck.setStatus(status_);
					infoCheck.setMine_(mine_);
				}
				
				msgAdminInfo = msgJson_.optJSONObject("adminInfo");
				if (msgAdminInfo != null) {
					code = msgAdminInfo.optInt("code");
					state = msgAdminInfo.optInt("state");
					msgCheck = msgAdminInfo.optString("msg");
					msgLabel = msgAdminInfo.optString("label");
					
					infoCheck.setCode(code);
					infoCheck.setStateAdminInfo(state);
					infoCheck.setMsgAdminInfo(msgCheck);
					infoCheck.setMsgfrom(msgLabel);
				}
				
				// This throws if info is missing, which discards the addinfo and adminInfo values
				// already parsed and returns "-2".
				info = msgJson_.getJSONObject("info");
				attachesInfoJson = info.optJSONObject("attaches");
				postScript_ = info.optString("postscript");
				
				// The attachment substitution runs only when attaches exists. The later steps
				// always run, in the same order as in the detail parser.
				if (attachesInfoJson!= null) {
					//正常图片处理
					postScript_ = mWelfareUtil.WelfaredetailPicture(postScript_, Pattern.compile("\\[attach\\](.+?)\\[\\/attach\\]"),phoneWid,attachesInfoJson,1);
				}
				//换行处理
				postScript_ = mWelfareUtil.getBoldSpaceEnterText(postScript_);
				//uid->li跳转
				postScript_ = mDetailUtil.replaceUidTags(postScript_, Pattern.compile("\\|uid\\=(.+?)\\|(.+?)\\|\\/uid\\|"));
				//导游使用a标签跳转
				postScript_ = mDetailUtil.replaceGuideTextTags(postScript_, Pattern.compile("\\|guide\\=(.+?)\\|(.+?)\\|(.+?)\\|\\/guide\\|"));
				//景点使用a标签跳转
				postScript_ = mDetailUtil.replaceAnchorTags(postScript_, Pattern.compile("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|"));
				//特殊字符请|tid=$数字|$内容|/tid|处理
				postScript_ = mDetailUtil.replaceTidThreadTags(postScript_, Pattern.compile("\\|tid\\=(.+?)\\|(.+?)\\|\\/tid\\|"));
				//头部换字体<h1>到<font>转变
				postScript_ = mWelfareUtil.headHtml(postScript_);
				infoCheck.setPostScript(postScript_);
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
			infoCheck = new Info();
			infoCheck.setStatus("-2");
		}
		
		return infoCheck;
		
		
	}

	
	/**
	 * 检查是否参加中奖状态
	 */
	public Info parseLotteryCheck(String result) {
		String status_ = "";
		String msg_ = "";
		
		String mine_ = "";
		//adminInfo用到
		JSONObject msgAdminInfo = null;
		int code = 1;
		String msgCheck = "";
		String msgLabel = "";
		int state = 0;
		
		//lucky用到
		JSONObject  info_ = null;
		String lucky_number = ""; //中奖号码
		
		//addinfo用到
		JSONObject   addInfo = null;
		
		String expired_time ="";
		Info infoCheck = null;
		try {
			JSONObject obj1 = new JSONObject(result);
			status_ = obj1.optString("status");
			
			if ("0".equals(status_) || PrefKeys.STATUS_INVALID_U_T.equals(status_)) {
				msg_ = obj1.optString("msg");
				
				infoCheck = new Info();
				infoCheck.setStatus(status_);
				infoCheck.setMsgAdminInfo(msg_);
			} else {
				JSONObject msgJson_ = null;
				
				msgJson_ = obj1.getJSONObject("msg");
				mine_ = msgJson_.optString("mine");
				infoCheck = new Info();
				
				info_ = msgJson_.getJSONObject("info");
				lucky_number = info_.optString("lucky_number");
				infoCheck.setLucky_number(lucky_number);
				if (!"".equals(lucky_number) && lucky_number != null) {
					// A set lucky_number requires a luckiest array, and a missing one makes the
					// whole result "-2".
					JSONArray luckiest = info_.getJSONArray("luckiest");
					List<Info> listLucky =null;
					listLucky = new ArrayList<Info>();
					for (int m = 0; m < luckiest.length(); m++) {
						JSONObject objLucky = luckiest
								.getJSONObject(m);
						String uidLuck = objLucky.optString("uid");
						String nameLuck = objLucky.optString("truename");
						String codeLuck = objLucky.optString("code");
									
						Info  infoLuck = new Info();
						infoLuck.setUid(uidLuck);
						infoLuck.setUser_name(nameLuck);
						infoLuck.setCode_num(codeLuck);
						listLucky.add(infoLuck);
					}
					// The list is always non-null here, so it is attached even when empty, unlike
					// in the detail parser.
					if (listLucky != null) {
						infoCheck.setListLucky(listLucky);
					}
				}
				
				
				
				if ("".equals(mine_) || mine_ == null) {
					addInfo = msgJson_.optJSONObject("addinfo");
					if (addInfo != null) {
						String status2_= addInfo.optString("status");
						// Unlike in parseWelfareCheck, msg is read here as text and stored in
						// mine_ when addinfo status is "1".
						if ("1".equals(status2_)) {
							String codeMsg = addInfo.optString("msg");
							
							infoCheck.setStatus(status_);
							infoCheck.setMine_(codeMsg);
						} else {
							infoCheck.setStatus(status_);
							infoCheck.setMine_("");
						}
						
					}
				} else {
					infoCheck.setStatus(status_);
					infoCheck.setMine_(mine_);
				}
				
				msgAdminInfo = msgJson_.optJSONObject("adminInfo");
				if (msgAdminInfo != null) {
					code = msgAdminInfo.optInt("code");
					state = msgAdminInfo.optInt("state");
					msgCheck = msgAdminInfo.optString("msg");
					msgLabel = msgAdminInfo.optString("label");
					
					infoCheck.setCode(code);
					infoCheck.setStateAdminInfo(state);
					infoCheck.setMsgAdminInfo(msgCheck);
					infoCheck.setMsgfrom(msgLabel);
				}
				
				// This reads the same info object again, which is already known to exist from the
				// lucky-number step.
				info_ = msgJson_.getJSONObject("info");
				expired_time = info_.optString("expired_time");
				infoCheck.setExpired_time(expired_time);
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
			infoCheck = new Info();
			infoCheck.setStatus("-2");
		}
		
		return infoCheck;
		
		
	}


	
	/**
	 * 检查是否参加中秒杀状态
	 */
	public Info parseSecond30(String result) {
		String status_ = "";
		String msg_ = "";

		Info infoCheck = null;
		try {
			JSONObject obj1 = new JSONObject(result);
			status_ = obj1.optString("status");
			msg_ = obj1.optString("msg");
			
			infoCheck = new Info();
			infoCheck.setStatus(status_);
			// A msg that is an object or array is still stored here as its JSON text, because
			// optString converts it.
			infoCheck.setContent(msg_);
		} catch (JSONException e) {
			e.printStackTrace();
			infoCheck = new Info();
			infoCheck.setStatus("-2");
		}
		
		return infoCheck;
		
		
	}

	/**
	 * Parsing methods for welfare, home picture, and Q&A responses, which turn
	 * JSON strings into Info objects.
	 */
	
	
	/***
	 * 我的福利分页
	 * */
	public ArrayList<Info> parseMeWelfare(String meResult){
		ArrayList<Info> listMeWelfare = null;
		try {
			JSONObject objMe = new JSONObject(meResult);
			if(objMe == null){
				return null;
			}else {
				String status_ = objMe.optString("status");
				if("1".equals(status_)){
					JSONObject objMsg = objMe.getJSONObject("msg");
					String total_ = objMsg.optString("total");
					JSONArray array_ = objMsg.getJSONArray("posts");
					if(array_.length() == 0){
						return null;
					}else{
						listMeWelfare = new ArrayList<Info>();
						for(int i = 0;i < array_.length();i++){
							JSONObject objPost = array_.getJSONObject(i);
							String welfareCode_ = objPost.optString("code");
							String welfareId_ = objPost.optString("logid");
							String expired_time_ = objPost.optString("expired_time");
							String itsme_ = objPost.optString("itsme");
							String title_ = objPost.optString("title");
							String classify_ = objPost.optString("classify");
							Info infoMeWelfare = new Info();
							// Every item repeats the page-level status and total, so callers can
							// read them from any element.
							infoMeWelfare.setStatus(status_);
							infoMeWelfare.setNewcount(total_);
							// "code" is stored through setMine_ and "itsme" through setIsFav;
							// readers must use those getters.
							infoMeWelfare.setMine_(welfareCode_);
							infoMeWelfare.setWelfareId(welfareId_);
							infoMeWelfare.setExpired_time(expired_time_);
							infoMeWelfare.setIsFav(itsme_);
							infoMeWelfare.setTitle(title_);
							infoMeWelfare.setClassify(classify_);
							listMeWelfare.add(infoMeWelfare);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			listMeWelfare = new ArrayList<Info>();
			Info infoMeWelfare = new Info();
			infoMeWelfare.setStatus("-2");
			listMeWelfare.add(infoMeWelfare);
		}
		return listMeWelfare;
	}
	
	/***
	 * 我的福利加载更多
	 * */
	public String parseMeWelfareLoadMore(String meResult,ArrayList<Info> listMeWelfare){
		String status_;
		try {
			JSONObject objMe = new JSONObject(meResult);
			if(objMe == null){
				status_ = "0";
			}else {
				status_ = objMe.optString("status");
				if("1".equals(status_)){
					JSONObject objMsg = objMe.getJSONObject("msg");
					String total_ = objMsg.optString("total");
					JSONArray array_ = objMsg.getJSONArray("posts");
					// There is no empty check, so listMeWelfare may be null only when posts is
					// empty or status is not "1".
					for(int i = 0;i < array_.length();i++){
						JSONObject objPost = array_.getJSONObject(i);
						String welfareCode_ = objPost.optString("code");
						String welfareId_ = objPost.optString("logid");
						String expired_time_ = objPost.optString("expired_time");
						String itsme_ = objPost.optString("itsme");
						String title_ = objPost.optString("title");
						String classify_ = objPost.optString("classify");
						Info infoMeWelfare = new Info();
						infoMeWelfare.setStatus(status_);
						infoMeWelfare.setNewcount(total_);
						infoMeWelfare.setMine_(welfareCode_);
						infoMeWelfare.setWelfareId(welfareId_);
						infoMeWelfare.setExpired_time(expired_time_);
						infoMeWelfare.setIsFav(itsme_);
						infoMeWelfare.setTitle(title_);
						infoMeWelfare.setClassify(classify_);
						listMeWelfare.add(infoMeWelfare);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			status_ = "-2";
		}
		return status_;
	}
	
	/***
	 * 首页福利图
	 * {"status":1,"msg":{"title":"...","imgsrc":"...","width":"389","height":"430"}}
	 * */
	public Info parseHomeWelfarePic(String str){
		Info infoPic = new Info();
		try {
			JSONObject  mJson=  new JSONObject(str);
			// optInt yields 0 when "status" is missing or not numeric, so such a response reports
			// status "0".
			int 	  status = mJson.optInt("status");
			if(status != 1){
				infoPic.setStatus(status+"");
			}else{
				JSONObject  mMsg =  mJson.getJSONObject("msg");
				String  title_ = mMsg.optString("title");
				String  imgSrc_ = mMsg.optString("imgsrc");
				// Width and height are kept as the server's strings, e.g. "389" and "430"; no
				// number parsing happens here.
				String  width_ = mMsg.optString("width");
				String  height_ = mMsg.optString("height");
				
				infoPic.setStatus(status+"");
				infoPic.setTitle(title_);
				infoPic.setPicWidth(width_);
				infoPic.setPicHeight(height_);
				// The image URL is stored through setAvatarurl; readers must use that getter for
				// the picture.
				infoPic.setAvatarurl(imgSrc_);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			infoPic.setStatus("-2");
		}
		
		return infoPic;
	}
	
	// 问答
	public  Info  parseQaaLeft(String  str)
	{
		Info         infoPic = new Info();
		List<Info>   list = new ArrayList<Info>();
		
		try {
			obj =  new JSONObject(str);
			infoPic.setStatus(obj.getString("status"));
			
			// Left-column tag list. The whole body is inside one try catching any Exception, so a
			// missing key such as "nextpage" or a non-string "tagid" aborts the rest of the parse.
			// Code stays at its default on success (only the failure path sets -2), and the list
			// set at the end may be partly filled.
			infoPic.setPagenow(obj.getJSONObject("msg").getString("nextpage"));
			
			array = obj.getJSONObject("msg").getJSONArray("taglist");
			// Every tag key is read with getString, so each tag must carry tagid, tagname, tag_img
			// and questions, or parsing stops at that tag.
			for(int i=0;i<array.length();i++)
			{
				obj_ =  array.getJSONObject(i);
				Info  info = new Info();
				info.setTagId(obj_.getString("tagid"));
				info.setTagName(obj_.getString("tagname"));
				info.setTag_img(obj_.getString("tag_img"));
				info.setQcount(obj_.getString("questions"));
				list.add(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
			infoPic.setCode(-2);
		}
		// Runs on both success and failure, so callers always get a non-null list, possibly empty
		// or truncated.
		infoPic.setListInfo(list);			
		return  infoPic;
	}
	
	/**
	 * Right-column hot list. Unlike the left column, code is set to 1 only after every tag parsed,
	 * and to -2 on any exception.
	 */
	public  Info  parseQaaRight(String  str)
	{
		Info         infoPic = new Info();
		List<Info>   list = new ArrayList<Info>();
		
		try {
			obj =  new JSONObject(str);
			
			infoPic.setStatus(obj.getString("status"));
			
			infoPic.setPagenow(obj.getJSONObject("msg").getString("nextpage"));
			
			array = obj.getJSONObject("msg").getJSONArray("hotlist");
			for(int i=0;i<array.length();i++)
			{
				obj_ =  array.getJSONObject(i);
				Info  info = new Info();
				info.setTagId(obj_.getString("tagid"));
				info.setTagName(obj_.getString("tagname"));
				info.setTag_img(obj_.getString("tag_img"));
				info.setQcount(obj_.getString("questions"));
				info.setTagLink(obj_.getString("taglink"));
				info.setTagRecoment(obj_.getString("recomment"));
				info.setTagUrl(obj_.getString("tagurl"));
				// "qids" is the only optional tag field here; the rest use getString and throw
				// when absent.
				info.setTags(obj_.optString("qids"));
				
				// "qinfo" is optional. A tag without it, or with an empty array, is added without
				// a nested list.
				JSONArray  array_q = obj_.optJSONArray("qinfo");
				
				if(array_q == null || array_q.length() == 0)
				{
					list.add(info);
				}else
				{
					// Each question must have qid, subject, answer_count, fave_count and qurl, or
					// the whole response fails.
					List<Info> list_ = new ArrayList<Info>();
					for (int j = 0; j < array_q.length(); j++) {
						Info    info_  = new Info();
						JSONObject obj_q = array_q.getJSONObject(j);
						info_.setQid_(obj_q.getString("qid"));
						info_.setSubject(obj_q.getString("subject"));
						info_.setAnswer_count(obj_q.getString("answer_count"));
						info_.setFave_count(obj_q.getString("fave_count"));
						info_.setqUrl(obj_q.getString("qurl"));
						
						list_.add(info_);
					}
					
					info.setListInfo(list_);
					list.add(info);
				}
			}
			infoPic.setCode(1);
		} catch (Exception e) {
			e.printStackTrace();
			infoPic.setCode(-2);
		}
		infoPic.setListInfo(list);			
		return  infoPic;
	}
	
	/***
	 * 获取问答某个分类的问题
	 * */
	public  Info  parseQaa(String  str, String order_, FanEmojiUtil mFanEmojiUtil)
	{
		JSONObject  obj;
		JSONObject  msg_;
		JSONObject  tagInfo_;
		String      tagId_;
		String      tagName_;
		String      tag_image_;
		String      tag_dcp;
		String      fave_count;
		String      questions_;
		String      is_ftag;
		String      is_ctag;
		String      isLock_;
		String      uid_;
		String      dateline_;
		String      lasttime_;
		String      is_special;
		String      statusTag_;
		String      logId_;
		String      origin_;
		String      adminStatus_;
		String      u_dateline;
		String      init_time;
		String      cache_status;
		JSONArray   qList_;
		Info        infoQaa ;
		List<Info>  listInfo = new ArrayList<Info>();
		
		try {
			obj = new JSONObject(str);
			int code_ = obj.optInt("status");
			// optInt gives 0 when "status" is missing, so a response without it is treated like an
			// explicit failure with code 0.
			if(code_ == 0)
			{
				infoQaa = new Info();
				String msg_1 = obj.optString("msg");
				infoQaa.setMessage(msg_1);
				infoQaa.setCode(0);
			}else if(code_ == 1)
			{
				msg_ = obj.getJSONObject("msg");
				tagInfo_  = msg_.getJSONObject("taginfo");
				tagId_ = tagInfo_.optString("tagid");
				tagName_ = tagInfo_.optString("tagname");
				tag_image_ = tagInfo_.optString("tag_img");
				tag_dcp = tagInfo_.optString("tag_dcp");
				fave_count = tagInfo_.optString("fave_count");
				questions_ = tagInfo_.optString("questions");
				is_ftag = tagInfo_.optString("is_ftag");
				is_ctag = tagInfo_.optString("is_ctag");
				isLock_ = tagInfo_.optString("islock");
				uid_ = tagInfo_.optString("uid");
				dateline_ = tagInfo_.optString("dateline");
				lasttime_ = tagInfo_.optString("lasttime");
				is_special = tagInfo_.optString("is_special");
				statusTag_ = tagInfo_.optString("status");
				logId_ = tagInfo_.optString("logid");
				origin_ = tagInfo_.optString("origin");
				adminStatus_ = tagInfo_.optString("adminstatus");
				u_dateline = tagInfo_.optString("u_dateline");
				init_time = tagInfo_.optString("init_time");
				cache_status = tagInfo_.optString("cache_status");
				
				// "qlist" is optional; a missing key and an empty array are handled the same way.
				qList_ = msg_.optJSONArray("qlist");
				
				infoQaa = new Info();
				listInfo = new ArrayList<Info>();
				
				// An empty result still returns one Info, with place code 12, so the list shows
				// the blank state instead of having no rows.
				if(qList_ == null||qList_.length()==0)
				{
					Info infoN = new Info();
					infoN.setPlaceCode(12);   //空白状态
					listInfo.add(infoN);
					infoQaa.setListInfo(listInfo);
				}else
				{
					if(qList_.length() != 0)
					{
						// The empty-string check comes before the null check, and the call is on
						// the literal, so a null order_ still works.
						if("".equals(order_) || order_ == null){
							for(int i=0;i<qList_.length();i++)
							{
								JSONObject obj_q = qList_.optJSONObject(i);
								String  aid_ = obj_q.optString("aid");
								String  qid_ = obj_q.optString("qid");
								String  uidQlist_ = obj_q.optString("uid");
								String  datelineQ_ = obj_q .optString("dataline");
								String  subject_ = obj_q.optString("subject");
								// mFanEmojiUtil is dereferenced only inside these loops, so it may
								// be null only when qlist is empty.
								subject_ = mFanEmojiUtil.changeEmojiToHex(subject_);
								String  content_ = obj_q.optString("content");
								content_ = mFanEmojiUtil.changeEmojiToHex(content_);
								String  comment_count = obj_q.optString("comment_count");
								String  support_ = obj_q.optString("support");
								String  type_ = obj_q.optString("type"); 
								
								// Tag id and name are taken from the first question that has them,
								// only when taginfo left them empty. Once set they stay fixed for
								// later questions and for the returned Info.
								if("".equals(tagId_))
									tagId_ = obj_q.optString("tagid");
								if("".equals(tagName_))
									tagName_ = obj_q.optString("tagname");
								
								String  zan_top3 = obj_q.optString("zan_top3");
								String  zanUser_ = obj_q.optString("zanuser");
								String  zanUid_ = obj_q.optString("zanuid");
								String  userName_ = obj_q.optString("username");
								String  webContent_ = obj_q.optString("webcontent");
								webContent_ = mFanEmojiUtil.changeEmojiToHex(webContent_);
								
								Info    infoQlist = new Info();
								infoQlist.setAid_(aid_);
								infoQlist.setQid_(qid_);
								infoQlist.setUidQlist(uidQlist_);
								infoQlist.setQ_dateline(datelineQ_);
								infoQlist.setSubject(subject_);
								infoQlist.setContent(content_);
								infoQlist.setComment_count(comment_count);
								infoQlist.setSupport_(support_);
								infoQlist.setType_(type_);
								infoQlist.setTagId(tagId_);
								infoQlist.setTagName(tagName_);
								infoQlist.setZan_top3(zan_top3);
								infoQlist.setZanUser(zanUser_);
								infoQlist.setZanUid(zanUid_);
								infoQlist.setUser_name(userName_);
								infoQlist.setWebContent(webContent_);
								
								listInfo.add(infoQlist);
							}
						}else if("zan".equals(order_)){
							for(int i=0;i<qList_.length();i++)
							{
								JSONObject obj_q = qList_.optJSONObject(i);
								String  aid_ = obj_q.optString("aid");
								String  qid_ = obj_q.optString("qid");
								String  uidQlist_ = obj_q.optString("uid");
								String  content_ = obj_q.optString("content");
								content_ = mFanEmojiUtil.changeEmojiToHex(content_);
								String  datelineQ_ = obj_q.optString("dateline");
								String  support_ = obj_q.optString("support");
								String  oppose_ = obj_q.optString("oppose");
								String  unhelp_ = obj_q.optString("unhelp");
								String  comment_count = obj_q.optString("comment_count");
								String  statusQ_ = obj_q.optString("status");
								String  u_uid = obj_q.optString("u_uid");
								String  u_datelineQ = obj_q.optString("u_dateline");
								String  from_ = obj_q.optString("from");
								String  last_zan_uid = obj_q.optString("last_zan_uid");
								String  last_zan_ip = obj_q.optString("last_zan_ip");
								String  zan_top3 = obj_q.optString("zan_top3");
								String  subject_ = obj_q.optString("subject");
								subject_ = mFanEmojiUtil.changeEmojiToHex(subject_);
								String  answer_count = obj_q.optString("answer_count");
								String  type_ = obj_q.optString("type");
								if("".equals(tagId_))
									tagId_ = obj_q.optString("tagid");
								if("".equals(tagName_))
									tagName_ = obj_q.optString("tagname");
								String  zanUser_ = obj_q.optString("zanuser");
								String  zanUid_ = obj_q.optString("zanuid");
								String  userName_ = obj_q.optString("username");
								String  webContent_ = obj_q.optString("webcontent");
								webContent_ = mFanEmojiUtil.changeEmojiToHex(webContent_);
								
								Info    infoQlist = new Info();
								infoQlist.setAid_(aid_);
								infoQlist.setQid_(qid_);
								infoQlist.setUidQlist(uidQlist_);
								infoQlist.setContent(content_);
								infoQlist.setQ_dateline(datelineQ_);
								infoQlist.setSupport_(support_);
								infoQlist.setOppose_(oppose_);
								infoQlist.setUnhelp_(unhelp_);
								infoQlist.setComment_count(comment_count);
								infoQlist.setStatus(statusQ_);
								infoQlist.setU_uid(u_uid);
								infoQlist.setU_dateline(u_datelineQ);
								infoQlist.setFrom_(from_);
								infoQlist.setLastZanUid(last_zan_uid);
								infoQlist.setLastZanIp(last_zan_ip);
								infoQlist.setZan_top3(zan_top3);
								infoQlist.setSubject(subject_);
								infoQlist.setAnswer_count(answer_count);
								infoQlist.setType_(type_);
								infoQlist.setTagId(tagId_);
								infoQlist.setTagName(tagName_);
								infoQlist.setZanUser(zanUser_);
								infoQlist.setZanUid(zanUid_);
								infoQlist.setUser_name(userName_);
								infoQlist.setWebContent(webContent_);
								
								listInfo.add(infoQlist);
							}
						}else if("all".equals(order_)){
							for(int i=0;i<qList_.length();i++)
							{
								JSONObject obj_q = qList_.optJSONObject(i);
								String  qid_ = obj_q.optString("qid");
								String  uidQlist_ = obj_q.optString("uid");
								String  subject_ = obj_q.optString("subject");
								subject_ = mFanEmojiUtil.changeEmojiToHex(subject_);
								String  content_ = obj_q.optString("content");
								content_ = mFanEmojiUtil.changeEmojiToHex(content_);
								String  datelineQ_ = obj_q.optString("dateline");
								String  answer_count = obj_q.optString("answer_count");
								String  fave_countQ = obj_q.optString("fave_count");
								String  comment_count = obj_q.optString("comment_count");
								String  statusQ_ = obj_q.optString("status");
								String  redirect_ = obj_q.optString("redirect");
								String  u_uid = obj_q.optString("u_uid");
								String  u_datelineQ = obj_q.optString("u_dateline");
								String  views_ = obj_q.optString("views");
								String  from_ = obj_q.optString("from");
								String  same_time = obj_q.optString("same_time");
								String  same_ids = obj_q.optString("same_ids");
								String  init_timeQ = obj_q.optString("init_time");
								String  type_ = obj_q.optString("type");
								String  orderQ = obj_q.optString("order");
								if("".equals(tagId_))
									tagId_ = obj_q.optString("tagid");
								if("".equals(tagName_))
									tagName_ = obj_q.optString("tagname");
								String  zanUser_ = obj_q.optString("zanuser");
								String  zanUid_ = obj_q.optString("zanuid");
								String  userName_ = obj_q.optString("username");
								String  webContent_ = obj_q.optString("webcontent");
								webContent_ = mFanEmojiUtil.changeEmojiToHex(webContent_);
								
								Info    infoQlist = new Info();
								infoQlist.setQid_(qid_);
								infoQlist.setUidQlist(uidQlist_);
								infoQlist.setSubject(subject_);
								infoQlist.setContent(content_);
								infoQlist.setQ_dateline(datelineQ_);
								infoQlist.setAnswer_count(answer_count);
								infoQlist.setFave_count(fave_countQ);
								infoQlist.setComment_count(comment_count);
								infoQlist.setStatus(statusQ_);
								infoQlist.setRedirect_(redirect_);
								infoQlist.setU_uid(u_uid);
								infoQlist.setU_dateline(u_datelineQ);
								infoQlist.setViews(views_);
								infoQlist.setFrom_(from_);
								infoQlist.setSame_time(same_time);
								infoQlist.setSame_ids(same_ids);
								infoQlist.setInit_time(init_timeQ);
								infoQlist.setType_(type_);
								infoQlist.setOrder(orderQ);
								infoQlist.setTagId(tagId_);
								infoQlist.setTagName(tagName_);
								infoQlist.setZanUser(zanUser_);
								infoQlist.setZanUid(zanUid_);
								infoQlist.setUser_name(userName_);
								infoQlist.setWebContent(webContent_);
								
								listInfo.add(infoQlist);
							}
						}
						infoQaa.setListInfo(listInfo);
					}
				}
				
				infoQaa.setCode(1);
				infoQaa.setTagId(tagId_);
				infoQaa.setTagName(tagName_);
				infoQaa.setTag_img(tag_image_);
				infoQaa.setTag_dcp(tag_dcp);
				infoQaa.setFave_count(fave_count);
				infoQaa.setQuestions_(questions_);
				infoQaa.setIs_ftag(is_ftag);
				infoQaa.setIs_ctag(is_ctag);
				infoQaa.setIsLock(isLock_);
				infoQaa.setUid(uid_);
				// Prefers the last activity time and falls back to dateline when lasttime is empty
				// or "0". For example, lasttime "0" with dateline "1400000000" sets the dateline
				// to "1400000000".
				if(lasttime_ == null || "".equals(lasttime_) || "0".equals(lasttime_)){
					infoQaa.setDateline(dateline_);
				}else{
					infoQaa.setDateline(lasttime_);
				}
				infoQaa.setIs_special(is_special);
				infoQaa.setStatusTag(statusTag_);
				infoQaa.setLogId(logId_);
				infoQaa.setOrigin_(origin_);
				infoQaa.setAdminStatus(adminStatus_);
				infoQaa.setU_dateline(u_dateline);
				infoQaa.setInit_time(init_time);
				infoQaa.setCache_status(cache_status);
			}else{
				infoQaa = new Info();
				String msg_1 = obj.optString("msg");
				infoQaa.setMessage(msg_1);
				infoQaa.setCode(code_);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			infoQaa = new Info();
			infoQaa.setCode(-2);
		}
		return  infoQaa;
	}

	/**
	 * 解析类
	 */
	
	// 问答的收藏 
	public Info parseQaaCollect(String result, FanEmojiUtil mFanEmojiUtil){
		Info info = null;
		// A null or empty result skips parsing and returns null. A missing or non-numeric status
		// reads as 0 through optInt, so anything but 1 also returns null.
		if (!"".equals(result) && result != null) {
			try {
				JSONObject obj = new JSONObject(result);
				String status = obj.optInt("status") + "";
				if ("1".equals(status)) {
					JSONObject obj_ = obj.optJSONObject("msg");
					if (obj_ == null) {
						return null;
					}
					JSONArray array = obj_.optJSONArray("list");
					ArrayList<Info> listInfo = new ArrayList<Info>();
					// An empty list returns null, the same as a failed request. Only a
					// JSONException produces an Info, with status "-2", so callers cannot tell "no
					// favourites" from "bad status" by the return value.
					if (array == null || array.length() == 0) {
						return null;
					}
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj_q = array.getJSONObject(i);
						String aid_ = obj_q.optString("aid");
						String qid_ = obj_q.optString("qid");
						String uidQlist_ = obj_q.optString("uid");
						String content_ = obj_q.optString("content");
						// Content and subject pass through changeEmojiToHex before being stored.
						// Every parser here does this for its free-text fields, so text is kept in
						// that form.
						content_ = mFanEmojiUtil.changeEmojiToHex(content_);
						String datelineQ_ = obj_q.optString("dateline");
						String support_ = obj_q.optString("support");
						String oppose_ = obj_q.optString("oppose");
						String unhelp_ = obj_q.optString("unhelp");
						String comment_count = obj_q.optString("comment_count");
						String statusQ_ = obj_q.optString("status");
						String u_uid = obj_q.optString("u_uid");
						String u_datelineQ = obj_q.optString("u_dateline");
						String from_ = obj_q.optString("from");
						String last_zan_uid = obj_q.optString("last_zan_uid");
						String last_zan_ip = obj_q.optString("last_zan_ip");
						String zan_top3 = obj_q.optString("zan_top3");
						String subject_ = obj_q.optString("subject");
						subject_ = mFanEmojiUtil.changeEmojiToHex(subject_);
						String userName_ = obj_q.optString("username");
						
						Info infoQlist = new Info();
						infoQlist.setAid_(aid_);
						infoQlist.setQid_(qid_);
						infoQlist.setUidQlist(uidQlist_);
						infoQlist.setContent(content_);
						infoQlist.setQ_dateline(datelineQ_);
						infoQlist.setSupport_(support_);
						infoQlist.setOppose_(oppose_);
						infoQlist.setUnhelp_(unhelp_);
						infoQlist.setComment_count(comment_count);
						infoQlist.setStatus(statusQ_);
						infoQlist.setU_uid(u_uid);
						infoQlist.setU_dateline(u_datelineQ);
						infoQlist.setFrom_(from_);
						infoQlist.setLastZanUid(last_zan_uid);
						infoQlist.setLastZanIp(last_zan_ip);
						infoQlist.setZan_top3(zan_top3);
						infoQlist.setSubject(subject_);
						infoQlist.setUser_name(userName_);
						
						// 赞用户置空，类型固定为 answer
						infoQlist.setZanUser("");
						infoQlist.setType_("answer");
						
						listInfo.add(infoQlist);
					}
					// The outer status is the string "1" here, since only that value reaches this
					// point. Each item keeps its own status from the item's "status" field.
					info = new Info();
					info.setStatus(status);
					info.setListInfo(listInfo);
				} else {
					return null;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				info = new Info();
				info.setStatus("-2");
			}

		}
		return info;
	}
	
	/**
	 * Appends to the given list and returns nothing. A bad status, a missing msg, an empty list
	 * and a parse error all leave the list as it was.
	 */
	public void parseQaaCollectLoadmore(String result, ArrayList<Info> list, FanEmojiUtil mFanEmojiUtil){
		if(!"".equals(result) && result != null){
			try {
				JSONObject obj = new JSONObject(result);
				String status = obj.optInt("status") + "";
				if("1".equals(status)){
					JSONObject obj_ = obj.optJSONObject("msg");
					if(obj_ == null){
						return;
					}
					JSONArray array = obj_.optJSONArray("list");
					if(array == null || array.length() == 0){
						return;
					}
					if(list == null){
						list = new ArrayList<Info>();
					}
					Info infoQlist = null;
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj_q = array.getJSONObject(i);
						String aid_ = obj_q.optString("aid");
						String qid_ = obj_q.optString("qid");
						String uidQlist_ = obj_q.optString("uid");
						String content_ = obj_q.optString("content");
						content_ = mFanEmojiUtil.changeEmojiToHex(content_);
						String datelineQ_ = obj_q.optString("dateline");
						String support_ = obj_q.optString("support");
						String oppose_ = obj_q.optString("oppose");
						String unhelp_ = obj_q.optString("unhelp");
						String comment_count = obj_q.optString("comment_count");
						String statusQ_ = obj_q.optString("status");
						String u_uid = obj_q.optString("u_uid");
						String u_datelineQ = obj_q.optString("u_dateline");
						String from_ = obj_q.optString("from");
						String last_zan_uid = obj_q.optString("last_zan_uid");
						String last_zan_ip = obj_q.optString("last_zan_ip");
						String zan_top3 = obj_q.optString("zan_top3");
						String subject_ = obj_q.optString("subject");
						subject_ = mFanEmojiUtil.changeEmojiToHex(subject_);
						String userName_ = obj_q.optString("username");
						
						infoQlist = new Info();
						infoQlist.setAid_(aid_);
						infoQlist.setQid_(qid_);
						infoQlist.setUidQlist(uidQlist_);
						infoQlist.setContent(content_);
						infoQlist.setQ_dateline(datelineQ_);
						infoQlist.setSupport_(support_);
						infoQlist.setOppose_(oppose_);
						infoQlist.setUnhelp_(unhelp_);
						infoQlist.setComment_count(comment_count);
						infoQlist.setStatus(statusQ_);
						infoQlist.setU_uid(u_uid);
						infoQlist.setU_dateline(u_datelineQ);
						infoQlist.setFrom_(from_);
						infoQlist.setLastZanUid(last_zan_uid);
						infoQlist.setLastZanIp(last_zan_ip);
						infoQlist.setZan_top3(zan_top3);
						infoQlist.setSubject(subject_);
						infoQlist.setUser_name(userName_);
						list.add(infoQlist);
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Result codes: 0 when status is null, empty or "0" (msg is then read as a string into
	 * msgfrom), 1 on success, and -1 on any exception. getString and getJSONObject throw on a
	 * missing key, so a tag lacking tag_dcp, tagid, tag_img or tagname fails the whole parse with
	 * -1.
	 */
	public Info parseQaaTuiJian(String str) {
		Info info = new Info();
		List<Info> list = new ArrayList<Info>();
		try {
			obj = new JSONObject(str);
			// Status is read with getString here, unlike the optInt reads in the other parsers.
			// The value stored on the Info is the raw string.
			String status = obj.getString("status");
			info.setStatus(status);
			if (status == null || "".equals(status) || "0".equals(status)) {
				info.setCode(0);
				// 这里可以获得msg提示信息，不过是String，
				String msg = obj.getString("msg");
				info.setMsgfrom(msg);

				return info;
			}
			obj_ = obj.getJSONObject("msg");
			array = obj_.getJSONArray("tags");
			
			for (int i = 0; i < array.length(); i++) {
				object = array.getJSONObject(i);
				
				Info info_ = new Info();
				info_.setTag_dcp(object.getString("tag_dcp"));
				info_.setTagId(object.getString("tagid"));
				info_.setTag_img(object.getString("tag_img"));
				info_.setTagName(object.getString("tagname"));
				list.add(info_);
			}
			// Tags are built into a fresh list that is set on the returned Info, not appended to
			// any caller's list.
			info.setListInfo(list);
			info.setCode(1);
		} catch (JSONException e) {
			info.setCode(-1);
			e.printStackTrace();
		}catch (Exception e) {
			info.setCode(-1);
		}

		return info;
	}

	/**
	 * Appends parsed items to listMore and returns only a result code. The method returns null at
	 * once when listMore is null, before the string is parsed. Codes: 0 when status is 0 (msg goes
	 * into message), 3 when qlist is empty, 1 after parsing, and -2 on a JSONException.
	 */
	public Info parseQaaLoadmore(String str, String order_, List<Info> listMore, FanEmojiUtil mFanEmojiUtil) {
		
		Info info = null;
		List<Info> list = new ArrayList<Info>();

		
		if(listMore == null){
			return null;
		}
		try {
			JSONObject obj = new JSONObject(str);
			// optInt turns a missing or non-numeric status into 0, so such a response takes the
			// code-0 branch and its "msg" is read as text.
			int status = obj.optInt("status");
			if(status == 0){
				info = new Info();
				String msg1 = obj.optString("msg");
				info.setMessage(msg1);
				info.setCode(0);
				
			} else {
				
				// For any non-zero status, msg must be an object holding a qlist array. Otherwise
				// getJSONObject or getJSONArray throws, and the result is code -2.
				JSONObject obj_ = obj.getJSONObject("msg");
				JSONArray array = obj_.getJSONArray("qlist");
				info = new Info();
				
				if (array == null || array.length() == 0) {
					info.setCode(3);
					return info;
				}
				
				list = new ArrayList<Info>();
				// order_ chooses which fields are read. Null or empty gives the default set, "zan"
				// and "all" give their own sets, and any other value adds nothing but still
				// returns code 1.
				if ("".equals(order_) || order_ == null) {
					for (int i = 0; i < array.length(); i++) {
						obj_ = array.optJSONObject(i);
						// 防null
						String aid_ = obj_.optString("aid");
						String qid_ = obj_.optString("qid");
						String uidQlist_ = obj_.optString("uid");
						String datelineQ_ = obj_.optString("dataline");
						String subject_ = obj_.optString("subject");
						subject_ = mFanEmojiUtil.changeEmojiToHex(subject_);
						String content_ = obj_.optString("content");
						content_ = mFanEmojiUtil.changeEmojiToHex(content_);
						String comment_count = obj_.optString("comment_count");
						String support_ = obj_.optString("support");
						String type_ = obj_.optString("type");
						String tagId_ = obj_.optString("tagid");
						String tagName_ = obj_.optString("tagname");
						String zan_top3 = obj_.optString("zan_top3");
						String zanUser_ = obj_.optString("zanuser");
						String zanUid_ = obj_.optString("zanuid");
						String userName_ = obj_.optString("username");
						String webContent_ = obj_.optString("webcontent");
						webContent_ = mFanEmojiUtil.changeEmojiToHex(webContent_);

						
						Info infoQlist = new Info();
						infoQlist.setAid_(aid_);
						infoQlist.setQid_(qid_);
						infoQlist.setUidQlist(uidQlist_);
						infoQlist.setQ_dateline(datelineQ_);
						infoQlist.setSubject(subject_);
						infoQlist.setContent(content_);
						infoQlist.setComment_count(comment_count);
						infoQlist.setSupport_(support_);
						infoQlist.setType_(type_);
						infoQlist.setTagId(tagId_);
						infoQlist.setTagName(tagName_);
						infoQlist.setZan_top3(zan_top3);
						infoQlist.setZanUser(zanUser_);
						infoQlist.setZanUid(zanUid_);
						infoQlist.setUser_name(userName_);
						infoQlist.setWebContent(webContent_);
						
						listMore.add(infoQlist);

					}
				} else {
					// 问答
					if ("zan".equals(order_)) {
						for (int i = 0; i < array.length(); i++) {
							obj_ = array.optJSONObject(i);
							String aid = obj_.optString("aid");
							String qid = obj_.optString("qid");
							String uid = obj_.optString("uid");
							String content = obj_.optString("content");
							content = mFanEmojiUtil.changeEmojiToHex(content);

							String dateline = obj_.optString("dateline");
							String support = obj_.optString("support");
							String oppose = obj_.optString("oppose");
							String unhelp = obj_.optString("unhelp");
							String comment_count = obj_.optString("comment_count");
							String status_ = obj_.optString("status");
							String u_uid = obj_.optString("u_uid");
							String u_dateline = obj_.optString("u_dateline");
							String from = obj_.optString("from");
							String last_zan_uid = obj_.optString("last_zan_uid");
							String last_zan_ip = obj_.optString("last_zan_ip");
							String zan_top3 = obj_.optString("zan_top3");
							String subject = obj_.optString("subject");
							subject = mFanEmojiUtil.changeEmojiToHex(subject);

							String answer_count = obj_.optString("answer_count");
							String type_ = obj_.optString("type");
							String tagId_ = obj_.optString("tagid");
							String tagName_ = obj_.optString("tagname");
							String zanUser_ = obj_.optString("zanuser");
							String zanUid_ = obj_.optString("zanuid");
							String userName_ = obj_.optString("username");
							String webContent_ = obj_.optString("webcontent");
							webContent_ = mFanEmojiUtil.changeEmojiToHex(webContent_);

							
							Info infoQlist = new Info();
							infoQlist.setAid_(aid);
							infoQlist.setQid_(qid);
							infoQlist.setUidQlist(uid);
							infoQlist.setContent(content);
							infoQlist.setQ_dateline(dateline);
							infoQlist.setSupport_(support);
							infoQlist.setOppose_(oppose);
							infoQlist.setUnhelp_(unhelp);
							infoQlist.setComment_count(comment_count);
							infoQlist.setStatus(status_);
							infoQlist.setU_uid(u_uid);
							infoQlist.setU_dateline(u_dateline);
							
							infoQlist.setFrom_(from);
							infoQlist.setLastZanUid(last_zan_uid);
							infoQlist.setLastZanIp(last_zan_ip);
							infoQlist.setZan_top3(zan_top3);
							infoQlist.setSubject(subject);
							infoQlist.setAnswer_count(answer_count);
							infoQlist.setType_(type_);
							infoQlist.setTagId(tagId_);
							infoQlist.setTagName(tagName_);
							infoQlist.setZanUser(zanUser_);
							infoQlist.setZanUid(zanUid_);
							infoQlist.setUser_name(userName_);
							infoQlist.setWebContent(webContent_);

							listMore.add(infoQlist);
						}
					} else if ("all".equals(order_)) {
						for (int i = 0; i < array.length(); i++) {
							obj_ = array.optJSONObject(i);
							
							String qid_ = obj_.optString("qid");
							String uid_ = obj_.optString("uid");
							String subject_ = obj_.optString("subject");
							subject_ =  mFanEmojiUtil.changeEmojiToHex(subject_);
							String content_ = obj_.optString("content");
							content_ = mFanEmojiUtil.changeEmojiToHex(content_);
							
							
							String dateline_ = obj_.optString("dateline");
							String answer_count_ = obj_.optString("answer_count");
							String fave_count_ = obj_.optString("fave_count");
							String comment_count_ = obj_.optString("comment_count");
							String status_ = obj_.optString("status");
							String redirect_ = obj_.optString("redirect");
							String u_uid_ = obj_.optString("u_uid");
							String u_dateline_ = obj_.optString("u_dateline");
							String views_ = obj_.optString("views");
							String from_ = obj_.optString("from");
							String same_time_ = obj_.optString("same_time");
							String same_ids_ = obj_.optString("same_ids");
							String init_time_ = obj_.optString("init_time");
							String type_ = obj_.optString("type");
							String order = obj_.optString("order");
							String tagId_ = obj_.optString("tagid");
							String tagName_ = obj_.optString("tagname");
							String zanUser_ = obj_.optString("zanuser");
							String zanUid_ = obj_.optString("zanuid");
							String userName_ = obj_.optString("username");
							String webContent_ = obj_.optString("webcontent");
							webContent_ = mFanEmojiUtil.changeEmojiToHex(webContent_); 

							
							Info infoQlist = new Info();
							infoQlist.setQid_(qid_);
							infoQlist.setUidQlist(uid_);
							infoQlist.setSubject(subject_);
							infoQlist.setContent(content_);
							infoQlist.setQ_dateline(dateline_);
							infoQlist.setAnswer_count(answer_count_);
							infoQlist.setFave_count(fave_count_);
							infoQlist.setComment_count(comment_count_);
							infoQlist.setStatus(status_);
							infoQlist.setRedirect_(redirect_);
							infoQlist.setU_uid(u_uid_);
							infoQlist.setU_dateline(u_dateline_);
							infoQlist.setViews(views_);
							infoQlist.setFrom_(from_);
							infoQlist.setSame_time(same_time_);
							infoQlist.setSame_ids(same_ids_);
							infoQlist.setInit_time(init_time_);
							infoQlist.setType_(type_);
							infoQlist.setOrder(order);
							infoQlist.setTagId(tagId_);
							infoQlist.setTagName(tagName_);
							infoQlist.setZanUser(zanUser_);
							infoQlist.setZanUid(zanUid_);
							infoQlist.setUser_name(userName_);
							infoQlist.setWebContent(webContent_);

							listMore.add(infoQlist);
						}
					}
				}

				info.setCode(1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			info = new Info();
			info.setCode(-2);
		}
		return info;
	}
	
	/**
	 * Code carries the server's nextpage value, not a result code. Status is "1" on success, "0"
	 * for any other status, and "-2" on a parse error.
	 */
	public Info parseQaaFc(String str){
		Info infoQaaFc = null;
		int nextpage_ = 0;
		try {
			JSONObject obj_ = new JSONObject(str);
			String status_ = obj_.optInt("status") + "";
			
			if("1".equals(status_)){
				JSONObject msg_ = obj_.getJSONObject("msg");

				// nextpage is read before tag_info so it can survive a later failure. For example,
				// if nextpage is 2 and tag_info is missing, getJSONArray throws and the result is
				// code 2 with status "-2".
				nextpage_ = msg_.optInt("nextpage");
				
				JSONArray array_ = msg_.getJSONArray("tag_info");
				infoQaaFc = new Info();
				// An empty tag_info still gives a status-"1" Info, but with no list set on it.
				if (array_ != null && array_.length() != 0) {
					List<Info> listFc = new ArrayList<Info>();
					JSONObject ooo_ = null;
					for (int i = 0; i < array_.length();i++) {
						ooo_ = array_.getJSONObject(i);
						
						// 防null
						String tagId_ = ooo_.optString("tagid");
						String tagName_ = ooo_.optString("tagname");
						String tagDcp_ = ooo_.optString("tag_dcp");
						String tagImg_ = ooo_.optString("tag_img");
						
						Info infoFc = new Info();
						infoFc.setTagId(tagId_);
						infoFc.setTagName(tagName_);
						infoFc.setTag_dcp(tagDcp_);
						infoFc.setTag_img(tagImg_);
						listFc.add(infoFc);
					}
					infoQaaFc.setListInfo(listFc);
				}
				
				infoQaaFc.setStatus(status_);
				infoQaaFc.setCode(nextpage_);
			} else {
				infoQaaFc = new Info();
				infoQaaFc.setStatus("0");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			infoQaaFc = new Info();
			infoQaaFc.setCode(nextpage_);
			infoQaaFc.setStatus("-2");
		}
		
		return infoQaaFc;
	}
	
	
	
	// 加载更多 
	public Info parseQaaFcLoadMore(String str, List<Info> listMore){
		Info infoQaaFc = null;
		int nextpage_ = 0;
		try {
			JSONObject obj_ = new JSONObject(str);
			String status_ = obj_.optInt("status") + "";
			
			if("1".equals(status_)){
				JSONObject msg_ = obj_.getJSONObject("msg");

				// nextpage is read first, as in parseQaaFc, so a failure on tag_info still reports
				// the page in code together with status "-2".
				nextpage_ = msg_.optInt("nextpage");
				
				JSONArray array_ = msg_.getJSONArray("tag_info");
				infoQaaFc = new Info();
				if (array_ != null && array_.length() != 0) {
					JSONObject ooo_ = null;
					for (int i = 0; i < array_.length();i++) {
						ooo_ = array_.getJSONObject(i);
						
						// 防null
						String tagId_ = ooo_.optString("tagid");
						String tagName_ = ooo_.optString("tagname");
						String tagDcp_ = ooo_.optString("tag_dcp");
						String tagImg_ = ooo_.optString("tag_img");
						
						Info infoFc = new Info();
						infoFc.setTagId(tagId_);
						infoFc.setTagName(tagName_);
						infoFc.setTag_dcp(tagDcp_);
						infoFc.setTag_img(tagImg_);
						listMore.add(infoFc);
					}
				}
				
				infoQaaFc.setStatus(status_);
				infoQaaFc.setCode(nextpage_);
			} else {
				infoQaaFc = new Info();
				infoQaaFc.setStatus("0");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			infoQaaFc = new Info();
			infoQaaFc.setCode(nextpage_);
			infoQaaFc.setStatus("-2");
		}
		
		return infoQaaFc;
	}
	
	// 问答详情
		public Info parseQaaQuestion(String resultString, QaaUtil mQaaUtil, int phoneWid, ArticleHtmlUtil mDetailUtil, FanEmojiUtil mFanEmojiUtil)
		{
			Info infoQuestion = null;
			int count = 0;
			String t_TagHref = PrefKeys.LINK_PREFIX;
			String t_lasai = PrefKeys.LINK_SEPARATOR;
			String recommend_add = "";
			String recommend_add_ = "";
			String t_key = "";
			String t_value = "";
			try
			{
				JSONObject obj = new JSONObject(resultString);
				// optInt returns 0 when status is missing or not numeric, so any such response
				// takes the error branch with status "0".
				String t_status = obj.optInt("status") + "";
				if(!"1".equals(t_status))
				{
					String msg = obj.optString("msg");
					infoQuestion = new Info();
					infoQuestion.setStatus("0");
					infoQuestion.setMsgAdminInfo(msg);
				}
				else if("1".equals(t_status))
				{
					// getJSONObject and getJSONArray throw when msg, qinfo or ainfo is missing.
					// That lands in the catch below, which returns status "-2".
					JSONObject msg = obj.getJSONObject("msg");
					JSONObject qinfo = msg.getJSONObject("qinfo");
					JSONArray ainfo_list = msg.getJSONArray("ainfo");

					infoQuestion = new Info();
					String qid = qinfo.optString("qid");
					String uid = qinfo.optString("uid");
					String subject = qinfo.optString("subject");
					subject = mFanEmojiUtil.changeEmojiToHex(subject);//表情符号
					String content = qinfo.optString("content");
					content = mFanEmojiUtil.changeEmojiToHex(content);//表情符号
					String dateline = qinfo.optString("dateline");
					String lasttime = qinfo.optString("lasttime");
					String answer_count = qinfo.optString("answer_count");
					String fave_count = qinfo.optString("fave_count");
					String comment_count = qinfo.optString("comment_count");
					String ques_status = qinfo.optString("status");
					String redirect = qinfo.optString("redirect");
					String u_uid = qinfo.optString("u_uid");
					String u_dateline = qinfo.optString("u_dateline");
					String views = qinfo.optString("views");
					String from = qinfo.optString("from");
					String same_time = qinfo.optString("same_time");
					String same_ids = qinfo.optString("same_ids");
					String init_time = qinfo.optString("init_time");
					String from_id = qinfo.optString("fromq");
					String isfave = qinfo.optString("isfave");
					String isanswer = qinfo.optString("isanswer");
					String user_name = qinfo.optString("username");
					String avatarurl = qinfo.optString("avatarurl");
					
					JSONObject taginfo = qinfo.optJSONObject("taginfo");
					JSONObject attaches = qinfo.optJSONObject("attaches");// 问题中的图片
					
					if (taginfo != null )
					{
						Iterator<String> it = taginfo.keys();
						recommend_add_ = "";
						recommend_add = "";
						while (it.hasNext())
						{
							count = 1;
							t_key = it.next();
							t_value = taginfo.optString(t_key);

							// The tag keys are joined with a leading "-". For example, keys 12 and
							// 34 give "-12-34", not "12-34".
							recommend_add = recommend_add + "-" + t_key;
							// Both key and value are HTML-escaped before they go into the anchor,
							// so tag text cannot break out of the href or span markup.
							recommend_add_ = recommend_add_ + "<a class= 'headGambit' href='" + t_TagHref + "headgambit" + t_lasai + "http:" + TextUtils.htmlEncode(t_key) + "'> " + "<span>" + TextUtils.htmlEncode(t_value) + "</span></a>";
						}
						
						// The wrapper div is added only when at least one tag produced a link, so
						// a question without tags passes an empty string to the head builder.
						if(!"".equals(recommend_add_) && recommend_add_ != null )
						{
							recommend_add_ = "<div>" + recommend_add_ + "</div>";
						}
					}
					
					// Attachment placeholders are replaced before the question head is built,
					// because the head wraps the already-rewritten content.
					content = mQaaUtil.qaaQuestionPicture(content, Pattern.compile("\\[attach\\](.+?)\\[\\/attach\\]"), phoneWid, attaches);// 问题用的图片
					
					content = JuneUtil.spaceAndEnterQaaQuestionHead(mQaaUtil.getQaaQuestionHead(recommend_add_, subject, content, mDetailUtil, mQaaUtil) );
					

					// count becomes 1 only inside the tag loop. It stays 0 when taginfo is absent
					// or has no keys, and callers read code 1 as "has tags".
					infoQuestion.setCode(count);// 用来判断是否有问答标签(即是否有recommend_add)
					infoQuestion.setQid_(qid);// 此字段为问题的id号
					// t_value still holds the value from the final loop pass, so only the last tag
					// the iterator returned is kept. JSONObject key order is not guaranteed, so
					// "last" is not a fixed tag.
					infoQuestion.setQaaTagName(t_value);// 取最后一个标签
					infoQuestion.setUid(uid);// 发贴人id号
					infoQuestion.setSubject(subject);// 标题
					infoQuestion.setContent(content);// 内容
					// A lasttime that is non-empty and not "0" replaces dateline, so the displayed
					// time is the last activity rather than the creation time.
					if(lasttime != null && !"".equals(lasttime) && !"0".equals(lasttime))
					{dateline = lasttime;}
					infoQuestion.setDateline(dateline);// 发贴时间
					infoQuestion.setAnswer_count(answer_count);// 回答数
					infoQuestion.setFave_count(fave_count);// 收藏数
					infoQuestion.setComment_count(comment_count);// 评论数
					infoQuestion.setStatusInfo(ques_status);// 问题状态
					infoQuestion.setRedirect_(redirect);// 重定向调用
					infoQuestion.setU_uid(u_uid);// 最后回答人id
					infoQuestion.setU_dateline(u_dateline);// 最后回答时间
					infoQuestion.setViews(views);// 浏览数
					infoQuestion.setFrom_(from);// 来自哪里
					infoQuestion.setSame_time(same_time);
					infoQuestion.setSame_ids(same_ids);
					infoQuestion.setInit_time(init_time);
					infoQuestion.setFrom_id(from_id);
					infoQuestion.setIsFav(isfave);// 收藏与否
					infoQuestion.setIsZan(isanswer);// 赞与否
					infoQuestion.setUser_name(user_name);// 提问的用户名
					infoQuestion.setAvatarurl(avatarurl);// 提问人的头像
					infoQuestion.setRecommend_add(recommend_add);// 各标签id,以"-"连接

					List<Info> listQuestion = new ArrayList<Info>();

					if (ainfo_list != null && ainfo_list.length() != 0)
					{
						for (int i = 0; i < ainfo_list.length(); i++)
						{
							JSONObject jo_ = ainfo_list.getJSONObject(i);
							String qid_CC = jo_.optString("aid");
							String tag_qid = jo_.optString("qid");
							String u_uid_CC = jo_.optString("uid");
							String ques_content = jo_.optString("content");
							ques_content = mFanEmojiUtil.changeEmojiToHex(ques_content);//表情符号
							String ques_dateline = jo_.optString("dateline");
							String ques_lasttime = jo_.optString("lasttime");
							String ques_support = jo_.optString("support");// 支持数量与顶一样
							String ques_oppose = jo_.optString("oppose");
							String ques_unhelp = jo_.optString("unhelp");
							String ques_comment_count = jo_.optString("comment_count");
							// This reuses ques_status, but qinfo's status was already stored on
							// the question above, so overwriting it here does not change the
							// question.
							ques_status = jo_.optString("status");
							String ques_u_uid = jo_.optString("u_uid");
							String ques_u_dateline = jo_.optString("u_dateline");
							String ques_from = jo_.optString("from");
							String ques_last_zan_uid = jo_.optString("last_zan_uid");
							String ques_last_zan_ip = jo_.optString("last_zan_ip");
							String zan_top3 = jo_.optString("zan_top3");

							int ques_supported = jo_.optInt("supported");
							int ques_opposeed = jo_.optInt("opposeed");

							String ques_user_name = jo_.optString("username");
							String ques_avatarurl = jo_.optString("avatarurl");
							String ques_medal_level_url = jo_.optString("medal");

							ques_content = mDetailUtil.replaceWendaTags(ques_content, Pattern.compile("\\|wenda\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/wenda\\|"), 2);// 处理内容中的问答链接
							
							Info infoQuestionlist = new Info();
							
							if(ques_lasttime != null && !"".equals(ques_lasttime) && !"0".equals(ques_lasttime))
							{ques_dateline = ques_lasttime;}
							infoQuestionlist.setDateline(ques_dateline);// 发贴时间
							
							infoQuestionlist.setAid_(qid_CC);// 回答id
							infoQuestionlist.setQid_(tag_qid);
							infoQuestionlist.setUid(u_uid_CC);// 回答人id
							infoQuestionlist.setSubject(subject);// 发贴标题
							infoQuestionlist.setContent(ques_content);// 发贴内容
							infoQuestionlist.setSupport_(ques_support);// 支持数量
							infoQuestionlist.setOppose_(ques_oppose);// 反对数量
							infoQuestionlist.setUnhelp_(ques_unhelp);// 顶/踩数量
							infoQuestionlist.setComment_count(ques_comment_count);// 评论数
							infoQuestionlist.setStatus(ques_status);// 回答状态
							infoQuestionlist.setU_uid(ques_u_uid);// 最终回答者的uid
							infoQuestionlist.setU_dateline(ques_u_dateline);
							infoQuestionlist.setFrom_(ques_from);// 来自哪里
							infoQuestionlist.setLastZanUid(ques_last_zan_uid);// 最后一个点赞的id
							infoQuestionlist.setLastZanIp(ques_last_zan_ip);// 最后点赞的ip
							infoQuestionlist.setZan_top3(zan_top3);// 前三名点赞的id
							infoQuestionlist.setSupported(String.valueOf(ques_supported));// 是否点赞
							infoQuestionlist.setOpposeed_(ques_opposeed);// 是否踩了
							infoQuestionlist.setUser_name(ques_user_name);// 发贴人的名称
							infoQuestionlist.setAvatarurl(ques_avatarurl);// 发贴人的头像
							infoQuestionlist.setMedal_level_url(ques_medal_level_url);
							listQuestion.add(infoQuestionlist);
						}
						infoQuestion.setListInfo(listQuestion);
						infoQuestion.setStatus("1");
					}
					else
					{
						// 没有回答时放入占位项
						Info errInfo = new Info();
						errInfo.setCode(10);
						errInfo.setPlaceCode(0);
						listQuestion.add(errInfo);
						
						infoQuestion.setStatus("3");
						infoQuestion.setListInfo(listQuestion);
					}
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
				infoQuestion = new Info();
				infoQuestion.setStatus("-2");
				
			}
			return infoQuestion;
		}
		
		
		//没有标题的问题详情解析,即加载更多中只有回答
		public Info parseQaaQuestionLoadmore(List<Info> listQuestion,String resultString, QaaUtil mQaaUtil, int phoneWid, ArticleHtmlUtil mDetailUtil, FanEmojiUtil mFanEmojiUtil)
		{
			Info infoQuestion = null;
			
			try
			{
				JSONObject obj = new JSONObject(resultString);
				int status = obj.optInt("status"); // 此处为1表示正确的，否则为错的
				if (status == 0)
				{infoQuestion = null;}
				else if (status == 1)
				{
					JSONObject msg = obj.getJSONObject("msg");

					JSONArray ainfo_list = msg.getJSONArray("ainfo");

					infoQuestion = new Info();

					// ainfo_list cannot be null here, because getJSONArray throws instead, so only
					// the empty case returns null.
					if (ainfo_list == null || ainfo_list.length() == 0)
					{
						infoQuestion = null;
					}
					else
					{
						for (int i = 0; i < ainfo_list.length(); i++)
						{
							JSONObject jo_ = ainfo_list.getJSONObject(i);
							String qid_CC = jo_.optString("aid");
							String tag_qid = jo_.optString("qid");
							String u_uid_CC = jo_.optString("uid");
							String ques_content = jo_.optString("content");
							ques_content = mFanEmojiUtil.changeEmojiToHex(ques_content);//表情符号
							String ques_dateline = jo_.optString("dateline");
							String ques_support = jo_.optString("support");// 支持数量与顶一样
							String ques_oppose = jo_.optString("oppose");
							String ques_unhelp = jo_.optString("unhelp");
							String ques_comment_count = jo_.optString("comment_count");
							String ques_status = jo_.optString("status");
							String ques_u_uid = jo_.optString("u_uid");
							String ques_u_dateline = jo_.optString("u_dateline");
							String ques_from = jo_.optString("from");
							String ques_last_zan_uid = jo_.optString("last_zan_uid");
							String ques_last_zan_ip = jo_.optString("last_zan_ip");
							String zan_top3 = jo_.optString("zan_top3");

							int ques_supported = jo_.optInt("supported");
							int ques_opposeed = jo_.optInt("opposeed");

							String ques_user_name = jo_.optString("username");
							String ques_avatarurl = jo_.optString("avatarurl");

							ques_content = mDetailUtil.replaceWendaTags(ques_content, Pattern.compile("\\|wenda\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/wenda\\|"), 2);// 处理内容中的问答链接

							Info infoQuestionlist = new Info();
							infoQuestionlist.setAid_(qid_CC);// 回答id
							infoQuestionlist.setQid_(tag_qid);
							infoQuestionlist.setUid(u_uid_CC);// 回答人id
							// Answers loaded in later pages take their subject from the subject_
							// field rather than from this response.
							infoQuestionlist.setSubject(subject_);// 发贴标题
							infoQuestionlist.setContent(ques_content);// 发贴内容
							infoQuestionlist.setDateline(ques_dateline);// 发贴时间
							infoQuestionlist.setSupport_(ques_support);// 支持数量
							infoQuestionlist.setOppose_(ques_oppose);// 反对数量
							infoQuestionlist.setUnhelp_(ques_unhelp);// 顶/踩数量
							infoQuestionlist.setComment_count(ques_comment_count);// 评论数
							infoQuestionlist.setStatus(ques_status);// 回答状态
							infoQuestionlist.setU_uid(ques_u_uid);// 最终回答者的uid
							infoQuestionlist.setU_dateline(ques_u_dateline);
							infoQuestionlist.setFrom_(ques_from);// 来自哪里
							infoQuestionlist.setLastZanUid(ques_last_zan_uid);// 最后一个点赞的id
							infoQuestionlist.setLastZanIp(ques_last_zan_ip);// 最后点赞的ip
							infoQuestionlist.setZan_top3(zan_top3);// 前三名点赞的id
							infoQuestionlist.setSupported(String.valueOf(ques_supported));// 是否点赞
							infoQuestionlist.setOpposeed_(ques_opposeed);// 是否踩了
							infoQuestionlist.setUser_name(ques_user_name);// 发贴人的名称
							infoQuestionlist.setAvatarurl(ques_avatarurl);// 发贴人的头像
							listQuestion.add(infoQuestionlist);
						}
						infoQuestion.setStatus("1");
					}
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
				infoQuestion = new Info();
				infoQuestion.setStatus("-2");
			}
			return infoQuestion;
		}
		
		//问题详情中的邀请回答
		public Info parseQuestionInviteRecommend(String resultString)
		{
			String t_status = "";
			String code = "";
			String medal_level = "";
			Info infoRecommend = null;
			
			try
			{
				JSONObject obj = new JSONObject(resultString);

				int status = obj.optInt("status");
				t_status = status + "";
				String msg = obj.optString("msg");

				infoRecommend = new Info();

				if ("1".equals(t_status))
				{
					JSONObject msgJo = obj.getJSONObject("msg");
					JSONObject msgInfo = msgJo.getJSONObject("invited");
					JSONArray s_valueArr = msgJo.getJSONArray("ulist");

					List<Info> list_ryt = new ArrayList<Info>();
					// getJSONObject never yields null, so this branch is reached only for an empty
					// invited object. It sets code "3".
					if (msgInfo == null || msgInfo.length() == 0)
					{
						code = "3";
						
						Info infoList_ry = new Info();
						infoList_ry.setCode(0);
						list_ryt.add(infoList_ry);
					}
					else
					{
						Iterator<String> it = msgInfo.keys();
						while (it.hasNext())
						{
							String t_key = it.next();
							JSONObject jw_ = msgInfo.getJSONObject(t_key);

							String uid_ = jw_.optString("uid");
							String username_ = jw_.optString("username");
							String avatarurl_ = jw_.optString("avatar");

							Info infoIt = new Info();
							infoIt.setUid(uid_);
							infoIt.setUser_name(username_);
							infoIt.setAvatarurl(avatarurl_);
							infoIt.setCode(1);
							list_ryt.add(infoIt);
						}
						
						Info infoList_ry = new Info();
						infoList_ry.setCode(0);
						list_ryt.add(infoList_ry);
						
						code = "1";// 有list 集合
					}

					// Without recommendations, the status is the invite code: "1" if anyone was
					// invited, "3" if not. With recommendations, it is always "1".
					if (s_valueArr.length() == 0) // 没有推荐的list
					{
						infoRecommend.setStatus(code);
					}
					else if (s_valueArr.length() != 0)// 有推荐的list
					{
						for (int i = 0; i < s_valueArr.length(); i++)
						{
							JSONObject jjoo_ = s_valueArr.getJSONObject(i);

							String uid_ = jjoo_.optString("uid");
							String support_ = jjoo_.optString("support");
							String acount_ = jjoo_.optString("acount");
							String tagid_ = jjoo_.optString("tagid");
							String name_ = jjoo_.optString("username");
							String avatar_ = jjoo_.optString("avatar");
							medal_level = jjoo_.optString("medal");

							Info infoU = new Info();
							infoU.setUid(uid_);
							infoU.setSupport_(support_);
							// The recommended user's answer count ("acount") is stored in the
							// count_comment slot.
							infoU.setCount_comment(acount_);
							infoU.setTagId(tagid_);
							infoU.setUser_name(name_);
							infoU.setAvatarurl(avatar_);
							infoU.setMedal_level_url(medal_level);
							
							infoU.setCode(2);

							list_ryt.add(infoU);
						}
						infoRecommend.setStatus("1");
					}
					infoRecommend.setListInfo(list_ryt);
				}
				else
				{
					infoRecommend.setStatus(t_status);
					infoRecommend.setMsgAdminInfo(msg);
				}
				
			}
			catch (JSONException e)
			{
				e.printStackTrace();
				infoRecommend = new Info();
				infoRecommend.setStatus("-2");
			}
			return infoRecommend;
		}
		
		//问答回答的详情
		public Info parseAnswer(String s,WelfareUtil mWelfareUtil,int phoneWid,FanEmojiUtil mFanEmojiUtil)
		{
			String t_status = "";
			JSONObject attaches = null;
			String avatarurl = "";
			String support = "";
			String supported = "";
			String opposeed = "";
			String comment_count = "";
			String from = "";
			String dateline = "";
			String lasttime = "";
			String username = "";
			String faved = "";
			String qid = "";
			String aid = "";
			String content = "";
			String user_id = "";
			String follow = "";
			String signature_ = "";
			String timeDate = "", timeDescrip = "",levellist = "";
			String subject = "";
			
			
			String mid  = "";
			String title_medal  = "";
			String medalUrl  = "";
			Info info_;
			List<Info> countrylist_info = new ArrayList<Info>();

			try
			{
				// obj and obj_ are fields of the class, so concurrent calls on one FanParse
				// instance share them.
				obj = new JSONObject(s);
				obj_ = obj.optJSONObject("msg");
				t_status = obj.optString("status");
				if ("1".equals(t_status))
				{
					attaches = obj_.optJSONObject("attaches");
					avatarurl = obj_.optString("avatarurl");
					support = obj_.optString("support");
					supported = obj_.optString("supported");
					opposeed = obj_.optString("opposeed");
					obj_.optString("oppose");
					comment_count = obj_.optString("comment_count");
					from = obj_.optString("from");
					dateline = obj_.optString("dateline");
					lasttime  = obj_.optString("lasttime");
					follow = obj_.optString("follow");
					subject = obj_.optString("subject");
					
					if(lasttime != null && !"".equals(lasttime) && !"0".equals(lasttime))
					{
						// When the answer was edited, the shown time becomes lasttime and the
						// label becomes "更新于" only if lasttime is numerically later than a
						// non-empty dateline. For example, dateline 1000 and lasttime 1200 give
						// "更新于"; otherwise lasttime is still used but labelled "发布于".
						if(!TextUtils.isEmpty(dateline) && Integer.valueOf(lasttime)>Integer.valueOf(dateline))
						{
							timeDescrip  = "更新于 ";
							dateline = lasttime;
						}
						else
						{
							timeDescrip  = "发布于 ";
							dateline = lasttime;
						}
					}
					else
					{
						timeDescrip  = "发布于 ";
					}
					
					// A dateline of "0" or one that cannot be parsed as a long is shown as "刚刚"
					// instead of a relative time.
					if(!"0".equals(dateline))
					{
						try
						{
							timeDate = ChangTime.FromNowTime(Long.parseLong(dateline));
						}
						catch(Exception e)
						{
							timeDate = "刚刚";
						}
					}
					else
					{
						timeDate = "刚刚";
					}
					
					
					obj_.optString("u_dateline");
					username = obj_.optString("username");
					faved = obj_.optString("faved");
					qid = obj_.optString("qid");
					aid = obj_.optString("aid");
					content = obj_.optString("content");
					user_id = obj_.optString("uid");
					signature_ = obj_.optString("signature");
					
					
					// 勋章
					JSONObject medal_obj = obj_.optJSONObject("medal");
					
					if(medal_obj != null)
					{
						levellist = medal_obj.optString("levellist");
						LogUtils.print("levellist--->"+levellist);
						JSONArray countrylist = medal_obj.optJSONArray("countrylist");
						if(countrylist != null)
						{
							if(countrylist.length() > 0)
							{
								// Entries that are not objects are skipped, so countrylist_info
								// may be shorter than the array.
								for(int j = 0; j < countrylist.length() ; j ++)
								{
									JSONObject countrylist_obj = countrylist.optJSONObject(j);
									if(countrylist_obj != null)
									{
										mid = countrylist_obj.optString("mid");
										title_medal = countrylist_obj.optString("title");
										medalUrl = countrylist_obj.optString("medalUrl");
										info_ = new Info();
										info_.setMid(mid);
										info_.setTitle(title_medal);
										info_.setMedal_url(medalUrl);
										countrylist_info.add(info_);
									}
								}
							}
						}
					}
					
				}
				else if ("0".equals(t_status))
				{
					return null;
				}
				
				// Pictures are substituted only when both attachments and content are present. An
				// empty content is left as is.
				if (attaches != null && attaches.length() != 0)
				{
					if (content == null || "".equals(content))
					{
						;
					}
					else
					{
						content = mWelfareUtil.WelfaredetailPicture(content, Pattern.compile("\\[attach\\](.+?)\\[\\/attach\\]"), phoneWid, attaches, 2);
					}
				}
				
				// Emoji conversion runs after the picture substitution, on the final content
				// string.
				content = mFanEmojiUtil.changeEmojiToHex(content);//表情符号
				// The "from" code maps 3 to the Android client, 1 to the mobile web, and 2 to the
				// iPhone client. Any other value, including empty, gets the site default.
				if("3".equals(from)) {
					status_ = "来自示例社区Android客户端";
				} else if("1".equals(from)) {
					status_ = "来自示例社区手机网页";
				} else if("2".equals(from)) {
					status_ = "来自示例社区iPhone客户端";
				} else {
					status_ = "来自community.example";
				}
				
				// Any non-empty faved other than "0" counts as already collected.
				if(!"0".equals(faved)  && faved != null && !"".equals(faved))
					{faved = "已收藏";}
				else 
					{faved = "收藏";}
				
				Info info = new Info();
				info.setAvatarurl(avatarurl);
				info.setFrom_id(status_);
				info.setDateline(dateline);
				info.setUser_name(username);
				info.setCollect(faved);
				info.setSupport(support);
				info.setSupported(supported);
				info.setOpposed(opposeed);
				info.setComment_count(comment_count);
				info.setQid_(qid);
				info.setAid_(aid);
				info.setContent(content);
				info.setUid(user_id);
				info.setIsFollow(follow);
				info.setSignature_(signature_);
				info.setSubject(subject);//标题
				// The description joins the time label, the relative time and the source line with
				// an HTML line break. For example: "发布于 " + "刚刚" + "<br/>" + the source line.
				info.setDescription(timeDescrip + timeDate + "<br/>" + status_);
				info.setMedal_level_url(levellist);
				info.setCountryListInfo(countrylist_info);
				return info;
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			return null;
		}

    /**
     * fan解析类.
     */

    /**
     * 解析投票状态
     */
    public String voteStatus(String result) {
        // This local shadows the status field; only the returned value carries the result.
        String status = "";
        try {
            obj = new JSONObject(result);
            status = obj.optString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * 回复评论
     */
    public List<Info> parseReplyComment(String result, FanEmojiUtil mFanEmojiUtil) {
        infoList = new ArrayList<Info>();
        try {
            obj = new JSONObject(result);
            obj_ = obj.optJSONObject("msg");
            // A missing "msg" returns null, but a missing "posts" array throws inside getJSONArray
            // and yields the empty list instead.
            if (obj_ == null) return null;
            array = obj_.getJSONArray("posts");
            int num = array.length();
            for (int i = 0; i < num; i++) {
                JSONObject obj = array.getJSONObject(i);
                String avatar = obj.optString("avatar");
                String username = obj.optString("username");
                String id = obj.optString("id");
                String uid = obj.optString("uid");
                String cTime = obj.optString("cTime");
                // Whitespace and line breaks are stripped before emoji conversion, so the
                // converter sees the already collapsed text.
                String content_ = JuneUtil.cancelSpaceAndEnter1(obj.optString("content"));
                String medal_level = obj.optString("medal");
                content_ = mFanEmojiUtil.changeEmojiToHex(content_);
                JSONObject objReply = obj.optJSONObject("replyone");
                String replyUid = "";
                String replyUsername = "";
                // An empty "replyone" object is treated like an absent one, leaving both reply
                // fields as "" so the item is shown as a plain comment.
                if (objReply != null && objReply.length() != 0) {
                    replyUid = objReply.optString("uid");
                    replyUsername = objReply.optString("truename");
                    if (replyUid == null) replyUid = "";
                    if (replyUsername == null) replyUsername = "";
                }
                info = new Info();
                info.setAvatarurl(avatar);
                info.setUser_name(username);
                info.setUid(uid);
                // Integer.valueOf throws NumberFormatException on a missing or non-numeric id;
                // that is not a JSONException, so it escapes this method.
                info.setId(Integer.valueOf(id));
                info.setDateline(HomepageUtil.getUtilTime(cTime));
                info.setContent(content_);
                /**
                 * 评论对象
                 */
                info.setU_uid(replyUid);
                info.setTo_user_name(replyUsername);
                info.setMedal_level_url(medal_level);
                infoList.add(info);
                // info is a shared field, so it is cleared after each add to keep later code from
                // touching the last parsed entry.
                info = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return infoList;
    }

    /**
     * 解析已经点过亮的用户(用于显示用户头像)
     */
    public List<Info> parseFaveQuestion(String result) {
        infoList = new ArrayList<Info>();
        try {
            obj = new JSONObject(result);
            obj_ = obj.optJSONObject("msg");
            // Unlike parseReplyComment, a missing "msg" or "ulist" gives an empty list rather than
            // null.
            if (obj_ == null) return infoList;
            JSONObject obj2_ = obj_.optJSONObject("ulist");
            if (obj2_ == null) return infoList;
            // "ulist" is an object keyed by uid, not an array, so the key itself becomes the uid
            // and the order follows the JSON object's key iteration.
            Iterator<String> itKey_ = obj2_.keys();
            while (itKey_.hasNext()) {
                String key_ = itKey_.next();
                JSONObject value = obj2_.getJSONObject(key_);
                String avatar = value.optString("avatar");
                String username = value.optString("username");
                String medal_level = value.optString("medal");
                info = new Info();
                info.setAvatarurl(avatar);
                info.setUser_name(username);
                info.setUid(key_);
                info.setMedal_level_url(medal_level);
                infoList.add(info);
                info = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return infoList;
    }

    /***
     * 解析评论评论总数
     */
    public String parseReplyCommentCount(String result) {
        String status = "";
        try {
            obj = new JSONObject(result);
            obj_ = obj.optJSONObject("msg");
            // Returns null when "msg" is absent but "" when the body fails to parse, so callers
            // must check for both.
            if (obj_ == null) return null;
            status = obj_.optString("total");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    /***
     * 解析--回复
     */
    public Info parseWriteComment(String result) {
        Info info = new Info();
        try {
            obj = new JSONObject(result);
            String status = obj.optString("status");
            String msg = obj.optString("msg");
            info.setStatus(status);
            info.setMsgAdminInfo(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    /***
     * 解析--举报
     */
    public String parseReport(String result) {
        String status = "";
        try {
            obj = new JSONObject(result);
            status = obj.optString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    /***
     * 解析--收藏帖子
     */
    public String parseCollectReply(String result) {
        String state = "";
        try {
            obj = new JSONObject(result);
            obj_ = obj.optJSONObject("msg");
            // A missing "msg" returns "", the same as a parse failure.
            if (obj_ != null) {
                state = obj_.optString("state");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return state;
    }

    /**
     * 我的回答
     */
    public List<Info> parseMeAnswerDetail(String result, FanEmojiUtil mFanEmojiUtil) {
        infoList = new ArrayList<Info>();
        try {
            obj = new JSONObject(result);
            String status = obj.optString("status");
            // Anything but status "1" returns null, as do a missing "msg" or an empty list, while
            // a JSON error returns the empty list; callers must handle both null and empty.
            if (!"1".equals(status)) return null;
            obj_ = obj.optJSONObject("msg");
            if (obj_ == null) return null;
            array = obj_.optJSONArray("list");
            if (array == null || array.length() == 0) return null;
            // "nextpage" is read once per page and copied onto every item so any row can drive
            // paging.
            String nextpage = obj_.optString("nextpage");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj2_ = array.getJSONObject(i);
                String subject = obj2_.optString("subject");
                subject = mFanEmojiUtil.changeEmojiToHex(subject);
                String content = obj2_.optString("content");
                content = mFanEmojiUtil.changeEmojiToHex(content);
                String support = obj2_.optString("support");
                String comment_count = obj2_.optString("comment_count");
                String aid = obj2_.optString("aid");
                String qid = obj2_.optString("qid");
                Info info = new Info();
                info.setSubject(subject);
                info.setContent(content);
                info.setSupport(support);
                info.setComment_count(comment_count);
                info.setAid_(aid);
                info.setQid_(qid);
                info.setStatus(status);
                info.setNextpage(nextpage);
                infoList.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return infoList;
    }

    /**
     * 我的提问
     */
    public List<Info> parseQuestion(String result, FanEmojiUtil mFanEmojiUtil) {
        infoList = new ArrayList<Info>();
        try {
            obj = new JSONObject(result);
            obj_ = obj.optJSONObject("msg");
            String status = obj.optString("status");
            // No null check on "msg" here: a missing "msg" makes this throw NullPointerException,
            // which the JSONException handler does not catch.
            array = obj_.optJSONArray("list");
            String nextpage = obj_.optString("nextpage");
            // An empty or missing list returns null rather than an empty list, matching the other
            // "my" list parsers.
            if (array == null || array.length() == 0) {
                return null;
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj2_ = array.getJSONObject(i);
                String subject = obj2_.optString("subject");
                subject = mFanEmojiUtil.changeEmojiToHex(subject);
                String support = obj2_.optString("fave_count");
                String comment_count = obj2_.optString("answer_count");
                String qid = obj2_.optString("qid");
                Info info = new Info();
                info.setSubject(subject);
                info.setSupport(support);
                info.setComment_count(comment_count);
                info.setStatus(status);
                info.setNextpage(nextpage);
                info.setQid_(qid);
                infoList.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return infoList;
    }

    /**
     * 我关注的提问
     */
    public List<Info> parseMeQuestionConcer(String result, FanEmojiUtil mFanEmojiUtil) {
        infoList = new ArrayList<Info>();
        try {
            obj = new JSONObject(result);
            String status = obj.optString("status");
            if (!"1".equals(status)) return null;
            obj_ = obj.optJSONObject("msg");
            if (obj_ == null) return null;
            array = obj_.optJSONArray("list");
            if (array == null || array.length() == 0) return null;
            String nextpage = obj_.optString("nextpage");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj2_ = array.getJSONObject(i);
                String subject = obj2_.optString("subject");
                subject = mFanEmojiUtil.changeEmojiToHex(subject);
                String answer_count = obj2_.optString("answer_count");
                String fave_count = obj2_.optString("fave_count");
                String qid = obj2_.optString("qid");
                Info info = new Info();
                info.setSubject(subject);
                info.setAcount(answer_count);
                info.setFave_count(fave_count);
                info.setStatus(status);
                info.setNextpage(nextpage);
                info.setQid_(qid);
                infoList.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return infoList;

    }


    /**
     * 邀请他人
     */
    public Info parseQaaInviteSomebody(String str) {
        Info infoIn = new Info();
        int status_;
        try {
            JSONObject obj_ = new JSONObject(str);
            status_ = obj_.optInt("status");
            String msg_ = obj_.optString("msg");
            infoIn.setCode(status_);
            infoIn.setMsgfrom(msg_);
        } catch (JSONException e) {
            e.printStackTrace();
            // -2 marks a body that could not be parsed as JSON, so callers can tell it apart from
            // a server-sent status such as 0 or 1; optInt would give 0 for a missing "status".
            status_ = -2;
            infoIn.setCode(status_);
        }
        return infoIn;
    }


    /**
     * 添加问题回答
     */
    public Info addQaaQuestionReply(String str) {
        // Stays null if the body is not JSON, so a null return means parse failure.
        Info infoQaa = null;
        try {
            JSONObject obj_ = new JSONObject(str);
            int status_ = obj_.optInt("status");
            String msg_ = obj_.optString("msg");
            infoQaa = new Info();
            infoQaa.setCode(status_);
            infoQaa.setMsgAdminInfo(msg_);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return infoQaa;
    }


    /**
     * 提问修改页面数据获取
     */
    public Info getQaaEditData(String str, FanEmojiUtil mFanEmojiUtil) {
        // Empty or null input returns null before any parsing, so callers must treat null as "no
        // data", distinct from an Info carrying a non-1 code.
        if ("".equals(str) || str == null)
            return null;
        Info infoQaa = new Info();
        try {
            JSONObject obj_ = new JSONObject(str);
            int status_ = obj_.optInt("status");
            if (status_ == 1) {
                JSONObject objMsg = obj_.optJSONObject("msg");
                if (objMsg != null) {
                    String qid_ = objMsg.optString("qid");
                    String uid = objMsg.optString("uid");
                    String statusIn = objMsg.optString("status");
                    String from_ = objMsg.optString("from");
                    String content = objMsg.optString("content");
                    content = mFanEmojiUtil.changeEmojiToHex(content);
                    infoQaa.setQid_(qid_);
                    infoQaa.setUidQlist(uid);
                    infoQaa.setStatus(statusIn);
                    infoQaa.setFrom_(from_);
                    infoQaa.setContent(content);
                    infoQaa.setCode(status_);
                }
            } else {
                String msg_ = obj_.optString("msg");
                if (msg_ == null)
                    msg_ = " ";
                infoQaa.setCode(status_);
                infoQaa.setMsgAdminInfo(msg_);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed body also yields null here, unlike parseQaaInviteSomebody and
            // parseQuesitonAdvert, which return an Info with code -2 on the same failure.
            infoQaa = null;
        }
        return infoQaa;
    }


    /**
     * 解析--回答状态
     */
    public String parseQaaAnswer(String result) {
        String state = "";
        try {
            obj = new JSONObject(result);
            state = obj.optString("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return state;
    }

    /**
     * 问题插入广告
     */
    public Info parseQuesitonAdvert(String str) {
        Info infoAdvert = new Info();
        try {
            JSONObject obj_ = new JSONObject(str);
            int status_ = obj_.optInt("status");
            int msg_ = obj_.optInt("msg");
            infoAdvert.setCode(status_);
            infoAdvert.setPlaceCode(msg_);
        } catch (JSONException e) {
            e.printStackTrace();
            // Same -2 convention as the invite parser: the body was not JSON at all.
            infoAdvert.setCode(-2);
        }
        return infoAdvert;
    }

    /**
     * 搜索问题邀请
     */
    public Info parseQaaInviteSearch(String str) {
        Info infoSearch = new Info();
        List<Info> listSearch = new ArrayList<Info>();
        try {
            JSONObject obj_ = new JSONObject(str);
            int status_ = obj_.optInt("status");
            if (status_ == 1) {
                JSONObject msg_ = obj_.getJSONObject("msg");
                JSONArray array_ = msg_.getJSONArray("ulist");
                if (array_ != null && array_.length() != 0) {
                    // The first list element is a placeholder with code 0, and every real user
                    // gets code 2, so a list built from users 3 and 7 has three entries, with the
                    // header at index 0; any adapter reading the list must skip or render that
                    // first item.
                    Info info2 = new Info();
                    info2.setCode(0);
                    listSearch.add(info2);
                    for (int i = 0; i < array_.length(); i++) {
                        JSONObject mud_ = array_.getJSONObject(i);
                        String uid_ = mud_.optString("uid");
                        String userName_ = mud_.optString("username");
                        String avatar_ = mud_.optString("avatar");
                        String acount_ = mud_.optString("acount");
                        // optString already turns a missing "acount" into "", so this maps both
                        // missing and empty counts to "0".
                        if ("".equals(acount_) || acount_ == null) acount_ = "0";
                        String tagId_ = mud_.optString("tagid");
                        String tagName_ = mud_.optString("tagname");
                        String medal_level = mud_.optString("medal");
                        Info info = new Info();
                        info.setUid(uid_);
                        info.setUser_name(userName_);
                        info.setAvatarurl(avatar_);
                        info.setCount_comment(acount_);
                        info.setTagId(tagId_);
                        info.setTagName(tagName_);
                        info.setMedal_level_url(medal_level);
                        info.setCode(2);
                        listSearch.add(info);
                    }
                    // Code 1 on the wrapper means a non-empty user list was attached; an empty
                    // "ulist" leaves code 0 and no list set.
                    infoSearch.setCode(1);
                    infoSearch.setListInfo(listSearch);
                    return infoSearch;
                } else {
                    //木有搜索到邀请数据
                    infoSearch.setCode(0);
                    // This adds the wrapper to a local list that is never attached, so it has no
                    // effect on the returned Info.
                    listSearch.add(infoSearch);
                }
            } else if (status_ == 0) {
                //木有搜索到邀请数据
                String msg0 = obj_.getString("msg");
                infoSearch.setMsgAdminInfo(msg0);
                infoSearch.setCode(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // -2 means the body or its "msg"/"ulist" could not be parsed; getJSONObject and
            // getJSONArray throw here rather than returning null, so a status of 1 with no "ulist"
            // also ends up as -2.
            infoSearch.setCode(-2);
        }
        return infoSearch;
    }


    /**
     * 问题列表
     */
    public Info parseQaaQuestionList(String reusult) {
        Info infoSearch = new Info();
        List<Info> listSearch = new ArrayList<Info>();
        try {
            JSONObject obj_ = new JSONObject(reusult);
            int status_ = obj_.optInt("status");
            if (status_ == 1) {
                JSONObject msg_ = obj_.getJSONObject("msg");
                JSONArray array_ = msg_.getJSONArray("questions");
                if (array_ != null && array_.length() != 0) {
                    for (int i = 0; i < array_.length(); i++) {
                        JSONObject mud_ = array_.getJSONObject(i);
                        String uid_ = mud_.optString("uid");
                        String qid_ = mud_.optString("qid");
                        String subject = mud_.optString("subject");
                        String comment_count = mud_.optString("comment_count");
                        String answer_count = mud_.optString("answer_count");
                        String fave_count = mud_.optString("fave_count");
                        String dateline = mud_.optString("dateline");
                        String lasttime = mud_.optString("lasttime");
                        String u_dateline = mud_.optString("u_dateline");
                        Info info = new Info();
                        info.setUid(uid_);
                        info.setQid_(qid_);
                        info.setSubject(subject);
                        info.setComment_count(comment_count);
                        info.setAnswer_count(answer_count);
                        info.setFave_count(fave_count);
                        // A non-empty, non-"0" "lasttime" replaces "dateline", so each item shows
                        // its latest activity time; "0" is treated as "never updated" and keeps
                        // the original date.
                        if (lasttime != null && !"".equals(lasttime) && !"0".equals(lasttime)) {
                            dateline = lasttime;
                        }
                        info.setDateline(dateline);
                        info.setU_dateline(u_dateline);
                        listSearch.add(info);
                    }
                    infoSearch.setListInfo(listSearch);
                    // On success only the list is set; the wrapper's status and code stay unset,
                    // so callers detect success by a non-null list.
                    return infoSearch;
                } else {
                    //木有搜索问题列表
                    listSearch.add(infoSearch);
                }
            } else if (status_ == 0) {
                //木有搜索 问题列表
                String msg0 = obj_.getString("msg");
                // A status of 0 leaves the list null and carries the server message; any other
                // status returns an Info with nothing set.
                infoSearch.setMsgAdminInfo(msg0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return infoSearch;
    }


    /**
     * 话题筛选
     */
    public Info parseQaaGambitList(String result) {
        Info infoSearch = new Info();
        List<Info> listSearch = new ArrayList<Info>();
        try {
            JSONObject obj_ = new JSONObject(result);
            String status_ = obj_.optString("status");
            if ("1".equals(status_)) {
                JSONObject msg_ = obj_.optJSONObject("msg");
                // A status of 1 without a "msg" object returns null, the same as any status other
                // than "1".
                if (msg_ == null) return null;
                String add_status = msg_.optString("addstatus");//是否可以添加
                JSONArray array_ = msg_.optJSONArray("slist");
                if (array_ != null && array_.length() != 0) {
                    for (int i = 0; i < array_.length(); i++) {
                        JSONObject mud_ = array_.getJSONObject(i);
                        String tagid = mud_.optString("tagid");
                        String tagname = mud_.optString("tagname");
                        String fave_count = mud_.optString("fave_count");
                        String tag_dcp = mud_.optString("tag_dcp");
                        String tag_img = mud_.optString("tag_img");
                        Info info = new Info();
                        info.setTagId(tagid);
                        info.setTag_dcp(tag_dcp);
                        info.setTag_img(tag_img);
                        info.setTagName(tagname);
                        info.setFave_count(fave_count);
                        listSearch.add(info);
                    }
                    infoSearch.setListInfo(listSearch);
                    infoSearch.setAdd_status(add_status);
                    infoSearch.setStatus(status_);
                    return infoSearch;
                } else {//木有搜索问题列表
                    // Even with no tags, "addstatus" is passed on so the UI can still offer adding
                    // a new tag; status is not set on this path.
                    infoSearch.setAdd_status(add_status);
                }
            } else infoSearch = null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return infoSearch;
    }


    /**
     * 话题添加
     */
    public Info parseAddGambit(String result) {
        Info info = null;
        try {
            JSONObject obj = new JSONObject(result);
            info = new Info();
            String status = obj.optString("status");
            String msg = obj.optString("msg");
            // On success the server's "msg" is the new tag id; on "0" it is an error message; any
            // other status leaves the Info empty apart from construction.
            if("1".equals(status)){
                info.setStatus(status);
                info.setTagId(msg);
            }else if("0".equals(status)){
                info.setMsgAdminInfo(msg);
                info.setStatus(status);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * 问题添加
     */
    public Info parseAddQuestion(String result) {
        Info info = null;
        try {
            JSONObject obj = new JSONObject(result);
            info = new Info();
            String status = obj.optString("status");
            String msg = obj.optString("msg");
            info.setStatus(status);
            // "msg" is stored as the question id whatever the status, so callers must check status
            // before using it.
            info.setQid_(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

	/**
	 * 解析新首页数据
	 */
	public Info parseNewHomepage(String result, FanEmojiUtil mFanEmojiUtil) {
		// Parses the home page response into one Info. A status other than 1 copies the status and
		// msg and returns. Otherwise threads, questions, navbars, posts, topActive and banner fill
		// their own lists, with a per-section code of 0 for empty and 1 for filled.
		Info infoNew = new Info();
		try {
			JSONObject json = new JSONObject(result);
			int mStatus = json.optInt("status");
			if (mStatus != 1) {
				String msg = json.optString("msg");
				infoNew.setStatus(mStatus + "");
				infoNew.setMsgAdminInfo(msg);
			} else {
				JSONObject jsonMsg = json.getJSONObject("msg");
				JSONArray jsonTypeThread = jsonMsg.optJSONArray("threads");
				JSONObject jsonThreadString = jsonMsg
						.optJSONObject("threads");

				// Each section may arrive as a JSON array or as an object (an empty {}); both are
				// probed. If the key is absent in both forms the result is marked "-2", and the
				// sections after it are not parsed.
				if (jsonTypeThread == null && jsonThreadString == null) {
					infoNew.setStatus("-2");
				} else {
					
					// 判断thread为空
					// 返回类型是对象
					if (jsonTypeThread == null && jsonThreadString != null
							&& jsonThreadString.length() == 0) {
						infoNew.setCodeThread(0);
					}

					// 判断thread为空
					// 返回类型是数组
					if (jsonTypeThread != null) {
						if (jsonTypeThread.length() == 0) {
							infoNew.setCodeThread(0);
						} else {
							infoNew.setCodeThread(1);
							List<Info> listThread = new ArrayList<Info>();
							for (int i = 0; i < jsonTypeThread.length(); i++) {
								JSONObject tempJson = jsonTypeThread
										.getJSONObject(i);
								String tid = tempJson.optString("tid");
								String fid = tempJson.optString("fid");
								String typeid = tempJson.optString("typeid");
								String author = tempJson.optString("author");
								String digest = tempJson.optString("digest");
								String digestimg = tempJson
										.optString("digestimg");
								String displayorder = tempJson
										.optString("displayorder");
								String authorid = tempJson
										.optString("authorid");

								String subject = tempJson
										.optString("subject");
								// The HTML conversion is skipped for an empty subject, but the
								// emoji conversion below runs on every subject.
								if (!"".equals(subject) && subject != null) {
									subject = new HomepageUtil(context)
											.getHtmlChange(subject);
								}
								subject = mFanEmojiUtil
										.changeEmojiToHex(subject);

								String dateline = tempJson
										.optString("dateline");
								String lastpost = tempJson
										.optString("lastpost");
								String lastposter = tempJson
										.optString("lastposter");
								String views = tempJson.optString("views");
								String replies = tempJson
										.optString("replies");

								String recommendAdd = tempJson
										.optString("recommend_add");
								String favtimes = tempJson
										.optString("favtimes");
								Info infoThread = new Info();
								infoThread.setTid(tid);
								infoThread.setFid(fid);
								infoThread.setTypeid(typeid);

								infoThread.setAuthor(author);
								infoThread.setDigest(digest);
								infoThread.setDigestimg(digestimg);
								infoThread.setDisplayorder(displayorder);
								infoThread.setAuthorid(authorid);

								infoThread.setSubject(subject);
								infoThread.setDateline(dateline);
								infoThread.setLastpost(lastpost);
								infoThread.setLastposter(lastposter);
								infoThread.setViews(views);

								infoThread.setReplies(replies);
								infoThread.setRecommend_add(recommendAdd);
								infoThread.setFavtimes(favtimes);

								listThread.add(infoThread);
							}
							infoNew.setListThread(listThread);
						}
					}

					JSONArray jsonTypeQuestion = jsonMsg.optJSONArray("questions");
					JSONObject jsonQuestionString = jsonMsg.optJSONObject("questions");

					// Questions are only read when threads were present in some form, because this
					// block sits inside the threads else-branch; the same nesting holds for every
					// later section.
					if (jsonTypeQuestion == null && jsonQuestionString == null) {
						infoNew.setStatus("-2");
					} else {
						// 判断question为空
						// 返回类型是对象
						if (jsonTypeQuestion == null
								&& jsonQuestionString != null
								&& jsonQuestionString.length() == 0) {
							infoNew.setCodeQuestion(0);
						}

						// 判断question为空
						// 返回类型是数组
						if (jsonTypeQuestion != null) {
							if (jsonTypeQuestion.length() == 0) {
								infoNew.setCodeQuestion(0);
							} else {
								infoNew.setCodeQuestion(1);
								List<Info> listQuestion = new ArrayList<Info>();
								for (int i = 0; i < jsonTypeQuestion.length(); i++) {
									JSONObject tempJson = jsonTypeQuestion
											.getJSONObject(i);
									String aid = tempJson.optString("aid");
									String qid = tempJson.optString("qid");
									String uid = tempJson.optString("uid");
									String dateline = tempJson
											.optString("dateline");
									String subject = tempJson
											.optString("subject");
									if (!"".equals(subject) && subject != null) {
										subject = new HomepageUtil(context)
												.getHtmlChange(subject);
									}
									subject = mFanEmojiUtil
											.changeEmojiToHex(subject);

									String content = tempJson
											.optString("content");
									content = mFanEmojiUtil
											.changeEmojiToHex(content);
									String comment_count = tempJson
											.optString("comment_count");
									String support = tempJson
											.optString("support");
									String type = tempJson.optString("type");
									String tagid = tempJson.optString("tagid");
									String tagname = tempJson
											.optString("tagname");
									String zan_top3 = tempJson
											.optString("zan_top3");
									String zanuser = tempJson
											.optString("zanuser");
									String zanuid = tempJson
											.optString("zanuid");
									String username = tempJson
											.optString("username");
									String webcontent = tempJson
											.optString("webcontent");
									webcontent = mFanEmojiUtil
											.changeEmojiToHex(webcontent);

									Info infoQuestion = new Info();
									infoQuestion.setAid_(aid);
									infoQuestion.setQid_(qid);
									infoQuestion.setUidQlist(uid);
									infoQuestion.setDateline(dateline);
									infoQuestion.setSubject(subject);

									infoQuestion.setContent(content);
									infoQuestion.setComment_count(comment_count);
									infoQuestion.setSupport_(support);
									infoQuestion.setType_(type);
									infoQuestion.setTagId(tagid);

									infoQuestion.setTagName(tagname);
									infoQuestion.setZan_top3(zan_top3);
									infoQuestion.setZanUser(zanuser);
									infoQuestion.setZanUid(zanuid);
									infoQuestion.setUser_name(username);
									infoQuestion.setWebContent(webcontent);

									listQuestion.add(infoQuestion);
								}
								infoNew.setListQuestion(listQuestion);
							}
						}

						JSONArray jsonTypeNavbar = jsonMsg.optJSONArray("navbars");
						JSONObject jsonNavbarString = jsonMsg.optJSONObject("navbars");

						// A navbar item takes its image paths from img5s, img6 and img6s, not from
						// the img_path_* keys used by topActive.
						if (jsonTypeNavbar == null && jsonNavbarString == null) {
							infoNew.setStatus("-2");
						} else {
							// 判断navbar为空
							// 返回类型是对象
							if (jsonTypeNavbar == null
									&& jsonNavbarString != null
									&& jsonNavbarString.length() == 0) {
								infoNew.setCodeNavbar(0);
							}

							// 判断navbar为空
							// 返回类型是数组
							if (jsonTypeNavbar != null) {
								if (jsonTypeNavbar.length() == 0) {
									infoNew.setCodeNavbar(0);
								} else {
									infoNew.setCodeNavbar(1);
									List<Info> listNavbar = new ArrayList<Info>();
									for (int i = 0; i < jsonTypeNavbar
											.length(); i++) {
										JSONObject tempJson = jsonTypeNavbar
												.getJSONObject(i);
										int id = tempJson.optInt("id");
										String url = tempJson.optString("url");
										String info_id = tempJson
												.optString("info_id");

										String img_path_5s = tempJson
												.optString("img5s");
										String img_path_6 = tempJson
												.optString("img6");
										String img_path_6p = tempJson
												.optString("img6s");
										String type = tempJson
												.optString("type");
										Info navbarInfo = new Info();
										navbarInfo.setTitle(tempJson
												.optString("title"));
										navbarInfo.setNavbar_key(tempJson
												.optString("key"));
										navbarInfo.setFirst(tempJson
												.optString("fixed"));

										navbarInfo.setId(id);
										navbarInfo.setUrl(url);
										navbarInfo.setIdString(info_id);
										navbarInfo
												.setImg_path_5s(img_path_5s);
										navbarInfo.setImg_path_6(img_path_6);
										navbarInfo.setImg_path_6p(img_path_6p);
										navbarInfo.setType_(type);
										listNavbar.add(navbarInfo);
									}
									infoNew.setListNavbar(listNavbar);
								}
							}


							
							// Posts are only probed as an array. A missing array writes the navbar
							// code, not a posts code.
							JSONArray jsonPostFind = jsonMsg.optJSONArray("posts");
							if (jsonPostFind == null) {
								infoNew.setCodeNavbar(0);
							}
							
							List<Info> listNavbar = new ArrayList<Info>();
							// Each post entry must hold scenicInfo and scenicScore objects and
							// keyid, origin and faceurl strings; these use get rather than opt, so
							// a missing key throws and the whole parse ends in the JSONException
							// branch with status "-2".
							for (int i = 0; i < jsonPostFind.length(); i++) {
								Info infoPlace = new Info();
								JSONObject tempJsonPlace = jsonPostFind.getJSONObject(i);
								JSONObject tempScenicInfo = tempJsonPlace.getJSONObject("scenicInfo");
								JSONObject tempScenicScore = tempJsonPlace.getJSONObject("scenicScore");

								String keyid = tempJsonPlace.getString("keyid");
								String url = tempJsonPlace.getString("origin");
								String faceurl = tempJsonPlace.getString("faceurl");
								
								infoPlace.setCoord_keyid(keyid);
								infoPlace.setCoord_origin(url);
								infoPlace.setCoord_url(faceurl);

								//名字
								String place = tempScenicInfo
										.getString("title_cn");
								// An empty Chinese title falls back to the English one; the same
								// rule applies to the address below.
								if (place == null || "".equals(place)) {
									place = tempScenicInfo
											.getString("title_en");
								}
								infoPlace.setCoord_name(place);
								
								//位置
								place = tempScenicInfo.getString("address_cn");
								if (place == null || "".equals(place)) {
									place = tempScenicInfo
											.getString("address_en");
								}
								infoPlace.setCoord_location((place));
								
								//分数
								place = tempScenicScore.getString("score");
								// An empty score is stored as "0", so the score is never empty for
								// a parsed post.
								if (place == null || "".equals(place)) {
									place = "0";
								}
								infoPlace.setCoord_score((place));
								listNavbar.add(infoPlace);
							}
							infoNew.setListPost(listNavbar);
							
							
							
							
							JSONArray jsonTypeTopActive = jsonMsg
									.optJSONArray("topActive");
							JSONObject jsonTopActiveString = jsonMsg
									.optJSONObject("topActive");
							// topActive also needs its key present; otherwise status is "-2" and
							// banner is never read.
							if (jsonTypeTopActive == null
									&& jsonTopActiveString == null) {
								infoNew.setStatus("-2");
							} else {
								// 判断topActive为空
								// 返回类型是对象
								if (jsonTypeTopActive == null
										&& jsonTopActiveString != null
										&& jsonTopActiveString.length() == 0) {
									infoNew.setCodeTopActivie(0);
								}

								// 判断topActive为空
								// 返回类型是数组
								if (jsonTypeTopActive != null) {
									if (jsonTypeTopActive.length() == 0) {
										infoNew.setCodeTopActivie(0);
									} else {
										infoNew.setCodeTopActivie(1);
										List<Info> listTopActive = new ArrayList<Info>();
										for (int i = 0; i < jsonTypeTopActive
												.length(); i++) {
											JSONObject tempJson = jsonTypeTopActive
													.getJSONObject(i);
											String active_url = tempJson
													.optString("active_url");
											String module = tempJson
													.optString("module");
											String method = tempJson
													.optString("method");
											String info_id = tempJson
													.optString("info_id");

											String action = tempJson
													.optString("action");
											String img_path_5s = tempJson
													.optString("img_path_5s");
											String img_path_6 = tempJson
													.optString("img_path_6");
											String img_path_6p = tempJson
													.optString("img_path_6p");
											String date = tempJson
													.optString("date");
											String img_path = tempJson
													.optString("img_path");
											Info infoTopActive = new Info();
											infoTopActive.setAvatarurl(active_url);
											infoTopActive.setModule_(module);

											infoTopActive.setMethod_(method);
											infoTopActive.setIdString(info_id);

											infoTopActive.setAction_(action);
											infoTopActive
													.setImg_path_5s(img_path_5s);
											infoTopActive
													.setImg_path_6(img_path_6);
											infoTopActive
													.setImg_path_6p(img_path_6p);

											infoTopActive.setDateline(date);
											infoTopActive.setImg_path(img_path);
											listTopActive.add(infoTopActive);
										}
										infoNew.setListTopActive(listTopActive);
									}
								}

								JSONArray jsonTypeBanner = jsonMsg
										.optJSONArray("banner");

								// Banner is optional: a missing or empty array gives code 0
								// without touching status.
								if (jsonTypeBanner == null) {
									infoNew.setCodeBanner(0);
								}
								// 判断banner为空
								// 返回类型是数组
								if (jsonTypeBanner != null) {
									if (jsonTypeBanner.length() == 0) {
										infoNew.setCodeBanner(0);
									}
								}

								// 判断banner为空
								// 返回类型是数组
								if (jsonTypeBanner != null) {
									if (jsonTypeBanner.length() == 0) {
										infoNew.setCodeBanner(0);
									} else {
										infoNew.setCodeBanner(1);
										List<Info> listBanner = new ArrayList<Info>();
										for (int i = 0; i < jsonTypeBanner
												.length(); i++) {
											JSONObject tempJson = jsonTypeBanner
													.getJSONObject(i);
											String active_url = tempJson
													.optString("url");
											String module = tempJson
													.optString("module");
											String info_id = tempJson
													.optString("info_id");
											String img_path_5s = tempJson
													.optString("img5s");
											String img_path_6 = tempJson
													.optString("img6");
											String img_path_6p = tempJson
													.optString("img6s");
											Info infoBanner = new Info();
											infoBanner.setAvatarurl(active_url);
											infoBanner.setModule_(module);
											infoBanner.setIdString(info_id);
											infoBanner
													.setImg_path_5s(img_path_5s);
											infoBanner
													.setImg_path_6(img_path_6);
											infoBanner
													.setImg_path_6p(img_path_6p);
											listBanner.add(infoBanner);
										}
										infoNew.setListBanner(listBanner);
									}
								}

								// Status "1" is written only after every required section has been
								// found, so any "-2" written earlier is overwritten here only when
								// this point is reached.
								infoNew.setStatus("1");
							}
						}
					}
				}
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
			infoNew.setStatus("-2");
		} catch (Exception e1) {
			e1.printStackTrace();
			infoNew.setCode(-2);
		}
		return infoNew;
	}
	
	/************************************************************
	 * 同行列表
	 *************************************************************/
	public Info parsePartnerList1(String resulte, int page, int allOrMe,
			SharedPreferences spFilter, boolean isFilter) {
		Info partnerInfo = new Info();
		List<Info> listInfo = new ArrayList<Info>();
		int pageCount = 0;
		if (page == 0) {
			page = 1;
		}

		try {
			JSONObject json = new JSONObject(resulte);
			String status = json.optString("status");
			partnerInfo.setStatus(status);
			JSONObject msg = json.optJSONObject("msg");
			// A response without a msg object returns null, not an Info with an error code, so
			// callers must handle null.
			if (msg == null) {
				return null;
			}

			JSONArray jsonTypeTopActive = msg.optJSONArray("banner");

			// The phonetype preference picks the banner image key. Any value other than the three
			// listed leaves the banner image URL unset.
			String phoneLine = sp.getString("phonetype", "img6");

			List<Info> liveTuList = new ArrayList<Info>();
			/** 需要显示广告时解析轮播图 */
			if (jsonTypeTopActive != null && jsonTypeTopActive.length() != 0
					&& !HomepageUtil.checkNeedDismiss(sp)) {

				for (int i = 0; i < jsonTypeTopActive.length(); i++) {
					JSONObject tempJson = jsonTypeTopActive.optJSONObject(i);
					if (tempJson != null) {
						Info infoTu = new Info();
						infoTu.setLive_tu_http(tempJson.optString("url"));// url
						infoTu.setLive_tu_mod(tempJson.optString("module"));// module
						infoTu.setLive_tu_info(tempJson.optString("info_id"));// info_id

						if (phoneLine.equals("img6p")) {
							infoTu.setLive_tu_url(tempJson.optString("img6s"));
						} else if (phoneLine.equals("img6")) {
							infoTu.setLive_tu_url(tempJson.optString("img5s"));
						} else if (phoneLine.equals("img5s")) {
							infoTu.setLive_tu_url(tempJson.optString("img5s"));
						}
						liveTuList.add(infoTu);
					}

				}

			}

			if (page == 1 && allOrMe == 1) {
				Info infoTu = new Info();
				infoTu.setLive_titleUrl(liveTuList);
				// 列表头部
				infoTu.setTypeClass(96);
				try {
					pageCount = msg.optInt("pagecount");
					infoTu.setPartner_pageNum(msg.optInt("count"));
					infoTu.setPartner_pageCount(pageCount);
				} catch (Exception e) {

				}
				listInfo.add(infoTu);
			}

			JSONArray array = msg.optJSONArray("list");
			// An empty list returns at once with code 1. The header row already added is dropped,
			// because setListInfo is never called on this path.
			if (array == null || array.length() == 0) {
				partnerInfo.setCode(1);
				return partnerInfo;
			}
			try {
				pageCount = msg.optInt("pagecount");
				partnerInfo.setPartner_pageNum(msg.optInt("count"));
				partnerInfo.setPartner_pageCount(pageCount);
			} catch (Exception e) {

			}

			for (int i = 0; i < array.length(); i++) {
				Info info_ = new Info();
				JSONObject obj = array.optJSONObject(i);

				info_.setTypeClass(1);			
				info_.setPartner_pageNum(msg.optInt("count"));
				info_.setPartner_pageCount(msg.optInt("pagecount"));
				// The id is read as an int and stored as a string, so a missing id becomes "0".
				info_.setPartner_id(obj.optInt("id") + "");
				info_.setPartner_fid(obj.optString("fid"));
				info_.setPartner_uid(obj.optString("uid"));
				info_.setPartner_startTime(obj.optLong("starttime"));
				info_.setPartner_backTime(obj.optLong("backtime"));
				info_.setPartner_startPlace(obj.optString("startplace"));
				info_.setPartner_destination(obj.optString("destination"));
				info_.setPartner_description(obj.optString("description"));
				info_.setPartner_commentCount(obj.optString("comment_count"));
				info_.setPartner_dateline(obj.optLong("dateline"));
				info_.setPartner_cutcontent(obj.optString("cutcontent"));
				info_.setPartner_avatar(obj.optString("avatar"));
				info_.setPartner_userName(obj.optString("username"));

				info_.setPartner_cutcontent(obj.optString("cutcontent"));
				info_.setPartner_gender(obj.optString("gender"));

				listInfo.add(info_);

				if (page == 1) {
					/** 需要添加分割线 */
					if (i == 5 && allOrMe == 1) {
						// 未按目的地筛选时插入分割线
						Boolean isFilterDestination = spFilter.getBoolean(
								"parnter_filter_destination", false);
						if (!isFilterDestination) {
							Info info_line2 = new Info();
							info_line2
									.setTypeClass(2);
							listInfo.add(info_line2);
						}
					} else if (i == 11 && allOrMe == 1) {
						// 未按出发时间筛选时插入分割线
						Boolean isFilterStarttime = spFilter.getBoolean(
								"parnter_filter_starttime", false);
						if (!isFilterStarttime) {
							Info info_line3 = new Info();
							info_line3
									.setTypeClass(3);
							listInfo.add(info_line3);
						}

					} else if (i == 17 && allOrMe == 1) {
						// 未按出发地筛选时插入分割线
						Boolean isFilterStartPlace = spFilter.getBoolean(
								"parnter_filter_startplace", false);
						if (!isFilterStartPlace) {
							Info info_line4 = new Info();
							info_line4
									.setTypeClass(4);
							listInfo.add(info_line4);
						}

					}
				}

			}

			// On the last page (page >= pagecount), a divider left as the final row is removed so
			// the list never ends on a divider. A footer row is then added.
			if (page != 0	&& page >= pageCount) {
				
				if (allOrMe == 1) {

					// listInfo is never null here; the size check guards get(size - 1) when the
					// list holds no rows.
					if (null != listInfo && listInfo.size() != 0) {
						int type = listInfo.get(listInfo.size() - 1)
								.getTypeClass();
						boolean isHadDivider = false;
						if (type == 2
								|| type == 3
								|| type == 4) {
							isHadDivider = true;
						}
						/** 需要删除最后一条分割线 */
						if (isHadDivider) {
							listInfo.remove(listInfo.size() - 1);
						}						
					}					
					
					/** 添加列表底部提示 */
					if (array.length() < 6) {
						Info infoPartnerNew = new Info();
						infoPartnerNew
								.setTypeClass(5);
						if (isFilter) {
							if (page == 1) {
								infoPartnerNew
										.setDescription(context
												.getString(R.string.partner_list_filter_less5data));
							} else {
								infoPartnerNew
										.setDescription(context
												.getString(R.string.partner_list_filter_more5data));
							}

						} else {
							infoPartnerNew
									.setDescription(context
											.getString(R.string.partner_list_filter_more5data));
						}

						listInfo.add(infoPartnerNew);
					} else {
						Info infoPartnerNew = new Info();
						infoPartnerNew
								.setTypeClass(5);
						infoPartnerNew
								.setDescription(context
										.getString(R.string.partner_list_filter_more5data));
						listInfo.add(infoPartnerNew);
					}


				}

			}

			// Code 1 means parsed; any exception sets -2 but still returns whatever rows were
			// collected before it.
			partnerInfo.setCode(1);
		} catch (Exception e) {
			e.printStackTrace();
			partnerInfo.setCode(-2);
		}
		partnerInfo.setListInfo(listInfo);
		return partnerInfo;
	}

	/************************************************************
	 * 我的同行
	 *************************************************************/
	public Info parsePartnerMine(String resulte) {
		Info partnerInfo = new Info();
		List<Info> listInfo = new ArrayList<Info>();
		try {
			JSONObject json = new JSONObject(resulte);
			JSONObject msg = json.optJSONObject("msg");
			JSONArray array = msg.optJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				Info info_ = new Info();
				JSONObject obj = array.optJSONObject(i);
				info_.setPartner_id(obj.optInt("id") + "");
				info_.setPartner_fid(obj.optString("fid"));
				info_.setPartner_uid(obj.optString("uid"));
				info_.setPartner_startTime(obj.optLong("starttime"));
				info_.setPartner_backTime(obj.optLong("backtime"));
				info_.setPartner_startPlace(obj.optString("startplace"));
				info_.setPartner_description(obj.optString("description"));
				info_.setPartner_commentCount(obj.optString("comment_count"));
				info_.setPartner_dateline(obj.optLong("dateline"));
				info_.setPartner_cutcontent(obj.optString("cutcontent"));
				info_.setPartner_avatar(obj.optString("avatar"));
				info_.setPartner_userName(obj.optString("username"));
				JSONArray arrayDestination = obj.optJSONArray("destination");
				String destination = "";
				// Destinations are joined with "|" and no trailing separator, e.g. ["A","B","C"]
				// becomes "A|B|C". An empty array gives "".
				for (int j = 0; j < arrayDestination.length(); j++) {
					if (j == arrayDestination.length() - 1) {
						destination = destination
								+ arrayDestination.optString(j);
					} else {
						destination = destination
								+ arrayDestination.optString(j) + "|";
					}
				}

				info_.setPartner_destination(destination);
				listInfo.add(info_);
			}
			partnerInfo.setCode(1);
		} catch (Exception e) {
			e.printStackTrace();
			partnerInfo.setCode(-1);
		}
		partnerInfo.setListInfo(listInfo);
		return partnerInfo;
	}

	/**
	 * @Descripiton 解析由给定url获取到的json数据
	 */

	//文章评论
	public Info getDetailComment(String resulte, FanEmojiUtil mFanEmojiUtil) {

		Info info1;
		Info infoList = new Info();
		List<Info> list = new ArrayList<Info>();
		try {
			// The error form carries "msg" as a plain string rather than an object, so a null here
			// means the request failed and the string becomes the admin message with code -1.
			JSONObject obj = new JSONObject(resulte).optJSONObject("msg");
			if (obj == null) {
				String msgError = new JSONObject(resulte).optString("msg");
				info1 = new Info();
				info1.setMsgAdminInfo(msgError);
				info1.setCode(-1);
				return info1;
			}

			JSONArray array = obj.optJSONArray("comlist");
			// If "comlist" is absent, array is null and length() throws; the generic catch then
			// reports code -1 instead of an empty list.
			for (int i = 0; i < array.length(); i++) {
				info1 = new Info();
				JSONObject comment = array.optJSONObject(i);
				info1.setPDetail_id(comment.optString("id"));
				info1.setPDetail_uid(comment.optString("uid"));
				info1.setPDetail_touid(comment.optString("touid"));
				info1.setPDetail_scenicid(comment.optString("scenicid"));
				info1.setPDetail_commentid(comment.optString("commentid"));
				info1.setPDetail_tocommentid(comment.optString("tocommentid"));

				String content_ = comment.optString("content");
				// Emoji are converted before storing, so callers always receive the hex-converted
				// form of the comment text.
				content_ = mFanEmojiUtil.changeEmojiToHex(content_);
				info1.setPDetail_content(content_);
				info1.setPDetail_platform(comment.optString("platform"));
				info1.setPDetail_classify(comment.optString("classify"));

				info1.setPDetail_status(comment.optString("status"));
				info1.setPDetail_adminstatus(comment.optString("adminstatus"));
				info1.setPDetail_cTime(comment.optLong("cTime"));
				info1.setPDetail_favors(comment.optString("favors"));
				info1.setPDetail_username(comment.optString("username"));
				info1.setPDetail_tousername(comment.optString("tousername"));
				info1.setPDetail_avatar(comment.optString("avatar"));
				
				info1.setMedal_level_url(comment.optString("medal"));

				list.add(info1);
			}
			infoList.setCode(1);
			infoList.setListInfo(list);

		} catch (JSONException e) {
			e.printStackTrace();
			infoList.setCode(-1);
		} catch (Exception e) {
			e.printStackTrace();
			infoList.setCode(-1);
		}
		return infoList;
	}
	
	//文章更多评论
	public Info getMoreComment(String resulte, FanEmojiUtil mFanEmojiUtil) {

		Info info1;
		Info infoList = new Info();
		List<Info> list = new ArrayList<Info>();
		try {
			// Here "msg" is an array on success, unlike getDetailComment, where it is an object
			// holding "comlist".
			String status = new JSONObject(resulte).optString("status");
			infoList.setStatus(status);
			if ("1".equals(status)) {
				JSONArray array = new JSONObject(resulte).optJSONArray("msg");
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						info1 = new Info();
						JSONObject comment = array.optJSONObject(i);
						info1.setPDetail_id(comment.optString("id"));
						info1.setPDetail_uid(comment.optString("uid"));
						info1.setPDetail_touid(comment.optString("touid"));
						info1.setPDetail_scenicid(comment.optString("scenicid"));
						info1.setPDetail_commentid(comment.optString("commentid"));
						info1.setPDetail_tocommentid(comment.optString("tocommentid"));

						String content_ = comment.optString("content");
						content_ = mFanEmojiUtil.changeEmojiToHex(content_);
						info1.setPDetail_content(content_);
						info1.setPDetail_platform(comment.optString("platform"));
						info1.setPDetail_classify(comment.optString("classify"));

						info1.setPDetail_status(comment.optString("status"));
						info1.setPDetail_adminstatus(comment.optString("adminstatus"));
						info1.setPDetail_cTime(comment.optLong("cTime"));
						info1.setPDetail_favors(comment.optString("favors"));
						info1.setPDetail_username(comment.optString("username"));
						info1.setPDetail_tousername(comment.optString("tousername"));
						info1.setPDetail_avatar(comment.optString("avatar"));

						info1.setMedal_level_url(comment.optString("medal"));
						list.add(info1);
					}
					infoList.setCode(1);
					infoList.setListInfo(list);
				} else {
					infoList.setCode(-1);
				}

			} else {
				infoList.setCode(-1);
				infoList.setErrorMsg(new JSONObject(resulte)
						.optString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			infoList.setCode(-1);
		} catch (Exception e) {
			e.printStackTrace();
			infoList.setCode(-1);
		}
		return infoList;
	}

	
	// 同伴信息
	public Info getPartnerInfo(String resulte) {
		Info infoList = new Info();

		try {
			JSONObject obj = new JSONObject(resulte);

			// Callers can tell the failures apart: -2 means the text was not valid JSON, and -1
			// means a later failure, such as a missing "msg" or "info" object.
			String status = obj.optString("status");
			infoList.setStatus(status);
			JSONObject obj_1 = obj.optJSONObject("msg");
			JSONObject obj_ = obj_1.optJSONObject("info");
			infoList.setPartner_pageNum(obj_1.optInt("count"));
			infoList.setPartner_pageCount(obj_1.optInt("pagecount"));
			infoList.setPartner_page(obj_1.optInt("page"));
			infoList.setPartner_id(obj_.optInt("id") + "");
			infoList.setPartner_fid(obj_.optString("fid"));
			infoList.setPartner_uid(obj_.optString("uid"));
			infoList.setPartner_startTime(obj_.optLong("starttime"));
			infoList.setPartner_backTime(obj_.optLong("backtime"));
			infoList.setPartner_startPlace(obj_.optString("startplace"));
			infoList.setPartner_destination(obj_.optString("destination"));
			infoList.setPartner_description(obj_.optString("description"));
			infoList.setPartner_commentCount(obj_.optString("comment_count"));
			infoList.setPartner_dateline(obj_.optLong("dateline"));
			infoList.setPartner_cutcontent(obj_.optString("cutcontent"));
			infoList.setPartner_avatar(obj_.optString("avatar"));
			infoList.setPartner_userName(obj_.optString("username"));
			// Gender is read from the "msg" level, not from the nested "info" object like the
			// other partner fields.
			infoList.setPartner_gender(obj_1.optString("gender"));
			infoList.setMedal_level_url(obj_.optString("medal"));
			infoList.setCode(1);
		} catch (JSONException e) {
			e.printStackTrace();
			infoList.setCode(-2);

		} catch (Exception e) {
			e.printStackTrace();
			infoList.setCode(-1);
		}
		return infoList;

	}

	// 上传图片得到id
	public Info liveUploadImage(String result) {
		// This reuses the inherited info and obj fields, so it is not safe to run alongside other
		// parses on the same instance.
		info = new Info();
		try {
			obj = new JSONObject(result);

			String status = obj.optString("status");

			if ("0".equals(status)) {
				String msg = obj.optString("msg");
				info.setMsgAdminInfo(msg);
			}
			if ("1".equals(status)) {
				obj_ = obj.optJSONObject("msg");
				String attachid = obj_.optString("attachid");
				// Every successful upload appends its id and a comma to the shared static buffer,
				// so uploads 12 then 15 leave "12,15," with a trailing comma.
				UploadState.attachIds.append(attachid+",");
				info.setAttachment(attachid);
			}
			// A status other than "0" or "1" is still stored, with neither message nor attachment
			// set. On invalid JSON the info comes back with no status at all.
			info.setStatus(status);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	// 上传图片到七牛
	public Info liveUploadImageToQiNiu(String result) {
		info = new Info();
		try {
			obj = new JSONObject(result);
			String status = obj.optString("status");
			if ("1".equals(status)) {
				String attachid = obj.optString("attachid");
				
				info.setAttachment(attachid);
			}else {
				// A missing status returns null rather than an Info, so callers must check for
				// null before reading the status.
				if ("".equals(status) || status == null) {
					return null;
				}
				String msg = obj.optString("msg");
				info.setMsgAdminInfo(msg);
			}
			info.setStatus(status);

		} catch (JSONException e) {
			e.printStackTrace();
			// "-2" in both fields marks a response that could not be parsed at all.
			info.setStatus("-2");
			info.setMsgAdminInfo("-2");
		}

		return info;
	}
	
	/*
	 *解析token 
	 */
	public Info parseUpLoadImg(String result) {
	    info = new Info();
	    // Any failure is only logged; the returned info holds whatever fields were set before the
	    // exception.
	    try {
            obj = new JSONObject(result);
            info.setTag(obj.optString("token"));
            info.setDateline(obj.optString("ctime"));
            info.setExpired_time(obj.optString("expire"));
            info.setType_(obj.optString("type"));
        } catch (Exception e) {
            e.printStackTrace();
        }
	   return info;
	}

	public Info addLive(String result) {
		Info info = new Info();

		// Failures are swallowed silently, leaving status and message unset on the returned info.
		try {
			obj = new JSONObject(result);

			String status = obj.optString("status");
			String msg = obj.optString("msg");
			info.setStatus(status);
			info.setMsgAdminInfo(msg);
		} catch (Exception e) {

		}
		return info;
	}
	

	// 实况页的接口解析
	public Info getLiveData(String result, ArticleHtmlUtil mDetailUtil,
			FanEmojiUtil mFanEmojiUtil) {
		Info infoLive = new Info();
		List<String> live_lis = new ArrayList<String>();
		List<String> live_orgin_lis = new ArrayList<String>();
		List<Info> infoLists = new ArrayList<Info>();

		try {
			obj = new JSONObject(result);
			String status = obj.optString("status");
			String msg = obj.optString("msg");
			if (!"1".equals(status)) {
				infoLive.setStatus(status);
				infoLive.setMsgAdminInfo(msg);
			} else {
				// On success "msg" holds a JSON object encoded as a string, so it is parsed a
				// second time here.
				obj_ = new JSONObject(msg);
				status_ = obj_.optString("status");
				array = obj_.optJSONArray("list");
				String tagPlace = obj_.optString("tagplace");
				// The literal text "null" is treated like an empty value and replaced by the
				// default place name.
				if ("null".equalsIgnoreCase(tagPlace) || "".equals(tagPlace)) {
					tagPlace = "全部目的地";
				}
				// The hr name keeps the raw tagplace value, while the tag place name gets the
				// substituted default.
				infoLive.setLive_hr_name(obj_.optString("tagplace"));
				infoLive.setTagPlaceName(tagPlace);
				if (array != null && array.length() != 0) { // 处理接口成功
					int addNum = array.length();
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj1 = array.optJSONObject(i);
						id_ = obj1.optString("id");
						fid_ = obj1.optString("fid");
						uid = obj1.optString("uid");
						content = obj1.optString("content");

						if(!"".equals(content) && content != null){
							// Both link markups, |a=url|text|/a| and [texturl=url]text[/texturl],
							// are collapsed to the same placeholder, and the URL is dropped.
							content = content.replaceAll("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|"," [网页链接] ");
							content = content.replaceAll("\\[texturl\\=(.+?)\\](.+?)\\[\\/texturl\\]"," [网页链接] ");
						}
						content = mDetailUtil.convertHtmlBreaksToMarkup(content);
						content = mFanEmojiUtil.changeEmojiToHex(content);

						sortorder = obj1.optString("sortorder");
						ordertime = obj1.optString("ordertime");
						endordertime = obj1.optString("endordertime");
						comment_count = obj1.optString("comment_count");
						like = obj1.optString("like");
						collects = obj1.optString("collects");
						attach = obj1.optString("attach");
						lng = obj1.optString("lng");
						lat = obj1.optString("lat");
						address = obj1.optString("address");
						from = obj1.optString("from");
						dateline = obj1.optString("dateline");
						cutcontent = obj1.optString("cutcontent");

						cutcontent = mDetailUtil.convertHtmlBreaksToMarkup(cutcontent);
						avatar = obj1.optString("avatar");
						username = obj1.optString("username");
						zaned = obj1.optString("zaned");
						collected = obj1.optString("collected");

						// The shared info field is rebuilt for each item and cleared after it is
						// added, so no item carries over fields from the previous one.
						info = new Info();
						
						
						// 话题字段解析
						JSONObject obj_tag = obj1.optJSONObject("tag");
						List<Info> list_HT = new ArrayList<Info>();
						if (obj_tag != null) {
							Iterator<String> itKey_tag = obj_tag.keys();
							// A tag object maps topic id to topic name, while "addressid" below
							// maps name to id, the reverse direction.
							while (itKey_tag != null && itKey_tag.hasNext()) {
								String key = itKey_tag.next();
								Info infoTag = new Info();
								infoTag.setLive_ht_id(key);
								infoTag.setFid(fid_);
								infoTag.setLive_ht_name(obj_tag.optString(key));
								list_HT.add(infoTag);
							}
						}

						info.setLive_hotTag(list_HT);
						// 足迹字段解析
						JSONObject obj_hr = obj1.optJSONObject("addressid");
						List<Info> list_HR = new ArrayList<Info>();
						if (obj_hr != null) {
							Iterator<String> itKey_tag = obj_hr.keys();
							while (itKey_tag != null && itKey_tag.hasNext()) {
								String key = itKey_tag.next();
								Info infoTag = new Info();
								infoTag.setLive_hr_name(key);
								infoTag.setLive_hr_id(obj_hr.optString(key));
								list_HR.add(infoTag);
							}
						}

						info.setLive_hotRegion(list_HR);
			
					     //图片解析(单张取600对应的图，多张取200对应的图)
                        if ("1".equals(attach)) {
                            imgs = obj1.optJSONObject("imgs");
                            List<String> live_images = new ArrayList<String>();
                            List<String> live_origin_images = new ArrayList<String>();
                            String imgOrder = obj1.optString("aids");
                            List<String> imgOrderList = new ArrayList<String>();
                            // The "aids" value gives the display order as comma-separated ids. Any
                            // value containing "null" is ignored, and the map order is used
                            // instead.
                            if(!TextUtils.isEmpty(imgOrder) && !imgOrder.contains("null")){
                                String[] strListOrder = imgOrder.split("\\,");
                                for (int j = 0; j < strListOrder.length; j++) {
                                    imgOrderList.add(strListOrder[j]);
                                }
                            }   
                            if (imgs != null) {
                                String image, origin_iamge;
                                Iterator<String> itKey_ = imgs.keys();
                                // Keys sort as strings, not numbers, so without "aids" the image
                                // ids "10" and "9" come out as 10 before 9.
                                Map<String, String> map = new TreeMap<String, String>(new Comparator<String>() 
                                {
  
                                    public int compare(String obj1, String obj2)
                                    {
                                        return obj1.compareTo(obj2);  
                                    }
  
                                });
                                Map<String, String> origin_map = new TreeMap<String, String>(new Comparator<String>() 
                                {
  
                                    public int compare(String obj1, String obj2)
                                    {
                                        return obj1.compareTo(obj2);  
                                    }
  
                                });
                                while (itKey_.hasNext()) {
                                    String key_ = itKey_.next();
                                    if(key_ != null){
                                        String value_ = imgs.optString(key_);
                                        // An image entry that is not a JSON object throws here and
                                        // fails the whole response with status -2.
                                        JSONObject objj = new JSONObject(value_);
                                        // A single image takes the "600" size and several take the
                                        // "200" size, as the comment above says.
                                        if (imgs.length() == 1) {
                                            image = objj.optString("600");
                                        }else{
                                            image = objj.optString("200");
                                        }
                                        origin_iamge = objj.optString("origin");
                                       //json对象存入临时容器  
                                        map.put(key_, image);
                                        origin_map.put(key_, origin_iamge);  
                                    }
                                }
                                // When "aids" is given, an id with no matching entry in imgs adds
                                // a null to the list, keeping positions aligned with "aids".
                                if(imgOrderList != null && imgOrderList.size()>0){
                                    for (int j = 0; j < imgOrderList.size(); j++) {
                                        live_images.add(map.get(imgOrderList.get(j)));
                                    }
                                }else{
                                    Iterator<String> iter = map.keySet().iterator();
                                    while (iter.hasNext()) 
                                    {
                                        String key = iter.next();
                                        live_images.add(map.get(key));  
                                    }
                                }
                                // The original-image list follows the same order as the display
                                // list, so index i refers to the same picture in both.
                                if(imgOrderList != null && imgOrderList.size()>0){
                                    for (int j = 0; j < imgOrderList.size(); j++) {
                                        live_origin_images.add(origin_map.get(imgOrderList.get(j)));
                                    }
                                }else{
                                    Iterator<String> iter_ = origin_map.keySet().iterator();
                                    while (iter_.hasNext()) 
                                    {
                                        String key = iter_.next();
                                        live_origin_images.add(origin_map.get(key));  
                                    }
                                }
                                // 有序遍历之后得到有序的LIST集合
                                info.setLive_images(live_images);
                                info.setOrigin_images(live_origin_images);
                            }
                        }
                        
                        // 勋章解析
                        JSONObject medal_obj = obj1.optJSONObject("medal");
                        String levellist = "";
                        List<Info> countrylist_info = new ArrayList<Info>();
                        if (medal_obj != null) {
                            levellist = medal_obj.optString("levellist");
                            JSONArray countrylist = medal_obj.optJSONArray("countrylist");
                            if(countrylist != null && countrylist.length() > 0){
                                for (int j = 0; j < countrylist.length(); j++) {
                                    JSONObject countrylist_obj = countrylist.optJSONObject(j);
                                    if(countrylist_obj != null){
                                        String mid = countrylist_obj.optString("mid");
                                        String title = countrylist_obj.optString("title");
                                        String medalUrl = countrylist_obj.optString("medalUrl");
                                        Info info_ = new Info();
                                        info_.setMid(mid);
                                        info_.setTitle(title);
                                        info_.setMedal_url(medalUrl);
                                        countrylist_info.add(info_);
                                    }
                                }
                            }
                        }
                        
						// A non-numeric id throws here, and the catch discards every item,
						// returning status -2 for the whole page.
						info.setId(Integer.parseInt(id_));
						info.setLive_id(id_);
						info.setFid(fid_);
						info.setUid(uid);
						info.setContent(cutcontent);
						info.setDetail_content(content);
						info.setComment_count(comment_count);
						info.setCollect(collects);
						info.setLive_location(address);
						info.setLat(lat);
						info.setLng(lng);
						// The dateline must be a numeric string; it is stored as a relative time
						// text rather than the raw value.
						info.setDateline(ChangTime.FromNowTime(Long
								.parseLong(dateline)));
						info.setUser_name(username);
						info.setAvatarurl(avatar);
						info.setSortorder(sortorder);
						info.setZan(like);
						info.setIsZan(zaned);
						info.setIsFav(collected);
						// The count is the size of this page and is the same for every item in it.
						info.setCount_thread(addNum + "");
						info.setMedal_level_url(levellist);
						info.setCountryListInfo(countrylist_info);
						infoLists.add(info);
						info = null;
					}
					infoLive.setStatus("1");
					infoLive.setListInfo(infoLists);
				} else {
					// An empty or missing list leaves the outer status "1" and sets no list, so
					// callers should treat a null list as no data.
					infoLive.setStatus(status);
				}
			}
		} catch (Exception e) {
			// Any failure in any item replaces the whole result with status -2, with no partial
			// list.
			infoLive.setStatus("-2");
		}
		return infoLive;
	}


	
	//直播
	public Info getSearchLiveData(String result,ArticleHtmlUtil mDetailUtil,FanEmojiUtil mFanEmojiUtil) {
		
		Info infoLive = new Info();
		List<Info> list_HT = new ArrayList<Info>();
		List<Info> list_HR = new ArrayList<Info>();
		List<Info> list= new ArrayList<Info>();
		try {
			obj = new JSONObject(result);
			String status = obj.optString("status");
			String msg = obj.optString("msg");
			if("1".equals(status)){
				
				// The "msg" field holds a JSON text of its own, so it is parsed a second time.
				obj_ = new JSONObject(msg);
				status_ = obj_.optString("status");
				array = obj_.optJSONArray("posts");
				// This length is read before the null check below, so a missing "posts" array
				// throws and ends in status "-2" instead of reaching the else branch.
				int addNum = array.length();
				String tagPlace = obj_.optString("tagplace");
				// A missing tagplace yields "null" from optString, so both that text and an empty
				// value are shown as the default destination name; the hot region name keeps the
				// raw value.
				if("null".equalsIgnoreCase(tagPlace) || "".equals(tagPlace)){
					tagPlace = "全部目的地";
				}
				infoLive.setLive_hr_name(obj_.optString("tagplace"));
				infoLive.setTagPlaceName(tagPlace);				
				
				if(array!=null && array.length()!=0){
					
					for(int i=0;i<array.length();i++){
						
						JSONObject obj = array.optJSONObject(i);
						
						id_ = obj.optString("id");
						fid_ = obj.optString("fid");
						uid = obj.optString("uid");
						content = obj.optString("content");					
						
						// Only the full content is stripped of links; cutcontent keeps its markup
						// and goes only through the bold and space handling.
						if(!"".equals(content) && content != null){
							 // Both link markups, "|a=url|text|/a|" and
							 // "[texturl=url]text[/texturl]", are replaced by a fixed link label
							 // before the bold, space and emoji handling, so those steps never see
							 // the raw links.
							 content =content.replaceAll("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|", " [网页链接] ");
  			                 content =content.replaceAll("\\[texturl\\=(.+?)\\](.+?)\\[\\/texturl\\]", " [网页链接] ");
						}
						
						content = mDetailUtil.convertHtmlBreaksToMarkup(content);
						content = mFanEmojiUtil.changeEmojiToHex(content);
						 
						sortorder = obj.optString("sortorder");
						ordertime = obj.optString("ordertime");
						endordertime = obj.optString("endordertime");
						comment_count = obj.optString("comment_count");
						like = obj.optString("like");
						collects = obj.optString("collects");
						attach = obj.optString("attach");
						lng = obj.optString("lng");
						lat = obj.optString("lat");
						address = obj.optString("address");
						from = obj.optString("from");
						dateline = obj.optString("dateline");
						cutcontent = obj.optString("cutcontent");
						cutcontent = mDetailUtil.convertHtmlBreaksToMarkup(cutcontent);
						avatar = obj.optString("avatar");
						username = obj.optString("username");
						zaned = obj.optString("zaned");
						collected = obj.optString("collected");
						
						info = new Info();
						
						JSONObject obj_tag = obj.optJSONObject("tag");
						
						// Tag and region lists are rebuilt for each post, so each Info owns its
						// own lists.
						list_HT = new ArrayList<Info>();
						
						if(obj_tag!=null){
							
							Iterator<String> itKey_tag = obj_tag.keys();
							
							while(itKey_tag!=null && itKey_tag.hasNext()){
								
								// Each key of "tag" becomes a hot tag id with its value as the
								// name; "addressid" below is the other way round, the key is the
								// region name and the value its id.
								String key = itKey_tag.next();
								Info infoTag = new Info();
								infoTag.setLive_ht_id(key);
								infoTag.setFid(fid_);
								infoTag.setLive_ht_name(obj_tag.optString(key));
								list_HT.add(infoTag);
								
							}
							
						}
						
						info.setLive_hotTag(list_HT);
						
						JSONObject obj_hr = obj.optJSONObject("addressid");
						list_HR = new ArrayList<Info>();
						if(obj_hr!=null){
							Iterator<String> itKey_tag = obj_hr.keys();                              
							while(itKey_tag!=null && itKey_tag.hasNext()){
								String key = itKey_tag.next();
								Info infoTag = new Info();
								infoTag.setLive_hr_name(key);
								infoTag.setLive_hr_id(obj_hr.optString(key));
								list_HR.add(infoTag);
							}
							
						}
						
						info.setLive_hotRegion(list_HR);
						
						List<String> live_images;
						List<String> live_origin_images;
						String imgOrder;
						List<String> imgOrderList;
						if("1".equals(attach)){
							imgs = obj.optJSONObject("imgs");
							live_images = new ArrayList<String>();
							live_origin_images = new ArrayList<String>();
							imgOrder = obj.optString("aids");
							imgOrderList = new ArrayList<String>();
							// An "aids" value that is empty or contains "null" anywhere is
							// ignored, which makes the image order fall back to the key order.
							if(!TextUtils.isEmpty(imgOrder) && !imgOrder.contains("null")){
								String[] strListOrder = imgOrder.split("\\,");
								for (int j = 0; j < strListOrder.length; j++) {
									imgOrderList.add(strListOrder[j]);
								}
							}
							if(imgs!=null){
								Iterator<String> itKey_ = imgs.keys();
								// The TreeMap sorts keys as strings, so "10" comes before "9";
								// this order is used only when "aids" is empty.
								Map<String, String> map = new TreeMap<String, String>(
										new Comparator<String>() {
											@Override
											public int compare(String obj1, String obj2) {
												return obj1.compareTo(obj2);
											}
										});
								
								Map<String, String> origin_map = new TreeMap<String, String>(
										new Comparator<String>() {
											@Override
											public int compare(String obj1, String obj2) {
												return obj1.compareTo(obj2);
											}
										});
								
								String image = "";
								String origin_iamge = "";
								while(itKey_.hasNext()){
									String key_ = itKey_.next();
									if(key_!=null){
										String value_ = imgs.optString(key_);
										JSONObject objj = new JSONObject(value_);
										// A post with a single picture gets the "600" size and one
										// with several gets "200", so the thumbnail size depends
										// on the number of entries in imgs, not on the picture
										// itself.
										if(imgs.length() == 1){
											image = objj.optString("600");	
										}else{
											image = objj.optString("200");	
										}
										origin_iamge = objj.optString("origin");	
										map.put(key_, image);	
										origin_map.put(key_, origin_iamge);								
									}
								}
								
								// When "aids" lists ids, that list alone fixes both the order and
								// the count of images; ids missing from imgs still add an entry.
								// Otherwise the images follow the ascending string order of their
								// keys.
								if(null!=imgOrderList && imgOrderList.size()>0){
									for(int j=0;j<imgOrderList.size();j++){										
										live_images.add(map.get(imgOrderList.get(j)));											
									}
								}else{																			
									String key="";
									Iterator<String> iter = map.keySet().iterator();
									while (iter.hasNext()) {
										key = iter.next().toString();
										live_images.add(map.get(key));
									}																										
								}
								
								if(null!=imgOrderList && imgOrderList.size()>0){
									for(int j=0;j<imgOrderList.size();j++){										
										live_origin_images.add(origin_map.get(imgOrderList.get(j)));											
									}
								}else{																			
									String key="";
									Iterator<String> iter_ = origin_map.keySet().iterator();
									while (iter_.hasNext()) {
										key = iter_.next().toString();
										live_origin_images.add(origin_map.get(key));
									}																										
								}
								
								info.setLive_images(live_images);
								info.setOrigin_images(live_origin_images);
							}
			             }
						
						String levellist = "";						
						List<Info> countrylist_info = new ArrayList<Info>();
						
						JSONObject medal_obj = obj.optJSONObject("medal");
						if(medal_obj != null){
							levellist = medal_obj.optString("levellist");
							JSONArray countrylist = medal_obj.optJSONArray("countrylist");
							if(countrylist != null && countrylist.length()>0){
								for(int j = 0; j < countrylist.length(); j++){
									JSONObject countrylist_obj = countrylist.optJSONObject(j);
									if(countrylist_obj != null){
										String mid = countrylist_obj.optString("mid");				
										String title_medal = countrylist_obj.optString("title");
										String medalUrl = countrylist_obj.optString("medalUrl");
										Info info_ = new Info();
										info_.setMid(mid);
										info_.setTitle(title_medal);
										info_.setMedal_url(medalUrl);
										countrylist_info.add(info_);
									}
								}
							}
						}
						info.setMedal_level_url(levellist);
						info.setCountryListInfo(countrylist_info);
						
						// A non-numeric id or dateline throws here, which aborts the whole parse
						// and reports status "-2", discarding every post already built.
						info.setId(Integer.parseInt(id_));
						info.setLive_id(id_);
						info.setFid(fid_);
						info.setUid(uid);
						info.setContent(cutcontent);
						info.setDetail_content(content);
						info.setComment_count(comment_count);
						info.setCollect(collects);
						info.setLive_location(address);
						info.setLat(lat);
						info.setLng(lng);
						// The dateline is read as a number and turned into a relative time text
						// before it is stored, so the Info never holds the raw timestamp.
						info.setDateline(ChangTime.FromNowTime(Long.parseLong(dateline)));
						info.setUser_name(username);
						info.setAvatarurl(avatar);
						info.setSortorder(sortorder);
						info.setZan(like);
						info.setIsZan(zaned);
						info.setIsFav(collected);
						// Every post carries the number of posts in this page, not its own count.
						info.setCount_thread(addNum + "");
						list.add(info);
						info = null;
					}
					infoLive.setStatus("1");    
					infoLive.setListInfo(list);
				}else{
					infoLive.setStatus(status);
				}
				
			}else{
				infoLive.setStatus(status);
				infoLive.setMsgAdminInfo(msg);
			}			
       } catch (Exception e) {
    	   infoLive.setStatus("-2");
       }
		return infoLive;
	}
	
	/**
	 * Parses a page of the user's own live posts and appends them to liveContent, creating it when
	 * null. The caller's list is always returned, also when parsing fails.
	 */
	public List<Info> getLiveDataMe(String result,ArticleHtmlUtil mDetailUtil,List<Info> liveContent,FanEmojiUtil mFanEmojiUtil) {
		
		List<Info> list_HT = new ArrayList<Info>();
		List<Info> list_HR = new ArrayList<Info>();
		List<Info> list= new ArrayList<Info>();
		if(liveContent == null) {
			liveContent = new ArrayList<Info>();
		}
		
	   int addNum;
		try {			
			obj = new JSONObject(result);
			obj.optString("status");
			String msg = obj.optString("msg");			
			obj_ = new JSONObject(msg);
			status_ = obj_.optString("status");
			array = obj_.optJSONArray("list");
			// A missing "list" array throws here and is swallowed by the catch, so the caller gets
			// its list back unchanged.
			addNum = array.length();//增加直播数量
			if(array!=null){
				// An empty page returns at once without adding anything.
				if(array.length()==0){				
					return liveContent;
				}else{					
					for(int i=0;i<array.length();i++){
						
						JSONObject obj = array.optJSONObject(i);
						
						id_ = obj.optString("id");
						fid_ = obj.optString("fid");
						uid = obj.optString("uid");
						content = obj.optString("content");
						// Missing content is set to an empty text so the later text helpers get a
						// non-null value.
						if (!"".equals(content) && content != null) {
							content = content.replaceAll(
									"\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|", " [网页链接] ");
							content = content.replaceAll(
									"\\[texturl\\=(.+?)\\](.+?)\\[\\/texturl\\]",
									" [网页链接] ");
						}else {
							content = "";
						}
						content = mDetailUtil.convertHtmlBreaksToMarkup(content);
						content = mFanEmojiUtil.changeEmojiToHex(content);			 
						sortorder = obj.optString("sortorder");
						ordertime = obj.optString("ordertime");
						endordertime = obj.optString("endordertime");
						comment_count = obj.optString("comment_count");
						like = obj.optString("like");
						collects = obj.optString("collects");
						attach = obj.optString("attach");
						lng = obj.optString("lng");
						lat = obj.optString("lat");
						address = obj.optString("address");
						from = obj.optString("from");
						dateline = obj.optString("dateline");
						cutcontent = obj.optString("cutcontent");
						cutcontent = mDetailUtil.convertHtmlBreaksToMarkup(cutcontent);
						avatar = obj.optString("avatar");
						username = obj.optString("username");
						zaned = obj.optString("zaned");
						collected = obj.optString("collected");
						
						List<String> live_images;
						List<String> live_origin_images;
						String imgOrder;
						List<String> imgOrderList;
						String levellist = "";						
						List<Info> countrylist_info = new ArrayList<Info>();
						// Posts with attachments are built in this branch with their images; posts
						// without attachments get the same fields but no image lists.
						if("1".equals(attach)){
							info = new Info();
							imgs = obj.optJSONObject("imgs");
							live_images = new ArrayList<String>();
							live_origin_images = new ArrayList<String>();
							imgOrder = obj.optString("aids");
							imgOrderList = new ArrayList<String>();
							if(!TextUtils.isEmpty(imgOrder) && !imgOrder.contains("null")){
								String[] strListOrder = imgOrder.split("\\,");
								for (int j = 0; j < strListOrder.length; j++) {
									imgOrderList.add(strListOrder[j]);
								}
							}
							if(imgs!=null){
								Iterator<String> itKey_ = imgs.keys();
								Map<String, String> map = new TreeMap<String, String>(
										new Comparator<String>() {
											@Override
											public int compare(String obj1, String obj2) {
												return obj1.compareTo(obj2);
											}
										});
								
								Map<String, String> origin_map = new TreeMap<String, String>(
										new Comparator<String>() {
											@Override
											public int compare(String obj1, String obj2) {
												return obj1.compareTo(obj2);
											}
										});
								
								String image = "";
								String origin_iamge = "";
								while(itKey_.hasNext()){
									String key_ = itKey_.next();
									if(key_!=null){
										String value_ = imgs.optString(key_);
										JSONObject objj = new JSONObject(value_);
										if(imgs.length() == 1){
											image = objj.optString("600");	
										}else{
											image = objj.optString("200");	
										}
										// In this method the "600" size is also used for the
										// origin images.
										origin_iamge = objj.optString("600");
										map.put(key_, image);	
										origin_map.put(key_, origin_iamge);								
									}
								}
								
								if(null!=imgOrderList && imgOrderList.size()>0){
									for(int j=0;j<imgOrderList.size();j++){										
										live_images.add(map.get(imgOrderList.get(j)));											
									}
								}else{																			
									String key="";
									Iterator<String> iter = map.keySet().iterator();
									while (iter.hasNext()) {
										key = iter.next().toString();
										live_images.add(map.get(key));
									}																										
								}
								
								if(null!=imgOrderList && imgOrderList.size()>0){
									for(int j=0;j<imgOrderList.size();j++){										
										live_origin_images.add(origin_map.get(imgOrderList.get(j)));											
									}
								}else{																			
									String key="";
									Iterator<String> iter_ = origin_map.keySet().iterator();
									while (iter_.hasNext()) {
										key = iter_.next().toString();
										live_origin_images.add(origin_map.get(key));
									}																										
								}	
						
								JSONObject obj_tag = obj.optJSONObject("tag");						
								list_HT = new ArrayList<Info>();
								
								if(obj_tag!=null){
									
									Iterator<String> itKey_tag = obj_tag.keys();
									
									while(itKey_tag!=null && itKey_tag.hasNext()){
										
										String key = itKey_tag.next();
										Info infoTag = new Info();
										infoTag.setLive_ht_id(key);
										infoTag.setFid(fid_);
										infoTag.setLive_ht_name(obj_tag.optString(key));
										list_HT.add(infoTag);
										
									}
									
								}
								info.setLive_hotTag(list_HT);
								
								JSONObject obj_hr = obj.optJSONObject("addressid");
								list_HR = new ArrayList<Info>();
								if(obj_hr!=null){
									Iterator<String> itKey_tag = obj_hr.keys();                                        
									while(itKey_tag!=null && itKey_tag.hasNext()){
										String key = itKey_tag.next();
										Info infoTag = new Info();
										infoTag.setLive_hr_name(key);
										infoTag.setLive_hr_id(obj_hr.optString(key));
										list_HR.add(infoTag);
									}
									
								}
								
								info.setLive_hotRegion(list_HR);
							
								info.setLive_images(live_images);
								info.setOrigin_images(live_origin_images);
								info.setId(Integer.parseInt(id_));
								info.setLive_id(id_);
								info.setFid(fid_);
								info.setUid(uid);
								info.setContent(cutcontent);
								info.setDetail_content(content);
								info.setComment_count(comment_count);
								info.setCollect(collects);
								info.setLive_location(address);
								info.setDateline(ChangTime.FromNowTime(Long.parseLong(dateline)));
								info.setUser_name(username);
								info.setAvatarurl(avatar);
								info.setSortorder(sortorder);
								info.setZan(like);
								info.setIsZan(zaned);
								info.setIsFav(collected);
								info.setCount_thread(addNum + "");
								info.setLat(lat);
								info.setLng(lng);
								JSONObject medal_obj = obj.optJSONObject("medal");
								if(medal_obj != null){
									levellist = medal_obj.optString("levellist");
									JSONArray countrylist = medal_obj.optJSONArray("countrylist");
									if(countrylist != null && countrylist.length()>0){
										for(int j = 0; j < countrylist.length(); j++){
											JSONObject countrylist_obj = countrylist.optJSONObject(j);
											if(countrylist_obj != null){
												String mid = countrylist_obj.optString("mid");				
												String title_medal = countrylist_obj.optString("title");
												String medalUrl = countrylist_obj.optString("medalUrl");
												Info info_ = new Info();
												info_.setMid(mid);
												info_.setTitle(title_medal);
												info_.setMedal_url(medalUrl);
												countrylist_info.add(info_);
											}
										}
									}
								}
								info.setMedal_level_url(levellist);
								info.setCountryListInfo(countrylist_info);								
								list.add(info);
								info = null;
							}
			               }else{
			            	   
			            	    info = new Info();
								JSONObject obj_tag = obj.optJSONObject("tag");					
								list_HT = new ArrayList<Info>();								
								if(obj_tag!=null){									
									Iterator<String> itKey_tag = obj_tag.keys();									
									while(itKey_tag!=null && itKey_tag.hasNext()){										
										String key = itKey_tag.next();
										Info infoTag = new Info();
										infoTag.setLive_ht_id(key);
										infoTag.setFid(fid_);
										infoTag.setLive_ht_name(obj_tag.optString(key));
										list_HT.add(infoTag);										
									}									
								}	
								info.setLive_hotTag(list_HT);								
								JSONObject obj_hr = obj.optJSONObject("addressid");
								list_HR = new ArrayList<Info>();
								if(obj_hr!=null){
									Iterator<String> itKey_tag = obj_hr.keys();                                        
									while(itKey_tag!=null && itKey_tag.hasNext()){
										String key = itKey_tag.next();
										Info infoTag = new Info();
										infoTag.setLive_hr_name(key);
										infoTag.setLive_hr_id(obj_hr.optString(key));
										list_HR.add(infoTag);
									}									
								}								
								info.setLive_hotRegion(list_HR);
																
								info.setId(Integer.parseInt(id_));
								info.setLive_id(id_);
								info.setFid(fid_);
								info.setUid(uid);
								info.setContent(cutcontent);
								info.setComment_count(comment_count);
								info.setCollect(collects);
								info.setLive_location(address);
								info.setDateline(ChangTime.FromNowTime(Long.parseLong(dateline)));
								info.setUser_name(username);
								info.setAvatarurl(avatar);
								info.setSortorder(sortorder);
								info.setZan(like);
								info.setIsZan(zaned);
								info.setIsFav(collected);
								info.setDetail_content(content);
								info.setCount_thread(addNum + "");
								info.setLat(lat);
								info.setLng(lng);
								JSONObject medal_obj = obj.optJSONObject("medal");
								if(medal_obj != null){
									levellist = medal_obj.optString("levellist");
									JSONArray countrylist = medal_obj.optJSONArray("countrylist");
									if(countrylist != null && countrylist.length()>0){
										for(int j = 0; j < countrylist.length(); j++){
											JSONObject countrylist_obj = countrylist.optJSONObject(j);
											if(countrylist_obj != null){
												String mid = countrylist_obj.optString("mid");				
												String title_medal = countrylist_obj.optString("title");
												String medalUrl = countrylist_obj.optString("medalUrl");
												Info info_ = new Info();
												info_.setMid(mid);
												info_.setTitle(title_medal);
												info_.setMedal_url(medalUrl);
												countrylist_info.add(info_);
											}
										}
									}
								}
								info.setMedal_level_url(levellist);
								info.setCountryListInfo(countrylist_info);
								
								list.add(info);
								info = null;
			               }
					
					}

				}				
			}
		} catch (Exception e) {			
		}
		// Posts are appended after the loop, so a partial page is added only with the posts parsed
		// before a failure.
		liveContent.addAll(list);
		return liveContent;
	}


	
	/**
	 * Returns null for an empty or null result; otherwise the Info carries the status and message,
	 * and stays empty if the result is not valid JSON.
	 */
	public Info parseLiveZan(String result) {
		Info info = null;
		if (!"".equals(result) && result != null) {
			try {			
				info = new Info();			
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
	
	/**
	 * Returns an Info only when status is "1"; "msg" is then an object with its own message and a
	 * numeric state. Any other status, an empty result or a parse failure gives null.
	 */
	public Info parseLiveCollect(String result) {
		Info info = null;
		if (!"".equals(result) && result != null) {
			try {	
				info = new Info();
				obj = new JSONObject(result);
				String status = obj.optString("status");
				if ("1".equals(status)) {
				obj_ = obj.optJSONObject("msg");
				String msg = obj_.optString("msg");
				int state = obj_.optInt("state");
				info.setStateAdminInfo(state);				
				info.setStatus(status);
				info.setMsgAdminInfo(msg);
				} else {
					info = null;
				}
			} catch (Exception e) {
				info = null;
			}
		}
		return info;
	}
	
	/**
	 * Always returns an Info; if the result cannot be parsed, it is returned without status or
	 * message.
	 */
	public Info parseLiveDelete(String result) {		
		Info info = new Info();		
		try {		
			obj = new JSONObject(result);
			String status = obj.optString("status");
			String msg = obj.optString("msg");			
			info.setStatus(status);
			info.setMsgAdminInfo(msg);			
		} catch (Exception e) {
			
		}
		return info;

	}

	/**
	 * Parses server JSON replies into Info objects. Each parser returns a partly filled result rather
	 * than throwing when the reply is malformed.
	 */

	/**
	 * Builds one live post with its tags, regions, medals, images, likers and first comment page.
	 * Any parse error returns whatever was set on infoLive so far.
	 */
	public Info parseLiveDetail(String result, ArticleHtmlUtil mDetailUtil, FanEmojiUtil mFanEmojiUtil) {
		Info infoLive = new Info();

		List<Info> listLive = new ArrayList<Info>();
		Info infoTag;
		try {
			object = new JSONObject(result);
			String status = object.optString("status");
			infoLive.setStatus(status);
			// Any status other than "1" carries a plain error text in "msg". Only status "1"
			// carries the post object there.
			if (!"1".equals(status)) {
				String msg = object.optString("msg");
				infoLive.setMsgAdminInfo(msg);
			} else {
				obj = object.optJSONObject("msg");

				String page = obj.optString("page");
				String pagecount = obj.optString("pagecount");
				infoLive.setPagenow(page);
				infoLive.setCount_comment(pagecount);
				obj_ = obj.optJSONObject("info");

				id_ = obj_.optString("id");
				fid_ = obj_.optString("fid");
				uid = obj_.optString("uid");
				content = obj_.optString("content");
				// content
				if ("".equals(content) || content == null)
					content = "";
				else {
					// replace link markup with a placeholder
					content = content.replaceAll("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|",
							" [网页链接] ");
					content = content.replaceAll("\\[texturl\\=(.+?)\\](.+?)\\[\\/texturl\\]",
							" [网页链接] ");
				}
				// Links are replaced before this formatting and emoji step, so the patterns match
				// the raw server markup.
				content = mDetailUtil.convertHtmlBreaksToMarkup(content);
				content = mFanEmojiUtil.changeEmojiToHex(content);

				// sortorder
				sortorder = obj_.optString("sortorder");
				// ordertime
				ordertime = obj_.optString("ordertime");
				// endordertime
				endordertime = obj_.optString("endordertime");

				// comment_count
				String comment_count = obj_.optString("comment_count");
				// like
				String like = obj_.optString("like");
				// collects
				collects = obj_.optString("collects");
				// attach
				attach = obj_.optString("attach");

				// lng
				lng = obj_.optString("lng");
				// lat
				lat = obj_.optString("lat");

				// address
				address = obj_.optString("address");

				from = obj_.optString("from");
				dateline = obj_.optString("dateline");
				cutcontent = obj_.optString("cutcontent");
				cutcontent = mDetailUtil.convertHtmlBreaksToMarkup(cutcontent);
				avatar = obj_.optString("avatar");
				username = obj_.optString("username");
				zaned = obj_.optString("zaned");
				collected = obj_.optString("collected");
				followed = obj_.optString("follow");
				String signature = obj_.optString("signature");

				// Tag keys become tag ids and the values become names. In "addressid" further down
				// it is the reverse: keys are names and values are ids.
				JSONObject obj_tag = obj_.optJSONObject("tag");
				List<Info> list_HT = new ArrayList<Info>();
				if (obj_tag != null) {
					Iterator<String> itKey_tag = obj_tag.keys();
					while (itKey_tag != null && itKey_tag.hasNext()) {
						String key = itKey_tag.next();
						infoTag = new Info();
						infoTag.setLive_ht_id(key);
						infoTag.setFid(fid_);
						infoTag.setLive_ht_name(obj_tag.optString(key));
						list_HT.add(infoTag);
					}
				}

				infoLive.setLive_hotTag(list_HT);
				JSONObject obj_hr = obj_.optJSONObject("addressid");
				List<Info> list_HR = new ArrayList<Info>();
				if (obj_hr != null) {
					Iterator<String> itKey_tag = obj_hr.keys();
					while (itKey_tag != null && itKey_tag.hasNext()) {
						String key = itKey_tag.next();
						infoTag = new Info();
						infoTag.setLive_hr_name(key);
						infoTag.setLive_hr_id(obj_hr.optString(key));
						list_HR.add(infoTag);
					}
				}
				infoLive.setLive_hotRegion(list_HR);

				JSONObject medal_obj = obj_.optJSONObject("medal");

				String levellist_ = "";
				List<Info> countrylist_info = new ArrayList<Info>();

				if (medal_obj != null) {
					levellist_ = medal_obj.optString("levellist");

					LogUtils.print("levellist--->" + levellist_);

					JSONArray countrylist = medal_obj.optJSONArray("countrylist");
					String mid;
					String title_medal;
					String medalUrl;

					if (countrylist != null && countrylist.length() > 0) {
						for (int j = 0; j < countrylist.length(); j++) {
							JSONObject countrylist_obj = countrylist.optJSONObject(j);
							if (countrylist_obj != null) {
								mid = countrylist_obj.optString("mid");
								title_medal = countrylist_obj.optString("title");
								medalUrl = countrylist_obj.optString("medalUrl");

								Info info_ = new Info();
								info_.setMid(mid);
								info_.setTitle(title_medal);
								info_.setMedal_url(medalUrl);

								countrylist_info.add(info_);
							}
						}
					}
				}

				// Post fields such as id, content and dateline are only set inside the image
				// branch once "imgs" is present. With attach "1" and no "imgs", those fields stay
				// unset.
				if ("1".equals(attach)) {
					imgs = obj_.optJSONObject("imgs");
					List<String> live_images = new ArrayList<String>();
					List<String> live_origin_images;

					try {
						live_origin_images = new ArrayList<String>();
						// image order from "aids"
						String imgOrder = obj_.optString("aids");
						List<String> imgOrderList = new ArrayList<String>();
						if (!TextUtils.isEmpty(imgOrder)
								&& !imgOrder.contains("null")) {
							String[] strListOrder = imgOrder.split("\\,");
							for (int j = 0; j < strListOrder.length; j++) {
								imgOrderList.add(strListOrder[j]);
							}
						}

						if (imgs != null) {
							Iterator<String> itKey_ = imgs.keys();
							String key_;
							String value_;
							// Keys are ordered by plain string comparison, so "10" sorts before
							// "9" when no "aids" order is given.
							Map<String, String> map = new TreeMap<String, String>(
									new Comparator<String>() {
										public int compare(String obj1,
												String obj2) {
											return obj1.compareTo(obj2);
										}
									});
							Map<String, String> origin_map = new TreeMap<String, String>(
									new Comparator<String>() {
										public int compare(String obj1,
												String obj2) {
											return obj1.compareTo(obj2);
										}
									});
							while (itKey_.hasNext()) {
								key_ = itKey_.next();
								if (key_ != null) {
									value_ = imgs.optString(key_);

									// Each image value must itself be a JSON object string. If one
									// fails to parse, the inner catch returns before any post
									// fields are set.
									JSONObject objj = new JSONObject(value_);

									String image;
									// A post with exactly one image uses the larger "600" size. A
									// post with several uses "200" thumbnails. The "origin" URL is
									// kept in either case.
									if (imgs.length() == 1) {
										image = objj.optString("600");
									} else
										image = objj.optString("200");
									String origin_iamge = objj.optString("origin");

									map.put(key_, image);
									origin_map.put(key_, origin_iamge);
								}
							}

							if (imgOrderList != null && imgOrderList.size() > 0) {
								for (int j = 0; j < imgOrderList.size(); j++) {
									// An id listed in "aids" but absent from "imgs" adds a null
									// entry, so the list keeps one slot per listed id.
									live_images.add(map.get(imgOrderList.get(j)));
								}
							} else {
								Iterator<String> iter = map
										.keySet().iterator();
								while (iter.hasNext()) {
									String key = iter.next();

									live_images.add(map.get(key));
								}
							}

							if (imgOrderList != null && imgOrderList.size() > 0) {
								for (int j = 0; j < imgOrderList.size(); j++) {
									live_origin_images.add(origin_map.get(imgOrderList
											.get(j)));
								}
							} else {
								Iterator<String> iter_ = origin_map
										.keySet().iterator();
								while (iter_.hasNext()) {
									String key = iter_.next();
									live_origin_images.add(origin_map
											.get(key));
								}
							}

							infoLive.setLive_images(live_images);
							infoLive.setOrigin_images(live_origin_images);
							// A non-numeric id or dateline throws here. The error is caught and
							// returns the partly filled infoLive.
							infoLive.setId(Integer.parseInt(id_));
							infoLive.setFid(fid_);
							infoLive.setUid(uid);
							// The summary field takes "cutcontent", and detail_content takes the
							// fully processed content.
							infoLive.setContent(cutcontent);

							infoLive.setDetail_content(content);
							infoLive.setComment_count(comment_count);
							infoLive.setCollect(collects);
							infoLive.setLive_location(address);
							infoLive.setDateline(ChangTime.FromNowTime(Long
									.parseLong(dateline)));
							infoLive.setUser_name(username);
							infoLive.setAvatarurl(avatar);
							infoLive.setSortorder(sortorder);
							infoLive.setLng(lng);
							infoLive.setLat(lat);
							infoLive.setIsZan(zaned);
							infoLive.setIsFav(collected);
							infoLive.setFollows(followed);
							infoLive.setSignature_(signature);
							infoLive.setMedal_level_url(levellist_);
							infoLive.setCountryListInfo(countrylist_info);
						}
					}catch (Exception e) {
						return infoLive;
					}
				} else {
					infoLive.setId(Integer.parseInt(id_));
					infoLive.setFid(fid_);
					infoLive.setUid(uid);
					infoLive.setContent(cutcontent);
					infoLive.setComment_count(comment_count);
					infoLive.setCollect(collects);
					infoLive.setLive_location(address);
					infoLive.setDateline(ChangTime.FromNowTime(Long
							.parseLong(dateline)));
					infoLive.setUser_name(username);
					infoLive.setAvatarurl(avatar);
					infoLive.setSortorder(sortorder);
					infoLive.setLng(lng);
					infoLive.setLat(lat);
					infoLive.setIsZan(zaned);
					infoLive.setIsFav(collected);
					infoLive.setFollows(followed);
					infoLive.setDetail_content(content);
					infoLive.setSignature_(signature);

					infoLive.setMedal_level_url(levellist_);
					infoLive.setCountryListInfo(countrylist_info);
				}

				// Set again after both branches, so the like count and comment count are present
				// even when the image branch returned early.
				infoLive.setComment_count(comment_count);
				infoLive.setZan(like);

				// Always true here because this block sits inside the status "1" branch.
				if ("1".equals(status)) {
					JSONObject zan_obj = obj.optJSONObject("Zuser");
					if (zan_obj != null) {
						JSONArray zan_array = zan_obj.optJSONArray("list");
						String zan_uid;
						String zan_user;
						String zan_avatar;
						// If "Zuser" lacks "list", this throws and the outer catch returns the
						// post without likers or comments.
						if (zan_array.length() > 0) {
							List<Info> zan_list = new ArrayList<Info>();
							for (int i = 0; i < zan_array.length(); i++) {
								Info info = new Info();
								JSONObject zan_item_obj = zan_array.getJSONObject(i);
								zan_uid = zan_item_obj.optString("uid");
								zan_user = zan_item_obj.optString("username");
								zan_avatar = zan_item_obj.optString("avatar");

								info.setUid(zan_uid);
								info.setUser_name(zan_user);
								info.setAvatarurl(zan_avatar);
								zan_list.add(info);
							}
							infoLive.setZan_list(zan_list);
						}
					}

					array = obj.optJSONArray("comlist");
					// An empty first page of comments returns with no list set on infoLive, rather
					// than an empty one.
					if (array.length() == 0)
						return infoLive;
					else {
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj1 = array.getJSONObject(i);
							String c_id = obj1.optString("id");
							String c_uid = obj1.optString("uid");
							String c_touid = obj1.optString("touid");
							String c_commentid = obj1.optString("commentid");
							String c_tocommentid = obj1.optString("tocommentid");
							String c_content = obj1.optString("content");
							c_content = mFanEmojiUtil.changeEmojiToHex(c_content);

							String c_cTime = obj1.optString("cTime");
							String c_username = obj1.optString("username");
							String c_tousername = obj1.optString("tousername");
							String c_avatar = obj1.optString("avatar");
							String c_medalLevel = obj1.optString("medal");

							info = new Info();
							info.setAvatarurl(c_avatar);
							info.setUser_name(c_username);
							info.setUid(c_uid);
							info.setDateline(ChangTime.FromNowTime(Long
									.parseLong(c_cTime)));
							info.setContent(c_content);
							info.setTo_comment_id(c_tocommentid);
							info.setComment(c_commentid);
							info.setIdString(c_id);
							info.setTo_user_name(c_tousername);
							info.setTouid(c_touid);
							info.setMedal_level_url(c_medalLevel);
							listLive.add(info);
							info = null;
						}

						infoLive.setListInfo(listLive);
						return infoLive;
					}
				} else {
					return infoLive;
				}
			}

		} catch (Exception e) {
			return infoLive;
		}

		return infoLive;

	}

	/**
	 * Appends the next page of comments to the caller's liveComment list and returns that same
	 * list inside infoLive.
	 */
	public Info parseLiveMoreComment(String result, ArticleHtmlUtil mDetailUtil,
			List<Info> liveComment, FanEmojiUtil mFanEmojiUtil) {
		Info infoLive = new Info();
		try {
			object = new JSONObject(result);
			status = object.optString("status");
			infoLive.setStatus(status);
			array = object.optJSONArray("msg");
			// An empty page returns null, not an Info, so callers can tell that nothing more was
			// loaded.
			if (array.length() == 0) {
				return null;
			} else {
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj1 = array.getJSONObject(i);
					String c_id = obj1.optString("id");
					String c_uid = obj1.optString("uid");
					String c_commentid = obj1.optString("commentid");
					String c_tocommentid = obj1.optString("tocommentid");
					String c_content = obj1.optString("content");
					c_content = mFanEmojiUtil.changeEmojiToHex(c_content);
					String c_cTime = obj1.optString("cTime");
					String c_username = obj1.optString("username");
					String c_tousername = obj1.optString("tousername");
					String c_avatar = obj1.optString("avatar");

					info = new Info();
					info.setAvatarurl(c_avatar);
					info.setUser_name(c_username);
					info.setUid(c_uid);
					// A missing or non-numeric "cTime" throws. The catch then returns an Info
					// without a list, while the comments added before the failure stay in
					// liveComment.
					info.setDateline(ChangTime.FromNowTime(Long
							.parseLong(c_cTime)));
					info.setContent(c_content);
					info.setTo_comment_id(c_tocommentid);
					info.setComment(c_commentid);
					info.setIdString(c_id);
					info.setTo_user_name(c_tousername);

					String c_medalLevel = obj1.optString("medal");
					info.setMedal_level_url(c_medalLevel);

					liveComment.add(info);
					info = null;
				}

				infoLive.setListInfo(liveComment);
				return infoLive;
			}

		} catch (Exception e) {
			return infoLive;
		}

	}

	/**
	 * Returns "1" when sname is one of the short names of the forum whose fid equals live_fid. It
	 * returns "" when there is no match, and null when a list is empty.
	 */
	public String parseLiveFid(String result, String sname, String live_fid) {
		String status = "";
		try {
			object = new JSONObject(result);
			array = object.optJSONArray("forumlist");

			if (array.length() == 0)
				return null;
			else {
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj1 = array.getJSONObject(i);
					JSONArray fc_ = obj1.optJSONArray("fc");
					// An empty "fc" in any forum ends the whole search with null, even if later
					// forums would match.
					if (fc_.length() == 0)
						return null;

					for (int j = 0; j < fc_.length(); j++) {
						JSONObject obj1_ = fc_.getJSONObject(j);

						String fid = obj1_.optString("fid");

						if (live_fid.equals(fid)) {
							String eshortname = obj1_.optString("eshortname");

							Log.i("result4", "parse  eshortname=" + eshortname);

							String[] scenicid_names_Array = PlUtil
									.convertStrToArray(eshortname);

							for (int k = 0; k < scenicid_names_Array.length; k++) {
								if (scenicid_names_Array[k].equals(sname)) {
									status = "1";
									// Leaves only the name loop. The outer loops keep running, but
									// status stays "1".
									break;
								}
							}
						}
					}
				}

				return status;
			}

		} catch (Exception e) {
			return status;
		}
	}

	/**
	 * Finds the region whose "eshortname" equals shortName, ignoring case, and returns its "id" as
	 * fid and its "title" as name. Empty or null input returns null.
	 */
	public Info parseLiveCountryComparison(String shortName, String result) {
		Info info;
		Info info1 = null;
		if ("".equals(shortName) || shortName == null ||
				"".equals(result) || result == null) {
			return null;
		}
		try {
			JSONObject obj = new JSONObject(result);
			String status = obj.optString("status");

			// getJSONArray throws on a missing "msg". That case goes to the fallback below, like a
			// region that is not found.
			array = obj.getJSONArray("msg");
			int numArea = array.length();
			info1 = null;
			for (int i = 0; i < numArea; i++) {
				obj_ = array.optJSONObject(i);
				String area_Name = obj_.optString("title");
				fc_ = obj_.optJSONArray("fc");
				info1 = new Info();
				info1.setAreaName(area_Name);
				info1.setStatus(status);
				if (fc_ != null) {
					for (int j = 0; j < fc_.length(); j++) {
						obj_ = fc_.getJSONObject(j);
						String eshortname = obj_.optString("eshortname");
						if (shortName.equalsIgnoreCase(eshortname)) {
							String regionId = obj_.optString("id");
							String tagTitle = obj_.optString("title");
							info = new Info();
							info.setFid(regionId);
							info.setName(tagTitle);
							return info;
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			info = new Info();
			// The same fallback of fid "25" with an empty name is used both for a parse error and
			// for no match.
			info.setFid("25");
			info.setName("");
			return info;
		}
		// no match: fall back to the default forum
		info = new Info();
		info.setFid("25");
		info.setName("");
		return info;
	}

	/**
	 * Returns "fail" when the reply status is not "OK", and "parseFail" when the reply cannot be
	 * read.
	 */
	public String partnerLocation(String result) {
		String str = "";
		try {
			JSONObject obj = new JSONObject(result);
			String req = obj.optString("status");
			if (!"OK".equals(req))
				str = "fail";
			else {
				JSONArray array = obj.optJSONArray("results");
				// Takes the second-to-last result. With fewer than two results the lookup yields
				// null, and the read below ends as "parseFail".
				JSONObject object = array.optJSONObject(array.length() - 2);
				String location = object.getString("formatted_address");
				str = location;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			str = "parseFail";
		} catch (Exception e) {
			str = "parseFail";
		}
		return str;
	}

	/**
	 * Returns "" when the reply or its "userinfo" object is missing.
	 */
	public String partnerCheckGender(String result) {
		try {
			JSONObject obj = new JSONObject(result);
			JSONObject userinfo = obj.optJSONObject("userinfo");
			String gender = userinfo.optString("gender");
			return gender;
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		} catch (Exception e) {
			return "";
		}
	}

	public String partnerCheckIcon(String result) {
		try {
			JSONObject obj = new JSONObject(result);
			JSONObject userinfo = obj.optJSONObject("userinfo");
			String avatarstatus = userinfo.optString("avatarstatus");
			return avatarstatus;
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Code 1 means both "status" and "msg" were present. A missing field makes getString throw,
	 * which gives code -1.
	 */
	public Info partnerCheckNum(String result) {
		Info info = new Info();
		try {
			JSONObject obj = new JSONObject(result);
			info.setStatus(obj.getString("status"));
			info.setMsgAdminInfo(obj.getString("msg"));
			info.setCode(1);
		} catch (JSONException e) {
			e.printStackTrace();
			info.setCode(-1);
		}
		return info;
	}

	/**
	 * Code 2 only for status "0", with its message copied. Every other status, including success,
	 * leaves code at -1.
	 */
	public Info ckechStatusAndMsg(String resulte) {
		Info info = new Info();
		info.setCode(-1);
		try {
			JSONObject obj = new JSONObject(resulte);
			info.setStatus(obj.optString("status"));
			if ("0".equals(info.getStatus())) {
				info.setMsgAdminInfo(obj.optString("msg"));
				info.setCode(2);
			}
		} catch (Exception e) {
			e.printStackTrace();
			info.setCode(-1);
		}
		return info;
	}
	
	public Info parseHomeAllData(String result, ArticleHtmlUtil mDetailUtil, FanEmojiUtil mFanEmojiUtil){
		Info infoNew = new Info();
		try {
			// A null or non-JSON result throws here and ends in the JSONException branch.
			JSONObject obj_ = new JSONObject(result);
			int status = obj_.optInt("status");
			// Any status other than 1 keeps the server's msg as plain text, and no sections are
			// parsed.
			if (status != 1) {
				String msg_ = obj_.optString("msg");
				infoNew.setStatus(status+"");
				infoNew.setMsgAdminInfo(msg_);
			}
			else {
				JSONObject msg_ = obj_.getJSONObject("msg");
				
				
				JSONObject CinfoObj = msg_.optJSONObject("Cinfo");
				List<Info> cInfoList = new ArrayList<Info>();
				// An absent Cinfo is stored as a null list, not an empty one, so readers must
				// null-check it.
				if (CinfoObj == null) {
					infoNew.setcInfoList(null);
				}
				else {
					try {
						String belongid	 = CinfoObj.optString("belongid");
						String bold = CinfoObj.optString("bold");
						String hot = CinfoObj.optString("hot");
						String id = CinfoObj.optString("id");
						// This writes a global as a side effect as soon as Cinfo is read. It
						// happens even if a later step in this block fails and cInfoList is never
						// stored.
						Config.choosedHomeID = id;
						String is_ci = CinfoObj.optString("is_ci");
						String lat = CinfoObj.optString("lat");
						String lng = CinfoObj.optString("long");
						String mapZoom = CinfoObj.optString("mapZoom");
						String maptype = CinfoObj.optString("maptype");
						String name = CinfoObj.optString("name");
						String nickname = CinfoObj.optString("nickname");
						String quene = CinfoObj.optString("quene");
						String short_en = CinfoObj.optString("short_en");
						String showname = CinfoObj.optString("showname");
						String timezone = CinfoObj.optString("timezone");
						String title = CinfoObj.optString("title");
						String title_en = CinfoObj.optString("title_en");
						String title_local = CinfoObj.optString("title_local");
						String type = CinfoObj.optString("type");
						String weathercode = CinfoObj.optString("weathercode");
						String tagid = CinfoObj.optString("tagid");
						String guideId = "";
					
						try {
							// A missing "forum" object makes optJSONObject return null. The
							// resulting exception is caught here, so guideId stays "" and the rest
							// of Cinfo still parses.
							JSONObject forum_ = CinfoObj.optJSONObject("forum");
							guideId = forum_.optString("guideid");
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					
						List<String> CinfoImgs = new ArrayList<String>();
						JSONArray cInfoImgsArray  = CinfoObj.optJSONArray("img");		
						if (cInfoImgsArray != null && cInfoImgsArray.length() >= 0) {
							for (int i = 0; i < cInfoImgsArray.length(); i++) {
								CinfoImgs.add(cInfoImgsArray.get(i).toString());
							}
						}
						info = new Info();
						info.setTagId(tagid);
						info.setBelongid(belongid);
						info.setBold(bold);
						info.setHot(hot);
						info.setRegionId(id);
						info.setIs_ci(is_ci);
						info.setLat(lat);
						info.setLng(lng);
						info.setMapZoom(mapZoom);
						info.setMaptype(maptype);
						info.setName(name);
						info.setNickname(nickname);
						info.setQuene(quene);
						info.setShort_en(short_en);
						// An empty showname falls back to the title. optString never returns null,
						// so only the empty case matters.
						if ("".equals(showname) || showname == null) {
							showname = title;
						}
						info.setShowname(showname);
						info.setTimezone(timezone);
						info.setTitle(title);
						info.setTitle_en(title_en);
						info.setTitle_local(title_local);
						info.setType(type);
						info.setWeathercode(weathercode);
						info.setCinfoImgs(CinfoImgs);
						info.setGuideid(guideId);
						cInfoList.add(info);
						info = null;
						infoNew.setcInfoList(cInfoList);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
				
				
				
				JSONObject liveListObj = msg_.optJSONObject("Llist");
				if (liveListObj == null) {
					infoNew.setCodeLive(0);
				}else {
					List<String> live_images  = new ArrayList<String>();
					List<String> live_origin_images  = new ArrayList<String>();
					List<Info> livelist = new ArrayList<Info>();
					try {
						JSONArray liveListArray_ = liveListObj.optJSONArray("list");
						if (liveListArray_ != null && liveListArray_.length() != 0) {
							infoNew.setCodeLive(1);
							int addNum = liveListArray_.length();
							for (int i = 0; i < liveListArray_.length(); i++) {
								JSONObject obj1 = liveListArray_.optJSONObject(i);
								// id_, fid_, content, info and the other fields written in this
								// loop live on the instance, not locally. One FanParse must not
								// parse two responses at the same time, and each field holds the
								// last item's value afterwards.
								id_ = obj1.optString("id");
								fid_ = obj1.optString("fid");
								uid = obj1.optString("uid");
								content = obj1.optString("content");
								if (!"".equals(content) && null != content) {
									// Both link markups, |a=..|text|/a| and
									// [texturl=..]text[/texturl], become a plain link placeholder
									// before the text is formatted. The link text is lost.
									content = content.replaceAll("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|", " [网页链接] ");
									content = content.replaceAll("\\[texturl\\=(.+?)\\](.+?)\\[\\/texturl\\]", " [网页链接] ");
								}
								// Formatting and emoji conversion run even when content is empty.
								content = mDetailUtil.convertHtmlBreaksToMarkup(content);
								content = mFanEmojiUtil.changeEmojiToHex(content);
								sortorder = obj1.optString("sortorder");
								ordertime = obj1.optString("ordertime");
								endordertime = obj1.optString("endordertime");
								comment_count = obj1.optString("comment_count");
								like = obj1.optString("like");
								collects = obj1.optString("collects");
								attach = obj1.optString("attach");
								lng = obj1.optString("lng");
								lat = obj1.optString("lat");
								address = obj1.optString("address");
								from = obj1.optString("from"); 
								dateline = obj1.optString("dateline");
								cutcontent = obj1.optString("cutcontent");
								// Only cutcontent is formatted here. It becomes the short content,
								// while the full content goes into detail_content.
								cutcontent = mDetailUtil.convertHtmlBreaksToMarkup(cutcontent);
								
								

								avatar = obj1.optString("avatar");
								username = obj1.optString("username");
								
								zaned = obj1.optString("zaned");
								collected = obj1.optString("collected");
								info = new Info();
								JSONObject obj_tag = obj1.optJSONObject("tag");
								
								Iterator<String> itKey_tag;
								List<Info> list_HT = new ArrayList<Info>();
								if (obj_tag != null) {
									// Tags come from the object's keys: the key is the tag id and
									// the value is its name. Their order follows the JSONObject's
									// key iteration.
									itKey_tag = obj_tag.keys();
									while (itKey_tag != null && itKey_tag.hasNext()) {
										String key = itKey_tag.next();
										Info infoTag = new Info();
										infoTag.setLive_ht_id(key);
										infoTag.setFid(fid_);
										infoTag.setLive_ht_name(obj_tag.optString(key));
										list_HT.add(infoTag);
									}
								}
								info.setLive_hotTag(list_HT);
								
								JSONObject obj_hr = obj1.optJSONObject("addressid");
								List<Info> list_HR = new ArrayList<Info>();
								if (obj_hr != null) {
									itKey_tag = obj_hr.keys();
									while (itKey_tag != null && itKey_tag.hasNext()) {
										String key = itKey_tag.next();
										Info infoTag = new Info();
										// This map is the reverse of the tag map: the key is the
										// region name and the value is its id.
										infoTag.setLive_hr_name(key);
										infoTag.setLive_hr_id(obj_hr.optString(key));
										list_HR.add(infoTag);
									}
								}
								info.setLive_hotRegion(list_HR);
								

								if ("1".equals(attach)) {
									imgs = obj1.optJSONObject("imgs");
									// The image lists are rebuilt for each post that has
									// attachments. Posts whose "attach" is not "1" never get
									// setLive_images or setOrigin_images called.
									live_images = new ArrayList<String>();
									live_origin_images = new ArrayList<String>();
									String imgOrder = obj1.optString("aids");
									List<String> imgOrderList = new ArrayList<String>();
									// An "aids" value that contains the text "null" anywhere is
									// ignored as a whole, and ordering falls back to the key
									// order.
									if (!TextUtils.isEmpty(imgOrder) && !imgOrder.contains("null")) {
										String[] strListOrder = imgOrder.split("\\,");
										for (int j = 0; j < strListOrder.length; j++) {
											imgOrderList.add(strListOrder[j]);
										}
									}
									if (imgs != null) {
											Iterator<String> itKey_;
											itKey_ = imgs.keys();
											// This comparator is the natural String order. It is
											// given explicitly, but it behaves the same as a plain
											// TreeMap.
											Map<String,String> map = new TreeMap<String,String> (new Comparator<String>() {
												@Override
												public int compare(String obj1, String obj2) {
													return obj1.compareTo(obj2);
												}
											});
											
											Map<String,String> origin_map = new TreeMap<String,String> (new Comparator<String>() {
												@Override
												public int compare(String obj1, String obj2) {
													return obj1.compareTo(obj2);
												}
											});
											while(itKey_.hasNext()){
												String key_ = itKey_.next();
												if (key_ != null) {
													String value_ = imgs.optString(key_);
													// Each image value must itself be a JSON object
													// string. If it is not, this throws and ends the
													// whole live list through the empty catch.
													JSONObject objj = new JSONObject(value_);
													String image = "";
													// A post with exactly one image gets the larger
													// "600" size. With several images each one uses the
													// "200" size, so the choice depends on the count,
													// not on the image.
													if (imgs.length() == 1) {
														image = objj.optString("600");
													}
													else {
														image = objj.optString("200");
													}
													String origin_iamge = objj.optString("origin");
													map.put(key_,image);
													origin_map.put(key_, origin_iamge);
												}
											}	
											// The comma-separated "aids" string sets the display
											// order. An id listed there but missing from "imgs"
											// adds a null entry. Images present in "imgs" but not
											// listed in "aids" are left out.
											if (imgOrderList != null && imgOrderList.size() > 0) {
												for (int j = 0; j < imgOrderList.size(); j++) {
													live_images.add(map.get(imgOrderList.get(j)));
												}
											}else {
												Iterator<String> iter = map.keySet().iterator();
												while (iter.hasNext()) {
													String key = iter.next();
													live_images.add(map.get(key));
												}
											}
											
											if (imgOrderList != null && imgOrderList.size() > 0) {
												for (int j = 0; j < imgOrderList.size(); j++) {
													live_origin_images.add(origin_map.get(imgOrderList.get(j)));
												}
											}else {
												Iterator<String> iter_ = origin_map.keySet().iterator();
												while (iter_.hasNext()) {
													String key = iter_.next();
													live_origin_images.add(origin_map.get(key));
												}
											}
											
											
											info.setLive_images(live_images);
											info.setOrigin_images(live_origin_images);
									}
								}
								JSONObject medal_obj = obj1.optJSONObject("medal");
								String levellist = "";
								List<Info> countrylist_info = new ArrayList<Info>();
								if (medal_obj != null) {
									 levellist = medal_obj.optString("levellist");
									JSONArray countrylist = medal_obj.optJSONArray("countrylist");
									
									if (countrylist != null && countrylist.length() > 0) {
										JSONObject countrylist_obj;
										
										for (int j = 0; j < countrylist.length(); j++) {
											countrylist_obj = countrylist.optJSONObject(j);
											if (countrylist_obj != null) {
												String mid = countrylist_obj.optString("mid");
												String title = countrylist_obj.optString("title");
												String medalUrl = countrylist_obj.optString("medalUrl");
												
												Info info_ = new Info();
												info_.setMid(mid);
												info_.setTitle(title);
												info_.setMedal_url(medalUrl);
												countrylist_info.add(info_);
											}
										}
									}
								}
								
								
								
								// A non-numeric or missing "id" makes parseInt throw here. The
								// catch below is empty, so the whole live list is dropped while
								// codeLive already reads 1.
								info.setId(Integer.parseInt(id_));
								info.setLive_id(id_);
								info.setFid(fid_);
								info.setUid(uid);
								info.setContent(cutcontent);
								info.setDetail_content(content);
								info.setComment_count(comment_count);
								info.setCollect(collects);
								info.setLive_location(address);
								info.setLat(lat);
								info.setLng(lng);
								// Long.parseLong throws on an empty or non-numeric "dateline",
								// with the same result as the id parse: no live list is stored at
								// all.
								info.setDateline(ChangTime.FromNowTime(Long.parseLong(dateline)));
								info.setUser_name(username);
								info.setAvatarurl(avatar);
								info.setSortorder(sortorder);
								info.setZan(like);
								info.setIsZan(zaned);
								info.setIsFav(collected);
								// Every live item gets the same count: the length of the whole
								// live array, not anything about that item.
								info.setCount_thread(addNum + "");
								info.setMedal_level_url(levellist);
								info.setCountryListInfo(countrylist_info);
								livelist.add(info);
								info = null;
							}
							infoNew.setListInfo(livelist);
						}
						else {
							infoNew.setCodeLive(0);
						}
					} catch (Exception e) {
					}
					
				}
				
				
				
				JSONArray questionArray_ = msg_.optJSONArray("Qlist");
				if (questionArray_ == null){
					infoNew.setCodeQuestion(0);
				}else if(questionArray_ != null && questionArray_.length() == 0) {
					infoNew.setCodeQuestion(0);
				}else {
					try {
						infoNew.setCodeQuestion(1);
						List<Info> listQuestion = new ArrayList<Info>();
						for (int i = 0; i < questionArray_.length(); i++) { 
							// getJSONObject throws on a non-object entry, which drops the whole
							// question list after codeQuestion was set to 1.
							JSONObject obj2 = questionArray_.getJSONObject(i);
							String aid_ = obj2.optString("aid");
							String qid_ = obj2.optString("qid");
							String uid_ = obj2.optString("uid");
							String dateline_ = obj2.optString("dateline");
							String subject_ = obj2.optString("subject");
							if (!"".equals(subject_) && null != subject_) {
								// context must be set on this instance before parsing, because
								// HomepageUtil is built from it here and for Tlist.
								subject_ = new HomepageUtil(context).getHtmlChange(subject_);
							}
							subject_ = mFanEmojiUtil.changeEmojiToHex(subject_);
							String content_ = obj2.optString("content");
							content_ = mFanEmojiUtil.changeEmojiToHex(content_);
							String comment_count_ = obj2.optString("comment_count");
							String support_ = obj2.optString("support");
							String type_ = obj2.optString("type");
							String tagid_ = obj2.optString("tagid");
							String tagname_ = obj2.optString("tagname");
							String zan_top3_ = obj2.optString("zan_top3");
							String zanUser_ = obj2.optString("zanuser");
							String zanUid_ = obj2.optString("zanuid");
							String username_ = obj2.optString("username");
							String webContent_ = obj2.optString("webcontent");
							webContent_ = mFanEmojiUtil.changeEmojiToHex(webContent_);
							
							Info infoQuestion = new Info();
							infoQuestion.setAid_(aid_);
							infoQuestion.setQid_(qid_);
							infoQuestion.setUidQlist(uid_);
							infoQuestion.setDateline(dateline_);
							infoQuestion.setSubject(subject_);
							infoQuestion.setContent(content_);
							infoQuestion.setComment_count(comment_count_);
							infoQuestion.setSupport_(support_);
							infoQuestion.setType_(type_);
							infoQuestion.setTagId(tagid_);
							infoQuestion.setTagName(tagname_);
							infoQuestion.setZan_top3(zan_top3_);
							infoQuestion.setZanUser(zanUser_);
							infoQuestion.setZanUid(zanUid_);
							infoQuestion.setUser_name(username_);
							infoQuestion.setWebContent(webContent_);
							
							listQuestion.add(infoQuestion);
						}
						infoNew.setListQuestion(listQuestion);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				
				
				JSONArray questionTagArray_ = msg_.optJSONArray("Qtag");
				if (questionTagArray_ == null) {
					infoNew.setCodeQtag(0);
				}else if (questionTagArray_.length() == 0) {
					infoNew.setCodeQtag(0);
				}else {
					try {
						infoNew.setCodeQtag(1);
						List<Info> listQuestion = new ArrayList<Info>();
						for (int i = 0; i < questionTagArray_.length(); i++) { 
							JSONObject questionTagObj = questionTagArray_.getJSONObject(i);
							String tagid_ = questionTagObj.optString("tagid");
							String tagname_ = questionTagObj.optString("tagname");
							String tag_img = questionTagObj.optString("tag_img");
							String questionsNum = questionTagObj.optString("questions");
							
							Info infoQuestion = new Info();
							infoQuestion.setTagId(tagid_);
							infoQuestion.setTagName(tagname_);  
							infoQuestion.setQaatag_img(tag_img);
							infoQuestion.setQaatag_num(questionsNum);
							
							listQuestion.add(infoQuestion);
						}
						infoNew.setListQtag(listQuestion);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				JSONArray navbarArray_ = msg_.optJSONArray("navbars");
				if (navbarArray_ == null) infoNew.setCodeNavbar(0);
				else if(navbarArray_.length() == 0) infoNew.setCodeNavbar(0);
				else {
					try {
						infoNew.setCodeNavbar(1);
						List<Info> navbarList = new ArrayList<Info>();
						// -110 marks that navbars exist but none is the live tab. When "navbars"
						// is absent or empty, index_ is never set here.
						infoNew.setIndex_(-110);
						for (int i = 0; i < navbarArray_.length(); i++) { 
							JSONObject navbarObj = navbarArray_.getJSONObject(i);
							int id_ = navbarObj.optInt("id");
							String url_ = navbarObj.optString("url");
							String info_id = navbarObj.optString("info_id");
							String img5s_ = navbarObj.optString("img5s");
							String img6_ = navbarObj.optString("img6");
							String img6s_ = navbarObj.optString("img6s");
							String type_ = navbarObj.optString("type");
							String boundId_ = navbarObj.optString("id");
							String key_ = navbarObj.optString("key");
							String fixed_ = navbarObj.optString("fixed");
							String title_ = navbarObj.optString("title");
							Info navbarInfo = new Info();
							navbarInfo.setTitle(title_);
							navbarInfo.setNavbar_key(key_);
							navbarInfo.setFirst(fixed_);
							navbarInfo.setId(id_);
							navbarInfo.setUrl(url_);
							navbarInfo.setIdString(info_id);
							navbarInfo.setImg_path_5s(img5s_);
							navbarInfo.setImg_path_6(img6_);
							navbarInfo.setImg_path_6p(img6s_);
							navbarInfo.setType_(type_);
							navbarInfo.setBoundId(boundId_);
							// The live tab is recognised either by key "live" or by one of two
							// fixed display titles, so renaming the tab on the server changes this
							// result.
							if ("live".equalsIgnoreCase(key_) || "直播".equalsIgnoreCase(title_) || "此刻".equalsIgnoreCase(title_)) {
								// The index is 1-based, for example the third navbar gives 3. If
								// several entries match, the last one wins.
								infoNew.setIndex_(i+1);
							}
							navbarList.add(navbarInfo);
						}
						infoNew.setListNavbar(navbarList);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				

				JSONArray topActiveArray_ = msg_.optJSONArray("topActive");
				if (topActiveArray_ == null) infoNew.setCodeTopActivie(0);
				else if(topActiveArray_.length() == 0) infoNew.setCodeTopActivie(0);
				else {
					try {
						infoNew.setCodeTopActivie(1);
						List<Info> topActiveList = new ArrayList<Info>();
						for (int i = 0; i < topActiveArray_.length(); i++) { 
							JSONObject topActiveObj = topActiveArray_.getJSONObject(i);
							String active_url1 = topActiveObj.optString("active_url");
							String module1 = topActiveObj.optString("module");
							String method1 = topActiveObj.optString("method");
							String info_id1 = topActiveObj.optString("info_id");
							String action1 = topActiveObj.optString("action");
							String img_path_5s= topActiveObj.optString("img_path_5s");
							String img_path_6 = topActiveObj.optString("img_path_6");
							String img_path_6p = topActiveObj.optString("img_path_6p");
							String date1 = topActiveObj.optString("date");
							String img_path1 = topActiveObj.optString("img_path");
							
							Info topActiveInfo = new Info();
							topActiveInfo.setAvatarurl(active_url1);
							topActiveInfo.setModule_(module1);
							topActiveInfo.setMethod_(method1);
							topActiveInfo.setIdString(info_id1);
							topActiveInfo.setAction_(action1);
							topActiveInfo.setImg_path_5s(img_path_5s);
							topActiveInfo.setImg_path_6(img_path_6);
							topActiveInfo.setImg_path_6p(img_path_6p);
							topActiveInfo.setDateline(date1);
							topActiveInfo.setImg_path(img_path1);
							topActiveList.add(topActiveInfo);
						}
						infoNew.setListTopActive(topActiveList);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				
				JSONArray bannerArray_ = msg_.optJSONArray("banner");
				// A saved preference can hide the banner even when the server sent one. sp must be
				// set before this call, because checkNeedDismiss reads it.
				if (bannerArray_ == null || HomepageUtil.checkNeedDismiss(sp)) infoNew.setCodeBanner(0);
				else if(bannerArray_ != null && bannerArray_.length() == 0) infoNew.setCodeBanner(0);
				else {
					try {
						infoNew.setCodeBanner(1);
						List<Info> bannerList = new ArrayList<Info>();
						for (int i = 0; i < bannerArray_.length(); i++) { 
							JSONObject bannerObj = bannerArray_.getJSONObject(i);
							String active_url1 = bannerObj.optString("url");
							String module1 = bannerObj.optString("module");
							String info_id1 = bannerObj.optString("info_id");
							String img5s = bannerObj.optString("img5s");
							String img6 = bannerObj.optString("img6");
							String img6s = bannerObj.optString("img6s");
							
							Info bannerInfo = new Info();
							bannerInfo.setAvatarurl(active_url1);
							bannerInfo.setModule_(module1);
							bannerInfo.setIdString(info_id1);
							bannerInfo.setImg_path_5s(img5s);
							bannerInfo.setImg_path_6(img6);
							bannerInfo.setImg_path_6p(img6s);
							bannerList.add(bannerInfo);
						}
						infoNew.setListBanner(bannerList);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
					
				JSONArray rListArray_ = msg_.optJSONArray("Rlist");
				if (rListArray_ == null)	infoNew.setCodeRlist(0);
				else if(rListArray_ != null) {
					if(rListArray_.length() == 0)  infoNew.setCodeRlist(0);
					else {
						try {
							infoNew.setCodeRlist(1);
							List<Info> rListList = new ArrayList<Info>();
							for (int i = 0; i < rListArray_.length(); i++) { 
								JSONObject rListObj = rListArray_.getJSONObject(i);
								JSONArray rListImgs = rListObj.optJSONArray("img");
								List<String> rList_Imgs = new ArrayList<String>();
								// An Rlist entry with no "img" array throws here. The catch then
								// drops the entire Rlist, even though codeRlist was already set to
								// 1.
								for (int j = 0; j < rListImgs.length(); j++) {
									rList_Imgs.add(rListImgs.get(j).toString());
								}
								String long_a = rListObj.optString("long");
								String latb = rListObj.optString("lat");
								
									String id = rListObj.optString("id");
									String belongid = rListObj.optString("belongid");
									String name = rListObj.optString("name");
									String title = rListObj.optString("title");
									String hot = rListObj.optString("hot");
									String bold = rListObj.optString("bold");
									String quene = rListObj.optString("queue");
									String theorder = rListObj.optString("theorder");
									String title_en = rListObj.optString("title_en");
									String title_local = rListObj.optString("title_local");
									String long_ = rListObj.optString("long");
									String lat = rListObj.optString("lat");
									String mapZoom = rListObj.optString("mapZoom");
									String nickname = rListObj.optString("nickname");
									String maptype = rListObj.optString("maptype");
									String is_ci = rListObj.optString("is_ci");
									String showname_ = rListObj.optString("showname");
									String img = rListObj.optString("img");
									Info rListInfo = new Info();
									// Rlist also treats "0" as no showname, which the Cinfo
									// fallback above does not.
									if (showname_ == null || "".equals(showname_) || "0".equals(showname_)) {
										showname_ = title;
									}
									rListInfo.setShowname(showname_);
									rListInfo.setTitle(title);
									rListInfo.setTitle_en(title_en);
									rListInfo.setTitle_local(title_local);
									rListInfo.setNickname(nickname);
									rListInfo.setQuanPinName(name);
									rListInfo.setIdString(id);
									rListInfo.setrListImgs(rList_Imgs);
									rListInfo.setLat(lat);
									rListInfo.setLng(long_);
									rListList.add(rListInfo);
								
								
							}
							infoNew.setListRlist(rListList);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				
					
					
				
				JSONArray tListArray_ = msg_.optJSONArray("Tlist");
				if (tListArray_ == null)	infoNew.setCodeThread(0);
				else if(tListArray_ != null && tListArray_.length() == 0)  infoNew.setCodeThread(0);
				else {
					try {
						infoNew.setCodeThread(1);
						String username_ = "";
						String avatar_ = "";
						List<Info> list = new ArrayList<Info>();
						HomepageUtil mHomepageUtil = new HomepageUtil(context);
						for (int i = 0; i < tListArray_.length(); i++) {
							JSONObject jj_ = tListArray_.getJSONObject(i);
							String tid_ = jj_.optString("tid");
							String dxtid_ = jj_.optString("dztid");
							String type_ = jj_.optString("type");
							String imgurl_ = jj_.optString("imgapp");
							String castmoney_ = jj_.optString("castmoney");
							String starttime_ = jj_.optString("starttime");
							String endtime_ = jj_.optString("endtime");
							String castdays_ = jj_.optString("castdays");
							String uid_ = jj_.optString("uid");
							String userip_ = jj_.optString("userip");
							String ctime_ = jj_.optString("ctime");
							String lasttime_ = jj_.optString("lasttime");
							String lastuid_ = jj_.optString("lastuid");
							String subject_ = jj_.optString("subject");
							String status_ = jj_.optString("status");
							String essence_ = jj_.optString("essence");
							String toptime_ = jj_.optString("toptime");
							String view_ = jj_.optString("view");
							String zan_ = jj_.optString("zan");
							String lastviewtime_ = jj_.optString("lastviewtime");
							String lastviewuid_ = jj_.optString("lastviewuid");
							String lastzantime_ = jj_.optString("lastzantime");
							String lastzanuid_ = jj_.optString("lastzanuid");
							
							String attachment_ = jj_.optString("attachment");
							
							String jsonurl_ = jj_.optString("old");
							String count_reply_ = jj_.optString("count_reply");
							String destination_ = jj_.optString("destination");
							String isTop = jj_.optString("isTop");
							
							// username_ and avatar_ are declared outside the loop. A thread with
							// no "user" object keeps the name and avatar of the previous thread,
							// or "" for the first one.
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
							infoD.setImg200(imgurl_);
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
						infoNew.setListThread(list);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
				
				
				
				
			// Status "1" is set only after every section has been attempted. Section failures
			// inside their own catches do not change it.
			infoNew.setStatus("1");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			infoNew.setStatus("-2");
		}catch (Exception e) {
			e.printStackTrace();
			infoNew.setCode(-2);
		}
		return infoNew;
	}

	public List<Info> parseAreaAndCity2(String result) {
		areaList = new ArrayList<Info>();

		try {
			obj = new JSONObject(result);
			// This local shadows the status field, so parseAreaAndCity2 leaves the field
			// unchanged; every area item carries the top-level status, while each fc child is
			// fixed at "1".
			String status = obj.optString("status");
			array = obj.getJSONArray("msg");
			int numArea = array.length();
			for (int i = 0; i < numArea; i++) {

				// optJSONObject returns null for a non-object element, and the next line would
				// then throw a NullPointerException, which the JSONException catch does not
				// handle.
				obj_ = array.optJSONObject(i);
				String area_Name = obj_.optString("title");
				fc_ = obj_.optJSONArray("fc");

				Info itemInfo = new Info();
				itemInfo.setAreaName(area_Name);
				itemInfo.setStatus(status);
				List<Info> listFc = new ArrayList<Info>();
				// An area whose "fc" array is missing or empty is never added to the result, so
				// the returned list can be shorter than "msg".
				if (fc_ != null && fc_.length() > 0) {
					for (int j = 0; j < fc_.length(); j++) {
						// getJSONObject throws on a non-object element, and the catch below then
						// discards every area already parsed and returns null.
						obj_ = fc_.getJSONObject(j);
						String is_ci = obj_.optString("is_ci");
						String belongId = obj_.optString("belongid");
						String regionId = obj_.optString("id");
						String tagQuanpinName = obj_.optString("name");
						String tagNickName = obj_.optString("nickname");
						String tagTitle = obj_.optString("title");
						String tagTitle_en = obj_.optString("title_en");
						String tagTitle_local = obj_.optString("title_local");
						// The same "id" value is stored twice, once as the guide id and once as
						// the region id.
						guideid_ = obj_.optString("id");
						String theOrder = obj_.optString("theorder");
						String tagId = obj_.optString("tagid");

						String lat = obj_.optString("lat");
						String lng = obj_.optString("long");
						String eshortname = obj_.optString("eshortname");

						Info infoFc = new Info();

						infoFc.setStatus("1");
						infoFc.setShort_anme(eshortname);
						infoFc.setTagId(tagId);
						infoFc.setGuideid(guideid_);
						infoFc.setRegionId(regionId);
						infoFc.setBelongid(belongId);
						infoFc.setIs_ci(is_ci);
						infoFc.setTagQuanpinName(tagQuanpinName);
						infoFc.setTagNickName(tagNickName);
						infoFc.setTagTitle(tagTitle);
						infoFc.setTagTitle_en(tagTitle_en);
						infoFc.setTagTitle_local(tagTitle_local);
						infoFc.setTheOrder(theOrder);
						infoFc.setLat(lat);
						infoFc.setLng(lng);

						listFc.add(infoFc);

					}
					try {
						itemInfo.setListInfo(listFc);

						areaList.add(itemInfo);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return areaList;

	}

	public List<Info> parseAreaAndCity3(String result) {

		List<Info> listFc = new ArrayList<Info>();

		try {
			obj = new JSONObject(result);
			status = obj.optString("status");
			array = obj.getJSONArray("msg");
			int numArea = array.length();
			// Element 0 of "msg" is skipped here, so cities are collected only from the second
			// area onward; an array of zero or one element gives an empty list.
			for (int i = 1; i < numArea; i++) {

				obj_ = array.optJSONObject(i);
				fc_ = obj_.optJSONArray("fc");

				if (fc_ != null) {

					for (int j = 0; j < fc_.length(); j++) {
						Info infoFc = new Info();

						obj_ = fc_.getJSONObject(j);
						String regionId = obj_.optString("id");
						String title_ = obj_.optString("title");

						infoFc.setRegionId(regionId);
						infoFc.setCityName(title_);

						listFc.add(infoFc);

					}

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// Any malformed input yields null instead of a partial list, so callers must check for
			// null before using the result.
			listFc = null;
		}
		return listFc;
	}

	/** 判断返回结果中是否包含论坛列表(forumlist)数据 */
	public boolean parseAreaAndCityJudge2(String result) {
		boolean status_judge = false;

		// The empty-string check comes first, but a null result still reaches the null test safely
		// because equals on a literal never throws.
		if (!"".equals(result) && result != null) {
			try {

				obj = new JSONObject(result);
				String status = obj.optString("status");
				// forumlist data counts only when the response has no status at all; any non-empty
				// status makes this return false.
				if ("".equals(status) || status == null) {
					// getJSONArray throws when forumlist is absent, and the catch turns that into
					// a false result.
					JSONArray array = obj.getJSONArray("forumlist");
					if (array != null && array.length() > 0) {
						status_judge = true;
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return status_judge;
	}

	/**
	 * 地 点 搜 索 测分目的地解析方法
	 */
	public Info parseSearchActivityRegionList(String result) {
		Info infoRegion = new Info();
		try {
			JSONObject obj_ = new JSONObject(result);
			// optInt gives 0 when status is missing or not numeric, so such responses take the
			// error branch.
			int status = obj_.optInt("status");
			if (status == 1) {

				JSONArray msg_ = obj_.getJSONArray("msg");
				List<Info> regionInfoList = new ArrayList<Info>();
				for (int i = 0; i < msg_.length(); i++) {
					JSONObject regionObj = msg_.getJSONObject(i);
					String belongid = regionObj.optString("belongid");
					String bold = regionObj.optString("bold");
					String hot = regionObj.optString("hot");
					String id = regionObj.optString("id");
					String is_ci = regionObj.optString("is_ci");
					String lat = regionObj.optString("lat");
					String lng = regionObj.optString("lng");
					String mapZoom = regionObj.optString("mapZoom");
					String maptype = regionObj.optString("maptype");
					String name = regionObj.optString("name");
					String nickname = regionObj.optString("nickname");
					String quene = regionObj.optString("quene");
					String short_en = regionObj.optString("short_en");
					String showname = regionObj.optString("showname");
					String theOrder = regionObj.optString("theorder");
					String timezone = regionObj.optString("timezone");
					String title = regionObj.optString("title");
					String title_en = regionObj.optString("title_en");
					String title_local = regionObj.optString("title_local");
					String type = regionObj.optString("type");
					String weathercode = regionObj.optString("weathercode");
					info = new Info();

					List<String> Imgs = new ArrayList<String>(); // 目的地图片
					JSONArray ImgsArray = regionObj.optJSONArray("img");
					if (ImgsArray != null && ImgsArray.length() > 0) {
						for (int j = 0; j < ImgsArray.length(); j++) {
							// Each image entry is stored through toString, so numbers or nested
							// objects in "img" become their text form.
							Imgs.add(ImgsArray.get(j).toString());
						}
					}

					JSONObject medal_obj = regionObj.optJSONObject("medal");
					// levellist stays empty and the country list stays empty when the region has
					// no medal object, so both setters below always receive a value.
					String levellist = "";
					List<Info> countrylist_info = new ArrayList<Info>();
					if (medal_obj != null) {
						levellist = medal_obj.optString("levellist");

						JSONArray countrylist = medal_obj
								.optJSONArray("countrylist");
						if (countrylist != null && countrylist.length() > 0) {
							for (int j = 0; j < countrylist.length(); j++) {
								JSONObject countrylist_obj = countrylist
										.optJSONObject(j);
								if (countrylist_obj != null) {
									String mid = countrylist_obj.optString("mid");
									String title2 = countrylist_obj.optString("title");
									String medalUrl = countrylist_obj.optString("medalUrl");
									Info info_ = new Info();
									info_.setMid(mid);
									info_.setTitle(title2);
									info_.setMedal_url(medalUrl);
									
									countrylist_info.add(info_);
									
								}
							}
						}

					}
					info.setMedal_level_url(levellist);
					info.setCountryListInfo(countrylist_info);

					info.setBelongid(belongid);
					info.setBold(bold);
					info.setHot(hot);
					info.setRegionId(id);
					info.setIs_ci(is_ci);
					info.setLat(lat);
					info.setLng(lng);
					info.setMapZoom(mapZoom);
					info.setMaptype(maptype);
					info.setName(name);
					info.setNickname(nickname);
					info.setQuene(quene);
					info.setShort_en(short_en);
					info.setShowname(showname);
					info.setTheOrder(theOrder);
					info.setTimezone(timezone);
					info.setTitle(title);
					info.setTitle_en(title_en);
					info.setTitle_local(title_local);
					info.setType(type);
					info.setWeathercode(weathercode);

					info.setSearchRegionImgUrl(Imgs);

					regionInfoList.add(info);
					info = null;

					// The list is set again after each region; the result is the same, but a
					// zero-length msg array leaves the region list unset on infoRegion.
					infoRegion.setSearchRegionInfoList(regionInfoList);

				}
			} else {
				String msg_ = obj_.optString("msg");
				infoRegion.setStatus(status + "");
				infoRegion.setMsgAdminInfo(msg_);
				return infoRegion;
			}

		} catch (JSONException e) {
			// On a parse error the partly filled infoRegion is returned with no status set, unlike
			// parseAllZanedUser, which marks failures.
			e.printStackTrace();
		}
		return infoRegion;
	}

	/**
	 * 解析点赞的用户列表
	 */
	public Info parseAllZanedUser(String result) {

		Info infoZan = new Info();
		try {

			JSONObject obj_ = new JSONObject(result);

			int status = obj_.optInt("status");
			if (status == 1) {
				JSONObject obj_1 = obj_.optJSONObject("msg");
				if (obj_1 != null) {

					// Status is set to "1" only when msg is an object; a status of 1 with a
					// missing msg object returns an Info with no status.
					infoZan.setStatus("1");

					JSONArray array = obj_1.optJSONArray("list");
					if (array != null && array.length() > 0) {

						List<Info> zan_list = new ArrayList<Info>();

						for (int i = 0; i < array.length(); i++) {

							Info info = new Info();
							JSONObject zan_item_obj = array.getJSONObject(i);

							String zan_uid = zan_item_obj.optString("uid");
							String zan_user = zan_item_obj
									.optString("username");
							String zan_avatar = zan_item_obj
									.optString("avatar");
							String zan_medal_level = zan_item_obj
									.optString("medalUrl");

							info.setUid(zan_uid);
							info.setUser_name(zan_user);
							info.setAvatarurl(zan_avatar);
							info.setMedal_level_url(zan_medal_level);

							zan_list.add(info);
						}

						// zan_list is left unset when the list is absent or empty, so callers may
						// find it null even on success.
						infoZan.setZan_list(zan_list);

					}

				}

			} else {

				String msg_ = obj_.optString("msg");
				infoZan.setStatus(status + "");
				infoZan.setMsgAdminInfo(msg_);
				return infoZan;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// "-2" marks a parse failure, so callers can tell it apart from a server error status
			// taken from the response.
			infoZan.setStatus("-2");
		}
		return infoZan;

	}
}
