// Stand-in for QMUI arch (com.qmuiteam.qmui.arch.SwipeBackLayout), which no reachable registry serves:
// the layout QMUI's arch activities wrap their content in. Swiping from the left edge drags the
// content along and, past a third of the width, finishes the activity, unless swipe-back is off.
package com.qmuiteam.qmui.arch;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    private boolean enableSwipeBack = true;
    private float downX = -1;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public void setEnableSwipeBack(boolean enableSwipeBack) {
        this.enableSwipeBack = enableSwipeBack;
    }

    /** Takes over a touch that starts at the left edge. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (enableSwipeBack && event.getActionMasked() == MotionEvent.ACTION_DOWN
                && event.getX() < 24 * getResources().getDisplayMetrics().density) {
            downX = event.getX();
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (downX < 0) return super.onTouchEvent(event);
        float dx = Math.max(0, event.getX() - downX);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setTranslationX(dx);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downX = -1;
                setTranslationX(0);
                if (event.getActionMasked() == MotionEvent.ACTION_UP && dx > getWidth() / 3f && getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
                break;
        }
        return true;
    }
}
