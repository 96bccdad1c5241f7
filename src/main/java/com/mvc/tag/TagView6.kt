/*
 * Lays out a list of Tag0 items as inflated text chips inside a RelativeLayout. Each chip is
 * placed to the right of the previous one, and a new row starts when the running width would reach
 * mWidth. Drawing waits until mInitialized is set, which this class does only in the first
 * global-layout callback registered by init0103, which then calls drawTags. Each pass starts at
 * startIndex, stops when the row count reaches maxLineNum, and reports the last placed index
 * through mLineLimitInterface. Chip colours come from createTagStatus, whose five entries
 * applyTagStatus copies onto tags by their tagType.
 */
package com.mvc.tag

import com.mvc.tag.DensityUtil.dpToPx
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.support.annotation.RequiresApi
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R

class TagView6 : BaseTagView<Tag0> {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    companion object {

        // Copies the colours of the status entry matching each tag's type onto the tag
        fun applyTagStatus(list: MutableList<Tag0>, listTagStatus: List<Tag0>) {
            // listTagStatus is indexed by tagType, so it needs at least five entries, as
            // createTagStatus provides; tags of any other type are left unchanged. The tag objects
            // are changed in place, so the write back into the list stores the same reference.
            for (index in list.indices) {
                val tag = list[index]
                when (tag.tagType) {
                    0,1,2,3,4->{
                        tag.textColor = listTagStatus[tag.tagType].textColor
                        tag.stateColorNormal = listTagStatus[tag.tagType].stateColorNormal
                        tag.strokeColor = listTagStatus[tag.tagType].strokeColor
                        list[index] = tag
                    }
                }
            }
        }
    }

    /**
     * Notified after every drawTags pass, with the final startIndex as the first argument and null
     * for the other two.
     */
    var mLineLimitInterface: LineLimitInterface? = null
    /**
     * Start icon for type-1 tags, loaded on first use and reused by later chips and later passes.
     */
    var drawabLeft: Drawable? = null

    /**
     * Start padding applied to type-1 chips so their text sits clear of the icon.
     */
    var paddingDimen1 = 0f
    var dp2 = 0f
    /**
     * Right margin of every chip; it is also added to the measured chip width, so the wrap check
     * accounts for it.
     */
    var marginRight0 = 0f

    /**
     * Reads dimension resources in pixels; paddingDimen0, inherited, is the horizontal room added
     * to each chip's measured text width.
     */
    override fun intParamsCustom() {
        paddingDimen1 = context.resources.getDimension(R.dimen.dp7)
        paddingDimen0 = context.resources.getDimension(R.dimen.dp20)
        dp2 = context.resources.getDimension(R.dimen.dp2)
        marginRight0 = context.resources.getDimension(R.dimen.dp3)
    }

    /**
     * Rows wrap against this value, which is the view width plus px20 rather than the bare width.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        mWidth = w + px20.toInt()
    }

    /**
     * Only the Normal type redraws; other types leave the current chips as they are.
     */
    override fun drawTagsAgain() {
        when (mType) {
            Type.Normal -> drawTags()
            else -> {
            }
        }
    }

    /**
     * Runs every registered global-layout listener now, so the init0103 listener can mark the view
     * initialized and draw without waiting for a layout pass, then unregisters the shared no-op
     * listener.
     */
    fun removeGlobal() {
        viewTreeObserver.dispatchOnGlobalLayout()
        viewTreeObserver.removeOnGlobalLayoutListener(NoOpLayoutListener)
    }

    /**
     * Must be called before anything can be drawn, since drawTags returns at once while
     * mInitialized is false. The listener stays registered but only acts on its first call.
     */
    fun init0103() {
        // 初始化加载
        viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (!mInitialized) {
                    mInitialized = true
                    when (mType) {
                        Type.Normal -> {
                            drawTags()
                        }
                        else -> {
                        }
                    }
                }
            }
        })
    }

    @RequiresApi(17)
    override fun drawTags() {
        if (!mInitialized) return
        init()

        this.removeAllViews() // 删除所有标签
        var len = (paddingLeft + paddingRight).toFloat()
        // Resets to the first tag when the saved position is past the end, for example after the
        // list shrank; with an empty list size - 1 is -1, so startIndex becomes 0 and no chips are
        // drawn.
        if (startIndex > listTags.size - 1) {
            startIndex = 0
        }
        // View ids start at 1 and follow the tag order, so RelativeLayout rules can refer to the
        // previous chip as viewId - 1 and to a row's first chip through modifyLine.
        var viewId = 1
        var curLineNum = 1
        var modifyLine = 1
        var viewWidth: Float
        var lastViewId: Int
        for (i in startIndex until listTags.size) {
            val tag = listTags[i]
            lastViewId = viewId - 1
            if (mInflater == null) {
                mInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            }
            val layout = mInflater!!.inflate(R.layout.item_tagview6, null)
            layout.id = viewId
            val textView = layout.findViewById<View>(R.id.tv_tag_item_contain) as TextView // 实体内容（TextView）
            textView.text = tag.text
            // Fixes the text view to the measured text width plus paddingDimen0, the same amount
            // used for the wrap check below.
            textView.width = (textView.paint.measureText(tag.text) + paddingDimen0).toInt()
            // The tag whose text equals place gets the fixed delete background instead of its own
            // colours and is kept as tagView.
            if (tag.text == place) {
                textView.setBackgroundResource(R.drawable.tagview4_ondelete)
                textView.setTextColor(tag.textColor)
                tagView = textView
            } else {
                textView.background = createBgDra(tag)
                textView.setTextColor(tag.textColor)
                // Type-1 tags get the cached icon at the start plus extra start padding; the
                // gravity set below keeps their text vertically centred only, so it follows the
                // icon rather than being centred in the chip.
                if (tag.tagType == 1) {
                    if (drawabLeft == null)
                        drawabLeft = context.resources.getDrawable(R.drawable.phb0)
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        drawabLeft, null, null, null
                    )
                    textView.setPaddingRelative(paddingDimen1.toInt(), 0, 0, 0)
                }
            }
            if (tag.tagType == 1) {
                textView.gravity = Gravity.CENTER_VERTICAL
            } else {
                textView.gravity = Gravity.CENTER
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.textSize)
            // The lambda captures this tag, so each chip reports its own tag and id.
            layout.setOnClickListener {
                if (mClickListener != null) {
                    mClickListener?.onTagClick(tag, tag.id)
                }
            }
            viewWidth = textView.paint.measureText(tag.text) + paddingDimen0 + marginRight0
            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(0, 0, marginRight0.toInt(), 0)
            params.bottomMargin = lineMargin
            // Example: with len 400, viewWidth 90 and a 2-dp slack worth 10 px, totalLen is 500,
            // and an mWidth of 500 starts a new row because the test uses <=.
            val totalLen = len + viewWidth + dpToPx(context, 2f)
            px20
            // 这里计算出容器距离左边容器的距离, 如果大于屏宽则换行
            if (mWidth <= totalLen) {
                // A new row starts here. Reaching maxLineNum stops the pass, so at most maxLineNum
                // - 1 rows are drawn; with maxLineNum 3, the first chip that would begin row 3
                // ends the loop.
                curLineNum += 1
                if (curLineNum==maxLineNum) {
                    // Every earlier chip in this pass was placed, so i - 1 is the last drawn
                    // index; if the very first chip of the pass overflows, this is one below the
                    // starting index.
                    this.startIndex = i - 1
                    break
                }
                // The new row goes below the first chip of the previous row, and this chip becomes
                // the anchor for its own row.
                params.addRule(RelativeLayout.BELOW, modifyLine)
                len = (paddingLeft + paddingRight).toFloat()  //为下一行的宽度累加做准备
                modifyLine = viewId
            } else {  // 未换行
                params.addRule(RelativeLayout.ALIGN_TOP, modifyLine) //高度对齐
                if (viewId != modifyLine) { // 换行后立马调的算法是：不进入
                    // Later chips in a row sit to the right of the previous chip with tagMargin
                    // between them, and that margin is added to the running width too.
                    params.addRule(RelativeLayout.RIGHT_OF, lastViewId)
                    params.leftMargin = tagMargin
                    len += tagMargin.toFloat()
                }
            }
            len += viewWidth
            this.addView(layout, params)
            viewId++
            this.startIndex = i
        }
        // Called on every pass, whether or not the row limit stopped it; startIndex holds the
        // index of the last placed chip.
        mLineLimitInterface?.onLineLimitReached(this.startIndex, null, null)
    }

    /**
     * Returns the live backing list, not a copy.
     */
    val tags: List<Tag0>
        get() = listTags

    fun clearTags() {
        listTags.clear()
    }

    /**
     * Copies the references into listTags, replacing the previous contents; null or empty input
     * just clears it. No redraw happens here.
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

    /**
     * Builds five colour sets whose positions match tagType values 0 to 4 for applyTagStatus.
     * ColorStateList.valueOf(...).defaultColor gives back the same colour int it was built from.
     */
    fun createTagStatus() : List<Tag0>{
        val listTagStatus = mutableListOf<Tag0>()
        var tagStatus = Tag0()
        tagStatus.textColor = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.blue_41b5dc)).defaultColor
        tagStatus.stateColorNormal = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.white)).defaultColor
        tagStatus.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.blue_acdff0)).defaultColor
        listTagStatus.add(tagStatus)

        tagStatus = Tag0()
        tagStatus.textColor  = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.red_fa5e46)).defaultColor
        tagStatus.stateColorNormal = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.red_ffebe8)).defaultColor
        tagStatus.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.red_ffebe8)).defaultColor
        listTagStatus.add(tagStatus)

        tagStatus = Tag0()
        tagStatus.textColor = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.yellow_fc9700)).defaultColor
        tagStatus.stateColorNormal = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.white)).defaultColor
        tagStatus.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.yellow_fed18f)).defaultColor
        listTagStatus.add(tagStatus)

        tagStatus = Tag0()
        tagStatus.textColor = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.red_fa5e46)).defaultColor
        tagStatus.stateColorNormal = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.white)).defaultColor
        tagStatus.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.red_fdb8ae)).defaultColor
        listTagStatus.add(tagStatus)

        tagStatus = Tag0()
        tagStatus.textColor = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.white)).defaultColor
        tagStatus.stateColorNormal = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.red_fa5e46)).defaultColor
        tagStatus.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.red_fa5e46)).defaultColor
        listTagStatus.add(tagStatus)
        return  listTagStatus
    }

    /**
     * Implemented by whoever sets mLineLimitInterface; drawTags passes a value only in the first
     * argument.
     */
    interface LineLimitInterface {
        fun onLineLimitReached(obj: Any?, obj1: Any?, obj2: Any?)
    }

}
