/*
 * Holds the shared ints and Strings the app reads by name. Usually an int ending in Code sits on
 * the line just before the String it goes with; the rest are loose numbers, flags, picture limits
 * and server base addresses. No method runs here: the JVM sets every field once, in source order,
 * when the class is initialized, so fields built from earlier ones (articleTypeValue, the KEY_
 * aliases, ORIGIN_ARTICLE, defaultImageUrl) copy what those held at that moment. Static final
 * fields with constant values are compile-time constants inlined into the classes that use them,
 * while the plain static fields are read at runtime and can be reassigned from anywhere.
 */
package com.selvirix;

/**
 * Declares no constructor, so Java supplies a public no-argument one, but every member is static
 * and an instance holds nothing.
 */
public class ArticleConstants {
	/**
	 * A Code and its String are tied only by sitting next to each other; nothing here maps one to
	 * the other or keeps codes apart. 33 is also the value of code33 further down, so a switch
	 * naming both as case labels would not compile.
	 */
	public static final int articleRecommendZanFirstCode = 33;
	/**
	 * Unlike the final Strings around it, this one is not final: it is read at runtime, and any
	 * class can assign it a new value that later readers then get. KEY_RECOMMEND_ZAN_FIRST takes
	 * its value at class initialization and keeps that copy if this field is reassigned
	 * afterwards.
	 */
	public static String articleRecommendZanFirst = "article_recommend_zanfirst";
	public static final int adArticleCode = 91;
	public static final String adArticle = "ad_article";
	/**
	 * hspTimeRefreshReset is the text of hspTimeRefresh1130 near the end with reset appended, so a
	 * startsWith test on the shorter key also matches this one; only equals tells them apart.
	 */
	public static final int hspTimeRefreshResetCode = 143;
	public static final String hspTimeRefreshReset = "hsptimerefersh1130reset";
	/**
	 * Each codeNN field holds the number written in its name, from code13 here to code228 near the
	 * end; for example, code44 is 44. Keep that match when editing one.
	 */
	public static final int code13 = 13;

	public static final int articleRecommendZanFirstClickCode = 35;
	public static String articleRecommendZanFirstClick = "article_recommend_zanfirstclick";
	public static final int adLiveCode = 92;
	public static final String adLive = "ad_live";
	public static final int userGroupRefreshCode = 144;
	public static final String userGroupRefresh = "usgrr";
	public static final int code15 = 15;

	public static final int customerServiceNumberCode = 36;
	public static final String customerServiceNumber = "10086";
	public static final int adImageBannerCode = 93;
	public static final String adImageBanner = "ad_image_banner";
	/**
	 * userGroupRefreshList differs from userGroupRefresh only by a trailing s. String comparison
	 * is exact, so confusing the two selects a different key rather than failing.
	 */
	public static final int userGroupRefreshListCode = 145;
	public static final String userGroupRefreshList = "usgrrs";
	public static final int code16 = 16;
	public static final int discoveryRemindIssueLiveOldCode = 37;
	public static final String discoveryRemindIssueLiveOld = "discoveryremindissuelive_old";
	public static final int remindMiddleCode = 94;
	public static final String remindMiddle = "remiddle";
	public static final int relatedArticlesCode = 146;
	public static final String relatedArticles = "rela";
	public static final int code17 = 17;
	public static final int discoveryRemindIssueLiveCode = 38;
	public static final String discoveryRemindIssueLive = "discoveryremindissuelive";
	public static final int draftsQaaCode = 96;
	public static final String draftsQaa = "draftsqaa";
	public static final int relatedIdCode = 147;
	public static final String relatedId = "relaid";
	public static final int code18 = 18;
	public static final int discoveryTopNavigationBarsCode = 39;
	public static final String discoveryTopNavigationBars = "discovery_top_navigation_bars";
	public static final int addNewLiveCode = 97;
	public static final String addNewLive = "addnewlive";
	public static final int relatedOrderCode = 149;
	public static final String relatedOrder = "relaorder";
	public static final int code20 = 20;
	public static final int discoveryBannerCode = 40;
	public static final String discoveryBanner = "disbanner";
	public static final int discoveryTabCode = 98;
	public static final String discoveryTab = "discovery";
	public static final int relatedOaNameCode = 150;
	public static final String relatedOaName = "relaoaname";
	public static final int code23 = 23;
	public static final int articleTypeCode = 41;
	/**
	 * ORIGIN_ARTICLE and articleTypeValue are set from this field. Because it is a final literal,
	 * both hold the same text, and ORIGIN_ARTICLE, being final too, is itself a compile-time
	 * constant.
	 */
	public static final String articleType = "wenzhang";
	public static final int homepageStreamCode = 99;
	public static final String homepageStream = "homepagestream";
	public static final int relatedOaIdCode = 151;
	public static final String relatedOaId = "relaoaid";
	public static final int code24 = 24;
	public static final int questionTypeCode = 42;
	public static final String questionType = "question";
	public static final int newAdCode = 100;
	public static final String newAd = "newad";
	public static final int rpcTagCode = 152;
	public static final String rpcTag = "rpcay";
	public static final int code25 = 25;
	public static final int answerTypeCode = 43;
	/**
	 * Holds the same text as answerValue further down. equals treats the two as one key even
	 * though they carry different codes, 43 here and 18 there, and only this one is final.
	 */
	public static final String answerType = "answer";
	public static final int billboardDetailHeadCode = 101;
	public static final String billboardDetailHead = "billboard_detail_head";
	/**
	 * From here through indexClick, the Strings paired with codes 153 to 161 are not final. Unlike
	 * the final keys around them, they are looked up at runtime and can be replaced while the app
	 * runs.
	 */
	public static final int lastRegisterTimeCode = 153;
	public static String lastRegisterTime = "lregwmntime";
	public static final int code26 = 26;
	public static final int liveTypeCode = 44;
	public static final String liveType = "live";
	public static final int billboardListItemCode = 102;
	public static final String billboardListItem = "billboard_list_item";
	public static final int lastReRedistTimeCode = 154;
	public static String lastReRedistTime = "lreredisst";
	public static final int code27 = 27;
	public static final int newArticleFromCode = 45;
	public static final String newArticleFrom = "newarticle_from";
	public static final int positionCode = 103;
	public static final String position = "position";
	public static final int lastRecIlhsRemindCode = 155;
	public static String lastRecIlhsRemind = "lrecilhsremidn";
	public static final int code28 = 28;
	public static final int newQuestionFromCode = 46;
	public static final String newQuestionFrom = "newquestion_from";
	public static final int createTimeCode = 104;
	public static final String createTime = "createtime";
	public static final int lastRecIlhsRemindOverseasCode = 156;
	public static String lastRecIlhsRemindOverseas = "lrecilhsremidnguowai";
	public static final int code30 = 30;
	public static final int newAnswerFromCode = 47;
	public static final String newAnswerFrom = "newanswer_from";
	public static final int coordListItemCode = 105;
	public static final String coordListItem = "coorddplistitem";
	public static final int lastRecIlhsRemindChinaCode = 157;
	public static String lastRecIlhsRemindChina = "lrecilhsremidnchina";
	public static final int code31 = 31;
	public static final int newLiveFromCode = 48;
	public static final String newLiveFrom = "newlive_from";
	public static final int vherNodeCode = 106;
	public static final String vherNode = "vhernode";
	public static final int lastRecChinaTimeCode = 158;
	public static String lastRecChinaTime = "lrechinatime";
	public static final int code33 = 33;
	public static final int newTipFromCode = 49;
	public static final String newTipFrom = "newtip_from";
	public static final int topListCode = 107;
	public static final String topList = "toplist";
	public static final int lastRecChinaTimeUpdateCode = 159;
	public static String lastRecChinaTimeUpdate = "lrechinatimeupdate";
	public static final int code34 = 34;
	public static final int newYuebanFromCode = 50;
	public static final String newYuebanFrom = "newyueban_from";
	public static final int hotCategoryCode = 108;
	public static final String hotCategory = "huoxing";
	public static final int scrdihsCode = 160;
	public static String scrdihs = "scrdihs";
	public static final int code35 = 35;
	public static final int discoverySendLovePriceProgressCode = 51;
	public static final String discoverySendLovePriceProgress = "discovery_send_love_price_progress";
	public static final int notifyLowPriceLastTimeHomeCode = 109;
	public static final String notifyLowPriceLastTimeHome = "notify_low_price_last_time_home";
	public static final int indexClickCode = 161;
	public static String indexClick = "indclick";
	public static final int code36 = 36;
	public static final int discoverySendLovePriceAddCode = 52;
	public static final String discoverySendLovePriceAdd = "discovery_send_love_price_add";
	public static final int notifyLowPriceLastTimeDiscoveryCode = 110;
	public static final String notifyLowPriceLastTimeDiscovery = "notify_low_price_last_time_discovery";
	public static final int liveListSpStartNumCode = 166;
	public static final String liveListSpStartNum = "livelistSP_startNum";
	public static final int code37 = 37;
	public static final int discoveryTopPromotionsCode = 53;
	public static final String discoveryTopPromotions = "discoverytoppromotions";
	public static final int notifyInformationLastTimeCode = 111;
	public static final String notifyInformationLastTime = "notify_information_and_send_sth_last_time";
	/**
	 * liveListSpStartNums differs from liveListSpStartNum only by its final s, and the
	 * case-sensitive comparison of String keeps them apart. SP is upper case, so an all-lower-case
	 * spelling would match neither.
	 */
	public static final int liveListSpStartNumsCode = 167;
	public static final String liveListSpStartNums = "livelistSP_startNums";
	public static final int code38 = 38;
	public static final int dCalendarCode = 54;
	public static final String dCalendar = "DCalendar";
	public static final int notifyTypeLowPriceShowCountCode = 112;
	public static final String notifyTypeLowPriceShowCount = "notify_type_low_price_show_count";
	public static final int liveListSpProgramCode = 170;
	public static final String liveListSpProgram = "livelistSP_program";
	public static final int code39 = 39;
	public static final int recycleViewLoadMoreCode = 55;
	public static final String recycleViewLoadMore = "recycleview_loadmore";
	public static final int notifyTypeInformationCountCode = 113;
	public static final String notifyTypeInformationCount = "notify_type_information_and_send_sth_count";
	public static final int liveListSpProgramChangeCode = 171;
	public static final String liveListSpProgramChange = "livelistSP_programchange";
	public static final int code40 = 40;
	public static final int newFollowCode = 56;
	public static final String newFollow = "newfollow";
	public static final int indexLiveArrayCode = 114;
	public static final String indexLiveArray = "index_live_array";
	public static final int llspPageStartNumCode = 172;
	public static final String llspPageStartNum = "llsp_page_startnum";
	public static final int code41 = 41;
	public static final int newQuestionCode = 57;
	public static final String newQuestion = "newquestion";
	public static final int firstInGetMedalCode = 115;
	public static final String firstInGetMedal = "first_in_get_medal";
	public static final int llspPageLastMaxCode = 173;
	public static final String llspPageLastMax = "llsp_page_lastmax";
	public static final int code42 = 42;
	public static final int newAnswerCode = 58;
	public static final String newAnswer = "newanswer";
	public static final int sameFlagCode = 116;
	public static final String sameFlag = "same";
	public static final int llspPageLast1Code = 174;
	public static final String llspPageLast1 = "llsp_page_last1";
	public static final int code43 = 43;
	public static final int newLiveCode = 59;
	public static final String newLive = "newlive";
	public static final int streamRecommendNumCode = 117;
	public static final String streamRecommendNum = "stream_recommend_num";
	public static final int llspPrIndexCode = 175;
	public static final String llspPrIndex = "llsp_prindex";
	public static final int code44 = 44;
	/**
	 * Declared float, so division with it in a caller is done in float and is not truncated: 1000
	 * / maxImageWidth gives 0.625f, where dividing by an int 1600 would give 0.
	 */
	public static final float maxImageWidth = 1600f;
	/**
	 * defaultIndex, oneIndex and secondIndex are bare numbers with no String paired to them.
	 */
	public static final int defaultIndex = 0;
	public static final String versionDate = "20141230";
	/**
	 * As compile-time constants, enableFlag and disableFlag fix any branch they guard when the
	 * calling class is compiled; changing one here takes effect only after those callers are
	 * rebuilt.
	 */
	public static final boolean enableFlag = true;
	public static final int zanLiveCode = 60;
	public static final String zanLive = "zanlive";
	public static final int streamRecommendTimeCode = 118;
	public static final String streamRecommendTime = "stream_recommend_numtime";
	public static final int llspSignTopCode = 176;
	public static final String llspSignTop = "llspsigntop";
	public static final int code45 = 45;
	public static final float maxImageHeight = 800f;
	/**
	 * actionAddCode and actionDeleteCode are 1 and 2, the same values oneIndex and secondIndex
	 * hold, so the int by itself does not say which of them is meant.
	 */
	public static final int actionAddCode = 1;
	public static final String actionAdd = "add";
	public static final boolean disableFlag = false;
	public static final int newThreadCode = 62;
	public static final String newThread = "newthread";
	public static final int reItemCode = 119;
	public static final String reItem = "reitem";
	public static final int llspSignNewCode = 177;
	public static final String llspSignNew = "llspsignnew";
	/**
	 * The only int here that is not final. It is one shared value that any class can change, every
	 * later read sees the change, and it is never inlined into callers.
	 */
	public static int maxItems = 20;
	public static final float imageRatio = 0.31f;
	public static final int actionDeleteCode = 2;
	public static final String actionDelete = "del";
	public static final int newArticleCode = 63;
	public static final String newArticle = "newarticle";
	public static final int reItemPageCode = 120;
	public static final String reItemPage = "reitemp";
	public static final int llspCircleCode = 178;
	public static final String llspCircle = "llspcircle";
	public static final int timeoutMillis = 5000;
	/**
	 * noneSelectedCode has no String beside it, and articleSearchCity on the next line has no
	 * Code; the pairing by position breaks here.
	 */
	public static final int noneSelectedCode = 3;
	public static final String articleSearchCity = "article_search_city";
	public static final int newTipCode = 64;
	public static final String newTip = "newtip";
	/**
	 * add2 begins with add and del2 with del, so a prefix test against actionAdd or actionDelete
	 * also accepts these; only equals tells them apart.
	 */
	public static final int addAction2Code = 121;
	public static final String addAction2 = "add2";
	public static final int llspZCollectCode = 179;
	public static final String llspZCollect = "llspzcollect";
	public static final int oneIndex = 1;
	public static final int articleSearchGuideIdCode = 4;
	public static final String articleSearchGuideId = "article_search_guideid";
	public static final int newYuebanCode = 65;
	public static final String newYueban = "newyueban";
	public static final int deleteAction2Code = 122;
	public static final String deleteAction2 = "del2";
	public static final int lastBindIndexCode = 181;
	public static final String lastBindIndex = "lastbindex";
	public static final int secondIndex = 2;
	public static final int twoStringCode = 5;
	public static final String twoString = "2";
	public static final int favoriteQuestionCode = 66;
	public static final String favoriteQuestion = "favequestion";
	/**
	 * historyClickAllCode and deleteDianpingPrefixCode are negative, and -122 is a different int
	 * from the 122 held by deleteAction2Code, so sign matters when comparing codes.
	 */
	public static final int historyClickAllCode = -122;
	public static final String historyClickAll = "history_click_all";
	public static final int articleDraftsTimePrefixCode = 6;
	/**
	 * Ends in an underscore, so text appended after it stays separated: article_drafts_time_ + 7
	 * gives article_drafts_time_7.
	 */
	public static final String articleDraftsTimePrefix = "article_drafts_time_";
	public static final int lastReverseBindIndexCode = 182;
	public static final String lastReverseBindIndex = "lastrevebindex";
	public static final int zanAnswerCode = 67;
	public static final String zanAnswer = "zananswer";
	public static final int toCoordListCode = 123;
	public static final String toCoordList = "to_coord_list";
	public static final int spBigImageTimeCode = 183;
	public static final String spBigImageTime = "spbigimage0225time";
	public static final int articleInfoPurposePlaceCode = 7;
	public static String articleInfoPurposePlace = "article_info_purpose_place";
	public static final int zanThreadCode = 68;
	public static final String zanThread = "zanthread";
	public static final int deleteDianpingPrefixCode = -123;
	public static final String deleteDianpingPrefix = "delete_dianping_";
	public static final int bigImageFromActivityCode = 184;
	public static final String bigImageFromActivity = "bigimagefromactivity";
	public static final int articleInfoTagCode = 8;
	public static String articleInfoTag = "article_info_tag";
	public static final int zanArticleCode = 69;
	public static final String zanArticle = "zanarticle";
	public static final int typeClassCode = 124;
	public static final String typeClass = "typeClass";
	public static final int apiServerOneCode = 185;
	/**
	 * apiServerOneUrl, apiServerTwoUrl and apiServerThreeWendaUrl are not final, so a base address
	 * can be swapped at runtime. Each ends with a slash, so a relative path appended without a
	 * leading slash joins cleanly.
	 */
	public static String apiServerOneUrl = "http://app1.travelhub.example/appapi/";
	public static final int articleInfoFaceImgCode = 9;
	public static String articleInfoFaceImg = "article_info_face_img";
	public static final int zanTipCode = 70;
	public static final String zanTip = "zantip";
	public static final int needCompressCode = 125;
	public static final String needCompress = "needCompress";
	public static final int apiServerTwoCode = 185;
	public static String apiServerTwoUrl = "http://app2.travelhub.example/";
	public static final int articleIssueChoosePicCode = 10;
	public static String articleIssueChoosePic = "article_issue_choose_pic";
	public static final int recommendFriendCode = 71;
	public static final String recommendFriend = "recommendfriend";
	public static final int hsPLPCode = 126;
	public static final String hsPLP = "hs_p_l_p";
	public static final int apiServerThreeCode = 186;
	public static String apiServerThreeWendaUrl = "http://app3.travelhub.example/wenda/";
	public static final int articleTypeValueCode = 11;
	/**
	 * Copied from articleType when the class initializes. Since articleType is final, this holds
	 * the same text until some code assigns it another value.
	 */
	public static String articleTypeValue = articleType;
	public static final int wendaTypeCode = 12;
	public static String wendaType = "wenda";
	public static final int noDynamicCode = 72;
	public static final String noDynamic = "nodynamic";
	public static final int hsPLPMaxCode = 127;
	public static final String hsPLPMax = "hs_p_l_pmax";
	public static final int urlPatternCode = 187;
	/**
	 * Each double backslash in the literal becomes one backslash at runtime, so the string holds a
	 * backslash before each slash rather than plain slashes.
	 */
	public static String urlPatternEscaped = "http:\\/\\/2007";
	public static final int noConcernCode = 73;
	public static final String noConcern = "noconcern";
	public static final int hsPMPAll12Code = 128;
	public static final String hsPMPAll12 = "hs_p_m_pall12";
	public static final int emptyUrlCode = 188;
	public static String emptyUrl = "";
	/**
	 * The codes from 11 to 32 in this run reuse values held elsewhere: 17 is also code17 and 18 is
	 * code18, so a code alone does not single out one key.
	 */
	public static final int coordinateTypeCode = 17;
	public static String coordinateType = "zuobiao";
	public static final int partnerFilterDestinationCode = 74;
	public static final String partnerFilterDestination = "parnter_filter_destination";
	public static final int hsPMriCode = 129;
	public static final String hsPMri = "hs_p_mri";
	public static final int code227 = 227;
	public static final int answerValueCode = 18;
	public static String answerValue = "answer";
	public static final int partnerFilterStartTimeCode = 75;
	public static final String partnerFilterStartTime = "parnter_filter_starttime";
	public static final int hsPTviCode = 130;
	public static final String hsPTvi = "hs_p_tvi";
	public static final int code228 = 228;
	public static final int upValueCode = 19;
	public static String upValue = "up";
	public static final int partnerFilterStartPlaceCode = 76;
	public static final String partnerFilterStartPlace = "parnter_filter_startplace";
	public static final int aNewIdsCode = 131;
	public static final String aNewIds = "anewids";
	/**
	 * numberOne to numberTwelve hold the number spelled in their names; for example, numberSeven
	 * is 7. They are interleaved with the keyed entries rather than grouped.
	 */
	public static final int numberOne = 1;
	public static final int zanMPathCode = 22;
	/**
	 * Starts with a slash, the only value here that does. Joined to a base that already ends in a
	 * slash, such as the server addresses above, it gives two slashes in a row.
	 */
	public static String zanMPath = "/zanm";
	public static final int articleNewUiCode = 77;
	public static final String articleNewUi = "articleNewUI";
	public static final int lNewIdsCode = 132;
	public static final String lNewIds = "lnewids";
	public static final int numberTwo = 2;
	public static final int infoValueCode = 23;
	public static String infoValue = "info";
	public static final int yuebanCode = 78;
	public static final String yueban = "yueban";
	public static final int alNewIdsTimeCode = 133;
	public static final String alNewIdsTime = "alnewidstime";
	public static final int numberThree = 3;
	public static final int infoNewCode = 24;
	public static String infoNew = "infonew";
	public static final int hotTagCode = 79;
	public static final String hotTag = "hottag";
	public static final int hsProgramCode = 134;
	public static final String hsProgram = "hsprogram";
	public static final int numberFour = 4;
	public static final int titleInfoCode = 25;
	public static String titleInfo = "titleinfo";
	public static final int topNavCode = 80;
	public static final String topNav = "topnav";
	public static final int hsProgramCCode = 135;
	public static final String hsProgramC = "hsprogramc";
	public static final int numberSix = 6;
	public static final int editValueCode = 27;
	public static String editValue = "edit";
	public static final int hotRegionCode = 81;
	public static final String hotRegion = "hotregion";
	public static final int hspStartNum11Code = 136;
	public static final String hspStartNum11 = "hspstartnum11";
	public static final int numberSeven = 7;
	public static final int titleEditCode = 28;
	public static String titleEdit = "titleedit";
	public static final int vhlAzstraCode = 82;
	public static final String vhlAzstra = "vhlazstra";
	public static final int hspStartNums22Code = 137;
	public static final String hspStartNums22 = "hspstartnums22";
	public static final int numberEight = 8;
	public static final int more100kCode = 29;
	/**
	 * KEY_CONTENT_IN_FILE copies this field at initialization, and KEY_PIC_LIST_IN_FILE copies
	 * more100Pic below; later reassigning either original leaves the copy as it was.
	 */
	public static String more100k = "more_100k";
	public static final int vhlMapHs0Code = 83;
	public static final String vhlMapHs0 = "vhlmaphs0";
	public static final int hspSequenceCode = 139;
	public static final String hspSequence = "hspsequence";
	public static final int numberNine = 9;
	public static final int more100PicCode = 30;
	public static String more100Pic = "more_100pic";
	public static final int vhlMapHs1Code = 85;
	public static final String vhlMapHs1 = "vhlmaphs1";
	public static final int hspsCircle2Code = 140;
	public static final String hspsCircle2 = "hspscircle2";
	public static final int numberTen = 10;
	public static final int articleRecommendConcernCode = 31;
	public static String articleRecommendConcern = "article_recommend_concern";
	public static final int historyRecordCode = 87;
	public static final String historyRecord = "historyrecord";
	public static final int hspsBottomLtCode = 241;
	public static final String hspsBottomLt = "hspsbottomlt";
	public static final int numberEleven = 11;
	public static final int articleRecommendZanCode = 32;
	public static String articleRecommendZan = "article_recommend_zan";
	/**
	 * adKey follows the same code-then-key pattern as the fields ending in Code, without that
	 * suffix in its name.
	 */
	public static final int adKey = 89;
	public static final String ad = "ad";
	public static final int hspTimeRefresh1130Code = 142;
	public static final String hspTimeRefresh1130 = "hsptimerefersh1130";
	public static final int numberTwelve = 12;

	/*
	 * The editor, the compressor and the article screens read some of the keys above under these
	 * names; each is the same key.
	 */
	public static String KEY_CONTENT_IN_FILE = more100k;
	/**
	 * Each alias is assigned once from the field it names, so both hold the same String until one
	 * is reassigned. Java rejects a reference by simple name to a static field declared further
	 * down, so these lines must stay below their sources.
	 */
	public static String KEY_PIC_LIST_IN_FILE = more100Pic;
	public static String KEY_PICS_SELECTED = articleIssueChoosePic;
	public static String KEY_RECOMMEND_ZAN_FIRST = articleRecommendZanFirst;
	public static String KEY_ZAN_GUIDE = articleRecommendZan;
	/**
	 * Unlike the aliases above it, this is its own final literal rather than a copy of another
	 * field.
	 */
	public static final String KEY_TOP_GUIDE = "article_top_guide";
	/** Where the uploaded pictures come from: articles, as wendaType is for answers. */
	public static final String ORIGIN_ARTICLE = articleType;
	/** What the Info handed to ArticleUtil.submitArticle asks for. */
	public static final String TYPE_EDIT_SUBMIT = "editsubmit";
	/**
	 * The three TYPE_ values are distinct strings, so a caller matching one with equals picks
	 * exactly one of them.
	 */
	public static final String TYPE_DRAFTS_INFO = "draftsinfo";
	public static final String TYPE_ARTICLE_INFO = "articleinfo";
	/** The compressed picture is uploaded from the path the compressor gave it. */
	public static final String uploadFileSuffix = "";
	/** The picture a web view shows until the real one has loaded. */
	public static final String DEFAULT_IMAGE = "pic/web_pic_background.gif";
	/**
	 * Set from a final literal, so defaultImageUrl is itself a compile-time constant holding the
	 * same relative path as DEFAULT_IMAGE.
	 */
	public static final String defaultImageUrl = DEFAULT_IMAGE;
	/** Home screen scroll guide state (-2 new install, 1 shown, 2 to show). */
	public static final String scrollRecord = "scroll_record";
	/** A start intent's campaign extra, reported once by HomeUtil.logIntentExtra. */
	public static final String INTENT_EXTRA_KEY = "extra";
}
