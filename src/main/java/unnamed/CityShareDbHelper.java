/*
 * Wraps greenDAO access to three local tables (share records, city rows and per-feed load
 * counters) and a separate draft store read through LocalDatabaseUtil, all behind one lazily
 * created singleton. The DAO fields start null and are fetched from the DaoManager session by
 * whichever method needs them first, so no call order is required. Draft and share rows are turned
 * into Info objects (or Info wrapped in MixtureModel) and kept only when their uid matches the
 * current UserSession. City lookups build on each other: names fall back from category to author,
 * queries narrow by country and province and then by city, findTopCity climbs parent ids, and the
 * load counters decide isNewCity and feed sendNextDayRetention.
 */
package unnamed;

import android.content.res.Resources;
import android.text.TextUtils;

import com.zenvabex.app.R;
import com.mvc.application.FanApplication;
import com.mvc.bean.CityBean;
import com.mvc.db.greendao.CityEntityDao;
import com.mvc.db.greendao.ShareLowEntityDao;
import com.mvc.db.greendao_util.DaoManager;
import com.mvc.info.Info;
import com.mvc.util.ClickShowPercentUtil;
import com.mvc.util.DateUtils;
import com.mvc.util.HomeUtil;
import com.mvc.util.Logger;
import com.mvc.util.SpHelper;
import com.lorvinix.model.FormModel;
import com.lorvinix.model.MixtureModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class CityShareDbHelper {

    private static final String TAG = "DBUtil";

    /**
     * Null until the first share method runs, then fetched from the DaoManager session and reused
     * by every later share call.
     */
    private ShareLowEntityDao shareLowDao;


    /**
     * Holder idiom: the JVM initializes this nested class only when getInstance first touches it,
     * and class initialization runs once, so exactly one helper is created.
     */
    private static class SingletonHolder {
        private static CityShareDbHelper INSTANCE = new CityShareDbHelper();
    }

    public static CityShareDbHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }




    /**
     * Deletes one share record by its key.
     * @param key
     */
    public void deleteShareLowByKey(Long key) {
        // Same lazy DAO fetch that every share method repeats, so this method can be the first one
        // called.
        if (shareLowDao == null) {
            shareLowDao = DaoManager.getInstance().getDaoSession().getShareLowEntityDao();
        }
        // Any exception from the delete is printed and swallowed, so callers cannot tell whether a
        // row was removed.
        try {
            shareLowDao.deleteByKey(key);
            Logger.debug(TAG, "deleteOneShareLowData time = " + key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Reads every row LocalDatabaseUtil returns and turns each row owned by the current user into
     * an Info tagged with the given type; rows of other users are dropped. A null or empty result
     * yields an empty list, never null.
     */
    public List<Info> getDraftInfos(String type) {


        List<Info> infos = new ArrayList<>();

        Resources resources = FanApplication.getInstance().getResources();
        String fail = resources.getString(R.string.live_fail);
        List<FormModel> formModels = LocalDatabaseUtil.getAllShaiDanAudits(LocalDatabaseUtil.getDatabase(FanApplication.getInstance()));

        if (formModels != null) {
            if (formModels.size() > 0) {
                for (FormModel formModel : formModels) {

                    // Each row must carry a non-null uid, since equals is called on it; a null
                    // session uid simply matches nothing.
                    if (formModel.getUid().equals(UserSession.getInstance().getUid())) {
                        Info info = new Info();


                        info.setId(formModel.getId());
                        info.setType_(type);
                        info.setUid(formModel.getUid());
                        info.setContent(formModel.getGouMaiXinDe());
                        info.setImage(formModel.getPic0());
                        info.setPic_name(formModel.getPicAllStr());
                        // getSQid must hold a decimal long: Long.valueOf throws
                        // NumberFormatException otherwise, nothing here catches it, and one such
                        // row ends the whole call.
                        info.setTimeLong(Long.valueOf(formModel.getSQid()));

                        String picAllStr = formModel.getPicAllStr();
                        if (!HomeUtil.isBlank(picAllStr)) {
                            // The comma-joined string becomes the image600 list, e.g.
                            // "a.jpg,b.jpg" gives [a.jpg, b.jpg]; Arrays.asList returns a
                            // fixed-size list backed by the array.
                            String[] strings = picAllStr.split(",");
                            List<String> list = new ArrayList<>();
                            // A string of only commas such as ",," splits to an empty array, so
                            // this check leaves image600 unset, just as a blank string does.
                            if (strings.length > 0) {
                                list = Arrays.asList(strings);
                                info.setImage600(list);
                            }
                        }

                        info.setCode(formModel.getPublishCode());
                        info.setStatus(formModel.getPublishStatus());

                        infos.add(info);
                    }

                }
            }
        }


        LogHelper.companion.unusedCheck(LogHelper.companion.getTag(), "\u67e5\u8be2\u5230\u7684\u8349\u7a3f\u5171\u6709\uff1a" + infos.size());
        return infos;

    }





    /**
     * Maps each draft of the current user to an Info exactly as getDraftInfos does, then wraps it
     * in a MixtureModel with view type 196 and custom0 -1. The mapping is written out in both
     * methods, so a change to how drafts become Info must be made in each.
     */
    public List<MixtureModel> getDraftMixtures(String type) {


        List<MixtureModel> mixtureModels = new ArrayList<>();

        Resources resources = FanApplication.getInstance().getResources();
        String fail = resources.getString(R.string.live_fail);
        List<FormModel> formModels = LocalDatabaseUtil.getAllShaiDanAudits(LocalDatabaseUtil.getDatabase(FanApplication.getInstance()));

        if (formModels != null) {
            if (formModels.size() > 0) {
                for (FormModel formModel : formModels) {

                    if (formModel.getUid().equals(UserSession.getInstance().getUid())) {
                        Info info = new Info();


                        info.setId(formModel.getId());
                        info.setType_(type);
                        info.setUid(formModel.getUid());
                        info.setContent(formModel.getGouMaiXinDe());
                        info.setImage(formModel.getPic0());
                        info.setPic_name(formModel.getPicAllStr());
                        info.setTimeLong(Long.valueOf(formModel.getSQid()));

                        String picAllStr = formModel.getPicAllStr();
                        if (!HomeUtil.isBlank(picAllStr)) {
                            String[] strings = picAllStr.split(",");
                            List<String> list = new ArrayList<>();
                            if (strings.length > 0) {
                                list = Arrays.asList(strings);
                                info.setImage600(list);
                            }
                        }

                        info.setCode(formModel.getPublishCode());
                        info.setStatus(formModel.getPublishStatus());


                        // One MixtureModel per matching draft, in the order the draft store
                        // returned them.
                        MixtureModel mixtureModel = new MixtureModel();
                        mixtureModel.setViewType(196);
                        mixtureModel.setInfo(info);
                        mixtureModel.setCustom0(-1);
                        mixtureModels.add(mixtureModel);
                    }

                }
            }
        }


        LogHelper.companion.debug("\u67e5\u8be2\u5230\u7684\u8349\u7a3f\u5171\u6709\uff1a" + mixtureModels.size());
        return mixtureModels;

    }


    /**
     * Loads all stored share records of the current user as {@link Info} items.
     */
    public List<Info> getShareLowInfos(String type) {
        if (shareLowDao == null) {
            shareLowDao = DaoManager.getInstance().getDaoSession().getShareLowEntityDao();
        }

        List<Info> cacheInfos = new ArrayList<>();
        // Loads every share row without a where clause and filters by uid in memory, so the work
        // grows with the rows of all users.
        List<ShareLowEntity> dbs = shareLowDao.queryBuilder().build().list();
        if (dbs != null && dbs.size() > 0) {
            for (ShareLowEntity db : dbs) {
                if (db.getUid().equals(UserSession.getInstance().getUid())) {
                    Info info = new Info();
                    info.setType_(type);
                    // The row's time is also its key (loadShareLow loads by it), so timeLong is
                    // the value callers pass back to updateShareLowStatus or deleteShareLowByKey.
                    info.setTimeLong(db.getTime());
                    info.setUid(db.getUid());
                    info.setContent(db.getContent());
                    info.setImage(db.getImage());
                    String pic_name1 = db.getPicName();
                    info.setPic_name(db.getPicName());

                    // Same split as for drafts: blank or comma-only names leave image600 unset.
                    if (!HomeUtil.isBlank(pic_name1)) {
                        String[] strings = pic_name1.split(",");
                        List<String> list = new ArrayList<>();
                        if (strings.length > 0) {
                            list = Arrays.asList(strings);
                            info.setImage600(list);
                        }
                    }

                    info.setTagId(db.getLiveTags());

                    info.setCode(db.getCode());
                    info.setStatus(db.getStatus());


                    cacheInfos.add(info);
                }
            }
        }
        Logger.debug(TAG, "\u67e5\u8be2\u5230\u7684\u8349\u7a3f\u5171\u6709\uff1a" + cacheInfos.size());
        return cacheInfos;
    }



    /**
     * Returns the stored load count for the given id, 0 if none.
     */
    public int getCountByKey(String cityId) {
        // Non-numeric ids return 0 here, before Long.valueOf could throw.
        if (!HomeUtil.isNumeric(cityId)) {
            return 0;
        }

        Long aLong = Long.valueOf(cityId);

        try {
            AbstractDao<FeedLoadTimesEntity, Long> abstractDao = DaoManager.getInstance().getDaoSession().getFeedLoadTimesEntityDao();
            // A missing row or any exception gives 0, the same answer as a stored count of 0; a
            // stored loadTimes of 3 returns 3.
            if (abstractDao != null && abstractDao.load(aLong) != null) {
                return abstractDao.load(aLong).getLoadTimes();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the share row whose key equals time, or null when none exists; unlike the other
     * share methods, exceptions reach the caller.
     */
    public ShareLowEntity loadShareLow(Long time) {
        if (shareLowDao == null) {
            shareLowDao = DaoManager.getInstance().getDaoSession().getShareLowEntityDao();
        }
        return shareLowDao.load(time);
    }

    /**
     * Prefers category and falls back to author when category is null or empty; an unknown or
     * empty id yields "" rather than null. getCityTitle computes the same value.
     */
    public String getCityName(String key) {
        CityEntity city = loadCity(key);
        String cityName = "";
        if (city != null) {
            cityName = city.getCategory();
            if (TextUtils.isEmpty(cityName)) {
                cityName = city.getAuthor();
            }
        }
        return cityName;
    }


    /**
     * Inserts the counter for the given id or increments the existing one.
     */
    public void saveOrUpdateCounter(String cityId) {
        // No isNumeric guard here, unlike getCountByKey, so a non-numeric cityId throws
        // NumberFormatException to the caller.
        Long aLong = Long.valueOf(cityId);

        FeedLoadTimesEntity dataById = loadById(aLong);
        int num = 0;
        // A missing row and a stored count of 0 or less both restart at 1; any positive count goes
        // up by one, e.g. 4 becomes 5.
        if (dataById != null && dataById.getLoadTimes() > 0) {
            num = dataById.getLoadTimes();
        }
        if (num != 0) {
            num++;
        } else {
            num = 1;
        }

        // A new entity with only feedId and loadTimes set is written with insertOrReplace, so it
        // takes the place of any row with the same feedId.
        FeedLoadTimesEntity feedLoadTimesEntity = new FeedLoadTimesEntity();
        feedLoadTimesEntity.setFeedId(aLong);
        feedLoadTimesEntity.setLoadTimes(num);

        try {
            Logger.debug(TAG, "\u65b0\u589e\u6216\u66f4\u65b0\u4e00\u6761\u6570\u636e\uff1a" + feedLoadTimesEntity.toString());
            DaoManager.getInstance().getDaoSession().getFeedLoadTimesEntityDao().insertOrReplace(feedLoadTimesEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads the counter entity by its id.
     */
    private FeedLoadTimesEntity loadById(Long aLong) {
        // Returns the counter row, or null when it is missing or the read throws.
        try {
            AbstractDao<FeedLoadTimesEntity, Long> abstractDao = DaoManager.getInstance().getDaoSession().getFeedLoadTimesEntityDao();
            if (abstractDao != null && abstractDao.load(aLong) != null) {
                return abstractDao.load(aLong);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean hasMultipleCities() {
        // A null list from a failed query counts as false, and exactly one stored city also gives
        // false.
        return loadAllCities() != null && loadAllCities().size() > 1;
    }

    public boolean isShortCity(String cityId) {

        CityEntity cityEntity = loadCity(cityId);
        if (cityEntity == null) {
            return false;
        }

        // Summary is parsed as an int, with unparsable values counting as 0; "2" answers true and
        // "3" false, and an unknown city is false.
        int id = HomeUtil.parseIntOrZero(cityEntity.getSummary());
        return id <= 2;
    }

    public boolean isNewCity(String cityId) {
        // True whenever getCountByKey gives 0: no counter row, a non-numeric id, a failed read, or
        // a stored count of 0.
        return getCountByKey(cityId) == 0;
    }


    /**
     * Null until the first city method runs, then fetched from the DaoManager session and shared
     * by all city lookups.
     */
    private CityEntityDao cityDao;

    public List<CityEntity> loadAllCities() {
        if (cityDao == null) {
            cityDao = DaoManager.getInstance().getDaoSession().getCityEntityDao();
        }
        try {
            // Returns every city row, or null rather than an empty list when the query throws.
            return cityDao.queryBuilder().build().list();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public CityEntity loadCity(String cityId) {
        // A null or empty id returns null without touching the database; a non-numeric id throws
        // inside the try and also ends in null.
        if (!TextUtils.isEmpty(cityId)) {
            if (cityDao == null) {
                cityDao = DaoManager.getInstance().getDaoSession().getCityEntityDao();
            }
            try {
                return cityDao.queryBuilder().where(CityEntityDao.Properties.Id.eq(Long.valueOf(cityId))).unique();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Format, Quality and Url hold the ISO2 country code, province and city as saveCity stores
     * them. Both countryCode and province are required; if either is empty the result is null.
     */
    public List<CityEntity> queryCities(String countryCode, String province, String city) {
        if (TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(province)) {
            return null;
        }
        if (cityDao == null) {
            cityDao = DaoManager.getInstance().getDaoSession().getCityEntityDao();
        }

        List<CityEntity> cityEntities = new ArrayList<>();

        try {
            // Rows must match country and province and have summary "2" or likeCount "1", sorted
            // by ascending id.
            cityEntities = cityDao.queryBuilder()
                    .where(CityEntityDao.Properties.Format.eq(countryCode))
                    .where(CityEntityDao.Properties.Quality.eq(province))
                    .whereOr(CityEntityDao.Properties.Summary.eq("2"), CityEntityDao.Properties.LikeCount.eq("1"))
                    .orderAsc(CityEntityDao.Properties.Id).list();

            List<CityEntity> cityEntities2 = new ArrayList<>();

            // Only when the province query returns more than one row and a city is given does a
            // second query replace the province match with url == city. If it finds anything, that
            // list wins; otherwise the province list stands. For example, two province rows and
            // one city match return that single row.
            if (cityEntities != null && cityEntities.size() > 1 && !TextUtils.isEmpty(city)) {
                cityEntities2 = cityDao.queryBuilder()
                        .where(CityEntityDao.Properties.Format.eq(countryCode))
                        .where(CityEntityDao.Properties.Url.eq(city))
                        .whereOr(CityEntityDao.Properties.Summary.eq("2"), CityEntityDao.Properties.LikeCount.eq("1"))
                        .orderAsc(CityEntityDao.Properties.Id).list();

            }

            if (cityEntities2 != null && cityEntities2.size() > 0) {
                return cityEntities2;
            }


            return cityEntities;
        } catch (Exception e) {
            // Any exception gives null, which differs from the empty list returned when nothing
            // matches.
            e.printStackTrace();
            return null;
        }
    }

    private boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }


    /**
     * Category first, then author, with "" for an unknown or empty id; the same result as
     * getCityName.
     */
    public String getCityTitle(String cityId) {
        CityEntity cityEntity = loadCity(cityId);
        String cityTitle = "";
        if (cityEntity != null) {
            cityTitle = cityEntity.getCategory();
            if (isEmpty(cityTitle)) {
                cityTitle = cityEntity.getAuthor();
            }
        }

        return cityTitle;
    }


    /**
     * Walks up the parent chain (at most six steps) until a city with summary "2" is found.
     */
    public CityEntity findTopCity(String cityId) {
        if (TextUtils.isEmpty(cityId)) {
            return null;
        }
        if (cityDao == null) {
            cityDao = DaoManager.getInstance().getDaoSession().getCityEntityDao();
        }

        CityEntity cityEntity = null;

        try {
            // Each later step loads the row whose id is the current row's title, which saveCity
            // fills from belongid, until summary equals "2". After six climbs the row is returned
            // whatever its summary.
            cityEntity = cityDao.queryBuilder().where(CityEntityDao.Properties.Id.eq(Long.valueOf(cityId))).unique();
            // If a lookup finds no row, the next getSummary throws NullPointerException; a null or
            // non-numeric title makes Long.valueOf throw. Both are caught below.
            if (!"2".equals(cityEntity.getSummary())) {
                cityEntity = cityDao.queryBuilder().where(CityEntityDao.Properties.Id.eq(Long.valueOf(cityEntity.getTitle()))).unique();
            }

            if (!"2".equals(cityEntity.getSummary())) {
                cityEntity = cityDao.queryBuilder().where(CityEntityDao.Properties.Id.eq(Long.valueOf(cityEntity.getTitle()))).unique();
            }

            if (!"2".equals(cityEntity.getSummary())) {
                cityEntity = cityDao.queryBuilder().where(CityEntityDao.Properties.Id.eq(Long.valueOf(cityEntity.getTitle()))).unique();
            }
            if (!"2".equals(cityEntity.getSummary())) {
                cityEntity = cityDao.queryBuilder().where(CityEntityDao.Properties.Id.eq(Long.valueOf(cityEntity.getTitle()))).unique();
            }
            if (!"2".equals(cityEntity.getSummary())) {
                cityEntity = cityDao.queryBuilder().where(CityEntityDao.Properties.Id.eq(Long.valueOf(cityEntity.getTitle()))).unique();
            }

            if (!"2".equals(cityEntity.getSummary())) {
                cityEntity = cityDao.queryBuilder().where(CityEntityDao.Properties.Id.eq(Long.valueOf(cityEntity.getTitle()))).unique();
            }

            return cityEntity;

        } catch (Exception e) {
            e.printStackTrace();

        }


        // After an exception this returns the last row loaded before the failing step, or null if
        // a lookup came back empty; e.g. a row whose title is not numeric is itself returned.
        return cityEntity;
    }


    /**
     * Copies record fields into differently named CityEntity columns and writes them with
     * insertOrReplace keyed by id, so saving an id again overwrites its row. Other lookups rely on
     * this mapping: title holds belongid for findTopCity, summary holds theorder, category and
     * author hold showname and title for names, and format, quality and url feed queryCities.
     */
    public void saveCity(CityBean.RECORDSBean recordsBean) {

        if (cityDao == null) {
            cityDao = DaoManager.getInstance().getDaoSession().getCityEntityDao();
        }
        try {
            CityEntity cityEntity = new CityEntity();
            // A non-numeric id throws here; the error is printed and the record is not stored.
            cityEntity.setId(Long.valueOf(recordsBean.getId()));
            cityEntity.setTitle(recordsBean.getBelongid());
            cityEntity.setAuthor(recordsBean.getTitle());
            cityEntity.setCoverUrl(recordsBean.getName());
            cityEntity.setShareUrl(recordsBean.getHot());
            cityEntity.setDetailUrl(recordsBean.getBold());
            cityEntity.setSource(recordsBean.getQueue());
            cityEntity.setSummary(recordsBean.getTheorder());
            cityEntity.setThumbUrl(recordsBean.getTitle_en());
            cityEntity.setThumbHeight(recordsBean.getTitle_local());
            cityEntity.setTagName(recordsBean.getLng());
            cityEntity.setTagId(recordsBean.getLat());
            cityEntity.setCreateTime(recordsBean.getMapZoom());
            cityEntity.setUpdateTime(recordsBean.getNickname());
            cityEntity.setStatus(recordsBean.getMaptype());
            cityEntity.setCategory(recordsBean.getShowname());
            cityEntity.setCategoryId(recordsBean.getRatecode());
            cityEntity.setSubtitle(recordsBean.getEshortname());
            cityEntity.setPlayCount(recordsBean.getWeathercode());
            cityEntity.setLikeCount(recordsBean.getIs_ci());
            cityEntity.setType(recordsBean.getType());
            cityEntity.setCommentCount(recordsBean.getImg());
            cityEntity.setLabel(recordsBean.getSpecialOffer());

            cityEntity.setWidth(recordsBean.getViews_android());
            cityEntity.setHeight(recordsBean.getViews_ios());
            cityEntity.setRatio(recordsBean.getViews_web());
            cityEntity.setPrice(recordsBean.getNavstyle());
            cityEntity.setPriceText(recordsBean.getStyle());
            cityEntity.setBadge(recordsBean.getBaidu_cityname());
            cityEntity.setRegion(recordsBean.getCountry());
            cityEntity.setLanguage(recordsBean.getCountry_code_iso());
            cityEntity.setFormat(recordsBean.getCountry_code_iso2());
            cityEntity.setQuality(recordsBean.getProvince());
            cityEntity.setUrl(recordsBean.getCity());
            cityEntity.setLocalUrl(recordsBean.getCity_level());
            cityEntity.setCacheKey(recordsBean.getDistrict());


            cityDao.insertOrReplace(cityEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Stores one share record in the "sending" state.
     */
    public void saveShareLow(Info data) {
        if (shareLowDao == null) {
            shareLowDao = DaoManager.getInstance().getDaoSession().getShareLowEntityDao();
        }


        Logger.debug(TAG, "info.getTimeLong() == " + data.getTimeLong());

        ShareLowEntity shareLowEntity = new ShareLowEntity();
        // timeLong becomes the row key, so saving again with the same time replaces the earlier
        // row instead of adding one.
        shareLowEntity.setTime(data.getTimeLong());
        shareLowEntity.setUid(data.getUid());
        shareLowEntity.setContent(data.getContent());
        shareLowEntity.setImage(data.getImage());
        shareLowEntity.setPicName(data.getPic_name());
        shareLowEntity.setLiveTags(data.getLivetags());
        // Code 4 with this status marks a new row; resendFailed later rewrites it to code 2, and
        // updateShareLowStatus can set any other pair.
        shareLowEntity.setCode(4);
        shareLowEntity.setStatus("\u53d1\u9001\u4e2d...");


        try {
            shareLowDao.insertOrReplace(shareLowEntity);
            Logger.debug(TAG, "saveOneShareLowData = " + shareLowEntity.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }






    /**
     * Reports next-day retention for the city's display name, and also for its top city when
     * summary parses above 2. This happens only if the city has no load count yet or the SpHelper
     * flag for this name and date is already true. The method reads that flag but never writes it.
     */
    public void sendNextDayRetention(String cityId) {
        CityEntity cityEntity = loadCity(cityId);
        if (cityEntity == null) {
            return;
        }

        String cityName = cityEntity.getCategory();
        if (isEmpty(cityName)) {
            cityName = cityEntity.getAuthor();
        }

        boolean isNew = isNewCity(cityId);
        // The variable named today holds DateUtils.getYesterday(), so the preference key is built
        // from yesterday's date followed by the city name.
        String today = DateUtils.getYesterday();
        String sp_name_nextday_click = "retention_rate_nextday_had_send_today_" + today;
        boolean had_send_nextday = SpHelper.INSTANCE.getBoolean(sp_name_nextday_click + cityName, false);
        if (isNew || had_send_nextday) {
            ClickShowPercentUtil.getInstance().reportNextDayRetention(cityName);

            // Summary 0 to 2 reports only the city itself; above 2 the top city's author is
            // reported too, e.g. summary "4" sends two reports. The top city uses author without
            // the category fallback.
            int id = HomeUtil.parseIntOrZero(cityEntity.getSummary());
            if (id > 2) {
                CityEntity topCity = findTopCity(cityId);
                if (topCity != null) {
                    String topCityName = topCity.getAuthor();
                    ClickShowPercentUtil.getInstance().reportNextDayRetention(topCityName);
                }
            }
        }
    }

    public void resendFailed() {
        if (shareLowDao == null) {
            shareLowDao = DaoManager.getInstance().getDaoSession().getShareLowEntityDao();
        }

        // Every stored share row, for any user and in any state, is set to code 2 with the retry
        // status; each row is loaded and written separately by updateShareLowStatus.
        List<ShareLowEntity> dbs = shareLowDao.queryBuilder().build().list();
        if (dbs != null && dbs.size() > 0) {
            for (ShareLowEntity db : dbs) {
                updateShareLowStatus(db.getTime(), "\u53d1\u9001\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", 2);
            }
        }
    }

    public void updateShareLowStatus(Long time, String content, int code) {
        if (shareLowDao == null) {
            shareLowDao = DaoManager.getInstance().getDaoSession().getShareLowEntityDao();
        }

        // An unknown time is ignored; exceptions from the load or write are not caught here.
        ShareLowEntity oldData = loadShareLow(time);
        if (oldData != null) {
            oldData.setStatus(content);
            oldData.setCode(code);
            shareLowDao.insertOrReplace(oldData);
            Logger.debug(TAG, "updateShareLowData \u66f4\u65b0\uff1atime=" + time + ", status=" + content + ", code=" + code);
        }
    }


    // The lookups above under the names other screens call them by.

    public String findNameById(String cityId) {
        return getCityName(cityId);
    }

    public String findShowNameById(String cityId) {
        return getCityTitle(cityId);
    }

    public List<Info> getPublishInfos(String type) {
        return getShareLowInfos(type);
    }

    /** Counts one more load of the feed of cityId. */
    public void onRefreshed(String cityId) {
        // Non-numeric ids throw here, as in saveOrUpdateCounter.
        saveOrUpdateCounter(cityId);
    }
}
