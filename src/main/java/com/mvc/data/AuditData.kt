/*
 * Handles three jobs, each on a TaskRunner background task that calls the session's dplService:
 * loading a paged audit list, loading the refuse-reason tags, and submitting an audit decision.
 * Each task turns the reply into a MixtureModel and hands it to the base callback through
 * onStatus. The cache, default, loading and release hooks are empty, so every load goes straight
 * to the network.
 */
package com.mvc.data

import com.mvc.parse.DiscoveryParser
import com.lorvinix.model.FormModel
import com.lorvinix.model.MixtureModel
import com.lorvinix.util.UserSession
import com.lorvinix.viewmodel.AuditViewModel
import org.json.JSONObject
import unnamed.Logger
import unnamed.TaskRunner
import java.io.File

class AuditData(session: UserSession?, file: File?, file1: File?, mixtureModel: MixtureModel?) :
    BaseData<UserSession?, File?, File?, MixtureModel?, Any?>(
        session,
        null,
        null,
        mixtureModel
    ) {
    /**
     * Created in init; fetchRefuseReasons creates it again if it has been set to null since.
     */
    var parser: DiscoveryParser? = null


    init {
        parser = DiscoveryParser()
    }


    override fun setLoading(z: Boolean) {
    }

    override fun release() {
    }

    override fun getDataFromCache(
        session: UserSession?,
        file: File?,
        file1: File?,
        mixtureModel: MixtureModel?
    ) {
    }

    override fun getDataFromNet(
        userSession: UserSession?,
        file: File?,
        file1: File?,
        mixtureModel: MixtureModel?
    ) {
        TaskRunner.runTask {
            // The page number is turned into text by concatenation, so page 3 is sent as "3".
            val showDealAdminList = userSession?.dplService?.getShowDealAdminList(
                mixtureModel?.params1,
                "" + mixtureModel?.pageNowInt
            )
            // The session and its commentCache must be non-null, otherwise the `!!` throws inside
            // the task before any callback runs.
            val parseMixtureList = parser?.parseMixtureList(
                mixtureModel?.params1, showDealAdminList,
                userSession?.commentCache!!
            )
            if (callback != null) {
                // The request code is copied onto the result so the receiver can tell which
                // request this reply answers. The status passed along is what handleMsgWhat
                // returns for that code and result.
                parseMixtureList?.code = mixtureModel?.code!!
                val custom = handleMsgWhat(mixtureModel!!.code, parseMixtureList)
                callback?.onStatus(custom, parseMixtureList)
            }

        }

    }


    override fun loadDefault(
        session: UserSession?,
        file: File?,
        file1: File?,
        mixtureModel: MixtureModel?
    ) {
    }

    override fun saveCache(
        session: UserSession?,
        file: File?,
        file1: File?,
        mixtureModel: MixtureModel?,
        any: Any?
    ) {
    }


    /**
     * Reports the parsed tag list with the fixed status 22, whatever the parse produced, so the
     * receiver has to inspect the model itself.
     */
    fun fetchRefuseReasons(model: FormModel?, data: UserSession?) {
        TaskRunner.runTask {
            var parseMixtureList: MixtureModel?
            val showDealConfig = data?.dplService?.getShowDealConfig()
            Logger.printDebug(" auditRefuseReason " + showDealConfig)
            if (null == parser) {
                parser = DiscoveryParser()
            }
            parseMixtureList = parser?.parseTagList(showDealConfig)
            val code = 22
            callback?.onStatus(code, parseMixtureList)
        }

    }

    // the forms AuditViewModel calls: the list load (cache or net) and the audit submit
    fun request(session: UserSession?, file: File?, file1: File?, mixtureModel: MixtureModel?) = load(session, file, file1, mixtureModel)

    /**
     * Same call as audit, kept as a second entry point.
     */
    fun submitAudit(model: FormModel, data: UserSession?) = audit(model, data)

    /**
     * Sends the decision with the session token and the form's id, original type, three params and
     * subject. The callback always gets AuditViewModel.requestCode, so success or failure is
     * carried only in status and msgError. optString leaves either field empty when its key is
     * missing. A reply that is not a JSON object makes JSONObject throw before any callback.
     */
    fun audit(model: FormModel, data: UserSession?) {
        TaskRunner.runTask {
            var parseMixtureList: MixtureModel?
            val auditApi = data?.dplService?.setShowDealOperation(
                data.userToken, model.idString,
                model.typeOriginal, model.params1,
                model.params2, model.params3, model.subject
            )
            val jsonObject = JSONObject(auditApi)
            parseMixtureList = MixtureModel()
            val status = jsonObject.optString("status")
            val optString = jsonObject.optString("msg")
            parseMixtureList.status = status
            parseMixtureList.msgError = optString
            parseMixtureList.code = model.code
            val successCode = AuditViewModel.requestCode
            callback?.onStatus(successCode, parseMixtureList)
            Logger.printDebug(" auditApi $auditApi")
        }

    }


}
