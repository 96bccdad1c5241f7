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

/**
 * 地区主页
 */
public class RegionHomeFragment extends FanOptimizeBaseFragment 
				implements PlNewLiveListAdapter.LiveCallBack,TypeView.BottomClick{

	private String colid_ = "";
	private String liveIdInDetail="";
	private FanSynchronizationWriteCache mFanSynchronizationWriteCache = null;
	private DetailCache mDetailCache = null;
	private EncryptCache mEncryptCache = null;
	private FanEmojiUtil mFanEmojiUtil = null;
	private List<String> listType;
	private String cityShowName = "";
	private Context context;
	private SharedPreferences sp;
	private SharedPreferences spLiveZan;

	private JuneParse juneParse;
	private FanApi fanApi;

	// 此刻List顶部网络分类Layout
	LinearLayout top_btn;
	TypeView type_Scroll, type_Top;
	View header_btn;

	boolean condition;
	String fid,region;
	/** 各分类列表的页码、缓存文件、缓存Key */
	int pageNew, pageWeek, pageLately;
	File fileNew, fileWeek, fileLately;
	String key_new, key_week, key_lately;
	private SQLiteDatabase db;

	/** 此刻初始化 */
	Info infoIntent;

	// listview相关
	Info infoListNew, infoListWeek, infoListLately;

	/** 分享参数 */
	Tencent mTencent;
	IWXAPI api;
	private String appkeyWx;

	ArrayList<View> listPager;
	String shareUrl;
	String shareTitle;
	String shareWBTitle;

	Share shareUtil;

	View v;
	private FanNetTimeLogUtil mFanLogUtil;
	/** 是否需要进入master **/
	private boolean needMaster = false;
	/** 主线程Handler */
	@SuppressLint("HandlerLeak")
	Handler mHandler;

	Handler handleSyn;

	/** 请求网络数据的Handler */
	Handler handleSynDetail;

	// zan----------------
	@Override
	public void clickZan(int position,View v,final List<Info> infos) {
		// 赞的接口；参数1：此刻ID；参数2：账号ID
		final Info info = infos.get(position);
		Log.i("result2","  clickzan = id="+info.getId());
		// 是否有网
		if(checkNetwork(context)){
			// 是否是自赞
			if(uid.equals(info.getUid())){
				toastMes(getString(R.string.no_zan_yourself),context);
			}else{
				// Defaults to true, so a type outside 0–2 always lets the tap through.
				boolean isFlag = true ;
				if(type_Scroll!=null){
					switch (type_Scroll.getType()) {
					case 0:
						// A flag of 1 means a like request for this list and row is still in
						// flight, so the tap is ignored until forZanLimit clears it. The flag is
						// keyed by list type and row position, not by item id.
						isFlag = spLiveZan.getInt(Config.LIVENEW+position+"", 0)==1?false:true;
						Log.i("result2","  LIVENEW ="+isFlag);
						break;
					case 1:
						isFlag = spLiveZan.getInt(Config.LIVEWEEK+position+"", 0)==1?false:true;
						Log.i("result2","  LIVEWEEK ="+isFlag);
						break;
					case 2:
						isFlag = spLiveZan.getInt(Config.LIVELATELY+position+"", 0)==1?false:true;
						Log.i("result2","  LIVELATELY ="+isFlag);
						break;
					default:
						break;
					}
				}else{
					isFlag = spLiveZan.getInt(Config.LIVENEW+position+"", 0)==1?false:true;
					Log.i("result2"," 2 LIVENEW ="+isFlag);
				}
				// Optimistic update. Flip isZan and adjust the count locally before the server
				// answers, so the list reacts at once. If zan is not a number, isZan still flips
				// but the count stays unchanged.
				if (isFlag) {
					liveIdInDetail = info.getId() + "";
					handleSynDetail.sendEmptyMessage(1);
					// 先在本地切换赞状态
					String isZan = info.getIsZan();
					String zan = info.getZan();
					if ("0".equals(isZan)) {
						info.setIsZan("1");
						try {
							info.setZan((Integer.valueOf(zan) + 1) + "");
						} catch (Exception e) {}
					} else {
						info.setIsZan("0");
						try {
							info.setZan((Integer.valueOf(zan) - 1) + "");
						} catch (Exception e) {}
					}
					sp.edit().putBoolean("live_have_hint",false).commit();
					// 刷新列表
					notifyDataChanged();
					// Set the in-flight flag before starting the thread. The thread clears it as
					// soon as the response returns, whether the request succeeded or not.
					forZanLimit("zan_start",position);
					new Thread(new Runnable() {
						@Override
						public void run() {
							String result = fanApi.sendLiveZan(info.getId() + "", uid);
							forZanLimit("zan_finish",position);
							handleSyn.sendEmptyMessage(1);
							Info req = juneParse.parseLiveListZan(result);
							if ("1".equals(req.getStatus())) {
								// With status 1, msgAdminInfo "0" means the server ended in the
								// unliked state and anything else means liked. The local state is
								// forced to match, and the count moves only if the local state
								// differed. For example, isZan "1" with zan "5" and a reply of "0"
								// gives isZan "0" and zan "4".
								if ("0".equals(req.getMsgAdminInfo())) {
									String isZan = info.getIsZan();
									if (!"0".equals(isZan)) {
										info.setIsZan("0");
										try {
											info.setZan((Integer.valueOf(info.getZan()) - 1) + "");
										} catch (Exception e) {}
									}
								} else {
									String isZan = info.getIsZan();
									if (!"1".equals(isZan)) {
										info.setIsZan("1");
										try {
											info.setZan((Integer.valueOf(info.getZan()) + 1)+ "");
										} catch (Exception e) {}
									}
								}
								mHandler.sendEmptyMessage(201);
							} else {
								// 请求失败，恢复赞状态
								String isZan = info.getIsZan();
								String zan = info.getZan();
								if ("0".equals(isZan)) {
									info.setIsZan("1");
									try {
										info.setZan((Integer.valueOf(zan) + 1)+ "");
									} catch (Exception e) {}
								} else {
									info.setIsZan("0");
									try {
										info.setZan((Integer.valueOf(zan) - 1)+ "");
									} catch (Exception e) {}
								}
								mHandler.sendEmptyMessage(2);
							}
						}
					}).start();
				}
			}
		}else{
			toastMes(getString(R.string.no_network), context);
		}
	}
	/**
	 * Writes the in-flight flag for one row of the current list: "zan_start" stores 1 and
	 * "zan_finish" stores 0. Any other type writes nothing. The flag persists in preferences, so
	 * it outlives this fragment.
	 */
	private void forZanLimit(String type,int position) {
		if(type_Scroll!=null){
			switch (type_Scroll.getType()) {
			case 0:
				if("zan_start".equals(type)){
					spLiveZan.edit().putInt(Config.LIVENEW+position+"", 1).commit();
				}else if ("zan_finish".equals(type)) {
					spLiveZan.edit().putInt(Config.LIVENEW+position+"", 0).commit();
				}else if ("".equals(type)) {
				}
				break;
			case 1:
				if("zan_start".equals(type)){
					spLiveZan.edit().putInt(Config.LIVEWEEK+position+"", 1).commit();
				}else if ("zan_finish".equals(type)) {
					spLiveZan.edit().putInt(Config.LIVEWEEK+position+"", 0).commit();
				}else if ("".equals(type)) {
				}
				break;
			case 2:
				if("zan_start".equals(type)){
					spLiveZan.edit().putInt(Config.LIVELATELY+position+"", 1).commit();
				}else if ("zan_finish".equals(type)) {
					spLiveZan.edit().putInt(Config.LIVELATELY+position+"", 0).commit();
				}else if ("".equals(type)) {
				}
				break;
			default:
				break;
			}
		}else{
			if("zan_start".equals(type)){
				spLiveZan.edit().putInt(Config.LIVENEW+position+"", 1).commit();
			}else if ("zan_finish".equals(type)) {
				spLiveZan.edit().putInt(Config.LIVENEW+position+"", 0).commit();
			}else if ("".equals(type)) {
			}
		}
	}

	/** 获取地区主页列表 */
	private String getData(int page,String sort,String fid,boolean needMaster) {
		// Only page, sort, fid, uid and the master flag vary here; the other arguments are always
		// empty.
		String result = fanApi.getLiveListData(page, sort, fid, "",uid , "",needMaster);
		return result;
	}

	private void initStuff() {
		listPager = new ArrayList<View>();
		// Cache files and keys are derived from the region id, so each region keeps its own three
		// list caches. For example, fid "12" gives the key "livelist_12new". The "lately" list is
		// stored under "hot", the sort name the server uses for it.
		fid = sp.getString("regionId", "");
		fileNew = mDetailCache.getFileOfDetailCache(fid, "livelist", "new");
		fileWeek = mDetailCache.getFileOfDetailCache(fid, "livelist", "week");
		fileLately = mDetailCache.getFileOfDetailCache(fid, "livelist", "hot");

		key_new = "livelist_" + fid + "new";
		key_week = "livelist_" + fid + "week";
		key_lately = "livelist_" + fid + "hot";

		getUid(db, sp);
		// Appends the region page to the share base URL, as in "12_" plus region plus ".html".
		shareUrl += fid + "_" + region + ".html";

		api = WXAPIFactory.createWXAPI(context, appkeyWx, true);
		api.registerApp(appkeyWx);
		shareUtil = new Share(context);
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",context.getApplicationContext());

		// infoIntent may be absent or incomplete. In that case the titles fall back to a
		// placeholder name.
		try {
			shareTitle = "示例应用" + infoIntent.getLive_hr_name() + "此刻";
			shareWBTitle = "#示例应用#" + infoIntent.getLive_hr_name() + "此刻" + shareUrl + "（分享自@示例应用）";
		} catch (Exception e) {
			shareTitle = "示例应用###此刻";
			shareWBTitle = "#示例应用####此刻" + shareUrl + "（分享自@示例应用）";
		}

	}

	private void initBottom() {
		top_btn = (LinearLayout) v.findViewById(R.id.new_pl_list_stop);
		type_Top = (TypeView) v.findViewById(R.id.new_pl_list_btn);
		type_Top.setData(listType);
		type_Top.setOnBottomClickListener(this);
		
		// The header copy and the pinned top copy of the type bar share the same list and
		// listener. clickZan and forZanLimit read the selected type from the header copy.
		header_btn = LayoutInflater.from(context).inflate(R.layout.homelive_header_btn, null);
		type_Scroll = (TypeView)header_btn.findViewById(R.id.live_header_btn);
		type_Scroll.setData(listType);
		type_Scroll.setOnBottomClickListener(this);
	}

	// -----------------网络分类评论----new--------------------------------
	private void getNewData() {
		if (checkNetwork(context)) {
			new Thread() {
				public void run() {
					// A failed load decrements the page, which can drop it below 1, so it is
					// clamped back before requesting.
					if (pageNew < 1) {
						pageNew = 1;
					}
					int co = 0;
					String result = "";
					// 发送请求前获取时间
					Long startTime = System.currentTimeMillis();
					// Only the "new" list asks whether a recent write requires reading from the
					// master. The week and hot lists always pass false.
					needMaster = mFanSynchronizationWriteCache.needMasterWhileRefresh("liveregion"+region+"colid_"+colid_);
					// 最多请求3次，直到拿到结果
					while (co < 3) {
						if ("".equals(result) || result == null) {
							result = getData(pageNew, "new", colid_,needMaster);
							
						}
						co++;
					}
					handleSyn.sendEmptyMessage(0);
					if (!("".equals(result)) && result != null) {
						infoListNew = new FanParse(context).getLiveData(result, new DetailUtil(context),mFanEmojiUtil);
						
						// status为1时通知刷新列表（200），反之发送0
						if ("1".equals(infoListNew.getStatus())) {
							// getString needs the fragment to be attached. If it has been detached
							// meanwhile, the thread stops without posting a refresh.
							if (!isAdded()) {
								Print.LogPrint("Fragment is not added");
								return;
							} else {
								String region_livelist_info = "地区主页此刻列表："+cityShowName;
								mFanLogUtil.sendTime(startTime, getString(R.string.district_livelist_load_time), 
										getString(R.string.district_livelist_load_time_id), region_livelist_info);
								if (infoListNew.getListInfo() == null || infoListNew.getListInfo().size() == 0) {
									// 700 reports an empty list and is followed by the normal
									// refresh message, so the list still redraws. The codes are
									// 200 for new, 300 for week and 400 for hot.
									mHandler.sendEmptyMessage(700);
									// 发送Handler消息，通知刷新
									mHandler.sendEmptyMessage(200);
								} else {
									mHandler.sendEmptyMessage(200);
								}
								condition = true;
								// Only the first page is cached, so the cache always represents
								// the top of the list.
								if (infoListNew != null && "1".equals(infoListNew.getStatus()) && RegionHomeFragment.this.pageNew == 1) {
									// 缓存结果
									textCache(result, key_new, fileNew, "new");
									Print.LogPrint("已缓存最新分类......");
								}
							}
						} else {
							// Rolls the page back so the next load-more requests the same page
							// again. Message 0 reports the failure.
							pageNew -= 1;
							condition = true;
							mHandler.sendEmptyMessage(0);
						}
					} else {
						pageNew -= 1;
						condition = true;
						mHandler.sendEmptyMessage(0);
					}
				};
			}.start();
		} else {
			// With no network, 1 is sent in addition to 0, unlike a failed request.
			pageNew -= 1;
			condition = true;
			mHandler.sendEmptyMessage(0);
			mHandler.sendEmptyMessage(1);
		}
	}

	// ------------------new 缓存---------------------------------------
	private void getNewCache() {
		// The cached copy is shown without a network request. The file stores encoded text, so it
		// is decoded before parsing. Without a cache file, a network load starts from page 1.
		if (fileNew.exists()) {
			new Thread() {
				public void run() {
					String name = fileNew.getName();
					// 打印缓存文件名
					Print.LogPrint("已得到缓存最新分类......:" + name);
					// 获取缓存结果数据
					String s = mDetailCache.getContentFromFile(fileNew);
					// 解码
					s = mEncryptCache.decode("20141230", s);
					// 获取缓存Info（存入全局变量）
					infoListNew = new FanParse(context).getLiveData(s,new DetailUtil(context),mFanEmojiUtil);
					// 通知显示列表
					mHandler.sendEmptyMessage(200);
				};
			}.start();
		} else {
			pageNew = 1;
			getNewData();
		}
	}

	// -------评论----week
	private void getWeekData() {
		if (checkNetwork(context)) {
			new Thread() {
				public void run() {
					if (pageWeek < 1) {
						pageWeek = 1;
					}
					String result = "";
					int co = 0;
					while (co < 3) {
						if ("".equals(result) || result == null) {
							result = getData(pageWeek, "week",colid_,false);
						}
						co++;
					}
					if (!("".equals(result)) && result != null) {
						infoListWeek = new FanParse(context).getLiveData(result, new DetailUtil(context),mFanEmojiUtil);
						// status为1时通知刷新列表（300），反之发送0
						if ("1".equals(infoListWeek.getStatus())) {
							if (infoListWeek.getListInfo() == null || infoListWeek.getListInfo().size() == 0) {
								mHandler.sendEmptyMessage(700);
								// 发送Handler消息，通知刷新
								mHandler.sendEmptyMessage(300);
							} else {
								mHandler.sendEmptyMessage(300);
							}
							condition = true;
							if (infoListWeek != null && "1".equals(infoListWeek.getStatus()) && RegionHomeFragment.this.pageWeek == 1) {
								// 缓存结果
								textCache(result, key_week, fileWeek, "week");
								Print.LogPrint("已缓存一周分类......");
							}
						} else {
							// Same rollback as in the "new" list, so a later load-more retries
							// this week page.
							pageWeek -= 1;
							condition = true;
							mHandler.sendEmptyMessage(0);
						}
					} else {
						pageWeek -= 1;
						condition = true;
						mHandler.sendEmptyMessage(0);
					}

				};
			}.start();
		} else {
			pageWeek -= 1;
			condition = true;
			mHandler.sendEmptyMessage(0);
			mHandler.sendEmptyMessage(1);
		}
	}

	// ---------------------------------------------
	private void getWeekCache() {
		// Mirrors getNewCache for the week list. Without a cache file, a network load starts from
		// page 1.
		if (fileWeek.exists()) {
			new Thread() {
				public void run() {
					String name = fileWeek.getName();
					// 打印缓存文件名
					Print.LogPrint("已得到缓存一周分类......:" + name);
					// 获取缓存结果数据
					String s = mDetailCache.getContentFromFile(fileWeek);
					// 解码
					s = mEncryptCache.decode("20141230", s);
					// 获取缓存Info（存入全局变量）
					infoListWeek = new FanParse(context).getLiveData(s,new DetailUtil(context),mFanEmojiUtil);
					// 通知显示列表
					mHandler.sendEmptyMessage(300);
				};
			}.start();
		} else {
			pageWeek = 1;
			getWeekData();
		}
	}

	// -------近期--Lately------------------------------------------------------------------
	private void getLatelyData() {
		if (checkNetwork(context)) {
			new Thread() {
				public void run() {
					if (pageLately < 1) {
						pageLately = 1;
					}
					String result = "";
					int co = 0;
					while (co < 3) {
						if ("".equals(result) || result == null) {
							result = getData(pageLately, "hot",colid_,false);
						}
						co++;
					}
					if (!("".equals(result)) && result != null) {
						infoListLately = new FanParse(context).getLiveData(result, new DetailUtil(context),mFanEmojiUtil);
						// status为1时通知刷新列表（400），反之发送0
						if ("1".equals(infoListLately.getStatus())) {
							if (infoListLately.getListInfo() == null || infoListLately.getListInfo().size() == 0) {
								mHandler.sendEmptyMessage(700);
								// 发送Handler消息，通知刷新
								mHandler.sendEmptyMessage(400);
							} else {
								mHandler.sendEmptyMessage(400);
							}
							condition = true;
							// The "lately" list is cached under the "hot" sort, and only its first
							// page is cached.
							if (infoListLately != null && "1".equals(infoListLately.getStatus()) && RegionHomeFragment.this.pageLately == 1) {
								// 缓存结果
								textCache(result, key_lately, fileLately, "hot");
								Print.LogPrint("已缓存近期分类......");
							}
						} else {
							pageLately -= 1;
							condition = true;
							mHandler.sendEmptyMessage(0);
						}
					} else {
						pageLately -= 1;
						condition = true;
						mHandler.sendEmptyMessage(0);
					}
				};
			}.start();
		} else {
			pageLately -= 1;
			condition = true;
			mHandler.sendEmptyMessage(0);
			mHandler.sendEmptyMessage(1);
		}
	}



}
