/*
 * Robolectric tests that drive the template screens against the stub server. They cover the home
 * page's deck list and recommended grid, the category pager, the "more" and banner lists, the
 * template preview with collect and download, and the collection list. Each test builds real
 * activities, waits through `Robo.until` for network-filled adapters, taps list items and checks
 * the intents they start. Activity results are fed back to check that lists refresh. The stub
 * server starts once for the class, and the ad flags are reset before every test so taps pass
 * through the ad step the same way each time.
 */
package com.selredex.power.nnine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.selredex.power.nnine.activity.CollectionActivity;
import com.selredex.power.nnine.activity.ModelListActivity;
import com.selredex.power.nnine.activity.ModelPreviewActivity;
import com.selredex.power.nnine.activity.MoreActivity;
import com.selredex.power.nnine.activity.PptEditorActivity;
import com.selredex.power.nnine.activity.PptPreviewActivity;
import com.selredex.power.nnine.ad.AdActivity;
import com.selredex.power.nnine.ad.AdConfig;
import com.selredex.power.nnine.ad.AdManager2;
import com.selredex.power.nnine.entity.CollectionModel;
import com.selredex.power.nnine.entity.Main2TypeModel;
import com.selredex.power.nnine.entity.ppt.DataModel;
import com.selredex.power.nnine.entity.ppt.ModelListModel;
import com.selredex.power.nnine.fragment.CollectionFragment;
import com.selredex.power.nnine.fragment.Main2Fragment;
import com.selredex.power.nnine.fragment.Main2ItemFragment;
import com.selredex.power.nnine.fragment.Main3Fragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jzfd.sswyqnqbhaliwx.R;

/**
 * The LitePal row counts asserted below (one row after a single collect) rely on each test
 * starting with an empty collection table.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {

    /**
     * The application is used to build intents, grant permissions and read string resources.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void servers() {
        // Started once for the whole class; every test's network calls go to it.
        Robo.servers();
    }

    /** The ad step goes through the started ad SDK (which serves no ads), as after the launcher. */
    @Before
    public void adSdk() {
        // These static flags survive between tests, so they are reset each time. Ads stay on, the
        // first-show flag is set so the next tap goes through the ad step (the home test checks
        // that the flag flips to false), and a zero delay keeps the step from waiting.
        AdConfig.closeAd = false;
        AdActivity.isFirstShow = true;
        AdActivity.adDelayMillis = 0;
        // The callbacks are empty because no test waits on the init outcome.
        AdManager2.init(new TTAdSdk.Callback() {
            @Override
            public void success() {
            }

            @Override
            public void fail(int code, String msg) {
            }
        });
    }

    @Test
    public void homeListsDecksNewestFirstAndRecommendedTemplates() {
        // Decks are plain directories in the app's cache temp folder. Their modification times of
        // 1,000,000 ms and 2,000,000 ms fix the order, so "newer" must be listed first.
        File decks = new File(App.getInstance().getCacheTempPath());
        File older = deck(decks, "older", 1_000_000L);
        File newer = deck(decks, "newer", 2_000_000L);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = fragment(main, Main3Fragment.class).requireView();
        // The home list's data is the deck paths, sorted newest first.
        assertEquals(Arrays.asList(newer.getPath(), older.getPath()), data(home.findViewById(R.id.recycler_main3)));

        RecyclerView grid = home.findViewById(R.id.rv2);
        // The recommended grid fills only after the network reply arrives, so the test waits
        // before counting.
        Robo.until(() -> !data(grid).isEmpty());
        // the server's 14 graduation templates, less the one the home page leaves out
        assertEquals(13, data(grid).size());
        assertFalse(((QMUIEmptyView) home.findViewById(R.id.empty_main3)).isShowing());
        // Position 1 of the grid is the template with id "1004" and title "毕业答辩模板2", as the next
        // asserts show.
        click(grid, 1);
        Intent preview = Robo.nextStarted(main);
        assertFalse("the tap went through the ad step", AdActivity.isFirstShow);
        assertEquals(ModelPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("1004", preview.getStringExtra("id"));
        assertEquals("毕业答辩模板2", preview.getStringExtra("title"));

        home.findViewById(R.id.iv_more).performClick();
        Intent more = Robo.nextStarted(main);
        assertEquals(MoreActivity.class.getName(), more.getComponent().getClassName());
        // The home page's more button always asks for list type 0.
        assertEquals(0, more.getIntExtra("type", -1));
        home.findViewById(R.id.btn_create).performClick();
        assertEquals(PptEditorActivity.class.getName(), Robo.nextStarted(main).getComponent().getClassName());

        // a narrow search finds fewer than 13 templates: all of them show
        Robo.loadGoods(fragment(main, Main3Fragment.class), "6", "毕业答辩模板1");
        Robo.until(() -> data(grid).size() == 6);
    }

    @Test
    public void homeDeckListFollowsPreviewAndEditorResults() {
        File decks = new File(App.getInstance().getCacheTempPath());
        File older = deck(decks, "older", 1_000_000L);
        File newer = deck(decks, "newer", 2_000_000L);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = fragment(main, Main3Fragment.class).requireView();
        RecyclerView mine = home.findViewById(R.id.recycler_main3);

        // The list is newest first, so position 1 is the older deck.
        click(mine, 1);
        // Opening a local deck starts the preview at once, so no wait is needed here.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(PptPreviewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(older.getPath(), open.getStringExtra("path"));
        // A cancelled result leaves both decks listed.
        shadowOf(main).receiveResult(open, Activity.RESULT_CANCELED, null);
        assertEquals(2, data(mine).size());
        // The "older" directory still exists on disk, yet an OK result removes it from the list.
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, null); // the deck was deleted there
        assertEquals(Arrays.asList(newer.getPath()), data(mine));

        home.findViewById(R.id.btn_create).performClick();
        Intent create = Robo.nextStarted(main);
        // An OK result with no "path" extra adds nothing. The next result with a path puts that
        // deck at the front, ahead of "newer".
        shadowOf(main).receiveResult(create, Activity.RESULT_OK, new Intent());
        shadowOf(main).receiveResult(create, Activity.RESULT_OK, new Intent().putExtra("path", decks + "/made"));
        assertEquals(Arrays.asList(decks + "/made", newer.getPath()), data(mine));
    }

    @Test
    public void categoryPagesLoadTheirGoodsAndFavouritesOpensCollection() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        View page = fragment(main, Main2Fragment.class).requireView();
        ViewPager categories = page.findViewById(R.id.vp_main2);
        List<Main2TypeModel> models = Main2TypeModel.getModels();
        // There is one pager page per entry in `Main2TypeModel.getModels`: 20 pages, with titles
        // in the same order.
        assertEquals(20, categories.getAdapter().getCount());
        assertEquals(models.get(19).getTitle(), categories.getAdapter().getPageTitle(19));

        // Tapping entry 5 in the category button list moves the pager to page 5.
        click(page.findViewById(R.id.btnList), 5);
        assertEquals(5, categories.getCurrentItem());
        // `requireView` throws on a fragment without a view, so `getItem(5)` here has to return
        // the page already shown.
        Fragment festival = ((FragmentPagerAdapter) categories.getAdapter()).getItem(5);
        RecyclerView goods = festival.requireView().findViewById(R.id.recycler_main2);
        Robo.until(() -> !data(goods).isEmpty());
        // The server sends two goods for this category, each titled with the category's own title
        // as a prefix.
        assertEquals(2, data(goods).size());
        for (Object item : data(goods)) {
            assertTrue(((DataModel) item).getTitle().startsWith(models.get(5).getTitle()));
        }
        click(goods, 1);
        Intent preview = Robo.nextStarted(main);
        assertEquals(ModelPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview receives the tapped item's numeric id, passed as a string extra.
        assertEquals(String.valueOf(((DataModel) data(goods).get(1)).getId()), preview.getStringExtra("id"));

        page.findViewById(R.id.ivFavorite).performClick();
        assertEquals(CollectionActivity.class.getName(), Robo.nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void emptyCategoryAndEmptyBannerShowNoData() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Category "99" has no goods on the server. The fragment is added straight to the
        // activity's content view so it can be checked without the pager.
        Main2ItemFragment none = Main2ItemFragment.Factory.newInstance("99", "没有的分类");
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, none).commitNow();
        View empty = none.requireView().findViewById(R.id.emptyView);
        // The empty view's message appears once the empty reply is handled, so the test polls its
        // visible text.
        Robo.until(() -> text(empty).contains("暂无数据"));
        assertTrue(data(none.requireView().findViewById(R.id.recycler_main2)).isEmpty());

        // A banner list with id 99 is empty as well and shows the same message.
        ModelListActivity banner = Robolectric.buildActivity(ModelListActivity.class,
                new Intent(app, ModelListActivity.class).putExtra("id", 99)).setup().get();
        View bannerEmpty = banner.findViewById(R.id.empty_model_list);
        Robo.until(() -> text(bannerEmpty).contains("暂无数据"));
    }

    @Test
    public void moreAndBannerListsOpenPreviews() {
        // type 0: the 14 company templates less the five the page leaves out
        RecyclerView company = moreList(0, 9, "企业宣传");
        click(company, 0);
        // The grid's context is the `MoreActivity`, which is where the started intent is recorded.
        Intent preview = Robo.nextStarted((Activity) company.getContext());
        assertEquals(ModelPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("1005", preview.getStringExtra("id"));
        // type 1: the 14 holiday homework templates less one
        moreList(1, 13, "假期作业");
        // a narrow search finds fewer than 12 templates: all of them show
        Robo.loadGoods(company.getContext(), "7", "企业宣传模板1");
        Robo.until(() -> data(company).size() == 6);

        ModelListActivity banner = Robolectric.buildActivity(ModelListActivity.class,
                new Intent(app, ModelListActivity.class).putExtra("id", 36).putExtra("title", "工作精选主题模板")).setup().get();
        RecyclerView list = banner.findViewById(R.id.recycler_model_list);
        Robo.until(() -> !data(list).isEmpty());
        assertEquals(4, data(list).size());
        click(list, 2);
        // A tap on a banner row starts the preview at once, so the intent is read without waiting.
        preview = shadowOf(banner).getNextStartedActivity();
        assertEquals("1009", preview.getStringExtra("id"));
        assertEquals("述职报告模板1", preview.getStringExtra("title"));
        // The row's goods id is the int 1009, while the preview intent carries it as the string
        // "1009".
        assertEquals(1009, ((ModelListModel.ThisDataModel.ClassifysModel) data(list).get(2)).getGoods().getId());
    }

    @Test
    public void previewShowsTemplateCollectsAndDownloads() throws Exception {
        Intent open = preview("1003", "毕业答辩模板1");
        ModelPreviewActivity first = Robolectric.buildActivity(ModelPreviewActivity.class, open).setup().get();
        SubsamplingScaleImageView image = first.findViewById(R.id.ssiv_preview_model);
        // The preview image loads asynchronously; `hasImage` turns true only once it is decoded.
        Robo.until(image::hasImage);
        assertFalse(((QMUIEmptyView) first.findViewById(R.id.empty_preview_model)).isShowing());

        // The right top-bar image toggles collection. The first tap saves one row holding the id,
        // the title and the cover image URL taken from the loaded details.
        first.findViewById(R.id.top_bar_right_image).performClick();
        List<CollectionModel> rows = LitePal.findAll(CollectionModel.class);
        assertEquals(1, rows.size());
        assertEquals("1003", rows.get(0).getModelId());
        assertEquals("毕业答辩模板1", rows.get(0).getModelTitle());
        assertEquals("https://api.templates.example/images/cover4.png", rows.get(0).getImg());

        // Storage access is granted before the download button is tapped.
        allFilesAccess();
        // Downloads go into a folder named after the app inside the public Downloads directory,
        // one file per template id with a `.pptx` extension.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                app.getString(R.string.app_name));
        first.findViewById(R.id.top_bar_right_image1).performClick();
        // The download reports through a dialog, read here through `tip()`.
        Robo.until(() -> tip().contains("下载成功"));
        // The saved file must match the server's file byte for byte.
        assertArrayEquals(served("1003.pptx"), Files.readAllBytes(new File(folder, "1003.pptx").toPath()));
        first.findViewById(R.id.top_bar_right_image1).performClick();
        Robo.until(() -> tip().contains("PPT已下载")); // already there: not fetched again
        // The tip text under the preview ends with the download folder's path.
        assertTrue(((TextView) first.findViewById(R.id.downtip)).getText().toString().endsWith(folder.getPath()));
        first.finish();
        // Leaving without changing the collected state returns `RESULT_CANCELED`; `again` below
        // returns OK after uncollecting.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(first).getResultCode());

        // another template is its own file, fetched beside the first
        ModelPreviewActivity second = Robolectric.buildActivity(ModelPreviewActivity.class, preview("1043", "毕业答辩模板3")).setup().get();
        second.findViewById(R.id.top_bar_right_image1).performClick();
        Robo.until(() -> tip().contains("下载成功"));
        assertArrayEquals(served("1043.pptx"), Files.readAllBytes(new File(folder, "1043.pptx").toPath()));
        // The first download is left as it was after the second template is fetched.
        assertArrayEquals(served("1003.pptx"), Files.readAllBytes(new File(folder, "1003.pptx").toPath()));

        // a new screen of the same template finds it collected: the button now uncollects it
        ModelPreviewActivity again = Robolectric.buildActivity(ModelPreviewActivity.class, open).setup().get();
        again.findViewById(R.id.top_bar_right_image).performClick();
        assertTrue(LitePal.findAll(CollectionModel.class).isEmpty());
        again.finish();
        // `RESULT_OK` tells the caller the collection changed. The collection tests feed this code
        // back to refresh their lists.
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
    }

    @Test
    public void previewOfUnknownTemplateFailsAndNoIdCloses() {
        ModelPreviewActivity unknown = Robolectric.buildActivity(ModelPreviewActivity.class,
                preview("424242", "没有的模板")).setup().get();
        View empty = unknown.findViewById(R.id.empty_preview_model);
        // Id 424242 is unknown to the server, so the empty view shows a load failure together with
        // a retry label.
        Robo.until(() -> text(empty).contains("加载失败"));
        assertTrue(text(empty).contains("重新加载"));

        // collected without details: the row keeps no image
        unknown.findViewById(R.id.top_bar_right_image).performClick();
        // The row is saved even though the details never loaded.
        assertEquals("424242", LitePal.findAll(CollectionModel.class).get(0).getModelId());

        allFilesAccess();
        unknown.findViewById(R.id.top_bar_right_image1).performClick();
        // The download of an unknown template ends in a failure tip instead of a file.
        Robo.until(() -> tip().contains("下载失败"));

        // An intent without an "id" finishes the screen during setup and shows a toast.
        ModelPreviewActivity noId = Robolectric.buildActivity(ModelPreviewActivity.class,
                new Intent(app, ModelPreviewActivity.class)).setup().get();
        assertTrue(noId.isFinishing());
        assertEquals("模板有误！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collectionListsSavedTemplatesAndDropsUncollected() {
        // Rows are saved directly in LitePal, and the list shows them in save order.
        collect("1003", "毕业答辩模板1");
        collect("1009", "述职报告模板1");
        CollectionActivity saved = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        RecyclerView list = saved.findViewById(R.id.recycler_collection);
        assertEquals(Arrays.asList("1003", "1009"), modelIds(list));

        click(list, 1);
        Intent open = shadowOf(saved).getNextStartedActivity();
        assertEquals(ModelPreviewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("述职报告模板1", open.getStringExtra("title"));
        ModelPreviewActivity preview = Robolectric.buildActivity(ModelPreviewActivity.class, open).setup().get();
        preview.findViewById(R.id.top_bar_right_image).performClick(); // uncollect
        preview.finish();
        // The preview's own result code, OK after the uncollect, is passed back. The list then
        // drops "1009".
        shadowOf(saved).receiveResult(open, shadowOf(preview).getResultCode(), null);
        assertEquals(Arrays.asList("1003"), modelIds(list));
        click(list, 0);
        // A cancelled return from a preview leaves the list unchanged.
        shadowOf(saved).receiveResult(shadowOf(saved).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("1003"), modelIds(list));

        // the page form of the list
        collect("1010", "述职报告模板2");
        // The page form of the list is hosted in a fresh main activity. It shows "1003" and the
        // new "1010"; "1009" is absent because it was uncollected above.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CollectionFragment page = new CollectionFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView pageList = page.requireView().findViewById(R.id.recycler_collection);
        assertEquals(Arrays.asList("1003", "1010"), modelIds(pageList));
        click(pageList, 0);
        Intent fromPage = shadowOf(main).getNextStartedActivity();
        assertEquals("1003", fromPage.getStringExtra("id"));
        // The row is deleted from LitePal directly, and the OK result then leaves only "1010" in
        // the page's list.
        LitePal.deleteAll(CollectionModel.class, "modelId=?", "1003");
        shadowOf(main).receiveResult(fromPage, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("1010"), modelIds(pageList));
    }

    /**
     * Opens the more screen for the given type, waits for the network data, and checks the item
     * count and each title's category prefix. It returns the grid so callers can tap it or reload
     * it.
     */
    private RecyclerView moreList(int type, int count, String category) {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class,
                new Intent(app, MoreActivity.class).putExtra("type", type)).setup().get();
        RecyclerView grid = more.findViewById(R.id.rv);
        Robo.until(() -> !data(grid).isEmpty());
        assertEquals(count, data(grid).size());
        for (Object item : data(grid)) {
            assertTrue(((DataModel) item).getTitle().startsWith(category));
        }
        return grid;
    }

    /** All-files access granted; Robolectric's storage then has a volume for the check to look at. */
    private void allFilesAccess() {
        // The manage-storage permission alone is not enough: Robolectric also needs an external
        // directory registered before storage can be checked.
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        ShadowEnvironment.addExternalDir("storage");
    }

    private static byte[] served(String file) throws IOException {
        // Reads the server's copy of a file from the directory named by the `stub.data` system
        // property, so downloads can be compared byte for byte.
        return Files.readAllBytes(new File(System.getProperty("stub.data"), "files/" + file).toPath());
    }

    /**
     * The id is passed as a string extra, as the list screens pass it.
     */
    private Intent preview(String id, String title) {
        return new Intent(app, ModelPreviewActivity.class).putExtra("id", id).putExtra("title", title);
    }

    /**
     * Saves a collection row without opening a screen. Every row gets the same cover image URL.
     */
    private static void collect(String id, String title) {
        CollectionModel row = new CollectionModel();
        row.setModelId(id);
        row.setModelTitle(title);
        row.setImg("https://api.templates.example/images/cover1.png");
        row.save();
    }

    /**
     * `mkdirs` must create the directory, so a deck of that name must not exist yet. The fixed
     * modification time decides its place in the newest-first list.
     */
    private static File deck(File decks, String name, long modified) {
        File deck = new File(decks, name);
        assertTrue(deck.mkdirs());
        assertTrue(deck.setLastModified(modified));
        return deck;
    }

    /**
     * Looks only at the activity's own fragment manager, not at child fragments. It returns the
     * first instance of the type, or fails the test if none is attached.
     */
    private static <T> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    private static List<?> data(RecyclerView list) {
        // Every list checked here uses a `BaseQuickAdapter`. The data is read again on each call,
        // so polling lambdas see updates.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static List<String> modelIds(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (Object row : data(list)) {
            // Only valid for collection lists, whose rows are `CollectionModel`.
            ids.add(((CollectionModel) row).getModelId());
        }
        return ids;
    }

    /** Taps the list's item at position once it is laid out. */
    private static void click(RecyclerView list, int position) {
        // A view holder exists only once its position is laid out. The list scrolls there first,
        // then the looper runs until the holder appears.
        list.scrollToPosition(position);
        Robo.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The text of the latest dialog (the screen's tip). */
    private static String tip() {
        // With no dialog shown yet it returns an empty string, so a `contains` check keeps waiting
        // instead of failing on null.
        return ShadowDialog.getLatestDialog() == null ? "" : text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** All the visible text in a view and its children. */
    private static String text(View view) {
        StringBuilder text = new StringBuilder();
        // A view that is not visible contributes nothing, and neither do its children. Each text
        // is followed by a newline so separate labels don't run together.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
