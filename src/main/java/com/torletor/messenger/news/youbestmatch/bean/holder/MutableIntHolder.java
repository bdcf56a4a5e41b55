/*
 * Wraps a single int that can be read and replaced, so it can be shared and updated from code that
 * cannot reassign a local variable.
 */
package com.torletor.messenger.news.youbestmatch.bean.holder;

public class MutableIntHolder {
    private int value;

    public MutableIntHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
