/*
 * Event describing a page background. It holds an int flag plus either an int array or a picture
 * string, depending on which constructor built it; the other one stays null.
 */
package com.selredex.power.nnine.entity.evnet;

/**
 * Description: 单页背景事件
 */

public class PptPageBgEvent {

    private final int flag;
    private int[] bg;
    private String bgPic;

    public PptPageBgEvent(int flag, int[] bg) {
        this.flag = flag;
        this.bg = bg;
    }

    public int[] getBg() {
        return bg;
    }

    public String getBgPic() {
        return bgPic;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * Wraps the single value in a one-element array so getBg has the same shape for both int
     * constructors; for example, bg 5 is stored as {5}.
     */
    public PptPageBgEvent(int flag, int bg) {
        this.flag = flag;
        this.bg = new int[]{bg};
    }

    /**
     * Only bgPic is set on this path, so getBg returns null for these events.
     */
    public PptPageBgEvent(int flag, String bgPic) {
        this.flag = flag;
        this.bgPic = bgPic;
    }

}
