// Stand-in for the game's data server (the real one can't be had): a small HTTP server on loopback
// that serves the files of a folder by the request's path, for GET and POST, and answers 404 for a
// missing file. The app keeps its own host names: zazeni points the JVM's standard http proxy
// setting at this server, and a proxy request carries the full URL, whose path is served.
package com.dorlerel.animalquiz.zagon;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class PodatkovniStreznik {

    /** The sample data: famous/data_zivali.json and famous/slike_zivali/. */
    public static final Path VZORCNI_PODATKI = Paths.get("stubs", "podatki");

    private final HttpServer server;

    private PodatkovniStreznik(Path mapa) throws IOException {
        final Path koren = mapa.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> odgovori(exchange, koren));
        server.start();
    }

    /** Starts a server for the folder and routes the JVM's http:// requests to it. */
    public static PodatkovniStreznik zazeni(Path mapa) throws IOException {
        PodatkovniStreznik streznik = new PodatkovniStreznik(mapa);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(streznik.server.getAddress().getPort()));
        return streznik;
    }

    public void ustavi() {
        server.stop(0);
    }

    private static void odgovori(HttpExchange exchange, Path koren) throws IOException {
        exchange.getRequestBody().readAllBytes();
        Path datoteka = koren.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        if (datoteka.startsWith(koren) && Files.isRegularFile(datoteka)) {
            byte[] vsebina = Files.readAllBytes(datoteka);
            exchange.sendResponseHeaders(200, vsebina.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(vsebina);
            }
        } else {
            exchange.sendResponseHeaders(404, -1);
        }
        exchange.close();
    }
}
