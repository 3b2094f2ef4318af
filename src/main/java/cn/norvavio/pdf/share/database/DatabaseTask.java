package cn.norvavio.pdf.share.database;

/**
 * One unit of database work run by {@link DatabaseManager#execute(DatabaseTask)}:
 * doInBackground runs on the database thread, then onPostExecute gets its result, on the main
 * thread unless the task was made with postOnUiThread = false.
 */
public abstract class DatabaseTask<T> {

    public interface ResultCallback<T> {
        void onResult(T result);
    }

    private final ResultCallback<T> callback;
    private final boolean postOnUiThread;

    public DatabaseTask() {
        this(null, true);
    }

    public DatabaseTask(ResultCallback<T> callback) {
        this(callback, true);
    }

    public DatabaseTask(boolean postOnUiThread) {
        this(null, postOnUiThread);
    }

    private DatabaseTask(ResultCallback<T> callback, boolean postOnUiThread) {
        this.callback = callback;
        this.postOnUiThread = postOnUiThread;
    }

    public abstract T doInBackground(DatabaseManager database);

    /**
     * Hands the result to the callback given at construction, if any.
     */
    public void onPostExecute(DatabaseManager database, T result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    final boolean isPostOnUiThread() {
        return postOnUiThread;
    }
}
