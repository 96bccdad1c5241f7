/*
 * Shows two lists, a left and a right one, that the user switches between with two icons. Each
 * list sits in a Saila container that supports pull-to-refresh and load-more. Data for tagId comes
 * either from an encrypted cache file that is younger than one day, or from fanApi.getHotTag.
 * Worker threads parse the data into infoL/infoR and listL/listR, then post codes to mHandler,
 * which binds the lists, and to handler, which toggles the empty view. onCreate must run before
 * onCreateView, because it builds sp, animPop, the parser and the cache helpers that the view
 * setup and loading use.
 */
package com.mvc.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.activity.QaaGambitActivity;
import com.mvc.adapter.GambitLeftAdapter;
import com.mvc.adapter.GambitRightAdapter;
import com.mvc.info.Info;
import com.mvc.newrefresh.Saila;
import com.mvc.parse.QaaParse;
import com.mvc.util.AnimPopupWindow;
import com.mvc.util.AppUtil;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.CryptoUtils;
import com.mvc.util.DetailCache;
import com.lorvinix.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.GuideApi;
import unnamed.PrefKeys;

public class GambitFragment  extends FanOptimizeBaseFragment implements View.OnClickListener ,AdapterView.OnItemClickListener{
	
	Context context;//上下文
	RelativeLayout all;
	ImageView img_left;//左侧切换图标
	ImageView img_right;//右侧切换图标
	ListView listViewL;//左侧listView
	ListView listViewR;//右侧listView
	TextView tv_empty_view;//无数据提示view
	GuideApi fanApi;//服务端连接对象
	View rootView;//根布局
	QaaParse mQaaParse;//数据解析器
	AnimPopupWindow animPop;//加载动画弹窗
	SharedPreferences sp;
	Info infoL;//左侧info
	Info infoR;//右侧info
	/**
	 * Raw response of the last request; it is written by worker threads and read by them again for
	 * the repeated parses.
	 */
	String result;//请求返回字符串
	GambitLeftAdapter leftAdapter;//左侧adapter
	List<Info> listL;//左侧infos
	GambitRightAdapter rightAdapter;//右侧adapter
	List<Info> listR;//右侧infos
	Saila sailaView_l;//左侧上拉下拉刷新
	Saila sailaView_r;//右侧上拉下拉刷新
	DetailCache mDetailCache;//缓存工具类
	CryptoUtils mEncryptCache;//加密工具类
	/**
	 * Keys both the request and the cache file names; it starts from the "city_tagid" preference,
	 * and the "tagid" argument can replace it.
	 */
	String tagId = "";//请求参数
	/**
	 * Holds one line with the cache time in seconds; that same value also names the data file.
	 */
	File timeCache;//时间缓存文件
	File fileCache;//实际缓存数据文件
	GoneView goneView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		fanApi = new GuideApi(context);
		mQaaParse = new QaaParse();
		sp = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
		// 读取已保存的tagId
		tagId = sp.getString("city_tagid", "");
		mDetailCache = new DetailCache(context);
		// The same key string is passed again to desCbcDecrypt and desCbcEncrypt, so the cache
		// written by textCache can be read back by cacheOrNet.
		mEncryptCache = new CryptoUtils("KEY_HERE");
		animPop = new AnimPopupWindow(context);
		// The loading animation stays up until mHandler handles code 0, 20 or 21, or until
		// getAllDate finds no network.
		animPop.showLoadingAnimation();
		if (getArguments() != null) {
			// Arguments take priority over the saved preference read just above.
			tagId = getArguments().getString("tagid");
			isWebIntent = getArguments().getBoolean("isWebIntent");
		}
		// These are only initial handles; cacheOrNet resolves both files again before it reads
		// them.
		timeCache = mDetailCache.getLookFile(tagId, "gambit", "time");
		fileCache = mDetailCache.getLookFile(tagId, "gambit", "0");
		if("".equals(tagId)) {
			
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.qaa_gambit_fragment, container, false);
		initView(rootView);
		// This runs after initView because the worker threads post to handlers that touch the
		// views found there.
		cacheOrNet();
		return rootView;
	}
	/**
	 * When true, getAllDate and onStart keep the tagId passed in rather than reloading it from
	 * preferences.
	 */
	private boolean isWebIntent = false;
	private void initView(View rootView){
		all = (RelativeLayout) rootView.findViewById(R.id.qaa_gambit_all);
		img_left = (ImageView) rootView.findViewById(R.id.gambit_left);
		img_right =(ImageView) rootView.findViewById(R.id.gambit_right);
		listViewL=(ListView) rootView.findViewById(R.id.gambit_list_left);
		sailaView_l = (Saila) rootView.findViewById(R.id.pl_live_refresh_l);
		listViewR=(ListView) rootView.findViewById(R.id.gambit_list_right);
		sailaView_r = (Saila) rootView.findViewById(R.id.pl_live_refresh_r);
		tv_empty_view = (TextView) rootView.findViewById(R.id.tv_empty_view);
		// The right container starts hidden, matching the left icon shown as selected.
		sailaView_r.setVisibility(View.GONE);
		// Anchors the loading popup below the left icon, inside the root layout.
		animPop.showBelowAnchorWithTitle(img_left,all);
		setListener();
	
	}
	
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 启动adapter
			case 0:
				// Code 0 replaces the whole data set; existing adapters are reused through
				// setInfos, so they are not rebuilt on every refresh.
				if (leftAdapter == null) {
					leftAdapter = new GambitLeftAdapter(context, listL);
				} else {
					leftAdapter.setInfos(listL);
				}
				if (rightAdapter == null) {
					rightAdapter = new GambitRightAdapter(context, listR);
				} else {
					rightAdapter.setInfos(listR);
				}
				listViewL.setAdapter(leftAdapter);
				sailaView_l.setRefreshing(false);
				listViewR.setAdapter(rightAdapter);
				sailaView_r.setRefreshing(false);
				if(animPop != null)animPop.dismiss();
				break;
			// 更新adapter
			case 1:
				// Code 1 follows addMore. It appends the page held in infoL/infoR to the current
				// lists and notifies the adapters instead of replacing them.
				sailaView_l.removeFootView();
				sailaView_r.removeFootView();
				listL.addAll(infoL.getListInfo());
				if (leftAdapter == null) {
					leftAdapter = new GambitLeftAdapter(context, listL);
					listViewL.setAdapter(leftAdapter);
				} else {
					leftAdapter.notifyDataSetChanged();
				}
				listR.addAll(infoR.getListInfo());
				if (rightAdapter == null) {
					rightAdapter = new GambitRightAdapter(context, listR);
					listViewR.setAdapter(rightAdapter);
				} else {
					rightAdapter.notifyDataSetChanged();
				}
				panduan = true;
				break;
			// 出错
			case 20:
				// Stops both footers and spinners and shows a retry toast; the lists keep whatever
				// they showed before.
				sailaView_l.removeFootView();
				sailaView_l.setRefreshing(false);
				sailaView_r.removeFootView();
				sailaView_r.setRefreshing(false);
				ToastUtil.getInstance().showShortToastBottom("出错了,请重新刷新");
				panduan = true;
				if(animPop != null)animPop.dismiss();
				break;
			// 无数据，清空列表
			case 21:
				// Fresh empty lists are handed to both adapters so that the old rows disappear.
				listL = new ArrayList<Info>();
				listR = new ArrayList<Info>();
				if (leftAdapter == null) {
					leftAdapter = new GambitLeftAdapter(context, listL);
				} else {
					leftAdapter.setInfos(listL);
				}
				if (rightAdapter == null) {
					rightAdapter = new GambitRightAdapter(context, listR);
				} else {
					rightAdapter.setInfos(listR);
				}
				listViewL.setAdapter(leftAdapter);
				sailaView_l.setRefreshing(false);
				listViewR.setAdapter(rightAdapter);
				sailaView_r.setRefreshing(false);
				if(animPop != null)animPop.dismiss();
				break;

			default:
				break;
			}
		}
	
	};
	
	private void setListener() {
		img_left.setOnClickListener(this);
		img_right.setOnClickListener(this);
		listViewL.setOnItemClickListener(this);
		
		AppUtil appUtil = new AppUtil(context);
		// 左侧上拉下拉刷新
		sailaView_l.setColorScheme(appUtil.getBlueColors());
		sailaView_l.setProgressBackgroundColorSchemeColor(appUtil
				.getWhiteColor());
		// Load-more on either side fetches the next page for both lists at once.
		sailaView_l.setOnLoadListener(new Saila.OnLoadListener() {

			@Override
			public void onLoadMore() {
				addMore();
				panduan = false;
			}
		});

		sailaView_l.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Waits 1000 ms, then re-enables load-more, which addMore may have turned off on
				// the last page. It then reloads page "1" from the server and skips the cache.
				sailaView_l.postDelayed(new Runnable() {

					@Override
					public void run() {
						sailaView_l.canBeLoadingMore(true);
						sailaView_r.canBeLoadingMore(true);
						panduan = true;
						getAllDate();
					}

				}, 1000);
			}
		});
		// 右侧上拉下拉刷新
		sailaView_r.setColorScheme(appUtil.getBlueColors());
		sailaView_r.setProgressBackgroundColorSchemeColor(appUtil
				.getWhiteColor());
		sailaView_r.setOnLoadListener(new Saila.OnLoadListener() {

			@Override
			public void onLoadMore() {
				addMore();
				panduan = false;
			}
		});

		sailaView_r.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				sailaView_r.postDelayed(new Runnable() {

					@Override
					public void run() {
						sailaView_l.canBeLoadingMore(true);
						sailaView_r.canBeLoadingMore(true);
						panduan = true;
						getAllDate();
					}

				}, 1000);
			}
		});

	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gambit_left:
			img_left.setImageResource(R.drawable.qaa_gambit_p);
			img_right.setImageResource(R.drawable.qaa_gambit_rl);
			sailaView_l.setVisibility(View.VISIBLE);
			sailaView_r.setVisibility(View.GONE);
			break;
		case R.id.gambit_right:
			img_left.setImageResource(R.drawable.qaa_gambit_n);
			img_right.setImageResource(R.drawable.qaa_gambit_rp);
			sailaView_l.setVisibility(View.GONE);
			sailaView_r.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the left list registers this listener, so the position always indexes leftAdapter.
		Intent intent = new Intent(context, QaaGambitActivity.class);
		intent.putExtra("info", (Info)leftAdapter.getItem(position));
		startActivity(intent);
	}
	
	
	/**
	 * 缓存超过一天则请求服务端并更新缓存，否则加载缓存
	 */
	private void cacheOrNet() {
		timeCache = mDetailCache.getLookFile(tagId, "gambit", "time");
		fileCache = mDetailCache.getLookFile(tagId, "gambit", "0");
		if (timeCache.exists()) {
			// 如果存在时间缓存文件，则读取时间，判断加载缓存还是调服务端
			String time = mDetailCache.readFirstLine(timeCache);
			fileCache = mDetailCache.getLookFile(tagId, "gambit", time);
			// 获取当前时间,解析cachetime
			long nowtime = System.currentTimeMillis() / 1000;
			long cacheTime;
			try {
				cacheTime = Long.valueOf(time);
				if ((nowtime - cacheTime) > 3600 * 24) {
					// 更新数据，更新缓存
					getAllDate();
					return;
				}
			} catch (Exception e) {
				getAllDate();
				return;
			}
			// 如果缓存文件存在，则加载缓存，否则调用服务端
			if (fileCache.exists()) {
				// Decrypting and parsing happen off the main thread. The right side is parsed
				// first, and an empty right list posts 21 before the left side is parsed.
				new Thread() {
					@Override
					public void run() {
						String scrach = mDetailCache
								.readFirstLine(fileCache);
						String textCache = mEncryptCache.desCbcDecrypt("KEY_HERE",
								 scrach);
						infoR = mQaaParse.parseGambitRight(textCache);
						if (infoR.getStatus().equals("0")) {
							mHandler.sendEmptyMessage(20);
							return;
						}
						
						// A parse returning code -2 is repeated up to three times on the same text
						// before the load is reported as error 20.
						if (infoR.getCode() == -2) {
							infoR = mQaaParse.parseGambitRight(textCache);
							if (infoR.getCode() == -2) {
								infoR = mQaaParse.parseGambitRight(textCache);
								if (infoR.getCode() == -2) {
									mHandler.sendEmptyMessage(20);
									return;
								}
							}
						}
						
						listR = infoR.getListInfo();
						if( listR == null || listR.size() == 0){
							mHandler.sendEmptyMessage(21);
							return;
						}
						infoL = mQaaParse.parseGambitLeft(textCache);
						if (infoL.getStatus().equals("0")) {
							mHandler.sendEmptyMessage(20);
							return;
						}
						if (infoL.getCode() == -2) {
							infoL = mQaaParse.parseGambitLeft(textCache);
							if (infoL.getCode() == -2) {
								infoL = mQaaParse.parseGambitLeft(textCache);
								if (infoL.getCode() == -2) {
									mHandler.sendEmptyMessage(20);
									return;
								}
							}
						}
						
						listL = infoL.getListInfo();
						mHandler.sendEmptyMessage(0);
					}

				}.start();

			} else {
				getAllDate();
			}
		} else {
			getAllDate();
		}
	}
	
	/**
	 * 从服务端加载数据并写入缓存
	 */
	private void getAllDate() {
		// For a normal launch, the tag is re-read from preferences on every full load, so a
		// changed city is picked up here.
		if (!isWebIntent)
			tagId = sp.getString("city_tagid", "");
		if (checkNetwork(context)) {
			new Thread() {
				@Override
				public void run() {
					// A full load always requests page "1"; addMore requests the following pages.
					result = fanApi.getHotTag(tagId, "1");
					infoR = mQaaParse.parseGambitRight(result);
					// A null right parse clears both lists through 21 and shows the empty view
					// through handler code 1.
					if(infoR == null){
						mHandler.sendEmptyMessage(21);
						handler.sendEmptyMessage(1);
						return;
					}
					if (infoR.getCode() == -2) {
						infoR = mQaaParse.parseGambitRight(result);
						if (infoR.getCode() == -2) {
							infoR = mQaaParse.parseGambitRight(result);
							if (infoR.getCode() == -2) {
								mHandler.sendEmptyMessage(20);
								return;
							}
						}
					}
					
					if (infoR.getStatus() == null
							|| "0".equals(infoR.getStatus())) {
						mHandler.sendEmptyMessage(20);
						return;
					}

					listR = infoR.getListInfo();
					
					if( listR == null || listR.size() == 0 ){
						mHandler.sendEmptyMessage(21);
						handler.sendEmptyMessage(1);
						return;
					}else{
						// Hides the empty view as soon as the right list has rows, before the left
						// side is parsed.
						handler.sendEmptyMessage(0);
					}

					infoL = mQaaParse.parseGambitLeft(result);
					if(infoL == null){
						handler.sendEmptyMessage(1);
						return;
					}
					if (infoL.getCode() == -2) {
						infoL = mQaaParse.parseGambitLeft(result);
						if (infoL.getCode() == -2) {
							infoL = mQaaParse.parseGambitLeft(result);
							if (infoL.getCode() == -2) {
								mHandler.sendEmptyMessage(20);
								return;
							}
						}
					}
					
					if (infoL.getStatus() == null
							|| "0".equals(infoL.getStatus())) {
						mHandler.sendEmptyMessage(20);
						return;
					}

					listL = infoL.getListInfo();
					
					if(  listL == null || listL.size() == 0){
						// An empty left list still shows the empty view, but it is replaced by an
						// empty list so that the binding in mHandler has a list to use.
						if (listL == null) listL = new ArrayList<Info>();
						handler.sendEmptyMessage(1);
					}else{
						handler.sendEmptyMessage(0);
					}

					// The cache is written only after both sides have passed the code and status
					// checks.
					textCache(result);

					// Binds both lists through code 0 after the cache write has started on its own
					// thread.
					mHandler.sendEmptyMessage(0);
					return;

				}
			}.start();
		} else {
			// Without a network, the spinners and the loading popup are stopped here, because no
			// worker thread will post a result.
			ToastUtil.getInstance().showNoNetworkToast();
			sailaView_l.setRefreshing(false);
			sailaView_r.setRefreshing(false);
			if(animPop != null)animPop.dismiss();
		}
	}
	/**
	 * Used only to show (1) or hide (0) the no-data text; list binding goes through mHandler.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				tv_empty_view.setVisibility(View.VISIBLE);
				break;
			case 0:
				tv_empty_view.setVisibility(View.GONE);
				break;
			}
		}
	};
	/**
	 * Deletes the old time and data files, then writes a new pair. The time file holds the current
	 * seconds, and the data file is named by that same value and holds the encrypted response.
	 * fileCache is pointed at the new data file.
	 */
	private void textCache(String scrach) {
		final String cacheString = scrach;
		new Thread() {

			@Override
			public void run() {
				long nowtime = System.currentTimeMillis() / 1000;
				String cachetime = nowtime + "";
				String encrypt = mEncryptCache.desCbcEncrypt("KEY_HERE", cacheString);
				ArticleHtmlUtil.deleteRecursive(fileCache);
				ArticleHtmlUtil.deleteRecursive(timeCache);
				mDetailCache
						.writeLookFile(cachetime, tagId, "gambit", "time");
				mDetailCache
						.writeLookFile(encrypt, tagId, "gambit", cachetime);
				fileCache = mDetailCache.getLookFile(tagId, "gambit", cachetime);
			}
		}.start();

	}
	
	/**
	 * Set false when load-more starts or no more pages remain, and set true again when a page is
	 * appended, an error is handled or a refresh runs.
	 */
	boolean panduan = true;
	public void refreshData(){
		// Reloads only when the saved city tag differs from the current one; otherwise the shown
		// data stays.
		if (!tagId.equals(sp.getString("city_tagid", ""))) {
			// 这里逻辑切换的时候更新数据
			tagId = sp.getString("city_tagid", "");
			cacheOrNet();
		}
	}
	
	private void addMore() {
		// Nothing is loaded before a first successful left parse, because the page number comes
		// from infoL.
		if(infoL == null){
			return;
		}
		final String pageNow = infoL.getPagenow();
		// A page value of "0" means no further pages. Load-more is then turned off on both sides
		// until a pull-to-refresh turns it back on.
		if ("0".equals(pageNow)) {
			ToastUtil.getInstance().showShortToastBottom("没有更多了");
			panduan = false;
			sailaView_l.removeFootView();
			sailaView_r.removeFootView();
			sailaView_l.canBeLoadingMore(false);
			sailaView_r.canBeLoadingMore(false);
			return;
		}

		if (checkNetwork(context)) {
			new Thread() {
				@Override
				public void run() {

					// The page value from the previous response is sent as the page parameter, and
					// the result is parsed for both sides.
					result = fanApi.getHotTag(tagId, pageNow);
					Info parsedL = mQaaParse.parseGambitLeft(result);
					// A null parse ends the load with the error code and keeps the last left info.
					if(parsedL == null){
						mHandler.sendEmptyMessage(20);
						return;
					}
					// infoL is replaced only after a non-null parse, so a failed request keeps the
					// last page number.
					infoL = parsedL;
					if (infoL.getCode() == -2) {
						infoL = mQaaParse.parseGambitLeft(result);
						if (infoL.getCode() == -2) {
							infoL = mQaaParse.parseGambitLeft(result);
							if (infoL.getCode() == -2) {
								mHandler.sendEmptyMessage(20);
								return;
							}
						}
					}
					
					if (infoL.getStatus() == null
							|| "0".equals(infoL.getStatus())) {
						mHandler.sendEmptyMessage(20);
						return;
					}

					infoR = mQaaParse.parseGambitRight(result);
					if(infoR == null){
						return;
					}
					if (infoR.getCode() == -2) {
						infoR = mQaaParse.parseGambitRight(result);
						if (infoR.getCode() == -2) {
							infoR = mQaaParse.parseGambitRight(result);
							if (infoR.getCode() == -2) {
								mHandler.sendEmptyMessage(20);
								return;
							}
						}
					}
					
					if (infoR.getStatus() == null
							|| "0".equals(infoR.getStatus())) {
						mHandler.sendEmptyMessage(20);
						return;
					}

					// Both infos now hold the new page; code 1 appends their lists on the main
					// thread.
					mHandler.sendEmptyMessage(1);

				}
			}.start();

		} else {
			ToastUtil.getInstance().showNoNetworkToast();
			sailaView_l.removeFootView();
			sailaView_l.setRefreshing(false);
			sailaView_r.removeFootView();
			sailaView_r.setRefreshing(false);

		}

	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Reloads when the saved tag has changed. If isWebIntent is set, tagId is not overwritten,
		// so cacheOrNet reuses the tag passed in.
		if(!tagId.equals(sp.getString("city_tagid", ""))){
			if(!isWebIntent)
				tagId = sp.getString("city_tagid", "");
			// 这里逻辑切换的时候更新数据
			cacheOrNet();
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		// Hiding collapses the root layout and calls showView, but only when a callback has been
		// set through setCallBack.
		if (hidden) {
			if (goneView != null) {
				all.setVisibility(View.GONE);
				goneView.showView();

			}
		} else {
			// Showing again restores the layout and reloads only if the saved tag differs from the
			// current one.
			all.setVisibility(View.VISIBLE);
			String newTagId = sp.getString("city_tagid", "");
			if (!newTagId.equals(tagId)) {
				tagId = newTagId;
				cacheOrNet();
			}
		}
	}
	
	public void setCallBack(GoneView goneView) {
		this.goneView = goneView;
	}

	/**
	 * Callback that setCallBack stores and onHiddenChanged invokes when the fragment is hidden.
	 */
	public interface GoneView {
		public void showView();
	}

	/**
	 * Only stores the values and starts no load; the next cacheOrNet or getAllDate call uses them.
	 */
	public void resetParams_(String tagId, boolean isWebIntent) {
		this.tagId = tagId;
		this.isWebIntent = isWebIntent;
	}
	
}
