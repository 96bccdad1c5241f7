/*
 * Holds constants and process-wide state in a class with no methods. Each String, int or boolean
 * field set from a literal or from another such constant is a constant variable that Java inlines
 * into every class using it, so changing a value takes effect only once those classes are rebuilt,
 * and reading one does not load PrefKeys. The folder paths, arrays, list and non-final fields are
 * not inlined: touching any of them initialises the class, which calls
 * Environment.getExternalStorageDirectory() once. The mutable fields last as long as the process
 * and are read and written directly, with no locking.
 */
package unnamed;

import android.app.Activity;
import android.os.Environment;
import android.view.VelocityTracker;

import com.zenvabex.app.AppBuildConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Names of the main preferences file (PREFS_NAME) and of the entries in it, with the codes and
 * shared values that go with them. Names that stand for one stored entry carry one value: for
 * example the uid that ApiResponseParser writes under UID_KEY is read under USER_ID, KEY_UID and
 * the others of that group. Values that other code also writes as literals are those literals
 * ("username", "avatar", "sinabind", "sinabindName", "resideprovince"); the value of
 * PREFS_NAME itself is also read by SETTINGS_PREFS, SHAREDPREFERENCE_NAME and SP_FILE_NAME users.
 */
public class PrefKeys {

    /** Code of a screen opened from a push or an outside link (the app's start entry). */
    public static final int SERVICE_PUSH_CODE = 2001;

    /**
     * Both names hold the same literal, so an edited-answer flag and a published-answer flag are
     * one entry; a write under either is what a read under the other returns.
     */
    public static final String KEY_ANSWER_EDITED = "answer_published";
    public static final String KEY_ANSWER_PUBLISHED = "answer_published";

    /**
     * Three separate copies of one literal: they meet in one entry only while the copies match, so
     * renaming the entry means changing all three.
     */
    public static final String APP_VERSION = "app_version";
    public static final String APP_VERSION_KEY = "app_version";
    public static final String appVersionKey = "app_version";

    /**
     * Seven names for the ATK entry. TOKEN_KEY, UPLOAD_TOKEN and SESSION_TOKEN further down are
     * other entries despite their names.
     */
    public static final String ACCESS_TOKEN = "ATK";
    public static final String ACCESS_TOKEN_KEY = "ATK";
    public static final String ATK = "ATK";
    public static final String ATK_KEY = "ATK";
    public static final String ATK_TOKEN_KEY = "ATK";
    public static final String TOKEN = "ATK";
    public static final String accessTokenKey = "ATK";

    /**
     * Ten names for one entry; IMAGE_URL and IMAGE_URL_KEY are among them, so an image url stored
     * under either replaces the avatar that the other eight read.
     */
    public static final String AVATAR_KEY = "avatar";
    public static final String AVATAR_URL = "avatar";
    public static final String AVATAR_URL_KEY = "avatar";
    public static final String IMAGE_URL = "avatar";
    public static final String IMAGE_URL_KEY = "avatar";
    public static final String KEY_AVATAR = "avatar";
    public static final String KEY_AVATAR_URL = "avatar";
    public static final String KEY_SELF_AVATAR = "avatar";
    public static final String USER_AVATAR = "avatar";
    public static final String USER_AVATAR_URL = "avatar";

    /**
     * AVATAR_NO_CACHE and AVATAR_REFRESH share one entry; AVATAR_SYNC, AVATAR_UPDATED and
     * AVATAR_STATUS_KEY (avatarstatus) are three more, each separate.
     */
    public static final String AVATAR_NO_CACHE = "avatar_no_cache";
    public static final String AVATAR_REFRESH = "avatar_no_cache";
    public static final String AVATAR_SYNC = "avatar_sync";
    public static final String AVATAR_UPDATED = "avatar_updated";

    /**
     * Clicked and read bubble ids are one stored value, so marking one kind also marks the other.
     */
    public static final String CLICKED_BUBBLE_IDS = "bubble_ids";
    public static final String READ_BUBBLE_IDS = "bubble_ids";

    /** An activated account may speak: the status the login stores as KEY_ACTIVE_STATUS (emailstatus "1"). */
    public static final String CAN_SPEAK_KEY = "emailstatus";
    public static final String CAN_SPEAK_PREF_KEY = "emailstatus";

    /**
     * Both names reach the channel entry.
     */
    public static final String CHANNEL = "channel";
    public static final String CHANNEL_KEY = "channel";

    /**
     * The QQ bind state lives in conisbind; KEY_QQ_BIND, despite its name, is the login_type entry
     * further down.
     */
    public static final String KEY_USER_QQ_BIND = "conisbind";
    public static final String QQ_BIND_KEY = "conisbind";
    public static final String USER_QQ_BIND = "conisbind";

    public static final String KEY_DISTRICT = "district";
    public static final String USER_DISTRICT = "district";

    /**
     * Five names, one entry: changed, entry-flag, updated and visited all read the same stored
     * value, so setting one sets them all.
     */
    public static final String DRAFTS_CHANGED = "drafts_changed";
    public static final String DRAFTS_ENTRY_FLAG = "drafts_changed";
    public static final String DRAFT_FLAG_KEY = "drafts_changed";
    public static final String KEY_DRAFTS_UPDATED = "drafts_changed";
    public static final String KEY_DRAFTS_VISITED = "drafts_changed";

    /**
     * Five names for the email address, a separate entry from emailstatus just below.
     */
    public static final String EMAIL_KEY = "email";
    public static final String KEY_USER_EMAIL = "email";
    public static final String LOGIN_EMAIL = "email";
    public static final String LOGIN_EMAIL_KEY = "email";
    public static final String USER_EMAIL = "email";

    /**
     * Thirteen names for emailstatus; with the two CAN_SPEAK names and the two ACCOUNT_STATUS
     * names, seventeen names reach this one entry. USER_STATUS is spelled userstatus and is
     * separate.
     */
    public static final String ACCOUNT_ACTIVATED = "emailstatus";
    public static final String ACTIVATED_FLAG = "emailstatus";
    public static final String ACTIVATE_EMAIL = "emailstatus";
    public static final String ACTIVATE_EMAIL_KEY = "emailstatus";
    public static final String ACTIVE_STATUS = "emailstatus";
    public static final String EMAIL_ACTIVATED = "emailstatus";
    public static final String EMAIL_STATUS = "emailstatus";
    public static final String EMAIL_STATUS_KEY = "emailstatus";
    public static final String KEY_ACCOUNT_STATE = "emailstatus";
    public static final String KEY_ACTIVATE_EMAIL = "emailstatus";
    public static final String KEY_ACTIVE_STATUS = "emailstatus";
    public static final String KEY_USER_EMAIL_STATUS = "emailstatus";
    public static final String USER_EMAIL_STATUS = "emailstatus";

    /**
     * The main preferences file, which ImageCompressor opens with MODE_PRIVATE. TOP_NAV_PREFS_NAME
     * and LOG_PREFS_NAME name other files, so the same key name in them reaches a different entry.
     */
    public static final String PREFS_NAME = "fan_preferences";
    public static final String SETTINGS_PREFS = "fan_preferences";
    public static final String SHAREDPREFERENCE_NAME = "fan_preferences";
    public static final String SP_FILE_NAME = "fan_preferences";

    /**
     * City, destination and region ids are all the fid entry, whichever name wrote it.
     */
    public static final String CITY_ID = "fid";
    public static final String DESTINATION_ID = "fid";
    public static final String DEST_ID = "fid";
    public static final String FID = "fid";
    public static final String KEY_DESTINATION_ID = "fid";
    public static final String REGION_ID = "fid";

    /**
     * first_open_time is its own entry; FIRST_LAUNCH_TIME, FIRST_RUN_TIME and FIRST_INSTALL_TIME
     * are three more, each separate.
     */
    public static final String FIRST_OPEN_TIME = "first_open_time";
    public static final String KEY_FIRST_OPEN_TIME = "first_open_time";

    /**
     * One entry under two names, so storing a last-run time replaces the first-run time that
     * FIRST_RUN_TIME reads.
     */
    public static final String FIRST_RUN_TIME = "first_run_time";
    public static final String LAST_RUN_TIME_KEY = "first_run_time";

    public static final String GENDER = "gender";
    public static final String GENDER_KEY = "gender";
    public static final String KEY_GENDER = "gender";
    public static final String USER_GENDER = "gender";

    /**
     * groupid and grouptype are two separate entries.
     */
    public static final String GROUP_ID_KEY = "groupid";
    public static final String USER_GID = "groupid";

    public static final String GROUP_FLAG = "grouptype";
    public static final String GROUP_TYPE_KEY = "grouptype";

    /**
     * Three names for install_time.
     */
    public static final String FIRST_INSTALL_TIME = "install_time";
    public static final String INSTALL_TIME = "install_time";
    public static final String firstInstallTimeKey = "install_time";

    public static final String IS_ME_KEY = "is_self";
    public static final String IS_SELF = "is_self";

    /**
     * The keep-draft flag and the under-review flag are the same entry, so each write answers
     * both.
     */
    public static final String KEY_KEEP_DRAFT = "keep_draft";
    public static final String KEY_POST_UNDER_REVIEW = "keep_draft";

    public static final String LAST_LOG_TIME_KEY = "last_log_time";
    public static final String USER_LOGS_CREATED_TIME = "last_log_time";
    public static final String newUserLogDateKey = "last_log_time";

    /**
     * Both names are one value ending in an underscore; appending an id such as 42 to it gives
     * live_zan_42.
     */
    public static final String LIVE_ZAN_KEY_PREFIX = "live_zan_";
    public static final String LIVE_ZAN_PREFIX = "live_zan_";

    /**
     * Nine names for login_type: the four bind and four bound flags share one entry with
     * LOGIN_TYPE, so a write under any of them replaces what every other reads. Per-service bind
     * states are kept in conisbind, sinabind and weixinbind.
     */
    public static final String KEY_CI_BIND = "login_type";
    public static final String KEY_CI_BOUND = "login_type";
    public static final String KEY_QQ_BIND = "login_type";
    public static final String KEY_QQ_BOUND = "login_type";
    public static final String KEY_SINA_BIND = "login_type";
    public static final String KEY_SINA_BOUND = "login_type";
    public static final String KEY_WEIXIN_BIND = "login_type";
    public static final String KEY_WEIXIN_BOUND = "login_type";
    public static final String LOGIN_TYPE = "login_type";

    /**
     * medal_level, medal_level_url and medal_url are three separate entries; USER_LEVEL reads the
     * first.
     */
    public static final String MEDAL_LEVEL = "medal_level";
    public static final String MEDAL_LEVEL_KEY = "medal_level";
    public static final String USER_LEVEL = "medal_level";

    public static final String MEDAL_LEVEL_URL = "medal_level_url";
    public static final String MEDAL_LEVEL_URL_KEY = "medal_level_url";

    public static final String KEY_MEDAL_URL = "medal_url";
    public static final String MEDAL_URL = "medal_url";
    public static final String MEDAL_URL_KEY = "medal_url";
    public static final String USER_BADGE = "medal_url";
    public static final String USER_MEDAL = "medal_url";

    /**
     * Nine names for mobileID, separate from the ATK and session_key entries.
     */
    public static final String BC_USER_TOKEN = "mobileID";
    public static final String KEY_USER_TOKEN = "mobileID";
    public static final String LOGIN_KEY = "mobileID";
    public static final String LOGIN_TOKEN = "mobileID";
    public static final String MOBILE_ID = "mobileID";
    public static final String MOBILE_ID_KEY = "mobileID";
    public static final String USER_TOKEN = "mobileID";
    public static final String USER_TOKEN_KEY = "mobileID";
    public static final String loginTokenKey = "mobileID";

    /**
     * NEW_USER_FLAG_SECOND, further down, is a separate entry from these three.
     */
    public static final String IS_NEW_USER = "new_user_flag";
    public static final String NEW_USER = "new_user_flag";
    public static final String NEW_USER_FLAG = "new_user_flag";

    /** The user's name is the nickname: the profile editor reads and writes the entry the login stores (USERNAME_KEY). */
    public static final String NICKNAME = "username";
    public static final String NICKNAME_KEY = "username";
    public static final String USER_NICKNAME = "username";

    /**
     * account_id has two names; open_id and account_type are separate entries.
     */
    public static final String ACCOUNT_ID = "account_id";
    public static final String KEY_ACCOUNT_ID = "account_id";
    public static final String OPEN_ID = "open_id";

    public static final String KEY_USER_PHONE = "phone";
    public static final String PHONE_KEY = "phone";
    public static final String PHONE_NUM = "phone";
    public static final String USER_PHONE = "phone";

    /**
     * Fourteen names for phone_bind: the login flag, login state, register and verify flags all
     * read this one entry, so whatever is stored there answers each of them.
     */
    public static final String EXTRA_IS_FULL_REG = "phone_bind";
    public static final String IS_LOGGED_IN = "phone_bind";
    public static final String IS_LOGIN_KEY = "phone_bind";
    public static final String KEY_PHONE_BOUND = "phone_bind";
    public static final String KEY_USER_PHONE_BIND = "phone_bind";
    public static final String LOGIN_FLAG = "phone_bind";
    public static final String LOGIN_STATE = "phone_bind";
    public static final String PHONE_ACTIVATED = "phone_bind";
    public static final String PHONE_BIND_KEY = "phone_bind";
    public static final String KEY_ACCOUNT_VERIFIED = "phone_bind";
    public static final String REGISTER_FLAG = "phone_bind";
    public static final String USER_BIND = "phone_bind";
    public static final String USER_PHONE_BIND = "phone_bind";
    public static final String VERIFY_FLAG = "phone_bind";

    /**
     * Four names for pwd; the two emptypassword names further down are a separate entry.
     */
    public static final String KEY_PASSWORD = "pwd";
    public static final String PASSWORD = "pwd";
    public static final String PASSWORD_KEY = "pwd";
    public static final String passwordKey = "pwd";

    public static final String KEY_USER_QQ_NAME = "qq_name";
    public static final String QQ_NAME_KEY = "qq_name";
    public static final String USER_QQ = "qq_name";
    public static final String USER_QQ_NAME = "qq_name";

    /**
     * red_dot_mode and red_dot_switch are two entries.
     */
    public static final String KEY_RED_DOT_MODE = "red_dot_mode";
    public static final String RED_DOT_SWITCH = "red_dot_switch";

    /**
     * Eight names for reside; residecity and resideprovince are separate entries.
     */
    public static final String KEY_RESIDE_PLACE = "reside";
    public static final String RESIDENCE = "reside";
    public static final String RESIDE_KEY = "reside";
    public static final String RESIDE_PLACE = "reside";
    public static final String RESIDE_REGION_KEY = "reside";
    public static final String USER_ADDRESS = "reside";
    public static final String USER_AREA = "reside";
    public static final String USER_REGION = "reside";

    /**
     * CITY is residecity, not fid and not LOCATION_CITY (location_city).
     */
    public static final String CITY = "residecity";
    public static final String CITY_KEY = "residecity";
    public static final String RESIDE_CITY_KEY = "residecity";
    public static final String USER_CITY = "residecity";

    public static final String KEY_PROVINCE = "resideprovince";
    public static final String PROVINCE = "resideprovince";
    public static final String PROVINCE_KEY = "resideprovince";
    public static final String RESIDE_PROVINCE_KEY = "resideprovince";
    public static final String USER_PROVINCE = "resideprovince";

    /**
     * saved_version_code, version_name and app_version are three separate entries.
     */
    public static final String APP_VERSION_CODE = "saved_version_code";
    public static final String SAVED_VERSION_CODE = "saved_version_code";

    /**
     * Four names for session_key; SESSION_TOKEN is separate.
     */
    public static final String KEY_SESSION = "session_key";
    public static final String KEY_SESSION_DATA = "session_key";
    public static final String SESSION_ID = "session_key";
    public static final String SESSION_KEY = "session_key";
    public static final String SESSION_TOKEN = "session_token";

    /**
     * Six names, one signature entry, shared by the intro and sign names.
     */
    public static final String KEY_SIGNATURE = "signature";
    public static final String SIGNATURE = "signature";
    public static final String SIGNATURE_KEY = "signature";
    public static final String USER_INTRO = "signature";
    public static final String USER_SIGN = "signature";
    public static final String USER_SIGNATURE = "signature";

    public static final String KEY_USER_SINA_BIND = "sinabind";
    public static final String SINA_BIND_KEY = "sinabind";
    public static final String USER_SINA_BIND = "sinabind";

    public static final String KEY_USER_SINA_NAME = "sinabindName";
    public static final String SINA_NAME_KEY = "sinabindName";
    public static final String USER_SINA_NAME = "sinabindName";
    public static final String USER_WEIBO = "sinabindName";

    /**
     * Four names for status_message.
     */
    public static final String ISSUE_CHECK_MESSAGE = "status_message";
    public static final String KEY_ADMIN_MSG = "status_message";
    public static final String KEY_UID_STATUS_MSG = "status_message";
    public static final String STATUS_MESSAGE = "status_message";

    /**
     * Four names for target_uid, separate from userinfo_uid.
     */
    public static final String FRIEND_UID_KEY = "target_uid";
    public static final String KEY_OTHER_UID = "target_uid";
    public static final String KEY_TARGET_UID = "target_uid";
    public static final String TARGET_UID = "target_uid";

    /**
     * UPLOAD_TIME and tokenTimeKey are one entry; TOKEN_TIME_KEY (token_time_key) is another.
     */
    public static final String UPLOAD_TIME = "upload_time";
    public static final String tokenTimeKey = "upload_time";

    /**
     * UPLOAD_TOKEN and uploadTokenKey share one entry; TOKEN_KEY (token_key) is another.
     */
    public static final String UPLOAD_TOKEN = "upload_token";
    public static final String uploadTokenKey = "upload_token";

    /**
     * The upload host and url are one entry; TOKEN_URL_KEY is separate.
     */
    public static final String UPLOAD_URL = "upload_url";
    public static final String uploadHostKey = "upload_url";

    /**
     * Sync data and user info are one stored entry.
     */
    public static final String SYNC_DATA_KEY = "user_info";
    public static final String USER_INFO_KEY = "user_info";

    /**
     * Two entries here: KEY_FLAGNEWUSER, OLD_USER_LABEL_KEY, USER_TYPE and USER_TYPE_KEY are
     * user_type, while KEY_USER_TYPE, TYPE_KEY and TYPE_KEY_STRING are grouptype, shared with
     * GROUP_FLAG and GROUP_TYPE_KEY.
     */
    public static final String KEY_FLAGNEWUSER = "user_type";
    public static final String KEY_USER_TYPE = "grouptype";
    public static final String OLD_USER_LABEL_KEY = "user_type";
    public static final String TYPE_KEY = "grouptype";
    public static final String TYPE_KEY_STRING = "grouptype";
    public static final String USER_TYPE = "user_type";
    public static final String USER_TYPE_KEY = "user_type";

    /**
     * Ten names for userinfo_uid; LOGOUT_USER_ID and TARGET_UID are separate entries.
     */
    public static final String CURRENT_UID_KEY = "userinfo_uid";
    public static final String KEY_UID = "userinfo_uid";
    public static final String KEY_USER_ID = "userinfo_uid";
    public static final String LOGIN_UID = "userinfo_uid";
    public static final String UID = "userinfo_uid";
    public static final String UID_KEY = "userinfo_uid";
    public static final String USER_ID = "userinfo_uid";
    public static final String USER_ID_KEY = "userinfo_uid";
    public static final String USER_UID = "userinfo_uid";
    public static final String userIdKey = "userinfo_uid";

    /**
     * With the three NICKNAME names and USER_PASSWORD, nine names in all reach the username entry.
     */
    public static final String KEY_USER_NAME = "username";
    public static final String USERNAME = "username";
    public static final String USERNAME_KEY = "username";
    public static final String USER_NAME = "username";
    public static final String USER_NAME_KEY = "username";
    /** what UserSession reads as userPassword, which every reader takes as the logged-in user's name (the log-in keeps the password's hash under "pwd") */
    public static final String USER_PASSWORD = "username";

    /** the activation the account checks read ("1"), as KEY_ACTIVE_STATUS; USER_STATUS is the user's own status (4 muted) */
    public static final String ACCOUNT_STATUS = "emailstatus";
    public static final String KEY_ACCOUNT_STATUS = "emailstatus";
    /**
     * Two names for userstatus, apart from the emailstatus entry.
     */
    public static final String USER_STATUS = "userstatus";
    public static final String USER_STATUS_KEY = "userstatus";

    public static final String APP_VERSION_NAME = "version_name";
    public static final String VERSION_NAME = "version_name";

    /**
     * Three names for weixinbind; WeChat's name is the separate wx_name entry.
     */
    public static final String KEY_USER_WEIXIN_BIND = "weixinbind";
    public static final String USER_WEIXIN_BIND = "weixinbind";
    public static final String WX_BIND_KEY = "weixinbind";

    public static final String KEY_USER_WEIXIN_NAME = "wx_name";
    public static final String USER_WECHAT = "wx_name";
    public static final String USER_WEIXIN_NAME = "wx_name";
    public static final String WX_NAME_KEY = "wx_name";

    /**
     * From here each value belongs to one name, save emptypassword, which two names share.
     * TOP_NAV_PREFS_NAME and LOG_PREFS_NAME are file names, not entries.
     */
    public static final String KEY_ACCOUNT_TYPE = "account_type";
    public static final String AD_ID_KEY = "ad_id_key";
    public static final String AD_VALUE_KEY = "ad_value_key";
    public static final String ARTICLE_ZAN_PREFIX = "article_zan_prefix";
    public static final String AVATAR_STATUS_KEY = "avatarstatus";
    public static final String CHECK_QAA_DRAFTS = "check_qaa_drafts";
    public static final String CHECK_UPDATE = "check_update";
    public static final String CONFIG_VALUE_1 = "config_value_1";
    public static final String CONFIG_VALUE_2 = "config_value_2";
    public static final String CONFIG_VALUE_3 = "config_value_3";
    public static final String COORD_ENTER_COUNT_PREFIX = "coord_enter_count_prefix";
    public static final String CURRENT_TAB = "current_tab";
    public static final String DISCOVERY_RECOMMENDFRIEND_SHOWTIME = "discovery_recommendfriend_showtime";
    public static final String EMPTY_PASSWORD_KEY = "emptypassword";
    public static final String KEY_EMPTY_PWD = "emptypassword";
    public static final String F1 = "f1";
    public static final String FANS_CLICKED = "fans_clicked";
    public static final String FIRST_LAUNCH_TIME = "first_launch_time";
    public static final String FORCE_UPDATE = "force_update";
    public static final String G1 = "g1";
    public static final String GOLD_GUIDE_OPENED = "gold_guide_opened";
    public static final String I1 = "i1";
    public static final String IMG_CHANGED_FLAG = "img_changed_flag";
    public static final String INVITE_GROUP_KEY = "invite_group_key";
    public static final String KEY_CURRENT_PAGE = "key_current_page";
    public static final String KEY_DRAFT_STATE = "key_draft_state";
    public static final String KEY_DRAFT_TIME = "key_draft_time";
    public static final String KEY_FROM_DRAFTS = "key_from_drafts";
    public static final String KEY_HAS_DRAFT = "key_has_draft";
    public static final String KEY_IS_SELF_DYNAMIC = "key_is_self_dynamic";
    public static final String KEY_IS_SELF_PAGE = "key_is_self_page";
    public static final String KEY_ISSUE_FLAG = "key_issue_flag";
    public static final String KEY_LAST_CLICK_TIME = "key_last_click_time";
    public static final String KEY_LAST_UPDATE_TIME = "key_last_update_time";
    public static final String KEY_LIFECYCLE_STATE = "key_lifecycle_state";
    public static final String KEY_NEED_REFRESH = "key_need_refresh";
    public static final String KEY_OPEN_FROM_LIST = "key_open_from_list";
    public static final String KEY_PICTURE_URL = "key_picture_url";
    public static final String KEY_PUBLISH_SOURCE = "key_publish_source";
    public static final String KEY_PUBLISHED_ANSWER_ID = "key_published_answer_id";
    public static final String KEY_QAA_DRAFTS_PENDING = "key_qaa_drafts_pending";
    public static final String KEY_QAA_ENTRY_FLAG = "key_qaa_entry_flag";
    public static final String KEY_QAA_PAGE_STATE = "key_qaa_page_state";
    public static final String KEY_QAA_RED_DOT = "key_qaa_red_dot";
    public static final String KEY_QAA_RED_DOT_READ_TIME = "key_qaa_red_dot_read_time";
    public static final String KEY_QAA_TAB_STATE = "key_qaa_tab_state";
    public static final String KEY_QAA_TYPE = "key_qaa_type";
    public static final String KEY_RED_DOT_FORCE = "key_red_dot_force";
    public static final String KEY_RED_DOT_TIME = "key_red_dot_time";
    public static final String KEY_RED_DOT_VISIBLE = "key_red_dot_visible";
    public static final String KEY_REFRESH_ANSWER = "key_refresh_answer";
    public static final String KEY_RESET_FLAG = "key_reset_flag";
    public static final String KEY_ZAN_STATE_PREFIX = "key_zan_state_prefix";
    public static final String LAST_DAY1_VISIT_TIME_KEY = "last_day1_visit_time_key";
    public static final String LAST_RECOMMEND_TIME_KEY = "last_recommend_time_key";
    public static final String LAST_REMIND_CLOSE_TIME = "last_remind_close_time";
    public static final String LAST_TAB_KEY = "last_tab_key";
    public static final String LAST_TIME = "last_time";
    public static final String LAUNCH_FLAG = "launch_flag";
    public static final String LeftAnimation1 = "leftanimation1";
    public static final String LIVE_LATELY_ZAN = "live_lately_zan";
    public static final String LIVE_NEW_ZAN = "live_new_zan";
    public static final String LIVE_WEEK_ZAN = "live_week_zan";
    public static final String LOCATION_CITY = "location_city";
    public static final String LOGIN_MARK_KEY = "login_mark_key";
    public static final String LOGIN_REFRESH = "login_refresh";
    public static final String LOGOUT_USER_ID = "logout_user_id";
    public static final String NEED_REFRESH = "need_refresh";
    public static final String NEW_USER_COUNT_KEY = "new_user_count_key";
    public static final String NEW_USER_FLAG_SECOND = "new_user_flag_second";
    public static final String NEW_USER_TIMER_KEY = "new_user_timer_key";
    public static final String NOTICE_STATUS = "notice_status";
    public static final String OPEN_COUNT_PREFIX = "open_count_prefix";
    public static final String OPEN_TIME_PREFIX = "open_time_prefix";
    public static final String PAGE_INDEX = "page_index";
    public static final String PARSED_RESULT_KEY = "parsed_result_key";
    public static final String PIC_TIME = "pic_time";
    public static final String PopFAB1 = "popfab1";
    public static final String PREV_VALUE = "prev_value";
    public static final String PUSH_STATE = "push_state";
    public static final String RECOMMEND_TIME = "recommend_time";
    public static final String REVIEW_PASSED = "review_passed";
    /**
     * These two open their own preferences files, not PREFS_NAME.
     */
    public static final String TOP_NAV_PREFS_NAME = "sharedpreference_nav_bar_tips";
    public static final String LOG_PREFS_NAME = "sp_log_upload";
    public static final String TOKEN_KEY = "token_key";
    public static final String TOKEN_TIME_KEY = "token_time_key";
    public static final String TOKEN_URL_KEY = "token_url_key";
    public static final String UPDATE_PROMPT_COUNT = "update_prompt_count";
    public static final String UPDATE_SKIP_COUNT = "update_skip_count";
    public static final String USER_ACCOUNT = "user_account";
    public static final String USER_BIRTHDAY = "user_birthday";
    public static final String USER_FANS = "user_fans";
    public static final String USER_FOLLOWS = "user_follows";
    public static final String USER_POINTS = "user_points";
    public static final String USER_QA = "user_qa";
    public static final String USER_REAL_NAME = "user_real_name";
    public static final String USER_TYPE_LOG = "user_type_log";
    public static final String USER_TYPE_STAT = "user_type_stat";
    public static final String V_FANS = "v_fans";
    public static final String VISITED_REGIONS = "visited_regions";
    public static final String ZAN_KEY_PREFIX = "zan_key_prefix";
    public static final String ZUOBIAO_ROW_COUNT_KEY = "zuobiao_row_count_key";

    /**
     * Twenty-four more names equal to 2001. As constants, no two of them can be case labels in one
     * switch, and a code compared against one matches all of them.
     */
    public static final int CODE_SERVICE = SERVICE_PUSH_CODE;
    public static final int HOME_PUSH_CODE = SERVICE_PUSH_CODE;
    public static final int CODE_PUSH = SERVICE_PUSH_CODE;
    public static final int CODE_SERVICE_WEB = SERVICE_PUSH_CODE;
    public static final int CODE_SERVICE_WEB_LAUNCH = SERVICE_PUSH_CODE;
    public static final int CODE_SERVICE_LINK = SERVICE_PUSH_CODE;
    public static final int CODE_SERVICE_VIEW_INTENT = SERVICE_PUSH_CODE;
    public static final int KEY_CODE_SERVICE = SERVICE_PUSH_CODE;
    public static final int CODE_INFO_NODE_LIST = SERVICE_PUSH_CODE;
    public static final int STATE_WEB_LAUNCH = SERVICE_PUSH_CODE;
    public static final int FROM_WEB_LINK = SERVICE_PUSH_CODE;
    public static final int STATE_KEY = SERVICE_PUSH_CODE;
    public static final int STATE_PARTNER = SERVICE_PUSH_CODE;
    public static final int WEB_LAUNCH_SERVICE = SERVICE_PUSH_CODE;
    public static final int FROM_PUSH = SERVICE_PUSH_CODE;
    public static final int STATE_FINISH = SERVICE_PUSH_CODE;
    public static final int PUSH_FROM_NOTIFICATION = SERVICE_PUSH_CODE;
    public static final int PUSH_TYPE_DEFAULT = SERVICE_PUSH_CODE;
    public static final int PUSH_TYPE_WEB = SERVICE_PUSH_CODE;
    public static final int SOURCE_PUSH = SERVICE_PUSH_CODE;
    public static final int REQUEST_EXIT = SERVICE_PUSH_CODE;
    public static final int BACK_FROM_PUSH = SERVICE_PUSH_CODE;
    public static final int RESULT_KEY = SERVICE_PUSH_CODE;
    public static final int MAIN_PAGE = SERVICE_PUSH_CODE;
    /**
     * Differs from 2001, so a result tagged with it is not confused with the push codes.
     */
    public static final int FRAGMENT_CODE_REFRESH = 9456;
    /**
     * MODE_SHOW and MODE_HIDE are 1 and 0; the page-state and state pairs below use the same two
     * numbers, so a value alone does not say which pair set it.
     */
    public static final int MODE_SHOW = 1;
    public static final int MODE_HIDE = 0;
    public static final int PAGE_STATE_CREATED = 0;
    public static final int PAGE_STATE_RESTARTED = 1;
    public static final int STATE_CREATED = 0;
    public static final int STATE_RESTARTED = 1;

    // Server status values.
    /** The status on which ApiClient logs in again and sends the request once more (the server asks for a new login). */
    public static final String successStatus = "-9";
    /**
     * RESULT_ERROR and DRAFT_ANSWER_ID are both -1, and successStatus equals STATUS_INVALID_U_T at
     * -9, so comparing a status string cannot tell the names within each pair apart.
     */
    public static final String RESULT_ERROR = "-1";
    /**
     * The only name for -2.
     */
    public static final String errorPendingStatus = "-2";
    /** uid and token no longer valid: the user has to log in again. */
    public static final String STATUS_INVALID_U_T = "-9";
    /**
     * These refer to STATUS_INVALID_U_T rather than repeating its literal, so a change to it
     * carries over to all three.
     */
    public static final String STATUS_LOGOUT = STATUS_INVALID_U_T;
    public static final String TOKEN_EXPIRED = STATUS_INVALID_U_T;
    public static final String TOKEN_EXPIRED_CODE = STATUS_INVALID_U_T;
    /** Answer id of a just-written answer that the server has not returned yet. */
    public static final String DRAFT_ANSWER_ID = "-1";
    /**
     * Follows DRAFT_ANSWER_ID the same way.
     */
    public static final String NEW_ANSWER_AID = DRAFT_ANSWER_ID;

    // Intent extras and call-site flags.
    public static final String EXTRA_FROM = "from";
    /**
     * The extra key is currenttask, not its own name.
     */
    public static final String EXTRA_SOURCE_TYPE = "currenttask";
    public static final String FROM_FEED_TAG = "feedtag";
    public static final String NAVBAR_ITEM_FLAG = "navbar";

    // In-app links in article html: "<LINK_PREFIX><type><LINK_SEPARATOR><value>"; the web views
    // turn the prefix back into "(" and the separator into "*" (ArticleHtmlUtil.parseImageLinkInfo).
    public static final String LINK_PREFIX = "http://2007%28";
    public static final String LINK_SEPARATOR = "%2A";
    public static final String LINK_SUFFIX = LINK_SEPARATOR;
    public static final String linkPrefix = LINK_PREFIX;
    public static final String linkSeparator = LINK_SEPARATOR;
    public static final String IE_LINK_BASE = LINK_PREFIX + "ie";
    public static final String IE_LINK_PARAM = LINK_SEPARATOR;
    /** Between an item id and its type in the like/collect store keys. */
    public static final String keySeparator = "_";

    // Keys of the translation services; left as placeholders.
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String GOOGLE_API_KEY = "YOUR_GOOGLE_API_KEY";
    public static final String BAIDU_APP_ID = "YOUR_BAIDU_APP_ID";
    public static final String BAIDU_SECRET_KEY = "YOUR_BAIDU_SECRET_KEY";

    // Folders. The app's own folder on external storage needs no permission.
    public static final String DIR_APP_ROOT = Environment.getExternalStorageDirectory().getPath()
            + "/Android/data/" + AppBuildConfig.APPLICATION_ID + "/files/";
    /**
     * DIR_APP_ROOT already ends in a slash and each folder adds a name ending in one, so a file
     * name can be appended directly: DIR_IMAGE_CACHE + "a.jpg" gives .../files/image/a.jpg. All of
     * these are fixed when PrefKeys is initialised.
     */
    public static final String DIR_IMAGE_CACHE = DIR_APP_ROOT + "image/";
    public static final String DIR_FILE_CACHE = DIR_APP_ROOT + "cache/";
    public static final String DIR_TEMP = DIR_APP_ROOT + "temp/";
    public static final String DIR_DOWNLOAD = DIR_APP_ROOT + "download/";
    public static final String IMAGE_DIR = DIR_APP_ROOT + "clip/";
    public static final String SHARE_IMAGE_DIR = DIR_APP_ROOT + "share/";
    public static final String EXTERNAL_DATA_PATH = DIR_APP_ROOT + "data/";
    /**
     * The internal paths are built from the application id alone; no Context or Environment call
     * is involved.
     */
    public static final String INTERNAL_DATA_PATH = "/data/data/" + AppBuildConfig.APPLICATION_ID + "/files/data/";
    public static final String LOG_DIR_EXTERNAL = DIR_APP_ROOT + "log/";
    public static final String LOG_DIR_INTERNAL = "/data/data/" + AppBuildConfig.APPLICATION_ID + "/files/log/";

    /** Provinces as the location SDK names them (Taiwan, Hong Kong and Macau are not among them). */
    public static final String[] CHINA_PROVINCES = {"北京市", "天津市", "上海市", "重庆市", "河北省", "山西省",
            "辽宁省", "吉林省", "黑龙江省", "江苏省", "浙江省", "安徽省", "福建省", "江西省", "山东省", "河南省",
            "湖北省", "湖南省", "广东省", "海南省", "四川省", "贵州省", "云南省", "陕西省", "甘肃省", "青海省",
            "内蒙古自治区", "广西壮族自治区", "西藏自治区", "宁夏回族自治区", "新疆维吾尔自治区"};
    /** Countries a live report can be placed in by name. */
    public static final String[] KNOWN_COUNTRIES = {"中国", "日本", "韩国", "泰国", "新加坡", "马来西亚", "印度尼西亚",
            "越南", "柬埔寨", "菲律宾", "美国", "加拿大", "英国", "法国", "德国", "意大利", "西班牙", "澳大利亚", "新西兰"};
    /** Departure places of the partner filter; spid is the 1-based index. */
    public static final String[] PLACE_NAMES = {"北京", "上海", "广州", "深圳", "成都", "杭州", "南京", "武汉",
            "重庆", "西安", "天津", "厦门", "香港", "台湾", "澳门", "海外", "其他"};
    /**
     * PLACE_NAMES with one extra first entry, so START_PLACES[spid] equals PLACE_NAMES[spid - 1];
     * spid 1 gives 北京 in both. final binds only the array, so its entries can still be replaced.
     */
    public static final String[] START_PLACES = {"不限", "北京", "上海", "广州", "深圳", "成都", "杭州", "南京", "武汉",
            "重庆", "西安", "天津", "厦门", "香港", "台湾", "澳门", "海外", "其他"};
    /**
     * Arrays.asList backs the list with START_PLACES: set writes through to the array, add and
     * remove throw UnsupportedOperationException, and the field is not final, so it can be
     * reassigned.
     */
    public static List<String> filterNames = Arrays.asList(START_PLACES);
    /** Reminders shown in the feed, taken in turn. */
    public static final String[] LIVE_TIPS = {"在旅途中？发一条实况，告诉大家你看到了什么",
            "分享你身边的新鲜事，帮助更多番友", "拍下此刻的风景，发一条实况吧"};
    /**
     * Three texts, like LIVE_TIPS.
     */
    public static final String[] REMIND_TEXTS = {"写下你的旅行故事，分享给更多番友",
            "你去过的地方，也许正是别人想去的地方", "分享攻略，帮助下一位旅行者"};

    // Build switches.
    /** A push-opened page returns to the home screen rather than restarting the app. */
    public static final boolean PUSH_HOME_ENABLED = false;
    /**
     * Like PUSH_HOME_ENABLED, these are constant false, so code they guard is settled when the
     * callers are built, not at run time.
     */
    public static final boolean SKIP_FINISH = false;
    public static final boolean SKIP_EXIT = false;
    /**
     * A constant 0, unlike the mutable currentPage and navigationHeight below.
     */
    public static final int SCROLL_POSITION = 0;

    // Shared run-time state.
    public static boolean initialized = false;
    /**
     * Each flag starts false in every new process and stays false until some code sets it.
     */
    public static boolean baiduInited = false;
    public static boolean appStarted = false;
    /**
     * Plain static fields with no volatile or locking; a value written on one thread is seen on
     * another only through some other happens-before link.
     */
    public static boolean isAppRunning = false;
    public static boolean isMainActivityAlive = false;
    public static boolean isLoading = false;
    public static boolean isRefreshing = false;
    public static boolean downloadStopped = false;
    public static int LIVE_FLAG = 0;
    public static int homeRedFlag = 0;
    public static int loginFlowState = 0;
    /**
     * Starts at 1 rather than 0.
     */
    public static int currentPage = 1;
    /**
     * Both heights stay 0 until some code stores a measured value.
     */
    public static int navigationHeight = 0;
    public static int bottomTabHeight = 0;
    /** Bottom offset of toasts in pixels; 0 means the default. */
    public static int paDim = 0;
    /**
     * Null until some code assigns a tracker.
     */
    public static VelocityTracker velocityTracker;
    /** Open image viewers (CoordViewEachImageActivity), closed together. */
    public static List<Activity> activities = new ArrayList<Activity>();
    /** Open question-writing screens, closed together when the question is sent. */
    public static List<Activity> activityStack = new ArrayList<Activity>();
}
