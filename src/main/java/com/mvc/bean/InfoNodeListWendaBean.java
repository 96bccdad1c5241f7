/*
 * Models a paged listing as plain objects. The root holds a status string and a MsgBean, and
 * MsgBean holds page, pagecount, classify and order values plus a list of ListBean rows. Each row
 * holds only string fields. The types share no state and do no checks, and every getter returns
 * the stored reference or null, so readers go from the root to getMsg() to getList() and then
 * through each row, checking for null at each level.
 */
package com.mvc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level holder; its status is separate from the status on each row, so reading one says
 * nothing about the other.
 */
public class InfoNodeListWendaBean implements Serializable {

    public MsgBean getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    private MsgBean msg;
    private String status;

    /**
     * Paging values for one list; setting page here does not fetch or change list, because the two
     * are only stored side by side.
     */
    public static class MsgBean implements Serializable {

        public String getClassify() {
            return classify;
        }

        public List<ListBean> getList() {
            return list;
        }

        public String getOrder() {
            return order;
        }

        public String getPage() {
            return page;
        }

        public String getPagecount() {
            return pagecount;
        }

        public void setClassify(String classify) {
            this.classify = classify;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public void setPagecount(String pagecount) {
            this.pagecount = pagecount;
        }

        /**
         * page and pagecount are text, so compare them as numbers: "2".compareTo("10") is
         * positive, which would put page 2 past 10 pages; Integer.parseInt on both gives 2 < 10.
         */
        private String page;
        private String pagecount;
        private String classify;
        /**
         * classify and order are stored verbatim and never checked against any set of allowed
         * values.
         */
        private String order;
        /**
         * getList() hands out this list object itself, so a caller that adds or removes rows
         * changes what every later reader sees.
         */
        private List<ListBean> list;

        /**
         * One row. All 22 values are strings, including counts, so no field has a numeric default:
         * an absent value reads as null, not 0.
         */
        public static class ListBean implements Serializable {

            public String getAid() {
                return aid;
            }

            public String getAnswer_count() {
                return answer_count;
            }

            public String getAtones() {
                return atones;
            }

            public String getAttaches() {
                return attaches;
            }

            public String getComment_count() {
                return comment_count;
            }

            public String getContent() {
                return content;
            }

            public String getDateline() {
                return dateline;
            }

            public String getFave_count() {
                return fave_count;
            }

            public String getLasttime() {
                return lasttime;
            }

            public String getQid() {
                return qid;
            }

            public String getStatus() {
                return status;
            }

            public String getSubject() {
                return subject;
            }

            public String getSupport() {
                return support;
            }

            public String getTagid() {
                return tagid;
            }

            public String getTagname() {
                return tagname;
            }

            public String getTopimg() {
                return topimg;
            }

            public String getType() {
                return type;
            }

            public String getUid() {
                return uid;
            }

            public String getUsername() {
                return username;
            }

            public String getZan_top3() {
                return zan_top3;
            }

            public String getZanuid() {
                return zanuid;
            }

            public String getZanuser() {
                return zanuser;
            }

            public void setAid(String aid) {
                this.aid = aid;
            }

            public void setAnswer_count(String answer_count) {
                this.answer_count = answer_count;
            }

            public void setAtones(String atones) {
                this.atones = atones;
            }

            public void setAttaches(String attaches) {
                this.attaches = attaches;
            }

            public void setComment_count(String comment_count) {
                this.comment_count = comment_count;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setDateline(String dateline) {
                this.dateline = dateline;
            }

            public void setFave_count(String fave_count) {
                this.fave_count = fave_count;
            }

            public void setLasttime(String lasttime) {
                this.lasttime = lasttime;
            }

            public void setQid(String qid) {
                this.qid = qid;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public void setSupport(String support) {
                this.support = support;
            }

            public void setTagid(String tagid) {
                this.tagid = tagid;
            }

            public void setTagname(String tagname) {
                this.tagname = tagname;
            }

            public void setTopimg(String topimg) {
                this.topimg = topimg;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public void setZan_top3(String zan_top3) {
                this.zan_top3 = zan_top3;
            }

            public void setZanuid(String zanuid) {
                this.zanuid = zanuid;
            }

            public void setZanuser(String zanuser) {
                this.zanuser = zanuser;
            }

            /**
             * qid and aid are kept side by side as text; nothing here links or validates them
             * against each other.
             */
            private String qid;
            private String aid;
            private String type;
            private String zanuid;
            private String zanuser;
            private String zan_top3;
            /**
             * dateline and lasttime are opaque strings; any date handling, and the format it
             * assumes, is left to the caller.
             */
            private String dateline;
            private String subject;
            private String content;
            /**
             * The *_count values and support are text; parse before adding, e.g.
             * Integer.parseInt("4") + 1 gives 5, whereas "4" + 1 concatenates to "41".
             */
            private String fave_count;
            private String tagid;
            private String tagname;
            private String answer_count;
            private String comment_count;
            private String uid;
            private String username;
            private String attaches;
            /**
             * A per-row status, distinct from the root's status field of the same name.
             */
            private String status;
            private String atones;
            private String lasttime;
            private String support;
            private String topimg;
        }
    }
}
