package com.mvc.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.mvc.info.Info;
import com.mvc.service.PlLiveAddService;
import com.mvc.widget.preview.FanImagePreviewDelActivity;
import com.lorvinix.model.LiveModel0;
import com.lorvinix.util.ToastUtil;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.List;

import unnamed.PrefKeys;

/**
 * 发布此刻. Started for a result by PublishLiveUtil with "request" (echoed back) and, when the
 * post belongs to a tag, "tagid" and "tagname" (a tap on the topic row picks topics on
 * LiveAddTagActivity); the video screens come back to it with
 * "ALLCOMPRESSEDIMAGE" (picture paths), "vstatus0325" and "state_collection_type". The post goes
 * to the current destination; pictures are picked with the image picker (request 23333). Sending
 * hands the post to PlLiveAddService, which uploads the pictures and then the post and broadcasts
 * its progress; this screen returns RESULT_OK as soon as the post is handed over. An own report
 * from its page's 编辑 comes as "live": its text fills the form and the edited report goes back
 * under "live" for the page to send.
 */
public class PlLivePublishActivity extends BaseActivity implements View.OnClickListener {

	static final int REQUEST_PICK = 23333;
	static final int REQUEST_PREVIEW = 23334;
	static final int REQUEST_TAG = 23335;
	static final int MAX_PICS = 9;

	Context context;
	EditText contentEdit;
	TextView backView, sendView, tagView, addressView;
	LinearLayout picsLayout;
	ImageView addPicView;

	ArrayList<String> picPaths = new ArrayList<String>();
	List<LiveModel0> tags = new ArrayList<LiveModel0>();
	String tagId = "", tagName = "", fid = "", cityName = "";
	int requestCode = 0;
	private Info addInfo;
	/** the own report being edited, or null for a new post */
	LiveModel0 live;
	private PlLiveAddService mBoundService;
	private boolean bound = false;

	private ServiceConnection _connection = new ServiceConnection() {
		// Uploading starts only once the service is bound. addInfo must be set before
		// connectService is called.
		public void onServiceConnected(ComponentName className, IBinder service) {
			//得到服务的实例，调用服务的方法
			mBoundService = ((PlLiveAddService.LocalBinder) service).getService();
			//调用添加服务
			mBoundService.shareLive(addInfo);
			Intent result = new Intent();
			result.putExtra("request", requestCode);
			result.putExtra("info", addInfo);
			setResult(RESULT_OK, result);
			finish();
		}

		public void onServiceDisconnected(ComponentName className) {
			mBoundService = null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pl_live_publish_layout);
		context = this;
		prefs = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
		loadAccountInfo();
		fid = prefs.getString(PrefKeys.KEY_DESTINATION_ID, "");
		cityName = prefs.getString("city_name", "");

		backView = (TextView) findViewById(R.id.tv_live_publish_back);
		sendView = (TextView) findViewById(R.id.tv_live_publish_send);
		tagView = (TextView) findViewById(R.id.tv_live_publish_tag);
		addressView = (TextView) findViewById(R.id.tv_live_publish_address);
		contentEdit = (EditText) findViewById(R.id.et_live_publish_content);
		picsLayout = (LinearLayout) findViewById(R.id.ll_live_publish_pics);
		addPicView = (ImageView) findViewById(R.id.iv_live_publish_add_pic);
		backView.setOnClickListener(this);
		sendView.setOnClickListener(this);
		addPicView.setOnClickListener(this);

		readIntent(getIntent());
		live = (LiveModel0) getIntent().getSerializableExtra("live");
		if (live != null) {
			contentEdit.setText(live.getContentLongPic());
		}
		addressView.setText(cityName);
		tagView.setText(isNullOrEmpty(tagName) ? "" : "#" + tagName + "#");
		tagView.setOnClickListener(this);
		if (!isNullOrEmpty(tagId)) {
			LiveModel0 tag = new LiveModel0();
			tag.setIdString(tagId);
			tag.setParams1(tagName);
			tags.add(tag);
		}
		showPics();
	}

	private void readIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		requestCode = intent.getIntExtra("request", requestCode);
		if (intent.getStringExtra("tagid") != null) {
			tagId = intent.getStringExtra("tagid");
			tagName = intent.getStringExtra("tagname");
		}
		ArrayList<String> paths = intent.getStringArrayListExtra("ALLCOMPRESSEDIMAGE");
		if (paths != null) {
			for (String path : paths) {
				if (picPaths.size() < MAX_PICS && !picPaths.contains(path)) {
					picPaths.add(path);
				}
			}
		}
	}

	/**
	 * One thumbnail per picture; a tap opens the pictures at it in FanImagePreviewDelActivity, whose
	 * list (less what was deleted there) comes back in their place. The add button hides at MAX_PICS.
	 */
	private void showPics() {
		picsLayout.removeAllViews();
		int size = getResources().getDimensionPixelSize(R.dimen.grid_expected_size);
		for (final String path : picPaths) {
			ImageView iv = new ImageView(context);
			iv.setLayoutParams(new ViewGroup.LayoutParams(size, size));
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 4;
			iv.setImageBitmap(BitmapFactory.decodeFile(path, options));
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent preview = new Intent(context, FanImagePreviewDelActivity.class);
					preview.putExtra("CURRENTPOSITION", picPaths.indexOf(path));
					preview.putStringArrayListExtra("ALLCOMPRESSEDIMAGE", picPaths);
					startActivityForResult(preview, REQUEST_PREVIEW);
				}
			});
			picsLayout.addView(iv);
		}
		addPicView.setVisibility(picPaths.size() < MAX_PICS ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		if (requestCode == REQUEST_PICK) {
			List<String> picked = Matisse.obtainPathResult(data);
			if (picked != null) {
				for (String path : picked) {
					if (picPaths.size() < MAX_PICS && !picPaths.contains(path)) {
						picPaths.add(path);
					}
				}
			}
		} else if (requestCode == REQUEST_PREVIEW) {
			picPaths = data.getStringArrayListExtra("ALLCOMPRESSEDIMAGE");
		} else if (requestCode == REQUEST_TAG) {
			// The topics chosen on LiveAddTagActivity (at most 3): their ids go with the post joined
			// by "|", as the old copy's publish page sent them.
			tags = ((LiveModel0) data.getSerializableExtra("info")).getListDetail();
			StringBuilder ids = new StringBuilder(), names = new StringBuilder();
			for (LiveModel0 tag : tags) {
				ids.append(ids.length() > 0 ? "|" : "").append(tag.getIdString());
				names.append("# ").append(tag.getParams1()).append("   ");
			}
			tagId = ids.toString();
			tagView.setText(names.toString().trim());
		} else {
			readIntent(data);
		}
		showPics();
	}

	private void publish() {
		if (!checkLoginAndRegister(context)) {
			return;
		}
		String content = contentEdit.getText().toString().trim();
		if (isNullOrEmpty(content) && picPaths.size() == 0) {
			ToastUtil.getInstance().showShortToastBottom("说点什么吧");
			return;
		}
		if (live != null) {
			live.setContent(content);
			setResult(RESULT_OK, new Intent().putExtra("live", live));
			finish();
			return;
		}
		if (!isNotificationAllowed()) {
			ToastUtil.getInstance().showNoNetworkToast();
			return;
		}
		StringBuilder pics = new StringBuilder();
		for (String path : picPaths) {
			if (pics.length() > 0) {
				pics.append(",");
			}
			pics.append(path);
		}
		addInfo = new Info();
		addInfo.setUid(userId);
		addInfo.setContent(content);
		addInfo.setFid(fid);
		addInfo.setCityName(cityName);
		addInfo.setAddress(cityName);
		addInfo.setLivetags(tagId);
		addInfo.setPic_name(pics.toString());
		sendView.setEnabled(false);
		hideSoftInput();
		connectService();
	}

	public void connectService() {
		Intent intentService = new Intent(PlLivePublishActivity.this, PlLiveAddService.class);
		// Started as well as bound, so the upload outlives this screen until the service stops itself.
		startService(intentService);
		bound = bindService(intentService, _connection, BIND_AUTO_CREATE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_live_publish_back:
			hideSoftInput();
			finish();
			break;
		case R.id.tv_live_publish_send:
			publish();
			break;
		case R.id.tv_live_publish_tag:
			LiveModel0 chosen = new LiveModel0();
			chosen.setFid(fid);
			chosen.setListDetail(tags);
			startActivityForResult(new Intent(context, LiveAddTagActivity.class).putExtra("info", chosen), REQUEST_TAG);
			break;
		case R.id.iv_live_publish_add_pic:
			openImagePicker(this);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The service was started too, so unbinding leaves the upload running.
		if (bound) {
			unbindService(_connection);
			bound = false;
		}
		super.onDestroy();
	}
}
