/*
 * Renders Info items as article rows through HolderArticle0512 for view type 91, and hands other
 * view types to the base adapter. Each bind passes the holder the screen width and density read at
 * construction, the current title and subtitle texts, and the UserSession given to the
 * constructor. The getters and setters read and change that adapter-wide state. None of the
 * setters triggers a refresh, so a change shows only on rows bound afterwards.
 */
package com.lorvinix.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.zenvabex.app.R
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.info.Info
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.UserSession
import com.dalnelin.BaseViewHolder1023
import com.dalnelin.HolderArticle0512

/**
 * The incoming list is cast to List<Info>; null entries still pass through and are skipped when
 * rows are bound.
 */
class ArticleAdapter(a1: UserSession?, context: Context?, list: List<Info?>?) :
        BaseRecyclerViewAdapter1023<Info, String?>(context, list as List<Info>?),
        BaseViewHolder1023.HolderInterface<String?, Int?> {
    private var listener2 // item点击
    : UserSession? = null
    private var width = 0
    private var density = 0f
    private var subtitleText : String?=""
    private var titleText: String? = ""

    init {
        listener2 = a1
        // Registers itself as callback, whose params0 and reload do nothing.
        callback = this
        val compatModel = ScreenHelper.getDisplayModel()
        width =compatModel.width
        density = compatModel.density
        subtitleText=""
    }

    fun getSubtitleText(): String? {
        return subtitleText
    }

    fun getDensity(): Float {
        return density
    }

    fun getTitleText(): String? {
        return titleText
    }

    fun getWidth(): Int {
        return width
    }

    /**
     * Sets the title from d and the subtitle from e in one call.
     */
    fun setTexts(d: String?,e:String?,s: String?) {
        titleText = d
        subtitleText = e
    }

    fun setSubtitleText(e: String?) {
        subtitleText = e
    }

    fun setDensity(a12: Float) {
        density = a12
    }

    fun setStreamName(d: String?) {
        titleText = d
    }

    fun setWidth(c: Int) {
        width = c
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType){
            91 ->{
                val inflate: View = inflater.inflate(R.layout.article_list_fragment_item, parent, false)
                HolderArticle0512(inflate,context,null,null)

            }else ->{
                super.onCreateViewHolder(parent, viewType)
            }
        }
    }

    override fun params0(s: String?, integer: Int?) {

    }

    override fun reload(s: String?, integer: Int?) {
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null list or an out-of-range index ends the bind through the catch, and a null item
        // ends it through the elvis, so the holder is not bound for that position.
        val info = try {
            dataList!![position]
        } catch (e: Exception) {
            return
        } ?: return

        if (holder is HolderArticle0512){
            holder.bind(info,position,width,density,titleText,listener2,subtitleText)
        }

    }

}
