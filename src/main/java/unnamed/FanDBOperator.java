package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mvc.info.Info;

/**
 * The app database operations of LocalDatabaseUtil under their older name.
 */
public class FanDBOperator extends LocalDatabaseUtil {

    public static SQLiteDatabase initializeDB(Context context) {
        return getDatabase(context);
    }

    /**
     * The old home page lists' cache (tables tb_fan_homepage_best, _standard, _zan, _new of
     * com.seldavio.cn.db.FanDBHelper): "haveExist" when a row of the table holds the thread id,
     * else "haveNotExist".
     */
    public static String querySingleInfo(SQLiteDatabase db, String nameTableString, String _homepage_tid) {
        String flag = "haveNotExist";
        Cursor cursor = db.rawQuery("select * from " + nameTableString + " where _homepage_tid = ?", new String[]{_homepage_tid});
        if (cursor != null) {
            if (cursor.moveToNext()) {
                flag = "haveExist";
            }
            cursor.close();
        }
        return flag;
    }

    /** Adds a thread of an old home page list to its cache table (the best list keeps its picture too). */
    public static void addInfo(SQLiteDatabase db, Info mInfo, String nameTableString) {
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
        if (nameTableString.equals("tb_fan_homepage_best")) {
            values.put("_homepage_digestimg_blob", mInfo.getUrlPicture());
        }
        db.insert(nameTableString, null, values);
    }
}
