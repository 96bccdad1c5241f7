package com.seldavio.cn.parse;
import android.content.SharedPreferences;
import com.seldavio.cn.api.BaseApiAndParse;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.util.DetailUtil;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FanParse extends BaseApiAndParse {

    List<Map<String, String>> list = new ArrayList<Map<String, String>>();
    String key;
    String k;
    String status = "";
    SharedPreferences sp;	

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
                // The suffix checks skip the three listed gif names. They need the key to be at
                // least 15 characters long, otherwise substring throws.
                if (!"weibo_link1.gif".equalsIgnoreCase(key.substring(key.length() - 15)))
                    if (!"ding.gif".equalsIgnoreCase(key.substring(key.length() - 8)))
                        if (!"sina.gif".equalsIgnoreCase(key.substring(key.length() - 8))) {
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
                                      SharedPreferences sp, String from_, DetailUtil mDetailUtil) {

        // Each call starts a fresh infoList, so nothing from an earlier page carries into this
        // one.
        infoList = new ArrayList<Info>();
        String contentDetail = "";
        // Screen width saved under "phone_wid", with 1 as the fallback; it is handed to
        // detailPicture to size images.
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
                            k = mDetailUtil.getQuoteWithQuer(k, pat_quo_);

                            String key_ = "\\|quote\\|(.+?)\\|\\/quote\\|";
                            Pattern pat_quo = Pattern.compile(key_);
                            k = mDetailUtil.getQuote(k, pat_quo);

                            // The guide form with a '-' pair (coordinates) is handled before the
                            // general three-part guide form further down. The general pattern
                            // could also match the same text.
                            String key_coord = "\\|guide\\=(.+?)\\|(.+?)-(.+?)\\|(.+?)\\|\\/guide\\|";
                            Pattern pat_coord = Pattern
                                    .compile(key_coord);
                            k = mDetailUtil.getCoordPattern(k, pat_coord, 1);

                            // Map markers use the same shape as the coordinate guide, with a map=
                            // prefix.
                            String key_map = "\\|map\\=(.+?)\\|(.+?)-(.+?)\\|(.+?)\\|\\/map\\|";
                            Pattern pat_map = Pattern.compile(key_map);
                            k = mDetailUtil.getMapPattern(k, pat_map, 1);

                            String key_inter = "\\|guide\\=(.+?)\\|(.+?)\\|(.+?)\\|\\/guide\\|";
                            Pattern pat_inter = Pattern.compile(key_inter);
                            k = mDetailUtil.getInterLinkGuide(k, pat_inter);

                            String qaaKey = "\\|wenda\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/wenda\\|";
                            Pattern pattern_qaa = Pattern.compile(qaaKey);
                            k = mDetailUtil.getQaaLink(k, pattern_qaa, 1);

                            String key_link = "\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|";
                            Pattern pat_link = Pattern.compile(key_link);
                            k = mDetailUtil.getInterLink(k, pat_link);

                            String key_link_tid = "\\|tid\\=(.+?)\\|(.+?)\\|\\/tid\\|";
                            Pattern pat_link_tid = Pattern
                                    .compile(key_link_tid);
                            k = mDetailUtil.getTidLink(k, pat_link_tid);

                            String key_live = "\\|live\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/live\\|";
                            Pattern pat_live = Pattern.compile(key_live);
                            k = mDetailUtil.getLivePattern(k, pat_live, 1);

                            String key_yiqi = "\\|yiqi\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/yiqi\\|";
                            Pattern pat_yiqi = Pattern.compile(key_yiqi);
                            k = mDetailUtil.getPartnerPattern(k, pat_yiqi, 1);

                            String key_fuli = "\\|fuli\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/fuli\\|";
                            Pattern pat_fuli = Pattern.compile(key_fuli);
                            k = mDetailUtil.getWelfarePattern(k, pat_fuli, 1);

                            String key_bbs = "\\|bbs\\=(.+?)\\|(.+?)-(.+?)\\|(.+?)\\|\\/bbs\\|";
                            Pattern pat_bbs = Pattern.compile(key_bbs);
                            k = mDetailUtil.getWeatherAndRatePattern(k, pat_bbs, 1);

                            String key_ptid = "\\|ptid\\=(.+?)\\&(.+?)\\|(.+?)\\|\\/ptid\\|";
                            Pattern pat_ptid = Pattern.compile(key_ptid);
                            k = mDetailUtil.getDetailPtid(k, pat_ptid);

                            String key_uid = "\\|uid\\=(.+?)\\|(.+?)\\|\\/uid\\|";
                            Pattern pat_uid = Pattern.compile(key_uid);
                            k = mDetailUtil.getDetailUid(k, pat_uid);

                            // Face images in the ":c|space|(...):" form are replaced before the
                            // generic image passes that follow.
                            String key_picture_c = "\\:c\\|space\\|\\((.+?)\\)\\:";
                            Pattern pat_picture_c = Pattern
                                    .compile(key_picture_c);
                            k = mDetailUtil.getFacePictureC(k, pat_picture_c);

                            k = mDetailUtil.detailImgPicture(k, null);

                            // imgurl markers carry width and height. detailPicture gets phoneWid
                            // so it can scale them to the screen.
                            String key_pic = "\\|imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\|";
                            Pattern pat_ = Pattern.compile(key_pic);
                            k = mDetailUtil.detailPicture(k, pat_, phoneWid);

                            // The face pattern is case-insensitive and only matches gifs under
                            // static/image/smiley/FACE or xiaolang.
                            String key_face = "(?i)\\|icourl\\=static\\/image\\/smiley\\/(FACE|xiaolang)\\/(.+?).gif\\|";
                            Pattern pat_face = Pattern.compile(key_face);
                            k = mDetailUtil.getFaceAndXiaoLangPicture(k, pat_face);

                            // The header with avatar, author, time, client label and floor is
                            // built after all the body markup is converted.
                            k = mDetailUtil.detailHeadView(k, avatarurl_, author_,
                                    mDetailUtil.getTime(dateline_), status_, position_, authorid_,
                                    authorCode, pid_);

                            k = mDetailUtil.getBoldSpaceEnterText(k);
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
                    contentDetail = mDetailUtil.getDetailTitle(contentDetail, subject1, recommend_add, f);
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
}
