/*
 * Keeps one process-wide annotation controller that owns six lazily built tools, the selected
 * tool, the editing mode and an undo/redo history. A panel attaches through attachPanel, which
 * clears history and deselects the tool. selectTool then activates a tool by slot, and tools or
 * edits report changes with notifyModified, which pushes history steps that undo and redo replay
 * through restoreAnnotation. setMode switches the document's annotation manager, and returning to
 * mode 1 detaches the panel and drops the tools. Touch hits are parked with setPendingHit and
 * resolved by applyPendingHit; edited pages are queued with addPendingPage and written by
 * flushPendingPages.
 */
package cn.norvavio.pdf.viewer.annotation;

import android.view.View;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.shared.pagecache.SharedPageCache;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.pdf.share.util.ObjectUtils;
import cn.norvavio.pdf.viewer.BasePDFReader;
import cn.norvavio.pdf.viewer.annotation.history.AnnotationHistory;
import cn.norvavio.pdf.viewer.annotation.core.AnnotationEditListener;
import cn.norvavio.pdf.viewer.annotation.core.AnnotationInputListener;
import cn.norvavio.pdf.viewer.annotation.core.AnnotationResult;
import cn.norvavio.pdf.viewer.annotation.history.HistoryStep;
import cn.norvavio.pdf.viewer.annotation.tool.AnnotationTool;
import cn.norvavio.pdf.viewer.annotation.tool.ink.InkAnnotationController;
import cn.norvavio.pdf.viewer.annotation.tool.text.TextAnnotationController;
import cn.norvavio.pdf.viewer.annotation.markup2.HighlightAnnotationController;
import cn.norvavio.pdf.viewer.annotation.markup2.StrikeOutAnnotationController;
import cn.norvavio.pdf.viewer.annotation.markup2.UnderlineAnnotationController;
import cn.norvavio.pdf.viewer.annotation.typewriter.TypewriterAnnotationController;
import cn.norvavio.pdf.viewer.annotation.markup.SlideParam;
import cn.norvavio.pdf.viewer.manager.ViewerManager;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;
import cn.norvavio.pdf.viewer.lifecycle.ReaderComponent;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import pdfs.apps.base.DebugFlags;
import pdfs.apps.base.log.Logger;
import pdfs.apps.editores.appes.DebugCheck;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 标注管理器, 其中会缓存标注工具
 */
public final class AnnotationController extends ReaderComponent
{
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built
     * controller. onDetach sets it back to null, so the next getInstance call builds a new
     * controller.
     */
    private static volatile AnnotationController instance = null;
    private static final boolean logEnabled = DebugFlags.enabled;

    private static final String TAG = "AnnotationController";


    /**
     * Editing mode, where 1 means not editing (see isEditing), and pushHistory refuses steps in
     * that mode. Only setMode changes it.
     */
    private int mode = 1;
    private AnnotationHost host;
    /**
     * One slot per tool kind, filled lazily, in the same order as getToolIndex: 0 text, 1 ink, 2
     * highlight, 3 underline, 4 strike-out, 5 typewriter.
     */
    private AnnotationTool[] tools = new AnnotationTool[6];
    private AnnotationTool currentTool = null;
    /**
     * Set to -1 whenever currentTool is null; otherwise it holds the slot of currentTool.
     */
    private int currentIndex = -1;

    /**
     * A touch hit held until applyPendingHit, which reads its payload as a PDFAnnotation.
     */
    private PDFPage.HitResult pendingHit;
    /**
     * Non-null only while a panel is attached. It receives undo/redo availability, and undo and
     * redo throw without it.
     */
    private PanelCallback panelCallback;
    private AnnotationCallback controllerCallback;

    private ToolListener toolListener = null;
    private ModeListener modeListener = null;

    private AnnotationHistory<HistoryStep<AnnotationResult<PDFAnnotation>>> history = new AnnotationHistory<>();
    /**
     * Held softly, so the panel view can be collected; invalidateView skips the redraw once it has
     * been.
     */
    private SoftReference<View> viewRef;
    /**
     * Page indexes whose annotations still need flushing; being a set, a page added twice is
     * queued once.
     */
    private Set<Integer> pendingPages = new HashSet<>();

    /**
     * Set by setKeepVisible; it makes isMarkupActive true even when no markup tool is picked.
     */
    private boolean keepVisible = false;
    private final List<AnnotationInputListener> inputListeners = new ArrayList<>();

    private AnnotationController() {}

    private int getCurrentIndex()
    {
        return currentIndex;
    }

    /**
     * Fills every slot up front; after reset empties them, getOrCreateTool rebuilds each slot on
     * demand.
     */
    private void initTools()
    {
        for ( int i = 0; i < tools.length; ++ i)
            createTool(i);
    }

    /**
     * Pushes the current history availability to the attached panel; with no panel it does
     * nothing.
     */
    private void updateUndoState()
    {
        if (panelCallback != null)
        {
            panelCallback.onHistoryChanged(history.canRedo());
            panelCallback.onRedoAvailable(history.canRedo());
            panelCallback.onUndoAvailable(history.canUndo());
        }
    }

    /**
     * Callers must pass 0 to 5, because any other index throws from the array access.
     */
    private AnnotationTool getOrCreateTool(int index)
    {
        if (tools[index] == null)
            createTool(index);

        return tools[index];
    }

    /**
     * An index outside 0 to 5 matches no case and leaves the array unchanged.
     */
    private void createTool(int index)
    {
        switch (index) {
            case 0:
                tools[index] = new TextAnnotationController();
                break;
            case 1:
                tools[index] = new InkAnnotationController();
                break;
            case 2:
                tools[index] = new HighlightAnnotationController();
                break;
            case 3:
                tools[index] = new UnderlineAnnotationController();
                break;
            case 4:
                tools[index] = new StrikeOutAnnotationController();
                break;
            case 5:
                tools[index] = new TypewriterAnnotationController();
                break;
        }
    }

    /**
     * The unlocked read keeps the common path free of locking, and the second check inside the
     * lock stops two threads that both saw null from building two controllers.
     */
    public static AnnotationController getInstance()
    {
        if (instance == null)
        {
            synchronized (AnnotationController.class)
            {
                if (instance == null)
                {
                    instance = new AnnotationController();
                    instance.initTools();
                }
            }
        }

        return instance;
    }

    /**
     * Drops every tool and the selection, but keeps the history and the pending hit.
     */
    private void reset()
    {
        for (int i = 0; i < tools.length; ++i)
            tools[i] = null;

        currentTool = null;
        currentIndex = -1;
    }

    /**
     * Refreshes only a selected tool. Callers run it before changing the selection, so the
     * outgoing tool repaints; then the panel view, if still held, is invalidated so it redraws.
     */
    private void invalidateView()
    {
        if ( getCurrentTool() != null )
        {
            getCurrentTool().refresh();
            if (ObjectUtils.getReferent(viewRef) != null)
                ObjectUtils.getReferent(viewRef).invalidate();
        }
    }

    public void setHost(AnnotationHost host)
    {
        this.host = host;
    }

    /**
     * Bounds-checked entry to getOrCreateTool: an index such as 6 or -1 gives null instead of an
     * exception.
     */
    public AnnotationTool getToolAt(int toolIndex)
    {
        if (toolIndex <0 || toolIndex >5 )
            return null;
        else
            return getOrCreateTool(toolIndex);
    }

    /**
     * A repeated mode is ignored and history is kept. Any change clears history, tells the mode
     * listener, then sets the annotation manager mode: 1 for modes 2 and 3, 0 for mode 1. Any
     * other value changes only the field.
     */
    public void setMode(int mode)
    {
        if (this.mode == mode)
        {

            return;
        }

        this.mode = mode;
        clearHistory();

        if (modeListener != null)
            modeListener.onModeChanged(mode);

        switch ( this.mode) {
            case 2:
            case 3:
                DocumentSession.getInstance().getDocument().getAnnotationManager().setAnnotationMode(1);
                break;

            case 1:
                DocumentSession.getInstance().getDocument().getAnnotationManager().setAnnotationMode(0);

                // Returning to mode 1 detaches the panel, which clears history again and
                // deselects the tool, and then drops all tools.
                attachPanel(null, null);
                reset();
                break;
        }
    }

    /**
     * False only while the ink tool (slot 1) is picked: a touch then draws rather than selecting.
     */
    public boolean hasActiveTool()
    {
        return getCurrentIndex() != 1;
    }

    public boolean isEditing()
    {
        return this.mode != 1;
    }

    /**
     * Maps the hit's annotation to a slot and asks that tool whether it takes the hit, telling it
     * whether no panel is attached. If it does, the callback gets the slot and the tool's
     * parameters for that annotation; a Highlight annotation, for example, gives slot 2. A null
     * payload or an unknown subtype gives -1 and nothing fires. The hit is dropped either way.
     */
    public void applyPendingHit()
    {
        if (pendingHit == null)
            return ;

        int index = getToolIndex((PDFAnnotation) pendingHit.payload);
        boolean acceptable = index != -1 && getOrCreateTool(index).accepts(pendingHit, panelCallback == null);

        if (acceptable && controllerCallback != null) {
            SlideParam param = getOrCreateTool(index).paramFor((PDFAnnotation) pendingHit.payload);
            controllerCallback.onToolChanged(index, param);
        }

        pendingHit = null;
    }

    public void showPanel()
    {
        ViewerManager.getInstance().setMode(1);
    }

    public void finishAnnotation()
    {
        if (controllerCallback != null)
        {
            controllerCallback.onFinish();
        }
    }

    public BasePDFReader getPdfReader()
    {
        return reader;
    }

    /**
     * 获取标注宿主
     * @return 标注宿主引用
     */
    public AnnotationHost getHost() {
        return host;
    }

    public int getMode() {
        return mode;
    }

    public AnnotationTool getCurrentTool() {
        return currentTool;
    }

    public PDFRenderView getRenderView()
    {
        return getPdfReader().getPresenter().getRenderView();
    }

    /**
     * True only in mode 3 with the text tool (slot 0) selected.
     */
    public boolean canEditCurrent()
    {
        if (getMode() != 3)
            return false;

        if (getCurrentTool() == null)
            return false;

        return getCurrentIndex() == 0;
    }

    /**
     * True only in mode 3 with highlight, underline or strike-out (slots 2 to 4) selected.
     */
    public boolean isMarkupTool()
    {
        if ( getMode() != 3)
            return false;

        int index = getCurrentIndex();
        return index == 2 || index == 3 || index == 4;
    }

    public boolean isMarkupActive()
    {
        return isMarkupTool() || keepVisible;
    }

    /**
     * True only in mode 3 with the typewriter tool (slot 5) selected.
     */
    public boolean isFreeTextActive()
    {
        if (getMode() != 3)
            return false;

        if (getCurrentTool() == null)
            return false;

        return getCurrentIndex() == 5;
    }

    /**
     * Pops the newest step and refreshes the panel's buttons, then reopens the step's annotation
     * for editing before applying it. It returns apply's result, or false when nothing can be
     * undone or the step yields no item.
     */
    public boolean undo()
    {
        if (panelCallback == null)
            throw new IllegalArgumentException("Can't rollback outside annotation fragment");

        if (! history.canUndo())
            return false;

        HistoryStep<AnnotationResult<PDFAnnotation>> step = history.popUndo();
        updateUndoState();

        AnnotationResult<PDFAnnotation> item = step.undoItem();
        if (item != null)
        {
            restoreAnnotation(item);
            return item.apply();
        }
        else
            return false;
    }

    /**
     * Saves only when a document is open and it reports changes.
     */
    public void saveChanges()
    {
        if (DocumentSession.getInstance().getDocument() != null && DocumentSession.getInstance().getDocument().hasChanges())
        {
            DocumentSession.getInstance().getDocument().save();
        }
    }

    /**
     * Also empties the PDFAnnotation cache and tells the panel; the result is always true.
     */
    public boolean clearHistory()
    {
        PDFAnnotation.clearCache();
        history.clear();
        updateUndoState();
        return true;
    }

    /**
     * Mirrors undo, working on the redo stack.
     */
    public boolean redo()
    {
        if (panelCallback == null)
            throw new IllegalArgumentException("Can't rollback outside annotation fragment");

        if (! history.canRedo())
            return false;

        HistoryStep<AnnotationResult<PDFAnnotation>> step = history.popRedo();
        updateUndoState();

        AnnotationResult<PDFAnnotation> item = step.redoItem();

        if (item != null)
        {
            restoreAnnotation(item);
            return item.apply();
        }

        return false;
    }

    /**
     * With an annotation, opens it in the editor using the render view's context and flags whether
     * it is new; DebugCheck.verify inspects the item first.
     */
    private void restoreAnnotation(AnnotationResult<PDFAnnotation> item)
    {
        DebugCheck.verify(item);

        PDFAnnotation annot = item.getAnnotation();
        if (annot != null)
        {
            AnnotationUtil.startAnnotationEdit(getRenderView().getContext(), annot, item.isNew(), host);
        }
        else
        {
            if (host != null)
            {
                host.isEditMode();
            }
        }
    }

    /**
     * Forwards the visibility only while a markup tool is picked; the stored flag is set by
     * setKeepVisible instead.
     */
    public void setPanelVisible(boolean keepVisible)
    {
        if ( controllerCallback != null && isMarkupTool())
            controllerCallback.onVisibilityChanged(keepVisible);
    }

    /**
     * Detaches the panel and drops the tools first, then empties the queued pages and caches.
     * Clearing the singleton reference means the next getInstance starts fresh with new tools.
     */
    @Override
    protected void onDetach()
    {
        attachPanel(null, null);

        reset();
        pendingPages.clear();
        PDFAnnotation.clearCache();
        // The list's cache of the document's annotations goes with the document.
        AnnotationUtil.reset();

        instance = null;
        controllerCallback = null;
        pendingHit = null;

        Logger.log(TAG, "Annotation mInstance destroy");
    }

    /**
     * History is cleared while the previous panel is still set, so that panel, not the new one,
     * receives the cleared undo/redo state. Passing nulls detaches, and the tool is deselected
     * last.
     */
    public void attachPanel(PanelCallback callback, View view)
    {
        if (viewRef != null)
        {
            viewRef.clear();
            viewRef = null;
        }

        if (view != null)
            viewRef = new SoftReference<>(view);

        clearHistory();

        panelCallback = callback;
        selectTool(-1, null);
    }

    public void resetAnnotations()
    {
        if (controllerCallback == null)
            return ;

        controllerCallback.onReset();
    }

    /**
     * Writes each queued page that is still cached and valid through the annotation manager,
     * passing forced through. With no document it returns early and keeps the queue; otherwise the
     * queue is emptied, including any pages that were skipped.
     */
    public void flushPendingPages(boolean forced)
    {
        if (DocumentSession.getInstance().getDocument() == null)
        {
            return ;
        }

        for (int pageIndex : pendingPages)
        {
            PDFPage page = SharedPageCache.getInstance().getPage(pageIndex);
            if (page != null && page.isValid())
            {
                DocumentSession.getInstance().getDocument().getAnnotationManager().flushPage(page.getHandle(), forced);
            }
        }

        pendingPages.clear();
    }

    public void setKeepVisible(boolean keepVisible)
    {
        this.keepVisible = keepVisible;
    }

    /**
     * An out-of-range index such as -1 deselects. Picking the already selected tool returns early,
     * without reactivating it or calling the tool listener. Otherwise the old tool is repainted,
     * the new one becomes current, the tool listener is told, and the tool is activated with
     * param.
     */
    public void selectTool(int toolIndex, SlideParam param)
    {
        if (toolIndex < 0 || toolIndex > 5)
        {
            invalidateView();
            currentTool = null;
            currentIndex = -1;

            return ;
        }

        AnnotationTool newTool = getOrCreateTool(toolIndex);

        if (getCurrentTool() != null && getCurrentTool().equals(newTool))
            return ;

        invalidateView();

        currentTool = newTool;
        currentIndex = toolIndex;

        if (getCurrentTool() != null) {

            if (toolListener != null) toolListener.onToolSelected(toolIndex);
            getCurrentTool().activate(param);
        }
    }

    /**
     * Records nothing and returns false when not editing (mode 1) or when step is null; otherwise
     * it pushes the step and updates the panel.
     */
    public boolean pushHistory(HistoryStep step)
    {
        if (mode == 1) return false;


        if (step == null) return false;

        history.push(step);
        updateUndoState();

        return true;
    }

    public void setPendingHit(PDFPage.HitResult hit)
    {
        this.pendingHit = hit;
    }

    public void setControllerCallback(AnnotationCallback callback) {
        this.controllerCallback = callback;
    }

    /**
     * Uses the same slots as createTool; null or any other subtype gives -1.
     */
    public int getToolIndex(PDFAnnotation annot)
    {
        if (annot == null) return -1;

        switch (annot.getSubtype())
        {
            case Highlight:
                return 2;
            case Underline:
                return 3;
            case StrikeOut:
                return 4;
            case Ink:
                return 1;
            case Text:
                return 0;
            case FreeTextTypewriter:
                return 5;

            default:
                return -1;
        }
    }

    public void addPendingPage(int pageIndex)
    {
        pendingPages.add(pageIndex);
    }

    /**
     * A tool changed the document: a panel step is recorded whose undo and redo are the tool's
     * own (onConfirm steps its history back, onRevert forward).
     */
    public void notifyModified(final AnnotationTool tool)
    {
        pushHistory(new HistoryStep<AnnotationResult<PDFAnnotation>>() {
            @Override
            public AnnotationResult<PDFAnnotation> undoItem() {
                return tool.onConfirm();
            }

            @Override
            public AnnotationResult<PDFAnnotation> redoItem() {
                return tool.onRevert();
            }
        });
    }

    /**
     * An edit on a selected annotation changed it: a panel step is recorded whose undo and redo
     * are the edit's own.
     */
    public void notifyModified(final AnnotationEditListener<AnnotationResult<PDFAnnotation>> edit)
    {
        pushHistory(new HistoryStep<AnnotationResult<PDFAnnotation>>() {
            @Override
            public AnnotationResult<PDFAnnotation> undoItem() {
                return edit.undo();
            }

            @Override
            public AnnotationResult<PDFAnnotation> redoItem() {
                return edit.redo();
            }
        });
    }

    /** Registered tools and edits take the reader's drags, long presses, taps and scaling. */
    public void addInputListener(AnnotationInputListener listener)
    {
        // Ignores null and any listener already registered, so each listener is held once.
        if (listener != null && !inputListeners.contains(listener))
            inputListeners.add(listener);
    }

    public void removeInputListener(AnnotationInputListener listener)
    {
        inputListeners.remove(listener);
    }

    /**
     * Returns a copy, so callers can iterate it while listeners are added or removed.
     */
    public List<AnnotationInputListener> getInputListeners()
    {
        return new ArrayList<>(inputListeners);
    }


    public interface AnnotationCallback
    {
        void onToolChanged(int currentIndex, SlideParam param);
        void onVisibilityChanged(boolean visible);
        void onReset();
        void onFinish();
    }

    /**
     * Gets the history state from updateUndoState after each push, pop or clear.
     */
    public interface PanelCallback
    {
        void onUndoAvailable(boolean enable);
        void onRedoAvailable(boolean enable);
        void onHistoryChanged(boolean canRedo);
    }

    public void setToolListener(ToolListener listener) {
        this.toolListener = listener;
    }

    public void setModeListener(ModeListener listener) {
        this.modeListener = listener;
    }

    public interface ToolListener {
        void onToolSelected(int toolIndex);
    }

    public interface ModeListener {
        void onModeChanged(int mode);
    }

}
