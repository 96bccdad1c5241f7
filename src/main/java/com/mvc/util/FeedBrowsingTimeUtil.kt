/*
 * Times how long the user browses a feed region and its parent guide, and reports clicks on feed
 * details. Begin and end calls share the previous-id and previous-name fields and the two id
 * lists. Beginning a new region or guide first ends the one still running. Each finished span is
 * logged as the name, "_方案", the user group and a location tag. trackDetailClick reads the region
 * id stored by setCurrentFeedRegionId and sends click events through ClickShowPercentUtil only
 * when that id is in the matching running list.
 */
package com.mvc.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.mvc.application.FanApplication
import com.lorvinix.util.config.ConfigUtil
import java.util.Properties
import java.util.Random
import unnamed.CityShareDbHelper
import unnamed.FeedDetailadUtils
import unnamed.UserSession

/**
 * feed 流浏览时长统计
 */
object FeedBrowsingTimeUtil {

    /**
     * Prefix shared by every log line written here.
     */
    const val TAG = "FeedBrowsingTimeUtil.MtaSDK"

    /**
     * The lint suppression allows holding the application Context in this singleton, and `!!`
     * throws when the object is first used if getInstance returns null.
     */
    @SuppressLint("StaticFieldLeak")
    val context: FanApplication = FanApplication.getInstance()!!
    val sharedPreferences: SharedPreferences =
        FanApplication.getInstance().getSharedPreferences("sprelations", Context.MODE_PRIVATE)

    /**
     * Click-type keys that trackDetailClick maps to a tag; any other value gets an empty tag.
     */
    const val LIVE_TYPE = "live"
    const val ARTICLE_TYPE = "article"
    const val COORD_TYPE = "coord"

    /**
     * Ids of guides begun and not yet ended; contains() is the running test. endGuide removes the
     * id but keeps previousGuideId and previousGuideName, so beginPreviousGuide can restart the
     * last guide.
     */
    private val guideIdList = ArrayList<String>()
    private var previousGuideId = ""
    private var previousGuideName = ""

    /**
     * Ids of regions begun and not yet ended. Unlike guides, endRegion also clears
     * previousRegionId and previousRegionName.
     */
    private val regionIdList = ArrayList<String>()
    private var previousRegionId = ""
    private var previousRegionName = ""

    private fun containsGuide(guideId: String): Boolean {
        return guideIdList.contains(guideId)
    }

    private fun containsRegion(regionId: String): Boolean {
        return regionIdList.contains(regionId)
    }

    /**
     * Restarts the stored region when one is recorded; beginRegion ignores it if that same id is
     * still running.
     */
    private fun beginPreviousRegion() {
        if (!UserSession.getInstance().isFeatureEnabled(UserSession.FEATURE_FLAG)) {
            return
        }
        if (previousRegionId.isNotEmpty()) {
            Logger.warn(TAG, "<======beginPreviousRegionId======>")
            beginRegion(previousRegionId)
        }
    }

    /**
     * Starts timing for a region id, first ending any other running region. It returns silently if
     * the flag is off, the id is not a region or no name is found.
     */
    private fun beginRegion(regionId: String) {
        if (!UserSession.getInstance().isFeatureEnabled(UserSession.FEATURE_FLAG)) {
            return
        }
        // Only ids that RegionUtil reports through isRegionChanged are timed here; other ids are
        // handled as guides by beginGuide.
        if (!RegionUtil.getInstance().isRegionChanged(regionId)) {
            return
        }
        val regionName = RegionUtil.getInstance().getParentNameById(regionId)
        if (regionName.isNullOrEmpty()) {
            return
        }
        if (regionId.isEmpty()) {
            return
        }
        //标记用户所在城市
        val locationCityCode = SpHelper.getString("tag_user_current_location_city_id")// 用户所在城市
        val locationCityName = SpHelper.getString("tag_user_current_location_city_name")// 用户所在城市
        var locationTag = randomLocationTag()
        // With a stored location city, the tag is "_在当地" when regionId equals the stored city id
        // and "_不在当地" otherwise; without one, it is a coin flip.
        if (locationCityCode.isNotEmpty() && locationCityName.isNotEmpty()) {
            locationTag = if (regionId == locationCityCode) {
                "_在当地"
            } else {
                "_不在当地"
            }
        } else {
            locationTag = randomLocationTag()
        }

        Logger.warn(TAG, "<======beginRegion======>$regionId $regionName $locationTag")

        // A second begin for the region that is already running is ignored, so the running span is
        // not restarted.
        if (previousRegionId == regionId && containsRegion(previousRegionId)) {
            Logger.error(
                TAG,
                "beginRegion 本id已经开始了 忽略本次调用 previousCityMyId == myNewId == $regionId")
            return
        }

        // Closes the running region before its fields are overwritten below; otherwise that span
        // would never be ended.
        if (containsRegion(previousRegionId)) {
            endRegion()
        }

        val mtaAttribute = Properties()

        //方案
        val plan = "_方案"
        //分组
        val group = ConfigUtil().userGroupName
        // Example: region "R", group "G" and tag "_在当地" give "R_方案G_在当地".
        val mtaName = "${regionName}" + plan + group + locationTag
        mtaAttribute[regionName] = mtaName

        previousRegionId = regionId
        previousRegionName = regionName

        // Removing before adding keeps at most one copy of this id in the list.
        if (regionIdList.contains(regionId)) {
            regionIdList.remove(previousRegionId)
        }
        regionIdList.add(previousRegionId)

        Logger.error(TAG, "<======Newuser_home_time1 开始统计beginRegion======>$mtaName")
    }

    /**
     * Ends the running guide and, when noend is true, the running region too. beginGuide passes
     * false so the region it has just started keeps running.
     */
    fun endGuide(noend: Boolean = true) {
        if (!UserSession.getInstance().isFeatureEnabled(UserSession.FEATURE_FLAG)) {
            return
        }
        //标记用户所在城市
        val locationCityCode = SpHelper.getString("tag_user_current_location_city_id")// 用户所在城市
        val locationCityName = SpHelper.getString("tag_user_current_location_city_name")// 用户所在城市
        var locationTag = randomLocationTag()

        // Looks up the top-level city for the user's location city; a null result never equals
        // previousGuideId, so the tag then becomes "_不在当地".
        val topCity = CityShareDbHelper.getInstance().findTopCity(locationCityCode)
        val myCountryId = topCity?.id?.toString()
        Logger.debug(TAG, "所属的国家id是：$myCountryId")

        if (locationCityCode.isNotEmpty() && locationCityName.isNotEmpty()) {
            locationTag = if (previousGuideId == myCountryId) {
                "_在当地"
            } else {
                "_不在当地"
            }
        } else {
            locationTag = randomLocationTag()
        }
        if (noend) {
            endRegion()
        }

        if (previousGuideName.isNotEmpty() && containsGuide(previousGuideId)) {
            Logger.warn(TAG, "<======end======>")
            val mtaAttribute = Properties()
            //方案
            val plan = "_方案"
            //分组
            val group = ConfigUtil().userGroupName
            val mtaName = "${previousGuideName}" + plan + group + locationTag
            mtaAttribute[previousGuideName] = mtaName
            // Only the list entry is removed here; the previous guide id and name stay for
            // beginPreviousGuide.
            guideIdList.remove(previousGuideId)

            Logger.error(TAG, "<======Newuser_home_time1 结束统计======>$mtaName")
        }
    }

    private fun endRegion() {
        if (!UserSession.getInstance().isFeatureEnabled(UserSession.FEATURE_FLAG)) {
            return
        }
        //标记用户所在城市
        val locationCityCode = SpHelper.getString("tag_user_current_location_city_id")// 用户所在城市
        val locationCityName = SpHelper.getString("tag_user_current_location_city_name")// 用户所在城市
        var locationTag = randomLocationTag()
        if (locationCityCode.isNotEmpty() && locationCityName.isNotEmpty()) {
            locationTag = if (previousRegionId == locationCityCode) {
                "_在当地"
            } else {
                "_不在当地"
            }
        } else {
            locationTag = randomLocationTag()
        }
        if (previousRegionName.isNotEmpty() && containsRegion(previousRegionId)) {
            Logger.warn(TAG, "<======endRegion======>")
            val mtaAttribute = Properties()
            //方案
            val plan = "_方案"
            //分组
            val group = ConfigUtil().userGroupName
            val mtaName = "${previousRegionName}" + plan + group + locationTag
            mtaAttribute[previousRegionName] = mtaName
            regionIdList.remove(previousRegionId)
            // Clearing the state lets a later begin for the same id pass the duplicate check.
            resetRegionState()

            Logger.error(TAG, "<======Newuser_home_time1 结束统计endRegion======>$mtaName")
        }
    }

    /**
     * Reads the id written by setCurrentFeedRegionId under the same key, so trackDetailClick sees
     * the most recent value stored there.
     */
    private fun getCurrentFeedRegionId(): String {
        return SpHelper.getString("tag_current_region_id_for_feed_detail_event")
    }

    fun setCurrentFeedRegionId(id: String) {
        SpHelper.putString2("tag_current_region_id_for_feed_detail_event", id)
    }

    private fun resetRegionState() {
        previousRegionId = ""
        previousRegionName = ""
    }

    /**
     * Sends a detail-click event for the current feed region when the flag, the
     * feedDetailEventEnable switch and a running timer for that id all allow it.
     */
    fun trackDetailClick(clickType: String) {
        if (!UserSession.getInstance().isFeatureEnabled(UserSession.FEATURE_FLAG)) {
            return
        }
        val currentRegionId = getCurrentFeedRegionId()

        // 地区查地区列表，国家查国家列表
        val valid = if (RegionUtil.getInstance().isRegionChanged(currentRegionId)) {
            containsRegion(currentRegionId)
        } else {
            containsGuide(currentRegionId)
        }

        if (FeedDetailadUtils.feedDetailEventEnable && valid) {
            val name = RegionUtil.getInstance().getParentNameById(currentRegionId)
            val tag = when (clickType) {
                ARTICLE_TYPE -> "_文章_"
                LIVE_TYPE -> "_此刻_"
                COORD_TYPE -> "_坐标_"
                else -> ""
            }
            Logger.info(TAG, "埋点--->$clickType $currentRegionId $name")
            if (clickType.isNotEmpty() && currentRegionId.isNotEmpty() ) {
                if (name.isNotEmpty()) {
                    val configUtil = ConfigUtil()
                    //方案
                    val mtaValue = "${name}" + tag + "方案" + configUtil.userGroupName
                    ClickShowPercentUtil.getInstance().logTrackEvent("Newuser_home_detail_click", "Newuser_home_detail_click", mtaValue)
                    // A region click is counted a second time under its parent name, so parent
                    // totals include clicks made in their regions.
                    if (RegionUtil.getInstance().isRegionChanged(currentRegionId)) {// 地区，再传一遍所属国家
                        Logger.info(TAG,"埋点--->是地区，再传一遍所属国家的埋点")
                        val parentName = RegionUtil.getInstance().getParentExtraById(currentRegionId)
                        // An empty parent name skips only this second event; the first has already
                        // been sent.
                        if (parentName.isEmpty()) {
                            return
                        }
                        val mtaCountryValue = "${parentName}" + tag + "方案" + configUtil.userGroupName
                        ClickShowPercentUtil.getInstance().logTrackEvent("Newuser_home_detail_click", "Newuser_home_detail_click", mtaCountryValue)
                    }
                }
            }
        }
    }

    /**
     * Ends any running region, starts the region for cityId, then starts timing the parent guide
     * of cityId. The region is started even when the guide lookup below fails.
     */
    fun beginGuide(cityId: String) {
        //标记用户所在城市
        if (!UserSession.getInstance().isFeatureEnabled(UserSession.FEATURE_FLAG)) {
            return
        }
        if (containsRegion(previousRegionId)) {
            endRegion()
        }
        val locationCityCode = SpHelper.getString("tag_user_current_location_city_id")// 用户所在城市
        val locationCityName = SpHelper.getString("tag_user_current_location_city_name")// 用户所在城市
        var locationTag = randomLocationTag()
        beginRegion(cityId)

        val topCity = CityShareDbHelper.getInstance().findTopCity(locationCityCode)
        val myCountryId = topCity?.id?.toString()
        Logger.debug(TAG, "所属的国家id是：$myCountryId")
        // The guide id and name are the parent code and parent name of cityId, not cityId itself.
        val guideId = RegionUtil.getInstance().getParentCodeById(cityId)
        val guideName = RegionUtil.getInstance().getParentExtraById(cityId)
        if (locationCityCode.isNotEmpty() && locationCityName.isNotEmpty()) {
            // Here the guide id is compared with the country id of the user's location city, not
            // with the city id.
            locationTag = if (guideId == myCountryId) {
                "_在当地"
            } else {
                "_不在当地"
            }
        } else {
            locationTag = randomLocationTag()
        }
        if (guideName.isNullOrEmpty()) {
            return
        }
        if (guideId.isNullOrEmpty()) {
            return
        }
        Logger.warn(TAG, "<======begin======>$cityId 父id = $guideId 父name = $guideName locationType = $locationTag")

        // The same guide already running is ignored, as in beginRegion.
        if (previousGuideId == guideId && containsGuide(previousGuideId)) {
            Logger.error(TAG, "本id已经开始了 忽略本次调用 previousCityGuideId == guideId == ${guideId}")
            return
        }

        // Passes false so that ending the old guide does not end the region started above.
        if (containsGuide(previousGuideId)) {
            endGuide(false)
        }

        val mtaAttribute = Properties()

        //方案
        val plan = "_方案"
        //分组
        val group = ConfigUtil().userGroupName
        val mtaName = "${guideName}" + plan + group + locationTag
        mtaAttribute[guideName] = mtaName

        // The new guide becomes the current one, and its id is put into the list once.
        previousGuideId = guideId
        previousGuideName = guideName
        if (guideIdList.contains(guideId)) {
            guideIdList.remove(previousGuideId)
        }
        guideIdList.add(previousGuideId)
        Logger.error(TAG, "<======Newuser_home_time1 开始统计======>$mtaName")
    }

    /**
     * Restarts the previous region, then the previous guide, by passing the stored guide id back
     * into beginGuide.
     */
    fun beginPreviousGuide() {
        if (!UserSession.getInstance().isFeatureEnabled(UserSession.FEATURE_FLAG)) {
            return
        }
        beginPreviousRegion()
        if (previousGuideId.isNotEmpty()) {
            Logger.warn(TAG, "<======beginPreviousId======>")
            beginGuide(previousGuideId)
        }
    }

    /**
     * 50%随机标记
     */
    fun randomLocationTag(): String {
        val locationTag: String
        // nextInt(2) gives 0 or 1, so randomNum is 1 or 2; 1 maps to "_在当地", so each tag comes up
        // about half the time.
        val randomNum = Random().nextInt(2) + 1
        if (randomNum == 1) {
            Logger.debug(TAG, "随机 _在当地")
            locationTag = "_在当地"
        } else {
            Logger.debug(TAG, "随机 _不在当地")
            locationTag = "_不在当地"
        }
        return locationTag
    }
}
