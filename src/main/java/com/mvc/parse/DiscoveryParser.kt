/*
 * Turns JSON response bodies from the discovery feed, push, detail, profile, history and channel
 * endpoints into MixtureModel, ProfileModel and MixtureModel0625 objects for list adapters. Each
 * public parse method follows the same shape: it validates the body, copies status, treats a
 * missing or empty msg as an error text, then walks a list array and hands each entry to
 * parseByType, appendItems or a fixed item parser. The item parsers give each entry an integer
 * viewType and fill a MixtureModel, usually with a nested FormModel or Info. They share helpers
 * for user fields, labels, relative dates and disclose type, and they restore per-item status
 * through BehaviorStatusUtil from behaviorPrefs. A caller-supplied context model (modelA,
 * modelParse, modelTemp) carries flags such as pageNowInt, percentage, pageAll, showTopView and
 * parseCache, and these change what the item parsers compute.
 */
package com.mvc.parse

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.text.Html
import com.zenvabex.app.R
import com.mvc.application.FanApplication
import com.mvc.info.Info
import com.mvc.tag.Tag0
import com.mvc.util.AdFreeChecker
import com.mvc.util.DateUtils
import com.mvc.util.DetailCache
import com.mvc.util.EmojiCodec
import com.mvc.util.RegionCacheManager
import com.mvc.util.ad.BannerAdHelper
import com.lorvinix.model.AdModel
import com.lorvinix.model.CommentModel
import com.lorvinix.model.FormModel
import com.lorvinix.model.HeadDiscloseModel
import com.lorvinix.model.LoginModel
import com.lorvinix.model.MixtureModel
import com.lorvinix.model.MixtureModel0625
import com.lorvinix.model.ProfileModel
import com.lorvinix.model.base.Base0
import com.lorvinix.model.base.BaseOsModel
import com.lorvinix.presenter.shaidan.PresenterShaiDan
import com.lorvinix.util.BehaviorStatusUtil
import com.lorvinix.util.HtmlLinkUtil
import com.lorvinix.util.HxHistoryUtil
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.ShaiDanCache
import com.lorvinix.util.StringHelper
import com.lorvinix.util.TextUnescaper
import java.text.SimpleDateFormat
import org.json.JSONArray
import org.json.JSONObject
import unnamed.CityShareDbHelper
import unnamed.Logger
import unnamed.PrefKeys

/**
 * Keeps no per-response state between calls beyond listType, behaviorStatusUtil and behaviorPrefs,
 * so one instance can parse several bodies in turn; helpers such as forNullString_point,
 * isNullOr_0, isNullString_, parseAdvers and parseAdModels are inherited rather than declared
 * here.
 */
open class DiscoveryParser : BaseParse() {
    /**
     * Becomes part of the ad rotation key in parseNewAd; with the default value the key is
     * "discoverylist_6", so a list that sets another value passes a different key to
     * RegionCacheManager.
     */
    var listType = "6"
    /**
     * Every restoreStatus call goes through ?., so setting this to null skips restoring item
     * status and changes nothing else in parsing.
     */
    var behaviorStatusUtil: BehaviorStatusUtil? = BehaviorStatusUtil()
    /**
     * Assigned once in init and never reopened, so a parser built before the stored uid changes
     * keeps using the file of the earlier uid.
     */
    var behaviorPrefs: SharedPreferences

    init {
        // The uid is read from the main preferences at construction time; it decides which
        // behavior file this instance reads for every later item.
        val uid = FanApplication.getInstance().getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE).getString(PrefKeys.UID, "")
        // The file name is "behavior731" followed by the uid, which gives each stored uid its own
        // behavior store.
        behaviorPrefs = FanApplication.getInstance().getSharedPreferences("behavior731" + uid, Context.MODE_PRIVATE)
    }

    /**
     * Required by the base class but empty; all parsing goes through the explicit methods below,
     * which receive the body as an argument.
     */
    override fun parseBody() {
    }

    /**
     * Returns null for a null body or invalid JSON. When msg is a non-empty object, entries of
     * msg.list are parsed with type "1" as show deals and "2" as scoops, both as viewType 217; any
     * other type only logs and adds nothing, so the result then carries an empty list. When msg is
     * missing or empty, its value goes to msgError.
     */
    fun parseMixtureList(type: String?, body: String?, mFanEmojiUtil: EmojiCodec): MixtureModel? {
        if (body == null) {
            return null
        }
        try {
            val jsonObject = JSONObject(body)
            val result0 = MixtureModel()
            result0.status = jsonObject.optString("status")
            val msgObj = jsonObject.optJSONObject("msg")
            if (msgObj != null && msgObj.length() != 0) {
                // model1 is the context handed to the item parsers; nothing here sets its
                // percentage, and parseScoop computes validity labels only when that value equals
                // -1.0f.
                val model1 = MixtureModel()
                model1.pageNowInt = 1
                val jsonArray = msgObj.optJSONArray("list")
                if (jsonArray != null && jsonArray.length() > 0) {
                    val listResult = mutableListOf<MixtureModel>()
                    for (i in 0 until jsonArray.length()) {
                        val obj = jsonArray.get(i)
                        // A null entry ends the whole loop instead of skipping one item, so every
                        // later entry is dropped; the other list loops in this class follow the
                        // same rule.
                        if (obj == null) {
                            break
                        }
                        if (obj is JSONObject) {
                            val model0 = MixtureModel()
                            when (type) {
                                "1" -> {
                                    Logger.d("parse 1 ")
                                    parseShowdeal(model1, obj, model0, mFanEmojiUtil)
                                    model0.viewType = 217
                                    listResult.add(model0)
                                }
                                "2" -> {
                                    Logger.d("parse 2 ")
                                    parseScoop(model1, obj, model0, mFanEmojiUtil)
                                    model0.viewType = 217
                                    listResult.add(model0)
                                }
                                else -> {
                                    Logger.d("parse else ")
                                }
                            }

                        }
                    }
                    // Assigned even when no entry matched, which gives an empty list rather than
                    // an unset one.
                    result0.list = listResult
                }

                // Returned with list unset when msg.list is missing or empty; msgError is not
                // filled in that case.
                return result0
            }

            // Reached when msg is missing, not an object or an empty object; optString turns
            // whatever msg holds into the error text.
            result0.msgError = jsonObject.optString("msg")
            return result0

        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Parses a body whose items sit in the top-level "newmsg" array, with modelParse as the item
     * context. Returns null for a null body, invalid JSON or an empty object. Items whose type is
     * "find" are routed by classify, all others by type, through parseByType; unmatched items are
     * skipped. When newmsg is missing or empty the result holds only the server status, with no
     * list and no ad.
     */
    fun parsePushData(modelParse: MixtureModel, body: String?, mFanEmojiUtil: EmojiCodec): MixtureModel? {
        if (body == null) {
            return null
        }
        try {
            val jsonObject = JSONObject(body)
            if (jsonObject.length() == 0) {
                return null
            }
            val result0 = MixtureModel()
            result0.status = jsonObject.optString("status")
            val jsonArray = jsonObject.optJSONArray("newmsg")
            if (jsonArray != null && jsonArray.length() != 0) {
                // Any non-empty newmsg replaces the server status with "1", so callers see success
                // whenever there are entries to show.
                result0.status = "1"
                val listResult = mutableListOf<MixtureModel>()
                for (i in 0 until jsonArray.length()) {
                    val obj = jsonArray.optJSONObject(i)
                    if (obj == null || obj.length() == 0) {
                        break
                    }
                    val model0 = MixtureModel()
                    val typeTemp0 = obj.optString("type")
                    val classifyTemp = obj.optString("classify")
                    val infoUrlTemp = obj.optString("infourl")
                    // Kept on the outer model; item parsers that build a FormModel write infourl
                    // into formModel.dataUrl on their own.
                    model0.dataUrl = StringHelper.safe(infoUrlTemp)

                    var boo: Boolean
                    if ("find".equals(typeTemp0)) {
                        // The routing key is classify for "find" entries and type otherwise, the
                        // same rule used in parseMixture and parseDiscoveryList.
                        boo = parseByType(modelParse, classifyTemp, obj, model0, mFanEmojiUtil)
                    } else {
                        boo = parseByType(modelParse, typeTemp0, obj, model0, mFanEmojiUtil)
                    }
                    if (boo) {
                        // The browse count filled by parseShowdeal or parseScoop is cleared for
                        // push items; ?. is needed because question and answer items get no
                        // formModel.
                        model0.formModel?.browseNum = ""
                        val isShare = obj.optString("isshare_new")
                        // isshare_new equal to "1" (ignoring case) overrides the viewType chosen
                        // by parseByType with 218 and marks the form model as shared.
                        if ("1".equals(isShare, true)) {
                            model0.viewType = 218
                            model0.formModel?.isshare = "1"
                        }
                        listResult.add(model0)
                    }
                }
                result0.list = listResult
                // Ads are read from the top-level object only when newmsg had entries, after the
                // item list is complete.
                val adModelTemp = parseAdvers(jsonObject)
                result0.adversModel = adModelTemp
            }


            return result0
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Parses a feed page whose msg is an array. Blank or invalid bodies and empty objects give
     * null; after that a MixtureModel is always returned, and an exception inside the loop is
     * swallowed, leaving whatever status and list were set by then. Items route through
     * parseByType by classify when type is "find", otherwise by type; unmatched ones are logged
     * and skipped. The i argument is the page number, and page 1 gets a banner header.
     */
    fun parseMixture(modelParse: MixtureModel?, responseBody0: String?, mFanEmojiUtil: EmojiCodec, i: Int): MixtureModel? {
        if (StringHelper.isBlankValue(responseBody0)) {
            return null
        }
        val object0: JSONObject
        try {
            // Parsing is separated from the item loop so that only malformed JSON returns null;
            // later failures still return a model.
            object0 = JSONObject(responseBody0!!)
        } catch (e: Exception) {
            return null
        }

        if (object0.length() == 0) {
            return null
        }
        val result0 = MixtureModel()
        try {
            result0.status = object0.optString("status")
            val object1 = object0.optJSONArray("msg")
            if (object1 != null && object1.length() != 0) {
                var object2: JSONObject?
                val listH = ArrayList<MixtureModel>()
                for (j in 0 until object1.length()) {
                    object2 = object1.optJSONObject(j)
                    if (object2 == null || object2.length() == 0) {
                        break
                    }
                    val model0 = MixtureModel()
                    val typeStr = object2.optString("type")
                    val classifyStr = object2.optString("classify")
                    var boo0: Boolean
                    if ("find".equals(typeStr)) {
                        boo0 = parseByType(modelParse, classifyStr, object2, model0, mFanEmojiUtil)
                    } else {
                        boo0 = parseByType(modelParse, typeStr, object2, model0, mFanEmojiUtil)
                    }

                    if (boo0) {
                        model0.formModel?.browseNum = ""
                        listH.add(model0)
                    } else {
                        Logger.print(Logger.defaultTag(), " 未匹配的类型 " + typeStr + "  " + classifyStr)
                    }
                }


                // Example: page 1 with three matched items yields four entries, the first a
                // viewType 200 banner built by fillBannerInfo from the top-level object; a first
                // page with no matched items gets no banner, and other pages never do.
                if (i == 1) {
                    if (listH.size > 0) {
                        // 第一页
                        val info0 = Info()
                        fillBannerInfo(modelParse, object0, info0)
                        val model0 = MixtureModel()
                        model0.viewType = 200
                        model0.info = info0
                        // custom0 and custom1 of -1 are also given to the header items in
                        // parseDiscoveryList and to pinned items in parseTopList.
                        model0.custom0 = -1
                        model0.custom1 = -1
                        listH.add(0, model0)
                    }

                }
                result0.list = listH
            } else {
                // msg that is not an array, or an empty one, becomes msgError and list stays
                // unset.
                result0.msgError = object0.optString("msg")
            }
        } catch (exception11: Exception) {
        }


        return result0
    }

    /**
     * Never returns null: a null, invalid or empty body gives an empty MixtureModel with no
     * status. Each object in the msg array becomes a Base0 with name in params1 and text in
     * params2, collected in listM; entries that are not objects are skipped.
     */
    fun parseTagList(body: String?): MixtureModel {
        val modelResult = MixtureModel()
        if (body == null) {
            return modelResult
        }
        try {
            val jsonObject = JSONObject(body)
            if (jsonObject.length() == 0) {
                return modelResult
            }
            // Status is set before the array is read, so a failure while reading entries still
            // returns it, while listM stays unset.
            modelResult.status = (jsonObject.optString("status"))
            val jsonArray = jsonObject.optJSONArray("msg")
            if (jsonArray != null && jsonArray.length() > 0) {
                val listTemp = mutableListOf<Base0>()
                for (i in 0 until jsonArray.length()) {
                    val obj = jsonArray.get(i)
                    if (obj == null) {
                        break
                    }
                    if (obj is JSONObject) {
                        val base0 = Base0()
                        base0.params1 = (obj.optString("name"))
                        base0.params2 = (obj.optString("text"))
                        listTemp.add(base0)
                    }
                }
                // listM is only assigned when msg is a non-empty array; otherwise the caller sees
                // the status alone.
                modelResult.listM = listTemp
            }
        } catch (e: Exception) {
        }
        return modelResult
    }

    /**
     * Returns null for blank input, an empty object or invalid JSON, since the catch leaves
     * result0 null when parsing fails.
     */
    fun parseSimpleList(modelParse: MixtureModel?, s: String?, mFanEmojiUtil: EmojiCodec, spDquan: SharedPreferences, w1: ShaiDanCache?): MixtureModel? {
        if (StringHelper.isBlankValue(s)) {
            return null
        }
        var result0: MixtureModel? = null
        try {
            val object0 = JSONObject(s!!)
            if (object0.length() == 0) {
                return null
            }
            result0 = MixtureModel()
            val object1 = object0.optJSONObject("msg")
            // A missing or empty msg object is reported through msgError, the same convention as
            // the other list parsers.
            if (object1 == null || object1.length() == 0) {
                result0.msgError = object0.optString("msg")
                return result0
            }
            val jsonArray = object1.optJSONArray("list")
            if (jsonArray == null || jsonArray.length() == 0) {
                // An absent or empty list array is flagged with noListData rather than an error
                // text.
                result0.noListData = true
                return result0
            }
        } catch (e: Exception) {
        }
        return result0
    }

    /**
     * 发布问题解析
     */
    fun parseQuestion(modelA: MixtureModel?, jsonObject: JSONObject, model0: MixtureModel, faceUtilFeed: EmojiCodec) {
        // 很多头属性
        model0.loginId = (jsonObject.optString("logid"))
        // Questions store logid as both loginId and idString and the item id as idString2 whatever
        // their type; only displayStr depends on type, with "find" and "top" getting their own
        // labels and every other type "？".
        model0.typeStr = (jsonObject.optString("type"))
        if ("find".equals(model0.typeStr, true)) {
            model0.displayStr = ("小番推荐")
        } else if ("top".equals(model0.typeStr, true)) {
            model0.displayStr = ("置顶")
        } else {
            model0.displayStr = ("？")
        }
        model0.idString = (jsonObject.optString("logid"))
        model0.idString2 = (jsonObject.optString("id"))
        model0.dateline = (jsonObject.optString("Etime"))

        // Emoji tags are decoded before TextUnescaper runs, the order used wherever both steps are
        // applied in this class.
        var bodyByHand = jsonObject.optString("subject")
        bodyByHand = faceUtilFeed.decodeEmojiTags(bodyByHand)
        bodyByHand = TextUnescaper.unescape(bodyByHand)
        model0.subject = (bodyByHand)
        model0.params1 = (jsonObject.optString("onecount"))
        model0.params2 = (jsonObject.optString("twocount"))
        // des joins the two counts with their labels through buildDescription; the labels come
        // from the application's string resources at parse time, so parsing needs the application
        // instance.
        model0.des = (buildDescription(jsonObject.optString("onecount"), FanApplication.getInstance().getString(R.string.discovery_concern_display),
                jsonObject.optString("twocount"), FanApplication.getInstance().getString(R.string.drafts_list_qaa_reply)))

        // Author fields go on model0 itself, because question items are given no FormModel.
        fillUserInfo(modelA, jsonObject, model0)

    }

    /**
     * Same header handling as parseQuestion, with content decoded the same way as the subject,
     * like and comment labels for des, and a question id from descrip.
     */
    fun parseAnswer(modelA: MixtureModel?, jsonObject: JSONObject, model0: MixtureModel, faceUtilFeed: EmojiCodec) {
        // 很多头属性
        model0.loginId = (jsonObject.optString("logid"))
        model0.typeStr = (jsonObject.optString("type"))
        if ("find".equals(model0.typeStr, true)) {
            model0.displayStr = ("小番推荐")
        } else if ("top".equals(model0.typeStr, true)) {
            model0.displayStr = ("置顶")
        } else {
            model0.displayStr = ("？")
        }
        model0.idString = (jsonObject.optString("logid"))
        model0.idString2 = (jsonObject.optString("id"))
        model0.dateline = (jsonObject.optString("Etime"))

        var bodyByHand = jsonObject.optString("subject")
        bodyByHand = faceUtilFeed.decodeEmojiTags(bodyByHand)
        bodyByHand = TextUnescaper.unescape(bodyByHand)
        model0.subject = (bodyByHand)
        // Content is decoded in the same two steps as the subject so both render the same way.
        var contentTemp = jsonObject.optString("content")
        contentTemp = faceUtilFeed.decodeEmojiTags(contentTemp)
        contentTemp = TextUnescaper.unescape(contentTemp)
        model0.content = (contentTemp)
        model0.params1 = (jsonObject.optString("onecount"))
        model0.params2 = (jsonObject.optString("twocount"))
        model0.des = (buildDescription(jsonObject.optString("onecount"), FanApplication.getInstance().getString(R.string.discovery_zan_display),
                jsonObject.optString("twocount"), FanApplication.getInstance().getString(R.string.discovery_commentcount_display)))

        // 问题id
        val descrip = jsonObject.optJSONObject("descrip")
        // descrip may be absent, so the lookup is nullable and passes through StringHelper.safe
        // before being stored as qid.
        val qidTemp = descrip?.optString("qid")
        model0.qid = StringHelper.safe(qidTemp)

        fillUserInfo(modelA, jsonObject, model0)
    }

    /**
     * Copies avatar, username, uid and medal data from obj into whichever type o1 is at run time:
     * Info, MixtureModel or FormModel. Any other type is left untouched. The generic parameter
     * lets each item parser pass its own target, so the author fields land on the object that the
     * item's view reads.
     */
    fun <T> fillUserInfo(modelA: MixtureModel?, obj: JSONObject, o1: T) {
        // 处理用户头像
        val avatar = obj.optString("avatar")
        val userName = obj.optString("username")
        val uid = obj.optString("uid")
        // medal may be a plain string or an object; only a non-empty object replaces the string
        // form, with its levellist passed through safeNumber.
        var medalLevelUrl = obj.optString("medal")
        val objMedal = obj.optJSONObject("medal")
        if (objMedal != null && objMedal.length() > 0) {
            medalLevelUrl = objMedal.optString("levellist")
            medalLevelUrl = StringHelper.safeNumber(medalLevelUrl)
        }
        val objExpGroup = obj.optJSONObject("expgroup")
        // dquanLevel stays empty without a non-empty expgroup object, and Info targets never
        // receive it.
        var dquanLevel = ""
        if (objExpGroup != null && objExpGroup.length() > 0) {
            dquanLevel = objExpGroup.optString("grade")
            dquanLevel = StringHelper.safeNumber(dquanLevel)
        }
        // Avatar and name go through forNullString_point and the medal value through
        // forNullString_0, while uid is stored exactly as read.
        val avatarT = forNullString_point(avatar)
        val nameT = forNullString_point(userName)
        val nurlT = forNullString_0(medalLevelUrl)
        // The when dispatches on the run-time class, so passing a model of another type is
        // silently ignored rather than rejected.
        when (o1) {
            is Info -> {
                o1.user_name = nameT
                o1.avatarurl = avatarT
                o1.medal_level_url = nurlT
                o1.uid = uid
            }
            is MixtureModel -> {
                o1.userName = nameT
                o1.avatar = avatarT
                o1.medalLevelUrl = nurlT
                o1.dquanLevel = dquanLevel
                o1.uid = uid
            }
            is FormModel -> {
                o1.userName = nameT
                o1.avatar = avatarT
                o1.medalLevelUrl = nurlT
                o1.dquanLevel = dquanLevel
                o1.uid = uid
            }
        }
    }

    /**
     * Articles default to idString = id and idString2 = logid; for "find" and "top" the two are
     * swapped so idString holds logid. loginId is always logid, and the cover is the "600" entry
     * of the img object.
     */
    fun parseArticle(modelA: MixtureModel?, jsonObject: JSONObject, model0: MixtureModel, faceUtilFeed: EmojiCodec) {
        model0.idString = (jsonObject.optString("id"))
        model0.idString2 = (jsonObject.optString("logid"))
        model0.loginId = (jsonObject.optString("logid"))
        model0.typeStr = (jsonObject.optString("type"))
        // 很多头属性
        if ("find".equals(model0.typeStr, true)) {
            model0.displayStr = ("小番推荐")
            // The swap happens inside the branch after the defaults above, so the order of these
            // assignments decides which id wins.
            model0.idString = (jsonObject.optString("logid"))
            model0.idString2 = (jsonObject.optString("id"))
        } else if ("top".equals(model0.typeStr, true)) {
            model0.displayStr = ("置顶")
            model0.idString = (jsonObject.optString("logid"))
            model0.idString2 = (jsonObject.optString("id"))
        } else {
            model0.displayStr = ("？")
        }

        model0.dateline = (jsonObject.optString("Etime"))
        // The article subject is only unescaped; unlike questions and answers, no emoji decoding
        // is applied.
        model0.subject = (TextUnescaper.unescape(jsonObject.optString("subject")))
        model0.params1 = (jsonObject.optString("onecount"))
        model0.params2 = (jsonObject.optString("twocount"))
        model0.des = (buildDescription(jsonObject.optString("onecount"), FanApplication.getInstance().getString(R.string.zan),
                jsonObject.optString("twocount"), FanApplication.getInstance().getString(R.string.comment617)))

        val img = jsonObject.optJSONObject("img")
        // img may be missing, so the nullable lookup passes through StringHelper.safe before
        // becoming faceImg.
        model0.faceImg = (StringHelper.safe(img?.optString("600")))

        // A FormModel holding only idString is attached so code that reads formModel, such as
        // browse count clearing in the list parsers, finds one for articles too.
        val formModel0 = FormModel()
        formModel0.idString = model0.idString
        model0.formModel = (formModel0)

        // 处理用户头像
        fillUserInfo(modelA, jsonObject, model0)
    }

    /**
     * 发布直播视频解析
     */
    fun parseLive(modelA: MixtureModel?, jsonObject: JSONObject, model0: MixtureModel, faceUtilFeed: EmojiCodec) {
        // Live posts are built into a FormModel that is attached to model0 at the end, after which
        // model0 copies its ids. The subject is emoji-decoded first and unescaped second.
        val formModel0 = FormModel()
        formModel0.subject = (TextUnescaper.unescape(faceUtilFeed.decodeEmojiTags(jsonObject.optString("subject"))))
        formModel0.dateline = (jsonObject.optString("dateline"))
        formModel0.numZan = (jsonObject.optString("onecount"))
        formModel0.numComment = (jsonObject.optString("twocount"))
        formModel0.dataUrl = (StringHelper.safe(jsonObject.optString("infourl")))
        // isshare passes through safeNumber; parseByType later compares it with "1" to switch the
        // item to viewType 218.
        formModel0.isshare = (StringHelper.safeNumber(jsonObject.optString("isshare")))

        // 视频和多图
        val objDescrip = jsonObject.optJSONObject("descrip")
        // descrip carries an optional video and an optional image array; only a non-empty origin
        // replaces videoUrl.
        if (objDescrip != null && objDescrip.length() > 0) {
            val objVideo = objDescrip.optJSONObject("video")
            if (objVideo != null) {
                val originUrl = objVideo.optString("origin")
                if (!StringHelper.isEmpty(originUrl)) {
                    formModel0.videoUrl = originUrl
                }
            }
            // 多图
            val img = objDescrip.optJSONArray("img")
            if (img != null && img.length() > 0) {
                val listPic = ArrayList<String>()
                val listResult = ArrayList<Base0>()
                for (lModel in 0 until img.length()) {
                    // Each image entry is cast to JSONObject, so an entry of another kind throws
                    // out of this method to the caller's catch.
                    val picObj = img.get(lModel) as JSONObject
                    if (picObj.length() > 0) {
                        // Each picture becomes a Base0 with the "200" size in params1, origin in
                        // params2 and the "600" size in params3, while listPicOrigin holds the
                        // origins alone in the same order.
                        val k200 = picObj.optString("200")
                        val k600 = picObj.optString("600")
                        val originTemp = picObj.optString("origin")
                        listPic.add(originTemp)
                        val base0 = Base0()
                        base0.params1 = k200
                        base0.params2 = originTemp
                        base0.params3 = k600
                        listResult.add(base0)
                    }
                }
                formModel0.listPicAll = listResult
                formModel0.listPicOrigin = listPic
            }

        }


        // A blank dateline falls back to updated_at; the raw value assigned earlier is replaced by
        // the relative text below.
        var dateline = jsonObject.optString("dateline")
        if (StringHelper.isBlankValue(dateline)) {
            dateline = jsonObject.optString("updated_at")
        }
        var displayBack = ""
        try {
            displayBack = DateUtils.formatTimeAgo(dateline.toLong())
        } catch (e: Exception) {
        }

        // When the value does not parse as a Long, toLong throws, displayBack stays empty and the
        // shown time is blank.
        formModel0.dateline = displayBack
        // This branch fixes idString, which restoreStatus later uses as its key, so it must stay
        // before that call. find and top take logid as idString and id as idString2; other types
        // use id alone with the "此刻" label.
        formModel0.typeStr = (jsonObject.optString("type"))
        if ("find".equals(formModel0.typeStr, true)) {
            formModel0.displayStr = ("小番推荐")
            formModel0.idString = (jsonObject.optString("logid"))
            formModel0.idString2 = (jsonObject.optString("id"))
        } else if ("top".equals(formModel0.typeStr, true)) {
            formModel0.displayStr = ("置顶")
            formModel0.idString = (jsonObject.optString("logid"))
            formModel0.idString2 = (jsonObject.optString("id"))
        } else {
            formModel0.displayStr = ("此刻")
            formModel0.idString = (jsonObject.optString("id"))
        }

        // 处理用户头像
        fillUserInfo(modelA, jsonObject, formModel0)

        // 处理行为
        behaviorStatusUtil?.restoreStatus(behaviorPrefs, BehaviorStatusUtil.Type.Live, formModel0.idString, formModel0)

        // model0 mirrors the ids chosen on the form model, while loginId is always logid
        // regardless of type.
        model0.formModel = (formModel0)
        model0.idString = (formModel0.idString)
        model0.loginId = (jsonObject.optString("logid"))
        model0.idString2 = (formModel0.idString2)
    }

    /**
     * Prefixes a URL with the context page in parentheses: page 3 and "u" give "(3) u"; a null
     * modelA gives "(-1) u", and a null URL is appended as the text "null".
     */
    fun withPageTag(modelA: MixtureModel?, infoUrlTemp: String?): String? {
        val page = modelA?.pageNowInt ?: -1
        return "($page) " + infoUrlTemp
    }

    /**
     * Returns false and leaves model0 without an ad when material is missing or empty. Otherwise
     * all materials are parsed and one is chosen by the rotation index from RegionCacheManager,
     * keyed by "discoverylist_" plus listType and the ad id, with the material count as the bound.
     */
    fun parseNewAd(modelA: MixtureModel?, dataObj0: JSONObject, model0: MixtureModel): Boolean {
        val id = dataObj0.optString("id")
        model0.typeStr = (dataObj0.optString("type"))
        val material = dataObj0.optJSONArray("material")
        if (material != null && material.length() > 0) { // 多图则按轮换序号取一个
            val listModel = parseAdModels(material, id)
            // listModel.get throws if the returned index falls outside the parsed list, and the
            // exception reaches the caller's catch.
            val index = RegionCacheManager.getInstance().nextAdIndexForRegion("discoverylist_" + listType, id, material.length())
            // The cast requires parseAdModels to yield AdModel elements; classify on the chosen
            // one decides the view type.
            val adModelT = listModel.get(index) as AdModel
            val classify = adModelT.classify

            // classify "article" selects viewType 168 and "live" 169; any other classify keeps the
            // viewType model0 already had.
            if ("article".equals(classify, true)) {
                model0.viewType = 168
            } else if ("live".equals(classify, true)) {
                model0.viewType = 169
            }

            model0.adModel = (adModelT)
            return true
        }
        return false
    }

    /**
     * Builds an Info for a calendar item and sets it as resultModel.info, with a FormModel
     * carrying only the id. Subject and content are decoded only when isNullString_ reports a
     * value, the route counts become numBillboard and numMerchandise, and the d_time seconds are
     * split into display pieces.
     */
    fun parseDCalendar(modelA: MixtureModel?, obj: JSONObject, resultModel: MixtureModel, faceUtilFeed: EmojiCodec) {
        val expensiveRouteCount = StringHelper.safeNumber(obj.optString("expensive_route_count"))
        val cheapRouteCount = StringHelper.safeNumber(obj.optString("cheap_route_count"))

        val id = obj.optString("id")
        val logId = obj.optString("logid")

        val inodeName = obj.optString("inode_name")
        val dTime = obj.optString("d_time")
        val thirdPartyLogo = obj.optString("ThirdPartyLogo")
        val fTitle = obj.optString("f_title")
        val rTime = obj.optString("r_time")
        val url = obj.optString("url")

        val subject = obj.optString("subject")
        val content = obj.optString("content")

        var subjectTemp = subject
        var contentTemp = content

        // Text is decoded only when present, so absent values keep the raw optString result
        // instead of running through the codec.
        if (!isNullString_(subject)) {
            subjectTemp = faceUtilFeed.decodeEmojiTags(subject)
            subjectTemp = TextUnescaper.unescape(subjectTemp)
        }
        if (!isNullString_(content)) {
            contentTemp = faceUtilFeed.decodeEmojiTags(content)
            contentTemp = TextUnescaper.unescape(contentTemp)
        }

        val inodeNameTemp = forNullString_point(inodeName)
        val dTimeTemp = forNullString_(dTime)
        val thirdPartyLogoTemp = forNullString_(thirdPartyLogo)
        val fTitleTemp = forNullString_(fTitle)

        val model = Info()
        val formModel0 = FormModel()

        var g_datetime: String? = null
        var p_datetime: String? = null
        var dTimeDisplay: String? = null
        if (!isNullString_(dTimeTemp)) {
            // 出错时保留已经截取到的部分
            try {
                // d_time is in seconds, so "000" is appended before toLong. In "yyyy-MM月dd E" the
                // month sits at indices 5–6 followed by 月, the day at 8–9 and the weekday from 11,
                // so p_datetime is "MM月", g_datetime the two-digit day and dTimeDisplay the
                // weekday text.
                val sdf = SimpleDateFormat("yyyy-MM月dd E")
                val time = dTimeTemp + "000"
                val d1 = time.toLong()
                val dateDisplay = sdf.format(d1)
                val p = dateDisplay.substring(2, 4)
                p_datetime = dateDisplay.substring(5, 8)
                g_datetime = dateDisplay.substring(8, 10)
                dTimeDisplay = dateDisplay.substring(11)
            } catch (e: Exception) {
            }
        }

        // logid is preferred as the detail id, and id is the fallback when logid is empty.
        var idDetail: String = (logId)
        if (StringHelper.isEmpty(idDetail)) {
            idDetail = id
        }
        formModel0.idString = (id)
        resultModel.formModel = (formModel0)

        model.idString = (id)
        model.logId = (idDetail)
        model.name_1 = (inodeNameTemp)
        model.setcTime(dTimeDisplay + " · " + rTime)

        model.tag_img = thirdPartyLogoTemp
        model.description = (fTitleTemp)

        model.g_datetime = (g_datetime)
        model.p_datetime = (p_datetime)
        model.content = contentTemp
        model.subject = subjectTemp

        model.url = url
        model.type_ = (obj.optString("type"))

        model.numBillboard = (expensiveRouteCount)
        model.numMerchandise = (cheapRouteCount)

        // 处理user信息
        fillUserInfo(modelA, obj, model)

        // The find/top branch reads resultModel.typeStr before this method assigns it from obj at
        // the end, so it sees whatever value the caller left there.
        resultModel.idString = id
        if ("find".equals(resultModel.typeStr, true)) {
            resultModel.displayStr = ("小番推荐")
            resultModel.idString = idDetail
            resultModel.idString2 = id
            model.idString = idDetail
        } else if ("top".equals(resultModel.typeStr, true)) {
            resultModel.displayStr = ("置顶")
            resultModel.idString = idDetail
            resultModel.idString2 = id
            model.idString = idDetail
        } else {
            resultModel.displayStr = ("？")
        }
        resultModel.info = (model)

        resultModel.typeStr = (obj.optString("type"))
    }

    /**
     * 飞常晒单解析
     */
    fun parseShowdeal(modelA: MixtureModel?, jsonObject: JSONObject, model0: MixtureModel, faceUtilFeed: EmojiCodec?) {
        // Show-deal items go into a FormModel attached to model0 at the end. classify is accepted
        // both as a digit and as a showdeal_* name, and both spellings map to the same
        // PresenterShaiDan.Type; other values leave type unset. Author fields, images, route,
        // cabin and price data are read from the same object.
        val formModel0 = FormModel()
        val classifyStr8 = jsonObject.optString("classify")
        when {
            "1".equals(classifyStr8, true) -> formModel0.type = (PresenterShaiDan.Type.机票晒单)
            "2".equals(classifyStr8, true) -> formModel0.type = (PresenterShaiDan.Type.酒店晒单)
            "3".equals(classifyStr8, true) -> formModel0.type = (PresenterShaiDan.Type.其他晒单)
            "showdeal_airticket".equals(classifyStr8, true) -> formModel0.type = (PresenterShaiDan.Type.机票晒单)
            "showdeal_hotel".equals(classifyStr8, true) -> formModel0.type = (PresenterShaiDan.Type.酒店晒单)
            "showdeal_other".equals(classifyStr8, true) -> formModel0.type = (PresenterShaiDan.Type.其他晒单)
        }
        // Flags and counters pass through safeNumber so the view layer receives normalized
        // numbers.
        formModel0.statusZan = (StringHelper.safeNumber(jsonObject.optString("zaned")))
        formModel0.numZan = (StringHelper.safeNumber(jsonObject.optString("like")))
        formModel0.statusCollect = (StringHelper.safeNumber(jsonObject.optString("collected")))
        formModel0.numComment = (StringHelper.safeNumber(jsonObject.optString("comment_count")))
        formModel0.statusConcern = (StringHelper.safeNumber(jsonObject.optString("follow")))
        formModel0.wechatGroup = (StringHelper.safeNumber(jsonObject.optString("wechatgroup")))

        // A blank countview is stored as an empty string; the list parsers later decide whether
        // the count stays visible.
        var browseTemp = jsonObject.optString("countview")
        if (StringHelper.isBlankValue(browseTemp)) {
            browseTemp = ""
        }
        formModel0.browseNum = (browseTemp)

        var describeTemp = jsonObject.optString("describe")
        // The codec is optional here, so without one describe is only unescaped.
        if (faceUtilFeed != null) {
            describeTemp = faceUtilFeed.decodeEmojiTags(describeTemp)
        }
        describeTemp = TextUnescaper.unescape(describeTemp)
        formModel0.gouMaiXinDe = (describeTemp)

        formModel0.dataUrl = StringHelper.safe(jsonObject.optString("infourl"))

        formModel0.renShu = (jsonObject.optString("peoplenum"))
        // peopleNum defaults to 1 when peoplenum does not parse as an Int, which selects the
        // single-person branch below.
        var peopleNum = 1
        try {
            peopleNum = StringHelper.safeNumber(jsonObject.optString("peoplenum")).toInt()
        } catch (e: Exception) {
        }

        // The same price fills both the per-person and per-room fields; the variable is then
        // reused for price_z, the total.
        var price = jsonObject.optString("price")
        formModel0.renJunHanShui = (price)
        formModel0.meiWanFangJia = (price)
        price = jsonObject.optString("price_z") // 总价
        formModel0.dingDanZongJia = (price)

        // Example: peoplenum "1", price "800" and price_z "1600" give "人均含税" because the total
        // differs from the per-person price; with price_z "800" or empty the label stays "含税";
        // peoplenum "2" always gives "人均含税".
        if (peopleNum > 1) {
            formModel0.priceDes = ("人均含税")
        } else {
            formModel0.priceDes = ("含税")
            if (!StringHelper.isEmpty(price) && !price.equals(formModel0.renJunHanShui, true)) {
                // 单人并且总价与人均价不相等
                formModel0.priceDes = ("人均含税")
            }
        }

        formModel0.danChengWangFan = (jsonObject.optString("is_round_trip"))

        formModel0.gouMaiShiJian = (jsonObject.optString("buy_at"))
        // use_at fills both the flight time and the check-in time fields.
        val strTemp = jsonObject.optString("use_at")
        formModel0.feiXingShiJian = (strTemp)
        formModel0.ruZhuShiJian = (strTemp)
        formModel0.hotel = (jsonObject.optString("title"))
        formModel0.gouMaiQuDao = (jsonObject.optString("buying_way"))
        formModel0.idString = (jsonObject.optString("id"))
        formModel0.aids = jsonObject.optString("aids")
        formModel0.airlineByWrite = (jsonObject.optString("airlines_name"))
        formModel0.is_essence = jsonObject.optString("is_essence")

        // 包含了，航线，舱位信息
        val objrChu = jsonObject.optJSONObject("start_region_info")
        if (objrChu != null && objrChu.length() > 0) {
            formModel0.chuFaCity = (objrChu.optString("name_cn"))
            formModel0.chuFaCityId = (objrChu.optString("id"))
        }

        val objrFan = jsonObject.optJSONObject("end_region_info")
        if (objrFan != null && objrFan.length() > 0) {
            formModel0.fanHuiCity = (objrFan.optString("name_cn"))
            formModel0.fanHuiCityId = (objrFan.optString("id"))
        }

        val objrCangwei = jsonObject.optJSONObject("cabin_info")
        if (objrCangwei != null && objrCangwei.length() > 0) {
            formModel0.cangWeiName = (objrCangwei.optString("name_cn"))
            formModel0.cangWei = (objrCangwei.optString("id"))
        }

        val objrAir = jsonObject.optJSONObject("airlines_info")
        if (objrAir != null && objrAir.length() > 0) {
            formModel0.airline_name = (objrAir.optString("name_cn"))
            formModel0.airline = (objrAir.optString("id"))
        }

        // imgs 可能是数组，也可能是对象
        var boo2 = false
        // The array form is tried first; boo2 records success so the object form below is only
        // read when imgs is not a non-empty array.
        val imgObj = jsonObject.optJSONArray("imgs")
        if (imgObj != null && imgObj.length() > 0) {
            val listPic = ArrayList<String>()
            val listResult = ArrayList<Base0>()
            for (lModel in 0 until imgObj.length()) {
                // Each entry is cast to JSONObject, so an entry of another kind throws out of this
                // method.
                val picObj = imgObj.get(lModel) as JSONObject
                if (picObj.length() > 0) {
                    val attid = picObj.optString("aid")
                    val originTemp = picObj.optString("origin")
                    listPic.add(originTemp)
                    val base0 = Base0()
                    base0.params1 = (attid)
                    base0.params2 = (originTemp)

                    listResult.add(base0)
                }
            }
            formModel0.listPicAll = (listResult)
            formModel0.listPicOrigin = (listPic)
            boo2 = true
        }

        if (!boo2) {
            val imgsObj = jsonObject.optJSONObject("imgs")
            if (imgsObj != null && imgsObj.length() > 0) {
                // In the object form key names are ignored and values are taken in the order
                // keys() yields; values that are not objects are skipped.
                val imagesIterator = imgsObj.keys()
                val listPic = ArrayList<String>()
                val listResult = ArrayList<Base0>()
                while (imagesIterator.hasNext()) {
                    val key = imagesIterator.next()
                    val picObj = imgsObj.opt(key)
                    if (picObj != null && picObj is JSONObject) {
                        val pid = picObj.optString("aid")
                        var originTemp = picObj.optString("origin")
                        if (originTemp == null) {
                            originTemp = ""
                        }

                        listPic.add(originTemp)
                        val base0 = Base0()
                        base0.params1 = (pid)
                        base0.params2 = (originTemp)

                        listResult.add(base0)
                    }
                }

                formModel0.listPicAll = (listResult)
                formModel0.listPicOrigin = (listPic)
            }
        }


        // dateline falls back to updated_at; a value that is not a whole number leaves the shown
        // time empty.
        var dateline = jsonObject.optString("dateline")
        if (StringHelper.isBlankValue(dateline)) {
            dateline = jsonObject.optString("updated_at")
        }
        var displayBack = ""
        try {
            displayBack = DateUtils.formatTimeAgo(dateline.toLong())
        } catch (e: Exception) {
        }

        formModel0.dateline = displayBack

        // This branch settles idString before restoreStatus reads it as its key, so they must stay
        // in this order. find and top take logid as idString and id as idString2; otherwise
        // idString stays the id read earlier and idString2 is unset.
        formModel0.typeStr = (jsonObject.optString("type"))
        if ("find".equals(formModel0.typeStr, true)) {
            formModel0.displayStr = ("晒单")
            formModel0.idString = (jsonObject.optString("logid"))
            formModel0.idString2 = (jsonObject.optString("id"))
        } else if ("top".equals(formModel0.typeStr, true)) {
            formModel0.displayStr = ("置顶")
            formModel0.idString = (jsonObject.optString("logid"))
            formModel0.idString2 = (jsonObject.optString("id"))
        } else {
            formModel0.displayStr = ("晒单")
        }

        // 处理行为
        behaviorStatusUtil?.restoreStatus(behaviorPrefs, BehaviorStatusUtil.Type.Sda, formModel0.idString, formModel0)

        // 处理user信息
        fillUserInfo(modelA, jsonObject, formModel0)

        // The outer model copies both ids from the form model so callers can read them without
        // descending into it.
        model0.formModel = (formModel0)
        model0.idString = (formModel0.idString)
        model0.idString2 = (formModel0.idString2)
    }

    /**
     * 爆料解析
     */
    fun parseScoop(modelA: MixtureModel?, obScoop: JSONObject, outModelD: MixtureModel, faceUtilFeed: EmojiCodec?) {
        // Scoop and experience-sharing items go into a FormModel attached to outModelD. Validity
        // times, route and price are read only for 爆料 items, labels and author come after, and a
        // non-empty source_label overrides the author shown. The item id later feeds
        // restoreStatus, so id assignment must precede it.
        val formModel0 = FormModel()
        var defaultType = PresenterShaiDan.Type.爆料.name
        var classifyStr8 = obScoop.optString("classify")
        // brokenews_s selects 经验分享 and makes its enum name the default label; every other
        // recognised classify keeps 爆料 as the default.
        if ("brokenews_s".equals(classifyStr8, true)) {
            formModel0.type = (PresenterShaiDan.Type.经验分享)
            defaultType = PresenterShaiDan.Type.经验分享.name
        } else if ("6".equals(classifyStr8, true)) {
            formModel0.type = (PresenterShaiDan.Type.爆料)
        } else if ("7".equals(classifyStr8, true)) {
            formModel0.type = (PresenterShaiDan.Type.爆料)
        } else if ("8".equals(classifyStr8, true)) {
            formModel0.type = (PresenterShaiDan.Type.爆料)
        } else if ("showdeal_scoop_airticket".equals(classifyStr8, true)) {
            // The showdeal_scoop_* names are normalised to "6", "7" or "8", so leiXing holds the
            // digit form for all 爆料 items.
            classifyStr8 = "6"
            formModel0.type = (PresenterShaiDan.Type.爆料)
        } else if ("showdeal_scoop_hotel".equals(classifyStr8, true)) {
            classifyStr8 = "7"
            formModel0.type = (PresenterShaiDan.Type.爆料)
        } else if ("showdeal_scoop_other".equals(classifyStr8, true)) {
            classifyStr8 = "8"
            formModel0.type = (PresenterShaiDan.Type.爆料)
        }
        formModel0.leiXing = (classifyStr8)

        // An unrecognised classify leaves type unset and skips this block entirely.
        if (PresenterShaiDan.Type.爆料 == formModel0.type) {
            var data0 = StringHelper.safeNumber(obScoop.optString("is_rush")) // 0 普通爆料   1  急速爆料
            formModel0.xingZhi = (data0)
            data0 = obScoop.optString("start_at")
            formModel0.youXiaoQiBegin = (data0)
            data0 = obScoop.optString("end_at")
            formModel0.youXiaoQiEnd = (data0)
            data0 = obScoop.optString("is_lock")
            formModel0.youXiaoQi = (data0)

            // 包含了，航线
            val objrChu = obScoop.optJSONObject("start_region_info")
            if (objrChu != null && objrChu.length() > 0) {
                formModel0.chuFaCity = (objrChu.optString("name_cn"))
                formModel0.chuFaCityId = (objrChu.optString("id"))
            }

            val objrFan = obScoop.optJSONObject("end_region_info")
            if (objrFan != null && objrFan.length() > 0) {
                formModel0.fanHuiCity = (objrFan.optString("name_cn"))
                formModel0.fanHuiCityId = (objrFan.optString("id"))
            }
            formModel0.danChengWangFan = (obScoop.optString("is_round_trip"))
            // An empty price clears renJunHanShui and leaves priceDes unset; otherwise is_taxation
            // "1" or "0" chooses the tax label and any other value gives an empty label.
            data0 = StringHelper.safe(obScoop.optString("price"))
            if (StringHelper.isEmpty(data0)) {
                data0 = ""
                formModel0.renJunHanShui = (data0)
            } else {
                formModel0.renJunHanShui = (data0)
                // 是否含税
                data0 = obScoop.optString("is_taxation")
                var temp = ""
                if ("1".equals(data0, true)) {
                    temp = "含税"
                } else if ("0".equals(data0, true)) {
                    temp = "不含税"
                }
                formModel0.priceDes = (temp)
            }

            // 按有效期（秒）给出状态文字
            if (modelA != null && -1.0f == modelA.percentage) {
                // An unparsable begin or end is rewritten as "0", and the matching local value
                // stays 0.
                var endTime = 0L
                var beginTime = 0L
                try {
                    beginTime = formModel0.youXiaoQiBegin!!.toLong()
                } catch (e: Exception) {
                    formModel0.youXiaoQiBegin = "0"
                    beginTime = 0L
                }
                try {
                    endTime = formModel0.youXiaoQiEnd!!.toLong()
                } catch (e: Exception) {
                    formModel0.youXiaoQiEnd = "0"
                }
                // A blank end with a set begin gets an end 43200 seconds, 12 hours, after begin;
                // for example begin 1000 gives end 44200, stored back as text.
                if (!StringHelper.isBlankValue(formModel0.youXiaoQiBegin) && StringHelper.isBlankValue(formModel0.youXiaoQiEnd)) {
                    endTime = beginTime + 43200
                    formModel0.youXiaoQiEnd = "" + endTime
                }
                // Times are compared in seconds against now: an end before now gives "已过期", now
                // before begin uses upcomingLabel, and now inside the window uses ongoingLabel.
                if (!StringHelper.isBlankValue(formModel0.youXiaoQiBegin) && !StringHelper.isBlankValue(formModel0.youXiaoQiEnd)) {
                    val now = System.currentTimeMillis() / 1000
                    if (endTime < now) {
                        formModel0.youXiaoQiLeiXing = "已过期"
                    } else if (now < beginTime) {
                        formModel0.youXiaoQiLeiXing = upcomingLabel(beginTime, endTime, now)
                    } else if (now >= beginTime && now <= endTime) {
                        formModel0.youXiaoQiLeiXing = ongoingLabel(beginTime, endTime, now)
                    } else {
                        formModel0.youXiaoQiLeiXing = ""
                    }
                }
            }
        }

        // idString is set after the type block; find and top later replace it with logid.
        formModel0.idString = (obScoop.optString("id"))
        formModel0.aids = obScoop.optString("aids")

        formModel0.statusZan = (StringHelper.safeNumber(obScoop.optString("zaned")))
        formModel0.numZan = (StringHelper.safeNumber(obScoop.optString("like")))
        formModel0.statusCollect = (StringHelper.safeNumber(obScoop.optString("collected")))
        formModel0.numComment = (StringHelper.safeNumber(obScoop.optString("comment_count")))
        formModel0.statusConcern = (StringHelper.safeNumber(obScoop.optString("follow")))
        formModel0.wechatGroup = (StringHelper.safeNumber(obScoop.optString("wechatgroup")))

        // describe is preferred, and content is the fallback when describe is empty.
        var displayInfo = obScoop.optString("describe")
        if (StringHelper.isEmpty(displayInfo)) {
            displayInfo = obScoop.optString("content")
        }
        if (faceUtilFeed != null) {
            displayInfo = faceUtilFeed.decodeEmojiTags(displayInfo)
        }
        displayInfo = TextUnescaper.unescape(displayInfo)
        formModel0.gouMaiXinDe = (displayInfo)

        formModel0.dataUrl = StringHelper.safe(obScoop.optString("infourl"))

        var browseTemp = obScoop.optString("countview")
        if (StringHelper.isBlankValue(browseTemp)) {
            browseTemp = ""
        }
        formModel0.browseNum = (browseTemp)
        // 多图
        var boo2 = false
        val img = obScoop.optJSONArray("imgs")
        if (img != null && img.length() > 0) {
            val listPic = ArrayList<String>()
            val listResult = ArrayList<Base0>()
            for (lModel in 0 until img.length()) {
                val picObj = img.get(lModel) as JSONObject
                if (picObj.length() > 0) {
                    val attid = picObj.optString("aid")
                    val originTemp = picObj.optString("origin")
                    listPic.add(originTemp)
                    val base0 = Base0()
                    base0.params1 = (attid)
                    base0.params2 = (originTemp)

                    listResult.add(base0)
                }
            }
            formModel0.listPicAll = (listResult)
            formModel0.listPicOrigin = (listPic)
            boo2 = true
        }

        if (!boo2) {
            val imgsObj = obScoop.optJSONObject("imgs")
            if (imgsObj != null && imgsObj.length() > 0) {
                val imagesIterator = imgsObj.keys()
                val listPic = ArrayList<String>()
                val listResult = ArrayList<Base0>()
                while (imagesIterator.hasNext()) {
                    val key = imagesIterator.next()
                    val picObj = imgsObj.opt(key)
                    if (picObj != null && picObj is JSONObject) {
                        val pid = picObj.optString("aid")
                        var originTemp = picObj.optString("origin")
                        if (originTemp == null) {
                            originTemp = ""
                        }
                        listPic.add(originTemp)
                        val base0 = Base0()
                        base0.params1 = (pid)
                        base0.params2 = (originTemp)

                        listResult.add(base0)
                    }
                }

                formModel0.listPicAll = (listResult)
                formModel0.listPicOrigin = (listPic)
            }
        }

        // Scoop time is read from updated_at only, without the dateline field the other parsers
        // try first.
        val dateline = obScoop.optString("updated_at")
        var displayBack = ""
        try {
            displayBack = DateUtils.formatTimeAgo(dateline.toLong())
        } catch (e: Exception) {
        }

        formModel0.dateline = (displayBack)


        formModel0.typeStr = (obScoop.optString("type"))
        // find keeps the default label like the else branch; only top changes it, and both find
        // and top switch idString to logid.
        if ("find".equals(formModel0.typeStr, true)) {
            formModel0.displayStr = (defaultType)
            formModel0.idString = (obScoop.optString("logid"))
            formModel0.idString2 = (obScoop.optString("id"))
        } else if ("top".equals(formModel0.typeStr, true)) {
            formModel0.displayStr = ("置顶")
            formModel0.idString = (obScoop.optString("logid"))
            formModel0.idString2 = (obScoop.optString("id"))
        } else {
            formModel0.displayStr = (defaultType)
        }

        // 处理用户头像
        fillUserInfo(modelA, obScoop, formModel0)
        // 处理行为
        behaviorStatusUtil?.restoreStatus(behaviorPrefs, BehaviorStatusUtil.Type.Sda, formModel0.idString, formModel0)

        // formModel0 is now shared with outModelD, so the label and source-label writes below
        // still reach the attached model.
        outModelD.formModel = (formModel0)
        outModelD.idString = (formModel0.idString)
        outModelD.idString2 = (formModel0.idString2)

        // With no head model passed, fillLabels writes to outModelD.formModel.listN1, which is why
        // this call must follow the attachment above.
        fillLabels(outModelD, obScoop.optJSONArray("labels"), null)

        // A non-empty source_label replaces the author name and avatar set by fillUserInfo, so it
        // has to run after that call.
        val sourceLabel = obScoop.optJSONObject("source_label")
        if (sourceLabel != null && sourceLabel.length() > 0) {
            formModel0.userName = StringHelper.safeText(sourceLabel.optString("name"))
            formModel0.avatar = StringHelper.safeText(sourceLabel.optString("logo"))
        }

        //处理类型，判断是否显示type
        setDiscloseType(obScoop, null, formModel0)


    }

    /**
     * Returns null for blank or empty input and also for invalid JSON, since result0 is only
     * created after parsing succeeds. Entries of msg.list go through appendItems.
     */
    fun parseFeedPage(s: String?, mFanEmojiUtil: EmojiCodec?): MixtureModel? {
        if (StringHelper.isBlankValue(s)) {
            return null
        }
        var result0: MixtureModel? = null
        try {
            val object0 = JSONObject(s!!)
            if (object0.length() == 0) {
                return null
            }
            val status = object0.optString("status")
            val object1 = object0.optJSONObject("msg")
            result0 = MixtureModel()
            result0.status = status
            if (object1 == null || object1.length() == 0) {
                result0.msgError = object0.optString("msg")
                return result0
            }
            // The context model given to the item parsers carries pageNowInt 20.
            val pageI = 20
            val model1 = MixtureModel()
            model1.pageNowInt = (pageI)
            val jsonArray = object1.optJSONArray("list")
            if (jsonArray != null && jsonArray.length() > 0) {
                val listResult = ArrayList<MixtureModel>()
                appendItems(jsonArray, listResult, model1, mFanEmojiUtil)
                result0.list = listResult
            }
        } catch (e: Exception) {
        }
        return result0
    }

    /**
     * Builds the detail page list: the main item with its head model and comments first, then an
     * optional ad, then a marker item and related items. Returns null for blank or empty input; a
     * later exception is logged and the partly filled resultModel is returned, possibly without
     * list.
     */
    fun parseShaiDanDetail(s: String?, mFanEmojiUtil: EmojiCodec?, logUid: String?, modelLogin: LoginModel?): MixtureModel? {
        if (StringHelper.isBlankValue(s)) {
            return null
        }
        var resultModel: MixtureModel? = null
        try {
            val object0 = JSONObject(s!!)
            if (object0.length() == 0) {
                return null
            }
            val status = object0.optString("status")
            val object1 = object0.optJSONObject("msg")
            resultModel = MixtureModel()
            resultModel.status = status
            if (object1 == null || object1.length() == 0) {
                resultModel.msgError = object0.optString("msg")
                return resultModel
            }
            val object2 = object1.optJSONObject("info")

            if (object2 == null || object2.length() == 0) { // 返回公共报错信息
                resultModel.msgError = object0.optString("msg")
                return resultModel
            }
            resultModel.uid = object2.optString("uid")
            var isAuthor = false
            // isAuthor compares case-insensitively and is only logged.
            if (!StringHelper.isBlankValue(logUid)) {
                isAuthor = logUid.equals(resultModel.uid, true)
            }
            // 详情页
            val modelDetail = MixtureModel()
            // 初始参数
            modelDetail.pageNowInt = 1
            modelDetail.showTopView = false
            modelDetail.withSpan = true
            // percentage -1.0f makes parseScoop compute validity labels, both for the main item
            // and for related items parsed with this same context.
            modelDetail.percentage = -1.0f
            val model0 = MixtureModel()
            val listH = mutableListOf<MixtureModel>()
            // 1 2 3 分别 机票 酒店 其他晒单，6 7 8 爆料
            val type = object2.optString("classify")
            // classify 1–3 go to parseShowdeal and 6–8 to parseScoop; any other classify leaves
            // model0 without a formModel, so later ?. writes to it are skipped.
            when (type) {
                "1", "2", "3" -> {
                    parseShowdeal(modelDetail, object2, model0, mFanEmojiUtil)
                    model0.viewType = 210
                    // An other-type show deal whose type field is "2" is relabelled as 保险理赔晒单.
                    if (PresenterShaiDan.Type.其他晒单 == model0.formModel?.type &&
                            "2".equals(object2.optString("type"), true)) {
                        model0.formModel?.type = PresenterShaiDan.Type.保险理赔晒单
                    }
                }
                "6", "7", "8" -> {
                    parseScoop(modelDetail, object2, model0, mFanEmojiUtil)
                    model0.viewType = 210
                    // type "1" scoops become viewType 229 and receive the calendar route fields,
                    // which need the formModel attached by parseScoop just before.
                    if ("1".equals(object2.optString("type"), true)) {
                        model0.viewType = 229
                        fillCalendarFields(modelDetail, object2, model0, mFanEmojiUtil)
                    }
                }
            }
            val headDiscloseModel = HeadDiscloseModel()
            // The disclose type goes to the head model only; parseScoop already set it on the form
            // model.
            setDiscloseType(object2, headDiscloseModel, null)
            headDiscloseModel.shiCeUrl = (HtmlLinkUtil.linkify(object2.optString("buying_url")))
            var value = object2.optString("start_at")
            if (StringHelper.isBlankValue(value)) {
                value = "" + System.currentTimeMillis()
            }
            var j: Long
            try {
                // A 10-digit start_at is taken as seconds and padded with "000" to milliseconds; a
                // blank one becomes the current time in milliseconds, and a non-numeric one falls
                // back to now.
                if (value.length == 10) {
                    value += "000"
                }
                j = value.toLong()
            } catch (e: Exception) {
                j = System.currentTimeMillis()
            }
            val sdf = SimpleDateFormat("MM月dd日HH:mm")
            headDiscloseModel.time1230 = (sdf.format(j))
            // 失效时间
            var an0 = ""
            // end_at uses the same padding but stays empty when blank or invalid, so time1230End
            // is just "-" then.
            value = object2.optString("end_at")
            if (!StringHelper.isBlankValue(value)) {
                try {
                    if (value.length == 10) {
                        value += "000"
                    }
                    an0 = sdf.format(value.toLong())
                } catch (e: Exception) {
                }
            }
            headDiscloseModel.time1230End = ("-" + an0)
            // 自动刷新
            value = object2.optString("updated_at")
            var value0 = ""
            try {
                value0 = DateUtils.formatTimeAgo(value.toLong())
            } catch (e: Exception) {
            }
            // Only a non-empty relative time is wrapped in full-width brackets with "自动检测".
            if (!StringHelper.isEmpty(value0)) {
                value0 = "（" + value0 + "自动检测）"
                headDiscloseModel.timeRefresh = (value0)
            }


            val value2 = object2.optJSONArray("labels")
            // fillLabels prefers the head model when one is given, so these labels go to
            // headDiscloseModel.listN1 and set withPriceLabel.
            fillLabels(model0, value2, headDiscloseModel)
            val objTop = object2.optJSONObject("top_list_label")
            if (objTop != null && objTop.length() > 0) {
                val nameObjTop = objTop.optString("name")
                // A non-empty top list name gets a " · " prefix; an empty one is stored as is.
                if (!StringHelper.isEmpty(nameObjTop)) {
                    headDiscloseModel.phbName = (" · " + nameObjTop)
                } else {
                    headDiscloseModel.phbName = (nameObjTop)
                }
                val valueTop = objTop.optJSONObject("urls")
                headDiscloseModel.phbIsChina = (valueTop?.optString("is_china"))
                headDiscloseModel.phbListType = (valueTop?.optString("list_type"))
                headDiscloseModel.phbRegionId = (valueTop?.optString("region_id"))
            }

            // 赋值价格趋势
            fillLowPriceGraph(model0, headDiscloseModel, object2.optJSONObject("low_price_list"))

            model0.headDiscloseModel = (headDiscloseModel)

            // 额外添加全局记录 最新航线
            val hxidx = headDiscloseModel.hangXianId
            // hangXianId is filled by fillLowPriceGraph from low_price_list.id, so this history
            // save depends on that call running first; cities and trip type come from the item's
            // form model.
            if (!StringHelper.isBlankValue(hxidx)) {
                val cacheTemp = DetailCache()
                val formModel0 = FormModel()
                formModel0.idString = hxidx
                formModel0.chuFaCity = (model0.formModel?.chuFaCity)
                formModel0.chuFaCityId = (model0.formModel?.chuFaCityId)
                formModel0.fanHuiCity = (model0.formModel?.fanHuiCity)
                formModel0.fanHuiCityId = (model0.formModel?.fanHuiCityId)
                formModel0.danChengWangFan = (model0.formModel?.danChengWangFan)
                // The saved history entry is a new FormModel holding only the route id, the two
                // cities with their ids and the trip type.
                HxHistoryUtil(null).saveHistory(cacheTemp, formModel0)
            }

            // 会员
            val objMedal = object2.optJSONObject("medal")
            if (objMedal != null && objMedal.length() > 0) {
                val vipurl = objMedal.optString("levellist")
                // The medal level is written again on the form model from levellist through
                // safeNumber.
                model0.formModel?.medalLevelUrl = (StringHelper.safeNumber(vipurl))
                val listC = objMedal.optJSONArray("countrylist")
                // 去过 字段
                if (listC != null && listC.length() > 0) {
                    val countLen = listC.length()
                    val shead = "去过"
                    // Example: countrylist titles A, B and C give "去过A和B等3个国家及地区", one title gives
                    // "去过A". Entries are cast to JSONObject, so an entry of another kind throws to
                    // the outer catch.
                    val vipText = when (countLen) {
                        1 -> "${shead}${(listC.get(0) as JSONObject).optString("title")}"
                        2 -> "${shead}${(listC.get(0) as JSONObject).optString("title")}和${(listC.get(1) as JSONObject).optString("title")}"
                        else -> "${shead}${(listC.get(0) as JSONObject).optString("title")}和${(listC.get(1) as JSONObject).optString("title")}等${countLen}个国家及地区"
                    }
                    model0.formModel?.userDes = (vipText)
                }
            }


            // 爆料显示发布数
            when (type) {
                "6", "7", "8" -> {
                    // For scoops a non-blank publish count replaces the countries text set above,
                    // so this block must stay after the medal block.
                    var showCount = object2.optString("show_deal_scoop_num")
                    showCount = StringHelper.safe(showCount)
                    if (!StringHelper.isBlankValue(showCount)) {
                        val vipText = "发布过 ${showCount} 条爆料"
                        model0.formModel?.userDes = (vipText)
                    }
                }
            }

            // The detail type is taken from the parsed form model, so it is null when classify
            // matched neither parser.
            resultModel.shaiDanType = (model0.formModel?.type)
            // 关闭 tips 不到 7 天则不显示
            var mH0 = StringHelper.safe(object2.optString("tips"))
            if (!StringHelper.isEmpty(mH0)) {
                // The stored close time is in milliseconds and 604800000 ms is seven days: closed
                // three days ago clears tips, closed eight days ago or never closed (-1) keeps
                // them.
                val spTips = FanApplication.getInstance().getSharedPreferences("spdq0708", Context.MODE_PRIVATE)
                var closeTime = spTips.getLong("tipsclosetime0806", -1)
                if (-1L != closeTime) {
                    closeTime = System.currentTimeMillis() - closeTime
                    if (closeTime >= 604800000) {
                        Logger.d(" 点击关闭 tips 超过 7天")
                    } else {
                        Logger.d(" 点击关闭 tips 不到 7天")
                        mH0 = ""
                    }
                } else {
                    Logger.d(" 没有 关闭过tips")
                }
            }
            model0.formModel?.tips = (mH0)


            // 评论列表
            val list1 = ArrayList<CommentModel>()
            val listNew = object1.optJSONArray("comlist")
            if (listNew != null && listNew.length() > 0) {
                // CommentParse fills list1; listM is set only when comlist is non-empty.
                CommentParse().parseComments(listNew, list1, mFanEmojiUtil)
                model0.listM = list1
            }
            Logger.d(" 是不是作者 " + isAuthor)
            model0.loginModel = modelLogin
            listH.add(model0)


            val objAd = object1.optJSONObject("ad")
            if (objAd != null) {
                val adType = objAd.optString("type")
                val cid = objAd.optString("cid")
                val id32Str = objAd.optString("id")
                // Only newad ads with material are shown; one material is chosen by nextAdIndex
                // keyed by "live_detail_" and the ad id, and becomes a viewType 212 item after the
                // main item.
                if ("newad".equals(adType, true)) {
                    val material = objAd.optJSONArray("material")
                    if (material != null && material.length() > 0) { // 多图则按轮换序号取一个
                        val listModel = parseAdModels(material, id32Str)
                        val index = RegionCacheManager.getInstance().nextAdIndex("live_detail_", id32Str, listModel.size)
                        val adModelT = listModel.get(index)
                        adModelT?.cid_ = (cid)
                        // cid "6" gets the fixed name "D圈"; any other cid is looked up in
                        // CityShareDbHelper.
                        if ("6".equals(cid, true)) {
                            adModelT?.cityName = ("D圈")
                        } else {
                            adModelT?.cityName = CityShareDbHelper.getInstance().getCityTitle(cid)
                        }
                        val model12 = MixtureModel()
                        model12.adModel = (adModelT)
                        model12.viewType = 212
                        listH.add(model12)
                    }
                }
            }


            // 相关晒单
            val object21 = object1.optJSONObject("related")
            if (object21 != null && object21.length() > 0) {
                val listRelated = object21.optJSONArray("list")
                if (listRelated != null && listRelated.length() > 0) {
                    // A viewType 211 marker item is added before the related entries, only when
                    // there are any.
                    val modelNullData = MixtureModel()
                    modelNullData.viewType = 211
                    listH.add(modelNullData)
                    // Related entries use modelDetail as context, so related scoops also get
                    // validity labels.
                    appendItems(listRelated, listH, modelDetail, mFanEmojiUtil)
                }
            }

            resultModel.list = listH
        } catch (e: Exception) {
            Logger.d("parseShaiDanDetail  Exception " + e.toString())
        }
        return resultModel
    }

    fun fillHtmlText(sb: String, formModel0: FormModel) {
        var c: String? = sb
        try {
            c = c?.replace("\n", "<br />")
        } catch (e: Exception) {
        }

        if (c != null) {
            try {
                c = c?.replace(Regex("\\|a=((http|https)://)?"), "<a href=\"http://")
            } catch (e: Exception) {
            }
        }

        try {
            c = c?.replace(Regex("\\|网页链接\\|/a\\|"), "\"> [网页链接] </a>")
        } catch (e: Exception) {
        }
        Html.fromHtml(c)
    }

    /**
     * Parses a paged list of show deals, each as a viewType 209 item built by parseShowdeal.
     * Returns null for blank, invalid or empty input. After the list, the route cities and total
     * count are read from msg into the result.
     */
    fun parsePageList(modelTemp: MixtureModel?,
                      s: String?, mFanEmojiUtil: EmojiCodec): MixtureModel? {
        if (StringHelper.isBlankValue(s)) {
            return null
        }
        val pageAll = modelTemp?.pageAll
        val object0: JSONObject
        try {
            object0 = JSONObject(s!!)
        } catch (e: Exception) {
            return null
        }

        if (object0.length() == 0) {
            return null
        }
        val resultModel = MixtureModel()
        try {
            val status = object0.optString("status")
            resultModel.status = status
            // msgError is copied before msg is inspected, so it holds the text of msg even on
            // success.
            resultModel.msgError = object0.optString("msg")
            val object11 = object0.optJSONObject("msg")
            if (object11 == null || object11.length() == 0) {
                return resultModel
            }

            val object1 = object11.optJSONArray("list")
            if (object1 != null && object1.length() > 0) {
                val listH = mutableListOf<MixtureModel>()
                var model0: MixtureModel
                val sdf = SimpleDateFormat("MM月dd日")
                for (i in 0 until object1.length()) {
                    val obj = object1.get(i)
                    if (obj == null) {
                        break
                    }
                    if (obj is JSONObject) {
                        model0 = MixtureModel()
                        model0.viewType = 209

                        parseShowdeal(modelTemp, obj, model0, mFanEmojiUtil)

                        // pageAll 1010 on the caller's model replaces dateline and priceDes with
                        // the start date and raw price and adds the source title; start_at is in
                        // seconds, hence the multiplication by 1000.
                        if (1010 == pageAll) { // 只有 pageAll 1010 提取
                            val value = StringHelper.safe(obj.optString("source_title"))
                            model0.formModel?.historyType = (value)
                            val time = obj.optString("start_at")
                            var value0 = ""
                            try {
                                value0 = sdf.format(time.toLong() * 1000)
                            } catch (e: Exception) {
                            }
                            model0.formModel?.dateline = (value0)
                            val price = StringHelper.safe(obj.optString("price"))
                            model0.formModel?.priceDes = (price)
                        }

                        listH.add(model0)
                    }
                }
                resultModel.list = (listH)
            }


            // The route cities are read even when the list was empty, so callers can show them
            // alongside noListData-style pages.
            val formModel0 = FormModel()
            var obj = object11.optJSONObject("start_id_info")
            if (obj != null && obj.length() > 0) {
                formModel0.chuFaCity = (obj.optString("name_cn"))
                formModel0.chuFaCityId = (obj.optString("id"))
            }

            obj = object11.optJSONObject("end_id_info")
            if (obj != null && obj.length() > 0) {
                formModel0.fanHuiCity = (obj.optString("name_cn"))
                formModel0.fanHuiCityId = (obj.optString("id"))
            }
            resultModel.formModel = (formModel0)

            // count
            val count = object11.optString("count")
            // The total count passes through safeNumber into params3.
            resultModel.params3 = (StringHelper.safeNumber(count))


        } catch (e: Exception) {
        }
        return resultModel
    }

    /**
     * Returns null unless the body has a non-empty channel array; each object entry becomes a
     * Base0 with cid in params1 and cname in params2. Invalid JSON is caught and also gives null.
     */
    fun parseChannels(body: String?): MixtureModel0625? {
        if (body == null) {
            return null
        }
        try {
            val jsonObject = JSONObject(body)
            if (jsonObject.length() == 0) {
                return null
            }
            val cObj = jsonObject.optJSONArray("channel")
            if (cObj == null || cObj.length() == 0) {
                return null
            }

            val model1 = MixtureModel0625()
            model1.status = (jsonObject.optString("status"))
            val listResult = mutableListOf<Any>()
            for (i in 0 until cObj.length()) {
                val object1 = cObj.get(i)
                if (object1 == null) {
                    break
                }
                if (object1 is JSONObject) {
                    val base0 = Base0()
                    base0.params1 = (object1.optString("cid"))
                    base0.params2 = (object1.optString("cname"))
                    listResult.add(base0)
                }
            }
            model1.list = (listResult)
            return model1
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Writes only into outModel.formModel, so it does nothing unless a form model was attached
     * first. Counts are wrapped with formatStr0 and formatStr1 when non-blank; prices and the
     * route count parse to Int with -1 for missing or invalid values, so "abc" gives -1.
     */
    fun fillCalendarFields(modelA: MixtureModel?, obj: JSONObject, outModel: MixtureModel, faceUtilFeed: EmojiCodec?) {
        val hangXianId = StringHelper.safe(obj.optString("DCalendar_id"))
        // hangXianId set here is later read by parseShaiDanDetail only from the head model, not
        // from this field.
        outModel.formModel?.hangXianId = hangXianId
        val dCalendaredCount = StringHelper.safeNumber(obj.optString("DCalendared_count"))
        if (!StringHelper.isBlankValue(dCalendaredCount)) {
            val format = FanApplication.getInstance().getString(R.string.formatStr0)
            // The count is inserted into the format string from resources; a blank count is stored
            // unformatted.
            outModel.formModel?.dCalendaredCount = String.format(format, dCalendaredCount)
        } else {
            outModel.formModel?.dCalendaredCount = dCalendaredCount
        }
        val dCalendaredPriceStr = StringHelper.safe(obj.optString("DCalendared_price"))
        var dCalendaredPrice: Int
        try {
            // -1 marks a missing or non-integer price so the view can tell it apart from zero.
            dCalendaredPrice = dCalendaredPriceStr.toInt()
        } catch (e: Exception) {
            dCalendaredPrice = -1
        }
        outModel.formModel?.dCalendaredPrice = dCalendaredPrice
        val showdealCount = StringHelper.safeNumber(obj.optString("showdeal_count"))
        if (!StringHelper.isBlankValue(showdealCount)) {
            val format = FanApplication.getInstance().getString(R.string.formatStr1)
            outModel.formModel?.showdealCount = String.format(format, showdealCount)
        } else {
            outModel.formModel?.showdealCount = showdealCount
        }
        val showdealPriceStr = StringHelper.safe(obj.optString("showdeal_price"))
        var showdealPrice: Int
        try {
            showdealPrice = showdealPriceStr.toInt()
        } catch (e: Exception) {
            showdealPrice = -1
        }
        outModel.formModel?.showdealPrice = showdealPrice
        val routeCountStr = StringHelper.safeNumber(obj.optString("airlines_route_count"))
        var routeCount: Int
        try {
            routeCount = routeCountStr.toInt()
        } catch (e: Exception) {
            routeCount = -1
        }
        outModel.formModel?.airlinesRouteCount = routeCount
        val describe1 = StringHelper.safe(obj.optString("describe_1"))
        // Without a codec the safe call yields null, so describe1 and describe2 become null rather
        // than the raw text.
        outModel.formModel?.describe1 = faceUtilFeed?.decodeEmojiTags(describe1)
        val describe2 = StringHelper.safe(obj.optString("describe_2"))
        outModel.formModel?.describe2 = faceUtilFeed?.decodeEmojiTags(describe2)
        outModel.formModel?.buyingway = StringHelper.safe(obj.optString("buying_way"))
        val objCabin = obj.optJSONObject("cabin_info")
        if (objCabin != null && objCabin.length() > 0) {
            outModel.formModel?.cangWeiName = StringHelper.safe(objCabin.optString("name_cn"))
            outModel.formModel?.cangWei = objCabin.optString("id")
        }
        val objAir = obj.optJSONObject("airlines_info")
        if (objAir != null && objAir.length() > 0) {
            outModel.formModel?.airline_name = StringHelper.safe(objAir.optString("name_cn"))
            outModel.formModel?.airline = objAir.optString("id")
        }
    }

    /**
     * Fills the banner header Info. With a non-empty find_ad, banner_ratio sets percentage_ and
     * the banner fields are copied unless AdFreeChecker reports ads are off; without find_ad
     * percentage_ is 0.24f. When no banner results, BannerAdHelper may turn the header into an ad
     * banner with empty image fields.
     */
    fun fillBannerInfo(modelA: MixtureModel?, obj: JSONObject, info: Info) {
        val findAd = obj.optJSONObject("find_ad")
        var percentage = 0.24f
        if (findAd != null && findAd.length() > 0) {
            val ratio = findAd.optString("banner_ratio")
            // A missing or non-numeric banner_ratio fails toFloat and leaves 0.24f.
            try {
                percentage = (ratio ?: "1").toFloat()
            } catch (e: Exception) {
            }
            // When ads are off only the type and ratio are set, and withBanner stays false so the
            // fallback below is considered.
            if (!AdFreeChecker.isAdFree(FanApplication.getInstance().getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE))) {
                info.withBanner = true
                info.img_path_5s = findAd.optString("img5s")
                info.img_path_6p = findAd.optString("img6p")
                info.live_tu_http = findAd.optString("url")
                info.live_tu_mod = findAd.optString("module")
                info.live_tu_info = findAd.optString("info_id")
                info.type_ = "disbanner"
                info.codeBanner = 130
                info.percentage_ = percentage
            } else {
                info.withBanner = false
                info.type_ = "disbanner"
                info.percentage_ = percentage
            }
        } else {
            info.withBanner = false
            info.type_ = "disbanner"
            info.percentage_ = 0.24f
        }
        // 没有 D圈 banner 时，按需要换成广告 banner
        if (!info.withBanner) {
            // The helper decides whether an ad banner replaces the missing one; it is consulted
            // only when withBanner is still false.
            val showAdBanner = BannerAdHelper(null, null, null).shouldShowDquanTop()
            if (showAdBanner) {
                info.withBanner = true
                info.img_path_5s = ""
                info.img_path_6p = ""
                info.live_tu_http = ""
                info.live_tu_mod = ""
                info.live_tu_info = ""
                info.type_ = "disbanner"
                info.codeBanner = 130
                // The ad banner uses -4909.0f as percentage_ in place of a ratio.
                info.percentage_ = -4909.0f
            }
        }
    }

    /**
     * Builds profile rows: on page "1" a level row (222), a progress bar row (223) and an
     * experience row (224), then one row (225) per history entry. Returns null for blank or empty
     * input and the model with msgError when msg is not a non-empty object.
     */
    fun parseProfile(s: String?): ProfileModel? {
        if (StringHelper.isBlankValue(s)) {
            return null
        }
        var model: ProfileModel? = null
        try {
            val object0 = JSONObject(s!!)
            if (object0.length() == 0) {
                return null
            }
            model = ProfileModel()
            val status = object0.optString("status")
            val object1 = object0.optJSONObject("msg")
            model.status = status
            if (object1 == null || object1.length() == 0) {
                model.msgError = object0.optString("msg")
                return model
            }
            val list = mutableListOf<ProfileModel>()
            // The header rows are built only for the first page, compared as the exact string "1".
            if ("1" == object1.optString("pagenow")) {
                val avatar = StringHelper.safe(object1.optString("avatar"))
                val expGroup = object1.optJSONObject("expgroup")
                val exp: Int
                val expNext: Int
                if (expGroup != null && expGroup.length() > 0) {
                    val modelLevel = ProfileModel()
                    modelLevel.dquanLevel = StringHelper.safeNumber(expGroup.optString("grade"))
                    modelLevel.avatar = avatar
                    // If the safeNumber result does not convert with toInt, the exception reaches
                    // the outer catch and the model returns without its list.
                    exp = StringHelper.safeNumber(expGroup.optString("exp")).toInt()
                    modelLevel.experience = exp
                    expNext = StringHelper.safeNumber(expGroup.optString("upgrade_exp")).toInt()
                    modelLevel.experienceNext = expNext
                    modelLevel.viewType = 222
                    list.add(modelLevel)
                } else {
                    expNext = 0
                    exp = 0
                }
                // 经验条宽度：屏幕宽度减两侧边距
                val osModel: BaseOsModel = ScreenHelper.getOsModel(0)
                val application: Application = FanApplication.getInstance()
                // Bar width is osModel.width minus twice dp50 in pixels, scaled by exp over
                // upgrade_exp: width 1080 with 150 px margins gives 780, and exp 30 of 120 gives
                // 195. Without expgroup both are 0, the float division gives NaN and toInt makes
                // it 0.
                val margin = application.resources.getDimension(R.dimen.dp50) * 2
                val maxWidth = osModel.width - margin
                val modelBar = ProfileModel()
                modelBar.maxViewWid = maxWidth.toInt()
                modelBar.currentViewWid = (maxWidth * exp / expNext).toInt()
                modelBar.deltaExp = expNext - exp
                modelBar.experience = exp
                modelBar.experienceNext = expNext
                modelBar.viewType = 223
                list.add(modelBar)
                val objExp = object1.optJSONObject("exp")
                if (objExp != null && objExp.length() > 0) {
                    val modelExp = ProfileModel()
                    modelExp.disclose = StringHelper.safe(objExp.optString("broke"))
                    modelExp.shaidan = StringHelper.safe(objExp.optString("show"))
                    modelExp.essence = StringHelper.safe(objExp.optString("showBug"))
                    modelExp.viewType = 224
                    list.add(modelExp)
                }
            }
            // Rows are added only for objects; an empty or missing entry ends the loop.
            val jsonArray = object1.optJSONArray("list")
            if (jsonArray != null && jsonArray.length() > 0) {
                val format = SimpleDateFormat("yyyy-MM-dd")
                for (i in 0 until jsonArray.length()) {
                    val object2 = jsonArray.optJSONObject(i)
                    if (object2 == null || object2.length() == 0) {
                        break
                    }
                    val modelItem = ProfileModel()
                    modelItem.params1 = object2.optString("text")
                    val createdAt = object2.optString("created_at")
                    // created_at is in seconds and is multiplied by 1000 before formatting as
                    // yyyy-MM-dd.
                    modelItem.dateline = format.format(StringHelper.safeNumber(createdAt).toLong() * 1000)
                    modelItem.experienceStr = StringHelper.safeNumber(object2.optString("exp"))
                    modelItem.viewType = 225
                    list.add(modelItem)
                }
                // list is attached only when the history array is non-empty; otherwise the page-1
                // rows built above are not returned.
                model.list = list
                return model
            }
        } catch (e: Exception) {
        }
        return model
    }

    /**
     * Parses the main discovery feed. With showTopView on the caller's model, header items come
     * first: banner (200), optional navigation (201), optional recommendation (245) and pinned
     * items from toplist. Feed items follow in the same list, and ids of show deals, scoops, find
     * items and calendar items are collected into comma-prefixed strings on the result. Returns
     * null for blank, invalid or empty input.
     */
    fun parseDiscoveryList(modelA: MixtureModel?, s: String?, mFanEmojiUtil: EmojiCodec, spDquan: SharedPreferences, w1: ShaiDanCache?): MixtureModel? {
        if (StringHelper.isBlankValue(s)) {
            return null
        }
        val object0: JSONObject
        try {
            object0 = JSONObject(s!!)
        } catch (e: Exception) {
            return null
        }
        if (object0.length() == 0) {
            return null
        }
        var result0: MixtureModel? = null
        try {
            val showTopView = modelA?.showTopView ?: false
            result0 = MixtureModel()
            val status = object0.optString("status")
            val object1 = object0.optJSONObject("msg")
            result0.status = status
            if (object1 != null && object1.length() != 0) {
                // The stored region ids are wrapped in commas so a lookup of ",id," matches whole
                // ids only: "12,34" becomes ",12,34,", and id 3 does not match.
                val sharedPreferences = FanApplication.getInstance().getSharedPreferences("spdq0708", Context.MODE_PRIVATE)
                val regionIds = "," + sharedPreferences.getString("sdaidregion", "") + ","
                Logger.d("d圈列表，数据parse")
                val time = object1.optString("time")
                val page = object1.optString("page")
                // 新分页时 classify 用数字表示
                val isNewPaging = !StringHelper.isEmpty(time) && !StringHelper.isEmpty(page)
                // modelA must not be null here; a null one throws and the catch returns result0
                // with status only. Paging info is saved through w1 only when parseCache is false.
                if (!modelA!!.parseCache && w1 != null) {
                    w1.saveTimeInfo(sharedPreferences, time, page, object1.optString("pagecount"))
                }
                val list = mutableListOf<MixtureModel>()
                val topShaiDanIds: String?
                if (showTopView) {
                    // The banner is always added when showTopView is on, even if fillBannerInfo
                    // leaves withBanner false.
                    val info = Info()
                    fillBannerInfo(modelA, object1, info)
                    val modelBanner = MixtureModel()
                    modelBanner.viewType = 200
                    modelBanner.info = info
                    modelBanner.custom0 = -1
                    modelBanner.custom1 = -1
                    list.add(modelBanner)
                    val infoNav = Info()
                    fillNavBars(modelA, object1, infoNav)
                    val withNavi: Boolean
                    if (infoNav.isWithNavBars) {
                        val modelNav = MixtureModel()
                        modelNav.viewType = 201
                        modelNav.info = infoNav
                        modelNav.custom0 = -1
                        modelNav.custom1 = -1
                        list.add(modelNav)
                        withNavi = true
                    } else {
                        withNavi = false
                    }
                    result0.withBanner = true
                    result0.withNavi = withNavi
                    val infoRecommend = Info()
                    if (fillRecommendInfo(modelA, object1, infoRecommend)) {
                        val modelRecommend = MixtureModel()
                        infoRecommend.withBanner = true
                        infoRecommend.isWithNavBars = withNavi
                        modelRecommend.viewType = 245
                        modelRecommend.info = infoRecommend
                        modelRecommend.custom0 = -1
                        modelRecommend.custom1 = -1
                        list.add(modelRecommend)
                    }
                    // parseTopList appends the pinned items to list and returns their show-deal
                    // ids through base.params1.
                    val base = Base0()
                    parseTopList(modelA, object1, mFanEmojiUtil, list, base)
                    topShaiDanIds = base.params1
                    Logger.d("置顶里面的晒单：" + topShaiDanIds)
                } else {
                    topShaiDanIds = ""
                }
                val list1 = mutableListOf<MixtureModel>()
                // list1 receives only the header items, copied before feed items are appended to
                // list.
                if (showTopView && list.size > 0) {
                    for (i in 0 until list.size) {
                        list1.add(list[i])
                    }
                }
                result0.list1 = list1
                val jsonArray = object1.optJSONArray("list")
                if (jsonArray != null && jsonArray.length() != 0) {
                    var findIds = ""
                    var discloseIds = ""
                    var shaiDanIds = ""
                    var promotionIds = ""
                    for (i in 0 until jsonArray.length()) {
                        val object2 = jsonArray.optJSONObject(i)
                        if (object2 == null || object2.length() == 0) {
                            break
                        }
                        val model2 = MixtureModel()
                        var typeStr: String = object2.optString("type")
                        var classifyStr: String = object2.optString("classify")
                        // The mapping replaces classify for all entries on new paging, so scoop
                        // and calendar classifies also turn into "-4-".
                        if (isNewPaging) {
                            classifyStr = when (classifyStr) {
                                "1" -> "showdeal_airticket"
                                "2" -> "showdeal_hotel"
                                "3" -> "showdeal_other"
                                else -> "-4-"
                            }
                            // An empty type takes the mapped classify, so such entries route by
                            // their showdeal_* name.
                            if (StringHelper.isEmpty(typeStr)) {
                                typeStr = classifyStr
                            }
                        }
                        val matched: Boolean
                        if ("find" == typeStr) {
                            matched = parseByType(modelA, classifyStr, object2, model2, mFanEmojiUtil)
                        } else {
                            matched = parseByType(modelA, typeStr, object2, model2, mFanEmojiUtil)
                        }
                        if (matched) {
                            // find items add idString2 to findIds, top items add nothing, and
                            // other types go to the three collectors, each accepting only its own
                            // classify names; two show deals with ids 5 and 9 give ",5,9".
                            when (typeStr) {
                                "find" -> {
                                    val findPart = findIdPart(typeStr, model2.idString2)
                                    if (findPart != null) {
                                        findIds += findPart
                                    }
                                }
                                "top" -> {
                                }
                                else -> {
                                    val shaiDanPart = shaiDanIdPart(classifyStr, model2.idString)
                                    if (shaiDanPart != null) {
                                        shaiDanIds += shaiDanPart
                                    }
                                    val disclosePart = discloseIdPart(classifyStr, model2.idString)
                                    if (disclosePart != null) {
                                        discloseIds += disclosePart
                                    }
                                    val promotionPart = promotionIdPart(classifyStr, model2.idString)
                                    if (promotionPart != null) {
                                        promotionIds += promotionPart
                                    }
                                }
                            }
                            // Show deals (207) are tagged region when their id is in the stored
                            // list and global otherwise; essence items move to viewType 237 with
                            // their own label.
                            if (207 == model2.viewType) {
                                if (regionIds.contains("," + model2.idString + ",")) {
                                    model2.formModel?.idBelong = "region"
                                } else {
                                    model2.formModel?.idBelong = "global"
                                }
                                if ("1" == model2.formModel?.is_essence) {
                                    model2.viewType = 237
                                    model2.formModel?.displayStr = "精华晒单"
                                }
                            }
                            // The browse count is kept only for scoops (208).
                            if (208 != model2.viewType) {
                                model2.formModel?.browseNum = ""
                            }
                            list.add(model2)
                        } else {
                            Logger.print(Logger.defaultTag(), " 未匹配的类型 " + typeStr + "  " + classifyStr)
                        }
                    }
                    result0.list = list
                    // Pinned show-deal ids come first: a pinned 3 and a listed 5 give ",3,5".
                    result0.shaiDanId = topShaiDanIds + shaiDanIds
                    result0.discloseId = discloseIds
                    result0.findId = findIds
                    result0.promotionId = promotionIds
                    Logger.d("列表里面的shaidan：" + shaiDanIds)
                    Logger.d("列表里面的disclose：" + discloseIds)
                    Logger.d("列表里面的find：" + findIds)
                    Logger.d("列表里面的promotion：" + promotionIds)
                    return result0
                }
                // msg present but list empty: the header items stay in list and noListData is set.
                result0.list = list
                result0.noListData = true
                return result0
            }
            // Reached when msg is missing or empty; its value becomes the error text.
            result0.msgError = object0.optString("msg")
            return result0
        } catch (e: Exception) {
        }
        return result0
    }

    /**
     * Like the pageAll 1010 path of parsePageList but without parseShowdeal: each item gets a new
     * FormModel holding only id, source title, start date and price, as viewType 209. The route
     * cities and count are read afterwards.
     */
    fun parseHistoryList(modelA: MixtureModel?, s: String?, mFanEmojiUtil: EmojiCodec): MixtureModel? {
        if (StringHelper.isBlankValue(s)) {
            return null
        }
        var resultModel: MixtureModel? = null
        try {
            val object0 = JSONObject(s!!)
            if (object0.length() == 0) {
                return null
            }
            resultModel = MixtureModel()
            val status = object0.optString("status")
            val object11 = object0.optJSONObject("msg")
            resultModel.status = status
            if (object11 == null || object11.length() == 0) {
                resultModel.msgError = object0.optString("msg")
                return resultModel
            }
            val object1 = object11.optJSONArray("list")
            if (object1 != null && object1.length() > 0) {
                val listH = mutableListOf<MixtureModel>()
                val sdf = SimpleDateFormat("MM月dd日")
                for (i in 0 until object1.length()) {
                    val obj = object1.get(i)
                    if (obj == null) {
                        break
                    }
                    if (obj is JSONObject) {
                        val model0 = MixtureModel()
                        // No author, image or behavior data is filled for history rows.
                        model0.viewType = 209
                        val formModel0 = FormModel()
                        formModel0.idString = obj.optString("id")
                        formModel0.historyType = StringHelper.safe(obj.optString("source_title"))
                        val time = obj.optString("start_at")
                        var value0 = ""
                        try {
                            value0 = sdf.format(time.toLong() * 1000)
                        } catch (e: Exception) {
                        }
                        formModel0.dateline = value0
                        formModel0.priceDes = StringHelper.safe(obj.optString("price"))
                        model0.formModel = formModel0
                        listH.add(model0)
                    }
                }
                resultModel.list = listH
            }
            val formModel0 = FormModel()
            var obj = object11.optJSONObject("start_id_info")
            if (obj != null && obj.length() > 0) {
                formModel0.chuFaCity = (obj.optString("name_cn"))
                formModel0.chuFaCityId = (obj.optString("id"))
            }
            obj = object11.optJSONObject("end_id_info")
            if (obj != null && obj.length() > 0) {
                formModel0.fanHuiCity = (obj.optString("name_cn"))
                formModel0.fanHuiCityId = (obj.optString("id"))
            }
            resultModel.formModel = formModel0
            resultModel.params3 = StringHelper.safeNumber(object11.optString("count"))
        } catch (e: Exception) {
        }
        return resultModel
    }

    /**
     * Fills price-trend data on the head model from low_price_list: the raw diagram_list JSON, the
     * route id, price_desc and a summary. Nothing is set unless diagram_list is non-empty.
     */
    fun fillLowPriceGraph(modelA: MixtureModel?, headModel: HeadDiscloseModel?, object0: JSONObject?) {
        if (object0 != null && object0.length() != 0) {
            val array = object0.optJSONArray("diagram_list")
            if (array != null && array.length() != 0) {
                // The raw array text is stored so the graph can be drawn from the original JSON.
                headModel?.graphJsonArray = array.toString()
                val list = mutableListOf<Base0>()
                for (i in 0 until array.length()) {
                    val item = array.opt(i)
                    if (item != null && item is JSONObject) {
                        val base = Base0()
                        base.params1 = item.optString("price")
                        base.params2 = item.optString("start_at")
                        list.add(base)
                    }
                }
                headModel?.withGraph = true
                headModel?.hangXianId = object0.optString("id")
                headModel?.priceDes = object0.optString("price_desc")
                val list1 = mutableListOf<String>()
                var graphDes = ""
                val builder = StringBuilder("")
                // Each present value adds one HTML fragment to listM1 and to graphDes, each
                // followed by "*": low price 500 and 3 airlines give " · 历史最低价<span
                // class='hxgraphsDesItemNum'>500</span>元* · <span
                // class='hxgraphsDesItemNum'>3</span>家航司会促销此航线*".
                val lowPrice = object0.optString("all_low_price")
                if (!StringHelper.isEmpty(lowPrice)) {
                    builder.clear()
                    builder.append(" · 历史最低价")
                    builder.append("<span class='hxgraphsDesItemNum'>")
                    builder.append(lowPrice)
                    builder.append("</span>")
                    builder.append("元")
                    list1.add(builder.toString())
                    graphDes = builder.toString() + "*"
                }
                val airlinesCount = object0.optString("airlines_count")
                if (!StringHelper.isBlankValue(airlinesCount)) {
                    builder.clear()
                    builder.append(" · ")
                    builder.append("<span class='hxgraphsDesItemNum'>")
                    builder.append(airlinesCount)
                    builder.append("</span>")
                    builder.append("家航司会促销此航线")
                    list1.add(builder.toString())
                    graphDes = graphDes + builder.toString() + "*"
                }
                val showDealCount = object0.optString("show_deal_count")
                if (!StringHelper.isBlankValue(showDealCount)) {
                    builder.clear()
                    builder.append(" · ")
                    builder.append("<span class='hxgraphsDesItemNum'>")
                    builder.append(showDealCount)
                    builder.append("</span>")
                    builder.append("个番友分享购买经验")
                    list1.add(builder.toString())
                    graphDes = graphDes + builder.toString() + "*"
                }
                builder.clear()
                // listM1 and graphDes stay unset when none of the three values is present.
                if (list1.size > 0) {
                    headModel?.listM1 = list1
                    headModel?.graphDes = graphDes
                }
            }
        }
    }

    /**
     * Turns a labels array into Tag0 items with text size 11 and corner radius 10 for non-blank
     * names. The list goes to the head model when one is given and sets withPriceLabel, otherwise
     * to modelA.formModel.listN1. A null array does nothing and an empty one returns early.
     */
    fun fillLabels(modelA: MixtureModel?, array: JSONArray?, headModel: HeadDiscloseModel?) {
        if (array != null) {
            if (array.length() == 0) {
                return
            }
            val list = mutableListOf<Any>()
            for (i in 0 until array.length()) {
                val item = array.get(i)
                if (item != null && item is JSONObject) {
                    val tag = Tag0()
                    var key: String = item.optString("key")
                    // less_price_label maps to tagType 2 when its status is "3" and 3 otherwise;
                    // top_list_label is 1, promotion_label 0, price_label 4, and any other key is
                    // skipped.
                    when (key) {
                        "less_price_label" -> {
                            key = item.optString("status")
                            if ("3" == key) {
                                tag.tagType = 2
                            } else {
                                tag.tagType = 3
                            }
                        }
                        "top_list_label" -> tag.tagType = 1
                        "promotion_label" -> tag.tagType = 0
                        "price_label" -> tag.tagType = 4
                        else -> key = "-1"
                    }
                    // key here holds either the original key or, for less_price_label, its status.
                    if ("-1" != key) {
                        val name = item.optString("name")
                        if (!StringHelper.isBlankValue(name)) {
                            tag.text = name
                            tag.textSize = 11.0f
                            tag.cornerRadius = 10.0f
                            list.add(tag)
                        }
                    }
                }
            }
            // The head model wins when both targets are given, so the item's form model receives
            // nothing in that case.
            if (headModel != null) {
                headModel.listN1 = list
                headModel.withPriceLabel = 1
            } else if (modelA != null) {
                modelA.formModel?.listN1 = list
            }
        }
    }

    /**
     * Parses a user's own posts: classify 1–3 and the showdeal_* names become show deals (207),
     * 6–8 and the showdeal_scoop_* names scoops (208), other entries are skipped. Returns null for
     * blank, invalid or empty input.
     */
    fun parseUserShaiDanList(modelA: MixtureModel?, s: String?, mFanEmojiUtil: EmojiCodec): MixtureModel? {
        if (StringHelper.isBlankValue(s)) {
            return null
        }
        var result0: MixtureModel? = null
        try {
            val object0 = JSONObject(s!!)
            if (object0.length() == 0) {
                return null
            }
            result0 = MixtureModel()
            val status = object0.optString("status")
            val object1 = object0.optJSONObject("msg")
            result0.status = status
            if (object1 != null && object1.length() != 0) {
                val jsonArray = object1.optJSONArray("list")
                if (jsonArray != null && jsonArray.length() != 0) {
                    val list = mutableListOf<MixtureModel>()
                    val uid = modelA?.uid
                    for (i in 0 until jsonArray.length()) {
                        val object2 = jsonArray.optJSONObject(i)
                        if (object2 == null || object2.length() == 0) {
                            break
                        }
                        val model2 = MixtureModel()
                        val classify = object2.optString("classify")
                        // The when returns whether the entry matched, so unmatched entries never
                        // reach the list.
                        val matched = when (classify) {
                            "1", "2", "3", "showdeal_airticket", "showdeal_hotel", "showdeal_other" -> {
                                parseShowdeal(modelA, object2, model2, mFanEmojiUtil)
                                model2.viewType = 207
                                true
                            }
                            "6", "7", "8", "showdeal_scoop_airticket", "showdeal_scoop_hotel", "showdeal_scoop_other" -> {
                                parseScoop(modelA, object2, model2, mFanEmojiUtil)
                                model2.viewType = 208
                                true
                            }
                            else -> false
                        }
                        if (matched) {
                            // 只有作者本人能看到浏览数
                            val postUid = object2.optString("uid")
                            // Only the author sees the browse count: a post uid equal to
                            // modelA.uid, ignoring case, keeps a non-blank count with "浏览"
                            // appended, so "12" becomes "12浏览"; everyone else gets an empty
                            // string.
                            if (!StringHelper.isEmpty(postUid) && postUid.equals(uid, true)) {
                                val browseNum = model2.formModel?.browseNum
                                if (!StringHelper.isBlankValue(browseNum)) {
                                    model2.formModel?.browseNum = browseNum + "浏览"
                                }
                            } else {
                                model2.formModel?.browseNum = ""
                            }
                            list.add(model2)
                        }
                    }
                    result0.list = list
                    return result0
                }
                result0.msgError = object0.optString("msg")
                return result0
            }
            result0.msgError = object0.optString("msg")
            return result0
        } catch (e: Exception) {
        }
        return result0
    }

    /**
     * Fills the navigation bar Info when navbars is non-empty and navstyle is above zero. Each
     * entry becomes an Info with bubble shown; navstyle is stored in codeAdminInfo. A non-object
     * entry throws inside the try and marks the bar absent.
     */
    fun fillNavBars(modelA: MixtureModel?, obj: JSONObject, info: Info) {
        val array = obj.optJSONArray("navbars")
        val navStyle = obj.optInt("navstyle")
        // Without both conditions info is left untouched, and isWithNavBars keeps its previous
        // value.
        if (array != null && array.length() > 0 && navStyle > 0) {
            val list = mutableListOf<Info>()
            try {
                for (i in 0 until array.length()) {
                    // getJSONObject throws for non-object entries, which sends control to the
                    // catch with listNavbar unchanged.
                    val jsonObject = array.getJSONObject(i)
                    val idInt = jsonObject.optInt("id")
                    val url = jsonObject.optString("url")
                    val infoId = jsonObject.optString("info_id")
                    val img5s = jsonObject.optString("img5s")
                    val img6s = jsonObject.optString("img6s")
                    val type = jsonObject.optString("type")
                    val idStr = jsonObject.optString("id")
                    val key = jsonObject.optString("key")
                    val fixed = jsonObject.optString("fixed")
                    val title = jsonObject.optString("title")
                    val bubble = jsonObject.optString("bubble")
                    val bubbleId = jsonObject.optString("bubbleid")
                    val newData = jsonObject.optString("new")
                    val info1 = Info()
                    info1.title = title
                    info1.navbar_key = key
                    info1.first = fixed
                    info1.id = idInt
                    info1.url = url
                    info1.idString = infoId
                    info1.img_path_5s = img5s
                    info1.img_path_6p = img6s
                    info1.type_ = type
                    info1.boundId = idStr
                    info1.bubble_ = bubble
                    info1.bubbleID_ = bubbleId
                    // The bubble is always flagged to show at parse time; only bubble and bubbleid
                    // come from the entry.
                    info1.setShowBubble_(true)
                    info1.newData = newData
                    list.add(info1)
                }
                info.listNavbar = list
                info.codeAdminInfo = navStyle
                info.isWithNavBars = true
            } catch (e: Exception) {
                info.isWithNavBars = false
            }
        }
    }

    /**
     * Fills the recommendation Info from userrecommend and route_list_quick and returns true when
     * either is present. User entries give name, uid and avatar; route entries give name and the
     * list_type, is_china and region_id from their urls. A 10-digit update time is taken as
     * seconds.
     */
    fun fillRecommendInfo(modelA: MixtureModel?, obj: JSONObject, info: Info): Boolean {
        val recommend = obj.optJSONObject("userrecommend")
        // hasData starts true and is only lowered when the route list is empty, in which case it
        // follows hasRecommend.
        var hasData = true
        val hasRecommend: Boolean
        if (recommend != null && recommend.length() > 0) {
            val text = recommend.optString("text")
            val url = recommend.optString("url")
            info.params4 = forNullString_(text)
            info.params5 = forNullString_(url)
            val userList = recommend.optJSONArray("user_list")
            if (userList != null && userList.length() > 0) {
                val list = ArrayList<Any>()
                for (i in 0 until userList.length()) {
                    val userObj = userList.get(i) as JSONObject
                    val base = Base0()
                    base.params1 = StringHelper.safeText(userObj.optString("username"))
                    base.params2 = userObj.optString("uid")
                    base.params3 = StringHelper.safeText(userObj.optString("avatar"))
                    list.add(base)
                }
                info.listObject0 = list
            }
            hasRecommend = true
        } else {
            hasRecommend = false
        }
        // Entries are cast to JSONObject, so an entry of another kind throws to the caller's
        // catch.
        val routeList = obj.optJSONArray("route_list_quick")
        if (routeList != null && routeList.length() > 0) {
            val list = ArrayList<Any>()
            for (i in 0 until routeList.length()) {
                val routeObj = routeList.get(i) as JSONObject
                val base = Base0()
                base.params1 = StringHelper.safeText(routeObj.optString("name"))
                val urls = routeObj.optJSONObject("urls")
                base.params2 = StringHelper.safe(urls?.optString("list_type"))
                base.params3 = StringHelper.safe(urls?.optString("is_china"))
                base.params4 = StringHelper.safe(urls?.optString("region_id"))
                list.add(base)
            }
            info.listObject1 = list
        } else {
            // With neither section present the method returns false and the caller adds no
            // recommend item.
            hasData = hasRecommend
        }
        var time = obj.optString("route_list_updated_at")
        if (!StringHelper.isBlankValue(time)) {
            var updated = ""
            try {
                val format = SimpleDateFormat("MM月dd日 HH:mm")
                // Ten digits are treated as seconds and padded to milliseconds; a value that fails
                // to parse gives an empty dateline.
                if (time.length == 10) {
                    time = time + "000"
                }
                updated = format.format(time.toLong()) + "更新"
            } catch (e: Exception) {
            }
            info.dateline = updated
        }
        return hasData
    }

    /**
     * Parses every object in jsonArray by classify and appends matched items to list: show deals
     * as 213, scoops as 208, calendar items as 205, and newad ads either by classify or by type. A
     * null entry stops the loop.
     */
    fun appendItems(jsonArray: JSONArray, list: MutableList<MixtureModel>, modelA: MixtureModel?, faceUtilFeed: EmojiCodec?) {
        for (i in 0 until jsonArray.length()) {
            val obj = jsonArray.get(i)
            if (obj == null) {
                break
            }
            if (obj is JSONObject) {
                val model1 = MixtureModel()
                val classify = obj.optString("classify")
                // matched starts true so fixed branches always add their item, while ad branches
                // replace it with parseNewAd's result.
                var matched = true
                when (classify) {
                    "1", "2", "3", "showdeal_airticket", "showdeal_hotel", "showdeal_other" -> {
                        parseShowdeal(modelA, obj, model1, faceUtilFeed)
                        model1.viewType = 213
                    }
                    "6", "7", "8", "showdeal_scoop_airticket", "showdeal_scoop_hotel", "showdeal_scoop_other" -> {
                        parseScoop(modelA, obj, model1, faceUtilFeed)
                        model1.viewType = 208
                    }
                    "newad" -> {
                        matched = parseNewAd(modelA, obj, model1)
                    }
                    "DCalendar" -> {
                        // The calendar branch requires a codec; a null faceUtilFeed throws here.
                        parseDCalendar(modelA, obj, model1, faceUtilFeed!!)
                        model1.viewType = 205
                    }
                    else -> {
                        // Entries whose classify is unknown are still accepted when their type is
                        // newad.
                        if ("newad".equals(obj.optString("type"), true)) {
                            matched = parseNewAd(modelA, obj, model1)
                        } else {
                            matched = false
                        }
                    }
                }
                if (matched) {
                    list.add(model1)
                }
            }
        }
    }

    /**
     * Appends matched pinned entries from toplist to list, routing each by classify through
     * parseByType and marking custom1 -1. Show-deal ids are collected as a comma-prefixed string
     * in mShaiDanIdModel.params1, which stays unchanged when toplist is empty.
     */
    fun parseTopList(modelA: MixtureModel?, obj: JSONObject, mFanEmojiUtil: EmojiCodec, list: MutableList<MixtureModel>, mShaiDanIdModel: Base0) {
        val array = obj.optJSONArray("toplist")
        if (array != null && array.length() > 0) {
            var ids = ""
            for (i in 0 until array.length()) {
                val item = array.get(i)
                if (item == null) {
                    break
                }
                if (item is JSONObject) {
                    val model1 = MixtureModel()
                    val classify = item.optString("classify")
                    // Pinned entries route by classify, not type, unlike feed entries.
                    if (parseByType(modelA, classify, item, model1, mFanEmojiUtil)) {
                        val idPart = shaiDanIdPart(classify, model1.idString)
                        if (idPart != null) {
                            ids += idPart
                        }
                        model1.custom1 = -1
                        list.add(model1)
                    }
                }
            }
            // Written only when toplist had entries; otherwise params1 keeps its prior value.
            mShaiDanIdModel.params1 = ids
        }
    }

    // 时间为秒，只比较日期中的“日”
    fun ongoingLabel(begin: Long, end: Long, now: Long): String? {
        // Compares the two-digit day of month in the default time zone; begin is tested first, so
        // an item beginning and ending today reads "今日爆料".
        val format = SimpleDateFormat("dd")
        val beginDay = format.format(begin * 1000)
        val endDay = format.format(end * 1000)
        val nowDay = format.format(now * 1000)
        return if (beginDay.equals(nowDay, true)) "今日爆料"
        else if (endDay.equals(nowDay, true)) "今日截止" else "持续进行"
    }

    /**
     * Labels an item that has not started, comparing only day-of-month strings: begin day equal to
     * tomorrow's gives "明天开始", equal to today's "今日爆料", otherwise "预告".
     */
    fun upcomingLabel(begin: Long, end: Long, now: Long): String? {
        val format = SimpleDateFormat("dd")
        val beginDay = format.format(begin * 1000)
        // Tomorrow is now plus 86400 seconds, converted to milliseconds for formatting.
        val tomorrowDay = format.format((86400 + now) * 1000)
        val nowDay = format.format(now * 1000)
        return if (beginDay.equals(tomorrowDay, true)) "明天开始"
        else if (beginDay.equals(nowDay, true)) "今日爆料" else "预告"
    }

    // 有平台航线 id 为 1，否则有航司航线 id 为 2，都没有为 3
    fun setDiscloseType(object0: JSONObject?, headModel: HeadDiscloseModel?, formModel: FormModel?) {
        // A null object leaves both targets unchanged; either target may be null and is then
        // skipped.
        if (object0 != null) {
            val platformRouteId = object0.optString("platform_route_id")
            var matched = false
            if (!StringHelper.isBlankValue(platformRouteId)) {
                // A non-numeric id stays 0 and counts as absent, so "abc" falls through to the
                // next rule.
                var routeId = 0
                try {
                    routeId = platformRouteId.toInt()
                } catch (e: Exception) {
                }
                if (routeId > 0) {
                    headModel?.discloseType0 = 1
                    formModel?.discloseType0 = 1
                    matched = true
                }
            }
            // Airline route ids are checked only when no platform route id above zero was found.
            if (!matched) {
                val airlinesRouteId = object0.optString("airlines_route_id")
                if (!StringHelper.isBlankValue(airlinesRouteId)) {
                    var routeId = 0
                    try {
                        routeId = airlinesRouteId.toInt()
                    } catch (e: Exception) {
                    }
                    if (routeId > 0) {
                        headModel?.discloseType0 = 2
                        formModel?.discloseType0 = 2
                        matched = true
                    }
                }
            }
            if (!matched) {
                headModel?.discloseType0 = 3
                formModel?.discloseType0 = 3
            }
        }
    }

    /**
     * Returns "," plus id for scoop classify names and brokenews_s, ignoring case, and null for
     * empty input or other names; callers concatenate the parts into strings such as ",5,9".
     */
    fun discloseIdPart(classify: String?, id: String?): String? {
        if (StringHelper.isEmpty(classify)) {
            return null
        }
        if (StringHelper.isEmpty(id)) {
            return null
        }
        if (!"showdeal_scoop_airticket".equals(classify, true) && !"showdeal_scoop_hotel".equals(classify, true)
                && !"showdeal_scoop_other".equals(classify, true) && !"showdeal_scoop".equals(classify, true)
                && !"brokenews_s".equals(classify, true)) {
            return null
        }
        return "," + id
    }

    /**
     * Returns "," plus id only for type "find", ignoring case, and null otherwise.
     */
    fun findIdPart(type: String?, id: String?): String? {
        if (StringHelper.isEmpty(type)) {
            return null
        }
        if (StringHelper.isEmpty(id)) {
            return null
        }
        if ("find".equals(type, true)) {
            return "," + id
        }
        return null
    }

    /**
     * Returns "," plus id only for DCalendar entries, ignoring case, and null otherwise.
     */
    fun promotionIdPart(classify: String?, id: String?): String? {
        if (StringHelper.isEmpty(classify)) {
            return null
        }
        if (StringHelper.isEmpty(id)) {
            return null
        }
        if ("DCalendar".equals(classify, true)) {
            return "," + id
        }
        return null
    }

    /**
     * Returns "," plus id for show-deal classify names, ignoring case, and null for empty input or
     * other names.
     */
    fun shaiDanIdPart(classify: String?, id: String?): String? {
        if (StringHelper.isEmpty(classify)) {
            return null
        }
        if (StringHelper.isEmpty(id)) {
            return null
        }
        if (!"showdeal_airticket".equals(classify, true) && !"showdeal_hotel".equals(classify, true)
                && !"showdeal_other".equals(classify, true) && !"showdeal".equals(classify, true)) {
            return null
        }
        return "," + id
    }

    /**
     * Joins two counts with their labels, omitting any count that isNullOr_0 rejects: "5", "赞",
     * "2", "评论" give "5 赞     2 评论" with five spaces between, while "0" and "2" give "2 评论".
     */
    fun buildDescription(number1: String, num1Display: String, number2: String, num2Display: String): String {
        var s: String
        if (isNullOr_0(number1)) {
            s = ""
        } else {
            s = number1 + " " + num1Display
        }
        // The second count starts the text when the first was omitted, so no leading spaces
        // appear.
        if (!isNullOr_0(number2)) {
            if (isNullString_(s)) {
                s = number2 + " " + num2Display
            } else {
                s = s + "     " + number2 + " " + num2Display
            }
        }
        return s
    }

    /**
     * Maps a type or classify string to a viewType and item parser and returns whether the entry
     * was handled: answer 215, question 214, scoop names 208, article 203, show-deal names 207,
     * live 204 or 218, calendar 205, and newad through parseNewAd. The viewType is set before
     * parsing, so parsers that change it, such as parseNewAd, win.
     */
    fun parseByType(modelA: MixtureModel?, type: String, obj2: JSONObject, model2: MixtureModel, mFanEmojiUtil: EmojiCodec): Boolean {
        when (type) {
            "answer" -> {
                model2.viewType = 215
                parseAnswer(modelA, obj2, model2, mFanEmojiUtil)
                return true
            }
            "question" -> {
                model2.viewType = 214
                parseQuestion(modelA, obj2, model2, mFanEmojiUtil)
                return true
            }
            "showdeal_scoop_airticket", "showdeal_scoop", "showdeal_scoop_hotel", "showdeal_scoop_other" -> {
                model2.viewType = 208
                parseScoop(modelA, obj2, model2, mFanEmojiUtil)
                return true
            }
            "article", "wenzhang" -> {
                model2.viewType = 203
                parseArticle(modelA, obj2, model2, mFanEmojiUtil)
                return true
            }
            "showdeal", "showdeal_hotel", "showdeal_other", "showdeal_airticket" -> {
                model2.viewType = 207
                parseShowdeal(modelA, obj2, model2, mFanEmojiUtil)
                return true
            }
            "live" -> {
                model2.viewType = 204
                parseLive(modelA, obj2, model2, mFanEmojiUtil)
                // Shared live posts switch to viewType 218 after parsing, since isshare is only
                // known once parseLive has run.
                if ("1".equals(model2.formModel?.isshare, true)) {
                    model2.viewType = 218
                }
                return true
            }
            "newad" -> {
                return parseNewAd(modelA, obj2, model2)
            }
            "DCalendar" -> {
                model2.viewType = 205
                parseDCalendar(modelA, obj2, model2, mFanEmojiUtil)
                return true
            }
        }
        // Any other value leaves model2 untouched and returns false, and callers then skip or log
        // the entry.
        Logger.d(" else /add = false")
        return false
    }

}
