/*
 * Feeds a mixed discovery list in which each MixtureModel is shown by one of seven holders chosen
 * by view-type code, some built with data binding and some from plainly inflated layouts. Picture
 * sizes for live, article and banner images are computed once at construction from the screen
 * width stored in shared preferences and the layout's margin dimensions, then carried to banners
 * through sizeInfo. Holders report back through this adapter: item clicks open the item in the
 * hosting HomepageActivity2, and banner and reload events go to the owner's AdapterInterface. Like
 * and collect taps go to MultifariousClickUtil together with a weak handler, and message 1 on that
 * handler redraws the whole list.
 */
package com.lorvinix.adapter

import android.content.Context
import com.lorvinix.model.Base
import android.databinding.DataBindingUtil
import android.os.Handler
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderPromotionsListBinding
import com.zenvabex.app.databinding.ViewholderShaidanDquan2Binding
import com.mvc.activity.HomepageActivity2
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.adapter.BaseRecyclerViewAdapter1023.AdapterInterface
import com.mvc.callback.BottomInterface
import com.mvc.info.Info
import com.mvc.util.WeakCallbackHandler
import com.lorvinix.model.MixtureModel
import com.lorvinix.model.PicModel
import com.lorvinix.util.MultifariousClickUtil
import com.lorvinix.util.ScreenHelper
import com.dalnelin.BaseViewHolder1023
import com.dalnelin.HolderAdArticle
import com.dalnelin.HolderAdLive
import com.dalnelin.HolderBanner
import com.dalnelin.HolderDiscloseDquan0910
import com.dalnelin.HolderPromotionsStream
import com.dalnelin.HolderShaiDanDquan0910
import com.dalnelin.HolderShaiDanEssence
import unnamed.BindingComponent
import unnamed.PrefKeys

/**
 * <h1>发现Fragment - 每日精选的Adapter</h1>
 * DailySpecialAdapter class
 */

class DailySpecialAdapter(context: Context?,
                               dataList: List<Base?>?,
                               mAdapterInterface: AdapterInterface)
    : BaseRecyclerViewAdapter1023<MixtureModel,Any>(context,dataList as List<MixtureModel>?),
        AdapterInterface,
        BaseViewHolder1023.HolderInterface0520<Any?, Any?, Any?>,
        HolderPromotionsStream.ClickInterface,
        BottomInterface,
        Handler.Callback {
    var label: String? = ""
    var tag:String?=""

    // 列表UI相关的字段
    private var screenWidth : Float = 0.toFloat()   // 屏幕宽度,定义为float防止除法取整
    private var screenDensity : Float = 0.toFloat()
    private var marginLeft: Float = 0.toFloat()
    private var marginRight: Float= 0.toFloat()
    private var livePicMargin: Float = 0.toFloat() // 显示直播或者广告图片之间的间隔

    private var livePicWidth:Int=0   // 直播图片的宽度和高度
    private var livePicHeight:Int=0
    private var articlePicWidth:Int=0   // 文章图片的宽度和高度
    private var articlePicHeight:Int=0
    private var bannerWidth:Int=0   // banner图片的宽度和高度
    private var bannerHeight:Int=0

    /**
     * Filled once in init and handed to each HolderBanner when it is created.
     */
    var sizeInfo = Info()  // 图片宽高

    /**
     * Wraps this adapter as a Handler.Callback. It is passed to every like and collect call, and
     * its messages arrive in handleMessage.
     */
    private var clickCallback : WeakCallbackHandler? = null
    private var clickUtil : MultifariousClickUtil? = null
    private var picModel: PicModel? = null

    init {
        adapterCallback = mAdapterInterface
        callback0520 = this

        adapterCallback=mAdapterInterface

        // A non-null context is required here. A missing width entry falls back to 1, so all the
        // sizes derived from it collapse.
        val sp = this.context!!.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE)
        screenWidth = sp.getInt("phone_wid_origin", 1).toFloat()

        screenDensity = sp.getFloat("phone_density", 1.0f)
        marginLeft = this.context!!.resources.getDimension(R.dimen.divider_discovery_fragment_margin_left)//左侧间隔
        marginRight = this.context!!.resources.getDimension(R.dimen.divider_discovery_fragment_margin_right)//右侧间隔
        livePicMargin =
            this.context!!.resources.getDimension(R.dimen.divider_discovery_fragment_live_pic_margin)

        // Three live pictures share one row with two gaps between them. With a width of 1080,
        // margins of 30 on each side and a gap of 30, (1080 - 30 - 30 - 60) / 3 gives 320, which
        // is used for both width and height.
        livePicWidth = ((screenWidth - marginLeft - marginRight - livePicMargin*2)/3).toInt()
        livePicHeight = livePicWidth

        articlePicWidth = (screenWidth - marginLeft - marginRight).toInt()
        // Article pictures fill the padded width at a 580:290 ratio, so a padded width of 1020
        // gives a height of 510. The product is taken before dividing and is truncated only at the
        // end.
        articlePicHeight = ((screenWidth-marginLeft-marginRight)*290/580).toInt()

        bannerWidth=(screenWidth).toInt()
        // Banners span the full screen width and are 31 percent of it in height, so a width of
        // 1080 gives 334 after truncating 334.8.
        bannerHeight=(screenWidth*0.31f).toInt()

        sizeInfo.widArticlePic= articlePicWidth
        sizeInfo.heiArticlePic= articlePicHeight

        sizeInfo.widBanner = bannerWidth
        sizeInfo.heiBanner= bannerHeight

        sizeInfo.widLivePic=livePicWidth
        sizeInfo.heiLivePic = livePicHeight

        sizeInfo.phoneDensity = screenDensity

        // Read only once, here. Creating and binding the ShaiDan, essence and disclose holders
        // asserts it is non-null, so ScreenHelper must hold a picModel before this adapter is
        // built.
        picModel = ScreenHelper.picModel

        clickCallback = WeakCallbackHandler(this)
        clickUtil = MultifariousClickUtil()
    }

    /**
     * Only "HolderReload" is forwarded, with empty parameters, and other holder keys are dropped.
     */
    override fun dispatchParams(key: Any?, parm0: Any?, parm1: Any?) {
        when(key){
            "HolderReload"->{
                adapterCallback?.adapterInterface0("HolderReload","","")
            }
        }
    }

    override fun adapterInterface0(key: Any?, parm0: Any?, position: Any?) {
        var pos:Int
        // Any position that is not an Int, including null, becomes -1 instead of throwing.
        pos = try {
            position as Int
        }catch (e:Exception){
            -1
        }
        when(key){
            "Custom0730"->{
            }
            "clickItem0731"->{

                // These three guards keep the list lookup in range. The context must be a
                // HomepageActivity2 or the cast throws, and the item's viewType must be non-null.
                if(pos==-1)return
                if(dataList==null)return
                if(pos>=dataList!!.size)return
                (this.context as HomepageActivity2).updateMixture(pos,dataList?.get(pos)?.viewType!!,dataList?.get(pos)?.formModel?.idString)
            }
            "HolderBanner"->{
                // Forwards pos as the first parameter, which is -1 when the holder sent no Int
                // position.
                adapterCallback?.adapterInterface0("HolderBanner",pos,null)
            }
        }
    }

    /**
     * A like is routed by the type the holder passed as item: ShaiDan and Live use separate calls,
     * and any other value does nothing. The list is handed over as a MutableList.
     */
    override fun onBottomD(position: Int, item: Any?, parm1: Any?) {
        // 点赞
        if(item == MultifariousClickUtil.TypeClick.ShaiDan){
            clickUtil?.zan(MultifariousClickUtil.TypeClick.ShaiDan,position,item,parm1,context!!,dataList as MutableList<MixtureModel>, 1, clickCallback)
        }else if(item == MultifariousClickUtil.TypeClick.Live){
            clickUtil?.zanLive(MultifariousClickUtil.TypeClick.Live,position,item,parm1,context!!,dataList as MutableList<MixtureModel>, 1, clickCallback)
        }
    }

    /**
     * Collecting uses the same dispatch by item type as onBottomD.
     */
    override fun onBottomF(position: Int, item: Any?, parm1: Any?) {
        // 收藏
        if(item == MultifariousClickUtil.TypeClick.ShaiDan){
            clickUtil?.collect(MultifariousClickUtil.TypeClick.ShaiDan,position,item,parm1,context!!,dataList as MutableList<MixtureModel>, 1, clickCallback)
        }else if(item == MultifariousClickUtil.TypeClick.Live){
            clickUtil?.collectLive(MultifariousClickUtil.TypeClick.Live,position,item,parm1,context!!,dataList as MutableList<MixtureModel>, 1, clickCallback)
        }
    }

    override fun onBottomB(position: Int, item: Any?, parm1: Any?) {
    }

    override fun onTagClick(label: String?, position: Int, info: Info) {

    }

    override fun onDetailClick(label: String?, position: Int, info: Info) {
    }

    override fun handleMessage(msg: Message): Boolean {
        // Message 1 rebinds every row, any other code is ignored, and false is returned in every
        // case.
        when(msg?.what){
            1 ->{
                notifyDataSetChanged()
            }
        }
        return false
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if(dataList!=null){
            val item = (dataList as List<*>)[position]
            if(item is MixtureModel){
                val model = item
                // A holder of any type not listed here is left unbound.
                when(holder){

                    is HolderShaiDanDquan0910->{
                        // ShaiDan, essence and disclose rows need both formModel and picModel to
                        // be non-null.
                        holder.bindData(this,this,model?.formModel!!,picModel!!,position)
                    }

                    is HolderBanner -> {
                        holder.bindData(model.info, position, false)
                        holder.setAdapterListener(this)
                    }

                    is HolderShaiDanEssence -> {
                        holder.bind(this,this,model?.formModel!!,picModel!!,position)
                    }
                    is HolderDiscloseDquan0910 -> {
                        holder.bindModel(this,this,model?.formModel!!,picModel!!,position)
                    }
                    is HolderPromotionsStream->{
                        holder.setAdapterInterface(this)
                        holder.setup(null,this)
                        // model.info must be non-null, while dataUrl is passed as it is.
                        holder.bindPromotion(model.info!!,model.dataUrl,position)
                    }
                    is HolderAdArticle -> {
                        holder.setAdapterListener(this)
                        // Article ads are bound with type code 15.
                        holder.setType(15)
                        holder.bindAd(model.adModel!!,position,"","")
                    }
                    is HolderAdLive->{
                        holder.setAdapterListener(this)
                        holder.setViewType(15)
                        // The live ad's own model is set to typeClass 15 before binding, so the
                        // change remains on the list item after this call.
                        model.adModel!!.apply {
                            typeClass=15
                        }
                        holder.bindData(model.adModel!!,position,"","")
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when(viewType){

            169-> {
                val rootView=inflater.inflate(R.layout.item_ad_live,parent,false)
                return HolderAdLive(rootView,context,null,null,"")
            }

            168-> {
                val rootView=inflater.inflate(R.layout.item_feed_list_ad_article,parent,false)
                return HolderAdArticle(rootView,context,null,null,"")
            }

            205 -> {
                val binding= DataBindingUtil.inflate<ViewholderPromotionsListBinding>(inflater,
                    R.layout.viewholder_promotions_list,
                    parent,
                    false,
                    BindingComponent())
                return HolderPromotionsStream(binding,context,null,null)
            }

            200 -> {
                val root= inflater.inflate(R.layout.discovery_item_banner,parent,false)
                // The holder receives whatever bannerListener holds at creation time, so
                // reassigning bannerListener later does not reach banners that already exist.
                return HolderBanner(root,context,sizeInfo,bannerListener)
            }

            207-> {
                val binding= DataBindingUtil.inflate<ViewholderShaidanDquan2Binding>(inflater,
                    R.layout.viewholder_shaidan_dquan2,
                    parent,
                    false,
                    BindingComponent())

                return HolderShaiDanDquan0910(binding,context,picModel!!,this)
            }

            237->{
                val root= inflater.inflate(R.layout.viewholder_shaidan_essence, parent,false)
                return HolderShaiDanEssence(root,context,picModel!!,this)
            }

            // Codes 207 and 208 inflate the same layout but wrap it in different holders.
            208->{
                val binding= DataBindingUtil.inflate<ViewholderShaidanDquan2Binding>(inflater,
                    R.layout.viewholder_shaidan_dquan2,
                    parent,
                    false,
                    BindingComponent())

                return HolderDiscloseDquan0910(binding,context,picModel!!,this)
            }
            else->{}
        }
        // Codes not listed above are created by the base adapter.
        return super.onCreateViewHolder(parent, viewType)
    }


    /**
     * Defaults to a click listener that does nothing.
     */
    var bannerListener: View.OnClickListener = View.OnClickListener { }
}
