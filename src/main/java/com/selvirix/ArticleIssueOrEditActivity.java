/*
 * Runs a screen for writing a new article or editing an existing one. It has a title field and a
 * rich-text editor, and the editor's HTML is converted by a chain of ArticleUtil passes,
 * URL-encoded, and then saved as a draft, submitted as an edit, or passed to ArticleInfoActivity
 * as a preview. The intent's activity type picks the path: 45 fetches an article for editing, 82
 * fetches a saved draft, 4 restores title and body passed back in, and 1 starts empty. Network and
 * file work runs on plain threads, and results come back as message codes to mainHandler,
 * contentHandler, dialogHandler or statusHandler, which update the views. Picture uploads are
 * tracked in four shared lists that the upload callbacks, the editor's text callback and the
 * draft, submit and preview builders all read.
 */
package com.selvirix;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.activity.BaseActivity;
import com.mvc.application.AppContextHolder;
import com.mvc.callback.BatmanInterface;
import com.mvc.editor.RichEditor;
import com.mvc.fragment.SettingFragment;
import com.mvc.info.Info;
import com.mvc.parse.ResponseParser;
import com.mvc.tag.Tag;
import com.mvc.util.CryptoUtils;
import com.mvc.util.EmojiCodec;
import com.mvc.util.KeyboardUtils;
import com.mvc.util.TwoButtonDialog;
import com.mvc.util.UploadState;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.SyncStatusStore;
import com.mvc.util.DetailCache;
import com.mvc.util.log.UserLogUtil;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.util.PermissionHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

import unnamed.PrefKeys;
import unnamed.DeviceInfo;
import unnamed.ArticleUrlBuilder;
import unnamed.GuideApi;

/**
 * The activity implements every listener interface itself, and initComponents registers it with
 * the editor, ArticleUtil and the upload helper by casting context, so their callbacks land in the
 * methods below.
 */
@SuppressLint("SetJavaScriptEnabled")
public class ArticleIssueOrEditActivity extends BaseActivity implements RichEditor.EditorUpLoadPicListener, ArticleUtil.ArticleDetailUtil, ArticleUploadPicUtil.ArticleUploadPicListener, TwoButtonDialog.TwoDialogListener, ArticleUtil.ArticleDraftsListener, BatmanInterface {
    private Context context = null;
    private DetailCache fileUtil = null;
    private CryptoUtils encryptUtil = null;
    private ArticleUtil articleUtil = null;
    private ResponseParser parseUtil = null;
    private ArticleHtmlUtil settingHelper = null;
    private EmojiCodec htmlHelper = null;
    private GuideApi picUploader = null;
    private ArticleUrlBuilder sendHelper = null;
    private File contentFile = null, previewFile = null;
    private SharedPreferences prefs6 = null;
    private String articleId = "";
    /**
     * restarted is set to 1 only by onRestart and read once by onStart, which tells a return to
     * the screen (queue picked pictures) from the first start (load the article). activityType
     * comes from the intent Info and selects the branches in loadIntentData, initEditMode,
     * initEditMode2 and the next button.
     */
    private int restarted = 0, activityType = 1;
    private Intent articleInfoIntent = null;
    private boolean titleFilled = false;
    private String faceImg = "", faceImgAid = "", placeholderA = "", placeholderB = "", placeholderC = "", purposeName = "", guideId = "", tags = "", tagId = "";
    private List<Tag> labelList = null, listTag3 = null;
    private ArticleUploadPicUtil picUploadUtil = null;
    /**
     * picList holds pictures queued or still uploading. retryPicList holds those reported failed
     * through onItemChanged. localPicList holds pictures picked while the failure bar was showing.
     * successPicList holds uploaded pictures with their aid and image path; their aids are
     * comma-joined into the picture id list.
     */
    private List<Info> picList = null, retryPicList = null, localPicList = null, successPicList = null;
    private String attachmentOne = "", attachmentTwo = "";
    private boolean picUploading = false;
    private Info tempPicInfo = null;
    /**
     * Set to a reported codeOrder plus one, so it counts the pictures already reported and marks
     * where the still-pending entries start in picList for removeUploadedPicTags.
     */
    private int uploadIndex = 0;
    private RelativeLayout tooltipLayout4, nextLayout, imgLayout;
    private ImageView tooltipImage1, tooltipImage2, tooltipImage3, leftImage, triangleRightImage;
    private AnimationDrawable animPop, animPop1, animPop2;
    private TextView titleText, backText, topRightText, picProgressText, picRetryText, picCancelText, leftClickText, triangleRightText;
    private TwoButtonDialog confirmDialog = null;
    private String title = "", content = "";
    /**
     * hasFocus mirrors the editor-body focus reported to onFocusChanged and gates the add-picture
     * button. submitting blocks further next presses while a submit or a draft load is in flight.
     */
    private boolean hasFocus = false, submitting = false;
    private ProgressBar progressBar;
    private RichEditor richEditor;
    /**
     * contentInFile and picListInFile are 1 when the body or picture list was written to a file
     * instead of being carried in an Info. phoneWidth2 is the stored screen width used for image
     * sizing and request widths.
     */
    private int contentInFile = 0, picListInFile = 0, phoneWidth2 = 1;
    private EditText titleEdit;
    /**
     * Empty until a draft is saved or loaded. Once it is set, hasUnsavedChanges always returns
     * true, and the next button goes straight to the preview without another save.
     */
    private String draftsId = "";
    /**
     * Cleared only when a successful submit finishes the screen, so the onPause that follows does
     * not save a draft. onPause sets it back to true after checking it.
     */
    private boolean saveDraftOnPause = true;
    private boolean autoSaveEnabled = true;
    /**
     * 30000 ms, so the auto-save task runs every 30 seconds for as long as it keeps rescheduling
     * itself.
     */
    private final int autoSaveInterval = 30000;
    private Dialog clearingDialog = null;
    /**
     * Set when back starts the exit save. It stops the auto-save chain, skips the pause-time save,
     * and suppresses the save toast in onDraftsSaved.
     */
    private boolean exiting = false;
    /**
     * Keeps repeated next presses from starting a second draft save while the save that must
     * provide the preview's draft id is still pending. Case 83 clears it.
     */
    private boolean sendingDrafts = false;
    private boolean inBackground = false;
    private int faceImgChanged = 0;
    private List<Info> allPicList = null;
    /**
     * True while a type 82 draft is being fetched. During that time it blocks the next button,
     * auto-save and the pause save, and back leaves without saving. Case 82 clears it.
     */
    private boolean isDraftFlow = false;
    /**
     * Set from the intent for type 45 and cleared once the article loads in case 89. While it is
     * true, next does nothing and back finishes at once.
     */
    private boolean isEditMode = false;
    private SyncStatusStore statusStore = null;
    private List listCard = null;
    RichEditor.OnEditorDecorationStateListener decorationListener = new RichEditor.OnEditorDecorationStateListener() {
        @Override
        public void onDecorationStateChanged(String str, List<RichEditor.Type> list) {
        }
    };
    RichEditor.OnEditorTextChangeListener textChangeListener = new RichEditor.OnEditorTextChangeListener() {
        @Override
        public void onTextChanged(String str) {
            // Any non-empty string the editor reports is handed to updatePicList as an image path,
            // which removes it from all four picture lists.
            if (!articleUtil.isEmptyString(str)) {
                updatePicList(str);
            }
        }

        @Override
        public void onTextLoaded(String str) {
        }

        @Override
        public void onPageLoaded() {
        }
    };
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The add-picture button works only while the cursor is in the body. The
                // permission result comes back through batmanFuction0.
                case R.id.tv_aioea_leftClick:
                    if (!hasFocus) {
                        ToastUtil.getInstance().showShortToastBottom("请将光标移动到正文！");
                        return;
                    }
                    PermissionHelper.INSTANCE.requestPermission(context, ArticleIssueOrEditActivity.this);
                    break;

                case R.id.tv_aioea_triangleRight: {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
                }

                // The checks run in this order and stop at the first failure: edit-loading or
                // draft-loading state, empty-title flag, a submit in flight, empty title, title
                // over 40 per exceedsLength, title too short, empty HTML, pictures still uploading
                // or queued, and blank content.
                case R.id.relativeLayout_aioea_next:
                    if (isEditMode) {
                        return;
                    }

                    if (isDraftFlow) {
                        return;
                    }

                    if (!titleFilled) {
                        ToastUtil.getInstance().showShortToastBottom(getString(R.string.drafts_no_issue));
                        break;
                    }
                    if (submitting) {
                        return;
                    }
                    if ("".equals(titleEdit.getText().toString()) || titleEdit.getText().toString() == null) {
                        ToastUtil.getInstance().showShortToastBottom(getString(R.string.article_title_null));
                        break;
                    }
                    if (ArticleUtil.exceedsLength(titleEdit.getText().toString(), 40)) {
                        ToastUtil.getInstance().showShortToastBottom(getString(R.string.article_title_less40));
                        break;
                    }
                    if (articleUtil.isTooShort(titleEdit.getText().toString())) {
                        ToastUtil.getInstance().showShortToastBottom(getString(R.string.article_title_more2));
                        break;
                    }
                    if ("".equals(richEditor.getHtml()) || richEditor.getHtml() == null) {
                        ToastUtil.getInstance().showShortToastBottom(getString(R.string.article_content_null));
                        break;
                    }
                    // Any entry left in picList counts as unfinished, including failed pictures
                    // copied back after a batch, so the user must retry or cancel first.
                    if (picUploading || (picList != null && picList.size() != 0)) {
                        ToastUtil.getInstance().showShortToastBottom(getString(R.string.article_pic_still_loading));
                        return;
                    }
                    if (articleUtil.isBlankContent(richEditor.getHtml())) {
                        ToastUtil.getInstance().showShortToastBottom(getString(R.string.article_content_null));
                        return;
                    }
                    // For types 1, 4 and 82 the text goes to the preview screen, not the server.
                    // The preview needs a draft id, so without one a draft is saved with code 83,
                    // and case 83 calls sendPreviewInfo once onDraftsSaved has stored the id.
                    if (activityType == 1 || activityType == 4 || activityType == 82) {
                        progressBar.setVisibility(View.VISIBLE);
                        if (articleUtil.isEmptyString(draftsId)) {
                            // a draft id is needed before the preview can be opened
                            if (!sendingDrafts) {
                                sendingDrafts = true;
                                saveDrafts(83, false);
                            }
                            return;
                        } else {
                            sendingDrafts = false;
                            sendPreviewInfo();
                        }
                    } else if (activityType == 45) {
                        loadAccountInfo();
                        progressBar.setVisibility(View.VISIBLE);
                        submitting = true;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //1. title
                                String title_ = titleEdit.getText().toString();

                                //2. content
                                String content_ = richEditor.getHtml();

                                String sasa = "  edit start =" + content_;

                                // The order of these passes is kept: card tags first, then local
                                // image paths replaced through successPicList, then the numbered
                                // convertHtmlToBbcode passes in this fixed sequence, then line
                                // breaks, then emoji encoding.
                                if (!articleUtil.isEmptyString(content_)) {
                                    String qqq = "before = " + content_;
                                    content_ = articleUtil.replaceCardTags(content_);
                                    String rrr = "after = " + content_;
                                    content_ = articleUtil.replaceImgPaths(content_, successPicList);
                                    content_ = articleUtil.convertHtmlToBbcode(content_, 51);
                                    content_ = articleUtil.convertHtmlToBbcode(content_, 52);
                                    content_ = articleUtil.convertHtmlToBbcode(content_, 53);
                                    content_ = articleUtil.convertHtmlToBbcode(content_, 54);
                                    content_ = articleUtil.convertHtmlToBbcode(content_, 55);
                                    content_ = articleUtil.convertHtmlToBbcode(content_, 57);
                                    content_ = articleUtil.convertHtmlToBbcode(content_, 58);
                                    content_ = articleUtil.convertHtmlToBbcode(content_, 75);
                                    content_ = articleUtil.convertHtmlToBbcode(content_, 76);
                                    content_ = articleUtil.convertHtmlToBbcode(content_, 56);
                                    content_ = articleUtil.replaceBrTags(content_);
                                    content_ = htmlHelper.encodeEmojiTags(content_);
                                }
                                // Unlike saveDrafts, div replacement and URL encoding run here
                                // even when the content is empty.
                                content_ = articleUtil.replaceDivTags(content_);
                                // If encoding throws, the exception is printed and content_ is
                                // submitted unencoded.
                                try {
                                    // 尝试使用UTF-8编码编码内容
                                    content_ = URLEncoder.encode(content_, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    title_ = ArticleUtil.formatTitle(title_);
                                    title_ = URLEncoder.encode(title_, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                //3. pictures
                                String aid = "";
                                // Joins uploaded aids with commas and drops the trailing one. For
                                // example, aids 11, 12 and 13 first give "11,12,13," and then
                                // "11,12,13". With no uploaded pictures, aid stays empty.
                                if (successPicList != null && successPicList.size() != 0) {
                                    for (int i = 0; i < successPicList.size(); i++) {
                                        aid = aid + successPicList.get(i).getAid_() + ",";
                                    }
                                    if (aid.endsWith(",")) {
                                        aid = aid.substring(0, aid.length() - 1);
                                    }
                                }

                                String sss = " ** issue end content=" + content_;

                                Info info = new Info();
                                info.setIdString(articleId);
                                info.setType_(ArticleConstants.TYPE_EDIT_SUBMIT);
                                info.setUid(userId);
                                info.setTitle(title_);
                                info.setContent(content_);
                                info.setAid_(aid);

                                // Marks this article's two sync keys before the submit request is
                                // made.
                                statusHandler.sendEmptyMessage(1);

                                articleUtil.submitArticle(sendHelper, parseUtil, null, null, null, null, 0, info, 45);
                            }
                        }).start();
                    }
                    break;

                case R.id.tv_aioea_back:
                    handleBackAction();
                    break;

                // Retry empties the failed list and registers picList as the upload set again. It
                // shows progress, marks uploading, and starts the upload with the stored
                // destination id. If pictures were held in localPicList, the current UploadState
                // selection is also inserted into the editor.
                case R.id.tv_aioea_picRetry: {
                    if (retryPicList != null) {
                        retryPicList.clear();
                        retryPicList = null;
                    }
                    Info info = new Info();
                    info.setUid(userId);
                    info.setListInfo(picList);
                    info.setOrigin_(ArticleConstants.ORIGIN_ARTICLE);
                    picUploadUtil.setBaseInfo(context, info);
                    picProgressText.setText(getString(R.string.article_upload_pic_1) + picList.size());
                    showUploadProgress();
                    picUploading = true;
                    Info ressendInfo = new Info();
                    ressendInfo.setFid(prefs6.getString(PrefKeys.KEY_DESTINATION_ID, ""));
                    picUploadUtil.prepare(picUploader, parseUtil, prefs6, ressendInfo);
                    if (localPicList != null && localPicList.size() != 0) {
                        List<String> list = articleUtil.buildImageList(UploadState.imagePaths, UploadState.imageWidths, phoneWidth2);
                        richEditor.insertLocalPic(list.size(), list, UploadState.localPicTag, "retry");
                    }
                    break;
                }
                // Cancel stops tracking the upload, removes the failed pictures' tags from the
                // editor, and empties the lists before hiding the upload bar.
                case R.id.tv_aioea_picCancel:
                    picUploading = false;
                    clearPicLists();
                    hideUploadProgress();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Receives results posted by worker threads and upload callbacks, keyed by msg.what, and is
     * the one place that updates views for them.
     */
    Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message.getData returns an empty Bundle when none was set, so info is null for codes
            // sent with sendEmptyMessage. Only codes posted through sendMessageWithInfo, doHandler
            // or onDraftsSaved carry an Info.
            Info info = (Info) msg.getData().getSerializable("info");
            switch (msg.what) {

                // Loads the preview HTML file written by writeContentFile into the editor,
                // creating the file handle on first use.
                case 1:
                    if (previewFile == null) {
                        previewFile = fileUtil.getHtmlFile(articleId, "1", "1");
                    }
                    richEditor.loadUrl("file:///" + previewFile.toString());
                    break;

                // Treats everything still in picList as failed. It copies those pictures into a
                // fresh or emptied retryPicList and shows the failure bar after one second. With
                // nothing pending, it only hides the upload bar.
                case 62:
                    picUploading = false;
                    ToastUtil.getInstance().showShortToastBottom("CODE_PIC_LIST_SIZE_IS_0");
                    if (retryPicList == null) {
                        retryPicList = new ArrayList<>();
                    } else {
                        retryPicList.clear();
                    }
                    if (picList != null && picList.size() != 0) {
                        for (int i = 0; i < picList.size(); i++) {
                            retryPicList.add(picList.get(i));
                        }
                        backText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showUploadFailed();
                            }
                        }, 1000);
                    } else {
                        hideUploadProgress();
                    }
                    break;
                // Shows progress from uploadIndex. For example, after the picture with codeOrder 2
                // of five, the text reads "3 / 5".
                case 38:
                    picProgressText.setText("上传中... " + uploadIndex + " / " + picList.size());
                    break;

                // A status of "1" or "2" counts as success. An admin message is shown whenever one
                // is present; otherwise other statuses get a generic failure toast. On success,
                // setResult(-1) is Activity.RESULT_OK, and the pause-time draft save is switched
                // off before finishing.
                case 44:
                    progressBar.setVisibility(View.GONE);
                    submitting = false;
                    if (info == null) {
                        ToastUtil.getInstance().showShortToastBottom("操作失败");
                        return;
                    } else if (!articleUtil.isEmptyString(info.getMsgAdminInfo())) {
                        ToastUtil.getInstance().showShortToastBottom(info.getMsgAdminInfo());
                    } else if (!"1".equals(info.getStatus()) && !"2".equals(info.getStatus())) {
                        ToastUtil.getInstance().showShortToastBottom("操作失败");
                    }
                    if ("1".equals(info.getStatus()) || "2".equals(info.getStatus())) {
                        saveDraftOnPause = false;
                        setResult(-1);
                        finish();
                    }
                    break;

                case 39:
                    picProgressText.setText("上传中... 1 / " + picList.size());
                    break;

                // Appends one failed picture, creating the retry list on first use.
                case 40:
                    if (retryPicList == null) {
                        retryPicList = new ArrayList<>();
                    }
                    retryPicList.add(info);
                    break;

                // Ends a batch. The attachment is kept for activity codes 36 and 37, and picList
                // is emptied. Failed pictures are then copied back into picList so that the
                // failure bar's count and the retry button use them. The UI change waits one
                // second.
                case 41:
                    if (info.getCodeActivity() == 36) {
                        attachmentOne = info.getAttachment();
                    } else if (info.getCodeActivity() == 37) {
                        attachmentTwo = info.getAttachment();
                    }

                    picList.clear();
                    picUploading = false;
                    if (retryPicList == null || retryPicList.size() == 0) {
                        backText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideUploadProgress();
                            }
                        }, 1000);
                    } else {
                        for (int i = 0; i < retryPicList.size(); i++) {
                            picList.add(retryPicList.get(i));
                        }
                        backText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showUploadFailed();
                            }
                        }, 1000);
                    }
                    break;

                // The exit save failed. The saving dialog closes, and the two-button dialog offers
                // exit through leftBtnClick or retry through rightBtnClick.
                case 80:
                    if (clearingDialog != null) {
                        clearingDialog.cancel();
                    }
                    confirmDialog = articleUtil.showTwoButtonDialog(confirmDialog, getString(R.string.drafts_latest_failed), getString(R.string.drafts_exit), getString(R.string.drafts_retry), (TwoButtonDialog.TwoDialogListener) context);
                    break;

                // Handles the draft result for type 82. Draft loading and submitting are cleared
                // first, so next and back work normally afterwards. Status "0" shows the server
                // message, clears draftsId and finishes the screen. Any other status fills the
                // stored fields and the editor.
                case 82:
                    submitting = false;
                    isDraftFlow = false;
                    hideTooltip4();
                    if (info == null) {
                        ToastUtil.getInstance().showShortToastBottom("获取草稿失败");
                        return;
                    }
                    if ("0".equals(info.getStatus())) {
                        ToastUtil.getInstance().showShortToastBottom(info.getMsgAdminInfo());
                        draftsId = "";
                        finish();
                    } else {
                        title = info.getSubject();
                        tags = info.getTags();
                        tagId = info.getTagId();
                        labelList = info.getListLabel();
                        purposeName = info.getPurposeName();
                        guideId = info.getGuideid();
                        listTag3 = info.getListTag3();
                        faceImg = info.getFaceImg();
                        faceImgAid = info.getFaceImgAid();
                        contentInFile = prefs6.getInt(ArticleConstants.KEY_CONTENT_IN_FILE, 0);
                        // loadIntentData reset this key to 0 before the request, so a value left
                        // by an earlier preview is not mistaken for this draft. When it is 1, the
                        // body is read from the file on a thread and set through contentHandler
                        // case 1.
                        if (contentInFile == 1) {
                            // large content was stored in a file instead of the preferences
                            progressBar.setVisibility(View.VISIBLE);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    File file = fileUtil.getLookFile(ArticleConstants.KEY_CONTENT_IN_FILE, "", "");
                                    content = fileUtil.readFirstLine(file);
                                    contentHandler.sendEmptyMessage(1);
                                }
                            }).start();
                        } else {
                            progressBar.setVisibility(View.GONE);
                            content = info.getMessage();
                        }
                        titleText.setText(getString(R.string.article_issue_title));
                        topRightText.setText(getString(R.string.article_issue_next_page));
                        topRightText.setTextColor(Color.parseColor("#cccccc"));
                        leftImage.setVisibility(View.GONE);
                        leftClickText.setVisibility(View.GONE);
                        titleEdit.setText(title);
                        if (contentInFile != 1) {
                            richEditor.setHtml(content);
                        }
                        titleEdit.setFocusable(true);
                        titleEdit.setFocusableInTouchMode(true);
                        titleEdit.requestFocus();
                        // Message 65 toggles the soft keyboard so it opens on the focused title.
                        sendEmptyMessage(65);
                    }
                    break;
                // Handles the article fetched for type 45. Status "1" fills the fields and clears
                // isEditMode, so next and back now run the full checks while activityType stays
                // 45. draftsId becomes the article id, which makes hasUnsavedChanges true. A null
                // result or any other status shows a message and finishes.
                case 89:
                    if (info == null) {
                        ToastUtil.getInstance().showShortToastBottom("请求失败");
                        hideTooltip4();
                        finish();
                        return;
                    }
                    if ("1".equals(info.getStatus())) {
                        isEditMode = false;
                        listCard = info.getListStr();
                        String zzz = " listCard " + String.valueOf(listCard);
                        title = info.getSubject();
                        draftsId = articleId;
                        tags = info.getTags();
                        tagId = info.getTagId();
                        labelList = info.getListLabel();
                        purposeName = info.getPurposeName();
                        guideId = info.getGuideid();
                        listTag3 = info.getListTag3();
                        faceImg = info.getFaceImg();
                        faceImgAid = info.getFaceImgAid();
                        content = info.getMessage();
                        String yyy = " ** set 222 message=" + content;
                        richEditor.setHtml(content);
                        titleEdit.setText(title);
                        titleEdit.setFocusable(true);
                        titleEdit.setFocusableInTouchMode(true);
                        titleEdit.requestFocus();
                        hideTooltip4();
                        sendEmptyMessage(65);
                    } else {
                        if (!articleUtil.isEmptyString(info.getMsgAdminInfo())) {
                            ToastUtil.getInstance().showShortToastBottom(info.getMsgAdminInfo());
                        } else {
                            ToastUtil.getInstance().showShortToastBottom("请求失败");
                        }
                        hideTooltip4();
                        finish();
                    }

                    break;

                // Shows the draft-save message only when onDraftsSaved set the phone flag and the
                // screen is in the foreground.
                case 81:
                    if (info != null && info.isBool_isPhone() && !inBackground) {
                        ToastUtil.getInstance().showShortToastBottom(info.getMsgAdminInfo());
                    }
                    break;
                case 65: {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
                }

                // Continues the preview after the code-83 save. sendingDrafts and the spinner are
                // cleared either way. Without a draft id, the preview is dropped with a failure
                // toast, and next can be pressed again.
                case 83:
                    sendingDrafts = false;
                    progressBar.setVisibility(View.GONE);
                    if (articleUtil.isEmptyString(draftsId)) {
                        ToastUtil.getInstance().showShortToastBottom("操作失败");
                        return;
                    }
                    sendPreviewInfo();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Any upload status shows the first progress step through case 39.
     */
    @Override
    public void onStatus(int status, Info info) {
        mainHandler.sendEmptyMessage(39);
    }

    @Override
    public void onEmpty(Info info) {

    }

    /**
     * Refreshes the upload token, using the same stored destination id as the original upload.
     */
    @Override
    public void onTokenExpired() {
        Info info = new Info();
        info.setFid(prefs6.getString(PrefKeys.KEY_DESTINATION_ID, ""));
        picUploadUtil.refreshExpiredToken(picUploader, parseUtil, prefs6, info);
    }

    /**
     * Records each uploaded picture. A fresh Info keeps only the aid and path, which is all the id
     * list and path replacement read later.
     */
    @Override
    public void onFileUploaded(Info info) {
        String emmer = "fulOne=" + info.getCodeOrder();
        if (successPicList == null) {
            successPicList = new ArrayList<Info>();
        }
        tempPicInfo = new Info();
        tempPicInfo.setAid_(info.getAid_());
        tempPicInfo.setImagePath(info.getImagePath());
        successPicList.add(tempPicInfo);
        tempPicInfo = null;
        // codeOrder is zero-based, so the first picture, order 0, sets uploadIndex to 1.
        uploadIndex = info.getCodeOrder() + 1;
        mainHandler.sendEmptyMessage(38);
    }

    public void onUploadError(int code, int order, String path) {

    }

    @Override
    public void onProgress(double progress) {

    }

    @Override
    public void setRefresh(boolean refresh) {

    }

    @Override
    public void share(int type, String text) {

    }

    /**
     * The add-picture controls are shown only while the editor body has focus, which matches the
     * hasFocus check on the add-picture button.
     */
    @Override
    public void onFocusChanged(boolean isFocus) {
        String yyy = "  with focus=" + isFocus;
        hasFocus = isFocus;
        if (hasFocus) {
            leftImage.setVisibility(View.VISIBLE);
            leftClickText.setVisibility(View.VISIBLE);
        } else {
            leftImage.setVisibility(View.GONE);
            leftClickText.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards codes 44, 89 and 82 to mainHandler with the Info in a Bundle under "info". Any
     * other code is ignored.
     */
    @Override
    public void doHandler(int code, Info info) {
        if (code == 44) {
            Message submitResult = new Message();
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);
            submitResult.setData(bundle);
            submitResult.what = 44;
            mainHandler.sendMessage(submitResult);
        }
        if (code == 89) {
            Message articleResult = new Message();
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);
            articleResult.setData(bundle);
            articleResult.what = 89;
            mainHandler.sendMessage(articleResult);
        }
        if (code == 82) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);
            message.setData(bundle);
            message.what = 82;
            mainHandler.sendMessage(message);
        }
    }

    /**
     * Ends the batch: uploading is cleared, and case 41 decides between hiding the bar and showing
     * the failures.
     */
    @Override
    public void onAllFinished(Info info) {
        String wot = "fulAll=" + info.getCodeOrder();
        picUploading = false;
        uploadIndex = info.getCodeOrder() + 1;
        sendMessageWithInfo(41, info);
    }

    @Override
    public void onItemChanged(Info info) {
        uploadIndex = info.getCodeOrder() + 1;
        mainHandler.sendEmptyMessage(38);
        sendMessageWithInfo(40, info);
    }

    /**
     * The left button of the exit-failed dialog leaves without a saved draft.
     */
    @Override
    public void leftBtnClick(View view) {
        confirmDialog.cancel();
        finish();
    }

    /**
     * The right button retries. Case 80 has already cancelled the saving dialog, so
     * handleBackAction shows it again and repeats the code-79 save while there are unsaved
     * changes.
     */
    @Override
    public void rightBtnClick(View view) {
        confirmDialog.cancel();
        handleBackAction();
    }

    /**
     * Routes a save result by sendType: 79 is the exit save, 83 is the save before the preview,
     * and any other code, such as 78 from auto-save and pause, follows the general path at the
     * end.
     */
    @Override
    public void onDraftsSaved(Info info, int sendType, boolean isPhone) {
        String wot = " doDrafts 1 " + sendType;

        // The first successful save of a screen without a draft id writes "0" to KEY_HAS_DRAFT.
        if (articleUtil.isEmptyString(draftsId)) {
            if (info != null && "1".equals(info.getStatus())) {
                prefs6.edit().putString(PrefKeys.KEY_HAS_DRAFT, "0").commit();
            }
        }

        // Exit save: failure or a null result posts 80 for the retry dialog. Success closes the
        // saving dialog and finishes directly from this callback.
        if (79 == sendType) {
            if (info == null || !("1".equals(info.getStatus()))) {
                mainHandler.sendEmptyMessage(80);
            } else {
                if (clearingDialog != null) {
                    clearingDialog.cancel();
                }
                finish();
            }
        } else if (83 == sendType) {
            if (info != null && "1".equals(info.getStatus())) {
                draftsId = info.getIdString();
                draftsId = articleUtil.toDraftId(draftsId);
            }
            Message oal = new Message();
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);
            oal.setData(bundle);
            oal.what = 83;
            mainHandler.sendMessage(oal);
            return;
        }

        // Auto-save and pause saves update draftsId on success. Nothing is posted for a null
        // result or once the exit save has started.
        if (info != null && "1".equals(info.getStatus())) {
            draftsId = info.getIdString();
            draftsId = articleUtil.toDraftId(draftsId);
        }

        if (info == null) {
            return;
        }
        if (exiting) {
            return;
        }
        Message message = new Message();
        Bundle bundle = new Bundle();
        info.setBool_isPhone(isPhone);

        bundle.putSerializable("info", info);
        message.setData(bundle);
        message.what = 81;
        mainHandler.sendMessage(message);
    }

    /**
     * Handles the permission result from PermissionHelper. "Granted" calls richEditor.isBlUlOl(),
     * and "requestagain" asks for the permission again; any other event changes nothing.
     */
    @Override
    public void batmanFuction0(@Nullable Object event, @Nullable Object p2, @Nullable Object p3) {
        if (event == null) return;
        String mEvent = event.toString();
        if ("Granted".equalsIgnoreCase(mEvent)) {
            //权限正常使用  添加图片
            richEditor.isBlUlOl();
        } else if ("requestagain".equalsIgnoreCase(mEvent)) {
            //再次请求
            PermissionHelper.INSTANCE.requestPermission(context, ArticleIssueOrEditActivity.this);
        } else {
            "Setting".equalsIgnoreCase(mEvent);
        }
    }

    /**
     * Every touch event is passed to BaseActivity's handleTouchEvent, and its result decides
     * whether the event was consumed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        event.getAction();
        return super.handleTouchEvent(event);
    }

    /**
     * The order matters here. initComponents must run before loadIntentData, which uses prefs6,
     * progressBar and articleUtil. initEditMode2 runs last because it reads the activityType,
     * title and content that loadIntentData sets.
     */
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.article_edit_layout);

        context = this;
        loadAccountInfo();
        initComponents();
        loadIntentData();
        initEditMode2();
        Runtime.getRuntime().gc();

    }

    /**
     * Creates the helpers, preferences, views and listeners that the rest of the screen assumes
     * are set. Nothing else in the file builds them.
     */
    private void initComponents() {
        statusStore = new SyncStatusStore(context);

        picUploader = new GuideApi(context);
        sendHelper = new ArticleUrlBuilder();
        parseUtil = new ResponseParser(context);
        fileUtil = new DetailCache(context);
        encryptUtil = new CryptoUtils("CRYPTO_KEY_PLACEHOLDER");
        settingHelper = new ArticleHtmlUtil(context);
        htmlHelper = new EmojiCodec(context);

        prefs6 = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);

        // phone_wid defaults to 0 here but to 1 in loadIntentData's type-82 request.
        phoneWidth2 = prefs6.getInt("phone_wid", 0);

        articleUtil = new ArticleUtil(context);
        articleUtil.setDetailListener((ArticleUtil.ArticleDetailUtil) context);
        articleUtil.setDraftsListener((ArticleUtil.ArticleDraftsListener) context);

        picUploadUtil = new ArticleUploadPicUtil(context);
        picUploadUtil.setListener((ArticleUploadPicUtil.ArticleUploadPicListener) context);

        // KEY_DRAFT_TIME is reset to -1 each time the screen is created.
        prefs6.edit().putLong(PrefKeys.KEY_DRAFT_TIME, -1L).commit();

        //控件
        titleText = (TextView) findViewById(R.id.tv_aioea_title);
        backText = (TextView) findViewById(R.id.tv_aioea_back);
        topRightText = (TextView) findViewById(R.id.tv_aioea_topRight);
        picProgressText = (TextView) findViewById(R.id.tv_aioea_picProgress);
        picRetryText = (TextView) findViewById(R.id.tv_aioea_picRetry);
        picCancelText = (TextView) findViewById(R.id.tv_aioea_picCancel);
        progressBar = (ProgressBar) findViewById(R.id.progressBar_aioea);
        nextLayout = (RelativeLayout) findViewById(R.id.relativeLayout_aioea_next);
        imgLayout = (RelativeLayout) findViewById(R.id.relativeLayout_aioea_img);
        leftImage = (ImageView) findViewById(R.id.img_aioea_left);
        leftClickText = (TextView) findViewById(R.id.tv_aioea_leftClick);
        triangleRightImage = (ImageView) findViewById(R.id.img_aioea_triangleRight);
        triangleRightText = (TextView) findViewById(R.id.tv_aioea_triangleRight);
        titleEdit = (EditText) findViewById(R.id.et_aioea_title);
        richEditor = (RichEditor) findViewById(R.id.richEditor_aioea);

        //监听
        titleEdit.addTextChangedListener(titleWatcher);

        //提示
        findTooltipViews();

        //点击
        nextLayout.setOnClickListener(clickListener);
        backText.setOnClickListener(clickListener);
        imgLayout.setOnClickListener(clickListener);
        triangleRightText.setOnClickListener(clickListener);
        leftClickText.setOnClickListener(clickListener);
        picRetryText.setOnClickListener(clickListener);
        picCancelText.setOnClickListener(clickListener);

        //正文初始化
        richEditor.setOnEditorTextChangeListener(textChangeListener, prefs6);
        richEditor.setOnDecorationChangeListener(decorationListener);
        richEditor.setOnEditorUpLoadPicListener((RichEditor.EditorUpLoadPicListener) context);
        richEditor.buildDrawingCache(false);
        richEditor.setFocusable(false);
        richEditor.setFocusableInTouchMode(true);
        richEditor.setEditorFontSize(16);
        richEditor.setEditorFontColor(getResources().getColor(R.color.destination_424242));
        richEditor.setPadding(15, 15, 15, 10);
        richEditor.setPlaceholder(getString(R.string.article_issue_input_content));
    }

    /**
     * Tracks whether the title is non-empty. The next button checks that flag first, and its text
     * turns blue or grey to match.
     */
    private TextWatcher titleWatcher = new TextWatcher() {
        @Override
        @SuppressLint("NewApi")
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!"".equals(s) && s != null && titleEdit.length() != 0) {
                titleFilled = true;
                topRightText.setTextColor(getResources().getColor(R.color.blue_27a0c9));
            } else {
                titleFilled = false;
                topRightText.setTextColor(getResources().getColor(R.color.light_gray));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private void findTooltipViews() {
        tooltipLayout4 = (RelativeLayout) findViewById(R.id.tooltip_layout);
        tooltipImage1 = (ImageView) findViewById(R.id.imageView1);
        tooltipImage2 = (ImageView) findViewById(R.id.imageView2);
        tooltipImage3 = (ImageView) findViewById(R.id.imageView3);
    }

    Handler autoSaveHandler = new Handler();
    Runnable autoSaveTask = new Runnable() {
        @Override
        public void run() {
            // Saves with code 78 only when there is something to save and no draft is loading.
            // Saving is skipped while paused, since onPause saves on its own.
            if (hasUnsavedChanges() && !isDraftFlow && !inBackground) {
                saveDrafts(78, true);
            }
            // Rescheduling stops once onPause clears autoSaveEnabled, back sets exiting, or a
            // draft is loading. onStart starts a new chain.
            if (autoSaveEnabled && !exiting && !isDraftFlow) {
                autoSaveHandler.postDelayed(autoSaveTask, autoSaveInterval);
            }
        }
    };

    /**
     * Without a draft id, a non-empty title or body counts as unsaved. With one, the result is
     * always true, so every later auto-save and pause save runs. For example, an empty title and
     * body with draftsId "" return false; the same screen after one save returns true.
     */
    private boolean hasUnsavedChanges() {
        boolean hasTitle = !articleUtil.isEmptyString(titleEdit.getText().toString());
        boolean hasContent = !articleUtil.isEmptyString(richEditor.getHtml());
        return articleUtil.isEmptyString(draftsId) ? (hasTitle || hasContent) : true;
    }

    /**
     * Back is handled in this order: hide the keyboard; finish at once in edit mode; block while
     * pictures upload or wait in picList; finish without saving while a draft loads; otherwise
     * save on exit if anything is unsaved.
     */
    private void handleBackAction() {
        KeyboardUtils.hideKeyboard(context);
        if (isEditMode) {
            finish();
            return;
        }
        if (picUploading) {
            ToastUtil.getInstance().showShortToastBottom(getString(R.string.article_pic_still_loading));
            return;
        }
        if (picList != null && picList.size() != 0) {
            ToastUtil.getInstance().showShortToastBottom(getString(R.string.article_pic_still_loading));
            return;
        }
        if (isDraftFlow) {
            finish();
            return;
        }
        // Checking the dialog keeps a second back press from starting another exit save while one
        // is running. The dialog is built once and reused.
        if (clearingDialog == null || !clearingDialog.isShowing()) {
            if (hasUnsavedChanges()) {
                if (clearingDialog == null) {
                    clearingDialog = SettingFragment.getClearingDialogWithoutTouch(1, context, clickListener);
                }
                clearingDialog.show();
                // exiting is set before the save thread starts, so the pause and auto-save paths
                // stay quiet while the exit save runs.
                exiting = true;
                saveDrafts(79, true);
            } else {
                finish();
            }
        }
    }

    /**
     * Builds the draft payload on a worker thread and hands it to articleUtil.saveDrafts. msgCode
     * comes back as sendType in onDraftsSaved and decides what happens next.
     */
    private void saveDrafts(final int msgCode, final boolean checkPicStatus) {
        loadAccountInfo();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String picIds = "";
                if (successPicList != null && successPicList.size() != 0) {
                    for (int i = 0; i < successPicList.size(); i++) {
                        picIds = picIds + successPicList.get(i).getAid_() + ",";
                    }
                    if (picIds.endsWith(",")) {
                        picIds = picIds.substring(0, picIds.length() - 1);
                    }
                }
                String content = richEditor.getHtml();
                String sasa = "sendDrafts start = " + content;

                if (!articleUtil.isEmptyString(content)) {
                    String qqq = "before = " + content;
                    content = articleUtil.replaceCardTags(content);
                    String rrr = "after = " + content;
                    // Tags of pictures that have no server id yet are stripped before local paths
                    // are replaced with uploaded ones, so the saved draft refers only to uploaded
                    // pictures.
                    content = removeUploadedPicTags(content);
                    content = articleUtil.replaceImgPaths(content, successPicList);
                    content = articleUtil.convertHtmlToBbcode(content, 51);
                    content = articleUtil.convertHtmlToBbcode(content, 52);
                    content = articleUtil.convertHtmlToBbcode(content, 53);
                    content = articleUtil.convertHtmlToBbcode(content, 54);
                    content = articleUtil.convertHtmlToBbcode(content, 55);
                    content = articleUtil.convertHtmlToBbcode(content, 57);
                    content = articleUtil.convertHtmlToBbcode(content, 58);
                    content = articleUtil.convertHtmlToBbcode(content, 75);
                    content = articleUtil.convertHtmlToBbcode(content, 76);
                    content = articleUtil.convertHtmlToBbcode(content, 56);
                    content = articleUtil.replaceBrTags(content);
                    content = htmlHelper.encodeEmojiTags(content);
                    content = articleUtil.replaceDivTags(content);
                    try {
                        // 尝试使用UTF-8编码编码内容
                        content = URLEncoder.encode(content, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                String title_ = titleEdit.getText().toString();
                try {
                    title_ = URLEncoder.encode(title_, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The title is URL-encoded but not passed through formatTitle, unlike the submit
                // and preview paths.
                articleUtil.saveDrafts(context, true, picUploader, parseUtil, prefs6, msgCode, checkPicStatus, articleId, title_, content, guideId, tagId, faceImgAid, picIds, draftsId, userId);

            }
        }).start();
    }

    /**
     * Shows the loading overlay with its three frame animations during the type 45 and type 82
     * fetches. hideTooltip4 stops the animations and hides the overlay.
     */
    private void initTitleAndButtons() {
        tooltipLayout4.setVisibility(View.VISIBLE);
        animPop = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop);
        animPop1 = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop1);
        animPop2 = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop2);
        tooltipImage1.setImageDrawable(animPop);
        tooltipImage2.setImageDrawable(animPop1);
        tooltipImage3.setImageDrawable(animPop2);
        animPop.start();
        animPop1.start();
        animPop2.start();
        // swallow clicks while the loading tooltip is shown
        tooltipLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Reads the Info passed in the intent. Without an intent or Info, the fields keep their
     * defaults: activityType 1 and empty ids.
     */
    private void loadIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            Info info = (Info) intent.getSerializableExtra("info");
            if (info != null) {
                articleId = info.getIdString();
                draftsId = info.getDraftsId();
                activityType = info.getCodeActivity();

                // Type 45 only sets edit mode here. The article is fetched by initEditMode on the
                // first onStart.
                if (activityType == 45) {
                    isEditMode = true;
                } else if (activityType == 4) {
                    title = info.getTitle();
                    faceImgChanged = info.getFaceImgChanged();
                    // For type 4, the two flags say whether sendPreviewInfo wrote the body or the
                    // picture list to a file. The inline values from the Info are used only when a
                    // flag is 0.
                    contentInFile = prefs6.getInt(ArticleConstants.KEY_CONTENT_IN_FILE, 0);
                    picListInFile = prefs6.getInt(ArticleConstants.KEY_PIC_LIST_IN_FILE, 0);
                    if (contentInFile == 0) {
                        content = info.getContent();
                    }
                    if (picListInFile == 0) {
                        successPicList = info.getListImg();
                    }
                    progressBar.setVisibility(View.VISIBLE);
                    // The thread reads whichever files apply and always posts contentHandler case
                    // 1, so the body is set and the spinner hidden even when neither file was
                    // used.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (contentInFile == 1) {
                                File file = fileUtil.getLookFile(ArticleConstants.KEY_CONTENT_IN_FILE, "", "");
                                content = fileUtil.readFirstLine(file);
                            }
                            if (picListInFile == 1) {
                                File fff = fileUtil.getLookFile(ArticleConstants.KEY_PIC_LIST_IN_FILE, "", "");
                                String sun = fileUtil.readFirstLine(fff);
                                successPicList = parseUtil.parseImagePaths(sun);
                            }

                            contentHandler.sendEmptyMessage(1);
                        }
                    }).start();
                    tags = info.getTags();
                    tagId = info.getTagId();
                    labelList = info.getListLabel();
                    purposeName = info.getPurposeName();
                    guideId = info.getGuideid();
                    listTag3 = info.getListTag3();
                    faceImg = info.getFaceImg();
                    faceImgAid = info.getFaceImgAid();
                } else if (activityType == 82) {
                    isDraftFlow = true;
                    initTitleAndButtons();
                    submitting = true;
                    prefs6.edit().putInt(ArticleConstants.KEY_CONTENT_IN_FILE, 0).commit();
                    Info info2 = new Info();
                    info2.setIdString(articleId);
                    info2.setType_(ArticleConstants.TYPE_DRAFTS_INFO);
                    info2.setUid(userId);
                    // phone_wid minus 10. For example, a stored width of 1080 sends 1070, and with
                    // no stored width the default 1 sends -9.
                    int sendWidth = prefs6.getInt("phone_wid", 1) - 10;

                    articleUtil.submitArticle(sendHelper, parseUtil, settingHelper, fileUtil, prefs6, htmlHelper, sendWidth, info2, 82);
                }
            }
        }
    }

    /**
     * Runs only from onStart when the screen was not restarted, which is once per creation,
     * because every later onStart follows onRestart. Only type 45 does anything here. Without
     * permission from isNotificationAllowed, it shows the no-network toast and finishes.
     */
    private void initEditMode() {
        if (activityType == 45) {
            titleText.setText(getString(R.string.article_edit_title));
            topRightText.setText(getString(R.string.article_edit_refresh));
            topRightText.setTextColor(Color.parseColor("#27a0c9"));
            if (isNotificationAllowed()) {
                initTitleAndButtons();
                prefs6.edit().putInt(ArticleConstants.KEY_CONTENT_IN_FILE, 0).commit();
                Info info2 = new Info();
                info2.setIdString(articleId);
                info2.setType_(ArticleConstants.TYPE_ARTICLE_INFO);
                info2.setUid(userId);

                int sendWidth = phoneWidth2 - 10;
                String piewid = " aioea phoneWid=" + phoneWidth2 + " :" + sendWidth;
                // The result comes back as code 89 to doHandler and then to mainHandler case 89.
                // The request width is phoneWidth2 minus 10, for example 1080 becomes 1070.
                articleUtil.submitArticle(sendHelper, parseUtil, settingHelper, fileUtil, prefs6, htmlHelper, sendWidth, info2, 89);

            } else {
                ToastUtil.getInstance().showNoNetworkToast();
                finish();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This check runs on a separate thread. DeviceInfo.hasEnoughMemory decides whether
                // AppContextHolder closes its special activities.
                if (DeviceInfo.hasEnoughMemory(0.8f)) {
                    AppContextHolder.getInstance().finishSpecialActivities();
                }
            }
        }).start();
        if (context != null && articleUtil != null) {
            articleUtil.copyClipboardText(context);
        }
        inBackground = false;
        autoSaveEnabled = true;
        // Auto-save is not scheduled while an article is still loading for edit. removeCallbacks
        // comes first so a repeated onStart never runs two chains.
        if (!isEditMode) {
            autoSaveHandler.removeCallbacks(autoSaveTask);
            autoSaveHandler.postDelayed(autoSaveTask, autoSaveInterval);
        }

        if (restarted == 1) {
            restarted = 0;
            handlePickedPics();
        } else {
            initEditMode();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Request 7 copies the returned tag, purpose, guide and cover
        // fields. Request 23333 compresses the picked images, and dialogHandler then queues them.
        if (resultCode == -1) {
            Info tagInfo = (Info) data.getSerializableExtra("info");
            switch (requestCode) {
                case 7:
                    if (tagInfo != null) {
                        tags = tagInfo.getTags();
                        purposeName = tagInfo.getPurposeName();
                        guideId = tagInfo.getGuideid();
                        listTag3 = tagInfo.getListTag3();
                        faceImg = tagInfo.getFaceImg();
                        faceImgAid = tagInfo.getFaceImgAid();
                    }
                    break;
                case 23333:
                    compressSelectedImages(data, context, dialogHandler, phoneWidth2);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Turns off rescheduling and marks the screen as backgrounded. It then saves with code 78 only
     * when the same conditions as back hold and no exit save is running.
     */
    @Override
    protected void onPause() {
        super.onPause();
        autoSaveEnabled = false;
        inBackground = true;
        if (!isEditMode && saveDraftOnPause && !isDraftFlow && hasUnsavedChanges() && !exiting) {
            saveDrafts(78, false);
        }
        saveDraftOnPause = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Marks the coming onStart as a return, so it queues any picked pictures instead of
        // calling initEditMode again.
        restarted = 1;
        loadAccountInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismisses an open compress dialog so its window does not outlive the activity.
        if (compressDialog != null && compressDialog.isShowing()) {
            compressDialog.dismiss();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Writes one of two page-entry log lines, picking the edit label when tooltipTextView
        // shows the edit title.
        if (tooltipTextView != null && tooltipTextView.getText().equals(getString(R.string.article_edit_title))) {
            UserLogUtil.getInstance().writeData("进入文章编辑页面", "", false, "", "");
        } else {
            UserLogUtil.getInstance().writeData("进入文章发布页面", "", false, "", "");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the same checks and saves as the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackAction();
        }
        return false;
    }

    Handler statusHandler = new Handler() {
        @Override
        public void handleMessage(Message arg0) {
            super.handleMessage(arg0);

            int mg = arg0.what;

            // Marks both sync entries for this article with 1. The submit thread sends this
            // message just before submitArticle.
            if (mg == 1) {
                statusStore.markSync("article" + articleId, 1);
                statusStore.markSync("articlestatus" + articleId, 1);
            }

        }
    };

    Handler contentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sets the body that a worker thread stored in the content field. The spinner is
                // hidden one second later.
                case 1:
                    progressBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                        }
                    }, 1000);
                    richEditor.setHtml(content);
                    break;
                // Opens the preview with the built Info and finishes this screen, so the preview
                // replaces it.
                case 2:
                    progressBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                        }
                    }, 1000);
                    Info info = (Info) msg.getData().getSerializable("info");
                    if (articleInfoIntent == null) {
                        articleInfoIntent = new Intent();
                    }
                    articleInfoIntent.setClass(context, ArticleInfoActivity.class);
                    articleInfoIntent.putExtra("info", info);
                    startActivity(articleInfoIntent);
                    finish();
                    break;
            }
        }
    };

    /**
     * Packs title, body, picture ids and the stored draft and tag fields into an Info on a worker
     * thread, then posts it to contentHandler case 2 to open the preview.
     */
    private void sendPreviewInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Info infoo = new Info();
                infoo.setCodeActivity(1);
                String title = titleEdit.getText().toString();
                try {
                    title = ArticleUtil.formatTitle(title);
                } catch (Exception e) {

                }
                infoo.setTitle(title);


                String content = richEditor.getHtml();
                String picIds = "";
                if (!articleUtil.isEmptyString(content)) {
                    try {
                        // content above 99 KB is handed over through a file
                        if ((content.getBytes("utf-8").length) / 1024 > 99) {
                            prefs6.edit().putInt(ArticleConstants.KEY_CONTENT_IN_FILE, 1).commit();
                            infoo.setContent("");
                            fileUtil.writeLookFile(content, ArticleConstants.KEY_CONTENT_IN_FILE, "", "");
                        } else {
                            prefs6.edit().putInt(ArticleConstants.KEY_CONTENT_IN_FILE, 0).commit();
                            infoo.setContent(content);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String picListSize = "  **  listPicSuc=" + String.valueOf(successPicList);
                // A null or empty list passes through inline, with the file flag set to 0.
                if (successPicList == null || successPicList.size() == 0) {
                    prefs6.edit().putInt(ArticleConstants.KEY_PIC_LIST_IN_FILE, 0).commit();
                    infoo.setListImg(successPicList);
                } else {
                    String listPic = "  **  listPicSuc=" + successPicList.size();
                    boolean isBigList = false;
                    JSONObject refs = null;
                    Info infaa = null;
                    // a list of 100 pictures or more is handed over through a file
                    if (successPicList.size() >= 100) {
                        isBigList = true;
                        refs = new JSONObject();
                        infaa = new Info();
                    }

                    picIds = "";
                    // Puts a comma after every aid except the last. For example, aids a, b and c
                    // give "a,b,c".
                    for (int i = 0; i < successPicList.size(); i++) {
                        if (i == successPicList.size() - 1) {
                            picIds = picIds + successPicList.get(i).getAid_();
                        } else {
                            picIds = picIds + successPicList.get(i).getAid_() + ",";
                        }
                        if (isBigList) {
                            infaa = successPicList.get(i);
                            try {
                                refs.put(infaa.getAid_(), infaa.getImagePath());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    if (isBigList) {
                        prefs6.edit().putInt(ArticleConstants.KEY_PIC_LIST_IN_FILE, 1).commit();
                        String picOut = refs.toString();
                        fileUtil.writeLookFile(picOut, ArticleConstants.KEY_PIC_LIST_IN_FILE, "", "");
                    } else {
                        prefs6.edit().putInt(ArticleConstants.KEY_PIC_LIST_IN_FILE, 0).commit();
                        infoo.setListImg(successPicList);
                    }

                }
                try {
                    String uim = " listPicSuccessful size=" + successPicList.size();
                    String f0n = " pic_aid=" + (picIds.getBytes("utf-8").length) / 1024;
                } catch (Exception e) {
                }
                // picIds stays empty when nothing has been uploaded.
                infoo.setImage(picIds);

                // The draft id, tag, label, guide and cover fields are copied as stored so they
                // travel with the content to the preview.
                infoo.setDraftsId(draftsId);

                infoo.setTags(tags);

                infoo.setTagId(tagId);

                infoo.setListLabel(labelList);

                infoo.setPurposeName(purposeName);

                infoo.setGuideid(guideId);

                infoo.setListTag3(listTag3);

                infoo.setFaceImg(faceImg);

                infoo.setFaceImgAid(faceImgAid);

                infoo.setFaceImgChanged(faceImgChanged);

                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", infoo);
                message.setData(bundle);
                message.what = 2;
                contentHandler.sendMessage(message);
            }
        }).start();
    }

    @Override
    public void onArrowAddImg(String arrowStatus) {
        String wot = "  arrowAddImg=" + arrowStatus;

        // The editor reports "1" when a picture cannot be added at the cursor. Any other value
        // opens the image picker.
        if ("1".equals(arrowStatus)) {
            ToastUtil.getInstance().showShortToastBottom(getString(R.string.article_allow_pic_not));
        } else {
            openImagePicker(this);
        }
    }

    /**
     * Failure state: shows the failed count from picList with the retry and cancel buttons, and
     * hides the add-picture and keyboard controls.
     */
    private void showUploadFailed() {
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
     * Upload state: shows the progress text and keeps the add-picture and keyboard controls
     * visible.
     */
    private void showUploadProgress() {
        picProgressText.setVisibility(View.VISIBLE);
        picRetryText.setVisibility(View.GONE);
        picCancelText.setVisibility(View.GONE);
        leftImage.setVisibility(View.VISIBLE);
        leftClickText.setVisibility(View.VISIBLE);
        triangleRightText.setVisibility(View.VISIBLE);
        triangleRightImage.setVisibility(View.VISIBLE);
    }

    /**
     * Idle state: hides the whole upload bar and restores the add-picture and keyboard controls.
     */
    private void hideUploadProgress() {
        picProgressText.setVisibility(View.GONE);
        picRetryText.setVisibility(View.GONE);
        picCancelText.setVisibility(View.GONE);
        leftImage.setVisibility(View.VISIBLE);
        leftClickText.setVisibility(View.VISIBLE);
        triangleRightText.setVisibility(View.VISIBLE);
        triangleRightImage.setVisibility(View.VISIBLE);
    }

    Handler dialogHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is sent after image compression. It closes the compress dialog, then
            // queues the pictures.
            if (msg.what == 1) {
                try {
                    if (compressDialog != null) {
                        compressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handlePickedPics();
            }
        }
    };

    // queues the pictures chosen in the picker for upload and inserts them into the editor
    private void handlePickedPics() {
        // Both the compress path and onStart after a restart call this. The selection flag is
        // reset before handling, so the same selection is queued only once.
        if (1 == prefs6.getInt(ArticleConstants.KEY_PICS_SELECTED, 0)) {
            loadAccountInfo();
            prefs6.edit().putInt(ArticleConstants.KEY_PICS_SELECTED, 0).commit();

            // While a batch is running, new pictures are appended to it and the list is
            // re-registered with setBaseInfo. No new prepare call is made.
            if (picUploading) {
                if (picList == null) {
                    picList = new ArrayList<>();
                }
                for (int q = 0; q < UploadState.imagePaths.size(); q++) {
                    Info info = new Info();
                    info.setImagePath(UploadState.imagePaths.get(q));
                    info.setWid_(UploadState.imageWidths.get(q).intValue());
                    picList.add(info);
                }
                mainHandler.sendEmptyMessage(38);
                Info picInfo = new Info();
                picInfo.setUid(userId);
                picInfo.setListInfo(picList);
                picInfo.setOrigin_(ArticleConstants.ORIGIN_ARTICLE);
                picUploadUtil.setBaseInfo(context, picInfo);
                List<String> list1 = articleUtil.buildImageList(UploadState.imagePaths, UploadState.imageWidths, phoneWidth2);
                // The last argument reads UploadState.imagePaths at list1.size() - 1, so list1
                // must not be empty here.
                richEditor.insertLocalPic(list1.size(), list1, UploadState.localPicTag, UploadState.imagePaths.get(list1.size() - 1));
            } else {
                if (!picUploading) {
                    if (picList == null) {
                        picList = new ArrayList<>();
                    }
                    for (int q = 0; q < UploadState.imagePaths.size(); q++) {
                        Info info = new Info();
                        info.setImagePath(UploadState.imagePaths.get(q));
                        info.setWid_(UploadState.imageWidths.get(q).intValue());
                        picList.add(info);
                    }
                    // A visible retry button means a failed batch is waiting. The new pictures are
                    // also held in localPicList, and nothing is uploaded until retry.
                    if (picRetryText.getVisibility() == View.VISIBLE) {
                        if (localPicList == null) {
                            localPicList = new ArrayList<>();
                        } else {
                            localPicList.clear();
                        }
                        for (int q = 0; q < UploadState.imagePaths.size(); q++) {
                            Info info = new Info();
                            info.setImagePath(UploadState.imagePaths.get(q));
                            info.setWid_(UploadState.imageWidths.get(q).intValue());
                            localPicList.add(info);
                        }
                        return;
                    }
                }
                // Starts a fresh batch. setUploadInfo registers the list, progress shows the
                // count, the pictures are inserted at the cursor, and prepare begins the upload
                // with the stored destination id.
                Info picInfo = new Info();
                picInfo.setUid(userId);
                picInfo.setListInfo(picList);
                picInfo.setOrigin_(ArticleConstants.ORIGIN_ARTICLE);
                picUploadUtil.setUploadInfo(context, picInfo);
                picUploading = true;
                picProgressText.setText(getString(R.string.article_upload_pic_1) + picList.size());
                showUploadProgress();
                List<String> list1 = articleUtil.buildImageList(UploadState.imagePaths, UploadState.imageWidths, phoneWidth2);
                richEditor.insertLocalPic(list1.size(), list1, UploadState.localPicTag, UploadState.imagePaths.get(list1.size() - 1));
                Info ressendInfo = new Info();
                ressendInfo.setFid(prefs6.getString(PrefKeys.KEY_DESTINATION_ID, ""));
                picUploadUtil.prepare(picUploader, parseUtil, prefs6, ressendInfo);
            }
        }
    }

    private void updatePicList(String imgPath) {
        if (articleUtil.isEmptyString(imgPath)) {
            return;
        }
        // removeFromList is applied to each of the four lists, and each list is replaced by what
        // it returns.
        picList = articleUtil.removeFromList(imgPath, picList);
        retryPicList = articleUtil.removeFromList(imgPath, retryPicList);
        localPicList = articleUtil.removeFromList(imgPath, localPicList);
        successPicList = articleUtil.removeFromList(imgPath, successPicList);

        Info picInfo = new Info();

        picInfo.setUid(userId);
        picInfo.setListInfo(picList);
        picInfo.setOrigin_(ArticleConstants.ORIGIN_ARTICLE);

        // Re-registers the shorter pending list so the upload helper no longer holds the removed
        // picture.
        picUploadUtil.setBaseInfo(context, picInfo);
    }

    // strips the tags of pictures that are not uploaded yet
    private String removeUploadedPicTags(String text) {
        if (articleUtil.isEmptyString(text)) {
            return "";
        }

        if (allPicList == null) {
            allPicList = new ArrayList<Info>();
        } else {
            allPicList.clear();
        }

        // During an upload, pending entries are those from uploadIndex onward plus the failed
        // ones. For example, with five in picList and uploadIndex 3, entries 3 and 4 are stripped.
        // If uploadIndex is past the end, no entries of picList are taken.
        if (picUploading) {
            int i1 = uploadIndex;
            if (picList != null && picList.size() != 0) {
                for (int i = i1; i < picList.size(); i++) {
                    allPicList.add(picList.get(i));
                }
            }
            if (retryPicList != null && retryPicList.size() != 0) {
                for (int i = 0; i < retryPicList.size(); i++) {
                    allPicList.add(retryPicList.get(i));
                }
            }
        } else {
            // When no upload is running, every picture still in picList counts as not uploaded.
            if (picList != null && picList.size() != 0) {
                for (int i = 0; i < picList.size(); i++) {
                    allPicList.add(picList.get(i));
                }
            }
        }

        if (allPicList.size() != 0) {
            for (int i = 0; i < allPicList.size(); i++) {
                try {
                    String regex = articleUtil.buildRegex(42, allPicList.get(i).getImagePath());
                    // Each tag is matched by the pattern from buildRegex(42, path). If building or
                    // applying it throws, that picture's tag is left in place.
                    text = text.replaceAll(regex, "");
                } catch (Exception e) {
                }
            }
        }
        return text;
    }

    private void hideTooltip4() {
        // Stops the animations and hides the overlay only when it is showing.
        if (tooltipLayout4 != null && tooltipLayout4.getVisibility() == View.VISIBLE) {
            animPop.stop();
            animPop1.stop();
            animPop2.stop();
            tooltipLayout4.setVisibility(View.GONE);
        }
    }

    private boolean isContentEmpty() {
        return "".equals(richEditor.getHtml()) || richEditor.getHtml() == null;
    }

    /**
     * Reads the stored article HTML, decrypts it with encryptUtil, writes it to the cache through
     * writeCacheBytes, and posts message 1 so mainHandler loads the preview file.
     */
    private void writeContentFile() {
        contentFile = fileUtil.getLookHtmlFile(articleId, "1", "1");
        previewFile = fileUtil.getHtmlFile(articleId, "1", "1");
        String upone = fileUtil.readFirstLine(contentFile);
        String ownw = encryptUtil.desCbcDecrypt("CRYPTO_KEY_PLACEHOLDER", upone);
        fileUtil.writeCacheBytes(ownw, articleId, "1", "1", 0);
        mainHandler.sendEmptyMessage(1);
    }

    /**
     * Wraps info in a Bundle under "info", the key mainHandler reads for every message.
     */
    private void sendMessageWithInfo(int msgCode, Info info) {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", info);
        msg.setData(bundle);
        msg.what = msgCode;
        mainHandler.sendMessage(msg);
    }

    private void clearPicLists() {
        String cont = richEditor.getHtml();

        // Removes the failed pictures' tags from the editor HTML before the lists are emptied,
        // because the lists are what hold their paths.
        if (!articleUtil.isEmptyString(cont) && retryPicList != null) {

            for (int i = 0; i < retryPicList.size(); i++) {
                try {
                    String regex = articleUtil.buildRegex(42, retryPicList.get(i).getImagePath());
                    cont = cont.replaceAll(regex, "");
                } catch (Exception e) {
                }
            }
            richEditor.setHtml(cont);
        }

        if (picList != null) {
            picList.clear();
        }
        if (retryPicList != null) {
            retryPicList.clear();
        }
        // localPicList is set to null, not just emptied; handlePickedPics creates it again when
        // needed.
        if (localPicList != null) {
            localPicList.clear();
            localPicList = null;
        }

    }

    /**
     * Sets the header for the start type. Type 1 focuses the title and forces the keyboard open.
     * Type 3 only changes the header text. Type 4 restores title and inline body; a body stored in
     * a file is set later by contentHandler.
     */
    private void initEditMode2() {
        if (activityType == 1) {
            titleText.setText(getString(R.string.article_issue_title));
            topRightText.setText(getString(R.string.article_issue_next_page));
            topRightText.setTextColor(Color.parseColor("#cccccc"));
            leftImage.setVisibility(View.GONE);
            leftClickText.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            titleEdit.setFocusable(true);
            titleEdit.setFocusableInTouchMode(true);
            titleEdit.requestFocus();
            titleEdit.findFocus();
            imm.showSoftInput(titleEdit, InputMethodManager.SHOW_FORCED);
        } else if (activityType == 3) {
            titleText.setText(getString(R.string.article_drafts_title));
        } else if (activityType == 4) {
            titleText.setText(getString(R.string.article_edit_title));
            topRightText.setText(getString(R.string.article_issue_next_page));
            topRightText.setTextColor(Color.parseColor("#27a0c9"));
            titleEdit.setText(title);
            if (contentInFile != 1) {
                richEditor.setHtml(content);
            }
        }
    }

    public void onEmptyPlaceholderGuard() {
    }
}
