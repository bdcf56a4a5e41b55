/*
 * Gson model for one recommended app: its name, icon, a package string under the pck key, and two
 * addresses, link and default_link. Every field is a String, so any missing key leaves null.
 */
package com.torletor.messenger.news.youbestmatch.bean;

import com.google.gson.annotations.SerializedName;

public class RecommendAppData {

    @SerializedName("name")
    private String name;
    /**
     * Held separately from link, so callers can fall back to this one when link is null or
     * unusable.
     */
    @SerializedName("default_link")
    private String defaultLink;
    @SerializedName("link")
    private String link;
    /**
     * Java name matches the JSON key pck exactly, so the annotation is redundant but must stay in
     * step if the field is renamed.
     */
    @SerializedName("pck")
    private String pck;
    @SerializedName("icon")
    private String icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPck() {
        return pck;
    }

    public void setPck(String pck) {
        this.pck = pck;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDefaultLink() {
        return defaultLink;
    }

    public void setDefaultLink(String defaultLink) {
        this.defaultLink = defaultLink;
    }

    /**
     * Unlike the other models here, this prints Java field names such as defaultLink instead of
     * JSON key names.
     */
    @Override
    public String toString() {
        return "RecommendAppData{" +
                "name='" + name + '\'' +
                ", defaultLink='" + defaultLink + '\'' +
                ", link='" + link + '\'' +
                ", pck='" + pck + '\'' +
                ", icon='" + icon + '\'' +
                '}';
    }
}
