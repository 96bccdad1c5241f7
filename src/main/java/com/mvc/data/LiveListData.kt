/*
 * Loads a paged live list and reports each result to `callback` as a status code plus a model,
 * either from an encrypted per-page cache or by building a request with `LiveApi` and parsing it
 * with `LiveParse`. `getDataFromNet` picks `loadByPage` or `loadByNumber` from the model's
 * `sortOrder`, and `getDataFromCache` decrypts and parses a stored first line. Cache entries are
 * keyed by user token plus page number; `saveCache` writes them, and `cachePageRange` with
 * `appendCachedPages` later merges stored pages into the list being shown. Paging state for each
 * fid lives in one SharedPreferences file: last max page, last page, start numbers, scheme ids,
 * signs and the merge index `llsp_prindex`.
 */
package com.mvc.data

import android.content.Context
import android.content.SharedPreferences

import com.zenvabex.app.R
import com.mvc.application.FanApplication
import com.mvc.info.Info
import com.mvc.parse.LiveParse
import com.lorvinix.model.Base
import com.lorvinix.model.LiveListModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.AppUtils
import com.lorvinix.util.UserSession
import com.lorvinix.view.LiveListFragment

import java.io.File

import unnamed.LiveApi
import unnamed.TaskRunner

/**
 * Each data entry point takes the same four arguments: session, cache file, cache-time file, and a
 * model carrying page, sort order, fid, request code and time.
 */
class LiveListData : BaseData<UserSession, File, File, LiveListModel, String> {

    /**
     * Builds the request string from page, sort order, fid, token, scheme id, start number, signs
     * and the needMaster flag.
     */
    var urlBuilder: LiveApi? = null
    var parser: LiveParse? = null
    /**
     * Every instance opens the same named preferences file, so the per-fid keys written here
     * persist across instances and calls.
     */
    var prefs: SharedPreferences? = null

    init {
        parser=LiveParse()
        urlBuilder=LiveApi()
        prefs=FanApplication.getInstance().getSharedPreferences("livelist_P_SP", Context.MODE_PRIVATE)
    }

    constructor():super()

    constructor(u: UserSession, cacheF: File, cacheTimeF: File, model: LiveListModel):super(u,cacheF,cacheTimeF,model){

    }

    override fun release() {}

    override fun setLoading(z: Boolean) {}


    /**
     * Merges cached pages into `modelBase.list` around the current page. Example: with pageNow 3
     * and maxPage 5, it appends cached pages 2 then 1, deletes page files 5 and 4, and stores 3 as
     * the last max. With pageNow 1 and maxPage 4, the first append does nothing because page 1 is
     * skipped, and the second appends pages 4, 3, 2.
     */
    private fun cachePageRange(
        userSession: UserSession?,
        model: LiveListModel?,
        modelBase: LiveListModel?,
        maxPage: Int,
        pageNow: Int,
    ) {
        var key: String? = null
        var isExist = false
        // An empty or missing list means there is nothing to anchor the merge to, so no marker is
        // added, no pages are appended and no files are deleted.
        if (modelBase == null || modelBase.list == null || modelBase.list!!.size == 0) {
            return
        }
        // A null token makes Kotlin's nullable string concatenation produce "null" followed by the
        // page. `saveCache` builds keys the same way, so lookups still match the files it wrote.
        key = userSession?.userToken + maxPage.toString()
        var fMax: File? = null
        if (userSession?.detailCache != null) {
            fMax = userSession?.detailCache!!.getLookFile(
                billboardKey,
                cacheName,
                key,
            )
        }

        if (maxPage > 1 && fMax != null && fMax.exists()) {
            isExist = true
        }

        // `llsp_prindex` stores the list size before the marker is added. `appendCachedPages` adds
        // one to it to find the slot right after the marker.
        if (isExist) {
            prefs!!.edit().putInt(
                "llsp_prindex",
                modelBase.list!!.size
            ).commit()
            val item = Info()
            item.type_ = "remiddle"
            item.viewType = 162
            (modelBase.list as MutableList<Info?>).add(item)
        }
        // A current page beyond the last known max skips the merge, the deletion and the last-max
        // update.
        if (pageNow > maxPage) {
            return
        }
        appendCachedPages(userSession, model, modelBase.list as MutableList<Info?>, pageNow, pageNow, 0)
        if (pageNow > 1 && maxPage >= (pageNow + 1)) {
            //p=pageNow+1 p外的变量删掉
            for (k in maxPage downTo (pageNow + 1)) {
                var fMid: File? = null
                var keyMid = userSession?.userToken + k.toString()
                if (userSession?.detailCache != null) {
                    fMid = userSession!!.detailCache!!.getLookFile(
                        billboardKey,
                        cacheName,
                        keyMid,
                    )
                }
                if (fMid != null && fMid.exists()) {
                    AppUtils.cacheCleaner.deleteRecursively(fMid)
                }
            }
        }
        // Lowers the stored last max to the current page, which matches the deletion of the higher
        // page files just above.
        if (pageNow > 1) {
            prefs!!.edit().putInt("llsp_page_lastmax" + (model?.fid), pageNow)
                .commit()
        }
        if (pageNow == 1) {
            appendCachedPages(userSession, model, modelBase.list as MutableList<Info?>, pageNow, maxPage, 0)
        }

    }


    /**
     * Rebuilds paging markers for a fid from preferences. Sort 24 reads `livelistSP_startNum`,
     * sort 22 reads `livelistSP_startNums`, and any other value keeps startNum 1. Scheme id and
     * both signs default to an empty string when absent.
     */
    private fun buildModelFromPrefs(fid: String?, sort: Int?): LiveListModel {
        val model = LiveListModel()
        var startNum: Int? = 1
        var schemeId: String? = null
        var signTop: String? = null
        var signNew: String? = null

        when (sort) {
            24 -> {
                startNum = prefs?.getInt("livelistSP_startNum" + fid, 1);
            }
            22 -> {
                startNum = prefs?.getInt("livelistSP_startNums" + fid, 1);
            }
        }


        schemeId = prefs?.getString("livelistSP_program" + fid, "");
        signTop = prefs?.getString("llspsigntop" + fid, "");
        signNew = prefs?.getString("llspsignnew" + fid, "");
        model.schemeId = schemeId
        model.startNum = startNum!!;
        model.signNew = signNew
        model.signTop = signTop

        return model;
    }

    /**
     * Appends the parsed items of each cached page from pageStart down to pageEnd+1, in that
     * descending order, skipping pageNow and any page with no cache file. Each page's first line
     * is decrypted and parsed with `p` as its page number.
     */
    private fun appendCachedPages(
        userSession: UserSession?,
        model: LiveListModel?,
        list: MutableList<Info?>,
        pageNow: Int,
        pageStart: Int,
        pageEnd: Int,
    ) {
        var fPrevious: File? = null
        var infoModel: LiveListModel? = null
        var start: Int? = null
        var isExist = false

        // When pageStart is not above pageEnd, the range is empty and the list is left untouched.
        if (pageStart >= (pageEnd + 1)) {
            for (p in pageStart downTo (pageEnd + 1)) {
                var key_ = userSession?.userToken + p.toString()
                fPrevious =
                    if (userSession?.detailCache != null)
                        userSession?.detailCache!!.getLookFile(billboardKey, cacheName, key_)
                    else null

                if (fPrevious != null && fPrevious!!.exists()) {
                    isExist = true;

                } else {
                    isExist = false;
                }

                if (isExist) {
                    if (p == pageNow) {
                        // the current page itself is not appended again
                    } else {
                        var startLine =
                            if (userSession?.detailCache != null)
                                userSession?.detailCache!!.readFirstLine(fPrevious)
                            else null

                        var startLineDes =
                            if (userSession != null && userSession?.cacheKeyHelper != null)
                                userSession?.cacheKeyHelper!!.desCbcDecrypt("20141230", startLine)
                            else null

                        infoModel = parser?.parseLiveList(
                            startLineDes,
                            prefs,
                            userSession?.cacheStore,
                            userSession?.commentCache,
                            false,
                            true,
                            p,
                            model?.sortOrder,
                            model?.fid,
                            model?.uid
                        )
                        if (infoModel != null && infoModel.list != null && infoModel!!.list!!.size > 0) {
                            // An absent or reset index of -1 gives start 0. A non-empty list never
                            // has size 0, so no item gets `withRegion` cleared in that case.
                            start = prefs?.getInt("llsp_prindex", -1) ?: -1
                            start += 1
                            for (q in infoModel!!.list!!.indices) {
                                // `start` is fixed for the whole loop, so at most the one item
                                // that lands exactly at that index has `withRegion` cleared.
                                // Example: index 20 stored, marker at 20, and the item added at
                                // index 21 is flagged.
                                if (start == list.size) {
                                    //中间区域加数据
                                    var itemCache = infoModel!!.list!![q]
                                    itemCache!!.withRegion = false
                                    list.add(itemCache)
                                } else
                                    list.add(infoModel!!.list!![q])
                            }
                        }

                    }
                }
                if (p == pageEnd + 1) {
                    break;
                }
            }
        }

    }


    /**
     * Returns true only for a non-null model whose status equals "-1", ignoring case.
     */
    private fun isErrorStatus(model: LiveListModel?): Boolean {
        if (model != null && "-1".equals(model.status, ignoreCase = true))
            return true
        return false
    }


    override fun getDataFromCache(
        userSession: UserSession?,
        cacheF: File?,
        cacheTimeF: File?,
        model: LiveListModel?,
    ) {

        // All work happens inside the `TaskRunner` block, so callbacks fire from there rather than
        // before this method returns.
        TaskRunner.run(true, false, null, null, 0) {
            var cacheJson: String? = null
            var modelValue: LiveListModel? = null
            var modelBase: Base? = null
            var maxPage = 0
            val dataLines =
                if (userSession?.detailCache != null)
                    userSession?.detailCache!!.readFirstLine(cacheF)
                else
                    null

            cacheJson = if (userSession != null && userSession?.cacheKeyHelper != null)
                userSession?.cacheKeyHelper!!.desCbcDecrypt("20141230", dataLines)
            else
                null

            // Region info is parsed and sent with status 171 before the list, so listeners get it
            // even when list parsing later fails.
            modelBase = parser?.parseTagRegionInfo(model!!.fid, cacheJson)
            callback?.onStatus(Base.STATUS_CODE_KEYQUANXIAN_171, modelBase)

            modelValue =
                parser?.parseLiveList(
                    cacheJson,
                    prefs,
                    userSession?.cacheStore,
                    userSession?.commentCache,
                    model?.showTopView!!,
                    true,
                    model?.pageNowInt!!,
                    model.sortOrder,
                    model?.fid,
                    model?.uid
                )

            // A null parse reports status 0 with a null model. A parsed model whose status is not
            // "1" gets no callback at all.
            if (modelValue == null) {
                callback?.onStatus(0, null)
            } else if ("1" == modelValue.status) {
                // Only number-sorted lists merge cached pages. The merge index is reset first so a
                // stale marker position from an earlier merge is not reused.
                if (LiveListFragment.sortByNumber() == model?.sortOrder) {
                    maxPage = prefs?.getInt("llsp_page_lastmax" + (model?.fid), 1) ?: 1
                    prefs!!.edit().putInt("llsp_prindex", -1).commit()
                    cachePageRange(userSession, model, modelValue, maxPage, model?.pageNowInt!!)
                }
                if (callback != null) {
                    // Copies the request's time and code onto the result so listeners can match it
                    // to the request that produced it.
                    modelValue.time1 = model?.time1!!
                    modelValue.code = model!!.code
                    callback?.onStatus(Base.STATUS_CODE_SUCCESS_1, modelValue)
                }
            }
        }

    }

    /**
     * Page-sorted load. The request carries an empty scheme id, start number and signs, so no
     * stored paging state is used. Codes 22 and 24 report `STATUS_CODE_SUCCESS_1` and cache only a
     * non-empty page 1. Code 23 reports `STATUS_CODE_CYCLE_SUCCESS_5` and caches nothing. Other
     * codes get no callback.
     */
    fun loadByPage(
        userSession: UserSession?, cacheF: File?, cacheTimeF: File?, model: LiveListModel?,
    ) {
        val sign_new = ""
        val sign_top = ""
        var schemeId = ""
        var startNum = "";

        var url = urlBuilder?.buildLiveUrl(
            model!!.pageNowInt,
            model.sortOrder,
            model.fid,
            userSession?.userToken,
            schemeId,
            startNum,
            sign_top,
            sign_new,
            model.needMaster
        )

        var modelBase = parser?.parseTagRegionInfo(model?.fid, url)
        callback?.onStatus(Base.STATUS_CODE_KEYQUANXIAN_171, modelBase)

        var modelValue =
            parser?.parseLiveList(
                url,
                prefs,
                userSession?.cacheStore,
                userSession?.commentCache,
                model?.showTopView!!,
                false,
                model?.pageNowInt!!,
                model.sortOrder,
                model.fid,
                model.uid
            )

        if (modelValue != null && "1" == modelValue.status) {
            if (callback != null) {
                modelValue.time1 = model?.time1!!
                modelValue.code = model!!.code
                when (model.code) {
                    22, 24 -> {
                        callback?.onStatus(Base.STATUS_CODE_SUCCESS_1, modelValue)
                        if (model.pageNowInt == 1 && modelValue?.list != null && modelValue!!.list!!.size > 0)
                            saveCache(userSession, cacheF, cacheTimeF, model, url)
                    }
                    23 -> {
                        callback?.onStatus(Base.STATUS_CODE_CYCLE_SUCCESS_5, modelValue)
                    }
                }
            }
        } else {
            if (callback != null) {
                // Failure always hands listeners a non-null model, with an empty one substituted
                // when parsing returned null.
                if (modelValue == null) modelValue = LiveListModel()
                modelValue.time1 = model?.time1!!
                modelValue.code = model!!.code
                when (model.code) {
                    23 -> {
                        callback?.onStatus(Base.STATUS_CODE_CYCLE_FAILED_6, modelValue)
                    }
                    22, 24 -> {
                        callback?.onStatus(Base.STATUS_CODE_FAILED_0, modelValue)
                    }
                }

            }
        }

    }


    /**
     * Number-sorted load that keeps start numbers and page counters in preferences between calls.
     * It can restart the cycle at page 1 and reset stored state when region info reports "-1".
     */
    fun loadByNumber(
        userSession: UserSession?, cacheF: File?, cacheTimeF: File?, model: LiveListModel?,
    ) {
        var modelBase: Base? = null
        var modelValue: LiveListModel? = null;
        var reload = false

        // An expired model moves to the next page. The start-number check below can still force it
        // back to page 1.
        if (model != null && model.expired) {
            model.pageNowInt += 1
            AnalyticsUtil.show(R.string.Live_refresh, "自动刷新")
        }

        var temp = buildModelFromPrefs(model?.fid, 22)

        // A stored startNum of 1 restarts from page 1. Example: expired at page 3 becomes 4, then
        // is reset to 1. A pending `llspcircle` flag of "1" is cleared and logged once.
        if (temp.startNum == 1) {
            if ("1".equals(
                    prefs?.getString(
                        "llspcircle" + (model?.fid),
                        "-1"
                    ), true
                )
            ) {
                prefs?.edit()?.putString("llspcircle" + (model?.fid), "-1")?.commit()
                AnalyticsUtil.show(R.string.Live_list_cycle, model?.showName)
            }
            model!!.pageNowInt = 1;
        }
        var url = urlBuilder?.buildLiveUrl(
            model!!.pageNowInt,
            model.sortOrder,
            model.fid,
            userSession?.userToken,
            temp.schemeId,
            temp.startNum.toString(),
            temp.signTop,
            temp.signNew,
            model!!.needMaster
        )

        modelBase = parser?.parseTagRegionInfo(model?.fid, url)

        // A "-1" region status clears the saved start numbers and scheme id and rebuilds the
        // request for page 1 with empty markers. It then sets `livelistSP_programchange` and marks
        // `reload`, so the cycle-down check below is bypassed.
        if (modelBase != null && "-1".equals(modelBase.status, ignoreCase = true)) {
            var temp = LiveListModel()
            temp.startNum = 1
            temp.startNumS = 1
            temp.schemeId = ""
            temp.code = model!!.code
            parser?.saveLiveListState(prefs, model.fid, temp)
            url = urlBuilder?.buildLiveUrl(
                1,
                model.sortOrder,
                model.fid,
                userSession?.userToken,
                "",
                "1",
                "",
                "",
                model!!.needMaster
            )
            modelBase = parser?.parseTagRegionInfo(model.fid, url)
            prefs?.edit()?.putBoolean("livelistSP_programchange" + model!!.fid, true)
                ?.commit()
            model.pageNowInt = 1
            reload = true
        }
        callback?.onStatus(Base.STATUS_CODE_KEYQUANXIAN_171, modelBase)

        modelValue =
            parser?.parseLiveList(
                url,
                prefs,
                userSession?.cacheStore,
                userSession?.commentCache,
                model?.showTopView!!,
                false,
                model?.pageNowInt!!,
                model.sortOrder,
                model.fid,
                model.uid
            )

        if (modelValue != null && "1" == modelValue.status) {

            // For code 23, when the last stored page was 1 and the server again returns startNum 1
            // without a reload, it reports `STATUS_CODE_CYCLEDOWN_6` and returns before anything
            // is cached or recorded.
            if (model != null && model.code == 23) {
                val maxLast = prefs?.getInt("llsp_page_last1" + (model.fid), 0) ?: 0
                if (maxLast != null && maxLast == 1 && 1 == modelValue.startNum && !reload) {
                    callback?.onStatus(Base.STATUS_CODE_CYCLEDOWN_6, modelValue)
                    return
                }
            }

            if (callback != null) {
                modelValue.time1 = model?.time1!!
                modelValue.code = model!!.code
                // Caching and preference updates happen only when a callback is set, so results
                // with no listener leave no trace.
                saveCache(userSession, cacheF, cacheTimeF, model, url)
                var editor: SharedPreferences.Editor? = prefs?.edit()
                // Records the start number per fid and page, plus the last page seen. Both are
                // written through one editor and committed together below.
                editor?.putInt(
                    "llsp_page_startnum" + model!!.fid + model.pageNowInt,
                    modelValue.startNum
                )
                editor?.putInt("llsp_page_last1" + (model.fid), model.pageNowInt)
                var maxPage = prefs?.getInt("llsp_page_lastmax" + (model.fid), 1) ?: 1
                // A stored max of 0 is treated as 1. The max only grows here. Example: stored 2
                // and pageNow 3 gives 3, while pageNow 1 keeps 2.
                if (maxPage == null || maxPage == 0) maxPage = 1
                if (model.pageNowInt > maxPage) {
                    maxPage = model.pageNowInt;
                    editor?.putInt("llsp_page_lastmax" + (model.fid), maxPage)
                }
                editor?.commit()

                // Merges cached pages for code 22 or for an automatic refresh, using the max page
                // that may have just been raised.
                if (22 == model.code || model.expired) {
                    prefs!!.edit().putInt("llsp_prindex", -1).commit()
                    cachePageRange(userSession, model, modelValue, maxPage, model.pageNowInt)

                }

                when (model?.code) {
                    24, 22 ->
                        callback?.onStatus(Base.STATUS_CODE_SUCCESS_1, modelValue)
                    23 ->
                        callback?.onStatus(Base.STATUS_CODE_CYCLE_SUCCESS_5, modelValue)
                }
            }
        } else {
            if (callback != null) {
                if (modelValue == null) modelValue = LiveListModel()
                modelValue.time1 = model?.time1!!
                modelValue.code = model!!.code
                when (model.code) {
                    23 -> {
                        callback?.onStatus(Base.STATUS_CODE_CYCLE_FAILED_6, modelValue)
                    }
                    22, 24 -> {
                        callback?.onStatus(Base.STATUS_CODE_FAILED_0, modelValue)
                    }
                }

            }
        }
    }

    /**
     * Stores `dataLines` encrypted under token+page, with "null" used when the page is missing.
     * The old data file is deleted first. `cacheName3` is set to the key before
     * `refreshCacheEntry` reads the model for the time file.
     */
    override fun saveCache(
        userSession: UserSession?,
        cacheF: File?,
        cacheTimeF: File?,
        model: LiveListModel?,
        dataLines: String?,
    ) {
        var cf: File? = null
        var ctf: File? = null
        var key = userSession?.userToken + (model?.pageNowInt?.toString() ?: "null")

        if (userSession?.detailCache != null) {
            cf = userSession?.detailCache!!.getLookFile(
                billboardKey,
                cacheName, key
            )
            ctf = userSession?.detailCache!!.getLookFile(
                timeKey,
                cacheName,
                key
            )
        }

        AppUtils.cacheCleaner.deleteRecursively(cf)
        val es =
            if (userSession != null && userSession?.cacheKeyHelper != null)
                userSession?.cacheKeyHelper!!.desCbcEncrypt("20141230", dataLines)
            else null

        // Without `detailCache`, neither file is looked up or written, so no cache entry or time
        // record is made.
        if (userSession?.detailCache != null) {
            userSession?.detailCache!!.writeLookFile(
                es,
                model?.cacheName1,
                model?.cacheName2,
                key
            )
        }
        model?.cacheName3 = key
        if (userSession?.detailCache != null) {
            userSession?.detailCache!!.refreshCacheEntry(ctf, model)
        }
    }


    override fun loadDefault(
        userSession: UserSession?,
        cacheF: File?,
        cacheTimeF: File?,
        model: LiveListModel?,
    ) {
        // Delegates straight to the inherited `load` with the same arguments.
        load(userSession, cacheF, cacheTimeF, model)
    }

    override fun getDataFromNet(
        userSession: UserSession?,
        cacheF: File?,
        cacheTimeF: File?,
        model: LiveListModel?,
    ) {
        // Sort orders matching neither `LiveListFragment` value run no request and produce no
        // callback.
        TaskRunner.run(true, false, null, null, 0) {
            var mSort = model?.sortOrder

            if (LiveListFragment.sortByPage() == mSort) {
                loadByPage(userSession, cacheF, cacheTimeF, model)
            } else if (LiveListFragment.sortByNumber() == mSort) {
                loadByNumber(userSession, cacheF, cacheTimeF, model)
            }
        }

    }

}
