/*
 * Assembles the ordered query parameters for the homepage stream request and passes them to
 * requestWithTimeout, returning its result. Paging and id-list parameters always go in. The user
 * group is read from prefs, or filled in and cached there when empty. The device id and
 * model-derived id lists are added only when uuidFlag is "1", and the channel only when its lookup
 * succeeds.
 */
package unnamed

import com.mvc.application.FanApplication
import com.lorvinix.util.HomePuBuLiuUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.util.uuid.OaidUtil0
import com.umeng.analytics.AnalyticsConfig

class StreamRequestBuilder : ApiClient() {

    fun buildHomepageStreamUrl(mHomePuBuLiuUtil: HomePuBuLiuUtil, gid: String?, page: Int, uid: String?,
        anewids: String?, lnewids: String?, showtype: String?, startnum: Int, uuidFlag: String?):String? {
        // LinkedHashMap keeps the parameters in insertion order.
        val map = LinkedHashMap<String, String?>()
        map["page"] = page.toString()
        map["gid"] = gid
        map["uid"] = uid
        map["anewids"] = urlEncode(anewids)
        map["lnewids"] = urlEncode(lnewids)
        map["showtype"] = urlEncode(showtype)
        map["startnum"] = startnum.toString()
        var usergroup = prefs.getString("usgrr", "")
        if (isEmptyOrNull(usergroup)) {
            usergroup = UserDataUtil.getInstance().userGroup.toString()
            // An empty group from UserDataUtil becomes "0", and commit writes it synchronously so
            // later calls read it from prefs.
            if ("" == usergroup) {
                usergroup = "0"
            }
            prefs.edit().putString("usgrr", usergroup).commit()
        }
        map["usergroup"] = usergroup
        if ("1" == uuidFlag) {
            var uuid = OaidUtil0.getDeviceId("CountryIndex")
            // Two fixed id values are replaced by an empty uuid.
            if ("ffffffff-ab8c-3359-0000-00007b0d1e3c".equals(uuid, true)) {
                uuid = ""
            }
            if ("39c4d8e9b8cd5c11ce7dd1dda014121b770fe3c3a1771ce666f4c67cea3c9a4e".equals(uuid, true)) {
                uuid = ""
            }
            map["uuid"] = uuid
            val model = mHomePuBuLiuUtil.buildStreamModel(gid)
            // A null model leaves out all five model-derived parameters.
            if (model != null) {
                val idNode = model.idNode
                map["inode_ids"] = urlEncode(StringHelper.format(idNode))
                val idRegions = model.idRegions
                map["region_ids"] = urlEncode(StringHelper.format(idRegions))
                val idArticle0106 = model.idArticle0106
                map["article_ids"] = urlEncode(StringHelper.format(idArticle0106))
                val idLive0106 = model.idLive0106
                map["live_ids"] = urlEncode(StringHelper.format(idLive0106))
                val uidBackup = model.uidBackup
                // this_uid is the only model value not passed through urlEncode.
                map["this_uid"] = StringHelper.format(uidBackup)
            }
        }
        try {
            val qudao = AnalyticsConfig.getChannel(FanApplication.getInstance())
            map["qudao"] = urlEncode(qudao)
        } catch (e: Exception) {
            // the channel is optional; a failed lookup leaves it out
        }
        val url = requestWithTimeout(moduleGuide, "app/CountryIndex.html?", null, map, "CountryIndex", "")
        map.clear()
        return url
    }

    fun buildEmptyUrl(input: String?): String? {
        return null
    }
}
