/*
 * Persistable record that extends LitePalSupport and holds a long id plus image, model id and
 * model title strings. It also implements Serializable, so whole instances can go through Java
 * serialization. Every field is read and written through plain getters and setters.
 */
package com.selredex.power.nnine.entity;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class CollectionModel extends LitePalSupport implements Serializable {

    private long id;
    private String img;
    private String modelId;
    private String modelTitle;

    public long getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getModelId() {
        return modelId;
    }

    public String getModelTitle() {
        return modelTitle;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setModelTitle(String modelTitle) {
        this.modelTitle = modelTitle;
    }
}
