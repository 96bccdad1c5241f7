package com.mvc.parse;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.SpannableString;
import com.mvc.activity.EditUserInfoActivity;
import com.mvc.info.Info;
import com.mvc.tag.Tag;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.DateUtils;
import com.mvc.util.EmojiCodec;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns server JSON replies into Info objects. Each reply carries "status", and only "1" lets
 * parsing go on into the payload. It also carries "msg", which is either a message string or the
 * payload object.
 */
public class ResponseParser {

    private SharedPreferences preferences = null;

    /**
     * Returns null for null or empty input. Otherwise it returns an Info with status and msg. Only
     * status "1" goes on to fill the article owner, the like users (listBanner) and the comments
     * (listInfo). On a JSONException, whatever has been filled so far is returned.
     */
    public Info parseCommentPage(Context context,String jsonString, EmojiCodec mEmojiCodec){
        if("".equals(jsonString)||jsonString==null){
            return null;
        }
        ArticleHtmlUtil articleHtmlUtil=new ArticleHtmlUtil(context);

        JSONObject jsonobject;
        Info info=null;
        try {

            jsonobject=new JSONObject(jsonString);
            String status = jsonobject.optString("status");

            String msg = jsonobject.optString("msg");
            info=new Info();
            info.setStatus(status);
            info.setMsgAdminInfo(msg);
            if(!"1".equals(status)){
                return info;
            }
            // "msg" is read twice. On success it is an object, so the string stored above holds
            // its JSON text rather than a readable message. On other statuses it is the message
            // itself.
            JSONObject jsonobject1 = jsonobject.optJSONObject("msg");

            if (jsonobject1==null) {
                return info;
            }

            JSONObject articles_=jsonobject1.optJSONObject("article");

            if(articles_!=null){

                String article_uid = orEmpty(articles_.optString("uid"));
                String article_userName = "";
                String article_userAvatar = "";
                JSONObject userObj = articles_.optJSONObject("user");
                if (userObj != null) {
                    String articleUserName = userObj.optString("username");
                    String articleUserAvatar = userObj.optString("avatar");
                    article_userName = orEmpty(articleUserName);
                    article_userAvatar = orEmpty(articleUserAvatar);
                }
                info.setUid(article_uid);
                info.setUser_name(article_userName);
                info.setAvatarurl(article_userAvatar);
            }

            /** zanuser**/
            JSONArray jsonArrayzanuser=jsonobject1.optJSONArray("zanuser");
            // Like users go into listBanner, one Info per entry with uid, name and avatar.
            if(jsonArrayzanuser!=null&&jsonArrayzanuser.length()>0){
                List<Info> list = new ArrayList<>();
                for (int k = 0; k < jsonArrayzanuser.length(); k++) {
                    JSONObject jsonobjectzanuser = jsonArrayzanuser.optJSONObject(k);
                    if (jsonobjectzanuser == null) {
                        break;
                    }
                    String username_ = jsonobjectzanuser.optString("username");
                    String uid_ = jsonobjectzanuser.optString("uid");
                    String avatar_ = jsonobjectzanuser.optString("avatar");
                    Info info_ = new Info();
                    info_.setUid(uid_);
                    info_.setUser_name(username_);
                    info_.setAvatarurl(avatar_);
                    list.add(info_);
                }
                info.setListBanner(list);
            }

            /** comments **/
            JSONArray jsonArrayComment=jsonobject1.optJSONArray("comments");
            // With no comments, the Info is returned without listInfo but keeps the owner and like
            // users already set.
            if(jsonArrayComment==null||jsonArrayComment.length()==0){
                return info;
            }
            List<Info> list = new ArrayList<>();

            String touserName = "";
            String userInfoName = "";
            String userInfoAvatar = "";
            for(int i=0;i<jsonArrayComment.length();i++){

                    JSONObject jsonobjectcomments = jsonArrayComment.optJSONObject(i);
                    String cid_ = jsonobjectcomments.optString("cid");
                    String tid_ = jsonobjectcomments.optString("tid");
                    String from_ = jsonobjectcomments.optString("from");
                    String userUId = jsonobjectcomments.optString("uid");
                    String touid_ = jsonobjectcomments.optString("touid");
                    String fcid_ = jsonobjectcomments.optString("fcid");
                    String status_ = jsonobjectcomments.optString("status");
                    String comments_ = jsonobjectcomments.optString("comments");
                    String ctime_ = jsonobjectcomments.optString("ctime");
                    String lastuid_ = jsonobjectcomments.optString("lastuid");
                    String lasttime_ = jsonobjectcomments.optString("lasttime");
                    String attachment_ = jsonobjectcomments.optString("attachment");
                    String isAuthor = jsonobjectcomments.optString("is_author");//is_author
                    String favors_ = jsonobjectcomments.optString("favors");//favors  赞数量
                    String iszan_ = jsonobjectcomments.optString("iszan");//iszan   是否赞过
                    String zanchangdu_=orZero(favors_);
                    // A like count equal to "0" is stored as an empty string.
                    if("0".equalsIgnoreCase(zanchangdu_)){
                        zanchangdu_="";
                    }
                    iszan_=orZero(iszan_);
                    JSONObject jsonobject_user = jsonobjectcomments.optJSONObject("user");
                    if (jsonobject_user != null) {
                        userInfoName = jsonobject_user.optString("username");
                        userInfoAvatar = jsonobject_user.optString("avatar");
                    }

                    JSONObject jsonobject_touser = jsonobjectcomments.optJSONObject("touser");

                    if (jsonobject_touser != null) {
                        touserName = jsonobject_touser.optString("username");
                        String touserAvatar = jsonobject_touser.optString("avatar");
                    }
                    Info info_ = new Info();

                    info_.setUser_name(userInfoName);
                    info_.setU_uid(userUId);
                    info_.setAvatarurl(userInfoAvatar);
                    info_.setTo_user_name(touserName);
                    info_.setTouid(touid_);
                    info_.setFcid_(fcid_);
                    info_.setCid_(cid_);
                    info_.setZan(zanchangdu_);
                    info_.setIsZan(iszan_);


                    // A non-empty ctime is parsed as a long and turned into relative text. An
                    // empty one is stored as it is.
                    if(!"".equals(orEmpty(ctime_))){
                        ctime_ = DateUtils.formatTimeAgo(Long.parseLong(ctime_));
                        info_.setDateline(ctime_);
                    }else{
                        info_.setDateline(ctime_);
                    }


                    if(!"".equals(orEmpty(comments_))){
                        comments_=comments_.replaceAll("\\|space\\|"," ");
                        comments_=comments_.replaceAll("\\|enter\\|","\n");


                        // Link markup has the form "|a=target|text|/a|". For "|a=x|go|/a|", group
                        // 1 is "x" and group 2 is "go". The pattern is applied after
                        // Html.fromHtml, so it matches the rendered text, where the pipe markers
                        // pass through unchanged.
                        String metataga = "\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|";
                        Pattern patterna = Pattern.compile(metataga);

                        comments_=articleHtmlUtil.replaceSiteImgTags(comments_);
                        // After site image tags are rewritten, any remaining
                        // "[imgurl=...-width=...-height=...]" opening tag and its closing tag are
                        // dropped. For example, "[imgurl=p-width=10-height=20]" disappears
                        // entirely.
                        comments_ = comments_.replaceAll("\\[imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\]","");
                        comments_ = comments_.replaceAll("\\[\\/imgurl\\]","");

                        comments_ = comments_.replaceAll("\\[guide\\=(.+?)\\|(.+?)\\-(.+?)\\]","");
                        comments_ = comments_.replaceAll("\\[\\/guide\\]","");
                        // Only anchors written as "//<a href" get the inline style. A plain "<a
                        // href" is left as it is for Html.fromHtml.
                        comments_ = comments_.replaceAll("//<a\\s+href","<a style='text-decoration:none;color:#00fffff;' href");
                        comments_= mEmojiCodec.decodeEmojiTags(comments_);

                        String head="";
                        // A reply prefix is added only when touid is neither "0" nor empty. For a
                        // touser name "X", the text starts with "回复 X: ". The same prefix is built
                        // in the empty-comment branch, so an empty comment still carries its reply
                        // target.
                        if(!"0".equals(touid_)&&!"".equals(touid_)&&touid_!=null){
                            head = "回复 "+touserName+": ";
                        }
                        String body =comments_;
                        String s4 = head+ body;

                        SpannableString spannableString1 = new SpannableString(Html.fromHtml(s4));
                        spannableString1 = applyLinkSpans(spannableString1, patterna, context);
                        Pattern patternguide_ = Pattern.compile("\\[guide\\=(.+?)\\|(.+?)\\](.+?)\\[\\/guide\\]");
                        String s13 = this.preferences.toString();
                        spannableString1 = applyBracketSpans(spannableString1, patternguide_, context, s13);

                        info_.setSpanStr(spannableString1);

                    }else{
                        String head="";
                        if(!"0".equals(touid_)&&!"".equals(touid_)&&touid_!=null){
                            head = "回复 "+touserName+": ";
                        }
                        String body ="";
                        String s4 = head+ body;

                        SpannableString spannableString = new SpannableString(Html.fromHtml(s4));
                        info_.setSpanStr(spannableString);

                    }

                    info_.setIdString(tid_);
                    info_.setAuthor(isAuthor);
                    info_.setMedal_level_url(jsonobjectcomments.optString("medal"));
                    list.add(info_);


            }
            info.setListInfo(list);
            return info;


        } catch (JSONException e) {

            e.printStackTrace();
            return  info;
        }

    }


    /**
     * 获取json数据
     * @param jsonString
     * @return
     */
    public Info parseCityList(String jsonString,SharedPreferences preferences,SharedPreferences preferencesCity, SharedPreferences preferencesDistrict){
        if(isBlank(jsonString)){
            return null;
        }
        JSONObject jsonobject;
        Info info=null;

        try {

            jsonobject=new JSONObject(jsonString);

            String status = jsonobject.optString("status");

            String msg = jsonobject.optString("msg");


            info=new Info();
            info.setStatus(status);
            if(!"1".equals(status)){
                info.setMsgAdminInfo(msg);
                return info;
            }
            JSONObject userInfoObject = jsonobject.optJSONObject("msg");

            // Unlike the other early exits, a missing "msg" object returns null, so callers get
            // the same result as for blank input.
            if (userInfoObject==null) {
                return null;
            }
            String user_city = userInfoObject.optString("user_city");
            user_city=orPlaceholder(user_city);
            info.setCityName(user_city);/** user_city **/

            JSONObject jsonobjectcitylist=userInfoObject.optJSONObject("city_list");

            if(jsonobjectcitylist==null||jsonobjectcitylist.length()==0){
                return info;
            }
             //获取 所有的KEYS
            Iterator<String> iterator = jsonobjectcitylist.keys();

            //获取对象
            SharedPreferences.Editor citySp = preferencesCity.edit();
            SharedPreferences.Editor districtSp = preferencesDistrict.edit();
            String city="";
            List<Info> list = new ArrayList<>();
            // Entries that are not objects are skipped. Every object entry adds one item to the
            // list, even when its name is blank, with the JSON key as its id.
            while (iterator.hasNext()){
                JSONObject jsonExit;
                String key = iterator.next();//得到 城市ID
                jsonExit = jsonobjectcitylist.optJSONObject(key);
                if(jsonExit==null){
                    continue;
                }
                city = jsonExit.optString("name");//城市名称
                String level = jsonExit.optString("level");//等级
                String usetype = jsonExit.optString("usetype");//是签到城市
                String upid = jsonExit.optString("upid");// 上级城市id
                String displayorder = jsonExit.optString("displayorder") ;//排序
                if(!isBlank(city)){
                    // City entries are cached under the city name, with the whole city object as
                    // JSON. Two cities with the same name leave only the later one.
                    citySp.putString(city,jsonExit.toString());
                }

                Info info_ = new Info();
                info_.setCityName(city);
                info_.setType(usetype);
                info_.setIdString(key);
                info_.setDisplayorder(displayorder);
                list.add(info_);
                JSONArray jsonArray =jsonExit.optJSONArray("list");//城市列表
                if(jsonArray==null||jsonArray.length()==0){
                    continue;
                }
                String id = "";
                String districtName = "";//区县名称
                for(int i =0;i<jsonArray.length();i++){
                    JSONObject districtJsonObj;
                    JSONObject web = jsonArray.optJSONObject(i);//区县列表
                    // Empty or non-object district entries are skipped.
                    if(web==null||web.length()==0){
                        continue;
                    }
                    districtJsonObj = web;
                    id = districtJsonObj.optString("id");// 存放 所有的城市ID,不做使用
                    districtName = districtJsonObj.optString("name");
                    if(!isBlank(districtName)){
                        // District entries are keyed "city_district". For example, city "A" with
                        // district "B" gives "A_B". The city part comes from the enclosing entry,
                        // so districts of a city with a blank name get keys starting with "_".
                        districtSp.putString(city+"_"+districtName,districtJsonObj.toString());
                    }

                }

            }
            // Both editors commit synchronously, and only when no JSONException was thrown. The
            // cache flag and time below are written after this, so they are set only once city and
            // district data are stored.
            citySp.commit();
            districtSp.commit();
            citySp.clear();
            districtSp.clear();
            info.setListInfo(list);

            String isCityChacheStr = "1";//1表示 有缓存 城市数据数据
            // The flag "1" and the current time in milliseconds mark the city cache. They are
            // written in two separate commits.
            preferences.edit().putString(EditUserInfoActivity.CITY_CACHE_FLAG_KEY,isCityChacheStr).commit();
            long currentTime = System.currentTimeMillis();// 当前时间(毫秒)
            preferences.edit().putLong(EditUserInfoActivity.CITY_CACHE_TIME_KEY,currentTime).commit();

            return info;



        } catch (JSONException e) {
            e.printStackTrace();

        }
        return info;

    }


    /**
     * 获取返回的 状态
     * @param jsonobject
     * @param oldpass
     * @param newpass
     * @param safescode
     * @param mobilecode
     * @param formhash
     * @param threadid
     * @param postid
     * @param mark
     * @param reportinfo
     * @param sign
     * @param api
     * @return
     */
    public String parseStatusCode(String jsonobject,String oldpass,String newpass,String safescode,String mobilecode,String formhash,String threadid,String postid,String mark,String reportinfo,String sign,String api){

        // Returns the "status" field as text. It returns "" when the field is absent or when the
        // text cannot be parsed at all, since any exception is caught.
        try {

            JSONObject jsonobject2=new JSONObject(jsonobject);
            String status = jsonobject2.optString("status");
            String msg = jsonobject2.optString("msg");

            return status;

        } catch (final Exception e) {

            return "";
        }


    }

    /**
     * 获取json数据
     * @param jsonString
     * @return
     */
    public Info parseCityListSimple(String jsonString){
        // Reads a top-level "list" array. Returns null for blank input and for a missing or empty
        // list. Ids are always "" because array entries carry no key.
        if(isBlank(jsonString)){
            return null;
        }
        JSONObject jsonobject;
        Info info=null;

        try {

            jsonobject=new JSONObject(jsonString);

            JSONArray jsonobjectcitylist=jsonobject.optJSONArray("list");

            if(jsonobjectcitylist==null||jsonobjectcitylist.length()==0){
                return null;
            }

            info=new Info();

            List<Info> list = new ArrayList<>();
            for(int i =0;i<jsonobjectcitylist.length();i++){
                JSONObject district = jsonobjectcitylist.optJSONObject(i);
                if (district == null) {
                    continue;
                }
                String city = district.optString("name");//城市名称
                district.optString("level");//等级
                String usetype = district.optString("usetype");//是签到城市
                district.optString("upid");// 上级城市id
                String displayorder = district.optString("displayorder") ;//排序

                Info info_ = new Info();
                info_.setCityName(city);
                info_.setType(usetype);
                info_.setIdString("");
                info_.setDisplayorder(displayorder);
                list.add(info_);


            }
            info.setListInfo(list);
            return info;


        } catch (JSONException e) {
            e.printStackTrace();

        }
        return info;

    }




    /**
     * 获取返回的状态 和 msg
     * @param jsonString
     * @return
     */
    public Info parseStatusAndMsg(String jsonString){
        // Returns null for blank input, and also for malformed JSON, because the exception is
        // thrown before the Info is created. Otherwise status and msg are copied whatever the
        // status.
        if(isBlank(jsonString)){
            return null;
        }
        JSONObject jsonobject;
        Info info=null;

        try {

            jsonobject=new JSONObject(jsonString);
            String status = jsonobject.optString("status");

            String msg = jsonobject.optString("msg");
            info=new Info();

            info.setStatus(status);
            info.setMsgAdminInfo(msg);

            return info;


        } catch (JSONException e) {
            e.printStackTrace();

        }
        return info;

    }

    /**
     * 获取返回的状态 和 msg
     * @param jsonString
     * @return
     */
    public Info parseOkResult(String jsonString){
        // Returns null for blank or malformed input. Otherwise status and msg are set for every
        // status value.
        if(isBlank(jsonString)){
            return null;
        }
        JSONObject jsonobject;
        Info info=null;

        try {

            jsonobject=new JSONObject(jsonString);
            String status = jsonobject.optString("status");

            String msg = jsonobject.optString("msg");
            info=new Info();
            if(!"1".equals(status)){
                info.setStatus(status);
                info.setMsgAdminInfo(msg);
                return info;
            }
            info.setStatus(status);
            info.setMsgAdminInfo(msg);

            return info;


        } catch (JSONException e) {
            e.printStackTrace();

        }
        return info;

    }

    /**
     * 获取返回的status 和 msg
     * @param jsonString
     * @return
     */
    public Info parseResultMsg(String jsonString){
        // Returns null for blank or malformed input. Otherwise status and msg are copied as they
        // are.
        if(isBlank(jsonString)){
            return null;
        }
        JSONObject jsonobject;
        Info info=null;

        try {

            jsonobject=new JSONObject(jsonString);
            String status = jsonobject.optString("status");

            String msg = jsonobject.optString("msg");
            info=new Info();



            info.setStatus(status);
            info.setMsgAdminInfo(msg);

            return info;


        } catch (JSONException e) {
            e.printStackTrace();

        }
        return info;

    }


    /**
     * 获取返回的状态 和 msg
     * @param jsonString
     * @return
     */
    public Info parseOkResultAlt(String jsonString){
        // Returns null for blank or malformed input. Otherwise status and msg are set for every
        // status value.
        if(isBlank(jsonString)){
            return null;
        }
        JSONObject jsonobject;
        Info info=null;

        try {

            jsonobject=new JSONObject(jsonString);
            String status = jsonobject.optString("status");

            String msg = jsonobject.optString("msg");
            info=new Info();
            if(!"1".equals(status)){
                info.setStatus(status);
                info.setMsgAdminInfo(msg);
                return info;
            }
            info.setStatus(status);
            info.setMsgAdminInfo(msg);

            return info;


        } catch (JSONException e) {
            e.printStackTrace();

        }
        return info;

    }

    /**
     * 获取返回的目的地
     * @param jsonString
     * @return
     */
    public Info parseArticleTags(String jsonString){
        // Returns null for blank or malformed input. A "msg" that is not an object makes
        // getJSONObject throw, and the Info returns with only status and msg set.
        if(isBlank(jsonString)){
            return null;
        }
        JSONObject jsonobject;
        Info info = null;

        String purposeName="";String purposeId="";
        try {

            jsonobject=new JSONObject(jsonString);
            String status = jsonobject.optString("status");

            String msg = jsonobject.optString("msg");
            info=new Info();

            info.setStatus(status);
            info.setMsgAdminInfo(msg);
            if(!"1".equals(status)){
                return info;
            }
            JSONObject jsonobjectmsg = jsonobject.getJSONObject("msg");
            JSONObject jsonobjectarticle = jsonobjectmsg.optJSONObject("article");//article
            if (jsonobjectarticle != null) {
                String dztid = jsonobjectarticle.optString("dztid");
                String sTid = jsonobjectarticle.optString("tid");
                String faceImg = jsonobjectarticle.optString("imgurl");
                String userId = jsonobjectarticle.optString("uid");
                String aid = jsonobjectarticle.optString("imgid");
                info.setIdString(sTid);
                info.setFaceImg(faceImg);
                info.setUid(userId);
                info.setFaceImgAid(aid);

            }
            /** destination目的地 **/
            JSONObject jsonobjectdestination=jsonobjectmsg.optJSONObject("destination");
            if(jsonobjectdestination!=null&&jsonobjectdestination.length()!=0){
                //获取 所有的KEYS
                Iterator<String> iterator=jsonobjectdestination.keys();
                List<Tag> list = new ArrayList<>();
                String name="";
                String guide_id2 ="";
                while (iterator.hasNext()){
                    String key = iterator.next();// 城市ID
                    name = jsonobjectdestination.optString(key);// 城市名称
                    // Names and keys are joined in the same pass, so their comma-separated
                    // positions match. For example, {"1":"A","2":"B"} gives "A,B" and "1,2" once
                    // the trailing comma is trimmed.
                    purposeName=purposeName+name+",";
                    guide_id2=guide_id2+key+",";
                    // A key that is not an integer gives tag id 0. For example, "12" becomes 12
                    // but "x" becomes 0.
                    int keyInt=0;
                    try{
                        keyInt=Integer.valueOf(key);
                    }catch (final Exception e){
                        keyInt=0;
                    }
                    Tag tag = new Tag(keyInt,name);
                    list.add(tag);

                }
                if(!isBlank(purposeName)){
                    if(purposeName.endsWith(",")){
                        purposeName = purposeName.substring(0, purposeName.length()-1);
                    }
                    info.setPurposeName(purposeName);
                }
                if(!isBlank(guide_id2)){
                    if(guide_id2.endsWith(",")){
                        guide_id2 = guide_id2.substring(0, guide_id2.length()-1);
                    }
                    info.setGuideid(guide_id2);
                }
                if(list.size()!=0){
                    info.setListTag3(list);
                }
            }
            /** tag **/
            JSONObject jsonobjecttag=jsonobjectmsg.optJSONObject("tag");
            // Without a "tag" object, the destination fields already set are still returned.
            if(jsonobjecttag==null||jsonobjecttag.length()==0){
                return info;
            }
            //获取 所有的KEYS
            Iterator<String> iterator=jsonobjecttag.keys();

            List<Tag> list = new ArrayList<>();
            String name="";
            String tagNames="";
            String tag_id = "";
            while (iterator.hasNext()){
                String key = iterator.next();
                name = jsonobjecttag.optString(key);
                tagNames=tagNames+name+",";
                tag_id=tag_id+key+",";
                // As with destinations, a non-integer key becomes id 0.
                int keyInt=0;
                try{
                    keyInt=Integer.valueOf(key);
                }catch (final Exception e){
                    keyInt=0;
                }
                Tag tag = new Tag(keyInt,name);
                // Only tags from "tag" are marked added. Destination tags keep the default.
                tag.isAdded=true;
                list.add(tag);

            }
            if(!isBlank(tagNames)){
                if(tagNames.endsWith(",")){
                    tagNames = tagNames.substring(0, tagNames.length()-1);
                }
                info.setTags(tagNames);
            }
            if(!isBlank(tag_id)){
                if(tag_id.endsWith(",")){
                    tag_id = tag_id.substring(0, tag_id.length()-1);
                }
                info.setTagId(tag_id);
            }
            if(list.size()!=0){
                info.setListLabel(list);
            }

            return info;

        } catch (JSONException e) {
            e.printStackTrace();

        }
        return info;

    }
    // parses the thread list out of the JSON response
    public Info parseThreadList2(String html) {
        Info info = new Info();

        List<Info> listInfo = new ArrayList<>();

        // Every field is read with get*, so a missing field or a non-numeric id aborts the whole
        // list. In that case code becomes -1 and no list is attached, though status may already be
        // set.
        try {

            JSONObject jsonObj = new JSONObject(html);

            JSONArray jsonArr = null;

            String sThreadList = jsonObj.getString("status");

            info.setStatus(sThreadList);

            JSONObject jsonThreadList = jsonObj.getJSONObject("msg");

            jsonArr =  jsonThreadList.getJSONArray("threads");

            // An empty threads array returns with status set but code and list left unset.
            if (jsonArr == null || jsonArr.length() == 0) {
                return info;
            }

            for (int j = 0; j < jsonArr.length(); j++) {
                JSONObject jsonObjInsideArr = jsonArr.getJSONObject(j);
                Info infoItem = new Info();

                infoItem.setId(Integer.valueOf(jsonObjInsideArr.getString("id")));
                infoItem.setTitle(jsonObjInsideArr.getString("title"));
                infoItem.setUrl(jsonObjInsideArr.getString("url"));
                infoItem.setFilesize(jsonObjInsideArr.getString("filesize"));
                infoItem.setImageurl(jsonObjInsideArr.getString("attachurl"));
                infoItem.setTid(jsonObjInsideArr.getString("tid"));


                listInfo.add(infoItem);

            }

            // Code 1 and the list are set only after every item has parsed.
            info.setCode(1);
            info.setListInfo(listInfo);
        } catch (Exception e) {
            info.setCode(-1);
            e.printStackTrace();
        }
        return info;
    }


}
