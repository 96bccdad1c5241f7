/*
 * Fills a list with one placeholder row whose message depends on the type passed to the
 * constructor. The row tells the user nobody has shared anything here yet. Week types say so for
 * the past week, and the other listed types use a general message.
 */
package com.seldavio.cn.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;

public class LiveNoLiveAdapter extends BaseAdapter {
	
	/**
	 * The three groups (main, tag and place) differ by 16, and each group keeps the same order:
	 * new, week, latest.
	 */
	public static final int MAIN_NEW = 1;
	public static final int MAIN_WEEK = 2;
	public static final int MAIN_LATLY = 3;
	
	public static final int TAG_NEW = 17;
	public static final int TAG_WEEK = 18;
	public static final int TAG_LATLY = 19;
	
	public static final int PLACE_NEW = 33;
	public static final int PLACE_WEEK = 34;
	public static final int PLACE_LATLY = 35;
	
	Context context;
	LayoutInflater inflater;
	int type;
	
	public LiveNoLiveAdapter(Context context, int type){
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.type = type;
	}

	@Override
	public int getCount() {
		// Exactly one row is always shown, the empty-state message.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		// A fresh empty Info is returned for any position, since the row has no real item behind
		// it.
		return new Info();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is ignored, which the SuppressLint
		// annotation allows.
		View view = inflater.inflate(R.layout.live_no_live, parent, false);
		TextView text = (TextView)view.findViewById(R.id.live_nolive_txt);
		// For a type outside the nine constants, the text view keeps whatever the layout defines.
		switch (type) {
			case MAIN_NEW:
				text.setText("番友的魔爪还没有伸到这里，快点击首页右上角“+”分享此刻吧");
				break;
			case MAIN_WEEK:
				text.setText("一周内还没有番友在这里分享过此刻，快点击首页右上角“+”分享此刻吧");
				break;
			case MAIN_LATLY:
				text.setText("番友的魔爪还没有伸到这里，快点击首页右上角“+”分享此刻吧");
				break;
			case TAG_NEW:
				text.setText("番友的魔爪还没有伸到这里，快点击首页右上角“+”分享此刻吧");
				break;
			case TAG_WEEK:
				text.setText("一周内还没有番友在这里分享过此刻，快点击首页右上角“+”分享此刻吧");
				break;
			case TAG_LATLY:
				text.setText("番友的魔爪还没有伸到这里，快点击首页右上角“+”分享此刻吧");
				break;
			case PLACE_NEW:
				text.setText("番友的魔爪还没有伸到这里，快点击首页右上角“+”分享此刻吧");
				break;
			case PLACE_WEEK:
				text.setText("一周内还没有番友在这里分享过此刻，快点击首页右上角“+”分享此刻吧");
				break;
			case PLACE_LATLY:
				text.setText("番友的魔爪还没有伸到这里，快点击首页右上角“+”分享此刻吧");
				break;
			default:
				break;
		}
		return view;
	}

}
