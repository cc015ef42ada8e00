/*
 * Video list screen that shows a banner ad and lays the videos out in a two-column grid. It plays
 * a chosen video only after a full ad has been closed. A tap stores the item in currentVideo and
 * calls showAd, and onAdClosed then posts playPendingVideo, which launches the player and clears
 * the stored item.
 */
package com.selredex.power.nnine.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selredex.power.nnine.activity.SimplePlayer;
import com.selredex.power.nnine.ad.AdFragment;
import com.selredex.power.nnine.adapter.VideoAdapter;
import com.selredex.power.nnine.decoration.GridSpaceItemDecoration;
import com.selredex.power.nnine.entity.VideoModel;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

import jzfd.sswyqnqbhaliwx.R;

public class VideoFragment extends AdFragment {

    private VideoAdapter adapter;
    private VideoModel currentVideo;
    private final List<VideoModel> asList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    protected void initView() {
        // The banner is placed into flFeed, which must already be bound before initView runs.
        showBannerAd(flFeed);

        rv.setLayoutManager(new GridLayoutManager(context, 2));
        // Uses the same column count of 2 as the layout manager, with 8dp gaps converted to
        // pixels; at a density of 2, for example, each gap is 16px.
        rv.addItemDecoration(new GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(context, 8), QMUIDisplayHelper.dp2px(context, 8)));
        adapter = new VideoAdapter(VideoModel.getVideos());
        rv.setAdapter(adapter);
        // The lambda only forwards to onItemClick, which reads the item from the field adapter
        // rather than from the listener's argument.
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));

    }

    @Override
    protected void onAdClosed() {
        // Posting to flFeed runs playback later on the UI thread, after the ad-closed callback has
        // returned, rather than starting the player from inside it.
        flFeed.post(() -> playPendingVideo());
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // 记下所选视频，稍后在 onAdClosed 中播放
        currentVideo = this.adapter.getItem(position);
        showAd();
    }

    private void playPendingVideo() {
        if (currentVideo != null) {
            // Uses the title and url stored on the model at tap time.
            SimplePlayer.Launcher.start(getContext(), currentVideo.title, currentVideo.url);
        }
        // Cleared even when nothing was pending, so a later onAdClosed never replays the same
        // video.
        currentVideo = null;
    }

    /**
     * Both views are assigned by VideoFragment_ViewBinding, and initView relies on them being
     * non-null.
     */
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.rv)
    RecyclerView rv;
}
