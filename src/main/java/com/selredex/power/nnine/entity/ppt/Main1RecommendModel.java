/*
 * Holds a message, an int state code and a list of DataModel items, each exposed through a plain
 * getter and setter. Every field stays at its default, null or 0, until it is set, so callers
 * should check getData for null before iterating.
 */
package com.selredex.power.nnine.entity.ppt;

import java.util.List;

public class Main1RecommendModel {

    private String msg;
    private int stateCode;
    private List<DataModel> data;

    public List<DataModel> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStateCode() {
        return stateCode;
    }

    public void setData(List<DataModel> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }
}
