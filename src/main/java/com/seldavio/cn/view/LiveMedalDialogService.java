/*
 * Shows a medal dialog over whichever activity HistoryBean.mNowContext holds when a show call
 * arrives through the LiveMedalDialogListener it registers with MedalDialogUtils in onCreate and
 * removes in onDestroy. A show builds the dialog the first time for an activity, or reuses the
 * existing one, then dims that activity's window and installs a dismiss listener that brightens it
 * again. Every show also requests fresh user data for the stored uid. A cancel call dismisses the
 * dialog and drops it, so the next show builds a new one.
 */
package com.seldavio.cn.view;

import com.mvc.bean.HistoryBean;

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
import com.squareup.picasso.Picasso;

/**
 *直播勋章页面
 *
 */
public class LiveMedalDialogService extends Service  implements LiveMedalDialogListener{
	/**
	 * Static, so one dialog is shared across service instances and is built once per activity. Later
	 * calls in that activity reuse it with the content from the first build.
	 */
	private static Dialog dialog;
	/**
	 * Holds the layout inflated by the latest build and is replaced together with the dialog.
	 */
	private static View viewMedal;
	/**
	 * Assigned in onCreate, the same step that registers this service as listener, so show calls
	 * routed through MedalDialogUtils find it set.
	 */
	private SharedPreferences sp;
	@Override
	public IBinder onBind(Intent intent) {
		// Returns no binder, so this service cannot be bound.
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		// From here on, MedalDialogUtils can route show and cancel calls to this instance.
		MedalDialogUtils.getInstances().setListener(this);
		sp = getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME, 0);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters first so no further show reaches a destroyed service; a dialog that exists
		// but is not showing stays in the static field.
		MedalDialogUtils.getInstances().setListener(null);
		if (dialog!=null && dialog.isShowing()) {
			dialog.cancel();
			dialog = null;
		}
		
	}
	
	  
	 /** 
	  * 该页面界面逻辑处理 
	  */  
	private void showDialog(final Info info){
		//窗口对象获取
		 if (HistoryBean.mNowContext == null) {
			 // With no current activity, nothing is shown, dimmed or refreshed.
			 return;
		 }
		 final WindowManager.LayoutParams wmParams =
				 ((Activity)HistoryBean.mNowContext).getWindow().getAttributes();
		 if ((dialog == null || dialog.getOwnerActivity() != HistoryBean.mNowContext) && HistoryBean.mNowContext!=null) {
		     dialog = new Dialog(HistoryBean.mNowContext, R.style.MyDialogStyle);
		     dialog.setOwnerActivity((Activity)HistoryBean.mNowContext);
			 viewMedal = LayoutInflater.from(this).inflate(R.layout.live_medal, null, false);
			 RelativeLayout.LayoutParams  params ;
			 // The stored width defaults to 0. A width of 1001 or more gets 1000x1144; for
			 // example, 720 gets 560x640.
			 if (sp.getInt("dm_widthpixels", 0)>=1001) {
				  params = new RelativeLayout.LayoutParams(1000, 1144);//根据屏幕宽度适配
			} else {
				 params = new RelativeLayout.LayoutParams(560, 640);//根据屏幕宽度适配
			}
			 RelativeLayout rl_live_medal_all = (RelativeLayout)viewMedal.findViewById(R.id.rl_live_medal_all);
			 rl_live_medal_all.setLayoutParams(params);
			 TextView tv_medal_name = (TextView)viewMedal.findViewById(R.id.tv_medal_name);//勋章名称
			 ImageView img_medal_country = (ImageView)viewMedal.findViewById(R.id.img_medal_country);//国家
			 ImageView img_medal_level = (ImageView)viewMedal.findViewById(R.id.img_medal_level);//等级
			 TextView tv_look_my_medal = (TextView)viewMedal.findViewById(R.id.tv_look_my_medal);//去领勋章或者查看更多
			 // Defaults to true. The flag is written false as soon as the first dialog is built,
			 // so every later build shows the my-medal link even if this one was never tapped.
			 if (sp.getBoolean("first_in_get_medal", true)) {//首次显示点击抢勋章，跳转
				 tv_look_my_medal.setText(HistoryBean.mNowContext.getString(R.string.medal_to_how_to_get));
				 sp.edit().putBoolean("first_in_get_medal", false).commit();
				 tv_look_my_medal.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Info info = new Info();
				    	info.setAid_("175189");
				    	Intent intent = new Intent();
				    	intent.setClass(HistoryBean.mNowContext, AnswerQuestionActivity.class);
				    	intent.putExtra("info", info);
				    	HistoryBean.mNowContext.startActivity(intent);
				    	HomepageUtil.setCustomIncidentParamsNoCity(HistoryBean.mNowContext,HistoryBean.mNowContext.getString(R.string.live_firstshowmedal), HistoryBean.mNowContext.getString(R.string.live_firstshowmedal_id));
					}
				});
			 } else {
				 tv_look_my_medal.setText(HistoryBean.mNowContext.getString(R.string.medal_to_my_medal));
				 tv_look_my_medal.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						//查看勋章
				    	Intent intent = new Intent();
				    	intent.setClass(HistoryBean.mNowContext, DynamicPersionPageActivity.class);
				    	Info info = new Info();
				    	info.flag = "from_live_medal";
				    	intent.putExtra("info", info);
				    	HistoryBean.mNowContext.startActivity(intent);
				    	HomepageUtil.setCustomIncidentParamsNoCity(HistoryBean.mNowContext,HistoryBean.mNowContext.getString(R.string.live_mymedal), HistoryBean.mNowContext.getString(R.string.live_mymedal_id));
					}
				});
			 }
			 // Logged only when the dialog is built, not when it is reused.
			 HomepageUtil.setCustomIncidentParamsNoCity(HistoryBean.mNowContext,HistoryBean.mNowContext.getString(R.string.live_getnewmedal), HistoryBean.mNowContext.getString(R.string.live_getnewmedal_id));
			 // Returning true consumes every touch on the medal content, so only touches outside
			 // it reach the outside-cancel set below.
			 viewMedal.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					return true;
				}
			});
			 dialog.setContentView(viewMedal);
			 dialog.setCanceledOnTouchOutside(true);
			 //去数据，数据初始化
			 if (!HomepageUtil.isNullString_(info.getMedal_title())) {
				 tv_medal_name.setText(info.getMedal_title()+"勋章");//勋章名称
			}
			 if (!HomepageUtil.isNullString_(info.getMedal_url())) {
				 Picasso.with(HistoryBean.mNowContext).load(info.getMedal_url()).placeholder(R.drawable.default_error).into(img_medal_country);//国家
			}
			 if (!HomepageUtil.isNullString_(info.getMedal_level_url())) {
				 String medal_level = info.getMedal_level_url();
				// Only a positive resource id is loaded; otherwise the level image is left unset,
				// but the URL is still saved below.
				int imgID =  HomepageUtil.judgeMedalLevelResource(medal_level);
				 if (imgID>0) {
					 Picasso.with(HistoryBean.mNowContext).load(imgID).placeholder(R.drawable.default_error).into(img_medal_level);
				}
				 //顺便把勋章存入sp保存
				 sp.edit().putString(PrefKeys.MEDAL_LEVEL_URL_KEY, info.getMedal_level_url()).commit();
			}
			 
			 // The animation and size are applied to the window after the content is set and
			 // before show.
			 dialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
			 dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
			 dialog.show();
    	}else {//复用原来的
    		dialog.show();
		}
		//背景半透明
		wmParams.alpha = 0.3f;
		((Activity) HistoryBean.mNowContext).getWindow().setAttributes(wmParams);
		  //给Dialog设置Dismiss监听
      	dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			// Reads mNowContext when the dismiss happens, so if the current activity has changed
			// since show, that activity's window gets alpha 1.0. The listener is replaced on every
			// show.
			@Override
			public void onDismiss(DialogInterface dialog) {
				//背景不透明
				final WindowManager.LayoutParams wmParam =
						 ((Activity)HistoryBean.mNowContext).getWindow().getAttributes();
				wmParam.alpha = 1.0f;//设置窗体不透明
				((Activity)HistoryBean.mNowContext).getWindow().setAttributes(wmParam);
			}
		});
        // With no stored uid, an empty string is passed on as it is.
        String uid = sp.getString(PrefKeys.UID_KEY, "");
        new HomepageUtil(HistoryBean.mNowContext).getMeNewSpaceInfoData(uid);//获取用户最新数据
	}
	@Override
	public void show(Info info) {
		showDialog(info);
	}
	@Override
	public void cancel() {
		// dismiss fires the dismiss listener, which restores full opacity; clearing the field
		// forces the next show to rebuild.
		if (dialog!=null) {
			dialog.dismiss();
			dialog = null;
		}
	}
	
	
}
