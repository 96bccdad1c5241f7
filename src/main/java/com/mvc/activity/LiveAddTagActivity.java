/*
 * Lets the user choose up to three topic tags, starting from the tags passed in the "info" extra,
 * and returns the final list as the "info" result on every exit. onCreate reads the intent, builds
 * helpers and views, then loads the hot tag list either from an encrypted file cache or from the
 * "taglist" request. Background work runs on ThreadPool executors and reports back to the handler
 * with code 0 for failure, 100 when the hot list is ready, and 200 to redraw the added tags. The
 * addedTags and hotTags lists are the shared state, and each tap, delete or returned tag redraws
 * both TagViews from them.
 */
package com.mvc.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.mvc.parse.LiveParse;
import com.mvc.util.CryptoUtils;
import com.mvc.util.DateUtils;
import com.mvc.util.DetailCache;
import com.mvc.util.FileUtil;
import com.mvc.util.HomeUtil;
import com.mvc.util.IntentUtil;
import com.mvc.util.Logger;
import com.mvc.util.ThreadPool;
import com.mvc.util.UserInfoManager;
import com.mvc.util.VerticalDialog;
import com.mvc.widget.tagview.OnTagClickListener;
import com.mvc.widget.tagview.TagItem;
import com.mvc.widget.tagview.TagView;
import com.lorvinix.model.LiveModel0;
import com.lorvinix.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.LiveApi;
import unnamed.PrefKeys;

/**
 * Implements VerticalDialog.DeleteListener so the dialog opened on an added tag calls back into
 * onDelete, and OnClickListener for the title bar and search controls.
 */
public class LiveAddTagActivity extends BaseAppCompatActivity implements VerticalDialog.DeleteListener, OnClickListener {

    private Context context;
    private ImageView leftImage;
    private TextView titleView;
    private TextView rightText;
    private TextView belowTitleLine;

    private LinearLayout searchLayout;
    private TextView addOtherTagView;
    private TextView addedTitleView;
    private TagView addedTagView;
    private TextView hotTitleView;
    private TagView hotTagView;

    /**
     * Tags the user has chosen, sent back by finishWithResult. The tap, add-other and returned-tag
     * paths each refuse a new tag once three are present, but the list copied from the intent is
     * taken without that check.
     */
    private List<LiveModel0> addedTags = new ArrayList<>();
    /**
     * Hot tags shown below the added ones. Each load appends to this list, and a tag's selected
     * flag decides how it is drawn and what a tap on it does.
     */
    private List<LiveModel0> hotTags = new ArrayList<>();

    private LiveParse parser;
    private LiveApi apiClient;
    private LiveModel0 liveModel;
    private DetailCache fileCache;

    private CryptoUtils cipher;
    private File cacheFile;
    private SharedPreferences prefs;
    /**
     * Owner id used in the cache file path and the cache key. It stays empty if the intent or its
     * "info" extra is missing, because getIntentData returns before the UserInfoManager fallback.
     */
    private String fid = "";
    /**
     * Preferences key holding the epoch seconds of the last cache save. For example, fid "12"
     * gives "live_tag12_list".
     */
    private String cacheKey;
    private long lastCacheTime;

    /**
     * Created during field initialisation on the main thread, so handleMessage runs there and is
     * the only place background loads touch the views.
     */
    @SuppressLint("HandlerLeak") Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch(msg.what)
            {
                case 0:
                    dismissCenterLoading();
                    ToastUtil.getInstance().showToast("加载失败", Toast.LENGTH_SHORT);
                    break;

                case 100:
                    dismissCenterLoading();
                    // Mark the hot tags that are already added as selected
                    for (int i = 0; i < addedTags.size(); i++) {
                        LiveModel0 add = addedTags.get(i);
                        for (int j = 0; j < hotTags.size(); j++) {
                            LiveModel0 hot = hotTags.get(j);
                            if (add.getIdString().equals(hot.getIdString())) {
                                hot.setSelected(true);
                            }
                        }
                    }
                    refreshHotTags();
                    break;

                case 200:
                    dismissCenterLoading();
                    refreshAddedTags();
                    break;
            }
        }
    };

    /**
     * Must run before initData, because initData builds the cache file and the cache key from fid.
     */
    private void getIntentData() {
        intent = getIntent();
        if (intent == null) {
            return;
        }
        LiveModel0 live = (LiveModel0) intent.getSerializableExtra("info");
        if (live == null) {
            return;
        }
        addedTags.addAll(live.getListDetail());
        fid = live.getFid();
        if (isNull(fid)) {
            fid = UserInfoManager.getInstance().getFid();
        }
    }

    /**
     * Falls back to a network fetch when the file is missing, even if the stored timestamp is
     * still fresh. The cache is decrypted with the same key string saveTagsToCache encrypts with.
     */
    private void loadCachedTags() {
        if (cacheFile.exists()) {
            ThreadPool.getCacheExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    String cache = fileCache.readFile(cacheFile);
                    cache = cipher.decrypt("20141230", cache);
                    liveModel = parser.parseIdNameList(cache);
                    // A cache that no longer parses counts as a failed load.
                    if (liveModel.getListDetail() == null) {
                        handler.sendEmptyMessage(0);
                        return;
                    }
                    hotTags.addAll(liveModel.getListDetail());
                    handler.sendEmptyMessage(100);
                }
            });
        } else {
            fetchTags();
        }
    }

    /**
     * Without a network only a toast is shown. On success the handler is notified before the raw
     * response text, not the parsed model, is written to the cache, so the screen does not wait on
     * the disk write.
     */
    private void fetchTags() {
        if (checkNetwork()) {
            ThreadPool.getNetworkExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    String url = "taglist";
                    String result = apiClient.requestList(url, fid, "", "");
                    // An empty response counts as a failure.
                    if (result == null || "".equals(result)) {
                        handler.sendEmptyMessage(0);
                        return;
                    }
                    liveModel = parser.parseIdNameList(result);
                    if (liveModel == null || liveModel.getListDetail() == null || liveModel.getListDetail().size() <= 0) {
                        handler.sendEmptyMessage(0);
                        return;
                    }
                    hotTags.addAll(liveModel.getListDetail());
                    handler.sendEmptyMessage(100);
                    saveTagsToCache(result);
                }
            });
        } else {
            ToastUtil.getInstance().showNetworkError();
        }
    }

    /**
     * The cache file location depends on fid, which is why getIntentData has to come first.
     */
    private void initData() {
        context = this;
        apiClient = new LiveApi();
        parser = new LiveParse();
        prefs = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        fileCache = new DetailCache(context);
        cipher = new CryptoUtils("20141230");
        cacheFile = fileCache.getCacheFile(fid, "live_tag_list", "");
        cacheKey = "live_tag" + fid + "_list";
    }

    private void initViews() {
        leftImage = (ImageView) findViewById(R.id.imageLeft);
        titleView = (TextView) findViewById(R.id.tvCenter);
        rightText = (TextView) findViewById(R.id.tvRight);
        belowTitleLine = (TextView) findViewById(R.id.tvBelowTitleLine);

        searchLayout = (LinearLayout) findViewById(R.id.llSearch);
        addOtherTagView = (TextView) findViewById(R.id.tvToAddOtherTag);

        titleView.setText("添加话题");
        rightText.setText("完成");
        belowTitleLine.setVisibility(View.GONE);

        addedTitleView = (TextView) findViewById(R.id.tvAddedTitle);
        addedTagView = (TagView) findViewById(R.id.tagAdded);
        addedTagView.setTextPaddingTop(10.0F);
        addedTagView.setTextPaddingBottom(10.0F);
        addedTagView.setTextPaddingLeft(13.0F);
        addedTagView.setTextPaddingRight(13.0F);
        addedTagView.setTagMargin(8.0F);
        addedTagView.setLineMargin(8.0F);

        hotTitleView = (TextView) findViewById(R.id.tvHotTitle);
        hotTagView = (TagView) findViewById(R.id.tagHot);
        hotTagView.setTextPaddingTop(10.0F);
        hotTagView.setTextPaddingBottom(10.0F);
        hotTagView.setTextPaddingLeft(13.0F);
        hotTagView.setTextPaddingRight(13.0F);
        hotTagView.setTagMargin(8.0F);
        hotTagView.setLineMargin(8.0F);

        // Tags that came in with the intent are drawn through the handler with code 200 rather
        // than directly.
        if (addedTags.size() > 0) {
            addedTitleView.setVisibility(View.VISIBLE);
            addedTagView.setVisibility(View.VISIBLE);
            handler.sendEmptyMessage(200);
        } else {
            addedTitleView.setVisibility(View.GONE);
            addedTagView.setVisibility(View.GONE);
        }

        leftImage.setOnClickListener(this);
        rightText.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        addOtherTagView.setOnClickListener(this);
        // Opens a VerticalDialog holding the tapped tag's index. Its delete callback arrives in
        // onDelete with that same position. The size and screen location are only logged.
        addedTagView.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(View view, int position, TagItem entity) {
                Logger.debug(TAG, "w,h = [" + view.getWidth() + "," + view.getHeight() + "]");
                int[] position1 = new int[2];
                view.getLocationOnScreen(position1);
                Logger.debug(TAG, "position = " + Arrays.toString(position1));
                VerticalDialog dialog = new VerticalDialog(context);
                dialog.setPosition(position);
                dialog.setOnDeleteListener(LiveAddTagActivity.this);
                dialog.show();
            }
        });
        // A hot tag tap toggles it. If the tag is selected, the first added tag with the same id
        // string is removed and the tag is unselected. Otherwise the tag is added unless three are
        // already present. For example, with three tags added, tapping an unselected hot tag only
        // shows the toast, while tapping a selected one still removes it.
        hotTagView.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(View view, int position, TagItem entity) {
                LiveModel0 currentTag = hotTags.get(position);
                if (currentTag.getSelected()) {
                    for (int i = 0; i < addedTags.size(); i++) {
                        LiveModel0 add = addedTags.get(i);
                        if (currentTag.getIdString().equals(add.getIdString())) {
                            addedTags.remove(i);
                            break;
                        }
                    }
                    currentTag.setSelected(false);
                } else {
                    if (addedTags.size() >= 3) {
                        ToastUtil.getInstance().showShortToast("最多添加3个话题");
                        return;
                    }
                    // The same LiveModel0 object now sits in both lists, so its selected flag is
                    // shared.
                    addedTags.add(currentTag);
                    currentTag.setSelected(true);
                }
                refreshAddedTags();
                refreshHotTags();
            }
        });
    }

    /**
     * Rebuilds the whole added-tag view from addedTags and hides both the title and the view when
     * the list is empty. Rows are limited to the screen width minus 30dp, and the corner radius is
     * 4dp.
     */
    private void refreshAddedTags() {
        if (addedTags.size() <= 0) {
            addedTagView.setVisibility(View.GONE);
            addedTitleView.setVisibility(View.GONE);
            return;
        }
        addedTagView.setVisibility(View.VISIBLE);
        addedTitleView.setVisibility(View.VISIBLE);

        List<TagItem> tagItems = new ArrayList<>();
        addedTagView.removeAllTags();
        int width = HomeUtil.getScreenWidth();
        addedTagView.setMaxWith(width - HomeUtil.dp2px(30.0F));
        int margin = HomeUtil.dp2px(4.0F);
        for (int i = 0; i < addedTags.size(); i++) {
            LiveModel0 tag = addedTags.get(i);
            // When the name extracted from getParams1 comes back as "...", the raw getParams1 text
            // is shown instead.
            String tagName = "# " + IntentUtil.extractName(tag.getParams1());
            if ("# ...".equals(tagName)) {
                tagName = "# " + tag.getParams1();
            }
            TagItem item = new TagItem(tagName);
            item.textColor = context.getResources().getColor(R.color.white);
            item.backgroundColor = context.getResources().getColor(R.color.blue_41b5dc);
            item.pressedColor = context.getResources().getColor(R.color.gray_99);
            item.radius = margin;
            item.textSize = 13.0F;
            item.clickable = true;
            item.borderWidth = 0.0F;
            item.deletable = false;
            tagItems.add(item);
        }
        addedTagView.addTags(tagItems);
    }

    /**
     * Same rebuild as refreshAddedTags. Selected hot tags use the added-tag colours, and
     * unselected ones use a second colour set whose pressed colour is the selected background.
     */
    private void refreshHotTags() {
        if (hotTags.size() <= 0) {
            hotTitleView.setVisibility(View.GONE);
            hotTagView.setVisibility(View.GONE);
            return;
        }
        hotTitleView.setVisibility(View.VISIBLE);
        hotTagView.setVisibility(View.VISIBLE);

        List<TagItem> tagItems = new ArrayList<>();
        hotTagView.removeAllTags();
        int width = HomeUtil.getScreenWidth();
        hotTagView.setMaxWith(width - HomeUtil.dp2px(30.0F));
        int margin = HomeUtil.dp2px(4.0F);
        for (int i = 0; i < hotTags.size(); i++) {
            LiveModel0 tag = hotTags.get(i);
            String tagName = "# " + IntentUtil.extractName(tag.getParams1());
            if ("# ...".equals(tagName)) {
                tagName = "# " + tag.getParams1();
            }
            TagItem item = new TagItem(tagName);
            if (tag.getSelected()) {
                item.textColor = context.getResources().getColor(R.color.white);
                item.backgroundColor = context.getResources().getColor(R.color.blue_41b5dc);
                item.pressedColor = context.getResources().getColor(R.color.gray_99);
            } else {
                item.textColor = context.getResources().getColor(R.color.black_474747);
                item.backgroundColor = context.getResources().getColor(R.color.gray_f8);
                item.pressedColor = context.getResources().getColor(R.color.blue_41b5dc);
            }
            item.radius = margin;
            item.textSize = 13.0F;
            item.clickable = true;
            item.borderWidth = 0.0F;
            item.deletable = false;
            tagItems.add(item);
        }
        hotTagView.addTags(tagItems);
    }

    /**
     * Wraps addedTags in a new LiveModel0 under "info" and always reports RESULT_OK. The back key,
     * the back arrow and the done text all end here, so the caller gets the list even when nothing
     * changed.
     */
    private void finishWithResult() {
        LiveModel0 live = new LiveModel0();
        live.setListDetail(addedTags);
        intent = new Intent();
        intent.putExtra("info", live);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Removes the old file before saving the newly encrypted one. The timestamp that onCreate
     * checks for freshness is written only after the file, and commit writes it synchronously on
     * this background thread.
     */
    private void saveTagsToCache(final String response) {
        ThreadPool.getCacheExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String encrypt = cipher.desCbcEncrypt("20141230", response);
                FileUtil.deleteFile(cacheFile);
                fileCache.saveFile(encrypt, fid, "live_tag_list", "");
                prefs.edit().putLong(cacheKey, System.currentTimeMillis() / 1000).commit();
            }
        });
    }

    /**
     * Request code 20001 is matched in onActivityResult. The three-tag limit is checked here
     * before leaving and again when the result comes back.
     */
    private void openAddOtherTag() {
        if (addedTags.size() >= 3) {
            ToastUtil.getInstance().showShortToast("最多添加3个话题");
            return;
        }
        Intent intent = new Intent(context, PlLiveAddOtherTagActivity.class);
        startActivityForResult(intent, 20001);
    }

    /**
     * Unselects only the first hot tag with the deleted tag's id, removes the added tag by the
     * position the dialog was given, then redraws both views.
     */
    @Override
    public void onDelete(View view, int position) {
        if (addedTags.size() <= 0) {
            return;
        }
        String id = addedTags.get(position).getIdString();
        for (int i = 0; i < hotTags.size(); i++) {
            LiveModel0 tag = hotTags.get(i);
            if (id.equals(tag.getIdString())) {
                tag.setSelected(false);
                break;
            }
        }
        addedTags.remove(position);
        refreshAddedTags();
        refreshHotTags();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 20001:
                if (resultCode == RESULT_OK) {
                    LiveModel0 live = (LiveModel0) data.getSerializableExtra("info");
                    if (live == null) {
                        return;
                    }
                    // A returned tag is appended only if there are fewer than three and no added
                    // tag already has its id string. The redraw is posted through the handler with
                    // code 200.
                    if (addedTags.size() >= 3) {
                        ToastUtil.getInstance().showShortToast("最多添加3个话题");
                        return;
                    }
                    boolean isExist = false;
                    for (LiveModel0 tag : addedTags) {
                        if (live.getIdString().equals(tag.getIdString())) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        addedTags.add(live);
                        handler.sendEmptyMessage(200);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Back returns the current selection instead of cancelling.
     */
    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvRight:
            case R.id.imageLeft:
                finishWithResult();
                break;

            case R.id.tvToAddOtherTag:
            case R.id.llSearch:
                openAddOtherTag();
                break;

            default:
                break;
        }
    }

    /**
     * getIntentData, initData and initViews must run in this order, because each uses state set by
     * the one before it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_live_add_tag);

        getIntentData();
        initData();
        initViews();

        showCenterLoading();
        // Use the cached tag list while it is still fresh, otherwise reload it
        long time = System.currentTimeMillis() / 1000;
        lastCacheTime = prefs.getLong(cacheKey, 0);
        if (time - lastCacheTime < DateUtils.daySeconds) {
            loadCachedTags();
        } else {
            fetchTags();
        }
    }
}
