/*
 * Turns JSON reply strings from the server into Info, SearchModel, RegionModel, PartnerModel and
 * CoordModel objects, and for login, registration, profile, version and upload replies also writes
 * values into the app's private SharedPreferences, through UserUtil.saveUser or into UploadState.
 * Most methods read with org.json opt getters, so a missing key becomes an empty string or zero,
 * and treat a "status" of "1" as success. Parse exceptions are caught, so a malformed reply yields
 * an empty, partly filled, stale or null result instead of reaching the caller. Many methods use
 * shared instance fields such as jsonObject, rootJson, statusText, currentInfo and infoList as
 * scratch space, so one instance should not run two parses at the same time, and the next call
 * reassigns those fields. The live-post parsers share one pipeline: link markup becomes a
 * placeholder, text passes through ArticleHtmlUtil and then EmojiCodec, image maps are ordered by
 * the aids list, and LiveParser attaches related hotels.
 */
package com.mvc.parse;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mvc.account.RegisterUtil;
import com.mvc.application.FanApplication;
import com.mvc.bean.InfoNodeInfoBean;
import com.mvc.bean.InfoNodeListAllBean;
import com.mvc.info.Info;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.AppUtil;
import com.mvc.util.DateUtils;
import com.mvc.util.EmojiCodec;
import com.mvc.util.HomeUtil;
import com.mvc.util.Logger;
import com.mvc.util.UploadState;
import com.lorvinix.model.CoordModel;
import com.lorvinix.model.PartnerModel;
import com.lorvinix.model.RegionModel;
import com.lorvinix.model.SearchModel;
import com.lorvinix.model.UserModel;
import com.lorvinix.util.StringHelper;
import com.lorvinix.util.UserUtil;
import com.lorvinix.util.config.ConfigUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PrefKeys;
import unnamed.UserSession;

/**
 * 接口返回数据解析
 */
public class ApiResponseParser extends BaseParse {
    /**
     * Filled as a side effect of the prefs initializer below, before any constructor body runs;
     * the HomeUtil instances built in the list parsers take their context from here.
     */
    Context context;

    /**
     * The parenthesised assignment stores the application context in the context field and then
     * opens the preferences file on it, so both fields come from FanApplication and never from the
     * constructor argument. Every preference write in this class that is not given its own
     * SharedPreferences goes to this file.
     */
    SharedPreferences prefs = (context = FanApplication.getAppContext())
            .getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);

    /**
     * Status text of the most recent parseRelatedLiveList or parseRegionTree call; if either
     * throws before reading the status, the older value stays.
     */
    String lastStatus = "";

    /**
     * Root object of the last parseRelatedLiveList reply; no other method reads or writes it.
     */
    JSONObject rootJson2 = null;

    /**
     * The argument is not stored: by the time this body runs the field initializers have already
     * set context and prefs from the application, so any Context passed here has no effect on what
     * the parser reads or writes.
     */
    public ApiResponseParser(Context context) {
    }

    /**
     * Static counterpart of parseStatusAndSaveTokenToPrefs: it writes into the SharedPreferences
     * passed in rather than the instance's prefs, and shares no fields with other calls, so it can
     * be used without an instance.
     */
    public static String parseStatusAndSaveToken(String data,
                                                 SharedPreferences prefs) {
        // "-908" comes back unchanged for null or empty data and also for malformed JSON, because
        // status is reassigned only after the JSONObject has been built successfully.
        String status = "-908";

        // The equals call runs on the literal, so a null data does not throw before the null test
        // is reached.
        if (!"".equals(data) && null != data) {
            try {
                JSONObject rootJson = new JSONObject(data);

                // optString gives an empty string for a missing key, so a well-formed reply
                // without status returns "" rather than the "-908" default.
                status = rootJson.optString("status");
                String token = rootJson.optString("access_token");

                // Only a non-empty token is written, so a reply without access_token keeps any
                // token already stored; commit writes synchronously before the method returns.
                if (!"".equals(token) && null != token)
                    prefs.edit().putString(PrefKeys.ACCESS_TOKEN_KEY, token)
                            .commit();
            } catch (JSONException e) {
                // The stack trace is the only trace of a malformed reply; the caller just sees the
                // default status.
                e.printStackTrace();
            }
        }

        return status;
    }

    /**
     * Uses the shared jsonObject and statusText fields. On malformed JSON statusText is not
     * reassigned, so the status left by the last successful parse on this instance is returned
     * instead.
     */
    public String parseStatusField(String json) {
        try {
            jsonObject = new JSONObject(json);
            statusText = jsonObject.optString("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return statusText;
    }

    /**
     * Returns an Info only for a success reply; null or empty input, any status other than "1",
     * and any exception all give null.
     */
    public Info parseMsgInfo2(String json) {
        Info info = null;
        if ("".equals(json) || null == json)
            return info;

        try {
            // The result is built in a separate variable and only assigned to info at the end of
            // the success branch, so an exception part way through still returns null.
            Info result = new Info();
            jsonObject = new JSONObject(json);
            String status = jsonObject.optString("status");

            if ("1".equals(status)) {
                // On success msg is an object rather than text; its own msg string becomes the
                // admin message, and rootJson is overwritten as a side effect.
                rootJson = jsonObject.optJSONObject("msg");
                String msg = rootJson.optString("msg");
                rootJson.optInt("state");

                result.setStatus(status);
                result.setMsgAdminInfo(msg);
                info = result;
            }
        } catch (Exception e) {
        }

        return info;
    }

    /**
     * Always returns a non-null Info; when parsing fails, status and message stay at whatever a
     * fresh Info holds.
     */
    public Info parseStatusAndMsg(String json) {
        Info info = new Info();
        try {
            jsonObject = new JSONObject(json);

            String status = jsonObject.optString("status");
            String msg = jsonObject.optString("msg");

            info.setStatus(status);
            info.setMsgAdminInfo(msg);
        } catch (Exception e) {
        }

        return info;
    }

    /**
     * Fills an Info with the status and then either the error text or the total count plus the
     * live list parsed by LiveParser; the first item's cid_ is copied onto the returned Info so
     * callers can read it without walking the list.
     */
    public Info parseRelatedLiveList(String json,
                                     ArticleHtmlUtil articleHtmlUtil, EmojiCodec emojiCodec) {
        Info info = new Info();
        try {
            rootJson2 = new JSONObject(json);
            // Also stored in lastStatus, where it outlives this call.
            lastStatus = rootJson2.optString("status");

            info.setStatus(lastStatus);

            // Any status but "1" carries msg as plain error text; with "1" msg is an object
            // holding count, pagecount and list.
            if (!"1".equals(lastStatus)) {
                String msg = rootJson2.optString("msg");
                info.setMsgAdminInfo(msg);
            } else {
                jsonObject = rootJson2.optJSONObject("msg");
                int count = jsonObject.optInt("count");

                // The count is recorded even when it is zero, so callers can tell an empty result
                // from a failed one by the status.
                info.setTopCount(count);

                // A count of zero or less skips the list entirely, so the related live list is
                // left unset rather than set to an empty list.
                if (count > 0) {
                    int pagecount = jsonObject.optInt("pagecount");
                    JSONArray jsonArray = jsonObject.optJSONArray("list");

                    if (jsonArray != null && jsonArray.length() > 0) {
                        // Each live item, including its HTML and emoji handling, is built by
                        // LiveParser with the two helpers passed through unchanged.
                        List<Info> liveList = LiveParser.getInstance()
                                .parseLiveList(jsonArray, articleHtmlUtil,
                                        emojiCodec);

                        // 取第一条的 cid_
                        if (liveList != null) {
                            // An exception while reading the first item's cid_ is swallowed here
                            // so the list is still attached on the next step.
                            try {
                                if (liveList.size() > 0) {
                                    Info fistInfo = liveList.get(0);
                                    String cid_ = fistInfo.getCid_();
                                    info.setCid_(cid_);
                                }
                            } catch (Exception e) {
                            }
                        }

                        // 设置 liveList
                        info.setRelatedLiveList(liveList);
                    }

                }
            }
        } catch (Exception e) {
        }

        // An exception anywhere above returns the Info with whatever fields were already set, for
        // example only the status.
        return info;
    }

    /**
     * Unlike parseStatusAndMsg, null or empty input returns null; malformed JSON still returns an
     * Info, because it is created before parsing, with status and message unset.
     */
    public Info parseStatusMsgNullable(String json) {
        if ("".equals(json) || null == json)
            return null;

        Info info = null;
        try {
            info = new Info();
            jsonObject = new JSONObject(json);
            String status = jsonObject.optString("status");
            String msg = jsonObject.optString("msg");

            info.setStatus(status);
            info.setMsgAdminInfo(msg);
        } catch (Exception e) {
        }

        return info;
    }

    /**
     * Reads the userlogin object. Status "1" copies the user fields into an Info, saves a
     * UserModel and writes token, avatar, uid, mobile id and username to prefs while blanking the
     * stored password; any other status returns the status with errormsg. Null comes back for
     * empty input, an empty root, a missing or empty userlogin, and any exception raised before
     * info is created.
     */
    public Info parseLoginResult(String json) {
        Info info = null;

        if (null == json || "".equals(json)) {
            return null;
        } else {
            try {
                JSONObject loginJsonObject = new JSONObject(json);
                if (null == loginJsonObject || json == null
                        || loginJsonObject.length() == 0) {
                    return null;
                }
                JSONObject loginJsonObj = loginJsonObject
                        .optJSONObject("userlogin");
                // An empty userlogin object is treated the same as a missing one.
                if (null == loginJsonObj || loginJsonObj.length() == 0) {
                    return null;
                }

                String status = loginJsonObj.optString("status");
                // Only status "1" writes to storage; every other status returns without touching
                // prefs or UserUtil.
                if ("1".equals(status)) {
                    JSONObject userInfoJsonObj = loginJsonObj
                            .optJSONObject("userinfo");
                    // If userinfo is absent the call below throws inside the try, and because info
                    // has not been created yet the method returns null.
                    String uid = userInfoJsonObj.optString("uid");
                    String username = userInfoJsonObj.optString("username");
                    String email = userInfoJsonObj.optString("email");
                    String activate = userInfoJsonObj.optString("emailstatus");
                    String regdate = userInfoJsonObj.optString("regdate");
                    String avatarurl = userInfoJsonObj.optString("avatarurl");
                    String newpm = userInfoJsonObj.optString("newpm");
                    String newprompt = userInfoJsonObj.optString("newprompt");
                    String credits = userInfoJsonObj.optString("credits");
                    String groupid = userInfoJsonObj.optString("groupid");
                    String grouptitle = userInfoJsonObj.optString("grouptitle");
                    String mobileID = userInfoJsonObj.optString("mobileID");
                    String access_token = userInfoJsonObj.optString("access_token");
                    if (null == info)
                        info = new Info();

                    // The login status goes into the login-status field, not the general status
                    // field used by other parsers.
                    info.setLoginStatus(status);
                    info.setUserInfo_uid(uid);
                    info.setUserInfo_email(email);
                    info.setUserInfo_username(username);
                    info.setUserInfo_regdate(regdate);
                    info.setUserInfo_avatarurl(avatarurl);
                    info.setUserInfo_newpm(newpm);
                    info.setUserInfo_newprompt(newprompt);
                    info.setUserInfo_credits(credits);
                    info.setUserInfo_groupid(groupid);
                    info.setUserInfo_activate(activate);
                    info.setUser_token(access_token);


                    // The saved UserModel gets empty medal, level and signature, since this reply
                    // does not supply them; fields a previous save held are replaced.
                    UserModel userModel = new UserModel();
                    userModel.setUid(uid);
                    userModel.setName(username);
                    userModel.setAvatar(avatarurl);
                    userModel.setMedal("");
                    userModel.setDLevel("");
                    userModel.setSignature("");
                    userModel.setMobileId(mobileID);
                    userModel.setToken(access_token);

                    UserUtil userUtil = new UserUtil();
                    userUtil.saveUser(userModel);

                    // One editor collects all the account keys so they are written together.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString(PrefKeys.ACCESS_TOKEN_KEY, access_token);
                    editor.putString(PrefKeys.AVATAR_URL_KEY, avatarurl);
                    editor.putString(PrefKeys.UID_KEY, uid);
                    editor.putString(PrefKeys.MOBILE_ID_KEY, mobileID);
                    editor.putString(PrefKeys.USERNAME_KEY, username);
                    // The stored password is blanked on every successful login through this path.
                    editor.putString(PrefKeys.PASSWORD_KEY, "");
                    // Group id "8" maps to group type "0" and every other id to "1". This put
                    // already calls commit, which writes all the keys queued above, so the commit
                    // two lines down writes the same state a second time.
                    if ("8".equals(groupid)) {
                        editor.putString(PrefKeys.GROUP_TYPE_KEY, "0").commit();
                    } else {
                        editor.putString(PrefKeys.GROUP_TYPE_KEY, "1").commit();
                    }
                    editor.commit();
                } else {
                    // The failure branch creates the Info too, so a well-formed non-success reply
                    // never returns null.
                    String errormsg = loginJsonObj.optString("errormsg");

                    if (null == info)
                        info = new Info();
                    info.setLoginStatus(status);
                    info.setErrorMsg(errormsg);
                }

            } catch (Exception e) {
            }
        }

        // null only when the failure happened before either branch created info.
        return info;
    }

    /**
     * Same userlogin shape as parseLoginResult, but this path stores the pwd field, blanks the
     * login mark, stores the email status and a second copy of the username under a literal key,
     * and does not call UserUtil. The result is kept in the shared currentInfo field.
     */
    public Info parseLoginInfo(String json) {
        try {
            jsonObject = new JSONObject(json);
            // These checks run after the constructor, so an empty json has already thrown
            // JSONException and the method returns whatever currentInfo held from an earlier call.
            if (null == jsonObject || json == null || "".equals(json))
                return null;

            JSONObject loginJsonObj = jsonObject.optJSONObject("userlogin");
            // A reply without userlogin returns null and leaves currentInfo as it was.
            if (null == loginJsonObj)
                return null;

            String status = loginJsonObj.optString("status");

            if ("1".equals(status)) {
                JSONObject userInfoJsonObj = loginJsonObj
                        .optJSONObject("userinfo");
                String uid = userInfoJsonObj.optString("uid");
                String pwd = userInfoJsonObj.optString("pwd");
                String email = userInfoJsonObj.optString("email");
                String activate = userInfoJsonObj.optString("emailstatus");
                String username = userInfoJsonObj.optString("username");
                String regdate = userInfoJsonObj.optString("regdate");
                String avatarurl = userInfoJsonObj.optString("avatarurl");
                String newpm = userInfoJsonObj.optString("newpm");
                String newprompt = userInfoJsonObj.optString("newprompt");
                String credits = userInfoJsonObj.optString("credits");
                String groupid = userInfoJsonObj.optString("groupid");
                String grouptitle = userInfoJsonObj.optString("grouptitle");
                String access_token = userInfoJsonObj.optString("access_token");
                String mobileID = userInfoJsonObj.optString("mobileID");

                SharedPreferences.Editor editor = prefs.edit();
                // The token is written only when non-empty, so a reply without one keeps the
                // stored token; the other keys are overwritten even with empty strings.
                if (!"".equals(access_token) && null != access_token)
                    editor.putString(PrefKeys.ACCESS_TOKEN_KEY, access_token);

                editor.putString(PrefKeys.UID_KEY, uid);
                editor.putString(PrefKeys.USERNAME_KEY, username);
                editor.putString(PrefKeys.PASSWORD_KEY, pwd);
                editor.putString(PrefKeys.LOGIN_MARK_KEY, "");
                editor.putString(PrefKeys.EMAIL_STATUS_KEY, activate);
                editor.putString("username_for_qqlogin", username);
                editor.putString(PrefKeys.MOBILE_ID_KEY, mobileID);
                editor.commit();

                // currentInfo is a shared field and is returned directly; a later call that
                // reaches this point assigns a new object to it.
                currentInfo = new Info();
                currentInfo.setLoginStatus(status);
                currentInfo.setUserInfo_uid(uid);
                currentInfo.setUserInfo_email(email);
                currentInfo.setUserInfo_activate(activate);
                currentInfo.setUserInfo_username(username);
                currentInfo.setUserInfo_regdate(regdate);
                currentInfo.setUserInfo_avatarurl(avatarurl);
                currentInfo.setUserInfo_newpm(newpm);
                currentInfo.setUserInfo_newprompt(newprompt);
                currentInfo.setUserInfo_credits(credits);
                currentInfo.setUserInfo_groupid(groupid);
                currentInfo.setUser_token(access_token);

            } else {
                // The failure branch also builds a fresh Info, so the status and errormsg of a
                // refused login replace any older currentInfo.
                String errormsg = loginJsonObj.optString("errormsg");

                currentInfo = new Info();
                currentInfo.setLoginStatus(status);
                currentInfo.setErrorMsg(errormsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // On malformed JSON this is whatever currentInfo held before the call, possibly null.
        return currentInfo;
    }


    /**
     * Builds one Info per replylist entry holding tid, subject, dateline and message, with HTML
     * entities decoded in subject and message. Returns null when replylist is missing or empty,
     * and the list built so far when a JSONException interrupts the loop.
     */
    public ArrayList<Info> parseReplyList(String data) {
        // The list lives in the shared infoList field, so the returned object is also what the
        // next call to this method or parseZanList replaces.
        infoList = new ArrayList<Info>();
        try {
            jsonObject = new JSONObject(data);
            JSONArray jsonArray = jsonObject.optJSONArray("replylist");

            if (null == jsonArray || jsonArray.length() == 0)
                return null;

            for (int i = 0; i < jsonArray.length(); i++) {
                // optJSONObject gives null for an element that is not an object, so each element
                // must be an object for the reads below.
                rootJson = jsonArray.optJSONObject(i);
                tid = rootJson.optString("tid"); // 帖子id
                subject = rootJson.optString("subject");
                dateline = rootJson.optString("dateline");
                message = rootJson.optString("message");
                pid = rootJson.optString("pid");

                // 格式化
                subject = new HomeUtil(context).decodeHtmlEntities(subject);
                // A new HomeUtil is built from the application context for each decoded field of
                // each entry.
                message = new HomeUtil(context).decodeHtmlEntities(message);

                currentInfo = new Info();
                currentInfo.setTid(tid); // 帖子id
                currentInfo.setSubject(subject);
                currentInfo.setDateline(dateline);
                currentInfo.setMessage(message);

                infoList.add(currentInfo);
                // Clearing currentInfo leaves the shared field null after the loop, so it never
                // points at the last list item.
                currentInfo = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return infoList;
    }

    /**
     * Same per-entry parsing as parseReplyList, but appends to the caller's list, which lets paged
     * replies accumulate in one list. A missing or empty replylist adds nothing; the parameter
     * shadows the infoList field, which stays untouched.
     */
    public void parseReplyListInto(String data, ArrayList<Info> infoList) {
        try {
            jsonObject = new JSONObject(data);
            JSONArray jsonArray = jsonObject.optJSONArray("replylist");

            if (null == jsonArray || jsonArray.length() == 0)
                return;

            for (int i = 0; i < jsonArray.length(); i++) {
                rootJson = jsonArray.optJSONObject(i);
                tid = rootJson.optString("tid"); // 帖子id
                subject = rootJson.optString("subject");
                dateline = rootJson.optString("dateline");
                message = rootJson.optString("message");
                pid = rootJson.optString("pid");

                // 格式化
                subject = new HomeUtil(context).decodeHtmlEntities(subject);
                message = new HomeUtil(context).decodeHtmlEntities(message);

                currentInfo = new Info();
                currentInfo.setTid(tid); // 帖子id
                currentInfo.setSubject(subject);
                currentInfo.setDateline(dateline);
                currentInfo.setMessage(message);

                infoList.add(currentInfo);
                currentInfo = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when zanlist is missing or its status is not "1"; otherwise one Info per list
     * entry with the liking user's uid, the username stored as author, the decoded subject, and
     * zan_time stored as the dateline.
     */
    public ArrayList<Info> parseZanList(String data) {
        infoList = new ArrayList<Info>();
        try {
            jsonObject = new JSONObject(data);
            JSONObject zanlistJson = jsonObject.optJSONObject("zanlist");
            if (null == zanlistJson)
                return null;

            // status and list sit inside zanlist rather than at the top level of the reply.
            String status = zanlistJson.optString("status");
            JSONArray jsonArray = zanlistJson.optJSONArray("list");

            if ("1".equals(status)) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    rootJson = jsonArray.optJSONObject(i);
                    tid = rootJson.optString("tid");
                    String uid = rootJson.optString("uid");
                    String username = rootJson.optString("username");
                    subject = rootJson.optString("subject");
                    String zan_time = rootJson.optString("zan_time");

                    subject = new HomeUtil(context).decodeHtmlEntities(subject);

                    currentInfo = new Info();
                    currentInfo.setTid(tid);
                    currentInfo.setUserInfo_uid(uid);
                    currentInfo.setAuthor(username);
                    currentInfo.setSubject(subject);
                    currentInfo.setDateline(zan_time);

                    // Entries keep the server's order; nothing is sorted or filtered.
                    infoList.add(currentInfo);

                    currentInfo = null;
                }
            } else {
                // A refusal returns null, the same as a missing zanlist, so callers cannot tell
                // the two apart from the return value.
                infoList = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return infoList;
    }

    /**
     * Appends the same per-entry Info objects as parseZanList to the caller's list; a missing
     * zanlist or a status other than "1" adds nothing.
     */
    public void parseZanListInto(String data, ArrayList<Info> infoList) {
        try {
            jsonObject = new JSONObject(data);
            JSONObject zanlistJson = jsonObject.optJSONObject("zanlist");
            if (null == zanlistJson)
                return;

            String status = zanlistJson.optString("status");
            JSONArray jsonArray = zanlistJson.optJSONArray("list");

            if ("1".equals(status)) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    rootJson = jsonArray.optJSONObject(i);
                    tid = rootJson.optString("tid");
                    String uid = rootJson.optString("uid");
                    String username = rootJson.optString("username");
                    subject = rootJson.optString("subject");
                    String zan_time = rootJson.optString("zan_time");

                    subject = new HomeUtil(context).decodeHtmlEntities(subject);

                    currentInfo = new Info();
                    currentInfo.setTid(tid);
                    currentInfo.setUserInfo_uid(uid);
                    currentInfo.setAuthor(username);
                    currentInfo.setSubject(subject);
                    currentInfo.setDateline(zan_time);

                    infoList.add(currentInfo);

                    currentInfo = null;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Status "0" means the reply had no pushsetinfo object or an empty one, "1" means the four
     * flags were read. The flags are stored in general-purpose Info fields: pmpush in message,
     * replypush in reply, atpush in attachment and zanpush in zan, so readers must use those
     * getters.
     */
    public Info parsePushSettings(String data) {
        Info info = new Info();
        try {
            JSONObject rootJson = new JSONObject(data);
            JSONObject pushsetinfoJsonObj = rootJson
                    .optJSONObject("pushsetinfo");

            if (null == pushsetinfoJsonObj
                    || pushsetinfoJsonObj.length() == 0) {
                info.setStatus("0");
            } else {
                info.setStatus("1");
                String pmpush = pushsetinfoJsonObj.optString("pmpush");
                String replypush = pushsetinfoJsonObj.optString("replypush");
                String atpush = pushsetinfoJsonObj.optString("atpush");
                String zanpush = pushsetinfoJsonObj.optString("zanpush");
                info.setMessage(pmpush);
                info.setReply(replypush);
                info.setAttachment(atpush);
                info.setZan(zanpush);
            }

        } catch (Exception e) {
        }

        // Malformed JSON returns an Info with no status at all, which differs from the "0" of a
        // reply without settings.
        return info;
    }

    /**
     * Reads a user's space page. A non-empty status other than "1" returns status and msg at once;
     * otherwise profile, counters, experience group and medals from spaceinfo go into an Info.
     * When the page belongs to the logged-in user it also refreshes the session avatar and the
     * stored medal, level and signature prefs. Null input, empty input or a missing spaceinfo
     * returns null.
     */
    public Info parseUserSpaceInfo(String data) {
        if ("".equals(data) || null == data)
            return null;

        Info info = null;
        String status = "";
        String msg = "";
        try {
            JSONObject jsonObject = new JSONObject(data);
            status = jsonObject.optString("status");
            msg = jsonObject.optString("msg");

            // status 非空且非1时, 直接返回
            if (!"".equals(status) && null != status && !"1".equals(status)) {
                info = new Info();
                info.setStatus(status);
                info.setMessage(msg);
                return info;
            }

            // 解析出personaData对象
            JSONObject personaDataInfo = jsonObject.optJSONObject("spaceinfo");
            if (null == personaDataInfo)
                return null;

            String gender = "";
            String resideprovince = "";
            String residecity = "";
            String signature = "";

            JSONObject profileObject = personaDataInfo.optJSONObject("profile");
            // Without a profile object gender, province, city and signature stay empty strings,
            // and gender does not get the "0" default.
            if (null == profileObject) {
            } else {
                gender = profileObject.optString("gender");
                resideprovince = profileObject.optString("resideprovince");
                residecity = profileObject.optString("residecity");
                signature = profileObject.optString("signature");

                // A missing gender becomes "0".
                if ("".equals(gender) || null == gender)
                    gender = "0";// 默认

                // The server can send the literal text null for these fields; it is turned into an
                // empty string so it is never shown.
                if ("null".equalsIgnoreCase(resideprovince)
                        || null == resideprovince)
                    resideprovince = "";

                if ("null".equalsIgnoreCase(residecity)
                        || null == residecity)
                    residecity = "";

                if ("null".equalsIgnoreCase(signature)
                        || null == signature)
                    signature = ""; // 个人签名默认 ""
            }

            String uid = personaDataInfo.optString("uid");
            String count_zan = personaDataInfo.optString("count_zan");
            String like_count = personaDataInfo.optString("like_count");
            String count_thread = personaDataInfo.optString("count_thread");
            String count_comment = personaDataInfo
                    .optString("count_comment");
            String username = personaDataInfo.optString("username");
            String avatar = personaDataInfo.optString("avatar");
            // The fuli key is stored as the welfare id.
            String welfareId = personaDataInfo.optString("fuli");
            String regdate = personaDataInfo.optString("regdate");
            String grouptitle = personaDataInfo.optString("grouptitle");
            String sinanickname = personaDataInfo.optString("sinanickname");
            String sinaid = personaDataInfo.optString("sinaid");
            String sinabind = personaDataInfo.optString("sinabind");
            String acount = personaDataInfo.optString("acount");
            String follows = personaDataInfo.optString("follows");
            String yuebans = personaDataInfo.optString("yuebans");
            String lives = personaDataInfo.optString("lives");
            String collects_count = personaDataInfo.optString("collects_count");
            String showdeal = personaDataInfo.optString("showdeal");
            String showdeal_scoop = personaDataInfo.optString("showdeal_scoop");
            String count_att = personaDataInfo.optString("count_att");
            String count_follow = personaDataInfo.optString("count_follow");

            JSONObject expgroupJsonObject = personaDataInfo.optJSONObject("expgroup");
            String grade = "";
            String img = "";
            // An empty expgroup object is treated like a missing one; grade and img then stay
            // empty and are stored in params3 and params4 below.
            if (null != expgroupJsonObject && expgroupJsonObject.length() > 0) {
                grade = expgroupJsonObject.optString("grade");
                img = expgroupJsonObject.optString("img");
            }
            personaDataInfo.optJSONArray("medals");
            int yuebanCount = 0;
            // A non-numeric yuebans count is logged and the partner count stays 0.
            if (!"".equals(yuebans) && null != yuebans) {
                try {
                    yuebanCount = Integer.valueOf(yuebans);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }


            info = new Info();

            // Empty or null counters default to "0" so the integer parses below and the stored
            // strings always have a number.
            if (StringHelper.Companion.isNullOrEmpty(showdeal_scoop)) {
                showdeal_scoop = "0";
            }
            if (StringHelper.Companion.isNullOrEmpty(showdeal)) {
                showdeal = "0";
            }
            if (StringHelper.Companion.isNullOrEmpty(like_count)) {
                like_count = "0";
            }
            if (StringHelper.Companion.isNullOrEmpty(collects_count)) {
                collects_count = "0";
            }
            // like_count and collects_count are summed into the place code, for example like_count
            // "4" and collects_count "3" give 7; a value that fails to parse counts as 0.
            int location_count = 0;
            try {
                location_count = Integer.valueOf(like_count);
            } catch (Exception ignore) {
            }
            int collects_count_ = 0;
            try {
                collects_count_ = Integer.valueOf(collects_count);
            } catch (Exception ignore) {
            }
            info.setPlaceCode(location_count + collects_count_);
            info.setParams4(img);
            info.setParams3(grade);
            info.setParams1(showdeal);
            info.setParams2(showdeal_scoop);
            // Success is reported even when the reply had no status key, matching the fall-through
            // above.
            info.setStatus("1");
            info.setWelfareId(welfareId);
            info.setUserInfo_uid(uid);
            info.setCount_zan(count_zan); // 点赞总数
            info.setCount_thread(count_thread);
            info.setUser_name(username);
            info.setCount_comment(count_comment);
            info.setUserInfo_avatarurl(avatar);
            // Only the logged-in user's own page updates the session avatar; other users' pages
            // leave it as it is.
            if (UserSession.getInstance().getUid().equals(uid)) {
                UserSession.getInstance().setAvatar(avatar);
            }
            info.setRegdate(regdate);
            info.setGrouptitle(grouptitle);
            info.setSinanick_name(sinanickname);
            info.setSinaId(sinaid);
            info.setSinabind(sinabind);
            info.setAvatarurl(avatar);
            info.setAcount(acount);
            info.setFollows(follows);
            info.setPartner_num(yuebanCount);
            info.setLive_num(lives);
            info.setCount_concern(count_att);
            info.setCount_follow(count_follow);
            info.setGender(gender);
            info.setCityName(residecity); // 城市名称
            info.setProvince_(resideprovince); // 省份
            info.setSignature_(signature); // 个人签名

            // 勋章
            JSONObject medalsJsonObject = personaDataInfo.optJSONObject("medals");
            // Everything medal-related below, including the signature pref write at the end, runs
            // only when the reply has a medals object.
            if (null != medalsJsonObject) {
                JSONArray personalJsonArray = medalsJsonObject.optJSONArray("personallist"); //幸运奖
                JSONArray countryArray = medalsJsonObject.optJSONArray("countrylist"); //国家列表
                JSONObject levellistObj = medalsJsonObject.optJSONObject("levellist");     //等级列表
                List<Info> LuckyList = new ArrayList<Info>();
                List<Info> countryListInfo = new ArrayList<Info>();

                if (personalJsonArray != null && personalJsonArray.length() > 0) {
                    for (int i = 0; i < personalJsonArray.length(); i++) {
                        // getJSONObject throws for an element that is not an object; the handler
                        // at the end then returns info with only the fields set so far.
                        JSONObject json = personalJsonArray.getJSONObject(i);
                        Info uchannel_info = new Info();
                        if (null != json && json != null) {
                            String mid = json.optString("mid");
                            String name = json.optString("name");
                            String medalUrl = json.optString("medalUrl");
                            String description = json.optString("description");

                            uchannel_info.setMid(mid);
                            uchannel_info.setName(name);
                            uchannel_info.setMedal_url(medalUrl);
                            uchannel_info.setDescription(description);

                            LuckyList.add(uchannel_info);
                            uchannel_info = null;
                        }
                    }
                    info.setListLucky(LuckyList);
                }
                if (countryArray != null && countryArray.length() > 0) {
                    for (int i = 0; i < countryArray.length(); i++) {
                        JSONObject json = countryArray.getJSONObject(i);
                        Info uchannel_info = new Info();
                        if (null != json && json != null) {
                            String mid = json.optString("mid");
                            String title = json.optString("title");
                            String medalUrl = json.optString("medalUrl");
                            uchannel_info.setMid(mid);
                            uchannel_info.setTitle(title);
                            uchannel_info.setMedal_url(medalUrl);
                            countryListInfo.add(uchannel_info);
                            uchannel_info = null;
                        }
                    }
                    // The summary depends on the count, for titles A, B and C: three or more give
                    // 去过A和B等3个国家及地区, two give 去过A和B, one gives 去过A.
                    String country = "";
                    if (countryListInfo.size() >  0) {
                        if (countryListInfo.size() > 2) {
                            country = "去过" + countryListInfo.get(0).getTitle() + "和" + countryListInfo.get(1).getTitle() + "等" + countryListInfo.size() + "个国家及地区";
                        } else if (countryListInfo.size() == 2) {
                            country = "去过" + countryListInfo.get(0).getTitle() + "和" + countryListInfo.get(1).getTitle();
                        } else {
                            country = "去过" + countryListInfo.get(0).getTitle();
                        }
                    }

                    //SharedPreferences
                    if (UserSession.getInstance().getUid().equals(uid)) {
                        prefs.edit().putString(PrefKeys.MEDAL_LEVEL_KEY, country)
                                .apply();
                    }

                    info.setCountryListInfo(countryListInfo);
                }

                // The level medal URL and description are set on the returned Info itself, not on
                // a list item.
                if (null != levellistObj) {
                    String levellistMedalUrl = levellistObj.optString("medalUrl");
                    String levellistDescription = levellistObj.optString("description");
                    info.setMedal_url(levellistMedalUrl);
                    info.setDescription(levellistDescription);
                    if (UserSession.getInstance().getUid().equals(uid)) {
                        //SharedPreferences
                        prefs.edit().putString(PrefKeys.MEDAL_URL_KEY, levellistMedalUrl)
                                .apply();
                    }
                }
                //SharedPreferences
                if (UserSession.getInstance().getUid().equals(uid)) {
                    // apply writes asynchronously, unlike the commit calls elsewhere; a missing
                    // profile stores an empty signature here.
                    prefs.edit().putString(PrefKeys.SIGNATURE_KEY, signature)
                            .apply();
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return info;
    }

    /**
     * 获取 avatar 节点的 status
     */
    public String parseAvatarStatus(String json) {
        // Returns the status inside the avatar object, or "" when that object is missing or the
        // JSON is malformed; the shared jsonObject and rootJson fields are overwritten.
        String status = "";
        try {
            jsonObject = new JSONObject(json);
            rootJson = jsonObject.optJSONObject("avatar");
            if (null != rootJson) {
                status = rootJson.optString("status");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return status;
    }

    /**
     * 获取 avatar 节点的 avatarurl
     */
    public String parseAvatarUrl(String json) {
        // Same lookup as parseAvatarStatus but for avatarurl; "" when the avatar object is missing
        // or the JSON is malformed.
        String avatarurl = "";
        try {
            jsonObject = new JSONObject(json);
            rootJson = jsonObject.optJSONObject("avatar");
            if (null != rootJson) {
                avatarurl = rootJson.optString("avatarurl");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return avatarurl;
    }

    /**
     * 返回 status 及 msg
     */
    public Info parseStatusOrError(String json) {
        // Malformed JSON yields status "-233" with a retry message, so callers always get text to
        // show and never null.
        Info info = new Info();
        try {
            JSONObject obj = new JSONObject(json);
            if (null != obj) {
                String status = obj.optString("status");
                String msg = obj.optString("msg");

                info.setStatus(status);
                info.setMsgAdminInfo(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();

            // A fresh Info replaces the first one so no partial field survives into the error
            // result.
            info = new Info();
            info.setStatus("-233");
            info.setMsgAdminInfo("服务器异常, 请重试");
        }

        return info;
    }

    /**
     * 注册
     */
    public Info parseRegisterResult(String json, SharedPreferences pref) {
        // Reads the register object: status "1" stores uid, username, token and avatar in the
        // given prefs and saves a UserModel; "-9" returns the status with the msg text; other
        // statuses return status and uid. When register is absent, a non-empty top-level status is
        // returned as the register status, and otherwise null.
        String status = "";
        Info info = null;

        try {
            jsonObject = new JSONObject(json);
            rootJson = jsonObject.optJSONObject("register");
            if (null != rootJson) {
                status = rootJson.optString("status");
                String uid = rootJson.optString("uid");
                if ("1".equals(status)) {
                    JSONObject userinfoJson = rootJson.optJSONObject("userinfo");
                    // A success without userinfo returns null and stores nothing.
                    if (null == userinfoJson)
                        return null;

                    // emailstatus、mobileID、avatarurl 取自 register 节点
                    String emailstatus = rootJson.optString("emailstatus");
                    String mobileID = rootJson.optString("mobileID");
                    String avatarurl = rootJson.optString("avatarurl");
                    String uid_ = userinfoJson.optString("uid");
                    String email = userinfoJson.optString("email");
                    String username = userinfoJson.optString("username");
                    String groupid = userinfoJson.optString("groupid");
                    String regdate = userinfoJson.optString("regdate");
                    String credits = userinfoJson.optString("credits");
                    String newpm = userinfoJson.optString("newpm");
                    String newprompt = userinfoJson.optString("newprompt");
                    String access_token = userinfoJson.optString("access_token");

                    info = new Info();
                    info.setRegisterStatus(status);
                    // Two uids are kept: the one from register as the register uid and the one
                    // from userinfo as the user uid; prefs and the UserModel use the userinfo one.
                    info.setRegisterUid(uid);
                    info.setRegisterMobileID(mobileID);
                    info.setRegisterAvatarurl(avatarurl);
                    info.setUserInfo_uid(uid_);
                    info.setUserInfo_email(email);
                    info.setUserInfo_username(username);
                    info.setUserInfo_groupid(groupid);
                    info.setUserInfo_regdate(regdate);
                    info.setUserInfo_credits(credits);
                    info.setUserInfo_newpm(newpm);
                    info.setUserInfo_newprompt(newprompt);
                    info.setUser_token(access_token);

                    // 保存
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString(PrefKeys.UID_KEY, uid_);
                    editor.putString(PrefKeys.USERNAME_KEY, username);
                    editor.putString(PrefKeys.ACCESS_TOKEN_KEY, access_token);
                    editor.putString(PrefKeys.AVATAR_URL_KEY, avatarurl);
                    editor.commit();

                    UserModel userModel = new UserModel();
                    userModel.setUid(uid_);
                    userModel.setName(username);
                    userModel.setAvatar(avatarurl);
                    userModel.setMedal("");
                    userModel.setDLevel("");
                    userModel.setSignature("");
                    userModel.setMobileId(mobileID);
                    userModel.setToken(access_token);
                    UserUtil userUtil = new UserUtil();
                    userUtil.saveUser(userModel);
                } else if ("-9".equals(status)) {
                    info = new Info();
                    info.setRegisterStatus(status);

                    try {
                        String msg = rootJson.optString("msg");
                        info.setMsgAdminInfo(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Other statuses keep the register-level uid, which may be empty.
                    info = new Info();
                    info.setRegisterStatus(status);
                    info.setRegisterUid(uid);
                }
            } else {
                // Despite the variable name this reads the top-level status, which becomes the
                // register status when register is missing.
                String msg = jsonObject.optString("status");
                if (!TextUtils.isEmpty(msg)) {
                    info = new Info();
                    info.setRegisterStatus(msg);

                    return info;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();

            // On malformed JSON the status is whatever was read before the failure, usually the
            // empty string.
            info = new Info();
            info.setRegisterStatus(status);
        }

        return info;
    }

    /**
     * 注册 获取 canRegisterToken
     */
    public Info parseCanRegisterToken(String json) {
        // On status "1" the canRegisterToken inside msg is stored under RegisterUtil's key; any
        // other status stores an empty token, so a failed step clears one from an earlier step.
        // Malformed JSON returns "-233" and leaves the stored token alone.
        Info info = new Info();
        try {
            JSONObject obj = new JSONObject(json);
            if (null != obj) {
                String status = obj.optString("status");
                String canRegisterToken = "";
                String msg = "";
                if ("1".equals(status)) {
                    JSONObject msgJson = obj.optJSONObject("msg");
                    // If msg is not an object the stored token is left unchanged while the status
                    // is still returned as "1".
                    if (null != msgJson) {
                        canRegisterToken = msgJson.optString("canRegisterToken");
                        prefs.edit().putString(RegisterUtil.canRegisterTokenKey, canRegisterToken).commit();
                    }
                } else {
                    msg = obj.optString("msg");
                    prefs.edit().putString(RegisterUtil.canRegisterTokenKey, "").commit();
                }

                info.setStatus(status);
                // On success msg stays an empty string, so the admin message is never a raw
                // object.
                info.setMsgAdminInfo(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();

            info = new Info();
            info.setStatus("-233");
            info.setMsgAdminInfo("服务器异常, 请重试");
        }

        return info;
    }

    /**
     * Success stores the smsMessageSid found inside msg; other statuses store msg as error text.
     * Malformed JSON gives "-233" with a retry message.
     */
    public Info parseSmsMessageSid(String json) {
        Info info = new Info();
        try {
            JSONObject obj = new JSONObject(json);
            if (null != obj) {
                String status = obj.optString("status");
                String smsMessageSid = "";
                String msg = "";
                if ("1".equals(status)) {
                    info.setStatus(status);
                    JSONObject msgJson = obj.optJSONObject("msg");
                    // A success whose msg is not an object returns status "1" with no sid set.
                    if (null != msgJson) {
                        smsMessageSid = msgJson.optString("smsMessageSid");
                        info.setSmsMessageSid(smsMessageSid);
                    }
                } else {
                    info.setStatus(status);
                    msg = obj.optString("msg");
                    info.setMsgAdminInfo(msg);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();

            info = new Info();
            info.setStatus("-233");
            info.setMsgAdminInfo("服务器异常, 请重试");
        }

        return info;
    }

    /**
     * Builds one Info per comment in msg.posts: content is HTML-unescaped then emoji-decoded,
     * cTime is formatted by HomeUtil, and replyone names the user being replied to. A missing msg
     * returns null; a missing posts array makes getJSONArray throw, and the list built so far is
     * returned.
     */
    public List<Info> parsePostList(String json, EmojiCodec emojiCodec) {
        infoList = new ArrayList<Info>();

        try {
            jsonObject = new JSONObject(json);
            rootJson = jsonObject.optJSONObject("msg");
            if (null == rootJson)
                return null;

            // getJSONArray, unlike optJSONArray, throws when posts is missing or not an array.
            jsonArray = rootJson.getJSONArray("posts");
            int length = jsonArray.length();

            for (int i = 0; i < length; i++) {
                JSONObject json2 = jsonArray.getJSONObject(i);

                String avatar = json2.optString("avatar");
                String username = json2.optString("username");
                String id = json2.optString("id");
                String uid = json2.optString("uid");
                String cTime = json2.optString("cTime");
                String content = HomeUtil.unescapeHtml(json2.optString("content"));
                String medal = json2.optString("medal");

                // Emoji decoding runs after unescaping, so emoji tags written as HTML entities are
                // still recognised.
                content = emojiCodec.decodeEmojiTags(content); // 格式化 表情

                JSONObject replyInfoJsonObject = json2.optJSONObject("replyone");
                String replyUId_ = "";
                String replyUserName_ = "";
                // An empty replyone object leaves both reply fields as empty strings rather than
                // unset.
                if (null != replyInfoJsonObject
                        && replyInfoJsonObject.length() != 0) {
                    replyUId_ = replyInfoJsonObject.optString("uid");
                    replyUserName_ = replyInfoJsonObject.optString("truename");

                    if (null == replyUId_)
                        replyUId_ = "";
                    if (null == replyUserName_)
                        replyUserName_ = "";
                }

                currentInfo = new Info();
                currentInfo.setAvatarurl(avatar);
                currentInfo.setUser_name(username);
                currentInfo.setUid(uid);
                // Each post id must be a decimal integer; Integer.valueOf rejects anything else
                // with NumberFormatException, which the JSONException handler here does not catch.
                currentInfo.setId(Integer.valueOf(id));
                currentInfo.setDateline(HomeUtil.formatDateTime(cTime));
                currentInfo.setContent(content);
                currentInfo.setU_uid(replyUId_);
                currentInfo.setTo_user_name(replyUserName_);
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
     * Returns msg.total as text, null when msg is missing, and "" when the JSON is malformed.
     */
    public String parseTotalCount(String json) {
        String total = "";
        try {
            jsonObject = new JSONObject(json);
            rootJson = jsonObject.optJSONObject("msg");
            if (null == rootJson)
                return null;

            total = rootJson.optString("total");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return total;
    }

    /**
     * Returns the top-level msg as text, "" when absent or malformed; an object msg comes back as
     * its JSON text.
     */
    public String parseMessage(String json) {
        String message = "";
        try {
            jsonObject = new JSONObject(json);
            message = jsonObject.optString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return message;
    }

    /**
     * isNullString_ also treats the text null as empty. The status is set before msg is checked,
     * but a missing or empty msg returns null anyway. Each entry of msg.all goes through
     * fillSearchModel, and only entries it marks to add are kept, each with its raw JSON attached.
     */
    public SearchModel parseSearchModel(String json) {
        if (isNullString_(json)) {
            return null;
        }

        SearchModel model = new SearchModel();
        try {
            JSONObject js = new JSONObject(json);
            model.setStatus(js.optString("status"));
            JSONObject obj = js.optJSONObject("msg");
            if (null == obj || obj.length() == 0) {
                return null;
            }
            String key = obj.optString("keyword");
            model.setKeyWord(key);
            JSONArray lis = obj.optJSONArray("all");
            if (lis != null && lis.length() > 0) {
                List<SearchModel> list = new ArrayList<SearchModel>();
                for (int i = 0; i < lis.length(); i++) {
                    JSONObject json1 = lis.optJSONObject(i);

                    SearchModel searchModel = new SearchModel();
                    // Passing the parsed object with an empty json string makes fillSearchModel
                    // use the object directly without reparsing.
                    fillSearchModel(json1, "", searchModel, key);
                    // fillSearchModel marks only inode and region results for adding, so lazy_bag,
                    // play_map and unknown types are dropped here.
                    if (searchModel.getAddData()) {
                        searchModel.setJson(json1.toString());
                        list.add(searchModel);
                    }
                }
                model.setList(list);
            }
        } catch (Exception e) {
        }
        return model;
    }

    /**
     * Any status other than 1 returns the status and msg without a list. On success msg is an
     * array of regions, each turned into a RegionModel; with isMapSearch only entries whose
     * search_type is region are kept.
     */
    public RegionModel parseRegionList(String json, boolean isMapSearch) {
        RegionModel regionModel = new RegionModel();

        try {
            JSONObject object = new JSONObject(json);
            // optInt accepts both 1 and "1"; a missing or non-numeric status gives 0 and takes the
            // default branch.
            int status = object.optInt("status");
            switch (status) {
                case 1:
                    break;
                default:
                    String msg = object.optString("msg");
                    regionModel.setStatus(status + "");
                    regionModel.setMsgError(msg);
                    return regionModel;
            }
            // getJSONArray throws when msg is not an array; the handler at the end then returns
            // the model with no status and no list.
            JSONArray jArray = object.getJSONArray("msg");
            List<RegionModel> RegionModlelist = new ArrayList<RegionModel>();
            for (int l = 0; l < jArray.length(); l++) {

                JSONObject jb = jArray.getJSONObject(l);
                if (jb == null) {
                    regionModel.setList(RegionModlelist);
                    return regionModel;
                }
                String belongid = jb.optString("belongid");
                String bold = jb.optString("bold");
                String hot = jb.optString("hot");
                String id = jb.optString("id");
                String is_ci = jb.optString("is_ci");
                String lat = jb.optString("lat");
                String lng = jb.optString("lng");
                // An empty lng falls back to the long key, so either spelling from the server
                // works.
                if (lng == null || "".equalsIgnoreCase(lng))
                    lng = jb.optString("long");
                String mapzoom = jb.optString("mapZoom");
                String maptype = jb.optString("maptype");
                String name = jb.optString("name");
                String nickname = jb.optString("nickname");
                String showname = jb.optString("showname");
                String theorder = jb.optString("theorder");
                String timezone = jb.optString("timezone");

                String title = jb.optString("title");
                String title_en = jb.optString("title_en");
                String title_local = jb.optString("title_local");
                String type = jb.optString("type");
                String weathercode = jb.optString("weathercode");
                String gid = jb.optString("gid");
                String gname = jb.optString("gname");
                String searchName = jb.optString("searchName");
                String search_type = jb.optString("search_type");
                String isMapSearch_ = jb.optString("isMapSearch");
                String isChina = jb.optString("isChina");
                RegionModel regionModel1 = new RegionModel();
                List<String> listStr = new ArrayList<String>();

                // img may be an array of URLs or a single string; both end up in listStr, and an
                // empty string adds nothing.
                JSONArray img_array = jb.optJSONArray("img");
                if (img_array != null && img_array.length() > 0) {
                    for (int i = 0; i < img_array.length(); i++)
                        listStr.add(img_array.get(i).toString());
                } else {
                    String img = jb.optString("img");
                    if (img != null && !"".equals(img)) {
                        listStr.add(img);
                    }
                }
                // lazy_bag entries keep their id in idString and clear the region id and type,
                // then use the name as both show name and title.
                if ("lazy_bag".equals(search_type)) {
                    regionModel1.setTagName(jb.optString("label"));
                    regionModel1.setIdString(id);
                    regionModel1.setType_(search_type);
                    id = "";
                    type = "";
                    showname = name;
                    title = showname;
                }

                // play_map entries are set up the same way plus their match flag and raw JSON;
                // when the config turns play maps off the entry is skipped entirely.
                if ("play_map".equals(search_type)) {
                    regionModel1.setTagName(jb.optString("label"));
                    regionModel1.setIdString(id);
                    regionModel1.setType_(search_type);
                    regionModel1.setCacheName3(jb.optString("is_match"));
                    regionModel1.setCacheName2(jb.toString());

                    if (!new ConfigUtil().isPlayMapEnabled()) {
                        continue;
                    }
                    type = "";
                    id = "";
                    showname = name;
                    title = showname;
                }

                // An empty, null or literal null show name falls back to the title.
                if ("".equals(showname) || null == showname
                        || "null".equalsIgnoreCase(showname))
                    showname = title;

                // theorder that is not an integer keeps the default, for example "" gives 3 and
                // "1" gives 1.
                int order_ = 3;
                try {
                    order_ = Integer.valueOf(theorder);
                } catch (Exception e) {
                }

                regionModel1.setCodeOrder(order_);
                regionModel1.setBelongid(belongid);
                regionModel1.setBold(bold);
                regionModel1.setHot(hot);
                regionModel1.setRegionId(id);
                regionModel1.setIsci(is_ci);
                regionModel1.setLat(lat);
                regionModel1.setLon(lng);
                regionModel1.setMapZoom(mapzoom);
                regionModel1.setMapType(maptype);
                regionModel1.setName(name);
                regionModel1.setNickName(nickname);
                regionModel1.setShowName(showname);
                regionModel1.setTheOrder(theorder);
                regionModel1.setTimezone(timezone);
                // Title and tag title both use the resolved show name, not the raw title.
                regionModel1.setTitle(showname);
                regionModel1.setTagTitle(showname);
                regionModel1.setTitleEn(title_en);
                regionModel1.setTitleLocal(title_local);
                regionModel1.setType(type);
                regionModel1.setWeathercode(weathercode);
                regionModel1.setListStr(listStr);
                regionModel1.setGid(gid);
                regionModel1.setGname(gname);
                regionModel1.setSearchName(searchName);
                regionModel1.setMMapSearch(isMapSearch_);
                regionModel1.setGuo_nei_wai(isChina);

                // With isMapSearch, lazy_bag and play_map entries are discarded even after being
                // built.
                if (isMapSearch) {
                    if ("region".equals(search_type))
                        RegionModlelist.add(regionModel1);
                } else {
                    RegionModlelist.add(regionModel1);
                }

            }
            regionModel.setList(RegionModlelist);
            return regionModel;
        } catch (JSONException e) {
        }
        // Reached only after a JSONException; the model then has whatever status and list were set
        // before the failure.
        return regionModel;

    }

    /**
     * Returns null for empty input, a non-"1" status, a zero count or an empty articles array, and
     * otherwise one code-11 Info per article. When relatedInodes is given it is cleared and
     * refilled from msg.inode before the articles are read, even if the article list then comes
     * back null.
     */
    public ArrayList<Info> parseArticleList(String json,
                                            List<InfoNodeInfoBean.MsgBean.RelatedBean> relatedInodes) {
        ArrayList<Info> infoList = new ArrayList<Info>();

        Info info = null;

        if (!"".equals(json)) {
            try {
                jsonObject = new JSONObject(json);
                statusText = jsonObject.optString("status");

                if ("1".equals(statusText)) {
                    // 处理数据

                    JSONObject arcticleMsgJsonObj = jsonObject
                            .optJSONObject("msg");

                    // pagenow is copied onto every item as text so each row knows its page.
                    int pagenow = arcticleMsgJsonObj.optInt("pagenow");
                    int count = arcticleMsgJsonObj.optInt("count");

                    // 解析数据

                    if (relatedInodes != null) {
                        // relatedInodes belongs to the caller and is replaced in place, not
                        // returned.
                        relatedInodes.clear();
                        List<InfoNodeInfoBean.MsgBean.RelatedBean> tagList = parseRelatedNodes(arcticleMsgJsonObj);
                        if (tagList != null && tagList.size() > 0) {
                            relatedInodes.addAll(tagList);

                            Logger.debug(
                                    "[parse article relate inode]",
                                    "文章 添加 相关信息节点 个数为：" + relatedInodes.size());
                        }
                    }

                    if (count != 0) {
                        // 如果count非0, 继续解析

                        JSONArray articleJsonArray = arcticleMsgJsonObj
                                .optJSONArray("articles");
                        if (null != articleJsonArray
                                && articleJsonArray.length() != 0) {
                            for (int i = 0; i < articleJsonArray.length(); i++) {
                                JSONObject articleJSONObj = articleJsonArray
                                        .optJSONObject(i);

                                tid = articleJSONObj.optString("tid");
                                uid = articleJSONObj.optString("uid");
                                subject = articleJSONObj
                                        .optString("subject");
                                author = articleJSONObj
                                        .optString("author");
                                String reply = articleJSONObj
                                        .optString("count_reply");
                                dateline = articleJSONObj
                                        .optString("lasttime");
                                String zan = articleJSONObj.optString("zan");
                                String userUrl = articleJSONObj
                                        .optString("userUrl");
                                String img200 = articleJSONObj
                                        .optString("coverImgUrl");

                                String digest = articleJSONObj
                                        .optString("essence");

                                subject = new HomeUtil(context)
                                        .decodeHtmlEntities(subject);

                                info = new Info();
                                // Code 11 tags these items as articles; parseUserList uses 22 and
                                // parseQaaList uses 2 for their items.
                                info.setCode(11);
                                info.setStatus(statusText);
                                info.setPagenow(pagenow + "");
                                info.setTid(tid);
                                info.setSubject(subject);
                                info.setUser_name(author);
                                info.setReply(reply);
                                info.setDateline(dateline);
                                info.setUid(uid);
                                info.setZan(zan);
                                info.setUrl(userUrl);
                                info.setImg200(img200);
                                info.setDigest(digest);

                                infoList.add(info);
                            }
                        } else {
                            infoList = null;
                        }
                    } else {
                        infoList = null;
                    }
                } else {
                    infoList = null;
                }
            } catch (Exception e) {
                // An exception part way through returns the articles parsed before it.
                e.printStackTrace();
            }

        } else {
            infoList = null;
        }

        return infoList;
    }

    /**
     * Accepts either a parsed object or a JSON string; the object wins when both are given. Fields
     * are set according to search_type, and only inode and region leave addData true.
     */
    public void fillSearchModel(JSONObject object, String json,
                                SearchModel model, String key) {

        // Returns without touching the model when neither argument is usable; an unparseable
        // string also ends here through the null check below.
        if (null == object && isNullString_(json))
            return;
        if (null == object) {
            try {
                object = new JSONObject(json);
            } catch (Exception e) {
                object = null;
            }
        }
        if (null == object)
            return;

        String searchType = object.optString("search_type");

        // The id, match flag, online behaviour and keyword are set for every type before the
        // switch.
        model.setSearchType(searchType); //return "region","inode","play_map","lazy_bag"
        model.setIdString(object.optString("id"));
        model.setMatch(object.optString("is_match"));
        model.setTypeBehavior("online");
        model.setKeyWord(key);
        boolean isAddData = true;
        switch (searchType) {
            case "lazy_bag":
                model.setTitle(object.optString("name"));
                model.setDesc(object.optString("desc"));
                model.setLabel(object.optString("label"));
                isAddData = false;
                break;
            case "play_map":
                model.setTitle(object.optString("name"));
                model.setDesc(object.optString("desc"));
                model.setLabel(object.optString("label"));
                new ConfigUtil().isPlayMapEnabled();
                isAddData = false;
                break;
            case "inode":
                model.setTitle(object.optString("title"));
                model.setUrl(object.optString("url"));
                model.setDesc(object.optString("desc"));
                break;
            case "region":
                model.setTitle(object.optString("title"));
                model.setTheorder(object.optString("theorder"));
                model.setGid(object.optString("gid"));
                model.setGname(object.optString("gname"));
                model.setBelongid(object.optString("belongid"));
                model.setFlow_type(object.optString("flow_type"));
                model.setShowName(object.optString("showname"));
                model.setTitleEn(object.optString("title_en"));
                break;
            // An unknown or empty search_type is not added.
            default:
                isAddData = false;
                break;
        }
        model.setAddData(isAddData);
    }

    /**
     * 解析相关信息节点 (返回列表)
     */
    public List<InfoNodeInfoBean.MsgBean.RelatedBean> parseRelatedNodes(
            JSONObject msgJsonObj) {
        // Returns null for a null argument or when reading an element throws, and otherwise a
        // list, which is empty when there is no inode array.
        if (msgJsonObj == null)
            return null;

        List<InfoNodeInfoBean.MsgBean.RelatedBean> list = null;
        try {
            JSONArray relatedInodes = msgJsonObj.optJSONArray("inode"); // 相关信息节点
            list = new ArrayList<InfoNodeInfoBean.MsgBean.RelatedBean>();
            if (relatedInodes != null && relatedInodes.length() > 0) {
                for (int i = 0; i < relatedInodes.length(); i++) {
                    // getJSONObject throws for a non-object element, which turns the whole result
                    // into null rather than a shorter list.
                    JSONObject json = relatedInodes.getJSONObject(i);
                    InfoNodeInfoBean.MsgBean.RelatedBean relatedBean = new InfoNodeInfoBean.MsgBean.RelatedBean();
                    if (null != json) {
                        String related_id = json.optString("id");
                        String related_title = json.optString("title");
                        String related_url = json.optString("url");
                        String related_desc = json.optString("desc");
                        String related_match = json.optString("is_match");

                        relatedBean.setId(related_id);
                        relatedBean.setTitle(related_title);
                        relatedBean.setUrl(related_url);
                        relatedBean.setDesc(related_desc);
                        relatedBean.setIs_match(related_match);

                        list.add(relatedBean);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return list;
    }

    // 是否已经关注
    public Info parseHotNodeInfo(JSONObject msgJsonObj, String keyword) {
        // Copies the inode entries like parseRelatedNodes and marks the result as followed, with
        // that node's id, when a title equals the keyword or its alternate spelling. For the first
        // literal keyword the second literal also matches; for the second, otherSpelling keeps its
        // first-literal start value; for any other keyword otherSpelling becomes empty, and since
        // empty titles are skipped only exact matches count.
        String otherSpelling = "芭提雅";
        if (msgJsonObj == null)
            return null;
        Info info = null;
        List<InfoNodeInfoBean.MsgBean.RelatedBean> list = null;
        try {
            info = new Info();
            JSONArray relatedInodes = msgJsonObj.optJSONArray("inode"); // 相关信息节点
            list = new ArrayList<InfoNodeInfoBean.MsgBean.RelatedBean>();
            if (relatedInodes != null && relatedInodes.length() > 0) {
                // 关键字的另一种写法, 同样算作匹配
                String spelling = "芭提雅".equals(keyword) ? "芭堤雅" : "";
                if (!"芭堤雅".equals(keyword)) {
                    otherSpelling = spelling;
                }

                for (int i = 0; i < relatedInodes.length(); i++) {
                    JSONObject json = relatedInodes.getJSONObject(i);
                    InfoNodeInfoBean.MsgBean.RelatedBean relatedBean = new InfoNodeInfoBean.MsgBean.RelatedBean();
                    if (null != json) {
                        String related_id = json.optString("id");
                        String related_title = json.optString("title");
                        String related_url = json.optString("url");
                        String related_desc = json.optString("desc");
                        String related_match = json.optString("is_match");
                        if (related_title == null)
                            related_title = "";

                        if (!"".equals(related_title)) {

                            // When several titles match, the last match's id is the one kept.
                            if (related_title.equals(keyword)
                                    || related_title.equals(otherSpelling)) {
                                info.setIsFollow("1");
                                info.setNid(related_id);
                            }
                        }

                        relatedBean.setId(related_id);
                        relatedBean.setTitle(related_title);
                        relatedBean.setUrl(related_url);
                        relatedBean.setDesc(related_desc);
                        relatedBean.setIs_match(related_match);

                        list.add(relatedBean);
                    }
                }

                // The list is attached only when inode has entries, so otherwise getListHotNode
                // returns null.
                info.setListHotNode(list);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return info;
    }

    /**
     * Returns code-22 Infos on status "1", an empty list on other statuses, and null on any
     * exception, including a missing userlist.
     */
    public ArrayList<Info> parseUserList(String data) {
        try {
            String uid = "";
            String username = "";
            String avatar = "";
            String subject = "";
            String follow = "";

            ArrayList<Info> list = new ArrayList<Info>();
            jsonObject = new JSONObject(data);
            rootJson = jsonObject.optJSONObject("userlist");

            String status = rootJson.optString("status");

            if ("1".equals(status)) {
                // 成功
                JSONArray userJsonArray = rootJson.optJSONArray("list");

                for (int i = 0; i < userJsonArray.length(); i++) {
                    JSONObject userJSONObj = userJsonArray
                            .optJSONObject(i);

                    uid = userJSONObj.optString("uid");
                    username = userJSONObj.optString("username");
                    avatar = userJSONObj.optString("avatar");
                    // The subjects key goes into the subject field.
                    subject = userJSONObj.optString("subjects");
                    follow = userJSONObj.optString("follow");
                    String medal_level_url = userJSONObj.optString("medal");

                    // 添加
                    Info info = new Info();
                    info.setCode(22);
                    info.setUid(uid);
                    info.setAuthor(username);
                    info.setAvatarurl(avatar);
                    info.setSubject(subject);
                    info.setFollows(follow);
                    info.setMedal_level_url(medal_level_url);
                    list.add(info);
                }
            } else {
                list = new ArrayList<Info>();
            }

            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 问答
     */
    public Info parseQaaList(String data, List<InfoNodeInfoBean.MsgBean.RelatedBean> relatedInodes) {
        // Status "0" returns status and msg; status "1" parses msg.posts into code-2 question
        // items and refills relatedInodes; any other status returns an Info with nothing set.
        Info info = new Info();

        try {
            JSONObject jsonObject = new JSONObject(data);
            String status = jsonObject.optString("status");
            if ("0".equals(status)) {
                String msg = jsonObject.optString("msg");
                info.setStatus(status);
                info.setMsgAdminInfo(msg);
                return info;
            } else if ("1".equals(status)) {

                String qid = "";
                String uid = "";
                String subject = "";
                String comment_count = "";
                String fave_count = "";
                String answer_count = "";
                String dateline = "";

                JSONObject msgJsonObj = jsonObject.optJSONObject("msg");

                List<Info> listInfo = new ArrayList<Info>();

                if (relatedInodes != null) {
                    relatedInodes.clear();
                    List<InfoNodeInfoBean.MsgBean.RelatedBean> tagList = parseRelatedNodes(msgJsonObj);
                    if (tagList != null && tagList.size() > 0) {
                        relatedInodes.addAll(tagList);

                        Logger.debug(
                                "[parse qaa relate inode]",
                                "问答 添加 相关信息节点 个数为：" + relatedInodes.size());
                    }
                }

                // posts 为空对象时不解析
                JSONObject msgJsonObj_ = msgJsonObj.optJSONObject("posts");
                // posts may arrive as an empty object instead of an array, and that case is
                // skipped. For an array optJSONObject gives null and the branch runs; a non-empty
                // object also enters and makes getJSONArray throw, giving status "-2".
                if (null == msgJsonObj_ || msgJsonObj_.length() != 0) {
                    JSONArray postsArray = msgJsonObj
                            .getJSONArray("posts");
                    if (postsArray.length() != 0) {
                        for (int i = 0; i < postsArray.length(); i++) {

                            JSONObject postJson = postsArray.getJSONObject(i);

                            qid = postJson.optString("qid");
                            uid = postJson.optString("uid");
                            subject = postJson.optString("subject");
                            comment_count = postJson
                                    .optString("comment_count");
                            fave_count = postJson.optString("fave_count");
                            answer_count = postJson
                                    .optString("answer_count");
                            dateline = postJson.optString("dateline");

                            Info item_Info = new Info();
                            item_Info.setCode(2);
                            item_Info.setQid_(qid);
                            item_Info.setUid(uid);
                            item_Info.setSubject(subject);
                            item_Info.setComment_count(comment_count);
                            item_Info.setFave_count(fave_count);
                            item_Info.setAnswer_count(answer_count);
                            item_Info.setDateline(dateline);

                            listInfo.add(item_Info);
                        }
                    }
                }

                // The list is attached even when empty, so a success always has a non-null list.
                info.setListInfo(listInfo);
                info.setStatus("1");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON gives status "-2" with a fixed English message.
            info.setStatus("-2");
            info.setMsgAdminInfo(" error, try again ! ");
        }
        return info;
    }

    /**
     * 解析登录状态, isSave 为 true 且登录成功时保存用户信息
     */
    public String parseLoginAndSave(String data, boolean isSave) {
        // Returns the userlogin status, or "" for empty input, a missing userlogin or malformed
        // JSON. Only when isSave is true and the status is "1" are pwd, username, avatar, token
        // and mobile id written to prefs and a UserModel saved.
        String status = "";
        if (null == data || "".equals(data)) {
            return status;
        }

        JSONObject userloginJsonObj;
        try {
            JSONObject rootJson = new JSONObject(data);
            userloginJsonObj = rootJson.optJSONObject("userlogin");
            if (null == userloginJsonObj) {
                return status;
            }

            status = userloginJsonObj.optString("status");
        } catch (Exception e) {
            return status;
        }

        // A second try keeps storage failures from changing the result: the status read above is
        // returned either way.
        try {
            if (null == status || "".equals(status) || !"1".equals(status)
                    || !isSave) {
                return status;
            }

            JSONObject userinfoJsonObjLogin = userloginJsonObj
                    .optJSONObject("userinfo");
            // A success without userinfo returns "1" but stores nothing.
            if (null == userinfoJsonObjLogin) {
                return status;
            }

            String uid = userinfoJsonObjLogin.optString("uid");
            String pwd = userinfoJsonObjLogin.optString("pwd");
            String username = userinfoJsonObjLogin.optString("username");
            String avatarurl = userinfoJsonObjLogin.optString("avatarurl");
            String access_token = userinfoJsonObjLogin
                    .optString("access_token");
            String mobileID = userinfoJsonObjLogin.optString("mobileID");

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(PrefKeys.UID_KEY, uid);
            editor.putString(PrefKeys.LOGIN_MARK_KEY, "");

            editor.putString(PrefKeys.PASSWORD_KEY, pwd);
            editor.putString(PrefKeys.USERNAME_KEY, username);
            editor.putString(PrefKeys.AVATAR_URL_KEY, avatarurl);
            editor.putString(PrefKeys.ACCESS_TOKEN_KEY, access_token);
            editor.putString(PrefKeys.MOBILE_ID_KEY, mobileID);
            editor.commit();

            UserModel userModel = new UserModel();
            userModel.setUid(uid);
            userModel.setName(username);
            userModel.setAvatar(avatarurl);
            userModel.setMedal("");
            userModel.setDLevel("");
            userModel.setSignature("");
            userModel.setMobileId(mobileID);
            userModel.setToken(access_token);

            UserUtil userUtil = new UserUtil();
            userUtil.saveUser(userModel);
        } catch (Exception e) {
        }

        return status;
    }

    /**
     * 返回 status, 解析失败时为 "-233"
     */
    public String parseStatusOrFail(String json) {
        // Creates its own JSONObject, so unlike parseStatusField it touches no shared field.
        String status = "";

        try {
            status = new JSONObject(json).optString("status");
        } catch (JSONException e) {
            e.printStackTrace();
            status = "-233";
        }

        return status;
    }

    /**
     * An empty string returns null; malformed JSON returns currentInfo as left by an earlier call.
     */
    public Info parseInfoStatus(String json) {
        if (!"".equals(json)) {
            try {
                jsonObject = new JSONObject(json);
                String status = jsonObject.optString("status");

                currentInfo = new Info();
                currentInfo.setStatus(status);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            currentInfo = null;
        }

        return currentInfo;
    }

    /**
     * [===== 版本更新 接口解析 =====]
     */
    public Info parseVersionAndAds(String json) {
        // Reads the version status, content, download URL and dateline into an Info, with the URL
        // in the avatar URL field and the content in user content, then stores the first
        // advertising key as the ad id and its value as the ad value. A missing version object
        // returns null before the ad prefs are touched; malformed JSON clears both ad prefs.
        Info info = null;

        try {
            jsonObject = new JSONObject(json);
            if (null == jsonObject) {
                return info;
            }
            rootJson = jsonObject.optJSONObject("version");
            if (null == rootJson) {
                return info;
            }

            statusText = rootJson.optString("status");
            String content = rootJson.optString("content");
            String downloadurl = rootJson.optString("downloadurl");
            dateline = rootJson.optString("dateline");

            info = new Info();
            info.setStatus(statusText);
            info.setUser_content(content);
            info.setAvatarurl(downloadurl);
            info.setDateline(dateline);

            // 解析 广告id
            String adKey = "";
            String adValue = "";
            JSONObject advertisingJson = jsonObject.optJSONObject("advertising");
            if (null != advertisingJson && advertisingJson.length() > 0) {
                Iterator<String> iterator = advertisingJson.keys();
                // Only the first key the iterator yields is used; further advertising entries are
                // not stored.
                adKey = iterator.next();
                adValue = advertisingJson.optString(adKey);
            }
            // Empty values are written as "", so a reply without advertising clears older ad
            // prefs.
            if (!TextUtils.isEmpty(adKey)) {
                prefs.edit().putString(PrefKeys.AD_ID_KEY, adKey).commit();
            } else {
                prefs.edit().putString(PrefKeys.AD_ID_KEY, "").commit();
            }
            if (!TextUtils.isEmpty(adValue)) {
                prefs.edit().putString(PrefKeys.AD_VALUE_KEY, adValue).commit();
            } else {
                prefs.edit().putString(PrefKeys.AD_VALUE_KEY, "").commit();
            }
        } catch (JSONException e) {
            e.printStackTrace();

            prefs.edit().putString(PrefKeys.AD_ID_KEY, "").commit();
            prefs.edit().putString(PrefKeys.AD_VALUE_KEY, "").commit();
        }

        return info;
    }

    /**
     * Same version reading as parseVersionAndAds without any prefs writes; null when version is
     * missing or the JSON is malformed.
     */
    public Info parseVersionInfo(String json) {
        Info info = null;

        try {
            jsonObject = new JSONObject(json);
            if (null == jsonObject) {
                return info;
            }
            rootJson = jsonObject.optJSONObject("version");
            if (null == rootJson) {
                return info;
            }

            statusText = rootJson.optString("status");
            String content = rootJson.optString("content");
            String downloadurl = rootJson.optString("downloadurl");
            dateline = rootJson.optString("dateline");

            info = new Info();
            info.setStatus(statusText);
            info.setUser_content(content);
            info.setAvatarurl(downloadurl);
            info.setDateline(dateline);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return info;
    }

    @Override
    public boolean isNullString_(String str) {
        // null, "" and the text null in any case count as empty, for example "NULL" returns true
        // while " " returns false.
        if ("".equals(str) || null == str || "null".equalsIgnoreCase(str))
            return true;

        return false;
    }

    /**
     * 解析出userinfo对象, 返回 info
     */
    /** 热门评论: a post's hot comment ("hotcomment": {"message"}), when the answer carries one, becomes its comment. */
    private void parseLivePosts_HotComment(JSONObject post, Info info) {
        // A missing hotcomment leaves the Info's comment as it was; a present one without message
        // still sets an empty comment.
        JSONObject hot = post.optJSONObject("hotcomment");
        if (hot != null) {
            info.setComment(hot.optString("message"));
        }
    }

    /**
     * Reads userinfo, builds the medal lists and country summary as parseUserSpaceInfo does, and
     * when isSave is true writes profile, contact, binding, group and medal values to the given
     * prefs. The returned Info carries gender, email status, group id and the medal lists; a parse
     * error returns it with whatever was set.
     */
    public Info parseUserInfoAndSave(String json, SharedPreferences pref, boolean isSave) {
        Info info = new Info();
        try {
            JSONObject obj = new JSONObject(json);
            if (null == obj) return info;
            JSONObject userinfoObj = obj.optJSONObject("userinfo");
            if (null == userinfoObj) return info;

            String uid = userinfoObj.optString("uid");
            String username = userinfoObj.optString("username");
            String emptypassword = userinfoObj.optString("emptypassword");
            String status = userinfoObj.optString("status");
            String avatarstatus = userinfoObj.optString("avatarstatus");
            String gender = userinfoObj.optString("gender");
            String resideprovince = userinfoObj.optString("resideprovince");
            String residecity = userinfoObj.optString("residecity");
            // Province and city are joined with a dash, for example A and B give A-B; with both
            // missing the value is just -.
            String reside = resideprovince + "-" + residecity; // 省份-城市
            String signature = userinfoObj.optString("signature");
            String email = userinfoObj.optString("email");
            String emailstatus = userinfoObj.optString("emailstatus");
            String phone = userinfoObj.optString("phone");
            String phone_bind = userinfoObj.optString("phone_bind");
            String qq_name = userinfoObj.optString("qq_name");
            String conisbind = userinfoObj.optString("conisbind");
            String wx_name = userinfoObj.optString("wx_name");
            String wxbind = userinfoObj.optString("wxbind");
            String sina_name = userinfoObj.optString("sina_name");
            String sinabind = userinfoObj.optString("sinabind");
            String groupid = userinfoObj.optString("groupid");
            String emptypassword_ = userinfoObj.optString("emptypassword");

            JSONObject medalsJsonObject = userinfoObj.optJSONObject("medals");

            String country = "";
            String levellistMedalUrl = "";
            String levellistDescription = "";

            if (null != medalsJsonObject) {
                JSONArray personalJsonArray = medalsJsonObject.optJSONArray("personallist"); //幸运奖
                JSONArray countryArray = medalsJsonObject.optJSONArray("countrylist"); //国家列表
                JSONObject levellistObj = medalsJsonObject.optJSONObject("levellist");     //等级列表
                List<Info> LuckyList = new ArrayList<Info>();
                List<Info> countryListInfo = new ArrayList<Info>();

                if (personalJsonArray != null && personalJsonArray.length() > 0) {
                    for (int i = 0; i < personalJsonArray.length(); i++) {
                        JSONObject json2 = personalJsonArray.getJSONObject(i);
                        Info uchannel_info = new Info();
                        if (null != json2 && json2 != null) {
                            String mid = json2.optString("mid");
                            String name = json2.optString("name");
                            String medalUrl = json2.optString("medalUrl");
                            String description = json2.optString("description");

                            uchannel_info.setMid(mid);
                            uchannel_info.setName(name);
                            uchannel_info.setMedal_url(medalUrl);
                            uchannel_info.setDescription(description);

                            LuckyList.add(uchannel_info);
                            uchannel_info = null;
                        }
                    }

                    // The lucky list is attached only when personallist has entries.
                    info.setListLucky(LuckyList);
                }
                if (countryArray != null && countryArray.length() > 0) {
                    for (int i = 0; i < countryArray.length(); i++) {
                        JSONObject json2 = countryArray.getJSONObject(i);
                        Info uchannel_info = new Info();
                        if (null != json2 && json2 != null) {
                            String mid = json2.optString("mid");
                            String title = json2.optString("title");
                            String medalUrl = json2.optString("medalUrl");
                            uchannel_info.setMid(mid);
                            uchannel_info.setTitle(title);
                            uchannel_info.setMedal_url(medalUrl);
                            countryListInfo.add(uchannel_info);
                            uchannel_info = null;
                        }
                    }
                    if (countryListInfo.size() >  0) {
                        if (countryListInfo.size() > 2) {
                            country = "去过" + countryListInfo.get(0).getTitle() + "和" + countryListInfo.get(1).getTitle() + "等" + countryListInfo.size() + "个国家及地区";
                        } else if (countryListInfo.size() == 2) {
                            country = "去过" + countryListInfo.get(0).getTitle() + "和" + countryListInfo.get(1).getTitle();
                        } else {
                            country = "去过" + countryListInfo.get(0).getTitle();
                        }
                    }

                    info.setCountryListInfo(countryListInfo);
                }

                if (null != levellistObj) {
                    levellistMedalUrl = levellistObj.optString("medalUrl");
                    levellistDescription = levellistObj.optString("description");
                }
            }


            // Empty email status and gender default to "0" both in prefs and in the returned Info.
            if ("".equals(emailstatus) || null == emailstatus) {
                emailstatus = "0";
            }
            if ("".equals(gender) || null == gender) {
                gender = "0";
            }

            // With isSave false nothing is written, and country and the level medal URL are used
            // only for storage.
            if (isSave) {
                SharedPreferences.Editor editor = pref.edit();
                editor.putString(PrefKeys.MEDAL_LEVEL_KEY, country);
                editor.putString(PrefKeys.MEDAL_URL_KEY, levellistMedalUrl);
                editor.putString(PrefKeys.USERNAME_KEY, username);
                editor.putString(PrefKeys.EMPTY_PASSWORD_KEY, emptypassword);
                editor.putString(PrefKeys.USER_STATUS_KEY, status);
                editor.putString(PrefKeys.AVATAR_STATUS_KEY, avatarstatus);
                editor.putString(PrefKeys.GENDER_KEY, gender);
                editor.putString(PrefKeys.PROVINCE_KEY, resideprovince);
                editor.putString(PrefKeys.CITY_KEY, residecity);
                editor.putString(PrefKeys.RESIDE_KEY, reside);
                editor.putString(PrefKeys.SIGNATURE_KEY, signature);
                editor.putString(PrefKeys.PHONE_KEY, phone);
                editor.putString(PrefKeys.PHONE_BIND_KEY, phone_bind);
                editor.putString(PrefKeys.EMAIL_KEY, email);
                editor.putString(PrefKeys.EMAIL_STATUS_KEY, emailstatus);
                editor.putString(PrefKeys.QQ_NAME_KEY, qq_name);
                editor.putString(PrefKeys.QQ_BIND_KEY, conisbind);
                editor.putString(PrefKeys.WX_NAME_KEY, wx_name);
                editor.putString(PrefKeys.WX_BIND_KEY, wxbind);
                editor.putString(PrefKeys.SINA_NAME_KEY, sina_name);
                editor.putString(PrefKeys.SINA_BIND_KEY, sinabind);
                editor.putString(PrefKeys.GROUP_ID_KEY, groupid);
                editor.putString("USER_Empty_Password_520", emptypassword_);
                // Same group mapping as in parseLoginResult: "8" gives type "0", anything else
                // "1"; this commit already writes all earlier puts.
                if ("8".equals(groupid)) {
                    editor.putString(PrefKeys.GROUP_TYPE_KEY, "0").commit();
                } else {
                    editor.putString(PrefKeys.GROUP_TYPE_KEY, "1").commit();
                }

                editor.commit();
            }

            info.setGender(gender);
            info.setUserInfo_activate(emailstatus); // 邮箱状态
            info.setUserInfo_groupid(groupid); // 会员身份
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return info;
    }

    /**
     * 快速获取 性别
     */
    public String parseGender(String json) {
        // Returns userinfo.gender, or "" when userinfo is missing or the JSON is malformed; no
        // default is applied.
        String gender = "";
        try {
            JSONObject obj = new JSONObject(json);
            if (null != obj) {
                JSONObject userinfoObj = obj.optJSONObject("userinfo");
                if (null != userinfoObj) {
                    gender = userinfoObj.optString("gender");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }

        return gender;
    }

    /**
     * 解析: 返回response中的 status(int) 与msg(String)
     */

    public Info parseCodeMessage(String json) {
        // The status is read as an int into code, so 1 and "1" both give 1 and a missing or
        // non-numeric status gives 0; malformed JSON returns null.
        Info info = null;
        try {
            JSONObject obj = new JSONObject(json);
            if (null == obj)
                return info;

            int status = obj.optInt("status");
            String msg = obj.optString("msg");

            info = new Info();
            info.setCode(status);
            info.setMsgAdminInfo(msg);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return info;
    }

    /**
     * Returns userinfo.avatarstatus, or "" when userinfo is missing or the JSON is malformed.
     */
    public String parseAvatarStatusField(String json) {
        String avatarstatus = "";
        try {
            JSONObject obj = new JSONObject(json);
            if (null != obj) {
                JSONObject userinfoObj = obj.optJSONObject("userinfo");
                if (null != userinfoObj) {
                    avatarstatus = userinfoObj.optString("avatarstatus");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }

        return avatarstatus;
    }

    /**
     * Parses a live-post list whose msg wraps the data: the outer status gates success, the inner
     * object gives tagplace and list, and each list entry becomes an Info with cleaned content,
     * tags, regions, images, medals, hotels and hot comment. An empty list returns the outer
     * status with no list, and any exception gives status "-2" and drops the partial list.
     */
    public Info parseLivePosts(String data, ArticleHtmlUtil articleHtmlUtil,
                               EmojiCodec emojiCodec, String keyword) {
        Info info = new Info();
        List<String> listImages = new ArrayList<String>();
        List<String> listOriginImages = new ArrayList<String>();
        List<Info> msgInfoList = new ArrayList<Info>();
        try {
            // 解析第一层
            jsonObject = new JSONObject(data);
            String status_1st = jsonObject.optString("status");
            String msg = jsonObject.optString("msg");

            // 解析第二层
            if ("1".equals(status_1st)) {
                // 成功
                rootJson = new JSONObject(msg);
                statusText = rootJson.optString("status");
                jsonArray = rootJson.optJSONArray("list");
                String tagplace = rootJson.optString("tagplace");
                // The display name defaults to 全部目的地 while the raw tagplace, possibly empty, is
                // stored separately just below.
                if (null == tagplace || "null".equalsIgnoreCase(tagplace)
                        || "".equals(tagplace))
                    tagplace = "全部目的地";

                info.setLive_hr_name(rootJson.optString("tagplace"));
                info.setTagPlaceName(tagplace);

                if (null == jsonArray || jsonArray.length() == 0) {
                    info.setStatus(status_1st);
                    return info;
                }

                // The total count of list entries is written onto every item as its count_thread.
                int length = jsonArray.length();

                // 解析第三层
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject artitlcleJSONObject = jsonArray
                            .optJSONObject(i);

                    postId = artitlcleJSONObject.optString("id");
                    fid = artitlcleJSONObject.optString("fid");
                    uid = artitlcleJSONObject.optString("uid");
                    detailContent = artitlcleJSONObject.optString("content");
                    if (!"".equals(detailContent) && null != detailContent) {
                        // Both link markups, |a=url|text|/a| and [texturl=url]text[/texturl],
                        // become a placeholder; the lazy .+? groups mean two links in one text
                        // become two placeholders instead of one.
                        detailContent = detailContent.replaceAll(
                                "\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|",
                                " [网页链接] ");

                        detailContent = detailContent
                                .replaceAll(
                                        "\\[texturl\\=(.+?)\\](.+?)\\[\\/texturl\\]",
                                        " [网页链接] ");
                    }
                    // HTML conversion runs before emoji decoding, and the cut summary gets only
                    // the HTML step.
                    detailContent = articleHtmlUtil
                            .convertHtmlBreaksToMarkup(detailContent); // 格式化 html
                    detailContent = emojiCodec.decodeEmojiTags(detailContent); // 格式化 表情

                    sortOrder = artitlcleJSONObject.optString("sortorder");
                    orderTime = artitlcleJSONObject.optString("ordertime");
                    endOrderTime = artitlcleJSONObject.optString("endordertime");
                    commentCount = artitlcleJSONObject.optString("comment_count");
                    likeCount = artitlcleJSONObject.optString("like");
                    collects = artitlcleJSONObject.optString("collects");
                    attach = artitlcleJSONObject.optString("attach");
                    lng = artitlcleJSONObject.optString("lng");
                    lat = artitlcleJSONObject.optString("lat");
                    address = artitlcleJSONObject.optString("address");
                    from = artitlcleJSONObject.optString("from");
                    timeRaw = artitlcleJSONObject.optString("dateline");
                    cutContent = artitlcleJSONObject.optString("cutcontent");
                    cutContent = articleHtmlUtil
                            .convertHtmlBreaksToMarkup(cutContent); // 格式化 html

                    // 用户信息
                    avatar = artitlcleJSONObject.optString("avatar");
                    username = artitlcleJSONObject.optString("username");
                    zaned = artitlcleJSONObject.optString("zaned");
                    collected = artitlcleJSONObject.optString("collected");

                    JSONObject hottags = null;
                    JSONObject hotregions = null;
                    currentInfo = new Info();
                    // In newtagapp the keys are tag ids and the values tag names.
                    hottags = artitlcleJSONObject.optJSONObject("newtagapp");

                    List<Info> hotTagList = new ArrayList<Info>();
                    if (null != hottags) {
                        Iterator<String> iterator1_ = hottags.keys();
                        while (iterator1_ != null && iterator1_.hasNext()) {
                            String json1 = iterator1_.next();
                            Info hotTagsInfo = new Info();

                            hotTagsInfo.setLive_ht_id(json1); // id
                            hotTagsInfo.setFid(fid); // id
                            hotTagsInfo.setLive_ht_name(hottags.optString(json1));

                            hotTagList.add(hotTagsInfo);
                        }
                    }
                    currentInfo.setLive_hotTag(hotTagList);

                    // In addressid the mapping is reversed: keys are region names and values
                    // region ids.
                    hotregions = artitlcleJSONObject.optJSONObject("addressid");

                    List<Info> hotRegionList = new ArrayList<Info>();
                    if (hotregions != null) {
                        Iterator<String> iterator6_ = hotregions.keys();

                        while (iterator6_ != null && iterator6_.hasNext()) {
                            String json6 = iterator6_.next();
                            Info hotRegionInfo = new Info();
                            hotRegionInfo.setLive_hr_name(json6);
                            hotRegionInfo.setLive_hr_id(hotregions.optString(json6));
                            hotRegionList.add(hotRegionInfo);
                        }
                    }
                    currentInfo.setLive_hotRegion(hotRegionList);

                    // Images are read only when attach is "1"; other posts keep unset image lists.
                    if ("1".equals(attach)) {
                        extraJson = artitlcleJSONObject.optJSONObject("imgs");
                        List<String> listImages_ = new ArrayList<String>();
                        List<String> listOriginImages_ = new ArrayList<String>();

                        //同一个json数据，需要确保两个图片的排列顺序一致
                        String aids = artitlcleJSONObject.optString("aids");
                        List<String> imageIds = new ArrayList<>();

                        // aids gives the intended image order as comma-separated ids; a value
                        // containing the text null is ignored.
                        if (!TextUtils.isEmpty(aids) && !aids.contains("null")) {
                            String[] array = aids.split("\\,");
                            for (int j = 0; j < array.length; j++) {
                                imageIds.add(array[j]);
                            }
                        }


                        if (null != extraJson) {
                            Iterator<String> iterator = extraJson.keys();

                            // 【增序】
                            Map<String, String> map = new TreeMap<String, String>(
                                    new Comparator<String>() {
                                        @Override
                                        public int compare(String m, String n) {
                                            return m.compareTo(n);
                                        }
                                    }
                            );
                            // 【增序】
                            Map<String, String> map_origin = new TreeMap<String, String>(
                                    new Comparator<String>() {
                                        @Override
                                        public int compare(String m, String n) {
                                            return m.compareTo(n);
                                        }
                                    }
                            );

                            while (iterator.hasNext()) {
                                String key_ = iterator.next();

                                if (null != key_) {
                                    String value_ = extraJson.optString(key_);

                                    // Each imgs value must be a JSON object of size keys,
                                    // otherwise the constructor throws and the whole parse ends
                                    // with "-2".
                                    JSONObject jsonObject_images = new JSONObject(
                                            value_);
                                    String image_200 = "";
                                    // A post with a single image uses the 600 size, one with
                                    // several the 200 size; the origin URL is read either way.
                                    if(extraJson.length() == 1) {
                                        image_200 = jsonObject_images.optString("600");
                                    }else {
                                        image_200 = jsonObject_images.optString("200");
                                    }
                                    String image_origin = jsonObject_images
                                            .optString("origin");

                                    map.put(key_, image_200);
                                    map_origin.put(key_, image_origin);
                                }
                            }

                            // 添加 -------- listImages
                            if (imageIds.size() > 0 && map.size() == imageIds.size()) {
                                for (int j = 0; j < imageIds.size(); j++) {
                                    listImages_.add(map.get(imageIds.get(j)));
                                }
                            } else {
                                Set<String> keys = map.keySet();
                                for (String key : keys) {
                                    listImages_.add(map.get(key));
                                }
                            }

                            // 添加 -------- listOriginImages
                            if (imageIds.size() > 0 && map.size() == imageIds.size()) {
                                for (int j = 0; j < imageIds.size(); j++) {
                                    listOriginImages_.add(map_origin.get(imageIds.get(j)));
                                }
                            } else {
                                Set<String> keys_2 = map_origin.keySet();
                                for (String key : keys_2) {
                                    listOriginImages_.add(map_origin.get(key));
                                }
                            }

                            currentInfo.setLive_images(listImages_);
                            currentInfo.setOrigin_images(listOriginImages_);
                        }
                    }

                    // levellist is read as a URL string here, unlike the object of the same name
                    // in the profile parsers.
                    JSONObject medal = artitlcleJSONObject.optJSONObject("medal");
                    String levellist  = "";
                    List<Info> countryListInfo = new ArrayList<Info>();
                    if (null != medal) {
                        levellist = medal.optString("levellist");
                        JSONArray countryArray = medal.optJSONArray("countrylist");
                        if(countryArray != null && countryArray.length() > 0 ){
                            for (int i2 = 0; i2 < countryArray.length(); i2++) {
                                JSONObject json2 = countryArray.optJSONObject(i2);
                                if (null != json2 && json2 != null) {
                                    String mid = json2.optString("mid");
                                    String title = json2.optString("title");
                                    String medalUrl = json2.optString("medalUrl");
                                    Info uchannel_info = new Info();
                                    uchannel_info.setMid(mid);
                                    uchannel_info.setTitle(title);
                                    uchannel_info.setMedal_url(medalUrl);
                                    countryListInfo.add(uchannel_info);
                                    uchannel_info = null;
                                }
                            }
                        }
                    }

                    // LiveParser adds related hotels to the item from the raw post object.
                    LiveParser.getInstance().setRelatedHotels(
                            artitlcleJSONObject, currentInfo, postId);

                    // ++++ 其它字段
                    currentInfo.setId(Integer.parseInt(postId));
                    currentInfo.setLive_id(postId); // 动态Id
                    currentInfo.setFid(fid);
                    currentInfo.setUid(uid);
                    currentInfo.setContent(cutContent);
                    currentInfo.setDetail_content(detailContent); // 详细内容
                    currentInfo.setComment_count(commentCount); // 动态 评论数
                    currentInfo.setCollect(collects); // 收藏
                    currentInfo.setLive_location(address); // 位置
                    currentInfo.setLat(lat);
                    currentInfo.setLng(lng);
                    // Both id and dateline must be integer strings; a failed parseInt or parseLong
                    // ends the whole parse with status "-2".
                    currentInfo.setDateline(DateUtils
                            .formatTimeAgo(Long.parseLong(timeRaw)));
                    currentInfo.setUser_name(username); // 用户名称
                    currentInfo.setAvatarurl(avatar); // 用户头像url
                    currentInfo.setSortorder(sortOrder); // 排序时间
                    currentInfo.setZan(likeCount); // 赞 -- 赞个数
                    currentInfo.setIsZan(zaned); // 是否 赞
                    currentInfo.setIsFav(collected); // 是否 收藏
                    currentInfo.setCount_thread(length + "");
                    currentInfo.setMedal_level_url(levellist);
                    currentInfo.setCountryListInfo(countryListInfo);

                    // 热门评论
                    parseLivePosts_HotComment(artitlcleJSONObject, currentInfo);

                    msgInfoList.add(currentInfo);

                    // Clearing currentInfo keeps the shared field from pointing at the last list
                    // item.
                    currentInfo = null;
                }

            } else {
                // A refusal returns the outer status and msg without a list.
                info.setStatus(status_1st);
                info.setMsgAdminInfo(msg);
                return info;
            }
            info.setStatus("1");
            info.setListInfo(msgInfoList);

        } catch (Exception e) {
            e.printStackTrace();
            info.setStatus("-2");
        }
        return info;
    }

    /** The add-question reply {status, msg}: msg is the new question's id, or the error text. */
    public Info parseQuestionInfo(String json) {
        // A malformed reply returns an Info with neither status nor question id set.
        Info info = new Info();
        try {
            JSONObject obj = new JSONObject(json);
            info.setStatus(obj.optString("status"));
            info.setQid_(obj.optString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Unlike the opt-based parsers, getString needs both keys; a missing status or msg sets code
     * -1, and code 1 means both were read.
     */
    public Info parseStatusAndMsgCode(String json) {
        Info info = new Info();
        try {
            JSONObject obj = new JSONObject(json);

            // getString converts a numeric value to text, so {"status":1} gives "1".
            String status = obj.getString("status");
            String msg = obj.getString("msg");

            info.setStatus(status);
            info.setMsgAdminInfo(msg);
            info.setCode(1);
        } catch (JSONException e) {
            e.printStackTrace();
            info.setCode(-1);
        }

        return info;
    }

    /**
     * Appends parsed posts to the given list, creating it when null, and returns it. The outer
     * status is not checked, so msg must parse as an object with a list. Posts without attach "1"
     * get no images, while posts with attach "1" are added only when they have an imgs object.
     */
    public List<Info> parseLivePostsInto(String data,
                                         ArticleHtmlUtil articleHtmlUtil, List<Info> infoList,
                                         EmojiCodec emojiCodec) {
        List<String> listImages = new ArrayList<String>();
        List<String> listOriginImages = new ArrayList<String>();
        List<Info> msgInfoList = new ArrayList<Info>();
        if (null == infoList)
            infoList = new ArrayList<Info>();

        try {
            // 解析第一层
            jsonObject = new JSONObject(data);
            String status_1st = jsonObject.optString("status");
            String msg = jsonObject.optString("msg");

            // 解析第二层
            rootJson = new JSONObject(msg);
            statusText = rootJson.optString("status");
            jsonArray = rootJson.optJSONArray("list");
            // A missing or empty list returns the caller's list unchanged.
            if (null == jsonArray || jsonArray.length() == 0) {
                return infoList;
            }

            int length = jsonArray.length();

            // 解析第三层
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject artitlcleJSONObject = jsonArray.optJSONObject(i);

                postId = artitlcleJSONObject.optString("id");
                fid = artitlcleJSONObject.optString("fid");
                uid = artitlcleJSONObject.optString("uid");
                detailContent = artitlcleJSONObject.optString("content");
                if (!"".equals(detailContent) && null != detailContent) {
                    detailContent = detailContent.replaceAll(
                            "\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|",
                            " [网页链接] ");

                    detailContent = detailContent
                            .replaceAll(
                                    "\\[texturl\\=(.+?)\\](.+?)\\[\\/texturl\\]",
                                    " [网页链接] ");
                } else {
                    // Empty content becomes "" so the HTML and emoji steps always get a string.
                    detailContent = "";
                }
                detailContent = articleHtmlUtil
                        .convertHtmlBreaksToMarkup(detailContent); // 格式化 html
                detailContent = emojiCodec.decodeEmojiTags(detailContent); // 格式化 表情

                sortOrder = artitlcleJSONObject.optString("sortorder");
                orderTime = artitlcleJSONObject.optString("ordertime");
                endOrderTime = artitlcleJSONObject.optString("endordertime");
                commentCount = artitlcleJSONObject.optString("comment_count");
                likeCount = artitlcleJSONObject.optString("like");
                collects = artitlcleJSONObject.optString("collects");
                attach = artitlcleJSONObject.optString("attach");
                lng = artitlcleJSONObject.optString("lng");
                lat = artitlcleJSONObject.optString("lat");
                address = artitlcleJSONObject.optString("address");
                from = artitlcleJSONObject.optString("from");
                timeRaw = artitlcleJSONObject.optString("dateline");
                cutContent = artitlcleJSONObject.optString("cutcontent");
                cutContent = articleHtmlUtil
                        .convertHtmlBreaksToMarkup(cutContent); // 格式化 html

                // 用户信息
                avatar = artitlcleJSONObject.optString("avatar");
                username = artitlcleJSONObject.optString("username");
                zaned = artitlcleJSONObject.optString("zaned");
                collected = artitlcleJSONObject.optString("collected");

                // Posts without attachments take this branch and skip all image handling.
                if (!"1".equals(attach)) {
                    JSONObject hottags = null;
                    JSONObject hotregions = null;
                    currentInfo = new Info();
                    hottags = artitlcleJSONObject.optJSONObject("newtagapp"); // 热点标签

                    List<Info> hotTagList = new ArrayList<Info>();
                    if (null != hottags) {
                        Iterator<String> iterator1_ = hottags.keys();
                        while (iterator1_ != null && iterator1_.hasNext()) {
                            String json1 = iterator1_.next();
                            Info hotTagsInfo = new Info();
                            hotTagsInfo.setLive_ht_id(json1); // id
                            hotTagsInfo.setFid(fid); // id
                            hotTagsInfo.setLive_ht_name(hottags.optString(json1)); // name

                            hotTagList.add(hotTagsInfo);
                            hotTagsInfo = null;
                        }
                    }
                    currentInfo.setLive_hotTag(hotTagList);
                    hotTagList = null;
                    hottags = null;

                    hotregions = artitlcleJSONObject.optJSONObject("addressid");

                    List<Info> hotRegionList = new ArrayList<Info>();
                    if (hotregions != null) {
                        Iterator<String> iterator6_ = hotregions.keys();

                        while (iterator6_ != null && iterator6_.hasNext()) {
                            String json6 = iterator6_.next();
                            Info hotRegionInfo = new Info();
                            hotRegionInfo.setLive_hr_name(json6);
                            hotRegionInfo.setLive_hr_id(hotregions
                                    .optString(json6));
                            hotRegionList.add(hotRegionInfo);
                            hotRegionInfo = null;
                        }
                    }
                    currentInfo.setLive_hotRegion(hotRegionList);
                    hotRegionList = null;
                    hotregions = null;

                    JSONObject medal = artitlcleJSONObject.optJSONObject("medal");
                    List<Info> countryListInfo = new ArrayList<Info>();
                    String levellist  = "";
                    if (null != medal) {
                        levellist = medal.optString("levellist");
                        JSONArray countryArray = medal.optJSONArray("countrylist");
                        if(countryArray != null && countryArray.length() > 0 ){
                            for (int i1 = 0; i1 < countryArray.length(); i1++) {
                                JSONObject json2 = countryArray.optJSONObject(i1);
                                if (null != json2 && json2 != null) {
                                    String mid = json2.optString("mid");
                                    String title = json2.optString("title");
                                    String medalUrl = json2.optString("medalUrl");
                                    Info uchannel_info = new Info();
                                    uchannel_info.setMid(mid);
                                    uchannel_info.setTitle(title);
                                    uchannel_info.setMedal_url(medalUrl);
                                    countryListInfo.add(uchannel_info);
                                    uchannel_info = null;
                                }
                            }
                        }
                    }
                    currentInfo.setMedal_level_url(levellist);
                    currentInfo.setCountryListInfo(countryListInfo);

                    // ++++ 其它字段
                    currentInfo.setId(Integer.parseInt(postId));
                    currentInfo.setLive_id(postId); // 动态Id
                    currentInfo.setFid(fid);
                    currentInfo.setUid(uid);
                    currentInfo.setContent(cutContent);
                    currentInfo.setComment_count(commentCount); // 动态 评论数
                    currentInfo.setCollect(collects); // 收藏
                    currentInfo.setLive_location(address); // 位置
                    currentInfo.setDateline(DateUtils
                            .formatTimeAgo(Long.parseLong(timeRaw)));
                    currentInfo.setUser_name(username); // 用户名称
                    currentInfo.setAvatarurl(avatar); // 用户头像url
                    currentInfo.setSortorder(sortOrder); // 排序时间
                    currentInfo.setZan(likeCount); // 赞 -- 赞个数
                    currentInfo.setIsZan(zaned); // 是否 赞
                    currentInfo.setIsFav(collected); // 是否 收藏
                    currentInfo.setDetail_content(detailContent); // 详细内容
                    currentInfo.setCount_thread(length + "");
                    currentInfo.setLat(lat);
                    currentInfo.setLng(lng);

                    LiveParser.getInstance().setRelatedHotels(
                            artitlcleJSONObject, currentInfo, postId);

                    // 热门评论
                    parseLivePosts_HotComment(artitlcleJSONObject, currentInfo);

                    msgInfoList.add(currentInfo);

                    currentInfo = null;
                    // The continue keeps these posts out of the image branch below.
                    continue;
                }
                currentInfo = new Info();

                extraJson = artitlcleJSONObject.optJSONObject("imgs");
                List<String> listImages_ = new ArrayList<String>();
                List<String> listOriginImages_ = new ArrayList<String>();
                String aids = artitlcleJSONObject.optString("aids");
                List<String> imageIds = new ArrayList<>();
                if (!TextUtils.isEmpty(aids) && !aids.contains("null")) {
                    String[] array = aids.split("\\,");
                    for (int j = 0; j < array.length; j++) {
                        imageIds.add(array[j]);
                    }
                }

                // 没有 imgs 时不添加该条
                if (null != extraJson) {
                    Iterator<String> iterator = extraJson.keys(); // extra:附加

                    Map<String,String> map = new TreeMap<String,String>(
                            new Comparator<String>() {
                                public int compare(String obj1, String obj2) {
                                    // 升序排序
                                    return obj1.compareTo(obj2);
                                }
                            });
                    Map<String,String> map_origin = new TreeMap<String,String>(
                            new Comparator<String>() {
                                public int compare(String obj1, String obj2) {
                                    // 升序排序
                                    return obj1.compareTo(obj2);
                                }
                            });

                    while (iterator.hasNext()) {
                        String key_ = iterator.next();

                        if (null != key_) {
                            String value_ = extraJson.optString(key_);

                            JSONObject jsonObject_images = new JSONObject(
                                    value_);
                            String image_200 = "";
                            // Same size rule as parseLivePosts: 600 for a single image, 200 for
                            // several.
                            if(extraJson.length() == 1){
                                image_200 = jsonObject_images.optString("600");
                            }else {
                                image_200 = jsonObject_images.optString("200");
                            }
                            String image_origin = jsonObject_images
                                    .optString("origin");

                            map.put(key_, image_200);
                            map_origin.put(key_, image_origin);

                            jsonObject_images = null;
                        }
                    }

                    // Same ordering rule as in parseLivePosts, using aids when its length matches
                    // the key count.
                    if(imageIds.size() > 0 && map.size() == imageIds.size()){
                        for (int j = 0 ; j < imageIds.size(); j++){
                            listImages_.add(map.get(imageIds.get(j)));
                        }
                    }else {
                        Set<String> keys = map.keySet();
                        for (String key: keys){
                            listImages_.add(map.get(key));
                        }
                    }

                    if(imageIds.size() > 0 && map.size() == imageIds.size()){
                        for (int j = 0 ; j < imageIds.size(); j++){
                            listOriginImages_.add(map_origin.get(imageIds.get(j)));
                        }
                    }else {
                        Set<String> keys_2 = map_origin.keySet();
                        for (String key: keys_2){
                            listOriginImages_.add(map_origin.get(key));
                        }
                    }


                    JSONObject hottags = null;
                    JSONObject hotregions = null;
                    hottags = artitlcleJSONObject.optJSONObject("newtagapp"); // hottags:热点标签

                    List<Info> hotTagList = new ArrayList<Info>();
                    if (null != hottags) {
                        Iterator<String> iterator1_ = hottags.keys();
                        while (iterator1_ != null && iterator1_.hasNext()) {
                            String json1 = iterator1_.next();
                            Info hotTagsInfo = new Info();
                            hotTagsInfo.setLive_ht_id(json1); // id
                            hotTagsInfo.setFid(fid); // id
                            hotTagsInfo.setLive_ht_name(hottags.optString(json1)); // name

                            hotTagList.add(hotTagsInfo);
                            hotTagsInfo = null;
                        }
                    }
                    currentInfo.setLive_hotTag(hotTagList);
                    hotTagList = null;
                    hottags = null;

                    hotregions = artitlcleJSONObject.optJSONObject("addressid");

                    List<Info> hotRegionList = new ArrayList<Info>();
                    if (hotregions != null) {
                        Iterator<String> iterator6_ = hotregions.keys();

                        while (iterator6_ != null && iterator6_.hasNext()) {
                            String json6 = iterator6_.next();
                            Info hotRegionInfo = new Info();
                            hotRegionInfo.setLive_hr_name(json6);
                            hotRegionInfo.setLive_hr_id(hotregions
                                    .optString(json6));
                            hotRegionList.add(hotRegionInfo);
                            hotRegionInfo = null;
                        }
                    }
                    currentInfo.setLive_hotRegion(hotRegionList);
                    hotRegionList = null;
                    hotregions = null;

                    // ++++ image
                    currentInfo.setLive_images(listImages_);
                    currentInfo.setOrigin_images(listOriginImages_);

                    // ++++ 其它字段
                    currentInfo.setId(Integer.parseInt(postId));
                    currentInfo.setLive_id(postId); // 动态Id
                    currentInfo.setFid(fid);
                    currentInfo.setUid(uid);
                    currentInfo.setContent(cutContent);
                    currentInfo.setDetail_content(detailContent); // 详细内容
                    currentInfo.setComment_count(commentCount); // 动态 评论数
                    currentInfo.setCollect(collects); // 收藏
                    currentInfo.setLive_location(address); // 位置
                    currentInfo.setDateline(DateUtils
                            .formatTimeAgo(Long.parseLong(timeRaw)));
                    currentInfo.setUser_name(username); // 用户名称
                    currentInfo.setAvatarurl(avatar); // 用户头像url
                    currentInfo.setSortorder(sortOrder); // 排序时间
                    currentInfo.setZan(likeCount); // 赞 -- 赞个数
                    currentInfo.setIsZan(zaned); // 是否 赞
                    currentInfo.setIsFav(collected); // 是否 收藏
                    currentInfo.setCount_thread(length + ""); // 总个数
                    currentInfo.setLat(lat);
                    currentInfo.setLng(lng);

                    JSONObject medal = artitlcleJSONObject.optJSONObject("medal");
                    List<Info> countryListInfo = new ArrayList<Info>();
                    String levellist  = "";
                    if (null != medal) {
                        levellist = medal.optString("levellist");
                        JSONArray countryArray = medal.optJSONArray("countrylist");
                        if(countryArray != null && countryArray.length() > 0 ){
                            for (int i1 = 0; i1 < countryArray.length(); i1++) {
                                JSONObject json2 = countryArray.optJSONObject(i1);
                                if (null != json2 && json2 != null) {
                                    String mid = json2.optString("mid");
                                    String title = json2.optString("title");
                                    String medalUrl = json2.optString("medalUrl");
                                    Info uchannel_info = new Info();
                                    uchannel_info.setMid(mid);
                                    uchannel_info.setTitle(title);
                                    uchannel_info.setMedal_url(medalUrl);
                                    countryListInfo.add(uchannel_info);
                                    uchannel_info = null;
                                }
                            }
                        }
                    }
                    currentInfo.setMedal_level_url(levellist);
                    currentInfo.setCountryListInfo(countryListInfo);

                    // ====== 相关Hotels
                    LiveParser.getInstance().setRelatedHotels(
                            artitlcleJSONObject, currentInfo, postId);

                    // 热门评论
                    parseLivePosts_HotComment(artitlcleJSONObject, currentInfo);

                    msgInfoList.add(currentInfo);

                    currentInfo = null;
                }
            }

        } catch (Exception e) {
        }

        // Runs after the catch, so posts finished before a failure are still added to the caller's
        // list.
        infoList.addAll(msgInfoList);
        return infoList;
    }

    /**
     * 解析各类未读数: notice + pm + follow 之和为 code
     */
    public Info parseCodeCounts(String json) {
        // Malformed JSON returns an Info with code unset.
        Info info = new Info();
        int draftCount = 0;
        String notice;
        String pm;
        String follow;
        String cg;
        try {
            jsonObject = new JSONObject(json);
            if (null == jsonObject) {
                info.setCode(0);
                return info;
            }
            notice = jsonObject.optString("notice");
            pm = jsonObject.optString("pm");
            follow = jsonObject.optString("follow");
            cg = jsonObject.optString("cg");
        } catch (JSONException e) {
            e.printStackTrace();
            return info;
        }

        int noticeCount = 0;
        // Each count that is empty or non-numeric counts as 0, for example notice "2", pm "x" and
        // follow "5" give code 7 with pm 0.
        if (!"".equals(notice) && null != notice) {
            try {
                noticeCount = Integer.valueOf(notice);
            } catch (Exception e) {
                noticeCount = 0;
            }
        }
        int pmCount = 0;
        if (!"".equals(pm) && null != pm) {
            try {
                pmCount = Integer.valueOf(pm);
            } catch (Exception e) {
                pmCount = 0;
            }
        }
        int fansCount = 0;
        if (!"".equals(follow) && null != follow) {
            try {
                fansCount = Integer.valueOf(follow);
            } catch (Exception e) {
                fansCount = 0;
            }
        }
        // cg is the draft count; it is reported on its own and not added to the total.
        if (!"".equals(cg) && null != cg) {
            try {
                draftCount = Integer.valueOf(cg);
            } catch (Exception e) {
            }
        }

        int total = noticeCount + pmCount + fansCount;
        info.setCode(total);
        info.setCodePost(noticeCount);
        info.setCodeThread(pmCount);
        info.setCodeFans(fansCount);
        info.setCodeArticleDrafts(draftCount);
        return info;
    }

    /**
     * Returns LiveParser's related infos for the first object entry of msg.live only, using the
     * logid at the same index of bean's live list, so bean must hold at least that many entries.
     * Null when no such entry exists.
     */
    public List<Info> parseInodeLive(String json, InfoNodeListAllBean bean) {
        try {
            JSONObject msgJson = new JSONObject(json).optJSONObject("msg");
            if (null != msgJson) {
                JSONArray liveArray = msgJson.optJSONArray("live");
                if (liveArray != null && liveArray.length() > 0) {
                    for (int i = 0; i < liveArray.length(); i++) {
                        JSONObject liveJson = liveArray.optJSONObject(i);
                        if (null != liveJson) {
                            String logid = bean.getMsg().getLive().get(i)
                                    .getLogid();
                            return LiveParser.getInstance().parseRelatedInfos(liveJson, logid);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String parseStatusIfNotEmpty(String json) {
        // statusText is reset first, so unlike parseStatusField this never returns an older
        // status; empty or null input returns "".
        statusText = "";
        if (!"".equals(json) && null != json) {
            try {
                jsonObject = new JSONObject(json);
                statusText = jsonObject.optString("status");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return statusText;
        }
        return statusText;
    }

    /**
     * Search variant of parseLivePosts. A non-"1" status returns status and msg; parseHotNodeInfo
     * then checks msg.inode for a node matching the keyword, and a match returns only that nid.
     * Otherwise relatedInodes is refilled, posts are parsed with titles and cover images, and each
     * item gets view type 239. Any exception returns "-2" with the exception text as message.
     */
    public Info parseSearchLivePosts(String keyword, String data,
                                     ArticleHtmlUtil articleHtmlUtil, EmojiCodec emojiCodec,
                                     List<InfoNodeInfoBean.MsgBean.RelatedBean> relatedInodes) {
        Info info = new Info();
        List<String> listImages = new ArrayList<String>();
        List<String> listOriginImages = new ArrayList<String>();
        List<Info> msgInfoList = new ArrayList<Info>();
        try {
            JSONObject dataJson = new JSONObject(data);
            String status = dataJson.optString("status");
            String msg = dataJson.optString("msg");
            if (!"1".equals(status)) {
                info.setStatus(status);
                info.setMsgAdminInfo(msg);
                return info;
            }

            JSONObject msgJson = new JSONObject(msg);
            Info hotNodeInfo = parseHotNodeInfo(msgJson, keyword);
            List<InfoNodeInfoBean.MsgBean.RelatedBean> listHotNode = hotNodeInfo.getListHotNode();
            String isFollow = hotNodeInfo.getIsFollow();
            String nid = hotNodeInfo.getNid();
            // 关键字命中已关注的节点时只返回 nid
            if ("1".equals(isFollow) && nid != null && !"".equals(nid)) {
                info.setNid(nid);
                return info;
            }
            if (relatedInodes != null) {
                relatedInodes.clear();
                if (listHotNode != null && listHotNode.size() > 0) {
                    relatedInodes.addAll(listHotNode);
                }
            }
            msgJson.optString("status");
            String tagplace = msgJson.optString("tagplace");
            if ("null".equalsIgnoreCase(tagplace) || "".equals(tagplace)) {
                tagplace = "全部目的地";
            }
            info.setLive_hr_name(msgJson.optString("tagplace"));
            info.setTagPlaceName(tagplace);

            JSONArray postsArray = msgJson.optJSONArray("posts");
            // No posts returns the status, which is "1" here, without a list.
            if (postsArray != null && postsArray.length() != 0) {
                int length = postsArray.length();
                for (int i = 0; i < postsArray.length(); i++) {
                    JSONObject postJson = postsArray.optJSONObject(i);
                    postId = postJson.optString("id");
                    fid = postJson.optString("fid");
                    uid = postJson.optString("uid");
                    String postSubject = postJson.optString("subject");
                    String content = postJson.optString("content");
                    if (!"".equals(content) && null != content) {
                        content = content.replaceAll("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|", " [网页链接] ")
                                .replaceAll("\\[texturl\\=(.+?)\\](.+?)\\[\\/texturl\\]",
                                        " [网页链接] ");
                    }
                    String detail = emojiCodec.decodeEmojiTags(
                            articleHtmlUtil.convertHtmlBreaksToMarkup(content));
                    sortOrder = postJson.optString("sortorder");
                    orderTime = postJson.optString("ordertime");
                    endOrderTime = postJson.optString("endordertime");
                    commentCount = postJson.optString("comment_count");
                    likeCount = postJson.optString("like");
                    collects = postJson.optString("collects");
                    attach = postJson.optString("attach");
                    lng = postJson.optString("lng");
                    lat = postJson.optString("lat");
                    address = postJson.optString("address");
                    from = postJson.optString("from");
                    timeRaw = postJson.optString("dateline");
                    String cut = articleHtmlUtil
                            .convertHtmlBreaksToMarkup(postJson.optString("cutcontent"));
                    avatar = postJson.optString("avatar");
                    username = postJson.optString("username");
                    zaned = postJson.optString("zaned");
                    collected = postJson.optString("collected");

                    Info postInfo = new Info();
                    JSONObject hottags = postJson.optJSONObject("newtagapp");
                    List<Info> hotTagList = new ArrayList<Info>();
                    if (null != hottags) {
                        Iterator<String> iterator = hottags.keys();
                        while (iterator != null && iterator.hasNext()) {
                            String key = iterator.next();
                            Info hotTagsInfo = new Info();
                            hotTagsInfo.setLive_ht_id(key);
                            hotTagsInfo.setFid(fid);
                            hotTagsInfo.setLive_ht_name(hottags.optString(key));
                            hotTagList.add(hotTagsInfo);
                        }
                    }
                    postInfo.setLive_hotTag(hotTagList);

                    JSONObject hotregions = postJson.optJSONObject("addressid");
                    List<Info> hotRegionList = new ArrayList<Info>();
                    if (null != hotregions) {
                        Iterator<String> iterator = hotregions.keys();
                        while (iterator != null && iterator.hasNext()) {
                            String key = iterator.next();
                            Info hotRegionInfo = new Info();
                            hotRegionInfo.setLive_hr_name(key);
                            hotRegionInfo.setLive_hr_id(hotregions.optString(key));
                            hotRegionList.add(hotRegionInfo);
                        }
                    }
                    postInfo.setLive_hotRegion(hotRegionList);

                    if ("1".equals(attach)) {
                        extraJson = postJson.optJSONObject("imgs");
                        List<String> listImages_ = new ArrayList<String>();
                        List<String> listOriginImages_ = new ArrayList<String>();
                        String aids = postJson.optString("aids");
                        List<String> imageIds = new ArrayList<>();
                        if (!TextUtils.isEmpty(aids) && !aids.contains("null")) {
                            String[] array = aids.split("\\,");
                            for (int j = 0; j < array.length; j++) {
                                imageIds.add(array[j]);
                            }
                        }
                        if (null != extraJson) {
                            Iterator<String> iterator = extraJson.keys();
                            // 【增序】
                            Map<String, String> map = new TreeMap<String, String>(
                                    new Comparator<String>() {
                                        @Override
                                        public int compare(String m, String n) {
                                            return m.compareTo(n);
                                        }
                                    });
                            // 【增序】
                            Map<String, String> map_origin = new TreeMap<String, String>(
                                    new Comparator<String>() {
                                        @Override
                                        public int compare(String m, String n) {
                                            return m.compareTo(n);
                                        }
                                    });
                            while (iterator.hasNext()) {
                                String key_ = iterator.next();
                                if (null != key_) {
                                    String value_ = extraJson.optString(key_);
                                    JSONObject jsonObject_images = new JSONObject(value_);
                                    String image_600;
                                    // Both branches read the 600 size, so search results always
                                    // use 600 images, unlike the 200 used for multi-image posts in
                                    // parseLivePosts.
                                    if (extraJson.length() == 1) {
                                        image_600 = jsonObject_images.optString("600");
                                    } else {
                                        image_600 = jsonObject_images.optString("600");
                                    }
                                    String image_origin = jsonObject_images.optString("origin");
                                    map.put(key_, image_600);
                                    map_origin.put(key_, image_origin);
                                }
                            }
                            if (imageIds.size() > 0 && map.size() == imageIds.size()) {
                                for (int j = 0; j < imageIds.size(); j++) {
                                    listImages_.add(map.get(imageIds.get(j)));
                                }
                            } else {
                                Set<String> keys = map.keySet();
                                for (String key : keys) {
                                    listImages_.add(map.get(key));
                                }
                            }
                            if (imageIds.size() > 0 && map.size() == imageIds.size()) {
                                for (int j = 0; j < imageIds.size(); j++) {
                                    listOriginImages_.add(map_origin.get(imageIds.get(j)));
                                }
                            } else {
                                Set<String> keys_2 = map_origin.keySet();
                                for (String key : keys_2) {
                                    listOriginImages_.add(map_origin.get(key));
                                }
                            }
                            postInfo.setLive_images(listImages_);
                            postInfo.setOrigin_images(listOriginImages_);
                            // 第一张图作为封面
                            if (listImages_.size() > 0) {
                                String firstImage = listImages_.get(0);
                                postInfo.setImageurl(firstImage);
                                postInfo.setImg0(firstImage);
                            }
                            if (listOriginImages_.size() > 0) {
                                postInfo.setImgOrigin(listOriginImages_.get(0));
                            }
                        }
                    }

                    JSONObject medal = postJson.optJSONObject("medal");
                    List<Info> countryListInfo = new ArrayList<Info>();
                    String levellist;
                    if (null != medal) {
                        levellist = medal.optString("levellist");
                        JSONArray countryArray = medal.optJSONArray("countrylist");
                        if (countryArray != null && countryArray.length() > 0) {
                            for (int i1 = 0; i1 < countryArray.length(); i1++) {
                                JSONObject json2 = countryArray.optJSONObject(i1);
                                if (null != json2) {
                                    String mid = json2.optString("mid");
                                    String title = json2.optString("title");
                                    String medalUrl = json2.optString("medalUrl");
                                    Info uchannel_info = new Info();
                                    uchannel_info.setMid(mid);
                                    uchannel_info.setTitle(title);
                                    uchannel_info.setMedal_url(medalUrl);
                                    countryListInfo.add(uchannel_info);
                                }
                            }
                        }
                    } else {
                        levellist = "";
                    }

                    LiveParser.getInstance().setRelatedHotels(postJson, postInfo, postId);
                    postInfo.setMedal_level_url(levellist);
                    postInfo.setCountryListInfo(countryListInfo);
                    postInfo.setId(Integer.parseInt(postId));
                    postInfo.setLive_id(postId);
                    postInfo.setIdString(postId);
                    postInfo.setFid(fid);
                    postInfo.setUid(uid);
                    postInfo.setContent(cut);
                    postInfo.setDetail_content(detail);
                    postInfo.setComment_count(commentCount);
                    // 无标题时用摘要代替
                    if (postSubject == null || "".equals(postSubject)) {
                        postSubject = cut;
                    }
                    postInfo.setTitle(postSubject);
                    postInfo.setCollect(collects);
                    postInfo.setDateline(DateUtils.formatTimeAgo(Long.parseLong(timeRaw)));
                    postInfo.setUser_name(username);
                    postInfo.setAvatarurl(avatar);
                    postInfo.setSortorder(sortOrder);
                    postInfo.setZan(likeCount);
                    postInfo.setIsZan(zaned);
                    postInfo.setIsFav(collected);
                    postInfo.setCount_thread(length + "");
                    postInfo.setAddress(address);
                    postInfo.setViewType(239);
                    msgInfoList.add(postInfo);
                }
                info.setStatus("1");
                info.setListInfo(msgInfoList);
                return info;
            }
            info.setStatus(status);
            return info;
        } catch (Exception e) {
            String error = e.toString();
            info.setStatus("-2");
            info.setMsgAdminInfo(error);
        }
        return info;
    }

    /**
     * Instance version of parseStatusAndSaveToken that writes to this object's prefs and uses the
     * shared jsonObject field; "-908" still marks null or empty input.
     */
    public String parseStatusAndSaveTokenToPrefs(String data) {
        String status = "-908";
        if (!"".equals(data) && null != data) {
            try {
                jsonObject = new JSONObject(data);
                String status_ = jsonObject.optString("status");
                String token = jsonObject.optString("access_token");
                if (!"".equals(token) && null != token) {
                    prefs.edit().putString(PrefKeys.ACCESS_TOKEN_KEY, token).commit();
                }
                status = status_;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return status;
    }

    /**
     * Status "0" keeps msg as error text; status "1" appends the new attachment id plus a comma to
     * the shared UploadState.attachIds, so ids 5 then 8 add "5,8,". Any other status just returns
     * that status.
     */
    public Info parseAttachStatus(String json) {
        currentInfo = new Info();
        try {
            jsonObject = new JSONObject(json);
            String status = jsonObject.optString("status");
            if ("0".equals(status)) {
                String msg = jsonObject.optString("msg");
                currentInfo.setMsgAdminInfo(msg);
            }
            if ("1".equals(status)) {
                rootJson = jsonObject.optJSONObject("msg");
                String attachid = rootJson.optString("attachid");
                UploadState.attachIds.append(attachid + ",");
                currentInfo.setAttachment(attachid);
            }
            currentInfo.setStatus(status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return currentInfo;
    }

    /**
     * Unlike parseAttachStatus, attachid is top-level and nothing is appended to UploadState. An
     * empty status returns null, and malformed JSON gives "-2" in both status and message.
     */
    public Info parseAttachId(String json) {
        currentInfo = new Info();
        try {
            jsonObject = new JSONObject(json);
            String status = jsonObject.optString("status");
            if (!"1".equals(status)) {
                if ("".equals(status) || null == status) {
                    return null;
                }
                String msg = jsonObject.optString("msg");
                currentInfo.setMsgAdminInfo(msg);
            } else {
                String attachid = jsonObject.optString("attachid");
                currentInfo.setAttachment(attachid);
            }
            currentInfo.setStatus(status);
        } catch (JSONException e) {
            e.printStackTrace();
            currentInfo.setStatus("-2");
            currentInfo.setMsgAdminInfo("-2");
        }
        return currentInfo;
    }

    /**
     * A status other than 1 returns it with msg; on success the liker list is attached only when
     * non-empty, and malformed JSON gives "-2".
     */
    public Info parseZanUserList(String json) {
        Info info = new Info();
        try {
            JSONObject obj = new JSONObject(json);
            int status = obj.optInt("status");
            if (status != 1) {
                String msg = obj.optString("msg");
                info.setStatus(status + "");
                info.setMsgAdminInfo(msg);
                return info;
            }
            JSONObject msgJson = obj.optJSONObject("msg");
            if (null != msgJson) {
                info.setStatus("1");
                JSONArray zanArray = msgJson.optJSONArray("list");
                if (zanArray != null && zanArray.length() > 0) {
                    List<Info> zanList = new ArrayList<Info>();
                    for (int i = 0; i < zanArray.length(); i++) {
                        Info zanInfo = new Info();
                        JSONObject json2 = zanArray.getJSONObject(i);
                        String uid = json2.optString("uid");
                        String username = json2.optString("username");
                        String avatar = json2.optString("avatar");
                        String medalUrl = json2.optString("medalUrl");
                        zanInfo.setUid(uid);
                        zanInfo.setUser_name(username);
                        zanInfo.setAvatarurl(avatar);
                        zanInfo.setMedal_level_url(medalUrl);
                        zanList.add(zanInfo);
                    }
                    info.setZan_list(zanList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            info.setStatus("-2");
        }
        return info;
    }

    /**
     * Flattens the second level: for each msg item after the first, every fc child becomes an Info
     * with region id and city name. For msg [A, B{fc:[x,y]}, C{fc:[z]}] the result is x, y, z,
     * with A skipped. Returns null on malformed JSON.
     */
    public List<Info> parseRegionTree(String json) {
        List<Info> list = new ArrayList<Info>();
        try {
            jsonObject = new JSONObject(json);
            lastStatus = jsonObject.optString("status");
            jsonArray = jsonObject.getJSONArray("msg");
            int length = jsonArray.length();
            // 第一项跳过, 从下标 1 开始
            for (int i = 1; i < length; i++) {
                rootJson = jsonArray.optJSONObject(i);
                JSONArray cityArray = rootJson.optJSONArray("fc");
                if (cityArray != null) {
                    for (int j = 0; j < cityArray.length(); j++) {
                        Info info = new Info();
                        // rootJson is reused for the child, which is safe because the parent's fc
                        // array was read before the inner loop.
                        rootJson = cityArray.getJSONObject(j);
                        String id = rootJson.optString("id");
                        String title = rootJson.optString("title");
                        info.setRegionId(id);
                        info.setCityName(title);
                        list.add(info);
                    }
                }
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String parseStatusChecked(String json) {
        // Resets statusText first, so a failure returns "" rather than an earlier status.
        statusText = "";
        try {
            jsonObject = new JSONObject(json);
            if (null == jsonObject || json == null || "".equals(json)) {
                return statusText;
            }
            statusText = jsonObject.optString("status");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusText;
    }

    /**
     * Status "1" is set whenever the JSON parses, since this reply has no status of its own; only
     * malformed JSON gives "-233".
     */
    public Info parseCaptcha(String json) {
        Info info = new Info();
        try {
            JSONObject obj = new JSONObject(json);
            obj.optString("hash1");
            obj.optString("hash2");
            String url = obj.optString("url");
            String captchaToken = obj.optString("captchaToken");
            info.setStatus("1");
            info.setUrl(url);
            info.setCaptchaToken(captchaToken);
        } catch (JSONException e) {
            e.printStackTrace();
            info.setStatus("-233");
        }
        return info;
    }

    /**
     * On success the captchaToken inside msg is stored as the send-phone-code token; a failure
     * keeps status and msg, and malformed JSON gives "-233" with a retry message.
     */
    public Info parseSendPhoneCodeToken(String json) {
        Info info = new Info();
        try {
            JSONObject obj = new JSONObject(json);
            String status = obj.optString("status");
            if ("1".equals(status)) {
                String captchaToken = obj.optJSONObject("msg").optString("captchaToken");
                info.setStatus("1");
                info.setSendPhoneCodeToken(captchaToken);
            } else {
                info.setStatus(status);
                if (obj.optString("msg") != null) {
                    info.setMsgAdminInfo(obj.optString("msg"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            info.setStatus("-233");
            info.setMsgAdminInfo("数据错误, 请重试");
        }
        return info;
    }

    /**
     * Returns null for empty input, a status other than 1, a msg that is not an object, or an
     * empty list; malformed JSON returns the list built so far. Each entry becomes a PartnerModel
     * with its times as longs and view type 119.
     */
    public ArrayList<PartnerModel> parsePartnerList(String json, EmojiCodec emojiCodec) {
        if (!"".equals(json) && null != json) {
            ArrayList<PartnerModel> list = new ArrayList<PartnerModel>();
            try {
                JSONObject obj = new JSONObject(json);
                if (obj.optInt("status") != 1) {
                    return null;
                }
                JSONObject msgJson = obj.optJSONObject("msg");
                if (null == msgJson) {
                    obj.optString("msg");
                    return null;
                }
                JSONArray partnerArray = msgJson.optJSONArray("list");
                if (partnerArray == null || partnerArray.length() == 0) {
                    return null;
                }
                for (int i = 0; i < partnerArray.length(); i++) {
                    JSONObject json2 = partnerArray.getJSONObject(i);
                    String id = json2.optString("id");
                    String fid = json2.optString("fid");
                    String uid = json2.optString("uid");
                    String starttime = json2.optString("starttime");
                    // An empty time becomes 0; any other value must be a decimal long, or
                    // Long.valueOf throws NumberFormatException out of this method.
                    long startTime = !"".equals(starttime) && starttime != null ? Long.valueOf(starttime).longValue() : 0L;
                    String backtime = json2.optString("backtime");
                    long backTime = !"".equals(backtime) && backtime != null ? Long.valueOf(backtime).longValue() : 0L;
                    String startplace = json2.optString("startplace");
                    String destination = json2.optString("destination");
                    String description = json2.optString("description");
                    String comment_count = json2.optString("comment_count");
                    String from = json2.optString("from");
                    String status = json2.optString("status");
                    String dateline = json2.optString("dateline");
                    long datelineTime = !"".equals(dateline) && dateline != null ? Long.valueOf(dateline).longValue() : 0L;
                    String cutcontent = json2.optString("cutcontent");
                    String avatar = json2.optString("avatar");
                    String username = json2.optString("username");
                    String showcg = json2.optString("showcg");
                    String gender = json2.optString("gender");
                    String medal = json2.optString("medal");
                    // The literal text null for gender becomes an empty string.
                    if (gender == null || "null".equalsIgnoreCase(gender)) {
                        gender = "";
                    }
                    String content = emojiCodec.decodeEmojiTags(cutcontent);
                    PartnerModel model = new PartnerModel();
                    model.setPartner_id(id);
                    model.setFid(fid);
                    model.setUid(uid);
                    model.setPartner_startTime(startTime);
                    model.setPartner_backTime(backTime);
                    model.setPartner_startPlace(startplace);
                    model.setPartner_destination(destination);
                    model.setPartner_description(description);
                    model.setPartner_commentCount(comment_count);
                    model.setFrom_(from);
                    model.setStatus(status);
                    model.setPartner_dateline(datelineTime);
                    model.setContent(content);
                    model.setPartner_avatar(avatar);
                    model.setPartner_userName(username);
                    model.setCTime(showcg);
                    model.setPartner_gender(gender);
                    model.setMedalLevelUrl(medal);
                    model.setViewType(119);
                    list.add(model);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return list;
        }
        return null;
    }

    /**
     * Appends the same PartnerModel entries as parsePartnerList to the caller's list but sets no
     * view type; any failure condition adds nothing.
     */
    public void parsePartnerListInto(String json, ArrayList<PartnerModel> list, EmojiCodec emojiCodec) {
        if (!"".equals(json) && null != json) {
            try {
                JSONObject obj = new JSONObject(json);
                if (obj.optInt("status") != 1) {
                    return;
                }
                JSONObject msgJson = obj.optJSONObject("msg");
                if (null == msgJson) {
                    obj.optString("msg");
                    return;
                }
                JSONArray partnerArray = msgJson.optJSONArray("list");
                if (partnerArray == null || partnerArray.length() == 0) {
                    return;
                }
                for (int i = 0; i < partnerArray.length(); i++) {
                    JSONObject json2 = partnerArray.getJSONObject(i);
                    String id = json2.optString("id");
                    String fid = json2.optString("fid");
                    String uid = json2.optString("uid");
                    String starttime = json2.optString("starttime");
                    long startTime = !"".equals(starttime) && starttime != null ? Long.valueOf(starttime).longValue() : 0L;
                    String backtime = json2.optString("backtime");
                    long backTime = !"".equals(backtime) && backtime != null ? Long.valueOf(backtime).longValue() : 0L;
                    String startplace = json2.optString("startplace");
                    String destination = json2.optString("destination");
                    String description = json2.optString("description");
                    String comment_count = json2.optString("comment_count");
                    String from = json2.optString("from");
                    String status = json2.optString("status");
                    String dateline = json2.optString("dateline");
                    long datelineTime = !"".equals(dateline) && dateline != null ? Long.valueOf(dateline).longValue() : 0L;
                    String cutcontent = json2.optString("cutcontent");
                    String avatar = json2.optString("avatar");
                    String username = json2.optString("username");
                    String showcg = json2.optString("showcg");
                    String medal = json2.optString("medal");
                    String gender = json2.optString("gender");
                    if (gender == null || "null".equalsIgnoreCase(gender)) {
                        gender = "";
                    }
                    String content = emojiCodec.decodeEmojiTags(cutcontent);
                    PartnerModel model = new PartnerModel();
                    model.setPartner_id(id);
                    model.setFid(fid);
                    model.setUid(uid);
                    model.setPartner_startTime(startTime);
                    model.setPartner_backTime(backTime);
                    model.setPartner_startPlace(startplace);
                    model.setPartner_destination(destination);
                    model.setPartner_description(description);
                    model.setPartner_commentCount(comment_count);
                    model.setFrom_(from);
                    model.setStatus(status);
                    model.setPartner_dateline(datelineTime);
                    model.setContent(content);
                    model.setPartner_avatar(avatar);
                    model.setPartner_userName(username);
                    model.setCTime(showcg);
                    model.setMedalLevelUrl(medal);
                    model.setPartner_gender(gender);
                    list.add(model);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a CoordModel for a list page: tags led by an all entry, an area tree of hot areas,
     * business districts and administrative districts, refilled relatedInodes, one CoordModel per
     * post, and the request coordinates. Empty input returns an empty model; a msg that is not an
     * object returns status and raw msg.
     */
    public CoordModel parseCoordList(String json, String regionId, String type,
                                     List<InfoNodeInfoBean.MsgBean.RelatedBean> relatedInodes) {
        CoordModel model = new CoordModel();
        if (TextUtils.isEmpty(json)) {
            return model;
        }
        // The all label depends on type: scenic, hotel, restaurant and shopping have their own
        // labels, and any other type gets the generic 全部.
        String allName = "scenic".equals(type) ? "全部景点"
                : "hotel".equals(type) ? "全部酒店"
                : "restaurant".equals(type) ? "全部美食"
                : "shopping".equals(type) ? "全部购物" : "全部";
        try {
            JSONObject rootObj = new JSONObject(json);
            String status = rootObj.optString("status");
            String msg = rootObj.optString("msg");
            model.setStatus(status);
            model.setMsgError(msg);
            JSONObject msgObj = rootObj.optJSONObject("msg");
            if (null == msgObj || msgObj.length() == 0) {
                return model;
            }

            // 标签
            JSONArray tagArray = msgObj.optJSONArray("BiaoQian");
            CoordModel allTag = new CoordModel();
            allTag.setIdString("");
            allTag.setName(allName);
            // The leading all entries get statusCollect "1" and the rest "0".
            allTag.setStatusCollect("1");
            List<CoordModel> tagList = new ArrayList<CoordModel>();
            tagList.add(allTag);
            if (tagArray != null && tagArray.length() != 0) {
                for (int i = 0; i < tagArray.length(); i++) {
                    JSONObject tagJson = tagArray.optJSONObject(i);
                    if (null == tagJson) {
                        // A non-object entry stops the loop, so later tags are dropped, not
                        // skipped.
                        break;
                    }
                    String id = tagJson.optString("id");
                    String name = tagJson.optString("name");
                    CoordModel tag = new CoordModel();
                    tag.setIdString(id);
                    tag.setName(name);
                    tag.setStatusCollect("0");
                    tagList.add(tag);
                }
            }
            model.setListTag(tagList);

            // 区域: 热门地区 / 商圈 / 行政区
            List<CoordModel> areaList = new ArrayList<CoordModel>();
            JSONArray hotArray = msgObj.optJSONArray("Remen");
            List<CoordModel> hotList = new ArrayList<CoordModel>();
            CoordModel allHot = new CoordModel();
            allHot.setName("全部");
            allHot.setStatusCollect("1");
            // The all entry of each area group carries the page's regionId so choosing it resets
            // the filter to the whole region.
            allHot.setIdString(regionId);
            hotList.add(allHot);
            if (hotArray != null && hotArray.length() != 0) {
                for (int i = 0; i < hotArray.length(); i++) {
                    JSONObject hotJson = hotArray.optJSONObject(i);
                    if (null == hotJson) {
                        break;
                    }
                    JSONArray childArray = hotJson.optJSONArray("fc");
                    List<CoordModel> childList;
                    if (childArray != null && childArray.length() != 0) {
                        childList = new ArrayList<CoordModel>();
                        for (int j = 0; j < childArray.length(); j++) {
                            JSONObject childJson = childArray.optJSONObject(j);
                            if (null == childJson) {
                                break;
                            }
                            String id = childJson.optString("id");
                            String title = childJson.optString("title");
                            CoordModel child = new CoordModel();
                            child.setIdString(id);
                            child.setName(title);
                            childList.add(child);
                        }
                    } else {
                        childList = null;
                    }
                    String id = hotJson.optString("id");
                    String title = hotJson.optString("title");
                    CoordModel hot = new CoordModel();
                    hot.setIdString(id);
                    hot.setName(title);
                    hot.setList(childList);
                    hotList.add(hot);
                }
            }

            // The hot-area group is always added, even without Remen data, so the area list always
            // starts with it holding at least its all entry; it shares id -2222 with the business
            // group.
            CoordModel hotGroup = new CoordModel();
            hotGroup.setName("热门地区");
            hotGroup.setIdString("-2222");
            hotGroup.setStatusCollect("1");
            hotGroup.setList(hotList);
            areaList.add(hotGroup);

            JSONArray businessArray = msgObj.optJSONArray("ShangQuan");
            if (businessArray != null && businessArray.length() != 0) {
                List<CoordModel> businessList = new ArrayList<CoordModel>();
                CoordModel allBusiness = new CoordModel();
                allBusiness.setStatusCollect("1");
                allBusiness.setIdString(regionId);
                allBusiness.setName("全部");
                businessList.add(allBusiness);
                for (int i = 0; i < businessArray.length(); i++) {
                    JSONObject businessJson = businessArray.optJSONObject(i);
                    if (null == businessJson) {
                        break;
                    }
                    String id = businessJson.optString("id");
                    String title = businessJson.optString("title");
                    CoordModel business = new CoordModel();
                    business.setStatusCollect("0");
                    business.setIdString(id);
                    business.setName(title);
                    businessList.add(business);
                }
                CoordModel businessGroup = new CoordModel();
                businessGroup.setName("商圈");
                businessGroup.setIdString("-2222");
                businessGroup.setStatusCollect("0");
                businessGroup.setList(businessList);
                areaList.add(businessGroup);
            }

            JSONArray districtArray = msgObj.optJSONArray("XingZheng");
            // Districts are added to the area list one by one rather than inside a group, and each
            // district with children gets an all child carrying the district's own id.
            if (districtArray != null && districtArray.length() != 0) {
                for (int i = 0; i < districtArray.length(); i++) {
                    JSONObject districtJson = districtArray.optJSONObject(i);
                    if (null == districtJson) {
                        break;
                    }
                    String id = districtJson.optString("id");
                    String title = districtJson.optString("title");
                    JSONArray childArray = districtJson.optJSONArray("fc");
                    List<CoordModel> childList;
                    if (childArray != null && childArray.length() != 0) {
                        childList = new ArrayList<CoordModel>();
                        CoordModel allChild = new CoordModel();
                        allChild.setStatusCollect("0");
                        allChild.setIdString(id);
                        allChild.setName("全部");
                        childList.add(allChild);
                        for (int j = 0; j < childArray.length(); j++) {
                            JSONObject childJson = childArray.optJSONObject(j);
                            if (null == childJson) {
                                break;
                            }
                            String childId = childJson.optString("id");
                            String childTitle = childJson.optString("title");
                            CoordModel child = new CoordModel();
                            child.setStatusCollect("0");
                            child.setIdString(childId);
                            child.setName(childTitle);
                            childList.add(child);
                        }
                    } else {
                        childList = null;
                    }
                    CoordModel district = new CoordModel();
                    district.setStatusCollect("0");
                    district.setIdString(id);
                    district.setName(title);
                    district.setList(childList);
                    areaList.add(district);
                }
            }

            if (relatedInodes != null) {
                relatedInodes.clear();
                List<InfoNodeInfoBean.MsgBean.RelatedBean> tagNodes = parseRelatedNodes(msgObj);
                if (tagNodes != null && tagNodes.size() > 0) {
                    relatedInodes.addAll(tagNodes);
                }
            }

            JSONArray postArray = msgObj.optJSONArray("posts");
            if (postArray != null && postArray.length() != 0) {
                List<CoordModel> coordList = new ArrayList<CoordModel>();
                // 图片沿用上一条的值, 直到遇到新的 faceimg
                String imgApp = "";
                String imgUrl = "";
                for (int i = 0; i < postArray.length(); i++) {
                    JSONObject postJson = postArray.optJSONObject(i);
                    if (null == postJson) {
                        break;
                    }
                    CoordModel coord = new CoordModel();
                    String belongorder = postJson.optString("belongorder");
                    int order;
                    try {
                        // A non-integer belongorder falls back to 3.
                        order = Integer.valueOf(belongorder);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        order = 3;
                    }
                    String belongTitle = forNullString_(postJson.optString("belong_title"));
                    String tagStr = "";
                    JSONObject tagJson = postJson.optJSONObject("biaoqian");
                    if (tagJson != null && tagJson.length() > 0) {
                        Iterator<String> iterator = tagJson.keys();
                        while (iterator.hasNext()) {
                            // Tags are joined with a full-width comma and the trailing one is cut
                            // off, so tags a and b give a，b.
                            String tag = tagJson.optString(iterator.next());
                            if (!isNullString_(tag)) {
                                tagStr = tagStr + tag + "，";
                            }
                        }
                        if (!isNullString_(tagStr)) {
                            // 去掉末尾的逗号
                            try {
                                tagStr = tagStr.substring(0, tagStr.length() - 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // With order 3 or more the belong title and tags are merged with four spaces,
                    // for example Park and a，b give Park    a，b; lower orders show only the tags.
                    if (order >= 3) {
                        if (!isNullString_(belongTitle) && !isNullString_(tagStr)) {
                            belongTitle = belongTitle + "    " + tagStr;
                        } else if (isNullString_(belongTitle) && !isNullString_(tagStr)) {
                            belongTitle = tagStr;
                        }
                        coord.setBiaoQianStr(belongTitle);
                    } else {
                        coord.setBiaoQianStr(tagStr);
                    }

                    JSONArray describeArray = postJson.optJSONArray("describe");
                    if (describeArray != null && describeArray.length() > 0) {
                        List<String> describeList = new ArrayList<String>();
                        for (int j = 0; j < describeArray.length(); j++) {
                            String describe = describeArray.optString(j);
                            if (!isNullString_(describe)) {
                                describeList.add(describe);
                            }
                        }
                        coord.setDescribeList(describeList);
                    }
                    JSONObject faceimg = postJson.optJSONObject("faceimg");
                    if (faceimg != null && faceimg.length() != 0) {
                        imgApp = faceimg.optString("imgapp");
                        imgUrl = faceimg.optString("imgurl");
                    }
                    String logid = postJson.optString("logid");
                    String score = postJson.optString("score");
                    postJson.optString("scorer");
                    postJson.optString("columnid");
                    String title_cn = postJson.optString("title_cn");
                    String title_en = postJson.optString("title_en");
                    String title_local = postJson.optString("title_local");
                    String address_cn = postJson.optString("address_cn");
                    String address_en = postJson.optString("address_en");
                    String address_local = postJson.optString("address_local");
                    String lat = postJson.optString("lat");
                    String lng = postJson.optString("long");
                    postJson.optString("istop");
                    String units = postJson.optString("units");
                    String cost = postJson.optString("cost");
                    String origin = postJson.optString("origin");
                    String relevantnum = forNullString_(postJson.optString("relevantnum"));
                    imgApp = forNullString_(imgApp);
                    imgUrl = forNullString_(imgUrl);
                    String titleCn = forNullString_(title_cn);
                    String titleEn = forNullString_(title_en);
                    String titleLocal = forNullString_(title_local);
                    // The display title falls back from Chinese to English to local, and the
                    // English title to local.
                    if (isNullString_(titleCn)) {
                        titleCn = titleEn;
                    }
                    if (isNullString_(titleCn)) {
                        titleCn = titleLocal;
                    }
                    if (isNullString_(titleEn)) {
                        titleEn = titleLocal;
                    }
                    if (isNullString_(address_cn)) {
                        address_cn = address_en;
                    }
                    if (isNullString_(address_cn)) {
                        address_cn = address_local;
                    }
                    isNullString_(address_en);
                    String costStr;
                    // cost "80" with units "元" gives "80元/人"; an empty cost, the text null, or a
                    // cost rejected by isNullOr_0 gives an empty string.
                    if (!isNullString_(cost) && !isNullOr_0(cost)) {
                        costStr = cost + forNullString_(units) + "/人";
                    } else {
                        costStr = "";
                    }
                    String formattedTitle = HomeUtil.unescapeHtml(titleCn);
                    coord.setCoord_score(score);
                    coord.setCoord_title_cn(formattedTitle);
                    coord.setCoord_title_en(titleEn);
                    coord.setCoord_location(address_cn);
                    coord.setCoord_cost(costStr);
                    coord.setCoord_location_lat(lat);
                    coord.setCoord_location_long(lng);
                    coord.setTheOrder(belongorder);
                    coord.setCodeOrder(order);
                    coord.setCoord_origin(origin);
                    // logid serves as both the item id and its key id.
                    coord.setIdString(logid);
                    coord.setCoord_keyid(logid);
                    coord.setCoord_url(imgApp);
                    coord.setImgOrigin(imgUrl);
                    coord.setNumBillboard(relevantnum);
                    coordList.add(coord);
                }
                model.setList(coordList);
            }

            // The area tree is stored in the lucky-list field of the model.
            model.setListLucky(areaList);
            JSONObject requestJson = msgObj.optJSONObject("request");
            // The request coordinates go into both pairs of coordinate fields; the model is
            // returned either way.
            if (requestJson != null && requestJson.length() != 0) {
                model.setLat(requestJson.optString("lat"));
                model.setCoord_location_lat(requestJson.optString("lat"));
                model.setLng(requestJson.optString("long"));
                model.setCoord_location_long(requestJson.optString("long"));
                return model;
            }
            return model;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    @Override
    public void parseBody() {
    }

    // ---- the same parses under the names other callers use ----

    public Info parseStatusInfo(String json) {
        return parseStatusAndMsg(json);
    }

    public String parseStatusText(String json) {
        return parseStatusField(json);
    }

    public String parseStatusOnly(String json) {
        return parseStatusField(json);
    }
}
