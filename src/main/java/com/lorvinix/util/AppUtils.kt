/*
 * Builds rounded-rectangle tag backgrounds from a Tag0 and reaches the shared GuideApi. It also
 * deletes files and folders, asks the media scanner to index a file, and reads status/msg JSON
 * replies into Base0. Callers reach all of it through one shared AppUtils held by AppUtilsHolder,
 * and the companion's many getters all return that same object. The tag init methods build their
 * drawables through that shared instance. The GuideApi is created on first request and then reused
 * by the same AppUtils.
 */
package com.lorvinix.util

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.support.v4.content.ContextCompat
import com.zenvabex.app.R
import com.mvc.application.FanApplication
import com.mvc.tag.Tag0
import com.lorvinix.model.base.Base0
import java.io.File
import org.json.JSONObject
import unnamed.GuideApi

/**
 * Tag 样式构建、GuideApi 入口、媒体扫描及基础状态解析。
 */
class AppUtils {

    /** 单例入口，实例由 [AppUtilsHolder] 持有。 */
    companion object {
        /**
         * Delegates to AppUtilsHolder, so every companion alias below returns whatever instance
         * the holder holds at the moment of the call.
         */
        fun getInstance(): AppUtils = AppUtilsHolder.getInstance()

        // The same instance under the names other callers use (CacheCleaner is this class too).
        @JvmField val companion: Companion = this
        val instance: AppUtils
            @JvmName("instanceValue") get() = getInstance()
        val cacheCleaner: AppUtils
            @JvmName("cacheCleanerValue") get() = getInstance()
        fun cacheCleaner(): AppUtils = getInstance()
        fun getCacheCleaner(): AppUtils = getInstance()
        fun Instance(): AppUtils = getInstance()
        /**
         * Unlike the instance method of the same name further down, this one returns the AppUtils
         * itself, not its GuideApi.
         */
        fun getOrCreateHelper(): AppUtils = getInstance()
    }

    /** 实例持有者。 */
    class AppUtilsHolder {
        companion object AppUtilsHolderCompanion {
            /**
             * Starts as a fresh AppUtils when the holder's companion is first loaded, so
             * getInstance never returns null.
             */
            private var instance: AppUtils = AppUtils()

            fun getInstance(): AppUtils = instance

            /**
             * Replaces the shared object for all later getInstance calls, including the companion
             * aliases; a GuideApi already created by the old instance stays with the old instance.
             */
            fun setInstance(appUtils: AppUtils) {
                instance = appUtils
            }
        }
    }

    /**
     * Fills a single GradientDrawable with the tag's normal colour, one uniform corner radius and
     * a stroke, then wraps it in a StateListDrawable.
     */
    fun createNormalTagDrawable(tag: Tag0): StateListDrawable {
        val drawable = StateListDrawable()
        val shape = GradientDrawable()
        shape.setColor(tag.stateColorNormal)
        shape.setCornerRadius(tag.cornerRadius)
        // The stroke width is truncated to whole pixels, so a 1.9F width draws as 1 px.
        shape.setStroke(tag.strokeWidth.toInt(), tag.strokeColor)
        shape.setUseLevel(false)
        // An empty state set matches every view state, so this one shape is shown whether the view
        // is pressed, focused or idle.
        drawable.addState(IntArray(0), shape)
        return drawable
    }

    /**
     * Same as the normal drawable, except that corners come from cornerArray. GradientDrawable
     * reads those 8 values as x/y radius pairs for top-left, top-right, bottom-right and
     * bottom-left.
     */
    fun createCornerTagDrawable(tag: Tag0): StateListDrawable {
        val drawable = StateListDrawable()
        val shape = GradientDrawable()
        shape.setColor(tag.stateColorNormal)
        shape.setCornerRadii(tag.cornerArray)
        shape.setStroke(tag.strokeWidth.toInt(), tag.strokeColor)
        shape.setUseLevel(false)
        drawable.addState(IntArray(0), shape)
        return drawable
    }

    ///////////////////////////////AppUtils///////////////////////////////
    fun deleteRecursively(some: File?) {
        //若目录或者文件不存在，直接返回
        if (some == null) {
            return
        }
        // Both null and a non-existent path end the call quietly, so callers may pass any path
        // without checking it first.
        if (!some.exists()) {
            return
        }

        //若文件直接删除
        if (some.isFile) {
            some.delete()
            //若是目录
        } else if (some.isDirectory) {

            // listFiles returns null when the folder cannot be listed; that case is handled like
            // an empty folder, with a single delete attempt.
            var children = some.listFiles()
            //若目录为空，直接删除
            if (children == null || children.size == 0) {
                some.delete()
            } else {
                //若目录不为空，递归调用，删除目录里的内容
                children.forEach {
                    // Children are removed first, because File.delete only removes a folder once
                    // it is empty. If a child cannot be deleted, the later delete of this folder
                    // fails and leaves it in place.
                    deleteRecursively(it)
                }
                //递归调用完毕后，删除空目录
                some.delete()
            }
        }
    }
    /**
     * Builds a tag with red_961928 as both fill and stroke, a 1 px stroke and a dp4 radius on all
     * corners, then passes it to the shared instance's normal drawable builder.
     */
    fun initDefaultTag() {
        val context: Application = FanApplication.getInstance()
        var tag: Tag0 = Tag0()
        tag.stateColorNormal = (ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red_961928))).defaultColor
        tag.strokeColor = (ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red_961928))).defaultColor
        tag.strokeWidth = 1F
        val radius: Float = context.resources.getDimension(R.dimen.dp4)
        tag.cornerRadius = radius
        getInstance().createNormalTagDrawable(tag)
    }
    /**
     * Builds a tag in red_66111b whose corner radii alternate between dp0 and dp4.
     */
    fun initCornerTag() {
        val context: Application = FanApplication.getInstance()
        val radius: Float = context.resources.getDimension(R.dimen.dp0)
        val radiusBig: Float = context.resources.getDimension(R.dimen.dp4)
        var tag = Tag0()
        tag.stateColorNormal = (ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red_66111b))).defaultColor
        tag.strokeColor = (ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red_66111b))).defaultColor
        tag.strokeWidth = 1F
        // With the GradientDrawable pair order, indices 0–1 and 4–5 give dp0 to top-left and
        // bottom-right, while 2–3 and 6–7 give dp4 to top-right and bottom-left, so the tag has
        // two diagonally opposite rounded corners.
        tag.cornerArray[0] = radius
        tag.cornerArray[1] = radius
        tag.cornerArray[2] = radiusBig
        tag.cornerArray[3] = radiusBig
        tag.cornerArray[4] = radius
        tag.cornerArray[5] = radius
        tag.cornerArray[6] = radiusBig
        tag.cornerArray[7] = radiusBig
        getInstance().createCornerTagDrawable(tag)
    }

    /**
     * Holds the GuideApi made by getOrCreateHelper; it stays null until the first call.
     */
    var helper: GuideApi ?= null

    /**
     * On the first call it creates a GuideApi from the application; after that it returns the same
     * object, unless helper has been set to null again.
     */
    fun getOrCreateHelper(): GuideApi {
        if(helper == null){
            helper = GuideApi(FanApplication.getInstance())
        }
        return helper!!
    }

    // The forms other callers use for the members here.
    fun deleteFile(file: File?) = deleteRecursively(file)
    /**
     * Each of these aliases forwards to one method above, with the same arguments and the same
     * result.
     */
    fun deleteDirectory(file: File?) = deleteRecursively(file)
    fun createDrawable(tag: Tag0): StateListDrawable = createNormalTagDrawable(tag)
    fun getTagBackground(tag: Tag0): StateListDrawable = createNormalTagDrawable(tag)
    fun getApi(): GuideApi = getOrCreateHelper()
    fun getGuideApi(): GuideApi = getOrCreateHelper()
    fun getService(): GuideApi = getOrCreateHelper()
    /**
     * All three parse aliases use parseBaseStatus, so each reads only the top-level "status" and
     * "msg" strings.
     */
    fun parseBase(response: String?): Base0 = parseBaseStatus(response)
    fun parseZanResult(response: String?): Base0 = parseBaseStatus(response)
    fun parseCollectResult(response: String?): Base0 = parseBaseStatus(response)
    fun onShareImage(context: Context?, path: String?) = scanMediaFile(context, path)

    /** Deletes an old file; true when nothing is left at its path. */
    fun isExecuteSuccess(file: File?): Boolean {
        // A null file counts as success; otherwise it is true only if nothing exists at the path
        // after the recursive delete.
        deleteRecursively(file)
        return file == null || !file.exists()
    }

    /** Makes the folder (and its parents) if it is missing. */
    fun prepareDir(dir: File?) {
        // mkdirs also creates missing parent folders; the result is ignored, so a failure shows up
        // only when writing the file later.
        if (dir != null && !dir.exists()) dir.mkdirs()
    }

    /** Makes the folder of a file that is about to be written. */
    fun prepareFile(file: File?) = prepareDir(file?.parentFile)

    fun scanMediaFile(context: Context?, path: String?) {
        if ((path != null) && (context != null)) {
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val file = File(path)
            val uri = Uri.fromFile(file)
            intent.data = uri
            //发送广播
            context.sendBroadcast(intent)
        }
    }

    ////////////////////////////==共同/辅助///////////////////////////
    //通用活动状态、状态、回调信息的数据化
    fun parseBaseStatus(response :String?): Base0 {
        // Returns an empty Base0 for a null reply, for text that is not a JSON object (the
        // exception is swallowed) and for {}.
        var archivesBase = Base0()
        try {
            if(response != null) {
                // For {"status":"1","msg":"ok"} this sets params1 to "1" and params2 to "ok";
                // optString gives "" for a missing key.
                val json = JSONObject(response!!)
                if (json.length() == 0) {
                    //未取到数据
                } else {
                    //已取到数据
                    archivesBase.params1 = json.optString("status")
                    archivesBase.params2 = json.optString("msg")
                }
            }
        } catch (e: Exception) {
        }
        return archivesBase
    }

    //多包含了一个参数msg state的解析
    fun parseBaseStatusWithMsg(response :String?): Base0 {
        // Here "msg" must be a nested object. For {"status":"1","msg":{"state":"2","pm_id":"9"}}
        // the result is params1 "1", params2 "2" and params3 "9".
        var archivesBase = Base0()
        try {
            if(response != null) {
                val json = JSONObject(response!!)
                if (json.length() == 0) {
                    //未取到数据
                } else {
                    //已取到数据
                    archivesBase.params1 = json.optString("status")
                    // If "msg" is missing or not an object, this is null and params2 and params3
                    // are set to null.
                    val msgJson  = json.optJSONObject("msg")
                    archivesBase.params2 = msgJson?.optString("state")
                    archivesBase.params3 = msgJson?.optString("pm_id")
                }
            }
        } catch (e: Exception) {
        }
        return archivesBase
    }
    //成功失败的解析
    fun parseBaseStatusSimple(response :String?): Base0 {
        // Takes the same steps as parseBaseStatus and gives the same result for every input.
        var archivesBase = Base0()
        try {
            if(response != null) {
                val json = JSONObject(response!!)
                if (json.length() == 0) {
                    //未取到数据
                } else {
                    //已取到数据
                    archivesBase.params1 = json.optString("status")
                    archivesBase.params2 = json.optString("msg")
                }
            }
        } catch (e: Exception) {
        }
        return archivesBase
    }

}
