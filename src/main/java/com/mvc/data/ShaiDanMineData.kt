/*
 * Fetches one page of a user's show-deal or broke-news posts, or of collected ones, inside
 * TaskRunner.runAsync and passes the parsed model to the inherited callback. typeStr picks the
 * kind of list, and an empty idString picks collections over a user's own posts. The cache,
 * default-loading and release hooks do nothing.
 */
package com.mvc.data

import com.lorvinix.util.StringHelper
import com.mvc.parse.DiscoveryParser
import com.lorvinix.model.MixtureModel
import com.lorvinix.util.UserSession
import com.lorvinix.view.ShaiDanMineActivity
import java.io.File
import unnamed.TaskRunner

class ShaiDanMineData : BaseData<UserSession, File, File, MixtureModel, String>() {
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
            var pageNow = model?.pageNowInt
            val uid = model?.uid
            val typeStr = model?.typeStr
            // no user id: the signed-in user's collected posts (CollectActivity); else that user's own
            val collected = StringHelper.isEmpty(model?.idString)
            // Defaults to page 1 when the request gives none.
            if (pageNow == null) pageNow = 1
            var json : String? = null

            // There are four branches: an empty idString with typeShaiDan or typeDisclose loads
            // collections for uid, and otherwise the same types load idString's own list. Any
            // other typeStr leaves json null, and the parser receives null.
            if(collected && typeStr == ShaiDanMineActivity.typeShaiDan){
                json =  session?.dplService?.getCollectsShowDealList("", uid, "" + pageNow,false)
            }else if(collected && typeStr == ShaiDanMineActivity.typeDisclose){
                json =  session?.dplService?.getCollectsBrokeNewsList("", uid, "" + pageNow,false)
            }else if(typeStr == ShaiDanMineActivity.typeShaiDan){
                json =  session?.dplService?.getUserShowDealList(model?.idString,"" + pageNow, uid,false)
            }else if(typeStr == ShaiDanMineActivity.typeDisclose){
                json =  session?.dplService?.getUserBrokeNewsList(model?.idString,"" + pageNow, uid,false)
            }

            // The result carries the page and uid from the request, but not typeStr or idString.
            val child = MixtureModel()
            child.pageNowInt = pageNow
            child.uid = uid

            // commentCache!! throws if the session or its cache is null.
            val child3 = parser?.parseUserShaiDanList(child,json,session?.commentCache!!)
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
