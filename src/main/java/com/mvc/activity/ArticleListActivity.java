/*
 * Shows articles for one id in four tabs, each a list fragment, and lets the user start writing an
 * article. onCreate must run initServices, parseIntent and initViews in that order: parseIntent
 * needs sp, and the fragments built in initViews need articleId. The id comes from an "id" extra,
 * or from the "id" query parameter of a VIEW intent's URI. The MagicIndicator tab strip and the
 * ViewPager stay in step through selectTab, which both tab taps and page swipes call. The issue
 * button checks login, then either fetches a check message through AnalyticsUtil.fetchAndStore or
 * clears the stored draft fields and opens ArticleIssueOrEditActivity; handleMessage message 1
 * repeats that last step.
 */
package com.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.selvirix.ArticleConstants;
import com.selvirix.ArticleIssueOrEditActivity;
import com.selvirix.ArticleUtil;
import com.zenvabex.app.R;
import com.mvc.fragment.ArticleRecentHotListFragment;
import com.mvc.fragment.ArticleStandardListFragment;
import com.mvc.fragment.ArticleStrategyListFragment;
import com.mvc.info.Info;
import com.mvc.parse.ApiResponseParser;
import com.mvc.parse.ResponseParser;
import com.mvc.util.AnalyticsUtil;
import com.mvc.util.ClickShowPercentUtil;
import com.mvc.util.Logger;
import com.mvc.util.WeakHandlers;
import com.mvc.util.log.UserLogUtil;
import com.mvc.widget.MyPagerTitleView;
import com.mvc.widget.OptimizeViewPager;
import com.lorvinix.util.ToastUtil;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import unnamed.ApiPathConstants;
import unnamed.GuideApi;
import unnamed.PrefKeys;

public class ArticleListActivity extends BaseAppCompatActivity implements Handler.Callback,
        View.OnClickListener {
    /**
     * Static, so other code can ask that the next onDestroy report view time; onDestroy passes it
     * on, then resets it to false.
     */
    public static boolean needStatsReport = false;
    /**
     * Tab titles in page order; their count also fixes the pager size, the indicator count and the
     * offscreen limit.
     */
    public static final String TITLES[] = {"近期热门", "综合排序", "攻略文章", "最新发布"};
    private static final String TAG = "ArticleListActivity";

    /**
     * Starts the list through the "id" extra, the non-VIEW branch of parseIntent.
     */
    public static void start(Context context, String id) {
        Intent starter = new Intent(context, ArticleListActivity.class);
        starter.putExtra("id", id);
        context.startActivity(starter);
    }

    private Intent pendingIntent = null;
    private Context context;
    public GuideApi apiRequester = null;
    private String articleId = "";
    /**
     * Built around this activity, which implements Handler.Callback; passed to fetchAndStore on
     * the issue path.
     */
    private WeakHandlers.WeakCallbackHandler requestCallback;
    private OptimizeViewPager viewPager;
    private ArticlePagerAdapter pagerAdapter;
    private ArticleUtil articleUtil;
    private TextView backView, titleView, issueView;
    private MagicIndicator magicIndicator;
    private CommonNavigator navigator;
    private FragmentContainerHelper pagerHelper;
    /**
     * Set in parseIntent and used by onDestroy to work out time on screen.
     */
    private long enterTimeMillis = 0L;
    private ProgressWheel progressWheel;

    /**
     * Reads the article id and counts entries per region in sp, so initServices must already have
     * set sp.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            ToastUtil.getInstance().showShortToastBottom("id不能为空");
            finish();
            return;
        }
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                articleId = uri.getQueryParameter("id");
                // Marks this launch as coming from a VIEW intent.
                codeService = PrefKeys.CODE_SERVICE_VIEW_INTENT;
            }
        } else {
            articleId = intent.getStringExtra("id");
        }
        // finish() does not return, so the entry counting below still runs.
        if (BaseAppCompatActivity.isNull(articleId)) {
            ToastUtil.getInstance().showShortToastBottom("id不能为空");
            finish();
        }

        // 记录进入文章列表次数
        enterTimeMillis = System.currentTimeMillis();
        // The id is mapped to a region name through the paired CITY_IDS and CITY_NAMES arrays, and
        // each region gets its own counter key.
        String city = ClickShowPercentUtil.getInstance().
                mapRegionName(articleId, ApiPathConstants.CITY_IDS, ApiPathConstants.CITY_NAMES);
        int count = sp.getInt("_tag_article_list_enter_count_".concat(city), 0);
        // Read, increment and apply: a stored 3 becomes 4, and a missing key starts at 0 and
        // becomes 1.
        sp.edit().putInt("_tag_article_list_enter_count_".concat(city), ++count).apply();
    }

    /**
     * Creates the shared helpers; context is set first because each later line uses it.
     */
    private void initServices() {
        context = this;
        requestCallback = new WeakHandlers.WeakCallbackHandler(this);
        sp = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        apiRequester = new GuideApi(context);
        fanParse = new ApiResponseParser(context);
        juneParse = new ResponseParser(context);
        articleUtil = new ArticleUtil(context);
    }

    private void initViews() {
        backView = (TextView) findViewById(R.id.tv_ala_back);
        titleView = (TextView) findViewById(R.id.tv_ala_title);
        issueView = (TextView) findViewById(R.id.tv_ala_issue);
        progressWheel = (ProgressWheel) findViewById(R.id.progressbar);
        magicIndicator = (MagicIndicator) findViewById(R.id.magicIndicator);
        magicIndicator.setBackgroundColor(context.getResources().getColor(R.color.white));
        navigator = new CommonNavigator(context);
        // Adjust mode spreads the four titles across the strip's width.
        navigator.setAdjustMode(true);
        pagerHelper = new FragmentContainerHelper(magicIndicator);

        navigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(navigator);

        backView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        issueView.setOnClickListener(this);

        viewPager = (OptimizeViewPager) findViewById(R.id.viewpager);
        // The pager adapter's fragments read articleId, so this must follow parseIntent.
        pagerAdapter = new ArticlePagerAdapter(getSupportFragmentManager());
        pagerAdapter.initFragments();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // A limit of 3 keeps all four pages alive, so switching tabs does not rebuild their lists.
        viewPager.setOffscreenPageLimit(TITLES.length - 1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe goes through selectTab so the tab strip follows; setting the page the
                // pager already shows does nothing new.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public interface OnToTopListener {
        void toTop(int position);
    }

    /**
     * Only one listener is held; each setOnToTopListener call replaces the last.
     */
    private OnToTopListener toTopListener;

    public void setOnToTopListener(OnToTopListener toTopListener) {
        this.toTopListener = toTopListener;
    }

    /**
     * Passes the current page index so the listener can scroll that page to its top; does nothing
     * when none is registered.
     */
    private void scrollToTop(int position) {
        if (toTopListener != null) {
            toTopListener.toTop(position);
            Logger.debug(TAG, "scrollRVToTop ---> " + position);
        }
    }

    /**
     * Tab taps and swipes both land here: the pager moves and pagerHelper redraws the indicator
     * with animation.
     */
    public void selectTab(int position) {
        viewPager.setCurrentItem(position);
        pagerHelper.handlePageSelected(position, true);
    }

    /**
     * Builds the tab strip: one title view per TITLES entry plus a shared line indicator.
     */
    CommonNavigatorAdapter navigatorAdapter = new CommonNavigatorAdapter() {
        @Override
        public int getCount() {
            return TITLES == null ? 0 : TITLES.length;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setMode(2);
            // 30dp wide, 3dp high and 1.5dp corner radius, so the ends of the line are fully
            // rounded.
            indicator.setLineWidth(AnalyticsUtil.dpToPx(30.0F));
            indicator.setColors(context.getResources().getColor(R.color.blue_27a0c9));
            indicator.setLineHeight(AnalyticsUtil.dpToPx(3.0F));
            indicator.setRoundRadius(AnalyticsUtil.dpToPx(1.5F));
            return indicator;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            MyPagerTitleView titleView = new MyPagerTitleView(context);
            titleView.setText(TITLES[index]);
            titleView.setNormalColor(context.getResources().getColor(R.color.black_474747));
            titleView.setSelectedColor(context.getResources().getColor(R.color.blue_27a0c9));
            titleView.setTextSize(15);
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // index is final so the listener keeps its own tab position.
                    selectTab(index);
                }
            });
            return titleView;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_article_list_new);
        initServices();
        parseIntent();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.debug(TAG, "onDestroy");
        // Releases fragments first; the static reset and the timing report follow.
        releaseInActivity();
        ArticleRecentHotListFragment.canChangedUIStyle = true;
        // 停留时长
        long endTimeMillis = System.currentTimeMillis();
        // Whole seconds, truncated: 125400 ms on screen reports 125.
        long during = (endTimeMillis - enterTimeMillis) / 1000L;
        ClickShowPercentUtil.getInstance().
                reportArticleListViewTime(articleId, during, needStatsReport);
        // Reset so the next list reports only when asked again.
        needStatsReport = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserLogUtil.getInstance().writeData("文章列表", "",
                false, "", "");
    }

    @Override
    public void releaseInActivity() {
        super.releaseInActivity();
        if (pagerAdapter != null) pagerAdapter.clearFragments();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only message 1 has a case; any other what is ignored but still counts as handled by the
        // true return.
        switch (msg.what) {
            case 1: {
                progressWheel.setVisibility(View.GONE);
                // "-1" is both the stored value and the default, meaning no check message; any
                // other stored text is shown instead of opening the editor.
                if (!"-1".equals(sp.getString(PrefKeys.ISSUE_CHECK_MESSAGE, "-1"))) {
                    ToastUtil.getInstance().showShortToastBottom(sp.getString(PrefKeys.ISSUE_CHECK_MESSAGE, "-1"));
                } else {
                    // Clears the stored draft place, tag, cover image, search city and guide id;
                    // commit writes them at once, before the editor starts.
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString(ArticleConstants.articleInfoPurposePlace, "");
                    editor.putString(ArticleConstants.articleInfoTag, "");
                    editor.putString(ArticleConstants.articleInfoFaceImg, "");
                    editor.putString("article_search_city", "");
                    editor.putInt("article_search_guideid", 0);
                    editor.commit();
                    Info info = new Info();
                    info.setCodeActivity(1);
                    new ArticleIssueOrEditActivity();
                    // pendingIntent is replaced with the intent that startActivityWithInfo
                    // returns, for later use by checkLoginForIntent.
                    pendingIntent = articleUtil.startActivityWithInfo(info,
                            pendingIntent, ArticleIssueOrEditActivity.class);
                }
                break;
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ala_back: {
                // toHomeFromPush runs before finish().
                toHomeFromPush();
                finish();
                break;
            }
            case R.id.tv_ala_title:
                // Tapping the title scrolls the visible page to its top.
                scrollToTop(viewPager.getCurrentItem());
                break;
            case R.id.tv_ala_issue:
                getUid();
                // Continues only when checkLoginForIntent passes for the current uid.
                if (articleUtil.checkLoginForIntent(uid, sp, pendingIntent, null)) {
                    progressWheel.setVisibility(View.VISIBLE);
                    if (!"-1".equals(sp.getString(PrefKeys.ISSUE_CHECK_MESSAGE, "-1"))) {
                        boolean isNetworkAvailable = checkNetwork();
                        // The spinner stays up; on this path it is hidden only in handleMessage
                        // case 1.
                        AnalyticsUtil.fetchAndStore(isNetworkAvailable, apiRequester, juneParse,
                                sp, uid, requestCallback);
                    } else {
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString(ArticleConstants.articleInfoPurposePlace, "");
                        editor.putString(ArticleConstants.articleInfoTag, "");
                        editor.putString(ArticleConstants.articleInfoFaceImg, "");
                        editor.putString("article_search_city", "");
                        editor.putInt("article_search_guideid", 0);
                        editor.commit();
                        Info info = new Info();
                        info.setCodeActivity(1);
                        new ArticleIssueOrEditActivity();
                        pendingIntent = articleUtil.startActivityWithInfo(info, pendingIntent,
                                ArticleIssueOrEditActivity.class);
                        // Hidden at once here because no request is in flight.
                        progressWheel.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }


    /**
     * Holds the four list fragments in TITLES order; tabs 1 and 3 both use
     * ArticleStandardListFragment.
     */
    private class ArticlePagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = new ArrayList<>();

        public ArticlePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null when initFragments has not filled the list.
            if (fragments.size() == 0) return null;
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        /**
         * Called from releaseInActivity when the activity ends.
         */
        public void clearFragments() {
            if (fragments != null) {
                fragments.clear();
                fragments = null;
            }
        }

        /**
         * Clears first so repeat calls still leave exactly four fragments, each given articleId
         * and its tab title.
         */
        public void initFragments() {
            if (fragments.size() > 0) fragments.clear();
            fragments.add(ArticleRecentHotListFragment.newInstance(articleId, TITLES[0]));
            fragments.add(ArticleStandardListFragment.newInstance(articleId, TITLES[1]));
            fragments.add(ArticleStrategyListFragment.newInstance(articleId, TITLES[2]));
            fragments.add(ArticleStandardListFragment.newInstance(articleId, TITLES[3]));
        }
    }
}
