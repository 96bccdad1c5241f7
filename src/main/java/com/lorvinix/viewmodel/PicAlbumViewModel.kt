/*
 * Shows a staggered grid of image thumbnails built from a PicModel list. addImageUrls fills that
 * list, and onCreate sets the sizes, sets up load-more with pageStep 2, binds AlbumAdapter0 and
 * applies the spacing decoration. refreshDecoration is passed items!!, so items must already be
 * set when onCreate runs, as addImageUrls does. A tapped entry that reports a String opens
 * ImagePagerActivity on that url.
 */
package com.lorvinix.viewmodel

import android.content.Context
import android.content.Intent
import com.zenvabex.app.R
import com.zenvabex.app.databinding.AlbumLayout0Binding
import com.mvc.tablepic.ImagePagerActivity
import com.mvc.view.decoration.Decoration3
import com.lorvinix.adapter.AlbumAdapter0
import com.lorvinix.base.BaseRecyclerViewModel
import com.lorvinix.model.LiveModel0
import com.lorvinix.model.PicModel
import com.lorvinix.model.base.BaseOsModel
import com.lorvinix.util.UserSession
import com.lorvinix.view.AlbumActivity0

class PicAlbumViewModel(context: Context?, userSession: UserSession?) :
    BaseRecyclerViewModel<AlbumActivity0, AlbumLayout0Binding, PicModel>(context, userSession) {

    var osModel: BaseOsModel? = null

    var spacing: Int = 0

    override fun onResume() {
        super.onResume()
    }

    /**
     * Each url becomes one PicModel whose url has "-600" appended and whose origin is the raw url;
     * for example, "a.jpg" gives url "a.jpg-600" and origin "a.jpg". The method appends without
     * clearing, so calling it twice adds each url again.
     */
    fun addImageUrls(urls: List<String>) {
        PicModel()
        if (items == null) {
            items = ArrayList()
        }
        for (i in urls.indices) {
            val model = PicModel()
            model.url = urls[i] + "-600"
            model.origin = urls[i]
            items?.add(model)
        }
    }

    fun refreshDecoration(list: List<PicModel>) {
        if (list.isEmpty()) {
            return
        }
        // The decoration depends on the item count, so any old decorations are removed and one new
        // decoration is added.
        val decoration = Decoration3(list.size, spanCount, spacing)
        val originDecorationSize = binding?.albumList?.itemDecorationCount ?: 0
        if (originDecorationSize > 0) {
            // Removes in reverse order so the remaining indices stay valid during removal.
            for (k in originDecorationSize - 1 downTo 0) {
                binding?.albumList?.removeItemDecorationAt(k)
            }
        }
        binding?.albumList?.addItemDecoration(decoration)
    }

    override fun adapterInterface0(any: Any?, any1: Any?, any2: Any?) {
        super.adapterInterface0(any, any1, any2)
        // Only a String in the first argument is handled and is used as the clicked url; anything
        // else is ignored.
        if (any == null) {
            return
        }
        if (any is String) {
            val picUrl = any
            val intent = Intent()
            intent.setClass(context!!, ImagePagerActivity::class.java)
            // Sends index -1001 together with the clicked url, and the full url list from
            // view.uRls.
            intent.putExtra("image_index", -1001)
            intent.putExtra("extra_article_img__1", picUrl)
            intent.putStringArrayListExtra("image_urls", view?.uRls)
            context?.startActivity(intent)
        }

    }

    override fun onCreate() {
        super.onCreate()
        pageStep = 2
        spanCount = context!!.resources.getDimension(R.dimen.dp15).toInt()
        spacing = context!!.resources.getDimension(R.dimen.dp8).toInt()

        // Load-more is set up before the adapter is attached, and the decoration is applied last,
        // once the adapter holds the items.
        initStaggeredLoadMoreList(binding?.albumList, pageStep, LiveModel0())
        val priceAdapter = AlbumAdapter0(context, items, this)
        binding?.albumList?.adapter = priceAdapter
        refreshDecoration(items!!)
    }

    override fun onLoad() {
        view?.finish()
    }
}
