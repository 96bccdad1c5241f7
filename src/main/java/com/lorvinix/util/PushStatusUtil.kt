/*
 * Stores the current push type name and a push-enabled flag in private preferences, read and
 * written through one shared instance. The instance lives in InstanceHolder and can be replaced
 * through setInstance. The preference key names sit in the companion, so changing them affects
 * every instance.
 */
package com.lorvinix.util

import android.content.Context
import android.content.SharedPreferences
import com.mvc.application.FanApplication

class PushStatusUtil {
    var prefs: SharedPreferences? = null

    init {
        prefs = FanApplication.getInstance().getSharedPreferences("sppush0614", Context.MODE_PRIVATE)
    }

    /**
     * Saves the enum constant's name. The type property returns that text, or an empty string when
     * nothing is saved.
     */
    fun setType(type: PType) {
        prefs?.edit()?.putString(typeKey, type.name)?.commit()
    }

    val type: String?
        get() = prefs?.getString(typeKey, "")

    /**
     * Defaults to false when no value is stored.
     */
    val isPushEnabled: Boolean
        get() {
            val result = prefs?.getBoolean(pushKey, false) ?: false
            return result
        }

    fun setPushEnabled(b: Boolean) {
        prefs?.edit()?.putBoolean(pushKey, b)?.commit()
    }

    /**
     * Writes both values in a single commit.
     */
    fun reset() {
        val editor = prefs?.edit()
        editor?.putString(typeKey, PType.Reset.name)
        editor?.putBoolean(pushKey, false)
        editor?.commit()
    }

    /** reset() under the name CoordDetailActivity calls when it closes. */
    fun release() = reset()

    enum class PType {
        Reset,  //重置
        Remind,
        Article,
        Live,
        Promotion,
        Question,
        Answer,
        YueBan,
        Tip,
        Coordinate,
        Browser,
        PushList,
        LazyStrategy
    }

    object InstanceHolder {
        /**
         * Created when InstanceHolder is first used. Replacing it affects every later getInstance
         * caller.
         */
        private var instance: PushStatusUtil = PushStatusUtil()

        object Accessor {
            fun getInstance(): PushStatusUtil {
                return InstanceHolder.instance
            }

            fun setInstance(instance: PushStatusUtil) {
                InstanceHolder.instance = instance
            }
        }
    }

    companion object {

        private var typeKey = "pushType"

        private var pushKey = "ispush"

        fun getInstance(): PushStatusUtil {
            return InstanceHolder.Accessor.getInstance()
        }

        fun getTypeKey(): String {
            return typeKey
        }

        fun getPushKey(): String {
            return pushKey
        }

        /**
         * Key names are shared, so values saved under the old key are no longer read after a
         * change.
         */
        fun setPushKey(pushKey: String) {
            PushStatusUtil.pushKey = pushKey
        }

        fun setTypeKey(typeKey: String) {
            PushStatusUtil.typeKey = typeKey
        }
    }
}
