/*
 * Stand-in for the app's server (Constants.BASE_URL): a small working server on the JDK's
 * com.sun.net.httpserver that answers every call in api/CommonApi and api/LoginAndRegApi with real
 * in-memory state. Accounts are keyed by phone; verification codes are random, printed to stdout
 * as an SMS gateway would log them; every login issues a token, which each call that sends one
 * must carry. The device-model catalogue is read from stubs/server/models.json (or the file named
 * by the system property mirror.models), its pictures from static/ beside it. Uploads are kept in
 * memory and served back by GET.
 *
 * Every answer is {"code":1,"msg":"...","data":...}; a refusal is {"code":0,"msg":"<reason>"}.
 * Run on its own with: MirrorServer [port]   (0 or none picks a free port).
 */
package com.belvelor.rvwmirror.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class MirrorServer {

    /**
     * One account: its phone and password, the profile fields sent with UpUsersInfo.
     */
    private static class Account {
        String phone;
        String password;
        Map<String, String> profile = new HashMap<>();
    }

    /**
     * A refusal: answered as code 0 with this message.
     */
    private static class Refusal extends Exception {
        Refusal(String msg) {
            super(msg);
        }
    }

    private final HttpServer server;
    private final JsonArray models;
    /**
     * The model pictures named by the catalogue, served under /hsj/static/.
     */
    private final Path staticDir;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    /** Codes not yet used, by phone. */
    private final Map<String, String> codes = new HashMap<>();
    /** The last code sent to each phone, kept for tests. */
    private final Map<String, String> sentCodes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();

    private MirrorServer(int port) throws IOException {
        String modelsFile = System.getProperty("mirror.models", "stubs/server/models.json");
        staticDir = Paths.get(modelsFile).toAbsolutePath().resolveSibling("static");
        models = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(modelsFile)), StandardCharsets.UTF_8)).getAsJsonArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts a server on port (0 picks a free one).
     */
    public static MirrorServer start(int port) {
        try {
            return new MirrorServer(port);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The last code sent to phone, or null if none was.
     */
    public synchronized String getLastCode(String phone) {
        return sentCodes.get(phone);
    }

    public static void main(String[] args) {
        MirrorServer mirrorServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("MirrorServer listening on " + mirrorServer.getBaseUrl());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        if ("GET".equals(exchange.getRequestMethod())) {
            byte[] file = uploads.get(path);
            Path picture = staticDir.resolve(path.substring(path.lastIndexOf('/') + 1));
            if (file == null && path.startsWith("/hsj/static/") && Files.isRegularFile(picture)) {
                file = Files.readAllBytes(picture);
            }
            if (file == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", file);
            }
            return;
        }
        JsonObject answer = new JsonObject();
        try {
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if ("/hsj/Publicmethod/uploadImage2".equals(path)) {
                answer = ok("上传成功", upload(contentType, body));
            } else {
                answer = answer(path, parseForm(new String(body, StandardCharsets.UTF_8)));
            }
        } catch (Refusal e) {
            answer.addProperty("code", 0);
            answer.addProperty("msg", e.getMessage());
        }
        send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject answer(String path, Map<String, String> form) throws Refusal {
        String phone = form.get("phone");
        switch (path) {
            case "/hsj/Publicmethod/sendMessage": {
                required(phone, "请输入手机号");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                sentCodes.put(phone, code);
                System.out.println("SMS to " + phone + ": " + code);
                JsonObject data = new JsonObject();
                data.addProperty("phone", phone);
                return ok("发送成功", data);
            }
            case "/hsj/Login/cLogin": {
                Account account = existing(phone);
                checkCode(phone, form.get("code"));
                return ok("登录成功", user(account, login(account)));
            }
            case "/hsj/Login/pLogin": {
                Account account = existing(phone);
                required(form.get("password"), "请输入密码");
                if (!account.password.equals(form.get("password"))) {
                    throw new Refusal("密码错误");
                }
                return ok("登录成功", user(account, login(account)));
            }
            case "/hsj/Login/Register": {
                required(phone, "请输入手机号");
                if (accounts.containsKey(phone)) {
                    throw new Refusal("该手机号已注册");
                }
                required(form.get("password"), "请输入密码");
                checkCode(phone, form.get("code"));
                Account account = new Account();
                account.phone = phone;
                account.password = form.get("password");
                accounts.put(phone, account);
                return ok("注册成功", user(account, login(account)));
            }
            case "/hsj/Login/ForgetPassword": {
                Account account = existing(phone);
                required(form.get("new_password"), "请输入新密码");
                checkCode(phone, form.get("code"));
                account.password = form.get("new_password");
                return ok("修改成功", "修改成功");
            }
            case "/hsj/User/GetUser": {
                Account account = byToken(form.get("token"));
                return ok("获取成功", user(account, form.get("token")));
            }
            case "/hsj/User/UpUsersInfo": {
                Account account = byToken(form.get("token"));
                for (Map.Entry<String, String> field : form.entrySet()) {
                    String key = field.getKey();
                    if (key.equals("token") || key.equals("phone") || key.equals("password")) {
                        continue;
                    }
                    // sex and trip_dist are numbers: a value that is not one (such as "") is left out.
                    if ((key.equals("sex") || key.equals("trip_dist")) && number(field.getValue()) == null) {
                        continue;
                    }
                    account.profile.put(key, field.getValue());
                }
                return ok("修改成功", "修改成功");
            }
            case "/hsj/User/RevisePassword": {
                Account account = byToken(form.get("token"));
                samePhone(account, phone);
                // The client sends the old password as password; it must match.
                if (form.containsKey("password") && !account.password.equals(form.get("password"))) {
                    throw new Refusal("原密码错误");
                }
                required(form.get("new_password"), "请输入新密码");
                account.password = form.get("new_password");
                return ok("修改成功", "修改成功");
            }
            case "/hsj/User/RevisePhone": {
                Account account = byToken(form.get("token"));
                samePhone(account, phone);
                String newPhone = form.get("new_phone");
                required(newPhone, "请输入需要绑定的手机号");
                if (accounts.containsKey(newPhone)) {
                    throw new Refusal("该手机号已注册");
                }
                checkCode(account.phone, form.get("code"));
                checkCode(newPhone, form.get("new_code"));
                accounts.remove(account.phone);
                account.phone = newPhone;
                accounts.put(newPhone, account);
                return ok("修改成功", "修改成功");
            }
            case "/hsj/User/Logoff": {
                Account account = byToken(form.get("token"));
                accounts.remove(account.phone);
                tokens.values().removeIf(a -> a == account);
                return ok("注销成功", "注销成功");
            }
            case "/hsj/Publicmethod/GetParam": {
                JsonArray list = new JsonArray();
                for (JsonElement element : models) {
                    JsonObject model = element.getAsJsonObject().deepCopy();
                    model.addProperty("showimg", getBaseUrl() + model.get("showimg").getAsString());
                    list.add(model);
                }
                JsonObject data = new JsonObject();
                data.add("model", list);
                return ok("获取成功", data);
            }
            default:
                throw new Refusal("未知接口");
        }
    }

    private static void required(String value, String msg) throws Refusal {
        if (value == null || value.isEmpty()) {
            throw new Refusal(msg);
        }
    }

    private Account existing(String phone) throws Refusal {
        required(phone, "请输入手机号");
        Account account = accounts.get(phone);
        if (account == null) {
            throw new Refusal("该手机号未注册");
        }
        return account;
    }

    private Account byToken(String token) throws Refusal {
        Account account = token == null ? null : tokens.get(token);
        if (account == null) {
            throw new Refusal("登录信息失效");
        }
        return account;
    }

    private static void samePhone(Account account, String phone) throws Refusal {
        if (phone != null && !phone.equals(account.phone)) {
            throw new Refusal("手机号与登录账号不符");
        }
    }

    /**
     * Checks and uses up the code last sent to phone.
     */
    private void checkCode(String phone, String code) throws Refusal {
        required(code, "请输入验证码");
        if (!code.equals(codes.get(phone))) {
            throw new Refusal("验证码错误");
        }
        codes.remove(phone);
    }

    private String login(Account account) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        tokens.put(token.toString(), account);
        return token.toString();
    }

    /**
     * The profile as the app reads it: sex and trip_dist as numbers, model_img as a full address.
     */
    private JsonObject user(Account account, String token) {
        JsonObject user = new JsonObject();
        user.addProperty("token", token);
        user.addProperty("phone", account.phone);
        for (String key : new String[]{"nickname", "height", "birthday", "province", "city", "avatar", "model", "model_name", "car_name"}) {
            user.addProperty(key, account.profile.getOrDefault(key, ""));
        }
        Double sex = number(account.profile.get("sex"));
        Double tripDist = number(account.profile.get("trip_dist"));
        user.addProperty("sex", sex == null ? 0 : sex.intValue());
        user.addProperty("trip_dist", tripDist == null ? 0 : tripDist);
        String modelImg = account.profile.getOrDefault("model_img", "");
        user.addProperty("model_img", modelImg.startsWith("/") ? getBaseUrl() + modelImg : modelImg);
        return user;
    }

    /**
     * value as a number, or null when it is not one.
     */
    private static Double number(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NullPointerException | NumberFormatException e) {
            return null;
        }
    }

    private static JsonObject ok(String msg, Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.addProperty("msg", msg);
        if (data instanceof JsonElement) {
            answer.add("data", (JsonElement) data);
        } else {
            answer.addProperty("data", (String) data);
        }
        return answer;
    }

    /**
     * Keeps the "file" part of a multipart body; answers its path, served back by GET.
     */
    private JsonObject upload(String contentType, byte[] body) throws Refusal {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            throw new Refusal("没有上传文件");
        }
        byte[] boundary = ("--" + contentType.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, boundary, start + boundary.length);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            if (headers.contains("name=\"file\"")) {
                int fileAt = headers.indexOf("filename=\"");
                String fileName = fileAt < 0 ? "" : headers.substring(fileAt + 10, headers.indexOf('"', fileAt + 10));
                String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
                byte[] bytes = new byte[next - 2 - (headersEnd + 4)];
                System.arraycopy(body, headersEnd + 4, bytes, 0, bytes.length);
                String path = "/upload/" + System.currentTimeMillis() + "_" + random.nextInt(10000) + ext;
                uploads.put(path, bytes);
                JsonObject data = new JsonObject();
                data.addProperty("path", path);
                return data;
            }
            start = next;
        }
        throw new Refusal("没有上传文件");
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
