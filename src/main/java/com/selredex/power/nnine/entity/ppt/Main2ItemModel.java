/*
 * Wraps the DataModel entries of one answer; check getData() for null before iterating over it.
 */
package com.selredex.power.nnine.entity.ppt;

import java.util.List;

/**
 * A goods list answer; data stays null when the server sends none.
 */
public class Main2ItemModel {

    private List<DataModel> data;

    public List<DataModel> getData() {
        return data;
    }
}
