/*
 * Font panel fragment that takes FontVM scoped to its parent fragment or, if it has none, its
 * activity, and feeds a FontAdapter from that view model's live data. onViewReady must run first:
 * it builds the adapter, sets this fragment as click listener, and registers observers for fonts,
 * colour, size, selected name and font directory. It also adds listeners on FontDownloadManager,
 * the view model and the text-editor overlay, which onDestroy removes. Download, install, failure
 * and purchase callbacks refresh the list or open dialogs and the purchase screen. Three flags let
 * each of three usage events be tracked at most once per edited text object.
 */
package cn.norvavio.pdf.editor.shell.text.font.view;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.editor.binding.AbstractFontListBinding;
import cn.norvavio.pdf.editor.manager.EditorManager;
import cn.norvavio.pdf.editor.shell.text.TextEditorOverlay;
import cn.norvavio.pdf.editor.shell.text.TextObjectListener;
import cn.norvavio.pdf.editor.shell.text.font.FontVM;
import cn.norvavio.pdf.editor.shell.text.font.download.FontDownloadManager;
import cn.norvavio.pdf.editor.shell.text.font.dialog.FontPackageDialog;
import cn.norvavio.pdf.editor.shell.text.font.dialog.FreeFontDialog;
import cn.norvavio.pdf.editor.shell.text.font.entity.PDFFont;
import cn.norvavio.pdf.editor.shell.text.font.entity.PDFFontPackage;
import cn.norvavio.pdf.editor.shell.text.font.list.FontFileResolver;
import cn.norvavio.pdf.editor.shell.text.font.list.FontListDataManager;
import cn.norvavio.pdf.editor.shell.text.font.list.FontPurchaseChecker;
import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.analytics.ShareTracker;
import cn.norvavio.pdf.share.ui.widgets.view.check.CheckMarkView;
import cn.norvavio.pdf.share.util.DownloadStateUtil;
import cn.norvavio.pdf.share.util.ObjectUtils;
import cn.norvavio.pdf.user.font.FontPurchaseActivity;
import cn.norvavio.pdf.editor.shell.text.selection.TextEditController;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.mode.ReaderMode;
import cn.norvavio.pdf.viewer.shell.ShellThemeFragment;

import java.util.List;

public class FontFragment extends ShellThemeFragment<AbstractFontListBinding>
        implements
        FontAdapter.FontClickListener,
        FontDownloadManager.FontDownloadListener,
        FontPurchaseChecker.PurchaseListener,
        TextObjectListener {

    /**
     * Package-visible so the observer classes can reach the adapter and the view model.
     */
    FontAdapter adapter;
    FontVM viewModel;
    private FontFileResolver fileResolver;

    /**
     * Index 0 guards the size event, 1 the colour event and 2 the font event; onTextObjectChanged
     * clears all three.
     */
    private final boolean[] reportedFlags = new boolean[3];

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_font_name_layout;
    }

    @Override
    public void onViewReady(View contentView) {
        // Uses the same scoping rule as FontSizeFragment, so fragments under one parent get the
        // same FontVM instance.
        Fragment parent = this.getParentFragment();
        if (parent != null) {
            viewModel = ViewModelProviders.of(parent).get(FontVM.class);
        } else {
            viewModel = ViewModelProviders.of(requireActivity()).get(FontVM.class);
        }
        adapter = new FontAdapter();
        adapter.setViewModel(viewModel);
        // Set before the adapter is attached, because bindHeader reads both references.
        adapter.setFragment(this);

        adapter.setClickListener(this);
        getBinding().recyclerView.setAdapter(adapter);
        getBinding().setLifecycleOwner(this);

        // Runs after the adapter exists, because the observers call into it.
        observeViewModel();

        fileResolver = new FontFileResolver();
        // The overlay is absent when no editor is available, so the listener is only added when it
        // exists.
        if (getTextEditorRender() != null) {
            getTextEditorRender().addListener(this);
        }
    }

    private void observeViewModel() {
        FontDownloadManager.getInstance().addListener(this);
        viewModel.setDownloadListener(this);
        viewModel.fonts.observe(this, new FontListObserver(this));
        viewModel.pendingFontSize.observe(this, new MainColorObserver(this));
        viewModel.fontSize.observe(this, new FontSizeObserver(this));
        viewModel.fontName.observe(this, new FontSelectionObserver(this));
        viewModel.fontDirectory.observe(this, new FontNameObserver(this));
    }

    @Override
    protected void onHideStarted(boolean triggerByUser, int finalYMove) {
        // Bottom padding follows the move only when the user triggered it; otherwise it is 0.
        getBinding().recyclerView.setPadding(0, 0, 0, !triggerByUser ? 0 : finalYMove);
    }

    @Override
    protected void onShowStarted(boolean triggerByUser, int finalYMove) {
        getBinding().recyclerView.setPadding(0, 0, 0, !triggerByUser ? 0 : finalYMove);
    }

    @Override
    public void onFontDownloadNeeded(PDFFont font) {
        if (viewModel != null) {
            // Setting fontName makes FontSelectionObserver call selectFont(name, true).
            viewModel.fontName.setValue(font.getFontName());
        }
    }

    public void onMainColorClicked(View view) {
        CheckMarkView colorView = (CheckMarkView) view;
        if (viewModel != null) {
            // The colour goes into pendingFontSize, and MainColorObserver passes it on to
            // adapter.setMainColor.
            viewModel.pendingFontSize.setValue(colorView.getMainColor());
        }
        // The picked colour goes to the text box being edited.
        if (getEditorState() != null) {
            getEditorState().setTextColor(colorView.getMainColor());
        }
        // Tracks the colour event only the first time for the current text object.
        if (!reportedFlags[1]) {
            reportedFlags[1] = true;
            ShareTracker.getInstance().trackEvent(118);
        }

    }

    public void onFontSizeClicked(View view) {
        if (viewModel != null) {
            viewModel.setFontSelectionMode(true);
        }
        if (!reportedFlags[0]) {
            reportedFlags[0] = true;
            ShareTracker.getInstance().trackEvent(117);
        }
    }

    @Override
    public void onCancel() {
        if (adapter != null) {
            adapter.refreshItems();
        }
    }

    @Override
    public void onInstalled(PDFFont font) {
        if (adapter != null) {
            // Rechecks the font files of the whole list before the rows are rebound.
            fileResolver.checkFontFiles(adapter.getFonts());
            adapter.refreshItems();
        }
    }

    @Override
    public void onQueued(PDFFont font) {
        if (adapter != null) {
            adapter.refreshItems();
        }
    }

    @Override
    public void onUnzipping(PDFFont font) {

    }

    @Override
    public void onProgress(PDFFont font, float progress, long total) {

    }

    @Override
    public void onPackageSelectionNeeded(PDFFont font) {
        // If the download is not allowed, the method returns without queueing anything.
        if (!DownloadStateUtil.checkDownloadAllowed(requireActivity(), true)) {
            return;
        }
        FontDownloadManager.getInstance().enqueue(font);
    }

    @Override
    public void onFailed(PDFFont font, String failMessage) {
        if (adapter != null) {
            adapter.refreshItems();
        }
    }

    @Override
    public void onCheckFailed(String errorCode) {
        FontPurchaseActivity.startForResult(this, errorCode);
    }

    @Override
    public void onFontUsable(PDFFont font) {
        new FreeFontDialog(requireContext(), font).show();
    }

    @Override
    public void onPurchaseRequired(PDFFont font, List<PDFFontPackage> packages) {
        new FontPackageDialog(requireContext(), font, packages).show();
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        // Acts only for this request code with an OK result and a package id extra. It marks that
        // package as bought and rebinds the font rows.
        if (requestCode == 10087 && resultCode == Activity.RESULT_OK
                && data.hasExtra(FontPurchaseActivity.KEY_PKG_ID)
                && viewModel != null) {
            String pkgId = data.getStringExtra(FontPurchaseActivity.KEY_PKG_ID);
            viewModel.setPackageBought(pkgId, true);
            adapter.refreshItems();
        }
    }

    @Override
    public void onFontClicked(PDFFont font) {
        if (viewModel != null) {
            viewModel.useFont(font);
        }
        if (!reportedFlags[2]) {
            reportedFlags[2] = true;
            ShareTracker.getInstance().trackEvent(119);
        }
        // Only non-free fonts are tracked, by file name.
        if (!font.isFree()) {
            ShareTracker.getInstance().trackFontUsed(font.getFileName());
        }

    }

    /**
     * Clears the loaded flag on every font, then marks the named font as loaded and moves it to
     * the top. For example, with [A, B, C] and name "C", the list becomes [C, A, B] with only C
     * marked. An empty name or an unknown font leaves all flags cleared. refreshAll rebinds only
     * the font rows; otherwise every item, the header included, is rebound.
     */
    void selectFont(String fontName, boolean refreshAll) {
        for (PDFFont font : adapter.getFonts()) {
            font.setLoaded(false);
        }

        if (!TextUtils.isEmpty(fontName)) {
            PDFFont font = FontListDataManager.getInstance().findFont(fontName);
            if (font != null) {
                font.setLoaded(true);
                // findFont's instance moves only if an equal entry is in the adapter's list.
                adapter.moveFontToTop(font);
            }
        }
        if (refreshAll) {
            adapter.refreshItems();
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    private TextEditController getEditorState() {
        TextEditorOverlay layer = getTextEditorRender();
        if (null != layer) {
            return layer.getSession();
        }
        return null;
    }

    final String getSelectedFontName() {
        TextEditController state = getEditorState();
        if (state != null) {
            return state.getFontName();
        }
        // With no editor session there is no selected font; selectFont then only clears the flags.
        return "";
    }

    private TextEditorOverlay getTextEditorRender() {
        // Returns null when the manager is missing or unavailable, or when the view has no render
        // yet.
        if (EditorManager.getInstance() == null || !EditorManager.getInstance().isEditorAvailable()) {
            return null;
        }
        PDFRenderView render2 = EditorManager.getInstance().getEditor().getRenderLogic();
        if (null == render2.getRender()) {
            return null;
        }
        return (TextEditorOverlay) render2.getRender().getLayer(ReaderMode.TEXT_EDITOR);
    }

    @Override
    public void onDestroy() {
        // Undoes each registration made in onViewReady and observeViewModel.
        FontDownloadManager.getInstance().removeListener(this);
        if (viewModel != null) {
            viewModel.setDownloadListener(null);
        }
        if (getTextEditorRender() != null) {
            getTextEditorRender().removeListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onTextObjectChanged(TextEditController state) {
        // A new text object lets each usage event be tracked once again.
        reportedFlags[0] = false;
        reportedFlags[1] = false;
        reportedFlags[2] = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        String email = UserPrefs.getInstance().getAccountEmail();
        // Acts only when the account email differs from what viewModel.fontDirectory.getValue() returns,
        // so resuming under the same account does nothing.
        if (viewModel != null && !ObjectUtils.equal(email, viewModel.fontDirectory.getValue())) {
            // The new value reaches FontNameObserver, which reloads the fonts with
            // refreshFonts(true).
            viewModel.fontDirectory.postValue(email);
        }
    }
}
