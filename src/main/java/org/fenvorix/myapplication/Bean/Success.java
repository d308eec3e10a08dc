/*
 * Generic reply holding a result code and a message, both plain strings that stay null unless set.
 */
package org.fenvorix.myapplication.Bean;

/**
 * 通用返回：code "200" 成功，checkmoreLogin 的 "201" 表示已在别的手机登录
 */
public class Success {
    String code;
    String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
