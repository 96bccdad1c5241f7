package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The app database operations of LocalDatabaseUtil under their older name.
 */
public class FanDBOperator extends LocalDatabaseUtil {

    public static SQLiteDatabase initializeDB(Context context) {
        return getDatabase(context);
    }
}
