/*
 * Hosts a topic screen that switches among three question fragments (dynamic, best, all) inside
 * the pager_gambitAdapter3 container and shares the topic through WeChat or other targets.
 * onCreate builds the helpers and views, creates the fragments, registers this activity as their
 * callback and reads the tag id from the intent. onStart then opens the best tab and asks it for
 * data, except on the start that follows onRestart. Fragments send share data back through the
 * onShareData callbacks, and they switch tabs or show and hide the floating tab bar through
 * setFragment. A red dot on the dynamic tab depends on SharedPreferences values: a visibility
 * flag, the last tab click time and a lifecycle marker written in onCreate and onRestart.
 */
package com.mvc.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvirix.ArticleUtil;
import com.zenvabex.app.R;
import com.mvc.adapter.QaaFragmentAdapter;
import com.mvc.callback.FragmentCallback;
import com.mvc.fragment.QaaFragmentGambitAll;
import com.mvc.fragment.QaaFragmentGambitBest;
import com.mvc.fragment.QaaFragmentGambitDynamic;
import com.mvc.info.Info;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.AnalyticsUtil;
import com.mvc.util.BitmapUtils;
import com.mvc.util.ContentFormatter;
import com.mvc.util.CryptoUtils;
import com.mvc.util.DetailCache;
import com.mvc.util.EmojiCodec;
import com.mvc.util.ShareUiListener;
import com.mvc.util.ShareWidget;
import com.mvc.util.log.UserLogUtil;
import com.lorvinix.model.ShareConfig;
import com.lorvinix.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import unnamed.PrefKeys;
import unnamed.ShareManager;

public class QaaGambitActivity extends BaseFragmentActivity implements
        FragmentCallback,
        ShareWidget.DetailShare,
        QaaFragmentGambitDynamic.GetShareDataDynamic,
        QaaFragmentGambitBest.GetShareDataBest,
        QaaFragmentGambitAll.GetShareDataAll,
        ArticleUtil.ArticleDetailUtil {
    /**
     * The three fragments are created once in onCreate and reused. The first time a tab is shown,
     * its fragment is added to the container; after that it is only hidden or shown.
     */
    private QaaFragmentGambitDynamic dynamicFragment;
    private QaaFragmentGambitBest bestFragment;
    private QaaFragmentGambitAll allFragment;
    private Context context;
    private TextView questionDynamicText, backToQuestionText2, backToQuestionText, cityNameText, areaLeftText,
            areaText, searchText,redDotText,standardText,bestText,allText,bestTabText,allTabText;
    private ImageView areaImage,rightImage,backImage,  shareImage;
    private RelativeLayout standardLayout;
    private FrameLayout fragmentContainer, tabFrame;
    private ContentFormatter dataHelper = null;
    private QaaFragmentAdapter allAdapter = null;
    private QaaFragmentAdapter standardAdapter = null;
    private QaaFragmentAdapter zanAdapter = null;
    /**
     * Tab code used by showTabContent: 1 is the standard list, 2 the zan list and 3 the all list.
     * applyTagInfo sets it from the tabType string.
     */
    private int currentTabType = 1;
    /**
     * Each tab keeps three list references. The *Infos list is what applyTagInfo read from a tag
     * Info. *Fetched is the copy the handler cases 7 to 9 take from. *Shown is what the adapters
     * are built over.
     */
    private List<Info> standardInfos = null;
    private List<Info> zanInfos = null;
    private List<Info> allInfos = null;
    private List<Info> standardShown = null;
    private List<Info> zanShown = null;
    private List<Info> allShown = null;
    private List<Info> standardFetched = null;
    private List<Info> zanFetched = null;
    private List<Info> allFetched = null;
    private Info firstTagInfo = null, secondTagInfo = null;
    /**
     * tagId comes from the launching intent and is empty until getIntentData finds one.
     * applyTagInfo compares tabType with "all" and "zan", and any other value, including the empty
     * default, selects the standard tab.
     */
    private String tagId = "", tabType = "";
    private CryptoUtils versionInfo = null;
    private DetailCache popupManager = null;
    private ArticleHtmlUtil dialogUtil = null;
    private Dialog popupDialog = null;
    private IWXAPI wxApi = null;
    private Tencent tencent;
    /**
     * shareUrl and tagImageUrl are overwritten by the fragment share callbacks and by the
     * handler's tag cases. setback restores the default image before every share.
     */
    private String shareUrl = "", tagImageUrl = "http://www.sample.example/o/logo.png", defaultShareTitle = "示例问答",
            tagName = "", tagDesc = "", isFtag = "", isCtag = "";
    private SharedPreferences prefs = null;
    private FragmentManager fragmentManager = null;
    private Animation inAnimation = null,inFromRightAnimation = null,outAnimation = null;
    private EmojiCodec activityHelper = null;
    private ArticleUtil articleUtil = null;
    ShareConfig shareConfig = null;
    /**
     * Built with the no-argument Handler constructor while the activity is constructed, so
     * messages are handled on the main thread and may touch views and adapters.
     */
    Handler messageHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // These three share fields are cleared for every message, including what values that
            // match no case, before the switch decides whether to fill them again.
            tagDesc = "";
            isFtag = "";
            isCtag = "";
            switch (msg.what) {
                case -1:
                    break;
                case 0:
                    ToastUtil.getInstance().showShortToastBottom("暂无内容");
                    break;
                case 1:
                    // Case 1 needs firstTagInfo to have been assigned before the message is
                    // posted, and case 2 needs the same of secondTagInfo. Each case builds the
                    // share URL from the tag id and then loads that tag's list through
                    // applyTagInfo.
                    shareUrl = "http://wenda.sample.example/tags/" + firstTagInfo.getTagId() + ".html";
                    tagName = firstTagInfo.getTagName();
                    tagImageUrl = firstTagInfo.getTag_img();
                    tagDesc = firstTagInfo.getTag_dcp();
                    isFtag = firstTagInfo.getIs_ftag();
                    isCtag = firstTagInfo.getIs_ctag();
                    applyTagInfo(firstTagInfo);
                    break;
                case 2:
                    shareUrl = "http://wenda.sample.example/tags/" + secondTagInfo.getTagId() + ".html";
                    tagName = secondTagInfo.getTagName();
                    tagImageUrl = secondTagInfo.getTag_img();
                    tagDesc = secondTagInfo.getTag_dcp();
                    isFtag = secondTagInfo.getIs_ftag();
                    isCtag = secondTagInfo.getIs_ctag();
                    applyTagInfo(secondTagInfo);
                    break;
                case 3:
                    break;
                case 4:
                    break;
                case 5:
                    break;
                case 6:
                    ToastUtil.getInstance().showShortToastBottom(" 没有更多数据 ");
                    break;
                case 7:
                    // The fetched list is swapped in only when it is non-null. The adapter is
                    // notified only if that tab has built one, since adapters stay null until
                    // showTabContent creates them.
                    if (standardFetched != null) {
                        standardShown = standardFetched;
                    }
                    if (standardAdapter != null) {
                        standardAdapter.notifyDataSetChanged();
                    }
                    break;
                case 8:
                    if (zanFetched != null) {
                        zanShown = zanFetched;
                    }
                    if (zanAdapter != null) {
                        zanAdapter.notifyDataSetChanged();
                    }
                    break;
                case 9:
                    if (allFetched != null) {
                        allShown = allFetched;
                    }
                    if (allAdapter != null) {
                        allAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    // Set to 1 in onRestart so that the next onStart skips reloading once
    private int restartFlag = 0;


    /**
     * The + binds tighter than the ternary, so a non-null type yields type followed by the current
     * milliseconds, such as "webpage" plus the clock value. A null type yields the digits alone.
     */
    private String buildTransactionId(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }
    /**
     * With an empty or null list, the method only notifies any existing adapter. Otherwise it
     * points the shown list at the data, and tabs 2 and 3 also get a new adapter. Tab 1 keeps its
     * current adapter. Both paths end by posting a refresh message.
     */
    private void showTabContent(int tabType) {
        switch (tabType) {
            case 1:
                if (standardInfos == null || standardInfos.size() == 0) {
                    if (standardAdapter != null) {
                        standardAdapter.notifyDataSetChanged();
                    }
                    // Posts what 0x11 (17). No case matches 17, so handleMessage only resets the
                    // share fields.
                    sendRefreshMessage("");
                } else {
                    standardShown = standardInfos;
                    sendRefreshMessage("");
                }
                break;
            case 2:
                if (zanInfos == null || zanInfos.size() == 0) {
                    if (zanAdapter != null) {
                        zanAdapter.notifyDataSetChanged();
                    }
                    sendRefreshMessage("zan");
                } else {
                    zanShown = zanInfos;
                    zanAdapter = new QaaFragmentAdapter(QaaGambitActivity.this, zanShown, tabType, 2);
                    sendRefreshMessage("zan");
                }
                break;
            case 3:
                if (allInfos == null || allInfos.size() == 0) {
                    if (allAdapter != null) {
                        allAdapter.notifyDataSetChanged();
                    }
                    sendRefreshMessage("all");
                } else {
                    allShown = allInfos;
                    allAdapter = new QaaFragmentAdapter(QaaGambitActivity.this, allShown, tabType, 2);
                    sendRefreshMessage("all");
                }
                break;
        }
    }

    /**
     * tabType picks which tab's lists receive info.getListInfo(). The same list is stored as both
     * the Infos and Fetched copies, and currentTabType is set before showTabContent renders it.
     */
    private void applyTagInfo(Info info) {
        if ("all".equals(tabType)) {
            allInfos = info.getListInfo();
            allFetched = allInfos;
            currentTabType = 3;
        } else if ("zan".equals(tabType)) {
            currentTabType = 2;
            zanInfos = info.getListInfo();
            zanFetched = zanInfos;
        } else {
            currentTabType = 1;
            standardInfos = info.getListInfo();
            standardFetched = standardInfos;
        }
        showTabContent(currentTabType);
    }

    /**
     * A doScroll value of 1 scrolls the list back to its head. When the fragment is already added,
     * this runs right after the commit. When the fragment is not added yet, setQaaScroll(1)
     * records the request and the fragment is added instead of shown.
     */
    private void showAllTab(int doScroll){
        UserLogUtil.getInstance().writeData("问答列表_","全部问题",false,"","");
        standardText.setBackgroundResource(0);
        bestTabText.setBackgroundResource(0);
        allTabText.setBackgroundResource(R.drawable.check_backgound);
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_in, R.anim.anim_out, R.anim.anim_in, R.anim.anim_out);
        if(allFragment.isAdded()){
            // Each hide or show first checks that the manager's fragment list holds that fragment,
            // so the transaction only touches fragments that were added earlier.
            if(dynamicFragment!=null&& fragmentManager.getFragments()!=null&&fragmentManager.getFragments().contains(dynamicFragment)){
                transaction.hide(dynamicFragment);
            }
            if(bestFragment!=null&& fragmentManager.getFragments()!=null&&fragmentManager.getFragments().contains(bestFragment)){
                transaction.hide(bestFragment);
            }
            if(allFragment!=null&& fragmentManager.getFragments()!=null&&fragmentManager.getFragments().contains(allFragment)){
                transaction.show(allFragment);
            }
            // commit() runs the transaction later on the main thread, so the scroll and changeTag
            // calls that follow act on the fragment object, not on finished visibility changes.
            transaction.commit();
            if(doScroll==1){
               allFragment.qaaScrollToHead(this);
            }
            allFragment.changeTag();
        }else{
            if(doScroll==1){
                allFragment.setQaaScroll(1);
            }
            transaction.add(R.id.pager_gambitAdapter3, allFragment);
            transaction.commit();
        }
    }

    /**
     * Same steps as showAllTab, but the best fragment is shown or added and the other two are
     * hidden.
     */
    private void showBestTab(int doScroll){
        UserLogUtil.getInstance().writeData("问答列表_","最佳回答",false,"","");
        standardText.setBackgroundResource(0);
        bestTabText.setBackgroundResource(R.drawable.check_backgound);
        allTabText.setBackgroundResource(0);
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_in, R.anim.anim_out, R.anim.anim_in, R.anim.anim_out);
        if(bestFragment.isAdded()){
            if(dynamicFragment!=null&& fragmentManager.getFragments()!=null&&fragmentManager.getFragments().contains(dynamicFragment)){
                transaction.hide(dynamicFragment);
            }
            if(bestFragment!=null&& fragmentManager.getFragments()!=null&&fragmentManager.getFragments().contains(bestFragment)){
                transaction.show(bestFragment);
            }
            if(allFragment!=null&& fragmentManager.getFragments()!=null&&fragmentManager.getFragments().contains(allFragment)){
                transaction.hide(allFragment);
            }
            transaction.commit();
            if(doScroll==1){
                bestFragment.qaaScrollToHead(this);
            }
            bestFragment.changeTag();
        }else{
            if(doScroll==1){
                bestFragment.setQaaScroll(1);
            }
            transaction.add(R.id.pager_gambitAdapter3, bestFragment);
            transaction.commit();
        }
    }
    /**
     * Works like showBestTab and also asks the fragment to load data for tagId when doData is 1.
     * Both extra calls run only when the fragment is already added. On the first call, such as
     * from the first onStart, the fragment is only added.
     */
    private void showBestTabWithData(int doScroll,int doData){
        UserLogUtil.getInstance().writeData("问答列表_","最佳回答",false,"","");
        standardText.setBackgroundResource(0);
        bestTabText.setBackgroundResource(R.drawable.check_backgound);
        allTabText.setBackgroundResource(0);
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_in, R.anim.anim_out, R.anim.anim_in, R.anim.anim_out);
        if(bestFragment.isAdded()){
            if(dynamicFragment!=null&& fragmentManager.getFragments()!=null&&fragmentManager.getFragments().contains(dynamicFragment)){
                transaction.hide(dynamicFragment);
            }
            if(bestFragment!=null&& fragmentManager.getFragments()!=null&&fragmentManager.getFragments().contains(bestFragment)){
                transaction.show(bestFragment);
            }
            if(allFragment!=null&& fragmentManager.getFragments()!=null&&fragmentManager.getFragments().contains(allFragment)){
                transaction.hide(allFragment);
            }
            transaction.commit();
            if(doScroll==1){
                bestFragment.qaaScrollToHead(this);
            }
            bestFragment.changeTag();
            setFragment(21110, null);
            if(doData==1){
                bestFragment.setDynamicData(tagId);
            }
        }else{
            if(doScroll==1){
                bestFragment.setQaaScroll(1);
            }
            transaction.add(R.id.pager_gambitAdapter3, bestFragment);
            transaction.commit();
        }
    }

    /**
     * Shows the dynamic fragment and hides the other two. Unlike the other tab methods, it calls
     * no changeTag and always makes the container visible at the end.
     */
    private void showDynamicTab(int doScroll){
        UserLogUtil.getInstance().writeData("问答列表_","动态",false,"","");
        standardText.setBackgroundResource(R.drawable.check_backgound);
        bestTabText.setBackgroundResource(0);
        allTabText.setBackgroundResource(0);
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_in, R.anim.anim_out, R.anim.anim_in, R.anim.anim_out);
        if(dynamicFragment.isAdded()){
            if(dynamicFragment!=null&& fragmentManager.getFragments()!=null&&fragmentManager.getFragments().contains(dynamicFragment)){
                transaction.show(dynamicFragment);
            }
            if(bestFragment!=null&& fragmentManager.getFragments()!=null&&fragmentManager.getFragments().contains(bestFragment)){
                transaction.hide(bestFragment);
            }
            if(allFragment!=null&& fragmentManager.getFragments()!=null&&fragmentManager.getFragments().contains(allFragment)){
                transaction.hide(allFragment);
            }
            transaction.commit();
            if(doScroll==1){
                dynamicFragment.qaaScrollToHead(this);
            }
        }else{
            if(doScroll==1){
                dynamicFragment.setQaaScroll(1);
            }
            transaction.add(R.id.pager_gambitAdapter3, dynamicFragment);
            transaction.commit();
        }
        fragmentContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The dot shows while KEY_RED_DOT_VISIBLE is still its default 1, and saveClickTime sets it to
     * 0. After that, the dot shows again only when a day has passed since the last click and the
     * lifecycle marker is STATE_CREATED. Any exception leaves the visibility unchanged.
     */
    private void updateRedDot() {
        if (prefs == null) {
            prefs = getSharedPreferences(PrefKeys.PREFS_NAME,
                    MODE_PRIVATE);
        }
        try {
            if (prefs
                    .getInt(PrefKeys.KEY_RED_DOT_VISIBLE, 1) == 1) {
                redDotText.setVisibility(View.VISIBLE);
            } else if (isDayPassed()) {
                if (prefs.getInt(PrefKeys.KEY_LIFECYCLE_STATE,
                        PrefKeys.STATE_CREATED) == PrefKeys.STATE_CREATED) {
                    redDotText.setVisibility(View.VISIBLE);
                } else if (prefs.getInt(PrefKeys.KEY_LIFECYCLE_STATE,
                        PrefKeys.STATE_CREATED) == PrefKeys.STATE_RESTARTED) {
                    redDotText.setVisibility(View.GONE);
                } else {
                    redDotText.setVisibility(View.GONE);
                }
            } else {
                redDotText.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
    }
    /**
     * One listener serves every clickable view, including the share dialog's cancel button,
     * because the dialog is created with this same listener.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.coord_search_question:
                    Intent searchIntent = new Intent(context, SearchActivity.class);
                    searchIntent.putExtra("from", "qaa");
                    searchIntent.putExtra("flag", 1);
                    // prefs is set in onCreate before initViews attaches this listener, so the
                    // lookups here run on a loaded preferences object.
                    searchIntent.putExtra("oid", prefs.getString(PrefKeys.KEY_DESTINATION_ID, ""));
                    searchIntent.putExtra("name", prefs.getString("city_name", ""));
                    startActivity(searchIntent);
                    AnalyticsUtil.trackEvent(context,getString(R.string.topic_home_search), getString(R.string.topic_home_search_id));
                    break;
                case R.id.qaa_backToQuestion:
                case R.id.qaa_backToQuestion_:
                    toHomeFromPush();
                    QaaGambitActivity.this.finish();
                    break;
                case R.id.popup_cancel:
                    // Requires that the share dialog was opened first through
                    // tv_qaa_questionDynamic, because that is where popupDialog is assigned.
                    popupDialog.dismiss();
                    break;
                case R.id.tv_qaa_questionDynamic:
                    // wxApi is assigned from the share config only here. The dialog built next
                    // routes each target choice to this activity's setback.
                    wxApi = shareConfig.getWxApi();
                    popupDialog = ArticleHtmlUtil.createShareDialog(context, false, false,  clickListener);
                    break;
                case R.id.tv_gambit_childRight:
                    // Both topic buttons open the same screen with an Info that carries the tag
                    // id. The type_ value "c" or "f" selects which related tags it lists.
                    Info info_child = new Info();
                    info_child.setTagId(tagId);
                    info_child.setType_("c");
                    Intent intentPayAttention_child = new Intent(QaaGambitActivity.this, QaaGambitFatherAndChildActivity.class);
                    intentPayAttention_child.putExtra("info", info_child);
                    startActivity(intentPayAttention_child);
                    break;
                case R.id.tv_gambit_parentRight:
                    Info info = new Info();
                    info.setTagId(tagId);
                    info.setType_("f");
                    Intent intentPayAttention = new Intent(QaaGambitActivity.this, QaaGambitFatherAndChildActivity.class);
                    intentPayAttention.putExtra("info", info);
                    startActivity(intentPayAttention);
                    break;
                case R.id.relativeLayout_standard_gambitQaa:
                    standardText.setBackgroundResource(R.drawable.check_backgound);
                    bestTabText.setBackgroundResource(0);
                    allTabText.setBackgroundResource(0);
                    // Opening the dynamic tab by click scrolls it to the top and records the click
                    // time. This clears the red dot flag, so later updateRedDot calls depend on
                    // isDayPassed.
                    showDynamicTab(1);
                    saveClickTime();
                    break;
                case R.id.tv_best_gambitQaa:
                    standardText.setBackgroundResource(0);
                    bestTabText.setBackgroundResource(R.drawable.check_backgound);
                    allTabText.setBackgroundResource(0);
                    showBestTab(1);
                    break;
                case R.id.tv_all_gambitQaa:
                    standardText.setBackgroundResource(0);
                    bestTabText.setBackgroundResource(0);
                    allTabText.setBackgroundResource(R.drawable.check_backgound);
                    showAllTab(1);
                    break;
            }
        }
    };

    /**
     * Returns true when no click has been stored (0) or when at least 86,400,000 ms (24 hours)
     * separate now and the last click. The absolute value makes a clock moved backwards count too.
     * For example, a gap of 90,000,000 ms gives true and 3,600,000 ms gives false.
     */
    public boolean isDayPassed() {
        long lastClick = prefs.getLong(PrefKeys.KEY_LAST_CLICK_TIME, 0);
        if (lastClick == 0) {
            return true;
        }
        long diff = System.currentTimeMillis() - lastClick;
        long absDiff = Math.abs(diff);
        return absDiff != 0 && absDiff >= 86400000L;
    }

    /**
     * Sets the stored flag to 0 and records the click time. From then on, isDayPassed governs the
     * red dot.
     */
    private void saveClickTime() {
        if (prefs == null) {
            prefs = getSharedPreferences(PrefKeys.PREFS_NAME,
                    MODE_PRIVATE);
        }
        prefs.edit().putInt(PrefKeys.KEY_RED_DOT_VISIBLE, 0).commit();
        prefs.edit().putLong(PrefKeys.KEY_LAST_CLICK_TIME, System.currentTimeMillis()).commit();
    }

    private void sendRefreshMessage(String type) {
        messageHandler.sendEmptyMessage(0x11);
    }

    /**
     * Must run after setContentView. It hides the area selector widgets, shows the back and share
     * controls and sets the title text.
     */
    private void initViews() {
        fragmentContainer = (FrameLayout) findViewById(R.id.pager_gambitAdapter3);
        cityNameText = (TextView) findViewById(R.id.tv_qaa_cityName_dynamic);
        areaLeftText = (TextView) findViewById(R.id.tv_area_left_qaaDynamic);
        areaText = (TextView) findViewById(R.id.tv_area_qaaDynamic);
        areaImage = (ImageView) findViewById(R.id.img_area_qaaDynamic);
        rightImage = (ImageView) findViewById(R.id.img_qaa_right_dynamic);
        questionDynamicText = (TextView) findViewById(R.id.tv_qaa_questionDynamic);
        shareImage = (ImageView) findViewById(R.id.img_qaa_share);
        backToQuestionText = (TextView) findViewById(R.id.qaa_backToQuestion);
        backToQuestionText2 = (TextView) findViewById(R.id.qaa_backToQuestion_);
        backImage = (ImageView) findViewById(R.id.img_backToQuestion);
        searchText = (TextView) findViewById(R.id.coord_search_question);
        tabFrame = (FrameLayout) findViewById(R.id.frame_gambit_tab);
        redDotText = (TextView) findViewById(R.id.tv_qga_red);
        standardLayout = (RelativeLayout) findViewById(R.id.relativeLayout_standard_gambitQaa);
        bestText = (TextView) findViewById(R.id.tv_best_gambitQaa);
        allText = (TextView) findViewById(R.id.tv_all_gambitQaa);
        standardText = (TextView) findViewById(R.id.tv_standard1_gambitQaa);
        bestTabText = (TextView) findViewById(R.id.tv_best1_gambitQaa);
        allTabText = (TextView) findViewById(R.id.tv_all1_gambitQaa);
        standardLayout.setOnClickListener(clickListener);
        bestText.setOnClickListener(clickListener);
        allText.setOnClickListener(clickListener);
        areaText.setVisibility(View.GONE);
        areaImage.setVisibility(View.GONE);
        areaLeftText.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);
        backToQuestionText.setVisibility(View.VISIBLE);
        backToQuestionText2.setVisibility(View.VISIBLE);
        backImage.setVisibility(View.VISIBLE);
        shareImage.setVisibility(View.VISIBLE);
        cityNameText.setText("话题");
        areaLeftText.setOnClickListener(clickListener);
        areaText.setOnClickListener(clickListener);
        areaImage.setOnClickListener(clickListener);
        questionDynamicText.setOnClickListener(clickListener);
        backToQuestionText2.setOnClickListener(clickListener);
        backToQuestionText.setOnClickListener(clickListener);
        searchText.setOnClickListener(clickListener);
    }

    /**
     * Stores the fragment's share URL, tag name and image so that a later share uses them.
     * onShareDataReady and onShareDataReady2 do the same.
     */
    @Override
    public void onShareData(Info info, String _shareUrl) {
        shareUrl = _shareUrl;
        tagName = info.getTagName();
        tagImageUrl = info.getTag_img();
    }

    /**
     * When an image URL is given, the image is downloaded on a new thread, center-cropped to 120
     * by 120 and compressed to PNG bytes as the thumbnail. The request is then sent from that same
     * thread. A failed download only leaves the thumbnail out, and the request is still sent.
     */
    public void shareToWeChat(final String title, final String content, final String url, final String imgUrl, int sceneTag) {
        final WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = "";
        if (!"".equals(imgUrl) && imgUrl != null) {
            final int sceneFinal = sceneTag;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    InputStream in = null;
                    try {
                        in = new URL(imgUrl).openStream();
                        Bitmap bitmap = BitmapFactory
                                .decodeStream(in);
                        if (bitmap != null) {
                            Bitmap resizedBitmap = BitmapUtils.cropCenter(bitmap, 120, 120);
                            msg.thumbData = BitmapUtils.toCompressedPngBytes(resizedBitmap, true);
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                    final SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransactionId("webpage");
                    req.message = msg;
                    // A sceneTag of 0 posts to the timeline. Any other value leaves req.scene at
                    // the SDK default.
                    if (sceneFinal == 0) {
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    }
                    wxApi.sendReq(req);
                }
            }).start();
        } else {
            final SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransactionId("webpage");
            req.message = msg;
            if (sceneTag == 0) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            wxApi.sendReq(req);
        }
    }

    /**
     * A null or empty title becomes "...". The share suffix is then appended, so "Hiking" becomes
     * "Hiking" followed by that suffix.
     */
    public String buildShareTitle(String title) {
        String shareTitle = ("".equals(title) || title == null) ? "..." : title;
        shareTitle += " (分享自@示例)";
        return shareTitle;
    }

    /**
     * Runs in both onCreate and onStart. A serializable "info" extra takes priority over the
     * "qaaTagId" string, and an empty string is ignored. A found id is saved under qaa_id_gambit
     * and used to build the share URL.
     */
    private void getIntentData() {
        Intent mIntent = this.getIntent();
        if (mIntent != null) {
            Info info = (Info) mIntent.getSerializableExtra("info");
            if (info != null) {
                tagId = info.getTagId();
                prefs.edit().putString("qaa_id_gambit", tagId).commit();
                shareUrl = "http://wenda.sample.example/tags/" + tagId + ".html";
            } else {
                String tagId_ = mIntent.getStringExtra("qaaTagId");
                if (!"".equals(tagId_) && tagId_ != null) {
                    tagId = tagId_;
                    prefs.edit().putString("qaa_id_gambit", tagId).commit();
                    shareUrl = "http://wenda.sample.example/tags/" + tagId + ".html";
                }
            }
        }
}


    @Override
    public void onShareDataReady2(Info info, String _shareUrl) {
        shareUrl = _shareUrl;
        tagName = info.getTagName();
        tagImageUrl = info.getTag_img();
    }

    /**
     * Calls toHomeFromPush before the default back handling finishes the activity, matching the
     * back button handling in clickListener.
     */
    @Override
    public void onBackPressed() {
        toHomeFromPush();
        super.onBackPressed();
    }

    /**
     * Order matters here: prefs must exist before updateRedDot, and getIntentData runs last. The
     * lifecycle marker is set to STATE_CREATED before the red dot is evaluated.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qaa_gambit_layout2);
        context = this;
        shareConfig = new ShareManager(null).buildConfig();
        prefs = getSharedPreferences(PrefKeys.PREFS_NAME,
                MODE_PRIVATE);
        versionInfo = new CryptoUtils("YOUR_KEY");
        popupManager = new DetailCache(this);
        dialogUtil = new ArticleHtmlUtil(context);
        dataHelper = new ContentFormatter(this);
        activityHelper =new EmojiCodec(this);
        articleUtil = new ArticleUtil(context);
        // The cast works because this activity implements ArticleDetailUtil, so share results from
        // articleUtil come back to setback.
        articleUtil.setDetailListener((ArticleUtil.ArticleDetailUtil)context);
        fragmentManager = getSupportFragmentManager();
        tencent = Tencent.createInstance(shareConfig.getToken(), this.getApplicationContext());
        inAnimation = AnimationUtils.loadAnimation(this, R.anim.in_animation);
        inFromRightAnimation = AnimationUtils.loadAnimation(this, R.anim.in_from_right);
        outAnimation = AnimationUtils.loadAnimation(this, R.anim.out_animation);
        initViews();
        prefs.edit().putInt(PrefKeys.KEY_LIFECYCLE_STATE, PrefKeys.STATE_CREATED)
                .commit();
        updateRedDot();
        // Each fragment gets this activity both as its share data callback and as its
        // FragmentCallback, through which it calls setFragment.
        dynamicFragment = new QaaFragmentGambitDynamic();
        bestFragment = new QaaFragmentGambitBest();
        allFragment = new QaaFragmentGambitAll();

        dynamicFragment.setGetShareDataBack(this);
        bestFragment.setGetShareDataBack(this);
        allFragment.setGetShareDataBack(this);
        dynamicFragment.doQaaCallback(this);
        bestFragment.doQaaCallback(this);
        allFragment.doQaaCallback(this);
        getIntentData();
    }

    /**
     * Clears the flag set by onRestart so that only a start that follows a restart skips
     * reloading. Any open share dialog is dismissed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        restartFlag = 0;
        if (popupDialog != null) {
            popupDialog.dismiss();
        }
    }

    /**
     * Marks the lifecycle state as STATE_RESTARTED, so updateRedDot hides the dot on this and
     * later checks until onCreate writes STATE_CREATED again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        restartFlag = 1;
        prefs.edit().putInt(PrefKeys.KEY_LIFECYCLE_STATE,
                PrefKeys.STATE_RESTARTED).commit();
        updateRedDot();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserLogUtil.getInstance().writeData("问答列表","",false,"","");
    }

    /**
     * The intent is read again on every start. When a tag id is present, the best tab is opened
     * without scrolling and with a data request.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getIntentData();
        if (restartFlag == 1) {
            restartFlag = 0;
            return;
        }
        if (!"".equals(tagId) && tagId != null) {
            getUid();
            showBestTabWithData(0, 1);
        }
    }

    /**
     * The image URL is reset to the default logo before every share. The chosen type, the current
     * share URL and the title built from tagName are passed to articleUtil.
     */
    @Override
    public void setback(int type) {
        tagImageUrl = "http://www.sample.example/o/logo.png";
        articleUtil.shareByType(type,wxApi,tencent,dialogUtil,shareUrl,tagImageUrl,buildShareTitle(tagName),defaultShareTitle,87,new ShareUiListener());
    }

    @Override
    public void doHandler(int type, Info info) {

    }

    @Override
    public void setRefresh(boolean refreshBackCall) {

    }


    /**
     * Only type 8 is handled, and it shows the content as a toast.
     */
    @Override
    public void share(int type, String content) {
        if (type == 8) {
            ToastUtil.getInstance().showShortToastBottom(content);
        }
    }

    /**
     * Type 13 shows the floating tab bar and refreshes the red dot. Type 14 hides the bar. Neither
     * acts when the qaa_float_bar preference is 1, and the default is 2. Types 1 to 3 switch tabs
     * without scrolling, and type 1 also records the click time.
     */
    @Override
    public void setFragment(int type, Info info) {
        if (type == 13) {
            if (prefs.getInt("qaa_float_bar", 2) == 1) {
                return;
            }
            if (tabFrame.getVisibility() == View.GONE || tabFrame.getVisibility() == View.INVISIBLE) {
                updateRedDot();
                tabFrame.setVisibility(View.VISIBLE);
            }
        } else if (type == 14) {
            if(prefs.getInt("qaa_float_bar",2)==1){
                return;
            }
            if (tabFrame.getVisibility() == View.VISIBLE) {
                tabFrame.setVisibility(View.GONE);
            }
        } else if(type == 21110){

        }else{
            if(type==1){
                standardText.setBackgroundResource(R.drawable.check_backgound);
                bestTabText.setBackgroundResource(0);
                allTabText.setBackgroundResource(0);
                showDynamicTab(0);
                saveClickTime();
            }else if(type==2){
                standardText.setBackgroundResource(0);
                bestTabText.setBackgroundResource(R.drawable.check_backgound);
                allTabText.setBackgroundResource(0);
                showBestTab(0);
            }else if(type == 3){
                standardText.setBackgroundResource(0);
                bestTabText.setBackgroundResource(0);
                allTabText.setBackgroundResource(R.drawable.check_backgound);
                showAllTab(0);
            }
        }
    }
    @Override
    public void onShareDataReady(Info info, String _shareUrl) {
            shareUrl = _shareUrl;
            tagName = info.getTagName();
            tagImageUrl = info.getTag_img();
    }
}
