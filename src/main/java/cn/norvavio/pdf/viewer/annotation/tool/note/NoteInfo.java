package cn.norvavio.pdf.viewer.annotation.tool.note;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.annot.TextAnnotation;

/**
 * A note being placed: its page, id, colour, text, font size, time and rect (PDF page space).
 */
public class NoteInfo {
    public final int pageNum;
    public final long id;
    public int color;
    public String content;
    public int fontSize;
    public long time;
    public RectF rect;
    public TextAnnotation annotation;

    public NoteInfo(int pageNum, long id, int color, String content, int fontSize, long time, RectF rect) {
        this.pageNum = pageNum;
        this.id = id;
        this.color = color;
        this.content = content;
        this.fontSize = fontSize;
        this.time = time;
        this.rect = rect;
    }
}
