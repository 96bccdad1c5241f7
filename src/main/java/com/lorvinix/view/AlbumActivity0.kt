/*
 * Hosts PicAlbumViewModel; this screen's only work is passing the intent's picture urls to the
 * view model, and every other hook is left empty.
 */
package com.lorvinix.view

import com.zenvabex.app.R
import com.zenvabex.app.databinding.AlbumLayout0Binding
import com.lorvinix.viewmodel.PicAlbumViewModel
import java.util.Observable

/**
 * Grid of the pictures given as extra "list" (urls); a tap opens the picture pager over the same urls.
 */
class AlbumActivity0 : BaseActivityKotlin<AlbumActivity0, AlbumLayout0Binding, PicAlbumViewModel>() {

    var uRls: ArrayList<String>? = null

    override fun getPageName(): String {
        return "AlbumActivity0"
    }

    override fun createViewModel(): PicAlbumViewModel? {
        return PicAlbumViewModel(this, util)
    }

    override fun getIntentData() {
        // A missing "list" extra becomes an empty list, so the non-null assertion below cannot
        // fail; if the view model is null, the urls stay in uRls and are not handed on.
        uRls = intent.getStringArrayListExtra("list") ?: ArrayList()
        viewModel?.addImageUrls(uRls!!)
    }

    override fun getLayoutId(): Int {
        return R.layout.album_layout0
    }

    override fun getViewModelId(): Int {
        return 46
    }

    override fun initFields() {
    }

    override fun update(o: Observable?, arg: Any?) {
    }

    override fun initEvents() {
    }
}
