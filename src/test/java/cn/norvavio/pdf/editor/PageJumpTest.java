package cn.norvavio.pdf.editor;

import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;

import cn.norvavio.pdf.editor.renderattached.AttachedViewBase;
import cn.norvavio.pdf.editor.renderattached.AttachedViewManager;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static cn.norvavio.pdf.editor.ReaderFixture.find;
import static cn.norvavio.pdf.editor.ReaderFixture.grantStoragePermissions;
import static cn.norvavio.pdf.editor.ReaderFixture.pdf;
import static cn.norvavio.pdf.editor.ReaderFixture.startReader;
import static cn.norvavio.pdf.editor.ReaderFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The page button over the pages: it shows "page/count" and its dialog jumps to a page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageJumpTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private static Button pageButton() {
        AttachedViewBase attached = AttachedViewManager.getInstance().getAttachedView();
        return attached == null ? null : find(attached, Button.class);
    }

    @Test
    public void pageButtonShowsThePageAndJumps() throws Exception {
        grantStoragePermissions();
        RalvaLorAct reader = startReader(pdf(temp.newFile("five.pdf"), 5)).get();
        waitFor(() -> pageButton() != null && "1/5".contentEquals(pageButton().getText()));
        Button button = pageButton();
        assertNotNull("no page button", button);
        assertEquals("1/5", button.getText().toString());

        button.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText("4");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        PDFRenderView view = reader.getPresenter().getRenderView();
        waitFor(() -> view.getCurrentPage() == 4 && "4/5".contentEquals(button.getText()));
        assertEquals(4, view.getCurrentPage());
        assertEquals("4/5", button.getText().toString());
    }
}
