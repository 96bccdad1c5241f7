package com.seldavio.cn.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.adapter.MAddLiveAdapter;
import com.seldavio.cn.adapter.PlNewLiveListAdapter;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.db.FanDBOperator;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.util.ChangTime;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.Print;
import com.seldavio.cn.util.TwoButtonDialog;
import com.seldavio.cn.view.MListView;
import com.seldavio.cn.view.TypeView;
import com.seldavio.cn.view.bubblelayout.ArrowDirection;
import com.seldavio.cn.view.bubblelayout.BubbleLayout;
import com.seldavio.cn.view.bubblelayout.BubblePopupHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomepageNewFragment extends FanOptimizeBaseFragment implements 
PlNewLiveListAdapter.LiveCallBack,TypeView.BottomClick,MAddLiveAdapter.OnSuccess
{
	AnimationDrawable frameAnim;
	AnimationDrawable frameAnim1;
	AnimationDrawable frameAnim2;
	
	private Context context;
	private SharedPreferences sp,spAreas;
	private LinearLayout top_btn;
	private FanParse fanParse;
	private boolean condition;
	private List<Info> listAddLive;
	private ListView lv_nf_;
	private PlNewLiveListAdapter adapterNewList,adapterWeekList,adapterLatelyList;
	private MListView listViewAddLive;
	private MAddLiveAdapter adapterAddLive;
	private SQLiteDatabase db;
	private PopupWindow popupWindow;
	private TypeView type_Top ,type_Scroll;
	private ArrayList<Info> listNew,listWeek,listLately;
	// 列表
	private int positionNew,positionWeek,positionLately;
	private LinearLayout layout;
	private ArrayList<String> newListId;
	private String colid_ = "";
	private String tagid_ = "";
	private Info infoNew = null;
	private DetailCache mDetailCache = null;
	private EncryptCache mEncryptCache = null;
	private List<Info> cInfoList = new ArrayList<Info>();
	private LinearLayout.LayoutParams vlpBanner = new LinearLayout.LayoutParams(-1, -1);
	private boolean haveBanner = false;
	
	
	@Override
	public void onButtomClick(AdapterView<?> arg0, View view, int position, long id) {
		condition=true;
		switch (arg0.getId()) {
		case R.id.live_header_btn:
			// The old tab's position is saved before the type changes, because getFirstAble reads
			// whichever tab is current when it is called.
			getFirstAble(type_Top.getType());
			top_btn.setVisibility(View.VISIBLE);
			type_Top.setType(position);
			// Both the header bar and the floating bar are set to the same tab so they stay in
			// step.
			type_Scroll.setType(position);
			doWitch(position);
			Print.LogPrint("滚动---type_Scroll  type_Top.gettype--->"+type_Scroll.getType()+",  "+type_Top.getType());
			break;
		case R.id.new_pl_list_btn:
			getFirstAble(type_Scroll.getType());
			type_Scroll.setType(position);
			type_Top.setType(position);
			doWitch(position);
			Print.LogPrint("悬浮---type_Scroll  type_Top.gettype--->"+type_Scroll.getType()+",  "+type_Top.getType());
		default:
			break;
		}
	}

	/**
	 * Saves the scroll position of the tab being left so it can be restored later. A first visible
	 * row of 0 or 1 is not kept, and the position falls back to the last header row.
	 */
	private void getFirstAble(int position) {
		int p=lv_nf_.getFirstVisiblePosition();
		int headerViewCount=lv_nf_.getHeaderViewsCount();
		switch (position) {
		case 0:
			if (adapterNewList!=null&&p>1) {
				positionNew=p;
			}else {
				positionNew=headerViewCount-1;
			}
			break;
		case 1:
			if (adapterWeekList!=null&&p>1) {
				positionWeek=p;
			}else {
				positionWeek=headerViewCount-1;
			}
			break;
		case 2:
			if (adapterLatelyList!=null&&p>1) {
				positionLately=p;
			}else {
				positionLately=headerViewCount-1;
			}
		default:
			break;
		}
		
	}

	private String tagid_1;

	/**
	 * 缓存内容
	 * */
	private void textCache(final String resulte,final String key,final File file,final String sort) {
		// Encoding, file work and saving run on a background thread. The timestamp is written
		// last, so it only marks a save that has finished.
		new Thread() {
			public void run() {
				// 缓存
				String result=resulte;
				result=mEncryptCache.encode("20141230", result);
				DetailUtil.deletePicFile(file);
				mDetailCache.saveJsonToFileTxt(result, colid_,"homelive", sort);
				// The value is stored in seconds, not milliseconds.
				sp.edit().putLong(key,System.currentTimeMillis() / 1000L).commit();// 当前时间
			};
		}.start();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Print.LogPrint("HomepageNewFragment onActivityResult resultCode："+resultCode);
		// A result code of 10011 with data carries a newly shared live entry, which is added to
		// the pending list.
		if (data!=null&&resultCode==10011) {
			// 分享此刻跳转过来的
			Print.LogPrint("HomepageNewFragment onActivityResult 分享此刻......");
			Info cInfo = (Info)data.getSerializableExtra("live");
			addLiveList(cInfo);
		} else if (requestCode == 1) {
			cInfoList = new ArrayList<Info>();
			if (infoNew != null) {
				cInfoList = infoNew.getcInfoList();
				if (cInfoList != null) {
					// The first entry of the returned city list sets the tag and region ids. These
					// are saved under four preference keys that other screens read.
					tagid_1 = cInfoList.get(0).getTagId();
					tagid_ = tagid_1;
					colid_ = cInfoList.get(0).getRegionId();
					sp.edit().putString(Config.FID, colid_).commit();
					sp.edit().putString("city_tagid", tagid_1).commit();
					sp.edit().putString("qaa_id", tagid_1).commit();
					sp.edit().putString("city_colid", colid_).commit();
				}
			}
		}else if (data != null && requestCode == 2015) {
			// 用返回的条目替换当前列表中的对应项
			Info info = (Info) data.getSerializableExtra("info");
			if(info != null){
				int position = info.getPosition_();
				if(type_Scroll != null){
					switch (type_Scroll.getType()) {
					case 0:
						try {
							listNew.set(position, info);
						} catch (Exception e) {}
						break;
					case 1:
						try {
							listWeek.set(position, info);
						} catch (Exception e) {}
						break;
					case 2:
						try {
							listLately.set(position, info);
						} catch (Exception e) {}
						break;
					default:
						break;
					}
				}
				
				// The adapter is refreshed whether or not the replacement succeeded.
				notifyDataChanged();
			}
		}
	}
	
	public void addLiveList(Info info){
		if(info!=null){
				//初始化集合
			if(listAddLive==null){
				listAddLive = new ArrayList<Info>();
			}
			info.setUid(uid);
			// The entry is written to the table before it is queried, so the query can return it.
			// The first returned row is marked with code 1 before it is added to the list.
			FanDBOperator.addLive(db, info,"tb_live");//加入到数据库，以便显示
			if(uid != null || !"".equals(uid) ){
				//加入到列表
				ArrayList<Info> list =FanDBOperator.queryLive(db, "tb_live", uid);
				if(list.size()>0){
					Info infoS = list.get(0);
					infoS.setCode(1);
					listAddLive.add(infoS);
				}else{
					listAddLive.add(info);
				}
				// Message 500 tells the handler to refresh the pending-live list.
				mHandler.sendEmptyMessage(500);
			}
		}
	}

	TwoButtonDialog twoDialog;
	@Override
	public void onAdd(Info info) {
		// 数据发布完成
		listAddLive.remove(info);
		adapterAddLive.notifyDataSetChanged();
		// An id of 0 means no local row exists to delete.
		if(info.getId() != 0){
			FanDBOperator.deleteInfo(db, info.getId()+"");// 删除本地
		}
		handleSyn.sendEmptyMessage(1);
		getNewData();
		// After a publish, the view returns to tab 0. The current tab's scroll position is saved
		// first.
		getFirstAble(type_Top.getType());
		top_btn.setVisibility(View.VISIBLE);
		type_Top.setType(0);
		type_Scroll.setType(0);
		doWitch(0);
	}

	@Override
	public void onDelete(final Info info) {
		// The dialog is built only once. The listener is replaced on every call so the buttons act
		// on the info passed this time.
		if(twoDialog == null){
			twoDialog = new TwoButtonDialog(context);
			twoDialog.setHint("是否取消发布？");
			twoDialog.setLeftBtnText("确定");
			twoDialog.setRightBtnText("取消");
		}
		twoDialog.setListener(new TwoButtonDialog.TwoDialogListener() {
			@Override
			public void rightBtnClick(View v) {
				if(twoDialog != null){
					twoDialog.dismiss();
				}
			}
			@Override
			public void leftBtnClick(View v) {
				// 点击――删除	
				listAddLive.remove(info);
				adapterAddLive.notifyDataSetChanged();
				if(info.getId()!=0){
					FanDBOperator.deleteInfo(db,info.getId()+"");// 删除本地
				}
				if(twoDialog != null){
					twoDialog.dismiss();
				}
			}
		});
		twoDialog.show();
	}

	private void addLive() {
		try {
			// Scrolls to the top so the new pending entry can be seen.
			lv_nf_.setSelection(0);
		} catch (Exception e) {}
		if(adapterAddLive==null){
			adapterAddLive = new MAddLiveAdapter(context, listAddLive,db,this);
			listViewAddLive.setAdapter(adapterAddLive);
		}
		adapterAddLive.notifyDataSetChanged();
		try {
			// Uploads only the most recently added entry. On an empty list the index is -1, and
			// the exception is swallowed.
			adapterAddLive.sendPic(listAddLive.get(listAddLive.size()-1));
		} catch (Exception e) {}
	}
	@Override
	public void clickZanHint(View v) {
		v.setVisibility(View.GONE);
		sp.edit().putBoolean("live_have_hint", false).commit();
	}

	Handler handleSyn;
	RelativeLayout region_animat;
	private void showAnimat(){
		region_animat=(RelativeLayout) v.findViewById(R.id.home_animat);
		ImageView img1=(ImageView) v.findViewById(R.id.imageView1);
		ImageView img2=(ImageView) v.findViewById(R.id.imageView2);
		ImageView img3=(ImageView) v.findViewById(R.id.imageView3);
		region_animat.setVisibility(View.VISIBLE);
		// Consumes every touch so nothing under the animation overlay responds while it plays.
		region_animat.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		frameAnim=(AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop);
		frameAnim1=(AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop1);
		frameAnim2=(AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop2);
		img1.setImageDrawable(frameAnim);
		img2.setImageDrawable(frameAnim1);
		img3.setImageDrawable(frameAnim2);
		frameAnim.start();
		frameAnim1.start();
		frameAnim2.start();
	}
	
	private void stopAnimat(){
		// region_animat is null until showAnimat has run, and the animations are stopped only
		// while the overlay is visible.
		if(region_animat!=null&&region_animat.getVisibility()==View.VISIBLE){
			frameAnim.stop();
			frameAnim1.stop();
			frameAnim2.stop();
			region_animat.setVisibility(View.GONE);
		}
	}
	
	private Info getRegionListInfo(String colid){
		Info infoLlist = new Info();
		String result = spAreas.getString("arealist", "");
		List<Info> infoRegionList = new ArrayList<Info>();
		List<Info> infoFcList = new ArrayList<Info>();
		if (TextUtils.isEmpty(result)) {
			return null;
		}
		if(fanParse == null){
			fanParse = new FanParse(context);
		}
		infoRegionList = fanParse.parseAreaAndCity2(result);
		if (infoRegionList == null || infoRegionList.size() == 0) {
			return null;
		}
		try {
			// The outer loop starts at 1, so the first group is never searched. The first region
			// id that matches, ignoring case, is returned.
			for(int i=1;i<infoRegionList.size();i++){
				infoFcList = infoRegionList.get(i).getListInfo();
				if(infoFcList == null || infoFcList.size() <= 0){
					continue;
				}
				for(int j=0;j<infoFcList.size();j++){
					if(colid.equalsIgnoreCase(infoFcList.get(j).getRegionId())){
						infoLlist = infoFcList.get(j);
						return infoLlist;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns null when no area list is cached, when parsing gives nothing, or when nothing
		// matches.
		return null;
	}
	
	Timer mDataTimer;
	private void setTimerTask() {
		// The first tick comes after 1 s and then one every 10 s. Each tick only posts message
		// 9999, so the work runs on the handler's thread.
		mDataTimer.schedule(new TimerTask() {
			public void run() {
				mHandler.sendEmptyMessage(9999);
			}
		}, (long) (1000), (long) (10000)); 
	}
	@SuppressLint("HandlerLeak")
	Handler mHandler;

	private View v;
	
	private TextView tv_remind_publish_text;
	
	/**
	 * 判断是否显示发布提醒，并设置提醒文字。
	 * @param LocationCountryName
	 * @return
	 */
	private Boolean showRemindPublishLive(String LocationCountryName){
		Print.LogPrint("showRemindPublishLive--->"+LocationCountryName);
		// The reminder is possible only when locationservices_incn is 2. Any other value,
		// including the default 0, hides it.
		if(sp.getInt("locationservices_incn",0) != 2){
			Print.LogPrint("在国内，不显示。。。");
			return false;
		}else if(TextUtils.isEmpty(LocationCountryName)){
			Print.LogPrint("定位得到的国家名为空，不显示。。。");
			return false;
		}else {
			// The text is set before the time check, so it is updated even when the reminder stays
			// hidden.
			tv_remind_publish_text.setText("现在分享" + LocationCountryName + "的新鲜事，即可获得当地认证勋章");
			Long nowTime = System.currentTimeMillis();
			// The reminder shows again only after the stored time plus the threshold has passed
			// since the last time it was removed. With no stored time the default is 0, so the
			// check passes.
			if(nowTime - sp.getLong(Config.TIME_REMIND_PUBLISH_LIVE_DELETE, 0L) >= ChangTime.DAYOFMILLISECOND * 1000L * 3L){
				Print.LogPrint("满足所有条件，显示。。。");
				return true;
			}
			else{
				Print.LogPrint("还在限制时间内，不显示。。。");
				return false;
			}
		}
	}

	private void showLiveChangeName(int line, int position, final String str) {
		// Only one bubble is shown at a time.
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		int nowtop = 0;
		int[] location = {1,2};
		BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(getActivity())
				.inflate(R.layout.bubble_popup, null);
		bubbleLayout.setVisibility(View.VISIBLE);
		int phoneWid = sp.getInt("phoneWidth", 0); // 屏幕宽度
		Float phoneDensirty = sp.getFloat("phoneDensity", 0); // 屏幕密度
		// phoneWid / 8 is integer division, done before the result becomes a float. For a width of
		// 1080, perWid is 135.
		float perWid = phoneWid / 8;
		TextView tv_descrop = (TextView) bubbleLayout.findViewById(R.id.tv_medal_descrip);
		tv_descrop.setEllipsize(TextUtils.TruncateAt.END);
		tv_descrop.setText(str);
		Print.LogPrint("showLiveChangeName--->haveBanner"+haveBanner);
		// The top offset is the banner height, if there is one, plus 45dp. It becomes 90dp when
		// newListId has entries. A further 108dp or 191dp is added depending on line.
		if(haveBanner){
			if(newListId!=null&&newListId.size()>=1){
				nowtop = vlpBanner.height + HomepageUtil.dp2px(90);
			}else {
				nowtop = vlpBanner.height + HomepageUtil.dp2px(45);
			}
		}else {
			if(newListId!=null&&newListId.size()>=1){
				nowtop = HomepageUtil.dp2px(90);
			}else {
				nowtop = HomepageUtil.dp2px(45);
			}
		}
		Print.LogPrint("showLiveChangeName--->line"+line);
		if(line == 1){
			nowtop += HomepageUtil.dp2px(108);
		}else{
			nowtop += HomepageUtil.dp2px(191);
		}
		Float textLength =  new HomepageUtil(context).measureTextLength(tv_descrop, str);
		int wid = (int)(textLength + 30 * phoneDensirty);
		
		// position % 4 picks one of four columns. The arrow tip x1 sits at the 1st, 3rd, 5th or
		// 7th eighth of the width. The bubble's left edge is 20dp plus 0, 2, 4 or 6 eighths.
		// Example: with width 1080 and remainder 2, x1 is 405 and the left edge is 20dp + 270.
		int remainder = position % 4; //余数
		int x1=0;
		switch (remainder) {
		case 0:
			x1 = (int)(perWid * 7);
			location[0] = (int)(HomepageUtil.dp2px(20) + perWid * 6);
			break;
		case 1:
			x1 = (int)(perWid * 1);
			location[0] = HomepageUtil.dp2px(20);
			break;
		case 2:
			x1 = (int)(perWid * 3);
			location[0] = (int) (HomepageUtil.dp2px(20) + perWid * 2);
			break;
		case 3:
			x1 = (int)(perWid * 5);
			location[0] = (int) (HomepageUtil.dp2px(20) + perWid * 4);
			break;
		}
		int x=0;
		// If the bubble's right edge plus a 20*density margin would reach the screen edge, the
		// bubble is shifted left to fit. The arrow offset below then follows the shifted x.
		if((location[0]+wid+20*phoneDensirty)>=phoneWid){
			x = (int) (phoneWid-wid-20*phoneDensirty);
		}else {
			x = location[0];
		}
		bubbleLayout.setArrowDirection(ArrowDirection.TOP);
		// The arrow position is measured from the bubble's left edge, less 9dp.
		bubbleLayout.setArrowPosition(x1-x-HomepageUtil.dp2px(9)); // 箭头的位置
		
		//create the popup window
		popupWindow = BubblePopupHelper.create(getActivity(), bubbleLayout);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(v, 0, x, nowtop);
		tv_descrop.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			} 
		});
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Dismissing the bubble clears the need-show flag so it is not shown again. It
				// also broadcasts that the hint has been dismissed.
				sp.edit().putBoolean(Config.POPUP_LIVECHANGE_NEEDSHOW, false).commit();
				Intent intent = new Intent();
				intent.setAction("com.seldavio.cn.broadcast_show_dis_hint");
				context.sendBroadcast(intent);
			}
		});
	}
	
	
	
	
	

}
