/*
 * Lays out Tag0 items as fixed-height text chips in a RelativeLayout, wrapping to a new row
 * whenever the running width would reach mWidth. Unlike TagView6, it draws every tag from
 * startIndex onward, with no row limit, no type icons and no completion callback. drawTags does
 * nothing until mInitialized is set. setTagList only replaces the data, so a separate draw call is
 * needed to show it.
 */
package com.mvc.tag

import com.mvc.tag.DensityUtil.dpToPx
import android.content.Context
import android.support.annotation.RequiresApi
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R

class TagView7 : BaseTagView<Tag0> {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    var paddingDimen1 = 0f
    var dp2 = 0f
    var marginRight0 = 0f

    override fun intParamsCustom() {
        paddingDimen1 = context.resources.getDimension(R.dimen.dp7)
        paddingDimen0 = context.resources.getDimension(R.dimen.dp20)
        dp2 = context.resources.getDimension(R.dimen.dp2)
        marginRight0 = context.resources.getDimension(R.dimen.dp3)
    }

    /**
     * Wrapping is measured against the view width plus px20.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        mWidth = w + px20.toInt()
    }

    /**
     * Only the Normal type redraws.
     */
    override fun drawTagsAgain() {
        when (mType) {
            Type.Normal -> drawTags()
            else -> {
            }
        }
    }

    @RequiresApi(17)
    override fun drawTags() {
        if (!mInitialized) return
        init()

        this.removeAllViews() // 删除所有标签
        var len = (paddingLeft + paddingRight).toFloat()
        // An out-of-range start position is reset to 0, as happens for an empty list, where size -
        // 1 is -1.
        if (startIndex > listTags.size - 1) {
            startIndex = 0
        }
        var viewId = 1
        // Holds the id of the first chip in the current row; wrapped chips are placed below it,
        // and later chips align their top with it.
        var modifyLine = 1
        var viewWidth: Float
        var lastViewId: Int
        for (i in startIndex until listTags.size) {
            val tag = listTags[i]
            lastViewId = viewId - 1
            if (mInflater == null) {
                mInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            }
            val layout = mInflater!!.inflate(R.layout.item_tagview5, null)
            layout.id = viewId
            val tagLayoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            tagLayoutParams.height = context.resources.getDimension(R.dimen.dp25).toInt()
            layout.layoutParams = tagLayoutParams
            val textView = layout.findViewById<View>(R.id.tv_tag_item_contain) as TextView // 实体内容（TextView）
            // The text view gets a fixed dp25 height, while its width is set from the measured
            // text below.
            val textParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            textParams.height = context.resources.getDimension(R.dimen.dp25).toInt()
            textView.layoutParams = textParams
            textView.text = tag.text
            textView.width = (textView.paint.measureText(tag.text) + paddingDimen0).toInt()
            // The place tag is drawn with the delete background and remembered as tagView; the
            // others get a background built from their own colours.
            if (tag.text == place) {
                textView.setBackgroundResource(R.drawable.tagview4_ondelete)
                textView.setTextColor(tag.textColor)
                tagView = textView
            } else {
                textView.background = createBgDra(tag)
                textView.setTextColor(tag.textColor)
            }
            textView.gravity = Gravity.CENTER
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.textSize)
            layout.setOnClickListener {
                if (mClickListener != null) {
                    mClickListener?.onTagClick(tag, tag.id)
                }
            }
            // The width counted for wrapping includes the right margin set on the params, so a
            // chip that fits only without its margin still wraps.
            viewWidth = textView.paint.measureText(tag.text) + paddingDimen0 + marginRight0

            val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            params.setMargins(0, 0, marginRight0.toInt(), 0)
            params.bottomMargin = lineMargin
            // Example: len 300, viewWidth 120 and a 2-dp slack worth 6 px give 426; with mWidth
            // 420 the chip starts a new row, and len restarts from the padding before its width is
            // added.
            val totalLen = len + viewWidth + dpToPx(context, 2f)
            px20
            // 这里计算出容器距离左边容器的距离, 如果大于屏宽则换行
            if (mWidth <= totalLen) {
                // There is no row limit here, so every remaining tag is placed however many rows
                // that takes. startIndex is not advanced, so a redraw starts from the same tag.
                params.addRule(RelativeLayout.BELOW, modifyLine)

                len = (paddingLeft + paddingRight).toFloat()  //为下一行的宽度累加做准备
                modifyLine = viewId

            } else {  // 未换行
                params.addRule(RelativeLayout.ALIGN_TOP, modifyLine) //高度对齐
                if (viewId != modifyLine) { // 换行后立马调的算法是：不进入
                    // Only chips after the first in a row are tied to the previous id and spaced
                    // by tagMargin, which is added to len as well.
                    params.addRule(RelativeLayout.RIGHT_OF, lastViewId)
                    params.leftMargin = tagMargin
                    len += tagMargin.toFloat()
                }
            }
            len += viewWidth
            this.addView(layout, params)
            viewId++
        }
    }

    /**
     * Returns the live list; changes made through it show up only after the next draw.
     */
    fun getTags(): List<Tag0> {
        return listTags
    }

    fun clearTags() {
        listTags.clear()
    }

    /**
     * Replaces the list with references from mListTags; null or empty input clears it.
     */
    fun setTagList(mListTags: List<Tag0>?) {
        if (null == mListTags || mListTags.size <= 0) {
            listTags.clear()
            return
        }
        listTags.clear()
        for (i in mListTags.indices) {
            listTags.add(mListTags[i]) // 新添一个元素
        }
    }

}
