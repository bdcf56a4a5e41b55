/*
 * Wraps a single int that is fixed when the holder is built and cannot change afterwards.
 */
package com.torletor.messenger.news.youbestmatch.bean.holder;

public class IntHolder {

    private int value;

    public IntHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
