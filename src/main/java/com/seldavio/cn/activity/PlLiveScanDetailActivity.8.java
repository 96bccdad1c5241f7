package com.seldavio.cn.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.adapter.LiveZanedUserAdapter;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.util.DetailIUiListener;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.MyGridView;
import com.seldavio.cn.util.Print;
import com.seldavio.cn.util.ShareWidget;
import com.seldavio.cn.view.CommonData;
import com.squareup.picasso.Picasso;
import com.tencent.tauth.Tencent;
import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "NewApi", "InflateParams", "ShowToast" })
public class PlLiveScanDetailActivity extends BaseActivity implements 
		ShareWidget.DetailShare, View.OnClickListener, AbsListView.OnScrollListener {
	private int codeWhere = 0;
	private String shareQQTitle = "";
	private String live_uid = "";
	private Info infoComment = null;
	private String live_content = "";
	private HomepageUtil mHomepageUtil = null;
	private Intent intentActivate = null;
	private Dialog dialogMedal;
	private Info backInfo = null;
	private Info infoCC = null;
	String signature = "";
	String medalLevel = "";
	
	private int  phoneWidMedal = 0;
	private float densityMedal = 0;
	private TextView tv_comment;
	private TextView tv_zan;
	private ImageView iv_fave;
	private ImageView iv_zan;
	private ImageView live_image;

	/**
	 * QQ分享部分
	 */
	// 分享到QQ
	public void shareToQQ(Activity acti, Tencent mTencent, String url, String imgUrl) 
	{
		String shareTitle = shareQQTitle;
		String shareContent =getShareContent(url, live_content);
		
		// The equals call comes first, so a null title passes it and is only caught by the null
		// test that follows. Either way, nothing is sent to QQ.
		if ("".equals(shareTitle) || shareTitle == null) 
		{
			toastMes("未获取到分享标题信息，刷新页面再试吧~");
		} else if ("".equals(shareContent) || shareContent == null) 
		{
			toastMes("未获取到分享内容信息，刷新页面再试吧~");
		} else 
		{
			if (!"".equals(shareTitle) && shareTitle != null) {
				// Strips the |enter| and |space| markers stored in the text before it goes out as
				// the QQ title and summary.
				shareTitle = shareTitle.replaceAll("\\|enter\\|", "");
				shareTitle = shareTitle.replaceAll("\\|space\\|", " ");
			}
			
			if (!"".equals(shareContent) && shareContent != null) {
				shareContent = shareContent.replaceAll("\\|enter\\|", "");
				shareContent = shareContent.replaceAll("\\|space\\|", " ");
			}
			
			Bundle params = new Bundle();
			params.putInt("req_type", 1);
			params.putString("title", shareTitle);
			params.putString("summary", shareContent);
			params.putString("targetUrl", url);
			params.putString("imageUrl", imgUrl);
			params.putString("appName", "示例应用");
			mTencent.shareToQQ(acti, params,new DetailIUiListener());
		}

	}
	
	// 获取QQ分享内容，超过23个字符时截断
	public String getShareContent(String shareUrl, String live_content2) {
		String max_content = live_content2;
		String content = max_content;
		// Content of 23 or more characters is cut to its first 23 plus "...". For example, 30
		// characters become 26, and exactly 23 still gains the suffix. A null live_content2 throws
		// here.
		if (max_content.length() >= 23) {
			content = max_content.substring(0, 23) + "...";
		}
		return content;
	}


	// 获取手机的物理像素（density）
	public float getPhoneWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		return density;
	}

	// Returns 1 when a uid is present. Otherwise it returns 0 and opens the login screen; the
	// incoming code is always overwritten.
	public int toLoginActvity(int code) {
		getUid();
		if ("".equals(uid) || uid == null) {
			code = 0;
			Intent intentLogin = new Intent(this, LoginAndRegisterActivity.class);
			startActivity(intentLogin);
		} else {
			code = 1;
		}
		return code;
	}

	@SuppressLint("NewApi")
	private Boolean judgeLogin() {
		boolean isLogin = true;
		getUid();
		if ("".equals(uid) || uid == null) {
			isLogin = false;

			// The "grab the first comment" hint is shown only when the comment counter reads
			// exactly "0".
			if ("0".equals(tv_comment.getText().toString())) {
				tv_nologin_hint.setText("赶快来抢第一条评论吧");
			}

			// The not-logged-in bar and the input bottom bar are kept mutually exclusive: one is
			// visible and enabled, the other hidden and disabled.
			ll_not_login.setEnabled(true);
			ll_not_login.setVisibility(View.VISIBLE);
			ll_bottom.setEnabled(false);
			ll_bottom.setVisibility(View.GONE);

		} else {
			isLogin = true;
			ll_not_login.setVisibility(View.GONE);
			ll_not_login.setEnabled(false);
			ll_bottom.setVisibility(View.VISIBLE);
			ll_bottom.setEnabled(true);
		}
		return isLogin;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}


	/**
	 * 点击返回按钮
	 */
	@Override
	public void onBackPressed() {
		toHomeFromPush();
		forDataBackToList();
		super.onBackPressed();
	}

	/**
	 * 把数据传送回前一个页面
	 */
	private void forDataBackToList() {
		if (backInfo != null) {
			if (!"".equals(tv_zan.getText().toString())
					&& tv_zan.getText().toString() != null) {
				backInfo.setZan(tv_zan.getText().toString());
			} else {
				backInfo.setZan("0");
			}
			if (!"".equals(tv_comment.getText().toString())
					&& tv_comment.getText().toString() != null) {
				backInfo.setComment_count(tv_comment.getText().toString());
			} else {
				backInfo.setComment_count("0");
			}
			// Unboxing the tag throws if iv_fave or iv_zan has no Integer tag, so both views must
			// be tagged before the user can go back.
			if ((Integer) iv_fave.getTag() == 1) {
				backInfo.setIsFav("1");
			} else {
				backInfo.setIsFav("0");
			}
			if ((Integer) iv_zan.getTag() == 1) {
				backInfo.setIsZan("1");
			} else {
				backInfo.setIsZan("0");
			}
			Intent resultIntent = new Intent();
			resultIntent.putExtra("info", backInfo);
			
			Log.i("result4", " codewhere="+codeWhere);
			
			// The result code mirrors codeWhere negated (11 becomes -11), so the caller can tell
			// which entry point opened this page. Any other codeWhere sets no result at all. A
			// value of 0 gives -1, the platform's RESULT_OK.
			if (codeWhere == 0) {
				setResult(-1, resultIntent);
			} else if (codeWhere == 11) {
				setResult(-11, resultIntent);
			}else if(codeWhere == 22){
				setResult(-22, resultIntent);
			}else if(codeWhere == 33){
				setResult(-33, resultIntent);
			}else if(codeWhere == 44){
				setResult(-44, resultIntent);
			}else if(codeWhere == 55){
				setResult(-55, resultIntent);
			}
			
		}

	}

	private void toActivateEmailActivity() {
		if (intentActivate == null) {
			intentActivate = new Intent(this, ActivateEmail.class);
		}
		startActivity(intentActivate);
	}

	private boolean isVisibleOnScreen(View view) {

		Point p = new Point();
		getWindowManager().getDefaultDisplay().getSize(p);
		int screenWidth = p.x;
		int screenHeight = p.y;
		Rect rect = new Rect(0, 0, screenWidth, screenHeight);

		int[] location = new int[2];
		view.getLocationInWindow(location);
		// The result comes from getLocalVisibleRect, which overwrites rect. The screen-sized rect
		// and the window location are not part of the answer.
		return view.getLocalVisibleRect(rect);
	}

	private LinearLayout ll_zaned_all_view;
	private MyGridView grid_zaned_user;
	private List<Info> zanedUserList;
	private LiveZanedUserAdapter allZanAdapter;

	private LinearLayout ll_bottom;
	private LinearLayout ll_not_login;
	private TextView tv_nologin_hint;

	/**
	 * 显示赞过的用户列表（最多7个）
	 * 
	 * @param zanedList
	 */
	private void showZanedUserHorScroll(List<Info> zanedList) {
		Print.LogPrint("showZanedUserHorScroll...");
			if (infoComment != null) {

				if (zanedList != null && zanedList.size() > 0) {
					ll_zaned_all_view.setVisibility(View.VISIBLE);
					Print.LogPrint("赞过的人数为：" + zanedList.size());
					int size = zanedList.size();
					// At most 7 avatars are shown. Each column is 35dp wide plus a 30-unit gap, so
					// the grid is size*65dp wide. For example, 7 users at density 2 give 910px.
					if (size >= 7) {
						size = 7;
					}
					int length = 35;
					DisplayMetrics dm = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(dm);
					float density = dm.density;
					int gridviewWidth = (int) (size * (length + 30) * density);
					Print.LogPrint("gridview width :" + gridviewWidth);
					int itemWidth = (int) (length * density);

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);

					grid_zaned_user.setLayoutParams(params);
					grid_zaned_user.setColumnWidth(itemWidth);
					// The spacing is raw pixels, while the width above budgets 30dp, so the two
					// only agree at density 1.
					grid_zaned_user.setHorizontalSpacing(30);
					grid_zaned_user.setNumColumns(size);
					grid_zaned_user.setStretchMode(GridView.NO_STRETCH);

					allZanAdapter = new LiveZanedUserAdapter(
							zanedList.subList(0, size), this);
					grid_zaned_user.setAdapter(allZanAdapter);
					this.zanedUserList = zanedList;
				} else {
					ll_zaned_all_view.setVisibility(View.GONE);
					zanedUserList = new ArrayList<Info>();
					allZanAdapter = new LiveZanedUserAdapter(zanedUserList, this);
					grid_zaned_user.setAdapter(allZanAdapter);
					Print.LogPrint("赞过的人数为空！");
				}
			} else {
				// Without infoComment the grid and its visibility are left untouched; only the
				// list is reset.
				zanedUserList = new ArrayList<Info>();
				Print.LogPrint("infoComment null！");
			}

	}


	private TextView tv_live_detail_follow_hint;

	/**
	 * 关注或取消关注
	 */
	private void doConcernAndCancel(String type, String fuid) {

		// The request goes out only for a logged-in user whose email is activated. Otherwise the
		// user is sent to the login or activation screen instead.
		if (judgeLoginAndEmailStatus()) {
			handlerNum.sendEmptyMessage(2);
			concernOrCancel(type, fuid);
		}

	}

	/**
	 * 当点击关注取消关注的时候，隐藏引导；
	 */
	private void dismissFollowHint() {
		if (tv_live_detail_follow_hint.getVisibility() == View.VISIBLE) {
			// Once set to false, the follow guide flag persists, so the guide is not shown again.
			sp.edit().putBoolean("live_have_follow_hint", false).commit();
			tv_live_detail_follow_hint.setVisibility(View.GONE);
		}
	}

	// 关注某个用户
	private void concernOrCancel(String type, String fuid) {
		if (!checkNetwork()) {
			toastMes(getString(R.string.no_network));
		} else {
			// The network call runs off the main thread. The parsed result is handed over through
			// infoCC and message 3 on handlerNum, so the handler must read infoCC only after that
			// message.
			new Thread(new Runnable() {
				@Override
				public void run() {
					String result = fanApi.concernOrCancelApi(uid, fuid, type);
					infoCC = juneParse.parseConcernCancel(result);
					handlerNum.sendEmptyMessage(3);
				}
			}).start();

		}
	}

	/**
	 * 判断是否登录和邮箱是否激活
	 */
	private boolean judgeLoginAndEmailStatus() {
		boolean isActivate = false;
		if (!"".equals(uid) && uid != null) {

			String activate_email = sp.getString(Config.EMAIL_ACTIVATE, "");
			// Only the stored value "1" counts as activated; a missing value, stored as "", sends
			// the user to ActivateEmail.
			if ("1".equals(activate_email)) {
				isActivate = true;
			} else {
				isActivate = false;
				Intent intent = new Intent(this, ActivateEmail.class);
				startActivity(intent);
			}
		} else {
			isActivate = false;
			Intent intentLogin = new Intent(this, LoginAndRegisterActivity.class);
			startActivity(intentLogin);
		}

		return isActivate;
	}

	private TextView tv_user;
	private TextView tv_signature;
	private ImageView img_user_medal;

	/**
	 * 显示昵称、签名和勋章
	 * @param info 
	 */
	private void showHead_Avatar_Signature(Info info) {
		
		if(info!=null){
			
			// The page owner's own view reserves less side space (103dp and 68dp) than other
			// users' views (173dp and 148dp), leaving the extra room for elements shown to
			// visitors.
			if(uid!=null && uid.equals(live_uid)){
				tv_user.setMaxWidth((int) (phoneWidMedal - 103 * densityMedal));
				tv_signature.setMaxWidth((int) (phoneWidMedal - 68 * densityMedal));
			}else{
				tv_user.setMaxWidth((int) (phoneWidMedal - 173 * densityMedal));
				tv_signature.setMaxWidth((int) (phoneWidMedal - 148 * densityMedal));
			}

			
			String  userName = info.getUser_name();
			String  signature = info.getSignature_();
			String  medalLevel = info.getMedal_level_url();
			
			Print.LogPrint("medalLevel--->userName---"+userName);
			
			Print.LogPrint("medalLevel--->signature---"+signature);
			
			Print.LogPrint("medalLevel--->medalLevel---"+medalLevel);
			
			List<Info> medalList = info.getCountryListInfo();
			
			//判断勋章是否为空
			if(HomepageUtil.isNullString_(medalLevel)){
				img_user_medal.setVisibility(View.GONE);
				
				if(HomepageUtil.isNullString_(signature)){
					
					tv_signature.setVisibility(View.GONE);
					
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp.addRule(RelativeLayout.CENTER_VERTICAL);
					lp.addRule(RelativeLayout.RIGHT_OF,live_image.getId());
					lp.leftMargin = (int) getResources().getDimension(
							R.dimen.dp7);
					lp.rightMargin = (int) getResources().getDimension(
							R.dimen.dp100);
			
					tv_user.setLayoutParams(lp);
				}else{
					
					tv_signature.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp.removeRule(RelativeLayout.CENTER_VERTICAL);
					lp.addRule(RelativeLayout.RIGHT_OF,live_image.getId());
					lp.leftMargin = (int) getResources().getDimension(
							R.dimen.dp7);
					lp.topMargin = (int) getResources().getDimension(
							R.dimen.dp11);
					lp.rightMargin = (int) getResources().getDimension(
							R.dimen.dp100);
						
					tv_user.setLayoutParams(lp);
					tv_signature.setTextColor(getResources().getColor(
							R.color.gray_bd));
					tv_signature.setText(signature);
				}
					
			}else{
				
				tv_signature.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.removeRule(RelativeLayout.CENTER_VERTICAL);
				lp.addRule(RelativeLayout.RIGHT_OF,live_image.getId());
				lp.leftMargin = (int) getResources().getDimension(
						R.dimen.dp7);
				lp.topMargin = (int) getResources().getDimension(
						R.dimen.dp11);
				lp.rightMargin = (int) getResources().getDimension(
						R.dimen.dp100);
					
				tv_user.setLayoutParams(lp);
				
				int imgID = HomepageUtil.judgeMedalColorResource(medalLevel);
				// A non-positive id means the medal level maps to no drawable, so the badge is
				// hidden.
				if(imgID>0){
					img_user_medal.setVisibility(View.VISIBLE);
					Picasso.with(this).load(imgID)
				       .into(img_user_medal);
					
					RelativeLayout.LayoutParams lP = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
					
					lP.removeRule(RelativeLayout.CENTER_VERTICAL);
					// The negative left margin pulls the badge back over the 100dp right margin
					// reserved beside the name.
					lP.leftMargin = -(int) getResources().getDimension(R.dimen.dp95);
					lP.topMargin = (int) getResources().getDimension(R.dimen.dp13);
				
					lP.addRule(RelativeLayout.RIGHT_OF,tv_user.getId());
					
					// The badge is 15dp, using the stored density. If phone_density was never
					// saved, the badge collapses to 0 pixels.
					lP.width = (int) (15 * sp.getFloat("phone_density", 0));
					lP.height = (int) (15  * sp.getFloat("phone_density", 0));
						
					img_user_medal.setLayoutParams(lP);
						
				}else{
					//勋章级别存在但不为正常值时
					img_user_medal.setVisibility(View.GONE);
				}
					
				// The country text replaces the signature: one name, two names, or the first two
				// plus the total count when there are more than two.
				if(medalList!=null && medalList.size()>0){
					
					String medalDecription="";
					
					if(medalList.size()>2){
						medalDecription = "去过" + medalList.get(0).getTitle() + 
								"和" + medalList.get(1).getTitle() + 
								"等" + medalList.size() + "个国家及地区";
					}else if(medalList.size()==2){
						medalDecription = "去过" + medalList.get(0).getTitle() + 
								"和" + medalList.get(1).getTitle();
					}else{
						medalDecription = "去过" + medalList.get(0).getTitle();
					}	
					
					tv_signature.setTextColor(getResources().getColor(
							R.color.gray_666666));
					tv_signature.setText(medalDecription);
					
				}
					
			}
			
			tv_user.setText(userName);
		}
	}
	
	private void showMedalDescripDialog() {
		Window wind = ((Activity) CommonData.mNowContext).getWindow();
		WindowManager.LayoutParams wmParams = wind.getAttributes();//此处单独获取WindowManager.LayoutParams对象，为保证获取window状态时不含alpha..  
		//创建Dialog  
		if (dialogMedal == null &&  CommonData.mNowContext != null) {   
	        dialogMedal = new Dialog( CommonData.mNowContext, R.style.MyDialogStyle);	        
	        
			RelativeLayout.LayoutParams paramsSquare = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			RelativeLayout.LayoutParams paramsTriangle = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			
			View viewMedalPopup = LayoutInflater.from( CommonData.mNowContext).inflate(R.layout.medal_popup, null, false);
			RelativeLayout ll_medal_popup_square = (RelativeLayout) viewMedalPopup.findViewById(R.id.ll_medal_popup_square);
			TextView tv_medal_popup2 = (TextView) viewMedalPopup.findViewById(R.id.tv_medal_popup2);
			tv_medal_popup2.setMaxWidth((int) (phoneWidMedal - 92 * densityMedal));
			float levelX = img_user_medal.getX();
			float levelY = img_user_medal.getY();
			ImageView img_medal_popup_triangle = (ImageView) viewMedalPopup.findViewById(R.id.img_medal_popup_triangle);

			mHomepageUtil.measureTextLength(tv_user, userName);
			
			paramsTriangle.leftMargin = (int) (levelX - 8 * densityMedal);
			Print.LogPrint("img_user_medal.getX()--->"+levelX);
			img_medal_popup_triangle.setLayoutParams(paramsTriangle);
			paramsSquare.addRule(RelativeLayout.BELOW, img_medal_popup_triangle.getId());
			ll_medal_popup_square.setLayoutParams(paramsSquare);
			
			ll_medal_popup_square.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialogMedal.dismiss();
					HomepageUtil.setCustomIncidentParamsNoCity(CommonData.mNowContext,
							CommonData.mNowContext.getString(R.string.live_medal_detail),
							CommonData.mNowContext.getString(R.string.live_medal_detail_id));
					Info answerInfo = new Info();
					answerInfo.setAid_("175189");
					Intent answerIntent = new Intent();
					answerIntent.setClass(CommonData.mNowContext, AnswerQuestionActivity.class);
					answerIntent.putExtra("info", answerInfo);
					CommonData.mNowContext.startActivity(answerIntent);
				}
			});
			
			viewMedalPopup.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					return true;
				}
			});
			
			dialogMedal.setContentView(viewMedalPopup);
			dialogMedal.setCanceledOnTouchOutside(true);
		    Window dialogWindow = dialogMedal.getWindow();     
		    WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值

		    dialogWindow.setGravity(Gravity.TOP|Gravity.LEFT);  
		    dialogWindow.setLayout(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		    // Places the popup 15dp from the left and 75dp below the medal's y coordinate.
		    p.x = (int) (15 * densityMedal);
		    p.y = (int) (levelY + 75 * densityMedal); 
		    dialogWindow.setAttributes(p);     
		    dialogMedal.show();
		}else{  
	        dialogMedal.show();// 显示对话框  			
		}
		
		// Dims the current window to 85% while the popup is showing; the dismiss listener restores
		// it to 1.0.
		wmParams.alpha = 0.85f;
		((Activity) CommonData.mNowContext).getWindow().setAttributes(wmParams); //必须设置window的属性..  
		
		dialogMedal.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				WindowManager.LayoutParams wmParams = ((Activity) CommonData.mNowContext).getWindow().getAttributes();  
				wmParams.alpha = 1.0f;  
				((Activity) CommonData.mNowContext).getWindow().setAttributes(wmParams);
			}
		});
	}
	
	Handler handlerNum;
	private int getTextViewNum(TextView tv){
		
		int num = 0;
		
		if(tv!=null){
			String zan = tv.getText().toString();
			if(TextUtils.isEmpty(zan)){
				zan="0";
			}
			// An empty text counts as 0, but non-numeric text throws NumberFormatException.
			num = Integer.valueOf(zan);
		}
		
		return num;
		
	}
	
	private String getTextViewText(TextView tv){
		
		String zan = "";
		
		if(tv!=null){
			zan = tv.getText().toString();
			if(TextUtils.isEmpty(zan)){
				zan="";
			}
		}
		
		return zan;
		
	}
	

}
