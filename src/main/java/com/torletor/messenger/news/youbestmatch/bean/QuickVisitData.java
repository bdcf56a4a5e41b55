/*
 * Gson model for one quick-visit entry: an app name, a type name and type id, an image link and a
 * target link, each mapped from its JSON key by @SerializedName.
 */
package com.torletor.messenger.news.youbestmatch.bean;

import com.google.gson.annotations.SerializedName;

public class QuickVisitData {
    @SerializedName("app_name")
    private String appName;
    @SerializedName("type_name")
    private String typeName;
    @SerializedName("image_link")
    private String imageLink;
    /**
     * Kept as a String, so a numeric id in the JSON is read as text; it must be parsed by the
     * caller before any numeric comparison.
     */
    @SerializedName("type_id")
    private String typeId;
    /**
     * Every field is a reference type, so a missing key leaves null and callers should check
     * before using the link or image address.
     */
    @SerializedName("link")
    private String link;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    /**
     * Labels each value with its JSON key name; null fields print as the text null.
     */
    @Override
    public String toString() {
        return
                "QuickVisitData{" +
                        "app_name = '" + appName + '\'' +
                        ",type_name = '" + typeName + '\'' +
                        ",image_link = '" + imageLink + '\'' +
                        ",type_id = '" + typeId + '\'' +
                        ",link = '" + link + '\'' +
                        "}";
    }
}
