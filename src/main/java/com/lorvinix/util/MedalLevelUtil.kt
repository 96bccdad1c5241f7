/*
 * Turns level strings into drawable resource ids by building a resource name and looking it up at
 * runtime, then shows or hides ImageViews according to that id and arranges a user-info row in a
 * RelativeLayout. The three lookup functions differ only in how they map the number to a name, and
 * showMedal picks one of them by Type. layoutUserInfo calls showMedal for the medal and the level
 * views. It then reads the visibility showMedal just set, so each showMedal call must come before
 * its visibility check.
 */
package com.lorvinix.util

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenvabex.app.R
import com.mvc.application.FanApplication
import com.squareup.picasso.NetworkPolicy
import unnamed.CircleTransform

class MedalLevelUtil {

    companion object {

        /**
         * Returns -1 for an empty level or one that is not a positive integer. Otherwise it looks
         * up "d_level_m_N" with N capped at 6, so "3" gives d_level_m_3 and "9" gives d_level_m_6.
         * Past the empty check, the result is whatever getIdentifier returns, which is 0 when no
         * resource has that name.
         */
        fun getLevelDrawable(level: String?): Int {
            var img_resID: Int
            if (StringUtils.isEmpty(level)) {
                return -1
            } else {
                img_resID = -1
                var full: Int = 0
                // A non-numeric string such as "abc" makes toInt throw. The exception is swallowed
                // and full stays 0, so the method falls through and returns -1.
                try {
                    full = level!!.toInt()
                } catch (ex: Exception) {
                }

                if (full > 0) {

                    if (full < 6) {
                        val resName = "d_level_m_" + full
                        img_resID = FanApplication.getInstance().resources
                            .getIdentifier(resName, "drawable", FanApplication.getInstance().packageName)
                    } else {
                        img_resID = FanApplication.getInstance().resources.getIdentifier("d_level_m_6", "drawable", FanApplication.getInstance().packageName)
                    }

                }
                return img_resID

            }
        }

        /**
         * 勋章等级, 1-4   5-8    9-12   13-
         */
        fun getRightMedalDrawable(cardLvl: String?): Int {

            // Only empty input returns -1 without touching resources. Any other input reaches a
            // getIdentifier lookup, so callers must treat both -1 and 0 as "no image".
            if (StringUtils.isEmpty(cardLvl)) {
                return -1
            } else {
                var full_ = 0
                try {
                    full_ = cardLvl!!.toInt()
                } catch (ex: Exception) {
                }

                // With the bands from the comment above, "7" yields "medal_right_green". Zero,
                // negative or unparsable input leaves color empty, so the name ends right after
                // the underscore.
                var color = ""
                if (full_ in 1..4) {
                    color = "yellow"
                } else if (full_ in 5..8) {
                    color = "green"
                } else if (full_ in 9..12) {
                    color = "blue"
                } else if (full_ >= 13) {
                    color = "red"
                }

                return FanApplication.getInstance().resources
                    .getIdentifier("medal_right_$color", "drawable", FanApplication.getInstance().packageName)
            }
        }

        /**
         * 勋章等级, 1-4   5-8    9-12   13-
         */
        fun getRightMedalBianDrawable(cardLvl: String?): Int {

            if (StringUtils.isEmpty(cardLvl)) {
                return -1
            } else {
                var full_ = 0
                try {
                    full_ = cardLvl!!.toInt()
                } catch (ex: Exception) {
                }

                // Same bands as getRightMedalDrawable plus a "_bian" suffix, so "13" resolves
                // "medal_right_red_bian" and an unmatched level asks for "medal_right__bian".
                var color = ""
                if (full_ in 1..4) {
                    color = "yellow"
                } else if (full_ in 5..8) {
                    color = "green"
                } else if (full_ in 9..12) {
                    color = "blue"
                } else if (full_ >= 13) {
                    color = "red"
                }

                return FanApplication.getInstance().resources
                    .getIdentifier("medal_right_" + color + "_bian", "drawable", FanApplication.getInstance().packageName)
            }
        }


        fun showMedal(type: Type, mMedalLevel: String?, mImageView: ImageView) {
            // Live goes through the four-color medal bands, Dquan through the capped numeric
            // level, and Live_MiaoBian through the suffixed medal names.
            val x = when (type) {
                Type.Live -> getRightMedalDrawable(mMedalLevel)
                Type.Dquan -> getLevelDrawable(mMedalLevel)
                Type.Live_MiaoBian -> getRightMedalBianDrawable(mMedalLevel)
            }

            // Only a positive id is shown. Both -1 from empty input and 0 from a failed lookup set
            // GONE, which also removes the view's space from the layout.
            if (x > 0) {
                mImageView.setBackgroundResource(x)
                mImageView.visibility = View.VISIBLE
            } else {
                mImageView.visibility = View.GONE
            }

        }


        /**
         * 布局
         */
        fun layoutUserInfo(mMedalType: Int,
                           imgUserAvatar: ImageView,
                           tvUserName: TextView,
                           tvUserName2: TextView?,
                           mMedal: ImageView?,
                           mLevel: ImageView?,
                           mMedalLevel: String?,
                           mUserLevel: String?,
                           mUserAvatar: String?,
                           mUserName: String?,
                           mIntroContent: String?,
                           mContext: Context?) {

            // mContext must be non-null in both branches. When mMedalType is
            // nonzero, mMedal and mLevel must be non-null too.
            var mParams: RelativeLayout.LayoutParams
            if (StringUtils.isEmpty(mIntroContent)) {//无个人简介, 布局居中
                mParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                mParams.addRule(RelativeLayout.CENTER_VERTICAL)
                mParams.leftMargin = mContext!!.resources.getDimension(R.dimen.dp65).toInt()
                mParams.rightMargin = mContext.resources.getDimension(R.dimen.dp5).toInt()
                tvUserName.layoutParams = mParams

                // The medal is anchored right of the name and the level right of the medal, giving
                // name, medal, level from left to right. Each view gets new params only when
                // showMedal left it visible.
                if (mMedalType != 0) {
                    //勋章
                    showMedal(Type.Live, mMedalLevel, mMedal!!)

                    if (mMedal.visibility == View.VISIBLE) {
                        mParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                        mParams.addRule(RelativeLayout.CENTER_VERTICAL)
                        mParams.addRule(RelativeLayout.RIGHT_OF, tvUserName.id)
                        mParams.rightMargin = mContext.resources.getDimension(R.dimen.dp5).toInt()
                        mMedal.layoutParams = mParams
                    }

                    //等级
                    showMedal(Type.Dquan, mUserLevel, mLevel!!)

                    if (mLevel.visibility == View.VISIBLE) {
                        mParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                        mParams.addRule(RelativeLayout.CENTER_VERTICAL)
                        mParams.addRule(RelativeLayout.RIGHT_OF, mMedal.id)
                        mParams.rightMargin = mContext.resources.getDimension(R.dimen.dp10).toInt()
                        mLevel.layoutParams = mParams
                    }
                }

            } else {
                // With an intro, the name loses vertical centering and is pushed down by a top
                // margin from R.dimen.dp15 instead. The left and right margins stay the same as in
                // the branch above.
                mParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                // On API 17 and above, removeRule clears CENTER_VERTICAL. Below that, addRule with
                // 0 as its anchor is how a rule is cleared, applied here to ALIGN_PARENT_BOTTOM.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    mParams.removeRule(RelativeLayout.CENTER_VERTICAL)
                } else {
                    mParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
                }
                mParams.leftMargin = mContext!!.resources.getDimension(R.dimen.dp65).toInt()
                mParams.topMargin = mContext.resources.getDimension(R.dimen.dp15).toInt()
                mParams.rightMargin = mContext.resources.getDimension(R.dimen.dp5).toInt()
                tvUserName.layoutParams = mParams

                // tvUserName2 is optional. When it is null, the intro text is not shown, but the
                // name still takes the top-margin layout of this branch.
                tvUserName2?.text = mIntroContent

                if (mMedalType != 0) {
                    //勋章
                    showMedal(Type.Live, mMedalLevel, mMedal!!)

                    if (mMedal.visibility == View.VISIBLE) {
                        mParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            mParams.removeRule(RelativeLayout.CENTER_VERTICAL)
                        } else {
                            mParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
                        }
                        mParams.addRule(RelativeLayout.RIGHT_OF, tvUserName.id)
                        // In this branch the medal and level use R.dimen.dp17 for their top
                        // margin, while the name uses R.dimen.dp15.
                        mParams.topMargin = mContext.resources.getDimension(R.dimen.dp17).toInt()
                        mParams.rightMargin = mContext.resources.getDimension(R.dimen.dp5).toInt()
                        mMedal.layoutParams = mParams
                    }

                    //等级
                    showMedal(Type.Dquan, mUserLevel, mLevel!!)

                    if (mLevel.visibility == View.VISIBLE) {
                        mParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            mParams.removeRule(RelativeLayout.CENTER_VERTICAL)
                        } else {
                            mParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
                        }
                        mParams.addRule(RelativeLayout.RIGHT_OF, mMedal.id)
                        mParams.topMargin = mContext.resources.getDimension(R.dimen.dp17).toInt()
                        mParams.rightMargin = mContext.resources.getDimension(R.dimen.dp10).toInt()
                        mLevel.layoutParams = mParams
                    }
                }

            }

            // Set after the layout in both branches. A null mUserName leaves the TextView showing
            // empty text.
            tvUserName.text = mUserName

            //头像
            if (!StringUtils.isEmpty(mUserAvatar)) {
                // The remote avatar is fitted to the view's measured size, decoded as ARGB_4444
                // and clipped round by CircleTransform. NO_CACHE skips reading the disk cache and
                // NO_STORE skips writing it. The gray circle shows until loading finishes or as
                // the fallback.
                FanApplication.picasso
                    .load(mUserAvatar)
                    .fit()
                    .config(Bitmap.Config.ARGB_4444)
                    .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                    .transform(CircleTransform())
                    .placeholder(R.drawable.head_me_graycircle)
                    .into(imgUserAvatar)
            } else {
                // Loading the placeholder through Picasso, rather than setting it directly, also
                // cancels any earlier Picasso request still pending for this ImageView.
                FanApplication.picasso.load(R.drawable.head_me_graycircle).into(imgUserAvatar)
            }
        }


    }

    //勋章类型
    enum class Type {
        Live,  //直播间勋章
        Dquan,   //等级
        Live_MiaoBian  //秒边直播间勋章图标
    }
}
