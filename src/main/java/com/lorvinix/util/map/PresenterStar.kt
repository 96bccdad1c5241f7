/*
 * Drives a star-rating panel for one map, holding weak references to a context, a panel view and a
 * background view, and storing its results in one SharedPreferences file. On construction, unless
 * this map was rated less than a day ago, it binds five star layouts, a top layout and a commit
 * button. A star tap recolours the stars and calls submitSelection. That either submits at once to
 * the hosting activity's viewModel, or, for 1 to 4 stars when reasons are loaded, opens a tag
 * panel whose toggles build selectedTags for the commit button. When the countdown finishes,
 * fetchReasons loads reasons off the main thread, then posts back to the handler, which shows the
 * views and replaces tagList. saveScore stores a score derived from the time left on the
 * countdown.
 */
package com.lorvinix.util.map

import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.View.OnClickListener
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.application.FanApplication
import com.mvc.tag.BaseTagView
import com.mvc.tag.Tag0
import com.mvc.tag.TagView9
import com.mvc.util.DetailCache
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.AppUtils
import com.lorvinix.util.ScreenHelper
import com.lorvinix.util.StringHelper
import com.lorvinix.view.LazyMapStrategyActivity
import com.lorvinix.view.LazyMapStrategyActivity_TengXun
import org.json.JSONObject
import unnamed.PlayMapUrls
import unnamed.TaskRunner
import java.lang.ref.WeakReference
import kotlin.math.abs

class PresenterStar(context: Context?, mapId: String?, view: View?, bgView: View?) :
    TagView9.TagView9Interface {
    var starName: String? = ""
    /**
     * Set to true only by saveScore, when the countdown was stopped with time still left; it is
     * cleared only through resetTimerExpired.
     */
    var timerExpired = false
        private set
    fun resetTimerExpired() {
        timerExpired = false
    }

    var durationMillis: Long = 0
    /**
     * Updated on every one-second tick and zeroed in onFinish; saveScore reads it to work out the
     * score.
     */
    var remainingMillis: Long = 0
    var countDownTimer: CountDownTimer? = null
    fun prepareStartTimer(initial: String?) {
    }

    /**
     * Cancels any running timer first so only one countdown writes remainingMillis. durationMillis
     * is read once here, so changes made after the start have no effect.
     */
    fun startCountdown() {
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(durationMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                remainingMillis = millisUntilFinished
            }

            override fun onFinish() {
                remainingMillis = 0
                // The reasons are loaded only when the countdown runs out, not when the presenter
                // is constructed.
                fetchReasons()
            }
        }.start()
    }

    /**
     * Star index 0 to 4 from the star taps, -5 from the top layout, -10 until something is tapped.
     * Every submission sends selectedStar + 1.
     */
    var selectedStar = -10

    var contextRef: WeakReference<Context?>? = null
    var primaryViewRef: WeakReference<View?>? = null
    var bgViewRef: WeakReference<View?>? = null
    /**
     * Score stored by saveScore when the countdown has already reached zero; otherwise the seconds
     * left are subtracted from it.
     */
    var maxScore = 180
    var reasons: MutableList<String?> = ArrayList<String?>()
    var starLayouts: MutableList<RelativeLayout?> = ArrayList<RelativeLayout?>()
    var starImages: MutableList<ImageView?> = ArrayList<ImageView?>()
    var starTexts: MutableList<TextView?> = ArrayList<TextView?>()
    /**
     * Replaced as a whole on the handler's thread after each fetch. submitSelection uses its size
     * to decide whether to ask for reasons, and setupTagView draws it.
     */
    private var tagList: MutableList<Tag0> = ArrayList<Tag0>()
    /**
     * Comma-delimited list of checked reasons that always starts and ends with a comma. For
     * example "," becomes ",A," after checking A, ",A,B," after checking B, and ",B," after
     * unchecking A.
     */
    var selectedTags: String? = ","
    /**
     * Changes visibility only when both views are still reachable; if either has been collected,
     * neither view is touched.
     */
    fun hideViews() {
        val bgView = bgViewRef?.get()
        val primaryView = primaryViewRef?.get()
        if (primaryView != null && bgView != null) {
            primaryView.visibility = View.GONE
            bgView.visibility = View.GONE
        }
    }

    /**
     * Besides showing both views, it writes starName into the title each time. The handler calls
     * it after reasons are fetched.
     */
    fun showViews() {
        val bgView = bgViewRef?.get()
        val primaryView = primaryViewRef?.get()
        if (primaryView != null && bgView != null) {
            primaryView.visibility = View.VISIBLE
            bgView.visibility = View.VISIBLE
            val textView = primaryView.findViewById<TextView>(R.id.tvLmfflStarName)
            textView.setText(starName)
        }
    }

    /**
     * Appends to starLayouts, starImages and starTexts rather than replacing them, so index 0 to 4
     * matches a star only on the first call after construction or clearLists.
     */
    fun bindViews() {
        val view = primaryViewRef?.get()
        val bgView = bgViewRef?.get()
        // Giving the panel root a click listener makes it clickable, so taps on empty panel space
        // are consumed instead of reaching views behind it.
        view?.setOnClickListener(NoOpClickListener.INSTANCE)
        val relativeLayout = view?.findViewById<RelativeLayout>(R.id.relativelayoutStar0Top)
        relativeLayout?.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                // -5 makes the submitted value -4, which falls outside 1 to 4 in submitSelection
                // and is submitted straight away without reasons.
                selectedStar = -5
                submitSelection()
            }
        })
        val relativeLayout2 =
            view?.findViewById<RelativeLayout>(R.id.relativeLayoutLmfflStar0)
        val relativeLayout3 =
            view?.findViewById<RelativeLayout>(R.id.relativeLayoutLmfflStar1)
        val relativeLayout4 =
            view?.findViewById<RelativeLayout>(R.id.relativeLayoutLmfflStar2)
        val relativeLayout5 =
            view?.findViewById<RelativeLayout>(R.id.relativeLayoutLmfflStar3)
        val relativeLayout6 =
            view?.findViewById<RelativeLayout>(R.id.relativeLayoutLmfflStar4)
        starLayouts.add(relativeLayout2)
        starLayouts.add(relativeLayout3)
        starLayouts.add(relativeLayout4)
        starLayouts.add(relativeLayout5)
        starLayouts.add(relativeLayout6)
        val imageView = view?.findViewById<ImageView>(R.id.imgLmfflStar0)
        val imageView2 = view?.findViewById<ImageView>(R.id.imgLmfflStar1)
        val imageView3 = view?.findViewById<ImageView>(R.id.imgLmfflStar2)
        val imageView4 = view?.findViewById<ImageView>(R.id.imgLmfflStar3)
        val imageView5 = view?.findViewById<ImageView>(R.id.imgLmfflStar4)
        starImages.add(imageView)
        starImages.add(imageView2)
        starImages.add(imageView3)
        starImages.add(imageView4)
        starImages.add(imageView5)
        val textView = view?.findViewById<TextView>(R.id.tvLmfflStar0)
        val textView2 = view?.findViewById<TextView>(R.id.tvLmfflStar1)
        val textView3 = view?.findViewById<TextView>(R.id.tvLmfflStar2)
        val textView4 = view?.findViewById<TextView>(R.id.tvLmfflStar3)
        val textView5 = view?.findViewById<TextView>(R.id.tvLmfflStar4)
        starTexts.add(textView)
        starTexts.add(textView2)
        starTexts.add(textView3)
        starTexts.add(textView4)
        starTexts.add(textView5)
        val commitView = view?.findViewById<TextView>(R.id.tvLmfflCommit)
        // The commit button sends the reasons chosen in the tag panel. The two activity types are
        // checked separately; the second one also receives the panel and background views.
        commitView?.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                val context = contextRef?.get()
                if (context != null) {
                    if (context is LazyMapStrategyActivity) {
                        val star = selectedStar + 1
                        val model = context.viewModel
                        model?.submitRating(star, selectedTags)
                        saveStatus()
                        recordStat("" + star)
                    }
                    if (context is LazyMapStrategyActivity_TengXun) {
                        val star = selectedStar + 1
                        val model = context.viewModel
                        model?.submitStarRating(star, selectedTags, view, bgView)
                        saveStatus()
                        recordStat("" + star)
                    }
                }
            }
        })
        if (relativeLayout2 != null) {
            relativeLayout2.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View?) {
                    // Each star tap discards any reasons picked for an earlier star before
                    // updateStars resubmits.
                    selectedTags = ","
                    selectedStar = 0
                    updateStars(0, starImages, starTexts)
                }
            })
        }
        if (relativeLayout3 != null) {
            relativeLayout3.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View?) {
                    selectedTags = ","
                    selectedStar = 1
                    updateStars(1, starImages, starTexts)
                }
            })
        }
        if (relativeLayout4 != null) {
            relativeLayout4.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View?) {
                    selectedTags = ","
                    selectedStar = 2
                    updateStars(2, starImages, starTexts)
                }
            })
        }
        if (relativeLayout5 != null) {
            relativeLayout5.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View?) {
                    selectedTags = ","
                    selectedStar = 3
                    updateStars(3, starImages, starTexts)
                }
            })
        }
        if (relativeLayout6 != null) {
            relativeLayout6.setOnClickListener(object : OnClickListener {
                override fun onClick(view: View?) {
                    selectedTags = ","
                    selectedStar = 4
                    updateStars(4, starImages, starTexts)
                }
            })
        }
    }

    /**
     * Builds one unpressed tag per string. It copies only the normal-state fields of the style
     * template (text size, corner radius, text colour, normal fill, stroke), not the pressed
     * colours.
     */
    fun buildTags(list: MutableList<String?>): MutableList<Tag0?> {
        val mutableList = ArrayList<Tag0?>()
        val tag = createTagStyle()
        var i = 0
        val size = list.size
        while (i < size) {
            val tag2 = Tag0()
            tag2.text = list.get(i)
            tag2.pressing = false
            tag2.textSize = tag.textSize
            tag2.cornerRadius = tag.cornerRadius
            tag2.textColor = tag.textColor
            tag2.stateColorNormal = tag.stateColorNormal
            tag2.strokeColor = tag.strokeColor
            mutableList.add(tag2)
            i++
        }
        return mutableList
    }

    /**
     * Both contextRef and its context must be present, because both are dereferenced with !!. It
     * returns a template tag whose normal and pressed colours are resolved from resources.
     */
    fun createTagStyle(): Tag0 {
        val context = contextRef!!.get()
        val tag = Tag0()
        tag.textSize = 13f
        tag.cornerRadius = 100f
        tag.textColor = ColorStateList.valueOf(
                ContextCompat.getColor(
                    context!!,
                    R.color.destination_999999
                )
            ).defaultColor
        tag.strokeColor = ColorStateList.valueOf(
                ContextCompat.getColor(
                    context!!,
                    R.color.gray_f4f4f4
                )
            ).defaultColor
        tag.stateColorNormal = ColorStateList.valueOf(
                ContextCompat.getColor(
                    context!!,
                    R.color.gray_f4f4f4
                )
            ).defaultColor
        tag.textColorPress = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.white)).defaultColor
        tag.strokeColorPress = ColorStateList.valueOf(
                ContextCompat.getColor(
                    context!!,
                    R.color.blue_41b5dc
                )
            ).defaultColor
        tag.stateColorPress = ColorStateList.valueOf(
                ContextCompat.getColor(
                    context!!,
                    R.color.blue_41b5dc
                )
            ).defaultColor
        return tag
    }

    /**
     * Registers this presenter as the TagView9 interface so checkbox toggles reach
     * onCheckedChange. The tag-click listener does nothing, so selection flows only through that
     * interface.
     */
    fun setupTagView() {
        val context = contextRef?.get()
        if (context != null) {
            val view = primaryViewRef?.get()
            if (view != null) {
                val tagView = view.findViewById<TagView9>(R.id.tagViewLmffl)
                tagView.tagView9Interface = this
                var phoneWidth = ScreenHelper.display.width
                tagView.setTagList(tagList)
                tagView.setLineMargin(context.getResources().getDimension(R.dimen.dp3))
                tagView.setPhoneWidth(phoneWidth)
                tagView.setOnTagClickListener(object : BaseTagView.OnTagClickListener<Tag0> {
                    override fun onTagClick(tag: Tag0, index: Int) {
                    }
                })
                tagView.drawTags()
            }
        }
    }

    /**
     * The parameters shadow the fields of the same names. Every index up to and including
     * selectedStar gets the yellow star. For selectedStar 2, stars 0 to 2 turn yellow and 3 to 4
     * gray, and only label 2 turns dark. It always ends by calling submitSelection.
     */
    fun updateStars(
        selectedStar: Int,
        starImages: MutableList<ImageView?>,
        starTexts: MutableList<TextView?>
    ) {
        val context = contextRef?.get()
        if (context != null) {
            var index = 0
            val size = starImages.size
            while (index < size) {
                if (index <= selectedStar) {
                    val imageView = starImages[index]
                    if (imageView != null) {
                        imageView.setBackgroundResource(R.drawable.lazy_map_star_yellow)
                    }
                } else {
                    val imageView2 = starImages[index]
                    if (imageView2 != null) {
                        imageView2.setBackgroundResource(R.drawable.lazy_map_star_gray)
                    }
                }
                if (index == selectedStar) {
                    val textView = starTexts[index]
                    if (textView != null) {
                        textView.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.black_282828
                            )
                        )
                    }
                } else {
                    val textView2 = starTexts[index]
                    if (textView2 != null) {
                        textView2.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.destination_999999
                            )
                        )
                    }
                }
                index++
            }
            submitSelection()
        }
    }

    // Ratings of 1 to 4 stars first ask for reasons when any are loaded
    fun submitSelection() {
        val context = contextRef?.get()
        if (context != null) {
            val view = primaryViewRef?.get()
            val bgView = bgViewRef?.get()
            val star: Int = selectedStar + 1
            if (1 <= star && star <= 4) {
                // With no reasons loaded, a 1 to 4 star rating is submitted immediately with empty
                // tags, just as 5 stars are.
                if (tagList.size <= 0) {
                    if (context is LazyMapStrategyActivity) {
                        val model = context.viewModel
                        model?.submitRating(
                            star,
                            ""
                        )
                    }
                    if (context is LazyMapStrategyActivity_TengXun) {
                        val model = context.viewModel
                        model?.submitStarRating(star, "", view, bgView)
                    }
                    saveStatus()
                    recordStat("" + star)
                    return
                }
                val starView = primaryViewRef?.get()
                val relativeLayout = starView?.findViewById<RelativeLayout>(R.id.relativeLayoutLmfflTagOut)
                val textView = starView?.findViewById<TextView>(R.id.tvLmfflCommit)
                // Opening the tag panel submits nothing. The rating is sent later by the commit
                // button using selectedTags. If the panel layout is missing, the rating is
                // submitted without reasons.
                if (relativeLayout != null) {
                    relativeLayout.visibility = View.VISIBLE
                    textView?.visibility = View.VISIBLE
                    setupTagView()
                    textView?.setBackgroundResource(R.drawable.bg_radius_blue0_oval)
                } else {
                    if (context is LazyMapStrategyActivity) {
                        val model = context.viewModel
                        model?.submitRating(
                            star,
                            ""
                        )
                    }
                    if (context is LazyMapStrategyActivity_TengXun) {
                        val model = context.viewModel
                        model?.submitStarRating(star, "", starView, bgView)
                    }
                    saveStatus()
                    recordStat("" + star)
                }
            } else {
                if (context is LazyMapStrategyActivity) {
                    val model = context.viewModel
                    model?.submitRating(
                        star,
                        ""
                    )
                }
                if (context is LazyMapStrategyActivity_TengXun) {
                    val model = context.viewModel
                    model?.submitStarRating(star, "", view, bgView)
                }
                saveStatus()
                recordStat("" + star)
            }
        }
    }

    /**
     * Marks this map as rated and records the time in milliseconds. isRecentlyRated and
     * isCommitted read these keys.
     */
    fun saveStatus() {
        val editor = prefs.edit()
        editor.putInt(KEY_STATUS + mapId, 1)
        editor.putLong(KEY_TIME + mapId, System.currentTimeMillis())
        editor.commit()
    }

    /** Whether a rating was submitted for this map (saveStatus records it). */
    fun isCommitted(): Boolean = 1 == prefs.getInt(KEY_STATUS + mapId, 0)

    /**
     * Keeps a per-map submission counter and sends its incremented value, the mapId and the
     * submitted star in one analytics event label. For example, the third submission of 4 stars
     * sends count 3 and "4".
     */
    fun recordStat(params: String?) {
        var times = prefs.getInt(KEY_STAT_COUNT + mapId, 0) + 1
        val stat = "第" + times + "次图" + mapId + "打分" + params
        AnalyticsUtil.instance.onEvent(R.string.map018, stat)
        val editor = prefs.edit()
        editor.putInt(KEY_STAT_COUNT + mapId, times)
        editor.commit()
    }

    /**
     * Also cancels the countdown, so no later onFinish starts a fetch.
     */
    fun clearLists() {
        countDownTimer?.cancel()
        starImages.clear()
        starTexts.clear()
        starLayouts.clear()
    }

    /**
     * Created without an explicit Looper, so it runs on the thread that constructed the presenter.
     * Any message shows the views; fetchReasons also posts the tagList replacement through it.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            showViews()
        }
    }

    var mapId: String? = null

    /**
     * Cancelling first stops later ticks from changing remainingMillis. The score is stored under
     * the bare mapId key, which isRecentlyRated resets to 0. For example, with 45,500 ms left the
     * score is 180 - 45 = 135.
     */
    fun saveScore() {
        countDownTimer?.cancel()
        if (remainingMillis == 0L) {
            prefs.edit().putInt(mapId, maxScore).commit()
        } else {
            prefs.edit()
                .putInt(mapId, (maxScore - (remainingMillis / 1000)).toInt())
                .commit()
            timerExpired = true
        }

    }

    /**
     * Assigned in init before isRecentlyRated is read, because that getter reads it.
     */
    var prefs: SharedPreferences

    companion object {
        const val KEY_STATUS = "status"
        const val KEY_TIME = "time"
        const val KEY_STAT_COUNT = "stongji"
        const val starCode: Int = 20189
    }

    /**
     * Receives TagView9 toggles; the leading and trailing commas let a whole entry be removed by
     * replacing ",txt," with ",". Entries that themselves contain commas would not match cleanly.
     */
    override fun onCheckedChange(txt: String?, isChecked: Boolean) {
        if (isChecked) {
            selectedTags += txt + ","
        } else {
            selectedTags = selectedTags?.replace("," + txt + ",", ",")
        }
    }

    override fun onFirstRowWidth(width: Float) {
    }

    /**
     * Shared listener that does nothing; bindViews uses it only so the panel root consumes taps.
     */
    private class NoOpClickListener : OnClickListener {
        override fun onClick(view: View?) {
        }

        companion object {
            val INSTANCE: NoOpClickListener = NoOpClickListener()
        }
    }

    // Reasons are read from the local cache unless it is missing or older than 30 days
    fun fetchReasons() {
        // The cache check, the network request and the JSON parsing run through
        // TaskRunner.runAsync; view and list changes go back through the handler.
        TaskRunner.runAsync {
            val cache = DetailCache()
            val timeFile = cache.getLookFile("mapreason414_time", "", "")
            val stamp = cache.readFirstLine(timeFile)
            // A missing stamp, or one that does not parse as a number, forces a network fetch.
            val shouldFetch = if ("" == stamp || stamp == null) {
                true
            } else {
                try {
                    // The cached stamp is in seconds. 2592000 seconds is 30 days, and abs makes a
                    // stamp in the future count as stale too.
                    val diff = System.currentTimeMillis() / 1000 - stamp.toLong()
                    java.lang.Math.abs(diff) >= 2592000L
                } catch (e: Exception) {
                    val error = " - - exce：" + e.toString()
                    true
                }
            }
            val jsonString = if (shouldFetch) {
                PlayMapUrls().requestMapReasons()
            } else {
                val dataFile = cache.getLookFile("mapreason414", "", "")
                cache.readFirstLine(dataFile)
            }
            val fetched = ArrayList<Tag0>()
            try {
                val obj = JSONObject(jsonString)
                val msg = obj.optJSONArray("msg")
                // An absent or empty "msg" array posts no message, so the views stay hidden and
                // the cache is not rewritten; the finally block still clears tagList.
                if (msg != null && msg.length() > 0) {
                    val styledTag = createTagStyle()
                    for (i in 0 until msg.length()) {
                        val value = msg[i].toString()
                        // Entries that StringHelper.isEmpty rejects are skipped, so tagList can be
                        // shorter than the array.
                        if (!StringHelper.isEmpty(value)) {
                            val tag = Tag0().apply {
                                text = value
                                pressing = false
                                textSize = styledTag.textSize
                                cornerRadius = styledTag.cornerRadius
                                textColor = styledTag.textColor
                                stateColorNormal = styledTag.stateColorNormal
                                strokeColor = styledTag.strokeColor
                            }
                            fetched.add(tag)
                        }
                    }
                    // Sent before the handler.post in finally, so on the handler's queue showViews
                    // runs before tagList is replaced.
                    handler.sendEmptyMessage(1)
                    // The cache is rewritten only after a fresh network fetch that returned
                    // reasons: first the JSON, then the current time in seconds for the 30-day
                    // check.
                    if (shouldFetch) {
                        val file = cache.getLookFile("mapreason414", "", "")
                        val fileLog = " - - 缓存 file：" + "mapreason414"
                        AppUtils.getInstance().deleteFile(file)
                        cache.writeLookFile(jsonString, "mapreason414", "", "")
                        val now = (System.currentTimeMillis() / 1000).toString()
                        val timeLog = " - - 缓存 fileTime：" + "mapreason414_time"
                        AppUtils.getInstance().deleteFile(timeFile)
                        cache.writeLookFile(now, "mapreason414_time", "", "")
                    }
                }
            } catch (e: Exception) {
                // A parse or cache failure still shows the panel; tagList then gets whatever tags
                // were built before the exception.
                handler.sendEmptyMessage(1)
            } finally {
                // Runs on the handler's thread in every case, so tagList is never changed from the
                // background thread.
                handler.post {
                    tagList.clear()
                    tagList.addAll(fetched)
                }
            }
        }
    }

    init {
        // This init block comes after the mapId property, whose = null initializer runs first in
        // declaration order; moving the block above it would let that initializer wipe this value.
        this.mapId = mapId
        prefs =
            FanApplication.getInstance()
                .getSharedPreferences("spmapmdstar1020", Context.MODE_PRIVATE)
        // When this map was rated recently, no references are stored and nothing is bound. Methods
        // that check contextRef then do nothing, while createTagStyle's !! cannot succeed.
        if (!isRecentlyRated) {
            if (context != null) {
                contextRef = WeakReference<Context?>(context)
            }
            if (view != null) {
                primaryViewRef = WeakReference<View?>(view)
            }
            if (bgView != null) {
                bgViewRef = WeakReference<View?>(bgView)
            }
            val testStr = "  构造函数 mapId =" + mapId
            bindViews()
        }
    }

    // True while the last rating for this map is less than a day old
    val isRecentlyRated: Boolean
        get() {
            // Reading this property can write preferences, so reading it in init may change stored
            // state.
            if (1 == prefs.getInt(KEY_STATUS + mapId, 0)) {
                val now = System.currentTimeMillis()
                var lastTime = prefs.getLong(KEY_TIME + mapId, 0)
                // A status without a time gets the current time, so the map counts as recently
                // rated for the next 24 hours.
                if (lastTime == 0L) {
                    prefs.edit().putLong(KEY_TIME + mapId, now).commit()
                    lastTime = now
                }
                // 24 * 60 * 60 * 1000 is one day in milliseconds; abs also treats a stored time in
                // the future as recent.
                if (abs((now - lastTime).toDouble()) < 24 * 60 * 60 * 1000) {
                    return true
                } else {
                    // Once the day has passed, both the rated flag and the saveScore score for
                    // this map are reset to 0.
                    prefs.edit().putInt(KEY_STATUS + mapId, 0).commit()
                    prefs.edit().putInt(mapId, 0).commit()
                    return false
                }
            } else {
                return false
            }
        }
}
