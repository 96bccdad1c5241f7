/*
 * Gathers constants for the article pages: int codes named for pages, results, load states and
 * list view types, plus String keys and type texts. Nothing here runs; other classes only read the
 * fields. ArticleAddPurposeActivity uses ARTICLE_SEARCH_CITY and ARTICLE_SEARCH_GUIDEID as
 * SharedPreferences keys and ARTICLE_ENCRYPT_KEY for its EncryptCache. Int values repeat across
 * groups: 17 is both DYNAMIC_ZAN_FRAGMENT and CODE_ZAN, 9 is both ANIMATION_IN and
 * ARTICLE_COMMENT_REMIND_ACTIVITY, and 3 is both DISMISS_DIALOG and ARTICLE_COMMENT_ACTIVITY. A
 * code is therefore unambiguous only among the constants handled at the same place. Several fields
 * are static but not final and can be reassigned at run time.
 */
package com.zenvabex.cn.mvpv;

/**
 * 游记数据配置
 *
 */
public class ArticleConfig {
	
	/** 微信、QQ的ID、SECRET **/
	public static final String APPKEY_WEIXIN = "WEIXIN_APP_ID_PLACEHOLDER" ; 
	public static final String APPSECRET_WEIXIN = "WEIXIN_APP_SECRET_PLACEHOLDER" ; 
	public static final String APPKEY_QQ = "QQ_APP_ID_PLACEHOLDER" ; 
	
	/** 加密缓存的key **/
	public static final String ARTICLE_ENCRYPT_KEY = "ENCRYPT_KEY_PLACEHOLDER" ;
	
	/** 动画：进入 **/
	public static final int ANIMATION_IN = 9 ;
	
	/** 动画：退出 **/
	public static final int ANIMATION_OUT = 10 ;
	
	/** 发现列表 **/
	public static final int DISCOVERY_FRAGMENT = 15 ;
	
	/** 发现列表 **/
	public static final String DISCOVERY_BANNER = "disbanner"  ;
	
	/** 发现列表 **/
	public static final String EMAIL_DISCOVERY_FRAGMENT = "发现列表" ;
	
	/** 动态列表 **/
	public static final int DYNAMIC_ISSUE_FRAGMENT = 16 ;
	
	/** 动态列表（动态碎片） **/
	public static final int DYNAMIC_DYNAMIC_FRAGMENT = 18 ;
	
	/** 动态列表（动态点赞碎片） **/
	public static final int DYNAMIC_ZAN_FRAGMENT = 17 ;
	
	/** 动态类型：newfollow：关注 newtip：小贴士 newarticle：文章 newquestion：新问题 newanswer：新回答 newthread：帖子 zananswer：回答点赞 zanarticle：文章点赞 zantip：小贴士点赞 zanthread：帖子点赞 noconcern：没关注 nodynamic：没动态 recommendfriend：推荐用户 favequestion：收藏 **/
	public static final String DYNAMIC_NEWFOLLOW = "newfollow" ;
	/**
	 * These final Strings are compile-time constants, so the compiler copies their text into every
	 * class that uses them; after changing one, recompile all its users or they keep the old text.
	 */
	public static final String DYNAMIC_NEWTIP = "newtip" ;
	public static final String DYNAMIC_NEWARTICLE = "newarticle" ;
	public static final String DYNAMIC_NEWQUESTION = "newquestion" ;
	public static final String DYNAMIC_NEWANSWER = "newanswer" ;
	public static final String DYNAMIC_NEWTHREAD = "newthread" ;
	/**
	 * newyueban and newlive follow the same new-prefix pattern; DISCOVERY_YUEBAN_FROM and
	 * DISCOVERY_LIVE_FROM below are these texts with "_from" added.
	 */
	public static final String DYNAMIC_NEWYUEBAN = "newyueban" ;
	public static final String DYNAMIC_NEWLIVE = "newlive" ;
	public static final String DYNAMIC_ZANANSWER = "zananswer" ;
	public static final String DYNAMIC_ZANARTICLE = "zanarticle" ;
	public static final String DYNAMIC_ZANTHREAD = "zanthread" ;
	public static final String DYNAMIC_ZANTIP = "zantip" ;
	/**
	 * zanlive completes the zan-prefixed group of five: zananswer, zanarticle, zanthread, zantip
	 * and zanlive.
	 */
	public static final String DYNAMIC_ZANLIVE = "zanlive" ;
	/**
	 * noconcern and nodynamic name states of the list rather than content;
	 * VIEWHOLDER_TYPE_DYNAMIC_NO_CONCERN (115) and VIEWHOLDER_TYPE_DYNAMIC_NO_DYNAMIC (114) are
	 * the int view types with the same names.
	 */
	public static final String DYNAMIC_NO_CONCERN = "noconcern" ;
	public static final String DYNAMIC_NO_DYNAMIC = "nodynamic" ;
	/**
	 * Shares its name with VIEWHOLDER_TYPE_DYNAMIC_RECOMMEND_FRIEND (112), the int view type
	 * further down.
	 */
	public static final String DYNAMIC_RECOMMEND = "recommendfriend" ;
	public static final String DYNAMIC_FAVEQUESTION = "favequestion" ;
	
	/** 发现列表类型 **/
	public static final String DISCOVERY_QUESTION = "question" ;
	/**
	 * The discovery texts lack the new prefix of the dynamic ones, so the same kind of item has
	 * different text in each list, for example "answer" here versus "newanswer" in
	 * DYNAMIC_NEWANSWER.
	 */
	public static final String DISCOVERY_ANSWER = "answer" ;
	public static final String DISCOVERY_LIVE = "live" ;
	/**
	 * "wenzhang" is the same text as ORIGIN_UPLOAD_PIC_WENZHANG, so an equals check on the text
	 * alone cannot tell which of the two was meant.
	 */
	public static final String DISCOVERY_ARTICLE = "wenzhang" ;
	
	/** 发现列表类型：来源 **/
	public static final String DISCOVERY_ANSWER_FROM = "newanswer_from" ;
	/**
	 * As with DISCOVERY_ANSWER_FROM above, each value is a DYNAMIC type text plus "_from", for
	 * example "newtip" + "_from" = "newtip_from"; changing one side without the other breaks that
	 * pairing.
	 */
	public static final String DISCOVERY_TIP_FROM = "newtip_from" ;
	public static final String DISCOVERY_ARTICLE_FROM = "newarticle_from" ;
	public static final String DISCOVERY_QUESTION_FROM = "newquestion_from" ;
	public static final String DISCOVERY_YUEBAN_FROM = "newyueban_from" ;
	public static final String DISCOVERY_LIVE_FROM = "newlive_from" ;
	
	
	
	/** 点赞 **/
	public static final int CODE_ZAN = 17 ;
	
	/** 收藏 **/
	public static final int CODE_COLLECT = 18 ;
	
	/** 评论 **/
	public static final int CODE_COMMENT = 19 ;
	
	/** 点赞成功 **/
	public static final int SUCCESSFUL_ZAN = 13 ;
	
	/** 点赞失败 **/
	public static final int FAILED_ZAN = 14 ;
	
	/** 收藏成功 **/
	public static final int SUCCESSFUL_COLLECT = 15 ;
	
	/** 收藏失败 **/
	public static final int FAILED_COLLECT = 16 ;
	
	/** 评论成功 **/
	public static final int SUCCESSFUL_COMMENT = 20 ;
	
	/** 评论失败 **/
	public static final int FAILED_COMMENT = 21 ;
	
	/** 跳转到关注/关注视图 **/
	public static final int CHANGE_CONCERN_BEENCONCERNED_VISITIY = 11 ;
	
	/** 关注 **/
	public static final String TYPE_CONCERN = "add" ;
	
	/** 取消关注 **/
	public static final String TYPE_CONCERN_CANCEL = "del" ;
	
	//-----------------------------------------------------------------------------
	
	
	/** 通用加载视图关闭 **/
	public static final int DISMISS_DIALOG = 3 ;
	
	/** 无网络 **/
	public static final int NO_NETWORK = 4 ;
	
	/** 通用数据加载：加载失败 **/
	public static final int WITH_DATA_FAILED = 0 ;
	
	/** 通用数据加载：加载成功 **/
	public static final int WITH_DATA_SUCCESSFUL = 1 ;
	
	/** 通用数据加载：加载成功--数据是空的 **/
	public static final int WITH_DATA_NULL = 2 ;
	
	/** 通用数据加载：加载更多成功 **/
	public static final int WITH_DATA_LOADMORE_SUCCESSFUL = 5;
	
	/** 通用数据加载：加载更多失败 **/
	public static final int WITH_DATA_LOADMORE_FAILED = 6;
	
	/** 通用数据加载：加载更多，最后一页 **/
	public static final int WITH_DATA_LOADMORE_NULL = 7 ;


	/** 间隔5s **/
	public static final int HTTP_LIMIT_SECOND = 5000 ;
	
	/** 只显示Toast **/
	public static final int SHOW_TOAST = 8 ;
	
	/** 游记：详情界面 **/
	public static final int ARTICLE_ACTIVITY = 2 ;
	
	/** 游记：列表页面 **/
	public static final int ARTICLE_LIST_FRAGMENT = 1 ;
	
	/** 游记：评论页面 **/
	public static final int ARTICLE_COMMENT_ACTIVITY = 3 ;
	
	/** 游记：编辑页面 **/
	public static final int ARTICLE_EDIT_ACTIVITY = 4 ;
	
	/** 游记：添加目的地页面 **/
	public static final int ARTICLE_ADD_PURPOSE_ACTIVITY = 5;
	
	/** 游记：搜索页面 **/
	public static final int ARTICLE_SEARCH_PURPOSE_ACTIVITY = 6 ;
	
	/** 游记：游记详情 **/
	public static final int ARTICLE_INFO_ACTIVITY = 7 ;
	
	/** 游记：查看大图 **/
	public static final int ARTICLE_IMAGE_ACTIVITY = 8 ;

	/** 游记：跳转评论的提示页面 **/
	public static final int ARTICLE_COMMENT_REMIND_ACTIVITY = 9 ;
	
	/** 跳转标签编辑界面 **/
	public static final int ARTICLE_LABEL_ACTIVITY = 10;
	
	/** 草稿页面 **/
	public static final int DRAFTS_NEW_ACTIVITY = 11;
	
	/** 关注或取消关注 **/
	public static final int CONCERN_OR_CANCEL = 12 ;
	
	/** 部落问答----评论问答 **/
	public static final int COMMENT_WRITE_ACTIVITY_QAA = 13 ;
	
	/** 部落问答----创建游记话题 **/
	public static final int QAA_GAMBIT_ACTIVITY = 87 ;
	
	/** 部落问答----创建问答 **/
	public static final int QAA_QUESTION_ACTIVITY = 88 ;
	
	/** 我的页面：修改个人资料 **/
	public static final int UPDATE_USER_INFO_ACTIVITY = 14;

	/** 游记：发布或编辑页面 **/
	public static final int ARTICLE_ISSUE_OR_EDIT_ACTIVITY = 12;

	/** 激活 **/
	public static final int CODE_ACTIVITY_ACTIVATE = 25 ;
	
	/** 登录 **/
	public static final int CODE_ACTIVITY_LOGIN = 26 ;
	
	/** 评论对方 **/
	public static final int CODE_COMMENT_TO_USER = 27 ;
	
	/** 评论删除 **/
	public static final int CODE_COMMENT_DEL = 28 ;
	
	/** 举报 **/
	public static final int CODE_REPORT = 29 ;
	
	/** 搜索目的地：搜索到空 **/
	public static final int CODE_SEARCH_NULL = 30 ;
	
	/** 搜索目的地：搜索过 **/
	public static final int CODE_SEARCH_SUCCESSFULLY = 31 ;
	
	/** 修改目的地 **/
	public static final int CODE_CHANGE_DESTINATION = 32 ;
	
	/** 发布游记请求 **/
	public static final int CODE_PUBLISH_ARTICLE = 33 ;
	
	/** 判断发送到16fan还是七牛 **/
	public static final int CODE_QINIU_OR_16FAN = 34 ;
	
	/** 判断发送到16fan还是七牛 **/
	public static final int CODE_JUDGE_SEND_TO_WHERE = 35 ;
	
	/** 把图片放到七牛服务器 **/
	public static final int CODE_PIC_QINIU = 36 ;
	
	/** 把图片放到16fan服务器 **/
	public static final int CODE_PIC_FAN16 = 37 ;
	
	/** 图片上传：前期准备 **/
	public static final int CODE_PIC_PROGRESS = 38 ;
	
	/** 图片上传：上传开始 **/
	public static final int CODE_PIC_START = 39 ;
	
	/** 图片上传：上传失败 **/
	public static final int CODE_PIC_FAILED = 40 ;
	
	/** 图片上传：上传结束 **/
	public static final int CODE_PIC_FINISH = 41 ;
	
	/** 图片模式：放弃上传 **/
	public static final int CODE_PATTERN_PIC_ABANDON = 42 ;
	
	/** 图片模式：图片在编辑中 **/
	public static final int CODE_PATTERN_PIC_IN_EDITOR = 43 ;
	
	/** 编辑 **/
	public static final int CODE_EDIT = 44 ;
	
	/** 编辑内容 **/
	public static final int CODE_EDIT_CONTENT = 45 ;

	/** 编辑内容（新） **/
	public static final int CODE_EDIT_CONTENT_NEW = 89 ;
	
	/** 编辑时，其他状况 **/
	public static final int CODE_EDIT_ELSE = 46 ;
	
	/** 编辑时，删除文章 **/
	public static final int CODE_EDIT_DELETE = 47 ;
	
	/** 编辑时，通知 **/
	public static final int CODE_EDIT_INFORM = 48 ;

	/** 删除 **/
	public static final int CODE_DELETE = 49 ;

	/** WebView图片 **/
	public static final int CODE_WEB_DRAWABLE = 50 ;

	/** 正则匹配：匹配[img]xxx[/img] **/
	public static final int CODE_REGEX_IMG_BRACKET = 51 ;
	
	/** 正则匹配：color **/
	public static final int CODE_REGEX_COLOR = 52 ;
	
	/** 正则匹配：ul **/
	public static final int CODE_REGEX_UL = 53 ;
	
	/** 正则匹配：ol **/
	public static final int CODE_REGEX_OL = 54 ;
	
	/** 正则匹配：li **/
	public static final int CODE_REGEX_LI = 55 ;
	
	/** 正则匹配：else **/
	public static final int CODE_REGEX_ELSE = 56 ;
	
	/** 正则匹配：a **/
	public static final int CODE_REGEX_A_BRACKET = 57 ;
	
	/** 正则匹配：blockquote **/
	public static final int CODE_REGEX_BLOCKQUOTE = 58 ;
	
	/** 正则匹配：url **/
	public static final int CODE_REGEX_URL_BRACKET = 59 ;
	
	/** 正则匹配：匹配文章详情页 **/
	public static final int CODE_REGEX_ARTICLE_DETAIL = 60 ;
	
	/** 上传图片：七牛的token失败 **/
	public static final int CODE_PIC_CANNOT_TO_QINIU = 61 ;
	
	/** 七牛token：图片为空或图片不能转化为七牛token **/
	public static final int CODE_PIC_LIST_SIZE_IS_0 = 62 ;
	
	/** 图片模式：无br **/
	public static final int CODE_PATTERN_PIC_WITHOUT_BR = 63 ;
	
	/** 搜索目的地：正在搜索 **/
	public static final int CODE_SEARCH_DESTINATION_ING = 64 ;
	
	/** 列表界面：键盘显示 **/
	public static final int CODE_KEYBOARD_SHOW = 65 ;
	
	/** 列表界面：键盘关闭 **/
	public static final int CODE_KEYBOARD_HIDE = 66 ;
	
	/** 文章详情页：状态--游记、超级游记 **/
	public static final int CODE_ARTICLE_DETIAL_STATUS = 67 ;
	
	/** 图片模式，有标签 **/
	public static final int CODE_PATTERN_PIC_WITH_FILE = 68 ;
	
	/** 文章详情页：滚动到底部 **/
	public static final int CODE_SCROLL_BOTTOM = 69 ;

	/** 文章详情页：隐藏状态栏和书签栏 **/
	public static final int CODE_HIDE_NAVI = 70 ;

	/** 文章详情页：显示状态栏和书签栏 **/
	public static final int CODE_SHOW_NAVI = 71 ;
	
	/** 文章详情页：目的地备份 **/
	public static final int DESTINATION_BACKUP = 72 ;
	
	/** attachid错误 **/
	public static final int CODE_ATTACHID_ERROR = 73 ;
	
	/** 正则匹配：u **/
	public static final int CODE_REGEX_U_STYLE = 75 ;
	
	/** 正则匹配：b **/
	public static final int CODE_REGEX_B_STYLE = 76 ;
	
	/** 修改标签 **/
	public static final int CODE_CHANGE_LABELS = 77 ;
	
	/** 草稿：自动草稿 **/
	public static final int DRAFTS_AUTO = 78  ;
	
	/** 草稿：手动草稿 **/
	public static final int DRAFTS_INITIACTIVE = 79 ;
	
	/** 删除草稿：显示草稿删除失败 **/
	public static final int CODE_SHOW_DRAFTS_FAILED_DIALOG = 80 ;
	
	/** 草稿：显示Toast **/
	public static final int CODE_SHOW_DRAFTS_TOAST = 81 ;
	
	/** 草稿：我的草稿列表 **/
	public static final int CODE_DRAFTS_ME_LIST = 82 ;
	
	/** 草稿：下一步无草稿id **/
	public static final int DRAFTS_NEXT_STEP_WITHOUT_DRAFTSID = 83  ;
	
	/** 发送错误信息 **/
	public static final int CODE_SEND_ERROR_MESSAGE = 90  ;
	
	/** 文章详情页点返回时：正常返回 **/
	public static final int RESULT_1 = 85 ;
	
	/** 文章详情页点返回时：广告页 **/
	public static final int RESULT_2 = 86 ;
	
	/** 加载更多 **/
	public static final int CODE_LOADMORE = 23 ;
	
	/** 刷新游记列表 **/
	public static final int CODE_REFRESH = 22 ;
	
	/** 子线程回到主线程 **/
	public static final int CODE_MAIN_THREAD = 24 ;
	
	//游记目的地
	public static String ARTICLE_INFO_PURPOSE_PLACE = "article_info_purpose_place" ;
	
	//游记标签
	public static String ARTICLE_INFO_TAG = "article_info_tag" ;
	
	//游记首图
	public static String ARTICLE_INFO_FACE_IMG = "article_info_face_img" ;
	
	//是否选择过图片
	public static String ARTICLE_ISSUE_CHOOSE_PIC = "article_issue_choose_pic" ;
	
	//目的地搜索标记
	public static final String ARTICLE_SEARCH_CITY = "article_search_city" ;
	/**
	 * Used with ARTICLE_SEARCH_CITY as a SharedPreferences key by ArticleAddPurposeActivity. On
	 * restart a non-empty city and its int guide id become a tag, and both are reset to "" and 0
	 * once used or when the page has no tags.
	 */
	public static final String ARTICLE_SEARCH_GUIDEID = "article_search_guideid" ;
	
	
	//图片
	public static String ORIGIN_UPLOAD_PIC_WENZHANG = "wenzhang" ;
	/**
	 * Like the keys just above, these are static but not final, so any code can reassign them at
	 * run time, and they cannot serve as case labels in a switch the way the final constants can.
	 */
	public static String PIC_MORE_POINT = "up" ;
	/**
	 * The value begins with a slash, so joining it to a directory path needs no separator of its
	 * own.
	 */
	public static String PIC_FILE = "/zanm" ;
	
	//图片宽度差值
	public static int	PIC_DELTA_WID = 20 ;
	
	/**
	 * "info" and "infonew" share a prefix, so a startsWith("info") test would match both; compare
	 * them with equals.
	 */
	public static String EDIT_TYPE_INFO_TITLE_CONTENT = "info" ;
	public static String EDIT_TYPE_INFO_TITLE_CONTENT_NEW = "infonew" ;
	/**
	 * "titleinfo" here and "titleedit" for EDIT_TYPE_EDIT_DESTINATION_TAGS_FACE are the
	 * title-prefixed counterparts of "info" and "edit".
	 */
	public static String EDIT_TYPE_INFO_DESTINATION_TAGS_FACE = "titleinfo" ;
	
	/**
	 * "edit" is the edit-side counterpart of EDIT_TYPE_INFO_TITLE_CONTENT's "info".
	 */
	public static String EDIT_TYPE_EDIT_TITLE_CONTENT = "edit" ;
	public static String EDIT_TYPE_EDIT_DESTINATION_TAGS_FACE = "titleedit" ;
	
	public static String IS_MORETHAN_100K = "more_100k" ;
	public static String IS_MORETHAN_100PIC = "more_100pic" ;
	
	/**
	 * Final booleans with opposite values, true here and false for ARTICLE_DRAFTS_2.
	 */
	public static final boolean ARTICLE_DRAFTS_1 = true ;
	public static final boolean ARTICLE_DRAFTS_2 = false ;
	
	/**
	 * Held as the String "2", not an int, so it matches only text compared with equals, for
	 * example "2".equals(value); an int 2 never equals it.
	 */
	public static final String ARTICLE_VERIFY = "2" ;
	
	//草稿
	public static final String ARTICLE_DRAFTS_TIME = "article_drafts_time_" ;
	
	/**
	 * Also a String, so a numeric code must be compared as text, not as an int.
	 */
	public static final String CODE_API_ERROR = "10086" ;
	
	
	//设置文章分享弹窗根据滚动条高低的设置
	public static final String SHARE_SP_NAME = "share_sp_name" ;
	/**
	 * The stored text "share_y" is shorter than the constant's name; search for the text, not the
	 * name, when tracing saved values.
	 */
	public static final String SHARE_Y_DISTANCE = "share_y" ;
	public static final String SHARE_ARTICLE_TITLE = "share_title_" ;
	public static final String SHARE_ARTICLE_CONTENT = "share_content_" ;
	
	
	/** 列表加载更多 **/
	public static final String RECYCLEVIEW_LOADMORE = "recycleview_loadmore" ;
	/**
	 * The int counterpart of the string key above. 117 lies inside the run 113 to 122, which is
	 * fully taken by this class, so a new code must avoid that range; in the 85 to 112 run only 95
	 * is free.
	 */
	public static final int RECYCLEVIEW_LOADMORE_INT = 117 ;
	
	
	/** 刷新时显示加载视图 **/
	public static final int SHOW_LOADING_VIEW_WHILE_REFRESHING = 113 ;
	
	/** 只有缓存数据 **/
	public static final int WITH_DATA_CACHE_ONLY = 116 ;
	
	/** 游记详情用户头像--名字 **/
	public static final int ARTICLE_DETAIL_USERNAME_AVATAR = 74 ;
	
	/** 通知：30天主动 **/
	public static final String NOTIFY_DAY_30_ACTIVE = "notify_active30" ;
	
	/** 通知：30天被动 **/
	public static final String NOTIFY_DAY_30_PASSIVITY = "notify_passivity30" ;
	
	/** 通知：7天资讯 **/
	public static final String NOTIFY_DAY_7_INFORMATION = "notify_day_7_information" ;
	
	/** 通知：主动通知 **/
	public static final int CODE_NOTIFY_JURISDICTION_ACTIVE = 120 ;
	
	/** 通知：被动通知 **/
	public static final int CODE_NOTIFY_JURISDICTION_PASSIVITY = 121 ;
	
	/** 通知：资讯通知 **/
	public static final int CODE_NOTIFY_JURISDICTION_INFORMATION = 122 ;
	
	/** 通知：APP启动通知 **/
	public static final String NOTIFY_TYPE_APP_LAUNCH_ACTIVE = "notify_app_launch_active" ;
	
	/** 通知：APP启动通知 **/
	public static final String NOTIFY_TYPE_APP_LAUNCH_PASSIVITY = "notify_app_launch_passivity" ;
	
	/** 通知：APP启动通知 **/
	public static final String NOTIFY_TYPE_APP_LAUNCH_INFORMATION = "notify_app_launch_information" ;
	
	/** 约伴筛选 **/
	public static final String PARNTER_FILTER_DESTINATION = "parnter_filter_destination" ;
	/**
	 * The three filter keys share the parnter_filter_ prefix and differ only in destination,
	 * startplace and starttime; they are final, unlike the non-final keys above.
	 */
	public static final String PARNTER_FILTER_STARTPLACE = "parnter_filter_startplace" ;
	public static final String PARNTER_FILTER_STARTTIME = "parnter_filter_starttime" ;
	
	/** 类型：小贴士 **/
	public static final int VIEWHOLDER_TYPE_TIP = 118 ;
	
	/** 类型：约伴 **/
	public static final int VIEWHOLDER_TYPE_YUEBAN = 119 ;
	
	/** 动态关注相关界面 **/
	public static final int VIEWHOLDER_TYPE_ARTICLE = 91 ;
	
	/** 动态关注相关界面 **/
	public static final int VIEWHOLDER_TYPE_QUESTION = 92 ;
	
	/** 动态关注相关界面 **/
	public static final int VIEWHOLDER_TYPE_ANSWER = 93 ;
	
	/** 动态关注相关界面 **/
	public static final int VIEWHOLDER_TYPE_LIVE = 94 ;
	
	/** 动态关注相关界面 **/
	public static final int VIEWHOLDER_TYPE_LOADMORE = 97 ;
	
	/** 动态关注相关界面：banner **/
	public static final int VIEWHOLDER_TYPE_BANNER = 96 ;
	
	/** 动态列表类型 **/
	public static final int VIEWHOLDER_TYPE_DYNAMIC_NEWFOLLOW = 98 ;
	
	/** 动态列表类型 **/
	public static final int VIEWHOLDER_TYPE_DYNAMIC_NEWQUESTION = 99 ;
	
	/** 动态列表类型 **/
	public static final int VIEWHOLDER_TYPE_DYNAMIC_NEWANSWER = 100 ;
	
	/** 动态列表类型 **/
	public static final int VIEWHOLDER_TYPE_DYNAMIC_NEWLIVE = 101 ;
	
	/** 动态列表类型：点赞 **/
	public static final int VIEWHOLDER_TYPE_DYNAMIC_ZANLIVE = 102 ;
	
	/** 动态列表类型 **/
	public static final int VIEWHOLDER_TYPE_DYNAMIC_NEWTHREAD = 103 ;
	
	/** 动态列表类型 **/
	public static final int VIEWHOLDER_TYPE_DYNAMIC_NEWARTICLE = 104 ;
	
	/** 动态列表类型 **/
	public static final int VIEWHOLDER_TYPE_DYNAMIC_NEWTIP = 105 ;
	
	/** 动态列表类型 **/
	public static final int VIEWHOLDER_TYPE_DYNAMIC_NEWYUEBAN = 106 ;
	
	/** 动态列表类型：收藏 **/
	public static final int VIEWHOLDER_TYPE_DYNAMIC_FAVEQUESTION = 107 ;
	
	/** 动态列表类型：点赞 **/
	public static final int VIEWHOLDER_TYPE_DYNAMIC_ZANANSWER = 108 ;
	
	/** 动态列表类型：点赞 **/
	public static final int VIEWHOLDER_TYPE_DYNAMIC_ZANTHREAD = 109 ;
	
	/** 动态列表类型：点赞 **/
	public static final int VIEWHOLDER_TYPE_DYNAMIC_ZANARTICLE = 110 ;
	
	/** 动态列表类型：点赞 **/
	public static final int VIEWHOLDER_TYPE_DYNAMIC_ZANTIP = 111 ;
	
	/** 推荐用户 **/
	public static final int VIEWHOLDER_TYPE_DYNAMIC_RECOMMEND_FRIEND = 112 ;
	
	/** 没有动态 **/
	public static final int VIEWHOLDER_TYPE_DYNAMIC_NO_DYNAMIC = 114 ;
	
	/** 没有关注 **/
	public static final int VIEWHOLDER_TYPE_DYNAMIC_NO_CONCERN = 115 ;
	
	
	//游记推荐（关注、点赞）
	/** 游记推荐：是否关注过 **/
	public static String ARTICLE_RECOMMEND_CONCERN = "article_recommend_concern" ;
	
	/** 游记推荐：是否点赞过 **/
	public static String ARTICLE_RECOMMEND_ZAN = "article_recommend_zan" ;
	
	/** 游记推荐：详情第一次点赞 **/
	public static String ARTICLE_RECOMMEND_ZAN_FIRST = "article_recommend_zanfirst" ;
	
	/** 游记推荐：列表第一次点赞 **/
	public static String ARTICLE_RECOMMEND_ZAN_FIRST_CLICK = "article_recommend_zanfirstclick" ;
	
}
