/*
 * Shows the signed-in user's profile (avatar, nickname, gender, home region, signature) and lets
 * each part be changed. onCreate reads the saved profile from preferences and builds the page and
 * dialog views. onStart then loads the province list, from the server if the cache is stale or
 * otherwise from preferences. Clicks open bottom dialogs or EditProfileActivity. Network calls run
 * on background threads and post their results to mHandler on the main thread. Avatar changes go
 * from gallery or camera through ClipPictureActivity and end with an image-cache refresh.
 * province_, district_, residePlace_ and the two city lists are shared by the wheel listeners,
 * onClick and mHandler.
 */
package com.seldavio.cn.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.zenvabex.cn.mvpv.ArticleUtil;
import com.zenvabex.cn.mvpv.FanDialogCity;
import com.zenvabex.cn.mvpv.FanDialogProgress;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.cropImage.ClipPictureActivity;
import com.seldavio.cn.fragment.SettingFragment;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.parse.JuneParse;
import com.seldavio.cn.regionpicker.DBManager;
import com.seldavio.cn.regionpicker.OptionsPickerView;
import com.seldavio.cn.regionpicker.RegionDAO;
import com.seldavio.cn.regionpicker.RegionInfo;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.ImageUtil;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.wheel.FanWheelAdapter;
import com.seldavio.cn.wheel.OnWheelChangedListener;
import com.seldavio.cn.wheel.OnWheelScrollListener;
import com.seldavio.cn.wheel.WheelView;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class EditUserInfoActivity extends BaseActivity implements View.OnClickListener {
	
	private RelativeLayout relativeLayout_changePic,relatvieLayout_uuia_nickname,relatvieLayout_uuia_gender,relatvieLayout_uuia_residePlace,relatvieLayout_uuia_signature;
	private TextView tv_uuia_back,tv_uuia_nickname,tv_uuia_gender,tv_uuia_residePlace,tv_uuia_signature;
	private ImageView img_uuia_icon;
	/**
	 * These start as empty strings, and getIntentData runs nickname_, residePlace_ and signature_
	 * through forNullStr, so setText and the "province-district" concatenation never receive null
	 * from them.
	 */
	private String  signature_="",nickname_="",residePlace_="",province_="",district_="";
	private String uGender,uIcon;
	private View viewChangeHeadImg,genderView;
	private TextView camera,pic,cancel,boy, girl;
	/**
	 * Message codes for mHandler; they only need to differ from each other and from DONE, FAILE
	 * and NONET.
	 */
	private final static int CITY_STATUS_ALL=0x9c41,CITY_STATUS_MODIFY=0x9c42,CITY_STATUS_DAY_180=0x9c43;
	private final static int DONE = 0x0064,FAILE = 0x00c8,NONET = 0x012c;
	private ArrayList<Info> uidList;
	private ArticleUtil mArticleUtil;
	private Bitmap mm;
	private Intent intentAdd;
	private Uri originalUri;
	private int qq_sina=0;
	private Info info=null;
	/**
	 * 1 once an avatar exists, 0 otherwise. changeGender sends nothing while it is 0. Any
	 * RESULT_OK from the gallery or camera resets it to 0, and only a returned crop sets it back
	 * to 1.
	 */
	private int imgCode=0;//头像更改identify
	private DisplayImageOptions options=null;//缓存
	private  Context context=null;
	private String HEAD_IMG_ME_URL="";
	private JuneUtil mJuneUtil=null;
	private DetailUtil mDetailUtil=null;
	private Dialog dialogChangeCity=null;
	private  ImageAware iconAware=null;
	private  ImageSize sImageSize=null;
	private String sMemoryKey="";
	private Intent intentParams=null;
	private FanDialogProgress mFanProgressDialog=null;
	private FanDialogCity mFanCityDialog=null;
	private String cityPick="";
	/**
	 * File-name parts passed to mDetailCache; CACHE_NAME_3 is overwritten with the uid on each
	 * doRefresh call.
	 */
	private String CACHE_NAME_1="citylist",
			CACHE_NAME_2="",CACHE_NAME_3="",CACHE_NAME_1_TIME="citylisttime";
	private File fileCache=null,fileTime=null;	
	private DetailCache mDetailCache=null;
	private EncryptCache mEncryptCache=null;
	private JuneParse mJuneParse=null;
	/**
	 * In sp_level_1 the keys are province names and each value is that province's JSON.
	 * getCitiesInCache parses it for the province's own fields, and the wheel code parses the same
	 * string for its districts.
	 */
	private SharedPreferences sp_level_1=null,sp_level_2=null;
	private List<Info> listCity_level1=null,listCity_level2=null;
	/**
	 * Index of the selected entry on the district wheel; it keeps its last value when a saved
	 * district is not found.
	 */
	private int size_2=0;
	/** 城市弹窗相关控件-------------------------------------------*/
	private  Button btn_dccl_cancel,btn_dccl_ensure;
	private  WheelView wheelView_dccl_1,wheelView_dccl_2;
	private View cityView=null;
	private long all_city_time=0;
	/**
	 * Tells getCitiesInCache whether onStart chose the cached city data; it does nothing when
	 * false.
	 */
	private boolean withCityCache=false;
	/**
	 * Set to 1 by onRestart so that the next onStart skips reloading cities, then cleared again by
	 * onStart.
	 */
	private int restartCode=0;
	/**性别弹窗相关---------------------------------------------------------*/
	private Dialog dialogGender=null,dialogImg=null;
	private Dialog mOverDialog=null;

	   @Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.partner_userinfo);
		context=this;	
		sp=this.getSharedPreferences(Config.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
		sp_level_1=this.getSharedPreferences(Config.ALL_CITY_NAME_LEVEL_1, Context.MODE_PRIVATE);
		sp_level_2=this.getSharedPreferences(Config.ALL_CITY_NAME_LEVEL_2, Context.MODE_PRIVATE);
		HEAD_IMG_ME_URL=sp.getString(Config.HEAD_IMG_ME_URL, "");
		mJuneUtil=new JuneUtil(context);
		fanApi=new FanApi(context);
		fanParse=new FanParse(context);
		mJuneParse=new JuneParse(context);
		mDetailCache=new DetailCache(context);
		mEncryptCache=new EncryptCache("20141230");
		mDetailUtil= new DetailUtil(context);
		mArticleUtil= new ArticleUtil(context);
		options=JuneUtil.getOptionsCircleNoCache();
		config=JuneUtil.initImageLoader(context, options);
		// getIntentData needs sp, assigned above, and must run before initView, which copies its
		// strings into the text views. initCityPage must finish before onStart reads the wheels.
		getIntentData();
		getUid();
		initView();
		initCityPage();
		newOptions();
	
	}
	   
	   
	   
    /**
     * Gender and the has-avatar flag come from intent extras, while nickname, region and signature
     * come from preferences. Stored literal "null" strings become empty.
     */
    private void getIntentData(){
		Intent intent=this.getIntent();
		if(intent != null) {
			uGender=intent.getStringExtra("gender");
			uIcon=intent.getStringExtra("icon");
			nickname_ = sp.getString(Config.USER_NAME, "");
			residePlace_ = sp.getString(Config.USER_RESIDEPLACE, "");
			province_ = sp.getString(Config.USER_PROVINCE, "");
			district_ = sp.getString(Config.USER_DISTRICT, "");
			signature_ = sp.getString(Config.USER_SIGNATURE, "");
			nickname_ = forNullStr(nickname_);
			residePlace_ = forNullStr(residePlace_);
			signature_ = forNullStr(signature_);
		}
	}
   
   @Override
	protected void onPause() {
	   	super.onPause();
	   	if(dialogGender != null)
	   		dialogGender.cancel();
	   	if(dialogImg != null) {
	   		dialogImg.cancel();
	   	}
	   	if(dialogChangeCity != null)
	   		dialogChangeCity.cancel();
	   	if(mOverDialog!=null)
	   		mOverDialog.cancel();
	}
   @Override
	protected void onRestart() {
		super.onRestart();
		restartCode=1;
	}
   @Override
	protected void onStart() {
		super.onStart();
		if(restartCode==1) {
			restartCode=0;
		}else if(needFetchCities()){
			withCityCache=false;
			fetchAllCitiesInModifying();
		}else{
			withCityCache=true;
			getCitiesInCache();
		}
	}
    private void initView() {
		// The avatar and gender dialog contents are inflated once here; the dialogs themselves are
		// created lazily on the first click.
		viewChangeHeadImg=LayoutInflater.from(this).inflate(R.layout.choose_dialog, null);
		camera=(TextView) viewChangeHeadImg.findViewById(R.id.take);
		pic=(TextView) viewChangeHeadImg.findViewById(R.id.get);
		cancel=(TextView) viewChangeHeadImg.findViewById(R.id.btn_cancle);
		
		genderView=LayoutInflater.from(this).inflate(R.layout.info_gender_pop, null);
		boy=(TextView) genderView.findViewById(R.id.simpledialog_hint);
		girl=(TextView) genderView.findViewById(R.id.simpledialog_click);
	
		tv_uuia_back=(TextView) findViewById(R.id.tv_uuia_back);
		img_uuia_icon=(ImageView) findViewById(R.id.img_uuia_icon);
		tv_uuia_nickname=(TextView) findViewById(R.id.tv_uuia_nickname);
		tv_uuia_gender=(TextView) findViewById(R.id.tv_uuia_gender);
		tv_uuia_residePlace=(TextView) findViewById(R.id.tv_uuia_residePlace);
		tv_uuia_signature=(TextView) findViewById(R.id.tv_uuia_signature);
		
		tv_uuia_nickname.setText(nickname_);
		tv_uuia_residePlace.setText(residePlace_);
		tv_uuia_signature.setText(signature_);
		
		// Gender codes are "1" for man and "2" for woman; any other value leaves the label as laid
		// out.
		if("1".equals(uGender)){
			tv_uuia_gender.setText(context.getString(R.string.profile_man));
		}
		if("2".equals(uGender)){
			tv_uuia_gender.setText(context.getString(R.string.profile_woman));
		}
		
		// An icon extra of "1" means an avatar exists, so it is loaded from the stored URL;
		// otherwise a placeholder is shown.
		if("1".equals(uIcon)){
			getUid();
			showHead(HEAD_IMG_ME_URL, img_uuia_icon);
			imgCode=1;//已设置头像
		}else{
			img_uuia_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.change_head_circle));
			imgCode=0;//未设置头像
		}
			
		relativeLayout_changePic=(RelativeLayout) findViewById(R.id.relativeLayout_changePic);
		relatvieLayout_uuia_nickname=(RelativeLayout) findViewById(R.id.relatvieLayout_uuia_nickname);
		relatvieLayout_uuia_gender=(RelativeLayout) findViewById(R.id.relatvieLayout_uuia_gender);
		relatvieLayout_uuia_residePlace=(RelativeLayout) findViewById(R.id.relatvieLayout_uuia_residePlace);
		relatvieLayout_uuia_signature=(RelativeLayout) findViewById(R.id.relatvieLayout_uuia_signature);
		
		
		boy.setText(context.getString(R.string.profile_man));
		boy.setTextColor(getResources().getColor(R.color.black));
		girl.setText(context.getString(R.string.profile_woman));
		girl.setTextColor(getResources().getColor(R.color.black));
	
		relativeLayout_changePic.setOnClickListener(this);
		relatvieLayout_uuia_nickname.setOnClickListener(this);
		relatvieLayout_uuia_gender.setOnClickListener(this);
	    relatvieLayout_uuia_residePlace.setOnClickListener(this);
	    relatvieLayout_uuia_signature.setOnClickListener(this);
	    
		tv_uuia_back.setOnClickListener(this);
		camera.setOnClickListener(this);
		pic.setOnClickListener(this);
		cancel.setOnClickListener(this);
		boy.setOnClickListener(this);
		girl.setOnClickListener(this);
	}
	
	
	
	/** 城市选择弹窗初始化方法---------------------------*/
	private void initCityPage(){
		cityView = (LinearLayout)((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_change_city_layout, null);

		btn_dccl_cancel=(Button) cityView.findViewById(R.id.btn_dccl_cancel);
		btn_dccl_ensure=(Button) cityView.findViewById(R.id.btn_dccl_ensure);
		wheelView_dccl_1=(WheelView) cityView.findViewById(R.id.wheelView_dccl_1);
		wheelView_dccl_2=(WheelView) cityView.findViewById(R.id.wheelView_dccl_2);
		
		btn_dccl_cancel.setOnClickListener(this);
		btn_dccl_ensure.setOnClickListener(this);
		
		wheelView_dccl_1.setVisibleItems(5);
		wheelView_dccl_2.setVisibleItems(5);
		wheelView_dccl_1.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
			}
		});
		wheelView_dccl_1.addScrollingListener(new OnWheelScrollListener() {
			
			@Override
			public void onScrollingStarted(WheelView wheel) {
				
			}
			
			@Override
			public void onScrollingFinished(WheelView wheel) {
				try {
					int i=wheel.getCurrentItem();
					// Finishing a scroll on the first wheel switches province_ and resets the
					// second wheel to its first district. Any failure, such as an empty district
					// list, is swallowed, and district_ is left empty.
					province_ =listCity_level1.get(i).getCityName();
					district_ = "";
					// The province's stored JSON is re-parsed here for its district list; a
					// missing key yields an empty string.
					String str=sp_level_1.getString(listCity_level1.get(i).getCityName(), "");
					Info info=mJuneParse.parseModifyCitiesLevel2(str);
					if(info==null ||info.getListInfo()==null || info.getListInfo().size()==0){
						listCity_level2=new ArrayList<Info>();
					}else{
						listCity_level2=info.getListInfo();
					}
					size_2=0;
					wheelView_dccl_2.setViewAdapter(new FanWheelAdapter(context, listCity_level2));
					wheelView_dccl_2.setCurrentItem(size_2);
					district_ = listCity_level2.get(size_2).getCityName();
				} catch (Exception e) {
				}
			}
		});
		
		wheelView_dccl_2.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
			}
		});
		wheelView_dccl_2.addScrollingListener(new OnWheelScrollListener() {
			
			@Override
			public void onScrollingStarted(WheelView wheel) {
				
			}
			
			@Override
			public void onScrollingFinished(WheelView wheel) {
				// Only district_ changes. An index outside listCity_level2 throws, which is
				// caught, so the previous district_ is kept.
				int i=wheel.getCurrentItem();
				try {
					district_ = listCity_level2.get(i).getCityName();
				} catch (Exception e) {
				}
			}
		});
	}
	
	
	/**
	 * Returns false only when the cache flag is "1" and the saved time is less than 86,400,000 ms
	 * (one day) away. Example: a save three hours ago gives a delta of 10,800,000, minus
	 * 86,400,000 is negative, so the cache is used. Math.abs also treats a saved time up to a day
	 * in the future as fresh. A missing flag defaults to "0" and forces a fetch.
	 */
	private boolean needFetchCities(){
		if("1".equals(sp.getString(Config.ALL_CITY_CACHE, "0"))){
			all_city_time=sp.getLong(Config.ALL_CITY_CACHE_TIME,0);
			long delta_=System.currentTimeMillis()-all_city_time;
			if((Math.abs(delta_)-86400000L)<0L){//在1天内
				return false;
			}else{
				
				return true;
			}
		}else{
			return true;
		}
	}
	
	/**
	 * Fills listCity_level1 with one placeholder Info per stored entry, then puts each parsed
	 * province at index id-1. List order therefore follows the server ids, not the map's iteration
	 * order. Ids must run from 1 up to the number of entries.
	 */
	private void getCitiesInCache() {
		if(withCityCache){
			Map<String, ?> map = sp_level_1.getAll();
			if(map == null || map.isEmpty()){
				toastMes("listCity_level1=null1");
			}else {
				Log.i("result2", "33 ssss="+map.toString());
				Set<String> set =  map.keySet();
				listCity_level1=new ArrayList<Info>();
				
				if (map.size() > 0) {
					for (int j = 0; j < map.size(); j++) {
						Info infoJ=new Info();
						listCity_level1.add(infoJ);
					}
				}
				Iterator<String> it = set.iterator();
				while (it.hasNext()) {
					String key_ = it.next();
					String content_=(String) map.get(key_);
					if(!mArticleUtil.isNullString_(content_)){
					try {
						JSONObject obj_1 = new JSONObject(content_);
						String id_=obj_1.optString("id");
						Info info2 = new Info();
						info2.setCityName(obj_1.optString("name"));
						info2.setLivefave(obj_1.optString("level"));
						info2.setType(obj_1.optString("usetype"));
						info2.setIdString(id_);
						info2.setStrId(obj_1.optString("upid"));
						info2.setDisplayorder(obj_1.optString("displayorder"));
						
						// A non-numeric id, or one below 1, goes to slot 0. For example, ids 1 to
						// 34 fill indexes 0 to 33.
						int id2=1;
						try {
							id2=Integer.valueOf(id_);
							if(id2<1){
								id2=1;
							}
						} catch (Exception e) {}
						listCity_level1.set(id2-1, info2);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					}
				}
				set.clear();map.clear();
			}
		}
	}
	
	/** 查询全部城市（区域）*/
	public void fetchAllCitiesInModifying() {
		if (checkNetwork()) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String result = fanApi.fetchAllCitiesInModifying(uid);
					Log.i("result2", " modify city list="+result);
					Info info=mJuneParse.parseModifyCities(result,sp,sp_level_1,sp_level_2);
					Message message = new Message();
					Bundle bundle = new Bundle();
					bundle.putSerializable("info", info);
					message.setData(bundle);
					message.what = CITY_STATUS_ALL;
					mHandler.sendMessage(message);
				}
			}).start();
		} else {
			toastMes(getString(R.string.no_network));
		}
	}
	
	

	/** 修改居住城市 */
	public void modifyCity(String newCity) {
		if (checkNetwork()) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String result = fanApi.modifyResidePlace(uid,newCity);
					Log.i("result2", "uid="+uid+" newCity="+newCity+" _modify city 2="+result);
					Info info=mJuneParse.parseModifySignature(result);
					Message message = new Message();
					Bundle bundle = new Bundle();
					bundle.putSerializable("info", info);
					message.setData(bundle);
					message.what = CITY_STATUS_MODIFY;
					mHandler.sendMessage(message);
				}
			}).start();
		} else {
			toastMes(getString(R.string.no_network));
		}
	}

	

	/** 按code从网络或缓存获取数据 */
	private void doRefresh(int code) {
		CACHE_NAME_3=""+uid;
		fileCache=mDetailCache.getFileOfDetailCache(CACHE_NAME_1, CACHE_NAME_2, CACHE_NAME_3);
		fileTime=mDetailCache.getFileOfDetailCache(CACHE_NAME_1_TIME, CACHE_NAME_2, CACHE_NAME_3);
		Info infoU=new Info();
		infoU.setIdString("");
		infoU.setCacheName1(CACHE_NAME_1);
		infoU.setCacheName2(CACHE_NAME_2);
		infoU.setCacheName3(CACHE_NAME_3);
		infoU.setCacheName1time(CACHE_NAME_1_TIME);
		infoU.setPagenow("1");
		infoU.setTypeClass(14);
		infoU.setCode(code);
		infoU.setNeedMaster(false);
		switch (code) {
		case 22:
			mArticleUtil.getDataFromNet(fanApi,mJuneParse, mDetailCache, mEncryptCache, null, fileCache, fileTime, infoU);
			break;
		
		case 23:
			mArticleUtil.getDataFromNet(fanApi,mJuneParse, mDetailCache, mEncryptCache, null, fileCache, fileTime, infoU);
			break;
		case 24:
			
			mArticleUtil.judgeCacheExistedOrNot(fanApi,mJuneParse, mDetailCache, mEncryptCache, null, fileCache, fileTime, infoU);
			break;
		}
	}
	
	

	/** 判断用户昵称当前是否可以修改*/
	private void checkUsernameDay180() {
		if (checkNetwork()) {
			if(mOverDialog==null){
				mOverDialog=SettingFragment.getClearingDialog(1, context, listener);
			}else{
				mOverDialog.show();
			}
			new Thread(new Runnable() {
				@Override
				public void run() {
					String result = fanApi.modifyUsernameDay180(uid);
					Log.i("result2", " day 180"+result);
					Info info=mJuneParse.parseModifyUsername(result);
					handlerToSend(info, mHandler, CITY_STATUS_DAY_180);
				}
			}).start();
		} else {
			toastMes(getString(R.string.no_network));
		}
	}
	
	/**
	 * Built on the main thread, so handleMessage runs there and may touch views. Empty messages
	 * such as DONE carry an empty bundle, so info is null for them.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			Info info=(Info) msg.getData().getSerializable("info");
			switch (msg.what) {
			case DONE:
				toastMes(context.getString(R.string.profile_successful));
				break;
			case FAILE:
				toastMes(context.getString(R.string.profile_failed));
				break;
			case NONET:
				toastMes(context.getString(R.string.no_network));
				break;
			case CITY_STATUS_ALL:
				if(info!=null && info.getListInfo()!=null && info.getListInfo().size()!=0){
					listCity_level1=info.getListInfo();
				}
				break;
			case CITY_STATUS_MODIFY:
				if(info!=null){
					// This saves the field values as they are when the reply arrives, not the ones
					// captured when the request was sent.
					if("1".equalsIgnoreCase(info.getStatus())){
						sp.edit().putString(Config.USER_RESIDEPLACE,residePlace_).commit();//居住地全称
						sp.edit().putString(Config.USER_PROVINCE,province_).commit();//居住省份
						sp.edit().putString(Config.USER_DISTRICT,district_).commit();//居住地区
					}else{
						if(mArticleUtil.isNullString_(info.getMsgAdminInfo())){
							toastMes(getString(R.string.profile_failed));
						}else{
							toastMes(info.getMsgAdminInfo());
						}
					}
				}
				break;
			case CITY_STATUS_DAY_180:
				// Waits 1000 ms before closing the progress dialog and acting on the answer. Any
				// status other than "1" shows the server message, if there is one, and stops.
				// Status "1" opens EditProfileActivity in nickname mode with request code 11.
				tv_uuia_back.postDelayed(new Runnable() {
					public void run() {
						if(mOverDialog!=null){
							mOverDialog.cancel();
						}
						if(info!=null && !"1".equalsIgnoreCase(info.getStatus())){
							if(!mArticleUtil.isNullString_(info.getMsgAdminInfo())){
								toastMes(info.getMsgAdminInfo());
							}
							return;
						}
						
						if(intentParams==null)
							intentParams=new Intent();
						intentParams.setClass(context, EditProfileActivity.class);
						Info info1=new Info();
						info1.setCodeActivity(1);
						info1.setNickname(nickname_);
						intentParams.putExtra("info", info1);
						startActivityForResult(intentParams, 11);
					}
				}, 1*1000);
				break;
			}
		};
	};
	Handler handlerPic = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				break;
			case 1:
				break;
			}
		};
	};
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			this.setResult(RESULT_OK);
			finish();
		}
		return false;
	}
	
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.take://拍照
			// The camera writes its full-size photo to image.jpg on external storage; the request
			// 2 branch of onActivityResult decodes that same path.
			Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			Uri imageUri = Uri.fromFile(new File(Environment
					.getExternalStorageDirectory(), "image.jpg"));
			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			((Activity) context).startActivityForResult(openCameraIntent, 2);
			
			break;
		case R.id.get://相册
			// Request code 1 is shared with the crop screen. onActivityResult tells them apart by
			// result code: RESULT_OK for the gallery, 1 for the crop.
			Intent getImage = new Intent(Intent.ACTION_PICK,  
					        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);  
			((Activity) context).startActivityForResult(getImage, 1);
			
			
			break;
		case R.id.btn_cancle://取消头像
			if (dialogImg != null) {
				dialogImg.dismiss();
			}
			
			break;
		case R.id.btn_dccl_cancel:
			if(dialogChangeCity!=null){
				dialogChangeCity.dismiss();
			}
			break;
		case R.id.btn_dccl_ensure://切换城市确定
			
			if(dialogChangeCity!=null){
				dialogChangeCity.dismiss();
			}
			// Example: province_ "A" and district_ "B" give "A-B". The label changes at once,
			// before the server confirms.
			residePlace_=province_+"-"+district_;
			getUid();
			modifyCity(residePlace_);
			tv_uuia_residePlace.setText(residePlace_);
			break;
		
		case R.id.simpledialog_hint://更改性别
			if(dialogGender!=null){
				dialogGender.dismiss();
			}
			// The label is set first because changeGender reads the gender back from that text.
			tv_uuia_gender.setText(boy.getText().toString());
			changeGender();
			break;
		case R.id.simpledialog_click:
			if(dialogGender!=null){
				dialogGender.dismiss();
			}
			tv_uuia_gender.setText(girl.getText().toString());
			changeGender();
			break;
		
		case R.id.tv_uuia_back:
			this.setResult(RESULT_OK);
			finish();
			break;
			
		case R.id.relativeLayout_changePic://更改头像
			if (dialogImg == null) {
				dialogImg = mDetailUtil.dialogBottom(context, viewChangeHeadImg);
				} else {
				dialogImg.show();
				}

			break;
		
		case R.id.relatvieLayout_uuia_nickname://更改昵称-----------------
			getUid();
			if(!mArticleUtil.isNullString_(uid)){
			checkUsernameDay180();
			}
			
			break;
		case R.id.relatvieLayout_uuia_gender:
			if (dialogGender == null) {
				dialogGender = mDetailUtil.dialogBottom(context,genderView);
				} else {
				dialogGender.show();
				}
			break;
		case R.id.relatvieLayout_uuia_residePlace:
			// Null means neither the fetch nor the cache has produced provinces yet.
			if(listCity_level1==null){
				toastMes("listCity_level1=null3");
			}else{
				// The city dialog is built only once. Later opens just show it, keeping whatever
				// the wheels last held.
				if(dialogChangeCity==null){
					// page_wheel_now is 1-based and defaults to 5, so an unknown province starts
					// the wheel at index 4. A match at index 0 gives 1, and setCurrentItem(0).
					int page_wheel_now=5;
					if(mArticleUtil.isNullString_(province_)){
						province_="北京";//默认为北京
					}
					String str=sp_level_1.getString(province_, "");
					for(int m=0;m<listCity_level1.size();m++){
						if(province_.equalsIgnoreCase(listCity_level1.get(m).getCityName())){
							page_wheel_now=m+1;
							break;
						}
					}
					wheelView_dccl_1.setViewAdapter(new FanWheelAdapter(context, listCity_level1));
					wheelView_dccl_1.setCurrentItem(page_wheel_now-1);
					Info info=mJuneParse.parseModifyCitiesLevel2(str);
					
					if(info==null ||info.getListInfo()==null || info.getListInfo().size()==0){
						if(listCity_level2==null){
							listCity_level2=new ArrayList<Info>();
						}else{
							listCity_level2.clear();
						}
					}else{
						listCity_level2=info.getListInfo();
					}
					//查询district_在listCity_level2中的位置
					if(!mArticleUtil.isNullString_(district_)){
						for(int m=0;m<listCity_level2.size();m++){
							if(district_.equalsIgnoreCase(listCity_level2.get(m).getCityName())){
								size_2=m;break;
							}
						}
					}else{
						size_2=0;
							if(listCity_level2.size()==0)
								;
							else
								district_ = listCity_level2.get(size_2).getCityName();
					}
					
					wheelView_dccl_2.setViewAdapter(new FanWheelAdapter(context, listCity_level2));
					wheelView_dccl_2.setCurrentItem(size_2);
					dialogChangeCity=mDetailUtil.dialogBottom(context, cityView);
				}else{
					dialogChangeCity.show();
				}
			}
			break;
			
		case R.id.relatvieLayout_uuia_signature:
			// One Intent object serves both nickname and signature edits. Its "info" extra is
			// replaced on each use, and request code 12 marks signature.
			if(intentParams==null)
				intentParams=new Intent();
			Info info2=new Info();
			info2.setCodeActivity(2);
			info2.setSignature_(signature_);
			intentParams.putExtra("info", info2);
			intentParams.setClass(context, EditProfileActivity.class);
			startActivityForResult(intentParams, 12);
			
			break;

		default:
			break;
		}

	}
	
	private String forNullStr(String str) {
		// Null, empty and the literal "null" (in any case) all become ""; the equals calls on
		// literals keep the null case from throwing.
		if ("".equals(str) || str == null || "null".equalsIgnoreCase(str)) {
			return "";
		} else {
			return str;
		}
	}
	
	/**
	 * Maps the label back to "1" or "2" by comparing it with the localized strings. Without an
	 * avatar (imgCode 0) it only prompts, even though onClick has already changed the label.
	 */
	private void changeGender() {
		String gender = tv_uuia_gender.getText().toString();
		if (context.getString(R.string.profile_man).equals(gender))
			gender = "1";
		 else if(context.getString(R.string.profile_woman).equals(gender))
			gender = "2";
		 else {
			toastMes(context.getString(R.string.profile_choose_gender));
			return;
		}
		
		if (imgCode==0) {
			toastMes(context.getString(R.string.profile_choose_head));
		}else{
			sendData(uid, gender);
		}
	}

	/**
	 * The network check runs on the worker thread, and NONET is posted from there. A reply that is
	 * not JSON leaves status empty and posts FAILE. USER_GENDER is saved before DONE is posted.
	 */
	private void sendData(final String uid, final String gender) {
		new Thread() {
			public void run() {
				if (!checkNetwork()) {
					mHandler.sendEmptyMessage(NONET);
				}else {

					String str = fanApi.partnerInfo(uid, gender);
					
					String status="";
					try {
						JSONObject obj=new JSONObject(str);
						status=obj.getString("status");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					if ("1".equals(status)) {// 修改成功
						sp.edit().putString(Config.USER_GENDER, gender)
								.commit();
						mHandler.sendEmptyMessage(DONE);
					} else {
						mHandler.sendEmptyMessage(FAILE);
					}
				}
			}
		}.start();
		
	}

	/**更新缓存图片至当前页面*/
	public void wipeCacheHead(Context context) {
		String url=sp.getString(Config.HEAD_IMG_ME_URL, "");
		Log.i("result2", " update url "+url);
		clearOldMemory1(url);
		showHead(url, img_uuia_icon);
		if (dialogImg != null && dialogImg.isShowing())
			dialogImg.dismiss();
		// Duration 0 is Toast.LENGTH_SHORT.
		Toast.makeText(context, context.getString(R.string.profile_head_successful), 0).show();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		if(resultCode==RESULT_OK){
		imgCode=0;//将要操作的头像
		if (requestCode == 1) {
			originalUri = intent.getData();
			Log.i("result2", "  &&  相册返回 &&  "+ originalUri);
			// Asks the media provider for the image's DATA column to get a file path. If no cursor
			// comes back, the URI's own path is used, and an empty path aborts with a toast.
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			CursorLoader loader = new CursorLoader(this, originalUri,  
	                filePathColumn, null, null, null); // 查询的字段，条件，等于号？字段值，排序方式   
			Cursor c = loader.loadInBackground();
			String path;
			if (c == null) {
				path = originalUri.getPath();
				if ("".equals(path) || path == null) {
					Toast.makeText(context, context.getString(R.string.profile_head_failed), 0).show();
					return;
				}
				
			} else {
				c.moveToFirst();
				int colunm_index = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				path = c.getString(colunm_index);
				c.close();
			}
			Log.i("result2", "  &&  path &&  "+ path);
			
			Intent intent1 = new Intent(this, ClipPictureActivity.class);
            intent1.putExtra("path", path);
            intent1.putExtra("uid",uid);
            startActivityForResult(intent1, 1);
            
		} else if (requestCode == 2) {//照相
			Log.i("result4", "  &&  拍照返回 &&  ");
			BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();    
			// Decoding at half width and height in 16-bit colour keeps memory down. A 4000×3000
			// photo becomes 2000×1500 at 2 bytes per pixel, about 6,000,000 bytes.
			bmpFactoryOptions.inSampleSize = 2;    //图片显示的缩放级别。  
			bmpFactoryOptions.inPreferredConfig = Bitmap.Config.RGB_565; //解码为16位模式  
	        Bitmap templeBitmap = BitmapFactory.decodeFile(Environment .getExternalStorageDirectory() + "/image.jpg", bmpFactoryOptions);    
	        if(templeBitmap!=null){
	        	// Turns the photo upright using its stored rotation, writes it to myImage, and
	        	// sends that file to the crop screen with request code 1.
	        	templeBitmap=ImageUtil.rotateBitmapByDegree(templeBitmap, ImageUtil.getBitmapDegree(Environment .getExternalStorageDirectory() + "/image.jpg"));
	        	String imgPath_noCompress=ImageUtil.writeBitmapToFile(templeBitmap, Environment.getExternalStorageDirectory()+"/myImage");
	        	  Intent intent1 = new Intent(this, ClipPictureActivity.class);
	              intent1.putExtra("path", imgPath_noCompress);
	              intent1.putExtra("uid",uid);
            	startActivityForResult(intent1, 1);
	        }
		}
		
		}else if(requestCode==1&&resultCode==1){//裁剪返回
			if(intent!=null){
				// The cropped file path and three change flags go to preferences. The bitmap is
				// then loaded from that path, because wipeCacheHead needs memoryBitmap.
				imgCode=1;
		        String path=intent.getStringExtra("path");
		        SharedPreferences.Editor ed=sp.edit();
		        ed.putInt(Config.CHANGE_HEAD_IMG_ME, 1);
		        ed.putInt(Config.CHANGE_HEAD_IMG_PERSIONPAGE, 1);
		        ed.putInt(Config.CHANGE_HEAD_IMG_DYNAMIC, 1);
		        ed.putString(Config.CHANGE_HEAD_IMG_PATH, path);
		        ed.commit();
		        memoryBitmap=com.seldavio.cn.view.ImageUtil.getimage(path);
				wipeCacheHead(this);
				"crop".equals(getIntent().getStringExtra("crop"));
			}
		}else if(resultCode==85 && intent!=null){
			//修改昵称或签名--------------------
			Info info=(Info) intent.getSerializableExtra("info");
			if(info!=null){
				
				// Request 11 returns a new nickname and request 12 a new signature. Each updates
				// both the field and its label.
				if(requestCode==11){
					nickname_=info.getNickname();
					tv_uuia_nickname.setText(nickname_);
				}else if(requestCode==12){
					signature_=info.getSignature_();
					tv_uuia_signature.setText(signature_);
				}
				
			}
		}
		
		
	}
	
	
	/**显示网络图片*/
	private void showHead(String headUrl,ImageView mImageView) {
		// A null or empty URL shows nothing. Load failures are only mapped to a message and
		// logged.
		if (!"".equals(headUrl) && headUrl != null) {
			ImageLoader.getInstance().displayImage(headUrl, mImageView, options, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
					String message = null;
					switch (failReason.getType()) {
					case IO_ERROR:
						message = "下载错误";
						break;
					case DECODING_ERROR:
						message = "图片无法显示";
						break;
					case NETWORK_DENIED:
						message = "网络有问题，无法下载";
						break;
					case OUT_OF_MEMORY:
						message = "图片太大无法显示";
						break;
					case UNKNOWN:
						message = "未知的错误?";
						break;
					}
					Log.i("result2", "  error "+message);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
				}
			});
		}
	}
	
	
	private Bitmap memoryBitmap;
	/**
	 * Removes the URL from the disk cache, then puts memoryBitmap under a key built from the URL
	 * and a target size derived from the avatar view, with 80×80 as the fallback.
	 */
	private void clearOldMemory1(String mImageUrl){
		String mDiskPath=ImageLoader.getInstance().getDiskCache().getDirectory().getPath();
		DiskCacheUtils.removeFromCache(mImageUrl, ImageLoader.getInstance().getDiskCache());
		ImageAware mImageAware=new ImageViewAware(img_uuia_icon);
		ImageSize targetSize = null;
		if (targetSize == null) {
			targetSize = ImageSizeUtils.defineTargetSizeForView(mImageAware, new ImageSize(80, 80));
		}
		String memoryCacheKey =MemoryCacheUtils.generateKey(mImageUrl, targetSize);
		MemoryCache memory=ImageLoader.getInstance().getMemoryCache();
		memory.toString();
		memory.put(memoryCacheKey,memoryBitmap);
	}
	
	private void initSailaImageUtil(String mImageUrl) {
		iconAware=new ImageViewAware(img_uuia_icon);
		sImageSize= ImageSizeUtils.defineTargetSizeForView(iconAware, new ImageSize(80, 80));
		sMemoryKey=MemoryCacheUtils.generateKey(mImageUrl, sImageSize);
	}
	
	
	/**三级地区选择器  -------------------------- */
	private DBManager dbHelper;
	/**
	 * These are static, so the region tree is built once and reused by later instances. item2[i]
	 * holds province i's cities, and item3[i][j] holds city j's areas.
	 */
	static ArrayList<RegionInfo> item1;
	static ArrayList<ArrayList<RegionInfo>> item2=new ArrayList<ArrayList<RegionInfo>>();
	static ArrayList<ArrayList<ArrayList<RegionInfo>>> item3=new ArrayList<ArrayList<ArrayList<RegionInfo>>>();
	private OptionsPickerView pvOptions;
	private ImageLoaderConfiguration config;
	/**
	 * Opens the region database and builds the three-level lists on a background thread, locked on
	 * the class so two instances never build at once. Either way it then posts to handlerOption,
	 * which hands the lists to the picker on the main thread.
	 */
	private void newOptions() {
		dbHelper = new DBManager(this);
		dbHelper.openDatabase();
		pvOptions = new OptionsPickerView(context);
		
		new Thread (new Runnable() {
			public void run() {
				synchronized (EditUserInfoActivity.class) {
				if (item1 == null || item2 == null || item3 == null) {
					item1 = (ArrayList<RegionInfo>) RegionDAO.getProvencesOrCity(1); // 市或省
					for (RegionInfo regionInfo : item1) {
						ArrayList<RegionInfo> list1 = (ArrayList<RegionInfo>) RegionDAO.getProvencesOrCityOnParent(regionInfo.getId()); // 市或者区
						item2.add(list1);
					}
					for (ArrayList<RegionInfo> arrayList : item2) {
						ArrayList<ArrayList<RegionInfo>> list2 = new ArrayList<ArrayList<RegionInfo>>();
						for (RegionInfo regionInfo : arrayList) {
							ArrayList<RegionInfo> q = (ArrayList<RegionInfo>) RegionDAO.getProvencesOrCityOnParent(regionInfo.getId());
							list2.add(q);
						}
						item3.add(list2);
					}
					handlerOption.sendEmptyMessage(0x123);
				} else {
					handlerOption.sendEmptyMessage(0x123);
				}
				}
				
			}
		}).start();
		
		
		pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
			public void onOptionsSelect(int options1, int option2,
					int options3) {
				String tx = item1.get(options1).getPickerViewText()
						+ item2.get(options1).get(option2).getPickerViewText()
						+ item3.get(options1).get(option2).get(options3).getPickerViewText();
			}
		});

	}
	/**
	 * Loads all three levels into the picker, makes each wheel cyclic and selects the first entry
	 * of each. The message code is ignored.
	 */
	private Handler handlerOption = new Handler() {
		public void handleMessage(android.os.Message msg) {
			System.out.println(System.currentTimeMillis());
			pvOptions.setPicker(item1, item2, item3, true);
			pvOptions.setCyclic(true, true, true);
			pvOptions.setSelectOptions(0, 0, 0);
		};
	};

}
