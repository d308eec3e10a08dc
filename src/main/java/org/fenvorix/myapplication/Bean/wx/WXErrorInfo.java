/*
 * Error reply with a numeric code and a message, readable only by field access within this
 * package.
 */
package org.fenvorix.myapplication.Bean.wx;

/**
 * 微信接口的错误返回
 */
public class WXErrorInfo {
    int errcode;
    String errmsg;
}
