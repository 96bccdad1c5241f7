/*
 * A lazily created singleton that pairs a writable database with a store helper for saving and
 * looking up records. init must run before saveRecord or hasRecord; until then they do nothing or
 * return false.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class SqliteStore {

	private com.bytedance.k.p.p.p.a_2 store;
	private SQLiteDatabase database;

	/**
	 * Volatile so the double-checked locking in getInstance publishes a fully built instance to
	 * other threads.
	 */
	private static volatile SqliteStore instance;
	private SqliteStore() {
	}

	public static SqliteStore getInstance() {
		if (instance == null) {
			synchronized (SqliteStore.class) {
				if (instance == null) {
					instance = new SqliteStore();
				}
			}
		}
		return instance;
	}

	public void init(Context context) {
		// If opening fails, database stays null yet store is still created, so later calls hand a
		// null database to the store.
		try {
			this.database = new LogDatabaseHelper(context).getWritableDatabase();
		} catch (Throwable th) {
			ErrorLogger2.log(th);
		}
		this.store = new com.bytedance.k.p.p.p.a_2();
	}

	public synchronized void saveRecord(TimestampedEntry record) {
		if (this.store != null) {
			this.store.insert(this.database, record);
		}
	}

	public synchronized boolean hasRecord(String str) {
		if (this.store != null) {
			return this.store.c(this.database, str);
		}
		return false;
	}
}
