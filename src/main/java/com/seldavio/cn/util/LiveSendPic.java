/*
 * Uploads a live post's pictures, either to the app's own server or to cloud storage through the
 * Qiniu UploadManager, and reports progress and the joined picture ids to an OnSendPic callback.
 * sendPic splits the comma-separated path list, then a background request decides the route; the
 * answer is saved to SharedPreferences and read back by initQN before sendToWhere branches.
 * Background threads and upload callbacks hand each step to mHandler by message code, so counters,
 * id buffers and the callback are advanced there. The shared PlLiveBimp.stringBuffer carries the
 * cloud id list and is reset at the start of a batch and on failure.
 */
package com.seldavio.cn.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.seldavio.cn.api.FanApi;
import com.seldavio.cn.config.Config;
import com.seldavio.cn.db.FanDBOperator;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.parse.FanParse;
import com.seldavio.cn.parse.JuneParse;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.Zone;

import java.io.File;
import java.io.RandomAccessFile;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * Holds per-batch state (paths, files, indexes, id buffers) that is reused across sendPic calls;
 * sendToWhere resets it at the start of each batch.
 */
public class LiveSendPic {
	private UploadManager upm;
	private Info info;
	private Context context;

	/**
	 * Custom x: parameters sent with every cloud upload; initQN adds appcode, uid and origin, and
	 * each sendToQiNiu call puts x:ctime again with the same uploadTime_.
	 */
	private LinkedHashMap<String, String> mapQiNiu = new LinkedHashMap<String, String>();
	private SQLiteDatabase db;
	private FanApi fanApi;
	private JuneParse juneParse;
	private FanParse fanParse;
	private SharedPreferences sp;
	private OnSendPic cb;
	private List<String> listPath;
	private String uploadToken_;
	private String uploadUrl_;
	private long uploadTime_;
	/**
	 * True only after initQN finds route code "1" in preferences; it picks sendToQiNiu over
	 * sendToFan and is passed on to onDone.
	 */
	private boolean qiuNie = false;

	/**
	 * Own-server ids, each appended with a leading comma, e.g. ",12,34"; request() drops the first
	 * comma.
	 */
	private StringBuffer picId = new StringBuffer(); // 返回图片
	/**
	 * Position in listPath of the file being sent to the own server; it is advanced only by
	 * message 100 after a successful upload.
	 */
	private int index_fan = 0;
	/**
	 * Position of the next cloud upload; message 200 increments it and starts the next file
	 * without waiting for the previous one to complete.
	 */
	private int index_qn = 0;

	/**
	 * Count of cloud uploads whose response parsed; when it equals listPath.size(), message 400
	 * builds the id list.
	 */
	private int sendedPicNumbers = 0;

	private StringBuffer imgOrder = new StringBuffer();

	private String pic;
	private String uid;
	private LiveFailedLogUtil mLiveFailedLogUtil = null;
	private UploadMoreUtil mUploadMoreUtil = null;
	private List<File> listFile;

	/**
	 * Builds the helpers and reads the uid once; the calling thread needs a Looper, because
	 * mHandler is created during field initialization with the current thread's looper.
	 */
	public LiveSendPic(Context context) {
		this.context = context;
		this.fanApi = new FanApi(context);
		this.juneParse = new JuneParse(context);
		this.fanParse = new FanParse(context);
		this.sp = context.getSharedPreferences(Config.SHAREDPREFERENCE_NAME, 0);
		this.db = FanDBOperator.initializeDB(context);
		mLiveFailedLogUtil = new LiveFailedLogUtil(context);
		mUploadMoreUtil = new UploadMoreUtil();
		getUid(db);

	}

	/**
	 * Entry point: pic_name holds comma-separated paths, e.g. "a.jpg,b.jpg" gives two entries and
	 * acount "2". With no paths, onDone gets an empty id string plus whatever listFile and qiuNie
	 * the previous batch left (listFile is null before any batch ran).
	 */
	public void sendPic(Info info) {
		this.info = info;
		this.listPath = new ArrayList<String>();

		String str = info.getPic_name();
		if (str != null && !"".equals(str)) {
			Log.i("result4", "  ** sendPic  str != null ");

			String[] strs = str.split(",");
			for (String string : strs) {
				listPath.add(string);
			}
		}

		if (listPath == null || listPath.size() == 0) {
			Log.i("result4", "  ** sendPic  listPath == null ");

			if (cb != null) {
				cb.onDone(info, "", listFile, qiuNie);
			}
		} else {
			Log.i("result4", "  ** sendPic  setAcount == " + listPath.size());

			info.setAcount(listPath.size() + "");
			judgeQiNiuOrFanService();
		}
	}

	/**
	 * Without a network, sends 1000 at once. Otherwise it asks the server on a new thread and
	 * either stores the parsed settings, with the route continuing via message 1, or logs the
	 * failure and falls back to own-server upload directly from that thread.
	 */
	private void judgeQiNiuOrFanService() {

		if (checkNetwork()) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					String resultJudge = "";
					// TODO 是否使用七牛服务器上传
					for (int whileCode = 0; whileCode < 3; whileCode++) {
						// Once a non-empty reply arrives, the remaining iterations do nothing, so
						// at most three requests are made.
						if ("".equals(resultJudge) || resultJudge == null) {
							resultJudge = fanApi.liveQiNiuJudgeApi(sp.getString(Config.FID, ""));
						}
					}
					Log.i("result4", "  ** resultJudge=" + resultJudge);

					if (!"".equals(resultJudge) && resultJudge != null) {
						Info infoQN = juneParse.parseQiNiuOrFan(resultJudge);
						Log.i("result2", "infoQN =+" + infoQN);

						if (infoQN != null) {
							initValueQN(infoQN);

						} else {
							saveAddLiveLog(">>>解析GetupLoadInfo失败");
							mLiveFailedLogUtil.setFailedMessage(uid, "解析GetupLoadInfo失败", resultJudge, listPath.size() + "",
									false, "");
							qiuNie = false;
							sendToWhere();
						}
					} else {
						Log.i("result4", "没返回?");
						saveAddLiveLog(">>>请求GetupLoadInfo失败");
						mLiveFailedLogUtil.setFailedMessage(uid, "请求GetupLoadInfo失败", resultJudge, listPath.size() + "",
								false, "");
						qiuNie = false;
						sendToWhere();
					}

				}
			}).start();
		} else {
			mHandler.sendEmptyMessage(1000);
		}
	}

	/**
	 * Saves the route decision: code "1" is written only when type is "1" and both url and token
	 * are non-empty; otherwise "2" is written. A non-numeric ctime falls back to the current time
	 * in milliseconds. Message 1 then runs initQN and sendToWhere on the handler thread.
	 */
	private void initValueQN(Info infoQN) {
		String uploadType_ = infoQN.getType_();// 是否使用7牛 1=是7牛，其他为否
		String uploadToken_ = infoQN.getTokenQ();// 上传Token
		String uploadUrl_ = infoQN.getUrl();// 上传地址
		String uploadTime_ = infoQN.getcTime();// 上传时间 long uploadTime_
		Print.LogPrint("uploadTime_:" + uploadTime_);
		long longTime;
		try {
			longTime = Long.valueOf(uploadTime_);
		} catch (Exception e) {
			longTime = System.currentTimeMillis();
		}
		this.uploadTime_ = longTime;
		this.uploadUrl_ = uploadUrl_;
		this.uploadToken_ = uploadToken_;
		SharedPreferences.Editor ed = sp.edit();
		if ("1".equals(uploadType_)) {
			if ("".equals(uploadUrl_) || uploadUrl_ == null || "".equals(uploadToken_) || uploadToken_ == null) {
				ed.putString(Config.LIVE_UPLOAD_IMG, "2");
			} else {
				ed.putString(Config.LIVE_UPLOAD_IMG, "1");
				ed.putString(Config.LIVE_UPLOAD_IMG_URL, uploadUrl_);
				ed.putLong(Config.LIVE_UPLOAD_IMG_CTIME, longTime);
				ed.putString(Config.LIVE_UPLOAD_IMG_TOKEN, uploadToken_);
			}
		} else {
			ed.putString(Config.LIVE_UPLOAD_IMG, "2");
		}

		// commit returns after writing, so the values are stored before message 1 makes initQN
		// read them back.
		ed.commit();

		mHandler.sendEmptyMessage(1);

	}

	/**
	 * 是否使用七牛服务器上传
	 */
	private void sendToWhere() {
		// Resets per-batch state every time, so a batch can be sent again through sendPic; the
		// cloud branch also clears the key order list and the key-to-id map.
		listFile = new ArrayList<File>();
		getUid(db);
		picId = new StringBuffer();
		PlLiveBimp.stringBuffer = new StringBuffer();
		Log.i("Hello", "qiuNie = " + qiuNie);
		if (qiuNie) {
			this.index_qn = 0;
			this.sendedPicNumbers = 0;
			listKey1.clear();
			maps.clear();
			sendToQiNiu();
		} else {
			this.index_fan = 0;
			sendToFan();
		}
	}

	/** 后台发布图片 */
	private void sendToFan() {

		// Handles only the file at index_fan; message 100 starts the next one after a success. The
		// file joins listFile before the existence check, and a missing file shows a toast and
		// fails the whole batch via 1000.
		final File file = new File(listPath.get(index_fan));
		listFile.add(file);
		if (file.exists()) {
			if (!checkNetwork()) {
				mHandler.sendEmptyMessage(1000);
			} else {
				new Thread() {
					public void run() {
						Map<String, String> param = new HashMap<String, String>();
						Log.i("Hello", "uid = " + uid);
						param.put("id", "0");
						param.put("origin", "live");
						param.put("uid", uid);
						try {
							param.put("version", context.getPackageManager().getPackageInfo(
									context.getPackageName(), 0).versionName);
						} catch (PackageManager.NameNotFoundException e) {
							mLiveFailedLogUtil.setFailedMessage(uid, "demoapp上传version_exception", e.getMessage() + "",
									listPath.size() + "", qiuNie, (index_fan + 1) + "");
							mHandler.sendEmptyMessage(1000);
							e.printStackTrace();
						}
						try {
							String resultPic = "";
							// Up to three upload attempts; later attempts run only while the reply
							// is null or empty.
							for (int whileCode = 0; whileCode < 3; whileCode++) {
								if (resultPic == null || "".equals(resultPic)) {
									resultPic = mUploadMoreUtil.uploadNewLivePic(file, param, context);
								}
							}

							Log.i("Hello", "req = " + resultPic);

							if (resultPic != null && !"".equals(resultPic)) {
								// A parsed id is appended with a leading comma; an empty parse
								// result counts as a failure.
								String str = juneParse.parseLiveUploadImage(resultPic);
								if ("".equals(str) || str == null) {
									Log.i("Hello", "str == null? 2");
									mLiveFailedLogUtil.setFailedMessage(uid, "demoapp上传_解析失败", resultPic, listPath.size()
											+ "", qiuNie, (index_fan + 1) + "");
									mHandler.sendEmptyMessage(1000);
								} else {
									picId = picId.append("," + str);
									mHandler.sendEmptyMessage(100);
								}
							} else {
								Log.i("Hello", "resultPic == null? 2");
								mLiveFailedLogUtil.setFailedMessage(uid, "demoapp上传失败", resultPic, listPath.size() + "",
										qiuNie, (index_fan + 1) + "");
								mHandler.sendEmptyMessage(1000);
							}

						} catch (Exception e) {
							Log.i("Hello", "catch? 2");
							mLiveFailedLogUtil.setFailedMessage(uid, "demoapp上传Exception", e.getMessage() + "",
									listPath.size() + "", qiuNie, (index_fan + 1) + "");
							mHandler.sendEmptyMessage(1000);
							e.printStackTrace();
						}
					};
				}.start();
			}
		} else {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, "请重新选择图片，再次发布", 1000).show();
				}
			});
			mHandler.sendEmptyMessage(1000);

		}

	}

	/**
	 * Joins the own-server ids: ",12,34" becomes "12,34", and an empty buffer returns "".
	 */
	private String request() {
		String str = picId.toString();
		if (str.startsWith(",")) {
			str = picId.substring(1);
		}
		return str;
	}

	/**
	 * Date folder part of cloud keys, giving a path segment of the form yyyyMM/dd.
	 */
	SimpleDateFormat sdfUploda = new SimpleDateFormat("yyyyMM/dd");
	/**
	 * Cloud keys in the order files were started, which is listPath order; completion callbacks
	 * use it for a file's 1-based number, and message 400 uses it to order the ids.
	 */
	List<String> listKey1 = new ArrayList<String>();
	/**
	 * Maps each cloud key to its returned attachment id, filled as completions arrive in any
	 * order.
	 */
	HashMap<String, String> maps = new HashMap<String, String>();

	/**
	 * Queues message 200 before starting this file, so once this call returns the handler begins
	 * the next one. All files are thus put in listPath order without waiting for earlier
	 * completions, and results are matched back by key. Stops once index_qn passes the last path.
	 */
	private void sendToQiNiu() {
		if (index_qn <= listPath.size() - 1) {

			Print.LogPrint("--------------------index_qn:" + index_qn);
			mHandler.sendEmptyMessage(200);

			File file = new File(listPath.get(index_qn));
			listFile.add(file);
			initMapQiNiu(true, uploadTime_);
			RandomAccessFile f = null;
			try {
				f = new RandomAccessFile(file.getPath(), "r");
				// Reads the whole file into memory; the length is cast to int, so the file size
				// must fit in an int.
				byte[] b = new byte[(int) f.length()];
				f.read(b);

				// TODO 上传7牛
				String qiNiuKey = getQiNiuKey();
				Print.LogPrint("前qiNiuKey:" + qiNiuKey);
				listKey1.add(qiNiuKey);
				upm.put(b, qiNiuKey, uploadToken_, new UpCompletionHandler() {
					public void complete(String key, ResponseInfo responseInfo, JSONObject res) {
						String resultPic = "";
						if (res != null) {
							Log.i("Hello", "  UpCompletionHandler  res:" + res.toString());
							resultPic = res.toString();
						} else {
							Log.i("Hello", "  UpCompletionHandler attention res=null !! ");
							Log.i("Hello", "time = " + uploadTime_ + " ;token =" + ";getQiNiuKey =");
						}

						// Defaults to "1" when the key is not found; otherwise it is the 1-based
						// position of the key in listKey1, e.g. the third started file gives "3".
						String errorPicNumber = "1";
						if (listKey1 != null && listKey1.size() > 0) {
							for (int i = 0; i < listKey1.size(); i++) {
								if (key.equalsIgnoreCase(listKey1.get(i))) {
									errorPicNumber = (i + 1) + "";
								}
							}
						}

						if (resultPic != null && !"".equals(resultPic)) {
							Info infoReq = fanParse.liveUploadImageToQiNiu(resultPic);
							if (infoReq == null) {
								mLiveFailedLogUtil.setFailedMessage(uid, "upm_解析失败(" + uploadUrl_ + ")", resultPic,
										listPath.size() + "", qiuNie, errorPicNumber + "");
								mHandler.sendEmptyMessage(1000);
							} else {
								sendedPicNumbers++;
								String aid = infoReq.getAttachment();
								maps.put(key, aid);
								Print.LogPrint("后id + key:" + aid + ":" + key);
								Print.LogPrint("sendedPicNumbers == " + sendedPicNumbers + "--of--" + listPath.size());

								// Each success reports progress through 300; the success that
								// brings the count to listPath.size() also queues 400 to build the
								// final list.
								if (sendedPicNumbers < listPath.size()) {
									mHandler.sendEmptyMessage(300);
								} else if (sendedPicNumbers == listPath.size()) {
									mHandler.sendEmptyMessage(300);
									mHandler.sendEmptyMessage(400);
								}
							}
						} else {
							// With no JSON body, the failure report is built from the response
							// details, or from the key and token when there is no response.
							if (responseInfo != null) {
								resultPic = "key=" + key + "\n_error=" + responseInfo.error + "\n_host="
										+ responseInfo.host + "\n_id=" + responseInfo.id + "\n_ip=" + responseInfo.ip
										+ "\n_path=" + responseInfo.path + "\n_statusCode=" + responseInfo.statusCode
										+ "\n_xlog=" + responseInfo.xlog + "\n_xvia=" + responseInfo.xvia
										+ "\n_needRetry=" + responseInfo.needRetry();
							} else {
								resultPic = "key=" + key + "\n_qiNiuKey=" + qiNiuKey + "\n_uploadToken_="
										+ uploadToken_;
							}
							mLiveFailedLogUtil.setFailedMessage(uid, "upm失败(" + uploadUrl_ + ")", resultPic, listPath
									.size() + "", qiuNie, errorPicNumber + "");
							mHandler.sendEmptyMessage(1000);
						}
					}

				}, new UploadOptions(mapQiNiu, null, false, new UpProgressHandler() {
					@Override
					public void progress(String key, double percent) {
					}
				}, null));

			} catch (Exception e) {
				// A read or put failure reports the batch as failed, while the message 200 already
				// queued still starts the next file.
				e.printStackTrace();
				mHandler.sendEmptyMessage(1000);
				mLiveFailedLogUtil.setFailedMessage(uid, "upm_Exception(" + uploadUrl_ + ")", e.getMessage() + "",
						listPath.size() + "", qiuNie, (index_qn + 1) + "");
			} finally {
				if (f != null) {
					try {
						f.close();
					} catch (Exception e) {
					}
				}
			}
		} else {
			Print.LogPrint("--------------------index_qn: return");
		}
	}

	/**
	 * 生成七牛的key
	 */
	private String getQiNiuKey() {
		// Builds live/origin/<yyyyMM>/<dd>/ from the device clock, followed by a 13-character
		// random name ending in .jpg.
		Date date = new Date(System.currentTimeMillis());
		String uploadPrefixion2 = sdfUploda.format(date);
		uploadPrefixion2 = "live/origin/" + uploadPrefixion2 + "/";
		return uploadPrefixion2 + getRandomString(13);
	}

	/**
	 * 生成随机字符串
	 * 
	 * @param length
	 *            字串的长度
	 */
	private String getRandomString(int length) {
		String baseStr = "abcdefghijklmnopqrstuvwxyz0123456789"; // 随机字符
		Random random = new Random();
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < length; i++) {
			int num = random.nextInt(baseStr.length());
			result.append(baseStr.charAt(num));
		}
		result.append(".jpg");
		return result.toString();
	}

	/**
	 * 获取qiniu反回的图片ID
	 */
	private String reqFromQN() {
		// Reads the list that message 400 stored in PlLiveBimp.stringBuffer and drops its last
		// character, the trailing comma: "a,b," becomes "a,b". On an empty buffer, substring(0,
		// -1) throws and the empty string is returned.
		picId = PlLiveBimp.stringBuffer;
		pic = picId.toString();
		try {
			pic = picId.substring(0, pic.length() - 1);
		} catch (Exception e) {

		}
		return pic;
	}

	private void initQN() {
		// Reads back the route saved by initValueQN; the default "2" means own-server upload. For
		// "1" it loads the token, url and ctime, builds an UploadManager with a fixed zone, 256 KB
		// chunks, a 512 KB put threshold and connect and response timeouts of 30 and 60, then
		// fills the fixed upload parameters.
		String code = sp.getString(Config.LIVE_UPLOAD_IMG, "2");
		String upHost = sp.getString(Config.LIVE_UPLOAD_IMG_URL, "");
		Log.i("Live Pic upHost", upHost);
		Zone mZone = new Zone(
				"up.qiniu.com", "up.qiniu.com", "183.136.139.10", "115.231.182.136");
		if ("1".equals(code)) {
			Log.i("result4", "infoQN =initQN=1code=" + code);
			qiuNie = true;

			uploadToken_ = sp.getString(Config.LIVE_UPLOAD_IMG_TOKEN, "");
			uploadUrl_ = sp.getString(Config.LIVE_UPLOAD_IMG_URL, "");
			uploadTime_ = sp.getLong(Config.LIVE_UPLOAD_IMG_CTIME, 0);

			Configuration cfttion = new Configuration.Builder().chunkSize(256 * 1024).putThreshhold(512 * 1024)
					.connectTimeout(30 // 链接超时
					).responseTimeout(60 // 服务器响应超时
					)
					.zone(mZone) // 设置七牛上传区域
					.build();
			upm = new UploadManager(cfttion);
			initMapQiNiu(false, 0);
		} else {
			Log.i("result4", "infoQN =initQN=2code=" + code);
			qiuNie = false;
		}
	}

	/**
	 * false adds the fixed appcode, uid and origin entries; true sets only x:ctime. Entries
	 * persist across batches because the map is never cleared.
	 */
	private void initMapQiNiu(boolean isTime, long ctime) {
		if (!isTime) {
			mapQiNiu.put("x:appcode", Config.APPCODE);
			mapQiNiu.put("x:uid", getUid(db));
			mapQiNiu.put("x:origin", "live");
		} else {
			mapQiNiu.put("x:ctime", ctime + "");
		}
	}

	/**
	 * Prefers the saved uid. If that is empty, it takes the first row of tb_fan_login and caches
	 * the uid, activation, email, username and avatar in preferences, writing empty strings when
	 * the table has no row. Sets the uid field as well as returning it.
	 */
	private String getUid(SQLiteDatabase db) {
		uid = "";
		uid = sp.getString(Config.SP_LOGIN_UID, "");

		if ("".equals(uid) || uid == null) {
			String act = "";
			String email = "";
			String userName = "";
			String imageUrl = "";
			ArrayList<Info> list = FanDBOperator.queryLoginAndRegisterInfo(db, "tb_fan_login");
			if (list != null && list.size() != 0) {
				Info info = list.get(0);
				uid = info.getUserInfo_uid();
				act = info.getUserInfo_activate();
				email = info.getUserInfo_email();
				userName = info.getUserInfo_username();
				imageUrl = info.getUserInfo_avatarurl();
			} else {
				uid = "";
			}

			SharedPreferences.Editor ed = sp.edit();
			ed.putString(Config.SP_LOGIN_UID, uid);
			ed.putString(Config.SP_LOGIN_ACTIVATE, act);
			ed.putString(Config.SP_LOGIN_EMAIL, email);
			ed.putString(Config.SP_LOGIN_USERNAME, userName);
			ed.putString(Config.SP_LOGIN_USERHEADIMG, imageUrl);
			ed.commit();
		}
		return uid;
	}

	/**
	 * 检测网络是否可用
	 */
	private boolean checkNetwork() {
		ForNetWorkConnection network = new ForNetWorkConnection(context);
		return network.isConnectedOrNot();
	}

	/**
	 * Runs every step that touches the callback and the counters. Codes: 1 route ready, 100
	 * own-server file done, 200 start next cloud file, 300 cloud progress, 400 cloud batch
	 * complete, 1000 failure.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 获取七牛参数
				initQN();
				// 选择发布方式
				sendToWhere();

				break;
			case 100: // 循环发布图片

				if (cb != null) {
					// Reports the index before incrementing, so the first own-server success
					// reports 0, while cloud progress reports the count starting at 1.
					cb.onSeccuss(info, index_fan, listPath.size());
				}

				index_fan++;
				if (index_fan >= listPath.size()) { // 判断停止发布
					cb.onDone(info, request(), listFile, qiuNie);
				} else {
					sendToFan();
				}

				break;
			case 200:
				index_qn++;
				sendToQiNiu();
				break;

			case 300:
				if (cb != null) {
					cb.onSeccuss(info, sendedPicNumbers, listPath.size());
				}
				break;
			case 400:
				if (sendedPicNumbers == listPath.size()) {
					imgOrder = new StringBuffer();

					for (int i = 0; i < listKey1.size(); i++) {
						// Ids follow listKey1, that is listPath order rather than completion
						// order, each followed by a comma.
						imgOrder.append(maps.get(listKey1.get(i)) + ",");
					}
					PlLiveBimp.stringBuffer = imgOrder;

					String imgOrderStr = imgOrder.toString();
					// This trimmed copy is only logged; the callback gets the trimmed value from
					// reqFromQN.
					imgOrderStr = imgOrderStr.substring(0, imgOrderStr.length() - 1);
					Print.LogPrint("imgOrderStr:" + imgOrderStr);
					cb.onDone(info, reqFromQN(), listFile, qiuNie);
				}
				break;

			case 1000:
				if (cb != null) {
					// Clears both id buffers so a partial list is not reused; nothing happens when
					// no callback is set.
					PlLiveBimp.stringBuffer = new StringBuffer();
					picId = new StringBuffer();
					cb.onFaild(info, listPath.size());
				}
				break;
			default:
				break;
			}
		};
	};

	public void setOnPicSendCallBack(OnSendPic cb) {
		this.cb = cb;
	}

	/**
	 * onSeccuss reports progress, onDone gives the comma-joined ids, the files tried and whether
	 * the cloud route was used, and onFaild signals a failed batch. All run on mHandler's thread,
	 * except onDone for an empty path list, which runs on the thread that called sendPic.
	 */
	public interface OnSendPic {
		void onFaild(Info info, int size);

		void onSeccuss(Info info, int index, int size);

		void onDone(Info info, String req, List<File> files, boolean qiniu);
	}

	public Info getInfo() {
		return info;
	}

	/**
	 * Appends to a single preference string with a blank line before each entry; the method never
	 * trims it.
	 */
	private void saveAddLiveLog(String content) { // 保存发布日志
		String log = sp.getString("add_live_log", "");
		log = log + "\n\n" + content;
		sp.edit().putString("add_live_log", log).commit();
	}

}
