/*
 * Keeps short recent-ID histories in two SharedPreferences stores and reads them back into a
 * StreamModel. recordIds is the entry point: it writes node-ID lists keyed by gid, and also by
 * cid, plus a region-ID list keyed by gid. saveLiveAndArticle stores one live value and one
 * article value, then empties the "node" list that appendLiveId grows in the second store.
 * buildStreamModel reads all of this back for one id, merges that pending node list into the live
 * field and updates the uid backup. isExempt checks a fixed cid list first, then the per-cid flag
 * written by setPblStatus.
 */
package com.lorvinix.util

import android.content.Context
import android.content.SharedPreferences
import com.mvc.application.FanApplication
import com.lorvinix.model.StreamModel
import unnamed.Logger
import unnamed.PrefKeys

class HomePuBuLiuUtil {
    /**
     * true 开，false 关闭
     */
    var enabled: Boolean = false
    /**
     * Cap on how many comma-separated entries saveNodeIds keeps after putting the new ids first.
     */
    var maxItems: Int = 3
    /**
     * saveRegionIds keeps at most regionLimit - 1 earlier ids after the new ones, so with the
     * default 2 only one old id survives.
     */
    var regionLimit: Int = 2

    /**
     * Store for the node, region, live, article, uid-backup and status keys; both stores are
     * opened from the application context when the object is built.
     */
    var publicPrefs: SharedPreferences? =
        FanApplication.getInstance().getSharedPreferences("sppublid0106", Context.MODE_PRIVATE)
    private var livePrefs: SharedPreferences? =
        FanApplication.getInstance().getSharedPreferences("spliveid0110", Context.MODE_PRIVATE)

    /**
     * Each constant's name is the prefix of a preference key, as in "NodeId" + id, so renaming a
     * constant makes earlier saved values unreadable.
     */
    enum class Type {
        NodeId, Cid, Gid, RegionId, LiveId,ArticleId, UidBackup
    }

    /**
     * Returns before writing anything unless both gid and cid are non-empty; nodeIds may still be
     * empty, which saveNodeIds then skips.
     */
    fun recordIds(nodeIds: String?, gid: String?, cid: String?) {
        // add node id
        if (StringUtils.isEmpty(cid)) return
        if (StringUtils.isEmpty(gid)) return
        Logger.log("nodeIds = $nodeIds")
        Logger.log("gid = $gid")
        Logger.log("cid = $cid")
        saveNodeIds(Type.NodeId, nodeIds, gid)
        // The test is a substring check, so a cid such as "1234" that contains gid "23" is not
        // saved a second time under its own key.
        if (!StringUtils.isBlank(gid)&&!StringUtils.isBlank(cid)&&!cid.orEmpty().contains(gid.orEmpty())) {
            Logger.log("cid与gid不相同，开始进入 cid")
            saveNodeIds(Type.NodeId, nodeIds, cid)
        }
        // add region id
        saveRegionIds(Type.RegionId, cid, gid)
    }

    /**
     * 缓存节点id，
     * @param nodeIds String?
     * @param id String?
     */
    fun saveNodeIds(type: Type, nodeIds: String?, id: String?) {
        // Writes nothing when either argument is empty, so a stored history is never replaced by
        // an empty value.
        if (StringUtils.isEmpty(id)) return
        if (StringUtils.isEmpty(nodeIds)) return
        // get last poll result
        val key = type.name + id
        val lastIds = publicPrefs?.getString(key, "")
        Logger.log(" cid/gid ：$id")
        Logger.log(" 上次记录的${type.name}: $lastIds")
        // 本次记录不为空，才进行保存
        var result: String = nodeIds.orEmpty()
        // last ids not empty
        if (!StringUtils.isBlank(lastIds)) {
            // New ids go in front of the old ones and duplicates are kept; e.g. nodeIds "a,b" with
            // last "c,d" gives "a,b,c,d", which has 4 entries, more than 3, so "a,b,c" is saved.
            val idsTmp = nodeIds.orEmpty() + "," + lastIds
            Logger.log(" 开始 $idsTmp")
            val list = idsTmp.split(",")
            if (list.size > maxItems) { // 大于最大存储条目数
                var idTmp = ""
                for (i in 0 until maxItems) {
                    if (i == 0) {
                        idTmp = list[i]
                    } else {
                        idTmp += "," + list[i]
                    }
                    Logger.log(" 第 $i 次：$idTmp")
                }
                result = idTmp
            } else {
                result = idsTmp
            }
        }
        Logger.log(" 本次的${type.name}: $result")
        val editor = publicPrefs?.edit()
        editor?.putString(key, result)?.commit()
        Logger.log(" ===== ")
    }

    fun saveRegionIds(type: Type, cids: String?, gid: String?) {
        if (StringUtils.isEmpty(gid)) return
        if (StringUtils.isEmpty(cids)) return

        // Key is "RegionId" + gid, so regions are grouped per gid and not per cid.
        val key = type.name + gid
        // get last poll result
        val lastIds = publicPrefs?.getString(key, "")
        Logger.log(" 上次$gid 下记录的 ${type.name} = $lastIds")
        var result = cids

        if (!StringUtils.isBlank(lastIds)) {
            val lastArray = lastIds!!.split(",")
            Logger.log(" 上次记录的${type.name} array= $lastArray")
            Logger.log(" 本次 地区id 应该记录： $cids")
            var count = 0
            var idTmp = ""
            for ((i, id) in lastArray.withIndex()) {
                Logger.log(" 第 $i 次：$id")
                // Old ids that occur inside cids as substrings are dropped; an empty entry always
                // matches, so blank pieces are skipped too.
                if (!cids.orEmpty().contains(id)) {
                    if (count == 0) { // 第一次存储
                        idTmp = id
                    } else {
                        idTmp += "," + id
                    }
                    Logger.log(" 第 $i 次 add ：$idTmp")
                    count++
                    if (count == regionLimit - 1) break // 达到最大存储条目数
                }
            }
            Logger.log(" 处理后 前 $idTmp")
            result = if ("" != idTmp) cids + "," + idTmp else cids
            Logger.log(" 处理后 $result")

        }
        Logger.log("本次$gid 记录 ${type.name}= $result")
        val editor = publicPrefs?.edit()
        editor?.putString(key, result)?.commit()
        Logger.log(" ===== ")
    }

    fun clearLiveValue(type: String) {
        if (livePrefs == null)
            // Opens the store again if the field was set to null.
            livePrefs = FanApplication.getInstance()
                .getSharedPreferences("spliveid0110", Context.MODE_PRIVATE)
        val last = livePrefs?.getString(type, "")
        // Writes only when there is something to clear, which avoids a needless commit.
        if (StringUtils.isEmpty(last))
            return
        livePrefs?.edit()?.putString(type, "")?.commit()
    }

    /**
     * Returns null for an empty id; otherwise each field defaults to "" when nothing was saved
     * under its key.
     */
    fun buildStreamModel(currentId: String?): StreamModel? {
        if (StringUtils.isEmpty(currentId)) return null
        val model = StreamModel()
        val idNodeKey = Type.NodeId.name + currentId
        model.idNode = publicPrefs?.getString(idNodeKey, "")
        val idRegionKey = Type.RegionId.name + currentId
        model.idRegions = publicPrefs?.getString(idRegionKey, "")
        val idStreamKey = Type.LiveId.name
        var idStream = publicPrefs?.getString(idStreamKey, "")
        Logger.log("idStream = $idStream")

        // 最新添加的直播分类id单独保存
        val idsNode = livePrefs?.getString("node", "")
        if (!StringUtils.isEmpty(idsNode)) {
            // Ids added by appendLiveId since the last saveLiveAndArticle are joined after the
            // stored live value.
            idStream += "," + idsNode
        }
        Logger.log("idsNode = $idsNode")
        Logger.log("idStream = $idStream")
        model.idLive0106 = idStream

        val idArticleKey = Type.ArticleId.name
        var idArticle = publicPrefs?.getString(idArticleKey, "")
        model.idArticle0106= idArticle

        //方案 BackupUid
        var uidKey = Type.UidBackup.name
        var uid: String? = publicPrefs?.getString(uidKey, "")
        val sp = FanApplication.getInstance().getSharedPreferences(
            PrefKeys.PREFS_NAME,
            Context.MODE_PRIVATE
        )
        val userUid = sp.getString(PrefKeys.USER_UID, "")
        // An empty backup takes the current user uid. A stored backup is only replaced when the
        // user uid is non-empty and different, so it survives a missing user uid.
        if (StringUtils.isEmpty(uid))
            // saveUidBackup returns Unit, so run only sets the local uid; saving is skipped when
            // userUid is empty.
            saveUidBackup(userUid).run { uid = userUid }
        else if (!StringUtils.isEmpty(userUid)) {
            if (uid!! != userUid) {
                saveUidBackup(userUid).run { uid = userUid }
            }
        }
        model.uidBackup = uid

        return model
    }

    // the forms HomeStreamData calls
    fun saveIds(idLive: String?, idArticle: String?, idAction: String?) = saveLiveAndArticle(idLive, idArticle, idAction)
    fun isFrontPage(cid: String?): Boolean = isExempt(cid)

    fun saveLiveAndArticle(idLive:String?,idArticle:String?,idAction:String?){
        // 存储直播id
        val live = Type.LiveId.name
        // Each value is committed on its own, and a null argument is stored as it is passed.
        publicPrefs?.edit()?.putString(live, idLive)?.commit()
        // 存储文章id
        val article = Type.ArticleId.name
        publicPrefs?.edit()?.putString(article, idArticle)?.commit()
        // 清空 node 记录
        clearLiveValue("node")
    }

    fun appendLiveId(type: String, currentId: String?) {
        if (StringUtils.isEmpty(currentId)) return
        // 最新添加的直播分类id单独保存
        if (livePrefs == null)
            livePrefs = FanApplication.getInstance()
                .getSharedPreferences("spliveid0110", Context.MODE_PRIVATE)
        var value = livePrefs?.getString(type, "")
        if (!StringUtils.isEmpty(value))
            // Grows without limit and without removing duplicates until clearLiveValue empties it.
            value += "," + currentId
        else
            value = currentId
        livePrefs?.edit()?.putString(type, value)?.commit()
    }

    fun saveUidBackup(currentId: String?) {
        if (StringUtils.isEmpty(currentId)) return

        // save backup uid
        publicPrefs?.edit()
            ?.putString(Type.UidBackup.name, currentId)
            ?.commit()
    }

    fun setPblStatus(cid: String?, isPublished: Boolean) {
        val edit = publicPrefs?.edit()
        // A null cid is written into the key as the text "null".
        edit?.putBoolean("pblsttastus$cid", isPublished)
        edit?.commit()
    }

    fun isExempt(cid: String?): Boolean
    {
        if(cid!=null)
        {
            // The list is wrapped in commas and searched for ",cid,", so only whole entries match;
            // a cid that is only a prefix of an entry does not.
            val exemptCidArray =
                (",100003,100008,100052,100047,100010,100011,100025,100040,100048,100049,100426,100053," +
                        "100307,100309,100310,100311,100312,100313,100315,100414,100415,100416,100422,100418,100419,100420,100421,100423," +
                        "100424,100425,100494,100503,100507,100506,100509,100512,100514,100520,100519,100530,100532,100024,100012,100055," +
                        "100057,100601,100051,100059,100054,100058,100609,100039,100056,100308,100492,100496,100498,100501,100517,100536," +
                        "100541,100542,100547,100549,100594,100597,100598,100603,100608,100631,100038,").contains(",$cid,")

            if(exemptCidArray)
            {
                return true
            }

            // Falls back to the flag written by setPblStatus, which is false when it was never
            // set.
            val b = publicPrefs?.getBoolean("pblsttastus$cid", false)
            if(b!=null)
            {
                return b!!
            }
        }
        return false
    }

}
