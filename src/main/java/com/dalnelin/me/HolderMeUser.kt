/*
 * Binds the profile header row of a list from a MeModel: name, circular avatar, gender and medal
 * icons, level badge and fan, follow and like counts, and sets taps that open other screens.
 * userAvatar keeps the avatar URL last loaded, so a rebind with the same URL does not reload it.
 * logined decides whether the fan, follow and header tap handlers are set. Which screen a tap
 * opens depends on whether the context is a HomepageActivity2 or a PersionActivity.
 */
package com.dalnelin.me

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.activity.CrashLogActivity
import com.mvc.activity.DynamicConcernAndFansActivity
import com.mvc.activity.EditUserInfoActivity
import com.mvc.activity.HomepageActivity2
import com.mvc.activity.ViewBigAvatarActivity
import com.mvc.info.Info
import com.lorvinix.model.MeModel
import com.lorvinix.util.AnalyticsUtil
import com.lorvinix.util.MedalLevelUtil
import com.lorvinix.util.StringHelper
import com.lorvinix.view.PersionActivity
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import unnamed.AppConfig
import unnamed.CircleTransform

class HolderMeUser(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Avatar URL last loaded into this holder. Each bind compares it to model.avatar, ignoring
     * case. It is reset to null when the model has no avatar, so the next real avatar always
     * loads.
     */
    var userAvatar:String?=null

    fun bind(logined: Boolean, model: MeModel, pos: Int, context: Context) {
        val imgUserAvatar =itemView.findViewById<ImageView>(R.id.imgVmMeAvatar)
        val imgGender = itemView.findViewById<ImageView>(R.id.imgVhMeGender)
        val imgUserMedal =itemView.findViewById<ImageView>(R.id.imgVhMeUserMedal)
        val imgDQuanLevel =itemView.findViewById<ImageView>(R.id.imgLevelDquan)

        val userName = itemView.findViewById<TextView>(R.id.tvVhMeUserName)
        val myIssue = itemView.findViewById<TextView>(R.id.tvVhMeMyissuet)
        val myIssueNum = itemView.findViewById<TextView>(R.id.tvVhMeMyissue)
        val myConcerns = itemView.findViewById<TextView>(R.id.tvVhMeDegree)
        val myFans = itemView.findViewById<TextView>(R.id.tvVhMeBeiZan)
        val myDynamicZans = itemView.findViewById<TextView>(R.id.tvVhMeBeiZanCollectNum)

        // Both icons are hidden first because the holder is recycled. Each is shown again below
        // only when the model supplies a value for it.
        imgGender.visibility = View.GONE
        imgUserMedal.visibility = View.GONE
        userName.maxWidth = model.userMaxWidth
        userName.setText(model.userName)
        if (!StringHelper.isEmpty(model.avatar)) {

            // A null resetImg counts as true. If it is false, nothing is loaded or invalidated,
            // and the image from the previous bind stays.
            val resetImg = model.resetImg ?: true
            if (resetImg) {
                // For a new URL, memory and network caching are bypassed so a fresh image is
                // fetched. For the same URL, only the cache entry is invalidated, and the view
                // keeps its current bitmap.
                if (!model.avatar.equals(userAvatar, true)) {
                    userAvatar = model.avatar
                    Picasso.with(context).invalidate(model.avatar)
                    Picasso.with(context).load(model.avatar).transform(CircleTransform()).fit().memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(imgUserAvatar)
                } else {
                    Picasso.with(context).invalidate(model.avatar)
                }
            }
            imgUserAvatar.setOnClickListener(object :View.OnClickListener {
                override fun onClick(v: View) {
                    // While AppConfig.updateCheckEnabled is true, an avatar tap opens
                    // CrashLogActivity and skips both the analytics step and the big-avatar step.
                    if (AppConfig.updateCheckEnabled) {
                        val intent = Intent()
                        intent.setClass(context!!, CrashLogActivity::class.java)
                        context?.startActivity(intent)
                        return
                    }

                    if (context != null) {
                        val context = context
                        // from stays empty for any other context type, and then no analytics event
                        // is sent.
                        var from: String = ""

                        if (context is HomepageActivity2) {
                            from = "我"
                        } else if (context is PersionActivity) {
                            from = "其它"
                        }
                        if (!"".equals(from, true)) {
                            AnalyticsUtil.onEvent(R.string.cgtj6, "头像", from)
                        }
                    }


                    // The listener captures this bind's model, so the screen opens for the uid
                    // bound at that time.
                    val intent = Intent(context, ViewBigAvatarActivity::class.java)
                    intent.putExtra("id", model.uid)
                    context?.startActivity(intent)
                }
            })


        } else {
            // Clearing the listener stops a tap on the placeholder from running an avatar handler
            // left from an earlier bind.
            userAvatar = null
            imgUserAvatar.setOnClickListener(null)
            Picasso.with(context).load(R.drawable.head_me_graycircle).fit().into(imgUserAvatar)
        }


        // A gender of "1" shows the male drawable and "2" shows the female drawable. Any other
        // value leaves the icon hidden.
        if ("1" == model.gender) {
            imgGender.visibility = View.VISIBLE
            Picasso.with(context).load(R.drawable.me_gender_man).into(imgGender)
        } else if ("2" == model.gender) {
            imgGender.visibility = View.VISIBLE
            Picasso.with(context).load(R.drawable.me_gender_woman).into(imgGender)
        }

        // A positive drawable resource id shows the medal. Zero or a negative value keeps it
        // hidden.
        if (model.medalImgId > 0) {
            imgUserMedal.visibility = View.VISIBLE
            Picasso.with(context).load(model.medalImgId).into(imgUserMedal)
        }

        // Unlike the gender and medal icons, the level badge's visibility is set in both branches.
        if (!StringHelper.isEmpty(model.dquanLevel)) {
            imgDQuanLevel.visibility=View.VISIBLE
            MedalLevelUtil.showMedal(MedalLevelUtil.Type.Dquan, model.dquanLevel, imgDQuanLevel)
        } else {
            imgDQuanLevel.visibility=View.GONE
        }

        myFans.text = model.numFans
        myConcerns.text = model.numConcern
        myDynamicZans.text = model.numZanCollect
        if (logined) {
            myFans.setOnClickListener(object :View.OnClickListener {
                override fun onClick(v: View) {
                    AnalyticsUtil.onEvent(R.string.cgtj6, "粉丝列表", "粉丝列表")
                    val intent = Intent(context, DynamicConcernAndFansActivity::class.java)
                    val info = Info()
                    // code is 2 for the fans tap and 1 for the follows tap. Both taps pass the
                    // same counts and uid.
                    info.code = 2
                    info.content = model.numConcern
                    info.follows = model.numFans
                    info.uidQlist = model.uid
                    info.booleanPl = true
                    intent.putExtra("info", info)
                    context?.startActivity(intent)
                }
            })
            myConcerns.setOnClickListener(object :View.OnClickListener {
                override fun onClick(v: View) {
                    AnalyticsUtil.onEvent(R.string.cgtj6, "关注列表", "关注列表")
                    val intent = Intent(context, DynamicConcernAndFansActivity::class.java)
                    val info = Info()
                    info.code = 1
                    info.content = model.numConcern
                    info.follows = model.numFans
                    info.uidQlist = model.uid
                    info.booleanPl = true
                    intent.putExtra("info", info)
                    context?.startActivity(intent)

                }
            })

            myIssueNum.visibility = View.VISIBLE
            val llLoginLayout = itemView.findViewById<LinearLayout>(R.id.linearLayoutVmMeLogined)
            llLoginLayout.setOnClickListener(object :View.OnClickListener {

                override fun onClick(v: View?) {
                    // Taps are ignored when StringHelper.isEmptyId reports that the uid is empty.
                    if (StringHelper.isEmptyId(model.uid)) {
                        return
                    } else {

                        if (context != null) {
                            val context = context
                            // From PersionActivity the tap opens EditUserInfoActivity. From
                            // HomepageActivity2 it opens PersionActivity for this uid. Both use
                            // request code 10, so the host activity gets the result, and any other
                            // context does nothing.
                            if (context is PersionActivity) {
                                val intent = Intent()
                                intent.setClass(context!!, EditUserInfoActivity::class.java)
                                intent.putExtra("icon", "1")
                                intent.putExtra("gender", model.gender)
                                (context as Activity)?.startActivityForResult(intent, 10)
                            } else if (context is HomepageActivity2) {
                                val intent = Intent()
                                intent.setClass(context!!, PersionActivity::class.java)
                                val info = Info()
                                info.flag = "是"
                                info.uid = model.uid
                                intent.putExtra("info", info)
                                (context as Activity)?.startActivityForResult(intent, 10)
                            }

                        }
                    }
                }
            })
        } else {
            myIssueNum.visibility = View.GONE
        }
    }

}
