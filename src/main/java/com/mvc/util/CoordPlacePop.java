package com.mvc.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zenvabex.app.R;
import com.mvc.adapter.CoordPlaceLeftAdapter;
import com.mvc.adapter.CoordPlaceLeftAdapter.LeftItemClick;
import com.mvc.adapter.CoordPlaceRightAdapter;
import com.mvc.adapter.CoordPlaceRightAdapter.RightItemClick;
import com.mvc.info.Info;

import java.util.List;

/**
 * Two-level picker: the left list shows top-level items, and a left item with children fills the
 * right list. A left item without children is a final pick, as is any right item.
 */
public class CoordPlacePop extends PopupWindow implements LeftItemClick, RightItemClick {
	
	String text = "";
	
	CoordPlaceLeftAdapter leftAdapter;
	CoordPlaceRightAdapter rightAdapter;
	
	Info info;
	/**
	 * location is the left index of the last completed pick and is restored on the next showing;
	 * mLocation is the left index whose children the right list shows now.
	 */
	int location = 0;
	int mLocation = 0;
	boolean juge = false;
	String leftTitle = "";
	
	Context context;
	List<Info> listInfo;
	View place;
	String colid;
	
	OnPlaceDialogItemClickListener listener;
	
	ListView left;
	ListView right;
	
	List<Info> listInfor;
	
	public interface OnPlaceDialogItemClickListener {
		public void placeDialogItemClick(String colid, String title);
	}

	
	/**
	 * Skips init(), so the lists, the adapters and the content view stay unset.
	 */
	public CoordPlacePop(Context context) {
		super(context);
		this.context = context;
	}
	
	public CoordPlacePop(Context context, List<Info> listInfo, View place, OnPlaceDialogItemClickListener listener, String colid) {
		super(context);
		
		this.context = context;
		this.listInfo = listInfo;
		this.place = place;
		this.listener = listener;
		this.colid = colid;
		
		init();
	}

	public void init() {
		View view = LayoutInflater.from(context).inflate(R.layout.coord_place_pop, null);
		ImageView placeDialogBg = (ImageView) view.findViewById(R.id.coord_place_bg);
		left = (ListView) view.findViewById(R.id.coord_palce_left);
		right = (ListView) view.findViewById(R.id.coord_palce_right);
		
		leftAdapter = new CoordPlaceLeftAdapter(context, listInfo, this);
		leftAdapter.setColid(colid);
		left.setAdapter(leftAdapter);
		
		placeDialogBg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (place != null) {
					place.setTag(true);
				}
				dismiss();
			}
		});
		
		this.setContentView(view);
		this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable());

	}
	
	public void setColid(String colid) {
		this.colid = colid;
		if (leftAdapter != null) {
			leftAdapter.setColid(this.colid);
			leftAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onLeftClick(View v, int position) {
		// A left item with children only moves the left highlight and fills the right list; the
		// popup stays open and nothing is reported.
		if (listInfo.get(position).getListInfo() != null && listInfo.get(position).getListInfo().size() != 0) {
			if (leftAdapter != null) {
				mLocation = position;
				leftAdapter.setColid(listInfo.get(position).getCoord_colid());
				leftAdapter.notifyDataSetChanged();
				
				listInfor = listInfo.get(position).getListInfo();
				
				// A new right adapter is made on every such click. showAsDropDown relies on one
				// existing from an earlier click.
				rightAdapter = new CoordPlaceRightAdapter(context, listInfor, this);
				right.setAdapter(rightAdapter);
				leftTitle = listInfo.get(position).getCoord_title();
			}
		} else {
			// A pick without children is remembered so the next showing scrolls back to it.
			location = position;
			if (listener != null) {
				listener.placeDialogItemClick(listInfo.get(position).getCoord_colid(), listInfo.get(position).getCoord_title());
			}
			place.setTag(true);
			dismiss();
		}
	}
	
	@Override
	public void showAsDropDown(View view) {
		super.showAsDropDown(view);
		if(left != null) {
			left.setSelection(location);
		}
		// Reopening discards a left click that was not followed by a right pick, and returns to
		// the last picked left item.
		mLocation = location;
		if (listInfo.get(location).getListInfo() != null && listInfo.get(location).getListInfo().size() != 0) {
			leftAdapter.setColid(listInfo.get(location).getCoord_colid());
			
			// rightAdapter is not null-checked here; it is null if no left item with children was
			// clicked before.
			rightAdapter.cleanView();
			listInfor = listInfo.get(location).getListInfo();
			rightAdapter.updataView(listInfor);
		} else {
			if(rightAdapter != null) {
				rightAdapter.cleanView();
			}
		}
	}


	@Override
	public void onRightClick(View v, int position) {
		if (listener != null) {
			// Row 0 of the right list is reported under the parent's title, not its own.
			if (position == 0) {
				listener.placeDialogItemClick(listInfor.get(position).getCoord_colid(), leftTitle);
			} else {
				listener.placeDialogItemClick(listInfor.get(position).getCoord_colid(), listInfor.get(position).getCoord_title());
			}
		}
		rightAdapter.setColid(listInfor.get(position).getCoord_colid());
		location = mLocation;
		place.setTag(true);
		dismiss();
	}
}
