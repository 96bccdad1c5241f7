package com.seldavio.cn.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zenvabex.app.R;
import com.seldavio.cn.adapter.LiveNoLiveAdapter;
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
import com.seldavio.cn.util.Share;
import com.seldavio.cn.view.TypeView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RegionHomeFragment extends FanOptimizeBaseFragment implements
		PlNewLiveListAdapter.LiveCallBack, TypeView.BottomClick {

	View v;
	ArrayList<Info> listNew;

	TypeView type_Top;

	AnimationDrawable frameAnim, frameAnim1, frameAnim2;
	RelativeLayout region_animat;

	TypeView type_Scroll;
	LinearLayout top_btn;

	PlNewLiveListAdapter adapterNewList;
	PlNewLiveListAdapter adapterWeekList;
	PlNewLiveListAdapter adapterLatelyList;

	Info infoListNew;
	Info infoListWeek;
	Info infoListLately;
	String fid;
	String key_new, key_week, key_lately;
	long cacheTimeWeek, cacheTimeLately, cacheTimeNew;
	int positionNew, positionWeek, positionLately;
	int pageNew, pageWeek, pageLately;
	boolean condition;
	Share shareUtil;
	private ListView lv_nf_;
	boolean newBool;
	boolean weekBool;
	boolean latelyBool;
	private List<String> listType;
	ArrayList<Info> listWeek;
	ArrayList<Info> listLately;
	boolean firstTime;
	private Context context;
	private SQLiteDatabase db;
	private FanParse fanParse;

	private SharedPreferences sp;
	private String colid_ = "";
	private SharedPreferences spAreas;
	private HomepageUtil mHomepageUtil = null;
	private HashMap<String, String> maphome = new HashMap<String, String>();// 用于统计
	private DetailCache mDetailCache = null;
	private EncryptCache mEncryptCache = null;
	private FanEmojiUtil mFanEmojiUtil = null;
	private String cityName = "";

	File fileLately;

	@SuppressLint("HandlerLeak")
	Handler mHandler;

	/**
	 * Loads the "lately" tab from its cache file when one exists; with no file it restarts at page
	 * 1 and fetches from the network instead.
	 */
	private void getLatelyCache() {

		if (fileLately.exists()) {

			// The file is read and parsed on a worker thread. Views must not be touched here, so
			// the result goes back through mHandler as message 400.
			new Thread() {

				@Override
				public void run() {
					String fileName = fileLately.getName();

					Print.LogPrint("已得到缓存近期分类......:" + fileName);

					String str = mDetailCache.getContentFromFile(fileLately);

					// The same key string must be passed to encode in textCache, or the cached
					// text will not decode back.
					str = mEncryptCache.decode("20141230", str);

					infoListLately = new FanParse(context).getLiveData(str,
							new DetailUtil(context), mFanEmojiUtil);

					mHandler.sendEmptyMessage(400);

				}

			}.start();

		} else {
			pageLately = 1;

			getLatelyData();
		}
	}

	/**
	 * Shows the "new" tab. A null result, status "0", or no list on page 1 replaces the list with
	 * the empty-state adapter. code 1 scrolls to the end, anything else to the top.
	 */
	private void setNewList(int code) {

		if (infoListNew == null || "0".equals(infoListNew.getStatus())
				|| (infoListNew.getListInfo() == null && pageNew == 1)) {

			lv_nf_.setAdapter(new LiveNoLiveAdapter(context, 1));

			if (code == 1) {
				lv_nf_.setSelection(lv_nf_.getCount() - 1);

			} else {
				lv_nf_.setSelection(0);

			}
			mHandler.sendEmptyMessage(600);

			initBtnAgain(0);

			swipeRefreshLayout_saila.canBeLoadingMore(false);

		} else {

			// A later page came back empty: the list already shown is kept, and only load-more is
			// turned off.
			if (infoListNew.getListInfo() == null && pageNew != 1) {
				mHandler.sendEmptyMessage(600);

				initBtnAgain(0);

				swipeRefreshLayout_saila.canBeLoadingMore(false);

			} else if (infoListNew.getListInfo() == null && pageNew == 1) {

				lv_nf_.setAdapter(new LiveNoLiveAdapter(context, 1));
				lv_nf_.setSelection(lv_nf_.getCount() - 1);
				mHandler.sendEmptyMessage(600);

				initBtnAgain(0);

				swipeRefreshLayout_saila.canBeLoadingMore(false);

			} else {

				// The list is rebuilt on page 1 or when nothing is held yet. Otherwise the new
				// page is appended to the existing list and adapter.
				if (listNew == null || adapterNewList == null || pageNew == 1) {

					listNew = (ArrayList<Info>) infoListNew.getListInfo();

					sp.edit().putInt("codeWhere", 22).commit();

					adapterNewList = new PlNewLiveListAdapter(context, listNew,
							db, this, null, 1);

					lv_nf_.setAdapter(adapterNewList);

					// A count of 30 or more is taken as a full page, so more may exist. Any
					// smaller count ends paging.
					if (adapterNewList.getCount() >= 30) {

						swipeRefreshLayout_saila.canBeLoadingMore(true);
					} else {

						swipeRefreshLayout_saila.canBeLoadingMore(false);
					}

					// On the very first fill the tab setup is skipped once and the flag is
					// cleared. Later fills set up both tab bars.
					if (!firstTime) {

						type_Scroll.setVisibility(View.VISIBLE);
						type_Scroll.setData(listType);
						type_Scroll.setType(0);
						type_Top.setType(0);
						type_Scroll.setOnBottomClickListener(this);
						type_Scroll.setClickable(true);

					} else {
						firstTime = false;
					}

					if (code == 1) {

						// One less than the header count selects the last header, which leaves the
						// first row just below it.
						lv_nf_.setSelection(lv_nf_.getHeaderViewsCount() - 1);
					} else {

						lv_nf_.setSelection(0);
					}

				} else {

					// An empty appended page changes nothing, including the load-more state.
					if (infoListNew.getListInfo().size() != 0) {

						shareUtil.setCustomIncidentParams(
								getString(R.string.live_load_more), "", context,
								getString(R.string.live_load_more_id));

						listNew.addAll((ArrayList<Info>) infoListNew
								.getListInfo());
						adapterNewList.notifyDataSetChanged();
						lv_nf_.setSelection(lv_nf_.getHeaderViewsCount() - 1);
						if (adapterNewList.getCount() >= 30) {

							swipeRefreshLayout_saila.canBeLoadingMore(true);
						} else {

							swipeRefreshLayout_saila.canBeLoadingMore(false);
						}
					}
				}
				mHandler.sendEmptyMessage(600);
			}
		}

	}

	/**
	 * Same flow as setNewList for the weekly tab, except that the tab bars are always set up.
	 */
	private void setWeekList(int code) {

		if (infoListWeek == null || "0".equals(infoListWeek.getStatus())
				|| (infoListWeek.getListInfo() == null && pageWeek == 1)) {

			lv_nf_.setAdapter(new LiveNoLiveAdapter(context, 2));

			if (code == 1) {
				lv_nf_.setSelection(lv_nf_.getCount() - 1);

			} else {
				lv_nf_.setSelection(0);

			}

			mHandler.sendEmptyMessage(600);

			initBtnAgain(1);

			swipeRefreshLayout_saila.canBeLoadingMore(false);

		} else {

			if (infoListWeek.getListInfo() == null && pageWeek != 1) {
				mHandler.sendEmptyMessage(600);

				initBtnAgain(1);
				swipeRefreshLayout_saila.canBeLoadingMore(false);
			} else {

				if (listWeek == null || adapterWeekList == null
						|| pageWeek == 1) {

					listWeek = (ArrayList<Info>) infoListWeek.getListInfo();

					sp.edit().putInt("codeWhere", 22).commit();

					adapterWeekList = new PlNewLiveListAdapter(context,
							listWeek, db, this, null, 1);

					lv_nf_.setAdapter(adapterWeekList);

					if (adapterWeekList.getCount() >= 30) {

						swipeRefreshLayout_saila.canBeLoadingMore(true);
					} else {

						swipeRefreshLayout_saila.canBeLoadingMore(false);
					}

					type_Scroll.setVisibility(View.VISIBLE);
					type_Scroll.setData(listType);
					type_Scroll.setType(1);
					type_Top.setType(1);
					type_Scroll.setOnBottomClickListener(this);
					type_Scroll.setClickable(true);

					if (code == 1) {

						lv_nf_.setSelection(lv_nf_.getHeaderViewsCount() - 1);
					} else {

						lv_nf_.setSelection(0);
					}

				} else {

					if (infoListWeek.getListInfo().size() != 0) {

						shareUtil.setCustomIncidentParams(
								getString(R.string.live_load_more), "", context,
								getString(R.string.live_load_more_id));

						listWeek.addAll((ArrayList<Info>) infoListWeek
								.getListInfo());
						adapterWeekList.notifyDataSetChanged();
						lv_nf_.setSelection(lv_nf_.getHeaderViewsCount() - 1);

						if (adapterWeekList.getCount() >= 30) {

							swipeRefreshLayout_saila.canBeLoadingMore(true);
						} else {

							swipeRefreshLayout_saila.canBeLoadingMore(false);
						}
					}
				}
				mHandler.sendEmptyMessage(600);
			}
		}

	}

	/**
	 * Same flow as setNewList for the "lately" tab, except that the tab bars are always set up.
	 */
	private void setLatelyList(int code) {

		if (infoListLately == null || "0".equals(infoListLately.getStatus())
				|| (infoListLately.getListInfo() == null && pageLately == 1)) {

			lv_nf_.setAdapter(new LiveNoLiveAdapter(context, 3));

			if (code == 1) {
				lv_nf_.setSelection(lv_nf_.getCount() - 1);

			} else {
				lv_nf_.setSelection(0);

			}

			mHandler.sendEmptyMessage(600);

			initBtnAgain(2);
			swipeRefreshLayout_saila.canBeLoadingMore(false);
		} else {

			if (infoListLately.getListInfo() == null && pageLately != 1) {
				mHandler.sendEmptyMessage(600);

				initBtnAgain(2);
				swipeRefreshLayout_saila.canBeLoadingMore(false);

			} else {

				if (listLately == null || adapterLatelyList == null
						|| pageLately == 1) {

					listLately = (ArrayList<Info>) infoListLately
							.getListInfo();

					sp.edit().putInt("codeWhere", 22).commit();

					adapterLatelyList = new PlNewLiveListAdapter(context,
							listLately, db, this, null, 1);

					lv_nf_.setAdapter(adapterLatelyList);

					if (adapterLatelyList.getCount() >= 30) {

						swipeRefreshLayout_saila.canBeLoadingMore(true);
					} else {

						swipeRefreshLayout_saila.canBeLoadingMore(false);
					}

					type_Scroll.setVisibility(View.VISIBLE);
					type_Scroll.setData(listType);
					type_Scroll.setType(2);
					type_Top.setType(2);
					type_Scroll.setOnBottomClickListener(this);
					type_Scroll.setClickable(true);

					if (code == 1) {

						lv_nf_.setSelection(lv_nf_.getHeaderViewsCount() - 1);
					} else {

						lv_nf_.setSelection(0);
					}

				} else {

					if (infoListLately.getListInfo().size() != 0) {

						shareUtil.setCustomIncidentParams(
								getString(R.string.live_load_more), "", context,
								getString(R.string.live_load_more_id));

						listLately.addAll((ArrayList<Info>) infoListLately
								.getListInfo());
						adapterLatelyList.notifyDataSetChanged();
						lv_nf_.setSelection(lv_nf_.getHeaderViewsCount() - 1);

						if (adapterLatelyList.getCount() >= 30) {

							swipeRefreshLayout_saila.canBeLoadingMore(true);
						} else {

							swipeRefreshLayout_saila.canBeLoadingMore(false);
						}
					}
				}
				mHandler.sendEmptyMessage(600);
			}
		}

	}

	/**
	 * Keeps the scrolling and top tab bars on the same selected tab and re-arms the click listener
	 * after an empty result.
	 */
	private void initBtnAgain(int select) {

		type_Scroll.setVisibility(View.VISIBLE);
		type_Scroll.setData(listType);
		type_Scroll.setType(select);
		type_Top.setType(select);
		type_Scroll.setOnBottomClickListener(this);
		type_Scroll.setClickable(true);
	}

	private void addMoreData() {
		{ // 滚动到最后

			// condition is cleared before a page is requested, so repeated scroll-end events
			// cannot request the same page twice. It is set again by a tab click.
			if (condition) {
				// 分区直播-详细的直播列表-加载更多
				mHomepageUtil.setCustomIncidentParamsNoCountry(maphome,
						getString(R.string.district_livelist_load), cityName
								+ "_" + colid_, context,
						getString(R.string.district_livelist_load_id));
				// The last visible position counts header rows. Reaching the list size means the
				// final item is on screen.
				int lastposition = lv_nf_.getLastVisiblePosition();

				switch (type_Scroll.getType()) {
				case 0:

					if (newBool) {
						if (adapterNewList != null && listNew != null
								&& lastposition >= listNew.size()) {
							// 最新发表
							condition = false;

							// The page counter moves forward before the fetch, so the fetch asks
							// for the next page.
							pageNew++;
							getNewData();
						}
					}
					break;
				case 1:
					if (weekBool) {
						if (adapterWeekList != null && listWeek != null
								&& lastposition >= listWeek.size()) {
							// 每周热点
							condition = false;

							pageWeek++;
							getWeekData();
						}
					}
					break;
				case 2:
					if (latelyBool) {
						if (adapterLatelyList != null && listLately != null
								&& lastposition >= listLately.size()) {

							// 近期热点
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

	private void doWitch(int position) {
		// Seconds, matching the value textCache stores under the cache key.
		long currenTime = System.currentTimeMillis() / 1000; // 缓存
		switch (position) {
		case 0:

			// A null adapter means this tab has never loaded. Its page resets to 1, and it loads
			// from cache when the stored time is recent, otherwise from the network.
			if (adapterNewList == null) {

				mHandler.sendEmptyMessage(601);

				pageNew = 1;

				cacheTimeNew = sp.getLong(key_new, 0);

				if (currenTime - cacheTimeNew < ChangTime.DAYOFMILLISECOND) {
					getNewCache();
				} else {
					getNewData();
				}

			} else {

				// A tab that has already loaded reuses its adapter and goes back to the position
				// saved by getFirstAble.
				lv_nf_.setAdapter(adapterNewList);

				int count = lv_nf_.getHeaderViewsCount();

				// Saved positions inside the header area are clamped to the last header, so the
				// list starts at its first row.
				if (positionNew <= count - 1) {

					lv_nf_.setSelection(count - 1);
				} else {

					lv_nf_.setSelection(positionNew);

				}
			}

			break;
		case 1:

			shareUtil.setCustomIncidentParams(
					getString(R.string.district_livelist_weeklyhot), cityName
							+ "_" + colid_, context,
					getString(R.string.district_livelist_weeklyhot_id));
			if (adapterWeekList == null) {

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
			shareUtil.setCustomIncidentParams(
					getString(R.string.district_livelist_recenthot), cityName
							+ "_" + colid_, context,
					getString(R.string.district_livelist_recenthot_id));
			if (adapterLatelyList == null) {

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
	 * Saves the scroll position of the tab being left. A first visible position of 0 or 1 counts
	 * as the top, and the value stored is then headerViewCount - 1.
	 */
	private void getFirstAble(int position) {

		int p = lv_nf_.getFirstVisiblePosition();

		int headerViewCount = lv_nf_.getHeaderViewsCount();

		switch (position) {
		case 0:

			if (adapterNewList == null) {

				positionNew = headerViewCount - 1;
			} else {

				if (p > 1) {

					positionNew = p;
				} else {

					positionNew = headerViewCount - 1; // 当前在列表第一个
				}

			}
			break;
		case 1:

			if (adapterWeekList == null) {

				positionWeek = headerViewCount - 1;
			} else {
				if (p > 1) {
					positionWeek = p;
				} else {

					positionWeek = headerViewCount - 1; // 当前在列表第一个
				}
			}

			break;
		case 2:

			if (adapterLatelyList == null) {

				positionLately = headerViewCount - 1;
			} else {

				if (p > 1) {
					positionLately = p;
				} else {

					positionLately = headerViewCount - 1; // 当前在列表第一个
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onButtomClick(AdapterView<?> adapterView, View view,
			int position, long id) {

		// Re-enables load-more, which addMoreData turns off while a page request is running.
		condition = true;

		switch (adapterView.getId()) {
		case R.id.live_header_btn:

			// The position must be saved under the old tab before setType switches to the new one.
			getFirstAble(type_Top.getType());
			// Tapping the top bar also makes the top button container visible.
			top_btn.setVisibility(View.VISIBLE);

			type_Top.setType(position);
			type_Scroll.setType(position);
			doWitch(position);

			break;
		case R.id.new_pl_list_btn:

			getFirstAble(type_Scroll.getType());

			type_Scroll.setType(position);
			type_Top.setType(position);
			doWitch(position);

			break;

		default:
			break;
		}

	}

	// Encrypts the list JSON, stores it in place of the old file and records the cache time in seconds
	private void textCache(final String resulte, final String key,
			final File file, final String sort) {

		new Thread() {
			@Override
			public void run() {

				String str = resulte;

				str = mEncryptCache.encode("20141230", str);

				// The previous cache file is removed before the new content is written.
				DetailUtil.deletePicFile(file);

				mDetailCache.saveJsonToFileTxt(str, fid, "livelist", sort);

				// The timestamp is written only after the file is saved, so a recent time points
				// to a file that has been written.
				sp.edit()
						.putLong(key,
								System.currentTimeMillis() / 1000).commit();
			}
		}.start();
	}

	private void showAnimat() {

		region_animat = (RelativeLayout) v.findViewById(R.id.region_animat);
		ImageView img1 = (ImageView) v.findViewById(R.id.imageView1);
		ImageView img2 = (ImageView) v.findViewById(R.id.imageView2);
		ImageView img3 = (ImageView) v.findViewById(R.id.imageView3);
		region_animat.setVisibility(View.VISIBLE);

		// Returning true consumes every touch, so the views underneath cannot be used while the
		// animation overlay shows.
		region_animat.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		frameAnim = (AnimationDrawable) context.getResources().getDrawable(
				R.drawable.animpop);
		frameAnim1 = (AnimationDrawable) context.getResources().getDrawable(
				R.drawable.animpop1);
		frameAnim2 = (AnimationDrawable) context.getResources().getDrawable(
				R.drawable.animpop2);

		img1.setImageDrawable(frameAnim);
		img2.setImageDrawable(frameAnim1);
		img3.setImageDrawable(frameAnim2);

		frameAnim.start();
		frameAnim1.start();
		frameAnim2.start();

	}

	private void stopAnimat() {

		// The animations are created only in showAnimat. This check ensures they are stopped only
		// after the overlay has actually been shown.
		if (region_animat != null && region_animat.getVisibility() == View.VISIBLE) {
			frameAnim.stop();
			frameAnim1.stop();
			frameAnim2.stop();

			region_animat.setVisibility(View.GONE);

		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (data != null) {

			if (requestCode == 2015) {

				Log.i("result2", " 2015 *onActivityResult*  live fragemtn=");

				Info backInfo = (Info) data.getSerializableExtra("info");

				if (backInfo != null) {

					// The returned position indexes the list of the tab showing now. Its entry is
					// replaced in place, and an index that no longer fits is ignored.
					int p = backInfo.getPosition_();

					if (type_Scroll != null) {

						switch (type_Scroll.getType()) {
						case 0:

							try {
								listNew.set(p, backInfo);
							} catch (Exception e) {
							}

							break;
						case 1:

							try {
								listWeek.set(p, backInfo);
							} catch (Exception e) {
							}
							break;
						case 2:
							try {
								listLately.set(p, backInfo);
							} catch (Exception e) {
							}
							break;
						default:
							break;
						}
					}

					// The adapter is refreshed even when the replacement failed.
					notifyDataChanged();
				}
			}
		}

	}

	@Override
	public void clickZanHint(View v) {

		v.setVisibility(View.GONE);
		// The hint stays dismissed across launches because the flag is persisted.
		sp.edit().putBoolean("live_have_hint", false).commit();
	}

	/**
	 * Finds the region whose id matches colid, ignoring case. Returns null when parsing fails,
	 * nothing matches or an error occurs.
	 */
	private Info getRegionListInfo(String colid) {
		Info infoReturn = new Info();

		String result = spAreas.getString("arealist", "");

		List<Info> infoRegionList = new ArrayList<Info>();
		List<Info> infoFcList = new ArrayList<Info>();
		infoRegionList = fanParse.parseAreaAndCity2(result);
		if (infoRegionList == null) {
			return null;
		}
		try {
			// Starts at index 1, so the first entry of the parsed list is never searched.
			for (int i = 1; i < infoRegionList.size(); i++) {
				infoFcList = infoRegionList.get(i).getListInfo();
				if (infoFcList != null && infoFcList.size() > 0) {
					for (int j = 0; j < infoFcList.size(); j++) {
						if (colid.equalsIgnoreCase(infoFcList.get(j)
								.getRegionId())) {// 如果存在
							infoReturn = infoFcList.get(j);
							return infoReturn;
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private class EditImageLoaderListener implements ImageLoadingListener {

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {

			// The image is applied as the view background rather than as its image content.
			view.setBackgroundDrawable(new BitmapDrawable(loadedImage));
		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}
	}

}
