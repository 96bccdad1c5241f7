/*
 * Lets the user hold up to five topics (Info items with a tag id) for a new question. The list
 * arrives as the "list" extra, grows from a picker screen or from a recommended-topics list,
 * shrinks through the adapter's delete callback, and goes back to the caller with result code 2.
 * onCreate sets up views and state in init and starts the recommendation search, while onStart
 * rebuilds the adapter over the shared list each time the screen starts. Each add checks the tag
 * id for duplicates and switches the add-more and no-more rows at the five-item limit.
 */
package com.seldavio.cn.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.adapter.QaaAddGambitAdapter;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.view.MListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 刚添加上的话题
 */
public class QaaAddedGambit extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		QaaAddGambitAdapter.DeleteCallBack {

	TextView tv_newQuestion_back;
	ImageView iv_newQuestion_pic;
	MListView lv_added_gambit;
	QaaAddGambitAdapter qaaAddGambitAdapter;
	RelativeLayout ll_add;
	ImageView iv_add;
	Intent intent = null;
	Bitmap bitmap;
	Drawable add;
	LinearLayout ll_no_more;
	/**
	 * Topics passed in as the "list" extra; init then makes the shared list point at this same
	 * object.
	 */
	List<Info> list_;
	LinearLayout qaa_add_more;
	LinearLayout qaa_tuijian;
	MListView qaa_tjht;
	/**
	 * Recommended topics from the background search; the worker thread writes them before posting
	 * message 100, and the handler and onItemClick read them.
	 */
	List<Info> listHT;
	/**
	 * Search term for recommendations, taken from the "keyword" extra, or from the stored city
	 * name when that is null or empty.
	 */
	String keyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qaa_added_gambit);
		init();
		setHuaTi();
	}

	protected void onStart() {
		super.onStart();
		setData();
	}

	private void init() {
		fanApi = new FanApi(this);
		fanParse = new FanParse(this);
		sp = getSharedPreferences(Config.SHAREDPREFERENCE_NAME, 0);
		lv_added_gambit = (MListView) findViewById(R.id.lv_added_gambit);
		iv_add = (ImageView) findViewById(R.id.iv_add);
		iv_newQuestion_pic = (ImageView) findViewById(R.id.iv_newQuestion_pic);
		tv_newQuestion_back = (TextView) findViewById(R.id.tv_newQuestion_back);
		ll_no_more = (LinearLayout) findViewById(R.id.ll_no_more);
		ll_add = (RelativeLayout) findViewById(R.id.ll_add);
		qaa_add_more = (LinearLayout) findViewById(R.id.qaa_add_more);
		qaa_tuijian = (LinearLayout) findViewById(R.id.qaa_tuijian);
		qaa_tjht = (MListView) findViewById(R.id.qaa_tjht);
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.add);
		add = getResources().getDrawable(R.drawable.add);
		iv_add.setImageDrawable(add);
		ll_add.setOnClickListener(this);
		tv_newQuestion_back.setOnClickListener(this);
		iv_newQuestion_pic.setOnClickListener(this);
		qaa_add_more.setOnClickListener(this);
		qaa_tjht.setOnItemClickListener(this);
		// Starts empty so later adds work even without an incoming list; replaced below when the
		// intent carries one.
		list = new ArrayList<Info>();
		if (getIntent() != null) {
			list_ = new ArrayList<Info>();
			list_ = (List<Info>) getIntent().getSerializableExtra("list");
			keyword = getIntent().getStringExtra("keyword");
			if (list_ != null && !"".equals(list_)) {
				String strData = "";
				for (Info p : list_) {
					strData += p.getTagId() + " " + p.getTagName() + "\n";
				}
				list = (ArrayList<Info>) list_;
				// A list that already arrives at the limit, e.g. five topics, hides the add-more
				// row and shows the no-more row.
				if (list.size() >= 5) {
					ll_no_more.setVisibility(View.VISIBLE);
					qaa_add_more.setVisibility(View.GONE);
				}
			} else {
				return;
			}
		}
	}

	/**
	 * Runs from onStart and after each picker result, so a new adapter wraps the current list
	 * every time rather than the old one being updated.
	 */
	private void setData() {
		qaaAddGambitAdapter = new QaaAddGambitAdapter(this, list);
		qaaAddGambitAdapter.setCon(true);
		qaaAddGambitAdapter.setCallBack(this);
		lv_added_gambit.setAdapter(qaaAddGambitAdapter);
		qaaAddGambitAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_newQuestion_pic:
		// Back and the add row both hand the current list to the caller with result code 2 before
		// closing, so selections are kept either way.
		case R.id.tv_newQuestion_back: {
			Intent i = new Intent(this, QaaNewQuestionDesActivity2.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("list", list);
			i.putExtras(bundle);
			setResult(2, i);
			finish();
		}
			break;
		case R.id.ll_add: {
			Intent i = new Intent(this, QaaNewQuestionDesActivity2.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("list", list);
			i.putExtras(bundle);
			setResult(2, i);
			finish();
		}
			break;
		case R.id.qaa_add_more:
			intent = new Intent(this, QaaAddQuestionGambitActivity.class);
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only picker replies to request 1 with result code 1 are used; a topic whose tag id is
		// already listed is dropped.
		if ((data != null) && requestCode == 1 && resultCode == 1) {
			Info info = new Info();
			info = (Info) data.getSerializableExtra("info");
			String id = info.getTagId();
			for (int i = 0; i < list.size(); i++) {
				if (id.equals(list.get(i).getTagId())) {
					return;
				}
			}
			list.add(info);
			setData();
			if (list.size() >= 5) {
				ll_no_more.setVisibility(View.VISIBLE);
				qaa_add_more.setVisibility(View.GONE);
			}
		} else {
			return;
		}
	}

	/**
	 * 返回灰度图
	 */
	public static Bitmap bitmap2Gray(Bitmap bmSrc) {

		// Copies the source into a new RGB_565 bitmap of the same size through a colour matrix
		// with saturation 0, giving a grey image; RGB_565 has no alpha channel, so transparency is
		// not carried over.
		int width, height;
		height = bmSrc.getHeight();
		width = bmSrc.getWidth();
		Bitmap bmpGray = Bitmap.createBitmap(width, height,
				Bitmap.Config.RGB_565);
		Canvas c = new Canvas(bmpGray);

		Paint paint = new Paint();
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0);
		ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
		paint.setColorFilter(f);
		c.drawBitmap(bmSrc, 0, 0, paint);
		return bmpGray;
	}

	/**
	 * 搜索推荐
	 */
	private void setHuaTi() {
		final String fid = sp.getString("fid", "");
		if("".equals(keyword) || keyword == null){
			keyword = sp.getString("city_name", "");
		}
		// 判断是否有网络
		if (checkNetwork()) {
			// Network call and parsing run off the main thread; on code 1 the result goes into
			// listHT and message 100 hands display to the handler, otherwise nothing is shown.
			new Thread() {
				@Override
				public void run() {
					String str = fanApi.searchQuestion(keyword, fid);
					Info info = fanParse.parseQaaTuiJian(str);
					if (info.getCode() == 1) {
						listHT = (ArrayList<Info>) info.getListInfo();
						mHandler.sendEmptyMessage(100);
					}
				}
			}.start();
		}
	}

	/**
	 * Created on the main thread with the activity, so handleMessage runs there and may touch
	 * views.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				qaa_tuijian.setVisibility(View.VISIBLE);
				qaa_tjht.setAdapter(new QaaAddGambitAdapter(QaaAddedGambit.this, listHT));
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if(list != null){
			// At the limit a tap only shows a toast; below it, the tapped item is appended unless
			// its tag id is present, and going from four to five hides the add-more row.
			if(list.size() < 5){
				String id = listHT.get(arg2).getTagId();
				for (int i = 0; i < list.size(); i++) {
					if (id.equals(list.get(i).getTagId())) {
						return;
					}
				}
				list.add(listHT.get(arg2));
				qaaAddGambitAdapter.setList(list);
				qaaAddGambitAdapter.notifyDataSetChanged();
				if (list.size() >= 5) {
					ll_no_more.setVisibility(View.VISIBLE);
					qaa_add_more.setVisibility(View.GONE);
				}
			} else {
				toastMes("最多只能添加5个话题");
			}
		}
	}

	@Override
	public void callBack(int position, View v) {
		// The adapter is set again after the removal so the list view redraws with the shorter
		// list. Dropping below five brings back the add-more row.
		list.remove(position);
		qaaAddGambitAdapter.setList(list);
		lv_added_gambit.setAdapter(qaaAddGambitAdapter);
		if (list.size() < 5) {
			ll_no_more.setVisibility(View.GONE);
			qaa_add_more.setVisibility(View.VISIBLE);
		}
	}
}
