/*
 * Runs the annotation editing panel on top of the viewer. onViewReady puts AnnotationController
 * into mode 3, attaches this fragment as both panel and callback, and wires every button.
 * onLayoutTeardown undoes those three steps and sets mode 1. Tool picks go through selectTool,
 * which tells the controller, records the slot in AnnotationVM and toggles the style menu. The
 * controller reports back through onToolChanged, onUndoAvailable and onRedoAvailable. slideParam,
 * the last style the controller reported, is shared by paramFor and showState, and leaving always
 * drops the tool before an optional save and then sets viewer mode 0.
 */
package cn.norvavio.pdf.editor.shell.annotation;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.SeekBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.editor.binding.PdfAnnotationFragmentBinding;
import cn.norvavio.pdf.editor.shell.EditorFragment;
import cn.norvavio.pdf.editor.shell.annotation.widget.adapter.SlideAdapter;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.annotation.markup.AnnotationStyle;
import cn.norvavio.pdf.viewer.annotation.markup.SlideParam;
import cn.norvavio.pdf.viewer.annotation.typewriter.TypewriterAnnotationController;
import cn.norvavio.pdf.viewer.config.ColorConfig;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;
import cn.norvavio.pdf.viewer.manager.ViewerManager;

/**
 * The annotation panel (viewer mode 1): picks the tool (pen = ink, highlight, the text panel =
 * typewriter, the third tool button = note), the colour and the stroke width, and offers undo,
 * redo and leaving. While it is shown the AnnotationController is in mode 3.
 */
@Route(path = "/pdf/shell/AnnotationFragment")
public class AnnotationFragment extends EditorFragment<PdfAnnotationFragmentBinding>
        implements AnnotationController.PanelCallback, AnnotationController.AnnotationCallback {
    /**
     * Controller tool slots, stored as they are in viewModel.tool and compared against it in
     * showState; -1 there means no tool.
     */
    private static final int TOOL_NOTE = 0;
    private static final int TOOL_INK = 1;
    private static final int TOOL_HIGHLIGHT = 2;
    private static final int TOOL_TYPEWRITER = 5;

    AnnotationVM viewModel;
    /**
     * Last style passed in by onToolChanged; it stays null until the controller first reports one,
     * which paramFor and showState both allow for.
     */
    SlideParam slideParam;
    private SlideAdapter colorAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_annotation_fragment;
    }

    @Override
    public View getTopBarView() {
        return getBinding().toolbarLayout;
    }

    @Override
    public View getBottomBarView() {
        return getBinding().bottomLayout;
    }

    @Override
    protected void onViewReady(View view) {
        // The view model is created before any button is wired, because selectTool,
        // onUndoAvailable and onRedoAvailable read it without a null check.
        viewModel = new AnnotationVM();
        viewModel.setRefreshListener(new Runnable() {
            @Override
            public void run() {
                showState();
            }
        });
        binding.setViewModel(viewModel);
        AnnotationController controller = AnnotationController.getInstance();
        controller.setMode(3);
        // The engine's annotating state: a typewriter tap on an empty spot starts a new text.
        DocumentSession.getInstance().getDocument().getAnnotationManager().setAnnotationMode(1);
        controller.attachPanel(this, binding.sketchPadView);
        controller.setControllerCallback(this);

        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leave(false);
            }
        });
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leave(false);
            }
        });
        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leave(true);
            }
        });
        binding.undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnnotationController.getInstance().undo();
            }
        });
        binding.redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnnotationController.getInstance().redo();
            }
        });
        binding.penButton.setOnClickListener(new ToolClick(TOOL_INK));
        binding.highlightButton.setOnClickListener(new ToolClick(TOOL_HIGHLIGHT));
        binding.eraserButton.setOnClickListener(new ToolClick(TOOL_NOTE));
        binding.textPanel.setOnClickListener(new ToolClick(TOOL_TYPEWRITER));

        int[] colors = getResources().getIntArray(R.array.pdf_annotation_ink_color_array);
        colorAdapter = new SlideAdapter(colors, new AnnotationStyleListener(this));
        binding.colorList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.colorList.setAdapter(colorAdapter);
        // Progress runs 0..20 and Math.max lifts 0 to 1, so the width never reaches zero; progress
        // 0 and 1 both send width 1.0. Only user drags send a style, so setProgress calls from
        // code stay silent.
        binding.strokeSeekBar.setMax(20);
        binding.strokeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    new AnnotationStyleListener(AnnotationFragment.this)
                            .onStyleSelected(new AnnotationStyle(5, (float) Math.max(1, progress), false));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Both history buttons start disabled until the controller reports otherwise.
        onUndoAvailable(false);
        onRedoAvailable(false);
        showState();
    }

    /** Picks the tool (or drops it when it is the current one) with the panel's style. */
    final void selectTool(int tool) {
        AnnotationController controller = AnnotationController.getInstance();
        // Tapping the current tool again drops it: the controller gets -1 with no style and the
        // menu hides.
        if (viewModel.tool.get() == tool) {
            controller.selectTool(-1, null);
            viewModel.tool.set(-1);
            showMenu(false);
        } else {
            // The typewriter tool gets the sketch pad before it is selected; the cast requires
            // slot 5 to hold a TypewriterAnnotationController.
            if (tool == TOOL_TYPEWRITER) {
                ((TypewriterAnnotationController) controller.getToolAt(TOOL_TYPEWRITER)).setSketchPad(binding.sketchPadView);
            }
            controller.selectTool(tool, paramFor(tool));
            viewModel.tool.set(tool);
            showMenu(true);
        }
        showState();
    }

    /** The panel's style; before a colour is picked, the tool's current colour. */
    private SlideParam paramFor(int tool) {
        // A reported style with a real colour is reused whole. Otherwise a fresh param keeps only
        // the reported weight and takes the colour ColorConfig holds for the tool, with slot 0 and
        // any other slot falling to the Text key. Example: slideParam null and tool 2 give the
        // Highlight colour with SlideParam's default weight.
        if (slideParam != null && slideParam.color != -1) {
            return slideParam;
        }
        SlideParam param = new SlideParam();
        if (slideParam != null) {
            param.weight = slideParam.weight;
        }
        ColorConfig.ColorKey key = tool == TOOL_INK ? ColorConfig.ColorKey.Ink
                : tool == TOOL_HIGHLIGHT ? ColorConfig.ColorKey.Highlight
                : tool == TOOL_TYPEWRITER ? ColorConfig.ColorKey.FreeTextTypewriter : ColorConfig.ColorKey.Text;
        param.color = ColorConfig.getInstance().getColor(key);
        return param;
    }

    /** The style menu slides in while a tool is picked. */
    private void showMenu(boolean show) {
        // Returning on no change keeps the fade from replaying when the same state is asked for
        // twice, as when onReset follows a deselect.
        if (show == viewModel.menuShown.get()) {
            return;
        }
        viewModel.menuShown.set(show);
        Animation animation = show ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        animation.setDuration(200);
        animation.setAnimationListener(show ? new ShowMenuAnimationListener(this) : new HideMenuAnimationListener(this));
        binding.sizeLayout.startAnimation(animation);
        // menuExpanded switches at once, before the 200 ms fade has ended.
        viewModel.menuExpanded.set(show);
    }

    private void showState() {
        // The guard turns a refresh with no binding or view model into a no-op.
        if (binding == null || viewModel == null) {
            return;
        }
        int tool = viewModel.tool.get();
        binding.penButton.setSelected(tool == TOOL_INK);
        binding.highlightButton.setSelected(tool == TOOL_HIGHLIGHT);
        binding.eraserButton.setSelected(tool == TOOL_NOTE);
        binding.textPanel.setSelected(tool == TOOL_TYPEWRITER);
        // Only the ink tool shows the stroke width bar.
        binding.strokePanel.setVisibility(tool == TOOL_INK ? View.VISIBLE : View.GONE);
        if (slideParam != null && colorAdapter != null) {
            // A colour that is not in the swatch list leaves no swatch marked.
            colorAdapter.setSelectedColor(slideParam.color);
        }
    }

    /** Leaves annotation mode; confirm also saves the changes to the file. */
    private void leave(boolean confirm) {
        AnnotationController controller = AnnotationController.getInstance();
        // The tool is dropped before the save, so saving runs with no tool active.
        controller.selectTool(-1, null);
        if (confirm) {
            controller.saveChanges();
        }
        ViewerManager.getInstance().setMode(0);
    }

    /** A Back that the save check lets through leaves annotation mode, as Close does. */
    @Override
    public boolean isLazyLoad() {
        // Returns the parent's answer unchanged; when that answer is false, the panel also leaves
        // without saving.
        boolean dismiss = super.isLazyLoad();
        if (!dismiss) {
            leave(false);
        }
        return dismiss;
    }

    @Override
    protected void onLayoutTeardown() {
        AnnotationController controller = AnnotationController.getInstance();
        // Callback and panel are cleared before the mode goes back to 1, so later controller
        // events no longer reach this fragment.
        controller.setControllerCallback(null);
        controller.attachPanel(null, null);
        controller.setMode(1);
        super.onLayoutTeardown();
    }

    @Override
    public void onUndoAvailable(boolean enable) {
        // Disabled history buttons fade to 40% opacity.
        viewModel.canUndo.set(enable);
        binding.undoButton.setEnabled(enable);
        binding.undoButton.setAlpha(enable ? 1f : 0.4f);
    }

    @Override
    public void onRedoAvailable(boolean enable) {
        viewModel.canRedo.set(enable);
        binding.redoButton.setEnabled(enable);
        binding.redoButton.setAlpha(enable ? 1f : 0.4f);
    }

    @Override
    public void onHistoryChanged(boolean canRedo) {
    }

    @Override
    public void onToolChanged(int currentIndex, SlideParam param) {
        // The style is stored before selectTool so that paramFor sees it; selectTool is skipped
        // for the current slot because calling it there would drop that tool.
        slideParam = param;
        if (viewModel.tool.get() != currentIndex) {
            selectTool(currentIndex);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // INVISIBLE rather than GONE keeps the panel's space in the layout while it is hidden.
        binding.getRoot().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onReset() {
        // Hides the style menu but keeps the selected tool.
        showMenu(false);
        showState();
    }

    @Override
    public void onFinish() {
        // The controller finishing counts as confirm, so the changes are saved.
        leave(true);
    }

    private final class ToolClick implements View.OnClickListener {
        private final int tool;

        ToolClick(int tool) {
            this.tool = tool;
        }

        @Override
        public void onClick(View v) {
            // Each button's listener carries a fixed slot, so a repeated tap on the same button
            // toggles through selectTool.
            selectTool(tool);
        }
    }
}
