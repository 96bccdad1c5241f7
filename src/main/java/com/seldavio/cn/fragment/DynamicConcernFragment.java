/*
 * Shows a list of users with a follow or unfollow control for each. The list is for the signed-in
 * user, or for another user whose uid is passed in. Background threads fetch pages through FanApi
 * and parse them with JuneParse, then post codes 0 to 5 to the handler, which updates the views on
 * the main thread. onCreate restores the arguments and calls getUid. onCreateView then wires the
 * refresh layout and list and requests page 1. The worker threads and the handler share info,
 * infoCC, page, positionCC and typeCC.
 */
package com.seldavio.cn.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.activity.ActivateEmail;
import com.seldavio.cn.activity.DynamicPersionPageActivity;
import com.seldavio.cn.activity.LoginAndRegisterActivity;
import com.seldavio.cn.adapter.DynamicConcernAdapter;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.callback.FragmentCallback;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.db.FanDBOperator;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.newrefresh.Saila;
import com.seldavio.cn.newrefresh.SwipeRefreshLayout;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.util.JuneUtil;

import java.util.ArrayList;
import java.util.List;

public class DynamicConcernFragment extends FanOptimizeBaseFragment{
	private Context context=null;
	private ListView lv_dcf;
	private TextView tv_dcf_listNull;
	/**
	 * Last parsed list reply. Worker threads write it and handler cases 1, 2 read it, so a newer
	 * reply replaces an older one before it is shown.
	 */
	private Info info=null;
	private List<Info> list = null;
	private DynamicConcernAdapter mAdapter = null;
	private FanApi fanApi;
	private  JuneParse mJuneParse;
	
	private String dataRecommend_="296586-100472-174535";
	private SharedPreferences sp;
	private SQLiteDatabase db;
	private FragmentCallback	callback;
	private Info infoFriend=null;
	private Intent intentFriend=null;
	private String friendUid="";
	/**
	 * When true, onCreate clears friendUid, so requests carry only uid.
	 */
	private boolean isMe=false;
	private Info infoCC=null;
	/**
	 * Position of the last follow toggle, together with typeCC, so case 3 can put the item's code
	 * back if the server refuses.
	 */
	private int positionCC=0;
	private List<Info> listTem2;
	/**
	 * Page last requested. Refresh resets it to 1, onLoad adds 1 before loading, and case 4 takes
	 * 1 back, so a failed load of page 3 leaves 2 and the next try asks for 3 again.
	 */
	private int page=1;
	/**
	 * List the adapter shows. list points at the same object, so set and addAll on it change the
	 * rows directly.
	 */
	private List<Info> listTemporary;
	private String typeCC="";
	/**
	 * No-argument constructor leaves friendUid empty and isMe false, until onCreate reads them
	 * back from the arguments the other constructor keeps (a fragment the system makes again, on
	 * a turn of the screen, comes back through this one).
	 */
	public DynamicConcernFragment(){
		Log.i("result2"," 222 ");
	}
	/**
	 * Values go into the arguments as well as the fields, because onCreate reads them back from
	 * there.
	 */
	public DynamicConcernFragment(String uid,boolean isMe){
		this.friendUid=uid;
		this.isMe=isMe;
		Bundle args=new Bundle();
		args.putString("friendUid", uid);
		args.putBoolean("isMe", isMe);
		setArguments(args);
		Log.i("result2"," 111 ");
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		fanApi=new FanApi(context);
		mJuneParse=new JuneParse(context);
		sp=context.getSharedPreferences(Config.SHAREDPREFERENCE_NAME, 0);
		db = FanDBOperator.initializeDB(context);
		Log.i("result2"," 333 ");
		// Arguments win over the fields, which covers both constructors.
		if(getArguments()!=null){
			friendUid=getArguments().getString("friendUid", "");
			isMe=getArguments().getBoolean("isMe");
		}
		// A fragment made again by the system was given no callback: its screen is the callback.
		if(callback==null && context instanceof FragmentCallback){
			callback=(FragmentCallback) context;
		}
		if(isMe){
			friendUid="";
		}
		// getUid runs here, before onCreateView starts the first request that passes uid.
		getUid(db, sp);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dynamic_concernfragment, container, false);
		// The refresh layout and list must exist before the request, since the handler cases touch
		// swipeRefreshLayout_saila, lv_dcf and tv_dcf_listNull.
		initSwipeRefresh(v);
		init(v);
		getConcernListData();
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	private void init(View v) {
		lv_dcf = (ListView) v.findViewById(R.id.lv_dcf);
		tv_dcf_listNull = (TextView) v.findViewById(R.id.tv_dcf_listNull);
		lv_dcf.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				infoFriend =(Info) parent.getItemAtPosition(position);
				if(infoFriend!=null){
				// One Intent is reused across clicks; putExtra with the same keys replaces the
				// previous row's values.
				if(intentFriend==null)
				intentFriend=new Intent(context, DynamicPersionPageActivity.class);
				infoFriend.flag="是";
				intentFriend.putExtra("info", infoFriend);
				intentFriend.putExtra(Config.HEAD_IMG_SEARCH,infoFriend.getAvatarurl());
				startActivity(intentFriend);
				}	
			}
		});

	}
	public void setFragmentCallback(FragmentCallback callback){

		this.callback=callback;
	}
	/**
	 * Returns true only when uid is non-empty and the stored email flag is "1". Otherwise it opens
	 * the activation or login screen and returns false. Neither parameter is read.
	 */
	private boolean judgeLoginAndEmailStatus(String status_url, String url) {
		boolean canGetData = false;
		getUid(db, sp);
		if (!"".equals(uid) && uid != null) {
			// 有用户信息
			String activate_email = sp.getString(Config.EMAIL_ACTIVATE, "");
			if ("1".equals(activate_email)) {// 已激活邮箱
				canGetData = true;
			} else { // 邮箱未激活时
				Intent intent = new Intent(context, ActivateEmail.class);
				context.startActivity(intent);
			}
		} else { // 无用户信息
			Intent intentLogin = new Intent(context,
					LoginAndRegisterActivity.class);
			context.startActivity(intentLogin);
		}
		return canGetData;
	}
	/**
	 * Without network, message 2 just stops the spinner. Otherwise an empty reply or failed parse
	 * posts 0, status "1" posts 1, and any other status posts 2.
	 */
	private void getConcernListData(){
		boolean isCheckNetWork=checkNetwork(context);
		if(!isCheckNetWork){
			toastMes(getString(R.string.no_network), context);
			handler.sendEmptyMessage(2);
		}else{
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// Refresh always restarts from the first page.
					page=1;
					String result_=fanApi.getDynamicConcernListData(uid, page+"",friendUid,isMe);
					
					if("".equals(result_)||result_==null){
						handler.sendEmptyMessage(0);
					}else{
						info=mJuneParse.parseConcernList(result_);
						if(info==null){
							handler.sendEmptyMessage(0);
						}else{
							if("1".equals(info.getStatus())){
								handler.sendEmptyMessage(1);
							}else{
								handler.sendEmptyMessage(2);
							}
						}
					}
				}
			}).start();
		}
	}
	/**
	 * Uses page as onLoad already raised it; every failure posts 4, which lowers page again.
	 */
	private void loadmoreData(){
		boolean isCheckNetWork=checkNetwork(context);
		if(!isCheckNetWork){
			toastMes(getString(R.string.no_network), context);
			handler.sendEmptyMessage(4);
		}else{
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					String result_=fanApi.getDynamicConcernListData(uid, page+"",friendUid,isMe);
					
					if("".equals(result_)||result_==null){
						handler.sendEmptyMessage(4);
					}else{
						Log.i("result4", "  **  result_="+result_);
						// The parser fills a list of this page's own; case 5 appends it to the
						// shown list on the main thread and refreshes the adapter.
						List<Info> more=new ArrayList<Info>();
						info=mJuneParse.parseConcernListLoadmore(result_,more);
						if(info==null){
							handler.sendEmptyMessage(4);
						}else{
							if("1".equals(info.getStatus())){
								// The new page travels in msg.obj, so the worker thread never
								// touches the shown list.
								handler.obtainMessage(5, more).sendToTarget();
							}else{
								handler.sendEmptyMessage(4);
							}
						}
					}
				}
			}).start();
		}
	}
	/**
	 * Updates the row before the server answers, for example tapping add on row 3 shows code 1 at
	 * once; case 3 sets it back to 0 if the reply is missing or not status "1".
	 */
	DynamicConcernAdapter.ConcernOrCancelListener mConcernOrCancelListener=new DynamicConcernAdapter.ConcernOrCancelListener() {
		
		@Override
		public void setConcernOrCancel(String type, Info info,int postion) {
			boolean canGetData=judgeLoginAndEmailStatus(type, "");
			if(canGetData){
				positionCC=postion;
				typeCC=type;
				if("add".equals(type))
					info.setCode(1);//0为未关注，1为已关注
				else if("del".equals(type))
					info.setCode(0);
				// Writes into the adapter's list, so notifyDataSetChanged shows the new code.
				listTemporary.set(postion, info);
				list = listTemporary;
				mAdapter.notifyDataSetChanged();
				String fuid=info.getUid();
				Log.i("result4"," ** uid kk  ="+fuid);
				concernOrCancel(type,fuid);
			}
		}
	};
	/**
	 * Parses the reply into infoCC and always posts 3, whatever the outcome; case 3 decides
	 * whether to revert.
	 */
	private void concernOrCancel(String type, String fuid){
		boolean isCheckNetWork=checkNetwork(context);
		if(!isCheckNetWork){
			toastMes(context.getString(R.string.no_network), context);
		}else{
			 new Thread(new Runnable() {
					
					@Override
					public void run() {
						Log.i("result4"," **  crCancelApi :uid="+uid+" ** fuid="+fuid+"type="+type);
						String result_=fanApi.concernOrCancelApi(uid,fuid,type);
						infoCC=mJuneParse.parseConcernCancel(result_);
						handler.sendEmptyMessage(3);
						Log.i("result4"," **  concernOrCancelApi :="+result_);
					}
				}).start();
		}
	}
	 /**
	  * Stops both indicators at once but removes the footer only after a second.
	  */
	 private void forNoNetwort() {
			swipeRefreshLayout_saila.setRefreshing(false);
			swipeRefreshLayout_saila.setLoading(false);
			swipeRefreshLayout_saila.postDelayed(new Runnable() {
				@Override
				public void run() {
					swipeRefreshLayout_saila.removeFootView();
				}
			}, 1000);
		}
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// No usable reply: clears the empty text and stops the spinner, leaving any rows
			// already shown.
			if (msg.what == 0) {
				callback.setFragment(1, null);
				tv_dcf_listNull.setText("");
				swipeRefreshLayout_saila.setRefreshing(false);
			} else if (msg.what == 1) {
				listTemporary=info.getListInfo();
				if(listTemporary!=null&&listTemporary.size()!=0){
					tv_dcf_listNull.setText("");
					list = listTemporary;
				
				mAdapter = new DynamicConcernAdapter(
						context, list,1,callback,uid);
				lv_dcf.setAdapter(mAdapter);
				mAdapter.setCCListener(mConcernOrCancelListener);
				callback.setFragment(1, null);
				swipeRefreshLayout_saila.setRefreshing(false);
				}else{
					toastMes("无数据", context);
					swipeRefreshLayout_saila.setRefreshing(false);
					tv_dcf_listNull.setText(context.getString(R.string.dynamic_concern_list_null));
				}
			} else if (msg.what == 2) {
				callback.setFragment(1, null);
				swipeRefreshLayout_saila.setRefreshing(false);
				if(info!=null){
				// Status "-1" shows the empty-list text and any other status clears it; the server
				// message is toasted either way.
				if("-1".equals(info.getStatus()))
					tv_dcf_listNull.setText(context.getString(R.string.dynamic_concern_list_null));
				else
					tv_dcf_listNull.setText("");
					toastMes(info.getMsgAdminInfo(),context);
				}
			}else if(msg.what==3){//关注或取消关注时
				// A null parse and a status other than "1" both undo the listener's change with
				// the same steps: add goes back to 0, del back to 1.
				if(infoCC==null){
					listTem2=list;
					Info info2=listTem2.get(positionCC);
					if("add".equals(typeCC))
						info2.setCode(0);
					else if("del".equals(typeCC))
						info2.setCode(1);
					listTem2.set(positionCC, info2);
					list=listTem2;
					mAdapter.notifyDataSetChanged();
					toastMes("null",context);
				}else{
					String status=infoCC.getStatus();
				if(!"1".equals(status)){
					listTem2=list;
					Info info2=listTem2.get(positionCC);
					if("add".equals(typeCC))
						info2.setCode(0);
					else if("del".equals(typeCC))
						info2.setCode(1);
					listTem2.set(positionCC, info2);
					list=listTem2;
					mAdapter.notifyDataSetChanged();
					toastMes(infoCC.getMsgAdminInfo(),context);
				  }
				}
			}else if(msg.what==4){//加载更多失败时
				forNoNetwort();
				page=page-1;
			}else if(msg.what==5){
				forNoNetwort();
				// With no first page shown there is no list or adapter yet: the loaded page
				// starts them.
				if(listTemporary==null)
					listTemporary=new ArrayList<Info>();
				listTemporary.addAll((List<Info>) msg.obj);
				list = listTemporary;
				if(mAdapter==null){
					tv_dcf_listNull.setText("");
					mAdapter = new DynamicConcernAdapter(
							context, list,1,callback,uid);
					lv_dcf.setAdapter(mAdapter);
					mAdapter.setCCListener(mConcernOrCancelListener);
				}
				mAdapter.notifyDataSetChanged();
			}
		}
	};
	/**
	 * Both listeners wait a second before acting; onLoad raises page inside that delayed run,
	 * right before loadmoreData reads it.
	 */
	private  void initSwipeRefresh(View v){
		JuneUtil mJuneUtil=new JuneUtil(context);
		swipeRefreshLayout_saila=(Saila) v.findViewById(R.id.swipeRefreshLayout_dynamicConcernFragment);
		swipeRefreshLayout_saila.setColorScheme(mJuneUtil.getRefreshColors());
		swipeRefreshLayout_saila.setProgressBackgroundColorSchemeColor(mJuneUtil.getProgerssBackgoundColor());
		swipeRefreshLayout_saila.setOnLoadListener(new Saila.OnLoadListener() {

			@Override
			public void onLoad() {
				swipeRefreshLayout_saila.postDelayed(new Runnable() {

					@Override
					public void run() {
						page=page+1;
						Log.i("result4"," ** page="+page);
							loadmoreData();
						}
					
				}, 1000);

			}
		});
		swipeRefreshLayout_saila.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				swipeRefreshLayout_saila.postDelayed(new Runnable() {

				    @Override
				    public void run() {
				    	Log.i("result4", "  ** new Refresh ");
				    	getConcernListData();
				    }

				}, 1000);
			}
		});
		// Enables the load-more callback wired above.
		swipeRefreshLayout_saila.canBeLoadingMore(true);
	}
}
