/*
 * The move method is the one path for both arrows. When the text differs from searchedText, it
 * starts a background search whose result comes back through ThreadUtil's post into onSearchDone.
 * Otherwise it steps current through matches, wrapping at either end. The matches list, current
 * and searchedText are written only in move and onSearchDone. While a search runs, maskVisible
 * blocks further arrows, and onCleared cancels a search still running.
 */
package cn.norvavio.pdf.editor.shell.search;

import android.arch.lifecycle.ViewModel;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import cn.norvavio.moffice.pdf.core.search.PDFPageSearch;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.share.util.ThreadUtil;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.viewer.BasePDFReader;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;
import cn.norvavio.pdf.viewer.lifecycle.ReaderLifecycle;
import cn.norvavio.pdf.viewer.manager.ViewerManager;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import pdfs.apps.common.util.concurrent.TaskExecutor;

/**
 * The search bar (pdf_search_layout): the typed text, and previous / next through its matches in
 * the open document, which turn the reader to the match's page. The document is searched page by
 * page off the main thread when the text has changed since the last search; meanwhile the mask
 * shows. Replace shows only while text is being edited.
 */
public class SearchViewModel extends ViewModel {
    public final ObservableField<String> searchText = new ObservableField<>("");
    /**
     * prevVisible, nextVisible and panelVisible are set together by onTextChanged and are true
     * exactly while the field holds text.
     */
    public final ObservableBoolean prevVisible = new ObservableBoolean(false);
    public final ObservableBoolean nextVisible = new ObservableBoolean(false);
    public final ObservableBoolean panelVisible = new ObservableBoolean(false);
    public final ObservableBoolean maskVisible = new ObservableBoolean(false);
    public final ObservableBoolean replaceVisible = new ObservableBoolean(false);

    /**
     * Each match is {1-based page number, index of the match on its page}.
     */
    private final List<int[]> matches = new ArrayList<>();
    /**
     * Index into matches of the match shown, or -1 before any result and after a search with no
     * hits.
     */
    private int current = -1;
    /**
     * Text of the last finished search; move compares against it, so editing the text makes the
     * next arrow search again.
     */
    private String searchedText;
    /**
     * Kept so onCleared can cancel the search; null when none runs.
     */
    private Future<?> searchTask;

    /**
     * Read once at creation, so a later change of text-edit mode does not change the button.
     */
    public SearchViewModel() {
        replaceVisible.set(ViewerManager.getInstance().isTextEditMode());
    }

    /**
     * Data-binding text callback; only s is used, and an empty or null s hides the panel and both
     * arrows.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        boolean hasText = s != null && s.length() > 0;
        panelVisible.set(hasText);
        prevVisible.set(hasText);
        nextVisible.set(hasText);
    }

    public void onClearClick() {
        searchText.set("");
    }

    public void onBackClick() {
        BasePDFReader reader = ViewerManager.getInstance().getReader();
        if (reader != null) {
            reader.onBackPressed();
        }
    }

    public void onNextClick() {
        move(1);
    }

    public void onPrevClick() {
        move(-1);
    }

    /**
     * Replacing needs the text editor, which is not part of this bar; the button stays hidden
     * outside text editing.
     */
    public void onReplaceClick() {
    }

    private void move(int step) {
        final String text = searchText.get();
        // Ignored while the mask shows, so a second tap cannot start another search on top of one
        // running.
        if (text == null || text.isEmpty() || maskVisible.get()) {
            return;
        }
        // A new or changed text searches instead of stepping, and step picks the direction of the
        // first match.
        if (!text.equals(searchedText)) {
            startSearch(text, step);
            return;
        }
        if (matches.isEmpty()) {
            showToast(R.string.public_search_not_found);
            return;
        }
        // Wraps around: with 3 matches and current 2, next gives 3, becomes 0 and shows the end
        // toast; with current 0, prev gives -1, becomes 2 and shows the start toast.
        int next = current + step;
        if (next >= matches.size()) {
            next = 0;
            showToast(R.string.public_search_eof);
        } else if (next < 0) {
            next = matches.size() - 1;
            showToast(R.string.public_search_bof);
        }
        current = next;
        showMatch();
    }

    private void startSearch(final String text, final int step) {
        final PDFDocument document = DocumentSession.getInstance().getDocument();
        // With no open document, there is no search and no mask, and searchedText is unchanged, so
        // the next arrow tries again.
        if (document == null) {
            return;
        }
        maskVisible.set(true);
        // Read on the main thread before the search starts; onSearchDone uses it to place the
        // first match.
        final int fromPage = getCurrentPage();
        searchTask = TaskExecutor.submit(new Runnable() {
            @Override
            public void run() {
                final List<int[]> found = search(document, text);
                // The result is handed over through ThreadUtil's post instead of being applied on
                // the search thread.
                ThreadUtil.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        onSearchDone(text, found, fromPage, step);
                    }
                });
            }
        });
    }

    /**
     * Pages run from 1 to getPageCount(), and null pages are skipped. Each page adds n entries, so
     * the result is ordered by page, then by index. Each page search is disposed after counting.
     */
    static List<int[]> search(PDFDocument document, String text) {
        List<int[]> found = new ArrayList<>();
        int count = document.getPageCount();
        for (int pageNum = 1; pageNum <= count; pageNum++) {
            PDFPage page = document.getPage(pageNum);
            if (page == null) {
                continue;
            }
            PDFPageSearch pageSearch = page.createPageSearch();
            int n = pageSearch.search(text, false, false);
            for (int i = 0; i < n; i++) {
                found.add(new int[]{pageNum, i});
            }
            pageSearch.dispose();
        }
        return found;
    }

    /**
     * Shows the first match on or after the current page going forward, or the last one before
     * it going back.
     */
    void onSearchDone(String text, List<int[]> found, int fromPage, int step) {
        // An empty result is recorded too, so later arrows on the same text only toast not found.
        maskVisible.set(false);
        searchTask = null;
        searchedText = text;
        matches.clear();
        matches.addAll(found);
        current = -1;
        if (matches.isEmpty()) {
            showToast(R.string.public_search_not_found);
            return;
        }
        // Forward takes the first match on a page at or after fromPage, else index 0. Backward
        // takes the last match before fromPage, else the last overall. With matches on pages 2, 5
        // and 9 from page 6, forward gives page 9 and backward page 5; from page 1, backward gives
        // page 9.
        if (step > 0) {
            current = 0;
            for (int i = 0; i < matches.size(); i++) {
                if (matches.get(i)[0] >= fromPage) {
                    current = i;
                    break;
                }
            }
        } else {
            current = matches.size() - 1;
            for (int i = matches.size() - 1; i >= 0; i--) {
                if (matches.get(i)[0] < fromPage) {
                    current = i;
                    break;
                }
            }
        }
        showMatch();
    }

    private void showMatch() {
        PDFRenderView view = getRenderView();
        // The bounds check covers current -1 and a missing view; gotoPage gets the 1-based page
        // stored in the match.
        if (view != null && current >= 0 && current < matches.size()) {
            view.gotoPage(matches.get(current)[0]);
        }
    }

    private int getCurrentPage() {
        PDFRenderView view = getRenderView();
        // Without a render view, the search starts from page 1.
        return view == null ? 1 : view.getCurrentPage();
    }

    /**
     * Null when the reader, its presenter or the render view is missing.
     */
    private PDFRenderView getRenderView() {
        BasePDFReader reader = ViewerManager.getInstance().getReader();
        if (reader == null) {
            return null;
        }
        ReaderLifecycle presenter = reader.getPresenter();
        return presenter == null ? null : presenter.getRenderView();
    }

    /**
     * The reader is the toast's context; without one, the message is dropped.
     */
    private void showToast(int resId) {
        BasePDFReader reader = ViewerManager.getInstance().getReader();
        if (reader != null) {
            ToastUtil.showShort(reader, resId);
        }
    }

    @Override
    protected void onCleared() {
        // cancel(true) may interrupt the running search thread.
        if (searchTask != null) {
            searchTask.cancel(true);
            searchTask = null;
        }
    }
}
