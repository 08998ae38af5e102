/*
 * Checks the crash path end to end. A local HTTP server stands in for the report endpoint, and its
 * address goes into a system property. An exception thrown on a worker thread is then expected to
 * produce a posted text report and a killed process. The report is checked line by line as "key:
 * value".
 */
package todolist.task.manager;

import android.os.Process;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import reportserver.CrashReportServer;

import static org.junit.Assert.assertTrue;

public class CrashReportTest extends AppTestBase {

    @Test
    public void uncaughtExceptionIsPostedAndEndsTheProcess() throws Exception {
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        // Port 0 lets the system pick a free port, which is read back from the server's address on
        // the next line.
        HttpServer server = CrashReportServer.start(0, new PrintStream(received, true, "UTF-8"));
        // Set before start() so it is already in place when the app attaches its crash handler.
        System.setProperty("crash.report.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/app/stacktrace");
        try {
            start();
            // A plain thread with no handler of its own, so its exception goes to the default
            // uncaught-exception handler.
            Thread worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    throw new IllegalStateException("disk full");
                }
            });
            worker.start();
            worker.join();
            // Polls every 100 ms for up to 100 tries, about 10 s, stopping as soon as the process
            // is marked killed.
            for (int i = 0; i < 100 && !ShadowProcess.wasKilled(Process.myPid()); i++) Thread.sleep(100);
            String report = received.toString("UTF-8");
            assertTrue(report, report.contains("platform: android\n"));
            assertTrue(report, report.contains("app: To-Do List\n"));
            assertTrue(report, report.contains("app_version: 1.0\n"));
            assertTrue(report, report.contains("package: todolist.task.manager\n"));
            assertTrue(report, report.contains("message: disk full\n"));
            // Only the start of the stack trace is matched, since the frame lines depend on where
            // the lambda runs.
            assertTrue(report, report.contains("stacktrace: java.lang.IllegalStateException: disk full"));
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        } finally {
            // In finally, so a failed assertion still leaves no property or listening server for
            // later tests.
            System.clearProperty("crash.report.url");
            server.stop(0);
        }
    }
}
