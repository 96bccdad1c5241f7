/*
 * Shows a list of articles in one of three modes and hosts ArticleListFragment pages in a
 * ViewPager. The mode comes from a serialized Info extra or from the query of a VIEW intent's URI.
 * onCreate runs getIntentData, then init, then initPager, and the code field set by the first call
 * decides which fragments init builds and how many pages the adapter reports. In mode 1 a row of
 * two tabs opens one shared popup, and the option picked there sets the type and order sent to the
 * single fragment. In mode 2 a two-tab header pages between a hot fragment and a new fragment, and
 * mode 309 shows one fragment of related articles. The issue button checks the stored status
 * message and then either opens the issue/edit screen at once or first calls
 * HomeUtil.fetchAndStore, which reports back through uploadHandler.
 */
package com.selvirix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.activity.BaseFragmentActivity;
import com.mvc.fragment.ArticleListFragment;
import com.mvc.info.Info;
import com.mvc.parse.ResponseParser;
import com.mvc.util.log.UserLogUtil;
import com.mvc.util.HomeUtil;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.util.AnalyticsUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.PrefKeys;
import unnamed.GuideApi;

/**
 * The "NewApi" lint suppression covers calls in this class, such as
 * setCompoundDrawablesRelativeWithIntrinsicBounds and View.setAlpha, that are made without version
 * checks.
 */
@SuppressLint("NewApi")
public class ArticleListActivity extends BaseFragmentActivity {

    /**
     * Both views live inside popupView. They are made visible when the popup serves the right
     * (order) tab and hidden when it serves the left (type) tab.
     */
    private TextView synthesisText, bottomDivider;

    /**
     * Created on the first tab click by togglePopupLeft or togglePopupRight and then reused for
     * both tabs. While it is still null the popup has never been opened, which is why dismissPopup
     * and onDestroy check for null.
     */
    private PopupWindow popupWindow = null;
    /**
     * Inflated in init. Its tag holds leftTabId or rightTabId, whichever tab last toggled the
     * popup, so a second click on the same tab can tell that it should close the popup.
     */
    private View popupView;

    /**
     * An adapter is set only when code is 1, 2 or relevantCode.
     */
    private ViewPager pager;

    /**
     * Overlay shown while the popup is open. A click on it resets both tab arrows and closes the
     * popup without changing type or order.
     */
    private TextView shadowView;
    private LinearLayout tabLayout, contentLayout;
    private RelativeLayout leftLayout, rightLayout, hiddenTabLayout;
    /**
     * Arrow indicators whose Integer tag records 0 = down (closed) and 1 = up (open). The popup
     * option clicks read these tags to decide which description text the chosen label replaces.
     */
    private TextView leftPicTab, rightPicTab;
    /**
     * These hold the current type label (left) and order label (right). After each popup choice
     * their text is copied into the type and order fields and sent to listFragment.
     */
    private TextView leftDesText, rightDesText;

    /**
     * Two-tab header used only in mode 2. Its left and right tabs select pager pages 0 (hot) and 1
     * (new), and onPageSelected recolors the underline views below them.
     */
    private LinearLayout dynamicTabLayout;
    private TextView dynamicLeftTab, dynamicRightTab, dynamicLeftLine, dynamicRightLine;

    /**
     * Popup options that updateSortTabs relabels for whichever tab is being opened: the "all" and
     * "best" labels for the left tab, the "latest" and "hot" labels for the right tab.
     */
    private TextView topText, bottomText;

    /**
     * The ids 1 and 2 are passed to updateSortTabs and updateTabColors and stored as the popupView
     * tag. updateTabColors also accepts 3, meaning close both arrows. The option clicks pass 3, 4
     * and 5 to updateSortTabs, where they match no branch, so its local type stays 1.
     */
    private int leftTabId = 1;
    private int rightTabId = 2;

    /**
     * Set to this in onCreate before init and getIntentData use it.
     */
    private Context context = null;

    /**
     * Opened in init from PrefKeys.PREFS_NAME. It holds STATUS_MESSAGE, read by the issue flow,
     * and the draft keys that are cleared before the issue screen starts.
     */
    private SharedPreferences preferences2 = null;

    private ArticleUtil articleUtil = null;

    private TextView backButton; // 返回 键
    private ImageView issueIcon;
    private TextView issueButton; // 发布

    private TextView titleText; // 标题

    private ProgressBar progressBar; // 圆圈进度条

    private ArticleListFragment listFragment = null;

    private ArticleListFragment newFragment = null;

    private ArticleListFragment hotFragment = null;

    private List<Fragment> fragments = null;

    /**
     * Besides 1 and 2, relevantCode (309) selects the related-articles mode. Any other value,
     * including the default 0, leaves the pager without an adapter and builds no fragments.
     */
    private int code = 0; // 标识 上级 Activity ，1 = 地区文章列表, 2=标签文章列表

    private final int relevantCode = 309; // 相关文章标识
    private String title = ""; // title
    private String tagId = ""; // 标签id
    /**
     * Filled from Info.getFid(), or from the URI's "info_id" parameter on a web launch.
     */
    private String infoId = ""; // 文章id，目前指地区文章列表

    private Drawable selectedArrow;

    /**
     * Only the starting value of order. After a popup choice, order holds the text shown in
     * rightDesText instead.
     */
    private String defaultOrder = "new";//默认排序方式，手机端默认获取"最新"内容

    private String order = defaultOrder; // 排序
    /**
     * Starts as "all" and is passed to both mode-2 fragments in init. A popup choice replaces it
     * with leftDesText's text.
     */
    private String type = "all"; // 类型
    /**
     * Passed as the first argument of setDataByTypeAndOrder for both mode-2 fragments.
     */
    private String dataLabel = "LABELS"; // 模块
    /**
     * Passed to checkLoginForIntent and startActivityWithInfo, then replaced by the intent that
     * startActivityWithInfo returns.
     */
    private Intent issueIntent = null; // 发布 游记 intent

    /**
     * Set from the Info fid or the URI "info_id". It goes to every fragment's initParams and is
     * sent again with each type/order change.
     */
    private String forumId = ""; // fid

    private GuideApi networkHelper = null;
    private ResponseParser jsonParser = null;

    /**
     * Set true only for a VIEW intent whose URI "type" is "1" or "2", and passed to each
     * fragment's initParams.
     */
    private boolean isWebIntent = false;

    private HomeUtil serviceHelper = null;

    HashMap<String, String> params = new HashMap<>();

    /**
     * One listener for every clickable view registered in init, dispatched by view id. The popup
     * option ids share it with the header views.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_ala_back: // 返回键
                    // Same step order as onBackPressed: toHomeFromPush runs before the activity
                    // closes.
                    toHomeFromPush();
                    finish();
                    break;
                case R.id.tv_ala_issue:
                    // getUid() is called before userId is passed to the login check. When
                    // checkLoginForIntent returns false, nothing else happens for this click.
                    getUid();
                    if (!articleUtil.checkLoginForIntent(userId, preferences2, issueIntent, null)) {
                        break;
                    }
                    // "-1" is also the default, so either a missing STATUS_MESSAGE or a stored
                    // "-1" opens the issue screen at once. Any other stored value shows the
                    // progress bar and calls fetchAndStore, passing uploadHandler, which acts on
                    // message what == 1.
                    if ("-1".equals(preferences2.getString(PrefKeys.STATUS_MESSAGE, "-1"))) {
                        // Clears the draft keys (destination, tag, cover image, search city, guide
                        // id) so the issue screen opens without earlier selections. uploadHandler
                        // repeats the same block.
                        SharedPreferences.Editor editor = preferences2.edit();
                        editor.putString(ArticleConstants.articleInfoPurposePlace,
                                ""); // 保存 发布
                        // 游记 或
                        // 编辑游记
                        // 时 已选择的 目的地
                        // 信息
                        editor.putString(ArticleConstants.articleInfoTag, "");
                        editor.putString(ArticleConstants.articleInfoFaceImg, "");
                        editor.putString("article_search_city", "");
                        editor.putInt("article_search_guideid", 0);
                        // commit() writes synchronously, so the cleared values are stored before
                        // the next screen is started.
                        editor.commit();

                        Info info = new Info();
                        info.setCodeActivity(1); // 1 表示 by 地区文章列表 发布游记
                        new ArticleIssueOrEditActivity();
                        // The returned intent replaces issueIntent and is reused on the next login
                        // check.
                        issueIntent = articleUtil.startActivityWithInfo(info, issueIntent,
                                ArticleIssueOrEditActivity.class);
                    } else {
                        // uploadHandler hides this spinner one second after it receives message 1.
                        progressBar.setVisibility(View.VISIBLE);
                        HomeUtil.fetchAndStore(checkNetwork(), networkHelper, jsonParser, preferences2, userId,
                                uploadHandler);
                    }
                    break;
                case R.id.relativeLayout_ala_left: // 顶部 目的地、type 选择
                    // updateSortTabs runs first so the options are relabeled and highlighted
                    // before the popup appears. togglePopupLeft then flips the left arrow.
                    updateSortTabs(leftTabId);
                    togglePopupLeft();
                    break;
                case R.id.relativeLayout_ala_right: // 顶部 热门、最新、type 选择
                    updateSortTabs(rightTabId);
                    togglePopupRight();
                    break;

                case R.id.tv_ala_top:
                    // The arrow whose tag is 1 marks the open side, and the left tag is checked
                    // first. Example: with the right popup open, rightPicTab's tag is 1 and
                    // leftPicTab's is 0, so rightDesText receives topText's "latest" label.
                    if (((Integer) leftPicTab.getTag()) == 1) {
                        leftDesText.setText(topText.getText().toString());
                    } else if (((Integer) rightPicTab.getTag()) == 1) {
                        rightDesText.setText(topText.getText().toString());
                    }
                    // The arrow tags must be read above, before updateTabColors(3) sets both to 0.
                    // Both description texts are then read, so a choice on one side also resends
                    // the other side's current value.
                    updateSortTabs(3);
                    updateTabColors(3);

                    type = leftDesText.getText().toString();
                    order = rightDesText.getText().toString();

                    String logMsg = " tv_ala_top click=" + listFragment.isVisible();
                    // The tab row that opens this popup is made visible only in mode 1, which is
                    // also where listFragment is created.
                    listFragment.setDataByTypeAndOrderHome(type, order, forumId);
                    dismissPopup();
                    break;
                case R.id.tv_ala_bottom:
                    if (((Integer) leftPicTab.getTag()) == 1) {
                        leftDesText.setText(bottomText.getText().toString());
                    } else if (((Integer) rightPicTab.getTag()) == 1) {
                        rightDesText.setText(bottomText.getText().toString());
                    }
                    updateSortTabs(4);
                    updateTabColors(3);

                    type = leftDesText.getText().toString();
                    order = rightDesText.getText().toString();

                    logMsg = " tv_ala_bottom click=" + listFragment.isVisible();
                    listFragment.setDataByTypeAndOrderHome(type, order, forumId);
                    dismissPopup();
                    break;
                case R.id.tv_ala_synthesis: // 综合
                    // The synthesis option is visible only while the popup serves the right tab,
                    // so in practice rightDesText receives this label.
                    if (((Integer) leftPicTab.getTag()) == 1) {
                        leftDesText.setText(synthesisText.getText().toString());
                    } else if (((Integer) rightPicTab.getTag()) == 1) {
                        rightDesText.setText(synthesisText.getText().toString());
                    }
                    updateSortTabs(5);
                    updateTabColors(3);

                    type = leftDesText.getText().toString();
                    order = rightDesText.getText().toString();

                    logMsg = " tv_ala_bottom click=" + listFragment.isVisible();
                    listFragment.setDataByTypeAndOrderHome(type, order, forumId);
                    dismissPopup();
                    break;

                case R.id.tv_ala_shadows:
                    updateTabColors(3);
                    dismissPopup();
                    break;


                case R.id.tv_dynamicTab_left: // 热门 切换
                    // Page 0 is hotFragment and page 1 is newFragment, matching the order in which
                    // init fills fragments.
                    pager.setCurrentItem(0);
                    break;
                case R.id.tv_dynamicTab_right: // 最新 切换
                    pager.setCurrentItem(1);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handles no message codes: every what value falls to default and has no effect.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int whichMessage = msg.what;
            switch (whichMessage) {
                default:
                    break;
            }
        }
    };


    private int state = 0;

    /**
     * Callback passed to HomeUtil.fetchAndStore from the issue button. Only message what == 1 is
     * acted on.
     */
    Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int whichMessage = msg.what;

            switch (whichMessage) {
                case 1:

                    // Hides the spinner after 1000 ms. Any exception thrown while hiding it is
                    // caught and ignored.
                    progressBar.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                progressBar.setVisibility(View.GONE);
                            } catch (Exception e) {
                            }
                        }
                    }, 1000);
                    // STATUS_MESSAGE is read again here. A value other than "-1" is shown as a
                    // toast and the issue screen does not open. A "-1" or missing value clears the
                    // draft keys and opens the screen, as the direct path in clickListener does.
                    if (!"-1".equals(preferences2.getString(PrefKeys.STATUS_MESSAGE, "-1"))) {
                        ToastUtil.getInstance()
                                .showShortToastBottom(preferences2.getString(PrefKeys.STATUS_MESSAGE, "-1"));
                    } else {
                        SharedPreferences.Editor editor = preferences2.edit();
                        editor.putString(ArticleConstants.articleInfoPurposePlace,
                                ""); // 保存 发布
                        // 游记 或
                        // 编辑游记
                        // 时 已选择的 目的地
                        // 信息
                        editor.putString(ArticleConstants.articleInfoTag, "");
                        editor.putString(ArticleConstants.articleInfoFaceImg, "");
                        editor.putString("article_search_city", "");
                        editor.putInt("article_search_guideid", 0);
                        editor.commit();

                        Info info = new Info();
                        info.setCodeActivity(1); // 1 表示 by 地区文章列表 发布游记
                        new ArticleIssueOrEditActivity();
                        issueIntent = articleUtil.startActivityWithInfo(info, issueIntent,
                                ArticleIssueOrEditActivity.class);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 内部类
     */
    public class PagerState extends FragmentStatePagerAdapter {

        public PagerState(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        /**
         * code is fixed before initPager sets the adapter, so the count does not change. Example:
         * code 2 gives 2 pages, code 309 gives 1, and any other value gives 0.
         */
        @Override
        public int getCount() {
            if (code == 1 || code == relevantCode) {
                return 1;
            } else if (code == 2) {
                return 2;
            } else {
                return 0;
            }
        }

        @Override
        public Fragment getItem(int fragmentPosition) {
            // Returns the stored instances rather than new ones. For code 2 the position indexes
            // the fragments list, where 0 is hot and 1 is new.
            if (code == 1 || code == relevantCode) {
                return listFragment;
            } else if (code == 2) {
                return fragments.get(fragmentPosition);
            } else {
                return null;
            }

        }
    }

    /**
     * Must run after init, because getItem returns fragments that init creates.
     */
    private void initPager() {
        if (code == 1 || code == 2 || code == relevantCode) {
            pager.setAdapter(new PagerState(getSupportFragmentManager()));
        }
    }

    private void onIndexChanged(int index) {

    }

    /**
     * 顶部Tabs 字体颜色变化
     *
     * @param tabId 当前点击的Tab标识
     */
    private void updateTabColors(int tabId) {

        Drawable backgroundColor = leftPicTab.getBackground();

        Drawable drawableUp = getResources().getDrawable(R.drawable.article_blue_up_triangle);
        Drawable drawableDown = getResources().getDrawable(R.drawable.article_gray_down_triangle);

        // A left click toggles the left arrow and forces the right arrow down. A null tag counts
        // as 0. Example: tag 0 turns the text blue, shows the up arrow and sets tag 1; the next
        // left click sees tag 1 and restores the gray text, the down arrow and tag 0.
        if (tabId == leftTabId) {// left
            rightDesText.setTextColor(getResources().getColor(R.color.destination));

            if (leftPicTab.getTag() == null) {
                leftPicTab.setTag(0); // 0=down,1=up
            }
            if (((Integer) leftPicTab.getTag()) == 1) {
                leftDesText.setTextColor(getResources().getColor(R.color.destination));
                leftPicTab.setBackgroundDrawable(drawableDown);
                leftPicTab.setTag(0);
            } else if (((Integer) leftPicTab.getTag()) == 0) {
                leftDesText.setTextColor(
                        getResources().getColor(R.color.blue_27a0c9));
                leftPicTab.setBackgroundDrawable(drawableUp);
                leftPicTab.setTag(1);
            }

            rightPicTab.setBackgroundDrawable(drawableDown);
            rightPicTab.setTag(0);

        } else if (tabId == rightTabId) {
            leftDesText.setTextColor(getResources().getColor(R.color.destination));

            if (rightPicTab.getTag() == null) {
                rightPicTab.setTag(0); // 0=down,1=up
            }
            if (((Integer) rightPicTab.getTag()) == 1) {
                rightDesText.setTextColor(getResources().getColor(R.color.destination));
                rightPicTab.setBackgroundDrawable(drawableDown);
                rightPicTab.setTag(0);
            } else if (((Integer) rightPicTab.getTag()) == 0) {
                rightDesText.setTextColor(
                        getResources().getColor(R.color.blue_27a0c9));
                rightPicTab.setBackgroundDrawable(drawableUp);
                rightPicTab.setTag(1);
            }

            leftPicTab.setBackgroundDrawable(drawableDown);
            leftPicTab.setTag(0);
        } else if (tabId == 3) {
            leftDesText.setTextColor(getResources().getColor(R.color.destination));
            rightDesText.setTextColor(getResources().getColor(R.color.destination));

            rightPicTab.setBackgroundDrawable(drawableDown);
            rightPicTab.setTag(0);

            leftPicTab.setBackgroundDrawable(drawableDown);
            leftPicTab.setTag(0);
        }

    }

    /**
     * Writes the height into the view's existing LayoutParams, so the view must already have them.
     */
    private void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();

        lp.height = height;
        view.setLayoutParams(lp);
    }

    /**
     * 更新 sort，排序 Tabs 的文字显示
     */
    private void updateSortTabs(int tabId) {

        // This local type shadows the field and only picks which option is highlighted: 1 = top, 2
        // = bottom, 3 = synthesis. Example: for the right tab, when rightDesText shows the "hot"
        // label, type becomes 2 and bottomText is highlighted.
        int type = 1;
        // The left tab has two options, so any text other than the "best" label highlights the top
        // option.
        if (tabId == 1) {// left-type
            topText.setText(getString(R.string.article_list_all));
            bottomText.setText(getString(R.string.article_list_best));
            if (!getString(R.string.article_list_all).equals(leftDesText.getText().toString())) {
                if (getString(R.string.article_list_best).equals(leftDesText.getText().toString())) { // 精华
                    type = 2;
                } else {
                    type = 1; // 全部
                }
            } else {
                type = 1;// 全部
            }

        } else if (tabId == 2) { // right-order
            // The right tab has three options. The synthesis label is set here because only this
            // tab shows it.
            topText.setText(getString(R.string.article_list_latest));
            bottomText.setText(getString(R.string.article_list_hot));
            synthesisText.setText(getString(R.string.article_list_synthesis));

            if (!getString(R.string.article_list_latest).equals(rightDesText.getText().toString())) {
                if (getString(R.string.article_list_hot).equals(rightDesText.getText().toString())) { // 热门
                    type = 2;
                } else if (getString(R.string.article_list_synthesis).equals(rightDesText.getText().toString())) {
                    type = 3;
                } else {
                    type = 1; // 最新
                }
            } else {
                type = 1;// 最新
            }
        }

        // The same arrow drawable is attached to whichever option is selected, and the other
        // options have their drawables cleared to null.
        Drawable area = selectedArrow;

        if (type == 1) { // 全部 / 最新
            topText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, area, null);
            bottomText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            synthesisText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);

            topText.setTextColor(
                    getResources().getColor(R.color.blue_27a0c9));
            bottomText.setTextColor(getResources().getColor(R.color.destination));
            synthesisText.setTextColor(getResources().getColor(R.color.destination));

        } else if (type == 2) { // 精华 / 热门
            topText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            bottomText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, area, null);
            synthesisText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);

            topText.setTextColor(getResources().getColor(R.color.destination));
            bottomText.setTextColor(
                    getResources().getColor(R.color.blue_27a0c9));
            synthesisText.setTextColor(getResources().getColor(R.color.destination));

        } else if (type == 3) { // 综合
            topText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            bottomText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            synthesisText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, area, null);

            topText.setTextColor(getResources().getColor(R.color.destination));
            bottomText.setTextColor(getResources().getColor(R.color.destination));
            synthesisText.setTextColor(
                    getResources().getColor(R.color.blue_27a0c9));
        }
    }

    /**
     * Hides the shadow in every case, and dismisses the popup only if it has been created.
     */
    private void dismissPopup() {
        shadowView.setVisibility(View.GONE);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 左边选中
     */
    private void selectLeftTab() {
        dynamicRightTab.setTextColor(getResources().getColor(R.color.futi_gray_));
        dynamicLeftTab.setTextColor(getResources().getColor(R.color.blue_27a0c9));
    }

    /**
     * 右边选中
     */
    private void selectRightTab() {
        dynamicRightTab.setTextColor(
                getResources().getColor(R.color.blue_27a0c9));
        dynamicLeftTab.setTextColor(getResources().getColor(R.color.futi_gray_));
    }

    /*--------------------头部以下左边Tab操作--------------------*/


    private void togglePopupLeft() {

        // The first call creates the popup full width below tabLayout, offset 1 pixel down.
        // Because it is neither focusable nor outside-touchable, outside taps do not close it; the
        // shadow overlay handles those clicks instead.
        if (popupWindow == null) {
            bottomDivider.setVisibility(View.GONE);
            synthesisText.setVisibility(View.GONE);

            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.style.ArticleScaleStyle); // 添加缩放动画效果
            popupWindow.setFocusable(false); // 点击非 popupwindow的地方， popupwindow 不会消失
            popupWindow.setOutsideTouchable(false);
            popupWindow.showAsDropDown(tabLayout, 0, 1);
            shadowView.setVisibility(View.VISIBLE);
        } else {
            // While the popup is showing: a click on the same tab closes it; a click after the
            // right tab opened it keeps it open and only hides the synthesis option and divider,
            // so the content switches in place.
            if (popupWindow.isShowing()) {
                if (leftTabId == ((Integer) popupView.getTag())) {
                    popupWindow.dismiss();
                    shadowView.setVisibility(View.GONE);
                } else {
                    bottomDivider.setVisibility(View.GONE);
                    synthesisText.setVisibility(View.GONE);

                    shadowView.setVisibility(View.VISIBLE);
                }
            } else {
                bottomDivider.setVisibility(View.GONE);
                synthesisText.setVisibility(View.GONE);

                popupWindow.showAsDropDown(tabLayout, 0, 1);
                shadowView.setVisibility(View.VISIBLE);
            }
        }

        // The tag is set on every path so the next click can compare against this tab.
        popupView.setTag(leftTabId); // 设置标签

        // Flips the left arrow. On the close path its tag was 1, so it turns back down.
        updateTabColors(leftTabId);
    }


    /*--------------------头部以下右边Tabs操作--------------------*/

    private void togglePopupRight() {

        // Same steps as togglePopupLeft, except that the synthesis option and its divider are
        // shown.
        if (popupWindow == null) {
            bottomDivider.setVisibility(View.VISIBLE);
            synthesisText.setVisibility(View.VISIBLE);

            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.style.ArticleScaleStyle); // 添加缩放动画效果
            popupWindow.setFocusable(false); // 点击非 popupwindow的地方， popupwindow 不会消失
            popupWindow.setOutsideTouchable(false);
            popupWindow.showAsDropDown(tabLayout, 0, 1);
            shadowView.setVisibility(View.VISIBLE);
        } else {
            if (popupWindow.isShowing()) {
                // The popup closes only when the right tab opened it last. Otherwise it stays open
                // with the right tab's three options.
                if (rightTabId == ((Integer) popupView.getTag())) {
                    popupWindow.dismiss();
                    shadowView.setVisibility(View.GONE);
                } else {
                    bottomDivider.setVisibility(View.VISIBLE);
                    synthesisText.setVisibility(View.VISIBLE);

                    shadowView.setVisibility(View.VISIBLE);
                }
            } else {
                bottomDivider.setVisibility(View.VISIBLE);
                synthesisText.setVisibility(View.VISIBLE);

                popupWindow.showAsDropDown(tabLayout, 0, 1);
                shadowView.setVisibility(View.VISIBLE);
            }
        }

        popupView.setTag(rightTabId); // 设置标签

        updateTabColors(rightTabId);
    }

    /**
     * Animates a view's height linearly from one value to another over 100 ms. It returns early
     * when the measured height already equals the target. A start of 0 counts as opening and sets
     * the shadow to 30% alpha; any other start counts as closing, and at the end hiddenTabLayout
     * is hidden and the shadow made fully transparent.
     */
    private void animateHeight(final View view, final int from, final int to) {
        if (to == view.getMeasuredHeight()) {
            return;
        }

        if (from == 0) {
            shadowView.setAlpha(0.3f);
        }

        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ValueAnimator.ofInt yields Integer values. A null value skips that frame.
                Integer value = (Integer) animation.getAnimatedValue();
                if (value == null) {
                    return;
                }

                setViewHeight(view, value);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (from != 0) {
                    hiddenTabLayout.setVisibility(View.GONE);

                    shadowView.setAlpha(0);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationStart(Animator animation) {

            }
        });
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(100);
        animator.start();
    }

    /**
     * 跟据不同 code 初始 页面信息
     */
    private void getIntentData() {
        // Two sources are read in order, the Info extra and then a VIEW intent's URI, so URI
        // values replace Info values when both are present.
        Intent intent = getIntent();
        if (intent != null) {
            Info info = (Info) intent.getSerializableExtra("info");
            if (info != null) {
                // The same fid fills both forumId and infoId.
                code = info.getCode();// 标识 上级 Activity ，1 = 地区文章列表, 2=标签文章列表
                title = info.getTitle();
                forumId = info.getFid(); // 目的地文章列表，传递 fid
                infoId = info.getFid(); // 目的地id
                // Mode 2 takes the tag name as its title, and mode 309 uses a fixed title.
                if (code == 2) {
                    title = info.getTagName();
                    tagId = info.getTagId();
                } else if (code == relevantCode) {
                    title = "相关游记/文章";
                }
            }
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                Uri uri = intent.getData();
                if (uri != null) {
                    isWebIntent = true;
                    // getQueryParameter returns null for a parameter the URI lacks, so infoId,
                    // title and tagId can end up null.
                    infoId = uri.getQueryParameter("info_id");
                    String type_ = uri.getQueryParameter("type");
                    title = uri.getQueryParameter("tagname");
                    tagId = uri.getQueryParameter("tagid"); // 标签id

                    // type_=1 表示为 地区文章列表，type_=2 表示为 标签文章列表
                    String logMsg = "  web intent=" + infoId + "  type_=" + type_ + " tagId=" + tagId + " titleTag=" + title;
                    String flag = "地区文章列表";
                    // Only "1" and "2" set code. Any other type leaves code from the Info extra
                    // (or 0) and clears isWebIntent. Example: a URI with type=2 and tagid set
                    // gives code 2 with tagId from the URI.
                    if ("1".equals(type_)) {
                        code = 1; // code=1 表示为 地区文章列表
                        flag = "地区文章列表";
                    } else if ("2".equals(type_)) {
                        code = 2; // code=2  表示为 标签文章列表
                        flag = "标签文章列表";
                    } else {
                        isWebIntent = false;
                        flag = "地区文章列表";
                    }

                    // On a web launch, info_id is used as the forum id as well.
                    forumId = infoId;
                    pushType = PrefKeys.PUSH_TYPE_WEB;
                    String host = uri.getHost();
                    logMsg = " host_=" + host;
                    // The event label is the mode label joined with the URI host.
                    AnalyticsUtil.instance.logEvent(R.string.Web_launch_app_id,
                            context.getString(R.string.Web_launch_app_id), flag + host);
                }
            }
        }
    }

    /**
     * Needs code, isWebIntent, title and the ids set by getIntentData. It builds the fragments for
     * the current mode and sets which header views are visible, so it must run after
     * setContentView and before initPager.
     */
    private void init() {
        preferences2 = getSharedPreferences(PrefKeys.PREFS_NAME, MODE_PRIVATE);
        networkHelper = new GuideApi(context);
        jsonParser = new ResponseParser(context);
        articleUtil = new ArticleUtil(context);

        selectedArrow = getResources().getDrawable(R.drawable.article_list_blue_agree);

        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Inflated with no parent; the PopupWindow supplies its width and height when it is
        // created.
        popupView = getLayoutInflater().inflate(R.layout.popupwindow_ala_layout, null);

        topText = (TextView) popupView.findViewById(R.id.tv_ala_top);
        bottomText = (TextView) popupView.findViewById(R.id.tv_ala_bottom);
        synthesisText = (TextView) popupView.findViewById(R.id.tv_ala_synthesis);
        bottomDivider = (TextView) popupView.findViewById(R.id.tv_ala_bottomDivider);

        pager = (ViewPager) findViewById(R.id.pager_ala_list);
        backButton = (TextView) findViewById(R.id.tv_ala_back);
        issueButton = (TextView) findViewById(R.id.tv_ala_issue);
        issueIcon = (ImageView) findViewById(R.id.img_ala_issue);

        titleText = (TextView) findViewById(R.id.tv_ala_title);

        progressBar = (ProgressBar) findViewById(R.id.progressBar_ala);

        tabLayout = (LinearLayout) findViewById(R.id.linearLayout_ala_tab);
        leftLayout = (RelativeLayout) findViewById(R.id.relativeLayout_ala_left);
        rightLayout = (RelativeLayout) findViewById(R.id.relativeLayout_ala_right);
        leftPicTab = (TextView) findViewById(R.id.tv_ala_leftPic);
        rightPicTab = (TextView) findViewById(R.id.tv_ala_rightPic);
        leftDesText = (TextView) findViewById(R.id.tv_ala_leftDes);
        rightDesText = (TextView) findViewById(R.id.tv_ala_rightDes);

        dynamicTabLayout = (LinearLayout) findViewById(R.id.layout_dfa_tab);
        dynamicLeftTab = (TextView) findViewById(R.id.tv_dynamicTab_left);
        dynamicRightTab = (TextView) findViewById(R.id.tv_dynamicTab_right);
        dynamicLeftLine = (TextView) findViewById(R.id.tv_dynamicTab_leftLine);
        dynamicRightLine = (TextView) findViewById(R.id.tv_dynamicTab_rightLine);
        // The header labels follow the fragments order: hot on the left (page 0), latest on the
        // right (page 1).
        dynamicLeftTab.setText(getString(R.string.article_list_hot));
        dynamicRightTab.setText(getString(R.string.article_list_latest));

        shadowView = (TextView) findViewById(R.id.tv_ala_shadows);

        issueButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        rightLayout.setOnClickListener(clickListener);
        leftLayout.setOnClickListener(clickListener);
        dynamicLeftTab.setOnClickListener(clickListener);
        dynamicRightTab.setOnClickListener(clickListener);
        topText.setOnClickListener(clickListener);
        bottomText.setOnClickListener(clickListener);
        synthesisText.setOnClickListener(clickListener);
        shadowView.setOnClickListener(clickListener);
        // When a page is selected, the underline of the matching tab turns blue, the other turns
        // white, and the tab text colors follow.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                if (arg0 == 0) {
                    dynamicRightLine.setBackgroundResource(
                            R.color.white);
                    dynamicLeftLine.setBackgroundResource(
                            R.color.blue_27a0c9);
                    selectLeftTab();
                } else {
                    dynamicRightLine.setBackgroundResource(
                            R.color.blue_27a0c9);
                    dynamicLeftLine.setBackgroundResource(
                            R.color.white);
                    selectRightTab();
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        if (code == 1) {
            // Both branches build the fragment the same way; the launch source reaches the
            // fragment only through the isWebIntent argument.
            if (!isWebIntent) {
                listFragment = new ArticleListFragment();
                listFragment.initParams(isWebIntent, infoId, forumId);// 不是web  方式启动
            } else {
                listFragment = new ArticleListFragment();
                listFragment.initParams(isWebIntent, infoId, forumId);// is web 启动
            }

            dynamicTabLayout.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            issueButton.setVisibility(View.VISIBLE);
            issueIcon.setVisibility(View.VISIBLE);

        } else if (code == 2) {
            fragments = new ArrayList<Fragment>();
            if (!isWebIntent) {
                hotFragment = new ArticleListFragment();
                hotFragment.initParams(isWebIntent, infoId, forumId);// 不是web  方式，启动
            } else {
                hotFragment = new ArticleListFragment();
                hotFragment.initParams(isWebIntent, infoId, forumId);//  web 启动
            }
            // At this point type is still "all". The two fragments differ only in the order
            // passed, "hot" or "new".
            hotFragment.setDataByTypeAndOrder(dataLabel, tagId, type, "hot");
            fragments.add(hotFragment);
            if (!isWebIntent) {
                newFragment = new ArticleListFragment();
                newFragment.initParams(isWebIntent, infoId, forumId);// 不是web  方式，启动
            } else {
                newFragment = new ArticleListFragment();
                newFragment.initParams(isWebIntent, infoId, forumId);// web  方式启动
            }
            newFragment.setDataByTypeAndOrder(dataLabel, tagId, type, "new");
            fragments.add(newFragment);

            // A null or empty title, or the text "null" in any case, is replaced with "...".
            if (!"".equals(title) && title != null && !"null".equalsIgnoreCase(title)) {

            } else {
                title = "...";
            }

            titleText.setText(title);

            dynamicTabLayout.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            issueButton.setVisibility(View.GONE);
            issueIcon.setVisibility(View.GONE);
        } else if (code == relevantCode) {
            dynamicTabLayout.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            issueButton.setVisibility(View.GONE);
            issueIcon.setVisibility(View.GONE);
            titleText.setText(title);

            if (!isWebIntent) {
                listFragment = new ArticleListFragment();
                listFragment.initParams(isWebIntent, infoId, forumId);// 不是web  方式启动
            } else {
                listFragment = new ArticleListFragment();
                listFragment.initParams(isWebIntent, infoId, forumId);// is web 启动
            }

            // Reads the "info" extra again. Code 309 can only come from that extra, so it is
            // present in this mode.
            listFragment.setDataByRelevant("RELEVANT", ((Info) getIntent().getSerializableExtra("info")).getIdString());
        }

    }

    @Override
    public void onBackPressed() {
        // Runs the same step as the back button before the default back handling.
        toHomeFromPush();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle arg0) {
        // Order matters here: context must be set before getIntentData and init use it,
        // getIntentData must run before init, and init must run before initPager.
        super.onCreate(arg0);
        setContentView(R.layout.article_list_layout);

        context = this;
        serviceHelper = new HomeUtil(context);

        getIntentData();
        init();
        initPager();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Writes a page-view record each time the activity returns to the foreground.
        UserLogUtil.getInstance().writeData("文章列表", "", false, "", "");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the popup so its window is not left showing after the activity is destroyed.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        super.onDestroy();
    }


}
