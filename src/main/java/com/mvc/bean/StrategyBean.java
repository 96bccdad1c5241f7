/*
 * Describes a two-level tree. The root holds a status and a MsgBean, and MsgBean holds one HotBean
 * plus a list of ListBean groups. Each group, hot or listed, has a name, rid and order and a son
 * list of leaf entries with url and appurl strings. HotBean leaves are SonBean and ListBean leaves
 * are SonBeanX; the two leaf types have the same eight string fields but are distinct classes, so
 * code that handles both needs two overloads or a copy step.
 */
package com.mvc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Root holder; status here is independent of MsgBean's own status field.
 */
public class StrategyBean implements Serializable {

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

    private String status;

    private MsgBean msg;

    public static class MsgBean {

        public HotBean getHot() {
            return hot;
        }

        public List<ListBean> getList() {
            return list;
        }

        public String getStatus() {
            return status;
        }

        public void setHot(HotBean hot) {
            this.hot = hot;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        private String status;
        /**
         * hot is a single group, not a list, and is not part of list; code that wants every group
         * must read both, e.g. hot plus three list entries yields four groups.
         */
        private HotBean hot;
        private List<ListBean> list;

        /**
         * Same fields as ListBean, but its children are SonBean, so a HotBean cannot be stored in
         * a List<ListBean>.
         */
        public static class HotBean {

            public String getName() {
                return name;
            }

            public String getOrder() {
                return order;
            }

            public String getRid() {
                return rid;
            }

            public List<SonBean> getSon() {
                return son;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setOrder(String order) {
                this.order = order;
            }

            public void setRid(String rid) {
                this.rid = rid;
            }

            public void setSon(List<SonBean> son) {
                this.son = son;
            }

            private String name;
            /**
             * order is text; sorting groups by it needs parsing, as "10" sorts before "9" in
             * String order.
             */
            private String order;
            private String rid;
            /**
             * Children of this group; null when never set, so iterate only after a null check.
             */
            private List<SonBean> son;

            /**
             * Leaf entry; frid sits beside rid, and nothing here checks it against the parent
             * group's rid.
             */
            public static class SonBean {

                public String getAppurl() {
                    return appurl;
                }

                public String getFrid() {
                    return frid;
                }

                public String getIslong() {
                    return islong;
                }

                public String getLabel() {
                    return label;
                }

                public String getName() {
                    return name;
                }

                public String getOrder() {
                    return order;
                }

                public String getRid() {
                    return rid;
                }

                public String getUrl() {
                    return url;
                }

                public void setAppurl(String appurl) {
                    this.appurl = appurl;
                }

                public void setFrid(String frid) {
                    this.frid = frid;
                }

                public void setIslong(String islong) {
                    this.islong = islong;
                }

                public void setLabel(String label) {
                    this.label = label;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setOrder(String order) {
                    this.order = order;
                }

                public void setRid(String rid) {
                    this.rid = rid;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                private String rid;
                private String frid;
                private String name;
                private String label;
                private String url;
                private String order;
                /**
                 * islong is a string, not a boolean; test it with equals against the expected
                 * text, since == on strings compares references.
                 */
                private String islong;
                private String appurl;
            }
        }

        /**
         * A listed group, the same shape as HotBean apart from the element type of son.
         */
        public static class ListBean {

            public String getName() {
                return name;
            }

            public String getOrder() {
                return order;
            }

            public String getRid() {
                return rid;
            }

            public List<SonBeanX> getSon() {
                return son;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setOrder(String order) {
                this.order = order;
            }

            public void setRid(String rid) {
                this.rid = rid;
            }

            public void setSon(List<SonBeanX> son) {
                this.son = son;
            }

            private String name;
            private String rid;
            private String order;
            /**
             * Children of this group, typed as SonBeanX rather than SonBean.
             */
            private List<SonBeanX> son;

            /**
             * Field for field identical to SonBean; turning one into the other means copying all
             * eight values through the setters.
             */
            public static class SonBeanX {

                public String getAppurl() {
                    return appurl;
                }

                public String getFrid() {
                    return frid;
                }

                public String getIslong() {
                    return islong;
                }

                public String getLabel() {
                    return label;
                }

                public String getName() {
                    return name;
                }

                public String getOrder() {
                    return order;
                }

                public String getRid() {
                    return rid;
                }

                public String getUrl() {
                    return url;
                }

                public void setAppurl(String appurl) {
                    this.appurl = appurl;
                }

                public void setFrid(String frid) {
                    this.frid = frid;
                }

                public void setIslong(String islong) {
                    this.islong = islong;
                }

                public void setLabel(String label) {
                    this.label = label;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setOrder(String order) {
                    this.order = order;
                }

                public void setRid(String rid) {
                    this.rid = rid;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                private String rid;
                private String frid;
                private String name;
                private String label;
                private String url;
                private String order;
                private String islong;
                private String appurl;
            }
        }
    }
}
