// A stand-in for an SMS gateway, for tries and tests on this machine: it sends nothing to any
// phone. It listens on 127.0.0.1, takes the HTTP request that com.welmemex.utilities.SmsMessage
// sends (form-encoded command, user, password, from, to and text, in a POST body or a GET query,
// at any path) and writes each message it gets (to, from, text) to standard output and, when a
// file is named, appends it there too. It answers "OK", or 400 when "to" is missing.
//
// Start:  java stubs/src/main/java/SmsGatewayStub.java [port, default 8025] [file]
// Then set Administration -> Email and SMS -> SMS Server to http://127.0.0.1:8025/

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;

public class SmsGatewayStub {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8025;
        String file = args.length > 1 ? args[1] : null;

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> handle(exchange, file));
        server.start();
        System.out.println("SMS gateway stand-in listening on http://127.0.0.1:" + port + "/"
                + (file == null ? "" : ", messages appended to " + file));
    }

    private static void handle(HttpExchange exchange, String file) throws IOException {
        Map<String, String> form = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), form);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), form);

        int status;
        String answer;
        if (form.get("to") == null || form.get("to").isEmpty()) {
            status = 400;
            answer = "ERROR no to";
        } else {
            status = 200;
            answer = "OK";
            String line = LocalDateTime.now().withNano(0) + " SMS to=" + form.get("to") + " from="
                    + form.getOrDefault("from", "") + " text=" + form.getOrDefault("text", "");
            synchronized (SmsGatewayStub.class) {
                System.out.println(line);
                if (file != null) {
                    try (PrintWriter out = new PrintWriter(new FileWriter(file, StandardCharsets.UTF_8, true))) {
                        out.println(line);
                    }
                }
            }
        }

        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** Adds the name=value pairs of a form-encoded string. */
    private static void parse(String encoded, Map<String, String> form) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8).trim());
        }
    }
}
