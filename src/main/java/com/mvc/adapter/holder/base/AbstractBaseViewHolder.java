/*
 * Base class for list-row binders: each one pairs a BaseViewHolder row with one MultiItemEntity
 * item and fills that row's views. Every constructor stores the context, holder and item, and
 * optionally a click listener or adapter. It then calls initDisplayMetrics, which reads the screen
 * width and density from default preferences for the later layout math. Text helpers join two
 * value/unit pairs and hide the view when both values count as missing. judgeAccountStatus caches
 * userId and routes to login or activation; showheadAvatarSignature compares that cached id with
 * each row's owner, so it should run first.
 */
package com.mvc.adapter.holder.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenvabex.app.R;
import com.mvc.account.LoginActivity;
import com.mvc.account.RegisterActivity;
import com.mvc.adapter.BaseBaseQuickAdapter;
import com.mvc.application.FanApplication;
import com.mvc.application.AppContextHolder;
import com.mvc.info.Info;
import com.mvc.util.LogUtils;
import com.mvc.util.AnalyticsUtil;
import com.mvc.util.SpHelper;
import com.mvc.util.AppUtil;

import java.util.List;

import unnamed.PrefKeys;
import unnamed.ImageLoadUtils;

/**
 * 抽象ViewHolder对象
 */
public abstract class AbstractBaseViewHolder<VH extends BaseViewHolder, IT extends MultiItemEntity> {

    protected final String simpleName = getClass().getSimpleName();
    /**
     * Default preferences; width, density and account keys are read from here, and a missing
     * numeric key yields 0.
     */
    protected SharedPreferences prefs = SpHelper.INSTANCE.getDefaultPrefs();
    /**
     * Stays empty until judgeAccountStatus stores the saved user id, so the own-user branch in
     * showheadAvatarSignature is never taken before that call.
     */
    protected String userId = "";
    protected int screenWidth = 0;
    protected float density = 0;
    /**
     * Filled with the status bar height returned by AnalyticsUtil, not the full screen height.
     */
    protected int screenHeight = 0;
    /**
     * 每个holder的视图
     */
    protected VH holder;
    /**
     * 每个Item的数据
     */
    protected IT item;
    /**
     * Context
     */
    protected Context context;
    /**
     * A new AppUtil is built on the application instance for every holder created.
     */
    protected AppUtil cacheHelper;
    /**
     * 点击整个条目事件
     */
    protected View.OnClickListener clickListener;
    /**
     * Set only by the adapter constructor; it stays null when either of the other constructors is
     * used.
     */
    protected BaseBaseQuickAdapter adapter;

    /**
     * Reads the context field, so each constructor assigns context before calling this.
     */
    private void initDisplayMetrics() {
        screenWidth = prefs.getInt("dm_widthpixels", 0);
        density = prefs.getFloat("dm_density", 0);
        screenHeight = AnalyticsUtil.getStatusBarHeight(context);
        cacheHelper = new AppUtil(FanApplication.getInstance());
    }

    public AbstractBaseViewHolder(Context context, VH holder, IT item) {
        this.context = context;
        this.holder = holder;
        this.item = item;
        initDisplayMetrics();
    }

    public AbstractBaseViewHolder(Context context, VH holder, IT item, View.OnClickListener clickListener) {
        this.context = context;
        this.holder = holder;
        this.item = item;
        this.clickListener = clickListener;
        initDisplayMetrics();
    }

    public AbstractBaseViewHolder(Context context, BaseBaseQuickAdapter adapter, VH holder, IT item) {
        this.context = context;
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        initDisplayMetrics();
    }

    /**
     * Turns an empty or "null" string into "0", so stringToInt returns 0 for it instead of failing
     * to parse.
     */
    private String defaultIfNull(String string) {
        return isNull(string) ? "0" : string;
    }

    /**
     * Shows whichever of the two values is present; ("3","0","km","h") gives "3 km", and
     * ("3","5","km","h") gives "3 km   5 h" with three spaces. When both values are missing the
     * view is hidden.
     */
    public void bindPairText(String strFirst, String strSecond, String strFirstUnit, String strSecondUnit, TextView textView) {
        // Forces visibility first, so a recycled view that an earlier row hid is shown again
        // before the branches below.
        textView.setVisibility(View.VISIBLE);
        if (isNullOr0(strFirst) && !isNullOr0(strSecond)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(strSecond + " " + strSecondUnit);
        } else if (!isNullOr0(strFirst) && isNullOr0(strSecond)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(strFirst + " " + strFirstUnit);
        } else if (!isNullOr0(strFirst) && !isNullOr0(strSecond)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(strFirst + " " + strFirstUnit + "   " + strSecond + " " + strSecondUnit);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Never hides the view; missing values print as "0", so (null,"5","km","h") gives "0 km   5
     * h".
     */
    public void bindFixedPairText(String strFirst, String strSecond, String strFirstUnit, String strSecondUnit, TextView textView) {
        strFirst = isNullOr0(strFirst) ? "0" : strFirst;
        strSecond = isNullOr0(strSecond) ? "0" : strSecond;
        textView.setVisibility(View.VISIBLE);
        textView.setText(strFirst + " " + strFirstUnit + "   " + strSecond + " " + strSecondUnit);
    }


    /**
     * Follows the same branches as bindPairText, but joins the two pairs with " · ", e.g. "3 km  ·
     * 5 h".
     */
    public void bindDotText(String strFirst, String strSecond, String strFirstUnit, String strSecondUnit, TextView textView) {
        textView.setVisibility(View.VISIBLE);
        if (isNullOr0(strFirst) && !isNullOr0(strSecond)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(strSecond + " " + strSecondUnit);
        } else if (!isNullOr0(strFirst) && isNullOr0(strSecond)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(strFirst + " " + strFirstUnit);
        } else if (!isNullOr0(strFirst) && !isNullOr0(strSecond)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(strFirst + " " + strFirstUnit + "  ·  " + strSecond + " " + strSecondUnit);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Only the extra view is shown or hidden here; textView is always made visible. When both
     * values are missing, textView keeps whatever text it had before.
     */
    public void bindDotTextWithView(String strFirst, String strSecond, String strFirstUnit, String strSecondUnit, TextView textView, View view) {
        textView.setVisibility(View.VISIBLE);
        if (isNullOr0(strFirst) && !isNullOr0(strSecond)) {
            view.setVisibility(View.VISIBLE);
            textView.setText(strSecond + " " + strSecondUnit);
        } else if (!isNullOr0(strFirst) && isNullOr0(strSecond)) {
            view.setVisibility(View.VISIBLE);
            textView.setText(strFirst + " " + strFirstUnit);
        } else if (!isNullOr0(strFirst) && !isNullOr0(strSecond)) {
            view.setVisibility(View.VISIBLE);
            textView.setText(strFirst + " " + strFirstUnit + "  ·  " + strSecond + " " + strSecondUnit);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Name falls back to "..." and the avatar to the gray circle drawable. A medal icon chosen
     * from resName is placed right of the name only when a name is present. Compound drawables are
     * cleared in the other cases so a recycled row does not keep an old medal.
     */
    public void bindAvatarAndName(Context mContext, TextView nickname, ImageView headview, String mname, String mico, String resName) {

        String value = isNull(mname) ? "..." : mname;
        nickname.setText(value);

        if (isNull(mico)) {
            ImageLoadUtils.loadResourceImage(mContext, R.drawable.head_me_graycircle, headview);
        } else {
            ImageLoadUtils.loadCircleImage(mContext, mico, headview, R.drawable.head_me_graycircle, R.drawable.head_me_graycircle);
        }

        if (!isNull(mname)) {
            int res = AnalyticsUtil.getMedalRightIcon(resName);

            if (res > 0) {
                // Resources come from the application instance when no context is passed.
                Context ctx = mContext == null ? FanApplication.getInstance() : mContext;
                Drawable drawable = ctx.getResources().getDrawable(res);
                float density = prefs.getFloat("dm_density", 0F);
                // Bounds are 12×14 dp scaled by the stored density; with density 3 that is 36×42
                // px with 15 px padding. A missing density pref gives a zero-size icon.
                drawable.setBounds(0, 0, (int) (12 * density), (int) (14 * density));
                nickname.setCompoundDrawables(null, null, drawable, null);
                nickname.setCompoundDrawablePadding((int) (5 * density));
            } else {
                nickname.setCompoundDrawables(null, null, null, null);
            }
        } else {
            nickname.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Determines if two CharSequences or Strings are equal in a safe way.
     *
     * @return true if the two CharSequences are considered equal, else false.
     */
    protected boolean isEquals(CharSequence a, CharSequence b) {
        // Unlike TextUtils.equals, a null on either side returns false, so two nulls count as
        // unequal.
        if (a == null) return false;
        if (b == null) return false;
        return TextUtils.equals(a, b);
    }


    protected boolean isNull(String string) {
        // Empty strings and the literal text "null" in any letter case both count as missing.
        return TextUtils.isEmpty(string) || "null".equalsIgnoreCase(string);
    }

    protected boolean isNullOr0(String string) {
        // Only the exact string "0" counts as zero; "00" or "0.0" count as present values.
        return TextUtils.isEmpty(string) || "null".equalsIgnoreCase(string) || "0".equalsIgnoreCase(string);
    }


    /**
     * 验证用户登录状态
     */
    protected boolean judgeAccountStatus() {
        // Stores the id in the userId field as a side effect, which later bindings read.
        userId = prefs.getString(PrefKeys.USER_ID, "");
        String accountStatus = prefs.getString(PrefKeys.ACCOUNT_STATUS, "");
        if (isNull(userId)) {
            toLoginActivity();
            LogUtils.logMessage("judgeAccountStatus---未登录");

            return false;
        } else if (!"1".equals(accountStatus)) {
            toActiveAccountActivity();
            LogUtils.logMessage("judgeAccountStatus---未激活");

            return false;
        }
        return true;
    }

    /**
     * 头像、签名、默认勋章处理
     *
     * @param holder
     * @param info
     */
    protected void showheadAvatarSignature(BaseViewHolder holder, Info info) {
        String useid = info.getUid();
        // Rows owned by the current user get wider text limits. With screenWidth 1080 and density
        // 3, the name may take 1080−309=771 px here versus 1080−519=561 px for other users.
        if (!isNull(userId) && userId.equals(useid)) {
            TextView mUserName = holder.getView(R.id.tv_user);
            TextView mSignature = holder.getView(R.id.tv_time);
            mUserName.setMaxWidth((int) (screenWidth - density * 103F));
            mSignature.setMaxWidth((int) (screenWidth - density * 68F));
        } else {
            TextView mUserName = holder.getView(R.id.tv_user);
            TextView mSignature = holder.getView(R.id.tv_time);
            mUserName.setMaxWidth((int) (screenWidth - density * 173F));
            mSignature.setMaxWidth((int) (screenWidth - density * 148F));
        }
        //头像
        ImageLoadUtils.loadCircleImage(context, info.getAvatarurl(), (ImageView) holder.getView(R.id.img_live_user_avatar), R.drawable.head_me_graycircle, R.drawable.head_me_graycircle);

        String name = info.getUser_name();
        String signature = info.getSignature_();
        String levelUrl = info.getMedal_level_url();
        List<Info> listCountryInfo = info.getCountryListInfo();

        // With a medal, tv_time shows visited countries instead of the signature, and the name is
        // pinned below the top by a dp11 margin.
        if (!AnalyticsUtil.isBlank(levelUrl)) {
            //有勋章
            holder.getView(R.id.tv_time).setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams relay = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // RelativeLayout.LayoutParams.removeRule exists only from API 17. Older versions use
            // addRule with subject 0, which clears that verb instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                relay.removeRule(RelativeLayout.CENTER_VERTICAL);//SDK版本17及以上时
            } else {
                relay.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);//SDK版本低于17时
            }
            relay.addRule(RelativeLayout.RIGHT_OF, holder.getView(R.id.img_live_user_avatar).getId());
            relay.leftMargin = (int) context.getResources().getDimension(R.dimen.dp7);
            relay.topMargin = (int) context.getResources().getDimension(R.dimen.dp11);
            relay.rightMargin = (int) context.getResources().getDimension(R.dimen.dp100);
            holder.getView(R.id.tv_user).setLayoutParams(relay);
            int medalRes = AnalyticsUtil.getMedalRightIcon(levelUrl);
            if (medalRes > 0) {
                holder.getView(R.id.img_user_medal).setVisibility(View.VISIBLE);
                Glide.with(context).load(medalRes).into((ImageView) holder.getView(R.id.img_user_medal));


                RelativeLayout.LayoutParams relaman = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    relaman.removeRule(RelativeLayout.CENTER_VERTICAL);//SDK版本17及以上时
                } else {
                    relaman.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);//SDK版本低于17时
                }
                // The negative dp95 left margin pulls the medal back across the name's dp100 right
                // margin, so it sits near the end of the name text.
                relaman.leftMargin = (int) -context.getResources().getDimension(R.dimen.dp95);
                relaman.topMargin = (int) context.getResources().getDimension(R.dimen.dp13);
                relaman.addRule(RelativeLayout.RIGHT_OF, holder.getView(R.id.tv_user).getId());
                // The size is 15 times the "phone_density" pref, a different key from dm_density;
                // it becomes 0 px if that key is absent.
                relaman.width = (int) (15 * prefs.getFloat("phone_density", 0));
                relaman.height = (int) (15 * prefs.getFloat("phone_density", 0));
                holder.getView(R.id.img_user_medal).setLayoutParams(relaman);
            } else {
                holder.getView(R.id.img_user_medal).setVisibility(View.GONE);
            }
            // Three or more countries A,B,C give "去过A和B等3个国家及地区", two give "去过A和B", and one gives
            // "去过A".
            if (listCountryInfo != null && listCountryInfo.size() > 0) {
                String listCountryStr = "";
                if (listCountryInfo.size() > 2) {
                    listCountryStr = "去过" + listCountryInfo.get(0).getTitle() + "和" + listCountryInfo.get(1).getTitle() + "等" + listCountryInfo.size()
                            + "个国家及地区";
                } else if (listCountryInfo.size() == 2) {
                    listCountryStr = "去过" + listCountryInfo.get(0).getTitle() + "和" + listCountryInfo.get(1).getTitle();
                } else {
                    listCountryStr = "去过" + listCountryInfo.get(0).getTitle();
                }
                ((TextView) holder.getView(R.id.tv_time)).setTextColor(context.getResources().getColor(R.color.gray_666666));
                ((TextView) holder.getView(R.id.tv_time)).setText(listCountryStr);
            } else {
                ((TextView) holder.getView(R.id.tv_time)).setText("");
            }
        } else {
            //无勋章
            holder.getView(R.id.img_user_medal).setVisibility(View.GONE);
            // With neither a medal nor a signature, tv_time is hidden and the name is centered
            // vertically beside the avatar.
            if (AnalyticsUtil.isBlank(signature)) {
                //无签名
                holder.getView(R.id.tv_time).setVisibility(View.GONE);
                RelativeLayout.LayoutParams relay = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                relay.addRule(RelativeLayout.CENTER_VERTICAL);
                relay.addRule(RelativeLayout.RIGHT_OF, holder.getView(R.id.img_live_user_avatar).getId());
                relay.leftMargin = (int) context.getResources().getDimension(R.dimen.dp7);
                relay.rightMargin = (int) context.getResources().getDimension(R.dimen.dp100);
                holder.getView(R.id.tv_user).setLayoutParams(relay);
            } else {
                //有签名
                holder.getView(R.id.tv_time).setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams relay = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    relay.removeRule(RelativeLayout.CENTER_VERTICAL);//SDK版本17及以上时
                } else {
                    relay.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);//SDK版本低于17时
                }
                relay.addRule(RelativeLayout.RIGHT_OF, holder.getView(R.id.img_live_user_avatar).getId());
                relay.leftMargin = (int) context.getResources().getDimension(R.dimen.dp7);
                relay.topMargin = (int) context.getResources().getDimension(R.dimen.dp11);
                relay.rightMargin = (int) context.getResources().getDimension(R.dimen.dp100);
                holder.getView(R.id.tv_user).setLayoutParams(relay);
                ((TextView) holder.getView(R.id.tv_time)).setTextColor(context.getResources().getColor(R.color.gray_bd));
                ((TextView) holder.getView(R.id.tv_time)).setText(signature);
            }
        }

        ((TextView) holder.getView(R.id.tv_user)).setText(name);
    }

    /**
     * "12" gives 12, while null or "null" becomes "0" and gives 0. Unparseable text such as "abc"
     * throws, the exception is caught, and the method returns 0.
     */
    protected int stringToInt(String txt) {
        try {
            return Integer.valueOf(defaultIfNull(txt));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    protected void toActiveAccountActivity() {
        Intent intent = new Intent();
        // Starts from the current foreground activity held by AppContextHolder, not from the
        // context field.
        intent.setClass(AppContextHolder.getInstance().currentActivity(), RegisterActivity.class);
        Info info = new Info();
        // The Info extra carries codes 7 and 1 plus the phone flag, under the key "info", for
        // RegisterActivity to read.
        info.setCodeActivity(7);
        info.setCodeRegisterFrom(1);
        info.setBool_isPhone(true);
        intent.putExtra("info", info);
        AppContextHolder.getInstance().currentActivity().startActivity(intent);
    }

    /**
     * Opens LoginActivity from the current foreground activity; judgeAccountStatus calls this when
     * no user id is stored.
     */
    protected void toLoginActivity() {
        Intent intent = new Intent();
        intent.setClass(AppContextHolder.getInstance().currentActivity(), LoginActivity.class);
        AppContextHolder.getInstance().currentActivity().startActivity(intent);
    }
}
