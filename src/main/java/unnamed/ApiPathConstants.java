/*
 * Lookup tables that pair place names with numeric ID strings. Each *_NAMES array lines up index
 * by index with its *_IDS array, so a name's ID is read from the same position. The zone, city and
 * region tables overlap, and a name that appears in several of them has the same value in
 * ZONE_IDS, CITY_IDS and REGION_IDS.
 */
package unnamed;

public class ApiPathConstants {
    /**
     * Eight zones. ZONE_IDS below must keep the same length and order; for example, index 1 pairs
     * 曼谷 with 100008.
     */
    public static final String[] ZONE_NAMES = new String[]{
            "泰国", "曼谷", "华欣", "重庆", "马尔代夫", "越南", "神户", "香港"
    };
    public static final String[] ZONE_IDS = new String[]{
          "100003",  "100008",  "100039",  "100764",  "100018",  "100106",  "100081",  "100004"
    };
    /**
     * 27 cities, paired by index with CITY_IDS. The last eleven entries repeat REGION_NAMES in the
     * same order.
     */
    public static final String[] CITY_NAMES = new String[]{
            "泰国", "曼谷", "普吉", "华欣", "日本", "东京", "神户", "香港", "尖沙咀",
            "石澳", "重庆", "云南", "大理", "越南", "胡志明", "斯里兰卡", "上海", "北京",
            "成都", "青岛", "厦门", "丽江", "广州", "西安", "广东", "四川", "杭州"
    };
    public static final String[] CITY_IDS = new String[]{
            "100003",  "100008",   "100010",   "100039",   "100017",   "100073",   "100081",   "100004",
            "100583",   "100653",   "100764",   "100718",   "100723",   "100106",   "100175",  "100112",
            "100735",   "100812",   "100744",   "100853",   "100838",   "100720",   "100824",   "100787",   "100821",   "100743",   "100873"
    };
    /**
     * Eleven regions, paired by index with REGION_IDS, whose values equal the CITY_IDS entries for
     * the same names.
     */
    public static final String[] REGION_NAMES = new String[]{
           "上海", "北京", "成都", "青岛" ,"厦门" ,"丽江","广州","西安" ,"广东" ,"四川"  ,"杭州"
    };
    public static final String[] REGION_IDS = new String[]{
             "100735",  "100812", "100744",  "100853",  "100838",  "100720", "100824",  "100787",  "100821",  "100743",   "100873"
    };
    /**
     * A second ID set aligned by index to REGION_NAMES. Several positions differ from REGION_IDS
     * and some values repeat (100821, 100743), so an ID here may map back to more than one name.
     */
    public static final String[] REGION_IDS_ALT = new String[]{
        "100735",  "100812", "100743",  "100849",  "100830",  "100718", "100821",  "100782",  "100821",  "100743",   "100871"
    };
}
