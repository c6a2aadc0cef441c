// Stand-in for the Google Drive server (Drive API v3), which can't be reached here: a small local HTTP
// server for the calls the app's own Drive client (google-api-services-drive) makes, and no more:
// files.list (the query's name = / mimeType = terms joined by and / or, the requested fields, newest
// first), files.create and files.update (the client's resumable media upload) and files.get with
// alt=media. It keeps each file's bytes and metadata in a folder; what it lists and returns is what
// was uploaded. The app reaches it through the "driveRootUrl" preference (README).
package drive;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public final class LocalDriveServer {
    private static final Gson GSON = new Gson();
    private final HttpServer server;
    private final File folder;
    /** Resumable upload sessions: upload id to the metadata sent when the session began. */
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private long lastModified;

    private LocalDriveServer(File folder) throws IOException {
        this.folder = folder;
        folder.mkdirs();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on a free port of this machine that keeps its files in folder. */
    public static LocalDriveServer start(File folder) throws IOException {
        return new LocalDriveServer(folder);
    }

    /** The root URL to give the Drive client (the "driveRootUrl" preference). */
    public String rootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            // Any non-empty bearer token is accepted and never checked, unlike Drive, which
            // rejects a token it cannot verify.
            if (auth == null || !auth.startsWith("Bearer ") || auth.length() == "Bearer ".length()) {
                error(exchange, 401, "Login Required");
                return;
            }
            String method = exchange.getRequestHeaders().containsKey("X-HTTP-Method-Override")
                    ? exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override") : exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parameters(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) { // a long GET sent as a POST
                query.putAll(parameters(new String(body(exchange), StandardCharsets.UTF_8)));
            }
            if (path.equals("/drive/v3/files") && method.equals("GET")) {
                list(exchange, query);
            } else if (path.startsWith("/drive/v3/files/") && method.equals("GET") && "media".equals(query.get("alt"))) {
                File content = new File(folder, path.substring("/drive/v3/files/".length()));
                if (!content.isFile()) error(exchange, 404, "File not found");
                else send(exchange, 200, "application/octet-stream", Files.readAllBytes(content.toPath()));
            } else if (path.startsWith("/upload/drive/v3/files") && "resumable".equals(query.get("uploadType"))) {
                String fileId = path.length() > "/upload/drive/v3/files/".length()
                        ? path.substring("/upload/drive/v3/files/".length()) : null;
                if (query.containsKey("upload_id")) upload(exchange, query.get("upload_id"));
                else begin(exchange, fileId);
            } else {
                // Every other request gets 404 here, including a metadata-only files.get,
                // files.delete and simple or multipart uploads, all of which Drive serves.
                error(exchange, 404, "Not found");
            }
        } catch (RuntimeException e) {
            error(exchange, 400, String.valueOf(e.getMessage()));
        } finally {
            exchange.close();
        }
    }

    /** files.create / files.update: opens a session for the metadata in the body. */
    private void begin(HttpExchange exchange, String fileId) throws IOException {
        JsonObject metadata = GSON.fromJson(new String(body(exchange), StandardCharsets.UTF_8), JsonObject.class);
        if (metadata == null) metadata = new JsonObject();
        if (fileId != null) {
            if (!new File(folder, fileId + ".json").isFile()) {
                error(exchange, 404, "File not found: " + fileId);
                return;
            }
            metadata.addProperty("id", fileId);
        }
        String uploadId = UUID.randomUUID().toString().replace("-", "");
        sessions.put(uploadId, metadata);
        String uri = exchange.getRequestURI().toString();
        exchange.getResponseHeaders().set("Location", rootUrl() + uri.substring(1) + "&upload_id=" + uploadId);
        send(exchange, 200, "application/json; charset=UTF-8", new byte[0]);
    }

    /** A chunk of a session's media ("Content-Range: bytes first-last/total"); the last one stores the file. */
    private void upload(HttpExchange exchange, String uploadId) throws IOException {
        JsonObject metadata = sessions.get(uploadId);
        if (metadata == null) {
            error(exchange, 404, "No such upload");
            return;
        }
        File part = new File(folder, uploadId + ".part");
        byte[] bytes = body(exchange);
        String range = exchange.getRequestHeaders().getFirst("Content-Range");
        long first = 0;
        String total = null;
        if (range != null && range.startsWith("bytes ")) {
            String[] span = range.substring("bytes ".length()).split("/");
            if (!span[0].equals("*")) first = Long.parseLong(span[0].split("-")[0]);
            total = span[1];
        }
        if (first == 0) Files.write(part.toPath(), bytes);
        else Files.write(part.toPath(), bytes, StandardOpenOption.APPEND);
        long received = part.length();
        if (total != null && !total.equals("*") && received < Long.parseLong(total)) {
            exchange.getResponseHeaders().set("Range", "bytes=0-" + (received - 1));
            send(exchange, 308, "text/plain", new byte[0]);
            return;
        }
        sessions.remove(uploadId);
        boolean created = !metadata.has("id");
        String fileId = created ? UUID.randomUUID().toString().replace("-", "") : metadata.get("id").getAsString();
        File metaFile = new File(folder, fileId + ".json");
        JsonObject stored = created ? new JsonObject() : GSON.fromJson(Files.readString(metaFile.toPath()), JsonObject.class);
        for (String key : metadata.keySet()) stored.add(key, metadata.get(key));
        String now = time();
        stored.addProperty("kind", "drive#file");
        stored.addProperty("id", fileId);
        if (created) {
            stored.addProperty("createdTime", now);
            stored.addProperty("starred", false);
        }
        stored.addProperty("modifiedTime", now);
        stored.addProperty("size", String.valueOf(received));
        Files.move(part.toPath(), new File(folder, fileId).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        Files.writeString(metaFile.toPath(), GSON.toJson(stored));
        send(exchange, 200, "application/json; charset=UTF-8", GSON.toJson(stored).getBytes(StandardCharsets.UTF_8));
    }

    /** files.list: the files that match q, newest first when orderBy asks for it, with the requested fields. */
    private void list(HttpExchange exchange, Map<String, String> query) throws IOException {
        // All matches come back in one response: pageSize and pageToken are ignored and no
        // nextPageToken is sent, unlike Drive, which pages the list.
        List<JsonObject> matches = new ArrayList<>();
        File[] metaFiles = folder.listFiles((dir, name) -> name.endsWith(".json"));
        for (File metaFile : metaFiles == null ? new File[0] : metaFiles) {
            JsonObject file = GSON.fromJson(Files.readString(metaFile.toPath()), JsonObject.class);
            if (query.get("q") == null || new Query(query.get("q"), file).matches()) matches.add(file);
        }
        String orderBy = query.getOrDefault("orderBy", "").trim();
        // Only modifiedTime ordering is applied; any other orderBy key leaves the files in the
        // order listFiles gives, where Drive would sort by that key.
        if (orderBy.startsWith("modifiedTime")) {
            matches.sort((a, b) -> a.get("modifiedTime").getAsString().compareTo(b.get("modifiedTime").getAsString()));
            if (orderBy.endsWith(" desc")) java.util.Collections.reverse(matches);
        }
        String fields = query.get("fields");
        List<String> wanted = new ArrayList<>();
        // Only a mask of the exact form files(a,b) is read; any other fields value, such as one
        // that also names nextPageToken, falls back to the four default keys.
        if (fields != null && fields.startsWith("files(") && fields.endsWith(")")) {
            for (String field : fields.substring("files(".length(), fields.length() - 1).split(",")) wanted.add(field.trim());
        }
        JsonArray files = new JsonArray();
        for (JsonObject file : matches) {
            JsonObject shown = new JsonObject();
            for (String key : file.keySet()) {
                if (wanted.isEmpty() ? List.of("kind", "id", "name", "mimeType").contains(key) : wanted.contains(key)) shown.add(key, file.get(key));
            }
            files.add(shown);
        }
        JsonObject body = new JsonObject();
        body.add("files", files);
        send(exchange, 200, "application/json; charset=UTF-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** A Drive query of field = 'literal' terms joined by and / or ("and" binds first). */
    private static final class Query {
        private final String text;
        private final JsonObject file;
        private int at;

        Query(String text, JsonObject file) {
            this.text = text;
            this.file = file;
        }

        boolean matches() {
            boolean result = and();
            while (word("or")) result |= and();
            return result;
        }

        private boolean and() {
            boolean result = term();
            while (word("and")) result &= term();
            return result;
        }

        private boolean term() {
            skipSpaces();
            int start = at;
            while (at < text.length() && Character.isLetter(text.charAt(at))) at++;
            String field = text.substring(start, at);
            skipSpaces();
            boolean negated = text.startsWith("!=", at);
            // Only = and != against a quoted literal are understood; terms Drive accepts, such as
            // contains, in parents, parentheses, not or an unquoted value like trashed = false,
            // throw here, and handle turns that into a 400.
            if (!negated && !text.startsWith("=", at)) throw new IllegalArgumentException("Invalid query: " + text);
            at += negated ? 2 : 1;
            skipSpaces();
            if (at >= text.length() || text.charAt(at) != '\'') throw new IllegalArgumentException("Invalid query: " + text);
            StringBuilder literal = new StringBuilder();
            for (at++; at < text.length() && text.charAt(at) != '\''; at++) {
                if (text.charAt(at) == '\\') at++;
                literal.append(text.charAt(at));
            }
            at++;
            String value = file.has(field) ? file.get(field).getAsString() : null;
            return negated != literal.toString().equals(value);
        }

        private boolean word(String word) {
            skipSpaces();
            if (text.regionMatches(true, at, word, 0, word.length())) {
                at += word.length();
                return true;
            }
            return false;
        }

        private void skipSpaces() {
            while (at < text.length() && text.charAt(at) == ' ') at++;
        }
    }

    private String time() {
        lastModified = Math.max(System.currentTimeMillis(), lastModified + 1);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(lastModified));
    }

    private static Map<String, String> parameters(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> parameters = new HashMap<>();
        if (rawQuery == null) return parameters;
        for (String pair : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) parameters.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
        }
        return parameters;
    }

    /** The request body, unzipped when the client sent it gzip-encoded (google-http-client does by default). */
    private static byte[] body(HttpExchange exchange) throws IOException {
        if (!"gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) return exchange.getRequestBody().readAllBytes();
        try (java.util.zip.GZIPInputStream in = new java.util.zip.GZIPInputStream(exchange.getRequestBody())) {
            return in.readAllBytes();
        }
    }

    private static void error(HttpExchange exchange, int code, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        send(exchange, code, "application/json; charset=UTF-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
