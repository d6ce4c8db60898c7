/*
 * Gson shape of the daily quality-statistics file: a day stamp plus a sent flag and open and stay
 * counters, which setters update in place.
 */
package com.bridelix.ddsdk.bean;

/**
 * 质检统计文件，{"date", "isPostAlive", "countOpen", "countStay"}
 */
public class ZkkBean {
    private String date;//yyyyMMdd
    /**
     * date has no setter, so in this class it changes only through deserialisation.
     */
    private boolean isPostAlive;
    private int countOpen;
    private int countStay;

    public String getDate() {
        return date;
    }

    public boolean isIsPostAlive() {
        return isPostAlive;
    }

    public void setIsPostAlive(boolean isPostAlive) {
        this.isPostAlive = isPostAlive;
    }

    public int getCountOpen() {
        return countOpen;
    }

    public void setCountOpen(int countOpen) {
        this.countOpen = countOpen;
    }

    public int getCountStay() {
        return countStay;
    }

    public void setCountStay(int countStay) {
        this.countStay = countStay;
    }
}
