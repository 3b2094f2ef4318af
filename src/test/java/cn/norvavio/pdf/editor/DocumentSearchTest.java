/*
 * Drives the title bar's search over a five-page PDF whose pages 2 and 4 say "zebra" and whose
 * other pages say "horse". Once the search fragment's view exists, the test checks that the three
 * bar buttons draw apart. It then steps with Next and Previous, expecting the current page to go
 * 2, 4, 2 and then wrap to 4 with the beginning-of-file toast. A word found on no page must raise
 * the not-found toast and leave the page where it was. Every wait advances the looper's clock, so
 * delayed posts run.
 */
package cn.norvavio.pdf.editor;

import cn.norvavio.pdf.editor.binding.SearchBarBaseBinding;
import cn.norvavio.pdf.editor.shell.search.SearchFragment;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;

import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static cn.norvavio.pdf.editor.ReaderFixture.middleColour;
import static cn.norvavio.pdf.editor.ReaderFixture.open;
import static cn.norvavio.pdf.editor.ReaderFixture.pdf;
import static cn.norvavio.pdf.editor.ReaderFixture.showLine;
import static cn.norvavio.pdf.editor.ReaderFixture.toast;
import static cn.norvavio.pdf.editor.ReaderFixture.waitForAsClockRuns;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The title bar's search: a word on pages 2 and 4 is found, next / previous move between them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocumentSearchTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void findsTheWordMovesBetweenHitsAndReportsNone() throws Exception {
        // The lambda gets page numbers counted from 1, so pages 2 and 4 read "A zebra on page 2"
        // and "A zebra on page 4".
        File file = pdf(temp.newFile("animals.pdf"), 5, (content, page) -> showLine(content, PDType1Font.HELVETICA,
                24, 600, page == 2 || page == 4 ? "A zebra on page " + page : "A horse on page " + page));
        RalvaLorAct reader = open(file);
        PDFRenderView view = reader.getPresenter().getRenderView();
        reader.findViewById(R.id.pdf_search).performClick();
        // Both checks are needed: the fragment can be found before its view is made, and the
        // binding is read only afterwards.
        waitForAsClockRuns(() -> reader.findFragment(SearchFragment.class) != null
                && reader.findFragment(SearchFragment.class).getView() != null);
        SearchBarBaseBinding bar = reader.findFragment(SearchFragment.class).getBinding();
        assertNotNull("no search bar", bar);
        // The middle pixel of each icon is compared. A count of 3 means no two buttons share that
        // colour; two identical drawables would give 2 and fail.
        assertEquals("Back, Prev and Next look apart", 3, java.util.stream.Stream.of(bar.backButton, bar.prevButton,
                bar.nextButton).map(button -> middleColour(button.getDrawable())).distinct().count());

        bar.searchInput.setText("zebra");
        bar.nextButton.performClick();
        // With no hit found yet, the first Next lands on the first hit, page 2.
        waitForAsClockRuns(() -> view.getCurrentPage() == 2);
        assertEquals(2, view.getCurrentPage());
        bar.nextButton.performClick();
        waitForAsClockRuns(() -> view.getCurrentPage() == 4);
        assertEquals(4, view.getCurrentPage());
        bar.prevButton.performClick();
        waitForAsClockRuns(() -> view.getCurrentPage() == 2);
        assertEquals(2, view.getCurrentPage());
        // From the first hit, Previous has no earlier hit to go to, so it wraps to the last hit on
        // page 4, and the app raises its beginning-of-file toast.
        bar.prevButton.performClick();
        waitForAsClockRuns(() -> view.getCurrentPage() == 4);
        assertEquals("going back from the first hit wraps to the last", 4, view.getCurrentPage());
        assertEquals(reader.getString(R.string.public_search_bof), toast());

        bar.searchInput.setText("giraffe");
        bar.nextButton.performClick();
        String none = reader.getString(R.string.public_search_not_found);
        // The new word is typed into the same bar without closing it. toast() reads the text from
        // the toast's own view first.
        waitForAsClockRuns(() -> none.equals(toast()));
        assertEquals(none, toast());
        // A failed search leaves the page where the last hit put it.
        assertEquals(4, view.getCurrentPage());
    }
}
