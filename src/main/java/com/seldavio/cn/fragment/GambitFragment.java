/*
 * Shows two lists of topics for the current city tag, a left list whose items open
 * QaaGambitActivity and a right list, with two toggle images that choose which refresh container
 * is visible. The tag comes from the "city_tagid" preference unless fragment arguments supply one
 * with isWebIntent. cacheOrNet reads an encrypted per-tag cache younger than 86400 seconds, and
 * otherwise getAllDate fetches page 1 and textCache saves it again. Worker threads parse one
 * response into both lists, then post codes to mHandler (0 replace, 1 append, 20 error, 21 empty)
 * and to handler, which shows or hides the empty-text view.
 */
package com.seldavio.cn.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.activity.QaaGambitActivity;
import com.seldavio.cn.adapter.QaaHotAdapter;
import com.seldavio.cn.adapter.QaaHotRightAdapter;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.newrefresh.Saila;
import com.seldavio.cn.newrefresh.SwipeRefreshLayout;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.util.AnimPop;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.JuneUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Listens to clicks on both toggle images and to item clicks on the left list only.
 */
public class GambitFragment extends FanOptimizeBaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	View v;

	Context context;
	AnimPop animPop;

	/** 整个布局,判断是否显示 */
	RelativeLayout all;
	/** 选择左右的两个 */
	ImageView img_left, img_right;
	/** 最新话题列表 */
	ListView listViewL;
	/** 热门话题列表 */
	ListView listViewR;
	// Saila
	Saila sailaView_l;
	Saila sailaView_r;

	TextView tv_empty_view;

	QaaHotAdapter leftAdapter;
	QaaHotRightAdapter rightAdapter;

	FanApi fanApi;
	FanParse fanParse;

	// 当前页面所需数据
	String tagId = "";
	SharedPreferences sp;
	String result;
	Info infoL, infoR;
	List<Info> listL, listR;
	boolean panduan = true;
	/**
	 * Holds the save time in seconds as text; that text is also the key of the data file, which
	 * links the two cache files.
	 */
	File timeCache;
	File fileCache; // 这里手动设置的为 0 。首次 放入的数据
	DetailCache mDetailCache;
	EncryptCache mEncryptCache;

	// 监听视图是否显示
	GoneView goneView;
	/**
	 * Called on hide only after a callback was passed to setCallBack, and only after the whole
	 * layout has been set to GONE.
	 */
	public interface GoneView {
		void showView();
	}

	/**
	 * When true, getAllDate and onStart keep the tagId from the arguments instead of taking the
	 * preference value.
	 */
	private boolean isWebIntent = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		fanApi = new FanApi(context);
		fanParse = new FanParse(context);
		// Mode 0 is MODE_PRIVATE; the same preference file is read again on start, on show and
		// before every network load.
		sp = context.getSharedPreferences(Config.SHAREDPREFERENCE_NAME, 0);
		tagId = sp.getString("city_tagid", "");
		mDetailCache = new DetailCache(context);
		mEncryptCache = new EncryptCache("20141230");
		// These paths use the preference tagId, which the arguments below may replace; cacheOrNet
		// works both paths out again from the current tagId before reading them.
		timeCache = mDetailCache.getFileOfDetailCache(tagId, "gambit", "time");
		fileCache = mDetailCache.getFileOfDetailCache(tagId, "gambit", "0");
		animPop = new AnimPop(context);
		animPop.init();

		// Arguments override the preference value read above.
		if (getArguments() != null) {
			tagId = getArguments().getString("tagid");
			isWebIntent = getArguments().getBoolean("isWebIntent");
		}
		if ("".equals(tagId)) {
		}
	}

	/**
	 * 在onCreate()方法中通过getArguments()得到intent重置参数信息
	 * 
	 * @param tagId
	 */
	public void resetParams_(String tagId, boolean isWebIntent) {
		// Only stores the values; nothing is reloaded until onStart, onHiddenChanged or
		// refreshData finds that the tag differs from the preference.
		this.tagId = tagId;
		this.isWebIntent = isWebIntent;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.qaa_gambit_fragment, container, false);
		// The views must exist before cacheOrNet, because its no-network path and the handler
		// codes touch the refresh containers and lists.
		initView(v);
		cacheOrNet();
		return v;
	}

	@Override
	public void onStart() {
		super.onStart();
		// 如果选择了新的城市的话。
		if (!tagId.equals(sp.getString("city_tagid", ""))) {
			// With isWebIntent the argument tagId is kept, so while it differs from the
			// preference, cacheOrNet runs again on every start.
			if (!isWebIntent)
				tagId = sp.getString("city_tagid", "");
			cacheOrNet();
		}
	}

	/**
	 * Unlike onStart, this ignores isWebIntent and always adopts the preference tag when it has
	 * changed.
	 */
	public void refreshData() {
		// 如果选择了新的城市的话。
		if (!tagId.equals(sp.getString("city_tagid", ""))) {
			tagId = sp.getString("city_tagid", "");
			cacheOrNet();
		}
	}

	// 初始化视图，以及获取控件资源
	private void initView(View v) {
		all = (RelativeLayout) v.findViewById(R.id.qaa_gambit_all);
		img_left = (ImageView) v.findViewById(R.id.gambit_left);
		img_right = (ImageView) v.findViewById(R.id.gambit_right);
		listViewL = (ListView) v.findViewById(R.id.gambit_list_left);
		sailaView_l = (Saila) v.findViewById(R.id.pl_live_refresh_l);
		listViewR = (ListView) v.findViewById(R.id.gambit_list_right);
		sailaView_r = (Saila) v.findViewById(R.id.pl_live_refresh_r);
		tv_empty_view = (TextView) v.findViewById(R.id.tv_empty_view);
		// The left container starts visible and the right one hidden, which matches what onClick's
		// left case sets.
		sailaView_r.setVisibility(View.GONE);
		// The pop-up stays up until mHandler handles code 0, 20 or 21; code 1 does not dismiss it.
		animPop.showWindow(img_left, all);
		setListener();
	}

	// 设置监听
	private void setListener() {
		img_left.setOnClickListener(this);
		img_right.setOnClickListener(this);
		listViewL.setOnItemClickListener(this);

		// Both containers get the same colours and the same pair of listeners: load-more calls
		// addMore, and pull-to-refresh reloads page 1.
		JuneUtil mJuneUtil = new JuneUtil(context);
		sailaView_l.setColorScheme(mJuneUtil.getRefreshColors());
		sailaView_l.setProgressBackgroundColorSchemeColor(mJuneUtil
				.getProgerssBackgoundColor());
		sailaView_l.setOnLoadListener(new Saila.OnLoadListener() {

			@Override
			public void onLoad() {
				addMore();
				panduan = false;
			}
		});
		sailaView_l.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				sailaView_l.postDelayed(new Runnable() {

					@Override
					public void run() {
						// Re-enables load-more on both containers, because addMore turns it off on
						// both when the last page is reached.
						sailaView_l.canBeLoadingMore(true);
						sailaView_r.canBeLoadingMore(true);
						panduan = true;
						getAllDate();
					}
				}, 1000);

			}
		});

		sailaView_r.setColorScheme(mJuneUtil.getRefreshColors());
		sailaView_r.setProgressBackgroundColorSchemeColor(mJuneUtil
				.getProgerssBackgoundColor());
		sailaView_r.setOnLoadListener(new Saila.OnLoadListener() {

			@Override
			public void onLoad() {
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
	public void onClick(View view) {
		// Only the images and the visibility of the containers change; neither list is reloaded.
		switch (view.getId()) {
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

	/** 每次隐藏时，所要执行的方法 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		// Without a registered callback, hiding leaves the layout visible.
		if (hidden) {
			if (goneView != null) {
				all.setVisibility(View.GONE);
				goneView.showView();
			}
		} else {
			all.setVisibility(View.VISIBLE);
			// This local shadows the field; on show, a changed preference tag replaces the field
			// and reloads, even when isWebIntent is set.
			String tagId = sp.getString("city_tagid", "");
			if (!tagId.equals(this.tagId)) {
				this.tagId = tagId;
				cacheOrNet();
			}
		}
	}

	public void setCallBack(GoneView goneView) {
		this.goneView = goneView;

	}

	/** 判断是否有缓存 也可以根据最后更新时间判断 */
	private void cacheOrNet() {
		// Cache files are keyed by tagId, "gambit" and a name, and the time file holds seconds.
		// For example, if it holds 1000 and now is 90000, the age of 89000 is over 86400 and the
		// data is fetched again.
		timeCache = mDetailCache.getFileOfDetailCache(tagId, "gambit", "time");
		fileCache = mDetailCache.getFileOfDetailCache(tagId, "gambit", "0");
		if (timeCache.exists()) {
			String time = mDetailCache.getContentFromFile(timeCache);
			// The data file is looked up under the stored time string, not under "0", so the path
			// set above only matters until a cache has been read. It is set before the age check,
			// so a refresh of an old cache deletes that cache's data file.
			fileCache = mDetailCache.getFileOfDetailCache(tagId,
					"gambit", time);
			long now = System.currentTimeMillis() / 1000;
			long date;
			try {
				// A time text that is not a number throws here, and the catch falls back to the
				// network.
				date = Long.valueOf(time);
				// 缓存超过一天则重新获取
				if (now - date > 86400) {
					getAllDate();
					return;
				}
			} catch (Exception e) {
				getAllDate();
				return;
			}
			if (fileCache.exists()) {
				// Decrypts and parses off the UI thread, so the results reach the views only
				// through mHandler messages.
				new Thread() {
					@Override
					public void run() {
						String result = mDetailCache
								.getContentFromFile(fileCache);
						result = mEncryptCache.decode("20141230", result);
						infoR = fanParse.parseQaaRight(result);
						// A status of "0" is handled as an error (code 20) and no list is shown.
						if (infoR.getStatus().equals("0"))
							mHandler.sendEmptyMessage(20);
						else {
							// 最多解析三次
							if (infoR.getCode() == -2) {
								infoR = fanParse.parseQaaRight(result);
								if (infoR.getCode() == -2) {
									infoR = fanParse.parseQaaRight(result);
									if (infoR.getCode() == -2) {
										mHandler.sendEmptyMessage(20);
										return;
									}
								}
							}

							// If the cached right list is empty, code 21 clears both lists and the
							// left part is never parsed.
							listR = infoR.getListInfo();
							if (listR != null && listR.size() != 0) {
								infoL = fanParse.parseQaaLeft(result);
								if (infoL.getStatus().equals("0"))
									mHandler.sendEmptyMessage(20);
								else {
									if (infoL.getCode() == -2) {
										infoL = fanParse
												.parseQaaLeft(result);
										if (infoL.getCode() == -2) {
											infoL = fanParse
													.parseQaaLeft(result);
											if (infoL.getCode() == -2) {
												mHandler.sendEmptyMessage(20);
												return;
											}
										}
									}
									listL = infoL.getListInfo();
									// listL and listR are both set before code 0, which builds or
									// updates the adapters from these fields.
									mHandler.sendEmptyMessage(0);
								}
							} else
								mHandler.sendEmptyMessage(21);
						}
					}
				}.start();
			} else
				getAllDate();
		} else
			getAllDate();
	}

	// =========================获取所有外层数据
	private void getAllDate() {
		// getAllDate always requests page "1"; later pages are requested by addMore.
		if (!isWebIntent)
			tagId = sp.getString("city_tagid", "");
		if (checkNetwork(context))
			new Thread() {
				@Override
				public void run() {
					// One response carries both lists, and parseQaaRight and parseQaaLeft each
					// read their own part of it.
					result = fanApi.qaaHotList(tagId, "1");
					infoR = fanParse.parseQaaRight(result);// 热门话题数据
					if (infoR == null) {
						handler.sendEmptyMessage(1);
						mHandler.sendEmptyMessage(20);
					} else {
						if (infoR.getCode() == -2) {
							infoR = fanParse.parseQaaRight(result);
							if (infoR.getCode() == -2) {
								infoR = fanParse.parseQaaRight(result);
								if (infoR.getCode() == -2) {
									mHandler.sendEmptyMessage(20);
									return;
								}
							}
						}
						// A non-null status other than "0" counts as success here, and the same
						// test is used for the left part.
						if (infoR.getStatus() != null
								&& !"0".equals(infoR.getStatus())) {
							listR = infoR.getListInfo();
							if (listR != null && listR.size() != 0) {
								// The empty view is hidden once the right list has items, and is
								// shown again below if the left list is empty.
								handler.sendEmptyMessage(0);
								infoL = fanParse.parseQaaLeft(result);// 最新话题数据
								if (infoL == null)
									handler.sendEmptyMessage(1);
								else {
									if (infoL.getCode() == -2) {
										infoL = fanParse.parseQaaLeft(result);
										if (infoL.getCode() == -2) {
											infoL = fanParse.parseQaaLeft(result);
											if (infoL.getCode() == -2) {
												mHandler.sendEmptyMessage(20);
												return;
											}
										}
									}
									if (infoL.getStatus() != null
											&& !"0".equals(infoL.getStatus())) {
										listL = infoL.getListInfo();
										if (listL != null && listL.size() != 0) {
											handler.sendEmptyMessage(0);
										} else {
											handler.sendEmptyMessage(1);
										}
										// The raw response is cached only after the left status
										// succeeds, even when the left list is empty; it is
										// encrypted inside textCache.
										textCache(result);
										mHandler.sendEmptyMessage(0);
									} else
										mHandler.sendEmptyMessage(20);
								}
							} else {
								// An empty right list clears both lists and shows the empty text.
								mHandler.sendEmptyMessage(21);
								handler.sendEmptyMessage(1);
							}
						} else
							mHandler.sendEmptyMessage(20);
					}
				}
			}.start();
		else {
			// No message is sent on this path, so only the spinners stop.
			toastMes(context.getString(R.string.no_network), context);
			sailaView_l.setRefreshing(false);
			sailaView_r.setRefreshing(false);
		}
	}

	// ========================================加载更多外层数据
	private void addMore() {
		// Does nothing until a load has produced infoL; its pagenow value is the page to request
		// next.
		if (infoL != null) {
			final String pageNum = infoL.getPagenow();
			// "0" means there is no next page, so the footers are removed and load-more is
			// disabled on both containers until a refresh.
			if ("0".equals(pageNum)) {
				toastMes("没有更多了", context);
				panduan = false;
				sailaView_l.removeFootView();
				sailaView_r.removeFootView();
				sailaView_l.canBeLoadingMore(false);
				sailaView_r.canBeLoadingMore(false);
			} else if (checkNetwork(context))
				new Thread() {
					@Override
					public void run() {
						// Overwrites the shared result and infoL; code 1 then appends the new
						// page's left and right items to the current lists.
						result = fanApi.qaaHotList(tagId, pageNum);
						infoL = fanParse.parseQaaLeft(result);
						if (infoL != null) {
							if (infoL.getCode() == -2) {
								infoL = fanParse.parseQaaLeft(result);
								if (infoL.getCode() == -2) {
									infoL = fanParse.parseQaaLeft(result);
									if (infoL.getCode() == -2) {
										mHandler.sendEmptyMessage(20);
										return;
									}
								}
							}

							if (infoL.getStatus() != null
									&& !"0".equals(infoL.getStatus())) {
								infoR = fanParse.parseQaaRight(result);
								if (infoR != null) {
									if (infoR.getCode() == -2) {
										infoR = fanParse
												.parseQaaRight(result);
										if (infoR.getCode() == -2) {
											infoR = fanParse
													.parseQaaRight(result);
											if (infoR.getCode() == -2) {
												mHandler.sendEmptyMessage(20);
												return;
											}
										}
									}
									// Code 1 is sent only when both the left status and the right
									// status succeed.
									if (infoR.getStatus() != null
											&& !"0"
													.equals(infoR.getStatus()))
										mHandler.sendEmptyMessage(1);
									else
										mHandler.sendEmptyMessage(20);
								}
							} else
								mHandler.sendEmptyMessage(20);
						}
					}
				}.start();
			else {
				toastMes(context.getString(R.string.no_network), context);
				sailaView_l.removeFootView();
				sailaView_l.setRefreshing(false);
				sailaView_r.removeFootView();
				sailaView_r.setRefreshing(false);

			}
		}
	}

	// gambit点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(context, QaaGambitActivity.class);
		// The tapped row's Info from the left adapter is passed to the detail activity as the
		// "info" extra.
		intent.putExtra("info", (Info) leftAdapter.getItem(position));
		startActivity(intent);
	}

	// ===================================当前页面所有数据处理的hander
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 成功 初次加载成功
				// Existing adapters are reused with updateList; setAdapter is still called each
				// time for both lists.
				if (leftAdapter == null) {
					leftAdapter = new QaaHotAdapter(context, listL);
				} else {
					leftAdapter.updateList(listL);
				}
				if (rightAdapter == null) {
					rightAdapter = new QaaHotRightAdapter(context, listR);
				} else {
					rightAdapter.updateList(listR);
				}
				listViewL.setAdapter(leftAdapter);
				sailaView_l.setRefreshing(false);
				listViewR.setAdapter(rightAdapter);
				sailaView_r.setRefreshing(false);
				if (animPop != null)
					animPop.dismiss();
				break;
			case 1:// 成功 加载更多成功
				// Adds the newly parsed items to listL and listR and then notifies the adapters;
				// it sets panduan back to true so that loading may continue.
				sailaView_l.removeFootView();
				sailaView_r.removeFootView();
				if (infoL.getListInfo() != null)
					listL.addAll(infoL.getListInfo());
				if (leftAdapter == null) {
					leftAdapter = new QaaHotAdapter(context, listL);
					listViewL.setAdapter(leftAdapter);
				} else {
					leftAdapter.notifyDataSetChanged();
				}
				if (infoR.getListInfo() != null)
					listR.addAll(infoR.getListInfo());
				if (rightAdapter == null) {
					rightAdapter = new QaaHotRightAdapter(context, listR);
					listViewR.setAdapter(rightAdapter);
				} else {
					rightAdapter.notifyDataSetChanged();
				}
				panduan = true;

				break;
			case 20:// 失败 初次、更多
				// Shared by the initial-load and load-more failure paths: it stops both spinners,
				// removes both footers and shows a retry toast.
				sailaView_l.removeFootView();
				sailaView_l.setRefreshing(false);
				sailaView_r.removeFootView();
				sailaView_r.setRefreshing(false);
				toastMes("出错了,请重新刷新", context);
				panduan = true;
				if (animPop != null)
					animPop.dismiss();
				break;
			case 21:// 没有数据
				// New empty lists replace the old ones, so both lists show no rows.
				listL = new ArrayList<Info>();
				listR = new ArrayList<Info>();
				if (leftAdapter == null) {
					leftAdapter = new QaaHotAdapter(context, listL);
				} else {
					leftAdapter.updateList(listL);
				}
				if (rightAdapter == null) {
					rightAdapter = new QaaHotRightAdapter(context, listR);
				} else {
					rightAdapter.updateList(listR);
				}
				listViewL.setAdapter(leftAdapter);
				sailaView_l.setRefreshing(false);
				listViewR.setAdapter(rightAdapter);
				sailaView_r.setRefreshing(false);
				if (animPop != null)
					animPop.dismiss();
				break;
			default:
				break;
			}
		};
	};

	// =====================================整个页面取不到数据的时候提示语
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				tv_empty_view.setVisibility(View.GONE);
				break;
			case 1:
				tv_empty_view.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Replaces the tag's cache pair: it deletes the current data and time files, then writes the
	 * time text and a data file named by that same text.
	 */
	private void textCache(final String resulte) {
		new Thread() {
			@Override
			public void run() {
				String str = resulte;
				// For example, 5000 seconds gives the text "5000", which becomes both the content
				// of the time file and the name of the data file, and cacheOrNet later reads
				// "5000" to find that file.
				String time = (System.currentTimeMillis() / 1000) + "";
				str = mEncryptCache.encode("20141230", str);
				// fileCache points to the data file that was last read, saved or set, so
				// that is the file this call deletes.
				DetailUtil.deletePicFile(fileCache);
				// The time file is saved again under the same tagId, "gambit" and "time" keys that
				// cacheOrNet looks up.
				DetailUtil.deletePicFile(timeCache);
				mDetailCache.saveJsonToFileTxt(time, tagId, "gambit", "time");
				mDetailCache.saveJsonToFileTxt(str, tagId, "gambit", time);
				// Points fileCache at the new data file, so the next save deletes this one.
				fileCache = mDetailCache.getFileOfDetailCache(tagId, "gambit", time);
			}
		}.start();
	}
}
