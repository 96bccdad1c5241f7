/*
 * Shows the saved request records as a list and lets the user clear them. Every entry in one
 * private SharedPreferences file becomes a RecordModel, and each one is added to the shared items
 * list. A message to handler then makes handleMessage bind a new ApiRecordAdapter over that list.
 * onCreate must set up items before loadRecords runs, because the loop adds to items with a
 * non-null assertion.
 */
package com.lorvinix.viewmodel

import android.content.Context
import android.os.Message
import com.zenvabex.app.databinding.ApiRecordLayoutBinding
import com.mvc.application.FanApplication
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.adapter.ApiRecordAdapter
import com.lorvinix.base.BaseRecyclerViewModel
import com.lorvinix.model.RecordModel
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import com.lorvinix.view.ApiRecordActivity
import java.net.URLDecoder
import java.util.ArrayList

class ApiRecordViewModel(context: Context?, userSession: UserSession?) : BaseRecyclerViewModel<ApiRecordActivity, ApiRecordLayoutBinding, RecordModel>(context, userSession) {

    override fun onResume() {
        super.onResume()
    }
    /**
     * Each key goes into params1, the raw stored value into params3, and the URL-decoded value
     * into params2. If decoding fails or the value is empty, params2 keeps the raw text.
     */
    fun loadRecords() {
        val sp = FanApplication.getInstance().getSharedPreferences("spapire0910", Context.MODE_PRIVATE)
        val all = sp.all
        if (all == null || all.isEmpty()) {
            ToastUtil.getInstance().showToastCenter("没有记录！", 1000)
            return
        }
        val keys = all.keys
        var base: RecordModel? = RecordModel()
        var str: String? = ""
        var i = 0
        for (key in keys) {
            base = RecordModel()
            base.params1=key
            str = sp.getString(key, "")
            base.params3=str
            if (null != str && !"".equals(str)) {
                try {
                    str = URLDecoder.decode(str, "utf-8")
                } catch (e: Exception) {
                }

            }
            base.params2=str
            base.viewType=226
            items!!.add(base)
            // The counter only triggers the refresh after the last key. With 3 keys, i reaches 3
            // on the third pass, so exactly one message is sent.
            i++
            if (i >= keys.size) {
                handler?.sendEmptyMessage(1)
            }

        }
        ToastUtil.getInstance().showToastCenter("数量 " + keys.size, 1000)

    }


    fun clearRecords(){
        // commit writes the change before returning, so the list is emptied only after the file is
        // cleared.
        FanApplication.getInstance().getSharedPreferences("spapire0910", Context.MODE_PRIVATE).edit().clear().commit()
        items?.clear()
        handler?.sendEmptyMessage(1)

    }

    /**
     * Every message, whatever its what value, replaces the adapter with a new one built over the
     * current items.
     */
    override fun handleMessage(msg: Message?): Boolean {
        val adapter= ApiRecordAdapter(context,items,this)
        binding?.recyclerView?.adapter=adapter
        return false
    }

    override fun onCreate() {
        super.onCreate()
        // Without a binding there is no RecyclerView, so items stays unset and nothing is loaded.
        if(null!=binding){
            items=ArrayList()
            dataHelper = WeakCallbackHandler(this)
            initLinearLoadMore(binding?.recyclerView!!)
            loadRecords()
        }
    }

    override fun onLoad() {
        view?.finish()

    }
}
