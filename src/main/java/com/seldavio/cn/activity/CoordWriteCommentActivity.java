/*
 * Lets the user write a comment on the item described by the Info extra and posts it to the server
 * on a worker thread. getDataFromIntent reads the scenic id, comment id and classify values and
 * loads uid. submitComment sends these with the emoji-converted text, and mHandler turns the
 * parsed status into a toast, or into RESULT_OK and closing. Leaving by the back key or the back
 * text first asks for confirmation in a two-button dialog.
 */
package com.seldavio.cn.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.TwoButtonDialog;

/**
 * 公用专用写评论
 */
public class CoordWriteCommentActivity extends BaseActivity {
    TextView v_back, v_submit;
    EditText v_content;
    Info infoSimple, infoIntent;
    /**
     * Copied from the Info extra in getDataFromIntent; they stay null when there is no such extra
     * and are then sent as null.
     */
    String content, commentid, scenicid, classify;
    TwoButtonDialog dialog;
    JuneParse juneParse;
    FanApi fanApi;
    SharedPreferences sp;
    Context context;
    DetailCache mDetailCache;
    EncryptCache mEncryptCache;
    
    private FanEmojiUtil mFanEmojiUtil = null;
    
    /**
     * Blocks a second send while a request is in flight; it is set on the main thread and cleared
     * on the worker thread once the reply is parsed.
     */
    private boolean isSending = false;
    
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.write_comment_layout);
        mFanEmojiUtil = new FanEmojiUtil(this);
        // initUtil runs before the views are wired, so context and the API objects exist before
        // any click can use them.
        initUtil();
        initView();
        getDataFromIntent();
    }

    private void initUtil() {
        context = this;
        fanApi = new FanApi(context);
        juneParse = new JuneParse(context);
        sp = getSharedPreferences(Config.SHAREDPREFERENCE_NAME, 0);
        mDetailCache = new DetailCache(context);
        mEncryptCache = new EncryptCache("20141230");
    }

    private void initView() {
        v_back = (TextView) findViewById(R.id.write_back);
        v_content = (EditText) findViewById(R.id.write_comment);
        v_submit = (TextView) findViewById(R.id.write_submit);
        v_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                initDialog();
            }
        });
        v_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                submitComment();
            }
        });
    }

    private void getDataFromIntent() {
        intent = getIntent();
        if (intent != null) {
            infoIntent = (Info) intent.getSerializableExtra("info");
            if (infoIntent != null) {
                getUid();
                scenicid = infoIntent.getCoord_scenicid();
                commentid = infoIntent.getCoord_commentId();
                classify = infoIntent.getCoord_classify();
            }
        }
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Codes: 0 means no network, 1 a server error text, 100 success, and 1102 any other
            // status, which is shown only when it is non-empty and not the text "null".
            switch (msg.what) {
            case 0:
                toastMes(getString(R.string.no_network));
                break;
            case 100:
                // Hands RESULT_OK back to the caller before closing.
                setResult(RESULT_OK);
                finish();
                break;
            case 1:
                toastMes(infoSimple.getMsgAdminInfo());
                break;
            case 1102:
                String strr = infoSimple.getStatus();
                if (!"".equals(strr) && strr != null && !"null".equalsIgnoreCase(strr))
                    toastMes(strr);
                break;
            default:
                break;
            }
        };
    };

    private void submitComment() {
        if (checkNetwork()) {
            // The text is trimmed first, so input made only of spaces counts as empty.
            content = v_content.getText().toString().trim();
            if ("".equals(content)) {
                toastMes(getString(R.string.coord_nocontent));
            } else {
                if(!isSending){
                    isSending = true;
                    new Thread() {
                        public void run() {
                            String emojiContent = content;
                            // The text is converted with FanEmojiUtil before it is sent.
                            emojiContent = mFanEmojiUtil.sendEmoji(emojiContent);
                            String result = fanApi.coordWriteComment(uid, scenicid,
                                    commentid, classify, emojiContent);
                            infoSimple = juneParse.parseSimpleParse(result);
                            // Cleared before the status is examined, so another submit is allowed
                            // as soon as a reply is parsed, even an error reply.
                            isSending=false;
                            if ("0".equals(infoSimple.getStatus())) {
                                mHandler.sendEmptyMessage(1);
                            } else if ("1".equals(infoSimple.getStatus())) {
                                mHandler.sendEmptyMessage(100);
                            } else {
                                mHandler.sendEmptyMessage(1102);
                            }
                        };
                    }.start();
                }else{
                    toastMes(getString(R.string.is_submitting));
                }
            }
        } else {
            // Posts message 0 rather than showing a toast directly; the handler then shows the
            // no-network text.
            mHandler.sendEmptyMessage(0);
        }
    }

    private void initDialog() {
        // The dialog is built once and reused; its left button closes the screen without sending,
        // and the right one only dismisses it.
        if (dialog == null) {
            dialog = new TwoButtonDialog(context);
            dialog.setHint("是否返回?");
            dialog.setLeftBtnText("是");
            dialog.setRightBtnText("否");
            dialog.setListener(new TwoButtonDialog.TwoDialogListener() {
                public void rightBtnClick(View view) {
                    dialog.dismiss();
                }
                public void leftBtnClick(View view) {
                    finish();
                }
            });
        }
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Only the first back press is consumed, opening the confirmation; repeats and every other
        // key return false without calling the superclass.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            initDialog();
            flag = true;
        }
        return flag;
    }
}
