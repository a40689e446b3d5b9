// Stand-in for the event API server, which cannot be had here: serves stubs/data and stubs/files on localhost
// and records votes. Run from the project root: java stubs/ApiServer.java [port]
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {

    public static void main(String[] args) throws IOException {
        Path root = Path.of("stubs");
        Pattern itemPath = Pattern.compile("/\\w+/(\\w+)/(\\d+)(/vote)?");
        Map<String, Integer> votes = new ConcurrentHashMap<>();
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Matcher item = itemPath.matcher(path);
            boolean vote = item.matches() && item.group(3) != null;
            Path file = path.matches("/\\w+/global") ? root.resolve("data/global.json")
                    : path.matches("/files/[\\w.]+") ? root.resolve(path.substring(1))
                    : item.matches() ? root.resolve("data/" + item.group(1) + "/" + item.group(2) + ".json") : null;
            int status = exchange.getRequestHeaders().containsKey("Authorization") ? 401
                    : file == null || !Files.isRegularFile(file) || vote != exchange.getRequestMethod().equals("POST") ? 404 : 200;
            byte[] body = new byte[0];
            if (status == 200 && vote) {
                int count = votes.merge(item.group(1) + "/" + item.group(2), 1, Integer::sum);
                System.out.println("vote " + item.group(1) + "/" + item.group(2) + ": " + count);
                body = ("{\"votes\":" + count + "}").getBytes();
            } else if (status == 200) {
                body = Files.readAllBytes(file);
            }
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("API stand-in on http://localhost:" + port + "/");
    }
}
