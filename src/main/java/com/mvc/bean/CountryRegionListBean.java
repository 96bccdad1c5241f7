/*
 * Models a country and region list response as nested serializable data. The top-level object
 * holds a status string and a list of MsgBean entries, and each entry may in turn hold a list of
 * FcBean child records. Gson's @SerializedName maps the JSON key "long" onto fields named longX at
 * both nesting levels, because long is a Java keyword and cannot be a field name. Nothing here
 * computes or validates. Every accessor reads or writes one field directly, and list getters
 * return the stored reference rather than a copy. Every class implements Serializable, so the
 * whole graph can pass through Java serialization, provided the List instances assigned are
 * serializable too.
 */
package com.mvc.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * description：国家地区列表
 */
public class CountryRegionListBean implements Serializable{

    /**
     * Returns the stored list itself, not a copy. The result is null when no msg value was ever
     * set or parsed, so callers iterating it should check for null first.
     */
    public List<MsgBean> getMsg() {
        return msg;
    }

    /**
     * status comes back as the raw string that was stored. This class attaches no meaning or check
     * to its value.
     */
    public String getStatus() {
        return status;
    }

    public void setMsg(List<MsgBean> msg) {
        this.msg = msg;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * These fields sit after the accessors, but Gson binds by field name, not declaration order,
     * so moving them does not affect parsing. No serialVersionUID is declared in any class here.
     * Java therefore derives one from each class's structure, so adding, removing or retyping a
     * field makes previously serialized instances unreadable.
     */
    private List<MsgBean> msg;
    private String status;

    /**
     * The class is static, so entries can be built without an outer bean. It is Serializable, so
     * entries can be written out along with the top-level object. Each entry can carry its own
     * list of FcBean children in fc.
     */
    public static class MsgBean implements Serializable {

        private String id;
        private String ratecode;
        private String type;
        private String belongid;
        private String bold;
        private String hot;
        private String views_web;
        private String views_android;
        private String views_ios;
        private String name;
        private String title;
        private String eshortname;
        private String title_en;
        private String title_local;
        private String timezone;
        /**
         * img is a single String at this level, while FcBean declares img as List<String>. Code
         * copying values between the two levels must convert them. Gson rejects a JSON array for
         * this field, and a single string for the list field.
         */
        private String img;
        private String weathercode;
        private String lat;
        /**
         * long is a Java keyword, so the field cannot take that name. The annotation makes Gson
         * read and write this value under the key "long". Removing it makes Gson look for a key
         * named longX instead, so the value would no longer be filled from the "long" key.
         */
        @SerializedName("long")
        private String longX;
        private String maptype;
        private String mapZoom;
        private String theorder;
        private String nickname;
        private String showname;
        private String is_ci;
        /**
         * queue and specialOffer appear both here and in FcBean. Each object keeps its own copy,
         * so setting the value on a MsgBean leaves its children unchanged, and the reverse also
         * holds.
         */
        private String queue;
        private String specialOffer;
        /**
         * A list of FcBean records nested inside this entry. The getter returns the same
         * reference, and it is null when nothing was set.
         */
        private List<FcBean> fc;

        public String getId() {
            return id;
        }

        public String getRatecode() {
            return ratecode;
        }

        public String getType() {
            return type;
        }

        public String getBelongid() {
            return belongid;
        }

        public String getBold() {
            return bold;
        }

        public String getHot() {
            return hot;
        }

        public String getViews_web() {
            return views_web;
        }

        public String getViews_android() {
            return views_android;
        }

        public String getViews_ios() {
            return views_ios;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getEshortname() {
            return eshortname;
        }

        public String getTitle_en() {
            return title_en;
        }

        public String getTitle_local() {
            return title_local;
        }

        public String getTimezone() {
            return timezone;
        }

        public String getImg() {
            return img;
        }

        public String getWeathercode() {
            return weathercode;
        }

        public String getLat() {
            return lat;
        }

        /**
         * Callers use getLongX and setLongX. No accessor is named after the JSON key, and the
         * annotation on the field alone controls the serialized name.
         */
        public String getLongX() {
            return longX;
        }

        public String getMaptype() {
            return maptype;
        }

        public String getMapZoom() {
            return mapZoom;
        }

        public String getTheorder() {
            return theorder;
        }

        public String getNickname() {
            return nickname;
        }

        public String getShowname() {
            return showname;
        }

        public String getIs_ci() {
            return is_ci;
        }

        public String getQueue() {
            return queue;
        }

        public String getSpecialOffer() {
            return specialOffer;
        }

        public List<FcBean> getFc() {
            return fc;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setRatecode(String ratecode) {
            this.ratecode = ratecode;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setBelongid(String belongid) {
            this.belongid = belongid;
        }

        public void setBold(String bold) {
            this.bold = bold;
        }

        public void setHot(String hot) {
            this.hot = hot;
        }

        public void setViews_web(String views_web) {
            this.views_web = views_web;
        }

        public void setViews_android(String views_android) {
            this.views_android = views_android;
        }

        public void setViews_ios(String views_ios) {
            this.views_ios = views_ios;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setEshortname(String eshortname) {
            this.eshortname = eshortname;
        }

        public void setTitle_en(String title_en) {
            this.title_en = title_en;
        }

        public void setTitle_local(String title_local) {
            this.title_local = title_local;
        }

        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setWeathercode(String weathercode) {
            this.weathercode = weathercode;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        /**
         * The value is stored under the Java name. Serialized output still uses "long" because the
         * annotation sits on the field, not on this method.
         */
        public void setLongX(String longX) {
            this.longX = longX;
        }

        public void setMaptype(String maptype) {
            this.maptype = maptype;
        }

        public void setMapZoom(String mapZoom) {
            this.mapZoom = mapZoom;
        }

        public void setTheorder(String theorder) {
            this.theorder = theorder;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setShowname(String showname) {
            this.showname = showname;
        }

        public void setIs_ci(String is_ci) {
            this.is_ci = is_ci;
        }

        public void setQueue(String queue) {
            this.queue = queue;
        }

        public void setSpecialOffer(String specialOffer) {
            this.specialOffer = specialOffer;
        }

        public void setFc(List<FcBean> fc) {
            this.fc = fc;
        }

        /**
         * FcBean repeats most of MsgBean's fields but adds colid, tagid and fn and has no list of
         * its own. Nesting therefore stops at two levels. Its img field is a list rather than a
         * single string.
         */
        public static class FcBean implements Serializable {

            private String id;
            private String ratecode;
            private String type;
            private String colid;
            private String tagid;
            private String bold;
            private String hot;
            private String views_web;
            private String views_android;
            private String views_ios;
            private String name;
            private String title;
            private String eshortname;
            private String title_en;
            private String title_local;
            private String timezone;
            /**
             * A list of strings, unlike the single string in MsgBean. It may be null or empty, so
             * check its size before calling get(0), which throws IndexOutOfBoundsException on an
             * empty list.
             */
            private List<String> img;
            private String weathercode;
            private String lat;
            /**
             * This repeats the keyword mapping from MsgBean. The annotation applies only to the
             * field it marks, so each class whose field is named longX needs its own copy.
             */
            @SerializedName("long")
            private String longX;
            private String maptype;
            private String mapZoom;
            private String theorder;
            private String nickname;
            private String showname;
            private String is_ci;
            private String fn;
            private String belongid;
            private String queue;
            private String specialOffer;

            public String getId() {
                return id;
            }

            public String getRatecode() {
                return ratecode;
            }

            public String getType() {
                return type;
            }

            public String getColid() {
                return colid;
            }

            public String getTagid() {
                return tagid;
            }

            public String getBold() {
                return bold;
            }

            public String getHot() {
                return hot;
            }

            public String getViews_web() {
                return views_web;
            }

            public String getViews_android() {
                return views_android;
            }

            public String getViews_ios() {
                return views_ios;
            }

            public String getName() {
                return name;
            }

            public String getTitle() {
                return title;
            }

            public String getEshortname() {
                return eshortname;
            }

            public String getTitle_en() {
                return title_en;
            }

            public String getTitle_local() {
                return title_local;
            }

            public String getTimezone() {
                return timezone;
            }

            /**
             * Returns the stored list reference, so adding to it or clearing it changes this
             * record.
             */
            public List<String> getImg() {
                return img;
            }

            public String getWeathercode() {
                return weathercode;
            }

            public String getLat() {
                return lat;
            }

            public String getLongX() {
                return longX;
            }

            public String getMaptype() {
                return maptype;
            }

            public String getMapZoom() {
                return mapZoom;
            }

            public String getTheorder() {
                return theorder;
            }

            public String getNickname() {
                return nickname;
            }

            public String getShowname() {
                return showname;
            }

            public String getIs_ci() {
                return is_ci;
            }

            public String getFn() {
                return fn;
            }

            public String getBelongid() {
                return belongid;
            }

            public String getQueue() {
                return queue;
            }

            public String getSpecialOffer() {
                return specialOffer;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setRatecode(String ratecode) {
                this.ratecode = ratecode;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setColid(String colid) {
                this.colid = colid;
            }

            public void setTagid(String tagid) {
                this.tagid = tagid;
            }

            public void setBold(String bold) {
                this.bold = bold;
            }

            public void setHot(String hot) {
                this.hot = hot;
            }

            public void setViews_web(String views_web) {
                this.views_web = views_web;
            }

            public void setViews_android(String views_android) {
                this.views_android = views_android;
            }

            public void setViews_ios(String views_ios) {
                this.views_ios = views_ios;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setEshortname(String eshortname) {
                this.eshortname = eshortname;
            }

            public void setTitle_en(String title_en) {
                this.title_en = title_en;
            }

            public void setTitle_local(String title_local) {
                this.title_local = title_local;
            }

            public void setTimezone(String timezone) {
                this.timezone = timezone;
            }

            public void setImg(List<String> img) {
                this.img = img;
            }

            public void setWeathercode(String weathercode) {
                this.weathercode = weathercode;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            /**
             * Like MsgBean.setLongX, this stores the value under longX, while the "long" key used
             * in JSON comes from the field annotation.
             */
            public void setLongX(String longX) {
                this.longX = longX;
            }

            public void setMaptype(String maptype) {
                this.maptype = maptype;
            }

            public void setMapZoom(String mapZoom) {
                this.mapZoom = mapZoom;
            }

            public void setTheorder(String theorder) {
                this.theorder = theorder;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setShowname(String showname) {
                this.showname = showname;
            }

            public void setIs_ci(String is_ci) {
                this.is_ci = is_ci;
            }

            public void setFn(String fn) {
                this.fn = fn;
            }

            public void setBelongid(String belongid) {
                this.belongid = belongid;
            }

            public void setQueue(String queue) {
                this.queue = queue;
            }

            public void setSpecialOffer(String specialOffer) {
                this.specialOffer = specialOffer;
            }
        }
    }
}
