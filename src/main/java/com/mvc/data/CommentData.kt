/*
 * Fetches the comments described by a CommentModel through the session's dplService, with the
 * second argument set to true. The reply is parsed with the session's comment cache, and the
 * callback gets a status that handleMsgWhat derives from the request code. Every other hook is
 * empty, so nothing is cached and each load goes to the network.
 */
package com.mvc.data

import com.mvc.parse.CommentParse
import com.mvc.util.log.Logger
import com.lorvinix.model.CommentModel
import com.lorvinix.util.UserSession
import unnamed.TaskRunner
import java.io.File

class CommentData : BaseData<UserSession?, File?, File?, CommentModel?, String?>() {

    var parser: CommentParse? = null

    init {
        parser = CommentParse()
    }
    public override fun setLoading(loading: Boolean) {}



    public override fun release() {}
    public override fun getDataFromNet(
        userSession: UserSession?,
        file: File?,
        file1: File?,
        commentModel: CommentModel?
    ) {
        TaskRunner.runTask {
            var data:CommentModel?
            data = commentModel
            // A null session skips the request, leaving mapComment null for the parser.
            val mapComment =
                userSession?.dplService?.getMapComment(commentModel, true)

            val parseWithXn = parser?.parseCommentResponse(mapComment, userSession?.commentCache)
            Logger.log("result99", "")
            Logger.log("result99", " comment data ")
            Logger.log("result99", "")
            Logger.printDebug("result:$mapComment")
            if (callback != null) {
                // The model must be non-null, or the `!!` throws inside the task before the
                // callback runs.
                val what = handleMsgWhat(data?.code!!, parseWithXn)
                callback!!.onStatus(what, parseWithXn)
            }
        }
    }

    public override fun getDataFromCache(
        data: UserSession?,
        cache: File?,
        time: File?,
        commentModel: CommentModel?
    ) {
    }

    public override fun loadDefault(
        data: UserSession?,
        cache: File?,
        time: File?,
        m: CommentModel?
    ) {
    }

    public override fun saveCache(
        data: UserSession?,
        cache: File?,
        time: File?,
        m: CommentModel?,
        resultString: String?
    ) {
    }
}
