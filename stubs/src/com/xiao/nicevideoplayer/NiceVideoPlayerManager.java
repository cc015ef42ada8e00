// Stand-in for NiceVideoPlayer (com.xiao.nicevideoplayer): keeps the one player that plays, so
// starting another releases it and a screen can release it when it closes.
package com.xiao.nicevideoplayer;

/**
 * NiceVideoPlayer's manager also offers suspend, resume and back-press handling; this stub keeps
 * only release.
 */
public class NiceVideoPlayerManager {
    private static NiceVideoPlayerManager instance;
    private NiceVideoPlayer current;

    public static synchronized NiceVideoPlayerManager instance() {
        if (instance == null) instance = new NiceVideoPlayerManager();
        return instance;
    }

    void setCurrentNiceVideoPlayer(NiceVideoPlayer player) {
        if (current != player) releaseNiceVideoPlayer();
        current = player;
    }

    public void releaseNiceVideoPlayer() {
        if (current != null) {
            current.release();
            current = null;
        }
    }
}
