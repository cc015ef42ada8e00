/*
 * Robolectric tests for the slide editor (PptEditorActivity), the deck lists (ProductActivity,
 * PptActivity) and the deck preview. Most tests start from editor(), which prepares shared storage
 * and waits for the first page's snapshot bitmap. They then tap panels, lists and dialog entries
 * through the view helpers. Page fragments, backgrounds and StickerViews are reached through the
 * page strip's adapter, while decks are folders of numbered JPEGs under the app's temp cache path.
 */
package com.selredex.power.nnine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static java.util.stream.Collectors.toList;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.selredex.power.nnine.activity.PptActivity;
import com.selredex.power.nnine.activity.PptContentEditActivity;
import com.selredex.power.nnine.activity.PptEditorActivity;
import com.selredex.power.nnine.activity.PptPreviewActivity;
import com.selredex.power.nnine.activity.ProductActivity;
import com.selredex.power.nnine.adapter.FragmentAdapter;
import com.selredex.power.nnine.adapter.PptColorAdapter;
import com.selredex.power.nnine.adapter.PptPageAdapter;
import com.selredex.power.nnine.entity.PptPageModel;
import com.selredex.power.nnine.fragment.ppt.BgFragment;
import com.selredex.power.nnine.fragment.ppt.IconFragment;
import com.selredex.power.nnine.fragment.ppt.Page1Fragment;
import com.selredex.power.nnine.fragment.ppt.Page2Fragment;
import com.selredex.power.nnine.fragment.ppt.Page3Fragment;
import com.selredex.power.nnine.fragment.ppt.Page4Fragment;
import com.selredex.power.nnine.fragment.ppt.TextFragment;
import com.selredex.power.nnine.view.stickers.DrawableSticker;
import com.selredex.power.nnine.view.stickers.StickerView;
import com.selredex.power.nnine.view.stickers.TextSticker;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import jzfd.sswyqnqbhaliwx.R;

/** Jobs 9-11: the slide editor, the lists of exported decks, and the deck preview. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    @BeforeClass
    public static void servers() {
        Robo.servers();
    }

    @Test
    public void deckFromEveryLayoutIsSavedAsJpegsAndOpensProducts() {
        // Starts with one blank page, index 0.
        PptEditorActivity editor = editor();
        String[] layouts = {"标题-副标题", "标题-文本", "纯文本", "空白页"};
        Class<?>[] kinds = {Page1Fragment.class, Page2Fragment.class, Page3Fragment.class, Page4Fragment.class};
        for (int i = 0; i < 4; i++) {
            // The add button opens a layout dialog, and choose taps the entry with the layout's
            // name.
            tap(editor, R.id.iv_ppt_add);
            choose(layouts[i]);
            // The editor already has page 0, so the i-th added page has index i + 1.
            int n = i + 1;
            // A page counts as ready once its snapshot bitmap exists.
            Robo.until(() -> page(editor, n).getBitmap() != null);
            assertEquals(kinds[i], page(editor, n).getFragment().getClass());
            assertTrue(page(editor, n).getFragment().isVisible());
            // Only the newest page is shown; the previous one stays attached but hidden.
            assertTrue(page(editor, n - 1).getFragment().isHidden());
        }
        // Page 2 again from the page strip: a colour background and an icon.
        tap(itemView(editor.findViewById(R.id.recycler_ppt_page), 1));
        assertTrue(page(editor, 1).getFragment().isVisible());
        tap(editor, R.id.qib_ppt_bg);
        // The fifth colour swatch gives the background #F44336.
        cell(tab(editor, R.id.vp_ppt_bg, 0), R.id.recycler_ppt_bg_color, 4);
        assertEquals(Color.parseColor("#F44336"), ((ColorDrawable) bg(editor, 1)).getColor());
        // a swatch's row bound again as the first cell shows the no-colour icon untinted
        RecyclerView colours = tab(editor, R.id.vp_ppt_bg, 0).findViewById(R.id.recycler_ppt_bg_color);
        PptColorAdapter swatches = (PptColorAdapter) colours.getAdapter();
        // A row holder is bound to a swatch and then reused for the first cell, which must not
        // keep the tint.
        BaseViewHolder row = swatches.onCreateViewHolder(colours, 0);
        swatches.onBindViewHolder(row, 4);
        swatches.onBindViewHolder(row, 0);
        assertNull(((ImageView) row.getView(R.id.iv_item1)).getColorFilter());
        editor.onBackPressed(); // closes the panel only
        idle();
        assertEquals(View.GONE, editor.findViewById(R.id.ll_ppt_bg).getVisibility());
        assertFalse(editor.isFinishing());
        tap(editor, R.id.qib_ppt_icon);
        // The second icon cell adds a DrawableSticker to page 1 and selects it.
        cell(tab(editor, R.id.vp_ppt_icon, 0), R.id.recycler_ppt_icon, 1);
        assertTrue(stickers(editor, 1).getCurrentSticker() instanceof DrawableSticker);

        // The last page is deleted through its menu: the one before it shows.
        tap(itemView(editor.findViewById(R.id.recycler_ppt_page), 4));
        deletePage(editor, 4);
        assertEquals(4, pages(editor).getItemCount());
        // After the delete, the page before it, index 3, is visible.
        assertTrue(page(editor, 3).getFragment().isVisible());

        Dialog name = saveDialog(editor);
        ((EditText) name.findViewById(R.id.et_ppt_name)).setText(" deck ");
        name.findViewById(R.id.tv_confirm).performClick();
        Intent next = Robo.nextStarted(editor);
        assertEquals(ProductActivity.class.getName(), next.getComponent().getClassName());
        File deck = new File(App.getInstance().getCacheTempPath(), "deck");
        // The saved folder's path is returned to the caller as the "path" extra.
        assertEquals(deck.getPath(), shadowOf(editor).getResultIntent().getStringExtra("path"));
        assertTrue(editor.isFinishing());
        // One JPEG per remaining page, named 0000.jpg to 0003.jpg.
        for (int i = 0; i < 4; i++) assertTrue(new File(deck, String.format("%04d.jpg", i)).length() > 0);
    }

    @Test
    public void savingRefusesNoPermissionNoPagesEmptyAndExistingNames() {
        PptEditorActivity editor = editor();
        // Without all-files access the system page is asked; back without it, nothing is saved.
        allFilesAccess(AppOpsManager.MODE_ERRORED);
        tap(editor, R.id.top_bar_right_image);
        Intent settings = shadowOf(editor).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        shadowOf(editor).receiveResult(settings, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("PPT：未获得所需权限", ShadowToast.getTextOfLatestToast());
        // No name dialog follows a refused permission.
        assertNull(ShadowDialog.getLatestDialog());

        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        Dialog name = saveDialog(editor);
        EditText field = name.findViewById(R.id.et_ppt_name);
        // A blank name keeps the dialog open and shows an error text in it.
        field.setText("   ");
        tap(name.findViewById(R.id.tv_confirm));
        assertTrue(name.isShowing());
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请输入PPT名称"));
        // An existing folder with the same name refuses the save with a toast.
        assertTrue(new File(App.getInstance().getCacheTempPath(), "old").mkdirs());
        field.setText("old");
        tap(name.findViewById(R.id.tv_confirm));
        assertTrue(name.isShowing());
        assertEquals("文件已存在！", ShadowToast.getTextOfLatestToast());
        tap(name.findViewById(R.id.tv_cancel));
        assertFalse(name.isShowing());
        // Cancelling leaves the editor without starting any screen.
        assertNull(shadowOf(editor).getNextStartedActivity());

        // With its only page deleted the deck can't be saved.
        deletePage(editor, 0);
        assertEquals(0, pages(editor).getItemCount());
        // The earlier dialog is forgotten so the next check sees only what the save button does
        // now.
        ShadowDialog.reset();
        tap(editor, R.id.top_bar_right_image);
        assertEquals("最少一张幻灯片！", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backgroundsFromGradientsPickedColoursImagesAndAlbum() throws IOException {
        PptEditorActivity editor = editor();
        tap(editor, R.id.qib_ppt_bg);
        tap(editor, R.id.tv_ppt_bg_gradient);
        // The gradients tab, index 1 of the background pager; its view is reused across pages
        // below.
        Fragment gradients = fragment(editor, R.id.vp_ppt_bg, 1);
        tap(gradients.getView().findViewById(R.id.fl_gradient1));
        int[] first = {Color.parseColor("#8360C3"), Color.parseColor("#2EBF91")};
        assertArrayEquals(first, ((GradientDrawable) bg(editor, 0)).getColors());

        // On a new page, its second stop from the colour picker: red 0, green 0, blue 255.
        tap(editor, R.id.iv_ppt_add);
        choose("空白页");
        tap(editor, R.id.qib_ppt_bg);
        // The first gradient is applied to the new page before its third control opens a colour
        // picker dialog fragment.
        tap(gradients.getView().findViewById(R.id.fl_gradient1));
        tap(gradients.getView().findViewById(R.id.iv_gradient3_color));
        AlertDialog picker = (AlertDialog) ((DialogFragment) gradients.getChildFragmentManager()
                .findFragmentByTag("gradient3_color")).getDialog();
        // The picker's seek bars are collected in view order: red, green, blue.
        List<View> bars = all(picker.getWindow().getDecorView()).filter(v -> v instanceof SeekBar).collect(toList());
        ((SeekBar) bars.get(0)).setProgress(0);
        ((SeekBar) bars.get(1)).setProgress(0);
        ((SeekBar) bars.get(2)).setProgress(255);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // Only the second stop changes, and only on page 1; page 0 keeps its own gradient.
        assertArrayEquals(new int[]{first[0], Color.BLUE}, ((GradientDrawable) bg(editor, 1)).getColors());
        assertArrayEquals(first, ((GradientDrawable) bg(editor, 0)).getColors());
        tap(itemView(editor.findViewById(R.id.recycler_ppt_page), 0));
        tap(editor, R.id.qib_ppt_bg);

        tap(gradients.getView().findViewById(R.id.fl_gradient2));
        // The second gradient has three stops and shows its colour control.
        assertEquals(3, ((GradientDrawable) bg(editor, 0)).getColors().length);
        assertEquals(View.VISIBLE, gradients.getView().findViewById(R.id.iv_gradient2_color).getVisibility());
        tap(gradients.getView().findViewById(R.id.iv_gradient));
        // The plain control resets the background to a white ColorDrawable.
        assertEquals(Color.WHITE, ((ColorDrawable) bg(editor, 0)).getColor());

        // Bundled images: the third cell is the first image, the second one is "none".
        tap(editor, R.id.tv_ppt_bg_img);
        View images = tab(editor, R.id.vp_ppt_bg, 2);
        cell(images, R.id.recycler_ppt_bg_img, 2);
        // The resource id shows the background came from the first bundled image.
        assertEquals(R.mipmap.ic_ppt_bg_img01, shadowOf(bg(editor, 0)).getCreatedFromResId());
        cell(images, R.id.recycler_ppt_bg_img, 1);
        assertEquals(Color.WHITE, ((ColorDrawable) bg(editor, 0)).getColor());

        // The album cell: a cancelled pick changes nothing, a picked picture becomes the background.
        cell(images, R.id.recycler_ppt_bg_img, 0);
        pick(editor, null);
        // A cancelled pick leaves the white colour background.
        assertTrue(bg(editor, 0) instanceof ColorDrawable);
        cell(images, R.id.recycler_ppt_bg_img, 0);
        pick(editor, picture());
        // The picked file decodes asynchronously, so the test polls.
        Robo.until(() -> bg(editor, 0) instanceof BitmapDrawable);
    }

    @Test
    public void panelsComeBackWhenTheSystemRebuildsTheEditor() {
        // Storage must be set before the editor is built.
        sharedStorage();
        ActivityController<PptEditorActivity> screen = Robolectric.buildActivity(PptEditorActivity.class).setup();
        // All three panels are opened so their fragments exist before the rebuild.
        tap(screen.get(), R.id.qib_ppt_bg);
        tap(screen.get(), R.id.qib_ppt_icon);
        tap(screen.get(), R.id.qib_ppt_text);
        PptEditorActivity editor = screen.recreate().get();
        // The count is exact, so a rebuild that lost or added panel fragments fails.
        assertEquals(7, editor.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BgFragment || f instanceof IconFragment || f instanceof TextFragment).count());
        // The rebuilt editor has its single page and snapshot again.
        Robo.until(() -> page(editor, 0).getBitmap() != null);
        assertEquals(1, pages(editor).getItemCount());
    }

    @Test
    public void iconsFromBothSetsAndTheAlbumAreMovedScaledAndDeleted() throws IOException {
        PptEditorActivity editor = editor();
        StickerView view = stickers(editor, 0);
        tap(editor, R.id.qib_ppt_icon);
        tap(editor, R.id.tv_ppt_icon2);
        View set2 = tab(editor, R.id.vp_ppt_icon, 1);
        cell(set2, R.id.recycler_ppt_icon, 1);
        // Adding an icon selects it.
        DrawableSticker icon = (DrawableSticker) view.getCurrentSticker();

        // A touch selects the icon; dragging moves it and takes a new page snapshot.
        float[] c = icon.corners();
        // The centre, taken from the top-left and bottom-right corners, is away from both handles,
        // so the touch selects and drags.
        float cx = (c[0] + c[4]) / 2, cy = (c[1] + c[5]) / 2;
        Bitmap before = page(editor, 0).getBitmap();
        touch(view, MotionEvent.ACTION_DOWN, cx, cy);
        assertSame(icon, view.getCurrentSticker());
        touch(view, MotionEvent.ACTION_MOVE, cx + 30, cy + 20);
        touch(view, MotionEvent.ACTION_UP, cx + 30, cy + 20);
        // Lets the editor take its new snapshot after the drag.
        idle();
        // A 30, 20 move shifts the top-left corner by the same amount.
        assertEquals(c[0] + 30, icon.corners()[0], 0.01f);
        assertEquals(c[1] + 20, icon.corners()[1], 0.01f);
        // A new bitmap object shows a new snapshot was taken.
        assertNotSame(before, page(editor, 0).getBitmap());

        // The bottom-right handle scales it: twice as far out, twice as big.
        c = icon.corners();
        // The target lies twice as far from the centre as the bottom-right corner. Example:
        // corners 100 and 200 give centre 150 and x = 250, so the distance grows from 50 to 100
        // and the scale is 2.
        float size = c[4] - c[0], x = 2 * c[4] - (c[0] + c[4]) / 2, y = 2 * c[5] - (c[1] + c[5]) / 2;
        touch(view, MotionEvent.ACTION_DOWN, c[4], c[5]);
        touch(view, MotionEvent.ACTION_MOVE, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        assertEquals(2 * size, icon.corners()[4] - icon.corners()[0], 0.01f);

        // The top-left handle deletes it; a touch on the empty page selects nothing.
        c = icon.corners();
        // A touch on the top-left corner hits the delete handle.
        touch(view, MotionEvent.ACTION_DOWN, c[0], c[1]);
        assertNull(view.getCurrentSticker());
        // The point lies where the deleted icon was; nothing is left there to select.
        touch(view, MotionEvent.ACTION_DOWN, c[0] + 5, c[1] + 5);
        assertNull(view.getCurrentSticker());

        // The album cell adds the picked picture.
        cell(set2, R.id.recycler_ppt_icon, 0);
        pick(editor, picture());
        Robo.until(() -> view.getCurrentSticker() instanceof DrawableSticker);
    }

    @Test
    public void textIsEditedOnItsOwnScreenStyledAndDeletedBackToThePlaceholder() {
        PptEditorActivity editor = editor();
        Fragment page = page(editor, 0).getFragment();
        StickerView view = stickers(editor, 0);
        View placeholder = page.getView().findViewById(R.id.tv_ppt_title);

        // The title's text screen opens with empty content when there is no title sticker yet.
        PptContentEditActivity edit = editText(editor, page, "");
        EditText field = edit.findViewById(R.id.et_content);
        field.setText("  ");
        edit.findViewById(R.id.top_bar_right_text).performClick();
        // The confirm button keeps the text screen open for blank text.
        assertFalse(edit.isFinishing()); // empty text is not taken
        field.setText("Hello");
        returnText(editor, edit);
        // The returned text becomes a new, selected TextSticker.
        TextSticker title = (TextSticker) view.getCurrentSticker();
        assertEquals("Hello", title.getText());
        // The layout's title placeholder is hidden while a title sticker exists.
        assertEquals(View.INVISIBLE, placeholder.getVisibility());

        // Editing again starts from the sticker's text and changes that sticker.
        edit = editText(editor, page, "Hello");
        ((EditText) edit.findViewById(R.id.et_content)).setText("Hi");
        returnText(editor, edit);
        // The same sticker object is updated, not replaced.
        assertSame(title, view.getCurrentSticker());
        assertEquals("Hi", title.getText());

        // A font from assets/fonts, then a colour, for the selected text.
        tap(editor, R.id.qib_ppt_text);
        // The second font cell; its typeface is checked below.
        cell(tab(editor, R.id.vp_ppt_text, 0), R.id.recycler_ppt_text_font, 1);
        tap(editor, R.id.tv_ppt_text2);
        // The fifth text colour is #F44336, the same swatch position as in the background list.
        cell(tab(editor, R.id.vp_ppt_text, 1), R.id.recycler_ppt_text_color, 4);
        // paint is private in TextSticker, so it is read through reflection.
        Paint paint = paint(title);
        assertEquals(Color.parseColor("#F44336"), paint.getColor());
        // The chosen typeface was created from a path under fonts/ in assets.
        assertTrue(shadowOf(paint.getTypeface()).getFontDescription().getFamilyName().startsWith("fonts/"));

        // Its delete handle removes it: the placeholder is back, the next edit starts empty.
        float[] c = title.corners();
        // The top-left corner hits the delete handle.
        touch(view, MotionEvent.ACTION_DOWN, c[0], c[1]);
        assertNull(view.getCurrentSticker());
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        // After the delete, the title's text screen opens empty again.
        editText(editor, page, "");
    }

    @Test
    public void productsListDecksNewestFirstAndDropADeletedOne() throws IOException {
        // The two folders get distinct modification times, and the list orders by them.
        File older = deck("older", 1_000_000L);
        File newer = deck("newer", 2_000_000L);
        ProductActivity products = Robolectric.buildActivity(ProductActivity.class).setup().get();
        BaseQuickAdapter<String, ?> list = decks(products);
        assertEquals(Arrays.asList(newer.getPath(), older.getPath()), list.getData());

        tap(itemView(products.findViewById(R.id.recycler_main3), 0));
        // The tap opens the preview for a result.
        Intent preview = shadowOf(products).getNextStartedActivityForResult().intent;
        assertEquals(PptPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(newer.getPath(), preview.getStringExtra("path"));
        // A cancelled preview keeps both decks; RESULT_OK drops the previewed one.
        shadowOf(products).receiveResult(preview, Activity.RESULT_CANCELED, null);
        assertEquals(2, list.getData().size());
        shadowOf(products).receiveResult(preview, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList(older.getPath()), list.getData());
    }

    @Test
    public void pptScreenPutsEachNewDeckFirstAndDropsADeletedOne() {
        PptActivity ppt = Robolectric.buildActivity(PptActivity.class).setup().get();
        BaseQuickAdapter<String, ?> list = decks(ppt);
        assertTrue(list.getData().isEmpty());
        // Three runs of the editor: cancelled, then saved decks a and b.
        for (String name : new String[]{null, "a", "b"}) { // null: the editor left without saving
            tap(ppt, R.id.top_bar_right_text);
            Intent editor = shadowOf(ppt).getNextStartedActivityForResult().intent;
            assertEquals(PptEditorActivity.class.getName(), editor.getComponent().getClassName());
            shadowOf(ppt).receiveResult(editor, name == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                    name == null ? null : new Intent().putExtra("path", "/decks/" + name));
        }
        // Each new deck is put first, and the cancelled run added nothing.
        assertEquals(Arrays.asList("/decks/b", "/decks/a"), list.getData());

        tap(itemView(ppt.findViewById(R.id.recycler_main3), 0));
        Intent preview = shadowOf(ppt).getNextStartedActivityForResult().intent;
        assertEquals("/decks/b", preview.getStringExtra("path"));
        // The preview's RESULT_OK removes that deck from the list.
        shadowOf(ppt).receiveResult(preview, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("/decks/a"), list.getData());
    }

    @Test
    public void previewShowsSlidesSharesCopiesAndDeletesTheDeck() throws IOException {
        sharedStorage();
        // Modification time 0 leaves the folder's time unchanged.
        File deck = deck("trip", 0);
        Intent intent = new Intent().putExtra("path", deck.getPath());
        PptPreviewActivity preview = Robolectric.buildActivity(PptPreviewActivity.class, intent).setup().get();
        assertEquals("trip", ((QMUITopBarLayout) preview.findViewById(R.id.topBar)).getTitleView().getText().toString());
        // One row per JPEG in the deck.
        assertEquals(2, ((RecyclerView) preview.findViewById(R.id.recycler_ppt_preview)).getAdapter().getItemCount());

        preview.findViewById(R.id.top_bar_right_image1).performClick();
        // The started intent is a chooser whose wrapped EXTRA_INTENT is the share.
        Intent share = Robo.nextStarted(preview).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        File shared = new File(App.getInstance().getShareImgPath());
        assertTrue(shared.getPath().endsWith("/PPT制作/share"));
        // Sharing copies both slides into the share folder.
        assertEquals(2, shared.list().length);

        tap(preview, R.id.top_bar_right_image);
        // Confirms the delete dialog; the folder goes and the caller gets RESULT_OK.
        choose("确定");
        assertFalse(deck.exists());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertTrue(preview.isFinishing());

        // A deck that is gone: a toast, and the caller is told to drop it.
        PptPreviewActivity missing = Robolectric.buildActivity(PptPreviewActivity.class, intent).setup().get();
        // The same path is opened again after its folder is gone.
        assertEquals("PPT出错了！", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(missing).getResultCode());
        assertTrue(missing.isFinishing());
    }

    // ---- the editor ----

    private static PptEditorActivity editor() {
        // Storage must be set before the editor builds its pages.
        sharedStorage();
        PptEditorActivity editor = Robolectric.buildActivity(PptEditorActivity.class).setup().get();
        Robo.until(() -> page(editor, 0).getBitmap() != null);
        return editor;
    }

    private static void allFilesAccess(int mode) {
        Context app = RuntimeEnvironment.getApplication();
        // Sets the all-files access op for this app's uid and package.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    private static PptPageAdapter pages(PptEditorActivity editor) {
        return (PptPageAdapter) ((RecyclerView) editor.findViewById(R.id.recycler_ppt_page)).getAdapter();
    }

    private static PptPageModel page(PptEditorActivity editor, int index) {
        // Pages are the items of the strip's adapter, in order.
        return pages(editor).getItem(index);
    }

    private static Drawable bg(PptEditorActivity editor, int index) {
        // The page background is the drawable of the page fragment's fl_ppt_page view.
        return page(editor, index).getFragment().getView().findViewById(R.id.fl_ppt_page).getBackground();
    }

    private static StickerView stickers(PptEditorActivity editor, int index) {
        return page(editor, index).getFragment().getView().findViewById(R.id.sticker_view);
    }

    private static Fragment fragment(PptEditorActivity editor, int pager, int index) {
        Fragment fragment = ((FragmentAdapter) ((QMUIViewPager) editor.findViewById(pager)).getAdapter()).getItem(index);
        // Polled, because the pager creates the fragment's view later.
        Robo.until(() -> fragment.getView() != null);
        return fragment;
    }

    private static View tab(PptEditorActivity editor, int pager, int index) {
        return fragment(editor, pager, index).getView();
    }

    private static void deletePage(PptEditorActivity editor, int index) {
        // Page menu, the delete entry, then the confirm entry of the follow-up dialog.
        tap(page(editor, index).getFragment().getView().findViewById(R.id.boom_menu_btn));
        choose("删除");
        choose("确定");
    }

    /** The page menu's title entry opens the text screen with the title's text. */
    private static PptContentEditActivity editText(PptEditorActivity editor, Fragment page, String text) {
        tap(page.getView().findViewById(R.id.boom_menu_btn));
        choose("标题");
        Intent intent = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(PptContentEditActivity.class.getName(), intent.getComponent().getClassName());
        // The content extra shows the text the screen starts from.
        assertEquals(text, intent.getStringExtra("content"));
        // The text screen is built from the editor's own request intent.
        return Robolectric.buildActivity(PptContentEditActivity.class, intent).setup().get();
    }

    private static void returnText(PptEditorActivity editor, PptContentEditActivity edit) {
        edit.findViewById(R.id.top_bar_right_text).performClick();
        assertTrue(edit.isFinishing());
        // Hands the text screen's result code and data back to the editor, as the system would
        // when it finishes.
        shadowOf(editor).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        idle();
    }

    private static Dialog saveDialog(PptEditorActivity editor) {
        editor.findViewById(R.id.top_bar_right_image).performClick();
        // Waits until the latest dialog is the one with the name field.
        Robo.until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_ppt_name) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Answers the media picker: with the file, or cancelled when null. */
    private static void pick(PptEditorActivity editor, File file) {
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The next request from the editor must be a pick; it is answered with the file's uri, or
        // cancelled.
        assertEquals(Intent.ACTION_PICK, request.getAction());
        shadowOf(editor).receiveResult(request, file == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                file == null ? null : new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    private static Paint paint(TextSticker sticker) {
        try {
            Field paint = TextSticker.class.getDeclaredField("paint");
            paint.setAccessible(true);
            return (Paint) paint.get(sticker);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and meta state is 0, at a single pointer
        // position.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    // ---- decks and files ----

    /** One shared storage root, as on a device. */
    private static void sharedStorage() {
        // One folder serves as both external storage and the public folder.
        Path root = ShadowEnvironment.addExternalDir("sdcard").toPath();
        ShadowEnvironment.setExternalStorageDirectory(root);
        ShadowEnvironment.setExternalStoragePublicDirectory(root);
    }

    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<String, ?> decks(Activity activity) {
        return (BaseQuickAdapter<String, ?>) ((RecyclerView) activity.findViewById(R.id.recycler_main3)).getAdapter();
    }

    /**
     * Two JPEG slides in a folder under the temp cache path.
     */
    private static File deck(String name, long modified) throws IOException {
        File deck = new File(App.getInstance().getCacheTempPath(), name);
        copy(new File(deck, "0000.jpg"));
        copy(new File(deck, "0001.jpg"));
        // The time is set after the copies, since adding files updates a folder's time.
        if (modified > 0) assertTrue(deck.setLastModified(modified));
        return deck;
    }

    private static File picture() throws IOException {
        return copy(new File(RuntimeEnvironment.getApplication().getFilesDir(), "album/photo.png"));
    }

    private static File copy(File to) throws IOException {
        to.getParentFile().mkdirs();
        // Copies the raw bytes of a bundled image; REPLACE_EXISTING lets a file be written again.
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.mipmap.ic_ppt_bg_img02)) {
            Files.copy(in, to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return to;
    }

    // ---- views ----

    private static void idle() {
        // Runs main-looper tasks due within the next 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void tap(View view) {
        view.performClick();
        idle();
    }

    private static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    private static View itemView(RecyclerView list, int position) {
        // Scrolling first makes the row at the position get bound.
        list.scrollToPosition(position);
        Robo.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void cell(View page, int list, int position) {
        tap(itemView(page.findViewById(list), position));
    }

    /** Taps the entry of the latest dialog showing text. */
    private static void choose(String text) {
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull(text, view);
        while (!view.isClickable()) view = (View) view.getParent();
        tap(view);
    }

    /** The text view under root whose text is, or begins with a line, text. */
    private static View find(View root, String text) {
        // Appending a newline matches whole first lines: with "A", the text "A" or "A\nB" matches
        // but "AB" does not.
        return all(root).filter(v -> v instanceof TextView && (((TextView) v).getText().toString() + "\n")
                .startsWith(text + "\n")).findFirst().orElse(null);
    }

    private static Stream<View> all(View root) {
        // Pre-order stream: each view comes before its children, recursively.
        Stream<View> children = IntStream.range(0, root instanceof ViewGroup ? ((ViewGroup) root).getChildCount() : 0)
                .mapToObj(i -> ((ViewGroup) root).getChildAt(i)).flatMap(EditorTest::all);
        return Stream.concat(Stream.of(root), children);
    }
}
