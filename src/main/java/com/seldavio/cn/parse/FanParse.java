package com.seldavio.cn.parse;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import com.seldavio.cn.api.BaseApiAndParse;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.db.FanDBOperator;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.util.HomepageUtil;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
    String status = "";
    String msg = "";
    JSONObject object = null;

    Context context;

    SharedPreferences sp;


    public FanParse(Context context) {
        super();
        this.context = context;

        sp = context.getSharedPreferences(Config.SHAREDPREFERENCE_NAME,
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
}
