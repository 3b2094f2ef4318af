package cn.norvavio.pdf.share;

/**
 * App-wide flags shared between the reader and the document lists. needRefresh says the document
 * lists are out of date, e.g. after a document was saved in the editor.
 */
public class AppState {
    private static volatile AppState instance;

    private volatile boolean needRefresh;

    private AppState() {
    }

    public static AppState getInstance() {
        if (instance == null) {
            synchronized (AppState.class) {
                if (instance == null) {
                    instance = new AppState();
                }
            }
        }
        return instance;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }
}
