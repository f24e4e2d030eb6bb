package com.caltevan.myefrt.file.hide.pstr.ui.activities;

/**
 * One app of the catalog: its logo file name, its name and its store link.
 */
public class RecordName {
    /**
     * Plain holder filled by setters; every field stays null until set.
     */
    private String logo;
    private String appName;
    private String link;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
