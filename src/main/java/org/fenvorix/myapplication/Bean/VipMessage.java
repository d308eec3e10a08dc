/*
 * Membership reply holding a string code and a list of records. Each record has a VIP flag, a
 * start time and a duration, all kept as strings.
 */
package org.fenvorix.myapplication.Bean;

import java.util.List;

/**
 * 会员信息：isvip "1" 是会员，到期时间 = startime + times（毫秒）
 */
public class VipMessage {
    String code;
    List<login> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<login> getData() {
        return data;
    }

    public void setData(List<login> data) {
        this.data = data;
    }

    /**
     * The times are strings, so computing an expiry needs parsing: startime "1000000" and times
     * "86400000" give an expiry of 87400000 ms.
     */
    public static class login {
        String isvip;
        String startime;//开始时间，毫秒
        String times;//时长，毫秒

        public String getIsvip() {
            return isvip;
        }

        public void setIsvip(String isvip) {
            this.isvip = isvip;
        }

        public String getStartime() {
            return startime;
        }

        public void setStartime(String startime) {
            this.startime = startime;
        }

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }
    }
}
