/*
 * Requests one page of coordinate images for an AlbumModel from the session's service, parses it
 * into album posts and reports the result through the inherited callback. The cache, default-load,
 * loading-state and release hooks do nothing, so data only comes from the network.
 */
package com.mvc.data

import com.mvc.parse.CoordParser
import com.lorvinix.model.AlbumModel
import com.lorvinix.util.UserSession
import java.io.File
import kotlin.concurrent.thread

class CoordAlbumData : BaseData<UserSession, File?, File?, AlbumModel?, String?>() {

    var albumParser: CoordParser? = CoordParser()

    override fun release() {}
    override fun setLoading(loading: Boolean) {}

    override fun getDataFromCache(l: UserSession?, file: File?, file1: File?, t: AlbumModel?) {}
    override fun loadDefault(l: UserSession?, file: File?, file1: File?, t: AlbumModel?) {}
    override fun saveCache(l: UserSession?, file: File?, file1: File?, t: AlbumModel?, s: String?) {}

    override fun getDataFromNet(l: UserSession?, file: File?, file1: File?, t: AlbumModel?) {
        // Runs on a new thread, so callback.onStatus fires off the caller's thread, with a status
        // that handleMsgWhat derives from the request's code and the parsed model.
        thread {
            val json = l?.dplService?.getCoordinateImages(t?.idString, t?.order,
                    t?.origin, "" + t?.pageNowInt)
            val p : AlbumModel? = albumParser?.parseAlbumPosts(json)
            callback?.onStatus(handleMsgWhat(t?.code!!, p), p)
        }
    }
}
