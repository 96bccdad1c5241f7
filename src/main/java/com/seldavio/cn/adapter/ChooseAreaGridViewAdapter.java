/*
 * Binds each area row of a destination chooser list: a title plus an embedded city grid whose size
 * is capped by row position, and saves a tapped city into shared preferences. getView takes the
 * row's Info and uses its nested list as the grid data. For positions 0 to 8 it builds a
 * GridInListAdatper sized by that row's cap, then attaches touch and click listeners to the grid.
 * A click resolves the tapped Info and checks its title and region id. It then writes the city and
 * a set of flags through the editor given to the constructor, commits, and asks the callback to
 * switch fragment. The fields info, adapter, limit, code and haveMore are shared by all rows and
 * listeners, so each bind or click overwrites them.
 */
package com.seldavio.cn.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.lorvinix.util.ToastUtil;
import com.mvc.callback.FragmentCallback;
import unnamed.PrefKeys;
import com.mvc.info.Info;
import com.mvc.util.DetailCache;
import com.mvc.util.CryptoUtils;
import com.seldavio.cn.util.HomepageUtil;
import com.mvc.util.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @function 选择区域列表的适配器，每一项内含一个城市 GridView
 * 
 */
public class ChooseAreaGridViewAdapter extends FanBaseAdapter {
	/**
	 * Row or tapped item currently being handled; getView and the grid click listener both
	 * overwrite it, so it only reflects the latest bind or click.
	 */
	Info info = null;
	/**
	 * Receives setFragment(300000, null) after a city choice is saved; when it is null, a valid
	 * tap saves nothing.
	 */
	FragmentCallback callback = null;
	SharedPreferences sp = null; // 配置文件对象
	SharedPreferences sp1 = null; // 配置文件对象
	String fidOld = "";
	DetailCache mDetailCache = null;
	CryptoUtils mEncryptCache = null;
	File fileCache = null;
	/**
	 * Full nested city list of the row bound most recently; it is passed to every inner adapter
	 * alongside the possibly shortened grid list.
	 */
	List<Info> allListInfo = new ArrayList<Info>();
	int code;
	int haveMore;
	/**
	 * Failure marker for the click handler: 0 after a successful read of the last cell, 1 after a
	 * first failed read, then alternating between 2 and 1 on further consecutive failures.
	 */
	int codeMore = 0;
	int limit = 0;
	/**
	 * Editor supplied by the caller; the click handler writes the chosen city through it and
	 * commits.
	 */
	SharedPreferences.Editor editor;
	HashMap<String,String> maphome = new HashMap<String,String>();
	Item mItem;
	String outFlag;
	SparseIntArray mGvWidth = new SparseIntArray();
	ListView mGridView;

	/**
	 * Message -1 shows an error toast asking the user to choose again; message 1 refreshes only
	 * the grid adapter created most recently in getView, because adapter is a single shared field.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case -1:
				ToastUtil.getInstance().show("出错啦，重新选择目的地吧");
				break;
			case 1:
				adapter.notifyDataSetChanged();
				break;
			}
		}
	};
	/**
	 * Inner grid adapter of the most recently bound row; each getView replaces it.
	 */
	GridInListAdatper adapter;

	/**
	 * The row list goes to the superclass, which supplies the list, context and inflater fields
	 * used in getView; the editor is kept for the click handler.
	 */
	public ChooseAreaGridViewAdapter(Context context, String fid,
			List<Info> list, ListView mGridView, FragmentCallback callback,
			SharedPreferences.Editor editor, SharedPreferences sp) {
		super(context, list);
		this.mGridView = mGridView;
		this.callback = callback;
		this.editor = editor;
		this.sp = sp;
		fidOld = fid;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflate only when no recycled view is given; otherwise the holder tagged on the recycled
		// row is reused, so every view state below must be set on both paths.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater
					.inflate(R.layout.gridview_choose_item, null);
			holder.tv_area_name = (TextView) convertView
					.findViewById(R.id.tv_area_name);
			holder.linearLayout_area_divider = (LinearLayout) convertView
					.findViewById(R.id.linearLayout_area_divider);
			holder.gv_cityName = (MyGridView) convertView
					.findViewById(R.id.gv_cityName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		info = list.get(position);

		if (null != info) {
			String areaName = info.getAreaName();
			// A null or empty area name clears the title, so a recycled row does not keep the
			// previous row's text.
			if (null != areaName && !"".equals(areaName)) {
				holder.tv_area_name.setText(info.getAreaName());
			} else {
				holder.tv_area_name.setText("");
			}
			// gridList and allListInfo end up as the same list here; gridList is replaced by a
			// subList view only when the row exceeds its cap, while allListInfo stays whole.
			List<Info> gridList = new ArrayList<Info>();
			gridList = info.getListInfo();
			allListInfo = info.getListInfo();
			if (null != allListInfo && allListInfo.size() != 0) {
				int num = gridList.size();
				// Positions 0 to 8 each have a cap N (15, 9, 15, 12, 6, 6, 6, 9, 3). Above the cap
				// the grid gets the first N-1 cities, and the adapter gets N as its count, limit
				// N-1 and haveMore 1. Otherwise all cities are shown, with limit 0 and haveMore 0.
				// Example: position 0 with 20 cities gives subList(0, 14), so 14 cities, count 15
				// and limit 14; with exactly 15 cities all 15 are shown.
				if (position == 0) {
					// Row 0 always carries the "热门" title, overriding the area name set above.
					holder.tv_area_name.setText("热门");
					if (num > 15) {
						gridList = gridList.subList(0, 14);
						limit = 14;
						code = 1;
						haveMore = 1;
						adapter = null;
						adapter = new GridInListAdatper(context, gridList, 15,
								allListInfo, limit, code, haveMore);
						holder.gv_cityName.setAdapter(adapter);
					} else if (num >= 1) {
						code = 1;
						haveMore = 0;
						adapter = null;
						adapter = new GridInListAdatper(context, gridList,
								gridList.size(), allListInfo, 0, code,
								haveMore);
						holder.gv_cityName.setAdapter(adapter);
					}
				} else if (position == 1) {
					if (num > 9) {
						gridList = gridList.subList(0, 8);
						limit = 8;
						code = 1;
						haveMore = 1;
						adapter = null;
						adapter = new GridInListAdatper(context, gridList, 9,
								allListInfo, limit, code, haveMore);
						holder.gv_cityName.setAdapter(adapter);
					} else if (num >= 1) {
						code = 1;
						haveMore = 0;
						adapter = null;
						adapter = new GridInListAdatper(context, gridList,
								gridList.size(), allListInfo, 0, code,
								haveMore);
						holder.gv_cityName.setAdapter(adapter);
					}

				} else if (position == 2) {
					if (num > 15) {
						gridList = gridList.subList(0, 14);
						limit = 14;
						code = 1;
						haveMore = 1;
						adapter = null;
						adapter = new GridInListAdatper(context, gridList, 15,
								allListInfo, limit, code, haveMore);
						holder.gv_cityName.setAdapter(adapter);
					} else if (num >= 1) {
						code = 1;
						haveMore = 0;
						adapter = null;

						adapter = new GridInListAdatper(context, gridList,
								gridList.size(), allListInfo, 0, code,
								haveMore);
						holder.gv_cityName.setAdapter(adapter);
					}

				} else if (position == 3) {
					if (num > 12) {
						gridList = gridList.subList(0, 11);
						limit = 11;
						code = 1;
						haveMore = 1;
						adapter = null;
						adapter = new GridInListAdatper(context, gridList, 12,
								allListInfo, limit, code, haveMore);
						holder.gv_cityName.setAdapter(adapter);
					} else if (num >= 1) {
						code = 1;
						haveMore = 0;
						adapter = null;

						adapter = new GridInListAdatper(context, gridList,
								gridList.size(), allListInfo, 0, code,
								haveMore);
						holder.gv_cityName.setAdapter(adapter);
					}

				} else if (position == 4) {
					if (num > 6) {
						gridList = gridList.subList(0, 5);
						limit = 5;
						code = 1;
						haveMore = 1;
						adapter = null;
						adapter = new GridInListAdatper(context, gridList, 6,
								allListInfo, limit, code, haveMore);
						holder.gv_cityName.setAdapter(adapter);
					} else if (num >= 1) {
						code = 1;
						haveMore = 0;
						adapter = null;

						adapter = new GridInListAdatper(context, gridList,
								gridList.size(), allListInfo, 0, code,
								haveMore);
						holder.gv_cityName.setAdapter(adapter);
					}

				} else if (position == 5) {
					if (num > 6) {
						gridList = gridList.subList(0, 5);
						limit = 5;
						code = 1;
						haveMore = 1;
						adapter = null;
						adapter = new GridInListAdatper(context, gridList, 6,
								allListInfo, limit, code, haveMore);
						holder.gv_cityName.setAdapter(adapter);
					} else if (num >= 1) {
						code = 1;
						haveMore = 0;
						adapter = null;

						adapter = new GridInListAdatper(context, gridList,
								gridList.size(), allListInfo, 0, code,
								haveMore);
						holder.gv_cityName.setAdapter(adapter);
					}

				} else if (position == 6) {
					if (num > 6) {
						gridList = gridList.subList(0, 5);
						limit = 5;
						code = 1;
						haveMore = 1;
						adapter = null;
						adapter = new GridInListAdatper(context, gridList, 6,
								allListInfo, limit, code, haveMore);
						holder.gv_cityName.setAdapter(adapter);
					} else if (num >= 1) {
						code = 1;
						haveMore = 0;
						adapter = null;
						adapter = new GridInListAdatper(context, gridList,
								gridList.size(), allListInfo, 0, code,
								haveMore);
						holder.gv_cityName.setAdapter(adapter);
					}

				} else if (position == 7) {
					if (num > 9) {
						gridList = gridList.subList(0, 8);
						limit = 8;
						code = 1;
						haveMore = 1;
						adapter = null;
						adapter = new GridInListAdatper(context, gridList, 9,
								allListInfo, limit, code, haveMore);
						holder.gv_cityName.setAdapter(adapter);
					} else if (num >= 1) {
						code = 1;
						haveMore = 0;
						adapter = null;

						adapter = new GridInListAdatper(context, gridList,
								gridList.size(), allListInfo, 0, code,
								haveMore);
						holder.gv_cityName.setAdapter(adapter);
					}

				} else if (position == 8) {
					// Smallest cap: 4 cities give subList(0, 2), so two cities with count 3 and
					// limit 2, while 3 cities are all shown.
					if (num > 3) {
						gridList = gridList.subList(0, 2);
						limit = 2;
						code = 1;
						haveMore = 1;
						adapter = null;
						adapter = new GridInListAdatper(context, gridList, 3,
								allListInfo, limit, code, haveMore);
						holder.gv_cityName.setAdapter(adapter);
					} else if (num >= 1) {
						code = 1;
						haveMore = 0;
						adapter = null;

						adapter = new GridInListAdatper(context, gridList,
								gridList.size(), allListInfo, 0, code,
								haveMore);
						holder.gv_cityName.setAdapter(adapter);
					}

				} else {
					return null;
				}

				// Consuming ACTION_MOVE stops the embedded grid from scrolling by itself; down and
				// up events return false, so taps still reach the grid and trigger item clicks.
				holder.gv_cityName.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (MotionEvent.ACTION_MOVE == event.getAction()) {
							return true;// disallow scroll
						} else {
							return false;
						}
					}
				});
				holder.gv_cityName
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// The last child of the grid gets special handling: a failed item
								// read there is recorded in codeMore and ends the click.
								if (position == parent.getChildCount() - 1) {
									try {
										info = (Info) parent
												.getItemAtPosition(position);
										codeMore = 0;
									} catch (Exception e) {
										if (codeMore == 1) {
											codeMore = 2;
										} else {
											codeMore = 1;
										}
										e.printStackTrace();
									}
									// After a failed read the click stops here; on success
									// haveMore and codeMore are reset and the item is read again.
									if (codeMore == 1 || codeMore == 2) {
										return;
									} else {
										haveMore = 0;
										codeMore = 0;
										info = (Info) parent
												.getItemAtPosition(position);
									}
								}else{
									info = (Info) parent.getItemAtPosition(position);
								}
								// The empty-string tests come before the null tests, so a null
								// title or region id passes the first two and is rejected by the
								// null checks. Any rejection posts -1 to the handler, which shows
								// the error toast.
								if (null != info) {
									if (!"".equals(info.getTagTitle())
											&& !"".equals(info.getRegionId())
											&& null != info.getTagTitle()
											&& null != info.getRegionId()
											) {
										// Saving happens only for a position below the grid's
										// child count and with a non-null callback; otherwise a
										// valid tap does nothing.
										if (position < parent.getChildCount()) {
											if (null != callback) {
												// The same region id is written under four keys:
												// city_colid, PrefKeys.FID, destination and
												// yueban_hotcity_colid_.
												editor.putString("city_colid",
														info.getRegionId()); // 城市编号
												editor.putString(PrefKeys.FID,
														info.getRegionId()); // 城市编号
												editor.putString(
														"destination",
														info.getRegionId());

												editor.putString("city_tagid",
														info.getTagId());
												editor.putString("theorder",
														info.getTheOrder());

												// Nine integer flags are set to 1 on each city
												// choice.
												editor.putInt("qaa_area", 1);
												editor.putInt(
														"qaa_area_dynamic", 1);
												editor.putInt("qaa_area_best",
														1);
												editor.putInt("qaa_area_all", 1);
												editor.putInt(
														"choose_code_home", 1);
												editor.putInt("choose_code_pl",
														1);
												editor.putInt(
														"choose_code_qaa", 1);
												editor.putInt(
														"choose_code_live", 1);
												editor.putInt("areas_code", 1);

												editor.putString("short_name12",
														info.getShort_anme());
												editor.putString("city_name",
														info.getTagTitle()); // 城市名称
												editor.putString(
														"yueban_hotcity_colid_",
														info.getRegionId());
												editor.putString("qaa_id", info.getTagId());
												editor.putBoolean("choose_is_first", false);
												// commit writes synchronously, so all values above
												// are stored before the fragment switch that
												// follows.
												editor.commit();
												if (callback != null) {
													callback.setFragment(300000,
															null);
												}
												HomepageUtil hp = new HomepageUtil(
														context);
												hp.setCustomIncidentParamsNoCountry(
														maphome,
														context.getString(R.string.choosecountry),
														info.getTagTitle(),
														context,
														context.getString(R.string.choosecountry_id));
											}
										}
									} else {
										handler.sendEmptyMessage(-1);
									}
								}

							}
						});
			} else {
				// A row whose nested list is null or empty shows the "热门" title with no grid
				// adapter, so a recycled row keeps no stale cities.
				holder.tv_area_name.setText("热门");
				holder.gv_cityName.setAdapter(null);
			}

		}
		return convertView;
	}

	/**
	 * Caches the row's title, divider and grid so recycled rows skip the findViewById lookups.
	 */
	public static class ViewHolder {
		TextView tv_area_name;
		LinearLayout linearLayout_area_divider;
		MyGridView gv_cityName;

	}

}
