package com.seldavio.cn.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvabex.app.R;
import com.seldavio.cn.adapter.PartnerCommentAdapater;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.newrefresh.Saila;
import com.seldavio.cn.newrefresh.SwipeRefreshLayout;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.util.ChangTime;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.FanSynchronizationWriteCache;
import com.seldavio.cn.util.FlowerDialog;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.util.ShareWidget;
import com.seldavio.cn.util.SoftKeyBoardUtils;
import com.seldavio.cn.util.WeiXinUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.Log;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PartnerDetail extends BaseActivity implements View.OnClickListener,
		ShareWidget.DetailShare, AdapterView.OnItemClickListener, PartnerCommentAdapater.CallBack {
	
	static final String TYPE = "yueban";

	Context context;
	Dialog deleDialog;
	View deleView;
	TextView know, deletedHint;
	ListView listView;
	Saila partner_refresh;
	TextView share, send, clickAddMoreText, back,
			tv_reort_1, tv_reort_2, tv_reort_3, tv_reort_4, tv_reort_cancle;
	EditText edit;
	LinearLayout root;

	PartnerCommentAdapater adapter;
	InputMethodManager imm;
	WindowManager.LayoutParams lp;

	// 举报
	TextView partner_delete, partner_inform, partner_cancel, partner_reply;
	RelativeLayout partner_popdelet, partner_popinform, partner_popreply;
	private ImageView img_yueban_delete_jinggao;
	/** 缓存文件相关 */
	File isReplyCach;
	File fileCache;
	DetailCache mDetailCache;
	EncryptCache mEncryptCache;

	Info info, detInfo, infoList, replyInfo, checkInfo, panduanInfo;
	String position, check = "", informId = "", fid = "";
	int addPage = 1;
	int pageNum = 0, unPageNum = 0, width;
	List<Info> list;
	List<Info> oldList;
	boolean action = false;// 判断是activity跳转到本页面(数据请求),还是键盘弹出(回到本页面)
	boolean panduan = true, panduan2 = true, panduan3 = true;
	boolean normal = true, show = true;
	static final int CHECK = 998, ADDMORE = 997, NONETWORK = 555,

	POP1 = 111, POP2 = 222, POP3 = 333,

	REPLYSUCCESS = 444, REPLYFAIL = 994, NOMORE = 996, ADDMOREDONE = 993,
			DELETESUCCESS = 995, MSG = 777;
	String id = "", replyContent = "", replyId = "";
	int deleteLine = -1;
	String toUid = "", replyHint = "";
	String pid = "";
	int addNum;

	/** 举报弹窗 */
	PopupWindow informPop;
	View inpop;
	PopupWindow itemPOP;
	View popView;
	boolean sended = false;
	/** 每页评论条数 */
	int total = Config.PARTNER_TOTAL_NUM;
	int comid = 0;
	int x = 0;
	int y = 0;
	private Dialog dialogShare = null;

	private DetailUtil mDetailUtil = null;
	private String shareUrl = "";
	private UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	private String shareContent = "";

	private String shareTitle = "";
	private String shareTitleSina = "";

	private String otherUid = "";
	private String otherName = "";
	private String shareImgUrl = "http://www.travelapp.example/o/logo.png";

	// 城市
	String city = "";

	private IWXAPI api = null;
	private String appkeyWx = "YOUR_WX_APP_ID";
	// 0 朋友圈  1 朋友
	private int friendCode = 1;
	Tencent mTencent;
	int page =2;

	private int codeReply = 0;
	private int codeInform = 0;
	private int codeCollect = 0;
	private int codeDelete = 0;
	private FlowerDialog mFlowerDialog = null;
	
	private HomepageUtil mHomepageUtil = null;
	private HashMap<String, String> maphome = new HashMap<String, String>();
	private FanEmojiUtil mFanEmojiUtil = null;
	private FanSynchronizationWriteCache mFanSynchronizationWriteCache = null;
	private boolean needMaster = false;
	
	private RelativeLayout ll_yueban_jinggao;
	private TextView tv_yueban_delete_jinggao;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.partner_detail2);
		context = this;
		mFlowerDialog = getDialogQQAndSina(context);
		
		sp = getSharedPreferences(Config.SHAREDPREFERENCE_NAME, Context.MODE_PRIVATE);
		mHomepageUtil = new HomepageUtil(context);
		mFanEmojiUtil = new FanEmojiUtil(context);
		mFanSynchronizationWriteCache = new FanSynchronizationWriteCache(context);
		mDetailCache = new DetailCache(this);
		mEncryptCache = new EncryptCache("20141230");
		fanApi = new FanApi(this);
		fanParse = new FanParse(this);
		mDetailUtil = new DetailUtil(this);
		// 城市
		city = sp.getString("city_name", "");
		fid = sp.getString(Config.FID, "");
		// Strips "其他" from the saved city name used in share titles.
		if(!"".equals(city)&&city!=null){
			city = city.replaceAll("其他", "");
		}
		// Views must exist before getIntentData, which sets the visibility of the popup rows.
		// getIntentData must run before setInfoData and getData, which read info, normal and the
		// cache files.
		initView20160513();
		getIntentData();
		setlistener();
		setBottomEnable();
		setInfoData();
		getData();
	}

	@Override
	protected void onStart() {
		super.onStart();
		setBottomEnable();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		setBottomEnable();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getUid();
		if (adapter != null) {
			adapter.upDateUid(uid);
		}
		MobclickAgent.setDebugMode(false);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (dialogShare != null) {
			dialogShare.dismiss();
		}
		MobclickAgent.onPause(this);
	}

	// 初始化控件
	private void initView20160513() {
		listView = (ListView) findViewById(R.id.partner_detaillist);
		initRefreshView();
		//提示框
		ll_yueban_jinggao = (RelativeLayout) findViewById(R.id.ll_yueban_jinggao);
		tv_yueban_delete_jinggao = (TextView) findViewById(R.id.tv_yueban_delete_jinggao);
		img_yueban_delete_jinggao = (ImageView) findViewById(R.id.img_yueban_delete_jinggao);
		tv_yueban_delete_jinggao.setOnClickListener(this);
		img_yueban_delete_jinggao.setOnClickListener(this);
		boolean yueban_first = sp.getBoolean("yueban_first", true);
		if(yueban_first){
			ll_yueban_jinggao.setVisibility(View.VISIBLE);
		}
		edit = (EditText) findViewById(R.id.partner_detailedit);
		send = (TextView) findViewById(R.id.partner_sendcomment);
		share = (TextView) findViewById(R.id.partner_share);
		back = (TextView) findViewById(R.id.partner_back);
		root = (LinearLayout) findViewById(R.id.partner_root);
		linearLayout_plDetail_bottom = (LinearLayout) findViewById(R.id.linearLayout_plDetail_bottom);
		linearLayout_plDetail_bottomLogin = (LinearLayout) findViewById(R.id.linearLayout_plDetail_bottomLogin);
		// 弹窗项
		popView = LayoutInflater.from(this).inflate(
				R.layout.partner_popwindow, null);
				
		partner_delete = (TextView) popView.findViewById(R.id.partner_delete);
		partner_inform = (TextView) popView.findViewById(R.id.partner_inform);
		partner_cancel = (TextView) popView.findViewById(R.id.partner_cancel);
		partner_reply = (TextView) popView.findViewById(R.id.partner_reply);
		partner_popdelet = (RelativeLayout) popView
				.findViewById(R.id.partner_popdelet);
		partner_popinform = (RelativeLayout) popView.findViewById(R.id.partner_popinform);
		partner_popreply = (RelativeLayout) popView.findViewById(R.id.partner_popreply);
		// 具体举报原因
		inpop = LayoutInflater.from(this).inflate(
				R.layout.report_detail_dialog, null);
		tv_reort_1 = (TextView) inpop.findViewById(R.id.tv_reort_1);
		tv_reort_2 = (TextView) inpop.findViewById(R.id.tv_reort_2);
		tv_reort_3 = (TextView) inpop.findViewById(R.id.tv_reort_3);
		tv_reort_4 = (TextView) inpop.findViewById(R.id.tv_reort_4);
		tv_reort_cancle = (TextView) inpop.findViewById(R.id.tv_reort_cancle);

		lp = getWindow().getAttributes();
		deleView = LayoutInflater.from(this).inflate(R.layout.simpledialog,
				null);
		know = (TextView) deleView.findViewById(R.id.simpledialog_click);
		deletedHint = (TextView) deleView.findViewById(R.id.simpledialog_hint);
		know.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (deleDialog != null || deleDialog.isShowing()) {
					deleDialog.dismiss();
					finish();
				}

			}
		});

	}

	@SuppressLint("InflateParams")
	private void getIntentData() {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		width = metric.widthPixels;

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		list = new ArrayList<Info>();
		// 获得用户USERID
		getUid();
		fanApi = new FanApi(this);
		intent = getIntent();
		if (intent != null) {
			String action_ = intent.getAction();
			// A link opened through ACTION_VIEW only carries info_id. info stays null, and normal
			// keeps its default, so the cached or fetched detail is used.
			if(Intent.ACTION_VIEW.equals(action_)){
				Uri uri = intent.getData();
				if (uri != null) {
					// 完整的url信息
					id = uri.getQueryParameter("info_id");
					codeService = Config.SERVICE_PUSH_CODE;
					String host_ = uri.getHost();
					Log.i("result2", " host_="+host_);
					mHomepageUtil.setCustomIncidentTimes(maphome, context.getString(R.string.Web_launch_app_id), "约伴详情页面"+host_, context, context.getString(R.string.Web_launch_app_id));
				}
				// 本地有回复缓存读取
				shareUrl = "http://partner.travelapp.example/info/" + id + ".html";
				isReplyCach = mDetailCache.getFileOfDetailCache(fid, TYPE, "yuebancomment" + id + "page1");
				fileCache = mDetailCache.getFileOfDetailCache(fid, TYPE, "yuebancomment" +id);
				
				setBottomEnable();
			}else{
				info = (Info) intent.getSerializableExtra("info");
				
				codeService = info.getCodeService();// 统计代码
				
				// 友盟统计点击info的主键代码处理
				if(Config.SERVICE_PUSH_CODE == codeService){
					try {
						String messageUm = info.getMessageUmeng();
						UMessage msg = new UMessage(new JSONObject(messageUm));
						UTrack.getInstance(context).trackMsgClick(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				id = info.getPartner_id();
				
				// 本地有回复缓存读取
				isReplyCach = mDetailCache.getFileOfDetailCache(fid, TYPE, "yuebancomment" + id + "page1");
				fileCache = mDetailCache.getFileOfDetailCache(fid, TYPE, "yuebancomment" +id);
				
				shareUrl = "http://partner.travelapp.example/info/" + id + ".html";
				pid = info.getPid();// 唯一标示（消息中心）
				otherUid = info.getPartner_uid();// 约伴详情对应用户uid
				otherName = info.getPartner_userName();
				if ((!"".equals(uid) && uid != null)
						&& (!"".equals(otherUid) && otherUid != null)) {
					if (uid.equals(otherUid)) {
						shareTitle = getString(R.string.tv_me_title)+ChangTime.getShareTime(info.getPartner_startTime())+getString(R.string.pl_willgo) + city+ getString(R.string.pl_inthefan);
						shareTitleSina = getString(R.string.pl_begin_partner_me_sina);
					} else {
						shareTitle = getString(R.string.pl_begin_partner_others)
								+ otherName+ ChangTime.getShareTime(info.getPartner_startTime())+getString(R.string.pl_willgo)
								+ city + getString(R.string.pl_inthefan);
						shareTitleSina = getString(R.string.pl_begin_partner_others_sina1)
								+ otherName+getString(R.string.pl_begin_partner_others_sina2);
					}
				} else {
					shareTitle = getString(R.string.pl_begin_partner_others)
							+ otherName
							+ ChangTime.getShareTime(info.getPartner_startTime())+getString(R.string.pl_willgo)
							+ city + getString(R.string.pl_inthefan);
					shareTitleSina = getString(R.string.pl_begin_partner_others_sina1)
							+ otherName+getString(R.string.pl_begin_partner_others_sina2);
				}
				

				// A pid means the screen was opened from a message about one comment, which
				// switches to message mode.
				if (pid != null && !"".equals(pid)) {
					normal = false;
				} else {
					normal = true;
				}
				position = info.getPartner_position();
				String place_ = info.getPartner_destination();
				if (!"".equals(place_) && place_ != null) {
					place_ = place_.replaceAll("\\|", ",");
				}
				shareContent = getString(R.string.pl_partner_time)
						+ ChangTime.type2(info.getPartner_startTime(),
								info.getPartner_backTime()) + getString(R.string.pl_partner_place)
						+ place_;
				if ("".equals(shareContent) || shareContent == null) {
					shareContent = getString(R.string.pl_content_share);
				}

				if (uid.equals(info.getPartner_uid())) {
					//自己发布的评论
					partner_popinform.setVisibility(View.GONE);
					partner_popdelet.setVisibility(View.VISIBLE);
					partner_popreply.setVisibility(View.GONE);
				} else {
					//他人发布的评论
					partner_popinform.setVisibility(View.VISIBLE);
					partner_popdelet.setVisibility(View.GONE);
					partner_popreply.setVisibility(View.VISIBLE);
				}
				
				setBottomEnable();
			}
			
		}

	}

	private void initRefreshView() {
		JuneUtil mJuneUtil = new JuneUtil(context);
		partner_refresh = (Saila) findViewById(R.id.partner_refresh);
		partner_refresh.setColorScheme(mJuneUtil.getRefreshColors());
		partner_refresh.setProgressBackgroundColorSchemeColor(mJuneUtil.getProgerssBackgoundColor());
		// Pull-up loading. Message mode uses addMore2, which pages from the message's server page.
		partner_refresh.setOnLoadListener(new Saila.OnLoadListener() {

			@Override
			public void onLoad() {
				// 加载后进行的刷新
				panduan = false;
				if (pid != null && !"".equals(pid)) {
					addMore2();
					
				} else {
					addMore();
					
				}

			}
		});
		partner_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				partner_refresh.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Pull-down always reloads from the start in normal mode and drops the
						// message target.
						pid = null;
						normal = true;
						Log.i("result2", "  * refresh ");
						getComment();
					}
				}, 1000);
			}
		});
		partner_refresh.canBeLoadingMore(true);
	}

	private void setlistener() {
		share.setOnClickListener(this);
		back.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		edit.setOnClickListener(this);
		send.setOnClickListener(this);
		
		linearLayout_plDetail_bottomLogin.setOnClickListener(this);
		
		partner_delete.setOnClickListener(this);
		partner_inform.setOnClickListener(this);
		partner_cancel.setOnClickListener(this);
		partner_reply.setOnClickListener(this);
		tv_reort_1.setOnClickListener(this);
		tv_reort_2.setOnClickListener(this);
		tv_reort_3.setOnClickListener(this);
		tv_reort_4.setOnClickListener(this);
		tv_reort_cancle.setOnClickListener(this);
		edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!"".equals(s) && s != null && edit.length()!= 0) {
					send.setTextColor(getResources().getColor(
							R.color.blue_top));
				} else {
					send.setTextColor(getResources().getColor(
							R.color.destination_999999));
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	/**
	 * Returns 1 only when a uid is present. Otherwise it opens login when getUid(this) allows it,
	 * and returns 0.
	 */
	private int toLoginActvity(int code) {
		int result = 0;
		if(getUid(this)){
			if (!"".equals(uid) && uid != null) {
				result = 1;
			} else {
				Intent intentLogin = new Intent(PartnerDetail.this, LoginAndRegisterActivity.class);
				startActivity(intentLogin);
			}
		}
		return result;
	}
	LinearLayout linearLayout_plDetail_bottom;
	LinearLayout linearLayout_plDetail_bottomLogin;
	private void setBottomEnable(){
		getUid();
		if (!"".equals(uid) && uid != null) {
			linearLayout_plDetail_bottomLogin.setVisibility(View.GONE);
			linearLayout_plDetail_bottom.setVisibility(View.VISIBLE);
		} else {
			linearLayout_plDetail_bottomLogin.setVisibility(View.VISIBLE);
			linearLayout_plDetail_bottom.setVisibility(View.GONE);
		}
	}
	private void setInfoData() {
		listView.setVisibility(0);
		if(info!=null){
			info.setPartner_position(position);
			adapter = new PartnerCommentAdapater(PartnerDetail.this, null, info,
					uid, check, PartnerDetail.this, width, normal);
			listView.setAdapter(adapter);
		}
	}

	/**
	 * what 1 marks the thread as needing the master copy after a write, and what 0 clears that
	 * mark.
	 */
	Handler handlerSyn = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1){
				mFanSynchronizationWriteCache.setMasterWithOne("addpartner"+id, 1);
			}else if(msg.what == 0){
				mFanSynchronizationWriteCache.removeMasterNeedStatus("addpartner"+id);
			}
		}
	};

	private void getData() {
		if (checkNetwork()) {
			// 利用handle UI控制
			new Thread() {
				public void run() {
					mHandler.sendEmptyMessage(500);
				};
			}.start();
		} else {
			mHandler.sendEmptyMessage(500);
			mHandler.sendEmptyMessage(NONETWORK);
		}
	}
	private void checkCollect() {
		if (checkNetwork()) {
			// 利用handle UI控制
			new Thread() {
				public void run() {

					check = fanApi.collectPartner(info.getPartner_id() + "", uid,
							"check");
					mHandler.sendEmptyMessage(10000);
				};
			}.start();
		}  
	}
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		// Every message ends any refresh or load-more spinner before it is handled.
		@Override
		public void handleMessage(Message msg) {
			if (partner_refresh != null) {
				partner_refresh.setRefreshing(false);
				partner_refresh.removeFootView();
			}
			switch (msg.what) {
			case -99:
				toastMes(getString(R.string.uid_token_error));
				panduan3 = true;
				break;	
			case 500:
				setCach();
				break;
			case CHECK:
				listView.setVisibility(View.GONE);
				linearLayout_plDetail_bottom.setVisibility(View.GONE);
				share.setClickable(false);
				deletedHint.setText(checkInfo.getMsgAdminInfo());
				partnerDeleted();
				break;
			case 100:
				partner_refresh.canBeLoadingMore(true);
				listView.setVisibility(0);
				info.setPartner_position(position);
				adapter = new PartnerCommentAdapater(PartnerDetail.this, list, info, uid, check,
								PartnerDetail.this, width, normal);
				listView.setAdapter(adapter);
				// 挤满30条后多一个footview
				if (list.size() < 30) {
					partner_refresh.canBeLoadingMore(false);
				}
				if(mFlowerDialog!=null){
					mFlowerDialog.dismiss();
				}
				checkCollect();
				break;
			// 从消息进入，定位到对应评论
			case 300:
				listView.setVisibility(0);
				info.setPartner_position(position);
				adapter = new PartnerCommentAdapater(PartnerDetail.this, list, info, uid, check,
								PartnerDetail.this, width, normal);
				listView.setAdapter(adapter);
				if(mFlowerDialog!=null){
					mFlowerDialog.dismiss();
				}
				listView.setSelection(comid);
				checkCollect();
				break;
			// 更多加载
			case ADDMORE:
				if(adapter!=null){
					adapter.updateList(list);
					adapter.notifyDataSetChanged();
				}
				break;
			// 网络错误
			case NONETWORK:
				if(mFlowerDialog!=null){
					mFlowerDialog.dismiss();
				}
				listView.setVisibility(View.VISIBLE);
				toastMes("请检查网络");
				break;
			// 点击回复成功
			case REPLYSUCCESS:
				edit.setText("");
				replyHint = "评论";
				edit.setHint(replyHint);
				panduan3 = true;
				// A second successful send replaces the previous local reply instead of stacking
				// another, because only the last appended item is tracked by sended.
				if(sended){
					//已经发送过了
					if(replyInfo!=null){
						list.remove(list.size()-1);
						list.add(replyInfo);
					}
				}else{
					if(replyInfo!=null){
						sended = true;
						list.add(replyInfo);
					}
				}
				addCommentCount();
				adapter.updateList(list);
				adapter.notifyDataSetChanged();
				
				listView.setSelection(list.size() - 1);
				// 刷新，回复成功后toUid也要重置
				toUid = "";

				Log.i("result2", " REPLYSUCCESS =");
				break;
			// 点击回复失败
			case REPLYFAIL:
				panduan3 = true;
				toastMes(panduanInfo.getQid_());
				break;
			// 加载完毕
			case NOMORE:
				partner_refresh.canBeLoadingMore(false);
				break;
			case ADDMOREDONE:
				clickAddMoreText.setText("点击加载更多");
				panduan2 = true;
				break;

			// 删除内容刷新
			case DELETESUCCESS:
				// page is reset to 2 on the main thread while the reload runs in the background.
				getComment();
				page=2;
				break;
			// 弹窗
			case POP1:
				if(informPop!=null){
					informPop.dismiss();
				}
				break;
			case 10000:
				if(adapter!=null){
					adapter.setCollect(check);
				}
				break;

			default:
				break;
			}
		}

	};

	/**
	 * Normal entry reads the encrypted cache, preferring the cached first comment page over
	 * comments embedded in the detail, and falls back to the network when no cache file exists.
	 * Message entry always fetches.
	 */
	private void setCach() {

		if (normal) {
			if (fileCache.exists()) {
				// 本地有原数据
				String str = mDetailCache.getContentFromFile(fileCache);

				str = mEncryptCache.decode("20141230", str);
				detInfo = fanParse.getPartnerInfo(str);
				// Each parse is tried twice before giving up, in which case no message is sent and
				// the list stays empty.
				if (detInfo.getCode() < 0) {
					detInfo = fanParse.getPartnerInfo(str);
					if (detInfo.getCode() < 0) {
						return;
					}
				}
				if (detInfo != null) {
					info = detInfo;
				}
				
				// 本地回复
				if (isReplyCach.exists()) {
					// 存在分页回复缓存
					String s = mDetailCache
							.getContentFromFile(isReplyCach);
					s = mEncryptCache.decode("20141230", s);
					Info infoCach = fanParse.getMoreComment(s,mFanEmojiUtil);
					if (infoCach.getCode() != -1) {
						list.addAll(infoCach.getListInfo());
					}

				} else {
					// 不存在分页回复缓存，存在本地缓存取回复
					infoList = fanParse.getDetailComment(str,mFanEmojiUtil);
					if (infoList.getCode() < 0) {
						infoList = fanParse.getDetailComment(str,mFanEmojiUtil);
						if (infoList.getCode() < 0) {
							return;
						}
					}
					if (infoList != null) {
						list = infoList.getListInfo();
					}
				}

				mHandler.sendEmptyMessage(100);
			} else {
				// 本地无缓存,网络请求更新
				getComment();
			}
		} else {
			getDataFromMSG();
		}

	}

	/**
	 * Full reload from the server. A status code of 2 from the check parse shows the
	 * deleted-notice dialog instead of the list.
	 */
	private void getComment() {
		// 网络请求更新
		if (checkNetwork()) {
			new Thread() {
				public void run() {
					needMaster = mFanSynchronizationWriteCache
							.needMasterWhileRefresh("partner"+id);
					check = fanApi.collectPartner(id + "", uid,
							"check");
					String str = fanApi.getPartnerDetail(id, true);
					checkInfo = fanParse.ckechStatusAndMsg(str);
					// Clears the pending master flag for this thread before either branch
					// continues.
					if (checkInfo.getCode() == 2) {
						handlerSyn.sendEmptyMessage(0);
						mHandler.sendEmptyMessage(CHECK);
					}else{
						infoList = fanParse.getDetailComment(str,mFanEmojiUtil);
						detInfo = fanParse.getPartnerInfo(str);
						if (infoList.getCode() < 0) {
							infoList = fanParse.getDetailComment(str,mFanEmojiUtil);
							if (infoList.getCode() < 0) {
								return;
							}
						}
						if (detInfo.getCode() < 0) {
							detInfo = fanParse.getPartnerInfo(str);
							if (detInfo.getCode() < 0) {
								return;
							}
						}
						if (infoList != null) {
							list = infoList.getListInfo();
						} else {
							listView.setVisibility(View.GONE);
						}
						if (detInfo != null) {
							info = detInfo;
						}
						handlerSyn.sendEmptyMessage(0);
						mHandler.sendEmptyMessage(100);
						mHandler.sendEmptyMessage(777);
					}
				};
			}.start();
			// These are reset at once on the calling thread, not after the fetch completes.
			panduan = true;
			sended = false;
		} else {
			// 无网络加载失败
			listView.setVisibility(View.GONE);
			mHandler.sendEmptyMessage(NONETWORK);
		}
	}
	/**
	 * Opens the detail at the server page holding the comment pid and scrolls to it. The page
	 * number comes from the response, and the position is shifted for the rows the adapter adds.
	 */
	private void getDataFromMSG(){
		// 网络请求更新
		if (checkNetwork()) {
			new Thread() {
				public void run() {
					Log.i("result2", "getDataFromMSG"+id);
					needMaster = mFanSynchronizationWriteCache
							.needMasterWhileRefresh("partner"+id);
					String str = fanApi.getPartnerFromMSG(id, pid,needMaster);
					checkInfo = fanParse.ckechStatusAndMsg(str);
					if (checkInfo.getCode() != 2) {
						detInfo = fanParse.getPartnerInfo(str);
						if (detInfo.getCode() < 0) {
							detInfo = fanParse.getPartnerInfo(str);
							if (detInfo.getCode() < 0) {
								return;
							}
						}
						if (detInfo != null) {
							info = detInfo;
						}
						infoList = fanParse.getDetailComment(str,mFanEmojiUtil);
						
						if (infoList.getCode() < 0) {
							infoList = fanParse.getDetailComment(str,mFanEmojiUtil);
							if (infoList.getCode() < 0) {
								return;
							}
						} 
						if (infoList != null) {
							list = infoList.getListInfo();
						}
						
						// addPage is the lowest page loaded so far, which clickAddMore counts
						// down. page is the next page for addMore2 and only moves past this page
						// when it came back full.
						addPage = detInfo.getPartner_page();
						page = detInfo.getPartner_page();
						unPageNum = list.size();
						// A full page (unPageNum == total) means the server may have more after
						// it.
						if(unPageNum < total){
							pageNum = unPageNum;
						}
						//说明后台还有数据
						if(unPageNum == total){
							page++;
						}
						
						// Page 1 needs no older-comments row, so the list behaves as the plain
						// list.
						if(addPage == 1){
							normal = true;
						}
						// Without a match comid stays at its last value (0 initially). With
						// duplicate ids the last match wins.
						for(int i =0 ;i<list.size();i++){
							if(pid.equals(list.get(i).getPDetail_id())){
								comid = i;
							}
						}
						//adapter中转化历史评论
						if(page==1){
							comid = comid + 1;
						}else{
							//分页comid后多一个加载更多
							comid = comid + 2;
						}
						mFanSynchronizationWriteCache
						.removeMasterNeedStatus("partner"+id);
						mHandler.sendEmptyMessage(300);
					}else{
						mFanSynchronizationWriteCache
						.removeMasterNeedStatus("partner"+id);
						mHandler.sendEmptyMessage(CHECK);
					}
					
					
					
				};
			}.start();
		} else {
			mHandler.sendEmptyMessage(NONETWORK);
		}

	}
	
	/**
	 * Replaces both cache files with one encrypted detail file.
	 */
	private void textCache(final String resulte){
		new Thread(){
			@Override
			public void run() {
				String str = resulte;
				str = mEncryptCache.encode("20141230", str);
				// 本地缓存的删除
				DetailUtil.deletePicFile(fileCache);
				DetailUtil.deletePicFile(isReplyCach);
				mDetailCache.saveJsonToFileTxt(str, fid, TYPE, "yuebancomment" + info.getPartner_id());
			}
		}	
		.start();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.popup_cancel:
			if (dialogShare != null) {
				dialogShare.dismiss();
			}
			break;
		case R.id.partner_cancel:
			if (itemPOP.isShowing()) {
				itemPOP.dismiss();
			}
			//重置replyHint,edit,反向判断"".equals(toUid)   
			replyHint = "评论";
			replyId = "";
			deleteLine = -1;
			toUid = "";
			edit.setHint(replyHint);
			break;
		case R.id.partner_back: {
			toHomeFromPush();
			imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
			action = false;
			finish();
		}
			break;
		// 分享
		case R.id.partner_share:

			// 注册微信分享
			api = mDetailUtil.registerWX(PartnerDetail.this, appkeyWx);

			if (dialogShare == null) {
				dialogShare = DetailUtil.showShareWindowNew(this, this);
			} else {
				if (!dialogShare.isShowing()) {
					dialogShare.show();
				}
			}
			break;
		case R.id.tv_yueban_delete_jinggao:
		case R.id.img_yueban_delete_jinggao:
			ll_yueban_jinggao.setVisibility(View.GONE);
			sp.edit().putBoolean("yueban_first", false).commit();
			break;
		// 关掉键盘
		case R.id.partner_detaillist:
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			action = false;
			break;
		// 回复内容
		case R.id.partner_detailedit:
			if(getUid(this)){
				edit.setFocusableInTouchMode(true);
				edit.setFocusable(true);
				action = true;
			}else{
				//失去焦点
				imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
			}
			break;
		case R.id.partner_sendcomment:
			// 发送
			replyContent = edit.getText().toString();
			imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
			action = false;
			if(checkNetwork()){
				//有网络
				if("".equals(replyContent)){
					//内容为空
					toastMes("评论不能为空");
				}else{
					sendReply();
				}
			}else{
				//无网络
				toastMes("请检查网络");
			}
			break;
			//登录登录框
		case R.id.linearLayout_plDetail_bottomLogin:
			codeReply = toLoginActvity(codeReply);
			break;
		case R.id.partner_reply:
			// 回复
			codeReply = toLoginActvity(codeReply);
			if(codeReply == 0){
				if (itemPOP != null) {
					if (itemPOP.isShowing()) {
						itemPOP.dismiss();
					}
				}
			}else{
				if (itemPOP.isShowing()) {
					itemPOP.dismiss();
					edit.setFocusable(true);
					edit.setFocusableInTouchMode(true);
					edit.setHint(replyHint);
					action = true;
					edit.requestFocus();
					SoftKeyBoardUtils.showSoftInput(context);
				}
			}
			
			break;
		case R.id.partner_delete:
			// 删除
			codeDelete = toLoginActvity(codeDelete);
			if(codeDelete == 0){
				if (itemPOP != null) {
					if (itemPOP.isShowing()) {
						itemPOP.dismiss();
					}
				}
			}else{
				normal = true;
				pid = "";
				deleteReply();
				if (itemPOP != null) {
					if (itemPOP.isShowing()) {
						itemPOP.dismiss();
					}
				}
			}
			break;
		case R.id.partner_inform:
			// 举报
			codeInform = toLoginActvity(codeInform);
			if(codeInform == 0){
				if (itemPOP != null) {
					if (itemPOP.isShowing()) {
						itemPOP.dismiss();
					}
				}
			}else{
				setInformPopwindow();
			}
			break;
		// 举报
		case R.id.tv_reort_1:
			submitInform(tv_reort_1.getText().toString());
			break;
		case R.id.tv_reort_2:
			submitInform(tv_reort_2.getText().toString());
			break;
		case R.id.tv_reort_3:
			submitInform(tv_reort_3.getText().toString());
			break;

		case R.id.tv_reort_4:
			intent = new Intent(this, PartnerReportActivity.class);
			intent.putExtra("id", info.getPartner_id() + "");
			intent.putExtra("uid", uid);
			intent.putExtra("type", "comments");
			startActivityForResult(intent, 123);
			break;
		case R.id.tv_reort_cancle:
			informPop.dismiss();
			break;

		default:
			break;
		}
	}

	// 微信分享部分
	private void shareToWX(int code) {
		friendCode = code;
		ShareWX(shareTitle, shareContent, shareUrl, shareImgUrl, friendCode);
	}

	public void ShareWX(String title, String content, String url,
			final String imgUrl, final int friend) {
		if (title != null && content != null && url != null && !"".equals(title)
				&& !"".equals(content) && !"".equals(url)) {
		}
		
		// |enter| and |space| markers are dropped or turned into spaces before sharing.
		final String titleText = title.replaceAll("\\|enter\\|", "").replaceAll("\\|space\\|", " ");
		final String contentText = content.replaceAll("\\|enter\\|", "").replaceAll("\\|space\\|", " ");

		final WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		final WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = titleText;
		msg.description = contentText;
		// With a thumbnail URL, the image is downloaded and the request sent from a background
		// thread. If the download fails, nothing is sent.
		if (!"".equals(imgUrl) && imgUrl != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					Bitmap thumb;
					try {
						thumb = BitmapFactory.decodeStream(new URL(
								imgUrl).openStream());
						msg.thumbData = WeiXinUtil.bmpToByteArray(thumb, true);
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						req.transaction = mDetailUtil.buildTransaction("webpage");
						req.message = msg;
						// Scene is set only for code 0, the timeline. Otherwise the request keeps
						// its default scene.
						if(friend == 0){
							req.scene = SendMessageToWX.Req.WXSceneTimeline; // 朋友圈
						}
						api.sendReq(req);
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}).start();
		} else {
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = mDetailUtil.buildTransaction("webpage");
			req.message = msg;
			if(friend == 0){
				req.scene = SendMessageToWX.Req.WXSceneTimeline; // 朋友圈
			}
			api.sendReq(req);
		}
	}

	@Override
	public void setback(int code) {
		switch (code) {
		case 1:
			// 分享到新浪微博
			shareTitleSina = shareTitleSina + "-" + shareContent + "..."
					+ shareUrl+getString(R.string.pl_partner_share_fan);
			mController.getConfig().setSsoHandler(new SinaSsoHandler());
			mDetailUtil.shareWeibo(this, shareUrl, mController,
					shareTitleSina, 0);
			break;
		case 2:
			// 分享给微信好友
			shareToWX(1);
			break;
		case 3:
			// 分享到微信朋友圈
			shareToWX(0);
			break;
		case 4:
			// 分享到qq空间
			if (mTencent == null) {
				mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
						this.getApplicationContext());
			}
			if (null != mDetailUtil) {
				mDetailUtil.shareToQQSpace(PartnerDetail.this, mTencent,
						shareUrl, shareImgUrl, shareTitle, shareContent, 0);
			}
			break;
		case 5:
			// 分享给qq好友
			if (mTencent == null) {
				mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
						this.getApplicationContext());
			}
			if (null != mDetailUtil) {
				mDetailUtil.shareToQQ(PartnerDetail.this, mTencent, shareUrl,
						shareImgUrl, shareTitle, shareContent, 0);
			}
			break;
		case 6:
			// 复制链接
			if (null != mDetailUtil) {
				toastMes(getString(R.string.copy_successful));
				mDetailUtil.copy(shareUrl);
			}
			if (dialogShare != null) {
				dialogShare.dismiss();
			}
			break;

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		 if ("".equals(uid) || uid == null) {
			Intent intentLogin = new Intent(PartnerDetail.this, LoginAndRegisterActivity.class);
			startActivity(intentLogin);
		} else {
			if(getUid(this)){
				Info infoItem = null;
				// In normal mode the list view has one row before the comments, so row n maps to
				// list[n-1]. Message mode adds a load-more row, so it maps to list[n-2]. Taps on
				// those header rows pick no item.
				if(normal){
					if(position>0){
						infoItem = list.get(position-1);
						showPopwindow();
						
						replyId = infoItem.getPDetail_id();
						deleteLine = position-1;

						if (uid.equals(infoItem.getPDetail_uid())) {
							//自己
							toUid = "";
						}else{
							//别人
							toUid = infoItem.getPDetail_username();
						}
						
						replyHint = "回复  "
								+ infoItem.getPDetail_username() + ":";
						informId =  infoItem.getPDetail_id();
						
					}
					// 判断点击的item属于回复还是动态或加载
					if (infoItem != null) {
						if (uid.equals(infoItem.getPDetail_uid())) {
							//自己
							partner_popinform.setVisibility(View.GONE);
							partner_popdelet.setVisibility(View.VISIBLE);
							partner_popreply.setVisibility(View.GONE);
						}else{
							//别人
							partner_popinform.setVisibility(View.VISIBLE);
							partner_popdelet.setVisibility(View.GONE);
							partner_popreply.setVisibility(View.VISIBLE);
						}
					}
				}else{
					//后台更多
					if(position > 1){
						infoItem = list.get(position - 2);
						showPopwindow();
						
						replyId = infoItem.getPDetail_id();
						deleteLine = position-1;

						if (uid.equals(infoItem.getPDetail_uid())) {
							//自己
							toUid = "";
						}else{
							//别人
							toUid = infoItem.getPDetail_username();
						}
						
						replyHint = "回复  "
								+ infoItem.getPDetail_username() + ":";
						
						informId =  infoItem.getPDetail_id();
					}
					// 判断点击的item属于回复还是动态或加载
					if (infoItem != null) {
						if (uid.equals(infoItem.getPDetail_uid())) {
							//自己
							partner_popinform.setVisibility(View.GONE);
							partner_popdelet.setVisibility(View.VISIBLE);
							partner_popreply.setVisibility(View.GONE);
						}else{
							//别人
							partner_popinform.setVisibility(View.VISIBLE);
							partner_popdelet.setVisibility(View.GONE);
							partner_popreply.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		}	
	}
	/**
	 * show is cleared by disPop, so the next item click after it opens no popup and only re-arms
	 * it.
	 */
	private void showPopwindow() {
		if (!show) {
			show = true;
		} else {
			if (itemPOP == null) {
				itemPOP = new PopupWindow( popView);
				itemPOP.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						lp.alpha = 1f;
						getWindow().setAttributes(lp);
					}
				});
				itemPOP.setFocusable(true);
				itemPOP.setOutsideTouchable(true);
				itemPOP.setBackgroundDrawable(new ColorDrawable());
				itemPOP.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				itemPOP.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
				// The window is dimmed while the popup shows. The dismiss listener restores full
				// alpha.
				lp.alpha = 0.7f;
				getWindow().setAttributes(lp);
				itemPOP.showAtLocation(popView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			} else {
				lp.alpha = 0.7f;
				getWindow().setAttributes(lp);
				itemPOP.showAtLocation(popView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		}
	}

	private void setInformPopwindow() {
		if (informPop == null) {
			informPop = new PopupWindow( inpop);
			informPop
					.setOnDismissListener(new PopupWindow.OnDismissListener() {

						@Override
						public void onDismiss() {
							lp.alpha = 1f;
							getWindow().setAttributes(lp);
							if (itemPOP.isShowing()) {
								itemPOP.dismiss();
							}
						}
					});
			informPop.setFocusable(true);
			informPop.setOutsideTouchable(true);
			informPop.setBackgroundDrawable(new ColorDrawable());
			lp.alpha = 0.7f;
			informPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			informPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

			informPop.showAtLocation(inpop, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else {
			informPop.showAtLocation(inpop, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	private void submitInform(final String desc) {
		new Thread() {
			public void run() {
				mHandler.sendEmptyMessage(POP2);
				fanApi.repotPartner(informId, "comments", uid, desc);
				mHandler.sendEmptyMessage(POP1);
			};
		}.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		if (resultCode == RESULT_OK) {
			if (informPop != null && informPop.isShowing()) {
				informPop.dismiss();
			}
		}
		// Result code 2015 asks for a reload of the comments.
		if (resultCode == 2015) {
			getComment();
		}
	}

	/**
	 * panduan3 lets only one reply be in flight. It is set back on success, failure, a token error
	 * or no network.
	 */
	private void sendReply() {
		if (panduan3) {
			panduan3 = false;
			if (checkNetwork()) {
				new Thread() {

					public void run() {
						if(getUid(PartnerDetail.this)){
							String str = "";
							String replyContentEmoji = replyContent;
							replyContentEmoji =  mFanEmojiUtil.sendEmoji(replyContentEmoji);
							// 失败重连接三次
							needMaster = mFanSynchronizationWriteCache
									.needMasterWhileRefresh("addpartner"+id);
							// Up to three attempts. Later attempts are skipped once a non-empty
							// response arrives.
							for (int i = 0; i < 3; i++) {
								if ("".equals(str) || str == null) {
									str = fanApi.sendPartnerReply(uid, id + "", id + "",
											replyId, replyContentEmoji,TYPE,needMaster);
								}
							}
	
							if (!"".equals(str) && str != null) {
								// Marks the thread as needing the master copy on the next send,
								// because it has just been written.
								handlerSyn.sendEmptyMessage(1);
								panduanInfo = fanParse.parseAddQuestion(str);
								if (panduanInfo != null) {
									if ("1".equals(panduanInfo.getStatus())) {
										replyInfo = new Info();
										replyInfo.setPDetail_username(userName);
										replyInfo.setPDetail_cTime(System
												.currentTimeMillis() / 1000);
										replyInfo.setPDetail_uid(uid);
										// Fields for the locally shown reply. touid holds the id
										// of the comment replied to, and tousername holds the
										// username in toUid.
										replyInfo.setPDetail_touid(replyId);
										replyInfo.setPDetail_tousername(toUid);
										replyInfo.setPDetail_avatar(imageUrl);
										replyInfo.setPDetail_content(replyContent);
										replyInfo.setPDetail_id(panduanInfo.getQid_());
										// 勋章
										replyInfo.setMedal_level_url(sp.getString(Config.USER_MEDAL_LEVEL,""));
										mHandler.sendEmptyMessage(REPLYSUCCESS);
	
									} else if (Config.UID_TOKEN_ERROR_CODE.equals(panduanInfo.getStatus())) {
										mHandler.sendEmptyMessage(-99);
									} else {
										// FanInfo失败的msg
										mHandler.sendEmptyMessage(REPLYFAIL);
									}
									replyId = "";
									deleteLine = -1;
								}
	
							}
						}
					}
				}.start();
			} else {
				panduan3 = true;
				toastMes("请检查网络");
			}
		}
	}
	
	private void deleteReply() {

		new Thread() {

			public void run() {
				handlerSyn.sendEmptyMessage(1);
				String str = fanApi.deletePartnerReply(replyId, uid,needMaster);

				panduanInfo = fanParse.parseAddQuestion(str);
				if ("1".equals(panduanInfo.getStatus())) {
					mHandler.sendEmptyMessage(DELETESUCCESS);
					replyId = "";
					deleteLine = -1;
				} else {
					// FanInfo失败的msg
					mHandler.sendEmptyMessage(REPLYFAIL);
					replyId = "";
					deleteLine = -1;
				}
			}
		}.start();
	}

	/**
	 * Taps on any view except the send button and EditTexts close the keyboard. A move under 30 px
	 * between down and up counts as a tap. When the edit box is empty, the reply target is cleared
	 * back to a plain comment.
	 */
	public void setupUI(View view) {

		if (view.getId() != R.id.partner_sendcomment) {
			// Set up touch listener for non-text box views to hide keyboard.
			if (!(view instanceof EditText)) {

				view.setOnTouchListener(new View.OnTouchListener() {

					@SuppressLint("ClickableViewAccessibility")
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN://手指按下屏幕
							x = (int) event.getY();
							break;
						case MotionEvent.ACTION_MOVE://手指在屏幕上移动
							break;
						case MotionEvent.ACTION_UP://手指离开屏幕一瞬间
							y = (int) event.getY();
							if (Math.abs(x - y) <= 30) {
								if (action) {
									imm.hideSoftInputFromWindow(
											getCurrentFocus().getWindowToken(),
											InputMethodManager.HIDE_NOT_ALWAYS);
									action = false;
									if ("".equals(edit.getText().toString())) {
										replyHint = "评论";
										//回复改变
										replyId = "";
										deleteLine = -1;
										toUid = "";
										edit.setHint(replyHint);
									}
									return true;
								}
							}

							break;

						default:
							break;
						}
						return false;
					}

				});
			}
			// If a layout container, iterate over children and seed recursion.
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					View innerView = ((ViewGroup) view).getChildAt(i);
					setupUI(innerView);
				}
			}
		}

	}

	@Override
	public void getPosition(String position) {
		
		// The cached detail is dropped before the result is returned, so the next visit fetches
		// fresh data.
		DetailUtil.deletePicFile(fileCache);
		intent = new Intent();
		intent.putExtra("position", position);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Shown at 90% of screen width. The dialog is created once and reused.
	 */
	private void partnerDeleted() {
		if (!this.isFinishing()) {
			if (deleDialog == null) {
				DisplayMetrics metric = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metric);
				int width = metric.widthPixels;
				deleDialog = new Dialog(this);
				deleDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				deleDialog.setContentView(deleView);
				deleDialog.getWindow().setLayout((int) (width * 0.9),
						ViewGroup.LayoutParams.WRAP_CONTENT);
				deleDialog.getWindow().setBackgroundDrawable(
						new ColorDrawable());
				deleDialog.show();
			} else {
				deleDialog.show();
			}
			if(mFlowerDialog!=null){
				mFlowerDialog.dismiss();
			}
		}

	}

	/**
	 * Next-page loading for the plain comment list. page and pageNum track where the server page
	 * stands: a page shorter than total is re-requested on later loads, and only the entries past
	 * pageNum are appended, so a partly filled last page does not repeat comments already on
	 * screen.
	 */
	public void addMore() {
		// A reply posted here is appended locally as the last list item and sended is set. It is
		// removed before paging, because the server page will now contain that reply itself.
		if(sended){
			// 去掉本地追加的回复
			list.remove(list.size()-1);
			sended = false;
		}
		// With fewer than one page loaded, the next fetch repeats page 1 and pageNum remembers how
		// many of its entries are already shown. For example, with total 30 and 12 shown, a fresh
		// page 1 of 15 appends only items 12 to 14.
		if (list.size() < total) {
			page = 1;
			if(list.size() != 0){
				panduan = false;
			}else{
				//滑动到底时第一次判断
				panduan = true;
			}
			pageNum = list.size();
			
		}
		// Exactly one full page shown means the next request is page 2.
		if(list.size() ==total){	
			page =2;
		}
		if (checkNetwork()) {
			new Thread() {

				public void run() {
					List<Info> addList = new ArrayList<Info>();
					String resulte = fanApi.partnerAddMoreReply(id, page+"" );
					
					Info info = fanParse.getMoreComment(resulte,mFanEmojiUtil);
					if ("1".equals(info.getStatus())) {
					}
					// page is advanced before the result is checked and stepped back below when
					// the page comes back short or empty, so a short page is asked for again on
					// the next pull.
					page ++;
					if (info.getCode() != -1) {
						addList = info.getListInfo();
					}
					
					
					//总评论小于一页添加
					if(addList.size() < total && addList.size() !=0){
						page--;
						if(panduan){
							pageNum = addList.size();
							panduan = false;
						}else{
							// 只追加本页中尚未显示的评论
							if(pageNum  < addList.size()){
								List<Info> mList = new ArrayList<Info>();
								for(int i = pageNum; i<addList.size();i ++){
									mList.add(addList.get(i));
								}
								pageNum = addList.size();
								addList = mList;
							}else if(pageNum >= addList.size()){
								mHandler.sendEmptyMessage(NOMORE);
								return ;
							}
						}
						
						
					}else if(addList.size() ==total){
						if(pageNum  < addList.size()){
							List<Info> mList = new ArrayList<Info>();
							for(int i = pageNum; i<addList.size();i ++){
								mList.add(addList.get(i));
							}
							pageNum = addList.size();
							addList = mList;
						}else if(pageNum >= addList.size()){
							mHandler.sendEmptyMessage(NOMORE);
							return ;
						}
						
						pageNum = 0;
					}else if(addList.size() == 0){
						page--;
						panduan = true;
						mHandler.sendEmptyMessage(NOMORE);
					}
					// This runs on the worker thread and mutates the same list the adapter is
					// refreshed from on ADDMORE.
					list.addAll(addList);
					mHandler.sendEmptyMessage(ADDMORE);
				}
			}.start();
		} else {
			toastMes("请检查网络");
			mHandler.sendEmptyMessage(546);
		}
	}
	
	/**
	 * Same paging as addMore, for a list opened from a message at a server page. It starts from
	 * the page and unPageNum set by getDataFromMSG instead of recomputing page from the list size.
	 */
	public void addMore2() {
		if(sended){
			// 去掉本地追加的回复
			list.remove(list.size()-1);
			sended = false;
		}
		if (unPageNum < total) {
			if(list.size() != 0){
				panduan = false;
			}else{
				//滑动到底时第一次判断
				panduan = true;
			}
			
			
		}
		
		if (checkNetwork()) {
			new Thread() {

				public void run() {
					List<Info> addList = new ArrayList<Info>();
					String resulte = fanApi.partnerAddMoreReply(id, page+"" );
					
					Info info = fanParse.getMoreComment(resulte,mFanEmojiUtil);
					if ("1".equals(info.getStatus())) {
					}
					page ++;
					if (info.getCode() != -1) {
						addList = info.getListInfo();
					}
					
					
					if(addList.size() < total && addList.size() !=0){
						page--;
						if(panduan){
							pageNum = addList.size();
							panduan = false;
						}else{
							// 只追加本页中尚未显示的评论
							if(pageNum  < addList.size()){
								List<Info> mList = new ArrayList<Info>();
								for(int i = pageNum; i<addList.size();i ++){
									mList.add(addList.get(i));
								}
								pageNum = addList.size();
								addList = mList;
							}else if(pageNum >= addList.size()){
								mHandler.sendEmptyMessage(NOMORE);
								return ;
							}
						}
						
						
					}else if(addList.size() ==total){
						if(pageNum  < addList.size()){
							List<Info> mList = new ArrayList<Info>();
							for(int i = pageNum; i<addList.size();i ++){
								mList.add(addList.get(i));
							}
							pageNum = addList.size();
							addList = mList;
						}else if(pageNum >= addList.size()){
							mHandler.sendEmptyMessage(NOMORE);
							return ;
						}
						
						pageNum = 0;
					}else if(addList.size() == 0){
						page--;
						panduan = true;
						mHandler.sendEmptyMessage(NOMORE);
					}
					list.addAll(addList);
					mHandler.sendEmptyMessage(ADDMORE);
				}
			}.start();
		} else {
			toastMes("请检查网络");
			mHandler.sendEmptyMessage(819);
		}
	}
	
	/**
	 * 加载更早评论的点击事件
	 * */
	@Override
	public void clickAddMore(final View addMoreText) {
		// panduan2 blocks a second older-page request until ADDMOREDONE or a network failure
		// clears it.
		if (panduan2) {
			panduan2 = false;
			if (checkNetwork()) {

				((TextView) addMoreText).setText("正在加载");
				new Thread() {
					public void run() {
						// Earlier pages are fetched one page number lower each time and placed in
						// front of the current list. When page 1 is reached the list is complete,
						// so normal mode is turned back on.
						addPage--;
						List<Info> addList = new ArrayList<Info>();
						String str = fanApi.partnerAddMoreReply(id, addPage + "");
						checkInfo = fanParse.ckechStatusAndMsg(str);
						if (checkInfo.getCode() == 2) {
							mHandler.sendEmptyMessage(CHECK);
						}else{
							Info info = fanParse.getMoreComment(str,mFanEmojiUtil);
							if (info.getCode()  ==  -1) {
								return;
							}
							addList = info.getListInfo();
							addList.addAll(list);
							list = addList;
							if(addPage == 1){
								normal = true;
								adapter.setNormal(true);
							}
							mHandler.sendEmptyMessage(ADDMORE);
						}
						// The view is kept so the handler can reset its label on ADDMOREDONE.
						clickAddMoreText = (TextView) addMoreText;
						mHandler.sendEmptyMessage(ADDMOREDONE);
					};
				}.start();
			} else {
				panduan2 = true;
				// 请检查网络
				mHandler.sendEmptyMessage(NONETWORK);
			}
		}
	}

	/**
	 * 文本回复点击事件
	 * */
	@Override
	public void clickText(View textView, int posotion) {
		if ("".equals(uid) || uid == null) {
			Intent intentLogin = new Intent(PartnerDetail.this, LoginAndRegisterActivity.class);
			startActivity(intentLogin);
		} else {
			if(getUid(this)){
				Info infoItem = list.get(posotion);
				showPopwindow();
				
				
				replyId = infoItem.getPDetail_id();
				deleteLine = posotion;
				toUid = infoItem.getPDetail_username();
				
				
				replyHint = "回复  "
						+ infoItem.getPDetail_username() + ":";
				informId =  infoItem.getPDetail_id();
				if (uid.equals(infoItem.getPDetail_uid())) {
					//自己
					partner_popinform.setVisibility(View.GONE);
					partner_popdelet.setVisibility(View.VISIBLE);
					partner_popreply.setVisibility(View.GONE);
				}else{
					//别人
					partner_popinform.setVisibility(View.VISIBLE);
					partner_popdelet.setVisibility(View.GONE);
					partner_popreply.setVisibility(View.VISIBLE);
				}
			}
		}	
	}

	@Override
	public void disPop() {
		show = false;
	}

	@Override
	public void onBackPressed() {
		toHomeFromPush();
		super.onBackPressed();
	}

	@Override
	public void setCustomIncident() {
		mHomepageUtil.setCustomIncidentParams(maphome, 
				getString(R.string.custom_partner_headpic),
				getString(R.string.custom_partner_headpic_detail),
				this, getString(R.string.custom_partner_headpic_id));
	}
	
	@Override
	public void noticeNeedMaster(){
		mFanSynchronizationWriteCache
		.setMasterWithOne("partner"+id, 1);
	}
	
	/**
	 * A non-numeric count is treated as 0, so it becomes 1. An empty or null count is left
	 * unchanged.
	 */
	public void addCommentCount(){
		//评论计数+1
		String p_co = info.getPartner_commentCount();
		if(!"".equals(p_co)&&p_co!=null){
			int pcc = 0;
			try{
				pcc = Integer.valueOf(p_co);
			}catch(Exception e){
				
			}
			pcc ++;
			info.setPartner_commentCount(pcc + "");
		}
		
	}
}
