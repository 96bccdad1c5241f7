/*
 * Loads discovery list pages through HomeStreamParser, from the encrypted cache file or from a
 * list request, each on a new thread that waits half a second after parsing before reporting.
 * Status 113 is sent before parsing, on every cache read and on network requests for page "1".
 * Network results are sorted by request code: code 23 reports 5, 6 or 7, and other codes report 1,
 * 0 or 2. Only non-23 successes are written to cache. A request whose index is -10087 also stores
 * the same response under the first banner channel's "discoverylist" cache entry.
 */
package com.mvc.data;

import com.mvc.info.Info;
import com.lorvinix.util.AppUtils;
import com.lorvinix.util.PermissionHelper;
import com.lorvinix.util.StringHelper;
import com.lorvinix.util.UserSession;

import java.io.File;
import java.util.List;

import unnamed.DebugLog;
import unnamed.DiscoveryUrl;
import unnamed.HomeStreamParser;

/**
 * 发现界面数据实现类
 */
public class DiscoveryData extends BaseData<UserSession, File, File, Info, String> {

    /**
     * release calls parseBody and nulls this field. Threads that find it null end without any
     * callback.
     */
    private HomeStreamParser api = null;
    private DiscoveryUrl discoveryUrl = null;

    public DiscoveryData(final UserSession userSession,
                         final File file, final File listFile, final Info info) {
        super(userSession, file, listFile, info);
        this.discoveryUrl = new DiscoveryUrl();
        this.api = new HomeStreamParser(userSession);
    }

    @Override
    public void loadDefault(final UserSession userSession, final File file, final File listFile, final Info info) {
        super.load(userSession, file, listFile, info);
    }

    @Override
    public void release() {
        if (this.api != null) {
            this.api.parseBody();
            this.api = null;
        }
    }


    @Override
    public void setLoading(final boolean b) {
    }

    @Override
    public void getDataFromCache(final UserSession userSession, final File file, final File file2, final Info info) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The request's httpTag and time1 are copied onto a successful cache result before
                // onStatus(1), so the result carries the same tag and time as the request.
                long httpTagLong = info.getHttpTag();

                String urlFile = userSession.getDetailCache().readFile(file);
                String urlKey = userSession.getCacheKeyHelper().desCbcDecrypt("20141230", urlFile);
                final double index = info.getTime1();

                if (DiscoveryData.this.callback != null) {
                    DiscoveryData.this.callback.onStatus(113, null);
                }

                // A local copy is taken so a concurrent release cannot null the parser between the
                // check and the call.
                HomeStreamParser parser = DiscoveryData.this.api;
                if (parser == null) {
                    return;
                }
                // Cached data is always parsed as page "1".
                Info infoll = parser.parseHomeData(urlKey, userSession.getCommentCache(), "1", info.isWonDev());
                try {
                    Thread.sleep(500L);
                } catch (final InterruptedException e) {
                }


                DebugLog.singleton.log("getDataFromCache   000  ");
                Info dataEntity = infoll;
                // A null parse reports onStatus(0, null). A non-"1" status reports nothing beyond
                // the earlier 113.
                if (dataEntity == null) {

                    if (DiscoveryData.this.callback != null) {
                        DiscoveryData.this.callback.onStatus(0, null);
                    }
                } else {
                    if ("1".equals(dataEntity.getStatus())) {
                        if (DiscoveryData.this.callback != null) {
                            dataEntity.setHttpTag(httpTagLong);
                            dataEntity.setTime1(index);
                            DiscoveryData.this.callback.onStatus(1, dataEntity);
                        }
                        DebugLog.singleton.log("getDataFromCache   001  ");
                    }
                    DebugLog.singleton.log("getDataFromCache   end  ");
                }
            }
        }).start();
    }

    @Override
    public void getDataFromNet(final UserSession userSession, final File cacheFile, final File listFile, final Info info) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String pagenow = info.getPagenow();

                String cid_ = info.getIdString();
                final String type = info.getType();
                boolean needMaster = info.getNeedMaster();
                String uid = info.getUid();
                double indextime = info.getTime1();
                int processIndex = info.getIndex_();
                long httpTagLong = info.getHttpTag();


                if (DiscoveryData.this.callback != null) {
                    // 第一页时候通知处理界面状态
                    if ("1".equals(pagenow)) {
                        DiscoveryData.this.callback.onStatus(113, null);
                    }

                }

                DebugLog.singleton.log("getDataFromNet  discoveryApi  cid_ = " + cid_ + "  type= " + type);

                // The returned text is what gets parsed and, on success, cached.
                String dplUrl = discoveryUrl.requestList(cid_, type, needMaster, uid, pagenow);
                try {
                    dplUrl.substring(0, 30);
                } catch (Exception e) {
                }

                HomeStreamParser parser = DiscoveryData.this.api;
                if (parser == null) {
                    return;
                }
                Info infoll = parser.parseHomeData(dplUrl, userSession.getCommentCache(), pagenow, info.isWonDev());
                try {
                    Thread.sleep(500L);
                } catch (final InterruptedException e) {
                }


                Info dataEntity = infoll;
                // A null parse is reported as a new Info with status "-101" that carries the
                // request's time1 and httpTag. Code 23 sends status 6, and any other code sends
                // status 0.
                if (dataEntity == null) {
                    if (info.getCode() == 23) {
                        if (DiscoveryData.this.callback != null) {
                            Info info1 = new Info();
                            info1.setTime1(indextime);
                            info1.setStatus("-101");
                            info1.setHttpTag(httpTagLong);
                            DiscoveryData.this.callback.onStatus(6, info1);
                        }
                        return;
                    }

                    if (DiscoveryData.this.callback != null) {
                        Info info1 = new Info();
                        info1.setTime1(indextime);
                        info1.setStatus("-101");
                        info1.setHttpTag(httpTagLong);
                        DiscoveryData.this.callback.onStatus(0, info1);
                    }
                    return;
                }

                // The tag and time are set before the status check, so they reach the listener on
                // both success branches.
                dataEntity.setTime1(indextime);
                dataEntity.setHttpTag(httpTagLong);

                if ("1".equals(dataEntity.getStatus())) {
                    DebugLog.singleton.log("getDataFromNet  status = 1  ");

                    // A code-23 success reports status 5 and returns before saveCache, so loading
                    // later pages never overwrites the cached first page.
                    if (info.getCode() == 23) {
                        if (DiscoveryData.this.callback != null) {
                            DiscoveryData.this.callback.onStatus(5, dataEntity);
                        }
                        return;
                    }

                    if (DiscoveryData.this.callback != null) {
                        DiscoveryData.this.callback.onStatus(1, dataEntity);
                    }
                    DiscoveryData.this.saveCache(userSession, cacheFile, listFile, info, dplUrl);

                    //保存发现列表所在的第一个频道
                    if (-10087 == processIndex) {
                        List<?> bannerList = dataEntity.getListBanner();
                        if (bannerList != null && bannerList.size() > 0) {
                            Info info0 = (Info) bannerList.get(0);
                            String discoveryChannelCid = info0.getCid_();
                            if (!StringHelper.Companion.isEmpty(discoveryChannelCid)) {
                                if (!PermissionHelper.INSTANCE.isDenied("DiscoveryData setCache")) {
                                    File file21 = userSession.getDetailCache().getCacheFile("discoverylist", discoveryChannelCid, "1" + uid);
                                    AppUtils appUtils = AppUtils.Companion.getInstance();
                                    appUtils.deleteFile(file21);
                                    String key2 = userSession.getCacheKeyHelper().desCbcEncrypt("20141230", dplUrl);
                                    userSession.getDetailCache().saveCache(key2, "discoverylist", discoveryChannelCid, "1" + uid);
                                    DebugLog.singleton.log("getDataFromNet  请求所有数据后， 同时保存 第一个频道 比如D圈 或者发现");
                                }
                            }
                        }
                    }

                    return;
                }

                // A parsed result whose status is not "1" is reported as a new "-101" Info: status
                // 7 for code 23, and status 2 otherwise.
                if (!"1".equals(dataEntity.getStatus())) {
                    DebugLog.singleton.log("getDataFromNet  status  != 1  ");
                    if (info.getCode() == 23) {
                        if (DiscoveryData.this.callback != null) {
                            Info info1 = new Info();
                            info1.setTime1(indextime);
                            info1.setStatus("-101");
                            info1.setHttpTag(httpTagLong);
                            DiscoveryData.this.callback.onStatus(7, info1);
                        }
                        return;
                    }

                    if (DiscoveryData.this.callback != null) {
                        Info info1 = new Info();
                        info1.setTime1(indextime);
                        info1.setStatus("-101");
                        info1.setHttpTag(httpTagLong);
                        DiscoveryData.this.callback.onStatus(2, info1);
                    }
                }
            }
        }).start();
    }

    @Override
    public void saveCache(final UserSession userSession, final File file, final File listFile, final Info info, final String key) {
        // When permission is denied, nothing is written and the list file is not refreshed, so the
        // next load cannot use this response.
        if (PermissionHelper.INSTANCE.isDenied("DiscoveryData setCache")) {
            return;
        }

        AppUtils appUtils = AppUtils.Companion.getInstance();
        appUtils.deleteFile(file);
        String key2 = userSession.getCacheKeyHelper().desCbcEncrypt("20141230", key);
        userSession.getDetailCache().saveCache(key2, info.getCacheName1(), info.getCacheName2(), info.getCacheName3());
        userSession.getDetailCache().refreshCacheEntry(listFile, info);
    }
}
