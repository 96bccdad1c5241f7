/*
 * Holds one flat, mutable record that is filled from server responses and screen state, with
 * hundreds of independent fields. Almost every field is exposed through a getter that returns the
 * field itself and a setter that assigns the argument unchanged, with no validation, conversion or
 * copying, so no field depends on another and setters may be called in any order. Many fields are
 * lists of Info or point to another Info, so one instance can be the root of a whole tree of
 * nested records. The only method with logic is writeObject, which blanks the two SpannableString
 * fields while Java serialization writes the object and puts them back afterwards, so those two
 * fields never reach the stream.
 */
package com.mvc.info;

import android.text.SpannableString;

import com.mvc.bean.InfoNodeInfoBean;
import com.mvc.bean.RegionSearchBean;
import com.mvc.tag.Tag;
import com.lorvinix.model.AdModel;
import com.lorvinix.model.FormModel;
import com.lorvinix.model.MapModel;
import com.lorvinix.model.RegionModel;
import com.lorvinix.model.StreamModel;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable with default field-by-field writing, so every object stored in a
 * non-transient field must also be serializable when the record is written. That includes list
 * elements, the model objects and anything placed in the Object lists; otherwise writing throws
 * NotSerializableException. No serialVersionUID is declared, so the runtime derives one from the
 * class's members. Adding, removing or retyping any field changes that value, and streams written
 * before the change then fail to read back with InvalidClassException.
 */
public class Info implements Serializable {
    /**
     * Its name starts with a capital letter, unlike its neighbours, but its accessors keep the
     * usual casing: getUserInfo_activate and setUserInfo_activate read and write this field.
     */
    private String UserInfo_activate;
    private String acount;
    private String action_;
    private String add_status;
    private String address;
    private String adminStatus;
    private String aid_;
    private String answer_count;
    private String areaName;
    private String attachment;
    private String author;
    private String authorid;
    private String avatarurl;
    private String backTime;
    /**
     * Primitive booleans such as this one start as false until their setter runs. A false read
     * back cannot tell an unset flag from one set to false.
     */
    private boolean bool_isPhone;
    private boolean booleanAll;
    private boolean booleanPl;
    /**
     * Its accessors are getcTime and setcTime, with a lowercase c after get and set, so a search
     * for getCTime finds nothing.
     */
    private String cTime;
    /**
     * Has no access modifier, so any class in the same package can read or assign it directly
     * without the getter or setter. Both routes touch the same field.
     */
    String captchaToken;
    private String cityName;
    private String classify;
    /**
     * This and the other code-prefixed int fields start at 0 until set, so a code of 0 read back
     * is the same whether the server sent 0 or nothing was assigned.
     */
    private int code;
    private int codeAddInfo;
    private int codeAdminInfo;
    private int codeArticleDrafts;
    private int codeFans;
    private int codePost;
    private int codeRegisterFrom;
    private int codeThread;
    private int codeTopActivie;
    /**
     * A String field separate from the int field code. Setting one never updates the other.
     */
    private String code_num;
    private String collect;
    private String comment;
    private String comment_count;
    private String comtype;
    private String content;
    private String coord_classify;
    private String coord_commentCommentId;
    private String coord_commentCount;
    private String coord_commentId;
    private String coord_commentUserTime;
    private String coord_commentUserZan;
    private String coord_cost;
    private String coord_keyid;
    private String coord_location;
    private String coord_name;
    private String coord_origin;
    private String coord_scenicid;
    private String coord_score;
    private String coord_title;
    private String coord_title_cn;
    private String count_comment;
    private String count_concern;
    private String count_follow;
    private String count_thread;
    private String count_zan;
    /**
     * Public, so callers can assign it directly as well as through setCountryListInfo. Either way
     * the field holds the caller's list object itself, not a copy.
     */
    public List<Info> countryListInfo;
    private int countryOrRegion;
    /**
     * This and the following date fields are primitive longs that default to 0. Nothing in this
     * record keeps them consistent with one another or with dateline.
     */
    private long dateDay;
    private long dateMinute;
    private String dateOld;
    private long dateSecond;
    private long datehour;
    private String dateline;
    /**
     * Null until setDescribeList is called. Callers that iterate it must check for null first.
     */
    private List<String> describeList;
    private String description;
    private String detailAuthorId;
    private String detailContent;
    private String detail_Address;
    private String detail_content;
    private String digest;
    private String displayorder;
    private String displayorderBottom1;
    private String errorMsg;
    private String faceImg;
    private String faceImgAid;
    private String fave_count;
    private String favored;
    private String fid;
    private String filesize;
    private String first;
    /**
     * Public String that setFlag and getFlag also reach. A direct assignment and a setter call
     * have the same effect.
     */
    public String flag;
    private String follows;
    private int fromWhere;
    private String from_;
    private String from_id;
    private String from_idtype;
    private String fup;
    private String gender;
    private String gid;
    private String grouptitle;
    private String guideid;
    private String htmlon;
    /**
     * The int id and the String idString are stored separately. Setting one leaves the other
     * unchanged.
     */
    private int id;
    private String idString;
    private String image;
    /**
     * A list of strings, distinct from the String field img600 further down. getImage600 returns
     * this list, while getImg600 returns that single string.
     */
    private List<String> image600;
    private String imageHeight;
    private String imagePath;
    private String imageWidth;
    private String imageurl;
    private String img_path;
    private String img_path_5s;
    private String img_path_6p;
    private String invisible;
    /**
     * For this and the other is-prefixed primitive booleans, the setter drops the prefix
     * (setEssence, setRecommend, setSelected, setTop_), while the getter keeps it.
     */
    private boolean isEssence;
    private String isFav;
    private boolean isRecommend;
    private boolean isSelected;
    private boolean isTop_;
    private String isZan;
    private String is_ctag;
    private String is_ftag;
    private String json;
    private String jsonType;
    String keyWord;
    private String lastdateline;
    private String lastsummary;
    private String lat;
    /**
     * This and the other List<Info> fields let one record carry child records of the same type.
     * Serialization walks the whole tree, and each child runs its own writeObject.
     */
    private List<Info> listBanner;
    public List<Info> listBillboard;
    /**
     * Its elements have a nested bean type, so they must be serializable for this record to be
     * written while the list is non-null.
     */
    private List<InfoNodeInfoBean.MsgBean.RelatedBean> listHotNode;
    private List<Info> listImg;
    private List<Info> listInfo;
    /**
     * Holds Tag objects rather than Info, unlike listTag, which holds Info. The two lists are
     * independent.
     */
    private List<Tag> listLabel;
    private List<Info> listLucky;
    private List<Info> listNavbar;
    /**
     * Its elements are RegionModel objects, which must be serializable whenever this list is set
     * and the record is written.
     */
    private List<RegionModel> listRegion;
    private List<String> listStr;
    private List<Info> listTag;
    private List<Tag> listTag3;
    private List<Info> listTagNew;
    private List<Info> live_hotRegion;
    private List<Info> live_hotTag;
    private String live_hr_id;
    private String live_hr_name;
    private String live_hr_url;
    private String live_ht_content;
    private String live_ht_id;
    private String live_ht_name;
    private List<String> live_images;
    private String live_location;
    private String live_num;
    private String live_tu_http;
    private String live_tu_info;
    private String live_tu_mod;
    private String live_tu_url;
    private String livetags;
    private String lng;
    private String logId;
    private String loginStatus;
    /**
     * Points to another Info, possibly this same instance. ObjectOutputStream writes a repeated
     * object as a back-reference, so a cycle through this field does not loop during writing.
     */
    public Info medalInfo;
    public String medal_level_url;
    public String medal_title;
    public String medal_url;
    private String message;
    private String method_;
    public String mid;
    private String module_;
    private String msgAdminInfo;
    private String msgfrom;
    private String msgfromid;
    private String name;
    private String name_1;
    private String navbar_key;
    private boolean needMaster;
    private boolean needReSend;
    private String newData;
    private String nextid;
    private String note;
    /**
     * Public count-like value stored as a String, so no numeric check or parsing happens when it
     * is set.
     */
    public String numBillboard;
    public String numMerchandise;
    private String opposed;
    private String order;
    private String origin_;
    private List<String> origin_images;
    /**
     * A String kept separately from the int pagesnow below. Neither is derived from the other.
     */
    private String pagenow;
    private int pagesnow;
    private String phoneNum;
    private String picHeight;
    private String pic_name;
    private String pid;
    private int placeCode;
    private String pmid;
    private String position;
    private String price;
    private String province_;
    private String qid_;
    private String rate;
    private String realDetailAddress;
    private String realFid;
    private String realLat;
    private String realLng;
    private String regdate;
    private String regionId;
    private String regionName;
    private String registerAvatarurl;
    private String registerMobileID;
    private String registerStatus;
    private String registerUid;
    private List<Info> relateCoordHotelList;
    public List<Info> relatedLiveList;
    private String reply;
    private String selectedAddress;
    /**
     * Holds a nested bean from the region search result. It is serialized along with the record,
     * so it must be serializable when set.
     */
    private RegionSearchBean.MsgBean selectedInfo;
    private String selectedLat;
    private String selectedLng;
    private String selectedTitle;
    String sendPhoneCodeToken;
    private String short_anme;
    private String sinaId;
    private String sinabind;
    private String sinanick_name;
    private String smsMessageSid;
    private String sortorder;
    private String sorttype_;
    /**
     * The styled text set here is removed for the duration of serialization by writeObject and is
     * absent after a round trip.
     */
    private SpannableString spanStr;
    private String startTime;
    private int start_;
    private String status;
    private String statusTag;
    private String styletype_;
    private String subject;
    private String support;
    private String support_;
    private String supported;
    private String tag;
    private String tagId;
    private String tagName;
    private List<String> tagNameList;
    private String tag_dcp;
    private String tag_img;
    private String tags;
    private String theOrder;
    private String tid;
    /**
     * A boxed Long that stays null until set. Unboxing the result of getTimeLong into a long
     * before it has been set throws NullPointerException.
     */
    private Long timeLong;
    private String title;
    private int topCount;
    private String total_all;
    private String touid;
    private String typeDetail;
    private String type_;
    private String u_uid;
    private String uid;
    private String uidQlist;
    private String url;
    private String userChooseAddress;
    private String userInfo_avatarurl;
    private String userInfo_credits;
    private String userInfo_email;
    private String userInfo_groupid;
    private String userInfo_newpm;
    private String userInfo_newprompt;
    private String userInfo_regdate;
    private String userInfo_uid;
    private String userInfo_username;
    private String user_content;
    private String user_name;
    private String views;
    private String welfareId;
    private String zan;
    private String zanUid;
    private String zanUser;
    /**
     * Public list of Info records, reachable both directly and through getZan_list and
     * setZan_list.
     */
    public List<Info> zan_list;
    /**
     * These explicit null and 0 initializers give the same values Java would assign by default.
     * They are still run each time an instance is constructed.
     */
    private String tempdcp = null;
    private String PDetail_id = null;
    private String partner_cutcontent = null;
    private int partner_num = 0;
    private long partner_backTime = 0L;
    /**
     * Starts null. Holds whatever model object setAdModel is given, which must be serializable for
     * the record to be written.
     */
    private AdModel adModel = null;
    private MapModel mapModel = null;
    /**
     * Initialized to an empty string, so the getter returns "" rather than null until set. A
     * setter call with null still stores null.
     */
    private String videoId = "";
    private String videoUrl = "";
    private String img0 = "";
    /**
     * Public raw ArrayList<Object> fields accept elements of any type. Readers must cast each
     * element, and serialization needs every element to be serializable.
     */
    public ArrayList<Object> ListObject0 = null;
    public ArrayList<Object> ListObject1 = null;
    /**
     * Public model references that start null and may be assigned directly, bypassing setfModel
     * and setStreamModel.
     */
    public FormModel fModel = null;
    public StreamModel streamModel = null;
    /**
     * Starts at -1 while the other position fields start at 0, so an instance whose value was
     * never assigned reads back -1 here.
     */
    public int positionPubuliu = -1;
    private int index_ = 0;
    /**
     * A long defaulting to 0 that is stored and returned unchanged. Nothing in this record sets or
     * interprets it.
     */
    private long httpTag = 0L;
    private int statusComment = 0;
    private String verify_ = "";
    private String lastupdate = "";
    private String typeBehavior = "";
    private int codeActivity = 0;
    private int typeClass = 0;
    private String cacheName1 = "";
    private String cacheName2 = "";
    private String cacheName3 = "";
    private String cacheName1time = "";
    /**
     * A double defaulting to 0.0, separate from the String and long time fields around it.
     */
    private double time1 = 0.0;
    private int cacheTime = 0;
    private long cacheTimeLong = 0L;
    private int cacheTimeType = 0;
    private boolean withBanner = false;
    private boolean withNavBars = false;
    private String showConcernOrConcered = "";
    private int codeOrder = 0;
    /**
     * A long defaulting to 0, separate from cTime, which is a String.
     */
    private long ctimeQiNiu = 0L;
    private String recommendLocation = "";
    private int faceImgChanged = 0;
    private String fcid_ = "";
    private String cid_ = "";
    private String to_comment_id = "";
    private String live_id = "";
    private String to_user_name = "";
    private String g_datetime = "";
    private String p_datetime = "";
    private String purposeName = "";
    private String aidAll = "";
    private int picCount = 0;
    private String codeDrafts = "";
    private String issueType = "";
    private String issueTypeName = "";
    private String urlCache = "";
    private String editOrNot = "";
    private String draftsId = "";
    private String tokenQ = "";
    private String isFollow = "";
    private String isCollect = "";
    private String signature_ = "";
    /**
     * Has no initializer of its own. Its initial FALSE comes from the chained assignment in the
     * next declaration, so removing that chain leaves this field null and getIsPublishNew returns
     * null.
     */
    private Boolean isPublishNew;
    // both flags start as false
    private Boolean isNewList = isPublishNew = Boolean.FALSE;
    /**
     * Width and height pairs for several image kinds, all primitive ints that start at 0 until
     * set.
     */
    private int widLivePic = 0;
    private int heiLivePic = 0;
    private int widArticlePic = 0;
    private int heiArticlePic = 0;
    private int widBanner = 0;
    private int heiBanner = 0;
    /**
     * Starts at 1.0 rather than 0, unlike the other numeric fields, so an unset density reads back
     * as 1.0.
     */
    private float phoneDensity = 1.0F;
    private String img200 = "";
    private String img400 = "";
    private String img600 = "";
    private String imgOrigin = "";
    private int imgCount = 0;
    private int codeBanner = 0;
    private int position_ = 0;
    private int codeService = 0;
    private String user_token = "";
    /**
     * Starts null. Holds the RegionModel given to setRegionModel, separate from the list
     * listRegion.
     */
    private RegionModel regionModel = null;
    private int wid_ = 0;
    private String title_en = "";
    private String title_local = "";
    /**
     * Package-level Strings initialized to "". Classes in the same package can write them
     * directly, and a direct write of null replaces the empty default.
     */
    String belongid = "";
    String tagTitle = "";
    String mapZoom = "";
    String maptype = "";
    String nickname = "";
    String showname = "";
    String timezone = "";
    String type = "";
    String weathercode = "";
    private String boundId = "";
    private String bubble_ = "";
    private String bubbleID_ = "";
    private boolean showBubble_ = false;
    String region_essence = "";
    String tagPlaceName = "";
    /**
     * Starts at 1.0 like phoneDensity, not 0.
     */
    private float percentage_ = 1.0F;
    /**
     * Public String initialized to "". It is only stored and returned here and plays no part in
     * any request made by this class.
     */
    public String retrofitBaseUrl = "";
    /**
     * Public ints that start at 0 and may be assigned directly or through their setters.
     */
    public int viewType = 0;
    public int positionClick = 0;
    /**
     * Public and nulled by writeObject during serialization. A direct assignment made by another
     * thread while a write is in progress is overwritten when writeObject restores the saved
     * value.
     */
    public SpannableString spanStrAll = null;
    public String customId = "";
    public String customParams = "";
    public boolean withRegion = false;
    /**
     * Five public generic String slots, each initialized to "" and unrelated to one another within
     * this record.
     */
    public String params1 = "";
    public String params2 = "";
    public String params3 = "";
    public String params4 = "";
    public String params5 = "";
    public String nid = "";
    public String units = "";
    /**
     * Public int that starts at 0. It is stored and returned unchanged.
     */
    public int num_remove = 0;
    public boolean isWonDev = false;
    public boolean whisper_ = false;
    public String program = "";
    public boolean is_browsing_history = false;
    public boolean expired = false;
    /**
     * List of any objects that starts null. Each element must be serializable when the record is
     * written.
     */
    public List<Object> listPromotionModel = null;
    /**
     * Package-level boolean whose accessors are isInCn and setInCn, without a get prefix.
     */
    boolean isInCn = false;

    /**
     * Each getter in this run returns the field itself. For lists and other mutable objects that
     * means the caller shares state with this record.
     */
    public String getAcount() {
        return this.acount;
    }

    public String getAction_() {
        return this.action_;
    }

    public AdModel getAdModel() {
        return this.adModel;
    }

    public String getAdd_status() {
        return this.add_status;
    }

    public String getAddress() {
        return this.address;
    }

    public String getAdminStatus() {
        return this.adminStatus;
    }

    public String getAidAll() {
        return this.aidAll;
    }

    public String getAid_() {
        return this.aid_;
    }

    public String getAnswer_count() {
        return this.answer_count;
    }

    public String getAreaName() {
        return this.areaName;
    }

    public String getAttachment() {
        return this.attachment;
    }

    public String getAuthor() {
        return this.author;
    }

    public String getAuthorid() {
        return this.authorid;
    }

    public String getAvatarurl() {
        return this.avatarurl;
    }

    public String getBackTime() {
        return this.backTime;
    }

    public String getBelongid() {
        return this.belongid;
    }

    /**
     * Returns the same field as isBooleanPl, so both accessors always agree.
     */
    public boolean getBooleanPl() {
        return this.booleanPl;
    }

    public String getBoundId() {
        return this.boundId;
    }

    public String getBubbleID_() {
        return this.bubbleID_;
    }

    public String getBubble_() {
        return this.bubble_;
    }

    public String getCacheName1() {
        return this.cacheName1;
    }

    public String getCacheName1time() {
        return this.cacheName1time;
    }

    public String getCacheName2() {
        return this.cacheName2;
    }

    public String getCacheName3() {
        return this.cacheName3;
    }

    public int getCacheTime() {
        return this.cacheTime;
    }

    public long getCacheTimeLong() {
        return this.cacheTimeLong;
    }

    public int getCacheTimeType() {
        return this.cacheTimeType;
    }

    public String getCaptchaToken() {
        return this.captchaToken;
    }

    public String getCid_() {
        return this.cid_;
    }

    public String getCityName() {
        return this.cityName;
    }

    public String getClassify() {
        return this.classify;
    }

    public int getCode() {
        return this.code;
    }

    public int getCodeActivity() {
        return this.codeActivity;
    }

    public int getCodeAddInfo() {
        return this.codeAddInfo;
    }

    public int getCodeAdminInfo() {
        return this.codeAdminInfo;
    }

    public int getCodeArticleDrafts() {
        return this.codeArticleDrafts;
    }

    public int getCodeBanner() {
        return this.codeBanner;
    }

    public String getCodeDrafts() {
        return this.codeDrafts;
    }

    public int getCodeFans() {
        return this.codeFans;
    }

    public int getCodeOrder() {
        return this.codeOrder;
    }

    public int getCodePost() {
        return this.codePost;
    }

    public int getCodeRegisterFrom() {
        return this.codeRegisterFrom;
    }

    public int getCodeService() {
        return this.codeService;
    }

    public int getCodeThread() {
        return this.codeThread;
    }

    public int getCodeTopActivie() {
        return this.codeTopActivie;
    }

    public String getCode_num() {
        return this.code_num;
    }

    public String getCollect() {
        return this.collect;
    }

    public String getComment() {
        return this.comment;
    }

    public String getComment_count() {
        return this.comment_count;
    }

    public String getComtype() {
        return this.comtype;
    }

    public String getContent() {
        return this.content;
    }

    public String getCoord_classify() {
        return this.coord_classify;
    }

    public String getCoord_commentCommentId() {
        return this.coord_commentCommentId;
    }

    public String getCoord_commentCount() {
        return this.coord_commentCount;
    }

    public String getCoord_commentId() {
        return this.coord_commentId;
    }

    public String getCoord_commentUserTime() {
        return this.coord_commentUserTime;
    }

    public String getCoord_commentUserZan() {
        return this.coord_commentUserZan;
    }

    public String getCoord_cost() {
        return this.coord_cost;
    }

    public String getCoord_keyid() {
        return this.coord_keyid;
    }

    public String getCoord_location() {
        return this.coord_location;
    }

    public String getCoord_name() {
        return this.coord_name;
    }

    public String getCoord_origin() {
        return this.coord_origin;
    }

    public String getCoord_scenicid() {
        return this.coord_scenicid;
    }

    public String getCoord_score() {
        return this.coord_score;
    }

    public String getCoord_title() {
        return this.coord_title;
    }

    public String getCoord_title_cn() {
        return this.coord_title_cn;
    }

    public String getCount_comment() {
        return this.count_comment;
    }

    public String getCount_concern() {
        return this.count_concern;
    }

    public String getCount_follow() {
        return this.count_follow;
    }

    public String getCount_thread() {
        return this.count_thread;
    }

    public String getCount_zan() {
        return this.count_zan;
    }

    /**
     * Returns the public field's list object itself. Changes made through the returned list are
     * visible to everyone holding this record.
     */
    public List<Info> getCountryListInfo() {
        return this.countryListInfo;
    }

    public int getCountryOrRegion() {
        return this.countryOrRegion;
    }

    public long getCtimeQiNiu() {
        return this.ctimeQiNiu;
    }

    public String getCustomId() {
        return this.customId;
    }

    public String getCustomParams() {
        return this.customParams;
    }

    public long getDateDay() {
        return this.dateDay;
    }

    public long getDateMinute() {
        return this.dateMinute;
    }

    public String getDateOld() {
        return this.dateOld;
    }

    public long getDateSecond() {
        return this.dateSecond;
    }

    public long getDatehour() {
        return this.datehour;
    }

    public String getDateline() {
        return this.dateline;
    }

    public List<String> getDescribeList() {
        return this.describeList;
    }

    public String getDescription() {
        return this.description;
    }

    public String getDetailAuthorId() {
        return this.detailAuthorId;
    }

    public String getDetailContent() {
        return this.detailContent;
    }

    public String getDetail_Address() {
        return this.detail_Address;
    }

    public String getDetail_content() {
        return this.detail_content;
    }

    public String getDigest() {
        return this.digest;
    }

    public String getDisplayorder() {
        return this.displayorder;
    }

    public String getDisplayorderBottom1() {
        return this.displayorderBottom1;
    }

    public String getDraftsId() {
        return this.draftsId;
    }

    public String getEditOrNot() {
        return this.editOrNot;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public String getFaceImg() {
        return this.faceImg;
    }

    public String getFaceImgAid() {
        return this.faceImgAid;
    }

    public int getFaceImgChanged() {
        return this.faceImgChanged;
    }

    public String getFave_count() {
        return this.fave_count;
    }

    public String getFavored() {
        return this.favored;
    }

    public String getFcid_() {
        return this.fcid_;
    }

    public String getFid() {
        return this.fid;
    }

    public String getFilesize() {
        return this.filesize;
    }

    public String getFirst() {
        return this.first;
    }

    public String getFlag() {
        return this.flag;
    }

    public String getFollows() {
        return this.follows;
    }

    public int getFromWhere() {
        return this.fromWhere;
    }

    public String getFrom_() {
        return this.from_;
    }

    public String getFrom_id() {
        return this.from_id;
    }

    public String getFrom_idtype() {
        return this.from_idtype;
    }

    public String getFup() {
        return this.fup;
    }

    public String getG_datetime() {
        return this.g_datetime;
    }

    public String getGender() {
        return this.gender;
    }

    public String getGid() {
        return this.gid;
    }

    public String getGrouptitle() {
        return this.grouptitle;
    }

    public String getGuideid() {
        return this.guideid;
    }

    public int getHeiArticlePic() {
        return this.heiArticlePic;
    }

    public int getHeiBanner() {
        return this.heiBanner;
    }

    public int getHeiLivePic() {
        return this.heiLivePic;
    }

    public String getHtmlon() {
        return this.htmlon;
    }

    public long getHttpTag() {
        return this.httpTag;
    }

    public int getId() {
        return this.id;
    }

    public String getIdString() {
        return this.idString;
    }

    public String getImage() {
        return this.image;
    }

    public List<String> getImage600() {
        return this.image600;
    }

    public String getImageHeight() {
        return this.imageHeight;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public String getImageWidth() {
        return this.imageWidth;
    }

    public String getImageurl() {
        return this.imageurl;
    }

    public String getImg0() {
        return this.img0;
    }

    public String getImg200() {
        return this.img200;
    }

    public String getImg400() {
        return this.img400;
    }

    public String getImg600() {
        return this.img600;
    }

    public int getImgCount() {
        return this.imgCount;
    }

    public String getImgOrigin() {
        return this.imgOrigin;
    }

    public String getImg_path() {
        return this.img_path;
    }

    public String getImg_path_5s() {
        return this.img_path_5s;
    }

    public String getImg_path_6p() {
        return this.img_path_6p;
    }

    public int getIndex_() {
        return this.index_;
    }

    public String getInvisible() {
        return this.invisible;
    }

    public String getIsCollect() {
        return this.isCollect;
    }

    public String getIsFav() {
        return this.isFav;
    }

    public String getIsFollow() {
        return this.isFollow;
    }

    /**
     * Returns the boxed Boolean, which is FALSE at construction but can be null after
     * setIsPublishNew(null). Unboxing a null result throws NullPointerException.
     */
    public Boolean getIsPublishNew() {
        return this.isPublishNew;
    }

    public String getIsZan() {
        return this.isZan;
    }

    public String getIs_ctag() {
        return this.is_ctag;
    }

    public String getIs_ftag() {
        return this.is_ftag;
    }

    public String getIssueType() {
        return this.issueType;
    }

    public String getIssueTypeName() {
        return this.issueTypeName;
    }

    public String getJson() {
        return this.json;
    }

    public String getJsonType() {
        return this.jsonType;
    }

    public String getKeyWord() {
        return this.keyWord;
    }

    public String getLastdateline() {
        return this.lastdateline;
    }

    public String getLastsummary() {
        return this.lastsummary;
    }

    public String getLastupdate() {
        return this.lastupdate;
    }

    public String getLat() {
        return this.lat;
    }

    /**
     * Returns null until setListBanner has run. A non-null result is the stored list itself, so
     * adding or removing items changes this record.
     */
    public List<Info> getListBanner() {
        return this.listBanner;
    }

    public List<Info> getListBillboard() {
        return this.listBillboard;
    }

    public List<InfoNodeInfoBean.MsgBean.RelatedBean> getListHotNode() {
        return this.listHotNode;
    }

    public List<Info> getListImg() {
        return this.listImg;
    }

    public List<Info> getListInfo() {
        return this.listInfo;
    }

    public List<Tag> getListLabel() {
        return this.listLabel;
    }

    public List<Info> getListLucky() {
        return this.listLucky;
    }

    public List<Info> getListNavbar() {
        return this.listNavbar;
    }

    /**
     * Returns the raw Object list, so the caller must cast each element to the type it expects.
     */
    public ArrayList<Object> getListObject0() {
        return this.ListObject0;
    }

    public ArrayList<Object> getListObject1() {
        return this.ListObject1;
    }

    public List<Object> getListPromotionModel() {
        return this.listPromotionModel;
    }

    public List<RegionModel> getListRegion() {
        return this.listRegion;
    }

    public List<String> getListStr() {
        return this.listStr;
    }

    public List<Info> getListTag() {
        return this.listTag;
    }

    public List<Tag> getListTag3() {
        return this.listTag3;
    }

    public List<Info> getListTagNew() {
        return this.listTagNew;
    }

    public List<Info> getLive_hotRegion() {
        return this.live_hotRegion;
    }

    public List<Info> getLive_hotTag() {
        return this.live_hotTag;
    }

    public String getLive_hr_id() {
        return this.live_hr_id;
    }

    public String getLive_hr_name() {
        return this.live_hr_name;
    }

    public String getLive_hr_url() {
        return this.live_hr_url;
    }

    public String getLive_ht_content() {
        return this.live_ht_content;
    }

    public String getLive_ht_id() {
        return this.live_ht_id;
    }

    public String getLive_ht_name() {
        return this.live_ht_name;
    }

    public String getLive_id() {
        return this.live_id;
    }

    public List<String> getLive_images() {
        return this.live_images;
    }

    public String getLive_location() {
        return this.live_location;
    }

    public String getLive_num() {
        return this.live_num;
    }

    public String getLive_tu_http() {
        return this.live_tu_http;
    }

    public String getLive_tu_info() {
        return this.live_tu_info;
    }

    public String getLive_tu_mod() {
        return this.live_tu_mod;
    }

    public String getLive_tu_url() {
        return this.live_tu_url;
    }

    public String getLivetags() {
        return this.livetags;
    }

    public String getLng() {
        return this.lng;
    }

    public String getLogId() {
        return this.logId;
    }

    public String getLoginStatus() {
        return this.loginStatus;
    }

    public MapModel getMapModel() {
        return this.mapModel;
    }

    public String getMapZoom() {
        return this.mapZoom;
    }

    public String getMaptype() {
        return this.maptype;
    }

    public Info getMedalInfo() {
        return this.medalInfo;
    }

    public String getMedal_level_url() {
        return this.medal_level_url;
    }

    public String getMedal_title() {
        return this.medal_title;
    }

    public String getMedal_url() {
        return this.medal_url;
    }

    public String getMessage() {
        return this.message;
    }

    public String getMethod_() {
        return this.method_;
    }

    public String getMid() {
        return this.mid;
    }

    public String getModule_() {
        return this.module_;
    }

    public String getMsgAdminInfo() {
        return this.msgAdminInfo;
    }

    public String getMsgfrom() {
        return this.msgfrom;
    }

    public String getMsgfromid() {
        return this.msgfromid;
    }

    public String getName() {
        return this.name;
    }

    public String getName_1() {
        return this.name_1;
    }

    public String getNavbar_key() {
        return this.navbar_key;
    }

    /**
     * Reads the same field as isNeedMaster, so the two accessors can be used interchangeably.
     */
    public boolean getNeedMaster() {
        return this.needMaster;
    }

    public String getNewData() {
        return this.newData;
    }

    /**
     * Paired with setNewList, not with an isNewList-style accessor, and returns the boxed field,
     * which may be null if setNewList(null) was called.
     */
    public Boolean getNewList() {
        return this.isNewList;
    }

    public String getNextid() {
        return this.nextid;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getNid() {
        return this.nid;
    }

    public String getNote() {
        return this.note;
    }

    public String getNumBillboard() {
        return this.numBillboard;
    }

    public String getNumMerchandise() {
        return this.numMerchandise;
    }

    public int getNum_remove() {
        return this.num_remove;
    }

    public String getOpposed() {
        return this.opposed;
    }

    public String getOrder() {
        return this.order;
    }

    public String getOrigin_() {
        return this.origin_;
    }

    public List<String> getOrigin_images() {
        return this.origin_images;
    }

    public String getPDetail_id() {
        return this.PDetail_id;
    }

    public String getP_datetime() {
        return this.p_datetime;
    }

    public String getPagenow() {
        return this.pagenow;
    }

    public int getPagesnow() {
        return this.pagesnow;
    }

    public String getParams1() {
        return this.params1;
    }

    public String getParams2() {
        return this.params2;
    }

    public String getParams3() {
        return this.params3;
    }

    public String getParams4() {
        return this.params4;
    }

    public String getParams5() {
        return this.params5;
    }

    public long getPartner_backTime() {
        return this.partner_backTime;
    }

    public String getPartner_cutcontent() {
        return this.partner_cutcontent;
    }

    public int getPartner_num() {
        return this.partner_num;
    }

    public float getPercentage_() {
        return this.percentage_;
    }

    public float getPhoneDensity() {
        return this.phoneDensity;
    }

    public String getPhoneNum() {
        return this.phoneNum;
    }

    public int getPicCount() {
        return this.picCount;
    }

    public String getPicHeight() {
        return this.picHeight;
    }

    public String getPic_name() {
        return this.pic_name;
    }

    public String getPid() {
        return this.pid;
    }

    public int getPlaceCode() {
        return this.placeCode;
    }

    public String getPmid() {
        return this.pmid;
    }

    public String getPosition() {
        return this.position;
    }

    public int getPositionClick() {
        return this.positionClick;
    }

    /**
     * Returns -1 for a record whose value was never set, not 0.
     */
    public int getPositionPubuliu() {
        return this.positionPubuliu;
    }

    public int getPosition_() {
        return this.position_;
    }

    public String getPrice() {
        return this.price;
    }

    public String getProgram() {
        return this.program;
    }

    public String getProvince_() {
        return this.province_;
    }

    public String getPurposeName() {
        return this.purposeName;
    }

    public String getQid_() {
        return this.qid_;
    }

    public String getRate() {
        return this.rate;
    }

    public String getRealDetailAddress() {
        return this.realDetailAddress;
    }

    public String getRealFid() {
        return this.realFid;
    }

    public String getRealLat() {
        return this.realLat;
    }

    public String getRealLng() {
        return this.realLng;
    }

    public String getRecommendLocation() {
        return this.recommendLocation;
    }

    public String getRegdate() {
        return this.regdate;
    }

    public String getRegionId() {
        return this.regionId;
    }

    public RegionModel getRegionModel() {
        return this.regionModel;
    }

    public String getRegionName() {
        return this.regionName;
    }

    public String getRegion_essence() {
        return this.region_essence;
    }

    public String getRegisterAvatarurl() {
        return this.registerAvatarurl;
    }

    public String getRegisterMobileID() {
        return this.registerMobileID;
    }

    public String getRegisterStatus() {
        return this.registerStatus;
    }

    public String getRegisterUid() {
        return this.registerUid;
    }

    public List<Info> getRelateCoordHotelList() {
        return this.relateCoordHotelList;
    }

    public List<Info> getRelatedLiveList() {
        return this.relatedLiveList;
    }

    public String getReply() {
        return this.reply;
    }

    public String getRetrofitBaseUrl() {
        return this.retrofitBaseUrl;
    }

    public String getSelectedAddress() {
        return this.selectedAddress;
    }

    public RegionSearchBean.MsgBean getSelectedInfo() {
        return this.selectedInfo;
    }

    public String getSelectedLat() {
        return this.selectedLat;
    }

    public String getSelectedLng() {
        return this.selectedLng;
    }

    public String getSelectedTitle() {
        return this.selectedTitle;
    }

    public String getSendPhoneCodeToken() {
        return this.sendPhoneCodeToken;
    }

    public String getShort_anme() {
        return this.short_anme;
    }

    public String getShowConcernOrConcered() {
        return this.showConcernOrConcered;
    }

    public String getShowname() {
        return this.showname;
    }

    public String getSignature_() {
        return this.signature_;
    }

    public String getSinaId() {
        return this.sinaId;
    }

    public String getSinabind() {
        return this.sinabind;
    }

    public String getSinanick_name() {
        return this.sinanick_name;
    }

    public String getSmsMessageSid() {
        return this.smsMessageSid;
    }

    public String getSortorder() {
        return this.sortorder;
    }

    public String getSorttype_() {
        return this.sorttype_;
    }

    /**
     * After the record has been serialized and read back, this returns null because writeObject
     * writes the field as null.
     */
    public SpannableString getSpanStr() {
        return this.spanStr;
    }

    /**
     * Returns the public field's current value, which is briefly null while writeObject is
     * running.
     */
    public SpannableString getSpanStrAll() {
        return this.spanStrAll;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public int getStart_() {
        return this.start_;
    }

    public String getStatus() {
        return this.status;
    }

    public int getStatusComment() {
        return this.statusComment;
    }

    public String getStatusTag() {
        return this.statusTag;
    }

    public StreamModel getStreamModel() {
        return this.streamModel;
    }

    public String getStyletype_() {
        return this.styletype_;
    }

    public String getSubject() {
        return this.subject;
    }

    public String getSupport() {
        return this.support;
    }

    public String getSupport_() {
        return this.support_;
    }

    public String getSupported() {
        return this.supported;
    }

    public String getTag() {
        return this.tag;
    }

    public String getTagId() {
        return this.tagId;
    }

    public String getTagName() {
        return this.tagName;
    }

    public List<String> getTagNameList() {
        return this.tagNameList;
    }

    public String getTagPlaceName() {
        return this.tagPlaceName;
    }

    public String getTagTitle() {
        return this.tagTitle;
    }

    public String getTag_dcp() {
        return this.tag_dcp;
    }

    public String getTag_img() {
        return this.tag_img;
    }

    public String getTags() {
        return this.tags;
    }

    public String getTempdcp() {
        return this.tempdcp;
    }

    public String getTheOrder() {
        return this.theOrder;
    }

    public String getTid() {
        return this.tid;
    }

    public double getTime1() {
        return this.time1;
    }

    /**
     * May return null, so assigning its result to a primitive long needs a null check.
     */
    public Long getTimeLong() {
        return this.timeLong;
    }

    public String getTimezone() {
        return this.timezone;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTitle_en() {
        return this.title_en;
    }

    public String getTitle_local() {
        return this.title_local;
    }

    public String getTo_comment_id() {
        return this.to_comment_id;
    }

    public String getTo_user_name() {
        return this.to_user_name;
    }

    public String getTokenQ() {
        return this.tokenQ;
    }

    public int getTopCount() {
        return this.topCount;
    }

    public String getTotal_all() {
        return this.total_all;
    }

    public String getTouid() {
        return this.touid;
    }

    public String getType() {
        return this.type;
    }

    public String getTypeBehavior() {
        return this.typeBehavior;
    }

    public int getTypeClass() {
        return this.typeClass;
    }

    public String getTypeDetail() {
        return this.typeDetail;
    }

    public String getType_() {
        return this.type_;
    }

    public String getU_uid() {
        return this.u_uid;
    }

    public String getUid() {
        return this.uid;
    }

    public String getUidQlist() {
        return this.uidQlist;
    }

    public String getUnits() {
        return this.units;
    }

    public String getUrl() {
        return this.url;
    }

    public String getUrlCache() {
        return this.urlCache;
    }

    public String getUserChooseAddress() {
        return this.userChooseAddress;
    }

    public String getUserInfo_activate() {
        return this.UserInfo_activate;
    }

    public String getUserInfo_avatarurl() {
        return this.userInfo_avatarurl;
    }

    public String getUserInfo_credits() {
        return this.userInfo_credits;
    }

    public String getUserInfo_email() {
        return this.userInfo_email;
    }

    public String getUserInfo_groupid() {
        return this.userInfo_groupid;
    }

    public String getUserInfo_newpm() {
        return this.userInfo_newpm;
    }

    public String getUserInfo_newprompt() {
        return this.userInfo_newprompt;
    }

    public String getUserInfo_regdate() {
        return this.userInfo_regdate;
    }

    public String getUserInfo_uid() {
        return this.userInfo_uid;
    }

    public String getUserInfo_username() {
        return this.userInfo_username;
    }

    public String getUser_content() {
        return this.user_content;
    }

    public String getUser_name() {
        return this.user_name;
    }

    public String getUser_token() {
        return this.user_token;
    }

    public String getVerify_() {
        return this.verify_;
    }

    public String getVideoId() {
        return this.videoId;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public int getViewType() {
        return this.viewType;
    }

    public String getViews() {
        return this.views;
    }

    public String getWeathercode() {
        return this.weathercode;
    }

    public String getWelfareId() {
        return this.welfareId;
    }

    public int getWidArticlePic() {
        return this.widArticlePic;
    }

    public int getWidBanner() {
        return this.widBanner;
    }

    public int getWidLivePic() {
        return this.widLivePic;
    }

    public int getWid_() {
        return this.wid_;
    }

    /**
     * Returns the same field as isWithBanner.
     */
    public boolean getWithBanner() {
        return this.withBanner;
    }

    public String getZan() {
        return this.zan;
    }

    public String getZanUid() {
        return this.zanUid;
    }

    public String getZanUser() {
        return this.zanUser;
    }

    public List<Info> getZan_list() {
        return this.zan_list;
    }

    public String getcTime() {
        return this.cTime;
    }

    public FormModel getfModel() {
        return this.fModel;
    }

    public boolean isBool_isPhone() {
        return this.bool_isPhone;
    }

    public boolean isBooleanAll() {
        return this.booleanAll;
    }

    public boolean isBooleanPl() {
        return this.booleanPl;
    }

    /**
     * The is-prefixed getters from here to the end of the getter run return primitive booleans
     * that default to false.
     */
    public boolean isEssence() {
        return this.isEssence;
    }

    public boolean isExpired() {
        return this.expired;
    }

    public boolean isInCn() {
        return this.isInCn;
    }

    public boolean isIs_browsing_history() {
        return this.is_browsing_history;
    }

    public boolean isNeedMaster() {
        return this.needMaster;
    }

    public boolean isNeedReSend() {
        return this.needReSend;
    }

    public boolean isRecommend() {
        return this.isRecommend;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public boolean isShowBubble_() {
        return this.showBubble_;
    }

    public boolean isTop_() {
        return this.isTop_;
    }

    public boolean isWhisper_() {
        return this.whisper_;
    }

    public boolean isWithBanner() {
        return this.withBanner;
    }

    public boolean isWithNavBars() {
        return this.withNavBars;
    }

    public boolean isWithRegion() {
        return this.withRegion;
    }

    public boolean isWonDev() {
        return this.isWonDev;
    }


    /**
     * Each setter below stores its argument as given, including null, with no check or copy. A
     * list or array passed in stays shared with the caller.
     */
    public void setAcount(String acount) {
        this.acount = acount;
    }

    public void setAction_(String action_) {
        this.action_ = action_;
    }

    public void setAdModel(AdModel adModel) {
        this.adModel = adModel;
    }

    public void setAdd_status(String add_status) {
        this.add_status = add_status;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAdminStatus(String adminStatus) {
        this.adminStatus = adminStatus;
    }

    public void setAidAll(String aidAll) {
        this.aidAll = aidAll;
    }

    public void setAid_(String aid_) {
        this.aid_ = aid_;
    }

    public void setAnswer_count(String answer_count) {
        this.answer_count = answer_count;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
    }

    public void setBackTime(String backTime) {
        this.backTime = backTime;
    }

    public void setBelongid(String belongid) {
        this.belongid = belongid;
    }

    public void setBool_isPhone(boolean bool_isPhone) {
        this.bool_isPhone = bool_isPhone;
    }

    public void setBooleanAll(boolean booleanAll) {
        this.booleanAll = booleanAll;
    }

    public void setBooleanPl(boolean booleanPl) {
        this.booleanPl = booleanPl;
    }

    public void setBoundId(String boundId) {
        this.boundId = boundId;
    }

    public void setBubbleID_(String bubbleID_) {
        this.bubbleID_ = bubbleID_;
    }

    public void setBubble_(String bubble_) {
        this.bubble_ = bubble_;
    }

    public void setCacheName1(String cacheName1) {
        this.cacheName1 = cacheName1;
    }

    public void setCacheName1time(String cacheName1time) {
        this.cacheName1time = cacheName1time;
    }

    public void setCacheName2(String cacheName2) {
        this.cacheName2 = cacheName2;
    }

    public void setCacheName3(String cacheName3) {
        this.cacheName3 = cacheName3;
    }

    public void setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setCacheTimeLong(long cacheTimeLong) {
        this.cacheTimeLong = cacheTimeLong;
    }

    public void setCacheTimeType(int cacheTimeType) {
        this.cacheTimeType = cacheTimeType;
    }

    public void setCaptchaToken(String captchaToken) {
        this.captchaToken = captchaToken;
    }

    public void setCid_(String cid_) {
        this.cid_ = cid_;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCodeActivity(int codeActivity) {
        this.codeActivity = codeActivity;
    }

    public void setCodeAddInfo(int codeAddInfo) {
        this.codeAddInfo = codeAddInfo;
    }

    public void setCodeAdminInfo(int codeAdminInfo) {
        this.codeAdminInfo = codeAdminInfo;
    }

    public void setCodeArticleDrafts(int codeArticleDrafts) {
        this.codeArticleDrafts = codeArticleDrafts;
    }

    public void setCodeBanner(int codeBanner) {
        this.codeBanner = codeBanner;
    }

    public void setCodeDrafts(String codeDrafts) {
        this.codeDrafts = codeDrafts;
    }

    public void setCodeFans(int codeFans) {
        this.codeFans = codeFans;
    }

    public void setCodeOrder(int codeOrder) {
        this.codeOrder = codeOrder;
    }

    public void setCodePost(int codePost) {
        this.codePost = codePost;
    }

    public void setCodeRegisterFrom(int codeRegisterFrom) {
        this.codeRegisterFrom = codeRegisterFrom;
    }

    public void setCodeService(int codeService) {
        this.codeService = codeService;
    }

    public void setCodeThread(int codeThread) {
        this.codeThread = codeThread;
    }

    public void setCodeTopActivie(int codeTopActivie) {
        this.codeTopActivie = codeTopActivie;
    }

    public void setCode_num(String code_num) {
        this.code_num = code_num;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public void setComtype(String comtype) {
        this.comtype = comtype;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoord_classify(String coord_classify) {
        this.coord_classify = coord_classify;
    }

    public void setCoord_commentCommentId(String coord_commentCommentId) {
        this.coord_commentCommentId = coord_commentCommentId;
    }

    public void setCoord_commentCount(String coord_commentCount) {
        this.coord_commentCount = coord_commentCount;
    }

    public void setCoord_commentId(String coord_commentId) {
        this.coord_commentId = coord_commentId;
    }

    public void setCoord_commentUserTime(String coord_commentUserTime) {
        this.coord_commentUserTime = coord_commentUserTime;
    }

    public void setCoord_commentUserZan(String coord_commentUserZan) {
        this.coord_commentUserZan = coord_commentUserZan;
    }

    public void setCoord_cost(String coord_cost) {
        this.coord_cost = coord_cost;
    }

    public void setCoord_keyid(String coord_keyid) {
        this.coord_keyid = coord_keyid;
    }

    public void setCoord_location(String coord_location) {
        this.coord_location = coord_location;
    }

    public void setCoord_name(String coord_name) {
        this.coord_name = coord_name;
    }

    public void setCoord_origin(String coord_origin) {
        this.coord_origin = coord_origin;
    }

    public void setCoord_scenicid(String coord_scenicid) {
        this.coord_scenicid = coord_scenicid;
    }

    public void setCoord_score(String coord_score) {
        this.coord_score = coord_score;
    }

    public void setCoord_title(String coord_title) {
        this.coord_title = coord_title;
    }

    public void setCoord_title_cn(String coord_title_cn) {
        this.coord_title_cn = coord_title_cn;
    }

    public void setCount_comment(String count_comment) {
        this.count_comment = count_comment;
    }

    public void setCount_concern(String count_concern) {
        this.count_concern = count_concern;
    }

    public void setCount_follow(String count_follow) {
        this.count_follow = count_follow;
    }

    public void setCount_thread(String count_thread) {
        this.count_thread = count_thread;
    }

    public void setCount_zan(String count_zan) {
        this.count_zan = count_zan;
    }

    public void setCountryListInfo(List<Info> countryListInfo) {
        this.countryListInfo = countryListInfo;
    }

    public void setCountryOrRegion(int countryOrRegion) {
        this.countryOrRegion = countryOrRegion;
    }

    public void setCtimeQiNiu(long ctimeQiNiu) {
        this.ctimeQiNiu = ctimeQiNiu;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setCustomParams(String customParams) {
        this.customParams = customParams;
    }

    public void setDateDay(long dateDay) {
        this.dateDay = dateDay;
    }

    public void setDateMinute(long dateMinute) {
        this.dateMinute = dateMinute;
    }

    public void setDateOld(String dateOld) {
        this.dateOld = dateOld;
    }

    public void setDateSecond(long dateSecond) {
        this.dateSecond = dateSecond;
    }

    public void setDatehour(long datehour) {
        this.datehour = datehour;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public void setDescribeList(List<String> describeList) {
        this.describeList = describeList;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetailAuthorId(String detailAuthorId) {
        this.detailAuthorId = detailAuthorId;
    }

    public void setDetailContent(String detailContent) {
        this.detailContent = detailContent;
    }

    public void setDetail_Address(String detail_Address) {
        this.detail_Address = detail_Address;
    }

    public void setDetail_content(String detail_content) {
        this.detail_content = detail_content;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public void setDisplayorder(String displayorder) {
        this.displayorder = displayorder;
    }

    public void setDisplayorderBottom1(String displayorderBottom1) {
        this.displayorderBottom1 = displayorderBottom1;
    }

    public void setDraftsId(String draftsId) {
        this.draftsId = draftsId;
    }

    public void setEditOrNot(String editOrNot) {
        this.editOrNot = editOrNot;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Writes the field isEssence. The setter name omits the is prefix that the getter keeps.
     */
    public void setEssence(boolean isEssence) {
        this.isEssence = isEssence;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    public void setFaceImgAid(String faceImgAid) {
        this.faceImgAid = faceImgAid;
    }

    public void setFaceImgChanged(int faceImgChanged) {
        this.faceImgChanged = faceImgChanged;
    }

    public void setFave_count(String fave_count) {
        this.fave_count = fave_count;
    }

    public void setFavored(String favored) {
        this.favored = favored;
    }

    public void setFcid_(String fcid_) {
        this.fcid_ = fcid_;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setFollows(String follows) {
        this.follows = follows;
    }

    public void setFromWhere(int fromWhere) {
        this.fromWhere = fromWhere;
    }

    public void setFrom_(String from_) {
        this.from_ = from_;
    }

    public void setFrom_id(String from_id) {
        this.from_id = from_id;
    }

    public void setFrom_idtype(String from_idtype) {
        this.from_idtype = from_idtype;
    }

    public void setFup(String fup) {
        this.fup = fup;
    }

    public void setG_datetime(String g_datetime) {
        this.g_datetime = g_datetime;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setGrouptitle(String grouptitle) {
        this.grouptitle = grouptitle;
    }

    public void setGuideid(String guideid) {
        this.guideid = guideid;
    }

    public void setHeiArticlePic(int heiArticlePic) {
        this.heiArticlePic = heiArticlePic;
    }

    public void setHeiBanner(int heiBanner) {
        this.heiBanner = heiBanner;
    }

    public void setHeiLivePic(int heiLivePic) {
        this.heiLivePic = heiLivePic;
    }

    public void setHtmlon(String htmlon) {
        this.htmlon = htmlon;
    }

    public void setHttpTag(long httpTag) {
        this.httpTag = httpTag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdString(String idString) {
        this.idString = idString;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImage600(List<String> image600) {
        this.image600 = image600;
    }

    public void setImageHeight(String imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageWidth(String imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public void setImg0(String img0) {
        this.img0 = img0;
    }

    public void setImg200(String img200) {
        this.img200 = img200;
    }

    public void setImg400(String img400) {
        this.img400 = img400;
    }

    public void setImg600(String img600) {
        this.img600 = img600;
    }

    public void setImgCount(int imgCount) {
        this.imgCount = imgCount;
    }

    public void setImgOrigin(String imgOrigin) {
        this.imgOrigin = imgOrigin;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    public void setImg_path_5s(String img_path_5s) {
        this.img_path_5s = img_path_5s;
    }

    public void setImg_path_6p(String img_path_6p) {
        this.img_path_6p = img_path_6p;
    }

    /**
     * Assigns the package-level field isInCn. Classes in the same package can also assign it
     * directly.
     */
    public void setInCn(boolean isInCn) {
        this.isInCn = isInCn;
    }

    public void setIndex_(int index_) {
        this.index_ = index_;
    }

    public void setInvisible(String invisible) {
        this.invisible = invisible;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public void setIsFav(String isFav) {
        this.isFav = isFav;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    /**
     * Accepts null as well as TRUE and FALSE. A null makes later unboxing of getIsPublishNew
     * throw.
     */
    public void setIsPublishNew(Boolean isPublishNew) {
        this.isPublishNew = isPublishNew;
    }

    public void setIsZan(String isZan) {
        this.isZan = isZan;
    }

    public void setIs_browsing_history(boolean is_browsing_history) {
        this.is_browsing_history = is_browsing_history;
    }

    public void setIs_ctag(String is_ctag) {
        this.is_ctag = is_ctag;
    }

    public void setIs_ftag(String is_ftag) {
        this.is_ftag = is_ftag;
    }

    public void setIssueType(String issueType) {
        this.issueType = issueType;
    }

    public void setIssueTypeName(String issueTypeName) {
        this.issueTypeName = issueTypeName;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setJsonType(String jsonType) {
        this.jsonType = jsonType;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setLastdateline(String lastdateline) {
        this.lastdateline = lastdateline;
    }

    public void setLastsummary(String lastsummary) {
        this.lastsummary = lastsummary;
    }

    public void setLastupdate(String lastupdate) {
        this.lastupdate = lastupdate;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setListBanner(List<Info> listBanner) {
        this.listBanner = listBanner;
    }

    public void setListBillboard(List<Info> listBillboard) {
        this.listBillboard = listBillboard;
    }

    public void setListHotNode(List<InfoNodeInfoBean.MsgBean.RelatedBean> listHotNode) {
        this.listHotNode = listHotNode;
    }

    public void setListImg(List<Info> listImg) {
        this.listImg = listImg;
    }

    public void setListInfo(List<Info> listInfo) {
        this.listInfo = listInfo;
    }

    public void setListLabel(List<Tag> listLabel) {
        this.listLabel = listLabel;
    }

    public void setListLucky(List<Info> listLucky) {
        this.listLucky = listLucky;
    }

    public void setListNavbar(List<Info> listNavbar) {
        this.listNavbar = listNavbar;
    }

    /**
     * Stores the caller's list object in the public field ListObject0, so later changes the caller
     * makes to that list show up here.
     */
    public void setListObject0(ArrayList<Object> list) {
        this.ListObject0 = list;
    }

    public void setListObject1(ArrayList<Object> list) {
        this.ListObject1 = list;
    }

    public void setListPromotionModel(List<Object> listPromotionModel) {
        this.listPromotionModel = listPromotionModel;
    }

    public void setListRegion(List<RegionModel> listRegion) {
        this.listRegion = listRegion;
    }

    public void setListStr(List<String> listStr) {
        this.listStr = listStr;
    }

    public void setListTag(List<Info> listTag) {
        this.listTag = listTag;
    }

    public void setListTag3(List<Tag> listTag3) {
        this.listTag3 = listTag3;
    }

    public void setListTagNew(List<Info> listTagNew) {
        this.listTagNew = listTagNew;
    }

    public void setLive_hotRegion(List<Info> live_hotRegion) {
        this.live_hotRegion = live_hotRegion;
    }

    public void setLive_hotTag(List<Info> live_hotTag) {
        this.live_hotTag = live_hotTag;
    }

    public void setLive_hr_id(String live_hr_id) {
        this.live_hr_id = live_hr_id;
    }

    public void setLive_hr_name(String live_hr_name) {
        this.live_hr_name = live_hr_name;
    }

    public void setLive_hr_url(String live_hr_url) {
        this.live_hr_url = live_hr_url;
    }

    public void setLive_ht_content(String live_ht_content) {
        this.live_ht_content = live_ht_content;
    }

    public void setLive_ht_id(String live_ht_id) {
        this.live_ht_id = live_ht_id;
    }

    public void setLive_ht_name(String live_ht_name) {
        this.live_ht_name = live_ht_name;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public void setLive_images(List<String> live_images) {
        this.live_images = live_images;
    }

    public void setLive_location(String live_location) {
        this.live_location = live_location;
    }

    public void setLive_num(String live_num) {
        this.live_num = live_num;
    }

    public void setLive_tu_http(String live_tu_http) {
        this.live_tu_http = live_tu_http;
    }

    public void setLive_tu_info(String live_tu_info) {
        this.live_tu_info = live_tu_info;
    }

    public void setLive_tu_mod(String live_tu_mod) {
        this.live_tu_mod = live_tu_mod;
    }

    public void setLive_tu_url(String live_tu_url) {
        this.live_tu_url = live_tu_url;
    }

    public void setLivetags(String livetags) {
        this.livetags = livetags;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    public void setMapModel(MapModel mapModel) {
        this.mapModel = mapModel;
    }

    public void setMapZoom(String mapZoom) {
        this.mapZoom = mapZoom;
    }

    public void setMaptype(String maptype) {
        this.maptype = maptype;
    }

    public void setMedalInfo(Info medalInfo) {
        this.medalInfo = medalInfo;
    }

    public void setMedal_level_url(String medal_level_url) {
        this.medal_level_url = medal_level_url;
    }

    public void setMedal_title(String medal_title) {
        this.medal_title = medal_title;
    }

    public void setMedal_url(String medal_url) {
        this.medal_url = medal_url;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMethod_(String method_) {
        this.method_ = method_;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setModule_(String module_) {
        this.module_ = module_;
    }

    public void setMsgAdminInfo(String msgAdminInfo) {
        this.msgAdminInfo = msgAdminInfo;
    }

    public void setMsgfrom(String msgfrom) {
        this.msgfrom = msgfrom;
    }

    public void setMsgfromid(String msgfromid) {
        this.msgfromid = msgfromid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName_1(String name_1) {
        this.name_1 = name_1;
    }

    public void setNavbar_key(String navbar_key) {
        this.navbar_key = navbar_key;
    }

    public void setNeedMaster(boolean needMaster) {
        this.needMaster = needMaster;
    }

    public void setNeedReSend(boolean needReSend) {
        this.needReSend = needReSend;
    }

    public void setNewData(String newData) {
        this.newData = newData;
    }

    /**
     * Writes isNewList even though the method is named setNewList.
     */
    public void setNewList(Boolean isNewList) {
        this.isNewList = isNewList;
    }

    public void setNextid(String nextid) {
        this.nextid = nextid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setNumBillboard(String numBillboard) {
        this.numBillboard = numBillboard;
    }

    public void setNumMerchandise(String numMerchandise) {
        this.numMerchandise = numMerchandise;
    }

    public void setNum_remove(int num_remove) {
        this.num_remove = num_remove;
    }

    public void setOpposed(String opposed) {
        this.opposed = opposed;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setOrigin_(String origin_) {
        this.origin_ = origin_;
    }

    public void setOrigin_images(List<String> origin_images) {
        this.origin_images = origin_images;
    }

    public void setPDetail_id(String PDetail_id) {
        this.PDetail_id = PDetail_id;
    }

    public void setP_datetime(String p_datetime) {
        this.p_datetime = p_datetime;
    }

    public void setPagenow(String pagenow) {
        this.pagenow = pagenow;
    }

    public void setPagesnow(int pagesnow) {
        this.pagesnow = pagesnow;
    }

    public void setParams1(String params1) {
        this.params1 = params1;
    }

    public void setParams2(String params2) {
        this.params2 = params2;
    }

    public void setParams3(String params3) {
        this.params3 = params3;
    }

    public void setParams4(String params4) {
        this.params4 = params4;
    }

    public void setParams5(String params5) {
        this.params5 = params5;
    }

    public void setPartner_backTime(long partner_backTime) {
        this.partner_backTime = partner_backTime;
    }

    public void setPartner_cutcontent(String partner_cutcontent) {
        this.partner_cutcontent = partner_cutcontent;
    }

    public void setPartner_num(int partner_num) {
        this.partner_num = partner_num;
    }

    public void setPercentage_(float percentage_) {
        this.percentage_ = percentage_;
    }

    public void setPhoneDensity(float phoneDensity) {
        this.phoneDensity = phoneDensity;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }

    public void setPicHeight(String picHeight) {
        this.picHeight = picHeight;
    }

    public void setPic_name(String pic_name) {
        this.pic_name = pic_name;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPlaceCode(int placeCode) {
        this.placeCode = placeCode;
    }

    public void setPmid(String pmid) {
        this.pmid = pmid;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPositionClick(int positionClick) {
        this.positionClick = positionClick;
    }

    public void setPositionPubuliu(int positionPubuliu) {
        this.positionPubuliu = positionPubuliu;
    }

    public void setPosition_(int position_) {
        this.position_ = position_;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public void setProvince_(String province_) {
        this.province_ = province_;
    }

    public void setPurposeName(String purposeName) {
        this.purposeName = purposeName;
    }

    public void setQid_(String qid_) {
        this.qid_ = qid_;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setRealDetailAddress(String realDetailAddress) {
        this.realDetailAddress = realDetailAddress;
    }

    public void setRealFid(String realFid) {
        this.realFid = realFid;
    }

    public void setRealLat(String realLat) {
        this.realLat = realLat;
    }

    public void setRealLng(String realLng) {
        this.realLng = realLng;
    }

    /**
     * Writes the field isRecommend. The getter is isRecommend.
     */
    public void setRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setRecommendLocation(String recommendLocation) {
        this.recommendLocation = recommendLocation;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setRegionModel(RegionModel regionModel) {
        this.regionModel = regionModel;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setRegion_essence(String region_essence) {
        this.region_essence = region_essence;
    }

    public void setRegisterAvatarurl(String registerAvatarurl) {
        this.registerAvatarurl = registerAvatarurl;
    }

    public void setRegisterMobileID(String registerMobileID) {
        this.registerMobileID = registerMobileID;
    }

    public void setRegisterStatus(String registerStatus) {
        this.registerStatus = registerStatus;
    }

    public void setRegisterUid(String registerUid) {
        this.registerUid = registerUid;
    }

    public void setRelateCoordHotelList(List<Info> relateCoordHotelList) {
        this.relateCoordHotelList = relateCoordHotelList;
    }

    public void setRelatedLiveList(List<Info> relatedLiveList) {
        this.relatedLiveList = relatedLiveList;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public void setRetrofitBaseUrl(String retrofitBaseUrl) {
        this.retrofitBaseUrl = retrofitBaseUrl;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setSelectedAddress(String selectedAddress) {
        this.selectedAddress = selectedAddress;
    }

    public void setSelectedInfo(RegionSearchBean.MsgBean selectedInfo) {
        this.selectedInfo = selectedInfo;
    }

    public void setSelectedLat(String selectedLat) {
        this.selectedLat = selectedLat;
    }

    public void setSelectedLng(String selectedLng) {
        this.selectedLng = selectedLng;
    }

    public void setSelectedTitle(String selectedTitle) {
        this.selectedTitle = selectedTitle;
    }

    public void setSendPhoneCodeToken(String sendPhoneCodeToken) {
        this.sendPhoneCodeToken = sendPhoneCodeToken;
    }

    public void setShort_anme(String short_anme) {
        this.short_anme = short_anme;
    }

    public void setShowBubble_(boolean showBubble_) {
        this.showBubble_ = showBubble_;
    }

    public void setShowConcernOrConcered(String showConcernOrConcered) {
        this.showConcernOrConcered = showConcernOrConcered;
    }

    public void setShowname(String showname) {
        this.showname = showname;
    }

    public void setSignature_(String signature_) {
        this.signature_ = signature_;
    }

    public void setSinaId(String sinaId) {
        this.sinaId = sinaId;
    }

    public void setSinabind(String sinabind) {
        this.sinabind = sinabind;
    }

    public void setSinanick_name(String sinanick_name) {
        this.sinanick_name = sinanick_name;
    }

    public void setSmsMessageSid(String smsMessageSid) {
        this.smsMessageSid = smsMessageSid;
    }

    public void setSortorder(String sortorder) {
        this.sortorder = sortorder;
    }

    public void setSorttype_(String sorttype_) {
        this.sorttype_ = sorttype_;
    }

    /**
     * The SpannableString stored here is not written to a serialized stream.
     */
    public void setSpanStr(SpannableString spanStr) {
        this.spanStr = spanStr;
    }

    /**
     * Writes spanStr and spanStrAll as null, because SpannableString cannot be serialized. The
     * styled text is not kept and reads back as null.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        // Saves both span references before they are cleared, so the finally block can restore
        // exactly what the caller had.
        SpannableString span = this.spanStr, spanAll = this.spanStrAll;
        // Clears the fields for the duration of the write only. A thread reading spanStr or
        // spanStrAll during this time sees null.
        this.spanStr = null;
        this.spanStrAll = null;
        // The try guarantees the restore below runs even if writing fails. Without it, an
        // exception from a non-serializable field elsewhere would leave this live record with its
        // spans permanently null.
        try {
            // Writes every non-static, non-transient field, including all nested Info records,
            // each of which runs this same method for its own spans.
            out.defaultWriteObject();
        } finally {
            // Restores the saved values after the write, whether it succeeded or threw.
            this.spanStr = span;
            this.spanStrAll = spanAll;
        }
    }

    /**
     * Assigns the same public field that writeObject clears and restores during serialization.
     */
    public void setSpanStrAll(SpannableString spanStrAll) {
        this.spanStrAll = spanStrAll;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStart_(int start_) {
        this.start_ = start_;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusComment(int statusComment) {
        this.statusComment = statusComment;
    }

    public void setStatusTag(String statusTag) {
        this.statusTag = statusTag;
    }

    public void setStreamModel(StreamModel streamModel) {
        this.streamModel = streamModel;
    }

    public void setStyletype_(String styletype_) {
        this.styletype_ = styletype_;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSupport(String support) {
        this.support = support;
    }

    public void setSupport_(String support_) {
        this.support_ = support_;
    }

    public void setSupported(String supported) {
        this.supported = supported;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setTagNameList(List<String> tagNameList) {
        this.tagNameList = tagNameList;
    }

    public void setTagPlaceName(String tagPlaceName) {
        this.tagPlaceName = tagPlaceName;
    }

    public void setTagTitle(String tagTitle) {
        this.tagTitle = tagTitle;
    }

    public void setTag_dcp(String tag_dcp) {
        this.tag_dcp = tag_dcp;
    }

    public void setTag_img(String tag_img) {
        this.tag_img = tag_img;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTempdcp(String tempdcp) {
        this.tempdcp = tempdcp;
    }

    public void setTheOrder(String theOrder) {
        this.theOrder = theOrder;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTime1(double time1) {
        this.time1 = time1;
    }

    /**
     * Accepts null, which getTimeLong then returns unchanged.
     */
    public void setTimeLong(Long timeLong) {
        this.timeLong = timeLong;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle_en(String title_en) {
        this.title_en = title_en;
    }

    public void setTitle_local(String title_local) {
        this.title_local = title_local;
    }

    public void setTo_comment_id(String to_comment_id) {
        this.to_comment_id = to_comment_id;
    }

    public void setTo_user_name(String to_user_name) {
        this.to_user_name = to_user_name;
    }

    public void setTokenQ(String tokenQ) {
        this.tokenQ = tokenQ;
    }

    public void setTopCount(int topCount) {
        this.topCount = topCount;
    }

    /**
     * Writes isTop_. The getter is isTop_().
     */
    public void setTop_(boolean isTop_) {
        this.isTop_ = isTop_;
    }

    public void setTotal_all(String total_all) {
        this.total_all = total_all;
    }

    public void setTouid(String touid) {
        this.touid = touid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeBehavior(String typeBehavior) {
        this.typeBehavior = typeBehavior;
    }

    public void setTypeClass(int typeClass) {
        this.typeClass = typeClass;
    }

    public void setTypeDetail(String typeDetail) {
        this.typeDetail = typeDetail;
    }

    public void setType_(String type_) {
        this.type_ = type_;
    }

    public void setU_uid(String u_uid) {
        this.u_uid = u_uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUidQlist(String uidQlist) {
        this.uidQlist = uidQlist;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlCache(String urlCache) {
        this.urlCache = urlCache;
    }

    public void setUserChooseAddress(String userChooseAddress) {
        this.userChooseAddress = userChooseAddress;
    }

    public void setUserInfo_activate(String UserInfo_activate) {
        this.UserInfo_activate = UserInfo_activate;
    }

    public void setUserInfo_avatarurl(String userInfo_avatarurl) {
        this.userInfo_avatarurl = userInfo_avatarurl;
    }

    public void setUserInfo_credits(String userInfo_credits) {
        this.userInfo_credits = userInfo_credits;
    }

    public void setUserInfo_email(String userInfo_email) {
        this.userInfo_email = userInfo_email;
    }

    public void setUserInfo_groupid(String userInfo_groupid) {
        this.userInfo_groupid = userInfo_groupid;
    }

    public void setUserInfo_newpm(String userInfo_newpm) {
        this.userInfo_newpm = userInfo_newpm;
    }

    public void setUserInfo_newprompt(String userInfo_newprompt) {
        this.userInfo_newprompt = userInfo_newprompt;
    }

    public void setUserInfo_regdate(String userInfo_regdate) {
        this.userInfo_regdate = userInfo_regdate;
    }

    public void setUserInfo_uid(String userInfo_uid) {
        this.userInfo_uid = userInfo_uid;
    }

    public void setUserInfo_username(String userInfo_username) {
        this.userInfo_username = userInfo_username;
    }

    public void setUser_content(String user_content) {
        this.user_content = user_content;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setVerify_(String verify_) {
        this.verify_ = verify_;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public void setWeathercode(String weathercode) {
        this.weathercode = weathercode;
    }

    public void setWelfareId(String welfareId) {
        this.welfareId = welfareId;
    }

    public void setWhisper_(boolean whisper_) {
        this.whisper_ = whisper_;
    }

    public void setWidArticlePic(int widArticlePic) {
        this.widArticlePic = widArticlePic;
    }

    public void setWidBanner(int widBanner) {
        this.widBanner = widBanner;
    }

    public void setWidLivePic(int widLivePic) {
        this.widLivePic = widLivePic;
    }

    public void setWid_(int wid_) {
        this.wid_ = wid_;
    }

    public void setWithBanner(boolean withBanner) {
        this.withBanner = withBanner;
    }

    public void setWithNavBars(boolean withNavBars) {
        this.withNavBars = withNavBars;
    }

    public void setWithRegion(boolean withRegion) {
        this.withRegion = withRegion;
    }

    /**
     * Writes isWonDev. The getter is isWonDev().
     */
    public void setWonDev(boolean isWonDev) {
        this.isWonDev = isWonDev;
    }

    public void setZan(String zan) {
        this.zan = zan;
    }

    public void setZanUid(String zanUid) {
        this.zanUid = zanUid;
    }

    public void setZanUser(String zanUser) {
        this.zanUser = zanUser;
    }

    /**
     * Assigns the public zan_list field, so the caller's list object is what the record holds.
     */
    public void setZan_list(List<Info> zan_list) {
        this.zan_list = zan_list;
    }

    public void setcTime(String cTime) {
        this.cTime = cTime;
    }

    /**
     * Its lowercase f matches the public field name fModel.
     */
    public void setfModel(FormModel fModel) {
        this.fModel = fModel;
    }

    // Fields the older screens (com.seldavio.cn, com.zenvabex.cn) parse and show, which the current
    // screens do not use.
    private String acvalue;
    /**
     * Each field in this block has a one-line setter, and many also have a getter. All of them are
     * written by default serialization along with the rest of the record.
     */
    public void setAcvalue(String acvalue) { this.acvalue = acvalue; }
    private String anonymous;
    public void setAnonymous(String anonymous) { this.anonymous = anonymous; }
    private String bbcodeoff;
    public void setBbcodeoff(String bbcodeoff) { this.bbcodeoff = bbcodeoff; }
    private String bold;
    public void setBold(String bold) { this.bold = bold; }
    /**
     * Its getter is named getBooleanZan rather than isBooleanZan.
     */
    private boolean booleanZan;
    public boolean getBooleanZan() { return booleanZan; }
    public void setBooleanZan(boolean booleanZan) { this.booleanZan = booleanZan; }
    private String buyLink;
    public void setBuyLink(String buyLink) { this.buyLink = buyLink; }
    private String cache_status;
    public void setCache_status(String cache_status) { this.cache_status = cache_status; }
    private String calculateTime;
    public void setCalculateTime(String calculateTime) { this.calculateTime = calculateTime; }
    /**
     * A long defaulting to 0, held separately from the String calculateTime above it.
     */
    private long calculateTimeDelta;
    public void setCalculateTimeDelta(long calculateTimeDelta) { this.calculateTimeDelta = calculateTimeDelta; }
    private List<String> cinfoImgs;
    public void setCinfoImgs(List<String> cinfoImgs) { this.cinfoImgs = cinfoImgs; }
    /**
     * Its accessors are getcInfoList and setcInfoList, with a lowercase c.
     */
    private List<Info> cInfoList;
    public List<Info> getcInfoList() { return cInfoList; }
    public void setcInfoList(List<Info> cInfoList) { this.cInfoList = cInfoList; }
    private String citydcp;
    public void setCitydcp(String citydcp) { this.citydcp = citydcp; }
    private String closed;
    public void setClosed(String closed) { this.closed = closed; }
    private String code_used;
    public String getCode_used() { return code_used; }
    public void setCode_used(String code_used) { this.code_used = code_used; }
    private String codeEn;
    public String getCodeEn() { return codeEn; }
    public void setCodeEn(String codeEn) { this.codeEn = codeEn; }
    /**
     * codeLive and codeLiveList are separate ints that both start at 0.
     */
    private int codeLive;
    public void setCodeLive(int codeLive) { this.codeLive = codeLive; }
    private int codeLiveList;
    public int getCodeLiveList() { return codeLiveList; }
    public void setCodeLiveList(int codeLiveList) { this.codeLiveList = codeLiveList; }
    private String codename;
    public String getCodename() { return codename; }
    public void setCodename(String codename) { this.codename = codename; }
    private int codeNavbar;
    public void setCodeNavbar(int codeNavbar) { this.codeNavbar = codeNavbar; }
    private int codeQtag;
    public int getCodeQtag() { return codeQtag; }
    public void setCodeQtag(int codeQtag) { this.codeQtag = codeQtag; }
    private int codeQuestion;
    public int getCodeQuestion() { return codeQuestion; }
    public void setCodeQuestion(int codeQuestion) { this.codeQuestion = codeQuestion; }
    private int codeRlist;
    public int getCodeRlist() { return codeRlist; }
    public void setCodeRlist(int codeRlist) { this.codeRlist = codeRlist; }
    private String commentsCount;
    public String getCommentsCount() { return commentsCount; }
    public void setCommentsCount(String commentsCount) { this.commentsCount = commentsCount; }
    private String conisbind;
    public void setConisbind(String conisbind) { this.conisbind = conisbind; }
    private List<Info> coord_bookList;
    public void setCoord_bookList(List<Info> coord_bookList) { this.coord_bookList = coord_bookList; }
    private String coord_bookTitle;
    public void setCoord_bookTitle(String coord_bookTitle) { this.coord_bookTitle = coord_bookTitle; }
    private String coord_bookUrl;
    public void setCoord_bookUrl(String coord_bookUrl) { this.coord_bookUrl = coord_bookUrl; }
    private String coord_colid;
    public void setCoord_colid(String coord_colid) { this.coord_colid = coord_colid; }
    /**
     * An int, unlike the String-typed collect field earlier in the class.
     */
    private int coord_collect;
    public int getCoord_collect() { return coord_collect; }
    public void setCoord_collect(int coord_collect) { this.coord_collect = coord_collect; }
    private String coord_commentContent;
    public String getCoord_commentContent() { return coord_commentContent; }
    public void setCoord_commentContent(String coord_commentContent) { this.coord_commentContent = coord_commentContent; }
    private String coord_commentScenicId;
    public void setCoord_commentScenicId(String coord_commentScenicId) { this.coord_commentScenicId = coord_commentScenicId; }
    private int coord_commentTotal;
    public int getCoord_commentTotal() { return coord_commentTotal; }
    public void setCoord_commentTotal(int coord_commentTotal) { this.coord_commentTotal = coord_commentTotal; }
    private String coord_commentUserId;
    public String getCoord_commentUserId() { return coord_commentUserId; }
    public void setCoord_commentUserId(String coord_commentUserId) { this.coord_commentUserId = coord_commentUserId; }
    private String coord_commentUserName;
    public String getCoord_commentUserName() { return coord_commentUserName; }
    public void setCoord_commentUserName(String coord_commentUserName) { this.coord_commentUserName = coord_commentUserName; }
    private String coord_commentUserScore;
    public String getCoord_commentUserScore() { return coord_commentUserScore; }
    public void setCoord_commentUserScore(String coord_commentUserScore) { this.coord_commentUserScore = coord_commentUserScore; }
    private String coord_head;
    public String getCoord_head() { return coord_head; }
    public void setCoord_head(String coord_head) { this.coord_head = coord_head; }
    private String coord_head_classify;
    public String getCoord_head_classify() { return coord_head_classify; }
    public void setCoord_head_classify(String coord_head_classify) { this.coord_head_classify = coord_head_classify; }
    private String coord_head_filePath;
    public String getCoord_head_filePath() { return coord_head_filePath; }
    public void setCoord_head_filePath(String coord_head_filePath) { this.coord_head_filePath = coord_head_filePath; }
    /**
     * Height and width are ints defaulting to 0, unlike the String imageHeight and imageWidth
     * fields.
     */
    private int coord_head_h;
    public int getCoord_head_h() { return coord_head_h; }
    public void setCoord_head_h(int coord_head_h) { this.coord_head_h = coord_head_h; }
    private String coord_head_logid;
    public String getCoord_head_logid() { return coord_head_logid; }
    public void setCoord_head_logid(String coord_head_logid) { this.coord_head_logid = coord_head_logid; }
    private int coord_head_w;
    public int getCoord_head_w() { return coord_head_w; }
    public void setCoord_head_w(int coord_head_w) { this.coord_head_w = coord_head_w; }
    private String coord_imgCount;
    public void setCoord_imgCount(String coord_imgCount) { this.coord_imgCount = coord_imgCount; }
    private String coord_location_lat;
    public void setCoord_location_lat(String coord_location_lat) { this.coord_location_lat = coord_location_lat; }
    private String coord_location_long;
    public void setCoord_location_long(String coord_location_long) { this.coord_location_long = coord_location_long; }
    private List<Info> coord_nearList;
    public void setCoord_nearList(List<Info> coord_nearList) { this.coord_nearList = coord_nearList; }
    private String coord_ticketImgUrl;
    public void setCoord_ticketImgUrl(String coord_ticketImgUrl) { this.coord_ticketImgUrl = coord_ticketImgUrl; }
    private List<Info> coord_ticketList;
    public void setCoord_ticketList(List<Info> coord_ticketList) { this.coord_ticketList = coord_ticketList; }
    private String coord_ticketMoney;
    public void setCoord_ticketMoney(String coord_ticketMoney) { this.coord_ticketMoney = coord_ticketMoney; }
    private String coord_ticketTitle;
    public void setCoord_ticketTitle(String coord_ticketTitle) { this.coord_ticketTitle = coord_ticketTitle; }
    private String coord_ticketUrl;
    public void setCoord_ticketUrl(String coord_ticketUrl) { this.coord_ticketUrl = coord_ticketUrl; }
    private String coord_title_en;
    public void setCoord_title_en(String coord_title_en) { this.coord_title_en = coord_title_en; }
    private String coord_url;
    public String getCoord_url() { return coord_url; }
    public void setCoord_url(String coord_url) { this.coord_url = coord_url; }
    private String count_favorite;
    public String getCount_favorite() { return count_favorite; }
    public void setCount_favorite(String count_favorite) { this.count_favorite = count_favorite; }
    private String count_post;
    public String getCount_post() { return count_post; }
    public void setCount_post(String count_post) { this.count_post = count_post; }
    private String count_zaned;
    public String getCount_zaned() { return count_zaned; }
    public void setCount_zaned(String count_zaned) { this.count_zaned = count_zaned; }
    private String current_time;
    public String getCurrent_time() { return current_time; }
    public void setCurrent_time(String current_time) { this.current_time = current_time; }
    private String digestimg;
    public String getDigestimg() { return digestimg; }
    public void setDigestimg(String digestimg) { this.digestimg = digestimg; }
    private String displayorderBottom2;
    public void setDisplayorderBottom2(String displayorderBottom2) { this.displayorderBottom2 = displayorderBottom2; }
    private String dzfave;
    public String getDzfave() { return dzfave; }
    public void setDzfave(String dzfave) { this.dzfave = dzfave; }
    private String expired_time;
    public String getExpired_time() { return expired_time; }
    public void setExpired_time(String expired_time) { this.expired_time = expired_time; }
    private String favtimes;
    public String getFavtimes() { return favtimes; }
    public void setFavtimes(String favtimes) { this.favtimes = favtimes; }
    private String fidDynamic;
    public void setFidDynamic(String fidDynamic) { this.fidDynamic = fidDynamic; }
    private String forumurl;
    public void setForumurl(String forumurl) { this.forumurl = forumurl; }
    private String foundateline;
    public void setFoundateline(String foundateline) { this.foundateline = foundateline; }
    private String founderuid;
    public void setFounderuid(String founderuid) { this.founderuid = founderuid; }
    private SpannableString friendSpan;
    public SpannableString getFriendSpan() { return friendSpan; }
    public void setFriendSpan(SpannableString friendSpan) { this.friendSpan = friendSpan; }
    private String fromMeview;
    public void setFromMeview(String fromMeview) { this.fromMeview = fromMeview; }
    private String fromRemind;
    public void setFromRemind(String fromRemind) { this.fromRemind = fromRemind; }
    private String g_ip;
    public void setG_ip(String g_ip) { this.g_ip = g_ip; }
    private String g_ip_hk;
    public void setG_ip_hk(String g_ip_hk) { this.g_ip_hk = g_ip_hk; }
    /**
     * An int alongside the String fields of similar name. The ints default to 0 and the Strings to
     * null.
     */
    private int g_ip_rmb;
    public void setG_ip_rmb(int g_ip_rmb) { this.g_ip_rmb = g_ip_rmb; }
    private String g_op;
    public void setG_op(String g_op) { this.g_op = g_op; }
    private String g_op_hk;
    public void setG_op_hk(String g_op_hk) { this.g_op_hk = g_op_hk; }
    private int g_op_rmb;
    public void setG_op_rmb(int g_op_rmb) { this.g_op_rmb = g_op_rmb; }
    private String g_type;
    public void setG_type(String g_type) { this.g_type = g_type; }
    private String guidefave;
    public String getGuidefave() { return guidefave; }
    public void setGuidefave(String guidefave) { this.guidefave = guidefave; }
    private String guideurl;
    public void setGuideurl(String guideurl) { this.guideurl = guideurl; }
    private String hot;
    public void setHot(String hot) { this.hot = hot; }
    private String humidity;
    public void setHumidity(String humidity) { this.humidity = humidity; }
    private String img_path_6;
    public void setImg_path_6(String img_path_6) { this.img_path_6 = img_path_6; }
    private String init_time;
    public void setInit_time(String init_time) { this.init_time = init_time; }
    private String inviteId;
    public void setInviteId(String inviteId) { this.inviteId = inviteId; }
    private String inviter;
    public void setInviter(String inviter) { this.inviter = inviter; }
    private String is_ci;
    public void setIs_ci(String is_ci) { this.is_ci = is_ci; }
    private String is_special;
    public void setIs_special(String is_special) { this.is_special = is_special; }
    private String isanswer;
    public void setIsanswer(String isanswer) { this.isanswer = isanswer; }
    private String iscache;
    public void setIscache(String iscache) { this.iscache = iscache; }
    private String isLock;
    public void setIsLock(String isLock) { this.isLock = isLock; }
    private String lastpost;
    public String getLastpost() { return lastpost; }
    public void setLastpost(String lastpost) { this.lastpost = lastpost; }
    private String lastposter;
    public String getLastposter() { return lastposter; }
    public void setLastposter(String lastposter) { this.lastposter = lastposter; }
    private String lastZanIp;
    public void setLastZanIp(String lastZanIp) { this.lastZanIp = lastZanIp; }
    private String lastZanUid;
    public void setLastZanUid(String lastZanUid) { this.lastZanUid = lastZanUid; }
    private List<Info> listPost;
    public void setListPost(List<Info> listPost) { this.listPost = listPost; }
    private List<Info> listQtag;
    public List<Info> getListQtag() { return listQtag; }
    public void setListQtag(List<Info> listQtag) { this.listQtag = listQtag; }
    private List<Info> listQuestion;
    public List<Info> getListQuestion() { return listQuestion; }
    public void setListQuestion(List<Info> listQuestion) { this.listQuestion = listQuestion; }
    private List<Info> listRlist;
    public List<Info> getListRlist() { return listRlist; }
    public void setListRlist(List<Info> listRlist) { this.listRlist = listRlist; }
    private List<Info> listThread;
    public List<Info> getListThread() { return listThread; }
    public void setListThread(List<Info> listThread) { this.listThread = listThread; }
    private List<Info> listTopActive;
    public List<Info> getListTopActive() { return listTopActive; }
    public void setListTopActive(List<Info> listTopActive) { this.listTopActive = listTopActive; }
    private List<Info> live_titleUrl;
    public List<Info> getLive_titleUrl() { return live_titleUrl; }
    public void setLive_titleUrl(List<Info> live_titleUrl) { this.live_titleUrl = live_titleUrl; }
    private String livefave;
    public String getLivefave() { return livefave; }
    public void setLivefave(String livefave) { this.livefave = livefave; }
    private String lucky_number;
    public String getLucky_number() { return lucky_number; }
    public void setLucky_number(String lucky_number) { this.lucky_number = lucky_number; }
    private String max;
    public String getMax() { return max; }
    public void setMax(String max) { this.max = max; }
    /**
     * Public list whose element type comes from another package. Elements must be serializable for
     * the record to be written while the list is set.
     */
    public List<com.seldavio.cn.info.Medials> medialList;
    public List<com.seldavio.cn.info.Medials> getMedialList() { return medialList; }
    public void setMedialList(List<com.seldavio.cn.info.Medials> medialList) { this.medialList = medialList; }
    private String members;
    public void setMembers(String members) { this.members = members; }
    private String messageUmeng;
    public String getMessageUmeng() { return messageUmeng; }
    public void setMessageUmeng(String messageUmeng) { this.messageUmeng = messageUmeng; }
    private String min;
    public String getMin() { return min; }
    public void setMin(String min) { this.min = min; }
    private String mine_;
    public String getMine_() { return mine_; }
    public void setMine_(String mine_) { this.mine_ = mine_; }
    private String minPrice;
    public String getMinPrice() { return minPrice; }
    public void setMinPrice(String minPrice) { this.minPrice = minPrice; }
    /**
     * A long defaulting to 0. It is stored and returned unchanged.
     */
    private long mobileCurrentTime;
    public long getMobileCurrentTime() { return mobileCurrentTime; }
    public void setMobileCurrentTime(long mobileCurrentTime) { this.mobileCurrentTime = mobileCurrentTime; }
    private String month;
    public void setMonth(String month) { this.month = month; }
    private String msgtoid;
    public String getMsgtoid() { return msgtoid; }
    public void setMsgtoid(String msgtoid) { this.msgtoid = msgtoid; }
    private String nameAddressList;
    public void setNameAddressList(String nameAddressList) { this.nameAddressList = nameAddressList; }
    private String nameList;
    public void setNameList(String nameList) { this.nameList = nameList; }
    private String newcount;
    public void setNewcount(String newcount) { this.newcount = newcount; }
    private String newdigestimg;
    public String getNewdigestimg() { return newdigestimg; }
    public void setNewdigestimg(String newdigestimg) { this.newdigestimg = newdigestimg; }
    private String newsubject;
    public String getNewsubject() { return newsubject; }
    public void setNewsubject(String newsubject) { this.newsubject = newsubject; }
    private String nextpage;
    public void setNextpage(String nextpage) { this.nextpage = nextpage; }
    private String notdata;
    public void setNotdata(String notdata) { this.notdata = notdata; }
    private String oldPrice;
    public String getOldPrice() { return oldPrice; }
    public void setOldPrice(String oldPrice) { this.oldPrice = oldPrice; }
    private String oldTid;
    public void setOldTid(String oldTid) { this.oldTid = oldTid; }
    private String oppose_;
    public void setOppose_(String oppose_) { this.oppose_ = oppose_; }
    private int opposeed_;
    public void setOpposeed_(int opposeed_) { this.opposeed_ = opposeed_; }
    private String p_ip;
    public void setP_ip(String p_ip) { this.p_ip = p_ip; }
    private String p_ip_hk;
    public void setP_ip_hk(String p_ip_hk) { this.p_ip_hk = p_ip_hk; }
    private int p_ip_rmb;
    public void setP_ip_rmb(int p_ip_rmb) { this.p_ip_rmb = p_ip_rmb; }
    private String p_op;
    public void setP_op(String p_op) { this.p_op = p_op; }
    private String p_op_hk;
    public void setP_op_hk(String p_op_hk) { this.p_op_hk = p_op_hk; }
    private int p_op_rmb;
    public void setP_op_rmb(int p_op_rmb) { this.p_op_rmb = p_op_rmb; }
    private String p_type;
    public void setP_type(String p_type) { this.p_type = p_type; }
    private String parseurloff;
    public void setParseurloff(String parseurloff) { this.parseurloff = parseurloff; }
    private String partner_avatar;
    public String getPartner_avatar() { return partner_avatar; }
    public void setPartner_avatar(String partner_avatar) { this.partner_avatar = partner_avatar; }
    private String partner_commentCount;
    public String getPartner_commentCount() { return partner_commentCount; }
    public void setPartner_commentCount(String partner_commentCount) { this.partner_commentCount = partner_commentCount; }
    /**
     * Primitive long defaulting to 0, unlike most partner_ fields, which are Strings.
     */
    private long partner_dateline;
    public long getPartner_dateline() { return partner_dateline; }
    public void setPartner_dateline(long partner_dateline) { this.partner_dateline = partner_dateline; }
    private String partner_description;
    public void setPartner_description(String partner_description) { this.partner_description = partner_description; }
    private String partner_destination;
    public String getPartner_destination() { return partner_destination; }
    public void setPartner_destination(String partner_destination) { this.partner_destination = partner_destination; }
    private String partner_fid;
    public void setPartner_fid(String partner_fid) { this.partner_fid = partner_fid; }
    private String partner_filter_city;
    public String getPartner_filter_city() { return partner_filter_city; }
    public void setPartner_filter_city(String partner_filter_city) { this.partner_filter_city = partner_filter_city; }
    private String partner_filter_seid;
    public void setPartner_filter_seid(String partner_filter_seid) { this.partner_filter_seid = partner_filter_seid; }
    private String partner_gender;
    public String getPartner_gender() { return partner_gender; }
    public void setPartner_gender(String partner_gender) { this.partner_gender = partner_gender; }
    private String partner_id;
    public void setPartner_id(String partner_id) { this.partner_id = partner_id; }
    private int partner_page;
    public void setPartner_page(int partner_page) { this.partner_page = partner_page; }
    private int partner_pageCount;
    public void setPartner_pageCount(int partner_pageCount) { this.partner_pageCount = partner_pageCount; }
    private int partner_pageNum;
    public int getPartner_pageNum() { return partner_pageNum; }
    public void setPartner_pageNum(int partner_pageNum) { this.partner_pageNum = partner_pageNum; }
    private String partner_startPlace;
    public String getPartner_startPlace() { return partner_startPlace; }
    public void setPartner_startPlace(String partner_startPlace) { this.partner_startPlace = partner_startPlace; }
    /**
     * A long defaulting to 0, separate from the String startTime field.
     */
    private long partner_startTime;
    public long getPartner_startTime() { return partner_startTime; }
    public void setPartner_startTime(long partner_startTime) { this.partner_startTime = partner_startTime; }
    private String partner_uid;
    public String getPartner_uid() { return partner_uid; }
    public void setPartner_uid(String partner_uid) { this.partner_uid = partner_uid; }
    private String partner_userName;
    public String getPartner_userName() { return partner_userName; }
    public void setPartner_userName(String partner_userName) { this.partner_userName = partner_userName; }
    /**
     * These pDetail_ fields start with a lowercase p, but their setters are named setPDetail_...,
     * the same prefix used by setPDetail_id for the separate field PDetail_id.
     */
    private String pDetail_adminstatus;
    public void setPDetail_adminstatus(String pDetail_adminstatus) { this.pDetail_adminstatus = pDetail_adminstatus; }
    private String pDetail_avatar;
    public void setPDetail_avatar(String pDetail_avatar) { this.pDetail_avatar = pDetail_avatar; }
    private String pDetail_classify;
    public void setPDetail_classify(String pDetail_classify) { this.pDetail_classify = pDetail_classify; }
    private String pDetail_commentid;
    public void setPDetail_commentid(String pDetail_commentid) { this.pDetail_commentid = pDetail_commentid; }
    private String pDetail_content;
    public void setPDetail_content(String pDetail_content) { this.pDetail_content = pDetail_content; }
    /**
     * A long defaulting to 0, unlike the other pDetail_ fields, which are Strings.
     */
    private long pDetail_cTime;
    public void setPDetail_cTime(long pDetail_cTime) { this.pDetail_cTime = pDetail_cTime; }
    private String pDetail_favors;
    public void setPDetail_favors(String pDetail_favors) { this.pDetail_favors = pDetail_favors; }
    private String pDetail_platform;
    public void setPDetail_platform(String pDetail_platform) { this.pDetail_platform = pDetail_platform; }
    private String pDetail_scenicid;
    public void setPDetail_scenicid(String pDetail_scenicid) { this.pDetail_scenicid = pDetail_scenicid; }
    private String pDetail_status;
    public void setPDetail_status(String pDetail_status) { this.pDetail_status = pDetail_status; }
    private String pDetail_tocommentid;
    public void setPDetail_tocommentid(String pDetail_tocommentid) { this.pDetail_tocommentid = pDetail_tocommentid; }
    private String pDetail_touid;
    public void setPDetail_touid(String pDetail_touid) { this.pDetail_touid = pDetail_touid; }
    private String pDetail_tousername;
    public void setPDetail_tousername(String pDetail_tousername) { this.pDetail_tousername = pDetail_tousername; }
    private String pDetail_uid;
    public void setPDetail_uid(String pDetail_uid) { this.pDetail_uid = pDetail_uid; }
    private String pDetail_username;
    public void setPDetail_username(String pDetail_username) { this.pDetail_username = pDetail_username; }
    private List<Info> personalListInfo;
    public void setPersonalListInfo(List<Info> personalListInfo) { this.personalListInfo = personalListInfo; }
    private String picWidth;
    public void setPicWidth(String picWidth) { this.picWidth = picWidth; }
    private String pid_meview;
    public String getPid_meview() { return pid_meview; }
    public void setPid_meview(String pid_meview) { this.pid_meview = pid_meview; }
    private String pid_remind;
    public void setPid_remind(String pid_remind) { this.pid_remind = pid_remind; }
    private String plid;
    public void setPlid(String plid) { this.plid = plid; }
    private String pmtype;
    public void setPmtype(String pmtype) { this.pmtype = pmtype; }
    private String postScript;
    public String getPostScript() { return postScript; }
    public void setPostScript(String postScript) { this.postScript = postScript; }
    private String preid;
    public void setPreid(String preid) { this.preid = preid; }
    private String q_dateline;
    public String getQ_dateline() { return q_dateline; }
    public void setQ_dateline(String q_dateline) { this.q_dateline = q_dateline; }
    private String qaatag_img;
    public String getQaatag_img() { return qaatag_img; }
    public void setQaatag_img(String qaatag_img) { this.qaatag_img = qaatag_img; }
    private String qaatag_num;
    public String getQaatag_num() { return qaatag_num; }
    public void setQaatag_num(String qaatag_num) { this.qaatag_num = qaatag_num; }
    private String qaaTagName;
    public void setQaaTagName(String qaaTagName) { this.qaaTagName = qaaTagName; }
    private String qcount;
    public String getQcount() { return qcount; }
    public void setQcount(String qcount) { this.qcount = qcount; }
    private String quanPinName;
    public void setQuanPinName(String quanPinName) { this.quanPinName = quanPinName; }
    private String quene;
    public void setQuene(String quene) { this.quene = quene; }
    private String questions_;
    public void setQuestions_(String questions_) { this.questions_ = questions_; }
    /**
     * Its setter is named setqUrl, with a lowercase q.
     */
    private String qUrl;
    public void setqUrl(String qUrl) { this.qUrl = qUrl; }
    private String ratecid;
    public void setRatecid(String ratecid) { this.ratecid = ratecid; }
    private String ratetid;
    public void setRatetid(String ratetid) { this.ratetid = ratetid; }
    private String ratetimes;
    public void setRatetimes(String ratetimes) { this.ratetimes = ratetimes; }
    private String recommend_add;
    public String getRecommend_add() { return recommend_add; }
    public void setRecommend_add(String recommend_add) { this.recommend_add = recommend_add; }
    private String redirect_;
    public void setRedirect_(String redirect_) { this.redirect_ = redirect_; }
    private String region_attachment;
    public void setRegion_attachment(String region_attachment) { this.region_attachment = region_attachment; }
    private String region_count_reply;
    public void setRegion_count_reply(String region_count_reply) { this.region_count_reply = region_count_reply; }
    private String region_ctime;
    public void setRegion_ctime(String region_ctime) { this.region_ctime = region_ctime; }
    private String region_destination;
    public void setRegion_destination(String region_destination) { this.region_destination = region_destination; }
    private String region_dztid;
    public void setRegion_dztid(String region_dztid) { this.region_dztid = region_dztid; }
    private String region_fave;
    public void setRegion_fave(String region_fave) { this.region_fave = region_fave; }
    private String region_from;
    public void setRegion_from(String region_from) { this.region_from = region_from; }
    private String region_imgurl;
    public String getRegion_imgurl() { return region_imgurl; }
    public void setRegion_imgurl(String region_imgurl) { this.region_imgurl = region_imgurl; }
    private String region_lasttime;
    public String getRegion_lasttime() { return region_lasttime; }
    public void setRegion_lasttime(String region_lasttime) { this.region_lasttime = region_lasttime; }
    private String region_lastuid;
    public void setRegion_lastuid(String region_lastuid) { this.region_lastuid = region_lastuid; }
    private String region_lastviewtime;
    public void setRegion_lastviewtime(String region_lastviewtime) { this.region_lastviewtime = region_lastviewtime; }
    private String region_lastviewuid;
    public void setRegion_lastviewuid(String region_lastviewuid) { this.region_lastviewuid = region_lastviewuid; }
    private String region_lastzantime;
    public void setRegion_lastzantime(String region_lastzantime) { this.region_lastzantime = region_lastzantime; }
    private String region_lastzanuid;
    public void setRegion_lastzanuid(String region_lastzanuid) { this.region_lastzanuid = region_lastzanuid; }
    private String region_newsubject;
    public String getRegion_newsubject() { return region_newsubject; }
    public void setRegion_newsubject(String region_newsubject) { this.region_newsubject = region_newsubject; }
    private String region_old;
    public void setRegion_old(String region_old) { this.region_old = region_old; }
    private String region_status;
    public void setRegion_status(String region_status) { this.region_status = region_status; }
    private String region_subject;
    public String getRegion_subject() { return region_subject; }
    public void setRegion_subject(String region_subject) { this.region_subject = region_subject; }
    private String region_tid;
    public void setRegion_tid(String region_tid) { this.region_tid = region_tid; }
    private String region_uid;
    public void setRegion_uid(String region_uid) { this.region_uid = region_uid; }
    private String region_userip;
    public void setRegion_userip(String region_userip) { this.region_userip = region_userip; }
    private String region_view;
    public void setRegion_view(String region_view) { this.region_view = region_view; }
    private String region_views_android;
    public void setRegion_views_android(String region_views_android) { this.region_views_android = region_views_android; }
    private String region_views_ios;
    public void setRegion_views_ios(String region_views_ios) { this.region_views_ios = region_views_ios; }
    private String region_views_web;
    public void setRegion_views_web(String region_views_web) { this.region_views_web = region_views_web; }
    private String region_zan;
    public void setRegion_zan(String region_zan) { this.region_zan = region_zan; }
    private String registerEmailst;
    public void setRegisterEmailst(String registerEmailst) { this.registerEmailst = registerEmailst; }
    private String registerNewUserGroupID;
    public void setRegisterNewUserGroupID(String registerNewUserGroupID) { this.registerNewUserGroupID = registerNewUserGroupID; }
    private String registerUrl;
    public void setRegisterUrl(String registerUrl) { this.registerUrl = registerUrl; }
    private String replies;
    public String getReplies() { return replies; }
    public void setReplies(String replies) { this.replies = replies; }
    private String replycredit;
    public void setReplycredit(String replycredit) { this.replycredit = replycredit; }
    /**
     * Its accessors are getrListImgs and setrListImgs, with a lowercase r.
     */
    private List<String> rListImgs;
    public List<String> getrListImgs() { return rListImgs; }
    public void setrListImgs(List<String> rListImgs) { this.rListImgs = rListImgs; }
    private String same_ids;
    public void setSame_ids(String same_ids) { this.same_ids = same_ids; }
    private String same_time;
    public void setSame_time(String same_time) { this.same_time = same_time; }
    private String searchid;
    public String getSearchid() { return searchid; }
    public void setSearchid(String searchid) { this.searchid = searchid; }
    private List<String> searchRegionImgUrl;
    public void setSearchRegionImgUrl(List<String> searchRegionImgUrl) { this.searchRegionImgUrl = searchRegionImgUrl; }
    private List<Info> searchRegionInfoList;
    public void setSearchRegionInfoList(List<Info> searchRegionInfoList) { this.searchRegionInfoList = searchRegionInfoList; }
    private String short_en;
    public void setShort_en(String short_en) { this.short_en = short_en; }
    private String smileyoff;
    public void setSmileyoff(String smileyoff) { this.smileyoff = smileyoff; }
    /**
     * An int that starts at 0, separate from codeAdminInfo and msgAdminInfo.
     */
    private int stateAdminInfo;
    public int getStateAdminInfo() { return stateAdminInfo; }
    public void setStateAdminInfo(int stateAdminInfo) { this.stateAdminInfo = stateAdminInfo; }
    private String statusInfo;
    public void setStatusInfo(String statusInfo) { this.statusInfo = statusInfo; }
    /**
     * An int defaulting to 0, separate from the int start_.
     */
    private int stop_;
    public int getStop_() { return stop_; }
    public void setStop_(int stop_) { this.stop_ = stop_; }
    private String strId;
    public void setStrId(String strId) { this.strId = strId; }
    private String tagLink;
    public void setTagLink(String tagLink) { this.tagLink = tagLink; }
    private String tagNickName;
    public void setTagNickName(String tagNickName) { this.tagNickName = tagNickName; }
    private String tagQuanpinName;
    public String getTagQuanpinName() { return tagQuanpinName; }
    public void setTagQuanpinName(String tagQuanpinName) { this.tagQuanpinName = tagQuanpinName; }
    private String tagRecoment;
    public void setTagRecoment(String tagRecoment) { this.tagRecoment = tagRecoment; }
    private String tagTitle_en;
    public String getTagTitle_en() { return tagTitle_en; }
    public void setTagTitle_en(String tagTitle_en) { this.tagTitle_en = tagTitle_en; }
    private String tagTitle_local;
    public void setTagTitle_local(String tagTitle_local) { this.tagTitle_local = tagTitle_local; }
    private String tagUrl;
    public void setTagUrl(String tagUrl) { this.tagUrl = tagUrl; }
    private String temptange;
    public void setTemptange(String temptange) { this.temptange = temptange; }
    private String threadurl;
    public void setThreadurl(String threadurl) { this.threadurl = threadurl; }
    private String typeid;
    public String getTypeid() { return typeid; }
    public void setTypeid(String typeid) { this.typeid = typeid; }
    private String u_dateline;
    public void setU_dateline(String u_dateline) { this.u_dateline = u_dateline; }
    private String unhelp_;
    public void setUnhelp_(String unhelp_) { this.unhelp_ = unhelp_; }
    /**
     * The getter returns the stored array itself, so writes to its elements change this record,
     * and the whole array is written when the record is serialized.
     */
    private byte[] urlPicture;
    public byte[] getUrlPicture() { return urlPicture; }
    public void setUrlPicture(byte[] urlPicture) { this.urlPicture = urlPicture; }
    private String useip;
    public void setUseip(String useip) { this.useip = useip; }
    private String userInfo_accessmasks;
    public void setUserInfo_accessmasks(String userInfo_accessmasks) { this.userInfo_accessmasks = userInfo_accessmasks; }
    private String userInfo_adminid;
    public void setUserInfo_adminid(String userInfo_adminid) { this.userInfo_adminid = userInfo_adminid; }
    private String userInfo_allowadmincp;
    public void setUserInfo_allowadmincp(String userInfo_allowadmincp) { this.userInfo_allowadmincp = userInfo_allowadmincp; }
    private String userInfo_avatarstatus;
    public void setUserInfo_avatarstatus(String userInfo_avatarstatus) { this.userInfo_avatarstatus = userInfo_avatarstatus; }
    private String userInfo_conisbind;
    public void setUserInfo_conisbind(String userInfo_conisbind) { this.userInfo_conisbind = userInfo_conisbind; }
    private String userInfo_emailstatus;
    public void setUserInfo_emailstatus(String userInfo_emailstatus) { this.userInfo_emailstatus = userInfo_emailstatus; }
    private String userInfo_extgroupids;
    public void setUserInfo_extgroupids(String userInfo_extgroupids) { this.userInfo_extgroupids = userInfo_extgroupids; }
    private String userInfo_groupexpiry;
    public void setUserInfo_groupexpiry(String userInfo_groupexpiry) { this.userInfo_groupexpiry = userInfo_groupexpiry; }
    private String userInfo_grouptitle;
    public String getUserInfo_grouptitle() { return userInfo_grouptitle; }
    public void setUserInfo_grouptitle(String userInfo_grouptitle) { this.userInfo_grouptitle = userInfo_grouptitle; }
    private String userInfo_mobileID;
    public String getUserInfo_mobileID() { return userInfo_mobileID; }
    public void setUserInfo_mobileID(String userInfo_mobileID) { this.userInfo_mobileID = userInfo_mobileID; }
    private String userInfo_notifysound;
    public void setUserInfo_notifysound(String userInfo_notifysound) { this.userInfo_notifysound = userInfo_notifysound; }
    private String userInfo_onlyacceptfriendpm;
    public void setUserInfo_onlyacceptfriendpm(String userInfo_onlyacceptfriendpm) { this.userInfo_onlyacceptfriendpm = userInfo_onlyacceptfriendpm; }
    private String userInfo_password;
    public String getUserInfo_password() { return userInfo_password; }
    public void setUserInfo_password(String userInfo_password) { this.userInfo_password = userInfo_password; }
    private String userInfo_status;
    public void setUserInfo_status(String userInfo_status) { this.userInfo_status = userInfo_status; }
    private String userInfo_timeoffset;
    public void setUserInfo_timeoffset(String userInfo_timeoffset) { this.userInfo_timeoffset = userInfo_timeoffset; }
    private String userInfo_videophotostatus;
    public void setUserInfo_videophotostatus(String userInfo_videophotostatus) { this.userInfo_videophotostatus = userInfo_videophotostatus; }
    private String usersCount;
    public String getUsersCount() { return usersCount; }
    public void setUsersCount(String usersCount) { this.usersCount = usersCount; }
    private String usesig;
    public void setUsesig(String usesig) { this.usesig = usesig; }
    private String views_android;
    public void setViews_android(String views_android) { this.views_android = views_android; }
    private String views_ios;
    public void setViews_ios(String views_ios) { this.views_ios = views_ios; }
    private String views_web;
    public void setViews_web(String views_web) { this.views_web = views_web; }
    private String wdfave;
    public String getWdfave() { return wdfave; }
    public void setWdfave(String wdfave) { this.wdfave = wdfave; }
    private String weather;
    public void setWeather(String weather) { this.weather = weather; }
    private String webContent;
    public void setWebContent(String webContent) { this.webContent = webContent; }
    private String week;
    public String getWeek() { return week; }
    public void setWeek(String week) { this.week = week; }
    private String weiXinbind;
    public void setWeiXinbind(String weiXinbind) { this.weiXinbind = weiXinbind; }
    /**
     * A primitive boolean defaulting to false.
     */
    private boolean withDes;
    public void setWithDes(boolean withDes) { this.withDes = withDes; }
    private String ybfave;
    public String getYbfave() { return ybfave; }
    public void setYbfave(String ybfave) { this.ybfave = ybfave; }
    /**
     * A String like the other zan fields. It is stored and returned unchanged.
     */
    private String zan_top3;
    public String getZan_top3() { return zan_top3; }
    public void setZan_top3(String zan_top3) { this.zan_top3 = zan_top3; }
}
