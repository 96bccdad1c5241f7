/*
 * Builds and launches Android intents for the app's screens: articles, billboards, Q&A, partners,
 * live posts, maps, image previews, region and city homepages, and a browser screen. It also
 * routes web-style and app-style URLs to the matching screen. Most static starters first replace a
 * non-Activity context with the current Activity from AppContextHolder, then pack ids into an Info
 * or model object under the "info" extra. Instances keep a context and drive routeUrl,
 * routeByAppUrl and routeStrategyBean, which parse URL text, call the static starters and report a
 * FromType to analytics. The constructor assigns the static cityInfoPrefs, so getShowNameFromPrefs
 * and isCountryId depend on an instance having been built first.
 */
package com.mvc.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.selvirix.ArticleConstants;
import com.zenvabex.app.R;
import com.mvc.activity.AnswerQuestionActivity;
import com.mvc.activity.FanBrowser;
import com.mvc.activity.FreeCopyTextView;
import com.mvc.activity.HomepageActivity2;
import com.mvc.activity.InfoNodeActivity;
import com.mvc.activity.IntermediaryActivity;
import com.mvc.activity.LiveCommentListActivity;
import com.mvc.activity.PartnerDetail;
import com.mvc.activity.PlLiveMapActivity;
import com.mvc.activity.PlLiveTagActivity;
import com.mvc.activity.QaaQuestionActivity;
import com.mvc.activity.RegionHomepageActivity;
import com.mvc.activity.SearchActivity;
import com.mvc.activity.StrategyActivity;
import com.mvc.application.FanApplication;
import com.mvc.application.AppContextHolder;
import com.mvc.bean.StrategyBean;
import com.mvc.info.Info;
import com.mvc.widget.ninegrid.ImageInfo;
import com.mvc.widget.ninegrid.preview.ImagePreviewActivity;
import com.lorvinix.model.PartnerModel;
import com.lorvinix.util.FromPageTracker;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.util.config.ConfigUtil;
import com.lorvinix.view.ArticleActivity;
import com.lorvinix.view.BillboardDetailActivity;
import com.lorvinix.view.CoordDetailActivity;
import com.lorvinix.view.LiveDetailActivity;
import com.lorvinix.view.PersionActivity;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.PrefKeys;

public class IntentUtil {

    private Context context;
    /**
     * Return codes of getUrlType. CODE_ALL marks a URL containing "cid", CODE_TWO one containing
     * "logid", and CODE_ONE everything else, blank input included. parseTrackingId and
     * routeByAppUrl both switch on these values.
     */
    public static final int CODE_ALL = 0;
    public static final int CODE_ONE = 1;
    public static final int CODE_TWO = 2;
    private static String TAG = "IntentUtil";
    /**
     * A city info store shared by every instance. Each stored value is a "|"-separated record:
     * isCountryId compares field 0 with "2", and getShowNameFromPrefs returns field 2. The field
     * stays null until the constructor runs.
     */
    private static SharedPreferences cityInfoPrefs;

    /**
     * Prefers an Activity. A non-Activity context is replaced by AppContextHolder's top activity
     * when one exists, so later startActivity calls launch from an Activity. The prefs file is
     * opened through the argument's application context, and assigning it here replaces the static
     * handle for all instances.
     */
    public IntentUtil(Context context) {
        if (!(context instanceof Activity)) {


            if (AppContextHolder.getInstance().peekTopActivity() != null) {
                this.context = AppContextHolder.getInstance().peekTopActivity();

            } else
                this.context = context;

        } else {
            this.context = context;
        }
        Context c = context.getApplicationContext();
        cityInfoPrefs = c.getSharedPreferences("sharedpreference_city_info_some_data", Context.MODE_PRIVATE);

    }

    /**
     * Stores the id, name and order in a Bundle under the "home" extra, not as top-level extras.
     * An order of zero or below throws IllegalArgumentException before anything launches. A blank
     * name (null, empty or the text "null") is looked up in the city info prefs, which can still
     * give "" when no usable record exists. The context is used as given, with no swap to the
     * current Activity.
     */
    public static void startRegionHomepage(Context context, @NotNull String cityId, String cityName, int order) {
        if (order <= 0)
            throw new IllegalArgumentException("[ theOrder 不能小于0！]");
        Intent intent = new Intent(context, RegionHomepageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("cityId", cityId);

        if (isBlankString(cityName)) {
            cityName = getShowNameFromPrefs(cityId);
            Logger.debug(TAG, "getShowNameWithCInfoSp showName == " + cityName);
        }
        bundle.putString("cityName", cityName);

        bundle.putInt("theorder", order);
        intent.putExtra("home", bundle);
        context.startActivity(intent);
    }

    public static void startSearch(Context context, String from, int flag, String oid, String name, boolean isHomepage) {
        if (!(context instanceof Activity)) {
            context = AppContextHolder.getInstance().currentActivity();
        }
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("flag", flag);
        intent.putExtra("oid", oid);
        intent.putExtra("name", name);
        // globalSearch is a static field on SearchActivity set before launch, so it is not carried
        // in the intent. Whichever SearchActivity reads the field next sees this value.
        SearchActivity.globalSearch = isHomepage;
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        context.startActivity(intent);
    }

    /**
     * After the usual context swap, dest_id is passed to StrategyActivity.start unchecked.
     */
    public static void startStrategy(Context context, String dest_id) {
        if (!(context instanceof Activity)) {
            context = AppContextHolder.getInstance().currentActivity();
        }
        StrategyActivity.start(context, dest_id);
    }

    public static void startBillboardDetailById(Context context, @NonNull String idString) {
        if (!(context instanceof Activity)) {
            context = AppContextHolder.getInstance().currentActivity();
        }
        Intent i = new Intent();
        i.setClass(context, BillboardDetailActivity.class);

        // Only the primary key is set here. Unlike startBillboardDetailWithClassify, no classify
        // or indexClick extra is added.
        Info info = new Info();//info对象只用来传递主键
        info.setIdString(idString);
        i.putExtra("info", info);
        context.startActivity(i);
    }

    public static void startBillboardDetailWithClassify(Context context, @NonNull String idString, @NonNull String classify) {


        if (!(context instanceof Activity)) {
            context = AppContextHolder.getInstance().currentActivity();
        }


        // The indexClick extra stays empty unless the caller is an InfoNodeActivity, in which case
        // it carries a fixed section label. The Q&A, partner, article and answer starters follow
        // the same pattern.
        String index = "";
        if (context instanceof InfoNodeActivity) {
            index = "榜单";
        }

        Intent i = new Intent();
        i.setClass(context, BillboardDetailActivity.class);
        Info info = new Info();
        info.setIdString(idString);
        info.setClassify(classify);
        i.putExtra("info", info);
        i.putExtra(ArticleConstants.indexClick, index);
        context.startActivity(i);
    }

    public static void startQaaQuestionFromUrl(Context context, @NonNull String url, @NonNull String subject) {
        if (!(context instanceof Activity)) {
            context = AppContextHolder.getInstance().currentActivity();
        }
        // The question id is the text between "/question/" (10 characters) and ".html". For
        // ".../question/123.html", indexOf plus 10 lands on "1", so the result is "123". A missing
        // ".html" makes the end index -1, and substring then throws
        // StringIndexOutOfBoundsException.
        String qid_ = url.substring(url.indexOf("/question/") + 10, url.indexOf(".html"));

        Intent i = new Intent();
        i.setClass(context, QaaQuestionActivity.class);
        Info info = new Info();
        info.setQid_(qid_);
        info.setSubject(subject);
        i.putExtra("info", info);
        context.startActivity(i);
    }

    public static void startBillboardDetailFromUrl(Context context, String originUrl) {
        if (!(context instanceof Activity)) {
            context = AppContextHolder.getInstance().currentActivity();
        }
        // Uses the same slicing with "/top/" (5 characters), so ".../top/88.html" gives "88".
        // Classify is set to "", which means BillboardDetailActivity receives a non-null value.
        String idSTring = originUrl.substring(originUrl.indexOf("/top/") + 5, originUrl.indexOf(".html"));
        Intent i = new Intent();
        i.setClass(context, BillboardDetailActivity.class);
        Info info = new Info();//info对象只用来传递主键
        info.setIdString(idSTring);
        info.setClassify("");
        i.putExtra("info", info);
        context.startActivity(i);
    }

    public static void startQaaQuestion(Context context, @NonNull String qid_, @NonNull String subject) {
        if (!(context instanceof Activity)) {
            context = AppContextHolder.getInstance().currentActivity();
        }
        String index = "";

        // This is the same launch as startQaaQuestionFromUrl, except the id is given directly and
        // the indexClick label is added.
        if (context instanceof InfoNodeActivity) {
            index = "问答";
        }
        Intent i = new Intent();
        i.setClass(context, QaaQuestionActivity.class);
        Info info = new Info();
        info.setQid_(qid_);
        info.setSubject(subject);
        i.putExtra("info", info);
        i.putExtra(ArticleConstants.indexClick, index);
        context.startActivity(i);
    }

    public static void startPartnerDetail(Context context, @NonNull String partner_id, @NonNull String partner_uid, @NonNull String partner_userName) {
        if (!(context instanceof Activity)) {
            context = AppContextHolder.getInstance().currentActivity();
        }
        String index = "";
        if (context instanceof InfoNodeActivity) {
            index = "约伴";
        }
        Intent i = new Intent();
        i.setClass(context, PartnerDetail.class);
        // A PartnerModel, not an Info, goes under the "info" key. PartnerDetail therefore reads a
        // different type under the key the other screens share.
        PartnerModel m = new PartnerModel();
        m.setPartner_id(partner_id);
        m.setPartner_uid(partner_uid);
        m.setPartner_userName(partner_userName);
        i.putExtra("info", m);
        i.putExtra(ArticleConstants.indexClick, index);
        context.startActivity(i);
    }

    public static void openFreeCopyText(Context context, String url, String sourceBarName) {
        if (!(context instanceof Activity)) {
            context = AppContextHolder.getInstance().currentActivity();
        }
        // The context swap runs before the blank check, so a blank url still performs the
        // AppContextHolder lookup but opens nothing.
        if (isBlankString(url)) return;
        FreeCopyTextView.start(context, url, sourceBarName);
    }

    /**
     * Treats null, "" and the literal text "null" in any letter case as blank, so a value
     * serialized as "null" counts as missing.
     */
    private static boolean isBlankString(String string) {
        return TextUtils.isEmpty(string) || "null".equalsIgnoreCase(string);
    }

    public static void startPersionActivity(Context context, @NonNull String uid) {
        if (!(context instanceof Activity)) {
            context = AppContextHolder.getInstance().currentActivity();
        }
        Info info = new Info();
        info.setUid(uid);
        info.flag = "是";
        Intent intent = new Intent();
        intent.setClass(context, PersionActivity.class);
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    /**
     * Returns true only when all of these hold: d_id is non-empty, theOrder is above 2, the
     * "sprelations" prefs hold a non-empty value under "relaid" plus d_id, and that value is in
     * the fixed list. For example, d_id "7" reads the key "relaid7".
     */
    public static boolean isRelatedUser(String d_id, int theOrder) {

        if (d_id != null && !"".equalsIgnoreCase(d_id) && theOrder > 2) {


            SharedPreferences sharedPreferences = FanApplication.getInstance().getSharedPreferences("sprelations", Context.MODE_PRIVATE);


            String  relaid = "relaid" + d_id;
            String uid = sharedPreferences.getString(relaid,"");
            if(uid!=null&&!"".equalsIgnoreCase(uid)){


                String rels = ",100004,100009,100005,100812,100735,100821,100764,100743,100718,100871,100752,100830,"
                        + "100819,100877,100796,100781,100855,100747,100775,100849,100837,100782,100865,100753,100778,100814"
                        + ",100818,100769,100767,100728,100797,100845,100799,100780,";

                // Commas surround every entry in the list, and the lookup wraps uid in commas too.
                // So only a whole entry matches, and a uid that is merely part of a listed value
                // does not.
                if(rels.contains(","+uid+",")){
                    return true;
                }
            }

        }

        return false;
    }

    /**
     * Saves the chosen city in the PrefKeys.PREFS_NAME prefs before launching HomepageActivity2,
     * so the homepage gets its city from prefs rather than from the intent. theorder is stored as
     * a String, and the six area and code flags are set to 1. commit() writes synchronously, so
     * the values are saved before startActivity.
     */
    private static void openCityHomepage(Context context, @NotNull String cityId, @NotNull String cityName, int order) {
        if (order <= 0)
            throw new IllegalArgumentException("[ theOrder 不能小于0！]");
        Intent intent = new Intent(context, HomepageActivity2.class);
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(PrefKeys.CITY_ID, cityId);
        editor.putString("city_name", cityName);
        editor.putString("theorder", "" + order);
        editor.putInt("qaa_area", 1);
        editor.putInt("qaa_area_dynamic", 1);
        editor.putInt("qaa_area_best", 1);
        editor.putInt("qaa_area_all", 1);
        editor.putInt("choose_code_home", 1);
        editor.putInt("areas_code", 1);
        editor.commit();
        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing HomepageActivity2 in
        // the task instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Unlike openCityHomepage, an order below 1 shows a toast and returns false instead of
     * throwing. Every positive order ends in openCityHomepage and returns true. For an order above
     * 2, isRelatedUser is still evaluated and reads the "sprelations" prefs.
     */
    public static boolean startCityHomepage(Context context, @NotNull String cityId, @NotNull String cityName, int order) {
        if (order <= 0) {
            ToastUtil.getInstance().show("[ theOrder 不能小于0！]");
            return false;
        }
        if (order > 2) {
            if (!isRelatedUser(cityId, order)) {
                openCityHomepage(context, cityId, cityName, order);
            } else {
                openCityHomepage(context, cityId, cityName, order);
            }
        } else {
            openCityHomepage(context, cityId, cityName, order);
        }
        return true;
    }

    /**
     * Sends a node-open event through AnalyticsUtil, with the constant's toString() as the value.
     * A null fromType sends nothing. The label string is resolved through the instance context.
     */
    private void reportFromType(FromType fromType) {
        if (fromType == null)
            return;
        AnalyticsUtil.instance.onEvent(R.string.Jiedian_home_id, context.getString(R.string.Jiedian_home), fromType.toString());
    }

    /**
     * The screens a node or topic can be opened from. reportFromType sends each constant's own
     * name, so renaming a constant changes the value reported to analytics.
     */
    public enum FromType {

        国家信息流列表,
        地区信息流列表,
        信息流_所有信息节点列表,
        问答主页问答_所有信息流列表,
        问题主页,
        问题_地区父子话题列表,
        此刻,
        信息节点主页相关节点,
        攻略,
        此刻主页热门话题,
        此刻热门话题列表,
        文章详情,
        回答详情,
        消息详情,

    }

    public static void startArticleById(Context context, String idString) {
        if (!(context instanceof Activity)) {
            context = AppContextHolder.getInstance().currentActivity();
        }
        Intent i = new Intent();
        i.setClass(context, ArticleActivity.class);

        Info info = new Info();
        // codeActivity 3 is set before launching ArticleActivity. startArticleFromUrl sets the
        // same value.
        info.setCodeActivity(3);
        info.setIdString(idString);
        i.putExtra("info", info);
        context.startActivity(i);
    }

    public static void startArticleFromUrl(Context context, String url) {
        if (!(context instanceof Activity)) {
            context = AppContextHolder.getInstance().currentActivity();
        }
        // A URL without "wenzhang" returns silently after the context swap. The id is the text
        // between "/a/" and ".html", so ".../a/456.html" gives "456".
        if (!url.contains("wenzhang")) return;
        String index = "";
        if (context instanceof InfoNodeActivity) {
            index = "文章";
        }

        String idString = url.substring(url.indexOf("/a/") + 3, url.indexOf(".html"));
        Intent i = new Intent();
        i.setClass(context, ArticleActivity.class);

        Info info = new Info();
        info.setCodeActivity(3);
        info.setIdString(idString);
        i.putExtra("info", info);
        i.putExtra(ArticleConstants.indexClick, index);//传递变量
        context.startActivity(i);
    }

    public static void startBillboardDetailDirect(Context context, String idString) {
        // Unlike startBillboardDetailById, this skips the context swap and uses the context as
        // given.
        Intent intent = new Intent(context, BillboardDetailActivity.class);
        Info info = new Info();
        info.setIdString(idString);
        intent.putExtra("info", info);
        context.startActivity(intent);
    }


    /**
     * A new ConfigUtil is built on each call to read the switch. When the switch is on, the URL is
     * sent as ACTION_VIEW restricted to the package set below, and NEW_TASK lets a non-Activity
     * context launch it. Any exception, including ActivityNotFoundException when that package is
     * not installed, is printed and the method returns false. openUrl then moves on to its other
     * handlers.
     */
    public static boolean openBookingApp(Context context, String url) {
        ConfigUtil instance = new ConfigUtil();


        if (instance.isBookingAppEnabled()) {
            try {
                Uri uri = Uri.parse(url); //url为你要链接的地址

                Intent intent = new Intent();

                intent.setData(uri);
                intent.setAction(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


                intent.setPackage("com.booking");

                context.startActivity(intent);


                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    public static boolean tryOpenBooking(Context context, String url) {

        return false;
    }

    public static void startLiveDetail(Context context, Info info) {
        if (!(context instanceof Activity)) {
            context = AppContextHolder.getInstance().currentActivity();
        }
        Intent i = new Intent();
        i.setClass(context, LiveDetailActivity.class);
        i.putExtra("info", info);
        context.startActivity(i);
    }

    public static void startLiveDetailWithAction(Context context, @NonNull String live_id, String action) {

        if (!(context instanceof Activity)) {
            context = AppContextHolder.getInstance().currentActivity();
        }
        // Records the launching context in a new FromPageTracker before starting
        // LiveDetailActivity. The other live-detail starters do not record it.
        FromPageTracker tracker = new FromPageTracker();
        tracker.recordFrom(context);

        Intent i = new Intent();
        i.setClass(context, LiveDetailActivity.class);
        Info info = new Info();
        info.setLive_id(live_id);
        info.setAction_(action);
        i.putExtra("info", info);
        context.startActivity(i);
    }

    public static void startLiveCommentList(Context context, String liveid, String comment, String title) {
        Intent intent = new Intent();
        Info info = new Info();
        info.setLive_id(liveid);
        info.setComment(comment);
        // The title is stored in Info's flag field. This method does no context swap.
        info.setFlag(title);
        intent.setClass(context, LiveCommentListActivity.class);
        intent.putExtra("info", info);
        context.startActivity(intent);
    }


    public static void startLiveDetailForResult(Context context, Info info, int requestCode) {
        if (!(context instanceof Activity)) {
            context = AppContextHolder.getInstance().currentActivity();
        }
        // The following cast requires the swapped context to be an Activity. Any other type throws
        // ClassCastException, and a null from currentActivity() ends in NullPointerException. The
        // result comes back to that Activity's onActivityResult with requestCode.
        Intent i = new Intent();
        i.setClass(context, LiveDetailActivity.class);
        i.putExtra("info", info);
        ((Activity) context).startActivityForResult(i, requestCode);
    }

    public static void startLiveDetailForResultWithAction(Context context, @NonNull String live_id, String action, int requestCode) {
        if (!(context instanceof Activity)) {
            context = AppContextHolder.getInstance().currentActivity();
        }
        Intent i = new Intent();
        i.setClass(context, LiveDetailActivity.class);
        Info info = new Info();
        info.setLive_id(live_id);
        info.setAction_(action);
        i.putExtra("info", info);
        ((Activity) context).startActivityForResult(i, requestCode);
    }

    public static void startLiveDetailForResultWithTag(Context context, Info info, int requestCode, String tag) {
        if (!(context instanceof Activity)) {
            context = AppContextHolder.getInstance().currentActivity();
        }
        Intent i = new Intent();
        i.setClass(context, LiveDetailActivity.class);
        i.putExtra("info", info);
        // The tag goes under indexClick, the key the other starters use for their section label.
        i.putExtra(ArticleConstants.indexClick, tag);
        ((Activity) context).startActivityForResult(i, requestCode);
    }

    public static void startLiveMap(Context context, String lat, String lng, String showName, String mapZoom, String regionId) {
        if (!(context instanceof Activity)) {
            context = AppContextHolder.getInstance().currentActivity();
        }
        Intent intent = new Intent();
        intent.setClass(context, PlLiveMapActivity.class);
        Info info = new Info();
        info.setLat(lat);
        info.setLng(lng);
        info.setMapZoom(mapZoom);
        info.setShowname(showName);
        intent.putExtra("info", info);
        // regionId travels as a separate string extra alongside the Info. The Info carries lat,
        // lng, zoom and show name, all as strings.
        intent.putExtra("regionId", regionId);
        context.startActivity(intent);
    }

    /**
     * 跳转信息节点
     */
    public static void startInfoNode(Context context, String url) {
        // The url is passed on unchanged. openNode passes a node id here, and routeByAppUrl passes
        // a show name.
        if (!(context instanceof Activity)) {
            context = AppContextHolder.getInstance().currentActivity();
        }
        InfoNodeActivity.start(context, url);
    }

    /**
     * Builds one ImageInfo per URL and opens the preview at index. Every entry shares the same
     * fid, live id, channel name and flags but keeps its own originUrl. A null or empty list
     * returns before the context swap. index and view go to ImagePreviewActivity.start with no
     * range check here.
     */
    public static void startImagePreview(Context context, List<String> urls, int index, View view, int codeFromWhere,
                                         String fid, String liveId, String channelName,
                                         boolean isNewLiveList, boolean isLiveDetail, boolean isChatDetail) {
        if (urls == null || urls.size() == 0)
            return;
        List<ImageInfo> imageInfos = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);
            ImageInfo info = new ImageInfo();
            info.setFid(fid);
            info.setLive_id(liveId);
            info.setDiscoveryChannelName(channelName);
            info.setOriginUrl(url);
            info.setCodeFromWhere(codeFromWhere);
            info.setLiveDetail(isLiveDetail);
            info.setChatDetail(isChatDetail);
            info.setNewLiveList(isNewLiveList);
            imageInfos.add(info);
        }
        if (!(context instanceof Activity)) {
            context = AppContextHolder.getInstance().currentActivity();
        }
        ImagePreviewActivity.start(context, imageInfos, index, view);
    }

    public static void startCoordDetail(Context context, String id, String typeStr) {
        if (!(context instanceof Activity)) {
            context = AppContextHolder.getInstance().currentActivity();
        }
        Info coord = new Info();
        coord.setCoord_origin(typeStr);
        coord.setCoord_keyid(id);

        // The coordinate data travels under the key "coord" rather than "info". typeStr goes into
        // coord_origin and id into coord_keyid.
        Intent intent = new Intent(context, CoordDetailActivity.class);
        intent.putExtra("coord", coord);
        context.startActivity(intent);
    }

    /**
     * 跳到回答问题界面
     */
    public static void startAnswerQuestion(Context context, @NonNull String aid_, @NonNull String subject, @NonNull String content) {
        if (!(context instanceof Activity)) {
            context = AppContextHolder.getInstance().currentActivity();
        }
        String index = "";
        if (context instanceof InfoNodeActivity) {
            index = "问答";
        }
        Intent i = new Intent();
        i.setClass(context, AnswerQuestionActivity.class);
        // One Info carries the answer id, subject and content. The section label is set as in the
        // other starters.
        Info info = new Info();
        info.setAid_(aid_);
        info.setSubject(subject);
        info.setContent(content);
        i.putExtra("info", info);
        i.putExtra(ArticleConstants.indexClick, index);

        context.startActivity(i);
    }

    public static void openUrl(Context context, @NonNull String url) {
        if (!(context instanceof Activity)) {
            context = AppContextHolder.getInstance().currentActivity();
        }
        // Tries handlers in order: the booking-host check first, then AppUtil.handleReturnUrl,
        // then the FanBrowser screen with the url extra. Any handler that reports true ends the
        // chain.
        if (handleBookingUrl(context, url)) {
            return;
        }

        if (!AppUtil.getInstance().handleReturnUrl(context, url, null)) {
            Intent intent = new Intent(context, FanBrowser.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }

    public static boolean handleBookingUrl(Context context, String url) {
        if (isBlankString(url)) return false;
        // The host prefix is matched on a lowercased copy, but the original url is passed on. Any
        // other non-blank URL goes to tryOpenBooking.
        String urlLowerCase = url.toLowerCase();
        if (urlLowerCase.startsWith("https://www.booking.com") || urlLowerCase.startsWith("http://www.booking.com")) {
            return openBookingApp(context, url);
        } else if (urlLowerCase.startsWith("")) {
            return tryOpenBooking(context, url);
        }
        return false;
    }

    public static boolean isKnownUrl(String url) {
        if (isBlankString(url))
            return false;
        String lowerCaseUrl = url.toLowerCase();
        if (lowerCaseUrl.contains("wenzhang.") && lowerCaseUrl.contains("/a/")) {
            return true;
        }
        if (lowerCaseUrl.contains("live.") && lowerCaseUrl.contains("/info/")) {
            return true;
        }
        if (lowerCaseUrl.contains("wenda.") && lowerCaseUrl.contains("/question/") && lowerCaseUrl.contains("/answer/")) {
            return true;
        }

        if (lowerCaseUrl.contains("wenda.") && lowerCaseUrl.contains("/question/")) {
            return true;
        }


        if (lowerCaseUrl.contains("diqu.") && lowerCaseUrl.contains("/top/")) {

            return true;
        }


        if (lowerCaseUrl.contains("guide.") && lowerCaseUrl.contains("/position/")) {
            return true;
        }


        if (lowerCaseUrl.contains("guide.") && lowerCaseUrl.contains("/restaurant/")) {
            return true;
        }
        if (lowerCaseUrl.contains("guide.") && lowerCaseUrl.contains("/shopping/")) {
            return true;
        }
        if (lowerCaseUrl.contains("guide.") && lowerCaseUrl.contains("/inode/")) {
            return true;
        }
        return false;
    }

    /** Opens the info node (节点) page of the node id and reports where it was opened from. */
    public void openNode(String name, String nodeId, FromType fromType) {
        if (isBlankString(nodeId)) return;
        IntentUtil.startInfoNode(context, nodeId);
        reportFromType(fromType);
    }

    /** Opens the live topic page (PlLiveTagActivity) of the topic id and name. */
    public void openTopic(String name, String topicId, FromType fromType) {
        if (isBlankString(topicId)) return;
        // Falls back to the current Activity when the stored context is not one. If none is
        // available, it returns without launching or reporting.
        Context from = context instanceof Activity ? context : AppContextHolder.getInstance().currentActivity();
        if (from == null) return;
        Info info = new Info();
        info.setLive_ht_id(topicId);
        info.setLive_ht_name(formatTopicName(name));
        Intent intent = new Intent(from, PlLiveTagActivity.class);
        intent.putExtra("info", info);
        from.startActivity(intent);
        reportFromType(fromType);
    }

    /** A topic name without the "#" marks around it ("#东京#" gives "东京"). */
    public static String formatTopicName(String name) {
        return name == null ? "" : name.replace("#", "").trim();
    }

    public void startInfoNodeIntermediary(String url, FromType fromType) {
        // Does nothing unless the stored context is an Activity, and makes no fallback lookup,
        // unlike the static starters. fromType goes to IntermediaryActivity rather than to
        // reportFromType.
        if (!(context instanceof Activity)) return;
        IntermediaryActivity.start(context, null, fromType, "InfoNodeWithId", url);
    }

    /**
     * Splits on "-|-" and takes the text after "cid=", "logid=" or "origin=" from the segments
     * containing those words. The return depends on getUrlType of the whole url: the cid for
     * CODE_ALL, "logid,origin" for CODE_TWO, and "" otherwise. For example,
     * "x-|-logid=5-|-origin=poi" gives "5,poi".
     */
    public static String parseTrackingId(String url) {
        if (isBlankString(url) || !url.contains("-|-"))
            return "";
        String[] split = url.split("-\\|-");
        String cid = "";
        String logid = "";
        String origin = "";
        for (int i = 0; i < split.length; i++) {
            // The checks run in order, so a segment containing both "cid" and "logid" text is read
            // as a cid. If a segment holds the word without the exact "key=" form, indexOf gives
            // -1, and the value starts at index 3, 5 or 6 of that segment.
            if (split[i].toLowerCase().contains("cid")) {
                cid = split[i].substring(split[i].indexOf("cid=") + 4);
            } else if (split[i].toLowerCase().contains("logid")) {
                logid = split[i].substring(split[i].indexOf("logid=") + 6);
            } else if (split[i].toLowerCase().contains("origin")) {
                origin = split[i].substring(split[i].indexOf("origin=") + 7);
            }
        }
        switch (getUrlType(url)) {
            case IntentUtil.CODE_ALL:
                Logger.debug(TAG, "cid --- >" + cid);

                return cid;
            case IntentUtil.CODE_ONE:
                return "";
            case IntentUtil.CODE_TWO:
                Logger.debug(TAG, "logid origin --- >" + logid + "," + origin);
                return logid + "," + origin;

            default:
                return "";

        }

    }

    public static String extractName(String url) {
        // Returns the text after "name=", up to the first "-|-" or the end, so
        // "name=Kyoto-|-cid=3" gives "Kyoto". A blank url, or one without "name=", comes back
        // unchanged.
        if (isBlankString(url) || !url.toLowerCase().contains("name="))
            return url;
        return url.substring(url.indexOf("name=") + 5, url.contains("-|-") ? url.indexOf("-|-") : url.length());
    }

    /**
     * 返回url 类型 ：0 代表cid ， 1 代表 info id ， 2 代表 logid 与 originUrl
     */

    public static int getUrlType(String url) {

        // Runs substring tests on the lowercased URL, checking "cid" first. So "logid=1" alone
        // gives CODE_TWO, while a URL containing "cid" anywhere gives CODE_ALL even if it also
        // contains "logid".
        if (isBlankString(url))
            return CODE_ONE;

        if (url.toLowerCase().contains("cid")) {
            return CODE_ALL;

        } else if (url.toLowerCase().contains("logid")) {

            return CODE_TWO;
        } else {

            return CODE_ONE;

        }

    }

    public void routeByAppUrl(String appUrl, String showName, FromType fromType) {
        // Uses the same URL type that parseTrackingId switches on. CODE_ALL opens a region article
        // page built from the cid through openUrl. CODE_ONE opens the info node named by showName
        // and reports fromType. CODE_TWO opens CoordDetailActivity, with logid as the id and
        // origin as the type.
        int urlType = getUrlType(appUrl);
        extractName(appUrl);
        String parseTrackingIDorgCoord = parseTrackingId(appUrl);
        switch (urlType) {
            case IntentUtil.CODE_ALL:
                String url = "http://region.travel.example/a/" + parseTrackingIDorgCoord + ".html";
                if (new ConfigUtil().isRegionHomepageEnabled())
                    AnalyticsUtil.switchRelation(parseTrackingIDorgCoord);
                IntentUtil.openUrl(context, url);
                break;
            case IntentUtil.CODE_ONE:
                IntentUtil.startInfoNode(context, showName);
                reportFromType(fromType);
                break;
            case IntentUtil.CODE_TWO:
                // The value has the form "logid,origin". split drops trailing empty strings, so an
                // empty origin, as in "5,", leaves one element, and index 1 throws
                // ArrayIndexOutOfBoundsException.
                String strId = parseTrackingIDorgCoord.split(",")[0];
                String strTypeStr = parseTrackingIDorgCoord.split(",")[1];
                IntentUtil.startCoordDetail(context, strId, strTypeStr);
                break;

            default:
                break;
        }
    }

    public void routeUrl(String url, FromType fromType, @Nullable String... sth) {
        // Only the final fallback passes the original-case url. sth[0], when given, is the show
        // name for the region-article route. Without it, that route returns without opening
        // anything.
        if (isBlankString(url))
            return;
        Logger.debug(TAG, "intent2WhereWithUrl url = " + url);
        String urlLowerCase = url.toLowerCase();
        // Order matters: article, info node, billboard, then region article. The first matching
        // rule wins, so a URL with both "diqu." and ".com/top/" opens as a billboard. The
        // lowercased URL is passed on to the matched routes, so ids extracted downstream are lower case.
        if (urlLowerCase.contains("wenzhang.") && urlLowerCase.contains("/a/")) {
            IntentUtil.startArticleFromUrl(context, urlLowerCase);
        } else if (urlLowerCase.contains("/inode/info.html")) {
            startInfoNodeIntermediary(urlLowerCase, fromType);
        } else if (urlLowerCase.contains(".com/top/")) {
            IntentUtil.startBillboardDetailFromUrl(context, urlLowerCase);
        } else if (urlLowerCase.contains("diqu.") && urlLowerCase.contains("/a/")) {
            if (sth == null || sth.length == 0)
                return;
            handleDiquArticleUrl(urlLowerCase, sth[0]);
        } else {
            IntentUtil.openUrl(context, url);
        }
    }

    /**
     * Accepts either of the two strategy item types and ignores anything else, null included. A
     * non-blank appUrl takes priority over url. Its first "-|-" segment, with "id=" removed,
     * becomes the show name, and the text after the first separator is routed by routeByAppUrl
     * with no FromType. For example, "id=Kyoto-|-cid=12" gives the name "Kyoto" and the appUrl
     * "cid=12".
     */
    public void routeStrategyBean (Object o, FromType fromType) {
        String url, appUrl, title;
        if (o instanceof StrategyBean.MsgBean.HotBean.SonBean) {
            StrategyBean.MsgBean.HotBean.SonBean sb = (StrategyBean.MsgBean.HotBean.SonBean) o;
            url = sb.getUrl();
            appUrl = sb.getAppurl();
            title = sb.getName();
        } else if (o instanceof StrategyBean.MsgBean.ListBean.SonBeanX) {
            StrategyBean.MsgBean.ListBean.SonBeanX sb = (StrategyBean.MsgBean.ListBean.SonBeanX) o;
            url = sb.getUrl();
            appUrl = sb.getAppurl();
            title = sb.getName();
        } else {
            return;
        }

        if (!isBlankString(appUrl)) {
            String[] split = appUrl.split("-\\|-");
            // A value made only of separators, such as "-|-", splits to an empty array, and
            // control then falls through to routeUrl.
            if (split.length > 0) {
                String name = split[0].replace("id=", "");
                if (appUrl.contains("-|-"))
                    appUrl = appUrl.substring(appUrl.indexOf("-|-") + 3);
                routeByAppUrl(appUrl, name, null);
                return;
            }
        }
        routeUrl(url, fromType, title);
    }

    /**
     * The id is the text between ".com/a/" (7 characters) and ".html". A country id opens the
     * region web page. Any other id opens RegionHomepageActivity with order 3 when the setting is
     * on, and otherwise opens the same web page.
     */
    private void handleDiquArticleUrl(String url, String showName) {
        String id = url.substring(url.indexOf(".com/a/") + 7, url.indexOf(".html"));
        if (isCountryId(id)) {
            url = "http://region.travel.example/a/" + id + ".html";
            IntentUtil.openUrl(context, url);
            return;
        }
        ConfigUtil instance = new ConfigUtil();
        if (instance.isRegionHomepageEnabled())
            IntentUtil.startRegionHomepage(context, id, showName, 3);
        else {
            url = "http://region.travel.example/a/" + id + ".html";
            IntentUtil.openUrl(context, url);
        }
    }

    public boolean isCountryId(String id) {
        // Reads the record for id from the shared city prefs. cityInfoPrefs is null until an
        // IntentUtil has been constructed. A record "2|x|Kyoto|y" has field 0 equal to "2", so the
        // id counts as a country.
        String data = cityInfoPrefs.getString(id, "");
        Logger.debug(TAG, "data == " + data);
        if (isBlankString(data)) {
            Logger.debug(TAG, "data == null break 不是国家 id = " + id);
            return false;
        }
        String[] split = data.split("\\|");
        // Catches records made only of separators, such as "||", which split to an empty array.
        if (split.length == 0) {
            Logger.debug(TAG, "length == 0 break 不是国家 id = " + id);
            return false;
        }
        if (split[0].equals("2")) {
            Logger.debug(TAG, "theorder == 2 是国家 id = " + id);
            return true;
        }
        Logger.debug(TAG, "theorder !== 2 break 不是国家 id = " + id);
        return false;
    }

    /**
     * @return 没有就返回空 "" String ，需要调用方判断
     */
    public static String getShowNameFromPrefs(String cId) {
        // Returns field 2 only when the record has at least four fields. "3|a|Kyoto|b" gives
        // "Kyoto", while "3|a|Kyoto" splits into three fields and gives "". The method is static,
        // but it depends on the prefs handle set by the constructor.
        String data = cityInfoPrefs.getString(cId, "");
        Logger.debug(TAG, "getShowNameWithCInfoSp data = " + data);
        if (isBlankString(data))
            return "";
        String[] split = data.split("\\|");
        if (split.length <= 3)
            return "";
        return split[2];
    }

    // ---- the same screens under the names other callers use ----

    public static void openUserPage(Context context, String uid) {
        startPersionActivity(context, uid);
    }

    public static void openLiveComment(Context context, String liveid, String comment, String title) {
        startLiveCommentList(context, liveid, comment, title);
    }

    /**
     * Gives the same result as startCityHomepage: false with a toast when order is below 1, and
     * true after launching otherwise.
     */
    public static boolean saveCityAndStartHomepage(Context context, String cityId, String cityName, int order) {
        return startCityHomepage(context, cityId, cityName, order);
    }
}
