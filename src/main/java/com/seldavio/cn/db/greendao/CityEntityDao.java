package com.seldavio.cn.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.CityEntity;

/**
 * DAO for table "CITY_ENTITY".
*/
public class CityEntityDao extends AbstractDao<CityEntity, Long> {

    /**
     * Must match the table name written literally in createTable and dropTable, whose SQL does not
     * read this constant.
     */
    public static final String TABLENAME = "CITY_ENTITY";

    /**
     * Properties of entity CityEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name. The
         * ordinal is the column's position in createTable and its cursor offset. Only id is the
         * primary key, and it is stored in column "_id" rather than "ID".
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Property names such as "belongid" differ in case from the Java constants, and column
         * names are upper-case with underscores. The schema follows the last argument, so renaming
         * a constant does not rename its column.
         */
        public final static Property belongId = new Property(1, String.class, "belongid", false, "BELONGID");
        public final static Property title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property name = new Property(3, String.class, "name", false, "NAME");
        public final static Property hot = new Property(4, String.class, "hot", false, "HOT");
        public final static Property bold = new Property(5, String.class, "bold", false, "BOLD");
        public final static Property queue = new Property(6, String.class, "queue", false, "QUEUE");
        public final static Property theOrder = new Property(7, String.class, "theorder", false, "THEORDER");
        public final static Property titleEn = new Property(8, String.class, "title_en", false, "TITLE_EN");
        public final static Property titleLocal = new Property(9, String.class, "title_local", false, "TITLE_LOCAL");
        public final static Property lng = new Property(10, String.class, "lng", false, "LNG");
        public final static Property lat = new Property(11, String.class, "lat", false, "LAT");
        public final static Property mapZoom = new Property(12, String.class, "mapZoom", false, "MAP_ZOOM");
        public final static Property nickname = new Property(13, String.class, "nickname", false, "NICKNAME");
        public final static Property mapType = new Property(14, String.class, "maptype", false, "MAPTYPE");
        public final static Property showName = new Property(15, String.class, "showname", false, "SHOWNAME");
        public final static Property rateCode = new Property(16, String.class, "ratecode", false, "RATECODE");
        public final static Property eshortName = new Property(17, String.class, "eshortname", false, "ESHORTNAME");
        public final static Property timeZone = new Property(18, String.class, "timezone", false, "TIMEZONE");
        public final static Property weatherCode = new Property(19, String.class, "weathercode", false, "WEATHERCODE");
        public final static Property isCi = new Property(20, String.class, "is_ci", false, "IS_CI");
        public final static Property type = new Property(21, String.class, "type", false, "TYPE");
        public final static Property img = new Property(22, String.class, "img", false, "IMG");
        public final static Property specialOffer = new Property(23, String.class, "specialOffer", false, "SPECIAL_OFFER");
        public final static Property viewsAndroid = new Property(24, String.class, "views_android", false, "VIEWS_ANDROID");
        public final static Property viewsIos = new Property(25, String.class, "views_ios", false, "VIEWS_IOS");
        public final static Property viewsWeb = new Property(26, String.class, "views_web", false, "VIEWS_WEB");
        public final static Property navStyle = new Property(27, String.class, "navstyle", false, "NAVSTYLE");
        public final static Property style = new Property(28, String.class, "style", false, "STYLE");
        public final static Property baiduCityName = new Property(29, String.class, "baidu_cityname", false, "BAIDU_CITYNAME");
        public final static Property country = new Property(30, String.class, "country", false, "COUNTRY");
        public final static Property countryCodeIso = new Property(31, String.class, "country_code_iso", false, "COUNTRY_CODE_ISO");
        public final static Property countryCodeIso2 = new Property(32, String.class, "country_code_iso2", false, "COUNTRY_CODE_ISO2");
        public final static Property province = new Property(33, String.class, "province", false, "PROVINCE");
        public final static Property city = new Property(34, String.class, "city", false, "CITY");
        public final static Property cityLevel = new Property(35, String.class, "city_level", false, "CITY_LEVEL");
        public final static Property district = new Property(36, String.class, "district", false, "DISTRICT");
    }


    public CityEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes daoSession to AbstractDao along with the config; the single-argument form above
     * leaves it out.
     */
    public CityEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS and does nothing on an
        // existing table; without it, a second call fails because the table already exists. It
        // never alters an existing table, so columns added here do not reach databases created
        // earlier.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals, the cursor offsets in readEntity
        // and the bind indexes minus one. A column moved in one place but not the others shifts
        // every later field. Every field except _id is TEXT, so SQL comparison and ORDER BY on
        // values such as theOrder, lat or lng are lexical: "10" sorts before "9".
        db.execSQL("CREATE TABLE " + constraint + "\"CITY_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"BELONGID\" TEXT," + // 1: belongId
                "\"TITLE\" TEXT," + // 2: title
                "\"NAME\" TEXT," + // 3: name
                "\"HOT\" TEXT," + // 4: hot
                "\"BOLD\" TEXT," + // 5: bold
                "\"QUEUE\" TEXT," + // 6: queue
                "\"THEORDER\" TEXT," + // 7: theOrder
                "\"TITLE_EN\" TEXT," + // 8: titleEn
                "\"TITLE_LOCAL\" TEXT," + // 9: titleLocal
                "\"LNG\" TEXT," + // 10: lng
                "\"LAT\" TEXT," + // 11: lat
                "\"MAP_ZOOM\" TEXT," + // 12: mapZoom
                "\"NICKNAME\" TEXT," + // 13: nickname
                "\"MAPTYPE\" TEXT," + // 14: mapType
                "\"SHOWNAME\" TEXT," + // 15: showName
                "\"RATECODE\" TEXT," + // 16: rateCode
                "\"ESHORTNAME\" TEXT," + // 17: eshortName
                "\"TIMEZONE\" TEXT," + // 18: timeZone
                "\"WEATHERCODE\" TEXT," + // 19: weatherCode
                "\"IS_CI\" TEXT," + // 20: isCi
                "\"TYPE\" TEXT," + // 21: type
                "\"IMG\" TEXT," + // 22: img
                "\"SPECIAL_OFFER\" TEXT," + // 23: specialOffer
                "\"VIEWS_ANDROID\" TEXT," + // 24: viewsAndroid
                "\"VIEWS_IOS\" TEXT," + // 25: viewsIos
                "\"VIEWS_WEB\" TEXT," + // 26: viewsWeb
                "\"NAVSTYLE\" TEXT," + // 27: navStyle
                "\"STYLE\" TEXT," + // 28: style
                "\"BAIDU_CITYNAME\" TEXT," + // 29: baiduCityName
                "\"COUNTRY\" TEXT," + // 30: country
                "\"COUNTRY_CODE_ISO\" TEXT," + // 31: countryCodeIso
                "\"COUNTRY_CODE_ISO2\" TEXT," + // 32: countryCodeIso2
                "\"PROVINCE\" TEXT," + // 33: province
                "\"CITY\" TEXT," + // 34: city
                "\"CITY_LEVEL\" TEXT," + // 35: cityLevel
                "\"DISTRICT\" TEXT);"); // 36: district
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Deletes every stored row along with the table. With ifExists false, dropping a table
        // that was never created fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CITY_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CityEntity entity) {
        // This statement may be reused between calls, and null fields are skipped rather than
        // bound. Clearing first makes every skipped parameter NULL instead of keeping the value
        // from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameter indexes are 1-based while Property ordinals are 0-based, so ordinal n
            // binds at n + 1: id (0) at 1, district (36) at 37. A null id leaves parameter 1 NULL,
            // which on INSERT lets SQLite assign the next rowid for the INTEGER PRIMARY KEY
            // column.
            stmt.bindLong(1, id);
        }
 
        String belongId = entity.getBelongId();
        if (belongId != null) {
            stmt.bindString(2, belongId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String hot = entity.getHot();
        if (hot != null) {
            stmt.bindString(5, hot);
        }
 
        String bold = entity.getBold();
        if (bold != null) {
            stmt.bindString(6, bold);
        }
 
        String queue = entity.getQueue();
        if (queue != null) {
            stmt.bindString(7, queue);
        }
 
        String theOrder = entity.getTheOrder();
        if (theOrder != null) {
            stmt.bindString(8, theOrder);
        }
 
        String titleEn = entity.getTitleEn();
        if (titleEn != null) {
            stmt.bindString(9, titleEn);
        }
 
        String titleLocal = entity.getTitleLocal();
        if (titleLocal != null) {
            stmt.bindString(10, titleLocal);
        }
 
        String lng = entity.getLng();
        if (lng != null) {
            stmt.bindString(11, lng);
        }
 
        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(12, lat);
        }
 
        String mapZoom = entity.getMapZoom();
        if (mapZoom != null) {
            stmt.bindString(13, mapZoom);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(14, nickname);
        }
 
        String mapType = entity.getMapType();
        if (mapType != null) {
            stmt.bindString(15, mapType);
        }
 
        String showName = entity.getShowName();
        if (showName != null) {
            stmt.bindString(16, showName);
        }
 
        String rateCode = entity.getRateCode();
        if (rateCode != null) {
            stmt.bindString(17, rateCode);
        }
 
        String eshortName = entity.getEshortName();
        if (eshortName != null) {
            stmt.bindString(18, eshortName);
        }
 
        String timeZone = entity.getTimeZone();
        if (timeZone != null) {
            stmt.bindString(19, timeZone);
        }
 
        String weatherCode = entity.getWeatherCode();
        if (weatherCode != null) {
            stmt.bindString(20, weatherCode);
        }
 
        String isCi = entity.getIsCi();
        if (isCi != null) {
            stmt.bindString(21, isCi);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(22, type);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(23, img);
        }
 
        String specialOffer = entity.getSpecialOffer();
        if (specialOffer != null) {
            stmt.bindString(24, specialOffer);
        }
 
        String viewsAndroid = entity.getViewsAndroid();
        if (viewsAndroid != null) {
            stmt.bindString(25, viewsAndroid);
        }
 
        String viewsIos = entity.getViewsIos();
        if (viewsIos != null) {
            stmt.bindString(26, viewsIos);
        }
 
        String viewsWeb = entity.getViewsWeb();
        if (viewsWeb != null) {
            stmt.bindString(27, viewsWeb);
        }
 
        String navStyle = entity.getNavStyle();
        if (navStyle != null) {
            stmt.bindString(28, navStyle);
        }
 
        String style = entity.getStyle();
        if (style != null) {
            stmt.bindString(29, style);
        }
 
        String baiduCityName = entity.getBaiduCityName();
        if (baiduCityName != null) {
            stmt.bindString(30, baiduCityName);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(31, country);
        }
 
        String countryCodeIso = entity.getCountryCodeIso();
        if (countryCodeIso != null) {
            stmt.bindString(32, countryCodeIso);
        }
 
        String countryCodeIso2 = entity.getCountryCodeIso2();
        if (countryCodeIso2 != null) {
            stmt.bindString(33, countryCodeIso2);
        }
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(34, province);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(35, city);
        }
 
        String cityLevel = entity.getCityLevel();
        if (cityLevel != null) {
            stmt.bindString(36, cityLevel);
        }
 
        String district = entity.getDistrict();
        if (district != null) {
            stmt.bindString(37, district);
        }
    }

    /**
     * Must bind exactly as the DatabaseStatement overload above does, with the same indexes and
     * null handling. Which overload runs depends on the statement type, so a change made to only
     * one makes writes differ between the two paths.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CityEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String belongId = entity.getBelongId();
        if (belongId != null) {
            stmt.bindString(2, belongId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String hot = entity.getHot();
        if (hot != null) {
            stmt.bindString(5, hot);
        }
 
        String bold = entity.getBold();
        if (bold != null) {
            stmt.bindString(6, bold);
        }
 
        String queue = entity.getQueue();
        if (queue != null) {
            stmt.bindString(7, queue);
        }
 
        String theOrder = entity.getTheOrder();
        if (theOrder != null) {
            stmt.bindString(8, theOrder);
        }
 
        String titleEn = entity.getTitleEn();
        if (titleEn != null) {
            stmt.bindString(9, titleEn);
        }
 
        String titleLocal = entity.getTitleLocal();
        if (titleLocal != null) {
            stmt.bindString(10, titleLocal);
        }
 
        String lng = entity.getLng();
        if (lng != null) {
            stmt.bindString(11, lng);
        }
 
        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(12, lat);
        }
 
        String mapZoom = entity.getMapZoom();
        if (mapZoom != null) {
            stmt.bindString(13, mapZoom);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(14, nickname);
        }
 
        String mapType = entity.getMapType();
        if (mapType != null) {
            stmt.bindString(15, mapType);
        }
 
        String showName = entity.getShowName();
        if (showName != null) {
            stmt.bindString(16, showName);
        }
 
        String rateCode = entity.getRateCode();
        if (rateCode != null) {
            stmt.bindString(17, rateCode);
        }
 
        String eshortName = entity.getEshortName();
        if (eshortName != null) {
            stmt.bindString(18, eshortName);
        }
 
        String timeZone = entity.getTimeZone();
        if (timeZone != null) {
            stmt.bindString(19, timeZone);
        }
 
        String weatherCode = entity.getWeatherCode();
        if (weatherCode != null) {
            stmt.bindString(20, weatherCode);
        }
 
        String isCi = entity.getIsCi();
        if (isCi != null) {
            stmt.bindString(21, isCi);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(22, type);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(23, img);
        }
 
        String specialOffer = entity.getSpecialOffer();
        if (specialOffer != null) {
            stmt.bindString(24, specialOffer);
        }
 
        String viewsAndroid = entity.getViewsAndroid();
        if (viewsAndroid != null) {
            stmt.bindString(25, viewsAndroid);
        }
 
        String viewsIos = entity.getViewsIos();
        if (viewsIos != null) {
            stmt.bindString(26, viewsIos);
        }
 
        String viewsWeb = entity.getViewsWeb();
        if (viewsWeb != null) {
            stmt.bindString(27, viewsWeb);
        }
 
        String navStyle = entity.getNavStyle();
        if (navStyle != null) {
            stmt.bindString(28, navStyle);
        }
 
        String style = entity.getStyle();
        if (style != null) {
            stmt.bindString(29, style);
        }
 
        String baiduCityName = entity.getBaiduCityName();
        if (baiduCityName != null) {
            stmt.bindString(30, baiduCityName);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(31, country);
        }
 
        String countryCodeIso = entity.getCountryCodeIso();
        if (countryCodeIso != null) {
            stmt.bindString(32, countryCodeIso);
        }
 
        String countryCodeIso2 = entity.getCountryCodeIso2();
        if (countryCodeIso2 != null) {
            stmt.bindString(33, countryCodeIso2);
        }
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(34, province);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(35, city);
        }
 
        String cityLevel = entity.getCityLevel();
        if (cityLevel != null) {
            stmt.bindString(36, cityLevel);
        }
 
        String district = entity.getDistrict();
        if (district != null) {
            stmt.bindString(37, district);
        }
    }

    /**
     * offset is the index of this entity's first column in the cursor. It is nonzero when these
     * columns follow another table's in a joined query. Field i is read at offset + i; with offset
     * 5, district is column 41.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // getLong cannot return null, so without the isNull check a NULL _id would come back as a
        // number rather than as no key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CityEntity readEntity(Cursor cursor, int offset) {
        // Arguments go to the CityEntity constructor by position. Since 36 of them are String,
        // swapping two still compiles and stores each value in the other's field. Each NULL column
        // becomes null, never an empty string.
        CityEntity entity = new CityEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // belongId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // hot
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // bold
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // queue
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // theOrder
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // titleEn
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // titleLocal
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // lng
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // lat
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // mapZoom
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // nickname
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // mapType
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // showName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // rateCode
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // eshortName
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // timeZone
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // weatherCode
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // isCi
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // type
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // img
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // specialOffer
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // viewsAndroid
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // viewsIos
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // viewsWeb
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // navStyle
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // style
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // baiduCityName
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // country
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // countryCodeIso
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // countryCodeIso2
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // province
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // city
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // cityLevel
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36) // district
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CityEntity entity, int offset) {
        // Refills an existing instance in place, using the same column mapping as the constructor
        // form above. Every field is overwritten, with null for NULL columns, so no earlier value
        // survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBelongId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHot(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBold(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setQueue(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTheOrder(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTitleEn(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTitleLocal(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLng(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLat(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMapZoom(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setNickname(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMapType(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setShowName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setRateCode(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setEshortName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTimeZone(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setWeatherCode(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setIsCi(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setType(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setImg(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setSpecialOffer(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setViewsAndroid(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setViewsIos(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setViewsWeb(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setNavStyle(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setStyle(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setBaiduCityName(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setCountry(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setCountryCodeIso(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setCountryCodeIso2(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setProvince(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setCity(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setCityLevel(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setDistrict(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CityEntity entity, long rowId) {
        // _id is INTEGER PRIMARY KEY, so SQLite's rowid is the key itself. The generated value is
        // written back into the entity so later updates and deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CityEntity entity) {
        // A null entity yields a null key here instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CityEntity entity) {
        // Unlike getKey, entity must not be null here. An entity whose id is still null, as before
        // its first insert, reports no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Always true. The setters used by the in-place readEntity and by updateKeyAfterInsert are
        // what let existing instances be changed.
        return true;
    }
    
}
