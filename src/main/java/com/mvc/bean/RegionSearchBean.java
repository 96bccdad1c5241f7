/*
 * Holds search results as a status code and a list of MsgBean entries, each a flat record of
 * string fields plus a list of image strings. Gson's @SerializedName supplies the one key here
 * that cannot be a Java field name. Nothing here filters, sorts or validates entries: the list
 * order is whatever was set, and every getter returns the stored value or reference unchanged.
 */
package com.mvc.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * status is a primitive int, so an unset value reads 0 rather than null.
 */
public class RegionSearchBean implements Serializable {

    public List<MsgBean> getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setMsg(List<MsgBean> msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * A list rather than a single object: an empty list and null both leave no entries to read,
     * but only null makes getMsg().size() throw.
     */
    private List<MsgBean> msg;
    private int status;

    /**
     * One result entry; every value except img is a string, so coordinates, counts and flags all
     * need parsing before use.
     */
    public static class MsgBean implements Serializable {

        public String getBelongid() {
            return belongid;
        }

        public String getBold() {
            return bold;
        }

        public String getEshortname() {
            return eshortname;
        }

        public String getGid() {
            return gid;
        }

        public String getGname() {
            return gname;
        }

        public String getHot() {
            return hot;
        }

        public String getId() {
            return id;
        }

        public List<String> getImg() {
            return img;
        }

        public String getIs_ci() {
            return is_ci;
        }

        public String getLat() {
            return lat;
        }

        public String getLongX() {
            return longX;
        }

        public String getMapZoom() {
            return mapZoom;
        }

        public String getMaptype() {
            return maptype;
        }

        public String getName() {
            return name;
        }

        public String getNavstyle() {
            return navstyle;
        }

        public String getNickname() {
            return nickname;
        }

        public String getQueue() {
            return queue;
        }

        public String getRatecode() {
            return ratecode;
        }

        public String getShowname() {
            return showname;
        }

        public String getSpecialOffer() {
            return specialOffer;
        }

        public String getStyle() {
            return style;
        }

        public String getTheorder() {
            return theorder;
        }

        public String getTimezone() {
            return timezone;
        }

        public String getTitle() {
            return title;
        }

        public String getTitle_en() {
            return title_en;
        }

        public String getTitle_local() {
            return title_local;
        }

        public String getType() {
            return type;
        }

        public String getViews_android() {
            return views_android;
        }

        public String getViews_ios() {
            return views_ios;
        }

        public String getViews_web() {
            return views_web;
        }

        public String getWeathercode() {
            return weathercode;
        }

        public void setBelongid(String belongid) {
            this.belongid = belongid;
        }

        public void setBold(String bold) {
            this.bold = bold;
        }

        public void setEshortname(String eshortname) {
            this.eshortname = eshortname;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public void setGname(String gname) {
            this.gname = gname;
        }

        public void setHot(String hot) {
            this.hot = hot;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImg(List<String> img) {
            this.img = img;
        }

        public void setIs_ci(String is_ci) {
            this.is_ci = is_ci;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLongX(String longX) {
            this.longX = longX;
        }

        public void setMapZoom(String mapZoom) {
            this.mapZoom = mapZoom;
        }

        public void setMaptype(String maptype) {
            this.maptype = maptype;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNavstyle(String navstyle) {
            this.navstyle = navstyle;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setQueue(String queue) {
            this.queue = queue;
        }

        public void setRatecode(String ratecode) {
            this.ratecode = ratecode;
        }

        public void setShowname(String showname) {
            this.showname = showname;
        }

        public void setSpecialOffer(String specialOffer) {
            this.specialOffer = specialOffer;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public void setTheorder(String theorder) {
            this.theorder = theorder;
        }

        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitle_en(String title_en) {
            this.title_en = title_en;
        }

        public void setTitle_local(String title_local) {
            this.title_local = title_local;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setViews_android(String views_android) {
            this.views_android = views_android;
        }

        public void setViews_ios(String views_ios) {
            this.views_ios = views_ios;
        }

        public void setViews_web(String views_web) {
            this.views_web = views_web;
        }

        public void setWeathercode(String weathercode) {
            this.weathercode = weathercode;
        }

        private String belongid;
        private String bold;
        private String style;
        @SerializedName("long")
        private String longX;
        /**
         * lat and longX are text: Double.parseDouble("48.85") gives 48.85, while a null or blank
         * value throws, so guard before building coordinates.
         */
        private String lat;
        /**
         * Three separate view counters kept as strings; summing them needs each one parsed, since
         * "3" + "4" as text gives "34".
         */
        private String views_web;
        private String views_android;
        private String views_ios;
        private String type;
        private String weathercode;
        private String timezone;
        private String ratecode;
        private String mapZoom;
        private String maptype;
        private String gid;
        private String gname;
        private String navstyle;
        /**
         * theorder and queue are only stored, never used to order the msg list here; any sorting
         * happens in the caller.
         */
        private String theorder;
        private String title;
        private String title_en;
        private String showname;
        private String hot;
        private String is_ci;
        private String id;
        private String nickname;
        private String title_local;
        private String eshortname;
        private String queue;
        private String name;
        private String specialOffer;
        /**
         * Image strings for the entry; may be null, and getImg() returns this same list, so edits
         * made by a caller persist.
         */
        private List<String> img;

        /**
         * Prints only title, longX, lat, showname and gname; the other fields are left out of the
         * output, so two entries can print alike yet differ.
         */
        @Override
        public String toString() {
            return "MsgBean{" +
                    "title='" + title + '\'' +
                    ", longX='" + longX + '\'' +
                    ", lat='" + lat + '\'' +
                    ", showname='" + showname + '\'' +
                    ", gname='" + gname + '\'' +
                    '}';
        }
    }
}
