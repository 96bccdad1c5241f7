/*
 * Loads coordinate detail for a CoordModel from the encrypted cache file or from
 * getCoordinateInfo, parsing on a new thread with CoordParser.parseCoordDetail. The parser also
 * receives screen width, density and many list and parameter values taken from the model.
 * loadDefault goes through BaseData.load to pick the source. A successful network result is
 * reported with onStatus(1) and then saved with its list-file entry refreshed.
 */
package com.mvc.data;

import com.mvc.parse.CoordParser;
import com.lorvinix.model.Base;
import com.lorvinix.model.CoordModel;
import com.lorvinix.util.AppUtils;
import com.lorvinix.util.UserSession;

import java.io.File;

public class CoordData extends BaseData<UserSession, File, File, CoordModel, String> {
    CoordParser parser = null;

    public CoordData(final UserSession userSession, final File file, final File file2, final CoordModel coordModel) {
        super(userSession, file, file2, coordModel);
        this.parser = new CoordParser();
    }

    @Override
    public void loadDefault(final UserSession userSession, final File file, final File file2, final CoordModel coordModel) {
        super.load(userSession, file, file2, coordModel);
    }

    /**
     * After release the parser is null, so load or either fetch method must not be started
     * afterwards, because the worker threads dereference it.
     */
    @Override
    public void release() {
        this.parser = null;
    }


    @Override
    public void setLoading(final boolean b) {
    }

    @Override
    public void getDataFromCache(final UserSession userSession, final File file, final File file2, final CoordModel coordModel) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Decryption uses the same fixed first argument as saveCache's encryption.
                final String cached = userSession.getDetailCache().readFile(file);
                final String string = userSession.getCacheKeyHelper().desCbcDecrypt("20141230", cached);
                final int phoneWid = coordModel.getPhoneWid();
                final float phoneDensity = coordModel.getPhoneDensity();
                final Base coordDetail = CoordData.this.parser.parseCoordDetail(string, userSession.getCommentCache(),
                        phoneWid, phoneDensity, coordModel.getListBillboard(),
                        coordModel.getNumBillboard(), coordModel.getListMerchandise(),
                        coordModel.getListNodeLive(), coordModel.getParams1(), coordModel.getListNodeYueban(), coordModel.getParams2(), coordModel.getListNodeWenda(), coordModel.getParams3(), coordModel.getListNodeWenzhang(), coordModel.getParams4());


                // A null result reports onStatus(0, null). A result with a status other than "1"
                // is dropped without any callback.
                if (coordDetail == null) {
                    if (CoordData.this.callback != null) {
                        CoordData.this.callback.onStatus(0, null);
                    }
                } else if ("1".equals(coordDetail.getStatus()) && CoordData.this.callback != null) {
                    CoordData.this.callback.onStatus(1, coordDetail);
                }

            }
        }).start();
    }

    @Override
    public void getDataFromNet(final UserSession userSession, final File file, final File file2, final CoordModel coordModel) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String tid = coordModel.getIdString();
                final String cid = coordModel.getUid();
                final String origin_ = coordModel.getOrigin_();
                final boolean b = coordModel.getNeedMaster();
                final int phoneWid = coordModel.getPhoneWid();
                final float phoneDensity = coordModel.getPhoneDensity();
                // The raw response from getCoordinateInfo is both parsed and, on success, saved as
                // the cache content.
                final String response = userSession.getDplService().getCoordinateInfo(tid, origin_, cid, b);
                Base coordDetail2 = CoordData.this.parser.parseCoordDetail(response,
                        userSession.getCommentCache(),
                        phoneWid, phoneDensity,
                        coordModel.getListBillboard(),
                        coordModel.getNumBillboard() + "",
                        coordModel.getListMerchandise(),
                        coordModel.getListNodeLive(),
                        coordModel.getParams1(), coordModel.getListNodeYueban(), coordModel.getParams2(), coordModel.getListNodeWenda(), coordModel.getParams3(), coordModel.getListNodeWenzhang(), coordModel.getParams4());

                if (coordDetail2 != null && "1".equals(coordDetail2.getStatus())) {
                    if (CoordData.this.callback != null) {
                        CoordData.this.callback.onStatus(1, coordDetail2);
                    }
                    CoordData.this.saveCache(userSession, file, file2, coordModel, response);
                } else if (CoordData.this.callback != null) {
                    // A failed or null parse is reported with status 0, and null is replaced by an
                    // empty CoordModel so the listener never receives null here.
                    if (coordDetail2 == null) {
                        coordDetail2 = new CoordModel();
                    }
                    CoordData.this.callback.onStatus(0, coordDetail2);
                }
            }
        }).start();
    }

    /**
     * The old cache file is deleted before the encrypted response is saved under the model's three
     * cache names. The list-file entry is then refreshed for later age checks in load.
     */
    @Override
    public void saveCache(final UserSession userSession, final File file, final File file2, final CoordModel coordModel, final String key) {
        AppUtils.Companion.getInstance().deleteFile(file);
        final String encoded = userSession.getCacheKeyHelper().desCbcEncrypt("20141230", key);
        userSession.getDetailCache().saveCache(encoded, coordModel.getCacheName1(), coordModel.getCacheName2(), coordModel.getCacheName3());
        userSession.getDetailCache().refreshCacheEntry(file2, coordModel);
    }
}
