/*
 * Serializable favourite record holding a title, a URL and a creation time in epoch milliseconds.
 * The setters store values unchecked, and unset fields stay 0 or null.
 */
package org.fenvorix.myapplication.Bean;

import java.io.Serializable;

/**
 * 收藏，存在列表缓存“收藏”里
 */
public class CollectionBean implements Serializable {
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
