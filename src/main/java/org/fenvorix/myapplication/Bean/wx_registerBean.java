/*
 * Openid lookup reply holding a string code and a list of Data entries, each with one phone
 * string. Reading the first phone needs both a success code and a non-empty list.
 */
package org.fenvorix.myapplication.Bean;

import java.util.List;

/**
 * 用 openid 查到的手机号，code 不是 "200" 表示还没绑定
 */
public class wx_registerBean {
    String code;
    List<Data> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {
        String phone;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
