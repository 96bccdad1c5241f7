/*
 * Shows a scrollable list of guide entries for one guide page, identified by fid and key_ taken
 * from the launching Intent or from a browser link. On each fresh start, judgeCache either decodes
 * a locally cached JSON response or fetches page one from the network on a worker thread. A
 * successful fetch is encoded and saved together with a timestamp file, which later starts use to
 * choose between cache and network. Worker threads store their result in the shared info field or
 * in a message object, and the Handler builds or refreshes the adapter on the main thread. The
 * swipe layout drives pull-to-refresh, which refetches page one, and load-more, which raises page
 * and appends the next page.
 */
package com.seldavio.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.zenvabex.cn.mvpv.ArticleActivity;
import com.seldavio.cn.adapter.RaidersDetailAdatper2;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.newrefresh.Saila;
import com.seldavio.cn.newrefresh.SwipeRefreshLayout;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.FlowerDialog;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.util.PlUtil;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**执行逻辑
 * 攻略详情页，根据fid和key_判断本地有无缓存文件。
 * 有：根据时间缓存文件中记录的时间，判断是否从网络获取数据，
 * 从缓存文件读出，或从网络获取。
 * 0是不从网络获取；
 * 非0是从网络获取。
 * 无：从网络获取
 * 从网络获取成功后，会保存两个缓存文件，一个是攻略信息，一个是时间。
 * 
 * */
public class ToolRaidersDetailActivity extends BaseActivity {
	
	private TextView tv_raidersDetail_back,tv_raidersDetail_title;
	private ListView lv_raidersDetail;
	//缓存文件
	private File fileRaiders = null,fileTime = null;
	private DetailCache mDetailCache = null;
	private EncryptCache mEncryptCache = null;
	private SimpleDateFormat df = null;
	/**
	 * timeold is the timestamp read back from the time cache file, and timenow is the value
	 * written after a successful fetch; both use the df pattern.
	 */
	private String timeold = "",timenow = "";
	//判断是否从网络获取所需数据，0不获取，非0获取
	private int doRefreshOrNot = 0;
	//攻略list
	private ArrayList<Info> listRaiders,listTemporary;
	//攻略适配器
	private RaidersDetailAdatper2 mAdapter2 = null;
	//攻略页id
	private String fid = "";
	private FanApi fanApi = null;
	private JuneParse mJuneParse = null;
	//label记录加载更多的页码
	private int page = 1;
	//攻略详情界面id,攻略标题，城市名称
	private String key_ = "",title_ = "",city_name = "";
	//传入的攻略信息，以及解析结果
	private Info info = null;
	//从其他界面返回时为1，此时不重新加载数据
	private int restartCode = 0;
	//跳转详情页的intent
	private Intent intentDetail = null;
	private SharedPreferences sp = null;
	//攻略页数据“正在加载”对话框
	private FlowerDialog mDialog = null;
	//网盟统计,传第二个参数
	private HomepageUtil mHomepageUtil=null;
	/**
	 * Empty parameter map passed to the statistics call when the page is opened from a browser
	 * link.
	 */
	HashMap<String, String> maphome=new HashMap<String, String>();
	private Context context = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.raiders_detail_layout);
		context = this;
		fanApi = new FanApi(this);
		mJuneParse = new JuneParse(this);
		mDetailCache = new DetailCache(this);
		//缓存key
		mEncryptCache = new EncryptCache("20141230");
		df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sp = getSharedPreferences(Config.SHAREDPREFERENCE_NAME, MODE_PRIVATE);
		//网盟
		mHomepageUtil=new HomepageUtil(context);
		// Must run before judgeCache, which runs later in onStart, because fid and key_ name the
		// cache files.
		getIntentData();

		// Must run before any Handler message arrives, since every branch of the Handler touches
		// swipeRefreshLayout_saila.
		initSwipeRefresh();
		//初始化组件
		init();
	}
/**从其他界面返回本页面时，不重新读取数据*/
	@Override
	protected void onRestart() {
		super.onRestart();
		// Set only when returning from another activity, so the following onStart skips reloading
		// and keeps the list that is already shown.
		restartCode = 1;
	}

	
	@Override
	protected void onStart() {
		super.onStart();
		// The flag is consumed once: the next fresh start clears it and the start after that loads
		// data again.
		if(restartCode == 1){
			restartCode = 0;
		}else{
			judgeCache();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(mDialog != null){
			mDialog.dismiss();
		}
	}
/**获取传入的攻略信息，以及浏览器打开时的参数*/
	private void getIntentData() {
		intent = getIntent();
		info = (Info)intent.getSerializableExtra("info");
		if(info != null){
			key_ = info.getIdString();
			title_ = info.getTitle();
			fid = info.getFid();
		}
		// The "other" fallback covers a missing or empty id from the Info extra; the browser
		// branch below then replaces key_ with the classify query parameter.
		if("".equals(key_)||key_==null){
			key_ = "other";
		}
		city_name = intent.getStringExtra("city_name");
		String action_ = intent.getAction();
		if(Intent.ACTION_VIEW.equals(action_)){//浏览器打开
			Uri uri = intent.getData();
			if (uri != null) {
				city_name = "";
				fid = uri.getQueryParameter("info_id");
				key_ = uri.getQueryParameter("classify");
				//网盟统计
				codeService = Config.SERVICE_PUSH_CODE;
				String host_ = uri.getHost();
				Log.i("result2", " host_="+host_);
				mHomepageUtil.setCustomIncidentTimes(maphome, context.getString(R.string.Web_launch_app_id), 
						"攻略列表"+host_, context, context.getString(R.string.Web_launch_app_id));
		    }
		}
	}
/**初始化view*/
	private void init() {
		
		lv_raidersDetail = (ListView)findViewById(R.id.lv_raidersDetail);
		tv_raidersDetail_title = (TextView)findViewById(R.id.tv_raidersDetail_title);
		tv_raidersDetail_back = (TextView)findViewById(R.id.tv_raidersDetail_back);
		tv_raidersDetail_back.setOnClickListener(listener);
		lv_raidersDetail.setOnItemClickListener(itemListener);
		if(city_name != null && !"".equals(city_name)){
			tv_raidersDetail_title.setText(new StringBuilder(city_name).append("攻略").toString());
		}
	}
/**判断有无本地缓存，是否从网络获取数据*/
	private void judgeCache() {
		//获取攻略list的缓存文件，
		fileRaiders = mDetailCache.getFileOfDetailCache("raiders",fid,key_);
		//获取攻略list的缓存文件对应的时间缓存文件
		fileTime = mDetailCache.getFileOfDetailCache("raiders_time",fid,key_);
		// Decision table: no list file means network; a list file without a time file means cache;
		// with both, a zero result from the one-day check means cache and any other value means
		// network.
		if (fileRaiders.exists()){//有缓存
			//判断时间缓存文件是否存在
			if(fileTime.exists()){
				// 读出缓存时间，进行文件刷新判断
				timeold = mDetailCache.getContentFromFile(fileTime);
				// An empty timestamp leaves doRefreshOrNot at 0, so the cached list is used.
				if(!"".equals(timeold) && timeold != null){
					doRefreshOrNot = PlUtil.judgeCacheOrRefreshOneDay(PlUtil.getTime(timeold));
				}else{
					doRefreshOrNot = 0;
				}
				if (doRefreshOrNot == 0) {// 从缓存读取数据
					getRaidersFromCache();
				} else {// 网络获取第一页数据，以及缓存，同时在客户端中显示
					// The dialog is created on the first load and only shown again on later loads;
					// the Handler dismisses it on success or failure.
					if (mDialog == null) {
						mDialog = getDialogQQAndSina(this);
					} else {
						mDialog.show();
					}
					getRaidersFromNet(false);
				}
			}else{//有攻略，无时间
				getRaidersFromCache();
			}
		}else{//无缓存
			//攻略加载对话框
			if (mDialog == null){
				mDialog = getDialogQQAndSina(this);
			}else{
				mDialog.show();
			}
			getRaidersFromNet(false);
		}
	}

	/**攻略点击事件*/
	AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adpaterView, View v,
				int position, long id) {
			Info infoItem = (Info)adpaterView.getItemAtPosition(position);
			if(infoItem != null){
				//设置来源，以便判断详情页返回到哪个界面。
				Config.DETAIL_PAGE_NOW = 0;
				infoItem.setFromWhere(100);
				infoItem.setPlaceCode(1);
				infoItem.setCodeActivity(3);
				infoItem.setIdString(infoItem.getRegion_tid());
				// Flag stored for other screens to read; only this write is shown.
				sp.edit().putInt(Config.TAG_BACK_FROM_DETAIL, 1).commit();
				//跳到详情页
				if(intentDetail == null){
					// One Intent is created and reused, and its "info" extra is replaced on each
					// click.
					intentDetail = new Intent(ToolRaidersDetailActivity.this,ArticleActivity.class);
				}
				intentDetail.putExtra("info", infoItem);
				startActivity(intentDetail);
			}
		}
	};
	/**点击事件*/
	View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_raidersDetail_back:
				toHomeFromPush();
				finish();
				break;

			default:
				break;
			}
		}
	};
/**网络获取攻略*/
	private void getRaidersFromNet(final boolean isRefresh){
		if(checkNetwork()){
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					String resultRaiders = "";
					// pageBefore saves the page number so a failed fetch can restore it. For
					// example, a refresh from page 3 sets page to 1, and a failure sets it back to
					// 3.
					int whileCode = 0,pageBefore = page;
					//下拉刷新的话，重置page，从第一页开始
					if(isRefresh){
						page = 1;
					}
					//网络不好的时候，最多请求3次
					while (whileCode < 3) {
						// The API is called at most three times and stops calling once a non-empty
						// response arrives; all three passes run either way.
						if ("".equals(resultRaiders) || resultRaiders == null) {
							resultRaiders = fanApi.raidersDetailApi(fid,key_,
									page+"");
						}
						whileCode++;
					}
					info = mJuneParse
							.parseRaidersDetail2(resultRaiders);
					if(info == null){
						page = pageBefore;
						handler.sendEmptyMessage(0);
					}else{
						// The success message is sent before the cache is rewritten, so the list
						// shows without waiting for the file writes.
						if("1".equals(info.getStatus())){
							//获取攻略
							handler.sendEmptyMessage(1);
							//删除旧的攻略缓存文件
							DetailUtil.deletePicFile(fileRaiders);
							//加密
							resultRaiders = mEncryptCache.encode("20141230", resultRaiders);
							//保存攻略json到文件
							mDetailCache.saveJsonToFileTxt(resultRaiders, "raiders", fid,key_);
							//保存当前时间到时间缓存文件
							setCurrentTimeInCache();
						}else if("-2".equals(info.getStatus())){
							// For status -2 the response is parsed again with parseGold, and that
							// result is what the Handler displays; it is cached like status 1.
							info = mJuneParse
									.parseGold(resultRaiders);
							//获取攻略
							handler.sendEmptyMessage(1);
							//删除旧的攻略缓存文件
							DetailUtil.deletePicFile(fileRaiders);
							resultRaiders = mEncryptCache.encode("20141230", resultRaiders);
							//保存攻略json到文件
							mDetailCache.saveJsonToFileTxt(resultRaiders, "raiders", fid,key_);
							//保存当前时间到时间缓存文件
							setCurrentTimeInCache();
						}else{
							//没有攻略
							page = pageBefore;
							handler.sendEmptyMessage(0);
						}
					}
				}
			}).start();
		}else{
			//没有网络，提示网络不稳定
			toastMes(getString(R.string.no_network));
			// Message 0 stops the refresh spinner and closes the dialog even though no request was
			// made.
			handler.sendEmptyMessage(0);
		}
	}
/**从缓存读取数据*/
	private void getRaidersFromCache(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// The file holds the encoded response written by getRaidersFromNet, so it is
				// decoded with the same key before parsing.
				String resultRaiders = mDetailCache.getContentFromFile(fileRaiders);
				//解密
				resultRaiders = mEncryptCache.decode("20141230", resultRaiders);
				info = mJuneParse
						.parseRaidersDetail2(resultRaiders);
				if(info == null){
					handler.sendEmptyMessage(0);
				}else{
					// Only statuses 1 and -2 post a message; any other status leaves the spinner
					// and dialog as they are.
					if("1".equals(info.getStatus())){
						//初始化攻略
						handler.sendEmptyMessage(1);
					}else if("-2".equals(info.getStatus())){
						//初始化攻略
						info = mJuneParse
								.parseRaidersDetail2(resultRaiders);
						handler.sendEmptyMessage(1);
					}
				}
			}
		}).start();
		
	}
	
	/**
	 * Message codes: 1 shows a first page from info, 0 is a first-page failure, 11 carries the
	 * merged load-more list in obj, and 111 is a load-more failure.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1){
				// info was set by the worker thread before it sent message 1. A new adapter is
				// built each time, so a refresh replaces the whole list.
				listTemporary = (ArrayList<Info>) info.getListInfo();
				listRaiders = listTemporary;
				if(listRaiders!=null&&listRaiders.size()!=0){
					mAdapter2 = new RaidersDetailAdatper2(ToolRaidersDetailActivity.this, listRaiders);
					lv_raidersDetail.setAdapter(mAdapter2);
					mAdapter2.notifyDataSetChanged();
				}
				swipeRefreshLayout_saila.setRefreshing(false);
				if(mDialog != null){
					mDialog.dismiss();
				}
			}else if(msg.what == 0){
				//获取失败，停止刷新
				swipeRefreshLayout_saila.setRefreshing(false);
				if(mDialog != null){
					mDialog.dismiss();
				}
			}else if(msg.what == 11){
				//上拉加载获取到其他页攻略
				if(listTemporary != null){
					listTemporary.clear();
					listTemporary.addAll((ArrayList<Info>) msg.obj);
				}
				listRaiders = listTemporary;
				if(mAdapter2 != null){
					mAdapter2.notifyDataSetChanged();
				}
				forNoNetwort();
				if(mDialog != null){
					mDialog.dismiss();
				}
			}else if(msg.what == 111){
				//上拉第二页及以下，没有网络啊什么的，防止一直加载界面
				forNoNetwort();
				if(mDialog != null){
					mDialog.dismiss();
				}
			}
		}
		
	};
	

/**加载更多攻略*/
	private void loadmoreData(){
		if(checkNetwork()){
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					String resultRaiders = "";
					//网络不好的时候，最多请求3次
					for (int whileCode = 0; whileCode < 3; whileCode++) {
						if ("".equals(resultRaiders) || resultRaiders == null) {
							resultRaiders = fanApi.raidersDetailApi(fid,key_,
									page+"");
						}
					}
					// The parser appends to a copy, so the list on screen is only changed on the
					// main thread by message 11. Without a first page the copy is null and the
					// load counts as failed.
					ArrayList<Info> listMore = listTemporary == null ? null : new ArrayList<Info>(listTemporary);
					Info infoMore = listMore == null ? null : mJuneParse
							.parseRaidersDetailLoadmore2(resultRaiders,listMore);
					if(infoMore == null){
						page--;//加载失败，恢复页码
						handler.sendEmptyMessage(111);
					}else{
						// The parser appends into a copy of listTemporary, which must already hold the first
						// page; a size of zero is treated as failure.
						if("1".equals(infoMore.getStatus())&&listMore != null&&listMore.size() >= 1){
							//获取攻略
							handler.obtainMessage(11, listMore).sendToTarget();
						}else{
							page--;
							handler.sendEmptyMessage(111);
						}
					}
				}
			}).start();
		}else{
			page--;
			toastMes(getString(R.string.no_network));
			handler.sendEmptyMessage(111);
		}
	}

	/**
	 * Called only after a successful network fetch, so the timestamp records when the cached list
	 * was saved.
	 */
	private void setCurrentTimeInCache() {
		timenow = getTimeNow();
		doTimeCache(fileTime);
	}

	private String getTimeNow() {

		// java.sql.Date extends java.util.Date, so df formats it like any Date.
		Date dateNow = new Date(System.currentTimeMillis());
		
		return df.format(dateNow);
	}
	/**将新获取到的时间缓存进文件保存*/
	private void doTimeCache(File fileTime) {

		//时间缓存文件存在则删除之
		if(fileTime != null && fileTime.exists()){
			// The old file is removed first so the new timestamp replaces it instead of being
			// added to it.
			DetailUtil.deletePicFile(fileTime);
		}
		mDetailCache.saveJsonToFileTxt(timenow, "raiders_time", fid,key_);
	}
	/**
	 * Ends both the refresh and loading states, then removes the footer one second later.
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
	private void initSwipeRefresh(){
		final JuneUtil mJuneUtil = new JuneUtil(this);
		// Stored in a field the Handler and forNoNetwort use without a null check, which is why
		// onCreate calls this before any load.
		swipeRefreshLayout_saila = (Saila) findViewById(R.id.swipeRefreshLayout_toolRaidersDetailActivity);
		// 设置刷新进度条 的颜色变化
		swipeRefreshLayout_saila.setColorScheme(mJuneUtil.getRefreshColors());
		// 设置刷新进度条背景色
		swipeRefreshLayout_saila.setProgressBackgroundColorSchemeColor(mJuneUtil.getProgerssBackgoundColor());
		// 设置加载更多监听
		swipeRefreshLayout_saila.setOnLoadListener(new Saila.OnLoadListener() {

			@Override
			public void onLoad() {
				// 延迟加载下一页数据
				swipeRefreshLayout_saila.postDelayed(new Runnable() {
					@Override
					public void run() {
						// page is raised before the request; loadmoreData lowers it again on every
						// failure path. For example, 1 becomes 2, and a failed load brings it back
						// to 1.
						page++;
						loadmoreData();
					}
				}, 1000);
			}
		});

		// 设置刷新监听
		swipeRefreshLayout_saila
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						
						swipeRefreshLayout_saila.postDelayed(new Runnable() {
							@Override
							public void run() {
								// 重新获取第一页数据
								getRaidersFromNet(true);
							}
						}, 1000);

					}
				});
		// 设置是否可以加载更多
		swipeRefreshLayout_saila.canBeLoadingMore(true);
	}

/**按返回键
 * @see android.app.Activity#onBackPressed()*/
	@Override
	public void onBackPressed() {
		// Called before the default handling finishes the activity, the same order as the back
		// button in the title bar.
		toHomeFromPush();
		super.onBackPressed();
	}
}
