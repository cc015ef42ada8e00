/*
 * A read-only holder for one template: an id, two text fields, and a nested cover whose only field
 * is the image address. It has no setters or defaults, so fields that are never filled stay null,
 * or 0 for id.
 */
package com.selredex.power.nnine.entity.ppt;

/**
 * One template (goods) entry as the template servers send it.
 */
public class DataModel {

    private int id;
    private String title;
    private String name;
    private CoverModel cover;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public CoverModel getCover() {
        return cover;
    }

    public static class CoverModel {
        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
