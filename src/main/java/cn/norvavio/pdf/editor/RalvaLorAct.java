package cn.norvavio.pdf.editor;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.lang.ref.WeakReference;
import java.util.Locale;

import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.viewer.BasePDFReader;
import cn.norvavio.pdf.viewer.lifecycle.ReaderLifecycle;
import cn.norvavio.pdf.viewer.manager.ViewerManager;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;

/**
 * The reader activity ("/reader/PDFReader"): opens the PDF named by the extra "FILEPATH" and shows
 * it in a PDFRenderView with a page indicator; tapping the indicator asks for a page to go to.
 */
@Route(path = "/reader/PDFReader")
public class RalvaLorAct extends BasePDFReader implements PDFRenderView.PageChangeListener {

    private static WeakReference<RalvaLorAct> mainActivity;

    private ReaderContent presenter;
    private final Runnable toolbarListener = new ToolbarVisibilityListener(this);

    /**
     * The reader shown last, or null once it is gone.
     */
    public static RalvaLorAct getMainActivity() {
        return mainActivity == null ? null : mainActivity.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mainActivity = new WeakReference<>(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Built, with its content view, on first use; BasePDFReader asks for it during onCreate.
     */
    @Override
    public ReaderLifecycle getPresenter() {
        if (presenter == null) {
            presenter = new ReaderContent(this);
            presenter.initContentView();
            presenter.onContentViewInitialized();
        }
        return presenter;
    }

    @Override
    protected void onDocumentLoaded() {
        PDFRenderView view = presenter.getRenderView();
        view.setPageChangeListener(this);
        ViewerManager.getInstance().addListener(toolbarListener);
        onPageChanged(view.getCurrentPage(), view.getPageCount());
        updateIndicator();
    }

    /**
     * Opens path in place of the current document.
     */
    public void reloadFile(String path) {
        reopenDocument(path);
    }

    @Override
    public void onPageChanged(int pageNum, int pageCount) {
        presenter.pageIndicator.setText(String.format(Locale.getDefault(), "%d / %d", pageNum, pageCount));
    }

    /**
     * The indicator follows the tool bars: a single tap on the page shows or hides both.
     */
    final void updateIndicator() {
        boolean show = ViewerManager.getInstance().isToolbarVisible() && presenter.getRenderView().getPageCount() > 0;
        presenter.pageIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    final void showChoosePageDialog() {
        final int maxPage = presenter.getRenderView().getPageCount();
        if (maxPage <= 0) {
            return;
        }
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        input.setHint("1-" + maxPage);
        new AlertDialog.Builder(this)
                .setTitle(R.string.pdf_choose_page_title)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new ChoosePageListener(this, input, maxPage))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Only 1 to maxPage leads to a jump; anything else shows why not.
     */
    final void gotoInputPage(CharSequence text, int maxPage) {
        int page;
        try {
            page = Integer.parseInt(text.toString().trim());
        } catch (NumberFormatException e) {
            page = 0;
        }
        if (page > maxPage) {
            ToastUtil.showLong(this, R.string.pdf_choose_page_max);
        } else if (page < 1) {
            ToastUtil.showLong(this, R.string.pdf_choose_page_min);
        } else {
            presenter.getRenderView().gotoPage(page);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return (presenter != null && presenter.onKeyDown(keyCode, event)) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return (presenter != null && presenter.onKeyUp(keyCode, event)) || super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        ViewerManager.getInstance().removeListener(toolbarListener);
        super.onDestroy();
        if (presenter != null) {
            presenter.dispose();
            presenter = null;
        }
        if (getMainActivity() == this) {
            mainActivity = null;
        }
    }

    /**
     * The reading content: the render view and the page indicator over it.
     */
    static final class ReaderContent implements ReaderLifecycle {
        private final RalvaLorAct reader;
        private FrameLayout root;
        private PDFRenderView renderView;
        TextView pageIndicator;

        ReaderContent(RalvaLorAct reader) {
            this.reader = reader;
        }

        @Override
        public BasePDFReader getReader() {
            return reader;
        }

        @Override
        public void initContentView() {
            if (root == null) {
                reader.setContentView(R.layout.pdf_reader_read_layout);
                root = reader.findViewById(R.id.pdf_reader_root);
                renderView = reader.findViewById(R.id.pdf_render_view);
                pageIndicator = reader.findViewById(R.id.pdf_page_indicator);
            }
        }

        @Override
        public void onContentViewInitialized() {
            pageIndicator.setOnClickListener(new ChoosePageClickListener(reader));
        }

        @Override
        public View getContentView() {
            return root;
        }

        @Override
        public PDFRenderView getRenderView() {
            return renderView;
        }

        @Override
        public FrameLayout getTopLayer() {
            return root;
        }

        @Override
        public FrameLayout getBottomLayer() {
            return root;
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            return false;
        }

        @Override
        public boolean onKeyUp(int keyCode, KeyEvent event) {
            return false;
        }

        @Override
        public void dispose() {
            if (renderView != null) {
                renderView.release();
            }
            renderView = null;
            root = null;
        }
    }

    static final class ChoosePageClickListener implements View.OnClickListener {
        final RalvaLorAct reader;

        ChoosePageClickListener(RalvaLorAct reader) {
            this.reader = reader;
        }

        @Override
        public void onClick(View v) {
            reader.showChoosePageDialog();
        }
    }

    static final class ChoosePageListener implements DialogInterface.OnClickListener {
        final RalvaLorAct reader;
        final EditText input;
        final int maxPage;

        ChoosePageListener(RalvaLorAct reader, EditText input, int maxPage) {
            this.reader = reader;
            this.input = input;
            this.maxPage = maxPage;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            reader.gotoInputPage(input.getText(), maxPage);
        }
    }

    static final class ToolbarVisibilityListener implements Runnable {
        final RalvaLorAct reader;

        ToolbarVisibilityListener(RalvaLorAct reader) {
            this.reader = reader;
        }

        @Override
        public void run() {
            reader.updateIndicator();
        }
    }
}
