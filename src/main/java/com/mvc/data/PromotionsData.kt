/*
 * Fetches promotion detail content on background threads, builds HTML fragments from it and hands
 * each result to the inherited callback with an integer status code. loadDefault derives cache key
 * names and files from the promotion id and the user token, then calls the inherited load with
 * them. The overrides getDataFromCache, getDataFromNet and saveCache supply the cache read, the
 * network read and the cache write. getDataFromNet may fill calenderBean from a remote JSON file,
 * and loadRelatedData and loadComments read their sections from that bean before falling back to
 * DataCache or the service. The fields dataParser, calenderBean and cacheHelper are shared by
 * every thread started here.
 */
package com.mvc.data

import com.zenvabex.app.R
import com.mvc.api.okgo.OkGoApi
import com.mvc.bean.QiniuDCalenderBean
import com.mvc.gson.GsonUtils
import com.mvc.info.Info
import com.mvc.parse.ApiResponseParser
import com.mvc.parse.HtmlParse
import com.mvc.parse.PromotionsParser
import com.lorvinix.model.Base
import com.lorvinix.model.PromotionsModel
import com.lorvinix.model.base.Base1
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.AppUtils
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.StringHelper.StringUtil
import com.lorvinix.util.UserSession
import unnamed.CoroutineHelper
import unnamed.DataCache
import unnamed.Logger
import java.io.File

/**
 * Loads the promotion detail data from the cache or the network.
 */
class PromotionsData(session: UserSession?, model: PromotionsModel?) : BaseData<UserSession, File?, File?, PromotionsModel, String?>(session, null, null, model) {

    /**
     * Set by getDataFromNet from the decoded remote JSON, and cleared when a model lacks a file
     * URL or has a code other than 24. loadRelatedData and loadComments read it before any cache
     * or service lookup. While it is null they go straight to those fallbacks.
     */
    var calenderBean: QiniuDCalenderBean? = null

    /**
     * loadPriceGrid and loadPromotionsDetail create it lazily, and loadDefault replaces it every
     * time. getDataFromCache, getDataFromNet and loadRelatedData reach it through ?., so while it
     * is null they parse nothing and report a null result.
     */
    var dataParser: PromotionsParser? = null

    var cacheHelper: DataCache? = null

    init {
        // Created once per instance; every fallback lookup in this class goes through this one
        // DataCache.
        cacheHelper = DataCache()
    }

    /**
     * Does nothing when session is null. Otherwise, on a worker thread, queries the service's
     * route list with the model's id, type, order, page, city and filter fields. It parses the
     * reply with parseSearchResult and reports the parsed model under the status that
     * handleMsgWhat derives from the request model's code.
     */
    fun loadPriceGrid(session: UserSession?, pModel: PromotionsModel) {

        if (session != null) {

            CoroutineHelper.startThread(true, block = {

                val dataStr = session.dplService?.getAirLinesRoute(
                        pModel.idString,
                        pModel.typeStr,
                        pModel.commentOrder,
                        pModel.pageNowInt.toString(),
                        pModel.cityName,
                        pModel.params2,
                        pModel.idNext,
                        pModel.priceStatus0528)

                if (dataParser == null) {
                    dataParser = PromotionsParser()
                }

                var model: PromotionsModel? = null

                dataParser?.let {
                    model = it.parseSearchResult(dataStr, Base1<Any>())
                }

                callback?.onStatus(handleMsgWhat(pModel.code, model), model)
            })
        }
    }

    /**
     * Uses the same remote-first pattern as getDataFromNet, but the fetched body is itself the
     * detail text and is parsed with parseDetailResult. The fallback is
     * DataCache.fetchCalendarInfo, keyed by id, uid, city name and params2. model must be non-null
     * when the callback fires, and session must be non-null once a parser exists.
     */
    fun loadPromotionsDetail(session: UserSession?, billboardDir: File?,
                             tempFile: File?, model: PromotionsModel?) {

        CoroutineHelper.startThread(true, block = {

            Logger.log(" getPromotionsData0910 ")

            var dataStr: String? = null
            var dataStrQiniu: String? = null

            val promotionIndex: String? = model?.idString
            val promotionIndexUID: String? = model?.uid
            val promotionCountry: String? = model?.cityName

            var isPush0326 = false
            var dateMDateList: String?

            val xingCheng: String? = model?.params2
            dataStrQiniu = model?.fileUrl
            val code = model?.code

            if (dataStrQiniu != null && dataStrQiniu.isNotEmpty() && code == 24) {

                // a bare host gets a scheme and a path separator after "com"
                if (dataStrQiniu.contains("com") && !dataStrQiniu.contains("/")
                        && !dataStrQiniu.contains("http"))
                    dataStrQiniu = "http://" + dataStrQiniu.replaceFirst("com".toRegex(), "com/")

                AnalyticsUtil.onEvent(R.string.push_promotions_record, "cn", "七牛开始")
                Logger.log(" 七牛开始 $dataStrQiniu")
                // fetchSync blocks, but it runs on the worker thread started above. A null or
                // empty result falls through to the cache branch below.
                dataStr = OkGoApi.getInstance().fetchSync(dataStrQiniu, "utf-8", false)
                AnalyticsUtil.onEvent(R.string.push_promotions_record, "cn", "七牛完成")
                Logger.log(" 七牛完成 ")
                // Marks that the remote path was tried, so the next branch logs the failure or
                // success events. It is set even when the fetch returned nothing.
                isPush0326 = true

            } else {
                // Without a usable file URL and code 24, bean data kept from an earlier load is
                // dropped, so later section loads don't read it.
                calenderBean = null
            }

            if (dataStr == null || dataStr.isEmpty()) {

                // Only a remote fetch that was actually tried logs the failure events, including
                // the URL that was used.
                if (isPush0326) {

                    AnalyticsUtil.onEvent(R.string.push_promotions_record, "cn", "七牛失败，十六番开始")
                    AnalyticsUtil.onEvent(R.string.push_promotions_record, "error", dataStrQiniu)
                    Logger.log(" 七牛失败，十六番开始 ")
                }

                dateMDateList = promotionIndex
                Logger.log("十六番开始 ")
                // Fallback: the detail text is read through DataCache, keyed by promotion id, uid,
                // city name and params2.
                dataStr = cacheHelper?.fetchCalendarInfo(dateMDateList, promotionIndexUID, promotionCountry, xingCheng)

            } else {

                if (isPush0326) {
                    AnalyticsUtil.onEvent(R.string.push_promotions_record, "cn", "七牛成功")
                    Logger.log("七牛成功 ")
                }

                dateMDateList = promotionIndex
            }

            val refreshModel = Base1<Any>()
            refreshModel.params1 = ""
            refreshModel.params2 = ""

            refreshModel.dataUrl = dataStrQiniu
            refreshModel.cityName = xingCheng

            if (dataParser == null) {
                dataParser = PromotionsParser()
            }

            Logger.log(" isPush0326 $isPush0326")

            var base: Base? = null

            dataParser?.let {
                // session is asserted non-null here, so a null session throws on the worker
                // thread. refreshModel carries the file URL, and carries params2 in its cityName
                // field, into the parser.
                base = it.parseDetailResult(dataStr, session!!, refreshModel)
            }

            callback?.onStatus(handleMsgWhat(model!!.code, base), base)

            if (base != null && "1".equals(base?.status, true)) {
                val cacheModel = PromotionsModel()
                cacheModel.cacheName1 = billboardKey
                cacheModel.cacheName2 = cacheName
                cacheModel.cacheName3 = cacheSuffix
                cacheModel.cacheName1time = timeKey
            }

        })
    }

    /**
     * Does nothing for a null model. Otherwise it starts three independent threads: route HTML
     * reported as 227, intro and tips HTML as 176, and the ticket list as 228. It then starts the
     * comment load. Each runs separately, so the callback can receive these codes in any order.
     */
    fun loadExtraSections(session: UserSession?, model: PromotionsModel?) {

        if (model != null) {

            val promotionIndex = model.idString
            val type = model.typeApi
            val nid = model.nidSaiDan
            val tid = model.tid
            val promotionIndexUID = model.uid

            val commentOrder: String? = model.commentOrder

            CoroutineHelper.startThread(true, block = {

                if (model.listHx != null && model.listHx!!.size > 0) {

                    // Builds the route HTML from listHx with the fixed value 6 and the HangXian
                    // type, passing countHx and bottomDes. The cast does not check the element
                    // type.
                    val dataStrHX = HtmlParse().buildPromotionHangXian(model.listHx!! as MutableList<PromotionsModel>,
                            "", 6, HtmlParse.Type.HangXian, model.countHx, (model.bottomDes))

                    callback?.onStatus(227, PromotionsModel().apply { content = dataStrHX })

                } else {

                    // A null or empty route list still reports 227, with null.
                    callback?.onStatus(227, null)
                }
            })

            CoroutineHelper.startThread(true, block = {

                var introDetial: String? = ""
                var introDetialShow: String? = ""

                if ("-1".equals(model.zhanKaiStatus, true)) {

                    // zhanKaiStatus picks the source text: "-1" and "1" both use buyingSkillText,
                    // and "2" uses cutContent as the main text and buyingSkillText as the expanded
                    // text. Any other value leaves both texts empty.
                    introDetial = model.buyingSkillText

                } else if ("1".equals(model.zhanKaiStatus, true)) {

                    introDetial = model.buyingSkillText

                } else if ("2".equals(model.zhanKaiStatus, true)) {

                    introDetial = model.cutContent
                    introDetialShow = model.buyingSkillText
                }

                val xingLiNull = StringUtil.isEmptyOrZero(model.luggageSystemText)
                var hasZhiDuBottom = false

                if (!xingLiNull) {
                    // true when either the luggage text or the food text is non-empty. It decides
                    // whether one closing divider is appended after the blocks.
                    hasZhiDuBottom = true
                } else if (!StringUtil.isEmptyOrZero(model.foodPriceText)) {
                    hasZhiDuBottom = true
                }

                val dataStrLuggage = "<div id='xingLiTop' class='zhiDuTopDivider'></div>" + "<div id='xingLi'>" + "<div class='zhiduS'>行李制度</div>" + "<img class='rightSymbol' src='pic/rs0.png'>" + "</div>"

                val item2 = if (!StringUtil.isEmptyOrZero(introDetial)) {

                    // The image scaling width is the screen width minus 15 on each side; for
                    // example, 1080 gives 1050. session and screenWidth are asserted non-null.
                    var viewWidth = (session!!.screenWidth!! - 15 * 2).toFloat()

                    // Emoji tags are decoded first, then netHelper fits the text to the width.
                    // takeImageUrls is called right after this convert, so the image list belongs
                    // to this text.
                    introDetial = session.netHelper?.convert(
                            session.commentCache?.decodeEmojiTags(introDetial)
                            , viewWidth.toInt())

                    val result = PromotionsModel()
                    result.listM = session.netHelper?.takeImageUrls()

                    if (!StringUtil.isEmptyOrZero(model.luggageSystemText)) {
                        // The order is kept: the luggage block with its top divider, then the food
                        // block with a spacer and its own divider, then one bottom divider if
                        // either block was added.
                        introDetial += dataStrLuggage
                    }

                    if (!StringUtil.isEmptyOrZero(model.foodPriceText)) {
                        introDetial += "<div style='display:block;width:100%;'></div>" + "<div id='canShiTop' class='zhiDuTopDivider'></div>" + "<div id='canShi'>" + "<div class='zhiduS'>餐食制度</div>" + "<img class='rightSymbol' src='pic/rs0.png'>" + "</div>"
                    }

                    if (hasZhiDuBottom) {
                        introDetial += "<div class='zhiDuBottomDivider'></div>"
                    }

                    result.content = introDetial

                    if ("-1".equals(model.zhanKaiStatus, true)) {
                        result.buyingSkillText = introDetial

                    } else if ("1".equals(model.zhanKaiStatus, true)) {
                        result.buyingSkillText = introDetial

                    } else if ("2".equals(model.zhanKaiStatus, true)) {

                        // For "2", the expanded text is rebuilt from buyingSkillText with the same
                        // width, emoji decoding and blocks. Its image list replaces the one taken
                        // from the cut text, and cutContent receives the processed cut text.
                        introDetialShow = model.buyingSkillText

                        if (!StringUtil.isEmptyOrZero(introDetialShow)) {

                            viewWidth = (session.screenWidth!! - 15 * 2).toFloat()

                            introDetialShow = session.netHelper?.convert(
                                    session.commentCache?.decodeEmojiTags(introDetialShow)
                                    , viewWidth.toInt())

                            result.listM = session.netHelper?.takeImageUrls()

                            if (!StringUtil.isEmptyOrZero(model.luggageSystemText)) {
                                introDetialShow += dataStrLuggage
                            }

                            if (!StringUtil.isEmptyOrZero(model.foodPriceText)) {
                                introDetialShow += "<div style='display:block;width:100%;'></div>" + "<div id='canShiTop' class='zhiDuTopDivider'></div>" + "<div id='canShi'>" + "<div class='zhiduS'>餐食制度</div>" + "<img class='rightSymbol' src='pic/rs0.png'>" + "</div>"
                            }

                            if (hasZhiDuBottom) {
                                introDetialShow += "<div class='zhiDuBottomDivider'></div>"
                            }
                        }

                        result.buyingSkillText = introDetialShow
                        result.cutContent = introDetial
                    }

                    result
                } else {

                    // With no intro text, only the section headers are built. The luggage header
                    // has no top divider here, and the spacer and divider before the food header
                    // are added only when both sections exist.
                    if (!StringUtil.isEmptyOrZero(model.luggageSystemText)) {
                        introDetial += "<div id='xingLi'>" + "<div class='zhiduS'>行李制度</div>" + "<img class='rightSymbol' src='pic/rs0.png'>" + "</div>"
                    }

                    if (!StringUtil.isEmptyOrZero(model.foodPriceText)) {

                        if (!StringUtil.isEmptyOrZero(model.luggageSystemText)) {

                            introDetial += "<div style='display:block;width:100%;'></div>" + "<div id='canShiTop' class='zhiDuTopDivider'></div>"
                        }

                        introDetial += "<div id='canShi'>" + "<div class='zhiduS'>餐食制度</div>" + "<img class='rightSymbol' src='pic/rs0.png'>" + "</div>"
                    }

                    // When neither luggage nor food text exists, item2 is null, and 176 is
                    // reported with null.
                    if (hasZhiDuBottom) {

                        introDetial += "<div class='zhiDuBottomDivider'></div>"

                        val result = PromotionsModel()
                        result.content = introDetial
                        result
                    } else {
                        null
                    }
                }

                callback?.onStatus(176, item2)
            })

            CoroutineHelper.startThread(true, block = {

                if (null != callback) {
                    // The ticket HTML is built even for an empty list. status is "1" only when
                    // listSd has at least one entry, and "0" when it is null or empty.
                    val baseSD = HtmlParse().buildSdTicketList(model.listSd, model.countSd, 1)
                    if ((model.listSd?.size ?: 0) > 0) {
                        baseSD.status = "1"
                    } else {
                        baseSD.status = "0"
                    }

                    callback?.onStatus(228, baseSD)
                }
            })

            // Comments load on their own thread and read calenderBean there, so their source
            // depends on whether getDataFromNet has already stored a bean.
            loadComments(session, tid, commentOrder, model)
        }
    }

    /**
     * Starts two threads. The tips come from bean.specialPriceMatter, or else from DataCache by id
     * and type, and are parsed with parseAdvertDetail and reported as 176. The live list comes
     * from bean.orderShowOff, or else from DataCache by nid and uid, and is reported as 177.
     * Comments load after that. With a null model every key is null.
     */
    fun loadRelatedData(session: UserSession?, model: PromotionsModel?) {

        val promotionIndex: String? = model?.idString
        val type: String? = model?.typeApi
        val promotionIndexUID: String? = model?.uid

        val nid = model?.nidSaiDan
        val tid = model?.tid
        val commentOrder: String? = model?.commentOrder

        CoroutineHelper.startThread(true, block = {
            var buyingSkillText: String? = null
            val bean = calenderBean

            if (bean != null) {
                buyingSkillText = bean.specialPriceMatter
            }

            if (buyingSkillText == null || buyingSkillText.isEmpty()) {
                // A null or empty string from the bean counts as missing, so this lookup runs in
                // both cases.
                buyingSkillText = cacheHelper?.fetchCalendarInfoByType(promotionIndex, type)
            }

            val body: PromotionsModel? = dataParser?.parseAdvertDetail(buyingSkillText, session!!)

            callback?.onStatus(176, body)
        })

        CoroutineHelper.startThread(true, block = {

            var liveList: String? = null
            val beanLive = calenderBean

            if (beanLive != null) {
                liveList = beanLive.orderShowOff
            }

            if (liveList == null || liveList.isEmpty()) {
                liveList = cacheHelper?.fetchCalendarSunburn(nid, promotionIndexUID, "0")
            }

            val parseHelper = ApiResponseParser(null)
            val info: Info? = parseHelper.parseRelatedLiveList(liveList, session?.cacheStore, session?.commentCache)

            if (null != info) {

                // topCount is passed to buildLiveList as the page value.
                val pageNow = info.topCount

                if (callback != null) {

                    val p3Model = PromotionsModel()

                    if ((info.relatedLiveList?.size ?: 0) > 0) {

                        val layListLive = ArrayList<Any>()

                        // Copies the entries into a new list of Any, which becomes the model's
                        // list.
                        for (invest in info.relatedLiveList!!.indices) {
                            layListLive.add(info.relatedLiveList!![invest])
                        }

                        val screenWidth = ScreenHelper.getScreenWidth()
                        // Uses the fixed arguments 3 and 4 and the "live0204" tag, and passes the
                        // screen width twice. countLive is set to the same 4 below.
                        val dataStrBuyingSkill = HtmlParse().buildLiveList(info.relatedLiveList,
                                3, 4, "live0204", screenWidth, screenWidth, pageNow)

                        p3Model.status = "1"
                        p3Model.countLive = 4
                        p3Model.content = dataStrBuyingSkill
                        p3Model.list = layListLive

                    } else {
                        val screenWidth = ScreenHelper.getScreenWidth()
                        // An empty list still gets HTML from the builder, but status, count and
                        // list are not set here.
                        p3Model.content = HtmlParse().buildLiveList(info.relatedLiveList, 3, 4, "live0204", screenWidth, screenWidth, pageNow)
                    }

                    // Nothing is reported for 177 when parseRelatedLiveList returns null.
                    callback?.onStatus(177, p3Model)
                }
            }
        })

        loadComments(session, tid, commentOrder, model)
    }

    // the forms PromotionsViewModel calls: the extra sections (routes, 晒单, tips) of a loaded
    // promotion, the page load (the detail with its routes, 晒单 and airline), and the comment list after a new comment
    fun requestDetail(session: UserSession?, model: PromotionsModel?) = loadExtraSections(session, model)

    fun request(session: UserSession?, cacheFile: File?, timeFile: File?, model: PromotionsModel?) = loadPromotionsDetail(session, cacheFile, timeFile, model)

    /**
     * Re-renders a comment list that is already fetched, with no network call; count becomes
     * countComment.
     */
    fun updateComments(sortType: String?, list: List<Info?>?, count: Int) = showComments(sortType, list, count)

    /**
     * Uses bean.commentList when it is non-empty. Otherwise it asks the service for page "1" of
     * the comments for tid, with the user token and commentOrder. The reply is parsed with
     * parseComments and rendered through showComments only for status "1" or "0"; any other
     * status, or a null Info, reports nothing.
     */
    fun loadComments(session: UserSession?, tid: String?, commentOrder: String?, model: PromotionsModel? = null) {

        CoroutineHelper.startThread(true, block = {

            var dataStr: String?
            var liveList: String? = null
            val dateMDateList: String?
            val bean: QiniuDCalenderBean? = calenderBean

            if (bean != null) {
                liveList = bean.commentList
            }

            if (null == liveList || liveList.isEmpty()) {

                // With a null session, dataStr becomes null, and parseComments is not reached
                // either, because session?.parseHelper is also null.
                dataStr = session?.dplService?.getArticleCommentsList(
                        commentOrder, session.userToken, tid, "1", false)

            } else {

                dataStr = liveList
            }

            val info: Info? = session?.parseHelper?.parseComments(dataStr,
                    session.commentCache)

            dateMDateList = commentOrder

            if (null != info && null != callback) {
                if ("1".equals(info.status, true)
                        || "0".equals(info.status, true)) {
                    // commentOrder becomes the sort type, and topCount the count shown.
                    showComments(dateMDateList, info.listInfo, info.topCount)
                }
            }

        })
    }

    /**
     * 展示评论
     */
    fun showComments(sortType: String?, list: List<Info?>?, pageNow: Int) {

        // Every path reports 178 with a new model, and sortType is copied into its commentOrder.
        val layListHot = ArrayList<Any>()

        val p3Model = PromotionsModel()

        // A null or empty list still gets HTML from the builder, with the limit 20 and a count of
        // 0, and status stays unset.
        if (list == null || list.size == 0) {

            p3Model.content = HtmlParse()
                    .buildCommentListSd0910(list, "comment1114All", 20, HtmlParse.Type.COMMENT1)
            p3Model.countComment = 0
            p3Model.commentOrder = sortType

            callback?.onStatus(178, p3Model)
            return
        }

        // Each entry is copied with !!, so a null element throws. The builder gets the limit 3,
        // status is "1" and the count is pageNow.
        if (list.isNotEmpty()) {
            for (invest in list.indices) {
                layListHot.add(list[invest]!!)
            }

            p3Model.status = "1"
            p3Model.list = layListHot
            p3Model.countComment = pageNow

            p3Model.content = HtmlParse().buildCommentListSd0910(list,
                    "comment1114All", 3, HtmlParse.Type.COMMENT1)
            p3Model.commentOrder = sortType

            callback?.onStatus(178, p3Model)

        }

    }


    /**
     * Sets the key fields before load, so the overrides and saveCache see them. Both file names
     * combine a fixed prefix, the promotion id and the user token, which gives each user and
     * promotion its own content and time file. The parser is replaced with a new one on every
     * call.
     */
    override fun loadDefault(session: UserSession?, r2: File?, r3: File?, bModel: PromotionsModel?) {

        dataParser = PromotionsParser()

        billboardKey = "promotionsdetail"

        cacheName = bModel?.idString
        cacheSuffix = session?.userToken
        timeKey = "promotionsdetailtime"
        cacheDir = session?.detailCache?.getLookFile(billboardKey, cacheName, cacheSuffix)
        tempFile = session?.detailCache?.getLookFile(timeKey, cacheName, cacheSuffix)

        load(session, cacheDir, tempFile, bModel)
    }

    override fun setLoading(loading: Boolean) {

    }

    override fun release() {

    }

    /**
     * Reads the first line of r2 and decrypts it with the same fixed key string that saveCache
     * encrypts with. It then parses the text exactly like a network reply. bModel is asserted
     * non-null.
     */
    override fun getDataFromCache(session: UserSession?, r2: File?, r3: File?, bModel: PromotionsModel?) {

        val cacheStr = session?.detailCache?.readFirstLine(r2)
        val dataStr = session?.cacheKeyHelper?.desCbcDecrypt("20141230", cacheStr)
        var base: Base? = null

        dataParser?.let {
            base = it.parseAdvertDetail(dataStr, session!!)
        }

        if (null != callback) {
            callback?.onStatus(handleMsgWhat(bModel!!.code, base), base)
        }
    }

    /**
     * For code 24 with a file URL, downloads JSON, decodes it into QiniuDCalenderBean, stores it
     * in calenderBean and uses its specialPriceInfo as the detail. Otherwise, or if that text is
     * empty, it reads DataCache by id and type. The parsed result is reported, and on status "1"
     * (ignoring case) the raw string is saved.
     */
    override fun getDataFromNet(session: UserSession?, r2: File?, r3: File?, bModel: PromotionsModel?) {

        CoroutineHelper.startThread(true, block = {
            var dataStr: String? = null
            var promotionIndex: String?
            var type: String?
            var dataStrQiniu: String?
            var code: Int?
            var isPush0326 = false
            var bean: QiniuDCalenderBean? = null

            promotionIndex = bModel?.idString
            type = bModel?.typeApi

            dataStrQiniu = bModel?.fileUrl
            code = bModel?.code

            if (dataStrQiniu != null && dataStrQiniu.isNotEmpty() && code == 24) {

                // a bare host gets a scheme and a path separator after "com"
                if (dataStrQiniu.contains("com") && !dataStrQiniu.contains("/")
                        && !dataStrQiniu.contains("http"))
                    dataStrQiniu = "http://" + dataStrQiniu.replaceFirst("com".toRegex(), "com/")

                AnalyticsUtil.onEvent(R.string.push_promotions_record, "cn", "七牛开始")
                val json = OkGoApi.getInstance().fetchSync(dataStrQiniu, "utf-8", false)
                // A null body gives a null bean, so calenderBean keeps its previous value and the
                // cache fallback below runs.
                bean = GsonUtils.get().gson.fromJson(json, QiniuDCalenderBean::class.java)
                if (bean != null) {
                    calenderBean = bean
                    dataStr = bean.specialPriceInfo
                }
                AnalyticsUtil.onEvent(R.string.push_promotions_record, "cn", "七牛完成")
                isPush0326 = true

            } else {
                calenderBean = null
            }

            if (dataStr == null || dataStr.isEmpty()) {

                if (isPush0326) {

                    AnalyticsUtil.onEvent(R.string.push_promotions_record, "cn", "七牛失败，十六番开始")
                    AnalyticsUtil.onEvent(R.string.push_promotions_record, "error", dataStrQiniu)
                }

                dataStr = cacheHelper?.fetchCalendarInfoByType(promotionIndex, type)

            } else {

                if (isPush0326) {
                    AnalyticsUtil.onEvent(R.string.push_promotions_record, "cn", "七牛成功")
                }
            }

            var base: Base? = null

            dataParser?.let {
                base = it.parseAdvertDetail(dataStr, session!!)
            }

            callback?.onStatus(handleMsgWhat(bModel!!.code, base), base)

            if (base != null && "1".equals(base?.status, true)) {

                val cacheModel = PromotionsModel()
                cacheModel.cacheName1 = billboardKey
                cacheModel.cacheName2 = cacheName
                cacheModel.cacheName3 = cacheSuffix
                cacheModel.cacheName1time = timeKey
                // The raw string is passed; saveCache encrypts it. The key fields come from the
                // values loadDefault set.
                saveCache(session, r2, r3, cacheModel, dataStr)
            }

        })
    }

    override fun saveCache(session: UserSession?, r2: File?, r3: File?, bModel: PromotionsModel?, body: String?) {

        // The old content file is deleted before the new one is written. The write targets the
        // file named by the three cache names, which matches the cacheDir that loadDefault builds
        // from the same names.
        AppUtils.getInstance().deleteRecursively(r2)

        val dataStr = session?.cacheKeyHelper!!.desCbcEncrypt("20141230", body)

        session.detailCache!!.writeLookFile(dataStr,
                bModel?.cacheName1, bModel?.cacheName2, bModel?.cacheName3)

        // The time file r3 is refreshed with the model only after the content is written.
        session.detailCache!!.refreshCacheEntry(r3, bModel)
    }
}
