package com.selredex.power.nnine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selredex.power.nnine.activity.ChooseKemuActivity;
import com.selredex.power.nnine.activity.PptImgActivity;
import com.selredex.power.nnine.activity.SimplePlayer;
import com.selredex.power.nnine.activity.TeachActivity;
import com.selredex.power.nnine.entity.DownloadEntity;
import com.selredex.power.nnine.entity.VideoModel;
import com.selredex.power.nnine.fragment.Main1Fragment;
import com.selredex.power.nnine.fragment.PptFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jzfd.sswyqnqbhaliwx.R;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class CoursesTest {

    private static final String STATIC = "https://gcdncs.101.com/v0.1/static/courses/";

    @BeforeClass
    public static void servers() {
        Robo.servers();
    }

    @Test
    public void chosenGradeListsItsCoursesAndSlidesDownload() throws Exception {
        ActivityController<TeachActivity> teach = Robolectric.buildActivity(TeachActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeachActivity.class).putExtra("type", 1)).setup();
        assertEquals("一年级语文课件", courseTitle(teach.get(), 0));

        teach.get().findViewById(R.id.nianji).performClick();
        Intent choose = shadowOf(teach.get()).getNextStartedActivity();
        ChooseKemuActivity chooser = Robolectric.buildActivity(ChooseKemuActivity.class, choose).setup().get();
        chooser.findViewById(R.id.nj3).performClick();
        chooser.findViewById(R.id.shuxue).performClick();
        assertEquals("三年级", ((TextView) chooser.findViewById(R.id.nianji)).getText().toString());
        chooser.findViewById(R.id.complete).performClick();
        assertTrue(chooser.isFinishing());
        SharedPreferences prefs = chooser.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE);
        assertEquals(2, prefs.getInt("nianji", -1));
        assertEquals(1, prefs.getInt("kemu", -1));

        teach.pause().resume();
        assertEquals("三年级", ((TextView) teach.get().findViewById(R.id.nianji)).getText().toString());
        assertEquals("三年级数学课件", courseTitle(teach.get(), 0));
        clickItem(teach.get().findViewById(R.id.list), 0);
        Intent slides = Robo.nextStarted(teach.get());
        assertEquals(PptImgActivity.class.getName(), slides.getComponent().getClassName());
        assertEquals(Arrays.asList(STATIC + "ppt/21/Slide1.png", STATIC + "ppt/21/Slide2.png"),
                slides.getStringArrayListExtra("imgList"));

        PptImgActivity viewer = Robolectric.buildActivity(PptImgActivity.class, slides).setup().get();
        assertEquals(2, ((RecyclerView) viewer.findViewById(R.id.list)).getAdapter().getItemCount());
        menu(viewer, "下载");
        Robo.until(() -> LitePal.findAll(DownloadEntity.class).size() == 1);
        DownloadEntity row = LitePal.findAll(DownloadEntity.class).get(0);
        assertEquals("三年级数学课件", row.getTitle());
        assertEquals(STATIC + "ppt/21/ppt21.pptx", row.getSourceUrl());
        assertArrayEquals(Files.readAllBytes(new File(System.getProperty("stub.data"), "static/courses/ppt/21/ppt21.pptx").toPath()),
                Files.readAllBytes(new File(row.getLocalPath()).toPath()));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        menu(viewer, "分享");
        Intent share = Robo.nextStarted(viewer);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(2, LitePal.findAll(DownloadEntity.class).size());
    }

    @Test
    public void courseFileTheServerLacksFailsTheDownload() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PptImgActivity.class)
                .putExtra("title", "缺失课件")
                .putStringArrayListExtra("imgList", new ArrayList<>(Arrays.asList(STATIC + "ppt/21/Slide1.png")))
                .putExtra("source", STATIC + "ppt/99/ppt99.pptx");
        PptImgActivity viewer = Robolectric.buildActivity(PptImgActivity.class, intent).setup().get();
        menu(viewer, "下载");
        Robo.until(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, LitePal.findAll(DownloadEntity.class).size());
    }

    @Test
    public void videoTabPlaysTheCourseVideo() {
        ActivityController<TeachActivity> teach = Robolectric.buildActivity(TeachActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeachActivity.class).putExtra("type", 1)).setup();
        teach.get().findViewById(R.id.video).performClick();
        assertEquals("一年级语文视频", courseTitle(teach.get(), 0));
        clickItem(teach.get().findViewById(R.id.list), 0);
        Intent player = Robo.nextStarted(teach.get());
        assertEquals(SimplePlayer.class.getName(), player.getComponent().getClassName());
        assertEquals("一年级语文视频", player.getStringExtra("title"));
        assertEquals(STATIC + "video/00/video00.mp4", player.getStringExtra("url"));
    }

    @Test
    public void videoTabListsTwentyVideosAndPlaysOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.<androidx.viewpager.widget.ViewPager>findViewById(R.id.pager).setCurrentItem(2);
        RecyclerView list = findVisible(main, R.id.rv);
        assertEquals(20, list.getAdapter().getItemCount());
        clickItem(list, 1);
        Intent player = Robo.nextStarted(main);
        VideoModel video = VideoModel.getVideos().get(1);
        assertEquals(video.title, player.getStringExtra("title"));
        assertEquals(video.url, player.getStringExtra("url"));
        assertPlays(player, video.url);
    }

    @Test
    public void main1ListsStoreVideosAndPlaysSignedUrl() throws Exception {
        MainActivity main = host(new Main1Fragment());
        RecyclerView list = main.findViewById(R.id.recycler_main1_skills);
        Robo.until(() -> list.getAdapter().getItemCount() == 3);
        clickItem(list, 0);
        Intent player = Robo.nextStarted(main);
        assertEquals("PPT动画技巧.mp4", player.getStringExtra("title"));
        String url = player.getStringExtra("url");
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, response.code());
        }
        main.findViewById(R.id.btn_main1_teach3).performClick();
        Intent teach = Robo.nextStarted(main);
        assertEquals(TeachActivity.class.getName(), teach.getComponent().getClassName());
        assertEquals(3, teach.getIntExtra("type", 0));
    }

    @Test
    public void pptFragmentLoadsGoods() {
        MainActivity main = host(new PptFragment());
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("variant");
        RecyclerView list = f.requireView().findViewById(R.id.rv);
        Robo.until(() -> list.getAdapter().getItemCount() > 0);
        main.findViewById(R.id.btn_teach).performClick();
        Intent teach = Robo.nextStarted(main);
        assertEquals(2, teach.getIntExtra("type", 0));
    }

    private static MainActivity host(Fragment fragment) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "variant").commitNow();
        return main;
    }

    private static void assertPlays(Intent intent, String url) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Robolectric.buildActivity(SimplePlayer.class, intent).setup();
        Robo.until(() -> !players.isEmpty() && players.get(0).isPlaying());
        assertEquals(DataSource.toDataSource(url), shadowOf(players.get(0)).getDataSource());
    }

    private static RecyclerView findVisible(Activity activity, int id) {
        List<View> found = new ArrayList<>();
        Robo.until(() -> {
            found.clear();
            collect(activity.getWindow().getDecorView(), id, found);
            return !found.isEmpty();
        });
        return (RecyclerView) found.get(0);
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id && view.isShown()) found.add(view);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), id, found);
        }
    }

    private static String courseTitle(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.list);
        Robo.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title)).getText().toString();
    }

    private static void clickItem(RecyclerView list, int position) {
        Robo.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Opens the viewer's top-bar menu and taps the item with this text. */
    private static void menu(PptImgActivity viewer, String item) {
        viewer.findViewById(R.id.qmui_dialog_edit_right_icon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> views = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(views, item, View.FIND_VIEWS_WITH_TEXT);
        ((View) views.get(0).getParent()).performClick();
    }
}
