/*
 * Loads a comment page for a CoordModel, either from the encrypted cache file or from a billboard
 * request, and parses it with CoordParser on a new thread. loadDefault hands off to BaseData.load,
 * which chooses getDataFromCache or getDataFromNet. A successful network result is reported with
 * onStatus(1) and then written back by saveCache. loadAndSend is a separate path that requests
 * replies, parses them and posts the parsed model to an Android Handler as message 156.
 */
package com.mvc.data;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mvc.parse.CoordParser;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.EmojiCodec;
import com.lorvinix.model.Base;
import com.lorvinix.model.CoordModel;
import com.lorvinix.util.AppUtils;
import com.lorvinix.util.UserSession;

import java.io.File;

import unnamed.BillboardUrl;

/**
 * parser and urlBuilder are created in the constructor, and release leaves them in place.
 */
public class BillboardData extends BaseData<UserSession, File, File, CoordModel, String> {
    CoordParser parser = null;
    BillboardUrl urlBuilder = null;

    public BillboardData(final UserSession userSession, final File file, final File file2, final CoordModel coordModel) {
        super(userSession, file, file2, coordModel);
        this.parser = new CoordParser();
        this.urlBuilder = new BillboardUrl();
    }

    @Override
    public void loadDefault(final UserSession userSession, final File file, final File file2, final CoordModel coordModel) {
        super.load(userSession, file, file2, coordModel);
    }

    @Override
    public void release() {
    }


    @Override
    public void setLoading(final boolean b) {
    }

    /**
     * The cache file is read and passed through desCbcDecrypt with the same fixed first argument
     * that saveCache uses for encryption, so the two must stay in step. A null parse reports
     * onStatus(0, null), while a page whose status is not "1" produces no callback at all.
     */
    @Override
    public void getDataFromCache(final UserSession userSession, final File file, final File file2, final CoordModel coordModel) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String cached = userSession.getDetailCache().readFile(file);
                final String string = userSession.getCacheKeyHelper().desCbcDecrypt("20141230", cached);
                final int phoneWid = coordModel.getPhoneWid();
                final Base commentPage = BillboardData.this.parser.parseCommentPage(string, userSession.getCommentCache(), phoneWid);

                if (commentPage == null) {
                    if (BillboardData.this.callback != null) {
                        BillboardData.this.callback.onStatus(0, null);
                    }
                } else if ("1".equals(commentPage.getStatus()) && BillboardData.this.callback != null) {
                    BillboardData.this.callback.onStatus(1, commentPage);
                }
            }
        }).start();
    }

    @Override
    public void getDataFromNet(final UserSession userSession, final File file, final File file2, final CoordModel coordModel) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String billboard = coordModel.getIdString();

                final String cid = coordModel.getUid();
                final boolean b = coordModel.getNeedMaster();
                // The value returned by requestBillboard is fed to the parser and, on success,
                // stored as the cache content, so the cache holds this raw response rather than a
                // parsed form.
                final String dplUrl = BillboardData.this.urlBuilder.requestBillboard(billboard, cid, b);
                final Base commentPage2 = BillboardData.this.parser.parseCommentPage(dplUrl, userSession.getCommentCache(), coordModel.getPhoneWid());
                Base commentPage = commentPage2;

                boolean detailStatus = false;
                if (commentPage != null && "1".equals(commentPage.getStatus())) {
                    detailStatus = true;
                }
                if (detailStatus) {
                    if (BillboardData.this.callback != null) {
                        BillboardData.this.callback.onStatus(1, commentPage);
                    }
                    // The listener is notified before the cache is written, on the same worker
                    // thread.
                    BillboardData.this.saveCache(userSession, file, file2, coordModel, dplUrl);
                } else if (BillboardData.this.callback != null) {
                    // A null parse is replaced by an empty CoordModel, so listeners on the network
                    // path get a non-null model with status 0.
                    if (commentPage == null) {
                        commentPage = new CoordModel();
                    }
                    BillboardData.this.callback.onStatus(0, commentPage);
                }
            }
        }).start();
    }

    /**
     * The old cache file is deleted, the response is encrypted and stored under the model's three
     * cache names, and the list-file entry that load later reads to judge cache age is refreshed.
     */
    @Override
    public void saveCache(final UserSession userSession, final File file, final File file2, final CoordModel coordModel, final String key) {
        AppUtils.Companion.getInstance().deleteFile(file);
        final String encoded = userSession.getCacheKeyHelper().desCbcEncrypt("20141230", key);
        userSession.getDetailCache().saveCache(encoded, coordModel.getCacheName1(), coordModel.getCacheName2(), coordModel.getCacheName3());
        userSession.getDetailCache().refreshCacheEntry(file2, coordModel);
    }

    /**
     * All string arguments go unchanged to requestReplies. The parsed reply is put in the Bundle
     * under "info", even when it is null, and sent from the worker thread, so the Handler
     * processes it on its own looper.
     */
    public void loadAndSend(final ArticleHtmlUtil articleHtmlUtil, final EmojiCodec emojiCodec, final int index, final String flStr, final String albumid, final String cid, final String pstr, final String emoji, final String rootCid, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Both helpers are recreated here when null, so this path does not depend on
                // construction order.
                if (BillboardData.this.urlBuilder == null) {
                    BillboardData.this.urlBuilder = new BillboardUrl();
                }
                final String response = BillboardData.this.urlBuilder.requestReplies(flStr, albumid, cid, pstr, emoji, rootCid);
                if (BillboardData.this.parser == null) {
                    BillboardData.this.parser = new CoordParser();
                }
                final CoordModel replyContent = BillboardData.this.parser.parseReplyContent(response, articleHtmlUtil, emojiCodec, index);
                final Message message = new Message();
                final Bundle bundle = new Bundle();
                bundle.putSerializable("info", replyContent);
                message.setData(bundle);
                message.what = 156;
                handler.sendMessage(message);

            }
        }).start();
    }
}
