/*
 * Hosts AlbumListViewModel and copies the place's id and origin from the intent onto it, adding no
 * other behaviour of its own.
 */
package com.lorvinix.view

import com.zenvabex.app.R
import com.zenvabex.app.databinding.AlbumLayout1Binding
import com.lorvinix.viewmodel.AlbumListViewModel
import java.util.Observable

/**
 * Photo album of a place: extra "id" and "origin" choose the place, loaded page by page.
 */
class AlbumActivity1 : BaseActivityKotlin<AlbumActivity1, AlbumLayout1Binding, AlbumListViewModel>() {

    override fun getPageName(): String {
        return "AlbumActivity1"
    }

    override fun createViewModel(): AlbumListViewModel? {
        return AlbumListViewModel(this, util)
    }

    override fun getIntentData() {
        // Both extras are written straight onto the view model, so a missing one arrives there as
        // null, and nothing is set at all while the view model is null.
        viewModel?.idString = intent.getStringExtra("id")
        viewModel?.origin = intent.getStringExtra("origin")
    }

    override fun getLayoutId(): Int {
        return R.layout.album_layout1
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
