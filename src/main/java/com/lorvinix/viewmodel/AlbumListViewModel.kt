/*
 * Drives a staggered photo grid for one album. onCreate first fills the list with 20 placeholder
 * items and then asks CoordAlbumData for page 1 with request code 22. Results come back as
 * Messages to onDataResult: what 1 replaces the items and the adapter with the loaded list, 5
 * hands a load-more page to the list, and 0, 4 and 6 stop the refresh or load-more indicators.
 * Tapping an item opens CoordViewEachImageActivity with the album model and that item's fields.
 * idString and origin are read when onCreate sends its first request, so setIdStringAndOrigin has
 * to be called before onCreate for that request to carry them.
 */
package com.lorvinix.viewmodel

import android.content.Context
import android.content.Intent
import android.os.Message
import com.zenvabex.app.R
import com.zenvabex.app.databinding.AlbumLayout1Binding
import com.mvc.activity.CoordViewEachImageActivity
import com.mvc.data.BaseData
import com.mvc.data.CoordAlbumData
import com.mvc.view.decoration.Decoration3
import com.lorvinix.adapter.album.AlbumAdapter1
import com.lorvinix.base.BaseRecyclerViewModel
import com.lorvinix.model.AlbumModel
import com.lorvinix.model.base.BaseOsModel
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import com.lorvinix.view.AlbumActivity1

class AlbumListViewModel(context: Context?, userSession: UserSession?) :
    BaseRecyclerViewModel<AlbumActivity1, AlbumLayout1Binding, AlbumModel>(context, userSession) {

    /**
     * idString, origin and order are copied into every request model; origin and order also go
     * into the viewer intent. order starts as "1".
     */
    var idString: String? = ""
    var origin: String? = ""
    var order: String? = "1"
    /**
     * Holds the last full result taken in by what 1 and is passed whole as the "info" extra. It
     * stays null until that first result arrives.
     */
    var albumModel: AlbumModel? = null

    /**
     * Pixel size read from dp8 in onCreate and passed to Decoration3 together with spanCount.
     */
    var spacing: Int = 0

    var baseOsModel: BaseOsModel? = null
    /**
     * Created on the first onEvent2 and reused afterwards, so its callback is registered only
     * once.
     */
    var albumData: CoordAlbumData? = null

    override fun onResume() {
        super.onResume()
    }

    // fills the list with placeholder items shown until the first page arrives
    fun loadPlaceholders() {
        // Reuses the existing list and clears it, so the placeholders replace any earlier content
        // instead of adding to it.
        if (items == null) {
            items = ArrayList()
        } else {
            items?.clear()
        }
        // The range 0..19 adds 20 items.
        for (i in 0..19) {
            val model = AlbumModel()
            model.viewType = 236
            items?.add(model)
        }

        // A new adapter is built over the same items list, with this view model passed as its
        // third argument.
        val priceAdapter = AlbumAdapter1(context, items, this)
        binding?.photoList?.adapter = priceAdapter
        // items was set non-null above, so the !! cannot fail here.
        refreshDecoration(items!!)
    }

    fun setIdStringAndOrigin(idString: String?, origin: String?) {
        this.idString = idString
        this.origin = origin
    }

    fun refreshDecoration(list: List<AlbumModel>) {
        // An empty list returns early and leaves the current decorations in place.
        if (list.isEmpty()) {
            return
        }
        // The decoration is built from the current item count, so it has to be rebuilt whenever
        // the list size changes.
        val decoration = Decoration3(list.size, spanCount, spacing)
        val originDecorationSize = binding?.photoList?.itemDecorationCount ?: 0
        if (originDecorationSize > 0) {
            // Removes from the last index down to 0 so the lower indices stay valid while
            // removing, which leaves only the new decoration.
            for (k in originDecorationSize - 1 downTo 0) {
                binding?.photoList?.removeItemDecorationAt(k)
            }
        }
        binding?.photoList?.addItemDecoration(decoration)
    }

    override fun adapterInterface0(any: Any?, any1: Any?, any2: Any?) {
        super.adapterInterface0(any, any1, any2)
        // Only an Int in any1 is handled and is used as the tapped position; a null or any other
        // type is ignored.
        if (any1 == null) {
            return
        }
        if (any1 is Int) {
            val position = any1
            val model = items?.get(position)
            if (model != null) {
                val intent = Intent()
                intent.setClass(context!!, CoordViewEachImageActivity::class.java)
                intent.putExtra("info", albumModel)
                intent.putExtra("id", model.image)
                intent.putExtra("username", model.userName)
                intent.putExtra("avatarurl", model.avatar)
                intent.putExtra("cTime", model.dateline)
                intent.putExtra("origin", origin)
                intent.putExtra("order", order)
                intent.putExtra("position", position)
                context?.startActivity(intent)
            }
        }
    }

    override fun onEvent2(code: Int, page: Int) {
        if (albumData == null) {
            albumData = CoordAlbumData()
            albumData?.setCallback(object : BaseData.CallbackData<AlbumModel> {
                override fun onResult(code0: Int, model: AlbumModel?, message: String?) {

                }

                override fun onFinish() {
                }

                // onStatus is the only callback that acts: it passes the model and the status to
                // helper.sendSerializableMessage.
                override fun onStatus(status: Int, model: AlbumModel?) {
                    helper?.sendSerializableMessage(model, dataHelper, status)
                }
            })
        }
        // Credentials are loaded before helper?.userToken is read into uid.
        helper?.loadUserCredentials()
        val osModel = AlbumModel()
        osModel.code = code
        osModel.idString = idString
        osModel.pageNowInt = page
        osModel.code = code
        osModel.uid = helper?.userToken
        osModel.origin = origin
        osModel.order = order
        // Codes 22 and 23 make the same call; any other code sends no request.
        when (code) {
            22 -> albumData?.loadFromNet(helper, null, null, osModel)
            23 -> albumData?.loadFromNet(helper, null, null, osModel)
        }
    }

    override fun onDataResult(message: Message?): Boolean {
        when (message?.what) {
            41 -> view?.progressDialog?.dismiss()
            0 -> binding?.refreshLayout?.isRefreshing = false
            4 -> {
                ToastUtil.getInstance().showNoNetworkToast()
                binding?.refreshLayout?.isRefreshing = false
            }
            1 -> {
                // A missing "info" payload stops the spinner and returns false without touching
                // the list.
                val serializable = message.data?.getSerializable("info") as AlbumModel?
                        ?: run {
                            binding?.refreshLayout?.isRefreshing = false
                            return false
                        }
                albumModel = serializable
                items = albumModel?.list?.toMutableList()
                initStaggeredLoadMoreList(binding?.photoList, pageStep, AlbumModel())
                val priceAdapter2 = AlbumAdapter1(context, items, this)
                binding?.photoList?.adapter = priceAdapter2
                binding?.refreshLayout?.isRefreshing = false
                refreshDecoration(items!!)
                // Load-more is switched on only after a full page has loaded; refresh switches it
                // off before requesting again.
                binding?.photoList?.normalToLoadMore = true
            }
            5 -> {
                val serializable = message.data?.getSerializable("info") as AlbumModel? ?: run {
                    binding?.photoList?.completeLoadMore(page, null)
                    return false
                }
                // A null or empty page is passed as null to completeLoadMore.
                if (serializable.list != null && serializable.list!!.isNotEmpty()) {
                    binding?.photoList?.completeLoadMore(page, serializable.list)
                } else {
                    binding?.photoList?.completeLoadMore(page, null)
                }
            }
            6 -> binding?.photoList?.completeLoadMore(page, null)
        }
        return false
    }

    override fun onCreate() {
        super.onCreate()
        initRefreshLayout(binding?.refreshLayout)
        pageStep = 2
        // spanCount and spacing are set before loadPlaceholders because refreshDecoration reads
        // both.
        spanCount = context!!.resources.getDimension(R.dimen.dp15).toInt()
        spacing = context!!.resources.getDimension(R.dimen.dp8).toInt()

        loadPlaceholders()

        onEvent2(22, page)
    }

    override fun refresh() {
        // When online, refresh resets page to 1, turns load-more off and requests code 22 again.
        // When offline, it only clears the spinner after 1000 ms.
        if (helper?.isNetworkAvailable(context!!)!!) {
            page = 1
            binding?.photoList?.normalToLoadMore = false
            onEvent2(22, page)

        } else {
            binding?.refreshLayout?.postDelayed({
                binding?.refreshLayout?.isRefreshing = false
            }, 1000)
        }
    }

    override fun onLoad() {
        view?.finish()
    }
}
