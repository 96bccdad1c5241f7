/*
 * Shows the cached interpretation entries in reverse list order, mapping each display position to
 * list index size-1-position, and styles the top row in blue when built with codeNewCache 1. Each
 * row's copy, enlarge and sound buttons carry their display position as a tag; one shared listener
 * maps it back to the entry and either copies the area name through JuneUtil or hands the entry to
 * the hosting context through AdapterCallback.setFragment. The sound button is shown only when
 * IflytekUtil reports support for the voice found for the entry's touid, or the touid is "de".
 * changeSoundBackground switches a sound view between blue and gray icons.
 */
package com.seldavio.cn.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.util.IflytekUtil;
import com.seldavio.cn.util.JuneUtil;

import java.util.LinkedHashMap;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class InterpretCacheAdapter extends FanBaseAdapter {

	private Info info = null;
	/**
	 * Display position of the last clicked button, written by the listener; separate from
	 * getView's parameter of the same name.
	 */
	private int position = 0;
	private Info infoClick = null;

	/**
	 * 1 turns on the blue style for display position 0 and makes changeSoundBackground leave that
	 * row alone.
	 */
	private int codeNewCache = 0;
	/**
	 * Refreshed at the start of each getView; the listener reuses it to reverse the tagged
	 * position, so both index the list the same way.
	 */
	private int listSize = 0;
	private Item mItem = null;

	private LinkedHashMap<String, String> mapIflytek = null;
	private IflytekUtil mIflytekUtil = null;
	/**
	 * 标记科大讯飞是否支持
	 */
	private boolean isSupportTts = false;
	/**
	 * Voice name for the row being bound, recomputed from mapIflytek per row; the initial value is
	 * overwritten before use.
	 */
	private String voicerIfly = "henry";

	/**
	 * 定义回调接口，主要目的是为了获取当前用户所正在操作的项的点击监听
	 */
	public interface AdapterCallback {
		void setFragment(int cmd, Info info, TextView tv_sound);
	}

	/**
	 * 定义InterpretCacheAdapter、对外的回调实例
	 */
	private AdapterCallback callback;

	private JuneUtil mJuneUtil;

	public InterpretCacheAdapter(Context context, List<Info> list,
			int codeNewCache) {
		super(context, list);
		this.codeNewCache = codeNewCache;
		// The context must implement AdapterCallback, otherwise this cast throws
		// ClassCastException at construction.
		callback = (AdapterCallback) context;
		mJuneUtil = new JuneUtil(context);
		mIflytekUtil = new IflytekUtil(context);

		// The voice map is fetched once here and reused for every row.
		mapIflytek = mIflytekUtil.getIflytekMap();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		listSize = list.size();
		// A recycled view without a tag is re-inflated too, so the tag lookup below always finds
		// one.
		if (convertView == null || convertView.getTag() == null) {
			mItem = new Item();
			convertView = inflater.inflate(R.layout.interpret_cache_adapter,
					null);

			mItem.tv_cacheAdapter_name = (TextView) convertView
					.findViewById(R.id.tv_cacheAdapter_name);
			mItem.tv_cacheAdapter_orc = (TextView) convertView
					.findViewById(R.id.tv_cacheAdapter_orc);
			mItem.tv_cacheAdapter_purpose = (TextView) convertView
					.findViewById(R.id.tv_cacheAdapter_purpose);

			mItem.tv_cacheAdapter_copy = (TextView) convertView
					.findViewById(R.id.tv_cacheAdapter_copy);
			mItem.tv_cacheAdapter_bigCanvas = (TextView) convertView
					.findViewById(R.id.tv_cacheAdapter_bigCanvas);
			mItem.tv_cacheAdapter_sound = (TextView) convertView
					.findViewById(R.id.tv_cacheAdapter_sound);

			mItem.relativeLayout_interpretCache_item = (RelativeLayout) convertView
					.findViewById(R.id.relativeLayout_interpretCache_item);
			mItem.tv_cacheAdapter_marginBottom = (TextView) convertView
					.findViewById(R.id.tv_cacheAdapter_marginBottom);
			mItem.tv_cacheAdapter_marginTop = (TextView) convertView
					.findViewById(R.id.tv_cacheAdapter_marginTop);

			mItem.tv_cacheAdapter_bottomLingYun = (TextView) convertView
					.findViewById(R.id.tv_cacheAdapter_bottomLingYun);
			convertView.setTag(mItem);
		}

		mItem = (Item) convertView.getTag();

		// Reverse order: with 5 entries, display position 0 shows index 4 and position 4 shows
		// index 0.
		info = list.get((listSize - 1) - position);
		if (info != null) {
			// The tag holds the display position, not the list index; the listener reverses it
			// again.
			mItem.tv_cacheAdapter_copy.setTag(position);
			mItem.tv_cacheAdapter_bigCanvas.setTag(position);
			mItem.tv_cacheAdapter_sound.setTag(position);

			mItem.tv_cacheAdapter_copy.setOnClickListener(listener);
			mItem.tv_cacheAdapter_bigCanvas.setOnClickListener(listener);
			mItem.tv_cacheAdapter_sound.setOnClickListener(listener);

			voicerIfly = mIflytekUtil.getVoiceIflytek(mapIflytek,
					info.getTouid());
			isSupportTts = mIflytekUtil.isSupportTts(voicerIfly);

			// Entries with touid "de" show the sound button regardless of the IflytekUtil result.
			if ("de".equals(info.getTouid())) {
				isSupportTts = true;
			}
			if (isSupportTts) {
				mItem.tv_cacheAdapter_sound.setVisibility(View.VISIBLE);
			} else {
				mItem.tv_cacheAdapter_sound.setVisibility(View.GONE);
			}
			// Top row of a new-cache list: blue background, white text and white icons; orc shows
			// the area name and purpose is cleared.
			if (codeNewCache == 1 && position == 0) {
				String nn = info.getName();
				if (!"".equals(nn) && nn != null) {
					// Keeps only the text after the first "➝", e.g. "A➝B" becomes "B"; without the
					// arrow indexOf is -1 and substring(0) keeps the whole name.
					nn = nn.substring(nn.indexOf("➝") + 1);
				}
				mItem.tv_cacheAdapter_name.setText(nn);
				mItem.relativeLayout_interpretCache_item
						.setBackgroundColor(Color.parseColor("#27a0c9"));

				mItem.tv_cacheAdapter_name.setTextColor(context.getResources()
						.getColor(R.color.white));
				mItem.tv_cacheAdapter_purpose.setTextColor(context
						.getResources().getColor(R.color.white));
				mItem.tv_cacheAdapter_orc.setTextColor(context.getResources()
						.getColor(R.color.white));
				mItem.tv_cacheAdapter_marginBottom.setVisibility(View.VISIBLE);
				mItem.tv_cacheAdapter_marginTop.setVisibility(View.GONE);

				mItem.tv_cacheAdapter_orc.setText(info.getAreaName());
				mItem.tv_cacheAdapter_purpose.setText("");
				mItem.tv_cacheAdapter_copy.setBackgroundDrawable(context
						.getResources().getDrawable(
								R.drawable.interpret_copy_white));
				mItem.tv_cacheAdapter_bigCanvas.setBackgroundDrawable(context
						.getResources().getDrawable(
								R.drawable.interpret_show_white));

				mItem.tv_cacheAdapter_sound.setBackgroundDrawable(context
						.getResources().getDrawable(
								R.drawable.interpret_sound_cache_white));
			} else {
				// Every other row resets colors, icons and margins, since a recycled view may
				// still carry the blue style.
				mItem.tv_cacheAdapter_name.setText(info.getName());
				mItem.tv_cacheAdapter_orc.setText(info.getUser_name());
				mItem.tv_cacheAdapter_purpose.setText(info.getAreaName());
				// Only a non-highlighted top row gets the top margin; the highlighted top row gets
				// the bottom margin instead.
				if (position == 0) {
					mItem.tv_cacheAdapter_marginBottom
							.setVisibility(View.GONE);
					mItem.tv_cacheAdapter_marginTop.setVisibility(View.VISIBLE);
				} else {
					mItem.tv_cacheAdapter_marginBottom
							.setVisibility(View.GONE);
					mItem.tv_cacheAdapter_marginTop.setVisibility(View.GONE);
				}

				mItem.relativeLayout_interpretCache_item
						.setBackgroundColor(Color.WHITE);
				mItem.tv_cacheAdapter_name.setTextColor(context.getResources()
						.getColor(R.color.futi_gray_));

				mItem.tv_cacheAdapter_purpose.setTextColor(context
						.getResources().getColor(
								R.color.umeng_socialize_text_share_content));

				mItem.tv_cacheAdapter_orc.setTextColor(context.getResources()
						.getColor(R.color.destination_4d4d4d));
				mItem.tv_cacheAdapter_copy.setBackgroundDrawable(context
						.getResources().getDrawable(
								R.drawable.interpret_cache_copy));
				mItem.tv_cacheAdapter_bigCanvas.setBackgroundDrawable(context
						.getResources().getDrawable(
								R.drawable.interpret_cache_canvas));
				mItem.tv_cacheAdapter_sound.setBackgroundDrawable(context
						.getResources().getDrawable(
								R.drawable.interpret_sound_cache_gray));
			}
			if (listSize > 0) {
				// The bottom spacer appears only on the last display position.
				if (position == listSize - 1) {
					mItem.tv_cacheAdapter_bottomLingYun
							.setVisibility(View.VISIBLE);
				} else {
					mItem.tv_cacheAdapter_bottomLingYun.setVisibility(View.GONE);
				}
			} else {
				mItem.tv_cacheAdapter_bottomLingYun.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	/**
	 * 自定义的点击监听器
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Info infoClick = null;
			// Stores the tapped display position in the field, then maps it back with the listSize
			// from the latest getView.
			position = (Integer) v.getTag();
			if (list != null) {
				infoClick = list.get((listSize - 1) - position);
			}

			if (infoClick != null) {

				switch (v.getId()) {
				case R.id.tv_cacheAdapter_copy:
					if (mJuneUtil != null) {
						mJuneUtil.copy(infoClick.getAreaName(),
								context.getString(R.string.copy_successful_interpret));
					} else {
						// Used when the field is null: a local JuneUtil is created just for this
						// copy.
						JuneUtil mJuneUtil = new JuneUtil(context);
						mJuneUtil
								.copy(infoClick.getAreaName(),
										context.getString(R.string.copy_successful_interpret));
					}
					break;
				case R.id.tv_cacheAdapter_bigCanvas:
					if (callback != null) {
						// Command 2 passes only the entry; no view is handed over.
						callback.setFragment(2, infoClick, null);
					}
					break;
				case R.id.tv_cacheAdapter_sound:
					if (callback != null) {
						// Command 1 stores the display position on the entry through setCode and
						// passes the tapped sound view along.
						infoClick.setCode(position);
						callback.setFragment(1, infoClick, (TextView) v);
					}
					break;
				}
			}
		}
	};

	class Item {
		RelativeLayout relativeLayout_interpretCache_item;
		TextView tv_cacheAdapter_name;
		TextView tv_cacheAdapter_orc;
		TextView tv_cacheAdapter_purpose;

		TextView tv_cacheAdapter_copy;
		TextView tv_cacheAdapter_bigCanvas;
		TextView tv_cacheAdapter_sound;

		TextView tv_cacheAdapter_marginBottom;
		TextView tv_cacheAdapter_marginTop;

		TextView tv_cacheAdapter_bottomLingYun;
	}

	/**
	 * Sets tv_sound to the blue drawable when startOrEnd is true and to the gray one otherwise,
	 * after logging p and the flag.
	 */
	public void changeSoundBackground(boolean startOrEnd, int p,
			TextView tv_sound) {
		// 说明：位置为0且属于从“新缓存”列表进来的Item，背景色是蓝色，且不用切换背景色
		if (codeNewCache == 1 && p == 0) {
			return;
		}
		Log.i("result4", "  ** p :" + p + " ** startOrEnd :" + startOrEnd);

		if (startOrEnd) {
			tv_sound.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.interpret_sound_cache_blue));
		} else {
			tv_sound.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.interpret_sound_cache_gray));
		}

	}
}
