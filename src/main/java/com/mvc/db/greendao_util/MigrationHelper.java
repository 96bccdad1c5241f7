/*
 * Migrates the given DAO tables across a schema upgrade in three passes. First, each table that
 * exists is copied into a temporary table named with a _TEMP suffix. Then the listener drops and
 * recreates the whole schema. Last, each copy's rows are inserted back into the new table, taking
 * only the columns the new schema still has, and the copy is dropped. The copies must be made
 * before dropAllTables runs, since that drop is what empties the original tables.
 */
package com.mvc.db.greendao_util;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the rows of the given tables across a schema upgrade: each table is copied aside, all
 * tables are dropped and created anew through the listener, and the columns that still exist are
 * copied back.
 */
public final class MigrationHelper {

    /** Drops and creates every table of the schema (DaoMaster's dropAllTables/createAllTables). */
    public interface ReCreateAllTableListener {
        void createAllTables(Database db, boolean ifNotExists);

        void dropAllTables(Database db, boolean ifExists);
    }

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<DaoConfig> configs = new ArrayList<DaoConfig>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            configs.add(config);
            // A table that is new in this schema has nothing to keep, so it gets no copy and is
            // skipped by the check at the restore step.
            if (tableExists(db, config.tablename)) {
                String temp = config.tablename + "_TEMP";
                // Drops any _TEMP table left behind by an earlier interrupted run, which would
                // otherwise make the CREATE TABLE AS fail.
                db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
                db.execSQL("CREATE TEMPORARY TABLE \"" + temp + "\" AS SELECT * FROM \"" + config.tablename + "\"");
            }
        }
        // Drops with ifExists true and creates with ifNotExists false, so every table is created
        // fresh and none is reused with its old layout.
        listener.dropAllTables(db, true);
        listener.createAllTables(db, false);
        for (DaoConfig config : configs) {
            String temp = config.tablename + "_TEMP";
            if (!tableExists(db, temp)) {
                continue;
            }
            List<String> oldColumns = columnsOf(db, temp);
            StringBuilder common = new StringBuilder();
            StringBuilder values = new StringBuilder();
            boolean anyOld = false;
            // Walks the new schema's columns, so any old column the new schema lacks is left
            // behind without being named.
            for (String column : config.allColumns) {
                String value;
                if (oldColumns.contains(column)) {
                    value = "\"" + column + "\"";
                    anyOld = true;
                } else {
                    // A new column is only written when defaultFor returns a filler; otherwise it
                    // is omitted and SQLite supplies its declared default or NULL.
                    value = defaultFor(db, config.tablename, column);
                    if (value == null) {
                        continue;
                    }
                }
                if (common.length() > 0) {
                    common.append(',');
                    values.append(',');
                }
                common.append('"').append(column).append('"');
                values.append(value);
            }
            // When none of the new columns existed before, no rows are copied, but the temporary
            // copy is still dropped.
            if (anyOld) {
                db.execSQL("INSERT INTO \"" + config.tablename + "\" (" + common + ") SELECT " + values
                        + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = null;
        try {
            // The _TEMP copies live in sqlite_temp_master rather than sqlite_master, so both are
            // counted and the two single-row counts are summed.
            cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE name = ? AND type = 'table'"
                    + " UNION ALL SELECT COUNT(*) FROM sqlite_temp_master WHERE name = ? AND type = 'table'",
                    new String[]{table, table});
            int count = 0;
            while (cursor.moveToNext()) {
                count += cursor.getInt(0);
            }
            return count > 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Value for a new NOT NULL column without a declared default, or null if none is needed. */
    private static String defaultFor(Database db, String table, String column) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
            while (cursor.moveToNext()) {
                if (column.equals(cursor.getString(cursor.getColumnIndex("name")))) {
                    // For example, "age INTEGER NOT NULL" with no default gets 0, and "name TEXT
                    // NOT NULL" gets ''. A nullable or defaulted column returns null.
                    if (cursor.getInt(cursor.getColumnIndex("notnull")) == 0
                            || !cursor.isNull(cursor.getColumnIndex("dflt_value"))) {
                        return null;
                    }
                    String type = cursor.getString(cursor.getColumnIndex("type"));
                    // Only the exact type TEXT, in any letter case, gets ''; every other declared
                    // type gets 0.
                    return "TEXT".equalsIgnoreCase(type) ? "''" : "0";
                }
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static List<String> columnsOf(Database db, String table) {
        List<String> columns = new ArrayList<String>();
        Cursor cursor = null;
        try {
            // LIMIT 0 returns no rows, but the cursor still carries the table's column names.
            cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null);
            for (String name : cursor.getColumnNames()) {
                columns.add(name);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return columns;
    }
}
