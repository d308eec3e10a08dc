/*
 * Serializable history record holding a title, a URL and a creation time in epoch milliseconds.
 * The setters store values unchecked, and unset fields stay 0 or null.
 */
package org.fenvorix.myapplication.Bean;

import java.io.Serializable;

/**
 * 浏览历史，存在列表缓存“历史记录”里
 */
public class HistoryBean implements Serializable {
    long createTime;//毫秒
    String title;
    String url;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
