/*
 * Gson model for one entry of an app list, pairing an integer heat value with a package name read
 * from the package_name key.
 */
package com.torletor.messenger.news.youbestmatch.bean;

import com.google.gson.annotations.SerializedName;

public class MyAppData {

    @SerializedName("heat")
    private int heat;
    @SerializedName("package_name")
    private String packageName;

    public void setHeat(int heat) {
        this.heat = heat;
    }

    public int getHeat() {
        return heat;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Prints the JSON key names rather than the field names, so log output can be matched against
     * the raw reply.
     */
    @Override
    public String toString() {
        return
                "MyAppData{" +
                        "heat = '" + heat + '\'' +
                        ",package_name = '" + packageName + '\'' +
                        "}";
    }
}
