// Stand-in for the capture services' server: a small local HTTP server (JDK com.sun.net.httpserver) for tests
// and the example host. It answers from what it receives: a JSON object body comes back with the request's
// method and path added; a body that is not a JSON object is refused with 400 and the reason.
package io.unico.sdk.capture.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class CaptureServerStub implements AutoCloseable {
    private final HttpServer server;

    public CaptureServerStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** The address to put in the capture settings, e.g. http://localhost:PORT. */
    public String address() {
        InetSocketAddress bound = server.getAddress();
        return "http://" + bound.getHostString() + ":" + bound.getPort();
    }

    private void answer(HttpExchange exchange) throws IOException {
        String text;
        try (InputStream in = exchange.getRequestBody()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JsonObject reply;
        int status;
        try {
            reply = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            reply.addProperty("method", exchange.getRequestMethod());
            reply.addProperty("path", exchange.getRequestURI().getPath());
            status = 200;
        } catch (JsonParseException | IllegalStateException e) {
            reply = new JsonObject();
            reply.addProperty("error", "body is not a JSON object");
            status = 400;
        }
        byte[] out = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
