/*
 * Moves Info objects in and out of many SQLite tables through static methods that each take an
 * already open SQLiteDatabase, normally the one returned by initializeDB. Write methods copy Info
 * getter values into ContentValues keyed by column name and then call insert, update or delete.
 * Read methods run select * and copy each column by position into Info setters, so the setter
 * order must match the column order of the table. Existence checks report the strings haveExist or
 * haveNotExist, or a boolean. Table names come from callers and are joined into the SQL text,
 * while row values go in as bound arguments.
 */
package com.seldavio.cn.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.seldavio.cn.config.Config;
import com.seldavio.cn.info.Info;
import com.seldavio.cn.util.Print;

import java.util.ArrayList;
import java.util.List;

/**
 * Has only static methods and no fields, so it keeps no state between calls. Every call works on
 * the database handle passed in, and callers decide when that handle is opened and closed.
 */
public class FanDBOperator {
	
	/**
	 * Returns one Info per row of the given table whose _homepage_fid equals the argument, or an
	 * empty list when nothing matches. Columns are read by index starting at 0, with _id going
	 * into setId. Each later setter takes the next column, so the setter sequence has to mirror
	 * the table's column order exactly; inserting a column in the middle of the table would shift
	 * every later value into the wrong field.
	 */
	public static ArrayList<Info> queryAllInfo(SQLiteDatabase db,String nameTableString,String _homepage_fid){
		Cursor cursor;
		ArrayList<Info> list = new ArrayList<Info>();
		// The fid goes in as a bound argument, so its text is never parsed as SQL; only the table
		// name is concatenated.
		cursor = db.rawQuery("select * from "+nameTableString+" where _homepage_fid =?",new String[]{_homepage_fid});
		if (cursor != null) {
			while(cursor.moveToNext()){
				int i = 0;
				Info mInfo = new Info();
				// Only tb_fan_homepage_best carries an 18th column, the picture blob that addInfo
				// writes for that table alone. That table therefore reads 18 columns, and every
				// other table stops after the 17th (digestimg), which avoids asking the cursor for
				// a column that does not exist.
				if ("tb_fan_homepage_best".equals(nameTableString)) {
					mInfo.setId(cursor.getInt(i++));
					mInfo.setTid(cursor.getString(i++));
					mInfo.setFid(cursor.getString(i++));
					mInfo.setTypeid(cursor.getString(i++));
					mInfo.setAuthor(cursor.getString(i++));
					mInfo.setDigest(cursor.getString(i++));
					mInfo.setDisplayorder(cursor.getString(i++));
					mInfo.setAuthorid(cursor.getString(i++));
					mInfo.setSubject(cursor.getString(i++));
					mInfo.setDateline(cursor.getString(i++));
					mInfo.setLastpost(cursor.getString(i++));
					mInfo.setLastposter(cursor.getString(i++));
					mInfo.setViews(cursor.getString(i++));
					mInfo.setReplies(cursor.getString(i++));
					mInfo.setRecommend_add(cursor.getString(i++));
					mInfo.setFavtimes(cursor.getString(i++));
					mInfo.setDigestimg(cursor.getString(i++));
					// Read with getBlob because addInfo stores the raw picture bytes from
					// getUrlPicture here, not a string.
					mInfo.setUrlPicture(cursor.getBlob(i++));
				}else{
					mInfo.setId(cursor.getInt(i++));
					mInfo.setTid(cursor.getString(i++));
					mInfo.setFid(cursor.getString(i++));
					mInfo.setTypeid(cursor.getString(i++));
					mInfo.setAuthor(cursor.getString(i++));
					mInfo.setDigest(cursor.getString(i++));
					mInfo.setDisplayorder(cursor.getString(i++));
					mInfo.setAuthorid(cursor.getString(i++));
					mInfo.setSubject(cursor.getString(i++));
					mInfo.setDateline(cursor.getString(i++));
					mInfo.setLastpost(cursor.getString(i++));
					mInfo.setLastposter(cursor.getString(i++));
					mInfo.setViews(cursor.getString(i++));
					mInfo.setReplies(cursor.getString(i++));
					mInfo.setRecommend_add(cursor.getString(i++));
					mInfo.setFavtimes(cursor.getString(i++));
					mInfo.setDigestimg(cursor.getString(i++));
				}
				
				list.add(mInfo);
			}
		}else{
			// A null cursor makes the method return null instead of an empty list, so callers must
			// handle both results.
			list = null;
		}
		cursor.close();
		return list;
	}
	/**
	 * Checks sqlite_master for a table of this name, and creates the table when it is not found.
	 * The new table has an autoincrement _id and one text column named first. The method still
	 * returns false in that case, so false means the table was missing and has just been created,
	 * while true means it was already there. A null db or a null name returns false before any
	 * query and creates nothing.
	 */
	public static boolean tabIsExist(String tabName,SQLiteDatabase m_db){
		boolean result = false;
		if(m_db == null){
			return false;
		}
		if(tabName == null){
			return false;
		}
		Cursor cursor = null;
		try{
			// count(*) always yields exactly one row, so moveToNext succeeds and column 0 holds 0
			// or 1 for a given name. The type filter keeps indexes and views with the same name
			// from counting.
			String sql = "select count(*) as c from sqlite_master where type ='table' and name =? ";
			cursor = m_db.rawQuery(sql, new String[]{tabName.trim()});
			// Any exception thrown by the lookup is swallowed and leaves result false, which leads
			// straight into the create step below.
			if(cursor.moveToNext()){
				int count = cursor.getInt(0);
				if(count>0){
					result = true;
				}
			}
		}catch(Exception e){
		}
		
		if(cursor != null){
			cursor.close();
		}
		// Runs only when no matching table was counted. The name is trimmed for the lookup but
		// used as given in the create statement.
		if(!result){
			String sql = "create table "+tabName+"(_id integer primary key autoincrement,"+
			"first  text"+")";
			m_db.execSQL(sql); 
		}
		return result;
	}
	/**
	 * Same lookup as tabIsExist, but it only reports the answer and never creates anything. It
	 * gives false for a null db, for a null name, or when the lookup throws.
	 */
	public static boolean tableIsExist(String tabName,SQLiteDatabase m_db){
		boolean result = false;
		if(m_db == null){
			return false;
		}
		if(tabName == null){
			return false;
		}
		Cursor cursor = null;
		try{
			String sql = "select count(*) as c from sqlite_master where type ='table' and name =? ";
			cursor = m_db.rawQuery(sql, new String[]{tabName.trim()});
			if(cursor.moveToNext()){
				int count = cursor.getInt(0);
				if(count>0){
					result = true;
				}
			}
		}catch(Exception e){
		}
		if(cursor != null){
			cursor.close();
		}
		return result;
	}
	
	/**
	 * Returns the Info rows of one thread page. A row is kept when _detail_tid equals the id and
	 * _detail_pagesnow equals the page, bound as its decimal string, so page 2 is sent as "2". An
	 * empty list means that page has nothing stored; null comes back only when rawQuery returns no
	 * cursor.
	 */
	public static ArrayList<Info> queryDetailInfo(SQLiteDatabase db,String nameTableString,String _detail_tid,int pagesnow){
		Cursor cursor = null;
		ArrayList<Info> localArrayList1 = new ArrayList();
		cursor = db.rawQuery("select * from "+nameTableString+" where _detail_tid =? and _detail_pagesnow =?",
				new String[]{_detail_tid,String.valueOf(pagesnow)});
		if (cursor != null) {
			try {
				while(cursor.moveToNext()){
					Info mInfo = new Info();
					int i = 0;
					// Reads 37 columns by index, 0 through 36, in the order addDetailInfo fills
					// them, with _id first. Adding or reordering a column in the table requires
					// the same change here.
					mInfo.setId(cursor.getInt(i++));
					mInfo.setFid(cursor.getString(i++));
					mInfo.setPid(cursor.getString(i++));
					mInfo.setTid(cursor.getString(i++));
					mInfo.setFirst(cursor.getString(i++));
					mInfo.setAuthor(cursor.getString(i++));
					mInfo.setAuthorid(cursor.getString(i++));
					mInfo.setSubject(cursor.getString(i++));
					mInfo.setDateline(cursor.getString(i++));
					mInfo.setMessage(cursor.getString(i++));
					mInfo.setUseip(cursor.getString(i++));
					mInfo.setInvisible(cursor.getString(i++));
					mInfo.setAnonymous(cursor.getString(i++));
					mInfo.setUsesig(cursor.getString(i++));
					mInfo.setHtmlon(cursor.getString(i++));
					mInfo.setBbcodeoff(cursor.getString(i++));
					mInfo.setSmileyoff(cursor.getString(i++));
					mInfo.setParseurloff(cursor.getString(i++));
					mInfo.setAttachment(cursor.getString(i++));
					mInfo.setRate(cursor.getString(i++));
					mInfo.setRatetimes(cursor.getString(i++));
					mInfo.setStatus(cursor.getString(i++));
					mInfo.setTags(cursor.getString(i++));
					mInfo.setComment(cursor.getString(i++));
					mInfo.setReplycredit(cursor.getString(i++));
					mInfo.setPosition(cursor.getString(i++));           
					mInfo.setAvatarurl(cursor.getString(i++));             
					mInfo.setDetailAuthorId(cursor.getString(i++));             
					mInfo.setTag(cursor.getString(i++));             
					mInfo.setUser_content(cursor.getString(i++));             
					mInfo.setUser_name(cursor.getString(i++));             
					mInfo.setDetail_content(cursor.getString(i++));             
					mInfo.setPic_name(cursor.getString(i++));    
					// Index 33 is the picture bytes written from getUrlPicture, and index 34 is
					// the page number, read as an int rather than a string.
					mInfo.setUrlPicture(cursor.getBlob(i++));
					mInfo.setPagesnow(cursor.getInt(i++));
					mInfo.setPicWidth(cursor.getString(i++));
					mInfo.setPicHeight(cursor.getString(i++));
					localArrayList1.add(mInfo);
				}
			} finally {
				if(cursor !=null){
					try {
						cursor.close();
					} catch (Exception localException) {
						Log.i("result3","+++++++++Exception+e.getMessage()+++++++++"+localException.getMessage());
					}
				}
			}
		}else{
			localArrayList1 = null;
		}
		cursor.close();
		return localArrayList1;
	}
	/**
	 * Reports haveExist as soon as one row has this _homepage_tid, otherwise haveNotExist. addInfo
	 * inserts without checking, so this check is how a caller can tell whether the tid is already
	 * stored.
	 */
	public static String querySingleInfo(SQLiteDatabase db,String nameTableString,String _homepage_tid){
		String flag = "haveNotExist";
		Cursor cursor = db.rawQuery("select * from "+nameTableString+" where _homepage_tid = ?", new String[]{_homepage_tid});
		if (cursor != null) {
			if (cursor.moveToNext()) {
				flag = "haveExist";
			}
		}
		cursor.close();
		return flag;
	}

	/**
	 * The argument order here is (db, value, table), the reverse of most query methods in this
	 * class, so swapping the two strings would run a query against a table named after the value.
	 */
	public static String querySingleInfoDetail(SQLiteDatabase db,String _detail_tid,String nameTableString){
		String flag = "haveNotExist";
		Log.i("result","======key===index=runtime==="+_detail_tid);
		// The value passed as _detail_tid is compared with the _detail_detail_authorid column, the
		// one addDetailInfo fills from getDetailAuthorId. It is not compared with _detail_tid.
		Cursor cursor = db.rawQuery("select * from "+nameTableString+" where _detail_detail_authorid =?", new String[]{_detail_tid});
		if (cursor == null) {
			Log.i("result","=====cursor=null="+flag);
		} else {
			if (cursor.moveToNext()) {
				flag = "haveExist";
				Log.i("result","=====haveExist=="+flag);
			}
			Log.i("result","=====haveExist=2="+flag);
		}
		cursor.close();
		Log.i("result","======="+flag);
		return flag;
	}
	
	/**
	 * Returns null when no row has this tb_detail_title_tid. It reads five columns: _id, tid,
	 * subject, replies, and the zan column that addDetailTitleInfo fills from getRecommend_add.
	 */
	public static Info queryDetailTitleInfo(SQLiteDatabase db,String nameTableString,String tb_detail_title_tid){
		Cursor cursor = null;
		Info localInfo = null;
		cursor = db.rawQuery("select * from "+nameTableString+" where tb_detail_title_tid =?",new String[]{tb_detail_title_tid});
		if (cursor != null) {
			// Each pass builds a fresh Info and overwrites localInfo, so when several rows share
			// the tid, the last row the cursor yields is the one returned.
			while(cursor.moveToNext()){
				int i=0;
				localInfo = new Info();
				localInfo.setId(cursor.getInt(i++));
				localInfo.setTid(cursor.getString(i++));
				localInfo.setSubject(cursor.getString(i++));
				localInfo.setReplies(cursor.getString(i++));
				localInfo.setRecommend_add(cursor.getString(i++));
			}
		}else{
			localInfo = null;
		}
		cursor.close();
		return localInfo;
	}
	/**
	 * Like querySingleInfoDetail, this takes the value before the table name. It returns haveExist
	 * when at least one row carries the given uid.
	 */
	public static String querySingleInfoLoginAndRegister(SQLiteDatabase db,String first_String,String nameTableString){
		String flag = "haveNotExist";
		Cursor cursor = null;
		// The exact name tb_fan_login is matched on _login_uid. Any other table name is assumed to
		// be the register table and matched on _register_uid, so an unrelated table name would
		// fail on a missing column.
		if ("tb_fan_login".equals(nameTableString)) {
			cursor = db.rawQuery("select * from "+nameTableString+" where _login_uid =?", new String[]{first_String});
		}else{
			cursor = db.rawQuery("select * from "+nameTableString+" where _register_uid =?", new String[]{first_String});
		}
		if (cursor == null) {
			Log.i("result","=====cursor=null="+flag);
		} else {
			if (cursor.moveToNext()) {
				flag = "haveExist";
				Log.i("result","=====haveExist=="+flag);
			}
			Log.i("result","=====haveExist=2="+flag);
		}
		cursor.close();
		Log.i("result","===="+"uid==="+flag);
		return flag;
	}
	/**
	 * Returns haveExist when any row has _login_status equal to "1", otherwise haveNotExist. It
	 * does not say which row matched or return its data; queryLoginAndRegisterInfo reads the rows
	 * themselves.
	 */
	public static String queryLoginInfo(SQLiteDatabase db,String nameTableString){
		Cursor cursor = null;
		String flag = "haveNotExist";
		cursor = db.rawQuery("select * from "+nameTableString+" where _login_status =?",new String[]{"1"});
		if (cursor == null) {
			Log.i("result","=====cursor=null=");
		} else {
			if (cursor.moveToNext()) {
				flag = "haveExist";
				Log.i("result","=====haveExist==");
			}
			Log.i("result","=====haveExist=2=");
		}
		cursor.close();
		Log.i("result","====key===");
		return flag;
	}
	/**
	 * Returns every row of the table without a filter, choosing the column layout by table name.
	 * tb_fan_login gets the login layout and any other name gets the register layout.
	 */
	public static ArrayList<Info> queryLoginAndRegisterInfo(SQLiteDatabase db,String nameTableString){
		Cursor cursor;
		ArrayList<Info> list = new ArrayList<Info>();
		cursor = db.rawQuery("select * from "+nameTableString,null);
		if (cursor != null) {
			while(cursor.moveToNext()){
				int i = 0;
				Info mInfo = new Info();
				if ("tb_fan_login".equals(nameTableString)) {
					// The login layout is 15 columns: _id plus the 14 values addLoginInfo and
					// updateLoginInfo write, in the same order.
					mInfo.setId(cursor.getInt(i++));
					mInfo.setLoginStatus(cursor.getString(i++));
					mInfo.setErrorMsg(cursor.getString(i++));
					mInfo.setUserInfo_uid(cursor.getString(i++));
					mInfo.setUserInfo_email(cursor.getString(i++));
					mInfo.setUserInfo_username(cursor.getString(i++));
					mInfo.setUserInfo_regdate(cursor.getString(i++));
					mInfo.setUserInfo_avatarurl(cursor.getString(i++));
					mInfo.setUserInfo_newpm(cursor.getString(i++));
					mInfo.setUserInfo_newprompt(cursor.getString(i++));
					mInfo.setUserInfo_credits(cursor.getString(i++));
					mInfo.setUserInfo_groupid(cursor.getString(i++));
					mInfo.setUserInfo_grouptitle(cursor.getString(i++));
					mInfo.setUserInfo_mobileID(cursor.getString(i++));
					mInfo.setUserInfo_activate(cursor.getString(i++));
				}else{
					// The register layout is 30 columns: _id plus the 29 values addRegisterInfo
					// writes, in the same order. userInfo_uid, email, username, regdate, credits,
					// newpm, newprompt and groupid reuse the same Info setters as the login
					// layout.
					mInfo.setId(cursor.getInt(i++));
					mInfo.setRegisterStatus(cursor.getString(i++));
					mInfo.setRegisterUid(cursor.getString(i++));
					mInfo.setRegisterEmailst(cursor.getString(i++));
					mInfo.setRegisterUrl(cursor.getString(i++));
					mInfo.setRegisterMobileID(cursor.getString(i++));
					mInfo.setRegisterNewUserGroupID(cursor.getString(i++));
					mInfo.setRegisterAvatarurl(cursor.getString(i++));
					mInfo.setUserInfo_uid(cursor.getString(i++));
					mInfo.setUserInfo_email(cursor.getString(i++));
					mInfo.setUserInfo_username(cursor.getString(i++));
				
					mInfo.setUserInfo_password(cursor.getString(i++));
					mInfo.setUserInfo_status(cursor.getString(i++));
					mInfo.setUserInfo_emailstatus(cursor.getString(i++));
				
					mInfo.setUserInfo_avatarstatus(cursor.getString(i++));
				
					mInfo.setUserInfo_videophotostatus(cursor.getString(i++));
				
					mInfo.setUserInfo_adminid(cursor.getString(i++));
				
					mInfo.setUserInfo_groupid(cursor.getString(i++));
				
					mInfo.setUserInfo_groupexpiry(cursor.getString(i++));
				
					mInfo.setUserInfo_extgroupids(cursor.getString(i++));
				
					mInfo.setUserInfo_regdate(cursor.getString(i++));
				
					mInfo.setUserInfo_credits(cursor.getString(i++));
				
					mInfo.setUserInfo_notifysound(cursor.getString(i++));
				
					mInfo.setUserInfo_timeoffset(cursor.getString(i++));
						
					mInfo.setUserInfo_newpm(cursor.getString(i++));
						
					mInfo.setUserInfo_newprompt(cursor.getString(i++));
						
					mInfo.setUserInfo_accessmasks(cursor.getString(i++));
						
					mInfo.setUserInfo_allowadmincp(cursor.getString(i++));
						
					mInfo.setUserInfo_onlyacceptfriendpm(cursor.getString(i++));
						
					mInfo.setUserInfo_conisbind(cursor.getString(i++));
				}
				list.add(mInfo);
			}
		}else{
			list = null;
		}
		cursor.close();
		return list;
	}
	/**
	 * Returns every reminder row as Info, with 8 columns read by position. Column 3 holds the
	 * value addRemindListInfo took from getUser_content and wrote under tb_remind_list_right.
	 */
	public static ArrayList<Info> queryRemindListInfo(SQLiteDatabase db,String nameTableString){
		Cursor cursor;
		ArrayList<Info> list = new ArrayList<Info>();
		cursor = db.rawQuery("select * from "+nameTableString,null);
		if (cursor != null) {
			while(cursor.moveToNext()){
				int i = 0;
				Info mInfo = new Info();
				mInfo.setId(cursor.getInt(i++));
				mInfo.setUser_name(cursor.getString(i++));
				mInfo.setTitle(cursor.getString(i++));
				mInfo.setUser_content(cursor.getString(i++));
				mInfo.setNote(cursor.getString(i++));
				mInfo.setType_(cursor.getString(i++));
				mInfo.setPid_remind(cursor.getString(i++));
				// The last column is tb_uid. addRemindListInfo fills it from getAuthorid, but here
				// it is read back into setU_uid, so a round trip moves the value from the authorid
				// field to the u_uid field.
				mInfo.setU_uid(cursor.getString(i++));
				list.add(mInfo);
			}
		}else{
			list = null;
		}
		cursor.close();
		return list;
	}
	/**
	 * Returns every row of the information list as Info. It reads _id plus the six columns
	 * addInformationListInfo writes, in the same order, with the time column going into
	 * setLastdateline.
	 */
	public static ArrayList<Info> queryInformationListInfo(SQLiteDatabase db,String nameTableString){
		Cursor cursor;
		ArrayList<Info> list = new ArrayList<Info>();
		cursor = db.rawQuery("select * from "+nameTableString,null);
		if (cursor != null) {
			while(cursor.moveToNext()){
				int i = 0;
				Info mInfo = new Info();
				mInfo.setId(cursor.getInt(i++));
				mInfo.setUser_name(cursor.getString(i++));
				mInfo.setAvatarurl(cursor.getString(i++));
				mInfo.setLastsummary(cursor.getString(i++));
				mInfo.setStatus(cursor.getString(i++));
				mInfo.setLastdateline(cursor.getString(i++));
				mInfo.setTouid(cursor.getString(i++));
				list.add(mInfo);
			}
		}else{
			list = null;
		}
		cursor.close();
		return list;
	}
	/**
	 * Inserts one thread row into the given homepage table, with no duplicate check; use
	 * querySingleInfo first if a tid must stay unique. SQLiteDatabase.insert returns -1 when a key
	 * does not match a column, and that return value is not checked here.
	 */
	public static void addInfo(SQLiteDatabase db,Info mInfo,String nameTableString){
		ContentValues localContentValues = new ContentValues();
			localContentValues.put("_homepage_tid", mInfo.getTid());
			localContentValues.put("_homepage_fid", mInfo.getFid());
			localContentValues.put("_homepage_typeid", mInfo.getTypeid());
			localContentValues.put("_homepage_author", mInfo.getAuthor());
			
			localContentValues.put("_homepage_digest", mInfo.getDigest());
			localContentValues.put("_homepage_displayorder", mInfo.getDisplayorder());
			localContentValues.put("_homepage_authorid", mInfo.getAuthorid());
			localContentValues.put("_homepage_subject", mInfo.getSubject());
			// The key has two underscores between homepage and dateline, and it must match the
			// table definition character for character.
			localContentValues.put("_homepage__dateline", mInfo.getDateline());
			
			localContentValues.put("_homepage_lastpost", mInfo.getLastpost());
			localContentValues.put("_homepage_lastposter", mInfo.getLastposter());
			localContentValues.put("_homepage_views", mInfo.getViews());
			localContentValues.put("_homepage_replies", mInfo.getReplies());
			localContentValues.put("_homepage_recommend_add", mInfo.getRecommend_add());
			
			localContentValues.put("_homepage_favtimes", mInfo.getFavtimes());
			localContentValues.put("_homepage_digestimg", mInfo.getDigestimg());
			// Only the tb_fan_homepage_best table gets the picture bytes, which matches the extra
			// blob column read back in queryAllInfo.
			if (nameTableString.equals("tb_fan_homepage_best")) {
				localContentValues.put("_homepage_digestimg_blob", mInfo.getUrlPicture());
			}
			db.insert(nameTableString, null, localContentValues);
	}
	
	/**
	 * Writes the four title fields read back by queryDetailTitleInfo. The like count travels as
	 * recommend_add but is stored under tb_detail_title_zan.
	 */
	public static void addDetailTitleInfo(SQLiteDatabase db,Info mInfo,String nameTableString){
		ContentValues localContentValues = new ContentValues();
			localContentValues.put("tb_detail_title_tid", mInfo.getTid());
			localContentValues.put("tb_detail_title_subject", mInfo.getSubject());
			localContentValues.put("tb_detail_title_replies", mInfo.getReplies());
			localContentValues.put("tb_detail_title_zan", mInfo.getRecommend_add());
			db.insert(nameTableString, null, localContentValues);
	}
	
	/**
	 * Inserts one post row. The 36 keys, together with _id, make up the 37 columns that
	 * queryDetailInfo reads back by position.
	 */
	public static void addDetailInfo(SQLiteDatabase db,Info mInfo,String nameTableString){
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("_detail_fid", mInfo.getFid());  
		localContentValues.put("_detail_pid", mInfo.getPid());  
		localContentValues.put("_detail_tid", mInfo.getTid());  
		localContentValues.put("_detail_first", mInfo.getFirst());  
		localContentValues.put("_detail_author", mInfo.getAuthor());  
		localContentValues.put("_detail_authorid", mInfo.getAuthorid());  
		localContentValues.put("_detail_subject", mInfo.getSubject());  
		localContentValues.put("_detail_dateline", mInfo.getDateline());  
		localContentValues.put("_detail_message", mInfo.getMessage());  

		localContentValues.put("_detail_useip", mInfo.getUseip());  
		localContentValues.put("_detail_invisible", mInfo.getInvisible());  
		localContentValues.put("_detail_anonymous", mInfo.getAnonymous());  
		localContentValues.put("_detail_usesig", mInfo.getUsesig());  
		localContentValues.put("_detail_htmlon", mInfo.getHtmlon());  
		localContentValues.put("_detail_bbcodeoff", mInfo.getBbcodeoff());  
		localContentValues.put("_detail_smileyoff", mInfo.getSmileyoff());  
		localContentValues.put("_detail_parseurloff", mInfo.getParseurloff());  
		localContentValues.put("_detail_attachment", mInfo.getAttachment());  
		localContentValues.put("_detail_rate", mInfo.getRate());  
		localContentValues.put("_detail_ratetimes", mInfo.getRatetimes());  
		localContentValues.put("_detail_status", mInfo.getStatus());  
		localContentValues.put("_detail_tags", mInfo.getTags());  
		localContentValues.put("_detail_comment", mInfo.getComment());  
		localContentValues.put("_detail_replycredit", mInfo.getReplycredit());  
		localContentValues.put("_detail_position", mInfo.getPosition());  
		
		localContentValues.put("_detail_avatarurl", mInfo.getAvatarurl());             
		localContentValues.put("_detail_detail_authorid", mInfo.getDetailAuthorId());              
		localContentValues.put("_detail_tag", mInfo.getTag());              
		localContentValues.put("_detail_user_content", mInfo.getUser_content());              
		localContentValues.put("_detail_user_name", mInfo.getUser_name());              
		localContentValues.put("_detail_detail_content", mInfo.getDetail_content());              
		localContentValues.put("_detail_pic_name", mInfo.getPic_name());    
		// The blob column gets the raw picture bytes. _detail_pagesnow is the value
		// queryDetailInfo filters on, so a row stored with the wrong page number will not be found
		// for its page.
		localContentValues.put("_detail_pic_name_blob", mInfo.getUrlPicture());    
		localContentValues.put("_detail_pagesnow", mInfo.getPagesnow());   
		localContentValues.put("_detail_picwidth", mInfo.getPicWidth());
		localContentValues.put("_detail_picheight", mInfo.getPicHeight());
		Log.i("result","====detail==add=sq==");
		// insert returns the new row id, or -1 when the row could not be written; only the log
		// shows which.
		Long localLong = Long.valueOf(db.insert(nameTableString, null, localContentValues));
		Log.i("result","====detail=sq=long==="+localLong);
	}
	
	/**
	 * Inserts a login row with the same 14 keys that updateLoginInfo later rewrites.
	 * updateLoginInfo targets _id 1, which on a fresh autoincrement table is the id this first
	 * insert receives.
	 */
	public static void addLoginInfo(SQLiteDatabase db,Info mInfo,String nameTableString){
		ContentValues localContentValues = new ContentValues();
		
		localContentValues.put("_login_status", mInfo.getLoginStatus());
		localContentValues.put("_login_errormsg", mInfo.getErrorMsg());
		localContentValues.put("_login_uid", mInfo.getUserInfo_uid());
		localContentValues.put("_login_email", mInfo.getUserInfo_email());
		localContentValues.put("_login_username", mInfo.getUserInfo_username());
		localContentValues.put("_login_regdate", mInfo.getUserInfo_regdate());
		localContentValues.put("_login_avatarurl", mInfo.getUserInfo_avatarurl());
		localContentValues.put("_login_newpm", mInfo.getUserInfo_newpm());
		localContentValues.put("_login_newprompt", mInfo.getUserInfo_newprompt());
		localContentValues.put("_login_credits", mInfo.getUserInfo_credits());
		localContentValues.put("_login_groupid", mInfo.getUserInfo_groupid());
		localContentValues.put("_login_grouptitle", mInfo.getUserInfo_grouptitle());
		localContentValues.put("_login_mobileId", mInfo.getUserInfo_mobileID());
	
		localContentValues.put("_login_activate", mInfo.getUserInfo_activate());
		db.insert(nameTableString, null, localContentValues);
	}
	/**
	 * Inserts one reminder row with the seven columns that queryRemindListInfo reads after _id.
	 */
	public static void addRemindListInfo(SQLiteDatabase db,Info mInfo,String nameTableString){
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("tb_remind_list_username", mInfo.getUser_name());
		localContentValues.put("tb_remind_list_title", mInfo.getTitle());
		localContentValues.put("tb_remind_list_right", mInfo.getUser_content());
		localContentValues.put("tb_remind_list_note", mInfo.getNote());
		localContentValues.put("tb_remind_list_type", mInfo.getType_());
		localContentValues.put("tb_remind_list_pidremind", mInfo.getPid_remind());
		// tb_uid is filled from getAuthorid, not getUid.
		localContentValues.put("tb_uid", mInfo.getAuthorid());
	
		db.insert(nameTableString, null, localContentValues);
	}
	
	/**
	 * Inserts one row of the information list.
	 */
	public static void addInformationListInfo(SQLiteDatabase db,Info mInfo,String nameTableString){
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("tb_information_list_username", mInfo.getUser_name());
		localContentValues.put("tb_information_list_avatarurl", mInfo.getAvatarurl());
		localContentValues.put("tb_information_list_lastsummary", mInfo.getLastsummary());
		localContentValues.put("tb_information_list_status", mInfo.getStatus());
		// The time value from getLastdateline is stored under tb_fan_information_time, a key
		// without the tb_information_list prefix used by the other columns.
		localContentValues.put("tb_fan_information_time", mInfo.getLastdateline());
		
		localContentValues.put("tb_information_list_touid", mInfo.getTouid());
		
		db.insert(nameTableString, null, localContentValues);
	}
	
	/**
	 * Inserts a register row. The column order of the table must match the 29-value layout that
	 * queryLoginAndRegisterInfo reads for any table name other than tb_fan_login.
	 */
	public static void addRegisterInfo(SQLiteDatabase db,Info mInfo,String nameTableString){
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("_register_status", mInfo.getRegisterStatus());
		localContentValues.put("_register_uid", mInfo.getRegisterUid());
		localContentValues.put("_register_emailStatus", mInfo.getRegisterEmailst());
		localContentValues.put("_register_url", mInfo.getRegisterUrl());
		localContentValues.put("_register_mobileId", mInfo.getRegisterMobileID());
		
		localContentValues.put("_register_newUserGroupID", mInfo.getRegisterNewUserGroupID());
	
		localContentValues.put("_register_avatarurl", mInfo.getRegisterAvatarurl());
	
		localContentValues.put("_register_userInfo_uid", mInfo.getUserInfo_uid());
	
		localContentValues.put("_register_userInfo_email", mInfo.getUserInfo_email());
	
		localContentValues.put("_register_userInfo_username", mInfo.getUserInfo_username());
	
		localContentValues.put("_register_userInfo_password", mInfo.getUserInfo_password());
		localContentValues.put("_register_userInfo_status", mInfo.getUserInfo_status());
		localContentValues.put("_register_userInfo_emailstatus", mInfo.getUserInfo_emailstatus());
		
		localContentValues.put("_register_userInfo_avatarstatus", mInfo.getUserInfo_avatarstatus());
		
		localContentValues.put("_register_userInfo_videophotostatus", mInfo.getUserInfo_videophotostatus());
		
		localContentValues.put("_register_userInfo_adminid", mInfo.getUserInfo_adminid());
		
		localContentValues.put("_register_userInfo_groupid", mInfo.getUserInfo_groupid());
		
		localContentValues.put("_register_userInfo_groupexpiry", mInfo.getUserInfo_groupexpiry());
		
		localContentValues.put("_register_userInfo_extgroupids", mInfo.getUserInfo_extgroupids());
		
		localContentValues.put("_register_userInfo_regdate", mInfo.getUserInfo_regdate());
		
		localContentValues.put("_register_userInfo_credits", mInfo.getUserInfo_credits());
		
		localContentValues.put("_register_userInfo_notifysound", mInfo.getUserInfo_notifysound());
		
		localContentValues.put("_register_userInfo_timeoffset", mInfo.getUserInfo_timeoffset());
		
		localContentValues.put("_register_userInfo_newpm", mInfo.getUserInfo_newpm());
		
		localContentValues.put("_register_userInfo_newprompt", mInfo.getUserInfo_newprompt());
		
		localContentValues.put("_register_userInfo_accessmasks", mInfo.getUserInfo_accessmasks());
	
		localContentValues.put("_register_userInfo_allowadmincp", mInfo.getUserInfo_allowadmincp());
		
		localContentValues.put("_register_userInfo_onlyacceptfriendpm", mInfo.getUserInfo_onlyacceptfriendpm());
		
		localContentValues.put("_register_userInfo_conisbind", mInfo.getUserInfo_conisbind());
		db.insert(nameTableString, null, localContentValues);
	}
	/**
	 * Adds one timing record, but only while the table holds fewer than 30 rows. It returns true
	 * when it inserted and false when it refused because the table was full.
	 */
	public static boolean addHttpTimeData(SQLiteDatabase db,String nameTableString,String http_time_type,String http_time_des,String http_time_else){
		boolean res = true;
		Cursor cursor = db.rawQuery("select * from "+nameTableString,null);
		// The cap is checked before inserting. With 29 rows the insert runs and the table reaches
		// 30; the next call sees 30 and returns false without writing. deleteHttpTimeData empties
		// the table so inserts can resume.
		if (cursor != null && cursor.getCount()>=30) {
			res = false;
		}else{
			ContentValues localContentValues = new ContentValues();
			localContentValues.put("http_time_type", http_time_type);
			localContentValues.put("http_time_else", http_time_else);
			localContentValues.put("http_time_des", http_time_des);
			db.insert(nameTableString, null, localContentValues);
		}
		if (cursor != null) {
			cursor.close();
		}
		return res;
	}
	/**
	 * Builds one text block from every row, in cursor order. It returns an empty string when the
	 * table has no rows.
	 */
	public static String getHttpTimeData(SQLiteDatabase db,String nameTableString){
		String http_time_des = "";
		Cursor cursor = db.rawQuery("select * from "+nameTableString,null);
		if (cursor != null) {
			while(cursor.moveToNext()){
				// column 0 is _id
				int i = 1;
				// Each row adds a blank line, then the Type label with column 1 and the ELSE label
				// with column 2, then column 3 alone between blank lines. For two rows the result
				// starts with two newlines and repeats that block twice.
				http_time_des = http_time_des +"\n\n"+"Type:  "+cursor.getString(i++)+"  ELSE:  "+cursor.getString(i++)+"\n\n"+cursor.getString(i++)+"\n\n";
			}
		}
		cursor.close();
		return http_time_des;
	}
	/**
	 * Deletes every row, because the where clause is null.
	 */
	public static void deleteHttpTimeData(SQLiteDatabase db,String nameTableString){
		db.delete(nameTableString, null, null);
	}
	/**
	 * Inserts one IP cache row: the id string, the content, and the back time stored as d_ip_ttl.
	 */
	public static void addD_IPData(SQLiteDatabase db,String nameTableString,Info mInfo){
				ContentValues localContentValues = new ContentValues();
				localContentValues.put("d_ip_id", mInfo.getIdString());
				localContentValues.put("d_ip", mInfo.getContent());
				localContentValues.put("d_ip_ttl", mInfo.getBackTime());
				db.insert(nameTableString, null, localContentValues);
	}
	/**
	 * Returns true when at least one row has the given value in the named column. The column name
	 * is a parameter, so callers pass it, for example d_ip_id, and it is joined into the SQL while
	 * the value is bound.
	 */
	public static boolean judgeSQWithId(SQLiteDatabase db,String nameTableString,String d_ip_id_string,String id_string_) {
		boolean iExist = false;
		Cursor cursor = db.rawQuery("select * from "+nameTableString+" where "+d_ip_id_string+" =?",new String[]{id_string_});
		if (cursor == null) {
			iExist = false;
		} else if (cursor.moveToNext()) {
			iExist = true;
		}
		cursor.close();
		return iExist;
	}
	/**
	 * Returns every row whose d_ip_id matches, with four columns each: _id, the id string, the
	 * content and the ttl. The list is empty when none match.
	 */
	public static ArrayList<Info> getDWithId(SQLiteDatabase db,String nameTableString,String id_string_){
		Cursor cursor;
		ArrayList<Info> list = new ArrayList<Info>();
		cursor = db.rawQuery("select * from "+nameTableString+" where d_ip_id =?",new String[]{id_string_});
		if (cursor != null) {
			while(cursor.moveToNext()){
				int i = 0;
				Info mInfo = new Info();
				mInfo.setId(cursor.getInt(i++));
				mInfo.setIdString(cursor.getString(i++));
				mInfo.setContent(cursor.getString(i++));
				mInfo.setBackTime(cursor.getString(i++));
				list.add(mInfo);
			}
		}else{
			list = null;
		}
		cursor.close();
		return list;
	}
	/**
	 * Removes all rows with this d_ip_id, so duplicates written by repeated addD_IPData calls go
	 * together.
	 */
	public static void deleteDData(SQLiteDatabase db,String nameTableString,String d_ip_id_string_){
		db.delete(nameTableString, "d_ip_id=?", new String[]{d_ip_id_string_});
	}
	/**
	 * Rewrites id, content and ttl of the rows matching the old id argument. Because d_ip_id is
	 * among the written values, the update can also change the id itself, after which lookups must
	 * use the new one.
	 */
	public static void updatDData(SQLiteDatabase db,Info mInfo,String nameTableString,String d_ip_id_string_){
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("d_ip_id", mInfo.getIdString());
		localContentValues.put("d_ip", mInfo.getContent());
		localContentValues.put("d_ip_ttl", mInfo.getBackTime());
		db.update(nameTableString, localContentValues, "d_ip_id=?", new String[]{d_ip_id_string_});
	}
	/**
	 * Inserts one row. interpret_orc is filled from getUser_name, interpret_purpose from
	 * getAreaName and interpret_status_to from getTouid, and queryInterpretData reads them back
	 * into the same setters.
	 */
	public static void addInterpretData(SQLiteDatabase db,String nameTableString,Info mInfo){
		ContentValues localContentValues = new ContentValues();
	
		localContentValues.put("interpret_id", mInfo.getIdString());
		localContentValues.put("interpret_name", mInfo.getName());
		localContentValues.put("interpret_orc", mInfo.getUser_name());
		localContentValues.put("interpret_purpose", mInfo.getAreaName());
		
		localContentValues.put("interpret_status_to", mInfo.getTouid());
		db.insert(nameTableString, null, localContentValues);
	}
	/**
	 * Returns every row with six columns by position: _id, then the five values addInterpretData
	 * writes, in the same order.
	 */
	public static ArrayList<Info> queryInterpretData(SQLiteDatabase db,String nameTableString){
		Cursor cursor;
		ArrayList<Info> list = new ArrayList<Info>();
		cursor = db.rawQuery("select * from "+nameTableString,null);
		if (cursor != null) {
			while(cursor.moveToNext()){
				int i = 0;
				Info mInfo = new Info();
				mInfo.setId(cursor.getInt(i++));
				mInfo.setIdString(cursor.getString(i++));
				mInfo.setName(cursor.getString(i++));
				mInfo.setUser_name(cursor.getString(i++));
				mInfo.setAreaName(cursor.getString(i++));
				mInfo.setTouid(cursor.getString(i++));
			
				list.add(mInfo);
			}
		}else{
			list = null;
		}
		cursor.close();
		return list;
	}
	/**
	 * Deletes by interpret_id, the id string written by addInterpretData.
	 */
	public static void deleteInterpretData(SQLiteDatabase db,String nameTableString,String interpretIdString_){
		db.delete(nameTableString, "interpret_id=?", new String[]{interpretIdString_});
	}
	/**
	 * Inserts a draft with 20 values. getDraftsWithId and the two draft queries read these back
	 * after _id in this same order.
	 */
	public static void addDraftsData(SQLiteDatabase db,String nameTableString,Info mInfo){
		ContentValues localContentValues = new ContentValues();
		
		localContentValues.put("drafts_id", mInfo.getIdString());
		localContentValues.put("drafts_type", mInfo.getType_());
		localContentValues.put("drafts_type_detail", mInfo.getTypeDetail());
		localContentValues.put("drafts_title", mInfo.getTitle());
		localContentValues.put("drafts_content", mInfo.getContent());
		localContentValues.put("drafts_aid_all", mInfo.getAidAll());
		localContentValues.put("drafts_pic_count", mInfo.getPicCount());
		
		localContentValues.put("drafts_tid", mInfo.getTid());
		localContentValues.put("drafts_pid", mInfo.getPid());
		localContentValues.put("drafts_reply_author", mInfo.getAuthor());
		
		localContentValues.put("drafts_reply_subject", mInfo.getSubject());
		localContentValues.put("drafts_issue_typeid", mInfo.getIssueType());
		localContentValues.put("drafts_issue_typename", mInfo.getIssueTypeName());
		
		localContentValues.put("drafts_edit_or_not", mInfo.getEditOrNot());
		localContentValues.put("drafts_reply_authororothers", mInfo.getCode());
		localContentValues.put("drafts_qaa_qid", mInfo.getQid_());
		localContentValues.put("drafts_qaa_aid", mInfo.getAid_());
		localContentValues.put("drafts_dateline", mInfo.getDateline());
		// The fid column key comes from Config.FID rather than a literal, so it must equal the
		// column name the table uses. It is read back by position as column 19.
		localContentValues.put(Config.FID, mInfo.getFid());
		localContentValues.put("tb_drafts_uid", mInfo.getUid());
		
		db.insert(nameTableString, null, localContentValues);
	}
	/**
	 * Returns true when at least one draft has this drafts_id. Callers can use it to choose
	 * between addDraftsData and updateDraftsData.
	 */
	public static boolean judgeDraftsWithId(SQLiteDatabase db,String nameTableString,String id_string_) {
		boolean iExist = false;
		Cursor cursor = db.rawQuery("select * from "+nameTableString+" where drafts_id =?",new String[]{id_string_});
		if (cursor == null) {
			iExist = false;
		} else if (cursor.moveToNext()) {
			iExist = true;
		}
		cursor.close();
		return iExist;
	}
	/**
	 * Reads 21 columns per draft by position, _id first.
	 */
	public static ArrayList<Info> getDraftsWithId(SQLiteDatabase db,String nameTableString,String draft_id_String){
		Cursor cursor;
		ArrayList<Info> list = new ArrayList<Info>();
		cursor = db.rawQuery("select * from "+nameTableString+" where drafts_id =?",new String[]{draft_id_String});
		if (cursor != null) {
			while(cursor.moveToNext()){
				int i = 0;
				Info mInfo = new Info();
				mInfo.setId(cursor.getInt(i++));
				mInfo.setIdString(cursor.getString(i++));
				mInfo.setType_(cursor.getString(i++));
				mInfo.setTypeDetail(cursor.getString(i++));
				mInfo.setTitle(cursor.getString(i++));
				mInfo.setContent(cursor.getString(i++));
				mInfo.setAidAll(cursor.getString(i++));
				// pic_count and the reply_authororothers code are read with getInt, since they go
				// into int fields. The rest are read as strings.
				mInfo.setPicCount(cursor.getInt(i++));
				
				mInfo.setTid(cursor.getString(i++));
				mInfo.setPid(cursor.getString(i++));
				mInfo.setAuthor(cursor.getString(i++));
				
				mInfo.setSubject(cursor.getString(i++));
				mInfo.setIssueType(cursor.getString(i++));
				mInfo.setIssueTypeName(cursor.getString(i++));
				
				mInfo.setEditOrNot(cursor.getString(i++));
				mInfo.setCode(cursor.getInt(i++));
				mInfo.setQid_(cursor.getString(i++));
				mInfo.setAid_(cursor.getString(i++));
				mInfo.setDateline(cursor.getString(i++));
				
				mInfo.setFid(cursor.getString(i++));
				mInfo.setUid(cursor.getString(i++));
				list.add(mInfo);
			}
		}else{
			list = null;
		}
		cursor.close();
		return list;
	}
	/**
	 * Returns drafts of one type for one user. A null or empty uid returns null without touching
	 * the database.
	 */
	public static ArrayList<Info> queryDraftsWithTypeAndUid(SQLiteDatabase db,String nameTableString,String draft_Type_String,String UidString){
		Cursor cursor;
		ArrayList<Info> list = new ArrayList<Info>();
		// The equals call is made on the literal, so a null UidString does not throw there and is
		// caught by the second test.
		if ("".equals(UidString)||UidString == null) {
			list = null;
		}else{
			cursor = db.rawQuery("select * from "+nameTableString+" where drafts_type=? and tb_drafts_uid=?",
					new String[]{draft_Type_String,UidString});
			if (cursor != null) {
				while(cursor.moveToNext()){
					Log.i("result4"," **  cursor != 1null*");
					int i = 0;
					Info mInfo = new Info();
					mInfo.setId(cursor.getInt(i++));
					mInfo.setIdString(cursor.getString(i++));
					mInfo.setType_(cursor.getString(i++));
					mInfo.setTypeDetail(cursor.getString(i++));
					mInfo.setTitle(cursor.getString(i++));
					mInfo.setContent(cursor.getString(i++));
					mInfo.setAidAll(cursor.getString(i++));
					mInfo.setPicCount(cursor.getInt(i++));
					
					mInfo.setTid(cursor.getString(i++));
					mInfo.setPid(cursor.getString(i++));
					mInfo.setAuthor(cursor.getString(i++));
					
					mInfo.setSubject(cursor.getString(i++));
					mInfo.setIssueType(cursor.getString(i++));
					mInfo.setIssueTypeName(cursor.getString(i++));
					
					mInfo.setEditOrNot(cursor.getString(i++));
					mInfo.setCode(cursor.getInt(i++));
					mInfo.setQid_(cursor.getString(i++));
					mInfo.setAid_(cursor.getString(i++));
					mInfo.setDateline(cursor.getString(i++));
					
					mInfo.setFid(cursor.getString(i++));
					mInfo.setUid(cursor.getString(i++));
					list.add(mInfo);
				}
			}else{
				list = null;
			}
			cursor.close();
		}
		return list;
	}
	/**
	 * Returns every draft of one user, with the same 21-column layout and the same null result for
	 * a null or empty uid.
	 */
	public static ArrayList<Info> queryDraftsWithUid(SQLiteDatabase db,String nameTableString,String UidString){
		Cursor cursor;
		ArrayList<Info> list = new ArrayList<Info>();
		if ("".equals(UidString)||UidString == null) {
			list = null;
		}else{
			cursor = db.rawQuery("select * from "+nameTableString+" where tb_drafts_uid =?",new String[]{UidString});
			if (cursor != null) {
				while(cursor.moveToNext()){
					int i = 0;
					Info mInfo = new Info();
					mInfo.setId(cursor.getInt(i++));
					mInfo.setIdString(cursor.getString(i++));
					mInfo.setType_(cursor.getString(i++));
					mInfo.setTypeDetail(cursor.getString(i++));
					mInfo.setTitle(cursor.getString(i++));
					mInfo.setContent(cursor.getString(i++));
					mInfo.setAidAll(cursor.getString(i++));
					mInfo.setPicCount(cursor.getInt(i++));
					
					mInfo.setTid(cursor.getString(i++));
					mInfo.setPid(cursor.getString(i++));
					mInfo.setAuthor(cursor.getString(i++));
					
					mInfo.setSubject(cursor.getString(i++));
					mInfo.setIssueType(cursor.getString(i++));
					mInfo.setIssueTypeName(cursor.getString(i++));
					
					mInfo.setEditOrNot(cursor.getString(i++));
					mInfo.setCode(cursor.getInt(i++));
					mInfo.setQid_(cursor.getString(i++));
					mInfo.setAid_(cursor.getString(i++));
					mInfo.setDateline(cursor.getString(i++));
					
					mInfo.setFid(cursor.getString(i++));
					mInfo.setUid(cursor.getString(i++));
					list.add(mInfo);
				}
			}else{
				list = null;
			}
			cursor.close();
		}
		return list;
	}
	/**
	 * Deletes drafts by drafts_id, despite the parameter name.
	 */
	public static void deleteDraftsData(SQLiteDatabase db,String nameTableString,String interpretIdString_){
		db.delete(nameTableString, "drafts_id=?", new String[]{interpretIdString_});
	}
	/**
	 * Clears the whole table, because the where clause is null.
	 */
	public static void deleteDraftsHeadData(SQLiteDatabase db,String nameTableString){
		db.delete(nameTableString,null, null);
	}
	/**
	 * Rewrites all 20 draft columns of the rows whose drafts_id equals the last argument.
	 * drafts_id itself is among the written values, so a draft can be moved to a new id in the
	 * same call.
	 */
	public static void updateDraftsData(SQLiteDatabase db,Info mInfo,String nameTableString,String interpretIdString_){
		ContentValues localContentValues = new ContentValues();
		
		localContentValues.put("drafts_id", mInfo.getIdString());
		localContentValues.put("drafts_type", mInfo.getType_());
		localContentValues.put("drafts_type_detail", mInfo.getTypeDetail());
		localContentValues.put("drafts_title", mInfo.getTitle());
		localContentValues.put("drafts_content", mInfo.getContent());
		localContentValues.put("drafts_aid_all", mInfo.getAidAll());
		localContentValues.put("drafts_pic_count", mInfo.getPicCount());
		
		localContentValues.put("drafts_tid", mInfo.getTid());
		localContentValues.put("drafts_pid", mInfo.getPid());
		localContentValues.put("drafts_reply_author", mInfo.getAuthor());
		
		localContentValues.put("drafts_reply_subject", mInfo.getSubject());
		localContentValues.put("drafts_issue_typeid", mInfo.getIssueType());
		localContentValues.put("drafts_issue_typename", mInfo.getIssueTypeName());
		
		localContentValues.put("drafts_edit_or_not", mInfo.getEditOrNot());
		localContentValues.put("drafts_reply_authororothers", mInfo.getCode());
		localContentValues.put("drafts_qaa_qid", mInfo.getQid_());
		localContentValues.put("drafts_qaa_aid", mInfo.getAid_());
		localContentValues.put("drafts_dateline", mInfo.getDateline());
		
		localContentValues.put(Config.FID, mInfo.getFid());
		localContentValues.put("tb_drafts_uid", mInfo.getUid());
		db.update(nameTableString, localContentValues, "drafts_id=?", new String[]{interpretIdString_});
	}
	/**
	 * Inserts one area row with eight values. queryAreaChooseInfo reads them back after _id in
	 * this order.
	 */
	public static void addAreaChooseInfo(SQLiteDatabase db,Info mInfo,String nameTableString){
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("tb_areachoose_areaname", mInfo.getAreaName());
		localContentValues.put("tb_areachoose_fid", mInfo.getFid());
		localContentValues.put("tb_areachoose_fup", mInfo.getFup());
		localContentValues.put("tb_areachoose_cityname", mInfo.getCityName());
		localContentValues.put("tb_areachoose_displayorder", mInfo.getDisplayorder());
		localContentValues.put("tb_areachoose_forumurl", mInfo.getForumurl());
		localContentValues.put("tb_areachoose_guideid", mInfo.getGuideid());
		localContentValues.put("tb_areachoose_guideurl", mInfo.getGuideurl());
		long longid = db.insert(nameTableString, null, localContentValues);
		Log.i("result","====operator==area==="+longid);
	}
	/**
	 * Returns haveExist when a row's tb_areachoose_cityname equals the argument. The argument is
	 * compared with the city name column, not the fid column.
	 */
	public static String queryAreaChooseForExist(SQLiteDatabase db,String nameTableString,String areaChooseFidString){
		String key = "haveNotExist";
		Cursor cursor = null;
		cursor = db.rawQuery("select * from "+nameTableString+" where tb_areachoose_cityname =?",new String[]{areaChooseFidString});
		if (cursor == null) {
			Log.i("result","=====cursor=null=");
		} else {
			if (cursor.moveToNext()) {
				key = "haveExist";
				Log.i("result","=====haveExist==");
			}
			Log.i("result","=====haveExist=2=");
		}
		cursor.close();
		Log.i("result","====key===");
		return key;
	}
	/**
	 * Returns haveExist when the table has at least one row, whatever its contents.
	 */
	public static String queryAreaChooseFor(SQLiteDatabase db,String nameTableString){
		String key = "haveNotExist";
		Cursor cursor = null;
		cursor = db.rawQuery("select * from "+nameTableString,null);
		if (cursor == null) {
			Log.i("result","=====cursor=null=");
		} else {
			if (cursor.moveToNext()) {
				key = "haveExist";
				Log.i("result","=====haveExist==");
			}
			Log.i("result","=====haveExist=2=");
		}
		cursor.close();
		Log.i("result","====key===");
		return key;
	}
	/**
	 * Reads every area row and sorts it into one of three lists by exact match of its area name
	 * against three fixed literals. The result holds those lists at indexes 0, 1 and 2.
	 */
	public static ArrayList<ArrayList> queryAreaChooseInfo(SQLiteDatabase db,String nameTableString){
		ArrayList<ArrayList> masterList = new ArrayList<ArrayList>();
		ArrayList<Info> list1 = new ArrayList<Info>();
		ArrayList<Info> list2 = new ArrayList<Info>();
		ArrayList<Info> list3 = new ArrayList<Info>();
		Info mInfo =null;
		Cursor cursor;
		cursor = db.rawQuery("select * from "+nameTableString,null);
		if (cursor != null) {
			while(cursor.moveToNext()){
				mInfo = new Info();
				int i = 0;
				mInfo.setId(cursor.getInt(i++));
				String areaNameString = cursor.getString(i++);
				mInfo.setAreaName(areaNameString);
				mInfo.setFid(cursor.getString(i++));
				mInfo.setFup(cursor.getString(i++));
				mInfo.setCityName(cursor.getString(i++));
				mInfo.setDisplayorder(cursor.getString(i++));
				mInfo.setForumurl(cursor.getString(i++));
				mInfo.setGuideid(cursor.getString(i++));
				mInfo.setGuideurl(cursor.getString(i++));
				// A row whose name equals the second literal goes to list2, at index 1 of the
				// result. A name matching none of the three literals is read but dropped.
				if ("国内".equals(areaNameString)) {
					list1.add(mInfo);
				}else if ("海外".equals(areaNameString)) {
					list2.add(mInfo);
				}else if ("旅行交流区".equals(areaNameString)) {
					list3.add(mInfo);
				}
			}
			// All three lists are added even when empty, so a caller can always index 0 to 2
			// unless the method returned null.
			masterList.add(list1);
			masterList.add(list2);
			masterList.add(list3);
			cursor.close();
		}else{
			masterList = null;
		}
		return masterList;
	}
	
	/**
	 * Overwrites the 14 login columns of the row with _id 1 only. If the table's single login row
	 * has another id, nothing is changed and no error is raised.
	 */
	public static void updateLoginInfo(SQLiteDatabase db,Info mInfo,String nameTableString){
		ContentValues localContentValues = new ContentValues();
		
		localContentValues.put("_login_status", mInfo.getLoginStatus());
		localContentValues.put("_login_errormsg", mInfo.getErrorMsg());
		localContentValues.put("_login_uid", mInfo.getUserInfo_uid());
		localContentValues.put("_login_email", mInfo.getUserInfo_email());
		localContentValues.put("_login_username", mInfo.getUserInfo_username());
		localContentValues.put("_login_regdate", mInfo.getUserInfo_regdate());
		localContentValues.put("_login_avatarurl", mInfo.getUserInfo_avatarurl());
		localContentValues.put("_login_newpm", mInfo.getUserInfo_newpm());
		localContentValues.put("_login_newprompt", mInfo.getUserInfo_newprompt());
		localContentValues.put("_login_credits", mInfo.getUserInfo_credits());
		localContentValues.put("_login_groupid", mInfo.getUserInfo_groupid());
		localContentValues.put("_login_grouptitle", mInfo.getUserInfo_grouptitle());
		localContentValues.put("_login_mobileId", mInfo.getUserInfo_mobileID());
	
		localContentValues.put("_login_activate", mInfo.getUserInfo_activate());
		
		// The id is fixed at "1", so login state is kept in one row. Calling this before
		// addLoginInfo has created that row changes nothing.
		db.update(nameTableString, localContentValues, "_id=?", new String[]{"1"});
	}
	/**
	 * Inserts one live record with 11 values, tb_uid last. queryLive filters on that column.
	 */
	public static void addLive(SQLiteDatabase db,Info mLive,String nameTableString){
		ContentValues localContentValues = new ContentValues();
		
		localContentValues.put("tb_lat", mLive.getLat());
		localContentValues.put("tb_lng", mLive.getLng());
		localContentValues.put("tb_content", mLive.getContent());
		localContentValues.put("tb_address", mLive.getAddress());
		localContentValues.put("tb_short_name", mLive.getShort_anme());
		localContentValues.put("tb_pic", mLive.getPic_name());
		localContentValues.put("tb_image", mLive.getImage());
		localContentValues.put("tb_status", mLive.getStatus());
		localContentValues.put("tb_tag", mLive.getLivetags());
		localContentValues.put("tb_fid", mLive.getFid());
		localContentValues.put("tb_uid", mLive.getUid());
		long longId = db.insert(nameTableString, null, localContentValues);
		Log.i("result2","添加此刻"+longId);
	}
	/**
	 * Returns the live records of one uid, newest insert first, and an empty list rather than null
	 * when nothing matches or a read fails.
	 */
	@SuppressLint("NewApi")
	public static ArrayList<Info> queryLive(SQLiteDatabase db,String nameTableString,String tb_uid){
		Cursor cursor = null;
		ArrayList<Info> localArrayList1 = new ArrayList();
		ArrayList<Info> localArrayList2 = new ArrayList();
		try {
			cursor = db.rawQuery("select * from "+nameTableString+" where tb_uid=?",new String[]{tb_uid});
			if (cursor != null) {
				while(cursor.moveToNext()){
					Info mInfo = new Info();
					int i = 0;
					// Reads _id plus ten columns. tb_uid, the last stored column, is not read
					// because it equals the filter value.
					mInfo.setId(cursor.getInt(i++));
					mInfo.setLat(cursor.getString(i++));
					mInfo.setLng(cursor.getString(i++));
					mInfo.setContent(cursor.getString(i++));
					mInfo.setAddress(cursor.getString(i++));
					mInfo.setShort_anme(cursor.getString(i++));
					mInfo.setPic_name(cursor.getString(i++));
					mInfo.setImage(cursor.getString(i++));
					mInfo.setStatus(cursor.getString(i++));
					mInfo.setLivetags(cursor.getString(i++));
					mInfo.setFid(cursor.getString(i++));
					localArrayList1.add(mInfo);
				}
				// return the rows in reverse order
				int j = localArrayList1.size()-1;
				// Copies from the end, so rows read as ids 1, 2, 3 come back as 3, 2, 1. If
				// reading throws partway, this loop never runs and the caller gets an empty list,
				// not a partial one.
				for(;j>=0;j--){
					localArrayList2.add(localArrayList1.get(j));
				}
			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception localException) {
			// Exceptions are swallowed after closing the cursor, so a failed query looks the same
			// as a uid with no records.
			if (cursor != null) {
				cursor.close();
			}
		}finally{
			if (cursor != null) {
				cursor.close();
			}
		}
		return localArrayList2;
	}
	/**
	 * Changes only tb_status of the tb_live row with this _id. The table name is fixed here,
	 * unlike the add and query methods.
	 */
	public static void updateLiveById(SQLiteDatabase db,String _id_String,String status_Sting){
		ContentValues localContentValues = new ContentValues();
		
		localContentValues.put("tb_status", status_Sting);
		db.update("tb_live", localContentValues, "_id=?", new String[]{_id_String});
	}
	
	/**
	 * Deletes one tb_live row by _id.
	 */
	public static void deleteInfo(SQLiteDatabase db,String _id_String){
		db.delete("tb_live", "_id=?",new String[]{_id_String});
	}
	/**
	 * Builds a new FanDBHelper on every call and returns its readable database. Every other method
	 * here takes that database as its db argument.
	 */
	public static SQLiteDatabase initializeDB(Context paramContext) {
		FanDBHelper mHelper = new FanDBHelper(paramContext);
		SQLiteDatabase db = mHelper.getReadableDatabase();
		return db;
	}
	/**
	 * Returns the stored downloaded length for a path, or 0 when no tb_metro row has that path. A
	 * caller therefore cannot tell an unknown path from one stored with length 0.
	 */
	public static long queryDownLen(SQLiteDatabase db,String path){
		long len = 0;
		Cursor cursor = db.rawQuery("select * from tb_metro where tb_downpath = ?", new String[]{path});
		if (cursor!= null&&cursor.moveToNext()) {
			// The column is found by name, so this read does not depend on the position of
			// tb_downedlen in the table.
			len = cursor.getLong(cursor.getColumnIndex("tb_downedlen"));
		}
		cursor.close();
		return len;
	}
	/**
	 * Adds a path with its starting length. updateDownLen only changes existing rows, so this
	 * insert must come first for a new path.
	 */
	public static void insertDownLen(SQLiteDatabase db,String path,long downedlen){
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("tb_downpath",path);
		localContentValues.put("tb_downedlen",downedlen);
		db.insert("tb_metro", null, localContentValues);
	}
	/**
	 * Sets the length for every row with this path. A path never inserted matches no row and is
	 * silently left out.
	 */
	public static void updateDownLen(SQLiteDatabase db,String path,long downedLen){
		ContentValues cv = new ContentValues();
		cv.put("tb_downedlen",downedLen);
		db.update("tb_metro", cv, "tb_downpath = ? ", new String[]{path});
	}
	/**
	 * Removes the stored length for a path, after which queryDownLen returns 0 for it again.
	 */
	public static void deleteDownLen(SQLiteDatabase db,String path){
		db.delete("tb_metro", "tb_downpath=?",new String[]{path});
	}
	
	/**
	 * Inserts one history row with six values. queryHistoryList reads them back from column 1 on.
	 */
	public static void addOneHistory(SQLiteDatabase db,Info mInfo,String nameTableString){
		
		ContentValues localContentValues = new ContentValues();
		
		
		localContentValues.put("tb_history_detail_type", mInfo.getTypeDetail());
		localContentValues.put("tb_history_from", mInfo.getFrom_());
		localContentValues.put("tb_history_idstring", mInfo.getIdString());
		localContentValues.put("tb_history_title", mInfo.getTitle());
		localContentValues.put("tb_history_content", mInfo.getContent());
		localContentValues.put("tb_history_type", mInfo.getType());
		long longID = db.insert(nameTableString, null, localContentValues);
		Print.LogPrint("插入浏览历史记录行数--->"+longID);
	}
	
	/**
	 * Returns haveExist when a row's tb_history_detail_type equals the argument, the same column
	 * deleteOneHistory deletes by.
	 */
	public static String queryOneHistoryForExist(SQLiteDatabase db,String nameTableString,String tb_history_detail_type_String){
		
		String key = "haveNotExist";
		Cursor cursor = null;
		cursor = db.rawQuery("select * from "+nameTableString+" where tb_history_detail_type =?",new String[]{tb_history_detail_type_String});
		if (cursor != null) {
			if (cursor.moveToNext()) {
				key = "haveExist";
			}
		}
		cursor.close();
		return key;
	}
	
	/**
	 * Returns every history row, or null only when rawQuery gives no cursor.
	 */
	public static List<Info> queryHistoryList(SQLiteDatabase db,String nameTableString){
		Cursor cursor;
		List<Info> list = new ArrayList<Info>();
		cursor = db.rawQuery("select * from "+nameTableString,null);
		if (cursor != null) {
			while(cursor.moveToNext()){
				Info info = new Info();
				// Starts at column 1 to skip _id, so the returned Info objects carry no row id.
				// Rows must be identified by their detail type instead.
				int i = 1;
				
				info.setTypeDetail(cursor.getString(i++));
				info.setFrom_(cursor.getString(i++));
				info.setIdString(cursor.getString(i++));
				info.setTitle(cursor.getString(i++));
				info.setContent(cursor.getString(i++));
				info.setType(cursor.getString(i++));
			
				list.add(info);
			}
		}else{
			list = null;
		}
		cursor.close();
		return list;
	}
	/**
	 * Returns the number of rows in the table.
	 */
	public static long getDBCount(SQLiteDatabase db,String nameTableString){
		long count = 1;
		Cursor cursor = db.rawQuery("select count(*) from "+nameTableString,null);
		// count(*) always produces one row, so moveToFirst succeeds and the starting value of 1 is
		// always overwritten.
		cursor.moveToFirst();
		count = cursor.getLong(0);
		cursor.close();
		return count;
	}
	/**
	 * Deletes by tb_history_detail_type, despite the parameter name, so every row sharing that
	 * value goes at once.
	 */
	public static void deleteOneHistory(SQLiteDatabase db,String nameTableString,String id){
		db.delete(nameTableString, "tb_history_detail_type=?", new String[]{id});
	}
	/**
	 * Clears the whole history table, because the where clause is null.
	 */
	public static void deleteAllHistory(SQLiteDatabase db,String nameTableString){
		db.delete(nameTableString, null, null);
	}
	
}
