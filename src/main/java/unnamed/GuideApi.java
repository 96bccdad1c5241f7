/*
 * Sends the app's server requests and returns each response as a string. Almost every public
 * method fills an ordered LinkedHashMap with request fields, running free text through urlEncode
 * first, and hands it to the inherited requestWithTimeout together with a service key ("guide",
 * "wenda" or "bbs"), a path and module/action names. A few requests take other routes:
 * postToBaseUrl posts a form over HttpURLConnection, getTipsDpl goes through one shared Retrofit
 * client, and a few methods pass through buildRequestUrl instead. Many requests are skipped when
 * ApiSwitchChecker reports their name, one is throttled, and the sign-up, answer, article and live
 * requests add RequestSigner fields. State shared between calls lives in the inherited prefs:
 * counters written by the answer requests make later question and answer reads add master=1, and a
 * stored captcha token is sent once by sendPhoneCode.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.mvc.account.RegisterUtil;
import com.mvc.activity.PartnerFilterActivity;
import com.mvc.activity.SearchActivity;
import com.mvc.api.retrofit.RetrofitApi;
import com.mvc.api.retrofit.RetrofitFactory;
import com.mvc.application.FanApplication;
import com.mvc.info.Info;
import com.mvc.util.ApiOptions;
import com.mvc.util.HomeUtil;
import com.mvc.util.CryptoUtils;
import com.mvc.util.DetailCache;
import com.mvc.util.DeviceUtils;
import com.mvc.util.NetworkUtils;
import com.mvc.util.RegionCacheManager;
import com.mvc.util.SpHelper;
import com.lorvinix.model.CommentModel;
import com.lorvinix.model.DplResponse;
import com.lorvinix.model.FormModel;
import com.lorvinix.model.LiveModel0;
import com.lorvinix.model.base.Base0;
import com.lorvinix.presenter.comment.BaseCommentPresenter;
import com.lorvinix.presenter.shaidan.PresenterShaiDan;
import com.lorvinix.util.ApiRequestTimer;
import com.lorvinix.util.ApiSwitchChecker;
import com.lorvinix.util.ScreenHelper;
import com.lorvinix.util.StringHelper;
import com.lorvinix.util.config.ConfigUtil;
import com.lorvinix.util.limit.RequestSigner;
import com.lorvinix.util.uuid.OaidUtil0;
import com.alletix.library.cache.Push0Cache;
import com.umeng.analytics.AnalyticsConfig;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Declares no instance fields. prefs, context, appVersion, accessToken and every request helper
 * (requestWithTimeout, urlEncode, isEmptyOrNull and the rest) come from ApiClient. Only the static
 * Retrofit client below is kept here, and all instances share it.
 */
public class GuideApi extends ApiClient implements DplService {
	/**
	 * A single Retrofit client for the whole process. It is created on first use by
	 * getRetrofitApi, and getTipsDpl is the only reader.
	 */
	private static RetrofitApi retrofitApi;

	/**
	 * Lazily creates the client through RetrofitFactory. Only the first call's baseUrl takes
	 * effect: once retrofitApi is set, any later baseUrl argument is ignored and the cached client
	 * is returned.
	 */
	private static RetrofitApi getRetrofitApi(String baseUrl) {
		if (retrofitApi == null) {
			retrofitApi = RetrofitFactory.Companion.create(baseUrl);
		}
		return retrofitApi;
	}

	/**
	 * Posts paramsMap as a form body to the secondary API host and returns the response body. If
	 * the status is not 200, it returns an error JSON built from the status instead. Values are
	 * written as given, so callers must encode them first; postTitled does this.
	 */
	private String postToBaseUrl(LinkedHashMap<String, String> paramsMap, String url) {
		String result = "";
		HttpURLConnection conn = null;

		try {
			// url is appended straight to AppConfig.secondaryApiUrl, so it must be a relative path
			// with no leading host.
			URL httpurl = new URL(AppConfig.secondaryApiUrl + url);
			conn = (HttpURLConnection) httpurl.openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			// A null or empty map sends a POST with no body at all. The response is still read
			// below.
			if (paramsMap != null && !paramsMap.isEmpty()) {
				OutputStream out = conn.getOutputStream();
				StringBuffer bf = new StringBuffer();
				Set<String> set = paramsMap.keySet();

				for (String key : set) {
					// Every pair gets a leading "&", so the body always starts with one. For {ttl:
					// "Hi", id: "7"} the bytes sent are "&ttl=Hi&id=7". Values pass through
					// nullToEmpty first.
					bf.append("&" + key + "=" + nullToEmpty(paramsMap.get(key)));
				}

				out.write(bf.toString().getBytes("UTF-8"));
				out.flush();
				out.close();
				// keySet() of a LinkedHashMap is a view of the map. Clearing it therefore empties
				// the caller's paramsMap as well.
				set.clear();
			}

			// Exceptions in the connect/write/read phase are only printed, and result then stays
			// "". The status check below runs in either case.
			result = readStream(conn.getInputStream());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The second phase reads the status even when the first failed. A non-200 code overrides
		// whatever body was read.
		try {
			int responseCode = conn.getResponseCode();
			// Builds the error result as (code, code + two spaces + message). For a 404 with
			// message "Not Found", buildErrorJson receives ("404", "404  Not Found").
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				// response not OK: build an error result from the status
				result = buildErrorJson("" + responseCode, responseCode + "  " + conn.getResponseMessage());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Disconnects whatever the outcome and returns the body, the error JSON or "".
		conn.disconnect();
		return result;
	}

	/**
	 * The context argument is not stored. This constructor relies on the superclass's no-argument
	 * constructor for all inherited state.
	 */
	public GuideApi(Context context) {
	}

	// caches the config response when it carries a non-empty "msg" object
	private void cacheConfig(String configT, String time) {
		// Any parse or write failure is swallowed, so a bad config never reaches the caller.
		try {
			// A null or empty response is skipped before JSON parsing.
			if (configT != null && configT.length() > 0) {
				JSONObject jo = new JSONObject(configT);
				if (jo.length() > 0) {
					JSONObject msg = jo.optJSONObject("msg");
					if (msg != null && msg.length() > 0) {
						String log = " - - - " + time + "，，" + " 保存 : config.html";
						DetailCache dc = new DetailCache();
						// Writes the whole raw response, not just the "msg" object, under the
						// index name "configcache0" through DetailCache.
						dc.writeIndexedFile(configT, "configcache0", "", "");
					}
				}
			}
		} catch (Exception e) {
		}
	}

	public String getArticleTagList(String tag, String type, String order, String destination, String page) {
		// Tag-filtered article list. The five values are sent raw in the order type, order, page,
		// tag, destination, under module name GetArticleTagList.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("type", type);
		paramsMap.put("order", order);
		paramsMap.put("page", page);
		paramsMap.put("tag", tag);
		paramsMap.put("destination", destination);
		String result = this.requestWithTimeout("guide", "app/GetArticleTagList.html?", (String[]) null, paramsMap, "GetArticleTagList", "");
		paramsMap.clear();
		return result;
	}

	public String deleteLiveYueBan(String yid, String uid, boolean onceonly) {
		// Deletes a yueban item. The type is fixed to "yueban", and master=1 is added only when
		// onceonly is true.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("id", yid);
		paramsMap.put("type", "yueban");
		paramsMap.put("uid", uid);
		if(onceonly)
			paramsMap.put("master", "1");
		String result = this.requestWithTimeout("guide", "app/DelLiveYB.html?", (String[]) null, paramsMap, "DelLiveYB", "");
		paramsMap.clear();
		return result;
	}

	public String getFavorYueBans(String uid, String page) {
		// One page of the yueban items the user favoured. uid and page are sent unencoded.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("uid", uid);
		paramsMap.put("page", page);
		String result = this.requestWithTimeout("guide", "app/GetFavorYB.html?", (String[]) null, paramsMap, "GetFavorYB", "");
		paramsMap.clear();
		return result;
	}

	public String submitFeedback(String uid, String email, String text,
																 String os,String appversion, String type, String title) {
		// The five free-text fields are encoded up front. title is encoded later, and only when it
		// is actually sent.
		uid = urlEncode(uid);
		email = urlEncode(email);
		text = urlEncode(text);
		os = urlEncode(os);
		appversion = urlEncode(appversion);

		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
		paramsMap.put("uid",uid);
		paramsMap.put("email",email);
		paramsMap.put("content", text);
		paramsMap.put("os", os);
		paramsMap.put("appversion", appversion);
		// A string comparison that is safe on null. type "1" sends feedtype 1 with a title; any
		// other value, including null, sends feedtype 0 and no title.
		if("1".equals(type)){
			paramsMap.put("feedtype", "1");
			title = urlEncode(title);
			paramsMap.put("title", title);
		}else{
			paramsMap.put("feedtype", "0");
		}
		String result = this.requestWithTimeout("guide", "app/feedback.html?", (String[])null, paramsMap, "", "");
		paramsMap.clear();
		return result;
	}

	public String getUploadFileInfo(String id, String uri) {
		// Fetches upload information for file id at the given path. The values are sent raw, as
		// path and fid.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("path", uri);
		paramsMap.put("fid", id);
		String result = this.requestWithTimeout("guide", "app/GetupLoadFileInfo.html?", (String[]) null, paramsMap, "GetupLoadFileInfo", "");
		paramsMap.clear();
		return result;

	}public String deleteComment(String cid, String uid, boolean onceonly) {
		// Deletes a comment through the shared delete endpoint with type "comments". master=1 is
		// added only for onceonly.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("id", cid);
		paramsMap.put("type", "comments");
		paramsMap.put("uid", uid);
		if(onceonly)
			paramsMap.put("master", "1");
		String result = this.requestWithTimeout("guide", "app/delete.html?", (String[]) null, paramsMap, "delete", "");
		paramsMap.clear();
		return result;

	}public String sendPing(String nid, String uid, String timestamp, String idx) {
		// Sends a ping for node nid. timestamp goes out as start_time and idx as classify, all
		// unencoded.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap();
		paramsMap.put("id", nid);
		paramsMap.put("start_time", timestamp);
		paramsMap.put("classify", idx);
		paramsMap.put("uid", uid);
		String result = this.requestWithTimeout("guide", "app/ping.html?", (String[])null, paramsMap, "ping", "");
		paramsMap.clear();
		return result;
	}public String getHotCity(String fid) {
		// Hot cities for region fid.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap();
		paramsMap.put("fid", fid);
		String result = this.requestWithTimeout("guide", "app/HotCity.html?", (String[])null, paramsMap, "HotCity", "");
		paramsMap.clear();
		return result;
	}

	public String submitFeedbackByUrl(String uid, String email, String text,
																 String os,String appversion, String type, String title) {
		// Builds the same fields as submitFeedback, but posts them to a full URL through postForm
		// instead of requestWithTimeout.
		uid = urlEncode(uid);
		email = urlEncode(email);
		text = urlEncode(text);
		os = urlEncode(os);
		appversion = urlEncode(appversion);

		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
		paramsMap.put("uid",uid);
		paramsMap.put("email",email);
		paramsMap.put("content", text);
		paramsMap.put("os", os);
		paramsMap.put("appversion", appversion);
		if("1".equals(type)){
			paramsMap.put("feedtype", "1");
			title = urlEncode(title);
			paramsMap.put("title", title);
		}else{
			paramsMap.put("feedtype", "0");
		}
		// The URL carries the app code from AppConfig.apiKey and a fixed version in its query
		// string, because postForm is given the whole address rather than a service key.
		String path = AppConfig.secondaryApiUrl + "app/feedback.html?&appcode=" + AppConfig.apiKey + "&version=7.9.1&appkey=YOUR_APP_KEY";
		String result = this.postForm(path, paramsMap);
		paramsMap.clear();
		return result;

	}public String zanArticle(String aid, String uid) {
		// Likes article aid for user uid.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("id", aid);
		paramsMap.put("uid", uid);
		String result = this.requestWithTimeout("guide", "app/ArticleZan.html?", (String[])null, paramsMap, "ArticleZan", "");
		paramsMap.clear();
		return result;

	}public String deleteShowDealComment(String id, String uid) {
		// Deletes a show-deal comment. Both id and uid are encoded, and the module name is empty.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("id", urlEncode(id));
		paramsMap.put("uid", urlEncode(uid));
		String result = this.requestWithTimeout("guide", "app/DelShowDealComment.html?", (String[])null, paramsMap, "", "");
		paramsMap.clear();
		return result;

	}public String getCommentsInfo(String cid, String uid) {
		// Reads one comment with master=1 always set.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("master", "1");
		paramsMap.put("id", cid);
		paramsMap.put("uid", uid);
		String result = requestWithTimeout("guide", "app/GetCommentsInfo.html?", (String[])null, paramsMap, "", "");
		paramsMap.clear();
		return result;

	}public String updateUserProfile(String uid, String sex) {
		// Updates the gender on the bbs service. Only sex is encoded. The module and action are
		// both in the map as mod/do and also passed as the last two arguments.
		sex = urlEncode(sex);
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
		paramsMap.put("uid",uid);
		paramsMap.put("gender", sex);
		paramsMap.put("do", "update_userprofile");
		paramsMap.put("mod", "home");
		String result = this.requestWithTimeout("bbs", "", (String[])null, paramsMap, "home", "update_userprofile");
		paramsMap.clear();
		return result;
	}
	public String bindConnect(String uid, String type, String dotype) {
		// Only uid, type and dotype are encoded here. appVersion is the inherited field, encoded
		// as it is added below.
		uid = urlEncode(uid);
		type = urlEncode(type);
		dotype = urlEncode(dotype);

		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("do","connect_bind");
		paramsMap.put("mod","home");
		paramsMap.put("uid",uid);
		paramsMap.put("type",type);
		paramsMap.put("dotype",dotype);
		paramsMap.put("appVersion",urlEncode(appVersion));
		String result = this.requestWithTimeout("bbs", "", (String[])null, paramsMap, "home", "connect_bind");

		paramsMap.clear();
		return result;
	}

	public String getShowDealAdminList(String type, String offset) {
		// offset is sent under key page and type under key types, both encoded.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("types", urlEncode(type));
		paramsMap.put("page", urlEncode(offset));
		String result = this.requestWithTimeout("guide", "app/ShowDealAdminList.html?", (String[])null, paramsMap, "", "");
		paramsMap.clear();
		return result;

	}public String getFindStatistics(String id) {
		// Statistics for item id, under module name findstatistics.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("id", id);
		String result = this.requestWithTimeout("guide", "app/findstatistics.html?", (String[])null, paramsMap, "findstatistics", "");
		paramsMap.clear();
		return result;

	}public String getRaidersList(String id) {
		// The id argument is sent as cid.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("cid", id);
		String result = this.requestWithTimeout("guide", "app/RaidersList.html?", (String[])null, paramsMap, "", "");
		paramsMap.clear();
		return result;

	}public String getSpaceInfo(String uid) {
		// Sends the same encoded uid as both uid and myuid, so the space is read as the user's
		// own.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
		paramsMap.put("do","get_space_info");
		paramsMap.put("mod", "home");
		paramsMap.put("uid",urlEncode(uid));
		paramsMap.put("myuid",urlEncode(uid));
		String result = this.requestWithTimeout("bbs", "", (String[])null, paramsMap, "home", "get_space_info");
		paramsMap.clear();
		return result;
	}
	public String addYueBan(String uid, String fid, String startPlace, String destination, String description,
							String startTime, String endTime, String yuebanType, String yueBanId, String startX,
							String startY, boolean onceonly) {
		// Only the five text and time fields are encoded up front. uid and fid go raw, and the
		// optional fields are encoded as they are added.
		startPlace = urlEncode(startPlace);
		destination = urlEncode(destination);
		description = urlEncode(description);
		startTime = urlEncode(startTime);
		endTime = urlEncode(endTime);
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
		paramsMap.put("uid",uid);
		paramsMap.put("fid", fid);
		paramsMap.put("startplace", startPlace);
		paramsMap.put("destination", destination);
		paramsMap.put("description", description);
		paramsMap.put("starttime", startTime);
		paramsMap.put("backtime", endTime);
		// yuebanType must not be null. When it is non-empty, the item id goes with it, which marks
		// the request as an edit of yueBanId. yueBanId itself is sent unencoded.
		if (!yuebanType.equals("")) {
			yuebanType = urlEncode(yuebanType);
			paramsMap.put("type", yuebanType);
			paramsMap.put("id", yueBanId);
		}
		// startX and startY are sent as spid and epid, and only when non-null and non-empty.
		if (startX != null && !"".equals(startX)) {
			startX = urlEncode(startX);
			paramsMap.put("spid", startX);
		}

		if (startY != null && !"".equals(startY)) {
			startY = urlEncode(startY);
			paramsMap.put("epid", startY);
		}
		// master=1 is always sent with this request.
		paramsMap.put("master", "1");
		String result = this.requestWithTimeout("guide", "app/AddYueBan.html?", (String[]) null, paramsMap, "AddYueBan", "");
		paramsMap.clear();
		return result;

	}public String setShowDealOperation(String uid, String id, String showDealType, String isBug, String isFirst, String isExp, String content) {
		// Every value is encoded, and showDealType goes out under key type.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
		paramsMap.put("id", urlEncode(id));
		paramsMap.put("uid", urlEncode(uid));
		paramsMap.put("type", urlEncode(showDealType));
		paramsMap.put("is_bug", urlEncode(isBug));
		paramsMap.put("content", urlEncode(content));
		paramsMap.put("is_first", urlEncode(isFirst));
		paramsMap.put("is_exp", urlEncode(isExp));
		String result = this.requestWithTimeout("guide", "app/ShowDealOperation.html?", (String[])null, paramsMap, "", "");
		paramsMap.clear();
		return result;

	}public String getMyArticleList(String uid, String page) {
		// The list type is fixed to "cglist", and master=1 is always added.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("type", "cglist");
		paramsMap.put("uid", uid);
		paramsMap.put("page", page);
		paramsMap.put("master", "1");
		String result = this.requestWithTimeout("guide", "app/articleMyList.html?", (String[])null, paramsMap, "articleMyList", "");
		paramsMap.clear();
		return result;

	}public String getUploadFileInfoByKey(String path, String key, String uid) {
		// key and uid are left out when null or empty; path is always sent raw.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
		paramsMap.put("path", path);
		if (key != null && !"".equalsIgnoreCase(key))
			paramsMap.put("key", key);
		if (uid != null && !"".equalsIgnoreCase(uid))
			paramsMap.put("uid", uid);
		String result = this.requestWithTimeout("guide", "app/GetupLoadFileInfo.html?", (String[]) null, paramsMap, "GetupLoadFileInfo", "");
		paramsMap.clear();
		return result;

	}public String zanComments(String id, String uid, String idx) {
		// id and uid are encoded before the map is filled.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap();
		id = urlEncode(id);
		uid = urlEncode(uid);
		// idx is lowercased before encoding. A null idx skips lowercasing and goes to urlEncode as
		// is.
		if (idx != null)
			idx = idx.toLowerCase();
		String idx2 = urlEncode(idx);
		paramsMap.put("id", id);
		paramsMap.put("classify", idx2);
		paramsMap.put("uid", uid);
		String result = this.requestWithTimeout("guide", "app/ZanComments.html?", (String[])null, paramsMap, "ZanComments", "");
		paramsMap.clear();
		return result;

	}public String checkApiVersion(String currentVersion) {
		// Checks the app version against the bbs service at most once per 120 seconds.
		long timeOutSec = 120L;
		ApiRequestTimer ti = new ApiRequestTimer(null);
		// ApiRequestTimer refuses a second call under key "api_version" inside the 120 s window.
		// In that case the method returns "" without a request.
		if (!ti.isRequestAllowed("api_version", timeOutSec)) {
			return "";
		}
		// The time is recorded before the request is sent, so a failed request still blocks
		// retries until the window passes.
		ti.recordRequestTime("api_version");

		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
		paramsMap.put("do", "check_version");
		paramsMap.put("mod", "extend");
		paramsMap.put("userver", currentVersion);
		paramsMap.put("type","android");
		String result = this.requestWithTimeout("bbs", "", (String[])null, paramsMap, "extend", "check_version");
		paramsMap.clear();
		return result;

	}public String getShowDealConfig() {
		// No fields at all: a null map is passed, and no clear is needed.
		String result = this.requestWithTimeout("guide", "app/GetShowDealConfig.html?", (String[])null, null, "", "");
		return result;

	}public String editLive(LiveModel0 model, String images) {
		// Reads the edited live's fields from the model. Only content and title are encoded; id
		// and videoId go raw.
		String uid = model.getUid();
		String content = model.getContent();
		String title = model.getSubject();
		String videoId = model.getVideoId();
		String id = model.getIdString();

		content = urlEncode(content);
		title = urlEncode(title);
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
		// An empty or null uid in the model falls back to the stored user id.
		if (isEmptyOrNull(uid)) {
			uid = getStoredUserId();
		}
		paramsMap.put("id", id);
		paramsMap.put("video_id", videoId);
		paramsMap.put("uid", uid);
		paramsMap.put("subject", title);
		paramsMap.put("content", content);
		// aids is left out when null, empty or containing the text "null". This covers lists built
		// from missing image ids.
		if (images != null && !"".equals(images) && !images.contains("null"))
			paramsMap.put("aids", images);
		// onceonly is always "1" for this request.
		paramsMap.put("onceonly", "1");
		String result = this.requestWithTimeout("guide", "app/EditLive.html?", (String[]) null, paramsMap, "", "");
		paramsMap.clear();
		return result;

	}public String getUserInfo(String uid) {
		// User info on the bbs service, with the uid encoded.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("do", "get_userinfo");
		paramsMap.put("mod", "home");
		paramsMap.put("uid", urlEncode(uid));
		String result = this.requestWithTimeout("bbs", "", (String[])null, paramsMap, "home", "get_userinfo");
		paramsMap.clear();
		return result;

	}public String editAnswer(String aid, String uid, String content) {
		// Edits answer aid. Only content is encoded, the type is fixed to "post", and master=1 is
		// added.
		content = urlEncode(content);
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("uid", uid);
		paramsMap.put("aid", aid);
		paramsMap.put("type", "post");
		paramsMap.put("content", content);
		paramsMap.put("master","1");
		// These two writes are read by getQInfo and getAInfo. sp_addQNeedMaster=1 makes the next
		// question read add master=1 once and then drop to 0. answerDetail=2 makes the next two
		// answer reads add master=1 (2→1→0).
		prefs.edit().putInt("sp_addQNeedMaster", 1).commit();
		prefs.edit().putInt("answerDetail", 2).commit();
		String result = this.requestWithTimeout("wenda", "app/EditA.html?", (String[]) null, paramsMap, "EditA", "");
		paramsMap.clear();
		return result;

	}public String getTopListCommentInfo(String toplistid, String cid) {
		// Reads one comment of top list toplistid. cid is sent as commentid.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap();
		paramsMap.put("toplistid", toplistid);
		paramsMap.put("commentid", cid);
		String result = this.requestWithTimeout("guide", "app/TopListCommentInfo.html?", (String[])null, paramsMap, "TopListCommentInfo", "");
		paramsMap.clear();
		return result;

	}public String getCityList(String uid) {
		// Unlike the home-module calls, this one passes the action name get_city_list as the fifth
		// argument and "" as the sixth; mod and do are also in the map.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("do", "get_city_list");
		paramsMap.put("mod", "home");
		paramsMap.put("uid", uid);
		String result = requestWithTimeout("bbs", "", (String[])null, paramsMap, "get_city_list", "");
		paramsMap.clear();
		return result;

	}public String getWeather(String fid) {
		// Weather for fid, through the extend module.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("do", "get_weather");
		paramsMap.put("mod", "extend");
		paramsMap.put("fid", fid);
		String result = this.requestWithTimeout("bbs", "", (String[])null, paramsMap, "extend", "get_weather");
		paramsMap.clear();
		return result;

	}public String scoopFeedback(String uid, String id) {
		// Both values are encoded. This method returns without clearing its local map.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
		paramsMap.put("uid", urlEncode(uid));
		paramsMap.put("id", urlEncode(id));

		String result = requestWithTimeout("guide", "app/ScoopFeedback.html?", (String[]) null, paramsMap, "", "");
		return result;
	}

	public String checkAutoLogin(String account, String uid, String password, String salt, String extra) {
		// The password is encoded but uid and salt are not. The push token and platform come from
		// Push0Cache, and only the token is encoded.
		password = urlEncode(password);
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap();
		paramsMap.put("uid", uid);
		paramsMap.put("pwd", password);
		String token = Push0Cache.getToken(context);
		String phoneType = Push0Cache.getPlatform(context);
		paramsMap.put("phoneToken", urlEncode(token));
		paramsMap.put("phoneType", phoneType);
		paramsMap.put("salt", salt);
		// The device identifier from OaidUtil0 is added as uuid only when non-empty. The string
		// argument tags the caller.
		String uuid = OaidUtil0.Companion.getOaid("check_autologin");
		if (!isEmptyOrNull(uuid)) {
			paramsMap.put("uuid", uuid);
		}
		String path = "member";
		String result = this.requestWithTimeout("bbs", "", (String[])null, paramsMap, path, "check_autologin");
		paramsMap.clear();
		return result;

	}public String sendOutCode(String uid) {
		// Sends an out code for user uid.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("uid", uid);
		String result = this.requestWithTimeout("guide", "app/UserRecSendOutCode.html?", (String[])null, paramsMap, "", "");
		paramsMap.clear();
		return result;

	}public String getTopListCommentList(String toplistid, String page, String pageSize) {
		// The page size goes out as a fixed "30", under key pagesize.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap();
		paramsMap.put("toplistid", toplistid);
		paramsMap.put("page", page);
		paramsMap.put("pagesize", "30");
		String result = this.requestWithTimeout("guide", "app/TopListCommentList.html?", (String[])null, paramsMap, "TopListCommentList", "");
		paramsMap.clear();
		return result;
	}public String getYueBanScreening(String fid, int page, String startDate, String endDate, String startPlace,
									  String endPlace) {
		// Yueban search: fid and page are always sent, and the time window and places are sent
		// only when given.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
		paramsMap.put("fid", fid);
		paramsMap.put("page", page + "");
		long startTime = 0;
		long endTime = 0;
		// Both bounds are sent only when startDate is non-empty, and then endDate must be
		// parseable too.
		if (startDate != null && !"".equals(startDate)) {
			// Times become Unix seconds. The end bound is the end date plus 86,399 s. If endDate
			// parses to 1,700,000,000,000 ms, the end is 1,700,000,000 + 86,399 = 1,700,086,399.
			startTime = PartnerFilterActivity.parseDateToMillis(startDate) / 1000L;
			// end of the chosen day
			endTime = PartnerFilterActivity.parseDateToMillis(endDate) / 1000L + 24 * 60 * 60 - 1;

			paramsMap.put("starttime", urlEncode(startTime + ""));
			paramsMap.put("endtime", urlEncode(endTime + ""));
		}
		// Start and end places are encoded and sent only when non-empty.
		if (startPlace != null && !"".equals(startPlace)) {
			paramsMap.put("startplace", urlEncode(startPlace));
		}
		if (endPlace != null && !"".equals(endPlace)) {
			paramsMap.put("endplace", urlEncode(endPlace));
		}
		String result = this.requestWithTimeout("guide", "app/YueBanScreening.html?", (String[]) null, paramsMap, "YueBanScreening", "");
		paramsMap.clear();
		return result;

	}public String redirect(String id, String uid) {
		// Asks the redirect endpoint about item id for user uid.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
		paramsMap.put("id", id);
		paramsMap.put("uid", uid);
		String result = this.requestWithTimeout("guide", "app/redirect.html?", (String[])null, paramsMap, "redirect", "");
		paramsMap.clear();
		return result;

	}public String getDcalendarList(String startdate, String dateDis, String type, String pagesize, String page, String is) {
		// Calendar list from startdate. dateDis is sent as date_d.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
		paramsMap.put("start_date", startdate);
		paramsMap.put("date_d", dateDis);
		paramsMap.put("type", type);
		// "is" is left out when it equals "0" in any case. pagesize is left out only when null.
		if (!"0".equalsIgnoreCase(is))
			paramsMap.put("is", is);
		if (pagesize != null)
			paramsMap.put("pagesize", pagesize);
		paramsMap.put("page", page);
		String result = this.requestWithTimeout("guide", "app/GetDcalendarList.html?", (String[]) null, paramsMap, "GetDcalendarList", "");
		paramsMap.clear();
		return result;

	}public String getHitsRate(String data) {
		// The map is filled before the switch check, so a skipped call still pays for the
		// encoding.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
		paramsMap.put("appdevice", urlEncode("android"));
		paramsMap.put("data", urlEncode(data));
		ApiSwitchChecker checker = new ApiSwitchChecker(null);
		String api = "hitsrate.html";
		// Whenever ApiSwitchChecker.isApiEnabled reports "hitsrate.html", the method returns ""
		// and sends nothing.
		if (checker.isApiEnabled(api)) {
			return "";
		}
		String result = this.requestWithTimeout("guide", "app/hitsrate.html?", (String[]) null, paramsMap, "", "");
		return result;

	}public String getDcalendarShareImg(String sd) {
		// Share image for the calendar day sd, sent as start_date.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
		paramsMap.put("start_date", sd);
		String result = this.requestWithTimeout("guide", "app/GetDcalendarShareImg.html?", (String[]) null, paramsMap, "GetDcalendarShareImg", "");
		paramsMap.clear();
		return result;

	}public String getTopListInfo(String id, String uid, String page, String pagesize) {
		// One page of top list id for user uid. page and pagesize are passed through unencoded.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
		paramsMap.put("id", id);
		paramsMap.put("uid", uid);
		paramsMap.put("page", page);
		paramsMap.put("pagesize", pagesize);
		String result = this.requestWithTimeout("guide", "app/TopListInfo.html?", (String[]) null, paramsMap, "TopListInfo", "");
		paramsMap.clear();
		return result;

	}public String searchAsou(String uid, String type, String aids) {
		// aids goes out under the singular key aid, and nothing is encoded.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("aid", aids);
		paramsMap.put("uid", uid);
		paramsMap.put("type", type);

		String result = this.requestWithTimeout("wenda", "app/Asou.html?", (String[]) null, paramsMap, "Asou", "");

		paramsMap.clear();
		return result;

	}public String searchTips(String keyword, String cityId, boolean onceonly) {
		// The keyword is encoded and sent as q.
		keyword = urlEncode(keyword);
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("q", keyword);
		// The city id is sent only when onceonly is false and cityId is non-empty.
		if (!onceonly && !isEmptyOrNull(cityId))
			paramsMap.put("cid", cityId);
		String result = this.requestWithTimeout("guide", "app/searchtips.html?", (String[]) null, paramsMap, "", "");

		paramsMap.clear();
		return result;

	}public String submitBrokeNews(FormModel fanDian) {
		// Reads the broke-news form. id, uid, aids and the description are encoded; the
		// description goes out as content.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		String id = fanDian.getIdString();
		String uid = fanDian.getUid();
		String aids = fanDian.getAids();
		String describe = fanDian.getGouMaiXinDe();
		String classify = "4"; // 爆料的classify =4
		String timeout = fanDian.getTimeout();

		id = urlEncode(id);
		uid = urlEncode(uid);
		aids = urlEncode(aids);
		describe = urlEncode(describe);

		paramsMap.put("id", id);
		paramsMap.put("uid", uid);
		paramsMap.put("aids", aids);
		paramsMap.put("content", describe);
		paramsMap.put("classify", classify);
		String model = android.os.Build.MODEL;
		// The network type's enum name has every "NETWORK" removed, so a name such as NETWORK_4G
		// becomes _4G before encoding.
		String string = NetworkUtils.getNetworkType().name();
		string = string.replace("NETWORK", "");

		model = urlEncode(model);
		string = urlEncode(string);
		paramsMap.put("equipment", model);
		paramsMap.put("network", string);

		// onceonly is fixed to "1", and the form's timeout value is sent as isrepeat.
		paramsMap.put("onceonly", "1");
		paramsMap.put("isrepeat", timeout);
		String result = this.requestWithTimeout("guide", "app/BrokNews.html?", (String[]) null, paramsMap, "", "");

		paramsMap.clear();
		return result;

	}public String getDiscount(String id, String uid) {
		// Discount item id for user uid.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap();
		paramsMap.put("id", id);
		paramsMap.put("uid", uid);
		String result = this.requestWithTimeout("guide", "app/discount.html?", (String[])null, paramsMap, "discount", "");
		paramsMap.clear();
		return result;

	}public String judgeDcalendarShareUid(String uid) {
		// Asks whether uid has a calendar share.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("uid", uid);
		String result = this.requestWithTimeout("guide", "app/JudgeDcalendarShareUid.html?", (String[])null, paramsMap, "JudgeDcalendarShareUid", "");
		paramsMap.clear();
		return result;

	}public String favoriteTopList(String id, String uid, String status) {
		// status is sent as type and decides whether the list is favoured or unfavoured.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("id", id);
		paramsMap.put("uid", uid);
		paramsMap.put("type", status);
		String result = this.requestWithTimeout("guide", "app/FaveTopList.html?", (String[])null, paramsMap, "FaveTopList", "");
		paramsMap.clear();
		return result;

	}public String getHomeReplyList(String uid, String offset, String pageNow) {
		// Home reply list. uid, offset and pageNow are encoded; pageNow goes out as pagenow.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
		paramsMap.put("do", "get_home_replylist");
		paramsMap.put("mod", "home");
		paramsMap.put("uid", urlEncode(uid));
		paramsMap.put("offset", urlEncode(offset));
		paramsMap.put("pagenow", urlEncode(pageNow));
		String result = this.requestWithTimeout("bbs", "", (String[])null, paramsMap, "home", "get_home_replylist");
		paramsMap.clear();
		return result;

	}public String getPmView(String uid, String touid, String lastPmId) {
		// First page of the message thread between uid and touid. pagenow=1 and master=1 are
		// fixed.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("do", "get_uc_pm_view");
		paramsMap.put("mod", "home");
		paramsMap.put("uid", uid);
		paramsMap.put("touid", touid);
		paramsMap.put("lastpmid", lastPmId);
		paramsMap.put("pagenow", "1");
		paramsMap.put("master", "1");
		String result = this.requestWithTimeout("bbs", "", (String[])null, paramsMap, "home", "get_uc_pm_view");
		paramsMap.clear();
		return result;

	}public String submitShowDeal(FormModel fanDian) {
		// A null form returns "" with no request.
		if (fanDian == null) {
			return "";
		}

		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();

		String uid = fanDian.getUid();
		String id = fanDian.getIdString();
		String aids = fanDian.getAids();
		String describe = fanDian.getGouMaiXinDe();

		// The four common fields are encoded. The description goes out under key describe here,
		// not content.
		uid = urlEncode(uid);
		id = urlEncode(id);
		aids = urlEncode(aids);
		describe = urlEncode(describe);

		paramsMap.put("uid", uid);
		paramsMap.put("id", id);
		paramsMap.put("aids", aids);
		paramsMap.put("describe", describe);

		// Chooses the extra fields by the form type's enum name. A type matching none of the five
		// names sends only the common and trailing fields.
		String type = fanDian.getType().name();
		if( PresenterShaiDan.Type.机票晒单.name() == type){

			// Flight share: classify comes from the original type string, followed by price,
			// times, airports, airline and cabin, all encoded.
			String classify = fanDian.getTypeOriginal();
			String peoplenum = fanDian.getRenShu();
			String price_z = fanDian.getDingDanZongJia(); // 总价
			String buy_at = fanDian.getGouMaiShiJian();
			String use_at = fanDian.getFeiXingShiJian(); // 飞行时间
			String start_id = fanDian.getChuFaCity(); // 出发的机场id
			String end_id = fanDian.getFanHuiCity(); // 返回的机场id
			String airlines = fanDian.getAirline(); // 航空公司
			String airlines_name = fanDian.getAirlineByWrite(); // 航空公司名字
			String is_round_trip = fanDian.getDanChengWangFan();
			String cabin = fanDian.getCangWei(); // 舱位
			String buying_way = fanDian.getGouMaiQuDao();


			paramsMap.put("classify", urlEncode(classify));
			paramsMap.put("peoplenum", urlEncode(peoplenum));
			paramsMap.put("price_z", urlEncode(price_z));
			paramsMap.put("buy_at", urlEncode(buy_at));
			paramsMap.put("use_at", urlEncode(use_at));
			paramsMap.put("start_id", urlEncode(start_id));
			paramsMap.put("end_id", urlEncode(end_id));
			paramsMap.put("airlines", urlEncode(airlines));
			paramsMap.put("airlines_name", urlEncode(airlines_name));
			paramsMap.put("is_round_trip" , urlEncode(is_round_trip));
			paramsMap.put("cabin", urlEncode(cabin));

			paramsMap.put("buying_way", urlEncode(buying_way));

		}else if(PresenterShaiDan.Type.酒店晒单.name() == type){
			// Hotel share: nightly price, total price, times, channel, and the hotel name under
			// key title.
			String classify = fanDian.getTypeOriginal();
			String price = fanDian.getMeiWanFangJia(); // 每晚房价
			String price_z = fanDian.getDingDanZongJia(); // 总价
			String buy_at = fanDian.getGouMaiShiJian();
			String use_at = fanDian.getRuZhuShiJian(); // 入住时间
			String buying_way = fanDian.getGouMaiQuDao();
			String title = fanDian.getHotel();


			paramsMap.put("classify", urlEncode(classify));
			paramsMap.put("price", urlEncode(price));
			paramsMap.put("price_z", urlEncode(price_z));
			paramsMap.put("buy_at", urlEncode(buy_at));
			paramsMap.put("use_at", urlEncode(use_at));
			paramsMap.put("buying_way", urlEncode(buying_way));


			paramsMap.put("title", urlEncode(title));

		}else if(PresenterShaiDan.Type.其他晒单.name() == type){
			// Other share: only classify is added.
			String classify = fanDian.getTypeOriginal();

			paramsMap.put("classify", urlEncode(classify));

		}else if(PresenterShaiDan.Type.保险理赔晒单.name() == type){
			// Insurance claim share: classify plus a fixed type "2".
			String classify = fanDian.getTypeOriginal();
			String type0 = "2";

			paramsMap.put("classify", urlEncode(classify));

			paramsMap.put("type", type0);
		}else if(PresenterShaiDan.Type.爆料.name() == type){
			// Broke news with leixing "6" first adds flight fields. The route type from
			// getJiPiaoBaoLiaoHangXian goes under key type.
			String lxLeiXing = fanDian.getLeiXing();
			if("6".equalsIgnoreCase(lxLeiXing)){
				String price = fanDian.getRenJunHanShui(); // 平均含税
				String start_id = fanDian.getChuFaCity(); // 出发的机场id
				String end_id = fanDian.getFanHuiCity(); // 返回的机场id
				String airlineType = fanDian.getJiPiaoBaoLiaoHangXian();
				String airlines = fanDian.getAirline(); // 航空公司
				String airlines_name = fanDian.getAirlineByWrite(); // 航空公司名字
				String is_round_trip = fanDian.getDanChengWangFan();
				String cabin = fanDian.getCangWei(); // 舱位


				paramsMap.put("price", urlEncode(price));
				paramsMap.put("start_id", urlEncode(start_id));
				paramsMap.put("end_id", urlEncode(end_id));
				paramsMap.put("type", urlEncode(airlineType));
				paramsMap.put("airlines", urlEncode(airlines));
				paramsMap.put("airlines_name", urlEncode(airlines_name));
				paramsMap.put("is_round_trip" , urlEncode(is_round_trip));
				paramsMap.put("cabin", urlEncode(cabin));
			}

			// Every broke-news kind then sends the description as content and the leixing as
			// classify, plus the rush flag, validity dates, lock flag and channel.
			String describe2 =   fanDian.getGouMaiXinDe();
			String classify = fanDian.getLeiXing();
			String is_rush = fanDian.getXingZhi();
			String start_at =  fanDian.getYouXiaoQiBegin();
			String end_at = fanDian.getYouXiaoQiEnd();
			String is_lock = fanDian.getYouXiaoQi();
			String buying_way = fanDian.getGouMaiQuDao();

			paramsMap.put("content", urlEncode(describe2));

			paramsMap.put("classify", urlEncode(classify));
			paramsMap.put("is_rush", urlEncode(is_rush));
			paramsMap.put("start_at", urlEncode(start_at));
			paramsMap.put("end_at", urlEncode(end_at));
			paramsMap.put("is_lock", urlEncode(is_lock));
			paramsMap.put("buying_way", urlEncode(buying_way));

		}

		// Trailing fields are added for every type: onceonly=1, isrepeat from the form, and the
		// device model and network name.
		paramsMap.put("onceonly", "1");
		paramsMap.put("isrepeat", fanDian.getTimeout());
		String model = android.os.Build.MODEL;
		String string = NetworkUtils.getNetworkType().name();
		string = string.replace("NETWORK", "");

		model = urlEncode(model);
		string = urlEncode(string);
		paramsMap.put("equipment", model);
		paramsMap.put("network", string);
		String result = this.requestWithTimeout("guide", "app/ShowDeal.html?", (String[]) null, paramsMap, "", "");
		paramsMap.clear();
		return result;

	}

	public String getFuliComments(String tid) {
		// Comments on item tid, sent as id.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("id", tid);
		String result = this.requestWithTimeout("guide", "app/fulicomments.html?", (String[]) null, paramsMap, "fulicomments", "");
		paramsMap.clear();
		return result;

	}public String userMove(String uid, String dcquery) {
		// Uses the application instance's context rather than the inherited one for the push
		// platform and token.
		Context context = FanApplication.getInstance();
		String phoneID = OaidUtil0.Companion.getOaid("UserMove");
		String phoneType = Push0Cache.getPlatform(context);
		String phoneToken = Push0Cache.getToken(context);

		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
		paramsMap.put("uid", urlEncode(uid));
		paramsMap.put("phoneType", urlEncode(phoneType));
		paramsMap.put("phoneToken", urlEncode(phoneToken));
		paramsMap.put("phoneID", urlEncode(phoneID));
		paramsMap.put("lazy_bag_id", urlEncode(dcquery));
		// All five values are encoded before the switch check. When "UserMove.html" is reported,
		// the method returns "" without a request.
		ApiSwitchChecker checker = new ApiSwitchChecker(null);
		String api = "UserMove.html";

		if (checker.isApiEnabled(api)) {
			return "";
		}
		String result = requestWithTimeout("guide", "app/UserMove.html?", (String[]) null, paramsMap, "", "");
		return result;

	}public String addTopListComment(String toplistid, String uid, String id, String content) {
		// content is encoded and sent as comment; id is sent as toid.
		content = urlEncode(content);
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("toplistid", toplistid);
		paramsMap.put("uid", uid);
		paramsMap.put("toid", id);
		paramsMap.put("comment", content);
		String result = this.requestWithTimeout("guide", "app/AddTopListComment.html?", (String[]) null, paramsMap, "AddTopListComment", "");
		paramsMap.clear();
		return result;

	}public String getThreadListByZan(String uid, String offset, String pageNow) {
		// Threads listed by likes. uid, offset and pageNow are encoded.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
		paramsMap.put("do", "threadlist_by_zan");
		paramsMap.put("mod", "home");
		paramsMap.put("uid", urlEncode(uid));
		paramsMap.put("offset", urlEncode(offset));
		paramsMap.put("pagenow", urlEncode(pageNow));
		String result = this.requestWithTimeout("bbs", "", (String[])null, paramsMap, "home", "threadlist_by_zan");
		paramsMap.clear();
		return result;

	}public String getGold() {
		// Gold balance from the extend module. Only mod and do are sent.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("do", "get_gold");
		paramsMap.put("mod", "extend");
		String result = this.requestWithTimeout("bbs", "", (String[])null, paramsMap, "extend", "get_gold");
		paramsMap.clear();
		return result;

	}public String userPushSet(String uid, String type) {
		// Push setting type for uid, through the user_pushset_new action; compare userPushSetType,
		// which uses user_pushset.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
		paramsMap.put("do", "user_pushset_new");
		paramsMap.put("mod", "home");
		paramsMap.put("uid", urlEncode(uid));
		paramsMap.put("type", urlEncode(type));
		String result = this.requestWithTimeout("bbs", "", (String[])null, paramsMap, "home", "user_pushset_new");
		paramsMap.clear();
		return result;

	}public String getFuliUsers(String tid) {
		// Users of item tid.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("id", tid);
		String result = this.requestWithTimeout("guide", "app/fuliusers.html?", (String[]) null, paramsMap, "fuliusers", "");
		paramsMap.clear();
		return result;

	}public String recordDcalendarShareUid(String muid, String dateD) {
		// dateD is sent as id beside muid as uid.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("uid", muid);
		paramsMap.put("id", dateD);
		String result = this.requestWithTimeout("guide", "app/RecordDcalendarShareUid.html?", (String[])null, paramsMap, "RecordDcalendarShareUid", "");
		paramsMap.clear();
		return result;

	}public String deleteTopListComment(String id, String uid) {
		// Deletes top-list comment id for user uid.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("id", id);
		paramsMap.put("uid", uid);
		String result = this.requestWithTimeout("guide", "app/DelTopListComment.html?", (String[]) null, paramsMap, "DelTopListComment", "");
		paramsMap.clear();
		return result;

	}public String getAiNodeData(String nid) {
		// AI data for node nid.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("nid", nid);
		String result = this.requestWithTimeout("guide", "app/AINodeData.html?", (String[])null, paramsMap, "", "");
		paramsMap.clear();
		return result;

	}public String receiveLogs(String uid, String phoneToken, String lang, String appversion, String phonetype, String uuid, String phoneName) {
		// Every value is encoded. The version goes out under the camel-case key appVersion.
		uid = urlEncode(uid);
		phoneToken = urlEncode(phoneToken);
		lang = urlEncode(lang);
		appversion = urlEncode(appversion);
		phonetype = urlEncode(phonetype);
		uuid = urlEncode(uuid);
		phoneName = urlEncode(phoneName);

		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
		paramsMap.put("uid",uid);
		paramsMap.put("phoneToken",phoneToken);
		paramsMap.put("lang",lang);
		paramsMap.put("appVersion",appversion);
		paramsMap.put("phoneType",phonetype);
		paramsMap.put("uuid", uuid);
		paramsMap.put("phoneName", phoneName);
		String result = requestWithTimeout("guide", "app/ReceiveLogs.html?", (String[])null, paramsMap, "", "");
		paramsMap.clear();
		return result;

	}public String addAnswer(String uid, String qid, String content, boolean z) {
		// Adds an answer to question qid. Only content is encoded.
		String newContent  = content;

		newContent = urlEncode(newContent);
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("uid", uid);
		paramsMap.put("qid", qid);
		paramsMap.put("content", newContent);
		// The same prefs counters as editAnswer. The next getQInfo adds master once, and the next
		// two getAInfo calls add it.
		prefs.edit().putInt("sp_addQNeedMaster", 1).commit();
		prefs.edit().putInt("answerDetail", 2).commit();
		// 接口签名
		RequestSigner signer = new RequestSigner(null);
		// buildSignedRequest("AddA") returns three values, sent as api_sign, api_time and
		// api_token. Each signed request builds a fresh signer with its own name.
		Base0 signParams = signer.buildSignedRequest("AddA");
		paramsMap.put("api_sign", signParams.getParams1());
		paramsMap.put("api_time", signParams.getParams2());
		paramsMap.put("api_token", signParams.getParams3());

		String result = this.requestWithTimeout("wenda", "app/AddA.html?", (String[]) null, paramsMap, "AddA", "");

		paramsMap.clear();
		return result;

	}

	/**
	 * Adds a comment with master=1. Only content is encoded, and classify is passed raw.
	 */
	public String addComment(String uid, String scenicid, String commentid, String classify, String content, String tocommentid) {
		String result = "";
		content = urlEncode(content);
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("uid", uid);
		paramsMap.put("scenicid", scenicid);
		paramsMap.put("commentid", commentid);
		paramsMap.put("tocommentid", tocommentid);
		paramsMap.put("classify", classify);
		paramsMap.put("content", content);
		paramsMap.put("master", "1");
		result = this.requestWithTimeout("guide", "app/addcomment.html?", (String[]) null, paramsMap, "addcomment", "");

		paramsMap.clear();
		return result;

	}public String postComment(CommentModel commentM) {
		// Builds the request from a comment model and posts it to whatever path the model names.
		String id = commentM.getIdString();
		String uid = commentM.getUid();

		// Concatenation turns the toid into text whatever its type.
		String toid = "" + commentM.getToid();
		String content = commentM.getContent();
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("id", id);
		paramsMap.put("uid", uid);
		paramsMap.put("toid", toid);
		content = urlEncode(content);
		paramsMap.put("content",content);

		// Only the MapZdy comment type adds mapType=myPlayMap; a null type adds nothing.
		BaseCommentPresenter.TypeComment0 tmap = commentM.getTypeComment();
		if(tmap != null){
			if(BaseCommentPresenter.TypeComment0.MapZdy == tmap){
				paramsMap.put("mapType", "myPlayMap");
			}
		}
		// The request path comes from the model. An empty path returns the marker " params next
		// error" (with a leading space) without a request, so callers must test for it.
		String url = commentM.getNextApi();
		if (isEmptyOrNull(url)) {
			return " params next error";
		}

		String result = this.requestWithTimeout("guide", url, (String[]) null, paramsMap, "", "");

		paramsMap.clear();
		return result;

	}public String likeTopList(String toplistid, String uid, String type) {
		// The toplistid argument goes out as id, and type chooses like or unlike.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("id", toplistid);
		paramsMap.put("uid", uid);
		paramsMap.put("type", type);
		String result = this.requestWithTimeout("guide", "app/LikeTopList.html?", (String[]) null, paramsMap, "LikeTopList", "");
		paramsMap.clear();
		return result;

	}public String getTipsZanUsers(String id, int page) {
		// id is encoded, and the int page is turned into text.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		id = urlEncode(id);
		paramsMap.put("id",id);
		paramsMap.put("page", page + "");
		String result = this.requestWithTimeout("guide", "app/TipsZanUser.html?", (String[]) null, paramsMap, "TipsZanUser", "");

		paramsMap.clear();
		return result;

	}
	public String setPersonalizationSwitch(String uid, String status) {
		// status is sent as ps_status.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("uid",uid);
		paramsMap.put("ps_status",status);
		String result = this.requestWithTimeout("guide", "app/PersonalizationSwitch.html?", (String[])null, paramsMap, "", "");

		paramsMap.clear();
		return result;

	}public String getQList(String order, String tagid, String uid, String page) {
		// Question list. order, tagid, uid and page are sent raw.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("order", order);
		paramsMap.put("tagid", tagid);
		paramsMap.put("uid", uid);
		paramsMap.put("page", page);
		String result = this.requestWithTimeout("wenda", "app/qlist.html?", (String[]) null, paramsMap, "qlist", "");

		paramsMap.clear();
		return result;

	}public String addCommentBySource(String uid, String scenicid, String commentid, String tocommentid, String classify, String content) {
		// Same request as addComment but without master=1, and tocommentid comes fourth among the
		// parameters.
		String result = "";
		content = urlEncode(content);
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("uid", uid);
		paramsMap.put("scenicid", scenicid);
		paramsMap.put("commentid", commentid);
		paramsMap.put("tocommentid", tocommentid);
		paramsMap.put("classify", classify);
		paramsMap.put("content", content);
		result = this.requestWithTimeout("guide", "app/addcomment.html?", (String[]) null, paramsMap, "addcomment", "");
		paramsMap.clear();
		return result;

	}public String addTag(String uid, String tagname) {
		// Only the tag name is encoded.
		tagname = urlEncode(tagname);
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("uid", uid);
		paramsMap.put("tagname", tagname);
		String result = this.requestWithTimeout("wenda", "app/AddTag.html?", (String[]) null, paramsMap, "AddTag", "");
		paramsMap.clear();
		return result;

	}public String getMyFavoriteTopList(String uid, String page, String pagesize) {
		// One page of the user's favoured top lists.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("uid", uid);
		paramsMap.put("page", page);
		paramsMap.put("pagesize", pagesize);
		String result = this.requestWithTimeout("guide", "app/MyFaveTopList.html?", (String[]) null, paramsMap, "MyFaveTopList", "");
		paramsMap.clear();
		return result;

	}
	public String getAppConfig() {
		// Returns "" when fetching fails, because the exception is caught.
		String appConfig = "";
		try {
			ConfigUtil conf = new ConfigUtil();
			// Reads config through ConfigUtil with three false flags, a 120 s value and a caller
			// tag.
			appConfig = conf.fetchConfigData(false, false, 120L, false, "fanApi.getAppConfig");
		} catch (Exception e1) {
			String q = " - - - FanApi .get App Config()  ,  excep =" + e1.toString();
		}
		return appConfig;

	}public String searchAirLines(String airLine) {
		// Airline name search; the name is encoded.
		airLine = urlEncode(airLine);
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("name", airLine);
		String result = this.requestWithTimeout("guide", "app/SearchAirLines.html?", (String[]) null, paramsMap, "", "");
		paramsMap.clear();
		return result;

	}public String getUserFollowList(String uid, String page) {
		// Users followed by uid; both values are encoded.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("uid", urlEncode(uid));
		paramsMap.put("page", urlEncode(page));
		String result = this.requestWithTimeout("wenda", "app/UserFList.html?", (String[]) null, paramsMap, "UserFList", "");
		paramsMap.clear();
		return result;

	}public String getShowAndBrokeRelated(String origin, String id, String type, String page) {
		// id, type and page are encoded.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("id", urlEncode(id));
		paramsMap.put("type", urlEncode(type));
		paramsMap.put("page", urlEncode(page));
		String result = this.requestWithTimeout("guide", "app/ShowAndBrokeRelated.html?", (String[]) null, paramsMap, "", "");

		paramsMap.clear();
		return result;

	}public String addRouteIndexComment(String id, String uid, String toUid, String content) {
		// toUid is sent as toid; only content is encoded.
		content = urlEncode(content);
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("id", id);
		paramsMap.put("uid", uid);
		paramsMap.put("toid", toUid);
		paramsMap.put("content", content);
		String result = this.requestWithTimeout("guide", "app/RouteIndexComment.html?", (String[])null, paramsMap, "RouteIndexComment", "");

		paramsMap.clear();
		return result;

	}public String reportArticleLog(String aid, String type, String src, String unused, String page) {
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
		paramsMap.put("logid", aid);
		paramsMap.put("classify", type);
		paramsMap.put("origin", src);
		paramsMap.put("isinfo","0");
		paramsMap.put("page", page);

		String result = "";
		paramsMap.clear();
		return result;

	}public String getArticleList(String startnum, String destination, String page) {
		// Main article list, with fixed type "all" and order "score".
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		// startnum is sent only when non-null and non-empty.
		if (startnum != null && !"".equalsIgnoreCase(startnum)) {
			paramsMap.put("startnum", startnum);
		}

		paramsMap.put("type", "all");
		paramsMap.put("order", "score");
		paramsMap.put("destination", destination);
		paramsMap.put("page", page);
		// The user group is cached in prefs under "usgrr". On the first call it is taken from
		// UserSession, "" becomes "0", and the value is stored, so later calls skip UserSession.
		String ted = prefs.getString("usgrr", "");
		if (isEmptyOrNull(ted)) {
			ted = String.valueOf(UserSession.getInstance().getUserGroup());
			if ("".equalsIgnoreCase(ted)) {
				ted = "0";
			}
			prefs.edit().putString("usgrr", ted).commit();
		}
		paramsMap.put("usergroup", ted);

		// New ids and top ids for the destination come from RegionCacheManager and are added only
		// when non-empty.
		RegionCacheManager manager = RegionCacheManager.getInstance();
		String newids = manager.getNewIds(destination);
		if (!isEmptyOrNull(newids)) {
			paramsMap.put("newids", newids);
		}
		String topids = manager.getTopIds(destination);
		if (!isEmptyOrNull(topids)) {
			paramsMap.put("topids", topids);
		}
		String result = this.requestWithTimeout("guide", "app/getarticlelist.html?", (String[]) null, paramsMap, "", "");

		paramsMap.clear();
		return result;

	}public String getAirLinesRoute(String cityid, String type, String order, String page, String city, String province,
									String regionId, String priceStatus){
		// Every value is encoded. cityid goes out as DCalendar_id and regionId as region_id.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		cityid = urlEncode(cityid);
		type = urlEncode(type);
		order = urlEncode(order);
		page = urlEncode(page);
		city = urlEncode(city);
		province = urlEncode(province);
		regionId = urlEncode(regionId);
		priceStatus = urlEncode(priceStatus);
		paramsMap.put("DCalendar_id", cityid);
		paramsMap.put("type", type);
		paramsMap.put("order", order);
		paramsMap.put("page", page);
		paramsMap.put("city", city);
		paramsMap.put("province", province);
		paramsMap.put("region_id", regionId);
		paramsMap.put("price_status", priceStatus);

		String result = this.requestWithTimeout("guide", "app/AirLinesRoute.html?", (String[])null, paramsMap, "", "");
		return result;

	}public String getHotTag(String tagid, String page) {
		// Hot tag list, one page.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("page", page);
		paramsMap.put("tagid", tagid);
		String result = this.requestWithTimeout("wenda", "app/HotTag.html?", (String[])null, paramsMap, "HotTag", "");

		paramsMap.clear();
		return result;

	}public String likeLazyBagComment(String cid, String uid, String type) {
		// The type value chooses like or unlike for the comment.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
		paramsMap.put("id", cid);
		paramsMap.put("uid", uid);
		paramsMap.put("type", type);
		String result = this.requestWithTimeout("guide", "app/LazyBagCommentZan.html?", (String[])null, paramsMap, "", "");

		paramsMap.clear();
		return result;

	}public String addLive(Info info, String aids) {
		// Reads every live field from info, including a second set of real location values.
		String uid = info.getUid();
		String content = info.getContent();
		String subject = info.getTitle();
		String backtime = info.getBackTime();
		String address = info.getAddress();
		String shortName = info.getShort_anme();
		String tagid = info.getLivetags();
		String fid = info.getFid();
		String lat = info.getLat();
		String lng = info.getLng();
		String cityLtd = info.getUserChooseAddress();
		String buildName = info.getDetail_Address();

		String fid_s =  info.getRealFid();
		String lat_s = info.getRealLat();
		String lng_s = info.getRealLng();
		String buildName_s = info.getRealDetailAddress();

		String video_id = info.getVideoId();

		// Only the free text and addresses are encoded here; subject is encoded further down. lat,
		// lng, shortName and tagid are sent raw.
		content = urlEncode(content);
		address = urlEncode(address);
		cityLtd = urlEncode(cityLtd);
		buildName = urlEncode(buildName);
		buildName_s = urlEncode(buildName_s);

		// A raw map type is used here, so any value type would compile.
		LinkedHashMap paramsMap = new LinkedHashMap();
		if (isEmptyOrNull(uid))
			uid = getStoredUserId();
		paramsMap.put("video_id", video_id);
		paramsMap.put("uid", uid);
		paramsMap.put("content",content);
		subject = urlEncode(subject);
		paramsMap.put("subject",subject );
		paramsMap.put("expire_at",backtime );
		// aids is dropped when null, empty or containing "null".
		if (aids != null && !"".equals(aids) && !aids.contains("null"))
			paramsMap.put("aids",aids );
		paramsMap.put("address",address );
		paramsMap.put("shortname",shortName );
		if (tagid != null && !"".equals(tagid))
			paramsMap.put("tagid",tagid );

		// An empty fid is replaced by the fixed default "100290" here and for fid_s below.
		if (isEmptyOrNull(fid))
			fid = "100290";
		paramsMap.put("fid",fid );
		paramsMap.put("lat",lat );
		paramsMap.put("lng",lng );
		// detail joins the two encoded parts with a raw comma. "A" and "B" become "A,B".
		paramsMap.put("detail",(cityLtd + "," + buildName) );
		// The real location block is sent only when both lat_s and lng_s are present.
		if (!isEmptyOrNull(lat_s) && !isEmptyOrNull(lng_s)) {
			paramsMap.put("lat_s",lat_s );
			paramsMap.put("lng_s",lng_s );
			if (isEmptyOrNull(fid_s))
				fid_s = "100290";
			paramsMap.put("fid_s",fid_s );
			paramsMap.put("detail_s",buildName_s );

		}
		// Signed under the name "AddLive". onceonly is fixed to "1".
		RequestSigner signer = new RequestSigner(null);
		Base0 signParams = signer.buildSignedRequest("AddLive");
		paramsMap.put("api_sign",signParams.getParams1() );
		paramsMap.put("api_time", signParams.getParams2());
		paramsMap.put("api_token", signParams.getParams3());
		paramsMap.put("onceonly","1" );
		String result = this.requestWithTimeout("guide", "app/AddLive.html?", (String[])null, paramsMap, "", "");

		paramsMap.clear();
		return result;

	}public String modifyPassword(String uid, String oldPwd, String newPwd, String contact, String type) {
		// uid and both passwords are encoded; type is sent raw as bindtype.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
		paramsMap.put("uid", urlEncode(uid));
		paramsMap.put("oldpwd", urlEncode(oldPwd));
		paramsMap.put("newpwd", urlEncode(newPwd));
		paramsMap.put("bindtype", type);
		// "phone" in any case sends contact as phone. Every other type sends it as email.
		if ("phone".equalsIgnoreCase(type)) {
			paramsMap.put("phone", urlEncode(contact));
		} else {
			paramsMap.put("email", urlEncode(contact));
		}
		// Fixed dotype "bind" and type "create_pwd" go with the modify_pwd action.
		paramsMap.put("dotype", "bind");
		paramsMap.put("type", "create_pwd");

		String result = this.requestWithTimeout("bbs", "", (String[]) null, paramsMap, "home", "modify_pwd");
		paramsMap.clear();
		return result;

	}public String getCommentZanUserList(String id, String idx, int page) {
		// idx is lowercased but not encoded; id is encoded.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap();
		if (idx != null)
			idx = idx.toLowerCase();
		id = urlEncode(id);
		paramsMap.put("id", id);
		paramsMap.put("page", page + "");
		paramsMap.put("classify", idx);
		String result = this.requestWithTimeout("guide", "app/CommentZanUserList.html?", (String[])null, paramsMap, "CommentZanUserList", "");

		paramsMap.clear();
		return result;

	}public String getRouteIndex(String id, String startRegion, String endRegion, String cabin, String isRoundTrip, String uid) {
		// All six values are encoded. The map then goes to buildRequestUrl instead of
		// requestWithTimeout, and its string is returned as is.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("start_region", urlEncode(startRegion));
		paramsMap.put("end_region", urlEncode(endRegion));
		paramsMap.put("cabin", urlEncode(cabin));
		paramsMap.put("is_round_trip", urlEncode(isRoundTrip));
		paramsMap.put("uid", urlEncode(uid));
		paramsMap.put("id", urlEncode(id));
		String result = this.buildRequestUrl("guide", "app/RouteIndex.html?", (String[])null, paramsMap, "RouteIndex", "");
		paramsMap.clear();
		return result;

	}
	public String inviteSearch(String uid, String colid, String tagid) {
		// colid is encoded and sent as the query q.
		colid = urlEncode(colid);
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
		paramsMap.put("uid", uid);
		paramsMap.put("q", colid);
		paramsMap.put("tagid", tagid );
		String result = this.requestWithTimeout("wenda", "app/InviteSearch.html?", (String[])null, paramsMap, "InviteSearch", "");
		paramsMap.clear();
		return result;

	}
	public String zanPlayMapComment(String mapType, String id, String uid, String type) {
		// mapType "1" in any case adds mapType=myPlayMap.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("id", id);
		paramsMap.put("uid", uid);
		paramsMap.put("type", type);
		if ("1".equalsIgnoreCase(mapType))
			paramsMap.put("mapType", "myPlayMap");

		String result = this.requestWithTimeout("guide", "app/PlayMapCommentZan.html?", (String[]) null, paramsMap, "", "");
		paramsMap.clear();
		return result;

	}
	public String addFindLive(String uid, String content, String images, String tid) {
		// images is encoded before the "null" text check below, so that check runs on the encoded
		// string.
		content = urlEncode(content);
		images = urlEncode(images);
		tid = urlEncode(tid);
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		// An empty or null uid falls back to the stored user id.
		paramsMap.put("uid", isEmptyOrNull(uid) ? getStoredUserId() : uid);
		paramsMap.put("content", content);
		if (images != null && !"".equals(images) && !images.contains("null")) {
			paramsMap.put("aids", images);
		}
		if (tid != null && !"".equals(tid))
			paramsMap.put("tagid", tid);

		String result = this.requestWithTimeout("guide", "app/FindAddLive.html?", (String[])null, paramsMap, "", "");
		paramsMap.clear();
		return result;

	}public String connectBind(String uid, String type, String dotype, String openid, String token, String screenName, String name, String expiresIn, String refreshToken, String unionid) {
		// Every argument is encoded up front.
		uid = urlEncode(uid);
		type = urlEncode(type);
		dotype = urlEncode(dotype);
		openid = urlEncode(openid);
		token = urlEncode(token);
		screenName = urlEncode(screenName);
		name = urlEncode(name);
		expiresIn = urlEncode(expiresIn);
		refreshToken = urlEncode(refreshToken);
		unionid = urlEncode(unionid);

		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("uid",uid);
		paramsMap.put("type",type);
		paramsMap.put("dotype",dotype);
		paramsMap.put("openid",openid);
		paramsMap.put("token",token);
		paramsMap.put("screen_name",screenName);
		paramsMap.put("name",name);
		paramsMap.put("appVersion",urlEncode(appVersion));
		// The encoded token is sent twice, as token and access_token.
		paramsMap.put("access_token",token);
		paramsMap.put("expires_in",expiresIn);
		paramsMap.put("refresh_token",refreshToken);
		paramsMap.put("unionid",unionid);
		// The "weixin" type also sends the token data in data[...] keys, with nickname taken from
		// screenName.
		if("weixin".equalsIgnoreCase(type)){
			paramsMap.put("data[access_token]",token );
			paramsMap.put("data[expires_in]",expiresIn );
			paramsMap.put("data[openid]",openid );
			paramsMap.put("data[refresh_token]",refreshToken );
			paramsMap.put("data[unionid]",unionid);
			paramsMap.put("data[nickname]",screenName );
		}
		String result = this.requestWithTimeout("bbs", "", (String[])null, paramsMap, "home", "connect_bind");
		paramsMap.clear();
		return result;

	}public String getCountList(String uid) {
		// Count list for user uid.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("uid", uid);
		String result = this.requestWithTimeout("guide", "app/getcountlist.html?", (String[])null, paramsMap, "getcountlist", "");
		paramsMap.clear();
		return result;

	}

	/**
	 * The request URL (not fetched) of one page of the type list of item id (app/&lt;type&gt;.html), for a
	 * web page that loads it itself: PromotionsViewModel hands the deal calendar ("DCalendar") to
	 * pr_v_rp.html's httpRequestStart.
	 */
	public String buildUrl(String uid, String id, String type, String page) {
		// type is used twice: as the path "app/" + type + ".html?" and as the module name.
		// "DCalendar" gives "app/DCalendar.html?".
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("uid", urlEncode(uid));
		paramsMap.put("id", urlEncode(id));
		paramsMap.put("page", urlEncode(page));
		return this.buildRequestUrl("guide", "app/" + type + ".html?", (String[])null, paramsMap, type, "");

	}public String getRouteIndexCommentList(String order, String uid, String id, boolean onceonly) {
		// Goes through buildRequestUrl rather than requestWithTimeout. master=1 is added only for
		// onceonly.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("order", order);
		paramsMap.put("uid", uid);
		paramsMap.put("id", id);
		if(onceonly)
			paramsMap.put("master", "1");
		String result = this.buildRequestUrl("guide", "app/RouteIndexCommentList.html?", (String[])null, paramsMap, "RouteIndexCommentList", "");
		paramsMap.clear();
		return result;

	}public String inviteNotice(String uid, String qid, String buid) {
		// Only buid is encoded.
		buid = urlEncode(buid);
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
		paramsMap.put("uid", uid);
		paramsMap.put("qid", qid);
		paramsMap.put("buid", buid );
		String result = this.requestWithTimeout("wenda", "app/invitenotice.html?", (String[])null, paramsMap, "invitenotice", "");
		paramsMap.clear();
		return result;

	}public String zanShowDeal(String tid, String uid, String type) {
		// tid is encoded and sent as id; type chooses like or unlike.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap();
		paramsMap.put("id", urlEncode(tid));
		paramsMap.put("uid", urlEncode(uid));
		paramsMap.put("type", urlEncode(type));

		String result = this.requestWithTimeout("guide", "app/ShowDealZan.html?", (String[])null, paramsMap, "", "");
		paramsMap.clear();
		return result;

	}public String addQuestion(String uid, String subject, String tags, String content, String fid) {
		// Subject, tags and content are encoded; fid goes raw.
		subject = urlEncode(subject);
		tags = urlEncode(tags);
		content = urlEncode(content);

		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("uid", uid);
		paramsMap.put("subject", subject);
		paramsMap.put("tags", tags);
		paramsMap.put("content", content);
		paramsMap.put("fid", fid);


		// 接口签名
		RequestSigner signer = new RequestSigner(null);
		// Signed under the name "Addq", with capital A and lower-case q, as in the path.
		Base0 signParams = signer.buildSignedRequest("Addq");
		paramsMap.put("api_sign", signParams.getParams1());
		paramsMap.put("api_time", signParams.getParams2());
		paramsMap.put("api_token", signParams.getParams3());

		String result = this.requestWithTimeout("wenda", "app/Addq.html?", (String[]) null, paramsMap, "Addq", "");

		paramsMap.clear();
		return result;

	}public String getCabin() {
		// An empty map rather than null is passed.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
		String result =this.requestWithTimeout("guide", "app/GetCabin.html?", (String[])null, paramsMap, "", "");
		paramsMap.clear();
		return result;

	}public String getConfig(String fun) {
		// Sends the encoded install channel from AnalyticsConfig as qudao.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		try {
			Context context  = FanApplication.getInstance();
			String qudao = AnalyticsConfig.getChannel(context);

			qudao = urlEncode(qudao);
			paramsMap.put("qudao", qudao);

			String log = " - - - Config Util : " + fun + "FanApi. getConfig0722(): 开始";
		} catch (Exception e1) {
			String log = " - - - Config Util : " + fun + "FanApi. getConfig0722(): Excep =" + e1.toString();
		}
		// Runs even when reading the channel threw, in which case qudao is simply missing.
		String result = this.requestWithTimeout("guide", "app/getConfig.html?", (String[]) null, paramsMap, "", "");

		paramsMap.clear();
		return result;

	}public String zanRouteIndexComment(String id, String uid, String type) {
		// id and uid are encoded. type is lowercased when non-null, then encoded.
		id = urlEncode(id);
		uid = urlEncode(uid);
		if (type != null)
			type = type.toLowerCase();
		type = urlEncode(type);
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("id", id);
		paramsMap.put("type", type);
		paramsMap.put("uid", uid);
		String result = this.requestWithTimeout("guide", "app/RouteIndexCommentZan.html?", (String[])null, paramsMap, "RouteIndexCommentZan", "");

		paramsMap.clear();
		return result;

	}
	public String getTfc(String order, String tagid, String page) {
		// order is sent under key type.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("type", order);
		paramsMap.put("tagid", tagid);
		paramsMap.put("page", page);
		String result = this.requestWithTimeout("wenda", "app/TFC.html?", (String[]) null, paramsMap, "TFC", "");
		paramsMap.clear();
		return result;

	}public String zanShowDealComment(String id, String type, String uid) {
		// All three values are encoded.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("id", urlEncode(id));
		paramsMap.put("uid", urlEncode(uid));
		paramsMap.put("type", urlEncode(type));

		String result = this.requestWithTimeout("guide", "app/ShowDealCommentZan.html?", (String[])null, paramsMap, "", "");
		paramsMap.clear();
		return result;

	}public String addAnswerAdda(String qid, String uid, String content) {
		// Same flow as addAnswer but signed as "adda" and posted to app/adda.html.
		content = urlEncode(content);
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("uid", uid);
		paramsMap.put("qid", qid);
		paramsMap.put("content", content);
		// Sets the same prefs counters that getQInfo and getAInfo consume.
		prefs.edit().putInt("sp_addQNeedMaster", 1).commit();
		prefs.edit().putInt("answerDetail", 2).commit();
		// 接口签名
		RequestSigner signer = new RequestSigner(null);
		Base0 signParams = signer.buildSignedRequest("adda");
		paramsMap.put("api_sign", signParams.getParams1());
		paramsMap.put("api_time", signParams.getParams2());
		paramsMap.put("api_token", signParams.getParams3());

		String result = this.requestWithTimeout("wenda", "app/adda.html?", (String[]) null, paramsMap, "adda", "");
		paramsMap.clear();
		return result;

	}public String testFindLive() {
		// The uid comes from UserSession rather than a parameter. A capacity of 1 fits the single
		// field.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>(1);
		String uid = UserSession.getInstance().getUid();
		paramsMap.put("uid", uid);
		String result = this.requestWithTimeout("guide", "app/testFindLive.html?", (String[])null, paramsMap, "", "");

		paramsMap.clear();
		return result;

	}
	public String getImage(String id, String uid, String order) {
		// Images of item id, in the given order.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("id",id);
		paramsMap.put("uid",uid);
		paramsMap.put("order",order);
		String result = this.requestWithTimeout("guide", "app/image.html?", (String[])null, paramsMap, "image", "");
		paramsMap.clear();
		return result;

	}public String getRouteLowPriceList(String uuid, String uid, String type, String order, String startId, String endId, String city, String province, String id, String is, String isOld, String cabin, String isRoundTrip, String page) {
		// type is lowercased when non-null. Every value is encoded before it is put in the map.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		if (type != null)
			type = type.toLowerCase();
		paramsMap.put("uuid", urlEncode(uuid));
		paramsMap.put("uid", urlEncode(uid));
		paramsMap.put("type", urlEncode(type));
		paramsMap.put("order", urlEncode(order));
		paramsMap.put("start_id", urlEncode(startId));
		paramsMap.put("end_id", urlEncode(endId));
		paramsMap.put("city", urlEncode(city));
		paramsMap.put("province", urlEncode(province));
		paramsMap.put("id", urlEncode(id));
		paramsMap.put("page", urlEncode(page));

		paramsMap.put("is",urlEncode( is));
		paramsMap.put("is_old",urlEncode( isOld));

		paramsMap.put("cabin",urlEncode( cabin));
		paramsMap.put("is_round_trip",urlEncode( isRoundTrip));

		String result = this.requestWithTimeout("guide", "app/RouteLowPriceList.html?", (String[])null, paramsMap, "", "");
		paramsMap.clear();
		return result;

	}public String getQInfo(String qid, String order, String qAnswerNum, String page, boolean autoNeedMaster) {
		// Question detail. master=1 depends on the prefs counter and on autoNeedMaster.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("qid", qid);
		paramsMap.put("order", order);
		// The value passed as qAnswerNum goes out under key uid.
		paramsMap.put("uid", qAnswerNum);
		paramsMap.put("page", page);

		// A missing counter reads as 3 and adds nothing. 2 adds master and steps to 1, and 1 adds
		// master and steps to 0. After addAnswer sets 1, exactly one read gets master.
		if (prefs.getInt("sp_addQNeedMaster", 3) == 2) {
			paramsMap.put("master", "1");
			prefs.edit().putInt("sp_addQNeedMaster", 1).commit();
		} else if (prefs.getInt("sp_addQNeedMaster", 3) == 1) {
			paramsMap.put("master", "1");
			prefs.edit().putInt("sp_addQNeedMaster", 0).commit();
		}

		// autoNeedMaster adds master=1 whatever the counter says.
		if(autoNeedMaster)
			paramsMap.put("master", "1");

		String result = this.requestWithTimeout("wenda", "app/qinfo.html?", (String[]) null, paramsMap, "qinfo", "");

		paramsMap.clear();
		return result;

	}public String userOff(String android) {
		// The uid comes from prefs and is sent only when non-empty. The request is signed as
		// "UserOff".
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		String uid = prefs.getString(PrefKeys.USER_ID, "");
		if (!isEmptyOrNull(uid))
			paramsMap.put("uid", uid);
		paramsMap.put("phonetype",urlEncode(android) );
		RequestSigner signer = new RequestSigner(null);
		Base0 signParams = signer.buildSignedRequest("UserOff");
		paramsMap.put("api_sign",signParams.getParams1() );
		paramsMap.put("api_time", signParams.getParams2());
		paramsMap.put("api_token", signParams.getParams3());

		String result = this.requestWithTimeout("guide", "app/UserOff.html?", (String[])null, paramsMap, "", "");
		paramsMap.clear();
		return result;

	}public String addUserLog(String filename, String time, String cname) {
		// Sends the device id, file name, time, install time and encoded name.
		String uuid = OaidUtil0.Companion.getOaid("AddUserLog");
		String version = "" + SpHelper.INSTANCE.getLong(PrefKeys.INSTALL_TIME);
		// A stored install time of 0 is replaced by the current time in milliseconds.
		version = "0".equals(version) ? System.currentTimeMillis() + "" : version;
		// Keeps the first ten characters, which turns a 13-digit millisecond value into seconds:
		// "1700000000123" becomes "1700000000". The value must have at least ten characters.
		version = version.substring(0, 10);
		cname = urlEncode(cname);
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>(4);
		paramsMap.put("uuid", uuid);
		paramsMap.put("filename", filename);
		paramsMap.put("time", time);
		paramsMap.put("installtime", version);
		paramsMap.put("cname", cname);
		String result1 = this.requestWithTimeout("guide", "app/AddUserLog.html?", (String[])null, paramsMap, "", "");
		paramsMap.clear();
		return result1;

	}public String validateCaptcha(String captchaToken, String captchaCode) {
		// Both captcha values are encoded; eventtype is captchavalidate.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		captchaToken = urlEncode(captchaToken);
		captchaCode = urlEncode(captchaCode);
		String evt = "captchavalidate";
		evt = urlEncode(evt);
		paramsMap.put("captchatoken", captchaToken);
		paramsMap.put("captchacode", captchaCode);
		paramsMap.put("eventtype", evt);
		String uid = prefs.getString(PrefKeys.USER_ID, "");
		if (!isEmptyOrNull(uid))
			paramsMap.put("uid", uid );

		RequestSigner signer = new RequestSigner(null);
		Base0 signParams = signer.buildSignedRequest("appsignup");
		paramsMap.put("api_sign",signParams.getParams1() );
		paramsMap.put("api_time", signParams.getParams2());
		paramsMap.put("api_token", signParams.getParams3());

		String result = this.requestWithTimeout("guide", "app/appsignup.html?", (String[])null, paramsMap, "", "");
		paramsMap.clear();
		return result;

	}public String getImageComments(String id, boolean onceonly) {
		// master is always present: "1" for onceonly, otherwise empty.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();

		paramsMap.put("id", id);
		paramsMap.put("master", onceonly ? "1" : "");

		String result = this.requestWithTimeout("guide", "app/imagecomments.html?", (String[]) null, paramsMap, "imagecomments", "");

		paramsMap.clear();
		return result;

	}public String getPmList(String uid, String page) {
		// uid and page are encoded, and master=1 is fixed.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("do", "get_uc_pm_list");
		paramsMap.put("mod", "home");
		paramsMap.put("uid", urlEncode(uid));
		paramsMap.put("pagenow", urlEncode(page));
		paramsMap.put("master", "1");

		String result = this.requestWithTimeout("bbs", "", (String[])null, paramsMap, "home", "get_uc_pm_list");
		paramsMap.clear();
		return result;

	}public String inviteAnswer(String uid, String data) {
		// Only data is encoded.
		data = urlEncode(data);
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("uid", uid);
		paramsMap.put("data", data);

		String result = this.requestWithTimeout("wenda", "app/invitea.html?", (String[])null, paramsMap, "invitea", "");

		paramsMap.clear();
		return result;

	}public String addQFave(String qid, String uid) {
		// Adds question qid to uid's favourites.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("uid",uid);
		paramsMap.put("qid",qid );

		String result = this.requestWithTimeout("wenda", "app/addqfave.html?", (String[])null, paramsMap, "addqfave", "");
		paramsMap.clear();
		return result;

	}public String checkEmail(String email) {
		// The email check on the sign-up endpoint; the stored uid is added when present.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		email = urlEncode(email);
		String evt = "checkemail";
		evt = urlEncode(evt);
		paramsMap.put("email", email);
		paramsMap.put("eventtype", evt);
		String uid = prefs.getString(PrefKeys.USER_ID, "");
		if (!isEmptyOrNull(uid))
			paramsMap.put("uid", uid );

		RequestSigner signer = new RequestSigner(null);
		Base0 signParams = signer.buildSignedRequest("appsignup");
		paramsMap.put("api_sign",signParams.getParams1() );
		paramsMap.put("api_time", signParams.getParams2());
		paramsMap.put("api_token", signParams.getParams3());
		String result = this.requestWithTimeout("guide", "app/appsignup.html?", (String[])null, paramsMap, "", "");
		paramsMap.clear();
		return result;

	}public String deleteById(String uid, String idx, String id) {
		// idx is encoded and sent as type.
		idx = urlEncode(idx);
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("uid", uid);
		paramsMap.put("type", idx);
		paramsMap.put("id", id);
		String result = this.requestWithTimeout("guide", "app/delete.html?", (String[])null, paramsMap, "delete", "");
		paramsMap.clear();
		return result;

	}public String getPmViewByPage(String uid, String id, String page) {
		// A fixed offset of 10 is sent with master=1. The page is passed raw.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("do", "get_uc_pm_view");
		paramsMap.put("mod", "home");
		paramsMap.put("uid", urlEncode(uid));
		paramsMap.put("touid", urlEncode(id));
		paramsMap.put("offset", "10");
		paramsMap.put("master", "1");
		paramsMap.put("pagenow", page);
		String result = this.requestWithTimeout("bbs", "", (String[])null, paramsMap, "home", "get_uc_pm_view");
		paramsMap.clear();
		return result;

	}public String getQComments(String qid, int nextPage, boolean onceonly) {
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("qid", qid);
		paramsMap.put("page", nextPage + "");
		if(onceonly)
			paramsMap.put("master", "1");

		String result = this.requestWithTimeout("wenda", "app/qcomments.html?", (String[]) null, paramsMap, "qcomments", "");

		paramsMap.clear();
		return result;

	}public String getThirdPartyUrl(String tid, String type, String os) {
		// tid is sent twice, as tid and id, and os goes out as origin.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("tid", tid);
		paramsMap.put("type", type);
		paramsMap.put("id", tid);
		paramsMap.put("origin", os);
		String result = this.requestWithTimeout("guide", "app/GetThirdPartyUrl.html?", (String[]) null, paramsMap, "GetThirdPartyUrl", "");
		paramsMap.clear();
		return result;

	}public String getUserInfoByUid(String uid) {
		// Same request as getUserInfo, but with uid unencoded.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("do", "get_userinfo");
		paramsMap.put("mod", "home");
		paramsMap.put("uid", uid);
		String result = this.requestWithTimeout("bbs", "", (String[]) null, paramsMap, "home", "get_userinfo");
		paramsMap.clear();
		return result;

	}public String report(String uid, String origin, String id, String reason) {
		// Only the reason is encoded. origin goes out as type and the reason as desc.
		reason = urlEncode(reason);
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("uid", uid);
		paramsMap.put("type", origin);
		paramsMap.put("id", id);
		paramsMap.put("desc", reason);
		String result = this.requestWithTimeout("guide", "app/report.html?", (String[])null, paramsMap, "report", "");
		paramsMap.clear();
		return result;

	}public String sendPm(String uid, String tId, String content, String fgid) {
		// Goes through sendPostRequest with 60000 and 60000 as the two timeout arguments and false
		// as the last flag, instead of requestWithTimeout.
		content = urlEncode(content);
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("do", "uc_pm_send");
		paramsMap.put("mod", "home");
		paramsMap.put("uid", urlEncode(uid));
		paramsMap.put("touid", urlEncode(tId));
		paramsMap.put("message", content);
		paramsMap.put("pmid", urlEncode(fgid));
		String result = this.sendPostRequest("bbs", "", (String[])null, paramsMap, "home", "uc_pm_send", 60000, 60000, false);
		paramsMap.clear();
		return result;

	}public String getQFollowers(String qid) {
		// Followers of question qid.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("qid", qid);
		String result = this.requestWithTimeout("wenda", "app/QFollowers.html?", (String[])null, paramsMap, "QFollowers", "");
		paramsMap.clear();
		return result;

	}public String getAInfo(String titleid, String order, boolean b) {
		// Answer detail. The value passed as order goes out under key uid.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("aid", titleid);
		paramsMap.put("uid", order);

		// Works like the question counter: 2→1→0, adding master=1 on each step. After an answer is
		// added (value 2), the next two calls carry master.
		if (prefs.getInt("answerDetail", 3) == 2) {
			paramsMap.put("master", "1");
			prefs.edit().putInt("answerDetail", 1).commit();
		} else if (prefs.getInt("answerDetail", 3) == 1) {
			paramsMap.put("master", "1");
			prefs.edit().putInt("answerDetail", 0).commit();
		}
		if(b)
			paramsMap.put("master", "1");

		String result = this.requestWithTimeout("wenda", "app/ainfo.html?", (String[]) null, paramsMap, "ainfo", "");

		paramsMap.clear();
		return result;

	}public String checkPhone(String phone) {
		// The phone check on the sign-up endpoint; the stored uid is added when present.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		phone = urlEncode(phone);
		String evt = "checkphone";
		evt = urlEncode(evt);
		paramsMap.put("phone", phone);
		paramsMap.put("eventtype", evt);
		String uid = prefs.getString(PrefKeys.USER_ID, "");
		if (!isEmptyOrNull(uid))
			paramsMap.put("uid", uid );

		RequestSigner signer = new RequestSigner(null);
		Base0 signParams = signer.buildSignedRequest("appsignup");
		paramsMap.put("api_sign",signParams.getParams1() );
		paramsMap.put("api_time", signParams.getParams2());
		paramsMap.put("api_token", signParams.getParams3());
		String result = this.requestWithTimeout("guide", "app/appsignup.html?", (String[])null, paramsMap, "", "");
		paramsMap.clear();
		return result;

	}public String addCommentByScenic(String uid, String commentid, String commentid1, String tocommentid, String type, String content) {
		// The second parameter goes out as scenicid and the third as commentid; type is sent as
		// classify. Only content is encoded.
		String result = "";

		content = urlEncode(content);

		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("uid", uid);
		paramsMap.put("scenicid", commentid);
		paramsMap.put("commentid", commentid1);
		paramsMap.put("tocommentid", tocommentid);
		paramsMap.put("classify", type);
		paramsMap.put("content", content);

		result = this.requestWithTimeout("guide", "app/addcomment.html?", (String[]) null, paramsMap, "addcomment", "");
		paramsMap.clear();
		return result;

	}public String getGpsRegion(String province, String city) {
		// Province and city are encoded.
		province = urlEncode(province);
		city = urlEncode(city);

		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("province", province);
		paramsMap.put("city", city);
		String result = this.requestWithTimeout("guide", "app/GpsRegion.html?", (String[])null, paramsMap, "", "");
		paramsMap.clear();
		return result;

	}public String getUserQList(String uid, String page) {
		// Questions asked by uid.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("uid", uid);
		paramsMap.put("page", page );
		String result = this.requestWithTimeout("wenda", "app/UserQList.html?", (String[])null, paramsMap, "UserQList", "");
		paramsMap.clear();
		return result;

	}public String getUserAList(String uid, String page) {
		// Answers written by uid.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("uid", uid);
		paramsMap.put("page", page);
		String result = this.requestWithTimeout("wenda", "app/UserAList.html?", (String[])null, paramsMap, "UserAList", "");
		paramsMap.clear();
		return result;

	}public String checkConnect(String mid, String mToken, String type, String expires_in, String refreshToken, String unionid, String name) {
		// mid is sent as key and mToken as token.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("type", type);
		paramsMap.put("key", mid);
		paramsMap.put("token", mToken);

		String phoneToken = Push0Cache.getToken(context);

		String phoneType = Push0Cache.getPlatform(context);
		phoneToken = urlEncode(phoneToken);
		paramsMap.put("phoneToken", phoneToken);
		// The encoded push token is sent as both phoneToken and phoneID.
		paramsMap.put("phoneID", phoneToken);
		paramsMap.put("phoneType", phoneType);

		paramsMap.put("unionid", unionid);
		// The "weixin" type repeats the token data, encoded, in data[...] keys.
		if("weixin".equalsIgnoreCase(type)){
			paramsMap.put("data[access_token]", urlEncode(mToken));
			paramsMap.put("data[expires_in]", urlEncode(expires_in));
			paramsMap.put("data[openid]", urlEncode(mid));
			paramsMap.put("data[refresh_token]", urlEncode(refreshToken));
			paramsMap.put("data[unionid]",urlEncode( unionid));
			paramsMap.put("data[nickname]", urlEncode(name));
		}
		String result = this.requestWithTimeout("bbs", "", (String[])null, paramsMap, "member", "check_connect");
		paramsMap.clear();
		return result;

	}public String getZuoBiaoList(String id, String order, String type, String biaoqian, String page) {
		// id is sent as colid and type as classify.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("order", order);
		paramsMap.put("classify", type);
		paramsMap.put("colid", id);
		paramsMap.put("page", page);
		paramsMap.put("biaoqian", biaoqian);
		String result = this.requestWithTimeout("guide", "app/ZuoBiaoList.html?", (String[])null, paramsMap, "ZuoBiaoList", "");
		paramsMap.clear();
		return result;

	}public String insertToken(String token0, String servieType, String uid) {
		// Only the token is encoded. servieType goes out as phoneType, and uid is sent only when
		// non-empty.
		token0 = urlEncode(token0);
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
		paramsMap.put("do", "insert_token");
		paramsMap.put("mod", "extend");
		paramsMap.put("phoneType", servieType);
		paramsMap.put("phoneToken", token0);
		if (!isEmptyOrNull(uid))
			paramsMap.put("uid", uid);

		String result = this.requestWithTimeout("bbs", "", (String[])null, paramsMap, "extend", "insert_token");
		paramsMap.clear();
		return result;

	}public String getCategory(String fid, String hd) {
		// Categories for fid, with hd passed raw.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("fid", fid);
		paramsMap.put("hd", hd);
		String result = this.requestWithTimeout("guide", "app/category.html?", (String[])null, paramsMap, "category", "");
		paramsMap.clear();
		return result;

	}public String postTitled(String path, String ptitle) {
		// Both the title and the path are encoded before postToBaseUrl appends the path to the
		// secondary host.
		ptitle = urlEncode(ptitle);
		path = urlEncode(path);
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("ttl", ptitle);
		// postToBaseUrl clears this map through its key set, so the clear that follows finds it
		// empty.
		String result = this.postToBaseUrl(paramsMap, path);
		paramsMap.clear();
		return result;

	}public String getRegion(String encode) {
		// encode is sent as type.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("type", encode);
		String result = this.requestWithTimeout("guide", "app/GetRegionNew.html?", (String[])null, paramsMap, "", "");
		paramsMap.clear();
		return result;

	}public String getCoordinateImages(String id, String order, String type, String page) {
		// Codes "1"–"4" become scenic, hotel, restaurant and shopping. Any other value is sent
		// unchanged as origin.
		if ("1".equalsIgnoreCase(type))
			type = "scenic";
		else if ("2".equalsIgnoreCase(type))
			type = "hotel";
		else if ("3".equalsIgnoreCase(type))
			type = "restaurant";
		else if ("4".equalsIgnoreCase(type))
			type = "shopping";

		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("id", id);
		paramsMap.put("order", order);
		paramsMap.put("origin", type);
		paramsMap.put("page", page);
		// The module name "images" differs from the path name.
		String result = this.requestWithTimeout("guide", "app/CoordinateImages.html?", (String[]) null, paramsMap, "images", "");

		paramsMap.clear();
		return result;

	}public String getMyInvite(String uid, String page, String offset) {
		// uid, offset and page are encoded, and master=1 is fixed.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("uid", urlEncode(uid));
		paramsMap.put("offset", urlEncode(offset));
		paramsMap.put("page", urlEncode(page));
		paramsMap.put("master","1");
		String result = this.requestWithTimeout("wenda", "app/MyInvite.html?", (String[])null, paramsMap, "", "");
		paramsMap.clear();
		return result;

	}public String getList(String fid, String type, String page) {
		// type is sent as classify.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("fid", fid);
		paramsMap.put("classify", type);
		paramsMap.put("page", page);
		String result = this.requestWithTimeout("guide", "app/getlist.html?", (String[])null, paramsMap, "getlist", "");
		paramsMap.clear();
		return result;

	}public String bindEmail(String uid, String email) {
		// Uses eventtype bindemail on the profile endpoint; uid and email are encoded.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("uid", urlEncode(uid));
		paramsMap.put("email", urlEncode(email));
		paramsMap.put("eventtype", urlEncode("bindemail"));
		String result = this.requestWithTimeout("guide", "app/appupdateprofile.html?", (String[])null, paramsMap, "", "");
		paramsMap.clear();
		return result;

	}public String getCollectsBrokeNewsList(String type, String uid, String page, boolean onceonly) {
		// type is added, encoded, only when non-empty. The module name is GetFavorLive although
		// the path differs.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("uid", uid);
		paramsMap.put("page", page);
		if (!isEmptyOrNull(type)) {

			type = urlEncode(type);
			paramsMap.put("type", type);
		}
		if(onceonly)
			paramsMap.put("master", "1");

		String result = this.requestWithTimeout("guide", "app/CollectsBrokeNewsList.html?", (String[])null, paramsMap, "GetFavorLive", "");

		paramsMap.clear();
		return result;

	}public String favorSth(String id, String type, String uid) {
		// Only type is encoded.
		type = urlEncode(type);
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("id", id);
		paramsMap.put("type", type);
		paramsMap.put("uid", uid);
		String result = this.requestWithTimeout("guide", "app/favorsth.html?", (String[])null, paramsMap, "favorsth", "");
		paramsMap.clear();
		return result;

	}public String checkFollow(String uid, String fuid) {
		// Asks whether uid follows fuid.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("uid",uid );
		paramsMap.put("fuid",fuid );

		String result = this.requestWithTimeout("guide", "app/checkfollow.html?", (String[]) null, paramsMap, "checkfollow", "");

		paramsMap.clear();
		return result;

	}public String setGpsRegion(String city, String province) {
		// City and province are encoded.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("city", urlEncode(city));
		paramsMap.put("province", urlEncode(province));
		String result = this.requestWithTimeout("guide", "app/SetGpsRegion.html?", (String[])null, paramsMap, "", "");
		paramsMap.clear();
		return result;

	}public String updatePhone(String password, String phone, String uid) {
		// Checks the password and phone with action "validate" before a phone change;
		// updatePhoneByCode performs the update.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("password", urlEncode(password));
		paramsMap.put("phone", urlEncode(phone));
		paramsMap.put("uid", urlEncode(uid));
		paramsMap.put("action", urlEncode("validate"));
		paramsMap.put("eventtype", urlEncode("updatephone"));
		String result = this.requestWithTimeout("guide", "app/appupdateprofile.html?", (String[]) null, paramsMap, "", "");
		paramsMap.clear();
		return result;

	}public String favorite(String id, String uid, String ac) {
		// origin is fixed to "yueban".
		String origin = "yueban";
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("id", id);
		paramsMap.put("origin", origin);
		paramsMap.put("uid", uid);
		// Any non-empty ac sends the fixed value "check", whatever ac holds.
		if (ac != null && !"".equals(ac))
			paramsMap.put("ac", "check");

		String result = this.requestWithTimeout("guide", "app/favorite.html?", (String[])null, paramsMap, "favorite", "");
		paramsMap.clear();
		return result;

	}public String getCountryInfo(String gid) {
		// Country info for gid.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("gid", gid);
		String result = this.requestWithTimeout("guide", "app/CountryInfo.html?", (String[])null, paramsMap, "CountryInfo", "");
		paramsMap.clear();
		return result;

	}public String checkFave(String uid, String id, String type) {
		// type chooses which kind of item is checked.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("uid",uid );
		paramsMap.put("id",id );
		paramsMap.put("type",type );
		String result = this.requestWithTimeout("wenda", "app/CheckFave.html?", (String[])null, paramsMap, "CheckFave", "");
		paramsMap.clear();
		return result;

	}public String undoDelAnswer(String aid, String uid) {
		// Restores answer aid for uid.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("aid", aid);
		paramsMap.put("uid", uid);
		String result = this.requestWithTimeout("wenda", "app/UndoDelAnswer.html?", (String[])null, paramsMap, "UndoDelAnswer", "");
		paramsMap.clear();
		return result;

	}public String userLogout(String token) {
		// The encoded token is sent as mobileID, with master=1.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("master", "1");
		paramsMap.put("mobileID", urlEncode(token));

		String result = this.requestWithTimeout("bbs", "", (String[])null, paramsMap, "member", "user_logout");
		paramsMap.clear();
		return result;

	}public String favoriteQ(String qid, String status, String uid) {
		// status is sent as type.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("id", qid);
		paramsMap.put("type", status);
		paramsMap.put("uid", uid);
		String result = this.requestWithTimeout("wenda", "app/favorite.html?", (String[])null, paramsMap, "favorite", "");
		paramsMap.clear();
		return result;

	}public String getAttentionList(String uid, String page, String fuid, boolean self) {
		// self picks the endpoint. The user's own list sends uid only; another user's list adds
		// fuid and uses otherattentionlist.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		String result = "";
		paramsMap.put("page", page);
		if (self) {
			paramsMap.put("uid", uid);
			result = this.requestWithTimeout("guide", "app/getattentionlist.html?", (String[]) null, paramsMap, "getattentionlist", "");
		} else {
			paramsMap.put("uid", uid);
			paramsMap.put("fuid", fuid);
			result = this.requestWithTimeout("guide", "app/otherattentionlist.html?", (String[]) null, paramsMap, "otherattentionlist", "");
		}
		paramsMap.clear();
		return result;

	}public String getLazyBag(String btid) {
		// btid is sent as id.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("id", btid);
		String result = this.requestWithTimeout("guide", "app/LazyBag.html?", (String[])null, paramsMap, "LazyBag", "");
		paramsMap.clear();
		return result;

	}public String getUserNotice(String uid, String pageNow, String offset) {
		// uid, offset and pageNow are encoded, and master=1 is fixed.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("do", "get_user_notice");
		paramsMap.put("mod", "home");
		paramsMap.put("uid", urlEncode(uid));
		paramsMap.put("offset", urlEncode(offset));
		paramsMap.put("pagenow", urlEncode(pageNow));
		paramsMap.put("master", "1");
		String result = this.requestWithTimeout("bbs", "", (String[])null, paramsMap, "home", "get_user_notice");
		paramsMap.clear();
		return result;

	}public String sendEmailCode(String email) {
		// The email is encoded and the request is signed as "appsignup". Unlike the other sign-up
		// calls, no stored uid is added.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		email = urlEncode(email);
		String evt = "sendemail";
		evt = urlEncode(evt);
		paramsMap.put("email",email );
		paramsMap.put("eventtype",evt );
		RequestSigner signer = new RequestSigner(null);
		Base0 signParams = signer.buildSignedRequest("appsignup");
		paramsMap.put("api_sign",signParams.getParams1() );
		paramsMap.put("api_time", signParams.getParams2());
		paramsMap.put("api_token", signParams.getParams3());

		String result = this.requestWithTimeout("guide", "app/appsignup.html?", (String[])null, paramsMap, "", "");
		paramsMap.clear();
		return result;

	}public String showDealCollects(String tid, String uid, String type) {
		// All three values are encoded.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("id", urlEncode(tid));
		paramsMap.put("uid", urlEncode(uid));
		paramsMap.put("type", urlEncode(type));

		String result = this.requestWithTimeout("guide", "app/ShowDealCollects.html?", (String[])null, paramsMap, "", "");
		paramsMap.clear();
		return result;

	}public String getFollowList(String uid, String page, String fuid, boolean self, String followType) {
		// The user's own list sends followType as reset; another user's list sends fuid instead
		// and uses otherfollowlist.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		String result = "";

		if (self) {
			paramsMap.put("uid",uid );
			paramsMap.put("page",page );
			paramsMap.put("reset",followType );
			result = this.requestWithTimeout("guide", "app/getfollowlist.html?", (String[])null, paramsMap, "getfollowlist", "");
		} else {
			paramsMap.put("uid",uid );
			paramsMap.put("page",page );
			paramsMap.put("fuid",fuid );
			result = this.requestWithTimeout("guide", "app/otherfollowlist.html?", (String[])null, paramsMap, "otherfollowlist", "");
		}
		paramsMap.clear();
		return result;

	}public String getLazyBagCatalog(String dcquery, String uid) {
		// dcquery is sent as lazy_bag_id.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
		paramsMap.put("lazy_bag_id", dcquery);
		paramsMap.put("uid", uid);
		String result = this.requestWithTimeout("guide", "app/LazyBagCatalog.html?", (String[])null, paramsMap, "LazyBagCatalog", "");
		paramsMap.clear();
		return result;

	}public String getAComments(String qid, String aid, int nextPage, boolean onceonly) {
		// master=1 is added only for onceonly.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("aid",aid);
		paramsMap.put("qid",qid);
		paramsMap.put("page", nextPage + "");
		if(onceonly)
			paramsMap.put("master", "1");

		String result = this.requestWithTimeout("wenda", "app/acomments.html?", (String[])null, paramsMap, "acomments", "");
		paramsMap.clear();
		return result;

	}public String sendPhoneCode(String phone) {
		// Requests an SMS code. The map holds the encoded phone; the raw phone feeds the encrypted
		// field.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		String evt = "sendmessage";
		evt = urlEncode(evt);
		paramsMap.put("phone",urlEncode(phone) );
		paramsMap.put("eventtype",evt );
		String oaidTag = "appsignup,"+"sendmessage";
		// The device id is looked up under the tag "appsignup,sendmessage".
		String opid = OaidUtil0.Companion.getOaid(oaidTag);
		String xl = "";
		String xxk = "PLACEHOLDER_KEY";
		// the raw (not url-encoded) phone number is encrypted
		if(isEmptyOrNull(opid)) {
			xl = CryptoUtils.desEncrypt(xxk, phone);
		}else {
			xl = CryptoUtils.desEncrypt(xxk, phone+","+opid);
		}
		// The encrypted text is encoded afterwards. A phone "123" with device id "abc" is
		// encrypted as "123,abc", and without an id as "123" alone.
		xl = urlEncode(xl);

		paramsMap.put("xl" , xl);

		// A captcha token saved in prefs is sent only when non-empty.
		String token = prefs.getString(RegisterUtil.captchaTokenKey, "");
		if (!isEmptyOrNull(token))
			paramsMap.put("captchatoken",urlEncode(token) );
		String uid = prefs.getString(PrefKeys.USER_ID, "");
		if (!isEmptyOrNull(uid))
			paramsMap.put("uid", uid );

		RequestSigner signer = new RequestSigner(null);
		Base0 signParams = signer.buildSignedRequest("appsignup");
		paramsMap.put("api_sign",signParams.getParams1() );
		paramsMap.put("api_time", signParams.getParams2());
		paramsMap.put("api_token", signParams.getParams3());
		String url = "app/appsignup.html?";
		String result = this.requestWithTimeout("guide", url, (String[])null, paramsMap, "", "");
		// The token is cleared after the request whatever the result, so each stored token is sent
		// at most once.
		prefs.edit().putString(RegisterUtil.captchaTokenKey, "").commit();
		paramsMap.clear();
		return result;

	}public String getCollectsShowDealList(String type, String uid, String page, boolean onceonly) {
		// type is added, encoded, only when non-empty. The module name is GetFavorLive.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("uid", uid);
		paramsMap.put("page", page);
		if (!isEmptyOrNull(type)) {

			type = urlEncode(type);
			paramsMap.put("type", type);
		}
		if(onceonly)
			paramsMap.put("master", "1");

		String result = this.requestWithTimeout("guide", "app/CollectsShowDealList.html?", (String[])null, paramsMap, "GetFavorLive", "");

		paramsMap.clear();
		return result;

	}public String getAttentionDynamic(String uid, String classify, String page, String eventType) {
		// The event type is encoded first; the checks below test the encoded value.
		String eventType1 = urlEncode(eventType);

		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("uid", uid);
		paramsMap.put("type", classify);
		paramsMap.put("page", page);
		// eventtype is left out when it encodes to "" or to the text "null" in any case.
		if (!"".equals(eventType1) && eventType1 != null && !("null".equalsIgnoreCase(eventType1)))
			paramsMap.put("eventtype", eventType1);

		String result = this.requestWithTimeout("guide", "app/getattentiondynamic.html?", (String[]) null, paramsMap, "getattentiondynamic", "");

		paramsMap.clear();
		return result;

	}public String getLazyBagLogs(String btid, String page) {
		// Log pages for lazy bag btid.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("id", btid);
		paramsMap.put("page", page);
		String result = this.requestWithTimeout("guide", "app/LazyBagLogsList.html?", (String[])null, paramsMap, "LazyBagLogsList", "");
		paramsMap.clear();
		return result;

	}public String reportById(String id, String type, String uid, String reason) {
		// The reason is encoded and sent as desc.
		reason = urlEncode(reason);
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("id", id);
		paramsMap.put("type", type);
		paramsMap.put("uid", uid);
		paramsMap.put("desc", reason);
		String result = this.requestWithTimeout("guide", "app/report.html?", (String[])null, paramsMap, "report", "");
		paramsMap.clear();
		return result;

	}public String checkConnectByType(String type, String connectId, String mToken, String expires_in, String refreshToken, String unionid, String name) {
		// The same request as checkConnect, with the connection type as the first argument.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("type", type);
		paramsMap.put("key", connectId);
		paramsMap.put("token", mToken);

		String phoneToken = Push0Cache.getToken(context);
		phoneToken = urlEncode(phoneToken);

		String phoneType = Push0Cache.getPlatform(context);
		paramsMap.put("phoneToken", phoneToken);
		paramsMap.put("phoneID", phoneToken);
		paramsMap.put("phoneType", phoneType);
		paramsMap.put("unionid", unionid);
		if("weixin".equalsIgnoreCase(type)){
			paramsMap.put("data[access_token]", urlEncode(mToken));
			paramsMap.put("data[expires_in]", urlEncode(expires_in));
			paramsMap.put("data[openid]", urlEncode(connectId));
			paramsMap.put("data[refresh_token]", urlEncode(refreshToken));
			paramsMap.put("data[unionid]", urlEncode(unionid));
			paramsMap.put("data[nickname]", urlEncode(name));
		}
		String result = this.requestWithTimeout("bbs", "", (String[])null, paramsMap, "member", "check_connect");
		paramsMap.clear();
		return result;

	}public String getMapComment(CommentModel commentM, boolean autoNeedMaster ) {
		// master is always sent, "1" or empty. The page comes from the model's int page.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("master", autoNeedMaster ? "1" : "");// quan xian
		paramsMap.put("id", commentM.getIdString());
		paramsMap.put("uid", commentM.getUid());
		paramsMap.put("page", commentM.getPageNowInt() + "");
		paramsMap.put("type", commentM.getType());

		String orderInt = commentM.getOrder();

		if (!isEmptyOrNull(orderInt ))
			paramsMap.put("order", orderInt );

		BaseCommentPresenter.TypeComment0 tmap = commentM.getTypeComment() ;
		if(tmap != null){
			if(BaseCommentPresenter.TypeComment0.MapZdy == tmap){
				paramsMap.put("mapType","myPlayMap");
			}
		}
		// An empty path returns the marker " params next error" with no request.
		String url = commentM.getNextApi();

		if (isEmptyOrNull(url)) {
			return " params next error";
		}

		String result = "";

		// The switch key here is a fixed name unrelated to the request path.
		String api ="地图评论.html";
		ApiSwitchChecker checker = new ApiSwitchChecker(null);
		if(checker.isApiEnabled(api)){
			return "";
		}
		result = this.requestWithTimeout("guide", url, (String[])null, paramsMap, "", "");
		paramsMap.clear();
		return result;

	}

	/**
	 * Recommended list for uid.
	 */
	public String getRecomList(String uid, String page) {
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("uid", uid);
		paramsMap.put("page", page);
		String result = this.requestWithTimeout("guide", "app/getrecomlist.html?", (String[]) null, paramsMap, "getrecomlist", "");
		paramsMap.clear();
		return result;

	}public String getDiscounts() {
		// No fields; a null map is passed.
		String result = this.requestWithTimeout("guide", "app/discounts.html?", (String[])null, null, "discounts", "");
		return result;

	}public String reportByType(String id, String type, String uid, String reason) {
		// The reason is encoded and sent as desc.
		reason = urlEncode(reason);
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("id", id);
		paramsMap.put("type", type);
		paramsMap.put("uid", uid);
		paramsMap.put("desc", reason);
		String result = this.requestWithTimeout("guide", "app/report.html?", (String[])null, paramsMap, "report", "");
		paramsMap.clear();
		return result;

	}public String signUp(String username, String password, String phoneNum, String messagesid, String validateCode, String email, String emailcode, String gender, String extraInfo, String phoneId, String account, String openid, String connectToken, String type, String eventtype, String headImgUrl, String nickname, String expiresIn, String refreshToken, String unionid, String emptyPassword, String newOpenId) {
		// Encodes most text fields up front. The phone number is encoded only as it is put,
		// because its raw form is needed for the encrypted field.
		username = urlEncode(username);
		password = urlEncode(password);
		messagesid = urlEncode(messagesid);
		validateCode = urlEncode(validateCode);
		// An empty email is replaced by a fixed fallback address before encoding.
		if (isEmptyOrNull(email)) {
			email = "user@example.com";
		}
		email = urlEncode(email);
		emailcode = urlEncode(emailcode);
		gender = urlEncode(gender);
		phoneId = urlEncode(phoneId);
		String version = appVersion;
		version = urlEncode(version);
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("username", username);
		paramsMap.put("password", password);
		paramsMap.put("phone", urlEncode(phoneNum));
		paramsMap.put("messagesid", messagesid);
		paramsMap.put("validatecode", validateCode);
		paramsMap.put("email", email);
		paramsMap.put("emailcode", emailcode);
		paramsMap.put("gender", gender);
		paramsMap.put("phoneID", phoneId);
		// Push token and platform come from Push0Cache; only the token is encoded.
		String token = Push0Cache.getToken(context);
		String phoneType = Push0Cache.getPlatform(context);

		paramsMap.put("phoneToken", urlEncode(token));
		paramsMap.put("phoneType", phoneType);
		paramsMap.put("version", version);
		paramsMap.put("openid", urlEncode(openid));
		paramsMap.put("token", urlEncode(connectToken));
		paramsMap.put("createtype", urlEncode(type));
		paramsMap.put("eventtype", urlEncode(eventtype));
		// eventtype "createuser" adds sourcetype newApp. A "weixin" create also adds newOpenid.
		if ("createuser".equals(eventtype)) {
			paramsMap.put("sourcetype", urlEncode("newApp"));
			if ("weixin".equals(type)) {
				paramsMap.put("newOpenid", urlEncode(newOpenId));
			}
		}
		String asd = "appsignup,"+type;
		// The device id is looked up under "appsignup," plus the type.
		String opid = OaidUtil0.Companion.getOaid(asd);
		String xl = "";
		String xxk = "PLACEHOLDER_KEY";
		// the raw (not url-encoded) phone number is encrypted
		if(isEmptyOrNull(opid)) {
			xl = CryptoUtils.desEncrypt(xxk, phoneNum);
		}else {
			xl = CryptoUtils.desEncrypt(xxk, phoneNum+","+opid);
		}
		// The encrypted phone, with ",deviceId" appended when an id exists, is encoded after
		// encryption.
		xl = urlEncode(xl);

		paramsMap.put("xl" , xl);

		// The avatar URL is sent only when non-empty.
		if (!isEmptyOrNull(headImgUrl))
			paramsMap.put("avatarurl", urlEncode(headImgUrl));
		paramsMap.put("screen_name",urlEncode(nickname) );
		paramsMap.put("access_token",urlEncode(connectToken) );
		paramsMap.put("expires_in",urlEncode(expiresIn) );
		paramsMap.put("refresh_token",urlEncode(refreshToken) );
		paramsMap.put("unionid",urlEncode(unionid) );
		// A non-empty newOpenId is sent again as registertoken; emptypassword likewise only when
		// given.
		if (!isEmptyOrNull(newOpenId))
			paramsMap.put("registertoken", urlEncode(newOpenId));
		if (!isEmptyOrNull(emptyPassword)) {
			paramsMap.put("emptypassword" , urlEncode(emptyPassword));
		}

		// The "weixin" type in any case repeats the connection data in data[...] keys.
		if ("weixin".equalsIgnoreCase(type)){
			paramsMap.put("data[access_token]",urlEncode(connectToken) );
			paramsMap.put("data[expires_in]",urlEncode(expiresIn) );
			paramsMap.put("data[openid]",urlEncode(openid) );
			paramsMap.put("data[refresh_token]",urlEncode(refreshToken) );
			paramsMap.put("data[unionid]",urlEncode(unionid) );
			paramsMap.put("data[nickname]",urlEncode(nickname) );
		}

		// 接口签名
		RequestSigner signer = new RequestSigner(null);
		// Signed as "appsignup", the same name every sign-up endpoint call uses.
		Base0 signParams = signer.buildSignedRequest("appsignup");
		paramsMap.put("api_sign", signParams.getParams1());
		paramsMap.put("api_time", signParams.getParams2());
		paramsMap.put("api_token", signParams.getParams3());

		String result = this.requestWithTimeout("guide", "app/appsignup.html?", (String[]) null, paramsMap, "", "");

		paramsMap.clear();
		return result;
	}

	public String getUserFQ(String uid, String page) {
		// Questions followed by uid.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("uid", uid);
		paramsMap.put("page", page);
		String result = this.requestWithTimeout("wenda", "app/UserFQ.html?", (String[])null, paramsMap, "UserFQ", "");

		paramsMap.clear();
		return result;

	}public String getGpsRegionId(String city) {
		// The city is encoded.
		city = urlEncode(city);
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("city", city);
		String result = this.requestWithTimeout("guide", "app/GetGpsRegionId.html?", (String[])null, paramsMap, "", "");

		paramsMap.clear();
		return result;

	}public String getLiveList() {
		// The newest lives, with sort "new" and master=1.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
		String sort = "new";
		paramsMap.put("sort",sort);
		paramsMap.put("master", "1");

		String result = this.requestWithTimeout("guide", "app/LiveList.html?", (String[]) null, paramsMap, "LiveList", "");

		paramsMap.clear();
		return result;

	}public String reportByUser(String id, String type, String uid, String reason) {
		// type and reason are encoded.
		type = urlEncode(type);
		reason = urlEncode(reason);
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("id", id);
		paramsMap.put("type", type);
		paramsMap.put("uid", uid);
		paramsMap.put("desc",reason);
		String result = this.requestWithTimeout("guide", "app/report.html?", (String[]) null, paramsMap, "report", "");

		paramsMap.clear();
		return result;

	}public String validateSignUpAction(String username, String action, String password, String secondPassword, String uid, String eventtype) {
		// Every value is encoded; username goes out as contact.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		username = urlEncode(username);
		action = urlEncode(action);
		password = urlEncode(password);
		secondPassword = urlEncode(secondPassword);
		uid = urlEncode(uid);
		eventtype = urlEncode(eventtype);

		paramsMap.put("contact",username );
		paramsMap.put("action",action );
		paramsMap.put("password",password );
		paramsMap.put("secondpassword",secondPassword );
		paramsMap.put("uid",uid );
		paramsMap.put("eventtype",eventtype );

		RequestSigner signer = new RequestSigner(null);
		Base0 signParams = signer.buildSignedRequest("appsignup");
		paramsMap.put("api_sign",signParams.getParams1() );
		paramsMap.put("api_time", signParams.getParams2());
		paramsMap.put("api_token", signParams.getParams3());

		String result = this.requestWithTimeout("guide", "app/appsignup.html?", (String[])null, paramsMap, "", "");
		paramsMap.clear();
		return result;

	}public String follow(String uid, String fuid, String bz) {
		// bz is encoded and sent as type, choosing follow or unfollow.
		bz = urlEncode(bz);
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("uid",uid );
		paramsMap.put("fuid",fuid );
		paramsMap.put("type",bz );

		String result = this.requestWithTimeout("guide", "app/follow.html?", (String[]) null, paramsMap, "follow", "");

		paramsMap.clear();
		return result;

	}
	public String getHotSearch(String cityId, boolean isCitySelected) {
		// When a city is selected the request always sends cid "2"; otherwise it sends the given
		// city id.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>(1);
		if (isCitySelected) {
			paramsMap.put("cid", "2");
		} else {
			paramsMap.put("cid", cityId);
		}
		String result = "";
		String api ="GetHotSearch.html";
		ApiSwitchChecker checker = new ApiSwitchChecker(null);
		// Returns "" without a request when "GetHotSearch.html" is reported.
		if(checker.isApiEnabled(api)){
			return "";
		}
		result = this.requestWithTimeout("guide", "app/GetHotSearch.html?", (String[])null, paramsMap, "", "");
		paramsMap.clear();
		return result;

	}

	public String getUploadInfo(String fid) {
		// Upload info for fid.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
		paramsMap.put("fid",fid );
		String result = this.requestWithTimeout("guide", "app/GetupLoadInfo.html?", (String[]) null, paramsMap, "GetupLoadInfo", "");

		paramsMap.clear();
		return result;

	}public String validateEmailCode(String username, String emailCode, String type) {
		// username is encoded and sent as email. type is added only when non-empty, and the stored
		// uid when present.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		username = urlEncode(username);
		emailCode = urlEncode(emailCode);
		String evt = "validateemailcode";
		evt = urlEncode(evt);
		paramsMap.put("email",username );
		paramsMap.put("emailcode",emailCode );
		paramsMap.put("eventtype",evt );
		if (!isEmptyOrNull(type))
			paramsMap.put("type", urlEncode(type));
		String uid = prefs.getString(PrefKeys.USER_ID, "");
		if (!isEmptyOrNull(uid))
			paramsMap.put("uid", uid );

		RequestSigner signer = new RequestSigner(null);
		Base0 signParams = signer.buildSignedRequest("appsignup");
		paramsMap.put("api_sign",signParams.getParams1() );
		paramsMap.put("api_time", signParams.getParams2());
		paramsMap.put("api_token", signParams.getParams3());
		String result = this.requestWithTimeout("guide", "app/appsignup.html?", (String[])null, paramsMap, "", "");
		paramsMap.clear();
		return result;

	}public String checkTipNew(String uid, String scenicId, String origin) {
		// master=1 is fixed.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();

		paramsMap.put("uid",uid);
		paramsMap.put("id",scenicId);
		paramsMap.put("origin",origin);
		paramsMap.put("master", "1");

		String result = this.requestWithTimeout("guide", "app/checktipnew.html?", (String[]) null, paramsMap, "checktipnew", "");

		paramsMap.clear();
		return result;

	}public String getINodeHot(String city) {
		// city is sent as cid.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("cid", city);
		String result = this.requestWithTimeout("guide", "app/INodeHot.html?", (String[])null, paramsMap, "", "");

		paramsMap.clear();
		return result;

	}public String getLiveRelated(String id, String uid, String page) {
		// The map is filled before the switch check on "LiveRelated.html".
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("id",id );
		paramsMap.put("uid",uid );
		paramsMap.put("page",page );
		String result = "";
		String api ="LiveRelated.html";
		ApiSwitchChecker checker = new ApiSwitchChecker(null);
		if(checker.isApiEnabled(api)){
			return "";
		}
		result = this.requestWithTimeout("guide", "app/LiveRelated.html?", (String[])null, paramsMap, "LiveRelated", "");
		paramsMap.clear();
		return result;


	}public String searchTag(String key) {
		// The key is encoded.
		key = urlEncode(key);
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("key", key);
		String result = this.requestWithTimeout("wenda", "app/SearchTag.html?", (String[]) null, paramsMap, "SearchTag", "");

		paramsMap.clear();
		return result;

	}public String updateEmail(String uid, String email, String emailCode) {
		// Uses eventtype updateemail with the email code; every value is encoded.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("uid", urlEncode(uid));
		paramsMap.put("email", urlEncode(email));
		paramsMap.put("emailcode", urlEncode(emailCode));
		paramsMap.put("eventtype", urlEncode("updateemail"));
		String result = this.requestWithTimeout("guide", "app/appupdateprofile.html?", (String[])null, paramsMap, "", "");
		paramsMap.clear();
		return result;

	}public String getMyFavoriteCoordinate(String uid, String page) {
		// uid and page are encoded.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("uid", urlEncode(uid));
		paramsMap.put("page", urlEncode(page));
		String result = this.requestWithTimeout("guide", "app/myFavoriteCoordinate.html?", (String[])null, paramsMap, "myFavoriteCoordinate", "");
		paramsMap.clear();
		return result;

	}public String getINodeInfoListForClassify(String id, String classify, String inodeclassify, String page, String pagesize, String uid) {
		// All six values are passed raw.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("id", id);
		paramsMap.put("classify", classify);
		paramsMap.put("inodeclassify", inodeclassify);
		paramsMap.put("page", page);
		paramsMap.put("pagesize", pagesize);
		paramsMap.put("uid", uid);
		String result = this.requestWithTimeout("guide", "app/INodeInfoListForClassifyID.html?", (String[])null, paramsMap, "INodeInfoListForClassifyID", "");
		paramsMap.clear();
		return result;

	}

	// 直播图浏览时长, 只传totaltime
	public String addLiveBrowseTime(String id,String totalTime){
		// The uid comes from prefs, with "" when no user is stored.
		String uid = prefs.getString(PrefKeys.USER_ID, "");
		if(uid == null)
			uid = "";
		String phoneID = OaidUtil0.Companion.getOaid("browsetime");
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("data[platform]","android" );
		String device = Build.MODEL;
		String sysVersion = Build.VERSION.RELEASE;
		int sysNumVersion = Build.VERSION.SDK_INT;
		// Builds the device text as model + " ,Android" + release + " ,API" + level. Model X1 on
		// release 13 with level 33 gives "X1 ,Android13 ,API33".
		device = device + " ,Android" +sysVersion + " ,API" + sysNumVersion;
		device = urlEncode(device);
		paramsMap.put("data[device]",device );
		phoneID = urlEncode(phoneID);
		paramsMap.put("data[uuid]",phoneID );
		paramsMap.put("data[version]",urlEncode(appVersion) );
		paramsMap.put("data[uid]",urlEncode(uid) );
		id = urlEncode(id);
		paramsMap.put("data[id]",id );

		// totalTime is sent raw here but encoded in addLiveIndexTime.
		paramsMap.put("data[time]",totalTime );
		paramsMap.put("t","liveDetail" );
		String result = "";
		// The switch key is a fixed name different from the stats path.
		String api ="live_View_Exact_Time.html";
		ApiSwitchChecker checker = new ApiSwitchChecker(null);
		if(checker.isApiEnabled(api)){
			return "";
		}
		// Posted to the stats path, not under app/.
		result = this.requestWithTimeout("guide", "stats/browsetime.html?", (String[])null, paramsMap, "", "");
		paramsMap.clear();
		return result;


	}public String searchQ(String key) {
		// The key is encoded and sent as keyword.
		key = urlEncode(key);
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("keyword", key);
		String result = this.requestWithTimeout("wenda", "app/SearchQ.html?", (String[]) null, paramsMap, "SearchQ", "");

		paramsMap.clear();
		return result;

	}

	public String validateSms(String validate, String messagesid, String smstype) {
		// The SMS code check on the sign-up endpoint. smstype is sent only when non-empty, and the
		// stored uid when present.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		validate = urlEncode(validate);
		messagesid = urlEncode(messagesid);
		String evt = "validate";
		evt = urlEncode(evt);
		paramsMap.put("validatecode",validate );
		paramsMap.put("messagesid",messagesid );
		paramsMap.put("eventtype",evt );
		if (!isEmptyOrNull(smstype))
			paramsMap.put("smstype", urlEncode(smstype));
		String uid = prefs.getString(PrefKeys.USER_ID, "");
		if (!isEmptyOrNull(uid))
			paramsMap.put("uid", uid);

		RequestSigner signer = new RequestSigner(null);
		Base0 signParams = signer.buildSignedRequest("appsignup");
		paramsMap.put("api_sign",signParams.getParams1() );
		paramsMap.put("api_time", signParams.getParams2());
		paramsMap.put("api_token", signParams.getParams3());
		String result = this.requestWithTimeout("guide", "app/appsignup.html?", (String[])null, paramsMap, "", "");
		paramsMap.clear();
		return result;

	}public String getTipComments(String tid, boolean checkitem, String pageNow, String offset) {
		// offset is sent as commentid. master is "1" when checkitem is true, otherwise empty.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("id", tid);
		paramsMap.put("page", pageNow);
		paramsMap.put("commentid", offset);
		paramsMap.put("master", checkitem ? "1" : "");

		String result = this.requestWithTimeout("guide", "app/tipcomments.html?", (String[]) null, paramsMap, "tipcomments", "");

		paramsMap.clear();
		return result;

	}public String getINodeInfo(String id, String uid) {
		// id is sent as nid.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("nid", id);
		paramsMap.put("uid", uid);
		String result = this.requestWithTimeout("guide", "app/INodeInfo.html?", (String[]) null, paramsMap, "", "");

		paramsMap.clear();
		return result;

	}public String addLiveIndexTime(String totalTime) {
		// Same fields as addLiveBrowseTime, but with an empty data[id], an encoded time and
		// t=liveIndex.
		String uid = prefs.getString(PrefKeys.USER_ID, "");
		if(uid == null)
			uid = "";
		String phoneID = OaidUtil0.Companion.getOaid("browsetime");
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("data[platform]","android" );
		String device = Build.MODEL;
		String sysVersion = Build.VERSION.RELEASE;
		int sysNumVersion = Build.VERSION.SDK_INT;
		device = device + " ,Android" +sysVersion + " ,API" + sysNumVersion;
		device = urlEncode(device);
		paramsMap.put("data[device]",device );
		phoneID = urlEncode(phoneID);
		paramsMap.put("data[uuid]",phoneID );
		paramsMap.put("data[version]",urlEncode(appVersion) );
		paramsMap.put("data[uid]",urlEncode(uid) );
		paramsMap.put("data[id]","" );
		paramsMap.put("data[time]",urlEncode(totalTime) );
		paramsMap.put("t","liveIndex" );
		String result = "";
		String api ="live_View_Inaccuracy_Time.html";
		ApiSwitchChecker checker = new ApiSwitchChecker(null);
		if(checker.isApiEnabled(api)){
			return "";
		}
		result = this.requestWithTimeout("guide", "stats/browsetime.html?", (String[])null, paramsMap, "", "");
		paramsMap.clear();
		return result;


	}
	public String search(String type, String keyword, String page, String rank, String order) {

		// An empty or null keyword returns "" with no request.
		if (isEmptyOrNull(keyword))
			return "";
		String renzhengwenti = "权限问题0832";
		String renzhengwentiurl = urlEncode(renzhengwenti);
		String uid = getStoredUserId();
		keyword = urlEncode(keyword);
		String result = "";
		// Builds the query string by hand. Only the keyword and the fixed identifier are encoded;
		// uid, type, page, rank and order go in raw, and order is sent as sort.
		String api = "app/Search.html?" + "uid=" + uid + "&type=" + type
				+ "&keyword=" + keyword + "&page=" + page + "&rank=" + rank
				+ "&sort=" + order + "&identifier="+ renzhengwentiurl;
		// Outside global search, the static area id from SearchActivity is appended as oid.
		if (!SearchActivity.globalSearch)
			api = api + "&oid=" + SearchActivity.areaId;
		// The whole query is in the path, so a null map is passed.
		result = this.requestWithTimeout("guide", api, (String[]) null, null, "", "");
		return result;

	}public String updatePhoneByCode(String username, String phone, String validatecode, String messagesid) {

		// username is sent as uid. The fixed fields mark this as the phone update step.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("uid", urlEncode(username));
		paramsMap.put("phone", urlEncode(phone));
		paramsMap.put("validatecode", urlEncode(validatecode));
		paramsMap.put("messagesid", urlEncode(messagesid));
		paramsMap.put("type", urlEncode("phone"));
		paramsMap.put("dotype",urlEncode("update"));
		paramsMap.put("eventtype", urlEncode("updatephone"));
		paramsMap.put("action", urlEncode("update"));
		String result = this.requestWithTimeout("guide", "app/appupdateprofile.html?", (String[])null, paramsMap, "", "");
		paramsMap.clear();
		return result;

	}public String getTips(String uid, String id, String origin, String page) {
		// Tips of item id from origin.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("id", id);
		paramsMap.put("origin", origin);
		paramsMap.put("page", page);
		paramsMap.put("uid", uid);
		String result = this.requestWithTimeout("guide", "app/tips.html?", (String[])null, paramsMap, "tips", "");
		paramsMap.clear();
		return result;

	}public String getINodeHotList(String cid, int page, String key) {
		// key is sent as type, and the int page is turned into text.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("cid", cid);
		paramsMap.put("type", key);
		paramsMap.put("page", String.valueOf(page));

		String result = this.requestWithTimeout("guide", "app/INodeHotList.html?", (String[])null, paramsMap, "", "");
		paramsMap.clear();
		return result;

	}public String userLogin(String user, String pwd) {
		// User and password are encoded. master=1, mod and do are in the map.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("master", "1");
		paramsMap.put("mod", "member");
		paramsMap.put("do", "user_login");
		paramsMap.put("user", urlEncode(user));
		paramsMap.put("pwd", urlEncode(pwd));
		String token = Push0Cache.getToken(context);
		// The encoded push token is sent as both phoneID and phoneToken.
		paramsMap.put("phoneID", urlEncode(token));
		paramsMap.put("phoneToken", urlEncode(token));
		paramsMap.put("phoneType", Push0Cache.getPlatform(context));
		String opId = OaidUtil0.Companion.getOaid("user_login");

		if (!isEmptyOrNull(opId))
		paramsMap.put("uuid",opId);
		String result = this.requestWithTimeout("bbs", "", (String[])null, paramsMap, "member", "user_login");
		paramsMap.clear();
		return result;
	}

	public String searchUser(String id) {
		// An empty id returns "" with no request.
		if (isEmptyOrNull(id)) return "";
		String s=("权限问题0831");
		String renzhengwentiurl = urlEncode(s);
		String uid = getStoredUserId();
		// The search fields are appended to the module argument, and no map is passed. Only the
		// search name and identifier are encoded.
		String result = this.requestWithTimeout("bbs", "", (String[])null, null, "search&uid=" +uid+ "&searchname=" + urlEncode(id)+ "&identifier="+ renzhengwentiurl, "search_user");
		return result;
	}public String articleComment(String id, String uid, String comments, String fcid, String touid) {

		// Encodes with URLEncoder in UTF-8 directly. On failure the text is sent unencoded, with
		// null already turned into "" by nullToEmpty.
		String content1 = nullToEmpty(comments);
		try {
			content1 = URLEncoder.encode(content1,"UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		comments = content1;
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("id", id);
		paramsMap.put("uid", uid);
		paramsMap.put("comments", comments);
		paramsMap.put("fcid", fcid);
		paramsMap.put("touid", touid);
		String result = this.requestWithTimeout("guide", "app/ArticleComment.html?", (String[])null, paramsMap, "ArticleComment", "");
		paramsMap.clear();
		return result;

	}public DplResponse getTipsDpl(String uid, String tipId, String origin, String page) {


		// 参数
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		// Fetches tips as a DplResponse through Retrofit instead of the string helpers.
		paramsMap.put("id",tipId);
		paramsMap.put("origin",origin);
		paramsMap.put("page",page);
		paramsMap.put("uid",uid);

		// Refreshes first so that accessToken is current when it is placed in the path.
		refreshToken();
		// The path carries the app code, version, token and app key as query text, and paramsMap
		// travels as the form body.
		String apiPreFix  = "app/tips.html?" + "&appcode=" + AppConfig.apiKey + "&version=" + appVersion + "&ATK=" + accessToken + "&appkey=YOUR_APP_KEY";
		// The backup URL applies only if this is the first call to getRetrofitApi.
		RetrofitApi api1 = getRetrofitApi(AppConfig.BACKUP_API_URL);
		Call<DplResponse> call = api1.postForm(apiPreFix ,paramsMap);

		DplResponse dplResponse = null;
		try {
			// A synchronous call that blocks the calling thread. Any exception leaves the result
			// null.
			Response<DplResponse> response = call.execute();
			paramsMap.clear();
			if(response == null)
				return dplResponse;
			// An empty body leaves the result null.
			if(response.body() != null){
				dplResponse = response.body();
			}

		}catch (Exception e1){
			String log = " fanApi exception=" + e1.toString();
		}


		return dplResponse;

	}public String getINodeInfoList(String nid, String classify, String order, String page, String pagesize, String uid, String imgorder) {
		// All seven values are passed raw.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("nid", nid);
		paramsMap.put("classify", classify);
		paramsMap.put("order", order);
		paramsMap.put("page", page);
		paramsMap.put("pagesize", pagesize);
		paramsMap.put("imgorder", imgorder);
		paramsMap.put("uid", uid);
		String result = this.requestWithTimeout("guide", "app/INodeInfoList.html?", (String[])null, paramsMap, "", "");

		paramsMap.clear();
		return result;

	}public String sendFeedbackResult(String uid, String email, String text,
																	  String os,String appversion, String type, String title) {
		// Always sends feedtype "3" with an encoded title.
		uid = urlEncode(uid);
		email = urlEncode(email);
		text = urlEncode(text);
		os = urlEncode(os);
		appversion = urlEncode(appversion);

		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
		paramsMap.put("uid",uid);
		paramsMap.put("email",email);
		paramsMap.put("content", text);
		paramsMap.put("os", os);
		paramsMap.put("appversion", appversion);
		paramsMap.put("feedtype", "3");
		title = urlEncode(title);
		paramsMap.put("title", title);
		String result = this.requestWithTimeout("guide", "app/feedback.html?", (String[])null, paramsMap, "", "");
		String logstr = " - - - result: " + result;
		paramsMap.clear();
		return result;

	}public String searchQByFid(String query, String city) {
		// The query is encoded; city is sent raw as fid.
		query = urlEncode(query);
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("keyword", query);
		paramsMap.put("fid", city );
		String result = this.requestWithTimeout("wenda", "app/SearchQ.html?", (String[]) null, paramsMap, "SearchQ", "");

		paramsMap.clear();
		return result;

	}public String collectArticle(String artiId ,String uid, boolean refresh) {
		// Collects article artiId for uid.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("id", artiId);
		paramsMap.put("uid", uid);
		if(refresh == true){
			Map<String, String> exParamsMap = new HashMap<String,String>();
			exParamsMap.put("push_article", "1");

			// With refresh, extra carries {"push_article":"1"} as encoded JSON.
			paramsMap.put("extra", toEncodedJson(exParamsMap));
		}
		String result = this.requestWithTimeout("guide", "app/ArticleCollect.html?", (String[])null, paramsMap, "ArticleCollect", "");
		paramsMap.clear();
		return result;

	}public String getCoordinateInfo(String id, String origin, String uid, boolean autoNeedMaster) {
		// Maps codes "1"–"4" to scenic, hotel, restaurant and shopping. Other values pass through
		// unchanged.
		if ("1".equalsIgnoreCase(origin))
			origin = "scenic";
		else if ("2".equalsIgnoreCase(origin))
			origin = "hotel";
		else if ("3".equalsIgnoreCase(origin))
			origin = "restaurant";
		else if ("4".equalsIgnoreCase(origin))
			origin = "shopping";
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("id", id);paramsMap.put("origin", origin);paramsMap.put("uid", uid);
		// master is always sent, "1" or empty. The module name is "view".
		paramsMap.put("master", autoNeedMaster?"1":"");

		String result = this.requestWithTimeout("guide", "app/CoordinateInfo.html?", (String[])null, paramsMap, "view", "");
		paramsMap.clear();
		return result;

	}public String getComments(String uid, String id, String page, String order, boolean ac) {
		// master is always sent, "1" or empty, and type is fixed to "live".
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("master", ac?"1":"");// quan xian
		paramsMap.put("id", id);
		paramsMap.put("uid",uid );
		paramsMap.put("page", page);
		paramsMap.put("type", "live");
		if (!isEmptyOrNull(order))
			paramsMap.put("order",order );

		String result = "";

		// The switch key is a fixed name, not the request path.
		String api = "此刻评论.html";
		ApiSwitchChecker checker = new ApiSwitchChecker(null);
		if (checker.isApiEnabled(api))
		{
			return result;
		}

		result = this.requestWithTimeout("guide", "app/GetComments.html?", (String[])null, paramsMap, "", "");
		paramsMap.clear();
		return result;

	}public String getUserBrokeNewsList(String uid, String page, String myuid, boolean ac) {
		// master=1 is added only for ac. The module name UserLiveList is shared with the live
		// list.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("uid", uid);
		paramsMap.put("page", page);
		paramsMap.put("myuid", myuid);
		if(ac)
			paramsMap.put("master", "1");

		String result = this.requestWithTimeout("guide", "app/UserBrokeNewsList.html?", (String[])null, paramsMap, "UserLiveList", "");
		paramsMap.clear();
		return result;

	}public String getSpaceInfoByUid(String uid, String myuid) {
		// myuid is sent only when StringHelper says it is not blank.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
		paramsMap.put("do","get_space_info");
		paramsMap.put("mod", "home");
		paramsMap.put("uid",urlEncode(uid));
		if (!StringHelper.Companion.isBlankString(myuid))
			paramsMap.put("myuid", urlEncode(myuid));
		String result = this.requestWithTimeout("bbs", "", (String[])null, paramsMap, "home", "get_space_info");
		paramsMap.clear();
		return result;

	}public String getArticleCommentsList(String order, String uid, String id, String page, boolean autoNeedMaster) {
		// master=1 is added only for autoNeedMaster.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("order",order );
		paramsMap.put("uid",uid );
		paramsMap.put("id",id );
		paramsMap.put("page", page);
		if(autoNeedMaster)
			paramsMap.put("master", "1");
		String result = "";
		String api = "aricle_Comment_list.html";
		ApiSwitchChecker checker = new ApiSwitchChecker(null);
		// Returns "" without a request when "aricle_Comment_list.html" is reported.
		if (checker.isApiEnabled(api))
			{return result;}
		result = this.requestWithTimeout("guide", "app/getarticlecommentslist.html?", (String[])null, paramsMap, "getarticlecommentslist", "");
		paramsMap.clear();
		return result;

	}public String favoriteByOrigin(String id, String uid, String origin, String ac) {
		// Any non-empty ac sends "check".
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("id",id );
		paramsMap.put("origin",origin );
		paramsMap.put("uid",uid );
		if (ac != null && !"".equals(ac))
			paramsMap.put("ac", "check");

		String result = this.requestWithTimeout("guide", "app/favorite.html?", (String[]) null, paramsMap, "favorite", "");

		paramsMap.clear();
		return result;

	}public String getLiveListByFilter(int page, String sort, String fid, String region, String uid, String tag, boolean onceonly) {
		// Nothing is sent unless fid and sort are both non-empty; otherwise the method returns "".
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		if (fid != null && !"".equals(fid)) {
			paramsMap.put("fid", urlEncode(fid));
			if (sort != null && !"".equals(sort)) {
				paramsMap.put("sort", urlEncode(sort));
				if (region != null && !"".equals(region)) {
					paramsMap.put("region", urlEncode(region));
				}
				if (uid != null && !"".equals(uid)) {
					paramsMap.put("uid", urlEncode(uid));
				}
				// Only a positive page is sent.
				if (page > 0 && !"".equals(page)) {
					paramsMap.put("page", urlEncode(page + ""));
				}
				if (tag != null && !"".equals(tag)) {
					paramsMap.put("tag", urlEncode(tag));
				}
				if(onceonly) {
					paramsMap.put("master", "1");
				}
				String result2 = this.requestWithTimeout("guide", "app/LiveList.html?", (String[]) null, paramsMap, "LiveList", "");

				paramsMap.clear();
				return result2;
			}
		}
		return "";

	}public String getUserShowDealList(String uid, String page, String myuid, boolean ac) {
		// master=1 is added only for ac.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("uid", uid);
		paramsMap.put("page", page);
		paramsMap.put("myuid", myuid);
		if(ac)
			paramsMap.put("master", "1");

		String result = this.requestWithTimeout("guide", "app/UserShowDealList.html?", (String[])null, paramsMap, "UserLiveList", "");
		paramsMap.clear();
		return result;

	}

	public String addLiveView(String tid, int totalImages, int readImages) {
		// The uid comes from prefs.
		String uid = prefs.getString(PrefKeys.USER_ID, "");

		// Overwrites the inherited appVersion with the stored value. Later requests that read
		// appVersion see this value too.
		appVersion = prefs.getString(PrefKeys.APP_VERSION, "");
		String phoneID = OaidUtil0.Companion.getOaid("addliveview");

		String device = DeviceUtils.getModel();
		String sysNumVersion = DeviceUtils.getSdkVersion()+"";
		// The device text is model + "_" + SDK level, such as "X1_33".
		device = device.concat("_").concat(sysNumVersion);

		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("data[live_id]",urlEncode(tid));
		paramsMap.put("data[version]",urlEncode(appVersion) );
		paramsMap.put("data[uid]",urlEncode(uid) );
		paramsMap.put("data[uuid]",urlEncode(phoneID) );
		paramsMap.put("data[device]",urlEncode(device) );
		paramsMap.put("data[readed_img_number]",String.valueOf(readImages) );
		paramsMap.put("data[total_img_number]",String.valueOf(totalImages) );
		paramsMap.put("data[platform]","android" );

		// Image counts are sent as decimal text and are not encoded.
		String result = this.requestWithTimeout("guide", "app/addliveview.html?", (String[])null, paramsMap, "", "");
		paramsMap.clear();
		return result;

	}public String getArticleCommentsInfo(String id, String uid, String key) {
		// key is sent as cid, with master=1 fixed.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("id", id);
		paramsMap.put("uid", uid);
		paramsMap.put("cid", key);
		paramsMap.put("master", "1");
		String result = this.requestWithTimeout("guide", "app/getarticlecommentsinfo.html?", (String[])null, paramsMap, "getarticlecommentsinfo", "");
		paramsMap.clear();
		return result;

	}public String getSimpleInfo(String id , String origin) {
		// Short info for item id from origin.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("id", id);
		paramsMap.put("origin", origin);
		String result = this.requestWithTimeout("guide", "app/simpleinfo.html?", (String[])null, paramsMap, "simpleinfo", "");
		paramsMap.clear();
		return result;

	}public String getFavorLive(String idx, String uid, String page, boolean ac) {
		// type is sent only when idx is non-empty, and master=1 only for ac.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("uid", uid);
		paramsMap.put("page", page);
		if (!isEmptyOrNull(idx)) {
			paramsMap.put("type", idx);
		}
		if(ac)
			paramsMap.put("master", "1");

		String result = this.requestWithTimeout("guide", "app/GetFavorLive.html?", (String[])null, paramsMap, "GetFavorLive", "");

		paramsMap.clear();
		return result;

	}public String getUserPushSet(String uid) {
		// Reads uid's push settings.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("do", "getuser_pushset");
		paramsMap.put("mod", "home");
		paramsMap.put("uid", urlEncode(uid));
		String result = this.requestWithTimeout("bbs", "", (String[])null, paramsMap, "home", "getuser_pushset");
		paramsMap.clear();
		return result;

	}public String statistics(String tag, String t_fan, String buyer) {
		// The map is filled before the switch check on "statistics.html".
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("item_type", tag);
		paramsMap.put("event_type", t_fan);
		paramsMap.put("position_id", buyer);
		String api ="statistics.html";
		ApiSwitchChecker checker = new ApiSwitchChecker(null);
		if(checker.isApiEnabled(api)){
			return "";
		}
		String result = this.requestWithTimeout("guide", "app/statistics.html?", (String[])null, paramsMap, "", "");
		paramsMap.clear();
		return result;

	}public String addArticleView(String id, String uuid, String uid, String progress, String version, String device, String startTime, String endTime, String screen_height, String total_height, String slide_height, String t_fan) {
		// The switch check runs first, so a skipped call does no encoding.
		String api ="addarticleview.html";
		ApiSwitchChecker checker = new ApiSwitchChecker(null);
		if(checker.isApiEnabled(api)){
			return "";
		}
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("data[article_id]", urlEncode(id));
		paramsMap.put("data[uuid]", urlEncode(uuid));
		paramsMap.put("data[uid]", urlEncode(uid));

		paramsMap.put("data[rate_of_progress]", urlEncode(progress));

		paramsMap.put("data[version]", urlEncode(version));
		paramsMap.put("data[device]", urlEncode(device));
		paramsMap.put("data[view_start_time]", urlEncode(startTime));
		paramsMap.put("data[view_end_time]", urlEncode(endTime));
		paramsMap.put("data[screen_height]", urlEncode(screen_height));
		paramsMap.put("data[total_height]", urlEncode(total_height));
		paramsMap.put("data[slide_height]", urlEncode(slide_height));
		paramsMap.put("data[platform]", "android");
		// The extra data is sent encoded as datas.
		paramsMap.put("datas", urlEncode(t_fan));
		String result = this.requestWithTimeout("guide", "app/addarticleview.html?", (String[]) null, paramsMap, "addarticleview", "");

		paramsMap.clear();
		return result;

	}public String getMyTips(String uid) {
		// Tips of user uid.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("uid", uid);
		String result = this.requestWithTimeout("guide", "app/mytips.html?", (String[]) null, paramsMap, "mytips", "");

		paramsMap.clear();
		return result;

	}public String getUserLiveList(String uid, String page, String myuid, boolean ac) {
		// master=1 is added only for ac.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("uid", uid);
		paramsMap.put("page", page);
		paramsMap.put("myuid", myuid);
		if(ac)
			paramsMap.put("master", "1");

		String result = this.requestWithTimeout("guide", "app/UserLiveList.html?", (String[])null, paramsMap, "UserLiveList", "");
		paramsMap.clear();
		return result;

	}public String userPushSetType(String uid, String type) {
		// Uses the user_pushset action, unlike userPushSet.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
		paramsMap.put("do", "user_pushset");
		paramsMap.put("mod", "home");
		paramsMap.put("uid", urlEncode(uid));
		paramsMap.put("type", urlEncode(type));
		String result = this.requestWithTimeout("bbs", "", (String[])null, paramsMap, "home", "user_pushset");
		paramsMap.clear();
		return result;

	}public String favoriteOrigin(String id, String uid, String origin) {
		// Only origin is encoded.
		origin = urlEncode(origin);

		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("uid",uid );
		paramsMap.put("id",id );
		paramsMap.put("origin",origin );

		String result = this.requestWithTimeout("guide", "app/favorite.html?", (String[]) null, paramsMap, "favorite", "");

		paramsMap.clear();
		return result;

	}public String browseTime(String id, String uuid, String uid, String version, String device, String startTime, String endTime, String time, String datas, String type) {
		// The screen timeout comes from ScreenHelper and is encoded. time goes out raw.
		String screenTime = ScreenHelper.Companion.getScreenTimeout();
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("data[id]",urlEncode(id));
		paramsMap.put("data[uuid]",urlEncode(uuid));
		paramsMap.put("data[uid]",urlEncode(uid));
		paramsMap.put("data[version]",urlEncode(version));
		paramsMap.put("data[device]",urlEncode(device) );
		paramsMap.put("data[view_start_time]",urlEncode(startTime));
		paramsMap.put("data[view_end_time]",urlEncode(endTime) );
		paramsMap.put("data[platform]","android");

		paramsMap.put("data[time]",time);
		paramsMap.put("data[screentimeout]",urlEncode(screenTime) );
		paramsMap.put("datas",urlEncode(datas) );
		// type is lowercased before encoding and before choosing the path.
		if (type != null)
			type = type.toLowerCase();
		paramsMap.put("t",urlEncode(type) );
		String path = "";
		// "promotion" posts to the stats path; every other type, including null, posts to
		// app/browsetime.html.
		if ("promotion".equalsIgnoreCase(type))
			path = "stats/browsetime.html?";
		else
			path = "app/browsetime.html?";

		// The switch key is fixed regardless of which path was chosen.
		String api ="articleDeepTime.html";
		ApiSwitchChecker checker = new ApiSwitchChecker(null);
		if(checker.isApiEnabled(api)){
			return "";
		}
		String result = this.requestWithTimeout("guide", path, (String[])null, paramsMap, "browsetime", "");
		paramsMap.clear();
		return result;

	}public String deleteTip(String uid, String id) {
		// Deletes tip id for uid.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("uid", uid);
		paramsMap.put("id", id);
		String result = this.requestWithTimeout("guide", "app/RDelTips.html?", (String[])null, paramsMap, "RDelTips", "");
		paramsMap.clear();
		return result;

	}public String getMyDiscounts(String uid, String pagesize, String page) {
		// pagesize is sent under the camel-case key pageSize.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("uid", uid);
		paramsMap.put("page", page);
		paramsMap.put("pageSize", pagesize);
		String result = this.requestWithTimeout("guide", "app/mydiscounts.html?", (String[])null, paramsMap, "mydiscounts", "");
		paramsMap.clear();
		return result;

	}public String modifyPwd(String uid, String oldpwd, String newpwd) {
		// The bbs modify_pwd action with raw passwords; modifyPassword encodes them.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("oldpwd", oldpwd);
		paramsMap.put("newpwd", newpwd);
		paramsMap.put("uid", uid);
		String result = this.requestWithTimeout("bbs", "", (String[])null, paramsMap, "home", "modify_pwd");
		paramsMap.clear();
		return result;

	}public String deleteByType(String cid, String uid, String type) {
		// Only type is encoded.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		type = urlEncode(type);
		paramsMap.put("uid",uid );
		paramsMap.put("id", cid);
		paramsMap.put("type", type);
		String result = this.requestWithTimeout("guide", "app/delete.html?", (String[]) null, paramsMap, "delete", "");
		paramsMap.clear();
		return result;

	}public String deleteArticleComment(String cid, String uid) {
		// cid is sent as cid.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("cid", cid);
		paramsMap.put("uid", uid);
		String result = this.requestWithTimeout("guide", "app/ArticleDelComment.html?", (String[])null, paramsMap, "ArticleDelComment", "");
		paramsMap.clear();
		return result;

	}public String addSceneComment(String uid, String scenicid, String commentid, String classify, String content, String tocommentid) {
		// Content and classify are encoded; no master is added.
		String result = "";
		content = urlEncode(content);
		classify = urlEncode(classify);

		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("uid", uid);
		paramsMap.put("scenicid", scenicid);
		paramsMap.put("commentid", commentid);
		paramsMap.put("classify", classify);
		paramsMap.put("content", content);
		paramsMap.put("tocommentid", tocommentid);
		result = this.requestWithTimeout("guide", "app/addcomment.html?", (String[]) null, paramsMap, "addcomment", "");
		paramsMap.clear();
		return result;

	}public String getMetroList(String id) {
		// A getlist request with classify fixed to "metro".
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("fid", id);
		String ann = "metro";
		paramsMap.put("classify", ann);
		String result = this.requestWithTimeout("guide", "app/getlist.html?", (String[]) null, paramsMap, "getlist", "");

		paramsMap.clear();
		return result;

	}public String updateUserCity(String uid, String city) {
		// The city is encoded. The action name goes in the fifth argument with an empty sixth.
		city = urlEncode(city);
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("do", "update_user_city");
		paramsMap.put("mod", "home");
		paramsMap.put("city", city);
		paramsMap.put("uid", uid);
		String result = this.requestWithTimeout("bbs", "", (String[])null, paramsMap, "update_user_city", "");
		paramsMap.clear();
		return result;

	}public String likeLiveZan(String id, String uid) {
		// Likes live id for uid.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
		paramsMap.put("uid", uid);
		paramsMap.put("id", id);
		String result = this.requestWithTimeout("guide", "app/LiveZan.html?", (String[])null, paramsMap, "LiveZan", "");
		paramsMap.clear();
		return result;

	}public String saveArticleDraft(String article_id, String subject, String content, String destination, String tags, String faceid, String imgs, String tid, String uid) {
		// All draft fields are sent raw.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("id", article_id);
		paramsMap.put("title", subject);
		paramsMap.put("contents", content);
		paramsMap.put("destination", destination);
		paramsMap.put("tags", tags);
		paramsMap.put("faceid", faceid);
		paramsMap.put("imgs", imgs);
		paramsMap.put("tid", tid);
		paramsMap.put("uid", uid);
		String result = this.requestWithTimeout("guide", "app/ArticleDraft.html?", (String[])null, paramsMap, "ArticleDraft", "");
		paramsMap.clear();
		return result;

	}public String getUserExpLog(String uid, String page) {
		// uid and page are encoded.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("uid", urlEncode(uid));
		paramsMap.put("page", urlEncode(page));
		String result = this.requestWithTimeout("guide", "app/UserExpLog.html?", (String[])null, paramsMap, "", "");
		paramsMap.clear();

		return result;

	}public String getYueBanInfo(String yuebanId, boolean ac) {
		// master=1 is added only for ac.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("id", yuebanId);
		if(ac)
			paramsMap.put("master", "1");
		String result = this.requestWithTimeout("guide", "app/YueBanInfo.html?", (String[])null, paramsMap, "YueBanInfo", "");
		paramsMap.clear();
		return result;

	}public String updateUserSignature(String uid, String usr_sign_ret) {
		// The signature is encoded. The action name goes in the fifth argument.
		usr_sign_ret = urlEncode(usr_sign_ret);
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("do", "update_user_signature");
		paramsMap.put("mod", "home");
		paramsMap.put("signature", usr_sign_ret);
		paramsMap.put("uid", uid);
		String result = this.requestWithTimeout("bbs", "", (String[])null, paramsMap, "update_user_signature", "");
		paramsMap.clear();
		return result;

	}public String addCommentWithMaster(String uid, String scenicid, String commentid, String tocommentid, String content, String classify, boolean onceOnly) {
		// Like addComment, but master=1 is added only when onceOnly.
		String urlString = "";
		content = urlEncode(content);

		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("uid", uid);
		paramsMap.put("scenicid", scenicid);
		paramsMap.put("commentid", commentid);
		paramsMap.put("tocommentid", tocommentid);
		paramsMap.put("classify", classify);
		paramsMap.put("content", content);
		if(onceOnly)
			paramsMap.put("master", "1");
		urlString = this.requestWithTimeout("guide", "app/addcomment.html?", (String[])null, paramsMap, "addcomment", "");
		paramsMap.clear();
		return urlString;

	}public String getArticleAllDestination() {
		// No fields; a null map is passed.
		String result = this.requestWithTimeout("guide", "app/ArticleAllDestination.html?", (String[])null, null, "ArticleAllDestination", "");
		return result;

	}public String getParamsApi(List<Base0> arguments, String str) {
		// A null or empty list returns the marker "no params0702" with no request.
		if (arguments == null || arguments.size() == 0) {
			return "no params0702";
		}
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		for(int i0 = 0; i0 < arguments.size(); i0 ++){
			// Each pair's first value is the key and its encoded second value the field. A
			// repeated key keeps its position but takes the later value.
			paramsMap.put(arguments.get(i0).getParams1(), urlEncode(arguments.get(i0).getParams2()));
		}


		String result = this.requestWithTimeout("guide", "app/" + str + ".html?", (String[])null, paramsMap, "", "");
		paramsMap.clear();
		return result;

	}public String getYueBanInfoByComid(String yuebanId, String comid, boolean ac) {
		// comid is sent beside id; master=1 is added only for ac.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("id", yuebanId);
		paramsMap.put("comid", comid);
		if(ac)
			paramsMap.put("master", "1");
		String result = this.requestWithTimeout("guide", "app/YueBanInfo.html?", (String[])null, paramsMap, "YueBanInfo", "");
		paramsMap.clear();
		return result;

	}public String modifyUsername(String uid, String usr_nm_ret) {
		// The new name is sent raw, and the action name goes in the fifth argument.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("do", "modify_username");
		paramsMap.put("mod", "home");
		paramsMap.put("newusername", usr_nm_ret);
		paramsMap.put("uid", uid);
		String result = this.requestWithTimeout("bbs", "", (String[])null, paramsMap, "modify_username", "");
		paramsMap.clear();
		return result;

	}public String getShowDealRegion() {
		// An empty map is passed.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		String result = this.requestWithTimeout("guide", "app/GetShowDealRegion.html?", (String[])null, paramsMap, "", "");
		paramsMap.clear();
		return result;

	}public String getArticleAllTags() {
		// No fields; a null map is passed.
		String result = this.requestWithTimeout("guide", "app/ArticleAllTags.html?", (String[])null, null, "ArticleAllTags", "");
		return result;

	}public String deleteRouteIndexComment(String id, String uid) {
		// Deletes route comment id for uid.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("id", id);
		paramsMap.put("uid", uid);
		String result = this.requestWithTimeout("guide", "app/DelRouteIndexComment.html?", (String[])null, paramsMap, "DelRouteIndexComment", "");
		paramsMap.clear();
		return result;

	}public String getUserYbList(String uid) {
		// master=1 is fixed.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("uid", uid);
		paramsMap.put("master", "1");
		String result = this.requestWithTimeout("guide", "app/UserYBList.html?", (String[])null, paramsMap, "UserYBList", "");
		paramsMap.clear();
		return result;

	}public String checkNameDate(String uid) {
		// The action name goes in the fifth argument.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("do", "check_namedate");
		paramsMap.put("mod", "home");
		paramsMap.put("uid", uid);
		String result = this.requestWithTimeout("bbs", "", (String[])null, paramsMap, "check_namedate", "");
		paramsMap.clear();
		return result;

	}

	public String getShowDealCommentList(String uid, String id, String page, String order) {
		// All four values are encoded before the switch check.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("uid", urlEncode(uid));
		paramsMap.put("id", urlEncode(id));
		paramsMap.put("page", urlEncode(page));
		paramsMap.put("order", urlEncode(order));
		String result = "";
		String api = "ShowDealCommentList.html";
		ApiSwitchChecker checker = new ApiSwitchChecker(null);
		if (checker.isApiEnabled(api))
			{return result;}
		result = this.requestWithTimeout("guide", "app/ShowDealCommentList.html?", (String[])null, paramsMap, "", "");
		paramsMap.clear();
		return result;

	}public String getArticleListByType(String fid, String type, String order, String destination, String page) {
		// fid comes after page in the field order.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("type", type);
		paramsMap.put("order", order);
		paramsMap.put("page", page);
		paramsMap.put("fid", fid);
		paramsMap.put("destination", destination);
		String result = this.requestWithTimeout("guide", "app/getarticlelist.html?", (String[])null, paramsMap, "getarticlelist", "");
		paramsMap.clear();
		return result;

	}public String deletePm(String uid, String pmid) {
		// uid and pmid are encoded.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("uid", urlEncode(uid));
		paramsMap.put("pmid", urlEncode(pmid));
		String result = this.requestWithTimeout("bbs", "", (String[])null, paramsMap, "home", "uc_pm_delete");
		paramsMap.clear();
		return result;

	}public String getEditAByUid(String aid, String uid) {
		// type "get" reads the answer for editing, with master=1.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap();
		paramsMap.put("uid", uid);
		paramsMap.put("aid", aid);

		paramsMap.put("type", "get");
		paramsMap.put("master", "1");
		String result = this.requestWithTimeout("wenda", "app/EditA.html?", (String[])null, paramsMap, "EditA", "");
		paramsMap.clear();
		return result;

	}public String getInodeSearchViews(String inodeid) {
		// The id is encoded. This method does not clear its map.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
		paramsMap.put("id", urlEncode(inodeid));
		String result = this.requestWithTimeout("guide", "app/InodeSearchViews.html?", (String[])null, paramsMap, "", "");
		return result;

	}public String getShowDealList(String uuid, String uid, String type, String order, String startId, String endId, String city, String province, String airlines, String is, String isOld, String cabin, String isRoundTrip, String page) {
		// type is lowercased when non-null, and every value is encoded.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		if (type != null)
			type = type.toLowerCase();
		paramsMap.put("uuid", urlEncode(uuid));
		paramsMap.put("uid", urlEncode(uid));
		paramsMap.put("type", urlEncode(type));
		paramsMap.put("order", urlEncode(order));
		paramsMap.put("start_id", urlEncode(startId));
		paramsMap.put("end_id", urlEncode(endId));
		paramsMap.put("city", urlEncode(city));
		paramsMap.put("province", urlEncode(province));
		paramsMap.put("airlines", urlEncode(airlines));
		paramsMap.put("page", urlEncode(page));

		paramsMap.put("is",urlEncode( is));
		paramsMap.put("is_old",urlEncode( isOld));

		paramsMap.put("cabin",urlEncode( cabin));
		paramsMap.put("is_round_trip",urlEncode( isRoundTrip));

		String result = this.requestWithTimeout("guide", "app/ShowDealList.html?", (String[])null, paramsMap, "", "");
		paramsMap.clear();
		return result;

	}public String getArticleRelatedList(String id, String page) {
		// id is sent as tid.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("tid", id);
		paramsMap.put("page", page);
		String result = this.requestWithTimeout("guide", "app/GetArticleRelatedList.html?", (String[]) null, paramsMap, "GetArticleRelatedList", "");

		paramsMap.clear();
		return result;

	}public String deletePmUser(String uid, String touid) {
		// Deletes the whole thread between uid and touid.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("uid", urlEncode(uid));
		paramsMap.put("touid", urlEncode(touid));
		String result = this.requestWithTimeout("bbs", "", (String[])null, paramsMap, "home", "uc_pm_deleteuser");
		paramsMap.clear();
		return result;

	}public String getRate() {
		// The exchange rate from the extend module.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("do", "get_rate");
		paramsMap.put("mod", "extend");
		String result = this.requestWithTimeout("bbs", "", (String[])null, paramsMap, "extend", "get_rate");
		paramsMap.clear();
		return result;

	}public String getTicketLowList(String isChina, String hot, String regionId, String listType) {
		// Every value is encoded. The map is not cleared.
		LinkedHashMap<String, String> pairs = new LinkedHashMap<>();
		pairs.put("is_china", urlEncode(isChina));
		pairs.put("hot", urlEncode(hot));
		pairs.put("region_id", urlEncode(regionId));
		pairs.put("list_type", urlEncode(listType));
		String result = requestWithTimeout("guide", "app/TicketLowList.html?", (String[])null, pairs, "", "");
		return result;

	}public String getShowDealListByType(String type, String order) {
		// type is lowercased, then encoded along with order.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		if (type != null)
			type = type.toLowerCase();
		paramsMap.put("type", urlEncode(type));
		paramsMap.put("order", urlEncode(order));
		String result = this.requestWithTimeout("guide", "app/ShowDealList.html?", (String[])null, paramsMap, "", "");
		paramsMap.clear();
		return result;

	}public String getMyArticleListByFuid(String type, String uid, String fuid, String page) {
		// Posts to ArticleMyList with a capital A.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("type", type);
		paramsMap.put("uid", uid);
		paramsMap.put("fuid", fuid);
		paramsMap.put("page", page);
		String result = this.requestWithTimeout("guide", "app/ArticleMyList.html?", (String[])null, paramsMap, "ArticleMyList", "");
		paramsMap.clear();
		return result;

	}public String addCommentByCid(CommentModel commentM) {
		// The model's cid is sent as id, and the path comes from the model. An empty path returns
		// " params next error".
		String cid = commentM.getCid();
		String uid = commentM.getUid();

		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("id", cid);
		paramsMap.put("uid", uid);

		BaseCommentPresenter.TypeComment0 tmap = commentM.getTypeComment() ;
		if(tmap != null){
			if(BaseCommentPresenter.TypeComment0.MapZdy == tmap){
				paramsMap.put("mapType","myPlayMap");
			}
		}
		String url = commentM.getNextApi();

		if (isEmptyOrNull(url)) {
			return " params next error";
		}

		String result = this.requestWithTimeout("guide", url, (String[])null, paramsMap, "", "");

		paramsMap.clear();
		return result;

	}public String getRegionList() {
		// No fields; a null map is passed.
		String result = this.requestWithTimeout("guide", "app/GetRegion.html?", (String[])null, null, "GetRegion", "");
		return result;

	}public String getRouteIndexByIdUid(String id, String uid) {
		// The same endpoint as getRouteIndex, but sent through requestWithTimeout with only id and
		// uid.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
		paramsMap.put("uid", urlEncode(uid));
		paramsMap.put("id", urlEncode(id));
		String result = this.requestWithTimeout("guide", "app/RouteIndex.html?", (String[])null, paramsMap, "RouteIndex", "");
		paramsMap.clear();
		return result;

	}public String searchRegion(String arg) {

		// The name is encoded.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("name", urlEncode(arg));
		String result = this.requestWithTimeout("guide", "app/SearchRegion.html?", (String[])null, paramsMap, "", "");

		paramsMap.clear();
		return result;

	}public String addArticle(String subject, String content, String str, String destination, String tag, String uid, String str2, String tid) {
		// The article fields are sent raw, and the request is signed as "ArticleAdd".
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("title", subject);
		paramsMap.put("contents", content);
		paramsMap.put("imgs", str);
		paramsMap.put("destination", destination);
		paramsMap.put("tags", tag);
		paramsMap.put("uid", uid);
		paramsMap.put("faceid", str2);
		paramsMap.put("tid", tid );

		// 接口签名
		RequestSigner signer = new RequestSigner(null);
		Base0 signParams = signer.buildSignedRequest("ArticleAdd");
		paramsMap.put("api_sign", signParams.getParams1());
		paramsMap.put("api_time", signParams.getParams2());
		paramsMap.put("api_token", signParams.getParams3());

		String result = this.requestWithTimeout("guide", "app/ArticleAdd.html?", (String[])null, paramsMap, "ArticleAdd", "");
		paramsMap.clear();
		return result;

	}public String deleteYueBanComment(String yuebanId, String s, String uid) {
		// s is encoded and sent as type.
		s = urlEncode(s);
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("id", yuebanId);
		paramsMap.put("type", s);
		paramsMap.put("uid", uid);
		String result = this.requestWithTimeout("guide", "app/delete.html?", (String[])null, paramsMap, "delete", "");
		paramsMap.clear();
		return result;

	}public String searchRegionByQuery(Context context2, String query, String search) {
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		// A null or empty query returns null, not "".
		if (query == null || "".equals(query)) {
			return null;
		}
		// Removes every space and lowercases, so "New York" becomes "newyork".
		query = query.replaceAll(" ", "").toLowerCase();

		paramsMap.put("query", urlEncode(query));
		paramsMap.put("searchLocation", search);
		String result = this.requestWithTimeout("guide", "app/RegionSearch.html?", (String[])null, paramsMap, "RegionSearch", "");
		paramsMap.clear();
		return result;

	}public String getYueBanComments(String id, String page) {
		// Comments with type fixed to "yueban".
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("id", id);
		paramsMap.put("type", "yueban");
		paramsMap.put("page", page);
		String result = this.requestWithTimeout("guide", "app/GetComments.html?", (String[])null, paramsMap, "GetComments", "");

		paramsMap.clear();
		return result;

	}public String getShowDealCommentInfo(String cid, String uid) {
		// master=1 is fixed.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("master", "1");
		paramsMap.put("id", cid);
		paramsMap.put("uid", uid);
		String result = this.requestWithTimeout("guide", "app/ShowDealCommentInfo.html?", (String[])null, paramsMap, "", "");
		paramsMap.clear();
		return result;

	}public String getArticleDestination(String stringB) {
		// stringB is sent as keywords.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("keywords", stringB);
		String result = this.requestWithTimeout("guide", "app/ArticleDestination.html?", (String[])null, paramsMap, "ArticleDestination", "");
		paramsMap.clear();
		return result;

	}public String deleteArticle(String uid, String id) {
		// Deletes article id for uid.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("uid", uid);
		paramsMap.put("id", id);
		String result = this.requestWithTimeout("guide", "app/ArticleDel.html?", (String[])null, paramsMap, "ArticleDel", "");
		paramsMap.clear();
		return result;

	}public String getCountryIndex(String gid) {
		// An empty or null gid returns null with no request.
		if (isEmptyOrNull(gid))
			return null;

		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("gid", gid);
		paramsMap.put("page", "1");
		String result = this.requestWithTimeout("guide", "app/CountryIndex.html?", (String[])null, paramsMap, "", "");
		paramsMap.clear();
		return result;

	}public String allowYueBan(String uid) {
		// master=1 is fixed.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("uid", uid);
		paramsMap.put("master", "1");
		String result = this.requestWithTimeout("guide", "app/AllowYB.html?", (String[])null, paramsMap, "AllowYB", "");
		paramsMap.clear();
		return result;

	}public String getShowDealZanUsers(String id, String page) {
		// id and page are encoded.
		LinkedHashMap<String,String> paramsMap = new LinkedHashMap();
		paramsMap.put("id", urlEncode(id));
		paramsMap.put("page", urlEncode(page));
		String result = this.requestWithTimeout("guide", "app/GetShowDealZanUser.html?", (String[])null, paramsMap, "", "");
		paramsMap.clear();
		return result;

	}

	public GuideApi(HomeUtil options) {
		// Hands the options to ApiClient, which owns all shared request state.
		super(options);
	}


	// The requests above under the names other screens call them by.

	/** Lives the user liked or collected (type "zan" or ""). */
	public String getLiveList(String type, String uid, String page, boolean ac) {
		// The arguments keep getFavorLive's order, so type is sent only when non-empty.
		return getFavorLive(type, uid, page, ac);
	}

	/** Lives the user published. */
	public String getPublishLiveList(String uid, String page, String myuid, boolean ac) {
		// The arguments pass through in the same order.
		return getUserLiveList(uid, page, myuid, ac);
	}

	public String requestUserShaiDanList(String type, String uid, String page, boolean onceonly) {
		return getCollectsShowDealList(type, uid, page, onceonly);
	}

	public String requestUserDiscloseList(String type, String uid, String page, boolean onceonly) {
		return getCollectsBrokeNewsList(type, uid, page, onceonly);
	}

	public String recordDeviceLog(String uid, String phoneToken, String lang, String appVersion, String phoneType,
								  String uuid, String phoneName) {
		return receiveLogs(uid, phoneToken, lang, appVersion, phoneType, uuid, phoneName);
	}

	public String concernOrCancel(String uid, String fuid, String type) {
		return follow(uid, fuid, type);
	}

	public String getUserProfile(String uid) {
		return getUserInfoByUid(uid);
	}

	public String requestZan(String id, String uid) {
		return likeLiveZan(id, uid);
	}

	public String zanLive(String id, String uid) {
		return likeLiveZan(id, uid);
	}

	public String collect(String id, String uid, String type) {
		// Reorders the arguments: favorSth takes (id, type, uid).
		return favorSth(id, type, uid);
	}

	public String reportContent(String id, String type, String uid, String reason) {
		// The arguments pass through in reportById's order.
		return reportById(id, type, uid, reason);
	}

	public String reportTips(String id, String type, String uid, String reason) {
		return reportById(id, type, uid, reason);
	}

	public String reportLive(String id, String type, String uid, String reason) {
		return reportById(id, type, uid, reason);
	}

	public String deleteTips(String id, String type, String uid) {
		// Reorders the arguments: deleteByType takes (id, uid, type).
		return deleteByType(id, uid, type);
	}

	/** One tip (小贴士) with its first page. */
	public String getTipDetail(String id, String origin, String uid) {
		// Fetches the first page only.
		return getTips(uid, id, origin, "1");
	}

	public String fetchReplyList(String uid, String data) {
		return inviteAnswer(uid, data);
	}

	public String requestRegionList() {
		return getRegionList();
	}

	public String requestUploadToken(String id, String uri) {
		return getUploadFileInfo(id, uri);
	}

	public String getUploadConfig(String path, String key, String uid) {
		return getUploadFileInfoByKey(path, key, uid);
	}

	public String reportUserLog(String fileName, String time, String name) {
		return addUserLog(fileName, time, name);
	}

	/** One page of top list id's detail, for user uid (InfoData, BillboardDetailActivity). */
	public String requestDetailList(String id, String uid, String page, String pageSize) {
		return getTopListInfo(id, uid, page, pageSize);
	}

	public String getAccessToken() {
		// Both token getters return refreshToken's result.
		return refreshToken();
	}

	public String getToken() {
		return refreshToken();
	}

	/** Requests go to the HTTP-DNS address (see checkAutoLogin). */
	public boolean isAutoLogin() {
		// Returns hasHostConfig() unchanged.
		return hasHostConfig();
	}

	public boolean isIpEnabled() {
		// Returns hasCachedIp() unchanged.
		return hasCachedIp();
	}

	/** The article or draft to edit (ArticleDraft with type "get", as EditA does for answers). */
	public String getArticleDraft(String id, String uid) {
		// id is sent as tid, with type "get" and master=1.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("uid", uid);
		paramsMap.put("tid", id);
		paramsMap.put("type", "get");
		paramsMap.put("master", "1");
		String result = this.requestWithTimeout("guide", "app/ArticleDraft.html?", (String[])null, paramsMap, "ArticleDraft", "");
		paramsMap.clear();
		return result;
	}

	/** Follows or unfollows a user (the form the feed click helpers use). */
	public String concernUser(String uid, String fuid, String type) {
		return follow(uid, fuid, type);
	}

	public String collectShaidan(String id, String uid, String type) {
		return showDealCollects(id, uid, type);
	}

	public String zanShaidan(String id, String uid, String type) {
		return zanShowDeal(id, uid, type);
	}

	public String collectLive(String id, String uid, String type) {
		// Reorders the arguments for favorSth (id, type, uid).
		return favorSth(id, type, uid);
	}

	public String toggleCollect(String id, String uid, String type) {
		// Reorders the arguments for favorSth.
		return favorSth(id, type, uid);
	}

	public String toggleZan(String id, String uid) {
		return likeLiveZan(id, uid);
	}

	/**
	 * Records that a discovery item's author (service) was opened (DiscoveryFragment.sendServiceRecord);
	 * app/ServiceRecord.html with the author id, in the style of the other record requests.
	 */
	public String recordAuthor(String authorId) {
		// The author id is encoded and sent as id.
		LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
		paramsMap.put("id", urlEncode(authorId));
		String result = this.requestWithTimeout("guide", "app/ServiceRecord.html?", (String[])null, paramsMap, "ServiceRecord", "");
		paramsMap.clear();
		return result;
	}

	/** The coord detail page's requests (CoordDetailTask) under the names it uses. */
	public String requestCollectLive(String id, String uid, String type) {
		// Reorders the arguments for favorSth.
		return favorSth(id, type, uid);
	}

	public String requestZanLive(String id, String uid) {
		return likeLiveZan(id, uid);
	}

	/** A like of a comment is a favor of type "favorCom" (as HolderDianPingListItem sends it). */
	public String requestCommentZan(String id, String type, String uid) {
		// The arguments are already in favorSth's order.
		return favorSth(id, type, uid);
	}

	/** The coord list of colid id in category classify, ordered by order (ZuoBiaoList). */
	public String requestBillboardList(String id, String order, String classify, String biaoqian, String page) {
		// Passes through in getZuoBiaoList's order.
		return getZuoBiaoList(id, order, classify, biaoqian, page);
	}

	public String requestInfoNodes(String nid, String classify, String order, String page, String pageSize, String uid) {
		// Passes an empty imgorder.
		return getINodeInfoList(nid, classify, order, page, pageSize, uid, "");
	}
}
