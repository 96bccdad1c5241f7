/*
 * Binds a list header strip whose divider lines depend on the item's nav-bar and banner flags, and
 * which can offer a link to a WeChat group. bindData looks up its views on every call, chooses the
 * dividers, and shows the group entry only when params4 holds a name, with params5 as the link. A
 * red marker stays visible until a logged-in user has tapped the entry once; that tap is recorded
 * in the sptagname0423 preferences. The tap opens FanBrowser with the link, reusing the base
 * intent when one exists.
 */
package com.dalnelin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvirix.ArticleUtil;
import com.zenvabex.app.R;
import com.mvc.activity.FanBrowser;
import com.mvc.application.FanApplication;
import com.mvc.info.Info;
import com.mvc.util.Logger;
import com.lorvinix.util.StringHelper;

import unnamed.PrefKeys;

public class HolderShareLowPriceAdd extends BaseViewHolder{

	public HolderShareLowPriceAdd(View itemView) {
		super(itemView);
	}
	
	public HolderShareLowPriceAdd(View itemView, Context context) {
		super(itemView, context);
	}

	public HolderShareLowPriceAdd(View itemView, Context context, Info currentItem) {
		super(itemView, context, currentItem);
	}

	public HolderShareLowPriceAdd(View itemView, Context context, Info currentItem, View.OnClickListener clickListener) {
		super(itemView, context, currentItem, clickListener);
	}

	public HolderShareLowPriceAdd(View itemView, Context context, Info currentItem, Intent intent, ArticleUtil articleUtil) {
		super(itemView, context, currentItem, intent, articleUtil);
	}
	
	public void bindData(Info currentItem) {
		// Views are looked up here rather than in the constructors, so each bind pays the
		// findViewById cost.
		TextView topDividerText = (TextView) itemView.findViewById(R.id.tvAddTopDivider);
		TextView bottomDividerText = (TextView) itemView.findViewById(R.id.tvAddBottomDivider); //底部分隔线	
		
		RelativeLayout toWeixinqunLayout = (RelativeLayout) itemView.findViewById(R.id.rlDdToWeiXinQun);	
		TextView weixinqunTV = (TextView) itemView.findViewById(R.id.tvDdToWeiXinQun);	
		TextView weixinqunredTV = (TextView) itemView.findViewById(R.id.tvDdToWeiXinQunRed);
		
		Logger.debug("setData","info.getWithBanner() = "+currentItem.getWithBanner());
		// Nav bars take precedence over the banner: nav bars show both dividers, a banner only the
		// bottom one, and neither only the top one.
		if( currentItem.isWithNavBars() ){
			topDividerText.setVisibility(View.VISIBLE);
			bottomDividerText.setVisibility(View.VISIBLE);
		}else if( currentItem.getWithBanner()  ){
			topDividerText.setVisibility(View.GONE);
			bottomDividerText.setVisibility(View.VISIBLE);
		}else{
			topDividerText.setVisibility(View.VISIBLE);
			bottomDividerText.setVisibility(View.GONE);
		}
		
		// The empty listener makes the whole row clickable, so taps on it are consumed with no
		// action.
		itemView.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});


		/*
		 * 跳转到微信群
		 * */
		String weixinName = currentItem.getParams4(); //微信群名称
		// Declared final because the click handler below captures it.
		final String weixinURL =currentItem.getParams5(); //微信群连接
		if( StringHelper.Companion.isEmpty( weixinName )){
			toWeixinqunLayout.setVisibility(View.GONE);
		}else{
			toWeixinqunLayout.setVisibility(View.VISIBLE);
			
			//设置微信群名称
			weixinqunTV.setText(weixinName);
			
			//判断是否点过跳转到微信群
			SharedPreferences sps = FanApplication.getInstance().getSharedPreferences("sptagname0423", Context.MODE_PRIVATE);
			// A value of 1 means the entry was already tapped while logged in; the default 0 shows
			// the red marker. INVISIBLE keeps the marker's space in the layout.
			int weixinqunInt = sps.getInt("ddtoweixinqun", 0);
			if( 1 == weixinqunInt ){
				weixinqunredTV.setVisibility(View.INVISIBLE);
			}else{
				weixinqunredTV.setVisibility(View.VISIBLE);
			}		
		}
		

		// Set even when the entry is hidden; a hidden view receives no taps.
		toWeixinqunLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				SharedPreferences sp = FanApplication.getInstance().getSharedPreferences( PrefKeys.PREFS_NAME , Context.MODE_PRIVATE);
				// uid is checked right after loadAccount reads the account preferences.
				loadAccount(sp);
				
				if (uid != null && !"".equalsIgnoreCase(uid)) {
					// commit writes synchronously. Only a non-empty uid records the tap, so taps
					// without an account keep the marker.
					FanApplication.getInstance().getSharedPreferences( "sptagname0423" , Context.MODE_PRIVATE).edit()
					.putInt("ddtoweixinqun", 1 ).commit();
					weixinqunredTV.setVisibility(View.INVISIBLE);
				}
				
				// The base intent is reused when present, so any extras it already carries go
				// along with the url.
				if( intent == null ){
					intent = new Intent();
				}
				intent.setClass( context, FanBrowser.class );
				intent.putExtra("url", weixinURL);
				context.startActivity(intent);
			}
		});

	}

}
