/*
 * Serializable record of a date string and a visit count, built either empty or with both values
 * at once.
 */
package com.torletor.messenger.news.youbestmatch.bean;

import java.io.Serializable;

public class QuickVisitRecordData implements Serializable {
    private String date;
    private int visit_times;

    /**
     * The no-argument constructor leaves date null and visit_times 0, so a record made this way
     * must be filled through the setters before use.
     */
    public QuickVisitRecordData() {
    }

    public QuickVisitRecordData(String date, int visit_times) {
        this.date = date;
        this.visit_times = visit_times;
    }


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getVisit_times() {
        return visit_times;
    }

    public void setVisit_times(int visit_times) {
        this.visit_times = visit_times;
    }
}
