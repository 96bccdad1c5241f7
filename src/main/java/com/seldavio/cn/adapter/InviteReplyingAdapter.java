/*
 * Shows a list of users who can be invited to answer a question, and sends an invite request when
 * an invite button is tapped. getView picks one of three row layouts from each item's code: 0
 * shows only a notice text, 1 shows an invited user, and 2 shows an invitable user with a button.
 * A tap stores the row position, checks the saved UID and the network flag, then runs the request
 * on a new thread. The thread reports back through the handler. On success the handler switches
 * that row to code 1 and refreshes the list.
 */
package com.seldavio.cn.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.lorvinix.util.ToastUtil;
import unnamed.FanApi;
import unnamed.PrefKeys;
import com.mvc.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.util.HomepageUtil;
import com.mvc.bean.HistoryBean;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.image.impl.DefaultImageLoadHandler;
import in.srain.cube.util.LocalDisplay;

import java.util.List;

// qaa adapter
public class InviteReplyingAdapter extends FanBaseAdapter{
	/**
	 * Read for the logged-in UID on each click and for the screen density used to size medal
	 * icons.
	 */
	private SharedPreferences sp;//存储首选项
	Info infoAdapter = null;
	Info infoRecommend = null;
	/**
	 * Rebound on every getView call, so it only refers to the row being bound during that call.
	 */
	AdapterItem mAdapterItem = null;//item控件
	List<Info> listInvite = null;
	/**
	 * Set from the invite view's tag on click; each request keeps its own copy for the handler.
	 */
	int clickPosition = 0;// 适配器中点击的position
	/**
	 * Set from the list on each click; if the list is empty at click time, it keeps the item from
	 * the previous click.
	 */
	Info infoClick = null;
	ImageLoader mImageLoader;
	FanApi fanApi = null;
	FanParse fanParse = null;
	/**
	 * Question id sent with every invite request from this adapter.
	 */
	String qid_ = "";
	/**
	 * Fixed at construction; a tap while this is false only shows the no-network toast.
	 */
	boolean netWork = false;
	String uid = "";
	/**
	 * Topic name set by setHuati and placed in the answer-count text of code 2 rows.
	 */
	String xx = "";
	SQLiteDatabase db = null;
	int mSmallImageSize = LocalDisplay.dp2px(100);
	/**
	 * Written by the worker thread just before it sends message 2, then read by the handler on the
	 * main thread.
	 */
	String toastStr = "";
	Object obj = null; 
	public InviteReplyingAdapter(Context context, List<Info> list,
			Info infoRecommend, String qid_, boolean netWork,SQLiteDatabase db) {
		super(context, list);
		this.infoRecommend = infoRecommend;
		this.qid_ = qid_;
		this.netWork = netWork;
		this.db = db;
		fanApi= new FanApi(context);
		fanParse = new FanParse(context);
		mImageLoader =  ImageLoaderFactory.create(context);
		((DefaultImageLoadHandler) mImageLoader.getImageLoadHandler()).setImageRounded(true, 100);
		sp =context.getSharedPreferences(PrefKeys.SHAREDPREFERENCE_NAME,0);
	}
	
	@Override
	public View getView(int position,View v,ViewGroup parent) {
		// 得到p位置上的对象
		if (v == null || v.getTag() == null) {
			mAdapterItem = new AdapterItem();
			v = inflater.inflate(R.layout.qaa_invite_adapter, null);
			mAdapterItem.img_inviteAdapter_head = (CubeImageView)v
					.findViewById(R.id.img_inviteAdapter_head1);
			mAdapterItem.tv_inviteAdapter_name = (TextView)v
					.findViewById(R.id.tv_inviteAdapter_name1);
			mAdapterItem.tv_inviteAdapter_describe = (TextView)v
					.findViewById(R.id.tv_inviteAdapter_describe1);
			mAdapterItem.tv_inviteAdapter_invite = (TextView) v
					.findViewById(R.id.tv_inviteAdapter_invite1);
			mAdapterItem.tv_inviteAdapter_display = (TextView) v
					.findViewById(R.id.tv_inviteAdapter_display1);
			mAdapterItem.tv_inviteAdapter_nameInvited = (TextView) v
					.findViewById(R.id.tv_inviteAdapter_nameInvited1);
			mAdapterItem.tv_inviteAdapter_invited = (TextView) v
					.findViewById(R.id.tv_inviteAdapter_invited1);
			v.setTag(mAdapterItem);
		}
		mAdapterItem = (AdapterItem)v.getTag();
		// With a null or empty list the row is returned without binding any data.
		if(list != null && list.size()!=0){
			infoAdapter = list.get(position);
			if(infoAdapter != null){
				// The position goes into both view tags so the click listener can find the item
				// again from the tapped view.
				mAdapterItem.tv_inviteAdapter_invite.setTag(position);
				mAdapterItem.tv_inviteAdapter_invited.setTag(position);
				// The item's code decides which child views are visible, and the handler later
				// changes an item from 2 to 1.
				switch (infoAdapter.getCode()) {
				case 0:
					mAdapterItem.img_inviteAdapter_head.setVisibility(View.GONE);
					mAdapterItem.tv_inviteAdapter_name.setVisibility(View.GONE);
					mAdapterItem.tv_inviteAdapter_describe.setVisibility(View.GONE);
					mAdapterItem.tv_inviteAdapter_invite.setVisibility(View.GONE);
					mAdapterItem.tv_inviteAdapter_nameInvited.setVisibility(View.GONE);
					mAdapterItem.tv_inviteAdapter_display.setVisibility(View.VISIBLE);
					mAdapterItem.tv_inviteAdapter_invited.setVisibility(View.GONE);
					break;
				case 1:
					mAdapterItem.img_inviteAdapter_head.setVisibility(View.VISIBLE);
					mAdapterItem.tv_inviteAdapter_name.setVisibility(View.GONE);
					mAdapterItem.tv_inviteAdapter_describe.setVisibility(View.GONE);
					mAdapterItem.tv_inviteAdapter_invite.setVisibility(View.GONE);
					mAdapterItem.tv_inviteAdapter_nameInvited.setVisibility(View.VISIBLE);
					mAdapterItem.tv_inviteAdapter_display.setVisibility(View.GONE);
					mAdapterItem.tv_inviteAdapter_invited.setVisibility(View.VISIBLE);
					
					mAdapterItem.img_inviteAdapter_head.loadImage(mImageLoader, infoAdapter.getAvatarurl(), -2);
					mAdapterItem.tv_inviteAdapter_nameInvited.setText(infoAdapter.getUser_name());
					break;
				case 2:
					mAdapterItem.img_inviteAdapter_head.setVisibility(View.VISIBLE);
					mAdapterItem.tv_inviteAdapter_name.setVisibility(View.VISIBLE);
					mAdapterItem.tv_inviteAdapter_describe.setVisibility(View.VISIBLE);
					mAdapterItem.tv_inviteAdapter_invite.setVisibility(View.VISIBLE);
					mAdapterItem.tv_inviteAdapter_nameInvited.setVisibility(View.GONE);
					mAdapterItem.tv_inviteAdapter_display.setVisibility(View.GONE);
					mAdapterItem.tv_inviteAdapter_invited.setVisibility(View.GONE);
					mAdapterItem.img_inviteAdapter_head.loadImage(mImageLoader, infoAdapter.getAvatarurl(),-2);
					mAdapterItem.tv_inviteAdapter_name.setText(infoAdapter.getUser_name());
					
					// The medal icon is only set for a non-empty name; otherwise any icon left on
					// a recycled view is cleared.
					if (!HomepageUtil.isNullString_(infoAdapter.getUser_name())) {
						String medal_level = infoAdapter.getMedal_level_url();
						int imgID = HomepageUtil.judgeMedalColorResource(medal_level);
						if (imgID > 0) {
							Drawable dr_right_img = HistoryBean.mNowContext.getResources()
									.getDrawable(imgID);
							// Sizes follow the stored density, so a density of 2.0 gives a 24×28
							// px icon with 10 px padding.
							float density = sp.getFloat("dm_density", 0);
							dr_right_img.setBounds(0, 0, (int) (12 * density),
									(int) (14 * density));
							mAdapterItem.tv_inviteAdapter_name.setCompoundDrawables(null, null, dr_right_img, null);
							mAdapterItem.tv_inviteAdapter_name.setCompoundDrawablePadding((int) (5 * density));
						} else
							mAdapterItem.tv_inviteAdapter_name.setCompoundDrawables(null, null, null, null);
					}else {
						mAdapterItem.tv_inviteAdapter_name.setCompoundDrawables(null, null, null, null);
					}
					
					// The topic name is used when setHuati has given a non-empty value, and a
					// generic phrase is used otherwise.
					if(xx != null && !"".equals(xx)){
						mAdapterItem.tv_inviteAdapter_describe.setText("在 "+xx+" 话题下有"+infoAdapter.getCount_comment()+"个回答");
					}else {
						mAdapterItem.tv_inviteAdapter_describe.setText("在此 话题下有"+infoAdapter.getCount_comment()+"个回答");
					}
					break;

				default:
					break;
				}
				// The listener is set on every non-null row whatever its code, but the button is
				// only visible for code 2.
				mAdapterItem.tv_inviteAdapter_invite.setOnClickListener(adapterListener);
			}
		}	
		return v;
	}
	
	/**
	 * Only rows bound after this call show the new topic name, so callers must refresh the list to
	 * update rows already shown.
	 */
	public void setHuati(String xx){
		this.xx = xx;
	}
	
	/**
	 * 1.创建一个类，当作适配器中item的view
	 * 2.创建需要的控件 
	 *
	 */
	class AdapterItem{
		CubeImageView img_inviteAdapter_head;
		TextView tv_inviteAdapter_name;
		TextView tv_inviteAdapter_describe;
		TextView tv_inviteAdapter_invite;
		TextView tv_inviteAdapter_display;
		TextView tv_inviteAdapter_nameInvited;
		TextView tv_inviteAdapter_invited;
	}
	
	View.OnClickListener adapterListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The tag is the position set in getView when the row was bound.
			clickPosition = (Integer) v.getTag();
			// 处理适配器中邀请
			if (list != null && list.size() != 0) {
				
				infoClick = list.get(clickPosition);
				
			} 
			if(infoClick != null){
				
				//验证UID
				uid = sp.getString(PrefKeys.UID, "");
			// An empty UID means no one is logged in, so no request is sent.
			if(!"".equals(uid) && uid != null){	
				
				//判断网络
				if(!netWork){
					//没有网络
					ToastUtil.getInstance().show(context.getString(R.string.no_network));
				}else {

					// The invited user's UID comes from the clicked item.
					inviteSomebody_(context, uid, qid_,infoClick.getUid());
				
				}
			}else {
				//赶快登录吧
				ToastUtil.getInstance().show(" uid= null ");
			}	
			}
			
		}

		
	};
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 1 carries the position in arg1, and message 2 only triggers the toast with
			// the text set by the worker.
			if (msg.what == 1) {
				if (list != null && list.size() != 0) {
					
					// Setting code 1 makes the refreshed row use the invited layout in place of
					// the invite button.
					list.get(msg.arg1).setCode(1);
					notifyDataSetChanged();
				}
			}else if (msg.what == 2) {
				ToastUtil.getInstance().show(toastStr);
			}
		}
	};//解决主线程和子线程的关系
	
	
	
	
	
	/**
	 * 邀请用户回答，请求最多尝试三次
	 * @param context
	 * @param uid_
	 * @param qid_
	 * @param buid_
	 */
	private void inviteSomebody_(final Context context,final String uid_,final String qid_,final String buid_){
		// The position is copied now, so a later click that changes clickPosition cannot change
		// which row this request updates.
		final int position_ = clickPosition;
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String resultIn = "";
				// The loop makes up to three calls and makes no further call once one returns a
				// non-empty result.
				for (int whileCode = 0; whileCode < 3; whileCode++) {
					if("".equals(resultIn) || resultIn == null){
					resultIn = fanApi.inviteNotice(uid_, qid_, buid_);
					}
				}
				// If all three attempts return empty or null, nothing is sent to the handler and
				// the user sees nothing.
				if(!"".equals(resultIn) && resultIn != null){
					Info infoIn = fanParse.parseQaaInviteSomebody(resultIn);
					if(infoIn != null){
						if (infoIn.getCode() == 1) {
							// Code 1 in the parsed reply means the invite succeeded.
							handler.sendMessage(handler.obtainMessage(1, position_, 0));
						}else {
							// For any other code, the server's message text is shown as a toast.
							toastStr = infoIn.getMsgfrom();
							handler.sendEmptyMessage(2);
						}
					}
				}
				
			}
		}).start();
	}
}
