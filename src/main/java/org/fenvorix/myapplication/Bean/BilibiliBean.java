/*
 * Holds a nested response in which data holds a list of durl entries and each entry holds one url.
 * Fields are public, so they can be read directly as well as through the accessors.
 */
package org.fenvorix.myapplication.Bean;

import java.util.List;

public class BilibiliBean {

    public data data;

    public BilibiliBean.data getData() {
        return data;
    }

    public void setData(BilibiliBean.data data) {
        this.data = data;
    }



    public static class data {

        /**
         * Null unless set; when several entries are present, each one carries its own url.
         */
        public List<durl> durl;

        public List<BilibiliBean.data.durl> getDurl() {
            return durl;
        }

        public void setDurl(List<BilibiliBean.data.durl> durl) {
            this.durl = durl;
        }

        public static class durl {
            public String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
