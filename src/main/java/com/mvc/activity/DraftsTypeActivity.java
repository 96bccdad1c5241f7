/*
 * Shows the two draft categories with their counts and opens the matching list screen. onStart
 * fills the first count from rows of the local tb_drafts table for the current user and the
 * article count from the "homepage_drafts_article" preference, then asks HomeUtil.loadHomepageRed
 * to refresh remote data and report back through messageHandler. Codes 200 and 201 then reread the
 * preference.
 */
package com.mvc.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.mvc.parse.ApiResponseParser;
import com.mvc.util.HomeUtil;
import com.mvc.util.AppUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import unnamed.DraftsCache;
import unnamed.LocalDatabaseUtil;
import unnamed.PrefKeys;
import unnamed.GuideApi;

public class DraftsTypeActivity extends BaseActivity {
    private RelativeLayout qaaLayout = null;
    private RelativeLayout articleLayout = null;
    private TextView backButton = null;
    private TextView articleNumText = null;
    private TextView qaaNumText = null;
    private Context context = null;
    private Intent launchIntent = null;
    private Info info = null;
    private SimpleDateFormat dateFormat = null;
    private SharedPreferences prefs = null;

    private SQLiteDatabase database;
    private ArrayList<Info> drafts = null;
    private int draftCount = 0;
    private AppUtil themeHelper = null;
    private HomeUtil draftsLoader = null;

    private int articleCount = 0;

    public GuideApi articleRepository = null;
    public DraftsCache draftsCache = null;

    /**
     * Both category taps reload account info first and do nothing if userId is empty or null.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_dta_back:
                    prefs.edit().putString(PrefKeys.G1, "0").commit();
                    finish();
                    break;
                case R.id.relativeLayout_dta_qaa:
                    loadAccountInfo();
                    if("".equals(userId)||userId==null)return;
                    if(launchIntent==null){
                        launchIntent = new Intent();
                    }
                    // The shared Intent is reused; this branch sets only the class and adds no
                    // extra.
                    launchIntent.setClass(context, DraftsListActivity.class);
                    context.startActivity(launchIntent);
                    break;
                case R.id.relativeLayout_dta_article:
                    loadAccountInfo();
                    if("".equals(userId)||userId==null)return;
                    if(launchIntent==null){
                        launchIntent = new Intent();
                    }
                    launchIntent.setClass(context, DraftsNewActivity.class);
                    // Code 12 is what makes DraftsNewActivity open ArticleIssueOrEditActivity when
                    // a draft is tapped.
                    Info info = new Info();
                    info.setCodeActivity(12);
                    launchIntent.putExtra("info", info);
                    context.startActivity(launchIntent);
                    break;
                default:
                    break;
            }
        }
    };

    Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Code 0 means no local drafts for the user, so the count shows "0" rather
                    // than the old value.
                    qaaNumText.setText("0");
                    break;

                case 1:
                    // draftCount was set by refreshCounts just before this message was posted.
                    qaaNumText.setText(""+draftCount);
                    break;

                case 2:
                    break;
                case 200:
                    // getInt keeps the previous articleCount as its default, so a missing key
                    // leaves the shown number unchanged; codes 200 and 201 are handled the same
                    // way.
                    articleCount = prefs.getInt("homepage_drafts_article", articleCount);
                    articleNumText.setText("" + articleCount);
                    break;
                case 201:
                    articleCount = prefs.getInt("homepage_drafts_article", articleCount);
                    articleNumText.setText("" + articleCount);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Updates the first count through the handler and sets the article count directly from the
     * stored preference value.
     */
    private void refreshCounts(){
        drafts = LocalDatabaseUtil.getDraftsByUid(database, "tb_drafts", userId);
        if (drafts == null || drafts.size() == 0) {
            messageHandler.sendEmptyMessage(0);
        } else {
            draftCount = drafts.size();
            messageHandler.sendEmptyMessage(1);
        }
        articleCount = prefs.getInt("homepage_drafts_article", articleCount);
        articleNumText.setText("" + articleCount);
    }

    private void refreshDraftsIfChanged(){
        drafts = LocalDatabaseUtil.getDraftsByUid(database, "tb_drafts", userId);
        if (drafts == null || drafts.size() == 0) {
            messageHandler.sendEmptyMessage(2);
        } else {
            if(draftCount != drafts.size()){
                draftCount = drafts.size();
                messageHandler.sendEmptyMessage(2);
            }else{
                return;
            }
        }
    }

    private void initViews(){
        backButton = (TextView)findViewById(R.id.tv_dta_back);
        qaaLayout = (RelativeLayout)findViewById(R.id.relativeLayout_dta_qaa);
        articleLayout = (RelativeLayout)findViewById(R.id.relativeLayout_dta_article);
        articleNumText = (TextView)findViewById(R.id.tv_dta_articleNum);
        qaaNumText = (TextView)findViewById(R.id.tv_dta_qaaNum);

        backButton.setOnClickListener(clickListener);
        qaaLayout.setOnClickListener(clickListener);
        articleLayout.setOnClickListener(clickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drafts_type_layout);
        context = (Context)this;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        prefs = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        database = LocalDatabaseUtil.getDatabase(context);
        draftsLoader = new HomeUtil(context);
        themeHelper = new AppUtil(context);
        articleRepository = new GuideApi(context);
        parseCallback = new ApiResponseParser(context);
        draftsCache = new DraftsCache();
        prefs.edit().putString(PrefKeys.F1, "0").commit();
        prefs.edit().putString(PrefKeys.I1, "1").commit();
        // Empties the local tb_drafts_headview table on creation.
        LocalDatabaseUtil.clearTable(database, "tb_drafts_headview");
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            prefs.edit().putString(PrefKeys.G1, "0").commit();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        prefs.edit().putString(PrefKeys.I1,"1").commit();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onStart() {
        super.onStart();
        loadAccountInfo();
        refreshCounts();
        draftsLoader.loadHomepageRed(context, userId, messageHandler, draftsCache, parseCallback);
    }
}
