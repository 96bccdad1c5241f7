/*
 * Routes clicked push notifications to app screens and records when notifications arrive. The two
 * receive callbacks save each notification's receive time in a preferences file, keyed by the
 * payload map's string form. A click runs handlePushIntent, which reads that time back and parses
 * the payload's extension type, id and URL fields. It then picks a target activity, attaches a
 * model extra and sets the shared push status type. It stores the need-jump flag, starts the
 * activity through the application context and broadcasts the target user id and push id.
 */
package com.mvc.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.selvirix.ArticleCommentActivity;
import com.zenvabex.app.R;
import com.mvc.activity.AnswerQuestionActivity;
import com.mvc.activity.FanBrowser;
import com.mvc.activity.InformationActivity;
import com.mvc.activity.PartnerDetail;
import com.mvc.activity.QaaQuestionActivity;
import com.mvc.activity.SplashActivity;
import com.mvc.application.AppContextHolder;
import com.mvc.info.Info;
import com.mvc.util.DeviceUtils;
import com.mvc.util.HomeUtil;
import com.mvc.util.SpHelper;
import com.lorvinix.model.Base;
import com.lorvinix.model.FormModel;
import com.lorvinix.model.MixtureModel;
import com.lorvinix.model.PartnerModel;
import com.lorvinix.model.PromotionsModel;
import com.lorvinix.util.AnalyticsUtil;
import com.lorvinix.util.ConfigChecker;
import com.lorvinix.util.PushStatusUtil;
import com.lorvinix.view.ArticleActivity;
import com.lorvinix.view.AuditActivity;
import com.lorvinix.view.CoordDetailActivity;
import com.lorvinix.view.CoordDianPingDetailActivity;
import com.lorvinix.view.LiveDetailActivity;
import com.lorvinix.view.PromotionsActivity0910;
import com.lorvinix.view.PushListActivity;
import com.lorvinix.view.ShaiDanDiscloseDetailActivity;
import com.lorvinix.view.web.LazyStrategyActivity;
import com.alletix.library.cache.Push0Cache;
import com.alletix.library.entity.Push0Command;
import com.alletix.library.entity.Push0Msg;
import com.alletix.library.receiver.BasePush0Receiver;
import com.alletix.library.util.Push0Context;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.PrefKeys;

/**
 * One receiver instance carries pushTime, the preference handles and needJumpHttp between calls,
 * so a later click can see values left by an earlier one.
 */
public class PushReceiver extends BasePush0Receiver {
    private static String logTag = "pushLibraryReceiver";
    /**
     * Receive time of the clicked push as read back from pushTimePrefs; it is 0 when the receive
     * callbacks never stored a time for this payload.
     */
    private long pushTime;
    /**
     * Preferences that map a payload map's toString() to its receive time in milliseconds; the two
     * receive callbacks write it and handlePushIntent reads it.
     */
    private SharedPreferences pushTimePrefs;
    private SharedPreferences pushPrefs;
    /**
     * Login value read from pushPrefs; any non-empty value counts as logged in.
     */
    private String storedValue = "";
    /**
     * Written to SpHelper after routing; switch branches that do not assign it keep the value from
     * an earlier call on this same instance.
     */
    private boolean needJumpHttp = false;

    /**
     * 解析URL参数
     *
     * @param uri URI
     * @return Map
     */
    private Map<String, String> parseQuery(String uri) {
        // Group 1 matches '?' or a run of '&', group 2 lazily takes the key up to the first '=',
        // and group 3 takes the value up to the next '&'. For example,
        // "x?push_id=9&&push_fileurl=f" yields push_id=9 and push_fileurl=f, and "a=" gives key a
        // with an empty value.
        String regex = "(\\?|&+)(.+?)=([^&]*)";
        Pattern pat = Pattern.compile(regex);
        Matcher mat = pat.matcher(uri);
        Map<String, String> map = new LinkedHashMap<>();
        // Each match adds one pair. A repeated key keeps its last value, and LinkedHashMap keeps
        // the position where that key was first inserted.
        while (mat.find()) {
            map.put(mat.group(2), mat.group(3));
        }
        return map;
    }

    /**
     * 处理推送 intent
     *
     * @param ctx    Context
     * @param result Push0Msg
     */
    private void handlePushIntent(Context ctx, Push0Msg result) {

        // A null message has nothing to route, so no activity starts and no broadcast is sent.
        if (result == null) {
            return;
        }

        pushPrefs = ctx.getSharedPreferences(PrefKeys.PREFS_NAME,
                Context.MODE_PRIVATE);

        // Same file and keys that onReceiveNotification writes, so the click can recover the time
        // the notification arrived.
        pushTimePrefs = ctx.getSharedPreferences(
                "sharedpreference_sp_push_id_time", Context.MODE_PRIVATE);

        String platform = Push0Cache.getPlatform(ctx);

        String title = result.getTitle();
        String content = result.getContent();
        String eMsg = result.getExtraMsg();
        Map<String, String> map = result.getKeyValue();

        // The lookup key is the payload map's toString(). It matches only if the receive callback
        // built the same string; otherwise the default 0 is used.
        if (result.getKeyValue() != null) {

            String key = result.getKeyValue().toString();
            pushTime = pushTimePrefs.getLong(key, 0);
        } else {
            pushTime = System.currentTimeMillis();
        }

        // Without key-value extras there is no type or id to route on, so nothing is launched.
        if (map == null) {
            return;
        }

        storedValue = pushPrefs.getString(PrefKeys.LOGIN_KEY, "");
        // Decides, together with isNotice, whether reminder-style pushes open the message centre
        // or the content screen.
        boolean isLogin = !TextUtils.isEmpty(storedValue);

        // Each missing payload field becomes "", so later checks only need to test for emptiness
        // and never see null.
        String pushid = map.get("pushid") == null ? "" : map.get("pushid");

        String exttype = map.get("exttype") == null ? "" : map.get("exttype");

        String toUid = map.get("touid") == null ? "" : map.get("touid");

        String fileUrl = map.get("fileurl") == null ? "" : map.get("fileurl");

        String liFileUrl = map.get("fileurllive") == null ? "" : map
                .get("fileurllive");

        String qfUrl = map.get("fileurlquestion") == null ? "" : map
                .get("fileurlquestion");

        String afUrl = map.get("fileurlanswer") == null ? "" : map
                .get("fileurlanswer");

        String dcUrl = map.get("fileurldc") == null ? "" : map
                .get("fileurldc");

        String dcid = map.get("dcid") == null ? "" : map.get("dcid");

        // Both exttype and pushid must be non-empty and must not be the literal text "null" in any
        // case. For example, pushid "NULL" drops the click silently.
        if ("".equals(exttype) || exttype == null
                || "null".equalsIgnoreCase(exttype) || "".equals(pushid)
                || pushid == null || "null".equalsIgnoreCase(pushid)) {

            return;
        }

        Info info = new Info();
        info.setCodeService(PrefKeys.CODE_SERVICE);

        Intent intent = new Intent();

        // 判断是否在APP中
        boolean isApp = !(AppContextHolder.getInstance()
                .getActivityCount() == 0);

        // The hot or cold label is used only in the article branch, where it is combined with the
        // platform name.
        String heat = "热";

        if (!isApp) {

            heat = "冷";

            // On a cold start the launcher categories are added so the intent resembles an app
            // launch.
            intent.addCategory(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

        }

        // NEW_TASK is required because the activity is started from the application context, not
        // from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        boolean isNotice = false;

        // A push counts as a notice if its content contains any one of these interaction phrases.
        // Because every match sets the same flag, the order of the tests does not change the
        // result.
        if (content != null && !"".equals(content)
                && !"null".equalsIgnoreCase(content)) {

            if (content.contains("赞了你")) {

                isNotice = true;
            } else if (content.contains("评论了你")) {

                isNotice = true;
            } else if (content.contains("下的回答，有了")) {

                isNotice = true;
            } else if (content.contains("赞了你的回答")) {

                isNotice = true;
            } else if (content.contains("邀请你回答")) {

                isNotice = true;
            } else if (content.contains("赞了你的回答")) {

                isNotice = true;
            } else if (content.contains("您的评论")) {

                isNotice = true;
            } else if (content.contains("被推荐了")) {

                isNotice = true;
            } else if (content.contains("被加入精华")) {

                isNotice = true;
            } else if (content.contains("回复了你")) {

                isNotice = true;
            } else if (content.contains("回答了该问题")) {

                isNotice = true;
            } else if (content.contains("的评论")) {

                isNotice = true;
            } else if (content.contains("回答有了新的回复")) {

                isNotice = true;
            } else if (content.contains("邀请你回答")) {

                isNotice = true;
            } else if (content.contains("回答有了新的回复")) {

                isNotice = true;
            }

            else if (content.contains("您的点评有了新的赞")) {

                isNotice = true;
            } else if (content.contains("您有了新的评论")) {

                isNotice = true;
            } else if (content.contains("对你说")) {

                isNotice = true;
            } else if (content.contains("被推荐到了")) {

                isNotice = true;
            } else if (content.contains("回复了您在榜单下的评论")) {

                isNotice = true;
            } else if (content.contains("评论了您的榜单")) {

                isNotice = true;
            } else if (content.contains("你的文章")) {

                isNotice = true;
            } else if (content.contains("你的举报")) {

                isNotice = true;
            } else if (content.contains("发布了免审核")) {

                isNotice = true;
            }

        } else {
            // 内容为空时按提醒处理
            isNotice = true;
        }

        // Push status is re-enabled and reset here, so each branch below starts from Reset and
        // only sets its own type.
        PushStatusUtil.Companion.getInstance()
                .setPushEnabled(true);
        PushStatusUtil.Companion.getInstance()
                .setType(PushStatusUtil.PType.Reset);

        // Lowercasing makes the type match regardless of case. For example, "Article" routes to
        // the article case.
        String pushtype = exttype.toLowerCase();
        int model = 0;

        boolean isList = false;

        // The URL fields are checked in this order: dc URL (only with a dcid), file URL, answer
        // URL, question URL, live URL. The first one that contains "pushlist" becomes fileUrl and
        // forces the push-list type. For example, if only the answer URL contains it, fileUrl
        // takes the answer URL.
        if (!isBlank(dcUrl) && !isBlank(dcid) && dcUrl.contains("pushlist")) {

            fileUrl = dcUrl;
            isList = true;
            pushtype = "pushlist0723";

        } else if (fileUrl != null && fileUrl.contains("pushlist")) {

            isList = true;
            pushtype = "pushlist0723";

        } else if (afUrl != null && afUrl.contains("pushlist")) {
            isList = true;
            pushtype = "pushlist0723";

            fileUrl = afUrl;
        } else if (qfUrl != null && qfUrl.contains("pushlist")) {
            isList = true;
            fileUrl = qfUrl;
            pushtype = "pushlist0723";
        } else if (liFileUrl != null && liFileUrl.contains("pushlist")) {
            isList = true;
            fileUrl = liFileUrl;
            pushtype = "pushlist0723";
        }

        String typeLog = "whatDoYouWant: pushtype ..." + pushtype + " toPushList " + isList;

        // In most content types, a notice for a logged-in user opens InformationActivity with code
        // 11 and the Remind status; otherwise the push opens the content itself.
        switch (pushtype) {
            case "showdeal":

                // The non-notice path opens the disclose detail screen. Its FormModel with pushid
                // is attached later in the extras chain.
                if (isNotice && isLogin) {

                    intent.putExtra("code", 11);
                    intent.putExtra("push", true);
                    intent.setComponent(new ComponentName(ctx
                            .getPackageName(), InformationActivity.class.getName()));

                    PushStatusUtil.Companion.getInstance()
                            .setType(PushStatusUtil.PType.Remind);

                } else {

                    intent.setComponent(new ComponentName(ctx
                            .getPackageName(),
                            ShaiDanDiscloseDetailActivity.class.getName()));
                }
                break;
            // Always opens the disclose detail screen; the FormModel carrying pushid is attached
            // in the extras chain below.
            case "showdeal_scoop_admin_info":

                intent.setComponent(new ComponentName(ctx
                        .getPackageName(),
                        ShaiDanDiscloseDetailActivity.class.getName()));

                break;
            // Opens the audit list; the extras chain below gives it a FormModel with typeOriginal
            // "1".
            case "showdeal_admin_list":

                intent.setComponent(new ComponentName(ctx
                        .getPackageName(),
                        AuditActivity.class.getName()));
                break;
            // Also opens the audit list, but the extras chain gives typeOriginal "2" to tell this
            // list apart from the other one.
            case "showdeal_scoop_admin_list":

                intent.setComponent(new ComponentName(ctx
                        .getPackageName(),
                        AuditActivity.class.getName()));

                break;
            case "article":
                needJumpHttp = true;

                if (isNotice && isLogin) {

                    intent.putExtra("code", 11);
                    intent.putExtra("push", true);
                    intent.setComponent(new ComponentName(ctx
                            .getPackageName(), InformationActivity.class.getName()));

                    PushStatusUtil.Companion.getInstance()
                            .setType(PushStatusUtil.PType.Remind);

                } else {

                    // A dc URL plus dcid turns the article into a promotion. The early break skips
                    // the article tracking and Info setup, and the extras chain later attaches a
                    // PromotionsModel under "info".
                    if (!isBlank(dcUrl) && !isBlank(dcid)) {

                        intent.setComponent(new ComponentName(ctx
                                .getPackageName(),
                                PromotionsActivity0910.class.getName()));

                        PushStatusUtil.Companion.getInstance().setType(PushStatusUtil.PType.Promotion);
                        break;
                    }

                    // The click is tracked with pushid and platform joined by "--", and the
                    // platform is logged as an article-click property.
                    HomeUtil.trackEventSingle(ctx,
                            ctx.getString(R.string.Push_article_clicked),
                            ctx.getString(R.string.Push_article_clicked_id),
                            pushid + "--" + platform);

                    HomeUtil.logProperty(ctx,
                            ctx.getString(R.string.Push_article),
                            platform + "_点击推送文章");
                    try {

                        Properties p = new Properties();
                        p.put("s40", platform + "_" + heat);
                        p.put("s4", heat);

                    } catch (Exception e) {

                    }

                    // Info gets the article id, an optional cached file URL and the receive time.
                    // The extras chain passes it under both "info" and "coord".
                    info.setIdString(pushid);

                    if (!TextUtils.isEmpty(fileUrl)) {

                        info.setUrlCache(fileUrl);
                    }
                    // The cache time comes from the stored receive time, so it is 0 when the
                    // receive callback never recorded this payload.
                    info.setCacheTimeLong(pushTime);

                    intent.setComponent(new ComponentName(ctx.getPackageName(),
                            ArticleActivity.class.getName()));

                    PushStatusUtil.Companion.getInstance().setType(PushStatusUtil.PType.Article);

                }

                break;
            case "live":
                needJumpHttp = true;
                if (isNotice && isLogin) {

                    intent.putExtra("code", 11);
                    intent.putExtra("push", true);
                    intent.setComponent(new ComponentName(ctx
                            .getPackageName(), InformationActivity.class.getName()));
                    PushStatusUtil.Companion.getInstance()
                            .setType(PushStatusUtil.PType.Remind);

                } else {

                    // A pushid containing '-' is treated as a disclose item instead of a live
                    // item. A FormModel with the id and live URL is sent as "model", and the break
                    // skips all live setup.
                    if (pushid != null && pushid.contains("-")) {

                        Base base_ = new FormModel();
                        base_.setIdString(pushid);
                        base_.setDataUrl(liFileUrl);

                        intent.putExtra("model", base_);

                        intent.setComponent(new ComponentName(ctx
                                .getPackageName(),
                                ShaiDanDiscloseDetailActivity.class.getName()));

                        break;
                    }
                    new ConfigChecker().setPush(true);
                    // The live id, the optional live file URL and the receive time go into Info
                    // for LiveDetailActivity.
                    info.setLive_id(pushid);

                    if (!TextUtils.isEmpty(liFileUrl)) {

                        info.setUrlCache(liFileUrl);
                    }

                    info.setCacheTimeLong(pushTime);

                    intent.setComponent(new ComponentName(ctx.getPackageName(),
                            LiveDetailActivity.class.getName()));

                    PushStatusUtil.Companion.getInstance().setType(PushStatusUtil.PType.Live);
                }

                break;
            case "wenda":

                needJumpHttp = true;

                if (isNotice && isLogin) {

                    intent.putExtra("code", 11);
                    intent.putExtra("push", true);
                    intent.setComponent(new ComponentName(ctx
                            .getPackageName(), InformationActivity.class.getName()));
                    PushStatusUtil.Companion.getInstance()
                            .setType(PushStatusUtil.PType.Remind);

                } else {

                    // The question id and the "from_push" flag are set, and the question file URL
                    // is used as the cache URL when it is present.
                    info.setQid_(pushid);
                    info.setFlag("from_push");
                    if (!TextUtils.isEmpty(qfUrl)) {

                        info.setUrlCache(qfUrl);
                    }
                    info.setCacheTimeLong(pushTime);

                    intent.setComponent(new ComponentName(ctx.getPackageName(),
                            QaaQuestionActivity.class.getName()));

                    PushStatusUtil.Companion.getInstance().setType(PushStatusUtil.PType.Question);
                }

                break;
            case "yueban":

                needJumpHttp = true;

                if (isNotice && isLogin) {

                    intent.putExtra("code", 11);
                    intent.putExtra("push", true);
                    intent.setComponent(new ComponentName(ctx
                            .getPackageName(), InformationActivity.class.getName()));
                    PushStatusUtil.Companion.getInstance()
                            .setType(PushStatusUtil.PType.Remind);

                } else {

                    intent.setComponent(new ComponentName(ctx.getPackageName(),
                            PartnerDetail.class.getName()));
                    PushStatusUtil.Companion.getInstance().setType(PushStatusUtil.PType.YueBan);

                    // A non-zero model makes the extras chain attach a PartnerModel. The notice
                    // path leaves model at 0, so the message centre gets the plain Info instead.
                    model = 1;
                }

                break;
            case "url":

                needJumpHttp = true;
                // For this type pushid carries the URL itself. The extras chain may later retarget
                // a lazybag-full URL to the strategy screen.
                intent.putExtra("url", pushid);
                intent.setComponent(new ComponentName(ctx.getPackageName(),
                        FanBrowser.class.getName()));
                PushStatusUtil.Companion.getInstance().setType(PushStatusUtil.PType.Browser);

                break;
            case "articlecomment":
                needJumpHttp = true;

                if (isNotice && isLogin) {

                    intent.putExtra("code", 11);
                    intent.putExtra("push", true);
                    intent.setComponent(new ComponentName(ctx
                            .getPackageName(), InformationActivity.class.getName()));
                    PushStatusUtil.Companion.getInstance()
                            .setType(PushStatusUtil.PType.Remind);

                } else {

                    // Only the article id is put into Info; the screen gets it through the "info"
                    // and "coord" extras below.
                    info.setIdString(pushid);

                    intent.setComponent(new ComponentName(ctx
                            .getPackageName(),
                            ArticleCommentActivity.class.getName()));
                }

                break;
            case "discount":

                // Opens the in-app browser without a "url" extra; the extras chain attaches Info
                // as for other types.
                needJumpHttp = true;
                intent.setComponent(new ComponentName(ctx
                        .getPackageName(), FanBrowser.class.getName()));

                break;
            case "pm":

                if (isNotice && isLogin) {

                    needJumpHttp = true;
                    // Private messages use code 22 instead of 11. Outside the notice path they
                    // fall back to the splash screen with no jump request.
                    intent.putExtra("code", 22);
                    intent.putExtra("push", true);
                    intent.setComponent(new ComponentName(ctx
                            .getPackageName(), InformationActivity.class.getName()));
                    PushStatusUtil.Companion.getInstance()
                            .setType(PushStatusUtil.PType.Remind);

                } else {

                    intent.setComponent(new ComponentName(ctx.getPackageName(),
                            SplashActivity.class.getName()));
                    needJumpHttp = false;
                }

                break;
            // Both types share one branch. Notices for logged-in users open the message centre,
            // and anything else falls back to the splash screen.
            case "toplistcomment":
            case "reports":

                if (isNotice && isLogin) {

                    needJumpHttp = true;
                    intent.putExtra("code", 11);
                    intent.putExtra("push", true);
                    intent.setComponent(new ComponentName(ctx
                            .getPackageName(), InformationActivity.class.getName()));
                    PushStatusUtil.Companion.getInstance()
                            .setType(PushStatusUtil.PType.Remind);

                } else {

                    intent.setComponent(new ComponentName(ctx.getPackageName(),
                            SplashActivity.class.getName()));
                    needJumpHttp = false;
                }

                break;
            case "guide":
                // pushid is split at its first '_', for example "src_42" gives origin "src" and
                // keyid "42". With no '_', the keyid becomes the whole pushid and then
                // substring(0, -1) throws, which lands in the catch.
                try {
                    // pushid 以 "_" 分隔：前面为来源，后面为 keyid

                    info.setCoord_keyid(pushid.substring(pushid.indexOf("_") + 1, pushid.length()));

                    info.setCoord_origin(pushid.substring(0, pushid.indexOf("_")));

                    intent.setComponent(new ComponentName(ctx
                            .getPackageName(), CoordDetailActivity.class
                            .getName()));
                    needJumpHttp = true;
                    PushStatusUtil.Companion.getInstance().setType(PushStatusUtil.PType.Coordinate);

                } catch (Exception e) {
                    // A malformed guide id falls back to the splash screen with no jump request.
                    // Any keyid already set stays in the Info that is attached below.
                    intent.setComponent(new ComponentName(ctx.getPackageName(),
                            SplashActivity.class.getName()));
                    needJumpHttp = false;
                }

                break;
            case "tip":
                needJumpHttp = true;

                if (isNotice && isLogin) {

                    intent.putExtra("code", 11);
                    intent.putExtra("push", true);
                    intent.setComponent(new ComponentName(ctx
                            .getPackageName(), InformationActivity.class.getName()));
                    PushStatusUtil.Companion.getInstance()
                            .setType(PushStatusUtil.PType.Remind);

                } else {

                    // The comment id comes from pushid and opens the review detail screen.
                    info.setCoord_commentId(pushid);
                    intent.setComponent(new ComponentName(ctx
                            .getPackageName(), CoordDianPingDetailActivity.class
                            .getName()));
                    PushStatusUtil.Companion.getInstance()
                            .setType(PushStatusUtil.PType.Tip);

                }

                break;
            case "answer":
                needJumpHttp = true;

                if (isNotice && isLogin) {

                    intent.putExtra("code", 11);
                    intent.putExtra("push", true);
                    intent.setComponent(new ComponentName(ctx
                            .getPackageName(), InformationActivity.class.getName()));
                    PushStatusUtil.Companion.getInstance()
                            .setType(PushStatusUtil.PType.Remind);

                } else {

                    // The answer id, the from_push flag and the optional answer file URL feed
                    // AnswerQuestionActivity, mirroring the question branch.
                    info.setAid_(pushid);
                    info.setFlag("from_push");
                    if (!TextUtils.isEmpty(afUrl)) {

                        info.setUrlCache(afUrl);
                    }
                    info.setCacheTimeLong(pushTime);

                    intent.setComponent(new ComponentName(ctx.getPackageName(),
                            AnswerQuestionActivity.class.getName()));

                    PushStatusUtil.Companion.getInstance().setType(PushStatusUtil.PType.Answer);

                }
                break;
            case "pushlist0723":

                // Reached either from exttype itself or from the pushlist URL override; the extras
                // chain gives it a MixtureModel with fileUrl.
                intent.setComponent(new ComponentName(ctx.getPackageName(),
                        PushListActivity.class.getName()));

                PushStatusUtil.Companion.getInstance().setType(PushStatusUtil.PType.PushList);

                break;
            default:
                // Unknown types open the splash screen and clear the jump request.
                needJumpHttp = false;
                intent.setComponent(new ComponentName(ctx.getPackageName(),
                        SplashActivity.class.getName()));
                break;
        }

        // The flag is persisted so the launched screen can read it; showdeal, audit and push-list
        // routes leave the field as it was.
        if (needJumpHttp) {
            SpHelper.INSTANCE.putBoolean2("tag_need_jump_http_request", true);
        } else {
            SpHelper.INSTANCE.putBoolean2("tag_need_jump_http_request", false);
        }

        // The target uid is set on Info even when a different model ends up as the extra.
        info.setUid(toUid);

        // Only the first matching branch attaches its extras. The dc check applies to every type
        // except the push list, so a push with both a dc URL and a dcid always sends a
        // PromotionsModel under "info", even to the message centre.
        if ("pushlist0723".equalsIgnoreCase(pushtype)) {

            Base base = new MixtureModel();
            base.setDataUrl(fileUrl);
            intent.putExtra("model", base);

        } else if (!isBlank(dcUrl) && !isBlank(dcid)) {

            // typeApi "1" is set together with the dc id and URL on the promotion model.
            PromotionsModel m = new PromotionsModel();
            m.setIdString(dcid);
            m.setFileUrl(dcUrl);
            m.setTypeApi("1");

            intent.putExtra("info", m);

        } else if ("showdeal_admin_list".equalsIgnoreCase(pushtype)) {
            // typeOriginal "1" here and "2" in the next branch give the audit list the kind of
            // list to show.
            FormModel base = new FormModel();
            base.setTypeOriginal("1");
            intent.putExtra("model", base);
        } else if ("showdeal_scoop_admin_list".equalsIgnoreCase(pushtype)) {
            FormModel base = new FormModel();
            base.setTypeOriginal("2");
            intent.putExtra("model", base);
        } else if ("showdeal".equalsIgnoreCase(pushtype)) {

            Base base_ = new FormModel();
            base_.setIdString(pushid);
            intent.putExtra("model", base_);

        } else if ("showdeal_scoop_admin_info".equalsIgnoreCase(pushtype)) {
            Base base_ = new FormModel();
            base_.setIdString(pushid);
            intent.putExtra("model", base_);

        } else if (model != 0) {

            PartnerModel m = new PartnerModel();
            m.setPartner_id(pushid);
            m.setCodeService(PrefKeys.CODE_SERVICE);
            intent.putExtra("info", m);
        } else if ("url".equalsIgnoreCase(pushtype)) {

            if (pushid != null && pushid.contains("lazybag-full")) {

                // For example, a pushid ending in "lazybag-full?push_id=9&push_fileurl=f" gives
                // lzbId "9" and lzbUrl "f".
                Map<String, String> map_ = parseQuery(pushid);
                String lzbId = map_.get("push_id");
                String lzbUrl = map_.get("push_fileurl");

                String lzbIdLog = " lzbId: " + lzbId;
                String lzbUrlLog = " lzbUrl: " + lzbUrl;

                // Both parameters must be present. Otherwise the browser target and "url" extra
                // from the switch stay in place.
                if (lzbId != null && lzbUrl != null) {

                    intent.putExtra("fileurl", lzbUrl);
                    intent.putExtra("id", lzbId);

                    intent.setComponent(new ComponentName(ctx.getPackageName(), LazyStrategyActivity.class.getName()));
                    PushStatusUtil.Companion.getInstance().setType(PushStatusUtil.PType.LazyStrategy);
                }
            }

        } else {

            // All other cases pass the same Info object under two keys, so screens that read
            // "info" and screens that read "coord" both receive it.
            intent.putExtra("info", info);
            intent.putExtra("coord", info);
        }

        // The activity starts before the broadcast, so receivers get the uid and push id after
        // navigation has begun.
        ctx.getApplicationContext().startActivity(intent);
        Intent ii = new Intent();
        ii.putExtra("touid", toUid);
        ii.putExtra("pushid", pushid);

        ii.setAction("com.seldavio.cn.BROADCAST_ACTION");

        ii.setAction("com.seldavio.cn.BROADCAST_ACTION");
        ctx.getApplicationContext().sendBroadcast(ii);

        // A tracking failure is swallowed, so it cannot affect the navigation that has already
        // happened.
        try {

            AnalyticsUtil.INSTANCE
                    .trackEvent(R.string.cgtj3,
                            "页面_推送",
                            "页面_推送");

        } catch (Exception e) {

        }

    }

    /**
     * True for null or "", false for whitespace-only text such as " ".
     */
    public boolean isBlank(String s) {
        return TextUtils.isEmpty(s);
    }

    /**
     * Pass-through messages trigger no navigation; only notification clicks are routed.
     */
    @Override
    public void onReceiveMessage(Context context, Push0Msg message) {

        String txt = "onReceiveMessage: " + message.toString();
    }

    /**
     * Stores the notification's own time under the payload's string form. This is the value
     * handlePushIntent reads back as pushTime when the notification is clicked.
     */
    @Override
    public void onReceiveNotification(Context context, Push0Msg result) {
        super.onReceiveNotification(context, result);
        String msg = result.toString();

        String platform = Push0Cache.getPlatform(context);

        long pushTime = result.getTime();

        pushTimePrefs = context
                .getSharedPreferences("sharedpreference_sp_push_id_time",
                        Context.MODE_PRIVATE);

        if (result.getKeyValue() != null) {

            String key = result.getKeyValue().toString();
            // commit() writes synchronously, so the time is saved before this callback returns.
            pushTimePrefs.edit().putLong(key, pushTime).commit();
        }

        String txt = "onReceiveNotification: " + msg;
    }

    /**
     * Every notification click goes through handlePushIntent, which does all the routing.
     */
    @Override
    public void onReceiveNotificationClick(Context context, Push0Msg result) {
        String txt = "onReceiveNotificationClick: " + result.toString();

        String platform = Push0Cache.getPlatform(context);

        handlePushIntent(context, result);
    }

    /**
     * Stores the receive time in the same way as onReceiveNotification, then tracks arrivals of
     * article pushes.
     */
    @Override
    public void onReceiveUmengNotification(Context context, Push0Msg result) {
        super.onReceiveUmengNotification(context, result);

        String msg = "onReceiveUmengNotification: " + result.toString();

        long pushTime = result.getTime();

        pushTimePrefs = context
                .getSharedPreferences("sharedpreference_sp_push_id_time",
                        Context.MODE_PRIVATE);

        if (result.getKeyValue() != null) {
            String key = result.getKeyValue().toString();
            pushTimePrefs.edit().putLong(key, pushTime).commit();
        }
        Map<String, String> map = result.getKeyValue();

        if (map == null) {

            return;
        }
        String platform = DeviceUtils.getNormalizedManufacturer();

        // A payload missing exttype or pushid is not tracked, but its receive time has already
        // been saved.
        if (map.get("exttype") == null) {

            return;
        }
        String exttype = map.get("exttype");

        if (map.get("pushid") == null) {

            return;
        }
        String pushid = map.get("pushid");

        String content = result.getContent();

        String msg_ = "onReceiveUmengNotification content_: " + content;

        // This phrase list lacks the article and report phrases used in handlePushIntent. Empty
        // content is not a notice here, but the article case below still skips it.
        boolean isNotice = false;

        if (content != null && !"".equals(content)
                && !"null".equalsIgnoreCase(content)) {

            if (content.contains("赞了你")) {

                isNotice = true;
            } else if (content.contains("评论了你")) {

                isNotice = true;
            } else if (content.contains("下的回答，有了")) {

                isNotice = true;
            } else if (content.contains("赞了你的回答")) {

                isNotice = true;
            } else if (content.contains("邀请你回答")) {

                isNotice = true;
            } else if (content.contains("赞了你的回答")) {

                isNotice = true;
            } else if (content.contains("您的评论")) {

                isNotice = true;
            } else if (content.contains("被推荐了")) {

                isNotice = true;
            } else if (content.contains("被加入精华")) {

                isNotice = true;
            } else if (content.contains("回复了你")) {

                isNotice = true;
            } else if (content.contains("回答了该问题")) {

                isNotice = true;
            } else if (content.contains("的评论")) {

                isNotice = true;
            } else if (content.contains("回答有了新的回复")) {

                isNotice = true;
            } else if (content.contains("邀请你回答")) {

                isNotice = true;
            } else if (content.contains("回答有了新的回复")) {

                isNotice = true;
            }

            else if (content.contains("您的点评有了新的赞")) {

                isNotice = true;
            } else if (content.contains("您有了新的评论")) {

                isNotice = true;
            } else if (content.contains("对你说")) {

                isNotice = true;
            } else if (content.contains("被推荐到了")) {

                isNotice = true;
            } else if (content.contains("回复了您在榜单下的评论")) {

                isNotice = true;
            } else if (content.contains("评论了您的榜单")) {

                isNotice = true;
            } else if (content.contains("发布了免审核")) {

                isNotice = true;
            }

        }

        String pushtype = exttype.toLowerCase();

        switch (pushtype) {
            case "article":
                // Only article pushes that have real content and are not notices are tracked, with
                // pushid and the normalized device manufacturer.
                if (isNotice || "".equals(content) || "null".equalsIgnoreCase(content) || content == null) {

                } else {
                    String log = "onReceiveUmengNotification: " + pushid + "--" + platform;

                    HomeUtil.trackEventSingle(context,
                            context.getString(R.string.Push_receive_umeng_notification),
                            context.getString(R.string.Push_receive_umeng_notification_id),
                            pushid + "--" + platform);
                }
                break;
        }

    }

    /**
     * A command result with type 2021 and result code 400 makes the receiver register with the
     * push service again.
     */
    @Override
    public void onCommandResult(Context context, Push0Command cmdMessage) {

        String txt = "onCommandResult: " + cmdMessage.toString();
        if (cmdMessage.getType() == 2021 && cmdMessage.getResultCode() == 400) {
            Push0Context.getInstance().register();
        }
    }
}
