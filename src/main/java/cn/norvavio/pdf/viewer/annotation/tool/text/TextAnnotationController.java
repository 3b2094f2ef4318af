package cn.norvavio.pdf.viewer.annotation.tool.text;

import android.app.Activity;
import android.view.MotionEvent;

import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.annotation.AnnotationUtil;
import cn.norvavio.pdf.viewer.annotation.controller.AbstractAnnotationController;
import cn.norvavio.pdf.viewer.annotation.core.AnnotationDataItem;
import cn.norvavio.pdf.viewer.annotation.core.AnnotationResult;
import cn.norvavio.pdf.viewer.annotation.markup.AnnotationNode;
import cn.norvavio.pdf.viewer.annotation.tool.PagePoint;
import cn.norvavio.pdf.viewer.annotation.tool.note.NoteInfo;

/**
 * Note tool (slot 0): a tap on a page puts a note there and opens the editor for its text. Undo
 * takes the note off the page, redo puts it back.
 */
public class TextAnnotationController extends AbstractAnnotationController<TextAnnotationController.NoteData> {

    public TextAnnotationController() {
        super(0);
    }

    /** A press on a page is kept, so the tap that ends it places the note. */
    @Override
    public boolean onLongPress(MotionEvent e) {
        return PagePoint.at(getView(), e.getX(), e.getY()) != null;
    }

    @Override
    public boolean onTap(MotionEvent e) {
        PagePoint point = PagePoint.at(getView(), e.getX(), e.getY());
        if (point == null) {
            return false;
        }
        NoteInfo note = AnnotationUtil.createNoteAnnotation("", point.pageNum, new float[]{point.x, point.y});
        note.annotation.save();
        NoteData data = new NoteData();
        data.note = note;
        getHistory().push(data);
        AnnotationController.getInstance().notifyModified(this);
        Activity activity = AnnotationController.getInstance().getPdfReader();
        if (activity != null) {
            AnnotationUtil.showEditDialog(activity, new AnnotationNode(note.annotation), point.pageNum);
        }
        return true;
    }

    @Override
    public AnnotationResult onConfirm() {
        NoteData data = getHistory().undo();
        if (data == null) {
            return null;
        }
        data.note.annotation.delete();
        AnnotationUtil.refreshPage(data.note.pageNum);
        return AnnotationResult.create(true, data.note.annotation);
    }

    @Override
    public AnnotationResult onRevert() {
        NoteData data = getHistory().redo();
        if (data == null) {
            return null;
        }
        data.note.annotation.restore();
        AnnotationUtil.refreshPage(data.note.pageNum);
        return AnnotationResult.create(true, data.note.annotation);
    }

    /** History entry: one placed note. */
    public static class NoteData implements AnnotationDataItem {
        public NoteInfo note;
    }
}
