/*
 * Drives a list view for one question-and-answer page: row 0 carries the question header, rendered
 * as HTML in a WebView together with follow and unfollow controls, follower and comment counts and
 * reply, invite and "more" buttons, while every row, row 0 included, also shows the answer stored
 * at its position. getView builds rows around a cached QaaItem holder, and one shared click
 * listener reads each control's Integer position tag to decide which screen to open. Links tapped
 * inside the header HTML go through doWebClick, which classifies each URL and starts the matching
 * screen. Login, email activation and follow state come from the database handle, the preferences
 * and the placeCode of the first list item, and the host hears about loads and actions through
 * numeric QaaQuestionCallback codes registered with doQaaQuesitonBack.
 */
package com.seldavio.cn.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.zenvabex.cn.mvpv.FanPicassoCircle;
import com.seldavio.cn.activity.ActivateEmail;
import com.seldavio.cn.activity.CommentListActivity;
import com.seldavio.cn.activity.CommentWrite;
import com.seldavio.cn.activity.CoordDetailActivity;
import com.seldavio.cn.activity.DetailActivity;
import com.seldavio.cn.activity.DynamicPersionPageActivity;
import com.seldavio.cn.activity.FanBrowser;
import com.seldavio.cn.activity.LoginAndRegisterActivity;
import com.seldavio.cn.activity.QaaFaveQuestionActivity;
import com.seldavio.cn.activity.QaaGambitActivity;
import com.seldavio.cn.activity.QaaInviteReplyingActivity;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.db.FanDBOperator;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.util.ChangTime;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.MulitPointTouchListener;
import com.seldavio.cn.view.CommonData;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class QaaQuestionAdapter extends FanBaseAdapter {
	
	/**
	 * infoItem is the answer last bound in getView; infoItemClick is the answer whose control was
	 * last tapped, looked up by the listener from the view's position tag.
	 */
	Info infoItem = null, infoItemClick = null;
	int clickPosition_ = 0; // 记录被点击的位置
	Animation mInAnimation = null, mOutAnimation = null;
	TextView hint;// 提示条
	
    String headStr = "";
    Intent intentFriend = null;
    String dataGambit_ = "";
    
    String uid = ""; // 用户ID
    
    SQLiteDatabase db = null;
    
    QaaQuestionCallback callback = null;
    
    /**
     * Header counters, parsed once in the constructor and then adjusted locally by the follow and
     * unfollow handlers rather than reloaded.
     */
    int faveCount = 0;
    int commentCount = 0;
    
    /**
     * The question shown in the header and handed to the reply, invite, follower-list and comment
     * screens.
     */
    Info infoQuestion;
    
    /**
     * Preferences supply the screen density for medal icons and the email-activation flag, and
     * receive the topic keys written by doWebClick.
     */
    SharedPreferences sp;
    
    List<Info> listAdvert = new ArrayList<Info>();
    
    private String email_activate1 = ""; // 判断邮箱是否激活
    
    private Intent intentActivate = null;
    
    /**
     * Classifies tapped header links for doWebClick.
     */
    private DetailUtil mDetailUtil = null;
    
    public QaaQuestionAdapter(Context context, List<Info> list, Info infoQuestion,
            Animation mInAnimation, Animation mOutAnimation, SQLiteDatabase db, SharedPreferences sp) {
        super(context, list);
        this.infoQuestion = infoQuestion;
        this.mInAnimation = mInAnimation;
        this.mOutAnimation = mOutAnimation;
        this.db = db;
        this.sp = sp;
        
        mDetailUtil = new DetailUtil(context);
        
        if (infoQuestion != null) {
            try {
                // Counts arrive as strings: "12" becomes 12, and an empty or null value leaves the
                // counter at 0.
                if (!"".equals(infoQuestion.getComment_count()) && infoQuestion.getComment_count() != null) {
                    commentCount = Integer.valueOf(infoQuestion.getComment_count());
                }
                if (!"".equals(infoQuestion.getFave_count()) && infoQuestion.getFave_count() != null) {
                    faveCount = Integer.valueOf(infoQuestion.getFave_count());
                }
            } catch (Exception e) {
                if (!"".equals(infoQuestion.getComment_count()) && infoQuestion.getComment_count() != null) {
                    commentCount = Integer.valueOf(infoQuestion.getComment_count());
                }
                if (!"".equals(infoQuestion.getFave_count()) && infoQuestion.getFave_count() != null) {
                    faveCount = Integer.valueOf(infoQuestion.getFave_count());
                }
            }
        }
    }

    @Override
    public int getCount() {
        int LLenth = 0;
        // An empty or null list still reports one row, so the question header in row 0 is drawn.
        // Three answers give 3, not 4, because the header shares row 0 with the first answer.
        LLenth = list != null && list.size() != 0 ? list.size() : 1;

        return LLenth;
    }

    @Override
    public Object getItem(int position) {

        Object object = null;

        // With no answers, the item for row 0 is the question itself.
        object = list != null && list.size() != 0 ? list.get(position)
                : infoQuestion;

        return object;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View v = convertView;
        QaaItem mQaaItem = new QaaItem();
        // Inflates only when there is no recycled view or the view carries no holder. Otherwise
        // the holder stored in the view's tag is reused, and the QaaItem created above is
        // discarded.
        if (v == null || v.getTag() == null) {
            convertView = inflater.inflate(R.layout.qaa_question_adapter, null);
            mQaaItem.wv_qaaQuestion_head = (WebView) convertView
                    .findViewById(R.id.wv_qaaQuestion_head);
            HomepageUtil.forUserAgent(context, mQaaItem.wv_qaaQuestion_head);
            mQaaItem.tv_qaaQuestion_divider1 = (TextView) convertView
                    .findViewById(R.id.tv_qaaQuestion_divider1);
            mQaaItem.tv_qaaQuestion_advertAndComment = (TextView) convertView
                    .findViewById(R.id.tv_qaaQuestion_advertAndComment);
            mQaaItem.tv_qaaQuestion_advert = (TextView) convertView
                    .findViewById(R.id.tv_qaaQuestion_advert);
            mQaaItem.tv_qaaQuestion_advertCancel = (TextView) convertView
                    .findViewById(R.id.tv_qaaQuestion_advertCancel);
            mQaaItem.tv_qaaQuestion_divider2 = (TextView) convertView
                    .findViewById(R.id.tv_qaaQuestion_divider2);
            mQaaItem.linearLayout_qaaQuestion_reply = (LinearLayout) convertView
                    .findViewById(R.id.linearLayout_qaaQuestion_reply);
            mQaaItem.tv_qaaQuestion_reply = (Button) convertView
                    .findViewById(R.id.tv_qaaQuestion_reply);
            mQaaItem.tv_qaaQuestion_replyInvite = (Button) convertView
                    .findViewById(R.id.tv_qaaQuestion_replyInvite);
            mQaaItem.tv_qaaQuestion_point3 = (Button) convertView
                    .findViewById(R.id.tv_qaaQuestion_point3);
            mQaaItem.tv_qaaQuestion_divider3 = (TextView) convertView
                    .findViewById(R.id.tv_qaaQuestion_divider3);
            mQaaItem.img_qaaQuestion_head = (ImageView) convertView
                    .findViewById(R.id.img_qaaQuestion_head);
            mQaaItem.tv_qaaQuestion_userName = (TextView) convertView
                    .findViewById(R.id.tv_qaaQuestion_userName);
            mQaaItem.tv_qaaQuestion_date = (TextView) convertView
                    .findViewById(R.id.tv_qaaQuestion_date);
            mQaaItem.tv_qaaQuestion_from = (TextView) convertView
                    .findViewById(R.id.tv_qaaQuestion_from);
            mQaaItem.tv_qaaQuestion_content = (TextView) convertView
                    .findViewById(R.id.tv_qaaQuestion_content);
            mQaaItem.tv_qaaQuestion_fave = (TextView) convertView
                    .findViewById(R.id.tv_qaaQuestion_fave);
            mQaaItem.tv_qaaQuestion_comment = (TextView) convertView
                    .findViewById(R.id.tv_qaaQuestion_comment);
            mQaaItem.tv_comment = (TextView) convertView
                    .findViewById(R.id.tv_comment);
            convertView.setTag(mQaaItem);
        }

        mQaaItem = (QaaItem) convertView.getTag();

        // Header controls are made visible only in row 0. The else branch hides them again,
        // because a recycled view may still show a former header's controls.
        if (position == 0) {
            mQaaItem.tv_qaaQuestion_divider1.setVisibility(View.VISIBLE);
            mQaaItem.tv_qaaQuestion_advertAndComment
                    .setVisibility(View.VISIBLE);
            mQaaItem.tv_qaaQuestion_advert
                    .setVisibility(View.VISIBLE);
            mQaaItem.tv_qaaQuestion_divider2.setVisibility(View.VISIBLE);
            mQaaItem.linearLayout_qaaQuestion_reply.setVisibility(View.VISIBLE);
            mQaaItem.tv_qaaQuestion_divider3.setVisibility(View.GONE);
            
            initPop(convertView);
            
            mQaaItem.tv_qaaQuestion_advertAndComment.setText(faveCount
                    + " 人关注      ");
            
            mQaaItem.tv_comment.setText(commentCount + " 条评论");
            // Follow state is read from the first answer's placeCode: 0 shows the follow control
            // and 1 shows cancel. Any other value keeps follow visible and leaves cancel as the
            // recycled view had it.
            if (list != null && list.size() != 0) {
                mQaaItem.tv_qaaQuestion_divider3.setVisibility(View.VISIBLE);
                if (list.get(0).getPlaceCode() == 0) {
                    mQaaItem.tv_qaaQuestion_advert.setVisibility(View.VISIBLE);
                    mQaaItem.tv_qaaQuestion_advertCancel.setVisibility(View.INVISIBLE);
                } else if (list.get(0).getPlaceCode() == 1) {
                    mQaaItem.tv_qaaQuestion_advert.setVisibility(View.INVISIBLE);
                    mQaaItem.tv_qaaQuestion_advertCancel.setVisibility(View.VISIBLE);
                }
            } else { 
                mQaaItem.tv_qaaQuestion_advert.setVisibility(View.VISIBLE);
                mQaaItem.tv_qaaQuestion_advertCancel.setVisibility(View.INVISIBLE);
            }
            
            mQaaItem.tv_qaaQuestion_advert.setOnClickListener(qaaListener);
            mQaaItem.tv_qaaQuestion_advertCancel.setOnClickListener(qaaListener);
            mQaaItem.tv_comment.setOnClickListener(qaaListener);
            mQaaItem.tv_qaaQuestion_reply.setOnClickListener(qaaListener);
            mQaaItem.tv_qaaQuestion_replyInvite.setOnClickListener(qaaListener);
            mQaaItem.tv_qaaQuestion_point3.setOnClickListener(qaaListener);
            mQaaItem.tv_qaaQuestion_advertAndComment
                    .setOnClickListener(qaaListener);
            // Every control wired to qaaListener needs an Integer tag, because the listener casts
            // getTag() without checking it.
            mQaaItem.tv_qaaQuestion_advertAndComment.setTag(Integer
                    .valueOf(position));
            mQaaItem.tv_qaaQuestion_reply.setTag(Integer.valueOf(position));
            mQaaItem.tv_qaaQuestion_replyInvite.setTag(Integer.valueOf(position));
            mQaaItem.tv_qaaQuestion_point3.setTag(Integer.valueOf(position));
            mQaaItem.tv_qaaQuestion_advert.setTag(Integer.valueOf(position));
            mQaaItem.tv_qaaQuestion_advertCancel.setTag(Integer.valueOf(position));
            mQaaItem.tv_comment.setTag(Integer.valueOf(position));

            // The question body is HTML and is loaded with an empty base URL, so its links reach
            // shouldOverrideUrlLoading and then doWebClick.
            headStr = infoQuestion.getContent(); // 问题描述使用webview

            mQaaItem.wv_qaaQuestion_head.loadDataWithBaseURL("", headStr,
                    "text/html", "utf-8", "");
            mQaaItem.wv_qaaQuestion_head.setVisibility(View.VISIBLE);
            // Also registers the clients that report code 3 to the host when the header page
            // reaches 100% progress.
            setWebview_(mQaaItem.wv_qaaQuestion_head, context);
        } else {
            // Non-header rows look the hint up again and hide it, because initPop only runs for
            // row 0.
            hint = (TextView) convertView.findViewById(R.id.qaa_text);
            hint.setVisibility(View.GONE);
            mQaaItem.tv_comment.setText("");
            mQaaItem.wv_qaaQuestion_head.setVisibility(View.GONE);
            mQaaItem.tv_qaaQuestion_divider1.setVisibility(View.GONE);
            mQaaItem.tv_qaaQuestion_advertAndComment.setVisibility(View.GONE);
            mQaaItem.tv_qaaQuestion_advert.setVisibility(
                    View.GONE);
            mQaaItem.tv_qaaQuestion_divider2.setVisibility(View.GONE);
            mQaaItem.tv_qaaQuestion_advertCancel.setVisibility(View.GONE);
            mQaaItem.linearLayout_qaaQuestion_reply.setVisibility(View.GONE);
            mQaaItem.tv_qaaQuestion_divider3.setVisibility(View.GONE);
        }
        
        // Answer fields are bound only for real answers. A first item with code 10 is the
        // placeholder that the follow and unfollow handlers insert when the list was empty, so it
        // must not be drawn as an answer.
        if (list != null && list.size() != 0 && list.get(0).getCode() != 10) {
            infoItem = list.get(position);
            if (infoItem != null) {
                if (infoItem.getAvatarurl() != null
                        && !"".equals(infoItem.getAvatarurl())) {
                    // Avatars bypass Picasso's memory and disk cache, are cropped to a circle and
                    // decoded as ARGB_4444. Rows without an avatar URL keep whatever image the
                    // recycled view held.
                    Picasso
                            .with(context)
                            .load(infoItem.getAvatarurl())
                            .fit()
                            .config(Bitmap.Config.ARGB_4444)
                            .networkPolicy(NetworkPolicy.NO_CACHE,
                                    NetworkPolicy.NO_STORE)
                            .transform(new FanPicassoCircle())
                            .placeholder(R.drawable.head_me_graycircle)
                            .into(mQaaItem.img_qaaQuestion_head);
                }

                // The position tag lets the listener find this row's answer when the avatar is
                // tapped.
                mQaaItem.img_qaaQuestion_head.setTag(Integer.valueOf(position));
                mQaaItem.tv_qaaQuestion_userName
                        .setText(infoItem.getUser_name());
                // dateline must parse as a long; a null or non-numeric value makes Long.valueOf
                // throw NumberFormatException.
                mQaaItem.tv_qaaQuestion_date.setText(ChangTime.FromNowTime(Long.valueOf(infoItem.getDateline())));
                mQaaItem.tv_qaaQuestion_from.setText(getWhere_(infoItem
                        .getFrom_()));
                mQaaItem.tv_qaaQuestion_content.setText(infoItem.getContent());
                mQaaItem.tv_qaaQuestion_fave.setText(infoItem.getSupport_()
                        + " 人赞同");
                mQaaItem.tv_qaaQuestion_comment.setText(infoItem
                        .getComment_count() + " 条评论");

                mQaaItem.img_qaaQuestion_head.setOnClickListener(qaaListener);
                mQaaItem.img_qaaQuestion_head.setVisibility(View.VISIBLE);

                mQaaItem.tv_qaaQuestion_userName.setVisibility(View.VISIBLE);
                mQaaItem.tv_qaaQuestion_date.setVisibility(View.VISIBLE);
                mQaaItem.tv_qaaQuestion_from.setVisibility(View.VISIBLE);
                mQaaItem.tv_qaaQuestion_content.setVisibility(View.VISIBLE);
                mQaaItem.tv_qaaQuestion_fave.setVisibility(View.VISIBLE);
                mQaaItem.tv_qaaQuestion_comment.setVisibility(View.VISIBLE);
                // 判断等级勋章是否显示
                if (!HomepageUtil.isNullString_(infoItem.getUser_name())) { 
                    // A medal icon is looked up only when the answer has a user name. A
                    // non-positive resource id means no medal, and any old icon is cleared.
                    String medal_level = infoItem.getMedal_level_url();
                    int imgID = HomepageUtil.judgeMedalColorResource(medal_level);
                    if (imgID > 0) {
                        Drawable dr_right_img = CommonData.mNowContext.getResources().getDrawable(imgID);
                        // Icon sizes are pixels scaled by the stored density. Density 2.0 gives a
                        // 24×28 icon with 10 px padding, while a missing dm_density key gives 0
                        // and a zero-size icon. setCompoundDrawables needs these bounds set before
                        // it is called.
                        float density = sp.getFloat("dm_density", 0);
                        dr_right_img.setBounds(0, 0, (int) (12 * density), (int) (14 * density));
                        mQaaItem.tv_qaaQuestion_userName.setCompoundDrawables(null, null, dr_right_img, null);
                        mQaaItem.tv_qaaQuestion_userName.setCompoundDrawablePadding((int) (5 * density)); // 文字距离图标5dp
                    } else {
                        mQaaItem.tv_qaaQuestion_userName.setCompoundDrawables(null, null, null, null);
                    }
                } else {
                    mQaaItem.tv_qaaQuestion_userName.setCompoundDrawables(null, null, null, null); // 没有勋章
                }
                
            }
        }
        return convertView;
    }

    /**
     * View holder kept in each row's tag, so findViewById runs only when a row is inflated.
     */
    class QaaItem {
        WebView wv_qaaQuestion_head;
        TextView tv_qaaQuestion_divider1, tv_qaaQuestion_advertAndComment,
                tv_qaaQuestion_advert, tv_qaaQuestion_divider2,
                tv_qaaQuestion_advertCancel, tv_qaaQuestion_userName,
                tv_qaaQuestion_date, tv_qaaQuestion_from,
                tv_qaaQuestion_content, tv_qaaQuestion_fave,
                tv_qaaQuestion_divider3, tv_qaaQuestion_comment, tv_comment;
        ImageView img_qaaQuestion_head;
        LinearLayout linearLayout_qaaQuestion_reply;
        Button tv_qaaQuestion_reply, tv_qaaQuestion_replyInvite,
                tv_qaaQuestion_point3;
    }
    
    /**
     * Maps the answer's source code to a label: "1", "2" and "3" get their own labels, and
     * anything else, null included, falls back to the site label.
     */
    private String getWhere_(String codeWhere) {
        String str = "";
        if ("1".equals(codeWhere)) {
            str = "来自十六番手机网页";
        } else if ("2".equals(codeWhere)) {
            str = "来自十六番iPhone客户端";
        } else if ("3".equals(codeWhere)) {
            str = "来自十六番Android客户端";
        } else {
            str = "来自16fan.com";
        }
        return str;
    }
    
    /**
     * t is in seconds and is multiplied by 1000 for milliseconds, so "90" becomes 90000 ms,
     * formatted in the device's default time zone. Empty or null input returns "", and non-numeric
     * input throws NumberFormatException.
     */
    public String getTime(String t) {
        String time = "";
        if (!"".equals(t) && t != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            time = format.format(Long.parseLong(t) * 1000L);
        }
        return time;
    }

    // 设置webview的有关操作
    @SuppressLint("SetJavaScriptEnabled")
    private void setWebview_(WebView mWebview, final Context context) {
        // JavaScript is on and zoom is off. SINGLE_COLUMN layout fits the question's HTML into the
        // row width.
        mWebview.getSettings().setDefaultTextEncodingName("UTF-8");
        // 设置支持javascript
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebview.getSettings().setBuiltInZoomControls(false); // 不显示缩放按钮
        mWebview.getSettings().setSupportZoom(false); // 不支持缩放

        mWebview.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100 && callback != null) {
                    callback.doSomething(3);
                }
            }

            public boolean onJsAlert(WebView view, String url, String message,
                    JsResult result) {
                // Confirms the alert's JsResult at once, so the page's alert() call returns
                // without the user acting.
                result.confirm(); // 确认网页中js弹出的alert窗口
                return super.onJsAlert(view, url, message, result);
            }
        });

        // 设置重写webviewclient
        mWebview.setWebViewClient(new WebViewClient() {
            // 点击html中的链接时不用默认浏览器打开
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from navigating, so every link in the question
                // is handled in-app by doWebClick.
                doWebClick(url, context);
                return true; // 点击说不进行跳转链接处理
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }
    
    /**
     * Classifies the URL with DetailUtil, which returns the link type in htmlon and the
     * type-specific value (target URL, id or image address) in avatarurl, then starts the matching
     * screen. Null or empty URLs, and types not matched below, do nothing.
     */
    public void doWebClick(String url, Context context) {
        if (!"".equals(url) && url != null) {

            // 得到了htmlon的内容了(代表内容的类型),和avatarul(不同类型的特殊值,比如图片的url)
            Info infoWeb = mDetailUtil.judgeImgOrLinkOrTid(url);
            String statusWeb = infoWeb.getHtmlon();
            String urlWeb = infoWeb.getAvatarurl();
            // 链接过期
            if ("-1".equals(statusWeb) || "-1".equals(urlWeb)) {
                toastMes(context, context.getString(R.string.cache_outof_time));
            } else if ("a".equals(statusWeb) || "guide".equals(statusWeb)) {
                // 加载外链
                Intent intentWeb = new Intent(context, FanBrowser.class);
                intentWeb.putExtra("url", urlWeb);
                // The external browser gets the target URL and the app name as its place label.
                intentWeb.putExtra("place", context.getString(R.string.app_name));
                context.startActivity(intentWeb);
            } else if ("tid".equals(statusWeb)) {
                // The "http:" prefix is replaced with a space here, while the other branches
                // delete it, so "http:123" becomes " 123" before it is used as both tid and old
                // tid.
                urlWeb = urlWeb.replaceAll("http\\:", " ");
                // 加载内链
                Info infoT = new Info();
                infoT.setTid(urlWeb); 
                infoT.setOldTid(urlWeb); 
                Intent intentWeb = new Intent(context, DetailActivity.class);
                intentWeb.putExtra("info", infoT);
                context.startActivity(intentWeb);
            } else if ("headgambit".equals(statusWeb)) { // 话题。
                urlWeb = urlWeb.replaceAll("http\\:", "");
                // Stores the float-bar flag and the topic id in preferences, each with its own
                // synchronous commit, before opening the topic screen with the same id.
                sp.edit().putInt("qaa_float_bar", 1).commit();
                sp.edit().putString("qaa_id_gambit", urlWeb).commit();
                Info infoQaaGambit = new Info();
                infoQaaGambit.setTagId(urlWeb);
                Intent intentWeb = new Intent(context, QaaGambitActivity.class);
                intentWeb.putExtra("info", infoQaaGambit);
                context.startActivity(intentWeb);
            } else if ("pid".equals(statusWeb)) {
                urlWeb.indexOf(')');
            } else if ("img".equals(statusWeb)) { // 察看大图
                // If the big-image dialog cannot be created the first time, it is tried once more,
                // and that second result is not checked.
                Dialog dialog = DetailUtil.showBigImageAlert(context, null, urlWeb, new MulitPointTouchListener());
                if (dialog == null) {
                	DetailUtil.showBigImageAlert(context, null, urlWeb, new MulitPointTouchListener());
                }
            } else if ("headImg".equalsIgnoreCase(statusWeb)) { // 跳到亲友界面
                if (!"".equals(urlWeb) && urlWeb != null) {
                    // Strips the prefix so that only the user id is passed to the personal page.
                    urlWeb = urlWeb.replaceAll("http:", "");
                }
                Info infoFriend = new Info();
                Intent intentWeb = new Intent(context, DynamicPersionPageActivity.class);
                infoFriend.setUid(urlWeb); // 传递uid
                infoFriend.flag = "是"; // 是其他用户
                intentWeb.putExtra("info", infoFriend);
                context.startActivity(intentWeb);
            } else if ("coord".equals(statusWeb)) {
                if (!"".equals(urlWeb) && urlWeb != null) {
                    // The value has the form id + "m" + type and is split at the first "m". For
                    // "123mhotel", coordId is "123", type_ is "hotel" and origin_ becomes "2".
                    int typeNum = urlWeb.indexOf("m");
                    if (typeNum != -1) {
                        String coordId, type_, origin_ = "1";
                        
                        try {
                            coordId = urlWeb.substring(0, typeNum);
                            type_ = urlWeb.substring(typeNum + 1);
                        } catch (Exception e) {
                            return;
                        }
                        
                        // Known types map to origins 1 to 4, and an unknown type keeps the default
                        // "1".
                        if ("scenic".equalsIgnoreCase(type_)) {
                            origin_ = "1";
                        } else if ("hotel".equalsIgnoreCase(type_)) {
                            origin_ = "2";
                        } else if ("restaurant".equalsIgnoreCase(type_)) {
                            origin_ = "3";
                        } else if ("shopping".equalsIgnoreCase(type_)) {
                            origin_ = "4";
                        }
                        
                        if (!"".equals(coordId) && coordId != null) {
                            coordId = coordId.replaceAll("http:", "");
                        }
                        Info infoCoord = new Info();
                        infoCoord.setCoord_keyid(coordId);
                        infoCoord.setCoord_origin(origin_);
                        Intent intentWeb = new Intent(context, CoordDetailActivity.class);
                        intentWeb.putExtra("coord", infoCoord);
                        context.startActivity(intentWeb);
                    }
                }
            }
        }
    }
    
    /**
     * Registers the host's callback. Until this is called, every doSomething notification is
     * skipped because of the null checks.
     */
    public void doQaaQuesitonBack(QaaQuestionCallback callback) {
        this.callback = callback;
    }
    
    /**
     * Shows the first-use hint in the header row unless an "isfirst" table exists in the database.
     * Tapping the hint hides it only for this view.
     */
    private void initPop(View v) {
        hint = (TextView) v.findViewById(R.id.qaa_text);
        if (FanDBOperator.tabIsExist("isfirst", db)) {
            hint.setVisibility(View.GONE);
        } else {
            hint.setVisibility(View.VISIBLE);
            hint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.setVisibility(View.GONE);
                }
            });
        }
    }
    
    // 进入激活界面的通用接口
    private void toActivateActivity() {
        // The activation intent is created once and reused for every later redirect.
        if (intentActivate == null) {
            intentActivate = new Intent(context, ActivateEmail.class);
        }
        context.startActivity(intentActivate);
    }
    
    View.OnClickListener qaaListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Header controls are tagged 0, so for them infoItemClick is the first answer, and it
            // stays null when the list is empty.
            clickPosition_ = (Integer) v.getTag();
            if (list != null && list.size() != 0) {
                infoItemClick = list.get(clickPosition_);
            }
            // Any tap on a wired control also hides the first-use hint.
            if (hint != null) {
                hint.setVisibility(View.GONE);
            }

            switch (v.getId()) {
            // 提问回答页面点击回答
            case R.id.tv_qaaQuestion_reply:
                // The same gate is repeated in most cases: an empty uid sends the user to login,
                // an EMAIL_ACTIVATE value other than "1" (the default is "0") sends them to
                // activation, and only then does the action run.
                uid = getUid(uid, db);
                // 应该先判断了是否登录才是跳转界面。
                if (!"".equals(uid) && uid != null) { // 如果用户没有登录,提示用户
                    email_activate1 = sp.getString(Config.EMAIL_ACTIVATE, "0");
                    if ("1".equals(email_activate1)) {
                        // An isZan value of "1" on the question is treated as already answered, so
                        // only a toast is shown.
                        String an = infoQuestion.getIsZan(); 
                        if ("1".equals(an)) { 
                            toastMes(context, "已回答过该问题"); 
                        } else {
                            if (infoQuestion != null) {
                                infoQuestion.setUidQlist(uid);
                                // Code 2 is set on the question before it is passed to the answer
                                // editor.
                                infoQuestion.setCode(2);
                                Intent intentReply = new Intent(context, CommentWrite.class);
                                intentReply.putExtra("info", infoQuestion);
                                context.startActivity(intentReply);
                            }
                        }
                    } else {
                        toActivateActivity();
                    }
                } else {
                    Intent intentLogin = new Intent(context, LoginAndRegisterActivity.class);
                    context.startActivity(intentLogin);
                }
                break;
            // 提问回答页面点击邀请回答
            case R.id.tv_qaaQuestion_replyInvite:
                // Code 4 is reported before the login check, so the host is notified even when the
                // user is logged out.
                if (callback != null) {
                    callback.doSomething(4);
                }
                
                uid = getUid(uid, db);
                // 应该先判断了是否登录才是跳转界面。
                if (!"".equals(uid) && uid != null) { // 如果用户没有登录,提示用户
                    email_activate1 = sp.getString(Config.EMAIL_ACTIVATE, "0");
                    if ("1".equals(email_activate1)) {
                        if (infoQuestion != null) {
                            infoQuestion.setUidQlist(uid);
                            Intent intentInvite = new Intent(context, QaaInviteReplyingActivity.class);
                            intentInvite.putExtra("info", infoQuestion);
                            context.startActivity(intentInvite);
                        }
                    } else {
                        toActivateActivity();
                    }
                } else {
                    Intent intentLogin = new Intent(context, LoginAndRegisterActivity.class);
                    context.startActivity(intentLogin);
                }
                break;
            // 提问回答页面点击...
            case R.id.tv_qaaQuestion_point3:
                uid = getUid(uid, db);
                // 应该先判断了是否登录才是跳转界面。
                if (!"".equals(uid) && uid != null) { // 如果用户没有登录,提示用户
                    email_activate1 = sp.getString(Config.EMAIL_ACTIVATE, "0");
                    if ("1".equals(email_activate1)) {
                        // The "more" button only reports code 1, leaving what happens next to the
                        // host.
                        if (callback != null) {
                            callback.doSomething(1);
                        }
                    } else {
                        toActivateActivity();
                    }
                } else {
                    Intent intentLogin = new Intent(context, LoginAndRegisterActivity.class);
                    context.startActivity(intentLogin);
                }
                break;
            case R.id.tv_qaaQuestion_advertAndComment: // 转到看问题的关注页面
                // Opening the follower list needs no login or activation.
                Intent i1 = new Intent(context, QaaFaveQuestionActivity.class);
                i1.putExtra("info", infoQuestion);
                context.startActivity(i1);
                break;
            case R.id.tv_qaaQuestion_advert: // 关注问题
                uid = getUid(uid, db);
                // 应该先判断了是否登录才是跳转界面。
                if (!"".equals(uid) && uid != null) { // 如果用户没有登录,提示用户
                    email_activate1 = sp.getString(Config.EMAIL_ACTIVATE, "0");
                    if ("1".equals(email_activate1)) {
                        // Marks the first answer as followed. With an empty list it installs a
                        // code-10 placeholder instead, so row 0 can hold follow state while
                        // getView skips answer binding for it.
                        if (list != null && list.size() != 0) {
                            list.get(0).setPlaceCode(1);
                        } else {
                            Info info = new Info();
                            info.setCode(10);
                            info.setPlaceCode(1);
                            List<Info> list2 = new ArrayList<Info>();
                            list2.add(info);
                            list = list2;
                        }
                        notifyDataSetChanged();
                        // The counter is changed locally only; code 2 lets the host act on the
                        // follow change.
                        faveCount++;
                        if (callback != null) {
                            callback.doSomething(2);
                        }
                    } else {
                        toActivateActivity();
                    }
                } else {
                    Intent intentLogin = new Intent(context, LoginAndRegisterActivity.class);
                    context.startActivity(intentLogin);
                }
                break;
            case R.id.tv_qaaQuestion_advertCancel: // 取消关注
                // Unlike follow, unfollow checks login but not email activation.
                uid = getUid(uid, db);
                // 应该先判断了是否登录才是跳转界面。
                if (!"".equals(uid) && uid != null) { // 如果用户没有登录,提示用户
                    if (list != null && list.size() != 0) {
                        list.get(0).setPlaceCode(0);
                    } else {
                        Info info = new Info();
                        info.setCode(10);
                        info.setPlaceCode(1);
                        List<Info> list2 = new ArrayList<Info>();
                        list2.add(info);
                        list = list2;
                    }
                    notifyDataSetChanged();
                    // Decremented with no lower bound.
                    faveCount--;
                    if (callback != null) {
                        callback.doSomething(2);
                    }
                } else {
                    Intent intentLogin = new Intent(context, LoginAndRegisterActivity.class);
                    context.startActivity(intentLogin);
                }
                break;
            case R.id.tv_comment: // 转到看问题的评论界面
                uid = getUid(uid, db);
                // 应该先判断了是否登录才是跳转界面。
                if (!"".equals(uid) && uid != null) { // 如果用户没有登录,提示用户
                    email_activate1 = sp.getString(Config.EMAIL_ACTIVATE, "0");
                    if ("1".equals(email_activate1)) {
                        Intent i = new Intent(context, CommentListActivity.class);
                        // Passes the locally held comment count along with the question.
                        infoQuestion.setComment_count(commentCount + "");
                        infoQuestion.flag = "question";
                        i.putExtra("info", infoQuestion);
                        context.startActivity(i);
                    } else {
                        toActivateActivity();
                    }
                } else {
                    Intent intentLogin = new Intent(context, LoginAndRegisterActivity.class);
                    context.startActivity(intentLogin);
                }
                break;
            case R.id.img_qaaQuestion_head:
                if (infoItemClick != null) { 
                    intentFriend = new Intent(context, DynamicPersionPageActivity.class);
                    // Marks the profile as belonging to another user before opening the tapped
                    // answerer's page.
                    infoItemClick.flag = "是"; // 是其他用户
                    intentFriend.putExtra("info", infoItemClick);
                    context.startActivity(intentFriend); 
                }
                break;
            default:
                break;
            }
        }

    };
    
    /**
     * doSomething codes used here: 1 for the "more" button, 2 after follow or unfollow, 3 when the
     * header HTML reaches full progress, and 4 when invite is tapped.
     */
    public interface QaaQuestionCallback {
        public void popCallBack(View view);
        public void doSomething(int type);
    }
}
