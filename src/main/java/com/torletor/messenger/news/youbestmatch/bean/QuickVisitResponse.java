/*
 * Gson model for a reply that carries a list of QuickVisitData entries under
 * messenger_quick_visit, along with an error code, version, timestamp and the interval before the
 * next request. It has the same shape as MyAppResponse apart from the list key and element type.
 */
package com.torletor.messenger.news.youbestmatch.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuickVisitResponse {
    /**
     * Left null when the key is missing, so callers must check before iterating.
     */
    @SerializedName("messenger_quick_visit")
    private List<QuickVisitData> quickVisits;
    /**
     * Unit of this interval is not fixed by this class; it is stored exactly as the JSON number,
     * and 0 if absent.
     */
    @SerializedName("next_request_interval")
    private int nextRequestInterval;
    /**
     * Held as an int, so a JSON number beyond the 32-bit range makes parsing fail.
     */
    @SerializedName("time_stamp")
    private int timeStamp;
    @SerializedName("error_code")
    private int errorCode;
    @SerializedName("version")
    private String version;

    public void setQuickVisits(List<QuickVisitData> quickVisits) {
        this.quickVisits = quickVisits;
    }

    public List<QuickVisitData> getQuickVisits() {
        return quickVisits;
    }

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
     * Prints the list through QuickVisitData.toString for each entry, wrapped in quotes with the
     * other fields.
     */
    @Override
    public String toString() {
        return
                "QuickVisitResponse{" +
                        "messenger_quick_visit = '" + quickVisits + '\'' +
                        ",next_request_interval = '" + nextRequestInterval + '\'' +
                        ",time_stamp = '" + timeStamp + '\'' +
                        ",error_code = '" + errorCode + '\'' +
                        ",version = '" + version + '\'' +
                        "}";
    }
}
