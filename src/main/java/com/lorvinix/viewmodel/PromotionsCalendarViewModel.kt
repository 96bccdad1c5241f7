package com.lorvinix.viewmodel

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.zenvabex.app.databinding.PromotionsCalendarLayoutBinding
import com.mvc.data.BaseData
import com.mvc.data.PromotionsListData
import com.lorvinix.adapter.PromotionsListCalendarAdapter
import com.lorvinix.base.BaseViewModel
import com.lorvinix.model.PromotionsModel
import com.lorvinix.util.ToastUtil
import com.lorvinix.util.UserSession
import com.lorvinix.view.PromotionsCalendarActivity
import com.mvc.util.ImageUtil
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * 促销日历: the deals of one month (PromotionsListData.loadCurrentMonth, the GetDcalendarList days of
 * that month) in a list with PromotionsListCalendarAdapter. The arrows beside the month move to the
 * month before or after; a month is read from the local cache when it was loaded before.
 */
class PromotionsCalendarViewModel(context: Context?, helper: UserSession?) :
    BaseViewModel<PromotionsCalendarActivity, PromotionsCalendarLayoutBinding>(context, helper) {

    /** first day of the month shown */
    private val month: Calendar = Calendar.getInstance()
    private var listData: PromotionsListData? = null
    private var adapter: PromotionsListCalendarAdapter? = null
    private val items = ArrayList<Any>()

    override fun onCreate() {
        super.onCreate()
        month.set(Calendar.DAY_OF_MONTH, 1)
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        adapter = PromotionsListCalendarAdapter(helper, context, items, null)
        binding?.recyclerView?.adapter = adapter
        binding?.leftImage?.setOnClickListener { moveMonth(-1) }
        binding?.rightImage?.setOnClickListener { moveMonth(1) }
        // the share sheet (TaskShare, image mode: it calls onShareBack before sharing)
        binding?.iconImage?.setOnClickListener { binding?.presenter?.onShareClick(binding?.taskShare) }
        listData = PromotionsListData(helper, null)
        listData?.setCallback(object : BaseData.CallbackData<PromotionsModel> {
            override fun onFinish() {}
            override fun onStatus(status: Int, info: PromotionsModel?) {
                helper?.sendSerializableMessage(info, dataHelper, status)
            }
            override fun onResult(status: Int, data: PromotionsModel?, msg: String?) {}
        })
        loadData(24, 1)
    }

    private fun moveMonth(step: Int) {
        month.add(Calendar.MONTH, step)
        loadData(24, 1)
    }

    /** asks for every day of the month shown */
    override fun loadData(code: Int, page: Int) {
        binding?.monthText?.text = SimpleDateFormat("yyyy年M月").format(month.time)
        val request = PromotionsModel()
        request.code = code
        request.apiIs = "1"
        request.direction = "1"
        request.startTime = SimpleDateFormat("yyyy-MM-dd").format(month.time)
        request.dayAll = month.getActualMaximum(Calendar.DAY_OF_MONTH)
        listData?.loadCurrentMonth(context, helper, null, null, request)
    }

    override fun refresh() {
        loadData(22, 1)
    }

    /** TaskShare calls this before each share (image mode): the page as shown is saved and becomes the shared image */
    fun onShareBack() {
        val page = binding?.root ?: return
        if (page.width <= 0 || page.height <= 0) return
        val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
        page.draw(Canvas(bitmap))
        try {
            binding?.taskShare?.setImagePath(ImageUtil.saveLongPictureToCache(bitmap, context))
        } catch (e: Exception) {
        }
        bitmap.recycle()
    }

    override fun handleMessage(msg: Message?): Boolean {
        if (view == null) return false
        when (msg?.what) {
            // 4: no network
            4 -> ToastUtil.getInstance().showNoNetworkToast()
            0, 1 -> {
                val model = msg.data?.getSerializable("info") as PromotionsModel?
                items.clear()
                // each day: its heading (HolderPromotionsCalendarNum: the date and how many) and its promotions
                model?.list?.forEach { d ->
                    val date = d as PromotionsModel
                    items.add(PromotionsModel().also { it.viewType = 185; it.year = date.year; it.month = date.month; it.day = date.day; it.code = date.list?.size ?: 0 })
                    date.list?.let { items.addAll(it) }
                }
                adapter?.notifyDataSetChanged()
                binding?.countText?.text = (items.size - (model?.list?.size ?: 0)).toString()
                binding?.emptyText?.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
                binding?.recyclerView?.scrollToPosition(0)
            }
        }
        return false
    }
}
