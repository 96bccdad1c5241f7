/*
 * Decides whether several ad slots may show a banner, and loads a banner express ad from the
 * openadsdk library into a held container view. Five slot gates read a play-map flag, an on/off
 * switch, a new-user rule, a minimum interval and an hourly cap from the configPrefs store.
 * Whenever the counting part of a gate allows a show, it writes the new count and timestamps back
 * with commit(), so that call also uses up one show. A separate close-timer gate, made of
 * shouldShowBanner and saveLastShowTime, keeps its own store and works in seconds.
 * showChuanshanjiaBanner runs that close-timer gate, builds the ad request and, once the ad loads,
 * puts its view into the container; load errors, render errors and a dislike choice hide the
 * container and its outer view.
 */
package com.mvc.util.ad

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.zenvabex.app.R
import com.mvc.application.FanApplication
import com.mvc.util.SplashAdManager
import com.lorvinix.util.ArticleSource
import com.lorvinix.util.DisplayUtil
import com.lorvinix.util.config.ConfigUtil
import unnamed.ConfigPool
import unnamed.PrefKeys

/**
 * The three constructor arguments go straight to BaseAdUtil. This class reads them back as
 * context, container and outerContainer and calls get() on each when it needs them, so any of them
 * may yield null by the time it is used.
 */
class BannerAdHelper (context: Context?, containerView: ViewGroup?, outerContainerView: ViewGroup?) : BaseAdUtil(context, containerView, outerContainerView) {

    /**
     * Opened lazily by shouldShowBanner or saveLastShowTime. It holds one entry, "last": the time
     * saveLastShowTime recorded, in seconds since the epoch.
     */
    var adPrefs: SharedPreferences? = null
    /**
     * Opened lazily by the five slot gates. For each slot it holds, under ConfigPool keys, a
     * switch, a first-day flag, an interval, a cap, a counter and two timestamps.
     */
    var configPrefs: SharedPreferences? = null

    var adWrapper: SplashAdManager? = null
    /**
     * Set by the load callback in showChuanshanjiaBanner to the first ad of the batch, so
     * destroyBanner can release the most recently loaded ad.
     */
    var expressAd: TTNativeExpressAd? = null

    /**
     * Clears the container before destroying the ad object, so the ad view is detached first. Both
     * steps are null-guarded: called before any ad has loaded, it only empties the container if
     * one is still held.
     */
    fun destroyBanner() {
        container?.get()?.removeAllViews()
        expressAd?.destroy()
        log(" - - - destroy: live top banner  ")
    }

    /**
     * Returns true when no time has been saved (the value reads 0 or is absent), or when more than
     * 600 seconds separate now from the saved time. Example: saved at 1,000,000 s and now
     * 1,000,500 s gives a diff of 500 and false; at 1,000,601 s the diff is 601 and the result is
     * true.
     */
    fun shouldShowBanner(tag: String): Boolean {
        if (null == adPrefs) {
            adPrefs = FanApplication.getInstance().getSharedPreferences("SpAdDi3Fang0919", Context.MODE_PRIVATE)
        }
        var re = false
        // The !! holds because the branch above assigns adPrefs whenever it was null.
        adPrefs!!.let {
            val timeLast2 = it.getLong("last", 0L)
            if (timeLast2 <= 0) {
                log(" - - showBanner  judgeTime: 没有 点击 过 关闭 - - ")
                re = true
            } else {
                // Both values are in seconds, because saveLastShowTime also divides
                // currentTimeMillis by 1000. Math.abs makes a clock set backwards count as elapsed
                // time too, so a saved time in the future can also unblock the banner.
                val diff = Math.abs(System.currentTimeMillis() / 1000 - timeLast2)
                if (diff > 10*60) { // 10 分钟
                    // 可以 显示
                    log(" - - showBanner  judgeTime: 超过600 ")
                    re = true
                } else {
                    log(" - - showBanner  judgeTime: 不 超过600 ")
                }
            }
        }
        if (re) {
            log(" - - showBanner  judgeTime: 显示 banner ！")
        } else {
            log(" - - showBanner  judgeTime: 不 显示 banner！ ")
        }
        return re
    }


    /**
     * Records now, in seconds, under the same key shouldShowBanner reads, which starts a new
     * 600-second period during which that gate returns false. commit() writes synchronously, so an
     * immediate call to shouldShowBanner already sees the new value.
     */
    fun saveLastShowTime() {
        if (null == adPrefs) {
            adPrefs = FanApplication.getInstance().getSharedPreferences("SpAdDi3Fang0919", Context.MODE_PRIVATE)
        }
        val now = System.currentTimeMillis() / 1000
        adPrefs?.edit()?.putLong("last", now)?.commit()
    }



    /**
     * Gate for the live-top slot. It returns false when the play-map config is off, when the slot
     * switch is not exactly 1, or when the first-day flag is 0 and the install is under 24 hours
     * old. An interval of 0 returns true and records nothing. Otherwise a counter allows at most
     * maxNum shows per hour-long window, spaced more than intervalTime minutes apart, and every
     * true result from that part writes the counter and timestamps back.
     */
    fun shouldShowLiveTop(): Boolean {
        if (!ConfigUtil().isPlayMapEnabled) {
            return false
        }

        log(" - ------ - ------ - ------ - ")
        log(" - ------ - kaiguan_live_top  ")
        log(" - ------ - ------ - ------ - ")
        if (null == configPrefs) {
            configPrefs = FanApplication.getInstance().getSharedPreferences("spconfig919", Context.MODE_PRIVATE)
        }
        // The switch defaults to 0 when the key is absent, so a missing key keeps the slot off;
        // any stored value other than 1 also keeps it off.
        val kaiguan = configPrefs?.getInt(ConfigPool.liveTopKey, 0)
        log(" - - - 开关 = $kaiguan ")
        if (kaiguan == null || 1 != kaiguan!!) {
            log(" - ------ - ------ - ------ - ")
            log(" - - -  最终  error 002 ： = false ")
            return false
        }
        // Only a stored 0 turns on the new-user check. The default of -1, and any other value,
        // skip it.
        val first = configPrefs?.getInt(ConfigPool.liveTopFirstKey, -1)
        log(" - - - firstDay ： $first ")
        if (first != null && first == 0) {
            val user =
                    FanApplication.getInstance().getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE)
            // An install time that is missing reads as 0 and is handled as an existing user, so
            // the 24-hour rule does not apply.
            val firstInstallTime = user.getLong(PrefKeys.FIRST_INSTALL_TIME, 0L)
            if (firstInstallTime > 0) {
                var firstInstallTimeMills = firstInstallTime
                // A 10-digit value is taken as seconds and scaled to milliseconds; a 13-digit
                // value from currentTimeMillis is used as is. Example: 1700000000 becomes
                // 1700000000000.
                if (("" + firstInstallTime).length == 10) {
                    firstInstallTimeMills = firstInstallTime*1000
                }
                var currentTime = System.currentTimeMillis()
                if (("" + currentTime).length == 10) {
                    currentTime = currentTime*1000
                }
                val differTime = Math.abs(currentTime - firstInstallTimeMills)
                // 24 * 60 * 60 * 1000 = 86,400,000 ms. An install 23 hours ago gives a difference
                // of 82,800,000 ms, so the gate returns false.
                if (differTime < 24 * 60 * 60 * 1000) {
                    log(" - - - 新用户：初次安装 , 24小时之内，不展示 ,return ")
                    return false
                }
                log(" - - - 新用户 ,  超出24小时   ,   continue ")
            } else {
                log(" - - - 老用户 ,   continue ")
            }
        }

        // A missing key reads -1, which is not 0, so the code goes on. Later, -1 makes minInterval
        // -60,000 ms, which any non-negative gap exceeds, so a missing interval imposes no spacing
        // between shows.
        val intervalTime = configPrefs?.getInt(ConfigPool.liveTopIntervalKey, -1)
        log(" - - - intervalTime ： $intervalTime ")
        // An interval of 0 returns true before the counter and timestamps are touched, so neither
        // the cap nor the stored count changes.
        if (intervalTime != null && intervalTime!! == 0) {
            log(" - - - 表示没有间隔， 展示 , return  ")
            return true
        }
        // A missing cap reads 0 and, like any non-positive cap, blocks the slot completely.
        val maxNum = configPrefs?.getInt(ConfigPool.liveTopMaxKey, 0) ?: 0
        log(" - - - maxNum ： $maxNum ")
        if (maxNum <= 0) {
            log(" - - - max < 0 , 不展示 ，return ")
            return false
        }

        // Any exception in this block ends with a true result and nothing written. One example is
        // a getInt or getLong call on a key that holds a different type.
        try {
            var index = configPrefs?.getInt(ConfigPool.liveTopIndexKey, -1)
            // index is the number this show would receive: the stored count plus one, or 1 when
            // nothing valid is stored. Example: a stored 2 gives 3.
            index = if (null == index || index < 0) 1 else (index!! + 1)
            log(" - - - 当前第 $index 次  ")

            // The last-show time, in milliseconds as written below. The default -1 means no show
            // has been recorded.
            var timeLast = configPrefs?.getLong(ConfigPool.liveTopIndexTimeKey, -1L)
            if (timeLast == null) {
                timeLast = -1
            }
            var flag = false
            // With no show recorded, the show is allowed and index keeps the value computed above.
            if (-1L == timeLast) {
                log(" - - - timeLast = -1， 展示   ")
                flag = true
            } else {
                val timeLastStr = "" + timeLast!!
                // A stored time with fewer than 10 digits, such as 0, is handled as bad data: the
                // count restarts at 1 and the show is allowed.
                if (timeLastStr.length < 10) {
                    log(" - - - timeLast 格式 error， 展示   ")
                    index = 1
                    flag = true
                }
                if (!flag) {

                    var timeLastMills = timeLast!!
                    if (timeLastStr.length == 10) {
                        timeLastMills = timeLastMills*1000
                    }
                    var currentTime = System.currentTimeMillis()
                    if (("" + currentTime).length == 10) {
                        currentTime = currentTime*1000
                    }
                    val differOfLast = Math.abs(currentTime - timeLastMills)
                    // This is intervalTime minutes converted to milliseconds. With an interval of
                    // 5, the gap must exceed 300,000 ms. A null intervalTime would throw at the !!
                    // and reach the catch, which returns true.
                    val minInterval = intervalTime!! * 60 * 1000L
                    if (differOfLast > minInterval) {
                        log(" - - - 距离上次， 超过5分钟    ")
                        // The cap has been passed. Example: with maxNum 3 and a stored count of 3,
                        // index is 4 and takes this branch.
                        if (null != index && index!! > maxNum!!) {
                            log(" - - - 超过：最大数= $maxNum ")

                            // The first-show time marks the start of the hour-long window. Once
                            // the cap is reached, shows stay blocked until that window has passed.
                            val firstTimeLong = configPrefs?.getLong(ConfigPool.liveTopIndexTimeFirstKey, -1L)
                            if (null == firstTimeLong || firstTimeLong == -1L) {
                                log(" - - - time_first：error  ， 展示 ")
                                index = 1;
                                flag = true;
                            } else {

                                var firstTimeLongMills = firstTimeLong
                                if (("" + firstTimeLong).length == 10) {
                                    firstTimeLongMills = firstTimeLongMills*1000
                                }
                                val differOfFirst = Math.abs(currentTime - firstTimeLongMills);
                                // 60 * 60 * 1000 = 3,600,000 ms. Inside the window the show is
                                // refused and nothing is written, so the stored count stays at the
                                // cap and the next call lands here again.
                                if (differOfFirst <= 60 * 60 * 1000) {
                                    log(" - - - 不超出：1小时 ， 不展示 ")
                                    flag = false
                                } else {
                                    // The window is over: the count restarts at 1. Because index
                                    // is now 1, the write below also stores a new first-show time,
                                    // which opens a fresh window.
                                    index = 1;
                                    log(" - - - 超出：1小时 ， 展示 ")
                                    flag = true;
                                }
                            }

                        } else {
                            log(" - - - 不超过：最大数= $maxNum ")
                            flag = true
                            // Under the cap the show is always allowed. The checks below only
                            // decide whether the count restarts.
                            val firstTimeLong = configPrefs?.getLong(ConfigPool.liveTopIndexTimeFirstKey, -1L)
                            if (null == firstTimeLong || firstTimeLong == -1L) {
                                log(" - - - time_first：error 01  ， 重置：index = 1 ")
                                // With no window start recorded, the count restarts at 1 so that
                                // the write below records one.
                                index = 1;
                            } else {

                                var firstTimeLongMills = firstTimeLong
                                if (("" + firstTimeLong).length == 10) {
                                    firstTimeLongMills = firstTimeLongMills*1000
                                }
                                val differOfFirst = Math.abs(currentTime - firstTimeLongMills);
                                if (differOfFirst <= 60 * 60 * 1000) {
                                    log(" - - - 没有超出：1小时 ， continue ")
                                } else {
                                    // More than an hour after the window began, even a count under
                                    // the cap restarts at 1, and this show opens a new window.
                                    index = 1;
                                    log(" - - - 超出：1小时 ， 重置：index = 1 ")
                                    log(" - - - 当前第 $index 次  ")
                                }
                            }
                        }
                    } else {
                        log(" - - - 距离上次， 不超过5分钟， 不展示   ")
                        // The gap is not larger than the interval, so the show is refused and
                        // nothing is written.
                        flag = false
                    }
                }
            }

            log(" - ------ - ------ - ------ - ")
            log(" - - - 最终 ： = $flag ")
            // Only allowed shows are recorded, so a refusal never advances the counter or the
            // timestamps.
            if (flag) {
                val editor = configPrefs?.edit()
                // The first-show time is written only when index is 1, which keeps the window
                // start fixed for the rest of that window.
                if (1 == index && null != editor) {
                    editor?.putLong(ConfigPool.liveTopIndexTimeFirstKey, System.currentTimeMillis())
                }
                // Both times are written in milliseconds, so later reads skip the 10-digit seconds
                // conversion.
                editor?.putLong(ConfigPool.liveTopIndexTimeKey, System.currentTimeMillis())
                editor?.putInt(ConfigPool.liveTopIndexKey, index!!)
                // commit() writes synchronously, so a gate call made straight after this one
                // counts the show just recorded.
                editor?.commit()
            }
            return flag;
        } catch (e: Exception) {
            log(" - ------ - ------ - ------ - ")
            log(" - - -  最终  error 001 ： = true ")
            return true
        }
    }

    /**
     * Follows the same rules and steps as shouldShowLiveTop but uses the maplistTop ConfigPool
     * keys. The two slots therefore keep separate switches, counters and windows, while sharing
     * the play-map check and the install time.
     */
    fun shouldShowMaplistTop(): Boolean {
        if (!ConfigUtil().isPlayMapEnabled) {
            return false
        }

        log(" - ------ - ------ - ------ - ")
        log(" - ------ - kaiguan_maplist_top  ")
        log(" - ------ - ------ - ------ - ")
        if (null == configPrefs) {
            configPrefs = FanApplication.getInstance().getSharedPreferences("spconfig919", Context.MODE_PRIVATE)
        }
        val kaiguan = configPrefs?.getInt(ConfigPool.maplistTopKey, 0)
        log(" - - - 开关 = $kaiguan ")
        if (kaiguan == null || 1 != kaiguan!!) {
            log(" - ------ - ------ - ------ - ")
            log(" - - -  最终  error 002 ： = false ")
            return false
        }
        val first = configPrefs?.getInt(ConfigPool.maplistTopFirstKey, -1)
        log(" - - - firstDay ： $first ")
        // As in the live-top gate, only a stored 0 makes a recent install block this slot.
        if (first != null && first == 0) {
            val user =
                    FanApplication.getInstance().getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE)
            val firstInstallTime = user.getLong(PrefKeys.FIRST_INSTALL_TIME, 0L)
            if (firstInstallTime > 0) {

                var firstInstallTimeMills = firstInstallTime
                if (("" + firstInstallTime).length == 10) {
                    firstInstallTimeMills = firstInstallTimeMills*1000
                }
                var currentTime = System.currentTimeMillis()
                if (("" + currentTime).length == 10) {
                    currentTime = currentTime*1000
                }
                val differTime = Math.abs(currentTime - firstInstallTimeMills)
                if (differTime < 24 * 60 * 60 * 1000) {
                    log(" - - - 新用户：初次安装 , 24小时之内，不展示 ,return ")
                    return false
                }
                log(" - - - 新用户 ,  超出24小时   ,   continue ")
            } else {
                log(" - - - 老用户 ,   continue ")
            }
        }

        val intervalTime = configPrefs?.getInt(ConfigPool.maplistTopIntervalKey, -1)
        log(" - - - intervalTime ： $intervalTime ")
        // An interval of exactly 0 skips the cap entirely and writes nothing for this slot.
        if (intervalTime != null && intervalTime!! == 0) {
            log(" - - - 表示没有间隔， 展示 , return  ")
            return true
        }
        val maxNum = configPrefs?.getInt(ConfigPool.maplistTopMaxKey, 0) ?: 0
        log(" - - - maxNum ： $maxNum ")
        if (maxNum <= 0) {
            log(" - - - max < 0 , 不展示 ，return ")
            return false
        }

        try {
            var index = configPrefs?.getInt(ConfigPool.maplistTopIndexKey, -1)
            // Example: a stored count of 2 gives index 3; with maxNum 3, this is the last show
            // allowed in the current window.
            index = if (null == index || index < 0) 1 else (index!! + 1)
            log(" - - - 当前第 $index 次  ")

            var timeLast = configPrefs?.getLong(ConfigPool.maplistTopIndexTimeKey, -1L)
            if (timeLast == null) {
                timeLast = -1
            }
            var flag = false
            if (-1L == timeLast) {
                log(" - - - timeLast = -1， 展示   ")
                flag = true
            } else {
                val timeLastStr = "" + timeLast!!
                if (timeLastStr.length < 10) {
                    log(" - - - timeLast 格式 error， 展示   ")
                    index = 1
                    flag = true
                }
                if (!flag) {

                    var timeLastMills = timeLast
                    if (timeLastStr.length == 10) {
                        timeLastMills = timeLastMills*1000
                    }

                    var currentTime = System.currentTimeMillis()
                    if (("" + currentTime).length == 10) {
                        currentTime = currentTime * 1000
                    }
                    val differOfLast = Math.abs(currentTime - timeLastMills)
                    // With intervalTime 10 the gap must exceed 600,000 ms; a gap of 599,999 ms is
                    // refused.
                    val minInterval = intervalTime!! * 60 * 1000L
                    if (differOfLast > minInterval) {
                        log(" - - - 距离上次， 超过5分钟    ")
                        if (null != index && index!! > maxNum!!) {
                            log(" - - - 超过：最大数= $maxNum ")

                            val firstTimeLong = configPrefs?.getLong(ConfigPool.maplistTopIndexTimeFirstKey, -1L)
                            if (null == firstTimeLong || firstTimeLong == -1L) {
                                log(" - - - time_first：error  ， 展示 ")
                                index = 1;
                                flag = true;
                            } else {
                                var firstTimeLongMills = firstTimeLong
                                if (("" + firstTimeLong).length == 10) {
                                    firstTimeLongMills = firstTimeLongMills*1000
                                }
                                val differOfFirst = Math.abs(currentTime - firstTimeLongMills)
                                // A show refused here leaves the stored count at the cap, so each
                                // later call recomputes the same over-cap index until the hour
                                // passes.
                                if (differOfFirst <= 60 * 60 * 1000) {
                                    log(" - - - 不超出：1小时 ， 不展示 ")
                                    flag = false
                                } else {
                                    index = 1;
                                    log(" - - - 超出：1小时 ， 展示 ")
                                    flag = true;
                                }
                            }

                        } else {
                            log(" - - - 不超过：最大数= $maxNum ")
                            flag = true
                            val firstTimeLong = configPrefs?.getLong(ConfigPool.maplistTopIndexTimeFirstKey, -1L)
                            if (null == firstTimeLong || firstTimeLong == -1L) {
                                log(" - - - time_first：error 01  ， 重置：index = 1 ")
                                index = 1;
                            } else {
                                var firstTimeLongMills = firstTimeLong


                                if (("" + firstTimeLong).length == 10) {
                                    firstTimeLongMills = firstTimeLongMills*1000
                                }
                                val differOfFirst = Math.abs(currentTime - firstTimeLongMills)
                                if (differOfFirst <= 60 * 60 * 1000) {
                                    log(" - - - 没有超出：1小时 ， continue ")
                                } else {
                                    index = 1;
                                    log(" - - - 超出：1小时 ， 重置：index = 1 ")
                                    log(" - - - 当前第 $index 次  ")
                                }
                            }
                        }
                    } else {
                        log(" - - - 距离上次， 不超过5分钟， 不展示   ")
                        flag = false
                    }
                }
            }

            log(" - ------ - ------ - ------ - ")
            log(" - - - 最终 ： = $flag ")
            // Records the allowed show under the maplistTop keys only, so other slots' counters
            // are unaffected.
            if (flag) {
                val editor = configPrefs?.edit()
                if (1 == index && null != editor) {
                    editor?.putLong(ConfigPool.maplistTopIndexTimeFirstKey, System.currentTimeMillis())
                }
                editor?.putLong(ConfigPool.maplistTopIndexTimeKey, System.currentTimeMillis())
                editor?.putInt(ConfigPool.maplistTopIndexKey, index!!)
                editor?.commit()
            }
            return flag;
        } catch (e: Exception) {
            log(" - ------ - ------ - ------ - ")
            log(" - - -  最终  error 001 ： = true ")
            return true
        }
    }

    /**
     * Uses the same gating as shouldShowLiveTop, with the mapNode ConfigPool keys for the switch,
     * first-day flag, interval, cap, counter and both timestamps.
     */
    fun shouldShowMapNode(): Boolean {
        if (!ConfigUtil().isPlayMapEnabled) {
            return false
        }

        log(" - ------ - ------ - ------ - ")
        log(" - ------ - kaiguan_map_node  ")
        log(" - ------ - ------ - ------ - ")
        if (null == configPrefs) {
            configPrefs = FanApplication.getInstance().getSharedPreferences("spconfig919", Context.MODE_PRIVATE)
        }
        val kaiguan = configPrefs?.getInt(ConfigPool.mapNodeKey, 0)
        log(" - - - 开关 = $kaiguan ")
        if (kaiguan == null || 1 != kaiguan!!) {
            log(" - ------ - ------ - ------ - ")
            log(" - - -  最终  error 002 ： = false ")
            return false
        }
        val first = configPrefs?.getInt(ConfigPool.mapNodeFirstKey, -1)
        log(" - - - firstDay ： $first ")
        // The new-user rule reads the shared install time under PrefKeys, so every slot that turns
        // it on measures the same 24 hours.
        if (first != null && first == 0) {
            val user =
                    FanApplication.getInstance().getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE)
            val firstInstallTime = user.getLong(PrefKeys.FIRST_INSTALL_TIME, 0L)
            if (firstInstallTime > 0) {

                var firstInstallTimeMills = firstInstallTime
                if (("" + firstInstallTime).length == 10) {
                    firstInstallTimeMills = firstInstallTimeMills*1000
                }
                var currentTime = System.currentTimeMillis()
                if (("" + currentTime).length == 10) {
                    currentTime = currentTime*1000
                }
                val differTime = Math.abs(currentTime - firstInstallTimeMills)
                if (differTime < 24 * 60 * 60 * 1000) {
                    log(" - - - 新用户：初次安装 , 24小时之内，不展示 ,return ")
                    return false
                }
                log(" - - - 新用户 ,  超出24小时   ,   continue ")
            } else {
                log(" - - - 老用户 ,   continue ")
            }
        }

        val intervalTime = configPrefs?.getInt(ConfigPool.mapNodeIntervalKey, -1)
        log(" - - - intervalTime ： $intervalTime ")
        if (intervalTime != null && intervalTime!! == 0) {
            log(" - - - 表示没有间隔， 展示 , return  ")
            return true
        }
        val maxNum = configPrefs?.getInt(ConfigPool.mapNodeMaxKey, 0) ?: 0
        log(" - - - maxNum ： $maxNum ")
        if (maxNum <= 0) {
            log(" - - - max < 0 , 不展示 ，return ")
            return false
        }

        try {
            var index = configPrefs?.getInt(ConfigPool.mapNodeIndexKey, -1)
            // A negative stored count, including the -1 default, is treated as no count and gives
            // index 1.
            index = if (null == index || index < 0) 1 else (index!! + 1)
            log(" - - - 当前第 $index 次  ")

            var timeLast = configPrefs?.getLong(ConfigPool.mapNodeIndexTimeKey, -1L)
            if (timeLast == null) {
                timeLast = -1
            }
            var flag = false
            if (-1L == timeLast) {
                log(" - - - timeLast = -1， 展示   ")
                flag = true
            } else {
                val timeLastStr = "" + timeLast!!
                if (timeLastStr.length < 10) {
                    log(" - - - timeLast 格式 error， 展示   ")
                    index = 1
                    flag = true
                }
                if (!flag) {

                    var timeLastMills = timeLast
                    if (timeLastStr.length == 10) {
                        timeLastMills = timeLastMills*1000
                    }
                    var currentTime = System.currentTimeMillis()
                    if (("" + currentTime).length == 10) {
                        currentTime = currentTime*1000
                    }
                    val differOfLast = Math.abs(currentTime - timeLastMills)
                    // A stored interval of -1 or less gives a negative minimum, so any gap passes
                    // and only the hourly cap limits this slot.
                    val minInterval = intervalTime!! * 60 * 1000L
                    if (differOfLast > minInterval) {
                        log(" - - - 距离上次， 超过5分钟    ")
                        if (null != index && index!! > maxNum!!) {
                            log(" - - - 超过：最大数= $maxNum ")

                            val firstTimeLong = configPrefs?.getLong(ConfigPool.mapNodeIndexTimeFirstKey, -1L)
                            if (null == firstTimeLong || firstTimeLong == -1L) {
                                log(" - - - time_first：error  ， 展示 ")
                                index = 1;
                                flag = true;
                            } else {

                                var firstTimeLongMills = firstTimeLong
                                if (("" + firstTimeLong).length == 10) {
                                    firstTimeLongMills = firstTimeLongMills*1000
                                }
                                val differOfFirst = Math.abs(currentTime - firstTimeLongMills)
                                // Example: window started 50 minutes ago, so 3,000,000 ms ≤
                                // 3,600,000 ms and the over-cap show is refused; at 61 minutes it
                                // is allowed and the count restarts.
                                if (differOfFirst <= 60 * 60 * 1000) {
                                    log(" - - - 不超出：1小时 ， 不展示 ")
                                    flag = false
                                } else {
                                    index = 1;
                                    log(" - - - 超出：1小时 ， 展示 ")
                                    flag = true;
                                }
                            }

                        } else {
                            log(" - - - 不超过：最大数= $maxNum ")
                            flag = true
                            val firstTimeLong = configPrefs?.getLong(ConfigPool.mapNodeIndexTimeFirstKey, -1L)
                            if (null == firstTimeLong || firstTimeLong == -1L) {
                                log(" - - - time_first：error 01  ， 重置：index = 1 ")
                                index = 1;
                            } else {

                                var firstTimeLongMills = firstTimeLong


                                if (("" + firstTimeLong).length == 10) {
                                    firstTimeLongMills = firstTimeLongMills*1000
                                }
                                val differOfFirst = Math.abs(currentTime - firstTimeLongMills)
                                if (differOfFirst <= 60 * 60 * 1000) {
                                    log(" - - - 没有超出：1小时 ， continue ")
                                } else {
                                    index = 1;
                                    log(" - - - 超出：1小时 ， 重置：index = 1 ")
                                    log(" - - - 当前第 $index 次  ")
                                }
                            }
                        }
                    } else {
                        log(" - - - 距离上次， 不超过5分钟， 不展示   ")
                        flag = false
                    }
                }
            }

            log(" - ------ - ------ - ------ - ")
            log(" - - - 最终 ： = $flag ")
            // Writes the mapNode counter and times only when the show is allowed.
            if (flag) {
                val editor = configPrefs?.edit()
                if (1 == index && null != editor) {
                    editor?.putLong(ConfigPool.mapNodeIndexTimeFirstKey, System.currentTimeMillis())
                }
                editor?.putLong(ConfigPool.mapNodeIndexTimeKey, System.currentTimeMillis())
                editor?.putInt(ConfigPool.mapNodeIndexKey, index!!)
                editor?.commit()
            }
            return flag;
        } catch (e: Exception) {
            log(" - ------ - ------ - ------ - ")
            log(" - - -  最终  error 001 ： = true ")
            return true
        }
    }

    /**
     * Uses the same gating as shouldShowLiveTop, with the homepageStreamTop ConfigPool keys.
     * Unlike the other gates, it also sends a tracking event when the play-map config is off.
     */
    fun shouldShowHomepageStream(): Boolean {
        // get 到config
        if (!ConfigUtil().isPlayMapEnabled) {
            // Reports the blocked state before returning false.
            ArticleSource.EventTracker.trackEvent(R.string.cgtj7, "受到限制_地图等", "受到限制_地图等")
            return false
        }

        log(" - ------ - ------ - ------ - ")
        log(" - ------ - kaiguan_homepage_stream_top  ")
        log(" - ------ - ------ - ------ - ")
        if (null == configPrefs) {
            configPrefs = FanApplication.getInstance().getSharedPreferences("spconfig919", Context.MODE_PRIVATE)
        }
        val kaiguan = configPrefs?.getInt(ConfigPool.homepageStreamTopKey, 0)
        log(" - - - 开关 = $kaiguan ")
        if (kaiguan == null || 1 != kaiguan!!) {
            log(" - ------ - ------ - ------ - ")
            log(" - - -  最终  error 002 ： = false ")
            return false
        }
        val first = configPrefs?.getInt(ConfigPool.homepageStreamTopFirstKey, -1)
        log(" - - - firstDay ： $first ")
        if (first != null && first == 0) {
            val user =
                    FanApplication.getInstance().getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE)
            val firstInstallTime = user.getLong(PrefKeys.FIRST_INSTALL_TIME, 0L)
            if (firstInstallTime > 0) {

                var firstInstallTimeMills = firstInstallTime
                if (("" + firstInstallTime).length == 10) {
                    firstInstallTimeMills = firstInstallTimeMills*1000
                }
                var currentTime = System.currentTimeMillis()
                if (("" + currentTime).length == 10) {
                    currentTime = currentTime*1000
                }
                // Install time and now are both in milliseconds by this point, so the 86,400,000
                // ms bound below means 24 hours.
                val differTime = Math.abs(currentTime - firstInstallTimeMills)
                if (differTime < 24 * 60 * 60 * 1000) {
                    log(" - - - 新用户：初次安装 , 24小时之内，不展示 ,return ")
                    return false
                }
                log(" - - - 新用户 ,  超出24小时   ,   continue ")
            } else {
                log(" - - - 老用户 ,   continue ")
            }
        }

        val intervalTime = configPrefs?.getInt(ConfigPool.homepageStreamTopIntervalKey, -1)
        log(" - - - intervalTime ： $intervalTime ")
        if (intervalTime != null && intervalTime!! == 0) {
            log(" - - - 表示没有间隔， 展示 , return  ")
            return true
        }
        val maxNum = configPrefs?.getInt(ConfigPool.homepageStreamTopMaxKey, 0) ?: 0
        log(" - - - maxNum ： $maxNum ")
        if (maxNum <= 0) {
            log(" - - - max < 0 , 不展示 ，return ")
            return false
        }

        try {
            var index = configPrefs?.getInt(ConfigPool.homepageStreamTopIndexKey, -1)
            index = if (null == index || index < 0) 1 else (index!! + 1)
            // The counter is only incremented in memory here; it reaches storage only if the show
            // ends up allowed.
            log(" - - - 当前第 $index 次  ")

            var timeLast = configPrefs?.getLong(ConfigPool.homepageStreamTopIndexTimeKey, -1L)
            if (timeLast == null) {
                timeLast = -1
            }
            var flag = false
            if (-1L == timeLast) {
                log(" - - - timeLast = -1， 展示   ")
                flag = true
            } else {
                val timeLastStr = "" + timeLast!!
                if (timeLastStr.length < 10) {
                    log(" - - - timeLast 格式 error， 展示   ")
                    index = 1
                    flag = true
                }
                if (!flag) {

                    var timeLastMills = timeLast
                    if (timeLastStr.length == 10) {
                        timeLastMills = timeLastMills*1000
                    }
                    var currentTime = System.currentTimeMillis()
                    if (("" + currentTime).length == 10) {
                        currentTime = currentTime*1000
                    }
                    val differOfLast = Math.abs(currentTime - timeLastMills)
                    // The gap is measured from the last recorded show of this slot only, not from
                    // shows in other slots.
                    val minInterval = intervalTime!! * 60 * 1000L
                    if (differOfLast > minInterval) {
                        log(" - - - 距离上次， 超过5分钟    ")
                        if (null != index && index!! > maxNum!!) {
                            log(" - - - 超过：最大数= $maxNum ")

                            val firstTimeLong = configPrefs?.getLong(ConfigPool.homepageStreamTopIndexTimeFirstKey, -1L)
                            if (null == firstTimeLong || firstTimeLong == -1L) {
                                log(" - - - time_first：error  ， 展示 ")
                                index = 1;
                                flag = true;
                            } else {

                                var firstTimeLongMills = firstTimeLong
                                if (("" + firstTimeLong).length == 10) {
                                    firstTimeLongMills = firstTimeLongMills*1000
                                }
                                val differOfFirst = Math.abs(currentTime - firstTimeLongMills)
                                if (differOfFirst <= 60 * 60 * 1000) {
                                    log(" - - - 不超出：1小时 ， 不展示 ")
                                    flag = false
                                } else {
                                    index = 1;
                                    log(" - - - 超出：1小时 ， 展示 ")
                                    flag = true;
                                }
                            }

                        } else {
                            log(" - - - 不超过：最大数= $maxNum ")
                            flag = true
                            val firstTimeLong = configPrefs?.getLong(ConfigPool.homepageStreamTopIndexTimeFirstKey, -1L)
                            if (null == firstTimeLong || firstTimeLong == -1L) {
                                log(" - - - time_first：error 01  ， 重置：index = 1 ")
                                index = 1;
                            } else {
                                var firstTimeLongMills = firstTimeLong


                                if (("" + firstTimeLong).length == 10) {
                                    firstTimeLongMills = firstTimeLongMills*1000
                                }
                                val differOfFirst = Math.abs(currentTime - firstTimeLongMills)
                                if (differOfFirst <= 60 * 60 * 1000) {
                                    log(" - - - 没有超出：1小时 ， continue ")
                                } else {
                                    index = 1;
                                    log(" - - - 超出：1小时 ， 重置：index = 1 ")
                                    log(" - - - 当前第 $index 次  ")
                                }
                            }
                        }
                    } else {
                        log(" - - - 距离上次， 不超过5分钟， 不展示   ")
                        flag = false
                    }
                }
            }

            log(" - ------ - ------ - ------ - ")
            log(" - - - 最终 ： = $flag ")
            if (flag) {
                val editor = configPrefs?.edit()
                // Index 1 here means either a first show or a restart after the window expired;
                // both start a new hourly window.
                if (1 == index && null != editor) {
                    editor?.putLong(ConfigPool.homepageStreamTopIndexTimeFirstKey, System.currentTimeMillis())
                }
                editor?.putLong(ConfigPool.homepageStreamTopIndexTimeKey, System.currentTimeMillis())
                editor?.putInt(ConfigPool.homepageStreamTopIndexKey, index!!)
                editor?.commit()
            }
            return flag;
        } catch (e: Exception) {
            log(" - ------ - ------ - ------ - ")
            log(" - - -  最终  error 001 ： = true ")
            return true
        }
    }

    /**
     * Uses the same gating as shouldShowLiveTop, reading and writing the adAddQuanList1030 group
     * of ConfigPool keys.
     */
    fun shouldShowDquanTop(): Boolean {
        // get 到config
        if (!ConfigUtil().isPlayMapEnabled) {
            return false
        }

        log(" - ------ - ------ - ------ - ")
        log(" - ------ - kaiguan_dquan_top  ")
        log(" - ------ - ------ - ------ - ")
        if (null == configPrefs) {
            configPrefs = FanApplication.getInstance().getSharedPreferences("spconfig919", Context.MODE_PRIVATE)
        }
        // This slot's switch lives under adAddQuanList1030Key, so configuration for this gate must
        // be stored under that group of keys.
        val kaiguan = configPrefs?.getInt(ConfigPool.adAddQuanList1030Key, 0)
        log(" - - - 开关 = $kaiguan ")
        if (kaiguan == null || 1 != kaiguan!!) {
            log(" - ------ - ------ - ------ - ")
            log(" - - -  最终  error 002 ： = false ")
            return false
        }
        val first = configPrefs?.getInt(ConfigPool.adAddQuanList1030FirstKey, -1)
        log(" - - - firstDay ： $first ")
        if (first != null && first == 0) {
            val user =
                    FanApplication.getInstance().getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE)
            val firstInstallTime = user.getLong(PrefKeys.FIRST_INSTALL_TIME, 0L)
            if (firstInstallTime > 0) {

                var firstInstallTimeMills = firstInstallTime
                if (("" + firstInstallTime).length == 10) {
                    firstInstallTimeMills = firstInstallTimeMills*1000
                }
                var currentTime = System.currentTimeMillis()
                if (("" + currentTime).length == 10) {
                    currentTime = currentTime*1000
                }
                val differTime = Math.abs(currentTime - firstInstallTimeMills)
                if (differTime < 24 * 60 * 60 * 1000) {
                    log(" - - - 新用户：初次安装 , 24小时之内，不展示 ,return ")
                    return false
                }
                log(" - - - 新用户 ,  超出24小时   ,   continue ")
            } else {
                log(" - - - 老用户 ,   continue ")
            }
        }

        val intervalTime = configPrefs?.getInt(ConfigPool.adAddQuanList1030IntervalKey, -1)
        log(" - - - intervalTime ： $intervalTime ")
        if (intervalTime != null && intervalTime!! == 0) {
            log(" - - - 表示没有间隔， 展示 , return  ")
            return true
        }
        val maxNum = configPrefs?.getInt(ConfigPool.adAddQuanList1030MaxKey, 0) ?: 0
        log(" - - - maxNum ： $maxNum ")
        if (maxNum <= 0) {
            log(" - - - max < 0 , 不展示 ，return ")
            return false
        }

        try {
            var index = configPrefs?.getInt(ConfigPool.adAddQuanList1030IndexKey, -1)
            index = if (null == index || index < 0) 1 else (index!! + 1)
            // Example: no stored count reads -1, which gives index 1, so the first allowed show
            // also records the window start.
            log(" - - - 当前第 $index 次  ")

            var timeLast = configPrefs?.getLong(ConfigPool.adAddQuanList1030IndexTimeKey, -1L)
            if (timeLast == null) {
                timeLast = -1
            }
            var flag = false
            if (-1L == timeLast) {
                log(" - - - timeLast = -1， 展示   ")
                flag = true
            } else {
                val timeLastStr = "" + timeLast!!
                if (timeLastStr.length < 10) {
                    log(" - - - timeLast 格式 error， 展示   ")
                    index = 1
                    flag = true
                }
                if (!flag) {

                    var timeLastMills = timeLast
                    if (timeLastStr.length == 10) {
                        timeLastMills = timeLastMills*1000
                    }
                    var currentTime = System.currentTimeMillis()
                    if (("" + currentTime).length == 10) {
                        currentTime = currentTime*1000
                    }
                    val differOfLast = Math.abs(currentTime - timeLastMills)
                    // The interval is whole minutes from an int preference; multiplying by 1000L
                    // makes the product a Long.
                    val minInterval = intervalTime!! * 60 * 1000L
                    if (differOfLast > minInterval) {
                        log(" - - - 距离上次， 超过5分钟    ")
                        if (null != index && index!! > maxNum!!) {
                            log(" - - - 超过：最大数= $maxNum ")

                            val firstTimeLong = configPrefs?.getLong(ConfigPool.adAddQuanList1030IndexTimeFirstKey, -1L)
                            if (null == firstTimeLong || firstTimeLong == -1L) {
                                log(" - - - time_first：error  ， 展示 ")
                                index = 1;
                                flag = true;
                            } else {

                                var firstTimeLongMills = firstTimeLong
                                if (("" + firstTimeLong).length == 10) {
                                    firstTimeLongMills = firstTimeLongMills*1000
                                }
                                val differOfFirst = Math.abs(currentTime - firstTimeLongMills)
                                // Inside the hour after the window start, an over-cap request
                                // returns false and changes nothing.
                                if (differOfFirst <= 60 * 60 * 1000) {
                                    log(" - - - 不超出：1小时 ， 不展示 ")
                                    flag = false
                                } else {
                                    index = 1;
                                    log(" - - - 超出：1小时 ， 展示 ")
                                    flag = true;
                                }
                            }

                        } else {
                            log(" - - - 不超过：最大数= $maxNum ")
                            flag = true
                            val firstTimeLong = configPrefs?.getLong(ConfigPool.adAddQuanList1030IndexTimeFirstKey, -1L)
                            if (null == firstTimeLong || firstTimeLong == -1L) {
                                log(" - - - time_first：error 01  ， 重置：index = 1 ")
                                index = 1;
                            } else {

                                var firstTimeLongMills = firstTimeLong

                                if (("" + firstTimeLong).length == 10) {
                                    firstTimeLongMills = firstTimeLongMills*1000
                                }
                                val differOfFirst = Math.abs(currentTime - firstTimeLongMills)
                                if (differOfFirst <= 60 * 60 * 1000) {
                                    log(" - - - 没有超出：1小时 ， continue ")
                                } else {
                                    index = 1;
                                    log(" - - - 超出：1小时 ， 重置：index = 1 ")
                                    log(" - - - 当前第 $index 次  ")
                                }
                            }
                        }
                    } else {
                        log(" - - - 距离上次， 不超过5分钟， 不展示   ")
                        flag = false
                    }
                }
            }

            log(" - ------ - ------ - ------ - ")
            log(" - - - 最终 ： = $flag ")
            if (flag) {
                val editor = configPrefs?.edit()
                // Writes the adAddQuanList1030 counter and times only for an allowed show.
                if (1 == index && null != editor) {
                    editor?.putLong(ConfigPool.adAddQuanList1030IndexTimeFirstKey, System.currentTimeMillis())
                }
                editor?.putLong(ConfigPool.adAddQuanList1030IndexTimeKey, System.currentTimeMillis())
                editor?.putInt(ConfigPool.adAddQuanList1030IndexKey, index!!)
                editor?.commit()
            }
            return flag;
        } catch (e: Exception) {
            log(" - ------ - ------ - ------ - ")
            log(" - - -  最终  error 001 ： = true ")
            return true
        }
    }

    /**
     * Loads one banner express ad for the slot code guang_gao_id and places it in the held
     * container. It stops without any action when the context or the container yields null, or
     * when shouldShowBanner refuses. tag only labels the logs and tracking events. The load is
     * asynchronous: this method returns after making the request, and the callbacks below update
     * the container later.
     */
    fun showChuanshanjiaBanner(slotType: Int, guang_gao_id: String, tag: String) {

        log(" - - showBanner chuanshanjia:  000  tag=$tag ")
        val context2 = context?.get()
        if (null != context2) {
            log(" - - showBanner chuanshanjia:  001  tag=$tag ")
            val containerView0 = container?.get()
            if (null == containerView0) {
                return
            }
            // The outer container is optional; the callbacks hide it with ?. only when it is
            // present.
            val outerContainer0: ViewGroup? = outerContainer?.get()

            // The close-timer gate runs after the view checks. A refusal leaves the container's
            // contents and visibility as they were.
            if (!shouldShowBanner(tag)) {
                return
            }

            // The width is the screen width in pixels. Slot type 15 narrows it by two R.dimen.dp15
            // margins, taken as pixels.
            var width = DisplayUtil.getScreenDisplay().width
            if (slotType > 0 && slotType == 15) {
                width -= (context2.resources.getDimension(R.dimen.dp15).toInt()*2)
            }
            // The height keeps a 6.40:1 width-to-height ratio, rounded by adding 0.5 and
            // truncating. Example: width 1080 gives 168.75 + 0.5 = 169.25, which becomes 169; with
            // two 45 px margins the width is 990 and the height 155.
            val height = (width / 6.40f + 0.5).toInt()
            log(" - - showBanner chuanshanjia:  002  tag=$tag ，，， containerView0=$containerView0 ")

            // The request sets only the code id and the accepted image size.
            val adSlot = AdSlot.Builder()
                    .setCodeId(guang_gao_id)
                    .setImageAcceptedSize(width, height)
                    .build()

            val ttan = TTAdSdk.getAdManager().createAdNative(context2)

            // Interaction callbacks, attached to the ad only after it has loaded.
            val showListener = object : TTNativeExpressAd.ExpressAdInteractionListener {

                override fun onAdClicked(view: View?, type: Int) {
                    log(" - - showBanner0 - showListener  : onAdClicked ：" + type)
                    ArticleSource.EventTracker.trackEvent(R.string.cgtj1, "banner_点击", "banner_点击")
                    ArticleSource.EventTracker.trackEvent(R.string.cgtj1, "banner_点击_" + tag, "banner_点击_" + tag)
                }

                // Each show sends three tracking events: one general, one per tag and one per ad
                // source. It then calls adInterface.onAdReady.
                override fun onAdShow(view: View?, type: Int) {
                    log(" - - showBanner0 - showListener  : onAdShow : " + type)
                    ArticleSource.EventTracker.trackEvent(R.string.cgtj1, "banner_展示", "banner_展示")
                    ArticleSource.EventTracker.trackEvent(R.string.cgtj1, "banner_展示_" + tag, "banner_展示_" + tag)
                    ArticleSource.EventTracker.trackEvent(R.string.cgtj1, "banner_show_csj", "banner_show_csj")
                    adInterface?.onAdReady()
                }

                // A render failure hides both containers so no empty slot stays on screen. The
                // error code is tracked with a show_ prefix.
                override fun onRenderFail(view: View?, msg: String?, code: Int) {
                    log(" - - showBanner0 - showListener  : renderFail, errCode : $code ,errMsg: $msg")
                    containerView0.visibility = View.GONE
                    outerContainer0?.visibility = View.GONE
                    ArticleSource.EventTracker.trackEvent(R.string.cgtj1, "banner_error_csj", "show_$code")
                }

                override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                    log(" - - showBanner0 - showListener  : onRenderSuccess ：" + width + ",,," + height)
                }

            }

            // Dislike callbacks. Choosing an option hides both containers and then calls
            // adInterface.onAdShow.
            val closeCallback = object : TTAdDislike.DislikeInteractionCallback {
                override fun onCancel() {
                    log(" - - showBanner0 - closeCallback onCancel")
                }

                override fun onSelected(
                        position: Int,
                        value: String?,
                        enforce: Boolean
                ) {
                    log(" - - showBanner0 - closeCallback onSelected: $position  ,$value  ,$enforce")
                    containerView0.visibility = View.GONE
                    outerContainer0?.visibility = View.GONE
                    adInterface?.onAdShow()
                }

                override fun onShow() {
                    log(" - - showBanner0 - closeCallback onShow")
                }

            }

            // Load callbacks. A load error hides both containers and tracks the code with a load_
            // prefix, which keeps load errors apart from render errors.
            val loadListener = object : TTAdNative.NativeExpressAdListener {

                override fun onError(code: Int, message: String?) {
                    log(" - - showBanner0 - loadLisnter - onError: errCode: $code ,errMsg: $message")
                    containerView0.visibility = View.GONE
                    outerContainer0?.visibility = View.GONE
                    ArticleSource.EventTracker.trackEvent(R.string.cgtj1, "banner_error_csj", "load_$code")
                }

                // A null or empty batch returns without touching the container.
                override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                    if (null == ads || ads!!.size <= 0) {
                        // 广告没有展示
                        log(" - - showBanner0 - loadLisnter   :   succ , but list is null")
                        return
                    }
                    log(" - - showBanner0 - loadLisnter   :   succ")
                    // Only the first ad of the batch is used. Storing it in the field lets
                    // destroyBanner release it later.
                    expressAd = ads!!.get(0)
                    if (null == expressAd) {
                        log(" - - showBanner0 - loadLisnter   :   succ , mBannerAd=null")
                        // 广告没有展示
                        return
                    }

                    // The inner container is made visible again here, because an earlier error or
                    // dislike may have hidden it. The outer container keeps whatever visibility it
                    // already has.
                    if (containerView0.visibility != View.VISIBLE) {
                        containerView0.visibility = View.VISIBLE
                        log(" - - showBanner0 - loadLisnter   :   View.VISIBLE")
                    } else {
                        log(" - - showBanner0 - loadLisnter   :   View.VISIBLE , no need 2 again")
                    }
                    // adInterface gets onAdClose at load time, before the view is attached. The
                    // dislike setup that follows casts context2 to Activity, so the helper's
                    // context must be an Activity or the cast throws.
                    adInterface?.onAdClose()

                    //设置广告互动监听回调
                    expressAd?.setExpressInteractionListener(showListener)
                    //dislike设置
                    expressAd?.setDislikeCallback(context2 as Activity, closeCallback)
                    //获取广告view
                    val adView = expressAd?.expressAdView
                    // Old children are removed first so the container holds only this ad view. If
                    // the ad has no view, the container keeps its previous children.
                    if (null != adView) {
                        containerView0.removeAllViews()
                        containerView0.addView(adView)
                    }
                }

            }

            // Starts the asynchronous load. Both listeners use containerView0 and outerContainer0
            // as captured above, not fresh reads of the held references.
            ttan.loadBannerExpressAd(adSlot, loadListener)

            log(" - - showBanner0  chuanshanjia  - - - - end - - - ")
            log(" - - - - - - - - - - - - - - - - - -  - end - - - ")
            // These load events count requests, not shows, and are sent whether or not the load
            // later succeeds.
            ArticleSource.EventTracker.trackEvent(R.string.cgtj1, "banner_load", "banner_load")
            ArticleSource.EventTracker.trackEvent(R.string.cgtj1, "banner_load_csj", "banner_load_csj")
        }
    }


}
