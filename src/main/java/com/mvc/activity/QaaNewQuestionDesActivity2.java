/*
 * Lets the user compose a new question and post it. The user enters a title, may open other
 * screens to write a description and pick tags, and taps submit. onClick checks the title and ends
 * it with a question mark. submit then checks login, tags and connectivity before starting one
 * worker thread that encodes emoji, calls addQuestion and parses the reply into submitInfo. The
 * worker hands off to two main-thread handlers through the isSubmitting, submitThread and
 * submitInfo fields. On success, resultHandler opens the question screen and finishes every
 * activity in PrefKeys.activityStack, including this one.
 */
package com.mvc.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.account.LoginActivity;
import com.mvc.info.Info;
import com.mvc.parse.ApiResponseParser;
import com.mvc.tag.Tag;
import com.mvc.tag.TagView3;
import com.mvc.util.EmojiCodec;
import com.mvc.util.SyncStatusStore;
import com.mvc.util.DataManager;
import com.lorvinix.util.EmailRecordUtil;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.util.UserSession;
import com.lorvinix.util.AnalyticsUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.PrefKeys;
import unnamed.GuideApi;

public class QaaNewQuestionDesActivity2 extends BaseActivity implements View.OnClickListener {
    EditText descInput;
    LinearLayout descLayout, gambitLayout;
    TagView3 tagView;
    TextView submitButton, backButton, rightButton, arrowText;
    String questionTitle = "";
    Intent nextIntent = null;
    String description = "";
    List<Info> tagInfos;
    /**
     * Hyphen-joined ids of the chosen tags, e.g. "12-7"; while empty, submit shows the tag prompt
     * instead of posting.
     */
    String tagIds = "";
    String submitResult = "";
    Info submitInfo = null;
    /**
     * Both dialogs are created on first need and reused afterwards, and onPause dismisses them.
     */
    Dialog gambitDialog = null, networkDialog = null;
    InputMethodManager inputMethodManager7;
    String categoryId = "";
    String cityName = "";
    private EmojiCodec textEncoder = null;
    private DataManager contentHelper = null;
    /**
     * Filled by the worker thread with the emoji-encoded text, so that a failure report sends
     * exactly what was posted.
     */
    private String encodedTitle = "";
    private String encodedContent = "";
    private SyncStatusStore qaaCounter = null;
    private boolean pendingFlag = false;
    private boolean isSubmitting = false;
    /**
     * Limits the failure feedback mail to the first failed post for each instance of this
     * activity.
     */
    private boolean emailReported = false;
    /**
     * Kept so onPause can tell whether a post is still running after the user leaves the screen.
     */
    private Thread submitThread = null;
    public GuideApi questionApi=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qaa_new_question_de1s);

        isSubmitting = false;
        textEncoder = new EmojiCodec(this);
        contentHelper = new DataManager(this);
        qaaCounter = new SyncStatusStore(getApplicationContext());
        // initViews must run first because readIntentExtras writes into descInput and tagView.
        initViews();
        readIntentExtras();
        loadAccountInfo();
        // Registered so a successful post can finish this screen together with the other
        // activities in the stack.
        PrefKeys.activityStack.add(this);
    }

    /**
     * 创建弹出框
     */
    public Dialog createDialog(Context context, String msg) {
        // Builds the dialog, shows it at once and returns it so the caller can show it again
        // later. Tapping confirm dismisses it and puts focus and the soft keyboard back on the
        // title input.
        final Dialog dialog = new Dialog(context,
                R.style.MMTheme_DataSheet_save);
        LinearLayout view = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.question_dialog, null);
        TextView sureTV = (TextView) view.findViewById(R.id.tv_sure);
        TextView msgTV = (TextView) view.findViewById(R.id.tv_title_dialog);
        msgTV.setText(msg);
        // 点击确定
        sureTV.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                descInput.setFocusableInTouchMode(true);
                descInput.setFocusable(true);
                descInput.requestFocus();
                inputMethodManager7 = (InputMethodManager) descInput
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager7.showSoftInput(descInput, 0);
            }
        });
        view.setMinimumWidth(10000);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Centered horizontally, with a vertical offset of 80 from the center position.
        lp.x = 0;
        lp.y = 80;
        lp.gravity = Gravity.CENTER;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    /**
     * 执行提交
     */
    private void submit() {
        // Reloaded on each submit so that a login completed in LoginActivity is picked up on
        // return.
        loadAccountInfo();
        // Checks run in a fixed order: login first, then at least one tag, then connectivity. Only
        // the first check that fails produces its prompt.
        if (!"".equals(userId) && userId != null) {
            if (!"".equals(tagIds) && tagIds != null) {
                // When isNotificationAllowed returns false, the no_network dialog is shown and
                // nothing is posted.
                if (!isNotificationAllowed()) {
                    if (networkDialog == null) {
                        networkDialog = createDialog(this, getString(R.string.no_network));
                    } else if (!networkDialog.isShowing()) {
                        networkDialog.show();
                    }
                    return;
                }

                // Blocks a second request while one is in flight. The flag is cleared in
                // resultHandler, and in onPause only when no request is in flight.
                if (!isSubmitting) {
                    ToastUtil.getInstance().showShortToastBottom("提交中...");
                    isSubmitting = true;
                    questionApi = new GuideApi(QaaNewQuestionDesActivity2.this);
                    parseCallback = new ApiResponseParser(QaaNewQuestionDesActivity2.this);
                    (submitThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The worker copies the fields before encoding, so the stored title
                            // and description stay unencoded.
                            String desc;
                            desc = description;
                            String title=questionTitle;

                            desc = textEncoder.encodeEmojiTags(desc);
                            title=textEncoder.encodeEmojiTags(title);
                            encodedTitle = title;
                            encodedContent = desc;
                            submitResult = "";
                            submitResult = questionApi.addQuestion(userId, title, tagIds, desc, categoryId);
                            // Stores 2 under sp_addQNeedMaster in the inherited prefs after every
                            // post, whatever the result.
                            prefs.edit().putInt("sp_addQNeedMaster", 2).commit();
                            // May leave submitInfo null, and resultHandler checks for that before
                            // reading it.
                            submitInfo = parseCallback.parseQuestionInfo(submitResult);
                            String templogsubmitresult=" qaa emo="+submitResult;
                            // Both handlers were created on the main thread, so the UI work after
                            // the post runs there rather than on this worker.
                            cacheHandler.sendEmptyMessage(1);
                            resultHandler.sendEmptyMessage(1);
                            AnalyticsUtil.instance.trackEvent(R.string.am0,"问题");
                        }
                    })).start();
                } else {
                    ToastUtil.getInstance().showShortToastBottom("提交中...");
                }
            } else {
                if (gambitDialog == null) {
                    gambitDialog = createDialog(this, getString(R.string.add_qaa_gambit));
                } else if (!gambitDialog.isShowing()) {
                    gambitDialog.show();
                }
            }
        } else {
            // Not logged in: the post is dropped, and the user must tap submit again after logging
            // in.
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * 获取intent中的数据
     */
    private void readIntentExtras() {
        // 获取搜索标题和标签
        if (getIntent() != null) {
            // When a title is passed in, the tag branch is skipped, so at most one of the two
            // extras is used.
            questionTitle = getIntent().getStringExtra("question");
            if (questionTitle != null && !"".equals(questionTitle)) {
                String displayTitle = questionTitle;
                if (!"".equals(questionTitle) && questionTitle != null) {
                    // Decodes only the "%20" escape for display, e.g. "best%20food" becomes "best
                    // food"; other escapes stay as they are.
                    displayTitle = questionTitle.replaceAll("\\%20", " ");
                }
                descInput.setText(displayTitle);
                descInput.setSelection(descInput.length());
            } else {
                // Starts the tag list with the single tag passed in, so tagIds holds one id with
                // no hyphen.
                Info info = (Info) getIntent().getSerializableExtra("tag");
                if (tagInfos == null) {
                    tagInfos = new ArrayList<Info>();
                }
                tagInfos.add(info);
                tagIds = info.getTagId();
                List<Tag> tags = new ArrayList<Tag>();
                for (Info subInfo : tagInfos) {
                    tags.add(new Tag(subInfo.getTagName()));
                }
                tagView.setTagList(tags);
                tagView.drawTagAgain();
            }
        }
        // Category and city are read once here from the inherited prefs, and categoryId is sent
        // with the question.
        categoryId = prefs.getString(PrefKeys.KEY_DESTINATION_ID, "");
        cityName = prefs.getString("city_name", "");
    }

    private void initViews() {
        submitButton = (TextView) findViewById(R.id.tv_new_question_submit);
        backButton = (TextView) findViewById(R.id.tv_qDes_back);
        rightButton = (TextView) findViewById(R.id.tv_qDes_right);
        descInput = (EditText) findViewById(R.id.et_qDes_input);
        descLayout = (LinearLayout) findViewById(R.id.qaa_newques_desc);
        gambitLayout = (LinearLayout) findViewById(R.id.qaa_newques_gambit);
        arrowText = (TextView) findViewById(R.id.arrow_text);
        tagView = (TagView3) findViewById(R.id.qaa_new_tag);
        tagView.setLineMargin((int) getResources().getDimension(R.dimen.dp4));
        rightButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        descLayout.setOnClickListener(this);
        gambitLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_qDes_back:
                finish();
                break;
            case R.id.tv_qDes_right:
            case R.id.tv_new_question_submit:
                // The title is always re-read from the input, replacing any value from the intent.
                questionTitle = descInput.getText().toString();
                if (!"".equals(questionTitle) && questionTitle != null) {
                    // Titles of 40 or more characters are rejected, so at most 39 are accepted
                    // before the question mark is added.
                    if (questionTitle.length() >= 40) {
                        ToastUtil.getInstance().showShortToastBottom("标题不能超过40个字");
                        return;
                    }
                    String lastEndStr = questionTitle.substring(
                            questionTitle.length() - 1, questionTitle.length());
                    // Accepts a full-width or an ASCII question mark; otherwise appends "?", so
                    // "哪里好玩" becomes "哪里好玩?".
                    if (!"？".equals(lastEndStr) && !"?".equals(lastEndStr)) {
                        questionTitle = questionTitle + "?";
                    }
                    submit();
                } else {
                    ToastUtil.getInstance().showShortToastBottom("搜索标题不能为空");
                    return;
                }
                break;

            case R.id.qaa_newques_desc:
                // Both child screens use request code 1, and onActivityResult tells their replies
                // apart by result code.
                nextIntent = new Intent(QaaNewQuestionDesActivity2.this,
                        QaaAddQuestionDescribleActivity.class);
                nextIntent.putExtra("descriple_content", description);
                startActivityForResult(nextIntent, 1);
                break;

            case R.id.qaa_newques_gambit:
                nextIntent = new Intent(QaaNewQuestionDesActivity2.this, QaaAddedGambit.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (Serializable) tagInfos);
                bundle.putString("keyword", descInput.getText().toString());
                nextIntent.putExtras(bundle);
                startActivityForResult(nextIntent, 1);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 carries the description text, and result code 2 carries the full
        // replacement tag list.
        if (data != null && requestCode == 1 && resultCode == 1) {
            description = data.getStringExtra("content");
            // An empty description is still stored, but the label keeps its earlier text.
            if (!"".equals(description) && description != null) {
                arrowText.setText(description);
            }
        } else if (data != null && requestCode == 1 && resultCode == 2) {
            tagInfos = (List<Info>) data.getSerializableExtra("list");

            // An empty list clears tagIds, so the next submit shows the tag prompt again.
            if (tagInfos == null || tagInfos.size() == 0) {
                tagIds = "";
                tagView.removeAllViews();
            } else {
                List<Tag> tags = new ArrayList<Tag>();
                String tempIds = "";
                for (Info info : tagInfos) {
                    // Each id is followed by "-", e.g. ids 12 and 7 give "12-7-", and the trailing
                    // hyphen is cut below to give "12-7".
                    tempIds = tempIds + info.getTagId() + "-";
                    tags.add(new Tag(info.getTagName()));
                }
                tagView.setTagList(tags);
                tagView.drawTagAgain();

                if (tempIds.length() > 0) {
                    tagIds = tempIds.substring(0, tempIds.length() - 1);
                }

            }

        }
    }

    @SuppressLint("HandlerLeak")
    Handler cacheHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                // Marks key "newQaa" plus the user id with 1 after every post attempt, whether or
                // not it succeeded.
                qaaCounter.markSync("newQaa" + userId, 1);
            }

        }

    };

    @SuppressLint("HandlerLeak")
    Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // The busy flag is cleared before the reply is inspected, so a failed or
                // unparsable reply still allows a retry.
                isSubmitting = false;
                submitThread = null;
                if (submitInfo == null) {
                    return;
                }
                // Status "1" means the post succeeded, and the new question is opened with its
                // publish-new flag set.
                if ("1".equals(submitInfo.getStatus())) {
                    Intent nextIntent = new Intent(QaaNewQuestionDesActivity2.this,
                            QaaQuestionActivity.class);
                    submitInfo.setIsPublishNew(true);
                    nextIntent.putExtra("info", submitInfo);
                    startActivity(nextIntent);

                    // Finishes every registered activity, this one included, once the question
                    // screen has been started.
                    for (Activity ac : PrefKeys.activityStack) {
                        ac.finish();
                    }

                } else {
                    // For status "0" or "2", the text from getQid_ is shown to the user as the
                    // message.
                    if ("0".equals(submitInfo.getStatus()) || "2".equals(submitInfo.getStatus())) {
                    	
                        ToastUtil.getInstance().showShortToastBottom(submitInfo.getQid_());
                    }else{
                    	
                    	ToastUtil.getInstance().showShortToastBottom("提问失败");
                    }

                    if (!emailReported) {
                        emailReported = true;
                        UserSession userSession = new UserSession(
                                QaaNewQuestionDesActivity2.this);
                        String tempMsg = "提问：error=" + submitInfo.getQid_()
                                + "// title=" + encodedTitle + "// content="
                                + encodedContent + "// tags=" + tagIds;
                        new EmailRecordUtil(userSession).sendFeedbackSilently(tempMsg, "提问403");
                    }
                    // Status "403" is also logged to analytics, labelled with the getQid_ value.
                    if("403".equals(submitInfo.getStatus())){
                        String questionIds = submitInfo.getQid_();
                        AnalyticsUtil.instance.trackEventWithLabel(R.string.am3, "发布", "提问_" + questionIds);
                    }
                }
            }
        };
    };

    @Override
    protected void onPause() {
        super.onPause();
        if (gambitDialog != null) {
            gambitDialog.dismiss();
        }
        if (networkDialog != null) {
            networkDialog.dismiss();
        }

        // Reset so a new submission is possible on return, unless the earlier thread is still
        // running.
        isSubmitting = submitThread != null && submitThread.isAlive();
    }
}
