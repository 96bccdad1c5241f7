/*
 * Shows a mixed list of Info items for a billboard detail screen: each item's type string is
 * mapped to a numeric view type, a matching holder is built for that code, and bindItemHolder
 * binds the item by holder class with view type 20. Live rows get this adapter as their bottom-bar
 * listener, so their taps come back through onLiveInfoChanged, where codes 11 to 14 lead to like,
 * favorite, comment or report. Like and favorite change the item at once and refresh the list. A
 * worker thread then calls the server, corrects the item from the reply, and posts the outcome to
 * the handlers given by setHandlers. The API, parser and handlers stored by setData and
 * setHandlers are all read on these paths, so both calls need to come before a row can be tapped.
 */
package com.mvc.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Toast;

import com.selvirix.ArticleUtil;
import com.zenvabex.app.R;
import com.mvc.callback.FragmentCallback;
import com.mvc.callback.LiveBottomInterface;
import com.mvc.info.Info;
import com.mvc.parse.ResponseParser;
import com.mvc.util.AppUtil;
import com.mvc.util.UrlDispatcher;
import com.mvc.util.HomeUtil;
import com.mvc.util.IntentUtil;
import com.mvc.util.RegionCacheManager;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.view.ArticleActivity;
import com.dalnelin.HolderAnswerBind;
import com.dalnelin.HolderArticle;
import com.dalnelin.HolderArticleBind;
import com.dalnelin.HolderBillboardDetailHead;
import com.dalnelin.HolderCreateTime;
import com.dalnelin.HolderLiveBind;
import com.dalnelin.HolderLoadmore;
import com.dalnelin.HolderTipBind;
import com.dalnelin.HolderYueban;

import java.util.HashMap;
import java.util.List;

import unnamed.GuideApi;
import unnamed.PrefKeys;

public class BillboardDetailAdapter extends BaseRecyclerViewAdapter implements LiveBottomInterface {
    /**
     * Stays null until setData; getItemCount treats null as an empty list.
     */
    protected List<Info> items = null;
    /**
     * Passed into every holder onCreateViewHolder builds; getItemViewType also copies an ad row's
     * percentage onto it.
     */
    private Info adInfo = null;
    /**
     * Written by onBindViewHolder just before bindItemHolder runs, so it holds the right item only
     * during that one bind.
     */
    private Info currentInfo = null;
    /**
     * zanHandler gets the "id" message before a like or favorite request; statusHandler gets
     * message 1 once the server replies; resultHandler2 gets 201 on success, 2 for a failed like
     * and 3 for a failed favorite.
     */
    private Handler zanHandler;
    private Handler resultHandler2;
    private Handler statusHandler;
    private GuideApi liveApi = null;
    private ArticleUtil articleUtil = null;
    private AppUtil viewHelper = null;
    private ResponseParser responseParser = null;
    /**
     * Made once in setData and then shared by the live, tip and create-time holders and by the
     * head binding.
     */
    private Intent intent = null;
    /**
     * Per-item pending flags for like requests, keyed by LIVE_ZAN_KEY_PREFIX plus the item's log
     * id.
     */
    private SharedPreferences prefs = null;
    public BillboardDetailAdapter(Context context) {
        super(context);

        prefs = context.getSharedPreferences("share_live_zan", Context.MODE_PRIVATE);
        // The inherited preferences field is opened only when it is still null, and is then handed
        // to loadUid.
        if (preferences == null) {
            preferences = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        }
        loadUid(preferences);
    }

    public List<Info> getItems() {
        return items;
    }

    /**
     * The list reference itself is stored, not copied, so the items.set and items.remove calls in
     * handleLiveAction change the caller's list. The intent is created only on the first call and
     * is kept after that.
     */
    public void setData(List<Info> items, Info adInfo, GuideApi api
            , ResponseParser parser
            , ArticleUtil articleUtil, AppUtil viewHelper
            ,HomeUtil homeUtil
            , FragmentCallback fragmentCallback, HashMap<String, String> hashMap) {
        this.items = items;
        this.adInfo = adInfo;
        this.liveApi = api;
        this.responseParser = parser;
        this.articleUtil = articleUtil;
        this.viewHelper = viewHelper;
        if (intent == null) {
            intent = new Intent();
        }
    }

    /**
     * resultHandler becomes zanHandler and msgHandler becomes resultHandler2; the live action
     * paths send messages to all three.
     */
    public void setHandlers(Handler resultHandler, Handler statusHandler, Handler msgHandler, int flag) {
        this.zanHandler = resultHandler;
        this.statusHandler = statusHandler;
        this.resultHandler2 = msgHandler;
    }

    @Override
    public void onLiveStateChanged(String action, int position, Info info) {
    }

    @Override
    public void onLiveInfoChanged(int action, final int position, Info info_) {
        // Codes 11, 12 and 13 first send a "live" browsing record with the item's log id and then
        // run the matching action. Code 14 opens the report dialog, and any other code is ignored.
        switch (action) {
            case 11:
                RegionCacheManager.getInstance().sendBrowsingData("live", info_.getLogId());
                handleLiveAction(position, "zan", info_);
                break;
            case 12:
                RegionCacheManager.getInstance().sendBrowsingData("live", info_.getLogId());
                handleLiveAction(position, "collect", info_);
                break;
            case 13:
                RegionCacheManager.getInstance().sendBrowsingData("live", info_.getLogId());
                handleLiveAction(position, "comment", info_);
                break;
            case 14:
                // Reporting needs a valid account, and users cannot report their own item: the uid
                // match ignores case. If the comparison throws, for example because currentUid is
                // null, the report goes ahead anyway.
                if (!judgeAccountStatus()) {
                    return;
                }
                try {
                    if (currentUid.equalsIgnoreCase(info_.getUid())) {
                        ToastUtil.getInstance().showShortToastBottom("不能操作自己的此刻！");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The inherited info field is set before the dialog opens.
                this.info = info_;
                showReportDialog(context, info_, position, null);
                break;
            default:
                break;
        }
    }
    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 91 is the code for unknown types and for any exception, such as a position out of range.
        // "wenzhang" also maps to 91, and "position" and "newtip_from" both map to 118. Codes that
        // onCreateViewHolder has no case for fall through to its HolderArticle default.
        int type = 91;
        try {
            Info info3 = items.get(position);
            if ("billboard_detail_head".equals(info3.getType_())) {
                return 143;
            } else if ("addnewlive".equals(info3.getType_())) {
                return 132;
            } else if ("draftsqaa".equals(info3.getType_())) {
                return 129;
            } else if ("historyrecord".equals(info3.getType_())) {
                return 128;
            } else if ("topnav".equals(info3.getType_())) {
                return 126;
            } else if ("disbanner".equals(info3.getType_())) {
                return 96;
            } else if ("ad".equals(info3.getType_())) {
                // This runs on every view-type query for an ad row, so adInfo ends up with the
                // percentage of the ad row that was checked last.
                if (adInfo != null && info3 != null) {
                    adInfo.setPercentage_(info3.getPercentage_());
                }
                return 134;
            } else if ("discoveryremindissuelive".equals(info3.getType_())) {
                return 123;
            } else if ("hotregion".equals(info3.getType_())) {
                return 127;
            } else if ("hottag".equals(info3.getType_())) {
                return 125;
            } else if ("recycleview_loadmore".equals(info3.getType_())) {
                return 97;
            } else if ("wenzhang".equals(info3.getType_()) ||
                    "newarticle_from".equals(info3.getType_())) {
                return 91;
            } else if ("question".equals(info3.getType_()) ||
                    "newquestion_from".equals(info3.getType_())) {
                return 92;
            } else if ("answer".equals(info3.getType_()) ||
                    "newanswer_from".equals(info3.getType_())) {
                return 93;
            } else if ("live".equals(info3.getType_()) ||
                    "newlive_from".equals(info3.getType_())) {
                return 94;
            } else if ("yueban".equals(info3.getType_())) {
                return 119;
            } else if ("position".equals(info3.getType_())) {
                return 118;
            } else if ("newtip_from".equals(info3.getType_())) {
                return 118;
            } else if ("newfollow".equals(info3.getType_())) {
                return 98;
            } else if ("newquestion".equals(info3.getType_())) {
                return 99;
            } else if ("newanswer".equals(info3.getType_())) {
                return 100;
            } else if ("newlive".equals(info3.getType_())) {
                return 101;
            } else if ("zanlive".equals(info3.getType_())) {
                return 102;
            } else if ("newthread".equals(info3.getType_())) {
                return 103;
            } else if ("newarticle".equals(info3.getType_())) {
                return 104;
            } else if ("newtip".equals(info3.getType_())) {
                return 105;
            } else if ("newyueban".equals(info3.getType_())) {
                return 106;
            } else if ("favequestion".equals(info3.getType_())) {
                return 107;
            } else if ("zananswer".equals(info3.getType_())) {
                return 108;
            } else if ("zanthread".equals(info3.getType_())) {
                return 109;
            } else if ("zanarticle".equals(info3.getType_())) {
                return 110;
            } else if ("zantip".equals(info3.getType_())) {
                return 111;
            } else if ("recommendfriend".equals(info3.getType_())) {
                return 112;
            } else if ("nodynamic".equals(info3.getType_())) {
                return 114;
            } else if ("noconcern".equals(info3.getType_())) {
                return 115;
            } else if ("createtime".equals(info3.getType_())) {
                return 147;
            }
        } catch (Exception e) {
            String log = " getItemViewType exception=" + position;
        }
        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // If the item is null, the method returns before binding, and the holder keeps whatever it
        // showed before.
        currentInfo = items.get(position);

        if (currentInfo == null) {
            String log = " onBindViewHolder 2=" + position;
            return;
        }
        bindItemHolder(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These case codes must match the values from getItemViewType. Code 92 and every unmatched
        // code both build a HolderArticle.
        switch (viewType) {
            case 91:
                return new HolderArticleBind(inflater.inflate(R.layout.viewholder_article_bind, parent, false), context, adInfo, null);
            case 92:
                return new HolderArticle(inflater.inflate(R.layout.discovery_item_article, parent, false), context, adInfo, null);
            case 93:
                return new HolderAnswerBind(inflater.inflate(R.layout.discovery_item_answer, parent, false), context, adInfo, null);
            case 94:
                return new HolderLiveBind(inflater.inflate(R.layout.discovery_item_live, parent, false), context, adInfo, intent, articleUtil);
            case 119:
                return new HolderYueban(inflater.inflate(R.layout.discovery_item_yueban, parent, false), context, adInfo, null);
            case 118:
                return new HolderTipBind(inflater.inflate(R.layout.viewholder_tips_bind, parent, false), context, adInfo, intent, articleUtil);
            case 97:
                return new HolderLoadmore(inflater.inflate(R.layout.new_refresh_footer, parent, false), context, adInfo, null);
            case 143:
                return new HolderBillboardDetailHead(inflater.inflate(R.layout.viewholder_billboard_detail_head, parent, false), context, adInfo, null);
            case 147:
                return new HolderCreateTime(inflater.inflate(R.layout.viewholder_create_time, parent, false), context, adInfo, intent, articleUtil);
            default:
                return new HolderArticle(inflater.inflate(R.layout.discovery_item_article, parent, false), context, adInfo, null);
        }
    }

    private void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
            // Dispatch goes by holder class, not by view type. Each branch shown sets holder view
            // type 20, and the live, tip and create-time branches also set typeClass 20 on the
            // item itself.
            if (holder instanceof HolderBillboardDetailHead) {
                HolderBillboardDetailHead article = (HolderBillboardDetailHead) holder;
                article.setViewType(20);
                article.bindData(currentInfo, position, intent, articleUtil);
            } else if (holder instanceof HolderArticleBind) {
                HolderArticleBind article = (HolderArticleBind) holder;
                article.setViewType(20);
                article.setParams(intent, articleUtil, false, new ArticleActivity(), currentUid);
                article.bind(currentInfo, position);
            } else if (holder instanceof HolderAnswerBind) {
                HolderAnswerBind article = (HolderAnswerBind) holder;
                article.setViewType(20);
                article.setParams(intent, articleUtil);
                article.bind(currentInfo, position);
            } else if (holder instanceof HolderLiveBind) {
                HolderLiveBind article = (HolderLiveBind) holder;
                article.setViewType(20);
                currentInfo.setTypeClass(20);
                // Registering this adapter as the bottom listener is what routes a live row's taps
                // into onLiveInfoChanged.
                article.setBottomListener(this, currentUid);
                article.bindLive(currentInfo, position
                        , intent, articleUtil);
            } else if (holder instanceof HolderTipBind) {
                HolderTipBind article = (HolderTipBind) holder;
                article.setViewType(20);
                currentInfo.setTypeClass(20);
                article.setScorer(viewHelper);
                article.bindData(currentInfo, position);
            } else if (holder instanceof HolderCreateTime) {
                currentInfo.setTypeClass(20);
                HolderCreateTime article = (HolderCreateTime) holder;
                article.setCallback(new UrlDispatcher());
                article.bindInfo(currentInfo, position);
            }
    }

    private void handleLiveAction(final int position, final String action, Info info_) {
        // Every action is dropped while offline. Each request thread reads the tapped item through
        // the local selectedInfo.
        if (!checkNetwork(context)) {
            ToastUtil.getInstance().showNoNetworkToast();
            return;
        }
        final Info selectedInfo = info_;
        if ("zan".equals(action)) {
            if (!judgeAccountStatus()) {
                return;
            }
            // The id is taken once here so that this check and the flag write after it use the
            // same key.
            final String id_ = selectedInfo.getLogId();
            // a pending request for this item is marked with 1
            int _flag = prefs.getInt(PrefKeys.LIVE_ZAN_KEY_PREFIX + id_, 0);
            // A second tap while a request for the same item is still pending is ignored.
            if (_flag == 1) {
                return;
            }
            String status_ = "0";
            String num_ = "0";
            status_ = "1";
            // zanHandler is told the item id before any local state changes.
            sendResultMessage(zanHandler, null, "id", selectedInfo.getLogId(), 1);
            String oldSt = selectedInfo.getIsZan();
            String couNum = selectedInfo.getZan();
            String log = " isZan=" + oldSt + " zan=" + couNum;
            // Optimistic toggle. For example, isZan "0" with zan "7" becomes "1" with "8" and
            // shows a toast, while any other isZan value becomes "0" and the count drops by one.
            // If the count is not numeric, it is left as it was.
            if ("0".equals(oldSt)) {
                selectedInfo.setIsZan(status_);
                try {
                    int i = Integer.valueOf(couNum);
                    i += 1;
                    num_ = i + "";
                    selectedInfo.setZan(num_);
                } catch (Exception e) {
                }
                ToastUtil.getInstance().showCustomToast(R.layout.layout_custom_toast_ui, "已赞", Toast.LENGTH_SHORT);
            } else {
                selectedInfo.setIsZan("0");
                try {
                    int i = Integer.valueOf(couNum);
                    i -= 1;
                    num_ = i + "";
                    selectedInfo.setZan(num_);
                } catch (Exception e) {
                }
            }
            // An exception from the refresh is swallowed so that the flag write and the request
            // below still run.
            try {
                notifyDataSetChanged();
            } catch (Exception e) {
            }
            // The pending flag is set before the thread starts and is cleared in the thread right
            // after likeLiveZan returns.
            prefs.edit().putInt(PrefKeys.LIVE_ZAN_KEY_PREFIX + id_, 1).commit();
            new Thread(new Runnable() {
                public void run() {
                    String result = liveApi.likeLiveZan("" + selectedInfo.getLogId(), currentUid);
                    String log = " zan result=" + result;
                    prefs.edit().putInt(PrefKeys.LIVE_ZAN_KEY_PREFIX + selectedInfo.getLogId(), 0).commit();
                    // statusHandler is signalled before the reply is parsed, on both success and
                    // failure.
                    statusHandler.sendEmptyMessage(1);
                    Info result_zan = responseParser.parseStatusMessage3(result);
                    // On success the server state wins: a MsgAdminInfo of "0" means not liked, and
                    // anything else means liked. The count moves only when local state differs, so
                    // local "1"/"8" with a "0" reply becomes "0"/"7", and a reply that already
                    // matches changes nothing.
                    if ("1".equals(result_zan.getStatus())) {
                        if ("0".equals(result_zan.getMsgAdminInfo())) {
                            String zan_ = selectedInfo.getIsZan();
                            if (!"0".equals(zan_)) {
                                selectedInfo.setIsZan("0");
                                try {
                                    int i = Integer.valueOf(selectedInfo.getZan());
                                    i -= 1;
                                    selectedInfo.setZan("" + i);
                                } catch (Exception e) {
                                }
                            }
                        } else {
                            String zan_ = selectedInfo.getIsZan();
                            if (!"1".equals(zan_)) {
                                selectedInfo.setIsZan("1");
                                try {
                                    int i = Integer.valueOf(selectedInfo.getZan());
                                    i += 1;
                                    selectedInfo.setZan("" + i);
                                } catch (Exception e) {
                                }
                            }
                        }
                        resultHandler2.sendEmptyMessage(201);
                    } else {
                        // request failed: undo the optimistic change
                        String oldSt = selectedInfo.getIsZan();
                        String couNum = selectedInfo.getZan();
                        // This reverses the optimistic flip. For example, a like that took "0"/"7"
                        // to "1"/"8" now reads "1", so it returns to "0"/"7".
                        if ("0".equals(oldSt)) {
                            selectedInfo.setIsZan("1");
                            try {
                                int i = Integer.valueOf(couNum);
                                i += 1;
                                selectedInfo.setZan("" + i);
                            } catch (Exception e) {
                            }
                        } else {
                            selectedInfo.setIsZan("0");
                            try {
                                int i = Integer.valueOf(couNum);
                                i -= 1;
                                selectedInfo.setZan("" + i);
                            } catch (Exception e) {
                            }
                        }
                        resultHandler2.sendEmptyMessage(2);
                    }
                    // The same object is written back at the position captured at tap time, and an
                    // out-of-range index is ignored. The thread calls no notifyDataSetChanged;
                    // only the handler messages signal the change.
                    try {
                        items.set(position, selectedInfo);
                    } catch (Exception e) {
                    }
                }
            }).start();
        } else if ("collect".equals(action)) {
            // Favorite works like like but without a pending flag, so repeated taps each send a
            // request. isFav "0" becomes "1", and any other value becomes "0".
            if (!judgeAccountStatus()) {
                return;
            }
            final String status = selectedInfo.getIsFav();
            sendResultMessage(zanHandler, null, "id", selectedInfo.getLogId(), 1);
            if ("0".equals(status)) {
                selectedInfo.setIsFav("1");
            } else {
                selectedInfo.setIsFav("0");
            }
            try {
                notifyDataSetChanged();
            } catch (Exception e) {
            }
            new Thread(new Runnable() {
                public void run() {
                    String type = "live";
                    String result = liveApi.favoriteOrigin("" + selectedInfo.getLogId(), currentUid, type);
                    statusHandler.sendEmptyMessage(1);
                    Info result_zan = responseParser.parseZanResult(result);
                    if ("1".equals(result_zan.getStatus())) {
                        // A reply zan of "1" means the item is now a favorite; the local value is
                        // set only where it differs.
                        if ("1".equals(result_zan.getZan())) {
                            String fav = selectedInfo.getIsFav();
                            if (!"1".equals(fav)) {
                                selectedInfo.setIsFav("1");
                            }
                        } else {
                            String fav = selectedInfo.getIsFav();
                            if ("1".equals(fav)) {
                                selectedInfo.setIsFav("0");
                            }
                        }
                        resultHandler2.sendEmptyMessage(201);
                    } else {
                        // On failure the local flip is reversed and resultHandler2 gets 3.
                        if ("0".equals(selectedInfo.getIsFav())) {
                            selectedInfo.setIsFav("1");
                        } else {
                            selectedInfo.setIsFav("0");
                        }
                        resultHandler2.sendEmptyMessage(3);
                    }
                    try {
                        items.set(position, selectedInfo);
                    } catch (Exception e) {
                    }
                }
            }).start();
        } else if ("comment".equals(action)) {
            // The detail screen gets the live id, the row position and action "233", and is
            // started for a result with request code 2015. No account check is made on this path.
            info_.setLive_id(info_.getLogId());
            info_.setPosition_(position);
            info_.setAction_("233");
            IntentUtil.startLiveDetailForResult(context, info_, 2015);
        } else if ("delete".equals(action)) {
            if (!judgeAccountStatus()) {
                return;
            }
            try {
                // This removes the row at the given position and refreshes the list; an invalid
                // index returns without changes.
                items.remove(position);
                notifyDataSetChanged();
            } catch (Exception e) {
                return;
            }
        }
    }
}
