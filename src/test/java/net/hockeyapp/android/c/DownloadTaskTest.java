/*
 * Runs GetFileSizeTask against a local HTTP server from the JDK and checks what the task reports
 * to its DownloadFileListener. Before each test a server on a free port serves a 1234-byte body at
 * /app.apk, and it is stopped after the test. runTask starts the task and waits for its background
 * work. It then drains the main looper so that work the task posted to the main thread has run
 * before the asserts read the reported value.
 */
package net.hockeyapp.android.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The size check task (GetFileSizeTask) reports a positive download size to its listener, and false for a URL
 * it can't reach.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadTaskTest {

    private HttpServer server;

    /** What the task reported: itself on success, or the Boolean it passed. */
    private final Object[] reported = new Object[1];

    private final net.hockeyapp.android.a.DownloadFileListener listener = new net.hockeyapp.android.a.DownloadFileListener() {
        @Override
        public void downloadFailed(Boolean userWantsRetry) {
            reported[0] = userWantsRetry;
        }

        @Override
        public void downloadSuccessful(DownloadFileTask task) {
            reported[0] = task;
        }
    };

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which the tests read back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            byte[] body = new byte[1234];
            // The declared length of 1234 is sent as the response's Content-Length, and it matches
            // the size the first test expects.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private GetFileSizeTask runTask(String url) throws Exception {
        GetFileSizeTask task = new GetFileSizeTask(RuntimeEnvironment.getApplication(), url, listener);
        task.execute();
        // get blocks until the background work is done; idle then runs what is queued on the main
        // looper, so a listener call posted there has happened.
        task.get();
        shadowOf(Looper.getMainLooper()).idle();
        return task;
    }

    @Test
    public void reportsSizeOfReachableDownload() throws Exception {
        GetFileSizeTask task = runTask("http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk");

        assertEquals(1234L, task.size);
        assertSame(task, reported[0]);
    }

    @Test
    public void reportsFalseForUnreachableUrl() throws Exception {
        int closedPort;
        // Opens and closes a socket to get a port that was just free, so nothing is listening
        // there when the task connects.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        runTask("http://127.0.0.1:" + closedPort + "/app.apk");

        // An unreachable host is reported through downloadFailed as Boolean.FALSE, not null.
        assertEquals(Boolean.FALSE, reported[0]);
    }
}
