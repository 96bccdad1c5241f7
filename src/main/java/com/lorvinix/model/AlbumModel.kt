/*
 * Holds one album image entry as nullable string fields, which start as null, except picWid, and
 * can nest further entries of the same type through list.
 */
package com.lorvinix.model

/**
 * 相册
 */
class AlbumModel : Base() {
    var logId: String? = null
    var origin: String? = null
    var imagePath: String? = null
    var avatar: String? = null
    var dateline: String? = null
    var collect: String? = null
    var order: String? = null
    var uid: String? = null
    var userName: String? = null
    var imageurl: String? = null
    var coord_origin: String? = null
    var coord_keyid: String? = null
    var image: String? = null
    var imageHeight: String? = null
    var imageWidth: String? = null
    var classify: String? = null
    /**
     * Unlike every other field here, this one starts at 1 rather than null.
     */
    var picWid: Int? = 1

    /**
     * Holds entries of this same type, so one model can carry a whole album.
     */
    var list: List<AlbumModel>? = null
}
