/*
 * Describes one download by its address, save name, creation time and done flag. Implementing
 * Serializable lets it be stored in an Android Bundle or Intent extra.
 */
package org.fenvorix.myapplication.Bean;

import java.io.Serializable;

public class DownloadBean implements Serializable {
    String DownloadUrl;
    String SaveName;
    /**
     * Boxed types start as null, so unboxing getCreateTimes or getDownloaded into a primitive
     * before they are set throws NullPointerException.
     */
    Long CreateTimes;
    Boolean isDownloaded;

    public Long getCreateTimes() {
        return CreateTimes;
    }

    public void setCreateTimes(Long createTimes) {
        CreateTimes = createTimes;
    }

    public String getDownloadUrl() {
        return DownloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        DownloadUrl = downloadUrl;
    }

    public String getSaveName() {
        return SaveName;
    }

    public void setSaveName(String saveName) {
        SaveName = saveName;
    }

    public Boolean getDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(Boolean downloaded) {
        isDownloaded = downloaded;
    }
}
