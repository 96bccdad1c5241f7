/*
 * A view holder that shows a home-feed section of lazy-map items from an Info. bindInfo first
 * checks ConfigUtil. When play map is disabled, it hides the section, tracks an event, may send
 * feedback and stops. Otherwise it skips the work when this position is already shown and loading
 * is false. If not, it fills the labels, builds item views through HomeLazyMapCreate and wires the
 * clicks that open map activities. The loading flag, set through setLoading, setRefresh or
 * setLoadingState, works with the subtitle view's tag to decide whether a rebind rebuilds the
 * section.
 */
package com.dalnelin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.ViewDataBinding
import android.view.View
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderLzb0Binding
import com.mvc.activity.HomepageActivity2
import com.mvc.info.Info
import com.lorvinix.model.Base
import com.lorvinix.model.LazyModel
import com.lorvinix.model.MapModel
import com.lorvinix.model.PicModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.OaidChecker
import com.lorvinix.util.config.ConfigUtil
import com.lorvinix.util.horizontal.HomeLazyMapCreate
import com.lorvinix.util.map.BlackAlphaController
import com.lorvinix.view.LazyMapStrategyActivity_Which
import com.lorvinix.view.LazyMapStrategyListActivity
import unnamed.MapStatisticsReporter

class HolderLazyMapHomeStream0(
    bind: ViewDataBinding,
    context: Context?,
    picModel: PicModel?,
    holderInterface: BaseViewHolder1023.HolderInterface0520<Any?, Any?, Any?>?
) : BaseViewHolder1023<Any?, String?>(bind, context, picModel, holderInterface) {
    override fun initViews(view: View?) {

    }

    var binding: ViewholderLzb0Binding?=null

    init {
        var categoryHeaderBinding = bind as ViewholderLzb0Binding?
        binding = categoryHeaderBinding
    }

    /**
     * Changes five views; titleText and tagContainer keep their visibility.
     */
    fun setViewsVisibility(v:Int )
    {
        binding?.subtitleText?.setVisibility(v)
        binding?.priceText?.setVisibility(v)
        binding?.headerLayout?.setVisibility(v)
        binding?.scrollContainer?.setVisibility(v)
        binding?.countText?.setVisibility(v)
    }

    /**
     * When true, the next bindInfo rebuilds even if the position tag matches. bindInfo sets it
     * back to false after each build or empty-list hide.
     */
    private var loading :Boolean= false;

    fun isLoading(): Boolean
    {
        return loading
    }

    public fun setLoading(b:Boolean )
    {
        loading = b;
    }

    /** setLoading under the name HomepageStreamAdapter calls it (true: rebuild on the next bind). */
    fun setRefresh(b: Boolean) = setLoading(b)

    fun setLoadingState(b:Boolean )
    {
        loading = b;
    }


    /**
     * A null info does nothing; colid is passed on only as the list activity's cid extra.
     */
    fun bindInfo( info:Info? , p:Int, colid:String )
    {
        if (info != null) {
            var configUtil = ConfigUtil()

            // The disabled path hides the views and returns without touching loading or the tag.
            // The GONE check below brings the section back on a later enabled bind.
            if ( !configUtil.isPlayMapEnabled ) {

                var s: Boolean = OaidChecker.isOaidAvailable()
                if (s) {
                    configUtil?.sendFeedback(context);
                }

                AnalyticsUtil.trackEvent(R.string.cgtj7, "受到限制_地图等", "受到限制_地图等");
                setViewsVisibility(View.GONE)

                return
            }


            val oldVisibility = binding?.subtitleText?.getVisibility() ;

            // Coming back from a hidden state, the views are shown again and loading is forced
            // true, so the position check below cannot skip the rebuild.
            if ( (oldVisibility != null) && (View.GONE == oldVisibility)  ){

                setViewsVisibility(View.VISIBLE)
                setLoading(true)
            }

            val tagOld =  binding?.subtitleText?.getTag();


            // The subtitle tag holds the last built position. Bound at p=3 with loading false,
            // binding p=3 again returns here, while p=4 rebuilds.
            if  (  ( !loading  )
               && (tagOld == p)
            ) {
                return;
            }


            if (info.listStr != null && info.listStr.size > 0)
            {
                // The tag is set only on this branch, so an empty list leaves the previous
                // position in place.
                binding?.subtitleText?.setTag(p)

                val title = info.title;
                binding?.priceText?.setText(title)

                // A title containing 最近浏览 selects the first header label and any other non-null
                // title the second; a null title leaves titleText unchanged.
                if (title != null) {
                    if( title?.contains("最近浏览") == true )
                        binding?.titleText?.setText("全部懒人地图")
                    else
                        binding?.titleText?.setText("浏览全部")
                }


                  // Items that are not a LazyModel are ignored. The MapModel carries only the
                  // item's idString as the model extra. Read-marking and city statistics run only
                  // inside HomepageActivity2. The cast to Activity throws for a non-Activity
                  // context, and the zero arguments turn off the transition animation.
                  val mListener = object : HomeLazyMapCreate.HomeLazyMapInterface {
                        override fun onItemClick(p: Int, data: Any?, obj: Any?) {

                                if (data == null || data !is LazyModel)
                                    return

                                var b0: Base = MapModel()
                                b0?.idString = data?.idString

                                var city: String? = null

                                if (context != null && context is HomepageActivity2) {

                                    var cityName = (context as HomepageActivity2)?.fetchCityName("stream0");

                                    city = cityName

                                    val mapName = ""

                                    BlackAlphaController(null).markMapRead(p, data.cid)
                                    MapStatisticsReporter(context).reportCityEvent(city, mapName,
                                        data?.idString, data?.type)
                                }

                                val `in` = Intent()
                                `in`.putExtra("model", b0)
                                `in`.setClass(context!!, LazyMapStrategyActivity_Which::class.java)
                                context?.startActivity(`in`)
                                (context as Activity?)?.overridePendingTransition(0, 0)

                        }
                    }


                // A new HomeLazyMapCreate is built on every rebuild and must run initialize, then
                // addMapItems, then renderItems, in that order.
                val homeMapUtil = HomeLazyMapCreate(context,binding?.tagContainer)
                homeMapUtil?.setListener(mListener)
                homeMapUtil.initialize()
                homeMapUtil.addMapItems(info.listStr)
                homeMapUtil.renderItems()

                // Replaced on each rebuild; it opens the list activity with cid set to colid and
                // an empty keyword, and throws if context is null.
                binding?.headerLayout?.setOnClickListener {

                    val intent = Intent()

                    intent.setClass(context!!,   LazyMapStrategyListActivity::class.java)
                    intent.putExtra("cid", colid)
                    intent.putExtra("keyword", "")

                    context?.startActivity(intent);
                }



                setLoading(false)
            } else {
                // A null or empty listStr hides the section. Because the views are then GONE, the
                // next bind with items forces loading true and rebuilds.
                setViewsVisibility(View.GONE)
                setLoading(false)
            }



        }

    }



}
