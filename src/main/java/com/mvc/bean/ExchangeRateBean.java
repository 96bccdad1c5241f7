/*
 * Holds an exchange-rate response as nested serializable data. The top object wraps one RateBean,
 * which carries a dateline string and two lists, one of RatelistBean entries and one of
 * ShowlistBean entries. Both entry types share code, rate, codename, banner and wxrate. Only
 * RatelistBean adds cid, fid and ratetid, and only ShowlistBean adds order. All values, rates
 * included, are plain strings with direct accessors and no conversion.
 */
package com.mvc.bean;

import java.io.Serializable;
import java.util.List;

public class ExchangeRateBean implements Serializable {


    /**
     * This field stays null until setRate is called or a parsed payload supplies it. On a bean
     * with no rate, getRate().getRatelist() throws NullPointerException.
     */
    private RateBean rate;

    public RateBean getRate() {
        return rate;
    }

    public void setRate(RateBean rate) {
        this.rate = rate;
    }

    public static class RateBean implements Serializable {

        /**
         * dateline is stored as unparsed text, and no date format is enforced here.
         */
        private String dateline;
        /**
         * The two lists are independent and not linked. The same code can appear in both with
         * different rate strings, and nothing here keeps them in step.
         */
        private List<RatelistBean> ratelist;
        private List<ShowlistBean> showlist;

        public String getDateline() {
            return dateline;
        }

        public List<RatelistBean> getRatelist() {
            return ratelist;
        }

        public List<ShowlistBean> getShowlist() {
            return showlist;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public void setRatelist(List<RatelistBean> ratelist) {
            this.ratelist = ratelist;
        }

        public void setShowlist(List<ShowlistBean> showlist) {
            this.showlist = showlist;
        }

        public static class RatelistBean implements Serializable {

            private String cid;
            private String fid;
            private String ratetid;
            private String code;
            /**
             * rate is a String, so any arithmetic needs parsing first, for example new
             * BigDecimal(getRate()). That call throws NullPointerException for a null value and
             * NumberFormatException for non-numeric text.
             */
            private String rate;
            private String codename;
            private String banner;
            private String wxrate;


            public String getCid() {
                return cid;
            }

            public String getFid() {
                return fid;
            }

            public String getRatetid() {
                return ratetid;
            }

            public String getCode() {
                return code;
            }

            public String getRate() {
                return rate;
            }

            public String getCodename() {
                return codename;
            }

            public String getBanner() {
                return banner;
            }

            public String getWxrate() {
                return wxrate;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public void setFid(String fid) {
                this.fid = fid;
            }

            public void setRatetid(String ratetid) {
                this.ratetid = ratetid;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setRate(String rate) {
                this.rate = rate;
            }

            public void setCodename(String codename) {
                this.codename = codename;
            }

            public void setBanner(String banner) {
                this.banner = banner;
            }

            public void setWxrate(String wxrate) {
                this.wxrate = wxrate;
            }
        }

        public static class ShowlistBean implements Serializable {

            private String code;
            private String rate;
            /**
             * order is text as well. Sorting showlist by it as strings puts "10" before "2", so
             * parse it to a number to get numeric order.
             */
            private String order;
            private String codename;
            private String banner;
            private String wxrate;


            public String getCode() {
                return code;
            }

            public String getRate() {
                return rate;
            }

            public String getOrder() {
                return order;
            }

            public String getCodename() {
                return codename;
            }

            public String getBanner() {
                return banner;
            }

            public String getWxrate() {
                return wxrate;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setRate(String rate) {
                this.rate = rate;
            }

            public void setOrder(String order) {
                this.order = order;
            }

            public void setCodename(String codename) {
                this.codename = codename;
            }

            public void setBanner(String banner) {
                this.banner = banner;
            }

            public void setWxrate(String wxrate) {
                this.wxrate = wxrate;
            }
        }
    }

}
