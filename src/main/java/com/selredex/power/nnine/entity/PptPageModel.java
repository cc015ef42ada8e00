/*
 * Pairs a BasePageFragment with an optional Bitmap. The bitmap stays null until setBitmap is
 * called, so getBitmap can return null. Both fields can be replaced later through their setters.
 */
package com.selredex.power.nnine.entity;

import android.graphics.Bitmap;

import com.selredex.power.nnine.fragment.ppt.BasePageFragment;

public class PptPageModel {

    private Bitmap bitmap;
    private BasePageFragment fragment;

    public PptPageModel(BasePageFragment fragment) {
        this.fragment = fragment;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public BasePageFragment getFragment() {
        return fragment;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setFragment(BasePageFragment fragment) {
        this.fragment = fragment;
    }
}
