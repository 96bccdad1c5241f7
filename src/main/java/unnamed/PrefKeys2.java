/*
 * Gathers public string constants and nothing else: no state, no methods and no logic, so every
 * member is read statically. Java compares strings exactly and case-sensitively, so each value
 * must be matched character for character wherever it is used. Each field is a compile-time
 * constant whose value javac copies into every class that references it, so a changed value
 * reaches those classes only once they are recompiled.
 */
package unnamed;

public class PrefKeys2 {
    /**
     * Values mix capitalisation freely, for example an uppercase Sp at the start of some and a
     * lowercase sp in others; a value that differs from another only in case is still a different
     * string.
     */
    public static final String PUSH_LAST_TIME = "sppush0614";
    /**
     * CityDingWei530 and MapDingWei530 below share their tail but not their start, so they are
     * unrelated keys that neither equal nor prefix each other.
     */
    public static final String CITY_LOCATION_CACHE = "CityDingWei530";
    public static final String MAP_STATS = "SpMapTongji1011";//地图统计
    public static final String CLICK_TRACK = "spclick0704";//sp记录点击轨迹
    public static final String MAP_LOCATION = "MapDingWei530";
    public static final String MAP_CLICK_CARD = "SpMapClickCard1025";
    public static final String SP_DQ_STATE = "spdq0708";
    public static final String MAP_NOT_EXIST = "MapNotexit0704";//地图不存在
    public static final String MAP_DEEP_MODE = "SpMapDeep1028";//地图普通模式及深度模式
    public static final String BEHAVIOR_LOG = "behavior731";
    public static final String MAP_NODE_COLLECT_STATUS = "MapnodeCollectStatus0706";
    public static final String CARD_CACHE = "Spcardcac1112";
    /**
     * Not related to MD_0613 or MAP_MD beyond the name: spmd0731, spmd0613 and spmapmd0901 are
     * three different strings.
     */
    public static final String MAP_MD_FLAG = "spmd0731";
    public static final String MAP_NODE_COLLECT_THE = "MapnodeCollectthe0706";
    public static final String MAP_BASE_INFO = "SpMapBaseInfo1225";
    public static final String POS_CACHE = "spos0805";
    public static final String DWDNY_ALL = "dwdnyall0602";
    public static final String MAP_LOCATION_LIST = "SpMapLocationList0121";
    public static final String API_CACHE = "spapi0910";
    public static final String WENJIAN_DENY_ALL = "WenJianDenyall1024";
    public static final String MAP_SYNC = "SpMapSync625";//同步地图
    /**
     * Not an extension of API_CACHE: after the shared spapi the two values diverge, so neither
     * starts with the other.
     */
    public static final String API_RE_CACHE = "spapire0910";
    public static final String MAP_CLICK_TIP = "spmapdianjitishi618";
    public static final String VC_CACHE = "spvc1025";
    public static final String MAP_CARD_TIME = "spmapcardtime1104";
    public static final String ID_CAD = "spidcad";
    public static final String HOME_CITY = "sphomecity2023";
    public static final String NODE_RECORD = "spnodereco1207";
    public static final String HEIGHT_CITY = "spheightcity2023";
    public static final String PUBLIC_ID = "sppublid0106";//公共账号id
    public static final String HCITY_N_STATUS = "sphcitynstatus";
    public static final String NEWS_CACHE = "spxinwen0108";//资讯缓存
    public static final String HCITY_N_TOP_MARGIN = "sphcityntopmargin";
    public static final String LIVE_ID = "spliveid0110";
    /**
     * Shares only sphcityn with the other sphcityn values, so it is not a prefix of HCITY_N39 or
     * HCITY_N45.
     */
    public static final String HCITY_N0 = "sphcityn0";
    public static final String USER_INFO = "spuserinfo0114";//用户信息
    /**
     * This value is a prefix of HCITY_N39_OVERSEAS and HCITY_N39_TRIP, so startsWith against it
     * matches all three, while equals matches only this one.
     */
    public static final String HCITY_N39 = "sphcityn39";
    public static final String LAZY_STRA = "splazystra0427";//攻略
    public static final String HCITY_N39_OVERSEAS = "sphcityn39guowai";
    public static final String LAZY_STRA_MD = "splazystramd610";//存攻略和目的地缓存
    public static final String HCITY_N39_TRIP = "sphcityn39danhang";
    public static final String LAZY_HOME_BUTTON = "splazyhomebutton612";//首页金刚按钮
    public static final String HCITY_N45 = "sphcityn45";
    public static final String XIAOFAN_RE = "spxiaofanre0615";
    /**
     * Likewise a prefix of HCITY_LINE_OVERSEAS, so a startsWith test cannot tell the two apart.
     */
    public static final String HCITY_LINE = "sphcityline";
    public static final String LAZY_HISTORY = "splazyhis0619";
    public static final String HCITY_LINE_OVERSEAS = "sphcitylineguowai";
    public static final String LAZY_MAP_HISTORY = "splazymaphis1225";//地图缓存
    public static final String HCITY_DECORATION = "sphcitydecoration";
    public static final String AREA_CLICK = "spareasclick630";//区域点击
    public static final String RECORD_MAP_RESULT = "Sprecordmapsuccfail";
    /**
     * Differs from LAZY_STRA_MD only in the trailing digits, 716 against 610, so the two are
     * separate strings.
     */
    public static final String LAZY_STRA_MD2 = "splazystramd716";
    public static final String CITY_TAB_HISTORY = "SPCityTabHistory0315";
    public static final String THIRD_INFO = "spthirdinfo";
    public static final String BAIDU_MAP_KEY = "SPBaiDuMapKey327";
    public static final String OIIDS = "spoiids0803";//ids
    public static final String USER_GROUP = "SPUserGroup415";
    public static final String LZB_WIN = "splzbwin0805";
    public static final String MAP_CID_RELATION = "SPMapCidGuanXi";
    /**
     * Starts with sharedpreferences but has no underscore after it, so it does not begin with
     * HISTORY_PREFIX and cannot be one of the strings built from it.
     */
    public static final String PROMOTIONS_PREF = "sharedpreferencespromotions1126";
    public static final String ZB_MAP_V = "spzbmapv";
    public static final String MAP_PERMISSION = "SPMapquanxian630";//地图权限
    /**
     * Several values use underscores where most others run words together; the underscores are
     * part of the string and must be kept when matching.
     */
    public static final String SHARE_C_I = "share_c_i";
    public static final String MAP_TIME = "spmaptime0901";//sp记录地图浏览时间
    public static final String APP_NAME = "sp3appname";
    public static final String RELATIONS = "sprelations";
    public static final String MAP_MD = "spmapmd0901";
    public static final String MAP_ZDY_CI_SHU = "SpMapZdyCiShu0710";//自定义次数
    public static final String REMINDER = "lreminder0907";
    public static final String MAP_NOTICE = "spmapnotice0930";//地图公告
    public static final String MAP_ZDY_CARD_COLLECT = "SpMapZdyCardCollect0717";
    public static final String CONFIG = "spconfig919";
    public static final String MAP_FEEDBACK = "spmapfeedback0930";//地图反馈
    public static final String SCREEN_AD = "spscreenad";
    public static final String LIVE_LIST = "livelist_P_SP";
    public static final String MAP_SHOUSHI = "spmapshoushi0930";
    public static final String MAP_PANEL_CISU = "SpMapPanelCisu";
    public static final String H_S_P = "H_S_P_SP";
    public static final String MAP_MD_FREQU = "spmapmdfrequ1013";
    public static final String AD_DI3FANG = "SpAdDi3Fang0919";//广告第三方
    public static final String SHARE_Y = "share_y";
    /**
     * Not an extension of MAP_MD_FREQU, because that value has 1013 right after frequ, so neither
     * starts with the other. MAP_MD_FREQU_CITY also has its own distinct tail.
     */
    public static final String MAP_MD_FREQU_LIST = "spmapmdfrequlist1013";
    public static final String MAP_FLIP = "Spmapflip0103";//地图翻牌
    public static final String HOT_ARTICLE_REC = "sphotarticlerecnet";//热门文章
    public static final String MAP_MD_FREQU_CITY = "spmapmdfrequcitylucun727";
    public static final String MAP_SHARE_CLIPBOARD = "SpMapShareClipboard0110";//移动端拷贝信息到剪切板
    public static final String HOMEPAGE_STREAM_CACHE = "Homepage_stream_remmend_cache";
    public static final String MAP_MD_HISTORY = "spmapmdhist1017";
    public static final String MAP_SHARE_CARD = "SpMapShareMapCard0115";
    /**
     * The value ends in an underscore, so appending a suffix such as "42" gives
     * "sharedpreferences_history_42". A startsWith test on this value matches every such result.
     */
    public static final String HISTORY_PREFIX = "sharedpreferences_history_";
    public static final String MAP_MD_STAR = "spmapmdstar1020";
    public static final String MAP_ADD_LINE = "SpMapAddLine0208";//地图添加路径
    public static final String AREA_NAME = "SharedPreferences_area_name";
    public static final String HOTEL_DDLL = "sphotelddll1102";
    public static final String DIALOG_CREATE_ZDY_MAP = "SpDialogCreateZdyMap0223";//添加自定义地图
    public static final String ARTICLE_DETAIL_BANNER = "sparticledetailbannername";
    public static final String HOTEL_LIST = "sphotelisttlll1102";
    public static final String MAP_ZDY_FACE_EDIT = "SpMapZdyFaceEdit0402";//地图自定义面编辑
    public static final String BIG_IMAGE = "spbigimage0225";
    public static final String HOTEL_CLCONN = "sphoteclconnlll1102";
    public static final String SI_FANG = "SpSiFang0416";
    public static final String LIVE_ZAN = "share_live_zan";
    public static final String HOTEL_CL_BOTTOM = "sphoteclbottommlll1102";
    public static final String MAP_ZAN_COLLECT = "SpMapZanCollect0530";
    public static final String SYNCHRONIZATION = "share_synchronization";
    /**
     * Holds the very same string as MAP_CARD_TIME, so the two constants are equal and either name
     * addresses the same key.
     */
    public static final String MAP_CARD_TIME_ALT = "spmapcardtime1104";
    public static final String PERSION_INFO = "SpPersion0605";
    /**
     * Begins with sharedpreference, one letter short of the sharedpreferences in HISTORY_PREFIX,
     * so it fails a startsWith test on that prefix.
     */
    public static final String C_INFO = "sharedpreference_c_info";
    public static final String MAP_DISTANCE = "spmapdistance1105";
    public static final String APPLE_TOKEN = "SpAppleToken0708";
    public static final String NAV_BAR_TIPS = "sharedpreference_nav_bar_tips";
    public static final String MAP_NODE = "spmapnode1106";
    public static final String MAP_MY = "SpMapMy0815";//地图我的
    public static final String CITY_INFO_DATA = "sharedpreference_city_info_some_data";
    public static final String SEARCH_HISTORY = "spsearchhist0408";//历史搜索
    public static final String MAP_NID_CLICK = "SpMapNidClick";
    public static final String PUSH_ID_TIME = "sharedpreference_sp_push_id_time";
    public static final String PRIVACY_NAME = "yinsiname";
    public static final String MAP_CREATE_STATUS = "SpMapCreateStatus";
    public static final String VIEWED_REGION = "sp_sp_for_already_view_region";
    public static final String PRIVACY_CLICK = "yinsiclick";
    public static final String POI_ADCODE = "SpPoiAdcode";
    public static final String SHARE_NAME2 = "share_name2";
    public static final String BAIDU_INIT = "baiduinit0609";
    public static final String CID_DOMESTIC_OVERSEAS = "SpCidGuoNeiWai0905";
    public static final String PUSH_UTIL = "sp_push_util";
    public static final String PERMISSION_CACHE = "quanxianhuancun0812";
    public static final String MAP_EXAMINE = "SpMapExamine1107";
    public static final String INSURANCE = "spinsurance";
    public static final String APP_CI = "app1ci825";
    public static final String RECORD_CITY_REVIEW = "SpRecordCityReview0506";
    public static final String SHAIDAN_CITY = "spshaidancity";
    public static final String PRIVACY_UPDATE_TIME = "YinSiGengXinTime0902";
    public static final String ADD_HOTEL_CARD = "SpAddHotelCard0617";
    public static final String MD_0613 = "spmd0613";
    /**
     * Equal to PRIVACY_UPDATE_TIME + "user", so a startsWith test on PRIVACY_UPDATE_TIME also
     * matches this value.
     */
    public static final String PRIVACY_UPDATE_TIME_USER = "YinSiGengXinTime0902user";
    public static final String MAP_DES_TIME = "SpMapDesTime0922";//sp记录地图目的地时间
}
