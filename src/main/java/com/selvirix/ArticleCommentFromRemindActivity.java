/*
 * Shows one comment thread opened from a reminder and lets the user reply to it, report or delete
 * comments, or jump to the full comment list or to the item that was commented on. onStart calls
 * loadData, which packs ids, cache names and page into a request Info and hands it to ArticleUtil.
 * Results come back through doHandler, which posts them as Messages to handler, so the list,
 * status text and reply target are updated there. The typeClass read from the launching Intent
 * picks the footer label, the report tag and which activity each footer link opens. The reply
 * target fields are shared between doHandler, the send button and the handler case that appends a
 * freshly posted comment.
 */
package com.selvirix;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.account.LoginActivity;
import com.mvc.account.RegisterActivity;
import com.mvc.activity.BaseActivity;
import com.mvc.activity.EditReportActivity;
import com.mvc.activity.FreeCopyTextView;
import com.mvc.adapter.ArticleCommentListAdapter;
import com.mvc.info.Info;
import com.mvc.parse.ResponseParser;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.CryptoUtils;
import com.mvc.util.DetailCache;
import com.mvc.util.EmojiCodec;
import com.mvc.util.HomeUtil;
import com.lorvinix.util.CommentGuidanceUtil;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.view.ArticleActivity;
import com.lorvinix.view.BillboardDetailActivity;
import com.lorvinix.view.CoordDianPingDetailActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.FanApi;
import unnamed.PrefKeys;

/**
 * Registers itself as ArticleUtil's detail listener in initViews, which is how doHandler receives
 * load, send, delete and report results.
 */
public class ArticleCommentFromRemindActivity extends BaseActivity
        implements ArticleUtil.ArticleDetailUtil
{
    private Context context = null;
    private ListView commentList = null;
    /**
     * Page number sent with each request and used as the third cache name. Only the load-again
     * button changes it, resetting it to 1.
     */
    private int pageNum = 1;
    private ArticleCommentListAdapter commentAdapter = null;
    private List<Info> comments = null;
    private List<Info> listInfos = null;
    /**
     * For typeClass 36 readIntentData replaces it with the coord comment-comment id. It is sent as
     * the request's cid and passed to the banner footer builder.
     */
    private String commentCid = "";//传来的评论cid
    private String feedCid = "";//传来的回复中的评论cid
    private String itemId = "";
    private String avatarUrl = "";//传来的楼主的头像
    private String authorId = "";//楼主id
    private String authorName = "";//楼主昵称
    /**
     * Selects labels and targets: 27 and 9 share the article branches, 26 the billboard branches
     * and 36 the coord review branches. An Intent value of 0 falls back to 27.
     */
    private int typeClass = 27;
    /**
     * Set to 1 by onRestart so that the next onStart skips reloading; onStart clears it again.
     */
    private int restartFlag = 0;
    /**
     * Passed into and returned from every startActivityWithInfo call, so it holds whatever that
     * helper returned for the last navigation.
     */
    private Intent pendingIntent3 = null;
    /**
     * True from the moment a comment is sent until handler case 19 handles the result. While true,
     * another tap on send only shows a "提交中..." toast.
     */
    private boolean submitting = false;
    private Dialog reportDialog = null;//举报的dialog
    /**
     * Target of the next reply. Handler case 1 points it at the first comment's author the first
     * time, and doHandler code 27 can replace it.
     */
    private String replyCid = "";
    private String replyUid = "";
    private String replyUserName = "";
    private String replyAvatar = "";
    private LinearLayout reportLayout = null;//举报评论窗口的layout
    /**
     * Cid of the last tapped comment, set before the comment dialog opens, so the report buttons
     * act on that comment.
     */
    private String reportTargetCid = "";
    /**
     * Kind of record sent with a report; readIntentData switches it to "comments" for typeClass
     * 36.
     */
    private String reportTag = "articlecomments";
    private ArticleUtil articleUtil = null;
    private ResponseParser responseParser = null;
    private ArticleHtmlUtil settingsStore = null;
    private SharedPreferences prefs4 = null;
    private HomeUtil dialogHelper = null;
    private EmojiCodec contentEncoder = null;
    private DetailCache cacheManager = null;
    private CryptoUtils versionInfo = null;
    public FanApi networkClient = null;
    private File cacheFile3 = null;
    private File timeCacheFile = null;
    /**
     * Combined with cacheName2 and the page number to name the cache file; cacheName1Time names
     * the matching time file.
     */
    private String cacheName1 = "articlecr";
    private String cacheName2 = "";
    private String cacheName3 = "";
    private String cacheName1Time = "articlecrtime";
    private String uid = "";
    private String userName2 = "";
    private String userAvatar = "";
    private String coordKeyId = "";
    private String coordOrigin = "";
    /**
     * Taken from the Intent's Info and forwarded unchanged in every request.
     */
    private int codeActivity = 0;
    /**
     * Shared with every adapter built here and also used to build the banner footer in handler
     * case 1.
     */
    private CommentGuidanceUtil<ArticleCommentListAdapter, Info> guidanceUtil = null;

    /**
     * The order matters: readIntentData must run before initViews, which reads typeClass for the
     * footer label. loadAccountInfo also runs first, so updateLoginVisibility sees the user id. No
     * data is requested here; onStart does that.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article_comment_remind_layout);
        context = this;
        readIntentData();
        loadAccountInfo();
        initViews();
    }

    /**
     * Closes the ArticleUtil dialog and the comment dialog so that neither stays open while the
     * screen is paused.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        articleUtil.dismissReportDialog();
        if(reportDialog != null)
        {
            reportDialog.cancel();
        }
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        restartFlag = 1;
    }

    /**
     * Example: at first launch onCreate then onStart loads page 1. On returning from another
     * screen, onRestart sets the flag, so onStart returns early and keeps the list, including
     * locally appended comments.
     */
    @Override
    protected void onStart()
    {
        super.onStart();
        if(restartFlag == 1)
        {
            restartFlag = 0;
            return;
        }

        loadData(22);
    }

    /***
     * 按当前页码准备缓存文件，再根据code选择加载方式
     * @param code
     */
    private void loadData(int code)
    {
        // Example: with pageNum 1, cacheName3 becomes "1", so the files are looked up under
        // ("articlecr", "", "1") and ("articlecrtime", "", "1").
        cacheName3 = pageNum+"";
        cacheFile3 = cacheManager.getLookFile(cacheName1, cacheName2, cacheName3);
        timeCacheFile = cacheManager.getLookFile(cacheName1Time, cacheName2, cacheName3);
        // The request Info carries everything ArticleUtil needs in one object: ids, cache names,
        // page, user, type and the load code itself.
        Info requestInfo = new Info();
        requestInfo.setIdString(itemId);
        requestInfo.setCacheName1(cacheName1);
        requestInfo.setCacheName2(cacheName2);
        requestInfo.setCacheName3(cacheName3);
        requestInfo.setCacheName1time(cacheName1Time);
        requestInfo.setPagenow(pageNum+"");
        requestInfo.setCid_(commentCid);
        requestInfo.setUid(super.userId);
        requestInfo.setTypeClass(typeClass);
        requestInfo.setCodeActivity(codeActivity);
        requestInfo.setCode(code);
        // 24 goes through judgeCacheAndLoad, 22 and 23 take the same loadWithoutCache path, and
        // any other code loads nothing. This class only ever passes 22.
        switch (code)
        {
            case 24:
                articleUtil.judgeCacheAndLoad(
                            networkClient,
                            responseParser,
                            cacheManager,
                            versionInfo,
                            contentEncoder,
                            cacheFile3,
                            timeCacheFile,
                            requestInfo);
                break;
            case 22:
                articleUtil.loadWithoutCache(networkClient,
                        responseParser, cacheManager, versionInfo, contentEncoder,
                        cacheFile3, timeCacheFile, requestInfo);
                break;
            case 23:
                articleUtil.loadWithoutCache(networkClient,
                        responseParser, cacheManager, versionInfo, contentEncoder,
                        cacheFile3, timeCacheFile, requestInfo);
                break;
            default:
                break;
        }

    }

    /***
     * 重设adapter
     */
    private void resetAdapter()
    {
        // Uses the same typeClass 3 template that handler cases 1 and 19 give their adapters.
        // Setting comments to null makes the next posted comment start a new list, which case 19
        // detects by size 1.
        Info info = new Info();
        info.setTypeClass(3);
        comments = null;
        commentAdapter = new ArticleCommentListAdapter(
                null, context, info,networkClient, guidanceUtil );
        commentList.setAdapter(commentAdapter);
    }

    private void readIntentData()
    {
        Intent intent = this.getIntent();

        // With no Intent or no "info" extra, every field keeps its default: itemId stays empty,
        // typeClass stays 27 and reportTag stays "articlecomments".
        if(intent != null)
        {
            Info info = (Info)intent.getSerializableExtra("info");
            if(info != null)
            {
                itemId = info.getIdString();
                avatarUrl = info.getAvatarurl();
                commentCid = info.getCid_();
                feedCid = info.getFcid_();
                uid = info.getUid();

                authorId = info.getAuthorid();
                authorName = info.getName_1();
                coordKeyId = info.getCoord_keyid();
                coordOrigin = info.getCoord_origin();
                codeActivity = info.getCodeActivity();
                typeClass = info.getTypeClass();
                // A value of 0 is treated as unset and mapped to the article type 27.
                if(typeClass == 0)
                {
                    typeClass = 27;
                }
                // Coord reviews identify the thread by their coord ids instead of the plain id and
                // cid, and reports on them use the tag "comments".
                if(36 == typeClass)
                {
                    itemId = info.getCoord_commentId();
                    commentCid = info.getCoord_commentCommentId();
                    reportTag = "comments";
                }

                String test = "getIntentData: "+itemId+" cid="+commentCid+" fcid="+feedCid;
                String testType = "typeClass: "+typeClass;
            }
        }
    }

    private void initViews()
    {
        guidanceUtil = new CommentGuidanceUtil<>(context);
        articleUtil = new ArticleUtil(context);
        networkClient = new FanApi(context);
        responseParser = new ResponseParser(context);
        dialogHelper = new HomeUtil(context);
        cacheManager = new DetailCache(this);
        versionInfo = new CryptoUtils("20141230");
        prefs4 =context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        settingsStore = new ArticleHtmlUtil(context);
        contentEncoder = new EmojiCodec(context);
        articleUtil = new ArticleUtil(context);
        // The cast works because context is this activity, which implements ArticleDetailUtil.
        // From here on, ArticleUtil reports its results through doHandler.
        articleUtil.setDetailListener((ArticleUtil.ArticleDetailUtil)context);
        inputMethodManager2 =
                (InputMethodManager) getSystemService(context.INPUT_METHOD_SERVICE);

        // Footer holding the two navigation links. It is inflated here but attached to the list
        // only by the handler, when the first message arrives.
        footerView = getLayoutInflater().inflate(R.layout.article_remind_detail_layout, null);
        toListView = (TextView)footerView.findViewById(R.id.tv_acfra_toList);
        toArticleView = (TextView)footerView.findViewById(R.id.tv_acfra_toArticle);
        // The label follows typeClass; any other type keeps the text from the layout.
        if(27 == typeClass ||
                9 == typeClass)
        {
            toArticleView.setText(getString(R.string.article_detail));
        }
        else if(26 == typeClass)
        {
            toArticleView.setText(getString(R.string.billboard_detail));
        }
        else if(36 == typeClass)
        {
            toArticleView.setText("点评详情");
        }


        // The three tooltip animations start right away and run until a load-result message or a
        // tap on the overlay calls hideTooltip3.
        initTooltip();

        commentList = (ListView)findViewById(R.id.lv_acfra);
        commentList.setOnItemClickListener(itemClickListener);
        // A long press copies the comment's displayed text into FreeCopyTextView and always
        // consumes the event.
        commentList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Info info = (Info)parent.getItemAtPosition(position);
                    if (info != null)
                    {
                        String content = info.getSpanStr().toString();
                        // 回复内容要去掉前面的"回复 xxx: "
                        if(!"0".equals(info.getTouid()) &&
                                !"".equals(info.getTouid()) &&
                                info.getTouid() != null) {
                            content = content.
                                    substring(5 + info.getTo_user_name().length());
                        }
                        FreeCopyTextView.start(context, content, "type_article_comment");
                    }
                }catch (Exception e)
                {
                    // Exceptions such as a null span string or a text shorter than the computed
                    // prefix are only printed; the long press is still reported as handled.
                    e.printStackTrace();
                }
                return true;
            }
        });
        bottomCommentLayout = (LinearLayout)findViewById(R.id.layout_acfra_bottomComment);
        backView = (TextView)findViewById(R.id.tv_acfra_back);
        noCommentView = (TextView)findViewById(R.id.tv_acfra_noComment);
        commentLayout = (LinearLayout)findViewById(R.id.linearLayout_aacl_comment);
        notLoginLayout = (LinearLayout)findViewById(R.id.linearLayout_aacl_notLogin);
        commentEdit = (EditText)findViewById(R.id.et_aacl_comment);
        commentEdit.addTextChangedListener(textWatcher);
        sendView = (TextView)findViewById(R.id.tv_aacl_send);

        // This is the first message sent to the handler, so besides clearing the keyboard it also
        // triggers the one-time footer attachment.
        handler.sendEmptyMessage(66);
        updateLoginVisibility();
        loadFailedLayout = (RelativeLayout)findViewById(R.id.relativeLayout_plList_loadFailed);
        loadAgainView = (TextView)findViewById(R.id.tv_plList_loadAgain);
        // Inflated once and passed to every comment dialog, so each dialog reuses this layout.
        reportLayout = (LinearLayout)getLayoutInflater().inflate(R.layout.report_detail_dialog, null);
        toListView.setOnClickListener(clickListener);
        toArticleView.setOnClickListener(clickListener);
        backView.setOnClickListener(clickListener);
        sendView.setOnClickListener(clickListener);
        loadAgainView.setOnClickListener(clickListener);
    }

    private void updateLoginVisibility()
    {
        // Logged-in users see the comment box and others the not-logged-in prompt. This check runs
        // only during initViews.
        if(!"".equals(super.userId) && super.userId != null)
        {
            notLoginLayout.setVisibility(View.GONE);
            commentLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            notLoginLayout.setVisibility(View.VISIBLE);
            commentLayout.setVisibility(View.GONE);
        }
    }

    private void showStatus(Info info)
    {
        if(info != null)
        {
            // Status "-1" means the thread cannot be shown: any admin message is toasted and the
            // activity finishes. The remaining code of this call still runs before the screen
            // closes.
            if("-1".equals(info.getStatus()))
            {
                if(!articleUtil.isEmptyString(info.getMsgAdminInfo()))
                {
                    String text = info.getMsgAdminInfo();

                    try
                    {
                        // Example: a 30-char message is cut to its first 20 chars; a 12-char
                        // message makes substring throw, the exception is ignored and the full
                        // text is kept.
                        text =  text.substring(0, 20);
                    }
                    catch(Exception e)
                    {

                    }

                    ToastUtil.getInstance().showShortToastBottom(text);
                }

                finish();
            }
            else if("0".equals(info.getStatus()))
            {
                bottomCommentLayout.setVisibility(View.GONE);
            }

            // Any admin message, trimmed to 20 chars the same way, replaces the empty-list text.
            // Without one, that text view is hidden.
            if(!articleUtil.isEmptyString(info.getMsgAdminInfo()))
            {
                String text = info.getMsgAdminInfo();

                try
                {
                    text =  text.substring(0, 20);
                }
                catch(Exception e)
                {

                }

                noCommentView.setText(text);
                noCommentView.setVisibility(View.VISIBLE);
            }
            else
            {
                noCommentView.setVisibility(View.GONE);
            }
        }
        else
        {
            noCommentView.setVisibility(View.GONE);
            bottomCommentLayout.setVisibility(View.GONE);
        }
    }

    private void showLoadFailed()
    {
        loadFailedLayout.setVisibility(View.VISIBLE);
    }

    /**
     * List position of the last tapped row. Handler case 28 uses it as the index of the comment to
     * remove.
     */
    private int clickedPosition = 0;

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Footer rows are added with addFooterView(View) and so carry null data. Tapping a
            // footer row reaches the else branch with its "什么情况!" toast.
            Info info = (Info)parent.getItemAtPosition(position);
            clickedPosition = position;
            if(info != null)
            {
                // Account data is re-read on each tap, so a login made on another screen is seen
                // here.
                loadAccountInfo();
                if(articleUtil.isEmptyString(ArticleCommentFromRemindActivity.super.userId))
                {
                    pendingIntent3 = articleUtil.startActivityWithInfo(
                            null,
                            pendingIntent3,
                            new LoginActivity().getClass());
                }
                else
                {
                    reportTargetCid = info.getCid_();
                    String testInfo = " item cid="+info.getCid_();
                    // The user type is read fresh from preferences. Only type "1" may open the
                    // comment dialog; every other type is sent to phone registration.
                    ArticleCommentFromRemindActivity.super.userType = prefs4.getString(PrefKeys.KEY_USER_TYPE, "");

                    if("1".equals(ArticleCommentFromRemindActivity.super.userType))
                    {
                        reportDialog = articleUtil.showCommentDialog(context,
                                networkClient, responseParser, clickListener, reportLayout,
                                pendingIntent3, info, ArticleCommentFromRemindActivity.super.userId, uid,
                                ArticleCommentFromRemindActivity.super.userType, typeClass);
                    }
                    else
                    {
                        Info info1 = new Info();
                        info1.setCodeActivity(7);
                        info1.setCodeRegisterFrom(1);
                        info1.setBool_isPhone(true);
                        pendingIntent3 = articleUtil.startActivityWithInfo(
                                info1,
                                pendingIntent3,
                                new RegisterActivity().getClass());
                    }
                }
            }
            else
            {
                ToastUtil.getInstance().showShortToastBottom("什么情况!");
            }
        }
    };

    @Override
    public void doHandler(int code, Info detailInfo)
    {
        // The handler reads each result from its message bundle.
        if(19 == code)
        {
            Message msgMessage = new Message();
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", detailInfo);
            msgMessage.setData(bundle);
            msgMessage.what = 19;
            handler.sendMessage(msgMessage);
        }
        else if(27 == code)
        {
            replyUid = detailInfo.getU_uid();
            replyUserName = detailInfo.getUser_name();
            replyAvatar = detailInfo.getAvatarurl();
            replyCid = detailInfo.getCid_();
            commentEdit.setHint(detailInfo.getMessage());
            handler.sendEmptyMessage(65);
        }
        else if(28 == code)
        {
            Message msgMessage = new Message();
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", detailInfo);
            msgMessage.setData(bundle);
            msgMessage.what = 28;
            handler.sendMessage(msgMessage);
        }
        else if(29 == code)
        {
            Message msgMessage = new Message();
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", detailInfo);
            msgMessage.setData(bundle);
            msgMessage.what = 29;
            handler.sendMessage(msgMessage);
        }
        else
        {
            Message msgMessage = new Message();
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", detailInfo);
            msgMessage.setData(bundle);
            msgMessage.what = code;
            handler.sendMessage(msgMessage);
        }
    }

    @Override
    public void setRefresh(boolean isStart)
    {

    }

    @Override
    public void share(int code, String str)
    {
    }

    private void hideTooltip3()
    {
        // Runs only while the overlay is visible, so repeated calls after the first do nothing.
        if(tooltipLayout3 != null &&
                tooltipLayout3.getVisibility() == View.VISIBLE)
        {
            tooltipAnim1.stop();
            tooltipAnim2.stop();
            tooltipAnim3.stop();
            tooltipLayout3.setVisibility(View.GONE);
        }
    }

    private InputMethodManager inputMethodManager2;
    private LinearLayout bottomCommentLayout;
    private TextView backView;
    private TextView noCommentView;
    private LinearLayout commentLayout;
    private LinearLayout notLoginLayout;
    private EditText commentEdit;
    private TextView sendView;
    private RelativeLayout loadFailedLayout;
    private TextView loadAgainView;
    View footerView = null;
    private TextView toListView;
    private TextView toArticleView;

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId())
            {
                // The tv_reort ids belong to reportLayout, which is shared with the comment
                // dialog, so one listener serves both the report buttons and the screen buttons.
                case R.id.tv_reort_cancle:
                    articleUtil.dismissReportDialog();
                    break;
                // Reasons 1 to 3 send a fixed string resource as the reason for reportTargetCid
                // under reportTag. The result returns through doHandler as code 29.
                case R.id.tv_reort_1:

                    articleUtil.submitReport(networkClient, responseParser,
                            ArticleCommentFromRemindActivity.super.userId,
                            context.getString(R.string.tv_reason_inform1),
                            reportTargetCid, reportTag, null);
                    break;
                case R.id.tv_reort_2:
                    articleUtil.submitReport(networkClient, responseParser,
                            ArticleCommentFromRemindActivity.super.userId,
                            context.getString(R.string.tv_reason_inform2),
                            reportTargetCid, reportTag, null);
                    break;
                case R.id.tv_reort_3:
                    articleUtil.submitReport(networkClient, responseParser,
                            ArticleCommentFromRemindActivity.super.userId,
                            context.getString(R.string.tv_reason_inform3),
                            reportTargetCid, reportTag, null);
                    break;
                // The fourth choice lets the user write a reason: EditReportActivity receives the
                // same tag and target id.
                case R.id.tv_reort_4:
                    Info info = new Info();
                    info.setTag(reportTag);
                    info.setIdString(reportTargetCid);
                    pendingIntent3 = articleUtil.startActivityWithInfo(
                            info,
                            pendingIntent3,
                            new EditReportActivity().getClass());
                    break;
                case R.id.tv_aacl_send:
                    // When isNotificationAllowed returns false, nothing is sent and only the
                    // no-network toast is shown.
                    if(isNotificationAllowed())
                    {
                        String commentStr = commentEdit.getText().toString();
                        if(!articleUtil.isEmptyString(commentStr))
                        {
                            if(submitting)
                            {
                                ToastUtil.getInstance().showShortToastBottom("提交中...");
                            }
                            else
                            {
                                // The keyboard is hidden and the submitting flag is raised before
                                // the request starts, so a second tap cannot send a duplicate.
                                handler.sendEmptyMessage(66);
                                submitting = true;
                                EmojiCodec emojiTool = new EmojiCodec(context);
                                // Only the copy sent to the server has its emoji tags encoded.
                                // commentEdit keeps the raw text, which case 19 reads when it
                                // shows the posted comment locally.
                                String httpCommentStr = emojiTool.encodeEmojiTags(commentStr);

                                articleUtil.loadRelatedInfo(networkClient, responseParser,
                                        itemId, ArticleCommentFromRemindActivity.super.userId,
                                        httpCommentStr, replyCid, replyUid,
                                        coordKeyId, coordOrigin, typeClass);
                            }
                        }
                        else
                        {
                            ToastUtil.getInstance().showShortToastBottom("no comments");
                        }
                    }
                    else
                    {
                        ToastUtil.getInstance().showNoNetworkToast();
                    }
                    break;
                case R.id.tv_acfra_back:
                    finish();
                    break;
                case R.id.tv_plList_loadAgain:
                    // A retry always restarts from page 1 through the no-cache path. Handler case
                    // 1 hides the failure layout again on success.
                    pageNum = 1;
                    loadData(22);
                    break;
                case R.id.tv_acfra_toList:
                    if (27 == typeClass ||
                            9 == typeClass)
                    {
                        Info infoToList = new Info();
                        // The author flag "1" is set only when the logged-in user matches uid,
                        // which handler case 1 refreshes from the loaded detail.
                        if (!articleUtil.isEmptyString(ArticleCommentFromRemindActivity.super.userId)
                                && ArticleCommentFromRemindActivity.super.userId.equals(uid)) {
                            infoToList.setAuthor("1");
                        }
                        infoToList.setIdString(itemId);
                        infoToList.setUid(uid);
                        pendingIntent3 = articleUtil.startActivityWithInfo(
                                infoToList,
                                pendingIntent3,
                                new ArticleCommentActivity().getClass());
                    } else if (26 == typeClass)
                    {
                        Info infoToList = new Info();
                        if (!articleUtil.isEmptyString(ArticleCommentFromRemindActivity.super.userId)
                                && ArticleCommentFromRemindActivity.super.userId.equals(uid)) {
                            infoToList.setAuthor("1");
                        }
                        infoToList.setIdString(itemId);
                        infoToList.setUid(uid);
                        // Billboard threads open the same comment list activity, but with type 23
                        // and comment status -1.
                        infoToList.setTypeClass(23);
                        infoToList.setStatusComment(-1);
                        pendingIntent3 = articleUtil.startActivityWithInfo(
                                infoToList,
                                pendingIntent3,
                                new ArticleCommentActivity().getClass());
                    } else if(36 == typeClass)
                    {
                        Info infoToList = new Info();
                        // Coord reviews open the list with type 33 and codeActivity 0 and pass no
                        // uid or author flag.
                        infoToList.setTypeClass(33);
                        infoToList.setIdString(itemId);
                        infoToList.setCodeActivity(0);
                        pendingIntent3 = articleUtil.startActivityWithInfo(
                                infoToList,
                                pendingIntent3,
                                new ArticleCommentActivity().getClass());
                    }

                    break;
                case R.id.tv_acfra_toArticle:
                    if (27 == typeClass ||
                            9 == typeClass)
                    {
                        // The author name and avatar passed here come from the detail loaded in
                        // handler case 1; before that load they are empty.
                        Info infoToArticle = new Info();
                        infoToArticle.setIdString(itemId);
                        infoToArticle.setUid(uid);
                        infoToArticle.setUser_name(userName2);
                        infoToArticle.setAvatarurl(userAvatar);
                        infoToArticle.setCodeActivity(3);
                        pendingIntent3 = articleUtil.startActivityWithInfo(
                                infoToArticle,
                                pendingIntent3,
                                new ArticleActivity().getClass());
                    } else if (26 == typeClass) {
                        Info infoBillboard = new Info();
                        infoBillboard.setIdString(itemId);
                        pendingIntent3 = articleUtil.startActivityWithInfo(
                                infoBillboard,
                                pendingIntent3,
                                new BillboardDetailActivity().getClass());
                    } else if (36 == typeClass)
                    {
                        Info infoCoordDianPing = new Info();
                        infoCoordDianPing.setCoord_commentId(itemId);
                        pendingIntent3 = articleUtil.startActivityWithInfo(
                                infoCoordDianPing,
                                pendingIntent3,
                                new CoordDianPingDetailActivity().getClass());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    Handler handler = new Handler()
    {

        @Override
        public void handleMessage(android.os.Message msg)
        {
            super.handleMessage(msg);
            // The link footer is attached once, and the tag value 1 on commentList records that.
            // Case 1 later relies on this tag before it inserts the banner footer.
            if(commentList.getTag() == null ||
                    (int) commentList.getTag() != 1)
            {
                commentList.addFooterView(footerView);
                commentList.setTag(1);
            }
            switch (msg.what)
            {
                // Load failure: the list is emptied, the status views are hidden and the retry
                // layout is shown.
                case 0:
                    hideTooltip3();
                    resetAdapter();
                    showStatus(null);
                    showLoadFailed();
                    break;
                // The loaded result carries a status but no list, so the status is applied and the
                // list is emptied.
                case 2:
                    hideTooltip3();
                    Info info1 = (Info)msg.getData().getSerializable("info");
                    showStatus(info1);
                    resetAdapter();
                    break;
                case 3:
                    if(reportDialog != null)
                    {
                        reportDialog.cancel();
                    }
                    break;
                case 1:
                    hideTooltip3();
                    Info detailInfo = (Info)msg.getData().getSerializable("info");
                    // The thread owner's details are stored for the footer links and for the coord
                    // fields sent with the next reply.
                    uid = detailInfo.getUid();
                    userName2 = detailInfo.getUser_name();
                    userAvatar= detailInfo.getAvatarurl();
                    coordKeyId = detailInfo.getCoord_keyid();
                    coordOrigin = detailInfo.getCoord_origin();
                    loadFailedLayout.setVisibility(View.GONE);
                    // An empty or missing list is treated like a status-only result.
                    if(detailInfo.getListInfo() == null ||
                            detailInfo.getListInfo().size() == 0)
                    {
                        resetAdapter();
                        showStatus(detailInfo);
                    }
                    else
                    {
                        noCommentView.setVisibility(View.GONE);
                        bottomCommentLayout.setVisibility(View.VISIBLE);

                        Info temp = new Info();
                        listInfos = detailInfo.getListInfo();
                        // comments and listInfos refer to the same list object, so later adds and
                        // removes show up through both.
                        comments = listInfos;
                        temp.setTypeClass(3);
                        commentAdapter = new ArticleCommentListAdapter(
                                comments, context, temp,networkClient, guidanceUtil );
                        commentList.setAdapter(commentAdapter);
                        // The banner footer must sit above the link footer, so the link footer is
                        // removed, the banner is added, and the link footer is added back last.
                        if(detailInfo.getListBanner() != null
                                && detailInfo.getListBanner().size() > 0
                                && commentList.getTag() != null
                                && (int) commentList.getTag() == 1)
                        {
                            //一定要先removefootview再添加
                            commentList.removeFooterView(footerView);
                            commentList.addFooterView(guidanceUtil.buildZanAvatars(
                                    detailInfo.getListBanner(), context, prefs4
                                    , CommentGuidanceUtil.Classify.ARTICLE.name()
                                    , commentCid));
                            commentList.addFooterView(footerView);//最后再加footerview
                        }
                        if(ArticleCommentFromRemindActivity.super.userId != null)
                        {
                            // When the first comment was written by the current user, the reply
                            // bar is hidden.
                            if(ArticleCommentFromRemindActivity.super.userId.equalsIgnoreCase(comments.get(0).getU_uid())) {
                                bottomCommentLayout.setVisibility(View.GONE);
                            }
                        }
                        // The backView tag marks that a default reply target has been set. Later
                        // reloads then keep a target chosen through doHandler code 27.
                        if(backView.getTag() == null ||
                                (int) backView.getTag() != 1)
                        {
                            Info firstInfo = comments.get(0);
                            replyUid = firstInfo.getU_uid();
                            replyUserName = firstInfo.getUser_name();
                            replyAvatar = firstInfo.getAvatarurl();
                            replyCid = firstInfo.getCid_();
                            commentEdit.setHint("回复"+firstInfo.getUser_name()+"：");
                            backView.setTag(1);
                        }
                    }

                    break;
                case 66:
                    commentEdit.setFocusable(true);
                    commentEdit.setFocusableInTouchMode(true);
                    commentEdit.requestFocus();
                    commentEdit.findFocus();
                    // The keyboard is hidden through the edit box's window token, which is valid
                    // even when the box could not take focus.
                    inputMethodManager2.hideSoftInputFromWindow(commentEdit.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
                case 65:
                    commentEdit.setFocusable(true);
                    commentEdit.requestFocus();
                    // 65 shows the keyboard for a reply. 66 hides it.
                    inputMethodManager2.showSoftInput(commentEdit, 0);
                    break;
                case 4:
                    hideTooltip3();
                    showLoadFailed();
                    break;
                case 28:
                    // Delete result. On status "1" the row at clickedPosition is removed; no
                    // header view is added here, so the list position equals the index in
                    // comments.
                    Info info = (Info)msg.getData().getSerializable("info");
                    if(info == null)
                    {
                        ToastUtil.getInstance().showShortToastBottom("操作失败!");
                    }
                    else
                    {
                        ToastUtil.getInstance().showShortToastBottom(info.getMsgAdminInfo());
                        if("1".equals(info.getStatus()))
                        {
                            try
                            {
                                comments.remove(clickedPosition);
                                commentAdapter.notifyDataSetChanged();
                                if(comments.size() == 0)
                                {
                                    bottomCommentLayout.setVisibility(View.GONE);
                                }
                            }catch (Exception e)
                            {
                            }
                        }
                    }
                    break;
                case 29:
                    // Report result. A null info shows "无法举报!", and an admin message is trimmed to
                    // 20 chars like in showStatus.
                    Info reportInfo = (Info)msg.getData().getSerializable("info");
                    if(reportInfo == null)
                    {
                        ToastUtil.getInstance().showShortToastBottom("无法举报!");
                    }
                    else if(!articleUtil.isEmptyString(reportInfo.getMsgAdminInfo()))
                    {
                        String text = reportInfo.getMsgAdminInfo();
                        try
                        {
                            text = text.substring(0, 20);
                        }
                        catch(Exception e)
                        {
                        }
                        ToastUtil.getInstance().showShortToastBottom(text);
                    }
                    break;
                case 19:
                    // Send result. submitting is cleared here whatever the outcome, so the next
                    // tap can send again.
                    showNotifyDialog(context, dialogHelper, 122);
                    submitting = false;
                    Info info2 = (Info)msg.getData().getSerializable("info");
                    if(info2 == null)
                    {
                        ToastUtil.getInstance().showShortToastBottom("操作失败!");
                    }
                    else
                    {
                        // For any status other than "1", the server's message is toasted and the
                        // typed text stays in the box.
                        if(!"1".equals(info2.getStatus()))
                        {
                            ToastUtil.getInstance().showShortToastBottom(info2.getMsgAdminInfo());
                        }
                        else
                        {
                            String testImageUrl = " imageUrl="+ArticleCommentFromRemindActivity.super.userName;
                            String sendCommentStr = commentEdit.getText().toString();
                            Info tmp = new Info();
                            tmp.setUser_name(ArticleCommentFromRemindActivity.super.userName);
                            tmp.setU_uid(ArticleCommentFromRemindActivity.super.userId);
                            tmp.setAvatarurl(prefs4.getString(PrefKeys.AVATAR_URL, ""));
                            tmp.setTo_user_name(replyUserName);
                            tmp.setTouid(replyUid);
                            tmp.setFcid_(replyCid);
                            tmp.setDateline("刚刚");
                            // On success the message field is stored as the new comment's cid.
                            tmp.setCid_(info2.getMsgAdminInfo());
                            tmp.setMedal_level_url(prefs4.getString(PrefKeys.MEDAL_LEVEL_URL,""));
                            // A reply gets the "回复 name: " prefix that the long-press handler
                            // strips again. A plain comment, with reply uid "0", empty or null, is
                            // shown without it.
                            if("0".equals(replyUid) || "".equals(replyUid) || replyUid == null)
                            {
                            }
                            else
                            {
                                sendCommentStr = "回复 "+replyUserName+": "+sendCommentStr;
                            }
                            tmp.setContent(sendCommentStr);
                            tmp.setSpanStr(new SpannableString(sendCommentStr));
                            tmp.setTypeClass(3);
                            // After resetAdapter or a failed load, comments is null, and a new
                            // list is started here.
                            if(comments == null)
                            {
                                comments = new ArrayList<Info>();
                            }
                            comments.add(tmp);
                            // When this is the first comment, the adapter is rebuilt so it holds
                            // the new list; otherwise the existing adapter sees the added item
                            // through notifyDataSetChanged.
                            if(commentAdapter == null || comments.size() == 1)
                            {
                                commentAdapter = new ArticleCommentListAdapter(
                                        comments, context, tmp,networkClient, guidanceUtil );
                                commentList.setAdapter(commentAdapter);
                            }
                            else
                            {
                                commentAdapter.notifyDataSetChanged();
                            }
                            // The box is cleared only after a successful post. The reply target is
                            // kept, so the next message goes to the same person.
                            commentEdit.setText("");
                            ToastUtil.getInstance().showShortToastBottom("评论成功");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @SuppressLint("NewApi")
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // The send button turns grey while the box is empty and blue as soon as it holds any
            // text.
            if("".equals(s) || s == null || commentEdit.length()==0)
            {
                sendView.setTextColor(getResources().getColor(R.color.destination_999999));
            }
            else
            {
                sendView.setTextColor(getResources().getColor(R.color.blue_27a0c9));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    RelativeLayout tooltipLayout3;
    AnimationDrawable tooltipAnim1;
    AnimationDrawable tooltipAnim2;
    AnimationDrawable tooltipAnim3;
    /**
     * The three animations run in the overlay until hideTooltip3 stops them, either after a load
     * result or when the user taps the overlay.
     */
    private void initTooltip()
    {
        tooltipLayout3 = (RelativeLayout)findViewById(R.id.tooltip_layout);
        ImageView img1 = (ImageView)findViewById(R.id.imageView1);
        ImageView img2 = (ImageView)findViewById(R.id.imageView2);
        ImageView img3 = (ImageView)findViewById(R.id.imageView3);
        tooltipAnim1 = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop);
        tooltipAnim2 = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop1);
        tooltipAnim3 = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop2);
        img1.setImageDrawable(tooltipAnim1);
        img2.setImageDrawable(tooltipAnim2);
        img3.setImageDrawable(tooltipAnim3);
        tooltipAnim1.start();
        tooltipAnim2.start();
        tooltipAnim3.start();
        tooltipLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideTooltip3();
            }
        });
    }
}
