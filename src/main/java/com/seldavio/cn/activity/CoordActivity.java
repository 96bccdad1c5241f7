/*
 * Shows a city's list of coordinate entries from FanApi.getCoordMain, with three drop-down filters
 * (origin, order, place), pull-to-refresh and load-more paging. Worker threads fetch and parse
 * each response with JuneParse and store the results in shared fields (fInfo, listPlace, infoList,
 * listNextPage, adapter). They then post integer codes to mHandler, which applies the results on
 * the UI thread. The fields colid, orderId, originId, choosedId and page form every request, and
 * choosing a filter resets page to 1 before reloading. A first-page response from getDataFromNet
 * is encoded, written to a cache file, and its save time is stored in SharedPreferences.
 */
package com.seldavio.cn.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.adapter.CoordListAdapter;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.newrefresh.Saila;
import com.seldavio.cn.newrefresh.SwipeRefreshLayout;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.util.ChangTime;
import com.seldavio.cn.util.CoordOrderPop;
import com.seldavio.cn.util.CoordOrderPop.OnOrderDialogItemClickListener;
import com.seldavio.cn.util.CoordOriginPop;
import com.seldavio.cn.util.CoordOriginPop.OnOriginDialogItemClickListener;
import com.seldavio.cn.util.CoordPlacePop;
import com.seldavio.cn.util.CoordPlacePop.OnPlaceDialogItemClickListener;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * The pop-ups report choices back through the three dialog callback interfaces, and list taps
 * arrive through OnItemClickListener.
 */
public class CoordActivity extends BaseActivity implements OnOriginDialogItemClickListener, OnOrderDialogItemClickListener, OnPlaceDialogItemClickListener, OnItemClickListener {

	RelativeLayout origin, order, place,coord_animat;
	TextView back, title, search, origin_tx, order_tx, place_tx,tv_empty_view;
	ImageView origin_im, order_im, place_im;

	CoordOriginPop originPop;
	CoordOrderPop orderPop;
	CoordPlacePop placePop;
	/**
	 * originId 0 and orderId 2 are the defaults that the refresh handler treats as the unfiltered
	 * state.
	 */
	int originId = 0;
	int orderId = 2;
	/**
	 * Read from the "city_colid" preference in onCreate, then possibly replaced by intent extras
	 * or a deep link in getIntentData.
	 */
	String colid = "";
	String tagid = "";
	/**
	 * The place filter sent with each request; setData sets it to colid and placeDialogItemClick
	 * changes it.
	 */
	String choosedId = "";
	/**
	 * SharedPreferences key under which textCache stores the cache save time, in seconds.
	 */
	String filterKey = "";
	/**
	 * One-based page number; addMoreData raises it before requesting and lowers it again on
	 * failure.
	 */
	int page = 1;
	/**
	 * Cleared when a load-more starts, and set again on refresh, after a page is appended, or when
	 * there is no network.
	 */
	boolean panduan = true;

	AnimationDrawable frameAnim,frameAnim1,frameAnim2;

	Saila refresh;
	ListView listView;
	

	CoordListAdapter adapter;

	Info fInfo, infoList;
	List<Info> listPlace, listNextPage;

	SharedPreferences sp;
	Context context;
	FanApi fanApi;
	JuneParse juneParse;
	DetailCache mDetailCache;
	EncryptCache mEncryptCache;
	File fileCache;

	/**
	 * Both values are in seconds, from currentTimeMillis / 1000.
	 */
	long currenTime, cacheTime;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before setContentView installs the content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coord_activity);
		

		context = this;
		fanApi = new FanApi(context);
		juneParse = new JuneParse(context);
		sp = getSharedPreferences(Config.SHAREDPREFERENCE_NAME, 0);
		colid = sp.getString("city_colid", "");
		mDetailCache = new DetailCache(context);
		// The same key string passed here is also passed to every encode and decode call below.
		mEncryptCache = new EncryptCache("20141230");
		mHomepageUtil = new HomepageUtil(context);
		// initView has to run before getIntentData, because getIntentData writes into origin_tx
		// and title.
		initView();
		getIntentData();
		showAnimat();
		// Built after getIntentData so the cache path and filterKey follow any colid taken from
		// the intent.
		fileCache = mDetailCache.getFileOfDetailCache(colid, "coord", "cache");
		filterKey = colid + "coord";
		setData();
		

	}

	private void initView() {
		tv_empty_view = (TextView) findViewById(R.id.tv_empty_view);
		
		back = (TextView) findViewById(R.id.coord_back);
		title = (TextView) findViewById(R.id.coord_title);
		search = (TextView) findViewById(R.id.coord_search_question);

		coord_animat = (RelativeLayout) findViewById(R.id.coord_animat);
		
		origin = (RelativeLayout) findViewById(R.id.coord_origin);
		origin_tx = (TextView) findViewById(R.id.coord_origin_tx);
		origin_im = (ImageView) findViewById(R.id.coord_origin_img);
		order = (RelativeLayout) findViewById(R.id.coord_order);
		order_tx = (TextView) findViewById(R.id.coord_order_tx);
		order_im = (ImageView) findViewById(R.id.coord_order_img);
		place = (RelativeLayout) findViewById(R.id.coord_colid);
		place_tx = (TextView) findViewById(R.id.coord_colid_tx);
		place_im = (ImageView) findViewById(R.id.coord_colid_img);

		refresh = (Saila) findViewById(R.id.coord_refresh);
		listView = (ListView) findViewById(R.id.coord_list);
		listView.setOnItemClickListener(this);

		JuneUtil mJuneUtil = new JuneUtil(context);
		refresh.setColorScheme(mJuneUtil.getRefreshColors());
		refresh.setProgressBackgroundColorSchemeColor(mJuneUtil.getProgerssBackgoundColor());

		refresh.setOnLoadListener(new Saila.OnLoadListener() {
			@Override
			public void onLoad() {
				// Marks a page load as in progress before requesting the next page.
				panduan = false;
				addMoreData();
			}
		});

		refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Waits one second before reloading, on the refresh layout's thread.
				refresh.postDelayed(new Runnable() {
					@Override
					public void run() {
						panduan = true;
						page = 1;
						// Any change from the defaults reloads only the list. Example: with
						// orderId 2, originId 0, and both the stored city and colid equal to "a",
						// the full getDataFromNet path runs, which also rebuilds the place list
						// and rewrites the cache.
						if (orderId != 2 || originId != 0 || !sp.getString("city_colid", "").equals(colid)) {
							loadNewData();
						} else {
							getDataFromNet();
						}
					}
				}, 1000);
			}
		});

		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Runs the same toHomeFromPush step as onBackPressed before closing.
				toHomeFromPush();
				finish();
			}
		});
		
		search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The search uses the stored city id and name, not a colid taken from the intent.
				intent = new Intent(context, SearchActivity.class);
				intent.putExtra("from", "coord");
				intent.putExtra("flag", 1);
				intent.putExtra("oid", sp.getString("city_colid", ""));
				intent.putExtra("name", sp.getString("city_name", ""));
				startActivity(intent);
			}
		});
		
	}
	/**
	 * Shows the loading overlay and starts three frame animations, loading a fresh drawable for
	 * each one on every call.
	 */
	private void showAnimat() {
		coord_animat.setVisibility(View.VISIBLE);
		ImageView img1 = (ImageView) findViewById(R.id.imageView1);
		ImageView img2 = (ImageView) findViewById(R.id.imageView2);
		ImageView img3 = (ImageView) findViewById(R.id.imageView3);
		frameAnim = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop);
		frameAnim1 = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop1);
		frameAnim2 = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop2);
		img1.setImageDrawable(frameAnim);
		img2.setImageDrawable(frameAnim1);
		img3.setImageDrawable(frameAnim2);
		frameAnim.start();
		frameAnim1.start();
		frameAnim2.start();
		
	}
	private void stopAnimat(){
		// Acts only while the overlay is visible, so the repeated calls from mHandler do nothing
		// after the first one. The animations exist because onCreate calls showAnimat before any
		// message can arrive.
		if (coord_animat!=null&&coord_animat.getVisibility()==View.VISIBLE) {
			frameAnim.stop();
			frameAnim1.stop();
			frameAnim2.stop();
			coord_animat.setVisibility(View.GONE);	
		}
		
	}
	/**
	 * Codes posted by the workers: 0 and 12 mean the place list is ready, 1 installs the adapter,
	 * 3 appends a page, 10 shows the server message, 11 shows the data error, 13 ends loading, 20
	 * and 21 turn the spinner off and on, and -1 and -2 show and hide the empty view.
	 */
	@SuppressLint("HandlerLeak") Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case 0:
				stopAnimat();
				// The filter listeners are attached only once a non-empty place list has arrived,
				// so until then the filter bars do nothing.
				if (null!=listPlace&&0!=listPlace.size()) {
					tv_empty_view.setVisibility(View.GONE);
					setOriginListener();
					setOrderListener();
					setPlaceListener();
				}else {
					tv_empty_view.setVisibility(View.VISIBLE);
				}
				
				break;
			case 1:
				if (adapter != null) {
					listView.setAdapter(adapter);
				}
				break;
			case 3:
				if (adapter != null) {
					adapter.getList().addAll(listNextPage);
					adapter.notifyDataSetChanged();
					// Lets the next load-more go ahead once the page has been appended.
					panduan = true;
				}
				break;
			case 10:
				// fInfo is assigned by the worker before it posts 10, so it holds the response
				// that carried the message.
				toastMes(fInfo.getMsgAdminInfo());
				break;
			case 11:
				toastMes("数据异常,请刷新重试");
				// Hides the overlay without stopping its animations; the cleanup below then skips
				// stopAnimat because the overlay is no longer visible.
				coord_animat.setVisibility(View.GONE);
				break;
			case 12:
				stopAnimat();
				if (null!=listPlace&&0!=listPlace.size()) {
					tv_empty_view.setVisibility(View.GONE);
					setOriginListener();
					setOrderListener();
					setPlaceListener();
				}else {
					tv_empty_view.setVisibility(View.VISIBLE);
				}
				break;

			case 13:
				refresh.setLoading(false);
				break;

			case 20:
				refresh.setRefreshing(false);
				break;
			case 21:
				refresh.setRefreshing(true);
				break;
			case -1:
				tv_empty_view.setVisibility(View.VISIBLE);
				break;
			case -2:
				tv_empty_view.setVisibility(View.GONE);
				break;
			}
			// Runs after every code, including ones that match no case, so the overlay and the
			// load footer are always cleared.
			if (refresh != null) {
				stopAnimat();
				refresh.removeFootView();
			}
		}
	};

	/**
	 * Filled by getIntentData when the launch code is 2.
	 */
	int sort = 0;
	int code = 0;
	String sortName = "";
	String cityName = "";

	/**
	 * Each filter view holds a Boolean tag, where true means the next click may open its pop.
	 * Opening sets it to false, and a click in any other state sets it back to true. Dismissing a
	 * pop resets the other two tags so another filter can open at once.
	 */
	private void setOriginListener() {
		origin.setTag(true);
		origin.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				if (originPop == null) {
					// Created once on the first click and reused afterwards.
					originPop = new CoordOriginPop(context, view, CoordActivity.this);
					originPop.setAnimationStyle(R.drawable.popup_anim_in);
					originPop.setOnDismissListener(new OnDismissListener() {
						@Override
						public void onDismiss() {
							origin_tx.setTextColor(getResources().getColor(R.color.metro_n));
							origin_im.setBackgroundDrawable(getResources().getDrawable(R.drawable.coord_arrow_normal));
							order.setTag(true);
							place.setTag(true);
						}
					});
				}
				// The tag is set to true before the listener is attached, so the unboxing never
				// sees null.
				if (!originPop.isShowing() && (Boolean) view.getTag() == true) {
					origin_tx.setTextColor(getResources().getColor(R.color.metro_p));
					origin_im.setBackgroundDrawable(getResources().getDrawable(R.drawable.coord_arrow_choose));
					originPop.setTextColor(origin_tx.getText().toString());
					originPop.showAsDropDown(view);
					view.setTag(false);
				} else {
					view.setTag(true);
				}
			}
		});
	}

	private void setOrderListener() {
		order.setTag(true);
		order.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				if (orderPop == null) {
					orderPop = new CoordOrderPop(context, view, CoordActivity.this);
					orderPop.setAnimationStyle(R.drawable.popup_anim_in);
					orderPop.setOnDismissListener(new OnDismissListener() {
						@Override
						public void onDismiss() {
							order_tx.setTextColor(getResources().getColor(R.color.metro_n));
							order_im.setBackgroundDrawable(getResources().getDrawable(R.drawable.coord_arrow_normal));
							origin.setTag(true);
							place.setTag(true);
						}
					});
				}
				if (!orderPop.isShowing() && (Boolean) view.getTag() == true) {
					order_tx.setTextColor(getResources().getColor(R.color.metro_p));
					order_im.setBackgroundDrawable(getResources().getDrawable(R.drawable.coord_arrow_choose));
					orderPop.setTextColor(order_tx.getText().toString());
					orderPop.showAsDropDown(view);
					view.setTag(false);
				} else {
					view.setTag(true);
				}
			}
		});
	}

	private void setPlaceListener() {
		place.setTag(true);
		place.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (placePop == null) {
					// Built once with the listPlace held at the time of the first click. Later
					// opens only push the current choosedId through setColid.
					placePop = new CoordPlacePop(context, listPlace, v, CoordActivity.this, colid);
					placePop.setAnimationStyle(R.drawable.popup_anim_in);
					placePop.setOnDismissListener(new OnDismissListener() {
						@Override
						public void onDismiss() {
							place_tx.setTextColor(getResources().getColor(R.color.metro_n));
							place_im.setBackgroundDrawable(getResources().getDrawable(R.drawable.coord_arrow_normal));
							order.setTag(true);
							origin.setTag(true);
						}
					});
				}
				if (!placePop.isShowing() && (Boolean) v.getTag() == true) {
					place_tx.setTextColor(getResources().getColor(R.color.metro_p));
					place_im.setBackgroundDrawable(getResources().getDrawable(R.drawable.coord_arrow_choose));
					placePop.setColid(choosedId);
					placePop.showAsDropDown(v);
					v.setTag(false);
				} else {
					v.setTag(true);
				}
			}
		});
	}

	private void setData() {
		cacheTime = sp.getLong(filterKey, 0);
		currenTime = System.currentTimeMillis() / 1000;
		// The first request's place filter starts out equal to the region id.
		choosedId = colid;
		if ((currenTime - cacheTime) < ChangTime.DAYOFMILLISECOND * 3) {
			getDataFromNet();
		} else {
			getDataFromNet();
		}
	}

	/**
	 * Reads the cache file, decodes it with the same key used by textCache, and parses it like a
	 * network response; if there is no file it goes to the network instead.
	 */
	private void getDataFromCache() {
		if (fileCache.exists()) {
			new Thread() {
				@Override
				public void run() {
					String resulte = mDetailCache.getContentFromFile(fileCache);
					resulte = mEncryptCache.decode("20141230", resulte);
					if (null != resulte && !"".endsWith(resulte)) {
						fInfo = juneParse.parseCoordMainPlace(resulte, colid);
						// Status "0" means the server sent a message: it is shown through code 10
						// and nothing else is parsed.
						if ("0".equals(fInfo.getStatus())) {
							mHandler.sendEmptyMessage(10);
							return;
						}
						if (fInfo.getCode() == -1) {
							Info infoPlace = new Info();
							infoPlace.setCoord_title("全部地区");
							infoPlace.setCoord_colid(colid);
							listPlace.add(infoPlace);
							mHandler.sendEmptyMessage(12);
						} else if (fInfo.getCode() == 1) {
							listPlace = fInfo.getListInfo();
							mHandler.sendEmptyMessage(0);
						}
						Info info = getListInfo(resulte);
						
						
						if (info != null) {
							if (info.getCode() == -1) {
								mHandler.sendEmptyMessage(11);
							} else if (info.getCode() == 1) {
								
								adapter = new CoordListAdapter(context, info.getListInfo());
								mHandler.sendEmptyMessage(1);
							}
						}
					}
				}
			}.start();
		} else {
			getDataFromNet();
		}
	}

	/**
	 * Always asks for page 1. The place list and the item list are parsed from the same response,
	 * and the response is cached once its status passes.
	 */
	private void getDataFromNet() {
		if (checkNetwork()) {
			new Thread() {
				@Override
				public void run() {
					
					String resulte = fanApi.getCoordMain(colid, orderId, originId, choosedId, 1);
					if (null != resulte && !"".endsWith(resulte)) {
						fInfo = juneParse.parseCoordMainPlace(resulte, colid);
						// Shows the server message and stops the spinner without writing the
						// cache.
						if ("0".equals(fInfo.getStatus())) {
							mHandler.sendEmptyMessage(10);
							mHandler.sendEmptyMessage(20);
							return;
						}
						// The cache is written before the list is parsed, so a response whose list
						// fails to parse is still cached.
						textCache(resulte);
						if (fInfo.getCode() == -1) {
							listPlace = fInfo.getListInfo();
							mHandler.sendEmptyMessage(12);
						} else if (fInfo.getCode() == 1) {
							listPlace = fInfo.getListInfo();
							mHandler.sendEmptyMessage(0);
						}
						// Returns null after posting 11 itself when the list code is -1.
						Info info = getListInfo(resulte);
						if (info != null) {
							if (info.getCode() == -1) {
								mHandler.sendEmptyMessage(11);
							} else {
								if (info.getCode() == 1) {
									// A non-empty list hides the empty view and gets a new
									// adapter; an empty one shows the empty view instead.
									if (0!=info.getListInfo().size()) {
										mHandler.sendEmptyMessage(-2);
										adapter = new CoordListAdapter(context, info.getListInfo());
										mHandler.sendEmptyMessage(1);
									}else {
										mHandler.sendEmptyMessage(-1);
									}
								}
								mHandler.sendEmptyMessage(20);
							}
						}
					} else {
						// A null or empty response only stops the spinner.
						mHandler.sendEmptyMessage(20);
					}
				}
			}.start();
		} else {
			toastMes(getString(R.string.no_network));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The pops are dismissed here because each was created lazily and may still be showing.
		if (originPop != null) {
			originPop.dismiss();
		}
		if (orderPop != null) {
			orderPop.dismiss();
		}
		if (placePop != null) {
			placePop.dismiss();
		}
	}

	@Override
	public void originDialogItemClick(int position, View v) {
		page = 1;
		// The clicked position in the pop is sent directly as the origin filter value.
		originId = position;
		origin_tx.setText(((TextView) v).getText());
		loadNewData();
	}

	@Override
	public void orderDialogItemClick(int position, View v) {
		page = 1;
		orderId = position;
		order_tx.setText(((TextView) v).getText());
		loadNewData();
	}

	@Override
	public void placeDialogItemClick(String choosedId, String title) {
		page = 1;
		this.choosedId = choosedId + "";
		place_tx.setText(title);
		loadNewData();
	}
	/**
	 * Encodes the raw response, deletes the old cache file, saves the new one, then records the
	 * save time in seconds under filterKey. All of this runs on its own thread, so commit does not
	 * block the UI.
	 */
	private void textCache(final String resulte){
		new Thread(){
			public void run() {
				String result = resulte;
				result = mEncryptCache.encode("20141230", result);
				DetailUtil.deletePicFile(fileCache);
				mDetailCache.saveJsonToFileTxt(result, colid, "coord", "cache");
				sp.edit().putLong(filterKey, System.currentTimeMillis() / 1000).commit();
			};
		}.start();
		
	}
	/**
	 * Reloads only the list with the current filters and leaves the place list alone. Code 21
	 * turns the spinner on before the request.
	 */
	private void loadNewData() {
		if (checkNetwork()) {
			new Thread() {
				public void run() {
					mHandler.sendEmptyMessage(21);
					String result = fanApi.getCoordMain(colid, orderId, originId, choosedId, 1);
					if ((null != result && !"".equals(result))) {
						infoList = getListInfo(result);
						// The status check is made on the parsed list. A null result, meaning code
						// -1, also ends up here; getListInfo has already posted 11 for it.
						if (infoList != null && !"0".equals(infoList.getStatus())) {
						} else {
							if (infoList != null) {
								fInfo = infoList;
								mHandler.sendEmptyMessage(10);
							}
							mHandler.sendEmptyMessage(20);
							return;
						}
						// Parses the same response a second time to build the adapter.
						Info info = getListInfo(result);
						if (info != null) {
							if (info.getCode() == -1) {
								mHandler.sendEmptyMessage(11);
							} else {
								if (info.getCode() == 1) {
									if (0!=info.getListInfo().size()) {
										mHandler.sendEmptyMessage(-2);
										adapter = new CoordListAdapter(context, info.getListInfo());
										mHandler.sendEmptyMessage(1);
									}else {
										mHandler.sendEmptyMessage(-1);
									}
								}
								mHandler.sendEmptyMessage(20);
							}
						}
					} else {
						mHandler.sendEmptyMessage(20);
					}
				};
			}.start();
		} else {
			toastMes(getString(R.string.no_network));
		}
	}

	private void addMoreData() {
		if (checkNetwork()) {
			// Raised on the UI thread before the worker starts, so the request uses the new value.
			// Example: page 1 becomes 2; if that request fails it returns to 1 and the next load
			// retries page 2.
			page++;
			new Thread() {
				public void run() {
					String result = fanApi.getCoordMain(colid, orderId, originId, choosedId, page);
					if ((null != result && !"".equals(result))) {
						infoList = getListInfo(result);
						if (infoList != null && !"0".equals(infoList.getStatus())) {
						} else {
							page--;
							if (infoList != null) {
								fInfo = infoList;
								mHandler.sendEmptyMessage(10);
							}
							return;
						}
						Info info = getListInfo(result);
						if (info == null) {
							page--;
							mHandler.sendEmptyMessage(14);
						} else if (info.getCode() == -1) {
							mHandler.sendEmptyMessage(11);
							page--;
						} else if (info.getCode() == 1) {
							listNextPage = info.getListInfo();
							// An empty next page only ends the loading footer through 13, and page
							// keeps its raised value.
							if (listNextPage != null && listNextPage.size() != 0) {
								mHandler.sendEmptyMessage(3);
							} else {
								mHandler.sendEmptyMessage(13);
							}
						}
					} else {
						page--;
						mHandler.sendEmptyMessage(14);
					}
				};
			}.start();
		} else {
			// Without a network, page is unchanged and load-more is allowed again.
			panduan = true;
			toastMes(getString(R.string.no_network));
		}
	}

	/**
	 * Parses the item list. For code -1 it posts 11 and returns null, so callers treat null as a
	 * failure already reported.
	 */
	private Info getListInfo(String resulte) {
		Info info = juneParse.parseCoordMainList(resulte);
		if (info.getCode() == -1) {
			mHandler.sendEmptyMessage(11);
			info = null;
		}
		return info;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Takes the tapped entry from the adapter and hands it to the detail screen as the "coord"
		// extra after logging the event.
		Info info = (Info) parent.getAdapter().getItem(position);
		mHomepageUtil.setCustomIncidentTimes(maphome, context.getString(R.string.Zuobiao_detail_id), sp.getString("city_name", "."), context, context.getString(R.string.Zuobiao_detail_id));
		intent = new Intent(context, CoordDetailActivity.class);
		intent.putExtra("coord", info);
		startActivity(intent);
	}

	/**
	 * Launch code 2 takes the region, origin filter and title from extras, and the "sort" extra
	 * fills both sort and originId. A VIEW intent with data then overrides colid and the title
	 * with the info_id and cityname query parameters.
	 */
	private void getIntentData() {
		intent = getIntent();
		code = intent.getIntExtra("code", 0);
		
		if (code == 2) {
			sort = intent.getIntExtra("sort", 0);
			sortName = intent.getStringExtra("sortName");
			originId = intent.getIntExtra("sort", 0);
			colid = intent.getStringExtra("regionId");
			cityName = intent.getStringExtra("cityName");
			origin_tx.setText(sortName);
			title.setText(cityName);
		} else {
			title.setText(sp.getString("city_name", ""));
		}

		String action_ = intent.getAction();
		if (Intent.ACTION_VIEW.equals(action_)) {
			Uri uri = intent.getData();
			if (uri != null) {
				isWebIntent = true;
				colid = uri.getQueryParameter("info_id");
				cityName = uri.getQueryParameter("cityname");
				title.setText(cityName);
				codeService = Config.SERVICE_PUSH_CODE;
				String host_ = uri.getHost();
				Log.i("result2", " host_=" + host_);
				mHomepageUtil.setCustomIncidentTimes(maphome, context.getString(R.string.Web_launch_app_id), "坐标列表页面" + host_, context, context.getString(R.string.Web_launch_app_id));
			}
		}
	}
	private boolean isWebIntent = false;
	private HomepageUtil mHomepageUtil = null;
	/**
	 * Passed to every setCustomIncidentTimes call; it stays empty here.
	 */
	HashMap<String, String> maphome = new HashMap<String, String>();
	
	@Override
	public void onBackPressed() {
		// Does the same toHomeFromPush step as the back button before the default back handling.
		toHomeFromPush();
		super.onBackPressed();
		
	}
}
