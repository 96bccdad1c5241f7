/*
 * Turns JSON responses for live posts into LiveModel0 and Info view models: the detail page,
 * related and listed posts, hotel and position recommendations, hotel channel blocks and rotating
 * ads. parseLiveDetail is the main path. After building the header model it may add a video item,
 * then calls parseImageList and parseLiveExtras, and the items they append form the detail list in
 * that order. Ads picked from a material array go through parseAdModels and an index that
 * RegionCacheManager keeps per prefix and ad id, so the detail-page methods share one rotation and
 * the list methods share another. Most methods swallow exceptions, so bad input gives partly
 * filled models or early returns instead of thrown errors.
 */
package com.mvc.parse;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import com.mvc.info.Info;
import com.mvc.tag.Tag0;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.DateUtils;
import com.mvc.util.EmojiCodec;
import com.mvc.util.RegionCacheManager;
import com.lorvinix.model.AdModel;
import com.lorvinix.model.AdversModel;
import com.lorvinix.model.CommentModel;
import com.lorvinix.model.LiveModel0;
import com.lorvinix.util.HtmlLinkUtil;
import com.lorvinix.util.ScreenHelper;
import com.lorvinix.util.StringHelper;
import com.lorvinix.util.video.VideoCache;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CityShareDbHelper;

/**
 * Used through one shared instance. parseLiveList writes each post's values into fields rather
 * than locals, so those values stay on the instance after a call and are overwritten by the next
 * post parsed.
 */
public class LiveParser extends BaseParse {
    /**
     * Holder class: the JVM initializes it on the first getInstance call, which creates the single
     * LiveParser lazily and only once, with no explicit locking.
     */
    private static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        private static LiveParser instance = new LiveParser();
    }
    /**
     * Every caller gets the same parser, so any field state left by parseLiveList is shared by all
     * callers.
     */
    public static LiveParser getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * No work is done through this hook; callers use the specific parse methods below, which take
     * the JSON directly.
     */
    @Override
    public void parseBody() {
    }

    /**
     * Copies the collected, like and follow flags from the response's msg object onto the caller's
     * item and returns that same item. It returns null when the JSON is empty, msg is missing or
     * empty, or anything throws; the item may already be partly updated in the last case.
     */
    public LiveModel0 parseUserStatus(LiveModel0 item, String result) {
        LiveModel0 objModel = null ;
        try {
            JSONObject jsonObject = new JSONObject(result);
            // An empty top-level object such as "{}" is treated as no status at all.
            if(jsonObject.length() == 0){
                return null ;
            }
            JSONObject msgObj = jsonObject.optJSONObject("msg");
            if (msgObj == null || msgObj.length() == 0)return null ;
            String statusCollet = msgObj.optString("collected");
            String statusZan  = msgObj.optString("zaned");
            String statusConcern = msgObj.optString("follow");
            // The caller's model is mutated in place; no new LiveModel0 is created.
            item.setStatusZan(statusZan);
            item.setStatusCollect(statusCollet);
            item.setStatusConcern(statusConcern);
            objModel = item ;
        }catch (Exception e){}
        // objModel is assigned only after all three setters succeed, so any exception, including
        // an invalid JSON string or a null item, ends in a null return.
        return  objModel ;
    }

    /**
     * 相关推荐解析（酒店与地点）
     */
    public List<Info> parseRelatedInfos(JSONObject obj_,String origin_id) {
        // Collects hotel entries first and position entries second into one list, so every hotel
        // precedes every position in the result; a missing or empty array adds nothing.
        List<Info> relateCoordInfoList = new ArrayList<>();
        //hotel datas
        JSONArray hotelList = obj_.optJSONArray("hotel");
        // optJSONArray returns null when the key is absent or not an array, so both cases skip the
        // hotel loop.
        if (hotelList != null && hotelList.length() > 0) {
            for (int i = 0; i < hotelList.length(); i++) {
                JSONObject e = hotelList.optJSONObject(i);
                String title = e.optString("hotel_name");
                // The provider name is wrapped into the description below as "由X提供", so an empty
                // value still yields that frame with nothing between.
                String desc = forNullString_(e.optString("hotel_type_name"));
                String hotelsUrl = e.optString("hotel_url");
                String img_path = e.optString("hotel_img");
                String hotel_price = forNullString_(e.optString("hotel_price"));
                String Hotel_suffix = forNullString_(e.optString("hotel_suffix"));
                // Prices strictly above 10000 are shown in units of ten thousand with one decimal:
                // "25800" becomes 2.58, formatted as "2.6", then "2.6万". "10000" itself stays as
                // typed.
                if(!isNullOr_0(hotel_price)){
                    try {
                        float f = Float.valueOf(hotel_price);
                        // Locale.CHINA fixes the decimal separator to a dot, whatever the device
                        // locale.
                        if(f > 10000.0f){
                            hotel_price = String.format(Locale.CHINA, "%.1f", (f / 10000.0f));
                            hotel_price += "万";
                        }
                    } catch (NumberFormatException exc) {
                        // Text that is not a number keeps its original form and is still shown as
                        // the price below.
                        exc.printStackTrace();
                    }
                }
                Info hotelItem = new Info();
                hotelItem.setTitle(title);
                // A hotel's description always names its provider type in this template.
                hotelItem.setDescription("由" + desc + "提供");
                hotelItem.setUrl(hotelsUrl);
                hotelItem.setImg_path(img_path);
                hotelItem.setLive_id(origin_id);
                // A non-empty price becomes "¥ " plus the price plus the suffix as given, e.g. "¥
                // 2.6万" followed by the suffix; otherwise the price is an empty string rather than
                // null.
                if(!isNullString_(hotel_price)){
                    hotelItem.setPrice("¥ " + hotel_price + Hotel_suffix);
                }else{
                    hotelItem.setPrice("");
                }
                hotelItem.setTypeDetail("hotel");
                relateCoordInfoList.add(hotelItem);
            }
        }
        //position datas
        JSONArray positionList = obj_.optJSONArray("position");
        // Position entries come after all hotels and carry address, cid, log id and origin instead
        // of a URL.
        if(positionList != null && positionList.length() > 0){
            for (int i = 0; i < positionList.length(); i++) {
                JSONObject e = positionList.optJSONObject(i);
                String title = e.optString("title");
                String address = e.optString("address");
                String img_path = e.optString("img");
                String cid = forNullString_(e.optString("cid"));
                String logId = e.optString("logid");
                String origin = e.optString("origin");
                String cost = forNullString_(e.optString("cost"));
                // Same ten-thousand scaling as hotel prices: cost "12000" becomes "1.2万".
                if(!isNullOr_0(cost)){
                    try {
                        float f = Float.valueOf(cost);
                        if(f > 10000f){
                            cost = String.format(Locale.CHINA, "%.1f", (f/10000f));
                            cost += "万";
                        }
                    } catch (NumberFormatException e_) {
                        e_.printStackTrace();
                    }
                }
                String units = forNullString_(e.optString("units"));
                Info shopItem = new Info();
                shopItem.setTitle(title);
                shopItem.setAddress(address);
                shopItem.setImg_path(img_path);
                shopItem.setCid_(cid);
                shopItem.setLogId(logId);
                shopItem.setOrigin_(origin);
                shopItem.setLive_id(origin_id);
                // A price is shown only when both cost and units are present, e.g. "1.2万 元/人";
                // either one missing leaves the price empty.
                if (!isNullString_(cost) && !isNullString_(units)){
                    shopItem.setPrice(cost + " " + units + "/人");
                }else{
                    shopItem.setPrice("");
                }
                shopItem.setTypeDetail("position");
                // The description is set only when a non-empty biaoqian object exists; otherwise
                // it is left as the new Info had it.
                JSONObject biaoqian = e.optJSONObject("biaoqian");
                if(biaoqian != null && biaoqian.length() > 0){
                    shopItem.setDescription(biaoqian.optString("str"));
                }
                relateCoordInfoList.add(shopItem);
            }
        }
        // The list is never null; it is empty when neither array has entries.
        return relateCoordInfoList;
    }

    /**
     * Attaches both hotel and position recommendations, in parseRelatedInfos order, to the given
     * Info under its related-hotel list.
     */
    public void setRelatedHotels(JSONObject xjson, Info info,String origin_id) {
        List<Info> infoList = parseRelatedInfos(xjson,origin_id);
        info.setRelateCoordHotelList(infoList);
    }

    /**
     * Same hotel mapping as the first half of parseRelatedInfos, but positions are ignored;
     * parseLiveExtras uses it for the detail page's hotel list.
     */
    public List<Info> parseHotelList(JSONObject xjson,String origin_id) {
        List<Info> infoList = new ArrayList<>();
        //hotel datas
        JSONArray hotelList = xjson.optJSONArray("hotel");
        if (hotelList != null && hotelList.length() > 0) {
            for (int i = 0; i < hotelList.length(); i++) {
                JSONObject e = hotelList.optJSONObject(i);
                String title = e.optString("hotel_name");
                String desc = forNullString_(e.optString("hotel_type_name"));
                String hotelsUrl = e.optString("hotel_url");
                String img_path = e.optString("hotel_img");
                String hotel_price = forNullString_(e.optString("hotel_price"));
                String Hotel_suffix = forNullString_(e.optString("hotel_suffix"));
                // Example: "9800" is not above 10000 and stays "9800", shown as "¥ 9800" plus the
                // suffix.
                if(!isNullOr_0(hotel_price)){
                    try {
                        float f = Float.valueOf(hotel_price);
                        if(f > 10000.0f){
                            hotel_price = String.format(Locale.CHINA, "%.1f", (f / 10000.0f));
                            hotel_price += "万";
                        }
                    } catch (NumberFormatException exc) {
                        exc.printStackTrace();
                    }
                }
                Info hotelItem = new Info();
                hotelItem.setTitle(title);
                hotelItem.setDescription("由" + desc + "提供");
                hotelItem.setUrl(hotelsUrl);
                hotelItem.setImg_path(img_path);
                hotelItem.setLive_id(origin_id);
                // An empty price string is stored rather than leaving the field unset.
                if(!isNullString_(hotel_price)){
                    hotelItem.setPrice("¥ " + hotel_price + Hotel_suffix);
                }else{
                    hotelItem.setPrice("");
                }
                hotelItem.setTypeDetail("hotel");
                infoList.add(hotelItem);
            }
        }
        // Returns an empty list when the hotel array is absent or empty.
        return infoList;
    }

    /**
     * 活动详情广告解析
     * @return true:解析成功可用, false:无可用数据
     */
    public boolean parseAdInfo(String contentString, String source, LiveModel0 LiveModel0) {
        // Stays false unless a newad entry with a non-empty material array yields an ad that is
        // attached to the model.
        boolean b = false ;
        try {
            // Invalid JSON throws here and lands in the catch below, giving false with the model
            // untouched.
            JSONObject jsonObject = new JSONObject(contentString);
            String type = jsonObject.optString("type");
            String cid = jsonObject.optString("cid");
            String id = jsonObject.optString("id");
            String endtime = jsonObject.optString("endtime");
            // Only the "newad" type, compared case-insensitively, is handled; any other type
            // returns false.
            if("newad".equalsIgnoreCase(type)){
                JSONArray material = jsonObject.optJSONArray("material");
                if(material != null && material.length() > 0){
                    AdModel adModel = null ;
                    List<AdModel> listAdm = new ArrayList<>();
                    // The material entries are converted by parseAdModels with the ad id; the
                    // empty list created above is replaced straight away.
                    listAdm = parseAdModels(material,id);
                    // For the "net" source the index comes from nextAdIndex, which also receives
                    // the list size; for any other source getAdIndex is called without a size.
                    // Both use the "live_detail_" prefix that parseLiveExtras also uses, so both
                    // share the same stored index per ad id.
                    if("net".equalsIgnoreCase(source)){
                        int indx = RegionCacheManager.getInstance().nextAdIndex("live_detail_",id,listAdm.size());
                        adModel = listAdm.get(indx);
                    }else{
                        // An index outside the list makes get throw, which the outer catch turns
                        // into a false result with no ad attached.
                        int indx = RegionCacheManager.getInstance().getAdIndex("live_detail_",id);
                        adModel = listAdm.get(indx);
                    }
                    // The entry's cid and end time are copied onto whichever material was chosen.
                    adModel.setCid_(cid);
                    adModel.setEndtime(endtime);
                    // 若为D圈 则显示“D圈”
                    if ("6".equals(cid)) {
                        adModel.setCityName("D圈");
                    } else {
                        // Any cid other than "6" gets its city title from CityShareDbHelper.
                        CityShareDbHelper dbHelper = CityShareDbHelper.getInstance();
                        adModel.setCityName(dbHelper.getCityTitle(cid));
                    }
                    // The ad is attached only after the city name is set, so a failing lookup
                    // leaves the model with no ad.
                    LiveModel0.setInfoAd(adModel);
                    b = true ;
                }
            }
        } catch (Exception e) {
        }
        // True means an ad was attached to the model; false covers unsupported types, empty
        // material and any exception.
        return b;
    }

    /**
     * 酒店/购物频道数据解析
     */
    public void parseHotelChannel(boolean isJsonObject,JSONObject msgJson,String contentString, LiveModel0 LiveModel0) {
        // Fills the hotel or shopping channel fields of the model from a channel_hotel object, and
        // sets the error flag whenever that object cannot be reached.
        try {
            // With isJsonObject false the method parses contentString itself and reads its msg
            // object; with true the given msgJson is used as is, as parseLiveExtras does with its
            // hotel_rec object.
            if(!isJsonObject){
                JSONObject jsonObject = new JSONObject(contentString);
                msgJson = jsonObject.optJSONObject("msg");
            }
            // A missing or empty container marks the model with the error flag instead of
            // throwing.
            if(null == msgJson || 0 == msgJson.length()){
                LiveModel0.setShangping_error(true);
                return;
            }
            JSONObject infoJson = msgJson.optJSONObject("channel_hotel");
            // The payload must sit under channel_hotel inside the container; without it the error
            // flag is set too.
            if (null == infoJson || 0 == infoJson.length()) {
                LiveModel0.setShangping_error(true);
                return;
            }
            String hotel_name = infoJson.optString("name");
            String hotel_url = infoJson.optString("url");
            StringHelper.Companion stringHelper = StringHelper.Companion;
            // All detail fields are filled only when a URL is present; with an empty URL only the
            // URL itself is stored below.
            if (!stringHelper.isEmpty(hotel_url)){
                String hotel_id = infoJson.optString("id");
                String hotel_score = infoJson.optString("score");
                String hotel_comments_num = infoJson.optString("comments_num");
                String hotel_channel = infoJson.optString("channel");
                String hotel_price = infoJson.optString("price");
                String hotel_reserve_price = infoJson.optString("reserve_price");
                String hotel_channel_id = infoJson.optString("channel_id");
                String hotel_channel_title = infoJson.optString("channel_title");
                String hotel_pic_url = infoJson.optString("pic_url");
                String volume = infoJson.optString("volume");
                // Volume, score, comment count and channel are passed through StringHelper.format
                // before being stored; price, reserve price, title and picture URL are stored raw.
                volume = stringHelper.format(volume);
                hotel_score = stringHelper.format(hotel_score);
                hotel_comments_num = stringHelper.format(hotel_comments_num);
                hotel_channel = stringHelper.format(hotel_channel);
                LiveModel0.setHotel_id(hotel_id);
                LiveModel0.setHotel_name(hotel_name);
                LiveModel0.setHotel_score(hotel_score);
                LiveModel0.setHotel_comments_num(hotel_comments_num);
                LiveModel0.setHotel_channel(hotel_channel);
                LiveModel0.setHotel_price(hotel_price);
                LiveModel0.setHotel_pic_url(hotel_pic_url);
                LiveModel0.setHotel_channel_title(hotel_channel_title);
                LiveModel0.setHotel_reserve_price(hotel_reserve_price);
                LiveModel0.setHotel_volume(volume);
                ScreenHelper.Companion helper = ScreenHelper.Companion;
                // The display width is three quarters of the reported screen width, truncated:
                // 1080 gives 810, and 1079 gives 809.25, stored as 809.
                int wid = (int) (helper.getScreenSize(2).getWidth() * 0.75);
                LiveModel0.setHotel_width(wid);
            }
            // Stored whether empty or not, so an empty value here shows that the detail fields
            // above were skipped.
            LiveModel0.setHotel_url(hotel_url);
        } catch (Exception e) {
            // Any failure, including invalid contentString JSON, is reported through the same
            // error flag as a missing payload.
            LiveModel0.setShangping_error(true);
        }
    }

    /**
     * 详情解析
     */
    public LiveModel0 parseLiveDetail(String jsonContent,
                                           ArticleHtmlUtil articleHtmlUtil,
                                           EmojiCodec entityCache,
                                           String source,
                                           Tag0 tag){
        // Builds the header model for a post's detail page and its listDetail of display items.
        // The status must be "1". A missing info object returns just the page data, and an
        // exception returns whatever was set so far with no detail list attached.
        LiveModel0 LiveModel0 = new LiveModel0();
        try {
            JSONObject jsonObject = new JSONObject(jsonContent);
            String canshu1 = jsonObject.optString("status");
            LiveModel0.setStatus(canshu1);
            // A non-"1" status copies msg as the error text and returns at once, before any page
            // data is read.
            if(!"1".equals(canshu1)){
                LiveModel0.setMsgError(jsonObject.optString("msg"));
                return LiveModel0;
            }
            List<LiveModel0> listDetail = new ArrayList<>();
            JSONObject msgObj = jsonObject.optJSONObject("msg");
            String pages = msgObj.optString("page");
            String p_size = msgObj.optString("pagecount");
            // -1 marks a page count that is missing or not an integer.
            int size = -1 ;
            try {
                size = Integer.valueOf(p_size);
            }catch (Exception e){
            }
            LiveModel0.setPageNow(pages);
            LiveModel0.setPageSize(size);
            JSONObject infoObj = msgObj.optJSONObject("info");
            // With no info object the model carries only status and paging; no detail list is set.
            if(null == infoObj || 0 == infoObj.length()) {
                return LiveModel0;
            }
            String hotel_id = infoObj.optString("hotel_id");
            // The hotel id is normalized before being stored, in the same way parseLiveExtras
            // handles the extras item.
            hotel_id = StringHelper.Companion.normalizeId(hotel_id);
            LiveModel0.setHotel_id(hotel_id);
            String id = infoObj.optString("id");
            String fid = infoObj.optString("fid");
            String uid = infoObj.optString("uid");
            String username = infoObj.optString("username");
            String avatar = infoObj.optString("avatar");

            LiveModel0.setIdString(id);
            // The id string is stored first, so a non-numeric id still leaves it set when parseInt
            // throws and the outer catch returns the model without a detail list.
            LiveModel0.setId(Integer.parseInt(id));
            LiveModel0.setFid(fid);
            LiveModel0.setUid(uid);
            LiveModel0.setUserName(username);
            LiveModel0.setAvatar(avatar);
            String sarray = infoObj.optString("type");
            LiveModel0.setIssueTypeName(sarray);
            String huodong_gid = infoObj.optString("gid");
            String cid = infoObj.optString("cid");
            JSONObject nids = infoObj.optJSONObject("hot_inode");
            String huodong_nids = "";
            // Joins the keys of the hot_inode object with commas, e.g. keys 12 and 34 give
            // "12,34", in the order the iterator returns them.
            if(nids != null && nids.length() > 0){
                Iterator<?> it = nids.keys();
                int ix = 0;
                while (it.hasNext()) {
                    String idetail = it.next() + "";
                    if (ix == 0) {
                        huodong_nids += idetail;
                    } else {
                        huodong_nids += "," + idetail;
                    }
                    ix++;
                }
            }
            String huodong_nids_names = "";
            JSONArray jsonArraySecondClass__ = infoObj.optJSONArray("hot_inode_s");
            // Joins the name of each non-null hot_inode_s entry with commas. The comma choice
            // depends on the array index, not on how many names were added.
            if (jsonArraySecondClass__ != null && jsonArraySecondClass__.length() > 0) {
                for (int i = 0, len = jsonArraySecondClass__.length(); i < len; i++) {
                    JSONObject hotNid = jsonArraySecondClass__.optJSONObject(i);
                    if (hotNid != null) {
                        String name = hotNid.optString("name");
                        if (i == 0) {
                            huodong_nids_names += name;
                        } else {
                            huodong_nids_names += "," + name;
                        }
                    }
                }
            }
            String detail_comment_count = infoObj.optString("comment_count");
            String detail_like_count = infoObj.optString("like");
            String detail_collect_count = infoObj.optString("collects");
            String detail_distance = infoObj.optString("from");
            String zanstatus = infoObj.optString("zaned");
            String collectstatus = infoObj.optString("collected");
            String userstatus = infoObj.optString("follow");
            String userDes = infoObj.optString("signature");
            JSONObject medal = infoObj.optJSONObject("medal");
            List<Info> countryListInfo = new ArrayList<Info>();
            String userDes_ = "";
            String medal_level_url = "";
            // Without a medal object the level URL and the generated description stay empty and
            // the country list stays empty.
            if(null != medal){
                medal_level_url = medal.optString("levellist");
                JSONArray countryListBefore_ = medal.optJSONArray("countrylist");
                if (countryListBefore_ == null || countryListBefore_.length() == 0){

                } else {
                    for (int i = 0; i < countryListBefore_.length(); i++) {
                        JSONObject jsonObjectChildCountry = countryListBefore_.optJSONObject(i);
                        if (null == jsonObjectChildCountry)
                            continue;
                        Info cInfo = new Info();
                        String m_id = jsonObjectChildCountry.optString("mid");
                        String m_title = jsonObjectChildCountry.optString("title");
                        String m_medal_url = jsonObjectChildCountry.optString("medalUrl");
                        cInfo.setMid(m_id);
                        cInfo.setTitle(m_title);
                        cInfo.setMedal_url(m_medal_url);
                        countryListInfo.add(cInfo);
                    }
                    // Generated description: one country gives "去过A", two give "去过A和B", and any
                    // other count names the first two plus the total, e.g. four give
                    // "去过A和B等4个国家及地区".
                    int cLen = countryListInfo.size();
                    if(cLen == 1){
                        userDes_ = "去过"+countryListInfo.get(0).getTitle();
                    }else if(cLen == 2){
                        userDes_ = "去过"+countryListInfo.get(0).getTitle()+"和"+countryListInfo.get(1).getTitle();
                    }
                    else{
                        userDes_ = "去过"+countryListInfo.get(0).getTitle()+"和"+countryListInfo.get(1).getTitle()+"等"+cLen+"个国家及地区" ;
                    }
                }
            }
            // 设置gid 间隔符
            LiveModel0.setGid0106(huodong_gid);
            LiveModel0.setNid0106(huodong_nids);
            LiveModel0.setCid0106(cid);
            // The names are always wrapped in parentheses: "A,B" becomes "(A,B)" and no names
            // becomes "()".
            huodong_nids_names = "("+huodong_nids_names+")";
            LiveModel0.setParams3(huodong_nids_names);

            // The user's own signature wins; the country-based text is used only when the
            // signature is empty.
            if(!isNullString_(userDes)){
                LiveModel0.setUserDes(userDes);
            }else{
                LiveModel0.setUserDes(userDes_);
            }
            LiveModel0.setMedalLevelUrl(medal_level_url);
            LiveModel0.setListCountryHistory(countryListInfo);
            LiveModel0.setStatusConcern(userstatus);
            LiveModel0.setStatusZan(zanstatus);
            LiveModel0.setStatusCollect(collectstatus);
            LiveModel0.setNumComment(detail_comment_count);
            LiveModel0.setNumCollect(detail_collect_count);
            LiveModel0.setNumZan(detail_like_count);
            String content_ = infoObj.optString("content");
            if(null != content_){
                // Only content longer than 110 characters is cut, to its first 105 characters, and
                // only then are "<br />" tags turned into spaces. A 200-character text keeps 105
                // characters, while a 110-character one stays whole with its tags.
                if(content_.length() > 110){
                    content_ = content_.substring(0,105);
                    try {
                        content_ = content_.replaceAll("\\<br \\/\\>", " ");
                    } catch (Exception e) {
                    }
                }
            }
            LiveModel0.setContentCut(content_);
            boolean facePic = false ;
            JSONObject videoJson = infoObj.optJSONObject("video");
            String videoUrl = "", videoUrlBackUp = "", faceImg = "";
            int videoWidth = 0, videoHeight = 0, videoSize = 0;
            // A non-empty video object produces a separate list item with view type 258. It also
            // copies the URLs and cover image onto the header model.
            if (null != videoJson && videoJson.length() > 0) {
                // This new model is the video list item; the header model only receives copies of
                // its URLs and cover.
                LiveModel0 liveModel0 = new LiveModel0();
                videoUrl = videoJson.optString("origin");
                String videoWidthS = videoJson.optString("width");
                String videoHeightS = videoJson.optString("height");
                String videoSizeS = videoJson.optString("filesize");
                // The cover image is the origin URL of the first entry in the imgs array, when
                // there is one.
                JSONArray imgsAry = infoObj.optJSONArray("imgs");
                if (null != imgsAry && imgsAry.length() > 0) {
                    JSONObject imgObj = imgsAry.optJSONObject(0);
                    faceImg = imgObj.optString("origin");
                }
                // A width or height that is not an integer is skipped, leaving 0 in the local
                // value and the item's field unset.
                try {
                    videoWidth = Integer.valueOf(videoWidthS) ;
                    liveModel0.setVideoWidth(videoWidth);
                } catch (Exception e) {
                }
                try {
                    videoHeight = Integer.valueOf(videoHeightS) ;
                    liveModel0.setVideoHeight(videoHeight);
                } catch (Exception e) {
                }
                // If filesize is not an integer, the whole quality selection below is skipped:
                // videoUrl stays the origin URL and the backup stays empty.
                try {
                    videoSize = Integer.valueOf(videoSizeS);
                    // Converts bytes to whole megabytes by integer division: 5,000,000 bytes gives
                    // 4 and plays the origin file, while 5,500,000 bytes gives 5 and goes through
                    // the network-based choice.
                    videoSize = videoSize / (1024 * 1024);
                    liveModel0.setVideoSize(videoSize);
                    String videoDurationS = videoJson.optString("duration");
                    try {
                        float duration = Float.valueOf(videoDurationS);
                        liveModel0.setVideoDuration((long) duration);
                    } catch (Exception e) {
                    }
                    // 选用的播放地址，为空时保留原始地址
                    String playUrl = "";
                    // Files under 5 MB play the origin URL directly.
                    if (videoSize < 5) {
                        playUrl = videoJson.optString("origin");
                        videoUrlBackUp = "";
                    } else {
                        // On a good network the highest listed rendition is tried first, falling
                        // back from 720 to 480 to 360; otherwise only 480 is tried.
                        boolean haoWifi = VideoCache.HELPER.isGoodNetwork();
                        if (haoWifi) {
                            videoUrlBackUp = "";
                            if(isNullString_(videoUrlBackUp))playUrl = videoJson.optString("720");
                            if(isNullString_(playUrl))playUrl = videoJson.optString("480");
                            if(isNullString_(playUrl))playUrl = videoJson.optString("360");
                        } else {
                            videoUrlBackUp = "";
                            if(isNullString_(videoUrlBackUp))playUrl = videoJson.optString("480");
                        }
                    }
                    // On KitKat and older, 360 replaces whatever was chosen above, even the origin
                    // URL of a small file.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                        playUrl = videoJson.optString("360");
                    }
                    // If every chosen key was empty, 360 is the last fallback.
                    if(isNullString_(playUrl))playUrl = videoJson.optString("360");
                    // The backup is always recomputed here as 480, or 360 when 480 is absent,
                    // which overrides the empty values set in the branches above.
                    videoUrlBackUp = videoJson.optString("480");
                    if(isNullString_(videoUrlBackUp))videoUrlBackUp = videoJson.optString("360");
                    // videoUrl keeps the origin URL unless a non-empty play URL was found.
                    if(!isNullString_(playUrl))videoUrl = playUrl ;
                } catch (Exception e) {
                }
                // The video item and the header model receive the same three values.
                liveModel0.setFaceImg(faceImg);
                liveModel0.setVideoUrl(videoUrl);
                liveModel0.setVideoUrlBackUp(videoUrlBackUp);
                LiveModel0.setFaceImg(faceImg);
                LiveModel0.setVideoUrl(videoUrl);
                LiveModel0.setVideoUrlBackUp(videoUrlBackUp);
                // facePic tells parseImageList that a video item exists, so the images go onto the
                // header model instead of becoming their own list item.
                facePic = true;
                liveModel0.setViewType(258);
                listDetail.add(liveModel0);
            }
            // Order matters: the image item must follow the video item, and parseLiveExtras
            // appends the extras item last.
            parseImageList(LiveModel0,infoObj,listDetail,facePic);
            parseLiveExtras(LiveModel0,msgObj, listDetail, source, articleHtmlUtil, entityCache, tag);
            // The detail list is attached only at the end, so any exception above leaves the model
            // without one.
            LiveModel0.setListDetail(listDetail);
        } catch (Exception e) {
        }
        return LiveModel0;
    }

    /**
     * Reads the post's pictures when attach is "1". It uses imgs, or imgs_new when imgs is absent
     * or empty, and returns without changes when neither has entries.
     */
    private void parseImageList(LiveModel0 liveModel0, JSONObject msgObject, List<LiveModel0> listData, Boolean facePic){
        try {
            String attach = msgObject.optString("attach");
            // Any attach value other than "1" means the post has no picture list to build.
            if ("1".equals(attach)) {
                JSONArray imgsArray = msgObject.optJSONArray("imgs");
                // imgs_new is consulted only when imgs is missing, not an array, or empty.
                if (null == imgsArray || imgsArray.length() == 0) {
                    imgsArray = msgObject.optJSONArray("imgs_new");
                }
                if (null == imgsArray || imgsArray.length() <= 0) {
                    return;
                }
                List<Info> picInfolist = new ArrayList<>();
                // Each entry becomes an Info with origin URL, width, height and size; a value that
                // does not parse as an integer becomes 0.
                for (int split = 0; split < imgsArray.length(); split++) {
                    JSONObject picJson = imgsArray.optJSONObject(split);
                    Info picinfo = new Info();
                    picinfo.setImgOrigin(picJson.optString("origin"));
                    // The parse result defaults to 0 whenever Integer.valueOf throws, whatever
                    // forNullString_0 returned.
                    String wid_ = forNullString_0(picJson.optString("width"));
                    int wid = 0;
                    try {
                        wid = Integer.valueOf(wid_);
                    } catch (Exception e) {
                    }
                    picinfo.setWidLivePic(wid);
                    String hei_ = forNullString_0(picJson.optString("height"));
                    int hei = 0 ;
                    try {
                        hei = Integer.valueOf(hei_);
                    } catch (Exception e) {
                    }
                    picinfo.setHeiLivePic(hei);
                    String count_ = forNullString_0(picJson.optString("size"));
                    int count = 0 ;
                    try {
                        count = Integer.valueOf(count_) ;
                    } catch (Exception e) {
                    }
                    picinfo.setPicCount(count);
                    picInfolist.add(picinfo);
                }
                // The picture item carries view type 248 and the post's id string.
                LiveModel0 liveModel0_ = new LiveModel0();
                liveModel0_.setListImg(picInfolist);
                liveModel0_.setIdString(liveModel0.getIdString());
                liveModel0_.setViewType(248);
                // add all
                if (!facePic) {
                    // Without a video the pictures become their own list item; with one, they are
                    // set only on the header model and no item is added.
                    listData.add(liveModel0_);
                } else {
                    // add single
                    liveModel0.setListImg(picInfolist);
                }
            }
        }catch (Exception e){}
    }

    /**
     * Maps a JSON array of list entries to Info items in array order. newad entries become ad
     * items of type "16", everything else becomes a post of type "7". An exception stops the loop,
     * and the items built so far are returned.
     */
    public List<Info> parseLiveList(JSONArray array,ArticleHtmlUtil articleHtmlUtil,EmojiCodec entityCache){
        List<Info> infoList = new ArrayList<>();
        List<Info> infoFollowChannelList = new ArrayList<Info>();
        Info emptyInfo = new Info();
        List<Info> activityList = new ArrayList<Info>();

        try {
            // The try wraps the whole loop, so one entry with a non-numeric id or dateline ends
            // processing of all later entries.
            for(int i = 0 ; i<array.length() ; i++){
                // 活动
                Info infoAct = new Info();

                JSONObject childJson = array.optJSONObject(i);
                String type = childJson.optString("type");
                String idtemp = childJson.optString("id");
                String cidtemp = childJson.optString("cid");
                JSONArray newAdAry = childJson.optJSONArray("material");
                // An entry is treated as an ad only when its type is "newad" and its material
                // array has entries; a newad entry with empty material is parsed as a post
                // instead.
                if ("newad".equalsIgnoreCase(type) && null != newAdAry && newAdAry.length() > 0) {
                    AdModel adModel = null;
                    List<AdModel> listAdm = new ArrayList<AdModel>();
                    listAdm = parseAdModels(newAdAry,idtemp);
                    // List ads rotate under the "live_relate_list_" prefix shared with
                    // parseRelatedLive, always through nextAdIndex with the list size.
                    int indx = RegionCacheManager.getInstance().nextAdIndex("live_relate_list_", idtemp, listAdm.size());
                    adModel = listAdm.get(indx);
                    adModel.setCid_(cidtemp);
                    // 若为D圈 则显示“D圈”
                    if ("6".equals(cidtemp)) {
                        adModel.setCityName("D圈");
                    } else {
                        CityShareDbHelper dbHelper = CityShareDbHelper.getInstance();
                        adModel.setCityName(dbHelper.getCityTitle(cidtemp));
                    }
                    // List ads get type class 45 and item type "16", which set them apart from
                    // posts of type "7".
                    adModel.setTypeClass(45);
                    infoAct.setAdModel(adModel);
                    infoAct.setType("16");
                }else {
                    // id, fid, content and the other names assigned here are not declared in this
                    // method, so they are fields of the parser. Each value stays on the shared
                    // instance until the next post overwrites it.
                    id = childJson.optString("id");
                    fid = childJson.optString("fid");
                    uid = childJson.optString("uid");
                    content = childJson.optString("content");
                    // Inline link markup of the form |a=URL|text|/a| and
                    // [texturl=URL]text[/texturl] is replaced by " [网页链接] " before formatting and
                    // decoding.
                    if (!"".equals(content) && null != content) {
                        //去掉 a 标签与 texturl 编辑标记
                        content = content.replaceAll("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|", " [网页链接] ");
                        content = content.replaceAll("\\[texturl\\=(.+?)\\](.+?)\\[\\/texturl\\]", " [网页链接] ");
                    }
                    // Formatting runs before entity decoding, so markup produced by decoding is
                    // not reformatted.
                    content = articleHtmlUtil.formatContent(content);
                    content = entityCache.decode(content);
                    sortorders = childJson.optString("sortorder");
                    sortordertimes = childJson.optString("ordertime");
                    endordertimes = childJson.optString("endordertime");
                    comment_count = childJson.optString("comment_count");
                    like_count = childJson.optString("like");
                    collect_count = childJson.optString("collects");
                    attach = childJson.optString("attach");
                    lng = childJson.optString("lng");
                    lat = childJson.optString("lat");
                    address = childJson.optString("address");
                    times_ago = childJson.optString("from");
                    create_times = childJson.optString("dateline");
                    cut_content = childJson.optString("cutcontent");
                    // cutcontent
                    cut_content = articleHtmlUtil.formatContent(cut_content);
                    avatar_url = childJson.optString("avatar");
                    user_name = childJson.optString("username");
                    isZan = childJson.optString("zaned");
                    isFav = childJson.optString("collected");
                    // Each newtagapp key becomes a tag id and its value the tag name, with the
                    // post's fid attached.
                    JSONObject htObj = childJson.optJSONObject("newtagapp");
                    List<Info> tagAppList = new ArrayList<>();
                    if(htObj != null){
                        Iterator<?> it = htObj.keys();
                        while (it != null && it.hasNext()) {
                            String key = (String)it.next();
                            Info tagInfo = new Info();
                            tagInfo.setLive_ht_id(key);
                            tagInfo.setFid(fid);
                            tagInfo.setLive_ht_name(htObj.optString(key));
                            tagAppList.add(tagInfo);
                        }
                    }
                    infoAct.setLive_hotTag(tagAppList);

                    // The addressid object is read the other way round: each key is the region
                    // name and its value the region id.
                    JSONObject acObj = childJson.optJSONObject("addressid");
                    List<Info> acAppList = new ArrayList<>();
                    if(acObj != null){
                        Iterator<?> it = acObj.keys();
                        while (it != null && it.hasNext()) {
                            String key = (String)it.next();
                            Info acInfo = new Info();
                            acInfo.setLive_hr_name(key);
                            acInfo.setLive_hr_id(acObj.optString(key));
                            acAppList.add(acInfo);
                        }
                    }
                    infoAct.setLive_hotRegion(acAppList);

                    // Picture URLs are built only for attach "1" and an imgs object; otherwise the
                    // Info's image lists stay unset.
                    if ("1".equals(attach)) {
                        imgs = childJson.optJSONObject("imgs");
                        List<String> smallList = new ArrayList<>();
                        List<String> bigList = new ArrayList<>();
                        // aids gives the display order of picture keys; an empty value or one
                        // containing "null" is ignored.
                        String aidSort = childJson.optString("aids");
                        List<String> aidSortArray = new ArrayList();
                        // Splitting "9,10" gives the order 9 then 10.
                        if(!TextUtils.isEmpty(aidSort) && !aidSort.contains("null")){
                            String[] arr = aidSort.split("\\,");
                            for(int ai = 0; ai < arr.length; ai++){
                                aidSortArray.add(arr[ai]);
                            }
                        }
                        if (null != imgs) {
                            Iterator<String> sortIt = imgs.keys();
                            // Both maps sort keys as plain strings, so "10" comes before "9".
                            Map<String, String> pairs_small = new TreeMap<String, String>(new Comparator<String>() {
                                @Override
                                public int compare(String lhs, String rhs) {
                                    return lhs.compareTo(rhs);
                                }
                            });
                            Map<String, String> pairs_big = new TreeMap<String, String>(new Comparator<String>() {
                                @Override
                                public int compare(String lhs, String rhs) {
                                    return lhs.compareTo(rhs);
                                }
                            });
                            while (sortIt.hasNext()) {
                                String key = sortIt.next();
                                if (null != key) {
                                    //1.按照判定判定对应的大小图。2.对图片按key排序。3.进行封装
                                    String value = imgs.optString(key);
                                    JSONObject valueJson = new JSONObject(value);
                                    String small = "";
                                    // A single picture uses its 600 rendition as the small image;
                                    // with several pictures each uses its 200 rendition.
                                    if(imgs.length() == 1){
                                        small = valueJson.optString("600");
                                    }else{
                                        small = valueJson.optString("200");
                                    }
                                    String big = valueJson.optString("origin");
                                    pairs_small.put(key, small);
                                    pairs_big.put(key, big);
                                }
                            }
                            // The aids order is used only when it lists exactly as many keys as
                            // there are pictures. With aids "9,10" and two pictures the order is 9
                            // then 10; with three aids and two pictures the sorted key order is
                            // used.
                            if(aidSortArray.size() > 0 && pairs_small.size() == aidSortArray.size()){
                                for(int i2 = 0; i2 < aidSortArray.size(); i2++){
                                    String smallUrl = pairs_small.get(aidSortArray.get(i2));
                                    smallList.add(smallUrl);
                                }
                            }else{
                                for (String asString : pairs_small.keySet()) {
                                    String smallUrl = pairs_small.get(asString);
                                    smallList.add(smallUrl);
                                }
                            }
                            // The big images follow the same rule as the small ones, so both lists
                            // stay index-aligned.
                            if(aidSortArray.size() > 0 && pairs_small.size() == aidSortArray.size()){
                                for(int i3 = 0; i3 < aidSortArray.size(); i3++){
                                    String bigUrl = pairs_big.get(aidSortArray.get(i3));
                                    bigList.add(bigUrl);
                                }
                            }else{
                                for (String valueString : pairs_big.keySet()) {
                                    String bigUrl = pairs_big.get(valueString);
                                    bigList.add(bigUrl);
                                }
                            }
                            infoAct.setLive_images(smallList);
                            infoAct.setOrigin_images(bigList);
                        }
                    }
                    JSONObject medal = childJson.optJSONObject("medal");
                    List<Info> countryListInfo = new ArrayList<Info>();
                    String userDes_ = "";
                    String medal_level_url = "";
                    // Unlike parseLiveDetail, the country text here is stored on the Info through
                    // setAidAll.
                    if(null != medal){
                        medal_level_url = medal.optString("levellist");
                        JSONArray countryListBefore_ = medal.optJSONArray("countrylist");
                        if (countryListBefore_ == null || countryListBefore_.length() == 0){

                        } else {
                            for (int i2 = 0; i2 < countryListBefore_.length(); i2++) {
                                JSONObject jsonObjectChildCountry = countryListBefore_.optJSONObject(i2);
                                if (null == jsonObjectChildCountry)
                                    continue;
                                Info cInfo = new Info();
                                String m_id = jsonObjectChildCountry.optString("mid");
                                String m_title = jsonObjectChildCountry.optString("title");
                                String m_medal_url = jsonObjectChildCountry.optString("medalUrl");
                                cInfo.setMid(m_id);
                                cInfo.setTitle(m_title);
                                cInfo.setMedal_url(m_medal_url);
                                countryListInfo.add(cInfo);
                            }
                            // More than two countries name the first two and the total, exactly
                            // two name both, and a single one names just that country.
                            int cLen = countryListInfo.size();
                            if(cLen > 2){
                                userDes_ = "去过"+countryListInfo.get(0).getTitle()+"和"+countryListInfo.get(1).getTitle()+"等"+cLen+"个国家及地区" ;
                            }
                            else if(cLen == 2){
                                userDes_ = "去过"+countryListInfo.get(0).getTitle()+"和"+countryListInfo.get(1).getTitle();
                            }else{
                                userDes_ = "去过"+countryListInfo.get(0).getTitle();
                            }
                        }
                    }
                    // Hotel and position recommendations are read from the same entry object and
                    // tagged with this post's id.
                    setRelatedHotels(childJson,infoAct, id);

                    // A non-numeric id throws here and ends the whole loop through the outer
                    // catch.
                    infoAct.setId(Integer.parseInt(id));
                    infoAct.setLive_id(id);
                    infoAct.setFid(fid);
                    infoAct.setCid_(cidtemp);
                    infoAct.setUid(uid);
                    infoAct.setContent(cut_content);
                    infoAct.setDetail_content(content);
                    infoAct.setComment_count(comment_count);
                    infoAct.setCollect(collect_count);
                    infoAct.setLive_location(address);
                    infoAct.setLat(lat);
                    infoAct.setLng(lng);
                    // dateline must be a numeric timestamp; it is shown relative to now, and the
                    // raw value is kept as cTime.
                    infoAct.setDateline(DateUtils.formatTimeAgo(Long.parseLong(create_times)));
                    infoAct.setcTime(create_times);
                    infoAct.setUser_name(user_name);
                    infoAct.setAvatarurl(avatar_url);
                    infoAct.setSortorder(sortorders);
                    infoAct.setZan(like_count);
                    infoAct.setIsZan(isZan);
                    infoAct.setIsFav(isFav);
                    infoAct.setCount_thread("" + 0 + "");
                    infoAct.setMedal_level_url(medal_level_url);
                    infoAct.setCountryListInfo(countryListInfo);
                    infoAct.setAidAll(userDes_);
                    // Type "7" marks an ordinary post, as opposed to "16" for ads.
                    infoAct.setType("7");
                }
                infoList.add(infoAct);
            }
        }catch (Exception e){
            // The list is still returned after a failure, holding the entries completed before it.
            e.printStackTrace();
        }

        return infoList;
    }

    /**
     * Appends one item per relatedLive.list entry to the detail list: ads with view type 241,
     * posts filled by fillLiveModel with view type 239.
     */
    public void parseRelatedLive(LiveModel0 liveModel0,JSONObject object,List<LiveModel0> listDetail,EmojiCodec entityCache){
        try {
            JSONObject relatedJson = object.optJSONObject("relatedLive");
            // A missing relatedLive object or an empty list returns with nothing added and the
            // status left unchanged.
            if(null == relatedJson)return;
            JSONArray listArray = relatedJson.optJSONArray("list");
            if(null == listArray || listArray.length() == 0)return;
            for(int i = 0 ; i<listArray.length() ; i++){
                JSONObject childJson = listArray.optJSONObject(i);
                // A missing or non-object entry stops the loop; later entries are not read.
                if(null == childJson)break;
                LiveModel0 liveModel0_1 = new LiveModel0();
                String type = childJson.optString("type");
                JSONArray newAdAry = childJson.optJSONArray("material");
                // Ads here share the "live_relate_list_" rotation used by parseLiveList.
                if ("newad".equalsIgnoreCase(type) && null != newAdAry && newAdAry.length() > 0) {
                    AdModel adModel = null;
                    String id = childJson.optString("id");
                    String cid = childJson.optString("cid");
                    List<AdModel> listAdm = new ArrayList<AdModel>();
                    listAdm = parseAdModels(newAdAry,id);
                    int indx = RegionCacheManager.getInstance().nextAdIndex("live_relate_list_", id, listAdm.size());
                    adModel = listAdm.get(indx);
                    adModel.setCid_(cid);
                    // 若为D圈 则显示“D圈”
                    if ("6".equals(cid)) {
                        adModel.setCityName("D圈");
                    } else {
                        CityShareDbHelper dbHelper = CityShareDbHelper.getInstance();
                        adModel.setCityName(dbHelper.getCityTitle(cid));
                    }
                    adModel.setTypeClass(45);
                    liveModel0_1.setInfoAd(adModel);
                    // The ad item carries the ad model and view type 241.
                    liveModel0_1.setViewType(241);
                }else{
                    // The parent model and a null second object are passed along; the content text
                    // becomes the item's title.
                    fillLiveModel(liveModel0,liveModel0_1,childJson,null,entityCache,239);
                }
                listDetail.add(liveModel0_1);
            }
            // The parent's status becomes "1" only after every entry was read without an
            // exception.
            liveModel0.setStatus("1");
        }catch (Exception e){}
    }

    /**
     * Builds the detail page's last list item, with view type 249. It holds the text, location,
     * ad, tags, regions, hotels, channel block, liker avatars and comments. Any exception drops
     * the whole item from the list.
     */
    private void parseLiveExtras(LiveModel0 liveModel0,JSONObject msgObject, List<LiveModel0> listDetail,String source,
                                 ArticleHtmlUtil articleHtmlUtil,
                                 EmojiCodec entityCache,
                                 Tag0 tag){
        try {
            // The item takes the post's id string and uid from the header model, so
            // parseLiveDetail must have set them first.
            LiveModel0 liveModel0_1 = new LiveModel0();
            liveModel0_1.setIdString(liveModel0.getIdString());
            liveModel0_1.setUid(liveModel0.getUid());
            liveModel0_1.setViewType(249);
            JSONObject infoJson = msgObject.optJSONObject("info");
            // Without an info object the item still gets likers and comments below.
            if(null != infoJson && infoJson.length() > 0){
                String subject = infoJson.optString("subject");
                subject = forNullString_(subject);
                String title = entityCache.decode(subject);
                String content = infoJson.optString("content");
                // Normalizes "<br />" to "<br/>" so the two replacements below need to match only
                // one form.
                try{// 统一换行标签写法
                    content = content.replaceAll("\\<br \\/\\>","<br/>");
                }catch (Exception e){
                }
                // 去掉网页链接
                String content_new = "" ;
                try {
                    // The long-picture text replaces link markup with "[网页链接]" and turns "<br/>"
                    // into newlines; if either step throws it falls back to the normalized
                    // content.
                    content_new = content.replaceAll("(\\|a=((http|https)://)?(.*))(\\|网页链接\\|/a\\|)", "[网页链接]");
                    content_new = content_new.replaceAll("\\<br\\/\\>","\n");
                }catch (Exception e){
                    content_new = content;
                }
                // The display text is formatted, then decoded, then linkified. The long-picture
                // text comes from the content before these steps.
                content = entityCache.decode(articleHtmlUtil.formatContent(content));
                // The linkified text is what the item shows as its content.
                String content_ = HtmlLinkUtil.Companion.linkify(content);
                String cutContent = infoJson.optString("cutcontent");
                cutContent = articleHtmlUtil.formatContent(cutContent);
                String sortorder = infoJson.optString("sortorder");
                String lng = infoJson.optString("lng");
                String lat = infoJson.optString("lat");
                String address = infoJson.optString("address");
                String dateLine = infoJson.optString("dateline");
                String cityname = infoJson.optString("cityname");
                String comment_count = infoJson.optString("comment_count");
                String like = infoJson.optString("countview");
                String gid = infoJson.optString("gid");
                liveModel0_1.setContentCut(cutContent);
                liveModel0_1.setContent(content_);
                liveModel0_1.setContentLongPic(content_new);
                liveModel0_1.setSubject(title);
                liveModel0_1.setNumComment(comment_count);
                liveModel0_1.setAddress(address);
                // A non-numeric dateline throws here, and the item is never added to the detail
                // list.
                String dateline = com.mvc.util.DateUtils.formatTimeAgo(Long.parseLong(dateLine));
                liveModel0_1.setDateline(dateline);
                liveModel0_1.setTime0(dateLine);
                liveModel0_1.setSortOrder(sortorder);
                liveModel0_1.setLng(lng);
                liveModel0_1.setLat(lat);
                liveModel0_1.setCityName(cityname);
                liveModel0_1.setGid(gid);
                liveModel0_1.setViewCount(like);
                // ad feed
                JSONObject adKJson = infoJson.optJSONObject("ad");
                // The embedded ad follows the same rules as parseAdInfo, including the
                // "live_detail_" rotation. For the "net" source the index comes from nextAdIndex,
                // for any other from getAdIndex.
                if(null != adKJson) {
                    String type = adKJson.optString("type");
                    String cid = adKJson.optString("cid");
                    String id = adKJson.optString("id");
                    String endtime = adKJson.optString("endtime");
                    if ("newad".equalsIgnoreCase(type)) {
                        JSONArray newAdListAry = adKJson.optJSONArray("material");
                        if(null != newAdListAry && newAdListAry.length() >0){
                            AdModel adModel = null ;
                            List<AdModel> listAdm = new ArrayList<AdModel>();
                            listAdm = parseAdModels(newAdListAry, id);
                            if ("net".equalsIgnoreCase(source)) {
                                int indx = RegionCacheManager.getInstance().nextAdIndex("live_detail_", id, listAdm.size());
                                adModel = listAdm.get(indx);
                            } else {
                                int indx = RegionCacheManager.getInstance().getAdIndex("live_detail_", id);
                                adModel = listAdm.get(indx);
                            }
                            adModel.setCid_(cid);
                            adModel.setEndtime(endtime);
                            if ("6".equals(cid)) {
                                adModel.setCityName("D圈");
                            } else {
                                CityShareDbHelper dbHelper = CityShareDbHelper.getInstance();
                                adModel.setCityName(dbHelper.getCityTitle(cid));
                            }
                            liveModel0_1.setInfoAd(adModel);
                        }
                    }
                }
                // tag
                JSONObject htObj = infoJson.optJSONObject("newtagapp");
                List<Info> tagAppList = new ArrayList<>();
                if(htObj != null){
                    Iterator<?> it2 = htObj.keys();
                    while (it2 != null && it2.hasNext()) {
                        String key2 = (String)it2.next();
                        Info tagInfo = new Info();
                        tagInfo.setLive_ht_id(key2);
                        tagInfo.setFid(liveModel0.getFid());
                        tagInfo.setLive_ht_name(htObj.optString(key2));
                        tagAppList.add(tagInfo);
                    }
                }
                // add new tag
                JSONArray jsonArraySecondClass = infoJson.optJSONArray("hot_inode_s");
                // Each hot_inode_s entry becomes a Tag0 with its id and name, styled from the
                // template tag's size, radius and colours. tag must therefore be non-null whenever
                // entries exist.
                List<Tag0> tag0List = new ArrayList();
                if (jsonArraySecondClass != null && jsonArraySecondClass.length() > 0) {
                    for (int i = 0, len = jsonArraySecondClass.length(); i < len; i++) {
                        JSONObject hotNid = jsonArraySecondClass.optJSONObject(i);
                        String id = hotNid.optString("id") ;
                        String text = hotNid.optString("name");
                        Tag0 endTag = new Tag0();
                        endTag.setText(text);
                        endTag.setIdString(id);
                        // A null template throws here, which drops the whole extras item.
                        endTag.setTextSize(tag.getTextSize());
                        endTag.setCornerRadius(tag.getCornerRadius());
                        endTag.setTextColor(tag.getTextColor());
                        endTag.setStateColorNormal(tag.getStateColorNormal());
                        endTag.setStrokeColor(tag.getStrokeColor());
                        tag0List.add(endTag);
                    }
                }
                liveModel0_1.setListTag0(tag0List);
                // region
                JSONObject acObj = infoJson.optJSONObject("addressid");
                List<Info> acAppList = new ArrayList<>();
                if(acObj != null){
                    Iterator<?> it = acObj.keys();
                    while (it != null && it.hasNext()) {
                        String key = (String)it.next();
                        Info acInfo = new Info();
                        acInfo.setLive_hr_name(key);
                        acInfo.setLive_hr_id(acObj.optString(key));
                        acAppList.add(acInfo);
                    }
                }
                liveModel0_1.setListRegion(acAppList);
                // hotels
                List<Info> HotelList = parseHotelList(infoJson,liveModel0.getIdString());
                // Related hotels are tagged with the header post's id string.
                liveModel0_1.setListHotel(HotelList);
                String hotelId = infoJson.optString("hotel_id");
                StringHelper.Companion stringHelper = StringHelper.Companion;
                // The hotel id is normalized through StringHelper, as in parseLiveDetail.
                hotelId = stringHelper.normalizeId(hotelId);
                liveModel0_1.setHotel_id(hotelId);
                JSONObject hotel_rec = infoJson.optJSONObject("hotel_rec");
                // hotel_rec is passed as the container, so parseHotelChannel looks for
                // channel_hotel inside it and writes the channel fields or the error flag onto
                // this item.
                if(null != hotel_rec && hotel_rec.length() > 0)parseHotelChannel(true,hotel_rec,null,liveModel0_1);
            }
            // zan user
            JSONObject zuserObj = msgObject.optJSONObject("Zuser");
            // Liker entries become Info objects with uid, name and avatar.
            if(null != zuserObj){
                JSONArray listArray = zuserObj.optJSONArray("list");
                if(null != listArray && listArray.length() > 0){
                    List<Info> zUserInfoList = new ArrayList<>();
                    for(int i = 0 ; i < listArray.length() ; i++){
                        Info zUserInfo = new Info();
                        // getJSONObject throws on a non-object entry, which drops the whole extras
                        // item.
                        JSONObject zuserJsonObj = listArray.getJSONObject(i);
                        String zuid = zuserJsonObj.optString("uid");
                        String zusername = zuserJsonObj.optString("username");
                        String zuavatar = zuserJsonObj.optString("avatar");
                        zUserInfo.setUid(zuid);
                        zUserInfo.setUser_name(zusername);
                        zUserInfo.setAvatarurl(zuavatar);
                        zUserInfoList.add(zUserInfo);
                    }
                    liveModel0_1.setListZanUser(zUserInfoList);
                }
            }
            // comment
            List<CommentModel> retList = new ArrayList<CommentModel>();
            JSONArray listCommentThreadJsons = msgObject.optJSONArray("comlist");
            // Comments are parsed only when comlist has entries, and then parsed by a new
            // CommentParse into retList.
            if(null !=listCommentThreadJsons && listCommentThreadJsons.length() > 0){
                CommentParse commentParse = new CommentParse();
                commentParse.parseReplies(listCommentThreadJsons, retList, entityCache);
                liveModel0_1.setListComment0(retList);
            }
            // The item is appended only if nothing above threw.
            listDetail.add(liveModel0_1);
        }catch (Exception e){}
    }

    /**
     * Fills liveModel0_ with a post's summary card for lists: title from content, like count and
     * state, user, address, one image and its thumbnail rule, the video URL and the medal level
     * URL. No exception is caught here, so a null obj or decoding failure reaches the caller.
     */
    public void fillLiveModel(LiveModel0 liveModel0,
                                      LiveModel0 liveModel0_,
                                      JSONObject obj,
                                      JSONObject objectDahui,
                                      EmojiCodec entityCache,
                                      int viewTypeXiiii
                                   ){
        // The view type is set first and decides how the caller's list shows the card.
        liveModel0_.setViewType(viewTypeXiiii);
        liveModel0_.setIdString(obj.optString("id"));
        String titleString_ = obj.optString("content");
        // The content text is passed through forNullString_point and decoded before its line break
        // tags are replaced.
        titleString_ = forNullString_point(titleString_);
        titleString_ = entityCache.decode(titleString_);
        // Line break tags become spaces so the title reads as one line.
        try {
            //去掉换行标签
            titleString_ = titleString_.replaceAll("\\<br \\/\\>"," ");
        } catch (Exception e) {
        }
        liveModel0_.setTitle(titleString_);
        String likeCount = obj.optString("like");
        // Like count, liked state and avatar go through forNullString_0; username uses
        // forNullString_point instead.
        likeCount = forNullString_0(likeCount);
        liveModel0_.setNumZan(likeCount);
        String zaned = obj.optString("zaned");
        zaned = forNullString_0(zaned);
        liveModel0_.setStatusZan(zaned);
        // username
        String username = obj.optString("username");
        username = forNullString_point(username);
        liveModel0_.setUserName(username);
        // uid
        String uid = obj.optString("uid");
        liveModel0_.setUid(uid);
        String avatar = obj.optString("avatar");
        avatar = forNullString_0(avatar);
        liveModel0_.setAvatar(avatar);
        String address = obj.optString("address");
        liveModel0_.setAddress(address);
        JSONObject img__ = obj.optJSONObject("imgs");
        JSONObject keyIt = null;
        // With imgs as an object, the first key returned by the iterator selects the image entry.
        if(null != img__ && img__.length() > 0){
            Iterator<String> sortIt = img__.keys();
            if(sortIt.hasNext()){
                String keyS = sortIt.next()+"";
                keyIt = img__.optJSONObject(keyS);
            }
        }
        JSONObject arrayImg = null;
        JSONArray imgsAry = obj.optJSONArray("imgs");
        // An imgs array, or imgs_new when imgs has no array entries, overrides that choice with
        // its first element.
        if(null != imgsAry && imgsAry.length() > 0){
            arrayImg = imgsAry.optJSONObject(0);
        }else{
            JSONArray imgsAry_new = obj.optJSONArray("imgs_new");
            if(null != imgsAry_new && imgsAry_new.length() > 0){
                arrayImg = imgsAry_new.optJSONObject(0);
            }
        }
        // The array's first element wins over the object's entry whenever both exist.
        if(null != arrayImg){
            keyIt = arrayImg;
        }
        if(null != keyIt){
            String origin = keyIt.optString("origin");
            liveModel0_.setImgOrigin(origin);
            // A width, height or size that does not parse as an integer becomes 0.
            String wid_= forNullString_0(keyIt.optString("width"));
            int wid = 0;
            try {
                wid = Integer.valueOf(wid_);
            } catch (Exception e) {
            }
            liveModel0_.setPicWid(wid);
            String hei_ = forNullString_0(keyIt.optString("height"));
            int hei= 0;
            try {
                hei = Integer.valueOf(hei_);
            } catch (Exception e) {
            }
            liveModel0_.setPicHei(hei);
            String sz_ = forNullString_0(keyIt.optString("size"));
            int sz= 0;
            try {
                sz = Integer.valueOf(sz_);
            } catch (Exception e) {
            }
            // The parsed size also feeds the thumbnail rule below.
            liveModel0_.setPicCount(sz);
            // size 为 0 或不小于 550 时使用 -600 缩略图，否则使用原图
            if((sz) == 0){
                // Size 300 uses the origin URL, while sizes 0 and 800 both append "-600", e.g.
                // "url-600".
                liveModel0_.setImg0(liveModel0_.getImgOrigin()+"-600");
            }else if(sz < 550){
                liveModel0_.setImg0(liveModel0_.getImgOrigin());
            }else{
                liveModel0_.setImg0(liveModel0_.getImgOrigin()+"-600");
            }
            // The single image is also wrapped in a one-element list with its origin, thumbnail
            // and dimensions.
            List<Info> listimginfo = new ArrayList<>();
            Info infoImg = new Info();
            infoImg.setImgOrigin(liveModel0_.getImgOrigin());
            infoImg.setImg0(liveModel0_.getImg0());
            infoImg.setWidLivePic(liveModel0_.getPicWid());
            infoImg.setHeiLivePic(liveModel0_.getPicHei());
            listimginfo.add(infoImg);
            liveModel0_.setListImg(listimginfo);
        }
        JSONObject video = obj.optJSONObject("video");
        // Only the video's origin URL is kept; no quality choice is made here.
        if(null != video){
            String origin = video.optString("origin");
            liveModel0_.setVideoUrl(origin);
        }
        JSONObject medal = obj.optJSONObject("medal");
        if(null != medal){
            String levellist = medal.optString("levellist");
            liveModel0_.setMedalLevelUrl(levellist);
        }
    }

    /**
     * Same card filling as fillLiveModel, except the title comes from cutcontent instead of
     * content. Changes to either method's image or thumbnail rules need to be mirrored in the
     * other.
     */
    public void fillCutLiveModel(LiveModel0 liveModel0,
                               LiveModel0 liveModel0_,
                               JSONObject obj,
                               JSONObject objectDahui,
                               EmojiCodec entityCache,
                               int viewTypeXiiii
                               ){
        liveModel0_.setViewType(viewTypeXiiii);
        liveModel0_.setIdString(obj.optString("id"));
        // cutcontent supplies the title; everything else follows fillLiveModel.
        String titleString_ = obj.optString("cutcontent");
        titleString_ = forNullString_point(titleString_);
        titleString_ = entityCache.decode(titleString_);
        try {
            //去掉换行标签
            titleString_ = titleString_.replaceAll("\\<br \\/\\>"," ");
        } catch (Exception e) {
        }
        liveModel0_.setTitle(titleString_);
        String likeCount = obj.optString("like");
        likeCount = forNullString_0(likeCount);
        liveModel0_.setNumZan(likeCount);
        String zaned = obj.optString("zaned");
        zaned = forNullString_0(zaned);
        liveModel0_.setStatusZan(zaned);
        // username
        String username = obj.optString("username");
        username = forNullString_point(username);
        liveModel0_.setUserName(username);
        // uid
        String uid = obj.optString("uid");
        liveModel0_.setUid(uid);
        String avatar = obj.optString("avatar");
        avatar = forNullString_0(avatar);
        liveModel0_.setAvatar(avatar);
        String address = obj.optString("address");
        liveModel0_.setAddress(address);
        JSONObject img__ = obj.optJSONObject("imgs");
        JSONObject keyIt = null;
        if(null != img__ && img__.length() > 0){
            Iterator<String> sortIt = img__.keys();
            if(sortIt.hasNext()){
                String keyS = sortIt.next()+"";
                keyIt = img__.optJSONObject(keyS);
            }
        }
        JSONObject arrayImg = null;
        JSONArray imgsAry = obj.optJSONArray("imgs");
        if(null != imgsAry && imgsAry.length() > 0){
            arrayImg = imgsAry.optJSONObject(0);
        }else{
            JSONArray imgsAry_new = obj.optJSONArray("imgs_new");
            if(null != imgsAry_new && imgsAry_new.length() > 0){
                arrayImg = imgsAry_new.optJSONObject(0);
            }
        }
        if(null != arrayImg){
            keyIt = arrayImg;
        }
        // Thumbnail rule as in fillLiveModel: size 0 or at least 550 appends "-600", sizes from 1
        // to 549 use the origin URL.
        if(null != keyIt){
            String origin = keyIt.optString("origin");
            liveModel0_.setImgOrigin(origin);
            String wid_= forNullString_0(keyIt.optString("width"));
            int wid = 0;
            try {
                wid = Integer.valueOf(wid_);
            } catch (Exception e) {
            }
            liveModel0_.setPicWid(wid);
            String hei_ = forNullString_0(keyIt.optString("height"));
            int hei= 0;
            try {
                hei = Integer.valueOf(hei_);
            } catch (Exception e) {
            }
            liveModel0_.setPicHei(hei);
            String sz_ = forNullString_0(keyIt.optString("size"));
            int sz= 0;
            try {
                sz = Integer.valueOf(sz_);
            } catch (Exception e) {
            }
            liveModel0_.setPicCount(sz);
            // size 为 0 或不小于 550 时使用 -600 缩略图，否则使用原图
            if((sz) == 0){
                liveModel0_.setImg0(liveModel0_.getImgOrigin()+"-600");
            }else if(sz < 550){
                liveModel0_.setImg0(liveModel0_.getImgOrigin());
            }else{
                liveModel0_.setImg0(liveModel0_.getImgOrigin()+"-600");
            }
            List<Info> listimginfo = new ArrayList<>();
            Info infoImg = new Info();
            infoImg.setImgOrigin(liveModel0_.getImgOrigin());
            infoImg.setImg0(liveModel0_.getImg0());
            infoImg.setWidLivePic(liveModel0_.getPicWid());
            infoImg.setHeiLivePic(liveModel0_.getPicHei());
            listimginfo.add(infoImg);
            liveModel0_.setListImg(listimginfo);
        }
        JSONObject video = obj.optJSONObject("video");
        if(null != video){
            String origin = video.optString("origin");
            liveModel0_.setVideoUrl(origin);
        }
        JSONObject medal = obj.optJSONObject("medal");
        if(null != medal){
            String levellist = medal.optString("levellist");
            liveModel0_.setMedalLevelUrl(levellist);
        }
    }

    /**
     * Returns null for a null or empty string, invalid JSON, or a missing or empty msg object.
     * Otherwise the msg object is handed to the JSONObject overload.
     */
    public AdversModel parseAdvers(String json){
        if(null == json || "".equalsIgnoreCase(json) || "".equalsIgnoreCase(json))return null;
        try {
            JSONObject object = new JSONObject(json);
            JSONObject msgJson = object.optJSONObject("msg");
            if(null != msgJson && msgJson.length() > 0){
                // Only the msg object is passed on, not the whole response.
                return parseAdvers(msgJson);
            }
        }catch (Exception e){}
        return null;
    }

    /**
     * Appends one card per msg.list entry to the caller's list, filled by fillCutLiveModel with
     * view type 239. The status and message are read but not checked.
     */
    public void parseLiveModelList(String json,List<LiveModel0> liveModel0List,EmojiCodec entityCache){
        try {
            JSONObject object = new JSONObject(json);
            String status_ = object.optString("status");
            String msgError_ = object.optString("msg");
            JSONObject msgObj = object.optJSONObject("msg");
            // A missing or empty msg object leaves the caller's list unchanged.
            if(null == msgObj || msgObj.length() == 0){
                return;
            }
            JSONArray msgArray = msgObj.optJSONArray("list");
            // A missing list also returns early; an empty list simply adds nothing.
            if(null == msgArray){
                return;
            }
            int leng = msgArray.length();
            for (int i = 0; i < leng; i++) {
                JSONObject obj = msgArray.optJSONObject(i);
                LiveModel0 liveModel0 = new LiveModel0();
                // An exception, such as a null entry, ends the loop, and the cards already added
                // stay in the caller's list.
                fillCutLiveModel(null,liveModel0,obj,null,entityCache,239);
                liveModel0List.add(liveModel0);
            }

        }catch (Exception e){}
    }
}
