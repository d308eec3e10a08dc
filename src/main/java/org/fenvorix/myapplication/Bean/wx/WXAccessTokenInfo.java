/*
 * Token reply whose fields can only be filled by field access; openid is the only field exposed,
 * and the rest are not read here.
 */
package org.fenvorix.myapplication.Bean.wx;

/**
 * 微信 sns/oauth2/access_token 的返回
 */
public class WXAccessTokenInfo {
    String access_token;
    int expires_in;
    String refresh_token;
    String openid;
    String scope;
    String unionid;

    public String getOpenid() {
        return openid;
    }
}
