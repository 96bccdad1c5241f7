/*
 * A list card that fills a ViewholderCard2Binding from one Info. It shows an optional join label,
 * a row of avatars built from listObject0 and up to four rank labels from listObject1, and it
 * hands rowTop and scrollBottom to HxHistoryUtil to draw history. initViews must run first to
 * create the inflater and cache, and setSizes must run before bindInfo so the avatar layout params
 * get real sizes. The listAdded and hxRecorded flags make the avatar row and the history call
 * happen only once per holder until setFlags changes them. The holder registers itself as the
 * util's listener, and the util's callbacks switch which header view is visible.
 */
package com.dalnelin

import android.content.Context
import android.databinding.ViewDataBinding
import android.graphics.Bitmap
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderCard2Binding
import com.mvc.activity.FanBrowser
import com.mvc.application.FanApplication
import com.mvc.info.Info
import com.mvc.util.DetailCache
import com.lorvinix.model.FormModel
import com.lorvinix.model.MixtureModel
import com.lorvinix.model.base.Base0
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.HxHistoryUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserUtil
import com.lorvinix.view.PaiHangBangActivity
import unnamed.CircleTransform

class HolderBangAndHangXianHistory : BaseViewHolder1023<MixtureModel, Any>, HxHistoryUtil.HxHistoryInterface {

    var inflater: LayoutInflater? = null
    /**
     * Set once the avatar row has been built, so later binds keep the existing avatars.
     */
    var listAdded = false
    /**
     * Set once showHistory has been called for this holder.
     */
    var hxRecorded = false

    var detailCache: DetailCache? = null
    /**
     * These three sizes go straight into LayoutParams, so they are in pixels; all stay 0 until
     * setSizes is called.
     */
    var normalMargin = 0
    var height = 0
    var firstMargin = 0
    var binding: ViewholderCard2Binding? = null

    constructor(bind: ViewDataBinding, context: Context?, mh: HolderInterface0520<Any, Any, Any>?) : super(bind, context, mh) {
        binding = bind as ViewholderCard2Binding
    }

    /**
     * Inflates include_user2 with no parent, so layout params are built here. The last avatar gets
     * firstMargin and the rest get normalMargin. For example, with 3 users, indices 0 and 1 get
     * normalMargin and index 2 gets firstMargin. If initViews has not run, inflater is null and
     * nothing is added.
     */
    fun addUserItem(info: Base0, isEnd: Boolean) {
        val itemView = inflater?.inflate(R.layout.include_user2, null)
        if (itemView != null) {
            val labelName: TextView = itemView.findViewById(R.id.tvInclUserName)
            labelName.text = (info.params1 + "已入群")
            val imgPortraint = itemView.findViewById<ImageView>(R.id.imgInclUserAvatar)
            // Loads the avatar URL from params3 with a circle crop, showing a gray placeholder
            // until it arrives.
            FanApplication.picasso!!.load(info.params3).fit().config(Bitmap.Config.ARGB_4444).transform(CircleTransform()).placeholder(R.drawable.head_me_graycircle).into(imgPortraint)
            val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            lp.height = height
            if (isEnd) {
                lp.rightMargin = firstMargin
            }else {
                lp.rightMargin = normalMargin
            }
            lp.gravity = Gravity.CENTER_VERTICAL

            itemView.layoutParams = lp

            binding?.rowBottom?.addView(itemView)
        }
    }

    fun setSizes(height: Int, normalMargin: Int, firstMargin: Int) {
        this.height = height
        this.normalMargin = normalMargin
        this.firstMargin = firstMargin
    }

    override fun initViews(view: View?) {
        inflater = LayoutInflater.from(context)
        detailCache = DetailCache()
    }

    /**
     * Does nothing when info is null. The click targets capture this info's url, so rebinding
     * replaces them.
     */
    fun bindInfo(info: Info?, i: Int, util: HxHistoryUtil?) {
        if(info != null) {
            val postfix = info.params4
            val url = info.params5
            if (StringHelper.isEmpty(postfix)) {
                binding?.labelI?.visibility = View.GONE
            } else {
                binding?.labelI?.visibility = View.VISIBLE
                binding?.labelI?.text = postfix
            }
            // labelI and rowBottom share one action: log the event, store the user's uid in tag,
            // and open FanBrowser with the url.
            binding?.labelI?.setOnClickListener{
                AnalyticsUtil.onEvent(R.string.am1, "D圈列表", "入群")
                val uInfo = UserUtil().loadUser()
                tag = uInfo?.uid
                ensureIntent()
                intent?.setClass(context!!, FanBrowser::class.java)
                intent?.putExtra("url", url)
                context?.startActivity(intent)
            }
            binding?.rowBottom?.setOnClickListener{
                AnalyticsUtil.onEvent(R.string.am1, "D圈列表", "入群")
                val uInfo = UserUtil().loadUser()
                tag = uInfo?.uid
                ensureIntent()

                intent?.setClass(context!!, FanBrowser::class.java)
                intent?.putExtra("url", url)
                context?.startActivity(intent)
            }
            val userList = info.listObject0
            // While listAdded is true, a bind with a different info keeps the old avatars;
            // clearing rowBottom first stops repeats when the flag was reset through setFlags.
            if(userList != null && userList.size > 0 && !listAdded) {
                listAdded = true

                binding?.rowBottom?.removeAllViews()

                for (i1 in 0..(userList.size - 1)) {
                    val avatarInfo = userList[i1]
                    addUserItem(avatarInfo as Base0, i1 == userList.size - 1)
                }

            }

            val rankList = info.listObject1
            // Only the first four entries map to labels; extra entries are ignored. With fewer
            // than four, the remaining labels keep whatever text and listeners they had before.
            if(rankList != null && rankList.size > 0){
                for (index1 in 0..(rankList.size - 1)) {
                    val bInfo = rankList[index1] as Base0
                    val index = index1
                    when (index) {
                        0 -> {
                            binding?.subheaderText?.text = bInfo.params1
                            binding?.subheaderText?.setOnClickListener{
                                // Passes a zero-based position, so the first label reports 0 in
                                // analytics.
                                openRankPage(bInfo, index)
                            }
                        }
                        1 -> {
                            binding?.labelC?.text = bInfo.params1
                            binding?.labelC?.setOnClickListener{
                                openRankPage(bInfo, index)
                            }
                        }
                        2 -> {
                            binding?.labelD?.text = bInfo.params1
                            binding?.labelD?.setOnClickListener{
                                openRankPage(bInfo, index)
                            }
                        }
                        3 -> {
                            binding?.labelE?.text = bInfo.params1
                            binding?.labelE?.setOnClickListener{
                                openRankPage(bInfo, index)
                            }
                        }
                    }//end when
                }
            }

            // The listener is set on every bind, before showHistory, so history callbacks reach
            // this holder.
            if(util != null){
                util.listener = this
            }
            if(!hxRecorded) {
                hxRecorded = true
                util?.showHistory(HxHistoryUtil.Type.Dquan, detailCache, binding?.rowTop, binding?.scrollBottom)
            }
            // Shown whether or not either list is present.
            binding?.labelF?.text = info.dateline
        }
    }

    /**
     * Lets the caller restore or reset the build-once state, for example to force a rebuild on the
     * next bind.
     */
    fun setFlags(userAdded : Boolean, hxhRecored : Boolean){
        listAdded = userAdded
        hxRecorded = hxhRecored
    }

    override fun onHistoryAction(action: String?, fModel: FormModel?) {
        // "vi" swaps headerText for labelK, "gone" swaps them back, and any other action,
        // including null, changes nothing.
        when(action){
            "vi" ->{
                binding?.headerText?.visibility = View.GONE
                binding?.labelK?.visibility = View.VISIBLE
            }
            "gone" ->{
                binding?.headerText?.visibility = View.VISIBLE
                binding?.labelK?.visibility = View.GONE
            }
            else ->{
            }
        }
    }

    /**
     * Logs a general rank event and a position event, then opens PaiHangBangActivity with extras
     * taken from params3, params2 and params4, plus a fixed true flag.
     */
    fun openRankPage(info : Base0, index : Int){
        AnalyticsUtil.onEvent(R.string.am1, "D圈列表", "四个排行榜")
        AnalyticsUtil.onEvent(R.string.am1, "D圈列表", "第"+ index +"个")
        ensureIntent()
        intent?.setClass(context!!, PaiHangBangActivity::class.java)
        intent?.putExtra("is_china", info.params3)
        intent?.putExtra("list_type", info.params2)
        intent?.putExtra("region_id", info.params4)
        intent?.putExtra("withParams1231", true)
        context?.startActivity(intent)
    }
}
