/*
 * Gson model for a reply that carries a list of MyAppData entries under messenger_my_app, together
 * with an error code, a version string, a timestamp and the interval before the next request. Each
 * field is mapped to its snake_case JSON key by @SerializedName, so the Java names can change
 * freely while the annotation strings must stay as they are.
 */
package com.torletor.messenger.news.youbestmatch.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyAppResponse {

    @SerializedName("next_request_interval")
    private int nextRequestInterval;
    /**
     * Parsed into an int, so Gson throws while parsing if the JSON value does not fit 32 bits; a
     * missing key leaves 0.
     */
    @SerializedName("time_stamp")
    private int timeStamp;
    /**
     * Stays null when the key is absent, and toString then prints null between the quotes.
     */
    @SerializedName("messenger_my_app")
    private List<MyAppData> myApps;
    @SerializedName("error_code")
    private int errorCode;
    @SerializedName("version")
    private String version;

    public void setNextRequestInterval(int nextRequestInterval) {
        this.nextRequestInterval = nextRequestInterval;
    }

    public int getNextRequestInterval() {
        return nextRequestInterval;
    }

    public void setTimeStamp(int timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getTimeStamp() {
        return timeStamp;
    }

    public void setMyApps(List<MyAppData> myApps) {
        this.myApps = myApps;
    }

    public List<MyAppData> getMyApps() {
        return myApps;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Concatenating myApps calls the list's toString, which in turn uses MyAppData.toString for
     * each entry.
     */
    @Override
    public String toString() {
        return
                "MyAppResponse{" +
                        "next_request_interval = '" + nextRequestInterval + '\'' +
                        ",time_stamp = '" + timeStamp + '\'' +
                        ",messenger_my_app = '" + myApps + '\'' +
                        ",error_code = '" + errorCode + '\'' +
                        ",version = '" + version + '\'' +
                        "}";
    }
}
