// Stand-in for the ERP backend (<Service>.ashx on OpType), the chat host's IM.ashx, the file hosts and the Qiniu upload host.
package erpserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/*
 * Envelope: one reply serves every client stack: {"IsSuccess":true,"Code":200,"Message":"","Total":n,"result":…,"Result":…}.
 * - DataProvider and WebService read IsSuccess, Message, Total; Code replaces the HTTP status when a "params" field was sent.
 * - Reads: "Result" = {Rows,Total,Columns:[{key:key}],CIndex:[{key:i}],Table,rows}, as DataProvider.requestData(Old),
 *   NetworkBoundResource and the sheet screens read it; "result" = {rows,total,columns:[{Name,key,columnName,index,columns}],cIndex,table}, as RequestJob
 *   screens (result.rows) and WebService.request/requestOld read it: fastjson fills their Result from "result" and builds the
 *   Kotlin result classes through their constructors, so every parameter (rows, columns, cIndex, table) must be present.
 * - Other ops: Result = result = true (screens test getBoolean("result"/"Result")).
 * - "_replies" in seed.json names the ops whose callers read another shape, from the same rows: "array" (the rows, or the
 *   stored row, as a bare array), "row" (the first row, or the stored row), "rows" (a save's stored row in the read
 *   form), "id" (the stored row's id), "True" (the text the oldest saves check), "old" (Result in the lower-case read form,
 *   as the sheets of the old form read it through requestDataOld); "shape:Key,…" stores a save's new number under each Key
 *   (an order's number and its payment string); "in:Key,List,…" gives a read's first row under Key, beside an empty list
 *   under each further key (a detail whose sub-lists the stand-in does not join); "Op?Field=value" names the shape for the
 *   requests with those values only.
 * - Reads select rows by equality on each non-empty request field that the rows hold (a zero id selects nothing).
 *   "_selects" in seed.json names, per read, the request fields that mean another row field ({"id":"projectId"}: the
 *   parent's id) or select nothing ("": the viewer, a tab, a date range), and "_from" the entity that read's rows are
 *   stored under; "Op?field" names the select of the requests that send that field.
 * - OA_UserPayQuery: refused (IsSuccess false, with its Message) unless the client reports the order paid.
 * - IM.ashx: {"Code":200,"Message":"","Result":rows array | the row named by its id key | true}, as MqttServiceImpl reads it.
 * - answer(op, value) fixes an op's Result (a status or a reply no stored row gives); an answered object's fields
 *   also stand at the top level, where the oldest clients read them; an answered object holding "Code" is the reply itself.
 */
public final class ErpServer {
    /** One request as received: service (".ashx" name, or the path), OpType and the merged data fields. */
    public static final class Received {
        public final String service, opType;
        public final JSONObject data;

        Received(String service, String opType, JSONObject data) {
            this.service = service;
            this.opType = opType;
            this.data = data;
        }
    }

    private static final Pattern VERB = Pattern.compile(
            "^(Search|Select|Get|Query|Save|Add|Update|Modify|Edit|Insert|Create|Delete|Del|Remove)(?=[A-Z_])_?(.+)$");
    private static final Set<String> PAGE_KEYS = Set.of("pageindex", "pagenum", "page", "pagesize");
    private static final String API_TOKEN = "StandInApiToken1";

    private static final Map<String, List<JSONObject>> tables = new HashMap<>();
    private static final Map<String, LinkedList<Object>> answers = new HashMap<>();
    private static final Map<String, String> replies = new HashMap<>();
    private static final Map<String, JSONObject> selects = new HashMap<>();
    private static final List<Received> received = new ArrayList<>();
    private static final Map<String, byte[]> uploads = new HashMap<>();
    private static final List<HttpServer> servers = new ArrayList<>();
    private static long nextId = 10001;
    /** MQTT client ids stay unique over resets and processes: a client of an earlier test may still be reconnecting. */
    private static long nextClientId = ProcessHandle.current().pid() * 100000 + 1;

    private ErpServer() {
    }

    public static void main(String[] args) throws IOException {
        System.out.println("ERP stand-in on 127.0.0.1:" + start());
    }

    /**
     * Starts once per JVM on 127.0.0.1: erp.server.port (8080), plus erp.server.ports (chat 6060, files 80, guide 3661) and,
     * with erp.server.tls.keystore, https on erp.server.tls.port (443: the Qiniu region query).
     */
    public static synchronized int start() throws IOException {
        int port = Integer.getInteger("erp.server.port", 8080);
        if (servers.isEmpty()) {
            reset();
            servers.add(listen(port));
            String keys = System.getProperty("erp.server.tls.keystore");
            if (keys != null) {
                try {
                    servers.add(listenTls(Integer.getInteger("erp.server.tls.port", 443), keys));
                } catch (Exception e) {
                    System.err.println("ErpServer: TLS port not served: " + e);
                }
            }
            for (String p : System.getProperty("erp.server.ports", "6060,80,3661").split(",")) {
                if (p.isBlank() || Integer.parseInt(p.trim()) == port) continue;
                try {
                    servers.add(listen(Integer.parseInt(p.trim())));
                } catch (IOException e) {
                    System.err.println("ErpServer: port " + p + " not served: " + e);
                }
            }
        }
        return port;
    }

    public static synchronized void stop() {
        for (HttpServer s : servers) s.stop(0);
        servers.clear();
    }

    /** Drops all rows, answers, uploads and received requests, then loads the seed file again. */
    public static synchronized void reset() throws IOException {
        tables.clear();
        answers.clear();
        replies.clear();
        selects.clear();
        received.clear();
        uploads.clear();
        nextId = 10001;
        ImServer.reset();
        Path seed = Paths.get(System.getProperty("erp.server.seed", "stubs/erpserver/seed.json"));
        if (Files.exists(seed)) seed(JSON.parseObject(Files.readString(seed), Feature.OrderedField));
    }

    /** Adds a row to an entity (the operation name without its verb, e.g. "OA_Task" for SearchOA_Task). */
    public static synchronized void put(String entity, Map<String, ?> row) {
        JSONObject r = new JSONObject(true);
        r.putAll(row);
        table(entity).add(r);
    }

    public static synchronized List<JSONObject> rows(String entity) {
        return new ArrayList<>(table(entity));
    }

    /**
     * Fixes the Result of an operation; answers given in turn are used in turn, the last one stays. "Op?Field=value"
     * fixes it for the requests whose data fields have those values only.
     */
    public static synchronized void answer(String opType, Object result) {
        answers.computeIfAbsent(opType, k -> new LinkedList<>()).add(JSON.toJSON(result));
    }

    public static synchronized List<Received> requests() {
        return new ArrayList<>(received);
    }

    /**
     * Seed format (seed.json, POST /_stub/seed): {"Entity":[rows…], "_answers":{"OpType":[result, …]}, "_replies":{"OpType":shape},
     * "_selects":{"OpType":{"_from":"Entity","requestField":"rowField" or ""}}}.
     */
    private static void seed(JSONObject seed) {
        for (Map.Entry<String, Object> e : seed.entrySet()) {
            if ("_answers".equals(e.getKey())) {
                for (Map.Entry<String, Object> a : ((JSONObject) e.getValue()).entrySet())
                    for (Object v : (JSONArray) a.getValue()) answer(a.getKey(), v);
            } else if ("_replies".equals(e.getKey())) {
                for (Map.Entry<String, Object> a : ((JSONObject) e.getValue()).entrySet()) replies.put(a.getKey(), (String) a.getValue());
            } else if ("_selects".equals(e.getKey())) {
                for (Map.Entry<String, Object> a : ((JSONObject) e.getValue()).entrySet()) selects.put(a.getKey(), (JSONObject) a.getValue());
            } else {
                for (Object r : (JSONArray) e.getValue()) put(e.getKey(), (JSONObject) r);
            }
        }
    }

    private static HttpServer listen(int port) throws IOException {
        return serve(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
    }

    /** HTTPS with the PKCS12 key store's key (password "standin"), for the hosts the clients reach over https only. */
    private static HttpServer listenTls(int port, String keyStore) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(keyStore))) {
            ks.load(in, "standin".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "standin".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.setHttpsConfigurator(new HttpsConfigurator(tls));
        return serve(s);
    }

    private static HttpServer serve(HttpServer s) {
        s.createContext("/", ErpServer::handle);
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "ErpServer");
            t.setDaemon(true);
            return t;
        }));
        s.start();
        return s;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                send(ex, 200, upload(body, type), "application/json");
            } else if (path.equals("/v2/query")) {
                send(ex, 200, zone(), "application/json");
            } else if (path.startsWith("/_stub/")) {
                send(ex, 200, control(path, new String(body, StandardCharsets.UTF_8)), "application/json");
            } else if (path.endsWith(".ashx") || "POST".equals(ex.getRequestMethod())) {
                Map<String, String> f = new LinkedHashMap<>();
                form(ex.getRequestURI().getRawQuery(), f);
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) f.put("params", text);
                else form(text, f);
                send(ex, 200, call(path.substring(path.lastIndexOf('/') + 1), path, f), "application/json; charset=utf-8");
            } else {
                file(ex, path.substring(1));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e), "text/plain");
        } finally {
            ex.close();
        }
    }

    private static synchronized String call(String service, String path, Map<String, String> f) throws Exception {
        JSONObject data = new JSONObject(true);
        String op = f.get("OpType");
        for (Map.Entry<String, String> e : f.entrySet())
            if (!"OpType".equals(e.getKey()) && !"params".equals(e.getKey())) data.put(e.getKey(), e.getValue());
        String p = f.get("params");
        if (p != null && p.trim().startsWith("{")) {
            JSONObject po = JSON.parseObject(p, Feature.OrderedField);
            if (op == null) op = po.getString("OpType");
            Object d = po.get("Data");
            if (d instanceof String && ((String) d).trim().startsWith("{")) d = JSON.parseObject((String) d, Feature.OrderedField);
            if (d instanceof JSONObject) data.putAll((JSONObject) d);
            else if (d != null) data.put("Data", d);
            for (Map.Entry<String, Object> e : po.entrySet())
                if (!"OpType".equals(e.getKey()) && !"Data".equals(e.getKey())) data.put(e.getKey(), e.getValue());
        } else if (p != null) {
            data.put("params", p);
        }
        op = op == null ? "" : op;
        boolean im = service.equalsIgnoreCase("IM.ashx");
        received.add(new Received(service.endsWith(".ashx") ? service : path, op, data));
        JSONObject reply = new JSONObject(true);
        reply.put("IsSuccess", true);
        reply.put("Code", 200);
        reply.put("Message", "");
        // the lower-case form, as UIPassword reads it
        reply.put("isSuccess", true);
        reply.put("message", "");
        LinkedList<Object> fixed = answer(op, data);
        if (fixed != null) {
            Object answer = fixed.size() > 1 ? fixed.removeFirst() : fixed.getFirst();
            // an answered object with its own Code is the whole reply (a status other than 200, as DataProvider reads it)
            if (answer instanceof JSONObject && ((JSONObject) answer).containsKey("Code")) {
                reply.putAll((JSONObject) answer);
                return JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect);
            }
            // clients of the oldest form read the answer's fields at the top level of the reply
            if (answer instanceof JSONObject) for (Map.Entry<String, Object> e : ((JSONObject) answer).entrySet()) reply.putIfAbsent(e.getKey(), e.getValue());
            return done(reply, answer);
        }
        String imReply = im ? ImServer.call(op, data, reply) : null;
        if (imReply != null) return imReply;
        switch (op) {
            case "ApiToken":
                return done(reply, apiToken());
            case "QiniuUpToken":
                return done(reply, upToken(data.getString("bucket")));
            case "GetDateTimeNow":
                return done(reply, System.currentTimeMillis() / 1000);
            case "UserLoginOn":
                return done(reply, login(data));
            case "IMLogin": {
                JSONObject r = new JSONObject(true);
                r.put("UserId", ImServer.TOPICS + data.getString("UserName"));
                String client = data.getString("ClientId");
                r.put("ClientId", blank(client) || "-1".equals(client) ? String.valueOf(nextClientId++) : client);
                r.put("Password", "");
                return done(reply, r);
            }
            case "OA_UserPayQuery":
                // the Alipay stand-in pays nothing: a pay result is confirmed only when it reports the order paid (1)
                if ("1".equals(data.getString("payState"))) break;
                reply.put("IsSuccess", false);
                reply.put("isSuccess", false);
                reply.put("Message", "订单未支付");
                return done(reply, false);
            default:
        }
        Matcher m = VERB.matcher(op);
        String verb = m.matches() ? m.group(1) : "";
        String entity = m.matches() ? m.group(2) : op;
        List<JSONObject> list = table(entity);
        String[] shape = scoped(replies, op, data, "").split(":");
        if (verb.startsWith("Del") || verb.equals("Remove")) {
            String key = idKey(entity, data);
            JSONObject match = key != null && !blank(data.get(key)) ? obj(key, data.get(key)) : data;
            List<JSONObject> hit = filter(list, match);
            if (hit != list) list.removeAll(hit);
            return shaped(reply, shape[0], hit, hit.size(), true);
        }
        if (verb.matches("Save|Add|Update|Modify|Edit|Insert|Create")) {
            String[] keys = shape.length > 1 ? shape[1].split(",") : new String[0];
            if (keys.length > 0 && blank(data.get(keys[0]))) {
                for (String k : keys) data.put(k, nextId);
                nextId++;
            }
            JSONObject row = upsert(entity, list, data, im);
            if (shape[0].equals("id")) return done(reply, value(row, idKey(entity, row)));
            return shaped(reply, shape[0], List.of(row), 1, im && verb.equals("Create") ? row : true);
        }
        if (verb.isEmpty() && !(list.size() > 0 || op.matches(".*(Search|Get|Select|Query|List|Table).*")))
            return shaped(reply, shape[0], List.of(data), 1, true);
        JSONObject sel = scoped(selects, op, data, null);
        if (sel != null && sel.containsKey("_from")) list = table(sel.getString("_from"));
        JSONObject query = selected(data, sel == null ? new JSONObject() : sel);
        String key = idKey(entity, data);
        // a zero id names no row (a list read sends Id 0): it selects nothing
        if (key != null && blank(query.get(key))) query.remove(key);
        List<JSONObject> hit = filter(list, query);
        if (im) return done(reply, key != null && hit.size() == 1 && hit != list ? hit.get(0) : hit);
        if (shape[0].equals("in")) {
            String[] keys = shape[1].split(",");
            JSONObject in = obj(keys[0], hit.isEmpty() ? null : hit.get(0));
            for (int i = 1; i < keys.length; i++) in.put(keys[i], List.of());
            return done(reply, in);
        }
        return shaped(reply, shape[0], page(hit, data), hit.size(), null);
    }

    /** The reply in the shape "_replies" names for the operation; otherwise: rows in the read form, or fallback. */
    private static String shaped(JSONObject reply, String shape, List<JSONObject> rows, int total, Object fallback) {
        switch (shape) {
            case "array": return done(reply, rows);
            case "row":
                // as with an answered object, the oldest clients read the row's fields at the top level
                if (!rows.isEmpty()) for (Map.Entry<String, Object> e : rows.get(0).entrySet()) reply.putIfAbsent(e.getKey(), e.getValue());
                return done(reply, rows.isEmpty() ? null : rows.get(0));
            case "rows": return rows(reply, rows, total);
            case "old":
                rows(reply, rows, total);
                return done(reply, reply.get("result"));
            case "True": return done(reply, "True");
            default: return fallback != null ? done(reply, fallback) : rows(reply, rows, total);
        }
    }

    /** The answers fixed for the operation: first those scoped to requests with given fields ("Op?Field=value&…"). */
    private static LinkedList<Object> answer(String op, JSONObject data) {
        return scoped(answers, op, data, null);
    }

    /** The operation's entry: first one scoped to requests with given fields ("Op?Field=value&Field…"), then its own, or fallback. */
    private static <T> T scoped(Map<String, T> map, String op, JSONObject data, T fallback) {
        for (Map.Entry<String, T> a : map.entrySet()) {
            if (!a.getKey().startsWith(op + "?")) continue;
            boolean ok = true;
            // "Field=value" asks for that value, a bare "Field" for any non-empty one
            for (String f : a.getKey().substring(op.length() + 1).split("&"))
                ok &= f.contains("=") ? eq(value(data, f.substring(0, f.indexOf('='))), f.substring(f.indexOf('=') + 1)) : !empty(value(data, f));
            if (ok) return a.getValue();
        }
        return map.getOrDefault(op, fallback);
    }

    private static String done(JSONObject reply, Object result) {
        reply.put("result", result);
        reply.put("Result", result);
        return JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect);
    }

    private static String rows(JSONObject reply, List<JSONObject> page, int total) {
        Set<String> keys = new LinkedHashSet<>();
        for (JSONObject r : page) keys.addAll(r.keySet());
        JSONObject names = new JSONObject(true), index = new JSONObject(true);
        JSONArray columns = new JSONArray();
        int i = 0;
        for (String k : keys) {
            names.put(k, k);
            index.put(k, i);
            columns.add(obj("Name", k, "key", k, "columnName", k, "index", i++, "columns", List.of()));
        }
        JSONObject lower = new JSONObject(true), upper = new JSONObject(true);
        lower.put("rows", page);
        lower.put("total", total);
        lower.put("columns", columns);
        lower.put("cIndex", List.of(index));
        lower.put("table", page);
        upper.put("Rows", page);
        upper.put("Total", total);
        upper.put("Columns", List.of(names));
        upper.put("CIndex", List.of(index));
        upper.put("Table", page);
        // DataProvider.requestDataOld's callers read the rows of "Result" in lower case
        upper.put("rows", page);
        reply.put("Total", total);
        reply.put("result", lower);
        reply.put("Result", upper);
        return JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect);
    }

    private static JSONObject login(JSONObject data) {
        JSONObject row = new JSONObject(true), result = new JSONObject(true);
        for (JSONObject u : table("LogOnUser")) {
            if (eq(u.get("UserCode"), data.get("UserCode")) && eq(u.get("Password"), data.get("Password"))) {
                row.putAll(u);
                row.remove("Password");
            }
        }
        if (row.isEmpty()) row.put("error", "用户名或密码错误");
        result.put("rows", List.of(row));
        result.put("columns", List.of());
        result.put("cIndex", List.of());
        return result;
    }

    /** The sign key, AES/CBC/PKCS5 (zero IV) under erp.api.aeskey and Base64-encoded, as the clients decrypt it. */
    private static String apiToken() throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] key = System.getProperty("erp.api.aeskey", "AES_KEY_16_BYTES").getBytes(StandardCharsets.UTF_8);
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        byte[] plain = obj("ApiToken", API_TOKEN).toJSONString().getBytes(StandardCharsets.UTF_8);
        return Base64.getEncoder().encodeToString(c.doFinal(plain));
    }

    /** An upload token in the form the Qiniu SDK parses: access key, sign, URL-safe Base64 policy with scope and deadline. */
    private static String upToken(String bucket) {
        String policy = obj("scope", empty(bucket) ? "sysimg" : bucket,
                "deadline", System.currentTimeMillis() / 1000 + 86400).toJSONString();
        return "standin:standin:" + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
    }

    /** Qiniu's region query (uc.qbox.me /v2/query): every upload host is upload.qiniup.com, which the hosts file maps here. */
    private static String zone() {
        JSONObject hosts = obj("main", List.of("upload.qiniup.com"), "backup", List.of("upload.qiniup.com"));
        return JSON.toJSONString(obj("ttl", 86400, "up", obj("acc", hosts, "src", hosts, "old_acc", hosts, "old_src", hosts)),
                SerializerFeature.DisableCircularReferenceDetect);
    }

    /** Qiniu form upload: multipart fields token, key and file; the file is then served at /<key>. */
    private static synchronized String upload(byte[] body, String type) throws Exception {
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        JSONObject fields = new JSONObject(true);
        byte[] file = new byte[0];
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find() || name.start() > split) continue;
            String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            if ("file".equals(name.group(1))) file = value.getBytes(StandardCharsets.ISO_8859_1);
            else fields.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        StringBuilder hash = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(file)) hash.append(String.format("%02x", b));
        String key = empty(fields.get("key")) ? hash.toString() : fields.getString("key");
        uploads.put(key, file);
        fields.put("size", file.length);
        received.add(new Received("upload", "", fields));
        return obj("key", key, "hash", hash.toString()).toJSONString();
    }

    private static String control(String path, String body) throws IOException {
        synchronized (ErpServer.class) {
            if (path.equals("/_stub/seed")) seed(JSON.parseObject(body, Feature.OrderedField));
            else if (path.equals("/_stub/reset")) reset();
            else if (path.equals("/_stub/requests")) return JSON.toJSONString(received, SerializerFeature.DisableCircularReferenceDetect);
            return "{}";
        }
    }

    private static void file(HttpExchange ex, String name) throws IOException {
        byte[] bytes;
        synchronized (ErpServer.class) {
            bytes = uploads.get(name);
        }
        Path root = Paths.get(System.getProperty("erp.server.files", "stubs/erpserver/files")).toAbsolutePath().normalize();
        Path p = root.resolve(name).normalize();
        if (bytes == null && p.startsWith(root) && Files.isRegularFile(p)) bytes = Files.readAllBytes(p);
        if (bytes == null) {
            send(ex, 404, "not found", "text/plain");
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void send(HttpExchange ex, int code, String text, String type) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("X-Reqid", "standin" + System.nanoTime());
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void form(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static List<JSONObject> table(String entity) {
        return tables.computeIfAbsent(entity.toLowerCase(), k -> new ArrayList<>());
    }

    /** The Id-like field of the request: Id, <last part of entity>Id, <entity>Id or Guid (any casing). */
    private static String idKey(String entity, JSONObject data) {
        String tail = entity.substring(entity.lastIndexOf('_') + 1);
        for (String c : new String[]{"Id", tail + "Id", entity + "Id", "Guid"})
            for (String k : data.keySet()) if (k.equalsIgnoreCase(c)) return k;
        return null;
    }

    private static JSONObject upsert(String entity, List<JSONObject> list, JSONObject data, boolean im) {
        String key = idKey(entity, data);
        Object id = key == null ? null : data.get(key);
        if (!blank(id)) {
            for (JSONObject r : list) {
                if (eq(value(r, key), id)) {
                    r.putAll(data);
                    return r;
                }
            }
        }
        JSONObject row = new JSONObject(true);
        row.putAll(data);
        if (blank(id)) row.put(key != null ? key : im ? entity.substring(entity.lastIndexOf('_') + 1) + "Id" : "Id", nextId++);
        list.add(row);
        return row;
    }

    /** Rows whose fields equal every non-empty scalar request field that the rows hold; the list itself when none applies. */
    private static List<JSONObject> filter(List<JSONObject> list, JSONObject data) {
        List<String> keys = new ArrayList<>();
        for (Map.Entry<String, Object> e : data.entrySet()) {
            Object v = e.getValue();
            if (empty(v) || v instanceof Map || v instanceof List || PAGE_KEYS.contains(e.getKey().toLowerCase())) continue;
            for (JSONObject r : list) {
                if (has(r, e.getKey())) {
                    keys.add(e.getKey());
                    break;
                }
            }
        }
        if (keys.isEmpty()) return list;
        List<JSONObject> hit = new ArrayList<>();
        for (JSONObject r : list) {
            boolean ok = true;
            for (String k : keys) ok &= eq(value(r, k), data.get(k));
            if (ok) hit.add(r);
        }
        return hit;
    }

    /** The request's fields as the rows hold them: each field that "_selects" names renamed to its row field, or dropped. */
    private static JSONObject selected(JSONObject data, JSONObject sel) {
        JSONObject out = new JSONObject(true);
        for (Map.Entry<String, Object> e : data.entrySet()) {
            String to = e.getKey();
            for (Map.Entry<String, Object> s : sel.entrySet()) if (s.getKey().equalsIgnoreCase(e.getKey())) to = (String) s.getValue();
            if (!to.isEmpty()) out.put(to, e.getValue());
        }
        return out;
    }

    /** pageIndex/PageIndex/pageNum/PageNum/page (from 1) and pageSize/PageSize; no size returns every row. */
    private static List<JSONObject> page(List<JSONObject> rows, JSONObject data) {
        int index = 1, size = 0;
        for (Map.Entry<String, Object> e : data.entrySet()) {
            String k = e.getKey().toLowerCase();
            try {
                if (k.equals("pagesize")) size = Integer.parseInt(String.valueOf(e.getValue()));
                else if (PAGE_KEYS.contains(k)) index = Math.max(1, Integer.parseInt(String.valueOf(e.getValue())));
            } catch (NumberFormatException ignored) {
            }
        }
        if (size <= 0) return rows;
        int from = Math.min(rows.size(), (index - 1) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    private static JSONObject obj(Object... keysAndValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return o;
    }

    private static boolean has(JSONObject row, String key) {
        for (String k : row.keySet()) if (k.equalsIgnoreCase(key)) return true;
        return false;
    }

    private static Object value(JSONObject row, String key) {
        for (Map.Entry<String, Object> e : row.entrySet()) if (e.getKey().equalsIgnoreCase(key)) return e.getValue();
        return null;
    }

    private static boolean eq(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    private static boolean empty(Object v) {
        return v == null || "".equals(String.valueOf(v));
    }

    /** An empty or zero id names no row. */
    private static boolean blank(Object v) {
        return empty(v) || "0".equals(String.valueOf(v));
    }
}
