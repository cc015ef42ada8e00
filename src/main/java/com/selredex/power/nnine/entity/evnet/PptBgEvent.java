/*
 * Immutable event carrying one string flag, fixed at construction and read back through getFlag.
 */
package com.selredex.power.nnine.entity.evnet;

/**
 * Description: 背景事件
 */
public class PptBgEvent {

    private final String flag;

    public PptBgEvent(String flag) {
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }
}
