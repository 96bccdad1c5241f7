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

/**
* 类描述：应用数据解析工具类
*/
public class ResponseParser {
	
	private WeakReference<Context> contextRef = null;
	private Context context = null;
	private SharedPreferences preferences=null;
	private SQLiteDatabase database;
	/** 
	* <p>Title: 构造函数</p> 
	*/
	public ResponseParser(Context mContext) {
		// Resources, preferences and the database all come from the application-wide instance, so
		// this parser never holds the caller's context.
		context = FanApplication.getInstance();
		preferences = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
		database=LocalDatabaseUtil.getDatabase(context);
	}
	Bitmap bitmap;
	JSONObject rootJson = null;
	JSONObject dataJson = null;
	JSONObject itemJson = null;
	JSONArray dataArray = null;
	private ApiResponseParser helper;
	private List<Integer> vals(Map<Integer, Integer> map){
		Set<Map.Entry<Integer, Integer>> entrys = map.entrySet();
		List<Integer> valList = new ArrayList<Integer>();
        Iterator<Map.Entry<Integer, Integer>> it = entrys.iterator();
		while (it.hasNext()) {
			Map.Entry<Integer, Integer> entry = it.next();
			valList.add((Integer) entry.getValue());
		}
		return valList;
	}
	/**
	 * Null or empty gives "xxx" and an unknown type gives "xxx2". The article types share the
	 * thread strings.
	 */
	private String getTypeTitle(String type) {
		String str = "xxx";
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
	 * Returns true only for the zan* types. Null, empty, unknown, every new* type and favequestion
	 * all give false. The string lookups only resolve resources; their results are discarded.
	 */
	private boolean isKnownType(String type) {
		boolean bl = false;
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
				bl = true;
			}
		}else{
			bl=false;
		}
		return bl;
	}
	List<Info> infoList;
	JSONObject pendingJson;
	/**
	 * The passed list is cleared and reused in place; a new one is created only when it is null.
	 * The iterator must yield String keys because of the cast.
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
		// Keeps at most one summary entry at the head. Example: size 8 adds uid "newfollow" with
		// name "等8人". A size of 5 or less adds no summary.
		if("newfollow".equals(type)){
			if(infoList!=null && size>5){
				Info mInfo = new Info();
				mInfo.setUid("newfollow");
				mInfo.setUser_name("等"+size+"人");
				infoList.add(mInfo);
			}
		}
		while (it.hasNext()) {// 遍历
			key=(String) it.next();
			value=data.optString(key);
		 	laseInfo=new Info();
		 	// For addressid the key becomes the name and the value the id, the reverse of the
		 	// other types. Any other type still adds an empty Info per key.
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
	 * Treats the text "null", in any case, the same as null or empty.
	 */
	private String orEmpty(String str) {
		if ("".equals(str) || str == null || "null".equalsIgnoreCase(str)) {
			return "";
		}
		return str;
	}
	private String orZero(String str) {
		if ("".equals(str) || str == null || "null".equalsIgnoreCase(str)) {
			return "0";
		}
		return str;
	}
	private String orPlaceholder(String str) {
		if ("".equals(str) || str == null || "null".equalsIgnoreCase(str)) {
			return "···";
		}
		return str;
	}
	
	private void dispatch(JSONObject data, Info laseInfo, String str) {
		if (helper == null) {
			helper = new ApiResponseParser(context);
		}
		LiveParser.getInstance().setRelatedHotels(data, laseInfo, str);
	}
	/**
	 * Cuts the text at the first lowercase "imgurl". Example: "a.jpg?imgurl=1" becomes "a.jpg?". A
	 * null argument throws on toString.
	 */
	private String trimImgUrl(String imgUrl) {
		imgUrl = imgUrl.toString();
		Pattern p = Pattern.compile("imgurl", Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(imgUrl);
		boolean result = m.find();
		if (result) {
			imgUrl = imgUrl.replaceFirst("imgurl", "*");
			imgUrl = imgUrl.substring(0, imgUrl.indexOf("*"));
		}
		return imgUrl;
	}

	Info info;
	/**
	 * Keeps only entries whose follow is 0, and stops after three. The first kept entry is marked
	 * "top_end" if the array holds exactly one element, otherwise "top". A later entry is marked
	 * "end" when it becomes the third or when the list size equals length minus one. Example: five
	 * entries, all unfollowed, give "top", "", "end". Any exception returns whatever was collected
	 * so far.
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
				if (recomendFriendList.size() == 3) {
					break;
				}
			}
		} catch (Exception e) {
		}
		return recomendFriendList;
	}
	/**
	 * Returns null only for blank input. "msg" is read twice: as text for setMsgAdminInfo and as
	 * an array for the list. When status is "1" the stored message is the array's raw text. A
	 * missing "id" or "name" makes getString throw. That exception is swallowed, so no list is
	 * set, but status and msg are kept.
	 */
	public Info parseGuides(String json) {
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
					// 每次最多加载20条
					for (int ii = 0; ii < infomations.length() && ii < 20; ii++) {
						JSONObject job = infomations.getJSONObject(ii);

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
			info=null;
		}
		return info;
	}
	/**
	 * 取标签列表
	 */
	public Info parseTags(String json) {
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
	 * Null means blank input, a status other than 1, a missing msg object or an empty posts array.
	 * Status "-2" means the parse threw. Status is read with optInt, so both 1 and "1" match, and
	 * non-numeric text counts as 0.
	 */
	public StrategyModel parseStrategyPosts(String json) {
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
	 * Never returns null. With no msg object the result carries status and the raw msg text only.
	 * The list is attached only when at least one entry parsed. Only JSONException is caught.
	 */
	public Info parsePostList(String json){
		Info mInfo=new Info();
		List<Info> listInfo=null;
		try {
			JSONObject obj=new JSONObject(json);
			JSONObject obj2;
			JSONObject obj3;
			JSONArray jArray;
			String status = obj.optString("status");
			String msg = obj.optString("msg");
			obj2=obj.optJSONObject("msg");
			if (obj2 == null) {
				mInfo.setStatus(status);
				mInfo.setMsgAdminInfo(msg);
				return mInfo;
			}
			if(obj2!=null){
				String pageNow=obj2.optString("pageNow");
				String pageCount=obj2.optString("pageCount");
				jArray=obj2.optJSONArray("dataList");

				Info info;
				if (jArray != null && jArray.length() > 0) {
					listInfo = new ArrayList<Info>();
					for (int ii = 0; ii < jArray.length(); ii++) {
						obj3 = jArray.optJSONObject(ii);
						if (obj3 != null) {
							String count_reply=obj3.optString("count_reply");
							String digest=obj3.optString("essence");
							String img200=obj3.optString("imgurl");
							String subject=obj3.optString("subject");
							String tid=obj3.optString("tid");
							String uid=obj3.optString("uid");
							String username=obj3.optString("username");
							String zan=obj3.optString("zan");
							String displayorder=obj3.optString("top");

							String description="";
							// "0" is treated like an empty count: it is stored as "0" and adds
							// nothing to the description.
							if (count_reply==null || "".equalsIgnoreCase(count_reply) || "0".equalsIgnoreCase(count_reply) || "null".equalsIgnoreCase(count_reply)) {
								count_reply="0";
							}else{
								// The description starts with a separator. Example: 3 replies and
								// 5 likes give " · 3 评论 · 5 赞".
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
							// Missing usernames and subjects show "···" rather than being left
							// blank.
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
	 * Null covers the same cases as parseStrategyPosts. A thrown exception gives status "-1" here,
	 * not "-2".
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
							// digestimg fills both the region image and the digest image.
							item.setRegion_imgurl(digestimg);
							item.setRegion_lasttime(lasttime);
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
	 * Returns null for blank input and for JSON that cannot be parsed, because info is created
	 * only after parsing succeeds.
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
			// For status 1 or 2 with a msg object, the inner "msg" replaces the stored message
			// text. Otherwise the top-level text stays.
			if ("1".equals(status) || "2".equals(status)) {
				JSONObject msgjson = data.optJSONObject("msg");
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
}
