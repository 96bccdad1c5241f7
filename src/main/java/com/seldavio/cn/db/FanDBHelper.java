/*
 * Defines the table layout of the app's local SQLite database and runs it through Android's
 * SQLiteOpenHelper lifecycle. Each table's CREATE statement is a public string constant. onCreate
 * runs twenty-one of them when the database file is first made. onUpgrade drops and recreates a
 * fixed group of seven tables when an existing file carries a schema version below 707. The static
 * JudgeExist asks sqlite_master whether a named table is present, so callers can test for tables
 * that a given install may lack.
 */
package com.seldavio.cn.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import unnamed.DbSchema;
import unnamed.PrefKeys;

/**
 * Opening the database is deferred to SQLiteOpenHelper. The first getReadableDatabase or
 * getWritableDatabase call decides whether onCreate, onUpgrade or neither runs.
 */
public class FanDBHelper extends SQLiteOpenHelper {
	/**
	 * Holds the Context passed to the constructor; nothing in this class reads it after
	 * assignment.
	 */
	Context context;
	/**
	 * This is the only homepage table with the extra _homepage_digestimg_blob column. Code that
	 * reads or writes that blob must target tb_fan_homepage_best, because the standard, zan and
	 * new homepage tables lack it.
	 */
	public static final String FAN_TABLE_HOMEPAGE_BEST = "create table tb_fan_homepage_best(_id integer primary key autoincrement,_homepage_tid text,_homepage_fid text,_homepage_typeid text,_homepage_author text,_homepage_digest text,_homepage_displayorder text,_homepage_authorid text,_homepage_subject text,_homepage__dateline text,_homepage_lastpost text,_homepage_lastposter text,_homepage_views text,_homepage_replies text,_homepage_recommend_add text,_homepage_favtimes text,_homepage_digestimg text,_homepage_digestimg_blob blob)";
	/**
	 * tb_history is one of the tables onUpgrade drops and rebuilds, so its rows do not survive a
	 * version bump.
	 */
	public static final String FAN_TABLE_HISTORY = "create table tb_history(_id integer primary key autoincrement,tb_history_detail_type text,tb_history_from text,tb_history_idstring text,tb_history_title text,tb_history_content text,tb_history_type text)";
	/**
	 * Has the same columns as the zan and new homepage tables, including the double-underscore
	 * _homepage__dateline. Queries must use that name exactly as written.
	 */
	public static final String FAN_TABLE_HOMEPAGE_STANDARD = "create table tb_fan_homepage_standard(_id integer primary key autoincrement,_homepage_tid text,_homepage_fid text,_homepage_typeid text,_homepage_author text,_homepage_digest text,_homepage_displayorder text,_homepage_authorid text,_homepage_subject text,_homepage__dateline text,_homepage_lastpost text,_homepage_lastposter text,_homepage_views text,_homepage_replies text,_homepage_recommend_add text,_homepage_favtimes text,_homepage_digestimg text)";
	public static final String FAN_TABLE_HOMEPAGE_ZAN = "create table tb_fan_homepage_zan(_id integer primary key autoincrement,_homepage_tid text,_homepage_fid text,_homepage_typeid text,_homepage_author text,_homepage_digest text,_homepage_displayorder text,_homepage_authorid text,_homepage_subject text,_homepage__dateline text,_homepage_lastpost text,_homepage_lastposter text,_homepage_views text,_homepage_replies text,_homepage_recommend_add text,_homepage_favtimes text,_homepage_digestimg text)";
	/**
	 * Keeps only a thread's tid, subject, reply count and zan value, separate from the full post
	 * rows in the detail tables.
	 */
	public static final String FAN_TABLE_DETAIL_TITLE = "create table tb_fan_detail_title(_id integer primary key autoincrement,tb_detail_title_tid text,tb_detail_title_subject text,tb_detail_title_replies text,tb_detail_title_zan text)";
	public static final String FAN_TABLE_HOMEPAGE_NEW = "create table tb_fan_homepage_new(_id integer primary key autoincrement,_homepage_tid text,_homepage_fid text,_homepage_typeid text,_homepage_author text,_homepage_digest text,_homepage_displayorder text,_homepage_authorid text,_homepage_subject text,_homepage__dateline text,_homepage_lastpost text,_homepage_lastposter text,_homepage_views text,_homepage_replies text,_homepage_recommend_add text,_homepage_favtimes text,_homepage_digestimg text)";
	/**
	 * The four detail tables (new, standard, zan, best) share one column list, including the
	 * binary _detail_pic_name_blob. Only _detail_pagesnow is declared integer; every other field
	 * is text.
	 */
	public static final String FAN_TABLE_DETAIL_NEW = "create table tb_fan_detail_new(_id integer primary key autoincrement,_detail_fid text,_detail_pid text,_detail_tid text,_detail_first text,_detail_author text,_detail_authorid text,_detail_subject text,_detail_dateline text,_detail_message text,_detail_useip text,_detail_invisible text,_detail_anonymous text,_detail_usesig text,_detail_htmlon text,_detail_bbcodeoff text,_detail_smileyoff text,_detail_parseurloff text,_detail_attachment text,_detail_rate text,_detail_ratetimes text,_detail_status text,_detail_tags text,_detail_comment text,_detail_replycredit text,_detail_position text,_detail_avatarurl text,_detail_detail_authorid text,_detail_tag text,_detail_user_content text,_detail_user_name text,_detail_detail_content text,_detail_pic_name text,_detail_pic_name_blob blob,_detail_pagesnow integer,_detail_picwidth text,_detail_picheight text)";
	public static final String FAN_TABLE_DETAIL_STANDARD = "create table tb_fan_detail_standard(_id integer primary key autoincrement,_detail_fid text,_detail_pid text,_detail_tid text,_detail_first text,_detail_author text,_detail_authorid text,_detail_subject text,_detail_dateline text,_detail_message text,_detail_useip text,_detail_invisible text,_detail_anonymous text,_detail_usesig text,_detail_htmlon text,_detail_bbcodeoff text,_detail_smileyoff text,_detail_parseurloff text,_detail_attachment text,_detail_rate text,_detail_ratetimes text,_detail_status text,_detail_tags text,_detail_comment text,_detail_replycredit text,_detail_position text,_detail_avatarurl text,_detail_detail_authorid text,_detail_tag text,_detail_user_content text,_detail_user_name text,_detail_detail_content text,_detail_pic_name text,_detail_pic_name_blob blob,_detail_pagesnow integer,_detail_picwidth text,_detail_picheight text)";
	public static final String FAN_TABLE_DETAIL_ZAN = "create table tb_fan_detail_zan(_id integer primary key autoincrement,_detail_fid text,_detail_pid text,_detail_tid text,_detail_first text,_detail_author text,_detail_authorid text,_detail_subject text,_detail_dateline text,_detail_message text,_detail_useip text,_detail_invisible text,_detail_anonymous text,_detail_usesig text,_detail_htmlon text,_detail_bbcodeoff text,_detail_smileyoff text,_detail_parseurloff text,_detail_attachment text,_detail_rate text,_detail_ratetimes text,_detail_status text,_detail_tags text,_detail_comment text,_detail_replycredit text,_detail_position text,_detail_avatarurl text,_detail_detail_authorid text,_detail_tag text,_detail_user_content text,_detail_user_name text,_detail_detail_content text,_detail_pic_name text,_detail_pic_name_blob blob,_detail_pagesnow integer,_detail_picwidth text,_detail_picheight text)";
	public static final String FAN_TABLE_DETAIL_BEST = "create table tb_fan_detail_best(_id integer primary key autoincrement,_detail_fid text,_detail_pid text,_detail_tid text,_detail_first text,_detail_author text,_detail_authorid text,_detail_subject text,_detail_dateline text,_detail_message text,_detail_useip text,_detail_invisible text,_detail_anonymous text,_detail_usesig text,_detail_htmlon text,_detail_bbcodeoff text,_detail_smileyoff text,_detail_parseurloff text,_detail_attachment text,_detail_rate text,_detail_ratetimes text,_detail_status text,_detail_tags text,_detail_comment text,_detail_replycredit text,_detail_position text,_detail_avatarurl text,_detail_detail_authorid text,_detail_tag text,_detail_user_content text,_detail_user_name text,_detail_detail_content text,_detail_pic_name text,_detail_pic_name_blob blob,_detail_pagesnow integer,_detail_picwidth text,_detail_picheight text)";
	/**
	 * Login response fields are all stored as text, so numeric values such as uid or credits come
	 * back as strings.
	 */
	public static final String FAN_TABLE_LOGIN = "create table tb_fan_login(_id integer primary key autoincrement,_login_status text,_login_errormsg text,_login_uid text,_login_email text,_login_username text,_login_regdate text,_login_avatarurl text,_login_newpm text,_login_newprompt text,_login_credits text,_login_groupid text,_login_grouptitle text,_login_mobileId text,_login_activate text)";
	/**
	 * Flattens the register response and its nested userInfo object into one row; the nested
	 * fields carry the _register_userInfo_ prefix.
	 */
	public static final String FAN_TABLE_REGISTER = "create table tb_fan_register(_id integer primary key autoincrement,_register_status text,_register_uid text,_register_emailStatus text,_register_url text,_register_mobileId text,_register_newUserGroupID text,_register_avatarurl text,_register_userInfo_uid text,_register_userInfo_email text,_register_userInfo_username text,_register_userInfo_password text,_register_userInfo_status text,_register_userInfo_emailstatus text,_register_userInfo_avatarstatus text,_register_userInfo_videophotostatus text,_register_userInfo_adminid text,_register_userInfo_groupid text,_register_userInfo_groupexpiry text,_register_userInfo_extgroupids text,_register_userInfo_regdate text,_register_userInfo_credits text,_register_userInfo_notifysound text,_register_userInfo_timeoffset text,_register_userInfo_newpm text,_register_userInfo_newprompt text,_register_userInfo_accessmasks text,_register_userInfo_allowadmincp text,_register_userInfo_onlyacceptfriendpm text,_register_userInfo_conisbind text)";
	public static final String FAN_TABLE_AREACHOOSE = "create table tb_fan_areachoose(_id integer primary key autoincrement,tb_areachoose_areaname text,tb_areachoose_fid text,tb_areachoose_fup text,tb_areachoose_cityname text,tb_areachoose_displayorder text,tb_areachoose_forumurl text,tb_areachoose_guideid text,tb_areachoose_guideurl text)";
	/**
	 * tb_uid ties each reminder to a user. The table is dropped and recreated in onUpgrade, so
	 * stored reminders are lost on upgrade.
	 */
	public static final String FAN_TABLE_REMIND_LIST = "create table tb_fan_remind_list(_id integer primary key autoincrement,tb_remind_list_username text,tb_remind_list_title text,tb_remind_list_right text,tb_remind_list_note text,tb_remind_list_type text,tb_remind_list_pidremind text,tb_uid text)";
	/**
	 * Dropped and recreated in onUpgrade along with the draft, history, reminder and interpret
	 * tables.
	 */
	public static final String FAN_TABLE_HTTP_TIME = "create table tb_http_time(_id integer primary key autoincrement,http_time_type text,http_time_else text,http_time_des text)";
	/**
	 * onCreate does not run this statement. onUpgrade drops tb_d_ip without recreating it, so
	 * JudgeExist is the way for callers to learn whether the table is present.
	 */
	public static final String FAN_TABLE_D_IP = "create table tb_d_ip(_id integer primary key autoincrement,d_ip_id text,d_ip text,d_ip_ttl text)";
	/**
	 * Built by string concatenation: every fragment except the last must end with a comma, and the
	 * last closes the parenthesis. The fid column's name comes from PrefKeys.FID, so changing that
	 * constant changes the column name only in tables created afterwards.
	 */
	public static final String FAN_TABLE_DRAFTS = "create table tb_drafts(_id integer primary key autoincrement,"
			+ "drafts_id text,"//存草稿的每一条对象的id（由时间戳而来数据库的_id只是本地数据库率的id会重复不可用于此）
			+ "drafts_type text,"//草稿类型在草稿盒上展示的用（回帖草稿 发帖草稿之类的）
			+ "drafts_type_detail text,"//用于第三回复草稿明细查询
			+ "drafts_title text,"//标题 发帖的时候要用到 回回帖的时候第一层回复的时候要用到
			+ "drafts_content text,"//内容（包括主题和主题之外的所有）
			+ "drafts_aid_all text,"//发帖子回帖子时候所有涉及到的图片aid中间用“；”分割
			+ "drafts_pic_count integer,"//发帖回帖子时候用到的图片数量 包括已发的和未发的
			+ "drafts_tid text,"//回复草稿箱的时候的tid和pid以及authorid
			+ "drafts_pid text,"//回复草稿箱的时候的tid和pid以及authorid
			+ "drafts_reply_author text,"//回复草稿箱的时候的tid和pid以及authorid(回回复的时候是指对谁进行回复)
			+ "drafts_reply_subject text,"//回帖的时候用
			+ "drafts_issue_typeid text,"//发帖用的主题分类typeID
			+ "drafts_issue_typename text,"//发帖用到的主题分类名称
			+ "drafts_edit_or_not text,"//判断该草稿之于发帖页面还是编辑页面
			+ "drafts_reply_authororothers integer,"//回复的时候是回楼主0 还是其他人1
			+ "drafts_qaa_qid text,"//问答草稿的问答qid和aid
			+ "drafts_qaa_aid text,"//同上
			+ "drafts_dateline text,"//所有类型草稿都要有的时间
			+ PrefKeys.FID+" text,"//所有类型草稿都要有的fid
			+ "tb_drafts_uid text)";//保存时的uid 用于更好的区分草稿只让自己能看到自己的草稿
	/**
	 * Has exactly the same columns as tb_drafts, and both are rebuilt together in onUpgrade. A
	 * column added to one string needs the same change in the other to keep the layouts equal.
	 */
	public static final String FAN_TABLE_DRAFTS_HEADVIEW = "create table tb_drafts_headview(_id integer primary key autoincrement,"
			+ "drafts_id text,"//存草稿的每一条对象的id（由时间戳而来数据库的_id只是本地数据率的id会重复不可用于此）
			+ "drafts_type text,"//草稿类型在草稿盒上展示的用（回帖草稿 发帖草稿之类的）
			+ "drafts_type_detail text,"//用于第三回复草稿明细查询
			+ "drafts_title text,"//标题 发帖的时候要用到 回回帖的时候第一层回复的时候要用到
			+ "drafts_content text,"//内容（包括主题和主题之外的所有）
			+ "drafts_aid_all text,"//发帖子回帖子时候所有涉及到的图片aid中间用“；”分割
			+ "drafts_pic_count integer,"//发帖回帖子时候用到的图片数量 包括已发的和未发的
			+ "drafts_tid text,"//回复草稿箱的时候的tid和pid以及authorid
			+ "drafts_pid text,"//回复草稿箱的时候的tid和pid以及authorid
			+ "drafts_reply_author text,"//回复草稿箱的时候的tid和pid以及authorid(回回复的时候是指对谁进行回复)
			+ "drafts_reply_subject text,"//回帖的时候用
			+ "drafts_issue_typeid text,"//发帖用的主题分类typeID
			+ "drafts_issue_typename text,"//发帖用到的主题分类名称
			+ "drafts_edit_or_not text,"//判断该草稿之于发帖页面还是编辑页面
			+ "drafts_reply_authororothers integer,"//回复的时候是回楼主0 还是其他人1
			+ "drafts_qaa_qid text,"//问答草稿的问答qid和aid
			+ "drafts_qaa_aid text,"//同上
			+ "drafts_dateline text,"//所有类型草稿都要有的时间
			+ PrefKeys.FID+" text,"//所有类型草稿都要有的fid
			+ "tb_drafts_uid text)";//保存时的uid 用于更好的区分草稿只让自己能看到自己的草稿
	/**
	 * Rows here are not touched by onUpgrade, so any change to this column list reaches only fresh
	 * installs.
	 */
	public static final String FAN_TABLE_INFORMATION_LIST="create table tb_fan_information_list(_id integer primary key autoincrement,tb_information_list_username text,tb_information_list_avatarurl text,tb_information_list_lastsummary text,tb_information_list_status text,tb_fan_information_time text,tb_information_list_touid text)";
	/**
	 * This is the only statement with "if not exists", so running it against a database that
	 * already has tb_metro does nothing. SQLite accepts the type name long and gives tb_downedlen
	 * NUMERIC affinity.
	 */
	public static final String FAN_TABLE_METRO="create table if not exists tb_metro (_id integer primary key AUTOINCREMENT,tb_downpath text ,tb_downedlen long )";
	/**
	 * tb_uid and tb_fid let rows be filtered per user and per forum; every column, including the
	 * coordinates, is text.
	 */
	public static final String FAN_TABLE_LIVE ="create table tb_live(_id integer primary key autoincrement,tb_lat text,tb_lng text,tb_content text,tb_address text,tb_short_name text,tb_pic text,tb_image text,tb_status text,tb_tag text,tb_fid text,tb_uid text)";
	public static final String FAN_TABLE_INTERPRET = "create table tb_interpret(_id integer primary key autoincrement,interpret_id text,interpret_name text,interpret_orc text,interpret_purpose text,interpret_status_to text)";
	/**
	 * Neither onCreate nor onUpgrade runs this statement.
	 */
	public static final String ISFIRST="create table isfirst(_id integer primary key autoincrement,first  text)";
	/**
	 * Neither onCreate nor onUpgrade runs this statement. The doubled space after "table" is
	 * accepted by SQLite.
	 */
	public static final String FAN_TABLE="create table  tb_fan_picture(_id integer primary key autoincrement,_poiid text,_picture_url blob)";

	public FanDBHelper(Context context) {

		// The null factory selects the default cursor. Version 707 is compared with the version
		// stored in the file: a lower stored value triggers onUpgrade on the next open, and a
		// brand-new file triggers onCreate.
		super(context, DbSchema.databaseName, null, 707);
		this.context = context;
	}

	/**
	 * Runs once, only when the database file does not exist yet. SQLiteOpenHelper wraps it in a
	 * transaction, so a failing statement rolls back every table created before it.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Order among these statements does not matter, because no table references another.
		db.execSQL(FAN_TABLE_HOMEPAGE_BEST);
		db.execSQL(FAN_TABLE_HOMEPAGE_STANDARD);
		db.execSQL(FAN_TABLE_HOMEPAGE_ZAN);
		db.execSQL(FAN_TABLE_HOMEPAGE_NEW);
		db.execSQL(FAN_TABLE_DETAIL_STANDARD);
		db.execSQL(FAN_TABLE_DETAIL_ZAN);
		db.execSQL(FAN_TABLE_DETAIL_NEW);
		db.execSQL(FAN_TABLE_DETAIL_BEST);
		db.execSQL(FAN_TABLE_LOGIN);
		db.execSQL(FAN_TABLE_REGISTER);
		db.execSQL(FAN_TABLE_AREACHOOSE);
		db.execSQL(FAN_TABLE_REMIND_LIST);
		db.execSQL(FAN_TABLE_INFORMATION_LIST);
		db.execSQL(FAN_TABLE_DETAIL_TITLE);
		db.execSQL(FAN_TABLE_LIVE);
		// Its "if not exists" clause makes this line harmless even if tb_metro were already
		// present.
		db.execSQL(FAN_TABLE_METRO);
		db.execSQL(FAN_TABLE_INTERPRET);
		db.execSQL(FAN_TABLE_DRAFTS);
		db.execSQL(FAN_TABLE_DRAFTS_HEADVIEW);
		db.execSQL(FAN_TABLE_HTTP_TIME);
		db.execSQL(FAN_TABLE_HISTORY);
	}

	/**
	 * Ignores oldVersion and newVersion and does the same work for any jump to 707. Only the seven
	 * tables named below are rebuilt; every other table keeps its old columns and rows, so adding
	 * a column to any other CREATE string affects fresh installs only.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// All drops come before the creates and use "if exists". The CREATE strings lack "if not
		// exists", so creating a table that was not dropped first would fail with a "table already
		// exists" error. Databases missing one of these tables still upgrade.
		db.execSQL("drop table if exists tb_interpret");
		db.execSQL("drop table if exists tb_drafts");
		db.execSQL("drop table if exists tb_drafts_headview");
		db.execSQL("drop table if exists tb_d_ip");
		db.execSQL("drop table if exists tb_http_time");
		db.execSQL("drop table if exists tb_fan_remind_list");
		db.execSQL("drop table if exists tb_history");
		// Recreates six of the seven dropped tables with their current columns, so their earlier
		// rows are discarded.
		db.execSQL(FAN_TABLE_INTERPRET);
		db.execSQL(FAN_TABLE_DRAFTS);
		db.execSQL(FAN_TABLE_DRAFTS_HEADVIEW);
		db.execSQL(FAN_TABLE_HTTP_TIME);
		db.execSQL(FAN_TABLE_REMIND_LIST);
		db.execSQL(FAN_TABLE_HISTORY);
	}
	
	//判断有没有表格 
	public static boolean JudgeExist(String tabName,SQLiteDatabase db){
		// A null database or a null name returns false before any query runs.
		if(db==null){
			return false ;
		}else{
			if(tabName==null){
				return false ;
			}else{
		// Declared outside the try so the finally block can close it even when rawQuery or reading
		// the row throws.
		Cursor cursor = null;
		try {
			  // Counts only entries of type 'table' in sqlite_master, so an index or view with the
			  // same name does not count.
			  String sql = "select count(*) as c from sqlite_master where type ='table' and name =? ";    
	      // The name is trimmed and bound as a parameter. For example, "tb_history " is looked up
	      // as "tb_history", and a count of 1 gives true.
	      cursor = db.rawQuery(sql, new String[] { tabName.trim() });
		     // A count(*) query always yields one row, so this guard only protects against an
		     // unexpected empty cursor.
		     if (cursor.moveToNext()) {   //判断Cursor中是否有数据   
		    	    	int count = cursor.getInt(0);   //从Cursor中获取数据
		    	    	// Any count above zero means the table exists; zero falls through to the
		    	    	// false at the end.
		    	    	if (count > 0) {   return true;  }   
		    	    	   }
		    	 } catch (Exception e) {  
		    	 } finally { if (cursor != null) { cursor.close(); } }
				// Reached when the table is absent or when any exception was thrown, since the
				// catch block swallows errors. A database failure therefore looks the same as a
				// missing table.
				return false ;
			}
		}
	}
}
