/*
 * Fills rows of a user list: a name, or a search name with a description, plus a medal icon, a
 * highlight background, an avatar, and a follow or followed button. Each button carries its row
 * position as a tag. listener reads that tag, checks the network, and passes "add" to the
 * registered ConcernOrCancelListener, or opens a bottom dialog for a followed user. The dialog
 * view is inflated once in the constructor and shared by all rows. positionDialog and infoDialog
 * carry the tapped row until cancelListener sends "del" for it. Without a listener from
 * setCCListener, taps only show the toast or the dialog.
 */
package com.seldavio.cn.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.seldavio.cn.callback.FragmentCallback;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.util.ForNetWorkConnection;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.view.CircleImageView;
import com.seldavio.cn.view.CommonData;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.utils.Log;

import java.util.List;

public class DynamicConcernAdapter extends BaseAdapter {
	Context context = null;

	/**
	 * Holder for the row being bound, reassigned on each getView call.
	 */
	ConcernItem item = null;
	private Info info = null ;
	private String headUrl = "" ;
	private int concernOrFans = 1 ;
	 private Dialog mCancelConcernDialog = null;
	private JuneUtil mJuneUtil = null ;
	private LinearLayout dynamic_dppa_cancel_dialog;
 	
	/**
	 * Set when the followed button is tapped and read when removal is confirmed, so confirmation
	 * always acts on the last row whose dialog was opened.
	 */
	private int positionDialog = 0 ; 
	private Info infoDialog = null ;
	private String uidLogin = "";
	
	List<Info> list ;
	List<String> mCatNames;


	public DynamicConcernAdapter(Context context, List<Info> list,int concernOrFans,FragmentCallback callback,String uidLogin) {
		this.context = context;
		this.list = list;
		this.concernOrFans = concernOrFans;
		this.callback = callback ;
		this.uidLogin = uidLogin ;
		// A null uidLogin becomes an empty string, because getView calls uidLogin.equals on every
		// row.
		if(!"".equals(uidLogin) && uidLogin == null){
			this.uidLogin = "";
		}
		
		mJuneUtil = new JuneUtil(context);
		// Built once, so the same two dialog buttons and cancelListener serve every row.
		dynamic_dppa_cancel_dialog = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dynamic_dppa_cancel_dialog, null);
		 relativeLayout_ddpa_dialog_cancelConcern = (RelativeLayout) dynamic_dppa_cancel_dialog . findViewById(R.id.relativeLayout_ddpa_dialog_cancelConcern);
		 relativeLayout_ddpa_dialog_cancel = (RelativeLayout) dynamic_dppa_cancel_dialog . findViewById(R.id.relativeLayout_ddpa_dialog_cancel);
		 relativeLayout_ddpa_dialog_cancelConcern.setOnClickListener(cancelListener);
		 relativeLayout_ddpa_dialog_cancel.setOnClickListener(cancelListener);
	}

	
	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null || convertView . getTag() == null){
				item = new ConcernItem();
				convertView = LayoutInflater.from(context).inflate( R.layout.dynamic_concernfragment_item, null);
				
				item.tv_dcf_name = (TextView) convertView.findViewById(R.id.tv_dcf_name);
				item.relativeLayout_dcf_concern = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_dcf_concern);
				item.relativeLayout_dcf_beenConcerned = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_dcf_beenConcerned);
				item.img_dcf_head = (CircleImageView) convertView.findViewById(R.id.img_dcf_head);
				item.relativeLayout_dcf_search = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_dcf_search);
				item.tv_dcf_searchDescribe = (TextView) convertView.findViewById(R.id.tv_dcf_searchDescribe);
				item.tv_dcf_searchName = (TextView) convertView.findViewById(R.id.tv_dcf_searchName);
				item.relativeLayout_dca_layout = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_dca_layout);
				convertView.setTag(item);
		}
		if(list == null || list.size() == 0){
			return convertView;
		}
		info = list.get(position);
		if(info != null){
			item = (ConcernItem) convertView.getTag();
			// The position tag is set on each bind, so a recycled view's buttons always point at
			// the current row for listener.
			item.relativeLayout_dcf_beenConcerned.setTag(position);
			item.relativeLayout_dcf_concern.setTag(position);
			item.relativeLayout_dcf_concern.setOnClickListener(listener);
			item.relativeLayout_dcf_beenConcerned.setOnClickListener(listener);
			// Code 1 marks a user who is already followed and shows the followed button in place
			// of the follow button.
			if(info.getCode() == 1){
				item.relativeLayout_dcf_concern.setVisibility(View.GONE);
				item.relativeLayout_dcf_beenConcerned.setVisibility(View.VISIBLE);
			}else{
				item.relativeLayout_dcf_concern.setVisibility(View.VISIBLE);
				item.relativeLayout_dcf_beenConcerned.setVisibility(View.GONE);
			}
			// The logged-in user's own row hides both buttons.
			if(uidLogin.equals(info.getUid())){
				item.relativeLayout_dcf_concern.setVisibility(View.GONE);
				item.relativeLayout_dcf_beenConcerned.setVisibility(View.GONE);
			}

			// A non-empty description switches the row to the search layout, which shows the name
			// beside the description.
			if(!"".equals(info.getDescription()) && info.getDescription() != null){   //有搜索描述,不显示用户名
				item.tv_dcf_name.setVisibility(View.GONE);
				item.relativeLayout_dcf_search.setVisibility(View.VISIBLE);

				item.tv_dcf_searchName.setText(info.getUser_name());
				item.tv_dcf_searchDescribe.setText(info.getDescription());

                if (!HomepageUtil.isNullString_(info.getUser_name())) {// 勋章等级显示
                    String medal_level = info.getMedal_level_url();
                    // A positive resource id means a medal icon exists. It is sized 12 by 14 times
                    // the stored density, e.g. density 2.0 gives 24 by 28 pixels with 10 pixels of
                    // padding. If dm_density was never stored, the default 0 gives zero bounds.
                    int imgID = HomepageUtil.judgeMedalColorResource(medal_level);
                    if (imgID > 0) {
                        Drawable dr_right_img = CommonData.mNowContext.getResources().getDrawable(imgID);
                        float density = new HomepageUtil(context).sp.getFloat("dm_density", 0);
                        dr_right_img.setBounds(0, 0, (int) (12 * density), (int) (14 * density));
                        item.tv_dcf_searchName.setCompoundDrawables(null, null, dr_right_img, null);
                        item.tv_dcf_searchName.setCompoundDrawablePadding((int) (5 * density));
                    } else {
                        // Both fallbacks clear the drawables so a recycled row does not show the
                        // previous user's medal.
                        item.tv_dcf_searchName.setCompoundDrawables(null, null, null, null);
                    }
                } else {
                    item.tv_dcf_searchName.setCompoundDrawables(null, null, null, null);
                }
			}else{
				item.tv_dcf_name.setVisibility(View.VISIBLE);
				item.relativeLayout_dcf_search.setVisibility(View.GONE);
				item.tv_dcf_name.setText(info.getUser_name());

                if (!HomepageUtil.isNullString_(info.getUser_name())) {// 勋章等级显示
                    String medal_level = info.getMedal_level_url();
                    int imgID = HomepageUtil.judgeMedalColorResource(medal_level);
                    if (imgID > 0) {
                        Drawable dr_right_img = CommonData.mNowContext.getResources().getDrawable(imgID);
                        float density = new HomepageUtil(context).sp.getFloat("dm_density", 0);
                        dr_right_img.setBounds(0, 0, (int) (12 * density), (int) (14 * density));
                        item.tv_dcf_name.setCompoundDrawables(null, null, dr_right_img, null);
                        item.tv_dcf_name.setCompoundDrawablePadding((int) (5 * density));
                    } else {
                        item.tv_dcf_name.setCompoundDrawables(null, null, null, null);
                    }
                } else {
                    item.tv_dcf_name.setCompoundDrawables(null, null, null, null);
                }

			}

			
			
			
			
			// Rows with codeAddInfo 1 get a yellow background and all others white, set explicitly
			// each time because views are recycled.
			if(info.getCodeAddInfo() == 1){    
				item.relativeLayout_dca_layout.setBackgroundColor(context.getResources().getColor(R.color.yellow_feffe2));
			}else{
				item.relativeLayout_dca_layout.setBackgroundColor(context.getResources().getColor(R.color.white));
			}
			
			headUrl = info.getAvatarurl();
			if(!"".equals(headUrl) && headUrl != null){
				// Avatars bypass the Picasso cache in both directions, so each bind fetches from
				// the network. An empty URL clears the image in a recycled view.
				Picasso.with(context).load(headUrl)
		            .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
					.fit()
		            .into(item.img_dcf_head);
			}else{
				// Cancelling the pending request stops an earlier load from landing in a view now
				// bound to a user without an avatar.
				Picasso.with(context).cancelRequest(item.img_dcf_head);
				item.img_dcf_head.setImageDrawable(null);
			}
		}
		return convertView;
	}
	View.OnClickListener listener = new View.OnClickListener() {
		int p = 0 ;
		@Override
		public void onClick(View v) {
			// The tag is the Integer position set in getView, used to look the record up again
			// from the current list.
			p = (Integer) v.getTag();
			Info info = null ;
			if(list != null && list.size() != 0)
			{
				info = list.get(p);
			}
			if(info != null){
				switch (v.getId()) {
				case R.id.relativeLayout_dcf_concern:  //点击关注
					Log.i("result4", "'  关注* ");
					if(!checkNetwork(context)){
						toastMes(context.getString(R.string.no_network), context);  //没有网络
					}else{
						if(mConcernOrCancelListener != null){
							Log.i("result4", "'  关注* 1");
							mConcernOrCancelListener.setConcernOrCancel("add", info, p);
						}
					}
					break;
				case R.id.relativeLayout_dcf_beenConcerned:  //已关注点击，弹出取消关注对话框
					// The first tap builds the dialog through mJuneUtil.ShowBottomDialog, and
					// later taps call show on the same dialog.
					if(mCancelConcernDialog != null){
						mCancelConcernDialog.show();
					}else{
						mCancelConcernDialog = mJuneUtil.ShowBottomDialog(context, dynamic_dppa_cancel_dialog);   //底部弹出
					}
					// Saved for cancelListener, which runs later from the dialog and has no row of
					// its own.
					positionDialog = p ;
					infoDialog = info ;
					break;
				}
			}
		}
	};
	private RelativeLayout relativeLayout_ddpa_dialog_cancelConcern;
	private RelativeLayout relativeLayout_ddpa_dialog_cancel;
			
	View.OnClickListener cancelListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.relativeLayout_ddpa_dialog_cancelConcern:   //取消关注
				if(mCancelConcernDialog != null){
					// The dialog is dismissed before the network check, so it closes even when no
					// request is sent.
					mCancelConcernDialog.dismiss();
				}
				if(!checkNetwork(context)){
					toastMes(context.getString(R.string.no_network), context);  //没有网络
				}else{
					Log.i("result4", "'  取消关注* ");
					
					if(mConcernOrCancelListener != null){
						Log.i("result4", "'  取消关注* 1");
						mConcernOrCancelListener.setConcernOrCancel("del", infoDialog, positionDialog);
					}
				}
				break;
			case R.id.relativeLayout_ddpa_dialog_cancel:
				if(mCancelConcernDialog != null){
					mCancelConcernDialog.dismiss();
				}
			}
		}
	};
	/**
	 * Builds a new ForNetWorkConnection on every call and returns its connection state.
	 */
	public boolean checkNetwork(Context context) {
		ForNetWorkConnection network = new ForNetWorkConnection(context);
		return network.isConnectedOrNot();
	}
	public void toastMes(String message, Context context) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
	
	private FragmentCallback callback ;
	
	
	/**
	 * 关注和取消的回调接口
	 */
	public interface ConcernOrCancelListener{
		/**
		 * key is "add" from the follow button or "del" from the dialog's confirm button; position
		 * is the row index in list.
		 */
		public void setConcernOrCancel(String key ,Info info,int position);
	}
	/**
	 * 关注和取消的回调listener
	 */
	private ConcernOrCancelListener mConcernOrCancelListener;
	/**
	 * 关注和取消的set方法
	 */
	public void setCCListener(ConcernOrCancelListener mConcernOrCancelListener) {
		// Replaces any earlier listener; passing null makes follow and remove taps send nothing.
		this.mConcernOrCancelListener = mConcernOrCancelListener;
	}
	
	class ConcernItem{
		TextView tv_dcf_name;
		RelativeLayout relativeLayout_dcf_concern ;
		RelativeLayout relativeLayout_dcf_beenConcerned ;
		CircleImageView img_dcf_head;
		RelativeLayout relativeLayout_dcf_search;
		TextView tv_dcf_searchDescribe;
		TextView tv_dcf_searchName;
		RelativeLayout relativeLayout_dca_layout ;
	}
	
	
}
