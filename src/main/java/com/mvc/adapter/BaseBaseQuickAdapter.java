/*
 * Abstract base adapter that reads screen metrics, an emoji codec and the app's shared preferences
 * once at construction, then gives subclasses helpers for binding rows. The string checks treat
 * null, empty, "null" (any case) and sometimes "0" as missing. The pair-text setters build those
 * checks into show, hide or zero-fill rules. bindUserInfo draws a name, avatar and medal icon,
 * using a density stored in the same preferences. judgeAccountStatus reads login and activation
 * state from preferences, refreshes accountId, and sends the user to the login or activation
 * screen through the current activity from AppContextHolder.
 */
package com.mvc.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvabex.app.R;
import com.mvc.account.LoginActivity;
import com.mvc.account.RegisterActivity;
import com.mvc.application.AppContextHolder;
import com.mvc.application.FanApplication;
import com.mvc.info.Info;
import com.mvc.util.EmojiCodec;
import com.mvc.util.HomeUtil;
import com.mvc.util.LogUtils;

import java.util.List;

import unnamed.ImageLoader2;
import unnamed.PrefKeys;

public abstract class BaseBaseQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    protected int screenWidth;//屏幕宽度px
    protected int screenHeight;//屏幕高度px
    protected float density;//屏幕密度
    protected int statusHeight;//状态栏高度

    /**
     * Both widths are worked out in the constructor and never updated afterwards, so later screen
     * size changes are not reflected.
     */
    protected int contentWidth = 0;//内容区域的宽
    protected int itemWidth = 0;//2个item的宽


    //解析表情
    protected EmojiCodec contentFormatter;
    protected SharedPreferences preferences;
    protected Context context;

    /**
     * Stays empty until judgeAccountStatus runs; each call overwrites it with the stored account
     * id.
     */
    protected String accountId = "";

    protected Toast toast;

    /**
     * Screen metrics and preferences are read only here, so every helper below sees the values
     * from construction time.
     */
    public BaseBaseQuickAdapter(Context context, @Nullable List<T> data) {
        super(data);
        this.context = context;
        contentFormatter = new EmojiCodec(context);
        preferences = this.context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);

        screenWidth = HomeUtil.getScreenWidth();
        screenHeight = HomeUtil.getScreenHeight();
        density = HomeUtil.getDensity();
        statusHeight = HomeUtil.getStatusBarHeight(context);

        //内容区域宽度=屏幕宽减去两边间距共60
        contentWidth = HomeUtil.getScreenWidth() - 60;
        // Integer division drops the remainder: a 1081 px screen gives contentWidth 1021 and
        // itemWidth 510.
        itemWidth = contentWidth / 2;
    }

    /**
     * Left empty so each subclass supplies its own row binding.
     */
    @Override
    protected void convert(K helper, T item) {
    }

    /**
     * 释放资源
     */
    protected void destroy() {
        // After this, mData is null, so the adapter holds no list until new data is set.
        if (this.mData != null) {
            this.mData.clear();
            this.mData = null;
        }
    }

    protected String forNullString_(String str) {
        // The empty literal is the receiver of equals, so a null str reaches the null test without
        // a NullPointerException; all three missing forms return "...".
        if ("".equals(str) || str == null || "null".equalsIgnoreCase(str)) {
            return "...";
        } else {
            return str;
        }
    }

    /**
     * 比较两个CharSequence是否相同
     *
     * @param a First CharSequence to check
     * @param b Second CharSequence to check
     * @return Whether the a and b is equals
     */
    protected boolean isEquals(final CharSequence a, final CharSequence b) {
        // Unlike TextUtils.equals alone, two nulls give false here; a match needs two non-null,
        // equal sequences.
        if (a == null) {
            return false;
        }
        if (b == null) {
            return false;
        }

        return TextUtils.equals(a, b);
    }

    protected boolean isNull(String str) {
        if (TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str)) {
            return true;
        } else {
            return false;
        }
    }

    protected boolean isNullOr0(String str) {
        // Only the exact text "0" counts as zero; "00" or "0.0" are treated as real values.
        if (TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str) || "0".equalsIgnoreCase(str)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Turns missing values into "0" so stringToInt parses zero instead of throwing.
     */
    private String nullToZero(String str) {
        if (isNull(str)) {
            str = "0";
        }
        return str;
    }

    /**
     * 判断账号状态，未登录跳转登录界面，未激活跳转激活界面
     *
     * @return 已登录且已激活时为true
     */
    protected boolean judgeAccountStatus() {

        // Login is checked before activation, so a user without an account id goes to login
        // whatever the stored status is.
        accountId = preferences.getString(PrefKeys.ACCOUNT_ID, "");
        String bool_isActive = preferences.getString(PrefKeys.ACTIVE_STATUS, "");
        if (!isNull(accountId)) {

            // Only the exact string "1" counts as active; an empty or any other status opens the
            // activation screen.
            if ("1".equals(bool_isActive)) {
                return true;
            } else {
                toActiveAccountActivity();
                LogUtils.logMessage("judgeAccountStatus---未激活");
                return false;
            }
        } else {
            toLoginActivity();
            LogUtils.logMessage("judgeAccountStatus---未登录");
            return false;
        }
    }

    /**
     * 按"value name"格式显示两组文字，为空或0的一组不显示，两组都为空或0时隐藏
     */
    public void setPairedText(String value1, String value2, String name1, String name2, TextView textView) {
        // Example: values "0" and "12" with names "fans" and "likes" show "12 likes"; "3" and "12"
        // show "3 fans   12 likes"; two missing values hide the view.
        textView.setVisibility(View.VISIBLE);
        if (isNullOr0(value1) && !isNullOr0(value2)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(
                    value2 + " " + name2);
        } else if (!isNullOr0(value1) && isNullOr0(value2)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(
                    value1 + " " + name1);
        } else if (!isNullOr0(value1) && !isNullOr0(value2)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(
                    value1 + " " + name1 + "   " +
                            value2 + " " + name2);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 按"value name"格式显示两组文字，为空或0的值显示为0
     */
    public void setTwoValueText(String value1, String value2, String name1, String name2, TextView textView) {
        // The view is always shown: null and "5" with names "a" and "b" give "0 a   5 b".
        if (isNullOr0(value1)) {
            value1 = "0";
        }
        if (isNullOr0(value2)) {
            value2 = "0";
        }
        textView.setVisibility(View.VISIBLE);
        textView.setText(
                value1 + " " + name1 + "   " +
                        value2 + " " + name2);
    }

    /**
     * 按"value1 name1 · value2 name2"格式显示，为空或0的一组不显示，两组都为空或0时隐藏
     */
    public void setPairedTextWithDot(String value1, String value2, String name1, String name2, TextView textView) {
        // Same rules as setPairedText, but two present values are joined by a dot, as in "3 fans
        // ·  12 likes".
        textView.setVisibility(View.VISIBLE);
        if (isNullOr0(value1) && !isNullOr0(value2)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(
                    value2 + " " + name2);
        } else if (!isNullOr0(value1) && isNullOr0(value2)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(
                    value1 + " " + name1);
        } else if (!isNullOr0(value1) && !isNullOr0(value2)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(
                    value1 + " " + name1 + "  " + "·" + "  " +
                            value2 + " " + name2);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * @param mPrice1    第一个值
     * @param mPrice2    第二个值
     * @param mPrice1Tag 第一个值的名称
     * @param mPrice2Tag 第二个值的名称
     * @param tv_price   显示文字的tv
     * @param container  //整体容器
     */
    public void setPairedTextWithVisibility(String mPrice1, String mPrice2, String mPrice1Tag, String mPrice2Tag, TextView tv_price, View container) {
        // Only the container is hidden. When both values are missing the text view keeps its
        // earlier text, but it sits inside a gone container.
        tv_price.setVisibility(View.VISIBLE);
        if (isNullOr0(mPrice1) && !isNullOr0(mPrice2)) {
            container.setVisibility(View.VISIBLE);
            tv_price.setText(mPrice2 + " " + mPrice2Tag);
        } else if (!isNullOr0(mPrice1) && isNullOr0(mPrice2)) {
            container.setVisibility(View.VISIBLE);
            tv_price.setText(mPrice1 + " " + mPrice1Tag);
        } else if (!isNullOr0(mPrice1) && !isNullOr0(mPrice2)) {
            container.setVisibility(View.VISIBLE);
            tv_price.setText(mPrice1 + " " + mPrice1Tag + "  ·  " + mPrice2 + " " + mPrice2Tag);
        } else {
            container.setVisibility(View.GONE);
        }
    }


    /**
     * @param nickNameTv  昵称的tv
     * @param userHeadIv  头像iv
     * @param userName    用户昵称
     * @param headUrl     头像url
     * @param medialState 勋章状态
     */
    public void bindUserInfo(TextView nickNameTv, ImageView userHeadIv, String userName, String headUrl, String medialState) {
        nickNameTv.setText(isNull(userName) ? "..." : userName);
        // The same gray head resource serves as the placeholder, as the error image, and as the
        // fixed image when there is no URL.
        if (isNull(headUrl)) {
            ImageLoader2.loadResourceImage(context, R.drawable.head_me_graycircle, userHeadIv);
        } else {
            //加载头像
            ImageLoader2.loadCircleImage(context, headUrl, userHeadIv, R.drawable.head_me_graycircle, R.drawable.head_me_graycircle);
        }
        if (!isNull(userName)) {
            // A result above 0 is used as a drawable resource id; any other value removes the
            // right-hand drawable.
            int medal = HomeUtil.getMedalRightIcon(medialState);//获取勋章图标
            if (medal > 0) {
                // Falls back to the application instance so getResources below has a context.
                if (context == null) {
                    context = FanApplication.getInstance();
                }
                Drawable drable1 = context.getResources().getDrawable(medal);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set here
                // first. Density 3 gives a 36×42 px icon with 15 px padding. If "dm_density" was
                // never stored, the default 0 gives empty bounds.
                float density = preferences.getFloat("dm_density", 0);
                drable1.setBounds(0, 0, (int) (12 * density), (int) (14 * density));
                nickNameTv.setCompoundDrawables(null, null, drable1, null);//第一个参数表示左边，以此顺序。
                nickNameTv.setCompoundDrawablePadding((int) (5 * density));  //设置图片和text之间的间距
            } else {
                nickNameTv.setCompoundDrawables(null, null, null, null);//第一个参数表示左边，以此顺序。
            }

        } else {
            // Clearing the drawables keeps a reused view from showing a medal left over from an
            // earlier user.
            nickNameTv.setCompoundDrawables(null, null, null, null);//第一个参数表示左边，以此顺序。
        }
    }

    //字符串转换为整型
    protected int stringToInt(String s) {
        // Returns 0 for missing input and for text that does not parse: "null" becomes "0" and
        // then 0, while "12a" or "3000000000" throw inside the try, print the stack trace and
        // leave 0.
        int value_ = 0;
        try {
            value_ = Integer.valueOf(nullToZero(s));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value_;
    }

    /**
     * 激活界面
     */
    protected void toActiveAccountActivity() {
        Intent regIntent = new Intent();
        // Builds the intent against AppContextHolder's current activity, not the adapter's
        // context, so it needs a current activity to be registered.
        regIntent.setClass(AppContextHolder.getInstance().currentActivity(), RegisterActivity.class);
        Info sendInfo = new Info();
        sendInfo.setCodeActivity(7);
        sendInfo.setCodeRegisterFrom(1);
        sendInfo.setBool_isPhone(true);//验证第一个界面先从手机开始
        // The Info carrying these codes is passed under the key "info".
        regIntent.putExtra("info", sendInfo);
        AppContextHolder.getInstance().currentActivity().startActivity(regIntent);
    }

    /**
     * 登陆注册界面
     */
    protected void toLoginActivity() {
        Intent loginRegIntent = new Intent();
        // Also depends on AppContextHolder's current activity, both as the intent's source and as
        // the caller of startActivity.
        loginRegIntent.setClass(AppContextHolder.getInstance().currentActivity(), LoginActivity.class);
        AppContextHolder.getInstance().currentActivity().startActivity(loginRegIntent);
    }

}
