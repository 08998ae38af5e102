// Stand-in for the crash-report server that CrashReportHandler posts to (not reachable here):
// a local HTTP server that prints each field of each POSTed report and answers 200.
// Start: java stubs/reportserver/CrashReportServer.java 8765
package reportserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class CrashReportServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), System.out);
        System.out.println("Crash report server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /**
     * Listens on 127.0.0.1 (port 0 picks a free one) and prints every report to out.
     */
    public static HttpServer start(int port, final PrintStream out) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            StringBuilder report = new StringBuilder("report " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + "\n");
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0) continue;
                report.append(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8)).append(": ")
                        .append(URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8)).append('\n');
            }
            synchronized (out) {
                out.print(report);
                out.flush();
            }
            byte[] answer = "OK".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(answer);
            }
        });
        server.start();
        return server;
    }
}
