/*
 * Turns JSON reply strings from the server into Info, StrategyModel, WeatherModel, GoldModel,
 * MerchandiseModel and PartnerModel objects for the app's screens. Many public parsers follow one
 * shape: reject a blank string, read "status" and "msg" from the root object, stop early unless
 * status is "1", then walk a "msg" object or array and copy fields into one child model per item.
 * The comment parsers also turn |a=...|...|/a| and [guide=...|...]...[/guide] markup into
 * clickable, colored spans through applyLinkSpans and applyBracketSpans, which then hide the tag
 * text under placeholder image spans. Several parsers keep their working JSON in instance fields
 * such as rootJson, msgJson, dataArray, pendingJson and info, so one instance should not parse two
 * replies at the same time. Some parsers also write login, profile and city values into
 * SharedPreferences as a side effect of parsing.
 */
package com.mvc.parse;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.zenvabex.app.R;
import com.mvc.application.FanApplication;
import com.mvc.info.Info;
import com.lorvinix.model.StrategyModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LocalDatabaseUtil;
import unnamed.PrefKeys;
import android.text.Html;
import android.text.SpannableString;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.DateUtils;
import com.mvc.util.EmojiCodec;
import com.lorvinix.model.FormModel;
import com.lorvinix.model.base.Base0;
import com.lorvinix.presenter.shaidan.PresenterShaiDan;
import com.lorvinix.util.StringHelper;
import com.lorvinix.util.TextUnescaper;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import com.mvc.util.HomeUtil;
import com.mvc.util.UrlClickSpan;
import com.lorvinix.model.WeatherModel;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.text.TextUtils;
import com.mvc.util.AnalyticsUtil;
import java.util.TreeMap;
import com.selvirix.ArticleConstants;
import com.mvc.util.DateTimeHelper;
import com.lorvinix.model.GoldModel;
import java.text.DecimalFormat;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import com.mvc.util.RoundedBackgroundSpan;
import com.lorvinix.model.MerchandiseModel;
import com.mvc.activity.EditUserInfoActivity;
import com.mvc.tag.Tag;
import com.mvc.util.DetailCache;
import com.lorvinix.model.PartnerModel;

/**
* 类描述：应用数据解析工具类
*/
public class ResponseParser {
	
	private WeakReference<Context> contextRef = null;
	/**
	 * Application context used for string resources, drawables and helper objects such as HomeUtil
	 * and AnalyticsUtil; both constructors take it from FanApplication.getInstance(), so the
	 * parser never holds an Activity.
	 */
	private Context context = null;
	/**
	 * The app's private preferences file named by PrefKeys.PREFS_NAME; parseWeixinToken,
	 * parseWeixinUserInfo and parseLiveRoom write login and profile values through it.
	 */
	private SharedPreferences preferences=null;
	private SQLiteDatabase database;
	/** 
	* <p>Title: 构造函数</p> 
	*/
	public ResponseParser(Context mContext) {
		// The context comes from the application singleton, so a parser created by a screen does
		// not keep that screen alive.
		context = FanApplication.getInstance();
		// Opened once per parser; every later edit in this class goes through this same instance.
		preferences = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
		database=LocalDatabaseUtil.getDatabase(context);
	}
	/**
	 * Holds the placeholder bitmap last decoded by applyImageSpans; each match decodes the
	 * drawable again and overwrites this field.
	 */
	Bitmap bitmap;
	/**
	 * Scratch JSON shared by several parsers (parseGuides, parseTags, parseStatusInfo,
	 * parseStatusMessage2, parsePostList2, parseCoordList, parseTopicList, parseOtherHosts,
	 * parseHotHosts and others); each one assigns rootJson before reading it, so its value between
	 * calls carries no meaning.
	 */
	JSONObject rootJson = null;
	JSONObject dataJson = null;
	JSONObject itemJson = null;
	JSONArray dataArray = null;
	/**
	 * Created by dispatch on its first call and kept for the life of the parser.
	 */
	private ApiResponseParser helper;
	/**
	 * Copies the map's values in iteration order. Callers pass a TreeMap keyed by attachment id
	 * with each id's position in the aids string as value, so the result lists those positions
	 * ordered by ascending id; e.g. aids "30,10,20" builds {10:1, 20:2, 30:0} and yields [1, 2,
	 * 0].
	 */
	private List<Integer> vals(Map<Integer, Integer> map){
		Set<Map.Entry<Integer, Integer>> entrys = map.entrySet();
		List<Integer> valList = new ArrayList<Integer>();
        Iterator<Map.Entry<Integer, Integer>> it = entrys.iterator();
		while (it.hasNext()) {
			Map.Entry<Integer, Integer> entry = it.next();
			valList.add(entry.getValue());
		}
		return valList;
	}
	/**
	 * Maps a feed event type to its localized behavior label. A null or empty type gives the
	 * literal "xxx" and an unknown non-empty type gives "xxx2"; newthread and newarticle share one
	 * label, as do zanthread and zanarticle.
	 */
	private String getTypeTitle(String type) {
		String str = "xxx";
		// "".equals(null) is false, so a null type passes the first test, fails the second and
		// keeps the "xxx" default without throwing.
		if(!"".equals(type) && type!=null){
			if ("newfollow".equals(type)) {
				str = context.getString(R.string.dynamic_new_concern_fans);
			}else if("newquestion".equals(type)){
				str = context.getString(R.string.new_question);
			}else if("newanswer".equals(type)){
				str = context.getString(R.string.dynamic_new_answer);
			}else if("newlive".equals(type)){
				str = context.getString(R.string.dynamic_new_live);
			}else if("newthread".equals(type)){
				str = context.getString(R.string.dynamic_new_thread);
			}else if("newarticle".equals(type)){
				str = context.getString(R.string.dynamic_new_thread);
			}else if("newtip".equals(type)){
				str = context.getString(R.string.dynamic_new_tips);
			}else if("newyueban".equals(type)){
				str = context.getString(R.string.dynamic_new_partner);
			}else if("favequestion".equals(type)){
				str = context.getString(R.string.dynamic_concern_question);
			}else if("zananswer".equals(type)){
				str = context.getString(R.string.dynamic_de_answer);
			}else if("zanlive".equals(type)){
				str = context.getString(R.string.dynamic_de_live);
			}else if("zanthread".equals(type)){
				str = context.getString(R.string.dynamic_de_thread);
			}else if("zanarticle".equals(type)){
				str = context.getString(R.string.dynamic_de_thread);
			}else if("zantip".equals(type)){
				str = context.getString(R.string.dynamic_de_tips);
			}else{
				str = "xxx2";
			}
		}
		return str;
	}
	/**
	 * Walks the same chain of type names as getTypeTitle; the getString calls load each label but
	 * keep nothing, so the returned boolean is the method's only output.
	 */
	private boolean isKnownType(String type) {
		boolean bl = false;
		// Null or empty input takes the else branch and yields false.
		if (!"".equals(type) && type != null) {
			if ("newfollow ".equals(type)) {
				context.getString(R.string.dynamic_new_concern_fans);
			} else if ("newquestion".equals(type)) {
				context.getString(R.string.new_question);
			} else if ("newanswer".equals(type)) {
				context.getString(R.string.dynamic_new_answer);
			} else if ("newlive".equals(type)) {
				context.getString(R.string.dynamic_new_live);
			} else if ("newthread".equals(type)) {
				context.getString(R.string.dynamic_new_thread);
			} else if ("newarticle".equals(type)) {
				context.getString(R.string.dynamic_new_thread);
			} else if ("newtip".equals(type)) {
				context.getString(R.string.dynamic_new_tips);
			} else if ("newyueban".equals(type)) {
				context.getString(R.string.dynamic_new_partner);
			} else if ("favequestion".equals(type)) {
				context.getString(R.string.dynamic_concern_question);
			} else {
				// only the zan* types yield true
				if ("zananswer".equals(type)) {
					context.getString(R.string.dynamic_de_answer);
				} else if ("zanlive".equals(type)) {
					context.getString(R.string.dynamic_de_live);
				} else if ("zanthread".equals(type)) {
					context.getString(R.string.dynamic_de_thread);
				} else if ("zanarticle".equals(type)) {
					context.getString(R.string.dynamic_de_thread);
				} else if ("zantip".equals(type)) {
					context.getString(R.string.dynamic_de_tips);
				} else {
					return bl;
				}
				// Reached only when one of the zan branches matched, because the inner else
				// returns false before this assignment.
				bl = true;
			}
		}else{
			bl=false;
		}
		return bl;
	}
	List<Info> infoList;
	/**
	 * Current post object inside the loops of parsePostList2 and parseCoordList; shared scratch
	 * like rootJson.
	 */
	JSONObject pendingJson;
	/**
	 * Builds one Info for every key/value pair the iterator yields over data, in the object's key
	 * order. The list passed in is cleared and reused, and a null list is replaced by a new one.
	 * type chooses the mapping: newfollow stores key as uid and value as user name, newtagapp
	 * stores them as tag id and name, addressid stores key as region name, value as region id and
	 * min as fid; any other type adds Info objects with no fields set.
	 */
	private List<Info> fillInfoList(Iterator it,JSONObject data,Info info,String nihao,String bnihao,List<Info> infoList,String type,String min,int size) {
		String key="";
		String value="";
		Info laseInfo;
		if (null != infoList) {
			infoList.clear();
		} else {
			infoList = new ArrayList<Info>();
		}
		if("newfollow".equals(type)){
			// The summary row appears only when more than five people are counted; e.g. size 8
			// prepends an item named "等8人", while five or fewer show the names alone.
			if(infoList!=null && size>5){
				Info mInfo = new Info();
				mInfo.setUid("newfollow");
				mInfo.setUser_name("等"+size+"人");
				infoList.add(mInfo);
			}
		}
		while (it.hasNext()) {// 遍历
			// JSONObject.keys yields the object's String keys, so the cast holds for iterators
			// taken from a JSONObject.
			key=(String) it.next();
			value=data.optString(key);
		 	laseInfo=new Info();
		 	if("newfollow".equals(type)){
		 		laseInfo.setUid(key);
				laseInfo.setUser_name(value);
		 	}else if("newtagapp".equals(type)){
		 		laseInfo.setLive_ht_id(key);
				laseInfo.setLive_ht_name(value);
		 	}else if("addressid".equals(type)){
		 		laseInfo.setLive_hr_name(key);
				laseInfo.setLive_hr_id(value);
				laseInfo.setFid(min);
		 	}
			infoList.add(laseInfo);
		}
		return infoList;
	}
	/**
	 * Normalizes a missing JSON value: null, "" and any casing of the text "null" all become "",
	 * the text "null" being what a JSON null reads as through optString.
	 */
	private String orEmpty(String str) {
		if ("".equals(str) || str == null || "null".equalsIgnoreCase(str)) {
			return "";
		}
		return str;
	}
	/**
	 * Same emptiness test as orEmpty with "0" as the fallback, used for counts and flags such as
	 * likes, favorites, liked state and medal level.
	 */
	private String orZero(String str) {
		if ("".equals(str) || str == null || "null".equalsIgnoreCase(str)) {
			return "0";
		}
		return str;
	}
	/**
	 * Same emptiness test with "···" as the fallback, shown in place of a missing user name,
	 * title, avatar or image URL.
	 */
	private String orPlaceholder(String str) {
		if ("".equals(str) || str == null || "null".equalsIgnoreCase(str)) {
			return "···";
		}
		return str;
	}
	
	/**
	 * Hands a feed item's descrip object, the Info being filled and the item id to
	 * LiveParser.setRelatedHotels; the helper field is created only on the first call.
	 */
	private void dispatch(JSONObject data, Info laseInfo, String str) {
		if (helper == null) {
			helper = new ApiResponseParser(context);
		}
		LiveParser.getInstance().setRelatedHotels(data, laseInfo, str);
	}
	/**
	 * Cuts a link target at the first occurrence of the literal "imgurl" and keeps what comes
	 * before it, e.g. "abc|imgurl=x" becomes "abc|"; text without "imgurl" comes back whole.
	 * imgUrl must not be null, since toString is called on it.
	 */
	private String trimImgUrl(String imgUrl) {
		imgUrl = imgUrl.toString();
		Pattern p = Pattern.compile("imgurl");
		Matcher m = p.matcher(imgUrl);
		boolean result = m.find();
		if (result) {
			imgUrl = imgUrl.substring(0, m.start());
		}
		return imgUrl;
	}

	Info info;
	/**
	 * Picks at most three users whose follow value is 0 and tags each with its place in the
	 * recommendation block: "top_end" for the only pick of a one-element array, "top" for the
	 * first pick of a longer array, "end" for the third pick or for a pick whose count equals the
	 * array length minus one, and "" otherwise. A JSON error stops the loop and the picks gathered
	 * so far are returned.
	 */
	private List<Info> parseRecommendFriends(JSONArray data) {
		List<Info> recomendFriendList = new ArrayList<Info>();
		try {
			String uid, username, descrip, enddate, avatarurl, medal_level_url;
			int follow;
			for (int i = 0; i < data.length(); i++) {
				JSONObject job = data.getJSONObject(i);
				uid = job.optString("uid");
				username = job.optString("username");
				descrip = job.optString("descrip");
				enddate = job.optString("enddate");
				follow = job.optInt("follow");
				avatarurl = job.optString("avatar");
				medal_level_url = job.optString("medal");
				String recommendLocation = "";
				// Only entries with follow 0 become rows; the others are skipped and do not count
				// toward the three.
				if (follow == 0) {
					if (recomendFriendList.size() == 0 && data.length() == 1) {
						recommendLocation = "top_end";
					} else if (recomendFriendList.size() == 0 && data.length() != 1) {
						recommendLocation = "top";
					} else if (recomendFriendList.size() == data.length() - 1 || recomendFriendList.size() == 2) {
						recommendLocation = "end";
					}
					Info info = new Info();
					info.setUid(uid);
					info.setUser_name(username);
					info.setDescription(descrip);
					info.setDateline(enddate);
					info.setCode(follow);
					info.setAvatarurl(avatarurl);
					info.setMedal_level_url(medal_level_url);
					info.setRecommendLocation(recommendLocation);
					info.setType_("recommendfriend");
					recomendFriendList.add(info);
				}
				// The cap is checked after every element, so no more than three rows come back
				// however long the array is.
				if (recomendFriendList.size() == 3) {
					break;
				}
			}
		} catch (Exception e) {
		}
		return recomendFriendList;
	}
	/**
	 * Reads a reply whose msg is an array of {id, name} guides. Blank input gives null; otherwise
	 * the Info carries status and the raw msg text, and on status "1" with a non-empty array it
	 * also gets the first 20 guides as children with guideid and purposeName. A guide missing id
	 * or name makes getString throw, the loop ends, and the child list is not set at all.
	 */
	public Info parseGuides(String json) {
		Info mInfo = null;
		if (isBlank(json)) {
			return mInfo;
		}
		try {
			mInfo = new Info();
			// rootJson is the shared field, not a local variable.
			rootJson = new JSONObject(json);

			String status = rootJson.optString("status");
			String msg = rootJson.optString("msg");
			mInfo.setStatus(status);
			// msg is kept as text even when it is an array, since optString renders a nested array
			// as its JSON text.
			mInfo.setMsgAdminInfo(msg);
			if ("1".equals(status)) {
				JSONArray infomations = rootJson.optJSONArray("msg");
				if (null != infomations && infomations.length() != 0) {
					List<Info> list = new ArrayList<Info>();
					String id;
					String purposeName;
					// 每次最多加载20条
					for (int ii = 0; ii < infomations.length() && ii < 20; ii++) {
						JSONObject job = infomations.getJSONObject(ii);

						// getString, not optString: one guide without an id discards every guide
						// parsed before it, while status and msg stay set.
						id = job.getString("id");
						purposeName = job.getString("name");
						Info info = new Info();
						info.setGuideid(id);
						info.setPurposeName(purposeName);
						list.add(info);
					}
					mInfo.setListInfo(list);
				}
			}
		} catch (Exception ex) {
		}
		return mInfo;
	}
	public Info parseQiniuToken(String json){
		Info info=null;
		String token;
		long ctimeQiNiu;
		String expire;
		String url;
		String type_;
		try {
			info=new Info();
			JSONObject obj=new JSONObject(json);
			token=obj.optString("token");
			ctimeQiNiu=obj.optLong("ctime");
			expire=obj.optString("expire");
			url=obj.optString("url");
			type_=obj.optString("type");
			
			info.setTokenQ(token);
			info.setCtimeQiNiu(ctimeQiNiu);
			try { url=url.replaceAll("http\\:\\/\\/", "");} catch (Exception e) { }
			try { url=url.replaceAll("https\\:\\/\\/", ""); } catch (Exception e) { }
			info.setUrl(url);
			info.setType_(type_);
		} catch (JSONException e) {
			e.printStackTrace();
			// Unlike parseStatusWithMsg, which hands back an empty Info, this parser signals
			// unparseable input with null.
			info=null;
		}
		return info;
	}
	/**
	 * 取标签列表
	 */
	public Info parseTags(String json) {
		// Same flow as parseGuides for {tagid, name} items, without the 20-item cap; each tag goes
		// into idString and tag.
		Info mInfo = null;
		if (isBlank(json)) {
			return mInfo;
		}
		try {
			mInfo = new Info();
			rootJson = new JSONObject(json);

			String status = rootJson.optString("status");
			String msg = rootJson.optString("msg");
			mInfo.setStatus(status);
			mInfo.setMsgAdminInfo(msg);
			if ("1".equals(status)) {
				JSONArray infomations = rootJson.optJSONArray("msg");
				if (null != infomations && infomations.length() != 0) {
					List<Info> list = new ArrayList<Info>();
					String id;
					String purposeName;
					for (int ii = 0; ii < infomations.length(); ii++) {
						JSONObject job = infomations.getJSONObject(ii);

						// getString throws when tagid is missing, which ends the loop and leaves
						// the whole child list unset while status and msg stay on the Info.
						id = job.getString("tagid");
						purposeName = job.getString("name");
						Info info = new Info();
						info.setIdString(id);
						info.setTag(purposeName);
						list.add(info);
					}
					mInfo.setListInfo(list);
				}
			}
		} catch (Exception ex) {
		}
		return mInfo;
	}
	/**
	 * Parses {status, msg:{posts:[...]}} into a StrategyModel whose list holds one item per post
	 * with title, key as idString, imgurl and desc. Null comes back for blank input, a status
	 * other than 1, a missing msg object or an empty posts array; an exception after those checks
	 * gives a model with status "-2" and no list.
	 */
	public StrategyModel parseStrategyPosts(String json) {
		StrategyModel strategyModel = null;
		if ("".equals(json) || json == null) {
			return null;
		}
		try {
			JSONObject data = new JSONObject(json);
			// status is read as an int and turned back into text, so a JSON string "1" and a
			// number 1 both match, and a non-numeric status reads as 0.
			String status = "" + data.optInt("status");
			if ("1".equals(status)) {
				JSONObject msg = data.optJSONObject("msg");
				if (msg == null) {
					return null;
				} else if (msg != null) {
					JSONArray posts = msg.optJSONArray("posts");
					if (null != posts && posts.length() != 0) {
						ArrayList<StrategyModel> list = new ArrayList<StrategyModel>();
						String title;
						String key;
						String imgurl;
						String desc;
						for (int ii = 0; ii < posts.length(); ii++) {
							JSONObject job = posts.getJSONObject(ii);

							title = job.optString("title");
							key = job.optString("key");
							imgurl = job.optString("imgurl");
							desc = job.optString("desc");

							StrategyModel item = new StrategyModel();
							item.setTitle(title);
							item.setIdString(key);
							item.setRegion_imgurl(imgurl);
							item.setDescription(desc);
							list.add(item);
						}
						strategyModel = new StrategyModel();
						strategyModel.setStatus("1");
						strategyModel.setList(list);
					} else {
						return null;
					}
				}
			} else {
				return null;
			}
		} catch (Exception e) {
			strategyModel = new StrategyModel();
			strategyModel.setStatus("-2");
		}
		return strategyModel;
	}
	/**
	 * Reads {status, msg:{pageNow, pageCount, dataList:[...]}} into an Info with one child per
	 * post. The Info is never null: when msg is not an object only status and the raw msg text are
	 * set, and a JSON error leaves whatever was set before it. Each child's description is built
	 * from its non-zero reply and like counts.
	 */
	public Info parsePostList(String json){
		Info mInfo=new Info();
		List<Info> listInfo=null;
		try {
			JSONObject obj=new JSONObject(json);
			JSONObject msgObj;
			JSONObject postObj;
			JSONArray jArray;
			String status = obj.optString("status");
			String msg = obj.optString("msg");
			msgObj=obj.optJSONObject("msg");
			if (msgObj == null) {
				mInfo.setStatus(status);
				mInfo.setMsgAdminInfo(msg);
				return mInfo;
			}
			if(msgObj!=null){
				String pageNow=msgObj.optString("pageNow");
				String pageCount=msgObj.optString("pageCount");
				jArray=msgObj.optJSONArray("dataList");

				Info info;
				if (jArray != null && jArray.length() > 0) {
					listInfo = new ArrayList<Info>();
					for (int ii = 0; ii < jArray.length(); ii++) {
						postObj = jArray.optJSONObject(ii);
						if (postObj != null) {
							String count_reply=postObj.optString("count_reply");
							String digest=postObj.optString("essence");
							String img200=postObj.optString("imgurl");
							String subject=postObj.optString("subject");
							String tid=postObj.optString("tid");
							String uid=postObj.optString("uid");
							String username=postObj.optString("username");
							String zan=postObj.optString("zan");
							String displayorder=postObj.optString("top");

							// description starts empty and each non-zero count appends " · N 评论"
							// or " · N 赞", so 3 replies and 5 likes give " · 3 评论 · 5 赞", while
							// zero counts add nothing.
							String description="";
							// Empty, "0" and "null" counts are stored as "0", so a missing count
							// never reaches the Info as "" or "null".
							if (count_reply==null || "".equalsIgnoreCase(count_reply) || "0".equalsIgnoreCase(count_reply) || "null".equalsIgnoreCase(count_reply)) {
								count_reply="0";
							}else{
								description=description+" · "+count_reply+" 评论";
							}
							if (zan==null || "".equalsIgnoreCase(zan) || "0".equalsIgnoreCase(zan) || "null".equalsIgnoreCase(zan) ) {
								zan="0";
							}else{
								description=description+" · "+zan+" 赞";
							}
							
							info=new Info();
							info.setUid(uid);
							info.setDigest(digest);
							info.setTid(tid);
							info.setImg200(img200);
							// A missing user name or subject shows the "···" placeholder instead
							// of an empty label.
							info.setUser_name(orPlaceholder(username));
							info.setReply(count_reply);
							info.setZan(zan);
							info.setSubject(orPlaceholder(subject));
							info.setDisplayorder(displayorder);
							info.setDescription(description);
							listInfo.add(info);
						}
					}
				}
			}
			mInfo.setStatus(status);
			// An empty or missing dataList leaves the children unset rather than set to an empty
			// list; only status is set in that case.
			if (listInfo == null || listInfo.size() == 0) {
			}else{
				mInfo.setListInfo(listInfo);	
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mInfo;
	}
	/**
	 * Same shape as parseStrategyPosts for {status, msg:{count, threads:[...]}}: each thread
	 * becomes a StrategyModel with tid, digest image, last time, content, title, essence, view and
	 * fave. A failure after the early null checks gives status "-1" rather than "-2".
	 */
	public StrategyModel parseThreadList(String json) {
		StrategyModel strategyModel = null;
		if ("".equals(json) || json == null) {
			return null;
		}
		try {
			JSONObject data = new JSONObject(json);
			String status = "" + data.optInt("status");
			if ("1".equals(status)) {

				JSONObject msg = data.optJSONObject("msg");
				if (msg == null) {
					return null;
				} else if (msg != null) {
					int count = msg.optInt("count");
					JSONArray threads = msg.optJSONArray("threads");
					if (null != threads && threads.length() != 0) {
						List<StrategyModel> list = new ArrayList<StrategyModel>();
						String tid;
						String dztid;
						String type;
						String uid;
						String userip;
						String imgapp;
						String from;
						String ctime;
						String lasttime;
						String lastuid;
						String content;
						String title;
						String url;
						String digestimg;
						String newdigestimg;
						String status_;
						String digest;
						String view;
						String zan;
						String lastviewtime;
						String lastviewuid;
						String lastzantime;
						String lastzanuid;
						String attachment;
						String old;
						String replies;
						String destination;
						String views_web;
						String views_ios;
						String views_android;
						String fave;
						for (int ii = 0; ii < threads.length(); ii++) {
							JSONObject job = threads.getJSONObject(ii);

							tid = job.optString("tid");
							dztid = job.optString("dztid");
							type = job.optString("type");
							uid = job.optString("uid");
							userip = job.optString("userip");
							imgapp = job.optString("imgapp");
							from = job.optString("from");
							ctime = job.optString("ctime");
							lasttime = job.optString("lasttime");
							lastuid = job.optString("lastuid");
							content = job.optString("content");
							title = job.optString("title");
							url = job.optString("url");
							digestimg = job.optString("digestimg");
							newdigestimg = job.optString("newdigestimg");
							status_ = job.optString("status");
							digest = job.optString("essence");
							view = job.optString("view");
							zan = job.optString("zan");
							lastviewtime = job.optString("lastviewtime");
							lastviewuid = job.optString("lastviewuid");
							lastzantime = job.optString("lastzantime");
							lastzanuid = job.optString("lastzanuid");
							attachment = job.optString("attachment");
							old = job.optString("old");
							replies = job.optString("count_reply");
							destination = job.optString("destination");
							views_web = job.optString("views_web");
							views_ios = job.optString("views_ios");
							views_android = job.optString("views_android");
							fave = job.optString("fave");

							StrategyModel item = new StrategyModel();
							item.setRegion_tid(tid);
							// digestimg fills both region_imgurl and digestimg, so either getter
							// yields the same picture.
							item.setRegion_imgurl(digestimg);
							item.setRegion_lasttime(lasttime);
							// content goes to region_subject and title to region_newsubject.
							item.setRegion_subject(content);
							item.setRegion_newsubject(title);
							item.setRegion_essence(digest);
							item.setRegion_view(view);
							item.setRegion_fave(fave);
							item.setDigestimg(digestimg);
							item.setNewdigestimg(newdigestimg);
							list.add(item);							
						}
						strategyModel = new StrategyModel();
						strategyModel.setList(list);
						strategyModel.setStatus("1");
					} else {
						return null;
					}
				}
			} else {
				return null;
			}
		} catch (Exception e) {
			strategyModel = new StrategyModel();
			strategyModel.setStatus("-1");
		}
		return strategyModel;
	}
	/**
	 * Reads the reply to a posting. Status "1" or "2" with an object msg replaces the message with
	 * msg.msg and stores msg.tid as idString; any other status keeps the raw top-level msg. Blank
	 * input and unparseable JSON both give null, the latter because the Info is created only after
	 * parsing succeeds.
	 */
	public Info parseReplyResult(String json) {
		if (isBlank(json)) {
			return null;
		}
		Info info = null;
		try {
			JSONObject data = new JSONObject(json);
			info=new Info();

			String status = data.optString("status");
			String msg = data.optString("msg");
			info.setStatus(status);
			info.setMsgAdminInfo(msg);
			if ("1".equals(status) || "2".equals(status)) {
				JSONObject msgjson = data.optJSONObject("msg");
				// When msg is plain text the reply is returned with that text as its message and
				// no id.
				if(msgjson==null){
					return info;
				}
				String tid = msgjson.optString("tid");
				String msgg = msgjson.optString("msg");
				info.setIdString(tid);
				info.setMsgAdminInfo(msgg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}



  /**
   * 解析攻略主題列表
   */
  public StrategyModel parseStrategyThreads(String jsonStr, ArrayList<StrategyModel> list) {

    // Appends one StrategyModel per thread to the caller's list and returns only a status holder:
    // "1" on success, "-1" on an exception, and null for blank input, a non-1 status, a missing
    // msg object or an empty threads array. Items added before an exception stay in the caller's
    // list, so the caller can hold a partial page next to status "-1"; a null list fails on the
    // first add and gives "-1".
    StrategyModel response = null;
    if("".equals(jsonStr) || jsonStr == null){
      return response;
    }
    try {
      JSONObject jobjInfo = new JSONObject(jsonStr);
      // jsonStr is reused to hold the status text, read through optInt so "1" and 1 both match.
      jsonStr = jobjInfo.optInt("status") + "";
      if ("1".equals(jsonStr)) {
        JSONObject jobjMsg = jobjInfo.optJSONObject("msg");
        if (jobjMsg != null) {
          int countSize = jobjMsg.optInt("count");
          JSONArray jarrThreads = jobjMsg.optJSONArray("threads");
          if (jarrThreads == null || jarrThreads.length() == 0) {
            return response;
          }
          for (int i = 0; i < jarrThreads.length(); i++) {
            JSONObject jo = jarrThreads.getJSONObject(i);
            String region_tid = jo.optString("tid");
            String dztid = jo.optString("dztid");
            String type = jo.optString("type");
            String uid = jo.optString("uid");
            String userip = jo.optString("userip");
            String imgurl = jo.optString("imgurl");
            String from = jo.optString("from");
            String ctime = jo.optString("ctime");
            String region_lasttime = jo.optString("lasttime");
            String lastuid = jo.optString("lastuid");
            String subject = jo.optString("content");
            String new_subject = jo.optString("title");
            String url = jo.optString("url");
            String digestimg = jo.optString("digestimg");
            String newdigestimg = jo.optString("newdigestimg");
            String status = jo.optString("status");
            String region_essence = jo.optString("essence");
            String region_view = jo.optString("view");
            String zan = jo.optString("zan");
            String lastviewtime = jo.optString("lastviewtime");
            String lastviewuid = jo.optString("lastviewuid");
            String lastzantime = jo.optString("lastzantime");
            String lastzanuid = jo.optString("lastzanuid");
            String attachment = jo.optString("attachment");
            String old = jo.optString("old");
            String count_reply = jo.optString("count_reply");
            String destination = jo.optString("destination");
            String views_web = jo.optString("views_web");
            String views_ios = jo.optString("views_ios");
            String views_android = jo.optString("views_android");
            String fave = jo.optString("fave");

            StrategyModel strategyMoels = new StrategyModel();
            strategyMoels.setRegion_tid(region_tid);
            strategyMoels.setRegion_imgurl(digestimg);
            strategyMoels.setRegion_lasttime(region_lasttime);
            strategyMoels.setRegion_subject(subject);
            strategyMoels.setRegion_newsubject(new_subject);
            strategyMoels.setRegion_essence(region_essence);
            strategyMoels.setRegion_view(region_view);
            strategyMoels.setRegion_fave(fave);
            strategyMoels.setDigestimg(digestimg);
            strategyMoels.setNewdigestimg(newdigestimg);
            // The list belongs to the caller, so repeated calls keep appending pages to it.
            list.add(strategyMoels);
          }
          response = new StrategyModel();
          response.setStatus("1");
        }
      }
    } catch (Exception e) {
      response = new StrategyModel();
      response.setStatus("-1");
    }
    return response;
  }

  /**
   * Blank input gives null; otherwise an Info with status and msg, or an empty Info when the text
   * is not JSON. It overwrites the shared rootJson field.
   */
  public Info parseStatusInfo(String jsonString) {
    if (isBlank(jsonString)) return null;
    Info response = null;
    try {
      response = new Info();
      rootJson = new JSONObject(jsonString);
      String status = rootJson.optString("status");
      String msg = rootJson.optString("msg");

      response.setStatus(status);
      response.setMsgAdminInfo(msg.toString());
    } catch (Exception e) {
    }
    return response;
  }

  /**
   * Like parseStatusInfo, but the Info is built before parsing and a JSON error marks it with
   * status "-2", so callers can tell a parse failure from a server status.
   */
  public Info parseStatusOrError(String jsonString) {
    if (isBlank(jsonString)) return null;

    Info model = new Info();
    try {
      JSONObject object = new JSONObject(jsonString);
      String status = object.optString("status");
      String msg = object.optString("msg");

      model.setStatus(status);
      model.setMsgAdminInfo(msg.toString());
    } catch (JSONException e) {
      e.printStackTrace();
      // "-2" is this file's marker for a reply that could not be parsed.
      model.setStatus("-2");
    }
    return model;
  }

  /**
   * Same output as parseGuides (purposeName and guideid per item) with no 20-item cap and with
   * optString, so a missing id or name becomes "" instead of ending the loop. A non-object element
   * still ends it and leaves the list unset; unparseable input returns null.
   */
  public Info parseGuideList(String jsonString) {
    if (isBlank(jsonString)) return null;

    Info model = null;
    try {
      JSONObject object = new JSONObject(jsonString);
      model = new Info();
      String status = object.optString("status");
      String msg = object.optString("msg");
      model.setStatus(status);
      model.setMsgAdminInfo(msg.toString());

      if (!"1".equals(status)) return model;

      JSONArray jarrMsg = object.optJSONArray("msg");
      if (jarrMsg == null || jarrMsg.length() == 0) return model;

      List<Info> list = new ArrayList<>();
      for (int i = 0; i < jarrMsg.length(); i++) {
        JSONObject jObject = jarrMsg.getJSONObject(i);
        String id = jObject.optString("id");
        String name = jObject.optString("name");

        Info subModel = new Info();
        subModel.setPurposeName(name);
        subModel.setGuideid(id);
        list.add(subModel);
      }
      model.setListInfo(list);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return model;
  }

  /**
   * Copies a 晒单 item from osub into fModel and attaches fModel to mInfo. classify picks the order
   * type and the display text: the three newshowdeal_ kinds of order give "发布了晒单", the three
   * newshowdeal_scoop_ kinds give "发布了爆料", and any other value leaves the type unset and the
   * display text empty. It then decodes the description, fills price, trip, region, user and
   * picture fields, and formats the time as relative text.
   */
  public void fillShaiDanModel(Info mInfo, JSONObject osub, FormModel fModel, EmojiCodec codec) {
    String classify = osub.optString("classify");
    String shaiDanStr = "";

    if ("newshowdeal_airticket".equals(classify)) {
      fModel.setType(PresenterShaiDan.Type.机票晒单);
      shaiDanStr = "发布了晒单";
    } else if ("newshowdeal_hotel".equals(classify)) {
      fModel.setType(PresenterShaiDan.Type.酒店晒单);
      shaiDanStr = "发布了晒单";
    } else if ("newshowdeal_other".equals(classify)) {
      fModel.setType(PresenterShaiDan.Type.其他晒单);
      shaiDanStr = "发布了晒单";
    } else if ("newshowdeal_scoop_airticket".equals(classify)) {
      fModel.setType(PresenterShaiDan.Type.爆料);
      shaiDanStr = "发布了爆料";
    } else if ("newshowdeal_scoop_hotel".equals(classify)) {
      fModel.setType(PresenterShaiDan.Type.爆料);
      shaiDanStr = "发布了爆料";
    } else if ("newshowdeal_scoop_other".equals(classify)) {
      fModel.setType(PresenterShaiDan.Type.爆料);
      shaiDanStr = "发布了爆料";
    }

    fModel.setDisplayStr(shaiDanStr);
    String describe = osub.optString("describe");
    // codec is optional here; without it the description skips emoji decoding and only goes
    // through TextUnescaper.
    if (codec != null) {
      describe = codec.decode(describe);
    }
    describe = TextUnescaper.Companion.unescape(describe);
    fModel.setGouMaiXinDe(describe);

    // One price value fills both setRenJunHanShui and setMeiWanFangJia, while price_z fills
    // setDingDanZongJia.
    String price = osub.optString("price");
    fModel.setRenJunHanShui(price);
    fModel.setMeiWanFangJia(price);
    fModel.setDingDanZongJia(osub.optString("price_z"));

    String is_round_trip = osub.optString("is_round_trip");
    fModel.setDanChengWangFan(is_round_trip);

    String ida = osub.optString("title");
    fModel.setHotel(ida);

    String id = osub.optString("id");
    fModel.setIdString(id);

    String aids = osub.optString("aids");
    fModel.setAids(aids);

    // setDateline runs twice: the raw created_at first, then the relative time computed below,
    // which replaces it; if the time is not a number the final dateline is "".
    String datalineString = osub.optString("created_at");
    fModel.setDateline(datalineString);

    // dateline is preferred as the time source; created_at is used when dateline is empty.
    String currentTime = osub.optString("dateline");
    if (StringHelper.Companion.isNullOrEmpty(currentTime)){
      currentTime = osub.optString("created_at");
    }
    // 時間不是數字時保持空字串
    String datastamp = "";
    try {
      datastamp = DateUtils.formatTimeAgo(Long.valueOf(currentTime));
    } catch (Exception e) {
    }

    fModel.setDateline(datastamp);
    JSONObject start = osub.optJSONObject("start_region_info");
    // An empty region object is treated like a missing one, so the city fields keep whatever
    // fModel already held.
    if (start != null && start.length() > 0) {
      String name_cn = start.optString("name_cn");
      String cityId = start.optString("id");
      fModel.setChuFaCity(name_cn);
      fModel.setChuFaCityId(cityId);
    }

    JSONObject end = osub.optJSONObject("end_region_info");
    if (end != null && end.length() > 0) {
      String name_cn = end.optString("name_cn");
      String cityId = end.optString("id");
      fModel.setFanHuiCity(name_cn);
      fModel.setFanHuiCityId(cityId);
    }

    String avatar = osub.optString("avatar");
    String user_name = osub.optString("username");
    String uid = osub.optString("uid");
    String medal = osub.optString("medal");
    // A missing avatar or name shows "···" and a missing medal becomes "0"; uid is copied
    // unchanged.
    avatar = orPlaceholder(avatar);
    user_name = orPlaceholder(user_name);
    medal = orZero(medal);

    fModel.setUserName(user_name);
    fModel.setAvatar(avatar);
    fModel.setMedalLevelUrl(medal);
    fModel.setUid(uid);

    JSONArray imgs = osub.optJSONArray("imgs");
    if (imgs != null && imgs.length() > 0) {
      List<String> pics = new ArrayList<>();
      List<Base0> picsAll = new ArrayList<>();
      for (int i = 0; i < imgs.length(); i++) {
        JSONObject object = imgs.optJSONObject(i);
        // Null or empty image entries are skipped, so the URL list and the Base0 list stay the
        // same length and aligned by index.
        if (object == null || object.length() <= 0) continue;
        String aid = object.optString("aid");
        String url = object.optString("origin");

        pics.add(url);
        Base0 model = new Base0();
        model.setParams1(aid);
        model.setParams2(url);
        picsAll.add(model);
      }
      // Both lists are set whenever imgs has at least one element, so an array of only empty
      // entries sets two empty lists.
      fModel.setListPicAll(picsAll);
      fModel.setListPicOrigin(pics);
    }

    mInfo.setfModel(fModel);
  }

  /**
   * Null, "" and "null" input all give null through orEmpty; otherwise an Info with status and
   * msg, or null when the text is not JSON.
   */
  public Info parseDecodedStatus(String jsonString) {
    jsonString = orEmpty(jsonString);
    if ("".equalsIgnoreCase(jsonString)) return null;
    Info model = null;
    try {
      JSONObject jsonObject = new JSONObject(jsonString);
      String status = jsonObject.optString("status");
      String msg = jsonObject.optString("msg");

      model = new Info();
      model.setStatus(status);
      model.setMsgAdminInfo(msg.toString());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return model;
  }

  /** A reply that may be empty, as an Info that is never null (status and msg when present). */
  public Info defaultIfEmpty(String jsonString) {
    return parseStatusWithMsg(jsonString);
  }

  /** The follow check: "1" when the user follows the other user, "0" otherwise. */
  public String parseFriendStatus(String jsonString) {
    return new ResultParse().parseConcernStatus(jsonString);
  }

  /** The metro maps of a city: the thread list of msg.threads (parseThreadList2 reads it). */
  public Info parseMetroInfo(String result) {
    return parseThreadList2(result);
  }

  /**
   * Builds the Info first, so any failure returns it partly filled rather than null. status is
   * required through getString; when it is "0" msg is required too and a missing msg ends parsing
   * with only the status set, otherwise msg is optional.
   */
  public Info parseStatusWithMsg(String jsonString) {
    Info model = new Info();
    try {
      JSONObject object = new JSONObject(jsonString);
      // A missing status throws here and the empty Info is returned.
      model.setStatus(object.getString("status"));
      if ("0".equals(model.getStatus())) {
        model.setMsgAdminInfo(object.getString("msg"));
      } else {
        model.setMsgAdminInfo(object.optString("msg"));
      }
    } catch (Exception e) {
    }
    return model;
  }

  /**
   * Parses a comment page {status, msg:{count, page, list:[...]}} into an Info with total, page
   * and one child per comment. Each comment's text runs through a fixed sequence: |space| and
   * |enter| markers become a space and a newline, ArticleHtmlUtil.formatContent formats it, image
   * and dashed guide tags are stripped, commented-out anchors are restyled, the codec decodes
   * emoji, replies get a "回复 name: " prefix, and the result becomes a SpannableString with link
   * and guide spans. codec must not be null when any comment has text.
   */
  public Info parseCommentList(Context ctx, String jsonString, EmojiCodec codec) {
    if ("".equals(jsonString) || jsonString == null) return null;

    Info response = null;
    ArticleHtmlUtil mUtil = new ArticleHtmlUtil(ctx);
    try {
      // 最外層
      JSONObject jObject = new JSONObject(jsonString);
      String status = jObject.optString("status");
      String msg = jObject.optString("msg");

      response = new Info();
      response.setStatus(status);
      response.setMsgAdminInfo(msg.toString());

      if (!"1".equals(status)) return response;

      JSONObject jo_msg = jObject.optJSONObject("msg");
      if (jo_msg == null) return response;

      String count = jo_msg.optString("count");
      String page = jo_msg.optString("page");
      response.setTotal_all(count);
      response.setPagenow(page);

      JSONArray jsonArray = jo_msg.optJSONArray("list");
      if (jsonArray == null || jsonArray.length() == 0) return response;

      List<Info> triplist = new ArrayList<>();

      // User fields are declared outside the loop and overwritten only when a user object exists,
      // so a comment without one keeps the previous comment's author; the touser fields, by
      // contrast, are cleared for every comment.
      String user_nameString = "";
      String avaString = "";
      String u_uidString = "";
      String medalString = "";
      String author = "";
      String to_user_nameString = "";
      String touid = "";
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject jsarray = jsonArray.optJSONObject(i);
        String comId = jsarray.optString("id");
        String from = jsarray.optString("from");
        String toplistid = jsarray.optString("toplistid");
        String fcid = jsarray.optString("fcid");
        String comments = jsarray.optString("comments");
        String addtime = jsarray.optString("addtime");
        String attachment = jsarray.optString("attachment");
        String is_author = jsarray.optString("is_author");

        // user
        JSONObject user = jsarray.optJSONObject("user");
        if (user != null) {
          user_nameString = user.optString("username");
          avaString = user.optString("avatar");
          medalString = user.optString("medal");
          u_uidString = user.optString("uid");
        }
        // touser
        to_user_nameString = "";
        touid = "";
        JSONObject touser = jsarray.optJSONObject("touser");
        if (touser != null) {
          to_user_nameString = touser.optString("username");
          String avatarurl = touser.optString("avatar");
          touid = touser.optString("touid");
        }

        Info submodel = new Info();
        submodel.setUser_name(user_nameString);
        submodel.setU_uid(u_uidString);
        submodel.setAvatarurl(avaString);
        submodel.setTo_user_name(to_user_nameString);
        submodel.setTouid(touid);
        submodel.setFcid_(fcid + "");
        submodel.setCid_(comId);
        // A non-numeric addtime throws NumberFormatException, which the JSONException handler does
        // not catch, so it propagates to the caller.
        if (!"".equals(orEmpty(addtime))) {
          addtime = DateUtils.formatTimeAgo(Long.parseLong(addtime));
          submodel.setDateline(addtime);
        } else submodel.setDateline(addtime);
        // 文字
        if (!"".equals(orEmpty(comments))) {
          // The marker replacements run before formatContent, and the tag removals after it, so
          // each step sees the text produced by the one before.
          comments = comments.replaceAll("\\|space\\|", " ").replaceAll("\\|enter\\|", "\n");
          comments = mUtil.formatContent(comments);
          comments = comments.replaceAll("\\[imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\]", "");
          comments = comments.replaceAll("\\[\\/imgurl\\]", "");
          comments = comments.replaceAll("\\[guide\\=(.+?)\\|(.+?)\\-(.+?)\\]", "");
          comments = comments.replaceAll("\\[\\/guide\\]", "");
          // Turns a commented-out "//<a href" into a real anchor with an inline style, so
          // Html.fromHtml renders it as a link.
          comments = comments.replaceAll("//<a\\s+href", "<a style='text-decoration:none;color:#00fffff;' href");
          comments = codec.decode(comments);

          String what_comment1 = "";
          String what_comment2 = "";
          // touid "0", "" or null marks a top-level comment; any other value marks a reply and
          // adds the prefix, e.g. touid 42 to a user named name gives "回复 name: text".
          if (!"0".equals(touid) && !"".equals(touid) && touid != null) {
            what_comment1 = "回复 ";
            what_comment2 = ": ";
            comments = what_comment1 + to_user_nameString + what_comment2 + comments;
          }
          // Html.fromHtml renders the markup first; the span passes then search the rendered text,
          // so their patterns only match markup that survives rendering.
          SpannableString spannableString = new SpannableString(Html.fromHtml(comments));
          Pattern ps = Pattern.compile("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|");
          spannableString = applyLinkSpans(spannableString, ps, ctx);
          ps = Pattern.compile("\\[guide\\=(.+?)\\|(.+?)\\](.+?)\\[\\/guide\\]");
          spannableString = applyBracketSpans(spannableString, ps, ctx, preferences.toString());
          submodel.setSpanStr(spannableString);
        } else {
          // An empty comment still gets the reply prefix alone, so an empty reply still shows whom
          // it answered.
          String what_comment1 = "";
          String what_comment2 = "";
          String comment12 = "";
          if (!"0".equals(touid) && !"".equals(touid) && touid != null) {
            what_comment1 = "回复 ";
            what_comment2 = ": ";
            comment12 = what_comment1 + to_user_nameString + what_comment2;
          }
          SpannableString spannableString = new SpannableString(Html.fromHtml(comment12));
          submodel.setSpanStr(spannableString);
        }
        // toplistid, not the comment id, becomes idString; the comment id is stored through
        // setCid_.
        submodel.setIdString(toplistid);
        submodel.setAuthor(is_author);
        submodel.setMedal_level_url(medalString);
        triplist.add(submodel);
      }
      response.setListInfo(triplist);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return response;
  }

  /**
   * Reads a like or collect toggle {status, msg:{state, msg}}: state goes to zan and the inner msg
   * to the message. Every key is required, and the first missing one stops parsing with the fields
   * set so far.
   */
  public Info parseZanResult(String jsonString) {
    Info response = new Info();
    JSONObject json = null;
    try {
      json = new JSONObject(jsonString);
      response.setStatus(json.getString("status"));
      JSONObject rs = json.getJSONObject("msg");
      response.setZan(rs.getString("state"));
      response.setMsgAdminInfo(rs.getString("msg"));
    } catch (Exception e) {
    }
    return response;
  }

  /**
   * Parses one comment {msg:{info:{...}}} into a top-level Info carrying the comment's uid,
   * toplistid, medal, author, touid and id, plus a one-element child list formatted like the
   * children of parseCommentList. Any exception, including a non-numeric addtime or a null codec,
   * returns the Info with only what was set before it.
   */
  public Info parseCommentDetail(Context ctx, String jsonString, EmojiCodec codec) {
    Info model = new Info();
    ArticleHtmlUtil mUtil = new ArticleHtmlUtil(ctx);
    try {
      JSONObject jo = new JSONObject(jsonString);
      String status = jo.optString("status");
      String msg = jo.optString("msg");

      model.setStatus(status);
      model.setMsgAdminInfo(msg);

      JSONObject msgObject = jo.optJSONObject("msg");
      if (msgObject == null) {
        return model;
      }
      JSONObject info = msgObject.optJSONObject("info");
      if (info == null) {
        return model;
      }

      List<Info> triplist = new ArrayList<>();
      String user_nameString = "";
      String avaString = "";
      String medalString = "";
      String fcid_String = "";
      String to_user_nameString = "";
      String u_uid = "";

      JSONObject user = info.optJSONObject("user");
      JSONObject touser = info.optJSONObject("touser");

      String uid = info.optString("uid");
      String comments = info.optString("comments");
      String toplistid = info.optString("toplistid");
      fcid_String = info.optString("id");
      String touid = info.optString("touid");
      String fcid = info.optString("fcid");
      String addtime = info.optString("addtime");
      String is_author = info.optString("is_author");
      // User values are normalized: a missing name or avatar becomes "" and a missing medal "0".
      if (user != null) {
        String user_name = user.optString("username");
        String avatar = user.optString("avatar");
        String medal = user.optString("medal");
        String uidString = user.optString("uid");

        user_name = orEmpty(user_name);
        avatar = orEmpty(avatar);
        medal = orZero(medal);

        user_nameString = user_name;
        avaString = avatar;
        medalString = medal;
        u_uid = uidString;
      }

      // When a touser object is present, its touid replaces the comment's own touid value.
      if (touser != null) {
        String to_user_name = touser.optString("username");
        String to_user_avatar = touser.optString("avatar");
        String to_user_medal = touser.optString("medal");
        String touid_return = touser.optString("touid");

        to_user_name = orEmpty(to_user_name);
        to_user_avatar = orEmpty(to_user_avatar);
        to_user_medal = orZero(to_user_medal);

        to_user_nameString = to_user_name;
        touid = touid_return;
      }

      // Both ids are made non-null by orEmpty before the comparison below.
      uid = orEmpty(uid);
      u_uid = orEmpty(u_uid);
      // is_author is forced to "1" when the comment's uid equals the user object's uid, ignoring
      // case, overriding what the server sent.
      try {
        if (uid.equalsIgnoreCase(u_uid)) {
          is_author = "1";
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      // The comment id (fcid_String) is stored as cid on both the parent and the child, while fcid
      // goes only to the child.
      model.setUid(uid);
      model.setIdString(toplistid);
      model.setMedal_level_url(medalString);
      model.setUser_name(user_nameString);
      model.setAvatarurl(avaString);
      model.setTouid(touid);
      model.setCid_(fcid_String);

      Info submodel = new Info();
      submodel.setUser_name(user_nameString);
      submodel.setU_uid(u_uid);
      submodel.setAvatarurl(avaString);
      submodel.setTo_user_name(to_user_nameString);
      submodel.setFcid_(fcid + "");
      submodel.setCid_(fcid_String);
      submodel.setTouid(touid);
      if (!"".equals(orEmpty(addtime))) {
        addtime = DateUtils.formatTimeAgo(Long.parseLong(addtime));
        submodel.setDateline(addtime);
      } else submodel.setDateline(addtime);
      // 文字
      if (!"".equals(orEmpty(comments))) {
        comments = comments.replaceAll("\\|space\\|", " ").replaceAll("\\|enter\\|", "\n");
        comments = mUtil.formatContent(comments);
        comments = comments.replaceAll("\\[imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\]", "");
        comments = comments.replaceAll("\\[\\/imgurl\\]", "");
        comments = comments.replaceAll("\\[guide\\=(.+?)\\|(.+?)\\-(.+?)\\]", "");
        comments = comments.replaceAll("\\[\\/guide\\]", "");
        comments = comments.replaceAll("//<a\\s+href", "<a style='text-decoration:none;color:#00fffff;' href");
        comments = codec.decode(comments);

        String what_comment1 = "";
        String what_comment2 = "";
        if (!"0".equals(touid) && !"".equals(touid) && touid != null) {
          what_comment1 = "回复 ";
          what_comment2 = ": ";
          comments = what_comment1 + to_user_nameString + what_comment2 + comments;
        }
        SpannableString spannableString = new SpannableString(Html.fromHtml(comments));
        Pattern ps = Pattern.compile("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|");
        spannableString = applyLinkSpans(spannableString, ps, ctx);
        ps = Pattern.compile("\\[guide\\=(.+?)\\|(.+?)\\](.+?)\\[\\/guide\\]");
        spannableString = applyBracketSpans(spannableString, ps, ctx, preferences.toString());
        submodel.setSpanStr(spannableString);
      } else {
        String what_comment1 = "";
        String what_comment2 = "";
        String comment12 = "";
        if (!"0".equals(touid) && !"".equals(touid) && touid != null) {
          what_comment1 = "回复 ";
          what_comment2 = ": ";
          comment12 = what_comment1 + to_user_nameString + what_comment2;
        }
        SpannableString spannableString = new SpannableString(Html.fromHtml(comment12));
        submodel.setSpanStr(spannableString);
      }
      submodel.setIdString(toplistid);
      submodel.setAuthor(is_author);
      submodel.setMedal_level_url(medalString);
      triplist.add(submodel);
      model.setListInfo(triplist);
    } catch (Exception e) {
    }
    return model;
  }



	/**
	 * 解析weather
	 * 
	 * @param response
	 * @param util
	 */
	public List<WeatherModel> parseWeather(String response, ArticleHtmlUtil util) {
		// 待解析的数据
		List<WeatherModel> listPost = null;
		// Builds one WeatherModel per city under weather.citylist with the name, the shared
		// dateline, the history description with monthly temperature rows, humidity from
		// now.atmosphere, and a list of forecast rows from day5. A missing weather object gives
		// null; unparseable input or a missing citylist gives an empty list, since getJSONArray
		// throws into the catch; any other failure ends the loop and returns the cities completed
		// before it.
		try {
			// 新建实例
			listPost = new ArrayList<WeatherModel>();
			// 获得所有数据，jsonobject对象
			JSONObject object = new JSONObject(response).optJSONObject("weather");
			// Only this check returns null; every failure in the try falls through to the list.
			if (object == null) {
				return null;
			}
			// dateline
			String weather_dateline = object.optString("dateline");
			// citylist
			JSONArray citylist = object.getJSONArray("citylist");
			// getJSONArray throws rather than returning null, so a missing citylist reaches the
			// catch and an empty list is returned.
			if (citylist == null || citylist.length() == 0) {
				return null;
			}
			for (int i = 0; i < citylist.length(); i++) {
				WeatherModel weatherModel = new WeatherModel();
				String citydcp = "";
				JSONObject jsonobject = citylist.getJSONObject(i);
				// localtime
				String weather_localtime = jsonobject.optString("localtime");
				// name
				String weather_name = jsonobject.optString("name");
				// history
				JSONObject history = jsonobject.optJSONObject("history");
				// history is optional: without it citydcp stays "" and no monthly list is
				// attached, but a history without temp throws and ends parsing.
				if (history != null) {
					// codeid
					String history_codeid = history.optString("codeid");
					// year
					String history_year = history.optString("year");
					// citydcp
					citydcp = history.optString("citydcp");

					List<WeatherModel> listTemp;
					// temp
					JSONArray temp = history.getJSONArray("temp");
					listTemp = new ArrayList<WeatherModel>();
					for (int j = 0; j < temp.length(); j++) {
						WeatherModel weatherModelTemp = new WeatherModel();
						JSONObject jsonobjectTemp = temp.getJSONObject(j);
						// mouth
						String weather_mouth = jsonobjectTemp.optString("mouth");
						// temptange
						String weather_temptange = jsonobjectTemp.optString("temptange");
						// tempdcp
						String weather_tempdcp = jsonobjectTemp.optString("tempdcp");

						weatherModelTemp.setTempdcp(weather_tempdcp);
						weatherModelTemp.setTemptange(weather_temptange);
						weatherModelTemp.setMonth(weather_mouth);
						listTemp.add(weatherModelTemp);
					}

					weatherModel.setListPost(listTemp);
				}
				weatherModel.setCitydcp(citydcp);
				weatherModel.setDateline(weather_dateline);
				weatherModel.setName(weather_name);

				// now
				JSONObject now = jsonobject.optJSONObject("now");
				// wind
				JSONObject wind = now.optJSONObject("wind");
				// chill
				String wind_chill = wind.optString("chill");
				// direction
				String wind_direction = wind.optString("direction");
				// speed
				String wind_speed = wind.optString("speed");
				// atmosphere
				JSONObject atmosphere = now.optJSONObject("atmosphere");
				// humidity
				String atmosphere_humidity = atmosphere.optString("humidity");
				// visibility
				String atmosphere_visibility = atmosphere.optString("visibility");
				// pressure
				String atmosphere_pressure = atmosphere.optString("pressure");

				// Only humidity from now.atmosphere is stored; now, wind, atmosphere and astronomy
				// must all exist, or a NullPointerException ends parsing.
				weatherModel.setHumidity(atmosphere_humidity);
				// astronomy
				JSONObject astronomy = now.optJSONObject("astronomy");
				// sunrise
				String astronomy_sunrise = astronomy.optString("sunrise");
				// sunset
				String astronomy_sunset = astronomy.optString("sunset");
				// day5
				JSONArray day5 = jsonobject.getJSONArray("day5");
				// day5 is required: getJSONArray throws when it is absent.
				List<WeatherModel> listDay5 = new ArrayList<WeatherModel>();
				for (int k = 0; k < day5.length(); k++) {
					WeatherModel weatherModelday5 = new WeatherModel();
					JSONObject jsonobjectDay5 = day5.getJSONObject(k);
					// week
					String day5_week = jsonobjectDay5.optString("week");
					// date
					String day5_date = jsonobjectDay5.optString("date");
					// min
					String day5_min = jsonobjectDay5.optString("min");
					// max
					String day5_max = jsonobjectDay5.optString("max");
					// weather
					String day5_weather = jsonobjectDay5.optString("weather");
					// codeNum
					String day5_codeNum = jsonobjectDay5.optString("code");

					weatherModelday5.setWeek(day5_week);// 星期
					weatherModelday5.setMin(day5_min);// 温度
					weatherModelday5.setMax(day5_max);
					weatherModelday5.setWeather(day5_weather);// 天气
					weatherModelday5.setCodeNum(day5_codeNum);
					weatherModelday5.setDateOld(day5_date);// 日期

					listDay5.add(weatherModelday5);
				}

				weatherModel.setListInfo(listDay5);

				// A city is added only after its forecast is complete, so a failure part way
				// through a city drops that city entirely.
				listPost.add(weatherModel);
			}
		} catch (Exception e) {
		}
		return listPost;
	}

	/**
	 * 解析累计信息
	 * 
	 * @param response
	 * @param codec
	 * @param viewType
	 */
	public Info parseBillboardList(String response, EmojiCodec codec, int viewType) {
		// Reads a ranking list {status, msg:{count, list:[...]}} into an Info that is never null,
		// with count (default "0") as code_num and one child per item. Each child's description
		// joins its like and favorite counts, and its cover comes from the item's img["220"] URL.
		Info instance = null;
		instance = new Info();
		try {
			JSONObject obj = new JSONObject(response);
			JSONObject jsonMsg = obj.optJSONObject("msg");
			String msgAdmin = obj.optString("msg");
			String status = obj.optString("status");
			instance.setStatus(status);
			instance.setMsgAdminInfo(msgAdmin);
			if (jsonMsg != null) {
				// 热门总数
				String msgCount = orZero(jsonMsg.optString("count"));
				instance.setCode_num(msgCount);
				JSONArray listInfo = jsonMsg.optJSONArray("list");
				String face200m = "";
				if (listInfo != null && listInfo.length() != 0) {
					List<Info> listPost = new ArrayList<Info>();
					for (int i = 0; i < listInfo.length(); i++) {
						JSONObject jsonObject = listInfo.optJSONObject(i);
						if (jsonObject != null) {
							// 更新时间,没用到
							String addtime= jsonObject.optString("addtime");
							// 话题标题，总帖子标题
							String classify = jsonObject.optString("classify");
							// 兑悦帖子标题评论数量
							String comment_count = jsonObject.optString("comment_count");
							// 兑悦收藏数量
							String fave_count = jsonObject.optString("fave_count");
							// 帖子id
							String id = jsonObject.optString("id");
							// 累计阅读数量，赞
							String like = jsonObject.optString("like");
							// 兑悦帖子标题
							String name = jsonObject.optString("name");
							// 帖子更新时间
							String optime = jsonObject.optString("optime");
							// 帖子内容
							String synopsis = jsonObject.optString("synopsis");
							// 用户uid
							String uid = jsonObject.optString("uid");
							// face200m is reset for each item so an item without img does not
							// reuse the previous item's cover.
							face200m = "";
							JSONObject img = jsonObject.optJSONObject("img");
							if (img != null) {
								face200m = orEmpty(img.optString("220"));
							}
							String billboard_desc = "";
							// 点赞数
							like = orZero(like);
							// 收藏数
							fave_count = orZero(fave_count);
							// like "12" and fave "3" give "12 赞  · 3 收藏 ", fave alone gives "3 收藏
							// ", and both zero give "".
							if (!"0".equals(like)) {
								billboard_desc = like + " 赞 ";
							}
							if (!"0".equals(fave_count)) {
								if ("".equals(billboard_desc)) {
									billboard_desc = fave_count
											+ " 收藏 ";
								} else {
									billboard_desc = billboard_desc
											+ " · " + fave_count + " 收藏 ";
								}
							}
							Info ii = new Info();
							ii.setClassify(classify);// 总帖子标题
							ii.setComment_count(comment_count);// 各兑悦帖子标题评论数量
							ii.setFave_count(fave_count);// 收藏
							ii.setIdString(id);
							ii.setZan(like);
							ii.setSubject(name);// 兑悦帖子标题
							ii.setDateline(optime);
							ii.setContent(synopsis);
							ii.setUid(uid);
							ii.setFaceImg(face200m);
							ii.setDescription(billboard_desc);
							ii.setType_("billboard_list_item");
							// Every billboard child gets view type 145 and type_
							// "billboard_list_item".
							ii.setViewType(145);
							listPost.add(ii);
						}
					}
					instance.setListInfo(listPost);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return instance;
	}

	/**
	 * Stores a WeChat token reply in preferences and returns null on success. openid,
	 * access_token, expires_in, refresh_token and unionid are written under the *_weixin keys; an
	 * unparseable reply or any non-empty errcode clears all five keys, and an errcode also yields
	 * an Info carrying errmsg with no status.
	 */
	public Info parseWeixinToken(String response) {
		SharedPreferences.Editor edit = preferences.edit();
		String errcode = "";
		String errmsg = "";
		try {
			JSONObject jsonObject = new JSONObject(response);
			// access_token接口调用凭证
			String access_token = jsonObject.optString("access_token");
			// access_token接口调用凭证超时时间
			int expires_in = jsonObject.optInt("expires_in");
			// 用户刷新access_token
			String refresh_token = jsonObject.optString("refresh_token");
			// 用户唯一标识
			String openid = jsonObject.optString("openid");
			// 用户授权的作用域
			String scope = jsonObject.optString("scope");
			// unionid
			String unionid = jsonObject.optString("unionid");
			// On an error reply the token fields are absent, so the success path first stores
			// empty values; the errcode check below then clears them again.
			errcode = jsonObject.optString("errcode");
			errmsg = jsonObject.optString("errmsg");
			// 把access_token存储到本地。
			edit.putString("uid_weixin", openid);
			edit.putString("access_token_weixin", access_token);
			// expires_in is stored as text, e.g. 7200 becomes "7200", and a missing value stores
			// "0".
			edit.putString("expires_in_weixin", expires_in + "");
			edit.putString("key_refreshtoken_weixin", refresh_token);
			edit.putString("key_unionid_weixin", unionid);
			edit.commit();
		} catch (JSONException e) {
			e.printStackTrace();
			// 把access_token清除掉。
			edit.putString("uid_weixin", "");
			edit.putString("access_token_weixin", "");
			edit.putString("expires_in_weixin", "");
			edit.putString("key_refreshtoken_weixin", "");
			edit.putString("key_unionid_weixin", "");
			edit.commit();
		}
		Info info = null;
		// 有错误码时返回错误信息，并清除access_token
		if (!"".equals(errcode) && errcode != null) {
			info = new Info();
			info.setMsgAdminInfo(errmsg);
			edit.putString("uid_weixin", "");
			edit.putString("access_token_weixin", "");
			edit.putString("expires_in_weixin", "");
			edit.putString("key_refreshtoken_weixin", "");
			edit.putString("key_unionid_weixin", "");
			edit.commit();
		}
		return info;
	}

	/**
	 * Never returns null: unparseable input gives an empty Info.
	 */
	public Info parseStatus(String response) {
		Info info = new Info();
		try {
			// 获得所有数据
			JSONObject jsonObject = new JSONObject(response);
			// 获取status
			String status = jsonObject.optString("status");
			// 获取msg
			String msg = jsonObject.optString("msg");
			info.setStatus(status);
			info.setMsgAdminInfo(msg);
			return info;
		} catch (Exception e) {
		}
		return info;
	}

	/**
	 * Stores the WeChat nickname and avatar URL under screen_name_weixin and profile_url_weixin.
	 * Success returns null; an errcode returns an Info with errcode as status and errmsg as
	 * message and clears both keys, which an unparseable reply also does.
	 */
	public Info parseWeixinUserInfo(String response) {
		SharedPreferences.Editor edit = preferences.edit();
		String errcode = "";
		String errmsg = "";
		try {
			// 获得所有数据
			JSONObject jsonObject = new JSONObject(response);
			// 用户的昵称
			String nickname = jsonObject.optString("nickname");
			// 用户头像，最后一个数值代表正方形头像大小，换成0
			String headimgurl = jsonObject.optString("headimgurl");
			// Each check strips one known size suffix, so a URL ending in /132 ends in /0
			// afterwards; once a replacement is made the URL ends in /0 and no later check
			// matches.
			try {
				if (headimgurl.endsWith("/46")) {
					headimgurl = headimgurl.substring(0, headimgurl
							.lastIndexOf("/46"))
							+ "/" + 0;
				}
				if (headimgurl.endsWith("/64")) {
					headimgurl = headimgurl.substring(0, headimgurl
							.lastIndexOf("/64"))
							+ "/" + 0;
				}
				if (headimgurl.endsWith("/96")) {
					headimgurl = headimgurl.substring(0, headimgurl
							.lastIndexOf("/96"))
							+ "/" + 0;
				}
				if (headimgurl.endsWith("/132")) {
					headimgurl = headimgurl.substring(0, headimgurl
							.lastIndexOf("/132"))
							+ "/" + 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// On any failure the untouched URL from the reply is used.
				headimgurl = jsonObject.optString("headimgurl");
			}
			// 性别
			String sex = jsonObject.optString("sex");
			// 省份
			String province = jsonObject.optString("province");
			// 城市
			String city = jsonObject.optString("city");
			// 国家
			String country = jsonObject.optString("country");
			// unionid
			String unionid = jsonObject.optString("unionid");
			// 以下是错误信息
			errcode = jsonObject.optString("errcode");
			errmsg = jsonObject.optString("errmsg");
			// 把昵称和头像存储到本地。
			edit.putString("screen_name_weixin", nickname);
			edit.putString("profile_url_weixin", headimgurl);
			edit.commit();
		} catch (JSONException e) {
			e.printStackTrace();
			// 把昵称和头像清除掉。
			edit.putString("screen_name_weixin", "");
			edit.putString("profile_url_weixin", "");
			edit.commit();
		}
		Info info = null;
		// 有错误码时返回错误信息，并清除昵称和头像
		if (!"".equals(errcode) && errcode != null) {
			info = new Info();
			info.setStatus(errcode);
			info.setMsgAdminInfo(errmsg);
			edit.putString("screen_name_weixin", "");
			edit.putString("profile_url_weixin", "");
			edit.commit();
		}
		return info;
	}

	/**
	 * Blank input, a missing msg object or bad JSON give null; otherwise count_follow goes to
	 * follows and count_att to content, both as text, and status is not read.
	 */
	public Info parseFollowCount(String response) {
		Info info = null;
		// response
		// {"msg":{"count_follow":12,"count_att":0}}
		if (!"".equals(response) && response != null) {
			try {
				// 获得所有数据
				JSONObject jsonOj = new JSONObject(response);
				// msg
				JSONObject jsonMsg = jsonOj.optJSONObject("msg");
				if (jsonMsg == null) {
					return null;
				}
				// count_follow
				String count_follow = jsonMsg.optString("count_follow");
				// count_att
				String count_att = jsonMsg.optString("count_att");
				Info instance = new Info();
				instance.setFollows(count_follow);
				instance.setContent(count_att);
				info = instance;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return info;
	}

	/**
	 * Finds every |a=target|text|/a| run in ss, makes its visible text clickable and colored, then
	 * hides the markup around it under placeholder images. The click span gets the target cut at
	 * "imgurl" plus the link text. Offsets assume the run's layout: "|a=" and the "|" after the
	 * target add 4 characters before the text, and "|/a|" takes the 4 after it; e.g. "|a=x|hi|/a|"
	 * at 0 gives a span over 5 to 7, exactly "hi".
	 */
	public SpannableString applyLinkSpans(SpannableString ss, Pattern linkp,
			Context context) {
		Matcher matcher = linkp.matcher(ss);
		while (matcher.find()) {
			int start = matcher.start();
			int end = start + matcher.group().length();
			int link_left_flag = matcher.group(1).length();
			int link_right_flag = matcher.group(2).length();
			UrlClickSpan span = new UrlClickSpan(trimImgUrl(matcher.group(1)),
					context, matcher.group(2));
			// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link.
			ss.setSpan(span, start + 4 + matcher.group(1).length(),
					end - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(
					new ForegroundColorSpan(Color.rgb(0x33, 0x77, 0xaa)),
					start + 4 + matcher.group(1).length(), end
							- 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// The two passes cover the opening |a=target| and the closing |/a| with the placeholder
		// bitmap, so only the link text stays readable.
		linkp = Pattern.compile("\\|a\\=(.+?)\\|");
		applyImageSpans(ss, linkp);
		linkp = Pattern.compile("\\|\\/a\\|");
		applyImageSpans(ss, linkp);
		return ss;
	}

	/**
	 * Returns the server's message only for error statuses "0", "404" and "403" when that message
	 * is not blank; every other case, including success, blank input and bad JSON, returns "-1".
	 */
	public String parseMessage(String response) {
		if (isBlank(response)) {
			return "-1";
		}
		String status = null;
		String msg = null;
		try {
			// 获得所有数据
			JSONObject jsonOj = new JSONObject(response);
			status = jsonOj.optString("status");
			msg = jsonOj.optString("msg");
			// A blank message on an error status also falls back to "-1".
			if ("0".equals(status) || "404".equals(status)
					|| "403".equals(status)) {
				if (!isBlank(msg)) {
					return msg;
				}
				return "-1";
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "-1";
	}

	/**
	 * 给[guide=...|...]...[/guide]标签中的文字加点击和颜色，标签本身用图片盖住
	 * 
	 * @param ss
	 */
	public SpannableString applyBracketSpans(SpannableString ss, Pattern tagp,
			Context context, String tip_text) {
		// Offsets follow the tag layout: "[guide=" is 7 characters, and with "|" and "]" that
		// makes 9 before the text, while "[/guide]" takes the 8 after it; e.g.
		// "[guide=1|a]xy[/guide]" at 0 gives a span from 11 to 13, exactly "xy". The click span
		// gets the guide target and the visible text.
		Matcher matcher = tagp.matcher(ss);
		while (matcher.find()) {
			int start = matcher.start();
			int end = start + matcher.group().length();
			// imgFlag adds up to the full tag length, the same as end minus start.
			int imgFlag = matcher.group(1).length() + 9
					+ matcher.group(2).length() + matcher.group(3).length() + 8;
			UrlClickSpan span = new UrlClickSpan(matcher.group(1), context,
					matcher.group(3));
			// 点击
			ss.setSpan(span, start + 9 + matcher.group(1).length()
					+ matcher.group(2).length(), end - 8,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// 字体颜色
			ss.setSpan(new ForegroundColorSpan(Color.rgb(0x33, 0x77, 0xaa)),
					start + 9 + matcher.group(1).length()
							+ matcher.group(2).length(), end - 8,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The loop stops after the first tag whose length reaches the length of tip_text.
			if (imgFlag >= tip_text.length()) {
				break;
			}
		}
		// [guide=...|...]
		tagp = Pattern.compile("\\[guide\\=(.+?)\\|(.+?)\\]");
		applyGuideImageSpans(ss, tagp, context);
		// [/guide]
		tagp = Pattern.compile("\\[\\/guide\\]");
		applyGuideImageSpans(ss, tagp, context);
		return ss;
	}

	/**
	 * Parses a forum thread page {status, msg:{pagenow, count, type, list:[...]}}: status and msg
	 * always, page data next, then one child per thread with view type 91, the subject decoded by
	 * HomeUtil, reply and like counts with a " · N 评论 · N 赞" description, and essence and fave
	 * normalized to "0". Blank input returns null; a failure part way keeps the Info but drops the
	 * whole child list.
	 */
	public Info parseForumList(String response) {
		if (isBlank(response)) {
			return null;
		}
		// 获得所有数据
		JSONObject jsonOj = null;
		Info instance = null;
		// Poster name and avatar live outside the loop, so a thread without a user object shows
		// the previous thread's poster.
		String post_uname = "";
		String post_User_avatarurl = "";
		try {
			jsonOj = new JSONObject(response);
			instance = new Info();
			// status
			String status = jsonOj.optString("status");
			// 返回信息
			String msg = jsonOj.optString("msg");
			instance.setStatus(status);
			instance.setMsgAdminInfo(msg);
			if (!"1".equals(status)) {
				return instance;
			}
			// msg
			JSONObject jsonMsg = jsonOj.optJSONObject("msg");
			if (jsonMsg == null) {
				return instance;
			}
			// 当前页码
			String pagenow = jsonMsg.optString("pagenow");
			// 总数
			String count = jsonMsg.optString("count");
			// 类型
			String type = jsonMsg.optString("type");
			instance.setPagenow(pagenow);
			instance.setAcount(count);
			instance.setType_(type);

			JSONArray listInfo = jsonMsg.optJSONArray("list");
			if (listInfo == null || listInfo.length() == 0) {
				return instance;
			}
			// 标签工具类
			HomeUtil app = new HomeUtil(context);
			List<Info> listPost = new ArrayList<Info>();
			for (int i = 0; i < listInfo.length(); i++) {
				JSONObject jsonObject = listInfo.getJSONObject(i);
				// subject
				String subject = jsonObject.optString("subject");
				// tid帖子tid
				String tid = jsonObject.optString("tid");
				String verify = "";
				String essence = "";
				String zan = "";
				String fave = "";
				JSONObject posterObj = jsonObject.optJSONObject("user");
				if (posterObj != null) {
					post_uname = posterObj.optString("username");
					post_User_avatarurl = posterObj.optString("avatar");
				}
				// uid发布用户id
				String uid = jsonObject.optString("uid");
				// imgapp
				String imgapp = jsonObject.optString("imgapp");
				// verify
				verify = jsonObject.optString("status");
				// essence精华帖子
				essence = jsonObject.optString("essence");
				// zan赞的次数
				zan = jsonObject.optString("zan");
				// fave收藏
				fave = jsonObject.optString("fave");
				// 回复数count_reply
				String count_reply = jsonObject.optString("count_reply");
				// 标题解码
				subject = app.decodeHtmlEntities(subject);
				// Example: 4 replies and 0 likes give " · 4 评论" with zan stored as "0".
				String img200_desc = "";
				if (count_reply != null && !"".equalsIgnoreCase(count_reply)
						&& !"0".equalsIgnoreCase(count_reply)
						&& !"null".equalsIgnoreCase(count_reply)) {
					img200_desc = " · " + count_reply + " 评论";
				} else {
					count_reply = "0";
				}
				if (zan != null && !"".equalsIgnoreCase(zan)
						&& !"0".equalsIgnoreCase(zan)
						&& !"null".equalsIgnoreCase(zan)) {
					img200_desc = img200_desc + " · " + zan + " 赞";
				} else {
					zan = "0";
				}

				// essence becomes digest and fave becomes isFav, each "0" when missing.
				String digest = orZero(essence);
				String isFav = orZero(fave);
				Info instance2 = new Info();
				instance2.setIdString(tid);
				instance2.setImg200(imgapp);
				instance2.setUid(uid);
				instance2.setSubject(subject);
				instance2.setZan(zan);
				instance2.setReply(count_reply);
				instance2.setUser_name(post_uname);
				instance2.setAvatarurl(post_User_avatarurl);
				instance2.setDigest(digest);
				instance2.setIsFav(isFav);
				instance2.setVerify_(verify);
				instance2.setDescription(img200_desc);
				// Every thread child gets view type 91; the item's own status was stored as
				// verify, not as the Info's status.
				instance2.setViewType(91);
				listPost.add(instance2);
			}
			instance.setListInfo(listPost);

		} catch (Exception e1) {
		}

		return instance;
	}

	/**
	 * Lays an ImageSpan of detail_replace_background over every match of tagp, hiding that markup.
	 * Each match decodes the bitmap again and stores it in the bitmap field; the drawable comes
	 * from this parser's application context.
	 */
	public SpannableString applyImageSpans(SpannableString ss, Pattern tagp) {
		Matcher matcher = tagp.matcher(ss);
		while (matcher.find()) {
			// 根据资源文件获得Bitmap图片
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.detail_replace_background);
			// 获得ImageSpan
			ss.setSpan(new ImageSpan(bitmap), matcher.start(), matcher.start()
					+ matcher.group().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ss;
	}

	/**
	 * Blank input (the text "null" excepted) returns null, and so does bad JSON, because the Info
	 * is created only after parsing succeeds.
	 */
	public Info parseStatusMessage(String result) {
		if ("".equals(result) || result == null) {
			return null;
		}
		Info info = null;
		try {
			// 获得所有数据
			JSONObject jsonOj = new JSONObject(result);
			info = new Info();
			// status
			String status = jsonOj.optString("status");
			// msg
			String msg = jsonOj.optString("msg");
			info.setStatus(status);
			info.setMsgAdminInfo(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Same image covering as applyImageSpans, but with the given context's resources and a local
	 * bitmap, leaving the shared bitmap field untouched.
	 */
	public SpannableString applyGuideImageSpans(SpannableString ss,
			Pattern tagp, Context context) {
		Matcher matcher = tagp.matcher(ss);
		while (matcher.find()) {
			// 根据资源文件获得Bitmap图片
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.detail_replace_background);
			// 获得ImageSpan
			ss.setSpan(new ImageSpan(bitmap), matcher.start(), matcher.start()
					+ matcher.group().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ss;
	}



	/**
	 * Shared scratch for the msg object in parsePostList2, parseCoordList, parseStatusTag and
	 * parseAttachId.
	 */
	JSONObject msgJson=null;
	/**
	 * Reads a user list {status, msg:{list:[...]}} into children with uid, name, date, follow
	 * value as code, avatar and medal. Blank input gives null; status "1" with no msg or list
	 * gives an Info holding only the status; other statuses carry msg. A non-object element ends
	 * parsing and the list stays unset.
	 */
	public Info parseFollowList(String result) {
		Info Info = null;
		if ("".equals(result) || result == null)
			return Info;
		try {
			JSONObject jobj = new JSONObject(result);
			String status = jobj.optString("status");
			Info = new Info();
			if ("1".equals(status)) {
				Info.setStatus(status);
				JSONObject msgJSONObject = jobj.optJSONObject("msg");
				if (msgJSONObject == null)
					return Info;
				JSONArray jarray = msgJSONObject.optJSONArray("list");
				if (jarray == null || jarray.length() <= 0)
					return Info;
				List<Info> list = new ArrayList<Info>();
				for (int i = 0; i < jarray.length(); i++) {
					JSONObject array_jobj = jarray.getJSONObject(i);
					String uid = array_jobj.optString("uid");
					String username = array_jobj.optString("username");
					String date = array_jobj.optString("date");
					int follow = array_jobj.optInt("follow");
					String avatarurl = array_jobj.optString("avatar");
					String medal = array_jobj.optString("medal");
					Info Info1 = new Info();
					Info1.setUid(uid);
					Info1.setUser_name(username);
					Info1.setDateline(date);
					Info1.setCode(follow);
					Info1.setAvatarurl(avatarurl);
					Info1.setMedal_level_url(medal);
					list.add(Info1);
				}
				if (list.size() != 0) {
					Info.setListInfo(list);
				}
			} else {
				String msg = jobj.optString("msg");
				Info.setStatus(status);
				Info.setMsgAdminInfo(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Info;
	}

	/**
	 * Same parsing as parseFollowList but appends each user to the caller's list and returns an
	 * Info without children. Status "1" with a missing msg or an empty list returns null here, not
	 * an Info. Users appended before a failing element stay in the caller's list.
	 */
	public Info parseFollowListInto(String result,List<Info> list) {
		Info Info = null;
		if ("".equals(result) || result == null)
			return Info;
		try {
			JSONObject jobj = new JSONObject(result);
			String status = jobj.optString("status");
			Info = new Info();
			if ("1".equals(status)) {
				Info.setStatus(status);
				JSONObject msgJSONObject = jobj.optJSONObject("msg");
				if (msgJSONObject == null)
					return null;
				JSONArray jarray = msgJSONObject.optJSONArray("list");
				// Null from this check differs from the Info returned for an error status, which
				// carries status and msg.
				if (jarray == null || jarray.length() <= 0)
					return null;
				for (int i = 0; i < jarray.length(); i++) {
					JSONObject array_jobj = jarray.getJSONObject(i);
					String uid = array_jobj.optString("uid");
					String username = array_jobj.optString("username");
					String date = array_jobj.optString("date");
					int follow = array_jobj.optInt("follow");
					String avatarurl = array_jobj.optString("avatar");
					String medal = array_jobj.optString("medal");
					Info Info1 = new Info();
					Info1.setUid(uid);
					Info1.setUser_name(username);
					Info1.setDateline(date);
					Info1.setCode(follow);
					Info1.setAvatarurl(avatarurl);
					Info1.setMedal_level_url(medal);
					list.add(Info1);
				}
			} else {
				String msg = jobj.optString("msg");
				Info.setStatus(status);
				Info.setMsgAdminInfo(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Info;
	}	

	/**
	 * Returns the status text, or "0" for blank input, bad JSON or a missing status.
	 */
	public String parseStatusCode(String str) {
		String resultStr = "0";
		if ("".equals(str) || str == null)
			return resultStr;
		try {
			JSONObject jobj = new JSONObject(str);
			resultStr = jobj.optString("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if ("".equals(resultStr) || resultStr == null) {
			resultStr = "0";
		}
		return resultStr;
	}

	/**
	 * Parses place reviews {status, msg:{scenicid, classify, posts:[...]}}. On status "1" each
	 * post becomes a child with decoded content, user, counts, a cost label, a yyyy-MM-dd date, a
	 * star code from score and its image sizes. A failure on any post returns allInfo at once
	 * without children, so one bad post hides the whole page; bad JSON at the root returns null.
	 */
	public Info parseCoordPosts(String str, EmojiCodec emojiCodec) {
		Info allInfo = null;
		try {

			JSONObject json = new JSONObject(str);
			allInfo = new Info();
			allInfo.setStatus(json.optString("status"));
			allInfo.setMsgAdminInfo(json.optString("msg"));
			if ("1".equals(allInfo.getStatus())) {
				JSONObject msgJsonObject = json.getJSONObject("msg");
				allInfo.setCoord_keyid(msgJsonObject.optString("scenicid"));
				allInfo.setCoord_origin(msgJsonObject.optString("classify"));
				JSONArray listArray = msgJsonObject.getJSONArray("posts");
				List<Info> list=new ArrayList<Info>();				
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
				for (int i = 0; i < listArray.length(); i++) {
					JSONObject infoJsonObject;
					try {
						infoJsonObject = listArray.getJSONObject(i);
						String subject =infoJsonObject.optString("content");						
						subject=emojiCodec.decodeEmojiTags(subject);
						String avatarurl = infoJsonObject.optString("avatar");
						String user_name = infoJsonObject.optString("username");
						String favor = infoJsonObject.optString("favor");
						String comments = infoJsonObject.optString("comments");
						String iszan = infoJsonObject.optString("iszan");
						String scenicId = infoJsonObject.optString("scenicid");
						String classify = infoJsonObject.optString("classify");
						avatarurl = orEmpty(avatarurl);
						user_name = orPlaceholder(user_name);
						favor = orZero(favor);
						comments = orZero(comments);
						iszan = orZero(iszan);
						String cost=infoJsonObject.optString("cost");
						String units=infoJsonObject.optString("units");
						Info info=new Info();						
						// A zero, blank or "null" cost gives an empty label; otherwise cost, units
						// and "/人" are joined, e.g. cost "120" with units "元" gives "120元/人", and
						// a "null" unit is dropped.
						if("null".equalsIgnoreCase(cost) || "".equals(cost) || cost==null || "0".equalsIgnoreCase(cost) || "0.00".equalsIgnoreCase(cost)){
							info.setCoord_cost("");
						}else{
						    if (units==null || "null".equalsIgnoreCase(units)) {
								units="";
							}
						    cost=cost+units+"/人";
							info.setCoord_cost(cost);
						}
						// cTime is in seconds
						String cTime = infoJsonObject.optString("cTime");
						// Appending "000" turns seconds into milliseconds as text, so N becomes
						// N000; the formatter uses the device's default time zone.
						if (!isBlank(cTime)) {
							cTime += "000";
							long dateline = Long.valueOf(cTime);
							Date date = new Date(dateline);
							cTime = simpleDateFormat.format(date);
						}
						String score=infoJsonObject.optString("score");
						score=orZero(score);
						// score, defaulting to "0", goes to CoordParser.starDrawableForScore and
						// the result is stored through setCode.
						int codeScore=CoordParser.starDrawableForScore(score);
						JSONArray imgJsonArray = infoJsonObject.optJSONArray("img");												
						if (imgJsonArray != null && imgJsonArray.length() > 0) {
							List<Info> imgList = new ArrayList<Info>();
							List<String> imgStr=new ArrayList<String>();
							for (int j = 0; j < imgJsonArray.length(); j++) {
								JSONObject imgJsonObject = imgJsonArray	.optJSONObject(j);
								// A non-object image entry stops the image loop and keeps the
								// images gathered before it.
								if (imgJsonObject == null)
									break;
								 // The "400" size is stored through setImg200, next to the "600"
								 // and origin sizes.
								 String img200 = imgJsonObject.optString("400");
								 String img600 = imgJsonObject.optString("600");
								 String imgOrigin = imgJsonObject.optString("origin");
								Info imgInfo = new Info();								
								imgInfo.setImg200(img200);
								imgInfo.setImg600(img600);
								imgInfo.setImgOrigin(imgOrigin);
								imgList.add(imgInfo);
								imgStr.add(imgOrigin);
							}
							info.setListInfo(imgList);
							// The image count is stored through setCodeTopActivie, 0 when the post
							// has no images.
							info.setCodeTopActivie(imgList.size());	
							info.setLive_images(imgStr);
						} else {
							info.setCodeTopActivie(0);								
						}
						info.setSubject(subject);
						info.setUser_name(user_name);
						info.setDateline(cTime);						
						info.setCoord_commentId(infoJsonObject.optString("id"));
						info.setIdString(infoJsonObject.optString("id"));
						info.setZan(favor);
						info.setUid(infoJsonObject.optString("uid"));
						info.setCode(codeScore);
						info.setMedal_level_url(infoJsonObject.optString("medal"));
						info.setAvatarurl(avatarurl);
						info.setComment_count(comments);
						info.setIsZan(iszan);
						info.setCoord_origin(classify);
						info.setCoord_keyid(scenicId);
						// Each review child gets type class 35 and type_ "coorddplistitem".
						info.setTypeClass(35);
						info.setType_("coorddplistitem");
						list.add(info);
					} catch (Exception e) {return allInfo;}					
				}
				allInfo.setListInfo(list);
			}
		} catch (Exception e) {}
		return allInfo;

	}

	/**
	 * Always returns an Info with status; msg is copied only for status "0".
	 */
	public Info parseStatusMessage2(String str) {
		Info allInfo = new Info();
		try {
			rootJson = new JSONObject(str);
			allInfo.setStatus(rootJson.optString("status"));
			if ("0".equals(rootJson.optString("status"))) {
				allInfo.setMsgAdminInfo(rootJson.optString("msg"));
			}
		} catch (Exception e) {
		}
		return allInfo;
	}

	/**
	 * Parses replies to a place review {status, msg:{scenicid, classify, total, posts:[...]}} into
	 * children styled like those of parseCommentList, with the answered user taken from replyone.
	 * The Info is never null; any exception, including a non-numeric cTime or a null emojiCodec,
	 * returns it without children.
	 */
	public Info parseReplyList(String str,EmojiCodec emojiCodec) {
		Info allInfo = new Info();
		try {
			JSONObject json = new JSONObject(str);
			allInfo.setStatus(json.optString("status"));			
			allInfo.setMsgAdminInfo(json.optString("msg"));
			if ("1".equals(allInfo.getStatus())) {
				JSONObject msgJsonObject = json.getJSONObject("msg");
				allInfo.setCoord_keyid(msgJsonObject.optString("scenicid"));
				allInfo.setCoord_origin(msgJsonObject.optString("classify"));
				int total=msgJsonObject.optInt("total");
				allInfo.setTotal_all(total+"");
				JSONArray listArray = msgJsonObject.getJSONArray("posts");
				List<Info> replyInfoList = new ArrayList<Info>();				
				JSONObject jsonObject;
				ArticleHtmlUtil articleHtmlUtil=new ArticleHtmlUtil(context);
				for (int i = 0; i < listArray.length(); i++) {					
					jsonObject = listArray.optJSONObject(i);
					// A non-object post ends the loop early, and the posts before it are still set
					// as children.
					if (jsonObject == null)
						break;
					String username = jsonObject.optString("username");
					String uid = jsonObject.optString("uid");
					String avatar = jsonObject.optString("avatar");					
					JSONObject replyoneObject=jsonObject.optJSONObject("replyone");
					String quuid="";
					String username_bk="";
					// replyone names the user being answered: its uid and truename drive the "回复
					// name: " prefix.
					if (replyoneObject!=null) {
						quuid = replyoneObject.optString("uid");
						username_bk = replyoneObject.optString("truename");						
						jsonObject.optString("avatar");
					}
					String cid = jsonObject.optString("id");
					String fcid = jsonObject.optString("fcid_");					
					String dateline = jsonObject.optString("cTime");
					String coord_keyid = jsonObject.optString("scenicid");
					String coord_origin = jsonObject.optString("classify");
					String idString = jsonObject.optString("commentid");					
					String medal = jsonObject.optString("medal");	
					String isAuthor= jsonObject.optString("is_author");
					String subject =jsonObject.optString("content");					
					
					Info replyInfoCell = new Info();
					replyInfoCell.setUser_name(username);
					replyInfoCell.setU_uid(uid);
					replyInfoCell.setAvatarurl(avatar);
					replyInfoCell.setTo_user_name(username_bk);
					replyInfoCell.setTouid(quuid);
					replyInfoCell.setFcid_(fcid);
					replyInfoCell.setCid_(cid);
					replyInfoCell.setCoord_keyid(coord_keyid);
					replyInfoCell.setCoord_origin(coord_origin);
					replyInfoCell.setIdString(idString);
					replyInfoCell.setAuthor(isAuthor);
					replyInfoCell.setMedal_level_url(medal);
					if (!"".equals(orEmpty(dateline))) {
						dateline=com.mvc.util.DateUtils.formatTimeAgo(Long.parseLong(dateline));
						replyInfoCell.setDateline(dateline);
					}else{
						replyInfoCell.setDateline(dateline);
					}										
					if (!"".equals(orEmpty(subject))) {
						subject=subject.replaceAll("\\|space\\|", " ");
						subject=subject.replaceAll("\\|enter\\|", "\n");
						// stripImgUrl takes the place of the formatContent step used by
						// parseCommentList.
						subject=articleHtmlUtil.stripImgUrl(subject);
						subject = subject.replaceAll("\\[imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\]", "");
						subject = subject.replaceAll("\\[\\/imgurl\\]", "");	
						subject = subject.replaceAll("\\[guide\\=(.+?)\\|(.+?)\\-(.+?)\\]", "");
						subject = subject.replaceAll("\\[\\/guide\\]", "");
						subject=subject.replaceAll("//<a\\s+href", "<a style='text-decoration:none;color:#00fffff;' href");
						subject=emojiCodec.decodeEmojiTags(subject);
						// The same touid rule as the other comment parsers: "0", "" or null means
						// no reply prefix.
						if (!"0".equals(quuid) && !"".equals(quuid)&& quuid != null) {
							subject="回复 " + username_bk + ": "+subject;
						}
						String patternString = "\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|";
						Pattern webPathPattern = Pattern.compile(patternString);
						SpannableString spannableString = new SpannableString(Html.fromHtml(subject));
						spannableString = applyLinkSpans(spannableString, webPathPattern, context);
						String geString = "\\[guide\\=(.+?)\\|(.+?)\\](.+?)\\[\\/guide\\]";
						Pattern guidePattern = Pattern.compile(geString);						
						spannableString = applyBracketSpans(spannableString, guidePattern, context, preferences.toString());
						replyInfoCell.setSpanStr(spannableString);						
					}else{
						String content="";
						if (!"0".equals(quuid) && !"".equals(quuid)	&& quuid != null) {
							content="回复 " + username_bk + ": ";
						}
						SpannableString spannableString = new SpannableString(Html.fromHtml(content));
						replyInfoCell.setSpanStr(spannableString);
					}
					replyInfoList.add(replyInfoCell);
				}
				allInfo.setListInfo(replyInfoList);
			}			
		} catch (Exception e) {}
		return allInfo;

	}

	/**
	 * Reads {status, msg:{total, posts:[...]}} into the shared info field with id, uid, content,
	 * relative time and user name per post. Status "0" returns only the status; a missing msg or
	 * posts, or any bad field such as a non-numeric cTime, returns info without children.
	 */
	public Info parsePostList2(String jsonString) {
		info = new Info();
		try {
			rootJson = new JSONObject(jsonString);
			info.setStatus(rootJson.optString("status"));			
			if ("0".equals(rootJson.optString("status"))) {
				return info;
			}
			msgJson = rootJson.getJSONObject("msg");
			info.setTotal_all(msgJson.optString("total"));
			dataArray = msgJson.getJSONArray("posts");
			// getJSONArray throws when posts is missing, so that case reaches the catch; this
			// check handles an empty array.
			if (dataArray == null || dataArray.length() == 0) {
				return info;
			}
			List<Info> dataList = new ArrayList<Info>();
			for (int i = 0; i < dataArray.length(); i++) {
				pendingJson = dataArray.getJSONObject(i);
				Info InfoAll = new Info();
				InfoAll.setIdString(pendingJson.optString("id"));
				InfoAll.setUid(pendingJson.optString("uid"));
				InfoAll.setComment(pendingJson.optString("content"));				
				String cTiem=pendingJson.optString("cTime");
				String cTiemStr=com.mvc.util.DateUtils.formatTimeAgo(Long.parseLong(cTiem));
				InfoAll.setDateline(cTiemStr);
				InfoAll.setUser_name(pendingJson.optString("username"));
				dataList.add(InfoAll);
			}
			info.setListInfo(dataList);
		} catch (Exception e) {}
		return info;
	}

	/**
	 * Reads {status, msg:{posts:[...]}} into the shared info field, setting code 1 on success and
	 * -1 on any failure; status "0" returns with msg and no code.
	 */
	public Info parseCoordList(String str) {
		info = new Info();
		try {
			rootJson = new JSONObject(str);
			info.setStatus(rootJson.optString("status"));
			if ("0".equals(rootJson.optString("status"))) {
				info.setMsgAdminInfo(rootJson.optString("msg"));
				return info;
			}
			msgJson = rootJson.getJSONObject("msg");
			dataArray = msgJson.getJSONArray("posts");
			if (dataArray == null) {
				info.setCode(-1);
				return info;
			}
			List<Info> dataList = new ArrayList<Info>();
			for (int i = 0; i < dataArray.length(); i++) {
				pendingJson = dataArray.getJSONObject(i);
				Info InfoAll = new Info();
				InfoAll.setCoord_commentId(pendingJson.optString("id"));
				InfoAll.setCoord_origin(pendingJson.optString("classify"));
				InfoAll.setCoord_keyid(pendingJson.optString("logid"));
				InfoAll.setCoord_commentUserZan(pendingJson
						.optString("favor") + "赞");
				InfoAll.setCoord_commentCount(pendingJson.optString("comments")
						+ "评论");
				InfoAll.setCoord_commentUserTime(pendingJson.optString("cTime"));
				InfoAll.setCoord_title(pendingJson.optString("title"));
				InfoAll.setCoord_title_cn(pendingJson.optString("column"));
				dataList.add(InfoAll);
			}
			info.setListInfo(dataList);
			info.setCode(1);
		} catch (Exception e) {
			info.setCode(-1);
		}
		return info;
	}

	/**
	 * Status and msg, or an empty Info on bad input.
	 */
	public Info parseStatusOnly(String str) {
		Info allInfo = new Info();
		try {
			rootJson = new JSONObject(str);
			allInfo.setStatus(rootJson.optString("status"));
			allInfo.setMsgAdminInfo(rootJson.optString("msg"));
		} catch (Exception e) {
		}
		return allInfo;
	}

	/**
	 * Fills the shared info field; msg is copied only for status "0".
	 */
	public Info parseStatusAndMessage(String str) {
		info = new Info();
		try {
			rootJson = new JSONObject(str);
			info.setStatus(rootJson.optString("status"));			
			if ("0".equals(rootJson.optString("status"))) {
				info.setMsgAdminInfo(rootJson.optString("msg"));				
				return info;
			}
		} catch (Exception e) {
		}
		return info;
	}

	/**
	 * For status "0" msg is the top-level text; otherwise msg must be an object whose msg and
	 * state fill the message and statusTag, and a missing object stops parsing with only the
	 * status set.
	 */
	public Info parseStatusTag(String jsonString) {
		Info allInfo = new Info();
		try {
			rootJson = new JSONObject(jsonString);
			allInfo.setStatus(rootJson.optString("status"));
			if ("0".equals(rootJson.optString("status"))) {
				allInfo.setMsgAdminInfo(rootJson.optString("msg"));
				return allInfo;
			}
			// The object form of msg is read through the shared msgJson field.
			msgJson = rootJson.optJSONObject("msg");
			allInfo.setMsgAdminInfo(msgJson.optString("msg"));
			allInfo.setStatusTag(msgJson.optString("state"));
		} catch (Exception e) {
		}
		return allInfo;
	}
	
	/**
	 * Reads an upload reply: status "1" stores attachid from the root object, other statuses store
	 * msg. A blank status returns null and unparseable input returns an Info with status and
	 * message "-2".
	 */
	public Info parseAttachment(String str) {
		Info info = new Info();
		try {
			JSONObject rootJson = new JSONObject(str);
			String status=rootJson.optString("status");
			if (isBlank(status)) {
				return null;
			}
			info.setStatus(status);
			if ("1".equals(status)) {
				// attachid sits at the root here, whereas parseAttachId reads it from inside msg.
				String attachid=rootJson.optString("attachid");
				info.setAttachment(attachid);		
			}else{
				String msg=rootJson.optString("msg");
				info.setMsgAdminInfo(msg);
			}						
		} catch (JSONException e) {
			e.printStackTrace();
			info.setStatus("-2");
			info.setMsgAdminInfo("-2");
		}
		return info;
	}
	
	/**
	 * Blank input gives null, as does bad JSON, because the Info is created only after parsing
	 * succeeds.
	 */
	public Info parseStatusMsg(String str) {
		Info info=null;
		if (isBlank(str)) {
			return null;
		}
		try {
			JSONObject rootJson = new JSONObject(str);
			String status=rootJson.optString("status");
			String msg=rootJson.optString("msg");			
			info = new Info();				
			info.setStatus(status);
			info.setMsgAdminInfo(msg);
						
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}
	

	
	/**
	 * Parses a topic list {status, msg:{list:[...]}} whose items require tid, uid, imgurl, status,
	 * subject, message and lasttime; one missing key drops the whole child list. A user object is
	 * optional, but when present it must have username and avatar. Unparseable input returns an
	 * empty Info, since it is created before parsing.
	 */
	public Info parseTopicList(String str) {
		Info info=null;
		if (isBlank(str)) {
			return null;
		}
		try {
			info = new Info();
			rootJson = new JSONObject(str);
			String status=rootJson.optString("status");
			String msg=rootJson.optString("msg");
			info.setStatus(status);
			info.setMsgAdminInfo(msg);
			if (!"1".equals(status)) {
				return info;
			}
			JSONObject msgJsonObject=rootJson.optJSONObject("msg");
			if (msgJsonObject==null) {
				return info;
			}
			JSONArray listJsonArray=msgJsonObject.optJSONArray("list");
			if (listJsonArray==null || listJsonArray.length()==0) {
				return info;
			}
			JSONObject poseJsonObject;
			List<Info> list=new ArrayList<Info>();
			for (int i = 0; i < listJsonArray.length(); i++) {
				poseJsonObject=listJsonArray.getJSONObject(i);
				String tid=poseJsonObject.getString("tid");
				String uid=poseJsonObject.getString("uid");
				String imgurl=poseJsonObject.getString("imgurl");
				// status is reused for each item's own status; the parent already received the
				// top-level status.
				status=poseJsonObject.getString("status");
				String topic=poseJsonObject.getString("subject");
				String brief=poseJsonObject.getString("message");
				String time=poseJsonObject.getString("lasttime");
				JSONObject userJsonObject=poseJsonObject.optJSONObject("user");
				String user_name="";
				String avatarurl="";
				if (userJsonObject!=null) {
					user_name=userJsonObject.getString("username");
					avatarurl=userJsonObject.getString("avatar");
				}
				Info poseInfo =new Info();
				poseInfo.setTitle(topic);
				poseInfo.setContent(brief);
				// Appending "000" turns the seconds in lasttime into millisecond text before it is
				// stored as the dateline.
				time+="000";
				poseInfo.setDateline(time);
				poseInfo.setImageurl(imgurl);
				poseInfo.setStatus(status);
				poseInfo.setIdString(tid);
				poseInfo.setUid(uid);
				poseInfo.setUser_name(user_name);
				poseInfo.setAvatarurl(avatarurl);
				list.add(poseInfo);
			}
			info.setListInfo(list);			
		} catch (Exception e) {
		}
		return info;
	}	




	JSONObject pendingFriendJson = null;
	JSONObject viewedFriendJson = null;

	/**
	 * 解析自由晒数据
	 */
	public Info parseInfo(String json, EmojiCodec codec,
                          String bType, SharedPreferences mSharedPreferences) {
		// Builds the main feed from {status, recommendlist, msg:[...]}. For bType "2" it may first
		// pick recommended friends, then turns each msg entry into an Info whose extra fields
		// depend on type (followers, tags, hot regions, ordered images, trip times, like users, 晒单
		// data), and finally splices the recommendations into the list. When msg has entries the
		// list starts with a "disbanner" placeholder item. Blank input returns null and a
		// JSONException gives status "-2" with "parse error".
		Info info = null;
		if (!"".equals(json) && json != null) {
			try {
				JSONObject jsonObj = new JSONObject(json);
				String status_ = jsonObj.optString("status");
				info = new Info();

				List<Info> list_recommendMsg = null;
				JSONArray jArrayRecommendMsg = jsonObj.optJSONArray("recommendlist");
				if ("2".equalsIgnoreCase(bType) && jArrayRecommendMsg != null && jArrayRecommendMsg.length()!= 0) {

					// Recommendations appear at most once per 24 hours: a stored RECOMMEND_TIME
					// older than 86,400,000 ms is reset to 0, and only a 0 time lets them be
					// parsed. This method only ever writes 0 to that key.
					long recommend_time = mSharedPreferences.getLong(PrefKeys.RECOMMEND_TIME, 0l);
					long intimeValue = System.currentTimeMillis() - recommend_time;
					if(recommend_time != 0){
						if(intimeValue > 24 * 60 * 60 * 1000){
							// 大于24小时，刷新
							mSharedPreferences.edit().putLong(PrefKeys.RECOMMEND_TIME, 0l).commit();
							recommend_time = 0l;
						}
					}
					if(recommend_time == 0l){
						//执行数据填充
						list_recommendMsg = parseRecommendFriends(jArrayRecommendMsg);
					}
				}

				// The recommendation list is attached even to an error reply, next to its status
				// and msg.
				if (!"1".equals(status_)) {
					String msg = jsonObj.optString("msg");
					info.setStatus(status_);
					info.setMsgAdminInfo(msg);
					info.setListInfo(list_recommendMsg);
					return info;
				}
				JSONArray jArray = jsonObj.optJSONArray("msg");
				// copycontent records where recommendations go: -1 none, 3 before the fourth feed
				// item when there are more than three, 1 at the end for one to three items, 0 when
				// the feed is empty and they are the only content. E.g. five feed items put the
				// friends after items 0 to 2; two items put them last.
				int copycontent = -1;
				if (list_recommendMsg != null && list_recommendMsg.size() != 0) {
					if (jArray != null && jArray.length() > 0) {
						if (jArray.length() > 3) {
							copycontent = 3;//自由晒出现数据+推荐好友一起出现在3的位置
						} else {
							copycontent = 1;//自由晒出现的长度不大于3（1、2、3）+推荐好友一起出现就到最后
						}
					} else {
						copycontent = 0;
					}
				}

				if (jArray != null && jArray.length() > 0) {
					List<Info> listInfo = new ArrayList<Info>();
					String time = context.getString(R.string.partner_time);
					String place = context.getString(R.string.partner_place);
					AnalyticsUtil mAnalyticsUtil = new AnalyticsUtil(context);
					Info infoBanner = new Info();
					infoBanner.setWithBanner(false);
					infoBanner.setType_("disbanner");
					// The banner placeholder takes index 0 of listInfo, so friends inserted when i
					// is 3 sit after the banner and three feed items.
					listInfo.add(infoBanner);
					// These values live outside the loop and are set only by the branch that reads
					// them, so an item keeps values such as qid_, classify or trip times left by
					// an earlier item of another type.
					String uid = "";
					String idString = "";
					String type_ = "";
					String subject = "";
					String content = "";
					String dateline = "";
					String date = "";
					int count = 0;
					String user_name = "";
					String concern = "";
					String follow = "";
					String avatarurl = "";
					Info info_ = null;
					String status_lucy = "";
					String name_lucy = "";
					String qid_ = "";
					String classify = "";
					String coord_scenicid = "";
					String startTime = "";
					String backTime = "";
					String partner_cutcontent = "";
					String zanuserid = "";
					String zanusername = "";
					String live_location = "";
					String lat = "";
					String lng = "";
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject jObj = jArray.getJSONObject(i);
						uid = jObj.optString("uid");
						idString = jObj.optString("id");
						type_ = jObj.optString("type");
						subject = codec.decodeEmojiTags(jObj.optString("subject"));// 标题
						content = codec.decodeEmojiTags(jObj.optString("content"));// 内容
						dateline = jObj.optString("dateline");
						date = jObj.optString("date");
						count = jObj.optInt("count");
						user_name = jObj.optString("username");
						avatarurl = jObj.optString("avatar");
						concern = jObj.optString("count_att");
						follow = jObj.optString("count_follow");
						info_ = new Info();
						boolean isFillIn = false;
						int imgCount = 0;
						JSONObject jDescO = jObj.optJSONObject("descrip");
						if (jDescO != null) {
							JSONObject jimg = jDescO.optJSONObject("img");
							if (jimg != null && jimg.length() != 0) {
								String img200 = jimg.optString("200");
								String img600 = jimg.optString("600");
								String origin = jimg.optString("origin");
								img200 = orPlaceholder(img200);
								img600 = orPlaceholder(img600);
								origin = orPlaceholder(origin);
								info_.setImg200(img200);
								info_.setImg600(img600);
								info_.setImgOrigin(origin);
							}
							// For newfollow the follower names come from descrip.list, each
							// element a {uid: name} object; more than five followers prepend a "等
							// N 人" item, and the subject is cleared.
							if ("newfollow".equals(type_)) {
								JSONArray jasonFri = jDescO.optJSONArray("list");
								if (jasonFri != null && jasonFri.length() > 0) {
									List<Info> listFri = new ArrayList<Info>();
									if (count > 5) {
										Info infoFri = new Info();
										infoFri.setUid("newfollow");
										infoFri.setUser_name("等 " + count +" 人");
										listFri.add(infoFri);
									}
									for (int j = 0; j < jasonFri.length(); j++) {
										JSONObject jObjFri = jasonFri.optJSONObject(j);
										Iterator iterator = jObjFri.keys();
										while (iterator.hasNext()) {
											status_lucy = (String) iterator.next();
											name_lucy = jObjFri.optString(status_lucy);
											Info infoFri = new Info();
											infoFri.setUid(status_lucy);
											infoFri.setUser_name(name_lucy);
											listFri.add(infoFri);
										}
									}
									if (listFri.size() != 0) {
										info_.setListLucky(listFri);
									}
								}
								subject = "";
							} else if ("newquestion".equals(type_)) {
							} else if ("newanswer".equals(type_)) {
								qid_ = jDescO.optString("qid");
							} else if ("newlive".equals(type_)
									|| "zanlive".equals(type_)) {
								// Tags are read from the item itself (jObj.newtagapp), while hot
								// regions, images and location come from descrip.
								JSONObject jtag = jObj
										.optJSONObject("newtagapp");
								if (jtag != null) {
									List<Info> nestTag = fillInfoList(
											jtag.keys(), jtag, null,
											status_lucy, name_lucy,
											new ArrayList<Info>(),
											"newtagapp", "", 0);
									if(nestTag!=null && nestTag.size()!=0)
										info_.setListTag(nestTag);
								}
								// 热点区域标签
								JSONObject jhotR = jDescO
										.optJSONObject("addressid");
								String fid = jDescO.optString("fid");
								if (jhotR != null) {
									List<Info> nestHR = fillInfoList(
											jhotR.keys(), jhotR, null,
											status_lucy, name_lucy,
											new ArrayList<Info>(),
											"addressid", fid, 0);
									if(nestHR!=null && nestHR.size()!=0)
										info_.setLive_hotRegion(nestHR);
								}
								// 图片列表，aids 给出时按其顺序排列
								JSONArray jImgArray = jDescO.optJSONArray("img");
								// When aids holds exactly one distinct id per parsed image, the
								// images are reordered by the positions vals returns: aids
								// "30,10,20" gives [1, 2, 0], and the loop below then emits image
								// 2, image 0 and image 1 in that order.
								if (jImgArray != null && jImgArray.length() != 0) {
									String aids = jDescO.optString("aids");
									Map<Integer, Integer> aidsMap = new TreeMap<Integer, Integer>();
									// A blank aids string or one containing "null" leaves the map
									// empty, which keeps the server's image order.
									if (!TextUtils.isEmpty(aids) && !aids.contains("null")) {
										String[] aidArray = aids.split("\\,");
										for (int k = 0; k < aidArray.length; k++) {
											// A non-numeric aid throws NumberFormatException,
											// which the JSONException handler does not catch.
											aidsMap.put(Integer.valueOf(aidArray[k]), k);
										}
									}
									List<Info> listImg = new ArrayList<Info>();
									List<String> listImgUrl = new ArrayList<String>();
									List<Info> sortedImg = new ArrayList<Info>();
									List<String> sortedImgUrl = new ArrayList<String>();
									for (int k = 0; k < jImgArray.length(); k++) {
										JSONObject jImgItem = jImgArray.optJSONObject(k);
										if (jImgItem != null) {
											String img200 = jImgItem.optString("200");
											String img600 = jImgItem.optString("600");
											String origin = jImgItem.optString("origin");
											listImgUrl.add(origin);
											Info infoImg = new Info();
											infoImg.setImg200(img200);
											infoImg.setImg600(img600);
											infoImg.setImgOrigin(origin);
											listImg.add(infoImg);
										}
									}
									// A mismatch between the number of distinct aids and parsed
									// images, including duplicate ids collapsing in the map, keeps
									// the server's order.
									if (aidsMap.size() <= 0 || aidsMap.size() != listImg.size()) {
										if (listImg.size() != 0) {
											info_.setListImg(listImg);
										}
										if (listImgUrl.size() != 0) {
											info_.setLive_images(listImgUrl);
										}
									} else {
										// For each target position m the inner loop finds the
										// image whose recorded position equals m, so the sort
										// costs n squared comparisons.
										List<Integer> order = vals(aidsMap);
										for (int m = 0; m < order.size(); m++) {
											for (int n = 0; n < order.size(); n++) {
												if (m == order.get(n).intValue()) {
													sortedImg.add(listImg.get(n));
													sortedImgUrl.add(listImgUrl.get(n));
												}
											}
										}
										info_.setListImg(sortedImg);
										info_.setLive_images(sortedImgUrl);
									}
								}
								live_location = jDescO.optString("address");
								lng = jDescO.optString("lng");
								lat = jDescO.optString("lat");
								zanuserid = jDescO.optString("opuid");
								zanusername = jDescO.optString("opusername");
								imgCount = jDescO.optInt("total");
							} else if ("newthread".equals(type_)
									|| "newarticle".equals(type_)) {
							} else if ("newtip".equals(type_)) {
								classify = jDescO.optString("classfy");
								coord_scenicid = jDescO
										.optString("scenicid");
							} else if ("newyueban".equals(type_)) {
								// The "|" separators in destination become three spaces each.
								String destination = jDescO.optString("destination");
								if(!"".equals(destination) && destination!=null){
									try{
										destination = destination.replaceAll("\\|", "   ");
									}catch(Exception e){}
								}
								startTime = jDescO.optString("starttime");
								backTime= jDescO.optString("backtime");
								// The trip text combines the localized time and place labels:
								// labels T and P with start s, back b and destination "A|B" give
								// "Ts~b\nPA   B".
								partner_cutcontent = time+startTime+"~"+backTime+"\n"+place+destination;
							} else if ("favequestion".equals(type_)) {
							} else if ("zananswer".equals(type_)) {
								qid_ = jDescO.optString("qid");
								zanuserid = jDescO.optString("opuid");
								zanusername = jDescO.optString("opusername");
							} else if ("zanthread".equals(type_)) {
								zanuserid = jDescO.optString("opuid");
								zanusername = jDescO.optString("opusername");
							} else if ("zanarticle".equals(type_)) {
								zanuserid = jDescO.optString("opuid");
								zanusername = jDescO.optString("opusername");
							} else if ("zantip".equals(type_)) {
								classify = jDescO.optString("classfy");
								coord_scenicid = jDescO.optString("scenicid");
								zanuserid = jDescO.optString("opuid");
								zanusername = jDescO.optString("opusername");
							}
							// dispatch runs for every item with a descrip object, after the type
							// branch has filled info_.
							dispatch(jDescO,info_,idString);
							isFillIn = true;
						}

						isKnownType(type_);
						String tag = getTypeTitle(type_);
						// A missing date falls back to now, so formatTimeAgo always receives a
						// number; a non-numeric date throws NumberFormatException, which the
						// JSONException handler does not catch.
						if ("".equals(date) || date == null) {
							date = System.currentTimeMillis() + "";
						}
						date = DateUtils.formatTimeAgo(Long.valueOf(date));

						// The type-specific values are copied only for items that had a descrip
						// object.
						if(isFillIn){
							//自由晒的数据放在这里
							info_.setQid_(qid_);
							info_.setClassify(classify);
							info_.setCoord_scenicid(coord_scenicid);
							info_.setStartTime(startTime);
							info_.setBackTime(backTime);
							info_.setPartner_cutcontent(partner_cutcontent);
							info_.setZanUid(zanuserid);
							info_.setZanUser(zanusername);
							info_.setLive_location(live_location);
							info_.setLat(lat);
							info_.setLng(lng);
							info_.setImgCount(imgCount);
						}
						
						avatarurl = orPlaceholder(avatarurl);
						if (!"".equals(subject) && subject != null) {
							subject = mAnalyticsUtil.decodeHtmlEntities(subject);
						}
						if (!"".equals(content) && content != null) {
							content = mAnalyticsUtil.decodeHtmlEntities(content);
						}
						info_.setUid(uid);
						info_.setIdString(idString);
						info_.setType_(type_);
						info_.setTypeBehavior(tag);
						info_.setSubject(subject);
						info_.setContent(content);
						info_.setDateline(dateline);
						info_.setDateOld(date);
						info_.setCode(count);
						info_.setUser_name(user_name);
						info_.setAvatarurl(avatarurl);
						info_.setCount_concern(concern);
						info_.setCount_follow(follow);

						// Both 晒单 types are retyped "vhsdadynamic" after fillShaiDanModel attaches
						// a FormModel.
						if("showdeal_scoop".equalsIgnoreCase(type_) || "showdeal".equalsIgnoreCase(type_)){
							// 晒单数据的处理
							FormModel model = new FormModel();
							fillShaiDanModel(info_,jObj,model,codec);
							info_.setType_("vhsdadynamic");
						}
						// i counts feed items only, so the friends land just before the fourth
						// feed item.
						if(copycontent == 3 && i == 3){
							//自由晒数据多于3条，推荐好友插入到第4位
							for(int m = 0;m < list_recommendMsg.size();m++){
								listInfo.add(list_recommendMsg.get(m));
							}
						}
						listInfo.add(info_);
					}
					//添加假ui显示推荐好友
					if(copycontent == 1){//自由晒出现的长度不大于3（1、2、3）+推荐好友一起出现就到最后
						// list_recommendMsg is non-null whenever copycontent is 1 or 3, since
						// those values are set only when it has entries.
						for(int m = 0;m < list_recommendMsg.size();m++){
							listInfo.add(list_recommendMsg.get(m));
						}
					}
					info.setListInfo(listInfo);
				} else {
					// With no feed items, recommendations alone fill the list; with neither, the
					// method returns null even for status "1".
					if (copycontent == 0) { //只有推荐数据有数据
						info.setListInfo(list_recommendMsg);
					} else {
						return null;
					}
				}
				info.setStatus(status_);
			} catch (JSONException e) {
				e.printStackTrace();
				// 解析错误
				info = new Info();
				info.setStatus("-2");
				info.setMsgAdminInfo("parse error");
			}
		}
		return info;

	}


	JSONObject jsonobjpending = null;
	JSONObject jsonobjcached = null;
	/**
	 * <pre>
	 * 处理用户动态新鲜事
	 * </pre>
	 */
	public Info parseDynamicList(String jsonobj,EmojiCodec emojiCodec)
	{		
		// Builds a user's activity feed from {status, msg:[...]} with the same per-type handling
		// as parseInfo, but with no banner item and no recommendations. A non-1 status returns
		// status and msg; a missing or empty msg array returns null, the empty case by falling
		// through to the final return; a JSONException gives status "-2" with "parse error".
		if ("".equals(jsonobj) || jsonobj == null)
		{
			return null;
		}
		Info currentinfo = null;
		String status = "";
		try
		{
			JSONObject jsonobjdata = new JSONObject(jsonobj);
			status = jsonobjdata.optString("status");
			currentinfo = new Info();
			if (!"1".equals(status))
			{
				// status 不为 1：返回错误信息
				String msgAdminInfo = jsonobjdata.optString("msg");
				currentinfo.setStatus(status);
				currentinfo.setMsgAdminInfo(msgAdminInfo);
				return currentinfo;
			}
			else
			{
				// msg must be an array on success; a text or object msg returns null here.
				JSONArray jsonarray = jsonobjdata.optJSONArray("msg");
				if (jsonarray == null)
				{
					return null;
				}
				// An empty array skips the whole block and the method ends in its final return
				// null.
				if (jsonarray.length() > 0)
				{
					String partner_time = context.getString(R.string.partner_time);
					String partner_place = context.getString(R.string.partner_place);
					HomeUtil homeUtil = new HomeUtil(context);
					List<Info> listinfo = new ArrayList<Info>();
					String uid = "";
					String id = "";
					String type = "";
					String subject = "";
					String content = "";
					String dateline = "";
					String date = "";
					int code = 0;
					String user_name = "";
					String avatarUrl = "";
					String count_concern = "";
					String count_follow = "";
					//tip
					String classify = "";
					String coord_scenicid = "";
					//nearplace
					String live_location = "";
					String lat = "";
					String lng = "";
					String opUid = "";
					String opUser = "";
					String qid = "";
					int imgCount = 0;
					//hotRegion
					String key_addId = "";
					String value_addId = "";
					//partnerInfo
					String startTime = "";
					String backTime = "";
					String partnerCutContent = "";
					String typeBehavior = "";
					String dateOld = "";
					// findDetail marks that the current item had a descrip object and is cleared
					// after each item, so only such items receive the type-specific fields.
					boolean findDetail = false;
					for (int i = 0; i < jsonarray.length(); i++)
					{
						JSONObject jitemp = jsonarray.getJSONObject(i);
						uid = jitemp.optString("uid");
						id = jitemp.optString("id");
						type = jitemp.optString("type");
						subject = emojiCodec.decodeEmojiTags(jitemp.optString("subject"));
						content = emojiCodec.decodeEmojiTags(jitemp.optString("content"));
						dateline = jitemp.optString("dateline");
						date = jitemp.optString("date");
						code = jitemp.optInt("count");
						user_name = jitemp.optString("username");
						avatarUrl = jitemp.optString("avatar");
						count_concern = jitemp.optString("count_att");
						count_follow = jitemp.optString("count_follow");

						Info info = new Info();
						JSONObject jsonobjdes = jitemp.optJSONObject("descrip");
						// 位置与图片总数只由 newlive/zanlive 填写
						live_location = "";
						imgCount = 0;
						if (jsonobjdes != null)
						{
							// Set before the type branches so any item with descrip, even of an
							// unknown type, copies the shared values.
							findDetail = true;
							JSONObject jsonobjimg = jsonobjdes.optJSONObject("img");
							if (jsonobjimg != null)
							{
								if (jsonobjimg.length() != 0)
								{
									String img200 = jsonobjimg.optString("200");
									String img600 = jsonobjimg.optString("600");
									String imgOrigin = jsonobjimg.optString("origin");// 原图
									// getPicDefaulturl turns a missing image size into the "···"
									// placeholder, as parseInfo does with orPlaceholder.
									String img200Result = getPicDefaulturl(img200);
									String img600Result = getPicDefaulturl(img600);
									String imgOriginResult = getPicDefaulturl(imgOrigin);
									info.setImg200(img200Result);
									info.setImg600(img600Result);
									info.setImgOrigin(imgOriginResult);
								}
							}
							//newfollow 新关注
							if ("newfollow".equals(type))
							{
								// 新关注不带标题
								subject = "";
								JSONArray jsonarrayhottest = jsonobjdes.optJSONArray("list");
								if (jsonarrayhottest != null)
								{
									if (jsonarrayhottest.length() > 0)
									{
										List<Info> hotRegionList = new ArrayList<Info>();
										// Example: code 12 prepends an item named "等 12 人" before
										// the listed followers.
										if (code > 5)
										{
											//"等 code 人"
											Info hotinfo = new Info();
											hotinfo.setUid("newfollow");
											hotinfo.setUser_name("等 " + code + " 人");
											hotRegionList.add(hotinfo);
										}
										for (int j = 0; j < jsonarrayhottest.length(); j++)
										{

											JSONObject jsonitem = jsonarrayhottest.optJSONObject(j);
											Iterator iterator = jsonitem.keys();
											while (iterator.hasNext())
											{
												key_addId = (String) iterator.next();
												value_addId = jsonitem.optString(key_addId);
												Info hotinfo = new Info();
												hotinfo.setUid(key_addId);
												hotinfo.setUser_name(value_addId);
												hotRegionList.add(hotinfo);
											}
										}
										//有数据，则赋值
										if (hotRegionList.size() != 0)
										{
											info.setListLucky(hotRegionList);
										}
									}
								}
							}
							//newquestion 问问回复
							else if ("newquestion".equals(type))
							{

							}
							else if ("newanswer".equals(type))
							{
								qid = jsonobjdes.optString("qid");
							}
							else if ("newlive".equals(type) || "zanlive".equals(type))
							{
								// Unlike parseInfo, tags are read from descrip.newtagapp here.
								JSONObject jsonobjtag = jsonobjdes.optJSONObject("newtagapp");
								if (jsonobjtag != null)
								{
									Iterator tagIterator = jsonobjtag.keys();
									List<Info> listTag = fillInfoList(tagIterator, jsonobjtag, null, key_addId, value_addId, new ArrayList<Info>(), "newtagapp", "", 0);

									if (listTag != null)
									{
										if (listTag.size() != 0)
										{
											info.setListTag(listTag);
										}
									}
								}
								JSONObject jsonobjaddress = jsonobjdes.optJSONObject("addressid");
								String fid = jsonobjdes.optString("fid");
								if (jsonobjaddress != null)
								{
									List<Info> addressIdList = new ArrayList<Info>();
									List<Info> hotRegionList = fillInfoList(jsonobjaddress.keys(), jsonobjaddress, null, key_addId, value_addId, addressIdList, "addressid", fid, 0);
									if (hotRegionList != null)
									{
										if (hotRegionList.size() != 0)
										{
											info.setLive_hotRegion(hotRegionList);
										}
									}
								}
								JSONArray jsonaimages = jsonobjdes.optJSONArray("img");
								if (jsonaimages != null)
								{
									if (jsonaimages.length() != 0)
									{
										List<Info> listimages = new ArrayList<Info>();
										List<String> images_urls = new ArrayList<String>();
										//是否有顺序信息
										String seriseStr = jsonobjdes.optString("aids");
										Map<Integer, Integer> indexMap = new TreeMap<>();
										// An aids string such as "30,10,20" builds the position
										// map; a non-numeric id throws NumberFormatException,
										// which is not caught here.
										if (!TextUtils.isEmpty(seriseStr)&&!seriseStr.contains("null"))
										{
											//有序列信息
											String[] sList = seriseStr.split("\\,");
											for (int j = 0; j < sList.length; j++)
											{
												// A repeated id overwrites its earlier position,
												// shrinking the map so the size check below keeps
												// the server's order.
												indexMap.put(Integer.parseInt(sList[j]), j);
											}
										}
										for (int j = 0; j < jsonaimages.length(); j++)
										{
											JSONObject jsonobjimage = jsonaimages.optJSONObject(j);
											if (jsonobjimage != null)
											{
												String img200j = jsonobjimage.optString("200");
												String img600j = jsonobjimage.optString("600");
												String imgOriginj = jsonobjimage.optString("origin");
												images_urls.add(imgOriginj);
												Info infoImgj = new Info();
												infoImgj.setImg200(img200j);
												infoImgj.setImg600(img600j);
												infoImgj.setImgOrigin(imgOriginj);
												listimages.add(infoImgj);
											}
										}
										// Reordering needs one distinct aid per parsed image; the
										// trace matches parseInfo's: positions [1, 2, 0] emit
										// image 2, then 0, then 1.
										if(indexMap.size()>0&&indexMap.size()==listimages.size()){
											//可以进行顺序排序
											List<Integer> indexList=vals(indexMap);
											List<Info> sortImgList=new ArrayList<>();					
											List<String> sortUrlList=new ArrayList<>();
											//找到下标适合的位置进行插入
											for(int m=0;m<indexList.size();m++){												
												for(int n=0;n<indexList.size();n++){													
													if(m==indexList.get(n)){
														sortImgList.add(listimages.get(n));
														sortUrlList.add(images_urls.get(n));
													}
												}												
											}
											info.setListImg(sortImgList);
											info.setLive_images(sortUrlList);
										}else{
											if (listimages.size() != 0)
											{
												info.setListImg(listimages);
											}
											if (images_urls.size() != 0)
											{
												info.setLive_images(images_urls);
											}											
										}
									}
								}
								live_location = jsonobjdes.optString("address");
								lng = jsonobjdes.optString("lng");
								lat = jsonobjdes.optString("lat");
								opUid = jsonobjdes.optString("opuid");// 点赞uid
								opUser = jsonobjdes.optString("opusername");
								imgCount = jsonobjdes.optInt("total");
							}
							else if ("newthread".equals(type) || "newarticle".equals(type))
							{
							}
							else if ("newtip".equals(type))
							{
								classify = jsonobjdes.optString("classfy");
								coord_scenicid = jsonobjdes.optString("scenicid");
							}
							//newyueban
							else if ("newyueban".equals(type))
							{
								String destination = jsonobjdes.optString("destination");
								if (!"".equals(destination) && destination != null)
								{
									//将destination中的|替换为空格
									try
									{
										// Here each "|" in destination becomes one space, not
										// three as in parseInfo.
										destination = destination.replaceAll("\\|", " ");
									}
									catch (Exception ex)
									{
									}
								}
								startTime = jsonobjdes.optString("starttime");
								backTime = jsonobjdes.optString("backtime");
								partnerCutContent = partner_time + startTime + "~" + backTime + "\n" + partner_place + destination;
							}
							//favequestion
							else if ("favequestion".equals(type))
							{
							}
							// zananswer  zanthread  zanarticle  zantip
							else if ("zananswer".equals(type))
							{
								qid = jsonobjdes.optString("qid");								
								opUid = jsonobjdes.optString("opuid");// 点赞uid
								opUser = jsonobjdes.optString("opusername");
							}
							else if ("zanthread".equals(type))
							{
								opUid = jsonobjdes.optString("opuid");// 点赞uid
								opUser = jsonobjdes.optString("opusername");
							}
							//zanarticle
							else if ("zanarticle".equals(type))
							{
								opUid = jsonobjdes.optString("opuid");// 点赞uid
								opUser = jsonobjdes.optString("opusername");
							}
							else if ("zantip".equals(type))
							{
								classify = jsonobjdes.optString("classfy");
								coord_scenicid = jsonobjdes.optString("scenicid");
								opUid = jsonobjdes.optString("opuid");// 点赞uid
								opUser = jsonobjdes.optString("opusername");
							}
						}
						isKnownType(type);
						typeBehavior = getTypeTitle(type);
						// A missing date is replaced by the current milliseconds before
						// formatting.
						if ("".equals(date) || date == null)
						{
							date = "" + System.currentTimeMillis();// 当前毫秒数
						}
						//时间描述
						dateOld = DateUtils.formatTimeAgo(Long.valueOf(date));

						// Items without descrip keep the Info defaults for these fields.
						if (findDetail)
						{
							info.setQid_(qid);
							info.setClassify(classify);
							info.setCoord_scenicid(coord_scenicid);
							//partner info
							info.setStartTime(startTime);
							info.setBackTime(backTime);
							info.setPartner_cutcontent(partnerCutContent);
							//赞用户
							info.setZanUid(opUid);
							info.setZanUser(opUser);
							info.setLive_location(live_location);
							info.setLat(lat);
							info.setLng(lng);
							info.setImgCount(imgCount);
						}
						//开始赋值
						avatarUrl = getPicDefaulturl(avatarUrl);
						if (!"".equals(subject) && subject != null)
						{
							subject = homeUtil.decodeHtmlEntities(subject);
						}
						if (!"".equals(content) && content != null)
						{
							content = homeUtil.decodeHtmlEntities(content);
						}
						info.setUid(uid);
						info.setIdString(id);
						info.setType_(type);
						info.setTypeBehavior(typeBehavior);
						info.setSubject(subject);
						info.setContent(content);
						info.setDateline(dateline);
						info.setDateOld(dateOld);

						info.setCode(code);
						info.setUser_name(user_name);
						info.setAvatarurl(avatarUrl);
						info.setCount_concern(count_concern);
						info.setCount_follow(count_follow);							
						// 分享晒单
						if ("showdeal_scoop".equalsIgnoreCase(type)||"showdeal".equalsIgnoreCase(type))
						{
							// Each 晒单 item gets a fresh FormModel from fillShaiDanModel and is
							// retyped "vhsdadynamic".
							fillShaiDanModel(info, jitemp, new FormModel(), emojiCodec);
							info.setType_("vhsdadynamic");
						}
						listinfo.add(info);
						// subject is cleared after each item; the other shared values are not.
						subject = "";
						findDetail = false;
					}//===for end
					currentinfo.setStatus(status);
					currentinfo.setListInfo(listinfo);
					return currentinfo;
				}
			}

		}
		catch (JSONException e)
		{
			//===handle exception
			e.printStackTrace();
			currentinfo = new Info();
			currentinfo.setStatus("-2");
			currentinfo.setMsgAdminInfo("parse error");
			return currentinfo;
		}
		return null;
	}
	/**
	 * <pre>
	 * 处理用户列表
	 * </pre>
	 */
	public Info parseUserList(String jsonobj)
	{
		// Reads {status, msg:{list:[...]}} into users with uid, name, description, end date,
		// follow value as code, avatar and medal. A non-1 status returns status and msg; status
		// "1" with no msg or an empty list returns null; any JSONException returns null too,
		// because the result is assigned only after the loop.
		boolean isEmpty = "".equals(jsonobj);
		Info currentinfo = null;
		if (!isEmpty && jsonobj != null)
		{
			try
			{
				JSONObject jsonobjdata = new JSONObject(jsonobj);
				String status = jsonobjdata.optString("status");
				Info info = new Info();
				if (!"1".equals(status))
				{
					String msgAdminInfo = jsonobjdata.optString("msg");
					info.setStatus(status);
					info.setMsgAdminInfo(msgAdminInfo);
				}
				else
				{
					info.setStatus(status);
					JSONObject jsonobjmsg = jsonobjdata.optJSONObject("msg");
					if (jsonobjmsg == null)
					{
						// Null here, like the empty-list case, differs from the Info returned for
						// an error status.
						return null;
					}
					JSONArray jsonarray = jsonobjmsg.optJSONArray("list");
					if (jsonarray == null || jsonarray.length() <= 0)
					{
						return null;
					}
					List<Info> listinfo = new ArrayList<Info>();
					for (int i = 0; i < jsonarray.length(); i++)
					{
						JSONObject jitemp = jsonarray.getJSONObject(i);
						String uid = jitemp.optString("uid");
						String username = jitemp.optString("username");
						String description = jitemp.optString("descrip");
						String enddate = jitemp.optString("enddate");
						int follow = jitemp.optInt("follow");
						String avatar = jitemp.optString("avatar");
						Info userinfo = new Info();
						userinfo.setUid(uid);
						userinfo.setUser_name(username);
						userinfo.setDescription(description);
						userinfo.setDateline(enddate);
						userinfo.setCode(follow);
						userinfo.setAvatarurl(avatar);
						userinfo.setMedal_level_url(jitemp.optString("medal"));
						listinfo.add(userinfo);
					}
					if (listinfo.size() != 0)
					{
						info.setListInfo(listinfo);
					}
				}
				currentinfo = info;
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return currentinfo;
	}
	/**
	 * <pre>
	 * 处理编辑结果
	 * </pre>
	 */
	public Info parseEditResult(String jsonobj)
	{
		// msg is stored both as the message and as aid_; unparseable input keeps only the message
		// "编辑失败!".
		Info currentinfo = new Info();
		try
		{
			JSONObject jsonobjdata = new JSONObject(jsonobj);
			String status = jsonobjdata.optString("status");
			String msg = jsonobjdata.optString("msg");
			currentinfo.setStatus(status);
			currentinfo.setMsgAdminInfo(msg);
			// The same msg text doubles as aid_, so a successful edit reply carries its result
			// value there.
			currentinfo.setAid_(msg);
		}
		catch (JSONException e)
		{
			currentinfo.setMsgAdminInfo("编辑失败!");
		}
		return currentinfo;
	}


	/**
	 * Like parseFollowList, but each user's "statu" value goes into codeAddInfo; any JSONException
	 * returns null even after the status was read.
	 */
	public Info parseUserList2(String jsonObject) {
		Info info = null;
		if (!"".equals(jsonObject) && jsonObject != null) {
			try {
				JSONObject object = new JSONObject(jsonObject);// json是返回的json格式字符串
				String status = object.optString("status");
				Info result = new Info();
				if ("1".equals(status)) {
					result.setStatus(status);
					JSONObject jsonObjects = object.optJSONObject("msg");
					if (jsonObjects != null) {
						JSONArray jsonArray = jsonObjects.optJSONArray("list");
						if (jsonArray != null && jsonArray.length() > 0) {
							List<Info> list = new ArrayList<Info>();
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject2 = jsonArray
										.getJSONObject(i);
								String uid = jsonObject2.optString("uid");
								String username = jsonObject2
										.optString("username");
								String dateline = jsonObject2
										.optString("date");
								int code = jsonObject2.optInt("follow");
								String avatarString = jsonObject2
										.optString("avatar");
								// optInt gives 0 when "statu" is missing or not numeric.
								int status2 = jsonObject2.optInt("statu");
								String medal = jsonObject2.optString("medal");
								Info info2 = new Info();
								info2.setUid(uid);
								info2.setUser_name(username);
								info2.setDateline(dateline);
								info2.setCode(code);
								info2.setAvatarurl(avatarString);
								info2.setCodeAddInfo(status2);
								info2.setMedal_level_url(medal);
								list.add(info2);
							}
							if (list.size() != 0) {
								result.setListInfo(list);
							}
						}
					}

				} else {
					String msg = object.optString("msg");
					result.setStatus(status);
					result.setMsgAdminInfo(msg);
				}
				info = result;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return info;

	}

	/**
	 * Appends users to the caller's list like parseUserList2, reading each user's "status" key
	 * into codeAddInfo, and returns null when status "1" comes with no msg object or an empty
	 * list.
	 */
	public Info parseUsersInto(String jsonObject, List<Info> list) {
		Info info = null;
		if (!"".equals(jsonObject) && jsonObject != null) {
			try {
				JSONObject object = new JSONObject(jsonObject);// json是返回的json格式字符串
				String status = object.optString("status");
				Info result = new Info();
				if ("1".equals(status)) {
					result.setStatus(status);
					JSONObject jsonObjects = object.optJSONObject("msg");
					if (jsonObjects != null) {
						JSONArray jsonArray = jsonObjects.optJSONArray("list");
						if (jsonArray != null && jsonArray.length() > 0) {
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject2 = jsonArray
										.getJSONObject(i);
								String uid = jsonObject2.optString("uid");
								String username = jsonObject2
										.optString("username");
								String dateline = jsonObject2
										.optString("date");
								int code = jsonObject2.optInt("follow");
								String avatarString = jsonObject2
										.optString("avatar");
								// optInt gives 0 when "status" is missing or not numeric.
								int status2 = jsonObject2.optInt("status");
								String medal = jsonObject2.optString("medal");
								Info info2 = new Info();
								info2.setUid(uid);
								info2.setUser_name(username);
								info2.setDateline(dateline);
								info2.setCode(code);
								info2.setAvatarurl(avatarString);
								info2.setCodeAddInfo(status2);
								info2.setMedal_level_url(medal);
								list.add(info2);
							}
						} else {
							info = null;
							return info;
						}
					} else {
						info = null;
						return info;
					}

				} else {
					result.setStatus(status);
					String msg = object.optString("msg");
					result.setMsgAdminInfo(msg);
				}
				info = result;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return info;

	}

	/**
	 * Reads a venue search reply: meta {code, requestId, errorType, errorDetail} fills status,
	 * type, message and id, and each entry of response.venues becomes a child flagged "four" with
	 * name, address, country code, city, state, country and coordinates. A missing meta throws and
	 * the method returns null.
	 */
	public Info parseVenues(String jsonObject) {
		Info info = null;
		if (!"".equals(jsonObject) && jsonObject != null) {
			try {
				JSONObject jsonObject1 = new JSONObject(jsonObject);
				Info info1 = new Info();
				// meta is required; getJSONObject throws without it.
				JSONObject jsonObject2 = jsonObject1.getJSONObject("meta");
				String code = jsonObject2.optString("code");
				String requestIdString = jsonObject2.optString("requestId");
				String errorType = jsonObject2.optString("errorType");
				String errorDetail = jsonObject2.optString("errorDetail");
				if (requestIdString == null) {
					requestIdString = "";
				}
				if (errorType == null) {
					errorType = "";
				}
				if (errorDetail == null) {
					errorDetail = "";
				}
				info1.setStatus(code);
				info1.setType_(errorType);
				info1.setMsgAdminInfo(errorDetail);
				info1.setIdString(requestIdString);
				JSONObject jsonObject4 = jsonObject1.optJSONObject("response");
				JSONArray jsonArray = null;
				if (jsonObject4 != null && jsonObject4.length() != 0) {
					jsonArray = jsonObject4.optJSONArray("venues");
				}
				if (jsonArray != null) {
					if (jsonArray.length() != 0) {
						List<Info> listinfo = new ArrayList<Info>();
						// Location values live outside the loop, so a venue without a location
						// object repeats the previous venue's city and coordinates, while its
						// address is "".
						String cc = "";
						String city = "";
						String state = "";
						String country = "";
						String lat = "";
						String lng = "";
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject5 = jsonArray
									.getJSONObject(i);
							String id = jsonObject5.optString("id");
							String name = jsonObject5.optString("name");
							JSONObject jsonObject7 = jsonObject5
									.optJSONObject("location");
							String address = "";
							if (jsonObject7 != null) {
								address = jsonObject7.optString("address");
								cc = jsonObject7.optString("cc");
								city = jsonObject7.optString("city");
								state = jsonObject7.optString("state");
								country = jsonObject7.optString("country");
								lat = jsonObject7.optString("lat");
								lng = jsonObject7.optString("lng");
								// 地址为空时依次用城市、州、国家代替
								if ("".equals(address) || address == null) {
									// An empty address falls back to city, then state, then
									// country; e.g. no address and no city with state "X" gives
									// "X".
									if (!"".equals(city) && city != null) {
										address = city;
									} else if (!"".equals(state)
											&& state != null) {
										address = state;
									} else if (!"".equals(country)
											&& country != null) {
										address = country;
									}
								}
							}
							Info info3 = new Info();
							info3.setLat(lat);
							info3.setLng(lng);
							info3.setTitle(name);
							info3.setAddress(address);
							// Every venue child carries the flag "four".
							info3.setFlag("four");
							info3.setShort_anme(cc);
							info3.setCityName(city);
							info3.setProvince_(state);
							info3.setRegionName(country);
							info3.setIdString(id);
							listinfo.add(info3);
						}
						info1.setListInfo(listinfo);
						info = info1;
					} else {
						info = info1;
					}
				} else {
					info = info1;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return info;
	}

	public Info parsePostContent(String jsonObject,
			ArticleHtmlUtil articleHtmlUtil, EmojiCodec emojiCodec,
			int screenWidth) {
		// Turns an answer's msg.content into display HTML through a fixed chain of ArticleHtmlUtil
		// calls, innermost first: emoji decoding, quote-with-reply, quote, dashed guide, map,
		// plain guide, wenda, anchor, ie, url forms, tid, live, yiqi, fuli, bbs, ptid, uid, emoji
		// faces, block tags, edit images, site images, smileys and markup conversion. Status 1
		// with an object msg also stores qid, uid, status and from. Blank input or bad JSON
		// returns null.
		Info info = null;
		if (!"".equals(jsonObject) && jsonObject != null) {
			Info result = new Info();
			try {
				JSONObject object = new JSONObject(jsonObject);// json是返回的json格式字符串
				int statusCode = object.optInt("status");
				if (statusCode == 1) {
					JSONObject msgObject = object.optJSONObject("msg");
					if (msgObject != null) {
						// Because the calls are nested, the innermost runs first; the more
						// specific patterns (quote with quer, dashed guides, the url form with
						// underscores) run before their general forms, so a general pattern does
						// not consume a specific tag.
						String content = articleHtmlUtil.convertMarkupToHtml(articleHtmlUtil.replaceSmileyTags(articleHtmlUtil.replaceSiteImages(articleHtmlUtil.replaceEditImageTags(articleHtmlUtil.processBlockTags(articleHtmlUtil.replaceEmojiTags(articleHtmlUtil.replaceUidTags(articleHtmlUtil.replacePtidTags(articleHtmlUtil.replaceBbsTags(articleHtmlUtil.replaceFuliTags(articleHtmlUtil.replaceYiqiTags(articleHtmlUtil.replaceLiveTags(articleHtmlUtil.replaceTidTags(articleHtmlUtil.replacePipeUrlTags(articleHtmlUtil.replaceBracketUrlTagsAlt(articleHtmlUtil.replaceBracketUrlTags(articleHtmlUtil.replaceUrlTags(articleHtmlUtil.replaceIeLinkTags(articleHtmlUtil.replaceIeTags(articleHtmlUtil.replaceAnchorTags(articleHtmlUtil.replaceWendaTags(articleHtmlUtil.replaceGuideTextTags(articleHtmlUtil.replaceMapTags(articleHtmlUtil.replaceCoordGuideTags(articleHtmlUtil.replaceQuoteTags(articleHtmlUtil.replaceQuoteQuerTags(emojiCodec.decodeEmojiTags(orEmpty(msgObject.optString("content"))),
								Pattern.compile("\\|quote\\|(.+?)\\|quer\\|(.+?)\\|\\/quer\\|\\|\\/quote\\|")),
								Pattern.compile("\\|quote\\|(.+?)\\|\\/quote\\|")),
								Pattern.compile("\\|guide\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/guide\\|"), 1),
								Pattern.compile("\\|map\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/map\\|"), 1),
								Pattern.compile("\\|guide\\=(.+?)\\|(.+?)\\|(.+?)\\|\\/guide\\|")),
								Pattern.compile("\\|wenda\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/wenda\\|"), 1),
								Pattern.compile("\\|a\\=(.*?)\\|(.*?)\\|\\/a\\|")),
								Pattern.compile("\\[ie\\=(.*?)\\](.*?)\\[\\/ie\\]")),
								Pattern.compile("\\[ie\\=(.*?)\\](.*?)\\[\\/ie\\]")),
								Pattern.compile("\\[url\\=(\\w+?)\\_(\\w+?)\\_(.*?)\\|(.*?)\\](.*?)\\[\\/url\\]")),
								Pattern.compile("\\[url\\=(.*?)\\](.*?)\\[\\/url\\]")),
								Pattern.compile("\\[url\\=(.*?)\\](.*?)\\[\\/url\\]")),
								Pattern.compile("\\|url\\=(.*?)\\|(.*?)\\|\\/url\\|")),
								Pattern.compile("\\|tid\\=(.+?)\\|(.+?)\\|\\/tid\\|")),
								Pattern.compile("\\|live\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/live\\|"), 1),
								Pattern.compile("\\|yiqi\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/yiqi\\|"), 1),
								Pattern.compile("\\|fuli\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/fuli\\|"), 1),
								Pattern.compile("\\|bbs\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/bbs\\|"), 1),
								Pattern.compile("\\|ptid\\=(.+?)\\&(.+?)\\|(.+?)\\|\\/ptid\\|")),
								Pattern.compile("\\|uid\\=(.+?)\\|(.+?)\\|\\/uid\\|")),
								Pattern.compile("\\:c\\|space\\|\\((.+?)\\)\\:")), screenWidth, 2, ArticleConstants.emptyUrl),
								Pattern.compile("\\|imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\-(imgid|aid)(.+?)\\|"),
								screenWidth, 1, ArticleConstants.emptyUrl), "" + screenWidth, ArticleConstants.emptyUrl),
								Pattern.compile("(?i)\\|icourl\\=static\\/image\\/smiley\\/(FACE|xiaolang)\\/(.+?).gif\\|"))); // 正文
						String qid_ = msgObject.optString("qid");
						String uid_ = msgObject.optString("uid");
						String status = msgObject.optString("status");
						String from_ = msgObject.optString("from");
						result.setQid_(qid_);
						result.setUidQlist(uid_);
						result.setStatus(status);
						result.setFrom_(from_);
						result.setContent(content);
						result.setCode(statusCode);
					}
				} else {
					String msg = object.optString("msg");
					if (msg == null) {
						msg = "无数据";
					}
					// The numeric status goes to code on both paths, so callers can check code ==
					// 1.
					result.setCode(statusCode);
					result.setMsgAdminInfo(msg);
				}
				info = result;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return info;
	}

	public GoldModel parseGoldModel(String jsonObject) {
		// Parses price rows from gold.list, where each row is an array of two objects: element 1
		// fills the g_ fields and element 0 the p_ fields, each with a month-day time, raw out and
		// in prices, and the RMB prices rounded to whole numbers. Blank input, a missing gold
		// object or an empty list return null; any exception returns a model with status "-2".
		GoldModel goldModel = null;
		if (!"".equals(jsonObject) && jsonObject != null) {
			try {
				JSONObject object = new JSONObject(jsonObject);// json是返回的json格式字符串
				JSONObject goldObject = object.optJSONObject("gold");
				if (goldObject != null) {
					goldObject.optString("updatetime");
					JSONArray arrays = goldObject.optJSONArray("list");
					if (arrays != null && arrays.length() != 0) {
						// DecimalFormat("0") rounds half-even to an integer string, e.g. "6.5"
						// gives "6" and "7.5" gives "8", which parseInt then reads.
						DecimalFormat decimalFormat = new DecimalFormat("0");
						ArrayList<GoldModel> list = new ArrayList<GoldModel>();
						for (int i = 0; i < arrays.length(); i++) {
							// getJSONArray throws for a row that is not an array, which ends
							// parsing with status "-2".
							JSONArray jsonArray = arrays.getJSONArray(i);
							if (jsonArray != null) {
								GoldModel item = new GoldModel();
								// Index 1 is read before index 0, and a missing object at either
								// index leaves that half of the item unset.
								JSONObject jsonObject1 = jsonArray
										.optJSONObject(1);
								if (jsonObject1 != null) {
									String g_datetime = jsonObject1
											.optString("datetime");
									String g_op = jsonObject1
											.optString("out_price");
									String g_op_rmb = jsonObject1
											.optString("out_price_rmb");
									String g_ip = jsonObject1
											.optString("in_price");
									String g_ip_rmb = jsonObject1
											.optString("in_price_rmb");
									if (!"".equals(g_datetime)
											&& g_datetime != null) {
										g_datetime = DateTimeHelper
												.formatMonthDay(g_datetime);
									}
									int g_op_i = 0;
									int g_ip_i = 0;
									if (!"".equals(g_op_rmb) && g_op_rmb != null) {
										g_op_i = Integer
												.parseInt(decimalFormat
														.format(Double
																.valueOf(g_op_rmb)));
									}
									if (!"".equals(g_ip_rmb) && g_ip_rmb != null) {
										g_ip_i = Integer
												.parseInt(decimalFormat
														.format(Double
																.valueOf(g_ip_rmb)));
									}
									item.setG_datetime(g_datetime);
									item.setG_op(g_op);
									item.setG_op_rmb(g_op_i);
									item.setG_ip(g_ip);
									item.setG_ip_rmb(g_ip_i);
								}
								JSONObject jsonObject2 = jsonArray
										.optJSONObject(0);
								if (jsonObject2 != null) {
									String p_datetime = jsonObject2
											.optString("datetime");
									String p_op = jsonObject2
											.optString("out_price");
									String p_op_rmb = jsonObject2
											.optString("out_price_rmb");
									String p_ip = jsonObject2
											.optString("in_price");
									String p_ip_rmb = jsonObject2
											.optString("in_price_rmb");
									if (!"".equals(p_datetime)
											&& p_datetime != null) {
										p_datetime = DateTimeHelper
												.formatMonthDay(p_datetime);
									}
									int p_op_i = 0;
									int p_ip_i = 0;
									if (!"".equals(p_op_rmb) && p_op_rmb != null) {
										p_op_i = Integer
												.parseInt(decimalFormat
														.format(Double
																.valueOf(p_op_rmb)));
									}
									if (!"".equals(p_ip_rmb) && p_ip_rmb != null) {
										p_ip_i = Integer
												.parseInt(decimalFormat
														.format(Double
																.valueOf(p_ip_rmb)));
									}
									item.setP_datetime(p_datetime);
									item.setP_op(p_op);
									item.setP_op_rmb(p_op_i);
									item.setP_ip(p_ip);
									item.setP_ip_rmb(p_ip_i);
								}
								list.add(item);
							}
						}
						goldModel = new GoldModel();
						goldModel.setList(list);
						goldModel.setStatus("1");
					} else {
						goldModel = null;
					}
				} else {
					goldModel = null;
				}
			} catch (Exception e) {
				goldModel = new GoldModel();
				goldModel.setStatus("-2");
			}
		}
		return goldModel;
	}

	// 翻译
	public Info parseTransResult(String result) {
		// Reads a translation reply: a non-empty error_code or error_msg stores both as status and
		// message; otherwise every trans_result[].dst is concatenated, HTML entities are decoded,
		// and status is "1". Blank input gives null; bad JSON gives status "-2".
		if (!"".equals(result) && result != null) {
			Info info = new Info();
			try {
				JSONObject json = new JSONObject(result);
				String errorCode = json.optString("error_code");
				String error_msg = json.optString("error_msg");

				if ((errorCode != null && !"".equals(errorCode))
						|| (!"".equals(error_msg) && error_msg != null)) {
					info.setStatus(errorCode);
					info.setMsgAdminInfo(error_msg);
				} else {
					json.optString("from");
					json.optString("to");
					JSONArray translationsList = json
							.optJSONArray("trans_result");
					String dst = "";
					if (translationsList != null
							&& translationsList.length() != 0) {
						for (int j = 0; j < translationsList.length(); j++) {
							JSONObject jsonObject = translationsList
									.getJSONObject(j);
							// Segments are joined with no separator, e.g. "Hello " and "world"
							// give "Hello world".
							dst = dst + jsonObject.optString("dst");
						}
					}
					if (!"".equals(dst) && dst != null) {
						dst = new AnalyticsUtil(context)
								.decodeHtmlEntities(dst);
					}
					info.setContent(dst);
					info.setStatus("1");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				info.setStatus("-2");
			}
			return info;
		}
		return null;
	}

	/**
	 * 判断字符串是否是空
	 * 
	 * @param result
	 *            json字符串
	 */
	public boolean isBlank(String result) {
		// Matches null, "" and any casing of "null"; each test runs on a constant, so a null
		// argument never throws.
		return ("".equals(result) || result == null || "null"
				.equalsIgnoreCase(result));
	}

	/**
	 * Reads a {data:{translations:[{translatedText}]}} or {error:{code, message}} reply. An error
	 * gives status "0" and "code:message", e.g. 400 and "Bad Request" give "400:Bad Request";
	 * otherwise the texts are joined and decoded with status "1". Missing data, an empty list or
	 * blank input return null; bad JSON gives status "-2".
	 */
	public Info parseTranslations(String result) {
		if (!"".equals(result) && result != null) {
			Info info = new Info();
			try {
				JSONObject json = new JSONObject(result);
				JSONObject data = json.optJSONObject("data");
				JSONObject error = json.optJSONObject("error");
				if (error != null) {
					String code = error.optString("code");
					String message = error.optString("message");
					info.setStatus("0");
					info.setMsgAdminInfo(code + ":" + message);
				} else {
					if (data != null) {
						JSONArray translationsList = data
								.optJSONArray("translations");
						if (translationsList != null
								&& translationsList.length() != 0) {
							String translatedText = "";
							for (int j = 0; j < translationsList.length(); j++) {
								JSONObject jsonObject = translationsList
										.getJSONObject(j);
								// Parts are joined with no separator, in array order.
								translatedText = translatedText
										+ jsonObject.optString("translatedText");
							}
							if (!"".equals(translatedText)
									&& translatedText != null) {
								translatedText = new AnalyticsUtil(
										context)
										.decodeHtmlEntities(translatedText);
							}
							info.setStatus("1");
							info.setContent(translatedText);
						} else {
							return null;
						}
					} else {
						return null;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				info.setStatus("-2");
			}
			return info;
		}
		return null;
	}

	/**
	 * 解析 {文件名: 图片地址} 形式的 json
	 */
	public List<Info> parseImagePaths(String result) {
		// Never null: each key/value pair of the root object becomes an Info with the key as aid_
		// and the value as image path, in key iteration order; blank input or bad JSON gives an
		// empty list.
		List<Info> list = new ArrayList<Info>();
		if (isBlank(result)) {
			return list;
		}

		try {
			JSONObject jsonObject = new JSONObject(result);
			Iterator<?> it = jsonObject.keys();
			while (it.hasNext()) {
				String key = (String) it.next();
				String value = jsonObject.optString(key);
				Info info = new Info();
				info.setAid_(key);
				info.setImagePath(value);
				list.add(info);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public Info createEmptyInfo(String result, String message) {
		// Returns a new Info with no fields set.
		Info info = new Info();
		return info;
	}

	public String parseStatus2(String jsonObject) {
		// Returns "" for blank input or bad JSON, "1" when status is missing or empty, and
		// otherwise the status text.
		String result = "";
		if (!"".equals(jsonObject) && jsonObject != null) {
			try {
				JSONObject object = new JSONObject(jsonObject);
				String status = object.optString("status");
				if ("".equals(status) || status == null) {
					status = "1";
				}
				result = status;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public Info parseStatusMessage3(String jsonObject) {
		// Never null; after a successful parse a missing status becomes "0" and a missing msg a
		// single space, so the message is never empty.
		Info info = new Info();
		try {
			JSONObject object = new JSONObject(jsonObject);
			String s = object.optString("status");
			String m = object.optString("msg");
			if ("".equals(s) || s == null) {
				s = "0";
			}
			if ("".equals(m) || m == null) {
				m = " ";
			}
			info.setStatus(s);
			info.setMsgAdminInfo(m);
		} catch (Exception e) {
		}
		return info;
	}



	public Info parseLiveRoom(String rawData) {
		// Reads {status, msg:{id, content, medal, countrylist, cityname}}, storing the medal level
		// under PrefKeys.MEDAL_LEVEL and a visited-regions sentence under
		// PrefKeys.VISITED_REGIONS. A non-1 status requires msg and returns it; any failure sets
		// status "-233".
		Info info = new Info();
		try {
			JSONObject rootJSON = new JSONObject(rawData);
			String status = rootJSON.optString("status");// 状态
			info.setStatus(status);
			if (!"1".equals(status)) {
				String msgAdminInfo = rootJSON.getString("msg");
				info.setMsgAdminInfo(msgAdminInfo);
				return info;
			}
			JSONObject msgJSON = rootJSON.optJSONObject("msg");
			if(msgJSON == null){
				return info;
			}
			String id = msgJSON.optString("id");
			String content = msgJSON.optString("content");
			info.setLive_id(id);
			info.setContent(content);
			JSONObject medalJSON = msgJSON.optJSONObject("medal");
			if (medalJSON != null) {
				String title = medalJSON.optString("title");
				String medalUrl = medalJSON.optString("medalUrl");
				info.setMedal_title(title);
				info.setMedal_url(medalUrl);
				String level = medalJSON.optString("level");
				info.setMedal_level_url(level);
				// The level is stored both on the Info and in preferences, where it outlives this
				// reply.
				preferences.edit().putString(PrefKeys.MEDAL_LEVEL, level).commit();
			}
			JSONArray countrylistJson = msgJSON.optJSONArray("countrylist");
			List<Info> countrylistListInfo = new ArrayList<Info>();
			if (countrylistJson != null && countrylistJson.length() > 0) {
				for (int i = 0; i < countrylistJson.length(); i++) {
					JSONObject jo = countrylistJson.getJSONObject(i);
					Info info1 = new Info();
					if (jo != null) {
						String mid = jo.optString("mid");// 足迹id
						String title = jo.optString("title");// 足迹名称
						String medalUrl = jo.optString("medalUrl");
						info1.setMid(mid);
						info1.setTitle(title);
						info1.setMedal_url(medalUrl);
						countrylistListInfo.add(info1);
					}
				}
				// The text depends on the count: one region gives "去过A", two give "去过A和B", three
				// or more give "去过A和B等N个国家及地区", e.g. A, B and C give "去过A和B等3个国家及地区".
				String footMarkStr = "";
				if (countrylistListInfo.size() > 0) {
					if (countrylistListInfo.size() > 2) {
						footMarkStr = "去过" + countrylistListInfo.get(0).getTitle() + "和" + countrylistListInfo.get(1).getTitle() + "等" + countrylistListInfo.size() + "个国家及地区";
					} else if (countrylistListInfo.size() == 2) {
						footMarkStr = "去过" + countrylistListInfo.get(0).getTitle() + "和" + countrylistListInfo.get(1).getTitle();
					} else {
						footMarkStr = "去过" + countrylistListInfo.get(0).getTitle();
					}
				}
				// Written only when countrylist has entries, so an empty or missing list keeps the
				// previously stored text.
				preferences.edit().putString(PrefKeys.VISITED_REGIONS, footMarkStr).commit(); // 去过日本和日本等6个国家及地区
			}
			String cityName = msgJSON.optString("cityname");
			info.setCityName(cityName);
		} catch (Exception e) {
			info.setStatus("-233");
		}
		return info;
	}

	/**
	 * 解析直播间信息
	 */
	public Info parseOtherHosts(String rawData) {
		// Reads msg.other as {name, id} items into live_hr_name and live_hr_id; code 1 on success,
		// -1 on any failure including a missing msg or other array. Status "0" returns with msg
		// and no code.
		Info info = new Info();
		try {
			rootJson = new JSONObject(rawData);
			String status = rootJson.optString("status");// 状态
			info.setStatus(status);
			if ("0".equals(rootJson.optString("status"))) {
				info.setMsgAdminInfo(rootJson.optString("msg"));
				return info;
			}
			JSONArray otherHots = rootJson.getJSONObject("msg").optJSONArray("other");
			List<Info> list = new ArrayList<Info>();
			for (int i = 0; i < otherHots.length(); i++) {
				JSONObject hostObj = otherHots.getJSONObject(i);
				Info mInfo = new Info();
				mInfo.setLive_hr_name(hostObj.getString("name"));
				mInfo.setLive_hr_id(hostObj.getString("id"));
				list.add(mInfo);
			}
			info.setListInfo(list);
			info.setCode(1);
		} catch (Exception e) {
			info.setCode(-1);
		}
		return info;
	}
	
	/**
	 * 商品数据解析
	 */
	public MerchandiseModel parseMerchandiseList(String rawData, int type, float DENSITY) {
		// Turns a product list {status, msg:[...]} into child MerchandiseModels with "¥ " prices
		// and a title span whose channel name gets a rounded badge. Blank input gives null;
		// otherwise the model carries status and msg, and any exception leaves its list unset.
		// type is copied to each child's code.
		MerchandiseModel merModel = null;
		boolean bm = isBlank(rawData);
		if (bm) {
			return merModel;
		}
		merModel = new MerchandiseModel();
		try {
			// The badge radius is 2.5 times DENSITY, e.g. DENSITY 3.0 gives 7.5 px, truncated to 7
			// when cast for the span.
			float RADIUS = (float) (DENSITY * 2.5);
			JSONObject rootJson = new JSONObject(rawData);
			String status = rootJson.optString("status");// 状态
			String msgadmininfo = rootJson.optString("msg");// 返回信息
			merModel.setStatus(status);
			merModel.setMsgAdminInfo(msgadmininfo);
			JSONArray msgArray = rootJson.optJSONArray("msg");
			if (msgArray == null || msgArray.length() == 0) {
				return merModel;
			}
			List<MerchandiseModel> list = new ArrayList<MerchandiseModel>();
			for (int i = 0; i < msgArray.length(); i++) {
				JSONObject msgJSON = msgArray.optJSONObject(i);
				if(msgJSON != null){
					String cTime = msgJSON.optString("cTime");
					String channelid = msgJSON.optString("channelid");
					String channelname = msgJSON.optString("channelname");// 商品类型描述
					String id = msgJSON.optString("id");
					String isfeizhu = msgJSON.optString("isfeizhu");
					String open_iid = msgJSON.optString("open_iid");
					String order = msgJSON.optString("order");// 排序
					String pic_url = msgJSON.optString("pic_url");// 商品图片url
					String price = msgJSON.optString("price");// 价格
					String price_wap = msgJSON.optString("price_wap");// 无线端价格
					String reserve_price = msgJSON.optString("reserve_price");// 原价
					String tid = msgJSON.optString("tid");
					String title = msgJSON.optString("title");// 商品标题
					String type_ = msgJSON.optString("type");
					String url = msgJSON.optString("url");
					String address = msgJSON.optString("address");// 商品来源
					String clickurl = msgJSON.optString("clickurl");// 商品链接

					title = orPlaceholder(title);
					channelname = orPlaceholder(channelname);
					address = orEmpty(address);
					price = orEmpty(price);
					price_wap = orEmpty(price_wap);
					reserve_price = orEmpty(reserve_price);

					// Only ".00" is removed, e.g. "99.00" becomes "99" while "99.50" stays;
					// replaceAll removes every ".00" in the text.
					price = price.replaceAll("\\.00", "");
					price_wap = price_wap.replaceAll("\\.00", "");
					reserve_price = reserve_price.replaceAll("\\.00", "");

					String str_price = "";
					String str_price_wap = "";
					String str_reserve_price = "";

					if (!isBlank(price) && !"0".equals(price)) {
						str_price = "\u00A5 " + price;
					}
					if (!isBlank(price_wap) && !"0".equals(price_wap)) {
						str_price_wap = "\u00A5 " + price_wap;
					}
					if (!isBlank(reserve_price) && !"0".equals(reserve_price)) {
						str_reserve_price = "\u00A5 " + reserve_price;
					}
					// With no wireless price the original price moves into that slot and the
					// original-price field empties, e.g. price_wap "" and reserve_price "199" give
					// "¥ 199" and "".
					if (isBlank(str_price_wap)) {
						str_price_wap = str_reserve_price;
						str_reserve_price = "";
					}
					// A wireless price equal to the original price is shown once, with the
					// original-price field emptied.
					if (str_price_wap.equalsIgnoreCase(str_reserve_price)) {
						str_reserve_price = "";
					}
					SpannableString spanStr;
					String name = "";
					if (!isBlank(channelname)) {
						name = channelname + " ";
						spanStr = new SpannableString(Html.fromHtml(name + "&nbsp;" + title));
						// The span covers only the channel name plus its trailing space; the
						// "&nbsp;" and the title after it stay unstyled.
						spanStr.setSpan(new RelativeSizeSpan(1.0f), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						// RoundedBackgroundSpan gets background #ffb400, text #ffffff, the radius
						// and the textSize13 dimension, over the same range as the size span.
						spanStr.setSpan(new RoundedBackgroundSpan(Color.parseColor("#ffb400"), Color.parseColor("#ffffff"), (int) RADIUS, context.getResources().getDimension(R.dimen.textSize13)), 0, name.length(),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						name = channelname;
						spanStr = new SpannableString(Html.fromHtml(name + title));
					}
					MerchandiseModel model = new MerchandiseModel();
					model.setCTime(cTime);
					// tid, not id, becomes idString, and pic_url goes to avatarurl.
					model.setIdString(tid);
					model.setOrder(order);
					model.setAvatarurl(pic_url);
					model.setUrl(url);
					model.setType_(type_);
					model.setSubject(title);
					model.setOpen_iid(open_iid);
					model.setPrice(str_price);
					model.setPrice_wap(str_price_wap);
					model.setReserve_price(str_reserve_price);
					model.setName(name);
					model.setName_1(channelname);
					model.setAddress(address);
					model.setSpanStr(spanStr);
					model.setStatusFeiZhu(isfeizhu);
					model.setClickurl(clickurl);
					model.setCode(type);
					list.add(model);
				}
			}
			merModel.setList(list);
		} catch (Exception e) {
		}
		return merModel;
	}

	/**
	 * 解析热门主播对象信息
	 */
	public Info parseHotHosts(String rawData) {
		// Same as parseOtherHosts for msg.hot, also storing each item's img as live_hr_url.
		Info info = new Info();
		try {
			rootJson = new JSONObject(rawData);
			String status = rootJson.optString("status");// 状态
			info.setStatus(status);
			if ("0".equals(rootJson.optString("status"))) {
				info.setMsgAdminInfo(rootJson.optString("msg"));
				return info;
			}
			JSONArray hots = rootJson.getJSONObject("msg").optJSONArray("hot");
			List<Info> list = new ArrayList<Info>();
			for (int i = 0; i < hots.length(); i++) {
				JSONObject hostObj = hots.getJSONObject(i);
				Info mInfo = new Info();
				mInfo.setLive_hr_name(hostObj.getString("name"));
				mInfo.setLive_hr_id(hostObj.getString("id"));
				// img is required like name and id; one item without it drops the whole list and
				// sets code -1.
				mInfo.setLive_hr_url(hostObj.getString("img"));
				list.add(mInfo);
			}
			info.setListInfo(list);
			info.setCode(1);
		} catch (Exception e) {
			info.setCode(-1);
		}
		return info;
	}
	

	/**
	 * 基础json解析
	 */
	public Info parseBasicResult(String rawData) {
    	// Blank input gives null; otherwise status and msg, or null on bad JSON.
    	Info info = null;
    	boolean bl = isBlank(rawData);
		if (bl) {
			return info;
		}
		try {
			JSONObject rootJSON = new JSONObject(rawData);
			String status = rootJSON.optString("status");// 状态 status =
															// '1'是成功
			String di = rootJSON.optString("msg");// 返回信息
			info = new Info();
			info.setStatus(status);
			info.setMsgAdminInfo(di);
			if (!"1".equals(status)) {
				return info;
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return info;
	}

	/**
	 * 解析附件id
	 */
	public String parseAttachId(String rawData) {
		// Returns msg.attachid for status "1" and "" otherwise; a status "1" reply whose msg is
		// not an object throws NullPointerException, which the JSONException handler does not
		// catch.
		String attachid = "";
		try {
			rootJson = new JSONObject(rawData);
			String status = rootJson.optString("status");// 状态 status =
			// '1'是成功

			if ("0".equals(status)) {
				return attachid;
			} else if ("1".equals(status)) {
				// msgJson is the shared field, overwritten by this call.
				msgJson = rootJson.optJSONObject("msg");
				return msgJson.getString("attachid");
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return "";
	}

	/**
	 * 评论解析
	 */
	public Info parseComments(String rawData, EmojiCodec mEmojiCodec) {
		// Parses an article comment page {status, msg:{total, count, pagenow, comments:[...]}}:
		// count fills topCount (as an int, 0 if not numeric) and total_all, and each comment
		// becomes a child with like count, liked flag, users, relative time, a styled span and a
		// plain-text copy. Blank input gives null.
		if ("".equals(rawData) || rawData == null) {
			return null;
		}
		// The helper is built without a context.
		ArticleHtmlUtil articleUtil = new ArticleHtmlUtil(null);
		JSONObject rootJSON = null;
		Info info = null;
		try {
			rootJSON = new JSONObject(rawData);
			String status = rootJSON.optString("status");// 状态 status = '1'是成功
			String msgadmin = rootJSON.optString("msg");// 返回信息
			info = new Info();
			info.setStatus(status);
			info.setMsgAdminInfo(msgadmin);
			if (!"1".equals(status)) {
				return info;
			}
			JSONObject msgJSON = rootJSON.optJSONObject("msg");
			if (msgJSON == null) {
				return info;
			}
			String total = msgJSON.optString("total");
			String count = msgJSON.optString("count");
			String pagenow = msgJSON.optString("pagenow");
			int total_all = 0;
			count = orEmpty(count);
			// A non-numeric count leaves topCount at 0 while total_all still gets the text.
			try {
				total_all = Integer.valueOf(count);
			} catch (Exception e) {
			}
			info.setTopCount(total_all);
			info.setTotal_all(count);
			info.setPagenow(pagenow);
			JSONArray comments = msgJSON.optJSONArray("comments");
			if (comments == null || comments.length() == 0) {
				return info;
			}
			// userName, avatar and to_user_name persist across comments, so a comment without a
			// user or touser object reuses the previous comment's values.
			String userName = "";
			String avatar = "";
			String to_user_name = "";
			List<Info> list = new ArrayList<Info>();
			for (int i = 0; i < comments.length(); i++) {
				JSONObject commentJSON = comments.optJSONObject(i);
				String cid = commentJSON.optString("cid");// 评论
															// id
				String dzcid = commentJSON.optString("dzcid");

				String tid = commentJSON.optString("tid");
				String dztid = commentJSON.optString("dztid");

				String from = commentJSON.optString("from");// 来源
				String uid = commentJSON.optString("uid");// 评论人uid

				String touid = commentJSON.optString("touid");// 被回复评论的用户id
				String fcid = commentJSON.optString("fcid");

				String status1 = commentJSON.optString("status");// 评论状态
				String userip = commentJSON.optString("userip");// 用户ip
				String commentsStr = commentJSON.optString("comments");// 评论内容

				String ctime = commentJSON.optString("ctime");// 评论发表时间
				String lastuid = commentJSON.optString("lastuid");

				String lasttime = commentJSON.optString("lasttime");

				String attachment = commentJSON.optString("attachment");

				String is_author = commentJSON.optString("is_author");

				String medal = commentJSON.optString("medal");

				String favors = commentJSON.optString("favors");// 点赞数
				String iszan = commentJSON.optString("iszan");// 是否点赞了

				// A zero like count is shown as empty text, while the liked flag defaults to "0".
				favors = orZero(favors);
				if ("0".equalsIgnoreCase(favors)) {
					favors = "";
				}

				// iszan stays "0" when missing, so the liked state is always a flag value.
				iszan = orZero(iszan);

				JSONObject userJSON = null;
				userJSON = commentJSON.optJSONObject("user");
				if (userJSON != null) {
					userName = userJSON.optString("username");// 评论人昵称
					avatar = userJSON.optString("avatar");// 评论人头像
				}
				JSONObject to_userJSON = null;
				to_userJSON = commentJSON.optJSONObject("touser");
				if (to_userJSON != null) {
					to_user_name = to_userJSON.optString("username");// 被回复人昵称
					String uavatar = to_userJSON.optString("avatar");// 被回复人头像
				}
				// 为整体的对象赋值
				Info cInfo = new Info();
				cInfo.setIsZan(iszan);
				cInfo.setZan(favors);
				cInfo.setUser_name(userName);
				cInfo.setU_uid(uid);
				cInfo.setAvatarurl(avatar);
				cInfo.setTo_user_name(to_user_name);
				cInfo.setTouid(touid);
				cInfo.setFcid_(fcid);
				cInfo.setCid_(cid);
				cInfo.setTotal_all(count);

				// 时间类型
				String ctime_ = orEmpty(ctime);
				// A non-numeric ctime throws NumberFormatException, which the JSONException
				// handler does not catch.
				if (!"".equals(ctime_)) {
					ctime_ = DateUtils.formatTimeAgo(Long.parseLong(ctime));
				} else {
					ctime_ = ctime;
				}
				cInfo.setDateline(ctime_);

				String tmpStr = orEmpty(commentsStr);
				if (!"".equals(tmpStr)) {
					commentsStr = commentsStr.replaceAll("\\|space\\|", " ").replaceAll("\\|enter\\|", "\n");// 去除空格键和回车键的替换
					tmpStr = commentsStr;
					tmpStr = articleUtil.replaceSiteImgTags(tmpStr);// 过滤imgbig
																	// imgzip

					// 去除图片标志 [imgurl=...-width=...-height=...]
					tmpStr = tmpStr.replaceAll("\\[imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\]", "");
					tmpStr = tmpStr.replaceAll("\\[\\/imgurl\\]", "");

					// 去除评论里的 [guide] 标记
					tmpStr = tmpStr.replaceAll("\\[guide\\=(.+?)\\|(.+?)\\-(.+?)\\]", "");
					tmpStr = tmpStr.replaceAll("\\[\\/guide\\]", "");
					tmpStr = tmpStr.replaceAll("//<a\\s+href", "<a style='text-decoration:none;color:#00fffff;' href");
					tmpStr = mEmojiCodec.decodeEmojiTags(tmpStr);// 过滤表情

					// temp keeps the markup for the span, while tmpStr becomes its plain text
					// through Html.fromHtml(...).toString(), without the reply prefix.
					String temp = tmpStr;
					tmpStr = Html.fromHtml(temp).toString();// 去除评论里的Html

					if (!"0".equals(touid) && !"".equals(touid) && touid != null) {
						temp = "回复 " + to_user_name + ": " + temp;
					}

					SpannableString spanStr = new SpannableString(Html.fromHtml(temp));
					spanStr = applyLinkSpans(spanStr, Pattern.compile("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|"), context);
					spanStr = applyBracketSpans(spanStr, Pattern.compile("\\[guide\\=(.+?)\\|(.+?)\\](.+?)\\[\\/guide\\]"), context, preferences.toString());
					cInfo.setSpanStr(spanStr);// 将要显示的评论
				} else {
					if (!"0".equals(touid) && !"".equals(touid) && touid != null) {
						commentsStr = "回复 " + to_user_name + ": ";
					} else {
						commentsStr = "";
					}
					cInfo.setSpanStr(new SpannableString(Html.fromHtml(commentsStr)));
				}
				// For an empty comment the detail content is "" from orEmpty.
				cInfo.setDetailContent(tmpStr);// 评论的内容

				// 放入列表
				cInfo.setIdString(tid);
				cInfo.setAuthor(is_author);
				cInfo.setMedal_level_url(medal);
				list.add(cInfo);
			}
			info.setListInfo(list);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return info;
	}

	/**
	 * 解析状态与返回信息
	 */
	public Info parseSimpleResult(String rawData) {
		// Never null; bad JSON gives status "-1".
		JSONObject rootJSON = null;
		Info info = new Info();
		try {
			rootJSON = new JSONObject(rawData);
			String status = rootJSON.optString("status");// 状态 status = '1'是成功
			String msgadmin = rootJSON.optString("msg");// 返回信息
			info.setStatus(status);
			info.setMsgAdminInfo(msgadmin);
		} catch (JSONException e1) {
			e1.printStackTrace();
			info.setStatus("-1");// 解析失败
		}
		return info;
	}




    /**
     * Parses an article's comment page: msg.article fills the author's uid, name and avatar on the
     * top Info, msg.zanuser fills the banner list with the users who liked it, and msg.comments
     * become children styled as in parseComments but without a plain-text copy. Blank input gives
     * null; bad JSON returns what was built so far.
     */
    public Info parseCommentPage(Context context,String jsonString, EmojiCodec mEmojiCodec){
        if("".equals(jsonString)||jsonString==null){
            return null;
        }
        ArticleHtmlUtil articleHtmlUtil=new ArticleHtmlUtil(context);

        JSONObject jsonobject;
        Info info=null;
        try {

            jsonobject=new JSONObject(jsonString);
            String status = jsonobject.optString("status");

            String msg = jsonobject.optString("msg");
            info=new Info();
            info.setStatus(status);
            info.setMsgAdminInfo(msg);
            if(!"1".equals(status)){
                return info;
            }
            JSONObject jsonobject1 = jsonobject.optJSONObject("msg");

            if (jsonobject1==null) {
                return info;
            }

            // A missing article object leaves the author fields unset and parsing continues.
            JSONObject articles_=jsonobject1.optJSONObject("article");

            if(articles_!=null){

                String article_uid = orEmpty(articles_.optString("uid"));
                String article_userName = "";
                String article_userAvatar = "";
                JSONObject userObj = articles_.optJSONObject("user");
                if (userObj != null) {
                    String articleUserName = userObj.optString("username");
                    String articleUserAvatar = userObj.optString("avatar");
                    article_userName = orEmpty(articleUserName);
                    article_userAvatar = orEmpty(articleUserAvatar);
                }
                info.setUid(article_uid);
                info.setUser_name(article_userName);
                info.setAvatarurl(article_userAvatar);
            }

            /** zanuser**/
            JSONArray jsonArrayzanuser=jsonobject1.optJSONArray("zanuser");
            // Likers are optional; without them the banner list stays unset.
            if(jsonArrayzanuser!=null&&jsonArrayzanuser.length()>0){
                List<Info> list = new ArrayList<>();
                for (int k = 0; k < jsonArrayzanuser.length(); k++) {
                    JSONObject jsonobjectzanuser = jsonArrayzanuser.optJSONObject(k);
                    // The liker loop stops at the first non-object entry and keeps the earlier
                    // likers.
                    if (jsonobjectzanuser == null) {
                        break;
                    }
                    String username_ = jsonobjectzanuser.optString("username");
                    String uid_ = jsonobjectzanuser.optString("uid");
                    String avatar_ = jsonobjectzanuser.optString("avatar");
                    Info info_ = new Info();
                    info_.setUid(uid_);
                    info_.setUser_name(username_);
                    info_.setAvatarurl(avatar_);
                    list.add(info_);
                }
                info.setListBanner(list);
            }

            /** comments **/
            JSONArray jsonArrayComment=jsonobject1.optJSONArray("comments");
            if(jsonArrayComment==null||jsonArrayComment.length()==0){
                return info;
            }
            List<Info> list = new ArrayList<>();

            // These names persist across comments, so a comment without user or touser reuses the
            // previous comment's values.
            String touserName = "";
            String userInfoName = "";
            String userInfoAvatar = "";
            for(int i=0;i<jsonArrayComment.length();i++){

                    JSONObject jsonobjectcomments = jsonArrayComment.optJSONObject(i);
                    String cid_ = jsonobjectcomments.optString("cid");
                    String tid_ = jsonobjectcomments.optString("tid");
                    String from_ = jsonobjectcomments.optString("from");
                    String userUId = jsonobjectcomments.optString("uid");
                    String touid_ = jsonobjectcomments.optString("touid");
                    String fcid_ = jsonobjectcomments.optString("fcid");
                    String status_ = jsonobjectcomments.optString("status");
                    String comments_ = jsonobjectcomments.optString("comments");
                    String ctime_ = jsonobjectcomments.optString("ctime");
                    String lastuid_ = jsonobjectcomments.optString("lastuid");
                    String lasttime_ = jsonobjectcomments.optString("lasttime");
                    String attachment_ = jsonobjectcomments.optString("attachment");
                    String isAuthor = jsonobjectcomments.optString("is_author");//is_author
                    String favors_ = jsonobjectcomments.optString("favors");//favors  赞数量
                    String iszan_ = jsonobjectcomments.optString("iszan");//iszan   是否赞过
                    // A zero like count becomes empty text, while the liked flag defaults to "0".
                    String zanchangdu_=orZero(favors_);
                    if("0".equalsIgnoreCase(zanchangdu_)){
                        zanchangdu_="";
                    }
                    iszan_=orZero(iszan_);
                    JSONObject jsonobject_user = jsonobjectcomments.optJSONObject("user");
                    if (jsonobject_user != null) {
                        userInfoName = jsonobject_user.optString("username");
                        userInfoAvatar = jsonobject_user.optString("avatar");
                    }

                    JSONObject jsonobject_touser = jsonobjectcomments.optJSONObject("touser");

                    if (jsonobject_touser != null) {
                        touserName = jsonobject_touser.optString("username");
                        String touserAvatar = jsonobject_touser.optString("avatar");
                    }
                    Info info_ = new Info();

                    info_.setUser_name(userInfoName);
                    info_.setU_uid(userUId);
                    info_.setAvatarurl(userInfoAvatar);
                    info_.setTo_user_name(touserName);
                    info_.setTouid(touid_);
                    info_.setFcid_(fcid_);
                    info_.setCid_(cid_);
                    info_.setZan(zanchangdu_);
                    info_.setIsZan(iszan_);


                    if(!"".equals(orEmpty(ctime_))){
                        ctime_ = DateUtils.formatTimeAgo(Long.parseLong(ctime_));
                        info_.setDateline(ctime_);
                    }else{
                        info_.setDateline(ctime_);
                    }


                    if(!"".equals(orEmpty(comments_))){
                        comments_=comments_.replaceAll("\\|space\\|"," ");
                        comments_=comments_.replaceAll("\\|enter\\|","\n");


                        String metataga = "\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|";
                        Pattern patterna = Pattern.compile(metataga);

                        // replaceSiteImgTags runs before the image and guide tags are stripped, as
                        // in parseComments.
                        comments_=articleHtmlUtil.replaceSiteImgTags(comments_);
                        comments_ = comments_.replaceAll("\\[imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\]","");
                        comments_ = comments_.replaceAll("\\[\\/imgurl\\]","");

                        comments_ = comments_.replaceAll("\\[guide\\=(.+?)\\|(.+?)\\-(.+?)\\]","");
                        comments_ = comments_.replaceAll("\\[\\/guide\\]","");
                        comments_ = comments_.replaceAll("//<a\\s+href","<a style='text-decoration:none;color:#00fffff;' href");
                        comments_= mEmojiCodec.decodeEmojiTags(comments_);

                        String head="";
                        if(!"0".equals(touid_)&&!"".equals(touid_)&&touid_!=null){
                            head = "回复 "+touserName+": ";
                        }
                        String body =comments_;
                        String s4 = head+ body;

                        SpannableString spannableString1 = new SpannableString(Html.fromHtml(s4));
                        spannableString1 = applyLinkSpans(spannableString1, patterna, context);
                        Pattern patternguide_ = Pattern.compile("\\[guide\\=(.+?)\\|(.+?)\\](.+?)\\[\\/guide\\]");
                        String s13 = this.preferences.toString();
                        spannableString1 = applyBracketSpans(spannableString1, patternguide_, context, s13);

                        info_.setSpanStr(spannableString1);

                    }else{
                        String head="";
                        if(!"0".equals(touid_)&&!"".equals(touid_)&&touid_!=null){
                            head = "回复 "+touserName+": ";
                        }
                        String body ="";
                        String s4 = head+ body;

                        SpannableString spannableString = new SpannableString(Html.fromHtml(s4));
                        info_.setSpanStr(spannableString);

                    }

                    info_.setIdString(tid_);
                    info_.setAuthor(isAuthor);
                    info_.setMedal_level_url(jsonobjectcomments.optString("medal"));
                    list.add(info_);


            }
            info.setListInfo(list);
            return info;


        } catch (JSONException e) {

            e.printStackTrace();
            return  info;
        }

    }


    /**
     * 获取json数据
     * @param jsonString
     * @return
     */
    public Info parseCityList(String jsonString,SharedPreferences preferences,SharedPreferences preferencesCity, SharedPreferences preferencesDistrict){
        // Caches the city list: each city object in msg.city_list is saved as JSON text under its
        // name in preferencesCity, each district under "city_district" in preferencesDistrict, and
        // a flag plus timestamp in preferences mark the cache. Returns the user's city and one
        // child per city; a non-1 status returns with msg, a missing msg returns null, and an
        // empty city_list returns before anything is cached.
        if(isBlank(jsonString)){
            return null;
        }
        JSONObject jsonobject;
        Info info=null;

        try {

            jsonobject=new JSONObject(jsonString);

            String status = jsonobject.optString("status");

            String msg = jsonobject.optString("msg");


            info=new Info();
            info.setStatus(status);
            if(!"1".equals(status)){
                info.setMsgAdminInfo(msg);
                return info;
            }
            JSONObject userInfoObject = jsonobject.optJSONObject("msg");

            if (userInfoObject==null) {
                return null;
            }
            String user_city = userInfoObject.optString("user_city");
            user_city=orPlaceholder(user_city);
            info.setCityName(user_city);/** user_city **/

            JSONObject jsonobjectcitylist=userInfoObject.optJSONObject("city_list");

            if(jsonobjectcitylist==null||jsonobjectcitylist.length()==0){
                return info;
            }
             //获取 所有的KEYS
            Iterator<String> iterator = jsonobjectcitylist.keys();

            //获取对象
            SharedPreferences.Editor citySp = preferencesCity.edit();
            SharedPreferences.Editor districtSp = preferencesDistrict.edit();
            String city="";
            List<Info> list = new ArrayList<>();
            while (iterator.hasNext()){
                JSONObject jsonExit;
                String key = iterator.next();//得到 城市ID
                jsonExit = jsonobjectcitylist.optJSONObject(key);
                if(jsonExit==null){
                    continue;
                }
                city = jsonExit.optString("name");//城市名称
                String level = jsonExit.optString("level");//等级
                String usetype = jsonExit.optString("usetype");//是签到城市
                String upid = jsonExit.optString("upid");// 上级城市id
                String displayorder = jsonExit.optString("displayorder") ;//排序
                // A city with a blank name is listed but not cached.
                if(!isBlank(city)){
                    citySp.putString(city,jsonExit.toString());
                }

                Info info_ = new Info();
                info_.setCityName(city);
                info_.setType(usetype);
                info_.setIdString(key);
                info_.setDisplayorder(displayorder);
                list.add(info_);
                JSONArray jsonArray =jsonExit.optJSONArray("list");//城市列表
                if(jsonArray==null||jsonArray.length()==0){
                    continue;
                }
                String id = "";
                String districtName = "";//区县名称
                for(int i =0;i<jsonArray.length();i++){
                    JSONObject districtJsonObj;
                    JSONObject web = jsonArray.optJSONObject(i);//区县列表
                    if(web==null||web.length()==0){
                        continue;
                    }
                    districtJsonObj = web;
                    id = districtJsonObj.optString("id");// 存放 所有的城市ID,不做使用
                    districtName = districtJsonObj.optString("name");
                    if(!isBlank(districtName)){
                        // Districts are keyed by city name and district name, e.g. city "A" and
                        // district "B" give "A_B".
                        districtSp.putString(city+"_"+districtName,districtJsonObj.toString());
                    }

                }

            }
            // Each editor commits once, after all cities and districts are put.
            citySp.commit();
            districtSp.commit();
            citySp.clear();
            districtSp.clear();
            info.setListInfo(list);

            String isCityChacheStr = "1";//1表示 有缓存 城市数据数据
            // Flag "1" and the current time are written under EditUserInfoActivity's keys only
            // after a complete pass.
            preferences.edit().putString(EditUserInfoActivity.CITY_CACHE_FLAG_KEY,isCityChacheStr).commit();
            long currentTime = System.currentTimeMillis();// 当前时间(毫秒)
            preferences.edit().putLong(EditUserInfoActivity.CITY_CACHE_TIME_KEY,currentTime).commit();

            return info;



        } catch (JSONException e) {
            e.printStackTrace();

        }
        return info;

    }


    /**
     * 获取返回的 状态
     * @param jsonobject
     * @param oldpass
     * @param newpass
     * @param safescode
     * @param mobilecode
     * @param formhash
     * @param threadid
     * @param postid
     * @param mark
     * @param reportinfo
     * @param sign
     * @param api
     * @return
     */
    public String parseStatusCode(String jsonobject,String oldpass,String newpass,String safescode,String mobilecode,String formhash,String threadid,String postid,String mark,String reportinfo,String sign,String api){

        // Returns the status text, or "" when the text is not JSON or is null.
        try {

            JSONObject jsonobject2=new JSONObject(jsonobject);
            String status = jsonobject2.optString("status");
            String msg = jsonobject2.optString("msg");

            return status;

        } catch (final Exception e) {

            return "";
        }


    }

    /**
     * 获取json数据
     * @param jsonString
     * @return
     */
    public Info parseCityListSimple(String jsonString){
        // Reads a root list array of cities into children with name, use type and display order;
        // idString is always "", and a missing or empty list returns null.
        if(isBlank(jsonString)){
            return null;
        }
        JSONObject jsonobject;
        Info info=null;

        try {

            jsonobject=new JSONObject(jsonString);

            JSONArray jsonobjectcitylist=jsonobject.optJSONArray("list");

            if(jsonobjectcitylist==null||jsonobjectcitylist.length()==0){
                return null;
            }

            info=new Info();

            List<Info> list = new ArrayList<>();
            for(int i =0;i<jsonobjectcitylist.length();i++){
                JSONObject district = jsonobjectcitylist.optJSONObject(i);
                if (district == null) {
                    continue;
                }
                String city = district.optString("name");//城市名称
                district.optString("level");//等级
                String usetype = district.optString("usetype");//是签到城市
                district.optString("upid");// 上级城市id
                String displayorder = district.optString("displayorder") ;//排序

                Info info_ = new Info();
                info_.setCityName(city);
                info_.setType(usetype);
                // No city id is present in this format, so idString is set to "".
                info_.setIdString("");
                info_.setDisplayorder(displayorder);
                list.add(info_);


            }
            info.setListInfo(list);
            return info;


        } catch (JSONException e) {
            e.printStackTrace();

        }
        return info;

    }




    /**
     * 获取返回的状态 和 msg
     * @param jsonString
     * @return
     */
    public Info parseStatusAndMsg(String jsonString){
        // Blank input or bad JSON gives null; otherwise status and msg.
        if(isBlank(jsonString)){
            return null;
        }
        JSONObject jsonobject;
        Info info=null;

        try {

            jsonobject=new JSONObject(jsonString);
            String status = jsonobject.optString("status");

            String msg = jsonobject.optString("msg");
            info=new Info();

            info.setStatus(status);
            info.setMsgAdminInfo(msg);

            return info;


        } catch (JSONException e) {
            e.printStackTrace();

        }
        return info;

    }

    /**
     * 获取返回的状态 和 msg
     * @param jsonString
     * @return
     */
    public Info parseOkResult(String jsonString){
        // Blank input or bad JSON gives null; both status paths set the same status and msg.
        if(isBlank(jsonString)){
            return null;
        }
        JSONObject jsonobject;
        Info info=null;

        try {

            jsonobject=new JSONObject(jsonString);
            String status = jsonobject.optString("status");

            String msg = jsonobject.optString("msg");
            info=new Info();
            if(!"1".equals(status)){
                info.setStatus(status);
                info.setMsgAdminInfo(msg);
                return info;
            }
            info.setStatus(status);
            info.setMsgAdminInfo(msg);

            return info;


        } catch (JSONException e) {
            e.printStackTrace();

        }
        return info;

    }

    /**
     * 获取返回的status 和 msg
     * @param jsonString
     * @return
     */
    public Info parseResultMsg(String jsonString){
        // Blank input or bad JSON gives null; otherwise status and msg.
        if(isBlank(jsonString)){
            return null;
        }
        JSONObject jsonobject;
        Info info=null;

        try {

            jsonobject=new JSONObject(jsonString);
            String status = jsonobject.optString("status");

            String msg = jsonobject.optString("msg");
            info=new Info();



            info.setStatus(status);
            info.setMsgAdminInfo(msg);

            return info;


        } catch (JSONException e) {
            e.printStackTrace();

        }
        return info;

    }


    /**
     * 获取返回的状态 和 msg
     * @param jsonString
     * @return
     */
    public Info parseOkResultAlt(String jsonString){
        // Blank input or bad JSON gives null; both status paths set the same status and msg.
        if(isBlank(jsonString)){
            return null;
        }
        JSONObject jsonobject;
        Info info=null;

        try {

            jsonobject=new JSONObject(jsonString);
            String status = jsonobject.optString("status");

            String msg = jsonobject.optString("msg");
            info=new Info();
            if(!"1".equals(status)){
                info.setStatus(status);
                info.setMsgAdminInfo(msg);
                return info;
            }
            info.setStatus(status);
            info.setMsgAdminInfo(msg);

            return info;


        } catch (JSONException e) {
            e.printStackTrace();

        }
        return info;

    }

    /**
     * 获取返回的目的地
     * @param jsonString
     * @return
     */
    public Info parseArticleTags(String jsonString){
        // Reads article editing data: msg.article fills tid, cover image, uid and image id;
        // msg.destination, a {cityId: name} object, becomes comma-joined names and ids plus Tag
        // objects; msg.tag, of the same shape, becomes tag names, ids and Tag objects marked as
        // added. A missing msg object throws and returns the Info with only status and msg.
        if(isBlank(jsonString)){
            return null;
        }
        JSONObject jsonobject;
        Info info = null;

        String purposeName="";String purposeId="";
        try {

            jsonobject=new JSONObject(jsonString);
            String status = jsonobject.optString("status");

            String msg = jsonobject.optString("msg");
            info=new Info();

            info.setStatus(status);
            info.setMsgAdminInfo(msg);
            if(!"1".equals(status)){
                return info;
            }
            JSONObject jsonobjectmsg = jsonobject.getJSONObject("msg");
            JSONObject jsonobjectarticle = jsonobjectmsg.optJSONObject("article");//article
            if (jsonobjectarticle != null) {
                String dztid = jsonobjectarticle.optString("dztid");
                String sTid = jsonobjectarticle.optString("tid");
                String faceImg = jsonobjectarticle.optString("imgurl");
                String userId = jsonobjectarticle.optString("uid");
                String aid = jsonobjectarticle.optString("imgid");
                info.setIdString(sTid);
                info.setFaceImg(faceImg);
                info.setUid(userId);
                info.setFaceImgAid(aid);

            }
            /** destination目的地 **/
            JSONObject jsonobjectdestination=jsonobjectmsg.optJSONObject("destination");
            if(jsonobjectdestination!=null&&jsonobjectdestination.length()!=0){
                //获取 所有的KEYS
                Iterator<String> iterator=jsonobjectdestination.keys();
                List<Tag> list = new ArrayList<>();
                String name="";
                String guide_id2 ="";
                while (iterator.hasNext()){
                    String key = iterator.next();// 城市ID
                    name = jsonobjectdestination.optString(key);// 城市名称
                    purposeName=purposeName+name+",";
                    guide_id2=guide_id2+key+",";
                    int keyInt=0;
                    // A non-numeric key becomes Tag id 0.
                    try{
                        keyInt=Integer.valueOf(key);
                    }catch (final Exception e){
                        keyInt=0;
                    }
                    Tag tag = new Tag(keyInt,name);
                    list.add(tag);

                }
                if(!isBlank(purposeName)){
                    // The trailing comma is removed, e.g. keys 12 and 34 with names A and B give
                    // "A,B" and "12,34".
                    if(purposeName.endsWith(",")){
                        purposeName = purposeName.substring(0, purposeName.length()-1);
                    }
                    info.setPurposeName(purposeName);
                }
                if(!isBlank(guide_id2)){
                    if(guide_id2.endsWith(",")){
                        guide_id2 = guide_id2.substring(0, guide_id2.length()-1);
                    }
                    info.setGuideid(guide_id2);
                }
                if(list.size()!=0){
                    info.setListTag3(list);
                }
            }
            /** tag **/
            JSONObject jsonobjecttag=jsonobjectmsg.optJSONObject("tag");
            if(jsonobjecttag==null||jsonobjecttag.length()==0){
                return info;
            }
            //获取 所有的KEYS
            Iterator<String> iterator=jsonobjecttag.keys();

            List<Tag> list = new ArrayList<>();
            String name="";
            String tagNames="";
            String tag_id = "";
            while (iterator.hasNext()){
                String key = iterator.next();
                name = jsonobjecttag.optString(key);
                tagNames=tagNames+name+",";
                tag_id=tag_id+key+",";
                int keyInt=0;
                try{
                    keyInt=Integer.valueOf(key);
                }catch (final Exception e){
                    keyInt=0;
                }
                Tag tag = new Tag(keyInt,name);
                // Tags from the reply are marked as added, unlike the destination tags.
                tag.isAdded=true;
                list.add(tag);

            }
            if(!isBlank(tagNames)){
                if(tagNames.endsWith(",")){
                    tagNames = tagNames.substring(0, tagNames.length()-1);
                }
                info.setTags(tagNames);
            }
            if(!isBlank(tag_id)){
                if(tag_id.endsWith(",")){
                    tag_id = tag_id.substring(0, tag_id.length()-1);
                }
                info.setTagId(tag_id);
            }
            if(list.size()!=0){
                info.setListLabel(list);
            }

            return info;

        } catch (JSONException e) {
            e.printStackTrace();

        }
        return info;

    }
    // parses the thread list out of the JSON response
    public Info parseThreadList2(String html) {
        // Reads msg.threads as items with numeric id, title, url, filesize, attachurl as image and
        // tid. Every key is required and any failure gives code -1 with no list; status is stored
        // as text first.
        Info info = new Info();

        List<Info> listInfo = new ArrayList<>();

        try {

            JSONObject jsonObj = new JSONObject(html);

            JSONArray jsonArr = null;

            String sThreadList = jsonObj.getString("status");

            info.setStatus(sThreadList);

            JSONObject jsonThreadList = jsonObj.getJSONObject("msg");

            jsonArr =  jsonThreadList.getJSONArray("threads");

            if (jsonArr == null || jsonArr.length() == 0) {
                return info;
            }

            for (int j = 0; j < jsonArr.length(); j++) {
                JSONObject jsonObjInsideArr = jsonArr.getJSONObject(j);
                Info infoItem = new Info();

                // Integer.valueOf throws for a non-numeric id, which also ends in code -1.
                infoItem.setId(Integer.valueOf(jsonObjInsideArr.getString("id")));
                infoItem.setTitle(jsonObjInsideArr.getString("title"));
                infoItem.setUrl(jsonObjInsideArr.getString("url"));
                infoItem.setFilesize(jsonObjInsideArr.getString("filesize"));
                infoItem.setImageurl(jsonObjInsideArr.getString("attachurl"));
                infoItem.setTid(jsonObjInsideArr.getString("tid"));


                listInfo.add(infoItem);

            }

            info.setCode(1);
            info.setListInfo(listInfo);
        } catch (Exception e) {
            info.setCode(-1);
            e.printStackTrace();
        }
        return info;
    }





    /**
     * Reads a post result: status "1" takes tid and the inner msg from an object msg, keeping the
     * raw msg when it is text; other statuses return msg, or "-1" when msg is blank. Blank input
     * or bad JSON gives null.
     */
    public Info parseInfo(String str_Json) {

        Info info = null;

        if (isBlank(str_Json)) return null;

        try {
            JSONObject obj = new JSONObject(str_Json);

            String str_Status = obj.optString("status");
            String str_Msg = obj.optString("msg");
            String id_tid = "";

            info = new Info();

            if ("1".equals(str_Status)) {

                JSONObject json = obj.optJSONObject("msg");

                // When msg is plain text str_Msg keeps that text and id_tid stays "".
                if (json != null) {
                    id_tid = json.optString("tid");
                    str_Msg = json.optString("msg");

                }
            } else {
                if (isBlank(str_Msg)) {
                    str_Msg = "-1";
                }
                info.setMsgAdminInfo(str_Msg);
                info.setStatus(str_Status);
                return info;
            }
            info.setStatus(str_Status);
            info.setIdString(id_tid);
            info.setMsgAdminInfo(str_Msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * 本地合伙人列表
     */
    public PartnerModel parsePartnerList(String str_Json) {

        // Reads msg.newlist as {id, cityname} entries: code 1 with the list when present, 0 with a
        // null list when empty, -1 on any failure such as a missing status, msg or newlist; status
        // "0" stores msg as the error and leaves code unset.
        PartnerModel partnerModel = new PartnerModel();
        List<PartnerModel> alPartnerModel = new ArrayList<PartnerModel>();

        try {

            JSONObject jsonObject = new JSONObject(str_Json);

            partnerModel.setStatus(jsonObject.getString("status"));

            // A status "0" reply must still carry msg, or getString throws and code becomes -1.
            if ("0".equals(partnerModel.getStatus())) {
                partnerModel.setMsgError(jsonObject.getString("msg"));
                return partnerModel;
            }

            JSONObject msg = jsonObject.getJSONObject("msg");

            JSONArray array = msg.getJSONArray("newlist");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);

                    PartnerModel mode = new PartnerModel();

                    mode.setPartner_filter_seid(json.getString("id"));
                    mode.setPartner_filter_city(json.getString("cityname"));

                    alPartnerModel.add(mode);
                }
                partnerModel.setCode(1);
                partnerModel.setListInfo(alPartnerModel);

            } else {
                partnerModel.setCode(0);
                partnerModel.setListInfo(null);
            }

        } catch (Exception e) {
            e.printStackTrace();
            partnerModel.setCode(-1);
        }

        return partnerModel;
    }

    /**
     * Blank input or bad JSON gives null; otherwise status and msg.
     */
    public Info parseStatus3(String str_Json) {

        Info info = null;

        if (isBlank(str_Json)) return null;

        try {
            JSONObject obj = new JSONObject(str_Json);

            String str_Status = obj.optString("status");
            String str_Msg = obj.optString("msg");

            info = new Info();


            info.setStatus(str_Status);
            info.setMsgAdminInfo(str_Msg);

            if (!"1".equals(str_Status)) return info;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Same thread mapping as parseForumList without a view type, also storing imgurl as imageurl.
     * Bad JSON still yields an empty Info through the final check, and a failure part way drops
     * the child list.
     */
    public Info parseThreadList3(String str_Json) {

        Info info = null;

        if (isBlank(str_Json)) return null;

        try {
            JSONObject obj = new JSONObject(str_Json);

            info = new Info();

            String str_Status = obj.optString("status");
            String str_Pagenow = null;
            String str_Acount = null;
            String str_Type_ = null;
            String str_Msg = obj.optString("msg");

            info.setStatus(str_Status);
            info.setMsgAdminInfo(str_Msg);

            if (!"1".equals(str_Status)) return info;

            // success
            JSONObject json = obj.optJSONObject("msg");

            if (json == null) return info;

            str_Pagenow = json.optString("pagenow");
            str_Acount = json.optString("count");
            str_Type_ = json.optString("type");

            info.setPagenow(str_Pagenow);
            info.setAcount(str_Acount);
            info.setType_(str_Type_);

            JSONArray array = json.optJSONArray("list");

            if (array == null || array.length() == 0) return info;

            String tid, imageurl, uid, userip, subject, zan, reply, digest, status, views, user_name, avatarurl, img_200, fave;
            List<Info> list_Info = new ArrayList<Info>();

            HomeUtil homeUtil = new HomeUtil(context);

            // 没有 user 字段时沿用上一条的用户名和头像
            user_name = "";
            avatarurl = "";

            for (int i = 0; i < array.length(); i++) {
                // json is reused for each element once the msg object's page fields have been
                // read.
                json = array.getJSONObject(i);

                tid = json.optString("tid");
                imageurl = json.optString("imgurl");
                uid = json.optString("uid");
                userip = json.optString("userip");
                subject = json.optString("subject");
                status = json.optString("status");
                digest = json.optString("essence");
                views = json.optString("view");
                zan = json.optString("zan");
                reply = json.optString("count_reply");
                fave = json.optString("fave");
                img_200 = json.optString("imgapp");

                JSONObject user_json = json.optJSONObject("user");
                if (user_json != null) {
                    user_name = user_json.optString("username");
                    avatarurl = user_json.optString("avatar");
                }

                // The subject is decoded with HomeUtil before it is stored.
                subject = homeUtil.decodeHtmlEntities(subject);

                String str_Reply = "";

                if (reply == null || "".equalsIgnoreCase(reply) || "0".equalsIgnoreCase(reply) || "null".equalsIgnoreCase(reply)) {
                    reply = "0";
                } else {
                    str_Reply = " · " + reply + " 评论";
                }

                if (zan == null || "".equalsIgnoreCase(zan) || "0".equalsIgnoreCase(zan) || "null".equalsIgnoreCase(zan)) {
                    zan = "0";
                } else {
                    str_Reply += " · " + zan + " 赞";
                }

                Info item = new Info();

                item.setIdString(tid);
                item.setImageurl(imageurl);
                item.setImg200(img_200);
                item.setUid(uid);
                item.setSubject(subject);
                item.setZan(zan);
                item.setReply(reply);
                item.setUser_name(user_name);
                item.setAvatarurl(avatarurl);
                item.setDigest(orZero(digest));
                item.setIsFav(orZero(fave));
                item.setVerify_(status);
                item.setDescription(str_Reply);

                list_Info.add(item);

            }

            info.setListInfo(list_Info);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached with null only when the root text was not JSON.
        if (info == null) info = new Info();

        return info;
    }

    /**
     * Parses an article detail: destination [{id, title}] and tags [{tagid, name}] become
     * comma-joined text plus Tag lists, article fields fill the Info, and message runs through a
     * chain of tag replacements, card extraction by ArticleParse and the final image, smiley and
     * markup conversion using page. A blank message ends the method with message set to "".
     */
    public Info parseArticle(String str_Json, ArticleHtmlUtil htmlUtil, EmojiCodec eh, int page, SharedPreferences sharedPreferences, DetailCache dataKeep) {
        if (isBlank(str_Json)) return null;

        Info info = null;

        try {
            JSONObject obj = new JSONObject(str_Json);

            String str_Status = obj.optString("status");
            String str_Msg = obj.optString("msg");

            info = new Info();

            info.setStatus(str_Status);
            info.setMsgAdminInfo(str_Msg);

            if (!"1".equals(str_Status)) return info;

            // success
            JSONObject json = obj.optJSONObject("msg");

            if (json == null) return info;

            JSONObject jsonObject = json.optJSONObject("article");

            if (jsonObject == null) return info;

            // destination: [{"id", "title"}]
            JSONArray mJSONArray = jsonObject.optJSONArray("destination");
            // Non-object entries are skipped, and a non-numeric id becomes Tag id 0.
            if (mJSONArray != null && mJSONArray.length() != 0) {
                List<Tag> listTag_d = new ArrayList<Tag>();
                String str_PurposeName_ = "";
                String str_Guideid_ = "";
                String PurposeName_ = null;
                String Guideid_ = null;
                int id_t;

                for (int i = 0; i < mJSONArray.length(); i++) {
                    JSONObject mJSONObject = mJSONArray.optJSONObject(i);

                    if (mJSONObject == null) continue;

                    Guideid_ = mJSONObject.optString("id");
                    PurposeName_ = mJSONObject.optString("title");

                    str_PurposeName_ += PurposeName_ + ",";
                    str_Guideid_ += Guideid_ + ",";

                    id_t = 0;
                    try {
                        id_t = Integer.valueOf(Guideid_);
                    } catch (Exception e) {
                    }
                    listTag_d.add(new Tag(id_t, PurposeName_));
                }

                if (!isBlank(str_PurposeName_)) {
                    if (str_PurposeName_.endsWith(",")) {
                        str_PurposeName_ = str_PurposeName_.substring(0, str_PurposeName_.length() - 1);
                    }
                    info.setPurposeName(str_PurposeName_);
                }

                if (!isBlank(str_Guideid_)) {
                    if (str_Guideid_.endsWith(",")) {
                        str_Guideid_ = str_Guideid_.substring(0, str_Guideid_.length() - 1);
                    }
                    info.setGuideid(str_Guideid_);
                }

                if (listTag_d.size() != 0) {
                    info.setListTag3(listTag_d);
                }
            }

            // tags: [{"tagid", "name"}]
            mJSONArray = jsonObject.optJSONArray("tags");
            // The tags array is read into the same variable after destinations are done.
            if (mJSONArray != null && mJSONArray.length() != 0) {
                List<Tag> listTag = new ArrayList<Tag>();

                String str_Name = "";
                String str_Tagid = "";
                String Name = null;
                String Tagid = null;
                int id_t;
                for (int i = 0; i < mJSONArray.length(); i++) {
                    JSONObject mJSONObject = mJSONArray.optJSONObject(i);

                    if (mJSONObject == null) continue;

                    Tagid = mJSONObject.optString("tagid");
                    Name = mJSONObject.optString("name");

                    str_Name += Name + ",";
                    str_Tagid += Tagid + ",";

                    id_t = 0;
                    try {
                        id_t = Integer.valueOf(Tagid);
                    } catch (Exception e) {
                    }
                    Tag mTag = new Tag(id_t, Name);
                    mTag.isAdded = true;
                    listTag.add(mTag);
                }
                if (!isBlank(str_Name)) {
                    if (str_Name.endsWith(",")) {
                        str_Name = str_Name.substring(0, str_Name.length() - 1);
                    }
                    info.setTags(str_Name);
                }

                if (!isBlank(str_Tagid)) {
                    if (str_Tagid.endsWith(",")) {
                        str_Tagid = str_Tagid.substring(0, str_Tagid.length() - 1);
                    }
                    info.setTagId(str_Tagid);
                }

                if (listTag.size() != 0) {
                    info.setListLabel(listTag);
                }
            }

            // success 2
            String str_Tid, str_Dztid, str_Type, str_Imgurl, str_Imgid, str_OriginalID, str_UID, str_LoactionAdress, str_Ctime, str_LastTime, str_LastUid, str_Subject, str_Digest, str_View;
            String str_Top, str_LastView, str_LastView_Uid, str_LastViewTime, str_EnterTime, str_Attachment, str_Old, str_Count_reply, str_Views_android, str_Views_ios, str_Views_web;
            String str_Pid, str_Message, str_IsFollow, str_IsZan, str_IsCollect, str_share;

            str_Tid = jsonObject.optString("tid");
            str_Dztid = jsonObject.optString("dztid");
            str_Type = jsonObject.optString("type");
            str_Imgurl = jsonObject.optString("imgurl");
            str_Imgid = jsonObject.optString("imgid");
            str_OriginalID = jsonObject.optString("from");
            str_UID = jsonObject.optString("uid");
            str_LoactionAdress = jsonObject.optString("userip");
            str_Ctime = jsonObject.optString("ctime");
            str_LastTime = jsonObject.optString("lasttime");
            str_LastUid = jsonObject.optString("lastuid");
            str_Subject = jsonObject.optString("subject");
            str_Status = jsonObject.optString("status");
            str_Digest = jsonObject.optString("essence");
            str_View = jsonObject.optString("view");
            str_Top = jsonObject.optString("zan");
            str_LastView = jsonObject.optString("lastviewtime");
            str_LastView_Uid = jsonObject.optString("lastviewuid");
            str_LastViewTime = jsonObject.optString("lastzantime");
            str_EnterTime = jsonObject.optString("lastzanuid");
            str_Attachment = jsonObject.optString("attachment");
            str_Old = jsonObject.optString("old");
            str_Count_reply = jsonObject.optString("count_reply");
            str_Views_android = jsonObject.optString("views_android");
            str_Views_ios = jsonObject.optString("views_ios");
            str_Views_web = jsonObject.optString("views_web");
            str_Pid = jsonObject.optString("pid");

            str_Message = jsonObject.optString("message");
            str_IsFollow = jsonObject.optString("isFollow");
            str_IsZan = jsonObject.optString("isZan");
            str_IsCollect = jsonObject.optString("isCollect");
            str_share = jsonObject.optString("share");

            // Only a non-blank subject is converted to HTML.
            if (!isBlank(str_Subject)) {
                str_Subject = htmlUtil.convertMarkupToHtml(str_Subject);
            }

            info.setIdString(str_Tid);
            info.setType_(str_Type);
            info.setFaceImg(str_Imgurl);
            info.setFaceImgAid(str_Imgid);
            info.setFrom_(str_OriginalID);
            info.setUid(str_UID);
            info.setLastdateline(str_LastTime);
            info.setAttachment(str_Attachment);
            info.setCount_comment(str_Count_reply);
            info.setPid(str_Pid);
            info.setSubject(str_Subject);
            info.setIsFollow(str_IsFollow);
            info.setIsZan(str_IsZan);
            info.setIsCollect(str_IsCollect);

            // A blank message is stored as "" before returning early.
            if (isBlank(str_Message)) {
                info.setMessage(orEmpty(str_Message));
                return info;
            }

            String str_Message_r = eh.decodeEmojiTags(str_Message.toString());

            // Quote-with-reply runs before plain quote, dashed guides before plain guides, and the
            // url forms from the most specific pattern to the general ones, so a general pattern
            // does not consume a specific tag first.
            str_Message_r = htmlUtil.replaceQuoteReplyTags(str_Message_r, Pattern.compile("\\|quote\\|(.+?)\\|quer\\|(.+?)\\|\\/quer\\|\\|\\/quote\\|"));
            str_Message_r = htmlUtil.replaceQuoteTags(str_Message_r, Pattern.compile("\\|quote\\|(.+?)\\|\\/quote\\|"));
            str_Message_r = htmlUtil.replaceCoordGuideTags(str_Message_r, Pattern.compile("\\|guide\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/guide\\|"), 1);
            str_Message_r = htmlUtil.replaceMapTags(str_Message_r, Pattern.compile("\\|map\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/map\\|"), 1);
            str_Message_r = htmlUtil.replaceGuideTextTags(str_Message_r, Pattern.compile("\\|guide\\=(.+?)\\|(.+?)\\|(.+?)\\|\\/guide\\|"));
            str_Message_r = htmlUtil.replaceWendaTags(str_Message_r, Pattern.compile("\\|wenda\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/wenda\\|"), 1);
            str_Message_r = htmlUtil.replaceAnchorTags(str_Message_r, Pattern.compile("\\|a\\=(.*?)\\|(.*?)\\|\\/a\\|"));
            str_Message_r = htmlUtil.replaceIeLinkTags(str_Message_r, Pattern.compile("\\[ie\\=(.*?)\\](.*?)\\[\\/ie\\]"));
            str_Message_r = htmlUtil.replaceIeTags(str_Message_r, Pattern.compile("\\[ie\\=(.*?)\\](.*?)\\[\\/ie\\]"));
            str_Message_r = htmlUtil.replaceUrlLinks(str_Message_r, Pattern.compile("\\[url\\=(\\w+?)\\_(\\w+?)\\_(.*?)\\|(.*?)\\](.*?)\\[\\/url\\]"));
            str_Message_r = htmlUtil.replaceBracketUrlTags(str_Message_r, Pattern.compile("\\[url\\=(.*?)\\](.*?)\\[\\/url\\]"));
            str_Message_r = htmlUtil.replaceBracketUrlTagsAgain(str_Message_r, Pattern.compile("\\[url\\=(.*?)\\](.*?)\\[\\/url\\]"));
            str_Message_r = htmlUtil.replacePipeUrlTags(str_Message_r, Pattern.compile("\\|url\\=(.*?)\\|(.*?)\\|\\/url\\|"));
            str_Message_r = htmlUtil.replaceTidTags(str_Message_r, Pattern.compile("\\|tid\\=(.+?)\\|(.+?)\\|\\/tid\\|"));
            str_Message_r = htmlUtil.replaceLiveTags(str_Message_r, Pattern.compile("\\|live\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/live\\|"), 1);
            str_Message_r = htmlUtil.replaceYiqiTags(str_Message_r, Pattern.compile("\\|yiqi\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/yiqi\\|"), 1);
            str_Message_r = htmlUtil.replaceFuliTags(str_Message_r, Pattern.compile("\\|fuli\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/fuli\\|"), 1);
            str_Message_r = htmlUtil.replaceBbsTags(str_Message_r, Pattern.compile("\\|bbs\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/bbs\\|"), 1);
            str_Message_r = htmlUtil.replacePtidTags(str_Message_r, Pattern.compile("\\|ptid\\=(.+?)\\&(.+?)\\|(.+?)\\|\\/ptid\\|"));
            str_Message_r = htmlUtil.replaceUidTags(str_Message_r, Pattern.compile("\\|uid\\=(.+?)\\|(.+?)\\|\\/uid\\|"));
            str_Message_r = htmlUtil.replaceEmojiTags(str_Message_r, Pattern.compile("\\:c\\|space\\|\\((.+?)\\)\\:"));

            ArticleParse parseHtml = new ArticleParse();
            // extractCards pulls [tpurl=...][/tpurl] cards out; when it returns an Info, its
            // message replaces the text and its string list is kept for the cards.
            Info sInfo = parseHtml.extractCards(str_Message_r, Pattern.compile("\\[tpurl\\=(.*?)\\]\\[\\/tpurl\\]"));
            List<String> ListStr = null;
            if (sInfo != null) {
                str_Message_r = sInfo.getMessage();
                ListStr = sInfo.getListStr();
            }

            // page is passed in the place where parsePostContent passes the screen width.
            String str_message = htmlUtil.convertMarkupToHtml(htmlUtil.replaceSmileyTags(htmlUtil.replaceSiteImages(htmlUtil.replaceEditImageTags(htmlUtil.processBlockTags(str_Message_r, page, 2, ArticleConstants.emptyUrl), Pattern
                    .compile("\\|imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\-(imgid|aid)(.+?)\\|"), page, 1, ArticleConstants.emptyUrl), "" + page, ArticleConstants.emptyUrl), Pattern
                    .compile("(?i)\\|icourl\\=static\\/image\\/smiley\\/(FACE|xiaolang)\\/(.+?).gif\\|")));

            info.setMessage(str_message);
            if (ListStr != null) info.setListStr(ListStr);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    public Info parseUploadToken(String str_Json) {

        try {
            JSONObject json = new JSONObject(str_Json);

            String str_Token = json.optString("token");
            String str_CTime = json.optString("ctime");
            String str_Expire = json.optString("expire");
            String str_Url = json.optString("url");
            String str_Type = json.optString("type");

            try {
                str_Url = str_Url.replaceAll("http\\:\\/\\/", "");
            } catch (Exception e) {
                str_Url = "up.qiniu.com";
            }

            Info info = new Info();
            info.setTokenQ(str_Token);
            info.setcTime(str_CTime);
            info.setUrl(str_Url);
            info.setType_(str_Type);

            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public ResponseParser() {
        // Same setup as the other constructor: application context, the private preferences file
        // and the local database.
        context = FanApplication.getInstance();
        preferences = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        database = LocalDatabaseUtil.getDatabase(context);
    }

  /** Like and collect replies under the names the feed uses: parseStatusInfo / parseZanResult. */
  public Info parseLiveZan(String jsonString) {
    return parseStatusInfo(jsonString);
  }

  /**
   * Collect replies share the {status, msg:{state, msg}} shape that parseZanResult reads.
   */
  public Info parseCollect(String jsonString) {
    return parseZanResult(jsonString);
  }

  public Info parseArticleZan(String jsonString) {
    return parseZanResult(jsonString);
  }

  /** A picture URL of a feed item, as parseInfo reads the same fields: the placeholder when the server sent none (or "null"). */
  private String getPicDefaulturl(String url) {
    return orPlaceholder(url);
  }
}
