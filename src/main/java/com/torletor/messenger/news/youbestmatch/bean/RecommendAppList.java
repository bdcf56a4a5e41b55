/*
 * Gson wrapper that reads the recommend_app array into a list of RecommendAppData; the list is
 * null if the key is absent.
 */
package com.torletor.messenger.news.youbestmatch.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendAppList {

    @SerializedName("recommend_app")
    private List<RecommendAppData> apps;

    public List<RecommendAppData> getApps() {
        return apps;
    }

    public void setApps(List<RecommendAppData> apps) {
        this.apps = apps;
    }

    /**
     * Labels the list as list, and each entry prints through RecommendAppData.toString.
     */
    @Override
    public String toString() {
        return "RecommendAppList{" +
                "list=" + apps +
                '}';
    }
}
