package cn.norvavio.pdf.editor.shell.picture;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.apache.pdfbox.contentstream.PDFStreamEngine;
import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.contentstream.operator.state.Concatenate;
import org.apache.pdfbox.contentstream.operator.state.Restore;
import org.apache.pdfbox.contentstream.operator.state.Save;
import org.apache.pdfbox.contentstream.operator.state.SetGraphicsStateParameters;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.util.Matrix;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.editor.RalvaLorAct;
import cn.norvavio.pdf.editor.ReaderFixture;
import cn.norvavio.pdf.editor.binding.PictureEditorBinding;
import cn.norvavio.pdf.editor.renderattached.AttachedViewBase;
import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.viewer.manager.ViewerManager;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.mode.ReaderMode;

import static cn.norvavio.pdf.editor.ReaderFixture.find;
import static cn.norvavio.pdf.editor.ReaderFixture.middleColour;
import static cn.norvavio.pdf.editor.ReaderFixture.showsWord;
import static cn.norvavio.pdf.editor.ReaderFixture.startAndLoad;
import static cn.norvavio.pdf.editor.ReaderFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The picture-editing jobs, through the reader route and the bottom bar's edit-picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureEditJobTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        UserPrefs.getInstance().clearAll();
    }

    private static BufferedImage plain(int w, int h, int rgb) {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        return image;
    }

    /**
     * A one-page PDF (612x792) with a blue 100x100 picture at (350, 150), a red 200x100 one at
     * (100, 500) and a black 60x60 one at (480, 650), drawn in that order.
     */
    private File pdf() throws Exception {
        File file = temp.newFile("picture.pdf");
        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage();
            doc.addPage(page);
            try (PDPageContentStream content = new PDPageContentStream(doc, page)) {
                content.drawImage(LosslessFactory.createFromImage(doc, plain(20, 20, 0x0000FF)), 350, 150, 100, 100);
                content.drawImage(LosslessFactory.createFromImage(doc, plain(40, 20, 0xFF0000)), 100, 500, 200, 100);
                content.drawImage(LosslessFactory.createFromImage(doc, plain(20, 20, 0x000000)), 480, 650, 60, 60);
            }
            doc.save(file);
        }
        return file;
    }

    /** The pictures a saved page draws, bottom first: {a, b, c, d, e, f, alpha, rgb of the picture}. */
    private static List<float[]> pictures(File file) throws Exception {
        List<float[]> found = new ArrayList<>();
        try (PDDocument doc = PDDocument.load(file)) {
            PDFStreamEngine engine = new PDFStreamEngine() {
                {
                    addOperator(new Concatenate());
                    addOperator(new Save());
                    addOperator(new Restore());
                    addOperator(new SetGraphicsStateParameters());
                }

                @Override
                protected void processOperator(Operator operator, List<COSBase> operands) throws IOException {
                    if ("Do".equals(operator.getName())
                            && getResources().getXObject((COSName) operands.get(0)) instanceof PDImageXObject) {
                        Matrix m = getGraphicsState().getCurrentTransformationMatrix();
                        PDImageXObject image = (PDImageXObject) getResources().getXObject((COSName) operands.get(0));
                        found.add(new float[]{m.getValue(0, 0), m.getValue(0, 1), m.getValue(1, 0), m.getValue(1, 1),
                                m.getTranslateX(), m.getTranslateY(),
                                (float) getGraphicsState().getNonStrokeAlphaConstant(),
                                image.getImage().getRGB(0, 0) & 0xFFFFFF});
                    }
                    super.processOperator(operator, operands);
                }
            };
            engine.processPage(doc.getPage(0));
        }
        return found;
    }

    private RalvaLorAct open(File file) throws Exception {
        RalvaLorAct reader = startAndLoad(file);
        waitFor(() -> reader.findViewById(R.id.pdf_bottom_bar) != null);
        return reader;
    }

    @Test
    public void unpaidEditPictureShowsTheSubscriptionPage() throws Exception {
        RalvaLorAct reader = open(pdf());
        shadowOf(app).clearNextStartedActivities();
        View edit = reader.findViewById(R.id.pdf_bottom_bar).findViewById(R.id.pdf_editor_picture_iv);
        assertNotNull("the bottom bar's edit-picture", edit);
        edit.performClick();
        waitFor(() -> false);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the subscription page opens", next);
        assertEquals("cn.norvavio.pdf.user.subscriptionOrder.RalvaLorSubscriptionOrderActivity",
                next.getComponent().getClassName());
        assertFalse(ViewerManager.getInstance().isPictureEditMode());
    }

    private long downTime;

    private void touch(PDFRenderView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Lets the main looper run for ms, then draws the reader's page view once as the screen would. */
    private static void pass(PDFRenderView view, long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void longPress(PDFRenderView view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        pass(view, 800);
        touch(view, MotionEvent.ACTION_UP, x, y);
        pass(view, 400);
    }

    /** A tap that picks what is under it, then a drag by (dx, dy) that changes it. */
    private void tapAndDrag(PDFRenderView view, float x, float y, float dx, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        pass(view, 30);
        touch(view, MotionEvent.ACTION_UP, x, y);
        pass(view, 400);
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            touch(view, MotionEvent.ACTION_MOVE, x + dx * i / 4, y + dy * i / 4);
        }
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
        pass(view, 400);
    }

    /** Taps the shown picture menu's item by its word. */
    private void menu(PDFRenderView view, int word) {
        ReaderFixture.tapMenuItem(app.getString(word));
        pass(view, 100);
    }

    /** The page rect (display coordinates, y down) of a PDF rect on the 792-high page, in the view. */
    private static RectF onView(PDFRenderView view, float llx, float lly, float urx, float ury) {
        return view.getReadMgrExpand().toViewRect(1, new RectF(llx, 792 - ury, urx, 792 - lly));
    }

    /** Lets the looper and the picture loads run until condition holds. */
    private static void settle(PDFRenderView view, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            pass(view, 50);
            Thread.sleep(20);
        }
        pass(view, 50);
    }

    private File png(String name, int w, int h, int color) throws Exception {
        File file = temp.newFile(name);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The gallery (the picker the editor opens) answers with the picture. */
    private void pick(RalvaLorAct reader, File picture) {
        Intent request = shadowOf(reader).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, request.getAction());
        shadowOf(reader).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    private static void assertPicture(float[] p, int rgb, float alpha, float a, float b, float c, float d, float cx, float cy) {
        assertEquals(Integer.toHexString(rgb), Integer.toHexString((int) p[7]));
        assertEquals(alpha, p[6], 0.01);
        float[] expected = {a, b, c, d};
        for (int i = 0; i < 4; i++) {
            assertEquals("matrix " + i, expected[i], p[i], 1.5);
        }
        assertEquals(cx, p[4] + (p[0] + p[2]) / 2, 1.5);
        assertEquals(cy, p[5] + (p[1] + p[3]) / 2, 1.5);
    }

    /**
     * Behind the check (this test's own call makes the user a member): edit-picture enters picture
     * mode; the red picture is selected, moved, resized, turned, flipped, made half transparent and
     * sent to the back (both undone and redone); the blue one is deleted; a picture is inserted from
     * the gallery and replaced; the black one is brought to the front; leaving saves the file.
     */
    @Test
    public void memberEditsPicturesAndSavesThem() throws Exception {
        UserPrefs.getInstance().setWpsSid("test-session");
        UserPrefs.getInstance().setMemberTime(System.currentTimeMillis() + 3600_000L);
        File file = pdf();
        RalvaLorAct reader = open(file);
        reader.findViewById(R.id.pdf_bottom_bar).findViewById(R.id.pdf_editor_picture_iv).performClick();
        waitFor(ViewerManager.getInstance()::isPictureEditMode);
        PDFRenderView view = reader.getPresenter().getRenderView();
        waitFor(() -> view.getGestureDispatch().getGestureHandler() instanceof PictureGestureHandler);
        PictureEditorFragment fragment = reader.findFragment(PictureEditorFragment.class);
        PictureEditorBinding bar = fragment.getBinding();
        PictureEditView layer = (PictureEditView) view.getRender().getLayer(ReaderMode.PICTURE_EDITOR);
        float zoom = view.getReadMgrExpand().getZoom();
        pass(view, 100);
        View modeSwitch = find(view.getRootView(), AttachedViewBase.class).findViewById(R.id.pdf_editor_text_iv);
        assertTrue("the mode switch shows Text and Picture", showsWord(modeSwitch)
                && showsWord(((ViewGroup) modeSwitch.getParent()).findViewById(R.id.pdf_editor_picture_iv)));
        ArrayList<View> done = new ArrayList<>();
        bar.titleBar.findViewsWithText(done, reader.getString(R.string.pdf_picture_editor_done), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals("Done, Undo and Redo look apart", 3, java.util.stream.Stream.of(done.get(0), bar.moreButton, bar.pictureIcon)
                .map(button -> middleColour(((android.widget.ImageView) button).getDrawable())).distinct().count());

        // Select the red one, move it 50 right and 40 down, then pull its lower right corner 30 right and 20 down.
        RectF red = onView(view, 100, 500, 300, 600);
        longPress(view, red.centerX(), red.centerY());
        assertNotNull("the red picture is selected", layer.getSelectionRect());
        tapAndDrag(view, red.centerX(), red.centerY(), 50 * zoom, 40 * zoom);
        PointF corner = new PointF(layer.getHandlePoints()[4].x, layer.getHandlePoints()[4].y);
        tapAndDrag(view, corner.x, corner.y, 30 * zoom, 20 * zoom);
        menu(view, R.string.pdf_edit_img_rotate); // rotate -90
        menu(view, R.string.pdf_edit_img_reverser_h); // flip horizontally
        menu(view, R.string.pdf_edit_img_alpha); // transparency: drag the bar to 50 %, then back to the icons
        SeekBar seek = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.seek_alpha);
        assertNotNull("the transparency bar stays while the page draws", seek);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seek).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seek);
        seek.setProgress(50);
        drag.onProgressChanged(seek, 50, true);
        drag.onStopTrackingTouch(seek);
        pass(view, 50);
        menu(view, R.string.public_back);
        menu(view, R.string.pdf_edit_img_layer_bottom); // send to back
        assertTrue(bar.moreButton.isEnabled());
        bar.moreButton.performClick(); // undo: on top again
        pass(view, 50);
        bar.moreButton.performClick(); // undo: opaque again
        pass(view, 50);
        assertTrue(bar.pictureIcon.isEnabled());
        bar.pictureIcon.performClick(); // redo: half transparent
        pass(view, 50);
        bar.pictureIcon.performClick(); // redo: at the back
        pass(view, 50);

        // Delete the blue one; insert a green picture from the gallery, then replace it with a yellow one.
        RectF blue = onView(view, 350, 150, 450, 250);
        longPress(view, blue.centerX(), blue.centerY());
        menu(view, R.string.public_delete_icon);
        bar.titleText.performClick();
        pick(reader, png("green.png", 60, 40, 0xFF00FF00));
        settle(view, () -> layer.getSelectionRect() != null);
        assertNotNull("the inserted picture is selected", layer.getSelectionRect());
        menu(view, R.string.pdf_edit_img_replace);
        pick(reader, png("yellow.png", 30, 30, 0xFFFFFF00));
        for (int i = 0; i < 60; i++) { // the picture loads off the main thread
            pass(view, 50);
            Thread.sleep(40);
        }
        RectF black = onView(view, 480, 650, 540, 710);
        longPress(view, black.centerX(), black.centerY());
        menu(view, R.string.pdf_edit_img_layer_top); // bring to front

        reader.onBackPressed();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !ViewerManager.getInstance().isPictureEditMode());
        List<float[]> saved = pictures(file);
        assertEquals(3, saved.size());
        // Red: 230x120 about (265, 500), its width turned up the page and mirrored, half transparent, at the back.
        assertPicture(saved.get(0), 0xFF0000, 0.5f, 0, 230, 120, 0, 265, 500);
        assertPicture(saved.get(2), 0x000000, 1f, 60, 0, 0, 60, 510, 680);
        // The inserted picture, centred on the page with the green one's 3:2 shape, shows the yellow one.
        float[] y = saved.get(1);
        assertEquals(1.5, y[0] / y[3], 0.05);
        assertPicture(y, 0xFFFF00, 1f, y[0], 0, 0, y[3], 306, 396);
    }

    /**
     * The picture editor entered a second time shows its top bar as the first time; a picture
     * turned asks to save on Back, and Save brings back the reader on the saved file with both
     * bars, page 1 below the title bar and no picture menu left.
     */
    @Test
    public void enteredASecondTimeItSavesAndTheReaderComesBackWithItsBars() throws Exception {
        UserPrefs.getInstance().setWpsSid("test-session");
        UserPrefs.getInstance().setMemberTime(System.currentTimeMillis() + 3600_000L);
        File file = pdf();
        RalvaLorAct reader = open(file);
        for (int time = 1; time <= 2; time++) {
            reader.findViewById(R.id.pdf_bottom_bar).findViewById(R.id.pdf_editor_picture_iv).performClick();
            PDFRenderView view = reader.getPresenter().getRenderView();
            waitFor(() -> view.getGestureDispatch().getGestureHandler() instanceof PictureGestureHandler);
            View bar = reader.findFragment(PictureEditorFragment.class).getTopBarView();
            assertTrue("the top bar does not show", bar.isShown() && bar.getHeight() > 0);
            if (time == 2) {
                pass(view, 100);
                RectF red = onView(view, 100, 500, 300, 600);
                longPress(view, red.centerX(), red.centerY());
                menu(view, R.string.pdf_edit_img_rotate);
            }
            reader.onBackPressed();
            if (time == 2) {
                waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            }
            ReaderFixture.waitForAsClockRuns(() -> !ViewerManager.getInstance().isPictureEditMode()
                    && reader.findViewById(R.id.pdf_more) != null && reader.findViewById(R.id.pdf_more).isShown());
        }
        assertEquals("the red picture is turned", 0, pictures(file).get(1)[0], 1.5);
        ReaderFixture.assertReaderShown(reader);
    }

    /**
     * The black picture at the top of page 1: its menu, shown above it where there is room below the
     * top bar and else below it, covers none of its eight handles, and each item is seen whole to be
     * tapped by its word.
     */
    @Test
    public void menuOfAPictureAtThePageTopLeavesItsHandlesFree() throws Exception {
        UserPrefs.getInstance().setWpsSid("test-session");
        UserPrefs.getInstance().setMemberTime(System.currentTimeMillis() + 3600_000L);
        RalvaLorAct reader = open(pdf());
        reader.findViewById(R.id.pdf_bottom_bar).findViewById(R.id.pdf_editor_picture_iv).performClick();
        waitFor(ViewerManager.getInstance()::isPictureEditMode);
        PDFRenderView view = reader.getPresenter().getRenderView();
        waitFor(() -> view.getGestureDispatch().getGestureHandler() instanceof PictureGestureHandler);
        PictureEditView layer = (PictureEditView) view.getRender().getLayer(ReaderMode.PICTURE_EDITOR);
        pass(view, 100);
        RectF picture = onView(view, 480, 650, 540, 710);
        longPress(view, picture.centerX(), picture.centerY());
        ReaderFixture.assertMenuLeavesFree(view, layer.getHandleRadius(), layer.getHandlePoints());
    }
}
