/*
 * Runs the text-editing mode of the PDF shell. onViewReady starts a TextEditorManager session,
 * turns off viewer gestures, creates the two view models and subscribes to the text overlay and
 * the font download manager. Soft keyboard height changes size and show the bottom font panel.
 * Changes of the current TextEditController push its font size, line spacing and font name into
 * FontVM, writing only values that differ. Download callbacks drive the download bar through
 * FontVM, and the fragment, as a Runnable, hides that bar three seconds after an install.
 * onLayoutTeardown undoes all of this in order and nulls both view models, so callbacks that use
 * fontVM without a null check need onViewReady to have run.
 */
package cn.norvavio.pdf.editor.shell.text;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.editor.binding.TextEditorFragmentBinding;
import cn.norvavio.pdf.editor.manager.EditorManager;
import cn.norvavio.pdf.editor.renderattached.AttachedViewBase;
import cn.norvavio.pdf.editor.renderattached.AttachedViewManager;
import cn.norvavio.pdf.editor.shell.EditorFragment;
import cn.norvavio.pdf.editor.shell.RecoveryToolbar;
import cn.norvavio.pdf.editor.shell.ViewModelHelper;
import cn.norvavio.pdf.editor.shell.text.font.FontVM;
import cn.norvavio.pdf.editor.shell.text.font.dialog.FontCheckResultDialog;
import cn.norvavio.pdf.editor.shell.text.font.download.FontDownloadManager;
import cn.norvavio.pdf.editor.shell.text.font.entity.PDFFont;
import cn.norvavio.pdf.editor.shell.text.font.list.FontCachePaths;
import cn.norvavio.pdf.editor.shell.text.font.view.FontFragment;
import cn.norvavio.pdf.editor.shell.text.font.view.FontSizeFragment;
import cn.norvavio.pdf.share.analytics.ShareTracker;
import cn.norvavio.pdf.share.config.storage.AppConfigRegistry;
import cn.norvavio.pdf.share.util.DensityUtil;
import cn.norvavio.pdf.share.util.ObjectUtils;
import cn.norvavio.pdf.share.util.SoftKeyboardUtil;
import cn.norvavio.pdf.share.util.ThreadUtil;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.user.font.FontPurchaseActivity;
import cn.norvavio.pdf.viewer.gesture2.Quad;
import cn.norvavio.pdf.editor.shell.text.selection.TextEditController;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;
import cn.norvavio.pdf.viewer.manager.ViewerManager;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.ReaderRectManager;
import cn.norvavio.pdf.viewer.reader.touch.scroll.ScaleTransform;
import cn.norvavio.pdf.viewer.common.settings.ReaderSettings;
import cn.norvavio.pdf.viewer.theme.ThemeUtil;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import pdfs.apps.common.util.FileSizeFormatter;

@Route(path = "/pdf/shell/TextEditorFragment")
public final class TextEditorFragment extends EditorFragment<TextEditorFragmentBinding>
        implements SoftKeyboardUtil.KeyboardHeightWatcher.KeyboardHeightListener, TextObjectListener,
        FontDownloadManager.FontDownloadListener, TextEditController.OnMatrixListener,
        TextEditController.OnRefreshListener, TextEditController.OnIndexChangeListener, Runnable {
    /**
     * Together with fadeInAnimation (both 500 ms), cross-fades the size header against the main
     * title, tabs, tools and divider when entering or leaving the font-size view.
     */
    private final Animation fadeOutAnimation;
    private final Animation fadeInAnimation = new AlphaAnimation(0f, 1);
    private TextEditorVM textEditorVM;
    /**
     * Set true by showPanelWithHeight and showFontFragment, and false by hideEditorPanel.
     * isLazyLoad and onKeyboardHidden read it to decide whether there is a panel to hide.
     */
    private boolean panelVisible;
    /**
     * Records whether bindTextObject has already run for the current controller while it was in
     * state 2, so shouldApplyFont binds it only once.
     */
    private boolean fontApplied;
    /**
     * Posted 300 ms after each showPanelWithHeight, with any earlier post removed first.
     */
    private Runnable hidePanelTask = new RefreshRunnable(this);
    /**
     * Set true in onPause2. While it is true, isLazyLoad no longer takes the hide-panel shortcut.
     */
    private boolean paused;
    private SoftKeyboardUtil.KeyboardHeightWatcher keyboardWatcher;
    /**
     * Last height applied to the font container. 0 means none has been seen, and
     * unregisterLayoutListener then falls back to the default keyboard height.
     */
    private int keypadHeight;
    private TextEditorOverlay editorHost;
    private FontDismissToolbar fontDownloadBar;
    /**
     * Ensures FontFragment is added only on the first panel show after each onViewReady.
     * onLayoutTeardown resets it.
     */
    private boolean fontPanelShown;
    TextEditController currentTextObject;
    FontVM fontVM;

    public TextEditorFragment() {
        fadeInAnimation.setDuration(500);
        fadeOutAnimation = new AlphaAnimation(1, 0f);
        fadeOutAnimation.setDuration(500);
    }

    private void showFontPanel() {
        showFontFragment(FontFragment.class, R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    private void showFontSizePanel() {
        showFontFragment(FontSizeFragment.class, R.anim.push_left_in, R.anim.push_right_out);
    }

    /**
     * panelVisible drops to false at once, even though the slide-out animation is still running.
     */
    final void hideEditorPanel() {
        hideKeyboard();
        animateEditorIn();
        panelVisible = false;
    }

    /**
     * The back stack is popped only when the size fragment is actually visible, but the cross-fade
     * back to the main header always runs.
     */
    final void popFontSizePanel() {
        final FragmentManager fragmentManager = getChildFragmentManager();
        FontSizeFragment fragment = (FontSizeFragment) fragmentManager.findFragmentByTag(FontSizeFragment.class.getSimpleName());
        if (fragment != null && fragment.isVisible()) {
            fragmentManager.popBackStack();
        }
        getBinding().fontPanel.sizeHeader.startAnimation(fadeOutAnimation);
        getBinding().fontPanel.mainTitle.startAnimation(fadeInAnimation);
        getBinding().fontPanel.mainTabs.startAnimation(fadeInAnimation);
        getBinding().fontPanel.mainTools.startAnimation(fadeInAnimation);
        getBinding().fontPanel.mainDivider.startAnimation(fadeInAnimation);
    }

    final void hideKeyboard() {
        SoftKeyboardUtil.hideSoftInput(EditorManager.getInstance().getEditor().getRenderView());
    }

    /**
     * An already hidden panel is not animated. The 0 to 1 animator uses the default duration, and
     * per-frame movement and end handling are left to the two listeners.
     */
    private void animateEditorIn() {
        final View panelView = getBottomBarView();
        if (panelView.getVisibility() != View.VISIBLE) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new BottomViewSlideUpdater(this));
        animator.addListener(new BottomViewHideListener(this));
        animator.start();
    }

    /**
     * Each link of the EditorManager chain is checked so that a missing editor or render view
     * makes this a no-op.
     */
    private void zoomToTextBounds() {
        if (EditorManager.getInstance() == null
                || EditorManager.getInstance().getEditor() == null
                || EditorManager.getInstance().getEditor().getRenderView() == null) {
            return;
        }
        PDFRenderView renderView = EditorManager.getInstance().getEditor().getRenderView();
        RectF last = ReaderRectManager.getInstance().getVisibleRect();
        ScaleTransform st = new ScaleTransform();
        float currentScale = renderView.getScrollMgr().getScale();
        // The transform is relative, so the default scale is divided by the current one. For
        // example, a default of 1.0 at a current scale of 2.0 gives 0.5, which returns the page to
        // its default zoom around the visible centre over 300 ms.
        float targetScale = renderView.getReadMgrExpand().getScaleInfo().getDefaultScale() / currentScale;
        st.setScale(targetScale, targetScale, last.centerX(), last.centerY());
        renderView.getScrollMgr().applyTransform(st, 300);
    }

    /**
     * With no current controller this does nothing. Otherwise it puts the controller in edit state
     * 2 and redraws it.
     */
    private void resetTextSelection() {
        if (currentTextObject != null) {
            currentTextObject.setEditState(2);
            currentTextObject.redraw();
        }
    }

    final void showFontSizeMode() {
        showFontSizePanel();
        getBinding().fontPanel.sizeHeader.startAnimation(fadeInAnimation);
        getBinding().fontPanel.mainTitle.startAnimation(fadeOutAnimation);
        getBinding().fontPanel.mainTabs.startAnimation(fadeOutAnimation);
        getBinding().fontPanel.mainTools.startAnimation(fadeOutAnimation);
        getBinding().fontPanel.mainDivider.startAnimation(fadeOutAnimation);
    }

    final void showKeyboard() {
        SoftKeyboardUtil.showSoftInput(EditorManager.getInstance().getEditor().getRenderView());
    }

    /**
     * All observers are bound to this fragment as lifecycle owner, so LiveData drops them when it
     * is destroyed. fontPanelOpen and showFontPicker get separate instances of the same observer
     * class.
     */
    private void observeViewModels() {
        textEditorVM.undoPending.observe(this, new EditModeObserver(this));
        textEditorVM.searchOpened.observe(this, new EditToggleObserver(this));
        textEditorVM.formatPanelVisible.observe(this, new EditSessionObserver(this));
        fontVM.textEdited.observe(this, new EditCompleteObserver(this));
        fontVM.editorVisible.observe(this, new EditorVisibilityObserver(this));
        fontVM.fontSize.observe(this, new FontSizeValueObserver(this));
        fontVM.lineSpacing.observe(this, new FontStyleIndexObserver(this));
        fontVM.fontName.observe(this, new FontNameObserver(this));
        fontVM.fontPanelOpen.observe(this, new FontListOpenObserver(this));
        fontVM.showFontPicker.observe(this, new FontListOpenObserver(this));
        fontVM.textEditEnabled.observe(this, new TextEditEnabledObserver(this));
        fontVM.checkResultFonts.observe(this, new FontListObserver(this));
        fontVM.missingFonts.observe(this, new FontDownloadBarObserver(this));
        fontVM.dismissToast.observe(this, new FontDismissToastObserver(this));
    }

    final void scrollTextAboveKeyboard() {
        if (currentTextObject != null) {
            final RectF last = currentTextObject.getTextBox().getFrame().getRect();
            int moveVal = getBottomBarView().getTop() - DensityUtil.dp2px(getContext(), 10);
            if (last.bottom > moveVal) {
                EditorManager.getInstance().getEditor().getRenderView().getScrollMgr().scrollBy(0, moveVal - last.bottom);
            }
        }
    }

    @Override
    public View getBottomBarView() {
        return binding.fontPanel.getRoot();
    }

    @Override
    public View getTopBarView() {
        return binding.topBar;
    }

    /**
     * Clearing missingFonts and previewEnabled first keeps their observers from acting during
     * shutdown. Removing this Runnable before fontVM is nulled below stops run from firing on a
     * null view model.
     */
    @Override
    public void onLayoutTeardown() {
        fontVM.missingFonts.setValue(null);
        fontVM.previewEnabled.setValue(false);
        FontDownloadManager.getInstance().removeListener(this);
        ThreadUtil.getInstance().removeCallbacks(this);
        ReaderSettings readerSettings = ViewerManager.getInstance().getReaderSettings();
        // Undoes the portrait lock from onResume, restoring the reader's locked orientation or
        // leaving the choice unspecified.
        if (readerSettings.isOrientationLocked()) {
            setOrientation(readerSettings.getOrientation());
        } else {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        super.onLayoutTeardown();
        TextEditorManager.getInstance().reset();
        if (keyboardWatcher != null) {
            keyboardWatcher.release();
        }
        keyboardWatcher = null;
        if (editorHost != null) {
            editorHost.removeListener(this);
            editorHost = null;
        }
        textEditorVM = null;
        fontVM = null;
        fontPanelShown = false;
        keypadHeight = 0;
    }

    /**
     * Edit state is applied to the pages and the manager is reset before the zoom-out and the
     * superclass registration.
     */
    @Override
    protected void registerLayoutListener() {
        TextEditorManager.getInstance().applyEditStateToPages(true);
        TextEditorManager.getInstance().reset();
        zoomToTextBounds();
        super.registerLayoutListener();
    }

    /**
     * Shows the panel at the last keyboard height seen, or at the default height if none has
     * arrived yet.
     */
    public void unregisterLayoutListener() {
        showPanelWithHeight(keypadHeight > 0 ? keypadHeight : SoftKeyboardUtil.defaultKeyboardHeight);
    }

    @Override
    public void onRefresh() {
        syncWithCurrentText();
    }

    /**
     * Each sync method writes to FontVM only when the value differs, so observers are not fired
     * for unchanged values.
     */
    public void syncWithCurrentText() {
        if (currentTextObject != null) {
            syncFontSize(currentTextObject);
            syncLineSpacing(currentTextObject);
            syncFontName(currentTextObject);
        }
    }

    @Override
    public void onCancel() {
        // Guarded because fontVM is null after onLayoutTeardown.
        if (fontVM != null) {
            fontVM.downloadBarVisibility.set(View.GONE);
        }
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // Entering animates -1 to 0 and exiting animates 0 to -1, over the platform medium
        // animation time. The updater turns each value into view movement.
        ValueAnimator animator = enter ? ValueAnimator.ofFloat(-1, 0) : ValueAnimator.ofFloat(0, -1);
        animator.setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime));
        animator.addUpdateListener(new SecondaryViewSlideUpdater(this));
        animator.addListener(new LayoutAnimationEndListener(this));
        return animator;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forces portrait while the editor is showing. onLayoutTeardown restores the reader's
        // setting.
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onConfigurationApplied(Configuration newConfig) {

    }

    @Override
    protected void onPause2() {
        paused = true;
        ShareTracker.getInstance().onEvent(98);
        super.onPause2();
    }

    /**
     * Posted three seconds after onInstalled and cancelled by onProgress and onLayoutTeardown. It
     * dereferences fontVM without a check, which is why teardown removes it first.
     */
    @Override
    public void run() {
        fontVM.downloadBarVisibility.set(View.GONE);
    }

    /**
     * Always unlocks the panel first. If the panel is up and the fragment has not been paused, it
     * hides the panel and reports true without asking the superclass. When the superclass returns
     * false, edit mode goes back to 0 and viewer gestures are turned on again.
     */
    @Override
    public boolean isLazyLoad() {
        if (fontVM != null) {
            fontVM.panelLocked.set(false);
        }

        if (!paused && panelVisible) {
            hideEditorPanel();
            return true;
        }

        boolean dismiss = super.isLazyLoad();
        if (!dismiss) {
            ViewerManager.getInstance().setEditMode(0);
            ViewerManager.getInstance().setGestureEnabled(true);
        }
        return dismiss;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_text_editor_fragment;
    }

    /**
     * The dialog appears only when isFontAvailable accepts the value fetched for the OpenDocument
     * kind. The confirm listener receives the same font list.
     */
    void showFontCheckResult(List<PDFFont> fonts) {
        FontCachePaths fcp = new FontCachePaths();
        String fontDir = fcp.getCacheDirectory(FontCachePaths.CacheKind.OpenDocument);
        if (fcp.isFontAvailable(fontDir)) {
            FontCheckResultDialog dialog = new FontCheckResultDialog(requireActivity(), fonts);
            dialog.setConfirmListener(new MissingFirstNoteClickListener(this, fonts));
            dialog.show();
        }
    }

    private void syncFontSize(TextEditController controller) {
        int fontSize = controller.getFontSize();
        if (!ObjectUtils.equal(fontVM.fontSize.getValue(), fontSize)) {
            fontVM.fontSize.setValue(fontSize);
        }
    }

    private void syncFontName(TextEditController controller) {
        final String fontName = controller.getFontName();
        if (!ObjectUtils.equal(fontVM.fontName.getValue(), fontName)) {
            fontVM.fontName.setValue(fontName);
        }
    }

    private void setOrientation(int orientation) {
        // Skipped when detached or finishing, so teardown during an activity finish does not touch
        // the window.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().setRequestedOrientation(orientation);
        }
    }

    /**
     * Every call shows the panel at translation 0, but the container is resized only when the
     * height changes or on the first show.
     */
    private void showPanelWithHeight(int kpHeight) {
        panelVisible = true;
        View panel = getBottomBarView();
        panel.setVisibility(View.VISIBLE);
        panel.setTranslationY(0);

        if (kpHeight != keypadHeight || !fontPanelShown) {
            keypadHeight = kpHeight;
            FrameLayout keypad = getBinding().fontPanel.fontContainer;
            ViewGroup.LayoutParams lp = keypad.getLayoutParams();
            // The height is capped at half the screen. For example, a 1400 px keyboard on a 2400
            // px screen gives min(1400, 1200) = 1200.
            lp.height = Math.min(kpHeight, getResources().getDisplayMetrics().heightPixels / 2);
            keypad.requestLayout();
            if (!fontPanelShown) {
                fontPanelShown = true;
                showFontPanel();
            }
        }
        // Removing before posting makes rapid height changes restart the 300 ms delay rather than
        // queue several tasks.
        panel.removeCallbacks(hidePanelTask);
        panel.postDelayed(hidePanelTask, 300);
    }

    @Override
    protected void onViewReady(View view) {
        // The session starts before the view models are created and before any observer is
        // attached.
        TextEditorManager.getInstance().begin();
        ViewerManager.getInstance().setGestureEnabled(false);
        ViewerManager.getInstance().setEditMode(2);
        textEditorVM = ViewModelHelper.getViewModel(this, TextEditorVM.class);

        // Scoped to this fragment through ViewModelProviders, while TextEditorVM, whose
        // constructor takes the activity, comes from ViewModelHelper.
        fontVM = ViewModelProviders.of(this).get(FontVM.class);

        getBinding().setTextEditorVM(textEditorVM);
        getBinding().setFontVM(fontVM);
        // The bottom panel starts hidden and is first shown by a keyboard height callback or by
        // unregisterLayoutListener.
        getBottomBarView().setVisibility(View.GONE);

        keyboardWatcher = SoftKeyboardUtil.KeyboardHeightWatcher.create(requireActivity(), this);
        editorHost = EditorManager.getInstance().getEditor().getTextOverlay();
        // With no text overlay, currentTextObject keeps its earlier value and no change callbacks
        // arrive.
        if (editorHost != null) {
            currentTextObject = editorHost.getCurrentTextObject();
            editorHost.addListener(this);
        }

        // The lifecycle owner is set before observing, so data-bound LiveData values update the
        // layout.
        getBinding().setLifecycleOwner(this);
        observeViewModels();
        textEditorVM.refreshUndoRedo();
        fontVM.setFontListExpanded(false);

        FontDownloadManager.getInstance().addListener(this);
        RecoveryToolbar.scheduleShow(getBinding().toolbarContainer);
    }

    @Override
    public void onReady() {
        int color = ThemeUtil.getColor(R.styleable.reader_window_icon_color);
        textEditorVM.toolbarColor.set(color);
        ThemeUtil.tintTextViews(color, color, new TextView[]{});
        View panel = getBinding().fontPanel.getRoot();
        ThemeUtil.setBackgroundColors(ThemeUtil.getColor(R.styleable.reader_window_background_color), new View[]{});
        int margin = DensityUtil.dp2px(getContext(), 10);
        int bg = ThemeUtil.getColor(R.styleable.reader_window_background_color);
        // The same 10 dp value serves as the radius for the first four corner entries, and the
        // last four are 0.
        DensityUtil.setRoundBackground(panel, bg, new float[]{margin, margin, margin, margin, 0, 0, 0, 0});
        ThemeUtil.tintImageViews(ThemeUtil.getColor(R.styleable.reader_window_icon_color), new ImageView[]{});
    }

    @Override
    public void onQueued(PDFFont font) {
        // Shows the bar with the start message and a cancel action; skipped after teardown.
        if (fontVM != null) {
            fontVM.downloadBarVisibility.set(View.VISIBLE);
            String strDownloadReady = getResources().getString(R.string.pdf_font_package_download_start);
            fontVM.downloadMessage.setValue(strDownloadReady);
            String strCancel = getResources().getString(R.string.public_cancel);
            fontVM.downloadAction.setValue(strCancel);
        }
    }

    @Override
    public void onProgress(PDFFont font, float progress, long bytesTotal) {
        // Cancels a hide still pending from an earlier install, so a new download's bar is not
        // hidden mid-progress.
        ThreadUtil.getInstance().removeCallbacks(this);
        if (fontVM != null) {
            fontVM.downloadBarVisibility.set(View.VISIBLE);
            // progress is treated as a fraction of bytesTotal. For example, 0.25 of 8,000,000
            // bytes gives 2,000,000 written.
            long bytesWritten = (long) (progress * bytesTotal);
            String strDownload = getResources().getString(R.string.pdf_font_package_download_progress, FileSizeFormatter.format(bytesWritten),
                    FileSizeFormatter.format(bytesTotal));
            fontVM.downloadMessage.setValue(strDownload);
            String btnText = getResources().getString(R.string.public_cancel);
            fontVM.downloadAction.setValue(btnText);
        }
    }

    @Override
    public void onUnzipping(PDFFont font) {
    }

    @Override
    public void onInstalled(PDFFont font) {
        // Restarting the timer keeps the success message visible for a full three seconds after
        // the latest install.
        ThreadUtil.getInstance().removeCallbacks(this);
        ThreadUtil.getInstance().postDelayed(this, 3000L);
        if (fontVM != null) {
            String msg = getResources().getString(R.string.public_download_success);
            fontVM.downloadMessage.setValue(msg);
            String strClose = getResources().getString(R.string.public_close);
            fontVM.downloadAction.setValue(strClose);
        }
        // The document's fonts are reloaded from the configured path even when fontVM is already
        // null.
        DocumentSession.getInstance().getDocument().getFontManager()
                .reloadFonts(AppConfigRegistry.getInstance().getFontConfig().getFontPath());
    }

    @Override
    public void onFailed(PDFFont font, String msg) {
        if (fontVM != null) {
            fontVM.downloadBarVisibility.set(View.GONE);
        }
        // requireContext throws if the fragment is no longer attached.
        ToastUtil.showShort(requireContext(), getResources().getString(R.string.public_download_fail));
    }

    /**
     * Null clears fontApplied and returns false. A different controller is bound only if it is in
     * state 2, and otherwise fontApplied is cleared. The same controller is bound only the first
     * time it is seen in state 2. The result is true exactly when this call bound a controller.
     */
    private boolean shouldApplyFont(TextEditController textObject) {
        if (textObject == null) {
            fontApplied = false;
            return false;
        }
        if (textObject != currentTextObject) {
            if (textObject.getState() == 2) {
                fontVM.bindTextObject(textObject);
                fontApplied = true;
                return true;
            } else {
                fontApplied = false;
            }
        } else if (!fontApplied && textObject.getState() == 2) {
            fontVM.bindTextObject(textObject);
            fontApplied = true;
            return true;
        }
        return false;
    }

    /**
     * A new keyboard height re-sizes and shows the panel, resets the selection and unlocks the
     * panel. textEditEnabled is switched off only when it is true, to avoid an extra notification.
     */
    @Override
    public void onHeightChanged(int keypadHeight) {
        showPanelWithHeight(keypadHeight);
        resetTextSelection();
        fontVM.panelLocked.set(false);
        if (ObjectUtils.equal(true, fontVM.textEditEnabled.getValue())) {
            fontVM.textEditEnabled.setValue(false);
        }
    }

    @Override
    public void onKeyboardHidden() {
        // A locked panel stays up when the keyboard hides.
        if (!fontVM.panelLocked.get() && panelVisible) {
            hideEditorPanel();
        }
    }

    public void syncLineSpacing(TextEditController controller) {
        // Spacing is rounded to a whole number before comparing, so 1.6 is stored as 2.
        int lineHeight = Math.round(controller.getLineSpacing());
        if (!ObjectUtils.equal(fontVM.lineSpacing.getValue(), lineHeight)) {
            fontVM.lineSpacing.setValue(lineHeight);
        }
    }

    /**
     * A fragment found by its simple-name tag is reused, and one that is already added returns
     * early. Repeated calls therefore never stack copies, and each real add is pushed on the back
     * stack under the class name so popBackStack can remove it.
     */
    private void showFontFragment(Class<? extends Fragment> cls, int transition, int animator) {
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(cls.getSimpleName());
        if (fragment == null) {
            fragment = Fragment.instantiate(getContext(), cls.getName());
        }
        if (fragment.isAdded()) {
            return;
        }
        FragmentTransaction trans = fragmentManager.beginTransaction();
        trans.setCustomAnimations(transition, animator, transition, animator);
        trans.add(R.id.fl_font_content, fragment, fragment.getClass().getSimpleName());
        trans.addToBackStack(cls.getName());
        trans.commit();
        panelVisible = true;
    }

    /**
     * Nothing is shown unless isFontAvailable accepts the OpenText value. An older bar still
     * waiting for its timer is hidden before the new bar, which shows itself on creation, replaces
     * the reference.
     */
    void showFontDownloadBar(List<PDFFont> cachedFonts) {
        FontCachePaths fcp = new FontCachePaths();
        String fontDir = fcp.getCacheDirectory(FontCachePaths.CacheKind.OpenText);
        if (!fcp.isFontAvailable(fontDir)) {
            return;
        }

        if (fontDownloadBar != null && fontDownloadBar.isPendingDismiss()) {
            fontDownloadBar.hide();
        }
        fontDownloadBar = FontDismissToolbar.create(getBinding().toolbarContainer, new FontClickListener(this, cachedFonts));
    }

    private void setAttachedViewVisible(boolean visible) {
        // Nothing happens when no attached view is current.
        final AttachedViewBase view = AttachedViewManager.getInstance().getCurrentView();
        if (view == null) {
            return;
        }
        if (visible) {
            view.showView();
        } else {
            view.hideView();
        }
    }

    @Override
    public void onTextObjectChanged(TextEditController textObject) {
        // Changes are ignored unless the viewer is in text edit mode.
        if (!ViewerManager.getInstance().isTextEditMode()) {
            return;
        }
        if (shouldApplyFont(textObject)) {
            fontVM.bindTextObject(textObject);
        }
        fontVM.setFontChanged(false);
        // shouldApplyFont must run before this assignment, because it compares the incoming
        // controller with the previous one.
        currentTextObject = textObject;
        if (textObject != null) {
            syncWithCurrentText();
            // The controller's listeners are cleared and these three are registered again on every
            // change.
            textObject.clearListeners();
            textObject.addMatrixListener(this);
            textObject.addRefreshListener(this);
            textObject.addIndexChangeListener(this);
            // The attached view is hidden while a controller is selected and shown again, with the
            // panel hidden, when the selection becomes null.
            setAttachedViewVisible(false);
        } else {
            hideEditorPanel();
            setAttachedViewVisible(true);
        }
    }

    @Override
    public void onMatrixChanged(Quad quad) {
        syncWithCurrentText();
    }

    @Override
    public void onIndexChanged(int currentAlign) {
        syncWithCurrentText();
        // The return value is ignored; the call is made for its binding and fontApplied side
        // effects.
        shouldApplyFont(currentTextObject);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        // 从商城购买过来的字体自动应用
        if (requestCode == 10087) {
            // RESULT_OK is checked first, so hasExtra is reached only on a successful result. The
            // package id is passed to applyFont with true.
            if (Activity.RESULT_OK == resultCode && data.hasExtra(FontPurchaseActivity.KEY_PKG_ID)) {
                if (fontVM != null) {
                    String pkgId = data.getStringExtra(FontPurchaseActivity.KEY_PKG_ID);
                    fontVM.applyFont(pkgId, true);
                }
            }
        }
    }
}
