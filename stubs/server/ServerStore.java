// Stand-in for the app's own server: its in-memory data, loaded from the data folder (plain JSON files) and changed by the calls.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Records are Gson objects with the field names the app's parsers read (lists copy-on-write, sets and
 * maps concurrent: the server answers on 4 threads). Files of the data folder:
 * config.json (the "msg" of the remote config), regions.json, users.json, articles.json,
 * lives.json, questions.json, answers.json, places.json, playmaps.json, partners.json, lazybags.json, tools.json. Without a folder the copy in
 * stubs/server/data (working directory) or on the class path (server/data/) is read.
 */
final class ServerStore {

    final String base;
    final JsonObject config, tools;
    final List<JsonObject> regions, users, articles, lives, questions, answers, places, playmaps, partners, lazybags;
    final List<JsonObject> comments = new CopyOnWriteArrayList<JsonObject>();
    final List<JsonObject> feedback = new CopyOnWriteArrayList<JsonObject>();
    /** what the app's view records sent (browse times, a searched place's view) */
    final List<JsonObject> views = new CopyOnWriteArrayList<JsonObject>();
    /** article drafts (ArticleDraft) */
    final List<JsonObject> drafts = new CopyOnWriteArrayList<JsonObject>();
    /** answers their authors deleted (UndoDelAnswer brings one back) */
    final List<JsonObject> deletedAnswers = new CopyOnWriteArrayList<JsonObject>();
    /** private messages */
    final List<JsonObject> pms = new CopyOnWriteArrayList<JsonObject>();
    /** "kind:id:uid" of each like and each favourite, so each counts once per user. */
    final Set<String> likes = ConcurrentHashMap.newKeySet(), collects = ConcurrentHashMap.newKeySet();
    /** "uid>fuid" of each follow */
    final Set<String> follows = ConcurrentHashMap.newKeySet();
    /** "item_type:event_type:id" -> how many times it happened (statistics: shares, openings) */
    final Map<String, Integer> events = new ConcurrentHashMap<String, Integer>();
    /** uid -> the ids of the 晒单 the user has read (DQuanUploadIds) */
    final Map<String, Set<String>> readIds = new ConcurrentHashMap<String, Set<String>>();
    /** phone -> [message id, code] of the last SMS "sent". */
    final Map<String, String[]> sms = new HashMap<String, String[]>();
    /** access token -> uid */
    final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
    final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    /** ctx -> the chunks of a block uploaded so far (Qiniu's block upload) */
    final Map<String, java.io.ByteArrayOutputStream> blocks = new ConcurrentHashMap<String, java.io.ByteArrayOutputStream>();
    private int nextId = 100000;

    ServerStore(Path dir, String base) throws IOException {
        this.base = base;
        config = read(dir, "config.json").getAsJsonObject();
        regions = list(dir, "regions.json");
        users = list(dir, "users.json");
        articles = list(dir, "articles.json");
        lives = list(dir, "lives.json");
        questions = list(dir, "questions.json");
        answers = list(dir, "answers.json");
        places = list(dir, "places.json");
        playmaps = list(dir, "playmaps.json");
        partners = list(dir, "partners.json");
        lazybags = list(dir, "lazybags.json");
        tools = read(dir, "tools.json").getAsJsonObject();
        // the pictures the data names, served under /files/
        Path pics = (dir != null ? dir : Path.of("stubs/server/data")).resolve("files");
        if (Files.isDirectory(pics)) {
            try (java.util.stream.Stream<Path> l = Files.list(pics)) {
                for (Path f : (Iterable<Path>) l::iterator) {
                    files.put(f.getFileName().toString(), Files.readAllBytes(f));
                }
            }
        }
    }

    private List<JsonObject> list(Path dir, String name) throws IOException {
        List<JsonObject> l = new CopyOnWriteArrayList<JsonObject>();
        for (JsonElement e : read(dir, name).getAsJsonArray()) {
            l.add(e.getAsJsonObject());
        }
        return l;
    }

    /** The seed's clock: its newest record's time (2025-12-17). Each unix time the data holds moves by the same
     * whole days, so that this one falls on the server's start day and the records keep their order, gaps and hours;
     * a promotion's day (d_time) stays: its text names it. */
    static final long SEED_NOW = 1765950000L, SHIFT = (System.currentTimeMillis() / 1000 - SEED_NOW) / 86400 * 86400;

    static JsonElement dated(JsonElement e) {
        if (e.isJsonArray()) {
            for (int i = 0; i < e.getAsJsonArray().size(); i++) {
                e.getAsJsonArray().set(i, dated(e.getAsJsonArray().get(i)));
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                f.setValue(f.getKey().equals("d_time") ? f.getValue() : dated(f.getValue()));
            }
        } else if (e.isJsonPrimitive() && e.getAsString().matches("1[5-8]\\d{8}")) {
            long t = e.getAsLong() + SHIFT;
            return e.getAsJsonPrimitive().isNumber() ? new JsonPrimitive(t) : new JsonPrimitive(String.valueOf(t));
        }
        return e;
    }

    static JsonElement read(Path dir, String name) throws IOException {
        if (dir == null && Files.isDirectory(Path.of("stubs/server/data"))) {
            dir = Path.of("stubs/server/data");
        }
        if (dir != null) {
            return dated(JsonParser.parseString(new String(Files.readAllBytes(dir.resolve(name)), StandardCharsets.UTF_8)));
        }
        try (InputStream in = ServerStore.class.getResourceAsStream("/server/data/" + name)) {
            if (in == null) {
                throw new IOException("no server data " + name);
            }
            return dated(JsonParser.parseString(new String(AppServer.readAll(in), StandardCharsets.UTF_8)));
        }
    }

    synchronized String newId() {
        return String.valueOf(nextId++);
    }

    static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject find(List<JsonObject> l, String k, String v) {
        for (JsonObject o : l) {
            if (s(o, k).equals(v)) {
                return o;
            }
        }
        return null;
    }

    JsonObject user(String uid) {
        return find(users, "uid", uid);
    }

    JsonObject region(String id) {
        return find(regions, "id", id);
    }

    /** Adds key to set, or takes it back when it is there already (a like, follow or favourite toggles); true when now held. */
    synchronized boolean toggle(Set<String> set, String key) {
        return set.add(key) || !set.remove(key);
    }

    /** The uid a request acts for: its uid parameter (a uid, as the login's mobileID that UserSession sends as userToken is, or an ATK token as the invite screen sends it), else the owner of its ATK token. */
    String uid(Map<String, String> p) {
        String uid = p.getOrDefault("uid", "");
        if (tokens.containsKey(uid)) {
            uid = tokens.get(uid);
        } else if (uid.isEmpty()) {
            uid = tokens.getOrDefault(p.getOrDefault("ATK", ""), "");
        }
        return uid;
    }

    synchronized int count(Set<String> set, String kind, String id) {
        int n = 0;
        for (String k : set) {
            if (k.startsWith(kind + ":" + id + ":")) {
                n++;
            }
        }
        return n;
    }

    synchronized String putFile(String key, byte[] data) {
        files.put(key, data);
        return fileUrl(key);
    }

    /** The address of a picture the data names: a file of this server's, unless it is a URL already. */
    String fileUrl(String u) {
        return u.startsWith("http") ? u : base + "files/" + u;
    }

    /** A file; KEY-SIZE (the app's thumbnail form, e.g. "-200") is the file itself. */
    synchronized byte[] file(String key) {
        byte[] f = files.get(key);
        return f != null ? f : files.get(key.replaceFirst("-\\d+$", ""));
    }

    /** Page (1-based) of size n of l. */
    static <T> List<T> page(List<T> l, String page, int n) {
        int p = 1;
        try {
            p = Math.max(1, Integer.parseInt(page));
        } catch (Exception e) {
            // first page
        }
        int from = Math.min(l.size(), (p - 1) * n);
        return new ArrayList<T>(l.subList(from, Math.min(l.size(), from + n)));
    }

    static JsonArray array(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) {
            a.add(o);
        }
        return a;
    }
}
