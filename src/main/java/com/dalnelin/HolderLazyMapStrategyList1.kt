/*
 * Binds a MapModel into a grid cell made of plain views: initViews looks up the container, texts
 * and image by id, and bindItem sizes the cell and image, loads the picture with Picasso, sets the
 * texts and badges and wires a click that reports the model and position. initViews must run
 * before bindItem, or every view field is null and the null-safe calls do nothing. The sizes come
 * from setSizes or the single setters and all start at 0. The title view's tag remembers the last
 * bound position, so repeat binds are skipped.
 */
package com.dalnelin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.lorvinix.model.MapModel
import com.lorvinix.model.PicModel
import com.lorvinix.util.StringHelper
import com.squareup.picasso.Picasso
import unnamed.RoundedCornersTransform

public class HolderLazyMapStrategyList1(binding: View, context: Context?, pic_model: PicModel?,
                                       holderInterface: BaseViewHolder1023.HolderInterface0520<Any?, Any?, Any?>?) :
        BaseViewHolder1023<MapModel, Any>(binding, context, pic_model, holderInterface) {

    private var container: RelativeLayout? = null
    private var titleView: TextView? = null
    private var desView: TextView? = null
    private var kanGuoView: TextView? = null
    private var genXinView: TextView? = null
    private var image:ImageView? = null


    private var inflater: LayoutInflater? = null


    private var leftMargin: Int = 0
    private var rightMargin = 0
    private var topMargin = 0
    private var bottomMargin = 0
    private var startOffset = 0
    private var endOffset = 0


    /**
     * Pixel sizes read by bindItem: itemWidth sets the cell width, imageWidth and imageHeight size
     * both the ImageView and the Picasso resize, and cornerRadius feeds the rounding transform.
     */
    private var itemWidth = 0
    private var itemExtra = 0
    private var imageWidth = 0
    private var imageHeight = 0
    private var cornerRadius = 0

    public fun setTitleView(titleView: TextView?) {
        this.titleView = titleView
    }

    public fun setItemWidth(itemWidth: Int) {
        this.itemWidth = itemWidth
    }

    public fun setImageWidth(imageWidth: Int) {
        this.imageWidth = imageWidth
    }



    public fun getCornerRadius(): Int {
        return cornerRadius
    }

    public fun getItemExtra(): Int {
        return itemExtra
    }

    public fun getImageHeight(): Int {
        return imageHeight
    }

    public fun getImage(): ImageView? {
        return image
    }

    public fun getInflater7(): LayoutInflater? {
        return inflater
    }

    public fun getEndOffset(): Int {
        return endOffset
    }

    public fun getTopMargin(): Int {
        return topMargin
    }

    public fun getBottomMargin(): Int {
        return bottomMargin
    }

    public fun getStartOffset(): Int {
        return startOffset
    }

    public fun getLeftMargin(): Int {
        return leftMargin
    }

    public fun getRightMargin(): Int {
        return rightMargin
    }

    public fun getContainer(): RelativeLayout? {
        return container
    }

    public fun getDesView(): TextView? {
        return desView
    }

    public fun getGenXinView(): TextView? {
        return genXinView
    }

    public fun getKanGuoView(): TextView? {
        return kanGuoView
    }

    public fun getTitleView(): TextView? {
        return titleView
    }

    public fun getItemWidth(): Int {
        return itemWidth
    }

    public fun getImageWidth(): Int {
        return imageWidth
    }

    public fun setMargins(left: Int, r: Int, t: Int, b: Int, start: Int, end: Int) {
        leftMargin = left
        rightMargin = r
        topMargin = t
        bottomMargin = b
        startOffset = start
        endOffset = end
    }

    /**
     * The argument order is cell width, extra, image width, image height, corner radius. Call this
     * before bindItem, because the image values are used directly as view and resize dimensions.
     */
    public fun setSizes(w: Int, ext: Int, iW: Int, iH: Int, c: Int) {
        itemWidth = w
        itemExtra = ext
        imageWidth = iW
        imageHeight = iH
        cornerRadius = c
    }


    public fun setCornerRadius(cornerRadius: Int) {
        this.cornerRadius = cornerRadius
    }

    public fun bindItem(model: MapModel, p: Int) {
        // Skips the whole bind when titleView already carries this position, so a changed model at
        // the same position leaves the old picture and texts.
        if(titleView?.tag == null ||titleView?.tag != p){
            titleView?.setTag(p)
            var params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            params.width = itemWidth
            // Chooses a column from p modulo 3: remainder 0 is the first column, (p+1)%3==0
            // (remainder 2) is the last, and anything else is the middle. For example, p=4 gives
            // remainder 1 and takes the middle branch. Every branch sets both margins to 0, so all
            // three columns get identical params.
            if(p % 3==0){
                //item第一列
                params.leftMargin =0
                params.rightMargin = 0
            }else if((p+1)%3 ==0){
                params.leftMargin = 0
                params.rightMargin = 0
            }else{
                //居中列
                params.leftMargin = 0
                params.rightMargin = 0
            }
            // Replaces any params the container had from XML with ones sized to itemWidth and
            // wrap-content height.
            container?.setLayoutParams(params)

            var imgParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            imgParams.width = imageWidth
            imgParams.height = imageHeight
            // The new params also replace any alignment rules the image had in XML.
            image?.setLayoutParams(imgParams)

            // An empty avatar loads the local gray drawable instead of a URL. Both branches resize
            // to imageWidth by imageHeight, center-crop and round the corners by cornerRadius, so
            // the placeholder and the photo come out the same size.
            if(StringHelper.isEmpty(model.avatar)){
                Picasso.with(context)
                        .load(R.drawable.live_pic_light_gray)
                        .resize(imageWidth, imageHeight)
                        .centerCrop()
                        .transform(RoundedCornersTransform(cornerRadius))
                        .into(image)
            }else{
                Picasso.with(context)
                        .load(model.avatar)
                        .resize(imageWidth, imageHeight)
                        .centerCrop()
                        .transform(RoundedCornersTransform(cornerRadius))
                        .into(image)
            }

            titleView?.setText(model.title)
            desView?.setText(model.des1)
            // Badges show only for the exact string "1"; null or any other value hides them with
            // GONE, which also frees their space.
            if("1" == model.kanguo){
                kanGuoView?.visibility = View.VISIBLE
            }else{
                kanGuoView?.visibility = View.GONE
            }
            if("1" == model.genxin){
                genXinView?.visibility = View.VISIBLE
            }else{
                genXinView?.visibility = View.GONE
            }


            // Each bind that passes the guard sets a new listener that captures this model and p
            // and sends both to callback0520.
            container?.setOnClickListener(object:View.OnClickListener{
                override fun onClick(v: View?) {
                    callback0520?.dispatchParams(model, p, null)
                }
            })
        }
    }

    public fun setItemExtra(itemExtra: Int) {
        this.itemExtra = itemExtra
    }



    public fun setImageHeight(imageHeight: Int) {
        this.imageHeight = imageHeight
    }

    public fun setImage(image: ImageView?) {
        this.image = image
    }

    public fun setInflater(inflater: LayoutInflater?) {
        this.inflater = inflater
    }

    public fun setEndOffset(endOffset: Int) {
        this.endOffset = endOffset
    }

    public fun setTopMargin(topMargin: Int) {
        this.topMargin = topMargin
    }

    public fun setBottomMargin(bottomMargin: Int) {
        this.bottomMargin = bottomMargin
    }

    public fun setStartOffset(startOffset: Int) {
        this.startOffset = startOffset
    }

    public fun setLeftMargin(leftMargin: Int) {
        this.leftMargin = leftMargin
    }

    public fun setRightMargin(rightMargin: Int) {
        this.rightMargin = rightMargin
    }

    public fun setContainer(container: RelativeLayout?) {
        this.container = container
    }

    public fun setDesView(desView: TextView?) {
        this.desView = desView
    }

    public fun setGenXinView(genXinView: TextView?) {
        this.genXinView = genXinView
    }

    public fun setKanGuoView(kanGuoView: TextView?) {
        this.kanGuoView = kanGuoView
    }

    override fun initViews(parentView: View?) {
        // Each lookup is cast to a nullable type, so a missing id or a null parentView gives null,
        // while a view of another type throws ClassCastException.
        container = parentView?.findViewById(R.id.relativeLayoutVhlml) as RelativeLayout?
        titleView = parentView?.findViewById(R.id.tvVhlmlTitle) as TextView?
        desView = parentView?.findViewById(R.id.tvVhlmlDes) as TextView?
        kanGuoView = parentView?.findViewById(R.id.tvVhlmlKanGuo) as TextView?
        genXinView = parentView?.findViewById(R.id.tvVhlmlGenXin) as TextView?
        image = parentView?.findViewById(R.id.imgVhlml) as ImageView?
    }
}
