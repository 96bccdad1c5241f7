/*
 * Loads one post's detail data, either by reading an encrypted file cache or by fetching from the
 * network, parses it with DiscoveryParser and reports the parsed model to the callback along with
 * a code from handleMsgWhat. Cache files are located by billboardKey or timeKey plus the user id
 * and post id; loadDefault resolves both files before handing off to super.load, and saveCache
 * rewrites them. Deleting a post and fetching its edit form report instead through Android Handler
 * messages. Each network or cache step runs inside a TaskRunner.newThread block.
 */
package com.mvc.data

import android.os.Bundle
import android.os.Handler
import android.os.Message
import com.mvc.api.okgo.OkGoApi
import com.mvc.parse.DiscoveryParser
import com.mvc.parse.ShaiDanParser
import com.mvc.util.RegionCacheManager
import com.lorvinix.model.Base
import com.lorvinix.model.FormModel
import com.lorvinix.model.MixtureModel
import com.lorvinix.presenter.shaidan.PresenterShaiDan.Type
import com.lorvinix.util.AppUtils
import com.lorvinix.util.FeatureSwitch
import com.lorvinix.util.StringHelper
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import unnamed.Logger
import unnamed.ShaiDanApi
import unnamed.TaskRunner
import java.io.File

/**
 * 晒单详情请求
 */
class ShaiDanDetailData(userSession: UserSession?, lookFile: File?, lookFile1: File?, info: MixtureModel?) :
  BaseData<UserSession?, File?, File?, MixtureModel?, Any?>(userSession, lookFile, lookFile1, info) {

  /**
   * 请求实体类
   */
  var api: ShaiDanApi? = ShaiDanApi()

  /**
   * 解析数据
   */
  var parser: DiscoveryParser? = null

  /**
   * The two keys select the content file and the timestamp file in detailCache. Creating the
   * parser here lets the later null checks pass.
   */
  init {
    billboardKey = "sdddetail"
    timeKey = "sdddetailtime"
    parser = DiscoveryParser()
  }

  /**
   * 删除晒单
   */
  fun deleteDetail(
      session: UserSession?, form: FormModel?,
      handler: Handler?
  ) {
    // A null form returns quietly with no handler message. Without a network, only a toast is
    // shown.
    if (null == form) return
    if (!FeatureSwitch.getInstance().isNetworkAvailable()) {
      ToastUtil.getInstance().showNoNetworkToast()
      return
    }
    // The handler gets 214 before the block starts. Inside the block it gets the result message
    // first, then 213.
    handler?.sendEmptyMessage(214)
    TaskRunner.newThread({
      // A null api makes response null, which is still handed to parseDeleteResult.
      val response = api?.deleteShaiDan(form.idString, session?.userToken)
      val infoBase = ShaiDanParser().parseDeleteResult(response)
      val msg = Message()
      val bundle = Bundle()
      bundle.putSerializable("info", infoBase)
      msg.data = bundle
      msg.what = 216
      handler?.sendMessage(msg)
      handler?.sendEmptyMessage(213)
    })
  }

  /**
   * 返回需要编辑的数据
   */
  fun fetchEditInfo(
      session:
      UserSession?, form: FormModel?,
      handler: Handler?
  ) {

    // Same guards and 214/215/213 message order as deleteDetail, but the result goes out under
    // 215.
    if (null == form) return
    if (!FeatureSwitch.getInstance().isNetworkAvailable()) {
      ToastUtil.getInstance().showNoNetworkToast()
      return
    }
    handler?.sendEmptyMessage(214)

    TaskRunner.newThread({
      var infoBase: FormModel? = null
      // Only these types and 经验分享 trigger a request. Any other type sends 215 with a null info.
      if (Type.爆料 == form.type || Type.机票晒单 == form.type || Type.酒店晒单 == form.type || Type.保险理赔晒单 == form.type || Type.其他晒单 == form.type) {
        //编辑晒单
        val response = api?.getEditInfo(form.idString, session?.userToken)
        // The `!!` throws inside the block when session or its commentCache is null, so neither
        // 215 nor 213 is sent.
        infoBase = ShaiDanParser().parseShaiDanEdit(response, session?.commentCache!!)
      } else if (Type.经验分享 == form.type) {
        //编辑经验分享
        val response = api?.getExperienceInfo(form.idString, session?.userToken)
        infoBase = ShaiDanParser().parseExperienceShare(response, session?.commentCache!!)
      }

      //返回数据
      val msg = Message()
      val bundle = Bundle()
      bundle.putSerializable("info", infoBase)
      msg.data = bundle
      msg.what = 215
      handler?.sendMessage(msg)
      handler?.sendEmptyMessage(213)
    })
  }

  /**
   * 返回爆料晒单的相关信息
   */
  // the forms the view models call: related posts (相关), the cache-first load, a post's full data
  fun fetchRelated(session: UserSession?, info: MixtureModel?) = fetchXiangGuan(session, info)

  /**
   * Builds both cache files from the user id and post id, then lets the base class load them.
   */
  fun buildCacheFiles(session: UserSession?, lookFile: File?, lookFile1: File?, info: MixtureModel?) =
      loadDefault(session, lookFile, lookFile1, info)

  fun requestDetail(session: UserSession?, form: FormModel?, handler: Handler?) = fetchEditInfo(session, form, handler)

  /**
   * Unlike the Handler-based methods, this one neither checks the network nor signals the start of
   * work; the result only reaches the callback.
   */
  fun fetchXiangGuan(session: UserSession?, info: MixtureModel?) {

    TaskRunner.newThread({

      val pageNum = info?.pageNowInt

      Logger.d("fetchXiangGuan 第  $pageNum  页  / 类型 = " + info?.shaiDanType)
      var type: String? = ""
      // Types not listed keep type as the empty string, and that string is still sent.
      if (null != info?.shaiDanType) when (info.shaiDanType) {

        Type.爆料, Type.机票晒单, Type.酒店晒单, Type.保险理赔晒单, Type.其他晒单 ->

          type = "showdeal"

        Type.经验分享 ->

          type = "brokenews"

        else -> {}
      }
      // A null page number is sent as the text "null".
      val request = api?.getRelatedList(session?.userToken, info?.idString, type, pageNum.toString() + "")

      val result = parser?.parseFeedPage(request, session?.commentCache)

      Logger.d("  status " + result?.status)
      Logger.d("  msgError " + result?.msgError)

      if (null != callback) {
        // info!! throws here only when a callback is set and info is null. The result is tagged
        // with the caller's code so the receiver can match it.
        val what = handleMsgWhat(info!!.code, result)
        if (null != result) result.code = info!!.code

        callback?.onStatus(what, result)
      }
    })
  }

  /**
   * 读取详情缓存
   */
  override fun getDataFromCache(session: UserSession?, lookFile: File?, lookFile1: File?, info: MixtureModel?) {
    TaskRunner.newThread({

      // A null info throws before any cache is read.
      val pageNum = info?.pageNowInt!!
      //获取缓存
      Logger.d("getDataFromCache 第  $pageNum  页")

      var json: String? = ""
      // When the file is missing, json stays blank, so the callback is never called.
      if (null != lookFile && lookFile.exists()) {

        // Only the first line of the file is decrypted, which matches saveCache writing the
        // encrypted text as a single value.
        val readToStringFirstLine = session?.detailCache?.readFirstLine(lookFile)
        json = session?.cacheKeyHelper?.desCbcDecrypt("YOUR_CACHE_KEY", readToStringFirstLine)
      }
      var result: Base? = null
      if (!StringHelper.isBlank(json)) {

        // The browsing report is sent only on a cache hit, and before parsing.
        RegionCacheManager.getInstance().sendBrowsingData("showdeal", info?.idString)
        if (null != parser)
          result = parser?.parseShaiDanDetail(json, session?.commentCache, session?.userToken, info?.loginModel)

        if (null != callback) {

          val what = handleMsgWhat(info!!.code, result)
          if (null != result)
            result.code = info!!.code
          callback?.onStatus(what, result)
        }
      }
    })
  }

  /**
   * 访问网络返回数据并且更新
   */
  override fun getDataFromNet(session: UserSession?, lookFile: File?, lookFile1: File?, info: MixtureModel?) {

    TaskRunner.newThread({

      val pageNum = info?.pageNowInt

      // A null dataUrl becomes "", which selects the id-based request below.
      var resultError = info?.dataUrl?:""
      var json: String? = null

      if (!StringHelper.isEmpty(resultError)) {
        if (resultError.contains("com") && !resultError.contains("/")
          && !resultError.contains("http")
        ) {
          resultError = "http://" + resultError.replaceFirst(("com").toRegex(), "com/")
        }

        Logger.d(" 进入推送 ")
        // Fetches dataUrl synchronously with "utf-8" and false as the remaining arguments. No
        // browsing report is sent on this path.
        json = OkGoApi.getInstance().fetchSync(resultError, "utf-8", false)

      } else {
        //没有数据链接，直接访问网络
        val cityId = info?.cityName
        val comid = info?.params2
        Logger.d("getDataFromNet 第  $pageNum  页")
        json = api?.getShowDealUrl(info?.idString, info?.uid, cityId, comid)

        RegionCacheManager.getInstance().sendBrowsingData("showdeal", info?.idString)
      }
      var result: MixtureModel? = null
      if (null != parser)
        // A null json is still passed to the parser. If parser is null, result stays null and the
        // callback receives null.
        result = parser?.parseShaiDanDetail(json, session?.commentCache, session?.userToken, info?.loginModel)

      Logger.d("  status " + result?.status)
      Logger.d("  msgError " + result?.msgError)

      if (null != callback) {
        val what = handleMsgWhat(info!!.code, result)
        if (null != result)
          result.code = info!!.code
        callback?.onStatus(what, result)
      }

      if (null != pageNum && 1 == pageNum && result?.list != null) {
        result?.list!!.size
      }
    })
  }

  /**
   * 请求默认数据
   */
  override fun loadDefault(session: UserSession?, lookFile: File?, lookFile1: File?, info: MixtureModel?) {
    // 按用户和晒单id定位缓存文件
    val userId = info?.uid
    // A null idString becomes the text "null", so the lookup still builds a file name.
    val backUrl = info?.idString.toString() + ""

    super.load(
        session,
        session?.detailCache?.getLookFile(billboardKey, userId, backUrl),
        session?.detailCache?.getLookFile(timeKey, userId, backUrl),
        info
    )
  }

  /**
   * 缓存数据
   */
  override fun saveCache(session: UserSession?,
                         lookFile: File?,
                         lookFile1: File?,
                         info: MixtureModel?,
                         result: Any?) {

    // Deletes the current pair of files for the user and post before writing. For id 42, it also
    // deletes the pair named "-42".
    val userId = info?.uid
    val backUrl = info?.idString.toString() + ""

    val oldBillboardFile = session?.detailCache?.getLookFile(billboardKey, userId, backUrl)
    val oldTimeFile = session?.detailCache?.getLookFile(timeKey, userId, backUrl)

    AppUtils.getInstance()
      .deleteRecursively(oldBillboardFile)
    AppUtils.getInstance().deleteRecursively(oldTimeFile)

    val uidCache = "-$backUrl"
    val oldBillboardFile1 = session?.detailCache?.getLookFile(billboardKey, userId, uidCache)
    val oldTimeFile1 = session?.detailCache?.getLookFile(timeKey, userId, uidCache)

    AppUtils.getInstance()
      .deleteRecursively(oldBillboardFile1)
    AppUtils.getInstance().deleteRecursively(oldTimeFile1)

    // The result is encrypted as its toString text. A null result is stored as "null".
    val parsedJson = session?.cacheKeyHelper?.desCbcEncrypt("YOUR_CACHE_KEY", result.toString() + "")
    session?.detailCache?.writeLookFile(
        parsedJson, billboardKey, userId, backUrl
    )

    // The time file holds the save moment in epoch milliseconds, written as text.
    session?.detailCache?.writeLookFile(
        System.currentTimeMillis().toString() + "", timeKey, userId, backUrl
    )
  }

  override fun release() {
  }

  override fun setLoading(isLoading: Boolean) {
  }
}
