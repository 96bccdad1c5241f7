/*
 * Lays out Tag0 items as checkbox chips that wrap into rows, using the same row-width logic as a
 * plain text tag container. Each redraw removes all children, inflates item_tagview9 per tag from
 * startIndex, sets the checkbox text and style, and places it with RelativeLayout rules. Checking
 * a box reports through tagView9Interface with the checkbox's current text, and a click on the
 * item view goes to mClickListener with the list index. The wrap width mWidth comes from
 * onSizeChanged or setPhoneWidth, and the spacing comes from intParamsCustom.
 */
package com.mvc.tag

import android.content.Context
import android.graphics.Typeface
import android.support.v7.widget.AppCompatCheckBox
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RelativeLayout
import com.zenvabex.app.R

class TagView9 : BaseTagView<Tag0> {
    /**
     * Callbacks: the estimated width of the row holding the tag at list index 0, and each checkbox
     * check-state change.
     */
    interface TagView9Interface{
       fun onFirstRowWidth(width:Float)
       fun onCheckedChange( text:String?,checked:Boolean)
    }
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    var marginRight0=0F


    /**
     * Counted twice in the starting width of every row, as the left and right margin.
     */
    var relativeLayoutMargin = 0F
    var tagView9Interface:TagView9Interface ?= null

    val tags: List<Tag0> get() = listTags


    override fun drawTags() {
        logTag0("drawTags 000 ")
        // Nothing is drawn until the base class marks the view initialized.
        if (!mInitialized) return;
        init()
        removeAllViews()
        val marginr= marginRight0

        var currentWidth = paddingLeft.toFloat() +paddingRight.toFloat()+relativeLayoutMargin*2
        if (listTags == null || listTags.size == 0) {
            logTag0("drawTags  ListTags = null")
            return;
        }
        // An out-of-range startIndex falls back to 0.
        if(startIndex>listTags.size-1){
            startIndex= 0;
        }

        // view ids start at 1; rowFirstId is the id of the first tag in the current row
        var viewId = 1
        var rowFirstId = 1
        for (i in startIndex .. listTags.size -1) {
            val tem = listTags[i]

            val previousId = viewId - 1

            if (mInflater == null) mInflater =context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            val v = mInflater!!.inflate(R.layout.item_tagview9, null)

            v.setId(viewId)
            val cbName =  v.findViewById<AppCompatCheckBox>(R.id.cbName0)
            cbName.text =tem.text

            val lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.height = context.resources.getDimension(R.dimen.dp25).toInt()
            cbName.layoutParams=lp

            cbName!!.setTextColor(tem.textColor)


            cbName.gravity= Gravity.CENTER
            cbName!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, tem.textSize)
            // Only right padding is applied, half of paddingDimen0, while the width estimate below
            // still adds the full paddingDimen0.
            cbName!!.setPadding( 0,0, (paddingDimen0 /2).toInt(),  0)
            if (tem.pressing) {
                cbName!!.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            }

             // The text is read from the checkbox at event time, not from the captured tag.
             cbName.setOnCheckedChangeListener{buttonCheckBox: CompoundButton?, checked: Boolean ->
                  tagView9Interface?.onCheckedChange(buttonCheckBox?.text?.toString() ,checked)
            }
            // Unlike the checked listener, this reports the captured tag and its index, and only
            // when mClickListener is set.
            v.setOnClickListener {
                    logTag0(" onTagClick " + tem.text + " positon =" + i)
                    mClickListener?.onTagClick(tem, i)
            }
            //初始textWidth=60
            var textWidth =60+(cbName!!.paint.measureText(tem.text)+paddingDimen0 + marginr)

            val rl_lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            rl_lp.setMargins(0, 0,marginr.toInt(),0)

            rl_lp.bottomMargin = lineMargin

            // Unlike the plain text variant, no px20 is subtracted; for example, with a starting
            // width of 90 and textWidth 200, currWidth is 290.
            val currWidth = currentWidth+ textWidth


            if(i==0){
                tagView9Interface?.onFirstRowWidth(currWidth)
            }


            // the tag does not fit into the current row: start a new row below the previous one
            if (mWidth <= currWidth) {
                if (i != 0) {
                    rl_lp.addRule(RelativeLayout.BELOW, rowFirstId)
                }
                currentWidth =  paddingLeft.toFloat()+paddingRight.toFloat()+relativeLayoutMargin*2
                // Later tags in this row align their tops to this tag.
                rowFirstId = viewId

            } else {
                if (i != 0) {
                    rl_lp.addRule(RelativeLayout.ALIGN_TOP, rowFirstId)
                }
                // The first tag of a row gets no RIGHT_OF rule, so it stays at the left edge.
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


    /**
     * Redraws only for Type.Normal.
     */
    override fun drawTagsAgain() {
        when (mType) {

            Type.Normal -> {
                logTag0("drawTagsAgain 000 ")
                drawTags()
            }
            else -> {

            }

        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Stores the new width plus px20 without redrawing.
        mWidth = w+px20.toInt()
        logTag0("drawTags onSizeChanged $mWidth  ")
    }

    fun setPhoneWidth(w: Int) {
        mWidth =  w-px20.toInt()
    }

    /**
     * Copies the elements into listTags; null clears it, and the view is not redrawn.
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
     * Pixel values from resources for tag padding, the gap between tags and the row margin.
     */
    override fun intParamsCustom() {
        paddingDimen0 = getContext().getResources().getDimension(R.dimen.dp30)
        marginRight0 = getContext().getResources().getDimension(R.dimen.dp8)
        relativeLayoutMargin = getContext().getResources().getDimension(R.dimen.dp15)
    }
}
