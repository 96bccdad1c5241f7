/*
 * Base RecyclerView row holder for the feed and discovery lists: each constructor stores the
 * context and optional Info, then initFields copies layout sizes and the user id from that Info
 * and opens the shared preferences. Subclasses call a constructor first and then look up their own
 * views, so these fields are ready when they compute layouts. The helpers load images through
 * Glide or the application's Picasso, set follow-state and label text, check the stored login and
 * activation state (opening the login or register screen when it fails), and send Umeng events.
 * The view type set through setViewType, setConcernMode or setTypeClass decides how loadAvatar
 * caches images.
 */
package com.dalnelin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvirix.ArticleUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.zenvabex.app.R;
import com.mvc.account.LoginActivity;
import com.mvc.account.RegisterActivity;
import com.mvc.application.FanApplication;
import com.mvc.application.AppContextHolder;
import com.mvc.info.Info;
import com.mvc.util.LogUtils;
import com.mvc.util.NetworkChecker;
import com.mvc.util.HomeUtil;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import unnamed.PrefKeys;
import unnamed.CircleTransform;

public class BaseViewHolder extends RecyclerView.ViewHolder {

	/**
	 * Taken from the item view or passed in by the adapter; used for resources, preferences,
	 * Glide, network checks and Umeng events.
	 */
	public Context context = null;
	public Info info = null;
	public Picasso picasso = null;
	/**
	 * Opened once in initFields; setIconDrawable and checkAccountStatus read it on every call, so
	 * values saved later are still seen.
	 */
	public SharedPreferences preferences = null;
	public View.OnClickListener clickListener = null;

	public Intent intent = null;
	public ArticleUtil articleUtil = null;

	/** 认证用户id */
	protected String uid = "";
	/** 账号激活状态 */
	protected String activatedFlag = "";
	/**
	 * These three, like activatedFlag, are filled only by loadAccount, and only when a non-empty
	 * uid is stored.
	 */
	protected String registerFlag = "";
	protected String sessionToken = "";
	protected String sessionKey = "";

    /**
     * Null when the row layout has no tv_red_recommend view; setConcernState and
     * updateRedRecommend both check for that.
     */
    protected TextView redRecommendView = null;

	/** banner图片高度设置 */
	public int heiBanner;
	/** banner图片宽度设置 */
	public int widBanner;
	/** 文章图片高度设置 */
	public int heiArticlePic;
	/** 文章图片宽度设置 */
	public int widArticlePic;
	/** 直播图片宽度设置 */
	public int widLivePic = 0;
	/** 直播图片高度设置 */
	public int heiLivePic = 0;

    /** banner图片高宽比 */
    protected float percentage = 1;

	/**
	 * Stays -1 until a setter runs; loadAvatar then takes its default branch, which skips
	 * Picasso's memory cache.
	 */
	protected int viewType = -1;
	protected int lastViewType = -1;

	/** 当前手机屏幕密度 */
	public float phoneDensity = 1.0f;

	/** 用于picasso图片加载的tag */
	public String imageTag = "HomepageStream";


	/**
	 * Row label and the adapter position of the last bind; subclasses set position in their bind
	 * methods and getBindPosition returns it.
	 */
	public String label = "";
	public int position = -1;

	/**
	 * Uses the item view's own context; with no Info, the size fields stay at their defaults (0,
	 * with density 1.0).
	 */
	public BaseViewHolder(View itemView) {
		super(itemView);
		this.context = itemView.getContext();
		initFields(itemView, null);
	}

	public BaseViewHolder(View itemView, Context context) {
		super(itemView);
		this.context = context;
		initFields(itemView, null);
	}
	
	/**
	 * The Info given here supplies the banner, article and live image sizes, the density, the uid
	 * and the banner ratio for this holder.
	 */
	public BaseViewHolder(View itemView, Context context ,Info info) {
		super(itemView);
		this.context = context;
		this.info = info;
		initFields(itemView, info);
	}
	public BaseViewHolder(View itemView, Context context ,Info info, View.OnClickListener clickListener) {
		super(itemView);
		this.context = context;
		this.info = info;
		this.clickListener = clickListener;
		initFields(itemView, info);
	}

	public BaseViewHolder(View itemView, Context context ,Info info, Intent intent, ArticleUtil articleUtil) {
		super(itemView);
		this.context = context;
		this.info = info;
		this.intent = intent;
		this.articleUtil = articleUtil;
		initFields(itemView, info);
	}

	/**
	 * Must run after the constructor has assigned context, because the preferences are opened from
	 * it; a null context passed in throws here.
	 */
	private void initFields(View itemView, Info info) {
        redRecommendView = (TextView) itemView.findViewById(R.id.tv_red_recommend);
		picasso = FanApplication.picasso;
		preferences = context.getSharedPreferences(PrefKeys.PREFS_NAME,Context.MODE_PRIVATE);
		// Without Info, the widths and heights stay 0, so subclasses that size views from them get
		// zero-sized layouts.
		if (null != info) {
			widLivePic = info.getWidLivePic();
			heiLivePic = info.getHeiLivePic();
			widArticlePic = info.getWidArticlePic();
			heiArticlePic = info.getHeiArticlePic();
			widBanner = info.getWidBanner();
			heiBanner = info.getHeiBanner();
			phoneDensity = info.getPhoneDensity();

			// Replaces the empty default uid with the one carried by the adapter's Info.
			uid = info.getUid();
            percentage = info.getPercentage_();
		}
	}

    /**
     * 设置特殊用户icon显示
     *
     * @param codeMy
     *            为空时不显示icon
     * @param isEntertainer
     *            用于选择显示的icon
     * @param userName
     *            需要显示的TextView
     */
    protected void setIconDrawable(String codeMy, String isEntertainer,
                                 TextView userName) {
        // The icon is shown only when codeMy is not blank and a positive drawable id comes back;
        // every other case clears the compound drawables, so a recycled row does not keep the
        // previous user's icon.
        if (!HomeUtil.isBlank(codeMy)) {
            int imgResourseId = HomeUtil.getMedalRightIcon(isEntertainer);
            if (imgResourseId > 0) {
                Drawable rightDrawable = context.getResources().getDrawable(
                        imgResourseId);
                // Density comes from preferences, not from the device. With 3.0 the icon is 36x42
                // px with 15 px padding; if nothing is stored, the default 0 gives 0x0 bounds.
                float dm_density = preferences
                        .getFloat("dm_density", 0.0f);
                rightDrawable.setBounds(0, 0, (int) (12 * dm_density),
                        (int) (14 * dm_density));
                userName.setCompoundDrawables(null, null, rightDrawable, null);
                userName.setCompoundDrawablePadding((int) (5 * dm_density));
            } else {
                userName.setCompoundDrawables(null, null, null, null);
            }
        } else {
            userName.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 设置关注状态
     *
     * @param tag
     *            关注状态："0"未关注，"1"或"2"已关注
     */
    protected void setConcernState(TextView concernTV, int isConcern,String tag) {
        if (null != concernTV) {
            // The cast needs the view to sit in a RelativeLayout. The button is anchored left of
            // the red label while that label is visible, otherwise left of
            // tv_discovery_fragment_display.
            RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) concernTV
                    .getLayoutParams();
            if (null != redRecommendView && redRecommendView.getVisibility() == View.VISIBLE)
                titleParams.addRule(RelativeLayout.LEFT_OF,
                        redRecommendView.getId());
            else
                titleParams.addRule(RelativeLayout.LEFT_OF,
                        R.id.tv_discovery_fragment_display);
            concernTV.setLayoutParams(titleParams);

            // "0" shows the follow text in blue, "1" or "2" shows the followed text in gray, and
            // "3", null or any other value hides the view.
            if ("0".equals(tag)) {
                concernTV.setVisibility(View.VISIBLE);
                concernTV.setText(context
                        .getString(R.string.dynamic_concern));
                concernTV.setTextColor(context.getResources().getColor(
                        R.color.blue_27a0c9));
            } else if ("2".equals(tag) || "1".equals(tag)) {
                concernTV.setVisibility(View.VISIBLE);
                concernTV.setText(context
                        .getString(R.string.dynamic_concerned));
                concernTV.setTextColor(context.getResources().getColor(
                        R.color.gray_discovery_ababab));
            } else if ("3".equals(tag)) {
                concernTV.setVisibility(View.GONE);
            } else {
                concernTV.setVisibility(View.GONE);
            }
        }
    }

    /** 跳转至注册页面 */
    protected void gotoRegister() {
        // Starts from the activity AppContextHolder reports as current, not from this holder's
        // context; the Info extra under the key "info" carries the register-screen settings.
        Intent intent = new Intent();
        intent.setClass(AppContextHolder.getInstance().currentActivity(), RegisterActivity.class);
        Info info = new Info();
        info.setCodeActivity(7);
        info.setCodeRegisterFrom(1);
        info.setBool_isPhone(true);
        intent.putExtra("info", info);
        AppContextHolder.getInstance().currentActivity().startActivity(intent);
    }

    /** 跳转至登录页面 */
    protected void gotoLogin() {
        Intent intent = new Intent();
        // Opens the login screen with no extras, again from the current activity.
        intent.setClass(AppContextHolder.getInstance().currentActivity(),LoginActivity.class);
        AppContextHolder.getInstance().currentActivity().startActivity(intent);
    }

    /**
     * 判断当前网络是否可以用
     */
    public boolean isNetworkAvailable() {
        // A new checker is built on each call, so the result reflects the network state at that
        // moment.
        NetworkChecker checker = new NetworkChecker(context);
        return checker.isAvailable();
    }

    public String getLabel() {
        return label;
    }

    public int getBindPosition() {
        return position;
    }


    /**
     * Reads from the preferences passed in, not from the field. When no uid is stored, the flag
     * and session fields keep their earlier values.
     */
    public void loadAccount(SharedPreferences preferences) {
        uid = preferences.getString(PrefKeys.UID, "");
        if (!"".equals(uid) && uid != null) {
            activatedFlag = preferences.getString(PrefKeys.ACTIVATED_FLAG, "");
            registerFlag = preferences.getString(PrefKeys.REGISTER_FLAG, "");
            sessionToken = preferences.getString(PrefKeys.SESSION_TOKEN, "");
            sessionKey = preferences.getString(PrefKeys.SESSION_KEY, "");
        }
    }

    public void loadSizedImage(Context context, String imgURL, int w, int h, ImageView targetView){
        // Null, "" or "null" loads the gray placeholder drawable at w by h. A real URL loads
        // center-cropped at the same size, with that drawable as placeholder and error image.
        if (isEmptyOrNull(imgURL)) {

            Glide.with(context)
                    .load(R.drawable.live_pic_light_gray)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .skipMemoryCache(false)
                    .override(w, h)
                    .into(targetView);

        } else {
            Glide.with(context)
                    .load(imgURL)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .override(w, h)
                    .skipMemoryCache(false)
                    .placeholder(R.drawable.live_pic_light_gray)
                    .error(R.drawable.live_pic_light_gray)
                    .centerCrop()
                    .into(targetView);
        }
    }

    public void loadCircleAvatar(Context context, String url, ImageView avatarView) {
        // Both branches skip Glide's disk cache, so the avatar is fetched again instead of being
        // read from disk.
        if (isEmptyOrNull(url)) {
            Glide.with(context)
                    .load(R.drawable.head_me_graycircle)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(avatarView);
        } else {
            Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.head_me_graycircle)
                    .error(R.drawable.head_me_graycircle)
                    .into(avatarView);
        }
    }
    
    /**
     * The "".equals and equalsIgnoreCase calls are null-safe, so null, "" and "null" in any case
     * (for example "NULL") all return true.
     */
    public boolean isEmptyOrNull(String str){
        return "".equals(str) || str == null || "null".equalsIgnoreCase(str);
    }

    /**
     * 将事件记录到友盟统计
     *
     * @param key
     *            参数名
     * @param tag
     *            事件id
     * @param text
     *            参数值
     */
    public void trackEventWithValue(String key, String tag, String text) {
        // Sends one event under id tag, with a single parameter key=text.
        Map<String, String> map = new HashMap<String, String>();
        map.put(key, text);
        MobclickAgent.onEvent(context, tag, map);
    }

    /**
     * 上传友盟统计信息
     *
     * @param content
     *            事件标签
     * @param tag
     *            事件id
     */
    public void trackEvent(String content, String tag) {
        // Sends the event id tag with content as its label.
        MobclickAgent.onEvent(context, tag, content);
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /** The discovery list's mode (15 friends, 16 following, 17 mutual) is this view type. */
    public void setConcernMode(int concernMode) {
        setViewType(concernMode);
    }

    /** The type class the stream adapters pass (20 home stream, 15 dynamic) is this view type. */
    public void setTypeClass(int typeClass) {
        setViewType(typeClass);
    }

    /**
     * 用于加载所有用户头像
     *
     * @param ivHead
     *            头像占位View
     * @param msg
     *            头像数据实体（头像URL等）
     */
    public void loadAvatar(ImageView ivHead, Info msg) {
        // Nothing is loaded when msg is null or the avatar URL is null, "" or "null", so the
        // ImageView keeps whatever it showed before.
        if (msg != null) {
            if (!"".equalsIgnoreCase(msg.getAvatarurl())
                    && msg.getAvatarurl() != null
                    && !"null".equalsIgnoreCase(msg.getAvatarurl())) {
                // View types 20 and 15 keep Picasso's default memory cache. Types 16, 17, 18 and
                // any other value both skip reading the memory cache and skip storing into it, so
                // each bind decodes the image again. ARGB_4444 uses half the memory of ARGB_8888.
                if (20 == viewType
                        || 15 == viewType) {
                    picasso.load(msg.getAvatarurl())
                            .fit()
                            .config(Bitmap.Config.ARGB_4444)
                            .transform(new CircleTransform())
                            .placeholder(R.drawable.head_me_graycircle).into(ivHead);
                } else if (18 == viewType
                        || 16 == viewType
                        || 17 == viewType) {
                    picasso.load(msg.getAvatarurl())
                            .fit()
                            .config(Bitmap.Config.ARGB_4444)
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .transform(new CircleTransform())
                            .placeholder(R.drawable.head_me_graycircle).into(ivHead);
                } else {
                    picasso.load(msg.getAvatarurl())
                            .fit()
                            .config(Bitmap.Config.ARGB_4444)
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .transform(new CircleTransform())
                            .placeholder(R.drawable.head_me_graycircle).into(ivHead);
                }
            }
        }

    }




    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * When isDisplayLabel is true, the red label shows the recommend or top text and commentView
     * is hidden. When it is false, the red label is hidden and commentView is shown, with its text
     * set to the recommend string only when isRecommend is true. commentView must then be a
     * TextView.
     */
    protected void updateRedRecommend(boolean isRecommend, boolean isDisplayLabel, View commentView){
        if (null != redRecommendView) {
            if (isDisplayLabel) {
                redRecommendView.setVisibility(View.VISIBLE);
                if (isRecommend)
                    redRecommendView.setText(context.getString(R.string.viewholder_item_red_recommend));
                else if (isDisplayLabel)
                    redRecommendView.setText(context.getString(R.string.viewholder_item_red_istop));
                else
                    redRecommendView.setText("---");
            } else {
                redRecommendView.setVisibility(View.GONE);
            }
        }

        if (null != commentView) {
            if (isDisplayLabel) {
                commentView.setVisibility(View.GONE);
            } else {
                if (isRecommend){
                    ((TextView) commentView).setText(context.getString(R.string.viewholder_item_red_recommend));
                    commentView.setVisibility(View.VISIBLE);
                    if (null != redRecommendView)
                        redRecommendView.setVisibility(View.GONE);
                }
                else{
                    commentView.setVisibility(View.VISIBLE);
                    if (null != redRecommendView)
                        redRecommendView.setVisibility(View.GONE);
                }
            }
        }
    }
    
    /**
     * Null, "" or "null" uid opens login; an activation flag other than "1" opens register; both
     * return false. Only a passing check copies the uid into the field and returns true, so
     * callers should stop their action on false.
     */
    protected boolean checkAccountStatus(){
    	String txt = preferences.getString(PrefKeys.UID, "");
        if (isEmptyOrNull(txt)) {
        	gotoLogin();
        	LogUtils.logMessage("judgeAccountStatus---未登录");
        	return false;
		} else if (!"1".equals(preferences.getString(PrefKeys.ACTIVATED_FLAG, ""))) {
			gotoRegister();
        	LogUtils.logMessage("judgeAccountStatus---未激活");
        	return false;
		}else{
			uid = txt ;
			return true ;
		}
    }

    /**
     * Empty hook that subclasses may override to release row state.
     */
    public void clear() {}

    /** Binds the row's Info; the feed holders override it. */
    public void bindData(Info info, int position) {}
}
