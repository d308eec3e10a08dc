/*
 * Update-check reply with four string fields: code, message, version and force. Every field is
 * stored unchecked and stays null unless set, so callers must guard against missing values before
 * comparing them.
 */
package org.fenvorix.myapplication.Bean;

/**
 * 新版本信息：version 是 apk 下载地址，force "2" 为强制更新
 */
public class versionBean {
    String code;
    String message;
    String version;
    String force;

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

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getForce() {
        return force;
    }

    public void setForce(String force) {
        this.force = force;
    }
}
