/*
 * Decides, from SharedPreferences flags keyed by an fid, whether a map screen shows a full-screen
 * guide overlay and whether its top navigation bar stays visible. showBlackAlpha reads the read
 * flags and the NEW_USER flag, then sizes the overlay's views from caller-supplied pixel offsets
 * and loads a guide image with Glide; hideBlackAlpha dismisses it. markMapRead writes the read
 * flags that both stop the overlay and let shouldShowTopNav show the bar. recordCardClick counts
 * card clicks against the limit in ConfigUtil's playMapHideNavbarsParams and sets the
 * "ClickMapCardMax" flags that shouldShowTopNav checks. Every method that touches storage lazily
 * opens the same prefs instance, so calls may come in any order.
 */
package com.lorvinix.util.map

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zenvabex.app.R
import com.mvc.application.FanApplication
import com.lorvinix.util.UserSession
import com.lorvinix.util.config.ConfigUtil
import java.lang.ref.WeakReference
import unnamed.AppConfig
import unnamed.PrefKeys

/**
 * Holds the context only weakly and caches pixel sizes read once, at construction, from the
 * application instance rather than from the passed context.
 */
class BlackAlphaController(context: Context?) {
    /**
     * Null when the constructor gets a null context; a weak reference does not keep the context
     * from being collected.
     */
    var contextRef: WeakReference<Context>? = null
    var blackAlphaLayout: WeakReference<RelativeLayout>? = null
    var prefs: SharedPreferences? = null
    var callback: UserSession? = null

    /**
     * getDimension returns pixels as a float, and adding 0.5 before toInt rounds to the nearest
     * pixel, so 22.5 px becomes 23 and 22.4 px becomes 22.
     */
    var marginDp15 = (0.5 + FanApplication.getInstance().resources.getDimension(R.dimen.dp15)).toInt()
    var marginDp8 = (0.5 + FanApplication.getInstance().resources.getDimension(R.dimen.dp8)).toInt()
    var sizeDp45 = (0.5 + FanApplication.getInstance().resources.getDimension(R.dimen.dp45)).toInt()
    var sizeDp100 = (0.5 + FanApplication.getInstance().resources.getDimension(R.dimen.dp100)).toInt()
    /**
     * Last non-empty fid passed to hasLazyMap or markMapRead; starts empty.
     */
    var currentFid: String? = ""

    init {
        if (context != null) {
            this.contextRef = WeakReference(context)
        }
    }

    /**
     * Returns true only when the overlay was made visible, which needs three things: no
     * "NoLazyMap1127" flag for the city, a matching read flag that is not 1, and a set NEW_USER
     * flag. isLazyMap picks between two layouts: the lazy one positions the "_1" views and an
     * animated GIF relative to baseLeft and imgHeight, while the other stretches the middle text
     * and places a static image.
     */
    fun showBlackAlpha(logPrefix: String?, fid: String?, cityName: String?, baseLeft: Int, imgHeight: Int, layout: RelativeLayout?): Boolean {
        // While AppConfig.analyticsEnabled is set, the overlay is never shown and no preferences
        // are read.
        if (AppConfig.analyticsEnabled) {
            return false
        }
        // Computed before the pref checks; hasLazyMap also updates currentFid for a non-empty fid.
        val isLazyMap = hasLazyMap(fid)
        logSpacer()
        logDebug(logPrefix + ", cal BlackAlpha Height()")
        if (this.prefs == null) {
            this.prefs = FanApplication.getInstance().getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE)
        }
        if (this.prefs != null) {
            if (fid != null && "" != fid) {
                // A stored 1 under this per-city key stops the overlay before any read flag is
                // checked; a null or empty fid skips this check.
                if (1 == this.prefs!!.getInt("NoLazyMap1127_$fid", 0)) {
                    logDebug("$logPrefix, 此城市  fid =$fid，  没有懒人地图  ！！！ ， 不显示 全屏遮盖 ！！ ")
                    logSpacer()
                    return false
                }
            }
            // A null or empty fid always makes isLazyMap false, so the per-fid value read here is
            // then replaced by the global key's value.
            var readMapStatus = this.prefs!!.getInt("ReadMap0715_$fid", 0)
            if (!isLazyMap) { readMapStatus = this.prefs!!.getInt("ReadMap0715", 0) }
            if (1 == readMapStatus) {
                logDebug(logPrefix + ", 展示过 Black Alpha , 不再继续 ， return ")
                logSpacer()
                return false
            } else if (this.prefs!!.getBoolean(PrefKeys.NEW_USER, false)) {
                logDebug(logPrefix + ", 新用户")
                logDebug("$logPrefix，显示 Black Alpha ")
                logSpacer()
                layout?.visibility = View.VISIBLE
                val linearLayoutBATitle = layout?.findViewById<LinearLayout>(R.id.linearLayoutBATitle)
                val linearLayoutBlackAlpha = layout?.findViewById<LinearLayout>(R.id.LinearLayoutBlackAlpha)
                val tvTop0 = layout?.findViewById<TextView>(R.id.tvBlackAlphaTop)
                val tvMiddle0 = layout?.findViewById<TextView>(R.id.tvBlackAlphaMiddle)
                val tvBottom0 = layout?.findViewById<TextView>(R.id.tvBlackAlphaBottom)
                val imgBlackAlphaBottom0 = layout?.findViewById<ImageView>(R.id.imgBlackAlphaBottom)
                val tvSearch0 = layout?.findViewById<TextView>(R.id.tvBaSearch)
                val tvTop1 = layout?.findViewById<TextView>(R.id.tvBlackAlphaTop_1)
                val tvMiddle1 = layout?.findViewById<TextView>(R.id.tvBlackAlphaMiddle_1)
                val imgBlackAlphaBottom1 = layout?.findViewById<ImageView>(R.id.imgBlackAlphaBottom_1)

                // Any exception while sizing views or starting Glide, including a missing
                // imgBlackAlphaBottom view, is caught and ignored, so the click listeners are
                // still attached and the method still returns true.
                try {
                    val imgBlackAlphaBottom = imgBlackAlphaBottom0!!
                    val context = imgBlackAlphaBottom.context
                    if (isLazyMap) {
                        val tvMiddleParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        // In the lazy layout the middle text is exactly as tall as the image row
                        // the caller measured.
                        tvMiddleParams.height = imgHeight
                        tvMiddle0?.layoutParams = tvMiddleParams

                        val tvTopParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                        tvTopParams.height = sizeDp45
                        // Indents the text past baseLeft plus the 15dp and 8dp margins, so it
                        // starts to the right of the caller's left column.
                        tvTopParams.leftMargin = baseLeft + marginDp15 + marginDp8
                        tvTopParams.addRule(RelativeLayout.BELOW, R.id.linearLayoutBATitle)
                        tvTop1?.layoutParams = tvTopParams
                        val tvMiddleParams2 = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                        tvMiddleParams2.height = imgHeight
                        tvMiddleParams2.leftMargin = baseLeft + marginDp15 + marginDp8
                        tvMiddleParams2.addRule(RelativeLayout.BELOW, R.id.tvBlackAlphaTop_1)
                        tvMiddle1?.layoutParams = tvMiddleParams2
                        val imgParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                        imgParams.height = sizeDp100
                        imgParams.width = sizeDp100
                        // With baseLeft 200 px, marginDp15 45 px and sizeDp100 300 px, the margin
                        // is 45 + 100 - 100 = 45 px.
                        imgParams.leftMargin = marginDp15 + baseLeft / 2 - sizeDp100 / 3
                        // Places the image two 45dp rows down plus half the image height, shifted
                        // up by a third of its size and by 8dp; sizeDp45 135, imgHeight 400,
                        // sizeDp100 300 and marginDp8 24 give 135 + 135 + 200 - 100 - 24 = 346 px.
                        imgParams.topMargin = sizeDp45 + sizeDp45 + imgHeight / 2 - sizeDp100 / 3 - marginDp8
                        imgBlackAlphaBottom1?.layoutParams = imgParams

                        linearLayoutBATitle?.visibility = View.VISIBLE
                        tvSearch0?.visibility = View.VISIBLE
                        tvTop1?.visibility = View.VISIBLE
                        tvMiddle1?.visibility = View.VISIBLE
                        imgBlackAlphaBottom1?.visibility = View.VISIBLE
                        // The static image is hidden in this mode so only the animated one shows.
                        imgBlackAlphaBottom.visibility = View.GONE

                        // imgBlackAlphaBottom1 is asserted non-null here; if that view is absent,
                        // the exception lands in the catch below.
                        val gifRequestBuilder = Glide.with(context).asGif().load(R.drawable.pro_finger_1119)
                        gifRequestBuilder.into(imgBlackAlphaBottom1!!)

                    } else {
                        // Without a lazy map, the middle text covers one 45dp row plus the image
                        // height.
                        val tvMiddleParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                        tvMiddleParams.height = sizeDp45 + imgHeight
                        tvMiddle0?.layoutParams = tvMiddleParams
                        val dp15 = context.resources.getDimension(R.dimen.dp15).toInt()
                        @DrawableRes val topResid: Int = R.drawable.pro_finger
                        val originw = 222
                        val originh = 156
                        val imgBottomW = context.resources.getDimension(R.dimen.dp45).toInt()
                        val imgBottomH = context.resources.getDimension(R.dimen.dp73).toInt()
                        // Scales imgHeight by 156/222 to get a width, then halves the part
                        // exceeding the image width; the multiply runs first, so imgHeight 444 and
                        // imgBottomW 135 give (312 - 135) / 2 = 88.
                        val leftSpace = (imgHeight * originh / originw - imgBottomW) / 2
                        // A zero or negative space falls back to plain 15dp, so the image never
                        // sits left of that margin.
                        val paddingLeft = if (leftSpace > 0) dp15 + leftSpace else dp15
                        val imgParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                        imgParams.width = imgBottomW
                        imgParams.height = imgBottomH
                        imgParams.leftMargin = paddingLeft
                        imgBlackAlphaBottom.layoutParams = imgParams
                        // DiskCacheStrategy.RESOURCE stores the decoded image on disk for later
                        // loads of the same resource.
                        Glide.with(context).asDrawable().load(topResid).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imgBlackAlphaBottom)
                    }
                } catch (e: Exception) {
                }

                // Only the non-lazy overlay is dismissed by these taps; in lazy mode tvSearch0 and
                // tvTop0 do nothing on click.
                tvSearch0?.setOnClickListener {
                    if (!isLazyMap) {
                        hideBlackAlpha("clickSearch", fid, layout)
                    }
                }

                tvTop0?.setOnClickListener {
                    if (!isLazyMap) {
                        hideBlackAlpha("clickTop", fid, layout)
                    }
                }

                tvBottom0?.setOnClickListener {
                    if (isLazyMap) {
                    }
                }

                // Setting a listener makes these views clickable, so taps on them are consumed
                // rather than passed to views beneath.
                tvTop1?.setOnClickListener {
                }

                tvMiddle1?.setOnClickListener {
                }
                return true
            } else {
                // Also reached when the read flag is not 1 but NEW_USER is false or absent.
                logDebug(logPrefix + ", 升级用户")
                logDebug("$logPrefix，不显示 Black Alpha ")
                logSpacer()
                return false
            }
        }

        return false
    }

    // 是否显示顶部导航栏
    fun shouldShowTopNav(logPrefix: String?, fid: String?): Boolean {
        // Returns false to hide the top bar. A "NoLazyMap1127" flag for the fid shows the bar;
        // otherwise the matching read flag must be 1 or the bar is hidden. A fid listed in the
        // config, or any fid when the list has "all", then depends only on the click-max flags.
        // Other cases hide the bar for new users within 24 hours of FIRST_INSTALL_TIME and show it
        // otherwise. If no prefs can be opened, the bar is shown.
        logSpacer()
        logDebug("$logPrefix, 信息流导航 condition()")
        if (this.prefs == null) {
            this.prefs = FanApplication.getInstance().getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE)
        }
        if (this.prefs != null) {
            if (fid != null && "" != fid) {
                if (1 == this.prefs!!.getInt("NoLazyMap1127_$fid", 0)) {
                    logDebug("$logPrefix, 此城市  fid =$fid，  没有懒人地图  ！！！ ， 不隐藏 顶部navi ！！ ")
                    logSpacer()
                    return true
                }
            }
            // The checks short-circuit, so hasLazyMap is not called for a null or empty fid.
            val isLazyMap = null != fid && "" != fid && hasLazyMap(fid)

            if (isLazyMap) {
                var px = "ReadMap0715_$fid"
                if (1 != this.prefs?.getInt(px, 0)) {
                    logDebug("$logPrefix, 特定 fid =$fid，没有 click 第1个 Map , 隐藏  ！！！ ")
                    logSpacer()
                    return false
                }
            } else {
                var px = "ReadMap0715"
                if (1 != this.prefs!!.getInt(px, 0)) {
                    logDebug("$logPrefix, 普通 fid =$fid，没有 click 第1行 Map , 隐藏  ！！！ ")
                    logSpacer()
                    return false
                }
            }

            var noLimit = false
            if (null != fid && "" != fid) {
                val limitParam1112 = ConfigUtil().playMapHideNavbarsParams
                if (limitParam1112 != null) {
                    var limitcitys1112: String? = limitParam1112.params1
                    val limitRoundNum: String? = limitParam1112.params2
                    logSpacer()
                    logDebug("$logPrefix, 特定citys： $limitcitys1112 ")
                    logSpacer()
                    if (null != limitcitys1112 && "" != limitcitys1112) {
                        // Wrapping in commas makes each entry match exactly: "12,34" becomes
                        // ",12,34,", which contains ",12," but not ",1,". "all" matches as a plain
                        // substring anywhere in the list.
                        var tmp = ",$limitcitys1112,"
                        if (tmp.contains(",$fid,")) {
                            logDebug("$logPrefix, 当前fid=$fid  ， 为特定city ")
                            noLimit = true
                        }
                        if (tmp.contains("all")) {
                            logDebug("$logPrefix, 当前fid=$fid  ， 全部限制 ")
                            noLimit = true
                        }
                    }
                }
            }

            if (noLimit) {
                if (this.prefs == null) {
                    this.prefs = FanApplication.getInstance().getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE)
                }

                // recordCardClick sets this shared flag when a listed city reaches its click
                // limit, so one such city reaching it shows the bar for every listed city.
                if (null != prefs && 1 == prefs!!.getInt("ClickMapCardMax_all", 0)) {
                    logDebug("$logPrefix, 特殊 fid =$fid， 某1个fid 已经满足 click Max ，不再隐藏topnav  ！！！  ")
                    logSpacer()
                    return true
                }

                // Listed cities keep the bar hidden until recordCardClick has flagged this fid,
                // and they skip the new-user check below.
                val getClickMapCardMaxFlagInt: Int? = prefs?.getInt("ClickMapCardMax_$fid", 0)
                if (1 == getClickMapCardMaxFlagInt) {
                    return true
                } else {
                    logDebug("$logPrefix, 特殊 fid =$fid，click cardNum 被限制, 隐藏  ！！！  ")
                    logSpacer()
                    return false
                }
            }

            if (this.prefs!!.getBoolean(PrefKeys.NEW_USER, false)) {
                logDebug("$logPrefix, 新用户")
                // A FIRST_INSTALL_TIME of 0 or less skips the 24-hour gate, so the bar is shown.
                var t1 = this.prefs!!.getLong(PrefKeys.FIRST_INSTALL_TIME, 0)
                if (t1 > 0) {
                    var canShow = false
                    var ct1 = System.currentTimeMillis()
                    // A 10-digit value is taken as seconds and multiplied by 1000; a 13-digit
                    // millisecond value is left as is.
                    if (("" + ct1).length == 10) {
                        ct1 = ct1 * 1000L
                    }
                    if (("" + t1).length == 10) {
                        t1 = t1 * 1000
                    }
                    // 86400000 ms is 24 hours; the absolute difference means an install time in
                    // the future counts the same as one in the past.
                    if (Math.abs(ct1 - t1) >= 86400000 ) {
                        canShow = true
                    }

                    if (!canShow) {
                        logDebug("$logPrefix, 新用户：初次安装 , 24小时之内，不展示 ,return ")
                        logSpacer()
                        return false
                    }
                }

            } else {
                logDebug("$logPrefix, 升级用户")
            }

            logDebug("$logPrefix，显示topnav")
            logSpacer()
        }
        return true
    }

    /**
     * A null or empty fid writes nothing and leaves currentFid unchanged.
     */
    fun markMapRead(index: Int, fid: String?) {
        val logLine = " - - - has.Read()  ,  fid  :$fid   ,  index  :$index"
        if (null != fid && "" != fid) {
            currentFid = fid
            if (null == this.prefs) {
                this.prefs = FanApplication.getInstance().getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE)
            }
            val edit = this.prefs?.edit()

            // Only index 0 sets the per-city flag that lazy-map checks read.
            if (0 == index) {
                edit?.putInt("ReadMap0715_$fid", 1)
            }

            // Set for every index, so reading any map satisfies the checks for cities without a
            // lazy map.
            edit?.putInt("ReadMap0715", 1)

            // commit writes synchronously and blocks until the flags are stored.
            edit?.commit()

        }
    }

    /**
     * Acts only on a visible layout, so later calls just log. Hiding changes no stored flag, since
     * resetBlackAlphaStatus only logs.
     */
    fun hideBlackAlpha(logPrefix: String?, fid: String?, layout: RelativeLayout?) {
        logSpacer()
        logDebug("hide Black Alpha() ")
        if (null != layout) {
            if (layout.visibility == View.VISIBLE) {
                layout.visibility = View.GONE
                logDebug(" 隐藏 Black Alpha ")
                resetBlackAlphaStatus(logPrefix, fid)
                try {
                    // Clears only the static image used by the non-lazy overlay; the animated "_1"
                    // image keeps its drawable.
                    val imgBlackAlphaBottom0 = layout.findViewById<ImageView>(R.id.imgBlackAlphaBottom)
                    imgBlackAlphaBottom0?.setImageDrawable(null)
                } catch (e: Exception) {

                }
            } else {
                logDebug(" 已隐藏 Black Alpha ，不再重复")
            }
        }
        logSpacer()
    }

    fun resetBlackAlphaStatus(logPrefix: String?, fid: String?) {
        logSpacer()
        logDebug("$logPrefix , resetBlackAlphaStatus()")
        logSpacer()
    }


    // 求 限制最终值, fid 属于特殊限制city,   maxv =1 , 或其他
    fun getNavbarHideLimit(fid: String?, cityName: String?): Int {

        // Returns the click count for this fid, never below 1. It stays 1 unless the fid is
        // non-empty, both config values are present and non-empty, params2 is not "0", and the fid
        // is listed or the list has "all". For example, params1 "12,all" with params2 "3" gives 3
        // for any fid, "abc" fails to parse and stays 1, and "-2" is raised to 1.
        val fidTip = " hide navbar fid       : $fid"
        val cityTip = " hide navbar cityName  : $cityName"

        var maxv = 1

        if (null == fid || "" == fid) {
            return maxv
        }

        // Each missing config value ends the method with the default of 1.
        val limitParam1112 = ConfigUtil().playMapHideNavbarsParams ?: return maxv
        var limitcitys1112: String? = limitParam1112.params1 ?: return maxv
        val limitRoundNum: String? = limitParam1112.params2 ?: return maxv

        if ("" == limitcitys1112 || "" == limitRoundNum || "0" == limitRoundNum) {
            return maxv
        }
        limitcitys1112 = ",$limitcitys1112,"

        var isSpecialCityName = false
        if (limitcitys1112.contains(",$fid,") || limitcitys1112.contains("all")) {
            isSpecialCityName = true
        }

        if (isSpecialCityName) {
            try { maxv = limitRoundNum!!.toInt() } catch (e: Exception) {}
        }

        if (maxv < 1) {
            maxv = 1
        }

        return maxv
    }

    fun logDebug(msg: String?) {
        if (AppConfig.updateCheckEnabled) {
            val line = " - - - $msg"
        }
    }

    fun logSpacer() {
        if (AppConfig.updateCheckEnabled) {
        }
    }

    /**
     * Returns false without calling MapCityHelper for a null or empty fid; otherwise the answer
     * comes from isCityInConfig with an empty second argument, and currentFid is updated.
     */
    fun hasLazyMap(fid: String?): Boolean {
        var hasLazy = false
        if (null != fid && "" != fid) {
            currentFid = fid
            hasLazy = MapCityHelper(null).isCityInConfig(fid,"")
        }
        return hasLazy
    }

    /**
     * Counts clicks per fid under "ClickMapCard1030_" and sets the "ClickMapCardMax_" flags that
     * shouldShowTopNav reads once the count reaches the limit; the annotation silences the lint
     * check on the editor.
     */
    @SuppressLint("CommitPrefEdits")
    fun recordCardClick(fid: String?) {
        val logLine = " - - - record.click.Num()  ,  fid=$fid"
        if (null == fid || "" == fid) {
            return
        }

        if (null == this.prefs) {
            this.prefs = FanApplication.getInstance().getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE)
        }

        // check
        val thisFidMapReached = this.prefs?.getInt("ClickMapCardMax_${fid}", 0)
        // Once this fid is flagged, further clicks are not counted, so the stored count stops at
        // the limit.
        if (thisFidMapReached == 1) {
            return
        }

        var limit = false
        var maxNum = 1

        // When params1 is non-empty, maxNum comes from params2 even for an unlisted fid, which
        // then needs that many clicks for its own flag but never sets the shared one. A null or
        // unparsable params2 leaves the limit at 1.
        val limitParam1112 = ConfigUtil().playMapHideNavbarsParams
        if (limitParam1112 != null) {
            var limitcitys1112: String? = limitParam1112.params1
            val limitRoundNum: String? = limitParam1112.params2

            if (null != limitcitys1112 && "" != limitcitys1112) {
                var tmp = ",$limitcitys1112,"
                if (tmp.contains(",$fid,")) {
                    limit = true
                }
                if (tmp.contains("all")) {
                    limit = true
                }

                if (null != limitRoundNum) {
                    try { maxNum = limitRoundNum.toInt() } catch (e: Exception) {}
                }
            }
        }

        // get
        val getClickCard = this.prefs?.getInt("ClickMapCard1030_$fid", 0) ?: 0
        val countLine = " - - - record.click.Num()  ,  limit =$limit  , maxNum =$maxNum  ， lastNum=$getClickCard"

        // A missing stored count reads as 0, so the first click makes n equal 1.
        var n = getClickCard
        n += 1

        // save
        val edit = this.prefs?.edit()
        // With maxNum 3, clicks one and two only store the count. The third stores 3 and sets the
        // fid flag, plus the shared flag when the city is limited. With the default of 1, the
        // first click sets them.
        if (n >= maxNum) {
            edit?.putInt("ClickMapCard1030_$fid", n)
            edit?.putInt("ClickMapCardMax_$fid", 1)
            if (limit) {
                edit?.putInt("ClickMapCardMax_all", 1)
            }
        } else {
            edit?.putInt("ClickMapCard1030_$fid", n)
        }
        edit?.commit()
    }
}
