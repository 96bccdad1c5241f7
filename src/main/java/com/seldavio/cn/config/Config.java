package com.seldavio.cn.config;

import com.zenvabex.app.AppBuildConfig;

import unnamed.PrefKeys;

/**
 * The old screens' names that the current program holds under no name of its own: preference
 * entries and files (their values are the entries' names), the detail cache's folders (as
 * DetailCache lays them out), message and callback codes, detail row tags, and the few values the
 * old screens share at run time. The old names that the current program holds (PrefKeys,
 * AppConfig) are read there.
 */
public class Config {

	// Preference files beside PrefKeys.SHAREDPREFERENCE_NAME.
	public static final String SHAREDPREFERENCE_LIVE_ZAN = "sharedpreference_live_zan";
	public static final String SHAREDPREFERENCE_SYNCHRONIZATION = "sharedpreference_synchronization";

	// Preference entries.
	public static final String ALL_CITY_CACHE = "all_city_cache";
	public static final String ALL_CITY_CACHE_TIME = "all_city_cache_time";
	public static final String BEEN_WIPEED = "been_wipeed";
	public static final String CHANGE_HEAD_IMG_DYNAMIC = "change_head_img_dynamic";
	public static final String CHANGE_HEAD_IMG_PATH = "change_head_img_path";
	public static final String CLOSE_TIME_IN_RECOMMEND = "close_time_in_recommend";
	public static final String DATE_LAST_REFRESH = "date_last_refresh";
	public static final String DATE_WELFARE_REFRESH = "date_welfare_refresh";
	public static final String DETAIL_AUTHORID = "detail_authorid";
	public static final String DETAIL_SUBJECT_ = "detail_subject_";
	public static final String DISCOVERY_CHANNEL_CID = "discovery_channel_cid";
	public static final String DISCOVERY_CHANNEL_NAME = "discovery_channel_name";
	public static final String DISPLAYS_WIDTH = "displays_width";
	public static final String DRAFTS_DETAIL_FROM_LIST = "drafts_detail_from_list";
	public static final String DYNAMIC_CACHE_ISSUE = "dynamic_cache_issue";
	public static final String DYNAMIC_CACHE_TIME_ISSUE = "dynamic_cache_time_issue";
	public static final String DYNAMIC_REFRESH_TIME = "dynamic_refresh_time";
	public static final String FIRST_IN_HOME_GETDATA = "first_in_home_getdata";
	public static final String HEAD_IMG_DYNAMIC_URL = "head_img_dynamic_url";
	public static final String HOMEPAGE_DIALPOG = "homepage_dialpog";
	public static final String HOME_INTO_ISSUE = "home_into_issue";
	public static final String IMG_CACHE_CODE = "img_cache_code";
	public static final String INFORMATION_CHOOSE = "information_choose";
	public static final String ISSUE_REPLY_OK = "issue_reply_ok";
	public static final String JUDGE_PARSE_PLACE = "judge_parse_place";
	public static final String LIMIT_CHANNEL = "limit_channel";
	public static final String LIMIT_VERSION = "limit_version";
	public static final String LIVELATELY = "livelately";
	public static final String LIVENEW = "livenew";
	public static final String LIVEWEEK = "liveweek";
	public static final String LIVE_UPLOAD_IMG = "live_upload_img";
	public static final String LOGIN_OR_REGISTER = "login_or_register";
	public static final String LOGIN_PASSWORD_QQ_OR_SINA = "login_password_qq_or_sina";
	public static final String LOGIN_USERNAME = "login_username";
	public static final String LOOK_MASTER_COUNT = "look_master_count";
	public static final String MONITOR_HOME_BUTTON = "monitor_home_button";
	public static final String NO_WAY_TO_SPEAK = "no_way_to_speak";
	public static final String POPUP_LIVECHANGE_DETAIL = "popup_livechange_detail";
	public static final String POPUP_LIVECHANGE_NEEDSHOW = "popup_livechange_needshow";
	public static final String REGION_FID2 = "region_fid2";
	public static final String REGISTERATION_ID = "registeration_id";
	public static final String REGISTER_CLICK_20 = "register_click_20";
	public static final String REGISTER_SUCCESSFUL_5 = "register_successful_5";
	public static final String SHARE_CONTENT = "share_content";
	public static final String SHARE_TID = "share_tid";
	public static final String TAG_BACK_FROM_DETAIL = "tag_back_from_detail";
	public static final String TIME_REMIND_PUBLISH_LIVE_DELETE = "time_remind_publish_live_delete";
	public static final String TOP_SEARCH_ = "top_search_";
	public static final String UPDATE_CODE_ = "update_code_";
	public static final String USER_INFO_RESULT = "user_info_result";
	public static final String USER_MEDAL_DESCRIPTION = "user_medal_description";
	/** Intent extra: which disclaimer the browser shows. */
	public static final String DISCLAIMER_TYPE = "disclaimer_type";
	public static final String DISCLAIMER_4_ACTION = "disclaimer_4_action";
	public static final String DISCLAIMER_TOP_NAVAR = "disclaimer_top_navar";

	// Values of TOP_SEARCH_: the tab the search bar belongs to.
	public static final int TOP_SEARCH_HOMEPAGE = 1;
	public static final int TOP_SEARCH_DISCOVERY = 2;

	// Tags of a detail page's rows.
	public static final String DETAIL_TOP = "detail_top";
	public static final String DETAIL_SUBJECT = "detail_subject";
	public static final String DETAIL_MESSAGE = "detail_message";
	public static final String DETAIL_PICTURE = "detail_picture";
	public static final String DETAIL_QUOTE = "detail_quote";
	public static final String DETAIL_BOTTOM = "detail_bottom";

	// Message and callback codes.
	public static final int LOGIN_CODE = 1;
	public static final int REGISTER_CODE = 2;
	public static final int login_code = LOGIN_CODE;
	public static final int LOGIN_SINA = 3;
	public static final int LOGIN_QQ = 4;
	public static final int LOGIN_WEIXIN = 5;
	public static final int SERVICE_ERROR = 6;
	public static final int CLEAR_REMIND_INFORMATION = 7;

	// Folders: the detail cache's, as DetailCache lays them out, and the phone-number file's.
	public static final String FILE_DETAIL_PATH_SDCARD = PrefKeys.DIR_APP_ROOT + "cache/detail/";
	public static final String FILE_DETAIL_PATH_SDCARD_TEMPORARY = PrefKeys.DIR_APP_ROOT + "cache/temporary/";
	public static final String FILE_DETAIL_PATH_LOCAL = "/data/data/" + AppBuildConfig.APPLICATION_ID + "/files/cache/detail/";
	public static final String FILE_DETAIL_PATH_LOCAL_TEMPORARY = "/data/data/" + AppBuildConfig.APPLICATION_ID + "/files/cache/temporary/";
	public static final String FILE_MOBILE_SDCARD = PrefKeys.DIR_APP_ROOT;

	// Run-time state the old screens share.
	public static int DETAIL_PAGE_NOW = 0;
	public static int HOMEPAGE_RED_CODE = 0;
	/** Server time less phone time, in milliseconds. */
	public static long WELFARE_DEL_TIME = 0;
	/** Id of the destination picked on the home page; "" when none. */
	public static String choosedHomeID = "";
	/** Stops the downloads of MultiThreadManager. */
	public static boolean isStop = false;
}
