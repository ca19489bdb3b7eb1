package server;

/*
 * Stands in for the app's REST back end (the pol_api_v12 API and the image uploads host), which
 * can't be had. A small in-memory server on 127.0.0.1, built on the JDK's HTTP server and Gson.
 * It answers the endpoints of core/api/APIInterface with the JSON field names of
 * core/serializables and serves uploaded images under /polishrack_image_uploads_08082013/ (and
 * /uploads/). Colours, types and the latest build come from reference-data.json beside this file.
 *
 * In-process: RackServer.start(0) picks a free port, port() reads it, stop() ends it. Alone:
 * main(port). The app is pointed at it with -Dpolishrack.api=http://127.0.0.1:PORT/ (Constants.Http).
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class RackServer {
    static final String API = "/pol_api_v12/";
    static final String[] IMAGE_DIRS = {"/polishrack_image_uploads_08082013/", "/uploads/"};
    static final int NO_COLLECTION = 1;

    static class User { int id; String username, email, uuid, password, gcm, reset; }
    static class Brand { int id; String name; }
    static class Coll { int id, brand; String name; }
    static class Color { int item_color_id; String item_color_name, item_color_hex; }
    static class Type { int item_type_id; String item_type_name; }
    static class Ref { int latest_build; List<Color> colors; List<Type> types; }
    static class Item { int id, brand, coll, color, type, type2, year, by; String name, barcode; Integer primary; }
    /** One user's state for one item. */
    static class Mine {
        int user, item;
        boolean rack, wish, swap, fav, rated;
        Integer own, bought;
        String note = "", comment = "";
        long commented, changed;
        double r1, r2;
        List<Log> log = new ArrayList<>();
    }
    /** A history row, written as HistoryItem. */
    static class Log { String action; int timestamp; Log(String a, int t) { action = a; timestamp = t; } }
    /** Written as Image; the transient fields stay on the server. */
    static class Img {
        int image_id, item_image_upvotes, item_image_reports, user_id; String image_path;
        transient int item; transient byte[] data; transient String type;
    }
    static class Report { int user, item; String app; long time; }
    static class Fail extends RuntimeException { final int status; Fail(int s, String m) { super(m); status = s; } }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Ref ref;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<Integer, Brand> brands = new LinkedHashMap<>();
    private final Map<Integer, Coll> colls = new LinkedHashMap<>();
    private final Map<Integer, Item> items = new LinkedHashMap<>();
    private final Map<String, Mine> mine = new LinkedHashMap<>();
    private final Set<String> favBrands = new HashSet<>(), favColls = new HashSet<>();
    private final List<Report> reports = new ArrayList<>();
    private final Map<Integer, Img> images = new LinkedHashMap<>();
    private int nextUser = 1, nextBrand = 1, nextColl = NO_COLLECTION + 1, nextItem = 3, nextImage = 1;
    private final HttpServer http;

    private RackServer(int port) throws IOException {
        ref = gson.fromJson(new InputStreamReader(RackServer.class.getResourceAsStream("reference-data.json"),
                StandardCharsets.UTF_8), Ref.class);
        Coll none = new Coll();
        none.id = NO_COLLECTION;
        none.name = "NONE";
        colls.put(none.id, none);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static RackServer start(int port) throws IOException {
        return new RackServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        RackServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("RackServer listening on http://127.0.0.1:" + server.port() + "/");
    }

    private synchronized void handle(HttpExchange x) throws IOException {
        int status = 200;
        Object out;
        try {
            byte[] body = x.getRequestBody().readAllBytes();
            String path = x.getRequestURI().getRawPath();
            if (!path.startsWith(API)) {
                serveImage(x, path);
                return;
            }
            out = api(x, path.substring(API.length()).split("/", -1), body);
        } catch (Fail f) {
            status = f.status;
            out = post(0, f.getMessage(), null);
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            status = 400;
            out = post(0, "Bad request", null);
        }
        send(x, status, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private void send(HttpExchange x, int status, String type, byte[] bytes) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(bytes);
        }
    }

    private void serveImage(HttpExchange x, String path) throws IOException {
        for (String dir : IMAGE_DIRS) {
            if (path.startsWith(dir)) {
                String name = pct(path.substring(dir.length()).replaceAll("^/+", ""));
                for (Img img : images.values()) {
                    if (img.image_path.equals(name)) {
                        send(x, 200, img.type, img.data);
                        return;
                    }
                }
            }
        }
        send(x, 404, "text/plain", new byte[0]);
    }

    private Object api(HttpExchange x, String[] s, byte[] body) {
        String name = s[0];
        switch (name) {
            case "login": return login(form(body));
            case "register": return register(form(body));
            case "forgot_password": return forgotPassword(form(body));
            case "validate_api_key": {
                User u = tokens.get(x.getRequestHeaders().getFirst("X-3ZAPI-KEY"));
                Map<String, Object> j = new LinkedHashMap<>();
                j.put("session_token", u == null ? "" : x.getRequestHeaders().getFirst("X-3ZAPI-KEY"));
                j.put("userdata", u == null ? null : user(u, null));
                return j;
            }
            default:
        }
        User u = tokens.get(x.getRequestHeaders().getFirst("X-3ZAPI-KEY"));
        if (u == null) throw new Fail(401, "Invalid API key");
        switch (name) {
            case "get_app_info": {
                Map<String, Object> j = new LinkedHashMap<>();
                j.put("api_version", "12");
                j.put("item_db_count", items.size());
                j.put("rack_item_count", list(u, "rack").size());
                j.put("wishlist_item_count", list(u, "wish").size());
                j.put("swaplist_item_count", list(u, "swap").size());
                j.put("total_users", users.size());
                j.put("latest_build", ref.latest_build);
                j.put("latest_lite_build", ref.latest_build);
                return j;
            }
            case "set_gcm_api_key": u.gcm = pct(s[1]); return post(1, "Messaging token saved", null);
            case "get_brand_list": return brandGroups(u, items.values(), true);
            case "get_collection_list": {
                int brand = brand(num(s[1])).id;
                List<Object> out = new ArrayList<>();
                out.add(coll(u, colls.get(NO_COLLECTION),
                        (int) items.values().stream().filter(it -> it.brand == brand && it.coll == NO_COLLECTION).count()));
                out.addAll(collGroups(u, items.values(), c -> c.brand == brand, true));
                return out;
            }
            case "get_color_list": return ref.colors;
            case "get_type_list": return ref.types;
            case "get_item_by_id": return item(u, item(num(s[1])));
            case "get_item_by_barcode": {
                String code = pct(s[1]);
                for (Item it : items.values()) if (!"0".equals(code) && code.equals(it.barcode)) return item(u, it);
                return Map.of("item_id", 0);
            }
            case "add_to_rack": {
                Mine m = mine(u, item(num(s[1])).id);
                m.rack = !m.rack;
                if (m.rack) m.wish = false;
                else m.swap = false;
                return changed(m, m.rack, "Rack");
            }
            case "add_to_wishlist": {
                Mine m = mine(u, item(num(s[1])).id);
                m.wish = !m.wish;
                return changed(m, m.wish, "Wishlist");
            }
            case "add_to_swaplist": {
                Mine m = mine(u, item(num(s[1])).id);
                if (!m.rack && !m.swap) return post(0, "Add it to your rack first", null);
                m.swap = !m.swap;
                return changed(m, m.swap, "Swaplist");
            }
            case "toggle_item_favorite": {
                Mine m = mine(u, item(num(s[1])).id);
                m.fav = !m.fav;
                return post(m.fav ? 1 : 0, m.fav ? "Added to favourites" : "Removed from favourites", null);
            }
            case "toggle_brand_favorite": return toggle(favBrands, u.id + ":" + brand(num(s[1])).id);
            case "toggle_collection_favorite": return toggle(favColls, u.id + ":" + coll(num(s[1])).id);
            case "set_item_note": mine(u, item(num(s[1])).id).note = form2(s[2]); return post(1, "Note saved", null);
            case "set_own_count": mine(u, item(num(s[1])).id).own = num(s[2]); return post(1, "Count saved", null);
            case "set_purchase_date": mine(u, item(num(s[1])).id).bought = num(s[2]); return post(1, "Purchase date saved", null);
            case "set_last_worn_with_date": {
                Mine m = mine(u, item(num(s[1])).id);
                int ts = num(s[2]);
                for (Log l : m.log) {
                    if (l.action.equals("Worn") && day(l.timestamp).equals(day(ts))) {
                        return post(0, "Already worn on that day", null);
                    }
                }
                m.log.add(new Log("Worn", ts));
                return post(1, "Worn date saved", null);
            }
            case "rate_item": {
                Item it = item(num(s[1]));
                Mine m = mine(u, it.id);
                m.r1 = Float.parseFloat(pct(s[2]));
                m.r2 = Float.parseFloat(pct(s[3]));
                m.rated = true;
                return ratings(it.id);
            }
            case "report_duplicate": {
                Item it = item(num(s[2]));
                if (reported(u, it)) return post(1, "You already reported this item", null);
                Report r = new Report();
                r.user = u.id;
                r.item = it.id;
                r.app = pct(s[1]);
                r.time = now();
                reports.add(r);
                return post(1, "Thanks, the duplicate was reported", null);
            }
            case "set_item_comment_new": {
                Item it = item(num(s[1]));
                String text = form(body).getOrDefault("comment", "");
                if (!hashOk(u, pct(s[2]), "set_item_comment", "4e$$" + it.id + "3szd" + text)) {
                    throw new Fail(403, "Request check failed");
                }
                Mine m = mine(u, it.id);
                m.comment = text;
                m.commented = now();
                return post(1, "Comment saved", null);
            }
            case "get_item_comments": {
                int id = item(num(s[1])).id;
                return mine.values().stream().filter(m -> m.item == id && !m.comment.isEmpty())
                        .sorted(Comparator.comparingLong((Mine m) -> m.commented).reversed())
                        .map(m -> Map.of("comment_text", m.comment, "date", date("MMM d, yyyy", m.commented)))
                        .collect(Collectors.toList());
            }
            case "get_item_worn_history": {
                List<Log> log = new ArrayList<>(mine(u, item(num(s[1])).id).log);
                log.sort(Comparator.comparingInt((Log l) -> l.timestamp).reversed());
                return log;
            }
            case "export_all_items": return items(u, list(u, "any"));
            case "search_name": return items(u, search(items.values(), pct(s[1])));
            case "search_rack_name": return items(u, search(list(u, "rack"), pct(s[1])));
            case "search_brand": {
                String q = pct(s[1]).toLowerCase(Locale.ROOT);
                return brandGroups(u, items.values(), true).stream()
                        .filter(b -> b.get("item_brand_name").toString().toLowerCase(Locale.ROOT).contains(q))
                        .collect(Collectors.toList());
            }
            case "search_collection": {
                String q = pct(s[1]).toLowerCase(Locale.ROOT);
                return collGroups(u, items.values(), c -> c.name.toLowerCase(Locale.ROOT).contains(q), true);
            }
            case "add_to_db":
            case "update_item": return saveItem(u, s);
            case "add_brand_to_db":
            case "update_brand": return saveBrand(u, s);
            case "add_collection":
            case "update_collection": return saveColl(u, s);
            case "list_images": {
                int id = item(num(s[1])).id;
                return images.values().stream().filter(i -> i.item == id).collect(Collectors.toList());
            }
            case "get_primary_image": {
                Item it = item(num(s[1]));
                return post(1, "Primary image", it.primary == null ? 0 : it.primary);
            }
            case "set_primary_image": {
                Item it = item(num(s[1]));
                Img img = images.get(num(s[2]));
                if (img == null || img.item != it.id) throw new Fail(404, "No such image");
                it.primary = img.image_id;
                return post(1, "Primary image set", img.image_id);
            }
            case "delete_image": return deleteImage(u, item(num(s[1])), pct(s[2]));
            case "upload_image": return upload(u, item(num(s[1])), x.getRequestHeaders().getFirst("Content-Type"), body);
            default:
        }
        return lists(u, s);
    }

    /** The rack, wishlist, swaplist and catalogue listings, their groupings and drill-downs. */
    private Object lists(User u, String[] s) {
        String name = s[0], list, rest;
        if (name.startsWith("get_rack_")) { list = "rack"; rest = name.substring(9); }
        else if (name.startsWith("get_wish_list_")) { list = "wish"; rest = name.substring(14); }
        else if (name.startsWith("get_swap_list_")) { list = "swap"; rest = name.substring(14); }
        else if (name.startsWith("get_items_by_")) { list = "db"; rest = name.substring(4); }
        else if (name.startsWith("get_item_")) { list = "db"; rest = name.substring(9); }
        else throw new Fail(404, "Not found");
        List<Item> in = list(u, list);
        switch (rest) {
            case "items": return items(u, in);
            case "brands": return brandGroups(u, in, false);
            case "colors": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Color c : ref.colors) {
                    long n = in.stream().filter(it -> it.color == c.item_color_id).count();
                    if (n > 0) out.add(Map.of("item_color_id", c.item_color_id, "item_color_name", c.item_color_name,
                            "item_color_hex", c.item_color_hex, "item_count", (int) n));
                }
                return out;
            }
            case "types": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Type t : ref.types) {
                    long n = in.stream().filter(it -> hasType(it, t.item_type_id)).count();
                    if (n > 0) out.add(Map.of("item_type_id", t.item_type_id, "item_type_name", t.item_type_name,
                            "item_count", (int) n));
                }
                return out;
            }
            case "collections": return collGroups(u, in, c -> true, false);
            case "items_by_brand": { int id = num(s[1]); return items(u, filter(in, it -> it.brand == id)); }
            case "items_by_color": { int id = num(s[1]); return items(u, filter(in, it -> it.color == id)); }
            case "items_by_type": { int id = num(s[1]); return items(u, filter(in, it -> hasType(it, id))); }
            case "items_by_collection": { int id = num(s[1]); return items(u, filter(in, it -> it.coll == id)); }
            case "items_by_worn_count": {
                List<Map<String, Object>> out = items(u, in);
                out.sort(Comparator.comparingInt((Map<String, Object> j) -> (Integer) j.get("worn_count")).reversed());
                return out;
            }
            case "items_by_worn_date": {
                List<Map<String, Object>> out = items(u, in);
                out.sort(Comparator.comparingInt((Map<String, Object> j) ->
                        j.get("worn_timestamp") == null ? Integer.MIN_VALUE : (Integer) j.get("worn_timestamp")).reversed());
                return out;
            }
            default: throw new Fail(404, "Not found");
        }
    }

    // --- accounts

    private Object login(Map<String, String> f) {
        String name = f.getOrDefault("username", "");
        for (User u : users.values()) {
            if ((name.equalsIgnoreCase(u.username) || name.equalsIgnoreCase(u.email))
                    && sha(u.uuid + ":" + f.getOrDefault("password", "")).equals(u.password)) {
                return user(u, newToken(u));
            }
        }
        return Map.of("results", "Invalid username or password");
    }

    private Object register(Map<String, String> f) {
        String name = f.getOrDefault("username", "").trim(), email = f.getOrDefault("email", "").trim();
        String pass = f.getOrDefault("password", "");
        String fail = null;
        if (name.isEmpty() || email.isEmpty() || pass.isEmpty()) fail = "Please fill in every field";
        else if (!pass.equals(f.get("confirm_password"))) fail = "The passwords do not match";
        else if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) fail = "Please enter a valid email address";
        for (User u : users.values()) {
            if (fail == null && u.username.equalsIgnoreCase(name)) fail = "That username is taken";
            if (fail == null && u.email.equalsIgnoreCase(email)) fail = "That email address is already registered";
        }
        if (fail != null) return Map.of("results", fail);
        User u = new User();
        u.id = nextUser++;
        u.username = name;
        u.email = email;
        u.uuid = UUID.randomUUID().toString();
        u.password = sha(u.uuid + ":" + pass);
        users.put(u.id, u);
        return user(u, newToken(u));
    }

    private Object forgotPassword(Map<String, String> f) {
        String email = f.getOrDefault("email", "").trim();
        for (User u : users.values()) {
            if (u.email.equalsIgnoreCase(email)) {
                u.reset = hex(20);
                return post(1, "Password reset instructions were sent to " + u.email, null);
            }
        }
        return post(0, "No account uses that email address", null);
    }

    private String newToken(User u) {
        String token = hex(20);
        tokens.put(token, u);
        return token;
    }

    private Map<String, Object> user(User u, String token) {
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("user_id", u.id);
        j.put("username", u.username);
        j.put("email", u.email);
        j.put("uuid", u.uuid);
        j.put("session_token", token);
        return j;
    }

    // --- catalogue writes

    /** add_to_db/brand/color/type/type2/collection/year/barcode/name/hash, update_item/id/... */
    private Object saveItem(User u, String[] s) {
        boolean add = s[0].equals("add_to_db");
        int o = add ? 1 : 2;
        Item old = add ? null : item(num(s[1]));
        Brand b = brand(num(s[o]));
        int color = num(s[o + 1]), type = num(s[o + 2]), type2 = num(s[o + 3]), coll = num(s[o + 4]);
        String raw = form2(s[o + 7]), name = raw.trim();
        if (!hashOk(u, pct(s[o + 8]), s[0], "4e$$" + b.id + "3szd" + color + "&ag2" + raw)) {
            return post(0, "Request check failed", null);
        }
        if (ref.colors.stream().noneMatch(c -> c.item_color_id == color)) throw new Fail(404, "No such colour");
        if (!hasTypeId(type) || !hasTypeId(type2)) throw new Fail(404, "No such type");
        coll(coll == 0 ? NO_COLLECTION : coll);
        if (name.isEmpty()) return post(0, "Please enter a name", null);
        for (Item it : items.values()) {
            if (it != old && it.brand == b.id && it.name.equalsIgnoreCase(name)) {
                return add ? post(2, "This item already exists", it.id) : post(0, "Another item of this brand has that name", null);
            }
        }
        Item it = add ? new Item() : old;
        if (add) {
            it.id = nextItem++;
            it.by = u.id;
            items.put(it.id, it);
        }
        it.brand = b.id;
        it.color = color;
        it.type = type;
        it.type2 = type2;
        it.coll = coll == 0 ? NO_COLLECTION : coll;
        it.year = num(s[o + 5]);
        it.barcode = pct(s[o + 6]);
        it.name = name;
        return add ? post(1, "Item added", it.id) : post(1, "Item updated", it.id);
    }

    /** add_brand_to_db/name/hash, update_brand/id/name/hash */
    private Object saveBrand(User u, String[] s) {
        boolean add = s[0].equals("add_brand_to_db");
        Brand b = add ? new Brand() : brand(num(s[1]));
        String raw = form2(s[add ? 1 : 2]), name = raw.trim();
        String hashed = add ? "4e$$" + raw + "3szd" + raw : "4e$$" + b.id + "3szd" + raw;
        if (!hashOk(u, pct(s[add ? 2 : 3]), s[0], hashed)) return post(0, "Request check failed", null);
        if (name.isEmpty()) return post(0, "Please enter a name", null);
        for (Brand other : brands.values()) {
            if (other != b && other.name.equalsIgnoreCase(name)) return post(0, "This brand already exists", other.id);
        }
        if (add) {
            b.id = nextBrand++;
            brands.put(b.id, b);
        }
        b.name = name;
        return post(1, add ? "Brand added" : "Brand updated", b.id);
    }

    /** add_collection/brand/name/hash, update_collection/id/brand/name/hash; the name is encoded once. */
    private Object saveColl(User u, String[] s) {
        boolean add = s[0].equals("add_collection");
        int o = add ? 1 : 2;
        Coll c = add ? new Coll() : coll(num(s[1]));
        Brand b = brand(num(s[o]));
        String raw = pct(s[o + 1]), name = raw.trim();
        if (!hashOk(u, pct(s[o + 2]), s[0], "4e$$" + b.id + "3szd" + raw)) return post(0, "Request check failed", null);
        if (c.id == NO_COLLECTION) return post(0, "This collection can't be changed", null);
        if (name.isEmpty()) return post(0, "Please enter a name", null);
        for (Coll other : colls.values()) {
            if (other != c && other.brand == b.id && other.name.equalsIgnoreCase(name)) {
                return post(0, "This collection already exists", other.id);
            }
        }
        if (add) {
            c.id = nextColl++;
            colls.put(c.id, c);
        }
        c.brand = b.id;
        c.name = name;
        return post(1, add ? "Collection added" : "Collection updated", c.id);
    }

    // --- images

    private Object upload(User u, Item it, String contentType, byte[] body) {
        String boundary = contentType == null ? null : contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        if (boundary == null || boundary.equals(contentType)) throw new Fail(400, "Expected a multipart upload");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String[] parts = text.split("(\r\n)?--" + java.util.regex.Pattern.quote(boundary));
        for (String part : parts) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String file = head.contains("filename=\"") ? head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1") : "";
            String type = head.matches("(?is).*content-type:\\s*[^\\s;]+.*")
                    ? head.replaceAll("(?is).*content-type:\\s*([^\\s;]+).*", "$1") : "application/octet-stream";
            Img img = new Img();
            img.image_id = nextImage++;
            img.user_id = u.id;
            img.item = it.id;
            String ext = file.matches(".*\\.[A-Za-z0-9]{1,5}") ? file.substring(file.lastIndexOf('.')).toLowerCase(Locale.ROOT) : ".jpg";
            img.image_path = it.id + "_" + img.image_id + ext;
            img.data = part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
            img.type = type;
            images.put(img.image_id, img);
            if (it.primary == null) it.primary = img.image_id;
            return post(1, "Image uploaded", img.image_id);
        }
        throw new Fail(400, "No file in the upload");
    }

    private Object deleteImage(User u, Item it, String path) {
        for (Img img : images.values()) {
            if (img.item == it.id && img.image_path.equals(path)) {
                if (img.user_id != u.id) return post(0, "Only the uploader can delete this image", null);
                images.remove(img.image_id);
                if (Integer.valueOf(img.image_id).equals(it.primary)) {
                    it.primary = images.values().stream().filter(i -> i.item == it.id).map(i -> i.image_id).findFirst().orElse(null);
                }
                return post(1, "Image deleted", img.image_id);
            }
        }
        throw new Fail(404, "No such image");
    }

    // --- views

    private Map<String, Object> item(User u, Item it) {
        Mine m = mine.getOrDefault(u.id + ":" + it.id, new Mine());
        Integer last = m.log.stream().filter(l -> l.action.equals("Worn")).map(l -> l.timestamp).max(Integer::compare).orElse(null);
        Coll c = colls.get(it.coll);
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("item_id", it.id);
        j.put("item_name", it.name);
        j.put("item_brand_id", it.brand);
        j.put("item_brand_name", brands.get(it.brand).name);
        j.put("item_collection_id", c.id);
        j.put("item_collection_name", c.name);
        j.put("item_color_code", it.color);
        j.put("item_color_name", ref.colors.stream().filter(x -> x.item_color_id == it.color).findFirst().get().item_color_name);
        j.put("item_type_name", typeName(it.type));
        j.put("item_type_name_2", typeName(it.type2));
        j.put("item_barcode", it.barcode);
        j.put("mfd_year", it.year);
        j.put("in_rack", m.rack);
        j.put("in_wishlist", m.wish);
        j.put("in_swaplist", m.swap);
        j.put("item_rack_status", status(m));
        j.put("status", status(m));
        j.put("status_date", m.changed == 0 ? "" : date("yyyy-MM-dd", m.changed));
        j.put("is_favorite", m.fav ? 1 : 0);
        j.put("is_brand_favorite", favBrands.contains(u.id + ":" + it.brand) ? 1 : 0);
        j.put("is_collection_favorite", favColls.contains(u.id + ":" + it.coll) ? 1 : 0);
        j.put("is_duplicate", reported(u, it) ? 1 : 0);
        j.put("own_count", m.own);
        j.put("own_count_string", m.own == null ? "" : m.own.toString());
        j.put("purchase_date", m.bought);
        j.put("purchase_date_string", m.bought == null ? "" : date("MMM d, yyyy", m.bought));
        j.put("item_note", m.note);
        j.put("item_comment", m.comment);
        j.put("my_rating_value_1", m.r1);
        j.put("my_rating_value_2", m.r2);
        j.put("is_rated", m.rated);
        j.putAll(ratings(it.id));
        j.put("worn_count", (int) m.log.stream().filter(l -> l.action.equals("Worn")).count());
        j.put("worn_timestamp", last);
        j.put("item_last_worn", last == null ? "Never" : day(last).equals(LocalDate.now()) ? "Today" : date("EEE, MMM d, yyyy", last));
        j.put("owned_count", (int) mine.values().stream().filter(x -> x.item == it.id && x.rack).count());
        j.put("wanted_count", (int) mine.values().stream().filter(x -> x.item == it.id && x.wish).count());
        j.put("total_item_count", list(u, "any").size());
        j.put("image_path", it.primary == null ? null : images.get(it.primary).image_path);
        return j;
    }

    private List<Map<String, Object>> items(User u, List<Item> in) {
        return in.stream().map(it -> item(u, it)).collect(Collectors.toList());
    }

    private Map<String, Object> ratings(int item) {
        List<Mine> rated = mine.values().stream().filter(m -> m.item == item && m.rated).collect(Collectors.toList());
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("rating_value_1", rated.stream().mapToDouble(m -> m.r1).average().orElse(0));
        j.put("rating_value_2", rated.stream().mapToDouble(m -> m.r2).average().orElse(0));
        j.put("rating_count_1", rated.size());
        j.put("rating_count_2", rated.size());
        return j;
    }

    private List<Map<String, Object>> brandGroups(User u, java.util.Collection<Item> in, boolean empty) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Brand b : sorted(brands.values(), x -> x.name)) {
            long n = in.stream().filter(it -> it.brand == b.id).count();
            if (n > 0 || empty) out.add(Map.of("item_brand_id", b.id, "item_brand_name", b.name, "item_count", (int) n,
                    "is_favorite", favBrands.contains(u.id + ":" + b.id) ? 1 : 0));
        }
        return out;
    }

    /** Collections (but NONE) passing the test, with their count of items in in; empty ones too when asked. */
    private List<Map<String, Object>> collGroups(User u, java.util.Collection<Item> in, Predicate<Coll> test, boolean empty) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Coll c : sorted(colls.values(), x -> x.name)) {
            if (!test.test(c) || c.id == NO_COLLECTION) continue;
            int n = (int) in.stream().filter(it -> it.coll == c.id).count();
            if (n > 0 || empty) out.add(coll(u, c, n));
        }
        return out;
    }

    private Map<String, Object> coll(User u, Coll c, Integer count) {
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("collection_id", c.id);
        j.put("brand_id", c.brand);
        j.put("collection_name", c.name);
        j.put("collection_count", count);
        j.put("is_favorite", favColls.contains(u.id + ":" + c.id) ? 1 : 0);
        return j;
    }

    private Map<String, Object> post(Integer code, String message, Integer id) {
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("response_code", code);
        j.put("response_message", message);
        j.put("response_id", id);
        return j;
    }

    // --- state helpers

    /** The user's items in list "rack", "wish", "swap", "any" (any of those), or "db" (the catalogue), by name. */
    private List<Item> list(User u, String list) {
        return sorted(items.values(), it -> it.name).stream().filter(it -> {
            Mine m = mine.get(u.id + ":" + it.id);
            switch (list) {
                case "db": return true;
                case "rack": return m != null && m.rack;
                case "wish": return m != null && m.wish;
                case "swap": return m != null && m.swap;
                default: return m != null && (m.rack || m.wish || m.swap);
            }
        }).collect(Collectors.toList());
    }

    private Mine mine(User u, int item) {
        return mine.computeIfAbsent(u.id + ":" + item, k -> {
            Mine m = new Mine();
            m.user = u.id;
            m.item = item;
            return m;
        });
    }

    /** Answers a list toggle (1 = now on) and logs the change in the item's history. */
    private Object changed(Mine m, boolean on, String list) {
        m.changed = now();
        m.log.add(new Log((on ? "Added to " : "Removed from ") + list, (int) m.changed));
        return post(on ? 1 : 0, (on ? "Added to " : "Removed from ") + list, null);
    }

    private Object toggle(Set<String> set, String key) {
        boolean on = set.add(key) || !set.remove(key);
        return post(on ? 1 : 0, on ? "Added to favourites" : "Removed from favourites", null);
    }

    private String status(Mine m) {
        return m.swap ? "In Swaplist" : m.rack ? "In Rack" : m.wish ? "In Wishlist" : "";
    }

    private boolean reported(User u, Item it) {
        return reports.stream().anyMatch(r -> r.user == u.id && r.item == it.id);
    }

    private Item item(int id) {
        Item it = items.get(id);
        if (it == null) throw new Fail(404, "No such item");
        return it;
    }

    private Brand brand(int id) {
        Brand b = brands.get(id);
        if (b == null) throw new Fail(404, "No such brand");
        return b;
    }

    private Coll coll(int id) {
        Coll c = colls.get(id);
        if (c == null) throw new Fail(404, "No such collection");
        return c;
    }

    private boolean hasTypeId(int id) {
        return ref.types.stream().anyMatch(t -> t.item_type_id == id);
    }

    private String typeName(int id) {
        return ref.types.stream().filter(t -> t.item_type_id == id).findFirst().get().item_type_name;
    }

    /** An item is of a type through its first or second type; "NONE" groups nothing. */
    private boolean hasType(Item it, int type) {
        return (it.type == type || it.type2 == type) && !typeName(type).equals("NONE");
    }

    private static List<Item> filter(List<Item> in, Predicate<Item> test) {
        return in.stream().filter(test).collect(Collectors.toList());
    }

    private static List<Item> search(java.util.Collection<Item> in, String query) {
        String q = query.toLowerCase(Locale.ROOT);
        return sorted(in, it -> it.name).stream().filter(it -> it.name.toLowerCase(Locale.ROOT).contains(q)).collect(Collectors.toList());
    }

    private static <T> List<T> sorted(java.util.Collection<T> in, java.util.function.Function<T, String> key) {
        List<T> out = new ArrayList<>(in);
        out.sort(Comparator.comparing(key, String.CASE_INSENSITIVE_ORDER));
        return out;
    }

    // --- wire helpers

    /** A path segment encoded once: percent-decoded, "+" kept. */
    private static String pct(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    /** A path segment the app form-encoded before Retrofit encoded it again. */
    private static String form2(String s) {
        return URLDecoder.decode(pct(s), StandardCharsets.UTF_8);
    }

    private static int num(String s) {
        return Integer.parseInt(pct(s));
    }

    private static Map<String, String> form(byte[] body) {
        Map<String, String> f = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) f.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return f;
    }

    /** The app's md5 check: md5(action + "DHAS" + userId + rest), with the user's id or 0. */
    private static boolean hashOk(User u, String hash, String action, String rest) {
        return hash.equalsIgnoreCase(md5(action + "DHAS" + u.id + rest)) || hash.equalsIgnoreCase(md5(action + "DHAS0" + rest));
    }

    private static String md5(String s) {
        return String.format("%032x", new BigInteger(1, digest("MD5", s)));
    }

    private static String sha(String s) {
        return String.format("%064x", new BigInteger(1, digest("SHA-256", s)));
    }

    private static byte[] digest(String algorithm, String s) {
        try {
            return MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return String.format("%0" + (2 * bytes) + "x", new BigInteger(1, b));
    }

    private static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    private static LocalDate day(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static String date(String pattern, long seconds) {
        return DateTimeFormatter.ofPattern(pattern, Locale.US).format(Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()));
    }
}
