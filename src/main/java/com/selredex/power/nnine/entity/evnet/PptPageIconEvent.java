/*
 * Event carrying a page icon, either as an int or as a picture string. The int constructor leaves
 * pic null, and the string constructor leaves icon at 0.
 */
package com.selredex.power.nnine.entity.evnet;

/**
 * Description: 单页icon事件
 */

public class PptPageIconEvent {

    private int icon;
    private String pic;

    public PptPageIconEvent(int icon) {
        this.icon = icon;
    }

    public int getIcon() {
        return icon;
    }

    public String getPic() {
        return pic;
    }

    public PptPageIconEvent(String pic) {
        this.pic = pic;
    }

}
