/*
 * Turns JSON responses from the article endpoints into ArticleModel and Info objects for list
 * screens and the article detail page. Each method that reads a JSON response first checks that
 * the top-level status equals "1"; otherwise it returns a model carrying only that status and the
 * message. List parsers share parseInfo, which turns one row into either an ad entry, chosen from
 * its materials through RegionCacheManager, or an article entry. The detail parser builds the
 * whole article HTML page through a fixed sequence of ArticleHtmlUtil passes. It also stores ad
 * rotation positions in SharedPreferences, so repeated opens move on to the next material. The
 * hot-list parser likewise persists its paging values under the list flag.
 */
package com.mvc.parse;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.selvirix.ArticleConstants;
import com.selvirix.ArticleUtil;
import com.mvc.application.FanApplication;
import com.mvc.info.Info;
import com.mvc.tag.Tag;
import com.mvc.util.AnalyticsUtil;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.DateUtils;
import com.mvc.util.EmojiCodec;
import com.mvc.util.RegionCacheManager;
import com.lorvinix.model.AdModel;
import com.lorvinix.model.AdversModel;
import com.lorvinix.model.ArticleModel;
import com.lorvinix.model.base.Base0;
import com.lorvinix.util.StringHelper;
import com.lorvinix.util.UserSession;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on BaseParse helpers (forNullString_, forNullString_0, forNullString_point,
 * isNullString_, isNullOr_0, parseIntOr, parseAdModels, parseAdvers) for defaulting values and
 * parsing ads. It declares no fields of its own, so the only state it touches is in
 * RegionCacheManager and in two SharedPreferences files.
 */
public class ArticleParse extends BaseParse {
    /**
     * Does nothing; every parser in this class takes its JSON as a method argument.
     */
    @Override
    public void parseBody() {

    }

    /**
     * Converts one list row into an Info. It returns null for a newad row whose material array is
     * missing or empty, and callers drop that row. flg names the list the row belongs to, so rows
     * signed top or new can be registered under it. pagenow is copied onto article entries.
     */
    private Info parseInfo(int position, JSONObject object, String flg, int pagenow, int startnum) {
        String type = object.optString("type");
        String tid = object.optString("tid");
        String dztid = object.optString("dztid");//贴子tid
        String imgurl = object.optString("imgurl");
        String imgapp = object.optString("imgapp");
        String imgappnew = object.optString("imgappnew");
        String uid = object.optString("uid");

        String ctime = object.optString("ctime");
        String lasttime = object.optString("lasttime");
        String subject = object.optString("subject");
        String essence = object.optString("essence");
        String view = object.optString("view");
        String fave = object.optString("fave");
        String zan = object.optString("zan");
        String count_reply = object.optString("count_reply");
        String gciconContiner = object.optString("isTop");
        String signature_ = object.optString("sign");
        String username = "";
        String avatar = "";

        String id = object.optString("id");
        // An ad row yields an Info that carries only the chosen AdModel and its type fields. None
        // of the article fields read above are copied into it.
        if ("newad".equalsIgnoreCase(type)) {
            /*
             * material 广告素材
             */

            JSONArray material = object.optJSONArray("material");
            if (material != null && material.length() > 0) {
                List<AdModel> listAd = new ArrayList<AdModel>();
                listAd = parseAdModels(material, id);

                // The index comes from RegionCacheManager, keyed by the region "articlelist", the
                // ad id and the number of parsed materials. It goes straight into listAd.get, so
                // it must lie in 0..size-1.
                int randIndex = RegionCacheManager.getInstance().nextAdIndexForRegion("articlelist", id, listAd.size());
                AdModel mAdModel = listAd.get(randIndex);
                Info info = new Info();
                info.setAdModel(mAdModel);
                info.setType_(mAdModel.getType_());
                info.setType(mAdModel.getType());
                info.setViewType(mAdModel.getViewType());
                return info;
            }
            return null;
        } else {
            // username stays empty when the row has no user object, and the check below then
            // replaces it with the "···" placeholder.
            JSONObject userObject = object.optJSONObject("user");
            if (userObject != null) {
                username = userObject.optString("username");
                avatar = userObject.optString("avatar");
            }
            // HTML entities in the subject are decoded before it is stored, so list cells show
            // plain text.
            subject = AnalyticsUtil.unescapeHtml(subject);

            if (username == null || "".equalsIgnoreCase(username) || "0".equalsIgnoreCase(username) || "null".equalsIgnoreCase(username)) {
                username = "···";
            }

            // Description lists only non-zero counters, each prefixed by " · ". count_reply "5"
            // with zan "0" gives " · 5 评论", while "5" and "3" give " · 5 评论 · 3 赞". A blank, "0"
            // or "null" counter is normalised to "0" and adds nothing.
            String Description = "";
            if (count_reply == null || "".equalsIgnoreCase(count_reply) || "0".equalsIgnoreCase(count_reply)
                    || "null".equalsIgnoreCase(count_reply)) {
                count_reply = "0";

            } else {
                Description = Description + " · " + count_reply + " 评论";
            }
            if (zan == null || "".equalsIgnoreCase(zan) || "0".equalsIgnoreCase(zan) || "null".equalsIgnoreCase(zan)) {
                zan = "0";

            } else {
                Description = Description + " · " + zan + " 赞";
            }
            // The article entry copies the row fields one to one. pagenow records which page the
            // row came from.
            Info mInfo = new Info();
            mInfo.setTid(tid);
            mInfo.setImageurl(imgurl);
            mInfo.setImg200(imgapp);
            mInfo.setImg400(imgappnew);
            mInfo.setUid(uid);
            mInfo.setSubject(subject);
            mInfo.setZan(zan);
            mInfo.setReply(count_reply);
            mInfo.setUser_name(username);
            mInfo.setAvatarurl(avatar);
            mInfo.setDigest(essence);
            mInfo.setDisplayorder(gciconContiner);
            mInfo.setDescription(Description);
            mInfo.setSignature_(signature_);
            mInfo.setcTime(ctime);
            mInfo.setLastupdate(lasttime);
            mInfo.setViews(view);
            mInfo.setFave_count(fave);
            mInfo.setPagesnow(pagenow);
            mInfo.setType(type);
            // Registration needs both flg and the row's sign to pass the isNullOr_0 check. A sign
            // other than top or new registers nothing.
            boolean noneAttr = (isNullOr_0(flg)) || (isNullOr_0(signature_));
            if (!noneAttr) {
                if (signature_.equalsIgnoreCase("top")) {
                    RegionCacheManager.getInstance().addTopId(flg, tid);
                } else if (signature_.equalsIgnoreCase("new")) {
                    RegionCacheManager.getInstance().addNewId(flg, tid);
                }
            }
            return mInfo;
        }
    }




    /**
     * Entry point for the detail response. It returns null for null or empty json and a
     * status-only model when status is not "1". Otherwise it returns the model from
     * parseArticleDetail with the advert block and the msg1 array attached. The same json text is
     * parsed twice: once here and once inside parseArticleDetail.
     */
    public ArticleModel parseArticle(UserSession application, String json, ArticleHtmlUtil articleHtmlUtil, int position,
                                               EmojiCodec codec, List<Info> relatedInfoList, String suiCaiId) {
        ArticleModel mArticle = null;
        if (!"".equals(json) && json != null) {
            try {
                JSONObject object = new JSONObject(json);
                String status = object.optString("status");
                String msg = object.optString("msg");
                // Error responses stop here before any detail parsing, so only status and msg
                // reach the caller.
                if (!"1".equals(status)) {
                    mArticle = new  ArticleModel();
                    mArticle.setStatus(status);
                    mArticle.setMsgError(msg);
                    return mArticle;
                }
                JSONObject msgObject = object.optJSONObject("msg");
                if (msgObject != null) {
                    // parseArticleDetail reads json again on its own. The advert block is then
                    // parsed from this msg object and attached to the model it returns.
                    mArticle = parseArticleDetail(application, json, articleHtmlUtil, position, codec, relatedInfoList, suiCaiId);
                    AdversModel advers = parseAdvers(msgObject);
                    mArticle. setMAdversModel(advers);
                }
                // msg1 is stored as the raw JSONArray, and only when it has at least one element.
                JSONArray array = object.optJSONArray("msg1");
                if (array != null && array.length() > 0){
                    mArticle. setAlibcArray(array);
                }
            } catch (JSONException e) {

            }
        }
        return mArticle;
    }


    /**
     * Builds the complete detail model: link-card JSON, related articles with ads mixed in, the
     * bottom banner ad, counters and author data, tags, and finally the article HTML built from
     * message. position is passed to every HTML builder, while relatedInfoList and suiCaiId only
     * feed the billboard section. Null or empty json returns null. Any exception after the model
     * exists returns that model with status "-2".
     */
    public ArticleModel parseArticleDetail(UserSession application, String json, ArticleHtmlUtil articleHtmlUtil, int position,
                                               EmojiCodec codec, List<Info> relatedInfoList, String suiCaiId) {
        if (!"".equals(json) && json != null) {
            ArticleModel mArticle = new ArticleModel();
            try {
                JSONObject object = new JSONObject(json);
                String status = object.optString("status");
                String msg = object.optString("msg");
                // Same status guard as parseArticle, because this public method can also be called
                // directly.
                if (!"1".equals(status)) {
                    mArticle.setStatus(status);
                    mArticle.setMsgError(msg);
                    return mArticle;
                }
                JSONObject msgObject = object.optJSONObject("msg");
                if (msgObject != null) {

                    // The link_card string is stored first because the ie-link pass near the end
                    // reads it back through getCardJson.
                    String mLucky = msgObject.optString("link_card");
                    mArticle.setCardJson(mLucky);

                    // This preferences file holds the rotation positions of both ad kinds. Keys
                    // include the article tid, so each article keeps its own rotation.
                    SharedPreferences sp = FanApplication.getInstance()
                            .getSharedPreferences("sparticledetailbannername", Context.MODE_PRIVATE);
                    JSONObject article = msgObject.optJSONObject("article");
                    String article_tid = "";

                    if (article != null) {
                        article_tid = article.optString("tid");
                    }
                    // relatedArticle.dataList supplies both normal related articles and newad
                    // rows. Both kinds are appended to listArticles in response order. Ads also go
                    // into listAd, and their slot ids go into listM1.
                    JSONObject rArticle = msgObject.optJSONObject("relatedArticle");
                    //start  advertising middle
                    List<ArticleModel.ArticleAdItem> listAd = new ArrayList<ArticleModel.ArticleAdItem>();
                    List<String> listM1 = new ArrayList<String>();
                    List<ArticleModel> listArticles = null;

                    if (rArticle != null) {
                        String pagenow_m = rArticle.optString("pageNow");
                        String pagecount_m = rArticle.optString("pageCount");
                        JSONArray listInfoArray = rArticle.optJSONArray("dataList");
                        if (listInfoArray != null && listInfoArray.length() > 0) {
                            listArticles = new ArrayList<ArticleModel>();
                            // indexAd counts only the ads actually added, so each ad model gets
                            // its position among the ads: 0, 1, and so on.
                            int indexAd = 0;
                            for (int i = 0; i < listInfoArray.length(); i++) {
                                JSONObject mobject = listInfoArray.optJSONObject(i);
                                if (mobject != null) {
                                    String count_reply_m = mobject.optString("count_reply");
                                    String essence_m = mobject.optString("essence");
                                    String imgurl_m = mobject.optString("imgurl");
                                    String subject_m = mobject.optString("subject");
                                    String tid_m = mobject.optString("tid");
                                    String type = mobject.optString("type");
                                    String uid_m = mobject.optString("uid");
                                    String username_m = mobject.optString("username");
                                    String zan_m = mobject.optString("zan");
                                    String top_m = mobject.optString("top");
                                    JSONArray mArray_m = mobject.optJSONArray("material");
                                    String mId = mobject.optString("id");
                                    String cid_m = mobject.optString("cid");
                                    if ("newad".equals(type)) {
                                        if (mArray_m != null && mArray_m.length() > 0) {
                                            int length00 = mArray_m.length();
                                            // rotate to the next material after the one shown last time
                                            int lastbindex = sp.getInt("lastrevebindex" + mId + article_tid, -1);
                                            if (++lastbindex >= length00) {
                                                lastbindex = 0;
                                            }
                                            JSONObject mObject = mArray_m.optJSONObject(lastbindex);
                                            if (mObject != null) {
                                                // The new index is committed only when the chosen
                                                // entry is a JSON object, so after a non-object
                                                // entry the next open tries the same index again.
                                                sp.edit().putInt("lastrevebindex" + mId + article_tid, lastbindex).commit();
                                                String suCaiId = mObject.optString("id");
                                                String describe = mObject.optString("describe");
                                                String info_id = mObject.optString("info_id");
                                                String module = mObject.optString("module");
                                                String classify = mObject.optString("classify");
                                                String url = mObject.optString("url");
                                                String weburl = mObject.optString("weburl");
                                                String label = mObject.optString("label");
                                                String zan = mObject.optString("zan");
                                                String comment = mObject.optString("comment");
                                                JSONArray imgurl = mObject.optJSONArray("imgurl");
                                                String urlImg = "";
                                                if (imgurl != null && imgurl.length() > 0) {
                                                    // Only the "400" size of the first image object is
                                                    // used.
                                                    JSONObject obtObject = imgurl.optJSONObject(0);
                                                    if (obtObject != null) {
                                                        urlImg = obtObject.optString("400");
                                                    }
                                                }
                                                label = StringHelper.Companion.normalize(label);
                                                zan = StringHelper.Companion.normalize(zan);
                                                comment = StringHelper.Companion.normalize(comment);
                                                urlImg = forNullString_(urlImg);
                                                // The ad item's setters do not match the JSON names.
                                                // info_id goes to position, module to label,
                                                // classify to startTime, url to source and weburl to
                                                // desc. The slot id goes to title, the material id
                                                // to imageUrl, the normalised label to extra and the
                                                // row's cid to text. Code that reads these items
                                                // back must use the same mapping.
                                                ArticleModel.ArticleAdItem aArticleAdItem = new ArticleModel.ArticleAdItem();
                                                aArticleAdItem.setPosition(info_id);
                                                aArticleAdItem.setLabel(module);
                                                aArticleAdItem.setStartTime(classify);
                                                aArticleAdItem.setSource(url);
                                                aArticleAdItem.setDesc(weburl);
                                                aArticleAdItem.setTitle(mId);
                                                aArticleAdItem.setImageUrl(suCaiId);
                                                aArticleAdItem.setExtra(label);
                                                aArticleAdItem.setText(cid_m);
                                                listAd.add(aArticleAdItem);
                                                // The list entry for an ad is flagged with ad "1",
                                                // uses info_id as its id string and shows describe
                                                // as its subject, alongside the normalised counters.
                                                ArticleModel mArticleModelm = new ArticleModel();
                                                mArticleModelm.setAdvertising(aArticleAdItem);
                                                mArticleModelm.setIdString(info_id);
                                                mArticleModelm.setFaceImg(urlImg);
                                                mArticleModelm.setSubject(forNullString_point(describe));
                                                mArticleModelm.setAd("1");
                                                mArticleModelm.setShowAd(label);
                                                mArticleModelm.setIndexAd(indexAd);
                                                mArticleModelm.setCount_Comment(comment);
                                                mArticleModelm.setCount_Zan(zan);
                                                listArticles.add(mArticleModelm);
                                                indexAd++;
                                                listM1.add(mId);
                                            }
                                        }
                                    } else {
                                        // A normal related row keeps tid as its id string.
                                        // Username and subject go through forNullString_point
                                        // before they are displayed.
                                        ArticleModel mmArticleModel = new ArticleModel();
                                        mmArticleModel.setUid(uid_m);
                                        mmArticleModel.setEssence(essence_m);
                                        mmArticleModel.setIdString(tid_m);
                                        mmArticleModel.setFaceImg(imgurl_m);
                                        mmArticleModel.setUserName(forNullString_point(username_m));
                                        mmArticleModel.setCount_Comment(count_reply_m);
                                        mmArticleModel.setCount_Zan(zan_m);
                                        mmArticleModel.setSubject(forNullString_point(subject_m));
                                        mmArticleModel.setTop(top_m);
                                        listArticles.add(mmArticleModel);
                                    }
                                }
                            }
                        }
                    }
                    //end  advertising
                    float alpha = 0.24f;
                    // type ends as -1 with no ads, 2 with in-list ads only, 1 with a bottom banner
                    // image only, and 3 with both. It becomes the model's custom ad type. The
                    // alpha declared just above starts at 0.24 and changes only through a usable
                    // banner ratio.
                    int type = -1;
                    String bottomBannerUrl = null;
                    String label = null;
                    //【底部ad】
                    if (listAd.size() > 0) {
                        type = 2;
                        mArticle.setListAd(listAd);
                    }
                    if (listM1.size() > 0) {
                        mArticle.setListM1(listM1);
                    }

                    JSONObject adver = msgObject.optJSONObject("ad");
                    String ad_id_m = "";
                    String cid_m = "";
                    // The length check skips an empty ad object as well as a missing one.
                    if (adver != null && adver.length() > 0) {
                        ad_id_m = adver.optString("id");
                        cid_m = adver.optString("cid");
                        cid_m = forNullString_0(cid_m);
                        JSONArray mArray_m = adver.optJSONArray("material");
                        if (mArray_m != null && mArray_m.length() > 0) {

                            int length = mArray_m.length();
                            // With no stored index, the first material is picked at random. For
                            // four materials, Math.random()*4 truncates to 0..3. Later opens step
                            // forward and wrap exactly as the in-list ads do.
                            int lastbindex = sp.getInt("lastbindex" + article_tid, -1);
                            if (lastbindex == -1) { //不存在
                                if (length > 1) {
                                    int rand = (int) (Math.random() * (length - 1 - 0 + 1) + 0);
                                    lastbindex = rand;
                                } else {
                                    lastbindex = 0;
                                }
                            } else {
                                ++lastbindex;
                                if (lastbindex >= length) {
                                    lastbindex = 0;
                                }
                            }
                            JSONObject mObject = mArray_m.optJSONObject(lastbindex);
                            // A missing or empty material object leaves the stored index and the
                            // banner untouched. bottomBannerUrl then stays null and type is not
                            // raised.
                            if (mObject != null && mObject.length() > 0) {
                                sp.edit().putInt("lastbindex" + article_tid, lastbindex).commit();
                                String bottomBannerId = mObject.optString("id");
                                JSONArray imgUrlArray = mObject.optJSONArray("imgurl");
                                if (imgUrlArray != null && imgUrlArray.length() > 0) {
                                    JSONObject imgUrlObject = imgUrlArray.optJSONObject(0);
                                    if (imgUrlObject != null) {
                                        // The banner uses the "600" image size of the first image
                                        // object.
                                        bottomBannerUrl = imgUrlObject.optString("600");
                                    }
                                }
                                bottomBannerUrl = forNullString_(bottomBannerUrl);
                                String describe = mObject.optString("describe");
                                String info_id = mObject.optString("info_id");
                                String module = mObject.optString("module");
                                String classify = mObject.optString("classify");
                                String url = mObject.optString("url");
                                String weburl = mObject.optString("weburl");
                                String ratio = mObject.optString("ratio");
                                label = mObject.optString("label");

                                // ratio becomes the banner alpha, so "0.5" gives 0.5f. A value
                                // flagged by isNullOr_0 falls back to "0.24". Text that
                                // Float.valueOf rejects keeps 0.24 through the empty catch, and 0
                                // or any value of 1 or more is reset to 0.24.
                                ratio = isNullOr_0(ratio) ? "0.24" : ratio;

                                try {
                                    alpha = Float.valueOf(ratio);
                                } catch (Exception e) {
                                }
                                if ((alpha >= 1) || (alpha == 0)) {
                                    alpha = 0.24f;
                                }

                                // As with the in-list ads, fields go under unrelated setter names.
                                // describe goes to tag, the banner image URL to adId, the ad id to
                                // title and the material id to imageUrl, and the computed alpha is
                                // stored alongside them.
                                ArticleModel.ArticleAdItem articleAdItem = new ArticleModel.ArticleAdItem();
                                articleAdItem.setTag(describe);
                                articleAdItem.setAdId(bottomBannerUrl);
                                articleAdItem.setPosition(info_id);
                                articleAdItem.setLabel(module);
                                articleAdItem.setStartTime(classify);
                                articleAdItem.setSource(url);
                                articleAdItem.setDesc(weburl);
                                articleAdItem.setTitle(ad_id_m);
                                articleAdItem.setImageUrl(bottomBannerId);
                                articleAdItem.setAlpha(alpha);
                                articleAdItem.setText(cid_m);
                                mArticle.setAdvertising(articleAdItem);
                            }
                        }
                    }
                    //【底部 ad】【end】
                    if (bottomBannerUrl != null && !"".equals(bottomBannerUrl) && !"null".equalsIgnoreCase(bottomBannerUrl)) {
                        if (type == 2) {//中部有 ad
                            type = 3;//底部 ad 有图片
                        } else {//中部没有 ad
                            type = 1;//底部 ad 有图片
                        }
                        label = StringHelper.Companion.normalize(label);
                    }
                    // Everything from here on needs the article object. Without it, the model
                    // keeps only the card JSON and the ad data, content stays unset and the custom
                    // ad type is not stored.
                    JSONObject body = article;
                    if (body != null) {
                        String uid = body.optString("uid");
                        String third_party_name = body.optString("third_party_name");
                        String third_party_nameid = body.optString("third_party_nameid");
                        String third_party_type = body.optString("third_party_type");
                        mArticle.setThird_party_name(third_party_name);
                        mArticle.setThird_party_nameid(third_party_nameid);
                        mArticle.setThird_party_type(third_party_type);
                        String comment_m = body.optString("comment");
                        comment_m = forNullString_0(comment_m);
                        String count_reply_m = body.optString("count_reply");
                        count_reply_m = forNullString_0(count_reply_m);
                        String iconContiner = body.optString("essence");
                        String isFollow = body.optString("isFollow");
                        String isZan = body.optString("isZan");
                        String isCollect = body.optString("isCollect");
                        String zan_m = body.optString("zan");
                        zan_m = forNullString_0(zan_m);
                        String fave_m = body.optString("fave");
                        fave_m = forNullString_0(fave_m);
                        String views_m = body.optString("view");
                        views_m = forNullString_0(views_m);
                        String share_m = body.optString("share");
                        String status_m = body.optString("status");
                        String medal_m = body.optString("medal");//勋章
                        iconContiner = forNullString_0(iconContiner);
                        uid = forNullString_0(uid);
                        // comment is parsed with Integer.valueOf after forNullString_0. A
                        // non-numeric value throws NumberFormatException, which the outer catch
                        // turns into status "-2".
                        mArticle.setStatusComment(Integer.valueOf(comment_m));
                        mArticle.setStatusZan(isZan);
                        mArticle.setStatusCollect(isCollect);
                        mArticle.setStatusFollow(isFollow);
                        mArticle.setCount_Zan(zan_m);
                        mArticle.setCount_Comment(count_reply_m);
                        mArticle.setCount_Collect(fave_m);
                        mArticle.setViews(views_m);
                        mArticle. setMedalLevelUrl(medal_m);
                        mArticle.setUid(uid);

                        String mFace = body.optString("imgurl");
                        mFace = forNullString_(mFace);
                        mArticle.setFaceImg(mFace);
                        String cTime = body.optString("ctime");
                        String lastdateline = body.optString("lasttime");
                        String from = body.optString("from");
                        cTime = forNullString_0(cTime);
                        lastdateline = forNullString_0(lastdateline);
                        from = forNullString_0(from);
                        mArticle.setFrom(from);
                        mArticle.setCTime(cTime);
                        mArticle.setLastDateline(lastdateline);
                        // The relative time shown under the title defaults to "刚刚".
                        // DateUtils.formatTimeAgo replaces it when lasttime is a parseable number
                        // other than "0"; if parsing fails, the default stays.
                        String lastDateline = "刚刚";
                        try {
                            if (!"0".equals(lastdateline)) {
                                lastDateline = DateUtils.formatTimeAgo(Long.parseLong(lastdateline));
                            }
                        } catch (Exception e) {

                        }
                        // Author fields are set only when a user object exists. Province and city
                        // are stored as received, while gender and signature are defaulted first.
                        JSONObject ouser = body.optJSONObject("user");
                        if (ouser != null) {
                            String username = ouser.optString("username");
                            String avatar = ouser.optString("avatar");
                            username = forNullString_point(username);
                            avatar = forNullString_(avatar);
                            mArticle.setUserName(username);
                            mArticle.setAvatar(avatar);
                            JSONObject mPerObject = ouser.optJSONObject("personal");
                            String gender = "";
                            String resideProvince = "";
                            String resideCity = "";
                            String signature_ = "";
                            if (mPerObject != null) {
                                gender = mPerObject.optString("gender");//性別
                                resideProvince = mPerObject.optString("resideprovince");//居住省份
                                resideCity = mPerObject.optString("residecity");//居住城市
                                signature_ = mPerObject.optString("signature");//签名
                            }

                            gender = forNullString_0(gender);
                            signature_ = forNullString_(signature_);
                            mArticle.setUserGender(gender);
                            mArticle.setAreaName(resideProvince);
                            mArticle.setCityName(resideCity);
                            mArticle.setUserSignature(signature_);
                        }

                        String subject = body.optString("subject");
                        String message = body.optString("message");
                        subject = forNullString_(subject);
                        message = forNullString_(message);
                        // Each tag object adds its name and id to comma lists, a Tag marked as
                        // added, and an HTML link. For example, tags 3/A and 7/B give tagNames
                        // "A,B" and tagIds "3,7". They also give two anchors whose hrefs read
                        // "(articleLabels*http:3)A" and "(articleLabels*http:7)B". A tagid that is
                        // not an integer gives the Tag id 0.
                        JSONArray tagss = body.optJSONArray("tags");
                        String labelsStr = "";
                        String tagNames = "";
                        String tagIds = "";
                        List<Tag> listLabel = null;
                        if (tagss != null && tagss.length() != 0) {
                            listLabel = new ArrayList<Tag>();
                            int tagsNum = tagss.length();
                            for (int i = 0; i < tagsNum; i++) {
                                JSONObject tagsObject = tagss.optJSONObject(i);
                                if (tagsObject != null) {
                                    String tagid = tagsObject.optString("tagid");
                                    String name = tagsObject.optString("name");
                                    tagNames = tagNames + name + ",";
                                    tagIds = tagIds + tagid + ",";
                                    int id = 0;
                                    try {
                                        id = Integer.valueOf(tagid);
                                    } catch (Exception e) {

                                    }
                                    Tag mInfo = new Tag(id, name);
                                    mInfo.isAdded = true;
                                    listLabel.add(mInfo);
                                    // Both name and id are HTML-encoded before they go into the
                                    // attribute and span text.
                                    String htmlName = TextUtils.htmlEncode(name);
                                    String url = "articleLabels*http:" + TextUtils.htmlEncode(tagid);
                                    labelsStr = labelsStr + "<a class= 'articleLabels' href='("
                                            + url + ")" + htmlName + "'> <span>" + htmlName
                                            + "</span></a>";
                                }
                            }
                        }
                        // The anchors are wrapped in one divLabels container, and only when at
                        // least one tag produced markup.
                        if (!"".equals(labelsStr) && labelsStr != null) {
                            labelsStr = "<div class='divLabels'>" + labelsStr + "</div>";
                        }
                        // The trailing comma left by the loop is dropped before the list is
                        // stored, so "A,B," becomes "A,B".
                        if (!isNullString_(tagNames) && tagNames.endsWith(",")) {
                            tagNames = tagNames.substring(0, tagNames.length() - 1);
                            mArticle.setTags(tagNames);
                        } else if (!isNullString_(tagNames)) {
                            mArticle.setTags(tagNames);
                        }
                        if (!isNullString_(tagIds) && tagIds.endsWith(",")) {
                            tagIds = tagIds.substring(0, tagIds.length() - 1);
                            mArticle.setTagId(tagIds);
                        } else if (!isNullString_(tagIds)) {
                            mArticle.setTagId(tagIds);
                        }
                        if (listLabel != null && listLabel.size() != 0) {
                            mArticle.setListLabel(listLabel);
                        }
                        String content = "";
                        List<String> list1 = null;
                        // An empty message ends parsing here. The model gets the subject and an
                        // empty content, but no share text, image list, id string or custom ad
                        // type.
                        if ("".equals(message)) {
                            mArticle.setStatus(status);
                            mArticle.setContent(message);
                            mArticle.setSubject(subject);
                            return mArticle;
                        }
                        // share text is cut to 22 chars when longer than 25
                        if (isNullString_(share_m)) {
                            share_m = forNullString_(share_m);
                        } else {
                            if (share_m.length() > 25) {
                                share_m = share_m.substring(0, 22);
                            }
                        }
                        // The shortened share text is converted to HTML separately from the body.
                        String shareMessage = articleHtmlUtil.convertMarkupToHtml(share_m);

                        // The passes run from the innermost call outwards. Emoji codes are decoded
                        // first, then quote-with-author, plain quote, the four-group guide, map,
                        // the three-group guide, wenda, a, the three url forms, tid, live, yiqi,
                        // fuli, bbs, ptid and uid, and emoji tags come last. The longer forms come
                        // before their shorter relatives. A |quote|…|quer|…|/quer||/quote| token
                        // would also match the plain quote pattern, and a four-group guide would
                        // match the three-group one. Keep that order when adding passes.
                        message = articleHtmlUtil.replaceEmojiTags(
                                articleHtmlUtil.replaceUidTags(
                                articleHtmlUtil.replacePtidTags(
                                articleHtmlUtil.replaceBbsTags(
                                articleHtmlUtil.replaceFuliTags(
                                articleHtmlUtil.replaceYiqiTags(
                                articleHtmlUtil.replaceLiveTags(
                                articleHtmlUtil.replaceTidTags(
                                articleHtmlUtil.replacePipeUrlTags(
                                articleHtmlUtil.replaceUrlTags(
                                articleHtmlUtil.replaceBracketUrlTags(
                                articleHtmlUtil.replaceAnchorTags(
                                articleHtmlUtil.replaceWendaTags(
                                articleHtmlUtil.replaceGuideTextTags(
                                articleHtmlUtil.replaceMapTags(
                                articleHtmlUtil.replaceCoordGuideTags(
                                articleHtmlUtil.replaceQuoteTags(
                                articleHtmlUtil.replaceQuoteWithAuthor(codec.decodeEmojiTags(message),
                                        Pattern.compile("\\|quote\\|(.+?)\\|quer\\|(.+?)\\|\\/quer\\|\\|\\/quote\\|")),
                                        Pattern.compile("\\|quote\\|(.+?)\\|\\/quote\\|")),
                                        Pattern.compile("\\|guide\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/guide\\|"), 1),
                                        Pattern.compile("\\|map\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/map\\|"), 1),
                                        Pattern.compile("\\|guide\\=(.+?)\\|(.+?)\\|(.+?)\\|\\/guide\\|")),
                                        Pattern.compile("\\|wenda\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/wenda\\|"), 1),
                                        Pattern.compile("\\|a\\=(.*?)\\|(.*?)\\|\\/a\\|")),
                                        Pattern.compile("\\[url\\=(\\w+?)\\_(\\w+?)\\_(.*?)\\|(.*?)\\]([.\\s\\S]*?)\\[\\/url\\]")),
                                        Pattern.compile("\\[url\\=(.*?)\\](.*?)\\[\\/url\\]")),
                                        Pattern.compile("\\|url\\=(.*?)\\|(.*?)\\|\\/url\\|")),
                                        Pattern.compile("\\|tid\\=(.*?)\\|(.*?)\\|\\/tid\\|")),
                                        Pattern.compile("\\|live\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/live\\|"), 1),
                                        Pattern.compile("\\|yiqi\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/yiqi\\|"), 1),
                                        Pattern.compile("\\|fuli\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/fuli\\|"), 1),
                                        Pattern.compile("\\|bbs\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/bbs\\|"), 1),
                                        Pattern.compile("\\|ptid\\=(.+?)\\&(.+?)\\|(.+?)\\|\\/ptid\\|")),
                                        Pattern.compile("\\|uid\\=(.+?)\\|(.+?)\\|\\/uid\\|")),
                                        Pattern.compile("\\:c\\|space\\|\\((.+?)\\)\\:"));
                        // The image URL list on articleHtmlUtil is reset before the three image
                        // passes below and taken back with takeImageUrls after them; the result
                        // becomes the model's ListM.
                        HtmlParse mHtmlParse = new HtmlParse();
                        articleHtmlUtil.resetImageUrls();
                        content = articleHtmlUtil.processBlockTags(message, position,1, ArticleConstants.emptyUrl);
                        Pattern pImgPattern = Pattern.compile("\\|imgurl\\=(.*?)\\-width\\=(.*?)\\-height\\=(.*?)\\-(.*?)\\|");
                        long current = System.currentTimeMillis();
                        content = articleHtmlUtil.replaceImageTagsInChunks(content, pImgPattern, position, 1, ArticleConstants.emptyUrl);
                        long currentJump = System.currentTimeMillis();
                        long timeJumpTime = currentJump -current;

                        content = articleHtmlUtil.replaceSiteImages(content, "" + position, ArticleConstants.emptyUrl);
                        list1 = articleHtmlUtil.takeImageUrls();
                        StringBuilder LinkCards = new StringBuilder();
                        String card_json = mArticle.getCardJson();
                        // replaceIeLinks handles the [ie=…]…[/ie] tokens using the card JSON
                        // stored at the start. LinkCards is filled by the call and saved as the
                        // model's card keys. The rewritten HTML comes back as params1 of the
                        // returned Base0, which is cleared once it has been read.
                        Base0 base0 = new HtmlParse().replaceIeLinks(content, LinkCards, card_json, 0, Pattern.compile("\\[ie\\=(.*?)\\](.*?)\\[\\/ie\\]"));
                        content = base0.getParams1();
                        mArticle.setCardKeys(LinkCards.toString());
                        base0.getParamsInt1().intValue();
                        base0.setParams1(null);
                        message = content;
                        // Smiley images under static/image/smiley/FACE or xiaolang are matched
                        // case-insensitively. The content is then wrapped and its remaining markup
                        // converted to HTML, in that order, before the labels and the time are
                        // attached.
                        message = articleHtmlUtil.replaceSmileyTags(message, Pattern.compile("(?i)\\|icourl\\=static\\/image\\/smiley\\/(FACE|xiaolang)\\/(.+?).gif\\|"));
                        message = articleHtmlUtil.wrapContent(message);
                        message = articleHtmlUtil.convertMarkupToHtml(message);

                        // joinWithBreak puts the tag block before the body, with the relative time
                        // after it. The share bar and a bottom line follow.
                        String timeStr = " <div class='issueTime'><span class='ttTime'>"
                                + lastDateline
                                + "</span></div>";
                        message = articleHtmlUtil.joinWithBreak(labelsStr, message + timeStr);
                        message = articleHtmlUtil.appendShareBar(message, position);
                        message = message + "<div class='bottomShareLine'></div>";
                        // label_ stays 0 when Integer.valueOf rejects the label, including a null
                        // label when no banner was found.
                        int label_ = 0;
                        try {
                            label_ = Integer.valueOf(label);
                        } catch (Exception e) {

                        }
                        // The banner wraps the article HTML. The comment header, the write prompt
                        // with the user's picture and the empty comment container are then
                        // appended.
                        String contentAd = mHtmlParse.buildArticleBanner(message, bottomBannerUrl, position, alpha, label_);
                        contentAd = contentAd + "<div class='subCommentTitle'>评论<span id='topPlCommentnum' class='topPlCommentnum'></span></div>";
                        contentAd = contentAd + "<div id='commentTopWrite' class='commentTopWrite'>";
                        // The picture defaults to UserSession's default avatar URL and is replaced
                        // by application.getUserName() whenever that is non-empty. The img loads a
                        // local grey placeholder in src and keeps this address in data-src.
                        String headPic = UserSession.Companion.defaultAvatarUrl();
                        if (!isNullString_(application.getUserName())) {
                            headPic = application.getUserName();
                        }
                        contentAd = contentAd + "<img id='commentTopUserImg' class='commentTopUserImg' " +
                                "src='pic3x/live_pic_light_gray.png'  data-src='" +
                                headPic + "' />";

                        contentAd = contentAd + "<div id ='commentTopSpan' class='commentTopSpan'>浏览精彩内容，别忘评论哦</div>";


                        contentAd = contentAd + "</div>";
                        contentAd = contentAd + "<div id='comment1114All'><div class='commentNoComment1'></div></div>";
                        // Related content is layered from the inside out. The billboard built from
                        // relatedInfoList and suiCaiId wraps the comment section, and
                        // buildRelevantArticles adds listArticles. buildDetailTitleHtml then adds
                        // the subject, the relative time and the essence value.
                        String re_content = mHtmlParse.buildRelevantArticles(ArticleHtmlUtil.buildBillboardHtml(contentAd, position, relatedInfoList,suiCaiId,false,2), position, listArticles);
                        ArticleUtil.isStatusTwo(status_m);

                        re_content = articleHtmlUtil.buildDetailTitleHtml(re_content, subject, lastDateline, iconContiner);
                        // Trailing padding is four line breaks when there are no related articles
                        // and three otherwise.
                        re_content = (listArticles == null || listArticles.size() == 0) ? re_content + "<br/><br/><br/><br/>" : re_content + "<br/><br/><br/>";
                        mArticle.setStatus(status);
                        mArticle.setContent(re_content);
                        mArticle.setSubject(subject);
                        mArticle.setIdString(body.optString("tid"));
                        // ListM receives the collected image URLs, while List1 is explicitly
                        // cleared. customAdType takes the -1, 1, 2 or 3 computed above.
                        mArticle. setListM(list1);
                        mArticle.setList1(null);
                        mArticle.setShareMessage(shareMessage);
                        mArticle.setCustomAdType(type);
                    }
                }
                return mArticle;
            } catch (Exception e) {
                mArticle.setStatus("-2");
                return mArticle;
            }
        }
        return null;
    }

    /**
     * Parses the per-user state of an article: counters, the zan, follow and collect flags, and
     * the author's profile. Status and msg are set before the status check, so an error response
     * still carries both. It returns null when isNullString_ flags the input or a JSONException
     * occurs.
     */
    public ArticleModel parseUserStatus(String json) {
        if (isNullString_(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            ArticleModel mArticle = new ArticleModel();
            String status = object.optString("status");
            String msg = object.optString("msg");
            mArticle.setStatus(status);
            mArticle.setMsgError(msg);
            if (!"1".equals(status)) {
                return mArticle;
            }
            JSONObject msgObject = object.optJSONObject("msg");
            if (msgObject != null) {
                /*
                 * count_reply
                 * zan
                 * isZan
                 * isFollow
                 * isCollect
                 * fave
                 * username
                 * avatar
                 * signature
                 * uid
                 */
                String count_reply_m = msgObject.optString("count_reply");
                String zan_m = msgObject.optString("zan");

                String isZan = msgObject.optString("isZan");
                String isCollect = msgObject.optString("isCollect");
                String fave_m = msgObject.optString("fave");
                String isFollow = msgObject.optString("isFollow");
                String username = msgObject.optString("username");
                String avatar = msgObject.optString("avatar");
                String signature_ = msgObject.optString("signature");
                String uid = msgObject.optString("uid");
                // Every field is defaulted before it is stored. The counts and the three flags go
                // through forNullString_0, username through forNullString_point, and avatar,
                // signature and uid through forNullString_.
                count_reply_m = forNullString_0(count_reply_m);
                isZan = forNullString_0(isZan);
                zan_m = forNullString_0(zan_m);
                isCollect = forNullString_0(isCollect);
                fave_m = forNullString_0(fave_m);
                isFollow = forNullString_0(isFollow);
                username = forNullString_point(username);
                avatar = forNullString_(avatar);
                signature_ = forNullString_(signature_);
                uid = forNullString_(uid);

                mArticle.setCount_Comment(count_reply_m);
                mArticle.setCount_Zan(zan_m);
                mArticle.setStatusZan(isZan);
                mArticle.setStatusFollow(isFollow);
                mArticle.setStatusCollect(isCollect);
                mArticle.setCount_Collect(fave_m);
                mArticle.setUserName(username);
                mArticle.setAvatar(avatar);
                mArticle.setUserSignature(signature_);
                mArticle.setUid(uid);
            }
            return mArticle;
        } catch (JSONException e) {

        }
        return null;
    }

    /**
     * Parses a paged article list into an Info whose ListInfo holds one entry per usable row. The
     * row logic repeats parseInfo inline but stores fewer fields: no ctime, lasttime, view, fave
     * or page. It also registers no top or new ids, so a change to one copy needs a matching
     * change in the other. A JSONException gives status "-2".
     */
    public Info parseInfoList(String json) {
        if (!"".equals(json) && json != null) {
            Info mInfo = null;
            try {
                JSONObject object = new JSONObject(json);
                mInfo = new Info();
                String status = object.optString("status");
                String msg = object.optString("msg");
                mInfo.setStatus(status);
                mInfo.setMsgAdminInfo(msg);
                if (!"1".equals(status)) {
                    return mInfo;
                }
                JSONObject msgObject = object.optJSONObject("msg");
                if (msgObject != null) {
                    String pagenow_m = msgObject.optString("pagenow");
                    String acount_m = msgObject.optString("count");
                    String type = msgObject.optString("type");
                    String order = msgObject.optString("order");
                    mInfo.setPagenow(pagenow_m);
                    mInfo.setAcount(acount_m);
                    mInfo.setType_(type);
                    mInfo.setOrder(order);
                    JSONArray listInfoArray = msgObject.optJSONArray("list");
                    if (listInfoArray != null && listInfoArray.length() > 0) {
                        List<Info> listInfo = new ArrayList<Info>();
                        int favoritesity = listInfoArray.length();
                        for (int i = 0; i < favoritesity; i++) {
                            // A newad row with empty material is skipped entirely. Otherwise one
                            // material is chosen through the same region name and id key that
                            // parseInfo uses.
                            JSONObject rowObject = listInfoArray.optJSONObject(i);
                            String type_m = rowObject.optString("type");
                            String id = rowObject.optString("id");
                            if ("newad".equalsIgnoreCase(type_m)) {
                                JSONArray material = rowObject.optJSONArray("material");
                                if (material != null && material.length() > 0) {
                                    List<AdModel> listAd1 = new ArrayList<AdModel>();
                                    listAd1 = parseAdModels(material, id);
                                    int randIndex = RegionCacheManager.getInstance().nextAdIndexForRegion("articlelist", id, listAd1.size());
                                    AdModel mAdModel = listAd1.get(randIndex);
                                    Info info = new Info();
                                    info.setAdModel(mAdModel);

                                    info.setType_(mAdModel.getType_());
                                    info.setType(mAdModel.getType());
                                    info.setViewType(mAdModel.getViewType());
                                    listInfo.add(info);
                                }
                            } else {
                                String tid = rowObject.optString("tid");
                                String dztid = rowObject.optString("dztid");//贴子tid
                                String imgurl = rowObject.optString("imgurl");
                                String imgapp = rowObject.optString("imgapp");
                                String imgappnew = rowObject.optString("imgappnew");
                                String uid = rowObject.optString("uid");

                                String subject = rowObject.optString("subject");
                                String essence = rowObject.optString("essence");
                                String zan = rowObject.optString("zan");
                                String count_reply = rowObject.optString("count_reply");
                                String gciconContiner = rowObject.optString("isTop");
                                String signature_ = rowObject.optString("sign");
                                String username = "";
                                String avatar = "";
                                JSONObject userObject = rowObject.optJSONObject("user");
                                if (userObject != null) {
                                    username = userObject.optString("username");
                                    avatar = userObject.optString("avatar");
                                }
                                subject = AnalyticsUtil.unescapeHtml(subject);
                                if (username == null || "".equalsIgnoreCase(username)
                                        || "0".equalsIgnoreCase(username) || "null".equalsIgnoreCase(username)) {
                                    username = "···";
                                }
                                // Same counter text as parseInfo: a row with 12 replies and 0
                                // likes gets " · 12 评论".
                                String Description = "";
                                if (count_reply == null || "".equalsIgnoreCase(count_reply)
                                        || "0".equalsIgnoreCase(count_reply) || "null".equalsIgnoreCase(count_reply)) {
                                    count_reply = "0";
                                } else {
                                    Description = Description + " · " + count_reply + " 评论";
                                }
                                if (zan == null || "".equalsIgnoreCase(zan) || "0".equalsIgnoreCase(zan)
                                        || "null".equalsIgnoreCase(zan)) {
                                    zan = "0";
                                } else {
                                    Description = Description + " · " + zan + " 赞";
                                }
                                Info mInfoS = new Info();
                                mInfoS.setTid(tid);
                                mInfoS.setImageurl(imgurl);
                                mInfoS.setImg200(imgapp);
                                mInfoS.setImg400(imgappnew);
                                mInfoS.setUid(uid);
                                mInfoS.setSubject(subject);
                                mInfoS.setZan(zan);
                                mInfoS.setReply(count_reply);
                                mInfoS.setUser_name(username);
                                mInfoS.setAvatarurl(avatar);
                                mInfoS.setDigest(essence);
                                mInfoS.setDisplayorder(gciconContiner);
                                mInfoS.setSignature_(signature_);
                                mInfoS.setDescription(Description);
                                mInfoS.setType(type_m);
                                listInfo.add(mInfoS);
                            }
                        }
                        // ListInfo is set only when the list has rows. pagenow, count, type and
                        // order are stored as strings either way.
                        mInfo.setListInfo(listInfo);
                    }
                }
                return mInfo;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached only after a JSONException. mInfo is still null here if the json text itself
            // could not be parsed.
            if (mInfo == null) {
                mInfo = new Info();
            }
            mInfo.setStatus("-2");
            return mInfo;
        }
        return null;
    }

    /**
     * Parses a ranked hot list. bigtoplist rows go into ListInfo, and scorelist rows, numbered for
     * display, go into ListLucky. flag keys the stored paging values and the saved scheme string,
     * and it is passed on to parseInfo for top and new registration. more is false for a first
     * load. Any exception is printed and returns null, unlike the "-2" fallback of the other list
     * parsers.
     */
    public Info parseHotList(String json, String flag, int pagenow, boolean more) {
        if (!"".equals(json) && json != null) {
            Info mInfo = null;
            try {
                JSONObject object = new JSONObject(json);
                mInfo = new Info();
                String status = object.optString("status");
                String msg = object.optString("msg");
                mInfo.setStatus(status);
                mInfo.setMsgAdminInfo(msg);
                if (!"1".equals(status)) {
                    return mInfo;
                }
                JSONObject msgObject = object.optJSONObject("msg");
                if (msgObject != null) {
                    List<Info> listInfo = new ArrayList<Info>();
                    List<Info> BigtopList = new ArrayList<Info>();
                    // The paging values and the scheme string for each flag persist in this
                    // preferences file.
                    SharedPreferences sp = FanApplication.getInstance()
                            .getSharedPreferences("sphotarticlerecnet", Context.MODE_PRIVATE);
                    JSONArray BigtopListInfoArray = msgObject.optJSONArray("bigtoplist");
                    if (BigtopListInfoArray != null && BigtopListInfoArray.length() > 0) {
                        int favoritesity = BigtopListInfoArray.length();
                        for (int i = 0; i < favoritesity; i++) {
                            JSONObject rowObject = BigtopListInfoArray.getJSONObject(i);
                            // Bigtop rows are parsed with an empty flag and start number 0, and
                            // rows that parseInfo rejects are dropped.
                            Info info = parseInfo(i, rowObject, "", pagenow, 0);
                            if (info != null) {
                                BigtopList.add(info);
                            }
                        }
                    }
                    String type = msgObject.optString("type");
                    mInfo.setType_(type);
                    JSONObject scorelist = msgObject.optJSONObject("scorelist");
                    if (scorelist != null) {
                        String count = scorelist.optString("count");//总数
                        String startnum = scorelist.optString("startnum");//起始
                        String startnums = scorelist.optString("startnum_s");
                        String pagesize = scorelist.optString("pagesize");//数量
                        // parseIntOr gives startnum a default of 1. It is the running number of
                        // the first numbered row.
                        int startNum_ = parseIntOr(startnum, 1);
                        // Only a first load (more false) overwrites the stored start numbers, page
                        // size and total. Loading further pages keeps the values from page one.
                        if (!more) {
                            SharedPreferences.Editor mEditor = sp.edit();
                            mEditor.putInt("arhlfstartnum" + flag, startNum_);
                            mEditor.putInt("arhlfstartnums" + flag, parseIntOr(startnums, 1));
                            mEditor.putInt("arhlfpagesize" + flag, parseIntOr(pagesize, 0));
                            mEditor.putInt("arhlfcount" + flag, parseIntOr(count, 0));
                            mEditor.commit();
                        }
                        String pagenow_m = scorelist.optString("pagenow");
                        String acount_m = scorelist.optString("count");
                        String schemeid_m = scorelist.optString("schemeid");
                        String sorttype_m = scorelist.optString("sorttype");
                        String styletype_m = scorelist.optString("styletype");
                        schemeid_m = forNullString_(schemeid_m);
                        sorttype_m = forNullString_(sorttype_m);
                        styletype_m = forNullString_(styletype_m);
                        mInfo.setPagenow(pagenow_m);
                        mInfo.setAcount(acount_m);
                        mInfo.setSorttype_(sorttype_m);
                        mInfo.setStyletype_(styletype_m);
                        // The flag joins schemeid, sorttype and styletype with nothing between
                        // them, while the stored copy uses commas. For example, "2", "hot" and "1"
                        // give the flag "2hot1", and "2,hot,1" is saved under
                        // "_tag_parse_sp_saved_flag" plus the list flag.
                        mInfo.setFlag(schemeid_m.concat(sorttype_m).concat(styletype_m));
                        String flag_format = schemeid_m.concat(",").concat(sorttype_m).concat(",").concat(styletype_m);
                        sp.edit().putString("_tag_parse_sp_saved_flag".concat(flag), flag_format).commit();
                        JSONArray listInfoArray = scorelist.optJSONArray("list");
                        if (listInfoArray != null && listInfoArray.length() > 0) {
                            int favoritesity = listInfoArray.length();
                            // count_nadvertural counts the rows so far that get no running number.
                            // count_top counts the rows signed top.
                            int count_nadvertural = 0;
                            int count_top =0;

                            for (int i = 0; i < favoritesity; i++) {
                                JSONObject rowObject = listInfoArray.getJSONObject(i);
                                Info info = parseInfo(i, rowObject, flag, pagenow, startNum_);
                                if (info == null) {
                                    continue;
                                }
                                info.setPosition_(i);
                                if ("top".equalsIgnoreCase(info.getSignature_())) {
                                    ++count_top;
                                }
                                boolean isAd = "newad".equalsIgnoreCase(info.getType());
                                boolean isTop = "top".equalsIgnoreCase(info.getSignature_());
                                boolean isNew = "new".equalsIgnoreCase(info.getSignature_());
                                boolean unnumbered = isAd||isTop||isNew;
                                if (unnumbered) {
                                    ++count_nadvertural;
                                }
                                boolean index000 = !unnumbered;
                                if (index000) {
                                    // Numbered rows close the gaps left by unnumbered ones. With
                                    // startNum_ 1 and rows normal, top, normal, ad, normal, the
                                    // normal rows get 1, then 2 (2+1-1), then 3 (4+1-2). An ad row
                                    // counts as unnumbered when its Info type reads newad.
                                    int index00 = i + startNum_ - count_nadvertural;
                                    info.setIndex_(index00);
                                } else {
                                    // ads, top and new items carry no running number
                                    info.setIndex_(-5005);
                                }
                                listInfo.add(info);
                            }

                            // The top total is only known after the loop, so a second pass writes
                            // it onto every collected row.
                            for (int i = 0; i < listInfo.size(); i++) {
                                Info info = listInfo.get(i);
                                info.setTopCount(count_top);
                            }
                        }
                    }

                    // Scorelist rows are stored with setListLucky and bigtop rows with
                    // setListInfo. Both lists are set even when empty.
                    mInfo.setListLucky(listInfo);
                    mInfo.setListInfo(BigtopList);

                }
                return mInfo;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Parses a list filtered by type. Rows go through parseInfo with no flag and page 0, and the
     * response also lists the available types. The type whose key matches the response type,
     * ignoring case, is marked selected. Exceptions give status "-2".
     */
    public Info parseTypeList(String json) {
        if (!"".equals(json) && json != null) {
            Info mInfo = null;
            try {
                JSONObject object = new JSONObject(json);
                mInfo = new Info();
                String status = object.optString("status");
                String msg = object.optString("msg");
                mInfo.setStatus(status);
                mInfo.setMsgAdminInfo(msg);
                if (!"1".equals(status)) {
                    return mInfo;
                }
                JSONObject msgObject = object.optJSONObject("msg");
                if (msgObject != null) {
                    List<Info> listInfo = new ArrayList<Info>();
                    JSONArray listInfoArray = msgObject.optJSONArray("list");
                    if (listInfoArray != null && listInfoArray.length() > 0) {
                        int favoritesity = listInfoArray.length();
                        for (int i = 0; i < favoritesity; i++) {
                            // getJSONObject throws for a row that is not an object, which sends
                            // the whole call to the "-2" fallback instead of skipping that row.
                            JSONObject rowObject = listInfoArray.getJSONObject(i);
                            Info info = parseInfo(i, rowObject, "", 0, 0);
                            if (info != null) {
                                listInfo.add(info);
                            }
                        }
                    }
                    String ads_type = msgObject.optString("type");
                    String ads_pagenow = msgObject.optString("pagenow");
                    String ads_count = msgObject.optString("count");
                    mInfo.setType(ads_type);
                    mInfo.setPagenow(ads_pagenow);
                    mInfo.setAcount(ads_count);
                    /*
                     * types 类型
                     */
                    JSONArray typesArray = msgObject.optJSONArray("types");
                    // Types are stored in ListLucky only when the array has entries. Entries that
                    // are not objects are skipped.
                    List<Info> listTpes = new ArrayList<Info>();
                    if (typesArray != null && typesArray.length() > 0) {
                        for (int i = 0; i < typesArray.length(); i++) {
                            JSONObject typepsaObj = typesArray.optJSONObject(i);
                            Info mInfom = new Info();
                            if (typepsaObj != null) {
                                String key = typepsaObj.optString("key");
                                String title = typepsaObj.optString("title");
                                if (key.equalsIgnoreCase(ads_type)) {
                                    mInfom.setSelected(true);
                                } else {
                                    mInfom.setSelected(false);
                                }
                                mInfom.setType(key);
                                mInfom.setTitle(title);
                                listTpes.add(mInfom);
                            }
                        }
                        mInfo.setListLucky(listTpes);
                    }
                    mInfo.setListInfo(listInfo);
                }
                return mInfo;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mInfo == null) {
                mInfo = new Info();
            }
            mInfo.setStatus("-2");
            return mInfo;
        }
        return null;
    }


    /**
     * Replaces product-card tokens in content with non-editable card placeholders. It returns the
     * edited text as message and the product ids as ListStr. pattern finds each id in group 1, but
     * every replacement uses a fixed [tpurl=…][/tpurl] expression on the edited copy, so pattern
     * must match those same tokens in the same order. For example, "[tpurl=12][/tpurl] a
     * [tpurl=34][/tpurl]" gives ids 12 and 34 and two card divs in that order. Null content
     * returns message "" and sets no id list.
     */
    public Info extractCards(String content, Pattern pattern) {
        Info parseCardResults_ = new Info();
        boolean noneAttr =content == null;
        if(noneAttr){
            parseCardResults_.setMessage("");
            return parseCardResults_;
        }
        List<String> idList = new ArrayList<String>();
        String message_edit = content;
        String product_id = "";
        Matcher m = pattern.matcher(content);
        // Matching runs over the original content while replacements go into message_edit, so the
        // n-th match replaces the n-th tpurl token. A failure on one match is ignored, and the
        // loop moves on to the next.
        while (m.find()) {
            try {
                product_id = m.group(1);//得到要提取的字符串
                idList.add(product_id);
                String card_edit = "<div class=\"card0327Edit\" contenteditable=\"false\">商品卡片" +
                        "<span class=\"card0327EditTag\">" + product_id + "</span></div>";
                message_edit = message_edit.replaceFirst("\\[tpurl\\=(.*?)\\]\\[\\/tpurl\\]", card_edit);
            }catch (Exception e) {

            }
        }
        parseCardResults_.setMessage(message_edit);
        parseCardResults_.setListStr(idList);
        return parseCardResults_;
    }

}
