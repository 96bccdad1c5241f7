package com.seldavio.cn.parse;
import com.seldavio.cn.api.BaseApiAndParse;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * fan解析类.
 */
public class FanParse extends BaseApiAndParse {

    int num;
    List<Map<String, String>> list = new ArrayList<>();
    /**
     * 操作状态
     */
    String status = "";
    /**
     * 操作信息
     */
    String msg = "";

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


}
