/*
 * Turns feed JSON responses into Info, StreamModel and RegionModel objects that list screens
 * render. parseHomeData, parseStreamPage, parseSimpleHome and parseStreamModel each read a
 * top-level status and stop early unless it is "1"; otherwise they walk the nested msg data.
 * parseStreamPage builds an optional header (drafts, history record, banners, navbar, hot regions,
 * play maps, inode tags), then adds toplist, recommend, datalist and, in the waterfall layout,
 * news_list items through the add*Items methods, which append into one shared List<Info>. Those
 * methods also share a StreamModel and a two-slot horizontalTrack list that carry running
 * positions, so addTopListItems must run before addNewsItems and addRecommendItems, which compute
 * their insertion points from it. Along the way many SharedPreferences files are written: region
 * names and coordinates, per-page de-duplication keys for recommend and news items, and rotating
 * counters.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableString;

import com.zenvabex.app.R;
import com.mvc.application.FanApplication;
import com.mvc.info.Info;
import com.mvc.util.EmojiCodec;
import com.mvc.util.FeedBrowsingTimeUtil;
import com.mvc.util.HomeUtil;
import com.mvc.util.IntentUtil;
import com.mvc.util.Logger;
import com.mvc.util.RegionCacheManager;
import com.mvc.util.RegionUtil;
import com.mvc.util.ad.BannerAdHelper;
import com.mvc.util.live.LocationUtil;
import com.lorvinix.model.AdModel;
import com.lorvinix.model.RegionModel;
import com.lorvinix.model.StreamModel;
import com.lorvinix.util.HistoryIdCache;
import com.lorvinix.util.HomePuBuLiuUtil;
import com.lorvinix.util.LikeCollectStore;
import com.lorvinix.util.MapIdCache;
import com.lorvinix.util.StringHelper;
import com.lorvinix.util.UserSession;
import com.lorvinix.util.config.ConfigUtil;
import com.dalnelin.HolderDrafts;
import com.dalnelin.HolderHistoryRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends HomepageStreamParse and works through its context, configPrefs, hsPrefs and database
 * fields; it declares no fields of its own and only assigns the inherited loader in one
 * constructor.
 */
public class HomeStreamParser extends HomepageStreamParse {

   /**
    * Maps a region "cinfo" object onto a new RegionInfo and onto the caller's RegionModel, which
    * is returned. A null model, a null cinfo or an empty cinfo returns the model untouched with no
    * side effects. Otherwise the id must parse as a long: Long.valueOf throws for an empty or
    * non-numeric id before any preference is written, and that exception reaches the caller.
    */
   private RegionModel parseRegion(JSONObject cinfo, RegionModel regionModel) {
      if (regionModel != null && cinfo != null && cinfo.length() != 0) {
         String tagid = cinfo.optString("tagid");
         String belongid = cinfo.optString("belongid");
         String theorder = cinfo.optString("theorder");
         String id = cinfo.optString("id");
         String title = cinfo.optString("title");
         String longs = cinfo.optString("long");
         String lat = cinfo.optString("lat");
         String mapZoom = cinfo.optString("mapZoom");
         String name = cinfo.optString("name");
         String nickname = cinfo.optString("nickname");
         String title_en = cinfo.optString("title_en");
         String maptype = cinfo.optString("maptype");
         String showname = cinfo.optString("showname");
         // The fallback title becomes the display name written to all three preference files and
         // passed to the forum record below.
         if (isNullString_(showname)) {
            showname = title;
         }

         String ratecode = cinfo.optString("ratecode");
         String eshortname = cinfo.optString("eshortname");
         RegionInfo regionInfo = new RegionInfo();
         regionInfo.setId(Long.valueOf(id));
         regionInfo.setBelongId(belongid);
         regionInfo.setTitle(title);
         regionInfo.setName(name);
         regionInfo.setTheOrder(theorder);
         regionInfo.setTitleEn(title_en);
         regionInfo.setLongX(longs);
         regionInfo.setLat(lat);
         regionInfo.setMapZoom(mapZoom);
         regionInfo.setNickname(nickname);
         regionInfo.setMapType(maptype);
         regionInfo.setShowName(showname);
         regionInfo.setRateCode(ratecode);
         regionInfo.setEShortName(eshortname);
         regionInfo.setTagId(tagid);
         // The same id key is written in three files: "name|lat|long|zoom" here, for example
         // "A|31.2|121.4|11", then the order/belong/name/tag string, then the bare display name.
         SharedPreferences spLocation = this.context.getSharedPreferences("sharedpreference_c_info", Context.MODE_PRIVATE);
         String spLocationStr = showname + "|" + lat + "|" + longs + "|" + mapZoom;
         Logger.debug("spLocation spLocation", "spLocation ---> " + spLocationStr);
         // commit() writes synchronously, so each of the three files is saved to disk on the
         // calling thread before the method goes on.
         spLocation.edit().putString(id, spLocationStr).commit();
         SharedPreferences spAreaData = this.context.getSharedPreferences("sharedpreference_city_info_some_data", Context.MODE_PRIVATE);
         // Same "theorder|belongid|showname|tagid" layout that addHotRegions writes into this
         // file, so entries from both sources read alike.
         String spAreaDataStr = theorder + "|" + belongid + "|" + showname + "|" + tagid;
         Logger.debug("spLocation spAreaData", "spAreaData ---> " + id + " = " + spAreaDataStr);
         spAreaData.edit().putString(id, spAreaDataStr).commit();
         SharedPreferences spAreaName = this.context.getSharedPreferences("SharedPreferences_area_name", Context.MODE_PRIVATE);
         spAreaName.edit().putString(id, showname).commit();

         int code;

         // A theorder that does not parse as an int, including an empty one, gives code order 3;
         // "5" stays 5.
         try {
            code = Integer.valueOf(theorder);
         } catch (Exception ex) {
            ex.printStackTrace();
            code = 3;
         }

         // The raw id was already used as the preference key and the RegionInfo id; only the
         // RegionModel and the forum record get the normalized copies.
         String tagid_ = this.forNullString_point(tagid);
         id = this.forNullString_0(id);
         regionModel.setTagId(tagid_);
         regionModel.setCodeOrder(code);
         regionModel.setTitle(title);
         regionModel.setShowName(showname);
         regionModel.setRegionId(id);
         regionModel.setBelongid(belongid);
         // A non-empty forum object supplies the guide id and the model name; RegionInfo keeps the
         // cinfo name it was given earlier, while the model gets the forum name.
         JSONObject forum = cinfo.optJSONObject("forum");
         if (forum != null && forum.length() != 0) {
            String guideid = forum.optString("guideid");
            name = forum.optString("name");
            name = this.forNullString_point(name);
            guideid = this.forNullString_0(guideid);
            regionModel.setGuideid(guideid);
            regionModel.setName(name);
            regionInfo.setGuideId(guideid);
            // saveForum receives the normalized id and the display name chosen above.
            RegionUtil.getInstance().saveForum(id, showname, guideid, name);
         }

         // Saved after the forum block so the stored RegionInfo carries the guide id when one was
         // present.
         RegionUtil.getInstance().saveRegion(regionInfo);
         return regionModel;
      } else {
         return regionModel;
      }
   }

   /**
    * Turns msgObject.navbars into one Info per entry with the bubble shown. The whole loop sits in
    * one try, so a failure reading entry m ends parsing and keeps entries 0 to m-1; a missing or
    * empty array gives an empty list, not null. Unlike addNavbarItems it sets no country, region
    * or log id.
    */
   private List<Info> parseNavbars(JSONObject msgObject) {
      List<Info> infoList = new ArrayList<>();
      Info info = new Info();
      JSONArray jsonarray5 = msgObject.optJSONArray("navbars");
      if (jsonarray5 != null && jsonarray5.length() > 0) {
         try {
            for(int m = 0; m < jsonarray5.length(); ++m) {
               JSONObject nav = jsonarray5.getJSONObject(m);
               // The id read as an int goes to setId, while the same key read as a string becomes
               // the bound id.
               int id = nav.optInt("id");
               String url = nav.optString("url");
               String infoid = nav.optString("info_id");
               String img5s = nav.optString("img5s");
               String img6 = nav.optString("img6");
               String img6s = nav.optString("img6s");
               String type = nav.optString("type");
               String boundid = nav.optString("id");
               String key = nav.optString("key");
               String fixed = nav.optString("fixed");
               String title = nav.optString("title");
               String bubble = nav.optString("bubble");
               String bubbleId = nav.optString("bubbleid");
               String newString = nav.optString("new");
               info = new Info();
               info.setTitle(title);
               info.setNavbar_key(key);
               info.setFirst(fixed);
               info.setId(id);
               info.setUrl(url);
               info.setIdString(infoid);
               info.setImg_path_5s(img5s);
               info.setImg_path_6p(img6s);
               info.setType_(type);
               info.setBoundId(boundid);
               info.setBubble_(bubble);
               info.setBubbleID_(bubbleId);
               info.setShowBubble_(true);
               info.setNewData(newString);
               infoList.add(info);
            }
         } catch (Exception ex) {
            ex.printStackTrace();
         }
      }

      return infoList;
   }

   /**
    * Adds banner items to infoList and returns that same list. With analytics enabled nothing is
    * added. With a non-empty banners array and HomeUtil.checkConfigChanged false, the first entry
    * becomes a "disbanner" item; otherwise a blank placeholder is added only when
    * BannerAdHelper.shouldShowHomepageStream agrees.
    */
   public List<Info> parseBanners(String percentage, JSONArray banners, List<Info> infoList, int countryOrRegion, float density) {
      if (AppConfig.analyticsEnabled) {
         return infoList;
      } else if (banners != null && banners.length() != 0 && !HomeUtil.checkConfigChanged(this.configPrefs)) {
         float percentage_ = 1.0F;

         try {
            // banner_ratio as a float, e.g. "0.45" gives 0.45; null, empty or malformed text keeps
            // 1.0 because any exception is swallowed.
            percentage_ = Float.valueOf(percentage);
         } catch (Exception ex) {
         }

         // only the first banner is used
         for(int i = 0; i < banners.length(); ++i) {
            JSONObject bannerObj = banners.optJSONObject(i);
            // A null entry also ends the loop, so a null first entry adds nothing and the list is
            // returned as it came in.
            if (bannerObj == null || i == 1) {
               break;
            }

            String img5s = bannerObj.optString("img5s");
            String img6 = bannerObj.optString("img6");
            String img6s = bannerObj.optString("img6s");
            String url = bannerObj.optString("url");
            String module = bannerObj.optString("module");
            String infoid = bannerObj.optString("info_id");
            Info info = new Info();
            info.setWithBanner(true);
            info.setImg_path_5s(img5s);
            if (density < 2.5F) {
               info.setImg_path_6p(img6s);
            } else {
               info.setImg_path_6p(img6s);
            }

            info.setLive_tu_http(url);
            info.setLive_tu_mod(module);
            info.setLive_tu_info(infoid);
            // The "disbanner" type with code 130 matches what parseHomeData uses for its banners,
            // so both paths produce items of the same kind.
            info.setType_("disbanner");
            info.setCodeBanner(130);
            info.setCountryOrRegion(countryOrRegion);
            info.setPercentage_(percentage_);
            infoList.add(info);
         }

         return infoList;
      } else {
         // Reached when banners are absent or empty or the config has changed; the helper gets the
         // parser's context and two null arguments.
         BannerAdHelper banner = new BannerAdHelper(this.context, null, null);
         boolean showHomeBanner = banner.shouldShowHomepageStream();
         if (AppConfig.analyticsEnabled) {
            showHomeBanner = false;
         }

         if (showHomeBanner) {
            Info ad = new Info();
            ad.setWithBanner(true);
            ad.setImg_path_5s("");
            if (density < 2.5F) {
               ad.setImg_path_6p("");
            } else {
               ad.setImg_path_6p("");
            }

            ad.setLive_tu_http("");
            ad.setLive_tu_mod("");
            ad.setLive_tu_info("");
            ad.setType_("disbanner");
            ad.setCodeBanner(130);
            ad.setCountryOrRegion(countryOrRegion);
            // The placeholder has empty image and link fields and a fixed negative percentage
            // instead of a parsed ratio; parseHomeData's own placeholder uses a different negative
            // value, so the two differ in that field.
            ad.setPercentage_(-3909.0F);
            infoList.add(ad);
         }

         return infoList;
      }
   }

   /**
    * True only when the response parses, its status is "0" and its msg equals one fixed text
    * ignoring case; a JSON error, another status or another text gives false.
    */
   public boolean isBusyResponse(String response) {
      try {
         JSONObject jObject = new JSONObject(response);
         String status = jObject.optString("status");
         String msg = jObject.optString("msg");
         if ("0".equalsIgnoreCase(status) && "\u8bf7\u7a0d\u540e\u518d\u8bd5".equalsIgnoreCase(msg)) {
            return true;
         }
      } catch (JSONException ex) {
      }

      return false;
   }

   /**
    * Picks one ad from adsContainer.material and appends it to infoList wrapped in a new Info; the
    * item argument is left unfilled, and addTopListItems does not add it for "newad" entries, so
    * only the wrapper reaches the list. Nothing happens when material is missing or empty.
    */
   public void addAdItems(JSONObject adsContainer, JSONObject dataObj, Info item, List<Info> infoList, String keySuffix_, int typeClassSrc) {
      JSONArray ads = adsContainer.optJSONArray("material");
      if (ads != null && ads.length() > 0) {
         String visitId = adsContainer.optString("id");
         String cityId = adsContainer.optString("cid");
         List<AdModel> adCacheIds = new ArrayList<>();
         adCacheIds = this.parseAdModels(ads, visitId);
         Info adInfo = new Info();
         // The index comes from RegionCacheManager for the "live_relate_list_" key, the container
         // id and the parsed list size, and must fall inside the list returned by parseAdModels.
         int istPosition = RegionCacheManager.getInstance().nextAdIndex("live_relate_list_", visitId, adCacheIds.size());
         AdModel adaidi = adCacheIds.get(istPosition);
         adaidi.setCid_(cityId);
         adInfo.setCid_(cityId);
         // cid "6" gets a fixed city name; any other cid is looked up through
         // CityShareDbHelper.getCityTitle, and the AdModel and the wrapper receive the same value.
         if ("6".equals(cityId)) {
            adaidi.setCityName("D\u5708");
            adInfo.setCityName("D\u5708");
         } else {
            adaidi.setCityName(CityShareDbHelper.getInstance().getCityTitle(cityId));
            adInfo.setCityName(CityShareDbHelper.getInstance().getCityTitle(cityId));
         }

         // Type class 45, the caller's view type, the caller's type key and the program string are
         // mirrored on both the AdModel and the wrapper Info.
         adaidi.setTypeClass(45);
         adInfo.setTypeClass(45);
         adaidi.setViewType(typeClassSrc);
         adInfo.setViewType(typeClassSrc);
         adaidi.setType_(keySuffix_);
         adInfo.setType_(keySuffix_);
         adaidi.setProgram("\u7011\u5e03\u6d411.13");
         adInfo.setProgram("\u7011\u5e03\u6d411.13");
         adInfo.setAdModel(adaidi);
         infoList.add(adInfo);
      }

   }

   /**
    * Fills the caller's item from one article object but does not add it to infoList; callers add
    * it after restoring like/collect state. Image data comes only from the first imgs entry. With
    * isHomepageContext the article id is appended to the StreamModel's comma-separated article id
    * list.
    */
   public void addArticleItem(boolean isHomepageContext, StreamModel streamModel, EmojiCodec emojiCodec, JSONObject articleWrapper, JSONObject dataObj, Info item, List<Info> infoList, String keySuffix_, int typeClassSrc) {
      item.setJsonType(streamModel.getTypeStr());
      String id = articleWrapper.optString("id");
      item.setIdString(id);
      item.setCountryOrRegion(streamModel.getCountryOrRegion());
      item.setProgram("\u7011\u5e03\u6d411.13");
      if (isHomepageContext) {
         String id0106 = streamModel.getIdArticle0106();
         // The list grows as "12", then "12,15" for ids 12 and 15; a null or empty value starts it
         // again with the current id.
         if (!isNullString_(id0106)) {
            id0106 = id0106 + "," + articleWrapper.optString("id");
            streamModel.setIdArticle0106(id0106);
         } else {
            streamModel.setIdArticle0106(articleWrapper.optString("id"));
         }
      }

      String title = articleWrapper.optString("subject");
      title = this.forNullString_point(title);
      // Normalization runs before decodeEmojiTags, so the decoder gets the normalized text.
      title = emojiCodec.decodeEmojiTags(title);
      item.setTitle(title);
      String zan = "";
      zan = articleWrapper.optString("onecount");
      zan = this.forNullString_0(zan);
      item.setZan(zan);
      String zan1 = "";
      zan1 = articleWrapper.optString("zaned");
      zan1 = this.forNullString_0(zan1);
      item.setIsZan(zan1);
      String user_name = "";
      user_name = articleWrapper.optString("username");
      user_name = this.forNullString_point(user_name);
      item.setUser_name(user_name);
      item.setUid(articleWrapper.optString("uid"));
      String avatarurl = "";
      avatarurl = articleWrapper.optString("avatar");
      avatarurl = this.forNullString_0(avatarurl);
      item.setAvatarurl(avatarurl);
      item.setAddress(articleWrapper.optString("address"));
      item.setImg600(articleWrapper.optString("imgapp"));
      JSONArray imgs = articleWrapper.optJSONArray("imgs");
      if (imgs != null && imgs.length() > 0) {
         // Width, height and size each fall back to 0 when missing or non-numeric, since every
         // parse has its own empty catch.
         JSONObject img = imgs.optJSONObject(0);
         String imgOrigin = img.optString("origin");
         item.setImgOrigin(imgOrigin);
         String width = img.optString("width");
         width = this.forNullString_0(width);
         int wid = 0;

         try {
            wid = Integer.valueOf(width);
         } catch (Exception ex) {
         }

         item.setWidLivePic(wid);
         String height = img.optString("height");
         height = this.forNullString_0(height);
         int hei = 0;

         try {
            hei = Integer.valueOf(height);
         } catch (Exception ex) {
         }

         item.setHeiLivePic(hei);
         String size = img.optString("size");
         size = this.forNullString_0(size);
         int picCount = 0;

         try {
            picCount = Integer.valueOf(size);
         } catch (Exception ex) {
         }

         item.setPicCount(picCount);
         // Image choice by size: 0 or 550 and above use the origin URL plus "-600", anything below
         // 550 uses the origin as is; size "300" keeps the origin and "800" gives origin + "-600".
         if (picCount == 0) {
            item.setImg0(item.getImgOrigin() + "-600");
         } else if (picCount < 550) {
            item.setImg0(item.getImgOrigin());
         } else {
            item.setImg0(item.getImgOrigin() + "-600");
         }
      }

      // The medal level URL is set only when a medal object exists; otherwise the item keeps its
      // default.
      JSONObject medal = articleWrapper.optJSONObject("medal");
      if (medal != null) {
         String levellist = medal.optString("levellist");
         item.setMedal_level_url(levellist);
      }

      item.setType_(keySuffix_);
      item.setViewType(typeClassSrc);
   }

   /**
    * Appends toplist or datalist entries of type live, wenzhang, newad and hottag in array order;
    * other types are skipped. For "toplist" the running StreamModel index is switched off and
    * horizontalTrack[0] grows by one per live or article item, which later decides where news and
    * recommend items go. For other lists each live or article item gets the next index after the
    * one already on the StreamModel.
    */
   public void addTopListItems(List<Integer> horizontalTrack, HomePuBuLiuUtil pubuliuUtil, JSONObject pubuliuObj, StreamModel streamModel, Context context, String datalist_type, JSONArray datalist_array, List<Info> infoList, int countryOrRegion, EmojiCodec emojiCodec, boolean isFirstPage, String pageNowStr, String fid, int headNum, int modThis, boolean showToPosition, boolean isMapHistory, String theCidZan, int startnum) {
      if (datalist_array != null && datalist_array.length() != 0) {
         streamModel.setTypeStr(datalist_type);
         int curTrackIndex = streamModel.getIndex();
         int nextTrackIndex = -1;
         // Example for toplist: horizontalTrack[0] is 0 and three live items follow, so each item
         // gets index -1 and horizontalTrack[0] ends at 3.
         if ("toplist".equalsIgnoreCase(datalist_type)) {
            nextTrackIndex = horizontalTrack.get(0);
            curTrackIndex = -1;
         } else if (curTrackIndex == -1) {
            curTrackIndex = 0;
         }

         LikeCollectStore likeStore = null;
         SharedPreferences spLikeStore = null;
         // The like/collect file for this cid is used only when it holds at least one entry; an
         // empty cid leaves likeStore null and skips restoring state.
         if (!isNullString_(theCidZan)) {
            spLikeStore = FanApplication.getInstance().getSharedPreferences("llspzcollect" + theCidZan, Context.MODE_PRIVATE);
            if (spLikeStore.getAll() == null || spLikeStore.getAll().isEmpty() || spLikeStore.getAll().size() == 0) {
               spLikeStore = null;
            }

            if (spLikeStore != null) {
               likeStore = new LikeCollectStore();
            }
         }

         for(int i = 0; i < datalist_array.length(); ++i) {
            Info item = new Info();
            JSONObject article = datalist_array.optJSONObject(i);
            String articleId = article.optString("type");
            // Live and article items restore their state with different LikeCollectStore methods,
            // readInfoStates and readInfoStatesSep.
            if ("live".equalsIgnoreCase(articleId)) {
               this.addLiveItem(true, streamModel, emojiCodec, article, null, item, infoList, "vhlive0", 239);
               if (likeStore != null) {
                  likeStore.readInfoStates(spLikeStore, item.getIdString(), item);
               }

               if (curTrackIndex != -1) {
                  ++curTrackIndex;
               }

               // Toplist items get index -1 here because the running index is off for that list.
               item.setIndex_(curTrackIndex);
               infoList.add(item);
               if (nextTrackIndex != -1) {
                  ++nextTrackIndex;
               }
            } else if ("wenzhang".equalsIgnoreCase(articleId)) {
               this.addArticleItem(true, streamModel, emojiCodec, article, null, item, infoList, "vharticle0", 240);
               if (likeStore != null) {
                  likeStore.readInfoStatesSep(spLikeStore, item.getIdString(), item);
               }

               if (curTrackIndex != -1) {
                  ++curTrackIndex;
               }

               item.setIndex_(curTrackIndex);
               infoList.add(item);
               if (nextTrackIndex != -1) {
                  ++nextTrackIndex;
               }
            } else if ("newad".equalsIgnoreCase(articleId)) {
               // addAdItems appends its own wrapper, so this branch adds nothing else and leaves
               // both indexes unchanged.
               this.addAdItems(article, null, item, infoList, "vhad0104", 241);
            } else if ("hottag".equalsIgnoreCase(articleId)) {
               // The hottag item is added even when hottagnew is missing or empty, in which case
               // it keeps only default fields.
               this.addHotTagItems(pubuliuObj, streamModel, emojiCodec, article, null, item, infoList, "vhhottag0106", 242);
               infoList.add(item);
            }
         }

         // Only the toplist pass writes horizontalTrack[0]; datalist passes leave it as it was.
         if (nextTrackIndex != -1) {
            horizontalTrack.set(0, nextTrackIndex);
         }

         if (curTrackIndex != -1) {
            streamModel.setIndex(curTrackIndex);
         }

      }
   }

   /**
    * Inserts live and article recommendations into infoList, using the
    * "Homepage_stream_remmend_cache" file to remember what was shown. The page slot key is
    * "reitem"+fid+page+"0", and the per-item key "reitemp"+fid+type+id records the page an item
    * was first placed on. Accepted items also get a numbered "same" record and raise
    * stream_recommend_num, whose first-use time parseStreamPage checks for its 30-day reset.
    */
   public void addRecommendItems(List<Integer> horizontalTrack, HomePuBuLiuUtil pubuliuUtil, JSONObject pubuliuObj, StreamModel streamModel, Context context, String datalist_type, JSONArray datalist_array, List<Info> infoList, int countryOrRegion, EmojiCodec emojiCodec, boolean isFirstPage, String pageNowStr, String fid, int headNum, int modThis, boolean showToPosition, boolean isMapHistory, String theCidZan, int startnum) {
      if (datalist_array != null && datalist_array.length() != 0) {
         streamModel.setTypeStr(datalist_type);
         // Insert position: 6 without the top view, otherwise horizontalTrack[0] +
         // horizontalTrack[1] + 6; a 5-item header after 3 toplist items gives 14.
         int rei = 6;
         boolean showTopView = streamModel.getShowTopView();
         if (showTopView) {
            rei = horizontalTrack.get(0) + horizontalTrack.get(1) - 1 + 7;
         }

         SharedPreferences spHomepage_remmend = context.getSharedPreferences("Homepage_stream_remmend_cache", Context.MODE_PRIVATE);
         // The counter and its time are read once into locals, so several acceptances in one call
         // number their "same" records one after another.
         int streamRecommendNum = spHomepage_remmend.getInt("stream_recommend_num" + fid, 0);
         long streamRecommendNumtime = spHomepage_remmend.getLong("stream_recommend_numtime" + fid, -1L);
         LikeCollectStore likeStore = null;
         SharedPreferences spLikeStore = null;
         if (!isNullString_(theCidZan)) {
            spLikeStore = FanApplication.getInstance().getSharedPreferences("llspzcollect" + theCidZan, Context.MODE_PRIVATE);
            if (spLikeStore.getAll() == null || spLikeStore.getAll().isEmpty() || spLikeStore.getAll().size() == 0) {
               spLikeStore = null;
            }

            if (spLikeStore != null) {
               likeStore = new LikeCollectStore();
            }
         }

         for(int i = 0; i < datalist_array.length(); ++i) {
            Info item = new Info();
            JSONObject article = datalist_array.optJSONObject(i);
            String articleId = article.optString("type");
            String articleOriginId = article.optString("id");
            // Only live and wenzhang entries reach the de-duplication check; any other type is
            // dropped.
            boolean bIsOk = false;
            if ("live".equalsIgnoreCase(articleId)) {
               bIsOk = true;
               this.addLiveItem(false, streamModel, emojiCodec, article, null, item, infoList, "vhlive0", 239);
               if (likeStore != null) {
                  likeStore.readInfoStates(spLikeStore, item.getIdString(), item);
               }
            } else if ("wenzhang".equalsIgnoreCase(articleId)) {
               bIsOk = true;
               this.addArticleItem(false, streamModel, emojiCodec, article, null, item, infoList, "vharticle0", 240);
               if (likeStore != null) {
                  likeStore.readInfoStatesSep(spLikeStore, item.getIdString(), item);
               }
            }

            boolean isokdata = false;
            if (bIsOk) {
               // The loop runs once with slot 0, so ii is 0 in every key; with fid "5" and page
               // "1" the slot key is "reitem510".
               for(int ii = 0; ii < 1; ++ii) {
                  String reitem = "-1";
                  reitem = spHomepage_remmend.getString("reitem" + fid + pageNowStr + ii, "-1");
                  if (reitem == null) {
                     reitem = "-1";
                  }

                  // Trace for live id 9 on page 1: the first load finds slot "-1" and no reitemp
                  // record, stores "live9" and accepts it. A reload without showToPosition finds
                  // "live9" in the slot, resets it to "-1" and drops the item; the next reload
                  // finds the slot empty but the reitemp record present and drops it again.
                  if (!reitem.equalsIgnoreCase(articleId + articleOriginId)) {
                     if ("-1".equalsIgnoreCase(reitem)) {
                        String reitemAB = "-1";
                        // reitemp holds the page the item was first placed on; any stored value
                        // other than "-1" blocks the item.
                        reitemAB = spHomepage_remmend.getString("reitemp" + fid + articleId + articleOriginId, "-1");
                        if ("-1".equalsIgnoreCase(reitemAB)) {
                           isokdata = true;
                           SharedPreferences.Editor reEditor = spHomepage_remmend.edit();
                           reEditor.putString("reitem" + fid + pageNowStr + ii, articleId + articleOriginId);
                           reEditor.putString("reitemp" + fid + articleId + articleOriginId, pageNowStr);
                           ++streamRecommendNum;
                           // The counter is raised before use, so "same" records are numbered from
                           // 1, matching the 1-based keys parseStreamPage clears.
                           reEditor.putString("same" + fid + streamRecommendNum, articleId + articleOriginId);
                           reEditor.putInt("stream_recommend_num" + fid, streamRecommendNum);
                           // The time is written only for the first recommendation after a reset,
                           // and parseStreamPage measures its 30 days from it.
                           if (-1L == streamRecommendNumtime) {
                              streamRecommendNumtime = System.currentTimeMillis();
                              reEditor.putLong("stream_recommend_numtime" + fid, streamRecommendNumtime);
                           }

                           reEditor.commit();
                           item.setRecommend(true);
                           item.setTypeDetail("");
                           break;
                        }
                     }
                  } else if (showToPosition) {
                     isokdata = true;
                     item.setRecommend(true);
                     item.setTypeDetail("");
                  } else {
                     SharedPreferences.Editor reEditor = spHomepage_remmend.edit();
                     reEditor.putString("reitem" + fid + pageNowStr + ii, "-1");
                     reEditor.commit();
                  }
               }
            }

            // Every accepted item goes to the same position rei, so a later one lands before an
            // earlier one; when rei is past the end the item is appended.
            if (isokdata) {
               String positionLog = "\u6dfb\u52a0 \u63a8\u8350 \u4f4d\u7f6e " + rei;
               if (rei >= 0) {
                  if (rei >= infoList.size()) {
                     infoList.add(item);
                  } else {
                     infoList.add(rei, item);
                  }
               } else {
                  infoList.add(item);
               }
            }
         }

      }
   }

   /**
    * Places up to two live news items from news_list, using the "spxinwen0108" file with
    * "xw"-prefixed keys and two page slots, "0" and "1". Slot logic follows addRecommendItems, but
    * an item blocked by its reitemp record, or facing a slot that holds another item, moves on to
    * the next slot. The first placed item goes to rei and the second to rei + 3; any further
    * accepted item is recorded in the preferences but not inserted.
    */
   public void addNewsItems(List<Integer> horizontalTrack, HomePuBuLiuUtil pubuliuUtil, JSONObject pubuliuObj, StreamModel streamModel, Context context, String datalist_type, JSONArray datalist_array, List<Info> infoList, int countryOrRegion, EmojiCodec emojiCodec, boolean isFirstPage, String pageNowStr, String fid, int headNum, int modThis, boolean showToPosition, boolean isMapHistory, String theCidZan, int startnum) {
      if (datalist_array != null && datalist_array.length() != 0) {
         streamModel.setTypeStr(datalist_type);
         String pageLog = " \u65b0\u95fb page " + pageNowStr;
         int rei = 0;
         boolean showTopView = streamModel.getShowTopView();
         if (showTopView) {
            // rei is horizontalTrack[0] + horizontalTrack[1] with the top view and 0 without; a
            // 5-item header and 3 toplist items give 8 for the first news item and 11 for the
            // second.
            rei = horizontalTrack.get(0) + horizontalTrack.get(1) - 1 + 1;
         }

         SharedPreferences spHomepage_news = context.getSharedPreferences("spxinwen0108", Context.MODE_PRIVATE);
         // As in addRecommendItems, the counter and time live in locals for the whole call.
         int streamXwNum = spHomepage_news.getInt("stream_xw_num" + fid, 0);
         long streamXwNumtime = spHomepage_news.getLong("stream_xw_numtime" + fid, -1L);
         int newsNum = 0;
         LikeCollectStore likeStore = null;
         SharedPreferences spLikeStore = null;
         if (!isNullString_(theCidZan)) {
            spLikeStore = FanApplication.getInstance().getSharedPreferences("llspzcollect" + theCidZan, Context.MODE_PRIVATE);
            if (spLikeStore.getAll() == null || spLikeStore.getAll().isEmpty() || spLikeStore.getAll().size() == 0) {
               spLikeStore = null;
            }

            if (spLikeStore != null) {
               likeStore = new LikeCollectStore();
            }
         }

         for(int i = 0; i < datalist_array.length(); ++i) {
            Info item = new Info();
            JSONObject newsObj = datalist_array.optJSONObject(i);
            String articleId = newsObj.optString("type");
            String articleOriginId = newsObj.optString("id");
            boolean bIsOk = false;
            // Only "live" entries are considered; every other type in news_list is skipped.
            if ("live".equalsIgnoreCase(articleId)) {
               bIsOk = true;
               this.addLiveNewsItem(false, streamModel, emojiCodec, newsObj, null, item, infoList, "vhxinw1", 243);
               if (likeStore != null) {
                  likeStore.readInfoStates(spLikeStore, item.getIdString(), item);
               }
            }

            boolean isokdata = false;
            if (bIsOk) {
               for(int ii = 0; ii < 2; ++ii) {
                  String reitem = "-1";
                  reitem = spHomepage_news.getString("xwreitem" + fid + pageNowStr + ii, "-1");
                  if (reitem == null) {
                     reitem = "-1";
                  }

                  if (!reitem.equalsIgnoreCase(articleId + articleOriginId)) {
                     if ("-1".equalsIgnoreCase(reitem)) {
                        String reitemAB = "-1";
                        reitemAB = spHomepage_news.getString("xwreitemp" + fid + articleId + articleOriginId, "-1");
                        if ("-1".equalsIgnoreCase(reitemAB)) {
                           isokdata = true;
                           SharedPreferences.Editor reEditor = spHomepage_news.edit();
                           reEditor.putString("xwreitem" + fid + pageNowStr + ii, articleId + articleOriginId);
                           reEditor.putString("xwreitemp" + fid + articleId + articleOriginId, pageNowStr);
                           ++streamXwNum;
                           reEditor.putString("xwsame" + fid + streamXwNum, articleId + articleOriginId);
                           reEditor.putInt("stream_xw_num" + fid, streamXwNum);
                           if (-1L == streamXwNumtime) {
                              streamXwNumtime = System.currentTimeMillis();
                              reEditor.putLong("stream_xw_numtime" + fid, streamXwNumtime);
                           }

                           reEditor.commit();
                           item.setRecommend(true);
                           item.setTypeDetail("");
                           ++newsNum;
                           break;
                        }

                        // An item already recorded for another page falls through to slot 1, so
                        // one page can hold two distinct news items across loads.
                        isokdata = false;
                     }
                  } else if (showToPosition) {
                     isokdata = true;
                     item.setRecommend(true);
                     item.setTypeDetail("");
                     ++newsNum;
                     break;
                  } else {
                     SharedPreferences.Editor reEditor = spHomepage_news.edit();
                     reEditor.putString("xwreitem" + fid + pageNowStr + ii, "-1");
                     reEditor.commit();
                     break;
                  }
               }
            }

            if (isokdata) {
               String newsLog = " \u7b2c " + newsNum + " \u6761 \u65b0\u95fb";
               // newsNum counts items accepted in this call only, starting from 0.
               if (newsNum == 1) {
                  if (rei >= infoList.size()) {
                     infoList.add(item);
                  } else {
                     infoList.add(rei, item);
                  }
               } else if (newsNum == 2) {
                  int secondPosition = rei + 3;
                  if (secondPosition >= infoList.size()) {
                     infoList.add(item);
                  } else {
                     infoList.add(secondPosition, item);
                  }
               }
            }
         }

      }
   }

   /**
    * Parses a discovery-style response into a root Info whose listInfo holds header items and one
    * Info per msg entry, and whose listBanner holds channels. A null or empty response returns
    * null; a status other than "1" returns only the status and msg. binahss "1" enables the
    * banner, live tip, navbar and friend recommendation blocks, and isDev is stored on each image
    * Info.
    */
   public Info parseHomeData(String response, EmojiCodec emoji, String binahss, boolean isDev) {
      if (isNullString_(response)) {
         return null;
      } else {
         // status reported when the response cannot be parsed
         String errorStatus = "10086";
         SharedPreferences settings = null;
         int p;
         String country;

         // If reading settings throws, the location code becomes -1 and the country empty, which
         // keeps the live tip conditions below false.
         try {
            settings = this.context.getSharedPreferences(PrefKeys.SETTINGS_PREFS, Context.MODE_PRIVATE);
            p = LocationUtil.getInstance().getIncn();
            country = settings.getString("notice_live_status", "");
         } catch (Exception ex) {
            p = -1;
            country = "";
         }

         String img620 = "";

         try {
            // Any exception here, including from a null settings, leaves the avatar URL empty.
            img620 = settings.getString(PrefKeys.AVATAR_URL_KEY, "");
         } catch (Exception ex) {
         }

         Info infoRoot0 = new Info();

         try {
            JSONObject e = new JSONObject(response);
            String mothod = e.optString("status");
            String msg = e.optString("msg");
            // The cid is normalized and stored on the root before the status check, so failed
            // responses carry it too.
            String cid = this.forNullString_point(e.optString("cid"));
            infoRoot0.setCid_(cid);
            if ("1".equals(mothod)) {
               infoRoot0.setStatus(mothod);
               JSONObject userrecommend = e.optJSONObject("userrecommend");
               // The userrecommend text and URL go into params4 and params5 of the root.
               if (userrecommend != null && userrecommend.length() > 0) {
                  String rtt_title = userrecommend.optString("text");
                  String rtt_url = userrecommend.optString("url");
                  rtt_title = this.forNullString_(rtt_title);
                  rtt_url = this.forNullString_(rtt_url);
                  infoRoot0.params4 = rtt_title;
                  infoRoot0.params5 = rtt_url;
               }

               JSONObject fufufuObj = e.optJSONObject("find_ad");
               String param40112 = e.optString("banner_ratio");
               float fufufuObj1 = 1.0F;

               try {
                  // banner_ratio as a float, 1.0 when missing or malformed.
                  fufufuObj1 = Float.valueOf(param40112);
               } catch (Exception ex) {
               }

               List<Info> infoList = new ArrayList<>();
               if ("1".equals(binahss)) {
                  // A real banner needs a non-empty find_ad and HomeUtil.checkConfigChanged false
                  // for the settings file.
                  if (fufufuObj != null && fufufuObj.length() != 0 && !HomeUtil.checkConfigChanged(settings)) {
                     String img5s = fufufuObj.optString("img5s");
                     fufufuObj.optString("img6");
                     String img6p = fufufuObj.optString("img6p");
                     String strURLdizhi = fufufuObj.optString("url");
                     String param40114 = fufufuObj.optString("module");
                     String param40115 = fufufuObj.optString("info_id");
                     Info item = new Info();
                     item.setWithBanner(true);
                     infoRoot0.setWithBanner(true);
                     item.setImg_path_5s(img5s);
                     item.setImg_path_6p(img6p);
                     item.setLive_tu_http(strURLdizhi);
                     item.setLive_tu_mod(param40114);
                     item.setLive_tu_info(param40115);
                     item.setType_("disbanner");
                     item.setCodeBanner(130);
                     item.setPercentage_(fufufuObj1);
                     infoList.add(item);
                     // && binds tighter than ||, so this holds for location 2 or 0, or for 1 only
                     // when notice_live_status is "1", and in each case only for cid "3".
                     if ((p == 2 || p == 0 || p == 1 && "1".equals(country)) && "3".equals(cid)) {
                        // index_live_array cycles through PrefKeys.LIVE_TIPS: the stored value is
                        // wrapped to 0 once it reaches the array length, used, then saved plus
                        // one. With three tips successive calls show 0, 1, 2, 0 and so on.
                        int indexLiveArray3 = settings.getInt("index_live_array", 0);
                        if (indexLiveArray3 >= PrefKeys.LIVE_TIPS.length) {
                           indexLiveArray3 = 0;
                        }

                        Info localuerploadremindintent2 = new Info();

                        try {
                           localuerploadremindintent2.setContent(PrefKeys.LIVE_TIPS[indexLiveArray3]);
                        } catch (Exception ex) {
                           localuerploadremindintent2.setContent(PrefKeys.LIVE_TIPS[0]);
                        }

                        localuerploadremindintent2.setType_("discoveryremindissuelive");
                        localuerploadremindintent2.setAvatarurl(img620);
                        infoList.add(localuerploadremindintent2);
                        settings.edit().putInt("index_live_array", indexLiveArray3 + 1).commit();
                     }
                  } else {
                     // Without a usable find_ad banner a blank placeholder is added when
                     // BannerAdHelper.shouldShowDquanTop returns true; this helper gets null
                     // arguments.
                     BannerAdHelper itemBanehr = new BannerAdHelper(null, null, null);
                     boolean ad = itemBanehr.shouldShowDquanTop();
                     if (ad) {
                        Info indexLiveArray = new Info();
                        indexLiveArray.setWithBanner(true);
                        infoRoot0.setWithBanner(true);
                        indexLiveArray.setImg_path_5s("");
                        indexLiveArray.setImg_path_6p("");
                        indexLiveArray.setLive_tu_http("");
                        indexLiveArray.setLive_tu_mod("");
                        indexLiveArray.setLive_tu_info("");
                        indexLiveArray.setType_("disbanner");
                        indexLiveArray.setCodeBanner(130);
                        // This fixed negative percentage marks the placeholder and differs from
                        // the value parseBanners uses.
                        indexLiveArray.setPercentage_(-4909.0F);
                        infoList.add(indexLiveArray);
                     }

                     if ((p == 2 || p == 0 || p == 1 && "1".equals(country)) && "3".equals(cid)) {
                        int indexLiveArray1 = settings.getInt("index_live_array", 0);
                        if (indexLiveArray1 >= PrefKeys.LIVE_TIPS.length) {
                           indexLiveArray1 = 0;
                        }

                        Info localuerploadremindintent = new Info();

                        try {
                           localuerploadremindintent.setContent(PrefKeys.LIVE_TIPS[indexLiveArray1]);
                        } catch (Exception ex) {
                           localuerploadremindintent.setContent(PrefKeys.LIVE_TIPS[0]);
                        }

                        localuerploadremindintent.setType_("discoveryremindissuelive");
                        localuerploadremindintent.setAvatarurl(img620);
                        infoList.add(localuerploadremindintent);
                        settings.edit().putInt("index_live_array", indexLiveArray1 + 1).commit();
                     } else if (!ad) {
                        Info localuerploadremindintent1 = new Info();
                        localuerploadremindintent1.setWithBanner(false);
                        localuerploadremindintent1.setType_("disbanner");
                        localuerploadremindintent1.setPercentage_(fufufuObj1);
                        infoList.add(localuerploadremindintent1);
                     }
                  }

                  // For cid "6" navbars are parsed only when the array is non-empty and navstyle
                  // is positive; navstyle goes into codeAdminInfo.
                  if ("6".equals(cid)) {
                     JSONArray msg6 = e.optJSONArray("navbars");
                     int data6 = e.optInt("navstyle");
                     if (msg6 != null && msg6.length() > 0 && data6 > 0) {
                        infoRoot0.setListNavbar(this.parseNavbars(e));
                        infoRoot0.setCodeAdminInfo(data6);
                        infoRoot0.setWithNavBars(true);
                     }
                  }
               }

               // The count of header items added so far, stored as num_remove on each msg item
               // built below.
               int param4011 = infoList.size();
               JSONArray dataListHome = e.optJSONArray("msg");
               if (dataListHome != null && dataListHome.length() != 0) {
                  // On a JSON error the root status shows how far parsing got: "10086" before the
                  // msg list, "10086a1list" once it is reached and "10086a1lista1channel" inside
                  // the channel loop; with no msg list the last form is "10086a1channel".
                  errorStatus = "10086" + "a1list";
                  String buttonmap = context.getString(R.string.partner_time);
                  String summary = context.getString(R.string.partner_place);
                  // these values carry over to later items that lack them
                  String g_datetime = "";
                  String img580 = "";
                  String displayorder = "";
                  String displayorderBottom = "";
                  String address = "";
                  String gid = "";
                  String lat = "";
                  String lng = "";
                  String starttime = "";
                  String backtime = "";
                  String partner_cutcontent = "";
                  String classify = "";
                  String coord_scenicid = "";
                  SpannableString spanStr = null;

                  for(int index = 0; index < dataListHome.length(); ++index) {
                     Info item1 = new Info();
                     JSONObject article = dataListHome.getJSONObject(index);
                     JSONObject location = article.optJSONObject("descrip");
                     if (location != null) {
                        // "img" is read both as an object and as an array; optJSONObject and
                        // optJSONArray return null for the other kind, so only one of the two
                        // blocks applies to an entry.
                        JSONObject intirtu = location.optJSONObject("img");
                        if (intirtu != null && intirtu.length() != 0) {
                           String img220 = intirtu.optString("220");
                           String partner_img_600 = intirtu.optString("600");
                           String faceImg = intirtu.optString("origin");
                           img580 = intirtu.optString("580");
                           item1.setImg200(img220);
                           item1.setImg600(partner_img_600);
                           item1.setImgOrigin(faceImg);
                        }

                        address = location.optString("address");
                        lat = location.optString("lat");
                        lng = location.optString("lng");
                        gid = location.optString("gid");
                        JSONArray imgObj = location.optJSONArray("img");
                        if (imgObj != null && imgObj.length() != 0) {
                           List<Info> imgInfoList = new ArrayList<>();
                           List<String> originList = new ArrayList<>();

                           for(int i = 0; i < imgObj.length(); ++i) {
                              JSONObject imgItemObj = imgObj.optJSONObject(i);
                              if (imgItemObj != null) {
                                 String img200 = imgItemObj.optString("200");
                                 String img6000 = imgItemObj.optString("600");
                                 String imgOrigin = imgItemObj.optString("origin");
                                 if (isDev) {
                                    this.isNullString_(img6000);
                                 }

                                 Info imgItem = new Info();
                                 imgItem.setWonDev(isDev);
                                 imgItem.setImg200(img200);
                                 imgItem.setImg600(img6000);
                                 imgItem.setImgOrigin(imgOrigin);
                                 imgInfoList.add(imgItem);
                                 originList.add(this.forNullString_point(imgOrigin));
                              }
                           }

                           item1.setListImg(imgInfoList);
                           item1.setLive_images(originList);
                           item1.setImgCount(imgInfoList.size());
                        }

                        JSONObject live_ht_Obj = location.optJSONObject("newtagapp");
                        if (live_ht_Obj != null && live_ht_Obj.length() != 0) {
                           // Each key of newtagapp becomes a tag id with its value as the name, in
                           // the order the JSONObject yields its keys.
                           Iterator<String> tagKeys = live_ht_Obj.keys();
                           List<Info> tagInfoList = new ArrayList<>();

                           while(tagKeys.hasNext()) {
                              String item_tag = tagKeys.next();
                              String tagName = this.forNullString_point(live_ht_Obj.optString(item_tag));
                              String tagId = this.forNullString_point(item_tag);
                              Info tagItem = new Info();
                              tagItem.setLive_ht_id(tagId);
                              tagItem.setLive_ht_name(tagName);
                              tagInfoList.add(tagItem);
                           }

                           item1.setListTag(tagInfoList);
                        }

                        JSONObject addressid = location.optJSONObject("addressid");
                        String intirtu0 = location.optString("fid");
                        if (addressid != null && addressid.length() != 0) {
                           ArrayList<Info> intirtu1 = new ArrayList<>();
                           Iterator<String> backth = addressid.keys();
                           // The hot region list comes from buildKeyedInfoList over the addressid
                           // keys, with the entry's fid passed along.
                           item1.setLive_hotRegion(this.buildKeyedInfoList(backth, addressid, null, "", "", intirtu1, "addressid", intirtu0, 0));
                        }

                        String destination = location.optString("destination");
                        // A non-empty destination has its "|" separators turned into spaces and is
                        // prefixed with the place label; an empty one clears spanStr, while an
                        // entry without descrip keeps the previous span.
                        if (!"".equals(destination) && destination != null) {
                           try {
                              destination = destination.replaceAll("\\|", "     ");
                              spanStr = new SpannableString(context.getString(R.string.partner_place) + "     " + destination);
                           } catch (Exception ex) {
                           }
                        } else {
                           destination = "";
                           spanStr = null;
                        }

                        starttime = location.optString("starttime");
                        backtime = location.optString("backtime");
                        // Summary text: time label, "start~back", a newline, then the place label
                        // and destination, e.g. the label followed by "08:00~18:00" on the first
                        // line.
                        partner_cutcontent = buttonmap + starttime + "~" + backtime + "\n" + summary + destination;
                        classify = location.optString("classfy");
                        coord_scenicid = location.optString("scenicid");
                     }

                     String detailAuthorId = article.optString("id");
                     String logId = article.optString("logid");
                     String avatar = article.optString("avatar");
                     String type = article.optString("type");
                     String classifyType = article.optString("classify");
                     String classifyRaw = article.optString("classify");
                     String cname = article.optString("cname");
                     String uid = article.optString("uid");
                     String url = article.optString("url");
                     String username = article.optString("username");
                     String subject = article.optString("subject");
                     String content = article.optString("content");
                     String onecount = article.optString("onecount");
                     String twocount = article.optString("twocount");
                     String support = article.optString("support");
                     String qid = article.optString("qid");
                     String iscollects = article.optString("iscollects");
                     String iszan = article.optString("iszan");
                     String dateline = article.optString("dateline");
                     // Unless the entry's type is "newad", type is replaced by its classify value,
                     // so classify drives the branches below.
                     if (this.isNullOr_0(type) || !"newad".equalsIgnoreCase(type)) {
                        type = classifyType;
                     }

                     String isfollow = article.optString("isfollow");
                     String medal = article.optString("medal");
                     String inodeName = article.optString("inode_name");
                     String dTime = article.optString("d_time");
                     String thirdPartyLogo = article.optString("ThirdPartyLogo");
                     String fTitle = article.optString("f_title");
                     String reReason = article.optString("r_time");
                     String isFav = this.forNullString_0(iscollects);
                     String isZan = this.forNullString_0(iszan);
                     String medal_level_url = this.forNullString_0(medal);
                     String replace_username = this.forNullString_0(isfollow);
                     if ("DCalendar".equals(type)) {
                        String nodeName = this.forNullString_point(inodeName);
                        String dTimeText = this.forNullString_(dTime);
                        String logo = this.forNullString_(thirdPartyLogo);
                        String description = this.forNullString_(fTitle);
                        String cTime;
                        String p_datetime;
                        if (!this.isNullString_(dTimeText)) {
                           // d_time is in seconds; appending "000" turns it into milliseconds
                           // before formatting.
                           String reItem1 = dTimeText + "000";

                           try {
                              long millis = Long.valueOf(reItem1);
                              // Positions in the formatted text: 0-3 year, 5-6 month, 7 the
                              // literal after the month, 8-9 day and 11 onward the weekday in the
                              // default locale; p_datetime takes 5-8, g_datetime 8-10 and cTime
                              // the rest.
                              String num_event_time = (new SimpleDateFormat("yyyy-MM\u6708dd E")).format(Long.valueOf(millis));
                              num_event_time.substring(2, 4);
                              p_datetime = num_event_time.substring(5, 8);

                              try {
                                 // g_datetime is declared outside the loop, so an entry whose
                                 // d_time is empty or unparsable still carries the day from the
                                 // previous calendar entry.
                                 g_datetime = num_event_time.substring(8, 10);
                                 cTime = num_event_time.substring(11);
                              } catch (Exception ex) {
                                 cTime = "";
                              }
                           } catch (Exception ex) {
                              p_datetime = "";
                              cTime = "";
                           }
                        } else {
                           cTime = "";
                           p_datetime = "";
                        }

                        item1.setName_1(nodeName);
                        // Joins the weekday and r_time with " · ", giving just " · " plus r_time
                        // when no date was parsed.
                        item1.setcTime(cTime + " \u00b7 " + reReason);
                        item1.setTag_img(logo);
                        item1.setDescription(description);
                        item1.setG_datetime(g_datetime);
                        item1.setP_datetime(p_datetime);
                     } else if ("wenzhang".equals(type) || "newarticle".equals(type)) {
                        displayorder = context.getString(R.string.tv_article);
                        // Zero or empty counts are left out, e.g. onecount "12" and twocount "0"
                        // show only "12" with the like label.
                        displayorderBottom = this.formatCounts(onecount, context.getString(R.string.zan), twocount, context.getString(R.string.comment617));
                     } else if ("question".equals(type) || "newquestion".equals(type)) {
                        displayorder = context.getString(R.string.tv_wenti);
                        displayorderBottom = this.formatCounts(onecount, context.getString(R.string.discovery_concern_display), twocount, context.getString(R.string.drafts_list_qaa_reply));
                     } else if ("answer".equals(type) || "newanswer".equals(type)) {
                        displayorder = context.getString(R.string.drafts_list_qaa_reply);
                        displayorderBottom = this.formatCounts(onecount, context.getString(R.string.discovery_zan_display), twocount, context.getString(R.string.discovery_commentcount_display));
                     } else if ("live".equals(type) || "newlive".equals(type)) {
                        displayorder = context.getString(R.string.tv_live);
                        displayorderBottom = "";
                     } else if ("newyueban".equals(type)) {
                        displayorder = context.getString(R.string.tv_article);
                        // newyueban passes "0" as the first count, so only onecount with the
                        // comment label can show.
                        displayorderBottom = this.formatCounts("0", context.getString(R.string.zan), onecount, context.getString(R.string.comment617));
                     } else if ("newtip".equals(type)) {
                        displayorder = context.getString(R.string.drafts_list_qaa_reply);
                        displayorderBottom = this.formatCounts(onecount, context.getString(R.string.zan), twocount, context.getString(R.string.comment617));
                     } else if ("toplist".equals(type)) {
                        displayorder = context.getString(R.string.billboard_);
                        // Toplist items use the 580 image for both the 600 and face image fields;
                        // img580 carries over from an earlier entry when this one has no image
                        // object.
                        displayorderBottom = this.formatCounts(onecount, context.getString(R.string.zan), twocount, context.getString(R.string.me_detail_collect));
                        item1.setImg600(img580);
                        item1.setFaceImg(img580);
                     } else if ("newad".equalsIgnoreCase(type)) {
                        String adId = article.optString("id");
                        JSONArray modCode2 = article.optJSONArray("material");
                        // A newad entry with material adds only the chosen ad Info and skips
                        // everything below through continue; without material it falls through and
                        // is built like other entries, keeping the previous labels.
                        if (modCode2 != null && modCode2.length() > 0) {
                           List<AdModel> itemRE = new ArrayList<>();
                           itemRE = this.parseAdModels(modCode2, adId);
                           // The ad index comes from RegionCacheManager for "discoverylist_"+cid,
                           // the ad id and the material length, and is used on the list from
                           // parseAdModels.
                           int ditrict = RegionCacheManager.getInstance().nextAdIndexForRegion("discoverylist_" + cid, adId, modCode2.length());
                           AdModel adaidi1 = itemRE.get(ditrict);
                           Info localuerploadremindintent3 = new Info();
                           localuerploadremindintent3.setAdModel(adaidi1);
                           localuerploadremindintent3.setType_(adaidi1.getType_());
                           localuerploadremindintent3.setType(adaidi1.getType());
                           infoList.add(localuerploadremindintent3);
                           continue;
                        }
                     } else {
                        displayorder = context.getString(R.string.article_what_events);
                        displayorderBottom = "";
                     }

                     String typeBehavior;
                     // The "new*" types get a behavior phrase, the discovery_from_your_concern
                     // label as displayorder and a "_from" suffix, so "newlive" becomes
                     // "newlive_from"; other types get an empty phrase.
                     if (!"newlive".equals(type) && !"newquestion".equals(type) && !"newanswer".equals(type) && !"newtip".equals(type) && !"newarticle".equals(type) && !"newyueban".equals(type)) {
                        typeBehavior = "";
                     } else {
                        if ("newlive".equals(type)) {
                           typeBehavior = "\u5206\u4eab\u4e86\u6b64\u523b";
                        } else if ("newquestion".equals(type)) {
                           typeBehavior = "\u63d0\u95ee";
                        } else if ("newanswer".equals(type)) {
                           typeBehavior = "\u56de\u7b54\u4e86\u95ee\u9898";
                        } else if ("newtip".equals(type)) {
                           typeBehavior = "\u70b9\u8bc4\u4e86";
                        } else if ("newarticle".equals(type)) {
                           typeBehavior = "\u53d1\u5e03\u4e86\u6587\u7ae0";
                        } else if ("newyueban".equals(type)) {
                           typeBehavior = "\u53d1\u5e03\u4e86\u7ea6\u4f34";
                        } else {
                           typeBehavior = "";
                        }

                        displayorder = context.getString(R.string.discovery_from_your_concern);
                        type = type + "_from";
                     }

                     String userName = this.forNullString_point(username);
                     // Subject and content go through decodeEmojiTags only when non-empty.
                     if (!this.isNullString_(subject)) {
                        subject = emoji.decodeEmojiTags(subject);
                     }

                     if (!this.isNullString_(content)) {
                        content = emoji.decodeEmojiTags(content);
                     }

                     String avatarUrl = this.forNullString_point(avatar);
                     // cid is normalized inside the loop and the normalized value is what the
                     // recommend check below compares.
                     cid = this.forNullString_point(cid);
                     String top = article.optString("top");
                     // Pinning applies only to cid "6" with top "2".
                     if ("6".equals(cid) && "2".equals(top)) {
                        item1.setTop_(true);
                     }

                     item1.setDetailAuthorId(detailAuthorId);
                     item1.setLogId(logId);
                     item1.setAvatarurl(avatarUrl);
                     item1.setCid_(cid);
                     item1.setType_(type);
                     item1.setDisplayorder(displayorder);
                     item1.setDisplayorderBottom1(displayorderBottom);
                     item1.setName(cname);
                     item1.setLive_location(address);
                     item1.setGid(gid);
                     item1.setLat(lat);
                     item1.setLng(lng);
                     item1.setUid(uid);
                     item1.setUrl(url);
                     item1.setUser_name(userName);
                     item1.setContent(content);
                     // twocount fills both the reply and the comment count, and onecount the like
                     // count.
                     item1.setReply(twocount);
                     item1.setComment_count(twocount);
                     item1.setZan(onecount);
                     item1.setIsZan(isZan);
                     item1.setDateline(dateline);
                     item1.setIsFav(isFav);
                     item1.setSupport(support);
                     item1.setSubject(subject);
                     item1.setQid_(qid);
                     if (spanStr != null) {
                        item1.setSpanStr(spanStr);
                     }

                     item1.setStartTime(starttime);
                     item1.setBackTime(backtime);
                     item1.setPartner_cutcontent(partner_cutcontent);
                     item1.setClassify(classify);
                     item1.setCoord_scenicid(coord_scenicid);
                     item1.setTypeBehavior(typeBehavior);
                     // Items labelled as coming from concern get "3"; others keep the normalized
                     // isfollow value.
                     item1.setShowConcernOrConcered(context.getString(R.string.discovery_from_your_concern).equals(displayorder) ? "3" : replace_username);
                     item1.setMedal_level_url(medal_level_url);
                     // applyExtras runs for live and newlive by the raw classify value, whatever
                     // the "_from" renaming did to type.
                     if ("live".equalsIgnoreCase(classifyRaw) || "newlive".equalsIgnoreCase(classifyRaw)) {
                        this.applyExtras(article, item1, logId);
                     }

                     item1.setNum_remove(param4011);
                     infoList.add(item1);
                  }
               }

               JSONArray recommendlist = e.optJSONArray("recommendlist");
               if ("1".equalsIgnoreCase(binahss)) {
                  if ("3".equalsIgnoreCase(cid) && recommendlist != null && recommendlist.length() != 0) {
                     long last_recommend_time = settings.getLong(PrefKeys.LAST_RECOMMEND_TIME_KEY, 0L);
                     // A stored recommend time older than 86400000 ms (one day) is reset to 0, and
                     // friend recommendations are parsed only while it is 0.
                     if (last_recommend_time != 0L && System.currentTimeMillis() - last_recommend_time > 86400000L) {
                        settings.edit().putLong(PrefKeys.LAST_RECOMMEND_TIME_KEY, 0L).commit();
                        last_recommend_time = 0L;
                     }

                     List<Info> recommendFriends = null;
                     if (last_recommend_time == 0L) {
                        recommendFriends = this.parseRecommendFriends(recommendlist);
                     }

                     // Friends are inserted from position 4 in order and need at least four items;
                     // two friends in a six-item list land at 4 and 5 and push the old 4 and 5 to
                     // 6 and 7.
                     if (recommendFriends != null && recommendFriends.size() != 0 && infoList.size() >= 4) {
                        for(int i = 0; i < recommendFriends.size(); ++i) {
                           infoList.add(i + 4, recommendFriends.get(i));
                        }
                     }
                  }
               }

               // Set after the friend insertion, so the root gets the final order.
               infoRoot0.setListInfo(infoList);
               JSONArray channelArray = e.optJSONArray("channel");
               if (channelArray != null && channelArray.length() != 0) {
                  List<Info> channelList = new ArrayList<>();
                  errorStatus = errorStatus + "a1channel";

                  for(int onecount2 = 0; onecount2 < channelArray.length(); ++onecount2) {
                     JSONObject channelObj = channelArray.getJSONObject(onecount2);
                     String comefrom = channelObj.optString("cname");
                     String channelCid = channelObj.optString("cid");
                     Info channelInfo = new Info();
                     comefrom = this.forNullString_point(comefrom);
                     if (this.isNullString_(channelCid)) {
                        // An empty channel cid is replaced by the discovery_channel_id_error
                        // string.
                        channelCid = context.getString(R.string.discovery_channel_id_error);
                     }

                     // Only the first channel is flagged through setBooleanPl(true).
                     boolean first = onecount2 == 0;
                     channelInfo.setName(comefrom);
                     channelInfo.setCid_(channelCid);
                     channelInfo.setBooleanPl(first);
                     channelList.add(channelInfo);
                  }

                  infoRoot0.setListBanner(channelList);
               }
            } else {
               infoRoot0.setStatus(mothod);
               infoRoot0.setMsgAdminInfo(msg);
            }
         } catch (JSONException ex) {
            ex.printStackTrace();
            // The status is replaced by errorStatus, even if "1" was set earlier; listInfo stays
            // unset when the error came before it.
            infoRoot0.setStatus(errorStatus);
         }

         return infoRoot0;
      }
   }

   /**
    * Builds one feed page: parses the JSON, stores map coordinates, optionally builds the header,
    * then adds toplist, recommend and datalist items and, for the waterfall layout (isPuBuLiu),
    * news and recommend items through the add*Items methods. A null or empty response returns
    * null; later failures return the partly filled item, which carries pagesnow.
    * currentStreamModel is updated in place and attached to the result only on the full path.
    */
   public Info parseStreamPage(String response, int pageNow, String theCidZan, EmojiCodec emoji, int countryOrRegion, String currentCid, String pageId, int codeOrder, boolean isFirstPage, boolean showTopView, boolean showToPosition, boolean isMapHistory, boolean showHistoryRecord, boolean isPuBuLiu, StreamModel currentStreamModel) {
      if (isNullString_(response)) {
         return null;
      } else {
         Info item = new Info();
         item.setPagesnow(pageNow);

         JSONObject datalist_arr;
         try {
            datalist_arr = new JSONObject(response);
         } catch (Exception ex) {
            // Unparseable JSON returns the item with only pagesnow set.
            return item;
         }

         JSONArray reviewPlaymapsArray = null;

         try {
            reviewPlaymapsArray = datalist_arr.optJSONArray("review_playmap_android");
         } catch (Exception ex) {
         }

         JSONObject msgObject;
         JSONObject cinfo;
         try {
            (new ConfigUtil()).updateNotSameMapFlag(reviewPlaymapsArray);
            String rsmsg = datalist_arr.optString("status");
            String msg = datalist_arr.optString("msg");
            item.setStatus(rsmsg);
            // A status other than "1" returns with the status and msg; a missing or empty msg
            // object returns with only the status.
            if (!"1".equals(rsmsg)) {
               item.setMsgAdminInfo(msg);
               return item;
            }

            msgObject = datalist_arr.optJSONObject("msg");
            if (msgObject == null || msgObject.length() == 0) {
               return item;
            }

            cinfo = msgObject.optJSONObject("cinfo");
         } catch (Exception ex) {
            return item;
         }

         // cinfo lat and long are stored as "cid<id>_lat" and "cid<id>_lon" in SPMapCidGuanXi; any
         // failure here is ignored.
         if (cinfo != null) {
            try {
               String sp = cinfo.optString("id");
               SharedPreferences sp1 = FanApplication.getInstance().getSharedPreferences("SPMapCidGuanXi", Context.MODE_PRIVATE);
               String latNew = cinfo.optString("lat");
               String lonNew = cinfo.optString("long");
               SharedPreferences.Editor editor = sp1.edit();
               editor.putString("cid" + sp + "_lat", latNew);
               editor.putString("cid" + sp + "_lon", lonNew);
               editor.commit();
               String otherstr = " - - -\u4fe1\u606f\u6d41\uff1a lat=" + latNew + "  , lon=" + lonNew;
            } catch (Exception ex) {
            }
         }

         try {
            SharedPreferences e = this.context.getSharedPreferences(PrefKeys.SETTINGS_PREFS, Context.MODE_PRIVATE);
            float phoneDensity = e.getFloat("phone_density", 1.0F);
            SharedPreferences sphm = this.context.getSharedPreferences("Homepage_stream_remmend_cache", Context.MODE_PRIVATE);
            // The counters are keyed by pageId, the same value passed as fid to addRecommendItems.
            int recommendNum = sphm.getInt("stream_recommend_num" + pageId, 0);
            if (recommendNum > 0) {
               long recommendtimed = sphm.getLong("stream_recommend_numtime" + pageId, -1L);
               // reset the recommend cache after 30 days
               if (-1L != recommendtimed && System.currentTimeMillis() - recommendtimed > 2592000000L) {
                  SharedPreferences.Editor listImgDetail = sphm.edit();

                  int listRegionType;
                  // The reset blanks "same" records 1 through recommendNum, zeroes the counter and
                  // time, and sets both slots of pages 0 to 30 back to "-1".
                  for(listRegionType = 0; listRegionType < recommendNum; ++listRegionType) {
                     listImgDetail.putString("same" + pageId + (listRegionType + 1), "");
                  }

                  listImgDetail.putInt("stream_recommend_num" + pageId, 0);
                  listImgDetail.putLong("stream_recommend_numtime" + pageId, -1L);

                  for(listRegionType = 0; listRegionType < 31; ++listRegionType) {
                     listImgDetail.putString("reitem" + pageId + listRegionType + "0", "-1");
                     listImgDetail.putString("reitem" + pageId + listRegionType + "1", "-1");
                  }

                  listImgDetail.commit();
               }
            }

            List<Info> dynamicList = new ArrayList<>();
            // Header items exist only with showTopView; without it the list starts empty and
            // headSize is 0.
            if (showTopView) {
               List<Info> headerList = HolderDrafts.mergeDraftHeaders(this.context, theCidZan, dynamicList, this.database);
               // The history record is added only when loadHistoryInfo returns data and
               // showHistoryRecord is set.
               Info var93 = HolderHistoryRecord.loadHistoryInfo(this.context, e, countryOrRegion, currentCid, pageId, codeOrder);
               Info var107 = new Info();
               var107.setType_("historyrecord");
               if (var93 != null) {
                  var107.setWithBanner(true);
                  var107.setListTag3(var93.getListTag3());
                  var107.setListStr(var93.getListStr());
                  var107.setDescribeList(var93.getDescribeList());
                  var107.setCountryOrRegion(countryOrRegion);
                  if (showHistoryRecord) {
                     headerList.add(var107);
                  }
               }

               JSONArray bubbleListArray = msgObject.optJSONArray("banner");
               // parseBanners appends to headerList and returns it, so the following add* calls
               // keep extending the same list.
               List<Info> bannerList = this.parseBanners(msgObject.optString("banner_ratio"), bubbleListArray, headerList, countryOrRegion, phoneDensity);
               Logger.debug("parse\u00a0home\u00a0data", "parseHomepageStream theorder = " + codeOrder);
               dynamicList = this.addNavbarItems(msgObject, bannerList, countryOrRegion, currentCid);
               dynamicList = this.addHotRegions(msgObject, dynamicList, countryOrRegion, codeOrder);
               dynamicList = this.addPlayMaps(msgObject, dynamicList, countryOrRegion, codeOrder, currentCid);
               // addInodeTags appends in place, so its return value is not needed.
               this.addInodeTags(msgObject, dynamicList, countryOrRegion, codeOrder);
               if (isPuBuLiu) {
                  Info var108 = new Info();
                  var108.setType_("vhtjti0106");
                  var108.setViewType(244);
                  dynamicList.add(var108);
                  // The waterfall marker's position, the last header index, is saved on the
                  // result.
                  item.setPositionPubuliu(dynamicList.size() - 1);
               }
            }

            int headSize = dynamicList.size();
            if (showTopView) {
               // hs_p_tvi records the header size; the settings key below stores one more, e.g. 7
               // for six header items and 1 without a header.
               this.hsPrefs.edit().putInt("hs_p_tvi", dynamicList.size()).commit();
            }

            e.edit().putInt("_tag_first_feed_data_list_index_", dynamicList.size() + 1).commit();
            currentStreamModel.setFid(currentCid);
            currentStreamModel.setCountryOrRegion(countryOrRegion);
            currentStreamModel.setCodeOrder(codeOrder);
            currentStreamModel.setPageNowInt(pageNow);
            currentStreamModel.setShowTopView(showTopView);
            currentStreamModel.setJsonPuBuLiu(isPuBuLiu);
            JSONArray thisInode = msgObject.optJSONArray("this_inode");
            if (thisInode != null && thisInode.length() > 0) {
               // this_inode names are joined with commas into paramsd, e.g. "A,B,C".
               String var130 = "";

               for(int theOrder1 = 0; theOrder1 < thisInode.length(); ++theOrder1) {
                  JSONObject homepageBinder1 = thisInode.optJSONObject(theOrder1);
                  if (homepageBinder1 != null) {
                     if (theOrder1 == 0) {
                        var130 = homepageBinder1.optString("name");
                     } else {
                        var130 = var130 + "," + homepageBinder1.optString("name");
                     }
                  }
               }

               currentStreamModel.setParamsd(var130);
            }

            HomePuBuLiuUtil pubuliuUtil = new HomePuBuLiuUtil();
            if (isPuBuLiu && showTopView) {
               JSONObject regionCinfo = msgObject.optJSONObject("cinfo");
               if (regionCinfo != null && regionCinfo.length() > 0) {
                  String var95 = regionCinfo.optString("id");
                  String var109 = regionCinfo.optString("belongid");
                  String var118 = this.forNullString_0(var95);
                  String flow_type = this.forNullString_0(var109);
                  // Region and belong ids, both normalized by forNullString_0, are saved for the
                  // waterfall only when they differ.
                  if (!var118.equalsIgnoreCase(flow_type)) {
                     pubuliuUtil.saveRegionIds(HomePuBuLiuUtil.Type.RegionId, var118, flow_type);
                  }
               }
            }

            // horizontalTrack starts as [0, header size]; addTopListItems advances the first slot,
            // and addNewsItems and addRecommendItems add both slots to find their insertion
            // points.
            List<Integer> horizontalTrack = new ArrayList<>();
            horizontalTrack.add(Integer.valueOf(0));
            horizontalTrack.add(Integer.valueOf(dynamicList != null ? dynamicList.size() : 0));
            if (showTopView) {
               JSONArray toplist = msgObject.optJSONArray("toplist");
               if (toplist != null && toplist.length() != 0) {
                  if (!isPuBuLiu) {
                     // The non-waterfall layout hands the toplist to parseStreamItems with zero
                     // offsets and startnum -1.
                     dynamicList = this.parseStreamItems(this.context, "toplist", toplist, dynamicList, countryOrRegion, emoji, isFirstPage, "" + pageNow, pageId, 0, 0, showToPosition, false, theCidZan, -1);
                  } else {
                     this.addTopListItems(horizontalTrack, pubuliuUtil, msgObject, currentStreamModel, this.context, "toplist", toplist, dynamicList, countryOrRegion, emoji, isFirstPage, "" + pageNow, pageId, 0, 0, showToPosition, false, theCidZan, -1);
                  }
               }
            }

            int var97 = dynamicList.size();
            JSONArray recommend = msgObject.optJSONArray("recommend");
            // In the waterfall layout recommend is skipped here and added later through
            // addRecommendItems.
            if (recommend != null && recommend.length() != 0 && !isPuBuLiu) {
               dynamicList = this.parseStreamItems(this.context, "recommend", recommend, dynamicList, countryOrRegion, emoji, isFirstPage, "" + pageNow, pageId, 0, 0, showToPosition, isMapHistory, theCidZan, -1);
            }

            // Every item added by that recommend pass gets the count in codeAdminInfo: 10 items
            // before and 13 after marks the last three with 3.
            int recommendCount = dynamicList.size() - var97;
            if (recommendCount > 0) {
               for(int listRegionType = recommendCount; listRegionType > 0; --listRegionType) {
                  Info listInods = dynamicList.get(dynamicList.size() - listRegionType);
                  listInods.setCodeAdminInfo(recommendCount);
                  dynamicList.set(dynamicList.size() - listRegionType, listInods);
               }
            }

            // A new RegionModel is passed, so listRegions is never null, though it comes back
            // unfilled when cinfo is missing.
            RegionModel listRegions = this.parseRegion(msgObject.optJSONObject("cinfo"), new RegionModel());
            item.setRegionModel(listRegions);
            FeedBrowsingTimeUtil.INSTANCE.setCurrentFeedRegionId(listRegions.getRegionId());
            JSONArray datalist = msgObject.optJSONArray("datalist");
            // Without datalist the waterfall layout still gets news and recommend items, but the
            // result has no digest and no StreamModel.
            if (datalist == null || datalist.length() == 0) {
               if (isPuBuLiu) {
                  JSONArray newsList = msgObject.optJSONArray("news_list");
                  if (newsList != null && newsList.length() != 0) {
                     this.addNewsItems(horizontalTrack, pubuliuUtil, msgObject, currentStreamModel, this.context, "news_list", newsList, dynamicList, countryOrRegion, emoji, isFirstPage, "" + pageNow, pageId, 0, 0, showToPosition, false, theCidZan, -1);
                  }

                  JSONArray var131 = msgObject.optJSONArray("recommend");
                  if (var131 != null && var131.length() != 0) {
                     this.addRecommendItems(horizontalTrack, pubuliuUtil, msgObject, currentStreamModel, this.context, "recommend", var131, dynamicList, countryOrRegion, emoji, isFirstPage, "" + pageNow, pageId, 0, 0, showToPosition, isMapHistory, theCidZan, -1);
                  }
               }

               item.setListInfo(dynamicList);
               return item;
            }

            int startnum = -1;

            try {
               // startnum stays -1 when missing or non-numeric.
               startnum = Integer.valueOf(msgObject.optString("startnum"));
            } catch (Exception ex) {
            }

            if (!isPuBuLiu) {
               // Datalist gets the item count before recommend and the recommend count as offsets.
               dynamicList = this.parseStreamItems(this.context, "datalist", datalist, dynamicList, countryOrRegion, emoji, isFirstPage, "" + pageNow, pageId, var97, recommendCount, showToPosition, isMapHistory, theCidZan, startnum);
            } else {
               this.addTopListItems(horizontalTrack, pubuliuUtil, msgObject, currentStreamModel, this.context, "datalist", datalist, dynamicList, countryOrRegion, emoji, isFirstPage, "" + pageNow, pageId, var97, recommendCount, showToPosition, isMapHistory, theCidZan, startnum);
            }

            // addedCount counts items added after the header, including toplist, recommend and
            // datalist, but not the waterfall news and recommend items added next; it is returned
            // as the digest string.
            int addedCount = dynamicList.size() - headSize;
            if (isPuBuLiu) {
               JSONArray news_listArray = msgObject.optJSONArray("news_list");
               if (news_listArray != null && news_listArray.length() != 0) {
                  this.addNewsItems(horizontalTrack, pubuliuUtil, msgObject, currentStreamModel, this.context, "news_list", news_listArray, dynamicList, countryOrRegion, emoji, isFirstPage, "" + pageNow, pageId, 0, 0, showToPosition, false, theCidZan, -1);
               }

               JSONArray var131 = msgObject.optJSONArray("recommend");
               if (var131 != null && var131.length() != 0) {
                  this.addRecommendItems(horizontalTrack, pubuliuUtil, msgObject, currentStreamModel, this.context, "recommend", var131, dynamicList, countryOrRegion, emoji, isFirstPage, "" + pageNow, pageId, 0, 0, showToPosition, isMapHistory, theCidZan, -1);
               }
            }

            item.setListInfo(dynamicList);
            item.setDigest("" + addedCount);
            item.setStreamModel(currentStreamModel);
            return item;
         } catch (Exception ex) {
            return item;
         }
      }
   }

   /**
    * Reads paging data for a feed id and stores it in hsPrefs: showtype as the program, startnum,
    * startnum_s and two flags. count defaults to 0, and startnum, startnum_s and pagesize default
    * to 1, when missing or non-numeric. A null response returns null, and a failed status returns
    * the model with msg as the error.
    */
   public StreamModel parseStreamModel(HomePuBuLiuUtil pubuliuUtil, String response, int pageNow, String fid) {
      if (isNullString_(response)) {
         return null;
      } else {
         StreamModel streamModel = new StreamModel();
         streamModel.setPageNowInt(pageNow);

         JSONObject er;
         try {
            er = new JSONObject(response);
            String e = er.optString("status");
            String regionId = er.optString("msg");
            streamModel.setStatus(e);
            if (!"1".equals(e)) {
               streamModel.setMsgError(regionId);
               return streamModel;
            }

            er = er.optJSONObject("msg");
            if (er == null || er.length() == 0) {
               return streamModel;
            }

            JSONObject cinfo = er.optJSONObject("cinfo");
            if (cinfo != null) {
               // Despite the names, lat holds the cinfo id and lon its flow_type; flow_type "2"
               // turns the waterfall status on for that id.
               String lat = cinfo.optString("id");
               String lon = cinfo.optString("flow_type");
               pubuliuUtil.setPblStatus(lat, "2".equalsIgnoreCase(lon));
            }

            String regionId1 = er.optString("count");
            String lat1 = er.optString("showtype");
            String lon1 = er.optString("startnum");
            String startnum_s = er.optString("startnum_s");
            String pagesize = er.optString("pagesize");
            int itemCount = 0;

            try {
               itemCount = Integer.valueOf(regionId1);
            } catch (Exception ex) {
            }

            int startnum = 1;

            try {
               startnum = Integer.valueOf(lon1);
            } catch (Exception ex) {
            }

            int startnum_s_int = 1;

            try {
               startnum_s_int = Integer.valueOf(startnum_s);
            } catch (Exception ex) {
            }

            int pagesize1 = 1;

            try {
               pagesize1 = Integer.valueOf(pagesize);
            } catch (Exception ex) {
            }

            // Every key ends with fid, so each feed id keeps its own paging state.
            SharedPreferences.Editor dSPEdit = super.hsPrefs.edit();
            dSPEdit.putString("hsprogram" + fid, lat1);
            dSPEdit.putInt("hspstartnum11" + fid, startnum);
            dSPEdit.putInt("hspstartnums22" + fid, startnum_s_int);
            // The end flag is set when startnum + pagesize reaches count, e.g. 40 + 20 = 60 ≥ 55;
            // it is not cleared here.
            if (startnum + pagesize1 >= itemCount) {
               dSPEdit.putString("hspscircle2" + fid, "1");
            }

            // 1 when count fits in one page (count ≤ pagesize), otherwise 2; with the defaults,
            // count 0 and pagesize 1, it is 1.
            if (itemCount <= pagesize1) {
               dSPEdit.putInt("hs_p_m_pall12" + fid, 1);
            } else {
               dSPEdit.putInt("hs_p_m_pall12" + fid, 2);
            }

            dSPEdit.commit();
            streamModel.setSchemeId(lat1);
            streamModel.setStartNum(startnum);
            streamModel.setStartNumS(startnum_s_int);
         } catch (Exception ex) {
            return streamModel;
         }

         return streamModel;
      }
   }

   /**
    * Builds only header items for a simple home screen: banners, navbar, hot regions and play
    * maps, with p as the country-or-region code and binahss as the id the navbar and play map
    * steps key their data by. A null or empty response gives an empty root and a failed status
    * keeps the msg. A JSON error keeps whatever was already added.
    */
   public Info parseSimpleHome(String response, int p, String binahss, String theCidZan, int theOrder) {
      Info infoRoot0 = new Info();
      if (isNullString_(response)) {
         return infoRoot0;
      } else {
         List<Info> infoList = new ArrayList<>();

         try {
            JSONObject e = new JSONObject(response);
            String mothod = e.optString("status");
            String msg = e.optString("msg");
            infoRoot0.setStatus(mothod);
            if ("1".equals(mothod)) {
               JSONObject msgObject = e.optJSONObject("msg");
               if (msgObject == null || msgObject.length() == 0) {
                  return infoRoot0;
               }

               SharedPreferences settings0 = this.context.getSharedPreferences(PrefKeys.SETTINGS_PREFS, Context.MODE_PRIVATE);
               float phoneDensity = settings0.getFloat("phone_density", 1.0F);
               JSONArray banners = msgObject.optJSONArray("banner");
               String listStr = msgObject.optString("banner_ratio");
               infoList = this.parseBanners(listStr, banners, infoList, p, phoneDensity);
               // binahss fills the slot addNavbarItems uses as log id and tips key.
               infoList = this.addNavbarItems(msgObject, infoList, p, binahss);
               infoList = this.addHotRegions(msgObject, infoList, p, theOrder);
               infoList = this.addPlayMaps(msgObject, infoList, p, theOrder, binahss);
            } else {
               infoRoot0.setMsgAdminInfo(msg);
               return infoRoot0;
            }
         } catch (JSONException ex) {
         }

         infoRoot0.setListInfo(infoList);
         return infoRoot0;
      }
   }

   /**
    * Fills item with the hottagnew list, one Info per object entry with the id as both string and
    * int (0 when not numeric), plus the region parsed from listObj.cinfo. Nothing is set when
    * hottagnew is missing or empty. parseRegion runs on each call, so every hottag entry rewrites
    * the region preferences.
    */
   public void addHotTagItems(JSONObject listObj, StreamModel streamModel, EmojiCodec emojiCodec, JSONObject articleWrapper, JSONObject dataObj, Info item, List<Info> infoList, String keySuffix_, int typeClassSrc) {
      JSONArray hotTagArray = articleWrapper.optJSONArray("hottagnew");
      if (hotTagArray != null && hotTagArray.length() > 0) {
         List<Info> hotTagList = new ArrayList<>();

         for(int i = 0; i < hotTagArray.length(); ++i) {
            JSONObject tagObj = hotTagArray.optJSONObject(i);
            if (tagObj != null) {
               Info tagItem = new Info();
               tagItem.setIdString(tagObj.optString("id"));
               tagItem.setName(tagObj.optString("name"));
               tagItem.setName_1(tagObj.optString("webname"));
               int idParsed = 0;

               try {
                  idParsed = Integer.valueOf(tagObj.optString("id"));
               } catch (Exception ex) {
               }

               tagItem.setId(idParsed);
               hotTagList.add(tagItem);
            }
         }

         JSONObject cinfo = listObj.optJSONObject("cinfo");
         RegionModel regionModel = new RegionModel();
         RegionModel regionModel_ = this.parseRegion(cinfo, regionModel);
         item.setCountryOrRegion(streamModel.getCountryOrRegion());
         item.setListInfo(hotTagList);
         item.setRegionModel(regionModel_);
         item.setType_(keySuffix_);
         item.setViewType(typeClassSrc);
         item.setProgram("\u7011\u5e03\u6d411.13");
      }

   }

   /**
    * Fills the caller's item from one live entry without adding it to infoList, like
    * addArticleItem but with cutcontent as the title, the id also as live id, a one-element image
    * list and the video origin URL. With isHomepageContext the id joins the StreamModel's live id
    * list.
    */
   public void addLiveItem(boolean isHomepageContext, StreamModel streamModel, EmojiCodec emojiCodec, JSONObject articleWrapper, JSONObject dataObj, Info item, List<Info> infoList, String keySuffix_, int typeClassSrc) {
      item.setJsonType(streamModel.getTypeStr());
      String id = articleWrapper.optString("id");
      item.setIdString(id);
      item.setLive_id(id);
      item.setCountryOrRegion(streamModel.getCountryOrRegion());
      item.setProgram("\u7011\u5e03\u6d411.13");
      if (isHomepageContext) {
         String id0106 = streamModel.getIdLive0106();
         if (!isNullString_(id0106)) {
            id0106 = id0106 + "," + articleWrapper.optString("id");
            streamModel.setIdLive0106(id0106);
         } else {
            streamModel.setIdLive0106(articleWrapper.optString("id"));
         }
      }

      String title = articleWrapper.optString("cutcontent");
      title = this.forNullString_point(title);
      title = emojiCodec.decodeEmojiTags(title);
      item.setTitle(title);
      String zan = "";
      zan = articleWrapper.optString("onecount");
      zan = this.forNullString_0(zan);
      item.setZan(zan);
      String isZan = "";
      isZan = articleWrapper.optString("zaned");
      isZan = this.forNullString_0(isZan);
      item.setIsZan(isZan);
      String user_name = "";
      user_name = articleWrapper.optString("username");
      user_name = this.forNullString_point(user_name);
      item.setUser_name(user_name);
      item.setUid(articleWrapper.optString("uid"));
      String avatarurl = "";
      avatarurl = articleWrapper.optString("avatar");
      avatarurl = this.forNullString_0(avatarurl);
      item.setAvatarurl(avatarurl);
      item.setAddress(articleWrapper.optString("address"));
      JSONArray imgs = articleWrapper.optJSONArray("imgs");
      if (imgs != null && imgs.length() > 0) {
         JSONObject img = imgs.optJSONObject(0);
         String imgOrigin = img.optString("origin");
         item.setImgOrigin(imgOrigin);
         String width = img.optString("width");
         width = this.forNullString_0(width);
         int wid = 0;

         try {
            wid = Integer.valueOf(width);
         } catch (Exception ex) {
         }

         item.setWidLivePic(wid);
         String height0 = img.optString("height");
         height0 = this.forNullString_0(height0);
         int hei = 0;

         try {
            hei = Integer.valueOf(height0);
         } catch (Exception ex) {
         }

         item.setHeiLivePic(hei);
         int picCount = 0;
         String size = img.optString("size");
         size = this.forNullString_0(size);

         try {
            picCount = Integer.valueOf(size);
         } catch (Exception ex) {
         }

         item.setPicCount(picCount);
         if (picCount == 0) {
            item.setImg0(item.getImgOrigin() + "-600");
         } else if (picCount < 550) {
            item.setImg0(item.getImgOrigin());
         } else {
            item.setImg0(item.getImgOrigin() + "-600");
         }

         // The one-element listImg copies the first image's origin, chosen URL and size, so views
         // reading a list get the same picture.
         List<Info> listImg0 = new ArrayList<>();
         Info iTemp = new Info();
         iTemp.setImgOrigin(item.getImgOrigin());
         iTemp.setImg0(item.getImg0());
         iTemp.setWidLivePic(item.getWidLivePic());
         iTemp.setHeiLivePic(item.getHeiLivePic());
         listImg0.add(iTemp);
         item.setListImg(listImg0);
      }

      JSONObject medal = articleWrapper.optJSONObject("medal");
      if (medal != null) {
         String levellist = medal.optString("levellist");
         item.setMedal_level_url(levellist);
      }

      JSONObject video = articleWrapper.optJSONObject("video");
      if (video != null) {
         String url = video.optString("origin");
         item.setVideoUrl(url);
      }

      item.setType_(keySuffix_);
      item.setViewType(typeClassSrc);
   }

   /**
    * Same field mapping as addLiveItem; addNewsItems calls it with isHomepageContext false, so the
    * StreamModel live id list is left as it is on that path.
    */
   public void addLiveNewsItem(boolean isHomepageContext, StreamModel streamModel, EmojiCodec emojiCodec, JSONObject articleWrapper, JSONObject dataObj, Info item, List<Info> infoList, String keySuffix_, int typeClassSrc) {
      item.setJsonType(streamModel.getTypeStr());
      String id = articleWrapper.optString("id");
      item.setIdString(id);
      item.setLive_id(id);
      item.setCountryOrRegion(streamModel.getCountryOrRegion());
      item.setProgram("\u7011\u5e03\u6d411.13");
      if (isHomepageContext) {
         String id0106 = streamModel.getIdLive0106();
         if (!isNullString_(id0106)) {
            id0106 = id0106 + "," + articleWrapper.optString("id");
            streamModel.setIdLive0106(id0106);
         } else {
            streamModel.setIdLive0106(articleWrapper.optString("id"));
         }
      }

      String title = articleWrapper.optString("cutcontent");
      title = this.forNullString_point(title);
      title = emojiCodec.decodeEmojiTags(title);
      item.setTitle(title);
      String zan = "";
      zan = articleWrapper.optString("onecount");
      zan = this.forNullString_0(zan);
      item.setZan(zan);
      String isZan = "";
      isZan = articleWrapper.optString("zaned");
      isZan = this.forNullString_0(isZan);
      item.setIsZan(isZan);
      String user_name = "";
      user_name = articleWrapper.optString("username");
      user_name = this.forNullString_point(user_name);
      item.setUser_name(user_name);
      item.setUid(articleWrapper.optString("uid"));
      String avatarurl = "";
      avatarurl = articleWrapper.optString("avatar");
      avatarurl = this.forNullString_0(avatarurl);
      item.setAvatarurl(avatarurl);
      item.setAddress(articleWrapper.optString("address"));
      JSONArray imgs = articleWrapper.optJSONArray("imgs");
      if (imgs != null && imgs.length() > 0) {
         JSONObject img = imgs.optJSONObject(0);
         String imgOrigin = img.optString("origin");
         item.setImgOrigin(imgOrigin);
         String width = img.optString("width");
         width = this.forNullString_0(width);
         int wid = 0;

         try {
            wid = Integer.valueOf(width);
         } catch (Exception ex) {
         }

         item.setWidLivePic(wid);
         String height0 = img.optString("height");
         height0 = this.forNullString_0(height0);
         int hei = 0;

         try {
            hei = Integer.valueOf(height0);
         } catch (Exception ex) {
         }

         item.setHeiLivePic(hei);
         int picCount = 0;
         String size = img.optString("size");
         size = this.forNullString_0(size);

         try {
            picCount = Integer.valueOf(size);
         } catch (Exception ex) {
         }

         item.setPicCount(picCount);
         if (picCount == 0) {
            item.setImg0(item.getImgOrigin() + "-600");
         } else if (picCount < 550) {
            item.setImg0(item.getImgOrigin());
         } else {
            item.setImg0(item.getImgOrigin() + "-600");
         }

         List<Info> listImg0 = new ArrayList<>();
         Info iTemp = new Info();
         iTemp.setImgOrigin(item.getImgOrigin());
         iTemp.setImg0(item.getImg0());
         iTemp.setWidLivePic(item.getWidLivePic());
         iTemp.setHeiLivePic(item.getHeiLivePic());
         listImg0.add(iTemp);
         item.setListImg(listImg0);
      }

      JSONObject medal = articleWrapper.optJSONObject("medal");
      if (medal != null) {
         String levellist = medal.optString("levellist");
         item.setMedal_level_url(levellist);
      }

      JSONObject video = articleWrapper.optJSONObject("video");
      if (video != null) {
         String url = video.optString("origin");
         item.setVideoUrl(url);
      }

      item.setType_(keySuffix_);
      item.setViewType(typeClassSrc);
   }

   @Override
   public void parseBody() {
      // Adds no behavior beyond the parent's parseBody.
      super.parseBody();
   }

   /**
    * True only when msg is a non-empty object whose is_new is "1"; empty input, bad JSON or any
    * other value gives false.
    */
   public boolean isNewMessage(String response) {
      if (isNullString_(response)) {
         return false;
      } else {
         try {
            JSONObject e = new JSONObject(response);
            JSONObject msgObject = e.optJSONObject("msg");
            if (msgObject == null || msgObject.length() <= 0) {
               return false;
            } else {
               String is_new = msgObject.optString("is_new");
               if ("1".equalsIgnoreCase(is_new)) {
                  return true;
               }
            }
         } catch (Exception ex) {
         }

         return false;
      }
   }

   /**
    * Appends one "hotregion" Info holding a RegionModel per entry, unless cinfo.style is "0".
    * Style defaults to "2" when missing, empty or "null". Each entry's order string and display
    * name are written to the same files parseRegion uses.
    */
   public List<Info> addHotRegions(JSONObject msgObject, List<Info> infoList, int countryOrRegion, int codeOrder) {
      String style = "2";
      JSONObject cinfo = msgObject.optJSONObject("cinfo");
      if (cinfo != null) {
         String styleNew = cinfo.optString("style");
         if (!"".equalsIgnoreCase(styleNew) && !"null".equalsIgnoreCase(styleNew) && styleNew != null) {
            style = styleNew;
         }
      }

      if ("0".equalsIgnoreCase(style)) {
         return infoList;
      } else {
         JSONArray array = null;
         // newRlist is read only when ConfigUtil.isLegacyFlagOff is true and countryOrRegion is 2;
         // otherwise Rlist.
         if ((new ConfigUtil()).isLegacyFlagOff() && countryOrRegion == 2) {
            array = msgObject.optJSONArray("newRlist");
            String rlistLog = " - - - newRlist , " + array;
         } else {
            array = msgObject.optJSONArray("Rlist");
            String rlistLog = " - - - Rlist , " + array;
         }

         if (array != null && array.length() > 0) {
            SharedPreferences spAreaName = this.context.getSharedPreferences("SharedPreferences_area_name", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = spAreaName.edit();
            SharedPreferences spAreaData = this.context.getSharedPreferences("sharedpreference_city_info_some_data", Context.MODE_PRIVATE);
            SharedPreferences.Editor spAreaDataEditor = spAreaData.edit();

            try {
               List<RegionModel> regionModels = new ArrayList<>();

               for(int jsonObject = 0; jsonObject < array.length(); ++jsonObject) {
                  JSONObject regionJsonObject = array.getJSONObject(jsonObject);
                  JSONArray imgList = regionJsonObject.optJSONArray("img");
                  List<String> imgList_ = new ArrayList<>();

                  // An entry without an img array throws here; the catch then skips the hotregion
                  // item, while area data already committed for earlier entries and names staged
                  // in the editor are still saved.
                  for(int id = 0; id < imgList.length(); ++id) {
                     Object title = imgList.get(id);
                     imgList_.add(title.toString());
                  }

                  String regionId = regionJsonObject.optString("id");
                  String belongid = regionJsonObject.optString("belongid");
                  String name = regionJsonObject.optString("name");
                  String title1 = regionJsonObject.optString("title");
                  String theorder = regionJsonObject.optString("theorder");
                  String title_en = regionJsonObject.optString("title_en");
                  String title_local = regionJsonObject.optString("title_local");
                  String longs = regionJsonObject.optString("long");
                  String lat = regionJsonObject.optString("lat");
                  String nickname = regionJsonObject.optString("nickname");
                  String showname = regionJsonObject.optString("showname");
                  String gid = regionJsonObject.optString("gid");
                  String gname = regionJsonObject.optString("gname");
                  String tagid = regionJsonObject.optString("tagid");
                  RegionModel regionModel = new RegionModel();
                  // showname falls back to title when null, empty or "0".
                  if (showname == null || "".equals(showname) || "0".equals(showname)) {
                     showname = title1;
                  }

                  String spAreaDataStr = theorder + "|" + belongid + "|" + showname + "|" + tagid;
                  // This editor commits once per entry, while the area name editor commits once
                  // after the loop.
                  spAreaDataEditor.putString(regionId, spAreaDataStr).commit();
                  Logger.debug("spLocation spAreaData", "spAreaData ---> " + regionId + " = " + spAreaDataStr);
                  String regionLog = " - - - id , " + regionId + " , " + showname;
                  editor.putString(regionId, showname);
                  regionModel.setShowName(showname);
                  regionModel.setTitle(title1);
                  regionModel.setTitleEn(title_en);
                  regionModel.setTitleLocal(title_local);
                  regionModel.setNickName(nickname);
                  regionModel.setQuanPinName(name);
                  regionModel.setIdString(regionId);
                  regionModel.setListStr(imgList_);
                  regionModel.setLat(lat);
                  regionModel.setLon(longs);
                  regionModel.setGid(gid);
                  regionModel.setGname(gname);
                  int code;

                  // Same rule as parseRegion: an unparseable theorder gives 3.
                  try {
                     code = Integer.valueOf(theorder);
                  } catch (Exception ex) {
                     ex.printStackTrace();
                     code = 3;
                  }

                  regionModel.setCodeOrder(code);
                  regionModel.setTheOrder(theorder);
                  regionModels.add(regionModel);
               }

               Info item = new Info();
               item.setType_("hotregion");
               item.setListRegion(regionModels);
               item.setStyletype_(style);
               item.setCountryOrRegion(countryOrRegion);
               infoList.add(item);
            } catch (Exception ex) {
               ex.printStackTrace();
            }

            editor.commit();
         }

         return infoList;
      }
   }

   /**
    * Appends one "vhlmaphs1" Info. With a non-empty play_map_list.list, each object entry is
    * stored as JSON text in describeList, and listStr gets the map ids cached by MapIdCache when
    * there are any, else the server list, with a matching title. booleanPl is true when any
    * scanned entry has type "playMap".
    */
   public List<Info> addPlayMaps(JSONObject msgObject, List<Info> infoList, int countryOrRegion, int codeOrder, String binahss) {
      Info item = new Info();
      boolean emptyDS = false;
      boolean hasLocal = false;
      List<String> history_String = (new MapIdCache()).loadCachedMaps(binahss);
      if (history_String != null && history_String.size() > 0) {
         hasLocal = true;
      }

      JSONObject play_map_list = msgObject.optJSONObject("play_map_list");
      JSONArray array = null;
      if (play_map_list != null) {
         array = play_map_list.optJSONArray("list");
      }

      List<String> describeList = null;
      boolean isReviewing = false;
      if (array != null && array.length() > 0) {
         describeList = new ArrayList<>();

         for(int index = 0; index < array.length(); ++index) {
            JSONObject mapObj = array.optJSONObject(index);
            if (mapObj == null) {
               // A null entry ends the scan, so entries after it are neither stored nor checked
               // for "playMap".
               break;
            }

            String type = mapObj.optString("type");
            if (!isReviewing && "playMap".equalsIgnoreCase(type)) {
               isReviewing = true;
            }

            describeList.add(mapObj.toString());
         }

         item.setDescribeList(describeList);
      } else {
         emptyDS = true;
      }

      // With an empty list the item has no describeList, title or placeCode, only type, country
      // and a false review flag.
      if (emptyDS) {
         item.setType_("vhlmaphs1");
         item.setCountryOrRegion(countryOrRegion);
         item.setBooleanPl(isReviewing);
         infoList.add(item);
      } else {
         try {
            JSONObject cinfo = msgObject.optJSONObject("cinfo");
            if (cinfo != null) {
               String rowNum = cinfo.optString("play_map_row_num");
               // play_map_row_num goes through StringHelper.normalize and defaults to 3 when it
               // does not parse.
               String conf = StringHelper.Companion.normalize(rowNum);
               int placeCode = 3;

               try {
                  placeCode = Integer.valueOf(conf);
               } catch (Exception ex) {
               }

               item.setPlaceCode(placeCode);
            }
         } catch (Exception ex) {
         }

         if (hasLocal) {
            item.setListStr(history_String);
            item.setTitle(FanApplication.getInstance().getString(R.string.lzmaphistroy0));
         } else {
            item.setListStr(describeList);
            item.setTitle(FanApplication.getInstance().getString(R.string.lzmaphistroy1));
         }

         item.setType_("vhlmaphs1");
         item.setCountryOrRegion(countryOrRegion);
         item.setBooleanPl(isReviewing);
         infoList.add(item);
      }

      // Without any "playMap" entry, NoLazyMap1127_ plus binahss is set to 1 in settings; a later
      // response containing one does not clear it here.
      if (!isReviewing) {
         SharedPreferences.Editor noLazyEditor = FanApplication.getInstance().getSharedPreferences(PrefKeys.SETTINGS_PREFS, Context.MODE_PRIVATE).edit();
         noLazyEditor.putInt("NoLazyMap1127_" + binahss, 1);
         noLazyEditor.commit();
      }

      return infoList;
   }

   /**
    * Counterpart of addPlayMaps for lazy_bag_list: the item is added only when the list has
    * entries, and listStr prefers the HistoryIdCache history for binahss over the server list. A
    * null entry ends the scan.
    */
   public List<Info> addLazyBags(JSONObject msgObject, List<Info> infoList, int countryOrRegion, int codeOrder, String binahss) {
      Info item = new Info();
      boolean emptyDS = true;
      boolean hasLocal = false;
      List<String> history_String = (new HistoryIdCache()).loadHistory(binahss);
      if (history_String != null && history_String.size() > 0) {
         hasLocal = true;
      }

      JSONArray array = msgObject.optJSONArray("lazy_bag_list");
      List<String> describeList = null;
      if (array != null && array.length() > 0) {
         describeList = new ArrayList<>();

         for(int id = 0; id < array.length(); ++id) {
            JSONObject lazyBagObj = array.optJSONObject(id);
            if (lazyBagObj == null) {
               break;
            }

            describeList.add(lazyBagObj.toString());
         }

         item.setDescribeList(describeList);
         emptyDS = false;
      }

      if (!emptyDS) {
         if (hasLocal) {
            item.setListStr(history_String);
            item.setTitle(FanApplication.getInstance().getString(R.string.lzbhistroy0));
         } else {
            item.setListStr(describeList);
            item.setTitle(FanApplication.getInstance().getString(R.string.lzbhistroy1));
         }

         item.setType_("vhlazstra");
         item.setCountryOrRegion(countryOrRegion);
         infoList.add(item);
      }

      return infoList;
   }

   /**
    * Wraps msgObject.navbars into one "topnav" Info with the parsed region and navstyle, returning
    * the list unchanged when analytics is enabled or navbars is empty. The tips entry's "new"
    * value is saved per binahss with apply, which writes asynchronously unlike the commits
    * elsewhere.
    */
   public List<Info> addNavbarItems(JSONObject msgObject, List<Info> infoList, int countryOrRegion, String binahss) {
      JSONArray navbarsArray = msgObject.optJSONArray("navbars");
      JSONObject cinfo = msgObject.optJSONObject("cinfo");
      int navStyle = 2;
      if (cinfo != null) {
         try {
            // navstyle stays 2 when cinfo is missing or the value does not parse.
            navStyle = Integer.valueOf(cinfo.optString("navstyle"));
         } catch (Exception ex) {
         }
      }

      if (AppConfig.analyticsEnabled) {
         return infoList;
      } else if (navbarsArray != null && navbarsArray.length() > 0) {
         try {
            List<Info> navbarList = new ArrayList<>();
            JSONArray rlist = msgObject.optJSONArray("Rlist");
            // withRegion needs countryOrRegion 1 and a non-empty Rlist.
            boolean withRegion = countryOrRegion == 1 && rlist != null && rlist.length() != 0;
            // liveIndex becomes the 1-based position of the last navbar whose key is "live" or
            // whose title is one of two fixed texts, e.g. 3 for the third; -110 when none match.
            int liveIndex = -110;

            for(int style = 0; style < navbarsArray.length(); ++style) {
               JSONObject navbar = navbarsArray.getJSONObject(style);
               int id = navbar.optInt("id");
               String url = navbar.optString("url");
               String infoid = navbar.optString("info_id");
               String img5s = navbar.optString("img5s");
               String img6 = navbar.optString("img6");
               String img6s = navbar.optString("img6s");
               String type = navbar.optString("type");
               String boundid = navbar.optString("id");
               String key = navbar.optString("key");
               String fixed = navbar.optString("fixed");
               String title = navbar.optString("title");
               String bubble = navbar.optString("bubble");
               String bubbleId = navbar.optString("bubbleid");
               String newString = navbar.optString("new");
               if ("tips".equalsIgnoreCase(key)) {
                  this.context.getSharedPreferences("sharedpreference_nav_bar_tips", Context.MODE_PRIVATE).edit().putString(binahss, newString).apply();
               }

               Info info = new Info();
               info.setTitle(title);
               info.setNavbar_key(key);
               info.setFirst(fixed);
               info.setId(id);
               info.setUrl(url);
               info.setIdString(infoid);
               info.setImg_path_5s(img5s);
               info.setImg_path_6p(img6s);
               info.setType_(type);
               info.setBoundId(boundid);
               info.setCountryOrRegion(countryOrRegion);
               info.setBubble_(bubble);
               info.setBubbleID_(bubbleId);
               info.setShowBubble_(true);
               info.setWithRegion(withRegion);
               info.setNewData(newString);
               info.setLogId(binahss);
               if ("live".equalsIgnoreCase(key) || "\u76f4\u64ad".equalsIgnoreCase(title) || "\u6b64\u523b".equalsIgnoreCase(title)) {
                  liveIndex = style + 1;
               }

               navbarList.add(info);
            }

            JSONObject regionCinfo = msgObject.optJSONObject("cinfo");
            RegionModel regionModel = new RegionModel();
            // parseRegion writes the region preferences again and can throw for a bad id, which
            // the catch turns into returning the list without the topnav item.
            regionModel = this.parseRegion(regionCinfo, regionModel);
            Info localuerploadremindintent = new Info();
            localuerploadremindintent.setType_("topnav");
            localuerploadremindintent.setIndex_(liveIndex);
            localuerploadremindintent.setListNavbar(navbarList);
            localuerploadremindintent.setRegionModel(regionModel);
            localuerploadremindintent.setCountryOrRegion(countryOrRegion);
            localuerploadremindintent.setWithRegion(withRegion);
            localuerploadremindintent.setCodeAdminInfo(navStyle);
            infoList.add(localuerploadremindintent);
            return infoList;
         } catch (Exception ex) {
            ex.printStackTrace();
            return infoList;
         }
      } else {
         return infoList;
      }
   }

   /**
    * Appends one "vhernode" Info listing inode_list.list entries, each with its id, the name from
    * IntentUtil.extractName and the raw appname; inode_list.count goes into fave_count. Nothing is
    * added for a missing or empty list.
    */
   public List<Info> addInodeTags(JSONObject msgObject, List<Info> infoList, int countryOrRegion, int codeOrder) {
      JSONObject inode_list = msgObject.optJSONObject("inode_list");
      if (inode_list != null && inode_list.length() != 0) {
         String count = inode_list.optString("count");
         JSONArray list = inode_list.optJSONArray("list");
         if (list != null && list.length() != 0) {
            List<Info> listInodes = new ArrayList<>();

            for(int item = 0; item < list.length(); ++item) {
               JSONObject iNodeObject = list.optJSONObject(item);
               String id = iNodeObject.optString("id");
               String appname = iNodeObject.optString("appname");
               Info inodeInfo = new Info();
               inodeInfo.setIdString(id);
               inodeInfo.setName(IntentUtil.extractName(appname));
               inodeInfo.setName_1(appname);
               listInodes.add(inodeInfo);
            }

            Info inodeListInfo = new Info();
            inodeListInfo.setListTagNew(listInodes);
            inodeListInfo.setType_("vhernode");
            inodeListInfo.setCountryOrRegion(countryOrRegion);
            inodeListInfo.setFave_count(count);
            infoList.add(inodeListInfo);
         }
      }

      return infoList;
   }

   public HomeStreamParser() {
   }

   /**
    * Stores the session in the inherited loader field after running the no-argument constructor.
    */
   public HomeStreamParser(UserSession loader) {
      this();
      this.loader = loader;
   }

   /**
    * "12赞 · 3评论": each count with its label, a missing or zero count left out.
    */
   private String formatCounts(String count1, String label1, String count2, String label2) {
      StringBuilder sb = new StringBuilder();
      if (!isNullString_(count1) && !"0".equals(count1)) {
         sb.append(count1).append(label1);
      }
      // The separator appears only between two shown counts: ("12", a, "3", b) gives "12a · 3b",
      // while ("0", a, "3", b) gives "3b".
      if (!isNullString_(count2) && !"0".equals(count2)) {
         if (sb.length() > 0) {
            sb.append(" \u00b7 ");
         }
         sb.append(count2).append(label2);
      }
      return sb.toString();
   }
}
