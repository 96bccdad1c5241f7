package com.mvc.parse;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.SpannableString;
import com.mvc.info.Info;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.DateUtils;
import com.mvc.util.EmojiCodec;
import com.lorvinix.model.FormModel;
import com.lorvinix.model.StrategyModel;
import com.lorvinix.model.base.Base0;
import com.lorvinix.presenter.shaidan.PresenterShaiDan;
import com.lorvinix.util.StringHelper;
import com.lorvinix.util.TextUnescaper;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns JSON responses into Info, StrategyModel and FormModel objects. rootJson is a field kept
 * between calls, so one instance should not parse on several threads at once.
 */
public class ResponseParser {

  private SharedPreferences preferences = null;
  JSONObject rootJson = null;

  /**
   * 解析攻略主題列表
   */
  public StrategyModel parseStrategyThreads(String jsonStr, ArrayList<StrategyModel> list) {

    // Returns null for empty input, a status other than 1, a missing msg or an empty threads
    // array. Returns status "1" after all threads are added, and status "-1" on any exception.
    StrategyModel response = null;
    if("".equals(jsonStr) || jsonStr == null){
      return response;
    }
    try {
      JSONObject jobjInfo = new JSONObject(jsonStr);
      // status is read with optInt, so both 1 and "1" match. A missing or non-numeric status
      // becomes 0 and counts as failure.
      jsonStr = jobjInfo.optInt("status") + "";
      if ("1".equals(jsonStr)) {
        JSONObject jobjMsg = jobjInfo.optJSONObject("msg");
        if (jobjMsg != null) {
          int countSize = jobjMsg.optInt("count");
          JSONArray jarrThreads = jobjMsg.optJSONArray("threads");
          if (jarrThreads == null || jarrThreads.length() == 0) {
            return response;
          }
          for (int i = 0; i < jarrThreads.length(); i++) {
            JSONObject jo = jarrThreads.getJSONObject(i);
            String region_tid = jo.optString("tid");
            String dztid = jo.optString("dztid");
            String type = jo.optString("type");
            String uid = jo.optString("uid");
            String userip = jo.optString("userip");
            String imgurl = jo.optString("imgurl");
            String from = jo.optString("from");
            String ctime = jo.optString("ctime");
            String region_lasttime = jo.optString("lasttime");
            String lastuid = jo.optString("lastuid");
            String subject = jo.optString("content");
            String new_subject = jo.optString("title");
            String url = jo.optString("url");
            String digestimg = jo.optString("digestimg");
            String newdigestimg = jo.optString("newdigestimg");
            String status = jo.optString("status");
            String region_essence = jo.optString("essence");
            String region_view = jo.optString("view");
            String zan = jo.optString("zan");
            String lastviewtime = jo.optString("lastviewtime");
            String lastviewuid = jo.optString("lastviewuid");
            String lastzantime = jo.optString("lastzantime");
            String lastzanuid = jo.optString("lastzanuid");
            String attachment = jo.optString("attachment");
            String old = jo.optString("old");
            String count_reply = jo.optString("count_reply");
            String destination = jo.optString("destination");
            String views_web = jo.optString("views_web");
            String views_ios = jo.optString("views_ios");
            String views_android = jo.optString("views_android");
            String fave = jo.optString("fave");

            StrategyModel strategyMoels = new StrategyModel();
            strategyMoels.setRegion_tid(region_tid);
            strategyMoels.setRegion_imgurl(digestimg);
            strategyMoels.setRegion_lasttime(region_lasttime);
            strategyMoels.setRegion_subject(subject);
            strategyMoels.setRegion_newsubject(new_subject);
            strategyMoels.setRegion_essence(region_essence);
            strategyMoels.setRegion_view(region_view);
            strategyMoels.setRegion_fave(fave);
            strategyMoels.setDigestimg(digestimg);
            strategyMoels.setNewdigestimg(newdigestimg);
            // Models are appended to the caller's list as they are built, so threads added before
            // an exception stay in the list.
            list.add(strategyMoels);
          }
          response = new StrategyModel();
          response.setStatus("1");
        }
      }
    } catch (Exception e) {
      response = new StrategyModel();
      response.setStatus("-1");
    }
    return response;
  }

  public Info parseStatusInfo(String jsonString) {
    if (isBlank(jsonString)) return null;
    Info response = null;
    try {
      // The Info is created before parsing, so malformed JSON returns an Info with no status
      // rather than null. rootJson is overwritten on every call.
      response = new Info();
      rootJson = new JSONObject(jsonString);
      String status = rootJson.optString("status");
      String msg = rootJson.optString("msg");

      response.setStatus(status);
      response.setMsgAdminInfo(msg.toString());
    } catch (Exception e) {
    }
    return response;
  }

  public Info parseStatusOrError(String jsonString) {
    if (isBlank(jsonString)) return null;

    Info model = new Info();
    try {
      JSONObject object = new JSONObject(jsonString);
      String status = object.optString("status");
      String msg = object.optString("msg");

      model.setStatus(status);
      model.setMsgAdminInfo(msg.toString());
    } catch (JSONException e) {
      e.printStackTrace();
      // Malformed JSON is reported as status "-2" rather than null.
      model.setStatus("-2");
    }
    return model;
  }

  public Info parseGuideList(String jsonString) {
    if (isBlank(jsonString)) return null;

    Info model = null;
    try {
      JSONObject object = new JSONObject(jsonString);
      model = new Info();
      String status = object.optString("status");
      // msg is read twice: as text for the message, and, when status is "1", as an array of
      // guides. If it is an array, the message holds its JSON text.
      String msg = object.optString("msg");
      model.setStatus(status);
      model.setMsgAdminInfo(msg.toString());

      if (!"1".equals(status)) return model;

      JSONArray jarrMsg = object.optJSONArray("msg");
      if (jarrMsg == null || jarrMsg.length() == 0) return model;

      List<Info> list = new ArrayList<>();
      for (int i = 0; i < jarrMsg.length(); i++) {
        JSONObject jObject = jarrMsg.getJSONObject(i);
        String id = jObject.optString("id");
        String name = jObject.optString("name");

        Info subModel = new Info();
        subModel.setPurposeName(name);
        subModel.setGuideid(id);
        list.add(subModel);
      }
      // The list is set only after every element has parsed. A non-object element throws, and the
      // model keeps its status and message but gets no list.
      model.setListInfo(list);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return model;
  }

  public void fillShaiDanModel(Info mInfo, JSONObject osub, FormModel fModel, EmojiCodec codec) {
    String classify = osub.optString("classify");
    String shaiDanStr = "";

    // Classify values not listed leave the type unchanged and the display string empty. All three
    // scoop classifies share one type.
    if ("newshowdeal_airticket".equals(classify)) {
      fModel.setType(PresenterShaiDan.Type.机票晒单);
      shaiDanStr = "发布了晒单";
    } else if ("newshowdeal_hotel".equals(classify)) {
      fModel.setType(PresenterShaiDan.Type.酒店晒单);
      shaiDanStr = "发布了晒单";
    } else if ("newshowdeal_other".equals(classify)) {
      fModel.setType(PresenterShaiDan.Type.其他晒单);
      shaiDanStr = "发布了晒单";
    } else if ("newshowdeal_scoop_airticket".equals(classify)) {
      fModel.setType(PresenterShaiDan.Type.爆料);
      shaiDanStr = "发布了爆料";
    } else if ("newshowdeal_scoop_hotel".equals(classify)) {
      fModel.setType(PresenterShaiDan.Type.爆料);
      shaiDanStr = "发布了爆料";
    } else if ("newshowdeal_scoop_other".equals(classify)) {
      fModel.setType(PresenterShaiDan.Type.爆料);
      shaiDanStr = "发布了爆料";
    }

    fModel.setDisplayStr(shaiDanStr);
    String describe = osub.optString("describe");
    // codec is optional here; without it the description is only unescaped.
    if (codec != null) {
      describe = codec.decode(describe);
    }
    describe = TextUnescaper.Companion.unescape(describe);
    fModel.setGouMaiXinDe(describe);

    // One price value fills both the per-person and per-room fields.
    String price = osub.optString("price");
    fModel.setRenJunHanShui(price);
    fModel.setMeiWanFangJia(price);
    fModel.setDingDanZongJia(osub.optString("price_z"));

    String is_round_trip = osub.optString("is_round_trip");
    fModel.setDanChengWangFan(is_round_trip);

    String ida = osub.optString("title");
    fModel.setHotel(ida);

    String id = osub.optString("id");
    fModel.setIdString(id);

    String aids = osub.optString("aids");
    fModel.setAids(aids);

    String datalineString = osub.optString("created_at");
    fModel.setDateline(datalineString);

    String currentTime = osub.optString("dateline");
    // dateline falls back to created_at when empty.
    if (StringHelper.Companion.isNullOrEmpty(currentTime)){
      currentTime = osub.optString("created_at");
    }
    // 時間不是數字時保持空字串
    String datastamp = "";
    try {
      datastamp = DateUtils.formatTimeAgo(Long.valueOf(currentTime));
    } catch (Exception e) {
    }

    // This replaces the raw created_at set above with the relative time, or with "" when the time
    // is not a number.
    fModel.setDateline(datastamp);
    JSONObject start = osub.optJSONObject("start_region_info");
    if (start != null && start.length() > 0) {
      String name_cn = start.optString("name_cn");
      String cityId = start.optString("id");
      fModel.setChuFaCity(name_cn);
      fModel.setChuFaCityId(cityId);
    }

    JSONObject end = osub.optJSONObject("end_region_info");
    if (end != null && end.length() > 0) {
      String name_cn = end.optString("name_cn");
      String cityId = end.optString("id");
      fModel.setFanHuiCity(name_cn);
      fModel.setFanHuiCityId(cityId);
    }

    String avatar = osub.optString("avatar");
    String user_name = osub.optString("username");
    String uid = osub.optString("uid");
    String medal = osub.optString("medal");
    avatar = orPlaceholder(avatar);
    user_name = orPlaceholder(user_name);
    medal = orZero(medal);

    fModel.setUserName(user_name);
    fModel.setAvatar(avatar);
    fModel.setMedalLevelUrl(medal);
    fModel.setUid(uid);

    JSONArray imgs = osub.optJSONArray("imgs");
    // Without images, the picture lists already on fModel are left unchanged.
    if (imgs != null && imgs.length() > 0) {
      List<String> pics = new ArrayList<>();
      List<Base0> picsAll = new ArrayList<>();
      for (int i = 0; i < imgs.length(); i++) {
        JSONObject object = imgs.optJSONObject(i);
        // Null or empty entries are skipped in both lists, so pics and picsAll keep the same order
        // and length.
        if (object == null || object.length() <= 0) continue;
        String aid = object.optString("aid");
        String url = object.optString("origin");

        pics.add(url);
        Base0 model = new Base0();
        model.setParams1(aid);
        model.setParams2(url);
        picsAll.add(model);
      }
      fModel.setListPicAll(picsAll);
      fModel.setListPicOrigin(pics);
    }

    mInfo.setfModel(fModel);
  }

  public Info parseDecodedStatus(String jsonString) {
    jsonString = orEmpty(jsonString);
    // Null becomes "" first, so null and empty input both return null. Malformed JSON also returns
    // null.
    if ("".equalsIgnoreCase(jsonString)) return null;
    Info model = null;
    try {
      JSONObject jsonObject = new JSONObject(jsonString);
      String status = jsonObject.optString("status");
      String msg = jsonObject.optString("msg");

      model = new Info();
      model.setStatus(status);
      model.setMsgAdminInfo(msg.toString());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return model;
  }

  public Info parseStatusWithMsg(String jsonString) {
    Info model = new Info();
    try {
      JSONObject object = new JSONObject(jsonString);
      // getString throws when status is missing, which leaves a model with no status.
      model.setStatus(object.getString("status"));
      // When status is "0", msg is required and its absence leaves the message unset. For any
      // other status, a missing msg becomes "".
      if ("0".equals(model.getStatus())) {
        model.setMsgAdminInfo(object.getString("msg"));
      } else {
        model.setMsgAdminInfo(object.optString("msg"));
      }
    } catch (Exception e) {
    }
    return model;
  }

  public Info parseCommentList(Context ctx, String jsonString, EmojiCodec codec) {
    if ("".equals(jsonString) || jsonString == null) return null;

    Info response = null;
    ArticleHtmlUtil mUtil = new ArticleHtmlUtil(ctx);
    try {
      // 最外層
      JSONObject jObject = new JSONObject(jsonString);
      String status = jObject.optString("status");
      String msg = jObject.optString("msg");

      response = new Info();
      response.setStatus(status);
      response.setMsgAdminInfo(msg.toString());

      // Failure responses carry only status and message. count, page and list are read only when
      // status is "1".
      if (!"1".equals(status)) return response;

      JSONObject jo_msg = jObject.optJSONObject("msg");
      if (jo_msg == null) return response;

      String count = jo_msg.optString("count");
      String page = jo_msg.optString("page");
      response.setTotal_all(count);
      response.setPagenow(page);

      JSONArray jsonArray = jo_msg.optJSONArray("list");
      if (jsonArray == null || jsonArray.length() == 0) return response;

      List<Info> triplist = new ArrayList<>();

      String user_nameString = "";
      String avaString = "";
      String u_uidString = "";
      String medalString = "";
      String author = "";
      String to_user_nameString = "";
      String touid = "";
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject jsarray = jsonArray.optJSONObject(i);
        String comId = jsarray.optString("id");
        String from = jsarray.optString("from");
        String toplistid = jsarray.optString("toplistid");
        String fcid = jsarray.optString("fcid");
        String comments = jsarray.optString("comments");
        String addtime = jsarray.optString("addtime");
        String attachment = jsarray.optString("attachment");
        String is_author = jsarray.optString("is_author");

        // user
        JSONObject user = jsarray.optJSONObject("user");
        if (user != null) {
          user_nameString = user.optString("username");
          avaString = user.optString("avatar");
          medalString = user.optString("medal");
          u_uidString = user.optString("uid");
        }
        // touser
        JSONObject touser = jsarray.optJSONObject("touser");
        if (touser != null) {
          to_user_nameString = touser.optString("username");
          String avatarurl = touser.optString("avatar");
          touid = touser.optString("touid");
        }

        Info submodel = new Info();
        submodel.setUser_name(user_nameString);
        submodel.setU_uid(u_uidString);
        submodel.setAvatarurl(avaString);
        submodel.setTo_user_name(to_user_nameString);
        submodel.setTouid(touid);
        submodel.setFcid_(fcid + "");
        submodel.setCid_(comId);
        // addtime must be numeric when present. Only JSONException is caught here, so a
        // NumberFormatException reaches the caller.
        if (!"".equals(orEmpty(addtime))) {
          addtime = DateUtils.formatTimeAgo(Long.parseLong(addtime));
          submodel.setDateline(addtime);
        } else submodel.setDateline(addtime);
        // 文字
        if (!"".equals(orEmpty(comments))) {
          // The |space| and |enter| tokens become a space and a newline before formatContent runs,
          // so formatContent sees real whitespace.
          comments = comments.replaceAll("\\|space\\|", " ").replaceAll("\\|enter\\|", "\n");
          comments = mUtil.formatContent(comments);
          comments = comments.replaceAll("\\[imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\]", "");
          comments = comments.replaceAll("\\[\\/imgurl\\]", "");
          comments = comments.replaceAll("\\[guide\\=(.+?)\\|(.+?)\\-(.+?)\\]", "");
          comments = comments.replaceAll("\\[\\/guide\\]", "");
          comments = comments.replaceAll("//<a\\s+href", "<a style='text-decoration:none;color:#00fffff;' href");
          // codec is not null-checked in this method, so callers must pass one whenever a comment
          // has text.
          comments = codec.decode(comments);

          String what_comment1 = "";
          String what_comment2 = "";
          // The reply prefix is added after codec.decode, so the target user name is not decoded,
          // but it still goes through Html.fromHtml along with the comment.
          if (!"0".equals(touid) && !"".equals(touid) && touid != null) {
            what_comment1 = "回复 ";
            what_comment2 = ": ";
            comments = what_comment1 + to_user_nameString + what_comment2 + comments;
          }
          // The |a=...| link markup is not HTML, so it stays in the text after Html.fromHtml and
          // is matched on the spanned result.
          SpannableString spannableString = new SpannableString(Html.fromHtml(comments));
          Pattern ps = Pattern.compile("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|");
          spannableString = applyLinkSpans(spannableString, ps, ctx);
          ps = Pattern.compile("\\[guide\\=(.+?)\\|(.+?)\\](.+?)\\[\\/guide\\]");
          spannableString = applyBracketSpans(spannableString, ps, ctx, preferences.toString());
          submodel.setSpanStr(spannableString);
        } else {
          String what_comment1 = "";
          String what_comment2 = "";
          String comment12 = "";
          if (!"0".equals(touid) && !"".equals(touid) && touid != null) {
            what_comment1 = "回复 ";
            what_comment2 = ": ";
            comment12 = what_comment1 + to_user_nameString + what_comment2;
          }
          SpannableString spannableString = new SpannableString(Html.fromHtml(comment12));
          submodel.setSpanStr(spannableString);
        }
        submodel.setIdString(toplistid);
        submodel.setAuthor(is_author);
        submodel.setMedal_level_url(medalString);
        triplist.add(submodel);
      }
      response.setListInfo(triplist);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return response;
  }

  public Info parseZanResult(String jsonString) {
    Info response = new Info();
    JSONObject json = null;
    try {
      json = new JSONObject(jsonString);
      // Fields are set in order. A missing key or a non-object msg stops parsing and leaves the
      // later fields unset, while status may already be set.
      response.setStatus(json.getString("status"));
      JSONObject rs = json.getJSONObject("msg");
      response.setZan(rs.getString("state"));
      response.setMsgAdminInfo(rs.getString("msg"));
    } catch (Exception e) {
    }
    return response;
  }

  public Info parseCommentDetail(Context ctx, String jsonString, EmojiCodec codec) {
    Info model = new Info();
    ArticleHtmlUtil mUtil = new ArticleHtmlUtil(ctx);
    // Any exception, including one from a non-numeric addtime, is swallowed, and whatever was
    // filled so far is returned.
    try {
      JSONObject jo = new JSONObject(jsonString);
      String status = jo.optString("status");
      String msg = jo.optString("msg");

      model.setStatus(status);
      model.setMsgAdminInfo(msg);

      JSONObject msgObject = jo.optJSONObject("msg");
      if (msgObject == null) {
        return model;
      }
      JSONObject info = msgObject.optJSONObject("info");
      if (info == null) {
        return model;
      }

      // The detail yields exactly one entry. The outer model holds the ids and user fields, and
      // the single submodel in its list holds the rendered comment.
      List<Info> triplist = new ArrayList<>();
      String user_nameString = "";
      String avaString = "";
      String medalString = "";
      String fcid_String = "";
      String to_user_nameString = "";
      String u_uid = "";

      JSONObject user = info.optJSONObject("user");
      JSONObject touser = info.optJSONObject("touser");

      String uid = info.optString("uid");
      String comments = info.optString("comments");
      String toplistid = info.optString("toplistid");
      fcid_String = info.optString("id");
      // touid starts from info and is replaced by touser's touid whenever a touser object exists.
      String touid = info.optString("touid");
      String fcid = info.optString("fcid");
      String addtime = info.optString("addtime");
      String is_author = info.optString("is_author");
      if (user != null) {
        String user_name = user.optString("username");
        String avatar = user.optString("avatar");
        String medal = user.optString("medal");
        String uidString = user.optString("uid");

        user_name = orEmpty(user_name);
        avatar = orEmpty(avatar);
        medal = orZero(medal);

        user_nameString = user_name;
        avaString = avatar;
        medalString = medal;
        u_uid = uidString;
      }

      if (touser != null) {
        String to_user_name = touser.optString("username");
        String to_user_avatar = touser.optString("avatar");
        String to_user_medal = touser.optString("medal");
        String touid_return = touser.optString("touid");

        to_user_name = orEmpty(to_user_name);
        to_user_avatar = orEmpty(to_user_avatar);
        to_user_medal = orZero(to_user_medal);

        to_user_nameString = to_user_name;
        touid = touid_return;
      }

      uid = orEmpty(uid);
      u_uid = orEmpty(u_uid);
      try {
        // When neither the info uid nor the user uid is present, both are empty after orEmpty, so
        // they match and is_author becomes "1".
        if (uid.equalsIgnoreCase(u_uid)) {
          is_author = "1";
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      model.setUid(uid);
      model.setIdString(toplistid);
      model.setMedal_level_url(medalString);
      model.setUser_name(user_nameString);
      model.setAvatarurl(avaString);
      model.setTouid(touid);
      model.setCid_(fcid_String);

      Info submodel = new Info();
      submodel.setUser_name(user_nameString);
      submodel.setU_uid(u_uid);
      submodel.setAvatarurl(avaString);
      submodel.setTo_user_name(to_user_nameString);
      submodel.setFcid_(fcid + "");
      submodel.setCid_(fcid_String);
      submodel.setTouid(touid);
      if (!"".equals(orEmpty(addtime))) {
        addtime = DateUtils.formatTimeAgo(Long.parseLong(addtime));
        submodel.setDateline(addtime);
      } else submodel.setDateline(addtime);
      // 文字
      if (!"".equals(orEmpty(comments))) {
        comments = comments.replaceAll("\\|space\\|", " ").replaceAll("\\|enter\\|", "\n");
        comments = mUtil.formatContent(comments);
        comments = comments.replaceAll("\\[imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\]", "");
        comments = comments.replaceAll("\\[\\/imgurl\\]", "");
        comments = comments.replaceAll("\\[guide\\=(.+?)\\|(.+?)\\-(.+?)\\]", "");
        comments = comments.replaceAll("\\[\\/guide\\]", "");
        comments = comments.replaceAll("//<a\\s+href", "<a style='text-decoration:none;color:#00fffff;' href");
        comments = codec.decode(comments);

        String what_comment1 = "";
        String what_comment2 = "";
        if (!"0".equals(touid) && !"".equals(touid) && touid != null) {
          what_comment1 = "回复 ";
          what_comment2 = ": ";
          comments = what_comment1 + to_user_nameString + what_comment2 + comments;
        }
        SpannableString spannableString = new SpannableString(Html.fromHtml(comments));
        Pattern ps = Pattern.compile("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|");
        spannableString = applyLinkSpans(spannableString, ps, ctx);
        ps = Pattern.compile("\\[guide\\=(.+?)\\|(.+?)\\](.+?)\\[\\/guide\\]");
        spannableString = applyBracketSpans(spannableString, ps, ctx, preferences.toString());
        submodel.setSpanStr(spannableString);
      } else {
        String what_comment1 = "";
        String what_comment2 = "";
        String comment12 = "";
        if (!"0".equals(touid) && !"".equals(touid) && touid != null) {
          what_comment1 = "回复 ";
          what_comment2 = ": ";
          comment12 = what_comment1 + to_user_nameString + what_comment2;
        }
        SpannableString spannableString = new SpannableString(Html.fromHtml(comment12));
        submodel.setSpanStr(spannableString);
      }
      submodel.setIdString(toplistid);
      submodel.setAuthor(is_author);
      submodel.setMedal_level_url(medalString);
      triplist.add(submodel);
      model.setListInfo(triplist);
    } catch (Exception e) {
    }
    return model;
  }
}
