/*
 * Fetches one page of a user's experience log for a ProfileModel request on a background thread,
 * parses it and passes the result to the inherited callback. Its cache, default-load,
 * loading-state and release hooks are empty.
 */
package com.mvc.data

import com.mvc.parse.DiscoveryParser
import com.lorvinix.model.Base
import com.lorvinix.model.ProfileModel
import com.lorvinix.util.UserSession
import java.io.File
import kotlin.concurrent.thread

class DProfileData : BaseData<UserSession, File?, File?, ProfileModel?, String?>() {

    var profileParser: DiscoveryParser? = DiscoveryParser()

    override fun release() {}
    override fun setLoading(loading: Boolean) {}

    override fun getDataFromCache(l: UserSession?, file: File?, file1: File?, t: ProfileModel?) {}
    override fun loadDefault(l: UserSession?, file: File?, file1: File?, t: ProfileModel?) {}
    override fun saveCache(l: UserSession?, file: File?, file1: File?, t: ProfileModel?, s: String?) {}

    override fun getDataFromNet(l: UserSession?, file: File?, file1: File?, t: ProfileModel?) {
        thread(true) {
            // A null model or page number falls back to page 1, which is sent as the string "1".
            val json = l?.dplService?.getUserExpLog(t?.uid, (t?.pageNowInt?:1).toString())
            val p = profileParser?.parseProfile(json)
            // The parsed model takes on the request's code, the same value handleMsgWhat receives.
            p?.code = t?.code!!
            callback?.onStatus(handleMsgWhat(t!!.code, p), p)
        }
    }
}
