/*
 * Binds one home-feed row of lazy maps from an Info model. refreshData first checks a config gate
 * and hides the row when maps are disabled. Otherwise it picks an empty state with a create-map
 * prompt, or builds a HomeLazyMapCreate grid whose item clicks open a map detail screen and whose
 * browse-all button opens the list screen. Redundant rebinds are skipped by comparing the position
 * stored as the tag on tagText, unless refreshStatus forces a refresh.
 */
package com.dalnelin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.ViewDataBinding
import android.view.View

import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderLzb1Binding
import com.mvc.activity.HomepageActivity2
import com.mvc.info.Info
import com.mvc.util.log.Logger
import com.lorvinix.model.LazyModel
import com.lorvinix.model.MapModel
import com.lorvinix.model.PicModel
import com.lorvinix.util.ArticleSource
import com.lorvinix.util.OaidChecker
import com.lorvinix.util.UserSession
import com.lorvinix.util.config.ConfigUtil
import com.lorvinix.util.horizontal.HomeLazyMapCreate
import com.lorvinix.util.map.BlackAlphaController
import com.lorvinix.view.LazyMapStrategyActivity_CreateMap
import com.lorvinix.view.LazyMapStrategyActivity_Which
import com.lorvinix.view.LazyMapStrategyListActivity

import unnamed.MapStatisticsReporter

class HolderLazyMapHomeStream1 : BaseViewHolder1023<Any?, String?> {
    /**
     * The cast uses `as` with a nullable target, so a non-null binding of any other generated type
     * throws ClassCastException here.
     */
    constructor(binding: ViewDataBinding, context: Context?, pic: PicModel?, holderInterface: BaseViewHolder1023.HolderInterface0520<Any?, Any?, Any?>?) : super(binding, context, pic, holderInterface) {
        this.binding = binding as ViewholderLzb1Binding?
    }

    /**
     * The null initializer runs before the secondary constructor body, so the constructor's
     * assignment is the value that remains.
     */
    private var binding: ViewholderLzb1Binding? = null

    /**
     * 表示是否刷新过
     */
    private var refreshStatus = false

    /**
     * Intentionally empty; every view is reached through the data binding instead.
     */
    override fun initViews(view: View?) {}
    fun getBinding(): ViewholderLzb1Binding? {
        return binding
    }

    fun getRefreshStatus(): Boolean {
        return refreshStatus
    }

    /**
     * Has the same effect as setRefreshStatusValue.
     */
    fun setRefreshStatus(refreshStatus: Boolean) {
        this.refreshStatus = refreshStatus
    }

    fun setBinding(binding: ViewholderLzb1Binding?) {
        this.binding = binding
    }

    fun setRefreshStatusValue(refreshStatus: Boolean) {
        this.refreshStatus = refreshStatus
    }

    /**
     * Covers only these five views; blankLayout and createMapLayout keep whatever visibility the
     * last bind gave them.
     */
    fun setContentVisibility(visibility: Int) {
        binding?.tagText?.visibility = visibility
        binding?.titleText?.visibility = visibility
        binding?.browseAllLayout?.visibility = visibility
        binding?.contentLayout?.visibility = visibility
        binding?.secondaryText?.visibility = visibility
    }


    /** refreshData under the name HomepageStreamAdapter calls it. */
    fun bindData(rowModel: Info?, i: Int, colid: String) = refreshData(rowModel, i, colid)

    fun refreshData(rowModel: Info?, i: Int, colid: String) {
        if (rowModel == null) {
            return
        }
        // When map playback is disabled, the whole row is collapsed and nothing else is bound.
        // Feedback is sent only if an OAID is available.
        val config = ConfigUtil()
        if (!config.isPlayMapEnabled) {
            if (OaidChecker.isOaidAvailable()) {
                config.sendFeedback(context)
            }

            ArticleSource.EventTracker.trackEvent(R.string.cgtj7, "受到限制_地图等", "受到限制_地图等")
            setContentVisibility(View.GONE)
            return
        }
        // If an earlier disabled bind collapsed the row, show it again and force a refresh, so the
        // tag check below cannot skip rebuilding the content.
        val tagVisibility = binding?.tagText?.visibility
        if (tagVisibility != null && View.GONE == tagVisibility) {
            setContentVisibility(View.VISIBLE)
            refreshStatus = true
        }
        // Example: a row bound at position 3 has tag 3. Rebinding position 3 with refreshStatus
        // false skips all work, while binding position 4 rebuilds the row.
        val oldTag = binding?.tagText?.tag
        //当 刷新过 或者 确实不是一样的位置的时候，才进行刷新
        if (refreshStatus || oldTag != i) {

            // With no list items, only the blank state and the create prompt are shown.
            if (rowModel.listStr == null || rowModel.listStr.size == 0) {
                binding?.blankLayout?.visibility = View.VISIBLE

                binding?.createMapLayout?.visibility = View.VISIBLE
                binding?.createHintText?.text = context!!.resources.getString(R.string.str_zijichuangjian)

                binding?.browseAllLayout?.visibility = View.GONE
                binding?.titleText?.visibility = View.GONE
                binding?.contentLayout?.visibility = View.GONE
                //设置管理内容为不可见

                binding?.createMapLayout?.setOnClickListener {
                    // The click is tracked before the login check. If the user is not logged in,
                    // the create screen is not opened.
                    ArticleSource.EventTracker.trackEvent(R.string.map_zdy_012, "创建地图", "国家信息流")
                    val userSession = UserSession(context)
                    if (!userSession.checkLoginAndRegister()) {
                        return@setOnClickListener
                    }
                    val createMapIntent = Intent()
                    createMapIntent.setClass(context!!, LazyMapStrategyActivity_CreateMap::class.java)
                    context?.startActivity(createMapIntent)
                }
                // This return comes before the tag is stored and before refreshStatus is reset, so
                // the next bind of this row always runs this branch again.
                return

            } else if (rowModel.listStr != null && rowModel.listStr.size > 0) {

                // When booleanPl is false, the create prompt is shown alongside the list, with a
                // different hint text.
                if (!rowModel.booleanPl) {
                    binding?.blankLayout?.visibility = View.VISIBLE

                    binding?.createMapLayout?.visibility = View.VISIBLE
                    binding?.createHintText?.text = context!!.resources.getString(R.string.str_zijichuangjian_else)

                    binding?.browseAllLayout?.visibility = View.VISIBLE
                    binding?.titleText?.visibility = View.VISIBLE

                    binding?.createMapLayout?.setOnClickListener {
                        ArticleSource.EventTracker.trackEvent(R.string.map_zdy_012, "创建地图", "国家信息流")
                        val userSession = UserSession(context)
                        if (!userSession.checkLoginAndRegister()) {
                            return@setOnClickListener
                        }
                        val createMapIntent = Intent()
                        createMapIntent.setClass(context!!, LazyMapStrategyActivity_CreateMap::class.java)
                        context?.startActivity(createMapIntent)
                    }
                } else {
                    // When booleanPl is true, only the list, title and browse-all entry are
                    // visible.
                    binding?.blankLayout?.visibility = View.GONE

                    binding?.createMapLayout?.visibility = View.GONE

                    binding?.browseAllLayout?.visibility = View.VISIBLE
                    binding?.titleText?.visibility = View.VISIBLE
                }

                binding?.contentLayout?.visibility = View.VISIBLE //设置管理内容为可见
                // the current position is kept as the tag to skip redundant refreshes
                binding?.tagText?.tag = i

                val title = rowModel.title


                binding?.titleText?.text = title
                if (title != null) {
                    // A null title leaves browseAllText as the previous bind set it.
                    if (title.contains("最近浏览")) {
                        binding?.browseAllText?.text = "全部懒人地图"
                    } else {
                        binding?.browseAllText?.text = "浏览全部"
                    }
                }

                // A fresh creator is built on every refresh and drawn into mapContainer.
                val mCreate = HomeLazyMapCreate(context, binding?.mapContainer)
                mCreate.setListener(object : HomeLazyMapCreate.HomeLazyMapInterface {
                    override fun onItemClick(position: Int, `object`: Any?, data: Any?) {
                        // Only LazyModel items react to clicks; any other type is ignored.
                        if (`object` == null) {
                            return
                        }
                        if (`object` is LazyModel) {
                            // Only the id, cid and type are copied into the MapModel passed as the
                            // "model" extra.
                            val mapModel = MapModel()
                            mapModel.idString = `object`.idString
                            mapModel.cid = `object`.cid
                            mapModel.type = `object`.type

                            Logger.d(" position =$position")
                            Logger.d(" mapid    =" + `object`.idString)
                            Logger.d(" cid      =" + `object`.cid)
                            Logger.d(" type     =" + `object`.type)
                            Logger.d(" colid    =$colid")

                            // Only when hosted by HomepageActivity2: the click records the city
                            // and submission, marks the clicked map's cid as read, and reports the
                            // event. colid is also marked read when it is non-empty and differs
                            // from the cid. Example: colid "" marks only the cid.
                            if (context != null && context is HomepageActivity2) {
                                val city: String = (context as HomepageActivity2).fetchCityName("stream1")
                                (context as HomepageActivity2).submitLazyMapInfo("holder.stream1")

                                val markReadMapTimer = BlackAlphaController(null)
                                markReadMapTimer.markMapRead(position, `object`.cid)
                                if (colid != "" && colid != `object`.cid) {
                                    BlackAlphaController(null).markMapRead(position, colid)
                                }
                                MapStatisticsReporter(context).reportCityEvent(city, "", `object`.idString, `object`.type)
                            }

                            // context!! throws if the holder has no context.
                            val intent = Intent()
                            intent.putExtra("model", mapModel)
                            intent.setClass(context!!, LazyMapStrategyActivity_Which::class.java)
                            context?.startActivity(intent)


                            // Passing zero for both animations disables the transition. The cast
                            // throws if the context is not an Activity.
                            if (context != null) {
                                (context as Activity).overridePendingTransition(0, 0)
                            }
                        }
                    }
                })
                // The calls run in this order: key, initialize, items, then render with placeCode.
                mCreate.setMapKey(colid)
                mCreate.initialize()
                mCreate.addMapItems(rowModel.listStr)
                mCreate.renderGrid(rowModel.placeCode)
                // Passes the creator to the host activity so it can hold a reference to it.
                if (context != null && context is HomepageActivity2) {
                    (context as HomepageActivity2).initMapCreator(mCreate)
                }
                // Opens the full list filtered by colid with an empty keyword.
                binding?.browseAllLayout?.setOnClickListener {
                    val listIntent = Intent()
                    listIntent.setClass(context!!, LazyMapStrategyListActivity::class.java)
                    listIntent.putExtra("cid", colid)
                    listIntent.putExtra("keyword", "")
                    context?.startActivity(listIntent)
                }
            }

            // Cleared after a full bind, so later binds at the same position are skipped until
            // something sets it again.
            refreshStatus = false
        }
    }
}
