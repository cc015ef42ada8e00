/*
 * Event for deleting or updating a single page. Every constructor is private, so events can only
 * be created through the delete and update factories. Each event carries one of the two flags and
 * the page position, and update events also carry a Bitmap. Readers tell the two kinds apart by
 * comparing getFlag with FLAG_DELETE or FLAG_UPDATE.
 */
package com.selredex.power.nnine.entity.evnet;

import android.graphics.Bitmap;

import com.selredex.power.nnine.base.BaseFragment;

/**
 * Description: 单页删除、更新事件
 */

public class PptPageEvent {

    public static final String FLAG_DELETE = "DELETE";
    public static final String FLAG_UPDATE = "UPDATE";
    private final String flag;

    private final int position;
    private BaseFragment fragment;
    private Bitmap bitmap;

    private PptPageEvent(String flag, int position) {
        this.flag = flag;
        this.position = position;
    }

    /**
     * Delete events carry no bitmap, so getBitmap returns null for them.
     */
    public static PptPageEvent delete(int position) {
        return new PptPageEvent(PptPageEvent.FLAG_DELETE, position);
    }

    /**
     * The argument order is bitmap first, then position, and the private constructor below uses
     * the same order.
     */
    public static PptPageEvent update(Bitmap bitmap, int position) {
        return new PptPageEvent(PptPageEvent.FLAG_UPDATE, bitmap, position);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getFlag() {
        return flag;
    }

    /**
     * Neither factory sets a fragment, so this returns null for any event built by delete or
     * update.
     */
    public BaseFragment getFragment() {
        return fragment;
    }

    public int getPosition() {
        return position;
    }

    private PptPageEvent(String flag, Bitmap bitmap, int pptPosition) {
        this.flag = flag;
        this.position = pptPosition;
        this.bitmap = bitmap;
    }

    private PptPageEvent(String flag, int position, BaseFragment fragment, Bitmap bitmap) {
        this.flag = flag;
        this.position = position;
        this.fragment = fragment;
        this.bitmap = bitmap;
    }
}
