package com.mvc.parse;

import android.util.Log;

import com.lorvinix.model.AdModel;
import com.lorvinix.model.AdversModel;
import com.mvc.info.Info;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the response parsers: the working fields a parse fills in turn (the JSON being read and
 * the values of the current post or item), and the null-to-default helpers. parseBody and reset
 * are the steps subclasses may give a body.
 */
public class BaseParse {

    protected JSONObject rootJson = null;
    protected JSONObject jsonObject = null;
    protected JSONObject extraJson = null;
    protected JSONObject msgJson = null;
    protected JSONObject imgs = null;
    protected JSONArray jsonArray = null;
    protected Info currentInfo = null;
    protected ArrayList<Info> infoList = null;

    protected String status = "";
    protected String statusText = "";
    protected String message = "";
    protected String fid = "";
    protected String tid = "";
    protected String pid = "";
    protected String cid = "";
    protected String id = "";
    protected String uid = "";
    protected String postId = "";
    protected String first = "";
    protected String author = "";
    protected String authorId = "";
    protected String subject = "";
    protected String content = "";
    protected String detailContent = "";
    protected String cutContent = "";
    protected String cut_content = "";
    protected String dateline = "";
    protected String timeRaw = "";
    protected String create_times = "";
    protected String times_ago = "";
    protected String orderTime = "";
    protected String endOrderTime = "";
    protected String sortordertimes = "";
    protected String endordertimes = "";
    protected String sortOrder = "";
    protected String sortorders = "";
    protected String invisible = "";
    protected String htmlOn = "";
    protected String attach = "";
    protected String attachment = "";
    protected String rate = "";
    protected String tags = "";
    protected String comment = "";
    protected String currentRegion = "";
    protected String address = "";
    protected String lat = "";
    protected String lng = "";
    protected String latitude = "";
    protected String longitude = "";
    protected String avatar = "";
    protected String avatarUrl = "";
    protected String avatar_url = "";
    protected String username = "";
    protected String user_name = "";
    protected String from = "";
    protected String fromLabel = "";
    protected String commentCount = "";
    protected String comment_count = "";
    protected String likeCount = "";
    protected String like_count = "";
    protected String collect_count = "";
    protected String collects = "";
    protected String zaned = "";
    protected String collected = "";
    protected String isZan = "";
    protected String isFav = "";

    /** Parses the response held in the fields; subclasses that read in steps fill it in. */
    public void parseBody() {
    }

    /** Clears what the last parse left; subclasses with own state fill it in. */
    public void reset() {
    }

    /** True for null, "" and the text "null". */
    public boolean isNullString_(String str) {
        return str == null || "".equals(str) || "null".equalsIgnoreCase(str);
    }

    /** True for null, "", "null" and "0". */
    public boolean isNullOr_0(String str) {
        return isNullString_(str) || "0".equals(str);
    }

    /** "" for an empty value, else the value. */
    public String forNullString_(String str) {
        return isNullString_(str) ? "" : str;
    }

    /** "0" for an empty value (counts), else the value. */
    public String forNullString_0(String str) {
        return isNullString_(str) ? "0" : str;
    }

    /** "..." for an empty value (titles and names shown in lists), else the value. */
    public String forNullString_point(String str) {
        return isNullString_(str) ? "..." : str;
    }

    /** The number in str, or def when it is empty or not a number. */
    public int parseIntOr(String str, int def) {
        try {
            return isNullString_(str) ? def : Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** forNullString_ under its short name. */
    public String forNullString(String str) {
        return forNullString_(str);
    }

    /** "" for an empty id, else the id. */
    public String forNullId(String id) {
        return isNullString_(id) ? "" : id;
    }

    public void logInfo(String where, String msg) {
        Log.i(getClass().getSimpleName(), where + ": " + msg);
    }

    public void logError(String where, Exception e) {
        Log.e(getClass().getSimpleName(), where, e);
    }

    /**
     * The materials of one placed ad ("material" array of an ad entry; adId is the placement id),
     * one AdModel each: material id, description, linked post (info_id), module, classify, link,
     * counts and its images (imgurl: "200"/"400" sizes).
     */
    public List<AdModel> parseAdModels(JSONArray material, String adId) {
        List<AdModel> list = new ArrayList<AdModel>();
        if (material == null) {
            return list;
        }
        for (int i = 0; i < material.length(); i++) {
            JSONObject item = material.optJSONObject(i);
            if (item == null) {
                continue;
            }
            AdModel model = new AdModel();
            model.setTouFangId(forNullId(adId));
            model.setSuCaiId(forNullId(item.optString("id")));
            model.setDescription(forNullString_(item.optString("describe")));
            model.setTid(forNullId(item.optString("info_id")));
            model.setModule_(forNullString_(item.optString("module")));
            model.setClassify(forNullString_(item.optString("classify")));
            model.setUrl(forNullString_(item.optString("url")));
            model.setCount_zan(forNullString_0(item.optString("zan")));
            model.setCount_comment(forNullString_0(item.optString("comment")));
            model.setFlag(forNullString_(item.optString("flag")));
            List<Info> images = new ArrayList<Info>();
            JSONArray imgurl = item.optJSONArray("imgurl");
            if (imgurl != null) {
                for (int j = 0; j < imgurl.length(); j++) {
                    JSONObject img = imgurl.optJSONObject(j);
                    if (img != null) {
                        Info info = new Info();
                        info.setImg200(forNullString_(img.optString("200")));
                        info.setImg400(forNullString_(img.optString("400")));
                        images.add(info);
                    }
                }
            }
            model.setListImg(images);
            list.add(model);
        }
        return list;
    }

    private long parseLongOr(String str) {
        try {
            return isNullString_(str) ? 0 : Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The pop-up ad setting ("cd_frequency") of a response, or null when it has none. */
    public AdversModel parseAdvers(JSONObject obj) {
        JSONObject advert = obj == null ? null : obj.optJSONObject("cd_frequency");
        if (advert == null || advert.length() == 0) {
            return null;
        }
        AdversModel model = new AdversModel();
        model.setImgurl(forNullString_(advert.optString("imgurl")));
        model.setUrl(forNullString_(advert.optString("url")));
        model.setStarttime(parseLongOr(advert.optString("starttime")));
        model.setEndtime(parseLongOr(advert.optString("endtime")));
        model.setDays(parseLongOr(advert.optString("days")));
        model.setSwitch(forNullString_(advert.optString("switch")));
        return model;
    }
}
