/*
 * Holds string key constants, two data-type codes and directory paths under the application's
 * cache directory.
 */
package unnamed;

import com.mvc.application.FanApplication;

public class CachePaths {

    public static final int DATA_TYPE_1 = 1;
    public static final int DATA_TYPE_2 = 2;
    public static final String DATA_TYPE_KEY = "datatype";
    public static final String LAST_MAX_PAGE_KEY = "lastmaxpage";

    public static final String UPLOAD_ID_STATUS_KEY = "uploadidstatus";
    public static final String SDAID_GLOBAL_KEY = "sdaidglobal";
    public static final String SDAID_REGION_KEY = "sdaidregion";

    public static final String DQUAN_ID_FIND_KEY = "dquanidfind";
    public static final String DQUAN_ID_DISCLOSE_KEY = "dquaniddisclose";
    public static final String DQUAN_ID_PROMOTION_KEY = "dquanidpromotion";
    public static final String DQUAN_ID_TIME_SYS_KEY = "dquanidtimesys";
    public static final String DQUAN_ID_TIME_SP_KEY = "dquanidtimesp";
    public static final String DQUAN_ID_TIME_SPC_KEY = "dquanidtimespc";

    public static final String UID_KEY = "uiduiduid";

    public static final String NO_INFO_FLOW_KEY = "noxinxiliu";

    public static final String PROVINCE_KEY = "provincedq0720";
    public static final String CITY_KEY = "citydq0720";
    public static final String CACHE_CITY_KEY = "cachecydq0720";

    //IP经纬度
    public static final String IP_LAT_KEY = "iplat0805";
    public static final String IP_LON_KEY = "iplon0805";
    //经纬度读取时间
    public static final String IP_TIME_LONLAT_KEY = "iptimelonlat0805";

    public static final String TIPS_CLOSE_TIME_KEY = "tipsclosetime0806";

    //管理员key
    public static final String MANAGER_KEY = "CGuanLiYuan820";
    public static final String NO_VC_SEND_KEY = "novcsend1101";
    public static final String CWF_KEY = "lasdancwf";

    /**
     * These paths are computed when the class is first loaded, so FanApplication.getInstance()
     * must already return the running application by then. getCacheDir's File is turned into its
     * path string, and the trailing slash lets file names be appended directly.
     */
    public static final String SD_CACHE_DIR = FanApplication.getInstance().getApplicationContext().getCacheDir() + "/cache2/sd/";
    /**
     * This resolves to the same directory as SD_CACHE_DIR, so both constants name one location.
     */
    public static final String SD_CACHE_DIR_COPY = FanApplication.getInstance().getApplicationContext().getCacheDir() + "/cache2/sd/";

    public static final String MAIDIAN_CACHE_DIR = FanApplication.getInstance().getApplicationContext().getCacheDir() + "/cache2/maidian/";

    /**
     * Likewise equal to MAIDIAN_CACHE_DIR, so writes through either constant land in the same
     * directory.
     */
    public static final String MAIDIAN_CACHE_DIR_COPY = FanApplication.getInstance().getApplicationContext().getCacheDir() + "/cache2/maidian/";

}
