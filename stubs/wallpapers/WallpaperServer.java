/*
 * Stand-in for the wallpaper server wallpapers.example, which can't be had here: an HTTP server on
 * loopback that serves the files below a folder by the request's path, 404 for any other.
 * The app reaches it through the system's proxy setting: http.proxyHost=127.0.0.1 and
 * http.proxyPort=<port>.
 */
package wallpapers;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class WallpaperServer {

    /**
     * Starts serving folder on the given loopback port, 0 for any free one.
     */
    public static HttpServer start(final File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath());
            boolean found = file.isFile();
            byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /**
     * Serves stubs/wallpapers on the port given, 8080 if none.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(new File("stubs/wallpapers"), port);
        System.out.println("Serving stubs/wallpapers on 127.0.0.1:" + port);
    }
}
