/*
 * Lays out a list of Tag items as wrapped rows of tag views inside a RelativeLayout, placing each
 * child with RIGHT_OF, ALIGN_TOP and BELOW rules keyed on sequential view ids. The constructors
 * load resources through init and styled attributes through initAttributes, which also registers a
 * global-layout listener. Drawing does nothing until that listener first fires and sets
 * initialized, and then it draws in the mode held in mType. drawTags lays out from startIndex and
 * stops at the row limit, while drawZhanKai always starts from the first tag, sizes its end tag
 * with calEndView and builds the "展开"/"收起" items with createEndView. Both report where they
 * stopped through mLineLimitInterface, wrapping against the width set by onSizeChanged or setWith.
 */
package com.mvc.tag

import com.mvc.tag.DensityUtil.dpToPx
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import unnamed.Logger
import unnamed.ViewUtils

/**
 *默认的tagView，内部没有滚动，有padding和margin功能
 */
class TagView5 : RelativeLayout {
    /**
     * Copy of getContext(), assigned in init. createEndView and calEndView dereference it with !!,
     * so init must have run first, which every constructor does.
     */
    private var context: Context? = null
    var dp5=0f
    var px20=0f
    /**
     * setTagList keeps the caller's list itself rather than a copy, so later edits to that list
     * show up on the next draw, and clearTags empties that same list.
     */
    var tags: MutableList<Tag>  = ArrayList<Tag>()//标签列表
        private set

    private var layoutInflater: LayoutInflater? = null

    /**
     * Added to every measured text width, both for the TextView's own width and for the width used
     * in the wrap test.
     */
    var paddingDimen0 = 0f//标签内边距，拓展文字之间的间距

    private var mClickListener: OnTagClickListener? = null//标签点击事件

    private var mDeleteListener: OnTagDeleteListener? = null

    /**
     * 布局宽度
     */
    private var width: Int = 0
    internal var bg=2
    internal var mType=Type.Normal

    /**
     * 文字内边距 左
     * 文字内边距 右
     * 文字内边距 上
     * 文字内边距 下
     */
    internal var textPaddingLeft: Int = 0//标签左间距
    internal var textPaddingRight: Int = 0//标签右间距
    internal var textPaddingTop: Int = 0//标签上间距
    internal var texPaddingBottom: Int = 0
    //间距
    /**
     * 水平间距
     * 垂直间距
     */
    internal var tagMargin: Int = 0
    internal var lineMargin: Int = 0
    /**
     * drawTags compares each tag's text to this value; the matching tag gets the highlighted
     * background and white text, and its TextView is stored in tagView.
     */
    internal var place=""//选中标签的文字
    lateinit var tagView: TextView
    /**
     * The row counter stops drawing when it reaches this value, so with 3 only rows 1 and 2 are
     * drawn. A click on the "展开" tag raises it to 50, and a click on "收起" sets it back to 3.
     */
    var maxLineNum =3//最大行数
    internal var preDelete: String?=""
    var color_F5 = 0//灰色背景的背景值

    var color_38=0//字体颜色(正常字体颜色)

    var color_47: Int=0

    /**
     * 异步加载，获取宽度
     * 用于判断是否应该加载View
     */
    private var viewTreeObserver: ViewTreeObserver? = null
    /**
     * Set to true once by the global-layout listener. Both draw methods return at once while it is
     * false, so the first completed layout performs the initial draw.
     */
    private  var initialized: Boolean = false

    var mLineLimitInterface: LineLimitInterface? = null

    /**
     * 展开标签的宽度
     */
    var widEndTag=0f

    /**
     * 下次绘制的起始位置
     */
    var startIndex=0

    constructor(context: Context?) : super(context) {
        init()
        initAttributes(context, null, 0)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
        initAttributes(context, attrs, 0)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
        initAttributes(context, attrs, defStyleAttr)
    }

    /**
     * Delegates to the three-argument constructor; defStyleRes is not used.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : this(context, attrs, defStyleAttr)

    /**
     * 初始化视图
     */
    fun init() {
        // Both draw methods call init again before each pass, so the dimensions and colours are
        // re-read from resources on every redraw.
        context = getContext()
        paddingDimen0 = getContext().getResources().getDimension(R.dimen.dp30)
        dp5= getContext().getResources().getDimension(R.dimen.dp5)
        px20= getContext().getResources().getDimension(R.dimen.textright)
        color_F5=getResources().getColor(R.color.gray_f5)
        color_38=getResources().getColor(R.color.c383838)
        color_47 = getResources().getColor(R.color.black_474747)
    }

    /**
     * 初始化配置文件
     *
     * @param attrs
     */
    private fun initAttributes(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) {
        // A null context returns before the inflater and the layout listener are set up, and the
        // draw methods rely on both.
        if(context==null){
            return
        }
        //=========================初始化变量============================
        layoutInflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        viewTreeObserver = getViewTreeObserver()
        // Registered for every constructor; draw calls return early until the first layout sets
        // initialized.
        viewTreeObserver?.addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {

            //判断是否为第一次进入界面
            if (!initialized) {
                //需要读取view的宽度，所以在布局完成后绘制
                initialized = true
                // The listener draws only on the first layout. Later changes to tags, mType or the
                // margins need drawTagAgain to become visible.
                when (mType) {

                    Type.Normal -> {
                        drawTags()
                    }

                    Type.ZhanKaiShouQi -> {
                        drawZhanKai()
                    }
                }

            }
        })

        // defStyleAttr is passed both as the default style attribute and as the style resource.
        // The numeric indices below follow the order of the TagView styleable.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TagView, defStyleAttr, defStyleAttr)
        //标签间距
        lineMargin = typedArray.getDimension(0, dpToPx(getContext(), 5f).toFloat()).toInt()
        tagMargin = typedArray.getDimension(1, dpToPx(getContext(), 3f).toFloat()).toInt()

        //文字内边距
        textPaddingLeft = typedArray.getDimension(3, dpToPx(getContext(), 5f).toFloat()).toInt()
        textPaddingRight = typedArray.getDimension(4, dpToPx(getContext(), 8f).toFloat()).toInt()
        textPaddingTop = typedArray.getDimension(5, dpToPx(getContext(), 5f).toFloat()).toInt()
        // Bottom padding is read from index 2, which sits between the margins and the left
        // padding.
        texPaddingBottom = typedArray.getDimension(2, dpToPx(getContext(), 5f).toFloat()).toInt()

        typedArray.recycle()
    }

    /**
     * Called by both draw methods with the index at which drawing stopped; the last two arguments
     * are always null in the shown calls.
     */
    interface LineLimitInterface {
        /**
         * @param drawIndex 绘制结束的位置
         */
        fun onLineLimit(drawIndex: Any?,tagItem:Any?,tagItem1:Any?)//绘制行数达到上限时回调
    }

/**
 * 正常状态
 * 展开收起状态
 */
    enum class Type {
        Normal,
        ZhanKaiShouQi
    }

    fun setOnTagClickListener(clickListener: OnTagClickListener) {
        this.mClickListener = clickListener
    }

    /**
     * The setters for margins and paddings take dp and store pixels. The new values are used only
     * on the next draw.
     */
    fun setTagMargin(tagMargin: Float) {
        this.tagMargin = dpToPx(getContext(), tagMargin)
    }

    fun getTagMargin(): Int {
        return tagMargin
    }

    fun setLineMargin(lineMargin: Float) {
        this.lineMargin = dpToPx(getContext(), lineMargin)
    }

    fun setTextPaddingLeft(textPaddingLeft: Float) {
        this.textPaddingLeft = dpToPx(getContext(), textPaddingLeft)
    }

    fun getTextPaddingLeft(): Int {
        return textPaddingLeft
    }

    fun setTextPaddingRight(textPaddingRight: Float) {
        this.textPaddingRight = dpToPx(getContext(), textPaddingRight)
    }

    fun getTextPaddingRight(): Int {
        return textPaddingRight
    }

    fun setTextPaddingTop(textPaddingTop: Float) {
        this.textPaddingTop = dpToPx(getContext(), textPaddingTop)
    }

    fun getTextPaddingTop(): Int {
        return textPaddingTop
    }

    fun setPlace(place: String) {
        this.place = place
    }

    fun setType(type: Type) {
        mType = type
    }

    fun setbg(bg: Int) {
        this.bg = bg
    }

    /**
     * Stores the given width minus 100, e.g. 1080 becomes 980. The next onSizeChanged overwrites
     * it.
     */
    fun setWith(width: Int) {
        this.width = width - 100
    }

    /**
     * @param tagList 标签列表
     */
    fun setTagList(tagList: MutableList<Tag>?) {
        // A null list clears the list that is currently held instead of replacing it.
        if(tagList==null){
            tags.clear()
            return
        }
        this.tags = tagList
    }

    fun clearTags() {
        tags.clear()
    }

    @Override
    protected override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // The wrap width is the view width plus px20, e.g. w = 1000 and px20 = 20 gives 1020.
        width = w + px20.toInt()
    }

    /**
     * 开始绘制
     */
    fun drawZhanKai(){
        if(!initialized){return}

        init()//准备绘制前初始化

        removeAllViews()

            // x tracks the horizontal extent used so far on the current row. It starts at the sum
            // of the left and right padding and grows by each tag's width plus tagMargin.
            var x = (paddingLeft + paddingRight).toFloat()

            var drawIndex = 0

            // Ids start at 1 so that post = i - 1 names the previous tag's view in the RIGHT_OF
            // rule.
            var i = 1//标签view的id

            var currentRow = 1

            var currentColumns = 1//当前行第一个标签的id

            var maxRowInRow = 1//当前行字号最大标签的id

            var lastTag: Tag? = null

            var cancelDraw = false

        //绘制
        calEndView()
        // widEndTag has been computed by calEndView just above, before the loop needs it for the
        // cut-off check.
        Logger.reloadResult73("widEndTag =  " + widEndTag + " ListTags = " + tags.size)
            val size = tags.size
            for (index in 0 until size) {
                val tagItem = tags.get(index)

                val post = i-1

                var view: View = layoutInflater!!.inflate(R.layout.item_tagview5, null)
                val chileView
                : TextView
                // Tags whose text is neither "展开" nor "收起" use the inflated item layout. Those two
                // texts get the composite view from createEndView, which holds an arrow.
                if (tagItem.text != "展开" && tagItem.text!="收起") {
                    chileView = view.findViewById<TextView>(R.id.tv_tag_item_contain)
                    view.setBackgroundColor(color_F5)
                    chileView.text = tagItem.text
                    chileView.width = (chileView.paint.measureText(tagItem.text) + paddingDimen0).toInt()
                    chileView.setBackgroundResource(R.drawable.bg_radius_white_oval3)
                    chileView.setTextColor(color_38)
                    chileView.gravity=Gravity.CENTER
                }else{
                    // This TextView becomes the text child inside createEndView's view, and below
                    // it is used only to measure the width.
                    chileView=TextView(context)
                    view=createEndView(null, chileView, tagItem)
                }

                // The row rules below refer to these ids, so each drawn view needs its own i.
                view.id = i

                // The maxLineNum change happens only when a click listener is set, and it takes
                // effect only on the next drawZhanKai.
                view.setOnClickListener {
                    if(mClickListener!=null){
                        if (tagItem.text == "展开") {
                            maxLineNum = 50
                        } else if(tagItem.text=="收起"){
                            maxLineNum=3
                        }
                        mClickListener?.onTagClick(tagItem, post)
                    }
                }

                // Width counted for the wrap test, e.g. text of 60 px plus paddingDimen0 = 30 and
                // dp5 = 5 gives 95.
                var lastTextWidth = (chileView.paint.measureText(tagItem.text) + paddingDimen0 + dp5)//每个标签的内边距+每个之间的间距

                val layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.setMargins(0,0,dp5.toInt(),0)//label相邻的左右间距
                layoutParams.bottomMargin=lineMargin

                //确定当前来到哪一行
                if (x + lastTextWidth + dpToPx(getContext(), 2f) >= width.toFloat()) {

                    //长度超过最大范围，换行，累加行数，重置x
                    currentRow ++

                    if (currentRow == maxLineNum) {
                        //绘制结束,保存当前的卡片位置
                        cancelDraw = true

                        // This index is the first tag that did not fit on the last allowed row.
                        drawIndex = index

                        // If the end tag cannot fit after x, the cut-off steps back one tag. For
                        // example, width 1000, x 900, widEndTag 96 and 2 dp = 4 give 1000 <= 1000,
                        // so drawIndex = index - 1.
                        val offOld = x + widEndTag + dpToPx(getContext(), 2f)
                        if (width.toFloat() <= offOld) {//放不下展开标签时少画一个
                            drawIndex = index - 1
                        }

                        // The remaining tags are not added to the layout.
                        break
                    } else {
                        // A new row starts BELOW maxRowInRow, the tag recorded as having the
                        // larger text size in the previous row, so taller tags push the next row
                        // down.
                        x = (paddingLeft + paddingRight).toFloat()
                        layoutParams.addRule(RelativeLayout.BELOW, maxRowInRow)
                        currentColumns = i//该行第一个控件id
                        maxRowInRow = currentColumns
                    }

                } else {
                    // Tags on the same row align their top with the row's first view.
                    layoutParams.addRule(
                        RelativeLayout.ALIGN_TOP,
                        currentColumns
                    )
                    if (currentColumns != i) {
                        layoutParams.addRule(
                            RelativeLayout.RIGHT_OF,
                            post
                        )//如果不是每行第一个时候，跟着上一个的右侧
                        layoutParams.leftMargin = tagMargin
                        x += layoutParams.leftMargin.toFloat()
                        // maxRowInRow moves to the current tag only when its text size is larger
                        // than that of the tag directly before it.
                        if (lastTag != null && lastTag.tagTextSize < tagItem.tagTextSize) {
                            maxRowInRow = i
                        }
                    }
                }

                //累加x位置
                x += lastTextWidth

                addView(view, layoutParams)

                lastTag = tagItem
                i++
            }
        // Reported only when the row limit was hit, with drawIndex possibly reduced by one to make
        // room for the end tag.
        if (cancelDraw) {
            mLineLimitInterface?.onLineLimit(drawIndex,null,null)
        }
    }

    /**
     * Builds a throwaway "展开" view only to measure it. createEndView sets 13 sp before the
     * measure, so widEndTag uses that text size plus paddingDimen0 and dp5.
     */
    fun calEndView(){
        val child = TextView(context)
        val tag = Tag(0, "o", "展开", "#ffffff", false, false, 0)
        createEndView(null,child, tag)
        widEndTag=(child.getPaint().measureText(tag.text) + paddingDimen0 + dp5)
    }

    /**
     * Builds an outer dp61×dp30 RelativeLayout with a rounded background and an inner layout of
     * the same size centred in it. The inner layout holds the text view, with 12 dp left padding,
     * and, for "展开" or "收起", a 10×6 arrow placed 40 dp from the left.
     */
    fun createEndView(parentView: ViewGroup?, tagView: TextView, tag:Tag): RelativeLayout {

        val view=RelativeLayout(context)

        val rlParent=RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
        rlParent.width=context!!.getResources().getDimension(
                R.dimen.dp61).toInt()
        rlParent.height=context!!.getResources().getDimension(
                R.dimen.dp30).toInt()

        view.layoutParams=rlParent
        view.setBackgroundResource(R.drawable.bg_radius_white_oval3)

        val viewChild=RelativeLayout(context)

        val rlChild=RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
        rlChild.width=context!!.getResources().getDimension(
                R.dimen.dp61).toInt()
        rlChild.height=context!!.getResources().getDimension(
                R.dimen.dp30).toInt()
        rlChild.addRule(RelativeLayout.CENTER_IN_PARENT)
        viewChild.layoutParams=rlChild

        val rlTextChild=RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
        rlTextChild.width=context!!.getResources().getDimension(
                R.dimen.dp61).toInt()
        rlTextChild.height=context!!.getResources().getDimension(
                R.dimen.dp30).toInt()
        tagView.layoutParams=rlTextChild
        tagView.text=tag.text
        tagView.gravity= Gravity.CENTER_VERTICAL
        tagView.setTextColor(resources.getColor(R.color.blue_27a0c9))
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        // Every end view's text child gets this same id. drawZhanKai then gives the outer view its
        // own id i.
        tagView.id = R.id.tvzhankaiorshouqi
        tagView.setPadding(context!!.getResources().getDimension(R.dimen.dp12).toInt(), 0,
                0, 0)
        val rbRight=TextView(context)

        val rlRightRb=RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
        rlRightRb.width=context!!.getResources().getDimension(
                R.dimen.dp10).toInt()
        rlRightRb.height=context!!.getResources().getDimension(
                R.dimen.dp6).toInt()
        rlRightRb.leftMargin=context!!.getResources().getDimension(R.dimen.dp40).toInt()
        rlRightRb.addRule(RelativeLayout.CENTER_VERTICAL)//居中
        rbRight.layoutParams=rlRightRb

        viewChild.addView(tagView)
        if(tag.text=="展开"){
            ViewUtils.setBackgroundRes(rbRight, R.drawable.down_blue0)
            viewChild.addView(rbRight)}
        else if(tag.text=="收起") {
            ViewUtils.setBackgroundRes(rbRight, R.drawable.up_blue0)
            viewChild.addView(rbRight)
        }

        view.addView(viewChild)

        return view;
    }

    /**
     * 按当前类型重新绘制
     */
    fun drawTagAgain() {
        // Public redraw in the current mode. Unlike the first draw triggered by layout, it can be
        // called any number of times once initialized is true.
        when(mType){

            Type.Normal->drawTags()

            Type.ZhanKaiShouQi->drawZhanKai()
        }

    }

    fun drawTags() {
        if (!initialized) {
            return
        }
        init()
        removeAllViews()//重绘

        var x = (paddingLeft + paddingRight).toFloat()

        var i = 1//标签view的id

        var currentRow = 1

        var currentColumns = 1//当前行第一个标签的id

        var maxRowInRow = 1//当前行字号最大标签的id

        var lastTag: Tag? = null

        // An out-of-range start falls back to 0, e.g. 10 tags with startIndex 10. An empty list
        // gives 0 > -1, so it also resets, draws nothing and reports 0.
        if(startIndex>tags.size-1){//如果超出范围，返回首次绘制
            startIndex=0
        }
        // Drawing resumes at startIndex while view ids restart at 1, so ids do not depend on the
        // list position.
        for(index in startIndex until tags.size){
            val tagItem=tags.get(index)
            val post = i-1
            val view = layoutInflater!!.inflate(R.layout.item_tagview5, null)
            view.id = i

            view.setBackgroundColor(resources.getColor(R.color.white))

            val chileView = view.findViewById<View>(R.id.tv_tag_item_contain) as TextView

            chileView.text = tagItem.text

            val lastTextWidth = chileView.paint.measureText(tagItem.text) + paddingDimen0 + dp5
            chileView.width=(chileView.paint.measureText(tagItem.text) + paddingDimen0).toInt()

            if(tagItem.text==place){//选中的标签
                chileView.setBackgroundResource(R.drawable.tagview4_ondelete)
                chileView.setTextColor(resources.getColor(R.color.white))
                tagView=chileView
            }else{
                chileView.setBackgroundResource(R.drawable.bg_radius_white_oval2)
                chileView.setTextColor(color_38)
            }
            chileView.gravity=Gravity.CENTER

            view.setOnClickListener {
                if(mClickListener!=null){
                    // This passes the tag's own id, where drawZhanKai passes the view position
                    // post.
                    mClickListener?.onTagClick(tagItem,tagItem.id)
                }
            }

            val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(0,0,dp5.toInt(),0)//label相邻的左右间距
            layoutParams.bottomMargin=lineMargin

            //确定当前来到哪一行
            if (x + lastTextWidth + dpToPx(getContext(), 2f) >= width.toFloat()) {//长度超过最大范围，换行，累加行数，重置x
                currentRow ++
                if (currentRow == maxLineNum) {
                    //绘制结束,保存当前的卡片位置，供下次绘制使用
                    startIndex = index - 1
                    // Just before this, startIndex was set to index - 1, the last tag drawn in
                    // this pass, so the next drawTags starts with that tag again.
                    break
                } else {
                    x = (paddingLeft + paddingRight).toFloat()
                    layoutParams.addRule(RelativeLayout.BELOW, maxRowInRow)
                    currentColumns = i//该行第一个控件id
                    maxRowInRow = currentColumns
                }

            } else {
                layoutParams.addRule(
                    RelativeLayout.ALIGN_TOP,
                    currentColumns
                )
                if (currentColumns != i) {
                    layoutParams.addRule(
                        RelativeLayout.RIGHT_OF,
                        post
                    )//如果不是每行第一个时候，跟着上一个的右侧

                    layoutParams.leftMargin = tagMargin
                    x += layoutParams.leftMargin.toFloat()

                    if (lastTag != null && lastTag.tagTextSize < tagItem.tagTextSize) {
                        maxRowInRow = i
                    }
                }
            }

            //累加x位置
            x+=lastTextWidth

            this.addView(view, layoutParams)
            lastTag = tagItem
            // After each added tag startIndex holds that tag's index, so a pass that fits every
            // tag leaves it at the last index.
            i++
            startIndex = index
        }
        // Always reported, whether or not the row limit was reached.
        mLineLimitInterface?.onLineLimit(startIndex,null,null)
    }

}
