package cn.norvavio.pdf.share.database;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.norvavio.pdf.database.DaoMaster;
import com.norvavio.pdf.database.DaoSession;
import com.norvavio.pdf.database.LabelFileItemDao;
import com.norvavio.pdf.database.LabelTagItemDao;
import com.norvavio.pdf.database.LabelTmpItemDao;
import com.norvavio.pdf.database.UserInfoItemDao;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Owns the app's greenDAO database (labels and the signed-in user's info) and runs
 * {@link DatabaseTask}s one after another on a single database thread. The database is opened
 * on first use and again after {@link #close()}.
 */
public final class DatabaseManager {
    private static final String TAG = "DatabaseManager";
    private static final String DB_NAME = "pdf_label.db";

    private static DatabaseManager instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService worker;
    private DaoMaster.DevOpenHelper helper;
    private DaoSession daoSession;

    private DatabaseManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DatabaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context);
        }
        return instance;
    }

    private synchronized DaoSession session() {
        if (daoSession == null) {
            helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
            // No identity scope: every query reads fresh rows, so a file's tag list is never a
            // stale copy from an earlier task.
            daoSession = new DaoMaster(helper.getWritableDb()).newSession(
                    org.greenrobot.greendao.identityscope.IdentityScopeType.None);
        }
        return daoSession;
    }

    public LabelTagItemDao getLabelTagItemDao() {
        return session().getLabelTagItemDao();
    }

    public LabelFileItemDao getLabelFileItemDao() {
        return session().getLabelFileItemDao();
    }

    public LabelTmpItemDao getLabelTmpItemDao() {
        return session().getLabelTmpItemDao();
    }

    public UserInfoItemDao getUserInfoItemDao() {
        return session().getUserInfoItemDao();
    }

    /**
     * Queues the task on the database thread. A task that throws is logged and gets no
     * onPostExecute.
     */
    public <T> void execute(final DatabaseTask<T> task) {
        worker().execute(new Runnable() {
            @Override
            public void run() {
                final T result;
                try {
                    result = task.doInBackground(DatabaseManager.this);
                } catch (RuntimeException e) {
                    Log.e(TAG, "database task failed", e);
                    return;
                }
                if (task.isPostOnUiThread()) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            task.onPostExecute(DatabaseManager.this, result);
                        }
                    });
                } else {
                    task.onPostExecute(DatabaseManager.this, result);
                }
            }
        });
    }

    private synchronized ExecutorService worker() {
        if (worker == null) {
            worker = Executors.newSingleThreadExecutor();
        }
        return worker;
    }

    /**
     * Closes the database once the queued tasks have run; the next use opens it again.
     */
    public void close() {
        worker().execute(new Runnable() {
            @Override
            public void run() {
                closeDatabase();
            }
        });
    }

    private synchronized void closeDatabase() {
        if (daoSession != null) {
            daoSession.clear();
            daoSession = null;
        }
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    /**
     * Closes the database after the queued tasks, stops the database thread and drops the shared
     * instance; the next getInstance makes a new one.
     */
    public void release() {
        synchronized (DatabaseManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
        close();
        synchronized (this) {
            if (worker != null) {
                worker.shutdown();
                worker = null;
            }
        }
    }
}
