package com.teldatro.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

/**
 * Stand-in for the OBS file store: takes the multipart upload that ObsHelper posts to
 * /api/dc/storage/standard/upload, keeps the file in a folder, answers
 * {"code":0,"data":{"ossUrl":URL}} and serves that URL with the file's bytes.
 * Run: java -cp stubs/target/classes com.teldatro.stubs.ObsServer [port] [folder]
 */
public class ObsServer {

    private static final String UPLOAD_PATH = "/api/dc/storage/standard/upload";

    private static final String FILE_PATH = "/files/";

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        Path folder = Path.of(args.length > 1 ? args[1] : "obs-files");
        start(port, folder);
        System.out.println("OBS stand-in on port " + port + ", files in " + folder.toAbsolutePath());
    }

    public static HttpServer start(int port, Path folder) throws IOException {
        Files.createDirectories(folder);
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext(UPLOAD_PATH, exchange -> upload(exchange, folder));
        server.createContext(FILE_PATH, exchange -> {
            // Only the last segment of the request path names the file, looked up directly in the
            // folder.
            Path file = folder.resolve(Path.of(exchange.getRequestURI().getPath()).getFileName().toString());
            if (Files.isRegularFile(file)) {
                reply(exchange, 200, Files.readAllBytes(file));
            } else {
                reply(exchange, 404, new byte[0]);
            }
        });
        server.start();
        return server;
    }

    /**
     * Keeps the part named "file" under a new name and answers its URL on this server.
     */
    private static void upload(HttpExchange exchange, Path folder) throws IOException {
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        int boundaryAt = contentType.indexOf("boundary=");
        // ISO-8859-1 keeps one char per byte, so the file's bytes come back unchanged.
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        int part = body.indexOf("name=\"file\"");
        if (boundaryAt < 0 || part < 0) {
            reply(exchange, 200, "{\"code\":1,\"message\":\"no file part\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // Each part ends with CRLF, "--" and the boundary, so the file's bytes run from the blank
        // line after the part's headers up to that marker; for example, boundary=abc ends the part
        // at "\r\n--abc".
        String boundary = "\r\n--" + contentType.substring(boundaryAt + "boundary=".length()).replace("\"", "").trim();
        int start = body.indexOf("\r\n\r\n", part) + 4;
        int end = body.indexOf(boundary, start);
        String headers = body.substring(part, start);
        int nameAt = headers.indexOf("filename=\"") + "filename=\"".length();
        String fileName = UUID.randomUUID() + "-" + Path.of(headers.substring(nameAt, headers.indexOf('"', nameAt))).getFileName();
        Files.write(folder.resolve(fileName), body.substring(start, end).getBytes(StandardCharsets.ISO_8859_1));
        String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + FILE_PATH + fileName;
        reply(exchange, 200, ("{\"code\":0,\"data\":{\"ossUrl\":\"" + url + "\"}}").getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        // A length of -1 tells HttpServer that the reply has no body.
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
