/*
 * Turns JSON replies from the server into the app's model objects: feed entries with their tags,
 * images, medals and related hotels and places, plus comments, tag and region data, location lists
 * and single-node details. Most methods catch every exception and return whatever they have filled
 * so far, or null, instead of throwing. parseLiveList reads paging data, stores it through
 * saveLiveListState, then runs fillLiveList on "bigtoplist" and then on "list", in that order.
 * fillLiveList appends to one shared list, attaches related hotels and positions through
 * parseRelateCoordHotels and parseRelateList, and under the "best" sort type keeps top and new
 * entry IDs in shared preferences.
 */
package com.mvc.parse;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.mvc.application.FanApplication;
import com.mvc.info.Info;
import com.mvc.util.ArticleHtmlUtil;
import com.mvc.util.AnalyticsUtil;
import com.mvc.util.DateUtils;
import com.mvc.util.EmojiCodec;
import com.mvc.util.HomeUtil;
import com.mvc.util.Logger;
import com.mvc.util.RegionCacheManager;
import com.lorvinix.model.AdModel;
import com.lorvinix.model.Base;
import com.lorvinix.model.LiveListModel;
import com.lorvinix.model.LiveModel0;
import com.lorvinix.model.NodeModel;
import com.lorvinix.model.PicModel;
import com.lorvinix.model.base.Base1;
import com.lorvinix.util.HomePuBuLiuUtil;
import com.lorvinix.util.LikeCollectStore;
import com.lorvinix.util.StringHelper;
import com.lorvinix.util.map.MapLocationHelper;
import com.lorvinix.util.map.OpenTimePopup;
import com.lorvinix.view.LiveListFragment;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CityShareDbHelper;
import unnamed.PrefKeys;

/**
 * Declared as a BaseParse, but its parseBody is empty, so callers use the public parse methods
 * directly.
 */
public class LiveParse extends BaseParse{

	/**
	 * The application context, taken from the FanApplication singleton when the object is built.
	 */
	private Context context = null;
	/**
	 * The app's main preference file, opened in the constructor and read only by
	 * parseTagRegionInfo when it checks whether configuration changed.
	 */
	private SharedPreferences sharedPreferences = null;
	public LiveParse(){
		super();
		// FanApplication.getInstance() must already return the running application, because the
		// next line calls getSharedPreferences on it at once.
		context = FanApplication.getInstance();
		sharedPreferences = context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
	}
	
	/** A reply's status and msg (posting a comment). */
	public Info parseMsgInfo(String result) {
		return new ResponseParser().parseStatusInfo(result);
	}

	/** A like reply: status, msg.state (1 = liked) as zan, msg.msg. */
	public Info parseZan(String result) {
		return new ResponseParser().parseZanResult(result);
	}

	/** A favourite reply, read like a like: status, msg.state (1 = favourited) as zan, msg.msg. */
	public Info parseFavorite(String result) {
		return new ResponseParser().parseZanResult(result);
	}

	/**
	 * Stores the paging position under keys ending in SPID, so each list keeps its own state in
	 * the one preference file it is given. The end flag "llspcircle"+SPID is set to "1" once
	 * startNum + pageSize reaches the total: startNum 41, pageSize 20, count 60 gives 61 >= 60, so
	 * the flag is written. This method never sets it back.
	 */
	public void saveLiveListState(SharedPreferences sp_llsavestate, String SPID, LiveListModel livelistInfo){
		SharedPreferences.Editor editor = sp_llsavestate.edit();
		
		editor.putInt("livelistSP_startNum" + SPID, livelistInfo.getStartNum());
		editor.putInt("livelistSP_startNums" + SPID, livelistInfo.getStartNumS());
		editor.putString("livelistSP_program" + SPID, livelistInfo.getSchemeId());
		
		// A count of 0 skips the end check, so an unknown total never marks the list as finished.
		if( livelistInfo.getCount() != 0 ){
			if( (livelistInfo.getStartNum() + livelistInfo.getPageSize()) >= livelistInfo.getCount() ){
				editor.putString("llspcircle" + SPID, "1");
			}
		}
		// commit writes synchronously, so the state is on disk before the caller reads it back.
		editor.commit();
	}
	
	/**
	 * Any exception leaves the model as filled up to that point. isTopList true skips saving the
	 * paging state, so parsing a top list leaves the main list's stored position alone. hasTopInfo
	 * true adds the "bigtoplist" pass before the "list" pass.
	 */
	public LiveListModel parseLiveList(String result, final SharedPreferences sp_llsavestate, ArticleHtmlUtil htmlUtil, EmojiCodec emojiHandler, boolean hasTopInfo, boolean isTopList, int orderTop, final String sorttype, final String SPID_, final String FID_){
		LiveListModel livelistInfo = new LiveListModel();
		
		try{
			JSONObject json = new JSONObject(result);
			
			String status = json.optString("status");
			String msg_ = json.optString("msg");
			// "msg" can be an error string or an object; optJSONObject gives null for a string,
			// and then the raw text is kept as the error message.
			JSONObject json_jsonMsg = json.optJSONObject("msg");
			
			livelistInfo.setStatus(status);
			if( json_jsonMsg == null )
				livelistInfo.setMsgError(msg_);
			
			
			// The item list is only assigned when status is "1" and msg is an object, so on
			// failure getList() returns whatever the model held before.
			if( "1".equals(status) && json_jsonMsg != null ){
				
				String tagPlaceStr = json_jsonMsg.optString("tagplace");
				String tagPlaceStrResult;
				// A literal "null" or an empty tagplace becomes the "全部目的地" label; the raw value
				// still goes to setLiveHrName on the next line.
				if( "null".equalsIgnoreCase(tagPlaceStr) || "".equals(tagPlaceStr) )
					tagPlaceStrResult = "全部目的地";
				else
					tagPlaceStrResult = tagPlaceStr;
				
				livelistInfo.setLiveHrName(json_jsonMsg.optString("tagplace"));
				livelistInfo.setTagPlaceName(tagPlaceStrResult);
	
				JSONObject json_scorelist = json_jsonMsg.optJSONObject("scorelist");
				if( json_scorelist != null && json_scorelist.length() > 0 ){
					String startNum = json_scorelist.optString("startnum");
					String startNum_adv = json_scorelist.optString("startnum_s");
					String pageSize = json_scorelist.optString("pagesize");
					String count = json_scorelist.optString("count");
					String schemeid = json_scorelist.optString("schemeid");
	
					// 1 is passed as the fallback for both start numbers and 0 for page size and
					// count, the values saveLiveListState then checks.
					livelistInfo.setStartNum(parseIntOr(startNum, 1));
					livelistInfo.setStartNumS(parseIntOr(startNum_adv, 1));
					livelistInfo.setPageSize(parseIntOr(pageSize, 0));
					livelistInfo.setCount(parseIntOr(count, 0));
					livelistInfo.setSchemeId(forNullString_(schemeid));
					if( !isTopList )
						saveLiveListState(sp_llsavestate,SPID_,livelistInfo);
				}
	
				// The list is created before either pass, so both fillLiveList calls append to the
				// same list and top items come first.
				List<Info> list_ = new ArrayList<Info>();
				livelistInfo.setList(list_);
	
				// The order matters: under the best sort the bigtoplist pass stores its item count
				// with setRecommendNum, and the "list" pass then reads that count back as
				// topCount.
				if( hasTopInfo )
					fillLiveList(livelistInfo, "bigtoplist", json_jsonMsg, sp_llsavestate, htmlUtil, emojiHandler, hasTopInfo, isTopList, orderTop, sorttype, SPID_, FID_);
				fillLiveList(livelistInfo, "list", json_jsonMsg, sp_llsavestate, htmlUtil, emojiHandler, hasTopInfo, isTopList, orderTop, sorttype, SPID_, FID_);
			}
		}catch(Exception e){
		}
		return livelistInfo;
	}
	
	//获取相关酒店和位置信息
	public List<Info> parseRelateList(JSONObject json_, String liveId){
		// Builds one flat list that holds every "hotel" entry first and then every "position"
		// entry, each tagged through setTypeDetail. A price above 10000 is shown in 万 with one
		// decimal: 25600 / 10000 = 2.56, which formats as "2.6" and becomes "2.6万".
		List<Info> list = new ArrayList<Info>();
		// Declared once and overwritten on each pass of the hotel loop.
		String hotel_name = "";
		 String hotel_type_name = "";
		 String hotel_url = "";
		 String hotel_img = "";
		 String hotel_price = "";
		 String hotel_suffix = "";
		JSONArray jsonaArrHotel = json_.optJSONArray("hotel");
		if( jsonaArrHotel != null && jsonaArrHotel.length() > 0 ){
			for(int j1 = 0; j1 < jsonaArrHotel.length(); j1++){
				JSONObject jsonObjsub = jsonaArrHotel.optJSONObject(j1);
				
				 hotel_name = jsonObjsub.optString("hotel_name");
				 hotel_type_name = jsonObjsub.optString("hotel_type_name");
				 hotel_url = jsonObjsub.optString("hotel_url");
				 hotel_img = jsonObjsub.optString("hotel_img");
				 hotel_price = jsonObjsub.optString("hotel_price");
				 hotel_suffix = jsonObjsub.optString("hotel_suffix");
				
				// Type name, price and suffix go through forNullString_ before use; the hotel
				// name, url and image are stored as read.
				hotel_type_name = forNullString_(hotel_type_name);
				hotel_price = forNullString_(hotel_price);
				hotel_suffix = forNullString_(hotel_suffix);
				if( !isNullOr_0(hotel_price) ){
					try{
						// A price that is not numeric throws NumberFormatException here; it is
						// caught and the text is kept unchanged.
						float price = Float.valueOf(hotel_price);
						if( price > 10000 ){
							// Locale.CHINA fixes the decimal separator as '.', whatever the
							// device's locale.
							hotel_price = String.format(Locale.CHINA, "%.1f", price/10000);
							hotel_price += "万";
						}
					}catch(NumberFormatException exep){
						exep.printStackTrace();
					}
				}
				
				Info infoInfo = new Info();
				infoInfo.setTitle(hotel_name);
				// The "由…提供" description is always built, even when the type name is empty.
				infoInfo.setDescription("由" + hotel_type_name + "提供");
				infoInfo.setUrl(hotel_url);
				infoInfo.setImg_path(hotel_img);
				infoInfo.setLive_id(liveId);
				// An empty price gives an empty label rather than a bare "¥ "; otherwise price
				// "380" with an empty suffix gives "¥ 380".
				if( ! isNullString_(hotel_price) )
					infoInfo.setPrice("¥ " + hotel_price + hotel_suffix);
				else
					infoInfo.setPrice("");
				infoInfo.setTypeDetail("hotel");
								
				list.add(infoInfo);
			}
		}

		JSONArray jsonsArrPos = json_.optJSONArray("position");
		if( jsonsArrPos != null && jsonsArrPos.length() > 0 ){
			for(int j2 = 0; j2 < jsonsArrPos.length(); j2++){
				JSONObject jsonObjsub = jsonsArrPos.optJSONObject(j2);
				
				String title = jsonObjsub.optString("title");
				String address = jsonObjsub.optString("address");
				String img = jsonObjsub.optString("img");
				String cid_ = jsonObjsub.optString("cid");
				String logid_ = jsonObjsub.optString("logid");
				String origin_ = jsonObjsub.optString("origin");
				String cost_ = jsonObjsub.optString("cost");
				String units_ = jsonObjsub.optString("units");

				cid_ = forNullString_(cid_);
				cost_ = forNullString_(cost_);
				// Costs use the same 万 scaling as hotel prices.
				if( !isNullOr_0(cost_) ){
					try{
						float price = Float.valueOf(cost_);
						if( price > 10000 ){
							cost_ = String.format(Locale.CHINA, "%.1f", price/10000);
							cost_ += "万";
						}
					}catch(NumberFormatException exep){
						exep.printStackTrace();
					}
				}
				units_ = forNullString_(units_);

				 
				Info infoInfo = new Info();
				infoInfo.setTitle(title);
				infoInfo.setAddress(address);
				infoInfo.setImg_path(img);
				infoInfo.setCid_(cid_);
				infoInfo.setLogId(logid_);
				infoInfo.setOrigin_(origin_);
				infoInfo.setLive_id(liveId);
				// A place shows a price only when both cost and units are non-empty: cost "120"
				// with units "元" gives "120 元/人".
				if( ! isNullString_(cost_) && ! isNullString_(units_) )
					infoInfo.setPrice(cost_ + " " + units_ + "/人");
				else
					infoInfo.setPrice("");
				infoInfo.setTypeDetail("position");
				
				// The "biaoqian" string becomes the description; without it the position's
				// description stays unset.
				JSONObject json_biaoqian = jsonObjsub.optJSONObject("biaoqian");
				if( json_biaoqian != null && json_biaoqian.length() > 0 ){
					infoInfo.setDescription(json_biaoqian.optString("str"));
				}
				
				list.add(infoInfo);
			}
		}
		return list;
	}
	
	/**
	 * Puts both hotels and positions on the entry; the list is set even when it is empty.
	 */
	public void parseRelateCoordHotels(JSONObject json, Info info, String liveId){
		List<Info> list = parseRelateList(json,liveId);
		info.setRelateCoordHotelList(list);
	}
	
	//解析 子游记 数据
	public LiveListModel fillLiveList(LiveListModel livelistInfo, String jsonType, JSONObject json, final SharedPreferences sp_llsavestate, ArticleHtmlUtil htmlUtil, EmojiCodec emojiHandler, boolean hasTopInfo, boolean isTopList, int orderTop, final String sorttype, final String SPID, final String FID_){

		// Returns the same livelistInfo it was given, with one Info appended per array element it
		// parses. Any exception ends the pass early and keeps the items already added.
		try{
			JSONArray jsonArrTop = json.optJSONArray(jsonType);
			// A missing or empty array leaves the model untouched.
			if( jsonArrTop == null || jsonArrTop.length() == 0 ) return livelistInfo;

			int topCount = jsonArrTop.length();
			
			// For "list", topCount becomes the number recorded by the earlier bigtoplist pass;
			// "bigtoplist" keeps its own array length; any other type uses 0. Every item in this
			// pass is stamped with that value.
			if( "list".equalsIgnoreCase(jsonType) )
				topCount = livelistInfo.getRecommendNum();//目前为止所获得的 置顶数量
			else if( !"bigtoplist".equalsIgnoreCase(jsonType) )
				topCount = 0;
			
			String SchemeID = livelistInfo.getSchemeId();
			int startNumOfList = livelistInfo.getStartNum();
			
			// Comma-separated IDs saved by earlier parses; new IDs are appended below and written
			// back only after the loop ends normally under the best sort.
			String string_topID = sp_llsavestate.getString("llspsigntop" + SPID, "");
			String string_newID = sp_llsavestate.getString("llspsignnew" + SPID, "");
			
			List<Info> countryList = new ArrayList<Info>();
			
			SharedPreferences sp_likecollect = null;
			LikeCollectStore store_likecollect = null;
        	// The like/collect store is only created when FID_ is set and its "llspzcollect"+FID_
        	// file has at least one entry; otherwise the per-item state read near the end of the
        	// loop is skipped.
        	if( ! isNullString_(FID_) ){
				sp_likecollect = FanApplication.getInstance().getSharedPreferences("llspzcollect" + FID_, Context.MODE_PRIVATE);
				Map<String, ?> map  = sp_likecollect.getAll();
				if( map != null && !map.isEmpty() && map.size() != 0 ){
					store_likecollect = new LikeCollectStore();
				}
			}
			
			//置顶、置新条目的计数，用于计算其余条目的序号
			int topNewCount = 0;
			// j counts every array position, ads included, and the display index below is derived
			// from it.
			int j = 0;
			for(; j < jsonArrTop.length() ; j++){
				JSONObject jsonObj = jsonArrTop.optJSONObject(j);
				// The first element that is not an object ends the loop; later elements are
				// ignored.
				if( jsonObj == null ){
					break;
				}else{
					Info infoInfo = new Info();
					
					String ID = jsonObj.optString("id");
					String _fid = jsonObj.optString("fid");
					String uid = jsonObj.optString("uid");

					String sortorder = jsonObj.optString("sortorder");
					String isTopSign = jsonObj.optString("sign");
					String ordertime = jsonObj.optString("ordertime");
					String endordertime = jsonObj.optString("endordertime");
					
					String commentNum = jsonObj.optString("comment_count");
					String aNum = jsonObj.optString("like");
					String fNum = jsonObj.optString("collects");
					String attachStatus_ = jsonObj.optString("attach");
					
					String locationLng = jsonObj.optString("lng");
					String locationLat = jsonObj.optString("lat");
					String locationAddress = jsonObj.optString("address");
					String moduleType = jsonObj.optString("from");
					String idTime = jsonObj.optString("dateline");
					String headImgUrl = jsonObj.optString("avatar");
					String userName = jsonObj.optString("username");
					String aStatus = jsonObj.optString("zaned");
					String fStatus = jsonObj.optString("collected");
					String desc = jsonObj.optString("content");
					String descCut = jsonObj.optString("cutcontent");
					
					String type = jsonObj.optString("type");
					String rgid = jsonObj.optString("gid");
					// A "newad" entry with a non-empty material array becomes one ad item and
					// skips the rest of the loop body; a "newad" without material falls through
					// and is parsed like a normal entry.
					if( !isNullOr_0(type) && "newad".equalsIgnoreCase(type) ){
						String addataid = jsonObj.optString("id");
						JSONArray jsonaAdarr = jsonObj.optJSONArray("material");
						if( jsonaAdarr != null && jsonaAdarr.length() > 0 ){
							//标记为广告模块
							Info infoinfo_ad = new Info();
							
							List<PicModel> list_ad = new ArrayList<PicModel>();
							List<AdModel> listPicModel = parseAdModels(jsonaAdarr,addataid);
   						// The ad shown is picked by RegionCacheManager, keyed by "livelist_"+SPID
   						// and the ad id, and given the material array length; the index it returns
   						// is used directly with listPicModel.get.
   						int nextIndex = RegionCacheManager.getInstance().nextAdIndexForRegion("livelist_" + SPID, addataid, jsonaAdarr.length());
   						AdModel modelAdmodel = listPicModel.get(nextIndex);
   						
   						//判断是啥类型 
   						if( modelAdmodel.getType_().equalsIgnoreCase("ad_article") ){
   							modelAdmodel.setViewType(168);
   							infoinfo_ad.setViewType(168);
   						}else if( modelAdmodel.getType_().equalsIgnoreCase("ad_live") ){
   							modelAdmodel.setViewType(169);
   							infoinfo_ad.setViewType(169);
   						}
   						
   						infoinfo_ad.setAdModel(modelAdmodel);
   						livelistInfo.getList().add(infoinfo_ad);
	   					
	   					continue;
						}
					}
					
					//将内嵌链接替换为 [网页链接] 文字
					if( !"".equals(desc) && desc != null ){
						// Inline links in the form "|a=u|t|/a|" and "[texturl=u]t[/texturl]" are
						// each replaced by " [网页链接] ", so "x |a=u|t|/a| y" becomes "x  [网页链接]  y".
						desc = desc.replaceAll("\\|a\\=(.+?)\\|(.+?)\\|\\/a\\|", " [网页链接] ");
						desc = desc.replaceAll("\\[texturl\\=(.+?)\\](.+?)\\[\\/texturl\\]", " [网页链接] ");//texturl
					}
					
					// The full text is stripped of HTML and then emoji-decoded; the cut summary is
					// only stripped.
					String desc_2 = emojiHandler.decode(HomeUtil.stripHtml(desc));
					String descCut_2 = HomeUtil.stripHtml(descCut);
					
					/*TAG解析*/
					
					JSONObject jsontagInfo = jsonObj.optJSONObject("newtagapp");
					// In "newtagapp" each key is a tag id and its value the tag name; each tag
					// also carries this entry's fid. A missing object gives an empty list, so the
					// entry never holds null.
					if( jsontagInfo != null ){
						List<Info> tagList = new ArrayList<Info>();
						
						Iterator ite = jsontagInfo.keys();
						while( ite != null && ite.hasNext() ){
							String tagKey = (String) ite.next();
							
							Info infoTag = new Info();
							infoTag.setLive_ht_id(tagKey);
							infoTag.setFid(_fid);
							infoTag.setLive_ht_name(jsontagInfo.optString(tagKey));
							
							tagList.add(infoTag);
						}
						infoInfo.setLive_hotTag(tagList);
					}else{
						infoInfo.setLive_hotTag(new ArrayList<Info>());
					}
					
					
					/* addressid 标签解析 */
					JSONObject jsonObjaddressId = jsonObj.optJSONObject("addressid");
					// In "addressid" the key is the region name and the value its id, the reverse
					// of the tag layout above.
					if( jsonObjaddressId != null ){
						List<Info> addressList = new ArrayList<Info>();
						Iterator ite = jsonObjaddressId.keys();
						while( ite != null && ite.hasNext() ){
							String tagKey = (String) ite.next();
							
							Info infoTag = new Info();
							infoTag.setLive_hr_name(tagKey);
							infoTag.setLive_hr_id(jsonObjaddressId.optString(tagKey));
							
							addressList.add(infoTag);
						}
						
						infoInfo.setLive_hotRegion(addressList);
					}else{
						infoInfo.setLive_hotRegion(new ArrayList<Info>());
					}
					
					
					
					/*
					 * attach 为 1 时解析图片
					 * */
					if( "1".equals(attachStatus_) ){
						JSONObject jsonObjImg = jsonObj.optJSONObject("imgs");
						List<String> picList = new ArrayList<String>();
						List<String> oriPicList = new ArrayList<String>();
						
						String aids = jsonObj.optString("aids");
						List aidsList = new ArrayList();
						// aids that are empty or contain "null" give no ordering; otherwise they
						// are split on commas into the preferred image order.
						if( TextUtils.isEmpty(aids) || aids.contains("null") ){
						}else{
							String[] idArr_ = aids.split("\\,");
							for(int i2 = 0; i2 < idArr_.length; i2++)
								aidsList.add(idArr_[i2]);
						}
						
						if( jsonObjImg != null ){
							Iterator ite = jsonObjImg.keys();
							// Both maps sort keys by plain String order, so keys "9" and "10" come
							// out as "10", "9".
							Map<String,String> treeMap = new TreeMap<String,String>(new Comparator<String>(){
								@Override
								public int compare(String lhv, String rhv) 
								{
									return lhv.compareTo(rhv);
								}});
							
							Map<String,String> treeMapOri = new TreeMap<String,String>(new Comparator<String>(){
								@Override
								public int compare(String lhv, String rhv) 
								{
									return lhv.compareTo(rhv);
								}});
							
							while( ite != null && ite.hasNext() ){
								String key = (String) ite.next();
								
								if( key != null ){
									
									String imgInfo = jsonObjImg.optString(key);
									// Each image value is a JSON string that is parsed again here;
									// a value that is not JSON throws, and the outer catch ends
									// the whole pass.
									JSONObject jsonObjectImg = new JSONObject(imgInfo);
									
									// A single image uses its "600" size, while several images use
									// the "200" size; the "origin" size always goes to the
									// original list.
									String pInfo = ( jsonObjImg.length() == 1 ) ? jsonObjectImg.optString("600"): jsonObjectImg.optString("200");
									String oriPInfo = "" + jsonObjectImg.optString("origin");
									
									treeMap.put(key, pInfo);
									treeMapOri.put(key, oriPInfo);
								}
							}
							
							//按 aids 顺序获取图片，否则按 key 顺序
							if( aidsList.size() > 0 && treeMap.size() == aidsList.size() ){
								for(int i2 = 0; i2 < aidsList.size(); i2++){
									String idKey = (String) aidsList.get(i2);
									String picInfo = treeMap.get(idKey);
									picList.add(picInfo);
								}
							}else{
								for (String temp : treeMap.keySet()) {
									String picInfo = treeMap.get(temp);
									picList.add(picInfo);
								}
							}
							
							
							
							// 原图片信息
							if( aidsList.size() > 0 && treeMapOri.size() == aidsList.size() ){
								for(int i2 = 0; i2 < aidsList.size(); i2++){
									String idKey = (String)aidsList.get(i2);
									String picInfo = treeMapOri.get(idKey);
									oriPicList.add(picInfo);
								}
							}else{
								for (String temp : treeMapOri.keySet()) {
									String picInfo = treeMapOri.get(temp);
									oriPicList.add(picInfo);
								}
							}
							
							infoInfo.setLive_images(picList);
							infoInfo.setOrigin_images(oriPicList);
						}
					}
					
					
					// The medal level URL defaults to empty when there is no "medal" object.
					String medal_levellist = "";
					countryList.clear();
					JSONObject jsonObjMedal = jsonObj.optJSONObject("medal");
					if( jsonObjMedal != null ){
						medal_levellist = jsonObjMedal.optString("levellist");
						
						JSONArray jsonArr_countrylist = jsonObjMedal.optJSONArray("countrylist");
						if( jsonArr_countrylist != null && jsonArr_countrylist.length() > 0 ){
							for(int i3 = 0; i3 < jsonArr_countrylist.length(); i3++){
								JSONObject jsonObjsub = jsonArr_countrylist.optJSONObject(i3);
								if( jsonObjsub == null )	break;
								
								String midKey = jsonObjsub.optString("mid");
								String medalKey = jsonObjsub.optString("title");
								String medal_url = jsonObjsub.optString("medalUrl");
								
								Info mdeadInfo = new Info();
								mdeadInfo.setMid(midKey);
								mdeadInfo.setTitle(medalKey);
								mdeadInfo.setMedal_url(medal_url);
								
								countryList.add(mdeadInfo);
							}
						}
					}
					
					// Related hotels and positions for this entry, each tagged with this entry's
					// id.
					parseRelateCoordHotels(jsonObj, infoInfo, ID);
					// A non-numeric id throws here; the outer catch then ends the pass and skips
					// the ID write-back, while entries already added stay in the list.
					infoInfo.setId(Integer.parseInt(ID));
					infoInfo.setLive_id(ID);//文章id
					infoInfo.setFid(_fid);
					infoInfo.setUid(uid);
					infoInfo.setContent(descCut_2);//摘要
					infoInfo.setDetail_content(desc_2);//详细内容
					infoInfo.setComment_count(commentNum);
					infoInfo.setCollect(fNum);
					infoInfo.setLive_location(locationAddress);//地址
					infoInfo.setLat(locationLat);
					infoInfo.setLng(locationLng);
					// dateline goes through Long.parseLong, so a missing or non-numeric value
					// fails the same way as a bad id.
					infoInfo.setDateline(DateUtils.formatTimeAgo(Long.parseLong(idTime)));//时间
					
					infoInfo.setUser_name(userName);//用户名
					infoInfo.setAvatarurl(headImgUrl);//头像地址
					
					infoInfo.setSortorder(sortorder);//设置排序位置
					infoInfo.setZan(aNum);//赞
					infoInfo.setIsZan(aStatus);
					infoInfo.setIsFav(fStatus);
					infoInfo.setTopCount(topCount);
					
					infoInfo.setMedal_level_url(medal_levellist);
					infoInfo.setCountryListInfo(countryList);
					
					infoInfo.setSorttype_(sorttype);
					
					// Every entry starts as "推荐"; only bigtoplist items under the best sort are
					// relabelled "置顶".
					infoInfo.setDescription("推荐");
					
					// Under any other sort the server's sortorder is kept and no display index is
					// set.
					if( LiveListFragment.Companion.getSortTypeBest().equalsIgnoreCase(sorttype) ){
						try{
							//置顶与置新 的赋值操作,标记排序顺序
		 					if(   "top".equalsIgnoreCase(isTopSign) ){
		 						infoInfo.setSortorder("1");
		 						
								if( isNullString_(string_topID) )
									string_topID += ID;
								else{
									if( ("," + string_topID + ",").contains("," + ID + ",") )	;//已经存在该ID
									else
										string_topID += "," + ID;
								}
		 					}else if( "new".equalsIgnoreCase(isTopSign) ){
		 						infoInfo.setSortorder("");
		 						
								if( isNullString_(string_newID) )
									string_newID += ID;
								else{
									if( ("," + string_newID + ",").contains("," + ID + ",") )	;//已经存在该ID
									else
										string_newID += "," + ID;
								}
		 					}else{
		 						
		 						infoInfo.setSortorder("");
		 					}
							
							//置顶
							if( "bigtoplist".equalsIgnoreCase(jsonType) ){
								infoInfo.setSortorder("1");
								//“置顶”标识
								infoInfo.setDescription("置顶");
								livelistInfo.setRecommendNum(topCount);
							}
							
		 					// Top and new entries get no index; the others get startNumOfList + j
		 					// - topNewCount. With start 21, a top entry at j 0, then normal
		 					// entries at j 1 and j 2, the indexes are 21 + 1 - 1 = 21 and 22.
		 					if(   "top".equalsIgnoreCase(isTopSign) || "new".equalsIgnoreCase(isTopSign) ){
		 						
		 					}else{
		 						infoInfo.setIndex_(startNumOfList + j - topNewCount);
		 					}
							// The counter is raised after the index step, so an entry never counts
							// itself.
							if(   "top".equalsIgnoreCase(isTopSign) || "new".equalsIgnoreCase(isTopSign) )
								topNewCount++;
						}catch( Exception exep ){
							// A failure in this block returns at once, so the top and new IDs
							// collected so far are not saved.
							return livelistInfo;
						}
					}
					
					infoInfo.setUser_name(userName);
					// Normal entries get view type 94 and record which array they came from, plus
					// the scheme id taken from scorelist.
					infoInfo.setViewType(94);
					infoInfo.setJsonType(jsonType);
					infoInfo.setWithRegion(true);
					infoInfo.setProgram(SchemeID);
					infoInfo.setGid(rgid); // 标签id
					
					//已经产生过点赞/收藏才操作
					if(  store_likecollect != null )
						store_likecollect.readInfoStates(sp_likecollect, ID, infoInfo);
					attachVideoUrl(jsonObj, infoInfo);
					livelistInfo.getList().add(infoInfo);
				}
			}
			
			// Written only after the loop finishes without an exception, and only under the best
			// sort.
			if( LiveListFragment.Companion.getSortTypeBest().equalsIgnoreCase(sorttype) ){
				SharedPreferences.Editor editor = sp_llsavestate.edit();
				editor.putString("llspsignnew" + SPID, string_newID);
				editor.putString("llspsigntop" + SPID, string_topID);
				editor.commit();
			}
	 		}catch(Exception e){
	 			
	 		}
		return livelistInfo;
	}
	
	/*
	 * 获取 列表
	 * */
	public void parseLiveItems(LiveModel0 model_, JSONArray json_msg, List<LiveModel0> list_item, int jsonType,EmojiCodec emojiHandler){
		// Appends the parsed items to the caller's list_item and joins every id in array order
		// into model_'s allIds, with the first element's cid kept as params3. jsonType is the view
		// type given to normal items.
		String allIDs = "";
		for(int j = 0; j < json_msg.length(); j++){
			JSONObject inObject = json_msg.optJSONObject(j);
			
			if( inObject == null ){
				// A non-object element stops the loop, and no later ids are added to allIds.
				break;
			}else{
				LiveModel0 _model = new LiveModel0();
				String id = inObject.optString("id");
				_model.setIdString(id);
				if( j == 0 ){
					model_.setParams3(inObject.optString("cid"));//记录 cid
					allIDs = id;
				}else{
					allIDs += "," + id;
				}
				_model.setUid(inObject.optString("uid"));
				_model.setUserName(forNullString_point(inObject.optString("username")));
				_model.setAvatar(forNullString_0(inObject.optString("avatar")));
				
				// The cut summary is preferred, with the full content as a fallback; emoji
				// decoding is skipped when no handler is passed.
				String title = inObject.optString("cutcontent");
				if( StringHelper.Companion.isNullOrEmpty(title) )
					title = inObject.optString("content");
				
				title = forNullString_(title);
				if( emojiHandler != null ){
					title = emojiHandler.decode(title);
				}
				try{
					// "<br />" tags become newlines so the title keeps its line breaks as plain
					// text.
					title = title.replaceAll("<br />", "\n");
				}catch(Exception expp){}
				_model.setTitle(title);
				//总点赞数
				_model.setNumZan(forNullString_0(inObject.optString("like")));
				//点赞状态
				_model.setStatusZan(forNullString_0(inObject.optString("zaned")));
				
				
				//勋章
				JSONObject medal = inObject.optJSONObject("medal");
				if( medal != null && medal.length() > 0 ){
					String levellist = medal.optString("levellist");
					_model.setMedalLevelUrl(forNullString_0(levellist));
				}
				
				
				List<PicModel> list = new ArrayList<PicModel>();
				JSONArray jsonArrImgs = inObject.optJSONArray("imgs");
				// Here "imgs" is an array of objects with origin, width and height; a width or
				// height that cannot be parsed becomes 0. The picture count is only set when the
				// array is non-empty.
				if( jsonArrImgs != null && jsonArrImgs.length() > 0 ){
					for(int k = 0; k < jsonArrImgs.length(); k++){
						JSONObject json_pic = jsonArrImgs.optJSONObject(k);
						if( json_pic != null ){
							PicModel model_pic = new PicModel();
							String orginal = json_pic.optString("origin");
							
							model_pic.setUrl(orginal);
							
							String width = forNullString_0(json_pic.optString("width"));
							int width_ = 0;
							try{
								width_ = Integer.valueOf(width);
							}catch(Exception exp){
							}
							model_pic.setPic1Wid(width_);
							
							String height = forNullString_0(json_pic.optString("height"));
							int height_ = 0;
							try{
								height_ = Integer.valueOf(height);
							}catch(Exception exp){
							}
							model_pic.setPic1Hei(height_);
							
							list.add(model_pic);
						}
					}
					
					_model.setList(list);
					_model.setNumPics(list.size());
				}
				
				//是否有视频
				JSONObject jsonObjVideo = inObject.optJSONObject("video");
				if( jsonObjVideo != null )
					_model.setVideoUrl(jsonObjVideo.optString("origin"));
				
				String gtype = inObject.optString("type");
				// A "newad" entry with material becomes an ad item picked through
				// RegionCacheManager, keyed by "live_relate_list_" and the ad id. A "newad" entry
				// without material is added to no list, though its id is still in allIds.
				if( "newad".equalsIgnoreCase(gtype) ){
					//获取广告位信息，如果存在
					JSONArray jsonaAdarr = inObject.optJSONArray("material");
					if( jsonaAdarr != null && jsonaAdarr.length() > 0 ){
						String addataid = inObject.optString("id");
						String cid_ = inObject.optString("cid");
						
	   					List<AdModel> listPicModel = parseAdModels(jsonaAdarr, addataid);
	   					
	   					int nextIndex = RegionCacheManager.getInstance().nextAdIndex("live_relate_list_", addataid, listPicModel.size());
	   					AdModel modelAdmodel = listPicModel.get(nextIndex);
	   					
	   					modelAdmodel.setCid_(cid_);
	   					// cid "6" is given the fixed name "D圈"; any other cid is looked up in
	   					// CityShareDbHelper.
	   					if( "6".equals(cid_) )
	   						modelAdmodel.setCityName("D圈");
	   					else
	   						modelAdmodel.setCityName(CityShareDbHelper.getInstance().getCityTitle(cid_));
	
	   					modelAdmodel.setTypeClass(45);
	   					
	   					_model.setViewType(169);
	   					_model.setInfoAd(modelAdmodel);
	   					list_item.add(_model);
					}
					
				}else{
					_model.setViewType(jsonType);
					list_item.add(_model);
				}
				
			}
		}//for
		
		model_.setAllIds(allIDs);
	}
	
	
	
	/*
	 * 实景列表
	 * */
	public void parseLocationList(JSONArray jsonObjList, List<LiveModel0> list){
		// Fills the given list with one location item per element, all with view type 292. The
		// whole loop shares one try, so an element that is not an object ends it, and items
		// already added stay.
		try{
				//目标值： distance 距离当前位置的距离
				MapLocationHelper mapChooseUtil = new MapLocationHelper();
				// The cached Baidu position is read once for every item; when there is none, no
				// distance is set.
				LatLng baiduCoords = mapChooseUtil.getCachedBaiduLatLng();
				
				for(int j = 0; j < jsonObjList.length(); j++){
					JSONObject jsonObj = (JSONObject) jsonObjList.opt(j);
					LiveModel0 modelTemp = new LiveModel0();
					
					String hotRate = jsonObj.optString("hotRate");
					String nid = jsonObj.optString("nid");
					String name = jsonObj.optString("name");
					String openingHours = jsonObj.optString("openingHours");
					String price = jsonObj.optString("price");
					String address = jsonObj.optString("address");
					
					String status = jsonObj.optString("status");
					String classified_poi_tag = jsonObj.optString("classified_poi_tag");
					String callFor = jsonObj.optString("callFor");
					String overall_rating = jsonObj.optString("overall_rating");
					// An empty, "null", "0" or "0.0" rating shows nothing; a number above 3 gets
					// "分" added, so "4.5" becomes "4.5分", while "3" or non-numeric text shows
					// nothing.
					if( overall_rating == null || "".equals(overall_rating) || "null".equalsIgnoreCase(overall_rating) || "0.0".equals(overall_rating) || "0".equals(overall_rating) ){
						overall_rating = "";
					}else{
						try{
							double num = Double.parseDouble(overall_rating);
							if( num > 3 )
								overall_rating = overall_rating + "分";
							else
								overall_rating = "";
						}catch( Exception exep ){
							overall_rating = "";
						}
					}
					
					JSONArray jsonArrImgs = jsonObj.optJSONArray("imgs");
					if( jsonArrImgs != null && jsonArrImgs.length() > 0 ){

						List<String> listImgsStr = new ArrayList<String>();
						for(int k = 0; k < jsonArrImgs.length(); k++){
							JSONObject jsonObjSub = jsonArrImgs.optJSONObject(k);
							if( jsonObjSub != null ){
								String realPath = jsonObjSub.optString("realPath");
								// Images with an empty realPath are skipped; the image list is
								// only set when at least one remains.
								if( realPath == null || "".equals(realPath) )
									;
								else
									listImgsStr.add(realPath);
							}
						}
						if( listImgsStr.size() > 0 )
							modelTemp.setListImgStr(listImgsStr);
					}
					
					String lng = jsonObj.optString("lng");//百度经纬度
					// Baidu and Tencent coordinates that cannot be parsed become 0; the distance
					// uses the Baidu pair.
					double lngDouble = 0;
					try{
						lngDouble = Double.parseDouble(lng);
					}catch(Exception exp){}
					
					modelTemp.setLonDouble(lngDouble);
					
					String lat = jsonObj.optString("lat");
					double latDouble = 0;
					try{
						latDouble = Double.parseDouble(lat);
					}catch(Exception exp){}
					
					modelTemp.setLatDouble(latDouble);
					
					String lng_tx = jsonObj.optString("lng_tx");//腾讯经纬度
					double lng_tx_Double = 0;
					try{
						lng_tx_Double = Double.parseDouble(lng_tx);
					}catch(Exception exp){}
					modelTemp.setLon_tx(lng_tx_Double);
					
					String lat_tx = jsonObj.optString("lat_tx");//腾讯纬度
					double lat_tx_Double = 0;
					try{
						lat_tx_Double = Double.parseDouble(lat_tx);
					}catch(Exception exp){}
					modelTemp.setLat_tx(lat_tx_Double);
					
					
					modelTemp.setHotRate(hotRate);
					modelTemp.setNid(nid);
					modelTemp.setName(name);
					modelTemp.setOpeningHours(openingHours);
					modelTemp.setPrice(price);
					modelTemp.setAddress(address);
					modelTemp.setStatus(status);
					modelTemp.setClassified_poi_tag(classified_poi_tag);
					modelTemp.setCallFor(callFor);
					modelTemp.setOverall_rating(overall_rating);//综合评分
					
					if( baiduCoords != null ){
						String distanceStr = mapChooseUtil.formatDistance(baiduCoords, modelTemp.getLatDouble(), modelTemp.getLonDouble());
						modelTemp.setDistance(distanceStr);
					}
					modelTemp.setViewType(292);
					
					list.add(modelTemp);
				}
			
		}catch(Exception e){
			String logString = " - - - parse.location.base, exep :" + e.toString();
		}
	}
	
	/*
	 * 实景列表
	 * */
	public LiveModel0 parseLiveModel2(String result){
		// Null comes back for empty input, invalid JSON, an empty object, or a missing or empty
		// msg object.
		if( result == null || "".equals(result) ) return null;
		
		try{
			JSONObject json = new JSONObject(result);
			
			if( json.length() == 0 ) return null;
			JSONObject json_msg = json.optJSONObject("msg");
			if( json_msg == null || json_msg.length() == 0 ) return null;

			LiveModel0 model_ = new LiveModel0();
			model_.setStatus(json.optString("status"));
			
			JSONArray jsonArr = json_msg.optJSONArray("list");
			// The location list is only set when "list" has entries; otherwise the model carries
			// only the status.
			if( jsonArr != null && jsonArr.length() != 0 ){
				List<LiveModel0> list = new ArrayList<LiveModel0>();
				parseLocationList(jsonArr,list);
				model_.setListLocation(list);
			}
			return model_;
		}catch(Exception e){
			String logString = " - - - parse.location.model, exep :" + e.toString();
			return null;
		}
	}
	
	
	/*
	 * 获取 评论列表
	 * */
	public Info parseCommentList(int typePath, String jsonStr, EmojiCodec emojiHandler){
		
		// typePath 1 reads comments from msg.list and uses the created_at, like and logid fields;
		// any other value reads msg as an array with cTime, favors, commentid and tocommentid. Any
		// exception, such as a bad timestamp, makes the whole result null and drops comments
		// already parsed.
		Info infoBack = new Info();
		List<Info> list = new ArrayList<Info>();
		
		try{
			JSONObject root = new JSONObject(jsonStr);
			
			// status is read with optInt, so 1 and "1" both become "1" and a non-numeric status
			// becomes "0".
			String status_ = root.optInt("status") + "";
			String count_ = root.optString("count");
			
			infoBack.setTotal_all(forNullString_(count_));
			infoBack.setStatus(status_);
			
			if( "1".equals(status_) ){//成功获得
				
				JSONArray json_msg = null;
				if( typePath == 1 ){
					JSONObject json_ = root.optJSONObject("msg");
					if( json_ != null && json_.length() > 0 )
						json_msg = json_.optJSONArray("list");
				}else{
					json_msg = root.optJSONArray("msg");
				}
				
				if( json_msg != null && json_msg.length() > 0 ){
					
					String scenicid = "";
					String content = "";
					String ctime = "";
					
					String avatarurl = "";
					String toid = "";
					String uid = "";
					String touid = "";
					String username = "";
					String tousername = "";
					
					String id = "";
					String logid = "";
					String medal = "";
					String isZan = "";//是否 赞过
					String zan = "";//赞数
					
					for(int i = 0; i < json_msg.length(); i++){
						JSONObject jsonO = json_msg.getJSONObject(i);
						
						// Every field is cleared at the start of each pass so nothing carries over
						// from the previous comment.
						avatarurl = null;
						scenicid = null;
						content = null;
						ctime = null;
						toid = null;
						uid = null;
						touid = null;
						username = null;
						tousername = null;
						id = null;
						logid = null;
						medal = null;
						isZan = null;
						zan = null;
						
						
						if( typePath == 1 ){
							
							id = jsonO.optString("id");
							logid = jsonO.optString("logid");
							// With typePath 1 the logid doubles as the live id stored through
							// setLive_id.
							scenicid = jsonO.optString("logid");
							content = jsonO.optString("content");
							ctime = jsonO.optString("created_at");
							toid = jsonO.optString("toid");
							uid = jsonO.optString("uid");
							touid = jsonO.optString("touid");
							username = jsonO.optString("username");
							tousername = jsonO.optString("tousername");
							avatarurl = jsonO.optString("avatar");
							medal = jsonO.optString("medal");
							zan = jsonO.optString("like");
							isZan = jsonO.optString("iszan");
							
							zan = forNullString_0(zan);
							// A like count of "0" becomes empty so that zero counts show as blank.
							if( "0".equalsIgnoreCase(zan) ) zan = "";
							isZan = forNullString_0(isZan);
							
							content = emojiHandler.decode(content);
							
						}else{
							
							id = jsonO.optString("id");
							uid = jsonO.optString("uid");
							touid = jsonO.optString("touid");
							logid = jsonO.optString("commentid");
							toid = jsonO.optString("tocommentid");
							scenicid = jsonO.optString("scenicid");
							content = jsonO.optString("content");;
							ctime = jsonO.optString("cTime");
							username = jsonO.optString("username");
							tousername = jsonO.optString("tousername");
							avatarurl = jsonO.optString("avatar");
							medal = jsonO.optString("medal");
							zan = jsonO.optString("favors");
							isZan = jsonO.optString("iszan");
							
							zan = forNullString_0(zan);
							if( "0".equalsIgnoreCase(zan) ) zan = "";
							isZan = forNullString_0(isZan);
							
							content = emojiHandler.decode(content);
						}
						
					
						Info infoTemp = new Info();
						infoTemp.setIsZan(isZan);
						infoTemp.setZan(zan);
						
						infoTemp.setAvatarurl(avatarurl);
						infoTemp.setUser_name(username);
						infoTemp.setUid(uid);//用户ID
						
						infoTemp.setLive_id(scenicid);
						// A missing or non-numeric time throws here and the whole method returns
						// null.
						infoTemp.setDateline(DateUtils.formatTimeAgo(Long.parseLong(ctime)));//时间戳
						infoTemp.setContent(content);
						infoTemp.setTo_comment_id(toid);
						infoTemp.setComment(logid);
						infoTemp.setIdString(id);//评论ID
						infoTemp.setTo_user_name(tousername);
						infoTemp.setTouid(touid);
						infoTemp.setMedal_level_url(medal);
						list.add(infoTemp);
					}
					
					infoBack.setListInfo(list);
					
					//表明有评论内容
					return infoBack;
				}else{
					//成功返回，但是 没有对应的评论
					return infoBack;
				}
					
			}else{//不成功
				// On failure the msg text is kept for display; no list is set.
				infoBack.setMsgAdminInfo(root.optString("msg"));
				return infoBack;
			}
			
		}catch(Exception exp){
			infoBack = null;
		}
		
		return infoBack;
	}
	
	
	
	
	/**
	 * Returns null for empty input or an empty JSON object; invalid JSON returns the bare model. A
	 * msg that is not an object is kept as the error and returns before any ids are recorded.
	 */
	public LiveModel0 parseLiveModel(String result, EmojiCodec emojiHandler){
		if( isNullString_(result) )	return null;

		LiveModel0 model_ = new LiveModel0();
		try{
			JSONObject json = new JSONObject(result);
			
	 		if( json.length() == 0 ) return null;
			
			model_.setStatus(json.optString("status"));
			
			JSONObject msgObject = json.optJSONObject("msg");
			if( msgObject == null || msgObject.length() == 0 ){
				model_.setMsgError(json.optString("msg"));
				return model_;
			  }
			
			JSONArray msgArray = msgObject.optJSONArray("list");
			if( msgArray != null && msgArray.length() > 0 ){
				ArrayList list_item = new ArrayList();
				
				// List items get view type 204.
				parseLiveItems(model_,msgArray,list_item,204,emojiHandler);
				model_.setList(list_item);
			}
			
			String allIds = model_.getAllIds();
			HomePuBuLiuUtil pbLiuUtil = new HomePuBuLiuUtil();
			// The ids of this page are appended under "node" through HomePuBuLiuUtil after
			// parsing.
			pbLiuUtil.appendLiveId("node", allIds);

		}catch(Exception e){
		}
		return model_;
	}
	
	/**
	 * setCode(1) is reached only when every part parsed; an exception returns the model without
	 * it.
	 */
	public LiveListModel parseTagRegionInfo(String keyId, String result){
		LiveListModel livelistInfo = new LiveListModel();
		
		try{
			JSONObject json = new JSONObject(result);
			
			String status = json.optString("status");
			String msg_ = json.optString("msg");
			JSONObject json_jsonMsg = json.optJSONObject("msg");
			
			livelistInfo.setStatus(status);
			if( json_jsonMsg == null )
				livelistInfo.setMsgError(msg_);
			
			
			if( "1".equals(status) && json_jsonMsg != null ){
				
				// Region and tag names are stored in "_tag_region_showname_" keyed by id, and each
				// pair is committed on its own.
				SharedPreferences sp_tag_region_name = FanApplication.getInstance().getSharedPreferences("_tag_region_showname_", Context.MODE_PRIVATE);
				
				String dName = json.getJSONObject("msg").optString("tagplace");
				
				// keyId is mapped to the tagplace name only when both are non-empty.
				if( !isNullString_(keyId) && !isNullString_(dName) ){
					//sp 持久化 id -> name
					sp_tag_region_name.edit().putString(keyId, dName).commit();
					Logger.debug("parse", "sp save id, name ==" + keyId + ", " + dName);
				}
				
				JSONArray jsonArr = json.getJSONObject("msg").optJSONArray("hotregion");
				
				List<Info> infoTagLIst = new ArrayList<Info>();
				if( jsonArr != null ){
					for(int i=0;i<jsonArr.length();i++){
						JSONObject jsonObj = jsonArr.getJSONObject(i);
						
						Info infoTagLive = new Info();
						String id = jsonObj.optString("id");
						String name = jsonObj.optString("name");
						infoTagLive.setLive_hr_id(id);
						infoTagLive.setLive_hr_name(name);

						// Hot regions are always added to the list, but only saved when both id
						// and name are non-empty.
						if( !isNullString_(id) && !isNullString_(name) ){
							//sp 持久化 id -> name
							sp_tag_region_name.edit().putString(id, name).commit();
							Logger.debug("parse", "sp save id, name ==" + id + ", " + name);
						}

						infoTagLIst.add(infoTagLive);
					}
				}
				livelistInfo.setLiveHotRegion(infoTagLIst);
				
				JSONArray jsonArr_r = json.getJSONObject("msg").optJSONArray("recommendtag");
				String pct_ = json.getJSONObject("msg").optString("banner_ratio");
				// banner_ratio defaults to 1 when it is missing or not a number.
				float pct_float = 1;
				
				try{
					pct_float = Float.valueOf(pct_);
				}catch(Exception exep){}
				livelistInfo.setPercentage(pct_float);
				
				List<Info> infoTagLIst_r = new ArrayList<Info>();
				if( jsonArr_r != null ){
					// Recommended banners are only added when AnalyticsUtil.checkConfigChanged
					// returns false; otherwise the banner list is set empty.
					if(!AnalyticsUtil.checkConfigChanged(sharedPreferences)) {
						for(int i = 0; i < jsonArr_r.length(); i++){
							JSONObject jsonObj = jsonArr_r.getJSONObject(i);
							
							Info infoTagLive = new Info();
							String normal = jsonObj.optString("imgurl");
							String big = jsonObj.optString("img6s");
							String module = jsonObj.optString("module");
							String md_id = jsonObj.optString("info_id");
							//header banner
							infoTagLive.setLive_tu_http(normal);
							infoTagLive.setLive_tu_url(big);
							infoTagLive.setLive_tu_mod(module);
							infoTagLive.setLive_tu_info(md_id);
							infoTagLive.setPercentage_(pct_float);
							
							infoTagLIst_r.add(infoTagLive);
						}
					}
				}
				livelistInfo.setLiveTitleUrl(infoTagLIst_r);
				
				JSONArray jsonObjt = json.getJSONObject("msg").optJSONArray("newhottag");
				List<Info> hotLiveTag = new ArrayList<Info>();
				if( jsonObjt != null ){
					for(int i=0;i<jsonObjt.length();i++){
						JSONObject obj=jsonObjt.getJSONObject(i);
						
						Info infoHotTag = new Info();
						String id = obj.optString("id");
						String name = obj.optString("name");
						
						infoHotTag.setLive_ht_id(id);
						infoHotTag.setLive_ht_name(name);
						
						hotLiveTag.add(infoHotTag);
					}
				}
				livelistInfo.setLiveHotTag(hotLiveTag);
				
				livelistInfo.setCode(1);
			}
		}catch(Exception e){
		}
		return livelistInfo;
	}
	
	//热门标签 详情
	public LiveModel0 parseTagDetail(String result){
		// Null comes back for a failed status, a missing msg object, or an element without tagname
		// or tagid (getString throws). Status "1" with no slist gives a model with only the
		// status.
		LiveModel0 model_ = new LiveModel0();
		try{
			JSONObject root = new JSONObject(result);
			
			String status_ = root.optString("status");
			model_.setStatus(status_);
			
			if( "1".equals(status_) ){//成功
				JSONObject json_msg = root.optJSONObject("msg");
				if( json_msg == null || json_msg.length() == 0 )
					return null;
				
				JSONArray json_list = json_msg.optJSONArray("slist");
				if( json_list != null && json_list.length() > 0 ){
					String tagName = "";
					
					List<LiveModel0> list = new ArrayList<LiveModel0>();
					model_.setListDetail(list);
					
					for(int i = 0; i < json_list.length(); i++){
						JSONObject jsonO = json_list.getJSONObject(i);
						
						LiveModel0 infoTemp = new LiveModel0();
						
						tagName = jsonO.getString("tagname");
						infoTemp.setParams1(tagName);
						
						String idString = jsonO.getString("tagid");
						infoTemp.setIdString(idString);
						
						list.add(infoTemp);
					}
					
					return model_;
					
				}else{
					return model_;
				}
					
			}else{//不成功
				// The error is set on a model that is then discarded, since null is returned.
				model_.setMsgError(root.optString("msg"));
				return null;
			}
			
		}catch(Exception exp){
		}
		
		return null;
	}
	
	/*
	 * id, name 列表
	 * */
	public LiveModel0 parseIdNameList(String result){
		// Unlike parseTagDetail, this returns the model for a failed status and after exceptions,
		// so callers check the status instead of null.
		LiveModel0 model_ = new LiveModel0();
		try{
			JSONObject root = new JSONObject(result);
			
			String status_ = root.optString("status");
			model_.setStatus(status_);
			
			if( "1".equals(status_) ){//成功
				JSONArray json_list = root.optJSONArray("msg");
				if( json_list != null && json_list.length() > 0 ){
					String tagName = "";
					
					List<LiveModel0> list = new ArrayList<LiveModel0>();
					model_.setListDetail(list);
					
					for(int i = 0; i < json_list.length(); i++){
						JSONObject jsonO = json_list.getJSONObject(i);
						
						LiveModel0 infoTemp = new LiveModel0();
						
						// getString throws for a missing id or name, which ends the loop; items
						// already added remain in the detail list.
						String idString = jsonO.getString("id");
						infoTemp.setIdString(idString);
						
						tagName = jsonO.getString("name");
						infoTemp.setParams1(tagName);
						
						list.add(infoTemp);
					}
					
					return model_;
					
				}else{
					return model_;
				}
					
			}else{//不成功
				model_.setMsgError(root.optString("msg"));
				return model_;
			}
			
		}catch(Exception exp){
		}
		
		return model_;
	}
	
	//单个标签
	public Info parseTagInfo(String result){
		Info infoInfo = new Info();
		
		try{
			JSONObject root = new JSONObject(result);
			
			
			infoInfo.setStatus(root.optString("status"));
			
			// Only status "0" is treated as failure; any other status goes on to read msg.taginfo.
			if( "0".equals(root.optString("status")) ){
				infoInfo.setMsgAdminInfo(root.optString("msg"));
				return infoInfo;
			}
			
			
			// A missing msg or taginfo throws, which sets code to -1.
			JSONObject taginfo = root.getJSONObject("msg").getJSONObject("taginfo");
			String name = taginfo.optString("name");
			String desc = taginfo.optString("dcp");
			String img6s = taginfo.optString("img6s");
			
			infoInfo.setLive_ht_name(name);
			infoInfo.setLive_ht_content(desc);
			infoInfo.setLive_tu_url(img6s);
			
			infoInfo.setCode(1);
		}catch(Exception e){
			infoInfo.setCode(-1);
		}
		
		return infoInfo;
	}
	
	
	
	//单个节点详情
	public NodeModel parseNodeDetail(String result){
		// Null, empty or "null" input returns null; after that, errors return the partly filled
		// node.
		if( result == null || ""
				.equalsIgnoreCase(result) || "null".equalsIgnoreCase(result) )
			return null;
		
		NodeModel nodeInfo = new NodeModel();
		
		try{
			JSONObject json = new JSONObject(result);
			
			nodeInfo.setStatus(json.optString("status"));
			
			JSONObject jsonM = json.optJSONObject("msg");
			// A msg that is not an object is kept as the error text.
			if( jsonM == null || jsonM.length() == 0 ){
				nodeInfo.setMsgError(json.optString("msg"));
				return nodeInfo;
			}
			
			String title = jsonM.optString("name");
			nodeInfo.setTitle(StringHelper.Companion.cleanText(title));
			
			title = jsonM.optString("synopsis");
			nodeInfo.setSynopsis(StringHelper.Companion.textOrEmpty(title));
			
			String node_id = jsonM.optString("id");
			nodeInfo.setIdString(StringHelper.Companion.cleanText(node_id));
			
			String k = jsonM.optString("lng");
			nodeInfo.setLng(StringHelper.Companion.numberOrZero(k));
			
			String l = jsonM.optString("lat");
			nodeInfo.setLat(StringHelper.Companion.numberOrZero(l));
			
			String zb = jsonM.optString("lng_tx");
			nodeInfo.setLng_tx(StringHelper.Companion.numberOrZero(zb));
			
			String zc = jsonM.optString("lat_tx");
			nodeInfo.setLat_tx(StringHelper.Companion.numberOrZero(zc));

			String zGoogle = jsonM.optString("lng_google");
			nodeInfo.setLng_google(StringHelper.Companion.numberOrZero(zGoogle));
			zGoogle = jsonM.optString("lat_google");
			nodeInfo.setLat_google(StringHelper.Companion.numberOrZero(zGoogle));
			
			String t = jsonM.optString("collected");
			nodeInfo.setCollected(StringHelper.Companion.numberOrZero(t));

			String hot_id = jsonM.optString("hotel_id");
			nodeInfo.setHotel_id(StringHelper.Companion.numberOrZero(hot_id));
			
			String hotRate = jsonM.optString("hotRate");
			nodeInfo.setHotRate(StringHelper.Companion.textOrEmpty(hotRate));

			String openingHours = jsonM.optString("openingHours");
			nodeInfo.setOpeningHours(StringHelper.Companion.textOrEmpty(openingHours));
			
			//该段用于 解析 详情页“营业时间”所需字段 
			JSONArray openingHoursArr = jsonM.optJSONArray("openingHoursArr");
			String outLogStr = " - - - parse hourArr: " + openingHoursArr;
			// Opening hours are only broken down when the array has entries; otherwise only the
			// plain openingHours text is set.
			if(openingHoursArr != null && openingHoursArr.length()>0) {
				// The parsed hours supply the full text, the sub text, today's hours and today's
				// state through description, params1, params8 and params9.
				Base1<Base> openingHoursList = new OpenTimePopup(null).parseBusinessTime(openingHoursArr);
				
				nodeInfo.setOpeningHours_16all(openingHoursList.getDescription());
				nodeInfo.setOpeningHours_16sub(openingHoursList.getParams1());
				nodeInfo.setOpeningHours_jintian(openingHoursList.getParams8());
				nodeInfo.setOpeningHours_jintian_ing(openingHoursList.getParams9());
				nodeInfo.setOpeningHours_list(openingHoursList.getList());
			}

			String price = jsonM.optString("price");
			nodeInfo.setPrice(StringHelper.Companion.textOrEmpty(price));
			
			String classified_poi_tag = jsonM.optString("classified_poi_tag");
			nodeInfo.setClassified_poi_tag(StringHelper.Companion.textOrEmpty(classified_poi_tag));
			
			String callFor = jsonM.optString("callFor");
			nodeInfo.setCallFor(StringHelper.Companion.textOrEmpty(callFor));
			
			String overall_rating = jsonM.optString("overall_rating");
			// Same rating rule as parseLocationList; "null" is matched case-sensitively here, but
			// "NULL" then fails parseDouble and still shows nothing.
			if( overall_rating == null || "".equals(overall_rating) || "0.0".equals(overall_rating) || "0".equals(overall_rating) || "null".equals(overall_rating) ){
				overall_rating = "";
			}else{
				try{
					double num = Double.parseDouble(overall_rating);
					if( num > 3 )
						overall_rating = overall_rating + "分";
					else
						overall_rating = "";
				}catch( Exception exep ){
					overall_rating = "";
				}
			}
			
			nodeInfo.setOverall_rating(overall_rating);
			
			String phoneNumber = jsonM.optString("telephone");
			nodeInfo.setTelephone(StringHelper.Companion.textOrEmpty(phoneNumber));
			
			String address = jsonM.optString("address");
			nodeInfo.setAddress(StringHelper.Companion.textOrEmpty(address));
			
			//计算 当前位置与该地址的距离
			MapLocationHelper mapChooseUtil = new MapLocationHelper();
			LatLng baiduCoords = mapChooseUtil.getCachedBaiduLatLng();
			// The distance uses the stored lat and lng strings, with 0 for any value that cannot
			// be parsed.
			if( baiduCoords != null ){
				String lngStr = nodeInfo.getLng();
				double lngDouble = 0;
				try{
					lngDouble = Double.parseDouble(lngStr);
				}catch(Exception expp){}
				
				String latStr = nodeInfo.getLat();
				double latDouble = 0;
				try{
					latDouble = Double.parseDouble(latStr);
				}catch(Exception expp){}
				
				String distanceStr = mapChooseUtil.formatDistance(baiduCoords, latDouble, lngDouble);
				nodeInfo.setDistance(distanceStr);
			}
			
			
			//地图
			JSONObject jsonObjsub = jsonM.optJSONObject("playMapInfo");
			if( jsonObjsub != null && jsonObjsub.length() > 0 ){
				String idTemp = jsonObjsub.optString("id");
				nodeInfo.setMap_id(StringHelper.Companion.textOrEmpty(idTemp));
				
				idTemp = jsonObjsub.optString("views_count");
				nodeInfo.setMap_views_count(StringHelper.Companion.numberOrZero(idTemp));
				
				idTemp = jsonObjsub.optString("title");
				nodeInfo.setMap_title(StringHelper.Companion.textOrEmpty(idTemp));
				
				idTemp = jsonObjsub.optString("avatar");
				nodeInfo.setMap_avatar(StringHelper.Companion.textOrEmpty(idTemp));
			}
			
			//相关文章
			JSONArray jsonArrWenZhang = jsonM.optJSONArray("wenzhang");
			if( jsonArrWenZhang != null && jsonArrWenZhang.length() > 0 ){
				List<NodeModel> list_allwz = new ArrayList<NodeModel>();
				
				for(int i = 0; i < jsonArrWenZhang.length(); i++){
					JSONObject object_wz = jsonArrWenZhang.optJSONObject(i);
					// The first article that is not an object ends the loop.
					if( object_wz == null )
						break;
					else{
						NodeModel modelTemp = new NodeModel();
						
						String logid = object_wz.optString("logid");
						modelTemp.setLogid(logid);
						String uid = object_wz.optString("uid");
						modelTemp.setUid(uid);
						String subject = object_wz.optString("subject");
						modelTemp.setSubject(subject);
						String url = object_wz.optString("url");
						modelTemp.setUrl(url);
						String onecount1 = object_wz.optString("onecount");
						modelTemp.setOnecount(onecount1);
						String twocount2 = object_wz.optString("twocount");
						modelTemp.setTwocount(twocount2);
						String onename3 = object_wz.optString("onename");
						modelTemp.setOnename(onename3);
						String twoname4 = object_wz.optString("twoname");
						modelTemp.setTwoname(twoname4);
						String classify5 = object_wz.optString("classify");
						modelTemp.setClassify(classify5);
						String username6 = object_wz.optString("username");
						modelTemp.setUsername(username6);
						String avatar7 = object_wz.optString("avatar");
						modelTemp.setAvatar(avatar7);
						
						JSONObject sub_obj3 = object_wz.optJSONObject("descrip");
						if( sub_obj3 != null && sub_obj3.length() > 0 ){
							JSONObject sub_obj4 = sub_obj3.optJSONObject("img");
							
							if( sub_obj4 != null && sub_obj4.length() > 0 ){
								
								// Image sizes "220", "600" and "origin" are taken from descrip.img
								// when it is present.
								String img1 = sub_obj4.optString("220");
								modelTemp.setImg_220(img1);
								String img2 = sub_obj4.optString("600");
								modelTemp.setImg_600(img2);
								String img3 = sub_obj4.optString("origin");
								modelTemp.setImg_origin(img3);
								
							}
						}
						
						list_allwz.add(modelTemp);
					}
				}
				nodeInfo.setListWenzhang(list_allwz);
			}
			
		}catch(Exception e){
			String excep = " excep:" + e.toString();
		}
		return nodeInfo;
	}
	
	/**
	 * 获取 评论详情
	 * */
	public Info parseCommentDetail(final int typePath, String jsonStr, EmojiCodec emojiHandler){
		
		// When msg is not an object, root_msg is null and the next call throws; the catch prints
		// it and the result carries only the status.
		Info infoBack = new Info();
		
		try{
			JSONObject root = new JSONObject(jsonStr);
			
			String status_ = root.optString("status");
			infoBack.setStatus(status_);
			
			if( "1".equals(status_) ){//成功获得
				JSONObject root_msg = root.optJSONObject("msg");
				
				// Users who liked the comment go to setListBanner.
				JSONArray root_msg_zanuser = root_msg.optJSONArray("zanuser");
				if( root_msg_zanuser != null && root_msg_zanuser.length() > 0 ){
					List<Info> sub_list = new ArrayList<Info>();
					
					for(int k = 0; k < root_msg_zanuser.length(); k++){
						JSONObject root_msg_zanuser_sub = root_msg_zanuser.optJSONObject(k);
						
						if( root_msg_zanuser_sub == null ) break;
						
						String uname = root_msg_zanuser_sub.optString("username");
						String uid = root_msg_zanuser_sub.optString("uid");
						String uUrl = root_msg_zanuser_sub.optString("avatar");
						
						Info infoTemp = new Info();
						infoTemp.setUid(uid);
						infoTemp.setUser_name(uname);
						infoTemp.setAvatarurl(uUrl);
						
						sub_list.add(infoTemp);
					}
					infoBack.setListBanner(sub_list);
				}
				
				//评论详细信息
				String scenicid = "";
				String content = "";
				String ctime = "";
				
				String avatarurl = "";
				String toid = "";
				String uid = "";
				String touid = "";
				String username = "";
				String tousername = "";
				
				String id = "";
				String logid = "";
				String medal = "";
				String isZan = "";//是否 赞过
				String zan = "";//赞数
				String showdeal_uid = "";
				String status = "";
				// typePath 1 takes the author from showdeal_uid and the time from created_at;
				// other values use live_uid, cTime, favors and the commentid fields.
				if( typePath == 1 ){
					
					id = root_msg.optString("id");
					logid = root_msg.optString("logid");
					scenicid = root_msg.optString("logid");
					content = root_msg.optString("content");
					ctime = root_msg.optString("created_at");
					toid = root_msg.optString("toid");
					uid = root_msg.optString("uid");
					touid = root_msg.optString("touid");
					username = root_msg.optString("username");
					tousername = root_msg.optString("tousername");
					avatarurl = root_msg.optString("avatar");
					medal = root_msg.optString("medal");
					zan = root_msg.optString("like");
					isZan = root_msg.optString("iszan");
					showdeal_uid = root_msg.optString("showdeal_uid");
					status = root_msg.optString("status");
					
					zan = forNullString_0(zan);
					if( "0".equalsIgnoreCase(zan) ) zan = "";
					isZan = forNullString_0(isZan);
					
					content = emojiHandler.decode(content);
					
				}else{
					
					id = root_msg.optString("id");
					uid = root_msg.optString("uid");
					touid = root_msg.optString("touid");
					scenicid = root_msg.optString("scenicid");
					logid = root_msg.optString("commentid");
					toid = root_msg.optString("tocommentid");
					content = root_msg.optString("content");;
					ctime = root_msg.optString("cTime");
					username = root_msg.optString("username");
					tousername = root_msg.optString("tousername");
					avatarurl = root_msg.optString("avatar");
					medal = root_msg.optString("medal");
					showdeal_uid = root_msg.optString("live_uid");
					status = root_msg.optString("status");
					zan = root_msg.optString("favors");
					isZan = root_msg.optString("iszan");
					
					zan = forNullString_0(zan);
					if( "0".equalsIgnoreCase(zan) ) zan = "";
					isZan = forNullString_0(isZan);
					
					content = emojiHandler.decode(content);
				}
				
			
				infoBack.setAvatarurl(avatarurl);
				infoBack.setUser_name(username);
				infoBack.setUid(uid);//用户ID
				
				infoBack.setLive_id(scenicid);
				infoBack.setAuthorid(showdeal_uid);
				
				// A missing or non-numeric time throws here, leaving the fields after this line
				// unset.
				infoBack.setDateline(DateUtils.formatTimeAgo(Long.parseLong(ctime)));//时间戳
				infoBack.setContent(content);
				infoBack.setTo_comment_id(toid);
				infoBack.setComment(logid);
				infoBack.setIdString(id);//评论ID
				infoBack.setTo_user_name(tousername);
				infoBack.setTouid(touid);
				infoBack.setMedal_level_url(medal);//medal
				
				infoBack.setStatusTag(status);
				infoBack.setZan(zan);
				infoBack.setIsZan(isZan);
				return infoBack;
				
			}else{//不成功
				infoBack.setMsgAdminInfo(root.optString("msg"));
				return infoBack;
			}
			
		}catch(Exception exp){
			exp.printStackTrace();
		}
		
		return infoBack;
	}
	
	/** The video of a live entry, as in the list parse above: video.origin when "video" is present. */
	private void attachVideoUrl(JSONObject jsonObj, Info info) {
		JSONObject jsonObjVideo = jsonObj.optJSONObject("video");
		if (jsonObjVideo != null)
			info.setVideoUrl(jsonObjVideo.optString("origin"));
	}

	/**
	 * Left empty; none of this class's parsing goes through it.
	 */
	@Override
	public void parseBody(){
		
	}
	
}
