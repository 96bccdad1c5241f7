/*
 * Shows whether the user already holds a discount or lottery code for the welfare item passed in
 * the intent extra "info". onCreate reads that Info and binds the views. onStart either renders
 * the code the Info already carries or, when there is none, starts a worker thread that queries
 * fanApi and parses the reply with fanParse. The worker stores the parsed Info in infoGet and
 * posts 121 or 122 to handler, which fills the success or failure panels on the UI thread.
 * placeCode from the Info decides the loading dialog, the refreshed fields and what a tap on the
 * conditions row does.
 */
package com.seldavio.cn.activity;

import com.mvc.activity.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import unnamed.FanApi;
import unnamed.PrefKeys;
import com.mvc.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.mvc.util.ArticleHtmlUtil;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.WelfareUtil;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 判断是否已经参与
 */
public class WelfareDiscountCheck extends BaseActivity {
	/**
	 * fanApi returns the raw response string, and fanParse turns it into an Info for the handler.
	 */
	FanApi fanApi = null;
	FanParse fanParse = null;
	
	/**
	 * instructions_ holds HTML for the conditions WebView; for placeCode 1 discounts the handler
	 * replaces it with the server's newer postscript.
	 */
	String title_ = "", instructions_ = "";
	TextView tv_check_timeLottery,welfareCheck_succ, welfareCheck_left, tv_welfareCheck_code, 
	  tv_welfareCheck_back, tv_welfareCheck_title, 
	  welfareCheck_failed,welfareCheck_noLotteryNow,welfareCheck_yourLotteryCode,
	  tv_lottery_friendLottery11,tv_lottery_friendLottery22;
	WebView wv_welfareCheck_condition;
	RelativeLayout relativeLayout_check_successful,relativeLayout_check_failed,
	               relativeLayout_welfareCheck_condition,relativeLayout_friendLottery11;
	 
	/**
	 * infoCheck is the incoming item and is forwarded to the detail screen. infoGet is written by
	 * the worker thread before it posts a message and read by the handler afterwards.
	 */
	Info infoCheck = null,infoGet = null;
	LinearLayout linearLayout_divider;
	WelfareUtil mWelfareUtil = null;
	ArticleHtmlUtil mDetailUtil=null;
	/**
	 * An empty mine_ means no code is known yet, which makes onStart fetch one. discountOrLottery
	 * must be "discount" or "lottery" for any type-specific branch to run.
	 */
	String resultWelfare = "",welfareId = "",mine_ = "", succ = "", left_ = "", discountOrLottery = "",
		enpire_time = "",lucky_number="";
	/**
	 * placeCode 1 shows the loading dialog, refreshes the expiry and instructions, and makes the
	 * conditions row open a detail screen; placeCode 0 shows the plain code panel when a lottery
	 * has no winner.
	 */
	int phoneWid = 0,placeCode=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welfare_check_layout);

		mWelfareUtil = new WelfareUtil(this);
		mDetailUtil = new ArticleHtmlUtil(this);
		fanApi = new FanApi(this);
		fanParse = new FanParse(this);
		// Falls back to 1 when the preference was never stored; the value is handed to
		// parseWelfareCheck.
		phoneWid = prefs.getInt("phone_wid", 1);

		// getIntentData has to run before the placeCode test below, and init must bind the views
		// before onStart uses them.
		getIntentData();
		init();
		// The dialog opened here is closed at the end of the handler's handleMessage.
		if(placeCode==1){
			showLoadingDialog(this);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Any other classify leaves both labels as empty strings.
		if ("discount".equals(discountOrLottery)) {
			succ = getString(R.string.get_welfare_successfully);
			left_ = getString(R.string.welfare_code);
		} 
		else if ("lottery".equals(discountOrLottery)) {
			// Only lotteries show a draw time, formatted from enpire_time by mWelfareUtil.getTime.
			tv_check_timeLottery.setText(getString(R.string.lottery_time)+"  "+mWelfareUtil.getTime(enpire_time));
			succ = getString(R.string.get_lottery_successfully);
			left_ = getString(R.string.lottery_code);
			
		}

		welfareCheck_succ.setText(succ);
		welfareCheck_left.setText(left_);
		
		// A code that came with the intent is shown straight away, with no network call.
		if(!"".equals(mine_) && mine_!=null){
			relativeLayout_check_failed.setVisibility(View.GONE);
			relativeLayout_check_successful.setVisibility(View.VISIBLE);
			
			tv_welfareCheck_code.setText(mine_);
			tv_welfareCheck_title.setText(title_);
			
			if (!"".equals(instructions_) && instructions_ !=null) {
				
				wv_welfareCheck_condition.setVisibility(View.VISIBLE);
				
				// For lotteries the WebView becomes visible, but no HTML is loaded into it on this
				// path.
				if ("discount".equals(discountOrLottery)) {
				wv_welfareCheck_condition.loadDataWithBaseURL("", instructions_, "text/html", "", "");
				}
			} 
			else {
				wv_welfareCheck_condition.setVisibility(View.GONE);
			}
			linearLayout_divider.setVisibility(View.VISIBLE);
		} 
		else {// "".equals(mine_) || mine_ == null
			// Stores the participation flag before the fetch; commit writes the preference
			// synchronously.
			prefs.edit().putInt("welfare_participate",1).commit();
			
			getWelfareCode();
		}
	}
	
	View.OnClickListener checkListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.tv_welfareCheck_back:// 返回
				finish();
				break;
			case R.id.relativeLayout_welfareCheck_condition:// 使用条件
				// placeCode 1 opens the matching detail screen and passes the original info along.
				// Any other value just closes this screen. A classify that is neither type has no
				// detail screen, so the tap does nothing.
				if(placeCode==1){
					// Stays null for any classify other than the two known types, which the break
					// below handles.
					Intent mWelfare = null;

					if ("discount".equals(discountOrLottery)) {
						mWelfare = new Intent(WelfareDiscountCheck.this, WelfareDiscountActivity.class);
					} 
					else if ("lottery".equals(discountOrLottery)) {
						mWelfare = new Intent(WelfareDiscountCheck.this, WelfareLotteryActivity.class);
					}
					if (mWelfare == null) {
						break;
					}
					if (infoCheck != null) {
						mWelfare.putExtra("info", infoCheck);
					}
					
					startActivity(mWelfare);
				}
				else{
					finish();
				}
				break;

			default:
				break;
			}
		}
	};
	
	private void init() {
		tv_check_timeLottery = (TextView)findViewById(R.id.tv_check_timeLottery);
		welfareCheck_succ = (TextView) findViewById(R.id.welfareCheck_succ);
		welfareCheck_left = (TextView) findViewById(R.id.welfareCheck_left);
		
		tv_welfareCheck_code = (TextView) findViewById(R.id.tv_welfareCheck_code);
		tv_welfareCheck_back = (TextView) findViewById(R.id.tv_welfareCheck_back);
		tv_welfareCheck_title = (TextView) findViewById(R.id.tv_welfareCheck_title);
		wv_welfareCheck_condition = (WebView) findViewById(R.id.wv_welfareCheck_condition);
		// The WebView is configured by HomepageUtil before setWebView receives it at the end of
		// init.
		HomepageUtil.forUserAgent(this, wv_welfareCheck_condition);
		
		welfareCheck_failed = (TextView)findViewById(R.id.welfareCheck_failed);
		welfareCheck_noLotteryNow = (TextView)findViewById(R.id.welfareCheck_noLotteryNow);
		welfareCheck_yourLotteryCode = (TextView)findViewById(R.id.welfareCheck_yourLotteryCode);
		welfareCheck_yourLotteryCode.setMovementMethod(LinkMovementMethod.getInstance());//能在TextView中被点击；不然不能点击内容
		linearLayout_divider= (LinearLayout) findViewById(R.id.linearLayout_divider);
		
		relativeLayout_friendLottery11 = (RelativeLayout) findViewById(R.id.relativeLayout_friendLottery11);
		tv_lottery_friendLottery11 = (TextView)findViewById(R.id.tv_lottery_friendLottery11);
		// Needed so the uid spans the handler puts in the friend list respond to taps.
		tv_lottery_friendLottery11.setMovementMethod(LinkMovementMethod.getInstance());
		tv_lottery_friendLottery22 = (TextView)findViewById(R.id.tv_lottery_friendLottery22);
		
		relativeLayout_check_successful = (RelativeLayout)findViewById(R.id.relativeLayout_check_successful);
		relativeLayout_check_failed = (RelativeLayout)findViewById(R.id.relativeLayout_check_failed);
		relativeLayout_welfareCheck_condition = (RelativeLayout)findViewById(R.id.relativeLayout_welfareCheck_condition);
		
		tv_welfareCheck_back.setOnClickListener(checkListener);
		relativeLayout_welfareCheck_condition.setOnClickListener(checkListener);

		// handler is a field initializer, so it already exists when onCreate calls init.
		mWelfareUtil.setWebView(wv_welfareCheck_condition, 1, mDetailUtil,handler);
	}

	private void getIntentData() {
		 // Without an "info" extra, every field keeps its default: empty strings and placeCode 0,
		 // so onStart fetches with an empty welfareId.
		 infoCheck = (Info) getIntent().getSerializableExtra("info");
		 
		if (infoCheck != null) {
			title_ = infoCheck.getTitle();
			instructions_ = infoCheck.getPostScript();
			welfareId = infoCheck.getWelfareId();
			mine_ = infoCheck.getMine_();
			discountOrLottery = infoCheck.getClassify();
			enpire_time = infoCheck.getExpired_time();
			lucky_number = infoCheck.getLucky_number();
			placeCode = infoCheck.getPlaceCode();
		}
	}

	private void getWelfareCode() {
		// Runs on the main thread before the worker starts, ahead of the request that sends
		// userId.
		loadAccountInfo();
		new Thread(new Runnable() {

			@Override
			public void run() {
				resultWelfare = "";
				// 最多请求三次，直到拿到结果
				for (int i = 0; i < 3; i++) {
					if ("".equals(resultWelfare) || resultWelfare == null) {
						resultWelfare = fanApi.getWelfareApi(welfareId, userId);
					} 
				}

				// Only the two known classify values pick a parser; any other value leaves infoGet
				// null, and nothing is posted.
				if (!"".equals(resultWelfare) && resultWelfare != null) {
					infoGet = null;

					if ("discount".equals(discountOrLottery)) {
						infoGet = fanParse.parseWelfareCheck(resultWelfare,
								mWelfareUtil,mDetailUtil,phoneWid);
					} 
					else if ("lottery".equals(discountOrLottery)) {
						infoGet = fanParse.parseLotteryCheck(resultWelfare);
					}

					if (infoGet != null) {
						// A status of "0" or PrefKeys.STATUS_INVALID_U_T goes to the failure view
						// (122); every other status goes to the result view (121).
						if ("0".equals(infoGet.getStatus()) || PrefKeys.STATUS_INVALID_U_T.equals(infoGet.getStatus())) {
							handler.sendEmptyMessage(122);
						} 
						else{
							// Status "-2" parses the same resultWelfare again with the same parser
							// before posting 121.
							if ("-2".equals(infoGet.getStatus())) {
								if ("discount".equals(discountOrLottery)) {
									infoGet = fanParse.parseWelfareCheck(resultWelfare,mWelfareUtil,mDetailUtil,phoneWid);
								} 
								else if ("lottery".equals(discountOrLottery)) {
									infoGet = fanParse.parseLotteryCheck(resultWelfare);
								}
							}
							handler.sendEmptyMessage(121);
						}
					}
				}

			}
		}).start();
	}

	/**
	 * Built during field initialization on the main thread, so handleMessage runs on the UI thread
	 * and may touch views.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 121) {

				// With no code, the failure panel shows msgtoid only when getCodeAddInfo is 0 and
				// msgtoid is non-empty; otherwise it shows the admin message.
				if ("".equals(infoGet.getMine_()) || infoGet.getMine_() ==null) {
					relativeLayout_check_failed.setVisibility(View.VISIBLE);
					relativeLayout_check_successful.setVisibility(View.GONE);
					if(infoGet.getCodeAddInfo()==0 && !"".equals(infoGet.getMsgtoid()) && infoGet.getMsgtoid()!=null ){
						welfareCheck_failed.setText(infoGet.getMsgtoid());
					}
					else{
						welfareCheck_failed.setText(infoGet.getMsgAdminInfo());
					}
					return;
				}
				else {// mine has data--- 已加入
					relativeLayout_check_failed.setVisibility(View.GONE);
					relativeLayout_check_successful.setVisibility(View.VISIBLE);
					tv_welfareCheck_code.setText(infoGet.getMine_());

					// For lotteries the success panel is hidden; the winner and no-winner branches
					// below decide what replaces it.
					if("lottery".equals(discountOrLottery)){//lottery
						relativeLayout_check_successful.setVisibility(View.GONE);
						
						if(!"".equals(infoGet.getLucky_number()) && infoGet.getLucky_number()!=null ){//有中奖彩票
							relativeLayout_check_failed.setVisibility(View.VISIBLE);
							welfareCheck_yourLotteryCode.setVisibility(View.VISIBLE);
							welfareCheck_noLotteryNow.setVisibility(View.GONE);
							relativeLayout_friendLottery11.setVisibility(View.VISIBLE);
							
							relativeLayout_check_successful.setVisibility(View.GONE);
							
							// applyOrangeSpans matches the regex below. For example,
							// "|orange|A12|/orange|" captures "A12" as the code to colour.
							String spantTest = getString(R.string.lottery_code) +" "+ "|orange|" +
									infoGet.getMine_()+"|/orange|" ;
							SpannableString spn =  new SpannableString(spantTest);
							spn =  mDetailUtil.applyOrangeSpans(spn, 
				        			Pattern.compile("\\|orange\\|(.+?)\\|\\/orange\\|"), WelfareDiscountCheck.this, spantTest);
							 welfareCheck_yourLotteryCode.setText(spn);
							
							List<Info> listLuck = infoGet.getListLucky();
							
							// An empty friend text ends handling here, so the code list below and
							// the common tail are skipped.
							String strFriend = mWelfareUtil.getHtmlWeb(null,listLuck,0,1);
							 if("".equals(strFriend) ||  strFriend==null){
								 return;
							 }
							 spn =  new SpannableString(strFriend);
							 // Group 1 is the uid and group 2 the shown name, as in
							 // "|uid=7|Ann|/uid|".
							 spn = mDetailUtil.applyUidSpans(spn, 
				        			Pattern.compile("\\|uid\\=(.+?)\\|(.+?)\\|\\/uid\\|"), WelfareDiscountCheck.this, strFriend);
							 tv_lottery_friendLottery11.setText(spn);
							 tv_lottery_friendLottery22.setText(getLotteryCode(listLuck));
							 
						}
						else{ // 无中奖彩票
							// placeCode 0 shows the plain code panel without conditions; placeCode
							// 1 shows the no-win message with the code coloured orange.
							if(placeCode==0){
								relativeLayout_check_failed.setVisibility(View.GONE);
								relativeLayout_check_successful.setVisibility(View.VISIBLE);
								tv_welfareCheck_code.setText(infoGet.getMine_());// code
								tv_welfareCheck_title.setText(title_);
								wv_welfareCheck_condition.setVisibility(View.GONE);//【查询】此处 不需要获取条件
								linearLayout_divider.setVisibility(View.VISIBLE);
							}
							else if(placeCode == 1){
								relativeLayout_check_failed.setVisibility(View.VISIBLE);
								tv_check_timeLottery.setVisibility(View.VISIBLE);
								welfareCheck_failed.setText(getString(R.string.lottery_no_lottery));
								
								String spantTest = getString(R.string.lottery_code) +" "+ "|orange|" +
										infoGet.getMine_()+"|/orange|" ;
								SpannableString spn =  new SpannableString(spantTest);
								spn =  mDetailUtil.applyOrangeSpans(spn, 
					        			Pattern.compile("\\|orange\\|(.+?)\\|\\/orange\\|"), WelfareDiscountCheck.this, spantTest);
								welfareCheck_noLotteryNow.setText(spn);
							}
						}
					}
					// Replaces the expiry from the intent with the server's value, then redraws
					// the time line.
					if(placeCode == 1){
						enpire_time = infoGet.getExpired_time();
						tv_check_timeLottery.setText(getString(R.string.lottery_time)+"  "+mWelfareUtil.getTime(enpire_time));
					}
					
				
					tv_welfareCheck_title.setText(title_);
					
					if(placeCode == 1 && "discount".equals(discountOrLottery)){// 保持优惠内容最新
						instructions_ = infoGet.getPostScript();
					}
					

					// mine has data ,condition has data--- 已加入
					if (!"".equals(instructions_)&& instructions_!=null) {// 使用条件
						wv_welfareCheck_condition
								.setVisibility(View.VISIBLE);

						wv_welfareCheck_condition.loadDataWithBaseURL("",
								instructions_, "text/html", "", "");
						
						// 设置不能对WebView长按出现弹出框
						wv_welfareCheck_condition
								.setOnLongClickListener(new View.OnLongClickListener() {

									// Returning true consumes the long press, so the WebView shows
									// no popup.
									@Override
									public boolean onLongClick(View arg0) {
										return true;
									}
								});
					}
					linearLayout_divider.setVisibility(View.VISIBLE);
				}
			}
			else if (msg.what == 122) {

				// The failure view hides the conditions row and the time line and shows the
				// server's admin message.
				relativeLayout_check_failed.setVisibility(View.VISIBLE);
				welfareCheck_noLotteryNow.setVisibility(View.GONE);
				relativeLayout_check_successful.setVisibility(View.GONE);
				relativeLayout_welfareCheck_condition.setVisibility(View.GONE);
				welfareCheck_failed.setText(infoGet.getMsgAdminInfo());
				tv_check_timeLottery.setVisibility(View.GONE);
			}
			else if(msg.what == 128){
				showToast(getString(R.string.welfare_not_exist));
			}
			
			// Any message that reaches this point closes the loading dialog.
			if(loadingDialog!=null){
				loadingDialog.dismiss();
			}

		}
	};
	
	// 把每个彩票码拼接起来，每个码后空一行
	private String getLotteryCode(List<Info> listInfo) {
		// Each code is followed by a blank line. For example, codes "A" and "B" give "A\n\nB\n\n".
		String content_ = "";

		for (int j = 0; j < listInfo.size(); j++) {

			String name = listInfo.get(j).getCode_num();
			content_ = content_ + name + "\n" + "\n";
		}
		return content_;
	}

}
