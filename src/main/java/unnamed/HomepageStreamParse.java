/*
 * Turns JSON feed arrays from a server response into lists of Info objects for a home stream, one
 * list entry per JSON entry that is kept. parseStreamItems is the main path: for each entry it
 * reads every field it might need and normalises it through BaseParse helpers. It then picks a
 * type, a label and a position index and fills an Info, and jsonType decides whether and how the
 * item is appended. State is shared through SharedPreferences. hsPrefs keeps per-identifier lists
 * of ids flagged new, and a recommend cache tracks which items hold the two recommend slots per
 * page so datalist pages can skip them. The other methods build tag lists, a lazy-loading hot-tag
 * HTML page, keyed lists from JSON objects, author text and recommended-friend lists.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.text.SpannableString;
import android.text.TextUtils;

import com.zenvabex.app.R;
import com.mvc.application.FanApplication;
import com.mvc.info.Info;
import com.mvc.parse.ApiResponseParser;
import com.mvc.parse.BaseParse;
import com.mvc.parse.LiveParser;
import com.mvc.util.AdHelper;
import com.mvc.util.DateUtils;
import com.mvc.util.EmojiCodec;
import com.mvc.util.HomeUtil;
import com.lorvinix.model.AdModel;
import com.lorvinix.util.LikeCollectStore;
import com.lorvinix.util.UserSession;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomepageStreamParse extends BaseParse {
	/**
	 * Opened by the constructor from the application context.
	 */
	protected SQLiteDatabase database = null;
	/**
	 * Passed to HomeUtil.checkConfigChanged; ad and newad entries only get their ad fields when
	 * that check returns false.
	 */
	protected SharedPreferences configPrefs = null;
	/**
	 * Holds, per spIdentifie suffix, the program string, a start number, the comma-separated lists
	 * of ids flagged new, and the time the first new id was recorded.
	 */
	protected SharedPreferences hsPrefs = null;
	/**
	 * Created lazily by applyExtras and set back to null by parseBody.
	 */
	protected ApiResponseParser infoHelper = null;
	/**
	 * Released by parseBody when set; nothing in this class assigns it.
	 */
	protected UserSession loader = null;
	protected Context context = null;

	/**
	 * Uses the application singleton rather than a caller's context, so the parser can be built
	 * anywhere once the application exists.
	 */
	public HomepageStreamParse() {
		context = FanApplication.getInstance();
		configPrefs = context.getSharedPreferences(
				PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
		hsPrefs = context.getSharedPreferences(
				"H_S_P_SP", Context.MODE_PRIVATE);
		database = LocalDatabaseUtil.getDatabase(context);
	}

	/**
	 * Maps each tag object to an Info holding the tag name, qids, id and image, with the question
	 * count plus a suffix as the description; the first non-object element ends the scan and
	 * returns what was collected so far, and an empty or null array gives an empty list.
	 */
	private List<Info> parseTagInfos(JSONArray jsonarray) {
		List<Info> itemList = new ArrayList<>();
		if (jsonarray == null || jsonarray.length() == 0) {
			return itemList;
		}
		for (int i = 0; i < jsonarray.length(); i++) {
			JSONObject jsonObject = jsonarray.optJSONObject(i);
			if (jsonObject == null) {
				return itemList;
			}
			String qids = jsonObject.optString("qids");
			String questions = jsonObject.optString("questions");
			String tag_img = jsonObject.optString("tag_img");
			String tagid = jsonObject.optString("tagid");
			String tagname = jsonObject.optString("tagname");
			qids = forNullString_point(qids);
			questions = forNullString_0(questions);
			tag_img = forNullString_point(tag_img);
			tagid = forNullString_point(tagid);
			tagname = forNullString_point(tagname);

			Info item = new Info();
			item.setTagName(tagname);
			item.setQid_(qids);
			// questions went through forNullString_0, so a missing count still yields a number
			// before the suffix.
			item.setDescription(questions + "个问题");
			item.setTagId(tagid);
			item.setTag_img(tag_img);
			itemList.add(item);
		}
		return itemList;
	}

	/**
	 * pic in detail 是从asset 文件夹取的 所以图片在未加载时 会有个占位图
	 */
	private String buildHotTagHtml(JSONArray jsonarray) {
		// Stays empty for a null or empty array, and in that case the caller leaves htmlon empty
		// as well.
		String html = "";
		if (jsonarray == null || jsonarray.length() == 0) {
			return html;
		}
		List<Info> itemList = new ArrayList<>();
		String hotLeft = "";
		String hotRight = "";
		// Items are paired into rows: an even index stores the left cell and the next odd index
		// completes the row. With three tags, indices 0 and 1 form one row and index 2 is never
		// appended, because rows are only emitted on odd indices.
		for (int i = 0; i < jsonarray.length(); i++) {
			JSONObject jsonObject = jsonarray.optJSONObject(i);
			// Stops at the first non-object element, so only the rows completed before it are
			// emitted.
			if (jsonObject == null) {
				break;
			}
			String qids = jsonObject.optString("qids");
			String recomment = jsonObject.optString("recomment");
			String questions = jsonObject.optString("questions");
			String tag_img = jsonObject.optString("tag_img");
			String tagid = jsonObject.optString("tagid");
			String taglink = jsonObject.optString("taglink");
			String tagname = jsonObject.optString("tagname");
			String tagurl = jsonObject.optString("tagurl");
			qids = forNullString_point(qids);
			questions = forNullString_0(questions);
			recomment = forNullString_0(recomment);
			tag_img = forNullString_point(tag_img);
			tagid = forNullString_point(tagid);
			tagname = forNullString_point(tagname);
			// Every cell uses this same constant address, both as data-src and as the click
			// argument, instead of the entry's tag_img.
			String tag_img_temp_tt = "http://guide.site.example/attachments/tags/000/17/40//556531d7265ce.jpg";
			// Each value that goes into the onclick call is made a quoted, HTML-encoded JavaScript
			// literal by jsArg, so quotes in a tag name cannot break out of the attribute.
			String tagnameArg = jsArg(tagname);
			String tagidArg = jsArg(tagid);
			String qidsArg = jsArg(qids);
			// Display text is only HTML-encoded, since it sits in element content rather than
			// inside a script argument.
			String tagnameText = TextUtils.htmlEncode(tagname);
			String questionsText = TextUtils.htmlEncode(questions);
			// The left and right cells differ only in their inner div class, itemLeft or
			// itemRight. The img shows the bundled asset until lazyload swaps in data-src.
			String html_hot_tag_item_left = "<div class='item' onclick='hottagClick("
                +  tagnameArg + "," + tagidArg + "," + jsArg(tag_img_temp_tt)
					+ "," + qidsArg+"" + "," + jsArg("") + ")'>"
					+ "<div class='itemLeft'>"
					+ "<img class='hottagImg' src='file:///android_asset/pic/essence_in_detail.png'"
					+ " data-src='"+tag_img_temp_tt+"' style='width=60px;height=60px' />"
					+ "<div>"
					+ "<span class='hottagSubject'>"
					+  tagnameText + "</span>"
					+ "<span class='hottagDes'>"
					+ questionsText + "个问题</span>"
					+ "</div>" + "</div>" + "</div>";
			String html_hot_tag_item_right = "<div class='item' onclick='hottagClick("
                    +  tagnameArg + "," + tagidArg + "," + jsArg(tag_img_temp_tt)
					+ "," + qidsArg +  "," + jsArg("") + ")'>"
					+ "<div class='itemRight'>"
					+ "<img class='hottagImg' src='"
					+ "file:///android_asset/pic/essence_in_detail.png'"
					+ " data-src='" + tag_img_temp_tt + "' style='width=60px;height=60px' />"
					+ "<div>"
					+ "<span class='hottagSubject'>"
					+  tagnameText + "</span>"
					+ "<span class='hottagDes'>"
					+ questionsText + "个问题</span>"
					+ "</div>" + "</div>" + "</div>";
			if (i % 2 == 0) {
				hotLeft = html_hot_tag_item_left;
			} else {
				hotRight = html_hot_tag_item_right;
				String hottaggroup = "<div class='hottagLine'>" + hotLeft
						+ hotRight + "</div>";
				html += hottaggroup;
			}
		}
		// Wraps all rows in one hottagAll container before the page head and the lazyload script
		// are added around it.
		String hotRight2 = html;
		html = "<div class='hottagAll'>" + hotRight2 + "</div>";
		String head = "<!DOCTYPE html><html lang='zh-CN'>"
				+ "<head><meta charset='UTF-8'/>"
				+ "<meta name='viewport' content='minimum-scale=1.0,initial-scale=1.0,user-scalable=1.0,user-scalable=no'/>"
				+ "<meta name='format-detection' content='telephone=no'/>"
				+ "<meta name='format-detection' content='address=no'/>"
				+ "<link rel='stylesheet' href='file:///android_asset/wb/article_detail.css'/>"
                + "<script type='text/javascript' src='file:///android_asset/wb/lazyload.min.js'></script>"
                +   "</head><body>";
		// The lazyload call is placed after the body content, so the images it looks for already
		// exist when it runs.
		html = head + html + "<script type='text/javascript'>var lazyloading = lazyload({id:'',lazyTime:100,lazyRange:200});</script></body></html>";
		return html;
	}

	/**
	 * JSONObject.quote turns the value into a double-quoted JavaScript string with backslash
	 * escapes, and htmlEncode then turns quotes into entities. For O'Neil, quote gives "O'Neil",
	 * which becomes &quot;O&#39;Neil&quot;, and the browser decodes this back before running the
	 * onclick script.
	 */
	private static String jsArg(String value) {
		return TextUtils.htmlEncode(JSONObject.quote(value));
	}
	/**
	 * Drops the lazily created ApiResponseParser and releases the loader if one was set.
	 */
	@Override
	public void parseBody() {
		infoHelper = null;
		if (loader!=null){
			loader.release();
		}
	}


	/**
	 * Reuses the caller's list by clearing it, or creates one if it is null, then adds one Info
	 * per key from the iterator with its string value from jsonObject. The name argument decides
	 * which setters get the key and the value. For addressid the key becomes the region name and
	 * the value the region id, with fid copied onto each item; an unrecognised name adds blank
	 * Info objects, one per key.
	 */
	public List<Info> buildKeyedInfoList(Iterator itor, JSONObject jsonObject, Info itemGet, String id, String passwd,
			List<Info> itemList, String name, String fid, int cutFriendNums) {
		if (itemList != null) {
			itemList.clear();
		} else {
			itemList = new ArrayList<>();
		}


		// For newfollow with more than five friends, a summary item with uid newfollow is placed
		// first, with the count in its user name; for example, cutFriendNums 8 puts the count 8 in
		// that name.
		if ("newfollow".equals(name) && itemList != null && cutFriendNums > 5) {
			Info item = new Info();
			item.setUid("newfollow");
			item.setUser_name("等" + cutFriendNums + "人");
			itemList.add(item);
		}

		while (itor.hasNext()) {
			// The cast needs the iterator to yield String keys, which JSONObject.keys() does.
			String _key = (String) itor.next();
			String _value = jsonObject.optString(_key);
			Info item = new Info();
			if ("newfollow".equals(name)) {
				item.setUid(_key);
				item.setUser_name(_value);
			} else if ("newtagapp".equals(name)) {
				item.setLive_ht_id(_key);
				item.setLive_ht_name(_value);
			} else if ("addressid".equals(name)) {
				item.setLive_hr_name(_key);
				item.setLive_hr_id(_value);
				item.setFid(fid);
			}
			itemList.add(item);
		}
		return itemList;
	}

	/**
	 * Joins up to two count-and-name pairs, and a pair is left out when isNullOr_0 reports its
	 * count. With both pairs kept, ("3","a","5","b") gives "3 a" followed by five spaces and "5
	 * b"; if only the second pair is kept, the result is "5 b" with no leading gap.
	 */
	protected String combineAuthorText(String onecount, String onename, String twocount, String twoname) {
		String out = "";
		if (!isNullOr_0(onecount)) {
			out = onecount + " " + onename;
		}
		if (!isNullOr_0(twocount)) {
			if (isNullString_(out)) {
				out = twocount + " " + twoname;
			} else {
				out = out + "     " + twocount + " " + twoname;
			}
		}
		return out;
	}

	/**
	 * Creates infoHelper on first use, then has the LiveParser singleton attach related-hotel data
	 * to the Info under logid; a live entry inside a billboardlist response goes through this
	 * twice.
	 */
	protected void applyExtras(JSONObject jsonObject, Info info, String logid) {
		if (infoHelper == null) {
			infoHelper = new ApiResponseParser(context);
		}
		LiveParser.getInstance().setRelatedHotels(jsonObject, info, logid);
	}

	/**
	 * Collects at most three not-yet-followed friends (follow 0) and marks each with a location
	 * tag for its place in the group. A non-object element makes getJSONObject throw, and the
	 * catch then returns the items collected so far.
	 */
	protected List<Info> parseRecommendFriends(JSONArray recommendfriendlist) {
		List<Info> listrecommend = new ArrayList<>();
		try {
			for (int i = 0; i < recommendfriendlist.length(); i++) {
				JSONObject ob = recommendfriendlist.getJSONObject(i);// 推荐好友
				String uid = ob.optString("uid");
				String username = ob.optString("username");
				String descrip = ob.optString("descrip");
				String enddate = ob.optString("enddate");
				int follow = ob.optInt("follow");
				String avatar = ob.optString("avatar");
				String medal = ob.optString("medal");

				String recommendlocation = "";
				// The position checks use the number already collected, not the array index. Five
				// unfollowed friends give top, then an empty tag, then end. Two give top, then
				// end. A single one gives top_end.
				if (follow == 0) {
					if (listrecommend.size() == 0 && recommendfriendlist.length() == 1) {
						recommendlocation = "top_end";
					} else if (listrecommend.size() == 0 && recommendfriendlist.length() != 1) {
						recommendlocation = "top";
					} else if (listrecommend.size() == recommendfriendlist.length() - 1) {
						recommendlocation = "end";
					} else if (listrecommend.size() == 2) {
						recommendlocation = "end";
					}
					Info info = new Info();
					info.setUid(uid);
					info.setUser_name(username);
					info.setDescription(descrip);
					info.setDateline(enddate);
					info.setCode(follow);
					info.setAvatarurl(avatar);
					info.setMedal_level_url(medal);
					info.setRecommendLocation(recommendlocation);
					info.setType_("recommendfriend");
					listrecommend.add(info);
				}
				// Stops reading once three friends are collected, so the third is always the last
				// one shown.
				if (listrecommend.size() == 3) {
					return listrecommend;
				}
			}

		} catch (Exception e) {
			return listrecommend;
		}
		return listrecommend;
	}

	/**
	 * itemList, jsonarray and codec must be non-null, since they are used without checks. Entries
	 * whose jsonType matches none of the final branches are parsed but never added.
	 */
	public List<Info> parseStreamItems(Context context, String jsonType, JSONArray jsonarray, List<Info> itemList,
			int country, EmojiCodec codec, boolean isAutoOver, String page_now, String spIdentifie,
			int recommendPerPageNum, int datalist_pagenum, boolean isFirstTimeOpenBillboard,
			boolean isBrowsingHistory, String collectSp, int bannerPos2) {
		// recommend
		SharedPreferences recommend_sp = context
				.getSharedPreferences(
						"Homepage_stream_remmend_cache", Context.MODE_PRIVATE);

		// The recommend counter and its first-use time are only read for datalist and recommend
		// responses, the two branches that use them.
		int stream_recommend_num = 0;
		long stream_recommend_numtime_value = -1;
        /* 获取sp中的数值 */
		if ("datalist".equals(jsonType) || "recommend".equals(jsonType)) {
			// Counts how many same entries exist for this identifier; datalist pages compare
			// against each of them, and a recommend claim increments it.
			stream_recommend_num = recommend_sp
                    .getInt("stream_recommend_num"
                            + spIdentifie, 0);
			stream_recommend_numtime_value = recommend_sp
                    .getLong(
                            "stream_recommend_numtime"
                                    + spIdentifie,
                            -1);
		}

		String hsprogram = hsPrefs.getString("hsprogram" + spIdentifie, "");

		int hspstartnum11 = hsPrefs.getInt("hspstartnum11" + spIdentifie, -1);

		String partner_time = context.getString(R.string.partner_time).toString();

		String partner_place = context.getString(R.string.partner_place).toString();
		// The collect store named from collectSp is only used when it holds at least one entry;
		// otherwise collectPrefs stays null and ur is never created.
		SharedPreferences collectPrefs = null;
		if (!isNullString_(collectSp)) {
			collectPrefs = FanApplication
					.getInstance()
					.getSharedPreferences(
							"llspzcollect" + collectSp, Context.MODE_PRIVATE);
		}

		if (collectPrefs != null) {
			if (collectPrefs.getAll() == null || collectPrefs.getAll().isEmpty() || collectPrefs.getAll().size() == 0) {
				collectPrefs = null;
			}
		}

		LikeCollectStore ur = null;
		// 如果用户已经执行过点赞和收藏
		if (collectPrefs != null) {
			ur = new LikeCollectStore();
		}

		// Counts entries placed before the current one that take no position index, so later
		// indexed entries close the gap.
		int sumIndexZeroBanner = 0;
        SpannableString spanStr = null;
		// The first non-object element ends the whole parse, so entries after it are dropped.
		for (int j = 0; j < jsonarray.length(); j++) {
			JSONObject jsonObject = jsonarray.optJSONObject(j);
			if (jsonObject == null) {
				break;
			}

			// medal is either an object holding a level list and a country list, or a plain value
			// read as the level. In the plain case countryListInfo is null rather than empty.
			JSONObject medal = jsonObject.optJSONObject("medal");// 勋章

			String medal_levelurl = "";
			List<Info> countryListInfo = new ArrayList<>();
			if (medal != null) {
				medal_levelurl = forNullString_0(medal.optString("levellist"));// 勋章
				JSONArray countrylist = medal.optJSONArray("countrylist"); // 勋章

				if (countrylist != null && countrylist.length() > 0) {
					for (int q = 0; q < countrylist.length(); q++) {
						JSONObject jsonItemCountrylist = countrylist.optJSONObject(q);
						// A non-object medal item stops the medal list but not the outer entry.
						if (jsonItemCountrylist == null) {
							break;
						}

						String mid = jsonItemCountrylist.optString("mid");
						String title = jsonItemCountrylist.optString("title");
						String medal_url = jsonItemCountrylist.optString("medalUrl");
						Info info = new Info();
						info.setMid(mid);
						info.setTitle(title);
						info.setMedal_url(medal_url);
						countryListInfo.add(info);

					}
				}
			} else {
				medal_levelurl = forNullString_0(jsonObject.optString("medal"));// 勋章
				countryListInfo = null;
			}

			String onecount = jsonObject.optString("onecount");
			String twocount = jsonObject.optString("twocount");
			String onename = jsonObject.optString("onename");
			String twoname = jsonObject.optString("twoname");
			String type = jsonObject.optString("type");
			String uid = jsonObject.optString("uid");
			String detaillink = jsonObject.optString("attachment");
			String count_reply = jsonObject.optString("count_reply");
			String ctime = jsonObject.optString("ctime");

			String essence = jsonObject.optString("essence");
			String fave = jsonObject.optString("fave");
			String from = jsonObject.optString("from");
			String imgapp = jsonObject.optString("imgapp");
			String imgurl = jsonObject.optString("imgurl");
			String imgweb = jsonObject.optString("imgweb");
			String lasttime = jsonObject.optString("lasttime");
			String message = jsonObject.optString("message");
			String subject = jsonObject.optString("subject");
			String tid = jsonObject.optString("tid");
			String avatar = jsonObject.optString("avatar");
			String username = jsonObject.optString("username");
			String view = jsonObject.optString("view");
			String zan = jsonObject.optString("zan");
			String iszan = jsonObject.optString("iszan");
			String iscollect = jsonObject.optString("iscollect");

			String aids = jsonObject.optString("aids");
			String appVersion = jsonObject.optString("appVersion");
			String attach = jsonObject.optString("attach");
			// Many fields below are read again from the same keys; these reads change no value,
			// with the exception of fid noted further down.
			avatar = jsonObject.optString("avatar");
			String cid = jsonObject.optString("cid");
			String collected = jsonObject.optString("collected");
			String collects = jsonObject.optString("collects");
			String comment_count = jsonObject.optString("comment_count");
			String content = jsonObject.optString("content");
			String dateline = jsonObject.optString("dateline");
			String detail = jsonObject.optString("detail");
			String duid = jsonObject.optString("duid");
			String endordertime = jsonObject.optString("endordertime");
			String fid = jsonObject.optString("fid");
			from = jsonObject.optString("from");
			String gid = jsonObject.optString("gid");
			String id = jsonObject.optString("id");
			String init_time = jsonObject.optString("init_time");
			String lat = jsonObject.optString("lat");
			String like = jsonObject.optString("like");
			String lng = jsonObject.optString("lng");
			String ordertime = jsonObject.optString("ordertime");
			String sortorder = jsonObject.optString("sortorder");
			String status = jsonObject.optString("status");
			username = jsonObject.optString("username");
			String weiboname = jsonObject.optString("weiboname");
			String zaned = jsonObject.optString("zaned");

			String lastlive = jsonObject.optString("lastlive");

			//描述
			JSONObject descrip = jsonObject.optJSONObject("descrip");
			JSONArray imgs = jsonObject.optJSONArray("imgs");//直播
			String address = jsonObject.optString("address");//直播地点
			JSONObject addressid = jsonObject.optJSONObject("addressid");

			// Billboard entries take their type from classify and their image, place, coordinates
			// and region map from the nested descrip object when present.
			if ("billboardlist".equals(jsonType)) {
				type = jsonObject.optString("classify");

				if (descrip != null) {
					// img may be an array of image sizes or a single object; optJSONArray and
					// optJSONObject each return null for the other shape, so only the matching
					// branch takes effect.
					imgs = descrip.optJSONArray("img");//直播
					JSONObject imgJsonObject = descrip.optJSONObject("img");
					address = descrip.optString("address");//直播地点
					fid = descrip.optString("fid");//直播地点 fid
					lat = descrip.optString("lat");//纬度
					lng = descrip.optString("lng");//经度
					addressid = descrip.optJSONObject("addressid");

					// A single image object supplies its 600 size as the main image.
					if (imgJsonObject != null) {
						imgapp = imgJsonObject.optString("600");
					}
				}
			}

			// Each image object gives an Info with its 200, 600 and origin sizes, and the origin
			// also goes into a flat string list; non-object items are skipped rather than ending
			// the loop.
			List<Info> listImg = new ArrayList<>();
			List<String> imageList = new ArrayList<>();
			if (imgs != null && imgs.length() != 0) {
				for (int i = 0; i < imgs.length(); i++) {
					JSONObject imgJsonObject = imgs.optJSONObject(i);//直播ITEM
					if (imgJsonObject == null) {
						continue;
					}
					String img_200 = imgJsonObject.optString("200");
					String img_600 = imgJsonObject.optString("600");
					String img_origin = imgJsonObject.optString("origin");
					if (isAutoOver) {
						isNullString_(img_600);
					}
					Info imgItem = new Info();
					imgItem.setWonDev(isAutoOver);
					imgItem.setImg200(img_200);
					imgItem.setImg600(img_600);
					imgItem.setImgOrigin(img_origin);
					listImg.add(imgItem);
					imageList.add(forNullString_point(img_origin));
				}
			}
			// Stays null when the entry has no region map, and the Info then keeps whatever region
			// list it has by default.
			List<Info> liveRegion = null;
			if (addressid != null && addressid.length() != 0) {
				List<Info> live_hotRegion = new ArrayList<>();
				// Uses the fid in effect at this point, which for billboard entries is the one
				// from descrip.
				liveRegion = buildKeyedInfoList(addressid.keys(), addressid, null, "", "", live_hotRegion,
						"addressid", fid, 0);
			}

			String aid = jsonObject.optString("aid");
			comment_count = jsonObject.optString("comment_count");
			content = jsonObject.optString("content");
			dateline = jsonObject.optString("dateline");
            /* 反对数 */
			String oppose = jsonObject.optString("oppose");
			String qid = jsonObject.optString("qid");
			subject = jsonObject.optString("subject");
			String support = jsonObject.optString("support");// 赞
			avatar = jsonObject.optString("avatar");

			//约伴
			String backtime = jsonObject.optString("backtime");
			comment_count = jsonObject.optString("comment_count");
			/*约伴详情*/
			String cutcontent = jsonObject.optString("cutcontent");
			dateline = jsonObject.optString("dateline");
			String description = jsonObject.optString("description");
			String destination = jsonObject.optString("destination");
			// fid is read again from the top-level object here, so setFid later receives the
			// top-level value while the region list above kept the descrip value.
			fid = jsonObject.optString("fid");
			from = jsonObject.optString("from");
			String gender = jsonObject.optString("gender");
			gid = jsonObject.optString("gid");
			id = jsonObject.optString("id");
			init_time = jsonObject.optString("init_time");
			String startplace = jsonObject.optString("startplace");
			String starttime = jsonObject.optString("starttime");
			status = jsonObject.optString("status");
			username = jsonObject.optString("username");


			//排行榜
			//原网页地址
			String origin = jsonObject.optString("origin");
			String scorer = jsonObject.optString("scorer");
			String score = jsonObject.optString("score");
			String title_cn = jsonObject.optString("title_cn");
			String title_en = jsonObject.optString("title_en");
			String address_cn = jsonObject.optString("address_cn");
			String address_en = jsonObject.optString("address_en");
			String address_local = jsonObject.optString("address_local");
			String classify = jsonObject.optString("classify");
			JSONArray jsonArrayDescribe = jsonObject.optJSONArray("describe");

			title_cn = forNullString_(title_cn);
			title_en = forNullString_(title_en);
			address_cn = forNullString_(address_cn);
			address_en = forNullString_(address_en);
			address_local = forNullString_(address_local);
			// Name prefers title_cn, then title_en. Location prefers address_cn, then address_en,
			// then address_local; for example, empty Chinese and English addresses with local X
			// give X.
			String coord_name = !isNullString_(title_cn) ? title_cn : title_en;
			String coord_location = isNullString_(address_cn) ? address_en : address_cn;
			coord_location = !isNullString_(coord_location) ? coord_location : address_local;
			// 有分类时以分类作为类型
			if (!isNullString_(classify)) {
				type = classify;
			}
			// Stays null when describe is absent or empty; blank strings are dropped.
			List<String> describeList = null;
			if (jsonArrayDescribe != null && jsonArrayDescribe.length() > 0) {
				describeList = new ArrayList<>();
				for (int i = 0; i < jsonArrayDescribe.length(); i++) {
					String s = jsonArrayDescribe.optString(i);
					if (!HomeUtil.isBlank(s)) {
						describeList.add(s);
					}
				}
			}

			String tagid = jsonObject.optString("tagid");
			JSONArray hottag = jsonObject.optJSONArray("hottag");
			List<Info> listTag = new ArrayList<>();
			String htmlon = "";
			// The hot-tag page is only built when the array is non-empty; otherwise htmlon stays
			// empty.
			if (hottag != null && hottag.length() != 0) {
				htmlon = buildHotTagHtml(hottag);
				listTag = parseTagInfos(hottag);
			}

			JSONArray hottagnew = jsonObject.optJSONArray("hottagnew");
			List<Info> listTagNew = new ArrayList<>();

			if (hottagnew != null && hottagnew.length() > 0) {
				// Null elements are skipped, so later tags are still read.
				for (int i = 0; i < hottagnew.length(); i++) {
					JSONObject hottagnew_json_item = hottagnew.optJSONObject(i);
					if (hottagnew_json_item == null) {
						continue;
					}
					String idString = hottagnew_json_item.optString("id");
					String name = hottagnew_json_item.optString("name");
					Info info = new Info();
					info.setIdString(idString);
					info.setName(name);
					listTagNew.add(info);
				}
			}


			// 广告
			//链接
			String active_url = jsonObject.optString("active_url");
			String module = jsonObject.optString("module");
			String method = jsonObject.optString("method");
			String info_id = jsonObject.optString("info_id");

			String img_path_5s = jsonObject.optString("img_path_5s");
			String img_path_6 = jsonObject.optString("img_path_6");
			String img_path_6p = jsonObject.optString("img_path_6p");
			String action = jsonObject.optString("action");

			// A scale that cannot be parsed leaves f at 0 after printing the stack trace.
			String app_img_scale = forNullString_0(jsonObject
					.optString("app_img_scale"));
			float f = 0F;
			try {
				f = Float.valueOf(app_img_scale);
			} catch (Exception e) {
				e.printStackTrace();
			}

			String sign = jsonObject.optString("sign");

			//视频 单条 地址
			String origin_video_ost = "";
			JSONObject video = jsonObject.optJSONObject("video");
			if (video != null) {
				origin_video_ost = video.optString("origin");
			}


			// The vertical-bar separators become five spaces and the place label is put in front.
			// spanStr is reassigned for every entry, so a span from one entry does not carry into
			// the next.
			if (!"".equals(destination)
					&& destination != null) {
				try {
					destination = destination.replaceAll("\\|",
							"     ");
					destination = context
							.getString(R.string.partner_place)
							+ "     "
							+ destination;
                    spanStr = new SpannableString(destination);
				} catch (Exception e) {
                }
			} else {
				destination = "";
                spanStr = null;
			}
			// Unparsable or missing times become 0 and are then passed to
			// DateUtils.formatDateRange.
			long backTime2 = 0;
			try {
				backTime2 = Long.valueOf(backtime);
			} catch (Exception e) {

			}
			long startTime = 0;
			try {
				startTime = Long.valueOf(starttime);
			} catch (Exception e) {

			}

			String timezone = partner_time + starttime + "~" + backtime + "\n" + partner_place + destination;

			// All display strings are normalised through the BaseParse helpers before the Info is
			// filled.
			address = forNullString_(address);
			String region_essence = forNullString_(essence);
			avatar = forNullString_point(avatar);
			username = forNullString_point(username);
			subject = forNullString_point(subject);
			String content_canoutput = forNullString_point(content);
			imgurl = forNullString_point(imgurl);
			imgapp = forNullString_(imgapp);

			// 广告
			active_url = forNullString_point(active_url);
			img_path_5s = forNullString_point(img_path_5s);
			img_path_6 = forNullString_point(img_path_6);
			img_path_6p = forNullString_point(img_path_6p);
			action = forNullString_point(action);
			// false: 新条目或不计入序号
			boolean hasIndex = false;
			// Article and live entries whose sign is new (any case) and whose id is non-empty get
			// no position index and raise the gap counter. Their id is added to the matching
			// new-id list; a new entry with an empty id keeps its index.
			if ("wenzhang".equals(type)) {
				if ("new".equalsIgnoreCase(sign)) {
					if (!isNullString_(id)) {
						String anewids = hsPrefs.getString(
								"anewids" + spIdentifie, "");
						// The shared time is written only when this list was empty, so it records
						// the first new id since the list was last emptied.
						if (isNullString_(anewids)) {
							hsPrefs.edit().putLong(
                                            "alnewidstime"
                                                    + spIdentifie,
									System.currentTimeMillis()).commit();
						}
						// The id goes in with a trailing comma: an empty list plus id 42 becomes
						// "42,", and a second id 7 makes it "42,7,". commit() writes synchronously
						// before the next entry.
						anewids = anewids + id + ",";
						hsPrefs.edit().putString(
                                        "anewids" + spIdentifie,
								anewids).commit();
						hasIndex = false;
						sumIndexZeroBanner++;
					} else {
						hasIndex = true;
					}
				} else {
					hasIndex = true;
				}
			} else if ("live".equals(type)) {
				if ("new".equalsIgnoreCase(sign)) {
					if (!isNullString_(id)) {
						String lnewids = hsPrefs.getString(
								"lnewids" + spIdentifie, "");
						if (isNullString_(lnewids)) {
							hsPrefs.edit().putLong(
                                            "alnewidstime"
                                                    + spIdentifie,
									System.currentTimeMillis()).commit();
						}
						lnewids = lnewids + id + ",";
						hsPrefs.edit().putString(
                                        "lnewids" + spIdentifie,
								lnewids).commit();
						hasIndex = false;
						sumIndexZeroBanner++;
					} else {
						hasIndex = true;
					}
				} else {
					hasIndex = true;
				}
			} else {
				hasIndex = true;
			}

			// Every listed type except live also gets its author text rebuilt by
			// combineAuthorText; live and unknown types keep onename as read.
			String displayorder;
			if ("wenzhang".equals(type)) {
				onename = combineAuthorText(onecount, onename, twocount, twoname);
				displayorder = "文章";
			} else if ("live".equals(type)) {
				displayorder = "此刻";
			} else if ("answer".equals(type)) {
				onename = combineAuthorText(onecount, onename, twocount, twoname);
				displayorder = "回答";
			} else if ("hottag".equals(type)) {
				onename = combineAuthorText(onecount, onename, twocount, twoname);
				displayorder = "话题";
				username = "问答话题";

			} else if ("yueban".equals(type)) {
				onename = combineAuthorText(onecount, onename, twocount, twoname);
				displayorder = "约伴";
			} else if ("toplist".equals(type)) {
				onename = combineAuthorText(onecount, onename, twocount, twoname);
				displayorder = "榜单";
			} else if ("position".equals(type)) {
				onename = combineAuthorText(onecount, onename, twocount, twoname);
				displayorder = "---";
			} else {
				displayorder = "---";
			}
			// Position entries use logid as their id, so the log id, the coord key and the
			// recommend keys all come from it.
			if ("position".equals(type)) {
				id = forNullString_0(jsonObject.optString("logid"));
			}
			// Emoji tags are decoded before HTML entities are unescaped, for the content, subject
			// and cutcontent alike.
			String content_input = codec.decodeEmojiTags(content_canoutput);
			subject = codec.decodeEmojiTags(subject);
			cutcontent = codec.decodeEmojiTags(cutcontent);
			content_canoutput = HomeUtil.unescapeHtml(content_input);
			subject = HomeUtil.unescapeHtml(subject);
			cutcontent = HomeUtil.unescapeHtml(cutcontent);

			coord_name = HomeUtil.unescapeHtml(coord_name);
			coord_location = HomeUtil.unescapeHtml(coord_location);
			zaned = forNullString_0(zaned);
			collected = forNullString_0(collected);
			iszan = forNullString_0(iszan);
			iscollect = forNullString_0(iscollect);
			tagid = forNullString_0(tagid);
			Info info = new Info();

			// On datalist pages, entries of type yueban, ad, newad or hottag also give up their
			// index and raise the gap counter; on other pages no entry gets an index.
			if ("datalist".equals(jsonType)) {
				if ("yueban".equals(type) || "ad".equals(type) || "newad".equals(type) || "hottag".equals(type)) {
					sumIndexZeroBanner++;
					hasIndex = false;
				}
			} else {
				hasIndex = false;
			}
			// Example with bannerPos2 3: a new article at j 0 raises the gap to 1; a normal
			// article at j 1 gets 3+1-1=3; a yueban at j 2 gets -5005 and raises the gap to 2; a
			// live entry at j 3 gets 3+3-2=4. A bannerPos2 of 0 or less gives every entry -5005.
			if (bannerPos2 > 0 && hasIndex) {
				info.setIndex_(bannerPos2 + j - sumIndexZeroBanner);
			} else {
				info.setIndex_(-5005);
			}

			info.setVideoUrl(origin_video_ost);
            /* 是否浏览历史 */
			info.setIs_browsing_history(isBrowsingHistory);
			info.setJsonType(jsonType);
            /* 页号*/
			info.setPagenow(page_now);
			info.setCodeAdminInfo(datalist_pagenum);
			info.setProgram(hsprogram);
			info.setCountryOrRegion(country);
            /* 勋章链接地址 */
			info.setMedal_level_url(medal_levelurl);
            //城市勋章集合
			info.setCountryListInfo(countryListInfo);
			info.setLogId(id);
			info.setZan(onecount);
			info.setType_(type);
			info.setUid(uid);
			info.setIsZan(iszan);
			info.setIsFav(iscollect);
			// ur exists only when the collect store has entries; it then receives the store, the
			// id and the Info.
			if (ur != null) {
				ur.readInfoStates(collectPrefs, id, info);
			}
			info.setRegion_essence(region_essence);
			info.setFid(fid);
			info.setLat(lat);
			info.setLng(lng);
			info.setListImg(listImg);
			info.setLive_images(imageList);
			info.setImgCount(listImg.size());
			info.setLive_location(address);
			//热门行政区
			if (liveRegion != null && liveRegion.size() != 0) {
				info.setLive_hotRegion(liveRegion);
			}
			// 最新 往期
			String typeDetail = "";
			// The lastlive value history or week picks a text resource; any other value leaves the
			// detail empty.
			if ("history".equals(lastlive)) {
				typeDetail = context.getString(R.string.viewholder_item_more_dispaly_history);
			} else if ("week".equals(lastlive)) {
				typeDetail = context.getString(R.string.viewholder_item_more_dispaly_weekly);
			}

			info.setTypeDetail(typeDetail);

			info.setImg600(imgapp);
			info.setImg200(imgweb);

			info.setHtmlon(htmlon);
			info.setListTagNew(listTagNew);
			info.setTagId(tagid);
			info.setAvatarurl(avatar);

			info.setDisplayorder(displayorder);
			info.setDisplayorderBottom1(onename);
			info.setUid(uid);
			info.setUser_name(username);

			info.setContent(cutcontent);
			info.setDetail_content(content_canoutput);

			info.setReply(twocount);
			info.setComment_count(twocount);
			info.setZan(onecount);
			info.setSupport(support);
			info.setSubject(subject);
			info.setQid_(qid);
			if (spanStr != null) {
				info.setSpanStr(spanStr);
			}
			info.setStartTime(starttime);
			info.setBackTime(backtime);
			info.setPartner_backTime(backTime2);
			info.setTimezone(DateUtils.formatDateRange(startTime, backTime2));
			info.setPartner_cutcontent(cutcontent);

			info.setCoord_name(coord_name);
			info.setCoord_classify(classify);
			info.setCoord_location(coord_location);
			info.setCoord_origin(origin);
			info.setCoord_keyid(id);
			// Unless adminstatus is 1, a score from fewer than three scorers, or from an
			// unparsable count, is shown as 0; scorer 2 gives 0 and scorer 5 keeps the score.
			if (!"1".equals(jsonObject.optString("adminstatus"))) {
				int scoreindex = 0;
				try {
					scoreindex = Integer.valueOf(scorer);
				} catch (Exception e) {

				}
				if (scoreindex < 3) {
					score = "0";
				}
			}
			score = forNullString_0(score);
			info.setCoord_score(score);

			info.setDescribeList(describeList);
			// The ad fields, the banner code 131 and the image scale are applied only while
			// HomeUtil.checkConfigChanged reports false.
			if ("ad".equals(type)) {
				if (!HomeUtil.checkConfigChanged(configPrefs)) {
					String log = " h_w_percentage  " + f;
					info.setAvatarurl(active_url);
					info.setModule_(module);
					info.setMethod_(method);
					info.setIdString(info_id);
					info.setImg_path_5s(img_path_5s);
					info.setImg_path_6p(img_path_6p);
					info.setAction_(action);
					info.setType_("ad");
					info.setWithBanner(true);
					info.setCodeBanner(131);
					info.setPercentage_(f);
				}
			}
			// For newad, the Info built so far is replaced by a fresh one carrying only the chosen
			// ad model, the program and the model's types. AdHelper picks which material to show
			// for this id, given the material count.
			if ("newad".equals(type)) {
				if (!HomeUtil.checkConfigChanged(configPrefs)) {
					String id_ = jsonObject.optString("id");
					JSONArray materialArray = jsonObject.optJSONArray("material");
					if (materialArray != null && materialArray.length()>0) {
						List<?> models = parseAdModels(materialArray, id_);

						int currentAdindex = AdHelper.getInstance().nextAdIndexForRegion("feedlist", id_, materialArray.length());
						AdModel model = (AdModel) models.get(currentAdindex);

						info = new Info();
						info.setAdModel(model);
						info.setProgram(hsprogram);
						info.setType_(model.getType_());
						info.setType(model.getType());
					}
				}
			}

			// Both checks ignore case and may both hold, in which case applyExtras runs twice for
			// the same entry.
			if ("live".equalsIgnoreCase(type)) {
				applyExtras(jsonObject, info, id);
			}

			if ("billboardlist".equalsIgnoreCase(jsonType)) {
				applyExtras(jsonObject, info, id);
			}

			// The branches below decide whether and how the entry is added; essence types are
			// matched ignoring case, the others exactly.
			if ("toplist".equals(jsonType)) {
				info.setTop_(true);
				info.setTypeDetail("");
				itemList.add(info);
			} else if ("essenceArticleOldUI".equalsIgnoreCase(jsonType)) {
				// Answers in both essence layouts show the full decoded content instead of the cut
				// content.
				if ("answer".equals(type)) {
					info.setContent(content_canoutput);
				}
				info.setEssence(true);
				itemList.add(info);
			} else if ("essenceArticleNewUI".equalsIgnoreCase(jsonType)) {
				if ("answer".equals(type)) {
					info.setContent(content_canoutput);
				}
				info.setEssence(true);
				if ("wenzhang".equals(type)) {
					info.setType_("articleNewUI");
				}
				itemList.add(info);
			} else if ("recommend".equals(jsonType)) {
				// Each page has two recommend slots, keyed by identifier, page and slot number 0
				// or 1. If a slot already holds this type+id, the entry is added when
				// isFirstTimeOpenBillboard is true; otherwise the slot is reset to -1 and the
				// entry dropped. Either way the search stops.
				for (int i = 0; i < 2; i++) {
					String reitem = recommend_sp.getString(
                                    "reitem" + spIdentifie
                                            + page_now + i, "-1");
					if (reitem == null) {
						reitem = "-1";
					}
					if (reitem.equalsIgnoreCase(type + id)) {
						if (isFirstTimeOpenBillboard) {
							info.setRecommend(true);
							info.setTypeDetail("");
							itemList.add(info);
						} else {
							recommend_sp
                                    .edit()
                                    .putString(
                                            "reitem"
                                                    + spIdentifie
                                                    + page_now
                                                    + i, "-1")
                                    .commit();

						}
						break;
					}
					// An empty slot is claimed only if this type+id has no page recorded yet.
					// Claiming stores the item in the slot, records its page, appends it as the
					// next same entry, saves the counter and stamps the first-use time once.
					if ("-1".equalsIgnoreCase(reitem)
							&& "-1".equalsIgnoreCase(recommend_sp.getString(
                            "reitemp" + spIdentifie + type + id, "-1"))) {
						SharedPreferences.Editor editor = recommend_sp.edit();
						editor.putString("reitem" + spIdentifie
                                + page_now + i, type + id);
						editor.putString("reitemp" + spIdentifie
                                + type + id, page_now);
						// The pre-increment numbers same entries from 1, which is the range the
						// datalist check scans.
						editor.putString("same" + spIdentifie
                                + ++stream_recommend_num,
                                type + id);
						editor.putInt("stream_recommend_num"
                                + spIdentifie, stream_recommend_num);
						if (-1 == stream_recommend_numtime_value) {
							editor.putLong("stream_recommend_numtime"
											+ spIdentifie,
									stream_recommend_numtime_value = System
											.currentTimeMillis());
						}
						editor.commit();
						info.setRecommend(true);
						info.setTypeDetail("");
						itemList.add(info);
						break;
					}
				}
			} else if ("datalist".equals(jsonType)) {
				// Datalist entries matching any recommended type+id same 1 through the counter are
				// skipped, so an item shown in a recommend slot does not appear again in the list.
				boolean isSame = false;
				if (stream_recommend_num > 0) {
					int index = 0;
					while (index < stream_recommend_num) {
						index++;
						if (recommend_sp.getString(
                                        "same" + spIdentifie
                                                + index, "")
								.equals(type + id)) {
							isSame = true;
						}
					}
				}
				if (!isSame) {
					itemList.add(info);
				}
			} else if ("billboardlist".equals(jsonType)) {
				// Billboard entries take favourite and collect state from iscollects, the question
				// id from descrip, and the log id from logid, overriding the values set earlier.
				String iscollects = forNullString_0(jsonObject.optString("iscollects"));
				info.setIsFav(iscollects);
				info.setIsCollect(iscollects);
				if (descrip != null) {
					info.setQid_(forNullString_0(descrip.optString("qid")));

				}
				if ("answer".equals(type)) {
					info.setContent(content_canoutput);
				}
				info.setDisplayorderBottom1(onename);
				info.setType_(type);
				info.setLogId(jsonObject.optString("logid"));
				itemList.add(info);
			}

		}
		// Returns the caller's list with the accepted entries appended in the order of the
		// response.
		return itemList;
	}

}
