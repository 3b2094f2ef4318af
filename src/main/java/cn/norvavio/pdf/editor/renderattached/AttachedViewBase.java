/*
 * Base class for overlay views laid over the PDF render view. It holds a page indicator button
 * that shows "page/count" and opens a go-to-page dialog, plus an optional switch between text and
 * image editing. The constructor copies the draw window rect into pageRect, starts listening for
 * draw window, read manager and theme changes, and posts the rest of setup to run later. Scroll
 * and page callbacks go through requestPageIndexUpdate, which debounces into autoHideRunnable;
 * that runnable pushes the current page and count to the registered PageIndexListeners, this view
 * among them. Mode and full screen callbacks run refreshRunnable, which slides the page button in
 * or out and refreshes the mode switch.
 */
package cn.norvavio.pdf.editor.renderattached;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.editor.manager.EditorManager;
import cn.norvavio.pdf.editor.shell.save.anim.SimpleAnimatorListener;
import cn.norvavio.pdf.share.analytics.ShareLogger;
import cn.norvavio.pdf.share.analytics.ShareTracker;
import cn.norvavio.pdf.share.listener.ViewClickListener;
import cn.norvavio.pdf.share.ui.dialog.InputCallback;
import cn.norvavio.pdf.share.ui.dialog.PDFDialogBuilder;
import cn.norvavio.pdf.share.ui.guide.core.GuideController;
import cn.norvavio.pdf.share.util.DensityUtil;
import cn.norvavio.pdf.share.util.NumberUtil;
import cn.norvavio.pdf.share.util.SoftKeyboardUtil;
import cn.norvavio.pdf.share.util.ThreadUtil;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.viewer.manager.ViewerManager;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.attached.AttachedView;
import cn.norvavio.pdf.viewer.reader.attached.PageIndexListener;
import cn.norvavio.pdf.viewer.reader.controller.drawwindow.DrawWindowController;
import cn.norvavio.pdf.editor.renderattached.DrawWindowListener;
import cn.norvavio.pdf.viewer.reader.touch.ReaderCallback;
import cn.norvavio.pdf.viewer.reader.touch.request.PageReadRequest;
import cn.norvavio.pdf.viewer.reader.touch.request.ReadRequest;
import cn.norvavio.pdf.viewer.reader.touch.request.ReflowReadRequest;
import cn.norvavio.pdf.viewer.reader.touch.request.SinglePageReadRequest;
import cn.norvavio.pdf.viewer.common.settings.ReaderSettings;
import cn.norvavio.pdf.viewer.theme.ThemeUtil;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Subclasses supply initLayout, which runs inside the posted setup after the page button exists
 * and before the mode callbacks first run. The on... hooks below are empty by default and are fed
 * from the read manager and draw window callbacks.
 */
public abstract class AttachedViewBase extends FrameLayout implements AttachedView, ReaderCallback.PageStateListener, PageIndexListener, ThemeUtil.ThemeChangeListener {
    /**
     * Mirrors the draw window controller's draw rect: seeded in the constructor and overwritten by
     * drawWindowListener before the rect hooks run.
     */
    protected RectF pageRect;
    private Button pageButton;
    private View modeSwitchView;
    private ImageView pictureIcon;
    private ImageView textIcon;

    /**
     * Created on the first addListener. While it is null or empty, requestPageIndexUpdate posts
     * nothing and autoHideRunnable notifies no one.
     */
    ArrayList<PageIndexListener> listeners;
    private GuideController guideView;

    /**
     * Both offsets start at -1. initPageButton applies them only when one is above 0, and
     * animateButtons and showPageButton translate by their negatives.
     */
    private int pageOffsetY = -1;
    private int pageOffsetX = -1;
    /**
     * Kept so dispose can remove it; it stays null until initModeCallbacks runs.
     */
    private Runnable fullScreenRunnable;

    public AttachedViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        pageRect = new RectF();
        // Field initializers run before this constructor body, so drawWindowListener is already
        // set when it is registered on the next line.
        pageRect.set(DrawWindowController.getInstance().getDrawRect());
        DrawWindowController.getInstance().addListener(drawWindowListener);
        // Order matters here. initPageButton adds this view as a page index listener, so it must
        // come before requestPageIndexUpdate, which does nothing while the list is empty.
        // initLayout runs before initModeCallbacks so the first refresh can see any mode switch
        // view that initLayout created. Until this block runs, pageButton and modeSwitchView are
        // null, which is why many methods here check them.
        ThreadUtil.getInstance().post(() -> {
            initPageButton();
            requestPageIndexUpdate();
            initLayout();
            initModeCallbacks();
            onThemeChanged();
        });
        // Registration happens now while setup is posted, so read manager and theme callbacks can
        // arrive before pageButton exists; the null checks in onPageIndexChanged and
        // onThemeChanged cover that gap.
        registerListeners();
    }

    final void hidePageButton() {
        // Slides the button right and fades it out; pageButton must already exist. Example: a
        // screen width of 1080 and a button left of 950 give translationX 130, which puts its left
        // edge at 1080 when the container starts at the screen's left edge.
        animateView(pageButton, DensityUtil.getScreenWidth(getContext()) - pageButton.getLeft(), 0);
    }

    final void initPageButton() {
        pageButton = (Button) View.inflate(getContext(), R.layout.pdf_reader_page_choose_button, null);
        // -2 is wrap content in both directions. The button sits in the bottom end corner, 12dp in
        // from the side and 74dp up.
        LayoutParams layoutParams = new LayoutParams(-2, -2);
        layoutParams.rightMargin = DensityUtil.dp2px(getContext(), 12);
        layoutParams.bottomMargin = DensityUtil.dp2px(getContext(), 74);
        layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
        pageButton.setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View v) {
                if (v.getVisibility() == View.VISIBLE) {
                    ShareTracker.getInstance().logPageChoose(45);
                    AttachedViewBase.this.showChoosePageDialog();
                }
            }
        });
        addView(pageButton, layoutParams);
        // Offsets set before this posted setup ran are applied here with spanY 0. Later changes
        // only take effect through animateButtons or showPageButton.
        if (pageOffsetX > 0 || pageOffsetY > 0) {
            animateButtons(true, 0);
        }
        // This call also adds this view as a page index listener, which requestPageIndexUpdate
        // needs before it will post anything.
        setPageIndicatorVisible(true);
    }

    private boolean isPageButtonVisible() {
        return null != pageButton && pageButton.getVisibility() == View.VISIBLE;
    }

    final void updateModeSwitch() {
        // Does nothing until initLayout has created the switch. The branches below also use
        // pageButton, which the posted setup creates first.
        if (null == modeSwitchView) {
            return;
        }
        final ViewerManager viewerManager = ViewerManager.getInstance();
        if (viewerManager.isImageEditMode()) {
            showModeSwitch();
            // The active mode's icon is drawn at full alpha (255) and the other is dimmed to 0x33
            // (51). The page button is hidden while either edit mode is on.
            pictureIcon.setImageAlpha(0xFF);
            textIcon.setImageAlpha(0x33);
            pageButton.setVisibility(View.INVISIBLE);
        } else if (viewerManager.isTextEditMode()) {
            showModeSwitch();
            pictureIcon.setImageAlpha(0x33);
            textIcon.setImageAlpha(0xFF);
            pageButton.setVisibility(View.INVISIBLE);
        } else {
            pageButton.setVisibility(View.VISIBLE);
            hideModeSwitch();
        }
    }

    private void registerListeners() {
        final PDFRenderView view_logic = EditorManager.getInstance().getEditor().getRenderViewLogic();
        // Without a render view nothing is registered, and unregisterListeners likewise does
        // nothing.
        if (null == view_logic) {
            return;
        }
        view_logic.getReadMgr().addListener(this);
        ThemeUtil.getInstance().register(this);
    }

    private void unregisterListeners() {
        final PDFRenderView view_logic = EditorManager.getInstance().getEditor().getRenderViewLogic();
        if (null == view_logic) {
            return;
        }
        view_logic.getReadMgr().removeListener(this);
        ThemeUtil.getInstance().unregister(this);
    }

    public boolean dismissGuide() {
        if (null != guideView) {
            guideView.dismiss();
            throw null;
        }
        return false;
    }

    @Override
    public void dispose() {
        // Cancels any pending page index update, then undoes the full screen callback,
        // refreshRunnable, draw window, read manager and theme registrations.
        removeCallbacks(autoHideRunnable);
        ViewerManager.getInstance().removeEditModeCallback(refreshRunnable);
        ViewerManager.getInstance().removeTextModeCallback(refreshRunnable);
        ViewerManager.getInstance().removeImageModeCallback(refreshRunnable);
        ViewerManager.getInstance().removeModeSwitchCallback(refreshRunnable);
        ViewerManager.getInstance().removeFullScreenCallback(refreshRunnable);
        // Null when the posted setup never reached initModeCallbacks, so there is nothing to
        // remove.
        if (null != fullScreenRunnable) {
            ViewerManager.getInstance().removeFullScreenCallback(fullScreenRunnable);
        }
        DrawWindowController.getInstance().removeListener(drawWindowListener);
        unregisterListeners();
    }

    public void setPageIndicatorHidden(boolean hidden) {
        setPageIndicatorVisible(!hidden);
    }

    /**
     * Showing sets the button visible and adds this view to listeners. Hiding, or any call before
     * pageButton exists, removes one entry for this view. Duplicates are not checked, so two
     * visible calls leave two entries.
     */
    private void setPageIndicatorVisible(boolean visible) {
        if (null != pageButton) {
            pageButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (visible && null != pageButton) {
            addListener(this);
        } else {
            removeListener(this);
        }
    }

    protected void initModeCallbacks() {
        // Stored in fullScreenRunnable so dispose can remove it. It hides the page indicator in
        // full screen and shows it otherwise.
        ViewerManager.getInstance().addFullScreenCallback(fullScreenRunnable = new Runnable() {
            @Override
            public void run() {
                setPageIndicatorHidden(ViewerManager.getInstance().isFullScreen());
            }
        });
        // Applies the current full screen state at once rather than waiting for a callback.
        setPageIndicatorHidden(ViewerManager.getInstance().isFullScreen());

        // refreshRunnable is registered for five callbacks, and dispose removes the same five.
        ViewerManager.getInstance().addEditModeCallback(refreshRunnable);
        ViewerManager.getInstance().addTextModeCallback(refreshRunnable);
        ViewerManager.getInstance().addImageModeCallback(refreshRunnable);
        ViewerManager.getInstance().addModeSwitchCallback(refreshRunnable);
        ViewerManager.getInstance().addFullScreenCallback(refreshRunnable);

        // Syncs the page button and mode switch with the current mode.
        refreshRunnable.run();
    }

    protected abstract void initLayout();

    public void requestPageIndexUpdate() {
        // Debounces updates: each call cancels the pending run and posts a new one 10 ms later. A
        // burst of scroll events inside that gap ends in one update on the view's message queue.
        if (listeners != null && listeners.size() > 0) {
            removeCallbacks(autoHideRunnable);
            postDelayed(autoHideRunnable, 10);
        }
    }

    /**
     * 展示模式切换按钮
     */
    public void showModeSwitch() {
        if (null != modeSwitchView) {
            modeSwitchView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏模式切换按钮
     */
    public void hideModeSwitch() {
        if (null != modeSwitchView) {
            modeSwitchView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only stores the value. It reaches the button the next time initPageButton, animateButtons or
     * showPageButton runs.
     */
    public void setPageInitializeOffsetX(int pageOffsetX) {
        this.pageOffsetX = pageOffsetX;
    }

    public void setPageInitializeOffsetY(int pageOffsetY) {
        this.pageOffsetY = pageOffsetY;
    }

    @Override
    public boolean handleTouchEvent(MotionEvent event) {
        // Never consumes touch events.
        return false;
    }

    @Override
    public void onRefresh() {
        onViewChanged();
    }


    @Override
    public void onPageChanged(int pageno) {
        requestPageIndexUpdate();
    }

    @Override
    public void onScaleChanged(float minscale, float maxscale, float scale) {
        // Only the new scale reaches onScaled, with a focal point of (0, 0); the min and max
        // scales are dropped.
        onScaled(scale, 0, 0);
    }

    @Override
    public void onScrollBy(float mx, float my) {
        // Scrolling can change the current page, so each scroll also schedules a page index
        // update.
        requestPageIndexUpdate();
        onMoved(mx, my);
    }

    @Override
    public void onPageLoaded(int pageno) {

    }

    @Override
    public void onScrollTo(float x, float y) {
        requestPageIndexUpdate();
        onOffsetChanged(x, y);
    }

    @Override
    public void onPageIndexChanged(int page, int pageCount) {
        if (null != pageButton) {
            // Shows, for example, "3/12" for page 3 of 12, with digits in the default locale.
            pageButton.setText(String.format(Locale.getDefault(), "%d/%d", page, pageCount));
        }
    }

    public void removeListener(PageIndexListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Duplicates are kept, and removeListener takes out one occurrence per call.
     */
    public void addListener(PageIndexListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }

        listeners.add(listener);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public void gotoPage(int page) {
        // Passes this view as the listener for the jump.
        navigateToPage(page, this);
    }

    public void navigateToPage(int page, ReaderCallback.PageStateListener listener) {
        ShareLogger.log("reading", "reading", R.string.als_reading_skip_to);
        ReadRequest response;
        // The request type follows the read mode: 2 builds a reflow request, 4 a single page
        // request at offset 0, and any other mode a page request with align mode 2.
        switch (ReaderSettings.getInstance().getReadMode()) {
            case 2:
                ReadRequest.Builder reflowRequest = ReflowReadRequest.builder();
                reflowRequest.setPage(page);
                response = reflowRequest.build();
                break;
            case 4:
                SinglePageReadRequest.Builder pageRequestSglPage = SinglePageReadRequest.builder();
                pageRequestSglPage.setPage(page);
                pageRequestSglPage.setOffset(0);
                response = pageRequestSglPage.build();
                break;
            default:
                ReadRequest.Builder r = PageReadRequest.builder();
                ((PageReadRequest) r.setPage(page)).setAlignMode(2);
                response = r.build();
                break;
        }
        PDFRenderView view_logic = EditorManager.getInstance().getEditor().getRenderViewLogic();
        // The request is built even without a render view, but in that case nothing is sent.
        if (null != view_logic) {
            view_logic.getReadMgr().gotoPage(response, listener);
        }
    }

    public void animateButtons(boolean isEnter, int spanY) {
        // Only views that are visible at call time move; a hidden one keeps its current
        // translation.
        if (isPageButtonVisible()) {
            // On enter the button is lifted by the offsets: pageOffsetY 120 and pageOffsetX 0 give
            // translationY -120. On exit the X shift stays and Y moves to spanY.
            if (isEnter) {
                pageButton.animate().translationY(-pageOffsetY).translationX(-pageOffsetX).setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime)).setInterpolator(new FastOutSlowInInterpolator()).start();
            } else {
                pageButton.animate().translationY(spanY).translationX(-pageOffsetX).setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime)).setInterpolator(new FastOutSlowInInterpolator()).start();
            }
        }

        if (null != modeSwitchView && modeSwitchView.getVisibility() == View.VISIBLE) {
            // The mode switch moves the opposite way: to spanY on enter and to -pageOffsetY on
            // exit.
            if (isEnter) {
                modeSwitchView.animate().translationY(spanY).setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime)).setInterpolator(new FastOutSlowInInterpolator()).start();
            } else {
                modeSwitchView.animate().translationY(-pageOffsetY).setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime)).setInterpolator(new FastOutSlowInInterpolator()).setListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }
                }).start();
            }
        }
    }

    /**
     * 初始化PDFView切换
     */
    protected void initModeSwitch() {
        // The view is inflated with no parent, so these params set its size: 68 by 33 dp in the
        // bottom end corner, 21dp from the side and 28dp up. It starts invisible, and
        // updateModeSwitch shows it in either edit mode.
        modeSwitchView = LayoutInflater.from(getContext()).inflate(R.layout.pdf_editor_mode_switch_layout, null);
        LayoutParams layoutParams = new LayoutParams(DensityUtil.dp2px(getContext(), 68), DensityUtil.dp2px(getContext(), 33));
        layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
        layoutParams.rightMargin = DensityUtil.dp2px(getContext(), 21);
        layoutParams.bottomMargin = DensityUtil.dp2px(getContext(), 28);
        addView(modeSwitchView, layoutParams);
        pictureIcon = modeSwitchView.findViewById(R.id.pdf_editor_picture_iv);
        textIcon = modeSwitchView.findViewById(R.id.pdf_editor_text_iv);
        // Each click flips between the text and image edit modes.
        modeSwitchView.setOnClickListener(new ModeSwitchClickListener(this));
        modeSwitchView.setVisibility(View.INVISIBLE);
    }

    protected void onDrawRectChanged() {

    }

    /**
     * Hooks for subclasses; pageRect holds the new page rect when onPageRectChanged runs.
     */
    protected void onPageRectChanged() {
    }

    /**
     * The scroll state of the render view changed.
     */
    public void onScrollEvent(int state) {
    }

    /**
     * The pages were scrolled to the offset (x, y).
     */
    public void onOffsetChanged(float x, float y) {
    }

    /**
     * The pages were moved by (x, y).
     */
    public void onMoved(float x, float y) {
    }

    /**
     * The pages were scaled to scale about (x, y).
     */
    public void onScaled(float scale, float x, float y) {
    }

    /**
     * The render view was drawn anew.
     */
    public void onViewChanged() {
    }

    public void showView() {
        setVisibility(View.VISIBLE);
    }

    public void hideView() {
        // INVISIBLE keeps the view's layout space, unlike GONE.
        setVisibility(View.INVISIBLE);
    }

    /**
     * For views that hear of page moves from reader events rather than the read manager's
     * callbacks: schedules the page indicator's update, as requestPageIndexUpdate does.
     */
    public void scheduleAutoHide() {
        requestPageIndexUpdate();
    }

    /**
     * Callers pass 0 to fade out fully and 1 to fade in fully.
     */
    private void animateView(View view, int translationX, int alpha) {
        view.animate().translationX(translationX).alpha(alpha).setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime)).setInterpolator(new FastOutSlowInInterpolator()).start();
    }

    private final DrawWindowListener drawWindowListener = new DrawWindowListener() {
        @Override
        public void onDrawWindowChanged(int pageNo, RectF drawRect, RectF visibleRect) {
            // pageRect is updated before the hooks so both of them read the new rect; the values
            // of drawRect are copied in.
            pageRect.set(drawRect);
            onDrawRectChanged();
            onPageRectChanged();
        }
    };

    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Any of the three edit modes hides the page button; in every other mode it slides
            // back.
            if (ViewerManager.getInstance().isEditMode() || ViewerManager.getInstance().isTextEditMode() || ViewerManager.getInstance().isImageEditMode()) {
                hidePageButton();
            } else {
                showPageButton();
            }
            updateModeSwitch();
        }
    };

    private Runnable autoHideRunnable = new Runnable() {
        // Both start at 0, so the first run notifies unless the current page and the count are
        // both 0.
        int lastPage;
        int lastCount;

        @Override
        public void run() {
            try {
                if (listeners != null && listeners.size() > 0) {
                    PDFRenderView viewLogic = EditorManager.getInstance().getEditor().getRenderViewLogic();
                    int currPage = viewLogic.getReadMgr().getCurrentPage();
                    int pageCount = DocumentSession.getInstance().getPageCount();
                    // Listeners hear only of changes: page 5 of 20 seen twice in a row notifies
                    // once.
                    if (lastCount != pageCount || lastPage != currPage) {
                        lastPage = currPage;
                        lastCount = pageCount;
                        for (PageIndexListener listener : listeners) {
                            listener.onPageIndexChanged(currPage, pageCount);
                        }
                    }
                }
            } catch (NullPointerException ignored) {
            }
        }
    };

    final void showPageButton() {
        // Returns the button to its -pageOffsetX shift at full alpha, reversing hidePageButton.
        animateView(pageButton, -pageOffsetX, 1);
    }

    final void showChoosePageDialog() {
        // maxPage is read when the dialog opens and used both for the hint (for example "1-20")
        // and for the bound check.
        final int maxPage = DocumentSession.getInstance().getPageCount();
        InputFilter[] filters = new InputFilter[1];
        // At most 8 characters, and the key listener below accepts digits only, so no sign can be
        // typed.
        filters[0] = new InputFilter.LengthFilter(8);
        new PDFDialogBuilder(getContext())
                .setTitle(R.string.pdf_choose_page_title)
                .setInput(null, "1-" + maxPage, false, true)
                .setInputFilters(filters)
                .setInputType(InputType.TYPE_CLASS_NUMBER, 6, DigitsKeyListener.getInstance("0123456789"))
                .setBackgroundColor(ThemeUtil.getThemeColor(R.styleable.reader_window_background_color))
                .setTextColor(ThemeUtil.getThemeColor(R.styleable.reader_window_text_color))
                .setPositiveButton(getContext().getString(android.R.string.ok), new InputCallback() {
                    @Override
                    public void onInput(DialogInterface dialogInterface, int which, TextInputLayout inputLayout, CharSequence input) {
                        // With maxPage 20, input 25 shows the max toast and 7 goes to page 7. A
                        // parsed value of 0 or less shows the min toast.
                        int inputPage = NumberUtil.parseInt(input, 1);
                        if (inputPage > 0) {
                            if (inputPage > maxPage) {
                                ToastUtil.showLong(getContext(), R.string.pdf_choose_page_max);
                            } else {
                                gotoPage(inputPage);
                            }
                        } else {
                            ToastUtil.showLong(getContext(), R.string.pdf_choose_page_min);
                        }
                    }
                }, DialogInterface.BUTTON_POSITIVE)
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Hides the soft keyboard from the render view 50 ms after the dialog
                        // closes.
                        AttachedViewBase.this.postDelayed(() -> SoftKeyboardUtil.hideSoftKeyboard(EditorManager.getInstance().getEditor().getRenderViewLogic()), 50);
                    }
                })
                .show();
    }

    @Override
    public void onThemeChanged() {
        // Every link is null-checked because theme callbacks can arrive before the posted setup
        // creates the button. The setup calls this method at its end to apply the starting theme.
        if (null != pageButton && null != EditorManager.getInstance().getEditor() && null != EditorManager.getInstance().getEditor().getRenderViewLogic()) {
            // Read background mode 16 gets the night drawable and line color. Any other mode gets
            // the default drawable with white text.
            if (EditorManager.getInstance().getEditor().getRenderViewLogic().getReadBGMode() == 16) {
                pageButton.setBackgroundResource(R.drawable.pdf_attached_page_choose_night_bg);
                pageButton.setTextColor(getResources().getColor(R.color.reader_theme_night_line));
            } else {
                pageButton.setBackgroundResource(R.drawable.pdf_attached_page_choose_bg);
                pageButton.setTextColor(Color.WHITE);
            }
        }
    }

}
