/*
 * Binds the header row of a post detail list: the author block with follow state, an optional
 * featured badge, a route or hotel price panel, a collapsible tips banner, purchase notes with
 * parsed links and expand/collapse, an image grid, a view count, a preview of up to two comments
 * and the bottom action buttons. initViews must run first to look up the widgets, and bindData
 * then fills them for one item and installs click listeners. The listeners forward actions to the
 * adapter and bottom callbacks or open other screens. The notes' expand state is an Int tag on
 * lineExtra: 1 means collapsed and 3 means expanded. LimitViewUtil reports back through
 * limitParams0, which rebuilds the links and the "全文" marker.
 */
package com.dalnelin

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.databinding.ViewDataBinding
import android.support.v4.content.ContextCompat
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.zenvabex.app.R
import com.zenvabex.app.databinding.ViewholderShaidanHeadBinding
import com.mvc.activity.FanBrowser
import com.mvc.activity.LiveCommentListActivity
import com.mvc.adapter.BaseRecyclerViewAdapter1023
import com.mvc.application.FanApplication
import com.mvc.callback.BottomInterface
import com.mvc.info.Info
import com.mvc.tag.Tag0
import com.mvc.util.IntentUtil
import com.mvc.widget.ninegrid.ImageInfo
import com.lorvinix.model.CommentModel
import com.lorvinix.model.FormModel
import com.lorvinix.model.LoginModel
import com.lorvinix.model.PicModel
import com.lorvinix.presenter.shaidan.PresenterShaiDan
import com.lorvinix.util.LimitViewUtil
import com.lorvinix.util.IntentNavigator
import com.lorvinix.util.AppUtils
import com.lorvinix.util.StringHelper
import com.lorvinix.view.ArticleActivity
import com.lorvinix.view.PersionActivity

import unnamed.LogUtil

/**
 * Reads every field from an injected binding or from views found in initViews, and keeps no
 * per-item data of its own beyond view tags, so a recycled holder is refreshed entirely by calling
 * bindData again.
 */
class HolderShaiDanHead(bind: ViewDataBinding, activity: Context?, pics: PicModel, mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?) : BaseViewHolderPic9<FormModel, Any>(bind, activity, pics, mh), LimitViewUtil.LimitInterface {
    /**
     * user
     */
    var userLayout: RelativeLayout? = null
    /**
     * The follow button, shown to logged-out viewers and to viewers who do not yet follow the
     * author; beenConcernedLayout is its counterpart, shown when statusConcern is "1".
     */
    var concernLayout: RelativeLayout? = null
    var beenConcernedLayout: RelativeLayout? = null
    var desText: TextView? = null
    var tvEssence: TextView? = null

    /**
     * insddi
     */
    var insddiLayout: RelativeLayout? = null
    /**
     * Holds the departure city for flight and 爆料 posts, and is reused for the hotel name on hotel
     * posts.
     */
    var chuFaText: TextView? = null
    /**
     * Holds the return city; it is hidden for hotel posts, where only chuFaText is used.
     */
    var fanHuiText: TextView? = null
    /**
     * Shows the one-way or round-trip icon between the two cities; it is hidden for hotels and
     * when both cities are empty.
     */
    var middleImage: ImageView? = null
    var priceText: TextView? = null
    var priceDesText: TextView? = null

    /**
     * content time gouMaiText tips
     */
    var tipsText: TextView? = null
    var tipsLayout: RelativeLayout? = null
    var timeText: TextView? = null

    /**
     * The same object as the constructor's bind, cast once in init; bindData reaches most widgets
     * through it rather than through the looked-up fields.
     */
    var binding: ViewholderShaidanHeadBinding? = null

    /**
     * The clicked view carries the comment it shows as its tag.
     */
    var userSpan: ClickableSpan = object : ClickableSpan() {
        override fun onClick(view: View) {
            var tag = view.getTag() as CommentModel
            var intent = Intent()
            intent.setClass(context!!, PersionActivity::class.java!!)
            var info = Info()

            info.setUid(tag.uid)
            info.flag = "是"
            intent.putExtra("info", info)
            context?.startActivity(intent)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.setColor(context!!.resources.getColor(R.color.c383838))
            ds.isFakeBoldText = true
        }
    }
    /**
     * Same as userSpan, but it opens the profile of the comment's reply target (touid) instead of
     * its author.
     */
    var toUserSpan: ClickableSpan = object : ClickableSpan() {
        override fun onClick(view: View) {
            var tag = view.getTag() as CommentModel
            var intent = Intent()
            intent.setClass(context!!, PersionActivity::class.java!!)
            var info = Info()
            info.setUid(tag.touid)
            info.flag = "是"
            intent.putExtra("info", info)
            context?.startActivity(intent)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.setColor(context!!.resources.getColor(R.color.c383838))
            ds.isFakeBoldText = true
        }
    }
    /**
     * Only gives the "全文" marker its color and bold weight; its onClick is empty, so the expand
     * and collapse toggle is done by the click listener that bindData sets on lineExtra.
     */
    var expandSpan: ClickableSpan = object : ClickableSpan() {

        override fun updateDrawState(ds: TextPaint) {
            ds.setColor(context!!.resources.getColor(R.color.c383838))
            ds.isFakeBoldText = true
        }

        override fun onClick(widget: View) {
        }
    }
    /**
     * Truncates the notes text to a line limit and reports the result through limitParams0,
     * because init registers this holder as its limitInterface.
     */
    var limitUtil: LimitViewUtil? = null
    /**
     * The line limit handed to LimitViewUtil and limitParams0; every assignment in this class sets
     * it to 100.
     */
    var maxLineCount: Int = 100

    /**
     * Registering this holder on limitUtil must happen before bindData calls applyLimitLines,
     * otherwise the truncation result would have no receiver.
     */
    init {
        binding = bind as ViewholderShaidanHeadBinding;
        limitUtil = LimitViewUtil(context);
        limitUtil?.limitInterface = this
    }

    /**
     * Fills every header widget from itemModel and installs all listeners; it must run after
     * initViews. position is stored as the image-grid tag and passed to each bottomInterface
     * callback. list holds the comment previews, of which only the first two entries are read.
     */
    fun bindData(ai: BaseRecyclerViewAdapter1023.AdapterInterface?, bottomInterface: BottomInterface, itemModel: FormModel, pics: PicModel, loginModel: LoginModel, list: MutableList<Any>?, position: Int) {
        //bind data
        if ("1".equals(itemModel.is_essence)) {
            //加精
            var tag = Tag0()
            // The fill and stroke use the same color, so the badge has no visible border;
            // ColorStateList.valueOf(...).defaultColor just returns the color int it was given.
            tag.stateColorNormal = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.gray_f7f2eb)).defaultColor
            tag.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.gray_f7f2eb)).defaultColor
            tag.strokeWidth = 1f
            tag.cornerRadius = context!!.getResources().getDimension(R.dimen.dp2)
            tvEssence?.setBackground(AppUtils.getInstance().createDrawable(tag))
            tvEssence?.setVisibility(View.VISIBLE)
            maxLineCount = 100;
        }
        if (itemModel.gouMaiXinDe != null) {
            // applyLimitLines only runs while lineExtra has no tag; once a tag is present, a
            // rebind leaves the notes in whatever expanded or collapsed state they are in. Null
            // notes clear the text instead.
            if (binding?.lineExtra?.getTag() == null) {
                limitUtil?.applyLimitLines(binding?.lineExtra as (TextView), itemModel, false, itemModel.gouMaiXinDe!!, maxLineCount)
            }
        } else {
            (binding?.lineExtra as (TextView)).setText("");
        }
        binding?.tvVhsdhTime?.setText(itemModel.gouMaiShiJian);

        bindUserLevel(desText, itemModel.medalLevelUrl, itemModel.dquanLevel, itemModel.userName, itemModel.avatar, itemModel.userDes, context)

        // "1" is matched ignoring case; the row shown here opens a fixed article through the
        // rowContent listener at the end of this method.
        if ("1".equals(itemModel.wechatGroup, true)) {
            binding?.rowContent?.visibility = View.VISIBLE
        } else {
            binding?.rowContent?.visibility = View.GONE
        }
        /**
         * 关注
         */
        if (StringHelper.isEmpty(loginModel.loginUid)) {
            // Follow state: a logged-out viewer sees the follow button, the author viewing their
            // own post sees neither button, and other viewers see the follow or followed button
            // according to statusConcern.
            concernLayout?.visibility = View.VISIBLE
            beenConcernedLayout?.visibility = View.GONE
        } else {
            // With ignoreCase false this is an exact uid comparison.
            if (loginModel.loginUid.equals(itemModel.uid, false)) {
                concernLayout?.visibility = View.GONE
                beenConcernedLayout?.visibility = View.GONE
            } else {
                if ("1".equals(itemModel.statusConcern, true)) {
                    concernLayout?.visibility = View.GONE
                    beenConcernedLayout?.visibility = View.VISIBLE
                } else {
                    concernLayout?.visibility = View.VISIBLE
                    beenConcernedLayout?.visibility = View.GONE
                }
            }
            if (!StringHelper.isBlank(loginModel.loginAvatar)) {
                loadAvatar(loginModel.loginAvatar!!, binding?.imgVhsdhCommentMyAvatar!!);
            }
        }

        // Picks dq_wangfan when danChengWangFan is "1" (any case), otherwise dq_dancheng; this
        // runs before the type switch, which may hide the image again.
        if ("1".equals(itemModel.danChengWangFan, true)) {
            middleImage?.let { it.setImageDrawable(context!!.resources.getDrawable(R.drawable.dq_wangfan)) };
        } else {
            middleImage?.let { it.setImageDrawable(context!!.resources.getDrawable(R.drawable.dq_dancheng)) };
        }
        when (itemModel.type) {
            // a plain 爆料 (the detail's head 210) has the ticket's route and price (DiscoveryParser.parseScoop)
            PresenterShaiDan.Type.机票晒单, PresenterShaiDan.Type.爆料 -> {
                chuFaText?.setText(itemModel.chuFaCity)
                fanHuiText?.setText(itemModel.fanHuiCity)
                priceText?.setText(itemModel.renJunHanShui)

                priceDesText?.setText(itemModel.priceDes)

                fanHuiText?.visibility = View.VISIBLE

                insddiLayout?.visibility = View.VISIBLE
                // The icon is hidden only when both cities are empty; a single city still shows
                // it.
                if (StringHelper.isEmpty(itemModel.chuFaCity) && StringHelper.isEmpty(itemModel.fanHuiCity)) {
                    middleImage?.visibility = View.GONE
                } else {
                    middleImage?.visibility = View.VISIBLE
                }
            }
            // Hotel posts reuse the route panel: the hotel name goes where the departure city was,
            // the label is the fixed text "房价", and the return city and icon are hidden.
            PresenterShaiDan.Type.酒店晒单 -> {
                chuFaText?.setText(itemModel.hotel)
                priceDesText?.setText("房价")
                priceText?.setText(itemModel.meiWanFangJia)

                fanHuiText?.visibility = View.GONE
                middleImage?.visibility = View.GONE

                insddiLayout?.visibility = View.VISIBLE
            }
            // Other posts and any unlisted type hide the whole route or price panel.
            PresenterShaiDan.Type.其他晒单 -> {
                insddiLayout?.visibility = View.GONE
            }
            else -> {
                insddiLayout?.visibility = View.GONE
            }
        }

        var tips = itemModel.tips
        if (StringHelper.isEmpty(tips)) {
            binding?.rowImages?.visibility = View.GONE
        } else {
            binding?.rowImages?.visibility = View.VISIBLE
            // Tips longer than 120 characters show the first 116 plus "...", which is 119
            // characters. For example, 150 characters of tips show 116 of them plus the ellipsis,
            // and "more" reveals the full 150; a tip of exactly 120 characters is shown whole.
            if (tips!!.length > 120) {
                tips = tips!!.substring(0, 116) + "..."
                binding?.contentText?.setText(tips);
                binding?.tipsMore?.visibility = View.VISIBLE
                binding?.tipsMore?.setOnClickListener {

                    tips = itemModel.tips
                    binding?.contentText?.setText(tips)
                    binding?.tipsMore?.visibility = View.GONE
                }
                // The visibility of tipsMore is the toggle state: when it is hidden the full text
                // is showing, so a tap collapses the text again; otherwise the tap expands it.
                // substring(0, 116) stays in range here because this listener is installed only
                // for tips longer than 120 characters.
                binding?.contentText?.setOnClickListener {
                    tips = itemModel.tips
                    if (null != binding && null != binding?.tipsMore && binding?.tipsMore!!.getVisibility() == View.GONE) {
                        binding?.tipsMore?.visibility = View.VISIBLE
                        tips = tips?.substring(0, 116) + "..."
                        binding?.contentText?.setText(tips);
                    } else {
                        binding?.tipsMore?.visibility = View.GONE
                        binding?.contentText?.setText(tips);
                    }

                }
            } else {
                // Short tips are shown whole and the "more" link is hidden.
                binding?.contentText?.setText(tips)
                binding?.tipsMore?.visibility = View.GONE
            }
        }

        // The grid is hidden when the model has no original picture URLs.
        if (itemModel.listPicOrigin != null && itemModel.listPicOrigin!!.size > 0) {
            container?.visibility = View.VISIBLE
            // the position is kept as a tag so the images are only rebuilt when the item changes
            if (binding!!.tvVhsdhTime.getTag() == null || binding!!.tvVhsdhTime.getTag() as Int != position) {
                binding!!.tvVhsdhTime.setTag(position)
                var images = ArrayList<ImageInfo>()
                for (i in 0 until itemModel.listPicOrigin!!.size) {
                    var imageInfo = ImageInfo()
                    // The thumbnail is the original URL with "-200" appended, while the full-size
                    // URL stays unchanged.
                    imageInfo.setThumbnailUrl(itemModel.listPicOrigin!!.get(i) + "-200")
                    imageInfo.setOriginUrl(itemModel.listPicOrigin!!.get(i))
                    imageInfo.setLive_id(itemModel.idString)
                    imageInfo.setFid("fid")
                    imageInfo.setPosition(position)
                    imageInfo.setLiveDetail(false)
                    images.add(imageInfo)
                }
                // picSize is assigned just before bindImages so the value is in place when the
                // grid is built.
                picSize = pics.pic3Wid
                bindImages(itemModel, position, images)
            }
        } else {
            container?.visibility = View.GONE
        }

        timeText?.setText(itemModel.dateline)
        // Hides the time row when dateline is empty.
        if (StringHelper.isEmpty(itemModel.dateline)) {
            timeText?.visibility = View.GONE
        }
        LogUtil.debug("  browseNum  ")
        if (!StringHelper.isEmpty(itemModel.browseNum)) {
            // The browse0 string resource is used as a format pattern with browseNum as its
            // argument; an empty count hides the view and clears its text.
            binding?.browseText?.text = String.format(context!!.getString(R.string.browse0), itemModel.browseNum)
            binding?.browseText?.visibility = View.VISIBLE
        } else {
            binding?.browseText?.text = ""
            binding?.browseText?.visibility = View.GONE
        }
        // bindForm receives the whole model after the fields above are set.
        bindForm(itemModel)

        // A null or empty comment list hides the whole preview block, including the comment count.
        if (null == list || list.isEmpty()) {
            binding?.headerLayout?.visibility = View.GONE
        } else {
            // A missing count becomes "0", and a value that fails to parse is left as 0. Either
            // case shows "查看全部评论"; for example, "12" is formatted into comment_num0, and "abc"
            // falls back to that text.
            var num: String? = itemModel.numComment
            if (StringHelper.isEmpty(num)) {
                num = "0"
            }
            var numInt: Int = 0
            try {
                numInt = num!!.toInt()
            } catch (ex: Exception) {
            }
            if (numInt > 0)
                binding?.likeText?.text = String.format(context!!.getString(R.string.comment_num0), numInt);
            else
                binding?.likeText?.text = "查看全部评论"

            binding?.headerLayout?.visibility = View.VISIBLE;
            // These tags are what userSpan and toUserSpan read on click; getOrNull(1) tags the
            // second row with null when there is only one comment.
            binding?.commentText1?.setTag(list[0])
            binding?.commentText2?.setTag(list.getOrNull(1))
            // The list is known to be non-empty here, so a size other than 1 means at least two
            // comments are previewed.
            if (list.size != 1) {
                binding?.commentText1?.visibility = View.VISIBLE
                binding?.commentText2?.visibility = View.VISIBLE
                try {
                    var comment = list.get(0) as CommentModel
                    var str: SpannableString? = comment?.spanContent
                    if (comment?.huiFuMouRen!!) {
                        if (null != str) {
                            // Reply comments get userSpan over the author name and toUserSpan
                            // starting two characters after it. For userName "Ann" and toUserName
                            // "Bo", userSpan covers 0..3 and toUserSpan covers 5..8, which is 3+2
                            // to 3+2+2+1. Plain comments get userSpan over the name plus one more
                            // character, 0..4 for "Ann". An exception anywhere in the try block
                            // skips the setText calls that follow it.
                            str?.setSpan(userSpan, 0, comment?.userName?.length!!, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                        if (null != str) {
                            str?.setSpan(toUserSpan, comment?.userName?.length!! + 2,
                                    comment?.userName?.length!! + 2 + comment?.toUserName?.length!! + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                    } else {
                        if (null != str) {
                            str?.setSpan(userSpan, 0, comment?.userName?.length!! + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                    }
                    binding?.commentText1?.setText(str)

                    // The second comment uses the same span ranges; if the first comment throws,
                    // this part is never reached and commentText2 keeps its old text.
                    var comment1 = list.get(1) as CommentModel
                    var str1: SpannableString? = comment1?.spanContent
                    if (comment1?.huiFuMouRen!!) {
                        if (null != str1) {
                            str1?.setSpan(userSpan, 0, comment1?.userName?.length!!, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                        if (null != str1) {
                            str1?.setSpan(toUserSpan, comment1?.userName?.length!! + 2,
                                    comment1?.userName?.length!! + 2 + comment1?.toUserName?.length!! + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                    } else {
                        if (null != str1) {
                            str1?.setSpan(userSpan, 0, comment1?.userName?.length!! + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                    }
                    binding?.commentText2?.setText(str1)
                } catch (e: Exception) {
                }

            } else {

                // With exactly one comment, only the first row is shown and filled, using the same
                // span rules.
                binding?.commentText1?.visibility = View.VISIBLE
                binding?.commentText2?.visibility = View.GONE

                try {
                    var comment = list.get(0) as CommentModel
                    var str: SpannableString? = comment?.spanContent
                    if (comment?.huiFuMouRen!!) {
                        if (null != str) {
                            str?.setSpan(userSpan, 0, comment?.userName?.length!!, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                        if (null != str) {
                            str?.setSpan(toUserSpan, comment?.userName?.length!! + 2,
                                    comment?.userName?.length!! + 2 + comment?.toUserName?.length!! + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                    } else {
                        if (null != str) {
                            str?.setSpan(userSpan, 0, comment?.userName?.length!! + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                    }
                    binding?.commentText1?.setText(str)
                } catch (e: Exception) {
                }
            }
        }
        // Shows the logged-in viewer's avatar next to the comment entry, or a gray placeholder
        // loaded through Picasso when there is none.
        if (!StringHelper.isBlank(loginModel.loginAvatar)) {
            loadAvatar(loginModel.loginAvatar!!, binding?.imgVhsdhCommentMyAvatar!!);
        } else {
            FanApplication.picasso.load(R.drawable.head_me_graycircle).into(binding?.imgVhsdhCommentMyAvatar!!)
        }

        // The share, collect and like buttons each close the keyboard first and then map to
        // onBottomB with "share", onBottomF and onBottomD respectively, all with this row's
        // position.
        tvShare?.setOnClickListener {
            ai?.adapterInterface0("keyboradclose", "", "")
            bottomInterface?.onBottomB(position, "share", null)
        }
        tvCollect?.setOnClickListener {
            ai?.adapterInterface0("keyboradclose", "", "")
            bottomInterface?.onBottomF(position, null, null)
        }
        llZan?.setOnClickListener {
            ai?.adapterInterface0("keyboradclose", "", "")
            bottomInterface?.onBottomD(position, null, null)
        }
        // Tapping elsewhere on the row only asks the adapter to close the keyboard.
        itemView?.setOnClickListener {
            ai?.adapterInterface0("keyboradclose", "", "")
        }
        // The avatar and the user name both open the author's profile, passing uid and flag "是"
        // under the "info" key.
        avatarView?.setOnClickListener {
            ai?.adapterInterface0("keyboradclose", "", "")
            var persionInfo = Info()
            persionInfo.flag = "是"
            persionInfo.setUid(itemModel.uid)
            IntentNavigator.getInstance().navigate(context!!, "info", persionInfo, PersionActivity())
        }
        userNameView?.setOnClickListener {
            ai?.adapterInterface0("keyboradclose", "", "")
            var persionInfo = Info()
            persionInfo.flag = "是"
            persionInfo.setUid(itemModel.uid)
            IntentNavigator.getInstance().navigate(context!!, "info", persionInfo, PersionActivity())
        }
        // Toggles the notes by their tag. A null tag counts as 2, which does nothing. On 1 the tag
        // becomes 3 and the full text is shown with no line limit. On 3 the tag becomes 1 and the
        // stored truncated subStr is restored with the marker; if subStr is empty, the limit is
        // measured again.
        binding?.lineExtra?.setOnClickListener {
            ai?.adapterInterface0("keyboradclose", "", "")
            var type = if (null == binding || null == binding?.lineExtra) {
                2
            } else {
                binding?.lineExtra?.getTag() ?: 2
            }
            if (type == 1) {
                binding?.lineExtra?.setTag(3)// 展开状态
                (binding?.lineExtra as (TextView)).setText(itemModel.gouMaiXinDe)
                limitParams0(3, itemModel.subStart, itemModel.subEnd, Integer.MAX_VALUE);
            } else if (type == 3) {
                binding?.lineExtra?.setTag(1)
                if (!StringHelper.isEmpty(itemModel.subStr)) {
                    (binding?.lineExtra as (TextView)).setText(itemModel.subStr);
                    limitParams0(1, itemModel.subStart, itemModel.subEnd, maxLineCount);
                } else {
                    limitUtil?.applyLimitLines(binding?.lineExtra as (TextView), itemModel, false, itemModel.gouMaiXinDe!!, maxLineCount)
                }
            }
        }
        // A long press opens the copy screen and returns true, so the same gesture does not also
        // fire the click toggle.
        binding?.lineExtra?.setOnLongClickListener {
            ai?.adapterInterface0("keyboradclose", "", "")
            IntentUtil.openFreeCopyText(context, itemModel.gouMaiXinDe, "type_live")
            true
        }
        // Tapping the title row asks the bottom callback to start a comment for this position.
        binding?.rowTitle?.setOnClickListener {
            ai?.adapterInterface0("keyboradclose", "", "")
            bottomInterface?.onBottomB(position, "comment", null)
        }
        // The comment button and the preview header both open the full comment list for this post,
        // with typeClass 1.
        llComment?.setOnClickListener {
            ai?.adapterInterface0("keyboradclose", "", "")
            var persionInfo = Info()
            persionInfo.setLive_id(itemModel.idString)
            persionInfo.setUid(itemModel.uid)
            persionInfo.setTypeClass(1)
            IntentNavigator.getInstance().navigate(context!!, "info", persionInfo, LiveCommentListActivity())
        }
        // Follow and unfollow are told apart by passing different string resources as the action
        // key, together with loginModel.
        concernLayout?.setOnClickListener {
            ai?.adapterInterface0("keyboradclose", "", "")
            bottomInterface?.onBottomB(position, context!!.getString(R.string.dynamic_concern), loginModel)
        }
        beenConcernedLayout?.setOnClickListener {
            ai?.adapterInterface0("keyboradclose", "", "")
            bottomInterface?.onBottomB(position, context!!.getString(R.string.concern0), loginModel)
        }
        binding?.headerLayout?.setOnClickListener {
            ai?.adapterInterface0("keyboradclose", "", "")
            var persionInfo = Info()
            persionInfo.setLive_id(itemModel.idString)
            persionInfo.setUid(itemModel.uid)
            persionInfo.setTypeClass(1)
            IntentNavigator.getInstance().navigate(context!!, "info", persionInfo, LiveCommentListActivity())
        }
        /**
         * 关闭提示
         */
        binding?.icon?.setOnClickListener {
            // Closing the tips notifies the adapter with "closetips" and also hides rowImages
            // right away, without waiting for a rebind.
            ai?.adapterInterface0("keyboradclose", "", "")
            ai?.adapterInterface0("closetips", "", "")
            binding?.rowImages?.visibility = View.GONE
        }
        // Opens ArticleActivity with a fixed id string, not one taken from the item.
        binding?.rowContent?.setOnClickListener {
            var info = Info()
            info.setIdString("756544")
            IntentNavigator.getInstance().navigate(context!!, "info", info, ArticleActivity())
        }
    }

    /**
     * Called by LimitViewUtil and by the notes toggle. Tags 1 and 3 turn the current plain text
     * into HTML via formatHtml, then copy it into a builder with all spans cleared. Each URLSpan
     * is re-added at the same range as a UrlSpan, so links open in FanBrowser with their own
     * color. Tag 1 also writes the "全文" marker; tag 2 only logs.
     */
    override fun limitParams0(tag: Int, start: Int, end: Int, latherMaxLine: Int) {
        var spanStart = start
        var spanEnd = end
        LogUtil.debug("开始匹配 head 链接 start " + tag + " " + spanStart + "  " + spanEnd + " ")
        when (tag) {
            1 -> { //需要展开状态下时
                // Reading the text as a plain String drops any spans from an earlier pass, so
                // every call rebuilds links and the marker from scratch.
                var str: String? = (binding?.lineExtra as TextView).getText()?.toString()
                if (!StringHelper.isEmpty(str)) {
                    LogUtil.debug("limit params  00 " + str)
                    (binding?.lineExtra as TextView).setText(formatHtml(str!!));
                    (binding?.lineExtra as TextView).setMovementMethod(LinkMovementMethod.getInstance())
                    // The length is measured after the HTML conversion, because markup such as <br
                    // /> or the link syntax changes the character count.
                    var endAll = (binding?.lineExtra as TextView).getText().length
                    var spannable = (binding?.lineExtra as TextView).getText() as Spannable
                    var spans = spannable.getSpans(0, endAll, URLSpan::class.java);
                    var spannableBuilder = SpannableStringBuilder((binding?.lineExtra as TextView).getText())
                    spannableBuilder.clearSpans();
                    for (span in spans) {
                        spannableBuilder.setSpan(UrlSpan(span.getURL(), context), spannable.getSpanStart(span), spannable.getSpanEnd(span), 33);
                    }
                    // An end beyond the text is clamped: for a 50-character text and an end of 60,
                    // the end becomes 50 and the start becomes 48.
                    if (spanEnd > endAll) {
                        spanEnd = endAll
                        spanStart = endAll - 2;
                        LogUtil.debug("limit params 全部 span error = ")
                    }
                    // "... 全文" is six characters, so the last six before spanEnd are overwritten
                    // with it. For an end of 40, characters 34..40 are replaced, which keeps the
                    // length and leaves spanEnd valid. If the end is under 6, the shorter "全文" is
                    // written from spanStart instead.
                    var last = spanEnd - 6
                    var expand: String? = null;
                    if (last < 0) {
                        expand = "全文"
                        LogUtil.debug("最后一行00 sssssstart <0  ")
                        last = spanStart
                    } else {
                        expand = "... 全文"
                    }
                    var lastText = spannableBuilder?.subSequence(last, spanEnd)?.toString()
                    LogUtil.debug("最后一行 实际end =  " + lastText + "   //  应该为 =  " + expand)
                    // The replacement is skipped when that range already reads the marker
                    // (ignoring case), so repeated calls do not stack ellipses.
                    if (!lastText?.equals(expand, true)!!) {
                        LogUtil.debug("最后一行 replace start ")
                        spannableBuilder?.replace(last, spanEnd, expand)
                    } else {
                        LogUtil.debug("最后一行 不需要 replace ")
                    }
                    // expandSpan is only set on a non-empty range that starts at 0 or later.
                    if (spanStart >= 0 && spanStart < spanEnd) {
                        spannableBuilder.setSpan(expandSpan, spanStart, spanEnd, 33)
                    }
                    (binding?.lineExtra as TextView).setText(spannableBuilder)
                    (binding?.lineExtra as TextView).setMaxLines(latherMaxLine)
                }
                LogUtil.debug("limit params  01 ")
            }
            // Tag 2 means the text already fits within the line limit, so it is left untouched.
            2 -> {
                LogUtil.debug("行数不超过 " + latherMaxLine + " end ")
            }
            // Tag 3 is the expanded view: the links are rebuilt as in tag 1, but no marker is
            // added, and the caller's line limit is applied (Integer.MAX_VALUE when it comes from
            // the toggle).
            3 -> {
                var str: String? = (binding?.lineExtra as TextView).getText()?.toString()
                if (!StringHelper.isEmpty(str)) {
                    LogUtil.debug("limit params  02 ")
                    (binding?.lineExtra as TextView).setText(formatHtml(str!!));
                    (binding?.lineExtra as TextView).setMovementMethod(LinkMovementMethod.getInstance())
                    var endAll = (binding?.lineExtra as TextView).getText().length
                    var spannable = (binding?.lineExtra as TextView).getText() as Spannable
                    var spans = spannable.getSpans(0, endAll, URLSpan::class.java);
                    var spannableBuilder = SpannableStringBuilder((binding?.lineExtra as TextView).getText())
                    spannableBuilder.clearSpans();
                    for (span in spans) {
                        spannableBuilder.setSpan(UrlSpan(span.getURL(), context), spannable.getSpanStart(span), spannable.getSpanEnd(span), 33);
                    }
                    (binding?.lineExtra as TextView).setText(spannableBuilder)
                    (binding?.lineExtra as TextView).setMaxLines(latherMaxLine)
                }
                LogUtil.debug("limit params  03 ")
            }
        }
    }

    /**
     * html 格式化
     */
    fun formatHtml(str0: String): Spanned {
        var str: String? = str0
        try {
            LogUtil.debug(" 正则 start  ")
            //单个换行符\n会被显示为空格，用<br />
            str = str!!.replace("\n", "<br />");
        } catch (e: Exception) {
        }
        try {
            str = str?.replace("|a=https://", "<a href='https://");
        } catch (e: Exception) {
        }
        try {
            str = str?.replace("|a=http://", "<a href='http://");
        } catch (e: Exception) {
        }
        try {
            str = str?.replace("|a=", "<a href='http://");
        } catch (e: Exception) {
        }
        try {
            str = str?.replace("|网页链接|/a|", "'> [网页链接] </a>");
        } catch (e: Exception) {
        }
        LogUtil.debug(" 正则 end ")
        return Html.fromHtml(str)
    }

    /**
     * A link span that opens FanBrowser with its URL in the "url" extra, drawn in blue_27a0c9
     * without an underline; it keeps the Context it was built with for both actions.
     */
    class UrlSpan(url: String, activity: Context?) : ClickableSpan() {
        private var url = "";
        private var activity: Context? = null;

        init {
            this.url = url
            this.activity = activity
        }

        override fun onClick(widget: View) {
            var intent = Intent(this.activity, FanBrowser::class.java)
            intent.putExtra("url", url)
            activity?.startActivity(intent)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = activity!!.resources.getColor(R.color.blue_27a0c9)
            ds.isUnderlineText = false
        }
    }

    /**
     * Looks up the header widgets from the row's root view, calling the base class's bindViews
     * after the user block and initContainer and findViews after the tips fields. It also gives
     * the user block a white background and takes resources from the application instance.
     * bindData depends on these fields, so this must run first.
     */
    override fun initViews(bind: View?) {
        /**
         * user
         */
        userLayout = bind?.findViewById(R.id.relativeLayoutVhsdhUser)
        concernLayout = bind?.findViewById(R.id.relativeLayoutInclConcern)
        beenConcernedLayout = bind?.findViewById(R.id.relativeLayoutInclBeenConcerned)
        desText = bind?.findViewById(R.id.tvInclDes)
        tvEssence = bind?.findViewById(R.id.tvVhsdhEssence)

        bindViews()

        userLayout?.setBackgroundResource(R.color.white)
        /**
         * insddi
         */
        insddiLayout = bind?.findViewById(R.id.relativeLayoutInsddi)
        chuFaText = bind?.findViewById(R.id.tvInsddiChuFa)
        fanHuiText = bind?.findViewById(R.id.tvInsddiFanHui)
        middleImage = bind?.findViewById(R.id.imgInsddiMiddle)
        priceText = bind?.findViewById(R.id.tvInsddiPrice)
        priceDesText = bind?.findViewById(R.id.tvInsddiPriceDes)

        /**
         * tips
         */
        tipsText = bind?.findViewById(R.id.tvVhsdhTips)
        tipsLayout = bind?.findViewById(R.id.relativeLayoutVhsdhTips)

        initContainer()
        findViews()
        /**
         * content time gouMai
         */
        timeText = bind?.findViewById(R.id.tvVhsdhTime)

        resources = FanApplication.getInstance().resources
    }
}
