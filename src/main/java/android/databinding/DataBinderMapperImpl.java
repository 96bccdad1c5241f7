/*
 * Maps layout resource ids to binding classes and back, for the data binding runtime.
 * getDataBinder turns an R.layout id into a small internal id through INTERNAL_LAYOUT_ID_LOOKUP.
 * It then checks that the root view's tag is the one string that layout's case accepts, and calls
 * that binding class's constructor; ids missing from the table give null. getLayoutId goes the
 * other way, from a tag string to the R.layout id, through the map in InnerLayoutIdLookup, and
 * convertBrIdToString gives the name of a binding variable id through InnerBrLookup. All three
 * tables are filled from fixed lists during class initialization and only read afterwards, so
 * every instance shares them. collectDependencies returns one further mapper, from the base
 * adapters library, for the caller to consult as well.
 */
package android.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.zenvabex.app.R;
import com.zenvabex.app.databinding.*;

import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The mapper DataBindingUtil creates when it loads. Each layout that has a binding class maps to
 * that class; a layout's root carries the tag "layout/<name>_0" (the binding layouts set it), and
 * the binding is made only for a view with that tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1 because SparseIntArray.get returns 0 for a key it doesn't hold, and
   * getDataBinder reads 0 as "no binding in this mapper". A layout given id 0 could never be
   * bound. Each id only has to be positive and unique, and the same number must appear in exactly
   * one lookup-table put and exactly one case label.
   */
  private static final int LAYOUT_ACTIVITY_EXCHANGE_RATE = 1;

  /**
   * The ids count up by one in the order of the layout names sorted as text, so
   * activity_exchange_rate gets 1 and xin_xi_persion_list_layout gets 197. The order has no effect
   * at run time; it only keeps the constants, the puts and the cases easy to line up.
   */
  private static final int LAYOUT_ACTIVITY_INFO_NODE_LIST = 2;

  private static final int LAYOUT_ACTIVITY_STRATEGY_LAYOUT = 3;

  /**
   * The trailing digit is part of the layout name album_layout0, so the accepted tag is the name
   * plus the "_0" suffix: "layout/album_layout0_0". A layout named album_layout1 likewise needs
   * "layout/album_layout1_0", and the two never match each other.
   */
  private static final int LAYOUT_ALBUM_LAYOUT0 = 4;

  private static final int LAYOUT_ALBUM_LAYOUT1 = 5;

  /**
   * Here the digit sits inside the name, giving the tag "layout/ami1_layout_0". getDataBinder
   * compares the whole string, so digits anywhere in a name are just characters of the tag.
   */
  private static final int LAYOUT_AMI1_LAYOUT = 6;

  private static final int LAYOUT_API_DEBUG_LAYOUT = 7;

  private static final int LAYOUT_API_RECORD_DETAIL = 8;

  private static final int LAYOUT_API_RECORD_LAYOUT = 9;

  private static final int LAYOUT_ARTICLE_DETAIL_TOP_VIEW = 10;

  private static final int LAYOUT_ARTICLE_FRAGMENT_LAYOUT = 11;

  /**
   * The digits in article_layout_0121 belong to the name too, so the tag is
   * "layout/article_layout_0121_0", with the "_0" suffix added after the name's own digits.
   */
  private static final int LAYOUT_ARTICLE_LAYOUT_0121 = 12;

  private static final int LAYOUT_AUDIT_LAYOUT = 13;

  private static final int LAYOUT_AUDIT_REFUSE_LAYOUT = 14;

  private static final int LAYOUT_BAIDU_MAP_LAYOUT = 15;

  private static final int LAYOUT_BILLBOARD_DETAIL_LAYOUT = 16;

  private static final int LAYOUT_BILLBOARD_LAYOUT = 17;

  private static final int LAYOUT_CITY_LAYOUT = 18;

  private static final int LAYOUT_COLLECT_FRAGMENT_LAYOUT = 19;

  private static final int LAYOUT_COMMENT_ACTIVITY = 20;

  private static final int LAYOUT_COMMENT_HEAD_GUIDANCE = 21;

  private static final int LAYOUT_COMMENT_LIST_FRAGMENT_LAYOUT = 22;

  private static final int LAYOUT_CONFIG_SPECTOR_LAYOUT = 23;

  private static final int LAYOUT_COORD_DETAIL2 = 24;

  private static final int LAYOUT_COORD_DIANPING_DETAIL = 25;

  /**
   * coord_dianping_detail_l2 (26) is a layout of its own next to coord_dianping_detail (25). Their
   * tags differ only by "_l2", and equals compares the full string, so neither root can be bound
   * as the other.
   */
  private static final int LAYOUT_COORD_DIANPING_DETAIL_L2 = 26;

  private static final int LAYOUT_COORD_DIANPING_EDITOR_LAYOUT = 27;

  private static final int LAYOUT_COORD_DIANPING_LIST_LAYOUT = 28;

  private static final int LAYOUT_COORD_DIANPING_LIST_LAYOUT2 = 29;

  private static final int LAYOUT_CREATE_MAP_ACTIVITY_LAYOUT = 30;

  private static final int LAYOUT_CREATE_MAP_LAYOUT = 31;

  private static final int LAYOUT_D_PROFILE_LAYOUT = 32;

  private static final int LAYOUT_D_QUAN_FRAGMENT_LAYOUT = 33;

  private static final int LAYOUT_DISCOVERY_ITEM_ANSWER = 34;

  private static final int LAYOUT_DISCOVERY_ITEM_LIVE = 35;

  private static final int LAYOUT_DISCOVERY_LAYOUT_DISPLAY_TYPE = 36;

  private static final int LAYOUT_DISCOVERY_LAYOUT_FRAGMENT_SUBJECT = 37;

  /**
   * This name extends the one above it, discovery_layout_fragment_subject, which is why sorting
   * puts ids 37 and 38 side by side; they are separate layouts with separate cases.
   */
  private static final int LAYOUT_DISCOVERY_LAYOUT_FRAGMENT_SUBJECT_LIVE = 38;

  private static final int LAYOUT_DISCOVERY_LAYOUT_FRAGMENT_USER = 39;

  private static final int LAYOUT_DISCOVERY_LAYOUT_INFO_BOTTOM_QAA = 40;

  private static final int LAYOUT_GXH_LAYOUT = 41;

  private static final int LAYOUT_HANGXIAN_JIAGE_LAYOUT = 42;

  private static final int LAYOUT_HTML_LAYOUT0 = 43;

  private static final int LAYOUT_HTML_LAYOUT1 = 44;

  private static final int LAYOUT_HTML_LAYOUT2 = 45;

  private static final int LAYOUT_INCLUDE_BOTTOM_COMMENT0 = 46;

  private static final int LAYOUT_INCLUDE_COMMENT_BLACK_ALPHA = 47;

  private static final int LAYOUT_INCLUDE_COMMENT_VIEW = 48;

  private static final int LAYOUT_INCLUDE_FAILED = 49;

  /**
   * The constant keeps the layout's own spelling "stragety". The binding class built for it spells
   * the word differently, so a text search for one spelling won't find the other. The tag
   * "layout/include_lazy_stragety_head_0" must keep the layout's spelling for the case to match.
   */
  private static final int LAYOUT_INCLUDE_LAZY_STRAGETY_HEAD = 50;

  private static final int LAYOUT_INCLUDE_USER0 = 51;

  private static final int LAYOUT_INCLUDE_USER1 = 52;

  private static final int LAYOUT_INCLUDE_ZAN_RIGHT0 = 53;

  private static final int LAYOUT_INFO_NODE_FROM_DETAIL_LAYOUT = 54;

  private static final int LAYOUT_INFO_NODE_LAYOUT = 55;

  private static final int LAYOUT_ITEM_INFO_NODE_RELATE_FOR_SEARCH = 56;

  private static final int LAYOUT_ITEM_MAP_ZDY_SEARCH = 57;

  private static final int LAYOUT_ITEM_MAP_ZDY_SEARCH_JIANYI = 58;

  /**
   * These layout names themselves begin with "layout_", which is why the constant reads
   * LAYOUT_LAYOUT_; every constant gets the LAYOUT_ prefix the same way.
   */
  private static final int LAYOUT_LAYOUT_LIVE_COMMENT_LIST = 59;

  private static final int LAYOUT_LAYOUT_LOAD_FAILED = 60;

  /**
   * layout_load_failed (60) and layout_load_failed_0121 (61) are two layouts. Their tags
   * "layout/layout_load_failed_0" and "layout/layout_load_failed_0121_0" share a prefix, but
   * equals needs an exact match, so neither case accepts the other's root.
   */
  private static final int LAYOUT_LAYOUT_LOAD_FAILED_0121 = 61;

  private static final int LAYOUT_LAYOUT_UPLOAD_PIC = 62;

  private static final int LAYOUT_LAZY_MAP_JILU_LIST_LAYOUT = 63;

  private static final int LAYOUT_LAZY_MAP_STRATEGY_LAYOUT = 64;

  private static final int LAYOUT_LAZY_MAP_STRATEGY_LAYOUT_ADD_HOTEL = 65;

  private static final int LAYOUT_LAZY_MAP_STRATEGY_LAYOUT_BAIDU_ZDY = 66;

  private static final int LAYOUT_LAZY_MAP_STRATEGY_LAYOUT_COMMENT_ZDY = 67;

  private static final int LAYOUT_LAZY_MAP_STRATEGY_LAYOUT_LIST_ZDY = 68;

  private static final int LAYOUT_LAZY_MAP_STRATEGY_LAYOUT_TENGXUN = 69;

  private static final int LAYOUT_LAZY_MAP_STRATEGY_LAYOUT_TENGXUN_ZDY = 70;

  private static final int LAYOUT_LAZY_MAP_STRATEGY_LAYOUT_WHICH = 71;

  private static final int LAYOUT_LAZY_MAP_STRATEGY_LIST_FRAGMENT = 72;

  private static final int LAYOUT_LAZY_MAP_STRATEGY_LIST_FRAGMENT0512 = 73;

  private static final int LAYOUT_LAZY_MAP_STRATEGY_LIST_LAYOUT = 74;

  private static final int LAYOUT_LAZY_MAP_STRATEGY_TITLE_FACEIMG_LAYOUT = 75;

  private static final int LAYOUT_LAZY_STRATEGY_FRAGMENT_LAYOUT = 76;

  private static final int LAYOUT_LAZY_STRATEGY_LAYOUT = 77;

  private static final int LAYOUT_LAZY_STRATEGY_LIST_LAYOUT = 78;

  private static final int LAYOUT_LAZY_STRATEGY_LOGS_LAYOUT = 79;

  private static final int LAYOUT_LINE_EDIT_LAYOUT = 80;

  private static final int LAYOUT_LIVE_ADD_LIVE_ITEM = 81;

  private static final int LAYOUT_LIVE_DETAIL_LAYOUT = 82;

  private static final int LAYOUT_LIVE_LIST_ACTIVITY_HEAD = 83;

  /**
   * Three similar names, live_list_fragment0 (84), live_list_fragment_0512 (85) and
   * live_list_fragment_layout (86), are distinct layouts. There is an underscore before 0512 here
   * but none in lazy_map_strategy_list_fragment0512, and the tag strings repeat each spelling
   * exactly.
   */
  private static final int LAYOUT_LIVE_LIST_FRAGMENT0 = 84;

  private static final int LAYOUT_LIVE_LIST_FRAGMENT_0512 = 85;

  private static final int LAYOUT_LIVE_LIST_FRAGMENT_LAYOUT = 86;

  private static final int LAYOUT_LIVE_LIST_LAYOUT0920 = 87;

  private static final int LAYOUT_LIVE_PUBLISH_LAYOUT = 88;

  private static final int LAYOUT_ME_ANSWER_DETAIL_LAYOUT = 89;

  private static final int LAYOUT_ME_ANSWER_LAYOUT = 90;

  private static final int LAYOUT_ME_FRAGMENT_0314 = 91;

  private static final int LAYOUT_MERCHANDISE_LIST_LAYOUT = 92;

  private static final int LAYOUT_MIXTURE_FRAGMENT_LAYOUT = 93;

  private static final int LAYOUT_MY_INFO_LAYOUT = 94;

  private static final int LAYOUT_PAI_HANG_BANG_LAYOUT = 95;

  private static final int LAYOUT_PARTNER_FRAGMENT_LAYOUT = 96;

  private static final int LAYOUT_PERSION_ACTIVITY_LAYOUT = 97;

  private static final int LAYOUT_PERSION_FRAGMENT_LAYOUT = 98;

  private static final int LAYOUT_PL_CHOOSE_AREAS2 = 99;

  private static final int LAYOUT_PROMOTIONS_CALENDAR_LAYOUT = 100;

  private static final int LAYOUT_PROMOTIONS_LAYOUT0910 = 101;

  private static final int LAYOUT_PROMOTIONS_LIST_LAYOUT = 102;

  private static final int LAYOUT_PUSH_LIST_LAYOUT = 103;

  private static final int LAYOUT_REFERENCE_ACTIVITY_LAYOUT = 104;

  private static final int LAYOUT_SCREEN_AD_LAYOUT = 105;

  private static final int LAYOUT_SEARCH_ACTIVITY_REGIONVIEW = 106;

  private static final int LAYOUT_SEARCH_FAIL_LAYOUT = 107;

  private static final int LAYOUT_SEARCH_ING_LAYOUT = 108;

  private static final int LAYOUT_SHAIDAN_CITY_LAYOUT = 109;

  private static final int LAYOUT_SHAIDAN_DISCLOSE_DETAIL = 110;

  private static final int LAYOUT_SHAIDAN_DISCLOSE_HISTORY = 111;

  private static final int LAYOUT_SHAIDAN_DISCLOSE_TIME_LAYOUT = 112;

  private static final int LAYOUT_SHAIDAN_FILTER_DETAIL = 113;

  private static final int LAYOUT_SHAIDAN_FILTER_LAYOUT = 114;

  private static final int LAYOUT_SHAIDAN_FRAGMENT_LAYOUT = 115;

  private static final int LAYOUT_SHAIDAN_HANG_KONG_LAYOUT = 116;

  private static final int LAYOUT_SHAIDAN_HANG_KONG_WRITE_LAYOUT = 117;

  private static final int LAYOUT_SHAIDAN_LIST_FRAGMENT_LAYOUT = 118;

  private static final int LAYOUT_SHAIDAN_MINE_LAYOUT = 119;

  private static final int LAYOUT_SHAIDAN_OPTIONS_LAYOUT = 120;

  private static final int LAYOUT_SHAIDAN_PUBLISH_LAYOUT = 121;

  private static final int LAYOUT_SHAIDAN_TIME_SELECTOR_LAYOUT = 122;

  private static final int LAYOUT_STRATEGY_LIST_LAYOUT = 123;

  private static final int LAYOUT_TOOLTIP_LAYOUT = 124;

  private static final int LAYOUT_TU_SHANG_BEI_ZHU_EDIT_LAYOUT = 125;

  private static final int LAYOUT_VIDEO_CAPTURE_LAYOUT = 126;

  private static final int LAYOUT_VIDEO_COVER_LAYOUT = 127;

  private static final int LAYOUT_VIDEO_LAYOUT = 128;

  /**
   * The VIEWHOLDER constants run from 129 to 195 and cover the layouts whose names begin with
   * "viewholder_". Nothing in this class treats them differently from the other layouts.
   */
  private static final int LAYOUT_VIEWHOLDER_AD0 = 129;

  private static final int LAYOUT_VIEWHOLDER_AD_BANNER = 130;

  private static final int LAYOUT_VIEWHOLDER_AD_NODE = 131;

  private static final int LAYOUT_VIEWHOLDER_ADDHOTEL = 132;

  private static final int LAYOUT_VIEWHOLDER_ARTICLE_BIND = 133;

  private static final int LAYOUT_VIEWHOLDER_AUDIT_SDA = 134;

  private static final int LAYOUT_VIEWHOLDER_BILLBOARD_DETAIL_HEAD = 135;

  private static final int LAYOUT_VIEWHOLDER_BILLBOARD_LIST = 136;

  private static final int LAYOUT_VIEWHOLDER_BILLBOARD_LIST_ITEM = 137;

  private static final int LAYOUT_VIEWHOLDER_BILLBOARD_LIST_MORE = 138;

  /**
   * viewholder_card0 and viewholder_card2 take consecutive ids 139 and 140. The ids count layouts
   * in sorted order, not the digits in their names, so there is no slot for a card1.
   */
  private static final int LAYOUT_VIEWHOLDER_CARD0 = 139;

  private static final int LAYOUT_VIEWHOLDER_CARD2 = 140;

  private static final int LAYOUT_VIEWHOLDER_CATALOGUE0 = 141;

  private static final int LAYOUT_VIEWHOLDER_CITY3 = 142;

  private static final int LAYOUT_VIEWHOLDER_COMMENT = 143;

  private static final int LAYOUT_VIEWHOLDER_COMMENT_TOP0 = 144;

  private static final int LAYOUT_VIEWHOLDER_CREATE_TIME = 145;

  private static final int LAYOUT_VIEWHOLDER_DIALOG_BOTTOM0 = 146;

  private static final int LAYOUT_VIEWHOLDER_DIALOG_TOP0 = 147;

  private static final int LAYOUT_VIEWHOLDER_DIANPING_LIST_ITEM = 148;

  private static final int LAYOUT_VIEWHOLDER_DIANPING_LIST_ITEM2 = 149;

  private static final int LAYOUT_VIEWHOLDER_DISCLOSE_HISTORY = 150;

  private static final int LAYOUT_VIEWHOLDER_DISCLOSE_RELATE = 151;

  private static final int LAYOUT_VIEWHOLDER_HANGXIAN_JIAGE = 152;

  private static final int LAYOUT_VIEWHOLDER_HOT_LOCATION = 153;

  private static final int LAYOUT_VIEWHOLDER_HOT_LOCATION_TYPE = 154;

  private static final int LAYOUT_VIEWHOLDER_ITEM_MORE = 155;

  private static final int LAYOUT_VIEWHOLDER_LAZY_MAP_LIST = 156;

  private static final int LAYOUT_VIEWHOLDER_LIVE0 = 157;

  private static final int LAYOUT_VIEWHOLDER_LIVE_GIF0 = 158;

  private static final int LAYOUT_VIEWHOLDER_LIVE_HEAD = 159;

  private static final int LAYOUT_VIEWHOLDER_LIVE_LIST = 160;

  private static final int LAYOUT_VIEWHOLDER_LZB0 = 161;

  private static final int LAYOUT_VIEWHOLDER_LZB1 = 162;

  private static final int LAYOUT_VIEWHOLDER_MORE0 = 163;

  private static final int LAYOUT_VIEWHOLDER_NODE_BEIZHU = 164;

  private static final int LAYOUT_VIEWHOLDER_NODE_MAP_ENTRANCE = 165;

  private static final int LAYOUT_VIEWHOLDER_NODE_WENZHANG = 166;

  /**
   * Five viewholder_normal_item layouts differ only by their four-digit suffix (0527, 0603, 0612,
   * 0619, 0910) and take ids 167 to 171. Three of their cases build classes whose names carry no
   * suffix, so match them by tag, not by class name.
   */
  private static final int LAYOUT_VIEWHOLDER_NORMAL_ITEM0527 = 167;

  private static final int LAYOUT_VIEWHOLDER_NORMAL_ITEM0603 = 168;

  private static final int LAYOUT_VIEWHOLDER_NORMAL_ITEM0612 = 169;

  private static final int LAYOUT_VIEWHOLDER_NORMAL_ITEM0619 = 170;

  private static final int LAYOUT_VIEWHOLDER_NORMAL_ITEM0910 = 171;

  private static final int LAYOUT_VIEWHOLDER_OPEN_NOTIFICATION = 172;

  private static final int LAYOUT_VIEWHOLDER_PAIHANGBANG = 173;

  private static final int LAYOUT_VIEWHOLDER_PAIHANGBANG_HEAD = 174;

  private static final int LAYOUT_VIEWHOLDER_PROFILE_HEAD = 175;

  private static final int LAYOUT_VIEWHOLDER_PROFILE_LIST = 176;

  private static final int LAYOUT_VIEWHOLDER_PROFILE_MARGIN = 177;

  private static final int LAYOUT_VIEWHOLDER_PROFILE_STRATEGY = 178;

  private static final int LAYOUT_VIEWHOLDER_PROMOTIONS_LIST = 179;

  private static final int LAYOUT_VIEWHOLDER_PROMOTIONS_LIST_CALENDAR = 180;

  private static final int LAYOUT_VIEWHOLDER_PROMOTIONS_YEAR_MONTH = 181;

  private static final int LAYOUT_VIEWHOLDER_PUBLISH = 182;

  private static final int LAYOUT_VIEWHOLDER_RED_RECOMMEND = 183;

  private static final int LAYOUT_VIEWHOLDER_SHAIDAN_CITY = 184;

  private static final int LAYOUT_VIEWHOLDER_SHAIDAN_CITY2 = 185;

  private static final int LAYOUT_VIEWHOLDER_SHAIDAN_DQUAN = 186;

  private static final int LAYOUT_VIEWHOLDER_SHAIDAN_DQUAN2 = 187;

  private static final int LAYOUT_VIEWHOLDER_SHAIDAN_ESSENCE = 188;

  private static final int LAYOUT_VIEWHOLDER_SHAIDAN_HEAD = 189;

  private static final int LAYOUT_VIEWHOLDER_SHAIDAN_HEAD0 = 190;

  private static final int LAYOUT_VIEWHOLDER_SHAIDAN_LIST = 191;

  private static final int LAYOUT_VIEWHOLDER_SHAIDAN_RELATE = 192;

  private static final int LAYOUT_VIEWHOLDER_TIPS_BIND = 193;

  private static final int LAYOUT_VIEWHOLDER_TOP_TITLE = 194;

  private static final int LAYOUT_VIEWHOLDER_VIDEO_COVER = 195;

  /**
   * xin_xi_layout and xin_xi_persion_list_layout take the last two ids, 196 and 197.
   */
  private static final int LAYOUT_XIN_XI_LAYOUT = 196;

  /**
   * 197 is the highest id and also the number of constants, since the ids have no gaps. The
   * capacities passed to INTERNAL_LAYOUT_ID_LOOKUP and to the map in InnerLayoutIdLookup use the
   * same figure.
   */
  private static final int LAYOUT_XIN_XI_PERSION_LIST_LAYOUT = 197;

  /**
   * Maps an R.layout id to an internal id above. SparseIntArray keeps its keys sorted and finds
   * them by binary search on plain ints, with no Integer boxing. 197 is a starting capacity; the
   * array grows if more puts are made. It is filled once by the static block below and only read
   * afterwards.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(197);

  static {
    // Runs once, when the class is initialized, so the table is full before any getDataBinder call
    // can read it. Each put pairs a resource id with its internal constant. SparseIntArray inserts
    // at the sorted position, so the puts may come in any order, and a repeated key would replace
    // the earlier value instead of adding a second entry.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_exchange_rate, LAYOUT_ACTIVITY_EXCHANGE_RATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_info_node_list, LAYOUT_ACTIVITY_INFO_NODE_LIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_strategy_layout, LAYOUT_ACTIVITY_STRATEGY_LAYOUT);
    // Worked trace: after this put, getDataBinder(c, v, R.layout.album_layout0) finds 4, enters
    // the LAYOUT_ALBUM_LAYOUT0 case and accepts v only if its tag is "layout/album_layout0_0".
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.album_layout0, LAYOUT_ALBUM_LAYOUT0);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.album_layout1, LAYOUT_ALBUM_LAYOUT1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ami1_layout, LAYOUT_AMI1_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.api_debug_layout, LAYOUT_API_DEBUG_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.api_record_detail, LAYOUT_API_RECORD_DETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.api_record_layout, LAYOUT_API_RECORD_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_detail_top_view, LAYOUT_ARTICLE_DETAIL_TOP_VIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_fragment_layout, LAYOUT_ARTICLE_FRAGMENT_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_layout_0121, LAYOUT_ARTICLE_LAYOUT_0121);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.audit_layout, LAYOUT_AUDIT_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.audit_refuse_layout, LAYOUT_AUDIT_REFUSE_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.baidu_map_layout, LAYOUT_BAIDU_MAP_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billboard_detail_layout, LAYOUT_BILLBOARD_DETAIL_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.billboard_layout, LAYOUT_BILLBOARD_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.city_layout, LAYOUT_CITY_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.collect_fragment_layout, LAYOUT_COLLECT_FRAGMENT_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.comment_activity, LAYOUT_COMMENT_ACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.comment_head_guidance, LAYOUT_COMMENT_HEAD_GUIDANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.comment_list_fragment_layout, LAYOUT_COMMENT_LIST_FRAGMENT_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.config_spector_layout, LAYOUT_CONFIG_SPECTOR_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.coord_detail2, LAYOUT_COORD_DETAIL2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.coord_dianping_detail, LAYOUT_COORD_DIANPING_DETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.coord_dianping_detail_l2, LAYOUT_COORD_DIANPING_DETAIL_L2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.coord_dianping_editor_layout, LAYOUT_COORD_DIANPING_EDITOR_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.coord_dianping_list_layout, LAYOUT_COORD_DIANPING_LIST_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.coord_dianping_list_layout2, LAYOUT_COORD_DIANPING_LIST_LAYOUT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_map_activity_layout, LAYOUT_CREATE_MAP_ACTIVITY_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_map_layout, LAYOUT_CREATE_MAP_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.d_profile_layout, LAYOUT_D_PROFILE_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.d_quan_fragment_layout, LAYOUT_D_QUAN_FRAGMENT_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.discovery_item_answer, LAYOUT_DISCOVERY_ITEM_ANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.discovery_item_live, LAYOUT_DISCOVERY_ITEM_LIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.discovery_layout_display_type, LAYOUT_DISCOVERY_LAYOUT_DISPLAY_TYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.discovery_layout_fragment_subject, LAYOUT_DISCOVERY_LAYOUT_FRAGMENT_SUBJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.discovery_layout_fragment_subject_live, LAYOUT_DISCOVERY_LAYOUT_FRAGMENT_SUBJECT_LIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.discovery_layout_fragment_user, LAYOUT_DISCOVERY_LAYOUT_FRAGMENT_USER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.discovery_layout_info_bottom_qaa, LAYOUT_DISCOVERY_LAYOUT_INFO_BOTTOM_QAA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gxh_layout, LAYOUT_GXH_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hangxian_jiage_layout, LAYOUT_HANGXIAN_JIAGE_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.html_layout0, LAYOUT_HTML_LAYOUT0);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.html_layout1, LAYOUT_HTML_LAYOUT1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.html_layout2, LAYOUT_HTML_LAYOUT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_bottom_comment0, LAYOUT_INCLUDE_BOTTOM_COMMENT0);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_comment_black_alpha, LAYOUT_INCLUDE_COMMENT_BLACK_ALPHA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_comment_view, LAYOUT_INCLUDE_COMMENT_VIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_failed, LAYOUT_INCLUDE_FAILED);
    // The resource is referenced through R.layout with the layout's own spelling, so this line and
    // the tag string in the matching case must spell the name alike.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_lazy_stragety_head, LAYOUT_INCLUDE_LAZY_STRAGETY_HEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_user0, LAYOUT_INCLUDE_USER0);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_user1, LAYOUT_INCLUDE_USER1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_zan_right0, LAYOUT_INCLUDE_ZAN_RIGHT0);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.info_node_from_detail_layout, LAYOUT_INFO_NODE_FROM_DETAIL_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.info_node_layout, LAYOUT_INFO_NODE_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_info_node_relate_for_search, LAYOUT_ITEM_INFO_NODE_RELATE_FOR_SEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_map_zdy_search, LAYOUT_ITEM_MAP_ZDY_SEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_map_zdy_search_jianyi, LAYOUT_ITEM_MAP_ZDY_SEARCH_JIANYI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_live_comment_list, LAYOUT_LAYOUT_LIVE_COMMENT_LIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_load_failed, LAYOUT_LAYOUT_LOAD_FAILED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_load_failed_0121, LAYOUT_LAYOUT_LOAD_FAILED_0121);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_upload_pic, LAYOUT_LAYOUT_UPLOAD_PIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lazy_map_jilu_list_layout, LAYOUT_LAZY_MAP_JILU_LIST_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lazy_map_strategy_layout, LAYOUT_LAZY_MAP_STRATEGY_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lazy_map_strategy_layout_add_hotel, LAYOUT_LAZY_MAP_STRATEGY_LAYOUT_ADD_HOTEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lazy_map_strategy_layout_baidu_zdy, LAYOUT_LAZY_MAP_STRATEGY_LAYOUT_BAIDU_ZDY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lazy_map_strategy_layout_comment_zdy, LAYOUT_LAZY_MAP_STRATEGY_LAYOUT_COMMENT_ZDY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lazy_map_strategy_layout_list_zdy, LAYOUT_LAZY_MAP_STRATEGY_LAYOUT_LIST_ZDY);
    // This layout maps to 69, and its case builds LazyMapStrategyLayoutBindingImpl2.
    // lazy_map_strategy_layout (64, put above) builds LazyMapStrategyLayoutBindingImpl. If the two
    // puts swapped constants, each root would reach the other's case, and the tag check there
    // would throw instead of binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lazy_map_strategy_layout_tengxun, LAYOUT_LAZY_MAP_STRATEGY_LAYOUT_TENGXUN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lazy_map_strategy_layout_tengxun_zdy, LAYOUT_LAZY_MAP_STRATEGY_LAYOUT_TENGXUN_ZDY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lazy_map_strategy_layout_which, LAYOUT_LAZY_MAP_STRATEGY_LAYOUT_WHICH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lazy_map_strategy_list_fragment, LAYOUT_LAZY_MAP_STRATEGY_LIST_FRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lazy_map_strategy_list_fragment0512, LAYOUT_LAZY_MAP_STRATEGY_LIST_FRAGMENT0512);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lazy_map_strategy_list_layout, LAYOUT_LAZY_MAP_STRATEGY_LIST_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lazy_map_strategy_title_faceimg_layout, LAYOUT_LAZY_MAP_STRATEGY_TITLE_FACEIMG_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lazy_strategy_fragment_layout, LAYOUT_LAZY_STRATEGY_FRAGMENT_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lazy_strategy_layout, LAYOUT_LAZY_STRATEGY_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lazy_strategy_list_layout, LAYOUT_LAZY_STRATEGY_LIST_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lazy_strategy_logs_layout, LAYOUT_LAZY_STRATEGY_LOGS_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.line_edit_layout, LAYOUT_LINE_EDIT_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_add_live_item, LAYOUT_LIVE_ADD_LIVE_ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_detail_layout, LAYOUT_LIVE_DETAIL_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_list_activity_head, LAYOUT_LIVE_LIST_ACTIVITY_HEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_list_fragment0, LAYOUT_LIVE_LIST_FRAGMENT0);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_list_fragment_0512, LAYOUT_LIVE_LIST_FRAGMENT_0512);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_list_fragment_layout, LAYOUT_LIVE_LIST_FRAGMENT_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_list_layout0920, LAYOUT_LIVE_LIST_LAYOUT0920);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_publish_layout, LAYOUT_LIVE_PUBLISH_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.me_answer_detail_layout, LAYOUT_ME_ANSWER_DETAIL_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.me_answer_layout, LAYOUT_ME_ANSWER_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.me_fragment_0314, LAYOUT_ME_FRAGMENT_0314);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.merchandise_list_layout, LAYOUT_MERCHANDISE_LIST_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mixture_fragment_layout, LAYOUT_MIXTURE_FRAGMENT_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_info_layout, LAYOUT_MY_INFO_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pai_hang_bang_layout, LAYOUT_PAI_HANG_BANG_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.partner_fragment_layout, LAYOUT_PARTNER_FRAGMENT_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.persion_activity_layout, LAYOUT_PERSION_ACTIVITY_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.persion_fragment_layout, LAYOUT_PERSION_FRAGMENT_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pl_choose_areas2, LAYOUT_PL_CHOOSE_AREAS2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.promotions_calendar_layout, LAYOUT_PROMOTIONS_CALENDAR_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.promotions_layout0910, LAYOUT_PROMOTIONS_LAYOUT0910);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.promotions_list_layout, LAYOUT_PROMOTIONS_LIST_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.push_list_layout, LAYOUT_PUSH_LIST_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reference_activity_layout, LAYOUT_REFERENCE_ACTIVITY_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.screen_ad_layout, LAYOUT_SCREEN_AD_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_activity_regionview, LAYOUT_SEARCH_ACTIVITY_REGIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_fail_layout, LAYOUT_SEARCH_FAIL_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_ing_layout, LAYOUT_SEARCH_ING_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shaidan_city_layout, LAYOUT_SHAIDAN_CITY_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shaidan_disclose_detail, LAYOUT_SHAIDAN_DISCLOSE_DETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shaidan_disclose_history, LAYOUT_SHAIDAN_DISCLOSE_HISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shaidan_disclose_time_layout, LAYOUT_SHAIDAN_DISCLOSE_TIME_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shaidan_filter_detail, LAYOUT_SHAIDAN_FILTER_DETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shaidan_filter_layout, LAYOUT_SHAIDAN_FILTER_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shaidan_fragment_layout, LAYOUT_SHAIDAN_FRAGMENT_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shaidan_hang_kong_layout, LAYOUT_SHAIDAN_HANG_KONG_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shaidan_hang_kong_write_layout, LAYOUT_SHAIDAN_HANG_KONG_WRITE_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shaidan_list_fragment_layout, LAYOUT_SHAIDAN_LIST_FRAGMENT_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shaidan_mine_layout, LAYOUT_SHAIDAN_MINE_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shaidan_options_layout, LAYOUT_SHAIDAN_OPTIONS_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shaidan_publish_layout, LAYOUT_SHAIDAN_PUBLISH_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shaidan_time_selector_layout, LAYOUT_SHAIDAN_TIME_SELECTOR_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.strategy_list_layout, LAYOUT_STRATEGY_LIST_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tooltip_layout, LAYOUT_TOOLTIP_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tu_shang_bei_zhu_edit_layout, LAYOUT_TU_SHANG_BEI_ZHU_EDIT_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_capture_layout, LAYOUT_VIDEO_CAPTURE_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_cover_layout, LAYOUT_VIDEO_COVER_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_layout, LAYOUT_VIDEO_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_ad0, LAYOUT_VIEWHOLDER_AD0);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_ad_banner, LAYOUT_VIEWHOLDER_AD_BANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_ad_node, LAYOUT_VIEWHOLDER_AD_NODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_addhotel, LAYOUT_VIEWHOLDER_ADDHOTEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_article_bind, LAYOUT_VIEWHOLDER_ARTICLE_BIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_audit_sda, LAYOUT_VIEWHOLDER_AUDIT_SDA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_billboard_detail_head, LAYOUT_VIEWHOLDER_BILLBOARD_DETAIL_HEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_billboard_list, LAYOUT_VIEWHOLDER_BILLBOARD_LIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_billboard_list_item, LAYOUT_VIEWHOLDER_BILLBOARD_LIST_ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_billboard_list_more, LAYOUT_VIEWHOLDER_BILLBOARD_LIST_MORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_card0, LAYOUT_VIEWHOLDER_CARD0);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_card2, LAYOUT_VIEWHOLDER_CARD2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_catalogue0, LAYOUT_VIEWHOLDER_CATALOGUE0);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_city3, LAYOUT_VIEWHOLDER_CITY3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_comment, LAYOUT_VIEWHOLDER_COMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_comment_top0, LAYOUT_VIEWHOLDER_COMMENT_TOP0);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_create_time, LAYOUT_VIEWHOLDER_CREATE_TIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_dialog_bottom0, LAYOUT_VIEWHOLDER_DIALOG_BOTTOM0);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_dialog_top0, LAYOUT_VIEWHOLDER_DIALOG_TOP0);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_dianping_list_item, LAYOUT_VIEWHOLDER_DIANPING_LIST_ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_dianping_list_item2, LAYOUT_VIEWHOLDER_DIANPING_LIST_ITEM2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_disclose_history, LAYOUT_VIEWHOLDER_DISCLOSE_HISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_disclose_relate, LAYOUT_VIEWHOLDER_DISCLOSE_RELATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_hangxian_jiage, LAYOUT_VIEWHOLDER_HANGXIAN_JIAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_hot_location, LAYOUT_VIEWHOLDER_HOT_LOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_hot_location_type, LAYOUT_VIEWHOLDER_HOT_LOCATION_TYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_item_more, LAYOUT_VIEWHOLDER_ITEM_MORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_lazy_map_list, LAYOUT_VIEWHOLDER_LAZY_MAP_LIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_live0, LAYOUT_VIEWHOLDER_LIVE0);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_live_gif0, LAYOUT_VIEWHOLDER_LIVE_GIF0);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_live_head, LAYOUT_VIEWHOLDER_LIVE_HEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_live_list, LAYOUT_VIEWHOLDER_LIVE_LIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_lzb0, LAYOUT_VIEWHOLDER_LZB0);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_lzb1, LAYOUT_VIEWHOLDER_LZB1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_more0, LAYOUT_VIEWHOLDER_MORE0);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_node_beizhu, LAYOUT_VIEWHOLDER_NODE_BEIZHU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_node_map_entrance, LAYOUT_VIEWHOLDER_NODE_MAP_ENTRANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_node_wenzhang, LAYOUT_VIEWHOLDER_NODE_WENZHANG);
    // Five puts for the viewholder_normal_item layouts. Each suffix names a distinct resource with
    // its own R.layout id, so none of these puts overwrites another.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_normal_item0527, LAYOUT_VIEWHOLDER_NORMAL_ITEM0527);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_normal_item0603, LAYOUT_VIEWHOLDER_NORMAL_ITEM0603);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_normal_item0612, LAYOUT_VIEWHOLDER_NORMAL_ITEM0612);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_normal_item0619, LAYOUT_VIEWHOLDER_NORMAL_ITEM0619);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_normal_item0910, LAYOUT_VIEWHOLDER_NORMAL_ITEM0910);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_open_notification, LAYOUT_VIEWHOLDER_OPEN_NOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_paihangbang, LAYOUT_VIEWHOLDER_PAIHANGBANG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_paihangbang_head, LAYOUT_VIEWHOLDER_PAIHANGBANG_HEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_profile_head, LAYOUT_VIEWHOLDER_PROFILE_HEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_profile_list, LAYOUT_VIEWHOLDER_PROFILE_LIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_profile_margin, LAYOUT_VIEWHOLDER_PROFILE_MARGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_profile_strategy, LAYOUT_VIEWHOLDER_PROFILE_STRATEGY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_promotions_list, LAYOUT_VIEWHOLDER_PROMOTIONS_LIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_promotions_list_calendar, LAYOUT_VIEWHOLDER_PROMOTIONS_LIST_CALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_promotions_year_month, LAYOUT_VIEWHOLDER_PROMOTIONS_YEAR_MONTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_publish, LAYOUT_VIEWHOLDER_PUBLISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_red_recommend, LAYOUT_VIEWHOLDER_RED_RECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_shaidan_city, LAYOUT_VIEWHOLDER_SHAIDAN_CITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_shaidan_city2, LAYOUT_VIEWHOLDER_SHAIDAN_CITY2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_shaidan_dquan, LAYOUT_VIEWHOLDER_SHAIDAN_DQUAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_shaidan_dquan2, LAYOUT_VIEWHOLDER_SHAIDAN_DQUAN2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_shaidan_essence, LAYOUT_VIEWHOLDER_SHAIDAN_ESSENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_shaidan_head, LAYOUT_VIEWHOLDER_SHAIDAN_HEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_shaidan_head0, LAYOUT_VIEWHOLDER_SHAIDAN_HEAD0);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_shaidan_list, LAYOUT_VIEWHOLDER_SHAIDAN_LIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_shaidan_relate, LAYOUT_VIEWHOLDER_SHAIDAN_RELATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_tips_bind, LAYOUT_VIEWHOLDER_TIPS_BIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_top_title, LAYOUT_VIEWHOLDER_TOP_TITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_video_cover, LAYOUT_VIEWHOLDER_VIDEO_COVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.xin_xi_layout, LAYOUT_XIN_XI_LAYOUT);
    // This is the 197th put. A case in the switch whose layout had no put here could never be
    // reached, because getDataBinder only enters the switch through this table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.xin_xi_persion_list_layout, LAYOUT_XIN_XI_PERSION_LIST_LAYOUT);
  }

  /**
   * Builds the binding object for one inflated layout root. The R.layout id chooses the case, and
   * the root's tag confirms that the view is that layout's root before the constructor runs.
   * Returns null when the id is not in this mapper's table, and throws when the id is known but
   * the view's tag is missing or different.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Ids missing from the table come back as 0, SparseIntArray's default, for example a layout
    // with no binding class in this mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive internal ids go on to the tag check. With 0 the method skips the whole block
    // and returns null, so a layout this mapper doesn't know never causes an exception here.
    if(localizedLayoutId > 0) {
      // The tag is read only after a table hit, so views of unknown layouts need no tag at all. A
      // null view would throw NullPointerException here, but only when the layout id is known.
      final Object tag = view.getTag();
      // A known layout whose root has no tag fails at once rather than returning null, so a
      // missing tag can't pass for "unknown layout". The message states only that the tag is
      // absent and doesn't name the layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // One case per internal id, each comparing the tag with one fixed string. There is no
      // default branch, so an internal id without a case would leave the switch and reach the
      // final return null.
      switch(localizedLayoutId) {
        // Every case has this shape: accept exactly "layout/<name>_0", otherwise throw. Trace:
        // R.layout.activity_exchange_rate gives 1, which lands here, and a root tagged
        // "layout/activity_exchange_rate_0" yields a new ActivityExchangeRateBindingImpl built
        // from the component and the view.
        case  LAYOUT_ACTIVITY_EXCHANGE_RATE: {
          // equals is called on the literal, not on the tag, so any tag object can be passed in.
          // An Integer or other non-String tag simply compares false and reaches the throw below.
          if ("layout/activity_exchange_rate_0".equals(tag)) {
            return new ActivityExchangeRateBindingImpl(component, view);
          }
          // Reached when a tag is present but differs, for instance
          // "layout-land/activity_exchange_rate_0" or a string set by other code. The message adds
          // the tag by string concatenation, which calls its toString().
          throw new IllegalArgumentException("The tag for activity_exchange_rate is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_INFO_NODE_LIST: {
          if ("layout/activity_info_node_list_0".equals(tag)) {
            return new ActivityInfoNodeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_info_node_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_STRATEGY_LAYOUT: {
          if ("layout/activity_strategy_layout_0".equals(tag)) {
            return new ActivityStrategyLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_strategy_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ALBUM_LAYOUT0: {
          if ("layout/album_layout0_0".equals(tag)) {
            return new AlbumLayout0BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for album_layout0 is invalid. Received: " + tag);
        }
        case  LAYOUT_ALBUM_LAYOUT1: {
          if ("layout/album_layout1_0".equals(tag)) {
            return new AlbumLayout1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for album_layout1 is invalid. Received: " + tag);
        }
        case  LAYOUT_AMI1_LAYOUT: {
          if ("layout/ami1_layout_0".equals(tag)) {
            return new Ami1LayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ami1_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_API_DEBUG_LAYOUT: {
          if ("layout/api_debug_layout_0".equals(tag)) {
            return new ApiDebugLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for api_debug_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_API_RECORD_DETAIL: {
          if ("layout/api_record_detail_0".equals(tag)) {
            return new ApiRecordDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for api_record_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_API_RECORD_LAYOUT: {
          if ("layout/api_record_layout_0".equals(tag)) {
            return new ApiRecordLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for api_record_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ARTICLE_DETAIL_TOP_VIEW: {
          if ("layout/article_detail_top_view_0".equals(tag)) {
            return new ArticleDetailTopViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for article_detail_top_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ARTICLE_FRAGMENT_LAYOUT: {
          if ("layout/article_fragment_layout_0".equals(tag)) {
            // For article_fragment_layout the binding is ArticlePflListBinding, a name that can't
            // be derived from the layout name, so this case is the only link between them. The
            // method's return type requires the class to be a ViewDataBinding.
            return new ArticlePflListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for article_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ARTICLE_LAYOUT_0121: {
          if ("layout/article_layout_0121_0".equals(tag)) {
            // article_layout_0121 builds ArticleDetailBinding. article_detail_top_view, two cases
            // up, builds ArticleDetailTopViewBindingImpl, so these similar class names belong to
            // different layouts.
            return new ArticleDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for article_layout_0121 is invalid. Received: " + tag);
        }
        case  LAYOUT_AUDIT_LAYOUT: {
          if ("layout/audit_layout_0".equals(tag)) {
            return new AuditLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for audit_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_AUDIT_REFUSE_LAYOUT: {
          if ("layout/audit_refuse_layout_0".equals(tag)) {
            return new AuditRefuseLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for audit_refuse_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BAIDU_MAP_LAYOUT: {
          if ("layout/baidu_map_layout_0".equals(tag)) {
            return new BaiduMapBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for baidu_map_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BILLBOARD_DETAIL_LAYOUT: {
          if ("layout/billboard_detail_layout_0".equals(tag)) {
            // billboard_detail_layout builds BillboardDetailBinding, while the next case,
            // billboard_layout, builds BillboardLayoutBindingImpl. The two differ in both their
            // name pattern and their tag.
            return new BillboardDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for billboard_detail_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BILLBOARD_LAYOUT: {
          if ("layout/billboard_layout_0".equals(tag)) {
            return new BillboardLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for billboard_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CITY_LAYOUT: {
          if ("layout/city_layout_0".equals(tag)) {
            // city_layout builds CityActivityBinding. To trace which view this binding expects,
            // search for the tag "layout/city_layout_0" rather than the class name.
            return new CityActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for city_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COLLECT_FRAGMENT_LAYOUT: {
          if ("layout/collect_fragment_layout_0".equals(tag)) {
            return new CollectFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for collect_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMENT_ACTIVITY: {
          if ("layout/comment_activity_0".equals(tag)) {
            // comment_activity builds CommentHeaderBinding, so a layout and its binding class can
            // carry quite different names. The tag check still keys on
            // "layout/comment_activity_0".
            return new CommentHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for comment_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMENT_HEAD_GUIDANCE: {
          if ("layout/comment_head_guidance_0".equals(tag)) {
            return new CommentHeadGuidanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for comment_head_guidance is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMENT_LIST_FRAGMENT_LAYOUT: {
          if ("layout/comment_list_fragment_layout_0".equals(tag)) {
            return new CommentListFragmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for comment_list_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CONFIG_SPECTOR_LAYOUT: {
          if ("layout/config_spector_layout_0".equals(tag)) {
            return new ConfigSpectorLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for config_spector_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COORD_DETAIL2: {
          if ("layout/coord_detail2_0".equals(tag)) {
            return new CoordDetail2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for coord_detail2 is invalid. Received: " + tag);
        }
        case  LAYOUT_COORD_DIANPING_DETAIL: {
          if ("layout/coord_dianping_detail_0".equals(tag)) {
            return new CoordDianpingDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for coord_dianping_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_COORD_DIANPING_DETAIL_L2: {
          if ("layout/coord_dianping_detail_l2_0".equals(tag)) {
            return new CoordDianpingDetailL2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for coord_dianping_detail_l2 is invalid. Received: " + tag);
        }
        case  LAYOUT_COORD_DIANPING_EDITOR_LAYOUT: {
          if ("layout/coord_dianping_editor_layout_0".equals(tag)) {
            // The class built here drops the word "Layout" that ends the layout's name, but keeps
            // the Impl suffix.
            return new CoordDianpingEditorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for coord_dianping_editor_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COORD_DIANPING_LIST_LAYOUT: {
          if ("layout/coord_dianping_list_layout_0".equals(tag)) {
            return new CoordDianpingListLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for coord_dianping_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COORD_DIANPING_LIST_LAYOUT2: {
          if ("layout/coord_dianping_list_layout2_0".equals(tag)) {
            return new CoordDianpingListLayout2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for coord_dianping_list_layout2 is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATE_MAP_ACTIVITY_LAYOUT: {
          if ("layout/create_map_activity_layout_0".equals(tag)) {
            return new CreateMapActivityLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for create_map_activity_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATE_MAP_LAYOUT: {
          if ("layout/create_map_layout_0".equals(tag)) {
            return new CreateMapLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for create_map_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_D_PROFILE_LAYOUT: {
          if ("layout/d_profile_layout_0".equals(tag)) {
            return new DProfileLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for d_profile_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_D_QUAN_FRAGMENT_LAYOUT: {
          if ("layout/d_quan_fragment_layout_0".equals(tag)) {
            return new DQuanFragmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for d_quan_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DISCOVERY_ITEM_ANSWER: {
          if ("layout/discovery_item_answer_0".equals(tag)) {
            return new DiscoveryItemAnswerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for discovery_item_answer is invalid. Received: " + tag);
        }
        case  LAYOUT_DISCOVERY_ITEM_LIVE: {
          if ("layout/discovery_item_live_0".equals(tag)) {
            return new DiscoveryItemLiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for discovery_item_live is invalid. Received: " + tag);
        }
        case  LAYOUT_DISCOVERY_LAYOUT_DISPLAY_TYPE: {
          if ("layout/discovery_layout_display_type_0".equals(tag)) {
            return new DiscoveryLayoutDisplayTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for discovery_layout_display_type is invalid. Received: " + tag);
        }
        case  LAYOUT_DISCOVERY_LAYOUT_FRAGMENT_SUBJECT: {
          if ("layout/discovery_layout_fragment_subject_0".equals(tag)) {
            // discovery_layout_fragment_subject builds SubjectTextBinding, and its _live sibling
            // in the next case builds TaskBillboardSubjectBinding, so the two related layouts
            // don't share a class name stem.
            return new SubjectTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for discovery_layout_fragment_subject is invalid. Received: " + tag);
        }
        case  LAYOUT_DISCOVERY_LAYOUT_FRAGMENT_SUBJECT_LIVE: {
          if ("layout/discovery_layout_fragment_subject_live_0".equals(tag)) {
            // The tag here, "layout/discovery_layout_fragment_subject_live_0", starts with the
            // previous case's tag minus its "_0". equals still tells them apart because it
            // compares the full string, not a prefix.
            return new TaskBillboardSubjectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for discovery_layout_fragment_subject_live is invalid. Received: " + tag);
        }
        case  LAYOUT_DISCOVERY_LAYOUT_FRAGMENT_USER: {
          if ("layout/discovery_layout_fragment_user_0".equals(tag)) {
            return new DiscoveryLayoutFragmentUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for discovery_layout_fragment_user is invalid. Received: " + tag);
        }
        case  LAYOUT_DISCOVERY_LAYOUT_INFO_BOTTOM_QAA: {
          if ("layout/discovery_layout_info_bottom_qaa_0".equals(tag)) {
            return new DiscoveryLayoutInfoBottomQaaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for discovery_layout_info_bottom_qaa is invalid. Received: " + tag);
        }
        case  LAYOUT_GXH_LAYOUT: {
          if ("layout/gxh_layout_0".equals(tag)) {
            // gxh_layout builds GxhBinding. The name is used as it stands in the layout, the
            // constant and the class.
            return new GxhBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for gxh_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HANGXIAN_JIAGE_LAYOUT: {
          if ("layout/hangxian_jiage_layout_0".equals(tag)) {
            // hangxian_jiage_layout builds HangxianJiageBinding, and viewholder_hangxian_jiage
            // further down builds ViewholderHangxianJiageBindingImpl. To this mapper they are two
            // separate layouts with separate ids.
            return new HangxianJiageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for hangxian_jiage_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HTML_LAYOUT0: {
          if ("layout/html_layout0_0".equals(tag)) {
            return new HtmlLayout0BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for html_layout0 is invalid. Received: " + tag);
        }
        case  LAYOUT_HTML_LAYOUT1: {
          if ("layout/html_layout1_0".equals(tag)) {
            // html_layout1 builds HtmlLayout1WithCommentBinding, while html_layout0 and
            // html_layout2 on either side use the <Name>BindingImpl form.
            return new HtmlLayout1WithCommentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for html_layout1 is invalid. Received: " + tag);
        }
        case  LAYOUT_HTML_LAYOUT2: {
          if ("layout/html_layout2_0".equals(tag)) {
            return new HtmlLayout2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for html_layout2 is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDE_BOTTOM_COMMENT0: {
          if ("layout/include_bottom_comment0_0".equals(tag)) {
            // include_bottom_comment0 builds BottomCommentBinding. The trailing 0 of the layout
            // name stays in the tag "layout/include_bottom_comment0_0" but not in the class name.
            return new BottomCommentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_bottom_comment0 is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDE_COMMENT_BLACK_ALPHA: {
          if ("layout/include_comment_black_alpha_0".equals(tag)) {
            return new IncludeCommentBlackAlphaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_comment_black_alpha is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDE_COMMENT_VIEW: {
          if ("layout/include_comment_view_0".equals(tag)) {
            return new IncludeCommentViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_comment_view is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDE_FAILED: {
          if ("layout/include_failed_0".equals(tag)) {
            return new IncludeFailedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_failed is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDE_LAZY_STRAGETY_HEAD: {
          if ("layout/include_lazy_stragety_head_0".equals(tag)) {
            // The class spells "Strategy" while the layout name and tag spell "stragety". The case
            // label and the tag are what tie the class to this layout.
            return new IncludeLazyStrategyHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_lazy_stragety_head is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDE_USER0: {
          if ("layout/include_user0_0".equals(tag)) {
            return new IncludeUser0BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_user0 is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDE_USER1: {
          if ("layout/include_user1_0".equals(tag)) {
            return new IncludeUser1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_user1 is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDE_ZAN_RIGHT0: {
          if ("layout/include_zan_right0_0".equals(tag)) {
            // include_zan_right0 builds IncludeZanRightBindingImpl. The class drops the 0 that the
            // layout name and its tag "layout/include_zan_right0_0" keep.
            return new IncludeZanRightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_zan_right0 is invalid. Received: " + tag);
        }
        case  LAYOUT_INFO_NODE_FROM_DETAIL_LAYOUT: {
          if ("layout/info_node_from_detail_layout_0".equals(tag)) {
            return new InfoNodeFromDetailLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for info_node_from_detail_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_INFO_NODE_LAYOUT: {
          if ("layout/info_node_layout_0".equals(tag)) {
            return new InfoNodeLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for info_node_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEM_INFO_NODE_RELATE_FOR_SEARCH: {
          if ("layout/item_info_node_relate_for_search_0".equals(tag)) {
            return new ItemInfoNodeRelateForSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_info_node_relate_for_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEM_MAP_ZDY_SEARCH: {
          if ("layout/item_map_zdy_search_0".equals(tag)) {
            return new ItemMapZdySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_map_zdy_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEM_MAP_ZDY_SEARCH_JIANYI: {
          if ("layout/item_map_zdy_search_jianyi_0".equals(tag)) {
            return new ItemMapZdySearchJianyiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_map_zdy_search_jianyi is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUT_LIVE_COMMENT_LIST: {
          if ("layout/layout_live_comment_list_0".equals(tag)) {
            return new LayoutLiveCommentListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_live_comment_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUT_LOAD_FAILED: {
          if ("layout/layout_load_failed_0".equals(tag)) {
            return new LayoutLoadFailedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_load_failed is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUT_LOAD_FAILED_0121: {
          if ("layout/layout_load_failed_0121_0".equals(tag)) {
            return new LayoutLoadFailed0121BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_load_failed_0121 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUT_UPLOAD_PIC: {
          if ("layout/layout_upload_pic_0".equals(tag)) {
            return new LayoutUploadPicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_upload_pic is invalid. Received: " + tag);
        }
        case  LAYOUT_LAZY_MAP_JILU_LIST_LAYOUT: {
          if ("layout/lazy_map_jilu_list_layout_0".equals(tag)) {
            // lazy_map_jilu_list_layout builds MsllListBinding. The class name is taken as it
            // stands and isn't derived from the layout name.
            return new MsllListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for lazy_map_jilu_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LAZY_MAP_STRATEGY_LAYOUT: {
          if ("layout/lazy_map_strategy_layout_0".equals(tag)) {
            return new LazyMapStrategyLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lazy_map_strategy_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LAZY_MAP_STRATEGY_LAYOUT_ADD_HOTEL: {
          if ("layout/lazy_map_strategy_layout_add_hotel_0".equals(tag)) {
            // lazy_map_strategy_layout_add_hotel builds AddHotelSearchBinding. viewholder_addhotel
            // later in the switch builds ViewholderAddhotelBindingImpl, a separate class for a
            // separate layout.
            return new AddHotelSearchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for lazy_map_strategy_layout_add_hotel is invalid. Received: " + tag);
        }
        case  LAYOUT_LAZY_MAP_STRATEGY_LAYOUT_BAIDU_ZDY: {
          if ("layout/lazy_map_strategy_layout_baidu_zdy_0".equals(tag)) {
            // This _zdy map layout builds MapPageBinding, whose name has nothing in common with
            // the layout name. Only the tag check links a root to it.
            return new MapPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for lazy_map_strategy_layout_baidu_zdy is invalid. Received: " + tag);
        }
        case  LAYOUT_LAZY_MAP_STRATEGY_LAYOUT_COMMENT_ZDY: {
          if ("layout/lazy_map_strategy_layout_comment_zdy_0".equals(tag)) {
            // lazy_map_strategy_layout_comment_zdy builds LazyMapStrategyBinding, a name close to
            // the LazyMapStrategyLayoutBindingImpl of lazy_map_strategy_layout. The tag decides
            // which class a root gets.
            return new LazyMapStrategyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for lazy_map_strategy_layout_comment_zdy is invalid. Received: " + tag);
        }
        case  LAYOUT_LAZY_MAP_STRATEGY_LAYOUT_LIST_ZDY: {
          if ("layout/lazy_map_strategy_layout_list_zdy_0".equals(tag)) {
            // lazy_map_strategy_layout_list_zdy builds LazyMapStrategyListZdyBinding, which drops
            // "Layout". lazy_map_strategy_list_layout further down builds
            // LazyMapStrategyListLayoutBindingImpl.
            return new LazyMapStrategyListZdyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for lazy_map_strategy_layout_list_zdy is invalid. Received: " + tag);
        }
        case  LAYOUT_LAZY_MAP_STRATEGY_LAYOUT_TENGXUN: {
          if ("layout/lazy_map_strategy_layout_tengxun_0".equals(tag)) {
            // This class differs from lazy_map_strategy_layout's binding only by the trailing 2.
            // If the lookup table handed this id the other layout's root, the tag compared here
            // would not match and the case would throw instead of building the wrong binding.
            return new LazyMapStrategyLayoutBindingImpl2(component, view);
          }
          throw new IllegalArgumentException("The tag for lazy_map_strategy_layout_tengxun is invalid. Received: " + tag);
        }
        case  LAYOUT_LAZY_MAP_STRATEGY_LAYOUT_TENGXUN_ZDY: {
          if ("layout/lazy_map_strategy_layout_tengxun_zdy_0".equals(tag)) {
            // This _zdy layout builds MapScreenBinding, while the other _zdy map layout builds
            // MapPageBinding; neither class name says which layout it belongs to.
            return new MapScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for lazy_map_strategy_layout_tengxun_zdy is invalid. Received: " + tag);
        }
        case  LAYOUT_LAZY_MAP_STRATEGY_LAYOUT_WHICH: {
          if ("layout/lazy_map_strategy_layout_which_0".equals(tag)) {
            return new LazyMapStrategyLayoutWhichBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lazy_map_strategy_layout_which is invalid. Received: " + tag);
        }
        case  LAYOUT_LAZY_MAP_STRATEGY_LIST_FRAGMENT: {
          if ("layout/lazy_map_strategy_list_fragment_0".equals(tag)) {
            return new LazyMapStrategyListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lazy_map_strategy_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LAZY_MAP_STRATEGY_LIST_FRAGMENT0512: {
          if ("layout/lazy_map_strategy_list_fragment0512_0".equals(tag)) {
            return new LazyMapStrategyListFragment0512BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lazy_map_strategy_list_fragment0512 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAZY_MAP_STRATEGY_LIST_LAYOUT: {
          if ("layout/lazy_map_strategy_list_layout_0".equals(tag)) {
            return new LazyMapStrategyListLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lazy_map_strategy_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LAZY_MAP_STRATEGY_TITLE_FACEIMG_LAYOUT: {
          if ("layout/lazy_map_strategy_title_faceimg_layout_0".equals(tag)) {
            return new LazyMapStrategyTitleFaceimgLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lazy_map_strategy_title_faceimg_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LAZY_STRATEGY_FRAGMENT_LAYOUT: {
          if ("layout/lazy_strategy_fragment_layout_0".equals(tag)) {
            return new LazyStrategyFragmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lazy_strategy_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LAZY_STRATEGY_LAYOUT: {
          if ("layout/lazy_strategy_layout_0".equals(tag)) {
            return new LazyStrategyLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lazy_strategy_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LAZY_STRATEGY_LIST_LAYOUT: {
          if ("layout/lazy_strategy_list_layout_0".equals(tag)) {
            return new LazyStrategyListLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lazy_strategy_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LAZY_STRATEGY_LOGS_LAYOUT: {
          if ("layout/lazy_strategy_logs_layout_0".equals(tag)) {
            // lazy_strategy_logs_layout builds LazyStrategyLogsBindingImpl, dropping "Layout" from
            // the class name but keeping the Impl suffix.
            return new LazyStrategyLogsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lazy_strategy_logs_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LINE_EDIT_LAYOUT: {
          if ("layout/line_edit_layout_0".equals(tag)) {
            return new LineEditLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for line_edit_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVE_ADD_LIVE_ITEM: {
          if ("layout/live_add_live_item_0".equals(tag)) {
            return new LiveAddLiveItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_add_live_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVE_DETAIL_LAYOUT: {
          if ("layout/live_detail_layout_0".equals(tag)) {
            return new LiveDetailLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_detail_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVE_LIST_ACTIVITY_HEAD: {
          if ("layout/live_list_activity_head_0".equals(tag)) {
            return new LiveListActivityHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_list_activity_head is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVE_LIST_FRAGMENT0: {
          if ("layout/live_list_fragment0_0".equals(tag)) {
            return new LiveListFragment0BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_list_fragment0 is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVE_LIST_FRAGMENT_0512: {
          if ("layout/live_list_fragment_0512_0".equals(tag)) {
            // live_list_fragment_0512 builds LiveListFragment0512BindingImpl. The underscore
            // before 0512 in the tag "layout/live_list_fragment_0512_0" is gone from the class
            // name, so the tag can't be rebuilt from the class.
            return new LiveListFragment0512BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_list_fragment_0512 is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVE_LIST_FRAGMENT_LAYOUT: {
          if ("layout/live_list_fragment_layout_0".equals(tag)) {
            return new LiveListFragmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_list_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVE_LIST_LAYOUT0920: {
          if ("layout/live_list_layout0920_0".equals(tag)) {
            return new LiveListLayout0920BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_list_layout0920 is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVE_PUBLISH_LAYOUT: {
          if ("layout/live_publish_layout_0".equals(tag)) {
            return new LivePublishLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_publish_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ME_ANSWER_DETAIL_LAYOUT: {
          if ("layout/me_answer_detail_layout_0".equals(tag)) {
            // me_answer_detail_layout builds MadlListBinding. Its tag
            // "layout/me_answer_detail_layout_0" is the link back to the layout.
            return new MadlListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for me_answer_detail_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ME_ANSWER_LAYOUT: {
          if ("layout/me_answer_layout_0".equals(tag)) {
            // me_answer_layout builds MeAnswerBinding, leaving out both the Layout and Impl parts
            // that most neighbouring classes carry.
            return new MeAnswerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for me_answer_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ME_FRAGMENT_0314: {
          if ("layout/me_fragment_0314_0".equals(tag)) {
            return new MeFragment0314BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for me_fragment_0314 is invalid. Received: " + tag);
        }
        case  LAYOUT_MERCHANDISE_LIST_LAYOUT: {
          if ("layout/merchandise_list_layout_0".equals(tag)) {
            return new MerchandiseListLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for merchandise_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MIXTURE_FRAGMENT_LAYOUT: {
          if ("layout/mixture_fragment_layout_0".equals(tag)) {
            // mixture_fragment_layout builds MixtureFragmentBinding. Like the other renamed
            // classes, it must take (DataBindingComponent, View) as constructor arguments, since
            // this call passes exactly those two.
            return new MixtureFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for mixture_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MY_INFO_LAYOUT: {
          if ("layout/my_info_layout_0".equals(tag)) {
            // my_info_layout builds MyInfoBinding. Only the exact tag "layout/my_info_layout_0"
            // reaches the constructor.
            return new MyInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for my_info_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PAI_HANG_BANG_LAYOUT: {
          if ("layout/pai_hang_bang_layout_0".equals(tag)) {
            // pai_hang_bang_layout builds PaiHangBangLayoutBindingImpl with three capitals,
            // whereas the viewholder_paihangbang cases write Paihangbang. Lookups go by id and tag
            // only, so these spellings don't affect matching.
            return new PaiHangBangLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pai_hang_bang_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PARTNER_FRAGMENT_LAYOUT: {
          if ("layout/partner_fragment_layout_0".equals(tag)) {
            // partner_fragment_layout builds PartnerListLayoutBinding, so "fragment" in the layout
            // name becomes "List" in the class. Matching by tag avoids relying on either name.
            return new PartnerListLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for partner_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSION_ACTIVITY_LAYOUT: {
          if ("layout/persion_activity_layout_0".equals(tag)) {
            return new PersionActivityLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for persion_activity_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSION_FRAGMENT_LAYOUT: {
          if ("layout/persion_fragment_layout_0".equals(tag)) {
            return new PersionFragmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for persion_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PL_CHOOSE_AREAS2: {
          if ("layout/pl_choose_areas2_0".equals(tag)) {
            return new PlChooseAreas2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pl_choose_areas2 is invalid. Received: " + tag);
        }
        case  LAYOUT_PROMOTIONS_CALENDAR_LAYOUT: {
          if ("layout/promotions_calendar_layout_0".equals(tag)) {
            return new PromotionsCalendarLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for promotions_calendar_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PROMOTIONS_LAYOUT0910: {
          if ("layout/promotions_layout0910_0".equals(tag)) {
            return new PromotionsLayout0910BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for promotions_layout0910 is invalid. Received: " + tag);
        }
        case  LAYOUT_PROMOTIONS_LIST_LAYOUT: {
          if ("layout/promotions_list_layout_0".equals(tag)) {
            return new PromotionsListLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for promotions_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PUSH_LIST_LAYOUT: {
          if ("layout/push_list_layout_0".equals(tag)) {
            return new PushListLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for push_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_REFERENCE_ACTIVITY_LAYOUT: {
          if ("layout/reference_activity_layout_0".equals(tag)) {
            return new ReferenceActivityLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reference_activity_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SCREEN_AD_LAYOUT: {
          if ("layout/screen_ad_layout_0".equals(tag)) {
            // screen_ad_layout builds ScreenAdBindingImpl, which leaves "Layout" out of the class
            // name.
            return new ScreenAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for screen_ad_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCH_ACTIVITY_REGIONVIEW: {
          if ("layout/search_activity_regionview_0".equals(tag)) {
            return new SearchActivityRegionviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_activity_regionview is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCH_FAIL_LAYOUT: {
          if ("layout/search_fail_layout_0".equals(tag)) {
            return new SearchFailLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_fail_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCH_ING_LAYOUT: {
          if ("layout/search_ing_layout_0".equals(tag)) {
            return new SearchIngLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_ing_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SHAIDAN_CITY_LAYOUT: {
          if ("layout/shaidan_city_layout_0".equals(tag)) {
            return new ShaidanCityLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for shaidan_city_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SHAIDAN_DISCLOSE_DETAIL: {
          if ("layout/shaidan_disclose_detail_0".equals(tag)) {
            return new ShaidanDiscloseDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for shaidan_disclose_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_SHAIDAN_DISCLOSE_HISTORY: {
          if ("layout/shaidan_disclose_history_0".equals(tag)) {
            return new ShaidanDiscloseHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for shaidan_disclose_history is invalid. Received: " + tag);
        }
        case  LAYOUT_SHAIDAN_DISCLOSE_TIME_LAYOUT: {
          if ("layout/shaidan_disclose_time_layout_0".equals(tag)) {
            return new ShaidanDiscloseTimeLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for shaidan_disclose_time_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SHAIDAN_FILTER_DETAIL: {
          if ("layout/shaidan_filter_detail_0".equals(tag)) {
            return new ShaidanFilterDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for shaidan_filter_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_SHAIDAN_FILTER_LAYOUT: {
          if ("layout/shaidan_filter_layout_0".equals(tag)) {
            return new ShaidanFilterLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for shaidan_filter_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SHAIDAN_FRAGMENT_LAYOUT: {
          if ("layout/shaidan_fragment_layout_0".equals(tag)) {
            // shaidan_fragment_layout builds ShaidanPflListBinding, which shares the PflList stem
            // with the ArticlePflListBinding of article_fragment_layout. They are distinct classes
            // for distinct layouts.
            return new ShaidanPflListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for shaidan_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SHAIDAN_HANG_KONG_LAYOUT: {
          if ("layout/shaidan_hang_kong_layout_0".equals(tag)) {
            return new ShaidanHangKongLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for shaidan_hang_kong_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SHAIDAN_HANG_KONG_WRITE_LAYOUT: {
          if ("layout/shaidan_hang_kong_write_layout_0".equals(tag)) {
            return new ShaidanHangKongWriteLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for shaidan_hang_kong_write_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SHAIDAN_LIST_FRAGMENT_LAYOUT: {
          if ("layout/shaidan_list_fragment_layout_0".equals(tag)) {
            return new ShaidanListFragmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for shaidan_list_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SHAIDAN_MINE_LAYOUT: {
          if ("layout/shaidan_mine_layout_0".equals(tag)) {
            // shaidan_mine_layout builds ShaidanMineBinding, and the next case builds
            // ShaidanOptionsBinding. Both leave out the Layout and Impl parts.
            return new ShaidanMineBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for shaidan_mine_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SHAIDAN_OPTIONS_LAYOUT: {
          if ("layout/shaidan_options_layout_0".equals(tag)) {
            return new ShaidanOptionsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for shaidan_options_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SHAIDAN_PUBLISH_LAYOUT: {
          if ("layout/shaidan_publish_layout_0".equals(tag)) {
            return new ShaidanPublishLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for shaidan_publish_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SHAIDAN_TIME_SELECTOR_LAYOUT: {
          if ("layout/shaidan_time_selector_layout_0".equals(tag)) {
            // shaidan_time_selector_layout builds ShaidanTimePickerBinding, so the class says
            // "TimePicker" where the layout says "time_selector". shaidan_disclose_time_layout
            // earlier builds its own ShaidanDiscloseTimeLayoutBindingImpl.
            return new ShaidanTimePickerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for shaidan_time_selector_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_STRATEGY_LIST_LAYOUT: {
          if ("layout/strategy_list_layout_0".equals(tag)) {
            return new StrategyListLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for strategy_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLTIP_LAYOUT: {
          if ("layout/tooltip_layout_0".equals(tag)) {
            return new TooltipLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tooltip_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TU_SHANG_BEI_ZHU_EDIT_LAYOUT: {
          if ("layout/tu_shang_bei_zhu_edit_layout_0".equals(tag)) {
            return new TuShangBeiZhuEditLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tu_shang_bei_zhu_edit_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEO_CAPTURE_LAYOUT: {
          if ("layout/video_capture_layout_0".equals(tag)) {
            return new VideoCaptureLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_capture_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEO_COVER_LAYOUT: {
          if ("layout/video_cover_layout_0".equals(tag)) {
            return new VideoCoverLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_cover_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEO_LAYOUT: {
          if ("layout/video_layout_0".equals(tag)) {
            return new VideoLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_AD0: {
          if ("layout/viewholder_ad0_0".equals(tag)) {
            return new ViewholderAd0BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_ad0 is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_AD_BANNER: {
          if ("layout/viewholder_ad_banner_0".equals(tag)) {
            return new ViewholderAdBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_ad_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_AD_NODE: {
          if ("layout/viewholder_ad_node_0".equals(tag)) {
            return new ViewholderAdNodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_ad_node is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_ADDHOTEL: {
          if ("layout/viewholder_addhotel_0".equals(tag)) {
            return new ViewholderAddhotelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_addhotel is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_ARTICLE_BIND: {
          if ("layout/viewholder_article_bind_0".equals(tag)) {
            return new ViewholderArticleBindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_article_bind is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_AUDIT_SDA: {
          if ("layout/viewholder_audit_sda_0".equals(tag)) {
            return new ViewholderAuditSdaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_audit_sda is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_BILLBOARD_DETAIL_HEAD: {
          if ("layout/viewholder_billboard_detail_head_0".equals(tag)) {
            return new ViewholderBillboardDetailHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_billboard_detail_head is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_BILLBOARD_LIST: {
          if ("layout/viewholder_billboard_list_0".equals(tag)) {
            return new ViewholderBillboardListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_billboard_list is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_BILLBOARD_LIST_ITEM: {
          if ("layout/viewholder_billboard_list_item_0".equals(tag)) {
            return new ViewholderBillboardListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_billboard_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_BILLBOARD_LIST_MORE: {
          if ("layout/viewholder_billboard_list_more_0".equals(tag)) {
            return new ViewholderBillboardListMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_billboard_list_more is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_CARD0: {
          if ("layout/viewholder_card0_0".equals(tag)) {
            return new ViewholderCard0BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_card0 is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_CARD2: {
          if ("layout/viewholder_card2_0".equals(tag)) {
            return new ViewholderCard2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_card2 is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_CATALOGUE0: {
          if ("layout/viewholder_catalogue0_0".equals(tag)) {
            // viewholder_catalogue0 builds VhcHeaderBinding. The class name is used as it stands,
            // and the case label and tag are what tie it to this layout.
            return new VhcHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_catalogue0 is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_CITY3: {
          if ("layout/viewholder_city3_0".equals(tag)) {
            return new ViewholderCity3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_city3 is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_COMMENT: {
          if ("layout/viewholder_comment_0".equals(tag)) {
            return new ViewholderCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_COMMENT_TOP0: {
          if ("layout/viewholder_comment_top0_0".equals(tag)) {
            // viewholder_comment_top0 builds CommentTopItemBinding, whereas viewholder_comment,
            // the case just above, builds ViewholderCommentBindingImpl.
            return new CommentTopItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_comment_top0 is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_CREATE_TIME: {
          if ("layout/viewholder_create_time_0".equals(tag)) {
            // viewholder_create_time builds CreateTimeViewholderBinding, with the words in the
            // opposite order to the layout name.
            return new CreateTimeViewholderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_create_time is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_DIALOG_BOTTOM0: {
          if ("layout/viewholder_dialog_bottom0_0".equals(tag)) {
            // viewholder_dialog_bottom0 builds DialogEnsureBinding, while viewholder_dialog_top0
            // in the next case builds ViewholderDialogTop0BindingImpl.
            return new DialogEnsureBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_dialog_bottom0 is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_DIALOG_TOP0: {
          if ("layout/viewholder_dialog_top0_0".equals(tag)) {
            return new ViewholderDialogTop0BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_dialog_top0 is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_DIANPING_LIST_ITEM: {
          if ("layout/viewholder_dianping_list_item_0".equals(tag)) {
            // This item layout and its item2 sibling in the next case build classes without the
            // Viewholder prefix; only the second keeps the Impl suffix.
            return new DianpingListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_dianping_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_DIANPING_LIST_ITEM2: {
          if ("layout/viewholder_dianping_list_item2_0".equals(tag)) {
            return new DianpingListItem2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_dianping_list_item2 is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_DISCLOSE_HISTORY: {
          if ("layout/viewholder_disclose_history_0".equals(tag)) {
            return new ViewholderDiscloseHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_disclose_history is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_DISCLOSE_RELATE: {
          if ("layout/viewholder_disclose_relate_0".equals(tag)) {
            return new ViewholderDiscloseRelateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_disclose_relate is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_HANGXIAN_JIAGE: {
          if ("layout/viewholder_hangxian_jiage_0".equals(tag)) {
            return new ViewholderHangxianJiageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_hangxian_jiage is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_HOT_LOCATION: {
          if ("layout/viewholder_hot_location_0".equals(tag)) {
            return new ViewholderHotLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_hot_location is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_HOT_LOCATION_TYPE: {
          if ("layout/viewholder_hot_location_type_0".equals(tag)) {
            return new ViewholderHotLocationTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_hot_location_type is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_ITEM_MORE: {
          if ("layout/viewholder_item_more_0".equals(tag)) {
            return new ViewholderItemMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_item_more is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_LAZY_MAP_LIST: {
          if ("layout/viewholder_lazy_map_list_0".equals(tag)) {
            return new ViewholderLazyMapListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_lazy_map_list is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_LIVE0: {
          if ("layout/viewholder_live0_0".equals(tag)) {
            return new ViewholderLive0BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_live0 is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_LIVE_GIF0: {
          if ("layout/viewholder_live_gif0_0".equals(tag)) {
            return new ViewholderLiveGif0BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_live_gif0 is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_LIVE_HEAD: {
          if ("layout/viewholder_live_head_0".equals(tag)) {
            return new ViewholderLiveHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_live_head is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_LIVE_LIST: {
          if ("layout/viewholder_live_list_0".equals(tag)) {
            return new ViewholderLiveListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_live_list is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_LZB0: {
          if ("layout/viewholder_lzb0_0".equals(tag)) {
            return new ViewholderLzb0BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_lzb0 is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_LZB1: {
          if ("layout/viewholder_lzb1_0".equals(tag)) {
            return new ViewholderLzb1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_lzb1 is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_MORE0: {
          if ("layout/viewholder_more0_0".equals(tag)) {
            return new ViewholderMore0BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_more0 is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_NODE_BEIZHU: {
          if ("layout/viewholder_node_beizhu_0".equals(tag)) {
            return new ViewholderNodeBeizhuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_node_beizhu is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_NODE_MAP_ENTRANCE: {
          if ("layout/viewholder_node_map_entrance_0".equals(tag)) {
            return new ViewholderNodeMapEntranceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_node_map_entrance is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_NODE_WENZHANG: {
          if ("layout/viewholder_node_wenzhang_0".equals(tag)) {
            return new ViewholderNodeWenzhangBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_node_wenzhang is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_NORMAL_ITEM0527: {
          if ("layout/viewholder_normal_item0527_0".equals(tag)) {
            // viewholder_normal_item0527 builds VhniItemBinding. The 0527 suffix of the layout
            // name appears only in the tag.
            return new VhniItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_normal_item0527 is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_NORMAL_ITEM0603: {
          if ("layout/viewholder_normal_item0603_0".equals(tag)) {
            return new ViewholderNormalItem0603BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_normal_item0603 is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_NORMAL_ITEM0612: {
          if ("layout/viewholder_normal_item0612_0".equals(tag)) {
            return new ViewholderNormalItem0612BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_normal_item0612 is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_NORMAL_ITEM0619: {
          if ("layout/viewholder_normal_item0619_0".equals(tag)) {
            // viewholder_normal_item0619 builds NormalItemBinding with no suffix, while 0603 and
            // 0612 above keep theirs in ViewholderNormalItem0603BindingImpl and
            // ViewholderNormalItem0612BindingImpl.
            return new NormalItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_normal_item0619 is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_NORMAL_ITEM0910: {
          if ("layout/viewholder_normal_item0910_0".equals(tag)) {
            // viewholder_normal_item0910 builds NormalItemViewholderBinding, a different class
            // from the NormalItemBinding of the 0619 case even though the names are close.
            return new NormalItemViewholderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_normal_item0910 is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_OPEN_NOTIFICATION: {
          if ("layout/viewholder_open_notification_0".equals(tag)) {
            // viewholder_open_notification builds OpenNotificationItemBinding. The class name
            // trades the Viewholder prefix for an Item suffix.
            return new OpenNotificationItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_open_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_PAIHANGBANG: {
          if ("layout/viewholder_paihangbang_0".equals(tag)) {
            return new ViewholderPaihangbangBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_paihangbang is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_PAIHANGBANG_HEAD: {
          if ("layout/viewholder_paihangbang_head_0".equals(tag)) {
            // viewholder_paihangbang_head builds PaihangbangHeadBindingImpl without the Viewholder
            // prefix, while viewholder_paihangbang, just above, builds
            // ViewholderPaihangbangBindingImpl.
            return new PaihangbangHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_paihangbang_head is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_PROFILE_HEAD: {
          if ("layout/viewholder_profile_head_0".equals(tag)) {
            // viewholder_profile_head builds ProfileHeadBinding, while the viewholder_profile_
            // layouts that follow keep the ViewholderProfile...BindingImpl form.
            return new ProfileHeadBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_profile_head is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_PROFILE_LIST: {
          if ("layout/viewholder_profile_list_0".equals(tag)) {
            return new ViewholderProfileListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_profile_list is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_PROFILE_MARGIN: {
          if ("layout/viewholder_profile_margin_0".equals(tag)) {
            return new ViewholderProfileMarginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_profile_margin is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_PROFILE_STRATEGY: {
          if ("layout/viewholder_profile_strategy_0".equals(tag)) {
            return new ViewholderProfileStrategyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_profile_strategy is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_PROMOTIONS_LIST: {
          if ("layout/viewholder_promotions_list_0".equals(tag)) {
            return new ViewholderPromotionsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_promotions_list is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_PROMOTIONS_LIST_CALENDAR: {
          if ("layout/viewholder_promotions_list_calendar_0".equals(tag)) {
            return new ViewholderPromotionsListCalendarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_promotions_list_calendar is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_PROMOTIONS_YEAR_MONTH: {
          if ("layout/viewholder_promotions_year_month_0".equals(tag)) {
            return new ViewholderPromotionsYearMonthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_promotions_year_month is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_PUBLISH: {
          if ("layout/viewholder_publish_0".equals(tag)) {
            return new ViewholderPublishBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_publish is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_RED_RECOMMEND: {
          if ("layout/viewholder_red_recommend_0".equals(tag)) {
            return new ViewholderRedRecommendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_red_recommend is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_SHAIDAN_CITY: {
          if ("layout/viewholder_shaidan_city_0".equals(tag)) {
            return new ViewholderShaidanCityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_shaidan_city is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_SHAIDAN_CITY2: {
          if ("layout/viewholder_shaidan_city2_0".equals(tag)) {
            return new ViewholderShaidanCity2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_shaidan_city2 is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_SHAIDAN_DQUAN: {
          if ("layout/viewholder_shaidan_dquan_0".equals(tag)) {
            return new ViewholderShaidanDquanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_shaidan_dquan is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_SHAIDAN_DQUAN2: {
          if ("layout/viewholder_shaidan_dquan2_0".equals(tag)) {
            return new ViewholderShaidanDquan2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_shaidan_dquan2 is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_SHAIDAN_ESSENCE: {
          if ("layout/viewholder_shaidan_essence_0".equals(tag)) {
            return new ViewholderShaidanEssenceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_shaidan_essence is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_SHAIDAN_HEAD: {
          if ("layout/viewholder_shaidan_head_0".equals(tag)) {
            return new ViewholderShaidanHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_shaidan_head is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_SHAIDAN_HEAD0: {
          if ("layout/viewholder_shaidan_head0_0".equals(tag)) {
            return new ViewholderShaidanHead0BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_shaidan_head0 is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_SHAIDAN_LIST: {
          if ("layout/viewholder_shaidan_list_0".equals(tag)) {
            return new ViewholderShaidanListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_shaidan_list is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_SHAIDAN_RELATE: {
          if ("layout/viewholder_shaidan_relate_0".equals(tag)) {
            return new ViewholderShaidanRelateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_shaidan_relate is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_TIPS_BIND: {
          if ("layout/viewholder_tips_bind_0".equals(tag)) {
            // viewholder_tips_bind builds TipsAnswerBinding. As with the other renamed classes,
            // the case label and the tag are what tie it to its layout.
            return new TipsAnswerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_tips_bind is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_TOP_TITLE: {
          if ("layout/viewholder_top_title_0".equals(tag)) {
            return new ViewholderTopTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_top_title is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOLDER_VIDEO_COVER: {
          if ("layout/viewholder_video_cover_0".equals(tag)) {
            return new ViewholderVideoCoverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_video_cover is invalid. Received: " + tag);
        }
        case  LAYOUT_XIN_XI_LAYOUT: {
          if ("layout/xin_xi_layout_0".equals(tag)) {
            // xin_xi_layout builds XinXiBinding, dropping "Layout" and the Impl suffix.
            return new XinXiBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for xin_xi_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_XIN_XI_PERSION_LIST_LAYOUT: {
          if ("layout/xin_xi_persion_list_layout_0".equals(tag)) {
            // xin_xi_persion_list_layout builds XinXiPersionBinding, dropping "list_layout". This
            // is the last case; an internal id past it would leave the switch unmatched.
            return new XinXiPersionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for xin_xi_persion_list_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the table returned 0 or no case matched, never after a matching case,
    // because each case either returns or throws. null tells the caller that this mapper has no
    // binding for the layout.
    return null;
  }

  /**
   * Variant for a binding spread over several root views. Null and empty arrays return null
   * straight away, and any other input returns null as well, so this method never builds a
   * binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // No layout has a <merge> root, so none binds to several views.
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder. Given "layout/video_layout_0" it returns
   * R.layout.video_layout, and it returns 0 for null or for any tag not in the table, the same 0
   * that INTERNAL_LAYOUT_ID_LOOKUP uses for "unknown".
   */
  @Override
  public int getLayoutId(String tag) {
    // Checked before the lookup, so a null tag gives 0 without touching the map and without
    // initializing InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    // The first call here initializes InnerLayoutIdLookup and fills its map; later calls only read
    // it. Matching is exact and case-sensitive, so a tag with a trailing space or another folder
    // prefix misses.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only when it is present; unboxing a null would throw
    // NullPointerException, which the ternary avoids.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives the name of a binding variable id through InnerBrLookup. SparseArray.get returns null
   * for a missing key, so convertBrIdToString(23) gives "presenter" while 70 or -1 gives null, and
   * the caller has to cope with that null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers to consult alongside this one: a single instance of the base adapters
   * library's DataBinderMapperImpl. It has the same simple name as this class but lives in another
   * package, hence the fully qualified name.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for the one element it holds. Each call creates a new list and a new mapper object;
    // nothing is cached.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table. As a nested class it is initialized on first access to sKeys, so
   * the 70 puts run only when convertBrIdToString is first called.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 70 matches ids 0 through 69, one name each; SparseArray grows past it if more are
     * added.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(70);

    static {
      // Ids here start at 0, unlike the internal layout ids, because SparseArray.get signals a
      // miss with null rather than 0, so 0 can be a real key.
      sKeys.put(0, "_all");
      sKeys.put(1, "lazyAd");
      sKeys.put(2, "activityViewModel");
      sKeys.put(3, "listPresenter");
      sKeys.put(4, "price");
      sKeys.put(5, "unit");
      sKeys.put(6, "topDetail");
      sKeys.put(7, "userDetail");
      sKeys.put(8, "catalogue");
      sKeys.put(9, "pageIndex");
      sKeys.put(10, "count");
      sKeys.put(11, "subjectDetail");
      sKeys.put(12, "lazyHead");
      sKeys.put(13, "keyword");
      sKeys.put(14, "answerPresenter");
      sKeys.put(15, "info");
      sKeys.put(16, "bottomListener");
      sKeys.put(17, "itemList");
      sKeys.put(18, "subjectPosition");
      sKeys.put(19, "liveDetail");
      sKeys.put(20, "paragraph");
      sKeys.put(21, "billboardPresenter");
      sKeys.put(22, "livePosition");
      sKeys.put(23, "presenter");
      sKeys.put(24, "coordDetailPresenter");
      sKeys.put(25, "detailPresenter");
      sKeys.put(26, "sharePresenter");
      sKeys.put(27, "dianpingPresenter");
      sKeys.put(28, "controller");
      sKeys.put(29, "dataSource");
      sKeys.put(30, "actionPresenter");
      sKeys.put(31, "detailTask");
      sKeys.put(32, "billboardDetail");
      sKeys.put(33, "data");
      sKeys.put(34, "description");
      sKeys.put(35, "activityFragmentPresenter");
      sKeys.put(36, "shareTask");
      sKeys.put(37, "detail");
      sKeys.put(38, "headerDetail");
      sKeys.put(39, "itemPresenter");
      sKeys.put(40, "item");
      sKeys.put(41, "pageTitle");
      sKeys.put(42, "title");
      sKeys.put(43, "subtitle");
      sKeys.put(44, "content");
      sKeys.put(45, "bottomDetail");
      sKeys.put(46, "viewModel");
      sKeys.put(47, "morePresenter");
      sKeys.put(48, "extra");
      sKeys.put(49, "bottomPosition");
      sKeys.put(50, "pagePresenter");
      sKeys.put(51, "model");
      sKeys.put(52, "picker");
      sKeys.put(53, "position");
      sKeys.put(54, "reloadState");
      sKeys.put(55, "secondaryPresenter");
      sKeys.put(56, "share");
      sKeys.put(57, "sortIndex");
      // Several names share a prefix, such as task (58), taskBillboardDetail (59), taskReload (60)
      // and taskShare (61). Each is a separate id, and lookups match the id, never part of the
      // text.
      sKeys.put(58, "task");
      sKeys.put(59, "taskBillboardDetail");
      sKeys.put(60, "taskReload");
      sKeys.put(61, "taskShare");
      sKeys.put(62, "timeViewModel");
      sKeys.put(63, "topPosition");
      sKeys.put(64, "type");
      sKeys.put(65, "uploadTask");
      sKeys.put(66, "userPosition");
      sKeys.put(67, "userPresenter");
      sKeys.put(68, "vm");
      // 69 is the highest id, one below the capacity passed to the array above.
      sKeys.put(69, "webViewModel");
    }
  }

  /**
   * Holds the tag-to-layout-id map used by getLayoutId. Like InnerBrLookup, it is initialized only
   * on first use, so the 197 string keys are built only if a tag lookup is ever made.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keyed by String because tags are text. 197 is an initial capacity, not a limit. With the
     * default load factor of 0.75, a HashMap grows once its entry count passes three quarters of
     * its table size, so this argument doesn't promise the map will never resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(197);

    static {
      // Each key is exactly the string that one case in getDataBinder accepts, and each value is
      // the R.layout id that leads to that case. So getDataBinder(c, v, getLayoutId(tag)), for a
      // view v carrying that tag, reaches the case that accepts it, as long as the two lists stay
      // in step.
      sKeys.put("layout/activity_exchange_rate_0", com.zenvabex.app.R.layout.activity_exchange_rate);
      sKeys.put("layout/activity_info_node_list_0", com.zenvabex.app.R.layout.activity_info_node_list);
      sKeys.put("layout/activity_strategy_layout_0", com.zenvabex.app.R.layout.activity_strategy_layout);
      sKeys.put("layout/album_layout0_0", com.zenvabex.app.R.layout.album_layout0);
      sKeys.put("layout/album_layout1_0", com.zenvabex.app.R.layout.album_layout1);
      sKeys.put("layout/ami1_layout_0", com.zenvabex.app.R.layout.ami1_layout);
      sKeys.put("layout/api_debug_layout_0", com.zenvabex.app.R.layout.api_debug_layout);
      sKeys.put("layout/api_record_detail_0", com.zenvabex.app.R.layout.api_record_detail);
      sKeys.put("layout/api_record_layout_0", com.zenvabex.app.R.layout.api_record_layout);
      sKeys.put("layout/article_detail_top_view_0", com.zenvabex.app.R.layout.article_detail_top_view);
      sKeys.put("layout/article_fragment_layout_0", com.zenvabex.app.R.layout.article_fragment_layout);
      sKeys.put("layout/article_layout_0121_0", com.zenvabex.app.R.layout.article_layout_0121);
      sKeys.put("layout/audit_layout_0", com.zenvabex.app.R.layout.audit_layout);
      sKeys.put("layout/audit_refuse_layout_0", com.zenvabex.app.R.layout.audit_refuse_layout);
      sKeys.put("layout/baidu_map_layout_0", com.zenvabex.app.R.layout.baidu_map_layout);
      sKeys.put("layout/billboard_detail_layout_0", com.zenvabex.app.R.layout.billboard_detail_layout);
      sKeys.put("layout/billboard_layout_0", com.zenvabex.app.R.layout.billboard_layout);
      sKeys.put("layout/city_layout_0", com.zenvabex.app.R.layout.city_layout);
      sKeys.put("layout/collect_fragment_layout_0", com.zenvabex.app.R.layout.collect_fragment_layout);
      sKeys.put("layout/comment_activity_0", com.zenvabex.app.R.layout.comment_activity);
      sKeys.put("layout/comment_head_guidance_0", com.zenvabex.app.R.layout.comment_head_guidance);
      sKeys.put("layout/comment_list_fragment_layout_0", com.zenvabex.app.R.layout.comment_list_fragment_layout);
      sKeys.put("layout/config_spector_layout_0", com.zenvabex.app.R.layout.config_spector_layout);
      sKeys.put("layout/coord_detail2_0", com.zenvabex.app.R.layout.coord_detail2);
      sKeys.put("layout/coord_dianping_detail_0", com.zenvabex.app.R.layout.coord_dianping_detail);
      sKeys.put("layout/coord_dianping_detail_l2_0", com.zenvabex.app.R.layout.coord_dianping_detail_l2);
      sKeys.put("layout/coord_dianping_editor_layout_0", com.zenvabex.app.R.layout.coord_dianping_editor_layout);
      sKeys.put("layout/coord_dianping_list_layout_0", com.zenvabex.app.R.layout.coord_dianping_list_layout);
      sKeys.put("layout/coord_dianping_list_layout2_0", com.zenvabex.app.R.layout.coord_dianping_list_layout2);
      sKeys.put("layout/create_map_activity_layout_0", com.zenvabex.app.R.layout.create_map_activity_layout);
      sKeys.put("layout/create_map_layout_0", com.zenvabex.app.R.layout.create_map_layout);
      sKeys.put("layout/d_profile_layout_0", com.zenvabex.app.R.layout.d_profile_layout);
      sKeys.put("layout/d_quan_fragment_layout_0", com.zenvabex.app.R.layout.d_quan_fragment_layout);
      sKeys.put("layout/discovery_item_answer_0", com.zenvabex.app.R.layout.discovery_item_answer);
      sKeys.put("layout/discovery_item_live_0", com.zenvabex.app.R.layout.discovery_item_live);
      sKeys.put("layout/discovery_layout_display_type_0", com.zenvabex.app.R.layout.discovery_layout_display_type);
      sKeys.put("layout/discovery_layout_fragment_subject_0", com.zenvabex.app.R.layout.discovery_layout_fragment_subject);
      sKeys.put("layout/discovery_layout_fragment_subject_live_0", com.zenvabex.app.R.layout.discovery_layout_fragment_subject_live);
      sKeys.put("layout/discovery_layout_fragment_user_0", com.zenvabex.app.R.layout.discovery_layout_fragment_user);
      sKeys.put("layout/discovery_layout_info_bottom_qaa_0", com.zenvabex.app.R.layout.discovery_layout_info_bottom_qaa);
      sKeys.put("layout/gxh_layout_0", com.zenvabex.app.R.layout.gxh_layout);
      sKeys.put("layout/hangxian_jiage_layout_0", com.zenvabex.app.R.layout.hangxian_jiage_layout);
      sKeys.put("layout/html_layout0_0", com.zenvabex.app.R.layout.html_layout0);
      sKeys.put("layout/html_layout1_0", com.zenvabex.app.R.layout.html_layout1);
      sKeys.put("layout/html_layout2_0", com.zenvabex.app.R.layout.html_layout2);
      sKeys.put("layout/include_bottom_comment0_0", com.zenvabex.app.R.layout.include_bottom_comment0);
      sKeys.put("layout/include_comment_black_alpha_0", com.zenvabex.app.R.layout.include_comment_black_alpha);
      sKeys.put("layout/include_comment_view_0", com.zenvabex.app.R.layout.include_comment_view);
      sKeys.put("layout/include_failed_0", com.zenvabex.app.R.layout.include_failed);
      sKeys.put("layout/include_lazy_stragety_head_0", com.zenvabex.app.R.layout.include_lazy_stragety_head);
      sKeys.put("layout/include_user0_0", com.zenvabex.app.R.layout.include_user0);
      sKeys.put("layout/include_user1_0", com.zenvabex.app.R.layout.include_user1);
      sKeys.put("layout/include_zan_right0_0", com.zenvabex.app.R.layout.include_zan_right0);
      sKeys.put("layout/info_node_from_detail_layout_0", com.zenvabex.app.R.layout.info_node_from_detail_layout);
      sKeys.put("layout/info_node_layout_0", com.zenvabex.app.R.layout.info_node_layout);
      sKeys.put("layout/item_info_node_relate_for_search_0", com.zenvabex.app.R.layout.item_info_node_relate_for_search);
      sKeys.put("layout/item_map_zdy_search_0", com.zenvabex.app.R.layout.item_map_zdy_search);
      sKeys.put("layout/item_map_zdy_search_jianyi_0", com.zenvabex.app.R.layout.item_map_zdy_search_jianyi);
      sKeys.put("layout/layout_live_comment_list_0", com.zenvabex.app.R.layout.layout_live_comment_list);
      sKeys.put("layout/layout_load_failed_0", com.zenvabex.app.R.layout.layout_load_failed);
      sKeys.put("layout/layout_load_failed_0121_0", com.zenvabex.app.R.layout.layout_load_failed_0121);
      sKeys.put("layout/layout_upload_pic_0", com.zenvabex.app.R.layout.layout_upload_pic);
      sKeys.put("layout/lazy_map_jilu_list_layout_0", com.zenvabex.app.R.layout.lazy_map_jilu_list_layout);
      sKeys.put("layout/lazy_map_strategy_layout_0", com.zenvabex.app.R.layout.lazy_map_strategy_layout);
      sKeys.put("layout/lazy_map_strategy_layout_add_hotel_0", com.zenvabex.app.R.layout.lazy_map_strategy_layout_add_hotel);
      sKeys.put("layout/lazy_map_strategy_layout_baidu_zdy_0", com.zenvabex.app.R.layout.lazy_map_strategy_layout_baidu_zdy);
      sKeys.put("layout/lazy_map_strategy_layout_comment_zdy_0", com.zenvabex.app.R.layout.lazy_map_strategy_layout_comment_zdy);
      sKeys.put("layout/lazy_map_strategy_layout_list_zdy_0", com.zenvabex.app.R.layout.lazy_map_strategy_layout_list_zdy);
      sKeys.put("layout/lazy_map_strategy_layout_tengxun_0", com.zenvabex.app.R.layout.lazy_map_strategy_layout_tengxun);
      sKeys.put("layout/lazy_map_strategy_layout_tengxun_zdy_0", com.zenvabex.app.R.layout.lazy_map_strategy_layout_tengxun_zdy);
      sKeys.put("layout/lazy_map_strategy_layout_which_0", com.zenvabex.app.R.layout.lazy_map_strategy_layout_which);
      sKeys.put("layout/lazy_map_strategy_list_fragment_0", com.zenvabex.app.R.layout.lazy_map_strategy_list_fragment);
      sKeys.put("layout/lazy_map_strategy_list_fragment0512_0", com.zenvabex.app.R.layout.lazy_map_strategy_list_fragment0512);
      sKeys.put("layout/lazy_map_strategy_list_layout_0", com.zenvabex.app.R.layout.lazy_map_strategy_list_layout);
      sKeys.put("layout/lazy_map_strategy_title_faceimg_layout_0", com.zenvabex.app.R.layout.lazy_map_strategy_title_faceimg_layout);
      sKeys.put("layout/lazy_strategy_fragment_layout_0", com.zenvabex.app.R.layout.lazy_strategy_fragment_layout);
      sKeys.put("layout/lazy_strategy_layout_0", com.zenvabex.app.R.layout.lazy_strategy_layout);
      sKeys.put("layout/lazy_strategy_list_layout_0", com.zenvabex.app.R.layout.lazy_strategy_list_layout);
      sKeys.put("layout/lazy_strategy_logs_layout_0", com.zenvabex.app.R.layout.lazy_strategy_logs_layout);
      sKeys.put("layout/line_edit_layout_0", com.zenvabex.app.R.layout.line_edit_layout);
      sKeys.put("layout/live_add_live_item_0", com.zenvabex.app.R.layout.live_add_live_item);
      sKeys.put("layout/live_detail_layout_0", com.zenvabex.app.R.layout.live_detail_layout);
      sKeys.put("layout/live_list_activity_head_0", com.zenvabex.app.R.layout.live_list_activity_head);
      sKeys.put("layout/live_list_fragment0_0", com.zenvabex.app.R.layout.live_list_fragment0);
      sKeys.put("layout/live_list_fragment_0512_0", com.zenvabex.app.R.layout.live_list_fragment_0512);
      sKeys.put("layout/live_list_fragment_layout_0", com.zenvabex.app.R.layout.live_list_fragment_layout);
      sKeys.put("layout/live_list_layout0920_0", com.zenvabex.app.R.layout.live_list_layout0920);
      sKeys.put("layout/live_publish_layout_0", com.zenvabex.app.R.layout.live_publish_layout);
      sKeys.put("layout/me_answer_detail_layout_0", com.zenvabex.app.R.layout.me_answer_detail_layout);
      sKeys.put("layout/me_answer_layout_0", com.zenvabex.app.R.layout.me_answer_layout);
      sKeys.put("layout/me_fragment_0314_0", com.zenvabex.app.R.layout.me_fragment_0314);
      sKeys.put("layout/merchandise_list_layout_0", com.zenvabex.app.R.layout.merchandise_list_layout);
      sKeys.put("layout/mixture_fragment_layout_0", com.zenvabex.app.R.layout.mixture_fragment_layout);
      sKeys.put("layout/my_info_layout_0", com.zenvabex.app.R.layout.my_info_layout);
      sKeys.put("layout/pai_hang_bang_layout_0", com.zenvabex.app.R.layout.pai_hang_bang_layout);
      sKeys.put("layout/partner_fragment_layout_0", com.zenvabex.app.R.layout.partner_fragment_layout);
      sKeys.put("layout/persion_activity_layout_0", com.zenvabex.app.R.layout.persion_activity_layout);
      sKeys.put("layout/persion_fragment_layout_0", com.zenvabex.app.R.layout.persion_fragment_layout);
      sKeys.put("layout/pl_choose_areas2_0", com.zenvabex.app.R.layout.pl_choose_areas2);
      sKeys.put("layout/promotions_calendar_layout_0", com.zenvabex.app.R.layout.promotions_calendar_layout);
      sKeys.put("layout/promotions_layout0910_0", com.zenvabex.app.R.layout.promotions_layout0910);
      sKeys.put("layout/promotions_list_layout_0", com.zenvabex.app.R.layout.promotions_list_layout);
      sKeys.put("layout/push_list_layout_0", com.zenvabex.app.R.layout.push_list_layout);
      sKeys.put("layout/reference_activity_layout_0", com.zenvabex.app.R.layout.reference_activity_layout);
      sKeys.put("layout/screen_ad_layout_0", com.zenvabex.app.R.layout.screen_ad_layout);
      sKeys.put("layout/search_activity_regionview_0", com.zenvabex.app.R.layout.search_activity_regionview);
      sKeys.put("layout/search_fail_layout_0", com.zenvabex.app.R.layout.search_fail_layout);
      sKeys.put("layout/search_ing_layout_0", com.zenvabex.app.R.layout.search_ing_layout);
      sKeys.put("layout/shaidan_city_layout_0", com.zenvabex.app.R.layout.shaidan_city_layout);
      sKeys.put("layout/shaidan_disclose_detail_0", com.zenvabex.app.R.layout.shaidan_disclose_detail);
      sKeys.put("layout/shaidan_disclose_history_0", com.zenvabex.app.R.layout.shaidan_disclose_history);
      sKeys.put("layout/shaidan_disclose_time_layout_0", com.zenvabex.app.R.layout.shaidan_disclose_time_layout);
      sKeys.put("layout/shaidan_filter_detail_0", com.zenvabex.app.R.layout.shaidan_filter_detail);
      sKeys.put("layout/shaidan_filter_layout_0", com.zenvabex.app.R.layout.shaidan_filter_layout);
      sKeys.put("layout/shaidan_fragment_layout_0", com.zenvabex.app.R.layout.shaidan_fragment_layout);
      sKeys.put("layout/shaidan_hang_kong_layout_0", com.zenvabex.app.R.layout.shaidan_hang_kong_layout);
      sKeys.put("layout/shaidan_hang_kong_write_layout_0", com.zenvabex.app.R.layout.shaidan_hang_kong_write_layout);
      sKeys.put("layout/shaidan_list_fragment_layout_0", com.zenvabex.app.R.layout.shaidan_list_fragment_layout);
      sKeys.put("layout/shaidan_mine_layout_0", com.zenvabex.app.R.layout.shaidan_mine_layout);
      sKeys.put("layout/shaidan_options_layout_0", com.zenvabex.app.R.layout.shaidan_options_layout);
      sKeys.put("layout/shaidan_publish_layout_0", com.zenvabex.app.R.layout.shaidan_publish_layout);
      sKeys.put("layout/shaidan_time_selector_layout_0", com.zenvabex.app.R.layout.shaidan_time_selector_layout);
      sKeys.put("layout/strategy_list_layout_0", com.zenvabex.app.R.layout.strategy_list_layout);
      sKeys.put("layout/tooltip_layout_0", com.zenvabex.app.R.layout.tooltip_layout);
      sKeys.put("layout/tu_shang_bei_zhu_edit_layout_0", com.zenvabex.app.R.layout.tu_shang_bei_zhu_edit_layout);
      sKeys.put("layout/video_capture_layout_0", com.zenvabex.app.R.layout.video_capture_layout);
      sKeys.put("layout/video_cover_layout_0", com.zenvabex.app.R.layout.video_cover_layout);
      // Trace: "layout/video_layout_0" maps to R.layout.video_layout, which
      // INTERNAL_LAYOUT_ID_LOOKUP turns into 128. The LAYOUT_VIDEO_LAYOUT case then accepts a root
      // carrying that same tag.
      sKeys.put("layout/video_layout_0", com.zenvabex.app.R.layout.video_layout);
      sKeys.put("layout/viewholder_ad0_0", com.zenvabex.app.R.layout.viewholder_ad0);
      sKeys.put("layout/viewholder_ad_banner_0", com.zenvabex.app.R.layout.viewholder_ad_banner);
      sKeys.put("layout/viewholder_ad_node_0", com.zenvabex.app.R.layout.viewholder_ad_node);
      sKeys.put("layout/viewholder_addhotel_0", com.zenvabex.app.R.layout.viewholder_addhotel);
      sKeys.put("layout/viewholder_article_bind_0", com.zenvabex.app.R.layout.viewholder_article_bind);
      sKeys.put("layout/viewholder_audit_sda_0", com.zenvabex.app.R.layout.viewholder_audit_sda);
      sKeys.put("layout/viewholder_billboard_detail_head_0", com.zenvabex.app.R.layout.viewholder_billboard_detail_head);
      sKeys.put("layout/viewholder_billboard_list_0", com.zenvabex.app.R.layout.viewholder_billboard_list);
      sKeys.put("layout/viewholder_billboard_list_item_0", com.zenvabex.app.R.layout.viewholder_billboard_list_item);
      sKeys.put("layout/viewholder_billboard_list_more_0", com.zenvabex.app.R.layout.viewholder_billboard_list_more);
      sKeys.put("layout/viewholder_card0_0", com.zenvabex.app.R.layout.viewholder_card0);
      sKeys.put("layout/viewholder_card2_0", com.zenvabex.app.R.layout.viewholder_card2);
      sKeys.put("layout/viewholder_catalogue0_0", com.zenvabex.app.R.layout.viewholder_catalogue0);
      sKeys.put("layout/viewholder_city3_0", com.zenvabex.app.R.layout.viewholder_city3);
      sKeys.put("layout/viewholder_comment_0", com.zenvabex.app.R.layout.viewholder_comment);
      sKeys.put("layout/viewholder_comment_top0_0", com.zenvabex.app.R.layout.viewholder_comment_top0);
      sKeys.put("layout/viewholder_create_time_0", com.zenvabex.app.R.layout.viewholder_create_time);
      sKeys.put("layout/viewholder_dialog_bottom0_0", com.zenvabex.app.R.layout.viewholder_dialog_bottom0);
      sKeys.put("layout/viewholder_dialog_top0_0", com.zenvabex.app.R.layout.viewholder_dialog_top0);
      sKeys.put("layout/viewholder_dianping_list_item_0", com.zenvabex.app.R.layout.viewholder_dianping_list_item);
      sKeys.put("layout/viewholder_dianping_list_item2_0", com.zenvabex.app.R.layout.viewholder_dianping_list_item2);
      sKeys.put("layout/viewholder_disclose_history_0", com.zenvabex.app.R.layout.viewholder_disclose_history);
      sKeys.put("layout/viewholder_disclose_relate_0", com.zenvabex.app.R.layout.viewholder_disclose_relate);
      sKeys.put("layout/viewholder_hangxian_jiage_0", com.zenvabex.app.R.layout.viewholder_hangxian_jiage);
      sKeys.put("layout/viewholder_hot_location_0", com.zenvabex.app.R.layout.viewholder_hot_location);
      sKeys.put("layout/viewholder_hot_location_type_0", com.zenvabex.app.R.layout.viewholder_hot_location_type);
      sKeys.put("layout/viewholder_item_more_0", com.zenvabex.app.R.layout.viewholder_item_more);
      sKeys.put("layout/viewholder_lazy_map_list_0", com.zenvabex.app.R.layout.viewholder_lazy_map_list);
      sKeys.put("layout/viewholder_live0_0", com.zenvabex.app.R.layout.viewholder_live0);
      sKeys.put("layout/viewholder_live_gif0_0", com.zenvabex.app.R.layout.viewholder_live_gif0);
      sKeys.put("layout/viewholder_live_head_0", com.zenvabex.app.R.layout.viewholder_live_head);
      sKeys.put("layout/viewholder_live_list_0", com.zenvabex.app.R.layout.viewholder_live_list);
      sKeys.put("layout/viewholder_lzb0_0", com.zenvabex.app.R.layout.viewholder_lzb0);
      sKeys.put("layout/viewholder_lzb1_0", com.zenvabex.app.R.layout.viewholder_lzb1);
      sKeys.put("layout/viewholder_more0_0", com.zenvabex.app.R.layout.viewholder_more0);
      sKeys.put("layout/viewholder_node_beizhu_0", com.zenvabex.app.R.layout.viewholder_node_beizhu);
      sKeys.put("layout/viewholder_node_map_entrance_0", com.zenvabex.app.R.layout.viewholder_node_map_entrance);
      sKeys.put("layout/viewholder_node_wenzhang_0", com.zenvabex.app.R.layout.viewholder_node_wenzhang);
      sKeys.put("layout/viewholder_normal_item0527_0", com.zenvabex.app.R.layout.viewholder_normal_item0527);
      sKeys.put("layout/viewholder_normal_item0603_0", com.zenvabex.app.R.layout.viewholder_normal_item0603);
      sKeys.put("layout/viewholder_normal_item0612_0", com.zenvabex.app.R.layout.viewholder_normal_item0612);
      sKeys.put("layout/viewholder_normal_item0619_0", com.zenvabex.app.R.layout.viewholder_normal_item0619);
      sKeys.put("layout/viewholder_normal_item0910_0", com.zenvabex.app.R.layout.viewholder_normal_item0910);
      sKeys.put("layout/viewholder_open_notification_0", com.zenvabex.app.R.layout.viewholder_open_notification);
      sKeys.put("layout/viewholder_paihangbang_0", com.zenvabex.app.R.layout.viewholder_paihangbang);
      sKeys.put("layout/viewholder_paihangbang_head_0", com.zenvabex.app.R.layout.viewholder_paihangbang_head);
      sKeys.put("layout/viewholder_profile_head_0", com.zenvabex.app.R.layout.viewholder_profile_head);
      sKeys.put("layout/viewholder_profile_list_0", com.zenvabex.app.R.layout.viewholder_profile_list);
      sKeys.put("layout/viewholder_profile_margin_0", com.zenvabex.app.R.layout.viewholder_profile_margin);
      sKeys.put("layout/viewholder_profile_strategy_0", com.zenvabex.app.R.layout.viewholder_profile_strategy);
      sKeys.put("layout/viewholder_promotions_list_0", com.zenvabex.app.R.layout.viewholder_promotions_list);
      sKeys.put("layout/viewholder_promotions_list_calendar_0", com.zenvabex.app.R.layout.viewholder_promotions_list_calendar);
      sKeys.put("layout/viewholder_promotions_year_month_0", com.zenvabex.app.R.layout.viewholder_promotions_year_month);
      sKeys.put("layout/viewholder_publish_0", com.zenvabex.app.R.layout.viewholder_publish);
      sKeys.put("layout/viewholder_red_recommend_0", com.zenvabex.app.R.layout.viewholder_red_recommend);
      sKeys.put("layout/viewholder_shaidan_city_0", com.zenvabex.app.R.layout.viewholder_shaidan_city);
      sKeys.put("layout/viewholder_shaidan_city2_0", com.zenvabex.app.R.layout.viewholder_shaidan_city2);
      sKeys.put("layout/viewholder_shaidan_dquan_0", com.zenvabex.app.R.layout.viewholder_shaidan_dquan);
      sKeys.put("layout/viewholder_shaidan_dquan2_0", com.zenvabex.app.R.layout.viewholder_shaidan_dquan2);
      sKeys.put("layout/viewholder_shaidan_essence_0", com.zenvabex.app.R.layout.viewholder_shaidan_essence);
      sKeys.put("layout/viewholder_shaidan_head_0", com.zenvabex.app.R.layout.viewholder_shaidan_head);
      sKeys.put("layout/viewholder_shaidan_head0_0", com.zenvabex.app.R.layout.viewholder_shaidan_head0);
      sKeys.put("layout/viewholder_shaidan_list_0", com.zenvabex.app.R.layout.viewholder_shaidan_list);
      sKeys.put("layout/viewholder_shaidan_relate_0", com.zenvabex.app.R.layout.viewholder_shaidan_relate);
      sKeys.put("layout/viewholder_tips_bind_0", com.zenvabex.app.R.layout.viewholder_tips_bind);
      sKeys.put("layout/viewholder_top_title_0", com.zenvabex.app.R.layout.viewholder_top_title);
      sKeys.put("layout/viewholder_video_cover_0", com.zenvabex.app.R.layout.viewholder_video_cover);
      sKeys.put("layout/xin_xi_layout_0", com.zenvabex.app.R.layout.xin_xi_layout);
      // Last of the 197 keys, matching the last case. A tag added to the switch but not here would
      // still bind through getDataBinder, yet getLayoutId would return 0 for it.
      sKeys.put("layout/xin_xi_persion_list_layout_0", com.zenvabex.app.R.layout.xin_xi_persion_list_layout);
    }
  }
}
