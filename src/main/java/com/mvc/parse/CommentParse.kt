/*
 * Turns comment and reply JSON into CommentModel objects for display. parseCommentResponse checks
 * the status and passes the "list" array to parseComments. parseReplies handles reply arrays that
 * use different key names. Both fill the same model fields and call setContentWithEmoji, which
 * stores the decoded text and two Spanned forms: one with the author's name prefixed and one
 * without. Items are appended in array order to a list the caller provides.
 */
package com.mvc.parse

import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import com.mvc.util.DateUtils
import com.mvc.util.EmojiCodec
import com.lorvinix.model.CommentModel
import com.lorvinix.util.StringUtils
import org.json.JSONArray
import org.json.JSONObject

class CommentParse:BaseParse()  {

        /**
         * Requires userName, toUserName and huiFuMouRen to be set first, because both spans are
         * built from them. When the decoded text is blank, neither span is assigned and only
         * content is set.
         */
        fun setContentWithEmoji(commentModel: CommentModel, textContent: String?, mFanEmojiUtil: EmojiCodec) {
            // The decoded text, not the raw JSON text, is what gets stored and rendered.
            val contentDisplayWithRUrl = mFanEmojiUtil.decodeEmojiTags(textContent)

            commentModel.content = contentDisplayWithRUrl

            if  (!StringUtils.isBlankText(contentDisplayWithRUrl) ){
                val spanContent: Spanned
                if (commentModel.huiFuMouRen) {
                    // Html.fromHtml parses the content as HTML; the user names are escaped first, so
                    // they show as written and keep the length that the name spans count on.
                    spanContent = Html.fromHtml(
                        TextUtils.htmlEncode(commentModel.userName
                            .toString()) + "回复" + TextUtils.htmlEncode(commentModel.toUserName.toString()) + ": " + contentDisplayWithRUrl
                    )
                } else {
                    spanContent =
                        Html.fromHtml(TextUtils.htmlEncode(commentModel.userName.toString()) + ": " + contentDisplayWithRUrl)
                }
                // First form, for list rows: "name: text" or "name回复target: text".
                commentModel.spanContent = SpannableString(spanContent) //加上 首行
            }


            // Same blank check as above, so both spans are present or both absent.
            if  (!StringUtils.isBlankText(contentDisplayWithRUrl)) {
                val spanContent2: Spanned

                if (commentModel.huiFuMouRen) {
                    spanContent2 = Html.fromHtml("回复" + TextUtils.htmlEncode(commentModel.toUserName.toString()) + ": " + contentDisplayWithRUrl)
                } else {
                    // The second form drops the author's name, e.g. "回复B: text" for a reply, or
                    // just the text otherwise.
                    spanContent2 = Html.fromHtml(contentDisplayWithRUrl)
                }

                // 2 去掉了 名字开头
                commentModel.spanContent2 = SpannableString(spanContent2)
            }
        }


        /**
         * 解析 评论列表
         */
        fun parseComments(item_array: JSONArray?, products: MutableList<CommentModel>?, sharedPreferenceEmoiji: EmojiCodec ? ) {
            // An empty or null array and a null destination both return without changes.
            // Non-object entries are skipped one by one, so the output can be shorter than the
            // array.
            if (item_array == null || item_array.length() == 0) {
                return
            }

            if (products == null) {
                return
            }

            for (i in 0 until item_array.length()) {
                val item_Obj_Single = item_array[i]

                if (item_Obj_Single == null || item_Obj_Single !is JSONObject) {
                    continue
                }

     

                // The emoji codec is force-unwrapped for every object entry. A null codec
                // therefore throws NullPointerException on the first such entry, leaving earlier
                // items in `products`.
                val model: CommentModel = CommentModel()
                model.idString = item_Obj_Single.optString("id")
                model.logid = item_Obj_Single.optString("logid")
                model.toid = item_Obj_Single.optString("toid") //被回复评论id
                model.from = item_Obj_Single.optString("from")

                model.like = item_Obj_Single.optString("like")
                model.uid = item_Obj_Single.optString("uid")
                model.avatar = item_Obj_Single.optString("avatar")

                model.createdAt = item_Obj_Single.optString("created_at")
                // The comment id is copied into both idString and cid.
                model.cid = item_Obj_Single.optString("id")

                var numZan_like = item_Obj_Single.optString("like")
                // numZan repeats the "like" value, and a missing key yields an empty string rather
                // than a count.
                if (StringUtils.isEmptyText(numZan_like)) {
                    numZan_like = ""
                }
                model.numZan = numZan_like
                model.statusZan = item_Obj_Single.optString("iszan")

                val touid = item_Obj_Single.optString("touid") //被回复人id
                val tousername = item_Obj_Single.optString("tousername")
                val username = item_Obj_Single.optString("username")
                model.touid = touid
                model.toUserName = tousername
                model.userName = StringUtils.nullToEmpty(username)
                // Reply mode needs both a non-empty target id and a non-blank target name; with
                // only one of them the comment renders as a plain "name: text".
                model.huiFuMouRen =  !StringUtils.isEmptyText(touid) && !StringUtils.isBlankText(tousername)

                // 显示评论内容，加了表情 ，用户名，等
                val nocontent_Origin = item_Obj_Single.optString("content")
                // 加了emoji 后的 spancontent
                setContentWithEmoji(model, nocontent_Origin, sharedPreferenceEmoiji!!)
                // 计算 获取的评论时间
                val created_at2 = item_Obj_Single.optString("created_at")
                // The timestamp must parse as a whole number. An empty or non-numeric "created_at"
                // throws NumberFormatException and shows "-".
                try {
                    val timeString = DateUtils
                        .formatTimeAgo(java.lang.Long.valueOf(created_at2))
                    model.timeDisplay = timeString
                } catch (e: java.lang.Exception) {
                    model.timeDisplay = "-"
                }

                // 设置 内容显示的样式
                model.viewType = 259

                // Appended in array order, after any items already in the list.
                products.add(model)
            }
        }


        /**
         * 解析 回复列表
         */
        fun parseReplies(item_array: JSONArray?, products: MutableList<CommentModel>?, sharedPreferenceEmoiji: EmojiCodec ? ) {
            if (item_array == null || item_array.length() == 0) {
                return
            }

            if (products == null) {
                return
            }

            // Same flow as parseComments, but reply keys differ: "commentid" is the parent
            // comment, "tocommentid" the comment answered, "favors" the like count and "cTime" the
            // timestamp. cid and logid are not set.
            for (i in 0 until item_array.length()) {
                val fenleiObj = item_array[i]

                if (fenleiObj == null || fenleiObj !is JSONObject) {
                    continue
                }



                val oneItem = fenleiObj

                val model: CommentModel = CommentModel()
                model.idString = oneItem.optString("id")
                model.parentId = oneItem.optString("commentid") //父 评论id
                model.toid = oneItem.optString("tocommentid") //被回复评论id
                model.from = oneItem.optString("from")

                // Both like and numZan come from "favors" in replies.
                model.like = oneItem.optString("favors")
                model.uid = oneItem.optString("uid")
                model.avatar = oneItem.optString("avatar")


                model.createdAt = oneItem.optString("cTime")
                model.statusZan = oneItem.optString("iszan")

                var numZan_like = oneItem.optString("favors")
                if (StringUtils.isEmptyText(numZan_like)) {
                    numZan_like = ""
                }
                model.numZan = numZan_like
                val touid = oneItem.optString("touid") //被回复人id
                val tousername = oneItem.optString("tousername")
                val username = oneItem.optString("username")
                model.touid = touid
                model.toUserName = tousername
                model.userName = StringUtils.nullToEmpty(username)
                model.huiFuMouRen =  !StringUtils.isEmptyText(touid) && !StringUtils.isBlankText(tousername)

                // 显示评论内容，加了表情 ，用户名，等
                val nocontent_Origin = oneItem.optString("content")
                // 加了emoji 后的 spancontent
                setContentWithEmoji(model, nocontent_Origin, sharedPreferenceEmoiji!!)
                // 计算 获取的评论时间
                val created_at2 = oneItem.optString("cTime")
                // As with comments, a non-numeric "cTime" falls back to "-".
                try {
                    val timeString = DateUtils
                        .formatTimeAgo(java.lang.Long.valueOf(created_at2))
                    model.timeDisplay = timeString
                } catch (e: java.lang.Exception) {
                    model.timeDisplay = "-"
                }

                // 设置 内容显示的样式
                model.viewType = 259

                products.add(model)
            }
        }

        /**
         * Always returns a model. Any exception, including malformed JSON or a null codec with a
         * non-empty list, is swallowed, leaving only the fields set before the failure.
         */
        fun parseCommentResponse(body:String?,sharedPreferenceEmoiji: EmojiCodec ?):CommentModel{
            val comment=CommentModel()

            try {


            val jsonObj = JSONObject(body)

            val status = jsonObj.optString("status")

            comment.status= status

            // Any status other than exactly "1", including a missing one, is treated as an error,
            // and "msg" is read as its error text.
            if("1".equals(status).not()){

                val msg= jsonObj.optString("msg")

                comment.msgError= msg

            }else{

                // On success "msg" is an object. If it is not, count and list stay null because of
                // the safe calls.
                val msg: JSONObject ?= jsonObj.optJSONObject("msg")

                var count: String? = msg?.optString("count")

                // The total count is kept as text in params1.
                comment.params1= count

                var listArray:JSONArray ?= msg?.optJSONArray("list")

                // list stays unset when the array is absent or empty. It is also unset when
                // parseComments throws, because it is assigned only after parsing returns.
                if (listArray  != null && listArray.length()  > 0) {
                    // 解析 评论列表
                    val list = ArrayList<CommentModel>()
                    parseComments (listArray, list, sharedPreferenceEmoiji)

                    comment.list = list
                }
            }


            }catch (e:Exception){

            }

            return comment
        }




    /**
     * No-op override; parsing happens in the methods above.
     */
    override fun parseBody() {
    }
}
