/*
 * Defines the SQLite schema for the app's local tables as CREATE statements and applies it through
 * Android's SQLiteOpenHelper. On a new database file onCreate drops any leftover tables and then
 * creates all eleven tables. When the stored version is lower than the one passed to the
 * constructor, onUpgrade drops and recreates every table except tb_metro, so their rows are lost.
 * recreateTable lets other code rebuild one table by name with one of these statements.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AppDatabaseHelper extends SQLiteOpenHelper {
    /**
     * The CREATE statements other than tb_metro's have no 'if not exists', so each fails if its
     * table is already there; this is why onCreate and onUpgrade drop each table before creating
     * it. Every table gets an autoincrement _id key, and its other columns are text unless
     * declared otherwise.
     */
    public static final String CREATE_TABLE_INTERPRET = "create table tb_interpret("
            + "_id integer primary key autoincrement,"
            + "interpret_id text,interpret_name text,interpret_orc text,interpret_purpose text,interpret_status_to text)";

    public static final String CREATE_TABLE_FAN_REMIND_LIST = "create table tb_fan_remind_list("
            + "_id integer primary key autoincrement,"
            + "tb_remind_list_username text,tb_remind_list_title text,tb_remind_list_right text,tb_remind_list_note text," +
            "tb_remind_list_type text,tb_remind_list_pidremind text,tb_uid text)";

    public static final String CREATE_TABLE_FAN_INFORMATION_LIST = "create table tb_fan_information_list("
            + "_id integer primary key autoincrement,tb_information_list_username text,tb_information_list_avatarurl text," +
            "tb_information_list_lastsummary text,tb_information_list_status text,tb_fan_information_time text," +
            "tb_information_list_touid text)";

    public static final String CREATE_TABLE_FAN_DETAIL_TITLE = "create table tb_fan_detail_title("
            + "_id integer primary key autoincrement,"
            + "tb_detail_title_tid text,tb_detail_title_subject text,tb_detail_title_replies text,tb_detail_title_zan text)";

    /**
     * The only column here not declared text is tb_key_live_status_code, which is declared
     * integer.
     */
    public static final String CREATE_TABLE_LIVE_DRAFT_NEW = "create table tb_live_draft_new("
            + "_id integer primary key autoincrement,"
            + "tb_lat text,tb_lng text,tb_content text,tb_title0107 text,tb_time0107 text,tb_address text,tb_short_name text,tb_pic text,tb_image text,tb_status text,tb_tag text,tb_fid text,tb_uid text,tb_key_live_detail_address text,tb_key_live_user_choose_address text,tb_key_live_status_code integer,tb_key_live_tag_name_array text,tb_key_live_country_name text,tb_real_lat text,tb_real_lng text,tb_key_live_real_detail_address text,tb_real_fid text,tb_video0 text)";

   /**
    * Unlike the other tables, this one uses 'if not exists' and is neither dropped nor recreated
    * in onUpgrade, so its rows survive version changes. The declared type long does not contain
    * INT, so under SQLite's affinity rules tb_downedlen gets NUMERIC affinity rather than INTEGER.
    */
   public static final String CREATE_TABLE_METRO = "create table if not exists tb_metro ("
			+ "_id integer primary key AUTOINCREMENT," + "tb_downpath text ," + "tb_downedlen long " + ")";
   public static final String CREATE_TABLE_HISTORY = "create table tb_history(_id integer primary key autoincrement,tb_history_detail_type text,"
		+"tb_history_from text,tb_history_idstring text,tb_history_title text,tb_history_content text,tb_history_type text)";
   public static final String CREATE_TABLE_SEARCH_HISTORY = "create table tb_search_history(_id integer primary key autoincrement,tb_search_history_keyword text,"
   +"tb_search_history_type text,tb_search_history_json_type text,tb_search_history_json text)";
   public static final String CREATE_TABLE_SHAIDAN_AUDIT = "create table tb_shaidan_audit(_id integer primary key autoincrement,tb_sda_name text,"
   +"tb_sda_type text,tb_sda_xinde text,tb_sda_price1 text,tb_sda_price2 text,tb_sda_chufa text,tb_sda_fanhui text,tb_sda_hangkong text,"
   +"tb_sda_hangkongbyw text,tb_sda_cangwei text,tb_sda_tbuy text,tb_sda_tuse text,tb_sda_tujing text,tb_sda_hotel text,tb_sda_leixing text,"
   +"tb_sda_xingzhi text,tb_sda_tbegin text,tb_sda_tend text,tb_sda_wangfan text,tb_sda_uid text,tb_sda_sdid text,tb_sda_pic0 text,"
   +"tb_sda_picall text,tb_sda_sqlid text,TB_SDA_sendode text,TB_SDA_sensatus text,tb_sda_tstatus text,tbjpblhx text)";
 	/**
 	 * The name of the destination-id column is taken from PrefKeys.KEY_DESTINATION_ID when this
 	 * class loads. Renaming that constant changes this table's schema, and the change reaches
 	 * existing databases only through a version bump.
 	 */
 	public static final String CREATE_TABLE_DRAFTS = "create table tb_drafts(_id integer primary key autoincrement,drafts_id text,"
	+ "drafts_type text,drafts_type_detail text,drafts_title text,drafts_content text,drafts_aid_all text,drafts_pic_count integer,drafts_tid text,"
	+ "drafts_pid text,drafts_reply_author text,drafts_reply_subject text,drafts_issue_typeid text,drafts_issue_typename text,"
	+ "drafts_edit_or_not text,drafts_reply_authororothers integer,drafts_qaa_qid text,drafts_qaa_aid text,drafts_dateline text,"
   +PrefKeys.KEY_DESTINATION_ID+" text" + "," + "tb_drafts_uid text"+")";
 	/**
 	 * Repeats the tb_drafts column layout exactly, including the PrefKeys.KEY_DESTINATION_ID
 	 * column, under the table name tb_drafts_headview.
 	 */
 	public static final String CREATE_TABLE_DRAFTS_HEADVIEW = "create table tb_drafts_headview(_id integer primary key autoincrement,drafts_id text,"
 			+ "drafts_type text,drafts_type_detail text,drafts_title text,drafts_content text,drafts_aid_all text,drafts_pic_count integer,drafts_tid text,"
 			+ "drafts_pid text,drafts_reply_author text,drafts_reply_subject text,drafts_issue_typeid text,drafts_issue_typename text,"
 			+ "drafts_edit_or_not text,drafts_reply_authororothers integer,drafts_qaa_qid text,drafts_qaa_aid text,drafts_dateline text,"
 			+PrefKeys.KEY_DESTINATION_ID+" text" + "," + "tb_drafts_uid text"+")";

    Context context;


    public AppDatabaseHelper(Context context) {
        // SQLiteOpenHelper compares 793 with the version stored in the database file when the
        // database is first opened. A new file triggers onCreate and a lower stored version
        // triggers onUpgrade. Any change to the statements above therefore reaches installed
        // copies only if this number is raised.
        super(context, DbSchema.databaseName, null, 793);
        this.context = context;
    }

    /**
     * Drops tableName if present, then runs sql, so all of the table's rows are discarded. sql
     * must create a table with that same name; otherwise the dropped table stays missing and the
     * new table is added beside it.
     */
    public static void recreateTable(SQLiteDatabase db, String tableName, String sql){
        db.execSQL("drop table if exists " + tableName);
        db.execSQL(sql);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Dropping first keeps creation from failing on tables already in the file. tb_d_ip is
        // dropped here, but no statement in this class creates it.
        db.execSQL("drop table if exists tb_interpret");
        db.execSQL("drop table if exists tb_drafts");
        db.execSQL("drop table if exists tb_drafts_headview");
        db.execSQL("drop table if exists tb_d_ip");
        db.execSQL("drop table if exists tb_fan_remind_list");
        db.execSQL("drop table if exists tb_history");
        db.execSQL("drop table if exists tb_search_history");
        db.execSQL("drop table if exists tb_live_draft_new");
        db.execSQL("drop table if exists tb_shaidan_audit");
        db.execSQL("drop table if exists tb_fan_detail_title");
        db.execSQL("drop table if exists tb_fan_information_list");

        db.execSQL(CREATE_TABLE_FAN_REMIND_LIST);
        db.execSQL(CREATE_TABLE_FAN_INFORMATION_LIST);
        db.execSQL(CREATE_TABLE_FAN_DETAIL_TITLE);
        db.execSQL(CREATE_TABLE_LIVE_DRAFT_NEW);
        // tb_metro is created only here, with 'if not exists'.
        db.execSQL(CREATE_TABLE_METRO);
        db.execSQL(CREATE_TABLE_INTERPRET);

        db.execSQL(CREATE_TABLE_DRAFTS);
        db.execSQL(CREATE_TABLE_DRAFTS_HEADVIEW);

        db.execSQL(CREATE_TABLE_HISTORY);
        db.execSQL(CREATE_TABLE_SEARCH_HISTORY);
        db.execSQL(CREATE_TABLE_SHAIDAN_AUDIT);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every table is rebuilt whatever oldVersion and newVersion are, so upgrading from any
        // earlier version loses the stored drafts, history and other rows. tb_metro is not in this
        // list and keeps its data.
        db.execSQL("drop table if exists tb_interpret");
        db.execSQL("drop table if exists tb_drafts");
        db.execSQL("drop table if exists tb_drafts_headview");
        db.execSQL("drop table if exists tb_d_ip");
        db.execSQL("drop table if exists tb_fan_remind_list");
        db.execSQL("drop table if exists tb_history");
        db.execSQL("drop table if exists tb_search_history");
        db.execSQL("drop table if exists tb_live_draft_new");
        db.execSQL("drop table if exists tb_shaidan_audit");
        db.execSQL("drop table if exists tb_fan_detail_title");
        db.execSQL("drop table if exists tb_fan_information_list");
        db.execSQL(CREATE_TABLE_INTERPRET);
        db.execSQL(CREATE_TABLE_DRAFTS);
        db.execSQL(CREATE_TABLE_DRAFTS_HEADVIEW);

        db.execSQL(CREATE_TABLE_FAN_REMIND_LIST);
        db.execSQL(CREATE_TABLE_HISTORY);
        db.execSQL(CREATE_TABLE_SEARCH_HISTORY);
        db.execSQL(CREATE_TABLE_LIVE_DRAFT_NEW);
        db.execSQL(CREATE_TABLE_SHAIDAN_AUDIT);
        db.execSQL(CREATE_TABLE_FAN_DETAIL_TITLE);
        db.execSQL(CREATE_TABLE_FAN_INFORMATION_LIST);
    }
}
