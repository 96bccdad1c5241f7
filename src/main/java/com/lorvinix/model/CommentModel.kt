/*
 * Comment entry built on BaseUser0, with replies nested in list as further CommentModel objects,
 * raw content plus two prepared SpannableString forms, and a TypeComment0 taken from
 * BaseCommentPresenter.
 */
package com.lorvinix.model

import android.text.SpannableString
import com.lorvinix.model.base.BaseUser0
import com.lorvinix.presenter.comment.BaseCommentPresenter

class CommentModel : BaseUser0() {

    var cid: String?=""
    var content: String? = ""
    var from: String? =""
    var list: List<CommentModel>? = null
    /**
     * Both spans start null, and nothing in this class derives them from content.
     */
    var spanContent: SpannableString? = null
    var spanContent2: SpannableString? = null
    var typeComment: BaseCommentPresenter.TypeComment0? = null
    var huiFuMouRen: Boolean = false


    var nextApi: String? = ""
    var order: String? = ""
    var type: String? = ""
    var logid: String? = ""
    var toid: String? = ""
    var touid: String? = ""
    var like: String? = ""
    var toUserName: String? = ""
    var createdAt: String? = ""
    /**
     * Like counts and like state stay strings, so numeric use must parse them, and parsing the
     * empty default as a number fails.
     */
    var statusZan: String? = ""
    var numZan: String? = ""
    var parentId: String? = ""
    var timeDisplay: String? = ""
    var loginUid:String?=""
    var loginAvatar:String?=""
    var loginName:String?=""



}
