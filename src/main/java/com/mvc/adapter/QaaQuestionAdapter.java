/*
 * Drives a list screen for one question and its answers. Row 0 is a header that renders the
 * question's HTML in a WebView, with follow and comment counts and a bar of reply, invite and more
 * buttons. Every row, the header included, also shows one answer from models when that list is
 * non-empty. The constructor pulls helpers from the hosting QaaQuestionActivity and copies reply
 * status and counts out of the question, which getView and the shared click listener then read and
 * update. Most header taps are gated on a stored login token and verify flag, then start an
 * activity or report a numeric state to the registered QaaQuestionCallback. Link taps inside the
 * WebView are dispatched by handleUrlClick, and release must be the last call, since it nulls the
 * context and models and shuts down the adapter's own Picasso instance.
 */
package com.mvc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvirix.ArticleUtil;
import com.zenvabex.app.R;
import com.mvc.account.LoginActivity;
import com.mvc.account.RegisterActivity;
import com.mvc.activity.AnswerQuestionActivity;
import com.mvc.activity.CommentListActivity;
import com.mvc.activity.FanBrowser;
import com.mvc.activity.QaaEditAnswerActivity;
import com.mvc.activity.QaaFaveQuestionActivity;
import com.mvc.activity.QaaInviteReplyingActivity;
import com.mvc.activity.QaaQuestionActivity;
import com.mvc.application.AppContextHolder;
import com.mvc.application.FanApplication;
import com.mvc.info.Info;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.DateUtils;
import com.mvc.util.HomeUtil;
import com.mvc.util.IntentUtil;
import com.mvc.util.Logger;
import com.lorvinix.model.QaaModel;
import com.lorvinix.util.AnalyticsUtil;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.util.UserSession;
import com.lorvinix.view.CoordDetailActivity;
import com.lorvinix.view.PersionActivity;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.CircleTransform;
import unnamed.PrefKeys;

/**
 * The lint suppression covers getView inflating each row layout with a null parent.
 */
@SuppressLint("InflateParams")
public class QaaQuestionAdapter extends BaseAdapter
{
    /**
     * The question shown in the header row: its content feeds the WebView, it is the fallback item
     * when there are no answers, and it is the extra passed to the comment, follower and invite
     * screens.
     */
    QaaModel questionModel;
    QaaModel currentModel = null;
    /**
     * Set by the click listener from the tapped view's position tag; selectedModel is only
     * refreshed when models is non-empty.
     */
    QaaModel selectedModel = null;
    int selectedPosition = 0;
    Animation animationIn = null;
    Animation animationOut = null;
    SQLiteDatabase database = null;
    /**
     * Hint label of whichever row last ran setupHint or the non-header branch of getView; the
     * click listener hides it on any tap.
     */
    TextView hintView;

    /**
     * HTML last loaded into the header WebView.
     */
    String content = "";

    Intent profileIntent = null;
    /**
     * Login token re-read from preferences on each gated tap; an empty value sends the user to
     * login.
     */
    String token = "";
    SharedPreferences preferences;

    private IntentUtil intentUtil;

    QaaQuestionCallback callback = null;

    /**
     * Follow and comment totals parsed from the question in the constructor; follow and unfollow
     * taps move favoriteCount by one, and row 0 prints both values.
     */
    int favoriteCount = 0;
    int commentCount = 0;

    /**
     * Re-read on each gated tap; only "1" lets the action go ahead, and any other value sends the
     * user to registration.
     */
    private String verifyFlag = "";
    private ArticleHtmlUtil linkResolver = null;
    /**
     * Copied from the question at construction; recoverStatus picks both the reply button label in
     * getView and the screen a reply tap opens, while the aid, question id and uid are handed to
     * that screen.
     */
    private String recoverStatus = "";
    private String recoverAid = "";
    private String questionId = "";
    private String recoverUid = "";

    private Intent replyIntent = null;
    private ArticleUtil articleUtil = null;
    private UserSession pageHelper = null;

    /**
     * Adapter-owned Picasso instance built over its own LruCache, so release can clear that cache
     * and shut this instance down.
     */
    private Picasso picasso = null;
    private LruCache memoryCache = null;

    public Context context = null;
    public List<QaaModel> models = null;
    LayoutInflater inflater = null;

    public QaaQuestionAdapter(Context context, List<QaaModel> models, QaaModel questionModel, Animation in, Animation out,
                              SQLiteDatabase database, SharedPreferences preferences)
    {
        this.questionModel = questionModel;
        animationIn = in;
        animationOut = out;
        this.database = database;
        this.preferences = preferences;

        this.context = context;
        this.models = models;
        inflater = LayoutInflater.from(context);

        // The context must be a QaaQuestionActivity, because it is cast here to read the article,
        // link and intent helpers; any other context throws ClassCastException.
        QaaQuestionActivity activity = (QaaQuestionActivity) context;
        articleUtil = activity.getArticleUtil();
        linkResolver = activity.getClipboardHelper();
        intentUtil = activity.getIntentUtil();
        pageHelper = new UserSession();

        memoryCache = new LruCache(context);
        picasso = new Picasso.Builder(context).memoryCache(memoryCache).build();

        // With a null question the recover fields stay empty, so the reply button gets the default
        // label, and a reply tap does nothing because the editor branch also checks questionModel.
        if (questionModel != null)
        {
            recoverStatus = questionModel.getRecover_status();
            recoverAid = questionModel.getRecover_aid();
            questionId = questionModel.getQid();
            recoverUid = questionModel.getRecover_uid();

            // Both counts parse inside one try, so a bad comment count also skips the follow
            // count: comment "x" leaves both at 0, while comment "7" with fave "x" gives
            // commentCount 7 and favoriteCount 0.
            try
            {
                // The empty-string test comes first but cannot throw on null, since
                // "".equals(null) is false; a null value is then rejected by the second test.
                if (!"".equals(questionModel.getComment_count()) && questionModel.getComment_count() != null)
                {
                    commentCount = Integer.valueOf(questionModel.getComment_count());
                }
                if (!"".equals(questionModel.getFave_count()) && questionModel.getFave_count() != null)
                {
                    favoriteCount = Integer.valueOf(questionModel.getFave_count());
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps an answer's client code to a source label. "3" and "5" give the Android-client label,
     * "1" the mobile-web label, and "2" and "4" the iPhone-client label. Anything else, null
     * included, gives the site label; for example, "4" yields the iPhone text.
     */
    private String getSourceText(String from)
    {
        if ("3".equals(from) || "5".equals(from))
        {
            return "来自示例应用Android客户端";
        }
        else if ("1".equals(from))
        {
            return "来自示例应用手机网页";
        }
        else if ("2".equals(from) || "4".equals(from))
        {
            return "来自示例应用iPhone客户端";
        }
        else
        {
            return "来自sample.example";
        }
    }

    /**
     * Shows the one-time hint in the header row until it is tapped. The tap hides it and stores
     * true under "_qaa_showed_hint", so later calls hide it at once.
     */
    private void setupHint(View convertView)
    {
        hintView = (TextView) convertView.findViewById(R.id.qaa_text);
        boolean hint = preferences.getBoolean("_qaa_showed_hint", false);
        if (hint)
        {
            hintView.setVisibility(View.GONE);
        }
        else
        {
            hintView.setVisibility(View.VISIBLE);
            hintView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setVisibility(View.GONE);

                    preferences.edit().putBoolean("_qaa_showed_hint", true).apply();
                }
            });
        }
    }

    /**
     * Treats null, "", "0" and any letter case of "null" as no value: "NULL" returns true, but
     * "00" returns false because only an exact "0" matches.
     */
    private boolean isEmptyOrZero(String value)
    {
        return  value == null || "".equalsIgnoreCase(value) || "null".equalsIgnoreCase(value) || "0".equalsIgnoreCase(value);
    }

    /**
     * Configures the header WebView each time row 0 binds, replacing its chrome and view clients.
     * JavaScript is enabled because onPageFinished runs script in the page.
     */
    private void setupWebView(WebView webView)
    {
        Logger.debug("setWebview_", "setWebview_");
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);

        // removeJavascriptInterface exists only from API 11, hence the version check; it takes any
        // objects registered under these three names out of the page's script scope.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                result.confirm();
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Full progress is reported to the callback as state 3, once per load that reaches
                // 100.
                if (newProgress == 100) {
                    if (callback != null) {
                        callback.onStateChanged(3);
                    }
                }
            }
        });
        // The view client injects the lazy-load script after each load and takes over every link
        // tap.
        webView.setWebViewClient(new WebViewClient() {


            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);




                // Calls a page-side lazyload function once loading ends, passing 100 as lazyTime
                // and 200 as lazyRange.
                String jsCode = "javascript:var lazyloading = lazyload({id:'',lazyTime:" + 100 + ",lazyRange:" + 200 + "});";

                // evaluateJavascript needs API 19, so older devices run the same code through a
                // javascript: URL.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    view.evaluateJavascript(jsCode, null);
                }

                else
                {
                    view.loadUrl(jsCode);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Logger.debug("shouldOverrideUrlLoading old ", url);
                handleUrlClick(url, context);


                // Returning true keeps the WebView from navigating, so links in the question HTML
                // only act through handleUrlClick.
                return true;
            }

        });

    }
    
    /**
     * Opens registration for users who have a token but whose verify flag is not "1", passing an
     * Info with fixed activity, source and phone settings.
     */
    private void gotoRegister()
    {
    	Intent intent = new Intent();
        intent.setClass(context, RegisterActivity.class);
        Info info = new Info();
        info.setCodeActivity(7);
        info.setCodeRegisterFrom(1);
        info.setBool_isPhone(true);
        intent.putExtra("info",info);
        context.startActivity(intent);
    }

    @Override
    public int getCount()
    {
        // An empty or null answer list still yields one row, so the question header at position 0
        // always renders: zero answers give a count of 1, three answers give 3.
        if ( models != null && models.size() != 0 )
        {
            return models.size();
        }
        else
        {
            return 1;
        }
    }

    @Override
    public Object getItem(int position)
    {
        // Mirrors getCount: with no answers, the single row's item is the question itself.
        if (models != null && models.size() != 0)
        {
            return models.get(position);
        }
        else
        {
            return questionModel;
        }
    }


    @Override
    public long getItemId(int position)
    {
        return position;
    }


    /**
     * One listener serves the header buttons and the answer avatars. getView tags each view with
     * its row position, and the listener reads that tag first, so a view without an Integer tag
     * fails the cast.
     */
    View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            selectedPosition = (Integer) view.getTag();

            if (models != null && models.size() != 0)
            {
                selectedModel = models.get(selectedPosition);
            }

            // Any tap dismisses the first-run hint, but only tapping the hint itself records that
            // in preferences.
            if (hintView != null)
            {
                hintView.setVisibility(View.GONE);
            }

            switch (view.getId())
            {
                // Avatar taps open the profile of the selected answer's user; a null selection
                // does nothing.
                case R.id.img_qaaQuestion_head:
                    if (selectedModel != null)
                    {
                        Info user = new Info();
                        user.setUid(selectedModel.getUid());
                        user.flag = "是";
                        profileIntent = new Intent(context, PersionActivity.class);
                        profileIntent.putExtra("info", user);

                        context.startActivity(profileIntent);
                    }
                    break;

                case R.id.tv_qaaQuestion_reply:

                    // Reply flow: no token opens login, an unverified user goes to registration,
                    // and a verified user is routed by recoverStatus.
                    token = preferences.getString(PrefKeys.TOKEN, "");

                    if ("".equals(token) || token == null)
                    {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                    else
                    {
                        verifyFlag = preferences.getString(PrefKeys.VERIFY_FLAG, "0");
                        if ("1".equals(verifyFlag))
                        {
                            // The reply intent is created once and reused, with its class and
                            // extra overwritten on each tap.
                            if (replyIntent == null)
                            {
                                replyIntent = new Intent();
                            }

                            // Statuses "1", "2" and "0" all open the answer screen with the
                            // recover aid, question id and recover uid, matching the shared label
                            // these statuses get in getView.
                            if ("1".equals(recoverStatus))
                            {
                                Info recoverInfo = new Info();
                                recoverInfo.setAid_(recoverAid);
                                recoverInfo.setQid_(questionId);
                                recoverInfo.setUid(recoverUid);
                                replyIntent.setClass(context, AnswerQuestionActivity.class);
                                replyIntent.putExtra("info", recoverInfo);
                                context.startActivity(replyIntent);
                            }
                            else if ("2".equals(recoverStatus))
                            {
                                Info recoverInfo = new Info();
                                recoverInfo.setAid_(recoverAid);
                                recoverInfo.setQid_(questionId);
                                recoverInfo.setUid(recoverUid);
                                replyIntent.setClass(context, AnswerQuestionActivity.class);
                                replyIntent.putExtra("info", recoverInfo);
                                context.startActivity(replyIntent);
                            }
                            else if ("0".equals(recoverStatus))
                            {
                                Info recoverInfo = new Info();
                                recoverInfo.setAid_(recoverAid);
                                recoverInfo.setQid_(questionId);
                                recoverInfo.setUid(recoverUid);
                                replyIntent.setClass(context, AnswerQuestionActivity.class);
                                replyIntent.putExtra("info", recoverInfo);
                                context.startActivity(replyIntent);
                            }
                            else if ("3".equals(recoverStatus))
                            {
                                // Status "3" hands the recover step to the listener with a null
                                // Info; with no listener set, the tap does nothing.
                                if (recoverListener != null)
                                {
                                    recoverListener.onRecover(null, token, recoverAid);
                                }
                            }
                            else
                            {
                                // Any other status, including the empty default, opens the answer
                                // editor for this question with activity code 1.
                                if (questionModel != null)
                                {
                                    Info info = new Info();
                                    info.setQid_(questionId);
                                    info.setCodeActivity(1);
                                    replyIntent.setClass(context, QaaEditAnswerActivity.class);
                                    replyIntent.putExtra("info", info);

                                    context.startActivity(replyIntent);
                                }
                            }

                        }
                        else
                        {
                            gotoRegister();
                        }
                    }


                    break;
                case R.id.tv_qaaQuestion_advert:

                    // Follow: placeCode 1 on the first answer marks the question as followed, and
                    // getView turns that into showing the cancel view instead of the follow view.
                    token = preferences.getString(PrefKeys.TOKEN, "");

                    if ("".equals(token) || token == null)
                    {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                    else
                    {
                        verifyFlag = preferences.getString(PrefKeys.VERIFY_FLAG, "0");
                        if ("1".equals(verifyFlag))
                        {
                            if (models != null && models.size() != 0)
                            {
                                models.get(0).setPlaceCode(1);
                            }
                            else
                            {
                                // With no answers, a placeholder model goes into a new list. Its
                                // code 10 makes getView stop before binding answer fields, and its
                                // placeCode 1 shows the followed state. From here on the adapter
                                // no longer refers to the caller's list.
                                QaaModel questionModel = new QaaModel();
                                questionModel.setCode(10);
                                questionModel.setPlaceCode(1);
                                List<QaaModel> nowList = new ArrayList<QaaModel>();
                                nowList.add(questionModel);
                                models = nowList;
                            }

                            // Redraws the rows so the follow and cancel views swap.
                            notifyDataSetChanged();

                            // The follow total is adjusted locally, and state 2 is reported after
                            // each follow or unfollow.
                            favoriteCount++;
                            if (callback != null)
                            {
                                callback.onStateChanged(2);
                            }
                        }
                        else
                        {
                            gotoRegister();
                        }
                    }


                    break;
                case R.id.tv_qaaQuestion_advertCancel:

                    // Unfollow needs only a token, not a verified account; placeCode 0 on the
                    // first answer brings the follow view back.
                    token = preferences.getString(PrefKeys.TOKEN, "");

                    if ("".equals(token) || token == null)
                    {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                    else
                    {
                        if (models != null && models.size() != 0)
                        {
                            models.get(0).setPlaceCode(0);
                        }
                        else
                        {
                            QaaModel questionModel = new QaaModel();
                            questionModel.setCode(10);
                            questionModel.setPlaceCode(1);
                            List<QaaModel> nowList = new ArrayList<QaaModel>();
                            nowList.add(questionModel);
                            models = nowList;
                        }

                        notifyDataSetChanged();

                        favoriteCount--;
                        if (callback != null)
                        {
                            callback.onStateChanged(2);
                        }
                    }


                    break;
                case R.id.tv_comment:

                    // Before the comment list opens, the local comment total is written back into
                    // the question as a string and the question is flagged "question" for that
                    // screen.
                    token = preferences.getString(PrefKeys.TOKEN, "");

                    if ("".equals(token) || token == null)
                    {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                    else
                    {
                        verifyFlag = preferences.getString(PrefKeys.VERIFY_FLAG, "0");
                        if ("1".equals(verifyFlag))
                        {
                            Intent intent = new Intent(context, CommentListActivity.class);
                            questionModel.setComment_count(commentCount + "");
                            questionModel.setFlag("question");
                            intent.putExtra("info", questionModel);
                            context.startActivity(intent);
                        }
                        else
                        {
                            gotoRegister();
                        }
                    }


                    break;
                case R.id.tv_qaaQuestion_advertAndComment:

                    // Opening the follower list needs no login check.
                    Intent intent = new Intent(context, QaaFaveQuestionActivity.class);
                    intent.putExtra("info", questionModel);
                    context.startActivity(intent);

                    break;
                case R.id.tv_qaaQuestion_replyInvite:

                    // State 4 is reported on every invite tap, before and regardless of the login
                    // checks.
                    if (callback != null)
                    {
                        callback.onStateChanged(4);
                    }

                    token = preferences.getString(PrefKeys.TOKEN, "");

                    if ("".equals(token) || token == null)
                    {
                        Intent loginIntent = new Intent(context, LoginActivity.class);
                        context.startActivity(loginIntent);
                    }
                    else
                    {
                        verifyFlag = preferences.getString(PrefKeys.VERIFY_FLAG, "0");
                        if ("1".equals(verifyFlag))
                        {
                            if (questionModel != null)
                            {
                                // The token is stored in the question through setUidQlist before
                                // the question is passed to the invite screen.
                                questionModel.setUidQlist(token);
                                Intent jumpIntent = new Intent(context, QaaInviteReplyingActivity.class);
                                jumpIntent.putExtra("info", questionModel);
                                context.startActivity(jumpIntent);
                            }
                        }
                        else
                        {
                            gotoRegister();
                        }
                    }



                    break;
                case R.id.tv_qaaQuestion_point3:

                    token = preferences.getString(PrefKeys.TOKEN, "");

                    if ("".equals(token) || token == null)
                    {
                        Intent loginIntent = new Intent(context, LoginActivity.class);
                        context.startActivity(loginIntent);
                    }
                    else
                    {
                        verifyFlag = preferences.getString(PrefKeys.VERIFY_FLAG, "0");
                        if ("1".equals(verifyFlag))
                        {
                            // For verified users the more button only reports state 1; what
                            // follows is up to the callback.
                            if (callback != null)
                            {
                                callback.onStateChanged(1);
                            }
                        }
                        else
                        {
                            gotoRegister();
                        }
                    }

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;

        // A recycled view is reused only if it carries a ViewHolder tag; otherwise the row is
        // inflated and its views are looked up once.
        if (convertView == null || convertView.getTag() == null)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.qaa_question_adapter, null);


            holder.webView = (WebView)convertView.findViewById(R.id.wv_qaaQuestion_head);
            // The user agent is extended once per inflated WebView, not on every bind.
            HomeUtil.appendUserAgent(context, holder.webView);

            holder.divider1 = (TextView)convertView.findViewById(R.id.tv_qaaQuestion_divider1);
            holder.advertAndCommentView = (TextView)convertView.findViewById(R.id.tv_qaaQuestion_advertAndComment);
            holder.advertView = (TextView)convertView.findViewById(R.id.tv_qaaQuestion_advert);
            holder.advertCancelView = (TextView)convertView.findViewById(R.id.tv_qaaQuestion_advertCancel);
            holder.divider2 = (TextView)convertView.findViewById(R.id.tv_qaaQuestion_divider2);
            holder.replyLayout = (LinearLayout)convertView.findViewById(R.id.linearLayout_qaaQuestion_reply);
            holder.replyButton = (Button)convertView.findViewById(R.id.tv_qaaQuestion_reply);
            holder.replyInviteButton = (Button)convertView.findViewById(R.id.tv_qaaQuestion_replyInvite);
            holder.point3Button = (Button)convertView.findViewById(R.id.tv_qaaQuestion_point3);
            holder.divider3 = (TextView)convertView.findViewById(R.id.tv_qaaQuestion_divider3);

            holder.headImage = (ImageView)convertView.findViewById(R.id.img_qaaQuestion_head);
            holder.userNameView = (TextView)convertView.findViewById(R.id.tv_qaaQuestion_userName);
            holder.dateView = (TextView)convertView.findViewById(R.id.tv_qaaQuestion_date);
            holder.fromView = (TextView)convertView.findViewById(R.id.tv_qaaQuestion_from);
            holder.contentView = (TextView)convertView.findViewById(R.id.tv_qaaQuestion_content);
            holder.faveView = (TextView)convertView.findViewById(R.id.tv_qaaQuestion_fave);
            holder.commentCountView = (TextView)convertView.findViewById(R.id.tv_qaaQuestion_comment);
            holder.commentView = (TextView)convertView.findViewById(R.id.tv_comment);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }

        // Reply label: statuses "0", "1" and "2" show the check-answer text, "3" the recover text,
        // and anything else the reply text, in step with the branches of the reply tap.
        if ("1".equals(recoverStatus))
        {
            holder.replyButton.setText(context.getString(R.string.check_answer));
        }
        else if ("2".equals(recoverStatus))
        {
            holder.replyButton.setText(context.getString(R.string.check_answer));
        }
        else if ("0".equals(recoverStatus))
        {
            holder.replyButton.setText(context.getString(R.string.check_answer));
        }
        else if ("3".equals(recoverStatus))
        {
            holder.replyButton.setText(context.getString(R.string.recover_answer));
        }
        else
        {
            holder.replyButton.setText(context.getString(R.string.drafts_list_qaa_reply));
        }

        // Row 0 is the question header; every other row hides all header widgets.
        if (position == 0)
        {
            holder.divider1.setVisibility(View.VISIBLE);
            holder.advertAndCommentView.setVisibility(View.VISIBLE);
            holder.advertView.setVisibility(View.VISIBLE);
            holder.divider2.setVisibility(View.VISIBLE);
            holder.replyLayout.setVisibility(View.VISIBLE);
            holder.divider3.setVisibility(View.GONE);

            setupHint(convertView);

            // With favoriteCount 12 and commentCount 3, the labels read "12 人关注" and "3 条评论".
            holder.advertAndCommentView.setText(favoriteCount + " 人关注      ");
            holder.commentView.setText(commentCount + " 条评论");

            if (models != null && models.size() != 0)
            {
                // divider3 separates the header from the answers, so it shows only when answers
                // exist.
                holder.divider3.setVisibility(View.VISIBLE);

                // Only one of follow and unfollow is visible at a time; INVISIBLE keeps the hidden
                // view's space, unlike GONE.
                if (models.get(0).getPlaceCode() == 0)
                {
                    holder.advertView.setVisibility(View.VISIBLE);
                    holder.advertCancelView.setVisibility(View.INVISIBLE);
                }
                else if (models.get(0).getPlaceCode() == 1)
                {
                    holder.advertView.setVisibility(View.INVISIBLE);
                    holder.advertCancelView.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                // With no answers, the question is shown as not followed.
                holder.advertView.setVisibility(View.VISIBLE);
                holder.advertCancelView.setVisibility(View.INVISIBLE);
            }

            // Listeners and position tags are attached only in the header branch, so these buttons
            // always report position 0.
            holder.advertView.setOnClickListener(clickListener);
            holder.advertCancelView.setOnClickListener(clickListener);
            holder.commentView.setOnClickListener(clickListener);
            holder.replyButton.setOnClickListener(clickListener);
            holder.replyInviteButton.setOnClickListener(clickListener);
            holder.point3Button.setOnClickListener(clickListener);
            holder.advertAndCommentView.setOnClickListener(clickListener);

            holder.advertAndCommentView.setTag(position);
            holder.replyButton.setTag(position);
            holder.replyInviteButton.setTag(position);
            holder.point3Button.setTag(position);
            holder.advertView.setTag(position);
            holder.advertCancelView.setTag(position);
            holder.commentView.setTag(position);

            // The question HTML is reloaded on each bind of row 0, with a null base URL and UTF-8
            // encoding.
            content = questionModel.getContent();

            holder.webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            holder.webView.setVisibility(View.VISIBLE);

            setupWebView(holder.webView);
        }
        else
        {
            // Non-header rows look up their own hint and hide it, which also points hintView at
            // this row's hint.
            hintView = (TextView) convertView.findViewById(R.id.qaa_text);
            hintView.setVisibility(View.GONE);

            holder.commentView.setText("");
            holder.webView.setVisibility(View.GONE);

            holder.divider1.setVisibility(View.GONE);
            holder.advertAndCommentView.setVisibility(View.GONE);
            holder.advertView.setVisibility(View.GONE);
            holder.divider2.setVisibility(View.GONE);
            holder.advertCancelView.setVisibility(View.GONE);
            holder.replyLayout.setVisibility(View.GONE);
            holder.divider3.setVisibility(View.GONE);
        }

        // Answer binding runs for every row, the header included, using models.get(position).
        if (models != null && models.size() != 0)
        {
            // Code 10 marks the placeholder created by a follow tap, which carries no answer data.
            if (models.get(0).getCode() == 10)
            {
                return convertView;
            }

            currentModel = models.get(position);

            if (currentModel == null)
            {
                return convertView;
            }

            if (currentModel.getAvatar() != null && !"".equals(currentModel.getAvatar()))
            {
                // The avatar is fitted to the view, decoded as ARGB_4444 and cropped by
                // CircleTransform. Both network policies are off, so the image is neither read
                // from nor written to the disk cache, and the placeholder shows until it loads.
                picasso
                        .load(currentModel.getAvatar())
                        .fit()
                        .config(Bitmap.Config.ARGB_4444)
                        .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                        .transform(new CircleTransform())
                        .placeholder(R.drawable.head_me_graycircle)
                        .into(holder.headImage);
            }

            // The tag lets the click listener find this row's answer when the avatar is tapped.
            holder.headImage.setTag(position);
            holder.userNameView.setText(currentModel.getUserName());
            // The dateline is parsed to a long for formatTimeAgo, so a non-numeric value throws
            // NumberFormatException.
            holder.dateView.setText(DateUtils.formatTimeAgo(Long.valueOf(currentModel.getDateline())));
            holder.fromView.setText(getSourceText(currentModel.getFrom_()));
            holder.contentView.setText(currentModel.getContent());

            // Both count labels are made visible first because a recycled row may have hidden
            // them.
            holder.faveView.setVisibility(View.VISIBLE);
            holder.commentCountView.setVisibility(View.VISIBLE);

            // Support "12" with comment count "0" shows "12 人赞同" and hides the second label.
            // Support "0" with comment count "5" moves "5 条评论" into faveView. When both are empty,
            // both labels are hidden.
            if (!isEmptyOrZero(currentModel.getSupport()))
            {
                holder.faveView.setText(currentModel.getSupport() + " 人赞同");
                if (!isEmptyOrZero(currentModel.getComment_count()))
                {
                    holder.commentCountView.setText(currentModel.getComment_count() + " 条评论");
                }
                else
                {
                    holder.commentCountView.setText("");
                    holder.commentCountView.setVisibility(View.GONE);
                }
            }
            else
            {
                if (!isEmptyOrZero(currentModel.getComment_count()))
                {
                    holder.faveView.setText(currentModel.getComment_count() + " 条评论");
                }
                else
                {
                    holder.faveView.setText("");
                    holder.faveView.setVisibility(View.GONE);
                }

                holder.commentCountView.setVisibility(View.GONE);
                holder.commentCountView.setText("");
            }


            holder.headImage.setOnClickListener(clickListener);
            holder.headImage.setVisibility(View.VISIBLE);

            holder.userNameView.setVisibility(View.VISIBLE);
            holder.dateView.setVisibility(View.VISIBLE);
            holder.fromView.setVisibility(View.VISIBLE);
            holder.contentView.setVisibility(View.VISIBLE);

            // A medal icon is drawn only for a named user with a positive resource id from
            // getMedalRightIcon; otherwise any icon left by a recycled row is cleared.
            if (!HomeUtil.isBlank(currentModel.getUserName()))
            {
                int m = HomeUtil.getMedalRightIcon(currentModel.getMedalLevelUrl());
                if (m > 0)
                {
                    // Resources come from the current activity, or from the application when no
                    // activity is tracked.
                    Context current = AppContextHolder.getInstance().currentActivity();
                    if (current == null)
                    {
                        current = FanApplication.getInstance();
                    }

                    Drawable image = current.getResources().getDrawable(m);
                    // Icon size follows the stored density: 3.0 gives 36 by 42 pixels with 15
                    // pixels of padding, while the default 0 gives zero bounds.
                    float density =  preferences.getFloat("dm_density", 0);
                    image.setBounds(0,0,(int)(density*12),(int)(density*14));
                    holder.userNameView.setCompoundDrawables(null, null, image,null);
                    holder.userNameView.setCompoundDrawablePadding((int)(density*5));
                }
                else
                {
                    holder.userNameView.setCompoundDrawables(null, null, null, null);
                }
            }
            else
            {
                holder.userNameView.setCompoundDrawables(null, null, null, null);
            }
        }

        return convertView;
    }

    /**
     * The callback receives states 1 to 4 from this adapter; each call site checks for null, so
     * passing null stops them.
     */
    public void setCallback(QaaQuestionCallback callback)
    {
        this.callback = callback;
    }

    /**
     * Routes a tapped link by the type (htmlon) and payload (avatarurl) that the link resolver
     * parses from it. Null or empty URLs are ignored, and a "-1" in either field shows an error
     * toast instead.
     */
    public void handleUrlClick(String urlWeb, Context context)
    {
        Logger.debug("doWebClick", urlWeb);

        if (!("").equals(urlWeb) && urlWeb != null)
        {
            Info info = linkResolver.parseImageLinkInfo(urlWeb);

            String htmlon = info.getHtmlon();
            String avatarurl = info.getAvatarurl();
            if (!("-1").equals(htmlon) && !("-1").equals(avatarurl))
            {
                // Web links and guides open in the in-app browser, with the payload as the URL.
                if ("a".equals(htmlon) || "guide".equals(htmlon))
                {
                    Intent intent = new Intent(context, FanBrowser.class);
                    intent.putExtra("url", avatarurl);
                    context.startActivity(intent);
                }
                else if ("tid".equals(htmlon))
                {

                    // tid links are consumed without any action, as are pid links below.
                    return;

                }
                else if ("headgambit".equals(htmlon))
                {

                    int flag = 0;
                    Logger.debug("urlWeb", "urlWeb = " + avatarurl);

                    // The payload is URL-decoded, stripped of all slashes, then split on "&". For
                    // example, "1&abc/" becomes "1&abc", giving flag 1 and tags "abc", which opens
                    // the info node and records an analytics event. Fewer than two parts returns,
                    // and a non-numeric first part leaves flag 0, so the tags are routed as an app
                    // URL.
                    avatarurl = HomeUtil.urlDecode(avatarurl);
                    Logger.debug("urlWeb", "data1 = " + avatarurl);
                    try
                    {
                        avatarurl = avatarurl.replaceAll("/", "");
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }


                    Logger.debug("urlWeb", "data2 = " + avatarurl);
                    String[] data = avatarurl.split("&");
                    if (data.length < 2)
                    {
                        return;
                    }
                    try
                    {
                        flag = Integer.valueOf(data[0]);
                    } catch (NumberFormatException e)
                    {
                        e.printStackTrace();
                    }
                    String tags = data[1];

                    if (flag == 1)
                    {
                        IntentUtil.startInfoNode(context, tags);
                        AnalyticsUtil.Companion.recordEvent(R.string.Jiedian_home_id, context.getString(R.string.Jiedian_home), "问题主页");
                    }
                    else
                    {

                        intentUtil.routeByAppUrl(tags, "", null);
                    }

                }
                else if ("pid".equals(htmlon))
                {

                }
                else if ("img".equals(htmlon))
                {
                    List<String> list = new ArrayList<String>();
                    list.add(avatarurl);
                    // Opens a one-image preview of the payload URL, starting at index 0.
                    IntentUtil.startImagePreview(context, list, 0, null, 3129, null, null, null, false, false, false);
                }
                else if ("headImg".equalsIgnoreCase(htmlon))
                {
                    // The payload with every "http:" removed is used as the user id of the profile
                    // to open.
                    if (!"".equals(avatarurl) && avatarurl != null)
                    {
                        avatarurl = avatarurl.replaceAll("http:", "");
                    }

                    Info user = new Info();

                    Intent personIntent = new Intent(context, PersionActivity.class);
                    user.setUid(avatarurl);
                    user.flag = "是";
                    personIntent.putExtra("info",user);
                    context.startActivity(personIntent);
                }
                else if ("coord".equals(htmlon))
                {
                    if (!"".equals(avatarurl) && avatarurl != null)
                    {
                        // The payload splits at its first "m" into a key id and a place type:
                        // "123mhotel" gives key "123" and origin "2". Scenic maps to 1, hotel to
                        // 2, restaurant to 3 and shopping to 4, and unknown types fall back to 1.
                        // A payload with no "m" returns without opening anything.
                        int lastIndex = avatarurl.indexOf("m");
                        if (lastIndex == -1)
                        {
                            return;
                        }
                        String coordKeyId = "";
                        String coordOrigin = "";
                        try
                        {
                            coordKeyId = avatarurl.substring(0, lastIndex);
                            coordOrigin = avatarurl.substring(lastIndex+1);
                        }
                        catch (Exception e)
                        {
                            return;
                        }

                        if ("scenic".equalsIgnoreCase(coordOrigin))
                        {
                            coordOrigin = "1";
                        }
                        else if ("hotel".equalsIgnoreCase(coordOrigin))
                        {
                            coordOrigin = "2";
                        }
                        else if ("restaurant".equalsIgnoreCase(coordOrigin))
                        {
                            coordOrigin = "3";
                        }
                        else if ("shopping".equalsIgnoreCase(coordOrigin))
                        {
                            coordOrigin = "4";
                        }
                        else
                        {
                            coordOrigin = "1";
                        }

                        if (!"".equals(coordKeyId) && coordKeyId != null)
                        {
                            // Any "http:" is removed from the key id before it is sent to the
                            // detail screen.
                            coordKeyId = coordKeyId.replaceAll("http:", "");
                        }

                        Info coordInfo = new Info();
                        coordInfo.setCoord_keyid(coordKeyId);
                        coordInfo.setCoord_origin(coordOrigin);
                        Intent coordIntent = new Intent(context, CoordDetailActivity.class);
                        coordIntent.putExtra("coord", coordInfo);
                        context.startActivity(coordIntent);
                    }
                }
                else if ("articleurl".equals(htmlon))
                {
                    // Article links are handed to the activity's article helper with the raw
                    // payload.
                    articleUtil.handleArticleUrl(context, avatarurl);
                }


            }
            else
            {
                ToastUtil.getInstance().showShortToastBottom(context.getString(R.string.error_something));
            }
        }
    }

    /**
     * Converts a seconds timestamp string to "yyyy-MM-dd HH:mm" in the default time zone,
     * multiplying by 1000 for milliseconds, so "90" becomes 90000 ms. Empty or null input gives
     * "", and non-numeric input throws NumberFormatException.
     */
    public String formatTime(String time)
    {
        if (!"".equals(time) && time != null)
        {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            time = sdf.format(new Date(Long.parseLong(time) * 1000));
            return time;
        }
        else
        {
            return "";
        }
    }


    /**
     * Drops the adapter's references and stops its image loading. The adapter must not be bound
     * again afterwards, because getView uses the context and inflater nulled here.
     */
    public void release()
    {
        questionModel = null;
        currentModel = null;
        selectedModel = null;

        if (animationIn != null)
        {
            animationIn.cancel();
            animationIn = null;
        }

        if (animationOut != null)
        {
            animationOut.cancel();
            animationOut = null;
        }

        callback = null;

        linkResolver = null;
        replyIntent = null;
        articleUtil = null;
        intentUtil = null;

        context = null;

        if (models != null)
        {
            // clear() empties the list object itself, which is the caller's list unless a follow
            // tap replaced it with a placeholder list.
            models.clear();
            models = null;
        }

        inflater = null;
        content = null;
        profileIntent = null;

        pageHelper = null;

        if (memoryCache != null)
        {
            memoryCache.clear();
            memoryCache = null;
        }

        if (picasso != null)
        {
            // shutdown stops this instance's work; the field is nulled either way.
            picasso.shutdown();
        }
        picasso = null;
    }

    /**
     * Receives reply taps when recoverStatus is "3"; while it is null, such taps do nothing.
     */
    private RecoverInterface recoverListener = null;

    public void setRecoverListener(RecoverInterface listener)
    {
        recoverListener = listener;
    }

    /**
     * Cached view lookups for one inflated row, stored as that row's tag.
     */
    class ViewHolder
    {
        WebView webView;
        TextView divider1;
        TextView advertAndCommentView;
        TextView advertView;
        TextView advertCancelView;
        TextView divider2;
        LinearLayout replyLayout;
        Button replyButton;
        Button replyInviteButton;
        Button point3Button;
        TextView divider3;

        ImageView headImage;
        TextView userNameView;
        TextView dateView;
        TextView fromView;
        TextView contentView;
        TextView faveView;
        TextView commentCountView;
        TextView commentView;
    }

    /**
     * The adapter calls onStateChanged with 1 for the more button, 2 after a follow or unfollow, 3
     * when the question page reaches full progress, and 4 on invite taps.
     */
    public interface QaaQuestionCallback
    {
        void onStateChanged(int state);
        void popCallBack(View view);
    }

    /**
     * Called with a null Info, the current token and the recover aid.
     */
    public interface RecoverInterface
    {
        void onRecover(Info match,String token,String aid);
    }

}
