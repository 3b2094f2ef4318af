package cn.norvavio.moffice.pdf.core.reflow;

/**
 * A document read in reflow: its source and the current layout. Each new layout bumps the
 * version, so readers of the layout know to rebuild.
 */
public class ReflowDocument {

    private final ReflowSource source;
    private ReflowLayout layout = new ReflowLayout(1, 0, -1, new ReflowLayout.PageInfo[0]);
    private int version;

    public ReflowDocument(ReflowSource source) {
        this.source = source;
    }

    public ReflowSource getSource() {
        return source;
    }

    public synchronized int getVersion() {
        return version;
    }

    public synchronized ReflowLayout getLayout() {
        return layout;
    }

    public synchronized void setLayout(ReflowLayout layout) {
        this.layout = layout;
        version++;
    }
}
