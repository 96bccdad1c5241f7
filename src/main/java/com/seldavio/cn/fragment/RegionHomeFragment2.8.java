package com.seldavio.cn.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint({ "ValidFragment", "NewApi" })
public class RegionHomeFragment2 extends FanOptimizeBaseFragment implements PlNewLiveListAdapter.LiveCallBack,
		TypeView.BottomClick {
	private SQLiteDatabase db;
	private SharedPreferences sp;
	private SharedPreferences spAreas;
	private Context context;
	private ListView lv_nf_;
	boolean firstTime;
	Share shareUtil;
	File fileLately;
	int positionNew;
	int positionWeek;
	int positionLately;
	ArrayList<Info> listNew;
	ArrayList<Info> listWeek;
	ArrayList<Info> listLately;
	PlNewLiveListAdapter adapterNewList;
	PlNewLiveListAdapter adapterWeekList;
	PlNewLiveListAdapter adapterLatelyList;
	Info infoListNew;
	Info infoListWeek;
	Info infoListLately;
	boolean condition;
	boolean newBool;
	boolean weekBool;
	boolean latelyBool;
	int pageNew;
	int pageWeek;
	int pageLately;
	long cacheTimeNew;
	long cacheTimeWeek;
	long cacheTimeLately;
	String key_week;
	String key_new;
	String key_lately;
	private List<String> listType;
	TypeView type_Top;
	LinearLayout top_btn;
	TypeView type_Scroll;

	private String colid_ = "";
	private HomepageUtil mHomepageUtil = null;
	private HashMap<String, String> maphome = new HashMap<String, String>();

	// 详情数据缓存
	private DetailCache mDetailCache = null;
	private FanParse fanParse;

	// 加密
	private EncryptCache mEncryptCache = null;
	private FanEmojiUtil mFanEmojiUtil = null;
	RelativeLayout region_animat;
	AnimationDrawable frameAnim;
	AnimationDrawable frameAnim1;
	AnimationDrawable frameAnim2;
	private String cityName = "";

	/** This fragment's view */
	View v;

	String fid;

	// Reads the cached "recent" list on a worker thread and posts message 400 once parsed. With no
	// cache file it resets to page 1 and fetches from the network instead.
	private void getLatelyCache() {
		if (fileLately.exists()) {
			new Thread() {
				public void run() {
					String name = fileLately.getName();
					Print.LogPrint("已得到缓存近期分类......:" + name);
					String str = mDetailCache.getContentFromFile(fileLately);
					// 对数据进行解密
					str = mEncryptCache.decode("20141230", str);
					infoListLately = new FanParse(context).getLiveData(str, new DetailUtil(context),
							mFanEmojiUtil);
					mHandler.sendEmptyMessage(400);
				}
			}.start();
		} else {
			pageLately = 1;
			getLatelyData();
		}

	}

	// Shows the "new" tab from infoListNew. A missing or status "0" result on page 1 shows the
	// empty-state adapter. A null page after page 1 only stops paging. Page 1 or a missing list
	// rebuilds the adapter; later non-empty pages are appended. code == 1 moves the selection to
	// the end of the header rows.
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
			return;
		} else if (infoListNew.getListInfo() == null && pageNew != 1) {
			mHandler.sendEmptyMessage(600);
			initBtnAgain(0);
			swipeRefreshLayout_saila.canBeLoadingMore(false);
			return;
		} else if (infoListNew.getListInfo() == null && pageNew == 1) {
			lv_nf_.setAdapter(new LiveNoLiveAdapter(context, 1));
			lv_nf_.setSelection(lv_nf_.getCount() - 1);
			mHandler.sendEmptyMessage(600);
			initBtnAgain(0);
			swipeRefreshLayout_saila.canBeLoadingMore(false);
			return;
		} else if (listNew == null || adapterNewList == null || pageNew == 1) {
			listNew = (ArrayList<Info>) infoListNew.getListInfo();
			sp.edit().putInt("codeWhere", 33).commit();
			adapterNewList = new PlNewLiveListAdapter(context, listNew, db, this, null,
					10);
			lv_nf_.setAdapter(adapterNewList);
			// Loading more stays enabled only while the list holds at least 30 rows. A shorter
			// result is taken as the last page.
			if (adapterNewList.getCount() >= 30) {
				swipeRefreshLayout_saila.canBeLoadingMore(true);
			} else {
				swipeRefreshLayout_saila.canBeLoadingMore(false);
			}
			// 初始化滚动条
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
				// The last header row sits at getHeaderViewsCount() - 1, so this keeps the first
				// data row just below the headers.
				lv_nf_.setSelection(lv_nf_.getHeaderViewsCount() - 1);
			} else {
				lv_nf_.setSelection(0);
			}
		} else if (infoListNew.getListInfo().size() != 0) {
			shareUtil.setCustomIncidentParams(getString(R.string.live_load_more), String.valueOf(""),
					context, getString(R.string.live_load_more_id));
			// Appends in place so the adapter built on page 1 keeps the same backing list.
			listNew.addAll((ArrayList<Info>) infoListNew.getListInfo());
			adapterNewList.notifyDataSetChanged();
			lv_nf_.setSelection(lv_nf_.getHeaderViewsCount() - 1);
			if (adapterNewList.getCount() >= 30) {
				swipeRefreshLayout_saila.canBeLoadingMore(true);
			} else {
				swipeRefreshLayout_saila.canBeLoadingMore(false);
			}
		}
		mHandler.sendEmptyMessage(600);
	}

	// Same flow as setNewList for the weekly tab (index 1), except the tab bar is re-bound on
	// every rebuild.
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
			return;
		} else if (infoListWeek.getListInfo() == null && pageWeek != 1) {
			mHandler.sendEmptyMessage(600);
			initBtnAgain(1);
			swipeRefreshLayout_saila.canBeLoadingMore(false);
			return;
		} else if (listWeek == null || adapterWeekList == null || pageWeek == 1) {
			listWeek = (ArrayList<Info>) infoListWeek.getListInfo();
			sp.edit().putInt("codeWhere", 33).commit();
			adapterWeekList = new PlNewLiveListAdapter(context, listWeek, db, this, null,
					10);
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
		} else if (infoListWeek.getListInfo().size() != 0) {
			shareUtil.setCustomIncidentParams(getString(R.string.live_load_more), String.valueOf(""),
					context, getString(R.string.live_load_more_id));
			listWeek.addAll((ArrayList<Info>) infoListWeek.getListInfo());
			adapterWeekList.notifyDataSetChanged();
			lv_nf_.setSelection(lv_nf_.getHeaderViewsCount() - 1);
			if (adapterWeekList.getCount() >= 30) {
				swipeRefreshLayout_saila.canBeLoadingMore(true);
			} else {
				swipeRefreshLayout_saila.canBeLoadingMore(false);
			}
		}
		mHandler.sendEmptyMessage(600);
	}

	// Same flow as setNewList for the recent tab (index 2).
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
			return;
		} else if (infoListLately.getListInfo() == null && pageLately != 1) {
			mHandler.sendEmptyMessage(600);
			initBtnAgain(2);
			swipeRefreshLayout_saila.canBeLoadingMore(false);
			return;
		} else if (listLately == null || adapterLatelyList == null || pageLately == 1) {
			listLately = (ArrayList<Info>) infoListLately.getListInfo();
			sp.edit().putInt("codeWhere", 33).commit();
			adapterLatelyList = new PlNewLiveListAdapter(context, listLately, db, this, null,
					10);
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
		} else if (infoListLately.getListInfo().size() != 0) {
			shareUtil.setCustomIncidentParams(getString(R.string.live_load_more), String.valueOf(""),
					context, getString(R.string.live_load_more_id));
			listLately.addAll((ArrayList<Info>) infoListLately.getListInfo());
			adapterLatelyList.notifyDataSetChanged();
			lv_nf_.setSelection(lv_nf_.getHeaderViewsCount() - 1);
			if (adapterLatelyList.getCount() >= 30) {
				swipeRefreshLayout_saila.canBeLoadingMore(true);
			} else {
				swipeRefreshLayout_saila.canBeLoadingMore(false);
			}
		}
		mHandler.sendEmptyMessage(600);
	}
	
	// Re-binds both tab bars to the given tab index. It runs on the empty and end-of-data paths so
	// the selector still shows the active tab.
	private void initBtnAgain(int select){
		type_Scroll.setVisibility(View.VISIBLE);
		type_Scroll.setData(listType);
		type_Scroll.setType(select);
		type_Top.setType(select);
		type_Scroll.setOnBottomClickListener(this);
		type_Scroll.setClickable(true);
	}

	// Requests the next page of the active tab once the last visible row reaches the loaded list
	// size. condition is cleared before the request so repeated scroll events do not start a
	// second request for the same page.
	private void addMoreData() {
		if (condition) {
			// 统计分页
			mHomepageUtil.setCustomIncidentParamsNoCountry(maphome,
					getString(R.string.district_livelist_load), cityName + "_" + colid_, context,
					getString(R.string.district_livelist_load_id));
			int lastposition = lv_nf_.getLastVisiblePosition();
			switch (type_Scroll.getType()) {
			case 0:
				if (newBool && adapterNewList != null) {
					// lastposition counts header rows too, so this triggers near the end of the
					// data rows.
					if (listNew != null && lastposition >= listNew.size()) {
						condition = false;
						pageNew++;
						getNewData();
					}
				}
				break;
			case 1:
				if (weekBool && adapterWeekList != null) {
					if (listWeek != null && lastposition >= listWeek.size()) {
						condition = false;
						pageWeek++;
						getWeekData();
					}
				}
				break;
			case 2:
				if (latelyBool && adapterLatelyList != null) {
					if (listLately != null && lastposition >= listLately.size()) {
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

	// Switches to tab position. A tab seen for the first time starts at page 1. It reads the cache
	// when the stored save time is recent enough, else the network. A tab already loaded reuses
	// its adapter and scroll spot.
	private void doWitch(int position) {
		// Seconds since the epoch, the same unit textCache stores under the cache keys.
		long currenTime = System.currentTimeMillis() / 1000;
		switch (position) {
		case 0:
			if (adapterNewList == null) {
				mHandler.sendEmptyMessage(601);
				pageNew = 1;
				// A missing key gives 0, so a tab never cached always falls through to the
				// network.
				cacheTimeNew = sp.getLong(key_new, 0);
				if ((currenTime - cacheTimeNew) < ChangTime.DAYOFMILLISECOND) {
					getNewCache();
				} else {
					getNewData();
				}
			} else {
				lv_nf_.setAdapter(adapterNewList);
				int count = lv_nf_.getHeaderViewsCount();
				// A saved spot inside the header rows is clamped to the last header row.
				if (positionNew <= (count - 1)) {
					lv_nf_.setSelection(count - 1);
				} else {
					lv_nf_.setSelection(positionNew);
				}
			}
			break;
		case 1:
			// 统计周话题的点击
			shareUtil.setCustomIncidentParams(getString(R.string.district_livelist_weeklyhot),
					cityName + "_" + colid_, context,
					getString(R.string.district_livelist_weeklyhot_id));
			if (adapterWeekList == null) {

				mHandler.sendEmptyMessage(601);
				pageWeek = 1;
				cacheTimeWeek = sp.getLong(key_week, 0);
				if ((currenTime - cacheTimeWeek) < ChangTime.DAYOFMILLISECOND) {
					getWeekCache();
				} else {
					getWeekData();
				}
			} else {
				lv_nf_.setAdapter(adapterWeekList);
				int count = lv_nf_.getHeaderViewsCount();
				if (positionWeek <= (count - 1)) {
					lv_nf_.setSelection(count - 1);
				} else {
					lv_nf_.setSelection(positionWeek);
				}
			}
			break;
		case 2:
			// 统计近期经典的点击
			shareUtil.setCustomIncidentParams(getString(R.string.district_livelist_recenthot),
					cityName + "_" + colid_, context,
					getString(R.string.district_livelist_recenthot_id));
			if (adapterLatelyList == null) {
				mHandler.sendEmptyMessage(601);
				pageLately = 1;
				cacheTimeLately = sp.getLong(key_lately, 0);
				if ((currenTime - cacheTimeLately) < ChangTime.DAYOFMILLISECOND) {
					getLatelyCache();
				} else {
					getLatelyData();
				}
			} else {
				lv_nf_.setAdapter(adapterLatelyList);
				int count = lv_nf_.getHeaderViewsCount();
				if (positionLately <= (count - 1)) {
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

	// Saves the first visible row of the tab being left so doWitch can restore it. Position 1 or
	// less, or a tab with no adapter yet, stores the last header row instead.
	private void getFirstAble(int position) {
		int p = lv_nf_.getFirstVisiblePosition();
		int headerViewCount = lv_nf_.getHeaderViewsCount();
		switch (position) {
		case 0:
			if (adapterNewList != null && p > 1) {
				positionNew = p;
			} else {
				positionNew = headerViewCount - 1;
			}
			break;
		case 1:
			if (adapterWeekList != null && p > 1) {
				positionWeek = p;
			} else {
				positionWeek = headerViewCount - 1;
			}
			break;
		case 2:
			if (adapterLatelyList != null && p > 1) {
				positionLately = p;
			} else {
				positionLately = headerViewCount - 1;
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onButtomClick(AdapterView<?> adapterView, View view, int position, long id) {
		condition = true;
		if (R.id.live_header_btn == adapterView.getId()) {
			getFirstAble(type_Top.getType());
			// The header bar also shows top_btn.
			top_btn.setVisibility(View.VISIBLE);
			type_Top.setType(position);
			type_Scroll.setType(position);
			doWitch(position);
		} else if (R.id.new_pl_list_btn == adapterView.getId()) {
			getFirstAble(type_Scroll.getType());
			type_Scroll.setType(position);
			type_Top.setType(position);
			doWitch(position);
		}
	}

	@SuppressLint("HandlerLeak")
	Handler mHandler;

	// 刷新list
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 2015 is the request code for the detail screen. The returned Info replaces the row at
		// its own position in the active tab's list.
		if (data != null && requestCode == 2015) {
			Log.i("result2", " 2015 *onActivityResult*  live fragemtn=");
			Info backInfo = (Info) data.getSerializableExtra("info");
			if (backInfo != null) {
				int p = backInfo.getPosition_();
				if (type_Scroll != null) {
					switch (type_Scroll.getType()) {
					case 0:
						// A null list or an out-of-range position is ignored, and the list is left
						// unchanged.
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
				notifyDataChanged();
			}
		}
	}

	@Override
	public void clickZanHint(View v) {
		v.setVisibility(View.GONE);
		sp.edit().putBoolean("live_have_hint", false).commit();
	}

	// Finds the city whose region id matches colid, ignoring case, in the area list stored under
	// "arealist". The first area entry (index 0) is skipped. It returns null when parsing fails or
	// nothing matches.
	private Info getRegionListInfo(String colid) {
		Info info = new Info();
		;
		String result = spAreas.getString("arealist", "");
		List<Info> infoAreaList = new ArrayList<Info>();
		;
		List<Info> infoCityList = new ArrayList<Info>();
		infoAreaList = fanParse.parseAreaAndCity2(result);

		if (infoAreaList == null) {
			return null;
		}
		try {
			// 按colid查找对应的城市
			for (int i = 1; i < infoAreaList.size(); i++) {
				infoCityList = infoAreaList.get(i).getListInfo();
				if (infoCityList != null && infoCityList.size() > 0) {
					for (int j = 0; j < infoCityList.size(); j++) {
						if (colid.equalsIgnoreCase(infoCityList.get(j).getRegionId())) {
							info = infoCityList.get(j);
							return info;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// Encodes and saves one tab's raw result on a worker thread, then stores the save time in
	// seconds under key. doWitch later compares that time to decide whether to use the cache. The
	// old file is deleted before the new one is written.
	private void textCache(final String resulte2, final String key, final File file,
			final String sort) {
		new Thread() {
			public void run() {
				String str = resulte2;
				// 对数据进行加密
				str = mEncryptCache.encode("20141230", str);
				DetailUtil.deletePicFile(file);
				mDetailCache.saveJsonToFileTxt(str, fid, "livelist", sort);
				sp.edit().putLong(key, System.currentTimeMillis() / 1000).commit();
			}
		}.start();
	}
	
	// Shows the full-screen overlay and starts its three frame animations.
	private void showAnimat(){
		region_animat = (RelativeLayout) v.findViewById(R.id.region_animat);
		ImageView img1 = (ImageView) v.findViewById(R.id.imageView1);
		ImageView img2 = (ImageView) v.findViewById(R.id.imageView2);
		ImageView img3 = (ImageView) v.findViewById(R.id.imageView3);
		region_animat.setVisibility(View.VISIBLE);
		//region_animat全屏点击处理
		region_animat.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		frameAnim=(AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop);  
		frameAnim1=(AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop1);  
		frameAnim2=(AnimationDrawable) context.getResources().getDrawable(R.drawable.animpop2);  
		img1.setImageDrawable(frameAnim);  
		img2.setImageDrawable(frameAnim1);  
		img3.setImageDrawable(frameAnim2);
		frameAnim.start();  
		frameAnim1.start();  
		frameAnim2.start();  
	}
	
	private void stopAnimat(){
		// Does nothing unless showAnimat has run and the overlay is still showing, so the
		// animation fields are set before they are stopped.
		if(region_animat!=null&&region_animat.getVisibility()==View.VISIBLE){
			frameAnim.stop();
			frameAnim1.stop();
			frameAnim2.stop();
			region_animat.setVisibility(View.GONE);
		}
	}
}
