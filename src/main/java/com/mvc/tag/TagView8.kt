/*
 * Lays out a list of Tag0 items as text chips that wrap into rows inside a RelativeLayout-based
 * tag container. Each redraw removes all children, inflates one view per tag starting at
 * startIndex and sizes and styles its TextView. It keeps a running row width: a tag whose
 * estimated right edge reaches mWidth starts a new row, and the other tags are chained to the
 * right of the previous tag. mWidth comes from onSizeChanged or setPhoneWidth, and the size
 * dimensions come from intParamsCustom, so both must be set before drawTags gives a meaningful
 * wrap. The tag data is replaced through setTagList.
 */
package com.mvc.tag

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R

class TagView8 : BaseTagView<Tag0> {
    interface TagView8Interface{
       fun onFirstRowWidth(width:Float)
    }
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    /**
     * Right margin between tags in pixels, set from R.dimen.dp8 in intParamsCustom; it is also
     * added to each tag's estimated width.
     */
    var marginRight0=0F


    /**
     * Horizontal margin in pixels, counted twice (left and right) in the starting width of every
     * row.
     */
    var relativeLayoutMargin = 0F
    var tagView8Interface:TagView8Interface ?= null

    /**
     * Exposes listTags itself rather than a copy, typed as a read-only List.
     */
    val tags: List<Tag0> get() = listTags


    override fun drawTags() {
        logTag0("drawTags 000 ")
        // Drawing is skipped entirely until the base class marks the view initialized.
        if (!mInitialized) return;
        init()
        removeAllViews()
        val marginr= marginRight0

        var currentWidth = paddingLeft.toFloat() +paddingRight.toFloat()+relativeLayoutMargin*2
        if (listTags == null || listTags.size == 0) {
            logTag0("drawTags  ListTags = null")
            return;
        }
        // An out-of-range startIndex is reset so the loop below always begins at a valid element.
        if(startIndex>listTags.size-1){
            startIndex= 0;
        }

        // view ids start at 1; rowFirstId is the id of the first tag in the current row
        var viewId = 1
        var rowFirstId = 1
        for (i in startIndex .. listTags.size -1) {
            val tem = listTags[i]

            // For the first child this is 0, which never matches an id given out here, but
            // RIGHT_OF is only added when the tag is not the first in its row.
            val previousId = viewId - 1

            if (mInflater == null) mInflater =context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            val v = mInflater!!.inflate(R.layout.item_tagview5, null)

            v.setId(viewId)
            var tv = v.findViewById<View>(R.id.tv_tag_item_contain) as TextView
            tv.text = tem.text
            val lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.height = context.resources.getDimension(R.dimen.dp32).toInt()
            tv.layoutParams=lp

            // A tag whose text equals place gets a fixed drawable instead of the one built by
            // createBgDra; its text colour is the same in both branches.
            if (tem.text.equals(place)) {
                tv.setBackgroundResource(R.drawable.tagview4_ondelete)
                tv!!.setTextColor(tem.textColor)
            } else {
                tv!!.setBackground(createBgDra( tem))
                tv!!.setTextColor(tem.textColor)
            }

            tv.gravity= Gravity.CENTER
            tv!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, tem.textSize)
            tv!!.setPadding((paddingDimen0 /2).toInt(), 0, (paddingDimen0 /2).toInt(), 0)
            if (tem.pressing) {
                tv!!.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            }
            // The listener captures this tag and its list index i, so clicks report the original
            // position even when startIndex is not 0.
            v.setOnClickListener {
                if (mClickListener != null) {
                    logTag0(" onTagClick " + tem.text + " positon =" + i)
                    mClickListener?.onTagClick(tem, i)
                }
            }
            // Estimated on-screen width: measured text plus both halves of paddingDimen0 and the
            // right margin; nothing is measured by layout here.
            var textWidth =tv!!.paint.measureText(tem.text)+paddingDimen0 + marginr

            val rl_lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            rl_lp.setMargins(0, 0,marginr.toInt(),0)

            rl_lp.bottomMargin = lineMargin

            // The comparison width subtracts px20; for example, with currentWidth 90 and textWidth
            // 300 it is 390 minus px20, which is then compared against mWidth.
            val currWidth = currentWidth+ textWidth-px20.toInt()


            // Only the tag at list index 0 reports, so when startIndex is above 0 the callback is
            // never called.
            if(i==0){
                tagView8Interface?.onFirstRowWidth(currWidth)
            }


            // the tag does not fit into the current row: start a new row below the previous one
            if (mWidth <= currWidth) {
                // The new row is placed below the first tag of the row just finished; with no
                // RIGHT_OF rule it sits at the left edge.
                if (i != 0) {
                    rl_lp.addRule(RelativeLayout.BELOW, rowFirstId)
                }
                // Reset to the starting width; the += below then adds this tag, so the new row
                // starts out already holding it.
                currentWidth =  paddingLeft.toFloat()+paddingRight.toFloat()+relativeLayoutMargin*2
                rowFirstId = viewId
            } else {
                if (i != 0) {
                    // ALIGN_TOP keeps every tag in a row on the first tag's top edge.
                    rl_lp.addRule(RelativeLayout.ALIGN_TOP, rowFirstId)
                }
                if (viewId != rowFirstId && i != 0) {
                    rl_lp.addRule(RelativeLayout.RIGHT_OF, previousId)
                }
            }


            currentWidth +=textWidth

            addView(v, rl_lp)

            viewId++
        }//==end for

        logTag0("drawTags  end end ")

    }//==end drawTags





    override fun drawTagsAgain() {
        when (mType) {

            // Only Type.Normal redraws; any other mType leaves the current children untouched.
            Type.Normal -> {
                logTag0("drawTagsAgain 000 ")
                drawTags()
            }
            else -> {

            }

        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Only updates the stored width; no redraw is started here, so a later drawTags is needed
        // for the new width to take effect.
        mWidth = w+px20.toInt()
        logTag0("drawTags onSizeChanged $mWidth  ")
    }

    fun setPhoneWidth(w: Int) {
        // Sets mWidth from an external width, in the opposite direction to onSizeChanged, which
        // adds px20.
        mWidth =  w-px20.toInt()
    }

    /**
     * Replaces the contents of listTags in place, and null just empties it; the view is not
     * redrawn.
     */
    fun setTagList(list: List<Tag0>?) {
        if (list == null) {
            listTags.clear()
            return;
        }
        listTags.clear()
        val size = list.size
        for (i in 0 until size) {
            listTags.add(list[i])
        }
    }

    /**
     * Reads the three dimensions from resources as pixel values.
     */
    override fun intParamsCustom() {
        paddingDimen0 = getContext().getResources().getDimension(R.dimen.dp30)
        marginRight0 = getContext().getResources().getDimension(R.dimen.dp8)
        relativeLayoutMargin = getContext().getResources().getDimension(R.dimen.dp15)
    }
}
