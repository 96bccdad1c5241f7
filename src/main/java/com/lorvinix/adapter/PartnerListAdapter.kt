/*
 * Shows PartnerModel items as HolderYueBan512 rows, created for view type 119. Screen width and
 * density, the title, the subtitle and the UserSession listener are all passed to each bind.
 * Changes made through setTitleAndSubtitle therefore reach only rows bound afterwards.
 */
package com.lorvinix.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.zenvabex.app.R
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.lorvinix.model.PartnerModel
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.UserSession
import com.dalnelin.BaseViewHolder1023
import com.dalnelin.HolderYueBan512

class PartnerListAdapter(listener: UserSession?, context: Context?, list: List<PartnerModel>?) :

        BaseRecyclerViewAdapter1023<PartnerModel, String>(context, list),
        BaseViewHolder1023.HolderInterface<String, Int> {

    var title: String? = ""
    private var listener: UserSession? = null
    var width: Int = 0
    var density: Float = 0.toFloat()
    var subtitle: String? = null

    init {
        this.listener = listener
        setCallback(this)

        // Width and density are copied once here, so rows use these values unless the public
        // fields are reassigned.
        val s = ScreenHelper.osModel
        width = s.width
        density = s.density
        subtitle = ""
    }

    /**
     * Takes minValue as the subtitle. Rows already on screen keep their old text until they are
     * bound again.
     */
    fun setTitleAndSubtitle(title: String?, minValue: String?, maxValue: String?) {
        this.title = title
        this.subtitle = minValue
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var dataItem: PartnerModel? = null
        // A null list, an out-of-range position or a null entry each end the bind early, and the
        // holder keeps whatever it showed before.
        try {
            dataItem = dataList!![position]
            if (dataItem == null) return
        } catch (e: Exception) {
            return
        }

        if (holder is HolderYueBan512) {
            holder.bind(dataItem, position, width, density, title, listener, subtitle)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            119 -> {
                HolderYueBan512(inflater.inflate(R.layout.partner_collect_item, parent, false), context, null, null)
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun params0(value: String?, position: Int?) {
    }

    override fun reload(value: String?, position: Int?) {
    }
}
