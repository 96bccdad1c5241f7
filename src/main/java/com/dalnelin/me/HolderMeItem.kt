/*
 * Binds one menu row from a MeModel: it sizes and fills the label, sets the description and icon,
 * shows count or dot badges, and attaches a click listener that launches an activity chosen by the
 * model's title. Every decision compares model.title with names of VmMeFragment.Type constants, so
 * a title matching none of them gets no badge and no destination of its own. Three entries open on
 * click without a login check, while every other title first sends users with an empty uid to
 * LoginActivity. Clicks share one Intent kept in the holder, and the invite entry stores a
 * preference that later binds read to hide its dot.
 */
package com.dalnelin.me

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.account.LoginActivity
import com.mvc.activity.BrowsedHistoryActivity
import com.mvc.activity.CoordMyCommentActivity
import com.mvc.activity.DraftsTypeActivity
import com.mvc.activity.FanBrowser
import com.mvc.activity.PartnerMine
import com.mvc.activity.PlMeLiveActivity
import com.mvc.activity.PlMeLiveCollectActivity
import com.mvc.activity.ToMeDetailActivity
import com.mvc.application.FanApplication
import com.mvc.info.Info
import com.mvc.util.HomeUtil
import com.lorvinix.adapter.MeFragmentAdapter
import com.lorvinix.model.MeModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.util.config.ConfigUtil
import com.lorvinix.view.LazyMapStrategyListActivity
import com.lorvinix.view.MeAnswerActivity
import com.lorvinix.view.MyInfoActivity
import com.lorvinix.view.ShaiDanMineActivity
import com.lorvinix.viewmodel.VmMeFragment
import unnamed.PrefKeys

class HolderMeItem(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Created by the first click on this holder and reused by every later click; each branch
     * points it at its own activity with setClass before starting it.
     */
    var intent: Intent? = null
    val queryUrl = "http://www.travel-app.example/index/query.html"

    /**
     * Runs on every bind: fills the views from model and replaces the row's click listener;
     * context is used to start activities, and itemListener is only consulted by the 浏览历史 click.
     */
    fun bindItem(context: Context, model: MeModel, pos: Int, itemListener: MeFragmentAdapter.ItemInterFace?) {
        val tvLeft = itemView.findViewById<TextView>(R.id.tvVhMeItemDesLeft)
        val tvRight = itemView.findViewById<TextView>(R.id.tvVhMeItemDesRight)
        val imgLeft = itemView.findViewById<ImageView>(R.id.imgVhMeItem)
        val tvDraftsNum = itemView.findViewById<TextView>(R.id.tvVhMeDraftsNum)
        val tvHistoryRedPoint = itemView.findViewById<TextView>(R.id.tvVhHistoryRedPoint)

        // Both badges are hidden first because a recycled holder keeps the visibility left by the
        // row it last showed; the code below only turns them on for matching titles.
        tvDraftsNum.setVisibility(View.GONE)
        tvHistoryRedPoint.setVisibility(View.GONE)

        // Short titles get a narrower label, everything else (including no title) the wide one
        if (model.title != null && model.title!!.length <= 4) {
            // For example, a four-character title gets the dp100 width and a five-character title
            // the dp150 width; both branches keep the same dp45 height and dp10 left margin.
            tvLeft.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                width = FanApplication.getInstance().getResources().getDimension(R.dimen.dp100).toInt()
                height = FanApplication.getInstance().getResources().getDimension(R.dimen.dp45).toInt()
                leftMargin = FanApplication.getInstance().getResources().getDimension(R.dimen.dp10).toInt()
            }
        } else {
            tvLeft.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                width = FanApplication.getInstance().getResources().getDimension(R.dimen.dp150).toInt()
                height = FanApplication.getInstance().getResources().getDimension(R.dimen.dp45).toInt()
                leftMargin = FanApplication.getInstance().getResources().getDimension(R.dimen.dp10).toInt()
            }
        }

        tvLeft.setTextColor(model.textColor1)
        tvLeft.setText(model.title)
        // Only the shown text is overridden for these two titles; model.title itself is unchanged,
        // so the matching below and in the click listener still uses the constant names.
        if (VmMeFragment.Type.我的游记文章.name == model.title) {
            tvLeft.setText("我的游记/文章")
        } else if (VmMeFragment.Type.邀请入群活动.name == model.title) {
            // Text from ConfigUtil replaces the title when it is not empty; an empty result falls
            // back to the title.
            val s = ConfigUtil().getMyText()
            if (StringHelper.isEmptyText(s)) {
                tvLeft.setText(model.title)
            } else {
                tvLeft.setText(s)
            }

            // The dot stays visible until the int stored under this key becomes 1, which the click
            // branch for this same entry writes; with nothing stored the default 0 keeps the dot
            // on.
            if (1 == FanApplication.getInstance().getSharedPreferences("sptagname0423", Context.MODE_PRIVATE).getInt("wodetoweixinqun", 0)) {
                tvHistoryRedPoint.setVisibility(View.GONE)
            } else {
                tvHistoryRedPoint.setVisibility(View.VISIBLE)
            }
        }
        tvRight.setText(model.description)
        // model.code is passed directly as a drawable resource id, so it has to hold a valid one.
        imgLeft.setImageResource(model.code)

        // Badges by title; apart from the invite dot set above, titles other than these three
        // leave both badges hidden.
        when (model.title) {
            VmMeFragment.Type.我的草稿.name -> {
                //草稿
                if (model.draftsNum > 0) {
                    tvDraftsNum.setVisibility(View.VISIBLE)
                    tvDraftsNum.setText(model.draftsNum.toString())

                    if ("0" == model.draftsBackground) {
                        tvDraftsNum.setBackgroundDrawable(FanApplication.getInstance().getResources().getDrawable(R.drawable.me_circle_red))
                    } else {
                        tvDraftsNum.setBackgroundDrawable(FanApplication.getInstance().getResources().getDrawable(R.drawable.me_circle_gray))
                    }
                }
            }

            VmMeFragment.Type.消息.name -> {
                //消息
                if (model.draftsNum > 0) {
                    tvDraftsNum.setVisibility(View.VISIBLE)
                    tvDraftsNum.setText(model.draftsNum.toString())
                    tvDraftsNum.setBackgroundDrawable(FanApplication.getInstance().getResources().getDrawable(R.drawable.me_circle_red))
                }
            }

            VmMeFragment.Type.浏览历史.name -> {
                //红点
                if (model.historyRedPoint == 1) {
                    tvHistoryRedPoint.setVisibility(View.VISIBLE)
                }
            }
        }

        // A new listener is attached on each bind, replacing the previous one, so a click always
        // uses the model, context and itemListener of the latest bind.
        itemView.findViewById<LinearLayout>(R.id.linearLayoutVhMeItem).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // These first three checks ignore case, unlike the exact matches in the when
                // blocks, and they run before any login check, so these entries open even when uid
                // is empty.
                if (VmMeFragment.Type.浏览历史.name.equals(model.title, true)) {
                    //浏览历史
                    AnalyticsUtil.logEvent(R.string.map_zdy_005, "我的浏览历史", "我的浏览历史")
                    AnalyticsUtil.logEvent(R.string.cgtj3, "我_浏览历史", "我_浏览历史")
                    HomeUtil.trackEvent(FanApplication.getInstance(), FanApplication.getInstance().getString(R.string.me_history), FanApplication.getInstance().getString(R.string.me_history_id))
                    // The callback runs before the activity starts and is skipped when
                    // itemListener is null.
                    itemListener?.onItemAction(VmMeFragment.Type.浏览历史.name, 0)

                    if (intent == null) intent = Intent()
                    intent?.setClass(context, BrowsedHistoryActivity::class.java)
                    context.startActivity(intent)
                } else if (VmMeFragment.Type.我的订单.name.equals(model.title, true)) {
                    //我的订单
                    AnalyticsUtil.logEvent(R.string.cgtj3, "我_订单", "我_订单")
                    // Login state only changes the analytics label here; the order page opens
                    // either way.
                    if (!StringHelper.isEmptyText(model.uid)) {
                        AnalyticsUtil.logEventWithId(R.string.Me_order_id, FanApplication.getInstance().getString(R.string.Me_order), "已登录")
                    } else {
                        AnalyticsUtil.logEventWithId(R.string.Me_order_id, FanApplication.getInstance().getString(R.string.Me_order), "未登录")
                    }

                    if (intent == null) intent = Intent()
                    intent?.setClass(context, FanBrowser::class.java)
                    intent?.putExtra("url", "http://articles.travel-app.example/a/792806.html")
                    context.startActivity(intent)
                } else if (VmMeFragment.Type.商务合作.name.equals(model.title, true)) {
                    //商务合作
                    AnalyticsUtil.logEvent(R.string.cgtj3, "我_商务合作", "我_商务合作")

                    if (intent == null) intent = Intent()
                    intent?.setClass(context, FanBrowser::class.java)
                    intent?.putExtra("url", "http://articles.travel-app.example/a/794763.html")
                    context.startActivity(intent)
                } else {
                    // Every remaining title requires a non-empty uid; without one the user goes to
                    // LoginActivity whatever the title, and with one a title matching none of the
                    // cases below does nothing on click.
                    if (StringHelper.isEmptyText(model.uid)) {
                        if (intent == null) intent = Intent()
                        intent?.setClass(context, LoginActivity::class.java)
                        context.startActivity(intent)
                    } else {
                        when (model.title) {
                            VmMeFragment.Type.我的收藏.name -> {
                                AnalyticsUtil.logEvent(R.string.map_zdy_005, "我的收藏", "我的收藏")
                                AnalyticsUtil.logEvent(R.string.cgtj3, "我_收藏", "我_收藏")
                                AnalyticsUtil.logCustomId(R.string.custom_me_collect_id, "")

                                if (intent == null) intent = Intent()
                                intent?.setClass(context, PlMeLiveCollectActivity::class.java)
                                intent?.putExtra("type", "")
                                context.startActivity(intent)
                            }
                            VmMeFragment.Type.我的地图.name -> {
                                AnalyticsUtil.logEvent(R.string.map_zdy_005, "我的地图", "我的地图")
                                AnalyticsUtil.logEvent(R.string.cgtj3, "我_地图", "我_地图")

                                if (intent == null) intent = Intent()
                                intent?.setClass(context, LazyMapStrategyListActivity::class.java)
                                intent?.putExtra("iswodeditu", "map_zidingyi_myall")
                                context.startActivity(intent)
                            }
                            VmMeFragment.Type.我的草稿.name -> {
                                AnalyticsUtil.logCustomId(R.string.custom_mefragment_drafts_id, "")

                                val sharedPreferences: SharedPreferences = FanApplication.getInstance().getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE)
                                // commit writes synchronously, so the flag is stored before
                                // DraftsTypeActivity is started.
                                sharedPreferences.edit().putString(PrefKeys.DRAFT_FLAG_KEY, "1").commit()
                                if (intent == null) intent = Intent()
                                intent?.setClass(context, DraftsTypeActivity::class.java)
                                context.startActivity(intent)
                            }
                            VmMeFragment.Type.我的游记文章.name -> {
                                // The user id and name reach ToMeDetailActivity inside an Info
                                // object under the "info" extra rather than as separate extras.
                                val info = Info()
                                info.userInfo_uid = model.uid
                                info.userInfo_username = model.userName
                                info.setCode(69)
                                if (intent == null) intent = Intent()
                                intent?.setClass(context, ToMeDetailActivity::class.java)
                                intent?.putExtra("info", info)
                                context.startActivity(intent)
                            }
                            VmMeFragment.Type.我的回答.name -> {
                                AnalyticsUtil.logCustomId(R.string.custom_me_wenda_id, "")

                                if (intent == null) intent = Intent()
                                intent?.setClass(context, MeAnswerActivity::class.java)
                                context.startActivity(intent)
                            }
                            VmMeFragment.Type.我的约伴.name -> {
                                AnalyticsUtil.logCustomId(R.string.custom_me_partner_id, "")

                                if (intent == null) intent = Intent()
                                intent?.setClass(context, PartnerMine::class.java)
                                context.startActivity(intent)
                            }
                            VmMeFragment.Type.我的此刻.name -> {
                                AnalyticsUtil.logCustomId(R.string.custom_me_live_id, "")

                                if (intent == null) intent = Intent()
                                intent?.setClass(context, PlMeLiveActivity::class.java)
                                context.startActivity(intent)
                            }
                            VmMeFragment.Type.消息.name -> {
                                AnalyticsUtil.logEvent(R.string.cgtj3, "我_消息", "我_消息")

                                if (intent == null) intent = Intent()
                                intent?.setClass(context, MyInfoActivity::class.java)
                                context.startActivity(intent)
                            }
                            VmMeFragment.Type.我的晒单.name -> {
                                if (intent == null) intent = Intent()
                                intent?.setClass(context, ShaiDanMineActivity::class.java)
                                // This branch and the next open the same activity with the same
                                // uid extra and differ only in the type value from
                                // ShaiDanMineActivity.TypeIds.
                                intent?.putExtra("type", ShaiDanMineActivity.TypeIds.shaiDan())
                                intent?.putExtra("uid", model.uid)
                                context.startActivity(intent)
                            }
                            VmMeFragment.Type.我的爆料.name -> {
                                if (intent == null) intent = Intent()
                                intent?.setClass(context, ShaiDanMineActivity::class.java)
                                intent?.putExtra("type", ShaiDanMineActivity.TypeIds.baoLiao())
                                intent?.putExtra("uid", model.uid)
                                context.startActivity(intent)
                            }
                            VmMeFragment.Type.我的点评.name -> {
                                if (intent == null) intent = Intent()
                                intent?.setClass(context, CoordMyCommentActivity::class.java)
                                intent?.putExtra("uid", model.uid)
                                context.startActivity(intent)
                            }
                            VmMeFragment.Type.邀请入群活动.name -> {
                                // The stored invite URL only decides whether to clear the dot and
                                // goes into the analytics event; the page opened below comes from
                                // ConfigUtil.getMyUrl() instead.
                                val url = FanApplication.getInstance().getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE).getString(PrefKeys.INVITE_GROUP_KEY, "")
                                // A null or empty URL leaves both the preference and the dot
                                // untouched, so the dot shows again on later binds.
                                if (url != null && !"".equals(url, true)) {
                                    FanApplication.getInstance().getSharedPreferences("sptagname0423", Context.MODE_PRIVATE).edit().putInt("wodetoweixinqun", 1).commit()
                                    // Hides the dot at once instead of waiting for a rebind to
                                    // read the stored 1.
                                    tvHistoryRedPoint.setVisibility(View.GONE)
                                }

                                AnalyticsUtil.logEventWithValue(R.string.cs3, "我页面邀请活动", url)
                                AnalyticsUtil.logEventWithValue(R.string.cs3, "我页面邀请活动总数", "cn")

                                val config = ConfigUtil()
                                if (intent == null) intent = Intent()
                                intent?.setClass(context, FanBrowser::class.java)
                                intent?.putExtra("url", config.getMyUrl())
                                context.startActivity(intent)
                            }
                        }
                    }
                }
            }

        })
    }
}
