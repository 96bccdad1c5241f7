/*
 * Wraps the private "sp_push_util" preferences opened in the constructor, storing a push flag and
 * reading a push type string.
 */
package com.lorvinix.util

import android.content.Context
import android.content.SharedPreferences
import com.mvc.application.FanApplication

open class ConfigChecker {
    var prefs: SharedPreferences?=null
    constructor(){
        prefs= FanApplication.getInstance().getSharedPreferences("sp_push_util", Context.MODE_PRIVATE)
    }
    fun isPush(): Boolean {
        return prefs?.getBoolean("ispush0516",false)?:false
    }

    fun setPush(b:Boolean){
        prefs?.edit()?.putBoolean("ispush0516",b)?.commit()
    }

    fun getPushType():String?{
        // Gives "error" without preferences, and "no" when the key is unset.
        return if (prefs == null) "error" else prefs!!.getString("pushtype0516","no")
    }


}
