/*
 * Loads the home feed for a channel, either from encrypted on-disk page caches or from the
 * network, and reports results to the shared callback with numeric status codes. getDataFromNet,
 * getDataFromCache and fetchTopView each run on a new thread. They build a request through
 * StreamRequestBuilder from per-channel history kept in SharedPreferences and parse it with
 * HomeStreamParser. Successful pages are saved via saveCache, and other cached pages are stitched
 * onto the list with addCachePages. Preference keys suffixed with the show name or fid track the
 * last and highest cached page, start numbers, scheme and seen ids, while lastModel carries parse
 * state from one load to the next.
 */
package com.mvc.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvabex.app.R;
import com.mvc.application.FanApplication;
import com.mvc.info.Info;
import com.lorvinix.model.Base;
import com.lorvinix.model.StreamModel;
import com.lorvinix.util.AnalyticsUtil;
import com.lorvinix.util.ApkConfig;
import com.lorvinix.util.AppUtils;
import com.lorvinix.util.HomePuBuLiuUtil;
import com.lorvinix.util.StringHelper;
import com.lorvinix.util.UserSession;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CityShareDbHelper;
import unnamed.HomeStreamParser;
import unnamed.StreamRequestBuilder;

/**
 * 首页信息流数据
 */
public class HomeStreamData extends BaseData<UserSession, File, File, StreamModel, String> {
    /**
     * Performs the network requests and parsing; release() nulls it, so any load that parses after
     * release would fail.
     */
    private HomeStreamParser infoService = null;
    private StreamRequestBuilder requestBuilder = null;
    private boolean loading = false;
    /**
     * First segment of every cache file name used here; the timestamp files use this prefix plus
     * "time".
     */
    private String cachePrefix = "homestream";
    private String idArticle0106 = "";
    private String idLive0106 = "";
    /**
     * Private store named "H_S_P_SP"; most keys are suffixed with the show name or fid so each
     * channel keeps its own paging and history state.
     */
    private SharedPreferences sharedPreferences = null;
    private HomePuBuLiuUtil homePuBuLiuUtil = null;
    /**
     * Parse context handed to HomeStreamParser on every stream parse and reused across loads; its
     * id fields are cleared before each load and its index reset to 0 when the new fid differs
     * from the one it holds.
     */
    private StreamModel lastModel = null;

    /**
     * Creates the parser bound to the session, the URL builder, the private preference store and
     * the page-tracking helper; lastModel starts at index 0, the same value loads reset it to when
     * the channel changes.
     */
    public HomeStreamData(UserSession cache, File fChache1, File fChache2, StreamModel model) {
        super(cache, fChache1, fChache2, model);
        infoService = new HomeStreamParser(cache);
        requestBuilder = new StreamRequestBuilder();
        sharedPreferences = FanApplication.getInstance().getSharedPreferences("H_S_P_SP", Context
                .MODE_PRIVATE);
        homePuBuLiuUtil = new HomePuBuLiuUtil();
        lastModel = new StreamModel();
        lastModel.setIndex(0);
    }

    /**
     * Collects the request history for a channel: the start number (key 90109 reads the
     * "hspstartnum11" entry, any other key reads "hspstartnums22", both defaulting to 1), the
     * stored scheme id, and the seen article and live ids from getHistoryIds with their trailing
     * comma removed.
     */
    private StreamModel loadHistoryModel(String showName, int key, UserSession session) {
        StreamModel model = new StreamModel();
        int startnum = 1;
        if (key == 90109) {
            startnum = sharedPreferences.getInt("hspstartnum11" + showName, 1);
        } else {
            startnum = sharedPreferences.getInt("hspstartnums22" + showName, 1);
        }
        String schemeinfo = sharedPreferences.getString("hsprogram" + showName, "");
        String newidarticle = getHistoryIds("", showName, session, "article");
        String newidlive = getHistoryIds("", showName, session, "live");
        model.setStartNum(startnum);
        model.setSchemeId(schemeinfo);
        model.setHisArticle(newidarticle);
        model.setHisLive(newidlive);
        return model;
    }

    /**
     * Refreshes the top of a channel on a background thread, always reading the 90109 start-number
     * entry and sending the front-page flag "1"; status 185 is reported whether or not parsing
     * succeeded, so info may be null.
     */
    public void fetchTopView(final UserSession session, final StreamModel model, final File cache1, final File cache2) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String page = model.getFid();
                String tmppage = model.getPageNowInt() + "";
                String tmpcid = model.getUid();
                String showName = model.getShowName();
                boolean refresh = model.isTopRefresh();
                StreamModel streamModel3 = loadHistoryModel(showName, 90109, session);
                int rstartnumm = streamModel3.getStartNum();
                String rschemeinfo = streamModel3.getSchemeId();
                String rnewidarticle = streamModel3.getHisArticle();
                String rnewidlive = streamModel3.getHisLive();
                // A stored start number of 1 means the sequence restarts, so both the request and
                // the model go back to page 1.
                if (rstartnumm == 1) {
                    model.setPageNowInt(1);
                    tmppage = "1";
                }
                String url = "";
                url = requestBuilder.buildHomepageStreamUrl(homePuBuLiuUtil, page, Integer
                        .valueOf(tmppage), tmpcid, rnewidarticle, rnewidlive, rschemeinfo,
                        rstartnumm, "1");
                Info info = infoService.parseSimpleHome(url, model.getCountryOrRegion(), page,
                        showName, model.getCodeOrder());
                if (info != null && info.getListInfo() != null && info.getListInfo().size() > 0) {
                    // Only a non-empty result stamps the refresh time for this fid and caches the
                    // page.
                    sharedPreferences.edit().putLong("hsptimerefersh1130" + page, System
                            .currentTimeMillis()).commit();
                    // saveCache deletes cache1 and writes under the cache names stored on the
                    // model, so those names must already be set, as getCache does on its timestamp
                    // path.
                    saveCache(session, cache1, cache2, model, url);
                }
                CallbackData callback = HomeStreamData.this.callback;
                if (callback != null) {
                    callback.onStatus(185, info);
                }
            }
        }).start();
    }

    @Override
    public void loadDefault(UserSession cache, File fChache1, File fChache2, StreamModel model) {
        super.load(cache, fChache1, fChache2, model);
    }

    /**
     * Requests page 1 of the fid with no history or scheme and parses the returned string as JSON;
     * when msg.cinfo.flow_type is "2" the flag is true. The flag is stored under "pblsttastus"
     * plus the cinfo id, so a missing cinfo or a parse failure stores false under the bare key.
     */
    public void getFlowStatus(final UserSession presist, final StreamModel model) {
        String tmppage = model.getFid();
        String showName = model.getShowName();
        if (tmppage == null) {
            tmppage = "";
        }
        String url = requestBuilder.buildHomepageStreamUrl(null, tmppage, 1, "", "", "", "", 1, "");
        boolean flowstaus = false;
        String citeid = "";
        try {
            JSONObject joMsg = new JSONObject(url);
            JSONObject jomsg = joMsg.optJSONObject("msg");
            if (jomsg != null) {
                JSONObject joCinfo = jomsg.optJSONObject("cinfo");
                if (joCinfo != null) {
                    citeid = joCinfo.optString("id");
                    String flow_type = joCinfo.optString("flow_type");
                    if ("2".equalsIgnoreCase(flow_type)) {
                        flowstaus = true;
                    }
                }
            }
        } catch (Exception e) {

        }
        SharedPreferences.Editor ed_shared = sharedPreferences.edit();
        ed_shared.putBoolean("pblsttastus" + citeid, flowstaus);
        ed_shared.commit();
    }

    @Override
    public void setLoading(boolean loading) {
    }

    /**
     * Returns the body cache file when flag is "cache", otherwise the timestamp file. If type is
     * nonzero and differs from the model's current page, the file is looked up again for the
     * current page, not for type: type 3 with page 2 resolves the files for page 2. Otherwise the
     * passed file comes back unchanged.
     */
    public File getCache(int type, StreamModel model, File fCache1, File fCache2, String flag) {
        if (type != 0 && type != model.getPageNowInt()) {
            String fid = model.getFid();
            String pager1 = model.getPageNowInt() + "";
            if ("cache".equalsIgnoreCase(flag)) {
                fCache1 = data.getDetailCache().getCacheFile(cachePrefix, fid, pager1);
            } else {
                // Only this path records the cache names on the model that saveCache writes under,
                // so it must run before a save.
                fCache2 = data.getDetailCache().getCacheFile(cachePrefix + "time", fid,
                        pager1);
                model.setCacheName1(cachePrefix);
                model.setCacheName1time(cachePrefix + "time");
                model.setCacheName2(fid);
                model.setCacheName3(pager1);
            }
        }
        if ("cache".equalsIgnoreCase(flag)) {
            return fCache1;
        } else {
            return fCache2;
        }
    }

    /**
     * Skipped when the "setCache0" switch is disabled. Otherwise f is deleted, the response is
     * encrypted through the session's cache key helper and written under the model's cache names,
     * and the entry for f1 is refreshed from the model.
     */
    @Override
    public void saveCache(UserSession userData, File f, File f1, StreamModel model, String
            response) {
        if (ApkConfig.instance.isDisabled("setCache0")) {
            return;
        }
        AppUtils.companion.getInstance().deleteFile(f);
        String response1 = userData.getCacheKeyHelper().desCbcEncrypt("20141230", response);
        userData.getDetailCache().saveCache(response1, model.getCacheName1(),
                model.getCacheName2(), model.getCacheName3());
        userData.getDetailCache().refreshCacheEntry(f1, model);
    }

    /**
     * Calls parseBody and drops the parser; later parses would dereference null, so this must come
     * after all loads.
     */
    @Override
    public void release() {
        if (infoService != null) {
            infoService.parseBody();
            infoService = null;
        }
    }

    /**
     * 缓存几页过来
     *
     * @param isFrontPage 是否头条页
     */
    public void addCachePages(StreamModel lastidbean, boolean isFrontPage, List<Info> listInfo,
                              StreamModel model, int pageLastMax, int pageCurrent) {
        // Appends other cached pages to listInfo after the freshly loaded items. Nothing is
        // appended when pageCurrent exceeds pageLastMax, including the default -1 stored when no
        // max page exists yet.
        String page = model.getFid();
        boolean isstartpage = model.getBoolean3();
        String tmp_page = pageLastMax + "";
        File cacheMaxPage = data.getDetailCache().getCacheFile(
                cachePrefix, page, tmp_page);
        // When a cached page above 1 exists, the current list length is saved as the insertion
        // point and a "remiddle" marker item is appended ahead of the cached items.
        if (pageLastMax > 1 && cacheMaxPage != null
                && cacheMaxPage.exists()) {
            sharedPreferences.edit().putInt("hs_p_mri"
                    + model.getShowName(), listInfo.size()).commit();
            Info infoMiddle = new Info();
            infoMiddle.setType_("remiddle");
            listInfo.add(infoMiddle);
        }
        // The first call has page_max equal to pageCurrent and skips that page, so it appends
        // pages pageCurrent-1 down to 1; for example pageCurrent 3 with pageLastMax 5 appends
        // pages 2 and 1.
        if (pageCurrent <= pageLastMax) {//某页到某页
            addCachePage(lastidbean, isFrontPage, "", listInfo, pageCurrent, pageCurrent, 0, model,
                    page, tmp_page, true, isstartpage);
            // Continuing the example, cached pages 5 and 4 are deleted and the stored max becomes
            // 3, so the cache again ends at the current page.
            if (pageCurrent > 1) {
                for (int i = pageLastMax; i > pageCurrent; i--) {
                    tmp_page = i + "";
                    File cacheFile = data.getDetailCache().getCacheFile
                            (cachePrefix, page, tmp_page);
                    if (cacheFile != null && cacheFile.exists()) {
                        AppUtils.companion.getInstance().deleteFile(cacheFile);
                    }
                }
                sharedPreferences.edit().putInt("hs_p_l_pmax" + model.getShowName(),
                        pageCurrent).commit();
            }
            // On page 1 the first call appended nothing, so this one walks pageLastMax down to 2,
            // for example 4, 3, 2; addCachePage overwrites its page string on each iteration.
            if (pageCurrent == 1) {
                addCachePage(lastidbean, isFrontPage, "", listInfo, pageCurrent, pageLastMax, 0,
                        model, page, tmp_page, true, isstartpage);
            }
        }
    }

    /**
     * 从最大页往前找到第一个存在的缓存页, 取出其中直播和文章的 id
     */
    public StreamModel findCachedIds(UserSession userData, String fid, int maxpage) {
        // Returns null when the "fetchCacheIds" switch is disabled or no page from maxpage down to
        // 1 is cached; a maxpage of 0 or -1 skips the loop entirely.
        if (ApkConfig.instance.isDisabled("fetchCacheIds")) {
            return null;
        }
        String cacheFid = "" + fid;
        String tmp_page;
        StringBuffer bclive = new StringBuffer();
        StringBuffer bcarticle = new StringBuffer();
        // Only the highest existing page is read: ids of "live" and "wenzhang" items collect as
        // comma-terminated lists such as "7,9,", and the method returns after that page, keeping
        // whatever was collected before any JSON error.
        for (int i = maxpage; i > 0; i--) {
            tmp_page = i + "";
            File cacheFile = userData.getDetailCache().getCacheFile(cachePrefix, cacheFid, tmp_page);
            if (cacheFile == null || !cacheFile.exists()) {
                continue;
            }
            String responseCache = userData.getDetailCache().readFile
                    (cacheFile);
            String response = userData.getCacheKeyHelper().decrypt("20141230", responseCache);
            try {
                JSONObject joMsg = new JSONObject(response);
                JSONObject jomsg = joMsg.optJSONObject("msg");
                if (jomsg != null && jomsg.length() > 0) {
                    JSONArray jaDataList = jomsg.optJSONArray("datalist");
                    if (jaDataList != null && jaDataList.length() > 0) {
                        for (int k = 0; k < jaDataList.length(); k++) {
                            JSONObject joItem = jaDataList.optJSONObject(k);
                            String type = joItem.optString("type");
                            if ("live".equalsIgnoreCase(type)) {
                                bclive.append(joItem.optString("id"));
                                bclive.append(",");
                            } else if ("wenzhang".equalsIgnoreCase(type)) {
                                bcarticle.append(joItem.optString("id"));
                                bcarticle.append(",");
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
            StreamModel smcache = new StreamModel();
            smcache.setIdArticle0106(bcarticle.toString());
            smcache.setIdLive0106(bclive.toString());
            return smcache;
        }
        return null;
    }

    /**
     * Walks cached pages from page_max down to step+1, skipping missing files and pageCurrent,
     * then decrypts and parses each with its own page number and appends all parsed items to
     * infolist1 in descending page order. response and pager1 are overwritten per page, and the
     * same lastidbean goes to every parse.
     */
    public void addCachePage(StreamModel lastidbean, boolean isFrontPage, String response, List<Info> infolist1,
                             int pageCurrent, int page_max, int step, StreamModel model, String
                                     page, String pager1, boolean isTopRefresh, boolean isFirstPage) {
        File cacheFile = null;
        String responseCache = "";
        for (int k = page_max; k > step; k--) {
            pager1 = k + "";
            cacheFile = data.getDetailCache().getCacheFile(cachePrefix,
                    page, pager1);
            if (cacheFile == null || !cacheFile.exists()) {
                continue;
            }
            if (k == pageCurrent) {
                continue;
            }
            responseCache = data.getDetailCache().readFile
                    (cacheFile);
            response = data.getCacheKeyHelper().decrypt("20141230", responseCache);
            Info info = infoService.parseStreamPage(response, k, model.getUid(), data.getCommentCache(), model.getCountryOrRegion(), model.getFid(), model.getShowName(), model.getCodeOrder(), model.isWonDev(), false, true, isTopRefresh, isFirstPage, isFrontPage, lastidbean);
            if (info != null && info.getListInfo() != null && info.getListInfo().size() > 0) {
                int size1 = info.getListInfo().size();
                for (int i = 0; i < size1; i++) {
                    Info item = info.getListInfo().get(i);
                    infolist1.add(item);
                }
            }
        }
    }

    /**
     * 加载更多时的处理
     *
     * @param isFrontpage 是否头条页
     */
    public void getMoreFlag(boolean isFrontpage, String response, Info info, UserSession userData, StreamModel model, File f, File f1) {
        // Handles the load-more result for request code 23. On status "1" with items, the stored
        // max page is raised when this page exceeds it, the page is recorded as the last one, and
        // the response is cached.
        int page = model.getPageNowInt();
        long time = model.getTime1();
        if (info != null && "1".equals(info.getStatus())) {
            if (info.getListInfo() != null && info.getListInfo().size() != 0) {
                int pageMax = sharedPreferences.getInt("hs_p_l_pmax" + model.getShowName(), 1);
                if (page > pageMax) {
                    sharedPreferences.edit().putInt("hs_p_l_pmax" + model.getShowName(), page).commit();
                }
                sharedPreferences.edit().putInt("hs_p_l_p" + model.getShowName(), page).commit();
                saveCache(userData, f, f1, model, response);
            }
            //底部加载 只有1页
            int pageMaxCache = sharedPreferences.getInt("hs_p_m_pall12" + model.getShowName(), -1);
            // With page 1, a stored total of one page and no "hsprogramc" flag, the bottom-load
            // time is stamped and status 5 is sent for the front page, 6 otherwise; every other
            // success sends status 5.
            boolean ishasglobal = sharedPreferences.getBoolean("hsprogramc" + model.getShowName(), false);
            if (page == 1 && pageMaxCache == 1 && !ishasglobal) {
                CallbackData callback = HomeStreamData.this.callback;
                if (callback != null) {
                    sharedPreferences.edit().putLong("hspsbottomlt", System.currentTimeMillis()).commit();
                    if (info == null) {
                        info = new Info();
                        info.setTime1(time);
                    }
                    if (isFrontpage) {
                        info.setTime1(time);
                        callback.onStatus(5, info);
                    } else {
                        callback.onStatus(6, info);
                    }
                }
            } else {
                CallbackData callback = HomeStreamData.this.callback;
                if (callback != null) {
                    info.setTime1(time);
                    callback.onStatus(5, info);
                }

            }
        } else {
            // A failed or missing result sends status 6, with a fresh Info carrying the model time
            // when info is null.
            CallbackData callback = HomeStreamData.this.callback;
            if (callback != null) {
                if (info == null) {
                    info = new Info();
                    info.setTime1(time);
                }
                callback.onStatus(6, info);
            }
        }
    }

    /**
     * Builds the list from the cached file f on a background thread. It reports status 1 with the
     * model's http tag and time, or status 0 with null when parsing yields nothing; a parsed
     * result whose status is not "1" produces no callback.
     */
    @Override
    public void getDataFromCache(final UserSession userData, final File f, final File f1,
                                 StreamModel model) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                long httpTag = model.getHttpTag();
                boolean isFirstPage = model.getBoolean3();
                String response = userData.getDetailCache().readFile
                        (f);
                response = userData.getCacheKeyHelper().decrypt("20141230", response);
                double time = model.getTime1();
                String fid = model.getFid();
                if (fid == null) {
                    fid = "";
                }
                boolean isFrontpage = homePuBuLiuUtil.isFrontPage(fid);
                // Clears the carried ids; the index is also reset while lastModel has no fid,
                // since equalsIgnoreCase with null returns false.
                if (lastModel == null) {
                    lastModel = new StreamModel();
                } else {
                    lastModel.setIdLive0106("");//tmp 清空
                    lastModel.setIdArticle0106("");
                }
                String fidtem = lastModel.getFid();
                if (!fid.equalsIgnoreCase(fidtem)) {
                    lastModel.setIndex(0);
                }
                boolean isMingxingOpen = false;
                // A front-page cache the parser does not see as the new message format is
                // replaced: ids from the highest cached page are saved, and the string from
                // buildHomepageStreamUrl with empty history and start 1 is parsed instead of the
                // cached text.
                if (isFrontpage && !infoService.isNewMessage(response)) {//头条 && 老版本升级
                    isMingxingOpen = true;
                }
                if (isMingxingOpen) {//老版本升级
                    int page = model.getPageNowInt();
                    String currentCId = model.getUid();
                    int pageMax = sharedPreferences.getInt("hs_p_l_pmax" + model.getShowName(), -1);
                    StreamModel streamModel = findCachedIds(userData, fid, pageMax);
                    if (streamModel != null) {
                        homePuBuLiuUtil.saveLiveAndArticle(streamModel.getIdLive0106(), streamModel.getIdArticle0106(), fid);
                    }
                    String rnewidarticle = "";
                    String rnewidlive = "";
                    String rschemeinfo = "";
                    int rstartnumm = 1;
                    String urlTem = requestBuilder.buildHomepageStreamUrl(homePuBuLiuUtil, fid, page, currentCId, rnewidarticle, rnewidlive, rschemeinfo, rstartnumm, "1");
                    response = urlTem;
                }
                Info info = infoService.parseStreamPage(response, model.getPageNowInt(), model.getUid(), userData.getCommentCache(), model.getCountryOrRegion(), model.getFid(), model.getShowName(), model.getCodeOrder(), model.isWonDev(), true, true, false, isFirstPage, isFrontpage, lastModel);
                // After that replacement, a successful parse stores the returned ids for this fid,
                // or empty ids when none came back.
                if (isMingxingOpen) {
                    if (info != null && "1".equals(info.getStatus())) {
                        StreamModel streamModel1 = info.getStreamModel();
                        if (streamModel1 != null) {
                            homePuBuLiuUtil.saveIds(streamModel1.getIdLive0106(), streamModel1.getIdArticle0106(), fid);
                        } else {
                            homePuBuLiuUtil.saveIds("", "", fid);
                        }
                    }
                }
                if (info == null) {
                    CallbackData callback = HomeStreamData.this.callback;
                    if (callback != null) {
                        callback.onStatus(0, null);
                    }
                } else if ("1".equals(info.getStatus())) {
                    if (info.getListInfo() != null && info.getListInfo().size() != 0) {
                        // Cached pages are appended up to the stored max page; the default -1
                        // makes addCachePages add nothing.
                        int pageLastMax = sharedPreferences.getInt("hs_p_l_pmax"
                                + model.getShowName(), -1);
                        addCachePages(lastModel, isFrontpage, info.getListInfo(), model,
                                pageLastMax, model.getPageNowInt());
                    }
                    if (model.getWhisper()) {
                        info.setWhisper_(true);
                    }
                    String date = "";
                    int page_seq = sharedPreferences.getInt("hspsequence" + model.getShowName(), 1);
                    // Analytics label such as "未加载_第2次_name", built from the stored sequence
                    // count.
                    date = "未加载_第" + page_seq + "次_" + model.getShowName();
                    AnalyticsUtil.Companion.trackEvent(R.string.Newuser_feed_page,
                            FanApplication.getInstance().getString(R.string.Newuser_feed_page), date);
                    final CallbackData callback = HomeStreamData.this.callback;
                    if (callback != null) {
                        info.setHttpTag(httpTag);
                        info.setTime1(time);
                        callback.onStatus(1, info);
                    }
                }
            }
        }).start();
    }

    /**
     * Loads the current page from the network on a background thread. Request code 23 hands the
     * result to getMoreFlag; other codes update paging state, cache the page and append cached
     * pages, then report status 1, or status 0 on failure.
     */
    @Override
    public void getDataFromNet(final UserSession userData, File f, File f1, final StreamModel model) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String page = model.getFid();
                if (page == null) {
                    page = "";
                }
                boolean isFrontpage = homePuBuLiuUtil.isFrontPage(page);
                // Same lastModel reset as in getDataFromCache.
                if (lastModel == null) {
                    lastModel = new StreamModel();
                } else {
                    lastModel.setIdLive0106("");//tmp 清空
                    lastModel.setIdArticle0106("");
                }
                String fidtem = lastModel.getFid();
                if (!page.equalsIgnoreCase(fidtem)) {
                    lastModel.setIndex(0);
                }
                int tmpindex = model.getPageNowInt();
                String tmpcompany = model.getUid();
                String showName = model.getShowName();
                double time = model.getTime1();
                String url = "";
                boolean isFrontpageRefresh = model.isTopRefresh();
                boolean isFirstPage = model.getBoolean3();
                // The model's request code picks which start-number entry loadHistoryModel reads.
                StreamModel streamModel3 = loadHistoryModel(showName, model.getCode(), userData);
                int rstartnumm = streamModel3.getStartNum();
                String rschemeinfo = streamModel3.getSchemeId();
                String rnewidarticle = streamModel3.getHisArticle();
                String rnewidlive = streamModel3.getHisLive();
                // Restarting outside the front page resets to page 1 and, when the "hspscircle2"
                // entry is "1", sets it back to "-1" and logs the cycle label once.
                if (rstartnumm == 1 && !isFrontpage) {//第一页刷新 且 非头条
                    model.setPageNowInt(1);
                    tmpindex = 1;
                    if ("1".equalsIgnoreCase(sharedPreferences.getString("hspscircle2" + showName, "-1"))) {
                        sharedPreferences.edit().putString("hspscircle2" + showName, "-1").commit();
                        AnalyticsUtil.Companion.trackLabel(R.string.Feed_list_cycle, showName);
                    }
                }
                String date = "";
                int page_seq = sharedPreferences.getInt("hspsequence" + showName, 1);
                // For page 2 and sequence 3 the label is "第2页_第3次_name".
                date = "第" + tmpindex + "页_" + "第" + page_seq + "次_" + showName;
                AnalyticsUtil.Companion.trackEvent(R.string.Newuser_feed_page,
                        FanApplication.getInstance().getString(R.string.Newuser_feed_page), date);
                url = requestBuilder.buildHomepageStreamUrl(homePuBuLiuUtil,
                        page, tmpindex, tmpcompany, rnewidarticle, rnewidlive, rschemeinfo,
                        rstartnumm, isFrontpage ? "1" : "");
                Base api = infoService.parseStreamModel(
                        homePuBuLiuUtil, url, tmpindex, showName);
                // Status "-1" resets the channel: the scheme is cleared, both start numbers and
                // the last page are set to 1, and "hsprogramc" is set, which getMoreFlag later
                // reads. The request is then repeated for page 1 without a scheme.
                if (api != null && "-1".equalsIgnoreCase(api.getStatus())) {
                    model.setPageNowInt(1);
                    SharedPreferences.Editor ed_shared = sharedPreferences.edit();
                    ed_shared.putString("hsprogram" + showName, "");
                    ed_shared.putInt("hspstartnum11" + showName, 1);
                    ed_shared.putInt("hspstartnums22" + showName, 1);
                    ed_shared.putInt("hs_p_l_p" + showName, 1);
                    ed_shared.putBoolean("hsprogramc" + showName, true);
                    ed_shared.commit();
                    url = requestBuilder.buildHomepageStreamUrl(homePuBuLiuUtil, page, model.getPageNowInt(), tmpcompany,
                            rnewidarticle, rnewidlive, "", 1, isFrontpage ? "1" : "");
                    infoService.parseStreamModel(homePuBuLiuUtil, url, model.getPageNowInt(), showName);
                    tmpindex = 1;
                }
                File cachefile = f;
                File cachefile1 = f1;
                // The "cache" lookup runs first; the "time" lookup then records the cache names on
                // the model that saveCache uses.
                cachefile = getCache(tmpindex, model, cachefile, cachefile1, "cache");
                cachefile1 = getCache(tmpindex, model, cachefile, cachefile1, "time");
                // isFrontPage is asked again after the requests above; if it now answers true, ids
                // from the highest cached page are saved and the URL is rebuilt with the
                // front-page flag.
                if (!isFrontpage) {
                    isFrontpage = homePuBuLiuUtil.isFrontPage(page);
                    if (isFrontpage) {
                        int pageMax = sharedPreferences.getInt("hs_p_l_pmax" + showName, -1);
                        StreamModel smcache = findCachedIds(userData, page, pageMax);
                        if (smcache != null) {
                            homePuBuLiuUtil.saveIds(smcache.getIdLive0106(), smcache.getIdArticle0106(), page);
                        }
                        String urlTem = requestBuilder.buildHomepageStreamUrl(homePuBuLiuUtil, page, tmpindex, tmpcompany, rnewidarticle, rnewidlive, rschemeinfo, rstartnumm, "1");
                        url = urlTem;
                    }
                }
                Info info = infoService.parseStreamPage(url, model.getPageNowInt(), tmpcompany, userData.getCommentCache(), model.getCountryOrRegion(), page, showName, model.getCodeOrder(), model.isWonDev(), isFrontpageRefresh, false, false, isFirstPage, isFrontpage, lastModel);
                // Successful parses persist the returned ids for this fid, or empty ids when none
                // came back.
                if (info != null && "1".equals(info.getStatus())) {
                    StreamModel streamModel1 = info.getStreamModel();
                    if (streamModel1 != null) {
                        homePuBuLiuUtil.saveIds(streamModel1.getIdLive0106(), streamModel1.getIdArticle0106(), page);
                    } else {
                        homePuBuLiuUtil.saveIds("", "", page);
                    }
                }
                if (model.getCode() == 23) {
                    getMoreFlag(isFrontpage, url, info, userData, model, cachefile, cachefile1);
                } else {
                    CallbackData callback = HomeStreamData.this.callback;
                    if (info != null && "1".equals(info.getStatus())) {
                        if (info.getListInfo() != null && info.getListInfo().size() != 0) {
                            // Non-empty refreshes stamp the refresh time, raise the max page if
                            // exceeded, record the last page and save the page cache.
                            sharedPreferences.edit().putLong("hsptimerefersh1130" + page, System.currentTimeMillis()).commit();
                            int pageMax = sharedPreferences.getInt("hs_p_l_pmax" + showName, -1);
                            if (tmpindex > pageMax) {
                                sharedPreferences.edit().putInt("hs_p_l_pmax" + showName, tmpindex).commit();
                            }
                            sharedPreferences.edit().putInt("hs_p_l_p" + showName, tmpindex).commit();
                            saveCache(userData, cachefile, cachefile1, model, url);
                        }
                        if (info.getListInfo() != null && info.getListInfo().size() != 0) {
                            int pageLastMax = sharedPreferences.getInt("hs_p_l_pmax"
                                    + showName, -1);
                            String switchStr = "addCachePage0";
                            // Cached-page stitching can be switched off through the
                            // "addCachePage0" switch.
                            if (!ApkConfig.instance.isDisabled(switchStr)) {
                                addCachePages(lastModel, isFrontpage, info.getListInfo(), model, pageLastMax, tmpindex);
                            }
                        }
                    } else if (callback != null) {//加载有问题
                        if (info == null) {
                            info = new Info();
                            info.setTime1(time);
                        }
                        callback.onStatus(0, info);
                        // Nulling callback stops the success report below once failure has been
                        // reported.
                        callback = null;
                    }
                    // A status "1" result with an empty list also reaches here and is reported as
                    // status 1.
                    if (callback != null) {
                        info.setTime1(time);
                        callback.onStatus(1, info);
                        CityShareDbHelper.getInstance().onRefreshed(page);
                    }
                }
            }
        }).start();
    }

    /**
     * Returns the stored article ids ("article" flag) or live ids ("live" flag) for the show name
     * with one trailing comma removed, so "12,34," becomes "12,34"; any other flag returns "".
     * When the "alnewidstime" stamp is at least 24 hours old, both lists are cleared first, and a
     * stamp of 0 never clears them.
     */
    public String getHistoryIds(String key, String showName, UserSession userData, String flag) {
        String tmp_ids = "";
        try {
            long lastTime = sharedPreferences.getLong("alnewidstime" + showName, 0);
            boolean isClear = false;
            if (lastTime != 0) {
                long longC = System.currentTimeMillis() - lastTime;
                // Elapsed milliseconds are truncated to whole hours, so 23 hours 59 minutes counts
                // as 23 and does not clear.
                int longCm = (int) (longC / 1000 / 60 / 60);
                if (longCm >= 24) {
                    isClear = true;
                }
            }
            if (isClear) {
                sharedPreferences.edit().putString("anewids" + showName, "").commit();
                sharedPreferences.edit().putString("lnewids" + showName, "").commit();
            }
            if ("article".equalsIgnoreCase(flag)) {
                tmp_ids = sharedPreferences.getString("anewids" + showName, "");
                if (StringHelper.Companion.isEmpty(tmp_ids) || (!tmp_ids.endsWith(","))) {
                    return tmp_ids;
                }
                tmp_ids = tmp_ids.substring(0, tmp_ids.length() - 1);
                return tmp_ids;
            } else if ("live".equalsIgnoreCase(flag)) {
                tmp_ids = sharedPreferences.getString("lnewids" + showName, "");
                if (StringHelper.Companion.isEmpty(tmp_ids) || (!tmp_ids.endsWith(","))) {
                    return tmp_ids;
                }
                tmp_ids = tmp_ids.substring(0, tmp_ids.length() - 1);
                return tmp_ids;
            }
        } catch (Exception e) {
        }
        return tmp_ids;
    }
}
