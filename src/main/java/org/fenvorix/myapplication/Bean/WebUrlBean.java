/*
 * Reply holding a code, a message and an untyped payload. Because data is a plain Object, callers
 * must check its runtime type before using it.
 */
package org.fenvorix.myapplication.Bean;

/**
 * Query_web_url 的返回：活动设置的网站信息
 */
public class WebUrlBean {
    String code;
    String msg;
    Object data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
