/*
 * Plain data holder for a question-and-answer entry, extending Base with mutable properties. Most
 * of its string fields default to empty text rather than null.
 */
package com.lorvinix.model

/*问答的model*/
class QaaModel : Base() {
    /*0 接口  1 用户问答  2 常用问答*/
    var placeCode: Int? = 0
    var qid: String? = ""
    var aid: String? = ""
    var recover_aid: String? = ""
    var recover_status: String? = ""
    var recover_uid: String? = ""
    var uid: String? = ""
    var qaaTagName: String? = ""
    var content: String? = ""
    var support: String? = ""
    var dateline: String? = ""
    var answer_count: String? = ""
    var fave_count: String? = ""
    var comment_count: String? = ""
    var u_uid: String? = ""
    var views: String? = ""

    /*来源：（0:小秘书接口,1:首页动态，/5 ?答案和问题来源）*/
    var from_: String? = ""
    /*answer专用，来源的分类id*/
    var from_id: String? = ""
    var isFav: String? = "" /*是否收藏（1:是,0:否）*/
    var isZan: String? = "" /*是否赞了：1:赞,0:未赞*/

    /**
     * Holds further QaaModel entries, so one instance can carry a nested list of its own type.
     */
    var list: List<QaaModel>? = null
    var params5: String? = ""

    var userName: String? = "" /*用户昵称*/
    var avatar: String? = "" /*头像*/
    var medalLevelUrl: String? = "" /*勋章url*/
    var uidQlist: String? = ""

    var flag: String? = "" /*来源1:首页动态*/
}
