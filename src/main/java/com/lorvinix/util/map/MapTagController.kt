/*
 * Draws one row of tags, either map tags in a TagView10 or location tags in a TagView11, inside a
 * weakly held parent view. The first successful bind sets tagsDrawn, so only one row is drawn per
 * controller. Each click rebuilds the whole tag list with the tapped index selected and passes the
 * choice to whichever of the two map activities the context is. Offset callbacks from the tag
 * views store a left margin for the tip container and restart a six-second TipCountdownTimer,
 * whose finish calls back into the activity's view model. The location tag at index 1 carries a
 * marker until it has been clicked once for the current map id, and that state is kept in shared
 * preferences.
 */
package com.lorvinix.util.map

import android.content.Context
import android.content.res.ColorStateList
import android.os.CountDownTimer
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.tag.BaseTagView
import com.mvc.tag.Tag0
import com.mvc.tag.TagView10
import com.mvc.tag.TagView11
import com.lorvinix.model.MapModel
import com.lorvinix.model.base.Base0
import com.lorvinix.util.ScreenHelper
import com.lorvinix.view.LazyMapStrategyActivity
import com.lorvinix.view.LazyMapStrategyActivity_TengXun
import java.lang.ref.WeakReference

/**
 * 顶部 Tab 栏点击引导
 */
class MapTagController(context: Context?, parentView: View?, locationContainer: View?) :
    TagView10.TagView10Interface, TagView11.TagView11Interface {

    /**
     * These are held weakly so the controller does not keep the activity or its views alive, and
     * each method reads them again through get().
     */
    var contextRef: WeakReference<Context>? = null
    var parentViewRef: WeakReference<View>? = null
    var locationContainerRef: WeakReference<View>? = null
    /**
     * Set by bindLocationTags and appended to the preferences key that records whether the
     * location tag at index 1 was clicked.
     */
    var mapId: String? = ""
    /**
     * Set only after drawTags succeeds, so an early return from a bind leaves it false and a later
     * call can still draw.
     */
    var tagsDrawn = false
    /**
     * With 0 (before any bind) or 1 tag, positionTipView and restartCountdownIfVisible do nothing.
     */
    var tagCount = 0
    /**
     * Stored in whole pixels and used as the tip container's left margin.
     */
    var scrollOffset = 0
    /**
     * Recomputed from shared preferences on every buildLocationTags call, and decides whether tag
     * 1 gets tagType 1.
     */
    var showLocationTip = false
    /**
     * Found on the first successful lookup in setTagItemText and then reused by later calls,
     * whatever index they pass.
     */
    var tagTextView: TextView? = null
    /**
     * Holds at most one live countdown, because restartCountdown cancels the old timer before
     * replacing it.
     */
    var timer: CountDownTimer? = null

    /**
     * A null argument leaves its reference null, which the bind and positioning methods treat as a
     * reason to return early.
     */
    init {
        if (context != null) {
            contextRef = WeakReference(context)
        }
        if (parentView != null) {
            parentViewRef = WeakReference(parentView)
        }
        if (locationContainer != null) {
            locationContainerRef = WeakReference(locationContainer)
        }
    }

    /**
     * The new LayoutParams replace the container's own, and they only take effect if its parent is
     * a RelativeLayout. The dimension is truncated before it is negated, for example 27.6f becomes
     * 27 and then -27, so the container overlaps the row below it by that amount.
     */
    fun positionTipView() {
        if (tagCount <= 1) {
            return
        }
        val context = contextRef?.get() ?: return
        val tipContainer = locationContainerRef?.get() ?: return
        val tipParams =
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        tipParams.bottomMargin = context.resources.getDimension(R.dimen.dp9).toInt() * -1
        tipParams.leftMargin = scrollOffset
        tipParams.addRule(RelativeLayout.ABOVE, R.id.relativeLayoutMnllTagOut)
        tipContainer.layoutParams = tipParams
        tipContainer.visibility = View.VISIBLE
    }

    /**
     * Both interfaces' offset callbacks do the same work: 123.8f is stored as 123, then the
     * activity is notified.
     */
    override fun onFirstTagOffset2(offset: Float) {
        scrollOffset = offset.toInt()
        notifyMapRefresh()
    }

    override fun onFirstTagOffset(offset: Float) {
        scrollOffset = offset.toInt()
        notifyMapRefresh()
    }

    /**
     * Each activity type gets its own guide call. A context of any other type still restarts the
     * countdown, but a cleared context returns before either step.
     */
    fun notifyMapRefresh() {
        val context = contextRef?.get() ?: return
        if (context is LazyMapStrategyActivity) {
            context.viewModel?.showGestureGuideIfNeeded()
        }
        if (context is LazyMapStrategyActivity_TengXun) {
            context.viewModel?.checkGuide(context.binding)
        }
        restartCountdown()
    }

    /**
     * This is a template that is never drawn as is. buildMapTags gives its press fields to the
     * selected tag and its plain fields to every other tag. The context must still be alive
     * because it is read with !!.
     */
    fun buildMapTagStyle(): Tag0 {
        val context = contextRef?.get()!!
        val style = Tag0()
        style.textSize = 14f
        style.cornerRadius = 100f
        style.textColor = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.black_282828)).defaultColor
        style.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.gray_f4f4f4)).defaultColor
        style.stateColorNormal = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.gray_f4f4f4)).defaultColor
        style.textColorPress = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)).defaultColor
        style.strokeColorPress = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.blue_41b5dc)).defaultColor
        style.stateColorPress = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.blue_41b5dc)).defaultColor
        return style
    }

    /**
     * Location counterpart of buildMapTagStyle, read by buildLocationTags in the same way, and it
     * also needs a live context.
     */
    fun buildLocationTagStyle(): Tag0 {
        val context = contextRef?.get()!!
        val style = Tag0()
        style.textSize = 14f
        style.cornerRadius = 100f
        style.strokeWidth = 5f
        style.textColor = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.gray_848484)).defaultColor
        style.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.gray_e3e3e3)).defaultColor
        style.stateColorNormal = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)).defaultColor
        style.textColorPress = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.blue_445984)).defaultColor
        style.strokeColorPress = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.blue_445984)).defaultColor
        style.stateColorPress = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.blue_e6effe)).defaultColor
        return style
    }

    /**
     * One-time setup. It draws the list with index 0 selected, registers this controller for
     * offset callbacks and installs a listener that redraws the row on each tap.
     */
    fun bindMapTags(mapList: List<MapModel>?) {
        if (mapList == null || mapList.size == 0) {
            return
        }
        if (tagsDrawn) {
            return
        }
        val context = contextRef?.get() ?: return
        val parentView = parentViewRef?.get() ?: return
        val tagView = parentView.findViewById<TagView10>(R.id.tagViewMnll)
        if (tagView == null) {
            return
        }

        tagCount = mapList.size

        // Setting a click listener makes the parent clickable, so taps between the tags are
        // consumed there.
        parentView.setOnClickListener(MapTagClickNoOp.INSTANCE)

        // The tag list, line margin and width are all set before drawTags runs.
        val screenWidth = ScreenHelper.display.width
        val tagMargin = context.resources.getDimension(R.dimen.dp3)
        val initialTags = buildMapTags(mapList, 0, buildMapTagStyle())
        tagView.tagView10Interface = this
        tagView.setTagList(initialTags)
        tagView.setLineMargin(tagMargin)
        tagView.setPhoneWidth(screenWidth)
        tagView.setOnTagClickListener(object : BaseTagView.OnTagClickListener<Tag0> {
            // The whole list is rebuilt from a fresh style instead of toggling one tag. For
            // example, tapping position 2 of 4 gives tags 0, 1 and 3 the plain colors and tag 2
            // the press colors with pressing true.
            override fun onTagClick(tag: Tag0, position: Int) {
                " - - - on.Tag.Click()  ,  p =$position"
                val newStyle = buildMapTagStyle()
                val updatedTags = buildMapTags(mapList, position, newStyle)
                tagView.setTagList(updatedTags)
                tagView.drawTagsAgain()
                // The two activity checks are independent, so a context that matches neither only
                // gets the redraw.
                if (context is LazyMapStrategyActivity) {
                    context.viewModel?.onRemoveClick("click_tab")
                    context.viewModel?.selectTab(position, true)
                }
                if (context is LazyMapStrategyActivity_TengXun) {
                    context.viewModel?.removeMapTab("click_tab")
                    context.viewModel?.selectTab(position, true)
                }
            }
        })
        tagView.drawTags()
        tagsDrawn = true
    }

    /**
     * Same setup as bindMapTags but for TagView11, and it shares tagsDrawn with it. mapId is
     * stored before the view checks, so it is kept even when the method returns early, and
     * buildLocationTags needs it for the preferences key.
     */
    fun bindLocationTags(locationData: List<Base0>?, mapId: String?) {
        if (locationData == null || locationData.size == 0) {
            return
        }
        if (tagsDrawn) {
            return
        }
        this.mapId = mapId

        val context = contextRef?.get() ?: return
        val parentView = parentViewRef?.get() ?: return
        val tagView = parentView.findViewById<TagView11>(R.id.tagViewMnllLocation)
        if (tagView == null) {
            return
        }

        tagCount = locationData.size

        parentView.setOnClickListener(LocationTagClickNoOp.INSTANCE)

        val screenWidth = ScreenHelper.display.width
        val tagMargin = context.resources.getDimension(R.dimen.dp3)
        val initialTags = buildLocationTags(locationData, 0, buildLocationTagStyle())
        tagView.tagView11Interface = this
        tagView.setTagList(initialTags)
        tagView.setLineMargin(tagMargin)
        tagView.setPhoneWidth(screenWidth)
        tagView.setOnTagClickListener(object : BaseTagView.OnTagClickListener<Tag0> {
            override fun onTagClick(tag: Tag0, position: Int) {
                " - - - on.Tag.Click()  ,  p =$position"
                // Tapping index 1 stores 1 under this map's key. commit() finishes the write
                // before buildLocationTags below reads the key, so the marker disappears in this
                // same redraw.
                if (1 == position) {
                    val context = contextRef?.get()
                    if (context != null) {
                        context.getSharedPreferences(
                            "SpMapClickCard1025",
                            Context.MODE_PRIVATE
                        ).edit()
                            .putInt("clicktablocation_" + this@MapTagController.mapId, 1)
                            .commit()
                        this@MapTagController.showLocationTip = false
                    }
                }
                val newStyle = buildLocationTagStyle()
                val updatedTags = buildLocationTags(locationData, position, newStyle)
                tagView.setTagList(updatedTags)
                tagView.drawTagsAgain()
                // locationData[position] is the list captured at bind time, and only one of these
                // two branches can run.
                if (context is LazyMapStrategyActivity) {
                    context.viewModel?.nodeListPresenter?.changeTab(
                        position,
                        locationData[position],
                        false
                    )
                } else if (context is LazyMapStrategyActivity_TengXun) {
                    context.viewModel?.nodeListPresenter?.changeTab(
                        position,
                        locationData[position],
                        false
                    )
                }
            }
        })
        tagView.drawTags()
        tagsDrawn = true
    }

    /**
     * Builds one new tag per model, in order, with text and id taken from name and idString. A
     * selectedIndex outside 0 until size leaves every tag unselected, and an empty list returns an
     * empty list.
     */
    fun buildMapTags(mapList: List<MapModel>, selectedIndex: Int, style: Tag0): List<Tag0> {
        val size = mapList.size
        val tags: MutableList<Tag0> = ArrayList()
        for (i in 0 until size) {
            val data = mapList[i]
            val tag = Tag0()
            if (i == selectedIndex) {
                tag.textSize = style.textSize
                tag.cornerRadius = style.cornerRadius
                tag.textColor = style.textColorPress
                tag.stateColorNormal = style.stateColorPress
                tag.strokeColor = style.strokeColorPress
                tag.pressing = true
            } else {
                tag.textSize = style.textSize
                tag.cornerRadius = style.cornerRadius
                tag.textColor = style.textColor
                tag.stateColorNormal = style.stateColorNormal
                tag.strokeColor = style.strokeColor
                tag.pressing = false
            }
            tag.text = data.name
            tag.idString = data.idString
            tags.add(tag)
        }
        return tags
    }

    /**
     * The flag is read again on every call. Status 0, the default when nothing is stored, makes
     * showLocationTip true, and only a stored 1 makes it false. A null mapId builds the key
     * "clicktablocation_null".
     */
    fun buildLocationTags(
        locationData: List<Base0>,
        selectedIndex: Int,
        style: Tag0
    ): List<Tag0> {
        val context = contextRef?.get()
        if (context != null) {
            val status = context.getSharedPreferences("SpMapClickCard1025", Context.MODE_PRIVATE)
                .getInt("clicktablocation_" + mapId, 0)
            showLocationTip = 1 != status
            " - - - location tab : map =" + mapId + " ,status =" + status + " , show=" + showLocationTip
        }

        val size = locationData.size
        val tags: MutableList<Tag0> = ArrayList()
        for (i in 0 until size) {
            val data = locationData[i]
            val tag = Tag0()
            // Only index 1 can be marked, so a list with a single entry never shows the marker.
            if (i == 1 && showLocationTip) {
                tag.tagType = 1
            }
            if (i == selectedIndex) {
                tag.textSize = style.textSize
                tag.cornerRadius = style.cornerRadius
                tag.textColor = style.textColorPress
                tag.stateColorNormal = style.stateColorPress
                tag.strokeColor = style.strokeColorPress
                tag.pressing = true
            } else {
                tag.textSize = style.textSize
                tag.cornerRadius = style.cornerRadius
                tag.textColor = style.textColor
                tag.stateColorNormal = style.stateColorNormal
                tag.strokeColor = style.strokeColor
                tag.pressing = false
            }
            // The label comes from params1 and the id from params2.
            tag.text = data.params1
            tag.idString = data.params2
            tags.add(tag)
        }
        return tags
    }

    /**
     * Each call pushes the finish back to six seconds after the latest call, because the old timer
     * is cancelled and a new 6000 ms timer with 1000 ms ticks is started. A null context is passed
     * through, and the timer's finish then does nothing.
     */
    fun restartCountdown() {
        val context = contextRef?.get()
        timer?.cancel()
        timer = TipCountdownTimer(context, 6000L, 1000L)
        timer?.start()
    }

    /**
     * The container becomes visible through positionTipView. A cleared context or container, or
     * one tag or fewer, skips the restart.
     */
    fun restartCountdownIfVisible() {
        if (tagCount <= 1) {
            return
        }
        if (contextRef?.get() == null) {
            return
        }
        val tipContainer = locationContainerRef?.get() ?: return
        if (tipContainer.visibility == View.VISIBLE) {
            restartCountdown()
        }
    }

    /**
     * Stops the pending finish so the view model is not called back. The field keeps the timer
     * until restartCountdown replaces it.
     */
    fun cancelTimer() {
        timer?.cancel()
    }

    /**
     * Redraws the location row with a new selection but leaves tagsDrawn, tagCount and the click
     * listener unchanged. Taps therefore still index into the list captured by bindLocationTags.
     */
    fun refreshLocationTags(data: List<Base0>?, selectedIndex: Int) {
        if (data == null || data.size == 0) {
            return
        }
        if (contextRef?.get() != null) {
            val parentView = parentViewRef?.get()
            if (parentView != null) {
                val tagView = parentView.findViewById<TagView11>(R.id.tagViewMnllLocation)
                if (tagView != null) {
                    val refreshedTags = buildLocationTags(data, selectedIndex, buildLocationTagStyle())
                    tagView.setTagList(refreshedTags)
                    tagView.drawTagsAgain()
                }
            }
        }
    }

    /**
     * The container is found by view id index + 1, so index 0 uses id 1. If it is missing, the
     * resulting exception is caught, tagTextView stays null, no text is set and the next call
     * looks it up again.
     */
    fun setTagItemText(index: Int, text: String?) {
        if (tagTextView == null) {
            val parentView = parentViewRef?.get() ?: return
            val tagView = parentView.findViewById<TagView11>(R.id.tagViewMnllLocation) ?: return
            try {
                val tagContainerView = tagView.findViewById<RelativeLayout>(index + 1)
                tagTextView = tagContainerView.findViewById(R.id.tv_tag_item_contain)
            } catch (e: Exception) {
                " - - - reset.TvStatus  excep:$e"
            }
        }
        tagTextView?.text = text
        " - - - reset.TvStatus :$tagTextView"
        " - - - reset.TvStatus :$text"
    }
}
