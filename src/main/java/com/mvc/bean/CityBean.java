/*
 * Holds a list of city records as plain mutable data. The outer object wraps one list field, and
 * each nested record keeps its attributes in separate String fields, each with a matching getter
 * and setter. No method computes, validates or converts anything. Every field therefore reads back
 * exactly what was last stored, or null if nothing was. Values that look numeric stay as text, so
 * whatever reads them must do any parsing. Unlike the other beans in this package, neither class
 * here implements Serializable.
 */
package com.mvc.bean;

import java.util.List;

public class CityBean {

    /**
     * This field holds the record list itself and stays null until setRECORDS is called.
     * getRECORDS hands back this same reference, so adding to or removing from the returned list
     * changes this bean directly. A mapper that binds by field name, as Gson does by default,
     * needs the key spelled RECORDS with exactly this capitalisation.
     */
    private List<RECORDSBean> RECORDS;

    public List<RECORDSBean> getRECORDS() {
        return RECORDS;
    }

    /**
     * The argument is stored with no copy and no null check. Passing null clears the list, and
     * later changes made to the passed list show through getRECORDS.
     */
    public void setRECORDS(List<RECORDSBean> RECORDS) {
        this.RECORDS = RECORDS;
    }

    /**
     * The class is static, so a record can be created on its own with no enclosing CityBean
     * instance.
     */
    public static class RECORDSBean {

        /**
         * Every field below is a String, so any numeric value such as lat, mapZoom or theorder
         * must be parsed by the reader. Compared as text, "10" sorts before "9", so sorting or
         * comparing these fields directly gives lexical rather than numeric order.
         */
        private String id;
        private String specialOffer;
        private String ratecode;
        private String type;
        private String style;
        private String queue;
        private String belongid;
        private String bold;
        private String hot;
        /**
         * Names with underscores, such as views_web, title_en, is_ci and country_code_iso2, are
         * spelled exactly as the keys that fill them when binding is by field name. Renaming one
         * changes which key populates it, and the old key is then silently ignored.
         */
        private String views_web;
        private String views_android;
        private String views_ios;
        private String name;
        private String title;
        private String eshortname;
        private String title_en;
        private String title_local;
        private String timezone;
        private String img;
        private String weathercode;
        /**
         * lat and lng are independent fields with no pairing check. One can be set while the other
         * stays null, so a reader needing both should check each.
         */
        private String lat;
        private String lng;
        private String maptype;
        private String mapZoom;
        private String theorder;
        private String navstyle;
        private String nickname;
        private String showname;
        private String is_ci;
        private String country_code_iso;
        private String city;
        private String district;
        private String baidu_cityname;
        private String city_level;
        private String country;
        private String country_code_iso2;
        private String province;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSpecialOffer() {
            return specialOffer;
        }

        public void setSpecialOffer(String specialOffer) {
            this.specialOffer = specialOffer;
        }

        public String getRatecode() {
            return ratecode;
        }

        public void setRatecode(String ratecode) {
            this.ratecode = ratecode;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public String getQueue() {
            return queue;
        }

        public void setQueue(String queue) {
            this.queue = queue;
        }

        public String getBelongid() {
            return belongid;
        }

        public void setBelongid(String belongid) {
            this.belongid = belongid;
        }

        public String getBold() {
            return bold;
        }

        public void setBold(String bold) {
            this.bold = bold;
        }

        public String getHot() {
            return hot;
        }

        public void setHot(String hot) {
            this.hot = hot;
        }

        public String getViews_web() {
            return views_web;
        }

        public void setViews_web(String views_web) {
            this.views_web = views_web;
        }

        public String getViews_android() {
            return views_android;
        }

        public void setViews_android(String views_android) {
            this.views_android = views_android;
        }

        public String getViews_ios() {
            return views_ios;
        }

        public void setViews_ios(String views_ios) {
            this.views_ios = views_ios;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getEshortname() {
            return eshortname;
        }

        public void setEshortname(String eshortname) {
            this.eshortname = eshortname;
        }

        public String getTitle_en() {
            return title_en;
        }

        public void setTitle_en(String title_en) {
            this.title_en = title_en;
        }

        public String getTitle_local() {
            return title_local;
        }

        public void setTitle_local(String title_local) {
            this.title_local = title_local;
        }

        public String getTimezone() {
            return timezone;
        }

        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getWeathercode() {
            return weathercode;
        }

        public void setWeathercode(String weathercode) {
            this.weathercode = weathercode;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        /**
         * The parameter is named longX, but the value is written to lng. getLng returns it
         * unchanged, and no field called longX exists in this class.
         */
        public void setLng(String longX) {
            this.lng = longX;
        }

        public String getMaptype() {
            return maptype;
        }

        public void setMaptype(String maptype) {
            this.maptype = maptype;
        }

        public String getMapZoom() {
            return mapZoom;
        }

        public void setMapZoom(String mapZoom) {
            this.mapZoom = mapZoom;
        }

        public String getTheorder() {
            return theorder;
        }

        public void setTheorder(String theorder) {
            this.theorder = theorder;
        }

        public String getNavstyle() {
            return navstyle;
        }

        public void setNavstyle(String navstyle) {
            this.navstyle = navstyle;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getShowname() {
            return showname;
        }

        public void setShowname(String showname) {
            this.showname = showname;
        }

        public String getIs_ci() {
            return is_ci;
        }

        public void setIs_ci(String is_ci) {
            this.is_ci = is_ci;
        }

        public String getCountry_code_iso() {
            return country_code_iso;
        }

        public void setCountry_code_iso(String country_code_iso) {
            this.country_code_iso = country_code_iso;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getBaidu_cityname() {
            return baidu_cityname;
        }

        public void setBaidu_cityname(String baidu_cityname) {
            this.baidu_cityname = baidu_cityname;
        }

        public String getCity_level() {
            return city_level;
        }

        public void setCity_level(String city_level) {
            this.city_level = city_level;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getCountry_code_iso2() {
            return country_code_iso2;
        }

        public void setCountry_code_iso2(String country_code_iso2) {
            this.country_code_iso2 = country_code_iso2;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }
    }
}
