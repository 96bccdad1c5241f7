/*
 * Drives a mixed discovery and dynamic feed in a RecyclerView. getItemViewType maps each Info's
 * type string to a numeric view type, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder first records exposure and then binds the item. Every clickable holder shares
 * one AllClickListener, which switches on the clicked view id and either opens screens, reports
 * events through ConcernOrCancelListener, or starts the follow, report and delete dialogs. Report
 * and delete requests run on plain threads, and their parsed results return to the main thread
 * through resultHandler3. Click code shares mutable fields (position, info, pendingIntent,
 * pendingInfo, statName) that always describe the most recent click.
 */
package com.mvc.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvirix.ArticleUtil;
import com.zenvabex.app.R;
import com.zenvabex.app.databinding.ViewholderOpenNotificationBinding;
import com.zenvabex.app.databinding.ViewholderPromotionsListBinding;
import com.zenvabex.app.databinding.ViewholderPublishBinding;
import com.mvc.activity.AnswerQuestionActivity;
import com.mvc.activity.DynamicConcernAndFansActivity;
import com.mvc.activity.EditReportActivity;
import com.mvc.activity.PlLiveMapActivity;
import com.mvc.activity.QaaQuestionActivity;
import com.mvc.callback.FragmentCallback;
import com.mvc.fragment.DiscoveryFragment;
import com.mvc.info.Info;
import com.mvc.parse.ApiResponseParser;
import com.mvc.tag.TagView;
import com.mvc.util.AppUtil;
import com.mvc.util.ClickShowPercentUtil;
import com.mvc.util.HomeUtil;
import com.mvc.util.IntentUtil;
import com.mvc.util.Logger;
import com.mvc.util.RegionCacheManager;
import com.mvc.util.live.PublishLiveUtil;
import com.lorvinix.model.AdModel;
import com.lorvinix.model.PicModel;
import com.lorvinix.util.AnalyticsUtil;
import com.lorvinix.util.ScreenHelper;
import com.lorvinix.util.ToastUtil;
import com.lorvinix.util.UrlRouter;
import com.lorvinix.view.ArticleActivity;
import com.lorvinix.view.BillboardDetailActivity;
import com.lorvinix.view.PersionActivity;
import com.rey.material.app.BottomSheetDialog;
import com.dalnelin.BaseViewHolder1023;
import com.dalnelin.HolderAdArticle;
import com.dalnelin.HolderAdLive;
import com.dalnelin.HolderAnswer;
import com.dalnelin.HolderArticle;
import com.dalnelin.HolderArticleBind;
import com.dalnelin.HolderArticleNewUi;
import com.dalnelin.HolderBanner;
import com.dalnelin.HolderDiscoveryTopNav;
import com.dalnelin.HolderDynamicArticle;
import com.dalnelin.HolderDynamicLive;
import com.dalnelin.HolderDynamicNewFollow;
import com.dalnelin.HolderDynamicQaa;
import com.dalnelin.HolderDynamicQaaQuestion;
import com.dalnelin.HolderLive;
import com.dalnelin.HolderLoadmore;
import com.dalnelin.HolderNoDynamicOrConcern;
import com.dalnelin.HolderOpenNotification;
import com.dalnelin.HolderPromotionsDiscoveryTop;
import com.dalnelin.HolderPromotionsStream;
import com.dalnelin.HolderPublishProgress;
import com.dalnelin.HolderQuestion;
import com.dalnelin.HolderRecommendFriend;
import com.dalnelin.HolderRemindIssueLive;
import com.dalnelin.HolderShaiDanDynamic;
import com.dalnelin.HolderShareLowPriceAdd;
import com.dalnelin.HolderShareLowPriceProgress;
import com.dalnelin.HolderTip;
import com.dalnelin.HolderYueban;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.BindingComponent;
import unnamed.GuideApi;
import unnamed.LiveApi;
import unnamed.PrefKeys;
import unnamed.UserSession;

/**
 * Besides acting as the list adapter, this class is the callback target that holders use through
 * the two implemented interfaces. onTagClick, onDetailClick, adapterInterface0, reportContent,
 * deleteLive and onItemsChanged are its overrides. setData must supply the list and helper objects
 * before any row binds. Click branches call articleUtil and actionHelper without null checks.
 */
@SuppressLint("NewApi")
public class HomepageDiscoveryAdapter extends BaseRecyclerViewAdapter implements HolderPromotionsStream.ClickInterface, BaseRecyclerViewAdapter1023.AdapterInterface {

    /**
     * Media type passed to openImageBrowser when a live image is tapped and tabType is anything
     * other than "6".
     */
    private static final int MEDIA_REGULAR_IMAGE = 3133;
    /**
     * Media type passed to openImageBrowser instead of MEDIA_REGULAR_IMAGE when tabType equals
     * "6".
     */
    private static final int MEDIA_COVER_IMAGE = 3132;
    /**
     * Request code given to IntentUtil.startLiveDetailForResult, so the starting screen can
     * recognise the result of the live detail page.
     */
    private static final int LIVE_DETAIL_REQ = 2015;

    /**
     * Default concernMode, and also the typeClass value written into live items and ad models
     * before they bind. In this mode, avatar clicks send onStatusChange and onItemAction instead
     * of onCountChange.
     */
    private static final int FRIEND_MODE = 15;
    /**
     * When concernMode equals this value, most click branches first call onCountChange with header
     * 1.
     */
    private static final int FRIEND_MODE_FOLLOWING = 16;
    /**
     * When concernMode equals this value, the click branches that check it call onCountChange with
     * header 2. The follow and recommend-friend branches check only FRIEND_MODE_FOLLOWING.
     */
    private static final int FRIEND_MODE_MUTUAL = 17;

    /**
     * Passed to most content holders during binding and compared in AllClickListener.
     * setDependencies replaces it.
     */
    private int concernMode = FRIEND_MODE;

    /**
     * Timer hook for the top promotions row. bindItemHolder casts that holder to this interface,
     * and dispatchTimeTick forwards tick strings to it.
     */
    public interface TimerInterface {

        void onStart();

        void onStop();

        void onTimeTick(String times);

    }

    /**
     * Holds the HolderPromotionsDiscoveryTop bound most recently, so later ticks reach only that
     * one holder. The holder class must implement TimerInterface, or the cast in bindItemHolder
     * throws ClassCastException.
     */
    public TimerInterface timerListener;

    /**
     * Receives the recommend-friend actions. The bottom area sends an Info with code 1. The close
     * button sends code 2, with the row position stored through setCodeActivity.
     */
    public interface ForDynamicCallback {
        void onCodeSelected(Info info);
    }

    public void setDynamicCallback(ForDynamicCallback callback) {
        this.dynamicCallback = callback;
    }

    /**
     * The fragment turns on exposure logging only when it is a DiscoveryFragment, because
     * trackExposure casts it to read the row offset. It is also handed to each bound HolderLive.
     */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public ForDynamicCallback dynamicCallback;
    private Fragment fragment;

    /**
     * Hook that the host uses to act on feed events. The calls in this class pass these type
     * strings to onConcernChange: "add" and "add2" for follow, "del" and "del2" for unfollow, and
     * "needmaster" after a delete request. onActionClick receives "comment", "zan", "collect" and
     * "delete". The numeric header codes given to onStatusChange are forwarded unchanged from the
     * call sites.
     */
    public interface ConcernOrCancelListener {
        /**
         * @param type
         *            add/add2(关注), del/del2(取消关注)
         * @param info
         * @param position
         */
        void onConcernChange(String type, Info info, int position);

        /**
         * Every call site here passes header 0 and the item's own type string.
         */
        void onItemAction(int header, String type, Info info);

        /**
         * Called for the comment, zan and collect buttons, and after a successful delete.
         */
        void onActionClick(int position, String type, Info info);

        /**
         * Called with a null Info and header 0 after binding most content rows. Clicks call it
         * with the tapped item or with the shared statInfo.
         */
        void onStatusChange(int header, Info info, int position);

        /**
         * Called with header 1 or 2, depending on concernMode, from click branches, and with -100
         * when the remind-issue-live row binds.
         */
        void onCountChange(int header, Info info, int position);
    }

    /**
     * Keeps the context and an inflater for holder creation, and reads the current user id from
     * the app preferences, which is empty when none is stored. Field initialisers run before this
     * body, so prefs is still null at this point and is always loaded here. Screen width and the
     * shared PicModel are read once and then reused for every bind.
     */
    public HomepageDiscoveryAdapter(Context context2) {

        super(context2);
        this.context4 = context2;
        this.inflater3 = LayoutInflater.from(context2);
        if (this.prefs == null) {
            this.prefs = context2.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        }
        // userId is read again from prefs in showReportDialog and in the more-button branch, so a
        // login after construction is picked up there.
        this.userId = this.prefs.getString(PrefKeys.USER_ID, "");
        recentLogIds.clear();
        this.layoutMode = ScreenHelper.Companion.getRealWidth();
        this.shaiDanPicModel = ScreenHelper.Companion.getPicModel();

    }

    /**
     * Runs before every bind. Banner, recommend-friend, empty-state, load-more and remind-live
     * rows return at once, so they are neither logged nor counted. The other rows may send a
     * scroll event and then, unless the row is in the second exclusion list, increment
     * visibleRowCount.
     */
    private void trackExposure(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HolderBanner) {
            return;
        } else if (holder instanceof HolderRecommendFriend) {
            return;
        } else if (holder instanceof HolderNoDynamicOrConcern) {
            return;
        } else if (holder instanceof HolderLoadmore) {
            return;
        } else if (holder instanceof HolderRemindIssueLive) {
            return;
        }
        boolean openLog = false;
        // Logging needs enableExposureTracking to have been called and the fragment to be a
        // DiscoveryFragment. If either is missing, the row is still counted below.
        if (exposureEnabled && fragment != null && fragment instanceof DiscoveryFragment) {
            openLog = true;
        }
        if (openLog) {
            // ClickShowPercentUtil decides whether scroll events may be sent at this moment. When
            // it refuses, nothing is logged for this row, but the row is still counted.
            boolean checkCanSend = ClickShowPercentUtil.getInstance().canSendScrollEvent();
            if (checkCanSend) {
                final Info itemInfo = items.get(position);
                final String expLogId = itemInfo.getLogId();
                // Ad rows send an ad-view event built from channelId, the placement id and the
                // creative id on each bind, before the duplicate check. A re-bound ad row
                // therefore logs again even when its row event is skipped.
                if (holder instanceof HolderAdArticle || holder instanceof HolderAdLive) {
                    String xiangChannelId2 = channelId.concat("_投放_").concat(itemInfo.getAdModel().getTouFangId())
                            .concat("_素材_").concat(itemInfo.getAdModel().getSuCaiId());
                    ClickShowPercentUtil.getInstance()
                            .logTrackEvent("Discover_list_ad_view", "Discover_list_ad_view", xiangChannelId2);
                }
                // The duplicate path returns from the whole method, so a row whose log id is among
                // the last five is also left out of visibleRowCount.
                if (recentLogIds.contains(expLogId)) {
                    Logger.debug("setCustomIncident", "！！！最近5条已经传过这个id == " + expLogId);
                    return;
                } else {
                    Logger.debug("setCustomIncident", "最近5条没有传过这个id == " + expLogId);

                    // Acts as a five-entry FIFO. When a sixth id arrives, the oldest at index 0 is
                    // dropped first. Example: after ids A to E, adding F leaves B to F.
                    if (recentLogIds.size() >= 5) {
                        recentLogIds.remove(0);
                    }
                    recentLogIds.add(expLogId);

                    // The row number is made one-based and then reduced by the rows the fragment
                    // places above the feed, with a floor of 1. Example: position 7 with an offset
                    // of 3 gives 8 minus 3, row 5. An offset of 10 gives -2, which is raised to 1.
                    int sct = position + 1;
                    int offset = ((DiscoveryFragment)fragment).getAboveOffset(position);
                    sct = sct - offset;
                    if (sct < 1) {
                        sct = 1;
                    }
                    // For the channel that matches this literal, the row event is sent only when
                    // UserSession reports that it is not enabled. Every other channel sends it
                    // without that check.
                    if ("发现".equals(channelId)) {
                        if (!UserSession.getInstance().isEnabled()) {
                            ClickShowPercentUtil.getInstance().logTrackEvent("Discover_list_view_row",
                                    "Discover_list_view_row",
                                    channelId
                                            + "_" + "第" + sct + "条");
                        }
                    } else {
                        ClickShowPercentUtil.getInstance().logTrackEvent("Discover_list_view_row",
                                "Discover_list_view_row",
                                channelId
                                        + "_" + "第" + sct + "条");
                    }
                }
            }

        }
        // These holders skip the count even though the logging above may already have run for
        // them.
        if (holder instanceof HolderShareLowPriceProgress) {
            return;
        } else if (holder instanceof HolderShareLowPriceAdd) {
            return;
        } else if (holder instanceof HolderPromotionsDiscoveryTop) {
            return;
        } else if (holder instanceof HolderDiscoveryTopNav) {
            return;
        } else if (holder instanceof HolderOpenNotification) {
            return;
        }
        visibleRowCount++;

    }

    /**
     * Binds by holder class instead of by view type. Most content rows get concernMode and userId
     * first, then the item, then an onStatusChange with header 0 and a null Info. HolderLoadmore
     * and the fallback HolderArticle match no branch, so they are never bound here.
     */
    private void bindItemHolder(RecyclerView.ViewHolder viewholder, int position) {
        Info itemInfo = items.get(position);
        // currentInfo is assigned before the null check, so for a null item it stays null until
        // the next bind.
        this.currentInfo = itemInfo;
        if (itemInfo == null) {
            return;
        }

        if (viewholder instanceof HolderBanner) {
            HolderBanner holder = ((HolderBanner) viewholder);
            holder.bindData(this.currentInfo, position, false);
            holder.setAdapterListener(this);
        } else if (viewholder instanceof HolderOpenNotification) {
            HolderOpenNotification holder = ((HolderOpenNotification) viewholder);
            holder.bindInfo(this.currentInfo, position, false);
        } else if (viewholder instanceof HolderPublishProgress) {
            ((HolderPublishProgress) viewholder).bind(this.currentInfo, position);
        } else if (viewholder instanceof HolderRemindIssueLive) {
            // Binding this row also sends onCountChange with header -100 and a null Info.
            HolderRemindIssueLive holder = ((HolderRemindIssueLive) viewholder);
            holder.bindData(this.currentInfo, position);
            if (concernListener != null) {
                int updateEvent = -100;
                concernListener.onCountChange(updateEvent, null, position);
            }
        } else if (viewholder instanceof HolderRecommendFriend) {
            // Resets the friendBound flag each time a recommend-friend row binds. The close
            // control is left visible.
            this.friendBound = false;
            HolderRecommendFriend holder = ((HolderRecommendFriend) viewholder);
            holder.setHideClose(false);
            holder.bindData(this.currentInfo, position);
        } else if (viewholder instanceof HolderArticleBind) {
            // Writes a resource string into the item's custom id before binding. The holder
            // receives the shared pendingIntent, articleUtil, and a new BillboardDetailActivity
            // instance as its target.
            this.currentInfo.setCustomId(context4.getString(R.string.Discover_toplist));
            HolderArticleBind holder = ((HolderArticleBind) viewholder);
            holder.setConcernMode(this.concernMode);
            holder.setParams(this.pendingIntent, this.articleUtil, true, new BillboardDetailActivity(), this.userId);
            holder.bind(this.currentInfo, position);
        } else if (viewholder instanceof HolderArticleNewUi) {
            HolderArticleNewUi holder = ((HolderArticleNewUi) viewholder);
            holder.setConcernMode(this.concernMode);
            holder.setUid(this.userId);
            // layoutMode is the screen width read in the constructor.
            holder.bindData(this.currentInfo, position, layoutMode);
            if (concernListener != null) {
                int updateEvent = 0;
                concernListener.onStatusChange(updateEvent, null, position);
            }
        } else if (viewholder instanceof HolderQuestion) {
            HolderQuestion holder = ((HolderQuestion) viewholder);
            holder.setConcernMode(this.concernMode);
            holder.setUid(this.userId);
            holder.bindInfo(this.currentInfo, position);
            if (concernListener != null) {
                int updateEvent = 0;
                concernListener.onStatusChange(updateEvent, null, position);
            }
        } else if (viewholder instanceof HolderAnswer) {
            HolderAnswer holder = ((HolderAnswer) viewholder);
            holder.setConcernMode(this.concernMode);
            holder.setUid(this.userId);
            holder.bindData(this.currentInfo, position);
            if (concernListener != null) {
                int updateEvent = 0;
                concernListener.onStatusChange(updateEvent, null, position);
            }
        } else if (viewholder instanceof HolderTip) {
            HolderTip holder = ((HolderTip) viewholder);
            holder.setConcernMode(this.concernMode);
            holder.setUid(this.userId);
            holder.bind(this.currentInfo, position);
            if (concernListener != null) {
                int updateEvent = 0;
                concernListener.onStatusChange(updateEvent, null, position);
            }
        } else if (viewholder instanceof HolderYueban) {
            HolderYueban holder = ((HolderYueban) viewholder);
            holder.setConcernMode(this.concernMode);
            // Yueban rows receive pageSource and the fixed "discovery" label in place of a user
            // id.
            holder.setDisplayOptions(false, pageSource, "discovery", this.concernMode);
            holder.bindData(this.currentInfo, position);
            if (concernListener != null) {
                int updateEvent = 0;
                concernListener.onStatusChange(updateEvent, null, position);
            }
        } else if (viewholder instanceof HolderLive) {
            HolderLive holder = ((HolderLive) viewholder);
            holder.setConcernMode(this.concernMode);
            holder.setUid(this.userId);
            // Writes FRIEND_MODE into the item itself before binding, so the holder reads that
            // type class from the item.
            this.currentInfo.setTypeClass(FRIEND_MODE);
            holder.bindData(this.currentInfo, position, pageSource, layoutMode);
            holder.setFragment(fragment);
            if (concernListener != null) {
                int updateEvent = 0;
                concernListener.onStatusChange(updateEvent, null, position);
            }
        } else if (viewholder instanceof HolderDynamicLive) {
            HolderDynamicLive holder = ((HolderDynamicLive) viewholder);
            holder.bindData(itemInfo, position);
            if (concernListener != null) {
                int updateEvent = 0;
                concernListener.onStatusChange(updateEvent, null, position);
            }
        } else if (viewholder instanceof HolderDynamicArticle) {
            HolderDynamicArticle holder = ((HolderDynamicArticle) viewholder);
            holder.bindData(itemInfo, position);
            if (concernListener != null) {
                int updateEvent = 0;
                concernListener.onStatusChange(updateEvent, null, position);
            }
        } else if (viewholder instanceof HolderDynamicQaaQuestion) {
            HolderDynamicQaaQuestion holder = ((HolderDynamicQaaQuestion) viewholder);
            holder.bindData(itemInfo, position);
            if (concernListener != null) {
                int updateEvent = 0;
                concernListener.onStatusChange(updateEvent, null, position);
            }
        } else if (viewholder instanceof HolderDynamicQaa) {
            HolderDynamicQaa holder = ((HolderDynamicQaa) viewholder);
            holder.bindData(itemInfo, position);
            if (concernListener != null) {
                int updateEvent = 0;
                concernListener.onStatusChange(updateEvent, null, position);
            }
        } else if (viewholder instanceof HolderDynamicNewFollow) {
            HolderDynamicNewFollow holder = ((HolderDynamicNewFollow) viewholder);
            holder.bindData(itemInfo, position);
            if (concernListener != null) {
                int updateEvent = 0;
                concernListener.onStatusChange(updateEvent, null, position);
            }
        } else if (viewholder instanceof HolderNoDynamicOrConcern) {
            HolderNoDynamicOrConcern holder = ((HolderNoDynamicOrConcern) viewholder);
            holder.bindInfo(itemInfo, position);
        } else if (viewholder instanceof HolderShareLowPriceProgress) {
            HolderShareLowPriceProgress holder = ((HolderShareLowPriceProgress) viewholder);
            holder.bind(itemInfo);
        } else if (viewholder instanceof HolderShareLowPriceAdd) {
            HolderShareLowPriceAdd holder = ((HolderShareLowPriceAdd) viewholder);
            holder.bindData(itemInfo);
        } else if (viewholder instanceof HolderAdArticle) {
            HolderAdArticle holder = ((HolderAdArticle) viewholder);
            holder.setTypeClass(FRIEND_MODE);
            // Ad rows bind from the item's AdModel with empty extra strings. The ad holder is set
            // to FRIEND_MODE, whatever concernMode is.
            holder.bindAd(this.currentInfo.getAdModel(), position, "", "");
        }  else if (viewholder instanceof HolderAdLive) {
            HolderAdLive holder = ((HolderAdLive) viewholder);
            holder.setConcernMode(FRIEND_MODE);
            this.currentInfo.setTypeClass(FRIEND_MODE);
            // Live ads need a non-null AdModel. Its type class is set to FRIEND_MODE together with
            // the item's before binding.
            AdModel adModel = this.currentInfo.getAdModel();
            adModel.setTypeClass(FRIEND_MODE);
            holder.bindData(adModel,position,"","");
        } else if (viewholder instanceof HolderPromotionsDiscoveryTop) {
            List<Object> listPromotionModel = itemInfo.listPromotionModel;
            if (listPromotionModel != null) {
                listPromotionModel.size();
            }

            HolderPromotionsDiscoveryTop holderPromotions = ((HolderPromotionsDiscoveryTop) viewholder);
            holderPromotions.bindData(this.currentInfo, position);
            // Each bind of a top promotions row makes it the only timerListener.
            timerListener = (TimerInterface)viewholder;
        } else if (viewholder instanceof HolderPromotionsStream) {
            HolderPromotionsStream holderPromotions = ((HolderPromotionsStream) viewholder);
            // Registers this adapter as the stream holder's click interface, and binds with an
            // empty tag string.
            holderPromotions.setup(null, this);
            holderPromotions.bind(this.currentInfo, "", position);
        } else if (viewholder instanceof HolderDiscoveryTopNav) {
            HolderDiscoveryTopNav holderDiscoveryTopNav = ((HolderDiscoveryTopNav) viewholder);
            holderDiscoveryTopNav.bindData(itemInfo);
        } else if (viewholder instanceof HolderShaiDanDynamic) {
            HolderShaiDanDynamic holderShaiDanDynamic = ((HolderShaiDanDynamic) viewholder);
            // The shared PicModel read in the constructor is passed to every HolderShaiDanDynamic
            // bind.
            holderShaiDanDynamic.bind(null,itemInfo.fModel,shaiDanPicModel,position);
        }
    }

    /**
     * Releases what setData supplied. The list is cleared in place before the reference is
     * dropped, and setData stores the caller's list without copying it, so the caller's list is
     * emptied too. statInfo becomes a fresh Info. getItemCount returns 0 afterwards, and setData
     * must be called again before rows bind.
     */
    @Override
    public void onItemsChanged() {
        if (this.items != null) {
            this.items.clear();
            this.items = null;
        }
        this.articleUtil = null;
        this.actionHelper = null;
        this.pendingIntent = null;
        this.headerInfo = null;
        this.navHelper = null;
        this.statInfo = new Info();
        info = null;
        if (this.extraParams != null) {
            this.extraParams.clear();
            this.extraParams = null;
        }
        this.fragmentCallback = null;
    }

    /**
     * Sends a live report with the given reason for the item's log id. The API client and parser
     * are created lazily on first use. The network, id and reason checks each show a toast and
     * return. The request runs on a new thread, and its parsed result reaches resultHandler3 as
     * what 5, where the reason dialog closes and the message is shown.
     */
    @Override
    public void reportContent(String reason,final Info item1) {
        if (reportApi == null) {
            reportApi = new GuideApi(context4);
        }
        if (responseParser == null) {
            responseParser = new ApiResponseParser(context4);
        }
        if (!checkNetwork(context4)) {
            ToastUtil.getInstance().showNetworkError();
            return;
        }
        // A null id becomes the non-empty string "null" after concatenation, so the second clause
        // is the one that rejects null.
        if ("".equals(item1.getLogId() + "") || item1.getLogId() == null) {
            ToastUtil.getInstance()
                    .showShortToastBottom(context4.getResources().getString(R.string.live_null));
            return;
        }
        // Rejects an empty or null reason with a failure toast, and sends no request.
        if ("".equals(reason) || reason == null) {

            ToastUtil.getInstance().showShortToastBottom(context4.getResources().getString(R.string.live_report_fail));
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                String resultStr = reportApi.reportByType(item1.getLogId() + "", "live", userId, reason);
                // The parsed result goes with the message to the handler.
                resultHandler3.obtainMessage(5, responseParser.parseStatusAndMsg(resultStr)).sendToTarget();
            }
        }).start();
    }

    /**
     * Only holders created after this call receive the new listener. onCreateViewHolder passes it
     * to HolderPublishProgress by value.
     */
    public void setHolderListener0520(BaseViewHolder1023.HolderInterface0520 holderListener0520) {
        this.holderListener0520 = holderListener0520;
    }

    /**
     * Passed to HolderOpenNotification when one is created, and used by adapterInterface0 to
     * forward banner events. Set it before view type 190 is first inflated.
     */
    public void setHolderListener(BaseViewHolder1023.HolderInterface holderListener) {
        this.holderListener = holderListener;
    }

    public void notifyItemInsertedAt(int position) {
        notifyItemInserted(position);
    }

    /**
     * Replaces the helpers, concernMode and prefs. concernMode applies only to rows bound
     * afterwards, and prefs is read again by showReportDialog and the more button.
     */
    public void setDependencies(ArticleUtil articleUtil2, AppUtil actionHelper2, int concernMode2,
                                SharedPreferences prefs2) {
        this.articleUtil = articleUtil2;
        this.actionHelper = actionHelper2;
        this.concernMode = concernMode2;
        this.prefs = prefs2;
    }

    /**
     * Lets the host reset or restore the count that trackExposure increments.
     */
    public void setVisibleRowCount(int visibleRowCount) {
        this.visibleRowCount = visibleRowCount;
    }

    /**
     * Builds and shows the bottom sheet for a live item's more button. When the item's uid equals
     * the stored user id, the sheet shows delete and hides the report row. The report row opens a
     * second sheet of reasons, whose listener reports the shared info field, not the item
     * argument. item.getUid() must be non-null.
     */
    @SuppressLint("InflateParams")
    public Dialog showReportDialog(Context context2, final Info item) {

        final LayoutInflater inflater2 = (LayoutInflater)context2.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout popup = (LinearLayout)inflater2.inflate(R.layout.report_dialog, null);
        LinearLayout reportLayout = (LinearLayout)popup.findViewById(R.id.ll_report_detail);
        TextView tvReportLayout = (TextView)popup.findViewById(R.id.tv_del);
        LinearLayout delLayout = (LinearLayout)popup.findViewById(R.id.ll_del);
        TextView tvLine = (TextView)popup.findViewById(R.id.tv_line);
        TextView reportLine = (TextView)popup.findViewById(R.id.report_line);
        tvLine.setVisibility(View.VISIBLE);

        // Re-reads the user id so that ownership uses the current login, not the value cached at
        // construction.
        this.userId = this.prefs.getString(PrefKeys.USER_ID, "");
        // the author of the item may delete it instead of reporting it
        if (item.getUid().equals(this.userId)) {
            delLayout.setVisibility(View.VISIBLE);
            reportLayout.setVisibility(View.GONE);
            reportLine.setVisibility(View.GONE);
        }
        // Delete starts deleteLive, which uses the shared position, and then closes this sheet.
        delLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                deleteLive(item);
                if (reportDialog2 != null) {
                    reportDialog2.dismiss();
                }
            }
        });

        // Closes this sheet, then shows the reason sheet and keeps it in reportOptionsDialog.
        // resultHandler3 or the listener's own buttons close it later.
        reportLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (reportDialog2 != null) {
                    reportDialog2.dismiss();
                }
                if (reportOptionsDialog != null) {
                    reportOptionsDialog = null;
                }
                reportOptionsDialog = bottomDialogUtil.showLayoutDialog(context2,
                        bottomDialogUtil.inflateReportDialog(inflater2, reportOptionClickListener));
            }
        });
        // The tv_del text only closes the sheet.
        tvReportLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (reportDialog2 != null) {
                    reportDialog2.dismiss();
                }
            }
        });
        // Measures with UNSPECIFIED in both directions to get the layout's natural height, which
        // is then fixed as the sheet height.
        popup.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int height = popup.getMeasuredHeight();

        // Slides in over 300 ms and out over 200 ms with accelerate interpolators. The sheet can
        // be cancelled by the user.
        BottomSheetDialog mMaterialDialog = new BottomSheetDialog(context2);
        mMaterialDialog.contentView(popup).heightParam(height).inDuration(300).outDuration(200).inInterpolator(new AccelerateInterpolator())
                .outInterpolator(new AccelerateInterpolator())
                .cancelable(true).show();

        // Stored so that the click listeners above can dismiss this sheet.
        reportDialog2 = mMaterialDialog;
        return mMaterialDialog;
    }


    /**
     * Forwards a tick only when a top promotions row has been bound. Otherwise the tick is
     * dropped.
     */
    public void dispatchTimeTick(String times){
        if (this.timerListener != null) {
            timerListener.onTimeTick(times);
        }
    }

    /**
     * Handles calls from holders that pass a String tag. An Integer param is unboxed into params0,
     * and any other param leaves 0. Only the tag "HolderBanner", matched case-insensitively, is
     * forwarded. Example: ("holderbanner", 3, null) calls holderListener.params0 with that tag and
     * 3.
     */
    @Override
    public void adapterInterface0(@Nullable Object s, @Nullable Object params, @Nullable Object params_extra) {
        if (null != s && (s instanceof String)) {
            String tag = s.toString();
            int params0 = 0;
            if (null != params && (params instanceof Integer)) {
                params0 = -1099;
                try {
                    params0 = (Integer)params;
                } catch (Exception ex) {
                }
            }
            if ("HolderBanner".equalsIgnoreCase(tag)) {
                if (this.holderListener != null) {
                    holderListener.params0(tag,params0);
                }
            }
        }
    }

    /**
     * One instance serves every holder. Each clickable view must carry its adapter position as an
     * Integer tag. The position and its item are stored in the shared position and info fields,
     * which later dialogs and reportOptionClickListener read. An index outside the list ends the
     * click quietly.
     */
    private class AllClickListener implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {
            position = (Integer)arg0.getTag();
            try {
                info = items.get(position);
            } catch (Exception ex) {
                return;
            }
            int fId = arg0.getId();
            switch (fId) {
                // Avatar and name clicks. In FRIEND_MODE they send the item-action callbacks, and
                // in the other modes the count callbacks. Each path then opens PersionActivity for
                // the item's uid. pendingIntent is reused, so earlier extras remain on it and
                // "uid" is overwritten.
                case R.id.img_dcf_head:
                case R.id.tv_dcf_des:
                case R.id.tv_dcf_name:
                case R.id.img_discovery_fragment_head:
                case R.id.tv_discovery_fragment_username: {
                    if (concernListener != null) {
                        info.setName_1("用户头像");
                        if (concernMode == FRIEND_MODE) {
                            concernListener.onStatusChange(73053, info, position);
                            concernListener.onItemAction(0, info.getType_(), info);
                        }
                        if (concernMode == FRIEND_MODE_FOLLOWING) {
                            concernListener.onCountChange(1, null, position);
                        }
                        if (concernMode == FRIEND_MODE_MUTUAL) {
                            concernListener.onCountChange(2, null, position);
                        }
                    }
                    pendingInfo = new Info();
                    pendingInfo.setUid(info.getUid());
                    pendingInfo.flag = "是";
                    if (pendingIntent == null) {
                        pendingIntent = new Intent();
                    }
                    pendingIntent.setClass(context4, PersionActivity.class);
                    pendingIntent.putExtra("uid", pendingInfo.getUid());
                    context4.startActivity(pendingIntent);
                }
                break;
                // Clicks on a card body route by the item's type string. Article, question and
                // answer types open their pages through articleUtil. Live types open the live
                // detail page for a result. The "_from" variants and the dynamic types go through
                // actionHelper.routeNewAction. Any other type does nothing. statName records which
                // page opened, and only a non-empty statName sends callbacks.
                case R.id.relativeLayout_discovery_item_yueban:
                case R.id.img_discovery_fragment_faceImg:
                case R.id.linearLayout_discovery_yueban_describe:
                case R.id.linearLayout_discovery_yueban_destination:
                case R.id.linearLayout_discovery_yueban_startAndBackTime:
                case R.id.relativeLayout_dia_articleNew:
                case R.id.relativeLayout_discovery_fragment_discoveryTipItem:
                case R.id.tv_discovery_fragment_display:
                case R.id.tv_discovery_fragment_subject:
                case R.id.tv_discovery_fragment_typeBehavior: {
                    if (concernListener != null) {
                        if (concernMode == FRIEND_MODE_FOLLOWING) {
                            concernListener.onCountChange(1, null, position);
                        }
                        if (concernMode == FRIEND_MODE_MUTUAL) {
                            concernListener.onCountChange(2, null, position);
                        }
                    }

                    pendingInfo = new Info();
                    if ("wenzhang".equals(info.getType_()) || "newarticle_from".equals(info.getType_())) {
                        statName = "文章";
                        pendingInfo.setIdString(info.getLogId());
                        pendingInfo.setUid(info.getUid());
                        pendingInfo.setAvatarurl(info.getAvatarurl());
                        pendingInfo.setSubject(info.getSubject());
                        pendingInfo.setCodeActivity(0);
                        // startActivityWithInfo returns the intent it used, and it is kept for
                        // reuse by later clicks.
                        pendingIntent = articleUtil.startActivityWithInfo(pendingInfo, pendingIntent,
                                new ArticleActivity().getClass());

                    } else if ("question".equals(info.getType_()) || "newquestion_from".equals(info.getType_())) {
                        statName = "问题";
                        pendingInfo.setQid_(info.getLogId());
                        pendingIntent = articleUtil.startActivityWithInfo(pendingInfo, pendingIntent,
                                new QaaQuestionActivity().getClass());
                    } else if ("answer".equals(info.getType_()) || "newanswer_from".equals(info.getType_())) {
                        statName = "回答";
                        // An answer opens the question page, using the answer's question id, not
                        // its own log id.
                        pendingInfo.setQid_(info.getQid_());
                        pendingIntent = articleUtil.startActivityWithInfo(pendingInfo, pendingIntent,
                                new QaaQuestionActivity().getClass());
                    } else if ("live".equals(info.getType_()) || "newlive_from".equals(info.getType_())) {
                        statName = "直播详情";
                        // pendingInfo points at the list item itself here, so the fields set below
                        // change the item held in the list.
                        pendingInfo = info;
                        pendingInfo.setLive_id(info.getLogId());
                        pendingInfo.setPosition_(position);
                        pendingInfo.setTag("");
                        pendingInfo.setAction_("");
                        pendingInfo.setDetail_content(info.getSubject());
                        // Collects each image's 200-size URL. Example: three entries in getListImg
                        // give a list of three URLs. When the list is missing or empty,
                        // live_images stays as it was.
                        if (info.getListImg() != null && info.getListImg().size() > 0) {
                            List<String> live_images = new ArrayList<>();
                            for (int i = 0; i < info.getListImg().size(); i++) {
                                live_images.add(info.getListImg().get(i).getImg200());
                            }
                            pendingInfo.setLive_images(live_images);
                        }
                        pendingInfo.setOrigin_images(info.getLive_images());
                        pendingInfo.setCid_(channelId);
                        IntentUtil.startLiveDetailForResult(context4, pendingInfo, LIVE_DETAIL_REQ);
                    } else if ("newyueban_from".equalsIgnoreCase(info.getType_())) {
                        if (pendingIntent == null) {
                            pendingIntent = new Intent();
                        }
                        statName = "约伴";
                        // Strips the "_from" suffix to get the routing tag, for example
                        // "newyueban_from" becomes "newyueban". Yueban routes with a new Info that
                        // carries only the id, and tip routes with the whole item.
                        String mTag = info.getType_().replaceAll("_from", "");
                        Info inf = new Info();
                        inf.setIdString(info.getLogId());
                        actionHelper.routeNewAction(mTag, inf, "subject", pendingIntent, context4);

                    } else if ("newtip_from".equalsIgnoreCase(info.getType_())) {
                        if (pendingIntent == null) {
                            pendingIntent = new Intent();
                        }
                        statName = "点评";
                        String mTag = info.getType_().replaceAll("_from", "");
                        actionHelper.routeNewAction(mTag, info, "subject", pendingIntent, context4);

                    } else if ("newquestion".equals(info.getType_()) || "newanswer".equals(info.getType_())
                            || "newlive".equals(info.getType_()) || "zanlive".equals(info.getType_())
                            || "newthread".equals(info.getType_()) || "newarticle".equals(info.getType_())
                            || "newtip".equals(info.getType_()) || "newyueban".equals(info.getType_())
                            || "favequestion".equals((info.getType_()))
                            || "zananswer".equals(info.getType_()) || "zanthread".equals(info.getType_()) || "zanarticle"
                            .equals(info.getType_()) || "zantip".equals(info.getType_())) {
                        // Dynamic feed types route under their own type string and set no
                        // statName, so no analytics callbacks follow.
                        if (pendingIntent == null) {
                            pendingIntent = new Intent();
                        }
                        statName = "";
                        actionHelper.routeNewAction(info.getType_(), info, "subject", pendingIntent,context4);
                    } else {
                        statName = "";
                    }

                    // For a named page, the item gets the label and is sent with code 73053. The
                    // shared statInfo gets the same label and is sent with code 73052.
                    // onItemAction follows with header 0.
                    if (concernListener != null && !"".equals(statName)) {
                        info.setName_1(statName);
                        concernListener.onStatusChange(73053, info, position);
                        if ("直播详情".equals(statName)) {
                            statInfo.setName_1("直播详情");
                        } else {
                            statInfo.setName_1(statName);
                        }
                        concernListener.onStatusChange(73052, statInfo, position);
                        concernListener.onItemAction(0, info.getType_(), info);
                    }

                }
                break;
                // Time and type labels. Dynamic types match the empty first branch and fall
                // through to routeNewAction after the chain. "newfollow" opens the follow list
                // with fixed values: code 1, "0" content, "0" follows and the item's uid. The
                // "_from" types route and return. Any other type returns with no action.
                case R.id.tv_discovery_fragment_time:
                case R.id.tv_discovery_fragment_type: {
                    if (concernListener != null) {

                        if (concernMode == FRIEND_MODE_FOLLOWING) {
                            concernListener.onCountChange(1, null, position);
                        }
                        if (concernMode == FRIEND_MODE_MUTUAL) {
                            concernListener.onCountChange(2, null, position);
                        }
                    }

                    if ("newquestion".equals(info.getType_()) || "newanswer".equals(info.getType_())
                            || "newlive".equals(info.getType_()) || "zanlive".equals(info.getType_())
                            || "newthread".equals(info.getType_()) || "newarticle".equals(info.getType_())
                            || "newtip".equals(info.getType_()) || "newyueban".equals(info.getType_())
                            || "favequestion".equals(info.getType_())
                            || "zananswer".equals(info.getType_()) || "zanthread".equals(info.getType_())
                            || "zanarticle".equals(info.getType_()) || "zantip".equals(info.getType_())) {

                    } else if ("newfollow".equals(info.getType_())) {
                        pendingInfo = new Info();
                        pendingInfo.setCode(1);
                        pendingInfo.setContent("0");
                        pendingInfo.setFollows("0");
                        pendingInfo.setUidQlist(info.getUid());
                        pendingInfo.setBooleanPl(false);
                        pendingIntent = articleUtil.startActivityWithInfo(pendingInfo, pendingIntent,
                                new DynamicConcernAndFansActivity().getClass());
                        return;
                    } else if ("newyueban_from".equalsIgnoreCase(info.getType_())) {
                        if (pendingIntent == null) {
                            pendingIntent = new Intent();
                        }
                        String mTag = info.getType_().replaceAll("_from", "");
                        Info inf = new Info();
                        inf.setIdString(info.getLogId());
                        actionHelper.routeNewAction(mTag, inf, "subject", pendingIntent, context4);
                        return;
                    } else if ("newtip_from".equalsIgnoreCase(info.getType_())) {
                        if (pendingIntent == null) {
                            pendingIntent = new Intent();
                        }
                        String mTag = info.getType_().replaceAll("_from", "");
                        actionHelper.routeNewAction(mTag, info, "subject", pendingIntent,context4);
                        return;
                    } else {
                        return;
                    }
                    // Reached only by the dynamic types listed in the first branch above.
                    if (pendingIntent == null) {
                        pendingIntent = new Intent();
                    }
                    actionHelper.routeNewAction(info.getType_(), info, "subject", pendingIntent, context4);
                }
                break;
                // Taps on the content text use the "content" field name for routing instead of
                // "subject". An answer opens AnswerQuestionActivity with both the answer id and
                // the question id.
                case R.id.tv_discovery_fragment_content: {
                    if (concernListener != null) {

                        if (concernMode == FRIEND_MODE_FOLLOWING) {
                            concernListener.onCountChange(1, null, position);
                        }
                        if (concernMode == FRIEND_MODE_MUTUAL) {
                            concernListener.onCountChange(2, null, position);
                        }
                    }
                    if ("answer".equals(info.getType_()) || "newanswer_from".equals(info.getType_())) {
                        statName = "回答";
                        pendingInfo = new Info();
                        pendingInfo.setAid_(info.getLogId());
                        pendingInfo.setQid_(info.getQid_());
                        pendingInfo.setAvatarurl(info.getAvatarurl());
                        pendingInfo.setSubject(info.getSubject());
                        pendingIntent = articleUtil.startActivityWithInfo(pendingInfo, pendingIntent,
                                new AnswerQuestionActivity().getClass());
                    } else if ("newquestion".equals(info.getType_()) || "newanswer".equals(info.getType_())
                            || "newlive".equals(info.getType_()) || "zanlive".equals(info.getType_())
                            || "newthread".equals(info.getType_()) || "newarticle".equals(info.getType_())
                            || "newtip".equals(info.getType_()) || "newyueban".equals(info.getType_())
                            || "favequestion".equals((info.getType_()))
                            || "zananswer".equals(info.getType_()) || "zanthread".equals(info.getType_()) || "zanarticle"
                            .equals(info.getType_()) || "zantip".equals(info.getType_())) {

                        statName = "";
                        if (pendingIntent == null) {
                            pendingIntent = new Intent();
                        }
                        actionHelper.routeNewAction(info.getType_(), info, "content", pendingIntent,context4);
                    } else if ("newyueban_from".equalsIgnoreCase(info.getType_())) {
                        statName = "约伴";
                        if (pendingIntent == null) {
                            pendingIntent = new Intent();
                        }
                        String mTag = info.getType_().replace("_from", "");
                        Info inf = new Info();
                        inf.setIdString(info.getLogId());
                        actionHelper.routeNewAction(mTag, inf, "content", pendingIntent, context4);

                    } else if ("newtip_from".equalsIgnoreCase(info.getType_())) {
                        statName = "点评";
                        if (pendingIntent == null) {
                            pendingIntent = new Intent();
                        }
                        // replace and replaceAll give the same result here, because "_from" has no
                        // regex metacharacters.
                        String mTag = info.getType_().replace("_from", "");
                        Info inf = new Info();
                        inf.setIdString(info.getLogId());
                        actionHelper.routeNewAction(mTag, inf, "content", pendingIntent, context4);

                    } else {
                        statName = "";
                    }

                    if (concernListener != null && !"".equals(statName)) {
                        info.setName_1(statName);
                        concernListener.onStatusChange(73053, info, position);
                        statInfo.setName_1(statName);
                        concernListener.onStatusChange(73052, statInfo, position);
                        concernListener.onItemAction(0, info.getType_(), info);
                    }
                }
                break;
                // Opens the profile of the first user in the item's lucky list. A null item
                // returns, and so does the uid "newfollow". Any exception while reading the list,
                // such as a null or empty list, also ends the click.
                case R.id.tv_dis_newFollow_friend:
                    try {
                        if (info == null) {
                            return;
                        }
                        String uid = info.getListLucky().get(0).getUid();
                        if ("newfollow".equals(uid)) {
                            return;
                        }
                    } catch (Exception forbidden) {
                        return;
                    }
                    Info f1 = new Info();
                    if (pendingIntent == null) {
                        pendingIntent = new Intent();
                    }
                    pendingIntent.setClass(context4, PersionActivity.class);
                    f1.setUid(info.getListLucky().get(0).getUid());
                    f1.flag = "是";
                    pendingIntent.putExtra("uid", info.getListLucky().get(0).getUid());
                    context4.startActivity(pendingIntent);
                    break;
                // Location taps send analytics only for live types. PlLiveMapActivity is opened
                // with the item itself for any type. The browsing record uses idString when it is
                // not empty, and otherwise the log id.
                case R.id.linearLayout_discovery_fragment_liveLocation:
                    if (concernListener != null) {
                        if (concernMode == FRIEND_MODE_FOLLOWING) {
                            concernListener.onCountChange(1, null, position);
                        }
                        if (concernMode == FRIEND_MODE_MUTUAL) {
                            concernListener.onCountChange(2, null, position);
                        }
                    }
                    if ("live".equals(info.getType_()) || "newlive_from".equals(info.getType_())) {
                        statName = "直播地址";
                        if (concernListener != null && !"".equals(statName)) {
                            info.setName_1(statName);
                            concernListener.onStatusChange(73053, info, position);
                            concernListener.onItemAction(0, info.getType_(), info);
                        }
                    }

                    pendingIntent = articleUtil.startActivityWithInfo(info, pendingIntent,
                            new PlLiveMapActivity().getClass());
                    RegionCacheManager.getInstance().sendBrowsingData("live",
                            isEmptyString(info.getIdString()) ? info.getLogId() : info.getIdString());
                    break;

                // Comment taps forward a "comment" action, label the item and statInfo for
                // analytics, and record a live browse by log id. Only the browse runs when no
                // listener is set.
                case R.id.tv_discovery_fragment_liveComment:
                case R.id.img_discovery_fragment_liveComment:
                case R.id.llLiveCommentContainer:
                    if (concernListener != null) {
                        concernListener.onActionClick(position, "comment", info);
                        statInfo.setName_1("直播详情");
                        concernListener.onStatusChange(73052, statInfo, position);
                        info.setName_1("直播详情");
                        concernListener.onStatusChange(73053, info, position);
                        concernListener.onItemAction(0, info.getType_(), info);
                    }
                    RegionCacheManager.getInstance().sendBrowsingData("live", info.getLogId());
                    break;

                // The bottom area of the recommend-friend row sends code 1 to the dynamic
                // callback.
                case R.id.relativeLayout_ddfa_recommendFriendBottom: {
                    if (concernListener != null && (concernMode == FRIEND_MODE_FOLLOWING)) {
                        concernListener.onCountChange(1, null, position);
                    }
                    if (dynamicCallback != null) {
                        Info callbackInfo = new Info();
                        callbackInfo.setCode(1);
                        dynamicCallback.onCodeSelected(callbackInfo);
                    }
                }
                break;
                // The close button sends code 2 and the row position, so the host can remove that
                // row.
                case R.id.tv_ddfa_recommendFriendClose: {
                    if (concernListener != null && (concernMode == FRIEND_MODE_FOLLOWING)) {
                        concernListener.onCountChange(1, null, position);
                    }
                    if (dynamicCallback != null) {
                        Info callbackInfo = new Info();
                        callbackInfo.setCode(2);
                        callbackInfo.setCodeActivity(position);
                        dynamicCallback.onCodeSelected(callbackInfo);
                    }

                }

                break;
                // Requests a follow with type "add", but only when the network is available.
                case R.id.relativeLayout_dcf_concern: {
                    if (concernListener != null && (concernMode == FRIEND_MODE_FOLLOWING)) {
                        concernListener.onCountChange(1, null, position);
                    }
                    if (!checkNetwork(context4)) {
                        ToastUtil.getInstance().showNetworkError();
                        return;
                    }
                    if (concernListener != null) {
                        concernListener.onConcernChange("add", info, position);
                    }
                }
                break;
                // Top follow button. State "2" returns at once. An empty channelId becomes
                // "error_" in the field itself before the follow event is logged, and the event is
                // logged before the network check. State "0" requests "add2".
                case R.id.tv_viewholder_top_concernOrConcerned: {
                    if ("2".equals(info.getShowConcernOrConcered())) {
                        return;
                    }
                    if (isEmptyString(channelId)) {
                        channelId = "error_";
                    }
                    recordEventWithParam(context4.getString(R.string.Discover_list_follow),
                            context4.getString(R.string.Discover_list_follow), channelId);
                    if (!checkNetwork(context4)) {
                        ToastUtil.getInstance().showNetworkError();
                        return;
                    }

                    if ("0".equals(info.getShowConcernOrConcered())) {
                        if (concernListener != null) {
                            concernListener.onConcernChange("add2", info, position);
                        }
                    } else if ("2".equals(info.getShowConcernOrConcered())) {
                        // The unfollow sheet is built once and shown again on later taps. The
                        // position and item are stored for cancelConcernClickListener.
                        if (cancelConcernDialog != null) {
                            cancelConcernDialog.show();
                        } else {
                            createCancelConcernDialog();
                            cancelConcernDialog = actionHelper.createBottomDialog(context4, cancelDialogLayout);
                        }
                        concernPosition = position;
                        concernInfo = info;
                    }
                }

                break;
                // The followed badge opens the unfollow confirmation sheet. Its confirm button
                // chooses "del" or "del2" from the stored item's state.
                case R.id.relativeLayout_dcf_beenConcerned: {
                    if (concernListener != null && (concernMode == FRIEND_MODE_FOLLOWING)) {
                        concernListener.onCountChange(1, null, position);
                    }

                    if (cancelConcernDialog != null) {
                        cancelConcernDialog.show();
                    } else {
                        createCancelConcernDialog();
                        cancelConcernDialog = actionHelper.createBottomDialog(context4, cancelDialogLayout);
                    }
                    concernPosition = position;
                    concernInfo = info;
                }
                break;
                // Zan taps forward a "zan" action and record a live browse by log id, with no
                // analytics labels.
                case R.id.img_discovery_fragment_liveZan:
                case R.id.llLiveZanContainer:
                case R.id.tv_discovery_fragment_liveZan:
                    if (concernListener != null) {
                        concernListener.onActionClick(position, "zan", info);
                    }
                    RegionCacheManager.getInstance().sendBrowsingData("live", info.getLogId());
                    break;
                // Taps on a whole live card. Live types open the detail page for a result, as in
                // the body-click branch. "newlive" and "zanlive" route through actionHelper with
                // no analytics. Analytics use the live label for statInfo.
                case R.id.relativeLayout_discovery_fragment_dynamicLiveItem:
                case R.id.relativeLayout_discovery_fragment_discoveryLiveItem:

                    if (concernListener != null) {
                        if (concernMode == FRIEND_MODE_FOLLOWING) {
                            concernListener.onCountChange(1, null, position);
                        }
                        if (concernMode == FRIEND_MODE_MUTUAL) {
                            concernListener.onCountChange(2, null, position);
                        }
                    }

                    if ("live".equals(info.getType_()) || "newlive_from".equals(info.getType_())) {
                        statName = "直播详情";
                        pendingInfo = info;
                        pendingInfo.setLive_id(info.getLogId());
                        pendingInfo.setPosition_(position);
                        pendingInfo.setTag("");
                        pendingInfo.setAction_("");
                        pendingInfo.setDetail_content(info.getSubject());
                        if (info.getListImg() != null && info.getListImg().size() > 0) {
                            List<String> live_images = new ArrayList<String>();
                            for (int i = 0; i < info.getListImg().size(); i++) {
                                live_images.add(info.getListImg().get(i).getImg200());
                            }
                            pendingInfo.setLive_images(live_images);
                        }
                        pendingInfo.setOrigin_images(info.getLive_images());
                        pendingInfo.setCid_(channelId);
                        IntentUtil.startLiveDetailForResult(context4, pendingInfo, LIVE_DETAIL_REQ);
                    } else if ("newlive".equals(info.getType_()) || "zanlive".equals(info.getType_())) {
                        statName = "";
                        if (pendingIntent == null) {
                            pendingIntent = new Intent();
                        }
                        actionHelper.routeNewAction(info.getType_(), info, "subject", pendingIntent, context4);
                    } else {
                        statName = "";
                    }

                    if (concernListener != null && !"".equals(statName)) {
                        info.setName_1(statName);
                        concernListener.onStatusChange(73053, info, position);

                        statInfo.setName_1("直播详情");
                        concernListener.onStatusChange(73052, statInfo, position);
                        concernListener.onItemAction(0, info.getType_(), info);
                    }
                    break;
                // Logs the remind entry, then starts live publishing only when judgeAccountStatus
                // allows it. The code 10011 is passed through unchanged.
                case R.id.relativeLayout_di_reimd_live_issue:
                    HomeUtil.trackLiveNotice(context4, prefs, context4.getString(R.string.Discover_remindlive_add_new_key),
                            context4.getString(R.string.Discover_remindlive_add_new_id));
                    if (judgeAccountStatus()) {
                        PublishLiveUtil.getInstance().startPublishActivity(10011, "", "");
                    }
                    break;
                // A banner tap logs an analytics event each time. The item is labelled and
                // reported only for the "disbanner" type. UrlRouter then opens the item's target.
                case R.id.img_discovery_fragment_banner:
                    AnalyticsUtil.Companion.logEvent(R.string.cgtj0, "banner_发现", "banner_发现");
                    if ("disbanner".equals(info.getType_())) {
                        {
                            statName = "发现banner";
                            if (concernListener != null && !"".equals(statName)) {
                                info.setName_1(statName);
                                concernListener.onStatusChange(73053, info, position);
                            }
                        }
                    }

                    UrlRouter.Companion.open(context4, info, null);
                    break;
                // Collect taps forward a "collect" action and record a live browse by log id.
                case R.id.llLiveCollectContainer:
                case R.id.img_discovery_fragment_liveCollect:
                if (concernListener != null) {
                    concernListener.onActionClick(position, "collect", info);
                }
                RegionCacheManager.getInstance().sendBrowsingData("live", info.getLogId());
                break;

                // Image taps pass index 0, 1 or 2 to the image browser, chosen by which image view
                // was tapped. The item is sent with both codes 73053 and 73052, and tabType "6"
                // selects the cover media type.
                case R.id.img_discovery_fragment_img1:
                    if (concernListener != null) {
                        info.setName_1("直播大图");
                        concernListener.onStatusChange(73053, info, position);
                        concernListener.onStatusChange(73052, info, position);
                        concernListener.onItemAction(0, info.getType_(), info);
                        if (concernMode == FRIEND_MODE_FOLLOWING) {
                            concernListener.onCountChange(1, null, position);
                        }
                        if (concernMode == FRIEND_MODE_MUTUAL) {
                            concernListener.onCountChange(2, null, position);
                        }
                    }
                    if (tabType.equals("6")) {
                        mediaType = MEDIA_COVER_IMAGE;
                    } else {
                        mediaType = MEDIA_REGULAR_IMAGE;
                    }
                    openImageBrowser(0, info, mediaType, channelId);
                    break;
                case R.id.img_discovery_fragment_img2:
                    if (concernListener != null) {
                        info.setName_1("直播大图");
                        concernListener.onStatusChange(73053, info, position);
                        concernListener.onStatusChange(73052, info, position);
                        concernListener.onItemAction(0, info.getType_(), info);
                        if (concernMode == FRIEND_MODE_FOLLOWING) {
                            concernListener.onCountChange(1, null, position);
                        }
                        if (concernMode == FRIEND_MODE_MUTUAL) {
                            concernListener.onCountChange(2, null, position);
                        }
                    }
                    if (tabType.equals("6")) {
                        mediaType = MEDIA_COVER_IMAGE;
                    } else {
                        mediaType = MEDIA_REGULAR_IMAGE;
                    }
                    openImageBrowser(1, info, mediaType, channelId);

                    break;
                case R.id.img_discovery_fragment_img3:
                    if (concernListener != null) {
                        info.setName_1("直播大图");
                        concernListener.onStatusChange(73053, info, position);
                        concernListener.onStatusChange(73052, info, position);
                        concernListener.onItemAction(0, info.getType_(), info);
                        if (concernMode == FRIEND_MODE_FOLLOWING) {
                            concernListener.onCountChange(1, null, position);
                        }
                        if (concernMode == FRIEND_MODE_MUTUAL) {
                            concernListener.onCountChange(2, null, position);
                        }
                    }
                    if (tabType.equals("6")) {
                        mediaType = MEDIA_COVER_IMAGE;
                    } else {
                        mediaType = MEDIA_REGULAR_IMAGE;
                    }
                    openImageBrowser(2, info, mediaType, channelId);
                    break;
                // The more button needs a logged-in user. When the stored id is empty,
                // checkLoginForIntent decides, and a false result ends the click. Otherwise the
                // report dialog opens for the clicked item.
                case R.id.tv_discovery_fragment_liveMore: {
                    userId = prefs.getString(PrefKeys.USER_ID, "");
                    if (!"".equals(userId) && userId != null) {

                    } else {
                        if (!articleUtil.checkLoginForIntent(userId, prefs, pendingIntent, null)) {
                            return;
                        }
                    }
                    showReportDialog(context4, info);
                }
                break;
                // Unlisted view ids are ignored.
                default:
                    return;
            }
        }
    }

    /**
     * Stores the tag's item and position in the shared fields, so a later report or delete targets
     * it, and sends code 73052. Nothing is stored when no listener is set.
     */
    @Override
    public void onTagClick(@Nullable String tag, int position, @NotNull Info inf) {
        if (this.concernListener != null) {
            this.info = inf;
            this.position = position;
            this.concernListener.onStatusChange(73052, inf, position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list, before setData or after onItemsChanged, counts as empty.
        if (this.items == null || this.items.size() == 0) {
            return 0;
        }
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Maps the item's type string to a view type. An unknown type, a null item, a null list or a
     * bad index all fall back to 91, which is the new-UI article row. Only "vhsdadynamic" is
     * matched ignoring case. Example: "zanlive" gives 102, which onCreateViewHolder turns into a
     * HolderDynamicLive that receives 102.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = 91;
        try {
            Info info = items.get(position);
            if ("disbanner".equals(info.getType_())) {
                viewType = 96;
            } else if ("openNotification".equals(info.getType_())) {
                viewType = 190;
            } else if ("vhpublish".equals(info.getType_())) {
                viewType = 196;
            } else if ("discoveryremindissuelive".equals(info.getType_())) {
                viewType = 123;
            } else if ("recycleview_loadmore".equals(info.getType_())) {
                viewType = 97;
            } else if ("toplist".equals(info.getType_())) {
                viewType = 146;
            } else if ("wenzhang".equals(info.getType_()) || "newarticle_from".equals(info.getType_())) {
                viewType = 91;
            } else if ("question".equals(info.getType_()) || "newquestion_from".equals(info.getType_())) {
                viewType = 92;
            } else if ("answer".equals(info.getType_()) || "newanswer_from".equals(info.getType_())) {
                viewType = 93;
            } else if ("live".equals(info.getType_()) || "newlive_from".equals(info.getType_())) {
                viewType = 94;
            } else if ("newyueban_from".equals(info.getType_())) {
                viewType = 119;
            } else if ("newtip_from".equals(info.getType_())) {
                viewType = 118;
            } else if ("ad_article".equals(info.getType_())) {
                viewType = 168;
            } else if ("ad_live".equals(info.getType_())) {
                viewType = 169;
            } else if ("discoverytoppromotions".equals(info.getType_())) {
                viewType = 179;
            } else if ("DCalendar".equals(info.getType_())) {
                viewType = 182;
            } else if ("discovery_top_navigation_bars".equals(info.getType_())) {
                viewType = 188;
            } else if ("discovery_send_love_price_add".equals(info.getType_())) {
                viewType = 167;
            } else if ("discovery_send_love_price_progress".equals(info.getType_())) {
                viewType = 166;
            } else if ("newfollow".equals(info.getType_())) {
                viewType = 98;
            } else if ("newquestion".equals(info.getType_())) {
                viewType = 99;
            } else if ("newanswer".equals(info.getType_())) {
                viewType = 100;
            } else if ("newlive".equals(info.getType_())) {
                viewType = 101;
            } else if ("zanlive".equals(info.getType_())) {
                viewType = 102;
            } else if ("newthread".equals(info.getType_())) {
                viewType = 103;
            } else if ("newarticle".equals(info.getType_())) {
                viewType = 104;
            } else if ("newtip".equals(info.getType_())) {
                viewType = 105;
            } else if ("newyueban".equals(info.getType_())) {
                viewType = 106;
            } else if ("favequestion".equals(info.getType_())) {
                viewType = 107;
            } else if ("zananswer".equals(info.getType_())) {
                viewType = 108;
            } else if ("zanthread".equals(info.getType_())) {
                viewType = 109;
            } else if ("zanarticle".equals(info.getType_())) {
                viewType = 110;
            } else if ("zantip".equals(info.getType_())) {
                viewType = 111;
            } else if ("recommendfriend".equals(info.getType_())) {
                viewType = 112;
            } else if ("nodynamic".equals(info.getType_())) {
                viewType = 114;
            } else if ("noconcern".equals(info.getType_())) {
                viewType = 115;
            } else if ("vhsdadynamic".equalsIgnoreCase(info.getType_())) {
                viewType = 221;
            }
        } catch (Exception ignore) {

        }
        return viewType;
    }

    /**
     * Like onTagClick, but sends code 73053 after storing the item and position.
     */
    @Override
    public void onDetailClick(@Nullable String tag, int position, @NotNull Info inf) {
        if (this.concernListener != null) {
            this.info = inf;
            this.position = position;
            this.concernListener.onStatusChange(73053, inf, position);
        }
    }

    /**
     * Exposure is recorded before binding. Both steps read items at the same position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.trackExposure(holder, position);
        this.bindItemHolder(holder, position);
    }

    /**
     * Inflates the layout for each view type and wraps it in its holder. Every value that
     * getItemViewType can return has a case here. Some types share a holder class and layout with
     * only the type differing, such as 101 and 102. channelId and the holder listeners are
     * captured at creation, so later setter calls do not reach holders that already exist.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        RecyclerView.ViewHolder outHolder;
        switch (itemType) {
            case 91:
                // article
                View itemView = inflater3.inflate(R.layout.discovery_item_article_new_ui, parent, false);
                outHolder = new HolderArticleNewUi(itemView, context4, headerInfo, itemClickListener);
                break;
            case 92:
                // question
                View itemView2 = inflater3.inflate(R.layout.discovery_item_question, parent, false);
                outHolder = new HolderQuestion(itemView2, context4, headerInfo, itemClickListener);
                break;
            case 93:
                // answer
                View itemView3 = inflater3.inflate(R.layout.discovery_item_answer, parent, false);
                outHolder = new HolderAnswer(itemView3, context4, headerInfo, itemClickListener);
                break;
            case 94:
                // live
                View itemView4 = inflater3.inflate(R.layout.discovery_item_live, parent, false);
                outHolder = new HolderLive(itemView4, context4, headerInfo, itemClickListener, channelId);
                break;
            case 96:
                View itemView5 = inflater3.inflate(R.layout.discovery_item_banner, parent, false);
                outHolder = new HolderBanner(itemView5, context4, headerInfo, itemClickListener);
                break;
            case 97:
                View itemView6 = inflater3.inflate(R.layout.new_refresh_footer, parent, false);
                outHolder = new HolderLoadmore(itemView6, context4, headerInfo, itemClickListener);
                break;

            case 123:
                View itemView7 = inflater3.inflate(R.layout.discovery_item_remind_live_issue, parent, false);
                outHolder = new HolderRemindIssueLive(itemView7, context4, headerInfo, itemClickListener);
                break;
            case 146:
                View itemView8 = inflater3.inflate(R.layout.viewholder_article_bind, parent, false);
                outHolder = new HolderArticleBind(itemView8, context4, headerInfo, itemClickListener);
                break;
            case 188:
                View itemView9 = inflater3.inflate(R.layout.viewholder_discovery_top_nav, parent, false);
                outHolder = new HolderDiscoveryTopNav(itemView9, context4, headerInfo);
                break;
            case 112:
                View itemView10 = inflater3.inflate(R.layout.dynamic_item_recommend_friend, parent, false);
                outHolder = new HolderRecommendFriend(itemView10, context4, headerInfo, itemClickListener);
                break;
            case 98:
                View itemView11 = inflater3.inflate(R.layout.dynamic_item_newfollow, parent, false);
                outHolder = new HolderDynamicNewFollow(itemView11, context4, headerInfo, itemClickListener);
                break;
            case 99:
                View itemView12 = inflater3.inflate(R.layout.dynamic_item_question, parent, false);
                outHolder = new HolderDynamicQaaQuestion(itemView12, context4, headerInfo, itemClickListener);
                break;
            case 100:
                View itemView13 = inflater3.inflate(R.layout.dynamic_item_qaa, parent, false);
                outHolder = new HolderDynamicQaa(itemView13, context4, headerInfo, itemClickListener);
                break;
            case 101:
                View itemView14 = inflater3.inflate(R.layout.dynamic_item_live, parent, false);
                // The view type is passed in so the shared live layout can show the new-live or
                // zan-live variant.
                outHolder = new HolderDynamicLive(itemView14, context4, headerInfo, itemClickListener, 101);
                break;
            case 102:
                View itemView15 = inflater3.inflate(R.layout.dynamic_item_live, parent, false);
                outHolder = new HolderDynamicLive(itemView15, context4, headerInfo, itemClickListener, 102);
                break;
            case 103:
                View itemView16 = inflater3.inflate(R.layout.dynamic_item_article, parent, false);
                outHolder = new HolderDynamicArticle(itemView16, context4, headerInfo, itemClickListener);
                break;
            case 104:
                View itemView17 = inflater3.inflate(R.layout.dynamic_item_article, parent, false);
                outHolder = new HolderDynamicArticle(itemView17, context4, headerInfo, itemClickListener);
                break;
            case 105:
                View itemView18 = inflater3.inflate(R.layout.dynamic_item_qaa, parent, false);
                outHolder = new HolderDynamicQaa(itemView18, context4, headerInfo, itemClickListener);
                break;
            case 106:
                View itemView19 = inflater3.inflate(R.layout.dynamic_item_question, parent, false);
                outHolder = new HolderDynamicQaaQuestion(itemView19, context4, headerInfo, itemClickListener);
                break;
            case 107:
                View itemView20 = inflater3.inflate(R.layout.dynamic_item_question, parent, false);
                outHolder = new HolderDynamicQaaQuestion(itemView20, context4, headerInfo, itemClickListener);
                break;
            case 108:
                View itemView21 = inflater3.inflate(R.layout.dynamic_item_qaa, parent, false);
                outHolder = new HolderDynamicQaa(itemView21, context4, headerInfo, itemClickListener);
                break;
            case 109:
                View itemView22 = inflater3.inflate(R.layout.dynamic_item_article, parent, false);
                outHolder = new HolderDynamicArticle(itemView22, context4, headerInfo, itemClickListener);
                break;
            case 110:
                View itemView23 = inflater3.inflate(R.layout.dynamic_item_article, parent, false);
                outHolder = new HolderDynamicArticle(itemView23, context4, headerInfo, itemClickListener);
                break;
            case 111:
                View itemView24 = inflater3.inflate(R.layout.dynamic_item_qaa, parent, false);
                outHolder = new HolderDynamicQaa(itemView24, context4, headerInfo, itemClickListener);
                break;
            case 114:
                View itemView25 = inflater3.inflate(R.layout.dynamic_no_concern_or_dynamic, parent, false);
                outHolder = new HolderNoDynamicOrConcern(itemView25, context4, headerInfo, itemClickListener);
                break;
            case 115:
                View itemView28 = inflater3.inflate(R.layout.dynamic_no_concern_or_dynamic, parent, false);
                outHolder = new HolderNoDynamicOrConcern(itemView28, context4, headerInfo, itemClickListener);
                break;
            case 118:
                View itemView31 = inflater3.inflate(R.layout.discovery_item_tip, parent, false);
                outHolder = new HolderTip(itemView31, context4, headerInfo, itemClickListener);
                break;
            case 119:
                View itemView32 = inflater3.inflate(R.layout.discovery_item_yueban, parent, false);
                outHolder = new HolderYueban(itemView32, context4, headerInfo, itemClickListener);
                break;
            case 166:
                View itemView33 = inflater3.inflate(R.layout.item_add_live_low_price_status, parent, false);
                outHolder = new HolderShareLowPriceProgress(itemView33, context4, headerInfo);
                break;
            case 167:
                View itemView34 = inflater3.inflate(R.layout.item_discovery_add_share_low_price, parent, false);
                outHolder = new HolderShareLowPriceAdd(itemView34, context4, headerInfo);
                break;

            case 168:
                View itemView35 = inflater3.inflate(R.layout.item_feed_list_ad_article, parent, false);
                outHolder = new HolderAdArticle(itemView35, context4, headerInfo, itemClickListener, channelId);
                break;
            case 169:
                View itemView36 = inflater3.inflate(R.layout.item_ad_live, parent, false);
                outHolder = new HolderAdLive(itemView36, context4, headerInfo, itemClickListener, channelId);
                break;
            case 179:
                View itemView37 = inflater3.inflate(R.layout.viewholder_discovery_top_promotions, parent, false);
                // The top promotions holder gets no header or click listener. Its only link to the
                // adapter is the timerListener cast made in bindItemHolder.
                outHolder = new HolderPromotionsDiscoveryTop(itemView37, context4, null, null);
                break;
            case 182:
                // Data-binding layouts are inflated with a new BindingComponent each time.
                final ViewholderPromotionsListBinding binding = (ViewholderPromotionsListBinding)DataBindingUtil.inflate(inflater3,
                        R.layout.viewholder_promotions_list, parent, false, new BindingComponent());
                HolderPromotionsStream holderPromotions = new HolderPromotionsStream(binding, context4, null,
                        null);
                outHolder = holderPromotions;
                break;
            case 190:
                final ViewholderOpenNotificationBinding binding1 = (ViewholderOpenNotificationBinding)DataBindingUtil.inflate(inflater3,
                        R.layout.viewholder_open_notification, parent, false, new BindingComponent());
                HolderOpenNotification holderonn = new HolderOpenNotification(binding1, context4,
                        this.holderListener
                );
                outHolder = holderonn;
                break;
            case 196:
                final ViewholderPublishBinding binding2 = (ViewholderPublishBinding)DataBindingUtil.inflate(inflater3,
                        R.layout.viewholder_publish, parent, false, new BindingComponent());
                HolderPublishProgress holderonn2 = new HolderPublishProgress(binding2, context4,
                        this.holderListener0520
                );
                outHolder = holderonn2;
                break;
            case 221:
                View itemView38 = inflater3.inflate(R.layout.viewholder_sda_dynamic, parent, false);
                outHolder = new HolderShaiDanDynamic(itemView38, context4, shaiDanPicModel, null);
                break;
            // Reached only by values that getItemViewType does not produce. bindItemHolder has no
            // branch for HolderArticle.
            default:
                View itemView39 = inflater3.inflate(R.layout.discovery_item_article, parent, false);
                outHolder = new HolderArticle(itemView39);
                break;
        }

        return outHolder;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof HolderPromotionsDiscoveryTop) {
            String debugStr = " onViewDetachedFromWindow "+holder;
        }
        super.onViewDetachedFromWindow(holder);
    }
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof HolderPromotionsDiscoveryTop) {
            String debugStr = " onViewRecycled "+holder;
        }
        super.onViewRecycled(holder);
    }

    public int getVisibleRowCount() {
        return visibleRowCount;
    }

    /**
     * Stores every argument by reference, including the caller's list, which onItemsChanged later
     * clears in place. It does not notify the RecyclerView, so the caller must call a notify
     * method afterwards. It must run before binding or clicks, because those use articleUtil,
     * actionHelper and channelId.
     */
    public void setData(List<Info> items2, Info headerInfo2, ArticleUtil articleUtil2, AppUtil actionHelper2,
                        HomeUtil navHelper2, FragmentCallback fragmentCallback2, String pageSource2, String sourceTag2, String extraTag2,
                        HashMap<String, String> extraParams2, String channelId2, String tabType2) {
        this.items = items2;
        this.headerInfo = headerInfo2;
        this.articleUtil = articleUtil2;
        this.actionHelper = actionHelper2;
        this.navHelper = navHelper2;
        this.fragmentCallback = fragmentCallback2;
        this.pageSource = pageSource2;
        this.sourceTag = sourceTag2;
        this.extraTag = extraTag2;
        this.extraParams = extraParams2;
        this.channelId = channelId2;
        this.tabType = tabType2;
    }

    /**
     * Deletes the given live item. The shared position is copied before the thread starts, so the
     * handler reports the position current at call time. The "needmaster" change is sent from the
     * worker thread before parsing. The handler receives the item and the parsed result as what 4.
     */
    @Override
    public void deleteLive(final Info info2) {
        if (this.deleteApi == null) {
            this.deleteApi = new LiveApi();
        }
        if (responseParser == null) {
            responseParser = new ApiResponseParser(context4);
        }
        if (!checkNetwork(context4)) {
            ToastUtil.getInstance().showNetworkError();
            return;
        }
        // Unlike reportContent, this checks the raw id, so an empty string and null are both
        // rejected with a toast.
        if ("".equals(info2.getLogId()) || info2.getLogId() == null) {
            ToastUtil.getInstance().showShortToastBottom("无id");
            return;
        }
        final int delPosition = position;

        new Thread(new Runnable() {
            @Override
            public void run() {
                String resultDel = HomepageDiscoveryAdapter.this.deleteApi
                        .deleteByType(info2.getLogId() + "", userId, "live");
                String debugStr = " del=" + resultDel;
                if (concernListener != null) {
                    concernListener.onConcernChange("needmaster", null,0);
                }
                Info delResult = responseParser.parseStatusAndMsg(resultDel);
                Message msg = new Message();
                msg.what = 4;
                msg.obj = new Info[]{info2, delResult};
                msg.arg1 = delPosition;
                resultHandler3.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Built with the no-argument Handler, so it runs on the Looper of the thread that constructs
     * the adapter. The adapter must therefore be constructed on the main thread. what 4 carries a
     * delete result and what 5 a report result.
     */
    @SuppressLint("HandlerLeak")
    Handler resultHandler3 = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 4:
                    Info adminResult = ((Info[]) msg.obj)[1];
                    // An unparseable delete response ends here without a toast.
                    if (adminResult == null) {
                        return;
                    }
                    String debugStr = " delete" + " position=" + msg.arg1;
                    // Status "1" counts as success. The deletion is reported with the position
                    // and item captured when deleteLive was called, carried in msg.arg1 and
                    // msg.obj.
                    if (adminResult != null && "1".equals(adminResult.getStatus())) {
                        if (concernListener != null) {
                            concernListener.onActionClick(msg.arg1, "delete", ((Info[]) msg.obj)[0]);
                        }
                    }
                    ToastUtil.getInstance().showShortToastBottom(adminResult.getMsgAdminInfo());
                    break;
                // Closes the reason sheet before checking the result, so it also closes when
                // parsing returned null.
                case 5:
                    if (reportOptionsDialog != null) {
                        reportOptionsDialog.dismiss();
                    }
                    Info reportResult = (Info) msg.obj;
                    if (reportResult == null) {
                        return;
                    }
                    ToastUtil.getInstance().showShortToastBottom(reportResult.getMsgAdminInfo());
                    break;
            }
        }
    };

    /**
     * Turns on exposure logging in trackExposure. No method in this class turns it off again.
     */
    public void enableExposureTracking() {
        exposureEnabled = true;
    }

    public void setConcernListener(ConcernOrCancelListener concernListener2) {
        this.concernListener = concernListener2;
    }

    /**
     * Inflates the unfollow sheet layout and routes both of its buttons to
     * cancelConcernClickListener. The callers then wrap cancelDialogLayout in a bottom dialog
     * through actionHelper.
     */
    public void createCancelConcernDialog() {
        cancelDialogLayout = (LinearLayout)inflater3.inflate(R.layout.dynamic_dppa_cancel_dialog, null);
        cancelConcernView = (RelativeLayout)cancelDialogLayout.findViewById(R.id.relativeLayout_ddpa_dialog_cancelConcern);
        cancelButton = (RelativeLayout)cancelDialogLayout.findViewById(R.id.relativeLayout_ddpa_dialog_cancel);
        cancelConcernView.setOnClickListener(cancelConcernClickListener);
        cancelButton.setOnClickListener(cancelConcernClickListener);
    }

    /**
     * The first three reasons call reportContent with a preset string for the shared info field,
     * meaning the last clicked or tagged item. The reason sheet then stays open until
     * resultHandler3 closes it, or stays open if a check in reportContent fails. The fourth option
     * opens EditReportActivity with tag "live" and the item id, and closes the sheet.
     */
    View.OnClickListener reportOptionClickListener = new View.OnClickListener() {

        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.tv_reort_1:
                    reportContent(context4.getString(R.string.tv_reason_inform1), info);
                    break;
                case R.id.tv_reort_2:
                    reportContent(context4.getString(R.string.tv_reason_inform2), info);
                    break;
                case R.id.tv_reort_3:
                    reportContent(context4.getString(R.string.tv_reason_inform3), info);
                    break;
                case R.id.tv_reort_4:
                    Intent intent;
                    intent = new Intent(context4, EditReportActivity.class);
                    Info info1 = new Info();
                    info1.setTag("live");
                    info1.setIdString("" + info.getLogId());
                    intent.putExtra("info", info1);
                    context4.startActivity(intent);

                    if (reportOptionsDialog != null) {
                        reportOptionsDialog.dismiss();
                    }
                    break;
                case R.id.tv_reort_cancle:
                    if (reportOptionsDialog != null) {
                        reportOptionsDialog.dismiss();
                    }
                    break;
            }
        }
    };
    /**
     * Cancel only closes the sheet. Confirm closes it, checks the network, and then sends "del2"
     * when the stored item's state is "2" and "del" otherwise, together with the stored position.
     */
    View.OnClickListener cancelConcernClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.relativeLayout_ddpa_dialog_cancel:
                    if (cancelConcernDialog != null) {
                        cancelConcernDialog.dismiss();
                    }
                    break;
                case R.id.relativeLayout_ddpa_dialog_cancelConcern:
                    if (cancelConcernDialog != null) {
                        cancelConcernDialog.dismiss();
                    }

                    if (!checkNetwork(context4)) {
                        ToastUtil.getInstance().showNetworkError();
                        return;
                    }
                    if (concernListener != null) {
                        if ("2".equals(concernInfo.getShowConcernOrConcered())) {
                            concernListener.onConcernChange("del2", concernInfo, concernPosition);
                        } else {
                            concernListener.onConcernChange("del", concernInfo, concernPosition);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * The single click listener given to every holder that accepts one.
     */
    View.OnClickListener itemClickListener = new AllClickListener();

    private LinearLayout dialogLayout = null;
    /**
     * Created on the first report and reused after that.
     */
    private GuideApi reportApi = null;
    /**
     * Created on the first delete and reused after that.
     */
    private LiveApi deleteApi = null;
    /**
     * The more-button sheet last shown by showReportDialog.
     */
    private Dialog reportDialog2 = null;
    /**
     * The reason sheet. It is closed by resultHandler3 for what 5, by the edit and cancel options,
     * or replaced on the next report tap.
     */
    private Dialog reportOptionsDialog = null;
    /**
     * Built lazily on the first unfollow tap and shown again after that.
     */
    private Dialog cancelConcernDialog = null;
    private RelativeLayout cancelConcernView;
    private RelativeLayout cancelButton;
    private LinearLayout cancelDialogLayout;
    private TextView headerTextView;
    private TextView nameView;
    private TextView typeView;
    private TextView timeView2;
    private TextView descriptionView;
    /**
     * Used for inflation, starting activities, resources and network checks, for as long as the
     * adapter exists.
     */
    private Context context4 = null;
    private Info headerInfo = null;
    /**
     * The caller's list, held by reference. It is null before setData and after onItemsChanged.
     */
    private List<Info> items = null;
    private LayoutInflater inflater3 = null;
    private boolean friendBound = false;
    /**
     * Counted in trackExposure, and read and written by the host through the getter and setter.
     */
    private int visibleRowCount = 0;
    private ArticleUtil articleUtil = null;
    private AppUtil actionHelper = null;
    /**
     * One Intent reused across clicks. Extras added by earlier clicks stay on it.
     */
    private Intent pendingIntent = null;
    private int mediaType;
    private SharedPreferences prefs = null;
    /**
     * Empty until a user id is stored. It is refreshed in showReportDialog and by the more button.
     */
    private String userId = "";

    private ApiResponseParser responseParser = null;
    private HomeUtil navHelper = null;
    private FragmentCallback fragmentCallback = null;
    private String pageSource = "";
    private String sourceTag = "";
    private String extraTag = "";
    private HashMap<String, String> extraParams = null;
    /**
     * Used in exposure event names, live detail requests and holder creation. The follow button
     * replaces an empty value with "error_".
     */
    private String channelId = "";
    private String tabType = "";
    private boolean exposureEnabled = false;
    private int concernPosition = 0;
    private Info concernInfo = null;
    private ConcernOrCancelListener concernListener;
    /**
     * Screen width from ScreenHelper, passed to article and live holders.
     */
    private int layoutMode = 0;
    private PicModel shaiDanPicModel = null;
    public BaseViewHolder1023.HolderInterface holderListener = null;
    public BaseViewHolder1023.HolderInterface0520 holderListener0520 = null;

    /**
     * 记录近5条曝光事件，避免重复上报
     */
    private List<String> recentLogIds = new ArrayList<>();
    /**
     * The item from the most recent bindItemHolder call, or null when that item was null.
     */
    private Info currentInfo = null;
    /**
     * Opens the profile of a tagged user, unless the item is null or its uid is the "newfollow"
     * sentinel. Like the other profile paths, it reuses pendingIntent.
     */
    TagView.DynamicTagListener tagClickListener = new TagView.DynamicTagListener() {
        @Override
        public void onItemTagClick(int id, Info item) {
            if (item != null && !"newfollow".equals(item.getUid())) {
                Info inf = new Info();
                if (pendingIntent == null)
                    pendingIntent = new Intent();
                pendingIntent.setClass(context4, PersionActivity.class);
                inf.setUid(item.getUid());
                inf.flag = "是";
                pendingIntent.putExtra("uid", item.getUid());
                context4.startActivity(pendingIntent);
            }
        }
    };
    /**
     * Set by click branches to a page label. An empty value suppresses the analytics callbacks at
     * the end of those branches.
     */
    private String statName = "";
    /**
     * One Info reused for code 73052 callbacks, relabelled on each click. onItemsChanged replaces
     * it.
     */
    private Info statInfo = new Info();
    /**
     * Built fresh for most navigations, but in the live branches it points at the clicked list
     * item itself.
     */
    private Info pendingInfo = null;
}
