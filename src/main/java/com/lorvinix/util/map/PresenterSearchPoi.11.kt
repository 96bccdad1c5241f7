package com.lorvinix.util.map

import android.content.Context
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.widget.ninegrid.ImageInfo
import com.lorvinix.model.SearchModel
import com.lorvinix.util.LimitViewUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.util.map.search.BaseSearchPresenter
import com.lorvinix.view.LazyMapStrategyActivity
import com.lorvinix.view.LazyMapStrategyActivity_TengXun
import com.lorvinix.viewmodel.VmLazyMapStrategyActivity
import com.lorvinix.viewmodel.VmLazyMapStrategyActivity_TengXun
import com.squareup.picasso.Picasso
import com.dalnelin.HolderShaiDanHead0
import java.lang.ref.WeakReference
import unnamed.RoundedCornersTransform

class PresenterSearchPoi : BaseRecyclerViewAdapter1023.AdapterInterface ,
    Handler.Callback,
    LimitViewUtil.LimitInterface ,
    LimitViewUtil.MoreThanInterface {

    /**
     * Weak references: every use must handle get() returning null.
     */
    private var contextWr: WeakReference<Context>? = null
    private var viewRecyWr: WeakReference<RelativeLayout>? = null
    private var viewBottomWr: WeakReference<RelativeLayout>? = null
    private var viewTopWr: WeakReference<LinearLayout>? = null

    private var relativeLayoutZdyInfo: RelativeLayout? = null
    private var tvZdyDes_beiyong: TextView? = null
    private var tvZdyInfoTitle: TextView? = null
    private var tvZdyInfoDes: TextView? = null
    private var tvZdyDoSearch: TextView? = null
    private var tvZdyClose: TextView? = null
    private var tvZdyInfoAdd: TextView? = null
    private var tvZdyCardBeizhuDivider: TextView? = null
    private var tvMnllNodeEdit: TextView? = null
    private var tvVnbzContent: TextView? = null
    private var tvVnbzEdit: TextView? = null

    private var cornerRadius: Int = 0
    private var imgWid: Int = 0
    private var dp10: Int = 0

    private var withSearch: Boolean = false
    private var with_si_fang: Boolean = false
    private var is_author: Boolean = false
    private var is_adding: Boolean = false
    /**
     * -1 until setZdy_Type is called.
     */
    private var Zdy_Type : Int = -1

    /**用于设置详细介绍中的文本*/
    fun setText_By_DetaiInfo(model:SearchModel?,
                             detailInfo:String?,
                             findViewLayout:LinearLayout?){

        // Hidden first so that every early return leaves the detail layout hidden.
        findViewLayout?.visibility = GONE
        if(model==null){
            return
        }
        // A null, empty or "fail" (any case) detail counts as no detail.
        if(detailInfo==null || ""==detailInfo || detailInfo.equals("fail",true)){
            return
        }
        findViewLayout?.visibility = VISIBLE

        var address = model?.address
        if(address==null){
            address = ""
        }
        tvZdyInfoDes?.text = "地址："+address

        var tagSub = model?.tagSub
        if(tagSub==null){
            tagSub = ""
        }
        // An empty tagSub falls back to tag, which may itself be null, hence the second null
        // check.
        if(tagSub.equals("",true)){
            tagSub = model?.tag
        }
        if(tagSub==null){
            tagSub = ""
        }
        var tvZdyInfoType : TextView? = relativeLayoutZdyInfo?.findViewById(R.id.tvZdyInfoType)
        tvZdyInfoType?.text = "地点类型："+tagSub

        var openingHours = model?.openingHours//营业时间
        if(openingHours==null){
            openingHours = ""
        }
        var tvZdyInfoTime : TextView? = relativeLayoutZdyInfo?.findViewById(R.id.tvZdyInfoTime)
        if(openingHours.equals("",true)){
            tvZdyInfoTime?.visibility = GONE
        }else{
            tvZdyInfoTime?.text = "营业时间：$openingHours"
            tvZdyInfoTime?.visibility = VISIBLE
        }

        var tel = model?.tel//电话
        var tvZdyInfoTel : TextView? = relativeLayoutZdyInfo?.findViewById(R.id.tvZdyInfoTel)
        if(null==tel || "".equals(tel,true)){
            tvZdyInfoTel?.visibility = GONE
        }else{
            tvZdyInfoTel?.text = "电话：$tel"
            tvZdyInfoTel?.visibility = VISIBLE
        }

        var moreInfoURL : String? = model.detailURL
        // 没有详情链接时,按可用的地图uid生成链接
        if(moreInfoURL==null || ""==moreInfoURL ){
            var tengxunMapUid = model.tengxunMapUid
            var gaodeMapUid = model.gaodeMapUid
            var baiduMapUid = model.baiduMapUid
            if(StringHelper.isEmpty(tengxunMapUid) && !"api_tengxun_zdy".equals(model.apiType,true)){
                if(StringHelper.isEmpty(gaodeMapUid)
                        && !"api_gaode_zdy".equals(model.apiType,true)){
                    if(StringHelper.isEmpty(baiduMapUid) && !"api_baidu_zdy".equals(model.apiType,true)){
                        moreInfoURL = BaseSearchPresenter().buildAmapMarkerUrl(model.title,model.address,model?.latTx,model?.lngTx)
                    }else{
                        // Only the Baidu link uses lat/lng; the other builders take latTx/lngTx.
                        moreInfoURL = BaseSearchPresenter().buildBaiduMarkerUrl(baiduMapUid,model.title,"",model?.lat,model?.lng)
                    }
                }else{
                    moreInfoURL = BaseSearchPresenter().buildAmapMarkerUrl(model.title,"",model?.latTx,model?.lngTx)
                }
            }else{
                // Built from tagSub and the Tencent coordinates; tengxunMapUid itself is not
                // passed.
                moreInfoURL = BaseSearchPresenter().buildTencentMarkerUrl(tagSub, model?.latTx, model?.lngTx)
            }
        }

        var tvZdyInfoMore : TextView? = relativeLayoutZdyInfo?.findViewById(R.id.tvZdyInfoMore)
//        更多信息
        if(!"".equals(moreInfoURL,true)){
            // Context is held weakly; if it is gone the link text is left as it was.
            val context: Context? = contextWr?.get()
            if (context != null) {
                val spanValue = "更多信息>>点击链接<<"
                val builder = SpannableStringBuilder(spanValue)
                // Span covers indexes 6 to 10 of the label, i.e. the four characters 点击链接 after
                // "更多信息>>"; the label and these indexes must change together. 33 is
                // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                builder.setSpan(HolderShaiDanHead0.UrlSpan(moreInfoURL,context),6,10,33)
                // Without LinkMovementMethod the TextView ignores taps on the UrlSpan.
                tvZdyInfoMore?.movementMethod = LinkMovementMethod.getInstance()
                tvZdyInfoMore?.text = builder
            }
        }else{
            tvZdyInfoMore?.setText("")
        }

        //处理详细图片
        try{
            val context: Context? = contextWr?.get()
            if (context != null) {
                // Only these two activity types get a layout shown; any other context skips this
                // and still loads images.
                if(context is LazyMapStrategyActivity){
                    val viewModel : VmLazyMapStrategyActivity? = context.getViewModel()
                    viewModel?.showBottomLayout()
                }else if(context is LazyMapStrategyActivity_TengXun){
                    val viewModel : VmLazyMapStrategyActivity_TengXun? = context.getViewModel()
                    viewModel?.showHintLayout()
                }

                var linearLayoutZdyInfoImg : LinearLayout? = relativeLayoutZdyInfo?.findViewById(R.id.LinearLayoutZdyInfoImg)
                val markerImgs = model.detailImgs
                // Cleared on every call so repeated calls do not stack thumbnails.
                linearLayoutZdyInfoImg?.removeAllViews()
                if(markerImgs != null && !"".equals(markerImgs,true)){
                    // The full list is built before any view so that each thumbnail's click
                    // listener gets all previewed images, not only those added so far.
                    val currentWinPathArray = ArrayList<ImageInfo>()
                    val imgArray = markerImgs.split(",")
                    val size = imgArray?.size
                    if(size!=null && size > 0){
                        for(i in 0 until size){
                            // At most three images are used; e.g. "a,b,c,d" shows a, b and c.
                            if(i>=3)break
                            val item = imgArray[i]
                            val picInfo = ImageInfo()
                            picInfo.thumbnailUrl = item
                            picInfo.originUrl = item
                            picInfo.live_id = ""
                            picInfo.isLiveDetail = false
                            picInfo.isLiveDetailFromPush = false
                            picInfo.discoveryChannelName = "zdymap0603"
                            currentWinPathArray.add(picInfo)
                        }

                        for(i in 0 until size){
                            if(i>=3)break
                            val item = imgArray[i]
                            val logText = " - - - set ImageView: $item"
                            val addPic = ImageView(context)
                            // Ids are the image index, 0 to 2.
                            addPic.id = i
                            val params = LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                            // Square thumbnails of imgWid pixels with dp10 between them; both come
                            // from fields that stay 0 until set elsewhere.
                            params.width = imgWid
                            params.height = imgWid
                            params.rightMargin = dp10
                            addPic.layoutParams = params
                            var pic_url = item
                            var radius = cornerRadius
                            Picasso.with(context)
                                    .load(pic_url)
                                    .resize(imgWid,imgWid)
                                    .transform(RoundedCornersTransform(radius))
                                    .centerCrop()
                                    .placeholder(R.drawable.live_pic_light_gray)
                                    .into(addPic)
                            addPic.setOnClickListener(ImagePreviewClickListener(context, currentWinPathArray))
                            linearLayoutZdyInfoImg?.addView(addPic)
                        }//end for
                    }
                }
            }
        }catch(e:Exception){ }
    }

    fun setTvMnllNodeEdit(tvMnllNodeEdit: TextView?) {
        this.tvMnllNodeEdit = tvMnllNodeEdit
    }

    fun setTvVnbzContent(tvVnbzContent: TextView?) {
        this.tvVnbzContent = tvVnbzContent
    }

    fun setTvVnbzEdit(tvVnbzEdit: TextView?) {
        this.tvVnbzEdit = tvVnbzEdit
    }

    fun setTvZdyCardBeizhuDivider(tvZdyCardBeizhuDivider: TextView?) {
        this.tvZdyCardBeizhuDivider = tvZdyCardBeizhuDivider
    }

    fun setTvZdyClose(tvZdyClose: TextView?) {
        this.tvZdyClose = tvZdyClose
    }

    fun setTvZdyDes_beiyong(tvZdyDes_beiyong: TextView?) {
        this.tvZdyDes_beiyong = tvZdyDes_beiyong
    }

    fun setTvZdyDoSearch(tvZdyDoSearch: TextView?) {
        this.tvZdyDoSearch = tvZdyDoSearch
    }

    fun setTvZdyInfoAdd(tvZdyInfoAdd: TextView?) {
        this.tvZdyInfoAdd = tvZdyInfoAdd
    }

    fun setTvZdyInfoDes(tvZdyInfoDes: TextView?) {
        this.tvZdyInfoDes = tvZdyInfoDes
    }

    fun setTvZdyInfoTitle(tvZdyInfoTitle: TextView?) {
        this.tvZdyInfoTitle = tvZdyInfoTitle
    }

    fun setViewBottomWr(viewBottomWr: WeakReference<RelativeLayout>?) {
        this.viewBottomWr = viewBottomWr
    }

    fun setViewRecyWr(viewRecyWr: WeakReference<RelativeLayout>?) {
        this.viewRecyWr = viewRecyWr
    }

    fun setViewTopWr(viewTopWr: WeakReference<LinearLayout>?) {
        this.viewTopWr = viewTopWr
    }

    fun setWatcher(watcher: TextWatcher) {
        this.watcher = watcher
    }

    fun setWithSearch(withSearch: Boolean) {
        this.withSearch = withSearch
    }

    fun setWith_si_fang(with_si_fang: Boolean) {
        this.with_si_fang = with_si_fang
    }

    fun setZdy_Type(zdyType: Int) {
        this.Zdy_Type = zdyType
    }

    fun set_adding(is_adding: Boolean) {
        this.is_adding = is_adding
    }

    fun set_author(is_author: Boolean) {
        this.is_author = is_author
    }
}
