/*
 * Robolectric tests that drive the course screens end to end. TeachActivity lists courses for a
 * grade and subject chosen on ChooseKemuActivity, opens slides in PptImgActivity, and downloads
 * the course file there into DownloadEntity rows. Other tests check video lists on MainActivity's
 * pages, with playback through SimplePlayer, and the home-page fragments. Private helpers build
 * activities, wait for lists to bind with Robo.until, and reach into dialogs and view trees to tap
 * items.
 */
package com.selredex.power.nnine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.selredex.power.nnine.activity.ChooseKemuActivity;
import com.selredex.power.nnine.activity.ModelListActivity;
import com.selredex.power.nnine.activity.ModelPreviewActivity;
import com.selredex.power.nnine.activity.MoreActivity;
import com.selredex.power.nnine.activity.PptImgActivity;
import com.selredex.power.nnine.activity.SimplePlayer;
import com.selredex.power.nnine.activity.TeachActivity;
import com.selredex.power.nnine.adapter.Main1ModelAdapter;
import com.selredex.power.nnine.adapter.Main1SkillsAdapter;
import com.selredex.power.nnine.adapter.Main1TeachingAdapter;
import com.selredex.power.nnine.entity.DownloadEntity;
import com.selredex.power.nnine.entity.VideoModel;
import com.selredex.power.nnine.fragment.Main1Fragment;
import com.selredex.power.nnine.fragment.PptFragment;
import com.selredex.power.nnine.fragment.VideoFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import jzfd.sswyqnqbhaliwx.R;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Jobs 12-14: courses (TeachActivity, ChooseKemuActivity, PptImgActivity), videos, Main1Fragment, PptFragment. */
@RunWith(RobolectricTestRunner.class)
public class CoursesTest {

    /**
     * Prefix of every course, slide and file URL the tests expect.
     */
    private static final String STATIC = "https://gcdncs.101.com/v0.1/static/courses/";

    @BeforeClass
    public static void servers() {
        // Runs once before any test of the class, so all tests share its setup.
        Robo.servers();
    }

    @Test
    public void chosenGradeListsItsCoursesWhoseSlidesAndFileOpen() throws Exception {
        // teach(1) opens the courses screen with type 1; setup() takes the activity through
        // create, start and resume.
        ActivityController<TeachActivity> teach = Robolectric.buildActivity(TeachActivity.class, teach(1)).setup();
        showsCourse(teach.get(), "一年级语文课件");

        // grade 3, maths, stored on "complete"; a later choice left by "reset" is not stored
        ChooseKemuActivity chooser = chooser(teach.get());
        chooser.findViewById(R.id.nj3).performClick();
        chooser.findViewById(R.id.shuxue).performClick();
        // The grade label changes at once, before the choice is confirmed.
        assertEquals("三年级", text(chooser, R.id.nianji));
        chooser.findViewById(R.id.complete).performClick();
        assertTrue(chooser.isFinishing());
        // The test relies on TeachActivity picking up the stored choice again when it resumes.
        teach.pause().resume();
        chooser = chooser(teach.get());
        chooser.findViewById(R.id.nj6).performClick();
        // Grade 6 is picked and then reset, which closes the chooser without storing it; the
        // checks below still see grade 3.
        chooser.findViewById(R.id.reset).performClick();
        assertTrue(chooser.isFinishing());
        SharedPreferences prefs = chooser.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE);
        // Stored values are zero-based: grade 3 is kept as 2 and maths as 1.
        assertEquals(2, prefs.getInt("nianji", -1));
        assertEquals(1, prefs.getInt("kemu", -1));

        teach.pause().resume();
        assertEquals("三年级", text(teach.get(), R.id.nianji));
        assertEquals("数学", text(teach.get(), R.id.kemu));
        showsCourse(teach.get(), "三年级数学课件");
        clickItem(teach.get().findViewById(R.id.list), 0);
        Intent slides = Robo.nextStarted(teach.get());
        assertEquals(PptImgActivity.class.getName(), slides.getComponent().getClassName());
        // Both slide URLs of the chosen course arrive as a list extra in order.
        assertEquals(Arrays.asList(STATIC + "ppt/21/Slide1.png", STATIC + "ppt/21/Slide2.png"),
                slides.getStringArrayListExtra("imgList"));

        PptImgActivity viewer = Robolectric.buildActivity(PptImgActivity.class, slides).setup().get();
        assertEquals("三年级数学课件", ((QMUITopBarLayout) viewer.findViewById(R.id.imgTopBar)).getTitleView().getText().toString());
        assertEquals(2, ((RecyclerView) viewer.findViewById(R.id.list)).getAdapter().getItemCount());
        // Must run before the download, which writes into the public folders and shares through
        // FileProvider.
        storage();
        menu(viewer, "下载");
        // The download runs in the background, so the test polls until exactly one row exists.
        Robo.until(() -> LitePal.findAll(DownloadEntity.class).size() == 1);
        DownloadEntity row = LitePal.findAll(DownloadEntity.class).get(0);
        assertEquals("三年级数学课件", row.getTitle());
        assertEquals(STATIC + "ppt/21/ppt21.pptx", row.getSourceUrl());
        assertEquals(STATIC + "ppt/21/Slide1.png", row.getImgPath());
        // The local copy must be byte-for-byte the stubbed file.
        assertArrayEquals(Files.readAllBytes(new File(System.getProperty("stub.data"), "static/courses/ppt/21/ppt21.pptx").toPath()),
                Files.readAllBytes(new File(row.getLocalPath()).toPath()));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // sharing takes the file already downloaded
        menu(viewer, "分享");
        Intent share = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Sharing records a second row, so the table now holds two.
        assertEquals(2, LitePal.findAll(DownloadEntity.class).size());
    }

    @Test
    public void courseFileTheServerLacksFailsAndLeavesNoFile() throws Exception {
        // Source points at a file the stubbed server lacks, while the slides still exist.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PptImgActivity.class)
                .putExtra("title", "缺失课件")
                .putStringArrayListExtra("imgList", new ArrayList<>(Arrays.asList(STATIC + "ppt/21/Slide1.png")))
                .putExtra("source", STATIC + "ppt/99/ppt99.pptx");
        PptImgActivity viewer = Robolectric.buildActivity(PptImgActivity.class, intent).setup().get();
        storage();
        menu(viewer, "下载");
        // Polled, because the failure toast arrives after the background request ends.
        Robo.until(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, LitePal.findAll(DownloadEntity.class).size());
        // nothing cached under the name, so a later try downloads again
        assertFalse(new File(App.getInstance().getDownloadPathWithSlash() + "ppt99.pptx").exists());
    }

    @Test
    public void documentsTypeAndVideoTabPlayTheCourseVideo() {
        // Type 2 opens the document kind of the course list, with its own title.
        TeachActivity teach = Robolectric.buildActivity(TeachActivity.class, teach(2)).setup().get();
        assertEquals("教案文档", ((QMUITopBarLayout) teach.findViewById(R.id.topbar)).getTitleView().getText().toString());
        showsCourse(teach, "一年级语文教案");
        // The video tab switches the same list to videos of the same grade and subject.
        teach.findViewById(R.id.video).performClick();
        showsCourse(teach, "一年级语文视频");
        clickItem(teach.findViewById(R.id.list), 0);
        Intent player = Robo.nextStarted(teach);
        assertEquals(SimplePlayer.class.getName(), player.getComponent().getClassName());
        assertEquals("一年级语文视频", player.getStringExtra("title"));
        assertEquals(STATIC + "video/00/video00.mp4", player.getStringExtra("url"));
    }

    @Test
    public void videoTabListsTwentyVideosAndPlaysOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page 2 of the main pager is the video tab.
        main.<ViewPager>findViewById(R.id.pager).setCurrentItem(2);
        RecyclerView list = fragment(main, VideoFragment.class).requireView().findViewById(R.id.rv);
        assertEquals(20, list.getAdapter().getItemCount());
        clickItem(list, 1);
        Intent player = Robo.nextStarted(main);
        // The second video in VideoModel.getVideos() must match the second row that was tapped.
        VideoModel video = VideoModel.getVideos().get(1);
        assertEquals(video.title, player.getStringExtra("title"));
        assertEquals(video.url, player.getStringExtra("url"));
        assertPlays(player);
    }

    @Test
    public void main1ListsStoreVideosWithCoversAndPlaysSignedUrl() throws Exception {
        // Main1Fragment is placed over MainActivity's content by host, so its views are found on
        // the activity.
        MainActivity main = host(new Main1Fragment());
        RecyclerView list = main.findViewById(R.id.recycler_main1_skills);
        // Items load asynchronously; three are expected from the store.
        Robo.until(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("https://ppt.oss.example/img/PPT/cover2.png", ((Main1SkillsAdapter) list.getAdapter()).getItem(1).getTitle());
        Robo.until(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("PPT动画技巧", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item)).getText().toString());
        clickItem(list, 0);
        Intent player = Robo.nextStarted(main);
        assertEquals("PPT动画技巧.mp4", player.getStringExtra("title"));
        // Fetches the player's URL directly and compares the body with the stubbed file;
        // try-with-resources closes the response.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(player.getStringExtra("url")).build()).execute()) {
            assertEquals(200, response.code());
            assertArrayEquals(Files.readAllBytes(new File(System.getProperty("stub.data"), "oss/video/PPT/PPT动画技巧.mp4").toPath()),
                    response.body().bytes());
        }
        assertPlays(player);

        main.findViewById(R.id.btn_main1_teach3).performClick();
        Intent teach = Robo.nextStarted(main);
        assertEquals(TeachActivity.class.getName(), teach.getComponent().getClassName());
        // The third teaching button opens the courses screen with type 3.
        assertEquals(3, teach.getIntExtra("type", 0));
        main.findViewById(R.id.img_main1_model).performClick();
        Intent models = Robo.nextStarted(main);
        assertEquals(ModelListActivity.class.getName(), models.getComponent().getClassName());
        // The template picture opens the model list for id 36.
        assertEquals(36, models.getIntExtra("id", 0));

        // the home variants' other adapters make their rows: template cards, course rows of both kinds
        ViewGroup parent = main.findViewById(android.R.id.content);
        // Anonymous subclasses, created with { }, let the test build these adapters directly; each
        // call inflates a row and looks up its text view.
        new Main1ModelAdapter() { }.onCreateViewHolder(parent, 0).getView(R.id.tv_item);
        Main1TeachingAdapter teaching = new Main1TeachingAdapter() { };
        teaching.onCreateViewHolder(parent, 0).getView(R.id.tv_item1);
        // View types 0 and 1 are the two kinds of course row.
        teaching.onCreateViewHolder(parent, 1).getView(R.id.tv_item1);
    }

    @Test
    public void pptFragmentListsGoodsAndEachTapOpensItsOwnScreen() {
        MainActivity main = host(new PptFragment());
        View page = fragment(main, PptFragment.class).requireView();
        RecyclerView list = page.findViewById(R.id.rv);
        // the server's 14 graduation templates, less the one the page leaves out
        Robo.until(() -> list.getAdapter().getItemCount() == 13);
        page.findViewById(R.id.btn_more1).performClick();
        Intent more = Robo.nextStarted(main);
        assertEquals(MoreActivity.class.getName(), more.getComponent().getClassName());
        // The first "more" button opens MoreActivity with type 1.
        assertEquals(1, more.getIntExtra("type", -1));
        // the last button's action is not repeated by a grid tap
        clickItem(list, 1);
        Intent preview = Robo.nextStarted(main);
        assertEquals(ModelPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The second grid cell opens the preview for template id 1004.
        assertEquals("1004", preview.getStringExtra("id"));
        page.findViewById(R.id.btn_teach).performClick();
        // The teaching button opens the courses screen with type 2.
        assertEquals(2, Robo.nextStarted(main).getIntExtra("type", 0));

        // a narrow search finds fewer than 13 templates: all of them show
        Robo.loadGoods(fragment(main, PptFragment.class), "6", "毕业答辩模板1");
        Robo.until(() -> list.getAdapter().getItemCount() == 6);
    }

    private static Intent teach(int type) {
        // type selects what TeachActivity lists.
        return new Intent(RuntimeEnvironment.getApplication(), TeachActivity.class).putExtra("type", type);
    }

    private static ChooseKemuActivity chooser(TeachActivity teach) {
        // Tapping the grade label starts the chooser; the test builds that chooser itself from the
        // recorded intent.
        teach.findViewById(R.id.nianji).performClick();
        Intent choose = shadowOf(teach).getNextStartedActivity();
        return Robolectric.buildActivity(ChooseKemuActivity.class, choose).setup().get();
    }

    /** A home variant hosted the way MainActivity hosts its pages. */
    private static MainActivity host(Fragment page) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // commitNow attaches the fragment and creates its view before the method returns.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return main;
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Returns the first attached fragment of the type and fails the test if there is none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** SimplePlayer opened with the intent plays its url once the display gives the video view a surface. */
    private static void assertPlays(Intent intent) {
        String url = intent.getStringExtra("url");
        // Registers the URL with ShadowMediaPlayer (1000 ms long, no preparation delay) so playing
        // it succeeds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer the screen creates; the first one is the one checked.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        SimplePlayer screen = Robolectric.buildActivity(SimplePlayer.class, intent).setup().get();
        // The TextureView sits somewhere inside the player view, so the tree is searched for it.
        TextureView video = (TextureView) find(screen.findViewById(R.id.video_player), v -> v instanceof TextureView);
        // Robolectric draws nothing, so the display's part is done here
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
        // Playback starts after asynchronous preparation, so the test polls.
        Robo.until(() -> players.get(0).isPlaying());
        assertEquals(DataSource.toDataSource(url), shadowOf(players.get(0)).getDataSource());
    }

    /**
     * Robolectric's public folders put inside its external storage, as on a device (FileProvider's
     * external-path, the all-files check), and FileProvider's static roots of earlier tests dropped.
     */
    private static void storage() throws ReflectiveOperationException {
        // Public folders now resolve inside external storage, and a "storage" external directory
        // is added.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ShadowEnvironment.addExternalDir("storage");
        // sCache is static, so it is read with get(null); clearing it makes FileProvider rebuild
        // its roots for the new folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static View find(View view, Predicate<View> match) {
        // Depth-first and parent before children; returns the first match, or null when none is
        // found.
        if (match.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) return found;
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until the course list's first card shows this title. */
    private static void showsCourse(Activity activity, String title) {
        RecyclerView list = activity.findViewById(R.id.list);
        // The first row is checked each time, since the list may rebind after a reload.
        Robo.until(() -> {
            RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
            return first != null && title.equals(((TextView) first.itemView.findViewById(R.id.title)).getText().toString());
        });
    }

    private static void clickItem(RecyclerView list, int position) {
        // Waits until the row at the position is bound before tapping it.
        Robo.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Opens the viewer's top-bar menu and taps the item with this text. */
    private static void menu(PptImgActivity viewer, String item) {
        // Opens the menu dialog; the entry is then found in the latest dialog's view tree.
        viewer.findViewById(R.id.qmui_dialog_edit_right_icon).performClick();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((View) find(root, v -> v instanceof TextView && item.equals(((TextView) v).getText().toString())).getParent()).performClick();
    }
}
