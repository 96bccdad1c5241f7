/*
 * Stores a user's like ("Zan") flag, like count and collect flag for an item in a private
 * SharedPreferences file named "behavior731" plus the id, and copies stored values back onto model
 * objects. Both recordBehavior overloads write the key layout that restoreStatus reads. For values
 * to be found, the caller must pass restoreStatus preferences opened from that same per-id file.
 */
package com.lorvinix.util

import android.content.Context
import android.content.SharedPreferences
import com.mvc.application.FanApplication
import com.mvc.info.Info
import com.lorvinix.model.FormModel
import com.lorvinix.model.MixtureModel

class BehaviorStatusUtil {

    var context: Context? = FanApplication.getInstance()

    /**
     * The names of the Type and Status constants are joined into preference keys, so renaming a
     * constant makes the values stored under it unreachable.
     */
    enum class Type {
        Sda, Live, Else
    }

    enum class Status {
        Zan, Collect
    }

    /**
     * save record to local preference
     */
     fun recordBehavior(type: Type, status: Status, id:String?, key:String?, zanStatus:String?, zanNum: String?, collectStatus: String?){

        if (StringUtil.isEmpty(id)){
            return
        }

        // Flag keys are type + key + "is" + status, and the count key is type + key + status. For
        // Live, key "42" and Zan, this gives "Live42isZan" and "Live42Zan". This overload does not
        // reject a null key, which is joined as the text "null". With a null context every safe
        // call is skipped and nothing is written.
        val preferences = context?.getSharedPreferences("behavior731" + id, Context.MODE_PRIVATE)

        when(status){

            Status.Collect ->{
                preferences?.edit()?.putString(type.name + key + "is" + status.name, collectStatus)?.commit()
            }

            Status.Zan ->{
                // Each edit() here is committed on its own, so the flag and the count are two
                // separate synchronous writes.
                preferences?.edit()?.putString(type.name + key + "is" + status.name, zanStatus)?.commit()
                preferences?.edit()?.putString(type.name + key + status.name, zanNum)?.commit()
            }
        }

    }


     fun recordBehavior(type: Type, id:String?, key:String?, zanStatus:String?, zanNum: String?, collectStatus: String?){

        if (StringUtil.isEmpty(id)){
            return
        }

        if (StringUtil.isEmpty(key)){
            return
        }

        // All three values share one editor and one commit. Under SharedPreferences rules, a null
        // argument removes that entry.
        val preferences = context?.getSharedPreferences("behavior731" + id, Context.MODE_PRIVATE)
                            ?.edit()

        preferences?.putString(type.name + key + "is" + Status.Collect.name, collectStatus)
        preferences?.putString(type.name + key + "is" + Status.Zan.name, zanStatus)
        preferences?.putString(type.name + key + Status.Zan.name, zanNum)
        preferences?.commit()
    }


     fun <subject>restoreStatus(preferences: SharedPreferences?, type: Type, key: String?, updateObject: subject){
        if (!StringUtil.isEmpty(key) && preferences != null){

            // "fail" is the default for a missing key. Each field below is overwritten only when
            // its stored value differs from it, ignoring case, so absent entries keep the object's
            // current value.
            val zanStatus = preferences.getString(type.name + key + "is" + Status.Zan.name, "fail")
            val zanNum = preferences.getString(type.name + key + Status.Zan.name, "fail")
            val collectStatus = preferences.getString(type.name + key + "is" + Status.Collect.name, "fail")

            //update object
            if (updateObject is MixtureModel){
                // For MixtureModel the values go to its formModel, and nothing changes while
                // formModel is null.
                if (!"fail".equals(zanStatus, ignoreCase = true))
                    updateObject.formModel?.statusZan = zanStatus

                if (!"fail".equals(zanNum, ignoreCase = true))
                    updateObject.formModel?.numZan = zanNum

                if (!"fail".equals(collectStatus, ignoreCase = true))
                    updateObject.formModel?.statusCollect = collectStatus


            }else if (updateObject is FormModel){

                if (!"fail".equals(zanStatus, ignoreCase = true))
                    updateObject.statusZan = zanStatus

                if (!"fail".equals(zanNum, ignoreCase = true))
                    updateObject.numZan = zanNum

                if (!"fail".equals(collectStatus, ignoreCase = true))
                    updateObject.statusCollect = collectStatus

            }else if (updateObject is Info){

                // Info gets the same values as isZan, zan and isFav, and objects of any other type
                // are left untouched.
                if (!"fail".equals(zanStatus, ignoreCase = true))
                    updateObject.isZan = zanStatus

                if (!"fail".equals(zanNum, ignoreCase = true))
                    updateObject.zan = zanNum

                if (!"fail".equals(collectStatus, ignoreCase = true))
                    updateObject.isFav = collectStatus

            }
        }
    }



}
