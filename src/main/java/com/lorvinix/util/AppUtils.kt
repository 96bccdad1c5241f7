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
         * Returns whatever AppUtilsHolder holds now, so setInstance changes the object later
         * callers get.
         */
        fun getInstance(): AppUtils = AppUtilsHolder.getInstance()
    }

    /** 实例持有者。 */
    class AppUtilsHolder {
        companion object AppUtilsHolderCompanion {
            private var instance: AppUtils = AppUtils()

            fun getInstance(): AppUtils = instance

            fun setInstance(appUtils: AppUtils) {
                // Callers that kept the earlier instance keep using it.
                instance = appUtils
            }
        }
    }

    fun createNormalTagDrawable(tag: Tag0): StateListDrawable {
        val drawable = StateListDrawable()
        val shape = GradientDrawable()
        shape.setColor(tag.getStateColorNormal())
        shape.setCornerRadius(tag.getCornerRadius())
        // The width is truncated to whole pixels, so 1.5F gives 1.
        shape.setStroke(tag.getStrokeWidth().toInt(), tag.getStrokeColor())
        shape.setUseLevel(false)
        // An empty state set matches every view state, so the tag looks the same when pressed or
        // selected.
        drawable.addState(IntArray(0), shape)
        return drawable
    }

    fun createCornerTagDrawable(tag: Tag0): StateListDrawable {
        val drawable = StateListDrawable()
        val shape = GradientDrawable()
        shape.setColor(tag.getStateColorNormal())
        shape.setCornerRadii(tag.getCornerArray())
        // Takes eight values, an x/y pair per corner, in the order top-left, top-right,
        // bottom-right, bottom-left.
        shape.setStroke(tag.getStrokeWidth().toInt(), tag.getStrokeColor())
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
        if (!some.exists()) {
            return
        }

        //若文件直接删除
        if (some.isFile) {
            some.delete()
            //若是目录
        } else if (some.isDirectory) {

            // listFiles returns null for an I/O error, and that case takes the same path as an
            // empty directory.
            var children = some.listFiles()
            //若目录为空，直接删除
            if (children == null || children.size == 0) {
                some.delete()
            } else {
                //若目录不为空，递归调用，删除目录里的内容
                children.forEach {
                    // Children go first because File.delete does not remove a non-empty directory.
                    // Results of delete are not checked.
                    deleteRecursively(it)
                }
                //递归调用完毕后，删除空目录
                some.delete()
            }
        }
    }
    fun initDefaultTag() {
        val context: Application = FanApplication.getInstance()
        var tag: Tag0 = Tag0()
        tag.setStateColorNormal((ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red_961928))).defaultColor)
        tag.setStrokeColor((ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red_961928))).defaultColor)
        tag.setStrokeWidth(1F)
        val radius: Float = context.resources.getDimension(R.dimen.dp4)
        tag.setCornerRadius(radius)
        getInstance().createNormalTagDrawable(tag)
    }
    fun initCornerTag() {
        val context: Application = FanApplication.getInstance()
        val radius: Float = context.resources.getDimension(R.dimen.dp0)
        val radiusBig: Float = context.resources.getDimension(R.dimen.dp4)
        var tag = Tag0()
        tag.setStateColorNormal((ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red_66111b))).defaultColor)
        tag.setStrokeColor((ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red_66111b))).defaultColor)
        tag.setStrokeWidth(1F)
        // With that order, top-left and bottom-right get the dp0 radius, and top-right and
        // bottom-left get dp4.
        tag.getCornerArray()[0] = radius
        tag.getCornerArray()[1] = radius
        tag.getCornerArray()[2] = radiusBig
        tag.getCornerArray()[3] = radiusBig
        tag.getCornerArray()[4] = radius
        tag.getCornerArray()[5] = radius
        tag.getCornerArray()[6] = radiusBig
        tag.getCornerArray()[7] = radiusBig
        getInstance().createCornerTagDrawable(tag)
    }

    var helper: GuideApi ?= null

    fun getOrCreateHelper(): GuideApi {
        if(helper == null){
            helper = GuideApi(FanApplication.getInstance())
        }
        return helper!!
    }

    fun scanMediaFile(context: Context?, path: String?) {
        if ((path != null) && (context != null)) {
            // The broadcast asks the media scanner to index the file at path. Nothing is sent when
            // path or context is null.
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
        // A null input, an empty object or unparseable text all give an empty Base0, because
        // exceptions are swallowed.
        var archivesBase = Base0()
        try {
            if(response != null) {
                val json = JSONObject(response!!)
                if (json.length() == 0) {
                    //未取到数据
                } else {
                    //已取到数据
                    archivesBase.setParams1(json.optString("status"))
                    archivesBase.setParams2(json.optString("msg"))
                }
            }
        } catch (e: Exception) {
        }
        return archivesBase
    }

    //多包含了一个参数msg state的解析
    fun parseBaseStatusWithMsg(response :String?): Base0 {
        var archivesBase = Base0()
        try {
            if(response != null) {
                val json = JSONObject(response!!)
                if (json.length() == 0) {
                    //未取到数据
                } else {
                    //已取到数据
                    archivesBase.setParams1(json.optString("status"))
                    // "msg" must be a nested object here. If it is a string or absent, msgJson is
                    // null and params2 and params3 are set to null.
                    val msgJson  = json.optJSONObject("msg")
                    archivesBase.setParams2(msgJson?.optString("state"))
                    archivesBase.setParams3(msgJson?.optString("pm_id"))
                }
            }
        } catch (e: Exception) {
        }
        return archivesBase
    }
    //成功失败的解析
    fun parseBaseStatusSimple(response :String?): Base0 {
        var archivesBase = Base0()
        try {
            if(response != null) {
                val json = JSONObject(response!!)
                if (json.length() == 0) {
                    //未取到数据
                } else {
                    //已取到数据
                    archivesBase.setParams1(json.optString("status"))
                    archivesBase.setParams2(json.optString("msg"))
                }
            }
        } catch (e: Exception) {
        }
        return archivesBase
    }

}
