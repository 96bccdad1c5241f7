/*
 * Shows passed text in an EditText so the user can select and copy any part of it. Callers use
 * start, which puts the text and a type tag into the intent. onCreate runs init first, because
 * getIntentData then uses the textView and textUtil that init creates. getIntentData logs a
 * tracking event labelled by the type, cleans the text of markup and shows it, or closes the
 * screen when there is nothing to show. showText centers a single line and left-aligns text that
 * wraps to more than one line.
 */
package com.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.zenvabex.app.R;
import com.mvc.util.HomeUtil;

/**
 * 自由复制文字
 */

public class FreeCopyTextView extends BaseAppCompatActivity {
    /**
     * Type tags passed to start; getIntentData maps each one to a tracking label.
     */
    public static final String TYPE_ARTICLE_COMMENT = "type_article_comment";//文章评论
    public static final String TYPE_LIVE = "type_live";//此刻详情
    public static final String TYPE_LIVE_COMMENT = "type_live_comment";//此刻评论
    public static final String TYPE_COORD_COMMENT_DETAIL = "type_coord_comment_detail";//coord评论
    public static final String TYPE_COORD_COMMENT_LIST = "type_coord_comment_list";//coord评论
    public static final String TYPE_MESSAGE = "type_message";//消息
    public static final String TYPE_INODE_DES = "type_inode_des";//信息节点描述
    private String text;
    private String type;

    private EditText textView;
    private HomeUtil textUtil;

    public static void start(Context context, String text, String type) {
        Intent intent = new Intent(context, FreeCopyTextView.class);
        intent.putExtra("text", text);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    private void showText() {
        textView.setText(text);
        // Posting waits until the view has been laid out, because getLineCount returns 0 before
        // there is a layout.
        textView.post(new Runnable() {
            @Override
            public void run() {
                final int lineCount = textView.getLineCount();
                String countText = "run: count：" + lineCount;
                // This already runs on the UI thread, so runOnUiThread runs the block at once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (lineCount > 1) {
                            textView.setGravity(Gravity.LEFT);
                        } else {
                            textView.setGravity(Gravity.CENTER);
                        }
                    }
                });
            }
        });
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            text = intent.getStringExtra("text");
            type = intent.getStringExtra("type");
            // Types not listed here log no event, but the text is still shown.
            switch (type) {
                //文章评论
                case TYPE_ARTICLE_COMMENT:
                    HomeUtil.trackEventMap(this, getString(R.string.Press_into_copy),getString(R.string.Press_into_copy_id),"文章评论");
                    break;
                //坐标评论列表
                case TYPE_COORD_COMMENT_LIST:
                    HomeUtil.trackEventMap(this, getString(R.string.Press_into_copy),getString(R.string.Press_into_copy_id),"坐标评论");
                    break;
                //坐标评论详情
                case TYPE_COORD_COMMENT_DETAIL:
                    HomeUtil.trackEventMap(this, getString(R.string.Press_into_copy),getString(R.string.Press_into_copy_id),"坐标评论");
                    break;
                //此刻详情
                case TYPE_LIVE:
                    HomeUtil.trackEventMap(this, getString(R.string.Press_into_copy),getString(R.string.Press_into_copy_id),"此刻详情");
                    break;
                //此刻评论
                case TYPE_LIVE_COMMENT:
                    HomeUtil.trackEventMap(this, getString(R.string.Press_into_copy),getString(R.string.Press_into_copy_id),"此刻评论");
                    break;
                //消息
                case TYPE_MESSAGE:
                    HomeUtil.trackEventMap(this, getString(R.string.Press_into_copy),getString(R.string.Press_into_copy_id),"消息");
                    break;
                //信息节点描述
                case TYPE_INODE_DES:
                    HomeUtil.trackEventMap(this, getString(R.string.Press_into_copy),getString(R.string.Press_into_copy_id),"信息节点描述");
                    break;
            }
            // Empty text closes the screen at once, so an empty copy view is never shown.
            if (isNull(text)) {
                finish();
            } else {
                try {
                    // "<br />" becomes a newline before the helper calls so the line breaks
                    // survive; the literal "|enter|" marker later becomes a space.
                    text = text.replaceAll("<br />", "\n");
                    text = textUtil.decodeHtmlEntities(text);
                    text = text.replaceAll("\\|enter\\|", " ");
                    text = textUtil.stripHtml(text);
                    // decodeHtmlEntities runs a second time, after stripHtml.
                    text = textUtil.decodeHtmlEntities(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showText();
            }
        } else {
            finish();
        }
    }

    private void init() {
        textUtil = new HomeUtil(this);
        textView = (EditText) findViewById(R.id.et_showText);

        // The close button only finishes the screen.
        findViewById(R.id.imgbtn_close_free_copy_).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_copy_text_view);
        // init must come first, because getIntentData writes into textView and calls textUtil.
        init();
        getIntentData();
    }

}
