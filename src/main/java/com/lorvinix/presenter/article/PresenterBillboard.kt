/*
 * Fetches the billboards related to an article on a background thread and inserts them into the
 * article's WebView as HTML. loadRelatedBillboards parses the list, posts an update of the view's
 * infoList and lastUrl to uiHandler, and then sends message 2. The handler queue runs these in the
 * order they were sent, so the handler renders the new list through buildBillboardHtml in
 * container mode. It then runs a JavaScript call that inserts the result into the page element
 * "billboardAll". handleBillboardClick sends clicks from that HTML, identified by element id, to
 * the list screen or to a detail screen.
 */
package com.lorvinix.presenter.article

import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.webkit.WebView
import com.zenvabex.app.R
import com.mvc.info.Info
import com.lorvinix.base.BaseViewModel
import com.lorvinix.util.UserSession
import com.lorvinix.view.ArticleActivity
import com.lorvinix.view.BillboardDetailActivity
import com.lorvinix.view.BillboardListActivity2
import unnamed.TaskRunner

class PresenterBillboard(context: Context?, helper: UserSession?) :
	BaseViewModel<ArticleActivity?, Any?>(context, helper) {
	var appContext: Context?= context
	var userSession: UserSession? = helper
	/**
	 * Bound to the looper of the thread that creates the presenter. The message what value 1 gives
	 * type "detail", 2 gives "re" and anything else gives "p0p"; this type is the third argument
	 * of insertRelevantBillboard.
	 */
	var uiHandler: Handler = object : Handler() {
		override fun handleMessage(msg: Message?) {
			super.handleMessage(msg)
			if (this@PresenterBillboard.view != null && !this@PresenterBillboard.view!!.isActivityDestroyed) {
				val type = if (null != msg && 1 == msg.what) {
					"detail"
				} else {
					if (null != msg && 2 == msg.what) {
						"re"
					} else {
						"p0p"
					}
				}
				if (null != this@PresenterBillboard.view) {
					// view.webTitle serves as scratch space: it first holds the billboard HTML and
					// is then replaced by the javascript: string that wraps it.
					this@PresenterBillboard.view?.webTitle = this@PresenterBillboard.buildBillboardHtml(
						"",
						this@PresenterBillboard.view?.screenWidth!!,
						this@PresenterBillboard.view?.infoList,
						this@PresenterBillboard.view?.lastUrl, true, 2
					)
				}
				if (null != this@PresenterBillboard.view) {
					// The HTML goes inside a double-quoted JS string literal, so escapeJsString
					// keeps its quotes, backslashes and line breaks from ending that literal.
					this@PresenterBillboard.view?.webTitle =
						"javascript:insertRelevantBillboard(\"billboardAll\",\"" + escapeJsString(this@PresenterBillboard.view?.webTitle) + "\",\"" + type + "\");"+"var lazyloading2 = lazyload({id:'',lazyTime:100,lazyRange:200});"
				}
				if (null != this@PresenterBillboard.helper) {
					this@PresenterBillboard.helper!!.runJavascript(
						this@PresenterBillboard.view?.viewBinding?.webView as WebView,
						this@PresenterBillboard.view?.webTitle
					)
				}
			}
		}
	}

	/**
	 * Drops pending posts and messages so that none of them touch the view after destruction.
	 */
	override fun onDestroy() {
		this.uiHandler.removeCallbacksAndMessages(null)
	}

	/**
	 * A null value becomes the text "null" through toString before it is encoded.
	 */
	private fun escapeHtml(value: String?): String {
		return TextUtils.htmlEncode(value.toString())
	}

	/**
	 * Example: the input a"b followed by a newline becomes a\"b\n, with a literal backslash and n.
	 */
	private fun escapeJsString(value: String?): String {
		val text = value.toString()
		val builder = StringBuilder(text.length)
		for (c in text) {
			when (c) {
				'\\' -> builder.append("\\\\")
				'"' -> builder.append("\\\"")
				'\'' -> builder.append("\\'")
				'\n' -> builder.append("\\n")
				'\r' -> builder.append("\\r")
				'%' -> builder.append("\\u0025")
				'\u2028' -> builder.append("\\u2028")
				'\u2029' -> builder.append("\\u2029")
				else -> builder.append(c)
			}
		}
		return builder.toString()
	}

	fun loadRelatedBillboards() {
		try {
			// Does nothing when helper is null or isNetworkAvailable doesn't return true.
			// Exceptions raised while scheduling are ignored.
			if (null != helper && helper!!.isNetworkAvailable(this.context!!) == true) {
				val task: () -> Unit = {
					var parseList: Info? = null
					val parseBillboardUrl: String? =
						this.helper?.dplService?.reportArticleLog(view?.articleId, "wenzhang", "", "", "1")

					parseList =
						this.helper?.parseHelper?.parseBillboardList(
							parseBillboardUrl,
							this.helper?.commentCache,
							24
						)

					val parsedInfo = parseList
					this@PresenterBillboard.uiHandler.post {
						if (null != this@PresenterBillboard.view?.infoList) {
							// Cleared on the UI thread, so an empty parse leaves infoList null rather
							// than holding the old entries.
							this@PresenterBillboard.view?.infoList!!.clear()
						}
						this@PresenterBillboard.view?.infoList = parsedInfo?.listInfo
						this@PresenterBillboard.view?.lastUrl = parsedInfo?.code_num
					}

					this@PresenterBillboard.uiHandler.sendEmptyMessage(2)
				}
				TaskRunner.newThread(true, block = task)
			}
		} catch (ignored: Exception) {
		}
	}

	fun handleBillboardClick(code: String?, position: Int?) {
		// Every id used here contains "bill", so "billboardUndefined" is screened out first and
		// "billboardMore" is tested before the per-item check; otherwise both would be handled as
		// item clicks.
		if (null != code && !code.contains("billboardUndefined")) {
			if (code.contains("billboardMore")) {
				val entry = Info()
				entry.setIdString(this.view?.articleId)
				entry.classify = "wenzhang"
				entry.customId = if (null != this.context) {
					this.context!!.getString(R.string.Article_toplist)
				} else {
					null
				}
				entry.customParams = "榜单列表"
				entry.typeClass = 24
				if (null != this.helper) {
					this.helper!!.startActivityWithInfo(this.context, entry, BillboardListActivity2())
				}
			} else if ((code.contains("bill") || code.contains("billboardDes")) && null != position) {
				try {
					// A position outside infoList throws, the exception is caught, and no screen
					// is opened.
					val index = position
					val entry =
						if (null != this.view?.infoList) (this.view?.infoList)?.get(index) else null
					if (null != entry) {
						entry.customId = if (null != this.context) {
							this.context!!.getString(R.string.Article_toplist)
						} else {
							null
						}
					}

					if (null != entry) {
						entry.customParams = "文章详情"
					}

					if (null != this.helper) {
						this.helper!!.startActivityWithInfo(this.context, entry, BillboardDetailActivity())
					}
				} catch (ignored: Exception) {
				}
			}
		}
	}

	fun buildBillboardHtml(
		html: String?,
		width: Int,
		list: List<Info>?,
		total: String?,
		container: Boolean,
		option: Int
	): String {
		var result = ""
		// The && terms bind before ||, so the method builds HTML when html is non-empty and not
		// "null", or whenever container is true.
		if (null != html && !"".equals(html, ignoreCase = true) && !"null".equals(
				html,
				ignoreCase = true
			) || container
		) {
			// Container mode: a count of 0 yields "", 1 or 2 gives title plus items, and more than
			// 2 gives title plus two items plus the see-all link. Otherwise html is kept and a
			// billboardAll div is appended, hidden only when the count is 0.
			val count = if (null != list) list.size
			else 0
			val moreHtml =
				"<div id='billboardMore' style='padding:15px 0px;text-align:center;color:#999999;font-size:14px;' onclick='relevantItem(99,billboardMore,123)'><span>" + "查看全部" + escapeHtml(total) + "个榜单" + "</span></div>"
			var itemsHtml = ""
			var i = 0
			// at most two billboards are rendered inline
			while (i < count && 2 != i) {
				val id = "bill" + i
				val temp = list!![i]
				val subject: String = temp.subject
				val zan = temp.zan
				val faveCount = temp.fave_count
				val faceImg: String = temp.faceImg
				val itemStart = "<div id='" + id + "' style='' onclick='relevantItem(" + id + ",billboard," + i + ")'>" + "<div style='padding:7px 20px 4px;min-height:63px;'>"
				val imageHtml = ("<div class='televantImg' style='position:relative;'>" + "<img id='faceImg" + i + "' src='" + escapeHtml(faceImg) + "' style='width:93px;height:63px;margin:0px;'/>" + " <img src='" + "pic3x/billboard_relevant.png" + "'  style='position:absolute;left:5px;top:0px;width:14px;height:19px;margin:0px;'/>" + "</div>")
				val subjectHtml = "<span id='subject" + i + "' class='relevantSubject'>" + escapeHtml(subject) + "</span>"
				var statsHtml = ""
				// Zero, empty and "null" counts are left out. Example: zan "5" and fave "0" give
				// only the like span; if both are shown they are joined with " · ".
				if (!"null".equals(zan!!, ignoreCase = true) && "" != zan && "0" != zan) {
					statsHtml = "<span>" + escapeHtml(zan) + " 赞" + "</span>"
				}
				if (!"null".equals(faveCount!!, ignoreCase = true) && "" != faveCount && "0" != faveCount) {
					val faveHtml = "<span>" + escapeHtml(faveCount) + " 收藏" + "</span>"
					statsHtml = if ("" == statsHtml) {
						faveHtml
					} else {
						"$statsHtml · $faveHtml"
					}
				}
				itemsHtml =
					itemsHtml + itemStart + imageHtml + subjectHtml + "<div class='relevantDes' id='billboardDes" + i + "'>" + statsHtml + "</div></div><div class='relevantItemDivider'></div></div>"
				i++
			}
			// An option of 28 picks the plain title; any other value, including the 2 the handler
			// passes, picks the title block with dividers.
			val titleHtml = if (option == 28) {
				"<div class='sonTitleForBillboard'>" + "以下榜单推荐" + "</div>"
			} else {
				"<div id='billboardTop'><div class='televantTopDivider'></div><div class='televantTopAll'><div class='televantTopAllBlueLeft'></div><span id='youjiwenzhang' class='televantTopAllName'>" + "以下榜单推荐" + "</span></div></div>"
			}
			if (container) {
				if (count > 2) {
					result = titleHtml + itemsHtml + moreHtml
				} else if (1 == count || 2 == count) {
					result = titleHtml + itemsHtml
				}
			} else if (count > 2) {
				result = html + "<div id='billboardAll' style='display:inline'>" + titleHtml + itemsHtml + moreHtml + "</div>"
			} else if (1 != count && 2 != count) {
				result = html + "<div id='billboardAll' style='display:none'>" + titleHtml + itemsHtml + "</div>"
			} else {
				result = html + "<div id='billboardAll' style='display:inline'>" + titleHtml + itemsHtml + "</div>"
			}
			return result
		}
		return ""
	}

	override fun onCreate() {
	}
}
