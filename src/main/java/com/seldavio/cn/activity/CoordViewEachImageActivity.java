/*
 * Shows a swipeable pager of images from the Info list passed in the intent. For the image on
 * screen it fetches a detail record, which sets the praise icon, feeds the comment screen and lets
 * the picture be saved to the gallery. Each page change switches imgId and url and calls getData,
 * which asks the server when connected and otherwise reads an encrypted cache file for that image.
 * Worker threads fill info, infoZan or mSaveMessage and then post a what-code to handler, which
 * reads those fields on the main thread: 1 for a detail reply, 2 for a save result and 3 for a
 * praise reply.
 */
package com.seldavio.cn.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.cropImage.HackyViewPager;
import com.seldavio.cn.db.FanDBOperator;
import com.seldavio.cn.fragment.CoordImageFragment;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.ForNetWorkConnection;
import com.seldavio.cn.util.ImageTools;
import com.seldavio.cn.view.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class CoordViewEachImageActivity extends FragmentActivity implements
		View.OnClickListener{
	/**
	 * 看图显示一级共获得的详情 ，请求，解析，显示
	 */
    private static final String STATE_POSITION = "STATE_POSITION";
	EachPaperAdapter adapter;
	/**
	 * infoAll is the whole list the pager pages over; info holds the parsed detail of the current
	 * image and is replaced by worker threads; infoZan holds the last praise reply.
	 */
	Info infoAll, info,infoZan;
	/**
	 * Besides the request id, imgId names the cache file and is compared by worker threads to drop
	 * replies for a page that is no longer shown.
	 */
	String imgId = ""; // 图片ID
	String order = ""; // 排列顺序
	TextView indicator, tv_comment, tv_load,tv_zan;
	HackyViewPager viewPager;
	JuneParse juneParse;
	FanApi fanApi;
	ImageView iv_load, iv_comment,iv_zan;
	SQLiteDatabase db;
	SharedPreferences sp;
	ArrayList<Info> uidList;
	Intent intent;
	DetailCache mDetailCache;
	EncryptCache mEncryptCache;
	File fileCache;
	String imgPosition;
	/**
	 * Start page taken from the intent extra, replaced by saved state in onCreate when there is
	 * any.
	 */
	int pagePosition = 0;
	String uid = "";
	Bitmap bm;
	String name = "";
	String mSaveMessage = "";
	/**
	 * Origin address of the current page; saveFileRunnable uses it as the disc-cache key and takes
	 * its last 10 characters as the saved file name.
	 */
	String url = "";
	/**
	 * Read once from infoAll and attached to info before the comment screen is opened.
	 */
	String keyId = "";
	String origin = "";
	Drawable zan,zaned;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coord_each_image);
		// initView has to run first, because initUtil sets the adapter, listener and indicator
		// text on the views it finds.
		initView();
		initUtil();
        if (savedInstanceState != null) {
            pagePosition = savedInstanceState.getInt(STATE_POSITION);
        }
        viewPager.setCurrentItem(pagePosition);
        // The bounds check leaves url empty when the position is past the list, and the save
        // action then does nothing.
        if (viewPager.getCurrentItem() < infoAll.getListInfo().size()) {
            url = infoAll.getListInfo().get(viewPager.getCurrentItem()).getOrigin_();
        }
		// Registered so that a back press in onKeyDown finishes every activity in this shared
		// list.
		Config.activityList.add(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, including the return from the comment screen, so the detail and
		// praise icon are refreshed each time the activity becomes visible.
		getData();
	}

	private void getData() {
		// With no network the last cached reply for imgId is used; otherwise the server is asked.
		if (!checkNetwork()) {
			getDataFromCache();
		} else {
			getDataFromNet();
		}
	}

	private void initView() {
        viewPager = (HackyViewPager)findViewById(R.id.pager);
		iv_comment = (ImageView) findViewById(R.id.iv_comment);
        iv_load = (ImageView) findViewById(R.id.iv_load);
        iv_zan = (ImageView) findViewById(R.id.iv_zan);
        indicator = (TextView) findViewById(R.id.indicator);
        tv_comment = (TextView) findViewById(R.id.tv_comment);
        tv_zan = (TextView) findViewById(R.id.tv_zan);
        tv_load = (TextView) findViewById(R.id.tv_load);
        tv_comment.setOnClickListener(this);
        tv_zan.setOnClickListener(this);
        tv_load.setOnClickListener(this);
	}

	private void initUtil() {
	    zan = getResources().getDrawable(R.drawable.btnpraise);
	    zaned = getResources().getDrawable(R.drawable.btn_praiseed);
		fanApi = new FanApi(this);
		juneParse = new JuneParse(this);
		imgId = getIntent().getStringExtra("id");
		order = getIntent().getStringExtra("order");
		origin = getIntent().getStringExtra("origin");
		infoAll = (Info) getIntent().getSerializableExtra("info");
        pagePosition = getIntent().getIntExtra("position", 0);  
		// The intent has to carry the info extra, since it is dereferenced here before anything
		// else uses infoAll.
		keyId = infoAll.getCoord_keyid();
		sp = getSharedPreferences(Config.SHAREDPREFERENCE_NAME, 0);
		db = FanDBOperator.initializeDB(this);
		mDetailCache = new DetailCache(this);
		mEncryptCache = new EncryptCache("20141230");
		// The cache file starts from the initial imgId and follows imgId when the cache is read or
		// written.
		fileCache = mDetailCache.getFileOfDetailCache(imgId+"_", order,"coord_cache_image" );
		adapter = new EachPaperAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		indicator.setText((pagePosition + 1) + "/" + viewPager.getAdapter()
				.getCount());
		viewPager.setOnPageChangeListener(new PageChangeListener());
		// Keeps up to three pages on each side of the current one alive, so neighbouring images
		// stay loaded while swiping.
		viewPager.setOffscreenPageLimit(3);
	}

	@Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the shown page so onCreate can restore it after the activity is recreated.
        outState.putInt(STATE_POSITION, viewPager.getCurrentItem());
    }
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread and reads fields that the posting worker thread wrote just
			// before sending the message.
			switch (msg.what) {
			case 1:
				// A status of "0" carries an error text to show; otherwise a favored value of "1"
				// selects the praised icon and anything else the plain one.
				if ("0".equals(info.getStatus())) {
					toastMes(info.getMsgAdminInfo());
				} else {
					if ("1".equals(info.getFavored())) {
					    iv_zan.setBackgroundDrawable(zaned);
					} else {
					    iv_zan.setBackgroundDrawable(zan);
					}
				}
				break;
			case 2:
		           // The long toast is used only when the text equals the exact success message
		           // set in saveFileRunnable; every failure text gets the short one.
		           if ("图片已成功保存至相册中！".equals(mSaveMessage)) {
		                Toast.makeText(CoordViewEachImageActivity.this, mSaveMessage, Toast.LENGTH_LONG).show();
		           } else {
		                Toast.makeText(CoordViewEachImageActivity.this, mSaveMessage, Toast.LENGTH_SHORT).show();
		           }
				break;
			case 3:
			    // Nothing is shown when the praise reply could not be parsed into an Info.
			    if (infoZan == null) {
			        break;
			    }
			    if ("0".equals(infoZan.getStatus())) {
                    Toast.makeText(CoordViewEachImageActivity.this, infoZan.getMsgAdminInfo(), Toast.LENGTH_LONG).show();
                } else {
                    if ("1".equals(infoZan.getStatusTag()) || "4".equals(infoZan.getStatusTag())) {//求赞成功，重新设置图片，并刷新条目
                    	iv_zan.setBackgroundDrawable(zaned);
                        // Keeps info's flag in step with the icon; a later detail reply replaces
                        // info and sets the icon again from the server's value.
                        if (info != null) info.setFavored("1");
                    } else if ("2".equals(infoZan.getStatusTag()) || "3".equals(infoZan.getStatusTag())) {//取消赞成功,重新设置图片，并刷新条目
                   	   iv_zan.setBackgroundDrawable(zan);
                       if (info != null) info.setFavored("0");
                    }
                }
			    break;
			default:
				break;
			}
		}
	};
	
	
	/**
	 *下载图片 
	 */
    private Runnable saveFileRunnable = new Runnable(){
        @Override
        public void run() {
            try {
                // url is set for the shown image, so when it is empty nothing is saved
                // and no message is sent.
                if (url.length()==0) {
					return;
				}
                // Example: a url ending in "abcdef.jpg" is saved under the name "abcdef.jpg".
                name = url.substring(url.length()-10);
                // Reads the file the image loader already cached for this url instead of
                // downloading the picture again.
                String path = ImageLoader.getInstance().getDiscCache().get(url).getPath(); //从本地缓存获取路径
                bm = ImageUtil.getimage(path);	
                if (bm != null) {
                    ImageTools.saveFile(bm, name, CoordViewEachImageActivity.this);  
                    // Set only when the bitmap was decoded and saved.
                    mSaveMessage = "图片已成功保存至相册中！";
                } else {
                    mSaveMessage = "图片保存失败！,请检查sd卡状态";
                }
           } catch (IOException e) {
                mSaveMessage = "图片保存失败！,请检查sd卡状态";
               e.printStackTrace();
           }
            // Sent after every attempt that passed the empty-url check, success or failure, so the
            // user always gets a toast.
            handler.sendEmptyMessage(2);
        }
    };
    
	private void getDataFromNet() {
		// Loads uid from preferences or the login table, and the request sends it along with id
		// and order.
		getUid();
		if (!checkNetwork()) {
		}else {
			// Captures the image id at request time; the later comparisons with imgId discard a
			// reply for a page the user has already swiped away from.
			final String id = imgId;
			new Thread(new Runnable() {
				public void run() {
					String result = "";
					// Tries up to three times and stops at the first non-empty reply; if all three
					// are null or empty, info and the icon stay as they were.
					for (int whileCode = 0; whileCode < 3; whileCode++) {
						if (result == null || "".equals(result)) {
							result = fanApi.getCoordEachImage(id,
									uid, order);
						}else {
							break;
						}
					}
					if (!"".equals(result) && result != null && id.equals(imgId)) {
						doCache(result);
						Info parsed = juneParse.parseCoordEachImage(result);
						// Checked again after parsing, because imgId can change while the parse
						// runs.
						if (parsed != null && id.equals(imgId)) {
							info = parsed;
							handler.sendEmptyMessage(1);
						}
					}
				}
			}).start();
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.tv_load:
			// Saving runs off the main thread; its outcome comes back as message 2.
			new Thread(saveFileRunnable).start();
			break;
		case R.id.tv_comment:
            // Does nothing until a detail reply has set info.
            if (info!=null) {
                if ("0".equals(info.getStatus())) {
                    toastMes(info.getMsgAdminInfo());
                } else {
                    intent = new Intent(this, CoordImageCommentActivity.class);
                    info.setCoord_keyid(keyId);   //返回的数据绑定keyId
                    intent.putExtra("info", info);
                    intent.putExtra("order", order);
                    intent.putExtra("origin", origin);
                    // Request code 1 is matched in onActivityResult, where a result code of 1 with
                    // a position removes that image from the list.
                    startActivityForResult(intent, 1);
                }
            }
			break;
		case R.id.tv_zan:
            if (!checkNetwork()) {
                toastMes(getString(R.string.no_network));
			} else {
			    // PraiseImage runs only when checkUid finds a logged-in user with an activated
			    // email; otherwise checkUid has already opened the login or activation screen.
			    if (checkUid())
                    PraiseImage();
            }
			break;
		default:
			break;
		}
	}
	private void PraiseImage() {
        new Thread(new Runnable() {
            public void run() {
                // One request serves both praising and withdrawing; the handler reads the reply's
                // status tag under message 3 to decide which icon to show.
                String result = fanApi.getCoordZan(imgId,
                        "favorImg",uid);
                infoZan = juneParse.parseCoordZanImg(result);
                handler.sendEmptyMessage(3);
            }
        }).start();
    }
    /**
     * Creates a new CoordImageFragment for each page from infoAll's list, so removing an item from
     * that list changes what the pager shows.
     */
    class EachPaperAdapter extends FragmentStatePagerAdapter {

        public EachPaperAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
        	 return (infoAll.getListInfo() == null && infoAll.getListInfo().size() <= 0) ? null :CoordImageFragment.newInstance(infoAll.getListInfo().get(position).getOrigin_());
        }
        @Override
        public int getCount() {
            return infoAll.getListInfo().size();
        }
        @Override
        public int getItemPosition(Object object)   {
            // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged instead of
            // keeping fragments at outdated positions.
            return POSITION_NONE;
        }
    }
    final class PageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrollStateChanged(int arg0) {

        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        public void onPageSelected(int position) {    
            viewPager.setCurrentItem(position);
			// imgId and url switch to the new page before getData, so the cache file name and the
			// stale-reply check both use the new image.
			imgId = infoAll.getListInfo().get(position).getImage();
			url = infoAll.getListInfo().get(position).getOrigin_();
			indicator.setText((position + 1) + "/"
					+ viewPager.getAdapter().getCount());
			getData();
        }
    }
    
    @Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		// Only the comment screen's result code 1 with data is handled; position arrives as a
		// 1-based numeric string.
		if (arg0 == 1&&arg1 == 1&&arg2 != null) {
			imgPosition = arg2.getStringExtra("position");
			int posi = Integer.parseInt(imgPosition);
			// Example: position "3" removes index 2, and a new adapter is installed so page 2 now
			// shows the image that followed the removed one; past the end the pager clamps to the
			// last page.
			infoAll.getListInfo().remove(posi - 1);
			adapter = new EachPaperAdapter(getSupportFragmentManager());
			viewPager.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			viewPager.setCurrentItem(posi - 1);
			int current = viewPager.getCurrentItem();
			indicator.setText((current + 1) + "/"
					+ viewPager.getAdapter().getCount());
			// This is skipped only when the list is now empty; imgId and url then keep the removed
			// image's values.
			if (current < infoAll.getListInfo().size()) {
				imgId = infoAll.getListInfo().get(current).getImage();
				url = infoAll.getListInfo().get(current).getOrigin_();
				getData();
			}
		}
	}

	public boolean checkNetwork() {
		ForNetWorkConnection network = new ForNetWorkConnection(this);
		return network.isConnectedOrNot();
	}

	@SuppressLint("CommitPrefEdits")
	public   void getUid() {
		uid = sp.getString(Config.SP_LOGIN_UID, "");
		if ("".equals(uid) || uid == null) {
			uidList = null;
			uidList = FanDBOperator.queryLoginAndRegisterInfo(db,"tb_fan_login");
			if (uidList != null && uidList.size() != 0) {
				Info info = uidList.get(0);
				uid = info.getUserInfo_uid();
			} else {
				uid = "";
			}
			SharedPreferences.Editor ed = sp.edit();
			ed.putString(Config.SP_LOGIN_UID, uid);
		}
	}
	   /**
	    * Returns true only for a stored uid whose email-activation flag is "1"; in the other two
	    * cases it starts the login or activation screen and returns false.
	    */
	   private boolean checkUid() {
	        boolean flag = false;
	        getUid();
	        if (uid == null || "".equals(uid)) {  //比判断时检测是否登录,否则跳转到登录
	            Intent intentLogin = new Intent(this, LoginAndRegisterActivity.class);
	            startActivity(intentLogin);
	        } else {
	            String activate_email = sp.getString(Config.EMAIL_ACTIVATE, "");
	            if (!"1".equals(activate_email)) {
	                Intent intent = new Intent(this, ActivateEmail.class);
	                startActivity(intent);
	            } else {
	                flag = true;
	            }
	        }
	        return flag;
	    }
	/**
	 * Encodes the reply, deletes any existing file named from the current imgId and order, then
	 * writes the encoded text under that name.
	 */
	private void doCache(String result) {
		String str = result;
		str = mEncryptCache.encode("20141230", str);
		DetailUtil.deletePicFile(mDetailCache.getFileOfDetailCache(imgId+"_", order,"coord_cache_image"));
		mDetailCache.saveJsonToFileTxt(str, imgId+"_", order,"coord_cache_image");
	}

	private void getDataFromCache() {
		fileCache = mDetailCache.getFileOfDetailCache(imgId+"_", order,"coord_cache_image");
		// With no cache file for this image nothing is posted, so the previous info and icon stay.
		if (fileCache.exists()) {
			new Thread(new Runnable() {

				public void run() {
					String str = mDetailCache
							.getContentFromFile(fileCache);
					str = mEncryptCache.decode("20141230",
							str);
					if (!"".equals(str) && str != null) {
						// The decoded text is encoded again and rewritten to the same file before
						// parsing.
						doCache(str);
						info = juneParse.parseCoordEachImage(str);
						if (info != null) {
							handler.sendEmptyMessage(1);
						}
					}
				}
			}).start();
		}
	}

	public void toastMes(String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes every registered activity, this one included, and the key is still passed
		// on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			for (Activity a : Config.activityList) {
				a.finish();
			}
		}  
		return super.onKeyDown(keyCode, event);
	}
	
	public static void Rsend() {
	}
}
