/*
 * Parses a JSON configuration into a ConfigBean, keeps it in memory, and copies selected parts
 * into SharedPreferences so they survive restarts. saveConfig is the single entry point that
 * writes: it parses, replaces configBean, then runs the save steps in a fixed order, each writing
 * its own keys. Most readers either query the in-memory configBean, falling back to "", null or a
 * flag default when a lookup throws, or read back the stored values. Until saveConfig has parsed
 * something, configBean is null, so readers that do not guard against null need it to have run
 * first.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mvc.application.FanApplication;
import com.mvc.bean.ConfigBean;
import com.mvc.gson.GsonUtils;
import com.mvc.info.Info;
import com.mvc.util.DateUtils;
import com.mvc.util.HomeUtil;
import com.mvc.util.Logger;
import com.mvc.util.SpHelper;
import com.lorvinix.model.AdversModel;
import com.lorvinix.model.ConfigModel;
import com.lorvinix.model.ShareConfig;
import com.lorvinix.model.base.Base0;
import com.lorvinix.util.StringHelper;
import com.umeng.analytics.AnalyticsConfig;

import java.util.List;
import java.util.Random;

/**
 * One shared instance comes from getInstance. It holds two preference files, the last parsed
 * ConfigBean, and lazily created Gson and Random objects. The public static key strings are not
 * final, so any code can read them or reassign them.
 */
public class ConfigPool {

    private final String poolName = "AppConfigPool";
    /**
     * Keys in pref0902_c for the homepage stream refresh time (a long) and page count (an int),
     * written by saveHomepageStreamTime and saveHomepageStreamPage.
     */
    public static String KEY_HOMEPAGE_STREAM_TIME = "Homepage_Stream_time";
    public static String KEY_HOMEPAGE_STREAM_PAGE = "Homepage_Stream_page";
    /**
     * Preference file that holds only the discovery strategy entries written by
     * saveDiscoveryStrategy.
     */
    private SharedPreferences perf;
    /**
     * Preference file that receives the ad switches and their limits, the homepage stream values
     * and the OB frequency counters.
     */
    private SharedPreferences pref0902_c;

    /**
     * Both files are opened once, when InstanceHolder is first initialised.
     * FanApplication.getInstance() must already return a usable context at that point.
     */
    public ConfigPool() {
        perf = FanApplication.getInstance().getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        pref0902_c = FanApplication.getInstance().getSharedPreferences("spconfig919", Context.MODE_PRIVATE);
    }

    /**
     * OB frequency keys: FREQUENCY_CURRENT is the show count that recordObFrequency increments;
     * SERVICE is the count threshold; DAY0 and DAY1 are waiting days chosen by that threshold;
     * DELETE_TIME holds the millisecond timestamp of the last record.
     */
    public static String KEY_FREQUENCY_CURRENT = "frequencycurrent";
    public static String KEY_FREQUENCY_SERVICE = "frequencyservice";
    public static String KEY_FREQUENCY_DAY0 = "frequencyday0";
    public static String KEY_FREQUENCY_DAY1 = "frequencyday1";
    public static String KEY_OB_STATUS = "obstatus";
    public static String KEY_DELETE_TIME = "deletetime";

    /**
     * Open-screen ad limits written by saveOpenScreenAd: the max count, the interval and the
     * first-day value.
     */
    public static String adMaxCountKey = "admaxcishu";
    public static String adTimeIntervalKey = "adtimejiange";
    public static String adScreenFirstDayKey = "adscreenfirstday0422";

    /**
     * Of this group, only adStatusKey is written by this class, as 1 or 0 by saveOpenScreenAd.
     */
    public static String adTimeFirstShowKey = "adtimedi1ci";
    public static String adTimeLastKey = "adtimelast";
    public static String adCountKey = "adcishu";
    public static String adStatusKey = "adstatus";
    public static String adPrivacyAgreedKey = "adtongyiyinsi";
    public static String adTimeWelcomeKey = "adtimewelcome";

    /**
     * Each placement uses seven keys. This class writes only the on/off, interval, first-day and
     * max keys, through the matching save method. The index, index time and first index time keys
     * are not written here.
     */
    public static String mapNodeKey = "admapnode";
    public static String mapNodeIntervalKey = "admapnodeinterval";
    public static String mapNodeFirstKey = "admapnodefirst";
    public static String mapNodeMaxKey = "admapnodemax";
    public static String mapNodeIndexKey = "admapnodeindex";
    public static String mapNodeIndexTimeKey = "admapnodeindextime";
    public static String mapNodeIndexTimeFirstKey = "admapnodeindextimefirst";

    public static String liveTopKey = "adlivedetailtop";
    public static String liveTopIntervalKey = "adlivedetailtopinterval";
    public static String liveTopFirstKey = "adlivedetailtopfirst";
    public static String liveTopMaxKey = "adlivedetailtopmax";
    public static String liveTopIndexKey = "adlivedetailtopindex";
    public static String liveTopIndexTimeKey = "adlivedetailtopindextime";
    public static String liveTopIndexTimeFirstKey = "adlivedetailtopindextimefirst";


    /**
     * This group is filled by saveCityTopAd, from the CityTopAd section of the config.
     */
    public static String homepageStreamTopKey = "adhomepagestream1016";
    public static String homepageStreamTopIntervalKey = "adhomepagestream1016interval";
    public static String homepageStreamTopFirstKey = "adhomepagestream1016first";
    public static String homepageStreamTopMaxKey = "adhomepagestream1016max";
    public static String homepageStreamTopIndexKey = "adhomepagestream1016index";
    public static String homepageStreamTopIndexTimeKey = "adhomepagestream1016indextime";
    public static String homepageStreamTopIndexTimeFirstKey = "adhomepagestream1016indextimefirst";

    /**
     * This group is filled by saveDTopAd, from the DTopAd section.
     */
    public static String adAddQuanList1030Key = "addquanlist1030";
    public static String adAddQuanList1030IntervalKey = "addquanlist1030interval";
    public static String adAddQuanList1030FirstKey = "addquanlist1030first";
    public static String adAddQuanList1030MaxKey = "addquanlist1030max";
    public static String adAddQuanList1030IndexKey = "addquanlist1030index";
    public static String adAddQuanList1030IndexTimeKey = "addquanlist1030indextime";
    public static String adAddQuanList1030IndexTimeFirstKey = "addquanlist1030indextimefirst";


    //地图列表广告
    public static String maplistTopKey = "adlazymaplist1030";
    /**
     * This group is filled by savePlayMapTopAd, from the PlayMapTopAd section.
     */
    public static String maplistTopIntervalKey = "adlazymaplist1030interval";
    public static String maplistTopFirstKey = "adlazymaplist1030first";
    public static String maplistTopMaxKey = "adlazymaplist1030max";
    public static String maplistTopIndexKey = "adlazymaplist1030index";
    public static String maplistTopIndexTimeKey = "adlazymaplist1030indextime";
    public static String maplistTopIndexTimeFirstKey = "adlazymaplist1030indextimefirst";

    // The same entries under the names ConfigUtil uses.
    public static String KEY_AD_HOMEPAGE_STREAM = homepageStreamTopKey;
    /**
     * Each alias copies the string value during static initialisation. Because no field is final,
     * reassigning either name later does not change the other.
     */
    public static String KEY_AD_HOMEPAGE_STREAM_FIRST = homepageStreamTopFirstKey;
    public static String KEY_AD_HOMEPAGE_STREAM_INTERVAL = homepageStreamTopIntervalKey;
    public static String KEY_AD_HOMEPAGE_STREAM_MAX = homepageStreamTopMaxKey;
    public static String KEY_AD_LAZY_MAP_LIST = maplistTopKey;
    public static String KEY_AD_LAZY_MAP_LIST_FIRST = maplistTopFirstKey;
    public static String KEY_AD_LAZY_MAP_LIST_INTERVAL = maplistTopIntervalKey;
    public static String KEY_AD_LAZY_MAP_LIST_MAX = maplistTopMaxKey;
    public static String KEY_AD_LIVE_DETAIL_TOP = liveTopKey;
    public static String KEY_AD_LIVE_DETAIL_TOP_FIRST = liveTopFirstKey;
    public static String KEY_AD_LIVE_DETAIL_TOP_INTERVAL = liveTopIntervalKey;
    public static String KEY_AD_LIVE_DETAIL_TOP_MAX = liveTopMaxKey;
    public static String KEY_AD_MAP_NODE = mapNodeKey;
    public static String KEY_AD_MAP_NODE_FIRST = mapNodeFirstKey;
    public static String KEY_AD_MAP_NODE_INTERVAL = mapNodeIntervalKey;
    public static String KEY_AD_MAP_NODE_MAX = mapNodeMaxKey;
    public static String KEY_AD_MAX_COUNT = adMaxCountKey;
    public static String KEY_AD_QUAN_LIST = adAddQuanList1030Key;
    public static String KEY_AD_QUAN_LIST_FIRST = adAddQuanList1030FirstKey;
    public static String KEY_AD_QUAN_LIST_INTERVAL = adAddQuanList1030IntervalKey;
    public static String KEY_AD_QUAN_LIST_MAX = adAddQuanList1030MaxKey;
    public static String KEY_AD_SCREEN_FIRST_DAY = adScreenFirstDayKey;
    public static String KEY_AD_STATUS = adStatusKey;
    public static String KEY_AD_TIME_INTERVAL = adTimeIntervalKey;



    /**
     * Fetched on first use by getGson2 and reused afterwards.
     */
    private Gson gson;
    /**
     * Replaced each time saveConfig parses successfully. If fromJson throws, the previous object
     * stays in place and no save step runs.
     */
    private ConfigBean configBean;

    /**
     * 保存配置文件
     *
     * @param json
     */
    public void saveConfig(String json) {
        try {
            // A null json makes Gson return null, so configBean becomes null. The save steps below
            // then store their fallback values.
            configBean = getGson2().fromJson(json, ConfigBean.class);
            // All steps share one try block, so the first one that throws ends the sequence and
            // every later step keeps whatever it stored on an earlier call. saveObFrequency writes
            // nothing when configBean or its msg is null, so the later steps still run.
            saveDiscoveryStrategy();
            saveHomepageStreamPage();
            saveHomepageStreamTime();
            saveObFrequency();
            savePrivacyUpdateTime();
            saveOpenScreenAd();
            saveNodeAd();
            saveLiveInfoTopAd();
            saveCityTopAd();
            saveDTopAd();
            savePlayMapTopAd();
        } catch (Exception e) {
            String errorMessage = "saveConfig error " + e.toString();
        }
    }

    /**
     * 保存发现页策略，并记录策略是否变更
     */
    private void saveDiscoveryStrategy() {
        // The default "-1" means that on the first call any findisnew other than "-1" counts as a
        // change.
        String lastValue = perf.getString("tag_last_discovery_strategy_value", "-1");
        String findIsNew;
        try {
            // A null configBean or msg throws inside the try, and the value falls back to "".
            findIsNew = configBean.getMsg().getFindisnew();
        } catch (Exception e) {
            e.printStackTrace();
            findIsNew = "";
        }
        // The new-flag is true only for exactly "1". The change check below ignores case.
        boolean isNew = "1".equals(findIsNew);
        perf.edit().putBoolean("tag_is_discovery_strategy_new", isNew).commit();
        // Example: stored last value "0" and new value "1" set changed to true and store "1". A
        // later call that again gets "1" sets changed to false and leaves the stored value alone.
        if (findIsNew.equalsIgnoreCase(lastValue)) {
            perf.edit().putBoolean("tag_is_discovery_strategy_changed", false).commit();
        } else {
            perf.edit().putBoolean("tag_is_discovery_strategy_changed", true).commit();
            perf.edit().putString("tag_last_discovery_strategy_value", findIsNew).commit();
        }
    }

    /**
     * Reads the flag that saveDiscoveryStrategy set on its most recent run, false if it has never
     * run.
     */
    private boolean isDiscoveryStrategyChanged() {
        return perf.getBoolean("tag_is_discovery_strategy_changed", false);
    }

    private boolean isDiscoveryStrategyNew() {
        return perf.getBoolean("tag_is_discovery_strategy_new", false);
    }

    /**
     * Clears only the changed flag. The stored last value stays, so the next saveConfig compares
     * against it again.
     */
    private void resetDiscoveryStrategyChanged() {
        perf.edit().putBoolean("tag_is_discovery_strategy_changed", false).commit();
    }

    /**
     * Status "1" turns this ad on and stores its first-day, interval and max values under the
     * maplistTopKey keys. Anything else, including a missing section or a thrown lookup,
     * writes only the on/off key as 0 and leaves the other three keys at their previously stored
     * values.
     */
    private void savePlayMapTopAd() {
        String adtem = "";
        int ad_id = 0;
        // These defaults are what gets stored when a field is null or does not parse: first-day
        // -1, interval 0, max 0.
        int ad_first = -1;
        int ad_timejiange = 0;
        int ad_maxNum = 0;

        try {
            ConfigBean.Msg.PlayMapTopAd configTem = configBean.getMsg().getMPlayMapTopAd();
            // The status comparison ignores case, so "1" is the only value that enables the ad. A
            // null section or null status goes to the off branch.
            if (configTem != null && "1".equalsIgnoreCase(configTem.getStatus())) {
                Editor edit = pref0902_c.edit();
                edit.putInt(maplistTopKey, 1);

                adtem = configTem.getFirstDayStatus();
                if (adtem == null) {
                    adtem = "-1";
                }
                try {
                    // Example: "3" is stored as 3. "3.5", "" or "abc" throws, is ignored here, and
                    // -1 is stored.
                    ad_first = Integer.parseInt(adtem);
                } catch (Exception e) {
                }
                edit.putInt(maplistTopFirstKey, ad_first);

                adtem = configTem.getIntervalTime();
                if (adtem == null) {
                    adtem = "0";
                }
                try {
                    ad_timejiange = Integer.parseInt(adtem);
                } catch (Exception e) {
                }
                edit.putInt(maplistTopIntervalKey, ad_timejiange);

                adtem = configTem.getMaxNum();
                if (adtem == null) {
                    adtem = "0";
                }
                try {
                    ad_maxNum = Integer.parseInt(adtem);
                } catch (Exception e) {
                }
                edit.putInt(maplistTopMaxKey, ad_maxNum);

                // The on flag and the three limits go out in one commit, so they are applied
                // together.
                edit.commit();
                return;
            }
        } catch (Exception e) {
        }
        // ad_id is never changed above, so this always writes 0 and turns the placement off.
        pref0902_c.edit().putInt(maplistTopKey, ad_id).commit();
    }



    /**
     * Same rules as savePlayMapTopAd, but this config is stored under the homepageStreamTopKey
     * keys.
     */
    private void saveCityTopAd() {
        String adtem = "";
        int ad_id = 0;
        int ad_first = -1;
        int ad_timejiange = 0;
        int ad_maxNum = 0;

        try {
            ConfigBean.Msg.CityTopAd configTem = configBean.getMsg().getMCityTopAd();
            if (configTem !=null && "1".equalsIgnoreCase(configTem.getStatus())) {
                Editor edit = pref0902_c.edit();
                // Also readable under the alias KEY_AD_HOMEPAGE_STREAM, as are its first, interval
                // and max keys.
                edit.putInt(homepageStreamTopKey, 1);

                adtem = configTem.getFirstDayStatus();
                if (adtem == null) {
                    adtem = "-1";
                }
                try {
                    ad_first = Integer.parseInt(adtem);
                } catch (Exception e) {
                }
                edit.putInt(homepageStreamTopFirstKey, ad_first);

                adtem = configTem.getIntervalTime();
                if (adtem == null) {
                    adtem = "0";
                }
                try {
                    ad_timejiange = Integer.parseInt(adtem);
                } catch (Exception e) {
                }
                edit.putInt(homepageStreamTopIntervalKey, ad_timejiange);

                adtem = configTem.getMaxNum();
                if (adtem == null) {
                    adtem = "0";
                }
                try {
                    ad_maxNum = Integer.parseInt(adtem);
                } catch (Exception e) {
                }
                edit.putInt(homepageStreamTopMaxKey, ad_maxNum);

                edit.commit();
                return;
            }
        } catch (Exception e) {
        }
        pref0902_c.edit().putInt(homepageStreamTopKey, ad_id).commit();
    }

    /**
     * Same rules as savePlayMapTopAd, stored under the adAddQuanList1030Key keys.
     */
    private void saveDTopAd() {
        String adtem = "";
        int ad_id = 0;
        int ad_first = -1;
        int ad_timejiange = 0;
        int ad_maxNum = 0;

        try {
            ConfigBean.Msg.DTopAd configTem = configBean.getMsg().getMDTopAd();

            if (configTem != null && "1".equalsIgnoreCase(configTem.getStatus())) {
                Editor edit = pref0902_c.edit();
                // Also readable under the alias KEY_AD_QUAN_LIST, as are its first, interval and
                // max keys.
                edit.putInt(adAddQuanList1030Key, 1);

                adtem = configTem.getFirstDayStatus();
                if (adtem == null) {
                    adtem = "-1";
                }
                try {
                    ad_first = Integer.parseInt(adtem);
                } catch (Exception e) {
                }
                edit.putInt(adAddQuanList1030FirstKey, ad_first);

                adtem = configTem.getIntervalTime();
                if (adtem == null) {
                    adtem = "0";
                }
                try {
                    ad_timejiange = Integer.parseInt(adtem);
                } catch (Exception e) {
                }
                edit.putInt(adAddQuanList1030IntervalKey, ad_timejiange);

                adtem = configTem.getMaxNum();
                if (adtem == null) {
                    adtem = "0";
                }
                try {
                    ad_maxNum = Integer.parseInt(adtem);
                } catch (Exception e) {
                }
                edit.putInt(adAddQuanList1030MaxKey, ad_maxNum);

                edit.commit();
                return;
            }
        } catch (Exception e) {
        }
        pref0902_c.edit().putInt(adAddQuanList1030Key, ad_id).commit();
    }

    /**
     * Same rules as savePlayMapTopAd, stored under the liveTopKey keys.
     */
    private void saveLiveInfoTopAd() {
        String adtem = "";
        int ad_id = 0;
        int ad_first = -1;
        int ad_timejiange = 0;
        int ad_maxNum = 0;

        try {
            ConfigBean.Msg.LiveInfoTopAd configTem = configBean.getMsg().getMLiveInfoTopAd();
            if (configTem != null && "1".equalsIgnoreCase(configTem.getStatus())) {
                Editor edit = pref0902_c.edit();
                // Also readable under the alias KEY_AD_LIVE_DETAIL_TOP, as are its first, interval
                // and max keys.
                edit.putInt(liveTopKey, 1);

                adtem = configTem.getFirstDayStatus();
                if (adtem == null) {
                    adtem = "-1";
                }
                try {
                    ad_first = Integer.parseInt(adtem);
                } catch (Exception e) {
                }
                edit.putInt(liveTopFirstKey, ad_first);

                adtem = configTem.getIntervalTime();
                if (adtem == null) {
                    adtem = "0";
                }
                try {
                    ad_timejiange = Integer.parseInt(adtem);
                } catch (Exception e) {
                }
                edit.putInt(liveTopIntervalKey, ad_timejiange);

                adtem = configTem.getMaxNum();
                if (adtem == null) {
                    adtem = "0";
                }
                try {
                    ad_maxNum = Integer.parseInt(adtem);
                } catch (Exception e) {
                }
                edit.putInt(liveTopMaxKey, ad_maxNum);

                edit.commit();
                return;
            }
        } catch (Exception e) {
        }
        pref0902_c.edit().putInt(liveTopKey, ad_id).commit();
    }

    /**
     * Same rules as savePlayMapTopAd, stored under the mapNodeKey keys.
     */
    private void saveNodeAd() {
        String adtem = "";
        int ad_id = 0;
        int ad_first = -1;
        int ad_timejiange = 0;
        int ad_maxNum = 0;

        try {
            ConfigBean.Msg.INodeAd configTem = configBean.getMsg().getMINodeAd();
            if (configTem !=null && "1".equalsIgnoreCase(configTem.getStatus())) {
                Editor edit = pref0902_c.edit();
                // Also readable under the alias KEY_AD_MAP_NODE, as are its first, interval and
                // max keys.
                edit.putInt(mapNodeKey, 1);

                adtem = configTem.getFirstDayStatus();
                if (adtem == null) {
                    adtem = "-1";
                }
                try {
                    ad_first = Integer.parseInt(adtem);
                } catch (Exception e) {
                }
                edit.putInt(mapNodeFirstKey, ad_first);

                adtem = configTem.getIntervalTime();
                if (adtem == null) {
                    adtem = "0";
                }
                try {
                    ad_timejiange = Integer.parseInt(adtem);
                } catch (Exception e) {
                }
                edit.putInt(mapNodeIntervalKey, ad_timejiange);

                adtem = configTem.getMaxNum();
                if (adtem == null) {
                    adtem = "0";
                }
                try {
                    ad_maxNum = Integer.parseInt(adtem);
                } catch (Exception e) {
                }
                edit.putInt(mapNodeMaxKey, ad_maxNum);

                edit.commit();
                return;
            }
        } catch (Exception e) {
        }
        pref0902_c.edit().putInt(mapNodeKey, ad_id).commit();
    }

    /**
     * 开屏广告保存
     */
    private void saveOpenScreenAd() {
        // Status "1" stores first-day, max count and interval and sets adStatusKey to 1, all in
        // one commit. Otherwise only adStatusKey is written, as 0.
        String adtem = "";
        int ad_max_cishu = 0;
        int ad_time_jiange = 0;

        try {
            ConfigBean.Msg.OpenScreenAd ad_config = configBean.getMsg().getMOpenScreenAd();
            if (ad_config != null && "1".equalsIgnoreCase(ad_config.getStatus())) {
                Editor edit = pref0902_c.edit();


                adtem = ad_config.getFirstDayStatus();
                if (adtem == null) {
                    adtem = "-1";
                }
                // The first-day value follows the same rule as the other ad sections: null becomes
                // "-1", and a string that does not parse leaves -1.
                int ad_first = -1;
                try {
                    ad_first = Integer.parseInt(adtem);
                } catch (Exception e) {
                }
                edit.putInt(adScreenFirstDayKey, ad_first);

                adtem = ad_config.getMaxNum();
                // Max count and interval pass through StringHelper.parseDigits before parsing, and
                // anything that still fails to parse is stored as 0.
                adtem = StringHelper.INSTANCE.parseDigits(adtem);

                try {
                    ad_max_cishu = Integer.valueOf(adtem);
                } catch (Exception e) {
                    ad_max_cishu = 0;
                }
                // Also readable as KEY_AD_MAX_COUNT. The interval below is also readable as
                // KEY_AD_TIME_INTERVAL.
                edit.putInt(adMaxCountKey, ad_max_cishu);

                adtem = ad_config.getIntervalTime();
                adtem = StringHelper.INSTANCE.parseDigits(adtem);
                try {
                    ad_time_jiange = Integer.valueOf(adtem);
                } catch (Exception e) {
                    ad_time_jiange = 0;
                }
                edit.putInt(adTimeIntervalKey, ad_time_jiange);

                // The status goes into the same editor as the three limits, so a reader never sees
                // status 1 from this call next to limits from an older one.
                edit.putInt(adStatusKey, 1);//开屏广告是否展示

                edit.commit();
                return;
            }
        } catch (Exception e) {
            String exceptionMessage = " ad screen Exception:" + e.toString();
        }
        // The limits from earlier calls stay stored. Only the status drops to 0.
        pref0902_c.edit().putInt(adStatusKey, 0).commit();
    }


    /**
     * 保存隐私策略更新时间
     */
    private void savePrivacyUpdateTime() {
        // The privacy time lives in its own preference file, not in perf or pref0902_c.
        SharedPreferences pref = FanApplication.getInstance().getSharedPreferences("yinsiname", Context.MODE_PRIVATE);
        String yinSiT = "-1";
        try {
            // If the lookup throws, "-1" is stored. If it returns null, SharedPreferences treats
            // putString with null as removing the key, so the reader falls back to its "-1"
            // default.
            yinSiT = configBean.getMsg().getPrivacyPolicy().getPrivacyUpdateTime();
        } catch (Exception e) {
        }
        pref.edit().putString( "YinSiGengXinTime0902", yinSiT).commit();
    }


    /**
     * 获得隐私时间
     */
    private String getPrivacyUpdateTime() {
        // Returns the stored privacy time and maps null, the text "null" and "" to "-1", so
        // callers only need to check one sentinel.
        String t = "-1";
        try {
            SharedPreferences pref = FanApplication.getInstance().getSharedPreferences("yinsiname",Context.MODE_PRIVATE);
            t = pref.getString( "YinSiGengXinTime0902","-1");
            if (t == null || "null".equalsIgnoreCase(t) || "".equalsIgnoreCase(t)) {
                t = "-1";
            }
            return t;
        }catch (Exception e){
        }
        return t;
    }


    /**
     * 缓存config 首页流页数
     */
    private void saveHomepageStreamPage() {
        try {
            // If configBean, msg or flow is null, the chain throws and 1 is stored instead.
            pref0902_c.edit().putInt(KEY_HOMEPAGE_STREAM_PAGE, configBean.getMsg().getFlow().getHomepageStreamPage()).commit();
        } catch (Exception e) {
            pref0902_c.edit().putInt(KEY_HOMEPAGE_STREAM_PAGE, 1).commit();
        }
    }

    /**
     * 缓存config 首页流页数
     *
     */
    private int getHomepageStreamPage() {
        // Defaults to 1 when nothing is stored, the same fallback saveHomepageStreamPage writes.
        int result = 1;
        try {
            result = pref0902_c.getInt(KEY_HOMEPAGE_STREAM_PAGE, 1);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 缓存config 首页流刷新时间
     */
    private void saveHomepageStreamTime() {
        try {
            // The fallback 0 makes getCacheInfo return its default of one day.
            pref0902_c.edit().putLong(KEY_HOMEPAGE_STREAM_TIME, configBean.getMsg().getFlow().getHomepageStreamTime()).commit();
        } catch (Exception e) {
            pref0902_c.edit().putLong(KEY_HOMEPAGE_STREAM_TIME, 0).commit();
        }
    }


    /**
     * 缓存config OB 频率
     */
    private void saveObFrequency() {
        // With no config, the OB keys keep their earlier values instead of being reset.
        if (configBean == null || configBean.getMsg() == null) {
            return;
        }
        Editor edit = pref0902_c.edit();
        // The three frequency values come from Msg methods and are stored as ints, ready for
        // obFrequencyIsShow.
        edit.putInt(KEY_FREQUENCY_SERVICE, configBean.getMsg().obFrequencyService());
        edit.putInt(KEY_FREQUENCY_DAY0, configBean.getMsg().obFrequencyDay0());
        edit.putInt(KEY_FREQUENCY_DAY1, configBean.getMsg().obFrequencyDay1());
        edit.putString(KEY_OB_STATUS, configBean.getMsg().getOb_status());
        edit.commit();
    }

    /**
     * 记录 OB 展示次数与时间
     */
    private int recordObFrequency() {
        // Increments the stored show count and stamps the current time. Example: a stored count of
        // 2 becomes 3, which is returned. obFrequencyIsShow measures its waiting period from the
        // timestamp written here.
        int frequency = pref0902_c.getInt(KEY_FREQUENCY_CURRENT, 0);
        frequency++;
        Editor edit = pref0902_c.edit();
        edit.putInt(KEY_FREQUENCY_CURRENT, frequency);
        edit.putLong(KEY_DELETE_TIME, System.currentTimeMillis());
        edit.commit();
        return frequency;
    }

    /**
     * OB 是否需要展示
     */
    private boolean obFrequencyIsShow() {
        // Reads configBean directly, so it needs saveConfig to have produced a config with a
        // non-null msg. A missing status, "null" or "" means OB is never shown.
        String ob_status = configBean.getMsg().getOb_status();
        if (ob_status == null || "null".equalsIgnoreCase(ob_status) || "".equalsIgnoreCase(ob_status)) {
            return false;
        }

        int frequency = pref0902_c.getInt(KEY_FREQUENCY_CURRENT, 0);
        // A count of 0 means recordObFrequency has never run, so the first show is allowed without
        // any wait.
        if (frequency == 0) {
            return true;
        }
        int service = 0;
        // While the count is at or below the SERVICE threshold, the DAY0 waiting days apply. Past
        // it, DAY1 applies. Example: threshold 3 and count 4 selects DAY1.
        if (frequency <= pref0902_c.getInt(KEY_FREQUENCY_SERVICE, 0)) {
            service = pref0902_c.getInt(KEY_FREQUENCY_DAY0, 0);
        } else {
            service = pref0902_c.getInt(KEY_FREQUENCY_DAY1, 0);
        }
        // Zero waiting days means show every time.
        if (service == 0) {
            return true;
        } else {
            long deleteTime = pref0902_c.getLong(KEY_DELETE_TIME, 0L);
            long  doTime = (System.currentTimeMillis() - deleteTime);
            // The 24L forces long arithmetic so large day counts do not overflow int. Example: 2
            // days is 172800000 ms, and showing is allowed only after more than that has passed
            // since the last record.
            long set0 = service * 24L * 60 * 60 * 1000;
            return set0 < doTime;
        }
    }



    private String getTemApiClose2() {
        String result = "";
        // Returns "" when the lookup throws. Whatever the getter returns, including null, passes
        // through.
        try {
            result = configBean.getMsg().getTemApiClose();
        } catch (Exception e) {
        }
        return result;
    }


    private Info getCacheInfo() {
        // The stored stream time is treated as seconds and turned into the largest whole unit.
        // Example: 7200 gives 120 minutes and 2 hours but 0 days, so type 3 with value 2. 90000
        // gives 1 day, so type 2 with value 1.
        long cacheTime = pref0902_c.getLong(KEY_HOMEPAGE_STREAM_TIME, 0);
        int cacheTimeType = 2;
        int timeNum = 1;
        // A time of 0, a negative time, or one under 60 seconds leaves the defaults: type 2 with
        // value 1.
        if (cacheTime > 0) {
            long minute = cacheTime / 60;
            long hour = minute / 60;
            long day = hour / 24;
            if (day > 0) {
                cacheTimeType = 2;//天
                timeNum = (int) day;
            } else if (hour > 0) {
                cacheTimeType = 3;//小时
                timeNum = (int) hour;
            } else if (minute > 0) {
                cacheTimeType = 4;//分钟
                timeNum = (int) minute;
            }
        }
        Info cacheInfo = new Info();
        cacheInfo.setCacheTime(timeNum);
        cacheInfo.setCacheTimeType(cacheTimeType);
        return cacheInfo;
    }



    private String getObStatus() {
        // No null guard, so it needs a parsed config with a msg.
        return configBean.getMsg().getOb_status();
    }

    private List<String> getMyPlayMapSiFangMapApiKeys() {
        try {
            ConfigBean.Msg.myPlayMap mob_api = configBean.getMsg().getMmyPlayMap();
            if (mob_api !=null){
                List<String> values = mob_api.getMyPlayMapSiFangMapApiKeys();
                // An empty list is reported as null, so callers see the same result for a missing
                // list and an empty one.
                if (values !=null && values.size()>0){
                    return values;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }


    //敏感词列表
    private List<String> getBanStrings() {
        try {
            List<String> condition = configBean.getMsg().getBanString();
            // Same rule as the map keys: a missing list, an empty list or a thrown lookup all
            // return null.
            if (condition != null) {
                if (condition != null && condition.size() > 0) {
                    return condition;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }



    private String getLazyBagEvent2() {
        String result = "";
        try {
            // Returns "" only when the lookup throws. A null from the getter is returned as is.
            result = configBean.getMsg().getLazyBagEvent();

        } catch (Exception e) {
        }
        return result;
    }



    /**
     * 百度 key 与 style
     */
    private Base0 getBaiduApiBase() {
        Base0 base0 = null;
        try {
            ConfigBean.Msg.BaiduApiKey baidu_apikey = configBean.getMsg().getBaidu_apikey();

            // Packs the key into params1 and the style into params2. Returns null when the section
            // is missing or the lookup throws.
            if (baidu_apikey != null) {

                String app_key = baidu_apikey.getBaiDu_Key();
                String app_style = baidu_apikey.getBaiDu_Style();

                base0 = new Base0();
                base0.setParams1(app_key);
                base0.setParams2(app_style);

            }
        } catch (Exception e) {

        }
        return base0;
    }


    private ShareConfig getThirdLoginStatus() {

        try {
            // Any null along the chain throws, and null is returned.
            return configBean.getMsg().getThirdLogin().thirdLoginStatus();
        } catch (Exception e) {
        }
        return null;
    }



    private String getInviteUrl() {
        String result = "";
        try {
            // The four invite getters all read the same InviteDActivity section. On any exception
            // they print the stack trace and return "".
            result = configBean.getMsg().getInviteDActivity().getUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private String getInviteText() {
        String result = "";
        try {
            result = configBean.getMsg().getInviteDActivity().getText();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private String getInviteMyUrl() {
        String result = "";
        try {
            result = configBean.getMsg().getInviteDActivity().getMy_url();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private String getInviteMyText() {
        String result = "";
        try {
            result = configBean.getMsg().getInviteDActivity().getMy_text();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Package-private, unlike the other readers. Returns a ConfigModel when at least one of the
     * group and city lists is non-null, even if empty. Otherwise it returns null.
     */
    ConfigModel getEventSampleConfig() {
        try {
            ConfigBean.Msg.EventSample event_sample0415 = configBean.getMsg().getMEventSample();
            if (event_sample0415 != null) {

                List<String> group415 = event_sample0415.getUserGroup415();
                List<String> city415 = event_sample0415.getCity415();

                ConfigModel cm = new ConfigModel();

                // Records whether either list was set, so an empty model is never returned.
                boolean iddd = false;

                if (group415 != null) {
                    iddd = true;
                    cm.setListGroup(group415);
                }
                if (city415 != null) {
                    iddd = true;
                    cm.setListCity(city415);
                }
                if (iddd) {
                    return cm;
                }
            }
        } catch (Exception e) {

        }
        return null;
    }


    /**
     * 返回是否开启地图
     */
    private boolean isMapSwitchOpen() {
        // With no config, or no review list, the map is left open.
        if (configBean == null || configBean.getMsg() == null) {
            return true;
        }

        List<ConfigBean.Msg.ReviewPlaymapAndroid> api = configBean.getMsg().getMap_For_ShangXian0925();
        if (api == null || api.size() == 0) {
            return true;//如果为null，或者为0，不限制
        }

        int api_version = 10000000;
        int code = -1;
        //区分渠道
        boolean result = true;


        //当前 应用 version name
        try{
            String name = FanApplication.getInstance().getPackageManager().
                    getPackageInfo(FanApplication.getInstance().getPackageName(), 0).versionName;
            // The version name loses its dots before parsing. Example: "3.2.1" becomes 321. A name
            // with any other non-digit character fails to parse, and the early return below keeps
            // the map open.
            code = Integer.valueOf(name.replaceAll("\\.", ""));
        }catch(Exception e){}

        if(-1==code){
            return true;
        }


        //当前应用渠道版本
        String app_qudao = AnalyticsConfig.getChannel(FanApplication.getInstance());
        // The channel comes from the Umeng AnalyticsConfig. Without a usable channel, the map
        // stays open.
        if (app_qudao ==null||"".equalsIgnoreCase(app_qudao)||"null".equalsIgnoreCase(app_qudao)  ){//当前渠道为null，
            return true;
        }

        try{

            int temapi = 0;
            //遍历所有 渠道-版本名称，
            for (int i = 0; i < api.size(); i++){
                ConfigBean.Msg.ReviewPlaymapAndroid item = api.get(i);
                if (item !=null){
                    String api_qudao = item.getPlatform();
                    String sss = item.getVersion();
                    if(api_qudao ==null || "".equalsIgnoreCase(api_qudao) || "null".equalsIgnoreCase(api_qudao)){
                        continue;
                    }
                    try{
                        // A null or unparsable version throws here, and the entry is skipped.
                        sss = sss.replaceAll("\\.", "");
                        temapi = Integer.valueOf(sss);
                    }catch(Exception e){
                        temapi = 10000000;
                        continue;
                    }

                    //当前code>=某个版本，并且 渠道相同 ，关闭地图
                    if(code>=temapi){

                        if(app_qudao.equalsIgnoreCase(api_qudao)){

                            result = false;
                            api_version = temapi;
                            break;
                        }
                    }
                }

            }
            if (result) {
                api_version = temapi;
            }
        }catch(Exception e){}
        // Whenever AppConfig.pushEnabled is set, the map is reported open, whatever the loop
        // decided.
        if(AppConfig.pushEnabled){
            return true;
        }

        return result;
    }

    /**
     * Each of these three map readers returns "" only when the lookup throws.
     */
    private String getMapQnYuMing() {
        String t = "";
        try {
            t = configBean.getMsg().getMap_Qn_YuMing();

        }catch (Exception e){
        }
        return t;
    }

    private  String getMapQnCache2(){
        String t = "";
        try {
            t = configBean.getMsg().getMapQnCache();
        }catch (Exception e){
        }
        return  t;
    }

    public String getMapCdnYuMing() {
        String t = "";
        try {
            t = configBean.getMsg().getMap_Cdn_();
        }catch (Exception e){
        }
        return t;
    }


    /**
     * 单例 ConfigPool对象
     */
    public static ConfigPool getInstance() {
        return InstanceHolder.instance;
    }

    public static class InstanceHolder {
        private static final ConfigPool instance = new ConfigPool();
    }

    /**
     * The Gson instance is fetched from GsonUtils on first use and cached in the field.
     */
    private Gson getGson2() {
        if (gson == null) {
            gson = GsonUtils.Companion.get().getGson();
        }
        return gson;
    }

    private Random random;

    private void assignFeedIntentGroup(){
        // Only users with the feed intent group flag get a group here. Users without it are
        // handled in getIntentStrategyType.
        if (UserSession.getInstance().hasFlag(UserSession.feedIntentGroupFlag)) {
            int existing = SpHelper.INSTANCE.getInt("tag_user_group_for_feed_intent_strategy",-1);
            int activeGroup = -1;
            if (existing == -1) {
                if (random == null) {
                    random = new Random();
                }
                // nextInt(2) yields 0 or 1, so the group is 1 or 2. Once it is stored, later calls
                // reuse it instead of drawing again.
                int currentGroup = random.nextInt(2) + 1;
                activeGroup = currentGroup;
            } else {
                activeGroup = existing;
            }
            // Written back even when unchanged, so the stored value always matches activeGroup.
            SpHelper.INSTANCE.putInt2("tag_user_group_for_feed_intent_strategy",activeGroup);
        }
    }

    private int getIntentStrategyType() {
        ConfigBean.Msg.Column column = null;
        try{
            column = configBean.getMsg().getColumn();
        } catch (Exception e) {
        }
        if (column!=null){
            int intentStrategyType = column.getIntentStrategyType();
            // A non-zero type from the server overrides any stored group and is persisted. The
            // returned value is read back from SpHelper.
            if (intentStrategyType!=0){
                SpHelper.INSTANCE.putInt2("tag_user_group_for_feed_intent_strategy",intentStrategyType);
                return SpHelper.INSTANCE.getInt("tag_user_group_for_feed_intent_strategy",-1);
            }
        }
        // Users without the flag are pinned to group 1. Flagged users keep their stored group or
        // get a random one.
        if (!UserSession.getInstance().hasFlag(UserSession.feedIntentGroupFlag)){
            SpHelper.INSTANCE.putInt2("tag_user_group_for_feed_intent_strategy", 1);
        }else{
            assignFeedIntentGroup();
        }
        return SpHelper.INSTANCE.getInt("tag_user_group_for_feed_intent_strategy",-1);
    }

    /**
     * Maps group 2 to "B" and every other value, including 1 and -1, to "A". Calling it can write
     * the group, through getIntentStrategyType.
     */
    private String getIntentStrategyLabel(){
       int activeGroup = getIntentStrategyType();
        String groupLabel = "A";
        if (activeGroup == 2) {
            groupLabel = "B";
        }
       return groupLabel;
    }

    // 判断是否是分组策略B
    private boolean isIntentStrategyB() {
        // Like the label, this can persist a group as a side effect of reading it.
        return getIntentStrategyType() == 2;
    }

    private AdversModel getAdversModel3() {
        try {
            // Returns the model held in the in-memory msg, or null when it is missing or the
            // lookup throws.
            AdversModel adversModel = configBean.getMsg().getAdversModel();
            if (adversModel == null) {
                return null;
            }

            return adversModel;
        } catch (Exception e) {

        }
        return null;
    }

    //放回本地缓存的 msg 中
    private void cacheAdversModel(AdversModel adversModel) {
        // Updates only the in-memory msg. Nothing is written to preferences, and the next
        // saveConfig replaces configBean along with this model.
        if (adversModel == null) {
            return;
        }
        try {
            configBean.getMsg().setAdversModel(adversModel);
        } catch (Exception e) {
        }

    }

    @Deprecated
    private boolean alwaysFalse() {
        return false;
    }

    private boolean isTpWakeUpBooking() {
        boolean result = false;
        // True only when booking is exactly "1". Expects a parsed config that has a msg.
        if (configBean != null) {
            ConfigBean.Msg.TpWakeUp tpWakeUp = configBean.getMsg().getTpWakeUp();
            if (tpWakeUp != null) {
                String booking = tpWakeUp.getBooking();
                if (!TextUtils.isEmpty(booking) && "1".equals(booking)) {
                    result = true;
                }
            }
        }
        return result;
    }


    /**
     * 是否允许上传日志
     */
    private boolean isAllUserLogs() {
        // A missing config, msg or field allows uploads. Otherwise only "1", ignoring case, allows
        // them, and any other value returns false.
        if(configBean !=null&&configBean.getMsg()!=null){
            if(configBean.getMsg().getAlluser_logs()==null){
                return true;
            }
            return "1".equalsIgnoreCase(configBean.getMsg().getAlluser_logs()) ? true : false;
        }
        return true;//默认允许上传日志
    }

    /**
     * 是否需要上传日志
     */
    private boolean needUploadNewUserLogs() {
        // Needs the "new_user_logs" flag and a UserLogDate section. Every other case falls through
        // to false.
        if (UserSession.getInstance().hasFlag("new_user_logs")) {
            if (configBean != null && configBean.getMsg().getUserLogDate() != null) {
                // The created time is stored in milliseconds and divided down to seconds, to match
                // the second-based start and end times.
                long currentLogTime = SpHelper.INSTANCE.getLong(PrefKeys.USER_LOGS_CREATED_TIME)/1000;
                long startTime = HomeUtil.parseLongOrZero(configBean.getMsg().getUserLogDate().getStarttime());
                long endTime = HomeUtil.parseLongOrZero(configBean.getMsg().getUserLogDate().getEndtime());
                // 记录时间在开始时间后一天内，且未超过结束时间
                if (currentLogTime >= startTime
                        && currentLogTime <= startTime + DateUtils.DAY_MILLIS/1000
                        && currentLogTime <= endTime
                        && System.currentTimeMillis() / 1000 <= endTime) {
                    Logger.debug("AppConfigPool", "needUploadNewUserLogs：需要上传日志");
                    return true;
                }
            }
        }
        Logger.debug("AppConfigPool", "needUploadNewUserLogs：不需要上传日志");
        return false;
    }
}
