/*
 * Drives a screen for picking a video cover frame. onCreate sizes the cover image from the screen
 * dimensions and starts CoverUtil extracting frames in the background. Its callbacks fill the
 * shared covers list and post message codes: 2 builds the list adapter, 3 refreshes it, and
 * MSG_UPDATE_COVER reloads the cover file into the image. confirmCover snapshots the image and
 * returns the choice to the caller. onDestroy clears Picasso's entries for the frames and deletes
 * the temp directory.
 */
package com.lorvinix.viewmodel.video

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.zenvabex.app.R
import com.zenvabex.app.databinding.VideoCoverLayoutBinding
import com.mvc.activity.PlLivePublishActivity
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.lorvinix.adapter.VideoCoverAdapter
import com.lorvinix.model.LiveModel0
import com.lorvinix.model.base.Base0
import com.lorvinix.util.AppUtils
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.util.video.CoverUtil
import com.lorvinix.view.VideoCoverActivity
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso

import java.io.File

import unnamed.Logger

class VideoCoverViewModel(context: Context, userSession: UserSession) : BaseVideoViewModel<VideoCoverActivity, VideoCoverLayoutBinding>(context, userSession),BaseRecyclerViewAdapter1023.AdapterInterface {

    var coverAdapter: VideoCoverAdapter? = null
    var footerHeight: Int = 0
    var coverHeight: Int = 0
    var listHeight: Int = 0
    var bottomHeight: Int = 0
    var coverWidth: Int = 0
    var imageWidth: Int = 0
    var imageHeight: Int = 0
    var coverDuration: Int = 0
    var ratio: Float = 0.618f

    var covers: MutableList<Base0> = ArrayList()
    /**
     * Set in onCreate from CoverUtil.getCoverPath() and read by the MSG_UPDATE_COVER branch.
     */
    var coverPath:String? = ""

    /**
     * Must run before onCreate, which reads videoPath with !! and throws if it is still null.
     */
    fun loadModel(model:LiveModel0?){
        model?.apply {
            videoPath = videoUrl
        }
    }

    /**
     * Adapter callback for a picked frame: args0 is used as a local file path through toString,
     * and the image is resized to the current cover size.
     */
    override fun adapterInterface0(args0: Any?, arg0: Any?, duration: Any?) {
        args0?.apply {
            val vc = toString()
            Picasso.with(context).load("file://" + vc?:"")
                    .resize(coverWidth, coverHeight)
                    .centerCrop()
                    .into(binding?.coverImage)
            // duration is cast to Int; a null duration stores 0, which confirmCover then sends
            // back.
            coverDuration = duration?.let{it as Int}?:0
        }
    }


    /**
     * Returns false for every message code.
     */
    override fun handleMessage(msg: Message?): Boolean {
        when(msg?.what){
             3 ->{
                 Logger.Analytics.E("size = ${"$"}${covers.size}")
                 coverAdapter?.notifyDataSetChanged()
            }
            // The adapter wraps the covers list itself, not a copy, so frames appended later only
            // need the notifyDataSetChanged of code 3.
            2 ->{
                Logger.Analytics.E("size handler=2  ${"$"}${covers.size}")
                val layoutManager = LinearLayoutManager(context)
                layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                binding?.recyclerView?.layoutManager = layoutManager
                val coverActivity = view
                coverAdapter = VideoCoverAdapter(context, covers, coverActivity?.viewModel)
                coverAdapter?.loadDimens(listHeight)
                binding?.recyclerView?.adapter = coverAdapter
            }
            MSG_UPDATE_COVER ->{
                Logger.Analytics.E("handleMessage = ${coverPath}")
                // Only a landscape frame with known dimensions changes the height, keeping its
                // aspect ratio: coverWidth 1080 and a 1920x1080 video give 1080*1080/1920 = 607
                // after integer division. Portrait frames keep the height from onCreate.
                if (imageWidth != 0 && imageHeight != 0) {
                    if (imageWidth >= imageHeight) {
                        //横屏
                        coverHeight = coverWidth * imageHeight / imageWidth
                        Logger.Analytics.E("横屏重置 = heightCover = $coverHeight")
                        val lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        lp.height = coverHeight
                        lp.leftMargin = context!!.getResources().getDimension(R.dimen.dp15).toInt()
                        lp.rightMargin = context!!.getResources().getDimension(R.dimen.dp15).toInt()
                        lp.addRule(RelativeLayout.CENTER_VERTICAL)
                        binding?.coverImage?.apply {
                            layoutParams = lp
                        }
                    }
                }
                // Memory and network caching are off, so each load reads the file at coverPath
                // again rather than an earlier cached bitmap for the same URI.
                Picasso.with(context).load("file://" + coverPath)
                        .error(R.drawable.live_pic_light_gray)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .resize(coverWidth, coverHeight)
                        .centerCrop()
                        .into(binding?.coverImage)
            }
        }
        return false
    }


    override fun retryPlayback() {}

    override fun adjustVideoSize(width: Int, height: Int) {}

    override fun setControlsVisible(show: Boolean) {}

    fun confirmCover() {
        // The cached bitmap is copied before the cache is disabled, because disabling it lets the
        // view drop that cache bitmap.
        binding?.coverImage!!.isDrawingCacheEnabled = true
        val cachedCoverImage = Bitmap.createBitmap(binding?.coverImage!!.drawingCache)
        binding?.coverImage?.isDrawingCacheEnabled = false
        CoverUtil.saveCover(cachedCoverImage)
        // With no adapter yet, coverStatus falls back to false.
        val coverStatus = coverAdapter?.hasSelection()?:false
        val intent = Intent()
        intent.setClass(context!!, PlLivePublishActivity::class.java)
        intent.putExtra(COVER_STATUS_EXTRA, coverStatus)
        intent.putExtra(COVER_DURATION_EXTRA, coverDuration)

        val coverActivity = view
        // The result is set before onLoad finishes the activity, so the caller receives it.
        coverActivity?.setResult(Activity.RESULT_OK, intent)
        onLoad()
    }

    override fun onCreate() {
        super.onCreate()
        Logger.Analytics.E("cover video url "+videoPath)
        coverPath = CoverUtil.getCoverPath()
        coverWidth = picModel.width
        bottomHeight = context!!.getResources().getDimension(R.dimen.dp45).toInt()
        listHeight = context!!.getResources().getDimension(R.dimen.heightlimit002).toInt()
        footerHeight = context!!.getResources().getDimension(R.dimen.heightlimit003).toInt()
        // Height is the screen height minus the bottom bar, list, heightlimit001 and footer. For
        // example, 1920 - 135 - 300 = 1485, then 1485 - 60.5 - 150 = 1274.5, truncated to 1274.
        coverHeight = ((picModel.height - bottomHeight
                - listHeight).toFloat()
                - context!!.getResources().getDimension(R.dimen.heightlimit001)
                - footerHeight).toInt()
        Logger.Analytics.E(" heightCover $coverHeight")
        Logger.Analytics.E(" heightList $listHeight")
        val lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.height = coverHeight
        lp.leftMargin = context!!.getResources().getDimension(R.dimen.dp15).toInt()
        lp.rightMargin = context!!.getResources().getDimension(R.dimen.dp15).toInt()
        binding?.coverImage?.apply {
            layoutParams = lp
        }
        val videoPath = this@VideoCoverViewModel.videoPath!!
        val util = CoverUtil(videoPath)
        util.coverInterface = (object : CoverUtil.VideoCoverInterface {
            // Replaces the whole list and sets boolean1 on the first entry only. An empty paths
            // list still rebuilds the adapter, with nothing in it.
            override fun onCoverCut(paths: List<Base0>, videoWidth: Int, videoHeight: Int) {
                imageWidth = videoWidth
                imageHeight = videoHeight
                covers.clear()
                var i = 0
                val count = paths.size
                while (i < count) {
                    val cover = paths[i]
                    if (i == 0) {
                        cover.boolean1 = true
                    }
                    covers.add(cover)
                    i++
                }
                // Code 2 is sent before MSG_UPDATE_COVER, so the adapter exists before the cover
                // image is reloaded.
                dataHelper?.sendEmptyMessage(2)
                dataHelper?.sendEmptyMessage(MSG_UPDATE_COVER)
            }

            override fun onCoverFrame(type: Int, cover: Base0, videoWidth: Int, videoHeight: Int) {
                // Type 1 starts a new list holding just this frame. Any other type appends to the
                // existing list and only refreshes the adapter.
                if (type == 1) {
                    imageWidth = videoWidth
                    imageHeight = videoHeight
                    covers.clear()
                    cover.boolean1 = true
                    covers.add(cover)
                    dataHelper?.sendEmptyMessage(2);
                    // The cover reload is posted on the image view with a 1000 ms delay instead of
                    // being sent straight away.
                    binding?.coverImage?.postDelayed({
                        dataHelper?.sendEmptyMessage(MSG_UPDATE_COVER)
                    }, 1000L)
                } else {
                    covers.add(cover)
                    dataHelper?.sendEmptyMessage(3);
                }
            }
        })
        util.cutCoversAsync()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each cover's params1 path is evicted from Picasso's cache before the temp directory
        // holding those files is removed.
        if(covers.size > 0){
            covers.forEach { cover ->
                val path = cover.params1
                if(!StringHelper.isEmpty(path)){
                    Picasso.with(context).invalidate("file://"+path)
                }
            }
        }
        AppUtils.getInstance().deleteRecursively(File(CoverUtil.getTempDirPath()))
    }

    /***
     * 关闭页面
     */
    override fun onLoad() {
        val coverActivity = view
        coverActivity?.run {
            finish()
        }
    }

    companion object {
        const val COVER_STATUS_EXTRA = "coverstatus"
        const val COVER_DURATION_EXTRA = "CoverDuration"

        /**
         * Uses 1 as its code, distinct from the literal codes 2 and 3 in handleMessage.
         */
        const val MSG_UPDATE_COVER = 1
    }
}
