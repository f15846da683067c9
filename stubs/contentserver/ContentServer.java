// Stand-in for the maker's content server, which is not available: it answers each action path
// that the app asks for from a JSON file beside this one, for the start command and for trying the
// app by hand. Run: java contentserver.ContentServer [port] [folder of JSON files]
package contentserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ContentServer {

    /** "/shuffleClient/getAppInfo.htm" is answered from "shuffleClient_getAppInfo.json". */
    public static HttpServer start(int port, final File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring(1).replace('/', '_').replace(".htm", ".json");
            File file = new File(folder, name);
            exchange.getRequestBody().readAllBytes();
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : "{}".getBytes();
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        File folder = new File(args.length > 1 ? args[1] : "stubs/contentserver");
        start(port, folder);
        System.out.println("content server stand-in on http://localhost:" + port + " serving " + folder);
    }
}
