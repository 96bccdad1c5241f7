/*
 * Holds shared constants: four numeric type codes, the Glide image cache directory name and string
 * keys for stored values.
 */
package unnamed;

public class CacheKeys {

    public static final int TYPE_ONE = 1;

    public static final int TYPE_TWO = 2;

    public static final int TYPE_THREE = 3;

    public static final int TYPE_FOUR = 4;

    public static final String IMG_CACHE_DIR = "img_cache_glide";

    /**
     * These keys are non-final statics, so any code can reassign them for every user.
     */
    public static String dynamicDdfIssueKey = "dynamic_ddf_issue";
    public static String userInfoResultKey = "user_info_result";

    public static String dynamicDdfZanKey = "dynamic_ddf_zan";
    public static String dynamicDdfTimeIssueKey = "dynamic_ddf_time_issue";
    public static String dynamicDdfTimeZanKey = "dynamic_ddf_time_zan";

    public static String dynamicRefreshTimeKey = "dynamic_refresh_time";


    public static String beenWipedKey="been_wipeed";

    /**
     * 缓存七牛返回的 json 数据
     */
    public static final String QINIU_JSON_KEY = "qiniu_json";

}
