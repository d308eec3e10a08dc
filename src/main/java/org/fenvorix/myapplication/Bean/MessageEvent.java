/*
 * Holder for login data passed between screens: an openid, a username and a token. Each is a
 * string that stays null unless set, and no value is checked.
 */
package org.fenvorix.myapplication.Bean;

/**
 * 登录用的粘性事件：微信回调带 Openid，注册页带 Username 和 Token
 */
public class MessageEvent {
    String Openid;
    String Username;
    String Token;

    public String getOpenid() {
        return Openid;
    }

    public void setOpenid(String openid) {
        Openid = openid;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }
}
