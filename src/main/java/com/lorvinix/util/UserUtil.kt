/*
 * Keeps the signed-in user's profile in a private SharedPreferences file and decides whether that
 * user passes the UidGly/IsGuanLiYuan check. saveUser and saveValue write fields under the UserKey
 * enum names, loadUser reads them back, and clearPreferences and clearSession wipe the file.
 * verifyUser reads the stored user and either answers at once or calls isGly, which queries
 * DraftsCache on a TaskRunner thread, stores the outcome and posts successCode or failureCode to
 * the Handler. Every method that touches storage calls ensurePreferences first.
 */
package com.lorvinix.util

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler

import com.mvc.application.FanApplication
import com.lorvinix.model.UserModel

import org.json.JSONObject

import unnamed.DraftsCache
import unnamed.TaskRunner

class UserUtil() {

    /**
     * Each constant's name is the literal preference key, so renaming one orphans values already
     * stored under the old name.
     */
    enum class UserKey {
        Name,Uid,Avatar,Medal,Signature,DLevel,LoginToken,MobileId,IsGuanLiYuan,UidGly
    }

    companion object {
        /**
         * Sent as the Handler message's what value, so receivers must compare against these
         * constants.
         */
        const val successCode = 10632
        const val failureCode = 10633
    }

    /**
     * Filled on first use by ensurePreferences and reused afterwards.
     */
    var preferences : SharedPreferences? = null

    init {
        ensurePreferences()
    }

    fun clearPreferences() {
        ensurePreferences()
        if (null != preferences){
            preferences!!.edit()?.clear()?.commit()
        }
    }

    fun loadUser(): UserModel? {
        ensurePreferences()
        var _ret = UserModel()
        // A missing key yields an empty string, not null, so a user that was never saved gets an
        // empty uid.
        _ret.uid = preferences?.getString(UserKey.Uid.name, "")
        _ret.name = preferences?.getString(UserKey.Name.name, "")
        _ret.avatar = preferences?.getString(UserKey.Avatar.name, "")
        _ret.medal = preferences?.getString(UserKey.Medal.name, "")
        _ret.dLevel = preferences?.getString(UserKey.DLevel.name, "")
        _ret.signature = preferences?.getString(UserKey.Signature.name, "")
        _ret.mobileId = preferences?.getString(UserKey.MobileId.name, "")
        _ret.token = preferences?.getString(UserKey.LoginToken.name, "")
        _ret.uidGLY = preferences?.getString(UserKey.UidGly.name, "")
        _ret.isGuanLiYuan = preferences?.getString(UserKey.IsGuanLiYuan.name, "")
        return _ret
    }

    fun ensurePreferences() : Unit {
        if (preferences == null) {
            preferences = FanApplication.getInstance().getSharedPreferences("spuserinfo0114", Context.MODE_PRIVATE)
        }
    }

    /**
     * With isGuanLiYuan "1" (any case) and uid equal to uidGLY, success is posted without a
     * network call. If the stored uid is empty, failure is posted. In all other cases the answer
     * comes later from isGly.
     */
    fun verifyUser(aApi: DraftsCache?, cb: Handler?) : Unit {
        val _ret = loadUser()
        if (null == _ret){
            cb?.sendEmptyMessage(failureCode)
        } else {
            if (StringUtils.isEmpty(_ret.uid)) {
                cb?.sendEmptyMessage(failureCode)
            } else {
                if ("1".equals(_ret.isGuanLiYuan,true)) {
                    if (_ret.uid.equals(_ret.uidGLY,true)) {
                        cb?.sendEmptyMessage(successCode)
                    } else {
                        isGly(_ret.uid,aApi,cb)
                    }
                } else {
                    isGly(_ret.uid,aApi,cb)
                }
            }
        }
    }

    // Asks the server on a background thread whether the user is an administrator and stores the result.
    fun isGly(uid: String?,api: DraftsCache?,handler: Handler?) : Unit {
        // If api or uid is null, this returns early and the handler receives no message at all.
        if (null == api || null == uid){return}
        TaskRunner.newThread(block = {
            var _ret = failureCode
            var _flag = "1"
            val _resp = api.queryGlyStatus(uid)
            ensurePreferences()
            var _jso : JSONObject? = null
            try {
                _jso = JSONObject(_resp)
                // Both fields must be "1": a response of {"status":"1","msg":"0"} takes the else
                // branch and stores flag "0".
                if (_jso.length() > 0 && "1" == _jso?.optString("status") && "1" == _jso?.optString("msg")) {
                    _ret = successCode
                    try {
                        // UidGly is written only on success, which lets a later verifyUser call
                        // skip the server.
                        preferences?.edit()?.putString(UserKey.UidGly.name,uid)?.commit()
                    } catch (e: Exception) {

                    }
                } else {
                    _flag = "0"
                }
            } catch (e: Exception) {
                // A response that isn't valid JSON also stores "0" and reports failure.
                _flag = "0"
            }
            preferences?.edit()?.putString(UserKey.IsGuanLiYuan.name,_flag)?.commit()
            handler?.sendEmptyMessage(_ret)
        })
    }

    fun clearSession () : Unit {
        ensurePreferences()
        preferences?.edit()?.clear()?.commit()
    }

    fun saveValue(key: UserKey,aValue: String?) : Unit {
        ensurePreferences()
        preferences?.edit()?.putString(key.name,aValue)?.commit()
    }

    /**
     * All ten fields go into one editor and a single commit.
     */
    fun saveUser(model: UserModel) : Unit {
        ensurePreferences()
        var _pre = preferences?.edit()
        _pre?.putString(UserKey.Uid.name,model.uid)
        _pre?.putString(UserKey.Name.name,model.name)
        _pre?.putString(UserKey.Avatar.name,model.avatar)
        _pre?.putString(UserKey.Medal.name,model.medal)
        _pre?.putString(UserKey.DLevel.name,model.dLevel)
        _pre?.putString(UserKey.Signature.name,model.signature)
        _pre?.putString(UserKey.MobileId.name,model.mobileId)
        _pre?.putString(UserKey.LoginToken.name,model.token)
        _pre?.putString(UserKey.UidGly.name,model.uidGLY)
        _pre?.putString(UserKey.IsGuanLiYuan.name,model.isGuanLiYuan)
        _pre?.commit()
    }

}
