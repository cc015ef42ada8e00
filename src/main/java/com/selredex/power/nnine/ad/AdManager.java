/*
 * A single process-wide instance that holds an activity and an enabled flag. The activity is held
 * through a WeakReference, so binding it does not keep a finished screen in memory.
 */
package com.selredex.power.nnine.ad;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The shared ad manager that MainActivity binds itself to for ad type 2.
 */
public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    private WeakReference<Activity> activity;
    private boolean enabled = true;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
