/*
 * Shows one question with its paged list of answers, fetched from the server and saved to an
 * encrypted disk cache. The question id comes from a deep-link URI or from a serialized Info
 * extra. The first start and each pull-to-refresh fetch page 1 on a worker thread, and each
 * swipe-up fetches the next page. Every server request made on a worker thread is retried up to
 * three times, and results reach the screen only through the main-thread handler, whose message
 * codes drive all UI changes. One click listener serves the title bar, the share dialog and both
 * report dialogs; the adapter calls back through doSomething and popCallBack, and the share widget
 * calls back through setback.
 */
package com.seldavio.cn.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.app.R;
import com.seldavio.cn.adapter.QaaQuestionAdapter;
import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.db.FanDBOperator;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.newrefresh.Saila;
import com.seldavio.cn.newrefresh.SwipeRefreshLayout;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.util.DetailCache;
import com.seldavio.cn.util.DetailUtil;
import com.seldavio.cn.util.EncryptCache;
import com.seldavio.cn.util.FanEmojiUtil;
import com.seldavio.cn.util.FanSynchronizationWriteCache;
import com.seldavio.cn.util.FlowerDialog;
import com.seldavio.cn.util.HomepageUtil;
import com.seldavio.cn.util.JuneUtil;
import com.seldavio.cn.util.QaaUtil;
import com.seldavio.cn.util.ShareWidget;
import com.seldavio.cn.util.WeiXinUtil;
import com.seldavio.cn.view.CommonData;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the share widget's setback and the adapter's doSomething and popCallBack callbacks.
 * Fields such as infoQuestion, infoAdvert, infoJudge, status and needMaster are written on worker
 * threads and then read in handler on the main thread.
 */
public class QaaQuestionActivity extends BaseActivity implements ShareWidget.DetailShare,
		QaaQuestionAdapter.QaaQuestionCallback {
	ListView lv_qaa_question;
	TextView tv_question_back,tv_question_right, tv_reort_1,tv_reort_2,tv_reort_3,tv_reort_4,
	tv_reort_cancle;
	ImageView iv_share_question;
	Intent mIntent = null;
	Info infoIntent = null;
	/**
	 * qid_ keys every request, the cache file name and the sync-cache entry; getIntentData fills
	 * it. order_ stays empty here, so cache names are the question id alone.
	 */
	String nameQuestion_ = "", qid_ = "", order_ = "", subject_ = "";
	/**
	 * The report-reasons layout is inflated once in init, and its reason views are wired to
	 * questionListener there. It is handed to showReportDetail when the reasons dialog is first
	 * built.
	 */
	LinearLayout layout_ = null;
	private UserInfo mInfo;
	Tencent mTencent;
	/**
	 * Built on the first share-button click, shown again on later clicks, and dismissed in
	 * onPause.
	 */
	Dialog mShareDialog = null;
	/**
	 * registerWX sets this again on every share-button click, and ShareWX sends through it.
	 */
	private IWXAPI api = null;
	private String appkeyWx = "YOUR_WX_APP_ID";
	/**
	 * The share fields are cleared and rebuilt from infoQuestion at the top of every handler
	 * message, so they always follow the latest parsed question.
	 */
	private String shareUrl = "";
	private String shareImgUrl = "";
	private String shareContent = "xxxx";
	private String shareTitle = "";
	/**
	 * 0 selects the WeChat timeline scene in ShareWX; any other value leaves the request's default
	 * scene.
	 */
	private int friendCode = 1;
	int bottom;

	/**
	 * Holds the rows of page 1 and is given to the adapter. Message 7 appends later pages to this
	 * same list, so the adapter sees them without being rebuilt.
	 */
	List<Info> listQuestion;
	/**
	 * Result of the latest page-1 parse, written on a worker thread. It carries the rows, the
	 * placeCode toggle state and any admin message.
	 */
	Info infoQuestion = null;
	QaaQuestionAdapter mAdapter = null;
	Animation mInAnimation = null, mOutAnimation = null;
	QaaUtil mQaaUtil = null;
	DetailUtil mDetailUtil = null;
	Dialog mDialog = null;
	int phoneWid = 0;
	/**
	 * 0 lets onStart load the question. onRestart sets it to 1 so a return from the background
	 * skips the reload.
	 */
	int restartCode = 0;
	// 举报问题对话框
	Dialog mInformDialog = null;
	// 具体举报对话框
	Dialog mInformReasonsDialog = null;
	// 问题推荐返回状态
	Info infoAdvert = null;
	/**
	 * Parsed result of judgeAdvertOrNot, read by message 6.
	 */
	Info infoJudge = null;
	int page = 1;

	File fileQaa = null;
	EncryptCache mEncryptCache = null;
	DetailCache mDetailCache = null, detaiCache;

	/**
	 * Dismissed by handler message 2 and by adapter callback code 3.
	 */
	FlowerDialog mFlowerDialog = null;
	/**
	 * Report result text set by sendReportDetail's worker and shown as a toast by message 4.
	 */
	String status = "";
	private UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	private FanEmojiUtil mFanEmojiUtil = null;
	private FanSynchronizationWriteCache mFanSynchronizationWriteCache = null;
	/**
	 * Looked up from the sync cache before every page request and passed to qaaQuestion.
	 */
	private boolean needMaster = false;
	private HomepageUtil mHomepageUtil = null;
	/**
	 * Reused parameter map for the analytics events sent through mHomepageUtil.
	 */
	HashMap<String, String> maphome = new HashMap<String, String>();
	private Context context = null;  //上下文

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qaa_question_layout);
		mFlowerDialog = getDialogQQAndSina(this);
		context = this;
		fanParse = new FanParse(this);
		fanApi = new FanApi(this);
		mQaaUtil = new QaaUtil(this);
		mDetailUtil = new DetailUtil(this);
		mFanEmojiUtil = new FanEmojiUtil(this);
		mHomepageUtil = new HomepageUtil(this);
		mFanSynchronizationWriteCache = new FanSynchronizationWriteCache(this);
		mInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.in_from_right);
		mOutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.out_animation);
		// sp must exist before getIntentData, which reads "city_name" from it.
		sp = getSharedPreferences(Config.SHAREDPREFERENCE_NAME, MODE_PRIVATE);
		db = FanDBOperator.initializeDB(this);
		// Screen width from preferences, defaulting to 1, passed into every parseQaaQuestion call.
		phoneWid = sp.getInt("phone_wid", 1);
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
				this.getApplicationContext());
		// Registering the Sina handler lets onActivityResult find it by request code when a Weibo
		// sign-in returns.
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		mController.getConfig().setDefaultShareLocation(false);
		// All three run before onStart. onStart needs swipeRefreshLayout_saila from
		// initSwipeRefresh and mDetailCache and mEncryptCache from init.
		getIntentData();
		initSwipeRefresh();
		init();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onRestart always runs after onPause and before onStart, so this 1 overrides the 0 set in
		// onPause and the next onStart does not reload.
		restartCode = 1;
	}

	@Override
	protected void onStart() {
		super.onStart();
		sp.edit().putInt(Config.IMG_CACHE_CODE, 2).commit();
		// Trace: on first launch restartCode is 0, so the question loads. After a return from
		// another screen, onRestart sets it to 1 and the fetch is skipped.
		if (restartCode == 0) {
			judgeCacheExistOrNot(fileQaa,
					this, mDetailCache, mEncryptCache, checkNetwork(),
					order_, qid_, pagenow, uid);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.setDebugMode(false);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cleared here, but the sequence onRestart then onStart sets it to 1 again. In effect only
		// the first start loads.
		restartCode = 0;
		if (mShareDialog != null) {
			mShareDialog.dismiss();
		}
		MobclickAgent.onPause(this);
	}

	/**
	 * Takes the question id from a VIEW deep link, then from an "info" extra if one is present.
	 * The extra wins because it is read second and overwrites qid_.
	 */
	private void getIntentData() {
		mIntent = getIntent();
		if (mIntent != null) {
			String action_ = mIntent.getAction();
			// For a deep link, the "info_id" query parameter becomes qid_, the service code is
			// marked as push, and the link host is sent as an analytics event.
			if (Intent.ACTION_VIEW.equals(action_)) {
                Uri uri = mIntent.getData();
                if(uri != null){
                    qid_ = uri.getQueryParameter("info_id");
                    Log.i("result4"," qid===="+qid_);
                    codeService = Config.SERVICE_PUSH_CODE;
                    String host_ = uri.getHost();
					Log.i("result2"," host_="+host_);
					mHomepageUtil.setCustomIncidentTimes(maphome, context.getString(R.string.Web_launch_app_id), "问题详情页面" + host_, context,context.getString(R.string.Web_launch_app_id));
                }
            }
			// A serialized Info extra supplies qid_, the subject and the service code.
			infoIntent = (Info) mIntent.getSerializableExtra("info");
			if (infoIntent != null) {
				nameQuestion_ = sp.getString("city_name", "");
				codeService = infoIntent.getCodeService();
				// When the screen was opened from a push, the Umeng message JSON stored in the
				// Info is rebuilt so the click can be tracked. A parse or tracking failure is only
				// logged.
				if(Config.SERVICE_PUSH_CODE == codeService){
					try {
						String messageUm = infoIntent.getMessageUmeng();
						UMessage msg = new UMessage(new JSONObject(messageUm));
						UTrack.getInstance(context).trackMsgClick(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				qid_ = infoIntent.getQid_();
				subject_ = infoIntent.getSubject();
				if (subject_ == null) {
					subject_ = "";
				}
				// The title falls back to the saved city name, and then to the fixed back label
				// when that name is empty.
				if ("".equals(nameQuestion_) || nameQuestion_ == null) {
					nameQuestion_ = "返回";
				}
			} else if (!"".equals(qid_) && qid_ != null) {

			} else if (qid_ != null && "null".equalsIgnoreCase(qid_)) {

			}

		}
	}

	/**
	 * Builds the report-reasons view once and wires the title bar and list. The encrypt cache and
	 * detail cache created here are the ones onStart passes to judgeCacheExistOrNot.
	 */
	private void init() {
		getUid();
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// The same key string is used by makeCache_ to encode and by getDataFromCache to decode,
		// so all three must match.
		mEncryptCache = new EncryptCache("CACHEKEY");
		mDetailCache = new DetailCache(this);
		// Inflated with no parent and kept in layout_, so the reasons dialog can be built later
		// from views that are already wired.
		layout_ = (LinearLayout) inflater.inflate(R.layout.question_report_detail_dialog, null);
		tv_reort_1 = (TextView) layout_.findViewById(R.id.tv_reort_1);
		tv_reort_2 = (TextView) layout_.findViewById(R.id.tv_reort_2);
		tv_reort_3 = (TextView) layout_.findViewById(R.id.tv_reort_3);
		tv_reort_4 = (TextView) layout_.findViewById(R.id.tv_reort_4);
		tv_reort_cancle = (TextView) layout_.findViewById(R.id.tv_reort_cancle);
		tv_reort_1.setOnClickListener(questionListener);
		tv_reort_2.setOnClickListener(questionListener);
		tv_reort_3.setOnClickListener(questionListener);
		tv_reort_4.setOnClickListener(questionListener);
		tv_reort_cancle.setOnClickListener(questionListener);
		lv_qaa_question = (ListView) findViewById(R.id.lv_qaa_question);
		tv_question_back = (TextView) findViewById(R.id.tv_question_back);
		tv_question_right = (TextView) findViewById(R.id.tv_question_right);
		iv_share_question = (ImageView) findViewById(R.id.iv_share_question);
		tv_question_back.setOnClickListener(questionListener);
		sp = getSharedPreferences(Config.SHAREDPREFERENCE_NAME, MODE_PRIVATE);
		mDetailUtil = new DetailUtil(this);
		detaiCache = new DetailCache(this);
		fanApi = new FanApi(this);
		fanParse = new FanParse(this);
		tv_question_right.setOnClickListener(questionListener);
		lv_qaa_question.setOnItemClickListener(questionItemListener);
	}

	/**
	 * Both branches fetch from the network. Whether the cache file exists only decides if the
	 * refresh spinner is turned on first. The name is qid_ plus the empty string s, which matches
	 * the name makeCache_ builds from qid plus order_ while order_ is empty.
	 */
	public void judgeCacheExistOrNot(File fileQaa, Context context,
			DetailCache mDetailCache, EncryptCache mEncryptCache,
			boolean netWork, String order_, String qid_, int pagenow, String uid) {
		String s = "";
		if (mDetailCache.getFileOfDetailCache(qid_ + s, pagenow + "", "qaa")
				.exists()) {
			getDataFromNet(netWork, qid_, uid, s, pagenow + "");
		} else {
			swipeRefreshLayout_saila.setRefreshing(true);
			getDataFromNet(netWork, qid_, uid, s, pagenow + "");
		}
	}

	private void getDataFromCache(File fileQaa, Context context, String order_,
			DetailCache mDetailCache, EncryptCache mEncryptCache) {
		getUid();
		String resultCache = mDetailCache.getContentFromFile(fileQaa);
		resultCache = mEncryptCache.decode("CACHEKEY", resultCache);
		if (fanParse == null) {
			fanParse = new FanParse(this);
		}
		infoQuestion = fanParse.parseQaaQuestion(resultCache,
				mQaaUtil, phoneWid, mDetailUtil, mFanEmojiUtil);
		if (infoQuestion == null) {
			handler.sendEmptyMessage(2);
		} else if ("1".equals(infoQuestion.getStatus())) {
			handleSyn.sendEmptyMessage(1);
			handler.sendEmptyMessage(1);
		} else if ("3".equals(infoQuestion.getStatus())) {
			handler.sendEmptyMessage(3);
		} else if ("-2".equals(infoQuestion.getStatus())) {
			infoQuestion = fanParse.parseQaaQuestion(resultCache,
					mQaaUtil, phoneWid, mDetailUtil, mFanEmojiUtil);
			handleSyn.sendEmptyMessage(1);
			handler.sendEmptyMessage(1);
		}
	}

	/**
	 * Fetches a page for the question on a worker thread and reports through handler. Only
	 * statuses 1 and -2 refresh the cache file.
	 */
	private void getDataFromNet(final boolean netWork, final String qid,
			final String uid, final String order, final String pagenow) {
		// With no network, message 2 stops the spinner so it does not keep turning.
		if (!netWork) {
			toastMes(getString(R.string.no_network));
			handler.sendEmptyMessage(2);
		} else {
			if (fanApi == null) {
				fanApi = new FanApi(this);
			}
			if (fanParse == null) {
				fanParse = new FanParse(this);
			}
			getUid();
			Runnable netRunnable = new Runnable() {
				@Override
				public void run() {
					String resultQ = "";
					// The sync cache decides per question, under the key "Qaa" plus the id,
					// whether this request asks for the master flag.
					needMaster = mFanSynchronizationWriteCache
							.needMasterWhileRefresh("Qaa" + qid);
					// The loop runs three times but calls the server only while the result is
					// still empty or null. That means one to three calls, ending after the first
					// non-empty reply.
					for (int whileCode = 0; whileCode < 3; whileCode++) {
						if ("".equals(resultQ) || resultQ == null) {
								resultQ = fanApi.qaaQuestion(qid, order,
										uid, pagenow, needMaster);

						}
					}
					if (!"".equals(resultQ) && resultQ != null) {
							infoQuestion = fanParse.parseQaaQuestion(
									resultQ, mQaaUtil,
									phoneWid, mDetailUtil,
									mFanEmojiUtil);
							// Status mapping: null parse, "0" and any unknown status go to message
							// 2; "1" and "-2" go to message 1 and are cached; "3" goes to message
							// 3 and is not cached.
							if (infoQuestion == null) {
								handler.sendEmptyMessage(2);
							} else if ("1".equals(infoQuestion
									.getStatus())) {
								handler.sendEmptyMessage(1);
								makeCache_(
										fileQaa, resultQ, qid, pagenow
												+ "", order_,
										mEncryptCache, mDetailCache);
							} else if ("3".equals(infoQuestion
									.getStatus())) {
								handler.sendEmptyMessage(3);
							} else if ("-2".equals(infoQuestion
									.getStatus())) {
								// For status -2 the same text is parsed again and then handled
								// exactly like status 1.
								infoQuestion = fanParse
										.parseQaaQuestion(resultQ,
												mQaaUtil,
												phoneWid, mDetailUtil,
												mFanEmojiUtil);
								handler.sendEmptyMessage(1);
								makeCache_(
										fileQaa, resultQ, qid, pagenow
												+ "", order_,
										mEncryptCache, mDetailCache);
							} else if ("0".equals(infoQuestion
									.getStatus())) {
								handler.sendEmptyMessage(2);
							} else {
								handler.sendEmptyMessage(2);
							}
					} else {
						handler.sendEmptyMessage(2);
					}
				}
			};
			new Thread(netRunnable).start();
		}
	}

	/**
	 * Fetches the next page on a worker thread. The parse goes into a local Info so infoQuestion,
	 * and with it the share and recommend state, stays tied to page 1.
	 */
	private void getDataLoadMore(boolean netWork, final String qid, final String uid,
			final String order, final String pagenow) {
		if (!netWork) {
			toastMes(getString(R.string.no_network));
			// Stops the footer spinner. The pagenow increment made in onLoad is not undone on this
			// path.
			forNoNetwort();
		} else {
			if (fanApi == null) {
				fanApi = new FanApi(this);
			}
			if (fanParse == null) {
				fanParse = new FanParse(this);
			}
			Runnable netRunnable = new Runnable() {
				@Override
				public void run() {
					String resultQ = "";
					needMaster = mFanSynchronizationWriteCache
							.needMasterWhileRefresh("Qaa" + qid);
					for (int whileCode = 0; whileCode < 3; whileCode++) {
						if ("".equals(resultQ) || resultQ == null) {
								resultQ = fanApi.qaaQuestion(qid, order,
										uid, pagenow, needMaster);
						}
					}
					if (!"".equals(resultQ) && resultQ != null) {
						final Info infoMore = fanParse.parseQaaQuestion(resultQ,
								mQaaUtil, phoneWid, mDetailUtil,
								mFanEmojiUtil);
						if (infoMore == null) {
							handler.sendEmptyMessage(2);
						} else {
							List<Info> listQuestion = infoMore
									.getListInfo();
							// Trace: if page 3 comes back with 10 rows, they are appended and
							// cached under page "3". If it comes back with 0 or 1 row,
							// stepPageBack returns pagenow from 3 to 2 and message 2 ends the
							// load.
							if (listQuestion != null
									&& listQuestion.size() > 1) {
								// The new rows are handed to message 7, which appends them to the
								// shared list on the UI thread and then calls notifyDataSetChanged.
								handler.obtainMessage(7, listQuestion).sendToTarget();
								makeCache_(fileQaa, resultQ, qid, pagenow
										+ "", order_, mEncryptCache,
										mDetailCache);
							} else {
								stepPageBack();
								handler.sendEmptyMessage(2);
							}
						}
					} else {
						stepPageBack();
						handler.sendEmptyMessage(2);
					}
				}
			};
			new Thread(netRunnable).start();
		}
	}

	/**
	 * Encodes the raw reply with the same key string that decode uses, then saves it under the
	 * question id plus order_, the page and the "qaa" folder tag.
	 */
	private void makeCache_(File fileQaa, String rer, String qid,
			String pagenow, String order_, EncryptCache mEncryptCache,
			DetailCache mDetailCache) {
		// Deletes fileQaa first, but only when it is set.
		if (fileQaa != null) {
			DetailUtil.deletePicFile(fileQaa);
		}
		mDetailCache
				.saveJsonToFileTxt(mEncryptCache.encode("CACHEKEY", rer),
						qid + order_, pagenow, "qaa");
	}

	/**
	 * Sends a report on the question with a fixed or typed reason. The reasons dialog closes only
	 * when a reply arrives, through message 4.
	 */
	private void sendReportDetail(final String reportContent,final String qid_) {
		if (!checkNetwork()) {
			toastMes(getString(R.string.no_network));
		} else {
			if (fanApi == null) {
				fanApi = new FanApi(this);
			}
			if (fanParse == null) {
				fanParse = new FanParse(this);
			}
			getUid();
			new Thread(new Runnable() {

				@Override
				public void run() {
					String resultInform = "";
					// At most three attempts. If all three stay empty, no message is sent, so
					// there is no toast and the dialog stays open.
					for (int whileCode = 0; whileCode < 3; whileCode++) {
						if ("".equals(resultInform) || resultInform == null) {
								resultInform = fanApi.reportAnswer(qid_,
										"question", uid, reportContent);
						}
					}
					if (!"".equals(resultInform) && resultInform != null) {
						status = fanParse.parseReport(resultInform);
						handler.sendEmptyMessage(4);
					}
				}
			}).start();
		}
	}

	/**
	 * Created on the main thread during field setup, so every message from the workers runs on the
	 * UI thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// With no parsed question the URL stays empty, and ShareWX then stops with the
			// share-error toast. The description is fixed non-empty text.
			shareUrl = "";
			shareTitle = "";
			shareImgUrl = "";
			shareContent = "云游问答";

			if (infoQuestion != null) {
				 shareUrl = "http://wenda.yunyou.example/question/"
				 + infoQuestion.getQid_() + ".html";
				 shareTitle = infoQuestion.getSubject();
				 shareImgUrl = "http://www.yunyou.example/o/logo.png";
			} 


			if (msg.what == 1) {

				// Every message 1, whether from the first load or a refresh, writes a history
				// record keyed by the history type prefix plus the question id.
				Info historyInfo = new Info();
				historyInfo.setTypeDetail(CommonData.HISTORY_QAAQUESTIONACTIVITY
						+ infoQuestion.getQid_());
				historyInfo.setFrom_(CommonData.currentFragment+"");
				historyInfo.setIdString(infoQuestion.getQid_());
				historyInfo.setTitle(infoQuestion.getSubject());
				historyInfo.setContent("");
				historyInfo.setType(CommonData.HISTORY_TYPE_QUESTION);
				new HomepageUtil(CommonData.mNowContext).insertDataIntoHistoryDB(historyInfo);
				
				
				// Re-enables swipe-up loading, which refresh and the first load both need.
				swipeRefreshLayout_saila.canBeLoadingMore(true);
				getUid();
				// Reassigning to the new page-1 rows drops any pages appended earlier, so a
				// refresh starts the list over.
				listQuestion = infoQuestion.getListInfo();
				mAdapter = new QaaQuestionAdapter(
						QaaQuestionActivity.this, listQuestion,
						infoQuestion, mInAnimation, mOutAnimation, db,
						sp);
				// The recommend state is checked again on each load, and the answer comes back as
				// message 6.
				judgeAdvertOrNot(uid, qid_);
				mAdapter.doQaaQuesitonBack(QaaQuestionActivity.this);
				lv_qaa_question.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
				forNoNetwort();
				lv_qaa_question.setVisibility(View.VISIBLE);
			} else if (msg.what == 2) {
				// Every failure path ends here: the flower dialog closes and both spinners stop.
				if (mFlowerDialog != null) {
					mFlowerDialog.dismiss();
				}
				forNoNetwort();
				// The admin message comes from the last parsed infoQuestion. After a failed
				// network call with no parse, that may be a result from an earlier fetch.
				if (infoQuestion != null
						&& infoQuestion.getMsgAdminInfo() != null
						&& !"".equals(infoQuestion.getMsgAdminInfo())) {
					toastMes(infoQuestion.getMsgAdminInfo());
				}
			} else if (msg.what == 3) {

				// Same as message 1 except that no history record is written and swipe-up loading
				// is not re-enabled.
				listQuestion = infoQuestion.getListInfo();
				mAdapter = new QaaQuestionAdapter(
						QaaQuestionActivity.this, listQuestion,
						infoQuestion, mInAnimation, mOutAnimation, db,
						sp);
				getUid();
				judgeAdvertOrNot(uid, qid_);
				mAdapter.doQaaQuesitonBack(QaaQuestionActivity.this);
				lv_qaa_question.setAdapter(mAdapter);
				forNoNetwort();
				lv_qaa_question.setVisibility(View.VISIBLE);
			} else if (msg.what == 4) {
				if (mInformReasonsDialog != null) {
					mInformReasonsDialog.dismiss();
				}
				toastMes(status);
			} else if (msg.what == 5) {
				// A code of 1 leads to a redraw; any other code flips back the placeCode that
				// advertTheQuestion flipped locally before the request was sent.
				if (infoAdvert.getCode() == 1) {
					if (infoAdvert.getPlaceCode() == 1) {
						
					} else {
						if (infoAdvert.getPlaceCode() == 0) {

						}
					}
					if (mAdapter != null) {
						mAdapter.notifyDataSetChanged();

					}
				} else {
					revertAdvertState();
				}
			} else if (msg.what == 6) {
				// Only a successful reply with placeCode 1 changes anything. It marks both the
				// question and the first row, so a reply of 0 leaves the local state as it is.
				if (infoJudge.getCode() == 1) {
					if (infoJudge.getPlaceCode() != 0) {
						if (infoJudge.getPlaceCode() == 1) {
							if(infoQuestion != null){
								infoQuestion.setPlaceCode(1);
							}
							if (listQuestion != null
									&& listQuestion.size() != 0) {
								listQuestion.get(0).setPlaceCode(1);
							}
							if (mAdapter != null) {
								mAdapter.notifyDataSetChanged();
							}
						}
					}
				}
			} else if (msg.what == 7) {
				// The new rows are appended here on the UI thread; before a first page has been
				// shown they are dropped and the page is asked for again.
				if (listQuestion != null && mAdapter != null) {
					// msg.obj is the List built by getDataLoadMore; the cast relies on that single
					// sender.
					listQuestion.addAll((List<Info>) msg.obj);
					mAdapter.notifyDataSetChanged();
				} else {
					pagenow--;
				}
				forNoNetwort();
				lv_qaa_question.setVisibility(View.VISIBLE);
			}
			// The list is made visible after every message, including failures and report results.
			lv_qaa_question.setVisibility(View.VISIBLE);
		}
	};
	/**
	 * The key "Qaa" plus qid_ is the same key getDataFromNet passes to needMasterWhileRefresh.
	 * Message 1 sets the flag and message 0 removes it.
	 */
	Handler handleSyn = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				mFanSynchronizationWriteCache.setMasterWithOne("Qaa" + qid_,
						1);
			} else if (msg.what == 0) {
				mFanSynchronizationWriteCache.removeMasterNeedStatus("Qaa"
						+ qid_);
			}
		}
	};

	/**
	 * Opens the answer screen for the tapped row, passing the row's Info as the "info" extra.
	 */
	AdapterView.OnItemClickListener questionItemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long arg3) {
			if (hint != null) {
				hint.setVisibility(View.GONE);
			}
			// The row comes through the adapter, and a null row is ignored.
			Info infoItem = (Info) adapterView.getItemAtPosition(position);
			if (infoItem != null) {
				Intent intentItem = new Intent(QaaQuestionActivity.this,
						AnswerQuestionActivity.class);
				intentItem.putExtra("info", infoItem);
				startActivity(intentItem);
			}
		}
	};

	/**
	 * Shared by the title bar, the share dialog, the first report dialog and the reasons layout.
	 * Any click also hides the last popup view given through popCallBack.
	 */
	View.OnClickListener questionListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_question_back:
				// Same order as onBackPressed: toHomeFromPush runs before the screen finishes.
				toHomeFromPush();
				finish();
				break;
			case R.id.tv_question_right:
				// WeChat is registered on each click so api is set before any share choice reaches
				// ShareWX.
				api = mDetailUtil.registerWX(QaaQuestionActivity.this,
						appkeyWx);
				if (mShareDialog == null) {
					mShareDialog = DetailUtil.showShareWindowNew(
							QaaQuestionActivity.this, questionListener);
				} else {
					mShareDialog.show();
				}
				break;
			case R.id.popup_cancel:
				mShareDialog.dismiss();
				break;
			case R.id.tv_del:
				if(mInformDialog != null){
					mInformDialog.dismiss();
				}
					break;
			// Reasons 1 to 3 send a preset string at once.
			case R.id.tv_reort_1:
				sendReportDetail(getString(R.string.tv_reason_inform1),qid_);
				break;
			case R.id.tv_reort_2:
				sendReportDetail(getString(R.string.tv_reason_inform2),qid_);
				break;
			case R.id.tv_reort_3:
				sendReportDetail(getString(R.string.tv_reason_inform3),qid_);
				break;
			case R.id.tv_reort_4:
				// Reason 4 opens the free-text report screen with tag "question" and the question
				// id, and closes the reasons dialog.
				Intent i = new Intent(QaaQuestionActivity.this,EditReportActivity.class);
				Info infoType = new Info();
				infoType.setTag("question");
				infoType.setIdString(qid_);
				i.putExtra("info", infoType);
				startActivity(i);
				if (mInformReasonsDialog != null) {
					mInformReasonsDialog.dismiss();
				}
				break;
			case R.id.tv_reort_cancle:
				if (mInformReasonsDialog != null) {
					mInformReasonsDialog.dismiss();
				}
				break;
			// Moves from the first report dialog to the reasons dialog. That dialog is built on
			// first use from layout_, whose views init has already wired.
			case R.id.ll_report_detail:
					if (mInformDialog != null) {
						mInformDialog.dismiss();
					}
					if (mInformReasonsDialog != null) {
						mInformReasonsDialog.show();
					} else {
						mInformReasonsDialog = mQaaUtil
								.showReportDetail(QaaQuestionActivity.this,
										questionListener, layout_);
					}
				break;
			default:
				break;
			}
			if (hint != null) {
				hint.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Passes Sina sign-in results to the Umeng SSO handler.
	 */
	@Override
	protected void onActivityResult(int requestCode,
			int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		// Only request codes that belong to a registered SSO handler lead to the reload below.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			// When a Sina sign-in returns, the refresh spinner is started and the first page is
			// reloaded.
			swipeRefreshLayout_saila.setRefreshing(true);
			pagenow = 1;
			getDataFromNet(checkNetwork(), qid_, uid, "", pagenow + "");
		}
	}

	/**
	 * 0 shares to the WeChat timeline and 1 to a chat; the choice is remembered in friendCode.
	 */
	private void shareToWX(int a) {
		friendCode = a;
		ShareWX(shareTitle, shareContent, shareUrl, shareImgUrl, friendCode);
	}

	/**
	 * 分享到微信*/
	public void ShareWX(String title, String content, String url,
			final String imgUrl, final int friend) {
		// A missing title can be filled from the "share_subject" preference. A missing description
		// or URL ends the share with an error toast.
		if (title == null || content == null || url == null || "".equals(title)
				|| "".equals(content) || "".equals(url)) {
			if (title == null || "".equals(title)) {
				title = sp.getString("share_subject", "");
				// Trace: an empty title with an empty "share_subject" preference stops with the
				// no-title toast before any request is built.
				if (title == null || "".equals(title)) {
					toastMes(getString(R.string.share_without_title));
					return;
				}
			}
			if (content == null || url == null || "".equals(content)
					|| "".equals(url)) {
				toastMes(getString(R.string.share_exception));
				return;
			}
		}
		// Markers in the text are regexes with escaped pipes. For example, "a|space|b|enter|"
		// becomes "a b".
		title = title.replaceAll("\\|enter\\|", "");
		title = title.replaceAll("\\|space\\|", " ");
		content = content.replaceAll("\\|enter\\|", "");
		content = content.replaceAll("\\|space\\|", " ");
		// 初始化一个 WXWebpageObject 对象
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;

		// 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
		final WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = content;
		if(!"".equals(imgUrl)&&imgUrl!=null){
			// The thumbnail is downloaded off the UI thread and the request is sent from there. If
			// the download fails, the share is sent without a thumbnail.
			new Thread(new Runnable() {
				@Override
				public void run() {	
					try {
						// The thumbnail is fetched from the image URL. The stream is closed in
						// finally even when decoding throws.
						InputStream thumbStream = new URL(imgUrl).openStream();
						Bitmap thumb;
						try {
							thumb = BitmapFactory.decodeStream(thumbStream);
						} finally {
							thumbStream.close();
						}
						msg.thumbData = WeiXinUtil.bmpToByteArray(thumb,
								true);
					
					} catch (MalformedURLException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					// Here the request is sent from the worker thread, after the thumbnail attempt
					// has finished.
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction =buildTransaction("webpage");
					req.message = msg;
					if (friend == 0) {
						req.scene = SendMessageToWX.Req.WXSceneTimeline;
					}
					api.sendReq(req);
				}
			}).start();

		}else{
			// With no image URL, the request goes out at once on the calling thread.
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction =buildTransaction("webpage");
			req.message = msg;
			if (friend == 0) {
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			}
			api.sendReq(req);
		}

	}

	/**
	 * Returns the type followed by the current millisecond count, so each share request gets its
	 * own tag. A null type gives the millisecond count alone.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
				+ System.currentTimeMillis();
	}
	
	/**
	 * Asks the server whether this user has already recommended the question. A parsed reply goes
	 * to message 6.
	 */
	private void judgeAdvertOrNot(final String uid,final String id ){

		if (!checkNetwork()) {
			toastMes(getString(R.string.no_network));
		} else {
			if (fanApi == null) {
				fanApi = new FanApi(this);
			}
			if (fanParse == null) {
				fanParse = new FanParse(this);
			}
			Runnable netRunnable = new Runnable() {
				@Override
				public void run() {
					String resultQ = "";
					for (int whileCode = 0; whileCode < 3; whileCode++) {
						if ("".equals(resultQ) || resultQ == null) {
							resultQ = fanApi.judgeQuestionAdvert_(uid, id,"question");
						}
					}
					if (!"".equals(resultQ) && resultQ != null) {
						infoJudge = fanParse.parseQuesitonAdvert(resultQ);
						// A reply that fails to parse sends no message, so the local state stays
						// as it is.
						if(infoJudge!= null){
							handler.sendEmptyMessage(6);
						}
					} else{
						// After three empty tries, message 2 stops the spinners and may show the
						// admin message.
						handler.sendEmptyMessage(2);
					}
				}
			};
			new Thread(netRunnable).start();
		}
	
		
	}
	/**
	 * Toggles the recommend state on the screen before the request is sent; infoQuestion must
	 * already be set. If the request fails, the toggle is undone on the main thread.
	 */
	private void advertTheQuestion(final String qid,final String uid){
		if (!checkNetwork()) {
			toastMes(getString(R.string.no_network));
		} else {
			// placeCode 1 becomes 0, and any other value becomes 1.
			if(infoQuestion.getPlaceCode()==1){
				infoQuestion.setPlaceCode(0);
			}else{
				infoQuestion.setPlaceCode(1);
			}
			if (fanApi == null) {
				fanApi = new FanApi(this);
			}
			if (fanParse == null) {
				fanParse = new FanParse(this);
			}
			new Thread(new Runnable() {

				@Override
				public void run() {
					String resultAdvert = "";
					for (int whileCode = 0; whileCode < 3; whileCode++) {
						if ("".equals(resultAdvert) || resultAdvert == null) {
							resultAdvert = fanApi.advertQuestion_(qid, uid);
						}
					}
					if (!"".equals(resultAdvert) && resultAdvert != null) {
						infoAdvert = fanParse.parseQuesitonAdvert(resultAdvert);
						if (infoAdvert != null) {
							handler.sendEmptyMessage(5);
							return;
						}
					}
					// Empty replies and replies that fail to parse both land here. The undo is
					// posted so it runs on the main thread.
					handler.post(new Runnable() {
						@Override
						public void run() {
							revertAdvertState();
						}
					});
				}
			}).start();
		}
	}

	/**
	 * Adapter actions: 1 opens the report dialog, built on first use; 2 toggles the recommend
	 * state; 3 closes the flower dialog; 4 logs the invite analytics event.
	 */
	@Override
	public void doSomething(int code) {
		switch (code) {
		case 1:
			if (mInformDialog != null) {
				mInformDialog.show();
			} else {
				mInformDialog = mQaaUtil.showReport_1(QaaQuestionActivity.this, questionListener);
			}
			break;
		case 2:
			getUid();
			// The recommend request needs a question id; a null or empty qid_ does nothing.
			if(!"".equals(qid_)&& qid_ != null){
				advertTheQuestion(qid_, uid);
			}
			break;
		case 3:
			if(mFlowerDialog != null){
				mFlowerDialog.dismiss();
			}
			break;
		case 4:
			mHomepageUtil.setCustomIncidentParams(maphome,getString(R.string.question_home_invite),"",this,getString(R.string.question_home_invite_id));
			break;
		default:
			break;
		}
	}
	/**
	 * Does not re-read the new intent, so qid_ keeps the value set in onCreate.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	/**
	 * Share choices: 1 is Weibo, 2 a WeChat chat, 3 the WeChat timeline, 4 QQ zone, 5 QQ and 6
	 * copying the link. Each uses the share fields last set by handler.
	 */
	@Override
	public void setback(int code) {
		switch (code) {
		case 1:
			shareWeibo();
			break;
		case 2:
			shareToWX(1);
			break;
		case 3:
			shareToWX(0);
			break;
		case 4:
			// The Tencent instance is created again if it is missing, using the same id as
			// onCreate.
			if (mTencent == null) {
				mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",this.getApplicationContext());
			}
			if (mDetailUtil != null) {
				mDetailUtil.shareToQQSpaceByQaa(this, mTencent,
						shareUrl, shareImgUrl, shareTitle);
			} else {
				toastMes(getString(R.string.error_out_in));
			}
			break;
		case 5:
			if (mTencent == null) {
				mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",this.getApplicationContext());
			}
			if (mDetailUtil != null) {
				mDetailUtil.shareToQQByQaa(this, mTencent, shareUrl, shareImgUrl,
						shareTitle);
			} else {
				toastMes(getString(R.string.error_out_in));
			}
			
			break;

		case 6:
			if (mDetailUtil != null) {
				// The success toast is shown before the copy call runs.
				toastMes(getString(R.string.copy_successful));
				mDetailUtil.copy(shareUrl);
			} else {
				toastMes(getString(R.string.error_out_in));
			}
			if (mShareDialog != null) {
				mShareDialog.dismiss();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * An empty title becomes "..." and is written back into shareTitle, where it stays until the
	 * next handler message clears it. For example, an empty title gives "..." plus the URL plus
	 * the fixed suffix.
	 */
	public String getTitle(String url) {
		if ("".equals(shareTitle) || shareTitle == null) {
			shareTitle = "...";
		}
		return shareTitle + url + " (分享自@云游)";
	}

	/**
	 * Posts the title, the link and the suffix to Sina through Umeng. Umeng's own toasts are
	 * turned off, and only reply code 200 shows the success toast.
	 */
	private void shareWeibo() {
		final String string = getTitle(shareUrl);
		mController.setShareContent(string);
		mController.getConfig().closeToast();
		mController.postShare(this, SHARE_MEDIA.SINA,
				new SocializeListeners.SnsPostListener() {
					@Override
					public void onStart() {

					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int eCode,
							SocializeEntity entity) {
						if (eCode == 200) {
							Toast.makeText(QaaQuestionActivity.this, "分享成功",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * Keeps the popup view the adapter opened, so the next list tap or click hides it.
	 */
	@Override
	public void popCallBack(View v) {
		hint = v;
	}
	View hint;

	@Override
	public void onBackPressed() {
		toHomeFromPush();
		super.onBackPressed();
	}

	/**
	 * The decrement is posted to handler so it runs on the main thread, the same thread as
	 * pagenow++ in onLoad.
	 */
	private void stepPageBack() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				pagenow--;
			}
		});
	}

	/**
	 * Undoes the toggle from advertTheQuestion. For example, placeCode 1 was set to 0 before the
	 * request; a failed request turns it back to 1 and redraws the list.
	 */
	private void revertAdvertState() {
		if (infoQuestion != null) {
			infoQuestion.setPlaceCode(infoQuestion.getPlaceCode() == 1 ? 0 : 1);
		}
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Used after successes as well as failures. It stops both spinners and removes the footer one
	 * second later.
	 */
	private void forNoNetwort() {
		swipeRefreshLayout_saila.setRefreshing(false);
		swipeRefreshLayout_saila.setLoading(false);
		swipeRefreshLayout_saila.postDelayed(new Runnable() {
			@Override
			public void run() {
				swipeRefreshLayout_saila.removeFootView();
			}
		}, 1000);
	}
	/**
	 * Sets up the refresh colors and the two gestures. Swipe-up loads the next page, and pull-down
	 * reloads page 1.
	 */
	private void initSwipeRefresh() {
		JuneUtil mJuneUtil = new JuneUtil(this);
		swipeRefreshLayout_saila = (Saila) findViewById(R.id.swipeRefreshLayout_qaaQuestionActivity);
		swipeRefreshLayout_saila.setColorScheme(mJuneUtil.getRefreshColors());
		swipeRefreshLayout_saila
				.setProgressBackgroundColorSchemeColor(mJuneUtil
						.getProgerssBackgoundColor());
		swipeRefreshLayout_saila.setOnLoadListener(new Saila.OnLoadListener() {
			@Override
			public void onLoad() {
				restartCode = 0;
				if (!checkNetwork()) {
					forNoNetwort();
					toastMes(getString(R.string.no_network));
				} else {
					// Remembers the first visible row before the load; it is not read again here.
					bottom = lv_qaa_question.getFirstVisiblePosition();
					// pagenow is raised before the request. getDataLoadMore lowers it again when
					// the page comes back with too few rows or when the network call fails.
					pagenow++;
					getDataLoadMore(checkNetwork(), qid_, uid, "", pagenow
							+ "");
				}
			}
		});
		// The page-1 fetch starts after a one-second delay and resets pagenow to 1, so the
		// appended pages are dropped when message 1 arrives.
		swipeRefreshLayout_saila.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				swipeRefreshLayout_saila.canBeLoadingMore(true);
				swipeRefreshLayout_saila.postDelayed(new Runnable() {
					@Override
					public void run() {
						Log.i("result4", "  ** new Refresh ");
						restartCode = 0;
						pagenow = 1;
						getDataFromNet(checkNetwork(), qid_, uid, "", pagenow
								+ "");
					}
				}, 1000);
			}
		});
		// Swipe-up loading is on from the start, before the first page arrives.
		swipeRefreshLayout_saila.canBeLoadingMore(true);
	}

}
