/*
 * Binds one live-feed entry (Info) into a list row: header, text, an image grid, tags, action
 * buttons and a horizontal strip of related items. It also sends view and click analytics. Callers
 * must call bind() before bindLiveInfo(), because bindLiveInfo asserts non-null on the helper,
 * resources and picasso that bind() sets; setExtraTags() supplies the tag that gates the new-user
 * reports. Images go from bindLiveInfo to bindImageGrid, which picks a row count and hands off to
 * addImageRows, inflateImageLayout and bindImage. Clicks either go to LiveCallBack or start
 * activities with the Info as an extra. listType, fid, topCount and newLiveList are shared state
 * that the reporting helpers read.
 */
package com.dalnelin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.SnapHelper
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderLiveListBinding
import com.mvc.activity.PlLiveMapActivity
import com.mvc.activity.SearchActivity
import com.mvc.adapter.LiveRelateCoordHotelAdapter
import com.mvc.adapter.NullRecyclerViewAdapter
import com.mvc.application.FanApplication
import com.mvc.info.Info
import com.mvc.util.ClickShowPercentUtil
import com.mvc.util.FeedBrowsingTimeUtil
import com.mvc.util.HomeUtil
import com.mvc.util.RegionCacheManager
import com.mvc.util.RegionUtil
import com.mvc.util.live.time.InaccuracyTimeUtil
import com.mvc.util.live.time.ViewTimeEntry
import com.mvc.util.log.UserLogUtil
import com.mvc.view.decoration.LiveRelateDecoration
import com.mvc.widget.CircleTransform
import com.mvc.widget.ninegrid.ImageInfo
import com.mvc.widget.ninegrid.preview.ImagePreviewActivity
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.util.UserSession
import com.lorvinix.view.LiveDetailActivity
import com.lorvinix.view.LiveListFragment
import com.lorvinix.view.PersionActivity
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import unnamed.HotelListStats

/**
 * 此刻列表布局的ViewHolder
 */
class HolderLiveList(private val binding: ViewholderLiveListBinding,
                     context: Context?,
                     private var callBack: LiveCallBack?,
                     listener: View.OnClickListener,
                     private var inflater: LayoutInflater?) :
        BaseViewHolder1023<Info, String>(binding.root, context, listener, null) {

    private var preferences: SharedPreferences? = null
    private var imageTransform: CircleTransform? = null
    /**
     * Passed along to image infos, the tag view, the related-items adapter and the row-view
     * report, which only fires when this is true.
     */
    private var newLiveList = false
    /**
     * Chooses which analytics branch runs. Most values are matched against ranges such as
     * 3120–3127 and 3122001, but the root click instead checks 0, 1, 7 and 10, and the
     * related-strip label checks 2–7, 20 and 50.
     */
    private var listType = 0
    /**
     * Overwritten from info.topCount on every bindLiveInfo call, so click handlers created later
     * read the value of the latest bind.
     */
    private var topCount = 0
    private var pageIndex = 0
    private var statPage: String? = null
    private var fid: String? = ""
    private var defaultHeight = 200
    private var thumbHeight = 200
    /**
     * Square pixel size that every grid thumbnail is resized to before centerCrop.
     */
    private var imageSize = 600
    private var extraKey: String? = ""
    private var newUserTag: String? = ""
    /**
     * Kept so the next bind can detach it before attaching a fresh PagerSnapHelper to the same
     * RecyclerView.
     */
    private var relateSnapHelper: SnapHelper? = null
    /**
     * Read once at construction and not refreshed by bind(), so the new-user reports compare
     * against the sort type that was current when this holder was created.
     */
    private var sortType: String? = LiveListFragment.getSortType()

    init {
        this.listener = listener
    }

    /**
     * Called with rowCount set to the number of full rows (0–2) and columns set to 3. Rows 0 to
     * rowCount-1 take three images each, and the extra iteration i == rowCount builds a last row
     * of up to three. For example, 7 images give rowCount 2: two full rows take images 0–5, and
     * the last row gets min(7-6, 3) = 1 image.
     */
    private fun addImageRows(info: Info, sort: String, position: Int, rowCount: Int, columns: Int,
                             imageList: MutableList<ImageInfo>) {
        for (i in 0..rowCount) {
            if (i != rowCount) {
                val rowView = inflateImageLayout(imageList.size, columns)
                if (rowView != null) {
                    for (j in 0..columns - 1) {
                        bindImage(info, i, columns, j, imageList, rowView)
                    }
                    binding.llImage.addView(rowView)
                    // A divider follows each full row but not the last row, so no gap is left
                    // under the grid.
                    addDividerView()
                }
            } else {
                // Caps the last row at three, so with 12 images (rowCount 2) the last row shows
                // images 6–8 and the rest appear only in preview.
                val remainder = minOf(imageList.size - rowCount * columns, columns)
                val lastRowView = inflateImageLayout(imageList.size, remainder)
                if (lastRowView != null) {
                    for (k in 0..remainder - 1) {
                        bindImage(info, i, columns, k, imageList, lastRowView)
                    }
                    //网格大于9张，显示图片总数
                    if (imageList.size > 9) {
                        val grid = lastRowView.findViewById<TextView>(R.id.tv_hpics_num)
                        grid?.visibility = View.VISIBLE
                        lastRowView.findViewById<TextView>(R.id.tv_hpics_num)?.text = imageList.size.toString()
                    }
                    binding.llImage.addView(lastRowView)
                }
            }
        }
    }

    /**
     * 网格间添加分隔
     */
    private fun addDividerView() {
        // Height comes from the dp5 dimension, and the white background makes it a blank gap
        // between rows in llImage.
        val divider = TextView(context)
        val resources = resources!!
        divider.height = resources.getDimension(R.dimen.dp5).toInt()
        divider.setBackgroundResource(R.color.white)
        binding.llImage.addView(divider)
    }

    /**
     * Uses the width-based estimate in isTextOverflow. When the text is estimated to need more
     * than three lines, the text is clamped to three lines with an end ellipsis and the expand
     * view is shown; its click reports and asks the callback to expand this item. Nothing is
     * changed when the text fits, so the caller is responsible for the expand view's earlier
     * visibility.
     */
    private fun bindExpandableText(
            textView: TextView,
            expandView: TextView,
            text: String,
            position: Int,
            info: Info
    ) {
        textView.text = text
        
        if (isTextOverflow(textView)) {
            textView.maxLines = 3
            expandView.text = "全部"
            textView.ellipsize = TextUtils.TruncateAt.END
            expandView.visibility = View.VISIBLE

            expandView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    ClickShowPercentUtil.getInstance().reportLiveListClick(fid)
                    callBack?.onContentExpand(info,position)
                }
            })
        }
    }
    /**
     * Waits for the TextView's own layout via post(), because layout is null before measuring. It
     * then checks whether the last laid-out line was ellipsized. If layout is still null when the
     * runnable runs, nothing changes.
     */
    private fun bindTextAsync(
            textView: TextView,
            expandView: TextView,
            text: String,
            position: Int,
            info: Info
    ) {
        textView.text = text
        
        textView.post {
            val layout = textView.layout
            if (layout != null) {
                if (layout.getEllipsisCount(layout.lineCount - 1) > 0) {
                    expandView.text = "全部"
                    expandView.visibility = View.GONE

                    expandView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            ClickShowPercentUtil.getInstance().reportLiveListClick(fid)
                            callBack?.onContentExpand(info,position)
                        }
                    })
                } else {
                    expandView.visibility = View.GONE
                }
            }
        }
    }
    /**
     * Adds a separate "全部" TextView into llLive just after the content TextView when the text is
     * estimated to overflow three lines. When the text fits, it removes any such view left over
     * from an earlier bind of this recycled row.
     */
    private fun bindTextWithTags(
            textView: TextView,
            text: String,
            position: Int,
            info: Info
    ) {
        textView.text = text
        
        if (isTextOverflow(textView)) {
            textView.maxLines = 3
            textView.ellipsize = TextUtils.TruncateAt.END
            
            // Scans the children to find the content view's index, so the new view can be inserted
            // right after it.
            val count = binding.llLive.childCount
            var index = 0
            if (count > 0) {
                for (i in 0 until count) {
                    val view = binding.llLive.getChildAt(i)
                    if (view is TextView && view.id == R.id.click_content_all) {
                        binding.llLive.removeViewAt(i)
                    }
                    if (view is TextView && view.id == R.id.tv_live_content) {
                        index = i
                    }
                }
            }
            var index1 = "" + index
            // When the content view is the first child or isn't found, index stays 0 and no expand
            // view is added.
            if (index != 0) {
                var textview= TextView(context)
                textview.setBackgroundResource(R.color.red)
                textview.setHeight(100)
                textview.setId(R.id.click_content_all)
                // The view is added before its text and listener are set; the click reports and
                // asks the callback to expand this item.
                binding.llLive.addView(textview,index+1);
                textview.text = "全部"
                textview.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        ClickShowPercentUtil.getInstance().reportLiveListClick(fid)
                        callBack?.onContentExpand(info,position)
                    }
                })
            }
        } else {
            val count = binding.llLive.childCount
            if (count > 0) {
                for (i in 0 until count) {
                    val view = binding.llLive.getChildAt(i)
                    if (view is TextView && view.id == R.id.click_content_all) {
                        binding.llLive.removeViewAt(i)
                    }
                }
            }
        }
    }

    /**
     * Estimates the line count by dividing the text's single-line pixel width by the screen width
     * minus the dp25 margin. For example, with 1000 px available and 3500 px of text the estimate
     * is 3.5, which is above 3 and counts as overflow. Explicit line breaks are not counted.
     */
    private fun isTextOverflow(textView: TextView): Boolean {
        val paint = textView.paint
        val text = textView.text.toString()
        val textWidth = paint.measureText(text)
        
        val availableWidth = screenWidth.toFloat() - this.resources!!.getDimension(R.dimen.dp25)
        
        val maxLines = 3

        val estimatedLines = textWidth / availableWidth
        
        return estimatedLines > maxLines
    }

    /**
     * 根据网格图片列数填充不同layout
     *
     * @param pageCount 网格图片总数
     * @param imageCount 实际显示图片个数
     *
     */
    private fun inflateImageLayout(pageCount: Int, imageCount: Int): View? {

        when (imageCount) {
            3 -> {
                //三图
                return inflater?.inflate(R.layout.holder_pics_three, binding.llImage, false)
            }
            2 -> {
                //两图
                return inflater?.inflate(R.layout.holder_pics_two, binding.llImage, false)
            }
            1 -> {
                //单图
                return if (pageCount == 1) {
                    inflater?.inflate(R.layout.holder_pics_one_big, binding.llImage, false)
                } else {
                    inflater?.inflate(R.layout.holder_pics_one, binding.llImage, false)
                }
            }
            else -> {
                return null
            }
        }
    }

    /**
     * 获取屏幕宽度
     *
     * @return 屏幕宽度
     */
    private val screenWidth: Int
        get() {
            val outMetrics = DisplayMetrics()
            // Requires the holder's context to be an Activity; any other Context makes this cast
            // throw.
            val activity = this.context as Activity
            val wm = activity.windowManager
            val display = wm.defaultDisplay
            display.getMetrics(outMetrics)
            return outMetrics.widthPixels
        }

    /**
     * 此刻图片grid点击事件
     *
     * @param item      info对象
     * @param imgView   图片view
     * @param pos       图片位置,0表示第一张
     * @param imageList 图片数据
     */
    private fun setImageClick(item: Info?, imgView: View?, pos: Int,
                              imageList: MutableList<ImageInfo>) {
        // Only image posts get a preview click. When the post has a video URL, no listener is set
        // here, so the image click falls through to the surrounding views.
        if (StringHelper.isEmpty(item?.videoUrl)) {
            imgView?.setOnClickListener {
                if (item != null) {
                    reportNewUserClick(item)
                    reportNewUserClickRow1(item)
                    reportNewUserLiveId(item)
                }
                // The preview receives the full list and this image's index, so it can page
                // through every image, including those beyond the nine shown.
                ImagePreviewActivity.startPreview(context, imageList, pos, imgView)
            }
        }
    }

    /**
     * grid中图片加载适配
     *
     * @param rowNum    第Row行
     * @param columnNum 第column列
     * @param column    每行有图片个数
     * @param imageList 图片数据
     * @param rowView   第i行的view
     */
    private fun bindImage(
            item: Info,
            rowNum: Int,
            column: Int,
            columnNum: Int,
            imageList: MutableList<ImageInfo>,
            rowView: View
    ) {
        //图片下标
        val itemPos = rowNum * column + columnNum
        val url = imageList[itemPos].thumbnailUrl
        // Each cell index maps to a fixed ImageView id in the inflated row layout, so a layout
        // with fewer cells is only ever asked for the cells it has.
        when (columnNum) {
            0 -> {
                if (imageList.size == 1) {
                    picasso!!
                            .load(url).config(Bitmap.Config.RGB_565)
                            .resize(imageSize, imageSize).centerCrop()
                            .placeholder(R.drawable.live_pic_light_gray)
                            .error(R.drawable.live_pic_light_gray)
                            .into(rowView.findViewById<ImageView>(R.id.img_hpics_zero))
                } else {
                    picasso!!
                            .load(url).config(Bitmap.Config.RGB_565)
                            .resize(imageSize, imageSize).centerCrop()
                            .placeholder(R.drawable.live_pic_light_gray)
                            .error(R.drawable.live_pic_light_gray)
                            .into(rowView.findViewById<ImageView>(R.id.img_hpics_zero))
                }
                // Only the first cell of each row can carry the video overlay; it is shown when
                // the post has a video URL and hidden otherwise.
                setImageClick(item, rowView.findViewById<View>(R.id.img_hpics_zero),
                        itemPos, imageList)
                val relativeLayoutVideoPlaySymbol = rowView.findViewById<View>(R.id.relativeLayoutVideoPlaySymbol)
                // The overlay exists only in layouts that include it; the type check skips rows
                // whose layout has no such view.
                if (relativeLayoutVideoPlaySymbol is RelativeLayout) {
                    if (!StringHelper.isEmpty(item.videoUrl)) {
                        relativeLayoutVideoPlaySymbol.visibility =  View.VISIBLE
                    }else{
                        relativeLayoutVideoPlaySymbol.visibility =  View.GONE
                    }
                }
            }
            1 -> {
                picasso!!
                        .load(url).config(Bitmap.Config.RGB_565)
                        .resize(imageSize, imageSize).centerCrop()
                        .placeholder(R.drawable.live_pic_light_gray)
                        .error(R.drawable.live_pic_light_gray)
                        .into(rowView.findViewById<ImageView>(R.id.img_hpics_one))
                setImageClick(item, rowView.findViewById<View>(R.id.img_hpics_one),
                        itemPos, imageList)
            }
            2 -> {
                picasso!!
                        .load(url).config(Bitmap.Config.RGB_565)
                        .resize(imageSize, imageSize).centerCrop()
                        .placeholder(R.drawable.live_pic_light_gray)
                        .error(R.drawable.live_pic_light_gray)
                        .into(rowView.findViewById<ImageView>(R.id.img_hpics_two))
                setImageClick(item, rowView.findViewById<View>(R.id.img_hpics_two),
                        itemPos, imageList)
            }
        }
    }

    /**
     * 此刻列表是否有图片数据
     */
    private fun hasImages(): Boolean {
        // The grid counts as already built whenever llImage holds any child, including divider
        // views.
        return binding.llImage.childCount > 0
    }

    /**
     * Sends click reports only for the region list types (3122, 3123, 3122001) and the search list
     * (3127); other list types send nothing from here.
     */
    private fun handleAction(position: Int) {
        when(listType){
            3122,3123,3122001 -> {
                ClickShowPercentUtil.getInstance().reportLiveListEnter(fid)
                ClickShowPercentUtil.getInstance().reportRegionNameClick(fid)
                ClickShowPercentUtil.getInstance().reportLiveRowClick(
                        position, topCount, fid,newLiveList)
            }
            3127 -> {
                ClickShowPercentUtil.getInstance().reportSearchResultRow(position,fid,"此刻")
                // The search click is keyed by the static current keyword of the search screen,
                // not by anything stored on this holder.
                ClickShowPercentUtil.getInstance().reportSearchResultClick(SearchActivity.currentKeyword)
            }

        }
    }

    private fun reportListView(liveId: String, text: String?, isRelatePlan: Boolean,position: Int, info: Info) {
        // List types not in the table leave the key empty, and the view event is still sent with
        // it.
        var listKey = ""
        when (listType) {
            3120 -> listKey = "国家首页直播列表"
            3121 -> listKey = "地区首页直播列表"
            3122 -> listKey = "国家直播列表"
            3123 -> listKey = "地区直播列表"
            3124 -> listKey = "直播话题列表"
            3125 -> listKey = "我的直播列表"
            3126 -> listKey = "我收藏的直播列表"
            3127 -> listKey = "直播搜索结果列表"
            3125001 -> listKey = "他人的直播列表"
            3121001 -> listKey = "地区首页直播列表"
            3122001 -> listKey = "地区直播列表"
        }
        ClickShowPercentUtil.getInstance().reportLiveListView(fid)
        AnalyticsUtil.trackUmengKeyValue(
                R.string.Live_list_view_id,
                context?.getString(R.string.Live_list_view), listKey
                )
        when (listType) {
            3122,3123,3122001 -> {
                ClickShowPercentUtil.getInstance().reportLiveListViewEnter(fid)
                ClickShowPercentUtil.getInstance().reportRegionNameView(fid)
                // Row views are reported only for the first 30 positions and only in the new-list
                // mode.
                if(position<30 && newLiveList) {
                    ClickShowPercentUtil.getInstance().reportLiveRowView(position, topCount, fid)
                }
                reportNewUserView(info)
                reportNewUserViewRow1(info)
            }
        }

        // The mention event is sent only when a related strip was bound and its label is
        // non-empty. bindLiveInfo sets the label to empty for list types outside its table, which
        // suppresses the event.
        if (!TextUtils.isEmpty(text) && isRelatePlan) {
            HomeUtil.trackEventMap(
                    context,
                    context?.getString(R.string.Live_mentioned_view),
                    context?.getString(R.string.Live_mentioned_view_id),
                    text
            )
        }
    }

    /**
     * Logs only when the extra tag equals "新用户" (ignoring case), the holder's sort type matches
     * the item's, and the item's viewType isn't 162.
     */
    fun reportNewUserClick(info: Info) {
        if ("新用户".equals(newUserTag, true) && sortType.equals(info.sorttype_, true)
                && info.viewType != 162) {
            AnalyticsUtil.logKeyValue(
                    R.string.Newuser_live_click,
                    statPage, info.getProgram())
        }
    }

    /**
     * Adds two further conditions to the base new-user check: the item must not be pinned
     * (sortorder "1") and index_ must be non-zero. The value is the program name with "_第N条"
     * appended, where N is index_.
     */
    fun reportNewUserClickRow1(info: Info) {
        if ("新用户".equals(newUserTag, true)
                && sortType.equals(info.sorttype_, true)
                && !"1".equals(info.sortorder,true)
                && info.viewType != 162
                && info.index_ != 0) {
            AnalyticsUtil.logKeyValue(
                    R.string.Newuser_live_click_row1,
                    statPage,info.getProgram()+"_第"+info.index_+"条")
        }
    }

    /**
     * Same gating as reportNewUserClick, but logs a view event; bindLiveInfo calls it only for the
     * region list types.
     */
    fun reportNewUserView(info: Info) {
        if ("新用户".equals(newUserTag, true) && sortType.equals(info.sorttype_, true)
                && info.viewType != 162
        ) {
            AnalyticsUtil.logKeyValue(
                    R.string.Newuser_live_view,
                    statPage, info.getProgram())
        }
    }

    fun reportNewUserViewRow1(info: Info) {
        if ("新用户".equals(newUserTag, true)
                && sortType.equals(info.sorttype_, true)
                && !"1".equals(info.sortorder,true)
                && info.viewType != 162
                && info.index_ != 0) {
            AnalyticsUtil.logKeyValue(
                    R.string.Newuser_live_view_row1,
                    statPage,info.getProgram()+"_第"+info.index_+"条")
        }
    }

    /**
     * Uses the same gating as the Row1 reports. Ids longer than 20 characters are cut to their
     * first 19, so a 25-character id is logged as 19 characters, while an id of 20 or fewer is
     * logged unchanged.
     */
    fun reportNewUserLiveId(info: Info) {
        if ("新用户".equals(newUserTag, true)
                && sortType.equals(info.sorttype_, true)
                && !"1".equals(info.sortorder,true)
                && info.viewType != 162
                && info.index_ != 0) {
            info.live_id?.let {
                AnalyticsUtil
                    .logKeyValue(R.string.Newuser_liveid,
                        statPage, if (it.length >20) it.substring(0,19) else it)}
        }
    }

    /**
     * 绑定info对象，并设置相关数据
     *
     * @param info
     * @param position
     * @param info_live
     */
    public fun bindLiveInfo(info: Info, position: Int, info_live: Info) {
        // Returns before touching any view, so a row bound without a context keeps whatever the
        // previous item left in it.
        if (context == null) {
            return
        }
        // Gives the row its item id and content so the list's view-time tracking can attribute the
        // time spent on it.
        binding.llLive.setData(ViewTimeEntry(info.live_id, InaccuracyTimeUtil.relateLiveListType, "",
                "", info.detail_content))
        binding.llLive.setIsNewLiveList(newLiveList)
        binding.liveContentClick.setVisibility(View.GONE)
        // The region divider lines appear only above items that carry region data and aren't at
        // the top of the list.
        if (position != 0 && info.withRegion) {
            binding.liveDivider.setVisibility(View.VISIBLE)
            binding.tvLiveItemDiv1.setVisibility(View.VISIBLE)
            binding.tvLiveItemDiv2.setVisibility(View.VISIBLE)
        } else {
            binding.liveDivider.setVisibility(View.GONE)
            binding.tvLiveItemDiv1.setVisibility(View.GONE)
            binding.tvLiveItemDiv2.setVisibility(View.GONE)
        }
        topCount = info.topCount

        //定位地址
        val entity = info.live_location
        // The address row is hidden both for an empty location and for the "无定位" value.
        if (!TextUtils.isEmpty(entity) && "无定位" != entity) {
            binding.plClickAdress.setVisibility(View.VISIBLE)
            binding.tvAddress.setText(entity)
        } else {
            binding.plClickAdress.setVisibility(View.GONE)
        }
        val sort = info.sortorder
        // A sortorder of "1" marks a pinned item; its description is shown in the sort badge.
        if ("1" == sort) {
            binding.ivSort.setVisibility(View.VISIBLE)
            binding.ivSort.setText(info.description)
        } else {
            binding.ivSort.setVisibility(View.GONE)
        }
        binding.tvTime.setVisibility(View.VISIBLE)
        binding.tvTime.setText(info.dateline)
        //设置用户名称
        binding.tvUser.setText(info.user_name)

        //设置勋章图标
        if (!TextUtils.isEmpty(info.user_name)) {
            // Medal bounds and padding are scaled by screen density; at density 3 the icon is
            // 36×42 px with 15 px padding. A result of 0 or less means no medal, so any icon left
            // from an earlier bind is cleared.
            val res = HomeUtil.getMedalRightIcon(info.medal_level_url)
            if (res > 0) {
                if (context == null) {
                    context = FanApplication.getInstance()
                }
                val resources = resources!!
                val resId = resources.getDrawable(res)
                val density = helper!!.phoneDensity!!
                resId.setBounds(0, 0, (12 * density).toInt(), (14 * density).toInt())
                binding.tvUser.setCompoundDrawables(null, null, resId, null)
                binding.tvUser.setCompoundDrawablePadding((5 * density).toInt())
            } else {
                binding.tvUser.setCompoundDrawables(null, null, null, null)
            }
        } else {
            binding.tvUser.setCompoundDrawables(null, null, null, null)
        }
        //设置内容
        bindExpandableText(binding.tvLiveContent, binding.liveContentClick, info.detail_content, position,info)

        //修改内容展示
        if(info.isBooleanAll) {
            if ("全部"== binding.liveContentClick.getText().toString()){
                binding.tvLiveContent.setMaxLines(Integer.MAX_VALUE)
                binding.liveContentClick.text = "收起"
            }else{
                binding.tvLiveContent.setMaxLines(3)
                binding.liveContentClick.text = "全部"
            }
        }
        if (!TextUtils.isEmpty(info.avatarurl)) {
            // The avatar is loaded with NO_CACHE and NO_STORE, so Picasso neither reads nor writes
            // its caches for it and fetches it again on each bind.
            Picasso.with(context)
                .load(info.avatarurl)
                .fit()
                .transform(imageTransform)
                .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                .placeholder(R.drawable.head_me_graycircle)
                .into(binding.liveImage)
        } else {
            binding.liveImage.setBackgroundDrawable(
                resources!!.getDrawable(R.drawable.head_me_graycircle)
            )
        }
        // Zero and empty comment counts both show as blank, so only real counts appear next to the
        // icon.
        if (!TextUtils.isEmpty(info.comment_count) && info.comment_count != "0") {
            binding.tvComment.setText(info.comment_count)
        } else {
            binding.tvComment.setText("")
        }
        if(info.zan=="0") {
            binding.tvZan.setText("")
        } else {
            binding.tvZan.setText(info.zan)
        }

        // Favourite and like states come as the string "1"; any other value, including null, shows
        // the unselected icons and the gray count colour.
        if ("1" == info.isFav) {
            binding.badgeView.setImageResource(R.drawable.live_collected_0714)
        } else {
            binding.badgeView.setImageResource(R.drawable.live_collect_0714)
        }
        if ("1" == info.isZan) {
            binding.thumbView.setImageResource(R.drawable.live_zaned_0714)
            binding.tvZan.setTextColor(resources!!.getColor(R.color.blue_27a0c9))
        } else {
            binding.thumbView.setImageResource(R.drawable.live_zan_0714)
            binding.tvZan.setTextColor(resources!!.getColor(R.color.gray_666666))
        }
        //设置图片信息
        if (info.live_images.isNullOrEmpty()) {
            binding.llImage.visibility = View.GONE
            binding.tvTime.setTag(null)
        } else {
            // tvTime's tag holds the position and item whose grid is already built. Rebinding the
            // same item at the same position keeps the existing rows and skips inflating and
            // loading them again.
            if(binding.tvTime.getTag() != Pair(position, info)){

                binding.tvTime.setTag(Pair(position, info))
                binding.llImage.visibility = View.VISIBLE
                // Assumes origin_images is indexed like live_images and is at least as long,
                // because each thumbnail reads the origin URL at the same index.
                val thumbList = info.live_images as ArrayList<String>
                val originList = info.origin_images as ArrayList<String>

                val imageList: MutableList<ImageInfo> = ArrayList()
                for (i in thumbList.indices) {
                    val imageInfo = ImageInfo()
                    imageInfo.thumbnailUrl = thumbList[i]
                    imageInfo.originUrl = originList[i]
                    //保存 live_id fid position topCount
                    imageInfo.live_id = info.live_id
                    imageInfo.fid = fid
                    imageInfo.position = position
                    imageInfo.topCount = info.topCount
                    imageInfo.setNewLiveList(newLiveList)
                    imageInfo.codeFromWhere = listType
                    // The image is marked as coming from the detail path only for list type 3126.
                    imageInfo.setLiveDetail(listType == 3126)
                    imageList.add(imageInfo)
                }
                val sort = info.sorttype_
                bindImageGrid(info, sort, position, imageList)
            }

        }
        val monitor = info.live_hotTag
        if (!monitor.isNullOrEmpty()) {
            //绑定关键词
            binding.liveTagText.setVisibility(View.VISIBLE)
            // The tag view gets the same list context the other reports use, so its own click
            // reports can carry the same fields.
            binding.liveTagText.setData(fid, position, listType
                    ,info.live_id, topCount, newLiveList)
            binding.liveTagText.setTagText(monitor)
        } else {
            binding.liveTagText.setVisibility(View.GONE)
        }

        // Each clickable view carries its adapter position as a tag, apart from the listeners
        // created below.
        binding.llZan.setTag(position)
        binding.llCollect.setTag(position)
        binding.llComment.setTag(position)
        binding.tvZan.setTag(position)
        binding.tvUser.setTag(position)
        binding.liveImage.setTag(position)
        binding.llZan.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Browsing data is sent on every like click. Reporting and the callback run only
                // when a callback exists, and the like itself only after checkLoginAndRegister()
                // returns true.
                RegionCacheManager.getInstance().sendBrowsingData(
                        "live",
                        info.live_id);
                if(callBack!=null) {
                    ClickShowPercentUtil.getInstance().reportLiveListClick(fid)
                    FeedBrowsingTimeUtil.trackDetailClick("live")
                    handleAction(position)
                    if(helper!!.checkLoginAndRegister()) {
                        callBack!!.onZanClick(info, position,v)
                    }
                }
            }
        })
        binding.llCollect.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Same flow as the like button: the browsing data is always sent, and the collect
                // callback runs only when a callback exists and the login check passes.
                RegionCacheManager.getInstance().sendBrowsingData(
                        "live",
                        info.live_id);
                if(callBack!=null) {
                    ClickShowPercentUtil.getInstance().reportLiveListClick(fid)
                    FeedBrowsingTimeUtil.trackDetailClick("live")
                    handleAction(position)
                    if(helper!!.checkLoginAndRegister()) {
                        callBack!!.onCollectClick(info, position, v)
                    }
                }
            }
        })

        //评论
        binding.llComment.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(context, LiveDetailActivity::class.java)
                // Sets action "233" on the shared Info before opening the detail screen; the
                // detail screen receives the Info as a Parcelable or Serializable extra.
                info.action_ = "233"

                // fromWhere is 3122 when the current feed's region level is within the limit and
                // 3123 otherwise, whatever this holder's listType is.
                if(RegionUtil.getInstance().isLevelWithinLimit(RegionUtil.getInstance().getCurrentFeedId())) {
                    info.fromWhere = 3122;
                } else {
                    info.fromWhere = 3123;
                }
                intent.putExtra("info", info)
                if (context != null) {
                    context!!.startActivity(intent)
                }
                ClickShowPercentUtil.getInstance().reportLiveListClick(fid)
                handleAction(position)

                RegionCacheManager.getInstance().sendBrowsingData(
                        "live",
                        info.live_id);
            }
        })

        //查看昵称
        binding.tvUser.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(context, PersionActivity::class.java)
                // Name and avatar clicks both set flag "是" on the Info before opening the profile
                // screen.
                info.flag = "是"
                intent.putExtra("info", info)
                if (context != null) {
                    context!!.startActivity(intent)
                }
            }
        })
        //查看头像
        binding.liveImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(context, PersionActivity::class.java)
                info.flag = "是"
                intent.putExtra("info", info)
                if (context != null) {
                    context!!.startActivity(intent)
                }
            }
        })

        //整体点击事件
        binding.root.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                when (listType) {
                    // Only list types 0, 1, 7 and 10 send an extra detail event here. Type 7 logs
                    // the one-based row, so position 0 is written as "1".
                    0 -> AnalyticsUtil.trackUmengKeyValue(R.string.home_livelist_detail_id,
                            context?.getString(R.string.home_livelist_detail),
                            (helper?.cityName ?: null) + "_" + fid)
                    1 -> AnalyticsUtil.trackUmengKeyValue(R.string.district_livelist_detail_id,
                            context?.getString(R.string.district_livelist_detail),
                            (helper?.regionName ?: null) + "_" + (helper?.regionId ?: null))
                    7 -> {
                        var string1 = position+1
                        UserLogUtil.getInstance().writeData("","",
                                true, "此刻搜索结果点击_", "" + string1)
                    }
                    10 -> AnalyticsUtil.trackUmengKeyValue(R.string.district_livelist_detail_id,
                            context?.getString(R.string.district_livelist_detail),
                            (preferences?.getString("regionName2", "") ?: null) + "_" +
                            (preferences?.getString("regionId2", "") ?: null))
                }
                reportNewUserClick(info)
                reportNewUserClickRow1(info)
                reportNewUserLiveId(info)

                // Resets tag and action and records the position on the Info so the detail screen
                // knows where it was opened from.
                val intent = Intent(context, LiveDetailActivity::class.java)
                info.tag = ""
                info.position_ = position
                info.action_ = ""

                if(RegionUtil.getInstance().isLevelWithinLimit(RegionUtil.getInstance().getCurrentFeedId())) {
                    info.fromWhere = 3122;
                } else {
                    info.fromWhere = 3123;
                }
                intent.putExtra("info", info)
                (context as Activity).startActivityForResult(intent, 1)
                ClickShowPercentUtil.getInstance().reportLiveListClick(fid)
                handleAction(position)
            }
        })

        //地图
        binding.plClickAdress.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                RegionCacheManager.getInstance().sendBrowsingData(
                        "live",
                        info.live_id);
                val intent = Intent(context, PlLiveMapActivity::class.java);
                intent.putExtra("info", info);
                if (context != null) {
                    context!!.startActivity(intent);
                }
                ClickShowPercentUtil.getInstance().reportLiveListClick(fid)
                FeedBrowsingTimeUtil.trackDetailClick("live")
                handleAction(position)
            }
        })

        //空间相关展示
        val coordList = info.relateCoordHotelList
        var text = "此刻列表"
        var isRelatePlan = false
        // A non-empty related list gets a 55dp horizontal paging strip. Otherwise the strip
        // collapses to 1dp with an empty adapter.
        if (!coordList.isNullOrEmpty()) {
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val resources = resources!!
            layoutParams.height = resources.getDimension(R.dimen.dp55).toInt()
            layoutParams.leftMargin = resources.getDimension(R.dimen.dp10).toInt()
            layoutParams.rightMargin = resources.getDimension(R.dimen.dp10).toInt()
            layoutParams.bottomMargin = resources.getDimension(R.dimen.dp10).toInt()
            if (!info.live_images.isNullOrEmpty()) {
                // Pulls the strip up by 5dp when the image grid sits above it.
                layoutParams.topMargin = HomeUtil.dpToPx(-5f)
            } else {
                layoutParams.topMargin = 0
            }
            binding.rvLiveRelateCoordHotel.layoutParams = layoutParams
            val ctx = context
            val mLayoutManager = LinearLayoutManager(ctx)
            mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            binding.rvLiveRelateCoordHotel.layoutManager = mLayoutManager
            // SnapHelper.attachToRecyclerView throws if the RecyclerView already has an
            // OnFlingListener. The listener and the previous snap helper are cleared first, so a
            // recycled row can attach a new one.
            binding.rvLiveRelateCoordHotel.setOnFlingListener(null)
            relateSnapHelper?.attachToRecyclerView(null)
            val snapHelper: SnapHelper =
                PagerSnapHelper()
            snapHelper.attachToRecyclerView(binding.rvLiveRelateCoordHotel)
            relateSnapHelper = snapHelper
            val adapter = LiveRelateCoordHotelAdapter(context, coordList)
            adapter.setConfig(false, listType, false)
            if(listType==3122001)
                // The fid is passed as the relate key only for list type 3122001; the position
                // anchor is set for all three region types.
                adapter.setRelateKey(fid);
            if (listType == 3122 || listType == 3123 || listType == 3122001) {
                adapter.setAnchor(position, topCount, newLiveList)
            }
            binding.rvLiveRelateCoordHotel.adapter = adapter
            val mDecoration =
                LiveRelateDecoration(coordList.size)
            val count = binding.rvLiveRelateCoordHotel.itemDecorationCount
            if (count > 0) {
                for (i in 0 until count) {
                    binding.rvLiveRelateCoordHotel.removeItemDecorationAt(i)
                }
            }
            binding.rvLiveRelateCoordHotel.addItemDecoration(mDecoration)
            // Stops any scroll still running from the previous item bound to this recycled strip.
            binding.rvLiveRelateCoordHotel.stopNestedScroll()
            binding.rvLiveRelateCoordHotel.stopScroll()

            isRelatePlan = true
            // Picks the label sent with the mention event. List types outside this table get an
            // empty label, and the event is then skipped.
            when(listType) {
                2, 3, 4, 20 -> text = "此刻列表"
                5, 50 -> text = "我的此刻列表"
                6 -> text = "收藏的此刻"
                7 -> text = "此刻搜索结果"
                else -> text = ""
            }
        } else {
            //此处确定高度为 1 防止不同 item 填充导致高度不一致的现象
            val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val resources = resources!!
            layoutParams.height = resources.getDimension(R.dimen.dp1).toInt()
            binding.rvLiveRelateCoordHotel.layoutParams = layoutParams
            val ctx = context
            val mLayoutManager = LinearLayoutManager(ctx)
            mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            val adapter = NullRecyclerViewAdapter(context)
            binding.rvLiveRelateCoordHotel.adapter = adapter
            text = ""
        }
        // View reports are sent only while the shared util allows scroll events.
        if (ClickShowPercentUtil.getInstance().canSendScrollEvent()) {
            reportListView(info.live_id, text, isRelatePlan,position,info)
        }
        // Records a visit for this item's id on every bind, including rebinds of the same item.
        HotelListStats(context).recordListVisit(info.live_id)
    }

    override fun initViews(v: View?) {
    }

    /**
     * 此刻grid 图片展示
     *
     */
    fun bindImageGrid(
        item: Info,
        sort: String,
        position: Int,
        imageList: MutableList<ImageInfo>
    ) {
        // Here column holds the number of full three-image rows rather than columns. More than 9
        // images and 7–9 images both give 2, 4–6 give 1, and 1–3 give 0. An empty list returns
        // before any views are removed.
        val column: Int
        if (imageList.size > 9) {
            column = 2
        } else if (imageList.size >= 7 && imageList.size <= 9) {
            column = 2
        } else if (imageList.size >= 4 && imageList.size <= 6) {
            column = 1
        } else if (imageList.size >= 1 && imageList.size <= 3) {
            column = 0
        } else {
            return
        }
        val isInit = hasImages()
        // Clears old rows so a recycled holder doesn't stack a new grid on top of the previous
        // item's grid.
        if (isInit) {
            binding.llImage.removeAllViews()
        }
        //图片个数=4 时每行两张图片
        if (imageList.size == 4) {
            val rowView = inflateImageLayout(4, 2)
            for (i in 0..1) {
                bindImage(item, 0, 2, i, imageList, rowView!!)
            }
            binding.llImage.addView(rowView)
            addDividerView()
            val row1View = inflateImageLayout(4, 2)
            for (i in 0..1) {
                bindImage(item, 1, 2, i, imageList, row1View!!)
            }
            binding.llImage.addView(row1View)
        } else {
            // The last argument fixes the grid at three images per full row.
            addImageRows(item, sort, position, column, 3, imageList)
        }
    }

    /**
     * 设置列表类型及统计相关参数
     *
     */
    fun bind(
        listType: Int,
        fid: String?,
        imageTransform: CircleTransform?,
        pageIndex: Int,
        newLiveList: Boolean,
        helper: UserSession?,
        pageName:String?
    ) {
        // Must run before bindLiveInfo, since that method asserts non-null on helper, resources
        // and picasso set here.
        this.listType = listType
        this.fid = fid
        this.imageTransform = imageTransform
        this.pageIndex = pageIndex;
        this.newLiveList = newLiveList
        // A null helper throws here, and so does a helper with null prefs on the next line.
        this.helper = helper!!
        this.preferences = helper.prefs!!
        tag = helper.userToken
        resources = helper.resources
        val picasso = FanApplication.picasso
        this.picasso = picasso
        statPage = pageName
    }

    /**
     * Only newUserTag is read by the reporting code; it must equal "新用户" for the new-user reports
     * to fire.
     */
    fun setExtraTags(extraKey: String?, newUserTag: String?) {
        this.extraKey = extraKey
        this.newUserTag = newUserTag
    }

    /**
     * Implemented by the list owner. Like and collect calls arrive only after the login check
     * passes, along with the item, its position and the tapped view. Expand requests come from the
     * "全部" views built by the text-binding helpers.
     */
    interface LiveCallBack {
        fun onZanClick(info: Info,position: Int,zanImg: View)
        fun onCollectClick(info: Info,position: Int,collectImg: View)
        fun onContentExpand(info: Info,position: Int)
        fun clickZanHint(zan: View)
    }
}
