/*
 * Shows a list of currencies, each with a code name, a code and a flag looked up by that code, and
 * returns the tapped entry to the caller as the result. Data comes from an encrypted cache file
 * named exchange_rate when it exists. Otherwise it comes from FanApi.getRate on a background
 * thread, and a successful response is encrypted and written to that file. Both paths parse into
 * the shared info field with JuneParse and signal message 1, on which the Handler builds the
 * adapter from info.getListInfo().
 */
package com.seldavio.cn.activity;

import com.mvc.activity.ExchangeRateActivity;

import com.mvc.activity.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.adapter.FanBaseAdapter;
import unnamed.FanApi;
import com.mvc.info.Info;
import com.seldavio.cn.parse.JuneParse;
import com.mvc.util.DetailCache;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.CryptoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ToolChangeRateActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	FanApi fanApi = null;
	ListView lv_all;
	
	RateAdapter adapter;
	RateItem item;
	JuneParse fanParse;
	List<Info> infoRate;
	String resultRate = "";
	Info info;
	Info infoItem;
	
	LinearLayout ll_back;
	
	ArticleHtmlUtil mDetailUtil;
	DetailCache mDetailCache = null;
	CryptoUtils mEncryptCache = null;
	private File fileExchange = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hl_change);
		lv_all = (ListView) findViewById(R.id.lv_all);
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		fanApi = new FanApi(this);
		fanParse = new JuneParse(this);
		mDetailUtil = new ArticleHtmlUtil(this);
		// The same literal string is passed as the key to desCbcEncrypt when writing the cache and
		// to desCbcDecrypt when reading it, so both must stay equal for the cache to be readable.
		mEncryptCache = new CryptoUtils("20141230");
		mDetailCache = new DetailCache(this);
		getData();
		lv_all.setOnItemClickListener(this);
		ll_back.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent i = null;
		infoItem = (Info) parent.getItemAtPosition(position);
		i = new Intent(this, ExchangeRateActivity.class);
		i.putExtra("info", infoItem);
		// Result code 1 carries the chosen Info under "info"; setResult does not start the
		// intent's target class, it only hands the extras back to the caller.
		setResult(1, i);
		finish();
	}
	
	public void getCacheData(){
		String resultDetail = mDetailCache.readFile(fileExchange);
		//缓存解密
		resultDetail = mEncryptCache.desCbcDecrypt("20141230", resultDetail);
		// Nothing is shown when the decrypted text is empty, null or fails to parse, and the
		// network is not tried in that case.
		if(!"".equals(resultDetail) && resultDetail != null){
			info = fanParse.parseRateData1(resultDetail, mDetailUtil);
			if (info != null) {
				handler.sendEmptyMessage(1);
			}
		}
	}
	
	public void getRateData(){
		infoRate = new ArrayList<Info>();
		// When isNotificationAllowed returns false, only a no-network toast is shown and no
		// request is made.
		if (!isNotificationAllowed()) {
			showToast(getString(R.string.no_network));
		} else {
			new Thread(new Runnable() {

				@Override
				public void run() {
					resultRate = "";
					// There are up to three attempts, and getRate is called only while the result
					// is still empty or null. For example, an empty first reply and a filled
					// second one mean the third pass makes no call.
					for(int whileCode = 0; whileCode < 3; whileCode++){
						if("".equals(resultRate) || resultRate == null){
							resultRate = fanApi.getRate();
						}
					}
					if (!"".equals(resultRate) && resultRate != null) {
						info = fanParse.parseRateData1(resultRate, mDetailUtil);
						if (info == null) {
							handler.sendEmptyMessage(0);
						} else {
							// This path is reached only when getData found no cache file, so the
							// check normally passes. resultRate is replaced by its encrypted form
							// only after parsing, so info is unaffected.
							if(!fileExchange.exists()){
								//加密
								resultRate = mEncryptCache.desCbcEncrypt("20141230", resultRate);
								mDetailCache.writeLookFile(resultRate, "exchange_rate", "", "");
							}
							handler.sendEmptyMessage(1);
						}
					}else{
						handler.sendEmptyMessage(0);
					}
				}
			}).start();// 启动新线程
		}
	}
	
	public void getData(){
		fileExchange = mDetailCache.getLookFile("exchange_rate", "", "");
		if(fileExchange.exists()){
			getCacheData();
		}else{
			getRateData();
		}
	}

	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Message 0, sent on an empty or unparseable reply, leaves the list empty.
			case 0:
				break;
			case 1:
				infoRate = new ArrayList<Info>();
				infoRate = info.getListInfo();// 获取列表数据
				if (infoRate != null) {
					adapter = new RateAdapter(ToolChangeRateActivity.this, infoRate);
					lv_all.setAdapter(adapter);
				}
				break;
			}
		};
	};

	public class RateAdapter extends FanBaseAdapter{
		
		LayoutInflater inflater;
		LinearLayout layout_ = null;

		public RateAdapter(Context context, List<Info> list) {
			super(context, list);
			inflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			item = new RateItem();
			Info infoItem = new Info();
			// A recycled row is reused only if it already carries a RateItem tag; otherwise a new
			// row is inflated and tagged.
			if (view == null || view.getTag() == null) {
				view = inflater.inflate(R.layout.hl_rate_item, null);
				item.iv_country = (ImageView) view.findViewById(R.id.iv_country);
				item.tv_codename = (TextView) view.findViewById(R.id.tv_codename);
				item.tv_country = (TextView) view.findViewById(R.id.tv_country);
				view.setTag(item);
			}
			item = (RateItem) view.getTag();
			infoItem = list.get(position);
			if (infoItem == null) {
				view = null;
			} else {
				item.tv_codename.setText(infoItem.getCodename());
				item.tv_country.setText(infoItem.getCodeEn());
				String low = "";
				if(infoItem.getCodeEn() != null){
					low = infoItem.getCodeEn().toLowerCase();
					// Drawable names come from the lowercased code. "try" becomes "try1" because
					// try is a Java keyword and cannot be a resource name. getIdentifier returns 0
					// when no drawable matches.
					if("try".equals(low)){
						low = low + "1";
					}
				}
				int imgId = getResources().getIdentifier(low, "drawable", getPackageName());
				item.iv_country.setImageResource(imgId);
			}
			return view;
		}
	}

	class RateItem {
		ImageView iv_country;
		TextView tv_codename;
		TextView tv_country;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		}
	}
}
