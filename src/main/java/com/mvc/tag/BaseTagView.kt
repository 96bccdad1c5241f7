/*
 * Abstract RelativeLayout base for views that show tags of item type T, holding the spacing,
 * padding, colors, listeners and items it shares with subclasses. Each constructor calls init(),
 * which loads dimension and color resources and then the subclass hook intParamsCustom(). It then
 * calls initAttrs(), which reads the TagView attributes and registers a layout listener that calls
 * drawTags() once, on the first global layout. Subclasses supply drawTags(), drawTagsAgain() and
 * intParamsCustom(), and the createBgDra helpers turn a Tag0's colors, corner radius and stroke
 * into backgrounds.
 */
package com.mvc.tag

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R

abstract class BaseTagView<T>:RelativeLayout{
    lateinit var tagView: TextView
    constructor(context: Context?) : super(context){
        init()
        initAttrs(context,null,0)
    }
    constructor(context: Context?, attrs: AttributeSet?) : super(context,attrs){
        init()
        initAttrs(context,attrs,0)
    }
    /**
     * Drops defStyleRes, so only defStyleAttr reaches the three-argument constructor.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : this(context,attrs,defStyleAttr)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int):super(context,attrs,defStyleAttr){
        init()
        initAttrs(context,attrs,defStyleAttr)
    }

    enum class Type{
        Normal
    }
    var mInflater:LayoutInflater?=null
    var mViewTreeObserber:ViewTreeObserver?=null
    var mInitialized:Boolean=false
    var mContext:Context?=null

    internal var place:String=""
    internal var lineMargin:Int=0//行间隔
    internal var preDelete:String?=""
    internal var tagMargin:Int=0
    internal var textPaddingLeft:Int=0
    internal var textPaddingRight:Int=0
    internal var textPaddingTop:Int=0
    internal var texPaddingBottom:Int=0
    internal var bg:Int=2
    var maxLineNum=3

    var color_F5=0
    var color_38=0
    var color_47=0
    var startIndex=0

    var paddingDimen0=0F
    var dp5=0F
    var px20=0F
    var mWidth=0

    internal var mType=Type.Normal
    var listTags:MutableList<T> = ArrayList()
    var mDeleteListener:OnTagDeleteListener<T>?=null
    var mClickListener: OnTagClickListener<T>?=null
    /**
     * Returns at once when attrs is null, which the one-argument constructor always passes. Such a
     * view registers no layout listener, never calls drawTags() on its own, and keeps its margins
     * and paddings at 0 until the setters are used.
     */
    private fun initAttrs(context: Context?, attrs: AttributeSet?, defStyle: Int) {
        if (context==null||attrs==null)
            return
        mInflater= context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mViewTreeObserber=viewTreeObserver
        mViewTreeObserber?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                // mInitialized lets only the first global layout draw. The listener stays
                // registered, so every later layout reaches this check and does nothing.
                if (!mInitialized){
                    mInitialized=true
                    logTag0(" BaseTagView  OnGlobalLayout ")
                    when(mType){
                        Type.Normal->drawTags()
                    }
                }
            }

        })
        val typedArray = context.obtainStyledAttributes(attrs,R.styleable.TagView,defStyle, defStyle)
        // getDimension returns pixels as a float and falls back to the DensityUtil.dpToPx value
        // only when the attribute is not set. toInt() truncates, so 7.8 px becomes 7.
        lineMargin= typedArray.getDimension(R.styleable.TagView_itemLineMargin,DensityUtil.dpToPx(getContext(),5f).toFloat()).toInt()
        tagMargin = typedArray.getDimension(R.styleable.TagView_itemTagMargin, DensityUtil.dpToPx(getContext(),3f).toFloat()).toInt()
        textPaddingLeft =typedArray.getDimension(R.styleable.TagView_itemTextPaddingLeft,DensityUtil.dpToPx(getContext(),5f).toFloat()).toInt()
        textPaddingRight = typedArray.getDimension(R.styleable.TagView_itemTextPaddingRight,DensityUtil.dpToPx(getContext(),8f).toFloat()).toInt()
        textPaddingTop = typedArray.getDimension(R.styleable.TagView_itemTextPaddingTop,DensityUtil.dpToPx(getContext(),5f).toFloat()).toInt()
        texPaddingBottom = typedArray.getDimension(R.styleable.TagView_itemTextPaddingBottom,DensityUtil.dpToPx(getContext(),5f).toFloat()).toInt()
        typedArray.recycle()
    }
    /**
     * Single-state background: the empty state set matches every state, so the drawable looks the
     * same whether pressed or not. The stroke width is truncated, so 1.9f gives 1 px.
     */
    fun createBgDra(mTag: Tag0): StateListDrawable {
        val sl = StateListDrawable()

        val normal = GradientDrawable()
        normal.setColor(mTag.stateColorNormal)//"设置内部区域的颜色"
        normal.cornerRadius = mTag.cornerRadius//"设置圆角"
        normal.setStroke(mTag.strokeWidth.toInt(), mTag.strokeColor)//"设置边"

        normal.useLevel = false
        sl.addState(intArrayOf(), normal)
        return sl
    }

    /**
     * Same as createBgDra, except the stroke is always 2 px wide, whatever mTag.strokeWidth holds.
     */
    fun createBgDra2(mTag: Tag0): StateListDrawable {
        val sl = StateListDrawable()

        val normal = GradientDrawable()
        normal.setColor(mTag.stateColorNormal)//"设置内部区域的颜色"
        normal.cornerRadius = mTag.cornerRadius//"设置圆角"
        normal.setStroke(2, mTag.strokeColor)//"设置边"

        normal.useLevel = false
        sl.addState(intArrayOf(), normal)
        return sl
    }

    // 相当于button的selector
    fun createSelectorDra(mTag: Tag0): StateListDrawable {
        val sl = StateListDrawable()

        val normal = GradientDrawable()
        normal.setColor(mTag.stateColorNormal)//"设置内部区域的颜色"
        normal.cornerRadius = mTag.cornerRadius//"设置圆角"
        normal.setStroke(mTag.strokeWidth.toInt(), mTag.strokeColor)//"设置边"

        normal.useLevel = true
        val pressed = GradientDrawable()
        pressed.setColor(mTag.stateColorPress)//"设置内部区域的颜色"
        pressed.cornerRadius = mTag.cornerRadius
        pressed.setStroke(mTag.strokeWidth.toInt(), mTag.strokeColor)

        // The pressed entry must be added before the empty set, because StateListDrawable uses the
        // first entry that matches and the empty set matches everything. In the other order the
        // pressed color would never show.
        sl.addState(intArrayOf(android.R.attr.state_pressed), pressed)
        sl.addState(intArrayOf(), normal)
        return sl
    }
    /**
     * Runs from every constructor before initAttrs. It calls the abstract intParamsCustom() while
     * the subclass is still being constructed, so a subclass's own property initializers have not
     * yet run when that hook executes.
     */
    fun init() {
        mContext=getContext()
        paddingDimen0 =context.resources.getDimension(R.dimen.dp30)
        dp5=context.resources.getDimension(R.dimen.dp5)
        px20=context.resources.getDimension(R.dimen.textright)

        color_F5=resources.getColor(R.color.gray_f5)
        color_38=resources.getColor(R.color.c383838)
        color_47=resources.getColor(R.color.black_474747)
        intParamsCustom()
    }
    abstract fun drawTagsAgain()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }
    abstract fun drawTags()
    abstract fun intParamsCustom()

    /**
     * The Float setters take dp and convert it through DensityUtil.dpToPx, while the Int variants
     * store pixels as given.
     */
    fun setLineMargin(lineMargin: Float) {
        this.lineMargin = DensityUtil.dpToPx(getContext(),lineMargin)
    }

    fun setLineMarginInt(lineMargin: Int) {
        this.lineMargin = lineMargin
    }

    fun setTagMargin(tagMargin: Float) {
        this.tagMargin = DensityUtil.dpToPx(getContext(),tagMargin)
    }

    fun setTagMarginInt(tagMargin: Int) {
        this.tagMargin = tagMargin
    }

    fun getTagMargin(): Int {
        return tagMargin
    }
    interface OnTagDeleteListener<T> {
        fun onTagDelete(tag: T, position: Int)
    }

    fun setOnTagClickListener(listener: OnTagClickListener<T>) {
        this.mClickListener = listener
    }
    interface OnTagClickListener<T> {
        fun onTagClick(tag: T, position: Int)
    }
    fun setTextPaddingLeft(textPaddingLeft: Float) {
        this.textPaddingLeft = DensityUtil.dpToPx(getContext(),textPaddingLeft)
    }
    fun getTextPaddingLeft(): Int {
        return textPaddingLeft
    }
    fun setTextPaddingRight(textPaddingRight: Float) {
        this.textPaddingRight =DensityUtil.dpToPx(getContext(),textPaddingRight)
    }
    fun getTextPaddingRight(): Int {
        return textPaddingRight
    }
    fun setTextPaddingTop(textPaddingTop: Float) {
        this.textPaddingTop = DensityUtil.dpToPx(getContext(),textPaddingTop)
    }
    fun getTextPaddingTop(): Int {
        return textPaddingTop
    }
    fun setPlace(place: String) {
        this.place = place
    }
    fun setType(type: Type) {
        this.mType = type
    }
    /**
     * Stores the width minus 100, so 720 becomes 620, and a width under 100 gives a negative
     * mWidth.
     */
    fun setWith(width:Int){
        this.mWidth=width-100
    }
    fun setbg(bg:Int){
        this.bg=bg
    }
    fun logTag0(msg:String?){
    }
}
