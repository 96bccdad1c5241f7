/*
 * Stores and reads local SQLite data: search and browse history, drafts, live drafts, download
 * progress, interpret records and shaidan audit forms. Every method is static and works on an open
 * SQLiteDatabase passed in by the caller. Readers run a raw query, walk the Cursor into Info or
 * FormModel objects and close the cursor. Most of them read columns by position, so they depend on
 * the column order behind the matching insert method; getLiveDrafts and getDownloadedLength read
 * columns by name instead. Audit rows go through a shared pair, fillShaiDanValues for writing and
 * fillFormModel for reading, keyed by K_SDA_SQLID, and the short methods at the end forward to the
 * same operations under other names.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mvc.info.Info;
import com.mvc.util.HomeUtil;
import com.mvc.util.Logger;
import com.lorvinix.model.FormModel;
import com.lorvinix.presenter.shaidan.PresenterShaiDan.Type;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Holds no state of its own, and no method here closes the SQLiteDatabase it receives; getDatabase
 * is the only place a database handle is created.
 */
public class LocalDatabaseUtil {
    /**
     * Reports whether tableName has at least one row whose key column equals value. Only the value
     * is bound as a query argument, while the table and column names are pasted into the SQL text,
     * so both must be real identifiers. One successful moveToNext is enough, and no count is
     * taken.
     */
    public static boolean hasRowWhere(SQLiteDatabase db, String tableName, String key, String value) {
        Cursor c = db.rawQuery("select * from " + tableName + " where " + key + " =?", new String[]{value});
        boolean exist = false;
        if (c != null && c.moveToNext())
            exist = true;
        c.close();
        return exist;
    }

    /**
     * Loads every row of tb_search_history into Info objects by position: 1 keyword, 2 type, 3
     * json type and 4 json, the same four values insertSearchHistory writes, with position 0
     * skipped. Returns null only for a null cursor, and an empty list for an empty table.
     */
    public static List<Info> getSearchHistory(SQLiteDatabase db) {
        ArrayList<Info> infos = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from " + "tb_search_history", null);
        if (cursor == null)
            return null;
        while (cursor.moveToNext()) {
            Info info = new Info();
            info.setKeyWord(cursor.getString(1));   //搜索词
            info.setType(cursor.getString(2));      //类型
            info.setJsonType(cursor.getString(3));
            info.setJson(cursor.getString(4));
            infos.add(info);
        }
        cursor.close();
        //逆序排列
        Collections.reverse(infos);
        // The list is reversed after the cursor is closed, so rows the cursor returned as A, B, C
        // come back as C, B, A; with rows in insertion order the latest search is first.
        return infos;
    }

    /**
     * Same check as hasRowWhere, fixed to the drafts_id column of the table named by contain;
     * additionTag is the draft id bound into the query.
     */
    public static boolean hasDraft(SQLiteDatabase db, String contain, String additionTag) {
        Cursor c = db.rawQuery("select * from " + contain + " where " + "drafts_id" + " =?", new String[]{additionTag});
        boolean exists = false;
        if (c != null && c.moveToNext())
            exists = true;
        c.close();
        return exists;
    }

    /**
     * Looks up the length stored for a download path in tb_metro. With no matching row it returns
     * 0, so a path never saved and a path saved at 0 look the same. Only the first matching row is
     * read.
     */
    public static long getDownloadedLength(SQLiteDatabase db, String url) {
        Cursor c = db.rawQuery("select * from tb_metro where tb_downpath = ?", new String[]{url});
        long progress = 0;
        if (c != null && c.moveToNext()) {
            // The column is found by name, so this read does not depend on the column order of
            // tb_metro.
            progress = c.getLong(c.getColumnIndex("tb_downedlen"));
        }
        c.close();
        return progress;
    }

    /**
     * Returns null, not an empty list, when uid is null or empty, so callers must test for null.
     * Otherwise the rows of the table named by contain that match both drafts_type and
     * tb_drafts_uid become Info objects.
     */
    public static ArrayList<Info> getDraftsByType(SQLiteDatabase db, String contain, String type, String uid) {
        // The empty-string test comes first but is null-safe, because "".equals(null) is false.
        if ("".equals(uid) || uid == null)
            return null;
        ArrayList<Info> infos = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from " + contain + " where " + "drafts_type" + "=?" + " and tb_drafts_uid=?", new String[]{type, uid});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Info info = new Info();
                // Reads by position: 0 as an integer id, then 1 to 20 in the same order as the
                // twenty values insertDrafts and updateDrafts write, from drafts_id through
                // tb_drafts_uid. Reordering the table's columns would shift every field.
                info.setId(cursor.getInt(0));
                info.setIdString(cursor.getString(1));
                info.setType_(cursor.getString(2));
                info.setTypeDetail(cursor.getString(3));
                info.setTitle(cursor.getString(4));
                info.setContent(cursor.getString(5));
                info.setAidAll(cursor.getString(6));
                info.setPicCount(cursor.getInt(7));
                info.setTid(cursor.getString(8));
                info.setPid(cursor.getString(9));
                info.setAuthor(cursor.getString(10));
                info.setSubject(cursor.getString(11));
                info.setIssueType(cursor.getString(12));
                info.setIssueTypeName(cursor.getString(13));
                info.setEditOrNot(cursor.getString(14));
                info.setCode(cursor.getInt(15));
                info.setQid_(cursor.getString(16));
                info.setAid_(cursor.getString(17));
                info.setDateline(cursor.getString(18));
                info.setFid(cursor.getString(19));
                info.setUid(cursor.getString(20));
                infos.add(info);
            }
        }
        cursor.close();
        return infos;
    }

    /**
     * Same row-to-Info mapping as getDraftsByType but filtered only by tb_drafts_uid, so it
     * returns every draft type of one user; null for a null or empty uid.
     */
    public static ArrayList<Info> getDraftsByUid(SQLiteDatabase db, String contain, String uid) {
        if ("".equals(uid) || uid == null)
            return null;
        ArrayList<Info> infos = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from " + contain + " where tb_drafts_uid " + " =?", new String[]{uid});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Info info = new Info();
                // Positions 7 and 15 are read as ints and all others as strings; a change to how
                // insertDrafts stores the pic count or the code must be mirrored here and in the
                // other two draft readers.
                info.setId(cursor.getInt(0));
                info.setIdString(cursor.getString(1));
                info.setType_(cursor.getString(2));
                info.setTypeDetail(cursor.getString(3));
                info.setTitle(cursor.getString(4));
                info.setContent(cursor.getString(5));
                info.setAidAll(cursor.getString(6));
                info.setPicCount(cursor.getInt(7));
                info.setTid(cursor.getString(8));
                info.setPid(cursor.getString(9));
                info.setAuthor(cursor.getString(10));
                info.setSubject(cursor.getString(11));
                info.setIssueType(cursor.getString(12));
                info.setIssueTypeName(cursor.getString(13));
                info.setEditOrNot(cursor.getString(14));
                info.setCode(cursor.getInt(15));
                info.setQid_(cursor.getString(16));
                info.setAid_(cursor.getString(17));
                info.setDateline(cursor.getString(18));
                info.setFid(cursor.getString(19));
                info.setUid(cursor.getString(20));
                infos.add(info);
            }
        }
        cursor.close();
        return infos;
    }

    /**
     * Reads every row of the browse-history table named by contain; positions 1 to 6 hold the six
     * values insertBrowseHistory writes, in the same order. Unlike getSearchHistory the list is
     * not reversed, so it keeps the cursor's order. Returns null only for a null cursor.
     */
    public static List<Info> getBrowseHistory(SQLiteDatabase db, String contain) {
        ArrayList<Info> infos = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from " + contain, null);
        if (cursor == null)
            return null;
        while (cursor.moveToNext()) {
            Info info = new Info();
            info.setTypeDetail(cursor.getString(1));
            info.setFrom_(cursor.getString(2));
            info.setIdString(cursor.getString(3));
            info.setTitle(cursor.getString(4));
            info.setContent(cursor.getString(5));
            info.setType(cursor.getString(6));
            infos.add(info);
        }
        cursor.close();
        return infos;
    }

    /**
     * Reads all rows of the interpret table named by contain; a null cursor sets the result to
     * null instead of returning early.
     */
    public static ArrayList<Info> getInterpretList(SQLiteDatabase db, String contain) {
        ArrayList<Info> infos = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from " + contain, null);
        if (cursor == null) {
            infos = null;
        } else {
            while (cursor.moveToNext()) {
                Info info = new Info();
                // Positions 2 to 5 come back into the setters matching the getters insertInterpret
                // stored from: name, user name, area name and touid, so a round trip keeps each
                // field in its own property.
                info.setId(cursor.getInt(0));
                info.setIdString(cursor.getString(1));
                info.setName(cursor.getString(2));
                info.setUser_name(cursor.getString(3));
                info.setAreaName(cursor.getString(4));
                info.setTouid(cursor.getString(5));
                infos.add(info);
            }
        }
        cursor.close();
        return infos;
    }

    /**
     * Loads the live drafts of one user from the table named by contain, reading every column by
     * name, and returns them in reverse cursor order. Any exception is printed and swallowed.
     * Results are copied into infos only after the loop, so a failure while reading rows returns
     * an empty list rather than a partial one.
     */
    public static List<Info> getLiveDrafts(SQLiteDatabase db, String contain, String uid) {
        List<Info> infos = new ArrayList<>();
        List<Info> tempList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select * from " + contain + " where tb_uid=?", new String[]{uid});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Info info = new Info();
                    info.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                    info.setLat(cursor.getString(cursor.getColumnIndex("tb_lat")));
                    info.setLng(cursor.getString(cursor.getColumnIndex("tb_lng")));
                    info.setRealFid(cursor.getString(cursor.getColumnIndex("tb_real_fid")));
                    info.setRealLat(cursor.getString(cursor.getColumnIndex("tb_real_lat")));
                    info.setRealLng(cursor.getString(cursor.getColumnIndex("tb_real_lng")));
                    info.setContent(cursor.getString(cursor.getColumnIndex("tb_content")));
                    info.setTitle(cursor.getString(cursor.getColumnIndex("tb_title0107")));
                    info.setBackTime(cursor.getString(cursor.getColumnIndex("tb_time0107")));
                    // tb_content is read twice, once as content and once as detail content, so
                    // both properties start equal.
                    info.setDetail_content(cursor.getString(cursor.getColumnIndex("tb_content")));
                    info.setAddress(cursor.getString(cursor.getColumnIndex("tb_address")));
                    info.setShort_anme(cursor.getString(cursor.getColumnIndex("tb_short_name")));
                    String pic_name = cursor.getString(cursor.getColumnIndex("tb_pic"));
                    info.setPic_name(pic_name);
                    // The comma-joined picture names become a list: "a.jpg,b.jpg" gives two
                    // entries. "," splits to an empty array because trailing empty strings are
                    // dropped, so the length test leaves Image600 unset. Arrays.asList returns a
                    // fixed-size list backed by the split array.
                    if (!HomeUtil.isBlank(pic_name)) {
                        String[] split = pic_name.split(",");
                        if (split.length > 0) {
                            info.setImage600(Arrays.asList(split));
                        }
                    }
                    info.setImage(cursor.getString(cursor.getColumnIndex("tb_image")));
                    info.setStatus(cursor.getString(cursor.getColumnIndex("tb_status")));
                    info.setLivetags(cursor.getString(cursor.getColumnIndex("tb_tag")));
                    info.setFid(cursor.getString(cursor.getColumnIndex("tb_fid")));
                    info.setUid(cursor.getString(cursor.getColumnIndex("tb_uid")));
                    info.setDetail_Address(cursor.getString(cursor.getColumnIndex("tb_key_live_detail_address")));
                    info.setRealDetailAddress(cursor.getString(cursor.getColumnIndex("tb_key_live_real_detail_address")));
                    info.setUserChooseAddress(cursor.getString(cursor.getColumnIndex("tb_key_live_user_choose_address")));
                    // The status code is read as an int; updateLiveStatus sets this column to -1.
                    info.setCode(cursor.getInt(cursor.getColumnIndex("tb_key_live_status_code")));
                    String tagArray = cursor.getString(cursor.getColumnIndex("tb_key_live_tag_name_array"));
                    // insertLiveDraft stores the tag names joined by commas, so a tag that itself
                    // contains a comma comes back as two tags.
                    if (!HomeUtil.isBlank(tagArray)) {
                        String[] tagArrays = tagArray.split(",");
                        if (tagArrays.length > 0) {
                            info.setTagNameList(Arrays.asList(tagArrays));
                        }
                    }
                    info.setAreaName(cursor.getString(cursor.getColumnIndex("tb_key_live_country_name")));
                    // User name, avatar and creation time are not read from the table. They come
                    // from the current UserSession and from the clock at read time, the time as
                    // whole seconds since the epoch in a string, so each call gives fresh values.
                    info.setUser_name(UserSession.getInstance().getUserName());
                    info.setcTime(System.currentTimeMillis() / 1000 + "");
                    info.setAvatarurl(UserSession.getInstance().getAvatarUrl());

                    info.setVideoId(cursor.getString(cursor.getColumnIndex("tb_video0")));
                    tempList.add(info);
                }
                // Copies tempList backwards, so rows the cursor returned as A, B, C come out as C,
                // B, A.
                for (int i = tempList.size() - 1; i >= 0; i--) {
                    infos.add(tempList.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the cursor whether reading ended normally or through an
            // exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return infos;
    }

    /**
     * 通过type_detail评论类型查询浏览历史表中是否存在评论
     *
     * @param db      数据库
     * @param tabName 表名
     * @param type    type_detail 值
     * @return haveExist 或 haveNotExist
     */
    public static String checkHistoryExist(SQLiteDatabase db, String tabName, String type) {
        String sign = "haveNotExist";
        // Only the presence of a first row matters; the answer is a marker string rather than a
        // boolean, and callers compare it with "haveExist".
        Cursor cursor = db.rawQuery("select * from " + tabName + " where " + "tb_history_detail_type" + " =?", new String[]{type});
        if (cursor != null) {
            if (cursor.moveToNext())
                sign = "haveExist";
            cursor.close();
        }
        return sign;
    }

    /**
     * Returns "haveExist" when tb_search_history already holds exactly this keyword, and
     * "haveNotExist" otherwise, a null cursor included; the match is the SQL = comparison, with no
     * trimming.
     */
    public static String checkSearchHistoryExist(SQLiteDatabase db, String searchText) {
        String sign = "haveNotExist";
        final String key = "tb_search_history_keyword";
        Cursor cursor = db.rawQuery("select * from " + "tb_search_history" + " where " + key + " =?", new String[]{searchText});
        if (cursor != null) {
            if (cursor.moveToNext())
                sign = "haveExist";
            cursor.close();
        }
        return sign;
    }

    /**
     * Reads every row of TABLE_SDA through fillFormModel into FormModel objects. Returns null only
     * for a null cursor, and an empty list for an empty table. Rows whose type name matches no
     * Type branch still appear, carrying only their id.
     */
    public static List<FormModel> getAllShaiDanAudits(SQLiteDatabase db) {
        DebugLog.Companion logger = DebugLog.Companion;
        logger.log(logger.getTag(), "sq 查询 sda all ");
        List<FormModel> approperties = new ArrayList<FormModel>();
        Cursor cursor = db.rawQuery("select * from " + TABLE_SDA, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                FormModel pro = new FormModel();
                int num = 0;
                String uid = "";
                fillFormModel(cursor, pro, num, uid);
                approperties.add(pro);
            }
            cursor.close();
            return approperties;
        } else {
            return null;
        }
    }

    /**
     * Loads the audit whose K_SDA_SQLID equals id. When no row matches it still returns a fresh,
     * empty FormModel, not null; null comes only from a null cursor, so a null test alone cannot
     * tell a missing row from a found one.
     */
    public static FormModel getShaiDanAudit(SQLiteDatabase db, String id) {
        DebugLog.Companion logger = DebugLog.Companion;
        logger.log(logger.getTag(), "sq 查询 sda one ID = " + id);
        FormModel pro = new FormModel();

        Cursor cursor = db.rawQuery("select * from " + TABLE_SDA + " where " + K_SDA_SQLID + " =?", new String[]{id});
        if (cursor != null) {
            // Only the first matching row is used if several share the id.
            if (cursor.moveToNext()) {
                pro = new FormModel();
                int num = 0;
                String uid = "";
                fillFormModel(cursor, pro, num, uid);
            }
            cursor.close();

            return pro;
        } else {
            return null;
        }
    }

    /**
     * 查询表是否存在,若不存在则新建
     *
     * @param tabName 表名称
     * @param db      数据库
     * @return 表是否存在
     */
    public static boolean ensureTable(String tabName, SQLiteDatabase db) {
        boolean tExist = false;

        // A null database or table name returns false without querying or creating anything.
        if (db == null) {
            return false;
        }
        if (tabName == null) {
            return false;
        }

        try {
            // sqlite_master is where SQLite lists its tables; count(*) always yields one row, so a
            // count above 0 means the table is already there.
            Cursor result = db.rawQuery(
                    "select count(*) as c from sqlite_master where type ='table' and name =? ",
                    new String[]{tabName.trim()});
            if (result.moveToNext()) {
                int count = result.getInt(0);
                if (count > 0) {
                    tExist = true;
                }
            }
            result.close();

        } catch (Exception e) {
        }
        // Any failure of the lookup leaves tExist false, so the method then tries to create the
        // table with only an autoincrement _id and a text column named first. The return value
        // tells whether the table existed before the call, so a newly created table gives false.
        if (!tExist) {
            String sql = "create table " + tabName + "(" + "_id integer primary key autoincrement," + "first " + " text" + ")";
            db.execSQL(sql);
        }
        return tExist;
    }

    /**
     * Overwrites the stored length for a path. If insertDownload never created a row for that
     * path, the update matches no rows and nothing is saved.
     */
    public static void updateDownloadedLength(SQLiteDatabase db, String filePath, long fileLength) {
        ContentValues values = new ContentValues();
        values.put("tb_downedlen", fileLength);
        db.update("tb_metro", values, "tb_downpath = ? ", new String[]{filePath});
    }

    /**
     * Rewrites all twenty draft columns of the rows in table containPos whose drafts_id equals
     * containName. drafts_id itself is among the written values, so afterwards the row carries
     * info's id string, which may differ from containName.
     */
    public static void updateDrafts(SQLiteDatabase db, Info info, String containPos, String containName) {
        ContentValues values = new ContentValues();
        values.put("drafts_id", info.getIdString());
        values.put("drafts_type", info.getType_());
        values.put("drafts_type_detail", info.getTypeDetail());
        values.put("drafts_title", info.getTitle());
        values.put("drafts_content", info.getContent());
        values.put("drafts_aid_all", info.getAidAll());
        values.put("drafts_pic_count", info.getPicCount());
        values.put("drafts_tid", info.getTid());
        values.put("drafts_pid", info.getPid());
        values.put("drafts_reply_author", info.getAuthor());
        values.put("drafts_reply_subject", info.getSubject());
        values.put("drafts_issue_typeid", info.getIssueType());
        values.put("drafts_issue_typename", info.getIssueTypeName());
        values.put("drafts_edit_or_not", info.getEditOrNot());
        values.put("drafts_reply_authororothers", info.getCode());
        values.put("drafts_qaa_qid", info.getQid_());
        values.put("drafts_qaa_aid", info.getAid_());
        values.put("drafts_dateline", info.getDateline());
        // The fid column's name comes from PrefKeys.KEY_DESTINATION_ID rather than a literal;
        // insertDrafts uses the same key, and the draft readers get this value at position 19.
        values.put(PrefKeys.KEY_DESTINATION_ID, info.getFid());
        values.put("tb_drafts_uid", info.getUid());
        db.update(containPos, values, "drafts_id" + "=?", new String[]{containName});
    }

    /**
     * Sets the status text of one row of tb_live_draft_new and forces its status code to -1; a
     * null or empty id returns before any update.
     */
    public static void updateLiveStatus(SQLiteDatabase db, String id, String status) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("tb_status", status);
        values.put("tb_key_live_status_code", -1);
        int code = db.update("tb_live_draft_new", values, "_id=?", new String[]{id});
        String message = "updateLiveById: code == " + code;
    }

    /**
     * Changes only the publish code and status of a stored audit. It loads the row, copies those
     * two values from info and writes all columns back through fillShaiDanValues, so the other
     * columns are rewritten with their stored values.
     */
    public static void updateShaiDanAudit(SQLiteDatabase db, String id, Info info) {
        DebugLog.Companion logger = DebugLog.Companion;
        logger.log(logger.getTag(), "sq update sda id= " + id);
        // An id that is null, empty or the text "null" in any letter case stops the update before
        // any query.
        if (id == null || "".equalsIgnoreCase(id) || "null".equalsIgnoreCase(id)) {
            logger.log(logger.getTag(), "sq update sda id= null00");
            return;
        }
        FormModel model = getShaiDanAudit(db, id);
        // getShaiDanAudit returns null only for a null cursor; a missing row gives an empty
        // FormModel, which passes this check.
        if (model == null) {
            logger.log(logger.getTag(), "sq update sda model= null00");
            return;
        }

        logger.log(logger.getTag(), "sq update 更新前= " + model.getPublishCode());
        logger.log(logger.getTag(), "sq update 更新前= " + model.getPublishStatus());
        model.setPublishCode(info.getCode());
        model.setPublishStatus(info.getStatus());

        ContentValues values = new ContentValues();
        fillShaiDanValues(values, model);

        // The update matches on K_SDA_SQLID, the same column getShaiDanAudit searched.
        db.update(TABLE_SDA, values, K_SDA_SQLID + "=?", new String[]{id});
    }

    /**
     * Writes the same twenty columns as updateDrafts into table containPos. The draft readers read
     * them back by position, so a column added here needs a matching position in all three
     * readers.
     */
    public static void insertDrafts(SQLiteDatabase db, String containPos, Info info) {
        ContentValues values = new ContentValues();
        values.put("drafts_id", info.getIdString());
        values.put("drafts_type", info.getType_());
        values.put("drafts_type_detail", info.getTypeDetail());
        values.put("drafts_title", info.getTitle());
        values.put("drafts_content", info.getContent());
        values.put("drafts_aid_all", info.getAidAll());
        values.put("drafts_pic_count", info.getPicCount());
        values.put("drafts_tid", info.getTid());
        values.put("drafts_pid", info.getPid());
        values.put("drafts_reply_author", info.getAuthor());
        values.put("drafts_reply_subject", info.getSubject());
        values.put("drafts_issue_typeid", info.getIssueType());
        values.put("drafts_issue_typename", info.getIssueTypeName());
        values.put("drafts_edit_or_not", info.getEditOrNot());
        values.put("drafts_reply_authororothers", info.getCode());
        values.put("drafts_qaa_qid", info.getQid_());
        values.put("drafts_qaa_aid", info.getAid_());
        values.put("drafts_dateline", info.getDateline());
        values.put(PrefKeys.KEY_DESTINATION_ID, info.getFid());
        values.put("tb_drafts_uid", info.getUid());
        db.insert(containPos, null, values);
    }

    /**
     * Stores five Info fields under column names that differ from the property names: user name
     * goes to interpret_orc, area name to interpret_purpose and touid to interpret_status_to.
     * getInterpretList reads them back by position into the matching setters.
     */
    public static void insertInterpret(SQLiteDatabase db, String containPos, Info info) {
        ContentValues values = new ContentValues();
        values.put("interpret_id", info.getIdString());
        values.put("interpret_name", info.getName());
        values.put("interpret_orc", info.getUser_name());
        values.put("interpret_purpose", info.getAreaName());
        values.put("interpret_status_to", info.getTouid());
        db.insert(containPos, null, values);
    }

    /**
     * Writes one live draft into table containPos under the column names getLiveDrafts reads. User
     * name, avatar and time are not stored, because getLiveDrafts fills them at read time.
     */
    public static void insertLiveDraft(SQLiteDatabase db, Info info, String containPos) {
        ContentValues values = new ContentValues();
        values.put("tb_lat", info.getLat());
        values.put("tb_lng", info.getLng());
        values.put("tb_real_fid", info.getRealFid());
        values.put("tb_real_lat", info.getRealLat());
        values.put("tb_real_lng", info.getRealLng());
        values.put("tb_content", info.getContent());
        values.put("tb_title0107", info.getTitle());
        values.put("tb_time0107", info.getBackTime());
        values.put("tb_address", info.getAddress());
        values.put("tb_short_name", info.getShort_anme());
        values.put("tb_pic", info.getPic_name());
        values.put("tb_image", info.getImage());
        values.put("tb_status", info.getStatus());
        values.put("tb_tag", info.getLivetags());
        values.put("tb_fid", info.getFid());
        values.put("tb_uid", info.getUid());
        values.put("tb_key_live_detail_address", info.getDetail_Address());
        values.put("tb_key_live_real_detail_address", info.getRealDetailAddress());
        values.put("tb_key_live_user_choose_address", info.getUserChooseAddress());
        values.put("tb_key_live_status_code", info.getCode());
        // Joins the tag names with commas, none after the last: ["a", "b", "c"] becomes "a,b,c". A
        // null or empty list stores an empty string.
        StringBuilder builder = new StringBuilder();
        if (info.getTagNameList() != null) {
            List<String> tagNameList = info.getTagNameList();
            for (int i = 0; i < tagNameList.size(); i++) {
                String tagName = tagNameList.get(i);
                builder.append(tagName);
                if (i != tagNameList.size() - 1) {
                    builder.append(",");
                }
            }
        }

        values.put("tb_key_live_tag_name_array", builder.toString());
        values.put("tb_key_live_country_name", info.getAreaName());
        values.put("tb_video0", info.getVideoId());
        long code = db.insert(containPos, null, values);
        String message = "添加此刻：" + code;
    }

    /**
     * 插入一条浏览历史记录
     *
     * @param db         数据库
     * @param info       评论对象
     * @param containPos 表名
     */
    public static void insertBrowseHistory(SQLiteDatabase db, Info info, String containPos) {
        ContentValues values = new ContentValues();
        values.put("tb_history_detail_type", info.getTypeDetail());
        values.put("tb_history_from", info.getFrom_());
        values.put("tb_history_idstring", info.getIdString());
        values.put("tb_history_title", info.getTitle());
        values.put("tb_history_content", info.getContent());
        values.put("tb_history_type", info.getType());
        // SQLiteDatabase.insert returns the new row ID, or -1 on failure, and that value is what
        // gets logged.
        long result = db.insert(containPos, null, values);
        Logger.logMessage("插入浏览历史记录行数--->" + result);
    }

    /**
     * Appends a keyword row with its type, json type and json. It does not look for an existing
     * keyword, so keeping one row per keyword needs deleteSearchHistoryIfExists to run first.
     */
    public static void insertSearchHistory(SQLiteDatabase db, String keyWord, String belongTo, String jsonTab, String json) {
        ContentValues values = new ContentValues();
        values.put("tb_search_history_keyword", keyWord);
        values.put("tb_search_history_type", belongTo);
        values.put("tb_search_history_json_type", jsonTab);
        values.put("tb_search_history_json", json);
        long result = db.insert("tb_search_history", null, values);
        Logger.logMessage("插入搜索历史记录行数--->" + result);
    }

    /**
     * Inserts an audit row built by fillShaiDanValues; the model's type must be set, because
     * fillShaiDanValues calls name() on it.
     */
    public static void insertShaiDanAudit(SQLiteDatabase db, FormModel model) {
        DebugLog.Companion logger = DebugLog.Companion;
        logger.log(logger.getTag(), "sq 添加shaidan  audit ");
        ContentValues values = new ContentValues();
        fillShaiDanValues(values, model);
        db.insert(TABLE_SDA, null, values);
    }

    /**
     * A null where clause deletes every row but keeps the table; clearAllRows does the same.
     */
    public static void clearTable(SQLiteDatabase db, String containPos) {
        db.delete(containPos, null, null);
    }

    public static void clearSearchHistory(SQLiteDatabase db) {
        db.delete("tb_search_history", null, null);
    }

    /**
     * Removes all audits from TABLE_SDA after logging the call.
     */
    public static void clearShaiDanAudits(SQLiteDatabase db) {
        DebugLog.Companion logger = DebugLog.Companion;
        logger.log(logger.getTag(), "sq delete sda all ");
        db.delete(TABLE_SDA, null, null);
    }

    /**
     * Removes the progress row of one path, so a later getDownloadedLength for it returns 0.
     */
    public static void deleteDownload(SQLiteDatabase db, String url) {
        db.delete("tb_metro", "tb_downpath=?", new String[]{url});
    }

    /**
     * Deletes every row of the table named by contain whose drafts_id equals identifier.
     */
    public static void deleteDraft(SQLiteDatabase db, String contain, String identifier) {
        db.delete(contain, "drafts_id" + "=?", new String[]{identifier});
    }

    public static void clearAllRows(SQLiteDatabase db, String tableName) {
        db.delete(tableName, null, null);
    }

    /**
     * Deletes one row of tb_live_draft_new by its _id, the same key updateLiveStatus uses.
     */
    public static void deleteLiveDraft(SQLiteDatabase db, String identifier) {
        db.delete("tb_live_draft_new", "_id=?", new String[]{identifier});
    }

    /**
     * Deletes the interpret rows whose interpret_id equals identifier.
     */
    public static void deleteInterpret(SQLiteDatabase db, String contain, String identifier) {
        db.delete(contain, "interpret_id" + "=?", new String[]{identifier});
    }

    /**
     * Deletes the row with the smallest _id, the oldest one when ids only grow. On an empty table
     * min(_id) is NULL and _id = NULL matches no row, so nothing is deleted and no error is
     * raised.
     */
    public static void deleteFirstRow(SQLiteDatabase db, String tableName) {
        db.execSQL("delete from " + tableName + " where _id = " + "(select min(_id) from " + tableName + ")");
    }

    /**
     * 指定type_detail删除浏览历史对象
     *
     * @param db      数据库
     * @param tabName 表名
     * @param detail  type_detail 值
     */
    public static void deleteBrowseHistory(SQLiteDatabase db, String tabName, String detail) {
        db.delete(tabName, "tb_history_detail_type" + "=?", new String[]{detail});
    }

    /**
     * Removes every row holding exactly this keyword.
     */
    public static void deleteSearchHistory(SQLiteDatabase db, String keyWord) {
        db.delete("tb_search_history", "tb_search_history_keyword" + "=?", new String[]{keyWord});
    }

    /**
     * Checks with checkSearchHistoryExist first and compares the marker ignoring case; the delete
     * runs only for "haveExist".
     */
    public static void deleteSearchHistoryIfExists(SQLiteDatabase db, String keyWord) {
        String exists = checkSearchHistoryExist(db, keyWord);
        if ("haveExist".equalsIgnoreCase(exists)) {
            deleteSearchHistory(db, keyWord);
        }
    }

    /**
     * Uses the same id guard as updateShaiDanAudit: a null, empty or "null" id in any letter case
     * returns after logging, so no delete without a key reaches the database.
     */
    public static void deleteShaiDanAudit(SQLiteDatabase db, String id) {
        DebugLog.Companion logger = DebugLog.Companion;
        logger.log(logger.getTag(), "sq delete sda id= " + id);
        if (id == null || "".equalsIgnoreCase(id) || "null".equalsIgnoreCase(id)) {
            logger.log(logger.getTag(), "sq delete sda id= null00");
            return;
        }
        db.delete(TABLE_SDA, K_SDA_SQLID + "=?", new String[]{id});
    }

    /**
     * 获取表的行数
     *
     * @param db        数据库
     * @param tableName 表名
     * @return 表的行数
     */
    public static long countRows(SQLiteDatabase db, String tableName) {
        Cursor cur = db.rawQuery("select count(*) from " + tableName, null);
        // count(*) always returns exactly one row, so moving to the first row and reading position
        // 0 is enough; an empty table gives 0.
        cur.moveToFirst();
        long count = cur.getLong(0);
        cur.close();
        return count;
    }

    /**
     * Returns all drafts sharing one drafts_id, mapped by position like the other draft readers.
     * Unlike getDraftsByType and getDraftsByUid it has no uid guard.
     */
    public static ArrayList<Info> getDraftsById(SQLiteDatabase db, String containPos, String identifier) {
        ArrayList<Info> infos = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from " + containPos + " where " + "drafts_id" + " =?", new String[]{identifier});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Info info = new Info();
                info.setId(cursor.getInt(0));
                info.setIdString(cursor.getString(1));
                info.setType_(cursor.getString(2));
                info.setTypeDetail(cursor.getString(3));
                info.setTitle(cursor.getString(4));
                info.setContent(cursor.getString(5));
                info.setAidAll(cursor.getString(6));
                info.setPicCount(cursor.getInt(7));
                info.setTid(cursor.getString(8));
                info.setPid(cursor.getString(9));
                info.setAuthor(cursor.getString(10));
                info.setSubject(cursor.getString(11));
                info.setIssueType(cursor.getString(12));
                info.setIssueTypeName(cursor.getString(13));
                info.setEditOrNot(cursor.getString(14));
                info.setCode(cursor.getInt(15));
                info.setQid_(cursor.getString(16));
                info.setAid_(cursor.getString(17));
                info.setDateline(cursor.getString(18));
                info.setFid(cursor.getString(19));
                info.setUid(cursor.getString(20));
                infos.add(info);
            }
        }
        cursor.close();
        return infos;
    }

    /**
     * Table and column names for audit rows; K_SDA_SQLID is the key that getShaiDanAudit,
     * updateShaiDanAudit and deleteShaiDanAudit match on.
     */
    public static final String TABLE_SDA = "tb_shaidan_audit";
    public static final String K_SDA_TYPE = "tb_sda_type";
    public static final String K_SDA_NAME = "tb_sda_name";
    public static final String K_SDA_XINDE = "tb_sda_xinde";
    public static final String K_SDA_UID = "tb_sda_uid";
    public static final String K_SDA_SDID = "tb_sda_sdid";
    public static final String K_SDA_PIC0 = "tb_sda_pic0";
    public static final String K_SDA_PICALL = "tb_sda_picall";
    public static final String K_SDA_SQLID = "tb_sda_sqlid";
    /**
     * Publish code and status columns, written from getPublishCode and getPublishStatus in
     * fillShaiDanValues and changed through updateShaiDanAudit.
     */
    public static final String K_SDA_sendode = "TB_SDA_sendode";
    public static final String K_SDA_sensatus = "TB_SDA_sensatus";

    /**
     * Copies one audit row into pro by column position. Position 0 is parsed as the integer id.
     * Position 1 picks the branch by comparing it, ignoring case, with each Type constant's name.
     * Positions 2, 3 and 20 to 28 mean the same in every branch, while 4 to 19 depend on the type.
     * A type that matches no branch, null included, leaves pro with only its id, since
     * equalsIgnoreCase(null) is false.
     */
    public static void fillFormModel(Cursor cursor, FormModel pro, int num, String uid) {
        // Integer.valueOf throws NumberFormatException when position 0 is null or not a decimal
        // integer, and the exception reaches the caller.
        int id = Integer.valueOf(cursor.getString(0));
        pro.setId(id);
        String type = cursor.getString(1);
        DebugLog.Companion logger = DebugLog.Companion;
        logger.log(logger.getTag(), "query  id " + id + " / " + type);
        if (Type.机票晒单.name().equalsIgnoreCase(type)) {
            // bean is the same object as pro under another name, so this branch fills pro like the
            // others.
            FormModel bean = pro;

            bean.setType(Type.机票晒单);
            bean.setTypeOriginal(cursor.getString(2));
            bean.setGouMaiXinDe(cursor.getString(3));

            // jipiao
            bean.setRenShu(cursor.getString(4));
            // Position 5 feeds setDingDanZongJia in the flight, hotel and 爆料 branches; the
            // insurance, other and 经验分享 branches pass it to setParams3.
            bean.setDingDanZongJia(cursor.getString(5));
            bean.setChuFaCity(cursor.getString(6));
            bean.setFanHuiCity(cursor.getString(7));
            bean.setAirline(cursor.getString(8));
            bean.setAirlineByWrite(cursor.getString(9));
            bean.setCangWei(cursor.getString(10));
            bean.setGouMaiShiJian(cursor.getString(11));
            bean.setFeiXingShiJian(cursor.getString(12));
            bean.setGouMaiQuDao(cursor.getString(13));
            // setParams3 is called for several positions in turn, so only the last call, position
            // 28 at the end of this branch, decides its final value.
            bean.setParams3(cursor.getString(14));
            bean.setParams3(cursor.getString(15));
            bean.setParams3(cursor.getString(16));
            bean.setParams3(cursor.getString(17));
            bean.setParams3(cursor.getString(18));
            bean.setDanChengWangFan(cursor.getString(19));

            bean.setUid(cursor.getString(20));
            bean.setIdString(cursor.getString(21));

            bean.setPic0(cursor.getString(22));
            bean.setPicAllStr(cursor.getString(23));
            bean.setSQid(cursor.getString(24));
            {
                // Position 25 is read as an int for the publish code and 26 as a string for the
                // status, the pair updateShaiDanAudit changes.
                bean.setPublishCode(cursor.getInt(25));
                bean.setPublishStatus(cursor.getString(26));
            }
            bean.setYouXiaoQi(cursor.getString(27));
            bean.setParams3(cursor.getString(28));
        } else if (Type.酒店晒单.name().equalsIgnoreCase(type)) {
            // Hotel rows share the common positions with flight rows but read 4 as the per-night
            // price, 12 as the check-in time and 14 as the hotel.
            pro.setType(Type.酒店晒单);
            pro.setTypeOriginal(cursor.getString(2));
            pro.setGouMaiXinDe(cursor.getString(3));

            // hotel
            pro.setMeiWanFangJia(cursor.getString(4));
            pro.setDingDanZongJia(cursor.getString(5));
            pro.setParams3(cursor.getString(6));
            pro.setParams3(cursor.getString(7));
            pro.setParams3(cursor.getString(8));
            pro.setParams3(cursor.getString(9));
            pro.setParams3(cursor.getString(10));
            pro.setGouMaiShiJian(cursor.getString(11));
            pro.setRuZhuShiJian(cursor.getString(12));
            pro.setGouMaiQuDao(cursor.getString(13));
            pro.setHotel(cursor.getString(14));
            pro.setParams3(cursor.getString(15));
            pro.setParams3(cursor.getString(16));
            pro.setParams3(cursor.getString(17));
            pro.setParams3(cursor.getString(18));
            pro.setParams3(cursor.getString(19));

            pro.setUid(cursor.getString(20));
            pro.setIdString(cursor.getString(21));

            pro.setPic0(cursor.getString(22));
            pro.setPicAllStr(cursor.getString(23));
            pro.setSQid(cursor.getString(24));
            {
                pro.setPublishCode(cursor.getInt(25));
                pro.setPublishStatus(cursor.getString(26));
            }
            pro.setYouXiaoQi(cursor.getString(27));
            pro.setParams3(cursor.getString(28));

        } else if (Type.保险理赔晒单.name().equalsIgnoreCase(type)) {
            // Insurance rows carry no type-specific fields: positions 4 to 19 all go to
            // setParams3, and fillShaiDanValues writes no type-specific columns for this type.
            pro.setType(Type.保险理赔晒单);
            pro.setTypeOriginal(cursor.getString(2));
            pro.setGouMaiXinDe(cursor.getString(3));

            // insuer
            pro.setParams3(cursor.getString(4));
            pro.setParams3(cursor.getString(5));
            pro.setParams3(cursor.getString(6));
            pro.setParams3(cursor.getString(7));
            pro.setParams3(cursor.getString(8));
            pro.setParams3(cursor.getString(9));
            pro.setParams3(cursor.getString(10));
            pro.setParams3(cursor.getString(11));
            pro.setParams3(cursor.getString(12));
            pro.setParams3(cursor.getString(13));
            pro.setParams3(cursor.getString(14));
            pro.setParams3(cursor.getString(15));
            pro.setParams3(cursor.getString(16));
            pro.setParams3(cursor.getString(17));
            pro.setParams3(cursor.getString(18));
            pro.setParams3(cursor.getString(19));

            pro.setUid(cursor.getString(20));
            pro.setIdString(cursor.getString(21));

            pro.setPic0(cursor.getString(22));
            pro.setPicAllStr(cursor.getString(23));
            pro.setSQid(cursor.getString(24));
            {
                pro.setPublishCode(cursor.getInt(25));
                pro.setPublishStatus(cursor.getString(26));
            }
            pro.setYouXiaoQi(cursor.getString(27));
            pro.setParams3(cursor.getString(28));
        } else if (Type.其他晒单.name().equalsIgnoreCase(type)) {

            // Rows of this type are read the same way as insurance rows.
            pro.setType(Type.其他晒单);
            pro.setTypeOriginal(cursor.getString(2));
            pro.setGouMaiXinDe(cursor.getString(3));

            // other
            pro.setParams3(cursor.getString(4));
            pro.setParams3(cursor.getString(5));
            pro.setParams3(cursor.getString(6));
            pro.setParams3(cursor.getString(7));
            pro.setParams3(cursor.getString(8));
            pro.setParams3(cursor.getString(9));
            pro.setParams3(cursor.getString(10));
            pro.setParams3(cursor.getString(11));
            pro.setParams3(cursor.getString(12));
            pro.setParams3(cursor.getString(13));
            pro.setParams3(cursor.getString(14));
            pro.setParams3(cursor.getString(15));
            pro.setParams3(cursor.getString(16));
            pro.setParams3(cursor.getString(17));
            pro.setParams3(cursor.getString(18));
            pro.setParams3(cursor.getString(19));

            pro.setUid(cursor.getString(20));
            pro.setIdString(cursor.getString(21));

            pro.setPic0(cursor.getString(22));
            pro.setPicAllStr(cursor.getString(23));
            pro.setSQid(cursor.getString(24));
            {
                pro.setPublishCode(cursor.getInt(25));
                pro.setPublishStatus(cursor.getString(26));
            }
            pro.setYouXiaoQi(cursor.getString(27));
            pro.setParams3(cursor.getString(28));

        } else if (Type.爆料.name().equalsIgnoreCase(type)) {

            // Only the 爆料 branch reads 15 to 18 as type, nature, validity start and validity end,
            // and 28 through setJiPiaoBaoLiaoHangXian instead of setParams3.
            pro.setType(Type.爆料);
            pro.setTypeOriginal(cursor.getString(2));
            pro.setGouMaiXinDe(cursor.getString(3));

            // baoliao
            pro.setRenJunHanShui(cursor.getString(4));
            pro.setDingDanZongJia(cursor.getString(5));
            pro.setChuFaCity(cursor.getString(6));
            pro.setFanHuiCity(cursor.getString(7));
            pro.setAirline(cursor.getString(8));
            pro.setAirlineByWrite(cursor.getString(9));
            pro.setCangWei(cursor.getString(10));
            pro.setParams3(cursor.getString(11));
            pro.setParams3(cursor.getString(12));
            pro.setGouMaiQuDao(cursor.getString(13));
            pro.setParams3(cursor.getString(14));
            pro.setLeiXing(cursor.getString(15));
            pro.setXingZhi(cursor.getString(16));
            pro.setYouXiaoQiBegin(cursor.getString(17));
            pro.setYouXiaoQiEnd(cursor.getString(18));
            pro.setDanChengWangFan(cursor.getString(19));

            pro.setUid(cursor.getString(20));
            pro.setIdString(cursor.getString(21));

            pro.setPic0(cursor.getString(22));
            pro.setPicAllStr(cursor.getString(23));
            pro.setSQid(cursor.getString(24));
            {
                pro.setPublishCode(cursor.getInt(25));
                pro.setPublishStatus(cursor.getString(26));
            }

            pro.setYouXiaoQi(cursor.getString(27));
            pro.setJiPiaoBaoLiaoHangXian(cursor.getString(28));
        } else if (Type.经验分享.name().equalsIgnoreCase(type)) {

            // 经验分享 rows, like insurance and other rows, keep only the common fields.
            pro.setType(Type.经验分享);
            pro.setTypeOriginal(cursor.getString(2));
            pro.setGouMaiXinDe(cursor.getString(3));

            // jingyan
            pro.setParams3(cursor.getString(4));
            pro.setParams3(cursor.getString(5));
            pro.setParams3(cursor.getString(6));
            pro.setParams3(cursor.getString(7));
            pro.setParams3(cursor.getString(8));
            pro.setParams3(cursor.getString(9));
            pro.setParams3(cursor.getString(10));
            pro.setParams3(cursor.getString(11));
            pro.setParams3(cursor.getString(12));
            pro.setParams3(cursor.getString(13));
            pro.setParams3(cursor.getString(14));
            pro.setParams3(cursor.getString(15));
            pro.setParams3(cursor.getString(16));
            pro.setParams3(cursor.getString(17));
            pro.setParams3(cursor.getString(18));
            pro.setParams3(cursor.getString(19));

            pro.setUid(cursor.getString(20));
            pro.setIdString(cursor.getString(21));

            pro.setPic0(cursor.getString(22));
            pro.setPicAllStr(cursor.getString(23));
            pro.setSQid(cursor.getString(24));
            {
                pro.setPublishCode(cursor.getInt(25));
                pro.setPublishStatus(cursor.getString(26));
            }
            pro.setYouXiaoQi(cursor.getString(27));
            pro.setParams3(cursor.getString(28));
        }
    }

    /**
     * Turns a FormModel into column values for insert or update: the common columns first, then
     * extra columns chosen by the type's name. For insurance, other and 经验分享 models no extra
     * columns are put, so an update leaves those columns as stored and an insert leaves them
     * unset.
     */
    public static void fillShaiDanValues(ContentValues values, FormModel model) {
        values.put(K_SDA_TYPE, model.getTypeOriginal());
        // The enum name is stored under K_SDA_NAME and typeOriginal under K_SDA_TYPE.
        // fillFormModel picks its branch from the value at position 1, so that position must hold
        // the enum name for rows to come back with their type.
        values.put(K_SDA_NAME, model.getType().name());
        values.put(K_SDA_XINDE, model.getGouMaiXinDe());
        values.put(K_SDA_UID, model.getUid());
        values.put(K_SDA_SDID, model.getIdString());
        values.put(K_SDA_PIC0, model.getPic0());
        values.put(K_SDA_PICALL, model.getPicAllStr());
        values.put(K_SDA_SQLID, model.getSQid());
        values.put(K_SDA_sendode, model.getPublishCode());
        values.put(K_SDA_sensatus, model.getPublishStatus());

        // type-specific columns
        if (Type.机票晒单.name().equalsIgnoreCase(model.getType().name())) {
            // For flight rows tb_sda_price1 holds the passenger count and tb_sda_price2 the order
            // total.
            values.put("tb_sda_price1", model.getRenShu());
            values.put("tb_sda_price2", model.getDingDanZongJia());
            values.put("tb_sda_wangfan", model.getDanChengWangFan());
            values.put("tb_sda_chufa", model.getChuFaCity());
            values.put("tb_sda_fanhui", model.getFanHuiCity());
            values.put("tb_sda_hangkong", model.getAirline());
            values.put("tb_sda_hangkongbyw", model.getAirlineByWrite());
            values.put("tb_sda_cangwei", model.getCangWei());
            values.put("tb_sda_tujing", model.getGouMaiQuDao());
            values.put("tb_sda_tbuy", model.getGouMaiShiJian());
            values.put("tb_sda_tuse", model.getFeiXingShiJian());

        } else if (Type.酒店晒单.name().equalsIgnoreCase(model.getType().name())) {
            // Hotel rows reuse the shared price, channel and time columns: price1 for the
            // per-night price and tb_sda_tuse for the check-in time.
            values.put("tb_sda_price1", model.getMeiWanFangJia());
            values.put("tb_sda_price2", model.getDingDanZongJia());
            values.put("tb_sda_hotel", model.getHotel());
            values.put("tb_sda_tujing", model.getGouMaiQuDao());
            values.put("tb_sda_tbuy", model.getGouMaiShiJian());
            values.put("tb_sda_tuse", model.getRuZhuShiJian());
        } else if (Type.保险理赔晒单.name().equalsIgnoreCase(model.getType().name())) {

        } else if (Type.其他晒单.name().equalsIgnoreCase(model.getType().name())) {

        } else if (Type.爆料.name().equalsIgnoreCase(model.getType().name())) {
            values.put("tb_sda_price1", model.getRenJunHanShui());
            // 爆料 writes an empty string into tb_sda_price2, so an update clears any value held
            // there.
            values.put("tb_sda_price2", "");
            values.put("tb_sda_wangfan", model.getDanChengWangFan());
            values.put("tb_sda_chufa", model.getChuFaCity());
            values.put("tb_sda_fanhui", model.getFanHuiCity());
            values.put("tb_sda_hangkong", model.getAirline());
            values.put("tb_sda_hangkongbyw", model.getAirlineByWrite());
            values.put("tb_sda_cangwei", model.getCangWei());
            values.put("tb_sda_leixing", model.getLeiXing());
            values.put("tb_sda_xingzhi", model.getXingZhi());
            values.put("tb_sda_tbegin", model.getYouXiaoQiBegin());
            values.put("tb_sda_tend", model.getYouXiaoQiEnd());
            values.put("tb_sda_tstatus", model.getYouXiaoQi());
            // This column is written only for the 爆料 type and is read back at position 28 by
            // fillFormModel's 爆料 branch.
            values.put("tbjpblhx", model.getJiPiaoBaoLiaoHangXian());
            values.put("tb_sda_tujing", model.getGouMaiQuDao());
        } else if (Type.经验分享.name().equalsIgnoreCase(model.getType().name())) {
        }
    }

    /**
     * Builds a new AppDatabaseHelper on every call and asks it for a readable database; the caller
     * owns the returned handle, and no method here closes it.
     */
    public static SQLiteDatabase getDatabase(Context context) {
        return new AppDatabaseHelper(context).getReadableDatabase();
    }

    /**
     * Creates the tb_metro row for a path; updateDownloadedLength later changes that row and
     * getDownloadedLength reads it.
     */
    public static void insertDownload(SQLiteDatabase db, String filePath, long fileLength) {
        ContentValues values = new ContentValues();
        values.put("tb_downpath", filePath);
        values.put("tb_downedlen", fileLength);
        db.insert("tb_metro", null, values);
    }

    // The operations above under the names other screens call them by.

    public static SQLiteDatabase openDatabase(Context context) {
        // Hands back a new handle from getDatabase, so the caller owns closing it.
        return getDatabase(context);
    }

    public static ArrayList<Info> queryAll(SQLiteDatabase db, String contain) {
        // Reads the interpret table named by contain through getInterpretList, so a null cursor
        // still yields null.
        return getInterpretList(db, contain);
    }

    public static void insert(SQLiteDatabase db, String containPos, Info info) {
        // Stores an interpret record through insertInterpret.
        insertInterpret(db, containPos, info);
    }

    public static void deleteById(SQLiteDatabase db, String contain, String identifier) {
        deleteInterpret(db, contain, identifier);
    }

    public static void savePublish(SQLiteDatabase db, String id, Info info) {
        // Changes only the publish code and status of an existing audit and never inserts one; a
        // blank or "null" id does nothing.
        updateShaiDanAudit(db, id, info);
    }

    public static void deletePublish(SQLiteDatabase db, String id) {
        deleteShaiDanAudit(db, id);
    }

    public static FormModel getFormModel(SQLiteDatabase db, String id) {
        // Like getShaiDanAudit, a missing id yields an empty FormModel, not null.
        return getShaiDanAudit(db, id);
    }

    public static void deleteOldest(SQLiteDatabase db, String tableName) {
        // Removes the row with the smallest _id; an empty table is left as it is.
        deleteFirstRow(db, tableName);
    }

    public static void deleteSearchKeyword(SQLiteDatabase db, String keyWord) {
        deleteSearchHistory(db, keyWord);
    }

    public static String checkExists(SQLiteDatabase db, String tabName, String type) {
        // Returns the marker string from checkHistoryExist, not a boolean.
        return checkHistoryExist(db, tabName, type);
    }

    public static void deleteByTypeDetail(SQLiteDatabase db, String tabName, String detail) {
        deleteBrowseHistory(db, tabName, detail);
    }

    public static void insertInfo(SQLiteDatabase db, Info info, String containPos) {
        // Adds a browse-history row through insertBrowseHistory, which logs the new row ID.
        insertBrowseHistory(db, info, containPos);
    }

    public static void deleteLiveById(SQLiteDatabase db, String identifier) {
        deleteLiveDraft(db, identifier);
    }
}
