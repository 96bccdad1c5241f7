/*
 * Binds a list of live posts (Info items) to reused row views: author with medal, time, location,
 * text with an expand toggle, images, topic tags, comment and like counts, and like and favourite
 * state. Like, favourite and text-expand clicks go to the host's LiveCallBack; author, avatar,
 * comment and "more" clicks go through the shared live_list listener; row and location clicks open
 * the detail or map activity. "More" opens a bottom sheet that offers delete on the user's own
 * post and report on others, with report reasons in a second sheet that is built once. Network
 * calls run on new threads and post results to the main-thread handler, and a list-view analytics
 * event keyed by codeFromWhere is recorded per bound row while scrolling is slow.
 */
package com.seldavio.cn.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.seldavio.cn.activity.DynamicPersionPageActivity;
import com.seldavio.cn.activity.EditReportActivity;
import com.seldavio.cn.activity.PlLiveMapActivity;
import com.seldavio.cn.activity.PlLiveScanDetailActivity;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.callback.FragmentCallback;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.util.ForNetWorkConnection;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.Print;
import com.seldavio.cn.view.CommonData;
import com.seldavio.cn.view.ImagesRelativeLayout;
import com.seldavio.cn.view.LiveTextRelativeLayout;
import com.seldavio.cn.view.PicassoCircleTransform;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class PlNewLiveListAdapter extends MyBaseAdapter<Info> implements OnClickListener{
	private LayoutInflater inflater;
	private FanApi fanApi = null;
	private FanParse fanParse = null;
	/**
	 * Raw server response, overwritten by the like and favourite worker threads.
	 */
	private String result = "";
	/**
	 * Reassigned to the item being bound on every getView call, so click handlers capture their
	 * own final copy (itemInfo) instead of reading this field later.
	 */
	private Info info = null;
	/**
	 * Set by live_list from the clicked view's position tag; showReport and reportListener act on
	 * it later, so the reasons sheet reports whichever item was last tapped through live_list.
	 */
	private Info infoItemClick = null;
	/**
	 * Parsed result written by the like and favourite worker threads.
	 */
	private Info parseInfo = null;
	/**
	 * Most recent first-level sheet built by showReport; its own buttons close it through this
	 * field.
	 */
	private Dialog report = null;
	/**
	 * Reasons dialog, created on the first report tap and reshown on later taps.
	 */
	private Dialog mInformReasonsDialog = null;
	/**
	 * Static, so every adapter instance shares one value; set in the constructor and read again
	 * from preferences in showReport.
	 */
	private static String uid = "";
	/**
	 * Reasons layout, inflated once by initDialog and reused by every reasons dialog.
	 */
	private LinearLayout layout_ = null;
	private TextView tv_reort_1;
	private TextView tv_reort_2;
	private TextView tv_reort_3;
	private TextView tv_reort_4;
	private TextView tv_reort_cancle;
	private SharedPreferences sp;
	private  LiveCallBack lCallBack;
	private FragmentCallback callback = null;
	private HomepageUtil mHomepageUtil;
	
	/**
	 * Only codes 0, 1 and 10 record an extra event on row click; setCustomIncident maps all listed
	 * codes to a label.
	 */
	private int codeFromWhere = 0;//列表来源：0国家首页，1/10地区首页，2国家，3地区，4话题，5我的，6收藏，7搜索，50他人
	/**
	 * One parameter map, reused for every analytics call this adapter makes.
	 */
	private HashMap<String, String> maphome = new HashMap<String, String>();
	
	/**
	 * The login uid is read once here, so the like-hint check in getView uses this value until
	 * showReport rereads it.
	 */
	public PlNewLiveListAdapter(Context context, List<Info> list,SQLiteDatabase db,LiveCallBack lCallBack,FragmentCallback callback,int codeFromWhere){
		super(context, list);
		inflater = LayoutInflater.from(context);
        sp = context.getSharedPreferences(Config.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
     	uid = sp.getString(Config.SP_LOGIN_UID, "");
     	mHomepageUtil = new HomepageUtil(context);
     	this.lCallBack = lCallBack;
     	this.callback = callback;
     	this.codeFromWhere = codeFromWhere;
     	Print.LogPrint("---PlNewLiveListAdapter---getView()---codeFromWhere--->"+codeFromWhere);
    }
	
	/**
	 * Implemented by the host. checkUid gates like, favourite, "more" and comment actions, and a
	 * false return makes them do nothing here. needMasterTrue is called from deleteLive's worker
	 * thread, not the main thread.
	 */
	public interface LiveCallBack {
		public void needMasterTrue();
		public void clickText(int position,List<Info> list);
		public void clickZan(int position,View arg0,List<Info> list);
		public void clickCollect(int position,View arg0,List<Info> list);
		public boolean checkUid();
		public void clickZanHint(View view);
	}

	@Override
	public View getView(final int position, View v, ViewGroup arg2) {
		// Order per call: scroll-speed check and analytics, inflate or reuse, reset per-row
		// visibility, then bind the item if it is not null.
		ViewHolder holder;
		
		
		float velocityTraker = 0;
		try {
			// computeCurrentVelocity(1000) gives pixels per second. Any exception, for example no
			// tracker yet, falls back to 6000, which is above the 5000 limit, so no event is sent.
			Config.velocityTracker.computeCurrentVelocity(1000);
			velocityTraker = Math.abs(Config.velocityTracker.getYVelocity());
		} catch (Exception e) {
			e.printStackTrace();
			velocityTraker = 6000;
			Log.e("list speed", "Config.velocityTracker Exception !!! !!! !!!");
		}
		
		Log.i("list speed", "velocityTraker" + velocityTraker);
		
			// A fling faster than 5000 px/s skips the per-row analytics event, so fast scrolling
			// does not send one event per row.
			if (velocityTraker < 5000) {
				
				setCustomIncident();
				
				Print.LogPrint("velocityTraker 允许发送。。。");
				
			} else {
				Print.LogPrint("velocityTraker 不允许发送。。。");
				
			}
		
		// A recycled view without a holder tag is treated like a missing view and inflated fresh.
		if (v==null || v.getTag() == null) {
			v = inflater.inflate(R.layout.live_scan_item, null);
			holder=new ViewHolder();
			holder.tv_live_zan_hint=(TextView)v.findViewById(R.id.tv_live_zan_hint);
			holder.mImages=(ImagesRelativeLayout) v.findViewById(R.id.gv_live_image1);
			holder.mLiveText=(LiveTextRelativeLayout)v.findViewById(R.id.live_tag_text);
			holder.tv_user=(TextView)v.findViewById(R.id.tv_user);
			holder.tv_time=(TextView)v.findViewById(R.id.tv_time);
			holder.tv_location=(TextView)v.findViewById(R.id.tv_address);
			holder.ll_location=(LinearLayout)v.findViewById(R.id.pl_click_adress);
			holder.tv_content=(TextView)v.findViewById(R.id.tv_live_content);
			holder.txClick = (TextView) v.findViewById(R.id.live_content_click);
			holder.ll_comment=(LinearLayout)v.findViewById(R.id.ll_comment);
			holder.ll_zan=(LinearLayout)v.findViewById(R.id.ll_zan);
			holder.ll_collect=(LinearLayout)v.findViewById(R.id.ll_collect);
			holder.ll_more=(LinearLayout)v.findViewById(R.id.ll_more);
			holder.live_image=(ImageView)v.findViewById(R.id.live_image);
			holder.tv_comment=(TextView)v.findViewById(R.id.tv_comment);
			holder.tv_zan=(TextView)v.findViewById(R.id.tv_zan);
			holder.iv_fave=(ImageView)v.findViewById(R.id.iv_collect);
			holder.iv_zan=(ImageView)v.findViewById(R.id.iv_zan);
			holder.ll_image=(LinearLayout)v.findViewById(R.id.ll_image);
			holder.iv_sort=(TextView)v.findViewById(R.id.iv_sort);
			holder.send_status=(TextView)v.findViewById(R.id.send_status);
			holder.del=(ImageView)v.findViewById(R.id.del);
			holder.img_fail=(ImageView)v.findViewById(R.id.img_fail);
			holder.reload=(ImageView)v.findViewById(R.id.reload);
			holder.rl_live_status=(RelativeLayout)v.findViewById(R.id.rl_live_status);
			holder.ll_live=(LinearLayout)v.findViewById(R.id.ll_live);
			holder.tv_reload=(TextView)v.findViewById(R.id.tv_reload);
			holder.tv_del=(TextView)v.findViewById(R.id.tv_del);
			holder.live_divider=(TextView)v.findViewById(R.id.live_divider);
			holder.fail_divider=(TextView)v.findViewById(R.id.fail_divider);
			holder.tv_live_item_div_1=(TextView)v.findViewById(R.id.tv_live_item_div_1);
			holder.tv_live_item_div_2=(TextView)v.findViewById(R.id.tv_live_item_div_2);
			v.setTag(holder);
		}else {
			holder= (ViewHolder) v.getTag();
		}
		
		// Recycled rows keep their previous state, so these views are reset first. txClick stays
		// hidden unless getString finds the text too long.
		holder.rl_live_status.setVisibility(View.GONE);
		holder.ll_live.setVisibility(View.VISIBLE);
		holder.txClick.setVisibility(View.GONE);
		
		// The first row has no dividers above it.
		if (position == 0) {
			holder.live_divider.setVisibility(View.GONE);
			holder.tv_live_item_div_1.setVisibility(View.GONE);
			holder.tv_live_item_div_2.setVisibility(View.GONE);
		} else {
			holder.live_divider.setVisibility(View.VISIBLE);
			holder.tv_live_item_div_1.setVisibility(View.VISIBLE);
			holder.tv_live_item_div_2.setVisibility(View.VISIBLE);
		}
		
		// The like hint can appear only on row 1 and refers to row 0's post. It is visible when
		// that post is not liked, the "live_have_hint" preference is still true (default true) and
		// its author is not the current uid. Example: row 0 by another user with isZan "0" and the
		// preference unset shows the hint.
		if (position == 0) {
			holder.tv_live_zan_hint.setVisibility(View.GONE);
		} else if (position == 1 && list.get(0) != null) {
			Info info_live = list.get(0);
			if (!sp.getBoolean("live_have_hint", true)) {
				holder.tv_live_zan_hint.setVisibility(View.GONE);
			}
			if (!"1".equals(info_live.getIsZan())) {
				if (sp.getBoolean("live_have_hint", true) && !uid.equals(info_live.getUid())) {
	    			holder.tv_live_zan_hint.setVisibility(View.VISIBLE);
				} else {
	    			holder.tv_live_zan_hint.setVisibility(View.GONE);
				}
			} else {
    			holder.tv_live_zan_hint.setVisibility(View.GONE);
			}
			
		} else {
			holder.tv_live_zan_hint.setVisibility(View.GONE);
		}
		// Hint taps go to this adapter's own onClick, which forwards to clickZanHint.
		holder.tv_live_zan_hint.setOnClickListener(this);
		
		holder.fail_divider.setVisibility(View.GONE);
		
		// A null entry skips all binding below, leaving only the reset state.
		info = list.get(position);
		
		if (info != null) {
			holder.tv_location.setText(info.getLive_location());
			if("1".equals(info.getSortorder())){
				holder.iv_sort.setVisibility(View.VISIBLE);
			}else{
				holder.iv_sort.setVisibility(View.GONE);
			}
			holder.tv_time.setVisibility(View.VISIBLE);
			holder.tv_time.setText(info.getDateline());
			
			holder.tv_user.setText(info.getUser_name());
			if (!TextUtils.isEmpty(info.getUser_name())) {
				String medal_level = info.getMedal_level_url();
				// A positive id means a medal drawable exists for this level.
				int imgID = HomepageUtil.judgeMedalColorResource(medal_level);
				if (imgID > 0) {
					Drawable dr_right_img = CommonData.mNowContext.getResources().getDrawable(imgID);
					final float density = sp.getFloat("dm_density",0F);
					// The medal is sized 12×14 dp using the density stored under "dm_density". For
					// example, density 3 gives 36×42 px with 15 px padding. If nothing is stored,
					// the default 0 gives zero-size bounds.
					dr_right_img.setBounds(0, 0, (int) (12 * density), (int) (14 * density));
					
					holder.tv_user.setCompoundDrawables(null, null, dr_right_img, null);
					holder.tv_user.setCompoundDrawablePadding((int) (5 * density));
					
				} else {
					holder.tv_user.setCompoundDrawables(null, null, null, null);
				}
				
			} else {
				holder.tv_user.setCompoundDrawables(null, null, null, null);
			}
			
			// Fills the text and, if it is longer than three lines, shows the "全部" label.
			getString(info.getContent(), holder.tv_content, holder.txClick, info.getDetail_content(), position);
			// For an item marked expanded, this reads the label getString just set: "全部" becomes
			// unlimited lines with "收起". Otherwise the view is clamped back to 3 lines with "全部".
			if(info.isBooleanAll()) {
				if (holder.txClick.getText().toString().equals("全部")){
					holder.tv_content.setMaxLines(Integer.MAX_VALUE);
					holder.txClick.setText("收起");
				} else {
					holder.tv_content.setMaxLines(3);
					holder.txClick.setText("全部");
				}
			}
			if(!TextUtils.isEmpty(info.getAvatarurl())){
				
				// NO_CACHE and NO_STORE make Picasso skip and not write its disk cache, so avatars
				// are fetched from the network each bind. The image is cropped to a circle, with
				// the gray circle shown while loading.
				Picasso.with(context)
				.load(info.getAvatarurl())
				.fit()
				.transform(new PicassoCircleTransform())
				.networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
				.placeholder(R.drawable.head_me_graycircle)
				.into(holder.live_image);
				
			}else{
				// With no avatar URL any pending load for this view is cancelled, the foreground is
				// cleared and the gray background is shown.
				Picasso.with(context).cancelRequest(holder.live_image);
				// Clearing the image matters because a recycled row could still hold the previous
				// author's avatar.
				holder.live_image.setImageDrawable(null);
				holder.live_image.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.head_me_graycircle));
			}
			// A count of "0" is shown as empty text rather than a zero.
			if(info.getComment_count().equals("0"))
				holder.tv_comment.setText("");
			else
				holder.tv_comment.setText(info.getComment_count());
			
			if(info.getZan().equals("0"))
				holder.tv_zan.setText("");
			else
				holder.tv_zan.setText(info.getZan());
			
			// A flag of "1" means favourited; any other value shows the plain icon.
			if("1".equals(info.getIsFav())){
				holder.iv_fave.setImageResource(R.drawable.live_collected);
			}else{
				holder.iv_fave.setImageResource(R.drawable.live_collect);
			}
			
			// A like flag of "1" also switches the count colour.
			if("1".equals(info.getIsZan())){
				holder.iv_zan.setImageResource(R.drawable.live_zaned);
				holder.tv_zan.setTextColor(context.getResources().getColor(R.color.location));
			}else{
				holder.iv_zan.setImageResource(R.drawable.live_zan);
				holder.tv_zan.setTextColor(context.getResources().getColor(R.color.futi_gray));
			}
			// Null or empty images hide the image area; otherwise the item is passed on so the
			// image view can act on it.
			if(info.getLive_images() == null||info.getLive_images().size() == 0){
				holder.ll_image.setVisibility(View.GONE);
			}else{
				holder.ll_image.setVisibility(View.VISIBLE);
				holder.mImages.setItentInfo(list.get(position));
				
			    holder.mImages.setImages(info.getLive_images());
			}
			//直播话题标签
			List<Info> listTag = info.getLive_hotTag();
			// Topic tags are hidden when null or empty.
			if(listTag == null||listTag.size() == 0){
				holder.mLiveText.setVisibility(View.GONE);
			}else{
				holder.mLiveText.setVisibility(View.VISIBLE);
				holder.mLiveText.setTagText(listTag);
			}
			
			// Positions are stored as tags so the shared live_list listener can find the item with
			// list.get(tag).
			holder.ll_zan.setTag(position);
			holder.ll_collect.setTag(position);
			holder.ll_more.setTag(position);
			holder.ll_comment.setTag(position);
			holder.tv_zan.setTag(position);
			holder.tv_user.setTag(position);
			holder.live_image.setTag(position);
			// Final copies are needed so the anonymous listeners below capture this row's position
			// and holder.
			final int itemPosition = position;
			final ViewHolder holder1 = holder;
			
			// After a like goes to the host, a visible hint is hidden and "live_have_hint" is
			// saved as false, so the check above never shows the hint again.
			holder.ll_zan.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if (lCallBack !=null && lCallBack.checkUid()) {
						lCallBack.clickZan(itemPosition,arg0,list);
						if (holder1.tv_live_zan_hint.getVisibility() == View.VISIBLE) {
							holder1.tv_live_zan_hint.setVisibility(View.GONE);
							sp.edit().putBoolean("live_have_hint", false).commit();
						}
					}
					
				}
			});
			
			// Same as like: a favourite tap also dismisses the hint for good.
			holder.ll_collect.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (lCallBack != null && lCallBack.checkUid()) {
						lCallBack.clickCollect(itemPosition,v,list);
						if (holder1.tv_live_zan_hint.getVisibility() == View.VISIBLE) {
							holder1.tv_live_zan_hint.setVisibility(View.GONE);
							sp.edit().putBoolean("live_have_hint", false).commit();
						}
					}
				}
			});
			// These four views share one listener, which tells them apart by view id.
			holder.ll_more.setOnClickListener(live_list);
			holder.ll_comment.setOnClickListener(live_list);
			holder.tv_user.setOnClickListener(live_list);
			holder.live_image.setOnClickListener(live_list);
			// Captured so the row and location clicks use this row's item even after the info
			// field moves on.
			final Info itemInfo = info; 
			v.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					// Only list sources 0, 1 and 10 record a detail-click event, each keyed with
					// city or region name and id from preferences. Other codes go straight to the
					// detail screen.
					switch (codeFromWhere) {
					case 0: {
						mHomepageUtil.setCustomIncidentParamsNoCountry(maphome,
								context.getString(R.string.home_livelist_detail),
								sp.getString("city_name", "") + "_" + sp.getString("city_colid", ""), context,
								context.getString(R.string.home_livelist_detail_id));

						Print.LogPrint("---codeFromWhere = 0--- live detail---");
					}
						break;
					case 1: {
						mHomepageUtil.setCustomIncidentParamsNoCountry(maphome,
								context.getString(R.string.district_livelist_detail),
								sp.getString("regionName", "") + "_" + sp.getString("regionId", ""), context,
								context.getString(R.string.district_livelist_detail_id));
						Print.LogPrint("---codeFromWhere = 1--- live detail---");
					}
						break;
					case 10: {
						mHomepageUtil.setCustomIncidentParamsNoCountry(maphome,
								context.getString(R.string.district_livelist_detail),
								sp.getString("regionName2", "") + "_" + sp.getString("regionId2", ""), context,
								context.getString(R.string.district_livelist_detail_id));
						Print.LogPrint("---codeFromWhere = 10--- live detail---");
					}
						break;
					}
					Intent i = new Intent(context,PlLiveScanDetailActivity.class);
					// An empty tag marks a plain row open, unlike "fromComment" set by the comment
					// button.
					itemInfo.setTag("");
					itemInfo.setCodeLiveList(1);
					itemInfo.setPosition_(itemPosition);
					i.putExtra("info", itemInfo);
					((Activity) context).startActivityForResult(i, 1);
				}
			});
			
			holder.ll_location.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					// Opens the map for this item's location. Like the row click, it needs an
					// Activity context.
					Intent intentMap = new Intent(context,PlLiveMapActivity.class);
					intentMap.putExtra("info", itemInfo);
					((Activity) context).startActivity(intentMap);
					
				}
			});
			
		}
		
		return v;
	}

	OnClickListener live_list = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The view's tag is the row position set in getView.
			infoItemClick = list.get((Integer)v.getTag());
			switch (v.getId()) {
			case R.id.tv_user:
			case R.id.live_image:
				if (callback != null) {
	            	// Notifies the host fragment callback before opening the author's page.
	            	callback.setFragment(88115, null);
				}
				if (infoItemClick != null) {
					Intent intentFriend = new Intent(context, DynamicPersionPageActivity.class);
					// The item is passed whole as the intent extra, with flag set to "是".
					infoItemClick.flag = "是"; //可以在集合中取出该对象，嵌套进intent。
					intentFriend.putExtra("info", infoItemClick);
					context.startActivity(intentFriend);
				}
				
				break;
			case R.id.ll_more:
				if (lCallBack != null && lCallBack.checkUid()) {
					// "More" needs the host's uid check to pass before showing the delete or
					// report sheet.
					showReport(context, infoItemClick);
				}
				break;
			case R.id.ll_comment:
				if (lCallBack != null && lCallBack.checkUid()) {
					Intent i = new Intent(context, PlLiveScanDetailActivity.class);
					// "fromComment" tells the detail screen it was opened from the comment button;
					// unlike a row click, this is a plain startActivity.
					infoItemClick.setTag("fromComment");
	    			infoItemClick.setCodeLiveList(1);
	    			i.putExtra("info", infoItemClick);
					context.startActivity(i);
				}
				break;
			default:
				break;
			}
		}
	};
	
	 /**
	  * Handles the five rows of the reasons sheet, all for infoItemClick. The first three send a
	  * fixed reason string, and their dialog is closed by the handler (code 5) once the server
	  * replies. The fourth opens a free-text report screen. Cancel just closes.
	  */
	 OnClickListener reportListener=new OnClickListener(){

         @Override
         public void onClick(View v){
             switch(v.getId()){
             case R.id.tv_reort_1:
            	 sendReportDetail(context.getString(R.string.tv_reason_inform1), infoItemClick);
            	 
                 break;

             case R.id.tv_reort_2:
            	 sendReportDetail(context.getString(R.string.tv_reason_inform2), infoItemClick);
                 
                 break;

             case R.id.tv_reort_3:
            	 sendReportDetail(context.getString(R.string.tv_reason_inform3), infoItemClick);
                
                 break;

             case R.id.tv_reort_4:
            	 Intent i=new Intent(context,EditReportActivity.class);
                 // The edit screen gets a new Info carrying only the tag "live" and the post id as
                 // a string.
                 Info info=new Info();
                 info.setTag("live");
                 info.setIdString(infoItemClick.getId()+"");
                 i.putExtra("info", info);
                 context.startActivity(i);
                 if (mInformReasonsDialog != null) {
                 	mInformReasonsDialog.dismiss();
                 }
                 
                 break;

             case R.id.tv_reort_cancle:
            	 if (mInformReasonsDialog != null) {
            		 mInformReasonsDialog.dismiss();
            	 }
                 
                 break;

             default:
                 break;
             }
         }
     };
     
     
	/**
	 * Runs on the main thread. Code 4 removes the deleted item when the server accepted the
	 * delete and refreshes the list; code 5 closes the reason dialog. Both show the server
	 * message parsed by the worker thread and carried in the message.
	 */
	@SuppressLint("HandlerLeak") Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// obj is a two-element array: [0] the item asked to be deleted, [1] the parsed
			// response. Status "1" means success.
			if (msg.what == 4) {
				Info[] deleted = (Info[]) msg.obj;
				if ("1".equals(deleted[1].getStatus())) {
					// remove(Object) drops the matching item wherever it now sits, not the
					// position it had when tapped.
					list.remove(deleted[0]);
					notifyDataSetChanged();
				}
				Toast.makeText(context, deleted[1].getMsgAdminInfo(), Toast.LENGTH_LONG).show();
			} else if (msg.what == 5) {
				if (mInformReasonsDialog != null){
					mInformReasonsDialog.dismiss();
				}
				Toast.makeText(context, ((Info) msg.obj).getMsgAdminInfo(), Toast.LENGTH_LONG).show();
			} 
		}
	};

	/**
	 * Holds the row's child views, looked up once per inflated row and kept as the view's tag.
	 */
	class ViewHolder {
		TextView tv_user;//昵称
		TextView iv_sort;
		TextView tv_time;//日期
		LinearLayout ll_location;//位置
		TextView tv_location;//位置
		TextView tv_content;//内容
		TextView txClick;//查看全部
		LiveTextRelativeLayout mLiveText;
		LinearLayout ll_zan;//赞按钮的区域
		LinearLayout ll_collect;//收藏按钮的区域
		LinearLayout ll_more;//更多button
		LinearLayout ll_comment;//评论button
		LinearLayout ll_image;//图片区域
		TextView tv_comment;//评论数
		TextView tv_zan;//赞数
		ImageView live_image;//头像
		ImagesRelativeLayout mImages;//图片
		ListView lv_loading;//loadmore
		ImageView iv_fave;//收藏标志
		ImageView iv_zan;//点赞标志
		TextView send_status;//发送状态
		ImageView del;//发送失败x
		ImageView img_fail;//发送失败img
		ImageView reload;//发送失败重新发送
		RelativeLayout rl_live_status;
		LinearLayout ll_live;
		TextView tv_reload;
		TextView tv_del;
		TextView live_divider;
		TextView fail_divider;
		TextView tv_live_zan_hint;
		TextView tv_live_item_div_1;
		TextView tv_live_item_div_2;
		
	}

	@SuppressLint("InflateParams")
	public Dialog showReport(Context ctx, final Info info) {
	        // 创建自定义样式dialog
		View view;
	        final Dialog dlg = new Dialog(ctx, R.style.MMTheme_DataSheet);
	        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        // 得到加载view
	        view = inflater.inflate(R.layout.report_dialog, null);
	        LinearLayout layout = (LinearLayout) view;
	        
	        LinearLayout ll_report_detail = (LinearLayout) layout.findViewById(R.id.ll_report_detail);
			TextView tv_del = (TextView) layout.findViewById(R.id.tv_del);
			LinearLayout ll_del = (LinearLayout)layout.findViewById(R.id.ll_del);
			TextView line = (TextView) layout.findViewById(R.id.tv_line);
			TextView report_line=(TextView)layout.findViewById(R.id.report_line);
			line.setVisibility(View.VISIBLE);
			
			// The uid is reread here so a login made after the adapter was built is seen.
			uid = sp.getString(Config.SP_LOGIN_UID, "");
			if(info.getUid().equals(uid)){
				ll_del.setVisibility(View.VISIBLE);
				ll_report_detail.setVisibility(View.GONE);
				report_line.setVisibility(View.GONE);
			}
	        ll_del.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {
					// Delete runs in the background; the sheet is closed at once and the list
					// updates when the handler gets code 4.
					deleteLive(info);
					if(report!=null)
						report.dismiss();
				}
			});
	        
			ll_report_detail.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The first sheet closes before the reasons sheet opens, so only one sheet
					// shows at a time.
					if (report != null){
						report.dismiss();
					}
					if (mInformReasonsDialog != null){
						mInformReasonsDialog.show();
					} else {
						// The reasons layout is built only once, so a later dialog never inflates
						// it again.
						if (layout_ == null){
							initDialog();
						}
						mInformReasonsDialog = showReportDetail(ctx, layout_);
					}
				}
			});
			tv_del.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if(report!=null)
						report.dismiss();
				}
			});

	        // A minimum width of 10000 px, larger than the screen, stretches the sheet across the
	        // dialog's full width. Bottom gravity anchors it to the screen's lower edge.
	        layout.setMinimumWidth(10000);
	        Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		lp.y = -1000;
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
	        dlg.setCanceledOnTouchOutside(true);

	        // 设置布局
	        dlg.setContentView(layout);
	        dlg.show();

	        report = dlg;
	        return dlg;
	    }
	
	@SuppressLint("InflateParams")
	private void initDialog() {
		layout_ = (LinearLayout) inflater.inflate(R.layout.report_detail_dialog, null);
		tv_reort_1 = (TextView) layout_.findViewById(R.id.tv_reort_1);
		tv_reort_2 = (TextView) layout_.findViewById(R.id.tv_reort_2);
		tv_reort_3 = (TextView) layout_.findViewById(R.id.tv_reort_3);
		tv_reort_4 = (TextView) layout_.findViewById(R.id.tv_reort_4);
		tv_reort_cancle = (TextView) layout_.findViewById(R.id.tv_reort_cancle);
		tv_reort_1.setOnClickListener(reportListener);
		tv_reort_2.setOnClickListener(reportListener);
		tv_reort_3.setOnClickListener(reportListener);
		tv_reort_4.setOnClickListener(reportListener);
		tv_reort_cancle.setOnClickListener(reportListener);
	}
	
	/**
	 * Uses the same full-width bottom-sheet setup as showReport around an already inflated layout,
	 * shows it and returns it.
	 */
	public Dialog showReportDetail(Context ctx, LinearLayout view) {
        // 创建自定义样式dialog
        Dialog dlg = new Dialog(ctx, R.style.MMTheme_DataSheet);
		view.setMinimumWidth(10000);
        Window w = dlg.getWindow();
	    WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		lp.y = -1000;
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        // 设置布局
        dlg.setContentView(view);
        dlg.show();
        return dlg;
    }

   /********************* 
    * *  内部实现
    * ***************** */
	public void sendZan(final Info info){
		fanApi = new FanApi(context);
		fanParse = new FanParse(context);
		if(checkNetwork() == false){
			Toast.makeText(context, context.getResources().getString(R.string.no_network), Toast.LENGTH_LONG).show();
		}else if(info.getId() == 0)
			Toast.makeText(context, context.getResources().getString(R.string.live_null), Toast.LENGTH_LONG).show();
		else{
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					result = fanApi.sendLiveZan(info.getId()+"", uid);
					parseInfo = fanParse.parseLiveZan(result);
					handler.sendEmptyMessage(1);
				}
			}).start();
		}
	}
	
	/**
	 * Same flow as sendZan for a favourite, with type "live", sending message 2.
	 */
	public void sendCollect(final Info info){
		fanApi = new FanApi(context);
		fanParse = new FanParse(context);
		if(checkNetwork() == false){
			Toast.makeText(context, context.getResources().getString(R.string.no_network), Toast.LENGTH_LONG).show();
		}else if(info.getId() == 0)
			Toast.makeText(context, context.getResources().getString(R.string.live_null), Toast.LENGTH_LONG).show();
		else{
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					result = fanApi.sendLiveCollect(info.getId()+"", uid, "live");
					parseInfo = fanParse.parseLiveCollect(result);
					handler.sendEmptyMessage(2);
				}
			}).start();
		}
	}
	
	/**
	 * Deletes on a worker thread. needMasterTrue fires there before parsing; the item and its
	 * response then go to the handler as message 4.
	 */
	public void deleteLive(final Info info){
		fanApi = new FanApi(context);
		fanParse = new FanParse(context);
		if(checkNetwork() == false){
			Toast.makeText(context, context.getResources().getString(R.string.no_network), Toast.LENGTH_LONG).show();
		}else if(info.getId() == 0)
			Toast.makeText(context, context.getResources().getString(R.string.live_null), Toast.LENGTH_LONG).show();
		else{
			new Thread(new Runnable() {
				@Override
				public void run() {
					String deleteResult = fanApi.sendLiveDelete(info.getId()+"", uid, "live");
					if (lCallBack != null) {
						lCallBack.needMasterTrue();
					}
					Info deleteInfo = fanParse.parseLiveDelete(deleteResult);
					Message msg = new Message();
					msg.what = 4;
					// The item and its parsed response go with the message so the handler removes
					// that exact object from the list.
					msg.obj = new Info[]{info, deleteInfo};
					handler.sendMessage(msg);
				}
			}).start();
		}
	}
	
	/**
	 * Network is checked first, then the id and an empty or null reason are rejected with toasts.
	 * The report runs on a worker thread and its parsed reply goes to the handler as code 5 along
	 * with the message.
	 */
	public void sendReportDetail(final String content,final Info info){
		fanApi = new FanApi(context);
		fanParse = new FanParse(context);
		if(checkNetwork() == false){
			Toast.makeText(context, context.getResources().getString(R.string.no_network), Toast.LENGTH_LONG).show();
		}else{
			if("".equals(info.getId()+"")||info.getId()+""==null){
				Toast.makeText(context, context.getResources().getString(R.string.live_null), Toast.LENGTH_LONG).show();
			} else if("".equals(content)||content==null){
				Toast.makeText(context, context.getResources().getString(R.string.live_report_fail), Toast.LENGTH_LONG).show();
			} else {
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						String reportResult = fanApi.reportLive(info.getId()+"","live", uid, content);
						// The report reply is read with the delete parser, and the handler reads
						// only its message text.
						Info reportInfo = fanParse.parseLiveDelete(reportResult);
						handler.obtainMessage(5, reportInfo).sendToTarget();
					}
				}).start();
			}
		}
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}
	
	/**
	 * Creates a new connection checker on each call.
	 */
	public boolean checkNetwork() {
		ForNetWorkConnection network = new ForNetWorkConnection(context);
		return network.isConnectedOrNot();
	}
	
	/**
	 * Shows the detail text, not content, after punctuation conversion. Over three lines it clamps
	 * to 3 with an end ellipsis and shows "全部", whose click asks the host to expand. Otherwise the
	 * caller's hidden txClick stays hidden.
	 */
	public void getString(String content,TextView tv,final TextView click,String detailContent,final int position){
		tv.setText(toDBC(detailContent));
		if(checkTextLine(tv)){
			tv.setMaxLines(3);
			click.setText("全部");
			tv.setEllipsize(TruncateAt.END);
			click.setVisibility(View.VISIBLE);
			click.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if(lCallBack != null){
						lCallBack.clickText(position,list);
					}
				}
			});
		}
		
	}
	/**
	 * Replaces full-width comma, question mark and exclamation mark with ASCII ones plus a space.
	 * For example, "好，吗？" becomes "好, 吗? ". A null input throws inside the try and is returned as
	 * null.
	 */
	public static String toDBC(String input) {
		try {
			input = input.replaceAll("，", ", ");
			input = input.replaceAll("？", "? ");
			input = input.replaceAll("！", "! ");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return input;
	}
	
	/**
	 * Estimates line count before layout as total text pixel width divided by screen width minus
	 * dp25. Example: 1080 px screen, dp25 = 75 px gives 1005; 3500 px of text gives 3.48, which is
	 * more than 3, so it returns true.
	 */
	private boolean checkTextLine(TextView v){
		//用于计算给定文字的长度
		float mTextWeight = v.getPaint().measureText(v.getText().toString());
		float mTextViewWeight = getPhoneWidth() - context.getResources().getDimension(R.dimen.dp25);
		float a = mTextWeight/mTextViewWeight;
		return a > 3;
	}
	
	/**
	 * Full screen width in pixels; context must be an Activity.
	 */
	private int getPhoneWidth(){
		DisplayMetrics dm=new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int phoneDensity1=dm.widthPixels;
		return phoneDensity1;
	}

	/**
	 * The adapter itself listens only to the like-hint view and forwards the tap to the host.
	 */
	@Override
	public void onClick(View v) {
		lCallBack.clickZanHint(v);
	}
	
	/**
	 * Maps codeFromWhere to the event label; an unlisted code sends an empty label.
	 */
	private void setCustomIncident() {
		String key = "";
		switch (codeFromWhere) {
		case 0:
			key = "国家首页直播列表";
			break;
		case 1:
		case 10:
			key = "地区首页直播列表";
			break;
		case 2:
			key = "国家直播列表";
			break;
		case 3:
			key = "地区直播列表";
			break;
		case 4:
			key = "直播话题列表";
			break;
		case 5:
			key = "我的直播列表";
			break;
		case 6:
			key = "我收藏的直播列表";
			break;
		case 7:
			key = "直播搜索结果列表";
			break;
		case 50:
			key = "他人的直播列表";
			break;
		}
		
        mHomepageUtil.setCustomIncidentParamsNoCountry(maphome, context.getString(R.string.Live_list_view), key, context,
        		context.getString(R.string.Live_list_view_id));
	}
}
