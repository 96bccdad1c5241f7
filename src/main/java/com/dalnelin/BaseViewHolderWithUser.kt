/*
 * An abstract list-row holder that looks up a shared set of user-header views in its item layout
 * and offers helpers that fill them from item models. The helpers set the user name, the type tag
 * or pinned label, medal images and a circular avatar, and they attach click handlers that open a
 * user profile screen. bindViews must run first: until then every view field is null, so the ?.
 * calls in the bind helpers do nothing and bindUserLevel throws. The holder's context, inherited
 * from BaseViewHolder1023, is forced non-null when the helpers read colours, load icons or handle
 * clicks. Each model-driven bind method picks a branch by the model's runtime type and returns
 * early on null.
 */
package com.dalnelin

import android.content.Context
import android.databinding.ViewDataBinding
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.application.FanApplication
import com.mvc.info.Info
import com.mvc.util.HomeUtil
import com.lorvinix.model.FormModel
import com.lorvinix.model.MixtureModel
import com.lorvinix.model.PicModel
import com.lorvinix.model.base.BaseUser0
import com.lorvinix.util.MedalLevelUtil
import com.lorvinix.util.IntentNavigator
import com.lorvinix.util.StringHelper
import com.lorvinix.view.PersionActivity
import unnamed.CircleTransform

abstract class BaseViewHolderWithUser<M, N> :
    BaseViewHolder1023<M, N> {

    /**
     * The view fields stay null until bindViews runs, and afterwards stay null for any id the
     * inflated layout lacks; every reader except bindUserLevel guards them with ?. or let.
     */
    var avatarView: ImageView? = null
    var userNameView: TextView? = null
    var levelMedalView: ImageView? = null
    var typeView: TextView? = null

    var levelDquanView: ImageView? = null

    /**
     * topView replaces typeView for items whose typeStr is "top", and it shows the same displayStr
     * text.
     */
    var topView: TextView? = null
    var validityView: TextView? = null
    var concernView: TextView? = null
    var topTimeView: TextView? = null

    /**
     * Each constructor only forwards its arguments to the matching BaseViewHolder1023 constructor;
     * none of them calls bindViews.
     */
    constructor(itemView: View) : super(itemView)
    constructor(
        bind: ViewDataBinding,
        context: Context?,
        mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?
    ) : super(
        bind,
        context,
        mh
    )


    constructor(
        bind: ViewDataBinding,
        context: Context?, picModel: PicModel?,
        mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?
    ) : super(
        bind,
        context,
        picModel,
        mh
    )

    constructor(
        itemView: View,
        context: Context?,
        picModel: PicModel?,
        mh: BaseViewHolder1023.HolderInterface0520<Any, Any, Any>?
    ) : super(itemView, context, picModel, mh)


    /**
     * Resolves the fields by id on itemView; findViewById yields null for an absent id, so a
     * layout missing some of these views leaves those fields null. Calling this again re-reads the
     * same itemView.
     */
    fun bindViews() {
        var view = itemView
        userNameView = view?.findViewById(R.id.tvInclUserName)
        levelMedalView = view?.findViewById(R.id.imgLevelMedal)
        levelDquanView = view?.findViewById(R.id.imgLevelDquan)

        avatarView = view?.findViewById(R.id.imgInclUserAvatar)
        typeView = view?.findViewById(R.id.tvIntiType)
        topView = view?.findViewById(R.id.tvIntiTop)
        concernView = view?.findViewById(R.id.tvIntiConcern)
        topTimeView = view?.findViewById(R.id.tvIntiTopTime)
        validityView = view?.findViewById(R.id.tvIntiYouXiaoQi)
    }

    /**
     * Draws each medal only into a view that was found; medal uses the Live style and dquan uses
     * the Dquan style, and the scale argument is not read.
     */
    fun bindMedals(scale: Float, medal: String?, dquan: String?) {
        levelMedalView?.let {
            MedalLevelUtil.showMedal(MedalLevelUtil.Type.Live, medal, it)
        }
        levelDquanView?.let {
            MedalLevelUtil.showMedal(MedalLevelUtil.Type.Dquan, dquan, it)
        }
    }

    /**
     * Only a wrapper: every argument goes to MedalLevelUtil.layoutUserInfo, led by the fixed value
     * 1.
     */
    fun bindUserLevel(
        tvPostTime: TextView?,
        medalFlag: String?, levelFlag: String?,
        g1: String?, g2: String?, g3: String?, context: Context?
    ) {
        // avatarView and userNameView are forced non-null, so this throws unless bindViews ran on
        // a layout that has both ids. Callers pass the name (g1) before the avatar (g2);
        // layoutUserInfo takes the avatar first.
        MedalLevelUtil.layoutUserInfo(
            1,
            avatarView!!, userNameView!!, tvPostTime,
            levelMedalView, levelDquanView, medalFlag, levelFlag,
            g2, g1, g3, context
        )

    }

    /**
     * Like bindMedals, but fills only the medal view, in the Live_MiaoBian style; the dquan view
     * is left as it was.
     */
    fun bindMiaoBianMedal(scale: Float, medal: String?, dquan: String?) {
        levelMedalView?.let {
            MedalLevelUtil.showMedal(MedalLevelUtil.Type.Live_MiaoBian, medal, it)
        }
    }


    /**
     * Works on any ImageView, not only avatarView, and throws if FanApplication.picasso is still
     * null. fit() sizes the image to the view, ARGB_4444 uses 2 bytes per pixel instead of
     * ARGB_8888's 4, CircleTransform crops it round, and the gray circle placeholder shows while
     * loading.
     */
    fun loadAvatar(url: String, mImageView: ImageView) {
        FanApplication.picasso!!.load(url).fit()
            .config(Bitmap.Config.ARGB_4444)
            .transform(CircleTransform())
            .placeholder(R.drawable.head_me_graycircle)
            .into(mImageView)
    }


    /**
     * The icon is shown only when medal is non-empty, but the drawable itself is chosen from
     * dquan; a resource id of 0 or less means no icon. setCompoundDrawables uses the drawable's
     * own bounds, hence setBounds: at scale 2.0 the icon is 24 by 28 px with 10 px padding. Both
     * else branches clear the right drawable, so a reused row does not keep an earlier icon.
     */
    fun bindConcernIcon(scale: Float, medal: String?, dquan: String?, v3: TextView) {
        if (!StringHelper.isEmpty(medal)) {
            val levelMedalImg = MedalLevelUtil.getLevelDrawable(dquan)
            if (levelMedalImg > 0) {
                val drawable = context!!.resources.getDrawable(levelMedalImg)
                val w = (12 * scale).toInt()
                val h = (14 * scale).toInt()
                drawable.setBounds(0, 0, w, h)
                v3.setCompoundDrawables(null, null, drawable, null)
                v3.compoundDrawablePadding = (5 * scale).toInt()
            } else {
                v3.setCompoundDrawables(null, null, null, null)
            }
        } else {
            v3.setCompoundDrawables(null, null, null, null)
        }
    }


    /**
     * MixtureModel and FormModel get identical handling here: blue text on the bg_radius_blue1
     * background. Other non-null types leave the views untouched.
     */
    fun bindMixtureItem(obj: Any?) {
        if (obj == null)
            return
        if (obj is MixtureModel) {
            val h = obj
            userNameView?.text = h.userName
            typeView?.text = h.displayStr
            typeView?.setTextColor(context!!.resources.getColor(R.color.blue_41b5dc))
            typeView?.setBackgroundResource(R.drawable.bg_radius_blue1)
            // The match ignores case, so "TOP" also counts. A null typeStr fails the match and
            // takes the else branch, which clears topView's text so a reused row cannot show a
            // stale pinned label.
            if ("top".equals(h.typeStr, true)) {
                typeView?.visibility = View.GONE
                topView?.visibility = View.VISIBLE
                topView?.text = h.displayStr
            } else {
                typeView?.visibility = View.VISIBLE
                topView?.visibility = View.GONE
                topView?.text = ""
            }
            // The listeners capture h, so a click uses the user bound at that time. Each bind
            // replaces the previous listener, keeping reused rows pointed at their current user.
            // The click builds an Info with flag "是" and the uid and passes it under the key
            // "info" to IntentNavigator with a PersionActivity.
            userNameView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val info = Info()
                    info.flag = "是"
                    info.setUid(h.uid)
                    IntentNavigator.getIntent().navigate(context!!, "info", info, PersionActivity())
                }
            })
            avatarView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val info = Info()
                    info.flag = "是"
                    info.setUid(h.uid)
                    IntentNavigator.getIntent().navigate(context!!, "info", info, PersionActivity())
                }
            })
        } else if (obj is FormModel) {
            val h = obj
            userNameView?.text = h.userName
            typeView?.text = h.displayStr
            typeView?.setTextColor(context!!.resources.getColor(R.color.blue_41b5dc))
            typeView?.setBackgroundResource(R.drawable.bg_radius_blue1)
            if ("top".equals(h.typeStr, true)) {
                typeView?.visibility = View.GONE
                topView?.visibility = View.VISIBLE
                topView?.text = h.displayStr
            } else {
                typeView?.visibility = View.VISIBLE
                topView?.visibility = View.GONE
                topView?.text = ""
            }
            userNameView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val info = Info()
                    info.flag = "是"
                    info.setUid(h.uid)
                    IntentNavigator.getIntent().navigate(context!!, "info", info, PersionActivity())
                }
            })
            avatarView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val info = Info()
                    info.flag = "是"
                    info.setUid(h.uid)
                    IntentNavigator.getIntent().navigate(context!!, "info", info, PersionActivity())
                }
            })
        }
    }


    /**
     * The MixtureModel branch matches bindMixtureItem except for white text on the bg_radius_blue5
     * background.
     */
    fun bindHighlightedItem(obj: Any?) {
        if (obj == null)
            return
        if (obj is MixtureModel) {
            val h = obj
            userNameView?.text = h.userName
            typeView?.text = h.displayStr
            typeView?.setTextColor(context!!.resources.getColor(R.color.white))
            typeView?.setBackgroundResource(R.drawable.bg_radius_blue5)
            if ("top".equals(h.typeStr, true)) {
                typeView?.visibility = View.GONE
                topView?.visibility = View.VISIBLE
                topView?.text = h.displayStr
            } else {
                typeView?.visibility = View.VISIBLE
                topView?.visibility = View.GONE
                topView?.text = ""
            }
            userNameView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val info = Info()
                    info.flag = "是"
                    info.setUid(h.uid)
                    IntentNavigator.getIntent().navigate(context!!, "info", info, PersionActivity())
                }
            })
            avatarView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val info = Info()
                    info.flag = "是"
                    info.setUid(h.uid)
                    IntentNavigator.getIntent().navigate(context!!, "info", info, PersionActivity())
                }
            })
        } else if (obj is FormModel) {
            val h = obj
            userNameView?.text = h.userName
            typeView?.text = h.displayStr
            typeView?.setTextColor(context!!.resources.getColor(R.color.white))
            typeView?.setBackgroundResource(R.drawable.bg_radius_blue5)
            // Unlike the other branches, this one never changes typeView or topView visibility or
            // topView's text. A pinned form item keeps its tag visible and only swaps the
            // background to red bg_radius_red3; otherwise the blue background set just above
            // stays.
            if ("top".equals(h.typeStr, true)) {
                typeView?.setTextColor(context!!.resources.getColor(R.color.white))
                typeView?.setBackgroundResource(R.drawable.bg_radius_red3)
            }
            userNameView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val info = Info()
                    info.flag = "是"
                    info.setUid(h.uid)
                    IntentNavigator.getIntent().navigate(context!!, "info", info, PersionActivity())
                }
            })
            avatarView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val info = Info()
                    info.flag = "是"
                    info.setUid(h.uid)
                    IntentNavigator.getIntent().navigate(context!!, "info", info, PersionActivity())
                }
            })
        }
    }


    /**
     * For BaseUser0, sets only the name and the two profile click handlers. The avatar image, type
     * tag and pinned label are not touched; loadAvatar must be called on its own to show the
     * picture.
     */
    fun bindBaseUser(obj: Any?) {
        if (obj == null)
            return
        if (obj is BaseUser0) {
            val h = obj
            userNameView?.text = h.userName
            userNameView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val info = Info()
                    info.flag = "是"
                    info.setUid(h.uid)
                    IntentNavigator.getIntent().navigate(context!!, "info", info, PersionActivity())
                }
            })
            avatarView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val info = Info()
                    info.flag = "是"
                    info.setUid(h.uid)
                    IntentNavigator.getIntent().navigate(context!!, "info", info, PersionActivity())
                }
            })
        }
    }


}
