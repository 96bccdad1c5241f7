/*
 * Each public method fills a fresh LinkedHashMap with query keys taken from its arguments and
 * passes it to the inherited requestWithTimeout, along with the inherited moduleGuide value, a
 * fixed "app/<Name>.html?" path and a tag string. The method returns that call's String result
 * unchanged. No field of this class is kept between calls; the shared inputs are the AppConfig
 * flags, the device model read from ScreenHelper and, for one listing call, a MapHistory. Many
 * builders add the device model and a constant onceonly=1, and two add api_sign, api_time and
 * api_token from a RequestSigner. The last five methods only forward their arguments, by position,
 * to builders above them.
 */
package unnamed;

import com.lorvinix.model.base.Base0;
import com.lorvinix.util.ApiSwitchChecker;
import com.lorvinix.util.ScreenHelper;
import com.lorvinix.util.StringHelper;
import com.lorvinix.util.limit.RequestSigner;
import com.lorvinix.util.map.MapHistory;

import java.util.LinkedHashMap;

import org.jetbrains.annotations.Nullable;

/**
 * Relies on moduleGuide, urlEncode and requestWithTimeout from ApiClient; apart from the five
 * forwarding methods at the end, no builder calls another, so none depends on another having run
 * first.
 */
public class PlayMapUrls extends ApiClient {
    /**
     * Arguments are used by position, not by name: the first becomes pmId, the second pmsId, the
     * third nid and the fifth page. The fourth is put twice under "name"; a LinkedHashMap keeps
     * the key's first position, and the second put replaces the raw value with its encoded form.
     * Only that value is encoded; the other four go in as given, null included. An empty tag is
     * passed where most builders pass the endpoint name.
     */
    @Nullable
    public final String buildPlayMapLocationListUrl(@Nullable String lat, @Nullable String lng, @Nullable String mapType, @Nullable String range, @Nullable String direction) {
        // A LinkedHashMap keeps keys in the order they are put, so the map lists them in the order
        // written below.
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("pmId", lat);
        map.put("pmsId", lng);
        map.put("nid", mapType);
        map.put("name", range);
        map.put("name", urlEncode(range));
        map.put("page", direction);
        String urlString = requestWithTimeout(moduleGuide, "app/PlayMapLocationList.html?", null, map, "", "");
        // The result is already held in urlString, so emptying the local map here does not change
        // what is returned.
        map.clear();
        return urlString;
    }

    @Nullable
    public final String buildMapUuidUrl(@Nullable String lat, @Nullable String lng, @Nullable String range) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("pm_id", lat);
        map.put("page", lng);
        map.put("uuid", urlEncode(range));
        map.clear();
        return null;
    }

    /**
     * The first argument becomes cid, the second the encoded like value and the third page,
     * unencoded. seeking_map is added only when the fourth argument is non-empty and
     * AppConfig.httpsEnabled is set; with the flag off it is dropped even when given.
     */
    @Nullable
    public final String buildPlayMapListUrl(@Nullable String lat, @Nullable String lng, @Nullable String range, @Nullable String direction) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("like", urlEncode(lng));
        map.put("page", range);
        map.put("cid", lat);
        if (!StringHelper.Companion.isNullOrEmpty(direction)) {
            if (AppConfig.httpsEnabled) {
                map.put("seeking_map", urlEncode(direction));
            }
        }
        boolean updateCheckEnabled = AppConfig.updateCheckEnabled;
        String urlEncodeHistory = new MapHistory().getHistory();
        // seen_ids carries the encoded history string from the new MapHistory and is left out
        // entirely when that string is empty.
        if (!StringHelper.Companion.isEmpty(urlEncodeHistory)) {
            map.put("seen_ids", urlEncode(urlEncodeHistory));
        }
        String urlString = requestWithTimeout(moduleGuide, "app/PlayMapList.html?", null, map, "PlayMapList", "");
        map.clear();
        return urlString;
    }

    /**
     * nid, uid and type come from the three arguments in order, each encoded, and model is the
     * encoded device model from ScreenHelper. No onceonly key is added here.
     */
    @Nullable
    public final String buildCollectNodeUrl(@Nullable String lat, @Nullable String lng, @Nullable String mapType) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("nid", urlEncode(lat));
        map.put("uid", urlEncode(lng));
        map.put("type", urlEncode(mapType));
        map.put("model", urlEncode(ScreenHelper.Companion.getDeviceModel()));
        String urlString = requestWithTimeout(moduleGuide, "app/CollectINode.html?", null, map, "CollectINode", "");
        map.clear();
        return urlString;
    }

    /**
     * Arguments map in order to myStatus, uid, isChina, title and avatar, all encoded; model and
     * the constant onceonly=1 follow, the latter put without encoding.
     */
    @Nullable
    public final String buildAddMyPlayMapUrl(@Nullable String lat, @Nullable String lng, @Nullable String mapType, @Nullable String range, @Nullable String direction) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("myStatus", urlEncode(lat));
        map.put("uid", urlEncode(lng));
        map.put("isChina", urlEncode(mapType));
        map.put("title", urlEncode(range));
        map.put("avatar", urlEncode(direction));
        map.put("model", urlEncode(ScreenHelper.Companion.getDeviceModel()));
        map.put("onceonly", "1");
        String urlString = requestWithTimeout(moduleGuide, "app/addMyPlayMap.html?", null, map, "addMyPlayMap", "");
        map.clear();
        return urlString;
    }

    /**
     * Sends pm_id from the first argument and uid from the second, plus model and onceonly=1.
     */
    @Nullable
    public final String buildDelMyPlayMapUrl(@Nullable String lat, @Nullable String lng) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("pm_id", urlEncode(lat));
        map.put("uid", urlEncode(lng));
        map.put("model", urlEncode(ScreenHelper.Companion.getDeviceModel()));
        map.put("onceonly", "1");
        String urlString = requestWithTimeout(moduleGuide, "app/delMyPlayMap.html?", null, map, "delMyPlayMap", "");
        map.clear();
        return urlString;
    }

    /**
     * Keys are pm_id, id and uid in argument order. deleteLine below calls this with its own id,
     * mapId and uid, so its id becomes pm_id and its mapId becomes id.
     */
    @Nullable
    public final String buildDelMyPlayMapRouteUrl(@Nullable String lat, @Nullable String lng, @Nullable String mapType) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("pm_id", urlEncode(lat));
        map.put("id", urlEncode(lng));
        map.put("uid", urlEncode(mapType));
        map.put("model", urlEncode(ScreenHelper.Companion.getDeviceModel()));
        map.put("onceonly", "1");
        String urlString = requestWithTimeout(moduleGuide, "app/DelMyPlayMapRoute.html?", null, map, "DelMyPlayMapRoute", "");
        map.clear();
        return urlString;
    }

    /**
     * pm_id, uid, id and desc come from the four arguments in order; the third argument, not the
     * second, becomes id.
     */
    @Nullable
    public final String buildEditMyPlayMapCardDescUrl(@Nullable String lat, @Nullable String lng, @Nullable String mapType, @Nullable String range) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("pm_id", urlEncode(lat));
        map.put("uid", urlEncode(lng));
        map.put("id", urlEncode(mapType));
        map.put("desc", urlEncode(range));
        map.put("model", urlEncode(ScreenHelper.Companion.getDeviceModel()));
        map.put("onceonly", "1");
        String urlString = requestWithTimeout(moduleGuide, "app/EditMyPlayMapCardDesc.html?", null, map, "EditMyPlayMapCardDesc", "");
        map.clear();
        return urlString;
    }

    /**
     * Arguments by position give pm_id, id, uid, cardIds, a color name, and then the optional
     * hotelData.
     */
    @Nullable
    public final String buildEditMyPlayMapRouteUrl(@Nullable String lat, @Nullable String lng, @Nullable String mapType, @Nullable String range, @Nullable String direction, @Nullable String status) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("pm_id", urlEncode(lat));
        map.put("id", urlEncode(lng));
        map.put("uid", urlEncode(mapType));
        map.put("cardIds", urlEncode(range));
        // hotelData is added only when the sixth argument is neither null nor empty; otherwise the
        // key is absent.
        if (status != null && !"".equals(status)) {
            map.put("hotelData", urlEncode(status));
        }
        // The color name picks a code by case-insensitive match: blue 1, red 2, green 3, gold 4,
        // hotpink 5, cadetblue 6. Any other name, and null, keeps the default "1", because each
        // check calls equalsIgnoreCase on the literal, which returns false for null. For example
        // "RED" gives "2" and "purple" gives "1".
        String str = "1";
        if (!("blue".equalsIgnoreCase(direction))) {
            if (("red".equalsIgnoreCase(direction))) {
                str = "2";
            } else if (("green".equalsIgnoreCase(direction))) {
                str = "3";
            } else if (("gold".equalsIgnoreCase(direction))) {
                str = "4";
            } else if (("hotpink".equalsIgnoreCase(direction))) {
                str = "5";
            } else if (("cadetblue".equalsIgnoreCase(direction))) {
                str = "6";
            }
        }
        map.put("color", urlEncode(str));
        map.put("model", urlEncode(ScreenHelper.Companion.getDeviceModel()));
        map.put("onceonly", "1");
        String urlString = requestWithTimeout(moduleGuide, "app/EditMyPlayMapRoute.html?", null, map, "EditMyPlayMapRoute", "");
        map.clear();
        return urlString;
    }

    /**
     * type carries the third argument, and avatar is added only when that type equals "avatar" in
     * any case. For example, type "Avatar" sends the fifth argument as avatar, while type "title"
     * drops it.
     */
    @Nullable
    public final String buildEditMyPlayMapUrl(@Nullable String id, @Nullable String uid, @Nullable String index, @Nullable String range, @Nullable String params) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("id", urlEncode(id));
        map.put("uid", urlEncode(uid));
        map.put("type", urlEncode(index));
        map.put("title", urlEncode(range));
        if ("avatar".equalsIgnoreCase(index)) {
            map.put("avatar", urlEncode(params));
        }
        map.put("model", urlEncode(ScreenHelper.Companion.getDeviceModel()));
        map.put("onceonly", "1");
        String urlString = requestWithTimeout(moduleGuide, "app/EditMyPlayMap.html?", null, map, "EditMyPlayMap", "");
        map.clear();
        return urlString;
    }

    /**
     * Always sends type=size, then the twelve arguments in order as id, uid, mapZoom, mapType,
     * screenW, screenH and the center, top-left and bottom-right coordinates, followed by model.
     * The fifth and sixth parameters are named name and page but land under screenW and screenH.
     * It uses the same EditMyPlayMap path and tag as buildEditMyPlayMapUrl. Its map differs from
     * that builder's in carrying type=size and the map geometry instead of title and avatar, and
     * in having no onceonly.
     */
    @Nullable
    public final String buildPlayMapLocationListSizeUrl(@Nullable String id, @Nullable String uid, @Nullable String status, @Nullable String type, @Nullable String name,
                                                        @Nullable String page, @Nullable String centerLat, @Nullable String centerLng, @Nullable String leftTopLat,
                                                        @Nullable String leftTopLng, @Nullable String rightDownLat, @Nullable String rightDownLng) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("type", urlEncode("size"));
        map.put("id", urlEncode(id));
        map.put("uid", urlEncode(uid));
        map.put("mapZoom", urlEncode(status));
        map.put("mapType", urlEncode(type));
        map.put("screenW", urlEncode(name));
        map.put("screenH", urlEncode(page));
        map.put("center_lat", urlEncode(centerLat));
        map.put("center_lng", urlEncode(centerLng));
        map.put("leftTop_lat", urlEncode(leftTopLat));
        map.put("leftTop_lng", urlEncode(leftTopLng));
        map.put("rightDown_lat", urlEncode(rightDownLat));
        map.put("rightDown_lng", urlEncode(rightDownLng));
        map.put("model", urlEncode(ScreenHelper.Companion.getDeviceModel()));
        String urlString = requestWithTimeout(moduleGuide, "app/EditMyPlayMap.html?", null, map, "EditMyPlayMap", "");
        map.clear();
        return urlString;
    }

    /**
     * id, uid and type come from the three arguments, with no model or onceonly.
     */
    @Nullable
    public final String buildPlayMapCollectUrl(@Nullable String lat, @Nullable String lng, @Nullable String mapType) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("id", urlEncode(lat));
        map.put("uid", urlEncode(lng));
        map.put("type", urlEncode(mapType));
        String urlString = requestWithTimeout(moduleGuide, "app/PlayMapCollect.html?", null, map, "PlayMapCollect", "");
        map.clear();
        return urlString;
    }

    /**
     * uid then page, both encoded.
     */
    @Nullable
    public final String buildPlayMapCollectListUrl(@Nullable String lat, @Nullable String lng) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("uid", urlEncode(lat));
        map.put("page", urlEncode(lng));
        String urlString = requestWithTimeout(moduleGuide, "app/PlayMapCollectList.html?", null, map, "PlayMapCollectList", "");
        map.clear();
        return urlString;
    }

    /**
     * Uses the same keys as buildPlayMapCollectUrl (id, uid and type) but sends them to the
     * PlayMapZan path and tag.
     */
    @Nullable
    public final String buildPlayMapZanUrl(@Nullable String lat, @Nullable String lng, @Nullable String mapType) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("id", urlEncode(lat));
        map.put("uid", urlEncode(lng));
        map.put("type", urlEncode(mapType));
        String urlString = requestWithTimeout(moduleGuide, "app/PlayMapZan.html?", null, map, "PlayMapZan", "");
        map.clear();
        return urlString;
    }

    /**
     * Sends id and uid only, to the PlayMapZanAndCollectStatus path.
     */
    @Nullable
    public final String buildPlayMapZanAndCollectStatusUrl(@Nullable String lat, @Nullable String lng) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("id", urlEncode(lat));
        map.put("uid", urlEncode(lng));
        String urlString = requestWithTimeout(moduleGuide, "app/PlayMapZanAndCollectStatus.html?", null, map, "PlayMapZanAndCollectStatus", "");
        map.clear();
        return urlString;
    }

    /**
     * Sends uid and page, like buildPlayMapCollectListUrl but on the PlayMapZanList path.
     */
    @Nullable
    public final String buildPlayMapZanListUrl(@Nullable String lat, @Nullable String lng) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("uid", urlEncode(lat));
        map.put("page", urlEncode(lng));
        String urlString = requestWithTimeout(moduleGuide, "app/PlayMapZanList.html?", null, map, "PlayMapZanList", "");
        map.clear();
        return urlString;
    }

    /**
     * Keys cid, uid and id follow the arguments. master=1 is added only when the flag is true, so
     * buildMyPlayMapUrl(a, b, c, true) builds the same map as buildMyPlayMapMasterUrl(a, b, c).
     */
    @Nullable
    public final String buildMyPlayMapUrl(@Nullable String lat, @Nullable String lng, @Nullable String mapType, boolean status) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("cid", urlEncode(lat));
        map.put("uid", urlEncode(lng));
        map.put("id", urlEncode(mapType));
        if (status) {
            map.put("master", "1");
        }
        String urlString = requestWithTimeout(moduleGuide, "app/MyPlayMap.html?", null, map, "MyPlayMap", "");
        map.clear();
        return urlString;
    }

    /**
     * The fourth argument is sent as thisUid before the third argument as page, so callers pass
     * the page third and the thisUid value fourth, despite the put order.
     */
    @Nullable
    public final String buildGetMyPlayMapListUrl(@Nullable String lat, @Nullable String lng, @Nullable String range, @Nullable String direction) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("cid", urlEncode(lat));
        map.put("uid", urlEncode(lng));
        map.put("thisUid", urlEncode(direction));
        map.put("page", urlEncode(range));
        String urlString = requestWithTimeout(moduleGuide, "app/GetMyPlayMapList.html?", null, map, "GetMyPlayMapList", "");
        map.clear();
        return urlString;
    }

    /**
     * Always adds master=1; otherwise it builds the same map, path and tag as buildMyPlayMapUrl.
     */
    @Nullable
    public final String buildMyPlayMapMasterUrl(@Nullable String lat, @Nullable String lng, @Nullable String mapType) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("cid", urlEncode(lat));
        map.put("uid", urlEncode(lng));
        map.put("id", urlEncode(mapType));
        map.put("master", "1");
        String urlString = requestWithTimeout(moduleGuide, "app/MyPlayMap.html?", null, map, "MyPlayMap", "");
        map.clear();
        return urlString;
    }

    /**
     * The nine arguments do not match their names: the first becomes pm_id, the second lat, the
     * third lng, the fourth latTx, the fifth lngTx, the sixth mapType, the seventh uid, the eighth
     * title and the ninth id. All are encoded, and then model and onceonly=1 are added.
     */
    @Nullable
    public final String buildAddMyPlayMapTipCardUrl(@Nullable String lat, @Nullable String lng, @Nullable String mapType, @Nullable String range, @Nullable String direction, @Nullable String status, @Nullable String title, @Nullable String message, @Nullable String noteIds) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("pm_id", urlEncode(lat));
        map.put("lat", urlEncode(lng));
        map.put("lng", urlEncode(mapType));
        map.put("latTx", urlEncode(range));
        map.put("lngTx", urlEncode(direction));
        map.put("mapType", urlEncode(status));
        map.put("uid", urlEncode(title));
        map.put("title", urlEncode(message));
        map.put("id", urlEncode(noteIds));
        map.put("model", urlEncode(ScreenHelper.Companion.getDeviceModel()));
        map.put("onceonly", "1");
        String urlString = requestWithTimeout(moduleGuide, "app/AddMyPlayMapTipCard.html?", null, map, "AddMyPlayMapTipCard", "");
        map.clear();
        return urlString;
    }

    @Nullable
    public final String buildDelMyPlayMapTipCardUrl(@Nullable String lat, @Nullable String lng, @Nullable String mapType) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("pm_id", urlEncode(lat));
        map.put("uid", urlEncode(lng));
        map.put("id", urlEncode(mapType));
        map.put("model", urlEncode(ScreenHelper.Companion.getDeviceModel()));
        map.put("onceonly", "1");
        String urlString = requestWithTimeout(moduleGuide, "app/DelMyPlayMapTipCard.html?", null, map, "DelMyPlayMapTipCard", "");
        map.clear();
        return urlString;
    }

    /**
     * The uid is sent with three signing fields from a RequestSigner built for this endpoint's
     * name. getParams1, getParams2 and getParams3 fill api_sign, api_time and api_token, in that
     * order.
     */
    @Nullable
    public final String buildAppleSearchTokenUrl(@Nullable String id) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("uid", urlEncode(id));
        Base0 signedUrl = new RequestSigner(null).buildSignedRequest("GetAppleSearchToken");
        // The three signing values are put unencoded, as the signer returns them.
        map.put("api_sign", signedUrl.getParams1());
        map.put("api_time", signedUrl.getParams2());
        map.put("api_token", signedUrl.getParams3());
        return requestWithTimeout(moduleGuide, "app/GetAppleSearchToken.html?", null, map, "GetAppleSearchToken", "");
    }

    /**
     * Chooses one of three maps. With isCreateMap set, it sends the location, title, map fields
     * and search term, followed either by logid with an empty cid when logId is non-empty, or by
     * cid and raw isSearch otherwise. Without isCreateMap, a non-empty logId gives a short map of
     * logid, pm_id, lat, lng and title. An empty or null logId gives the full map with pm_id,
     * searchCid and citys. Every path starts with model and onceonly=1 and targets the
     * AddMyPlayMapCard path.
     */
    @Nullable
    public final String buildAddMyPlayMapCardUrl(@Nullable String lat, @Nullable String lng, @Nullable String latTx, @Nullable String lngTx, @Nullable String title, @Nullable String uid, @Nullable String reserved, @Nullable String mapType, @Nullable String mapUid, @Nullable String mapLabel, @Nullable String detailInfo, @Nullable String cid, @Nullable String searchTerm, boolean isCreateMap, @Nullable String isSearch, @Nullable String citys, @Nullable String pmId, @Nullable String searchCid, @Nullable String logId) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("model", urlEncode(ScreenHelper.Companion.getDeviceModel()));
        map.put("onceonly", "1");
        // pm_id, searchCid and citys are never sent in this branch.
        if (isCreateMap) {
            map.put("lat", urlEncode(lat));
            map.put("lng", urlEncode(lng));
            map.put("title", urlEncode(title));
            map.put("uid", urlEncode(uid));
            map.put("latTx", urlEncode(latTx));
            map.put("lngTx", urlEncode(lngTx));
            map.put("mapType", urlEncode(mapType));
            map.put("mapUid", urlEncode(mapUid));
            map.put("mapLabel", urlEncode(mapLabel));
            map.put("searchTerm", urlEncode(searchTerm));
            // detailInfo is sent only when it is non-null, non-empty and not "fail" in any case;
            // "FAIL" is dropped just like an empty value.
            if (!(detailInfo == null || "".equals(detailInfo))) {
                if (!("fail".equalsIgnoreCase(detailInfo))) {
                    map.put("detailInfo", urlEncode(detailInfo));
                }
            }
            // cid is still put, as an empty string, so the key is present alongside logid. For
            // example, logId "12" gives logid=12 and a cid with an empty value.
            if (!StringHelper.Companion.isEmpty(logId)) {
                map.put("logid", urlEncode(logId));
                map.put("cid", "");
                if (AppConfig.updateCheckEnabled) {
                    String str = " - - - logid =" + logId + " , cid=null , isCreateMap = true";
                }
            } else {
                // isSearch goes in unencoded here and even when null or empty, while the
                // non-create branch below encodes it and skips it when empty.
                map.put("cid", urlEncode(cid));
                map.put("isSearch", isSearch);
                if (AppConfig.updateCheckEnabled) {
                    String str = " - - - isSearch =" + isSearch + "  , cid=" + cid + " , isCreateMap = true";
                    if (!("1".equalsIgnoreCase(isSearch))) {
                        String str2 = " - - - isSearch =" + isSearch + " ： 收藏别人的card， 添加card ";
                    }
                }
            }
            return requestWithTimeout(moduleGuide, "app/AddMyPlayMapCard.html?", null, map, "AddMyPlayMapCard", "");
        }

        // Reached only when isCreateMap is false. This test uses isNullOrEmpty, where the create
        // branch used isEmpty.
        if (!StringHelper.Companion.isNullOrEmpty(logId)) {
            map.put("logid", urlEncode(logId));
            map.put("pm_id", urlEncode(pmId));
            map.put("lat", urlEncode(lat));
            map.put("lng", urlEncode(lng));
            map.put("title", urlEncode(title));
            map.put("uid", urlEncode(uid));
            return requestWithTimeout(moduleGuide, "app/AddMyPlayMapCard.html?", null, map, "AddMyPlayMapCard", "");
        }

        // Builds the full map. Here logId is null or empty, so the logid key at the end carries
        // urlEncode of that value rather than being left out.
        map.put("pm_id", urlEncode(pmId));
        map.put("searchCid", urlEncode(searchCid));
        map.put("citys", urlEncode(citys));
        map.put("lat", urlEncode(lat));
        map.put("lng", urlEncode(lng));
        map.put("title", urlEncode(title));
        map.put("uid", urlEncode(uid));
        map.put("mapType", urlEncode(mapType));
        map.put("mapUid", urlEncode(mapUid));
        map.put("mapLabel", urlEncode(mapLabel));
        map.put("searchTerm", urlEncode(searchTerm));
        if (!(detailInfo == null || "".equals(detailInfo))) {
            if (!("fail".equalsIgnoreCase(detailInfo))) {
                map.put("detailInfo", urlEncode(detailInfo));
            }
        }
        // isSearch is added encoded and only when non-empty; the create branch always puts it raw.
        if (!(isSearch == null || "".equals(isSearch))) {
            map.put("isSearch", urlEncode(isSearch));
        }
        map.put("latTx", urlEncode(latTx));
        map.put("lngTx", urlEncode(lngTx));
        map.put("logid", urlEncode(logId));

        String urlString = requestWithTimeout(moduleGuide, "app/AddMyPlayMapCard.html?", null, map, "AddMyPlayMapCard", "");
        map.clear();
        return urlString;
    }

    /**
     * Takes the same parameters as buildAddMyPlayMapCardUrl but builds only two maps. The full map
     * is chosen when isCreateMap is set or logId is null or empty; it omits mapLabel, searchTerm
     * and logid and always carries cid. Only a non-create call with a non-empty logId gets the
     * short logid map. For example, isCreateMap true with logId "7" sends the full map without
     * logid, while isCreateMap false with logId "7" sends logid=7, pm_id, lat, lng, title and uid.
     */
    @Nullable
    public final String buildAddMyPlayMapCardNoSearchUrl(@Nullable String lat, @Nullable String lng, @Nullable String latTx, @Nullable String lngTx, @Nullable String title, @Nullable String uid, @Nullable String reserved, @Nullable String mapType, @Nullable String mapUid, @Nullable String mapLabel, @Nullable String detailInfo, @Nullable String cid, @Nullable String searchTerm, boolean isCreateMap, @Nullable String isSearch, @Nullable String citys, @Nullable String pmId, @Nullable String searchCid, @Nullable String logId) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("model", urlEncode(ScreenHelper.Companion.getDeviceModel()));
        map.put("onceonly", "1");
        if (isCreateMap || StringHelper.Companion.isNullOrEmpty(logId)) {
            map.put("pm_id", urlEncode(pmId));
            map.put("searchCid", urlEncode(searchCid));
            map.put("citys", urlEncode(citys));
            map.put("lat", urlEncode(lat));
            map.put("lng", urlEncode(lng));
            map.put("title", urlEncode(title));
            map.put("uid", urlEncode(uid));
            map.put("mapType", urlEncode(mapType));
            map.put("mapUid", urlEncode(mapUid));
            if (!(detailInfo == null || "".equals(detailInfo))) {
                if (!("fail".equalsIgnoreCase(detailInfo))) {
                    map.put("detailInfo", urlEncode(detailInfo));
                }
            }
            if (!(isSearch == null || "".equals(isSearch))) {
                map.put("isSearch", urlEncode(isSearch));
            }
            map.put("latTx", urlEncode(latTx));
            map.put("lngTx", urlEncode(lngTx));
            map.put("cid", urlEncode(cid));
            String urlString = requestWithTimeout(moduleGuide, "app/AddMyPlayMapCard.html?", null, map, "AddMyPlayMapCard", "");
            map.clear();
            return urlString;
        }

        map.put("logid", urlEncode(logId));
        map.put("pm_id", urlEncode(pmId));
        map.put("lat", urlEncode(lat));
        map.put("lng", urlEncode(lng));
        map.put("title", urlEncode(title));
        map.put("uid", urlEncode(uid));
        return requestWithTimeout(moduleGuide, "app/AddMyPlayMapCard.html?", null, map, "AddMyPlayMapCard", "");
    }

    /**
     * Has no parameters: null is passed in place of the map.
     */
    @Nullable
    public final String buildGetMyPlayMapCardStyleUrl() {
        return requestWithTimeout(moduleGuide, "app/GetMyPlayMapCardStyle.html?", null, null, "GetMyPlayMapCardStyle", "");
    }

    /**
     * The first argument, despite its name, is sent as pm_id, and the second as styleId; cardId
     * and uid come from the third and fourth.
     */
    @Nullable
    public final String buildSetMyPlayMapCardStyleUrl(@Nullable String selectedInfoWindowIconStyleId, @Nullable String selectedTextStyleId, @Nullable String cardId, @Nullable String cardUid) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("pm_id", urlEncode(selectedInfoWindowIconStyleId));
        map.put("styleId", urlEncode(selectedTextStyleId));
        map.put("cardId", urlEncode(cardId));
        map.put("uid", urlEncode(cardUid));
        map.put("model", urlEncode(ScreenHelper.Companion.getDeviceModel()));
        map.put("onceonly", "1");
        String urlString = requestWithTimeout(moduleGuide, "app/SetMyPlayMapCardStyle.html?", null, map, "SetMyPlayMapCardStyle", "");
        map.clear();
        return urlString;
    }

    /**
     * Sends pm_id, logid, id and uid, taken from the third, fourth, first and second arguments in
     * that order, plus model and onceonly=1.
     */
    @Nullable
    public final String buildDelMyPlayMapCardUrl(@Nullable String cardId, @Nullable String uid, @Nullable String pmId, @Nullable String logId) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("pm_id", urlEncode(pmId));
        map.put("logid", urlEncode(logId));
        map.put("id", urlEncode(cardId));
        map.put("uid", urlEncode(uid));
        map.put("model", urlEncode(ScreenHelper.Companion.getDeviceModel()));
        map.put("onceonly", "1");
        String urlString = requestWithTimeout(moduleGuide, "app/DelMyPlayMapCard.html?", null, map, "DelMyPlayMapCard", "");
        map.clear();
        return urlString;
    }

    /**
     * Like the card style list call, passes null instead of a map.
     */
    @Nullable
    public final String buildGetMyPlayMapCardIconsUrl() {
        return requestWithTimeout(moduleGuide, "app/GetMyPlayMapCardIcons.html?", null, null, "GetMyPlayMapCardIcons", "");
    }

    /**
     * Positions map to pm_id, iconId, cardId and uid, so the second argument is the icon id and
     * the fourth is the uid.
     */
    @Nullable
    public final String buildSetMyPlayMapCardIconUrl(@Nullable String id, @Nullable String uid, @Nullable String index, @Nullable String range) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("pm_id", urlEncode(id));
        map.put("iconId", urlEncode(uid));
        map.put("cardId", urlEncode(index));
        map.put("uid", urlEncode(range));
        map.put("model", urlEncode(ScreenHelper.Companion.getDeviceModel()));
        map.put("onceonly", "1");
        String urlString = requestWithTimeout(moduleGuide, "app/SetMyPlayMapCardIcon.html?", null, map, "SetMyPlayMapCardIcon", "");
        map.clear();
        return urlString;
    }

    /**
     * Fills pm_id from the second argument, desc from the third and uid from the first.
     */
    @Nullable
    public final String buildSetMyPlayMapDescUrl(@Nullable String uid, @Nullable String pmId, @Nullable String desc) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("pm_id", urlEncode(pmId));
        map.put("desc", urlEncode(desc));
        map.put("uid", urlEncode(uid));
        map.put("model", urlEncode(ScreenHelper.Companion.getDeviceModel()));
        map.put("onceonly", "1");
        String urlString = requestWithTimeout(moduleGuide, "app/SetMyPlayMapDesc.html?", null, map, "SetMyPlayMapDesc", "");
        map.clear();
        return urlString;
    }

    /**
     * The single argument is sent as cid.
     */
    @Nullable
    public final String buildGetMyPlayMapCoverAndTitleUrl(@Nullable String id) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("cid", urlEncode(id));
        String urlString = requestWithTimeout(moduleGuide, "app/GetMyPlayMapCoverAndTitle.html?", null, map, "GetMyPlayMapCoverAndTitle", "");
        map.clear();
        return urlString;
    }

    /**
     * The single argument is sent as pm_id, with no model or onceonly.
     */
    @Nullable
    public final String buildMyPlayMapShareUrl(@Nullable String id) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("pm_id", urlEncode(id));
        String urlString = requestWithTimeout(moduleGuide, "app/MyPlayMapShare.html?", null, map, "MyPlayMapShare", "");
        map.clear();
        return urlString;
    }

    /**
     * Sends pm_id, uid and status with model, but without onceonly.
     */
    @Nullable
    public final String buildSetMyPlayMapStatusUrl(@Nullable String id, @Nullable String uid, @Nullable String status) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("pm_id", urlEncode(id));
        map.put("uid", urlEncode(uid));
        map.put("status", urlEncode(status));
        map.put("model", urlEncode(ScreenHelper.Companion.getDeviceModel()));
        String urlString = requestWithTimeout(moduleGuide, "app/SetMyPlayMapStatus.html?", null, map, "SetMyPlayMapStatus", "");
        map.clear();
        return urlString;
    }

    /**
     * id and uid go in unencoded, and then the three signing fields from a RequestSigner built for
     * "PlayMap" are added in the same order as in buildAppleSearchTokenUrl.
     */
    @Nullable
    public final String buildPlayMapUrl(@Nullable String id, @Nullable String uid) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("id", id);
        map.put("uid", uid);
        boolean updateCheckEnabled = AppConfig.updateCheckEnabled;
        Base0 signedUrl = new RequestSigner(null).buildSignedRequest("PlayMap");
        map.put("api_sign", signedUrl.getParams1());
        map.put("api_time", signedUrl.getParams2());
        map.put("api_token", signedUrl.getParams3());
        String urlString = requestWithTimeout(moduleGuide, "app/PlayMap.html?", null, map, "PlayMap", "");
        map.clear();
        return urlString;
    }

    /**
     * The id is put unencoded.
     */
    @Nullable
    public final String buildPlayMapTxPointsUrl(@Nullable String id) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("id", id);
        String urlString = requestWithTimeout(moduleGuide, "app/PlayMapTxPoints.html?", null, map, "PlayMapTxPoints", "");
        map.clear();
        return urlString;
    }

    /**
     * id and uid are put raw, while type and desc are encoded.
     */
    @Nullable
    public final String buildPlayMapFeedbackUrl(@Nullable String id, @Nullable String uid, @Nullable String type, @Nullable String reason) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("id", id);
        map.put("uid", uid);
        map.put("type", urlEncode(type));
        map.put("desc", urlEncode(reason));
        // When AppConfig.httpsEnabled is false, the method returns null before any request is
        // made, so callers must handle a null result.
        if (!AppConfig.httpsEnabled) {
            return null;
        }
        String urlString = requestWithTimeout(moduleGuide, "app/PlayMapFeedback.html?", null, map, "PlayMapFeedback", "");
        map.clear();
        return urlString;
    }

    /**
     * The int score becomes its decimal string; for example 4 gives "4" and -1 gives "-1". desc
     * and desc_s carry the two extra texts. Like buildPlayMapFeedbackUrl, it returns null when
     * AppConfig.httpsEnabled is off, and it uses the same path and tag.
     */
    @Nullable
    public final String buildPlayMapScoreFeedbackUrl(@Nullable String id, @Nullable String uid, int score, @Nullable String extra, @Nullable String extra2) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("id", id);
        map.put("uid", uid);
        map.put("score", String.valueOf(score));
        map.put("desc", urlEncode(extra));
        map.put("desc_s", urlEncode(extra2));
        if (!AppConfig.httpsEnabled) {
            return null;
        }
        String urlString = requestWithTimeout(moduleGuide, "app/PlayMapFeedback.html?", null, map, "PlayMapFeedback", "");
        map.clear();
        return urlString;
    }

    /**
     * An empty map, not null, is passed, with an empty tag.
     */
    @Nullable
    public final String buildPlayMapScoreTextUrl() {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        String urlString = requestWithTimeout(moduleGuide, "app/GetPlayMapScoreText.html?", null, map, "", "");
        map.clear();
        return urlString;
    }

    /**
     * Has three outcomes: null when AppConfig.httpsEnabled is false, an empty string when a new
     * ApiSwitchChecker reports "SetPlayMapView.html" as enabled, and the requestWithTimeout result
     * otherwise. Callers can tell null and "" apart.
     */
    @Nullable
    public final String buildSetPlayMapViewUrl(@Nullable String id) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("id", id);
        if (!AppConfig.httpsEnabled) {
            return null;
        }
        if (new ApiSwitchChecker(null).isApiEnabled("SetPlayMapView.html")) {
            return "";
        }
        String urlString = requestWithTimeout(moduleGuide, "app/SetPlayMapView.html?", null, map, "SetPlayMapView", "");
        map.clear();
        return urlString;
    }

    /**
     * Sends two strings under qiniu_url and qiniu_data, with no model or onceonly field.
     */
    @Nullable
    public final String buildPlayMapQiniuErrLogsUrl(@Nullable String qiniuUrl, @Nullable String qiniuData) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        // Both qiniu_url and qiniu_data go through urlEncode.
        map.put("qiniu_url", urlEncode(qiniuUrl));
        map.put("qiniu_data", urlEncode(qiniuData));
        String urlString = requestWithTimeout(moduleGuide, "app/PlayMapQiniuErrLogs.html?", null, map, "PlayMapQiniuErrLogs", "");
        map.clear();
        return urlString;
    }

    /** Saves the zoom, type and visible area of a map (the "size" request). */
    @Nullable
    public String saveZoom(@Nullable String id, @Nullable String uid, @Nullable String mapZoom, @Nullable String mapType,
                           @Nullable String screenW, @Nullable String screenH, @Nullable String centerLat, @Nullable String centerLng,
                           @Nullable String leftTopLat, @Nullable String leftTopLng, @Nullable String rightDownLat, @Nullable String rightDownLng) {
        // Forwards all twelve values in order: mapZoom fills the parameter named status, screenW
        // fills name and screenH fills page, and they are sent as mapZoom, screenW and screenH.
        return buildPlayMapLocationListSizeUrl(id, uid, mapZoom, mapType, screenW, screenH, centerLat, centerLng,
                leftTopLat, leftTopLng, rightDownLat, rightDownLng);
    }

    /** The reasons offered when scoring a map. */
    @Nullable
    public String requestMapReasons() {
        // Returns the score text builder's result directly, including null if requestWithTimeout
        // gives null.
        return buildPlayMapScoreTextUrl();
    }

    /** Reports a result (e.g. of a map search) as map feedback. */
    @Nullable
    public String submitResult(@Nullable String id, @Nullable String uid, @Nullable String type, @Nullable String reason) {
        // Forwards unchanged, so it also returns null when AppConfig.httpsEnabled is false.
        return buildPlayMapFeedbackUrl(id, uid, type, reason);
    }

    /** Deletes a route (line) of a custom map. */
    @Nullable
    public String deleteLine(@Nullable String id, @Nullable String mapId, @Nullable String uid) {
        // id becomes pm_id, mapId becomes id, and uid stays uid in the request.
        return buildDelMyPlayMapRouteUrl(id, mapId, uid);
    }

    /** Changes a route (line) of a custom map: its text, style and hotels. */
    @Nullable
    public String editLine(@Nullable String id, @Nullable String mapId, @Nullable String uid, @Nullable String des,
                           @Nullable String skin, @Nullable String hotels) {
        // des is sent as cardIds and skin picks the color code (for example, "gold" gives 4);
        // hotels becomes hotelData only when non-empty.
        return buildEditMyPlayMapRouteUrl(id, mapId, uid, des, skin, hotels);
    }
}
