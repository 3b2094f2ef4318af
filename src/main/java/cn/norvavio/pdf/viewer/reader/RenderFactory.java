/*
 * Builds the per-mode parts of the reader for render modes 1, 2 and 4: renderer, reader callback,
 * view controller, mode component and scroll manager, each bound to the same render view. Any
 * other mode yields null from every builder except the scroll manager, which falls back to a
 * shared no-op. The touch handler is the same class for all modes.
 */
package cn.norvavio.pdf.viewer.reader;

import cn.norvavio.pdf.viewer.base.controller.Mode1ViewController;
import cn.norvavio.pdf.viewer.base.controller.Mode2ViewController;
import cn.norvavio.pdf.viewer.base.controller.Mode4ViewController;
import cn.norvavio.pdf.viewer.base.controller.ViewController;
import cn.norvavio.pdf.viewer.reader.component.ModeComponent;
import cn.norvavio.pdf.viewer.reader.component.mode2.Mode2Component;
import cn.norvavio.pdf.viewer.reader.component.mode4.Mode4Component;
import cn.norvavio.pdf.viewer.reader.pdfs.apps.Mode1Component;
import cn.norvavio.pdf.viewer.reader.render.AbstractRenderer;
import cn.norvavio.pdf.viewer.reader.render.mode1.Mode1Renderer;
import cn.norvavio.pdf.viewer.reader.render.mode2.Mode2Renderer;
import cn.norvavio.pdf.viewer.reader.render.mode4.Mode4Renderer;
import cn.norvavio.pdf.viewer.reader.touch.ReaderCallback;
import cn.norvavio.pdf.viewer.reader.touch.ReaderTouchHandler;
import cn.norvavio.pdf.viewer.reader.touch.mode1.Mode1ReaderCallback;
import cn.norvavio.pdf.viewer.reader.touch.mode2.Mode2ReaderCallback;
import cn.norvavio.pdf.viewer.reader.touch.mode4.Mode4ReaderCallback;
import cn.norvavio.pdf.viewer.reader.touch.scroll.ScrollManager;
import cn.norvavio.pdf.viewer.reader.touch.scroll.mode1.Mode1ScrollManager;
import cn.norvavio.pdf.viewer.reader.touch.scroll.mode2.Mode2ScrollManager;
import cn.norvavio.pdf.viewer.reader.touch.scroll.mode4.Mode4ScrollManager;

public class RenderFactory implements ModeFactory {
    /**
     * One stateless instance, shared by every caller that asks for an unknown mode.
     */
    public static final ScrollManager NO_OP_LISTENER = new NoOpRenderListener();

    private PDFRenderView renderView;

    public RenderFactory(PDFRenderView renderView) {
        this.renderView = renderView;
    }

    @Override
    public AbstractRenderer createRenderer(int renderMode, int editMode) {
        switch (renderMode) {
            case 1:
                return new Mode1Renderer(renderView, editMode);
            case 2:
                return new Mode2Renderer(renderView, editMode);
            case 4:
                return new Mode4Renderer(renderView, editMode);
        }
        // Null for a mode other than 1, 2 or 4, so callers must check.
        return null;
    }

    @Override
    public ReaderTouchHandler createTouchHandler(int renderMode) {
        // The render mode is ignored; each call builds a new handler.
        return new ReaderTouchHandler(renderView);
    }

    @Override
    public ReaderCallback createCallback(int renderMode) {
        switch (renderMode) {
            case 1:
                // Callbacks take the view's base logic rather than the view itself.
                return new Mode1ReaderCallback(renderView.getBaseLogic());
            case 2:
                return new Mode2ReaderCallback(renderView.getBaseLogic());
            case 4:
                return new Mode4ReaderCallback(renderView.getBaseLogic());
        }
        return null;
    }

    @Override
    public ViewController createViewController(int renderMode) {
        switch (renderMode) {
            case 1:
                return new Mode1ViewController(renderView);
            case 2:
                return new Mode2ViewController(renderView);
            case 4:
                return new Mode4ViewController(renderView);
        }
        return null;
    }

    @Override
    public ModeComponent createComponent(int renderMode) {
        switch (renderMode) {
            case 1:
                // Modes 1 and 2 need the view's context, while mode 4 is built without one.
                return new Mode1Component(renderView.getContext());
            case 2:
                return new Mode2Component(renderView.getContext());
            case 4:
                return new Mode4Component();
        }
        return null;
    }

    @Override
    public ScrollManager createScrollManager(int renderMode) {
        switch (renderMode) {
            case 1:
                return new Mode1ScrollManager(renderView);
            case 2:
                return new Mode2ScrollManager(renderView);
            case 4:
                return new Mode4ScrollManager(renderView);
        }
        // Never null, unlike the other builders, so scroll calls on an unknown mode do nothing.
        return NO_OP_LISTENER;
    }
}
