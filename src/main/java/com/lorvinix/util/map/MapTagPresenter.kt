/*
 * Draws a row of selectable map tags into a TagView8 and keeps the owning activity in step with
 * the selection. The flow starts with showTags, which styles and draws the tags once. The view
 * then reports its first-row width back through onFirstRowWidth, which stores it for
 * layoutOutTags, asks the activity to show its guide and restarts a six-second timer. When that
 * timer finishes, the activity dismisses the guide or marks it as shown. Context and views are
 * held weakly, so every step returns early once they are gone.
 */
package com.lorvinix.util.map

import android.content.Context
import android.content.res.ColorStateList
import android.os.CountDownTimer
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.RelativeLayout
import com.zenvabex.app.R
import com.mvc.tag.BaseTagView
import com.mvc.tag.Tag0
import com.mvc.tag.TagView8
import com.lorvinix.model.MapModel
import com.lorvinix.util.ScreenHelper
import com.lorvinix.view.LazyMapStrategyActivity
import com.lorvinix.view.LazyMapStrategyActivity_TengXun
import java.lang.ref.WeakReference

class MapTagPresenter(context: Context?, tagOutLayout: View?, outLayout: View?) : TagView8.TagView8Interface {

    /**
     * tagCount is set by showTags and read by layoutOutTags, while tagsDrawn makes showTags run
     * only once.
     */
    var tagCount = 0
    var tagsDrawn = false

    var contextRef: WeakReference<Context>? = null
    var parentViewRef: WeakReference<View>? = null
    var outLayoutRef: WeakReference<View>? = null

    var timer: CountDownTimer? = null

    init {
        context?.let {
            contextRef = WeakReference(it)
        }
        tagOutLayout?.let {
            parentViewRef = WeakReference(it)
        }
        outLayout?.let {
            outLayoutRef = WeakReference(it)
        }
    }

    /**
     * Holds the first-row width in whole pixels, truncated by toInt (for example 123.7 becomes
     * 123), and is used as the left margin of outLayout.
     */
    var leftMargin = 0

    override fun onFirstRowWidth(width: Float) {
        leftMargin = width.toInt()
        notifyActivity()
    }

    /**
     * Dispatches on the concrete activity type, so a context of any other type skips the guide but
     * still starts the timer. A collected context skips both.
     */
    fun notifyActivity() {
        val context = contextRef?.get() ?: return
        if (context is LazyMapStrategyActivity) {
            context.viewModel?.showGestureGuideIfNeeded()
        }

        if (context is LazyMapStrategyActivity_TengXun) {
            val viewModel = context.viewModel
            viewModel?.checkGuide(context.binding)
        }

        startTimer()
    }

    fun startTimer() {
        val context = contextRef?.get()
        // The old timer is cancelled first, so only one finish callback is ever pending and
        // repeated width reports push it back by a fresh 6000 ms.
        timer?.cancel()
        timer = TagHideTimer(context, 6000L, 1000L).apply {
            start()
        }
    }

    fun cancelTimer() {
        timer?.cancel()
    }

    /**
     * Builds a template holding both the normal and the pressed colours for buildTags to copy
     * from. It needs the context to still be reachable, otherwise the !! throws a
     * NullPointerException.
     */
    fun buildTagStyle(): Tag0 {
        val context = contextRef?.get()!!
        return Tag0().apply {
            textSize = 14f
            cornerRadius = 100f
            textColor = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.black_282828)).defaultColor
            strokeColor = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.gray_f4f4f4)).defaultColor
            stateColorNormal = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.gray_f4f4f4)).defaultColor

            textColorPress = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)).defaultColor
            strokeColorPress = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.blue_41b5dc)).defaultColor
            stateColorPress = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.blue_41b5dc)).defaultColor
        }
    }

    /**
     * Does nothing for a null or empty list or after a successful draw. tagsDrawn is set only when
     * the tag view is found, so a missing view lets a later call try again.
     */
    fun showTags(tagModels: List<MapModel>?) {
        if (tagModels == null || tagModels.size == 0) {
            return
        }
        if (this.tagsDrawn) {
            return
        }

        val context = contextRef?.get() ?: return
        val parentView = parentViewRef?.get() ?: return

        val tagView = parentView.findViewById(R.id.tagViewBdmcl) as TagView8?
        if (tagView != null) {
            this.tagCount = tagModels.size

            // A click listener makes the parent clickable, so it takes taps that land between the
            // tags.
            parentView.setOnClickListener(EmptyClickListener)

            val screenWidth = ScreenHelper.display.width
            val tag0 = buildTagStyle()
            // Index 0 is passed as the selection, so the first tag starts out pressed.
            val tags: List<Tag0> = buildTags(tagModels, 0, tag0)
            tagView.tagView8Interface = this
            tagView.setTagList(tags)
            tagView.setLineMargin(context.resources.getDimension(R.dimen.dp3))

            tagView.setPhoneWidth(screenWidth)
            tagView.setOnTagClickListener(object : BaseTagView.OnTagClickListener<Tag0> {
                // The whole list is rebuilt with the tapped position pressed and redrawn, and the
                // activity is then told to select that same position.
                override fun onTagClick(tag: Tag0, position: Int) {
                    val tag0 = buildTagStyle()
                    val tags: List<Tag0> = buildTags(tagModels, position, tag0)
                    tagView.setTagList(tags)
                    tagView.drawTagsAgain()

                    if (context is LazyMapStrategyActivity) {
                        context.viewModel?.selectTab(position, true)
                    }
                    if (context is LazyMapStrategyActivity_TengXun) {
                        context.viewModel?.selectTab(position, true)
                    }
                }
            })

            tagView.drawTags()
            this.tagsDrawn = true
        }
    }

    /**
     * Every tag gets the same text size and corner radius. For example, with three models and
     * selectedIndex 1, tags 0 and 2 take the normal colours and tag 1 takes the pressed colours
     * with pressing set to true. An index outside 0 to size-1 leaves no tag pressed.
     */
    fun buildTags(listMap: List<MapModel>, selectedIndex: Int, outTag0: Tag0): List<Tag0> {
        val size = listMap.size
        val tags = ArrayList<Tag0>()
        var i = 0
        while (i < size) {
            val tabModel = listMap[i]
            val tag = Tag0()
            if (i == selectedIndex) {
                tag.textSize = outTag0.textSize
                tag.cornerRadius = outTag0.cornerRadius
                tag.textColor = outTag0.textColorPress
                tag.stateColorNormal = outTag0.stateColorPress
                tag.strokeColor = outTag0.strokeColorPress
                tag.pressing = true
            } else {
                tag.textSize = outTag0.textSize
                tag.cornerRadius = outTag0.cornerRadius
                tag.textColor = outTag0.textColor
                tag.stateColorNormal = outTag0.stateColorNormal
                tag.strokeColor = outTag0.strokeColor
                tag.pressing = false
            }
            tag.text = tabModel.name
            tag.idString = tabModel.idString
            tags.add(tag)
            i++
        }
        return tags
    }

    fun layoutOutTags() {
        // Only acts with two or more tags. The existing layout params of outLayout are replaced
        // outright.
        if (this.tagCount > 1) {
            val context = contextRef?.get() ?: return
            val outLayout = outLayoutRef?.get() ?: return
            val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            // A negative bottom margin pulls outLayout down over the anchored view. For example,
            // if dp9 resolves to 27 px, the margin becomes -27.
            layoutParams.bottomMargin = -1 * context.resources.getDimension(R.dimen.dp9).toInt()
            layoutParams.leftMargin = this.leftMargin
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.relativeLayoutBdmclTagOut)
            outLayout.layoutParams = layoutParams
            outLayout.visibility = View.VISIBLE
        }
    }

    private object EmptyClickListener : View.OnClickListener {
        override fun onClick(v: View) {}
    }

    private class TagHideTimer(private val context: Context?, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            // doing nothing
        }

        /**
         * Runs once after 6000 ms, because onTick ignores each one-second tick. A null context
         * does nothing.
         */
        override fun onFinish() {
            context?.let {
                if (context is LazyMapStrategyActivity) {
                    context.viewModel?.dismissGuide()
                }
                if (context is LazyMapStrategyActivity_TengXun) {
                    val viewModel = context.viewModel
                    viewModel?.markGuideShown(context.binding)
                }
            }
        }
    }
}
