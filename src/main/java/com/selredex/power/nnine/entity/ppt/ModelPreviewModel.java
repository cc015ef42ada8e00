/*
 * Holds a single DataModel; the cover is reached through getData().getCover().
 */
package com.selredex.power.nnine.entity.ppt;

/**
 * The goods details answer: data is the template, with its cover image.
 */
public class ModelPreviewModel {

    private DataModel data;

    public DataModel getData() {
        return data;
    }
}
