// Stand-in for NiceVideoPlayer (com.xiao.nicevideoplayer): the controller laid over the video: its
// title, the playing state, a tap to pause or play on, and a full-screen switch.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TxVideoPlayerController extends FrameLayout {
    private final TextView title, status, fullScreen;
    private NiceVideoPlayer player;

    public TxVideoPlayerController(Context context) {
        super(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        title = label(padding, Gravity.TOP);
        status = label(padding, Gravity.CENTER);
        fullScreen = label(padding, Gravity.BOTTOM | Gravity.END);
        title.setBackgroundColor(0x80000000);
        onFullScreenChanged(false);
        // A tap on the view pauses, retries or starts play in this stub; the library's controller
        // uses a tap to show or hide its top and bottom bars, and starts, pauses and retries
        // through buttons of its own.
        setOnClickListener(v -> {
            int state = player.getState();
            if (state == NiceVideoPlayer.STATE_PLAYING) {
                player.pause();
            } else if (state == NiceVideoPlayer.STATE_ERROR) {
                player.release();
                player.start();
            } else {
                player.start();
            }
        });
        fullScreen.setOnClickListener(v -> {
            if (player.isFullScreen()) player.exitFullScreen();
            else player.enterFullScreen();
        });
    }

    private TextView label(int padding, int gravity) {
        TextView label = new TextView(getContext());
        label.setTextColor(Color.WHITE);
        label.setTextSize(15);
        label.setPadding(padding, padding, padding, padding);
        boolean wide = gravity == Gravity.TOP;
        addView(label, new LayoutParams(wide ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return label;
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    void setNiceVideoPlayer(NiceVideoPlayer player) {
        this.player = player;
    }

    void onPlayStateChanged(int state) {
        switch (state) {
            case NiceVideoPlayer.STATE_PREPARING: status.setText("正在加载…"); break;
            case NiceVideoPlayer.STATE_PAUSED: status.setText("已暂停，点击继续"); break;
            case NiceVideoPlayer.STATE_COMPLETED: status.setText("播放完毕，点击重播"); break;
            case NiceVideoPlayer.STATE_ERROR: status.setText("播放失败，点击重试"); break;
            case NiceVideoPlayer.STATE_IDLE: status.setText("点击播放"); break;
            default: status.setText("");
        }
    }

    void onFullScreenChanged(boolean fullScreen) {
        this.fullScreen.setText(fullScreen ? "退出全屏" : "全屏");
    }
}
