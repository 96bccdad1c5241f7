/*
 * Opens the SQLite log database npth_log.db at version 1, passing the context through k_2 before
 * it reaches SQLiteOpenHelper. onCreate runs only when the file is first created and hands the
 * database to a_2's a, while onUpgrade does nothing.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.Nullable;

import com.bytedance.sdk.openadsdk.api.plugin.k_2;

public class LogDatabaseHelper extends SQLiteOpenHelper {

    public LogDatabaseHelper(@Nullable Context context) {
        super(new k_2(context), "npth_log.db", (SQLiteDatabase.CursorFactory)null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        (new com.bytedance.k.p.p.p.a_2()).a(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static final int VERSION = 1;
}
