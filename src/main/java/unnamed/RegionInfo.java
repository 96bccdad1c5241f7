/*
 * Holds one region row as plain string fields plus a boxed Long id, set through setters and read
 * back through getters. Two kinds of read add logic: getLevel falls back to theOrder when no level
 * was set, and the alias getters near the end return the same fields under other names. The
 * aliases read the live fields, so a later setBelongId or setShowName changes what getParentId or
 * getAddressName returns. No field is parsed or checked here; numeric-looking values such as
 * coordinates and zoom stay text.
 */
package unnamed;

/**
 * greenDAO entity of table REGIONINFO (see com.mvc.db.greendao.RegionInfoDao).
 */
public class RegionInfo {
    /**
     * Boxed so it stays null until assigned; getGid hands back this same object, so callers must
     * handle null.
     */
    private Long id;
    private String belongId;
    private String title;
    private String name;
    private String theOrder;
    private String titleEn;
    /**
     * Longitude and latitude are kept as text, so any caller that needs numbers must parse them
     * and deal with empty or malformed values itself.
     */
    private String longX;
    private String lat;
    private String mapZoom;
    private String nickname;
    private String mapType;
    private String showName;
    private String rateCode;
    private String eShortName;
    private String tagId;
    private String regionId;
    /**
     * Stays null unless setLevel is called, which is what lets getLevel use theOrder instead.
     */
    private String level;
    /** Guide (forum) id of the region; kept with the entity, not stored in its table. */
    private String guideId;

    public RegionInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBelongId() {
        return belongId;
    }

    public void setBelongId(String belongId) {
        this.belongId = belongId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTheOrder() {
        return theOrder;
    }

    public void setTheOrder(String theOrder) {
        this.theOrder = theOrder;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public String getLongX() {
        return longX;
    }

    public void setLongX(String longX) {
        this.longX = longX;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getMapZoom() {
        return mapZoom;
    }

    public void setMapZoom(String mapZoom) {
        this.mapZoom = mapZoom;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMapType() {
        return mapType;
    }

    public void setMapType(String mapType) {
        this.mapType = mapType;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getRateCode() {
        return rateCode;
    }

    public void setRateCode(String rateCode) {
        this.rateCode = rateCode;
    }

    public String getEShortName() {
        return eShortName;
    }

    public void setEShortName(String eShortName) {
        this.eShortName = eShortName;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    /** The region's level; the parsers store it as the theorder they read, so that stands in when the table gave none. */
    public String getLevel() {
        // With level null and theOrder "2" this returns "2"; after setLevel("3") it returns "3";
        // if both are null it returns null. Calling setLevel(null) brings the fallback back.
        return level != null ? level : theOrder;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getGuideId() {
        return guideId;
    }

    public void setGuideId(String guideId) {
        this.guideId = guideId;
    }

    // The same columns under the names the screens use.
    public String getParentId() {
        // These aliases have no setters of their own; change them through setBelongId, setId,
        // setShowName, setName and setRegionId.
        return belongId;
    }

    public Long getGid() {
        return id;
    }

    public String getAddressName() {
        return showName;
    }

    public String getRegionName() {
        return name;
    }

    public String getRegion() {
        return regionId;
    }
}
