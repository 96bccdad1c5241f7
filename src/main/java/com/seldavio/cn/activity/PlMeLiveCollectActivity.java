/*
 * Shows the signed-in user's collected live posts in a pull-to-refresh list that loads more pages
 * at the bottom, and lets the user like, collect and expand rows. On start, page 1 is read from an
 * encrypted file cache keyed by uid and fid if that file exists; otherwise it is fetched on a
 * background thread, and the reply is encrypted and saved back to that cache. Background threads
 * parse replies into the shared liveContent list and post codes to handler on the main thread: 1
 * rebuilds the adapter, 3 redraws after a page is appended, 2 only ends loading, and 33 redraws a
 * like or collect change. handleSyn sets or clears a per-user flag in FanSynchronizationWriteCache
 * that is read as needMaster on the next page-1 fetch. Likes and collects flip the row at once,
 * then correct or undo the change from the server reply.
 */
package com.seldavio.cn.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.adapter.PlNewLiveListAdapter;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.db.FanDBOperator;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.newrefresh.Saila;
import com.seldavio.cn.newrefresh.SwipeRefreshLayout;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.FanSynchronizationWriteCache;
import com.seldavio.cn.util.JuneUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PlMeLiveCollectActivity extends BaseActivity implements
		View.OnClickListener,PlNewLiveListAdapter.LiveCallBack{
	Saila refresh_view;
	PlNewLiveListAdapter adapter;
	ListView lv_live;
	Info info = null;
	SQLiteDatabase db;
	RelativeLayout rl_me;
	LinearLayout ll_pic;
	ImageView iv_pic;
	TextView live_title;
	/**
	 * Shared list that background threads reassign and the main-thread handler hands to the
	 * adapter.
	 */
	List<Info> liveContent;
	/**
	 * Used only by getData to name the first cache file; paging in onLoad and onRefresh uses
	 * pagenow instead.
	 */
	int pageNow = 1;
	DetailUtil mDetailUtil;
	int bottom = 0;
	JuneParse juneParse;
	/**
	 * Index of the last tapped row, so onActivityResult can remove it.
	 */
	int position_ = -1;
	Info infoZan = null;
	Info infoCollect = null;
	DetailCache mDetailCache = null;
	EncryptCache mEncryptCache = null;
	/**
	 * Cache file for page pageNow; getLiveCollectList deletes it before writing a fresh reply.
	 */
	File fileCollect = null;
	String fid="";
	private FanEmojiUtil mFanEmojiUtil=null;
	private FanSynchronizationWriteCache mFanSynchronizationWriteCache=null;
	private boolean needMaster=false;
	/**
	 * Holds a per-position marker while a like request is running; it is cleared on create,
	 * refresh, back and close so that old markers never block a like.
	 */
	private SharedPreferences spLiveZan=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_live_scan);
		db = FanDBOperator.initializeDB(this);
		fanApi = new FanApi(this);
		fanParse = new FanParse(this);
		juneParse = new JuneParse(this);
		mDetailCache=new DetailCache(this);
		mFanEmojiUtil=new FanEmojiUtil(this);
		spLiveZan = getSharedPreferences(Config.SHAREDPREFERENCE_LIVE_ZAN, 0);
		mFanSynchronizationWriteCache=new FanSynchronizationWriteCache(this);
		// The same key string is passed again to decode and encode; all three must match or the
		// cached text cannot be read.
		mEncryptCache=new EncryptCache("20141230");
		fid=sp.getString(Config.FID, "");
		spLiveZan.edit().clear().commit();
		getDialog(this);
		init();
		// getUid must run before getData, because both the cache key and the request use uid.
		getUid();
		getData();
	}
	private void getData() {
		// The cache name joins uid, "uid" and fid, plus the page and a prefix; for example uid
		// "12", fid "5" and page 1 give "12uid5", "1" and "collectLive_".
		fileCollect=mDetailCache.getFileOfDetailCache(uid+"uid"+fid, pageNow+"", "collectLive_");
		if(fileCollect.exists()){
			getListFromCache();
		}else{
			getLiveCollectList(pageNow);
		}
	}
	
	/**
	 * Runs on the main thread; if the decoded text is empty or null, nothing is shown and no
	 * network fetch follows.
	 */
	public void getListFromCache() {
		String resultContent=mDetailCache.getContentFromFile(fileCollect);
		resultContent=mEncryptCache.decode("20141230", resultContent);
		if(!"".equals(resultContent)&&resultContent!=null){
			liveContent=fanParse.getLiveDataMe(resultContent,mDetailUtil, liveContent,mFanEmojiUtil);
			handler.sendEmptyMessage(1);
		}
	}
	

	private void init() {
		rl_me = (RelativeLayout) findViewById(R.id.rl_me);
		ll_pic = (LinearLayout) findViewById(R.id.ll_pic);
		iv_pic = (ImageView) findViewById(R.id.iv_pic);
		live_title = (TextView) findViewById(R.id.live_title);
		live_title.setText(getString(R.string.live_collect));
		mDetailUtil=new DetailUtil(this);

		rl_me.setVisibility(View.VISIBLE);
		iv_pic.setOnClickListener(this);
		ll_pic.setOnClickListener(this);
		lv_live = (ListView) findViewById(R.id.lv_live);
		lv_live.setOnItemClickListener(liveListener);
		lv_live.setOnTouchListener(touchlistener);
		refresh_view = (Saila) findViewById(R.id.swipeRefreshLayout_plMeLiveActivity);
		JuneUtil mJuneUtil=new JuneUtil(this);
		refresh_view.setColorScheme(mJuneUtil.getRefreshColors());
		refresh_view.setProgressBackgroundColorSchemeColor(mJuneUtil.getProgerssBackgoundColor());
		refresh_view.setOnLoadListener(new Saila.OnLoadListener() {
			@Override
			public void onLoad() {
				// The counter is raised before the request so the next page is asked for, and it
				// is lowered again if there is no network.
				pagenow = pagenow + 1;
				if (!checkNetwork()) {
					pagenow = pagenow - 1;
					toastMes(getString(R.string.no_network));
					refresh_view.removeFootView();// 移出footview
				} else {
					bottom = lv_live.getFirstVisiblePosition();
					getLiveCollectListPage(pagenow);
				}
			}
		});
		refresh_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// After a 1 s delay this clears the like markers, replaces liveContent with an
				// empty list and fetches page 1 again.
				refresh_view.postDelayed(new Runnable() {
					@Override
					public void run() {
						spLiveZan.edit().clear().commit();
						liveContent = new ArrayList<Info>();
						getLiveCollectList(1);
						pagenow = 1;
					}
				}, 1000L);
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	public void getLiveCollectList(final int page_now) {
		new Thread(new Runnable() {
			public void run() {
				// needMaster is true only after handleSyn has set the flag through a like, collect
				// or adapter callback.
				needMaster=mFanSynchronizationWriteCache.needMasterWhileRefresh("livemecollect"+uid);
				result = fanApi.getMeLiveCollectList(uid, page_now + "", needMaster);
				if (!"".equals(result) && result != null) {
					// Message 0 clears the flag after a successful fetch, so later refreshes stop
					// asking for it.
					handleSyn.sendEmptyMessage(0);
					liveContent = fanParse.getLiveDataMe(result,mDetailUtil, liveContent,mFanEmojiUtil);
					handler.sendEmptyMessage(1);
					if(fileCollect.exists()){
						DetailUtil.deletePicFile(fileCollect);
					}
					// The reply is encoded only after it has been parsed, so the list gets the
					// plain text and the file gets the encoded form.
					result=mEncryptCache.encode("20141230", result);
					mDetailCache.saveJsonToFileTxt(result, uid+"uid"+fid, page_now + "", "collectLive_");
				} else {
					// An empty or null reply leaves the list as it was; message 2 only stops the
					// spinner.
					handler.sendEmptyMessage(2);
				}
			}
		}).start();
	}

	public void getLiveCollectListPage(final int page_now) {
		fanApi = new FanApi(this);
		fanParse = new FanParse(this);
		new Thread(new Runnable() {
			public void run() {
				// Next pages never ask for the needMaster flag and are never cached.
				result = fanApi.getMeLiveCollectList(uid, page_now + "", false);
				if (!"".equals(result) && result != null) {
					liveContent = fanParse.getLiveDataMe(result,mDetailUtil, liveContent,mFanEmojiUtil);
					handler.sendEmptyMessage(3);
				} else {
					// The counter is lowered on failure so the next pull-up asks for the same page
					// again.
					pagenow = pagenow - 1;
					handler.sendEmptyMessage(2);
				}
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message first stops the refresh spinner and removes the footer, whatever its
			// code.
			refresh_view.setRefreshing(false);
			refresh_view.removeFootView();//移除foot
			if (msg.what == 1) {
				if (dialog != null) {
					dialog.dismiss();
				}
				if (liveContent == null) {
					toastMes("没有更多此刻");
				} else {
					// Code 1 builds a new adapter over the whole list, while code 3 keeps the
					// current adapter and only notifies it.
					adapter = new PlNewLiveListAdapter(PlMeLiveCollectActivity.this,
							liveContent, db, PlMeLiveCollectActivity.this,null,6);
					adapter.notifyDataSetChanged();
					lv_live.setAdapter(adapter);
				}
			} else if (msg.what == 2) {
				if (dialog != null) {
					dialog.dismiss();
				}
			} else if (msg.what == 3) {
				if (dialog != null) {
					dialog.dismiss();
				}
				lv_live.requestLayout();
				if(adapter!=null){
					adapter.notifyDataSetChanged();
				}
			} else if (msg.what == 33) {
				// Code 33 is sent only from clickZan and clickCollect, which are adapter
				// callbacks, so an adapter already exists.
				adapter.notifyDataSetChanged();
			}
		}
	};
	Handler handleSyn = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				mFanSynchronizationWriteCache.setMasterWithOne("livemecollect"+uid, 1);
			} else if (msg.what == 0) {
				mFanSynchronizationWriteCache.removeMasterNeedStatus("livemecollect"+uid);
			}
		}
	};
	AdapterView.OnItemClickListener liveListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			info = new Info();
			info = (Info) parent.getItemAtPosition(position);
			position_=position;
			// Request code 1 pairs with the check in onActivityResult.
			Intent i = new Intent(PlMeLiveCollectActivity.this,PlLiveScanDetailActivity.class);
			i.putExtra("info", info);
			startActivityForResult(i, 1);
		}
	};

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 from the detail screen removes the tapped row; for example, tapping
		// position 3 removes the fourth entry.
		if(requestCode==1&&resultCode==1){
			liveContent.remove(position_);
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_pic:
		// The back image and its container both clear the like markers before closing.
		case R.id.ll_pic:
			spLiveZan.edit().clear().commit();
			finish();
			break;
		}
	}

    @Override
    public boolean checkUid() {
        return getUid(PlMeLiveCollectActivity.this);
    }

    @Override
    public void needMasterTrue() {
        handleSyn.sendEmptyMessage(1);
    }
    
    @Override
	public void clickZan(final int position,final View v,final List<Info> list) {
		final Info info=list.get(position);
		if(checkNetwork()){
			if(uid.equals(info.getUid())){
				toastMes(getString(R.string.no_zan_yourself));
			}else{
				boolean shouldContinue=true;
				// A marker of 1 means a like for this position is still running, so the tap is
				// ignored.
				if(spLiveZan.getInt(Config.LIVENEW+position, 0)==1){
					shouldContinue=false;
				}
				Log.i("result2", "  LIVENEW ="+shouldContinue);
				if(shouldContinue){
					String isZan=info.getIsZan();
					String zan=info.getZan();
					// Optimistic toggle: isZan "0" becomes "1" and the count goes up by one, for
					// example "7" to "8"; a count that is not a number is left as it is, and only
					// the flag flips.
					if("0".equals(isZan)){
						info.setIsZan("1");
						try{
							info.setZan((Integer.valueOf(zan)+1)+"");
						}catch(Exception e){
						}
					}else{
						info.setIsZan("0");
						try{
							info.setZan((Integer.valueOf(zan)-1)+"");
						}catch(Exception e){
						}
					}
					adapter.notifyDataSetChanged();
					// The marker is set before the thread starts and cleared once the reply
					// arrives, whatever that reply is.
					forZanLimit("zan_start",position);
					new Thread(new Runnable() {
						@Override
						public void run() {
							String result=fanApi.sendLiveZan(info.getId()+"", uid);
							forZanLimit("zan_finish",position);
							handleSyn.sendEmptyMessage(1);
							Info req=juneParse.parseSimpleParse(result);
							if("1".equals(req.getStatus())){
								// On status "1", a MsgAdminInfo of "0" means the server holds the
								// post as not liked, so a row shown as liked is set to "0" and 2
								// is taken off its count; otherwise the row is forced to liked and
								// 2 is added.
								if("0".equals(req.getMsgAdminInfo())){
									String isZan=info.getIsZan();
									if(!"0".equals(isZan)){
										info.setIsZan("0");
										try{
											info.setZan((Integer.valueOf(info.getZan())-2)+"");
										}catch(Exception e){
										}
									}
								}else {
									String isZan=info.getIsZan();
									if(!"1".equals(isZan)){
										info.setIsZan("1");
										try{
											info.setZan((Integer.valueOf(info.getZan())+2)+"");
										}catch(Exception e){
										}
									}
								}
								handler.sendEmptyMessage(33);
							}else{
								// A failed request undoes the optimistic toggle: the flag flips
								// back and the count moves one step back.
								String isZan=info.getIsZan();
								String zan=info.getZan();
								if("0".equals(isZan)){
									info.setIsZan("1");
									try{
										info.setZan((Integer.valueOf(zan)+1)+"");
									}catch(Exception e){
									}
								}else{
									info.setIsZan("0");
									try{
										info.setZan((Integer.valueOf(zan)-1)+"");
									}catch(Exception e){
									}
								}
								handler.sendEmptyMessage(33);
							}
						}
					}).start();
				}
			}
		}else{
			toastMes(getString(R.string.no_network));
		}
	}
	

	@Override
	public void clickCollect(final int position,final View v,final List<Info> list) {
		final Info info=list.get(position);
		if(checkNetwork()){
			String isFav=info.getIsFav();
			// Collect is flipped locally before the request, the same way as likes.
			if("0".equals(isFav)){
				info.setIsFav("1");
			}else{
				info.setIsFav("0");
			}
			adapter.notifyDataSetChanged();
			new Thread(new Runnable() {
				@Override
				public void run() {
					String result=fanApi.sendLiveCollect(info.getId()+"", uid, "live");
					handleSyn.sendEmptyMessage(1);
					Info req=juneParse.parseSimpleZan(result);
					if("1".equals(req.getStatus())){
						// In the collect reply, a Zan field of "1" means collected, so the local
						// flag is forced to match the server.
						if("1".equals(req.getZan())){
							String isFav=info.getIsFav();
							if(!"1".equals(isFav)){
								info.setIsFav("1");
							}
						}else{
							String isFav=info.getIsFav();
							if("1".equals(isFav)){
								info.setIsFav("0");
							}
						}
						handler.sendEmptyMessage(33);
					}else{
						// A failed collect flips the flag back and sends message 33 to redraw the
						// row.
						String isFav=info.getIsFav();
						if("0".equals(isFav)){
							info.setIsFav("1");
						}else{
							info.setIsFav("0");
						}
						handler.sendEmptyMessage(33);
					}
				}
			}).start();
		}else{
			toastMes(getString(R.string.no_network));
		}
	}
	
	@Override
	public void clickText(int position, List<Info> list) {
		Info info=list.get(position);
		// Flips the row's expand state; the adapter redraws the text.
		boolean isTure=info.isBooleanAll();
		info.setBooleanAll(!isTure);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onBackPressed() {
		spLiveZan.edit().clear().commit();
		super.onBackPressed();
	}
	
	// Marks a like request for this position as running (1) or done (0)
	private void forZanLimit(String type ,int position){
		if("zan_start".equals(type)){
			spLiveZan.edit().putInt(Config.LIVENEW+position, 1).commit();
		}else if("zan_finish".equals(type)){
			spLiveZan.edit().putInt(Config.LIVENEW+position, 0).commit();
		}
	}

	@Override
	public void clickZanHint(View v) {
		v.setVisibility(View.GONE);
		// Hides the hint view and records false under live_have_hint.
		sp.edit().putBoolean("live_have_hint", false).commit();
	}
	
	 private VelocityTracker mVelocityTracker;
	  /**
	   * Creates a single VelocityTracker the first time it is needed, feeds it every list touch
	   * and publishes it through Config.velocityTracker; returning false lets the list still
	   * scroll and take clicks.
	   */
	  View.OnTouchListener  touchlistener=new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			   if (mVelocityTracker == null) {  
		            mVelocityTracker = VelocityTracker.obtain();  
		        }
		        mVelocityTracker.addMovement(event);
		        Config.velocityTracker=mVelocityTracker;
			return false;
		}
	};
	
}
