/*
 * Fills a list with a single placeholder row saying nothing has been shared yet. The type given to
 * the constructor picks the message. Types 2, 18 and 34 show the text about the past week, and the
 * other named types show the general text. Any other value leaves the layout's own text.
 */
package com.mvc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;

/**
 * 没有直播时显示此界面
 */
public class NoLiveAdapter extends BaseAdapter
{
	Context context;
	LayoutInflater inflater;
	int type;
	public final static int TYPE_1 = 1;
	public final static int TYPE_2 = 2;
	public final static int TYPE_3 = 3;
	public final static int TYPE_17 = 17;
	public final static int TYPE_18 = 18;
	public final static int TYPE_19 = 19;
	public final static int TYPE_33 = 33;
	public final static int TYPE_34 = 34;
	public final static int TYPE_35 = 35;
	
	public NoLiveAdapter(Context c,int type2)
	{
		context = c;
		inflater = LayoutInflater.from(c);
		type = type2;
	}

	@Override
	public int getCount()
	{
		// One row regardless of type, so getView is only asked for position 0.
		return 1;
	}

	@Override
	public Object getItem(int position)
	{
		// Each call hands back a new, empty Info, because the row carries no real data.
		Info info = new Info();
		return info;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Inflated anew on every call and convertView is ignored, which the ViewHolder lint
		// suppression above permits; with one row the cost is small.
		convertView = inflater.inflate(R.layout.live_no_live, parent, false);
		TextView tv = (TextView) convertView.findViewById(R.id.live_nolive_txt);
		switch (type)
		{
		case TYPE_1:
			tv.setText("番友的魔爪还没有伸到这里，快点击首页右上角“+”分享此刻吧");
			break;
		case TYPE_2:
			tv.setText("一周内还没有番友在这里分享过此刻，快点击首页右上角“+”分享此刻吧");
			break;
		case TYPE_3:
			tv.setText("番友的魔爪还没有伸到这里，快点击首页右上角“+”分享此刻吧");
			break;

		case TYPE_17:
			tv.setText("番友的魔爪还没有伸到这里，快点击首页右上角“+”分享此刻吧");
			break;
		case TYPE_18:
			tv.setText("一周内还没有番友在这里分享过此刻，快点击首页右上角“+”分享此刻吧");
			break;
		case TYPE_19:
			tv.setText("番友的魔爪还没有伸到这里，快点击首页右上角“+”分享此刻吧");
			break;
		case TYPE_33:
			tv.setText("番友的魔爪还没有伸到这里，快点击首页右上角“+”分享此刻吧");
			break;
		case TYPE_34:
			tv.setText("一周内还没有番友在这里分享过此刻，快点击首页右上角“+”分享此刻吧");
			break;
		case TYPE_35:
			tv.setText("番友的魔爪还没有伸到这里，快点击首页右上角“+”分享此刻吧");
			break;

		default:
			break;
		}
		return convertView;
	}

}
