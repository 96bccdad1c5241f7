/*
 * Lets the user search topics by keyword and hands the chosen topic back to the screen that opened
 * this one. Every edit in the input runs onKeywordChanged, and Search or Enter runs the editor
 * listener; both call searchTags. searchTags fetches and parses on an IO thread and posts message
 * 1 tagged with a sequence number. uiHandler ignores any result older than the latest search and
 * puts a new TagAdapter on the list. A tap on a row returns that entry in the "info" extra with
 * RESULT_OK and closes the screen.
 */
package com.mvc.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.parse.ApiResponseParser;
import com.mvc.parse.LiveParse;
import com.mvc.rx.IOTask;
import com.mvc.rx.RxTasks;
import com.mvc.util.KeyboardUtils;
import com.lorvinix.model.LiveModel0;
import com.lorvinix.util.ToastUtil;

import java.io.Serializable;
import java.util.List;

import unnamed.LiveApi;
import unnamed.PrefKeys;

/**
 * 描述： 添加其他话题列表
 */

public class PlLiveAddOtherTagActivity extends BaseAppCompatActivity implements View.OnClickListener{
    private ImageView backImage;
    private TextView titleView;
    private TextView rightTitleView;
    private TextView bottomLineView;
    private ListView tagListView;

    private TagAdapter tagAdapter;
    /**
     * Last text read from the input; before a search, spaces in it are replaced by %20, so "sea
     * side" becomes "sea%20side".
     */
    private String keyword = "";//话题关键字
    private List<LiveModel0> tagItems;//主题列表
    /**
     * Result whose list is on screen; the item click listener reads the tapped entry from here by
     * position, so it must be replaced together with the adapter, as message 1 does.
     */
    private LiveModel0 tagResult=null;
    /**
     * Raised by one on each search that passes the network check, and sent back in arg1 of message
     * 1. Example: searches 1 and 2 are in flight and search 1 answers last; its arg1 of 1 no
     * longer equals 2, so it is ignored.
     */
    private int searchSeq = 0;//最近一次搜索的序号
    private EditText inviteInput;//话题搜索输入框

    protected LiveParse dataParser = null; // json解析

    private LiveApi requestApi=null;

    //自定义 android handler
    @SuppressLint("HandlerLeak")
    Handler uiHandler = new Handler(){
        // Message 1 builds a new adapter from the result it carries instead of updating the old
        // one; a result of an older search than the latest is dropped. Message 3 toggles the
        // keyboard.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // 成功从网络获取数据，刷新适配器
                    if (msg.arg1 != searchSeq) {
                        break;
                    }
                    // tagResult and tagItems come from the same result, so positions in the list
                    // match the positions read on item click.
                    tagResult = (LiveModel0) msg.obj;
                    tagItems = tagResult.getListDetail();
                    tagAdapter = new TagAdapter(PlLiveAddOtherTagActivity.this, tagItems);
                    tagListView.setAdapter(tagAdapter);
                    break;

                case 3:
                    // 切换软键盘
                    KeyboardUtils.toggleKeyboard(context);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Shows the no-network toast and stops when checkNetwork fails; otherwise runs the request and
     * parse on an IO thread and posts the parsed result to uiHandler.
     */
    private void searchTags(final String tagName) {
        if(!checkNetwork()) {
            ToastUtil.getInstance().showNoNetworkToast();
            return;
        }
        // The number is taken before the task starts, so a search that later fails or returns
        // nothing still makes every older pending answer stale.
        final int seq = ++searchSeq;
        RxTasks.runOnIo(new IOTask<String>() {
            @Override
            public void execute() {
                // The destination id comes from the shared preferences opened in onCreate; tagName
                // already has its spaces as %20.
                String data = requestApi.request("tagselect",sp.getString(PrefKeys.KEY_DESTINATION_ID,""),"",tagName);
                if(!"".equals(data)&&data!=null){
                    LiveModel0 result = dataParser.parseTagDetail(data);
                    // A missing, empty or unparsable answer sends no message, so the list keeps
                    // showing the previous result.
                    if (result == null)return;
                    // obtainMessage(what, arg1, arg2, obj) carries the sequence number in arg1 for
                    // the staleness check in uiHandler.
                    uiHandler.obtainMessage(1, seq, 0, result).sendToTarget();
                }
            }
        });
    }


    /**
     * 话题输入框内容改变时的响应
     */
    private void onKeywordChanged() {
        // Runs after every edit, including the truncating setText in the watcher; clearing the
        // field returns early and leaves the last list on screen.
        keyword = inviteInput.getText().toString();
        if ("".equals(keyword)){
            return;
        }
        // Text made only of spaces strips to empty and only shows a toast; "a b" strips to "ab",
        // passes, and is searched as "a%20b".
        String regex = keyword.replaceAll(" ","");
        if (!"".equals(regex) && regex.length()!=0) {
            // 空格转义为%20
            keyword = keyword.replaceAll(" ", "%20");
            searchTags(keyword);
        }else{
            ToastUtil.getInstance().showShortToastBottom(" 请不要全部输入空格  ");
        }
    }

    /**
     * Must run after setContentView and after the request objects exist, because the text watcher
     * it attaches can start a search.
     */
    private void init() {
        backImage = (ImageView) findViewById(R.id.imageLeft);
        titleView = (TextView) findViewById(R.id.tvCenter);
        rightTitleView = (TextView) findViewById(R.id.tvRight);
        bottomLineView  = (TextView) findViewById(R.id.tvBelowTitleLine);
        bottomLineView.setVisibility(View.GONE);
        rightTitleView.setVisibility(View.GONE);
        titleView.setText("添加其他话题");
        inviteInput = (EditText) findViewById(R.id.et_newQuestionInvite);
        tagListView=(ListView) findViewById(R.id.lv_question);

        backImage.setOnClickListener(this);
        tagListView.setOnItemClickListener(itemClickListener);

        // 文本框的文字改变时的监听
        inviteInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Input of 16 or more characters is cut to its first 15; the setText fires the
                // watcher again with 15 characters, which is below the limit, so the loop ends
                // there.
                if (s.length() >= 16) {
                    ToastUtil.getInstance().showShortToastBottom("不能超过15字");
                    String str = s.subSequence(0, 15).toString();
                    inviteInput.setText(str);
                    // setText puts the cursor at the start, so it is moved back to the end.
                    inviteInput.setSelection(str.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onKeywordChanged();
            }
        });
        inviteInput.setFocusableInTouchMode(true);
        inviteInput.setFocusable(true);
        inviteInput.requestFocus();
        // 0.5秒后切换软键盘
        uiHandler.sendEmptyMessageDelayed(3, 500);
    }


    /**
     * Called from onStart, so the listener is set again on every start and replaces the earlier
     * one. Search or Enter applies the same %20 replacement and search as typing, but does not
     * reject text made only of spaces; returning true consumes the key even when nothing is
     * searched.
     */
    public void setEditorListener() {
        inviteInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // 点击键盘上的搜索键或回车键后搜索话题
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    keyword = inviteInput.getText().toString();
                    if (!"".equals(keyword)) {
                        if (checkNetwork()) {
                            if (!"".equals(keyword) && keyword != null) {
                                keyword = keyword.replaceAll(" ", "%20");
                                searchTags(keyword);
                            } else {
                                ToastUtil.getInstance().showShortToastBottom(" 请输入您要添加的话题");
                            }

                        } else {
                            ToastUtil.getInstance().showNoNetworkToast();
                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageLeft:
                finish();
                break;
        }
    }

    /**
     * The cast to Serializable requires the LiveModel0 entries to implement it at runtime, or the
     * tap throws ClassCastException.
     */
    AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent=new Intent();
            intent.putExtra("info",(Serializable)tagResult.getListDetail().get(position));
            setResult(RESULT_OK,intent);
            finish();
        }
    };
    /**
     * requestApi, dataParser and sp are created before init, because the listeners it attaches
     * reach searchTags, which uses all three.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_live_add_other_tag);
        requestApi=new LiveApi();
        fanParse = new ApiResponseParser(this);
        dataParser = new LiveParse();
        sp = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        init();
        getUid();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KeyboardUtils.hideKeyboard(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setEditorListener();
    }

    /**
     * 描述：话题列表适配器
     */

    class TagAdapter extends BaseAdapter {
        Context context;
        List<LiveModel0> tags;
        TagViewHolder holder;

        /**
         * Keeps the given list; a null list shows as empty through getCount.
         */
        public TagAdapter(Context context, List<LiveModel0> defHotTag) {
            this.context = context;
            this.tags = defHotTag;
        }

        @Override
        public int getCount() {
            return tags == null ? 0 : tags.size();
        }

        @Override
        public Object getItem(int position) {
            return tags.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView != null && convertView.getTag() != null) {
                holder = (TagViewHolder) convertView.getTag();
            } else {
                holder = new TagViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.view_myviewpager_item, parent, false);
                holder.tagText = (TextView) convertView.findViewById(R.id.mview_text);
                holder.bottomLine = (TextView) convertView.findViewById(R.id.mview_bottomline2);
                holder.tagText.setVisibility(View.VISIBLE);
                holder.bottomLine.setVisibility(View.VISIBLE);
                convertView.setTag(holder);
            }
            LiveModel0 tag = tags.get(position);
            // Each row shows the topic's params1 after "# ", for example "# food".
            String name = "# ".concat(tag.getParams1());
            holder.tagText.setText(name);
            return convertView;
        }

        class TagViewHolder {
            TextView tagText;
            TextView bottomLine;
        }

    }
}
