/*
 * Loads paged list data inside TaskRunner.runAsync and hands the parsed result to the inherited
 * callback. getDataFromNet and loadHistoryList follow one path: they read paging and filter fields
 * from the incoming MixtureModel, call a dplService endpoint with a hashed key and the user token,
 * parse the JSON into a fresh MixtureModel and report through handleMsgWhat. The cache,
 * default-loading and release hooks are empty, so nothing is stored between calls.
 */
package com.mvc.data

import com.mvc.parse.DiscoveryParser
import com.lorvinix.model.MixtureModel
import com.lorvinix.util.UserSession
import com.lorvinix.util.uuid.OaidUtil0
import java.io.File
import unnamed.Logger
import unnamed.TaskRunner

class ShaiDanListData : BaseData<UserSession, File, File, MixtureModel, String>() {
    /**
     * Both loaders use this one parser instance.
     */
    var parser: DiscoveryParser? = DiscoveryParser()

    override fun setLoading(loading: Boolean) {}

    override fun getDataFromCache(
        session : UserSession?,
        cacheDir: File?,
        listFile: File?,
        model: MixtureModel?
    ) {

    }

    override fun getDataFromNet(
        session: UserSession?,
        cacheDir: File?,
        listFile: File?,
        model: MixtureModel?
    ) {
        TaskRunner.runAsync{
            val pageAll = model?.pageAll
            val formModel = model?.formModel
            var pageNow = model?.pageNowInt

            val param1 = formModel?.typeStr
            val param2 = formModel?.params1
            val param3 = formModel?.chuFaCityId
            val param4 = formModel?.fanHuiCityId
            val param5 = formModel?.cangWei
            val param6 = formModel?.danChengWangFan
            val param7 = formModel?.cityName
            val param8 = formModel?.params2
            val param9 = OaidUtil0.hashKey("shaidanlistdata0")
            val param10 = formModel?.airline//航空公司过滤
            val param11 = formModel?.filter_is //按照什么过滤
            val param12 = formModel?.is_old
            // A missing page number defaults to 1, and the result model carries that same value;
            // for example, null becomes page 1 and is sent as "1".
            if (pageNow == null) pageNow = 1
            val param13 = pageNow.toString() + ""
            // Arguments go in the order the endpoint takes, not in parameter-number order: param7
            // and param8 come before param10 to param12, and param5 and param6 come near the end.
            val json = session?.dplService?.getShowDealList(param9, session?.userToken, param1, param2, param3, param4, param7
                ,param8,param10,param11,param12,param5,param6,param13)
            Logger.debug("getDataFromNet ")
            // Only the page position and the total are copied from the request model before
            // parsing.
            val child = MixtureModel()
            child.pageNowInt = pageNow
            child.pageAll = pageAll


            // The !! on commentCache throws inside the task if the session or its cache is null.
            val child3 = parser?.parsePageList(child,json,session?.commentCache!!)
            // The request's code travels with the result and also drives handleMsgWhat below; a
            // null model throws here.
            child3?.code = model?.code!!

            if(callback != null){
                callback!!.onStatus(handleMsgWhat(model!!.code,child3),child3)
            }

        }

    }


    fun loadHistoryList(
        session: UserSession?,
        cacheDir: File?,
        listFile: File?,
        model: MixtureModel?
    ) {
        // This is the same flow as getDataFromNet, but it uses a different hash key, sends
        // idString where airline was, and calls getRouteLowPriceList and parseHistoryList.
        TaskRunner.runAsync{
            val pageAll = model?.pageAll
            val formModel = model?.formModel
            var pageNow = model?.pageNowInt

            val param1 = formModel?.typeStr
            val param2 = formModel?.params1
            val param3 = formModel?.chuFaCityId
            val param4 = formModel?.fanHuiCityId
            val param5 = formModel?.cangWei
            val param6 = formModel?.danChengWangFan
            val param7 = formModel?.cityName
            val param8 = formModel?.params2
            val param9 = OaidUtil0.hashKey("hangXianZhuYeLiShiLieBiao")
            val param10 = formModel?.idString
            val param11 = formModel?.filter_is //按照什么过滤
            val param12 = formModel?.is_old
            if (pageNow == null) pageNow = 1
            val param13 = pageNow.toString() + ""
            val json = session?.dplService?.getRouteLowPriceList(param9, session?.userToken
                ,param1, param2, param3, param4, param7
                ,param8,param10,param11,param12,param5,param6,param13)

            val child = MixtureModel()
            child.pageNowInt = pageNow
            child.pageAll = pageAll


            val child3 = parser?.parseHistoryList(child,json,session?.commentCache!!)
            child3?.code = model?.code!!

            if(callback != null){
                callback!!.onStatus(handleMsgWhat(model!!.code,child3),child3)
            }

        }


    }


    override fun saveCache(
        session: UserSession?,
        cacheDir: File?,
        listFile: File?,
        model: MixtureModel?,
        t: String?
    ) {

    }

    override fun release() {

    }

    override fun loadDefault(
        session: UserSession?,
        cacheDir: File?,
        listFile: File?,
        model: MixtureModel?
    ) {

    }




}
