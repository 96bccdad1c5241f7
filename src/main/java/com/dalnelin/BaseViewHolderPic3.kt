/*
 * Sizes, fills and wires up to three thumbnail ImageViews in a row holder that extends
 * BaseViewHolderBottom, and opens a full-size preview when one is tapped. layoutImages finds the
 * views and sizes them from picModel, chaining them left to right. setUrls must run before
 * bindThreeImages or bindOneImage, because those load url0 to url2 and use the passed list only
 * for its size. bindFormModel builds preview entries from the origin list and attaches the click
 * handlers. Loading goes through Picasso or Glide, chosen by comparing a loader tag string with
 * the two companion tags.
 */
package com.dalnelin

import android.content.Context
import android.databinding.ViewDataBinding
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zenvabex.app.R
import com.mvc.application.FanApplication
import com.mvc.widget.ninegrid.ImageInfo
import com.mvc.widget.ninegrid.preview.ImagePreviewActivity
import com.lorvinix.model.FormModel
import com.lorvinix.model.PicModel

import unnamed.ImageRoundTransform

// 原始图片3张，点放大后的大图预览，有视频的情况；
abstract class BaseViewHolderPic3<M, N> : BaseViewHolderBottom<M, N> {

    /**
     * Filled by setUrls with list entries plus a suffix; only the indices present in the list are
     * overwritten, and all three become empty when the list is null or empty.
     */
    var url0: String = ""
    var url1: String = ""
    var url2: String = ""

    var image0: ImageView? = null
    var image1: ImageView? = null
    var image2: ImageView? = null
    var videoLayout: RelativeLayout? = null
    var picsLayout: RelativeLayout? = null
    var picsNumText: TextView? = null

    companion object {
        /**
         * Both tags are compared by string equality in the bind methods; a loader tag that matches
         * neither loads no image at all.
         */
        var glideTag = "glide"// glide标签
        var picassoTag = "picasso"// picasso标签

        /** The loader tag the feed rows pass to bindThreeImages/bindOneImage, under the names they use. */
        val imageTag: String get() = picassoTag
        /**
         * Returns the companion object itself; each function below returns imageTag, which reads
         * picassoTag on every call, so reassigning picassoTag changes what they return.
         */
        val accessor get() = this
        fun picTag() = imageTag
        fun imageStyle() = imageTag
        fun picStyle() = imageTag
        fun threeImageKey() = imageTag
        fun picParam() = imageTag
    }

    constructor(itemView: View) : super(itemView)//构造器
    constructor(bind: ViewDataBinding, c: Context?, mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?) : super(bind, c, mh)
    constructor(bind: ViewDataBinding, c: Context?, picModel: PicModel?, mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?)
            : super(bind, c, picModel, mh)

    constructor(itemView: View, c: Context?, picModel: PicModel?, mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?)
            : super(itemView, c, picModel, mh)

    /**
     * Needs picModel and context to be non-null, or the !! operators throw; call it before the
     * bind methods so the views are found.
     */
    fun layoutImages() {//layout参数绑定
        image0 = itemView?.findViewById(R.id.imgVhiImg0)
        image1 = itemView?.findViewById(R.id.imgVhiImg1)
        image2 = itemView?.findViewById(R.id.imgVhiImg2)
        videoLayout = itemView?.findViewById(R.id.relativeLayoutVideo)
        picsLayout = itemView?.findViewById(R.id.relativeLayoutIncludePics)
        picsNumText = itemView?.findViewById(R.id.tvIncludePicsNum)

        // Each slot needs its own params object because each slot gets different rules and
        // margins.
        val relatparms = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        val relatparms1 = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        val relatparms2 = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)

        val picWidth = picModel!!.pic3Wid
        val picHeight = picModel!!.pic3Hei
        // getDimension returns pixels as a float; toInt truncates the fraction.
        val space = (this.context!!.resources.getDimension(R.dimen.dp3)).toInt()// 图片间距

        // 第0张
        relatparms.width = picWidth
        relatparms.height = picHeight
        image0?.layoutParams = relatparms
        // The video overlay reuses slot 0's params, so it covers exactly the first picture's box.
        videoLayout?.layoutParams = relatparms//若有视频的话，和第0张一样

        // 第1张
        relatparms1.width = picWidth
        relatparms1.height = picHeight
        relatparms1.leftMargin = space
        // RIGHT_OF chains the slots horizontally; with width 100 and gap 9, the left edges fall at
        // 0, 109 and 218.
        relatparms1.addRule(RelativeLayout.RIGHT_OF, R.id.imgVhiImg0)
        image1?.layoutParams = relatparms1

        // 第2张
        relatparms2.width = picWidth
        relatparms2.height = picHeight
        relatparms2.leftMargin = space
        relatparms2.addRule(RelativeLayout.RIGHT_OF, R.id.imgVhiImg1)
        image2?.layoutParams = relatparms2
    }


    /**
     * listPicOrigin must be non-null; each preview entry uses the origin URL plus "-200" as its
     * thumbnail and carries this holder's position.
     */
    fun bindFormModel(model: FormModel) {
        /**  点击图片放大 */
        val infos = ArrayList<ImageInfo>()// 这里用的listPicOrigin
        for (i in model.listPicOrigin!!.indices) {
            val imageInfo = ImageInfo()
            imageInfo.setThumbnailUrl(model.listPicOrigin!![i] + "-200")
            imageInfo.setOriginUrl(model.listPicOrigin!![i])
            imageInfo.setLive_id(model.idString)
            imageInfo.setFid("fid")
            imageInfo.setPosition(position)
            imageInfo.setLiveDetail(false)
            infos.add(imageInfo)
        }
        // All three views share one list, and the index passed in picks which entry the preview
        // opens on.
        setImageClick(model, image0, 0, infos)
        setImageClick(model, image1, 1, infos)
        setImageClick(model, image2, 2, infos)
    }

    /**
     * Copies at most the first three entries; with five entries and suffix "-s", url0 to url2
     * become the first three entries each ending in "-s".
     */
    fun setUrls(picsList: List<String>?, suffixSmallImage: String?) {
        if (picsList != null && picsList.isNotEmpty()) {
            var j = 0
            val len = picsList!!.size
            // The j != 3 test caps the loop at three slots even when the list is longer.
            while (j < len && j != 3) {
                if (j == 0) {
                    url0 = picsList!![j] + suffixSmallImage
                }
                if (1 == j) {
                    url1 = picsList!![j] + suffixSmallImage
                }
                if (2 == j) {
                    url2 = picsList!![j] + suffixSmallImage
                }
                j++
            }
        } else {
            url0 = ""
            url1 = ""
            url2 = ""
        }
    }

    /**
     * One or two pictures show that many slots; the else branch covers every other size, including
     * zero, and shows all three.
     */
    fun bindThreeImages(loaderTAG: String?, picWidth: Int, picHeight: Int, picsList: List<String>, imgVhiImg0: ImageView, imgVhiImg1: ImageView, imgVhiImg2: ImageView) {
        //分别判断第一个到第三个图是否存在
        when (picsList.size) {
            1 -> {
                imgVhiImg0.visibility = View.VISIBLE
                imgVhiImg1.visibility = View.GONE
                imgVhiImg2.visibility = View.GONE
                picsNumText?.visibility = View.GONE
                if (loaderTAG == glideTag) {
                    loadGlide(url0, picWidth, picHeight, imgVhiImg0)
                } else if (loaderTAG == picassoTag) {
                    loadPicasso(url0, picWidth, picHeight, imgVhiImg0)
                }
            }
            2 -> {
                imgVhiImg0.visibility = View.VISIBLE
                imgVhiImg1.visibility = View.VISIBLE
                imgVhiImg2.visibility = View.GONE
                picsNumText?.visibility = View.GONE
                if (loaderTAG == glideTag) {
                    loadGlide(url0, picWidth, picHeight, imgVhiImg0)
                    loadGlide(url1, picWidth, picHeight, imgVhiImg1)
                } else if (loaderTAG == picassoTag) {
                    loadPicasso(url0, picWidth, picHeight, imgVhiImg0)
                    loadPicasso(url1, picWidth, picHeight, imgVhiImg1)
                }
            }
            else -> {
                imgVhiImg0.visibility = View.VISIBLE
                imgVhiImg1.visibility = View.VISIBLE
                imgVhiImg2.visibility = View.VISIBLE
                // The badge shows the total count, so seven pictures display "7" over three
                // thumbnails.
                if (picsList.size > 3) {
                    picsNumText?.visibility = View.VISIBLE
                    picsNumText?.text = picsList.size.toString() + ""
                } else {
                    picsNumText?.visibility = View.GONE
                }

                if (loaderTAG == glideTag) {
                    loadGlide(url0, picWidth, picHeight, imgVhiImg0)
                    loadGlide(url1, picWidth, picHeight, imgVhiImg1)
                    loadGlide(url2, picWidth, picHeight, imgVhiImg2)
                } else if (loaderTAG == picassoTag) {
                    loadPicasso(url0, picWidth, picHeight, imgVhiImg0)
                    loadPicasso(url1, picWidth, picHeight, imgVhiImg1)
                    loadPicasso(url2, picWidth, picHeight, imgVhiImg2)
                }

            }
        }
    }

    /**
     * Shows only the first slot, and adds the count badge when there is more than one picture.
     */
    fun bindOneImage(loaderTAG: String?, picWidth: Int, picHeight: Int, picsList: List<String>, imgVhiImg0: ImageView) {
        // An empty list also enters this branch and hides the badge, while still loading url0.
        if (picsList.size != 1) {
            imgVhiImg0.visibility = View.VISIBLE
            if (picsList.size > 1) {
                picsNumText?.visibility = View.VISIBLE
                picsNumText?.text = picsList.size.toString() + ""
            } else {
                picsNumText?.visibility = View.GONE
            }


            if (loaderTAG == glideTag) {
                loadGlide(url0, picWidth, picHeight, imgVhiImg0)
            } else if (loaderTAG == picassoTag) {
                loadPicasso(url0, picWidth, picHeight, imgVhiImg0)
            }
        } else {
            // This branch hides the image1 and image2 fields, not views passed in as parameters;
            // the other branch leaves their visibility unchanged.
            imgVhiImg0.visibility = View.VISIBLE
            image1?.visibility = View.GONE
            image2?.visibility = View.GONE
            picsNumText?.visibility = View.GONE
            if (loaderTAG == glideTag) {
                loadGlide(url0, picWidth, picHeight, imgVhiImg0)
            } else if (loaderTAG == picassoTag) {
                loadPicasso(url0, picWidth, picHeight, imgVhiImg0)
            }
        }
    }

    /**
     * The position parameter shadows the holder's own position; here it is the slot index used as
     * the preview's start page.
     */
    fun setImageClick(model: FormModel?, imageView: View?, position: Int, infos: List<ImageInfo>) {
        imageView?.setOnClickListener() {
            ImagePreviewActivity.start(context, infos, position, imageView)//打开大图预览
        }
    }

    /**
     * Loads into an exact picWidth by picHeight box, cropping to fill it; RGB_565 uses two bytes
     * per pixel and keeps no alpha.
     */
    fun loadPicasso(imgUrl: String, picWidth: Int, picHeight: Int, imageView: ImageView) {
        FanApplication.picasso.load(imgUrl)//第一个参数为图片链接
            .placeholder(R.drawable.live_pic_light_gray)//占位符，未下载好之前显示
            .transform(ImageRoundTransform())//图片变换
            .error(R.drawable.live_pic_light_gray)//下载失败后显示
            .resize(picWidth, picHeight)
            .centerCrop()
            .config(Bitmap.Config.RGB_565)
            .tag(streamName)//比如请求的label
            .into(imageView)//目标
    }

    /**
     * A null context throws a NullPointerException, which the catch block absorbs, so no image
     * loads and nothing crashes.
     */
    fun loadGlide(imgUrl: String, picWidth: Int, picHeight: Int, imageView: ImageView) {
        try {
            Glide.with(this.context!!)
                .load(imgUrl)//第一个参数为图片链接
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).override(picWidth, picHeight).centerCrop()
                .placeholder(R.color.gray_f5)
                .into(imageView)//目标
        } catch (e: Exception) {

        }
    }

}
