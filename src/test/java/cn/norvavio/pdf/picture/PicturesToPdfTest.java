/*
 * Drives the picture-to-PDF flow end to end under Robolectric with native graphics. A fake media
 * provider serves rows for solid-colour PNG files that the test writes to a temporary folder. The
 * chooser activity is opened through its router path, and pictures are picked across folders,
 * reordered, rotated, filtered and deleted before saving. The written PDF is then read back with
 * PDFBox and checked for page count, size and colour. Pictures reach the screens through two
 * shared stores, the static gallery rows and the PictureManager singleton, and setUp empties both
 * before each test.
 */
package cn.norvavio.pdf.picture;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.norvavio.pdf.editor.shell.newpage.SavePathChooseActivity;
import cn.norvavio.pdf.picture.R;
import cn.norvavio.pdf.picture.core.PictureManager;
import cn.norvavio.pdf.picture.databinding.EditFilterPanelBinding;
import cn.norvavio.pdf.picture.databinding.EditLayoutBinding;
import cn.norvavio.pdf.picture.databinding.PreviewLayoutBinding;
import cn.norvavio.pdf.picture.fragment.AllPictureFragment;
import cn.norvavio.pdf.picture.fragment.CameraFragment;
import cn.norvavio.pdf.picture.fragment.EditPictureFragment;
import cn.norvavio.pdf.picture.fragment.PreviewPageFragment;
import cn.norvavio.pdf.picture.fragment.SavePictureFragment;
import cn.norvavio.pdf.picture.ui.SavePictureAdatper;

import static cn.norvavio.pdf.editor.ReaderFixture.middleColour;
import static cn.norvavio.pdf.editor.ReaderFixture.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** New PDF from pictures: "/picture/scaner/ChoosePictureActivity" from the gallery to the saved file. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicturesToPdfTest {

    /**
     * Each test gets a fresh root for its PNG files, and JUnit deletes it afterwards.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /** The device's gallery: rows of the pictures put in it, newest first. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so that picture() and the provider instance Robolectric builds share it. Rows are
         * {id, path, bucket id, bucket name}, and query returns them in insertion order whatever
         * selection or sort it is given.
         */
        static final List<Object[]> ROWS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Column order must match the row arrays built in picture().
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
            for (Object[] row : ROWS) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        /**
         * The gallery is read-only: inserts, deletes and updates change nothing.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // Storage is granted for every test; camera permission is left to each test.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both stores are static, so without clearing them pictures from one test would leak into
        // the next.
        PictureManager.getInstance().clear();
        Gallery.ROWS.clear();
        // Registers Gallery under the "media" authority, the authority MediaStore URIs use, so the
        // app's image queries land here.
        Robolectric.buildContentProvider(Gallery.class).create("media");
    }

    /**
     * Writes a w×h PNG filled with one colour and adds its gallery row. The row count is read
     * before the add, so the first picture is p0.png with id 1, the second p1.png with id 2. The
     * folder name serves as both bucket id and display name.
     */
    private void picture(String folder, int w, int h, int color) throws Exception {
        File dir = new File(temp.getRoot(), folder);
        // mkdirs just returns false when a second picture goes into an existing folder.
        dir.mkdirs();
        File file = new File(dir, "p" + Gallery.ROWS.size() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.ROWS.add(new Object[]{Gallery.ROWS.size() + 1L, file.getAbsolutePath(), folder, folder});
    }

    /**
     * Polls up to 400 rounds; each advances the main looper by 50 ms and sleeps 10 ms of real time
     * for background threads. It gives up silently, so callers assert afterwards. waitFor(() ->
     * false) always runs all 400 rounds and serves as a settle step.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // Runs even once the condition holds, to flush messages posted by the work that satisfied
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Robolectric only records the intent ARouter starts. The resolved class is checked, then the
     * activity is built from that intent and brought up. The gallery test passes 1 and waits for
     * AllPictureFragment; the camera test passes 2 and expects a camera permission request.
     */
    private static ChoosePictureActivity start(int scanFragment) {
        ARouter.getInstance().build("/picture/scaner/ChoosePictureActivity").withInt("scan_fragment", scanFragment).navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChoosePictureActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ChoosePictureActivity.class, intent).setup().get();
    }

    /**
     * Waits until the row at that adapter position is bound before clicking it, then lets the
     * result settle.
     */
    private static void tap(RecyclerView list, int position) throws InterruptedException {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        waitFor(() -> false);
    }

    /**
     * Clicking the folder title opens a popup whose first child is the folder ListView. A row view
     * is built from its adapter so performItemClick has a view to pass.
     */
    private static void chooseFolder(AllPictureFragment gallery, int index) throws InterruptedException {
        gallery.loadIfNeeded().folderTitle.performClick();
        ListView folders = (ListView) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView()).getChildAt(0);
        folders.performItemClick(folders.getAdapter().getView(index, null, folders), index, index);
        waitFor(() -> false);
    }

    @Test
    public void galleryPicturesPreviewedTurnedFilteredReorderedAndSaved() throws Exception {
        // Granted here, unlike in the denial test.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Red 320×200 and green 200×300 in Camera, blue 240×240 in Shots.
        picture("Camera", 320, 200, 0xFFFF0000);
        picture("Camera", 200, 300, 0xFF00FF00);
        picture("Shots", 240, 240, 0xFF0000FF);
        ChoosePictureActivity activity = start(1);
        waitFor(() -> activity.findFragment(AllPictureFragment.class) != null);
        AllPictureFragment gallery = activity.findFragment(AllPictureFragment.class);
        RecyclerView grid = gallery.loadIfNeeded().recyclerView;
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertFalse("confirm is off with nothing chosen", gallery.loadIfNeeded().confirmView.isClickable());

        // The folder list: all pictures, Camera, Shots. Shots has the blue one.
        chooseFolder(gallery, 2);
        assertEquals(1, grid.getAdapter().getItemCount());
        // The first tap chooses blue, the second lets it go, the third chooses it again.
        tap(grid, 0);
        tap(grid, 0);
        assertFalse("confirm is off again once the picture is let go", gallery.loadIfNeeded().confirmView.isClickable());
        tap(grid, 0);
        chooseFolder(gallery, 0);
        assertEquals(3, grid.getAdapter().getItemCount());
        // Blue stays chosen across the folder switch, so these two taps add red and green for
        // three in all.
        tap(grid, 0);
        tap(grid, 1);
        assertTrue(gallery.loadIfNeeded().confirmView.isClickable());
        gallery.loadIfNeeded().confirmView.performClick();
        waitFor(() -> activity.findFragment(SavePictureFragment.class) != null
                && activity.findFragment(SavePictureFragment.class).isResumed());
        assertEquals(3, PictureManager.getInstance().getCount());

        // Pages are blue, red, green; the green one is dragged to the front.
        SavePictureFragment save = activity.findFragment(SavePictureFragment.class);
        RecyclerView pages = save.loadIfNeeded().pictureList;
        // Each array holds an x,y screen location; index 1 is the y compared below.
        int[] count = new int[2];
        int[] backAt = new int[2];
        waitFor(() -> pages.getChildCount() > 0);
        pages.getChildAt(0).getLocationOnScreen(count);
        save.loadIfNeeded().backButton.getLocationOnScreen(backAt);
        assertTrue("the count header sits below Back and its word",
                count[1] >= backAt[1] + save.loadIfNeeded().backButton.getHeight());
        save.loadIfNeeded().addPicture.performClick();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        int[] icons = new int[2];
        int[] words = {R.string.pdf_picture_camera_text, R.string.pdf_picture_gallery_text};
        for (int i = 0; i < 2; i++) {
            icons[i] = middleColour(withText(sheet.getWindow().getDecorView(), app.getString(words[i])).getCompoundDrawables()[0]);
        }
        assertNotEquals("Take photo and Choose from gallery look apart", icons[0], icons[1]);
        sheet.dismiss();
        // The count header takes adapter position 0, so pages sit at 1 to 3. Moving 3 to 1 gives
        // green, blue, red.
        assertTrue(((SavePictureAdatper) pages.getAdapter()).moveItem(3, 1));
        waitFor(() -> false);

        // Preview of the first page: turn it, give it the grey filter, delete the second page.
        tap(pages, 1);
        waitFor(() -> activity.findFragment(PreviewPageFragment.class) != null
                && activity.findFragment(PreviewPageFragment.class).isResumed());
        PreviewLayoutBinding preview = activity.findFragment(PreviewPageFragment.class).loadIfNeeded();
        assertEquals("1/3", preview.pageIndicator.getText().toString());
        // Turning the green 200×300 page makes it 300×200, as checked after saving.
        preview.rotateButton.performClick();
        preview.editButton.performClick();
        waitFor(() -> activity.findFragment(EditPictureFragment.class) != null
                && activity.findFragment(EditPictureFragment.class).isResumed());
        EditLayoutBinding edit = activity.findFragment(EditPictureFragment.class).loadIfNeeded();
        // The filter panel is the first child of the panel container, and its binding is fetched
        // from that view.
        EditFilterPanelBinding filters = DataBindingUtil.getBinding(edit.panelContainer.getChildAt(0));
        filters.filterGray.performClick();
        edit.confirmView.performClick();
        waitFor(() -> activity.findFragment(PreviewPageFragment.class).isResumed());
        PreviewLayoutBinding back = activity.findFragment(PreviewPageFragment.class).loadIfNeeded();
        // Page index 1 is blue; deleting it leaves green then red.
        back.viewPager.setCurrentItem(1);
        back.deleteButton.performClick();
        waitFor(() -> false);
        assertEquals(2, back.viewPager.getAdapter().getCount());
        back.confirmView.performClick();
        waitFor(() -> save.isResumed());
        assertEquals(2, PictureManager.getInstance().getCount());

        // Drops intents started earlier so the loop below sees only the one that saving starts.
        shadowOf(app).clearNextStartedActivities();
        save.loadIfNeeded().saveButton.performClick();
        Intent next = null;
        // Like waitFor, but it stops as soon as an activity start is recorded, sleeping 25 ms a
        // round.
        for (int i = 0; i < 400 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the save-path chooser opens", next);
        assertEquals(SavePathChooseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("fromgallery", next.getStringExtra("new_from_key"));
        File made = new File(next.getStringExtra("save_new_page_path"));
        // Expected name pattern: NewPDF_ followed by year.month.day, a space, hour_minute_second,
        // then .pdf.
        assertTrue(made.getName(), made.getName().matches("NewPDF_\\d{4}\\.\\d\\d\\.\\d\\d \\d\\d_\\d\\d_\\d\\d\\.pdf"));
        try (PDDocument doc = PDDocument.load(made)) {
            assertEquals(2, doc.getNumberOfPages());
            // The first page is the turned green picture, so 300 wide and 200 high.
            BufferedImage first = image(doc.getPage(0));
            assertEquals(300, first.getWidth());
            assertEquals(200, first.getHeight());
            int rgb = first.getRGB(150, 100);
            // Grey means equal channels: bits 0–7 are blue, 8–15 green, 16–23 red, sampled at the
            // centre pixel.
            assertTrue(Integer.toHexString(rgb), (rgb & 0xFF) == ((rgb >> 8) & 0xFF) && (rgb & 0xFF) == ((rgb >> 16) & 0xFF));
            BufferedImage second = image(doc.getPage(1));
            // The red page keeps its 320 width, and the mask drops alpha before comparing with
            // pure red.
            assertEquals(320, second.getWidth());
            assertEquals(0xFF0000, second.getRGB(10, 10) & 0xFFFFFF);
        }
    }

    /**
     * Returns the first image XObject among the page's resources, in the order the names are
     * listed. If none is found, the test fails.
     */
    private static BufferedImage image(PDPage page) throws Exception {
        for (org.apache.pdfbox.cos.COSName name : page.getResources().getXObjectNames()) {
            if (page.getResources().getXObject(name) instanceof PDImageXObject) {
                return ((PDImageXObject) page.getResources().getXObject(name)).getImage();
            }
        }
        throw new AssertionError("no picture on the page");
    }

    @Test
    public void deniedCameraClosesThePage() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        ChoosePictureActivity activity = start(2);
        // Robolectric does not answer permission requests itself, so the denial is delivered by
        // hand. It reuses the request code the activity sent, and -1 is
        // PackageManager.PERMISSION_DENIED.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        // Runs posted work so the activity's reaction to the denial takes effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // The camera screen is never added once permission is refused.
        assertNull(activity.findFragment(CameraFragment.class));
    }
}
