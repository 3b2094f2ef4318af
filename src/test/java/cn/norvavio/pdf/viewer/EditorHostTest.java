/*
 * Builds a three-page PDF with PDFBox, opens it in RalvaLorAct by its file path and checks that
 * the reader hosts the editor shell. The test checks the presenter, the render view's page count
 * and text-editor layer, the tool bar fragment and the attached page-button view, and reads them
 * only after the tool bar fragment has appeared.
 */
package cn.norvavio.pdf.viewer;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import cn.norvavio.pdf.editor.RalvaLorAct;
import cn.norvavio.pdf.editor.manager.EditorManager;
import cn.norvavio.pdf.editor.renderattached.AttachedViewManager;
import cn.norvavio.pdf.editor.shell.text.TextEditorOverlay;
import cn.norvavio.pdf.editor.shell.toolbar.ToolBarFragment;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.mode.ReaderMode;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reader hosts the editor: its content is the editor's layout, and once the document is
 * loaded the shell shows the tool bar and the render-attached view.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorHostTest {

    /**
     * The rule creates a fresh folder for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void loadedDocumentShowsTheEditorShell() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted before the activity starts, because the reader opens the
        // file by its path.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File file = temp.newFile("three.pdf");
        try (PDDocument doc = new PDDocument()) {
            // Three blank pages give the page count that the test checks later.
            for (int i = 0; i < 3; i++) {
                doc.addPage(new PDPage());
            }
            // The document is saved and closed by try-with-resources before the reader opens the
            // file.
            doc.save(file);
        }
        Intent intent = new Intent(app, RalvaLorAct.class).putExtra("FILEPATH", file.getAbsolutePath());
        RalvaLorAct reader = Robolectric.buildActivity(RalvaLorAct.class, intent).setup().get();
        // Loading is asynchronous: up to 400 passes of idling the main looper and sleeping 25 ms,
        // about 10 s, ending early once the tool bar fragment exists; a timeout is reported by the
        // assertNotNull below.
        for (int i = 0; i < 400 && reader.findFragment(ToolBarFragment.class) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // One more idle runs work posted during the last sleep before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        // assertSame checks identity: the reader's presenter must be the very editor held by
        // EditorManager.
        assertSame(EditorManager.getInstance().getEditor(), reader.getPresenter());
        PDFRenderView view = reader.getPresenter().getRenderView();
        assertEquals(3, view.getPageCount());
        assertTrue(view.getRender().getLayer(ReaderMode.TEXT_EDITOR) instanceof TextEditorOverlay);

        Fragment toolBar = reader.findFragment(ToolBarFragment.class);
        assertNotNull("no tool bar", toolBar);
        // isShown is true only if the view and every ancestor are visible, so an added but hidden
        // tool bar fails.
        assertTrue(toolBar.isAdded() && toolBar.getView() != null && toolBar.getView().isShown());
        assertNotNull("no page button view", AttachedViewManager.getInstance().getAttachedView());
    }
}
