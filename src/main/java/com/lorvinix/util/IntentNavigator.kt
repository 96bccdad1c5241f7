/*
 * Starts activities from a shared navigator, optionally carrying one serializable model as an
 * extra. navigateForResult and navigate each build a fresh Intent, store it in the intent field,
 * attach the value only when it is a Base, Base0 or Info, and target the class of the toActivity
 * instance; open only forwards to navigate. getInstance, getIntent and instance all return the one
 * object held in IntentNavigatorHolder.
 */
package com.lorvinix.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.mvc.info.Info
import com.lorvinix.model.Base
import com.lorvinix.model.base.Base0
import java.io.Serializable

class IntentNavigator {
    /**
     * Overwritten by each navigation call, so it only reflects the most recent one.
     */
    var intent: Intent? = null

    //带result跳转
    fun <T, A : Activity> navigateForResult(fPActivity: Activity, extrakey: String?, value: T, requesCode: Int, toActivity: A) {
        intent = Intent()

        if (value != null){
            // A non-null value of any other type is dropped without error, and the activity opens
            // with no extra.
            when (value) {
                is Base -> {
                    intent?.putExtra(extrakey, value as Serializable)
                }
                is Base0 -> {
                    intent?.putExtra(extrakey, value as Serializable)
                }
                is Info -> {
                    intent?.putExtra(extrakey, value as Serializable)
                }
            }
        }

        intent?.setClass(fPActivity, toActivity.javaClass)
        fPActivity.startActivityForResult(intent , requesCode)
    }


    //不带result跳转
    /** The name the promotions screen uses for navigate. */
    fun <T, A : Activity> open(fPContext: Context, extrakey: String?, value: T, toActivity: A) =
        navigate(fPContext, extrakey, value, toActivity)

    fun <T, A : Activity> navigate(fPContext: Context, extrakey: String?, value: T, toActivity: A) {
        intent = Intent()

        if (value != null){
            when (value) {
                is Base -> {
                    intent?.putExtra(extrakey, value as Serializable)
                }
                is Base0 -> {
                    intent?.putExtra(extrakey, value as Serializable)
                }
                is Info -> {
                    intent?.putExtra(extrakey, value as Serializable)
                }
            }
        }

        intent?.setClass(fPContext, toActivity.javaClass)
        fPContext.startActivity(intent)
    }


    companion object {
        const val EXTRA_INFO = "info"
        const val EXTRA_MODEL = "model"

        fun getInstance(): IntentNavigator {
            return IntentNavigatorHolder.instance
        }

        /** The same navigator under the name the click helpers use. */
        fun getIntent(): IntentNavigator = getInstance()
        val instance: IntentNavigator
            @JvmName("instanceValue") get() = getInstance()
    }

    class IntentNavigatorHolder {
        companion object {
            /**
             * A var, so assigning it replaces what every accessor returns.
             */
            var instance = IntentNavigator()
        }
    }
}
