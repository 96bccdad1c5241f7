package com.seldavio.cn.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenvabex.app.R;
import com.seldavio.cn.activity.ActivateEmail;
import com.seldavio.cn.activity.LoginAndRegisterActivity;
import com.seldavio.cn.adapter.MAddLiveAdapter;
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
import com.seldavio.cn.view.TypeView;

import java.io.File;
import java.util.List;

public class HomepageNewFragment extends FanOptimizeBaseFragment implements PlNewLiveListAdapter.LiveCallBack ,TypeView.BottomClick,MAddLiveAdapter.OnSuccess{
	private Context context;
	private View v;

	private LinearLayout top_btn;
	private View header_btn;
	private PlNewLiveListAdapter adapterNewList;
	private PlNewLiveListAdapter adapterWeekList;
	private PlNewLiveListAdapter adapterLatelyList;
	private TypeView type_Scroll;
	private TypeView type_Top;

	private List<String> listType;
	private JuneParse juneParse;
	private FanApi fanApi;
	private SQLiteDatabase db;
	private SharedPreferences sp;
	private SharedPreferences spLiveZan;
	// 存储所有的Live的信息
	private Info infoListNew;
	// 当前城市的colid
	private String colid_ = "";
	private String liveIdInDetail = "";

	private FanNetTimeLogUtil mFanLogUtil;

	/**定义缓存所需要条件**/
	private FanSynchronizationWriteCache mFanSynchronizationWriteCache = null;
	private DetailCache mDetailCache = null;
	private EncryptCache mEncryptCache = null;
	private File fileNew, fileWeek, fileLately;
	private String key_new, key_week, key_lately;
	private FanEmojiUtil mFanEmojiUtil = null;
	
	private String cityName = "";
	private boolean needMaster = false;
	private String region;
	private int pageNew;
	private boolean condition;

	@SuppressLint("HandlerLeak")
	Handler mHandler;
	Handler handleSyn;
	Handler handleSynDetail;

	@Override
	public void needMasterTrue() {
		handleSyn.sendEmptyMessage(1);
	}

	@Override
	public void clickText(int position, List<Info> listInfo) {
		// Flips the item's expand-all flag and redraws all three lists.
		Info info = listInfo.get(position);
		boolean bo = info.isBooleanAll();
		bo = !bo;
		info.setBooleanAll(bo);
		notifyDataChanged();
	}

	@Override
	public boolean checkUid() {

		getUid(db, sp);

		if (uid == null || "".equals(uid)) {

			Intent intentLogin = new Intent(context,
					LoginAndRegisterActivity.class);
			context.startActivity(intentLogin);
			return false;

		} else {
			activate_email = sp.getString(Config.EMAIL_ACTIVATE, "");
			if ("1".equals(activate_email)) {
				

				return true;

			} else {
				Intent intent = new Intent(context, ActivateEmail.class);
				startActivity(intent);
				return false;

			}
		}

	}

	/**
	 * Any adapter that has not been created yet is skipped.
	 */
	private void notifyDataChanged() {
		if (adapterLatelyList != null) {
			adapterLatelyList.notifyDataSetChanged();
		}
		if (adapterWeekList != null) {
			adapterWeekList.notifyDataSetChanged();
		}
		if (adapterNewList != null) {
			adapterNewList.notifyDataSetChanged();
		}
	}

	@Override
	public void clickZan(final int position, View v, final List<Info> listInfo) {

		final Info info = listInfo.get(position);
		Print.LogPrint("result2 clickzan = id=" + info.getId());
		if (checkNetwork(context)) {
			if (uid.equals(info.getUid())) {
				toastMes(getString(R.string.no_zan_yourself), context);
			} else {
				boolean isZan = true;
				if (type_Scroll != null) {
					// Tab types map to flag prefixes: 0 is LIVENEW, 1 is LIVEWEEK and 2 is
					// LIVELATELY. Any other type leaves isZan true, so no in-flight check is made.
					switch (type_Scroll.getType()) {
					case 0:
						int zan_new = spLiveZan.getInt(Config.LIVENEW
								+ "" + position, 0);
						if (zan_new == 1) {
							isZan = false;
						}
						Print.LogPrint("result2 LIVENEW =" + isZan);
						break;
					case 1:
						int zan_week = spLiveZan.getInt(Config.LIVEWEEK
								+ "" + position, 0);
						if (zan_week == 1) {
							isZan = false;
						}
						Print.LogPrint("result2 LIVEWEEK =" + isZan);
						break;
					case 2:
						int zan_lately = spLiveZan.getInt(Config.LIVELATELY
								+ "" + position, 0);
						if (zan_lately == 1) {
							isZan = false;
						}
						Print.LogPrint("result2 LIVELATELY =" + isZan);
						break;
					default:
						break;
					}
				} else {
					// Before the header tab exists, the newest list's flags are checked.
					int zan_new = spLiveZan.getInt(Config.LIVENEW
							+ "" + position, 0);
					if (zan_new == 1) {
						isZan = false;
					}
					Print.LogPrint("result22 LIVENEW =" + isZan);
				}

				if (isZan) {
					// Records which live changed so handleSynDetail can sync the detail cache for
					// it.
					liveIdInDetail = info.getId() + "";
					handleSynDetail.sendEmptyMessage(1);

					String is_zan = info.getIsZan();
					String zan = info.getZan();
					if ("0".equals(is_zan)) {
						info.setIsZan("1");
						// If zan is not a number, the exception is swallowed and only the isZan
						// flag flips.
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

					sp.edit().putBoolean("live_have_hint", false).commit();

					notifyDataChanged();

					// Sets the in-flight flag before the request starts. The worker thread clears
					// it as soon as the request returns, whether it succeeded or failed.
					forZanLimit("zan_start", position);

					new Thread(new Runnable() {

						@Override
						public void run() {

							String result = fanApi.sendLiveZan(info.getId()
									+ "", uid);

							forZanLimit("zan_finish", position);

							handleSyn.sendEmptyMessage(1);

							Info infoSuccess = juneParse
									.parseLiveListZan(result);
							// On success, the server's MsgAdminInfo is the final state: "0" means
							// not liked. The local flag and count are aligned only if they differ,
							// so the count never moves twice.
							if ("1".equals(infoSuccess.getStatus())) {

								if ("0".equals(infoSuccess.getMsgAdminInfo())) {
									String is_zan = info.getIsZan();
									if (!"0".equals(is_zan)) {
										info.setIsZan("0");
										try {
											info.setZan((Integer.valueOf(info
													.getZan()) - 1) + "");
										} catch (Exception e) {
										}
									}
								} else {
									String is_zan = info.getIsZan();
									if (!"1".equals(is_zan)) {
										info.setIsZan("1");
										try {
											info.setZan((Integer.valueOf(info
													.getZan()) + 1) + "");
										} catch (Exception e) {
										}
									}
								}

								mHandler.sendEmptyMessage(201);
							} else {
								// On failure, the earlier local toggle is reversed. Message 2 is
								// sent instead of 201.
								String is_zan = info.getIsZan();
								String zan = info.getZan();
								if ("0".equals(is_zan)) {
									info.setIsZan("1");
									try {
										info.setZan((Integer.valueOf(zan) + 1)
												+ "");
									} catch (Exception e) {
									}
								} else {
									info.setIsZan("0");
									try {
										info.setZan((Integer.valueOf(zan) - 1)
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

	@Override
	public void clickCollect(int position, View v, List<Info> listInfo) {
		final Info info = listInfo.get(position);

		if (checkNetwork(context)) {
			String is_fav = info.getIsFav();
			liveIdInDetail = info.getId() + "";
			handleSynDetail.sendEmptyMessage(1);
			// Collecting follows the same pattern: toggle locally first, then take the server's
			// zan field ("1" means collected) as the final state, or reverse the toggle on
			// failure.
			if ("0".equals(is_fav)) {
				info.setIsFav("1");
			} else {
				info.setIsFav("0");
			}
			notifyDataChanged();
			new Thread(new Runnable() {

				@Override
				public void run() {
					String result = fanApi
							.sendLiveCollect(info.getId() + "", uid, "live");
					handleSyn.sendEmptyMessage(1);
					Info infoSuccess = juneParse.parseSimpleZan(result);
					if ("1".equals(infoSuccess.getStatus())) {
						if ("1".equals(infoSuccess.getZan())) {
							String is_fav = info.getIsFav();
							if (!"1".equals(is_fav)) {
								info.setIsFav("1");
							}
						} else {
							String is_fav = info.getIsFav();
							if ("1".equals(is_fav)) {
								info.setIsFav("0");
							}
						}
						mHandler.sendEmptyMessage(201);
					} else {
						String is_fav = info.getIsFav();
						if ("0".equals(is_fav)) {
							info.setIsFav("1");
						} else {
							info.setIsFav("0");
						}
						mHandler.sendEmptyMessage(3);
					}
				}
			}).start();
		} else {
			toastMes(getString(R.string.no_network), context);
		}

	}

	/**
	 * 标记赞请求是否进行中，防止重复点赞
	 */
	private void forZanLimit(String zan_start, int position) {
		if (type_Scroll != null) {
			switch (type_Scroll.getType()) {
			case 0:
				if ("zan_start".equals(zan_start)) {
					spLiveZan.edit()
							.putInt(Config.LIVENEW + "" + position, 1)
							.commit();
				} else if ("zan_finish".equals(zan_start)) {
					spLiveZan.edit()
							.putInt(Config.LIVENEW + "" + position, 0).commit();
				} else if ("".equals(zan_start)) {

				}
				break;
			case 1:
				if ("zan_start".equals(zan_start)) {
					spLiveZan.edit()
							.putInt(Config.LIVEWEEK + "" + position, 1)
							.commit();
				} else if ("zan_finish".equals(zan_start)) {
					spLiveZan.edit()
							.putInt(Config.LIVEWEEK + "" + position, 0).commit();
				} else if ("".equals(zan_start)) {

				}
				break;
			case 2:
				if ("zan_start".equals(zan_start)) {
					spLiveZan.edit()
							.putInt(Config.LIVELATELY + "" + position, 1)
							.commit();
				} else if ("zan_finish".equals(zan_start)) {
					spLiveZan.edit()
							.putInt(Config.LIVELATELY + "" + position, 0)
							.commit();
				} else if ("".equals(zan_start)) {

				}
				break;
			default:
				break;
			}
		} else {
			if ("zan_start".equals(zan_start)) {
				spLiveZan.edit().putInt(Config.LIVENEW + "" + position, 1)
						.commit();
			} else if ("zan_finish".equals(zan_start)) {
				spLiveZan.edit().putInt(Config.LIVENEW + "" + position, 0)
						.commit();
			} else if ("".equals(zan_start)) {

			}
		}
	}

	// 获取数据
	private String getData(int page, String sort, String col_id,
			boolean needMaster) {
		String result = fanApi.getLiveListData(page, sort, col_id, region, uid,
				"", needMaster);
		return result;
	};

	/**
	 * 初始化内容
	 */
	private void initStuff() {
		// Every file name and key includes the city colid, so each city keeps its own cache. This
		// must run before any cache read or write.
		colid_ = sp.getString("city_colid", "");
		// 定义文件名
		fileNew = mDetailCache.getFileOfDetailCache(colid_, "homelive", "new");
		fileWeek = mDetailCache.getFileOfDetailCache(colid_, "homelive", "week");
		fileLately = mDetailCache.getFileOfDetailCache(colid_, "homelive",
				"hot");
		// 定义key
		key_new = "homelive_" + colid_ + "new";
		key_week = "homelive_" + colid_ + "week";
		key_lately = "homelive_" + colid_ + "hot";
		
		getUid(db, sp);
	}

	/**
	 * 初始化底部控件
	 */
	private void initBottom() {
		top_btn = (LinearLayout) v.findViewById(R.id.new_pl_list_stop);
		type_Top = (TypeView) v.findViewById(R.id.new_pl_list_btn);
		type_Top.setData(listType);
		type_Top.setOnBottomClickListener(this);

		// The same tab data is bound to two TypeViews, one in the list header and one pinned at
		// the top. Both report clicks to this fragment.
		header_btn = LayoutInflater.from(context).inflate(R.layout.homelive_header_btn, null);
		type_Scroll = (TypeView) header_btn.findViewById(R.id.live_header_btn);
		type_Scroll.setData(listType);
		type_Scroll.setOnBottomClickListener(this);

	}

	/**
	 * 从网络获得最新数据
	 */
	private void getNewData() {
		if (checkNetwork(context)) {
			new Thread() {
				public void run() {
					// A page below 1 is raised to 1, so a failed first load, which leaves pageNew
					// at 0, can be retried.
					if (pageNew < 1) {
						pageNew = 1;
					}
					String result = "";
					Long startTime = System.currentTimeMillis();
					needMaster = mFanSynchronizationWriteCache
							.needMasterWhileRefresh("liveregion" + region
									+ "colid_" + colid_);
					// Makes up to three attempts in total. Later attempts run only while the
					// result is still empty or null.
					for (int i = 0; i < 3; i++) {
						if ("".equals(result) || null == result) {
							result = getData(pageNew, "new", colid_,
									needMaster);
						}
					}

					handleSyn.sendEmptyMessage(0);

					if ("".equals(result) || result == null) {
						// Failure undoes the page advance made by the caller, so the same page is
						// requested again next time. Setting condition to true allows another load
						// to start.
						pageNew = pageNew - 1;
						condition = true;
						mHandler.sendEmptyMessage(0);
						return;
					}

					infoListNew = new FanParse(context).getLiveData(result,
							new DetailUtil(context), mFanEmojiUtil);
					if ("1".equals(infoListNew.getStatus())) {

						// getString needs an attached fragment, so the method stops here once the
						// fragment has been detached.
						if (!HomepageNewFragment.this.isAdded()) {
							Print.LogPrint("Fragment is not added");
							return;
						}

						String city = "国家主页此刻列表：" + cityName;
						mFanLogUtil.sendTime(
								startTime,
								getString(R.string.home_livelist_load_time),
								getString(R.string.home_livelist_load_time_id),
								city);

						if (infoListNew.getListInfo() != null
								&& infoListNew.getListInfo().size() != 0) {

							mHandler.sendEmptyMessage(200);
						} else {
							// An empty but successful page sends 700 first and then 200, so the
							// list still refreshes.
							mHandler.sendEmptyMessage(700);

							mHandler.sendEmptyMessage(200);

						}

						condition = true;

						// Only page 1 is cached, so the file always holds the first screen of the
						// newest list.
						if (infoListNew != null
								&& "1".equals(infoListNew.getStatus())
								&& pageNew == 1) {
							// 若请求成功，开始缓存数据
							textCache(result, key_new, fileNew, "new");
							Print.LogPrint("已缓存最新分类......");
						}
					} else {
						pageNew = pageNew - 1;
						condition = true;
						mHandler.sendEmptyMessage(0);
					}
				};
			}.start();
		} else {
			// Without network, the page is rolled back and message 1 is sent in addition to the
			// failure message 0.
			pageNew = pageNew - 1;
			condition = true;
			mHandler.sendEmptyMessage(0);
			mHandler.sendEmptyMessage(1);
		}

	}

	/**
	 * 从缓存中获取数据
	 */
	private void getNewCache() {

		// A missing cache file falls back to loading page 1 from the network. A file that exists
		// is shown without any network request.
		if (fileNew.exists()) {
			new Thread() {
				public void run() {
					String name = fileNew.getName();
					Print.LogPrint("已得到缓存最新分类......:" + name);
					String resulte = mDetailCache.getContentFromFile(fileNew);
					// Cache content is stored encoded and must be decoded with the same key
					// textCache used to write it.
					resulte = mEncryptCache.decode("20141230", resulte);
					infoListNew = new FanParse(context).getLiveData(resulte,
							new DetailUtil(context), mFanEmojiUtil);
					mHandler.sendEmptyMessage(200);
				};
			}.start();
		} else {
			pageNew = 1;
			getNewData();
		}
	}

}
