/*
 * Shows a user's profile page, either the signed-in viewer's own or another user's, with a
 * collapsing header (avatar, name, gender and medal icons, signature, follow and fan counts,
 * per-category counters) above a two-page pager of fragments. onCreate decides from the launch
 * Intent and the stored user id whether the page is the viewer's own, then wires views, fragments
 * and the scroll layout. onStart reloads the follow counts on every start, and loads the header
 * data on the first start or rereads it from preferences on return to the own page. Network calls
 * run on plain worker threads and hand results to two main-thread Handlers: userInfoHandler
 * renders the header and actionHandler renders counts and the follow button. Follow and unfollow
 * flip the button at once and revert it when the server reply is missing or unsuccessful, and a
 * sequence counter keeps an older status check from overwriting a newer tap.
 */
package com.mvc.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.account.LoginActivity;
import com.mvc.account.RegisterActivity;
import com.mvc.callback.FragmentCallback;
import com.mvc.fragment.DynamicPersionInformationFragment;
import com.mvc.fragment.DynamicPersonDynamicFragment;
import com.mvc.info.Info;
import com.mvc.parse.ApiResponseParser;
import com.mvc.parse.ResponseParser;
import com.mvc.persionpage.BaseFragment;
import com.mvc.persionpage.CanScrollVerticallyDelegate;
import com.mvc.persionpage.OnScrollChangedListener;
import com.mvc.persionpage.ScrollableLayout;
import com.mvc.persionpage.ViewPagerAdapter;
import com.mvc.util.AppUtil;
import com.mvc.util.DynamicView;
import com.mvc.util.NetworkMetrics;
import com.mvc.util.log.UserLogUtil;
import com.lorvinix.util.AnalyticsUtil;
import com.lorvinix.util.IntentNavigator;
import com.lorvinix.util.MedalLevelUtil;
import com.lorvinix.util.ScreenHelper;
import com.lorvinix.util.StringHelper;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.view.ArticleActivity;
import com.lorvinix.view.DProfileActivity;
import com.lorvinix.view.MeAnswerDetailActivity;
import com.lorvinix.view.ShaiDanMineActivity;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.CircleTransform;
import unnamed.GuideApi;
import unnamed.ImageLoadUtils;
import unnamed.PrefKeys;

public class DynamicPersionPageActivity extends BaseFragmentActivity implements DynamicView.DynamicViewCallBack,
        FragmentCallback.DynamicCallback {

    /**
     * Measured height of the header block. Together with dividerHeight it sets how far the
     * ScrollableLayout may scroll before the tab row reaches the top. It is zero until init()
     * measures it, and userInfoHandler measures it again once a signature is shown.
     */
    private int headHeight = 0;
    private int dividerHeight = 0;

    /**
     * True when the page shows the signed-in viewer's own profile. getIntentData() decides it, and
     * onStart may turn it true after a restart. It chooses between preference data and a network
     * load, and it chooses which buttons toggleSelfViews() shows.
     */
    private boolean isSelf = false;
    /**
     * Uid of the profile being viewed when the page is opened for another user. It stays empty
     * when the page is opened for the viewer's own profile, so handlers guarded by a non-empty
     * targetUid then do nothing.
     */
    private String targetUid = "";
    private String userName6 = "";
    private String avatarUrl = "";
    private String sinaBindName = "";
    private String gender = "";
    private String signature = "";
    private String residePlace = "";
    private String medalUrl = "";
    private String nickName = "";
    private String description = "";
    private Context context = null;
    private GuideApi apiClient = null;
    private ApiResponseParser infoParser = null;
    /**
     * Set to 1 in onRestart and reset in onStart, so onStart can tell a return to the page apart
     * from the first start after onCreate.
     */
    private int restartFlag = 0;
    private Intent intent = null;
    private Intent concernIntent = null;
    private ResponseParser jsonParser = null;
    private Info followInfo = null;
    private String followsCount = "0";
    private String contentCount = "0";
    /**
     * Uid whose counts and lists are loaded: userId on the own page and targetUid otherwise. Only
     * a single uid is ever assigned to it here.
     */
    private String uidList = "";
    /**
     * Also set optimistically before a follow or unfollow request, and flipped back by
     * actionHandler message 3 when the request fails.
     */
    private String addFriendFlag = "0"; // 0是否,1是
    /**
     * Counts follow and unfollow taps. loadFriendStatus() captures this value before its request
     * and drops the reply if a tap happened in the meantime.
     */
    private int friendActionSeq = 0;
    /**
     * Parsed reply of the last follow or unfollow request. The worker thread writes it before
     * sending message 3.
     */
    private Info statusInfo = null;
    private Dialog dialog = null;
    private AppUtil dialogFactory = null;
    private Intent editIntent = null;
    /**
     * Set in onDestroy and cleared in onStart. userInfoHandler checks it so that a late network
     * reply does not load images into a destroyed page.
     */
    private boolean destroyed = false;

    private int screenWidth = 0;

    private ScrollableLayout scrollableLayout;
    private ViewPager viewPager;
    private FragmentManager fragmentManager;
    private LinearLayout tabLayout;
    private RelativeLayout headAndNameLayout;
    private TextView backText;
    private TextView middleText;
    private ImageView headImage;
    private ImageView medalImage;
    private ImageView dquanImage;
    private ImageView genderImage;
    private TextView userNameText;
    private TextView zanCollectText;
    private TextView concernText;
    private TextView concernNumText;
    private TextView dividerText;
    private TextView fansText;
    private TextView fansNumText;
    private TextView leftTabText;
    private TextView rightTabText;
    private TextView leftLineText;
    private TextView rightLineText;
    private TextView tipText;
    private TextView signatureText;
    private TextView rightEditText;
    private TextView editText;
    private RelativeLayout userNameLayout;
    private RelativeLayout cancelConcernLayout;
    private RelativeLayout cancelLayout;
    private RelativeLayout signatureLayout;
    private LinearLayout addFriendLayout;
    private LinearLayout beenAddedLayout;
    private LinearLayout sendMessageLayout;
    private LinearLayout concernTalkLayout;
    private LinearLayout detail1Layout;
    private LinearLayout detail2Layout;
    private LinearLayout dialogLayout;
    private DynamicView issueView;
    private DynamicView answerView;
    private DynamicView tipView;
    private DynamicView questionView;
    private DynamicView partnerView;
    private DynamicView liveView;
    private DynamicView shaidanView;
    private DynamicView discloseView;
    private LayoutInflater layoutInflater;
    /**
     * Bundle key for the ScrollableLayout offset. onSaveInstanceState saves it and
     * setupScrollAndPager restores it.
     */
    private static final String SCROLL_Y_KEY = "arg.LastScrollY";

    private Info userInfo;
    private DynamicPersonDynamicFragment dynamicFragment;
    private DynamicPersionInformationFragment informationFragment;

    private NetworkMetrics statTracker;

    /**
     * A single listener for every clickable view on the page and in the unfollow dialog,
     * dispatching on the view id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_dpif_edit:
                case R.id.tv_dppa_rightEdit:
                    // The same Intent object is reused by the edit page and by cases 8 and 9 of
                    // setback(). setClass only retargets it, so extras put by earlier clicks stay
                    // on it.
                    if (editIntent == null) {
                        editIntent = new Intent();
                    }
                    editIntent.setClass(context, EditUserInfoActivity.class);
                    editIntent.putExtra("icon", "1");
                    editIntent.putExtra("gender", gender);
                    // Request code 10 gets no handling in onActivityResult. When the user returns,
                    // the restart branch of onStart rereads the own profile from preferences.
                    startActivityForResult(editIntent, 10);
                    break;

                // The tab texts only move the pager. Tab colours and underlines are updated in
                // onPageSelected.
                case R.id.tv_dynamicTab_left:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.tv_dynamicTab_right:
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.linearLayout_dpif_sendMessage:
                    // Private messages need a user who is both identified and logged in. Otherwise
                    // checkLogin() opens login or registration, and this click does nothing more.
                    if (checkLogin()) {
                        Info info = new Info();
                        Intent intent = new Intent(context, InformationDetail.class);
                        info.setTouid(targetUid);
                        info.setUserInfo_uid(userId);
                        info.setUser_name(userName6);// 接收方的姓名
                        intent.putExtra("info", info);
                        startActivity(intent);
                    }
                    break;
                case R.id.img_user_medal:
                    // 跳转等级界面
                    rightTabText.performClick();
                    // Shows page 1 (the information fragment) and scrolls by header plus divider
                    // height, which equals the layout's max scroll. This puts the tab row at the
                    // top.
                    scrollableLayout.scrollTo(0, headHeight + dividerHeight);
                    break;
                case R.id.img_fans_head:
                    Intent intent = new Intent(context, ViewBigAvatarActivity.class);
                    // The own page has no targetUid, so the viewer's userId is passed instead.
                    if (isSelf) {
                        intent.putExtra("id", userId);
                    } else {
                        intent.putExtra("id", targetUid);
                    }
                    context.startActivity(intent);
                    break;

                case R.id.tv_fans_back:
                    finish();
                    break;

                case R.id.linearLayout_dpif_addFriend:
                    if (!checkNetwork()) {
                        ToastUtil.getInstance().showNoNetworkToast();
                        return;
                    }
                    // 跟他成为好友
                    addFriendFlag = "1";
                    // The flag is "1" before the request so that message 2 can show the followed
                    // state at once. actionHandler message 3 flips it back if the request fails.
                    addOrRemoveFriend("add", targetUid);
                    break;
                case R.id.linearLayout_dpif_beenAdded:
                    // 弹框选择是否取消关注
                    if (dialog != null) {
                        // The bottom dialog is built from dialogLayout on the first tap and then
                        // kept. Later taps show the same instance again.
                        dialog.show();
                    } else {
                        dialog = dialogFactory.createBottomDialog(context, dialogLayout);
                    }
                    break;
                case R.id.relativeLayout_ddpa_dialog_cancel:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
                case R.id.relativeLayout_ddpa_dialog_cancelConcern:
                    // 确定取消关注
                    if (dialog != null) {
                        // The dialog closes before the network check. Without a network
                        // connection, the dialog goes away and only the toast remains.
                        dialog.dismiss();
                    }
                    if (!checkNetwork()) {
                        ToastUtil.getInstance().showNoNetworkToast();
                        return;
                    }

                    // Optimistic unfollow, the mirror of the add case. The flag becomes "0" now
                    // and is reverted by message 3 if the server does not confirm.
                    addFriendFlag = "0";
                    addOrRemoveFriend("del", targetUid);
                    break;
                case R.id.tv_fans_concernNum:
                case R.id.tv_fans_concern:
                    // 关注和粉丝 跳转
                    if (concernIntent == null) {
                        concernIntent = new Intent(context, DynamicConcernAndFansActivity.class);
                    }
                    // Code 1 opens the follow list and code 2 (below) the fan list. Both carry the
                    // counts from loadFollowCounts(), the uid in uidList and whether this is the
                    // own page.
                    Info info1 = new Info();
                    info1.setCode(1);
                    info1.setContent(contentCount);
                    info1.setFollows(followsCount);
                    info1.setUidQlist(uidList);
                    info1.setBooleanPl(isSelf);
                    concernIntent.putExtra("info", info1);
                    startActivity(concernIntent);
                    break;
                case R.id.imgLevelDquan:
                    // 跳动圈
                    if (isSelf) {
                        // The own page opens the profile screen through the navigator. Another
                        // user's page opens a fixed article by id.
                        IntentNavigator.Companion.getIntent().navigate(context, "model", null, new DProfileActivity());
                    } else {
                        Info info = new Info();
                        info.setIdString("764634");
                        IntentNavigator.Companion.getIntent().navigate(context, "info", info, new ArticleActivity());
                    }
                    break;
                case R.id.tv_fans_fans:
                case R.id.tv_fans_fansNum:
                    // 关注和粉丝 跳转
                    if (concernIntent == null) {
                        concernIntent = new Intent(context, DynamicConcernAndFansActivity.class);
                    }
                    Info infoFan = new Info();
                    infoFan.setCode(2);
                    infoFan.setContent(contentCount);
                    infoFan.setFollows(followsCount);
                    infoFan.setUidQlist(uidList);
                    infoFan.setBooleanPl(isSelf);
                    concernIntent.putExtra("info", infoFan);
                    startActivity(concernIntent);
                    break;
                default:
                    break;
            }
        }
    };

    Handler userInfoHandler = new Handler() {
        // Renders the header on the main thread. Message 5 comes from loadUserInfo() and first
        // copies fields out of userInfo. Messages 0 and 1 skip that copy and render from the
        // fields already set, for example from preferences.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 5) {
                // A null userInfo means loading or parsing failed. Every counter is reset to "0",
                // the level icon is hidden, and the method returns before touching the name,
                // avatar or signature.
                if (userInfo == null) {
                    // 获取数据失败
                    issueView.setEventCode("游记/文章", "0", 1);
                    answerView.setEventCode("回答", "0", 3);
                    tipView.setEventCode("点评", "0", 4);
                    questionView.setEventCode("关注的问题", "0", 5);
                    liveView.setEventCode("此刻", "0", 6);
                    partnerView.setEventCode("约伴", "0", 7);
                    discloseView.setEventCode("爆料", "0", 8);
                    shaidanView.setEventCode("晒单", "0", 9);
                    dquanImage.setVisibility(View.GONE);
                    return;
                } else {
                    // Copies profile fields into the activity fields, so the rendering code below,
                    // which is shared with the preference path, reads one set of values.
                    userName6 = userInfo.getUser_name();
                    avatarUrl = userInfo.getUserInfo_avatarurl();
                    gender = userInfo.getGender();
                    signature = userInfo.getSignature_();
                    zanCollectText.setText(userInfo.getPlaceCode() + "");

                    // The extra level icon is shown only when the profile has a non-empty params3,
                    // which also selects the icon.
                    if(!StringHelper.Companion.isEmpty(userInfo.getParams3())){
                        dquanImage.setVisibility(View.VISIBLE);
                        MedalLevelUtil.Companion.showMedal(MedalLevelUtil.Type.Dquan,userInfo.getParams3(),dquanImage);
                    }else{
                        dquanImage.setVisibility(View.GONE);
                    }

                    medalUrl = userInfo.getMedal_url();
                    nickName = userInfo.getName();
                    description = userInfo.getDescription();

                    // Each counter keeps its event code (1 and 3 to 9). These are the codes that
                    // setback() switches on.
                    issueView.setEventCode("游记/文章", userInfo.getCount_thread(), 1);
                    answerView.setEventCode("回答", userInfo.getAcount(), 3);
                    tipView.setEventCode("点评", userInfo.getCount_comment(), 4);
                    questionView.setEventCode("关注的问题", userInfo.getFollows(), 5);
                    liveView.setEventCode("此刻", userInfo.getLive_num(), 6);
                    partnerView.setEventCode("约伴", "" + userInfo.getPartner_num(), 7);
                    discloseView.setEventCode("爆料", userInfo.getParams2(), 8);
                    shaidanView.setEventCode("晒单", userInfo.getParams1(), 9);
                }
            }

            int maxWidth = 0;
            // Caps the name width: a screen width of 410 or more uses the dp230 dimension, a
            // smaller one dp180.
            if (screenWidth >= 410) {
                maxWidth = (int) context.getResources().getDimension(R.dimen.dp230);
                userNameText.setMaxWidth(maxWidth);
            } else {
                maxWidth = (int) context.getResources().getDimension(R.dimen.dp180);
                userNameText.setMaxWidth(maxWidth);
            }

            // Gender and medal are updated before the name layout code, because centring the name
            // below depends on whether the gender icon is visible.
            updateGenderAndMedal();
            /* 重要!! 设置活动页面状态下 才可以操作 !! */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // Stops once the activity is destroyed (API 17 and up) or finishing (older
                // versions), before Picasso is asked to load into its views.
                if (isDestroyed() || DynamicPersionPageActivity.this == null) {
                    return;
                }
            } else {
                if (DynamicPersionPageActivity.this == null || isFinishing()) {
                    return;
                }
            }
            if (destroyed) {
                return;
            }
            // Skipping both the memory and the network cache makes a changed avatar at the same
            // address load fresh. When isNull reports no address, the grey circle is shown
            // instead.
            if (!isNull(avatarUrl)) {
                Picasso.with(context).load(avatarUrl).transform(new CircleTransform()).memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE).fit().placeholder(R.drawable.head_me_graycircle)
                        .error(R.drawable.head_me_graycircle).into(headImage);
            } else {
                Picasso.with(context).load(R.drawable.head_me_graycircle).fit().into(headImage);
            }

            // Example: with the gender icon shown, a 14-character name centres the name row
            // horizontally, while a 13-character name leaves the gravity as it was.
            int count = 0;
            if (userName6 != null && !"".equals(userName6)) {
                count = userName6.length();
            }
            if (genderImage.getVisibility() == View.VISIBLE) {
                if (count >= 14) {
                    userNameLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                }
            }
            userNameText.setText(userName6);
            middleText.setText(userName6);
            // The literal text "null", in any case, is treated the same as no signature.
            if (!"".equals(signature) && signature != null && !"null".equalsIgnoreCase(signature)) {
                signatureText.setText(signature);
                signatureText.setVisibility(View.VISIBLE);
                // A visible signature makes the header taller, so the header is measured again
                // without bounds and the max scroll is raised. For example, a 300 px header plus a
                // 20 px divider gives a max scroll of 320.
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                headAndNameLayout.measure(w, h);
                headHeight = headAndNameLayout.getMeasuredHeight();
                scrollableLayout.setMaxScrollY(headHeight + dividerHeight);
            } else {
                signatureText.setText("");
                signatureText.setVisibility(View.GONE);
            }
        }
    };


    /**
     * Main-thread side of the follow features: message 1 shows the follow and fan counts, 2 shows
     * the button matching addFriendFlag, and 3 checks the follow or unfollow reply.
     */
    Handler actionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: // 获取粉丝粉丝关注数目
                    if (followInfo != null) {
                        followsCount = followInfo.getFollows();
                        contentCount = followInfo.getContent();
                        // Empty or null counts display as "0". The cleaned values are also what
                        // the follow and fan list pages receive.
                        if ("".equals(contentCount) || contentCount == null) {
                            contentCount = "0";
                        }
                        concernNumText.setText(contentCount);

                        if ("".equals(followsCount) || followsCount == null) {
                            followsCount = "0";
                        }
                        fansNumText.setText(followsCount);
                    }
                    break;
                case 2: // 是否关注状态 变化 增加、取消
                    // Only "1" shows the followed layout. Any other value, including null from the
                    // status parser, shows the follow button.
                    if ("1".equals(addFriendFlag)) {
                        beenAddedLayout.setVisibility(View.VISIBLE);
                        addFriendLayout.setVisibility(View.GONE);
                    } else {
                        beenAddedLayout.setVisibility(View.GONE);
                        addFriendLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3: // add或者del发送后回调更新UI
                    // A missing reply or a status other than "1" undoes the optimistic state.
                    // Example: a tap on follow sets "1" and shows the followed layout; a reply
                    // with status "0" sets the flag to "0" and message 2 brings back the follow
                    // button. A status of "1" leaves everything as it is.
                    if (statusInfo == null) {
                        ToastUtil.getInstance().showShortToastBottom(" cc null");
                        if ("1".equals(addFriendFlag)) {
                            addFriendFlag = "0";
                        } else if ("0".equals(addFriendFlag)) {
                            addFriendFlag = "1";
                        }
                        actionHandler.sendEmptyMessage(2);
                    } else if (!"1".equals(statusInfo.getStatus())) {
                        // 如果发送失败 取消操作的时候要恢复按钮状态
                        if ("1".equals(addFriendFlag)) {
                            addFriendFlag = "0";
                        } else if ("0".equals(addFriendFlag)) {
                            addFriendFlag = "1";
                        }
                        actionHandler.sendEmptyMessage(2);
                        // Only this failure path shows the server's message text. A missing reply
                        // shows a fixed toast instead.
                        ToastUtil.getInstance().showShortToastBottom(statusInfo.getMsgAdminInfo());
                    }
                    break;
            }
        }
    };

    /***
     * 从网络加载与该番友的关注状态
     */
    private void loadFriendStatus(boolean isSelf) {
        // The own page has no follow state to check.
        if (isSelf) { // 自己不要验证
            return;
        }
        if (!checkNetwork()) {
            return;
        }
        // Captures the tap counter so the reply is applied only if no follow or unfollow tap
        // happened in between. Example: the captured value is 0, the user taps follow (counter 1),
        // and the old reply arrives; 0 != 1, so the reply is dropped.
        final int actionSeq = friendActionSeq;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!"".equals(userId) && userId != null) {
                    if (!"".equals(targetUid) && targetUid != null) {
                        // 从网络拿粉丝状态
                        String responseInfo = apiClient.checkFollow(userId, targetUid);
                        final String friendFlag = jsonParser.parseFriendStatus(responseInfo);
                        // Posted to actionHandler so that the comparison and the flag write run on
                        // the main thread, where taps change the counter.
                        actionHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (actionSeq == friendActionSeq) {
                                    addFriendFlag = friendFlag;
                                    actionHandler.sendEmptyMessage(2);
                                }
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Runs on each onStart. When the stored image-changed flag is 1, it resets the flag first so
     * the work runs once per change. It then drops every candidate avatar address, for both the
     * viewer and the target, from Picasso's memory cache and from ImageLoadUtils' cached files.
     * Finally it rereads the avatar from preferences, re-renders through message 1, and asks the
     * dynamic fragment to refresh its head image if that fragment is attached.
     */
    private void refreshHeadIfChanged() {

        int changeImg = preferences.getInt(PrefKeys.IMG_CHANGED_FLAG, 0);
        if (changeImg == 1) {
            preferences.edit().putInt(PrefKeys.IMG_CHANGED_FLAG, 0).commit();

            StringBuffer oldURL = new StringBuffer();
            String headLogin = preferences.getString(PrefKeys.AVATAR_URL, "m");
            String headGuess = "http://bbs.travelforum.example/uc_server/avatar.php?uid=" + userId + "&size=middle";
            String headGuess1 = "http://bbs.travelforum.example/uc_server/avatar.php?uid=" + targetUid + "&size=middle";
            String headGuess2 = "http://bbs.sisterforum.example/uc_server/avatar.php?uid=" + userId + "&size=middle";
            String headGuess3 = "http://bbs.sisterforum.example/uc_server/avatar.php?uid=" + targetUid + "&size=middle";
            oldURL.append(" imgchange code=" + changeImg);
            oldURL.append(" headLogin=" + headLogin);
            oldURL.append(" headGuess=" + headGuess);
            oldURL.append(" headGuessFriend=" + headGuess1);
            oldURL.append(" headGuessSister=" + headGuess2);
            oldURL.append(" headGuessSisterFriend=" + headGuess3);

            Picasso.with(context).invalidate(headLogin);
            Picasso.with(context).invalidate(headGuess);
            Picasso.with(context).invalidate(headGuess1);
            Picasso.with(context).invalidate(headGuess2);
            Picasso.with(context).invalidate(headGuess3);
            ImageLoadUtils.deleteCachedFile(headLogin);
            ImageLoadUtils.deleteCachedFile(headGuess);
            ImageLoadUtils.deleteCachedFile(headGuess1);
            ImageLoadUtils.deleteCachedFile(headGuess2);
            ImageLoadUtils.deleteCachedFile(headGuess3);

            avatarUrl = preferences.getString(PrefKeys.AVATAR_URL, "");
            userInfoHandler.sendEmptyMessage(1);

            if(dynamicFragment != null && dynamicFragment.isAdded())
            {
                dynamicFragment.refreshHeadImg();
            }
        }
    }

    /**
     * Returns true only for a non-empty userId whose logged-in preference equals "1". An empty
     * userId opens the login page, and a userId without that preference opens the registration
     * page with an Info describing the entry point. Both of those cases return false, so callers
     * simply stop.
     */
    private boolean checkLogin() {
        boolean isOk = false;
        if ("".equals(userId) || userId == null) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        } else {
            if ("1".equals(preferences.getString(PrefKeys.IS_LOGGED_IN, ""))) {
                isOk = true;
            } else {
                Intent i = new Intent();
                i.setClass(this, RegisterActivity.class);
                Info info = new Info();
                info.setCodeActivity(7);
                info.setCodeRegisterFrom(1);
                info.setBool_isPhone(true);
                i.putExtra("info", info);
                startActivity(i);
            }
        }
        return isOk;
    }

    /**
     * Must run after init(), which measures headHeight and dividerHeight for the max scroll. It
     * also assigns scrollableLayout, which later code in onCreate uses.
     */
    private void setupScrollAndPager(Bundle savedInstanceState) {
        viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.dp10));
        final ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), getResources(),
                createFragments());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 with only two pages keeps both fragments alive while switching tabs.
        viewPager.setOffscreenPageLimit(2);

        scrollableLayout = (ScrollableLayout) findViewById(R.id.scrollable_layout);
        scrollableLayout.setMaxScrollY(headHeight + dividerHeight);
        scrollableLayout.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {
            @Override
            public boolean canScrollVertically(int direction) {
                // The outer layout asks the adapter whether the current page can still scroll in
                // that direction, so the inner list and the header scroll in turn.
                return pagerAdapter.canScrollVertically(viewPager.getCurrentItem(), direction);
            }
        });

        scrollableLayout.setOnScrollChangedListener(new OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int y, int oldY, int maxY) {
                // Parallax: the header moves by half the scroll distance using integer division,
                // so y = 201 gives a translation of 100.
                headAndNameLayout.setTranslationY(y / 2);
            }
        });

        // The restore is posted so the saved offset is applied after the view has been laid out.
        if (savedInstanceState != null) {
            final int lastScrollY = savedInstanceState.getInt(SCROLL_Y_KEY);
            scrollableLayout.post(new Runnable() {
                @Override
                public void run() {
                    scrollableLayout.scrollTo(0, lastScrollY);
                }
            });
        }
    }

    /**
     * Used on the first onStart. On another user's page, a missing targetUid only shows a toast;
     * otherwise the profile is fetched. On the own page the header is first filled from
     * preferences via message 1, then refreshed from the network when a userId exists.
     */
    private void loadProfile() {
        if (!isSelf) { // 通过传入的user info加载页面
            if ("".equals(targetUid) || targetUid == null) {
                ToastUtil.getInstance().showShortToastBottom(" 未获取到该番友 id");
                return;
            }
            loadUserInfo(targetUid);
        } else { // 通过本地获取user info加载页面
            userName6 = preferences.getString(PrefKeys.NICKNAME, "");
            sinaBindName = preferences.getString("sinabindName", "");
            avatarUrl = preferences.getString(PrefKeys.AVATAR_URL, "");
            gender = preferences.getString(PrefKeys.GENDER, "");
            signature = preferences.getString(PrefKeys.SIGNATURE, "");
            medalUrl = preferences.getString(PrefKeys.MEDAL_URL, "");
            userInfoHandler.sendEmptyMessage(1);
            if (!"".equals(userId) && userId != null) {
                loadUserInfo(userId);
            }
        }
    }

    /**
     * Reuses fragments the FragmentManager still holds under these tags after recreation, and
     * creates new ones only when they are absent. Order matters: index 0 is the dynamic list (left
     * tab) and index 1 the information page (right tab), which the tab clicks and the medal
     * shortcut rely on.
     */
    private List<BaseFragment> createFragments() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        List<BaseFragment> fragments = new ArrayList<>();
        informationFragment = (DynamicPersionInformationFragment) fragmentManager
                .findFragmentByTag("tag.ListViewFragment");
        if (informationFragment == null) {
            informationFragment = new DynamicPersionInformationFragment();
        }
        // The cast works because context is this activity, which implements
        // FragmentCallback.DynamicCallback. context must therefore be set before this method runs.
        informationFragment.setDynamicCallback((FragmentCallback.DynamicCallback) context);
        dynamicFragment = (DynamicPersonDynamicFragment) fragmentManager
                .findFragmentByTag("tag.ConfigurationFragment");
        if (dynamicFragment == null) {
            dynamicFragment = DynamicPersonDynamicFragment.newInstance(uidList);
        }
        Collections.addAll(fragments, dynamicFragment, informationFragment);
        return fragments;
    }

    /**
     * Only sets text colours. The underline bars are switched in onPageSelected.
     */
    private void highlightLeftTab() {
        rightTabText.setTextColor(getResources().getColor(R.color.futi_gray_));
        leftTabText.setTextColor(getResources().getColor(R.color.blue_27a0c9));
    }

    private void highlightRightTab() {
        rightTabText.setTextColor(getResources().getColor(R.color.blue_27a0c9));
        leftTabText.setTextColor(getResources().getColor(R.color.futi_gray_));
    }

    /**
     * Decides isSelf. A launch Info whose flag is "是" marks another user's page; its uid is stored
     * as TARGET_UID, and the page still counts as the viewer's own if that uid equals userId. No
     * Info, or any other flag, means the own page. An empty, null or "null" userId then forces
     * isSelf to false, and the result is stored under IS_SELF.
     */
    private void getIntentData() {
        // info flag检测
        intent = getIntent();
        if (intent == null) {
            return;
        }
        intent.getAction();
        Info objectInfo = (Info) intent.getSerializableExtra("info");
        userInfo = objectInfo;
        if (objectInfo != null) {
            String flag = userInfo.flag;
            if (flag != null && "是".equals(flag)) {
                isSelf = false; // 是否加载本地个人数据
                targetUid = userInfo.getUid();
                preferences.edit().putString(PrefKeys.TARGET_UID, targetUid).commit();
                if (!"".equals(userId) && userId != null) {
                    if (userId.equals(targetUid)) {
                        isSelf = true;
                    }
                }
            } else {
                isSelf = true;
            }
        } else {
            isSelf = true;
        }

        if ("".equals(userId) || userId == null || "null".equalsIgnoreCase(userId)) {
            isSelf = false;
        }

        preferences.edit().putBoolean(PrefKeys.IS_SELF, isSelf).commit();
    }

    /**
     * 初始化控件、取消关注弹框和点击事件
     */
    private void init() {
        // Must run after toggleSelfViews(), which is where rightEditText is looked up before this
        // method registers its listener.
        layoutInflater = getLayoutInflater();
        viewPager = (ViewPager) findViewById(R.id.pager_fans2);
        tabLayout = (LinearLayout) findViewById(R.id.layout_dfa_tab);
        headAndNameLayout = (RelativeLayout) findViewById(R.id.relativeLayout_headAndName);
        dividerText = (TextView) findViewById(R.id.tv_dpif_dividerUpTab);
        // Unbounded measure specs give the natural heights before the first layout pass, so the
        // max scroll can be set early. These heights do not yet include a signature.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        headAndNameLayout.measure(w, h);
        dividerText.measure(w, h);
        headHeight = headAndNameLayout.getMeasuredHeight();
        dividerHeight = dividerText.getMeasuredHeight();
        // Inflated without a parent because it becomes the content of the bottom dialog. Its two
        // rows use the shared clickListener.
        dialogLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.dynamic_dppa_cancel_dialog, null); // 布局需要inflate
        cancelConcernLayout = (RelativeLayout) dialogLayout
                .findViewById(R.id.relativeLayout_ddpa_dialog_cancelConcern);
        cancelLayout = (RelativeLayout) dialogLayout.findViewById(R.id.relativeLayout_ddpa_dialog_cancel);
        cancelConcernLayout.setOnClickListener(clickListener);
        cancelLayout.setOnClickListener(clickListener);

        userNameLayout = (RelativeLayout) findViewById(R.id.ll_user_name_gender);
        userNameText = (TextView) findViewById(R.id.tv_fans_userName);
        genderImage = (ImageView) findViewById(R.id.img_fans_gender);
        medalImage = (ImageView) findViewById(R.id.img_user_medal);
        dquanImage = (ImageView) findViewById(R.id.imgLevelDquan);
        headImage = (ImageView) findViewById(R.id.img_fans_head);
        backText = (TextView) findViewById(R.id.tv_fans_back);
        middleText = (TextView) findViewById(R.id.tv_dppg_middle);
        zanCollectText = (TextView) findViewById(R.id.tv_fans_zanCollectNum);
        concernText = (TextView) findViewById(R.id.tv_fans_concern);
        concernNumText = (TextView) findViewById(R.id.tv_fans_concernNum);
        fansText = (TextView) findViewById(R.id.tv_fans_fans);
        fansNumText = (TextView) findViewById(R.id.tv_fans_fansNum);
        leftTabText = (TextView) findViewById(R.id.tv_dynamicTab_left);
        rightTabText = (TextView) findViewById(R.id.tv_dynamicTab_right);
        leftLineText = (TextView) findViewById(R.id.tv_dynamicTab_leftLine);
        rightLineText = (TextView) findViewById(R.id.tv_dynamicTab_rightLine);
        addFriendLayout = (LinearLayout) findViewById(R.id.linearLayout_dpif_addFriend);
        beenAddedLayout = (LinearLayout) findViewById(R.id.linearLayout_dpif_beenAdded);
        sendMessageLayout = (LinearLayout) findViewById(R.id.linearLayout_dpif_sendMessage);

        // 数量集合
        issueView = (DynamicView) findViewById(R.id.dv_dpif_issue);
        answerView = (DynamicView) findViewById(R.id.dv_dpif_answer);
        tipView = (DynamicView) findViewById(R.id.dv_dpif_tip);
        questionView = (DynamicView) findViewById(R.id.dv_dpif_question);
        partnerView = (DynamicView) findViewById(R.id.dv_dpif_partner);
        liveView = (DynamicView) findViewById(R.id.dv_dpif_live);
        shaidanView = (DynamicView) findViewById(R.id.dv_dpif_shaidan);
        discloseView = (DynamicView) findViewById(R.id.dv_dpif_disclose);
        // 在这儿添加int值和文字 或者在 动态方法里传入
        issueView.setEventCode("游记/文章", "0", 1);
        answerView.setEventCode("回答", "0", 3);
        tipView.setEventCode("点评", "0", 4);
        questionView.setEventCode("关注的问题", "", 5);
        liveView.setEventCode("此刻", "0", 6);
        partnerView.setEventCode("约伴", "0", 7);
        discloseView.setEventCode("爆料", "0", 8);
        shaidanView.setEventCode("晒单", "0", 9);
        // 点击事件
        issueView.doDynamicViewCallBack(this);
        answerView.doDynamicViewCallBack(this);
        tipView.doDynamicViewCallBack(this);
        questionView.doDynamicViewCallBack(this);
        liveView.doDynamicViewCallBack(this);
        partnerView.doDynamicViewCallBack(this);
        discloseView.doDynamicViewCallBack(this);
        shaidanView.doDynamicViewCallBack(this);

        // 点击事件
        dquanImage.setOnClickListener(clickListener);
        headImage.setOnClickListener(clickListener);
        rightEditText.setOnClickListener(clickListener);
        leftTabText.setOnClickListener(clickListener);
        rightTabText.setOnClickListener(clickListener);
        concernText.setOnClickListener(clickListener);
        concernNumText.setOnClickListener(clickListener);
        fansText.setOnClickListener(clickListener);
        fansNumText.setOnClickListener(clickListener);
        backText.setOnClickListener(clickListener);
        medalImage.setOnClickListener(clickListener);
        sendMessageLayout.setOnClickListener(clickListener); // 发 私信
        addFriendLayout.setOnClickListener(clickListener); // 加好友
        beenAddedLayout.setOnClickListener(clickListener); // 取消好友

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int index) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int index) {
                // Page 0 underlines the left tab and any other page underlines the right tab. Text
                // colours follow through highlightLeftTab() and highlightRightTab().
                if (index == 0) {
                    rightLineText.setBackgroundResource(R.color.white);
                    leftLineText.setBackgroundResource(R.color.blue_27a0c9);
                    highlightLeftTab();
                } else {
                    rightLineText.setBackgroundResource(R.color.blue_27a0c9);
                    leftLineText.setBackgroundResource(R.color.white);
                    highlightRightTab();
                }
            }
        });
    }

    /**
     * A gender of "1" or "2" picks one of the two icons, and anything else hides it. The medal
     * value becomes a drawable name, for example "3" gives medal_level_3, which is looked up in
     * this package. getIdentifier returns 0 when no such drawable exists, and that hides the
     * medal.
     */
    private void updateGenderAndMedal() {
        if (!"".equals(gender) && gender != null) {
            if ("1".equals(gender)) {
                genderImage.setVisibility(View.VISIBLE);
                genderImage.setImageDrawable(getResources().getDrawable(R.drawable.me_gender_man));
            } else if ("2".equals(gender)) {
                genderImage.setVisibility(View.VISIBLE);
                genderImage.setImageDrawable(getResources().getDrawable(R.drawable.me_gender_woman));
            } else {
                genderImage.setVisibility(View.GONE);
            }
        } else {
            genderImage.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(medalUrl)) {
            medalImage.setVisibility(View.VISIBLE);
            String medalDrawable = "medal_"+"level_"+medalUrl;
            int medalId = getResources().getIdentifier(medalDrawable, "drawable", context.getPackageName());
            if (medalId > 0) {
                Picasso.with(context).load(medalId).into(medalImage);
            } else {
                medalImage.setVisibility(View.GONE);
            }
        } else {
            medalImage.setVisibility(View.GONE);
        }
    }

    /**
     * dede is the action word passed to the follow API, "add" or "del" as used here. The reply is
     * parsed into statusInfo on the worker thread, and message 3 then checks it on the main
     * thread.
     */
    private void sendFriendAction(final String dede, final String targetUid) {

        if (!checkNetwork()) {
            ToastUtil.getInstance().showNoNetworkToast();
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                String statusResult = apiClient.follow(userId, targetUid, dede);
                statusInfo = jsonParser.parseStatusMessage(statusResult);
                actionHandler.sendEmptyMessage(3);
            }
        }).start();
    }

    /**
     * Order of steps: the login check, then the counter increment so that any pending status check
     * is discarded, then message 2 to show the optimistic state, and finally the request.
     */
    private void addOrRemoveFriend(String dede, String targetUid) {
        if (checkLogin()) {
            friendActionSeq++;
            actionHandler.sendEmptyMessage(2);
            sendFriendAction(dede, targetUid);
        }
    }

    /**
     * 根据用户的UID得到用户的关注数和粉丝数
     */
    private void loadFollowCounts() {
        // Returns quietly without a network connection, and the worker does nothing when uidList
        // is empty. In both cases the displayed counts keep their previous values.
        if (!checkNetwork()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!"".equals(uidList) && uidList != null) {
                    String responseInfo = apiClient.getCountList(uidList);
                    followInfo = jsonParser.parseFollowCount(responseInfo);
                    actionHandler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    /**
     * Looks up its views again on every call (from onCreate and on restart). Relation buttons, the
     * tip and the detail rows show only on another user's page; the edit entry shows only on the
     * own page. rightEditText is hidden in both cases.
     */
    private void toggleSelfViews(boolean isSelf) {
        concernTalkLayout = (LinearLayout) findViewById(R.id.linearLayout_dpif_consernAndTalk);
        tipText = (TextView) findViewById(R.id.tv_iiiii);
        detail1Layout = (LinearLayout) findViewById(R.id.linearLayout_dpif_detail1);
        detail2Layout = (LinearLayout) findViewById(R.id.linearLayout_dpif_detail2);
        rightEditText = (TextView) findViewById(R.id.tv_dppa_rightEdit);
        signatureLayout = (RelativeLayout) findViewById(R.id.relativeLayout_dpif_signatureAndEdit);
        editText = (TextView) findViewById(R.id.tv_dpif_edit);
        signatureText = (TextView) findViewById(R.id.tv_dpif_signature);
        // 点击事件
        editText.setOnClickListener(clickListener);
        if (!isSelf) { // is self = false
            concernTalkLayout.setVisibility(View.VISIBLE);
            tipText.setVisibility(View.VISIBLE);
            detail1Layout.setVisibility(View.VISIBLE);
            detail2Layout.setVisibility(View.VISIBLE);
            rightEditText.setVisibility(View.GONE);
            editText.setVisibility(View.GONE);
        } else { // is self= true
            concernTalkLayout.setVisibility(View.GONE); // 与番友关系
            tipText.setVisibility(View.GONE);
            detail1Layout.setVisibility(View.GONE);
            detail2Layout.setVisibility(View.GONE);
            rightEditText.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
        }
    }

    // ~ override methods
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Order matters here. getUid() must set userId before getIntentData() compares it, and uidList
     * depends on isSelf. toggleSelfViews() must find rightEditText before init() registers
     * listeners. init() must measure the header before setupScrollAndPager() sets the max scroll
     * and assigns scrollableLayout, which the medal shortcut below scrolls.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic_fansfollow_layout);
        context = this;
        preferences = getSharedPreferences(PrefKeys.PREFS_NAME, Activity.MODE_PRIVATE);
        apiClient = new GuideApi(this);
        infoParser = new ApiResponseParser(this);
        jsonParser = new ResponseParser(this);
        dialogFactory = new AppUtil(this);
        statTracker = new NetworkMetrics(context);
        fragmentManager = getSupportFragmentManager();
        getUid(); // 获得用户uid
        getIntentData();
        screenWidth = ScreenHelper.Companion.getScreenWidth();
        /** **用户uid列表 **/
        uidList = "";
        if (isSelf) {
            uidList = userId;
        } else {
            uidList = targetUid;
        }
        loadFriendStatus(isSelf);
        toggleSelfViews(isSelf);
        init();
        preferences.edit().putString("sinabindName_", "").commit();
        setupScrollAndPager(savedInstanceState);

        String flag = userInfo != null ? userInfo.flag : null;
        // The flag "from_live_medal" opens the page directly on the information tab with the
        // header scrolled away, the same as tapping the medal.
        if (flag != null && "from_live_medal".equals(flag)) {
            rightTabText.performClick();
            scrollableLayout.scrollTo(0, headHeight + dividerHeight);
        }
        // Code 233 opens the edit page at once. Avatar and gender are read from preferences first
        // because the edit Intent carries the gender.
        if (userInfo != null && userInfo.getCodeActivity() == 233) {
            avatarUrl = preferences.getString(PrefKeys.AVATAR_URL, "");
            gender = preferences.getString(PrefKeys.GENDER, "");
            editText.performClick();
        }

        AnalyticsUtil.Companion.trackPage(R.string.user0, "个人主页");

    }

    /**
     * Also clears the image-changed flag, so a later start of this page does not act on a change
     * left pending here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        destroyed = true;
        preferences.edit().putInt(PrefKeys.IMG_CHANGED_FLAG, 0).commit();
    }

    /**
     * onStart follows onRestart, so the flag set here selects the preference-reload branch there.
     * targetUid is written back to TARGET_UID so the stored value matches this page again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        restartFlag = 1;
        if (!"".equals(targetUid) && targetUid != null) {
            preferences.edit().putString(PrefKeys.TARGET_UID, targetUid).commit();
        }


    }

    /**
     * Logs a page visit, labelled as the own page or another user's page according to isSelf.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isSelf) {
            UserLogUtil.getInstance().writeData("我的个人主页","", false, "", "");
        } else {
            UserLogUtil.getInstance().writeData("他人个人主页","", false, "", "");
        }
    }

    /**
     * Stores the current scroll offset so that a recreated page can restore it in
     * setupScrollAndPager.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(SCROLL_Y_KEY, scrollableLayout.getScrollY());
        super.onSaveInstanceState(outState);
    }

    /**
     * Every start refreshes userId, handles a pending avatar change and reloads the follow counts.
     * On the first start, loadProfile() loads the header. After a restart, a userId equal to
     * uidList switches to the own page (for example, the viewer signed in as the shown user while
     * away); uidList, follow status and view visibility are then refreshed, and the own profile is
     * reread from preferences and passed to the information fragment. Another user's header is not
     * fetched again on a restart.
     */
    @Override
    protected void onStart() {
        super.onStart();
        destroyed = false;

        getUid();
        refreshHeadIfChanged();
        loadFollowCounts();

        if (restartFlag == 1) {
            restartFlag = 0;

            if (!"".equals(userId) && userId != null) {
                if (userId.equalsIgnoreCase(uidList)) {
                    isSelf = true;
                }

                if (isSelf) {
                    uidList = userId;
                } else {
                    uidList = targetUid;
                }
                loadFriendStatus(isSelf);
                toggleSelfViews(isSelf);

            }
            if (isSelf) { // 本地加载登陆用户的个人数据
                userName6 = preferences.getString(PrefKeys.NICKNAME, "");
                sinaBindName = preferences.getString("sinabindName", "");
                avatarUrl = preferences.getString(PrefKeys.AVATAR_URL, "");
                gender = preferences.getString(PrefKeys.GENDER, "");
                signature = preferences.getString(PrefKeys.SIGNATURE, "");
                residePlace = preferences.getString(PrefKeys.RESIDE_PLACE, "");
                medalUrl = preferences.getString(PrefKeys.MEDAL_URL, "");
                userInfoHandler.sendEmptyMessage(1);
                if (informationFragment != null && informationFragment.isAdded()) {
                    informationFragment.setResidePlaceAndSignature(context, signature, residePlace);
                }
            }
        } else {
            loadProfile();
        }
    }

    /**
     * Routes counter clicks by event code. 1 and 2 open ToMeDetailActivity with flags 69 and 99; 3
     * and 5 open the answer list with status "answered" or "concered"; 4 opens comments, 6 live, 7
     * partner, and 8 and 9 the disclose and shaidan lists. Cases 1 to 5 need a non-empty
     * targetUid, 6 and 7 pass targetUid as is, and 8 and 9 use uidList, which also holds the own
     * id.
     */
    @Override
    public void setback(int code) {
        switch (code) {
            case 1:
                openToMeDetail(69);
                break;
            case 2:
                openToMeDetail(99);
                break;
            case 3:
                openAnswerList("answered");
                break;
            case 4:
                if (!"".equals(targetUid) && targetUid != null) {
                    Intent intent = new Intent(context, CoordMyCommentActivity.class);
                    intent.putExtra("uid", targetUid);
                    startActivity(intent);
                }
                break;
            case 5:
                openAnswerList("concered");
                break;
            case 6:
                Intent intent = new Intent(context, PlMeLiveActivity.class);
                intent.putExtra("uid", targetUid);
                startActivity(intent);
                break;
            case 7:
                Intent intent1 = new Intent(context, PartnerMine.class);
                intent1.putExtra("uid", targetUid);
                startActivity(intent1);
                break;
            case 8:
                if (editIntent == null) {
                    editIntent = new Intent();
                }
                editIntent.setClass(context, ShaiDanMineActivity.class);
                editIntent.putExtra("type", ShaiDanMineActivity.Companion.getTypeDisclose());
                editIntent.putExtra("uid", uidList);
                context.startActivity(editIntent);
                break;
            case 9:
                if (editIntent == null) {
                    editIntent = new Intent();
                }
                editIntent.setClass(context, ShaiDanMineActivity.class);
                editIntent.putExtra("type", ShaiDanMineActivity.Companion.getTypeShaiDan());
                editIntent.putExtra("uid", uidList);
                context.startActivity(editIntent);
                break;
        }
    }

    @Override
    public void onDynamicUpdate() {
        // do nothing
    }

    /**
     * Opens MeAnswerDetailActivity for targetUid with the given status string. It does nothing
     * when targetUid is empty or null.
     */
    public void openAnswerList(String status) {
        if (!"".equals(targetUid) && targetUid != null) {
            Info info = new Info();
            Intent intent = new Intent(this, MeAnswerDetailActivity.class);
            info.setStatus(status);
            info.setUid(targetUid);
            intent.putExtra("info", info);
            startActivity(intent);
        }
    }

    /**
     * Same targetUid guard as openAnswerList(). This Intent also gets FLAG_ACTIVITY_NEW_TASK,
     * unlike the other starts in this activity.
     */
    public void openToMeDetail(int flag) {
        if (!"".equals(targetUid) && targetUid != null) {
            Info info = new Info();
            info.setUserInfo_uid(targetUid);
            info.setUserInfo_username(userName6);
            info.setCode(flag);
            Intent intent = new Intent(context, ToMeDetailActivity.class);
            intent.putExtra("info", info);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Replaces userInfo with an empty Info at once, then fetches and parses on a worker thread. It
     * always sends message 5 when finished, so userInfoHandler runs even when parsing yields null.
     * Without a network connection it shows a toast and sends message 0, which only re-renders the
     * current fields.
     */
    public void loadUserInfo(final String uid) {
        userInfo = new Info();
        if (checkNetwork()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Long startTime = System.currentTimeMillis();
                    String infoResult = apiClient.getSpaceInfoByUid(uid, userId);
                    userInfo = infoParser.parseUserSpaceInfo(infoResult);
                    if (userInfo != null) {
                        String status = userInfo.getStatus();
                        // A missing status counts as "1". A status of three or more characters is
                        // reported as an error; a shorter one reports the time elapsed since
                        // startTime.
                        if (status == null) {
                            status = "1";
                        }
                        if (status.length() >= 3) {
                            statTracker.reportError(status, getString(R.string.userinfo_load_time),
                                    getString(R.string.userinfo_load_time_id));
                        } else {
                            statTracker.reportDuration(startTime, getString(R.string.userinfo_load_time),
                                    getString(R.string.userinfo_load_time_id), "用户个人主页");
                        }
                    }
                    userInfoHandler.sendEmptyMessage(5);
                }
            }).start();
        } else {
            ToastUtil.getInstance().showNoNetworkToast();
            userInfoHandler.sendEmptyMessage(0);
        }
    }
}
