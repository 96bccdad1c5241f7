/*
 * A presenter for the coordinate detail screen. It reads key id, origin, page and model from the
 * hosting CoordDetailActivity, then loads the user's comment status in the background when a
 * stored user id exists. Worker threads call GuideApi, parse replies with CoordParser and post
 * integer codes to two Handlers. resultHandler4 dismisses dialogs, shows toasts, opens screens and
 * rolls back collect state. uiHandler relabels the comment button. pendingState keeps the last
 * outcome code so that refreshOnResume can replay it, and collect toggles update the icon and
 * preferences before the server answers.
 */
package com.lorvinix.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.mvc.parse.CoordParser;
import com.lorvinix.data.BaseDataTask;
import com.lorvinix.model.Base;
import com.lorvinix.model.CoordModel;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.util.UserSession;
import com.lorvinix.view.CoordDetailActivity;
import com.lorvinix.view.CoordDianPingDetailActivity;
import com.lorvinix.view.CoordDianPingEditorActivity;

import unnamed.GuideApi;
import unnamed.PrefKeys;

/**
 * 坐标详情 MVVM - Presenter
 */
public class CoordDetailPresenter extends BaseDataTask  {

    /**
     * The editor Intent is created lazily on the first 1031 message and reused afterwards, so
     * later launches keep extras from earlier ones unless they are overwritten.
     */
    private Intent editorIntent = null;

    private CoordModel coord = null;

    private String coordId;
    private String origin;

    /**
     * This is the preferences key under which the collect flag is stored; onCollectClick rebuilds
     * it before each toggle.
     */
    private String collectKey = "";

    /**
     * Holds the last comment-status outcome: -110 for no stored user, 102 while a check is
     * running, 1031 for no comment yet, 1032 for an existing comment, 1033 for a comment to
     * restore, and 1102 for an unrecognised reply. refreshOnResume either replays this code or
     * re-checks.
     */
    private int pendingState = 1102;

    private String commentId = "";

    /**
     * This field is written by the checking threads and read by resultHandler4 case 1102 to show
     * the server's error text.
     */
    private CoordModel result;

    private Dialog loadingDialog13;

    private CoordParser parser = null;

    /**
     * The context must be a CoordDetailActivity, because the init methods cast it. The parser is
     * created first and loadStoredToken runs last, because the status load needs the parser,
     * coordId and origin.
     */
    public CoordDetailPresenter(Context context, UserSession session) {
        super(context, session);
        parser = new CoordParser();
        initCoordId();
        initOrigin();
        initToken();
        initCoord();
        loadStoredToken();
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

    /**
     * The lifecycle callbacks are empty; all work is started by the public click and resume
     * methods.
     */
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

    /**
     * A default Handler binds to the Looper of the thread that builds this presenter, so
     * construction must happen on a thread with a Looper. Worker threads then post here instead of
     * touching views directly.
     */
    Handler resultHandler4 = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Code 102 closes the loading dialog opened by checkCommentStatus or
                // fetchCoordDetail.
                case 102:
                    if (loadingDialog13 != null) {
                        loadingDialog13.dismiss();
                    }
                    break;
                case 1102:
                    if (result == null)
                        return;
                    String msg_error = result.getMsgError();
                    // The error text is skipped when it is empty, null or the literal string
                    // "null". Putting "".equals first keeps a null value from throwing.
                    if (!"".equals(msg_error) && msg_error != null && !"null".equalsIgnoreCase(msg_error)) {
                        ToastUtil.getInstance().showShortToastBottom(msg_error);
                    }
                    break;
                // Code 2 undoes the optimistic flip made in toggleCollect. It restores the
                // previous icon and flag and writes the restored value back under the same
                // collectKey.
                case 2:
                    ToastUtil.getInstance().showShortToastBottom("操作失败");
                    if (coord.getCoord_collect() == 1) {
                        ((CoordDetailActivity)context).getBinding().avatarImage.setImageDrawable(context
                                .getResources().getDrawable(R.drawable.coord_detail_collect_new));
                        coord.setCoord_collect(0);
                    } else {
                        ((CoordDetailActivity)context).getBinding().avatarImage.setImageDrawable(context
                                .getResources().getDrawable(R.drawable.coord_detail_collected_new));
                        coord.setCoord_collect(1);
                    }
                    preferences.edit()
                            .putInt(collectKey, coord.getCoord_collect()).commit();
                    break;
                // Code 1031 opens the comment editor for a coordinate with no comment yet. It
                // carries the score chosen in onScoreSelected, or 0 from onCommentClick, as a
                // string.
                case 1031:
                    if (coord == null)
                        return;
                    String score = "";
                    // Any exception while reading the bundle leaves score as the empty string.
                    try {
                        score = msg.getData().getString("score");
                    } catch (Exception e) {
                    }

                    if (editorIntent == null)
                        editorIntent = new Intent(context, CoordDianPingEditorActivity.class);

                    CoordModel info = new CoordModel();
                    info.setCodeActivity(1);
                    info.setIdString(coordId);
                    info.setCoord_keyid(coordId);
                    info.setCoord_origin(origin);
                    info.setCoord_score(score);
                    info.setCoord_location(coord.getCoord_location());
                    info.setCoord_name(coord.getCoord_title_cn());
                    info.setCoord_url(coord.getCoord_url());
                    info.setUnits(coord.getUnits());

                    editorIntent.putExtra("info", info);
                    context.startActivity(editorIntent);

                    break;
                // Code 1032 opens the existing comment identified by commentId, which
                // checkCommentStatus or loadCommentStatus sets.
                case 1032:// 浏览
                    Info infoX = new Info();
                    infoX.setCoord_commentId(commentId);
                    infoX.setCoord_keyid(coordId);
                    infoX.setCoord_origin(origin);
                    Intent detailIntent = new Intent(context,
                            CoordDianPingDetailActivity.class);
                    detailIntent.putExtra("info", infoX);
                    context.startActivity(detailIntent);
                    break;
                // Code 1033 calls fetchCoordDetail, which sends deleteTip for the current
                // commentId.
                case 1033:// 恢复点评
                    fetchCoordDetail();
                    break;
                // Code 1034 carries the parsed deleteTip reply under "info". A status of "1" marks
                // the comment as existing, relabels the button and opens the comment detail.
                case 1034:
                    CoordModel result000 = (CoordModel) msg.getData().getSerializable("info");
                    if (result000!= null){
                        ToastUtil.getInstance().showShortToastBottom(result000.getMsgError());
                        if ("1".equalsIgnoreCase(result000.getStatus())){
                            pendingState = 1032;
                            uiHandler.sendEmptyMessage(1032);
                            resultHandler4.sendEmptyMessage(1032);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * This Handler only changes the comment button label, or shows the already-commented toast for
     * code 2033.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1031:
                    ((CoordDetailActivity)context).getBinding().addressText.setText("写点评");
                    break;
                case 1032:
                    ((CoordDetailActivity)context).getBinding().addressText.setText("查看点评");
                    break;
                case 1033:
                    ((CoordDetailActivity)context).getBinding().addressText.setText("恢复点评");
                    break;
                case 2033:
                    ToastUtil.getInstance().showShortToastBottom("你已点评过该坐标！");
                    break;
            }
        }
    };

    /**
     * Runs a full status check behind a loading dialog and acts on the result. It relabels the
     * button and also opens the editor, the detail view or an error toast. The dialog is dismissed
     * and the label reset to "写点评" before the status is examined.
     */
    private void checkCommentStatus(final int score) {
        if (isNetworkAvailable(context)) {
            loadingDialog13 = showLoadingDialog(context);
            new Thread() {
                public void run() {
                    GuideApi api = callback.getDplService();
                    String strResult = api.checkTipNew(userId, coordId, origin);
                    result = parser.parseIdResult(strResult);

                    resultHandler4.sendEmptyMessage(102);
                    uiHandler.sendEmptyMessage(1031);

                    // pendingState stays 102 if the reply cannot be parsed, because the null check
                    // below returns early.
                    pendingState = 102;

                    if (result == null)
                        return;

                    // Status "-1" means there is no comment yet, so the editor is opened with the
                    // score. Statuses "1" and "2" open the existing comment. Status "3" toasts and
                    // offers restore. Status "0" offers restore silently. Anything else shows the
                    // server error and sets 1102, which forces a re-check on the next resume.
                    if ("-1".equals(result.getStatus())) {
                        commentId = "";
                        pendingState = 1031;

                        Message msg = new Message();

                        Bundle data = new Bundle();
                        data.putString("score", "" + score);

                        msg.setData(data);
                        msg.what = 1031;

                        resultHandler4.sendMessage(msg);
                    } else if ("1".equals(result.getStatus())) {
                        commentId = result.getIdString();
                        pendingState = 1032;

                        uiHandler.sendEmptyMessage(1032);
                        resultHandler4.sendEmptyMessage(1032);
                    } else if ("2".equals(result.getStatus())) {
                        commentId = result.getIdString();
                        pendingState = 1032;

                        uiHandler.sendEmptyMessage(1032);
                        resultHandler4.sendEmptyMessage(1032);
                    } else if ("3".equals(result.getStatus())) {
                        commentId = result.getIdString();
                        pendingState = 1033;

                        uiHandler.sendEmptyMessage(2033);
                        uiHandler.sendEmptyMessage(1033);
                    }else if ("0".equals(result.getStatus())) {
                        commentId = result.getIdString();
                        pendingState = 1033;

                        uiHandler.sendEmptyMessage(1033);
                    }else {
                        resultHandler4.sendEmptyMessage(1102);
                        pendingState = 1102;
                    }
                }
            }
                    .start();
        } else {
            resultHandler4.sendEmptyMessage(0);
        }
    }

    /**
     * A quiet variant of checkCommentStatus used at construction. It has no dialog and opens no
     * screens; it only sets commentId, pendingState and the button label.
     */
    private void loadCommentStatus() {
        if (isNetworkAvailable(context)) {
            new Thread() {
                public void run() {
                    GuideApi api = callback.getDplService();
                    String strResult = api.checkTipNew(userId, coordId, origin);
                    result = parser.parseIdResult(strResult);

                    uiHandler.sendEmptyMessage(1031);

                    if (result == null)
                        return;

                    // For status "-1" the label stays "写点评", which the 1031 message above already
                    // set.
                    if ("-1".equals(result.getStatus())) {
                        commentId = "";
                        pendingState = 1031;
                    } else if ("1".equals(result.getStatus())) {
                        commentId = result.getIdString();
                        pendingState = 1032;

                        uiHandler.sendEmptyMessage(1032);
                    } else if ("2".equals(result.getStatus())) {
                        commentId = result.getIdString();
                        pendingState = 1032;

                        uiHandler.sendEmptyMessage(1032);
                    } else if ("3".equals(result.getStatus())) {
                        commentId = result.getIdString();
                        pendingState = 1033;

                        uiHandler.sendEmptyMessage(1033);
                    }else if ("0".equals(result.getStatus())) {
                        commentId = result.getIdString();
                        pendingState = 1033;

                        uiHandler.sendEmptyMessage(1033);
                    } else {
                        pendingState = 1102;
                    }
                }
            }
                    .start();
        }
    }

    /**
     * Flips the collect state locally first: the icon, the model flag and a synchronous commit to
     * preferences. The server call runs afterwards on a worker thread. coord must already be
     * non-null.
     */
    private void toggleCollect() {
        if (isNetworkAvailable(context)) {
            if (coord.getCoord_collect() == 1) {
                ((CoordDetailActivity)context).getBinding().avatarImage.setImageDrawable(context
                        .getResources().getDrawable(R.drawable.coord_detail_collect_new));
                coord.setCoord_collect(0);
            } else {
                ((CoordDetailActivity)context).getBinding().avatarImage.setImageDrawable(context
                        .getResources().getDrawable(R.drawable.coord_detail_collected_new));

                coord.setCoord_collect(1);
            }

            preferences.edit().putInt(collectKey, coord.getCoord_collect())
                    .commit();

            new Thread() {
                public void run() {
                    GuideApi api = callback.getDplService();
                    String coordIdValue = coordId;
                    String strResult = api.favoriteOrigin(coordIdValue, userId,
                            origin);
                    Base rs = parser.parseStateResult(strResult);

                    // Only status "1" with msgError "1" or "3" keeps the flip. A null parse or any
                    // other reply sends code 2 to restore the previous state.
                    if (rs != null && "1".equals(rs.getStatus())) {
                        if ("1".equals(rs.getMsgError())
                                || "3".equals(rs.getMsgError())) {
                            // 操作成功，保留本地收藏状态
                        } else{
                            // 失败，回滚本地收藏状态
                            resultHandler4.sendEmptyMessage(2);
                        }
                    } else {
                        // 服务器操作错误
                        resultHandler4.sendEmptyMessage(2);
                    }
                }

            }.start();
        } else {
            ToastUtil.getInstance().showNoNetworkToast();
        }
    }

    private void initCoordId() {
        coordId = ((CoordDetailActivity)context).getKeyId();
    }

    private void initCoord() {
        coord = ((CoordDetailActivity)context).getCoordModel();
    }

    private void initOrigin() {
        origin = ((CoordDetailActivity)context).getOrigin();
    }

    private void initToken() {
        // The page value from the activity is stored in the inherited type field.
        type = ((CoordDetailActivity)context).getPage();
    }

    /**
     * Despite its name, this calls deleteTip with the current userId and commentId. It closes the
     * dialog with 102 and forwards any parsed reply as 1034.
     */
    private void fetchCoordDetail(){
        if (isNetworkAvailable(context)){
            loadingDialog13 = showLoadingDialog(context);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    GuideApi api = callback.getDplService();
                    String strResult = api.deleteTip(userId, commentId);
                    CoordModel resultX = parser.parseStatusMsg(strResult);
                    resultHandler4.sendEmptyMessage(102);
                    if (resultX != null){
                        callback.sendSerializableMessage(resultX, resultHandler4, 1034);
                    }
                }
            }).start();
        }else{
            ToastUtil.getInstance().showNoNetworkToast();
        }
    }

    /**
     * Replaces the model that toggleCollect and the editor launch read from.
     */
    public void setCoord(CoordModel coord) {
        this.coord = coord;
    }

    /**
     * An invalid stored user id sets pendingState to -110 so that refreshOnResume runs a full
     * check later. Otherwise userId is set and the quiet status load starts.
     */
    public void loadStoredToken() {
        String userString = preferences.getString(PrefKeys.USER_ID, "");

        if (isInvalidValue(userString)) {
            pendingState = -110;
        } else {
            userId = userString;
            loadCommentStatus();
        }
    }

    /**
     * The event is logged before the account check, so it is tracked even when judgeAccountStatus
     * stops the toggle.
     */
    public void onCollectClick() {
        trackEvent(context, this.context.getString(R.string.Zuobiao_collect),
                context.getString(R.string.Zuobiao_collect));

        if (!judgeAccountStatus()) return;

        String uid = userId;
        // The key is built by plain concatenation. For example, uid "u1", coordId "42" and origin
        // "a" give "u142collecta"; with no uid the result is "42collecta".
        if (uid != null && !"".equals(uid)) {
            this.collectKey = uid + coordId + "collect" + origin;
        } else {
            this.collectKey = coordId + "collect" + origin;
        }
        toggleCollect();
    }

    public void onCommentClick(){
        if (!judgeAccountStatus()) return;

        // A score of 0 is passed when the user taps comment without choosing a score.
        checkCommentStatus(0);
    }

    public void onScoreSelected(int score){
        if (!judgeAccountStatus()) return;

        checkCommentStatus(score);
    }

    public void finishActivity() {
        ((Activity)context).finish();
    }

    /**
     * Codes -110 and 1102 trigger a fresh check. Any other pendingState is replayed as an empty
     * message to resultHandler4, so after a status of "0" or "3" set 1033, a resume runs
     * fetchCoordDetail. A replayed 1031 carries no score data.
     */
    public void refreshOnResume() {
        if (isNetworkAvailable(context)) {

            if (!judgeAccountStatus()) return;

            if (pendingState == -110
                    || pendingState == 1102) {
                checkCommentStatus(0);
                return;
            }
            resultHandler4.sendEmptyMessage(pendingState);
        } else {
            ToastUtil.getInstance().showNoNetworkToast();
        }
    }
}
