package com.seldavio.cn.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.zenvabex.app.R;
import com.seldavio.cn.adapter.LiveNoLiveAdapter;
import com.seldavio.cn.adapter.MAddLiveAdapter;
import com.seldavio.cn.adapter.PlNewLiveListAdapter;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.util.ChangTime;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.Print;
import com.seldavio.cn.view.TypeView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomepageNewFragment extends FanOptimizeBaseFragment implements
		PlNewLiveListAdapter.LiveCallBack, TypeView.BottomClick,
		MAddLiveAdapter.OnSuccess {

	private String colid_ = "";

	private HomepageUtil mHomepageUtil = null;

	private HashMap<String, String> maphome = new HashMap<String, String>();
	private DetailCache mDetailCache = null;
	private EncryptCache mEncryptCache = null;

	private FanEmojiUtil mFanEmojiUtil = null;

	private TypeView type_Scroll;

	private TypeView type_Top;

	private ArrayList<Info> listNew;
	private ArrayList<Info> listWeek;
	private ArrayList<Info> listLately;
	private String key_new, key_week, key_lately;

	private File fileWeek, fileLately;

	private int pageNew, pageWeek, pageLately;

	private long cacheTimeNew, cacheTimeWeek, cacheTimeLately;
	private PlNewLiveListAdapter adapterNewList, adapterWeekList,
			adapterLatelyList;
	private Info infoListNew, infoListWeek, infoListLately;
	private boolean condition, firstTime;

	private SharedPreferences sp;
	private Context context;
	private ListView lv_nf_;
	private SQLiteDatabase db;
	private List<String> listType;
	boolean newBool, weekBool, latelyBool;

	private int positionNew, positionWeek, positionLately;

	@SuppressLint("HandlerLeak")
	Handler mHandler;

	private void getWeekData() {
		if (checkNetwork(context)) {

			new Thread() {
				@Override
				public void run() {
					// Page numbers below 1 are raised to 1 so that a decrement after an earlier
					// failure never asks the server for page 0.
					if (pageWeek < 1) {
						pageWeek = 1;
					}
					String result = "";
					// The request is tried at most three times, and only while the result is still
					// empty; the first non-empty answer is kept and the remaining passes do
					// nothing.
					for (int whileCode = 0; whileCode < 3; whileCode++) {
						if ("".equals(result) || null == result) {
							result = getData(pageWeek, "week", colid_, false);
						}
					}

					// Three empty answers undo the page step taken in addMoreData, so the next
					// scroll asks for the same page again, and condition is set back to true so
					// loading can start again.
					if ("".equals(result)) {
						pageWeek--;
						condition = true;
						mHandler.sendEmptyMessage(0);
					} else {
						infoListWeek = new FanParse(context).getLiveData(result,
								new DetailUtil(context),mFanEmojiUtil);
						// A status of "1" counts as success even when the list is empty; in that
						// case message 700 goes out first, then the same 300 as for a full list.
						if ("1".equals(infoListWeek.getStatus())) {
							if (infoListWeek.getListInfo() != null
									&& infoListWeek.getListInfo().size() != 0) {
								mHandler.sendEmptyMessage(300);// 文章列表解析成功
							} else {
								mHandler.sendEmptyMessage(700);
								mHandler.sendEmptyMessage(300);
							}
							if (infoListWeek != null
									&& "1".equals(infoListWeek.getStatus())) {
								// Only the first page is written to the cache file, so a later
								// cache read always starts the week list from page 1.
								if (pageWeek == 1) {
									textCache(result, key_week,
											fileWeek, "week");
									Print.LogPrint("已缓存一周分类......");

								}
							}
						} else {
							// A failure status is handled like an empty answer: the page step is
							// undone and loading is allowed again.
							pageWeek--;
							condition = true;
							mHandler.sendEmptyMessage(0);
						}
					}
				}
			}.start();

		} else {
			// With no network the page step is undone at once and no thread is started; message 1
			// is sent in addition to 0.
			pageWeek--;
			condition = true;
			mHandler.sendEmptyMessage(0);
			mHandler.sendEmptyMessage(1);
		}

	}

	/**
	 * Reads the stored first page of the week list on a background thread. If the file is missing,
	 * it falls back to a network load of page 1.
	 */
	private void getWeekCache() {
		if (fileWeek.exists()) {
			new Thread() {
				@Override
				public void run() {
					String name = fileWeek.getName();
					Print.LogPrint("已得到缓存一周分类......:" + name);
					String str = mDetailCache
							.getContentFromFile(fileWeek);
					str = mEncryptCache.decode("20141230", str);

					infoListWeek = new FanParse(context).getLiveData(str,
							new DetailUtil(context),mFanEmojiUtil);
					mHandler.sendEmptyMessage(300);// 文章列表解析成功
				}
			}.start();
		} else {
			pageWeek = 1;
			getWeekData();
		}
	}

	private void getLatelyData() {
		if (checkNetwork(context)) {

			new Thread() {
				@Override
				public void run() {
					// Same guard as in the week load: the page never goes below 1.
					if (pageLately < 1) {
						pageLately = 1;
					}
					String result = "";
					for (int whileCode = 0; whileCode < 3; whileCode++) {
						if ("".equals(result) || null == result) {
							result = getData(pageLately, "hot",
									colid_, false);
						}
					}

					if ("".equals(result)) {
						pageLately--;
						condition = true;
						mHandler.sendEmptyMessage(0);
					} else {
						infoListLately = new FanParse(context)
								.getLiveData(result, new DetailUtil(context),mFanEmojiUtil);
						if ("1".equals(infoListLately.getStatus())) {
							if (infoListLately.getListInfo() != null
									&& infoListLately.getListInfo().size() != 0) {
								mHandler.sendEmptyMessage(400);// 文章列表解析成功
							} else {
								mHandler.sendEmptyMessage(700);
								mHandler.sendEmptyMessage(400);
							}
							// Unlike the week load, condition is also set back to true after a
							// successful parse, so the next page can be asked for without waiting
							// for the list to be built.
							condition = true;
						} else {
							pageLately--;
							condition = true;
							mHandler.sendEmptyMessage(0);

						}

						// Only page 1 is cached, and only when the status is "1".
						if (infoListLately != null
								&& "1".equals(infoListLately.getStatus())) {
							if (pageLately == 1) {
								textCache(result, key_lately,
										fileLately, "hot");
								Print.LogPrint("已缓存近期分类......");

							}
						}
					}
				}
			}.start();

		} else {
			pageLately--;
			condition = true;
			mHandler.sendEmptyMessage(0);
			mHandler.sendEmptyMessage(1);
		}

	}

	// 从本地获取最近
	private void getLatelyCache() {

		if (fileLately.exists()) {
			new Thread() {
				@Override
				public void run() {
					String name = fileLately.getName();
					Print.LogPrint("已得到缓存近期分类......:" + name);
					String str = mDetailCache
							.getContentFromFile(fileLately);
					str = mEncryptCache.decode("20141230", str);

					infoListLately = new FanParse(context).getLiveData(str,
							new DetailUtil(context),mFanEmojiUtil);
					mHandler.sendEmptyMessage(400);// 文章列表解析成功
				}
			}.start();
		} else {
			pageLately = 1;
			getLatelyData();
		}
	}

	/**
	 * Builds or extends the "new" list. Page 1 replaces the adapter; later pages are appended to
	 * listNew in place, so the adapter keeps the same backing list.
	 */
	private void setNewList(int code) {

		// && binds tighter than ||, so this branch runs when there is a parsed list, or whenever
		// the page is not the first.
		if (infoListNew != null && infoListNew.getListInfo() != null
				|| pageNew != 1) {
			if (infoListNew.getListInfo() == null && pageNew != 1) {
				mHandler.sendEmptyMessage(600);
				swipeRefreshLayout_saila.canBeLoadingMore(false);
			} else if ((infoListNew.getListInfo() == null) && pageNew == 1) {
				lv_nf_.setAdapter(new LiveNoLiveAdapter(context, 1));
				lv_nf_.setSelection(lv_nf_.getCount() - 1);
				mHandler.sendEmptyMessage(600);
				swipeRefreshLayout_saila.canBeLoadingMore(false);
			} else {

				if ((listNew != null && adapterNewList != null)
						&& pageNew != 1) {
					if (infoListNew.getListInfo().size() != 0) {
						listNew.addAll(infoListNew.getListInfo());
						adapterNewList.notifyDataSetChanged();
						lv_nf_.setSelection(lv_nf_.getHeaderViewsCount() - 1);
						// Loading more is only offered once 30 or more rows are shown; a shorter
						// list is taken to be the last page.
						if (adapterNewList.getCount() >= 30) {
							swipeRefreshLayout_saila
									.canBeLoadingMore(true);
						} else {
							swipeRefreshLayout_saila
									.canBeLoadingMore(false);
						}
					}
				} else {

					listNew = (ArrayList<Info>) infoListNew.getListInfo();

					// These preference values are written only when a list is built fresh, not
					// when pages are appended.
					sp.edit().putInt("codeWhere", 11).commit();
					sp.edit().putString("live_type", "home_new").commit();

					adapterNewList = new PlNewLiveListAdapter(context,
							 listNew, db,
							this, null, 0);

					lv_nf_.setAdapter(adapterNewList);
					if (adapterNewList.getCount() >= 30) {
						swipeRefreshLayout_saila
								.canBeLoadingMore(true);
					} else {
						swipeRefreshLayout_saila
								.canBeLoadingMore(false);
					}

					// On the first build the type bars are left as they are and the flag is
					// cleared; every later rebuild sets them to tab 0.
					if (!firstTime) {
						type_Scroll.setVisibility(View.VISIBLE);
						type_Scroll.setData(listType);
						type_Scroll.setType(0);
						type_Top.setType(0);
						type_Scroll
								.setOnBottomClickListener(this);
						type_Scroll.setClickable(true);

					} else {
						firstTime = false;
					}

					// Code 1 scrolls to the last header row, so the list starts just above the
					// first item; any other code scrolls to the top.
					if (code == 1) {
						lv_nf_.setSelection(lv_nf_.getHeaderViewsCount() - 1);
					} else {
						lv_nf_.setSelection(0);
					}
				}
				initBtnAgain(0);
				mHandler.sendEmptyMessage(600);

			}
		} else {
			lv_nf_.setAdapter(new LiveNoLiveAdapter(context, 1));
			if (code == 1) {
				lv_nf_.setSelection(lv_nf_.getCount() - 1);
			} else {
				lv_nf_.setSelection(0);
			}
			mHandler.sendEmptyMessage(600);
			swipeRefreshLayout_saila.canBeLoadingMore(false);
		}
	}

	/**
	 * Same flow as setNewList for tab 1. There is no separate branch for an empty first page here,
	 * and no live_type value is stored.
	 */
	private void setWeekList(int code) {
		if (infoListWeek != null && infoListWeek.getListInfo() != null
				|| pageWeek != 1) {
			if (infoListWeek.getListInfo() == null && pageWeek != 1) {
				mHandler.sendEmptyMessage(600);
				swipeRefreshLayout_saila.canBeLoadingMore(false);
			} else {

				if ((listWeek != null && adapterWeekList != null)
						&& pageWeek != 1) {
					if (infoListWeek.getListInfo().size() != 0) {
						listWeek.addAll(infoListWeek.getListInfo());
						adapterWeekList.notifyDataSetChanged();
						lv_nf_.setSelection(lv_nf_.getHeaderViewsCount() - 1);
						if (adapterWeekList.getCount() >= 30) {
							swipeRefreshLayout_saila
									.canBeLoadingMore(true);
						} else {
							swipeRefreshLayout_saila
									.canBeLoadingMore(false);
						}

					}
				} else {
					listWeek = (ArrayList<Info>) infoListWeek.getListInfo();

					sp.edit().putInt("codeWhere", 11).commit();
					adapterWeekList = new PlNewLiveListAdapter(context,
							 listWeek, db,
							this, null, 0);

					lv_nf_.setAdapter(adapterWeekList);
					if (adapterWeekList.getCount() >= 30) {
						swipeRefreshLayout_saila
								.canBeLoadingMore(true);
					} else {
						swipeRefreshLayout_saila
								.canBeLoadingMore(false);
					}

					type_Scroll.setVisibility(View.VISIBLE);
					type_Scroll.setData(listType);
					type_Scroll.setType(1);
					type_Top.setType(1);
					type_Scroll
							.setOnBottomClickListener(HomepageNewFragment.this);
					type_Scroll.setClickable(true);

					if (code == 1) {
						lv_nf_.setSelection(lv_nf_.getHeaderViewsCount() - 1);
					} else {
						lv_nf_.setSelection(0);
					}

				}
				initBtnAgain(1);
				mHandler.sendEmptyMessage(600);

			}

		} else {
			// Each tab passes its own number to LiveNoLiveAdapter: 1 for new, 2 for week, 3 for
			// lately.
			lv_nf_.setAdapter(new LiveNoLiveAdapter(context, 2));
			if (code == 1) {
				lv_nf_.setSelection(lv_nf_.getCount() - 1);
			} else {
				lv_nf_.setSelection(0);
			}
			mHandler.sendEmptyMessage(600);
			swipeRefreshLayout_saila.canBeLoadingMore(false);
		}
	}

	/**
	 * Same flow as setNewList for tab 2, storing "home_lately" as live_type when the list is built
	 * fresh.
	 */
	private void setLatelyList(int code) {

		if (infoListLately != null && infoListLately.getListInfo() != null
				|| pageLately != 1) {
			if (infoListLately.getListInfo() == null && pageLately != 1) {
				mHandler.sendEmptyMessage(600);
				swipeRefreshLayout_saila.canBeLoadingMore(false);
			} else {
				if ((listLately != null && adapterLatelyList != null)
						&& pageLately != 1) {
					if (infoListLately.getListInfo().size() != 0) {
						listLately.addAll(infoListLately.getListInfo());
						adapterLatelyList.notifyDataSetChanged();
						lv_nf_.setSelection(lv_nf_.getHeaderViewsCount() - 1);
						if (adapterLatelyList.getCount() >= 30) {
							swipeRefreshLayout_saila
									.canBeLoadingMore(true);
						} else {
							swipeRefreshLayout_saila
									.canBeLoadingMore(false);
						}
					}
				} else {

					listLately = (ArrayList<Info>) infoListLately.getListInfo();
					sp.edit().putInt("codeWhere", 11).commit();
					sp.edit().putString("live_type", "home_lately").commit();
					adapterLatelyList = new PlNewLiveListAdapter(context,
							listLately, db,
							this, null, 0);
					lv_nf_.setAdapter(adapterLatelyList);
					if (adapterLatelyList.getCount() >= 30) {
						swipeRefreshLayout_saila
								.canBeLoadingMore(true);
					} else {
						swipeRefreshLayout_saila
								.canBeLoadingMore(false);
					}

					type_Scroll.setVisibility(View.VISIBLE);
					type_Scroll.setData(listType);
					type_Scroll.setType(2);
					type_Top.setType(2);

					type_Scroll
							.setOnBottomClickListener(HomepageNewFragment.this);
					type_Scroll.setClickable(true);
					if (code == 1) {
						lv_nf_.setSelection(lv_nf_.getHeaderViewsCount() - 1);
					} else {
						lv_nf_.setSelection(0);
					}

				}
				initBtnAgain(2);
				mHandler.sendEmptyMessage(600);

			}

		} else {
			lv_nf_.setAdapter(new LiveNoLiveAdapter(context, 3));
			if (code == 1) {
				lv_nf_.setSelection(lv_nf_.getCount() - 1);
			} else {
				lv_nf_.setSelection(0);
			}
			mHandler.sendEmptyMessage(600);
			swipeRefreshLayout_saila.canBeLoadingMore(false);
		}

	}

	/**
	 * Puts both the scrolling and the top type bar on the same tab, so the two always show the
	 * same selection.
	 */
	private void initBtnAgain(int select) {
		// 主体
		type_Scroll.setVisibility(View.VISIBLE);

		type_Scroll.setData(listType);

		type_Scroll.setType(select);
		type_Scroll.setOnBottomClickListener(this);
		type_Scroll.setClickable(true);

		// 顶部
		type_Top.setData(listType);

		type_Top.setType(select);

		notifyDataChanged();

	}

	/**
	 * Switches the list to tab position. A tab that already has an adapter is shown again at its
	 * saved position, with no new load. Otherwise page 1 is loaded from the cache or from the
	 * network.
	 */
	private void doWitch(int position) {
		// The current time is taken in seconds and compared with the time stored under each tab's
		// key.
		long currenTime = System.currentTimeMillis() / 1000;

		switch (position) {
		case 0:
			if (null == adapterNewList) {
				mHandler.sendEmptyMessage(601);

				pageNew = 1;

				// A missing key reads as 0, which is always older than the window, so the first
				// visit to a tab goes to the network.
				cacheTimeNew = sp.getLong(key_new, 0);
				if (currenTime - cacheTimeNew < ChangTime.DAYOFMILLISECOND) {
					getNewCache();// cache
				} else {
					getNewData();
				}

			} else {
				lv_nf_.setAdapter(adapterNewList);
				int count = lv_nf_.getHeaderViewsCount();
				// A saved position that falls within the header rows is moved to the last header,
				// so the list never opens scrolled into the headers.
				if (positionNew <= count - 1) {
					lv_nf_.setSelection(count - 1);
				} else {
					lv_nf_.setSelection(positionNew);
				}
			}
			break;
		case 1:
			if (null == adapterWeekList) {
				mHandler.sendEmptyMessage(601);

				pageWeek = 1;
				cacheTimeWeek = sp.getLong(key_week, 0);
				if (currenTime - cacheTimeWeek < ChangTime.DAYOFMILLISECOND) {
					getWeekCache();
				} else {
					getWeekData();
				}
			} else {
				lv_nf_.setAdapter(adapterWeekList);
				int count = lv_nf_.getHeaderViewsCount();
				if (positionWeek <= count - 1) {
					lv_nf_.setSelection(count - 1);
				} else {
					lv_nf_.setSelection(positionWeek);
				}

			}
			break;
		case 2:
			if (null == adapterLatelyList) {
				mHandler.sendEmptyMessage(601);

				pageLately = 1;

				cacheTimeLately = sp.getLong(key_lately, 0);

				if (currenTime - cacheTimeLately < ChangTime.DAYOFMILLISECOND) {
					getLatelyCache();
				} else {
					getLatelyData();
				}

			} else {
				lv_nf_.setAdapter(adapterLatelyList);
				int count = lv_nf_.getHeaderViewsCount();
				if (positionLately <= count - 1) {
					lv_nf_.setSelection(count - 1);
				} else {
					lv_nf_.setSelection(positionLately);
				}

			}
			break;

		default:

			break;
		}

	}

	/**
	 * Starts loading the next page for the tab shown, once the last visible row has reached the
	 * end of that tab's list.
	 */
	private void addMoreData() {

		// condition is cleared before each page request and set again by the load threads, so only
		// one page load runs at a time.
		if (condition) {
			mHomepageUtil.setCustomIncidentParams(maphome,
					getString(R.string.home_livelist_load), "", context,
					getString(R.string.home_livelist_load_id));

			int lastposition = lv_nf_.getLastVisiblePosition();
			switch (type_Scroll.getType()) {
			case 0:
				if (newBool) {
					if ((null != adapterNewList && null != listNew)
							&& lastposition >= listNew.size()) {
						condition = false;
						// The page is raised before the request; the load threads lower it again
						// if the request fails.
						pageNew++;
						getNewData();
					}
				}

				break;
			case 1:
				if (weekBool) {
					if ((null != adapterWeekList && null != listWeek)
							&& lastposition >= listWeek.size()) {
						condition = false;
						pageWeek++;
						getWeekData();
					}
				}

				break;
			case 2:
				if (latelyBool) {
					if ((null != adapterLatelyList && null != listLately)
							&& (lastposition >= listLately
									.size())) {
						condition = false;
						pageLately++;
						getLatelyData();

					}
				}

				break;

			default:
				break;
			}
		}

	}

}
