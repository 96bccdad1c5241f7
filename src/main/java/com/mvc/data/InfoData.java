/*
 * Loads an Info list page through ListApi, from the encrypted cache file or from
 * requestDetailList, parsing on a new thread. loadDefault runs BaseData.load to choose the source.
 * Network results are reported as 5 or 6 for request code 23, and as 1 or 0 otherwise. Only a
 * successful non-23 request for page "1" is saved to cache, together with its list-file entry.
 */
package com.mvc.data;

import com.mvc.info.Info;
import com.lorvinix.util.AppUtils;
import com.lorvinix.util.UserSession;

import java.io.File;

import unnamed.ListApi;

public class InfoData extends BaseData<UserSession, File, File, Info, String> {

    /**
     * release calls ListApi.release but keeps this reference, so the threads below still find a
     * non-null api afterwards.
     */
    private ListApi api = null;

    public InfoData(final UserSession userSession, final File file, final File file2, final Info info) {
        super(userSession, file, file2, info);
        this.api = new ListApi(userSession);
    }

    @Override
    public void loadDefault(final UserSession userSession, final File file, final File file2, final Info info) {
        this.load(userSession, file, file2, info);
    }

    @Override
    public void release() {
        if (this.api != null) {
            this.api.release();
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

                // The request's httpTag and time1 are copied onto a successful cached result
                // before it is reported.
                long httpTagLong = info.getHttpTag();

                String urlFile = userSession.getDetailCache().readFile(file);
                String urlKey = userSession.getCacheKeyHelper().desCbcDecrypt("20141230", urlFile);
                final double index = info.getTime1();

                // The model's own pagenow is passed to the parser even for cached content.
                Info infoll = InfoData.this.api.parseInfo(urlKey, info.getPagenow(), userSession.getCommentCache());

                Info dataEntity = infoll;
                // A null parse reports onStatus(0, null). A result with another status is dropped
                // silently.
                if (dataEntity == null) {

                    if (InfoData.this.callback != null) {
                        InfoData.this.callback.onStatus(0, null);
                    }
                } else if ("1".equals(dataEntity.getStatus())) {
                    if (InfoData.this.callback != null) {
                        dataEntity.setHttpTag(httpTagLong);
                        dataEntity.setTime1(index);
                        InfoData.this.callback.onStatus(1, dataEntity);
                    }

                }
            }
        }).start();
    }

    @Override
    public void getDataFromNet(final UserSession userSession, final File file, final File file2, final Info info) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String cid_ = info.getIdString();

                // The model's uid is passed as the second argument of requestDetailList.
                final String type = info.getUid();
                final String pagenow = info.getPagenow();
                final String code_num = info.getCode_num();
                final double time1 = info.getTime1();

                // The text returned here is both parsed and, on success, saved as the cache
                // content.
                final String dplUrl = userSession.getDplService().requestDetailList(cid_, type, pagenow, code_num);
                final Info infoll = InfoData.this.api.parseInfo(dplUrl, pagenow, userSession.getCommentCache());
                Info dataEntity = infoll;

                boolean infoStatus = false;
                if (dataEntity == null) {

                } else if ("1".equals(dataEntity.getStatus())) {
                    infoStatus = true;
                }


                if (infoStatus) {
                    // Code 23 reports status 5 and skips saving.
                    if (info.getCode() == 23) {
                        if (InfoData.this.callback != null) {
                            dataEntity.setTime1(time1);
                            InfoData.this.callback.onStatus(5, dataEntity);
                        }
                        return;
                    }
                    if (InfoData.this.callback != null) {
                        dataEntity.setTime1(time1);
                        InfoData.this.callback.onStatus(1, dataEntity);
                    }

                    // Example: code 22 with pagenow "2" reports status 1 but writes nothing, so
                    // the cache only ever holds page "1".
                    if ("1".equals(pagenow)) {
                        InfoData.this.saveCache(userSession, file, file2, info, dplUrl);
                    }
                    return;
                }

                // On failure, a null result is replaced by a new Info carrying time1. A non-null
                // failed result is passed on as returned, without time1 being set.
                if (info.getCode() == 23) {
                    if (InfoData.this.callback != null) {
                        if (dataEntity == null) {
                            dataEntity = new Info();
                            dataEntity.setTime1(time1);
                        }
                        InfoData.this.callback.onStatus(6, dataEntity);
                    }
                    return;
                }

                if (InfoData.this.callback != null) {
                    if (dataEntity == null) {
                        dataEntity = new Info();
                        dataEntity.setTime1(time1);
                    }
                    InfoData.this.callback.onStatus(0, dataEntity);
                }
                return;

            }
        }).start();
    }

    /**
     * The old cache file is deleted first. The response is then encrypted with the same fixed
     * first argument used for decryption, saved under the model's three cache names, and the
     * list-file entry is refreshed.
     */
    @Override
    public void saveCache(final UserSession userSession, final File file, final File file2, final Info info, final String key) {
        AppUtils.Companion.getInstance().deleteFile(file);
        final String encoded = userSession.getCacheKeyHelper().desCbcEncrypt("20141230", key);
        userSession.getDetailCache().saveCache(encoded, info.getCacheName1(), info.getCacheName2(), info.getCacheName3());
        userSession.getDetailCache().refreshCacheEntry(file2, info);


    }
}
