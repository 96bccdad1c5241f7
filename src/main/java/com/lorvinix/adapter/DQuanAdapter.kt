/*
 * Shows a mixed feed of MixtureModel items in a RecyclerView. onCreateViewHolder picks a layout
 * and holder class for each viewType, and onBindViewHolder binds each item by checking the
 * holder's class. The init block reads the stored screen width and density and works out picture
 * and banner sizes. It writes them into the shared Info and also caches dimension values that
 * binding passes to some holders. Holders report back through the adapter's own listener
 * interfaces: clicks reach adapterInterface0, and like and collect taps reach onBottomD and
 * onBottomF, which pass the work to MultifariousClickUtil with a handler whose message 1 redraws
 * the list. Binding counts emphasized items and records exposures, and flushCounts reports and
 * then resets those counts; call setPageInfo before items bind, because the tracking labels and
 * row index read its fields.
 */
package com.lorvinix.adapter

import android.content.Context
import android.databinding.DataBindingUtil
import android.os.Handler
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderCard2Binding
import com.zenvabex.app.databinding.ViewholderPromotionsListBinding
import com.zenvabex.app.databinding.ViewholderPublishBinding
import com.zenvabex.app.databinding.ViewholderShaidanDquan2Binding
import com.mvc.activity.HomepageActivity2
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.adapter.HomepageDiscoveryAdapter
import com.mvc.callback.BottomInterface
import com.mvc.info.Info
import com.mvc.tag.Tag0
import com.mvc.tag.TagView6
import com.mvc.util.ArticleHtmlUtil
import com.mvc.util.ClickShowPercentUtil
import com.mvc.util.WeakCallbackHandler
import com.mvc.util.time.TimeStatistics
import com.lorvinix.model.MixtureModel
import com.lorvinix.model.PicModel
import com.lorvinix.presenter.SharePresenter
import com.lorvinix.presenter.TaskShare
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.HxHistoryUtil
import com.lorvinix.util.MultifariousClickUtil
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UrlRouter
import com.dalnelin.BaseViewHolder1023
import com.dalnelin.HolderAdArticle
import com.dalnelin.HolderAdLive
import com.dalnelin.HolderAnswerNew
import com.dalnelin.HolderArticleNew
import com.dalnelin.HolderBangAndHangXianHistory
import com.dalnelin.HolderBanner
import com.dalnelin.HolderDiscloseDquan1225
import com.dalnelin.HolderDiscoveryTopNav
import com.dalnelin.HolderLiveNew
import com.dalnelin.HolderLiveNew0910
import com.dalnelin.HolderPromotionsDiscoveryTop
import com.dalnelin.HolderPromotionsStream
import com.dalnelin.HolderPublishProgress
import com.dalnelin.HolderQuestionNew
import com.dalnelin.HolderRefreshMiddle
import com.dalnelin.HolderShaiDanDquan0910
import com.dalnelin.HolderShaiDanEssence
import com.dalnelin.HolderShareLowPriceAdd
import unnamed.BindingComponent
import unnamed.Logger
import unnamed.PrefKeys

/**
 * The adapter registers itself as the listener for its holders. It forwards only a few events
 * (middle refresh, reload, item click, banner) to the adapterCallback given to the constructor,
 * and handles the rest here.
 */
class DQuanAdapter(context: Context?, list: List<MixtureModel>?, adapterInterface: BaseRecyclerViewAdapter1023.AdapterInterface?) :
    BaseRecyclerViewAdapter1023<MixtureModel, Any>(context, list),
    BaseRecyclerViewAdapter1023.AdapterInterface,
    BaseViewHolder1023.HolderInterface0520<Any?, Any?, Any?>,
    HolderPromotionsStream.ClickInterface,
    BottomInterface,
    Handler.Callback {

    // 倒计时更新接口
    var timerInterface: HomepageDiscoveryAdapter.TimerInterface? = null

    // 历史榜单和现场展示记录
    var bangHistoryShown = false
    /**
     * Both history flags are passed to HolderBangAndHangXianHistory before it binds, and both are
     * set to true after the bind. Only the first bind sees the starting values; setHistoryFlags
     * can reset them.
     */
    var hangXianHistoryShown = false

    /**
     * Leading positions to subtract when a list position becomes a 1-based row number for
     * tracking. For example, with headNum 2, position 4 gives row 4 + 1 - 2 = 3.
     */
    var headNum = 0
    /**
     * Goes up on every bind of an item whose custom0 equals 1, so rebinding the same item after
     * scrolling counts it again. flushCounts sets it back to 0.
     */
    private var custom0Count = 0
    /**
     * Goes up in the Custom0730 click branch for items whose custom0 equals 1. flushCounts reports
     * it and clears it.
     */
    private var custom0ClickCount = 0
    /**
     * Used as the prefix of every tracking label. The ad exposure labels read it with !!, so it
     * must not be null when an ad holder binds during a slow fling.
     */
    var listName: String? = ""
    var pageId: String? = ""
    var location: String? = ""

    /**
     * The one Info object given to every HolderBanner this adapter creates. The init block fills
     * it with the computed picture and banner sizes.
     */
    var info = Info()
    /**
     * The position of the banner bound most recently, or -1 until a banner binds. bannerListener
     * reads it, so if there are several banners it points at whichever one bound last.
     */
    private var bannerPosition = -1

    // 已展示的MixtureModel列表（用于报备）
    val shownModels: MutableList<MixtureModel> = ArrayList()
    // 已展示的formModel id列表（用于报备）
    val shownIds: MutableList<String> = ArrayList()

    /**
     * Rebuilt in init from TagView6.createTagStatus, then passed to every HolderDiscloseDquan1225
     * bind.
     */
    var tags: MutableList<Tag0> = ArrayList()

    /**
     * Stored width in pixels. If the key is missing it falls back to 1, and every size derived
     * from it shrinks to near zero or below.
     */
    private var phoneWidth = 0f
    private var phoneDensity = 0f
    private var dividerMarginLeft = 0f //分割线左边界 距离
    private var dividerMarginRight = 0f //分割线右边界 距离
    private var livePicMargin = 0f //直播列表 图片间距
    private var livePicWidth = 0 //直播列表 每个图片宽度
    private var livePicHeight = 0
    private var articlePicWidth = 0
    private var articlePicHeight = 0
    private var bannerWidth = 0
    private var bannerHeight = 0
    /**
     * Read once from ScreenHelper. Many create and bind branches dereference it with !!, so it
     * must be set before those view types appear.
     */
    private var picModel: PicModel?
    private var clickCallback: WeakCallbackHandler
    private var clickUtil: MultifariousClickUtil? = null

    /**
     * Pixel sizes, cut down to whole numbers by toInt. dp5Margin and dp5Spacing both read
     * R.dimen.dp5, so they always hold the same value.
     */
    var dp8Size = 0
    var dp95Size = 0
    var dp5Margin = 0
    var dp16Size = 0
    var dp7Size = 0
    var dp3Size = 0
    var dp25Size = 0
    var dp5Spacing = 0
    var dp50Size = 0

    /**
     * Passed to HolderBangAndHangXianHistory on each bind.
     */
    var historyUtil: HxHistoryUtil? = null

    //点击banner时的点击事件
    var bannerListener: View.OnClickListener

    /**
     * Every getContext()!! here throws if the adapter was built with a null context, so the
     * context must be non-null.
     */
    init {
        adapterCallback = adapterInterface
        val sharedPref = getContext()!!.getSharedPreferences(
            PrefKeys.PREFS_NAME, Context.MODE_PRIVATE
        )
        phoneWidth = sharedPref.getInt("phone_wid_origin", 1).toFloat()
        phoneDensity = sharedPref.getFloat("phone_density", 1.0f)
        dividerMarginLeft = getContext()!!.resources
            .getDimension(R.dimen.divider_discovery_fragment_margin_left)
        dividerMarginRight = getContext()!!.resources
            .getDimension(R.dimen.divider_discovery_fragment_margin_right)
        livePicMargin = getContext()!!.resources
            .getDimension(R.dimen.divider_discovery_fragment_live_pic_margin)
        // Three live pictures share the usable width, with two gaps between them. For example,
        // width 1080, side margins 30 and 30, and gap 10 give (1080 - 60 - 20) / 3 = 333 pixels
        // square.
        livePicWidth = ((phoneWidth - dividerMarginLeft - dividerMarginRight - livePicMargin * 2)
                / 3).toInt()
        livePicHeight = livePicWidth
        articlePicWidth = (phoneWidth - dividerMarginLeft - dividerMarginRight).toInt()
        // Article pictures keep a 2:1 ratio. A usable width of 1080 - 60 = 1020 gives a height of
        // 1020 * 290 / 580 = 510.
        articlePicHeight = ((phoneWidth - dividerMarginLeft - dividerMarginRight)
                * 290 / 580).toInt()
        bannerWidth = phoneWidth.toInt()
        // The banner spans the full width at 31 percent height. For example, 1080 * 0.31 = 334.8,
        // which truncates to 334.
        bannerHeight = (phoneWidth * 0.31f).toInt()
        info.widArticlePic = articlePicWidth
        info.heiArticlePic = articlePicHeight
        info.widBanner = bannerWidth
        info.heiBanner = bannerHeight
        info.widLivePic = livePicWidth
        info.heiLivePic = livePicHeight
        info.phoneDensity = phoneDensity
        picModel = ScreenHelper.picModel

        //-------------------------------------------------
        //点击点赞效果 起
        clickCallback = WeakCallbackHandler(this)
        clickUtil = MultifariousClickUtil()
        //点击点赞效果 止
        //-------------------------------------------------

        //该接口实现页面点击请求时的刷新数据功能
        this.callback0520 = this
        // The cleared list is thrown away straight after, because the next lines assign a new
        // list.
        tags.clear()
        val mTagView = TagView6(getContext())
        tags = mTagView.createTagStatus().toMutableList()

        dp8Size = getContext()!!.resources.getDimension(R.dimen.dp8).toInt()
        dp95Size = getContext()!!.resources.getDimension(R.dimen.dp95).toInt()
        dp5Margin = getContext()!!.resources.getDimension(R.dimen.dp5).toInt()
        dp16Size = getContext()!!.resources.getDimension(R.dimen.dp16).toInt()
        dp7Size = getContext()!!.resources.getDimension(R.dimen.dp7).toInt()
        dp3Size = getContext()!!.resources.getDimension(R.dimen.dp3).toInt()
        dp25Size = getContext()!!.resources.getDimension(R.dimen.dp25).toInt()
        dp5Spacing = getContext()!!.resources.getDimension(R.dimen.dp5).toInt()
        dp50Size = getContext()!!.resources.getDimension(R.dimen.dp50).toInt()

        historyUtil = HxHistoryUtil(getContext())

        // One listener is shared by every banner holder. It checks that bannerPosition is inside
        // dataList, and it jumps only when the item there has viewType 200, the banner type. If
        // that item's info is null, the !! throws.
        bannerListener = View.OnClickListener {
            Logger.log("bannerListener $bannerPosition")
            if (null != dataList && dataList!!.size > 0 && bannerPosition >= 0
                && bannerPosition < dataList!!.size
            ) {
                AnalyticsUtil.trackLabelEvent(
                    R.string.cgtj0, "banner_D圈", "banner_D圈"
                )
                val m = dataList!![bannerPosition]
                if (200 == m.viewType) {
                    UrlRouter.jump(getContext(), m.info!!, null)
                }
            }
        }
    }

    // 公共的倒计时更新方法
    fun notifyTimer(type: String) {
        // timerInterface is the HolderPromotionsDiscoveryTop that bound most recently. Before any
        // of those holders binds, this does nothing.
        timerInterface?.onTimeTick(type)
    }

    // 清空已展示记录
    fun clearShown() {
        // Empties both lists together so they stay parallel for the next round of reporting.
        shownIds.clear()
        shownModels.clear()
    }

    // 列表项曝光埋点
    private fun trackItemExposure(model: MixtureModel, holder: RecyclerView.ViewHolder, i: Int) {
        // Exposures are recorded only while isSlowFling is true. Items bound during fast scrolling
        // are still counted in custom0Count but leave no exposure event.
        if (isSlowFling) {
            var index = i + 1 - headNum
            Logger.debug(" headNum $headNum   index  $index")
            // Rows at or above the header count are clamped to row 1. For example, with headNum 3,
            // position 0 gives -2, which becomes 1.
            if (index <= 0) {
                index = 1
            }
            AnalyticsUtil.trackKeyEvent(R.string.Discover_list_view_row,
                "Discover_list_view_row",
                listName + "_第" + index + "条")
            AnalyticsUtil.trackEvent(
                R.string.Discover_list_view_row_new,
                listName + "_第" + index + "条")

            //D圈展示
            if (model != null && 207 == model.viewType) {
                if (model.custom1 != null && 1 == model.custom1) {
                    AnalyticsUtil.trackEvent(
                        R.string.showDeal_list_show, model.formModel?.idBelong)
                }
            }

            //D圈浏览
            if (model != null && model.custom1 != null && 1 == model.custom1) {
                // Items whose custom1 equals 1 record a view event against location. They are also
                // queued once per non-empty idString, so shownIds and shownModels grow together in
                // step.
                AnalyticsUtil.trackEvent(R.string.location_DZoneFeed_view, location)
                if (!shownIds.contains(model.formModel?.idString) && !StringHelper.isEmptyOrNull(
                    model.formModel?.idString)) {
                    shownIds.add(model.formModel?.idString!!)
                    shownModels.add(model)  // 添加完整的MixtureModel对象
                }
            }

            // Only the two ad holder types send an ad exposure. Its label joins listName with the
            // ad model's tou fang and su cai ids; if either id is missing, the label holds "null".
            if (holder is HolderAdArticle) {
                AnalyticsUtil.trackKeyEvent(R.string.Discover_list_ad_view,
                    "Discover_list_ad_view",
                    listName!! + "_投放_" + model.adModel?.touFangId + "_素材_" + model.adModel?.suCaiId)
            } else if (holder is HolderAdLive) {
                AnalyticsUtil.trackKeyEvent(R.string.Discover_list_ad_view,
                    "Discover_list_ad_view",
                    listName!! + "_投放_" + model.adModel?.touFangId + "_素材_" + model.adModel?.suCaiId)
            }
        }
    }

    /**
     * Only two keys are passed upward, each with empty extras; any other key is ignored.
     */
    override fun dispatchParams(key: Any?, first: Any?, second: Any?) {
        if ("HolderRefreshMiddle" == key) {
            adapterCallback?.adapterInterface0("HolderRefreshMiddle", "", "")
        } else if ("HolderReload" == key) {
            adapterCallback?.adapterInterface0("HolderReload", "", "")
        }
    }

    /**
     * Sets the fields that the tracking labels, the row index and the click report read. Call it
     * before binding so those events carry the right page.
     */
    fun setPageInfo(pageId: String?, listName: String?, headNum: Int, location: String?) {
        this.pageId = pageId
        this.listName = listName
        this.headNum = headNum
        this.location = location
    }

    /**
     * Dispatches on tag. value is cast to Int, and any failed cast or null gives -1, so later code
     * can test a single sentinel value.
     */
    override fun adapterInterface0(tag: Any?, extra: Any?, value: Any?) {
        // value 为列表位置，无法转换时按 -1 处理
        val position = if (value != null) {
            try {
                value as Int
            } catch (e: Exception) {
                -1
            }
        } else {
            -1
        }

        // Handles row-click tracking. onBottomD and onBottomF also call this branch, so like and
        // collect taps are counted as row clicks too.
        if (tag == "Custom0730") {
            //如果有新的事件需要区分 请传入一个参数，并按不同的key传入不同的value
            var index = position + 1 - headNum
            Logger.debug(" headNum $headNum   index  $index")
            if (index <= 0) {
                index = 1
            }

            AnalyticsUtil.trackKeyEvent(R.string.Discover_list_click_row, "Discover_list_click_row",
                "${listName}_第${index}条")

            AnalyticsUtil.trackEvent(R.string.Discover_list_click_row_new, "${listName}_第${index}条")

            //发现页列表点击报备
            ClickShowPercentUtil.getInstance()
                .reportDiscoverListRowClick(pageId, index)

            //D圈点击
            val m = dataList?.get(position)
            // Uses the same custom1 rule as exposure tracking, so click and view events stay
            // paired for the same items.
            if (m != null && 207 == m.viewType) {
                if (m.custom1 != null && 1 == m.custom1) {
                    AnalyticsUtil.trackEvent(
                        R.string.showDeal_list_click, m.formModel?.idBelong
                    )
                }
            }

            if (m != null && m.custom1 != null && 1 == m.custom1) {

                AnalyticsUtil.trackEvent(R.string.location_DZoneFeed_click, location)
            }

            //加粗 埋点
            if (m?.custom0 != null && 1 == m.custom0) {
                // Counts clicks on emphasized items; flushCounts reports this together with
                // custom0Count.
                custom0ClickCount++
            }
            return
        }

        // Item click: a position of -1, a null list or a position past the end returns quietly.
        // The context must be a HomepageActivity2, or the cast throws.
        if (tag == "clickItem0731") {
            if (position == -1) {
                return
            }

            if(dataList == null) {
                return
            }
            if(position >= dataList!!.size) {
                return
            }

            val context: HomepageActivity2 = getContext() as HomepageActivity2
            val v = dataList?.get(position)?.viewType!!
            val idString = dataList?.get(position)?.formModel?.idString
            // Hands the activity the position, viewType and id first, then tells adapterCallback.
            context.updateMixture(position, v, idString)

            adapterCallback?.adapterInterface0("clickItem0731", position, null)
            return
        }

        // Sends the banner's position upward; there is no bounds check here.
        if (tag == "HolderBanner") {
            //回传 position
            adapterCallback?.adapterInterface0("HolderBanner", position, null)
            return
        }
    }

    override fun onTagClick(type: String?, position: Int, info: Info) {

    }

    override fun onDetailClick(type: String?, position: Int, info: Info) {

    }

    /**
     * Share only: it builds the share from the item's formModel. The content is gouMaiXinDe, and
     * the picture is the first original picture with a fixed suffix added; with no pictures, pic
     * stays null.
     */
    override fun onBottomB(position: Int, target: Any?, extra: Any?) {
        //分享
        if ("share" == target) {
            val shareUtil = ArticleHtmlUtil(getContext())
            val f = dataList?.get(position)?.formModel

            val url = "http://live.app.example/show/" + f?.idString + ".html"

            //链接、封面图、title、content
            val content: String? = f?.gouMaiXinDe
            var pic : String ? = null
            val picList = f?.listPicOrigin
            if (picList != null && picList.isNotEmpty()) {
                pic = picList[0] + "-600"
            }
            val mSharePresenter =
                SharePresenter(getContext())

            mSharePresenter.shareContent(
                TaskShare(
                    getContext(),
                    shareUtil,
                    content,
                    "",
                    url,
                    pic
                )
            )
        }
    }

    /**
     * Reports both counters and then resets them to 0. With a null TimeStatistics nothing is
     * reported, and the counts keep adding up until the next call.
     */
    fun flushCounts(timeStatistics: TimeStatistics?) {
        if (null != timeStatistics) {
            timeStatistics.reportShowCount(custom0Count)
            timeStatistics.reportClickCount(custom0ClickCount)

            custom0ClickCount = 0
            custom0Count = 0
        }
    }

    /**
     * Like tap: the target is compared by identity with the ShaiDan and Live kinds, and any other
     * target skips the like. dataList is cast to MutableList so the util can change items, and the
     * result comes back as message 1 through clickCallback.
     */
    override fun onBottomD(position: Int, target: Any?, extra: Any?) {
        if (target === MultifariousClickUtil.TypeClick.ShaiDan) {
            clickUtil?.zan(MultifariousClickUtil.TypeClick.ShaiDan,
                position,
                target,
                extra,
                getContext()!!,
                dataList as MutableList<MixtureModel>,
                1,
                clickCallback)
        } else if (target === MultifariousClickUtil.TypeClick.Live) {
            clickUtil?.zanLive(MultifariousClickUtil.TypeClick.Live,
                position,
                target,
                extra,
                getContext()!!,
                dataList as MutableList<MixtureModel>,
                1,
                clickCallback)
        }
        // This runs whatever the target was, so every tap records a row click for position.
        adapterInterface0("Custom0730", "", position)
    }

    /**
     * Collect tap: it mirrors onBottomD, using collect and collectLive in place of zan and
     * zanLive.
     */
    override fun onBottomF(position: Int, target: Any?, extra: Any?) {
        if (target === MultifariousClickUtil.TypeClick.ShaiDan) {
            clickUtil?.collect(MultifariousClickUtil.TypeClick.ShaiDan,
                position,
                target,
                extra,
                getContext()!!,
                dataList as MutableList<MixtureModel>,
                1,
                clickCallback)
        } else if (target === MultifariousClickUtil.TypeClick.Live) {
            clickUtil?.collectLive(MultifariousClickUtil.TypeClick.Live,
                position,
                target,
                extra,
                getContext()!!,
                dataList as MutableList<MixtureModel>,
                1,
                clickCallback)
        }
        adapterInterface0("Custom0730", "", position)
    }

    /**
     * Message 1 from the click util redraws the whole list. Returning false lets the Handler go on
     * to its own handleMessage as well.
     */
    override fun handleMessage(msg: Message): Boolean {
        if (msg?.what == 1) {
            notifyDataSetChanged()
        }
        return false
    }

    /**
     * Binds by checking the holder's class, in order, so the first matching branch wins. A null
     * item returns early, and non-MixtureModel items are skipped.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (dataList == null) {
            return
        }

        val o: Any = (dataList as List<*>)[position] ?: return

        if (o is MixtureModel) {
            val m: MixtureModel? = o
            if (holder is HolderPublishProgress) {
                holder.bind(m!!.info, position)
            } else if (holder is HolderBanner)  {
                // Stored for bannerListener, which cannot learn the position from the click
                // itself.
                bannerPosition = position // 存储当前banner的位置
                holder.bindData(m!!.info, position, false)
                holder.setAdapterListener(this)  // 设置点击监听器
            } else if (holder is HolderDiscoveryTopNav) {
                holder.bindData(m!!.info)
            } else if (holder is HolderPromotionsDiscoveryTop) {
                holder.bindData(m!!.info!!, position)
                // The last promotions-top holder bound becomes the target of notifyTimer.
                timerInterface = holder // 设置timerInterface为当前holder
            } else if (holder is HolderShareLowPriceAdd) {
                holder.bindData(m!!.info)
            } else if (holder is HolderLiveNew) {
                holder.bindData(m!!.viewType, this, this, m.formModel!!, picModel!!, position)
            } else if (holder is HolderLiveNew0910) {
                holder.bindData(m!!.viewType, this, this, m.formModel!!, picModel!!, position)
            } else if (holder is HolderArticleNew) {
                holder.bindArticle(this, m!!, picModel!!, position)
            } else if (holder is HolderPromotionsStream) {
                // The listener and setup are reapplied on every bind because holders are reused
                // across items.
                holder.setAdapterInterface(this)
                holder.setup(null, this)
                holder.bindPromotion(m!!.info!!, m.dataUrl, position)
            } else if (holder is HolderShaiDanDquan0910) {
                holder.bindData(this, this, m!!.formModel!!, picModel!!, position)
            } else if (holder is HolderShaiDanEssence) {
                holder.bind(this, this, m!!.formModel!!, picModel!!, position)
            } else if (holder is HolderDiscloseDquan1225) {
                holder.applyStyle(dp8Size, dp95Size, dp5Margin, dp16Size, dp7Size, dp3Size)
                holder.bindData(this, this, m!!.formModel!!, picModel!!, tags, position)
            } else if (holder is HolderAdArticle) {
                holder.setAdapterListener(this)
                holder.setType(15)
                holder.bindAd(m!!.adModel!!, position, "", "")
            } else if (holder is HolderAdLive) {
                holder.setAdapterListener(this)
                holder.setViewType(15)
                // Changes the shared adModel itself, not only the holder.
                m!!.adModel!!.typeClass = 15
                holder.bindData(m.adModel!!, position, "", "")
            } else if (holder is HolderQuestionNew) {
                holder.bindQuestion(this, m!!, picModel!!, position)
            } else if (holder is HolderAnswerNew) {
                holder.bindData(this, m!!, picModel!!, position)
            } else if (holder is HolderRefreshMiddle) {
                holder.bindClickListener(this, m, position)
            } else if (holder is HolderBangAndHangXianHistory) {
                // Flags are passed before being set to true, so only the first history card bound
                // sees the earlier state.
                holder.setFlags(bangHistoryShown, hangXianHistoryShown)
                holder.setSizes(dp25Size, dp5Spacing, dp50Size)
                holder.bindInfo(m!!.info, position, historyUtil)
                bangHistoryShown = true
                hangXianHistoryShown = true
            }

            // Only items whose custom0 equals 1 are counted and sent to trackItemExposure. Other
            // items record no exposure at all.
            if (m!!.custom0 != null && 1 == m.custom0) {
                custom0Count++
                trackItemExposure(m, holder, position)
            }
        }
    }

    /**
     * Maps each viewType to a layout and holder, checking one type at a time. Any type not listed
     * falls through to the base class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        //-------------------------------------------------
        //新增item样式 起

        if (200 == viewType) {
            val convertView = inflater.inflate(
                R.layout.discovery_item_banner, parent, false)
            return HolderBanner(convertView, getContext(), info, bannerListener)
        }

        if (201 == viewType) {
            val convertView = inflater.inflate(
                R.layout.viewholder_discovery_top_nav, parent, false)
            return HolderDiscoveryTopNav(convertView, getContext(), null)
        }

        if (202 == viewType) {
            val convertView = inflater.inflate(
                R.layout.item_discovery_add_share_low_price, parent, false)
            return HolderShareLowPriceAdd(convertView, getContext(), null)
        }

        if (viewType == 162) {
            val convertView = inflater.inflate(R.layout.viewholder_middle_refresh, parent, false)
            return HolderRefreshMiddle(convertView,
                getContext(),
                null,
                null)
        }

        // Data-bound layouts are inflated with a BindingComponent, and the holder receives the
        // binding, not a View.
        if (viewType == 245) {
            val binding2 = DataBindingUtil.inflate<ViewholderCard2Binding>(inflater,
                R.layout.viewholder_card2,
                parent,
                false,
                BindingComponent())
            return HolderBangAndHangXianHistory(binding2, getContext(), this)
        }

        if (196 == viewType ) {

            val binding =
                DataBindingUtil.inflate<ViewholderPublishBinding>(inflater,
                    R.layout.viewholder_publish,
                    parent,
                    false,
                    BindingComponent())

            return HolderPublishProgress(binding,
                getContext(),
                null)
        }


        if (203 == viewType) {
            val convertView = inflater.inflate(
                R.layout.viewholder_article, parent, false)
            return HolderArticleNew(convertView, getContext(), picModel!!, this)
        }

        if (204 == viewType) {
            val convertView = inflater.inflate(
                R.layout.viewholder_live, parent, false)
            return HolderLiveNew(convertView, getContext(), picModel!!, this)
        }

        // Type 218 uses the same layout as type 207, but inflates it plainly and builds a
        // HolderLiveNew0910.
        if (218 == viewType) {
            val convertView = inflater.inflate(
                R.layout.viewholder_shaidan_dquan2, parent, false)
            return HolderLiveNew0910(convertView, getContext(), picModel!!, this)
        }

        if (205 == viewType) {
            val binding =
                DataBindingUtil.inflate<ViewholderPromotionsListBinding>(
                    inflater, R.layout.viewholder_promotions_list, parent, false,
                    BindingComponent())
            return HolderPromotionsStream(binding, getContext(), null, null)
        }

        if (206 == viewType) {
            val convertView = inflater.inflate(
                R.layout.viewholder_discovery_top_promotions, parent, false)
            return HolderPromotionsDiscoveryTop(convertView, getContext(), null, null)
        }

        if (207 == viewType) {
            val binding: ViewholderShaidanDquan2Binding =
                DataBindingUtil.inflate(inflater,R.layout.viewholder_shaidan_dquan2,parent,false,
                    BindingComponent())
            return HolderShaiDanDquan0910(binding, getContext(), picModel!!, this)
        }

        if (237 == viewType) {
            val it = inflater.inflate(
                R.layout.viewholder_shaidan_essence, parent, false)
            return HolderShaiDanEssence(it, getContext(), picModel!!, this)
        }

        if (208 == viewType) {
            val convertView = inflater.inflate(R.layout.viewholder_dquan0, parent, false)
            return HolderDiscloseDquan1225(convertView, getContext(), picModel!!, this)
        }
        //新增item样式 止
        //-------------------------------------------------

        if (168 == viewType) {
            val convertView = inflater.inflate(R.layout.item_feed_list_ad_article, parent, false)
            return HolderAdArticle(convertView, getContext(), null, null, "")
        }

        if (169 == viewType) {
            val convertView = inflater.inflate(R.layout.item_ad_live, parent, false)
            return HolderAdLive(convertView, getContext(), null, null, "")
        }

        if (214 == viewType) {
            val convertView = inflater.inflate(R.layout.viewholder_question, parent, false)
            return HolderQuestionNew(convertView, getContext(), null, this)
        }

        if (215 == viewType) {
            val convertView = inflater.inflate(R.layout.viewholder_answer, parent, false)
            return HolderAnswerNew(convertView, getContext(), null, this)
        }

        // Types not handled above are left to the base adapter.
        return super.onCreateViewHolder(parent, viewType)
    }

    // 处理ViewHolder回收
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is HolderDiscloseDquan1225 -> {
                holder.onRecycle()
            }
        }
        super.onViewRecycled(holder)
    }

    /**
     * Lets the caller reset the once-only history state, for example before the list is rebuilt.
     */
    fun setHistoryFlags(bangShown: Boolean, hangShown: Boolean) {
        this.bangHistoryShown = bangShown
        this.hangXianHistoryShown = hangShown
    }
}
