// Stand-in for the shop's server (app.mall.example, api.mall.example, shop.example), which can't
// be had here: answers the JSON endpoints the app calls over HTTPS on 127.0.0.1:443, each answer
// computed from the request and stubs/shop.json, and serves the pictures those answers name with
// a placeholder from stubs/img for each kind. The hosts reach it through stubs/hosts
// (-Djdk.net.hosts.file); its certificate, made at first start with the JDK's keytool, names them.
package com.zenvorio.xbb.shop;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Each request outside /img/ merges its query string with a form-encoded body, where body keys
 * replace query keys of the same name, and its "r" parameter picks the answer; a route the switch
 * does not list gets status 404 with {"error":404}. The user is looked up by openid in the data
 * file. When lng and lat are both given, merchant and district lists are sorted by haversine
 * distance from that point. After stop, a later start reads the data file again and opens a new
 * server.
 */
public class ShopServer {
    private static final char[] PASSWORD = "xbbshop".toCharArray();
    private static HttpsServer server;
    private static JsonObject data;
    /** The placeholder pictures, in img beside the data file. */
    private static Path pictures;

    /** Starts the server unless it runs already. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        Path dataFile = Paths.get(System.getProperty("shop.data", "stubs/shop.json"));
        data = new Gson().fromJson(Files.readString(dataFile), JsonObject.class);
        pictures = dataFile.resolveSibling("img");
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.createContext("/", ShopServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static SSLContext sslContext() throws Exception {
        File keystore = new File(System.getProperty("shop.keystore", "target/shop.p12"));
        if (!keystore.exists()) {
            keystore.getParentFile().mkdirs();
            Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-keystore", keystore.getPath(), "-storetype", "PKCS12",
                    "-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD), "-alias", "shop",
                    "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=shop.example",
                    "-ext", "SAN=dns:app.mall.example,dns:api.mall.example,dns:shop.example,dns:app.shop.example")
                    .inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool could not make the certificate");
            }
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            store.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/img/")) {
            // A picture the answers name (cate1.png, tj2_1.png, goods7.png, merch3.png) is served
            // as its kind's placeholder.
            File file = pictures.resolve(path.substring(5).replaceAll("[0-9_]+\\.png$", ".png")).toFile();
            boolean found = file.isFile();
            send(exchange, found ? 200 : 404, "image/png", found ? Files.readAllBytes(file.toPath()) : new byte[0]);
            return;
        }
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        JsonObject reply = answer(params.getOrDefault("r", ""), params);
        send(exchange, reply == null ? 404 : 200, "application/json; charset=utf-8",
                (reply == null ? "{\"error\":404}" : reply.toString()).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, body.length > 0 ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    private static JsonObject answer(String route, Map<String, String> p) {
        JsonObject reply = new JsonObject();
        JsonObject result = new JsonObject();
        JsonObject user = find("users", "openid", p.get("openid"));
        switch (route) {
            case "weather.getRegionWeather": {
                JsonObject district = nearest("districts", p).get(0);
                reply.add("district", district.get("name"));
                reply.add("temperature", district.get("temperature"));
                return reply;
            }
            case "changce.merch.get_list":
                reply.add("list", merchants(nearest("merchants", p)));
                return reply;
            case "home.index.getFavoriteMerch": {
                List<JsonObject> favorites = new ArrayList<>();
                for (JsonObject merchant : nearest("merchants", p)) {
                    if (user != null && user.getAsJsonArray("favorites").contains(merchant.get("id"))) {
                        favorites.add(merchant);
                    }
                }
                reply.add("merchListFavorite", merchants(favorites));
                return reply;
            }
            case "home.index.iSmerch":
                result.addProperty("ismerch", user != null && user.get("merch").getAsBoolean());
                result.add("registerurl", data.get("registerurl"));
                reply.add("result", result);
                return reply;
            case "home.index.iSmobile":
                result.addProperty("ismerch", user != null && !user.get("mobile").getAsString().isEmpty());
                reply.add("result", result);
                return reply;
            case "account.api.login": {
                JsonObject account = find("users", "mobile", p.get("mobile"));
                if (account == null || account.get("mobile").getAsString().isEmpty()) {
                    result.addProperty("message", "该手机号尚未注册");
                } else if (!account.get("pwd").getAsString().equals(p.get("pwd"))) {
                    result.addProperty("message", "密码错误，请重新输入");
                } else {
                    result.add("openid", account.get("openid"));
                    result.add("nickname", account.get("nickname"));
                }
                reply.addProperty("status", result.has("openid") ? 1 : 0);
                reply.add("result", result);
                return reply;
            }
            case "account.api.wxlogin": {
                JsonObject member = find("users", "wxcode", p.get("code"));
                if (member == null) {
                    reply.addProperty("error", 1);
                    return reply;
                }
                result.add("openid", member.get("openid"));
                result.add("nickname", member.get("nickname"));
                result.add("mobile", member.get("mobile"));
                result.addProperty("bindappurl", data.get("bindappurl").getAsString() + "&openid=" + member.get("openid").getAsString());
                reply.addProperty("error", 0);
                reply.add("member", result);
                return reply;
            }
            case "home.index.getHomeCategory": {
                reply.add("searchUrl", data.get("searchUrl"));
                reply.add("list", data.get("categories"));
                String[] names = {"One", "Two", "Three", "Four"};
                JsonArray recommendations = data.getAsJsonArray("recommendations");
                for (int i = 0; i < names.length; i++) {
                    JsonObject recommendation = recommendations.get(i).getAsJsonObject();
                    reply.add("tuijian" + names[i] + "Txt", recommendation.get("title"));
                    reply.add("tuijian" + names[i], recommendation.get("items"));
                }
                return reply;
            }
            case "home.index.getGoodsList": {
                JsonArray goods = data.getAsJsonArray("goods");
                int size = data.get("pagesize").getAsInt();
                int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
                JsonArray list = new JsonArray();
                for (int i = (page - 1) * size; i < Math.min(goods.size(), page * size); i++) {
                    JsonObject item = goods.get(i).getAsJsonObject().deepCopy();
                    item.addProperty("thumb", "https://shop.example/img/goods" + (i + 1) + ".png");
                    item.addProperty("url", "https://app.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods.detail&id=" + (i + 1));
                    list.add(item);
                }
                reply.add("list", list);
                return reply;
            }
            default:
                return null;
        }
    }

    private static JsonObject find(String table, String field, String value) {
        for (JsonElement row : data.getAsJsonArray(table)) {
            JsonElement own = row.getAsJsonObject().get(field);
            if (value != null && own != null && value.equals(own.getAsString())) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The rows of the table, nearest to the request's lng/lat first, each with its distance in km;
     * without a position (empty lng or lat), in the data's order with no distance.
     */
    private static List<JsonObject> nearest(String table, Map<String, String> p) {
        String lng = p.getOrDefault("lng", ""), lat = p.getOrDefault("lat", "");
        boolean located = !lng.isEmpty() && !lat.isEmpty();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : data.getAsJsonArray(table)) {
            JsonObject copy = row.getAsJsonObject().deepCopy();
            if (located) {
                copy.addProperty("distance", kilometres(Double.parseDouble(lat), Double.parseDouble(lng),
                        copy.get("lat").getAsDouble(), copy.get("lng").getAsDouble()));
            }
            rows.add(copy);
        }
        if (located) {
            rows.sort(Comparator.comparingDouble(row -> row.get("distance").getAsDouble()));
        }
        return rows;
    }

    private static JsonArray merchants(List<JsonObject> rows) {
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            String id = row.get("id").getAsString();
            row.addProperty("merchid", id);
            row.addProperty("logo", "https://shop.example/img/merch" + id + ".png");
            row.addProperty("ab_distance", "");
            row.addProperty("ab_duration", "");
            if (row.has("distance")) {
                double km = row.get("distance").getAsDouble();
                row.addProperty("ab_distance", String.format("%.1fkm", km));
                // At 30 km/h by road, rounded up to whole minutes.
                row.addProperty("ab_duration", "约" + (int) Math.ceil(km * 2) + "分钟");
            }
            row.addProperty("merch_url", "https://app.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=merch&merchid=" + id);
            list.add(row);
        }
        return list;
    }

    private static double kilometres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }
}
