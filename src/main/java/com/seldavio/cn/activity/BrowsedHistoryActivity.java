/*
 * Shows the user's browsing history, newest first, and lets them open, delete or clear records.
 * onResume calls getDataFromDB, which reads the "tb_history" table on a worker thread and posts
 * the result back to the main thread. There it reverses the rows and calls setData, which switches
 * between the list and the empty-state views through handler messages. Opening a row builds an
 * Intent from the record's type. Deleting one row or clearing all first changes the database and
 * then reloads through the same getDataFromDB path, so the screen always reflects the table.
 */
package com.seldavio.cn.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.zenvabex.cn.mvpv.ArticleActivity;
import com.seldavio.cn.adapter.BrowsedHistoryAdapter;
import com.seldavio.cn.db.FanDBOperator;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.Print;
import com.seldavio.cn.util.TwoButtonDialog;
import com.seldavio.cn.util.VerticalDialog;
import com.seldavio.cn.view.CommonData;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览历史
 *
 */
public class BrowsedHistoryActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, VerticalDialog.DeleteListener, DialogInterface.OnCancelListener {
    private TextView tv_back, tv_nohistory;
    private ImageView img_back, img_clear_all;
    private ListView lv_history;
    private BrowsedHistoryAdapter adapter;
    /**
     * Holds the rows in display order (newest first) after getDataFromDB reverses them; onDelete
     * indexes into it with the adapter position.
     */
    private List<Info> infoList;
    /**
     * Buffer the reversed rows are copied into; after a non-empty load infoList points at this
     * same object, and the next load clears and refills it in place.
     */
    private List<Info> infoListTemp;
    private VerticalDialog deleteDialog = null;
    private Dialog clearAllDialog = null;
    /**
     * Created on the thread that builds the activity, so every case below runs on the main thread
     * and may touch views; the worker in getDataFromDB reaches the UI only through this handler.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: // 设置标签
                    tv_clear_all1.setVisibility(View.VISIBLE);
                    lv_history.setVisibility(View.VISIBLE);
                    img_clear_all.setVisibility(View.VISIBLE);
                    tv_nohistory.setVisibility(View.GONE);
                    break;
                case 100: // 展示长按提示
                    // The flag is written false right after the first toast, so later 100 messages
                    // show nothing.
                    if (sp.getBoolean("history_clear_hint", true)) {
                        toastMes("长按可删除单条历史");
                        sp.edit().putBoolean("history_clear_hint", false).commit();
                    }
                    break;
                case 200: // 完全清除
                    toastMes("已清空浏览历史!");
                    break;
                case 300: // 完全清除后设置标签
                    tv_clear_all1.setVisibility(View.GONE);
                    img_clear_all.setVisibility(View.GONE);
                    lv_history.setVisibility(View.GONE);
                    tv_nohistory.setVisibility(View.VISIBLE);
                    break;
                case 400: // 设置数据
                    setData();
                    break;
                case 500:
                    if (sp.getBoolean("history_300_hint", true)) {
                        toastMes("最多只能保存最新的300条记录哟, 超过的部分给您删掉哒~");
                        sp.edit().putBoolean("history_300_hint", false).commit();
                    }
                    break;
                case 600:
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    private String tableName = "";
    private SQLiteDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browsed_history_activity_layout);
        // Opened here and reused for every query and delete; getDataFromDB reopens it if it is
        // still null.
        db = FanDBOperator.initializeDB(this);
        tableName = "tb_history";
        init();
    }

    private TextView tv_clear_all1;

    private void init() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_nohistory = (TextView) findViewById(R.id.tv_nohistory);
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_clear_all1 = (TextView) findViewById(R.id.tv_clear_all1);
        img_clear_all = (ImageView) findViewById(R.id.img_clear_all);
        lv_history = (ListView) findViewById(R.id.lv_history);
        tv_back.setOnClickListener(this);
        img_back.setOnClickListener(this);
        tv_clear_all1.setOnClickListener(this);
        lv_history.setOnItemClickListener(this);
        lv_history.setOnItemLongClickListener(this);
        deleteDialog = new VerticalDialog(this, true, this);
        deleteDialog.setOnDeleteListener(this);
        // Queued rather than shown directly, so the one-time hint runs after onCreate returns.
        handler.sendEmptyMessage(100);
    }

    /**
     * Must run on the main thread; it is only called from the posted Runnable in getDataFromDB,
     * and message 400 also routes here.
     */
    private void setData() {
        // 先设置标签样式
        if (infoList == null || infoList.size() == 0) {
            // A null list (the query returned null) and an empty list both lead to the empty-state
            // views.
            handler.sendEmptyMessage(300);
        } else {
            handler.sendEmptyMessage(1);
            // The adapter is created once with the first non-empty list; later loads refill that
            // list object and only need a refresh.
            if (adapter != null) {
                Print.LogPrint("adapter.notifyDataSetChanged()");
                adapter.notifyDataSetChanged();
            } else {
                Print.LogPrint("adapter = new BrowsedHistoryAdapter(infoList)");
                adapter = new BrowsedHistoryAdapter(infoList);
                lv_history.setAdapter(adapter);
            }
        }
    }

    /**
     * 异步从数据库获取数据
     */
    private void getDataFromDB() {
        if (db == null) {
            db = FanDBOperator.initializeDB(this);
        }
        // The query runs off the main thread; all list and view changes happen inside the Runnable
        // posted back through handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Info> result = FanDBOperator.queryHistoryList(db, "tb_history");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                if (infoList != null) {
                    infoList.clear();
                } else {
                    infoList = new ArrayList<Info>();
                }
                infoList = result;
                // With 300 or more rows the one-time limit hint from message 500 is shown.
                if (infoList != null && infoList.size() >= 300) {
                    handler.sendEmptyMessage(500);
                }
                if (infoListTemp != null) {
                    infoListTemp.clear();
                } else {
                    infoListTemp = new ArrayList<Info>();
                }
                // 倒序, 最新的记录排在前面
                if (infoList != null && infoList.size() > 0) {
                    for (int i = infoList.size() - 1; i >= 0; i--) {
                        infoListTemp.add(infoList.get(i));
                    }
                    infoList.clear();
                    infoList = infoListTemp;
                }
                // Always run, even when the result is empty, so the empty state (message 300) is
                // shown after a clear-all.
                setData();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the row from the view's own adapter, so position matches what the user tapped.
        Info info = (Info) parent.getAdapter().getItem(position);
        if (info == null) {
            toastMes("QAQ 这条记录坏掉了, 丢掉它吧! ");
            return;
        }
        String type = info.getType();
        if (TextUtils.isEmpty(type)) {
            toastMes("QAQ 这条记录坏掉了, 丢掉它吧! ");
            return;
        }
        Intent intent = new Intent();
        switch (type) {
            // A coordinate record keeps two values in one id string, split on a comma. Example:
            // "12,3" gives key id "12" and origin "3". The string must contain a comma, or temp[1]
            // throws.
            case "坐标":
                intent.setClass(CommonData.mNowContext, CoordDetailActivity.class);
                String[] temp = info.getIdString().split(",");
                info.setCoord_keyid(temp[0]);
                Print.LogPrint("temp---0--->" + temp[0]);
                info.setCoord_origin(temp[1]);
                Print.LogPrint("temp---1--->" + temp[1]);
                intent.putExtra("coord", info);
                break;
            case "回答":
                intent.setClass(CommonData.mNowContext, AnswerQuestionActivity.class);
                info.setAid_(info.getIdString());
                intent.putExtra("info", info);
                break;
            case "点评":
                intent.setClass(CommonData.mNowContext, CoordCommentDetailActivity.class);
                info.setCoord_commentId(info.getIdString());
                intent.putExtra("info", info);
                break;
            case "问题":
                intent.setClass(CommonData.mNowContext, QaaQuestionActivity.class);
                info.setQid_(info.getIdString());
                intent.putExtra("info", info);
                break;
            case "游记/文章":
                intent.setClass(CommonData.mNowContext, ArticleActivity.class);
                intent.putExtra("info", info);
                break;
        }
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Info info = (Info) parent.getAdapter().getItem(position);
        if (info == null) {
            toastMes("QAQ 这条记录坏掉了, 丢掉它吧! ");
            return true;
        }
        // The position is stored on the dialog so onDelete receives it back when the user
        // confirms.
        deleteDialog.show();
        deleteDialog.setPosition(position);
        // Returning true consumes the long press, so onItemClick does not also fire.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_clear_all1: // 完全清除
                // The first tap builds the dialog, and getClearAllDialog already shows it. Later
                // taps reuse it and show it only if it is not already visible.
                if (clearAllDialog == null) {
                    clearAllDialog = getClearAllDialog();
                } else {
                    if (!clearAllDialog.isShowing()) clearAllDialog.show();
                }
                break;
        }
    }

    private Dialog getClearAllDialog() {
        TwoButtonDialog dlg = new TwoButtonDialog(this);
        dlg.setHint("是否清空所有浏览历史？");
        dlg.setLeftBtnText("是");
        dlg.setRightBtnText("否");
        dlg.setListener(new TwoButtonDialog.TwoDialogListener() {
            @Override
            public void rightBtnClick(View view) {
                clearAllDialog.dismiss();
            }

            @Override
            public void leftBtnClick(View view) {
                // Deletes every row and then reloads. The reload returns an empty list, so setData
                // sends 300 and the empty state appears.
                clearAllDialog.dismiss();
                handler.sendEmptyMessage(200); // 清空完成
                FanDBOperator.deleteAllHistory(db, tableName);
                getDataFromDB();
            }
        });
        dlg.show();
        return dlg;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onDelete(View view, int position) {
        // Ignores positions that no longer fit the current list, for example after a reload shrank
        // it.
        if (infoList == null || position < 0 || position >= infoList.size()) {
            return;
        }
        // The database row is picked by the record's detail type, not by position.
        String detail_type = infoList.get(position).getTypeDetail();
        FanDBOperator.deleteOneHistory(db, tableName, detail_type);
        // Reloads so infoList and the adapter again match the table.
        getDataFromDB();
        // 事件统计
        HomepageUtil.setCustomIncidentParamsNoCity(CommonData.mNowContext, CommonData.mNowContext.getString(R.string.recentbrowsehistory_clear), CommonData.mNowContext.getString(R.string.recentbrowsehistory_clear_id));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Print.LogPrint("---onResume---");
        // Runs on every return to the screen, including right after onCreate, so records added
        // elsewhere appear.
        getDataFromDB();
    }
}
