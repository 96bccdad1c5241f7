/*
 * Binds one FormModel into a list row that shows user info, an optional route-and-price block, one
 * image, optional tag rows and click handlers. initViews first runs the base setup, then looks up
 * the views this class owns. applyStyle supplies the dimensions that addTagView and addTagRows
 * read later, so it has to run before tags are built. bindData sets text and visibility on every
 * call, but it rebuilds the tag rows only when the model differs from the one stored in
 * validityView's tag. Item, collect and like clicks report the bound position to the adapter or to
 * BottomInterface.
 */
package com.dalnelin

import android.app.Activity
import android.content.Context
import android.databinding.ViewDataBinding
import android.graphics.drawable.Drawable
import android.os.Build
import android.support.annotation.RequiresApi
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.callback.BottomInterface
import com.mvc.tag.Tag0
import com.mvc.tag.TagView6
import com.lorvinix.model.FormModel
import com.lorvinix.model.PicModel
import com.lorvinix.util.AppUtils
import com.lorvinix.util.IntentNavigator
import com.lorvinix.util.MultifariousClickUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.view.ShaiDanDiscloseDetailActivity
import unnamed.Logger

/**
 * A view holder for BaseViewHolderPic3 typed on FormModel. Views from the base class, such as
 * typeView, validityView and image0, are filled here together with the fields declared below.
 */
class HolderDiscloseDquan1225 : BaseViewHolderPic3<FormModel, Any> {

    /**
     * Both constructors pass everything to the base class; one takes a data binding and the other
     * a plain inflated view.
     */
    constructor(bind: ViewDataBinding, context: Context?, picModel: PicModel, mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?)
            : super(bind, context, picModel, mh)

    constructor(view: View, context: Context?, picModel: PicModel, mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?)
            : super(view, context, picModel, mh)

    /**
     * Set by initViews from the layout, and swapped for a fresh instance each time addTagView
     * runs.
     */
    var tagView:TagView6? = null

    var chuFaLayout:RelativeLayout? = null
    var tagsLayout:LinearLayout? = null
    var tagContainer:RelativeLayout? = null

    /**
     * Updated on each bindData; the listeners keep their own copy of the position instead of
     * reading this field.
     */
    var itemPosition = 0
    var tagIcon: Drawable? = null
    var inflater:LayoutInflater? = null

    /**
     * These stay 0 until applyStyle is called; tag rows built before that get no padding, margin
     * or minimum height.
     */
    var leftPadding = 0
    var rightPadding = 0
    var topMargin = 0
    var minHeight = 0
    var extraPadding = 0

    /**
     * tagMargin becomes the right margin after each tag in a row; leftPadding is used on both
     * sides of the tag text.
     */
    fun applyStyle(leftPadding:Int, rightPadding:Int, topMargin:Int, minHeight:Int, extraPadding:Int, tagMargin: Int){
        this.leftPadding = leftPadding
        this.rightPadding = rightPadding
        this.topMargin = topMargin
        this.minHeight = minHeight
        this.extraPadding = extraPadding
        this.tagMargin = tagMargin
    }

    /**
     * 中间排图片参数
     */
    var wangFanImage: ImageView? = null
    var chuFaText:TextView? = null
    var fanHuiText:TextView? = null

    var tagMargin = 0


    var priceText:TextView? = null
    var priceDesText:TextView? = null
    var priceSymbolText:TextView? = null
    var desText:TextView? = null
    var subjectText:TextView? = null

    /**
     * 绑定内容
     */
    fun bindData(adapter: BaseRecyclerViewAdapter1023.AdapterInterface?
                 , mBottomInterface: BottomInterface
                 , model: FormModel
                 , picModel: PicModel, listTagStatus: MutableList<Tag0>, position: Int) {

        // Every branch below sets a value or a visibility, so a recycled row does not show the
        // previous model's state.
        this.itemPosition = position

        if (userNameView != null){
            userNameView!!.setText(model.userName)
        }
        // A non-empty browseNum is shown after a middle dot; otherwise the text is cleared.
        if (!StringHelper.isEmpty(model.browseNum)){
            desText?.text =  " · ${model.browseNum}浏览"
        }else{
            desText?.text = ""
        }

        typeView?.text = model.displayStr
        // The type label always gets white text on a red rounded background, whatever the model
        // holds.
        typeView?.setTextColor(context!!.resources.getColor(R.color.white))
        typeView?.setBackgroundResource(R.drawable.bg_radius_red3)

        if(!StringHelper.isBlank(model.youXiaoQiLeiXing)){
            validityView?.visibility = View.VISIBLE
            validityView?.text = model.youXiaoQiLeiXing
            // Only this exact text, compared ignoring case, gets grey styling; any other non-blank
            // value gets red.
            if ("已过期".equals(model.youXiaoQiLeiXing, true)) {
                validityView?.setTextColor(context!!.resources.getColor(R.color.destination_999999))
                validityView?.setBackgroundResource(R.drawable.bg_radius_gray1)
            } else {
                validityView?.setTextColor(context!!.resources.getColor(R.color.red_fa5e46))
                validityView?.setBackgroundResource(R.drawable.bg_radius_red1)
            }
        }else{
            validityView?.visibility = View.GONE
        }


        subjectText?.text = model.gouMaiXinDe
        if (!StringHelper.isEmpty(model.avatar)){
            // avatarView is force-unwrapped, so a layout without that view throws here when an
            // avatar is present.
            loadAvatar(model.avatar!!, avatarView!!) // 绑定头像
        }
        bindMedals(picModel.density, model.medalLevelUrl, model.dquanLevel)

        // One blank check on chuFaCity controls the whole route block, including the price and the
        // middle image.
        if (StringHelper.isBlank(model.chuFaCity)){ // 出发为空 隐藏
            chuFaLayout?.visibility = View.GONE
        }else{
            chuFaLayout?.visibility = View.VISIBLE
            chuFaText?.text = model.chuFaCity // 出发城市
            fanHuiText?.text = model.fanHuiCity // 返回城市

            // The symbol, amount and description are shown or hidden together, so a partial price
            // never appears.
            if (StringHelper.isBlank(model.renJunHanShui)){
                priceSymbolText?.visibility = View.GONE
                priceText?.visibility = View.GONE
                priceDesText?.visibility = View.GONE
            }else{
                priceSymbolText?.visibility = View.VISIBLE
                priceText?.visibility = View.VISIBLE
                priceDesText?.visibility = View.VISIBLE


                priceText?.text = model.renJunHanShui // 人均含税
                priceDesText?.text = model.priceDes
            }


            // "1", compared ignoring case, selects the dq_wangfan drawable; any other value, null
            // included, selects dq_dancheng.
            if ("1".equals(model.danChengWangFan, true)){
                wangFanImage?.setImageDrawable(context!!.resources.getDrawable(R.drawable.dq_wangfan))
            }
            else{
                wangFanImage?.setImageDrawable(context!!.resources.getDrawable(R.drawable.dq_dancheng))
            }
        }

        if (model.listPicOrigin != null && (model.listPicOrigin?.size?:0) > 0){
            picsLayout?.visibility = View.VISIBLE
            setUrls(model.listPicOrigin, "-200")
            // pic3Wid is passed as both width and height, so the image is bound as a square.
            bindOneImage(BaseViewHolderPic3.imageStyle(), picModel.pic3Wid, picModel.pic3Wid, model.listPicOrigin!!, image0!!)
        }else{
            picsLayout?.visibility = View.GONE
        }

        model.run {
            if (StringHelper.isBlank(dateline)){
                topTimeView?.visibility = View.GONE
            }else{
                topTimeView?.visibility = View.VISIBLE
                topTimeView?.text = dateline
            }
        }

        bindFormAlt(model)

        // New listeners are made on each bind, so each one carries the position of the latest
        // bind.
        llCollect?.setOnClickListener(ShaiDanClickListener(mBottomInterface, position))
        llZan?.setOnClickListener(ShaiDanExtraClickListener(mBottomInterface, position))

        itemView?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // send position
                if (null != adapter){
                    // Two separate adapter callbacks are sent, each tagged with this holder's
                    // simple class name and the position.
                    adapter.adapterInterface0("Custom0730", this@HolderDiscloseDquan1225.javaClass.simpleName, position)
                }
                if (null != adapter){
                    adapter.adapterInterface0("clickItem0731", this@HolderDiscloseDquan1225.javaClass.simpleName, position)
                }
                Logger.debug("id=${model.idString}")
                // context must be an Activity here; any other Context makes the cast throw when
                // the row is clicked.
                IntentNavigator.getIntent()
                        .navigateForResult(context as Activity,
                                "model",
                                model,
                                2015,
                                ShaiDanDiscloseDetailActivity())
            }
        })


        " position $position"
        // When tags are present the subject is cut to one line, which leaves room for the tag
        // rows; otherwise it gets three.
        if (model.listN1 != null && (model.listN1?.size?:0) > 0){
            subjectText?.maxLines = 1
            tagsLayout?.visibility = View.VISIBLE


            // validityView's tag stores the last bound model, so tag rows are rebuilt only when
            // the holder binds a different model. A rebind of the same model keeps the
            // existing rows.
            val tag = validityView?.tag
            // This is an identity check: a different object with equal content still triggers a
            // rebuild.
            if (tag !== model) {
                validityView?.tag = model

                val list = model.listN1 as MutableList<Tag0>
                // Tag status from listTagStatus is applied to the tags before any row is built
                // from them.
                TagView6.applyTagStatus(list, listTagStatus)

                // Rows are built only on API 17 and up, because addTagRows uses relative drawables
                // and relative padding. On older versions the tag layout is shown but is neither
                // cleared nor filled.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                    tagsLayout?.removeAllViews()
                    addTagRows(list)
                }
            }
        } else {
            subjectText?.maxLines = 3

            tagsLayout?.visibility = View.GONE
        }

        // Types 1 and 2 hide the subject and 3 shows it. Any other value leaves whatever
        // visibility the previous bind set.
        when (model.discloseType0) {
            1 -> {
                subjectText?.visibility = View.GONE
            }
            2 -> {
                subjectText?.visibility = View.GONE
            }
            3 ->
                subjectText?.visibility = View.VISIBLE
        }
    }

    // Replaces the TagView6 found among tagContainer's children with a new one
    fun addTagView():Unit{

        // For example, children [text, TagView6, image] give temp = 1, and that child is removed
        // before the new TagView6 is added.
        val childCount = tagContainer?.childCount
        if ((childCount?:0) > 0){
            var temp = -1
            // Only the first TagView6 found is removed.
            for ( i in 0..(childCount!! - 1)){
                val view = tagContainer!!.getChildAt(i)
                if (view is TagView6){
                    temp = i
                    break
                }
            }
            if (temp != -1){// has tagview
                Logger.log(" remove tagview6 ")
                tagContainer!!.removeViewAt(temp)
            }
        }

        // The new view sits below the subject text with the styled top margin, minimum height and
        // horizontal padding. It takes the tagViewVhdq id, so later lookups by that id find it.
        tagView = TagView6(context)
        val layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.addRule(RelativeLayout.BELOW, R.id.tvIncludeSubject0)
        layoutParams.topMargin = topMargin
        tagView?.layoutParams = layoutParams
        tagView?.minimumHeight = minHeight
        tagView?.setPadding(leftPadding,0, rightPadding,0)
        tagView?.id = R.id.tagViewVhdq
        tagView?.init0103()
        Logger.log(" addView tagview6 ")
        tagContainer?.addView(tagView)
    }

    // Lays out the tags in at most two rows of two
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    fun addTagRows(list:MutableList<Tag0>){
        if (list.size == 0){
            return
        }
        // At most two rows of two tags each, so a list of five shows only indices 0–3. With 3
        // tags, row 0 holds 0..1 and row 1 has start 2 and end 3, which is clamped to 2, giving
        // one tag. With 1 tag, row 0 holds 0..0 and k = 1 breaks.
        for (k in 0..1) {
            var start = k*2
            var end = start + 1
            if (start > list.size-1) {
                break
            }else{
                if (end > list.size -1){
                    end = start
                }
            }

            val row = LinearLayout(context)
            val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.topMargin = this.topMargin
            row.layoutParams = layoutParams
            row.orientation = LinearLayout.HORIZONTAL
            row.minimumHeight = minHeight
            // After the clamp above, start is never greater than end.
            if (start <= end){
                for (i in start..end){

                    val tag = list[i]

                    // The inflater is created once and reused for every later tag in this holder.
                    if (null == inflater){
                        inflater = LayoutInflater.from(context)
                    }
                    val view: View = inflater!!.inflate(R.layout.item_tagview6, null)
                    // Each view's id is the row's start index, so both tags in a row share an id.
                    view.id = start

                    val tv = view.findViewById(R.id.tv_tag_item_contain) as TextView
                    tv.text = tag.text
                    tv.setPadding(leftPadding, 0, leftPadding, 0) // 标签相对于文字 横向padding


                    tv.background = AppUtils.getInstance().getTagBackground(tag)
                    tv.setTextColor(tag.textColor)

                    val tagType = tag.tagType
                    // Type 1 tags get the phb0 icon before the text. The drawable is loaded once
                    // and the same instance is shared by every type-1 tag.
                    if (tagType == 1){
                        tv.gravity = Gravity.CENTER_VERTICAL
                        if (tagIcon == null){
                            tagIcon = context!!.resources.getDrawable(R.drawable.phb0)
                        }
                        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(tagIcon, null, null, null)
                        // 图标相对文字位置 横向紧凑程度
                        tv.setPaddingRelative(leftPadding, 0 ,leftPadding, 0)
                    }else{
                        tv.gravity = Gravity.CENTER
                    }

                    // textSize is read as sp; for example, 11 gives 11sp text.
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.textSize.toFloat()) // 标签文字大小

                    val layoutParams: LinearLayout.LayoutParams
                    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) // 标签相关横向间距
                    // Each tag, the last in a row included, gets tagMargin on its right.
                    layoutParams.setMargins(0,0, tagMargin,0)


                    row.addView(view, layoutParams)
                }
            }
            tagsLayout?.addView(row)
        }

    }

    /**
     * Appends five fixed tags of size 11 with types 1, 1, 3, 2 and 0, without clearing what the
     * list already holds.
     */
    fun addDefaultTags(listTags:MutableList<Tag0>){

        var tag = Tag0()
        tag.text = "国内机票降价榜 第5名"
        tag.tagType = 1
        tag.textSize = 11f
        listTags.add(tag)

        tag = Tag0()
        tag.text = "史上低价"
        tag.tagType = 1
        tag.textSize = 11f
        listTags.add(tag)

        tag = Tag0()
        tag.text = "低于过去30天均价"
        tag.tagType = 3
        tag.textSize = 11f
        listTags.add(tag)

        tag = Tag0()
        tag.text = "高于过去30天均价"
        tag.tagType = 2
        tag.textSize = 11f
        listTags.add(tag)

        tag = Tag0()
        tag.text = "经常促销"
        tag.tagType = 0
        tag.textSize = 11f
        listTags.add(tag)

    }


    /**
     * Sends the position fixed at construction to onBottomF, tagged as a ShaiDan click.
     */
    private class ShaiDanClickListener(private val bottom: BottomInterface, private val position: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            bottom.onBottomF(position, MultifariousClickUtil.TypeClick.ShaiDan, null)
        }

    }

    /**
     * Same as the listener above, but calls onBottomD instead.
     */
    private class ShaiDanExtraClickListener(private val bottom: BottomInterface, private val position: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            bottom.onBottomD(position, MultifariousClickUtil.TypeClick.ShaiDan, null)
        }

    }

    /**
     * The base lookups run first; each cast below then gives null when the view is null or the id
     * is missing from the layout.
     */
    override fun initViews(view: View?) {
        bindViews()
        layoutImages()
        findViews()
        chuFaLayout = view?.findViewById(R.id.relativeLayoutInsddi) as RelativeLayout?
        chuFaText = view?.findViewById(R.id.tvInsddiChuFa) as TextView?
        fanHuiText = view?.findViewById(R.id.tvInsddiFanHui) as TextView?
        wangFanImage = view?.findViewById(R.id.imgInsddiMiddle) as ImageView?
        priceText = view?.findViewById(R.id.tvInsddiPrice) as TextView?
        priceDesText = view?.findViewById(R.id.tvInsddiPriceDes) as TextView?
        priceSymbolText = view?.findViewById(R.id.tvInsddiPriceSymbol) as TextView?
        subjectText = view?.findViewById(R.id.tvIncludeSubject0) as TextView?
        desText = view?.findViewById(R.id.tvInclDes) as TextView?
        tagView = view?.findViewById(R.id.tagViewVhdq) as TagView6?

        // save for addView
        tagContainer = view?.findViewById(R.id.relativeLayoutD2SuAndPic) as RelativeLayout?
        tagsLayout = view?.findViewById(R.id.linearLayoutVhdqTags) as LinearLayout?
    }

    /**
     * Has no body; tag rows and listeners stay in place until the next bindData replaces them.
     */
    fun onRecycle(){
    }

}
