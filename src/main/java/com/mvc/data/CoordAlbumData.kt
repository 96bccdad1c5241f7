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

    override fun loadFromCache(l: UserSession?, file: File?, file1: File?, t: AlbumModel?) {}
    override fun prepareCacheFiles(l: UserSession?, file: File?, file1: File?, t: AlbumModel?) {}
    override fun saveToCache(l: UserSession?, file: File?, file1: File?, t: AlbumModel?, s: String?) {}

    override fun loadFromNet(l: UserSession?, file: File?, file1: File?, t: AlbumModel?) {
        thread {
            val json = l?.dplService?.getCoordinateImages(t?.idString, t?.order,
                    t?.origin, "" + t?.pageNowInt)
            val p : AlbumModel? = albumParser?.parseAlbumPosts(json)
            callback?.onResult(handleMsgWhat(t?.code!!, p), p)
        }
    }
}
