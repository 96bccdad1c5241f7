/*
 * Feeds a sliding list with Info records shown newest first: the row at adapter position p shows
 * list index size-1-p. getView builds or reuses rows through a ViewHolder, tags each action view
 * with its position and attaches one shared click listener. The listener maps the tag back to a
 * record and then deletes it, copies its area name, or asks the hosting context to open fragment 1
 * or 2. A deletion removes the database row and the list entry before the DDm callback runs.
 * listSize is set in getView and read by the listener, so clicks use the size seen at the last
 * bind.
 */
package com.seldavio.cn.sw;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.callback.FragmentCallback;
import unnamed.FanDBOperator;
import com.mvc.info.Info;
import com.seldavio.cn.util.JuneUtil;

import java.util.ArrayList;

public class SlideAdapter extends SlideBaseAdapter {

	private Context context;
	private SQLiteDatabase db;
	private ArrayList<Info> list;
	private Info info = null;
	private int position = 0;// delete
	private Info infoClick = null;
	/**
	 * When 1, the top row (the newest record) gets a blue background; any other value leaves all
	 * rows white.
	 */
	private int codeNewCache = 0;
	private int listSize = 0;
	private FragmentCallback callback;
	private JuneUtil mJuneUtil;
	DDm mDDm;
	/**
	 * Told the adapter position after a row has been deleted.
	 */
	public interface DDm {
		public void forDdm(int position);
	}

	class ViewHolder {
		TextView tv_cacheAdapter_name;
		TextView tv_cacheAdapter_orc;
		TextView tv_cacheAdapter_purpose;
		Button delete;
		TextView tv_cacheAdapter_copy;
		TextView tv_cacheAdapter_bigCanvas;
		TextView tv_cacheAdapter_sound;
		RelativeLayout relativeLayout_interpretCache_item;
	}

	public SlideAdapter(Context context, ArrayList<Info> list, DDm mDDm,
			int codeNewCache, SQLiteDatabase db) {
		super(context);
		this.context = context;
		this.codeNewCache = codeNewCache;
		this.list = list;
		this.mDDm = mDDm;
		this.db = db;
		// The context passed in must implement FragmentCallback, or this cast throws
		// ClassCastException.
		callback = (FragmentCallback) context;
		mJuneUtil = new JuneUtil(context);
	}

	@Override
	public SlideListView.SlideMode getSlideModeInPosition(int position) {
		return SlideListView.SlideMode.RIGHT;
	}

	@Override
	public int getFrontViewId(int position) {
		return R.layout.interpret_cache_adapter;
	}

	@Override
	public int getLeftBackViewId(int position) {
		if (position % 2 == 0) {
		}

		return R.layout.row_right_back_view;
	}

	@Override
	public int getRightBackViewId(int position) {
		return R.layout.row_right_back_view;
	}

	@Override
	public int getItemViewType(int position) {
		if (position % 2 == 0) {
		}
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// With a null or empty list this returns the boxed Integer 0 rather than an Info, and
		// unlike getView it does not reverse the position.
		return list != null && list.size() != 0 ? list.get(position) : 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mItem;
		listSize = list.size();
		// A recycled view with no tag is rebuilt too, so the cast to ViewHolder below only sees
		// tags this method set.
		if (convertView == null || convertView.getTag() == null) {
			convertView = createConvertView(position);
			
			mItem = new ViewHolder();
			mItem.delete = (Button) convertView.findViewById(R.id.delete);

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

			convertView.setTag(mItem);
		} else {
			mItem = (ViewHolder) convertView.getTag();
		}

		// 列表倒序显示，最新的在最上面
		info = list.get(listSize - 1 - position);

		// info comes from the reversed index: with 5 records, position 0 binds index 4 and
		// position 4 binds index 0.
		if (info != null) {
			if (codeNewCache == 1 && position == 0) {
				mItem.relativeLayout_interpretCache_item
						.setBackgroundColor(Color.parseColor("#27a0c9"));
			} else {
				mItem.relativeLayout_interpretCache_item
						.setBackgroundColor(Color.WHITE);
			}

			// Tags hold the adapter position, not the list index; the listener reverses it again.
			mItem.delete.setTag(position);
			mItem.tv_cacheAdapter_copy.setTag(position);
			mItem.tv_cacheAdapter_bigCanvas.setTag(position);
			mItem.tv_cacheAdapter_sound.setTag(position);
			
			mItem.delete.setOnClickListener(listener);
			mItem.tv_cacheAdapter_copy.setOnClickListener(listener);
			mItem.tv_cacheAdapter_bigCanvas.setOnClickListener(listener);
			mItem.tv_cacheAdapter_sound.setOnClickListener(listener);

			mItem.tv_cacheAdapter_name.setText(info.getName());
			mItem.tv_cacheAdapter_orc.setText(info.getUser_name());
			mItem.tv_cacheAdapter_purpose.setText(info.getAreaName());

		}

		return convertView;
	}

	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Info infoClick = null;
			// The tagged position is turned back into a list index with the listSize stored by the
			// last getView call.
			position = (Integer) v.getTag();
			
			if (list != null) {
				infoClick = list.get(listSize - 1 - position);
			}

			if (infoClick != null) {
				switch (v.getId()) {
				case R.id.delete:
					Log.i("result4", " interpret_home_delete ** " + mDDm);
					if (mDDm != null) {
						// The item is removed and the list refreshed before forDdm receives the
						// position; nothing is deleted when no DDm is set.
						deleteItem(position);
						mDDm.forDdm(position);
					}
					break;
				case R.id.tv_cacheAdapter_copy:
					if (mJuneUtil != null) {
						mJuneUtil.copy(infoClick.getAreaName(), context
								.getString(R.string.copy_successful_interpret));
					} else {
						new JuneUtil(context).copy(infoClick.getAreaName(),
								context.getString(R.string.copy_successful_interpret));
					}
					break;
				case R.id.tv_cacheAdapter_bigCanvas:
					if (callback != null) {
						// Code 2 is sent for the big-canvas view and 1 for the sound view; nothing
						// happens without a callback.
						callback.setFragment(2, infoClick);
					}
					break;
				case R.id.tv_cacheAdapter_sound:
					if (callback != null) {
						callback.setFragment(1, infoClick);
					}
					break;

				default:
					break;
				}
			}

		}

	};

	public void setDdm(DDm mDDm) {
		this.mDDm = mDDm;
	}

	private void deleteItem(int position) {
		if (list != null && list.size() != 0) {
			// Deletes the row in tb_interpret by the record's id string, then removes the same
			// reversed index from the list and redraws.
			FanDBOperator.deleteInterpret(db, "tb_interpret", list.get(
					list.size() - 1 - position).getIdString());
			list.remove(list.size() - 1 - position);
			notifyDataSetChanged();
		}
	}

}
