/*
 * Lays out a post's picture thumbnails as rows inside a LinearLayout, loading each with Picasso
 * and opening ImagePreviewActivity when one is tapped. initContainer must run before bindImages,
 * because the container and the inflater stay null until then and every row inflation and addView
 * goes through them. bindImages picks a two-by-two grid for exactly four pictures and rows of
 * three otherwise, and it clears rows left from an earlier bind first. Each row is a one-, two- or
 * three-slot layout whose slots are sized by applyLayoutParams from picModel and filled by
 * loadImage, with spacer views between rows.
 */
package com.dalnelin

import android.content.Context
import android.databinding.ViewDataBinding
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.zenvabex.app.R
import com.mvc.widget.ninegrid.ImageInfo
import com.mvc.widget.ninegrid.preview.ImagePreviewActivity
import com.lorvinix.model.FormModel
import com.lorvinix.model.PicModel

import unnamed.ImageRoundTransform

abstract class BaseViewHolderPic9<M, N> : BaseViewHolderBottom<M, N> {
    var inflater: LayoutInflater? = null
    var container: LinearLayout? = null

    //图片的尺寸(宽高)
    var picSize =  600
    /**
     * Horizontal gap in pixels between slots in a row, read from the dp3 dimension by every
     * constructor, so context must already be non-null when any constructor runs.
     */
    var spacing: Int = 0

    constructor(itemView: View) : super(itemView) {
        spacing = context!!.resources.getDimension(R.dimen.dp3).toInt()
    }
    constructor(bind:ViewDataBinding,c:Context?,mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?): super(bind,c,mh){
        spacing = context!!.resources.getDimension(R.dimen.dp3).toInt()
    }
    constructor(bind:ViewDataBinding,c:Context?,pm:PicModel?,mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?): super(bind,c,pm,mh){
        spacing = context!!.resources.getDimension(R.dimen.dp3).toInt()
    }
    constructor(itemView: View, c: Context?,pm:PicModel?, mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?): super(itemView,c,pm,mh){
        spacing = context!!.resources.getDimension(R.dimen.dp3).toInt()
    }
    fun initContainer() {
        container = itemView?.findViewById(R.id.linearLayoutVhsdhPics)
        inflater = LayoutInflater.from(context)
    }

    //动态创建9个view
    public fun bindImages(formModel: FormModel, index: Int, list: List<ImageInfo>) {
        // 根据图片个数计算最后一行的下标
        val imagesize: Int
        // imagesize is the index of the last row in a three-column grid. For example, 5 pictures
        // give 1, so there are rows 0 and 1. More than nine pictures are still capped at three
        // rows, and an empty list returns before the old rows are cleared.
        when {
            list.size > 9 -> imagesize = 2
            list.size in 7..9 -> imagesize = 2
            list.size in 4..6 -> imagesize = 1
            list.size in 1..3 -> imagesize = 0
            else -> return
        }

        // Rows from an earlier bind are removed so that a reused item does not stack new rows
        // under old ones.
        if (hasRows()) {
            container?.removeAllViews()
        }
        if (list.size == 4) {
            //4张图片时分两行,第一行显示2张
            var rowImgs = inflateRow(4, 2)
            // With two columns, row 0 takes pictures 0 and 1 and row 1 takes pictures 2 and 3,
            // since loadImage computes its index as row times 2 plus slot.
            for (j in 0..1) {
                loadImage(formModel, 0, 2, j, list, rowImgs!!)
            }
            applyLayoutParams(rowImgs)
            container?.addView(rowImgs)
            addSpacer()

            //第二行显示另外2张
            rowImgs = inflateRow(4, 2)
            for (k in 0..1) {
                loadImage(formModel, 1, 2, k, list, rowImgs!!)
            }
            applyLayoutParams(rowImgs)
            container?.addView(rowImgs)
        } else {
            //正常添加9宫格
            addRowViews(formModel, index, imagesize, 3, list)
        }
    }

    //添加行布局
    private fun addRowViews(model: FormModel, index: Int, rows: Int, colums: Int, list: List<ImageInfo>) {
        // The range is inclusive, so rows + 1 rows are built and only the last one may be partial.
        for (i in 0..rows) {
            if (i == rows) {
                // 超过9张时最后一行只显示colums张
                val colum = minOf(list.size - rows * colums, colums)
                val rowImgs = inflateRow(list.size, colum)
                applyLayoutParams(rowImgs)
                for (k in 0 until colum) {
                    loadImage(model, i, colums, k, list, rowImgs!!)
                }

                // When pictures are dropped beyond the ninth, the last row shows the total count
                // in tv_hpics_num.
                if (list.size > 9) {
                    rowImgs?.findViewById<TextView>(R.id.tv_hpics_num)?.visibility = View.VISIBLE
                    rowImgs?.findViewById<TextView>(R.id.tv_hpics_num)?.setText(list.size.toString())
                }
                container?.addView(rowImgs)
            } else {
                val rowImgs = inflateRow(list.size, colums)
                applyLayoutParams(rowImgs)
                for (j in 0 until colums) {
                    loadImage(model, i, colums, j, list, rowImgs!!)
                }
                container?.addView(rowImgs)

                // A spacer follows every full row except the last, because the last row takes the
                // other branch.
                addSpacer()
            }
        }
    }

    /**
     * Adds a white TextView of height dp5 as a vertical gap between rows.
     */
    private fun addSpacer() {
        val spacer = TextView(context)
        spacer.height = resources!!.getDimension(R.dimen.dp5).toInt()
        spacer.setBackgroundResource(R.color.white)
        container?.addView(spacer)
    }

    private fun hasRows(): Boolean {
        return container?.childCount!! > 0
    }

    private fun inflateRow(itemNum: Int, num: Int): View? {

        // The layout is chosen by slot count alone. It is inflated with attachToRoot false, so it
        // takes its layout params from the container but is added by the caller.
        return when (num) {
            1 -> inflater?.inflate(R.layout.holder_pics_one, container, false)
            2 -> inflater?.inflate(R.layout.holder_pics_two, container, false)
            3 -> inflater?.inflate(R.layout.holder_pics_three, container, false)
            else -> null
        }
    }

    private fun loadImage(model: FormModel, m: Int, colum: Int, k: Int, list: List<ImageInfo>, rowImgs: View) {
        // Maps row and slot to a flat position. For example, row 2, three columns, slot 1 gives 2
        // * 3 + 1 = 7.
        val index = m * colum + k
        val thumbnailUrl = list[index].thumbnailUrl

        when (k) {
            0 -> {
                if (list.size == 1) {

                    // Each thumbnail is decoded in RGB_565, which uses two bytes per pixel instead
                    // of four, then resized to a picSize square, center-cropped and rounded. It
                    // shows the gray drawable while loading and on error.
                    picasso!!.load(thumbnailUrl)
                            .config(Bitmap.Config.RGB_565)
                            .resize(picSize, picSize)
                            .centerCrop()
                            .transform(ImageRoundTransform())
                            .placeholder(R.drawable.live_pic_light_gray)
                            .error(R.drawable.live_pic_light_gray)
                            .into(rowImgs.findViewById<ImageView>(R.id.img_hpics_zero))
                    setPreviewClick(model,rowImgs.findViewById<View>(R.id.img_hpics_zero), index, list)

                } else {

                    picasso!!.load(thumbnailUrl)
                            .config(Bitmap.Config.RGB_565)
                            .resize(picSize, picSize)
                            .centerCrop()
                            .transform(ImageRoundTransform())
                            .placeholder(R.drawable.live_pic_light_gray)
                            .error(R.drawable.live_pic_light_gray)
                            .into(rowImgs.findViewById<ImageView>(R.id.img_hpics_zero))

                    setPreviewClick(model,rowImgs.findViewById<View>(R.id.img_hpics_zero), index, list)
                }
            }
            1 -> {

                picasso!!.load(thumbnailUrl)
                        .config(Bitmap.Config.RGB_565)
                        .resize(picSize, picSize)
                        .centerCrop()
                        .transform(ImageRoundTransform())
                        .placeholder(R.drawable.live_pic_light_gray)
                        .error(R.drawable.live_pic_light_gray)
                        .into(rowImgs.findViewById<ImageView>(R.id.img_hpics_one))
                setPreviewClick(model,rowImgs.findViewById<View>(R.id.img_hpics_one), index, list)
            }
            2 -> {

                picasso!!.load(thumbnailUrl)
                        .config(Bitmap.Config.RGB_565)
                        .resize(picSize, picSize)
                        .centerCrop()
                        .transform(ImageRoundTransform())
                        .placeholder(R.drawable.live_pic_light_gray)
                        .error(R.drawable.live_pic_light_gray)
                        .into(rowImgs.findViewById<ImageView>(R.id.img_hpics_two))
                setPreviewClick(model,rowImgs.findViewById<View>(R.id.img_hpics_two), index, list)

            }
        }
    }

    /**
     * The preview gets the whole list and the tapped position, so it can open at that picture. The
     * tapped view is passed along with them.
     */
    private fun setPreviewClick(model: FormModel, itemview: View?, i: Int, list: List<ImageInfo>) {
        itemview?.setOnClickListener {
            ImagePreviewActivity.startPreview(context, list, i, itemview)
        }
    }

    fun applyLayoutParams(rowImgs: View?) {
        //固定宽高 不更改图片高宽比
        val w = picModel!!.pic3Wid
        val h = picModel!!.pic3Hei

        val rlParams1 = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        val rlParams2 = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        val rlParams3 = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)

        rlParams1.width = w
        rlParams1.height = h

        rlParams2.width = w
        rlParams2.height = h
        rlParams2.leftMargin = spacing
        // Slot one sits right of slot zero and slot two sits right of slot one, each with a
        // spacing margin, which builds the row in a RelativeLayout. Slots that a smaller layout
        // lacks are skipped because findViewById returns null for them.
        rlParams2.addRule(RelativeLayout.RIGHT_OF, R.id.img_hpics_zero)

        rlParams3.width = w
        rlParams3.height = h
        rlParams3.leftMargin = spacing


        rlParams3.addRule(RelativeLayout.RIGHT_OF, R.id.img_hpics_one)




        (rowImgs?.findViewById<View>(R.id.img_hpics_zero) as ImageView?)?.layoutParams = rlParams1
        (rowImgs?.findViewById<View>(R.id.img_hpics_one) as ImageView?)?.layoutParams = rlParams2
        (rowImgs?.findViewById<View>(R.id.img_hpics_two) as ImageView?)?.layoutParams = rlParams3

    }

    /**
     * This sets the square decode size that later Picasso loads use. Thumbnails that are already
     * bound keep their old size until bindImages runs again.
     */
    fun setPicSizeAlt(picSizeAlt: Int) {
        this.picSize = picSizeAlt
    }
}
