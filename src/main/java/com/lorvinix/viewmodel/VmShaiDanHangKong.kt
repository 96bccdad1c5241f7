/*
 * Runs a search picker screen: text typed into the edit field is searched after a one-second delay
 * on a background thread, and the parsed result comes back as a message that fills the recycler
 * view. Tapping an item either opens a write screen for a custom entry or returns the item to the
 * calling activity and finishes. A custom entry sent back from the write screen is wrapped in a
 * Base and returned the same way. onCreate must run first, because it attaches the text watcher
 * and the layout manager; without network it stops early and attaches neither.
 */
package com.lorvinix.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import com.zenvabex.app.databinding.ShaidanHangKongLayoutBinding
import com.mvc.parse.ShaiDanParser
import com.mvc.util.KeyboardUtils
import com.mvc.util.LoadingDialog
import com.lorvinix.adapter.NormalAdapter0527
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.Base
import com.lorvinix.model.base.Base1
import com.lorvinix.presenter.shaidan.Picker
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import com.lorvinix.view.ShaiDanHangKongActivity
import com.lorvinix.view.ShaiDanHangKongWriteActivity
import com.lorvinix.view.ShaiDanPublishActivity
import java.util.ArrayList
import unnamed.Logger
import unnamed.TaskRunner

class VmShaiDanHangKong : BaseViewModel<ShaiDanHangKongActivity, ShaidanHangKongLayoutBinding>{

    constructor(
        context: Context?,
        l: UserSession?
    ) : super(context, l)

    companion object {
        // Shared by every instance through the companion object and copied into each custom
        // entry's code, so changing it affects all later custom results.
        var code = 100
    }

    override fun handleMessage(msg: Message?): Boolean {
        // The loading dialog is dismissed one second after any message, whatever its what value,
        // and even when the handler returns early below.
        binding?.recyclerView?.postDelayed(
            { LoadingDialog.dismissCenterLoading() },
            1000
        )
        when (msg?.what) {
            // search result posted by searchHangKong
            11000 -> {
                // If there is no bundle, or the search produced a null Base, the handler returns
                // false and leaves the current adapter in place.
                var obj = msg?.data?.getSerializable("info") ?: return false
                if (obj is Base1<*>) {
                    val base1 = obj
                    val title = base1.params3
                    // A null or empty list installs an empty adapter, so results from an earlier
                    // query do not stay on screen.
                    if (base1.list != null && base1.list!!.size > 0) {
                        val adapter = NormalAdapter0527(
                            context, base1.list as MutableList<Base>, null
                        )
                        adapter.listener = (object : NormalAdapter0527.Adapter0527Interface {
                            override fun onItemEvent(obj: Any?, obj2: Any?, s: String?) {
                                if (obj is Base) {
                                    val base2 = obj
                                    val intent = Intent()
                                    // viewType 199 starts the write screen with request code 10,
                                    // which is the only request code onActivityResult accepts.
                                    if (base2.viewType == 199) {
                                        intent.setClass(context!!, ShaiDanHangKongWriteActivity::class.java)
                                        view?.startActivityForResult(intent, 10)
                                    } else {
                                        intent.setClass(context!!, ShaiDanPublishActivity::class.java)
                                        intent.putExtra("model", obj)
                                        // Any other item goes back to the caller as the "model"
                                        // extra with RESULT_OK, and onLoad then finishes this
                                        // screen.
                                        view?.setResult(
                                            Activity.RESULT_OK,
                                            intent
                                        )
                                        onLoad()
                                    }
                                }
                            }
                        })
                        binding?.recyclerView?.setAdapter(adapter)
                        Logger.log(Logger.tag, " hangkong 00 ")
                    } else {
                        val adapter = NormalAdapter0527(
                            context, ArrayList(), null
                        )
                        binding?.recyclerView?.setAdapter(adapter)
                        Logger.log(Logger.tag, " hangkong 03 ")
                    }
                }
                Logger.log(Logger.tag, " hangkong 04 ")
            }
            else -> {

            }
        }
        return false
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Only a successful result from the write screen's request 10 is handled; other results
        // are ignored.
        if (Activity.RESULT_OK == resultCode && 10 == requestCode) {
            var s = data?.getStringExtra("s")
            Logger.log(Logger.tag, "自定义航空：" + s)
            var base = Base()
            base.idString = ""
            base.params1 = s
            // params3 is set to the enum constant's name and code to the shared companion value.
            base.params3 = Picker.Type.航空公司.name
            base.code = code
            val intent = Intent()
            intent.setClass(context!!, ShaiDanPublishActivity::class.java)
            intent.putExtra("model", base)
            view?.setResult(Activity.RESULT_OK, intent)
            onLoad()
        }
    }

    /**
     * The last query actually sent, used to drop repeated queries.
     */
    var searchText: String? = null
    var searchWatcher: TextWatcher = object : TextWatcher {
        override fun onTextChanged(
            text: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
            if (null == text) {
                return
            }
            if ("".contentEquals(text)) {
                return
            }
            // Each change queues its own run one second later. A run whose text equals searchText
            // ignoring case is dropped, so after searching "abc" a pending run that sees "ABC"
            // returns without searching.
            binding?.editText?.postDelayed(object : Runnable {
                override fun run() {
                    if (text!!.toString().equals(searchText, ignoreCase = true)) {
                        return
                    }
                    // When offline the run returns before searchText is updated, so a later run
                    // with the same text still searches.
                    if (!helper?.isNetworkAvailable(context!!)!!) {
                        return
                    }
                    searchText = text!!.toString()
                    searchHangKong(
                        searchText!!
                    )
                }
            }, 1000)
        }

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    override fun onCreate() {
        super.onCreate()
        // With a null helper nothing is set up. Offline, a toast is shown and the watcher is never
        // attached, so typing does nothing.
        if (helper != null) {
            var b = helper?.isNetworkAvailable(context!!)
            if (!b!!) {
                ToastUtil.getInstance().showNoNetworkToast()
                return
            }
            binding?.editText?.addTextChangedListener(searchWatcher)
            binding?.recyclerView?.setLayoutManager(
                LinearLayoutManager(
                    context
                )
            )
            binding?.recyclerView?.setItemAnimator(DefaultItemAnimator())
            // Change animations are turned off, so items that change do not play the change
            // animation.
            val itemAnimator = binding?.recyclerView?.getItemAnimator()
            (itemAnimator as DefaultItemAnimator).setSupportsChangeAnimations(
                false
            )
            KeyboardUtils.showKeyboard(context, binding?.editText)
        }
    }

    fun searchHangKong(str: String) {
        // The lookup runs off the main thread. Its result reaches handleMessage as message 11000,
        // with the parsed Base under "info" and the query string stored in params3.
        TaskRunner.newThread(true) {
            var base: Base? = null
            val iDpl = helper?.dplService
            val s = iDpl?.searchAirLines(str)
            val parser = ShaiDanParser()
            base = parser.parsePickerList(str, s)
            base?.params3 = str
            val message = Message()
            val bundle = Bundle()
            bundle.putSerializable("info", base)
            message.data = bundle
            message.what = 11000
            dataHelper?.sendMessage(message)
        }
    }

    override fun onPause() {
        // Hides the keyboard that onCreate opened.
        KeyboardUtils.hideKeyboard(context)
    }

    override fun onLoad() {
        // Finishes the activity. The callers above set their result before calling this.
        view?.finish()
    }

}
