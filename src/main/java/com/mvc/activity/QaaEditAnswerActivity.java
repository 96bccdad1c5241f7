/*
 * Lets the user write a new answer to a question, or edit an existing one, in a rich HTML editor,
 * and uploads the pictures inserted into it in the background. onCreate reads an Info extra for
 * the answer id, question id and mode. In edit mode the existing answer is loaded through
 * articleUtil, and the result comes back through doHandler as message 124, which fills the editor.
 * Picked images are compressed and then passed to resumePicUpload, which adds them to picList and
 * either starts an upload or extends the running one. uploadPicUtil callbacks post message codes
 * to resultHandler, which updates progress, gathers failed pictures in retryPicList and successful
 * ones in uploadedPicList. Submitting converts the editor HTML on a worker thread, calls
 * requestApi, and hands the parsed reply back to resultHandler.
 */
package com.mvc.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvirix.ArticleConstants;
import com.selvirix.ArticleUploadPicUtil;
import com.selvirix.ArticleUtil;
import com.zenvabex.app.R;
import com.mvc.application.AppContextHolder;
import com.mvc.callback.BatmanInterface;
import com.mvc.editor.RichEditor;
import com.mvc.fragment.SettingFragment;
import com.mvc.info.Info;
import com.mvc.parse.ResponseParser;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.CryptoUtils;
import com.mvc.util.DetailCache;
import com.mvc.util.EmojiCodec;
import com.mvc.util.KeyboardUtils;
import com.mvc.util.TwoButtonDialog;
import com.mvc.util.UploadState;
import com.mvc.util.log.UserLogUtil;
import com.lorvinix.util.AnalyticsUtil;
import com.lorvinix.util.PermissionHelper;
import com.lorvinix.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import unnamed.DeviceInfo;
import unnamed.FanApi;
import unnamed.PrefKeys;

/**
 *  answer问题页编辑
 */
public class QaaEditAnswerActivity extends BaseActivity implements RichEditor.EditorUpLoadPicListener,
        ArticleUtil.ArticleDetailUtil, ArticleUploadPicUtil.ArticleUploadPicListener,TwoButtonDialog.TwoDialogListener,
        ArticleUtil.ArticleDraftsListener,BatmanInterface{

    /**
     * Holds the activity itself; initUtils and initViews cast it to the listener interfaces this
     * class implements, so every helper calls back into this same object.
     */
    private Context context = null;
    private ResponseParser infoParser = null;
    private ArticleUtil articleUtil = null;
    private ArticleUploadPicUtil uploadPicUtil = null;
    /**
     * These helpers are only handed to articleUtil.loadSecondaryInfo when an answer is loaded for
     * editing; htmlUtil is also used to encode emoji tags when content is submitted.
     */
    private DetailCache netUtil = null;
    private CryptoUtils versionUtil = null;
    private EmojiCodec htmlUtil = null;
    private ArticleHtmlUtil storageUtil = null;

    private File cacheFile = null;
    private File tempFile = null;

    /**
     * Taken from the intent extra; it must be non-empty before loadAnswerForEdit will load
     * anything, and it identifies the answer sent to editAnswer.
     */
    private String answerId = "";
    /**
     * Sent with a new answer to addAnswerAdda and forwarded to AnswerQuestionActivity after a
     * successful publish.
     */
    private String questionId = "";
    /**
     * True from the start of an upload batch until onAllFinished, message 41, message 62 or a
     * cancel tap clears it. While it is true, newly picked pictures join the running batch, and
     * publishing is refused.
     */
    private boolean uploadingPics = false;
    /**
     * Set to the order value of the last upload callback plus one and shown as the numerator of
     * the progress text; a callback with order 2 and five queued pictures gives "3 / 5".
     */
    private int picOrder = 0;
    /**
     * Holds the copy added to uploadedPicList in onFileUploaded only for that call; it is nulled
     * straight after.
     */
    private Info pendingInfo = null;
    /**
     * Pictures of the current upload batch. It is cleared when a batch finishes, refilled with the
     * failed ones, and while it is non-empty publishing is refused.
     */
    private List<Info> picList = null;
    /**
     * Pictures that failed. Message 40 adds single items and message 62 copies all of picList;
     * message 41 copies them back into picList so a retry uploads them again.
     */
    private List<Info> retryPicList = null;
    /**
     * Snapshot of pictures picked while the retry bar is showing; a retry tap inserts local images
     * into the editor only when this list is non-empty.
     */
    private List<Info> localPicList = null;
    /**
     * Successfully uploaded pictures, each with its server aid and its local path; at submit time
     * replaceImgPaths uses this list to rewrite the image paths in the HTML.
     */
    private List<Info> uploadedPicList = null;
    /**
     * Reused intent that opens AnswerQuestionActivity after a new answer is accepted.
     */
    private Intent intent = null;
    //  set in onRestart so that onStart resumes the picture upload
    private int restartFlag = 0;
    /**
     * Replaced in initUtils with the stored "phone_wid" value, which is 0 when that key is absent;
     * the value sizes images in buildImageList and compressSelectedImages.
     */
    private int phoneWid = 1;
    /**
     * HTML of the loaded answer as delivered by message 124.
     */
    private String htmlContent = "";
    /**
     * Set to true on the UI thread before a submit thread starts, and reset to false on that
     * worker thread once the network call returns. While it is true, further publish taps only
     * show a toast.
     */
    private boolean submitting = false;
    /**
     * Overwritten by the extra's codeActivity. A value other than TYPE_PUBLISH or TYPE_EDIT leaves
     * the publish tap with no action after its checks.
     */
    private int activityType = TYPE_PUBLISH;

    public static final int TYPE_PUBLISH = 1;
    public static final int TYPE_EDIT = 2;
    /**
     * Message code for the edit result. It equals the literal -10999 case in resultHandler, so the
     * two must change together.
     */
    private final int emptyWhat = -10999;
    /**
     * Created lazily on the first submit and reused after that; it is dismissed in onPause and
     * again when a result arrives.
     */
    private Dialog loadingDialog = null;
    /**
     * Passed back into showTwoButtonDialog so the same dialog can be reused; both button callbacks
     * cancel it.
     */
    private TwoButtonDialog twoButtonDialog = null;
    public FanApi requestApi = null;

    // + view
    private TextView publishText;
    private TextView backText;
    private RelativeLayout imgLayout;
    private ImageView leftImage;
    private TextView leftClickText;
    private ImageView triangleRightImage;
    private TextView triangleRightText;
    /**
     * Shows either the upload count and progress or the failure count, depending on which of the
     * three bar-state methods ran last.
     */
    private TextView picProgressText;
    private TextView picRetryText;
    private TextView picCancelText;
    /**
     * Overlay with three frame animations, shown while an answer loads for editing.
     */
    private RelativeLayout tooltipLayout;
    private ImageView image1, image2, image3;
    private RichEditor editor;
    /**
     * These drawables are only assigned in showTooltip; hideTooltip stops them.
     */
    private AnimationDrawable animPop, animPop1, animPop2;
    // - view


    //  -----------------------------------------------   onCreate   ---------------------------------------------------
    //  -----------------------------------------------   onCreate   ---------------------------------------------------
    //  -----------------------------------------------   onCreate   ---------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runtime.gc is only a hint to the VM and returns whether or not a collection runs.
        Runtime.getRuntime().gc();
        setContentView(R.layout.qaa_edit_answer_layout);

        this.context = this;
        // initUtils must run before initViews, because initViews hands prefs and the listener
        // fields to the editor. readIntentExtras sets activityType and answerId before the edit
        // check below reads them.
        initUtils();
        loadAccountInfo();
        readIntentExtras();
        initViews();

        if (TYPE_EDIT == this.activityType) {
            loadAnswerForEdit();
        }

    }

    private void initUtils() {
        if (null == this.intent) {
            this.intent = new Intent();
        }
        this.requestApi = new FanApi(this.context);
        this.infoParser = new ResponseParser(this.context);
        this.storageUtil = new ArticleHtmlUtil(this.context);
        this.netUtil = new DetailCache(this.context);
        this.versionUtil = new CryptoUtils("20141230");
        this.htmlUtil = new EmojiCodec(this.context);
        this.prefs = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        this.articleUtil = new ArticleUtil(this.context);
        // This cast succeeds because the activity implements ArticleDetailUtil; detail-loading
        // results therefore arrive at doHandler.
        this.articleUtil.setDetailListener((ArticleUtil.ArticleDetailUtil) context);
        this.uploadPicUtil = new ArticleUploadPicUtil(this.context);
        this.uploadPicUtil.setListener((ArticleUploadPicUtil.ArticleUploadPicListener) context);
        // The key defaults to 0 here, replacing the field's initial 1.
        this.phoneWid = this.prefs.getInt("phone_wid", 0);
        // Writes -1 to the draft-time key on every open; commit writes synchronously before the
        // call returns.
        this.prefs.edit().putLong(PrefKeys.KEY_DRAFT_TIME, -1).commit();
    }

    private void initViews() {
        // Tooltip views are bound first so showTooltip and hideTooltip never see null views once
        // initViews returns.
        initTooltipViews();

        publishText = (TextView)this.findViewById(R.id.tv_qeaa_publish);
        backText = (TextView)this.findViewById(R.id.tv_qeaa_back);
        imgLayout = (RelativeLayout)this.findViewById(R.id.relativeLayout_aioea_img);
        leftImage = (ImageView)this.findViewById(R.id.img_aioea_left);
        leftClickText = (TextView)this.findViewById(R.id.tv_aioea_leftClick);
        triangleRightImage = (ImageView)this.findViewById(R.id.img_aioea_triangleRight);
        triangleRightText = (TextView)this.findViewById(R.id.tv_aioea_triangleRight);

        picProgressText = (TextView)this.findViewById(R.id.tv_aioea_picProgress);
        picRetryText = (TextView)this.findViewById(R.id.tv_aioea_picRetry);
        picCancelText = (TextView)this.findViewById(R.id.tv_aioea_picCancel);
        editor = (RichEditor) this.findViewById(R.id.richEditor_qeaa);
        // editorTextListener is a field initializer, so it is already assigned when onCreate runs.
        editor.setOnEditorTextChangeListener(this.editorTextListener, this.prefs);
        editor.setOnEditorUpLoadPicListener((RichEditor.EditorUpLoadPicListener) context);
        //  set default editor style.
        editor.buildDrawingCache(false);
        // setFocusableInTouchMode(true) two lines below makes the view focusable again in Android.
        // The final state is focusable in touch mode, with full focus given only when message 124
        // calls requestFocus.
        editor.setFocusable(false);
        editor.setEditorHeight(400);
        editor.setFocusableInTouchMode(true);
        editor.setEditorFontSize(16);
        editor.setEditorFontColor(getResources().getColor(R.color.destination_424242));
        editor.setPadding(15, 15, 15, 10);
        editor.setPlaceholder(getString(R.string.article_issue_input_content));

        this.publishText.setOnClickListener(clickListener);
        this.backText.setOnClickListener(clickListener);
        this.imgLayout.setOnClickListener(clickListener);
        this.triangleRightText.setOnClickListener(clickListener);
        this.leftClickText.setOnClickListener(clickListener);
        this.picRetryText.setOnClickListener(clickListener);
        this.picCancelText.setOnClickListener(clickListener);

    }

    private void readIntentExtras() {
        try {
            // Any exception here, such as a failed cast, is swallowed and the defaults stay: empty
            // ids and TYPE_PUBLISH.
            Info info = (Info) this.getIntent().getSerializableExtra("info");
            if (null != info) {
                this.answerId = info.getAid_();
                this.questionId = info.getQid_();
                this.activityType = info.getCodeActivity();
            }
        } catch (Exception e) {
            //  do nothing
        }
    }


    //  -----------------------------------------------   onLifeCircle   -----------------------------------------------
    //  -----------------------------------------------   onLifeCircle   -----------------------------------------------
    //  -----------------------------------------------   onLifeCircle   -----------------------------------------------

    @Override
    protected void onStart() {
        super.onStart();

        // The flag is only set in onRestart, so the first start always takes the else branch. A
        // restart, such as the return from the picture picker, resumes the picture upload instead.
        if(restartFlag == 1){
            restartFlag = 0;
            resumePicUpload();

        }else{
            // The memory check runs off the UI thread. Above 0.8 usage, AppContextHolder is asked
            // to finish its special activities.
            new Thread(new Runnable(){
                @Override
                public void run() {
                    if(DeviceInfo.isMemoryUsageAbove(0.8f)){
                        AppContextHolder.getInstance().finishSpecialActivities();
                    }
                }
            }).start();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        //  点击启动时,调用OnRestart之后调用OnStart
        restartFlag = 1;
        loadAccountInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Writes a different user-log entry for the edit and publish modes each time the screen
        // resumes.
        if (TYPE_EDIT == this.activityType) {
            UserLogUtil.getInstance().writeData("进入回答编辑页面","",false,"","");
        } else {
            UserLogUtil.getInstance().writeData("进入回答发布页面","",false,"","");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // A submit still running will deliver its result later; the result cases dismiss the
        // dialog again, so dismissing it here only hides it while paused.
        if (null != this.loadingDialog) {
            this.loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // compressDialog is inherited and shown during image compression; it is only dismissed if
        // it is still on screen.
        if(null != this.compressDialog && this.compressDialog.isShowing()){
            this.compressDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back hides the keyboard and goes through confirmExit. The method returns false for every
        // key and never calls super.onKeyDown.
        if(keyCode == KeyEvent.KEYCODE_BACK){

            KeyboardUtils.hideKeyboard(this.context);
            confirmExit();
        }
        return false;
    }

    //  -----------------------------------------------   util method   -----------------------------------------------
    //  -----------------------------------------------   util method   -----------------------------------------------
    //  -----------------------------------------------   util method   -----------------------------------------------

    private void confirmExit() {

        // Any non-empty editor HTML asks for confirmation: the left button finishes and the right
        // button keeps editing. Empty or null content finishes at once.
        if( !"".equals(this.editor.getHtml()) && this.editor.getHtml() != null ){

            this.twoButtonDialog = this.articleUtil.showTwoButtonDialog(this.twoButtonDialog,
                    getString(R.string.qaa_edit_back),
                    getString(R.string.drafts_yes),
                    getString(R.string.drafts_no),
                    (TwoButtonDialog.TwoDialogListener)context);

        }else{
            finish();
        }
    }

    /**
     * Acts only when the prefs flag for chosen pictures is 1. Both onStart after a restart and
     * picPickHandler call this method; the flag is reset at the start, so one selection is added
     * only once. UploadState.imagePaths and imageWids are read in parallel by index.
     */
    private void resumePicUpload() {

        if(1 == this.prefs.getInt(ArticleConstants.articleIssueChoosePic, 0)){

            loadAccountInfo();
            // Clearing the flag before any list work is what stops a second call from re-adding
            // the same selection.
            this.prefs.edit().putInt(ArticleConstants.articleIssueChoosePic, 0).commit();

            //  an upload is already running: append the new pictures to it
            if(this.uploadingPics){

                if (null == this.picList) {
                    this.picList = new ArrayList<>();
                }

                Info info;
                // Each picked path is queued with its width from the same index of imageWids.
                for (int i = 0; i < UploadState.imagePaths.size(); i++) {
                    info = new Info();
                    info.setImagePath(UploadState.imagePaths.get(i));
                    info.setWid_(UploadState.imageWids.get(i));
                    this.picList.add(info);
                }

                //  refresh the upload progress text
                this.resultHandler.sendEmptyMessage(38);

                info = new Info();
                info.setUid(this.userId);
                info.setListInfo(this.picList);
                info.setOrigin_(ArticleConstants.wendaType);
                info.setClassify(ArticleConstants.answerValue);
                // The running upload gets setBaseInfo with the enlarged picList rather than a
                // fresh start, so the new pictures join the current batch.
                this.uploadPicUtil.setBaseInfo(this.context, info);
                List<String> list = this.articleUtil.buildImageList(UploadState.imagePaths,
                        UploadState.imageWids, this.phoneWid);
                // Inserts local previews into the editor, passing the imagePaths entry at position
                // list.size() - 1, which is the last path when both lists have the same length.
                this.editor.insertLocalPic(list.size(), list,
                        UploadState.imageTag, UploadState.imagePaths.get((list.size() - 1)));

                return;
            }

            if(!this.uploadingPics){

                if (null == this.picList) {
                    this.picList = new ArrayList<>();
                }

                Info info;
                // The pictures are queued in picList even when the retry bar is showing, so the
                // next retry uploads them along with the failed ones.
                for (int i = 0; i < UploadState.imagePaths.size(); i++) {
                    info = new Info();
                    info.setImagePath(UploadState.imagePaths.get(i));
                    info.setWid_(UploadState.imageWids.get(i));
                    this.picList.add(info);
                }

                //  retry is showing: keep the pictures for the local insert on retry
                if(this.picRetryText.getVisibility() == View.VISIBLE){

                    if (null == this.localPicList) {
                        this.localPicList = new ArrayList<>();
                    } else {
                        this.localPicList.clear();
                    }
                    for (int i = 0; i < UploadState.imagePaths.size(); i++) {
                        info = new Info();
                        info.setImagePath(UploadState.imagePaths.get(i));
                        info.setWid_(UploadState.imageWids.get(i));
                        this.localPicList.add(info);
                    }

                    // No upload starts here. Editor insertion waits for the retry tap, which
                    // inserts from the UploadState lists while localPicList is non-empty.
                    return;
                }
            }
            //  start a new upload
            Info info = new Info();
            info.setUid(this.userId);
            info.setListInfo(this.picList);
            info.setOrigin_(ArticleConstants.wendaType);
            info.setClassify(ArticleConstants.answerValue);
            // A new batch uses setUploadInfo, while a running batch uses setBaseInfo.
            this.uploadPicUtil.setUploadInfo(this.context, info);

            this.uploadingPics = true;
            // The initial text shows the queued count before any upload callback arrives.
            this.picProgressText.setText(getString(R.string.article_upload_pic_1) + picList.size());
            showPicUploading();

            List<String> list = this.articleUtil.buildImageList(UploadState.imagePaths,
                    UploadState.imageWids, this.phoneWid);
            this.editor.insertLocalPic(list.size(), list,
                    UploadState.imageTag, UploadState.imagePaths.get((list.size() - 1)));
            Info newQaa = new Info();
            newQaa.setFid(this.prefs.getString(PrefKeys.KEY_DESTINATION_ID, ""));
            // Hands off to uploadPicUtil.prepare with the stored destination id; progress and
            // results return through the ArticleUploadPicListener callbacks further down.
            this.uploadPicUtil.prepare(this.requestApi, this.infoParser, this.prefs, newQaa);

        }
    }


    /**
     *  click listener for the top menu and the picture bar.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            switch (view.getId()) {

                case R.id.tv_qeaa_publish:
                    // This check comes first, so repeated taps while a submit request is in flight
                    // only toast and skip all later checks.
                    if (submitting){
                        ToastUtil.getInstance().showShortToastBottom(getString(R.string.article_report_commit));
                        return;
                    }
                    //  do not allow while editor is empty
                    if ("".equals(editor.getHtml()) || editor.getHtml() == null) {
                        ToastUtil.getInstance().showShortToastBottom(getString(R.string.article_content_null));
                        break;
                    }
                    //  pictures are still uploading
                    if (uploadingPics || (null != picList && picList.size() != 0)) {
                        // Publishing is refused while an upload runs or while picList still holds
                        // pictures, including failed ones put back after message 41 or 62. A
                        // cancel or a successful retry clears them.
                        ToastUtil.getInstance().showShortToastBottom(getString(R.string.article_pic_still_loading));
                        return;
                    }

                    // Catches HTML that isn't the empty string but that isEmptyContent still
                    // treats as empty.
                    if (articleUtil.isEmptyContent(editor.getHtml())){
                        ToastUtil.getInstance().showShortToastBottom(getString(R.string.article_report_commit));
                        return;
                    }

                    //  1  publish QAA Answer
                    if (activityType == TYPE_PUBLISH) {

                        // When this check fails, only a no-network toast is shown and submitting
                        // stays false.
                        if(isNotificationAllowed()){

                            if(null == loadingDialog){
                                // The dialog gets clickListener; taps on it fall into the default
                                // case of this switch unless its ids match one above.
                                loadingDialog = SettingFragment.getClearingDialogWithoutTouch(1,
                                        context, clickListener);
                            }
                            loadingDialog.show();
                            loadAccountInfo();
                            // Set before the worker starts, so a second tap cannot launch a second
                            // request.
                            submitting = true;
                            publishAnswer();
                        }else {
                            ToastUtil.getInstance().showNoNetworkToast();
                        }
                    } else

                    //  2  edit QAA Answer
                    if (activityType == TYPE_EDIT) {

                        if (isNotificationAllowed()) {

                            if (null == loadingDialog) {
                                loadingDialog = SettingFragment.getClearingDialogWithoutTouch(1,
                                        context, clickListener);
                            }
                            loadingDialog.show();
                            loadAccountInfo();
                            submitting = true;
                            new Thread(new Runnable() {

                                @Override
                                public void run() {

                                    String contentTem = editor.getHtml();
                                    String log = "  edit before replace =" + contentTem;
                                    // Same conversion chain as publishAnswer, and both must stay
                                    // in step. Image paths are replaced first, while img tags
                                    // still hold local paths, then the numbered conversions run in
                                    // this fixed order, ending with 56, followed by br tags and
                                    // emoji. Here replaceDivTags also runs on empty content.
                                    if (!articleUtil.isEmptyString(contentTem)) {
                                        contentTem = articleUtil.replaceImgPaths(contentTem, uploadedPicList);
                                        contentTem = articleUtil.convertHtmlToBbcode(contentTem, 51);
                                        contentTem = articleUtil.convertHtmlToBbcode(contentTem, 52);
                                        contentTem = articleUtil.convertHtmlToBbcode(contentTem, 53);
                                        contentTem = articleUtil.convertHtmlToBbcode(contentTem, 54);
                                        contentTem = articleUtil.convertHtmlToBbcode(contentTem, 55);
                                        contentTem = articleUtil.convertHtmlToBbcode(contentTem, 57);
                                        contentTem = articleUtil.convertHtmlToBbcode(contentTem, 58);
                                        contentTem = articleUtil.convertHtmlToBbcode(contentTem, 75);
                                        contentTem = articleUtil.convertHtmlToBbcode(contentTem, 76);
                                        contentTem = articleUtil.convertHtmlToBbcode(contentTem, 56);
                                        contentTem = articleUtil.replaceBrTags(contentTem);
                                        //  emoticon deal
                                        contentTem = htmlUtil.encodeEmojiTags(contentTem);

                                    }
                                    contentTem = articleUtil.replaceDivTags(contentTem);
                                    String pic_aid = "";
                                    if (null != uploadedPicList && uploadedPicList.size() != 0) {

                                        for(int i = 0; i < uploadedPicList.size(); i++){
                                            pic_aid += (uploadedPicList.get(i)).getAid_() + ",";
                                        }
                                        if(pic_aid.endsWith(",")){
                                            pic_aid.substring(0, pic_aid.length()-1);
                                        }
                                    }

                                    String issueHtml = " ** issue end content=" + contentTem;

                                    // Blocking network call on this worker thread, using answerId
                                    // and userId.
                                    String resultQaa = requestApi.editAnswer(answerId, userId, contentTem);
                                    //  unlock
                                    submitting = false;

                                    Info resultInfo = infoParser.parseEditResult(resultQaa);
                                    // The parsed Info goes to resultHandler under emptyWhat and is
                                    // handled by the -10999 case on the UI thread.
                                    sendInfoMessage(resultInfo, resultHandler, emptyWhat);
                                    resultQaa = " **resultQaa=" + resultQaa;
                                }
                            }).start();
                        } else {
                            ToastUtil.getInstance().showNoNetworkToast();
                        }
                    }
                    break;

                // Same path as the hardware back key.
                case R.id.tv_qeaa_back:
                    KeyboardUtils.hideKeyboard(context);
                    confirmExit();
                    break;

                case R.id.tv_aioea_leftClick:
                    // The activity is passed as the BatmanInterface, so the permission outcome
                    // arrives in batmanFuction0.
                    PermissionHelper.INSTANCE.requestPermission(context, QaaEditAnswerActivity.this);
                    break;

                case R.id.tv_aioea_picRetry:
                    // picList already holds the failed pictures, copied back by message 41 or kept
                    // by message 62, so the retry list is dropped and rebuilt from new failures.
                    if (null != retryPicList) {
                        retryPicList.clear();
                        retryPicList = null;
                    }
                    Info newIssue = new Info();
                    newIssue.setUid(userId);
                    newIssue.setListInfo(picList);
                    newIssue.setOrigin_(ArticleConstants.wendaType);
                    newIssue.setClassify(ArticleConstants.answerValue);
                    uploadPicUtil.setBaseInfo(context, newIssue);

                    // picList is non-null here, because the retry button only becomes visible
                    // through showPicUploadFailed, which reads picList.size() itself.
                    picProgressText.setText(getString(R.string.article_upload_pic_1) + picList.size());
                    showPicUploading();

                    uploadingPics = true;
                    Info info = new Info();
                    info.setFid(prefs.getString(PrefKeys.KEY_DESTINATION_ID, ""));
                    uploadPicUtil.prepare(requestApi, infoParser, prefs, info);
                    // Local previews are inserted only for pictures picked while the retry bar was
                    // showing, and "retry" is passed in place of a path.
                    if (null != localPicList && localPicList.size() != 0) {
                        //  retry stuff
                        List<String> list = articleUtil.buildImageList(UploadState.imagePaths,
                                UploadState.imageWids, phoneWid);
                        editor.insertLocalPic(list.size(), list,
                                UploadState.imageTag, "retry");
                    }
                    break;

                case R.id.tv_aioea_picCancel:

                    // The flag is cleared first, then failed pictures are stripped from the HTML
                    // and every queue is emptied, and finally the bar returns to its idle state.
                    uploadingPics = false;
                    removeUnuploadedPics();
                    hidePicProgress();
                    break;

                case R.id.tv_aioea_triangleRight:

                    // Hides the soft keyboard for the window of the tapped view.
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    break;

                default:
                    break;

            }

        }
    };


    /**
     * Loads the three animations fresh on each call and starts them together. The empty click
     * listener makes the overlay consume taps, so views beneath it cannot be used while an answer
     * loads.
     */
    private void showTooltip() {

        this.tooltipLayout.setVisibility(View.VISIBLE);
        this.animPop = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop);
        this.animPop1 = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop1);
        this.animPop2 = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop2);
        this.image1.setImageDrawable(this.animPop);
        this.image2.setImageDrawable(this.animPop1);
        this.image3.setImageDrawable(this.animPop2);
        this.animPop.start();
        this.animPop1.start();
        this.animPop2.start();
        this.tooltipLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) { }

        });

    }

    private void initTooltipViews() {

        this.tooltipLayout = (RelativeLayout) this.findViewById(R.id.tooltip_layout);
        this.image1 = (ImageView) this.findViewById(R.id.imageView1);
        this.image2 = (ImageView) this.findViewById(R.id.imageView2);
        this.image3 = (ImageView) this.findViewById(R.id.imageView3);

    }

    /**
     * Only acts while the overlay is visible. It relies on showTooltip having assigned all three
     * drawables, since stop is called on each one.
     */
    public void hideTooltip() {

        if (this.tooltipLayout != null && this.tooltipLayout.getVisibility() == View.VISIBLE) {
            this.animPop.stop();
            this.animPop1.stop();
            this.animPop2.stop();
            this.tooltipLayout.setVisibility(View.GONE);
        }
    }


    private void loadAnswerForEdit() {

        // userId and answerId are both required; either one missing gives a short toast and no
        // request.
        if(this.articleUtil.isEmptyString(this.userId)){
            ToastUtil.getInstance().showShortToastBottom("no uid");
            return;
        }

        if(this.articleUtil.isEmptyString(this.answerId)){
            ToastUtil.getInstance().showShortToastBottom("no aid");
            return;
        }

        if(isNotificationAllowed()){

            //  1  show loading animation.
            showTooltip();
            //  2  load the answer to edit.
            this.articleUtil.loadSecondaryInfo(this.requestApi, this.infoParser, this.netUtil, this.versionUtil,
                    this.storageUtil, this.htmlUtil, this.phoneWid, this.userId, this.answerId);

        }else {
            ToastUtil.getInstance().showNoNetworkToast();
        }
    }

    /**
     * convert the editor content and publish the answer on a background thread
     */
    private void publishAnswer() {

        // Runs the conversion and the network call on a new thread; the parsed reply goes to
        // resultHandler under code 135, and an analytics event is recorded afterward.
        new Thread(new Runnable() {

            @Override
            public void run() {
                //  0  note uploading information
                Info newQaa = new Info();
                newQaa.setCodeActivity(1);

                String contentTem = editor.getHtml();

                // In this path replaceDivTags runs only on non-empty content, unlike the edit
                // path, which applies it to all content.
                if(!articleUtil.isEmptyString(contentTem)){
                    contentTem = articleUtil.replaceImgPaths(contentTem, uploadedPicList);
                    contentTem = articleUtil.convertHtmlToBbcode(contentTem, 51);
                    contentTem = articleUtil.convertHtmlToBbcode(contentTem, 52);
                    contentTem = articleUtil.convertHtmlToBbcode(contentTem, 53);
                    contentTem = articleUtil.convertHtmlToBbcode(contentTem, 54);
                    contentTem = articleUtil.convertHtmlToBbcode(contentTem, 55);
                    contentTem = articleUtil.convertHtmlToBbcode(contentTem, 57);
                    contentTem = articleUtil.convertHtmlToBbcode(contentTem, 58);
                    contentTem = articleUtil.convertHtmlToBbcode(contentTem, 75);
                    contentTem = articleUtil.convertHtmlToBbcode(contentTem, 76);
                    contentTem = articleUtil.convertHtmlToBbcode(contentTem, 56);
                    contentTem = articleUtil.replaceBrTags(contentTem);
                    //  emoticon deal
                    contentTem = htmlUtil.encodeEmojiTags(contentTem);
                    contentTem = articleUtil.replaceDivTags(contentTem);
                }

                String pic_aid = "";
                String log = "  **  listPicSuc=" + String.valueOf(uploadedPicList);
                if(null == uploadedPicList || uploadedPicList.size() == 0){
                    newQaa.setListImg(uploadedPicList);
                }else{
                    log = "  **  listPicSuc=" + uploadedPicList.size();
                    // Joins the aids with commas and no trailing one; aids "a", "b" and "c" give
                    // "a,b,c".
                    for(int i = 0; i < uploadedPicList.size(); i++){
                        if(i == uploadedPicList.size() - 1){
                            pic_aid += (uploadedPicList.get(i)).getAid_();
                        }else{
                            pic_aid += (uploadedPicList.get(i)).getAid_() + ",";
                        }
                    }
                }
                int picSize = 0;
                log = "  contentTem=" + contentTem;
                try {
                    log = " listPicSuccessful size=" + uploadedPicList.size();
                    picSize = pic_aid.getBytes("utf-8").length / 1024;
                    log = " pic_aid=" + picSize;
                } catch (Exception e) {
                    // do nothing
                }

                newQaa.setImage(pic_aid);
                // Blocking network call that posts the converted content for questionId as userId.
                String resultQaa = requestApi.addAnswerAdda(questionId, userId, contentTem);
                String issueHtml = " issue result=" + resultQaa;
                //  release the lock
                submitting = false;
                Info info = infoParser.parseEditResult(resultQaa);
                // Code 135 routes the result to the publish case of resultHandler.
                sendInfoMessage(info, resultHandler, 135);

                AnalyticsUtil.INSTANCE.trackEvent(R.string.am0, "回答");

            }
        }).start();
    }



    /**
     * show picture upload failure state.
     */
    private void showPicUploadFailed() {
        // Failure state: the count comes from picList, retry and cancel are shown, and the
        // add-picture controls are hidden. Together with the two methods below, it sets all seven
        // bar views, so whichever one runs last fully defines the state.
        picProgressText.setVisibility(View.VISIBLE);
        picProgressText.setText(picList.size() + " 张图片上传失败");
        picRetryText.setVisibility(View.VISIBLE);
        picCancelText.setVisibility(View.VISIBLE);
        leftImage.setVisibility(View.GONE);
        leftClickText.setVisibility(View.GONE);
        triangleRightText.setVisibility(View.GONE);
        triangleRightImage.setVisibility(View.GONE);
    }

    /**
     * show picture uploading state.
     */
    private void showPicUploading() {
        // Uploading state: the progress text is shown, retry and cancel are hidden, and the
        // add-picture controls stay available.
        picProgressText.setVisibility(View.VISIBLE);
        picRetryText.setVisibility(View.GONE);
        picCancelText.setVisibility(View.GONE);
        leftImage.setVisibility(View.VISIBLE);
        leftClickText.setVisibility(View.VISIBLE);
        triangleRightText.setVisibility(View.VISIBLE);
        triangleRightImage.setVisibility(View.VISIBLE);
    }

    /**
     * hide picture upload progress and failure views.
     */
    private void hidePicProgress() {
        // Idle state: like the uploading state, except the progress text is also hidden.
        picProgressText.setVisibility(View.GONE);
        picRetryText.setVisibility(View.GONE);
        picCancelText.setVisibility(View.GONE);
        leftImage.setVisibility(View.VISIBLE);
        leftClickText.setVisibility(View.VISIBLE);
        triangleRightText.setVisibility(View.VISIBLE);
        triangleRightImage.setVisibility(View.VISIBLE);
    }

    /**
     * remove unuploaded pics from all the uploading pic tasks.
     */
    private void removeUnuploadedPics() {

        // Only entries of retryPicList are stripped from the HTML, each through the pattern
        // buildRegex(42, path). An exception for one path is swallowed, so the remaining paths are
        // still processed.
        String content = this.editor.getHtml();

        if( !this.articleUtil.isEmptyString(content)
                &&  this.retryPicList != null){

            for (int i = 0; i < this.retryPicList.size(); i++) {
                try {
                    content = content.replaceAll(
                            this.articleUtil.buildRegex(42, this.retryPicList.get(i).getImagePath()), "");
                } catch (Exception e) {
                }
            }
            //  update view data
            this.editor.setHtml(content);

        }

        // picList and retryPicList are emptied but kept, while localPicList is set to null.
        if (null != this.picList) {
            this.picList.clear();
        }

        if (null != this.retryPicList) {
            this.retryPicList.clear();
        }

        if (null != this.localPicList) {
            this.localPicList.clear();
            this.localPicList = null;
        }
    }


    //----------------------------------------   method for RichEditorActivity   --------------------------------------
    //----------------------------------------   method for RichEditorActivity   --------------------------------------
    //----------------------------------------   method for RichEditorActivity   --------------------------------------


    @Override
    public void setRefresh(boolean isRefresh) {
    }

    /**
     * Left empty: nothing on this screen reacts to these callbacks.
     */
    @Override
    public void share(int index, String content) {
    }


    //----------------------------------------  unimplemented method for ArticleUtil -----------------------------------
    //----------------------------------------  unimplemented method for ArticleUtil -----------------------------------
    //----------------------------------------  unimplemented method for ArticleUtil -----------------------------------

    public void onLoadStateChanged(int codeLoading, int codeRefresh, String where) {
    }

    public void onRefreshStateChanged(boolean isRefresh) {
    }




    //----------------------------------------  method for ArticleUploadPicUtil -----------------------------------
    //----------------------------------------  method for ArticleUploadPicUtil -----------------------------------
    //----------------------------------------  method for ArticleUploadPicUtil -----------------------------------

    @Override
    public void onEmpty(Info info) {
    }

    /**
     * Every status report resets the progress text to "1 / n" through message 39, whatever
     * statusCode holds.
     */
    @Override
    public void onStatus(int statusCode, Info info) {
        this.resultHandler.sendEmptyMessage(39);
    }
    /**
     * Asks uploadPicUtil to refresh its token with the stored destination id.
     */
    @Override
    public void onTokenExpired() {
        //  refresh reply token
        Info info = new Info();
        info.setFid(this.prefs.getString(PrefKeys.KEY_DESTINATION_ID, ""));
        this.uploadPicUtil.refreshExpiredToken(this.requestApi, this.infoParser, this.prefs, info);

    }
    /**
     * Records the server aid together with the local path, so that the submit conversion can map
     * each local img path to its uploaded picture.
     */
    @Override
    public void onFileUploaded(Info info) {
        //  new upload file succeed
        if(null == this.uploadedPicList){
            this.uploadedPicList = new ArrayList<>();
        }

        pendingInfo = new Info();
        pendingInfo.setAid_(info.getAid_());
        //  store local uploaded path.
        pendingInfo.setImagePath(info.getImagePath());
        this.uploadedPicList.add(pendingInfo);

        pendingInfo = null;

        // The next progress number is this picture's order plus one.
        picOrder = info.getCodeOrder() + 1;
        this.resultHandler.sendEmptyMessage(38);

    }

    /**
     * The item is reported through message 40, which appends it to retryPicList, so each item
     * reported here counts as failed; progress also advances.
     */
    @Override
    public void onItemChanged(Info info) {
        picOrder = info.getCodeOrder() + 1;
        this.resultHandler.sendEmptyMessage(38);
        this.sendInfoMessage(info, this.resultHandler, 40);
    }

    @Override
    public void onDraftsSaved(Info info, int flag, boolean isTimer) {

    }

    /**
     * Clears the upload flag immediately; message 41 then sorts the batch into finished and failed
     * pictures.
     */
    @Override
    public void onAllFinished(Info info) {

        uploadingPics = false;
        picOrder = info.getCodeOrder() + 1;
        this.sendInfoMessage(info, this.resultHandler, 41);
    }

    @Override
    public void onProgress(double percent) {
        //  do nothing
    }




    //----------------------------------------  method for dialog -------------------------------------------
    //----------------------------------------  method for dialog -------------------------------------------
    //----------------------------------------  method for dialog -------------------------------------------

    @Override
    public void leftBtnClick(View view) {
        // Left button: discard the content and leave.
        twoButtonDialog.cancel();

        finish();
    }

    @Override
    public void rightBtnClick(View view) {

        // Right button: close the dialog and keep editing.
        twoButtonDialog.cancel();
    }



    //------------------------------------------   for click button ----------------------------------------
    //------------------------------------------   for click button ----------------------------------------
    //------------------------------------------   for click button ----------------------------------------

    @Override
    public void onAddPicClick(String which) {

        String log = "  arrowAddImg=" + which;
        // A value of "1" means pictures are not allowed and only a toast is shown; any other value
        // opens the picker.
        if("1".equals(which)){
            ToastUtil.getInstance().showShortToastBottom(getString(R.string.article_allow_pic_not));
            return;
        }else{
            this.openImagePicker(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result with request code 23333 is compressed; compression reports to
        // picPickHandler.
        if(resultCode == Activity.RESULT_OK
                && requestCode == 23333){

            compressSelectedImages(data, this.context, this.picPickHandler, this.phoneWid);
        }
    }


    // handler called after the picked images are compressed.
    Handler picPickHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            // Message 1 ends compression: the dialog is closed and the picked images go into
            // resumePicUpload.
            if (msg.what == 1) {

                try {
                    if (compressDialog != null) {
                        compressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                resumePicUpload();
            }
        }

    };



    //------------------------------------------   result handler ------------------------------------------
    //------------------------------------------   result handler ------------------------------------------
    //------------------------------------------   result handler ------------------------------------------
    //------------------------------------------   result handler ------------------------------------------

    /**
     * handler for after operation
     */
    Handler resultHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            Info info = null;
            try{
                // Every case reads its Info from the "info" bundle key; when that fails, info
                // stays null.
                info= (Info)msg.getData().getSerializable("info");
            }catch (Exception e){
                //  do nothing
            }

            switch (msg.what) {

                // Result of editing an answer. Status "1" marks the post as under review and
                // closes the screen. Otherwise the screen also closes when the server message
                // contains a specific marker text; any other reply keeps the editor open.
                case -10999: {
                    //  result of editing an answer
                    if(null != loadingDialog){
                        loadingDialog.dismiss();
                    }

                    if(null == info){
                        ToastUtil.getInstance().showShortToastBottom("操作失败");
                        return;
                    }

                    ToastUtil.getInstance().showShortToastBottom(info.getMsgAdminInfo());
                    if (null != info && "1".equals(info.getStatus())) {
                        prefs.edit().putString(PrefKeys.KEY_POST_UNDER_REVIEW,"1").commit();
                        finish();
                    } else if (null != info) {
                        String msgAdminInfo = info.getMsgAdminInfo();
                        try {
                            // A null server message throws here and the catch leaves the screen
                            // open.
                            if(msgAdminInfo.contains("审核")){
                                prefs.edit().putString(PrefKeys.KEY_POST_UNDER_REVIEW,"1").commit();
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }

                // Toggles the soft keyboard; message 124 sends this after filling the editor.
                case 65:
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).
                            toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;

                case 38:
                    // Shows picOrder against the current queue size; with picOrder 2 and four
                    // queued pictures it reads "… 2 / 4".
                    picProgressText.setText("上传中... " + picOrder + " / " + picList.size());
                    break;

                case 39:
                    // Resets the counter to 1 against the current queue size.
                    picProgressText.setText("上传中... 1 / " + picList.size());
                    break;

                // Batch finished. picList is emptied and then refilled from retryPicList, so it
                // holds only the failures. The bar goes idle after one second if nothing failed,
                // or shows the failure state otherwise.
                case 41:

                    if(null == info){
                        return;
                    }
                    picList.clear();
                    uploadingPics = false;

                    if(null == retryPicList || retryPicList.size() == 0){
                        // backText is used only as a view to post a delayed task on the UI thread.
                        backText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //  hide all progress and failure views.
                                hidePicProgress();
                            }
                        }, 1000);

                    }else {

                        for(int i = 0; i < retryPicList.size(); i++){
                            picList.add(retryPicList.get(i));
                        }
                        backText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //  show uploading failure if there are retry items.
                                showPicUploadFailed();
                            }
                        }, 1000);
                    }
                    break;

                // The whole batch is treated as failed. picList is kept and copied into
                // retryPicList, so a retry re-uploads every picture; with an empty picList the bar
                // goes idle instead.
                case 62:
                    uploadingPics = false;
                    ToastUtil.getInstance().showShortToastBottom("CODE_PIC_LIST_SIZE_IS_0");
                    if(null == retryPicList){
                        retryPicList = new ArrayList<>();
                    }else{
                        retryPicList.clear();
                    }

                    if(null == picList || picList.size() == 0){
                        hidePicProgress();
                        return;
                    }

                    for(int i = 0; i < picList.size(); i++){
                        retryPicList.add(picList.get(i));
                    }
                    backText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //  show uploading failure if there are retry items.
                            showPicUploadFailed();
                        }
                    }, 1000);
                    break;

                // One failed picture; the list is created lazily and duplicates are not checked.
                case 40:

                    if(null == info){
                        return;
                    }

                    if(null == retryPicList){
                        retryPicList = new ArrayList<>();
                    }
                    retryPicList.add(info);

                    break;

                // The answer loaded for editing: the overlay is hidden one second later, the HTML
                // is placed in the editor with cursor and focus, and message 65 then brings up the
                // keyboard.
                case 124:

                    backText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideTooltip();
                        }
                    }, 1000);

                    if (null != info) {

                        htmlContent = info.getContent();
                        String log = " ** set 222 message=" + htmlContent;
                        editor.setHtml(htmlContent);
                        editor.setCursor_();

                        editor.setFocusable(true);
                        editor.requestFocus();

                        //  show the soft keyboard
                        this.sendEmptyMessage(65);

                    } else {
                        ToastUtil.getInstance().showShortToastBottom("info is  null .");
                    }
                    break;


                // Result of publishing a new answer; null means the reply could not be parsed.
                case 135:

                    if(null != loadingDialog){
                        loadingDialog.dismiss();
                    }

                    if(null == info){
                        ToastUtil.getInstance().showShortToastBottom("回答失败");
                        return;
                    }

                    if ("1".equals(info.getStatus())) {

                        // On success the screen is replaced by AnswerQuestionActivity, given the
                        // new aid, the question id and the user id.
                        String aid = info.getAid_();
                        Info i = new Info();
                        i.setAid_(aid);
                        i.setQid_(questionId);
                        i.setUid(userId);
                        intent.setClass(context, AnswerQuestionActivity.class);
                        intent.putExtra("info", i);
                        context.startActivity(intent);
                        finish();
                    } else {
                        ToastUtil.getInstance().showShortToastBottom(info.getMsgAdminInfo());

                        // Any other status stays on screen unless the message contains the same
                        // marker text as in the edit case, which marks the post as under review
                        // and finishes.
                        if(null != info){
                            String msgAdminInfo = info.getMsgAdminInfo();
                            try {
                                if(msgAdminInfo.contains("审核")){
                                    //  forbidden posting or replying, record status to local cache.
                                    prefs.edit().putString(PrefKeys.KEY_POST_UNDER_REVIEW,"1").commit();
                                    finish();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;

                default:
                    break;

            }
        }
    };




    //  removes deleted pictures from the picture lists when the editor text changes
    RichEditor.OnEditorTextChangeListener editorTextListener = new RichEditor.OnEditorTextChangeListener() {

        @Override
        public void onTextInput(String text) {

        }

        @Override
        public void onTextChanged(String text) {

            //  do update all picture List.
            if(!articleUtil.isEmptyString(text)){

                // Only non-empty HTML triggers a sync, so clearing the editor completely leaves
                // the picture lists unchanged.
                updatePicLists(text);
            }
        }

        @Override
        public void onEditorReady() {

        }

    };

    /**
     * Each list is replaced with what removeFromList returns for the current HTML, so the field
     * may be a new list after this call. The upload's base info is then refreshed, so a running
     * batch works from the updated picList.
     */
    private void updatePicLists(String content) {

        if(!this.articleUtil.isEmptyString(content)){

            this.picList = this.articleUtil.removeFromList(content, this.picList);
            this.retryPicList = this.articleUtil.removeFromList(content, this.retryPicList);
            this.localPicList = this.articleUtil.removeFromList(content, this.localPicList);
            this.uploadedPicList = this.articleUtil.removeFromList(content, this.uploadedPicList);

            Info newQaa = new Info();
            newQaa.setUid(this.userId);
            newQaa.setListInfo(this.picList);
            newQaa.setOrigin_(ArticleConstants.wendaType);
            newQaa.setClassify(ArticleConstants.answerValue);
            this.uploadPicUtil.setBaseInfo(this.context, newQaa);
        }
    }

    /**
     * The permission outcome arrives as a string compared case-insensitively. "Granted" calls
     * isBlUlOl on the editor, "requestagain" asks again, and "Setting" does nothing.
     */
    @Override
    public void batmanFuction0(@Nullable Object a, @Nullable Object b, @Nullable Object c) {
        if (null != a) {
            if ("Granted".equalsIgnoreCase(a.toString())) {
                this.editor.isBlUlOl();
            } else if ("requestagain".equalsIgnoreCase(a.toString())) {
                PermissionHelper.INSTANCE.requestPermission(this.context, this);
            } else if ("Setting".equalsIgnoreCase(a.toString())) {

            }
        }
    }

    /**
     * Only code 124 is forwarded. The Info is wrapped under the same "info" key that resultHandler
     * reads, and any other code is ignored.
     */
    @Override
    public void doHandler(int at, Info ktInfo) {
        if(124 == at){

            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", ktInfo);
            message.setData(bundle);
            message.what = 124;
            resultHandler.sendMessage(message);
        }
    }




}
