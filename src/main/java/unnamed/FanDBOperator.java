/*
 * Static helpers over the app's SQLite database, which initializeDB returns for the caller to pass
 * into every other method with a table name. The add methods copy Info getters into ContentValues
 * and insert one row. The single-row checks report a match as the string "haveExist" or
 * "haveNotExist", not a boolean. The list readers walk a cursor into new Info objects and close
 * it. Homepage rows are read by column name, while remind and private-message rows are read by
 * column position.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mvc.info.Info;

import java.util.ArrayList;

/**
 * The app database operations of LocalDatabaseUtil under their older name.
 */
public class FanDBOperator extends LocalDatabaseUtil {

    /**
     * Delegates to the inherited getDatabase, so each helper below works on whatever database that
     * call returns.
     */
    public static SQLiteDatabase initializeDB(Context context) {
        return getDatabase(context);
    }

    /**
     * The old home page lists' cache (tables tb_fan_homepage_best, _standard, _zan, _new of
     * com.seldavio.cn.db.FanDBHelper): "haveExist" when a row of the table holds the thread id,
     * else "haveNotExist".
     */
    public static String querySingleInfo(SQLiteDatabase db, String nameTableString, String _homepage_tid) {
        // Default answer; it stays when the cursor is null or the query matches no row.
        String flag = "haveNotExist";
        // The table name is concatenated into the SQL text because a table name cannot be a bound
        // parameter, while the thread id goes through the ? placeholder.
        Cursor cursor = db.rawQuery("select * from " + nameTableString + " where _homepage_tid = ?", new String[]{_homepage_tid});
        if (cursor != null) {
            // A fresh cursor sits before row 0, so one moveToNext tells whether any row matched;
            // one match and ten matches give the same flag.
            if (cursor.moveToNext()) {
                flag = "haveExist";
            }
            // Closing here releases the cursor whether or not a row matched.
            cursor.close();
        }
        return flag;
    }

    /** Adds a thread of an old home page list to its cache table (the best list keeps its picture too). */
    public static void addInfo(SQLiteDatabase db, Info mInfo, String nameTableString) {
        // Every column carries the _homepage_ prefix; the date column has a double underscore
        // (_homepage__dateline), and queryAllInfo reads it back under that same name.
        ContentValues values = new ContentValues();
        values.put("_homepage_tid", mInfo.getTid());
        values.put("_homepage_fid", mInfo.getFid());
        values.put("_homepage_typeid", mInfo.getTypeid());
        values.put("_homepage_author", mInfo.getAuthor());
        values.put("_homepage_digest", mInfo.getDigest());
        values.put("_homepage_displayorder", mInfo.getDisplayorder());
        values.put("_homepage_authorid", mInfo.getAuthorid());
        values.put("_homepage_subject", mInfo.getSubject());
        values.put("_homepage__dateline", mInfo.getDateline());
        values.put("_homepage_lastpost", mInfo.getLastpost());
        values.put("_homepage_lastposter", mInfo.getLastposter());
        values.put("_homepage_views", mInfo.getViews());
        values.put("_homepage_replies", mInfo.getReplies());
        values.put("_homepage_recommend_add", mInfo.getRecommend_add());
        values.put("_homepage_favtimes", mInfo.getFavtimes());
        values.put("_homepage_digestimg", mInfo.getDigestimg());
        // Only the best table gets the blob, by exact, case-sensitive name; a row added to
        // tb_fan_homepage_new, for example, carries no picture.
        if (nameTableString.equals("tb_fan_homepage_best")) {
            values.put("_homepage_digestimg_blob", mInfo.getUrlPicture());
        }
        // The row id that insert returns is not used.
        db.insert(nameTableString, null, values);
    }

    /** The threads of destination fid that an old home page list's cache table holds, oldest row first. */
    public static ArrayList<Info> queryAllInfo(SQLiteDatabase db, String nameTableString, String fid) {
        ArrayList<Info> list = new ArrayList<Info>();
        // There is no ORDER BY, so rows come back in whatever order SQLite returns them.
        Cursor cursor = db.rawQuery("select * from " + nameTableString + " where _homepage_fid = ?", new String[]{fid});
        // A null cursor yields an empty list, not null.
        if (cursor == null) {
            return list;
        }
        // Checked once per cursor: getColumnIndex gives -1 for a table built without the blob
        // column, and the picture is then skipped instead of read at index -1.
        boolean withPicture = cursor.getColumnIndex("_homepage_digestimg_blob") >= 0;
        while (cursor.moveToNext()) {
            Info mInfo = new Info();
            // Each field is looked up by column name, so the table's column order does not matter
            // here, unlike the remind and message readers below.
            mInfo.setTid(cursor.getString(cursor.getColumnIndex("_homepage_tid")));
            mInfo.setFid(cursor.getString(cursor.getColumnIndex("_homepage_fid")));
            mInfo.setTypeid(cursor.getString(cursor.getColumnIndex("_homepage_typeid")));
            mInfo.setAuthor(cursor.getString(cursor.getColumnIndex("_homepage_author")));
            mInfo.setDigest(cursor.getString(cursor.getColumnIndex("_homepage_digest")));
            mInfo.setDisplayorder(cursor.getString(cursor.getColumnIndex("_homepage_displayorder")));
            mInfo.setAuthorid(cursor.getString(cursor.getColumnIndex("_homepage_authorid")));
            mInfo.setSubject(cursor.getString(cursor.getColumnIndex("_homepage_subject")));
            mInfo.setDateline(cursor.getString(cursor.getColumnIndex("_homepage__dateline")));
            mInfo.setLastpost(cursor.getString(cursor.getColumnIndex("_homepage_lastpost")));
            mInfo.setLastposter(cursor.getString(cursor.getColumnIndex("_homepage_lastposter")));
            mInfo.setViews(cursor.getString(cursor.getColumnIndex("_homepage_views")));
            mInfo.setReplies(cursor.getString(cursor.getColumnIndex("_homepage_replies")));
            mInfo.setRecommend_add(cursor.getString(cursor.getColumnIndex("_homepage_recommend_add")));
            mInfo.setFavtimes(cursor.getString(cursor.getColumnIndex("_homepage_favtimes")));
            mInfo.setDigestimg(cursor.getString(cursor.getColumnIndex("_homepage_digestimg")));
            // Without the blob column, the Info keeps whatever picture value a new Info starts
            // with.
            if (withPicture) {
                mInfo.setUrlPicture(cursor.getBlob(cursor.getColumnIndex("_homepage_digestimg_blob")));
            }
            list.add(mInfo);
        }
        cursor.close();
        return list;
    }

    /**
     * The old detail pages' cache (tables tb_fan_detail_best, _standard, _zan, _new of
     * com.seldavio.cn.db.FanDBHelper): "haveExist" when a row of the table holds the post's
     * detail author id, else "haveNotExist".
     */
    public static String querySingleInfoDetail(SQLiteDatabase db, String detailAuthorId, String nameTableString) {
        String flag = "haveNotExist";
        // The match is on _detail_detail_authorid, the column addDetailInfo fills from
        // getDetailAuthorId, so a post is recognised by that value, not by its pid.
        Cursor cursor = db.rawQuery("select * from " + nameTableString + " where _detail_detail_authorid = ?", new String[]{detailAuthorId});
        if (cursor != null) {
            if (cursor.moveToNext()) {
                flag = "haveExist";
            }
            cursor.close();
        }
        return flag;
    }

    /** Adds a post of an old detail page to its cache table. */
    public static void addDetailInfo(SQLiteDatabase db, Info mInfo, String nameTableString) {
        // Unlike addInfo, every detail table gets the same set of columns, whatever its name.
        ContentValues values = new ContentValues();
        values.put("_detail_fid", mInfo.getFid());
        values.put("_detail_pid", mInfo.getPid());
        values.put("_detail_tid", mInfo.getTid());
        values.put("_detail_first", mInfo.getFirst());
        values.put("_detail_author", mInfo.getAuthor());
        values.put("_detail_authorid", mInfo.getAuthorid());
        values.put("_detail_subject", mInfo.getSubject());
        values.put("_detail_dateline", mInfo.getDateline());
        values.put("_detail_message", mInfo.getMessage());
        values.put("_detail_status", mInfo.getStatus());
        values.put("_detail_tags", mInfo.getTags());
        values.put("_detail_comment", mInfo.getComment());
        values.put("_detail_position", mInfo.getPosition());
        values.put("_detail_avatarurl", mInfo.getAvatarurl());
        values.put("_detail_detail_authorid", mInfo.getDetailAuthorId());
        values.put("_detail_tag", mInfo.getTag());
        values.put("_detail_user_content", mInfo.getUser_content());
        values.put("_detail_user_name", mInfo.getUser_name());
        values.put("_detail_detail_content", mInfo.getDetailContent());
        values.put("_detail_pic_name", mInfo.getPic_name());
        values.put("_detail_pagesnow", mInfo.getPagesnow());
        db.insert(nameTableString, null, values);
    }

    /** The old remind list's cache (table tb_fan_remind_list), every row in order. */
    public static ArrayList<Info> queryRemindListInfo(SQLiteDatabase db, String nameTableString) {
        ArrayList<Info> list = new ArrayList<Info>();
        // The whole table is read with no filter or ordering.
        Cursor cursor = db.rawQuery("select * from " + nameTableString, null);
        while (cursor.moveToNext()) {
            // The index restarts at 0 for each row, and columns are read by position. The table's
            // columns must therefore come in exactly this order: id as an int, then user name,
            // title, user content, note, type, pid and uid. For example, column 0 becomes the id
            // and column 7 becomes U_uid.
            int i = 0;
            Info mInfo = new Info();
            mInfo.setId(cursor.getInt(i++));
            mInfo.setUser_name(cursor.getString(i++));
            mInfo.setTitle(cursor.getString(i++));
            mInfo.setUser_content(cursor.getString(i++));
            mInfo.setNote(cursor.getString(i++));
            mInfo.setType_(cursor.getString(i++));
            mInfo.setPid_remind(cursor.getString(i++));
            mInfo.setU_uid(cursor.getString(i++));
            list.add(mInfo);
        }
        // The cursor is closed only after the loop has read every row.
        cursor.close();
        return list;
    }

    /** The old private-message list's cache (table tb_fan_information_list), every row in order. */
    public static ArrayList<Info> queryInformationListInfo(SQLiteDatabase db, String nameTableString) {
        ArrayList<Info> list = new ArrayList<Info>();
        Cursor cursor = db.rawQuery("select * from " + nameTableString, null);
        while (cursor.moveToNext()) {
            // Same positional reading over seven columns: id as an int, user name, avatar url,
            // last summary, status, last dateline, then touid in column 6.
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
        // The cursor is released once every row has been copied into the list.
        cursor.close();
        return list;
    }
}
