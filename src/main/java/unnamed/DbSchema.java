/*
 * Holds the database file name plus table and column names as string constants, grouped by table
 * prefix. Each constant's string value, not its Java name, is the identifier, and several differ:
 * remindListType holds "tb_remind_list_type".
 */
package unnamed;

public class DbSchema {
    /**
     * This is the only field here that is not final, so any code may reassign the file name. Read
     * it where it is needed rather than copying it early.
     */
    public static String databaseName = "fan.sqlite";
    /**
     * A key-column name that is not tied to any one table prefix.
     */
    public static final String idColumn = "_id";

    /**
     * A table name that has no column constants grouped with it.
     */
    public static final String tbApiTimeout = "tb_api_timeout";

    /**
     * These interpret_ columns have no table-name constant of their own in this class.
     */
    public static final String interpretId = "interpret_id";
    public static final String interpretName = "interpret_name";
    public static final String interpretOrc = "interpret_orc";
    public static final String interpretPurpose = "interpret_purpose";
    public static final String interpretStatusTo = "interpret_status_to";


    /**
     * The table value is "tb_fan_remind_list", but its column values all start "tb_remind_list_".
     * The first four column constants also drop the tb part from their Java names.
     */
    public static final String tableFanRemindList = "tb_fan_remind_list";
    public static final String remindListType = "tb_remind_list_type";
    public static final String remindListRight = "tb_remind_list_right";
    public static final String remindListNote = "tb_remind_list_note";
    public static final String remindListPidRemind = "tb_remind_list_pidremind";
    public static final String tbRemindListTitle = "tb_remind_list_title";
    public static final String tbRemindListUsername = "tb_remind_list_username";

    /**
     * Columns here start "tb_information_list_", except the time column, whose value starts
     * "tb_fan_information_" like the table name.
     */
    public static final String tableFanInformationList = "tb_fan_information_list";
    public static final String tbInformationListUsername = "tb_information_list_username";
    public static final String tbInformationListAvatarUrl = "tb_information_list_avatarurl";
    public static final String tbInformationListStatus = "tb_information_list_status";
    public static final String tbInformationListLastSummary = "tb_information_list_lastsummary";
    public static final String tbInformationListToUid = "tb_information_list_touid";
    public static final String tbFanInformationTime = "tb_fan_information_time";

    /**
     * A standalone name with no columns beside it; it differs from the tb_detail_title_ group
     * further down.
     */
    public static final String tbFanDetailTitle = "tb_fan_detail_title";

    /**
     * The search-history table and its four columns: keyword, type, a JSON value and that JSON's
     * type.
     */
    public static final String tableSearchHistory = "tb_search_history";
    public static final String tbSearchHistoryKeyword = "tb_search_history_keyword";
    public static final String tbSearchHistoryType = "tb_search_history_type";
    public static final String tbSearchHistoryJson = "tb_search_history_json";
    public static final String tbSearchHistoryJsonType = "tb_search_history_json_type";

    /**
     * The history table and its six columns, each prefixed "tb_history_".
     */
    public static final String tbHistory = "tb_history";
    public static final String tbHistoryFrom = "tb_history_from";
    public static final String tbHistoryTitle = "tb_history_title";
    public static final String tbHistoryContent = "tb_history_content";
    public static final String tbHistoryType = "tb_history_type";
    public static final String tbHistoryDetailType = "tb_history_detail_type";
    public static final String tbHistoryIdString = "tb_history_idstring";

    /**
     * A standalone table name with no columns grouped under it.
     */
    public static final String tbShaidanAudit = "tb_shaidan_audit";

    /**
     * Only tbDraftsHeadview and tbDraftsUid carry the tb_drafts_ prefix. The plain tb_ names that
     * follow have no table part in their text, so nothing in the strings ties them to one table.
     */
    public static final String tbDrafts = "tb_drafts";
    public static final String tbDraftsHeadview = "tb_drafts_headview";
    public static final String tbRealFid = "tb_real_fid";
    public static final String tbFid = "tb_fid";
    public static final String tbUid = "tb_uid";
    public static final String tbContent = "tb_content";
    public static final String tbStatus = "tb_status";
    public static final String tbAddress = "tb_address";
    public static final String tbLat = "tb_lat";
    public static final String tbLng = "tb_lng";
    public static final String tbRealLat = "tb_real_lat";
    public static final String tbRealLng = "tb_real_lng";
    public static final String tbPic = "tb_pic";
    public static final String tbImage = "tb_image";
    public static final String tbVideo0 = "tb_video0";
    public static final String tbMetro = "tb_metro";
    public static final String tbInterpret = "tb_interpret";
    public static final String tbTag = "tb_tag";
    public static final String tbLiveDraftNew = "tb_live_draft_new";
    public static final String tbDraftsUid = "tb_drafts_uid";
    /**
     * The digits are part of these identifiers and must be kept exactly as written.
     */
    public static final String tbTitle0107 = "tb_title0107";
    public static final String tbTime0107 = "tb_time0107";
    public static final String tbShortName = "tb_short_name";

    /**
     * Names for a download path and a downloaded length, stored as separate columns.
     */
    public static final String tbDownPath = "tb_downpath";
    public static final String tbDownedLen = "tb_downedlen";
    /**
     * This value breaks the tb_ underscore pattern used elsewhere, so it must be used exactly as
     * written.
     */
    public static final String tbMiscTable = "tbjpblhx";

    /**
     * A separate drafts_ set of names with no tb_ prefix, distinct from the tb_drafts names above.
     */
    public static final String draftsType = "drafts_type";
    public static final String draftsTitle = "drafts_title";
    public static final String draftsContent = "drafts_content";
    public static final String draftsId = "drafts_id";
    public static final String draftsTypeDetail = "drafts_type_detail";
    public static final String draftsAidAll = "drafts_aid_all";
    public static final String draftsPicCount = "drafts_pic_count";

    /**
     * This continues the drafts_ set, covering issue type, thread, reply, question-and-answer and
     * edit flags.
     */
    public static final String draftsIssueTypeId = "drafts_issue_typeid";
    public static final String draftsIssueTypeName = "drafts_issue_typename";
    public static final String draftsTid = "drafts_tid";
    public static final String draftsDateline = "drafts_dateline";
    public static final String draftsReplySubject = "drafts_reply_subject";
    public static final String draftsReplyAuthor = "drafts_reply_author";
    public static final String draftsQaaQid = "drafts_qaa_qid";
    public static final String draftsQaaAid = "drafts_qaa_aid";
    public static final String draftsPid = "drafts_pid";
    public static final String draftsReplyAuthorOrOthers = "drafts_reply_authororothers";
    public static final String draftsEditOrNot = "drafts_edit_or_not";


    /**
     * The tb_detail_title_ columns; note that tbFanDetailTitle above holds a different string,
     * "tb_fan_detail_title".
     */
    public static final String tbDetailTitleTid = "tb_detail_title_tid";
    public static final String tbDetailTitleSubject = "tb_detail_title_subject";
    public static final String tbDetailTitleReplies = "tb_detail_title_replies";
    public static final String tbDetailTitleZan = "tb_detail_title_zan";

    /**
     * The tb_key_live_ names, covering a status code, addresses, a country name and a tag-name
     * array.
     */
    public static final String tbKeyLiveStatusCode = "tb_key_live_status_code";
    public static final String tbKeyLiveDetailAddress = "tb_key_live_detail_address";
    public static final String tbKeyLiveRealDetailAddress = "tb_key_live_real_detail_address";
    public static final String tbKeyLiveCountryName = "tb_key_live_country_name";
    public static final String tbKeyLiveUserChooseAddress = "tb_key_live_user_choose_address";
    public static final String tbKeyLiveTagNameArray = "tb_key_live_tag_name_array";

    /**
     * Twenty-seven tb_sda_ names follow, all in one group.
     */
    public static final String tbSdaSqlId = "tb_sda_sqlid";
    public static final String tbSdaName = "tb_sda_name";
    public static final String tbSdaUid = "tb_sda_uid";
    public static final String tbSdaSdid = "tb_sda_sdid";
    public static final String tbSdaType = "tb_sda_type";
    public static final String tbSdaPrice1 = "tb_sda_price1";
    public static final String tbSdaPrice2 = "tb_sda_price2";
    public static final String tbSdaHangkongByw = "tb_sda_hangkongbyw";
    public static final String tbSdaHangkong = "tb_sda_hangkong";
    public static final String tbSdaTujing = "tb_sda_tujing";
    public static final String tbSdaWangfan = "tb_sda_wangfan";
    public static final String tbSdaFanhui = "tb_sda_fanhui";
    public static final String tbSdaTbuy = "tb_sda_tbuy";
    public static final String tbSdaTstatus = "tb_sda_tstatus";
    public static final String tbSdaChufa = "tb_sda_chufa";
    public static final String tbSdaHotel = "tb_sda_hotel";
    public static final String tbSdaTuse = "tb_sda_tuse";
    public static final String tbSdaLeixing = "tb_sda_leixing";
    public static final String tbSdaTbegin = "tb_sda_tbegin";
    public static final String tbSdaTend = "tb_sda_tend";
    public static final String tbSdaCangwei = "tb_sda_cangwei";
    public static final String tbSdaXinde = "tb_sda_xinde";
    public static final String tbSdaPic0 = "tb_sda_pic0";
    /**
     * This value and tbSdaSensatus start with uppercase "TB_SDA_" while the rest of the group is
     * lowercase. Any code that compares these names as Java strings must match that casing.
     */
    public static final String tbSdaSendOde = "TB_SDA_sendode";
    public static final String tbSdaXingzhi = "tb_sda_xingzhi";
    public static final String tbSdaSensatus = "TB_SDA_sensatus";
    public static final String tbSdaPicAll = "tb_sda_picall";

    /**
     * Ends with a space so a table name can follow directly: createTablePrefix + tbHistory gives
     * "create table tb_history".
     */
    public static final String createTablePrefix =
            "create table ";
}
