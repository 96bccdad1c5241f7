package com.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.account.LoginActivity;
import com.mvc.callback.FragmentCallback;
import com.mvc.fragment.GambitFragment;
import com.mvc.fragment.QaaFragmentAll;
import com.mvc.fragment.QaaFragmentBest;
import com.mvc.fragment.QaaFragmentDynamic;
import com.mvc.info.Info;
import com.mvc.parse.ApiResponseParser;
import com.mvc.util.CryptoUtils;
import com.mvc.util.DetailCache;
import com.mvc.util.HomeUtil;
import com.mvc.util.log.UserLogUtil;

import unnamed.GuideApi;
import unnamed.PrefKeys;

/**
 * Hosts the dynamic, best and all question-list fragments in frameLayout_homeThread and switches
 * between them with hide and show. It also drives the red dot from shared preferences.
 */
public class HomeThreadActivity extends BaseAppCompatActivity implements
        FragmentCallback, GambitFragment.GoneView {

    public GuideApi dataManager = null;

    private HomeUtil helper = null;

    /**
     * Set to 1 by onRestart and cleared by onStart or onPause. While it is 1, onStart keeps the
     * current tab instead of jumping back to the best tab.
     */
    private int restarted = 0;

    private TextView redDot;
    private TextView backButton;
    private TextView questionButton;
    private TextView standardTab;
    private TextView bestTab;
    private TextView allTab;
    private TextView searchButton;
    private TextView bestButton;
    private TextView allButton;
    private ImageView addQaaImage;
    private ImageView addQaaSearchImage;
    private LinearLayout qaaClickLayout;
    private RelativeLayout qaaHomeLayout;


    private QaaFragmentDynamic dynamicQaaFragment;
    private QaaFragmentBest bestQaaFragment;
    private QaaFragmentAll allQaaFragment;

    private SharedPreferences preferences;

    private FragmentManager fragmentManager;

    private FragmentTransaction fragmentTransaction;

    private String cityName = "";

    private String infoId = "";
    /**
     * True only when the activity was started with ACTION_VIEW and a data URI. The tabs then
     * reload with an empty city tag id.
     */
    private boolean launchedFromLink = false;

    private Context context;

    View.OnClickListener tabClickListener = new View.OnClickListener() {

        public void onClick(View v) {

            switch (v.getId()) {

                /** qaa home **/
                case R.id.relativeLayout_hta_qaaHome:
                    // The dot is marked read before updateRedDot runs. The read time is now, so
                    // isRedDotStale returns false and the dot is hidden.
                    markRedDotRead();
                    updateRedDot();
                    standardTab.setBackgroundResource(R.drawable.check_backgound);
                    bestTab.setBackgroundResource(0);
                    allTab.setBackgroundResource(0);

                    showDynamicTab();
                    break;

                /** 最佳回答 **/
                case R.id.tv_best_qaaHome:
                    standardTab.setBackgroundResource(0);
                    bestTab.setBackgroundResource(R.drawable.check_backgound);
                    allTab.setBackgroundResource(0);

                    showBestTab();
                    break;

                /** 全部问题 **/
                case R.id.tv_all_qaaHome:
                    standardTab.setBackgroundResource(0);
                    bestTab.setBackgroundResource(0);
                    allTab.setBackgroundResource(R.drawable.check_backgound);

                    showAllTab();
                    break;

                /** for back **/
                case R.id.tv_newThread_back:
                    toHomeFromPush();

                    // Restores city_tagid from qaa_id_old. commit writes synchronously, so the
                    // value is stored before finish.
                    String agoNumberCityId = preferences.getString("qaa_id_old", "");
                    preferences.edit().putString("city_tagid", agoNumberCityId).commit();
                    finish();
                    break;

                /** 提问 the button deal with questions **/
                case R.id.tv_qaaHome_question:

                    // getUid fills uid. A null or empty uid counts as logged out, and the user is
                    // sent to LoginActivity.
                    getUid();
                    if (uid != null && !"".equals(uid)) {
                        new QaaNewQuestionActivity();
                        HomeUtil.startActivityIfLogin(context, QaaNewQuestionActivity.class, preferences);
                    } else {
                        Intent browser_intent = new Intent(HomeThreadActivity.this.context, LoginActivity.class);
                        startActivity(browser_intent);
                    }

                    break;

                /** 小放大镜 **/
                case R.id.tv_search:
                    Intent search_intent = new Intent(HomeThreadActivity.this.context, SearchActivity.class);
                    search_intent.putExtra("from", "qaa");
                    search_intent.putExtra("flag", 1);
                    search_intent.putExtra("oid", preferences.getString(PrefKeys.KEY_DESTINATION_ID, ""));
                    search_intent.putExtra("name", preferences.getString("city_name", ""));
                    context.startActivity(search_intent);
                    break;
            }
        }
    };


    /**
     * The first call adds the fragment to the container and hides its siblings. Later calls
     * optionally reload page 1, then show this fragment and hide its siblings in one animated
     * transaction.
     */
    private void showAllTab() {
        UserLogUtil.getInstance().writeData("问答列表_", "全部问题", false, "", "");
        // All three tab methods store the same tab state value, 2.
        preferences.edit().putInt(PrefKeys.KEY_QAA_TAB_STATE, 2).commit();
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.anim_in, R.anim.anim_out, R.anim.anim_in, R.anim.anim_out);
        if (allQaaFragment == null) {
            allQaaFragment = new QaaFragmentAll();
        }
        allQaaFragment.setCityName(preferences);
        allQaaFragment.setStandard(preferences);
        if (allQaaFragment.isAdded()) {

            // Reloads only when the qaa_area_all flag is 1. Paging always restarts at 1.
            if (preferences.getInt("qaa_area_all", 0) == 1) {
                int currentPage = 1;
                String cityTagId = "";
                if (!launchedFromLink) {
                    cityTagId = preferences.getString("city_tagid", "");
                } else {
                    cityTagId = "";
                }
                allQaaFragment.judgeCacheExistOrNot(null,
                        context, new DetailCache(context), new CryptoUtils("20141230"), checkNetwork(),
                        "", cityTagId, currentPage, uid);
            }
            // hide and show are applied only to fragments the manager already holds. A sibling
            // that was never added is skipped.
            if (dynamicQaaFragment != null && getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().contains(dynamicQaaFragment)) {
                fragmentTransaction.hide(dynamicQaaFragment);
            }
            if (bestQaaFragment != null && getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().contains(bestQaaFragment)) {
                fragmentTransaction.hide(bestQaaFragment);
            }
            if (allQaaFragment != null && getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().contains(allQaaFragment)) {
                fragmentTransaction.show(allQaaFragment);
            }
            fragmentTransaction.commit();
            setFragment(21110, null);
        } else {
            if (dynamicQaaFragment != null && getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().contains(dynamicQaaFragment)) {
                fragmentTransaction.hide(dynamicQaaFragment);
            }
            if (bestQaaFragment != null && getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().contains(bestQaaFragment)) {
                fragmentTransaction.hide(bestQaaFragment);
            }
            fragmentTransaction.add(R.id.frameLayout_homeThread, allQaaFragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Same flow as showAllTab, keyed on qaa_area_best and showing bestQaaFragment.
     */
    private void showBestTab() {
        UserLogUtil.getInstance().writeData("问答列表_", "最佳回答", false, "", "");
        preferences.edit().putInt(PrefKeys.KEY_QAA_TAB_STATE, 2).commit();
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.anim_in, R.anim.anim_out, R.anim.anim_in, R.anim.anim_out);
        if (bestQaaFragment == null) {
            bestQaaFragment = new QaaFragmentBest();
        }

        bestQaaFragment.setCityName(preferences);
        bestQaaFragment.setStandard(preferences);
        if (bestQaaFragment.isAdded()) {
            if (preferences.getInt("qaa_area_best", 0) == 1) {
                int currentPage = 1;
                String cityTagId = "";
                if (!launchedFromLink) {
                    cityTagId = preferences.getString("city_tagid", "");
                } else {
                    cityTagId = "";
                }
                bestQaaFragment.judgeCacheExistOrNot(null,
                        context, new DetailCache(context), new CryptoUtils("20141230"), checkNetwork(),
                        "", cityTagId, currentPage, uid);
            }

            if (dynamicQaaFragment != null && getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().contains(dynamicQaaFragment)) {
                fragmentTransaction.hide(dynamicQaaFragment);
            }
            if (bestQaaFragment != null && getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().contains(bestQaaFragment)) {
                fragmentTransaction.show(bestQaaFragment);
            }
            if (allQaaFragment != null && getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().contains(allQaaFragment)) {
                fragmentTransaction.hide(allQaaFragment);
            }

            fragmentTransaction.commit();
            setFragment(21110, null);
        } else {
            fragmentTransaction.add(R.id.frameLayout_homeThread, bestQaaFragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Same flow as showAllTab, keyed on qaa_area_dynamic. It also sets the tab highlight itself.
     */
    private void showDynamicTab() {
        UserLogUtil.getInstance().writeData("问答列表_", "动态", false, "", "");
        preferences.edit().putInt(PrefKeys.KEY_QAA_TAB_STATE, 2).commit();
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        if (dynamicQaaFragment == null) {
            dynamicQaaFragment = new QaaFragmentDynamic();
        }
        fragmentTransaction.setCustomAnimations(R.anim.anim_in, R.anim.anim_out, R.anim.anim_in, R.anim.anim_out);
        dynamicQaaFragment.setCityName(preferences);
        dynamicQaaFragment.setStandard(preferences);
        standardTab.setBackgroundResource(R.drawable.check_backgound);
        bestTab.setBackgroundResource(0);
        allTab.setBackgroundResource(0);
        if (dynamicQaaFragment.isAdded()) {

            if (preferences.getInt("qaa_area_dynamic", 0) == 1) {
                int currentPage = 1;
                String cityTagId = "";
                if (!launchedFromLink) {
                    cityTagId = preferences.getString("city_tagid", "");
                } else {
                    cityTagId = "";
                }
                dynamicQaaFragment.judgeCacheExistOrNot(null,
                        context, new DetailCache(context), new CryptoUtils("20141230"), checkNetwork(),
                        "", cityTagId, currentPage, uid);
            }

            if (dynamicQaaFragment != null && getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().contains(dynamicQaaFragment)) {
                fragmentTransaction.show(dynamicQaaFragment);
            }
            if (bestQaaFragment != null && getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().contains(bestQaaFragment)) {
                fragmentTransaction.hide(bestQaaFragment);
            }
            if (allQaaFragment != null && getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().contains(allQaaFragment)) {
                fragmentTransaction.hide(allQaaFragment);
            }
            fragmentTransaction.commit();
            setFragment(21110, null);
        } else {
            if (bestQaaFragment != null && getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().contains(bestQaaFragment)) {
                fragmentTransaction.hide(bestQaaFragment);
            }
            if (allQaaFragment != null && getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().contains(allQaaFragment)) {
                fragmentTransaction.hide(allQaaFragment);
            }
            fragmentTransaction.add(R.id.frameLayout_homeThread, dynamicQaaFragment);
            fragmentTransaction.commit();
        }
    }


    /**
     * KEY_QAA_RED_DOT defaults to 1, so the dot shows until markRedDotRead stores 0. After that it
     * shows again only when the read time is stale and the page state is CREATED. Under RESTARTED
     * it keeps its current visibility. Any exception leaves the dot as it was.
     */
    private void updateRedDot() {
        if (preferences == null) {
            preferences = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        }
        try {
            int qaaNumber = preferences.getInt(PrefKeys.KEY_QAA_RED_DOT,
                    1);
            if (qaaNumber == 1) {
                redDot.setVisibility(View.VISIBLE);
            } else if (isRedDotStale()) {
                if (preferences.getInt(PrefKeys.KEY_QAA_PAGE_STATE, PrefKeys.PAGE_STATE_CREATED) == PrefKeys.PAGE_STATE_CREATED) {
                    redDot.setVisibility(View.VISIBLE);
                } else if (preferences.getInt(PrefKeys.KEY_QAA_PAGE_STATE, PrefKeys.PAGE_STATE_CREATED) == PrefKeys.PAGE_STATE_RESTARTED) {
                    if (redDot.getVisibility() != View.VISIBLE) {
                        redDot.setVisibility(View.GONE);
                    }
                } else {
                    redDot.setVisibility(View.GONE);
                }
            } else {
                redDot.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only an ACTION_VIEW intent with a data URI counts as a link launch. Uri.getQueryParameter
     * returns null for an absent key, so infoId and cityName can become null here.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        String action = intent.getAction();

        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                launchedFromLink = true;
                infoId = uri.getQueryParameter("info_id");
                cityName = uri.getQueryParameter("cityname");
                codeService = PrefKeys.CODE_SERVICE_LINK;
            }
        }

        // Must run after init, which looks these views up.
        addQaaImage.setVisibility(View.VISIBLE);
        addQaaSearchImage.setVisibility(View.VISIBLE);
        qaaClickLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Must run after getIntentData, so the link fields reach the constructors. The show methods
     * create a fragment only when the field is null, so these instances are the ones that get
     * added.
     */
    private void initFragments() {
        dynamicQaaFragment = new QaaFragmentDynamic(launchedFromLink, infoId, cityName);
        bestQaaFragment = new QaaFragmentBest(launchedFromLink, infoId, cityName);
        allQaaFragment = new QaaFragmentAll(launchedFromLink, infoId, cityName);
        dynamicQaaFragment.doQaaCallback(this);
        bestQaaFragment.doQaaCallback(this);
        allQaaFragment.doQaaCallback(this);
    }

    /**
     * Binds every view and routes all clickable ones through tabClickListener. The views must
     * exist before getIntentData or any tab method touches them.
     */
    private void init() {
        qaaClickLayout = (LinearLayout) findViewById(R.id.linearLayout_qaa_onClick);
        searchButton = (TextView) findViewById(R.id.tv_search);
        backButton = (TextView) findViewById(R.id.tv_newThread_back);
        questionButton = (TextView) findViewById(R.id.tv_qaaHome_question);
        addQaaImage = (ImageView) findViewById(R.id.img_thread_addQaa);
        addQaaSearchImage = (ImageView) findViewById(R.id.img_thread_addQaa_search);
        qaaHomeLayout = (RelativeLayout) findViewById(R.id.relativeLayout_hta_qaaHome);
        redDot = (TextView) findViewById(R.id.tv_hta_red);
        bestButton = (TextView) findViewById(R.id.tv_best_qaaHome);
        allButton = (TextView) findViewById(R.id.tv_all_qaaHome);
        standardTab = (TextView) findViewById(R.id.tv_standard1_qaaHome);
        bestTab = (TextView) findViewById(R.id.tv_best1_qaaHome);
        allTab = (TextView) findViewById(R.id.tv_all1_qaaHome);
        backButton.setOnClickListener(tabClickListener);
        questionButton.setOnClickListener(tabClickListener);
        searchButton.setOnClickListener(tabClickListener);
        qaaHomeLayout.setOnClickListener(tabClickListener);
        bestButton.setOnClickListener(tabClickListener);
        allButton.setOnClickListener(tabClickListener);
    }

    /**
     * Writes 0 to the red-dot key and stamps the read time. isRedDotStale measures from that time.
     */
    private void markRedDotRead() {
        if (preferences == null) {
            preferences = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        }
        preferences.edit().putInt(PrefKeys.KEY_QAA_RED_DOT, 0).commit();
        preferences.edit().putLong(PrefKeys.KEY_QAA_RED_DOT_READ_TIME, System.currentTimeMillis()).commit();
    }

    /**
     * A read time of 0 means never read, which counts as stale. Math.abs also treats a clock set
     * backwards by a day or more as stale. 86400000 ms is 24 h: a read 23 h ago is not stale, one
     * 25 h ago is.
     */
    public boolean isRedDotStale() {
        long redDotMarketTime = preferences.getLong(PrefKeys.KEY_QAA_RED_DOT_READ_TIME, 0);
        if (redDotMarketTime == 0) {
            return true;
        }
        long timeDiff = Math.abs(System.currentTimeMillis() - redDotMarketTime);

        if (timeDiff == 0)
            return false;
        if (timeDiff < 86400000)
            return false;
        return true;
    }

    /**
     * Order matters: views are bound, intent data is read, and fragments are built from it. The
     * page state is then set to CREATED before updateRedDot reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_thread_layout);
        context = this;
        fanParse = new ApiResponseParser(null);
        helper = new HomeUtil(null);
        dataManager = new GuideApi(helper);
        preferences = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        preferences.edit().putInt(PrefKeys.KEY_QAA_ENTRY_FLAG, 0).commit();
        init();
        getIntentData();
        initFragments();
        preferences.edit().putInt(PrefKeys.KEY_QAA_PAGE_STATE, PrefKeys.PAGE_STATE_CREATED).commit();
        updateRedDot();
    }

    @Override
    public void showView() {

    }

    /**
     * Marks the page RESTARTED before updating the dot. The flag lets the following onStart keep
     * the tab the user was on.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        restarted = 1;
        preferences.edit().putInt(PrefKeys.KEY_QAA_PAGE_STATE, PrefKeys.PAGE_STATE_RESTARTED).commit();
        updateRedDot();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing here keeps a leftover flag from suppressing the tab reset on a later onStart.
        restarted = 0;

    }

    /**
     * On any start not preceded by onRestart, the best tab is highlighted and shown. On the first
     * start this adds bestQaaFragment to the container.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (restarted == 1) {
            restarted = 0;
            return;
        }
        standardTab.setBackgroundResource(0);
        bestTab.setBackgroundResource(R.drawable.check_backgound);
        allTab.setBackgroundResource(0);
        showBestTab();
    }

    @Override
    public void onBackPressed() {
        toHomeFromPush();
        finish();
        super.onBackPressed();
    }

    @Override
    public void setFragment(int flag, Info poi) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        UserLogUtil.getInstance().writeData("问答列表", "", false, "", "");

    }

    @Override
    protected void onDestroy() {
        // fragmentManager is assigned only inside the show*Tab methods, which onStart reaches on
        // the first start.
        String managerLog = "AC onDestroy 1 " + fragmentManager;
        String destroyedLog = "AC onDestroy 1 " + fragmentManager.isDestroyed();
        super.onDestroy();
        releaseInActivity();

    }

    @Override
    public void releaseInActivity() {
        super.releaseInActivity();
    }

}
