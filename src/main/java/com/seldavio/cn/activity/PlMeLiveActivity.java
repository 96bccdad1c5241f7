/*
 * Shows a paged list of live posts for one user (the signed-in user, or the user whose id comes in
 * the launching intent), with pull-to-refresh, load-more, like and favourite actions. Network
 * calls run on plain worker threads that store their results in fields such as infoLive and
 * liveContent. Each thread then posts a numbered message to handler, which updates the dialog, the
 * adapter and the refresh widget on the main thread. A second handler, handleSyn, sets or clears a
 * per-user flag in FanSynchronizationWriteCache, so the next refresh after a like or favourite
 * passes needMaster as true to getMeLiveList. A SharedPreferences file keeps one in-flight marker
 * per row position to block repeated like taps; it is cleared on create, on refresh and on exit.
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
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.FanSynchronizationWriteCache;
import com.seldavio.cn.util.JuneUtil;

import java.util.List;

/**
 * The activity is also the adapter's LiveCallBack, so taps on a row's like, favourite, text or
 * hint come back to the click methods below with the row position and the adapter's list.
 */
public class PlMeLiveActivity extends BaseActivity implements View.OnClickListener,
		PlNewLiveListAdapter.LiveCallBack {

	ListView lv_live;
	RelativeLayout rl_me;
	LinearLayout ll_pic;
	ImageView iv_pic;
	PlNewLiveListAdapter adapter;
	TextView backToWho;

	/**
	 * Result of the first-page parse; the worker thread in getLiveList writes it and handler
	 * message 1 reads it.
	 */
	Info infoLive = null;
	Info info = null;
	int pageNow = 1;
	/**
	 * Rows shown by the adapter. Each first-page load replaces them, load-more passes them to the
	 * parser, and onActivityResult and the click callbacks edit them in place.
	 */
	List<Info> liveContent;
	Info in;
	/**
	 * First visible row, recorded before each load-more; nothing else in this class reads it.
	 */
	int bottom = 0;
	/**
	 * Index of the last opened row, used to remove that row when the detail screen returns result
	 * code 1.
	 */
	int position_ = -1;
	Info infoZan = null;

	Info infoCollect = null;
	SQLiteDatabase db;
	/**
	 * User whose posts are listed; it falls back to the signed-in uid when the intent has no
	 * usable "uid" extra.
	 */
	String fuid = "";

	TextView whos;
	JuneParse juneParse;

	private VelocityTracker mVelocityTracker;
	private FanEmojiUtil mFanEmojiUtil = null;
	DetailUtil mDetailUtil;
	private FanSynchronizationWriteCache mFanSynchronizationWriteCache = null;
	private boolean needMaster = false;
	/**
	 * Holds one int per key Config.LIVENEW + position: 1 while a like request for that row is
	 * running, 0 after the server answers.
	 */
	private SharedPreferences spLiveZan = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_live_scan);
		getDialog(this);
		db = FanDBOperator.initializeDB(this);
		fanApi = new FanApi(this);
		fanParse = new FanParse(this);
		juneParse = new JuneParse(this);
		mFanEmojiUtil = new FanEmojiUtil(this);
		spLiveZan = getSharedPreferences(
				Config.SHAREDPREFERENCE_LIVE_ZAN, 0);
		mFanSynchronizationWriteCache = new FanSynchronizationWriteCache(this);
		// Markers left from an earlier visit are wiped, so no row starts out locked against likes.
		spLiveZan.edit().clear().commit();
		// initSwipeRefresh must run before the first load, because every handler message uses
		// swipeRefreshLayout_saila.
		initSwipeRefresh();
		init();
		intent = this.getIntent();
		// getUid runs before uid is used as the fallback for fuid below.
		getUid();
		
		if (intent != null) {
			fuid = intent.getStringExtra("uid");
			// An absent or empty extra means the signed-in user's own list; any other id changes
			// the title text.
			if (fuid == null || "".equals(fuid)) {
				fuid = uid;
			} else {
				whos.setText("此刻");
			}
		}
		// pageNow is only read here; later paging uses the inherited pagenow counter.
		getLiveList(pageNow);

	}

	private void init() {

		lv_live = (ListView) findViewById(R.id.lv_live);
		rl_me = (RelativeLayout) findViewById(R.id.rl_me);
		ll_pic = (LinearLayout) findViewById(R.id.ll_pic);
		iv_pic = (ImageView) findViewById(R.id.iv_pic);
		backToWho = (TextView) findViewById(R.id.live_backtowho);
		backToWho.setOnClickListener(this);
		whos = (TextView) findViewById(R.id.live_title);
		mDetailUtil = new DetailUtil(this);
		rl_me.setVisibility(View.VISIBLE);
		lv_live.setOnItemClickListener(liveListener);
		lv_live.setOnTouchListener(touchlistener);
		iv_pic.setOnClickListener(this);
		ll_pic.setOnClickListener(this);

	}

	@Override
	protected void onStart() {
		super.onStart();
		getUid();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * 用这个函数做刷新处理
	 */
	public void getLiveList(final int page_now) {
		// The flag read here is the one handleSyn message 1 sets after a like or favourite. A
		// non-empty reply sends message 0, which clears it, so only the first refresh after such
		// an action passes needMaster as true.
		new Thread(new Runnable() {
			@Override
			public void run() {
				needMaster = mFanSynchronizationWriteCache
						.needMasterWhileRefresh("liveme" + uid);
				result = fanApi.getMeLiveList(fuid, page_now + "", uid,
						needMaster);
				// An empty or null reply sends message 2, which stops the spinner and the dialog
				// and keeps the current rows.
				if ("".equals(result) || result == null) {
					handler.sendEmptyMessage(2);
				} else {
					handleSyn.sendEmptyMessage(0);
					infoLive = fanParse.getLiveData(result, mDetailUtil,mFanEmojiUtil);
					handler.sendEmptyMessage(1);
				}
			}
		}).start();
	}

	/**
	 * 用这个函数加载更多，分页加载
	 */
	public void getLiveListLoadMore(final int page_now) {
		// New FanApi and FanParse instances replace the fields before the worker thread starts.
		fanApi = new FanApi(this);
		fanParse = new FanParse(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Load-more always passes false for needMaster and never touches the sync flag.
				String result = fanApi.getMeLiveList(fuid, page_now + "", uid, false);
				if ("".equals(result) || result == null) {
					// The counter steps back only if no other load has moved it since, so the next
					// load-more asks for the same page again; e.g. a failed page 3 leaves pagenow
					// at 2.
					if (pagenow == page_now) {
						pagenow = page_now - 1;
					}
					handler.sendEmptyMessage(33);
				} else {
					// The parser receives the current list, and its return value becomes the new
					// list; message 3 then redraws through the existing adapter.
					liveContent = fanParse.getLiveDataMe(result, mDetailUtil,
							liveContent,mFanEmojiUtil);
					handler.sendEmptyMessage(3);
				}
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 1 builds a new adapter only when the reply status is "1" and a list came
			// back; otherwise the spinner just stops.
			if (msg.what == 1) {

				if (dialog != null) {
					dialog.dismiss();
				}

				if (infoLive != null && "1".equals(infoLive.getStatus())) {
					Log.i("Hello", "liveContent 复制");

					liveContent = infoLive.getListInfo();

					if (liveContent == null) {
						Log.i("Hello", "liveContent == null");
					} else {
						Log.i("Hello", "liveContent size =" + liveContent.size());
					}

					if (liveContent == null) {
						swipeRefreshLayout_saila.setRefreshing(false);
					} else {
						int codeFromWhere;

						// codeFromWhere tells the adapter whether the list is the viewer's own (5)
						// or another user's (50).
						if (uid.equals(fuid)) {
							codeFromWhere = 5;
						} else {
							codeFromWhere = 50;
						}
						adapter = new PlNewLiveListAdapter(
								PlMeLiveActivity.this, liveContent, db,
								PlMeLiveActivity.this, null, codeFromWhere);
						lv_live.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						swipeRefreshLayout_saila.setRefreshing(false);
					}

				} else {
					swipeRefreshLayout_saila.setRefreshing(false);
				}

			} else if (msg.what == 2) {
				if (dialog != null) {
					dialog.dismiss();
				}
				
				swipeRefreshLayout_saila.setRefreshing(false);

			} else if (msg.what == 33) {

				if (dialog != null) {
					dialog.dismiss();
				}
				forNoNetwort();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}

			} else if (msg.what == 3) {
				if (dialog != null) {
					dialog.dismiss();
				}
				lv_live.requestLayout();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}

				forNoNetwort();

			}

		};
	};

	/**
	 * Runs on the main thread. The key "liveme" + uid is the same one getLiveList reads, so marks
	 * made here affect the next refresh.
	 */
	Handler handleSyn = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// 标记刷新时需要读取主库
				mFanSynchronizationWriteCache.setMasterWithOne("liveme" + uid,
						1);
			} else if (msg.what == 0) {
				// 清除主库读取标记
				mFanSynchronizationWriteCache.removeMasterNeedStatus("liveme"
						+ uid);
			}
		};
	};

	AdapterView.OnItemClickListener liveListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			Log.i("result2", "on item click");
			info = new Info();
			// The row's own Info replaces the freshly created one; position_ is kept for
			// onActivityResult.
			info = (Info) parent.getItemAtPosition(position);
			position_ = position;
			Intent intent = new Intent(PlMeLiveActivity.this,
					PlLiveScanDetailActivity.class);
			intent.putExtra("info", info);
			// Request code 1 matches the first branch of onActivityResult.
			startActivityForResult(intent, 1);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 removes the opened row. Exceptions, such as a null list or an out-of-range
		// index, are swallowed and leave the list unchanged.
		if (requestCode == 1 && resultCode == 1) {
		 if(liveContent==null){Log.i("Hello", "null"+position_);}else{Log.i("Hello", "not null"+position_);}
		 try {
			 liveContent.remove(position_);
			 adapter.notifyDataSetChanged();
		 } catch (Exception e) {
			 
		 }
		} else if (resultCode == RESULT_OK && data != null) {
			Log.i("result2", "  PlMeLiveActivity onActivityResult 2015");
			// RESULT_OK with data puts the edited Info back at the index it carries in
			// getPosition_(), so the detail screen must return that index.
			Info backInfo = (Info) data.getSerializableExtra("info");
			if (backInfo != null) {
				int position = backInfo.getPosition_();
				try {
					liveContent.set(position, backInfo);
				} catch (Exception e) {

				}
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	View.OnTouchListener touchlistener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			// One tracker is obtained on first use and reused. It is published through
			// Config.velocityTracker so other code can read it.
			if (mVelocityTracker == null) {
				mVelocityTracker = VelocityTracker.obtain();
			}
			// 添加每一帧试图的移动速度
			mVelocityTracker.addMovement(event);
			Config.velocityTracker = mVelocityTracker;

			// Returning false passes the touch on to the ListView, so scrolling and item clicks
			// still work.
			return false;
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.live_backtowho:
		case R.id.ll_pic:
		case R.id.iv_pic:
			// All three views leave the screen the same way, wiping the like markers first.
			spLiveZan.edit().clear().commit();
			this.finish();
			break;
		}
	}


	@Override
	public boolean checkUid() {
		return getUid(this);
	}


	@Override
	public void needMasterTrue() {
		// Lets the adapter ask for a master read on the next refresh, using the same message the
		// click handlers send.
		handleSyn.sendEmptyMessage(1);
	}

	@Override
	public void clickZan(final int position, View v, final List<Info> list) {
		final Info info = list.get(position);
		// Own posts cannot be liked; this check runs before any state changes.
		if (checkNetwork()) {
			if (uid.equals(info.getUid())) {
				toastMes(getString(R.string.no_zan_yourself));
				return;
			}
			boolean shouldContinue = true;
			// A marker of 1 means a request for this row position is still running, so the tap is
			// ignored until forZanLimit writes 0.
			if (spLiveZan.getInt(Config.LIVENEW + position, 0) == 1) {
				shouldContinue = false;
			}
			Log.i("result2", "  LIVENEW =" + shouldContinue);
			if (shouldContinue) {
				String isZan = info.getIsZan();
				String zan = info.getZan();
				// Optimistic toggle: isZan "0" with zan "10" becomes "1" and "11". A count that is
				// not a number leaves zan unchanged.
				if ("0".equals(isZan)) {
					info.setIsZan("1");
					try {
						info.setZan((Integer.valueOf(zan) + 1) + "");
					} catch (Exception e) {
					}
				} else {
					info.setIsZan("0");
					try {
						info.setZan((Integer.valueOf(zan) - 1) + "");
					} catch (Exception e) {
					}
				}
				adapter.notifyDataSetChanged();
				// The marker is set after the optimistic change and cleared on the worker thread
				// as soon as the server answers, before the reply is parsed.
				forZanLimit("zan_start", position);
				new Thread(new Runnable() {
					@Override
					public void run() {
						String result = fanApi.sendLiveZan(info.getId() + "",
								uid);
						forZanLimit("zan_finish", position);
						handleSyn.sendEmptyMessage(1);
						Info infos;
						infos = juneParse.parseSimpleParse(result);
						if ("1".equals(infos.getStatus())) {
							// With status "1", msgAdminInfo "0" means the server left the post
							// unliked. If the row still shows it as liked, the flag is switched
							// off and 2 is subtracted from the shown count.
							if ("0".equals(infos.getMsgAdminInfo())) {
								// 取消赞
								String isZan = info.getIsZan();
								if (!"0".equals(isZan)) {
									info.setIsZan("0");
									try {
										info.setZan((Integer.valueOf(info
												.getZan()) - 2) + "");
									} catch (Exception e) {
									}
								}

							} else {
								// 赞
								String isZan = info.getIsZan();
								if (!"1".equals(isZan)) {
									info.setIsZan("1");
									try {
										info.setZan((Integer.valueOf(info
												.getZan()) + 2) + "");
									} catch (Exception e) {
									}
								}

							}
							// Message 33 dismisses the dialog and resets the refresh and load
							// state. It also redraws the list.
							handler.sendEmptyMessage(33);
						} else {
							// Any other status undoes the optimistic toggle, so "1" and "11" go
							// back to "0" and "10".
							String isZan = info.getIsZan();
							String zan = info.getZan();
							if ("0".equals(isZan)) {
								info.setIsZan("1");
								try {
									info.setZan((Integer.valueOf(zan) + 1) + "");
								} catch (Exception e) {
								}
							} else {
								info.setIsZan("0");
								try {
									info.setZan((Integer.valueOf(zan) - 1) + "");
								} catch (Exception e) {
								}
							}
							handler.sendEmptyMessage(33);
						}
					}
				}).start();
			}
		} else {
			toastMes(getString(R.string.no_network));
		}

	}
	
	@Override
	public void clickCollect(final int position, View v, final List<Info> list) {
		// Follows the same optimistic pattern as clickZan, but with no per-row lock and no
		// own-post check.
		final Info info = list.get(position);
		if (checkNetwork()) {
			String isFav = info.getIsFav();
			if ("0".equals(isFav)) {
				info.setIsFav("1");
			} else {
				info.setIsFav("0");
			}
			adapter.notifyDataSetChanged();
			new Thread(
					new Runnable() {
						@Override
						public void run() {
							String result = fanApi.sendLiveCollect(
									info.getId() + "", uid, "live");
							handleSyn.sendEmptyMessage(1);
							Info infos;
							infos = juneParse.parseSimpleZan(result);

							// On success the server's zan field decides the final favourite state:
							// "1" means favourited, and any other value means not.
							if ("1".equals(infos.getStatus())) {
								if ("1".equals(infos.getZan())) {
									String isFav = info.getIsFav();
									if (!"1".equals(isFav)) {
										info.setIsFav("1");
									}
								} else {
									String isFav = info.getIsFav();
									if ("1".equals(isFav)) {
										info.setIsFav("0");
									}
								}
								handler.sendEmptyMessage(33);
							} else {
								// On failure the optimistic toggle is undone and message 33
								// redraws the list.
								String isFav = info.getIsFav();
								if ("0".equals(isFav)) {
									info.setIsFav("1");
								} else {
									info.setIsFav("0");
								}
								handler.sendEmptyMessage(33);
							}
						}
					}).start();

		} else {
			toastMes(getString(R.string.no_network));

		}
	}

	@Override
	public void clickText(int position, List<Info> list) {
		Info info = list.get(position);
		// Flips the row's isBooleanAll flag and redraws the list.
		info.setBooleanAll(!info.isBooleanAll());
		adapter.notifyDataSetChanged();
	}
	@Override
	public void onBackPressed() {
		// Clears the like markers, as the finish paths in onClick do.
		spLiveZan.edit().clear().commit();
		super.onBackPressed();
	}
	/**
	 * Only "zan_start" (writes 1) and "zan_finish" (writes 0) change the marker; any other type
	 * does nothing.
	 */
	private void forZanLimit(String type, int position) {
		if ("zan_start".equals(type)) {
			spLiveZan.edit().putInt(Config.LIVENEW + position, 1).commit();
		} else if ("zan_finish".equals(type)) {
			spLiveZan.edit().putInt(Config.LIVENEW + position, 0).commit();
		} else if ("".equals(type)) {

		}
	}

	/**
	 * Called after every load-more or action reply, not only after network failures. It stops both
	 * the refreshing and the loading states, then removes the footer view 1000 ms later.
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
	

	private void initSwipeRefresh() {
		JuneUtil mJuneUtil = new JuneUtil(this);
		swipeRefreshLayout_saila = (Saila) findViewById(R.id.swipeRefreshLayout_plMeLiveActivity);
		swipeRefreshLayout_saila.setColorScheme(mJuneUtil.getRefreshColors());
		swipeRefreshLayout_saila
				.setProgressBackgroundColorSchemeColor(mJuneUtil
						.getProgerssBackgoundColor());
		swipeRefreshLayout_saila
				.setOnLoadListener(new Saila.OnLoadListener() {
					@Override
					public void onLoad() {
						Log.i("result4", "  ** new onLoad ");
						if (!checkNetwork()) {
							forNoNetwort();
							toastMes(getString(R.string.no_network));
						} else {
							// Load-more raises the inherited pagenow before requesting, e.g. from
							// 1 to 2; getLiveListLoadMore rolls it back if the reply is empty.
							bottom = lv_live.getFirstVisiblePosition();
							pagenow = pagenow + 1;
							getLiveListLoadMore(pagenow);
						}
					}
				});

		swipeRefreshLayout_saila
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Refresh waits 1000 ms, clears the like markers and re-enables load-more
						// before fetching page 1.
						swipeRefreshLayout_saila.postDelayed(new Runnable() {
							@Override
							public void run() {
								spLiveZan.edit().clear().commit();
								Log.i("result4", "  ** new Refresh ");
								swipeRefreshLayout_saila
										.canBeLoadingMore(true);
								if (checkNetwork()) {
									getLiveList(1);
									// pagenow is reset after the request starts, so the next
									// load-more asks for page 2.
									pagenow = 1;
								} else {
									toastMes(getString(R.string.no_network));
									// Without a network, the spinner stops after one more second.
									swipeRefreshLayout_saila.postDelayed(
											new Runnable() {
												@Override
												public void run() {
													swipeRefreshLayout_saila
															.setRefreshing(false);
												}
											}, 1000);

								}
							}
						}, 1000);
					}
				});
		swipeRefreshLayout_saila.canBeLoadingMore(true);
	}

	@Override
	public void clickZanHint(View v) {
		// Hides the hint view and stores live_have_hint as false in the inherited sp preferences.
		v.setVisibility(View.GONE);
		sp.edit().putBoolean("live_have_hint", false).commit();
	}

}
