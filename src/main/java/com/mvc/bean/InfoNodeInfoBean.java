/*
 * Gson maps the reply onto MsgBean and its nested lists and objects by field name, so every field
 * name here is also a JSON key. Every leaf is a String, and Gson reads a JSON number into a String
 * field as text, so ids and counts parse whether or not the reply quotes them. Getters and setters
 * are plain, with no checks, and a key the reply omits leaves its field null.
 */
package com.mvc.bean;

import java.util.List;

/**
 * An information node's page (Gson): status "1" on success; msg has the node (name, synopsis,
 * coordinates in three systems, hotel link), its related nodes, its articles and its play map.
 */
public class InfoNodeInfoBean {

    /**
     * Success is the text "1", so compare with "1".equals(status). A null status from a reply
     * without the key then reads as failure rather than throwing.
     */
    private String status;
    private MsgBean msg;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public MsgBean getMsg() {
        return msg;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    /**
     * The node itself. getMsg() is null when the reply has no msg key, so it needs a null check
     * before any field is read.
     */
    public static class MsgBean {

        private String id;
        private String cid;
        private String name;
        private String type;
        private String style_type;
        private String synopsis;
        /**
         * Coordinates come as three lat/lng pairs, each pair in its own system. Take both values
         * from the same pair, because lat from one and lng from another gives a point that matches
         * none.
         */
        private String lat;
        private String lng;
        /**
         * Field names are the JSON keys, suffixes included. Renaming lat_tx or lng_google breaks
         * parsing silently, because the renamed field just stays null.
         */
        private String lat_tx;
        private String lng_tx;
        private String lat_google;
        private String lng_google;
        /**
         * hotel_id stays null when the reply omits it, which is different from an empty string the
         * reply might send.
         */
        private String hotel_id;
        /**
         * collected is a text flag, not a boolean. Its values are whatever the server sends, so
         * compare them as strings.
         */
        private String collected;
        /**
         * Both lists are null, not empty, when their keys are absent, so a loop over getRelated()
         * or getWenzhang() needs a null check first.
         */
        private List<RelatedBean> related;
        private List<WenzhangBean> wenzhang;
        /**
         * The JSON key is playMapInfo, the field name, not the class name PlayMapBean.
         */
        private PlayMapBean playMapInfo;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getStyle_type() {
            return style_type;
        }

        public void setStyle_type(String style_type) {
            this.style_type = style_type;
        }

        public String getSynopsis() {
            return synopsis;
        }

        public void setSynopsis(String synopsis) {
            this.synopsis = synopsis;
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

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getLat_tx() {
            return lat_tx;
        }

        public void setLat_tx(String lat_tx) {
            this.lat_tx = lat_tx;
        }

        public String getLng_tx() {
            return lng_tx;
        }

        public void setLng_tx(String lng_tx) {
            this.lng_tx = lng_tx;
        }

        public String getLat_google() {
            return lat_google;
        }

        public void setLat_google(String lat_google) {
            this.lat_google = lat_google;
        }

        public String getLng_google() {
            return lng_google;
        }

        public void setLng_google(String lng_google) {
            this.lng_google = lng_google;
        }

        public String getHotel_id() {
            return hotel_id;
        }

        public void setHotel_id(String hotel_id) {
            this.hotel_id = hotel_id;
        }

        public String getCollected() {
            return collected;
        }

        public void setCollected(String collected) {
            this.collected = collected;
        }

        public List<RelatedBean> getRelated() {
            return related;
        }

        public void setRelated(List<RelatedBean> related) {
            this.related = related;
        }

        public List<WenzhangBean> getWenzhang() {
            return wenzhang;
        }

        public void setWenzhang(List<WenzhangBean> wenzhang) {
            this.wenzhang = wenzhang;
        }

        public PlayMapBean getPlayMapInfo() {
            return playMapInfo;
        }

        public void setPlayMapInfo(PlayMapBean playMapInfo) {
            this.playMapInfo = playMapInfo;
        }

        /**
         * Field names mix snake case (is_match) and camel case (appName). Each must match its key
         * exactly, case included, or that field stays null.
         */
        public static class RelatedBean {

            private String id;
            private String title;
            private String url;
            private String desc;
            private String is_match;
            private String appName;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getIs_match() {
                return is_match;
            }

            public void setIs_match(String is_match) {
                this.is_match = is_match;
            }

            public String getAppName() {
                return appName;
            }

            public void setAppName(String appName) {
                this.appName = appName;
            }

        }

        /**
         * One article of the node: a subject, a url, an image holder and two name/count pairs.
         */
        public static class WenzhangBean {

            private String id;
            private String subject;
            /**
             * Because the type is borrowed from InfoNodeListTopListBean, any change to that nested
             * class also changes how this field parses.
             */
            private InfoNodeListTopListBean.MsgBean.ListBean.DescripBean descrip; // same {img:{origin,220,580}} shape
            /**
             * onename/onecount and twoname/twocount go together as pairs. The counts are text, so
             * adding or sorting by them needs parsing first.
             */
            private String onename;
            private String onecount;
            private String twoname;
            private String twocount;
            private String url;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSubject() {
                return subject;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public InfoNodeListTopListBean.MsgBean.ListBean.DescripBean getDescrip() {
                return descrip;
            }

            public void setDescrip(InfoNodeListTopListBean.MsgBean.ListBean.DescripBean descrip) {
                this.descrip = descrip;
            }

            public String getOnename() {
                return onename;
            }

            public void setOnename(String onename) {
                this.onename = onename;
            }

            public String getOnecount() {
                return onecount;
            }

            public void setOnecount(String onecount) {
                this.onecount = onecount;
            }

            public String getTwoname() {
                return twoname;
            }

            public void setTwoname(String twoname) {
                this.twoname = twoname;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getTwocount() {
                return twocount;
            }

            public void setTwocount(String twocount) {
                this.twocount = twocount;
            }

        }

        /**
         * A single object, not a list. It is null when the reply has no playMapInfo key, and each
         * of its four fields is likewise null when omitted.
         */
        public static class PlayMapBean {

            private String id;
            private String title;
            private String avatar;
            /**
             * Kept as text, so a view count shows as sent. Integer.parseInt on it throws for null
             * or non-digit text.
             */
            private String views_count;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getViews_count() {
                return views_count;
            }

            public void setViews_count(String views_count) {
                this.views_count = views_count;
            }

        }
    }
}
