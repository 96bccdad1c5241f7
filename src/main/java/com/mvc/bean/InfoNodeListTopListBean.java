/*
 * Holds data mapped from JSON as a tree of plain value objects. The root carries a status string
 * and a MsgBean. MsgBean carries paging counts, a classify value and a list of ListBean rows, and
 * each row can point through DescripBean to an ImgBean holding image strings. The classes only get
 * and set fields and share no state, and Gson's @SerializedName is used where a JSON key cannot be
 * a Java field name. Readers walk down the chain, e.g.
 * getMsg().getList().get(0).getDescrip().getImg().getOrigin(), and each step can return null when
 * that part was never set.
 */
package com.mvc.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the tree; both fields start null and stay null until a setter or a deserializer fills
 * them, so check getMsg() before descending.
 */
public class InfoNodeListTopListBean implements Serializable {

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

    public static class MsgBean implements Serializable {

        /**
         * Both counts are kept as text, so arithmetic needs parsing first: Integer.parseInt("12")
         * gives 12, while a non-numeric or null value throws NumberFormatException.
         */
        private String count;
        private String pagecount;

        public String getClassify() {
            return classify;
        }

        public String getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public String getPagecount() {
            return pagecount;
        }

        public void setClassify(String classify) {
            this.classify = classify;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setPagecount(String pagecount) {
            this.pagecount = pagecount;
        }

        private String classify;
        /**
         * getList() returns this same list object, so rows a caller adds or removes are seen by
         * every later getList() call; null and an empty list are different states.
         */
        private List<ListBean> list;

        /**
         * One row of the list; every value is a string except descrip, which nests the image data.
         */
        public static class ListBean implements Serializable {

            public String getAvatar() {
                return avatar;
            }

            public String getClassify() {
                return classify;
            }

            public DescripBean getDescrip() {
                return descrip;
            }

            public String getId() {
                return id;
            }

            public String getLogid() {
                return logid;
            }

            public String getOnecount() {
                return onecount;
            }

            public String getOnename() {
                return onename;
            }

            public String getSubject() {
                return subject;
            }

            public String getTwocount() {
                return twocount;
            }

            public String getTwoname() {
                return twoname;
            }

            public String getUid() {
                return uid;
            }

            public String getUsername() {
                return username;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setClassify(String classify) {
                this.classify = classify;
            }

            public void setDescrip(DescripBean descrip) {
                this.descrip = descrip;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setLogid(String logid) {
                this.logid = logid;
            }

            public void setOnecount(String onecount) {
                this.onecount = onecount;
            }

            public void setOnename(String onename) {
                this.onename = onename;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public void setTwocount(String twocount) {
                this.twocount = twocount;
            }

            public void setTwoname(String twoname) {
                this.twoname = twoname;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            /**
             * Values such as onecount and twocount are strings too; parse them before comparing,
             * since as text "9" sorts after "10".
             */
            private String logid;
            private String onename;
            private String onecount;
            private String twoname;
            private String twocount;
            private String id;
            private String classify;
            private String username;
            private String avatar;
            private String uid;
            private String subject;
            /**
             * Null when the row has no nested description; getDescrip().getImg() then throws
             * NullPointerException, so check each level.
             */
            private DescripBean descrip;

            public static class DescripBean implements Serializable {

                public ImgBean getImg() {
                    return img;
                }

                public void setImg(ImgBean img) {
                    this.img = img;
                }

                private ImgBean img;

                /**
                 * Three image strings; origin has no annotation, so its key comes from the field
                 * name under the naming policy in use, while the other two are fixed by the
                 * annotations below.
                 */
                public static class ImgBean implements Serializable {

                    public String getOrigin() {
                        return origin;
                    }

                    public String get_$220() {
                        return _$220;
                    }

                    public String get_$580() {
                        return _$580;
                    }

                    public void setOrigin(String origin) {
                        this.origin = origin;
                    }

                    public void set_$220(String _$220) {
                        this._$220 = _$220;
                    }

                    public void set_$580(String _$580) {
                        this._$580 = _$580;
                    }

                    private String origin;
                    @SerializedName("220")
                    private String _$220;
                    /**
                     * Same reason as above, bound to the key "580".
                     */
                    @SerializedName("580")
                    private String _$580;
                }
            }
        }
    }
}
