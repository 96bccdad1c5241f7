package com.seldavio.cn.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenvabex.app.R;
import com.seldavio.cn.adapter.PlNewLiveListAdapter;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.FanNetTimeLogUtil;
import com.seldavio.cn.util.FanSynchronizationWriteCache;
import com.seldavio.cn.util.Print;
import com.seldavio.cn.util.Share;
import com.seldavio.cn.view.TypeView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "ValidFragment", "NewApi" })
public class RegionHomeFragment2 extends FanOptimizeBaseFragment implements
		PlNewLiveListAdapter.LiveCallBack, TypeView.BottomClick {
	private Context context;

	View v;
	LinearLayout top_btn;
	TypeView type_Top;
	TypeView type_Scroll;
	View header_btn;
	private String colid_ = "";	
	private String liveIdInDetail = "";// 用于到详情页赞的标记
	private JuneParse juneParse;
	private List<String> listType;
	private SharedPreferences sp;
	private SQLiteDatabase db;
	private FanApi fanApi;

	private FanNetTimeLogUtil mFanLogUtil;
	private FanSynchronizationWriteCache mFanSynchronizationWriteCache = null;
	private SharedPreferences spLiveZan;
	private DetailCache mDetailCache = null;
	private EncryptCache mEncryptCache = null;
	private FanEmojiUtil mFanEmojiUtil = null;
	private String cityShowName = "";
	
	// 强制主库查询
    private boolean needMaster = false;

	File fileNew;// 最新缓存文件
	File fileWeek;// 本周缓存文件
	File fileLately;// 近期缓存文件

	Info infoListNew;// 最新数据
	Info infoListLately;// 近期数据
	Info infoListWeek;// 本周数据
	Info infoIntent;
	ArrayList<View> listPager;// 轮换view的集合

	String key_new;// 最新缓存key
	String key_week;// 本周缓存key
	String key_lately;// 近期缓存key

	Handler handleSyn;// 同步
	Handler handleSynDetail;

	String fid;
	String region;

	int pageNew;// 最新页码
	int pageWeek;// 本周页码
	int pageLately;// 近期页码

	boolean condition;// 加载标记

	// The same tab list and click listener are attached to two TypeViews. One is the fixed bar and
	// the other sits in the list header, so both report clicks to this fragment.
	@SuppressLint("NewApi")
	private void initBottom() {
		top_btn = (LinearLayout) v.findViewById(R.id.new_pl_list_stop);
		type_Top = (TypeView) v.findViewById(R.id.new_pl_list_btn);
		type_Top.setData(listType);
		type_Top.setOnBottomClickListener(this);

		// The header view is inflated without a parent. The list that receives it provides its
		// layout parameters.
		header_btn = LayoutInflater.from(context).inflate(
				R.layout.homelive_header_btn, null);
		type_Scroll = (TypeView) header_btn.findViewById(R.id.live_header_btn);
		type_Scroll.setData(listType);
		type_Scroll.setOnBottomClickListener(this);
	}

	@Override
	public void clickZan(final int position, final View v, final List<Info> list) {
		// Tapping a like toggles it at once in the list, then confirms it with the server on a
		// background thread. The in-flight flag for this row is kept in spLiveZan so repeated taps
		// are ignored until the request returns.
		final Info info = list.get(position);
		Log.i("result2", "  clickzan = id=" + info.getId());
		// 是否有网络连接
		if (checkNetwork(context)) {
			// 是否是同一个用户
			if (uid.equals(info.getUid())) {
				toastMes(getString(R.string.no_zan_yourself), context);
			} else {
				// 是否一次性
				boolean boo = true;
				// The flag key is built from the current tab plus the row position, for example
				// LIVEWEEK + "3" for the fourth row of the week tab. The same position on another
				// tab uses a different key. Without type_Scroll, the new tab's keys are used.
				if (type_Scroll != null) {
					switch (type_Scroll.getType()) {
					case 0:
						if (spLiveZan.getInt(Config.LIVENEW + position + "", 0) == 1) {
							boo = false;
						}
						Log.i("result2", "  LIVENEW =" + boo);
						break;
					case 1:
						if (spLiveZan.getInt(Config.LIVEWEEK + position + "",
								0) == 1) {
							boo = false;
						}
						Log.i("result2", "  LIVEWEEK =" + boo);
						break;
					case 2:
						if (spLiveZan.getInt(Config.LIVELATELY + position + "",
								0) == 1) {
							boo = false;
						}
						Log.i("result2", "  LIVELATELY =" + boo);
						break;
					default:
						break;
					}
				} else {
					if (spLiveZan.getInt(Config.LIVENEW + position + "", 0) == 1) {
						boo = false;
					}
					Log.i("result2", " 2 LIVENEW =" + boo);
				}

				// 赞一次
				if (boo) {
					liveIdInDetail = info.getId() + "";
					handleSynDetail.sendEmptyMessage(1);
					String isZan = info.getIsZan();
					String zan = info.getZan();
					// The local state changes before the request is sent. If zan is not a number,
					// the count stays as it is and only isZan flips.
					if ("0".equals(isZan)) {
						info.setIsZan("1");
						try {
							info.setZan(((Integer.valueOf(zan)) + 1) + "");
						} catch (Exception e) {
						}
					} else {
						info.setIsZan("0");
						try {
							info.setZan(((Integer.valueOf(zan)) - 1) + "");
						} catch (Exception e) {
						}
					}
					sp.edit().putBoolean("live_have_hint", false).commit();
					notifyDataChanged();
					// 赞限制
					forZanLimit("zan_start", position);

					new Thread(new Runnable() {
						@Override
						public void run() {
							String result = fanApi.sendLiveZan(info.getId()
									+ "", uid);
							// 赞限制
							forZanLimit("zan_finish", position);
							handleSyn.sendEmptyMessage(1);
							Info req = juneParse.parseLiveListZan(result);
							// Status "1" means the server accepted the request. MsgAdminInfo "0"
							// then means the final state is not liked; any other value means
							// liked. The count only moves when the local state disagrees with the
							// server's.
							if ("1".equals(req.getStatus())) {
								if ("0".equals(req.getMsgAdminInfo())) {
									String isZan = info.getIsZan();
									if ("0".equals(isZan)) {
										info.setIsZan("0");
									} else {
										info.setIsZan("0");
										try {
											info.setZan(((Integer.valueOf(info
													.getZan())) - 1) + "");
										} catch (Exception e) {
										}
									}
								} else {
									String isZan = info.getIsZan();
									if ("1".equals(isZan)) {
										info.setIsZan("1");
									} else {
										info.setIsZan("1");
										try {
											info.setZan(((Integer.valueOf(info
													.getZan())) + 1) + "");
										} catch (Exception e) {
										}
									}
								}
								mHandler.sendEmptyMessage(201);
							} else {
								String isZan = info.getIsZan();
								String zan = info.getZan();
								if ("0".equals(isZan)) {
									info.setIsZan("1");
									try {
										info.setZan(((Integer.valueOf(zan)) + 1)
												+ "");
									} catch (Exception e) {
									}
								} else {
									info.setIsZan("0");
									try {
										info.setZan(((Integer.valueOf(zan)) - 1)
												+ "");
									} catch (Exception e) {
									}
								}
								mHandler.sendEmptyMessage(2);
							}
						}
					}).start();
				}
			}
		} else {
			toastMes(getString(R.string.no_network), context);
		}
	}

	// Writes the per-row in-flight flag for the current tab. "zan_start" stores 1, "zan_finish"
	// stores 0, and any other stuff leaves it unchanged. It uses the same key rule as clickZan, so
	// both must stay in step.
	private void forZanLimit(String stuff, int position) {
		if (type_Scroll != null) {
			switch (type_Scroll.getType()) {
			case 0:
				if ("zan_start".equals(stuff)) {
					spLiveZan.edit()
							.putInt(Config.LIVENEW + position + "", 1).commit();
				} else if ("zan_finish".equals(stuff)) {
					spLiveZan.edit()
							.putInt(Config.LIVENEW + position + "", 0).commit();
				} else if ("".equals(stuff)) {
				}
				break;
			case 1:
				if ("zan_start".equals(stuff)) {
					spLiveZan.edit()
							.putInt(Config.LIVEWEEK + position + "", 1)
							.commit();
				} else if ("zan_finish".equals(stuff)) {
					spLiveZan.edit()
							.putInt(Config.LIVEWEEK + position + "", 0)
							.commit();
				} else if ("".equals(stuff)) {
				}
				break;
			case 2:
				if ("zan_start".equals(stuff)) {
					spLiveZan.edit()
							.putInt(Config.LIVELATELY + position + "", 1)
							.commit();
				} else if ("zan_finish".equals(stuff)) {
					spLiveZan.edit()
							.putInt(Config.LIVELATELY + position + "", 0)
							.commit();
				} else if ("".equals(stuff)) {
				}
				break;
			default:
				break;
			}
		} else {
			if ("zan_start".equals(stuff)) {
				spLiveZan.edit().putInt(Config.LIVENEW + position + "", 1)
						.commit();
			} else if ("zan_finish".equals(stuff)) {
				spLiveZan.edit().putInt(Config.LIVENEW + position + "", 0)
						.commit();
			} else if ("".equals(stuff)) {
			}
		}
	}

	// The empty strings and uid are passed to the API unchanged. needMaster is forwarded as given.
	private String getData(int pageNumber, String type_,
			String colid_, boolean needMaster) {
		return fanApi.getLiveListData(pageNumber, type_, colid_,
				"", uid, "", needMaster);

	}

	// 网络请求数据
	private void getNewData() {
		if (checkNetwork(context)) {
			new Thread() {
				@Override
				public void run() {
					// A page below 1, for example after a failed first load decremented it to 0,
					// is reset to the first page.
					if (pageNew < 1) {
						pageNew = 1;
					}
					String tempResult = "";
					// 埋点验证时间
					Long startTime = System.currentTimeMillis();
					// 查询数据库是否强制主库查询
            		needMaster = mFanSynchronizationWriteCache.needMasterWhileRefresh("liveregion"
            				+ region  + "colid_" +  colid_);
					// Makes up to three attempts and stops calling once a non-empty result
					// arrives. A null or empty result after three tries counts as a failure.
					for (int i = 0; i < 3; i++) {
						if ("".equals(tempResult) || tempResult == null) {
							tempResult = getData(pageNew,
									"new", colid_, needMaster);
						}
					}

					handleSyn.sendEmptyMessage(0);
					if (!"".equals(tempResult) && tempResult != null) {
						infoListNew = new FanParse(context).getLiveData(
								tempResult, new DetailUtil(context), mFanEmojiUtil);
						if ("1".equals(infoListNew.getStatus())) {
							// getString needs the fragment to be attached, so the thread stops
							// here if it has been detached.
							if(!isAdded()){
                                Print.LogPrint("Fragment is not added");
                                return ;
                            }
							String msg = "地区主页此刻列表：" + cityShowName;
							mFanLogUtil.sendTime(startTime,getString(R.string.district_livelist_load_time),getString(R.string.district_livelist_load_time_id),msg);
							if (infoListNew.getListInfo() != null
									&& infoListNew.getListInfo().size() != 0) {
								mHandler.sendEmptyMessage(200);
							} else {
								// An empty list still counts as a successful load. 700 is sent
								// first so the empty state is handled before the 200 refresh.
								mHandler.sendEmptyMessage(700);
								mHandler.sendEmptyMessage(200);
							}
							// 加载完毕
							condition = true;
							if (infoListNew != null
									&& "1".equals(infoListNew.getStatus())) {
								// Only the first page is written to the cache file, so the cache
								// always holds the top of the list.
								if (pageNew == 1) {// 第一页
									textCache(tempResult, key_new, fileNew, "new");
									Print.LogPrint("已缓存最新分类......");
								}
							}
						} else {
							// Undoes the page increment made by the caller, so the next attempt
							// asks for the same page again.
							pageNew--;
							// 加载完毕
							condition = true;
							mHandler.sendEmptyMessage(0);
						}
					} else {
						pageNew--;
						// 加载完毕
						condition = true;
						mHandler.sendEmptyMessage(0);
					}
				}
			}.start();
		} else {
			// Without a network, the page is rolled back and message 1 is sent in addition to 0.
			pageNew--;
			// 加载完毕
			condition = true;
			mHandler.sendEmptyMessage(0);
			mHandler.sendEmptyMessage(1);
		}
	}

	// 获取最新缓存数据
	private void getNewCache() {
		// Uses the cached file when it exists. Otherwise the first page is loaded from the
		// network.
		if (fileNew.exists()) {
			new Thread() {
				@Override
				public void run() {
					String temp = fileNew.getName();
					Print.LogPrint("已得到缓存最新分类......:" + temp);
					String tempResult = mDetailCache
							.getContentFromFile(fileNew);
					// The file content is stored encoded and must be decoded before parsing, using
					// the same key that textCache writes with.
					tempResult = mEncryptCache.decode("20141230", tempResult);
					infoListNew = new FanParse(context).getLiveData(tempResult,
							new DetailUtil(context), mFanEmojiUtil);
					mHandler.sendEmptyMessage(200);
				}
			}.start();
		} else {
			pageNew = 1;
			getNewData();// 获取最新数据
		}
	}

	// 网络请求数据
	private void getWeekData() {
		if (checkNetwork(context)) {
			new Thread() {
				@Override
				public void run() {
					if (pageWeek < 1) {
						pageWeek = 1;
					}
					String tempResult = "";
					// Same three-attempt rule as the new tab. The week list always passes false
					// for needMaster.
					for (int i = 0; i < 3; i++) {
						if ("".equals(tempResult) || tempResult == null) {
							tempResult = getData(pageWeek,
									"week", colid_, false);
						}
					}
					if (!"".equals(tempResult) && tempResult != null) {
						infoListWeek = new FanParse(context).getLiveData(
								tempResult, new DetailUtil(context), mFanEmojiUtil);
						if ("1".equals(infoListWeek.getStatus())) {
							if (infoListWeek.getListInfo() != null
									&& infoListWeek.getListInfo().size() != 0) {
								mHandler.sendEmptyMessage(300);
							} else {
								mHandler.sendEmptyMessage(700);
								mHandler.sendEmptyMessage(300);
							}
							// 加载完毕
							condition = true;
							if (infoListWeek != null
									&& "1".equals(infoListWeek.getStatus())) {
								if (pageWeek == 1) {// 第一页
									textCache(tempResult, key_week, fileWeek,
											"week");
									Print.LogPrint("已缓存一周分类......");
								}
							}
						} else {
							pageWeek--;
							// 加载完毕
							condition = true;
							mHandler.sendEmptyMessage(0);
						}
					} else {
						pageWeek--;
						// 加载完毕
						condition = true;
						mHandler.sendEmptyMessage(0);
					}
				}
			}.start();
		} else {
			pageWeek--;
			// 加载完毕
			condition = true;
			mHandler.sendEmptyMessage(0);
			mHandler.sendEmptyMessage(1);
		}
	}

	// 获取本周缓存数据
	private void getWeekCache() {
		// Same pattern as the new cache: read the file if it exists, otherwise fetch page 1.
		if (fileWeek.exists()) {
			new Thread() {
				@Override
				public void run() {
					String temp = fileWeek.getName();
					Print.LogPrint("已得到缓存一周分类......:" + temp);
					String tempResult = mDetailCache
							.getContentFromFile(fileWeek);
					tempResult = mEncryptCache.decode("20141230", tempResult);
					infoListWeek = new FanParse(context).getLiveData(tempResult,
							new DetailUtil(context), mFanEmojiUtil);
					mHandler.sendEmptyMessage(300);
				}
			}.start();
		} else {
			pageWeek = 1;
			getWeekData();// 获取本周数据
		}
	}

	// 网络请求数据
	private void getLatelyData() {
		if (checkNetwork(context)) {
			new Thread() {
				@Override
				public void run() {
					if (pageLately < 1) {
						pageLately = 1;
					}
					String tempResult = "";
					// The recent tab asks the API for type "hot", and that name is also used for
					// its cache file and key.
					for (int i = 0; i < 3; i++) {
						if ("".equals(tempResult) || tempResult == null) {
							tempResult = getData(pageLately,
									"hot", colid_, false);
						}
					}
					if (!"".equals(tempResult) && tempResult != null) {
						infoListLately = new FanParse(context).getLiveData(
								tempResult, new DetailUtil(context), mFanEmojiUtil);
						if ("1".equals(infoListLately.getStatus())) {
							if (infoListLately.getListInfo() != null
									&& infoListLately.getListInfo().size() != 0) {
								mHandler.sendEmptyMessage(400);
							} else {
								mHandler.sendEmptyMessage(700);
								mHandler.sendEmptyMessage(400);
							}
							// 加载完毕
							condition = true;
							if (infoListLately != null
									&& "1".equals(infoListLately.getStatus())) {
								if (pageLately == 1) {// 第一页
									textCache(tempResult, key_lately,
											fileLately, "hot");
									Print.LogPrint("已缓存近期分类......");
								}
							}
						} else {
							pageLately--;
							// 加载完毕
							condition = true;
							mHandler.sendEmptyMessage(0);
						}
					} else {
						pageLately--;
						// 加载完毕
						condition = true;
						mHandler.sendEmptyMessage(0);
					}
				}
			}.start();
		} else {
			pageLately--;
			// 加载完毕
			condition = true;
			mHandler.sendEmptyMessage(0);
			mHandler.sendEmptyMessage(1);
		}
	}

	String shareUrl;

	private String appkeyWx;

	String shareTitle;
	String shareWBTitle;

	// All cache files and keys depend on fid, so initStuff must run before any get*Cache or
	// get*Data call. An empty regionId2 gives keys such as "livelist_new".
	private void initStuff() {
		listPager = new ArrayList<View>();
		fid = sp.getString("regionId2", "");
		fileNew = mDetailCache.getFileOfDetailCache(fid, "livelist", "new");// 新文件
		fileWeek = mDetailCache.getFileOfDetailCache(fid, "livelist", "week");// 周文件
		fileLately = mDetailCache.getFileOfDetailCache(fid, "livelist", "hot");// 近期文件
		// For example, fid "12" gives the keys "livelist_12new", "livelist_12week" and
		// "livelist_12hot".
		key_new = "livelist_" + fid + "new";
		key_week = "livelist_" + fid + "week";
		key_lately = "livelist_" + fid + "hot";

		// 获得uid
		getUid(db, sp);
		// 分享
		shareUrl += fid + "_" + region + ".html";
		api = WXAPIFactory.createWXAPI(context, appkeyWx, true);
		api.registerApp(appkeyWx);
		shareUtil = new Share(context);
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
				context.getApplicationContext());

		// If infoIntent is null or has no name, the fallback titles with ### are used instead.
		try {
			shareTitle = "十六番"+infoIntent.getLive_hr_name()+"此刻";
			shareWBTitle = "#十六番#"+infoIntent.getLive_hr_name()+"此刻" + shareUrl
					+ "（分享自@十六番）";
		} catch (Exception e) {
			shareTitle = "十六番###此刻";
			shareWBTitle = "#十六番####此刻" + shareUrl + "（分享自@十六番）";
		}
	}

	Share shareUtil;

	IWXAPI api;
	Tencent mTencent;

	@SuppressLint("HandlerLeak")
	Handler mHandler;
}
