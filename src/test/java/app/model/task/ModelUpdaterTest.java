/*
 * Robolectric tests that run ModelUpdater against a local ModelServer, whose URL is set in
 * ModelSettings before each test and cleared after it. Each test lists models on the server, runs
 * an update, then checks the returned UpdateState, the file in the model folder and how often each
 * server path was hit. The cases are: a plain download, a refusal on the main thread, a retry
 * after one failed list request, and a failed download followed by a server that lists nothing.
 */
package app.model.task;

import android.app.Application;

import app.editores.appes.UpdateState;
import app.model.ModelClient;
import app.model.ModelSettings;
import app.model.core.ModelFactory;
import app.model.util.ModelUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import robolectric.host.servers.ModelServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ModelUpdaterTest {

    /**
     * Every test updates this one type, and its string form is both the name the server lists and
     * the file name in the model folder.
     */
    private static final ModelFactory.ModelType TYPE = ModelFactory.ModelType.LABEL_CLASSIFY;
    private static final byte[] MODEL = "model-bytes-v2".getBytes();

    private final Application app = RuntimeEnvironment.getApplication();
    private final ModelServer server = new ModelServer();
    /**
     * One thread serves all the background updates of a test, and it is shut down in stop.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Before
    public void pointAtServer() throws Exception {
        server.start();
        ModelSettings.init(app, null);
        ModelSettings.setServerUrl(server.baseUrl());
    }

    @After
    public void stop() {
        worker.shutdownNow();
        server.stop();
        ModelSettings.setServerUrl(null);
    }

    /** The updater must run off the main thread, as its callers do. */
    private UpdateState updateInBackground(ModelUpdater updater) throws Exception {
        Callable<UpdateState> call = () -> updater.update(app, TYPE);
        // The wait is capped at 30 s, so a hanging update fails with a TimeoutException instead of
        // blocking the run.
        return worker.submit(call).get(30, TimeUnit.SECONDS);
    }

    private File modelFile() {
        return new File(ModelUtils.getModelDir(app), TYPE.toString());
    }

    @Test
    public void listedModelIsDownloadedIntoTheModelFolder() throws Exception {
        // A model of another name is listed first, so exactly one download hit shows that only the
        // matching entry was fetched.
        server.addModel(7, "novel_classify", "other", "other".getBytes());
        server.addModel(8, TYPE.toString(), "labels", MODEL);
        ModelUpdater updater = ModelClient.getInstance(app).newUpdater(TYPE);

        assertEquals(UpdateState.STATE_SUCCESS, updateInBackground(updater));
        assertArrayEquals(MODEL, Files.readAllBytes(modelFile().toPath()));
        assertEquals(1, server.hits("/model/download"));
    }

    @Test
    public void onTheMainThreadNothingIsFetched() {
        server.addModel(8, TYPE.toString(), "labels", MODEL);
        // This runs on the test thread, which Robolectric treats as the main thread, so the
        // updater returns before making any list request.
        assertEquals(UpdateState.STATE_THREAD_EXCEPTION, new ModelUpdater(app).update(app, TYPE));
        assertEquals(0, server.hits("/model/list"));
    }

    @Test
    public void busyListIsRetriedAndTheModelStillArrives() throws Exception {
        server.addModel(8, TYPE.toString(), "labels", MODEL);
        // One failed list request means two list hits in all: the failure, then the retry that
        // succeeds.
        server.failNextListRequests(1);

        assertEquals(UpdateState.STATE_SUCCESS, updateInBackground(new ModelUpdater(app)));
        assertEquals(2, server.hits("/model/list"));
        assertArrayEquals(MODEL, Files.readAllBytes(modelFile().toPath()));
    }

    @Test
    public void failedDownloadLeavesNoFileAndAnUnlistedModelIsNotFetched() throws Exception {
        server.addModel(8, TYPE.toString(), "labels", MODEL);
        server.failDownloads(true);
        assertEquals(UpdateState.STATE_DOWNLOAD_ERR, updateInBackground(new ModelUpdater(app)));
        assertFalse(modelFile().exists());
        assertFalse(new File(ModelUtils.getModelDir(app), TYPE + ".part").exists());

        server.failDownloads(false);
        // On a second, empty server the model is not listed, so the updater returns STATE_DEFAULT
        // after a single list request and never downloads.
        ModelServer empty = new ModelServer();
        empty.start();
        try {
            ModelSettings.setServerUrl(empty.baseUrl());
            assertEquals(UpdateState.STATE_DEFAULT, updateInBackground(new ModelUpdater(app)));
            assertEquals(1, empty.hits("/model/list"));
            assertEquals(0, empty.hits("/model/download"));
        } finally {
            empty.stop();
        }
    }
}
