// Replacement for the channels API server, which can't be had (stubs/, see README). It keeps the
// channels in channels.tsv beside it (category, name, stream link) and answers
// GET /channels?category=ID with {"data":[{"tv_channel_name":...,"video_link":...}]}.
// Alone, from the project's root: java stubs/channelsapi/ChannelsApiServer.java 8080
package channelsapi;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public class ChannelsApiServer {
  /** Starts the server on 127.0.0.1 at the given port (0: a free one). */
  public static HttpServer start(int port) throws IOException {
    List<String> rows =
        Files.readAllLines(Paths.get("stubs/channelsapi/channels.tsv"), StandardCharsets.UTF_8);
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext(
        "/channels",
        exchange -> {
          String category = null;
          for (String pair : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
            if (pair.startsWith("category=")) category = pair.substring("category=".length());
          }
          StringBuilder json = new StringBuilder();
          for (String row : rows) {
            String[] f = row.split("\t");
            if (f.length == 3 && f[0].equals(category)) {
              json.append(json.length() == 0 ? "" : ",")
                  .append("{\"tv_channel_name\":").append(quote(f[1]))
                  .append(",\"video_link\":").append(quote(f[2])).append('}');
            }
          }
          byte[] body = ("{\"data\":[" + json + "]}").getBytes(StandardCharsets.UTF_8);
          exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
          exchange.sendResponseHeaders(200, body.length);
          exchange.getResponseBody().write(body);
          exchange.close();
        });
    server.start();
    return server;
  }

  static String quote(String text) {
    return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
  }

  public static void main(String[] args) throws IOException {
    start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
  }
}
