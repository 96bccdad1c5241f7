/*
 * Drives the screen for writing or editing a review of a place: it checks the input, uploads
 * pictures inserted into the body, and sends the HTML body with its score and cost to the server.
 * The WebView rich editor reports its state back through onJsPrompt under the names score, cost,
 * content and shareText. The view model pushes values into the page with javascript: calls.
 * mainHandler turns results from background threads, from the picture uploader and from the
 * editor-change listener into UI updates, each keyed by a message code. Pictures go from the
 * picker through onActivityResult, compression, uploadHandler and handlePicResult into
 * ArticleUploadPicUtil, whose callbacks update picList, imageList and uploadedPics and post
 * progress messages. sourceType picks the path: with 1 a review is created and, on success, the
 * page is asked for share text and the share screen opens; with 2 the existing review is loaded
 * first, and saving the edit closes the screen.
 */
package com.lorvinix.viewmodel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.selvirix.ArticleConstants;
import com.selvirix.ArticleUploadPicUtil;
import com.zenvabex.app.R;
import com.zenvabex.app.databinding.CoordDianpingEditorLayoutBinding;
import com.mvc.activity.CoordShareTipsActivity;
import com.mvc.callback.BatmanInterface;
import com.mvc.data.BaseData;
import com.mvc.data.BillboardData;
import com.mvc.editor.RichEditor;
import com.mvc.fragment.SettingFragment;
import com.mvc.info.Info;
import com.mvc.parse.CoordParser;
import com.mvc.util.KeyboardUtils;
import com.mvc.util.TwoButtonDialog;
import com.mvc.util.UploadState;
import com.lorvinix.data.BaseDataTask;
import com.lorvinix.model.Base;
import com.lorvinix.model.CoordModel;
import com.lorvinix.util.AnalyticsUtil;
import com.lorvinix.util.PermissionHelper;
import com.lorvinix.util.StringHelper;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.util.UserSession;
import com.lorvinix.view.CoordDianPingEditorActivity;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.Nullable;

import rx.functions.Action1;

import unnamed.BillboardUrl;
import unnamed.ConditionalAction;
import unnamed.PrefKeys;

/**
 * function:坐标点评编辑
 */
public class CoordDianPingViewModel extends BaseDataTask implements TwoButtonDialog.TwoDialogListener, RichEditor.EditorUpLoadPicListener, BaseData.CallbackData<Info>, ArticleUploadPicUtil.ArticleUploadPicListener,BatmanInterface {
    //actionSubscriber 的点击类型
    public final int clickBack = 1;  //返回
    public final int clickNone = 2;
    public final int clickPublish = 3;   //发布
    public final int clickInsertPic = 4;   //插入图片
    public final int clickHideKeyboard = 5;  //收起键盘
    public final int clickRetryUpload = 6;  //重新上传图片
    public final int clickStopUpload = 7;  //停止上传
    /**
     * Hosting activity, cast from the Context given to the constructor, so this view model can
     * only be built from a CoordDianPingEditorActivity.
     */
    private CoordDianPingEditorActivity editorActivity=null;
    private CoordDianpingEditorLayoutBinding binding=null;
    private TwoButtonDialog exitDialog = null;
    private ArticleUploadPicUtil picUploader=null;
    /**
     * True from the start of an upload run until onAllFinished, message 62 or a stop tap.
     * handlePicResult uses it to decide whether new pictures join the running upload, and
     * submitReview refuses to publish while it is set.
     */
    private boolean isUploading = false;
    /**
     * One-based position of the picture being reported, taken as codeOrder + 1, so codeOrder 2
     * shows as "上传中... 3 / n".
     */
    private int uploadProgress =0 ;
    private Info pendingInfo = null;
    /**
     * picList holds pictures waiting for upload and, after a run with failures, the failed ones
     * again. uploadedPics collects items posted as message 40 and counts them as failed at the end
     * of a run. localPicList holds pictures picked while the retry row is shown. imageList holds
     * the aid and path of each finished upload.
     */
    private List<Info> picList = null,uploadedPics=null,localPicList=null,imageList=null;
    private RichEditor editor =null;
    /**
     * The value 1 instead creates a new review; submitReview and onEditorPageLoaded branch on 1
     * and 2.
     */
    private int sourceType = -1;  //为2时加载已有点评数据
    private String sessionKey = "";
    /**
     * Passed to buildCommentUrl as the mode when an existing review is saved; loadCoordData passes
     * "get" instead.
     */
    private String setMode = "set";
    /**
     * Text forms of score, cost and unit, sent to the server, pushed into the page, and passed to
     * the share screen.
     */
    private String scoreText = "",costText="",unitsText="";
    /**
     * Guards against a second publish tap while a submit thread is running; the thread clears it.
     */
    private boolean isSubmitting = false;
    private Dialog loadingDialog14 = null;
    private String contentHtml="";
    private String keyId ="", originType = "", pageUrl = "", placeName = "", locationText = "";
    /**
     * Stays 0 until the page reports a score through onJsPrompt, and submitReview needs it above
     * 0.
     */
    private float scoreValue =0;
    private int costValue = 0;
    /**
     * Locale.US makes the decimal separator a dot, so Float.valueOf can read the formatted text
     * back; for example 4.37 formats as "4.4".
     */
    private DecimalFormat df=new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
    private Pattern chinesePattern = null;
    private Matcher chineseMatcher=null;
    private String sizeTipText = "";
    /**
     * Number of length units still missing from the body, set from "content" prompts; publishing
     * needs it to be 0.
     */
    private int remainingChars = 0;
    private BillboardData coordData = null;
    private BillboardUrl coordRequest = null;
    /**
     * On each text change it posts 160 and then 161, which ask the page for its content and its
     * cost so that length and cost stay current.
     */
    RichEditor.OnEditorTextChangeListener editorTextListener = new RichEditor.OnEditorTextChangeListener() {
        @Override
        public void onTextChanged(String s) {
            mainHandler.sendEmptyMessage(160);
            mainHandler.sendEmptyMessage(161);
        }

        @Override
        public void onTextInserted(String s) {
            // Prunes the picture lists only for non-empty text; removeDeletedPics repeats the
            // check for its other callers.
            if (!StringHelper.Companion.isEmpty(s)){
                removeDeletedPics(s);
            }
        }

        @Override
        public void onEditorReady() {

        }
    };

    /**
     * Keeps the four picture lists in step with the editor by passing the text to
     * removeDeletedItems for each list. It then gives the uploader fresh base info built from the
     * pruned picList, so the uploader's list matches what remains.
     */
    private void removeDeletedPics(String arg1) {
        if (StringHelper.Companion.isEmpty(arg1)) {
            return;
        }
        picList = callback.getArticleUtil().removeDeletedItems(arg1, picList);
        uploadedPics = callback.getArticleUtil().removeDeletedItems(arg1, uploadedPics);
        localPicList = callback.getArticleUtil().removeDeletedItems(arg1, localPicList);
        imageList = callback.getArticleUtil().removeDeletedItems(arg1, imageList);
        // The same four Info fields (uid, list, coordinateType origin, classify) are built
        // wherever the uploader is given a list in this class.
        Info info = new Info();
        info.setUid(userId);
        info.setListInfo(picList);
        info.setOrigin_(ArticleConstants.coordinateType);
        info.setClassify(originType);
        picUploader.setBaseInfo(context, info);
    }
    View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg1) {
            arg1.getId();
        }
    };
    //点击事件处理
    public ConditionalAction<Integer> actionSubscriber = new ConditionalAction<>(new Action1<Integer>() {
        @Override
        public void call(Integer integer) {
            switch (integer){
                case clickBack: //点击左上角返回按钮
                    handleBack();
                    break;
                case clickPublish: //发布
                    submitReview();
                    break;
                case clickInsertPic: //插入图片
                    // The outcome of the permission request comes back through batmanFuction0.
                    PermissionHelper permissionHelper=PermissionHelper.INSTANCE;
                    permissionHelper.requestStoragePermissions(context, CoordDianPingViewModel.this);
                    break;
                case clickHideKeyboard: //收起键盘
                    InputMethodManager manger=(InputMethodManager) editorActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    manger.hideSoftInputFromWindow(editorActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
                // Retry re-sends the pictures left in picList after a failed run: the failure list
                // is dropped, the uploader gets picList again, the tip shows the count and the
                // same prepare call that starts a fresh run in handlePicResult is made.
                case clickRetryUpload: //点击重试，重新上传图片
                    if (uploadedPics != null) {
                        uploadedPics.clear();
                        uploadedPics = null;
                    }
                    Info info = new Info();
                    info.setUid(userId);
                    info.setListInfo(picList);
                    info.setOrigin_(ArticleConstants.coordinateType);
                    info.setClassify(originType);
                    picUploader.setBaseInfo(context, info);
                    binding.uploadPicLayout.uploadTipText.setText(editorActivity.getString(R.string.article_upload_pic_1) + picList.size());
                    showUploadingUi();
                    isUploading = true;
                    Info info1 = new Info();
                    info1.setFid(preferences.getString(PrefKeys.KEY_DESTINATION_ID, ""));
                    picUploader.prepare(callback.getDplService(), callback.getParseHelper(), preferences, info1);
                    // localPicList is only filled when pictures were picked while the retry row
                    // was shown; those are inserted into the editor now with the "retry" tag,
                    // using the paths still held in UploadState.
                    if (localPicList == null || localPicList.size() == 0)
                        return;
                    List<String> imgaeListUrl = callback.getArticleUtil().buildLocalPicList(UploadState.picPaths, UploadState.picIds, phoneWidth);
                    editor.insertLocalPic(imgaeListUrl.size(), imgaeListUrl, UploadState.insertTag, "retry");
                    break;
                // Stopping removes the markup of the failed pictures from the body and empties
                // every list, so publishing is no longer blocked by them.
                case clickStopUpload: //停止上传
                    isUploading = false;
                    clearEditorContent();
                    hideUploadUi();
                    break;
            }
        }
    });

    /**
     * Reads every launch value from the activity before building helpers.
     */
    public CoordDianPingViewModel(Context context, UserSession userSession) {
        super(context,userSession);
        editorActivity =(CoordDianPingEditorActivity)  context;
        // getBinding reads from editorActivity, so the cast on the line above has to come first.
        binding = getBinding();
        editor = editorActivity.getEditor();
        sourceType = editorActivity.getMode();
        sessionKey = editorActivity.getIdString();
        keyId = editorActivity.getCoordKeyId();
        originType = editorActivity.getCoordOrigin();
        pageUrl = editorActivity.getCoordUrl();
        placeName = editorActivity.getCoordName();
        locationText = editorActivity.getCoordLocation();
        unitsText = editorActivity.getUnits();
        scoreText = editorActivity.getCoordScore();
        refreshUserId();
        // Must run before loadCoordData, which uses coordData created here; refreshUserId above
        // sets the uid that loadCoordData checks.
        initHelpers();
        if(sourceType==2){
            loadCoordData();
        }

    }
    //加载点评数据
    private void loadCoordData() {
        String uid=userId;
        if(StringHelper.Companion.isEmpty(uid)){
            ToastUtil.getInstance().showShortToastBottom("no uid");
            return;
        }
        if (!isNetworkAvailable(editorActivity)) {
            ToastUtil.getInstance().showNoNetworkToast();
            return;
        }
        editorActivity.initTooltip(editorActivity);
        editorActivity.showTooltip(editorActivity);
        coordData.loadAndSend(callback.getCacheStore(), callback.getCommentCache(), phoneWidth, sessionKey, userId, "get","","",
                "", mainHandler);
    }

    /**
     * Creates the request and data helpers and the picture uploader, and registers this object as
     * listener on each of them and on the editor. PIC_TIME is reset to -1 each time the editor
     * opens.
     */
    private void initHelpers() {
        coordRequest = new BillboardUrl();
        coordData = new BillboardData(callback, null, null, null);
        coordData.setCallback(this);
        picUploader = new ArticleUploadPicUtil(context);
        picUploader.setListener(this);
        preferences.edit().putLong(PrefKeys.PIC_TIME, -1).commit();
        editor.setOnEditorTextChangeListener(editorTextListener,preferences);
        editor.setOnEditorUpLoadPicListener(this);
    }
    /**
     * Runs after picked pictures are compressed. It only acts when the articleIssueChoosePic
     * preference is 1 and resets it to 0, so a second call for the same pick does nothing.
     * UploadState.picPaths and picIds are parallel lists read by index, and the insert calls take
     * the last path, so at least one picture is needed.
     */
    private void handlePicResult(){
        if (1 == preferences.getInt(ArticleConstants.articleIssueChoosePic , 0)) {
            refreshUserId();
            preferences.edit().putInt(ArticleConstants.articleIssueChoosePic, 0).commit();
            // While a run is active the new pictures are appended to picList, the count is
            // refreshed through 38, and the uploader gets the longer list through setBaseInfo; no
            // new prepare call is made.
            if (isUploading) {
                if (picList == null) {
                    picList = new ArrayList<>();
                }
                for (int i = 0; i < UploadState.picPaths.size(); i++) {
                    Info item = new Info();
                    item.setImagePath(UploadState.picPaths.get(i));
                    item.setWid_(UploadState.picIds.get(i));
                    picList.add(item);
                }
                mainHandler.sendEmptyMessage(38);
                Info info = new Info();
                info.setUid(userId);
                info.setListInfo(picList);
                info.setOrigin_(ArticleConstants.coordinateType);
                info.setClassify(originType);
                picUploader.setBaseInfo(context, info);
                List<String> imageList = callback.getArticleUtil().buildLocalPicList(UploadState.picPaths, UploadState.picIds, phoneWidth);
                editor.insertLocalPic(imageList.size(), imageList, UploadState.insertTag, UploadState.picPaths.get(imageList.size() - 1));
                return;
            }
            if (!isUploading) {
                if (picList == null) {
                    picList = new ArrayList<>();
                }
                for (int i = 0; i < UploadState.picPaths.size(); i++) {
                    Info item = new Info();
                    item.setImagePath(UploadState.picPaths.get(i));
                    item.setWid_(UploadState.picIds.get(i));
                    picList.add(item);
                }
                // A visible retry row means a failed run is waiting. The new pictures are copied
                // into localPicList and nothing starts; the retry tap inserts and uploads them.
                if (binding.uploadPicLayout.retryText.getVisibility() == View.VISIBLE) {
                    if (localPicList == null) {
                        localPicList = new ArrayList<>();
                    } else {
                        localPicList.clear();
                    }
                    for (int i = 0; i < UploadState.picPaths.size(); i++) {
                        Info item = new Info();
                        item.setImagePath(UploadState.picPaths.get(i));
                        item.setWid_(UploadState.picIds.get(i));
                        localPicList.add(item);
                    }
                    return;
                }
            }
            // Fresh run: the list goes in through setUploadInfo, the progress UI shows, the local
            // previews go into the body, and prepare begins the upload with the destination id
            // from preferences.
            Info info = new Info();
            info.setUid(userId);
            info.setListInfo(picList);
            info.setOrigin_(ArticleConstants.coordinateType);
            info.setClassify(originType);
            picUploader.setUploadInfo(context, info);
            isUploading = true;
            binding.uploadPicLayout.uploadTipText.setText(editorActivity.getString(R.string.article_upload_pic_1) + picList.size());
            showUploadingUi();
            List<String> imageList = callback.getArticleUtil().buildLocalPicList(UploadState.picPaths, UploadState.picIds, phoneWidth);
            editor.insertLocalPic(imageList.size(), imageList, UploadState.insertTag, UploadState.picPaths.get(imageList.size() - 1));
            Info uploadCfg = new Info();
            uploadCfg.setFid(preferences.getString(PrefKeys.KEY_DESTINATION_ID, ""));
            picUploader.prepare(callback.getDplService(), callback.getParseHelper(), preferences, uploadCfg);
        }
    }
    /** 有内容时弹出退出确认框，否则直接关闭 */
    private void confirmExitOrFinish() {
        if ("".equals(editor.getHtml()) || editor.getHtml() == null) {
            editorActivity.finish();
        } else {
            exitDialog = callback.getArticleUtil().showTwoButtonDialog(exitDialog, editorActivity.getString(R.string.qaa_edit_back), editorActivity.getString(R.string.drafts_yes),editorActivity.getString(R.string.drafts_no), this);
        }

    }
    //启动分享文案页面
    private void startShareActivity(String shareContent) {
        Intent intent = new Intent(context, CoordShareTipsActivity.class);
        intent.putExtra("url", pageUrl);
        intent.putExtra("content", shareContent);
        intent.putExtra("score", scoreText);
        intent.putExtra("username", preferences.getString(PrefKeys.USER_NAME, ""));
        intent.putExtra("location", locationText);
        intent.putExtra("placename", placeName);
        intent.putExtra("origin", originType);
        intent.putExtra("keyid", keyId);
        editorActivity.startActivity(intent);
        editorActivity.finish();
    }

    /**
     * 处理返回按钮点击逻辑
     */
    private void handleBack() {
        KeyboardUtils.hideKeyboard(context);
        confirmExitOrFinish();
    }
    /**
     * Checks in this order, each failure showing a toast and stopping: submit already running,
     * empty body, body too short, no score, pictures uploading or left in picList, negative cost,
     * and body blank according to isContentBlank. Only sourceType 1 and 2 send anything.
     */
    private void submitReview() {
        if (isSubmitting) {
            ToastUtil.getInstance().showShortToastBottom(editorActivity.getString(R.string.article_report_commit));
            return;
        }
        if (("").equals(binding.editor.getHtml()) || binding.editor.getHtml() == null) {
            ToastUtil.getInstance().showShortToastBottom(editorActivity.getString(R.string.article_content_null));
            return;
        }
        // remainingChars is set from "content" prompts; for example 5 missing units shows
        // tips_editor_size filled with 5.
        if (remainingChars != 0) {
            sizeTipText = editorActivity.getString(R.string.tips_editor_size);
            sizeTipText = String.format(sizeTipText, remainingChars);
            ToastUtil.getInstance().showShortToastBottom(sizeTipText);
            return;
        }
        if (scoreValue <= 0) {
            ToastUtil.getInstance().showShortToastBottom("请评分");
            // Scrolls to the top of the editor, where the score is entered.
            binding.editor.scrollTo(0, 0);
            return;
        }
        // picList is only emptied when a run ends with no failures, so failed pictures block
        // publishing until they are retried or removed with stop.
        if (isUploading || (picList != null && picList.size() != 0)) {
            ToastUtil.getInstance().showShortToastBottom(editorActivity.getString(R.string.article_pic_still_loading));
            return;
        }
        if (costValue < 0) {
            ToastUtil.getInstance().showShortToastBottom("消费不能小于0");
            return;
        }
        if (callback.getArticleUtil().isContentBlank(binding.editor.getHtml())) {
            ToastUtil.getInstance().showShortToastBottom(editorActivity.getString(R.string.article_content_null));
            return;
        }
        // New review: show the blocking dialog, refresh the uid and hand off to submitCoordRequest
        // on a background thread.
        if (sourceType == 1) {
            if (isNetworkAvailable(editorActivity)) {
                if (loadingDialog14 == null) {
                    loadingDialog14 = SettingFragment.getClearingDialogWithoutTouch(1, context, dialogClickListener);
                }
                loadingDialog14.show();
                refreshUserId();
                isSubmitting = true;
                submitCoordRequest();
            } else {
                ToastUtil.getInstance().showNoNetworkToast();
            }
        } else if (sourceType == 2) {
            if (isNetworkAvailable(editorActivity)) {
                if (loadingDialog14 == null) {
                    loadingDialog14 = SettingFragment.getClearingDialogWithoutTouch(1, context, dialogClickListener);
                }
                loadingDialog14.show();
                refreshUserId();
                isSubmitting = true;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String content = binding.editor.getHtml();
                        // stripDeletedImages is given imageList; then each code passed to
                        // replaceCodeTag runs in a fixed order, each step taking the output of the
                        // one before.
                        if (!callback.getArticleUtil().isPlainHtml(content)) {
                            String content1 = callback.getArticleUtil().stripDeletedImages(content, imageList);
                            String content2 = callback.getArticleUtil().replaceCodeTag(content1, 51);
                            String content3 = callback.getArticleUtil().replaceCodeTag(content2, 52);
                            String content4 = callback.getArticleUtil().replaceCodeTag(content3, 53);
                            String content5 = callback.getArticleUtil().replaceCodeTag(content4, 54);
                            String content6 = callback.getArticleUtil().replaceCodeTag(content5, 55);
                            String content7 = callback.getArticleUtil().replaceCodeTag(content6, 57);
                            String content8 = callback.getArticleUtil().replaceCodeTag(content7, 58);
                            String content9 = callback.getArticleUtil().replaceCodeTag(content8, 75);
                            String content10 = callback.getArticleUtil().replaceCodeTag(content9, 76);
                            String content11 = callback.getArticleUtil().replaceCodeTag(content10, 56);
                            content11 = callback.getArticleUtil().normalizeHtml(content11);
                            content11 = callback.getCommentCache().encodeEmojiTags(content11);
                            content = content11;
                        }
                        content = callback.getArticleUtil().finalizeHtml(content);
                        String allAid = "";
                        if (imageList != null && imageList.size() != 0) {
                            for (int i = 0; i < imageList.size(); i++) {
                                Info item = imageList.get(i);
                                allAid += item.getAid_() + ",";
                            }
                            if (allAid.endsWith(",")) {
                                allAid = allAid.substring(0, allAid.length() - 1);
                            }
                        }
                        // The score is sent as the float's text, for example 4.5 gives "4.5".
                        scoreText = scoreValue + "";
                        // The string from buildCommentUrl is parsed by CoordParser and the model
                        // goes to mainHandler as message 158.
                        String urlContent = coordRequest.buildCommentUrl(sessionKey, userId, setMode, scoreText, content, costText);
                        // Cleared before the result is posted, so a failed save lets the user
                        // publish again.
                        isSubmitting = false;
                        CoordModel coord = new CoordParser().parseEditResult(urlContent);
                        callback.sendSerializableMessage(coord, mainHandler, 158);
                    }
                }).start();
            } else {
                ToastUtil.getInstance().showNoNetworkToast();
            }
        }
    }
    //提交数据请求
    private void submitCoordRequest() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String content = binding.editor.getHtml();
                if (!StringHelper.Companion.isEmpty(content)) {
                    String content1 = callback.getArticleUtil().stripDeletedImages(content, imageList);
                    String content2 = callback.getArticleUtil().replaceCodeTag(content1, 51);
                    String content3 = callback.getArticleUtil().replaceCodeTag(content2, 52);
                    String content4 = callback.getArticleUtil().replaceCodeTag(content3, 53);
                    String content5 = callback.getArticleUtil().replaceCodeTag(content4, 54);
                    String content6 = callback.getArticleUtil().replaceCodeTag(content5, 55);
                    String content7 = callback.getArticleUtil().replaceCodeTag(content6, 57);
                    String content8 = callback.getArticleUtil().replaceCodeTag(content7, 58);
                    String content9 = callback.getArticleUtil().replaceCodeTag(content8, 75);
                    String content10 = callback.getArticleUtil().replaceCodeTag(content9, 76);
                    String content11 = callback.getArticleUtil().replaceCodeTag(content10, 56);
                    content11=callback.getArticleUtil().normalizeHtml(content11);
                    content11=callback.getCommentCache().encodeEmojiTags(content11);
                    content = callback.getArticleUtil().finalizeHtml(content11);
                }
                String allAid = "";
                if (imageList != null && imageList.size() != 0) {
                    for (int i = 0; i < imageList.size(); i++) {
                        Info item = imageList.get(i);
                        if (i == imageList.size() - 1) {
                            allAid = allAid + item.getAid_();
                        } else {
                            allAid = allAid + item.getAid_() + ",";
                        }
                    }
                }
                // The score as float text, with the id, origin and cost, goes into buildEditUrl;
                // the result is parsed with parseStatusMsgAlt.
                scoreText = scoreValue + "";
                String urlContent = coordRequest.buildEditUrl(userId, keyId, originType, costText, scoreText, content);
                CoordModel data = new CoordParser().parseStatusMsgAlt(urlContent);
                callback.sendSerializableMessage(data, mainHandler, 157);
                isSubmitting = false;
                AnalyticsUtil.Companion.trackEvent(R.string.am0, "点评");
            }
        }).start();
    }

    //转义后再拼入js字符串
    private static String escapeJs(String value) {
        return String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * The handler's thread receives everything the upload callbacks and worker threads post. The
     * payload is read from the "info" extra, so messages sent with sendEmptyMessage carry a null
     * info.
     */
    Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Serializable info = null;
            // An unreadable or absent extra leaves info null; each case that needs it returns
            // early.
            try {
                info = msg.getData().getSerializable("info");
            } catch (Exception ignored) {
            }
            switch (msg.what) {
                // Result of loadCoordData. The tooltip hides after one second on every path,
                // including a null result.
                case 156://载入已有点评数据
                    binding.submitText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            editorActivity.hideTooltip();
                        }
                    }, 1000);
                    CoordModel coord = null;
                    if (info == null) {
                        return;
                    }
                    coord = (CoordModel) info;
                    if (coord != null) {
                        // Code 1 fills the fields from the server and pushes cost, unit and score
                        // into the page; any other code shows the server message and closes the
                        // screen.
                        if (1 == coord.getCode()) {
                            scoreText = coord.getCoord_score();
                            costText = coord.getCoord_cost();
                            unitsText = coord.getUnits();
                            contentHtml = coord.getContent();
                            originType = coord.getCoord_origin();
                            // The cost field is shown ("1") only when the origin is restaurant,
                            // ignoring case.
                            String displayCost = "restaurant".equalsIgnoreCase(originType) ? "1" : "0";
                            String log1 = "display cost=" + displayCost + "  score=" + scoreText + " cost=" + costText;
                            callback.runJavascript(binding.editor, "javascript:setCost(\"" + displayCost + "\",\"" + escapeJs(costText) + "\",\"" + escapeJs(unitsText) + "\");" + "dianPingScore(\"" + escapeJs(scoreText) + "\");");
                            binding.editor.setHtml(contentHtml);
                            binding.editor.setCursor_();
                            binding.editor.setFocusable(true);
                            binding.editor.requestFocus();
                            // 65 opens the keyboard and 160 asks the page for its content so the
                            // length tip reflects the loaded text.
                            mainHandler.sendEmptyMessage(65);
                            mainHandler.sendEmptyMessage(160);
                        } else {
                            ToastUtil.getInstance().showShortToastBottom(coord.getMsgError());
                            editorActivity.finish();
                        }
                    } else {
                        ToastUtil.getInstance().showShortToastBottom("info is  null .");
                        editorActivity.finish();
                    }
                    break;
                // Result of creating a review. Status "1" runs shareText() in the page; the page's
                // answer comes back as the "shareText" prompt, which opens the share screen.
                case 157://提交成功后调用js获取分享文案
                    if (loadingDialog14 != null) {
                        loadingDialog14.dismiss();
                    }
                    CoordModel model = null;
                    if (info == null) {
                        ToastUtil.getInstance().showShortToastBottom("点评失败");
                        return;
                    }
                    model = (CoordModel) info;
                    if ("1".equalsIgnoreCase(model.getStatus())) {
                        callback.runJavascript(binding.editor, "javascript:shareText()");
                    } else {
                        ToastUtil.getInstance().showShortToastBottom(model.getMsgError());
                    }
                    break;
                // Result of saving an edit. Status "1" stores REVIEW_PASSED as "1" and closes the
                // screen.
                case 158://修改点评的结果
                    if (loadingDialog14 != null) {
                        loadingDialog14.dismiss();
                    }
                    Base model2 = null;
                    if (info == null) {
                        ToastUtil.getInstance().showShortToastBottom("点评失败");
                        return;
                    }
                    model2 = (CoordModel) info;
                    if ("1".equals(model2.getStatus())) {
                        preferences.edit().putString(PrefKeys.REVIEW_PASSED, "1").commit();

                        editorActivity.finish();
                    } else {
                        ToastUtil.getInstance().showShortToastBottom(model2.getMsgError());
                        if (model2 == null)
                            return;
                        // An error text containing 审核 is also treated as accepted and closes the
                        // screen; a null text throws inside the try and is ignored.
                        String msgError = model2.getMsgError();
                        try {
                            if (msgError.contains("审核")) {
                                preferences.edit().putString(PrefKeys.REVIEW_PASSED, "1").commit();
                                editorActivity.finish();
                            }
                        } catch (Exception e) {
                        }
                    }
                    break;
                // Sent from onStatus when the uploader reports a status; the count shown comes
                // from picList.
                case 39://开始上传
                    binding.uploadPicLayout.uploadTipText.setText( "上传中... 1 / " + picList.size());
                    break;
                case 38://上传进度
                    binding.uploadPicLayout.uploadTipText.setText("上传中... " + uploadProgress + " / " + picList.size());
                    break;
                // End of a run. With no entries in uploadedPics the upload bar returns to idle
                // after one second; otherwise those entries go back into picList and the failed
                // view appears after one second with that count.
                case 41://全部上传结束
                    if (info == null) {
                        return;
                    }
                    picList.clear();
                    isUploading = false;
                    if (uploadedPics == null || uploadedPics.size() == 0) {
                        binding.submitText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideUploadUi();
                            }
                        }, 1000);
                    } else {
                        for (int i = 0; i < uploadedPics.size(); i++) {
                            picList.add(uploadedPics.get(i));
                        }
                        binding.submitText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showUploadFailedUi();
                            }
                        }, 1000);
                    }
                    break;
                // Each item posted here is collected in uploadedPics, and case 41 counts them as
                // failed.
                case 40:
                    if (info == null) {
                        return;
                    }
                    if (uploadedPics == null) {
                        uploadedPics = new ArrayList<>();
                    }
                    Info item1 = (Info) info;
                    uploadedPics.add(item1);
                    break;
                // Treats every picture still in picList as failed and shows the failed view; with
                // nothing in picList it only resets the upload bar.
                case 62://图片列表为空
                    isUploading = false;
                    ToastUtil.getInstance().showShortToastBottom("CODE_PIC_LIST_SIZE_IS_0");
                    if (uploadedPics == null) {
                        uploadedPics = new ArrayList<>();
                    } else {
                        uploadedPics.clear();
                    }
                    if (picList == null || picList.size() == 0) {
                        hideUploadUi();
                    } else {
                        for (int i = 0; i < picList.size(); i++) {
                            uploadedPics.add(picList.get(i));
                        }
                        binding.submitText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showUploadFailedUi();
                            }
                        }, 1000);
                    }
                    break;
                // toggleSoftInput opens the keyboard if it is hidden.
                case 65://弹出键盘
                    ((InputMethodManager) editorActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
                // The page answers through onJsPrompt under cost or cost2.
                case 161: //调用js获取消费
                    callback.runJavascript(binding.editor, "javascript:getCost();");
                    break;
                // The page answers through onJsPrompt under content.
                case 160:  //调用js获取编辑器内容
                    callback.runJavascript(binding.editor, "javascript:getEditorContent();");
                    break;
            }

        }
    };
    //图片压缩完成后处理所选图片
    Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                try {
                    if (editorActivity.compressDialog != null)
                        editorActivity.compressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handlePicResult();
                return;
            }
        }
    };

    /**
     * Any status from the uploader only refreshes the tip to the first picture.
     */
    @Override
    public void onStatus(int res, Info info) {
        mainHandler.sendEmptyMessage(39);
    }

    /**
     * Asks the uploader to refresh its token for the same destination id that prepare uses.
     */
    @Override
    public void onTokenExpired() {
        Info cfg = new Info();
        cfg.setFid(preferences.getString(PrefKeys.KEY_DESTINATION_ID, ""));
        picUploader.refreshExpiredToken(callback.getDplService(), callback.getParseHelper(), preferences, cfg);

    }

    @Override
    public CoordDianpingEditorLayoutBinding getBinding() {
        return editorActivity.getLayoutBinding();
    }
    /**
     * Counts each common CJK ideograph as one unit and any other character as half a unit, then
     * subtracts from arg2 and truncates toward zero. For example "ab你好" gives 2/2 + 2 = 3 and
     * returns 27 for 30; 59 ASCII characters give 29.5, so 30 - 29.5 = 0.5 truncates to 0.
     */
    public int remainingLength(String arg1, int arg2) {
        // Flag 2 is Pattern.CASE_INSENSITIVE; the pattern is compiled again on each call.
        chinesePattern= Pattern.compile("[一-龥]",2);
        chineseMatcher=chinesePattern.matcher(arg1);
        int charLengthRemovingChinese = 0;
        while (chineseMatcher.find()){
            charLengthRemovingChinese++;
        }
        float len = (float) ((arg1.length()-charLengthRemovingChinese)/2.0+charLengthRemovingChinese);

        chineseMatcher=null;
        int remainingSize = (int) (arg2-len);
        return remainingSize;
    }

    /**
     * Records the aid and path of each finished file in imageList, which the submit path passes to
     * stripDeletedImages, then refreshes the progress count.
     */
    @Override
    public void onFileUploaded(final Info info) {
        if (imageList == null) {
            imageList = new ArrayList<>();
        }
        pendingInfo = new Info();
        pendingInfo.setAid_(info.getAid_());
        pendingInfo.setImagePath(info.getImagePath());
        imageList.add(pendingInfo);
        pendingInfo=null;
        uploadProgress = info.getCodeOrder() + 1;
        mainHandler.sendEmptyMessage(38);
    }

    /**
     * Sends the act value to mainHandler as the message code with info attached, so act selects
     * the handler case.
     */
    public void onPicItemAction(final int act, final Info info) {
        callback.sendInfoMessage(info, mainHandler, act);
    }

    @Override
    public void onFocusChanged(final boolean enable) {
    }

    /**
     * Ends the run flag before posting 41, so handlePicResult starts a new run for pictures picked
     * after this point.
     */
    @Override
    public void onAllFinished(final Info info) {
        isUploading = false;
        uploadProgress = info.getCodeOrder() + 1;
        callback.sendInfoMessage(info, mainHandler, 41);
    }

    /**
     * Updates the count and posts the item as 40, which adds it to uploadedPics.
     */
    @Override
    public void onItemChanged(final Info info) {
        uploadProgress = info.getCodeOrder() + 1;
        mainHandler.sendEmptyMessage(38);
        callback.sendInfoMessage(info, mainHandler, 40);
    }

    @Override
    public void onEmpty(final Info info) {
    }

    /**
     * A permission value of "1" shows the refusal toast; any other value opens the image picker.
     */
    @Override
    public void onAddPicClick(final String permission) {
        if ("1".equals(permission)) {
            ToastUtil.getInstance().showShortToastBottom(editorActivity.getString(R.string.article_allow_pic_not));
        } else {
            editorActivity.openImagePicker(editorActivity);
        }
    }

    public void onPicError(final int error, final int status, final String payload) {
    }

    @Override
    public void onProgress(final double progress) {
    }

    @Override
    public void onResult(final int code, final Info info, final String message) {
    }

    public void onPicCountChanged(final int count, final int total) {
    }

     /**
      * Shows the failed count from picList with the retry controls and hides the add, pick, camera
      * and progress views.
      */
     private void showUploadFailedUi() {
        binding.uploadPicLayout.uploadTipText.setVisibility(View.VISIBLE);
        binding.uploadPicLayout.uploadTipText.setText(picList.size() + " 张图片上传失败");
        binding.uploadPicLayout.retryText.setVisibility(View.VISIBLE);
        binding.uploadPicLayout.retryButton.setVisibility(View.VISIBLE);
        binding.uploadPicLayout.addPhotoButton.setVisibility(View.GONE);
        binding.uploadPicLayout.choosePicButton.setVisibility(View.GONE);
        binding.uploadPicLayout.cameraButton.setVisibility(View.GONE);
        binding.uploadPicLayout.progressView.setVisibility(View.GONE);
    }

    /**
     * Removes from the body the markup that buildImageRegex matches for each path in uploadedPics;
     * a pattern that throws is skipped. It then empties picList and uploadedPics and drops
     * localPicList.
     */
    private void clearEditorContent() {
        String sourceHtml = editor.getHtml();
        if (!StringHelper.Companion.isEmpty(sourceHtml) && uploadedPics != null) {
            String cleaned = sourceHtml;
            for (int i = 0; i < uploadedPics.size(); i++) {
                Info uploadedItem = uploadedPics.get(i);
                try {
                    cleaned = cleaned.replaceAll(callback.getArticleUtil().buildImageRegex(42, uploadedItem.getImagePath()), "");
                } catch (Exception e) {
                }
            }
            editor.setHtml(cleaned);
        }
        if (picList != null) {
            picList.clear();
        }
        if (uploadedPics != null) {
            uploadedPics.clear();
        }
        if (localPicList != null) {
            localPicList.clear();
            localPicList = null;
        }
    }

    /**
     * Layout for a running upload: tip and progress visible, retry controls hidden.
     */
    private void showUploadingUi() {
        binding.uploadPicLayout.uploadTipText.setVisibility(View.VISIBLE);
        binding.uploadPicLayout.retryText.setVisibility(View.GONE);
        binding.uploadPicLayout.retryButton.setVisibility(View.GONE);
        binding.uploadPicLayout.addPhotoButton.setVisibility(View.VISIBLE);
        binding.uploadPicLayout.choosePicButton.setVisibility(View.VISIBLE);
        binding.uploadPicLayout.cameraButton.setVisibility(View.VISIBLE);
        binding.uploadPicLayout.progressView.setVisibility(View.VISIBLE);
    }

    /**
     * Layout for the idle upload bar: the tip and retry controls are hidden.
     */
    private void hideUploadUi() {
        binding.uploadPicLayout.uploadTipText.setVisibility(View.GONE);
        binding.uploadPicLayout.retryText.setVisibility(View.GONE);
        binding.uploadPicLayout.retryButton.setVisibility(View.GONE);
        binding.uploadPicLayout.addPhotoButton.setVisibility(View.VISIBLE);
        binding.uploadPicLayout.choosePicButton.setVisibility(View.VISIBLE);
        binding.uploadPicLayout.cameraButton.setVisibility(View.VISIBLE);
        binding.uploadPicLayout.progressView.setVisibility(View.VISIBLE);
    }

    /**
     * Left button of the exit dialog: close the dialog and leave without saving.
     */
    @Override
    public void leftBtnClick(View v) {
        exitDialog.cancel();
        editorActivity.finish();
    }

    /**
     * Right button: close the dialog and stay in the editor.
     */
    @Override
    public void rightBtnClick(View v) {
        exitDialog.cancel();
    }


    @Override
    public void onStart() {
        handleBack();
    }
    @Override
    public void onStop() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onItemChanged(int pos, int index) {
    }

    /**
     * Closes the blocking dialog so it does not stay attached to a paused activity.
     */
    @Override
    public void onPause() {
        if (loadingDialog14 != null){
            loadingDialog14.dismiss();
        }
    }

    @Override
    public void onFinish() {
    }
    @Override
    public void onDestroy() {
        release();
    }
    /**
     * Closes any open compress dialog and sets callback to null after onDestroyNoop, so the
     * callback part runs once; nothing that reaches callback may run after this.
     */
    public void release() {
        if (editorActivity.compressDialog != null&&editorActivity.compressDialog.isShowing()){
            editorActivity.compressDialog.dismiss();
        }
        if (callback != null){
            callback.onDestroyNoop();
            callback = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only Activity.RESULT_OK for request 23333 starts compression, which
        // reports back to uploadHandler.
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == 23333){
                editorActivity.compressSelectedImages(data, context, uploadHandler, phoneWidth);
            }
        }
    }

    /**
     * The value sent by the page arrives in the fourth parameter, and the message names which
     * field it belongs to; unknown names are ignored.
     */
    public void onJsPrompt(WebView view, String url, String message, String unusued, JsPromptResult result) {
        if (message == null){
            return;
        }
        // Integer view of the value, used for cost; text that is not an integer, such as "12.5",
        // leaves it 0.
        int flag = 0;
        try {
            flag = Integer.valueOf(unusued);
        }catch (NumberFormatException e){
        }
        // The score is clamped and rounded to one decimal: "7" gives 5.0, "0" gives 1.0, "4.37"
        // gives 4.4, and unreadable text leaves the default 1.
        if (message.equalsIgnoreCase("score")){
            float value = 1f;
            try {
                float parsed = Float.valueOf(unusued);
                if (parsed >= 6) {
                    parsed = 5;
                } else if (parsed <= 0) {
                    parsed = 1;
                }
                value = Float.valueOf(df.format(parsed));
            }catch (Exception e){
            }
            scoreValue = value;
        }else if (message.equalsIgnoreCase("cost") || message.equalsIgnoreCase("cost2")){
            costValue = flag;
            costText = costValue+"";
        }else if (message.equalsIgnoreCase("content")){
           // With 30 as the minimum, a positive shortfall is stored and shown in the title; when
           // the body is long enough the title is cleared and remainingChars becomes 0, which lets
           // submitReview pass.
           int remain = remainingLength(unusued, 30);
            if (remain > 0){
                remainingChars = remainingLength(unusued, 30);
                sizeTipText = editorActivity.getString(R.string.tips_editor_size);
                sizeTipText = String.format(sizeTipText,remainingChars);
                binding.titleText.setText(sizeTipText);
            } else {
                remainingChars = 0;
                binding.titleText.setText("");
            }
        }else if (message.equalsIgnoreCase("shareText")){
            // The answer to shareText() sent in case 157.
            startShareActivity(unusued);
        }
    }

    /**
     * For a new review, the score, cost and unit from the launch values are pushed into the page
     * once it has loaded; for sourceType 2 this happens in case 156 after the data arrives.
     */
    public void onEditorPageLoaded(WebView view, String url) {
        if (sourceType == 1){
            String displayCost = "restaurant".equalsIgnoreCase(originType) ? "1" : "0";
            callback.runJavascript(binding.editor,"javascript:setCost(\"" + displayCost + "\",\"" + escapeJs(costText) + "\",\"" + escapeJs(unitsText) + "\");" +"dianPingScore(\"" + escapeJs(scoreText) + "\");");
        }
    }

    /**
     * Receives the result of the storage permission request: "Granted" lets the editor continue
     * inserting a picture, and "requestagain" asks once more.
     */
    @Override
    public void batmanFuction0(@Nullable Object first, @Nullable Object second, @Nullable Object third) {
        if (first != null)
            if ("Granted".equalsIgnoreCase(first.toString())) {
                editor.onPermissionGranted();
            } else if ("requestagain".equalsIgnoreCase(first.toString())) {
                PermissionHelper permissionHelper=PermissionHelper.INSTANCE;
                permissionHelper.requestStoragePermissions(context,this);
            } else {
                "Setting".equalsIgnoreCase(first.toString());
            }
    }

}
