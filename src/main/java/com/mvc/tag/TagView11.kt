/*
 * Builds one horizontal row of tag views from listTags, each inflated from item_tagview11 and
 * chained right of the previous one with RelativeLayout rules. Each tag can set its own height and
 * can show a red marker. Tags whose text differs from place get a background from createBgDra2.
 * setTagList only fills the list; drawTags, or drawTagsAgain in the Normal type, rebuilds every
 * child, and the right edge of the tag at index 0 goes out through TagView11Interface.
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

class TagView11 : BaseTagView<Tag0> {

    var tagView11Interface: TagView11Interface? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * paddingDimen0 is later halved for each side of the text, and relativeLayoutMargin is added
     * twice to the starting width of drawTags.
     */
    override fun intParamsCustom() {
        paddingDimen0 = context.resources.getDimension(R.dimen.dp30)
        marginRight0 = context.resources.getDimension(R.dimen.dp8)
        relativeLayoutMargin = context.resources.getDimension(R.dimen.dp15)
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        mWidth = w + px20.toInt()
        logTag0("drawTags onSizeChanged ${mWidth}  ")

    }

    fun setPhoneWidth(width: Int) {
        mWidth = width - px20.toInt()
    }

    override fun drawTags() {
        logTag0("drawTags 000 ")

        if (!mInitialized) return
        init()
        removeAllViews()

        var lineWidth = (paddingLeft + paddingRight).toFloat() + 2 * relativeLayoutMargin

        if (0 == listTags.size) {
            logTag0("drawTags  ListTags = null")
            return
        }

        //超出范围时从第一个开始
        if (startIndex > listTags.size - 1) startIndex = 0

        // Ids start at 1, so RIGHT_OF can refer to the previous child through preId.
        var id = 1;
        for (i in startIndex..listTags.size - 1) {

            val tag = listTags[i]
            val preId = id - 1
            if (null == mInflater) mInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater;

            val layout = mInflater!!.inflate(R.layout.item_tagview11, null)
            layout.id = id
            val tvTagContain = layout.findViewById(R.id.tv_tag_item_contain) as TextView

            tvTagContain.text = tag.text

            val viewRed = layout.findViewById(R.id.tvTagViewRed) as TextView
            // The red marker shows only for tagType 1; every other value hides it with GONE, so it
            // takes no space.
            if (1 == tag.tagType) {
                viewRed.visibility = View.VISIBLE
            } else {
                viewRed.visibility = View.GONE
            }

            val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val heightNow = tag.height
            // A height of 0 means none was set and falls back to dp35; any other value is used
            // directly as the pixel height.
            if (0 == heightNow) {
                layoutParams.height = context.resources.getDimension(R.dimen.dp35).toInt()
            } else {
                layoutParams.height = heightNow
            }
            tvTagContain.layoutParams = layoutParams

            if (tag.text == place) {
                tvTagContain.setBackgroundResource(R.drawable.tagview4_ondelete)
                tvTagContain.setTextColor(tag.textColor)
            } else {
                tvTagContain.background = createBgDra2(tag)
                tvTagContain.setTextColor(tag.textColor)
            }

            tvTagContain.gravity = Gravity.CENTER
            tvTagContain.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.textSize.toFloat())
            tvTagContain.setPadding((paddingDimen0 / 2).toInt(), 0, (paddingDimen0 / 2).toInt(), 0)
            if (tag.pressing) tvTagContain.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            // i is the index in listTags, so it still points to the right tag when drawing starts
            // at startIndex and child ids start again at 1.
            layout.setOnClickListener {
                if (null != mClickListener) {
                    logTag0(" onTagClick ${tag.text} positon =" + i)
                    mClickListener?.onTagClick(tag, i)
                }
            }

            //文本测量
            var textWidth = tvTagContain.paint.measureText(tag.text) + paddingDimen0 + marginRight0

            var relativeLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            relativeLayoutParams.setMargins(0, 0, marginRight0.toInt(), 0)
            relativeLayoutParams.bottomMargin = lineMargin

            // For example, with no container padding, relativeLayoutMargin 15, text measuring 50,
            // paddingDimen0 30, marginRight0 8 and px20 at 20, lineWidth goes from 30 to 118 and
            // rightWidth becomes 98.
            lineWidth += textWidth
            var rightWidth = lineWidth - px20.toInt()
            //第一行偏移计算
            if (i == 0) {
                // Only list index 0 triggers this, so a draw that starts at a later startIndex
                // reports nothing.
                tagView11Interface?.onFirstTagOffset(rightWidth)
            }

            // Aligning each later tag to the top of child 1 and chaining RIGHT_OF keeps every tag
            // on one row.
            if (i != 0) {
                relativeLayoutParams.addRule(RelativeLayout.ALIGN_TOP, 1)
            }

            if (id != 1 && i != 0) {
                relativeLayoutParams.addRule(RelativeLayout.RIGHT_OF, preId)
            }
            addView(layout, relativeLayoutParams)
            id++;
        }

        logTag0("drawTags  end end ")
    }


    /**
     * Other mType values leave the children untouched.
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

    /**
     * 获取所有标签
     */
    fun getTags(): List<Tag0> {
        return listTags
    }

    /**
     * Copies the given tags into listTags without redrawing; null empties the list.
     */
    fun setTagList(listTag: List<Tag0>?) {
        if (null == listTag) {
            listTags.clear()
            return
        }

        listTags.clear()

        for (i in 0..listTag.size - 1) {
            listTags.add(listTag[i])
        }
    }

    var relativeLayoutMargin: Float = 0f

    //标签右侧的外边距
    var marginRight0: Float = 0f

    //第一个positon to 第一个Tag右上角
    interface TagView11Interface {
        /**
         * Receives the width from the start of the row through the first tag's marginRight0, minus
         * px20.
         */
        fun onFirstTagOffset(rightWidth: Float)
    }

}
