// Stand-in for the sorting app's back-end (not the real server): HTTP front, envelope, parameters, test hooks.
package com.calmeria.ouryue.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Serves every endpoint the app calls under /tenant/t/ with the envelope {"resultCode","msg","data"}:
 * 200 success, 203 missing or expired token, 400 business error. Also serves the update file under /download/.
 */
public class StubServer {

    public static final String PREFIX = "/tenant/t/";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A business or authentication failure, sent as HTTP 200 with this resultCode. */
    static class ApiError extends RuntimeException {
        final int code;
        ApiError(int code, String msg) { super(msg); this.code = code; }
    }

    static ApiError fail(String msg) { return new ApiError(400, msg); }

    interface Endpoint { Object handle(Call c); }

    /** One request: its merged parameters, the caller's session (null on guest paths) and the host it was sent to. */
    static class Call {
        final Params p;
        final Store.Session s;
        final Store st;
        final String base;
        Call(Params p, Store.Session s, Store st, String base) { this.p = p; this.s = s; this.st = st; this.base = base; }
        Store.Employee employee() { return st.employees.get(s.employeeId); }
    }

    /** Query string and url-encoded body merged; repeated keys kept. */
    static class Params {
        final Map<String, List<String>> m = new LinkedHashMap<>();

        void parse(String raw) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
                m.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
        }

        /** The first non-blank value, or null. */
        String str(String k) {
            for (String v : m.getOrDefault(k, List.of())) if (!v.trim().isEmpty()) return v.trim();
            return null;
        }

        String req(String k, String msg) {
            String v = str(k);
            if (v == null) throw fail(msg);
            return v;
        }

        /** Every value split on commas, blanks dropped; null when nothing is left (no filter). */
        List<String> list(String k) {
            List<String> out = new ArrayList<>();
            for (String v : m.getOrDefault(k, List.of()))
                for (String part : v.split(",")) if (!part.trim().isEmpty()) out.add(part.trim());
            return out.isEmpty() ? null : out;
        }

        Boolean bool(String k) { String v = str(k); return v == null ? null : Boolean.valueOf(v); }

        Integer integer(String k) {
            String v = str(k);
            try { return v == null ? null : Integer.valueOf(v); } catch (NumberFormatException e) { throw fail("参数格式错误:" + k); }
        }

        BigDecimal dec(String k) {
            String v = str(k);
            try { return v == null ? null : new BigDecimal(v); } catch (NumberFormatException e) { throw fail("数量格式错误"); }
        }

        /** SortingStatusEnum on the wire: its name in any case, or the id 0/1/2. */
        Integer status(String k) {
            String v = str(k);
            if (v == null) return null;
            switch (v.toUpperCase()) {
                case "UNFINISHED": case "0": return 0;
                case "FINISHED": case "1": return 1;
                case "PARTLY_FINISHED": case "2": return 2;
                default: return null;
            }
        }

        /** A yyyy-MM-dd HH:mm value; the end of a range covers its whole minute. */
        LocalDateTime time(String k, boolean end) {
            String v = str(k);
            if (v == null) return null;
            try {
                if (v.length() <= 10) {
                    LocalDate d = LocalDate.parse(v, Store.DATE);
                    return end ? d.atTime(23, 59, 59) : d.atStartOfDay();
                }
                LocalDateTime t = LocalDateTime.parse(v.substring(0, 16), Store.MINUTE);
                return end ? t.plusSeconds(59) : t;
            } catch (RuntimeException e) {
                throw fail("时间格式错误:" + k);
            }
        }
    }

    /** An ordered JSON object from key/value pairs; null values are left out of the output. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) out.put((String) kv[i], kv[i + 1]);
        return out;
    }

    /** A quantity without trailing zeros and without exponent form. */
    static BigDecimal n(BigDecimal v) {
        if (v == null) return null;
        v = v.stripTrailingZeros();
        return v.scale() < 0 ? v.setScale(0) : v;
    }

    /** Paging the app reads: currentPage, pageSize, totalCount, totalPage, resultList. Missing size = all. */
    static Map<String, Object> page(List<?> all, Integer pageNum, Integer pageSize) {
        int size = pageSize == null || pageSize <= 0 ? Math.max(all.size(), 1) : pageSize;
        int num = pageNum == null || pageNum < 1 ? 1 : pageNum;
        int from = Math.min(all.size(), (num - 1) * size);
        return m("currentPage", num, "pageSize", size, "totalCount", all.size(),
                "totalPage", (all.size() + size - 1) / size, "resultList", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
    }

    private final Store store;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Map<String, String> methods = new HashMap<>();
    private final Map<String, String> failures = new HashMap<>();
    private final Set<String> unreachable = new HashSet<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final String url;

    private StubServer(String host, int port, Store store) throws IOException {
        this.store = store;
        AccountApi.register(this);
        SortingApi.register(this);
        WarehouseApi.register(this);
        http = HttpServer.create(new InetSocketAddress(host, port), 0);
        http.createContext(PREFIX, this::serveApi);
        http.createContext("/download/", this::serveDownload);
        http.setExecutor(pool);
        http.start();
        String shown = host.equals("0.0.0.0") ? "127.0.0.1" : host;
        url = "http://" + shown + ":" + http.getAddress().getPort() + "/";
    }

    void route(String method, String path, Endpoint e) {
        routes.put(path, e);
        methods.put(path, method);
    }

    // ---------------- test-facing API ----------------

    /** Starts on 127.0.0.1 (port 0 = a free port) with /seed.json from the classpath. */
    public static StubServer start(int port) throws Exception {
        return start("127.0.0.1", port, null);
    }

    public static StubServer start(String host, int port, Path seedFile) throws Exception {
        return new StubServer(host, port, Store.load(seedFile));
    }

    /** Base URL ending with "/", e.g. http://127.0.0.1:PORT/ (what MyBaseApplication.DEV_HOST should hold). */
    public String url() { return url; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The whole state, for inspection; hold its monitor while reading it. */
    public Store store() { return store; }

    /** The last SMS code sent to this mobile through guest/sendForgetAuthCode, or null. */
    public synchronized String lastAuthCode(String mobile) { return lastCodes.get(mobile); }

    /** Makes the endpoint (path after /tenant/t/, e.g. "w/sortingData/save") answer 400 with msg; null msg clears it. */
    public synchronized void setFailure(String path, String msg) {
        if (msg == null) failures.remove(path); else failures.put(path, msg);
    }

    /** Makes the endpoint answer HTTP 502 as a gateway does while the back-end behind it is down; false restores it. */
    public synchronized void setUnreachable(String path, boolean down) {
        if (down) unreachable.add(path); else unreachable.remove(path);
    }

    public void setProductSplit(boolean enabled) { synchronized (store) { store.tenant.productSplitEnabled = enabled; } }

    public void setNewestVersion(int versionCode, String versionName, boolean force) {
        synchronized (store) {
            store.version.versionCode = versionCode;
            store.version.versionName = versionName;
            store.version.isForceUpdate = force;
        }
    }

    /** Expires one token (or every session when token is null): the next call with it gets 203. */
    public void expireToken(String token) {
        synchronized (store) {
            for (Store.Session s : store.sessions.values())
                if (token == null || token.equals(s.token)) s.expiresAt = LocalDateTime.now().minusSeconds(1);
        }
    }

    /** The live sorting line (read it while holding store()), or null. */
    public Store.Prod sortingLine(String sortingProdId) {
        synchronized (store) { return store.prods.get(sortingProdId); }
    }

    /** Saved sorting data records (uploads, pre-sorted portions, splits), oldest first. */
    public List<Store.Record> sortingRecords() {
        synchronized (store) { return new ArrayList<>(store.records); }
    }

    /** Adds a sell order of one line for today + dayOffset and syncs the open task, so the app sees a new line. */
    public String addOrder(String warehouseId, String customerId, int dayOffset, String productSkuId, BigDecimal planned) {
        synchronized (store) {
            Store.Order o = new Store.Order();
            o.sellOrderId = store.nextId("SO");
            o.customerId = customerId;
            o.warehouseId = warehouseId;
            o.dayOffset = dayOffset;
            o.deliveryDate = LocalDate.now().plusDays(dayOffset);
            o.startTime = "08:00";
            o.basket = "1";
            Store.OrderLine l = new Store.OrderLine();
            l.sellOrderProductId = o.sellOrderId + "P1";
            l.productSkuId = productSkuId;
            l.plannedQuantity = planned;
            o.lines.add(l);
            store.orders.add(o);
            Store.Task t = store.tasks.get(Store.taskId(warehouseId, o.deliveryDate));
            if (t != null) store.syncLines(t);
            return o.sellOrderId;
        }
    }

    synchronized void rememberCode(String mobile, String code) { lastCodes.put(mobile, code); }

    // ---------------- HTTP ----------------

    private void serveApi(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(PREFIX.length());
            Endpoint e = routes.get(path);
            if (e == null) { send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)); return; }
            boolean down;
            synchronized (this) { down = unreachable.contains(path); }
            if (down) { send(ex, 502, "text/plain", "bad gateway".getBytes(StandardCharsets.UTF_8)); return; }
            if (!methods.get(path).equalsIgnoreCase(ex.getRequestMethod())) {
                send(ex, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Params p = new Params();
            p.parse(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (type != null && type.startsWith("application/x-www-form-urlencoded"))
                p.parse(new String(body, StandardCharsets.UTF_8));
            String host = ex.getRequestHeaders().getFirst("Host");
            Map<String, Object> env = new LinkedHashMap<>();
            try {
                Object data;
                synchronized (store) {
                    Store.Session s = path.startsWith("guest/") ? null : session(ex.getRequestHeaders().getFirst("token"));
                    String failure;
                    synchronized (this) { failure = failures.get(path); }
                    if (failure != null) throw fail(failure);
                    data = e.handle(new Call(p, s, store, host == null ? url : "http://" + host + "/"));
                }
                env.put("resultCode", 200);
                env.put("msg", "success");
                env.put("data", data);
            } catch (ApiError err) {
                env.put("resultCode", err.code);
                env.put("msg", err.getMessage());
            }
            send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException err) {
            err.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(err).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Store.Session session(String token) {
        Store.Session s = token == null ? null : store.sessions.get(token);
        if (s == null || s.expiresAt.isBefore(LocalDateTime.now())) {
            if (s != null) store.sessions.remove(token);
            throw new ApiError(203, "登录已失效，请重新登录");
        }
        s.expiresAt = LocalDateTime.now().plusHours(12);
        return s;
    }

    /** A small zip named like an APK, standing for the newest version's package. */
    private void serveDownload(HttpExchange ex) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            String v;
            synchronized (store) { v = store.version.versionCode + " " + store.version.versionName; }
            zip.write(("stand-in package of the sorting app, version " + v + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        send(ex, 200, "application/vnd.android.package-archive", bytes.toByteArray());
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    /** Arguments: [--host H] [--port N] [--seed FILE]; env STUB_HOST, STUB_PORT, STUB_SEED. Defaults 127.0.0.1, 0. */
    public static void main(String[] args) throws Exception {
        String host = System.getenv().getOrDefault("STUB_HOST", "127.0.0.1");
        int port = Integer.parseInt(System.getenv().getOrDefault("STUB_PORT", "0"));
        String seed = System.getenv("STUB_SEED");
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--host": host = args[i + 1]; break;
                case "--port": port = Integer.parseInt(args[i + 1]); break;
                case "--seed": seed = args[i + 1]; break;
                default: throw new IllegalArgumentException("unknown argument " + args[i]);
            }
        }
        StubServer s = start(host, port, seed == null ? null : Path.of(seed));
        System.out.println("STUB_URL=" + s.url());
    }
}
