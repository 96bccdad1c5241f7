/*
 * Drives a paged comment list inside a fragment: it fills the recycler view with placeholder rows,
 * asks CommentData for a page through onEvent2, and rebuilds the list when a result arrives as a
 * Message in handleMessage. onCreate must run first, because it sets pageStep and spanCount, shows
 * the placeholders and creates the PresenterComment0 and CommentGuidanceUtil that later calls rely
 * on. The items list, the adapter and the fixedSize flag are shared state. handleMessage replaces
 * them for each first page, while onCommentEvent and adapterInterface0 edit items in place for
 * added, deleted, replied-to and liked comments, with index 0 holding a header row once a page has
 * loaded.
 */
package com.lorvinix.viewmodel.fragment

import android.content.Context
import android.os.Message
import android.view.View

import com.zenvabex.app.R
import com.zenvabex.app.databinding.CommentListFragmentLayoutBinding
import com.mvc.callback.BatmanInterface
import com.mvc.data.BaseData.CallbackData
import com.mvc.data.CommentData
import com.mvc.util.log.LogUtil
import com.mvc.view.decoration.Decoration2
import com.lorvinix.adapter.CommentListAdapter
import com.lorvinix.base.ModelBasePresenter
import com.lorvinix.model.CommentModel
import com.lorvinix.presenter.comment.BaseCommentPresenter.CommentInterface0
import com.lorvinix.presenter.comment.BaseCommentPresenter.TypeComment0
import com.lorvinix.presenter.comment.PresenterComment0
import com.lorvinix.util.CommentGuidanceUtil
import com.lorvinix.util.ConfigSwitch
import com.lorvinix.util.UserSession

import java.util.ArrayList

import unnamed.AppValues
import unnamed.Toaster

/**
 * Implements CommentInterface0 and registers itself as the bottom presenter's listener in
 * onCreate, so that presenter's events come back through onCommentEvent.
 */
class CommentListViewModel<T, B> constructor(
    context: Context?, helper: UserSession?, binding: CommentListFragmentLayoutBinding?,
) : ModelBasePresenter<T, B, CommentListFragmentLayoutBinding, CommentModel>(
    context,
    helper,
    binding
), CommentInterface0 {
    private var adapter: CommentListAdapter? = null
    private var commentData: CommentData? = null
    private var commentType: TypeComment0? = null
    /**
     * Null until onCreate; every use goes through a safe call, so anything that runs before
     * onCreate skips the guidance updates.
     */
    private var guidanceUtil: CommentGuidanceUtil<CommentListAdapter, CommentModel>? = null

    /**
     * Makes loadFirstPage a one-shot: once it is true, further calls do nothing until
     * setLoading(false).
     */
    private var loading = false

    /**
     * These request parameters are copied into every CommentModel that onEvent2 sends, so
     * initParams or the setters must fill them before the first request.
     */
    private var id: String? = ""
    private var callback: BatmanInterface? = null
    private var type: String? = ""
    private var order: String? = ""
    private var nextApi: String? = ""
    private var nextApiReply: String? = ""
    private var nextApiDel: String? = ""

    /**
     * Chosen in onCreate as the name of MapZdy when a comment type was given, otherwise Lazy, and
     * passed to onZanClick.
     */
    private var classify = ""

    /**
     * Reuses the existing items instance by clearing it in place, then attaches a new adapter over
     * the viewType 236 rows and refreshes the decoration to match.
     */
    fun showPlaceholders() {
        if (items == null) {
            items = ArrayList()
        } else {
            items?.clear()
        }
        // ten placeholder rows until the first page arrives
        for (i in 0..9) {
            val model = CommentModel()
            model.viewType = 236
            items?.add(model)
        }

        initStaggeredLoadMoreList(
            model2?.recyclerView,
            pageStep,
            CommentModel()
        )

        adapter = CommentListAdapter(context, items, this)
        model2?.recyclerView?.adapter = adapter
        replaceDecoration(items!!)
    }

    /**
     * Builds a fresh local list holding one viewType 173 row, so items itself is left unchanged;
     * the count is blanked and the guidance head view becomes the adapter's filter view.
     */
    fun showEmptyState() {
        val list = ArrayList<CommentModel>()
        val model = CommentModel()
        model.viewType = 173
        list.add(model)

        guidanceUtil?.updateCommentCount("")

        adapter =
            CommentListAdapter(context, list, this)
        adapter?.filterView = guidanceUtil?.ensureHeadView()
        model2?.recyclerView?.adapter = adapter
        fixedSize = true
    }

    /**
     * Requests page 1 with code 22, at most once while loading is set.
     */
    fun loadFirstPage() {
        if (!loading) {
            loading = true
            initStaggeredLoadMoreList(
                model2?.recyclerView,
                pageStep,
                CommentModel()
            )

            onEvent2(22, 1)
        }
    }

    /**
     * Stores the new order, which onEvent2 copies into the request, and restarts from page 1;
     * unlike loadFirstPage it ignores the loading flag.
     */
    fun reloadWithOrder(value: String?) {
        order = value
        guidanceUtil?.updateTextColors()
        page = 1
        onEvent2(22, page)
    }

    override fun onCreate() {
        super.onCreate()
        pageStep = 1
        // spanCount holds the pixel size of R.dimen.dp3 truncated to an Int, and Decoration2
        // receives it as its second argument; it must be set before showPlaceholders calls
        // replaceDecoration.
        spanCount = context!!.resources.getDimension(R.dimen.dp3).toInt()
        helper?.loadUserCredentials()

        showPlaceholders()

        val presenterComment = PresenterComment0(
            context,
            model2?.bottomComment,
            model2!!
        )

        // The presenter receives the values these fields hold at this moment, so initParams must
        // run before onCreate for later replies and deletes to use them.
        presenterComment.setNextApis(nextApiReply, nextApiDel)
        presenterComment.watchKeyboard()
        // the commenting user: uid, name and avatar (setIds keeps them as currentUid, sourceId, topicId)
        helper?.loadUserToken()
        presenterComment.setIds(
            helper?.userToken,
            helper?.userName,
            helper?.getAvatarUrl()
        )
        // Without a comment type, the presenter falls back to TypeComment0.Lazy, which matches the
        // Lazy classify chosen below.
        if (commentType != null) {
            presenterComment.setTypeAndExtra(commentType!!, id)
        } else {
            presenterComment.setTypeAndExtra(TypeComment0.Lazy, id)
        }
        presenterComment.listener = this
        model2?.bottomComment?.presenter = presenterComment

        guidanceUtil = CommentGuidanceUtil(context!!)
        classify = if (commentType != null) {
            CommentGuidanceUtil.Classify.MapZdy.name
        } else {
            CommentGuidanceUtil.Classify.Lazy.name
        }
        // The bottom bar is hidden only when the switch for this key is on and
        // AppValues.commentBarEnabled is false; in every other case its visibility is left as laid
        // out.
        if (ConfigSwitch(null).isOn("评论fragment.oncreate")) {
            if (!AppValues.commentBarEnabled) {
                model2?.bottomComment?.bottomBar?.visibility = View.GONE
            }
        }
    }

    /**
     * Replaces every item decoration with a single Decoration2 sized to the list. Removal runs
     * from the last index down, so the indices still to be removed stay valid; with three
     * decorations it removes 2, then 1, then 0. An empty list returns early and keeps the old
     * decoration.
     */
    fun replaceDecoration(list: MutableList<CommentModel>) {
        if (list.size == 0) {
            return
        }
        val decoration = Decoration2(list.size, spanCount, 2000)
        val itemCount = model2?.recyclerView?.itemDecorationCount ?: 0
        if (itemCount > 0) {
            for (i in itemCount - 1 downTo 0) {
                model2?.recyclerView?.removeItemDecorationAt(i)
            }
        }
        model2?.recyclerView?.addItemDecoration(decoration)
    }

    /**
     * Handles results posted from the CommentData callback. The status arrives in what and the
     * CommentModel under "info", and every path returns false.
     */
    override fun handleMessage(message: Message?): Boolean {
        val serializableExtra = message?.data?.getSerializable("info")

        when (message?.what) {
            0 -> {
                // For status 0, a message without info is ignored; otherwise msgError is shown as
                // a toast and the list setup is re-run.
                serializableExtra ?: return false

                val msg = (serializableExtra as CommentModel).msgError
                Toaster(contextRef?.get()).show(msg)

                initStaggeredLoadMoreList(
                    model2?.recyclerView,
                    pageStep,
                    CommentModel()
                )
            }
            1 -> {
                serializableExtra ?: return false
                val result = serializableExtra as CommentModel

                if (items == null) {
                    items = ArrayList()
                } else {
                    items?.clear()
                }

                val headerModel = CommentModel()
                headerModel.viewType = 266

                var count: String?
                if (result.list != null && result.list!!.size > 0) {
                    fixedSize = false
                    items = result.list?.toMutableList()
                    items?.add(0, headerModel)
                    count = result.params1
                } else {
                    fixedSize = true
                    items?.add(headerModel)
                    val model = CommentModel()
                    model.viewType = 173
                    items?.add(model)
                    count = ""
                }

                initStaggeredLoadMoreList(
                    model2?.recyclerView,
                    pageStep,
                    CommentModel()
                )

                guidanceUtil?.updateCommentCount(count)
                adapter = CommentListAdapter(context, items, this)
                adapter?.filterView = guidanceUtil?.ensureHeadView()
                model2?.recyclerView?.adapter = adapter
                replaceDecoration(items!!)

                // Load-more is enabled only from seven rows, header included: six comments give 7
                // items and enable it, while five give 6 and disable it.
                if ((items?.size ?: 0) < 7) {
                    model2?.recyclerView?.normalToLoadMore = false
                } else {
                    model2?.recyclerView?.normalToLoadMore = true
                }
            }
            5 -> {
                if (serializableExtra != null) {
                    val result = serializableExtra as CommentModel
                    // Status 5 completes load-more for the current page with the page's comments,
                    // or with null when the list is missing or empty; a message without info does
                    // nothing.
                    if (result.list == null || result.list!!.size == 0) {
                        model2?.recyclerView?.completeLoadMore(page, null)
                    }

                    if (result.list != null &&
                        result.list!!.size > 0
                    ) {
                        model2?.recyclerView?.completeLoadMore(page, result.list)
                    }
                }
            }
            6 -> model2?.recyclerView?.completeLoadMore(page, null)
        }
        return false
    }

    /**
     * Builds the request model from the stored parameters, the current user token and the comment
     * type. Only codes 22, 23 and 24 call getDataFromNet; any other code builds the model and
     * sends nothing.
     */
    override fun onEvent2(code: Int, page: Int) {
        helper?.loadUserCredentials()

        val infoModel = CommentModel()
        infoModel.idString = id
        infoModel.type = type
        infoModel.order = order
        infoModel.nextApi = nextApi
        infoModel.code = code
        infoModel.pageNowInt = page
        infoModel.uid = helper?.userToken
        infoModel.typeComment = commentType

        // CommentData and its callback are created once and then reused. onStatus is the only
        // callback that acts: it passes the result and its status to
        // helper.sendSerializableMessage with dataHelper, while onFinish and onResult do nothing.
        if (commentData == null) {
            commentData = CommentData()
            commentData!!.setCallback(object : CallbackData<CommentModel> {
                override fun onFinish() {
                }

                override fun onResult(
                    status1: Int,
                    `object`: CommentModel?,
                    description: String?,
                ) {
                }

                override fun onStatus(status: Int, `object`: CommentModel?) {
                    helper?.sendSerializableMessage(`object`, dataHelper, status)
                }
            })
        }

        when (code) {
            22, 24 -> commentData?.getDataFromNet(
                helper,
                null,
                null,
                infoModel
            )

            23 -> commentData?.getDataFromNet(
                helper,
                null,
                null,
                infoModel
            )
        }
    }

    override fun onCommentEvent(data: Any?, val2: Any?, val3: Any?) {
        // Only string events are handled; "tologin0" merely triggers the login check and returns
        // if it fails.
        if (data !is String) return

        if (data == "tologin0") {
            helper?.loadUserCredentials()
            val status = helper?.checkLoginAndRegister()!!
            if (!status) {
                return
            }
        } else if (data == "addcomment0") {
            val comment = val2 as? CommentModel ?: return
            // When fixedSize is set, index 1 is the filler row below the header, so it is removed
            // and the comment takes its place. Otherwise the comment goes to index 1, putting the
            // newest comment directly below the header.
            if (fixedSize) {
                fixedSize = false
                items?.removeAt(1)
                items?.add(comment)
                adapter?.notifyDataSetChanged()
            } else {
                items?.add(1, comment)
                adapter?.notifyDataSetChanged()
            }
        } else if (data == "deletecomment0") {
            val comment = val2 as? CommentModel ?: return

            // comment.position is used as an index into items with the header counted. When only
            // the header remains, a viewType 173 row is added back and fixedSize is set, restoring
            // the empty layout.
            val position = comment.position

            items?.removeAt(position)
            if (items != null && items!!.size == 1) {
                fixedSize = true
                val model = CommentModel()
                model.viewType = 173

                items?.add(model)
            }
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * The base class sees every click first; here val2 is the row index into items.
     */
    override fun adapterInterface0(data: Any?, val2: Any?, val3: Any?) {
        super.adapterInterface0(data, val2, val3)
        if (data !is String) return

        if (data == "HolderComment") {
            val position = val2 as? Int ?: return

            val comment = items?.get(position) ?: return
            helper?.loadUserCredentials()
            val status = helper?.checkLoginAndRegister()!!
            if (!status) {
                return
            }

            // A reply needs a logged-in user, whose uid and avatar are stamped on the comment
            // before the presenter's replyComment receives it with its position.
            comment.loginUid = helper?.userToken
            comment.loginAvatar = helper?.getAvatarUrl()

            val presenter = model2?.bottomComment?.presenter
            presenter?.replyComment(comment, position)
        } else if (data == "commentzan0") {
            helper?.loadUserCredentials()
            val status = helper?.checkLoginAndRegister()!!
            if (!status) {
                return
            }

            // The login check runs before the index is read. val3 is cast to View unchecked, so
            // anything else throws ClassCastException.
            val ints = val2 as? Int ?: return

            val comment = items!![ints]

            guidanceUtil?.onZanClick(
                adapter,
                items,
                helper?.dplService,
                classify,
                helper?.userToken,
                comment!!.cid,
                comment.statusZan,
                comment.numZan,
                ints,
                val3 as View
            )
        }
    }

    /**
     * Forwards the three values to the presenter's setIds as comment, name and avatar; before
     * onCreate has set the presenter this does nothing.
     */
    fun startComment(comment: String?, name: String?, avatar: String?) {
        val text = "start  $comment  $name  $avatar "

        val comment0 = model2?.bottomComment?.presenter
        comment0?.setIds(comment, name, avatar)
    }

    /**
     * Stores and logs each parameter. The rest are read on every onEvent2 request, but
     * nextApiReply and nextApiDel reach the presenter only if this runs before onCreate.
     */
    fun initParams(
        id: String?, type: String?, order: String?, nextApi: String?,
        nextApiReply: String?, nextApiDel: String?,
    ) {
        this.id = id
        this.type = type
        this.order = order
        this.nextApi = nextApi
        this.nextApiReply = nextApiReply
        this.nextApiDel = nextApiDel

        LogUtil.d(" initParams: - - - id=$id    ")
        LogUtil.d(" initParams: - - - type         =$type   ")
        LogUtil.d(" initParams: - - - order        =$order   ")
        LogUtil.d(" initParams: - - - nextApi      =$nextApi   ")
        LogUtil.d(" initParams: - - - nextApiReply =$nextApiReply   ")
        LogUtil.d(" initParams: - - - nextApiDel   =$nextApiDel   ")
    }

    /**
     * Same as setCommentType but logs. onCreate's presenter type and classify see this only if it
     * is set before onCreate, while onEvent2 reads it on every request.
     */
    fun setCommentTypeLogged(typeComment0: TypeComment0?) {
        commentType = typeComment0
        LogUtil.d(" initParamsElse: - - - mTypeComment0      =$commentType")
    }

    /**
     * Same field as setCallback; callback is only stored and returned by this class.
     */
    fun setCallbackListener(callback: BatmanInterface?) {
        this.callback = callback
    }

    fun getNextApi(): String? {
        return nextApi
    }

    fun getId(): String? {
        return id
    }

    fun setId(id: String?) {
        this.id = id
    }

    fun getType(): String? {
        return type
    }

    fun setType(type: String?) {
        this.type = type
    }

    fun getOrder(): String? {
        return order
    }

    fun setOrder(order: String?) {
        this.order = order
    }

    fun setNextApi(nextApi: String?) {
        this.nextApi = nextApi
    }

    fun getNextApiReply(): String? {
        return nextApiReply
    }

    fun setNextApiReply(nextApiReply: String?) {
        this.nextApiReply = nextApiReply
    }

    fun setNextApiDel(nextApiDel: String?) {
        this.nextApiDel = nextApiDel
    }

    fun getNextApiDel(): String? {
        return nextApiDel
    }

    fun getCallback(): BatmanInterface? {
        return callback
    }

    fun setCallback(callback: BatmanInterface?) {
        this.callback = callback
    }

    fun setCommentType(commentType: TypeComment0?) {
        this.commentType = commentType
    }

    fun getCommentType(): TypeComment0? {
        return commentType
    }

    fun getAdapter(): CommentListAdapter? {
        return adapter
    }

    fun setAdapter(adapter: CommentListAdapter?) {
        this.adapter = adapter
    }

    fun getCommentData(): CommentData? {
        return commentData
    }

    fun setCommentData(commentData: CommentData?) {
        this.commentData = commentData
    }

    /**
     * Setting this to false is the only way to let loadFirstPage request again.
     */
    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun isLoading(): Boolean {
        return loading
    }
}
