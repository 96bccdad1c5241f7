package com.seldavio.cn.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.newrefresh.Saila;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.util.Print;
import com.seldavio.cn.util.ShareWidget;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

@SuppressLint({"NewApi","InflateParams","ShowToast"})
public class PlLiveScanDetailActivity  extends BaseActivity implements View.OnClickListener,AbsListView.OnScrollListener,ShareWidget.DetailShare {
	private EditText et_live_comment;
	private DetailUtil mDetailUtil;
	private JuneUtil mJuneUtil;
	private String result;
	private Saila sv_detail;
	private TextView tv_live_detail_follow_hint;
	private TextView tv_live_detail_zan_hint;
	private String appkeyWx = "YOUR_WX_APP_ID";
	private IWXAPI api = null;
	private String live_uid = "";
	private String live_id = "";
	private Info infoComment = null;
	private Info infoRefreshNums = null;
	private Info parseInfo = null;
	private Dialog mInformReasonsDialog = null;
	private Dialog mDialog = null;
	private int page = 1;
	private String type = "";
	private String type_id = "";
	private DetailCache mDetailCache = null;
	private EncryptCache mEncryptCache = null;
	private File fileLiveDetail = null;
	private int codeReply = 0;
	private int codeZan = 0;
	private int codeCollect = 0;
	private int codeDelete = 0;
	private int codeBottom = 0;
	private String to_uid = "";
	private String flag = "";
	private List<Info> listComent = new ArrayList<>();
	private int zan = 0;
	private String c_id = "";
	private boolean showComment = false;
	private int nowP = 0;
	private int comment = 0;
	private HashMap<String, String> maphome = new HashMap<>();
	private HomepageUtil mHomepageUtil = null;
	private String email_activate1 = "0";
	private FanEmojiUtil mFanEmojiUtil = null;
	
	private LinearLayout dynamic_dppa_cancel_dialog;
	
	private Dialog exitDialog = null;
	private Dialog mCancelConcernDialog = null;
	
	//是否有关注
	private String concernOrNot = "0";
	long lastClickTime;
	Handler handler;
	

	// Any click first hides a visible follow hint and clears "live_have_follow_hint", so that hint
	// is dismissed by the next tap anywhere.
	public void onClick(View v) {
		if(tv_live_detail_follow_hint.getVisibility() == View.VISIBLE){
			tv_live_detail_follow_hint.setVisibility(View.GONE);
			sp.edit().putBoolean("live_have_follow_hint", false).commit();
		}
		switch (v.getId()) {
		case R.id.ll_back:
			if(et_live_comment==null){
				toHomeFromPush();
			 	forDataBackToList();
			 	finish();
			}else if (et_live_comment.getText().toString() != null 
			   && !"".equals(et_live_comment.getText().toString())) {
			   
			   if (exitDialog == null) {
			    exitDialog = showAlert(PlLiveScanDetailActivity.this);
			   } else {
			    exitDialog.show();
			   }
			}else {
				toHomeFromPush();
				
				// Any flag other than "0" stores issuelive = 1 before closing the screen.
				if("0".equals(flag)){
					showComment = false;
				 	forDataBackToList();
					finish();
				}else{
					sp = getSharedPreferences(Config.SHAREDPREFERENCE_NAME, MODE_PRIVATE);
					SharedPreferences.Editor ed = sp.edit();
					ed.putInt("issuelive", 1);
					ed.commit();
					showComment = false;
					forDataBackToList();
					finish();
				}
			}
			break;
		case R.id.ll_share:
			api = mDetailUtil.registerWX(this, appkeyWx);
			mDialog = DetailUtil.showShareWindowNew(this, this);
			break;
		case R.id.tv_user:
		case R.id.live_image:
			mHomepageUtil.setCustomIncidentParams(maphome,getString(R.string.custom_live_headpic),
					getString(R.string.custom_live_headpic_detail),PlLiveScanDetailActivity.this, getString(R.string.custom_live_headpic_id));

			
			if(tv_live_detail_follow_hint.getVisibility() == View.VISIBLE){
				tv_live_detail_follow_hint.setVisibility(View.GONE);
				sp.edit().putBoolean("live_have_follow_hint", false).commit();
			}
			Info info1 = new Info();
			Intent i2 = new Intent(this, DynamicPersionPageActivity.class);
			info1.flag = "是";
			info1.setUid(to_uid);
			i2.putExtra("info", info1);
			startActivity(i2);
			break;
		case R.id.img_user_medal:
			showMedalDescripDialog();
			HomepageUtil.setCustomIncidentParamsNoCity(this, getString(R.string.live_medal),
					getString(R.string.live_medal_id));
			break;
		case R.id.ll_collect:
			// Same once-only follow hint rule as after a like, applied before the login check so
			// it can show even if collecting is refused.
			if(sp.getBoolean("live_have_follow_hint", true) && tv_live_detail_zan_hint.getVisibility() == View.GONE){
				if((uid == null || !uid.equals(live_uid)) && "0".equals(concernOrNot)){
					tv_live_detail_follow_hint.setVisibility(View.VISIBLE);
					sp.edit().putBoolean("live_have_follow_hint", false).commit();
				}
			}
		  	
			// Zero means the login step did not let the action through, so nothing is collected.
			codeCollect = toLoginActvity(codeCollect);
			if (codeCollect == 0) {
			}else{
				sendCollect();
				if(tv_live_detail_zan_hint.getVisibility() == View.VISIBLE){
					tv_live_detail_zan_hint.setVisibility(View.GONE);
					sp.edit().putBoolean("live_have_hint", false).commit();
				}
			}
			break;
		case R.id.ll_more:
			codeDelete = toLoginActvity(codeDelete);
			if (codeDelete == 0) {
			}else{
				showMore(this);
			}
			break;
		case R.id.popup_cancel:
			if(mDialog!=null){
				mDialog.dismiss();
			}
			break;
		case R.id.ll_comment:
			codeReply = toLoginActvity(codeReply);
			if (codeReply == 0) {
			}else{
				email_activate1 = sp.getString(Config.EMAIL_ACTIVATE, "");
				if(!"1".equals(email_activate1)){
					toActivateEmailActivity();
					
				}
			}
			break;
		case R.id.relativeLayout_ddpa_dialog_cancelConcern://取消关注
			if (mCancelConcernDialog != null) {
				mCancelConcernDialog.dismiss();
			}
			if(!checkNetwork()){
				toastMes(getString(R.string.no_network));
				return;
			}
			// Unfollow likewise clears the state before the request.
			concernOrNot = "0";
			doConcernAndCancel("del", live_uid);
			break;
		case R.id.relativeLayout_ddpa_dialog_cancel:
			if (mCancelConcernDialog != null) {
				mCancelConcernDialog.dismiss();
			}
			break;
    	case R.id.tv_title_ok:
    		if (exitDialog != null) {
    			exitDialog.dismiss();
    		}
    		toHomeFromPush();
    		//返回
    	    forDataBackToList();
    	    finish();
    	    overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
    		break;
		case R.id.ll_bottom:
		case R.id.et_live_comment:
			if(tv_live_detail_follow_hint.getVisibility() == View.VISIBLE){
				tv_live_detail_follow_hint.setVisibility(View.GONE);
				sp.edit().putBoolean("live_have_follow_hint", false).commit();
			}
			
			email_activate1 = sp.getString(Config.EMAIL_ACTIVATE, "");
			
			break;
		case R.id.rl_live_comment:
			email_activate1 = sp.getString(Config.EMAIL_ACTIVATE, "");
			if(!"1".equals(email_activate1)){
				toActivateEmailActivity();
				
			}else{
				// comment == 1 means a submission is still in flight, which blocks a duplicate
				// comment.
				if(comment == 1){
					toastMes("评论正在提交中...");
				}else{
				getDialog(PlLiveScanDetailActivity.this);
				writeComment();
				}
			}
			
			break;

		case R.id.ll_not_login:
			codeBottom = toLoginActvity(codeBottom);
			break;
		case R.id.relativeLayout_live_concern://关注用户
			if(!checkNetwork()){
				toastMes(getString(R.string.no_network));
				return;
			}
			// The follow state is set before the request is sent, so the UI reflects it even while
			// the request is pending.
			concernOrNot = "1";
			doConcernAndCancel("add", live_uid);
			dismissFollowHint();
			break;
		case R.id.relativeLayout_live_beenConcerned://已经关注
			if(mCancelConcernDialog != null){
				mCancelConcernDialog.show();
			}else{
				// The bottom dialog is created on first use and reused afterwards.
				mCancelConcernDialog = mJuneUtil.ShowBottomDialog(this,dynamic_dppa_cancel_dialog);
			}
			dismissFollowHint();
			break;
		case R.id.pl_click_adress:
			Intent intentMap=new Intent(this,PlLiveMapActivity.class);
			intentMap.putExtra("info", infoComment);
			startActivity(intentMap);
			break;
		case R.id.ll_zan:
			getUid();
			// Debounce of 1000 ms: lastClickTime only moves when a tap is accepted. Taps at 0, 600
			// and 1200 ms pass only the first and third (1200 - 0 > 1000).
			long currentTime = Calendar.getInstance().getTimeInMillis();
			if(currentTime - lastClickTime > 1000){
				lastClickTime = currentTime;
			}else{
				Log.i("点击过快", "此刻点赞。。。");
				break;
			}
			// A result of 0 leaves the like undone. Any other value proceeds, and that value is
			// kept for the next tap.
			codeZan = toLoginActvity(codeZan);
			if (codeZan == 0) {
			}else{
				email_activate1 = sp.getString(Config.EMAIL_ACTIVATE, "");
				if(!"1".equals(email_activate1)){
					toActivateEmailActivity();
					
				}else{
					if(tv_live_detail_zan_hint.getVisibility() == View.VISIBLE){
						tv_live_detail_zan_hint.setVisibility(View.GONE);
						sp.edit().putBoolean("live_have_hint", false).commit();
					}
					// uid is dereferenced here without the null check used a few lines below.
					if (uid.equals(live_uid)) {
						toastMes("不能赞自己的此刻");
					} else {
						// zan works as a toggle: 0 sends a like, anything else withdraws it.
						if (zan == 0) {
							sendZan();
						} else {
							cancelZan();
						}
						
						// The follow hint appears at most once: only while the stored flag is
						// still true, the like hint is hidden, the post is not the user's own and
						// the author is not yet followed. The flag is then cleared immediately.
						if(sp.getBoolean("live_have_follow_hint", true) && tv_live_detail_zan_hint.getVisibility() == View.GONE){
							if((uid == null || !uid.equals(live_uid)) && "0".equals(concernOrNot)){
								tv_live_detail_follow_hint.setVisibility(View.VISIBLE);
								sp.edit().putBoolean("live_have_follow_hint", false).commit();
							}
						}
					}
				}
			}
			break;
		case R.id.rl_each_live_zaned_user: // 查看赞过的人
			// Without a loaded post there is nothing to list, so the tap is ignored.
			if (infoComment == null){
				Print.LogPrint("查看所有赞过的人，infocomment为空");
				break;
			}
			
			Intent intent = new Intent();
			intent.setClass(this, PlLiveZanedUserActivity.class);
			intent.putExtra("live_id", live_id);
			this.startActivity(intent);
			break;
		case R.id.more_comment://更多评论
			// Clearing c_id makes the following load fetch comments without anchoring to a
			// particular comment.
			c_id = "";
			getDialog(PlLiveScanDetailActivity.this);
			liveDetailMore();
			break;
        case R.id.tv_live_detail_zan_hint:
        	tv_live_detail_zan_hint.setVisibility(View.GONE);
			sp.edit().putBoolean("live_have_hint", false).commit();
        	break;
        case R.id.tv_live_detail_follow_hint:
        	tv_live_detail_follow_hint.setVisibility(View.GONE);
        	sp.edit().putBoolean("live_have_follow_hint", false).commit();
        	break;
        
		case R.id.tv_reort_1:
			sendReportDetail(getString(R.string.tv_reason_inform1),type_id,type);
			break;
		case R.id.tv_reort_2:
			sendReportDetail(getString(R.string.tv_reason_inform2),type_id,type);
			break;
		case R.id.tv_reort_3:
			sendReportDetail(getString(R.string.tv_reason_inform3),type_id,type);
			break;
		case R.id.tv_reort_4:
	          // The free-text report option hands type and type_id to the editor instead of
	          // sending a fixed reason.
	          Intent i = new Intent(this,EditReportActivity.class);
	          Info infoType = new Info();
	          infoType.setTag(type);
	          infoType.setIdString(type_id);
	          i.putExtra("info", infoType);
	          startActivity(i);
			if (mInformReasonsDialog != null){
				mInformReasonsDialog.dismiss();
			}
			break; 
        case R.id.tv_reort_cancle:// 取消            
        	if (mInformReasonsDialog != null)
                mInformReasonsDialog.dismiss();             
            break;
		}
		
	}
	
	
	
	/***
	 * 点击评论
	 */
	public void liveComment(){
		// parseInfo is replaced before the checks, so a failed precondition still leaves an empty
		// Info rather than stale data.
		parseInfo = new Info();
		if(!checkNetwork()){
			toastMes(getString(R.string.no_network));
				sv_detail.removeFootView();
		}else if("".equals(live_id)||live_id==null){
			toastMes(getString(R.string.live_null));
				sv_detail.removeFootView();
		}else{
			// Network and parsing run off the UI thread. Message 5 hands the parsed comments back
			// to the handler.
			new Thread(new Runnable(){
				public void run() {
					result = fanApi.sendLiveComment(live_id, "live", page+"");
					// Parsing receives listComent, the list shared with the screen, from this
					// worker thread.
					parseInfo = fanParse.parseLiveMoreComment(result,mDetailUtil,listComent,mFanEmojiUtil);
					handler.sendEmptyMessage(5);
				}
				
			}).start();
		}
	}
	/***
	 * 点击加载更多评论
	 * @param nowPage
	 */
	public void LoadAllComment(final int nowPage){
		parseInfo = new Info();
		if(!checkNetwork()){
			toastMes(getString(R.string.no_network));
				sv_detail.removeFootView();
				sv_detail.setRefreshing(false);
		}else if("".equals(live_id)||live_id==null){
			toastMes(getString(R.string.live_null));
				sv_detail.removeFootView();
				sv_detail.setRefreshing(false);
		}else{
			new Thread(new Runnable(){
				public void run() {
					result = fanApi.sendLiveComment(live_id, "live", nowPage+"");
					// nowP is recorded on the worker thread before parsing, for the handler that
					// receives message 11.
					nowP = nowPage;
					parseInfo = fanParse.parseLiveMoreComment(result,mDetailUtil,listComent,mFanEmojiUtil);
					handler.sendEmptyMessage(11);
				}
			}).start();
		}
		
	}
	
	
	/***
	 * 刷新用户点赞数量
	 */
	public void refreshZanAndCommentNum() {
		// A refresh always restarts comment paging at page 1.
		page = 1;
		// Offline, the cached view is shown, login state is re-checked and the progress dialog is
		// closed.
		if(!checkNetwork()){
			toastMes(getString(R.string.no_network));
			sv_detail.setVisibility(View.VISIBLE);
			judgeLogin();
			if (dialog != null) {
				dialog.dismiss();
			}
		}else if(!"".equals(live_id) && live_id!=null){
			if(dialog!=null && !dialog.isShowing()){
				dialog.show();
			}
			// Message 2000 is posted before the request thread starts.
			handler.sendEmptyMessage(2000);
			new Thread(new Runnable(){
				public void run() {
					String result = fanApi.sendLiveDetail(live_id, uid, c_id,true);
					
					// A null or empty response is ignored: no cache is written and no 1010 message
					// is posted.
					if (null != result && !"".equals(result)) {
						Log.i("result2", " refreshZanAndCommentNum"+" sendLiveDetail="+result);
						// 从网络解析
						infoRefreshNums = fanParse.parseLiveDetail(
								result, mDetailUtil,mFanEmojiUtil);
						// 清空文件夹
						if (fileLiveDetail.exists()) {
							// The old cached files for this post are removed before the fresh
							// response is written.
							DetailUtil.deletePicFile(fileLiveDetail);
						}
						//加密json
						result = mEncryptCache.encode("20141230", result);

						// 然后保存
						mDetailCache.saveJsonToFileTxt(result,
								live_id, "detail", "liveInfo");

						if(infoRefreshNums!=null){
							// The server's follow state replaces any optimistic value set by the
							// follow buttons.
							concernOrNot = infoRefreshNums.getFollows();
						}
						// 通知handler刷新
						Print.LogPrint("PlLiveScanDetail--->refreshZanAndCommentNum().handler.sendEmptyMessage(1010);");
						
						handler.sendEmptyMessage(1010);
					}
				}
			}).start();	
		}
	}
}
