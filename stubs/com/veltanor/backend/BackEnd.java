package com.veltanor.backend;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

/**
 * Stand-in for the game's back end, which is not rebuilt: on 127.0.0.1 and a free port, it answers
 * a POST with 200 and the body it received when x-app-id and x-authorization are set, else 401.
 */
public class BackEnd {
    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            Headers headers = exchange.getRequestHeaders();
            boolean signed = headers.getFirst("x-app-id") != null && headers.getFirst("x-authorization") != null;
            exchange.sendResponseHeaders(signed ? 200 : 401, signed && body.length > 0 ? body.length : -1);
            if (signed) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }
}
