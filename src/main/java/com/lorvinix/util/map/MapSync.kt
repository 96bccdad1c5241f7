/*
 * Tracks which maps need uploading with an integer flag "do_<mapId>" in a private
 * SharedPreferences file, and runs the upload through PresenerQiNiuUpdate. markPending sets a
 * map's flag to 1. startSync, for the map given to setMapInfo, starts an upload only while that
 * flag is 1 and the context is still reachable. onComplete then calls markComplete, which sets the
 * flag to 0. A failed upload leaves the flag at 1, so a later startSync tries again.
 */
package com.lorvinix.util.map

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Message
import com.mvc.application.FanApplication
import com.lorvinix.util.UserSession
import java.lang.ref.WeakReference

/**
 * 地图 同步：用 "do_地图id" 标记 待同步 的 地图，再 通过 PresenerQiNiuUpdate 上传
 */
class MapSync(context: Context?, util: UserSession?) :  PresenerQiNiuUpdate.QiNiuUpdateListener,
    Handler.Callback {


    var prefs: SharedPreferences? = null
    var mapName: String? = ""
    var mapId: String? = ""
    /**
     * Held weakly so this object does not keep the Context alive; startSync does nothing once the
     * Context has been collected.
     */
    var contextRef: WeakReference<Context?>? = null
    var util: UserSession? = null

    init {
        context?.let {
            contextRef = WeakReference(context)
        }
        util?.let {
            this.util = util
        }

        " - - - Sync . zdy ,  constructor() , context =${context}".log()
        " - - - Sync . zdy ,  constructor() , util    =${  this.util   }".log()

    }

    /**
     * Must be called before startSync and before the upload callbacks arrive, since both read
     * mapId from here.
     */
    fun  setMapInfo(aa: String?, bb: String? ) {
        this.mapName = aa
        this.mapId = bb
    }


    // 标记 地图 待同步
    fun markPending(mapId2: String? ) :Unit{
        // Works on the id passed in, not on mapId, so any map can be flagged; null or empty ids
        // are ignored.
        if(mapId2 == null  || "" == mapId2) {
        } else {
            if(null == prefs) {
                prefs = FanApplication.getInstance().getSharedPreferences("SpMapSync625", Context.MODE_PRIVATE)
            }
            var sets = 1

            " - - - Sync . reset ,  map=$mapId2 ".log()
            val yuanlai = (prefs?.getInt("do_$mapId2", -1) ?: -1)
            // Writes only when the flag is not already 1, which avoids a redundant synchronous
            // commit.
            if(sets != yuanlai) {
                prefs?.edit()?.putInt("do_$mapId2", sets)?.commit()
            }
        }
    }




    // 同步 完成 后 清除 待同步 标记
    fun markComplete() {
        if(mapId == null  || "" == mapId) {
        } else {
            if(null == prefs) {
                prefs = FanApplication.getInstance().getSharedPreferences("SpMapSync625", Context.MODE_PRIVATE)
            }
            var sets = 1
            " - - - Sync . reset.ok ,  map=$mapId ".log()
            val yuanlai = prefs?.getInt("do_$mapId", -1) ?: (-1)
            // Only a flag of 1 is reset to 0; a map that was never marked reads as -1 and gets no
            // entry.
            if(sets == yuanlai) {
                prefs?.edit()?.putInt("do_$mapId", 0)?.commit()
            }
        }
    }

    override fun onComplete(obj: String?, o1: Any?) {
        // 地图 完成
        " - - - Sync . zdy ,  do .Complete =$obj ".log()
        markComplete()
    }

    override fun onFail(ee: String?, o1: Any?) {
        // 地图 失败
        " - - - Sync . zdy ,  do .Fail =$ee ".log()
    }




    // 有 待同步 标记 时 上传 地图
    fun startSync(aoo: String?) {
        " - - - 《 $aoo 》 ,  Sync . zdy ,  start - - -".log()
        if( null == mapId || "" == mapId) {
            return
        } else {
            val context: Context? = contextRef?.get()
            if(null == context) {
                return
            } else {

                if(null == prefs) {
                    prefs = FanApplication.getInstance().getSharedPreferences("SpMapSync625", Context.MODE_PRIVATE)
                }
                var sets = 1
                val yuanlai = prefs?.getInt("do_$mapId", -1) ?: -1

                if(sets != yuanlai) {
                    return
                }


            }


            // Errors while creating or starting the upload are only logged, and the flag stays at
            // 1 for a later attempt.
            try {
                " - - - Sync . zdy ,  mapid =$mapId,  cid = " .log()

                val platform = PresenerQiNiuUpdate(context)
                // Registering this object routes the upload result back to onComplete or onFail.
                platform.listener = this
                platform.fromSource = "《 !! Sync.zdy !@!  》"
                val contentZans = ""
                platform.initParams(mapId, contentZans, util, false)
                platform.startUpload()

            } catch (e: Exception) {
                " - - - Sync . zdy ,  Excep =${e.toString()} ".log()
            }
        }
    }


    override fun handleMessage(msg: Message): Boolean {
        return false
    }






}
