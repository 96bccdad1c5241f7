/*
 * Started service that pops up a medal dialog over the activity held in HistoryBean.mNowContext.
 * onCreate registers the service as the listener of the MedalDialogUtils singleton, so show(Info)
 * and cancel() arrive from there; onDestroy unregisters it and closes the dialog. showDialog
 * builds the dialog once per owner activity, fills it from the Info and dims that activity to 0.3
 * alpha. A dismiss listener restores the alpha and clears the static dialog. A shared-preferences
 * file supplies screen width, a first-medal flag and the user id, and stores the medal level URL.
 */
package com.seldavio.cn.service;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.activity.AnswerQuestionActivity;
import com.mvc.activity.DynamicPersionPageActivity;
import unnamed.PrefKeys;
import com.mvc.info.Info;
import com.seldavio.cn.util.HomepageUtil;
import com.mvc.bean.HistoryBean;
import com.seldavio.cn.view.MedalDialogUtils;
import com.squareup.picasso.Picasso;

/**
 * 直播中弹出勋章对话框的服务类
 * 
 * 
 */
public class LiveMedalDialogService extends Service implements
		LiveMedalDialogListener {

	/**
	 * Static, so one dialog is shared by every instance of the service; its content is built again
	 * after each dismiss and for each new activity.
	 */
	private static Dialog dialog;// 弹出的勋章对话框
	private static View viewMedal;// 勋章对话框使用的view
	/**
	 * Opened in onCreate; showDialog reads from it, so no dialog may be shown before onCreate has
	 * run.
	 */
	private SharedPreferences sp;

	@Override
	public IBinder onBind(Intent arg0) {
		// Returns null, so the service cannot be bound and is driven only through the listener set
		// in onCreate.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// 设置直播中勋章消息监听
		MedalDialogUtils.getInstances().setListener(this);
		// 初始化sp
		sp = getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME,
				MODE_PRIVATE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters first so no show arrives after destroy; cancel() on a showing dialog also
		// fires its dismiss listener, which restores the activity's alpha.
		MedalDialogUtils.getInstances().setListener(null);
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
			dialog = null;
		}
	}

	/**
	 * 显示弹出框
	 * 
	 * @param info
	 *            弹出框要显示的内容
	 */
	@SuppressWarnings("deprecation")
	private void showDialog(final Info info) {
		// Without a current context nothing is shown; the context must be an Activity, since it is
		// cast for its window and used as the dialog owner.
		if (HistoryBean.mNowContext == null) {
			return;
		}
		WindowManager.LayoutParams wmParams = ((Activity) HistoryBean.mNowContext)
				.getWindow().getAttributes();
		// Captured so that the dismiss listener restores this activity even if mNowContext changes
		// before dismiss.
		final Activity dimmedActivity = (Activity) HistoryBean.mNowContext;
		// 对话框尚未创建时才进行初始化
		if ((dialog == null || dialog.getOwnerActivity() != dimmedActivity) && HistoryBean.mNowContext != null) {
			// Built anew when no dialog is held or the held one belongs to a different activity;
			// the content view is inflated again each time.
			dialog = new Dialog(HistoryBean.mNowContext, R.style.MyDialogStyle);
			dialog.setOwnerActivity(dimmedActivity);
			viewMedal = LayoutInflater.from(this).inflate(R.layout.live_medal,
					null, false);
			RelativeLayout.LayoutParams params = null;
			// 根据设备的尺寸对弹出框进行适配
			if (sp.getInt("dm_widthpixels", 0) >= 1001) {
				// The stored width picks the box size: 1080 gives 1000x1144, while 720 or a
				// missing key (default 0) gives 560x640.
				params = new RelativeLayout.LayoutParams(1000, 1144);
			} else {
				params = new RelativeLayout.LayoutParams(560, 640);
			}

			RelativeLayout rl_live_medal_all = (RelativeLayout) viewMedal
					.findViewById(R.id.rl_live_medal_all);
			rl_live_medal_all.setLayoutParams(params);

			TextView tv_medal_name = (TextView) viewMedal
					.findViewById(R.id.tv_medal_name);
			ImageView img_medal_country = (ImageView) viewMedal
					.findViewById(R.id.img_medal_country);
			ImageView img_medal_level = (ImageView) viewMedal
					.findViewById(R.id.img_medal_level);
			TextView tv_look_my_medal = (TextView) viewMedal
					.findViewById(R.id.tv_look_my_medal);
			/**
			 * 实现勋章样式变化功能，第一次获得勋章的人，提示“如何获得勋章” 后续的都是“查看我获得的勋章”
			 */
			// 获取勋章第一次获取的标识
			boolean firstInGetMedal = sp.getBoolean(
					"first_in_get_medal", true);
			// The flag is cleared when the first dialog is built, not on click, so only that first
			// dialog offers the how-to-get link.
			if (firstInGetMedal) {
				tv_look_my_medal.setText(HistoryBean.mNowContext
						.getString(R.string.medal_to_how_to_get));
				sp.edit().putBoolean("first_in_get_medal", false)
						.commit();
				// 如何获得勋章的点击事件监听
				tv_look_my_medal.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 创建Info对象。只存入aid_，跳到问页面需要aid_
						Info info = new Info();
						info.setAid_("175189");
						// 跳转到问页面
						Intent intent = new Intent();
						intent.setClass(HistoryBean.mNowContext,
								AnswerQuestionActivity.class);
						intent.putExtra("info", info);
						HistoryBean.mNowContext.startActivity(intent);
						// 统计我如何获得勋章
						HomepageUtil.setCustomIncidentParamsNoCity(
								HistoryBean.mNowContext,
								HistoryBean.mNowContext
										.getString(R.string.live_firstshowmedal),
								HistoryBean.mNowContext
										.getString(R.string.live_firstshowmedal_id));
					}
				});
			} else {
				tv_look_my_medal.setText(HistoryBean.mNowContext
						.getString(R.string.medal_to_my_medal));
				// 点击按钮显示勋章信息
				tv_look_my_medal.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 跳转个人中心，并传去标记
						Intent intent = new Intent();
						intent.setClass(HistoryBean.mNowContext,
								DynamicPersionPageActivity.class);
						Info info = new Info();
						info.flag = "from_live_medal";
						intent.putExtra("info", info);
						HistoryBean.mNowContext.startActivity(intent);
						// 统计查看我获得的勋章
						HomepageUtil.setCustomIncidentParamsNoCity(
								HistoryBean.mNowContext,
								HistoryBean.mNowContext
										.getString(R.string.live_mymedal),
								HistoryBean.mNowContext
										.getString(R.string.live_mymedal_id));
					}
				});
			}
			// 勋章提示来源 直播
			HomepageUtil.setCustomIncidentParamsNoCity(
					HistoryBean.mNowContext,
					HistoryBean.mNowContext.getString(R.string.live_getnewmedal),
					HistoryBean.mNowContext
							.getString(R.string.live_getnewmedal_id));

			// Touches on the content that no child handles are consumed here.
			viewMedal.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
			dialog.setContentView(viewMedal);
			dialog.setCanceledOnTouchOutside(true);

			// 勋章名字
			if (!HomepageUtil.isNullString_(info.getMedal_title())) {
				// The title gets the fixed 勋章 suffix; when isNullString_ rejects it, the layout's
				// own text stays.
				tv_medal_name
						.setText(info.getMedal_title() + "勋章");
			}
			// 勋章国旗
			if (!HomepageUtil.isNullString_(info.getMedal_url())) {
				Picasso.with(HistoryBean.mNowContext)
						.load(info.getMedal_url())
						.placeholder(R.drawable.default_error)
						.into(img_medal_country);
			}
			// 勋章级别标志
			if (!HomepageUtil.isNullString_(info.getMedal_level_url())) {
				String medal_level = info.getMedal_level_url();
				// The level URL is mapped to a local drawable id, and only a positive id is
				// loaded; the URL is saved to prefs either way.
				int imgID = HomepageUtil.judgeMedalLevelResource(medal_level);
				if (imgID > 0) {
					Picasso.with(HistoryBean.mNowContext).load(imgID)
							.placeholder(R.drawable.default_error)
							.into(img_medal_level);
				}
				sp.edit()
						.putString(PrefKeys.MEDAL_LEVEL_URL_KEY,info.getMedal_level_url())
						.commit();
			}

			dialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
			dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
			//弹框显示
			dialog.show();
		} else {
			// Same owner activity: the held dialog is shown again with the content it was built
			// with, and this info is not applied.
			dialog.show();
		}
		wmParams.alpha = 0.3f;// 阴影值
		((Activity) HistoryBean.mNowContext).getWindow()
				.setAttributes(wmParams);

		// Reattached on every show so that it refers to the activity dimmed by this call.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Restores the Activity that was dimmed when the dialog was shown.
				WindowManager.LayoutParams params = dimmedActivity
						.getWindow().getAttributes();
				// 恢复本身透明度
				params.alpha = 1f;
				dimmedActivity.getWindow().setAttributes(
						params);
				// The parameter shadows the field, hence the qualified name; the static is cleared
				// only while it still holds this dialog, so a newer dialog built for another
				// activity survives.
				if (LiveMedalDialogService.dialog == dialog) {
					LiveMedalDialogService.dialog = null;
					viewMedal = null;
				}

			}
		});
		// 获取自己的勋章信息
		String uid_ = sp.getString(PrefKeys.UID_KEY, "");
		// Refreshes the user's own data with the uid from prefs, which is an empty string when
		// none is stored.
		new HomepageUtil(HistoryBean.mNowContext)
				.getMeNewSpaceInfoData(uid_);
	}

	@Override
	public void show(Info info) {
		showDialog(info);

	}

	@Override
	public void cancel() {
		if (dialog != null) {
			// dismiss runs the dismiss listener, which restores the dimmed activity's alpha.
			dialog.dismiss();
			dialog = null;
		}
	}
}
