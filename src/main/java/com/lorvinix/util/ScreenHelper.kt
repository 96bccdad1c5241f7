/*
 * Reads the default display's metrics, resources and system settings through the application
 * instance, and turns them into sizes, picture models and text tags. Each call queries the
 * WindowManager again, so results follow the current display. Nothing is cached except the
 * preferences handle and the two key names held in the companion. Widths in dp come from
 * widthPixels divided by density, and picture sizes take margin dimensions off the pixel width
 * before splitting it. A pair of line-width floats is saved and read through SharedPreferences
 * under key names that callers can swap, so a read only finds values written under the same names.
 */
package com.lorvinix.util

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.provider.Settings
import android.support.v4.app.NotificationManagerCompat
import android.util.DisplayMetrics
import android.view.WindowManager
import com.zenvabex.app.R
import com.mvc.application.AppContextHolder
import com.mvc.application.FanApplication
import com.mvc.util.RomUtil
import com.lorvinix.model.PicModel
import com.lorvinix.model.base.BaseOsModel

/**
 * Holds static helpers only; all shared state lives in the companion.
 */
class ScreenHelper {
    companion object {
        /**
         * Opened lazily by the first save or read if nothing was set, then shared by every caller
         * in the process.
         */
        private var preferences: SharedPreferences? = null
        /**
         * saveLineWid and getLineWidth look this up at call time, so changing it redirects later
         * reads and writes.
         */
        private var lineWidKey: String = "LineWid0"
        /**
         * Key for the delta value saved next to the line width; like lineWidKey, it is read at
         * call time.
         */
        private var lineWidDeltaKey: String = "LineWid0delta"

        /**
         * Width in dp, truncated: 1080 px at density 2.625 gives 411.43, returned as 411.
         */
        fun getRealWidth(): Int {
            val wm = FanApplication.getInstance().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            wm.defaultDisplay.getMetrics(dm)
            val density = dm.density
            return (dm.widthPixels / density).toInt()
        }

        /**
         * Takes 38 dp off the width, divides by 3 dp per column and drops one. At 1080 px and
         * density 3.0 that is (1080 - 114) / 9 - 1 = 106.33, returned as 106. Very narrow widths
         * give zero or a negative count.
         */
        fun getColumnCount(): Int {
            var mColumnCount: Int
            val wm = FanApplication.getInstance().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            wm.defaultDisplay.getMetrics(dm)
            val density = dm.density
            mColumnCount = ((dm.widthPixels - 38 * density) / (3 * density) - 1).toInt()
            return mColumnCount
        }

        fun getLineWidKey(): String{
            return lineWidKey
        }

        fun getLineWidDeltaKey(): String{
            return lineWidDeltaKey
        }

        /**
         * Result is in pixels, so the divider width is taken in pixels and a further 5 dp is
         * subtracted. At 1080 px, a 20 px divider and density 3.0 this gives 1080 - 20 - 15 =
         * 1045.
         */
        fun getUsableWidth(dividerWid: Float): Int {
            val wm = FanApplication.getInstance().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            wm.defaultDisplay.getMetrics(dm)
            val density = dm.density
            return (dm.widthPixels - dividerWid - 5 * density).toInt()
        }

        /**
         * Affects only later saves and reads; values stored under the old key stay in the store
         * but are no longer returned.
         */
        fun setLineWidKey(key: String){
            lineWidKey = key
        }

        fun setLineWidDeltaKey(key: String){
            lineWidDeltaKey = key
        }

        /**
         * Passing null makes the next save or read reopen the default file.
         */
        fun setPreferences(pre: SharedPreferences?) {
            preferences = pre
        }

        fun getPreferences(): SharedPreferences? {
            return preferences
        }

        /**
         * Writes both floats in one edit under the key names current at this moment. commit writes
         * synchronously on the calling thread.
         */
        fun saveLineWid(line: Float, lineDelta: Float) {
            if (preferences == null) {
                preferences = FanApplication.getInstance().getSharedPreferences("spos0805", Context.MODE_PRIVATE)
            }
            // The !! relies on the lazy open just above having filled preferences.
            val spEditor = preferences!!.edit()
            spEditor.putFloat(getLineWidKey(), line)
            spEditor.putFloat(getLineWidDeltaKey(), lineDelta)
            spEditor.commit() //提交修改
        }

        /**
         * Compares key against the current key names, so callers should pass getLineWidKey() or
         * getLineWidDeltaKey(). Returns the stored float, -1 when nothing was saved under that
         * key, -3 only if the store is null, and -2 for any other key. If both key names are set
         * equal, the first branch wins.
         */
        fun getLineWidth(key: String): Float {
            if (preferences == null) {
                preferences = FanApplication.getInstance().getSharedPreferences("spos0805", Context.MODE_PRIVATE)
            }
            return if (key == getLineWidKey()){
                val res = preferences?.getFloat(getLineWidKey(), -1f) ?: -3f
                res
            } else if (key == getLineWidDeltaKey()){
                val res = preferences?.getFloat(getLineWidDeltaKey(), -1f) ?: -3f
                res
            } else{
                -2f
            }
        }

        /**
         * Unlike the other builders, the dp width and height round to nearest by adding 0.5 before
         * truncating. For example, 1080 px at 2.75 gives 392.73 + 0.5, stored as 393, while
         * realWidFloat keeps 392.73.
         */
        fun createScreenModel(): PicModel{
            val pm = PicModel()
            val wm = FanApplication.getInstance().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            wm.defaultDisplay.getMetrics(dm)
            pm.width = dm.widthPixels
            pm.height = dm.heightPixels
            pm.density = dm.density
            pm.densityDpi = dm.densityDpi
            pm.realWidInt = (dm.widthPixels / dm.density + 0.5).toInt()
            pm.realHeiInt = (dm.heightPixels / dm.density + 0.5).toInt()
            pm.realWidFloat = dm.widthPixels / dm.density
            return pm
        }

        /**
         * Lays out two pictures side by side, and realWidInt here truncates rather than rounds. If
         * each dimension resolves to 18 px on a 1080 px screen, pic2Wid is (1080 - 54) / 2 = 513,
         * pic2Hei is 513 / 0.75 = 684 and pic1Hei is 513 / 1.5 = 342.
         */
        fun createPic2Model(): PicModel{
            val res = FanApplication.getInstance().resources
            // getDimension returns a Float already scaled to pixels, so the arithmetic below stays
            // in pixels until the final toInt.
            val margin_left = res.getDimension(R.dimen.dp6)
            val margin_right = res.getDimension(R.dimen.dp6)
            val live_pic_margin = res.getDimension(R.dimen.dp6)
            val pm = PicModel()
            val wm = FanApplication.getInstance().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            wm.defaultDisplay.getMetrics(dm)
            pm.width = dm.widthPixels
            pm.height = dm.heightPixels
            pm.density = dm.density
            pm.densityDpi = dm.densityDpi
            pm.realWidInt = (dm.widthPixels / dm.density).toInt()
            pm.realWidFloat = dm.widthPixels / dm.density
            // Subtracts three margins: left, right and the single gap between the two pictures.
            val pic2Wid = ((dm.widthPixels - margin_left - margin_right - live_pic_margin) / 2).toInt()
            pm.pic2Wid = pic2Wid
            pm.pic2Hei = (pic2Wid / 0.75).toInt()
            pm.pic1Hei = (pic2Wid / 1.5).toInt()
            return pm
        }

        /**
         * Builds three equal square pictures per row and one full-width picture half as tall as it
         * is wide (290/580). It also sets a banner that spans the whole pixel width. With 1080 px
         * and margins and gap all 30 px, pic3Wid = (1080 - 60 - 60) / 3 = 320, pic1Wid = 1020 and
         * pic1Hei = 510.
         */
        fun createDiscoveryPicModel(): PicModel{
            val res = FanApplication.getInstance().resources
            val margin_left = res.getDimension(R.dimen.divider_discovery_fragment_margin_left)
            val margin_right = res.getDimension(R.dimen.divider_discovery_fragment_margin_right)
            val live_pic_margin = res.getDimension(R.dimen.divider_discovery_fragment_live_pic_margin)
            val pm = PicModel()
            val wm = FanApplication.getInstance().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            wm.defaultDisplay.getMetrics(dm)
            pm.width = dm.widthPixels
            pm.height = dm.heightPixels
            pm.density = dm.density
            pm.densityDpi = dm.densityDpi
            pm.realWidInt = (dm.widthPixels / dm.density).toInt()
            pm.realWidFloat = dm.widthPixels / dm.density
            // Two gaps separate three pictures, hence live_pic_margin * 2.
            val pic3Wid = ((dm.widthPixels - margin_left - margin_right - live_pic_margin * 2) / 3).toInt()
            pm.pic3Wid = pic3Wid
            pm.pic3Hei = pic3Wid
            pm.pic1Wid = (dm.widthPixels - margin_left - margin_right).toInt()
            // The margins are Floats, so the multiplication and division run in Float and no
            // integer rounding happens before the final toInt.
            pm.pic1Hei = ((dm.widthPixels - margin_left - margin_right) * 290 / 580).toInt()
            pm.bannerWid = dm.widthPixels
            // Banner height is 0.31 of the pixel width: 1080 gives 334.8, truncated to 334.
            pm.bannerHei = (dm.widthPixels * 0.31f).toInt()
            return pm
        }

        /**
         * Same shape as createDiscoveryPicModel, except that the three-picture row uses its own
         * left margin. The single picture and the banner still use the discovery margins, so the
         * two rows can differ by the gap between those margins.
         */
        fun createSdHeadPicModel(): PicModel{
            val res = FanApplication.getInstance().resources
            val margin_left_sch = res.getDimension(R.dimen.sdheadmarginpicleft)
            val margin_left = res.getDimension(R.dimen.divider_discovery_fragment_margin_left)
            val margin_right = res.getDimension(R.dimen.divider_discovery_fragment_margin_right)
            val live_pic_margin = res.getDimension(R.dimen.divider_discovery_fragment_live_pic_margin)
            val pm = PicModel()
            val wm = FanApplication.getInstance().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            wm.defaultDisplay.getMetrics(dm)
            pm.width = dm.widthPixels
            pm.height = dm.heightPixels
            pm.density = dm.density
            pm.densityDpi = dm.densityDpi
            pm.realWidInt = (dm.widthPixels / dm.density).toInt()
            pm.realWidFloat = dm.widthPixels / dm.density
            val pic3Wid = ((dm.widthPixels - margin_left_sch - margin_right - live_pic_margin * 2) / 3).toInt()
            pm.pic3Wid = pic3Wid
            pm.pic3Hei = pic3Wid
            pm.pic1Wid = (dm.widthPixels - margin_left - margin_right).toInt()
            pm.pic1Hei = ((dm.widthPixels - margin_left - margin_right) * 290 / 580).toInt()
            pm.bannerWid = dm.widthPixels
            pm.bannerHei = (dm.widthPixels * 0.31f).toInt()
            return pm
        }

        /** Screen width, height and density (type 2 of createDisplayInfo). */
        fun getOsModel(): BaseOsModel = createDisplayInfo(2)
        fun getOsModel(type: Int): BaseOsModel = createDisplayInfo(2)

        /**
         * Fills the model from live metrics plus the notification state. message varies by type,
         * while all always holds the width x height x density x dpi form. For 1080 x 2340 at
         * density 3.0 and 480 dpi, type 1 gives "360.0,1080 x 2340 x 3.0 x 480" and type 3 drops
         * the height. Any type other than 1 to 3 gets the fixed fallback text.
         */
        fun createDisplayInfo(type: Int): BaseOsModel{
            val resModel = BaseOsModel()
            val wm = FanApplication.getInstance().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            wm.defaultDisplay.getMetrics(dm)
            resModel.notifyOpen = isNotificationEnabled()
            resModel.width = dm.widthPixels
            resModel.height = dm.heightPixels
            resModel.density = dm.density
            resModel.densityDpi = dm.densityDpi
            resModel.realWidInt = (dm.widthPixels / dm.density).toInt()
            resModel.realWidFloat = dm.widthPixels / dm.density
            val all = "${dm.widthPixels} x ${dm.heightPixels} x ${dm.density} x ${dm.densityDpi}"
            // the message format depends on the requested type
            resModel.message = when (type) {
                1 -> "${dm.widthPixels / dm.density},${dm.widthPixels} x ${dm.heightPixels} x ${dm.density} x ${dm.densityDpi}"
                2 -> all
                3 -> "${dm.widthPixels} x ${dm.density} x ${dm.densityDpi}"
                else -> "未定义条件"
            }
            // Set for every type, the fallback included.
            resModel.all = all
            return resModel
        }

        /**
         * 判断是否开启通知
         */
        fun isNotificationEnabled(): Boolean{
            val context = FanApplication.getInstance()
            val isOpened: Boolean
            // Versions below KITKAT report true without asking the system; from KITKAT up,
            // NotificationManagerCompat gives the answer.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                return true
            }
            val notificationManagerCompat = NotificationManagerCompat.from(context)
            isOpened = notificationManagerCompat.areNotificationsEnabled()
            return isOpened
        }

        /**
         * Reads the system screen-off timeout, kept in milliseconds, and returns whole seconds
         * followed by a suffix, so 30000 gives 30 plus the suffix. Int.MAX_VALUE is treated as
         * never turning off and gets its own text. A missing setting or any other exception
         * returns "s Error".
         */
        fun getScreenTimeout(): String{
            try{
                val context = FanApplication.getInstance()
                val mfocusTimeout = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT)
                if (mfocusTimeout != Int.MAX_VALUE){

                    return "${mfocusTimeout/1000}秒"
                }else{
                    return "永不"
                }
            }catch (e: Exception){
                return "s Error"
            }
        }

        /**
         * Builds a tag of the form prefix_wh_width_height_model. The prefix marks a foldable found
         * by a ROM-specific check or by the platform feature flag; no prefix means neither
         * matched. The ROM checks are exclusive, and when the matching one says not foldable,
         * control falls through to the generic check. Any exception yields "wh_error". A 1080 x
         * 2340 device with no foldable signs and model X gives "wh_1080_2340_X".
         */
        fun getScreenTag(): String{
            try{
                val wm = FanApplication.getInstance().getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val dm = DisplayMetrics()
                wm.defaultDisplay.getMetrics(dm)
                val wid = dm.widthPixels
                val hei = dm.heightPixels
                val model = Build.MODEL//获取设备名称
                val context: Application = FanApplication.getInstance()
                // Peeked rather than created, so the property reader gets whichever activity is on
                // top at call time.
                val currentActivity = AppContextHolder.getInstance().peekTopActivity()

                if (RomUtil.isMiuiRom()){
                    // Only a value of 2 leads to the foldable tag here; any other value falls
                    // through to the generic check.
                    val pType: Int = ScreenUtil.getPropInt("persist.sys.muiltdisplay_type", currentActivity)
                    if (pType == 2){
                        return "fold_xiaomi_wh_${wid}_${hei}_$model"
                    }
                }else if(RomUtil.isEmuiRom()){
                    val packageManager = context.packageManager
                    val isSupportedFoldPhone = packageManager.hasSystemFeature("com.huawei.hardware.sensor.posture")
                    if (isSupportedFoldPhone) {
                        return "fold_huawei_wh_${wid}_${hei}_$model"
                    }

                }else if(RomUtil.isOppoRom()) {
                    val isSupport = ScreenUtil.isFoldOppo()
                    if (isSupport) {
                        return "fold_oppo_wh_${wid}_${hei}_$model"
                    }
                }else if(RomUtil.isVivoRom()){
                    val isSupport = ScreenUtil.isFoldVivo()
                    if (isSupport) {
                        return "fold_vivo_wh_${wid}_${hei}_$model"
                    }
                }

                //不是这几个Rom的折叠屏手机，降级重新判断
                val packageManager = context.packageManager
                // The platform foldable flag lets a device on any ROM that declares it still get
                // the fold_else prefix.
                val isSupportedFoldPhone = packageManager.hasSystemFeature("android.hardware.type.foldable")
                if (isSupportedFoldPhone) {
                    return "fold_else_wh_${wid}_${hei}_$model"
                }
                // No foldable signs were found, so the tag has no prefix.
                return "wh_${wid}_${hei}_$model"
            }catch (e: Exception){
                return "wh_error"
            }
        }

        /**
         * Adds tablet detection to getScreenTag. Each ROM branch returns on every path, so the
         * generic check after them runs only when no ROM matched. A tablet is found when the
         * ro.build.characteristics property contains "tablet". A null property makes isTablet
         * null, which the == true tests treat as not a tablet. A non-foldable 1600 x 2560 device
         * on an unmatched ROM with that property gives "tablet_else_wh_1600_2560_" plus the model.
         */
        fun getDetailedScreenTag(): String{
            try{
                val wm = FanApplication.getInstance().getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val dm = DisplayMetrics()
                wm.defaultDisplay.getMetrics(dm)
                val wid = dm.widthPixels
                val hei = dm.heightPixels
                val model = Build.MODEL//获取设备名称
                val context: Application = FanApplication.getInstance()
                val currentActivity = AppContextHolder.getInstance().peekTopActivity()

                if (RomUtil.isMiuiRom()){
                    val pType: Int = ScreenUtil.getPropInt("persist.sys.muiltdisplay_type", currentActivity)
                    if (pType == 2){
                        return "fold_xiaomi_wh_${wid}_${hei}_$model"
                    }else{
                        val feature: String? = ScreenUtil.getPropString("ro.build.characteristics", currentActivity)
                        val isTablet = feature?.contains("tablet")
                        return if(isTablet == true){
                            "tablet_xiaomi_wh_${wid}_${hei}_$model"
                        }else{
                            "xiaomi_wh_${wid}_${hei}_$model"
                        }
                    }
                }else if(RomUtil.isEmuiRom()){
                    val packageManager = context.packageManager
                    val isSupportedFoldPhone = packageManager.hasSystemFeature("com.huawei.hardware.sensor.posture")
                    if (isSupportedFoldPhone) {
                        return "fold_huawei_wh_${wid}_${hei}_$model"
                    }else{
                        val feature: String? = ScreenUtil.getPropString("ro.build.characteristics", currentActivity)
                        val isTablet = feature?.contains("tablet")
                        return if(isTablet == true){
                            "tablet_huawei_wh_${wid}_${hei}_$model"
                        }else{
                            "huawei_wh_${wid}_${hei}_$model"
                        }
                    }
                }else if(RomUtil.isOppoRom()) {
                    val isSupport = ScreenUtil.isFoldOppo()
                    if (isSupport) {
                        return "fold_oppo_wh_${wid}_${hei}_$model"
                    }else{
                        // This branch tries a ScreenUtil tablet check first and reads the property
                        // only when that says no; both paths give the same tablet tag.
                        val isTablet = ScreenUtil.isTabletOppo()
                        if(isTablet == true){
                            return "tablet_oppo_wh_${wid}_${hei}_$model"
                        }else{
                            val feature: String? = ScreenUtil.getPropString("ro.build.characteristics", currentActivity)
                            val isTablet = feature?.contains("tablet")
                            return if(isTablet == true){
                                "tablet_oppo_wh_${wid}_${hei}_$model"
                            }else{
                                "oppo_wh_${wid}_${hei}_$model"
                            }
                        }
                    }
                }else if(RomUtil.isVivoRom()){
                    val isSupport = ScreenUtil.isFoldVivo()
                    if (isSupport) {
                        return "fold_vivo_wh_${wid}_${hei}_$model"
                    }else{
                        // This branch relies only on the ScreenUtil tablet check and does not read
                        // the property.
                        val isTablet = ScreenUtil.isTabletVivo()
                        return if(isTablet == true){
                            "tablet_vivo_wh_${wid}_${hei}_$model"
                        }else{
                            "vivo_wh_${wid}_${hei}_$model"
                        }
                    }
                }

                //不是这几个Rom的折叠屏手机，降级重新判断
                val packageManager = context.packageManager
                val isSupportedFoldPhone = packageManager.hasSystemFeature("android.hardware.type.foldable")
                if (isSupportedFoldPhone) {
                    return "fold_else_wh_${wid}_${hei}_$model"
                }else{
                    val feature: String? = ScreenUtil.getPropString("ro.build.characteristics", currentActivity)
                    val isTablet = feature?.contains("tablet")
                    return if(isTablet == true){
                        "tablet_else_wh_${wid}_${hei}_$model"
                    }else{
                        "wh_${wid}_${hei}_$model"
                    }
                }
            }catch (e: Exception){
                // Same fallback text as getScreenTag, so callers cannot tell which of the two
                // failed.
                return "wh_error"
            }
        }
        // The forms the callers use: the screen model (createScreenModel), the picture models,
        // the device tag (getScreenTag) and a few sizes.
        @JvmStatic fun getInstance(type: Int): PicModel = createScreenModel()
        /**
         * Like the other display aliases through getDefaultDisplay, except makeOsModel, this
         * builds a new model on each call and re-queries the WindowManager every time.
         */
        @JvmStatic fun getDisplay(): PicModel = createScreenModel()
        @JvmStatic fun getDisplay(type: Int): PicModel = createScreenModel()
        @JvmStatic fun getDeviceInfo(type: Int): PicModel = createScreenModel()
        @JvmStatic fun getFullScreenSize(type: Int): PicModel = createScreenModel()
        @JvmStatic fun getMetrics(): PicModel = createScreenModel()
        @JvmStatic fun getScreenSize(): PicModel = createScreenModel()
        @JvmStatic fun getScreenSize(type: Int): PicModel = createScreenModel()
        @JvmStatic fun getScreenInfo(type: Int): PicModel = createScreenModel()
        @JvmStatic fun makeOsModel(type: Int): BaseOsModel = getOsModel()
        @JvmStatic fun getScreenModel(): PicModel = createScreenModel()
        @JvmStatic fun getScreenInfo(): PicModel = createScreenModel()
        @JvmStatic fun getDisplayModel(): PicModel = createScreenModel()
        @JvmStatic fun getDisplayInfo(): PicModel = createScreenModel()
        @JvmStatic fun getDefaultDisplay(): PicModel = createScreenModel()
        @JvmStatic fun makeOsModel(): BaseOsModel = getOsModel()
        /**
         * getPicModel, getPicModelInfo, picModel, livePicModel and currentPicModel all return the
         * two-across layout of createPic2Model.
         */
        @JvmStatic fun getPicModel(): PicModel = createPic2Model()
        @JvmStatic fun getPicModelInfo(): PicModel = createPic2Model()
        @JvmStatic fun getListPicModel(): PicModel = createDiscoveryPicModel()
        val osModel: BaseOsModel @JvmName("osModelValue") get() = getOsModel()
        val screenSize: PicModel @JvmName("screenSizeValue") get() = createScreenModel()
        val screenInfo: PicModel @JvmName("screenInfoValue") get() = createScreenModel()
        /**
         * No rename is needed, since no method here is called getScreenDisplay.
         */
        val screenDisplay: PicModel get() = createScreenModel()
        @JvmStatic fun screenSize(): PicModel = createScreenModel()
        val display: PicModel @JvmName("displayValue") get() = createScreenModel()
        val picModel: PicModel @JvmName("picModelValue") get() = createPic2Model()
        fun livePicModel(): PicModel = createPic2Model()
        fun currentPicModel(): PicModel = createPic2Model()
        /**
         * Uses the separate left margin of createSdHeadPicModel for its three-picture row.
         */
        val headPicModel: PicModel get() = createSdHeadPicModel()
        /**
         * Gives the three-across layout of createDiscoveryPicModel, the same as getListPicModel.
         */
        fun lazyStrategyPicModel(): PicModel = createDiscoveryPicModel()
        val deviceModel: String @JvmName("deviceModelValue") get() = Build.MODEL
        @JvmStatic fun getDeviceModel(): String = Build.MODEL
        /**
         * Returns the short tag without tablet detection; getScreenSummary returns the
         * tablet-aware one.
         */
        @JvmStatic fun getDeviceType(): String = getScreenTag()
        @JvmStatic fun getScreenSummary(): String = getDetailedScreenTag()
        @JvmStatic fun checkNotifyAllowed(): Boolean = isNotificationEnabled()
        /**
         * Pixel width, not dp.
         */
        @JvmStatic fun getScreenWidth(): Int = createScreenModel().width
        /**
         * Rounds to nearest: 10 dp at density 2.625 is 26.25 + 0.5, truncated to 26, and at 2.75
         * it is 27.5 + 0.5, giving 28.
         */
        @JvmStatic fun dpToPx(dp: Int): Int = (dp * createScreenModel().density + 0.5f).toInt()
        @JvmStatic fun dpToPx(dp: Float): Int = (dp * createScreenModel().density + 0.5f).toInt()
        /** At least 600 dp across. */
        @JvmStatic fun isWideScreen(): Boolean = createScreenModel().realWidInt >= 600
        /** Width in dp of one of three pictures across a page with 15 dp margins and 6 dp gaps. */
        @JvmStatic fun getImageItemSize(): Int = (createScreenModel().realWidInt - 2 * 15 - 2 * 6) / 3
        /**
         * Same value as getImageItemSize, built on the rounded dp width from createScreenModel: at
         * 411 dp wide, (411 - 30 - 12) / 3 = 123.
         */
        @JvmStatic fun getPageSize(): Int = getImageItemSize()
    }

    /** Device facts for the notification prompts and feedback. */
    object DeviceInfo {
        /** Neither a foldable nor a tablet (see getDetailedScreenTag). */
        @JvmStatic fun isPhone(): Boolean = getDetailedScreenTag().let { !it.startsWith("fold") && !it.startsWith("tablet") }
        /**
         * Returns the text from getScreenTimeout, including its fallback texts.
         */
        @JvmStatic fun getLockScreenTime(): String = getScreenTimeout()
    }
}
