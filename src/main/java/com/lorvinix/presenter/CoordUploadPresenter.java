/*
 * Uploads images that were picked elsewhere and attaches them to a coordinate. uploadPendingPics
 * reads a pending flag from preferences and the parallel path and wid lists in UploadState, packs
 * them into an Info, and hands it to ArticleUploadPicUtil. The util reports back through the
 * listener methods, of which only onAllFinished and onTokenExpired act. Coordinate fields are read
 * from the context only when sourceType is 28.
 */
package com.lorvinix.presenter;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Handler;
import android.os.Message;

import com.selvirix.ArticleConstants;
import com.selvirix.ArticleUploadPicUtil;
import com.mvc.info.Info;
import com.mvc.util.UploadState;
import com.lorvinix.data.BaseDataTask;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.util.UserSession;
import com.lorvinix.view.CoordDetailActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.PrefKeys;

/**
 * 坐标 - 图片上传相关  MVVM - Presenter
 */
public class CoordUploadPresenter extends BaseDataTask implements
        ArticleUploadPicUtil.ArticleUploadPicListener {

    private ArticleUploadPicUtil uploader = null;
    private List<Info> uploadList = null;
    private String coordId;
    private String origin;
    private int sourceType = 0;
    private CoordDetailActivity detailActivity = null;

    public CoordUploadPresenter(Context context, UserSession session, int sourceType) {
        super(context, session);
        this.sourceType = sourceType;
        uploader = new ArticleUploadPicUtil(context);
        uploader.setListener(this);

        // Only source type 28 casts the context to CoordDetailActivity. Any other value leaves
        // detailActivity null and returns early, so coordId and origin stay null and startUpload
        // does nothing.
        if (sourceType == 28) {
            detailActivity = (CoordDetailActivity) context;
        }

        if (detailActivity == null) return;

        initCoordId();
        initOrigin();
        initToken();
    }

    @Override
    public ViewDataBinding getBinding() {
        return null;
    }

    @Override
    public void onItemChanged(int position, int selectId) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Code 41 comes from onAllFinished. The compress dialog is dismissed and the
                // completion toast shown only for source 28 when that dialog exists.
                case 41:
                    if (sourceType == 28) {
                        if (context != null && ((CoordDetailActivity) context).compressDialog != null){
                            ((CoordDetailActivity) context).compressDialog.dismiss();
                            ToastUtil.getInstance().showShortToastBottom("上传完成");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void initCoordId() {
        coordId = detailActivity.getKeyId();
    }

    private void initOrigin() {
        origin = detailActivity.getOrigin();
    }

    private void initToken() {
        type = detailActivity.getPage();

    }

    /**
     * Builds an Info holding only the stored FID and asks the uploader to refresh its expired
     * token with it.
     */
    @Override
    public void onTokenExpired() {
        Info info = new Info();
        info.setFid(preferences.getString(PrefKeys.FID, ""));
        uploader.refreshExpiredToken(callback.getDplService(),
                callback.getParseHelper(), preferences, info);
    }

    public void uploadPendingPics() {
        // A flag value of 1 marks a pending selection. It is reset to 0 with a synchronous commit
        // before the upload is built, so a second call does nothing until new pictures are chosen.
        if (1 == preferences.getInt(ArticleConstants.articleIssueChoosePic, 0)) {
            refreshUserId();
            preferences.edit().putInt(ArticleConstants.articleIssueChoosePic, 0).commit();

            // The list object is reused across calls and cleared rather than replaced.
            if (uploadList == null) {
                uploadList = new ArrayList<>();
            } else {
                uploadList.clear();
            }

            // imagePaths and wids are read by the same index, so wids needs at least as many
            // entries as imagePaths or get(i) throws.
            for (int i = 0; i < UploadState.imagePaths.size(); i++) {
                Info info = new Info();
                info.setImagePath(UploadState.imagePaths.get(i));
                info.setWid_(UploadState.wids.get(i));
                uploadList.add(info);
            }

            String classify = "";
            // classify carries origin only for source 28; otherwise it stays empty.
            if (sourceType == 28) {
                classify = origin;
            }

            Info info_ = new Info();
            info_.setUid(userId);
            info_.setListInfo(uploadList);
            info_.setOrigin_(ArticleConstants.coordinateType);
            info_.setClassify(classify);
            info_.setIdString(coordId);

            // The upload info is set before prepare, so prepare works with this batch.
            uploader.setUploadInfo(context, info_);
            Info info = new Info();
            info.setFid(preferences.getString(PrefKeys.FID, ""));
            uploader.prepare(callback.getDplService(), callback.getParseHelper(), preferences, info);
        }
    }

    public void startUpload() {
        if (detailActivity == null) return;

        // Without a detail activity or a valid account, nothing is shown.
        if (!judgeAccountStatus()) return;

        detailActivity.showShareDialog();
    }

    @Override
    public void onAllFinished(Info info) {
        // Forwards completion to uploadHandler as code 41, so the dialog is closed on the
        // handler's thread.
        sendInfoMessage(uploadHandler, info, 41);
    }

    @Override
    public void onEmpty(Info info) {

    }

    @Override
    public void onStatus(int status, Info info) {

    }

    @Override
    public void onProgress(double progress) {

    }

    @Override
    public void onItemChanged(Info info) {

    }

    @Override
    public void onFileUploaded(Info info) {

    }
}
