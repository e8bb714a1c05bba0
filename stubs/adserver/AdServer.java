/*
 * Stand-in for the maker's cross-promotion ad server, which is not rebuilt here. It answers the
 * app's form POST with the file <pkg_id>.json of the folder it is started with, and serves the
 * other files of that folder (the icons that the data names) by their file name on GET.
 *
 * Run: java -cp target/classes adserver.AdServer <folder> [port, 80 by default]
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;

public class AdServer {

    public static HttpServer start(final File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String name = new File(exchange.getRequestURI().getPath()).getName();
                if ("POST".equals(exchange.getRequestMethod())) {
                    name = formValue(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"), "pkg_id") + ".json";
                }
                File file = new File(folder, new File(name).getName());
                byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
                exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length > 0 ? body.length : -1);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return server;
    }

    private static String formValue(String form, String key) throws IOException {
        for (String pair : form.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2 && URLDecoder.decode(keyValue[0], "UTF-8").equals(key)) {
                return URLDecoder.decode(keyValue[1], "UTF-8");
            }
        }
        return "";
    }

    public static void main(String[] args) throws IOException {
        start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 80);
        System.out.println("Serving " + args[0] + " on 127.0.0.1:" + (args.length > 1 ? args[1] : "80"));
    }
}
