/*
 * Stand-in for the app's PHP server (service.example, backend.example, orders.example), which can't be had here.
 * An HTTP server on 127.0.0.1 that the app reaches as the JVM's HTTP proxy, so the hosts in the code stay as they are.
 * It routes by path, keeps accounts, codes, orders and applications in memory, and answers as the app reads the answers.
 * A code that the real server sends by SMS or mail is printed and kept in the outbox by recipient.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Backend {

    private static class Account {
        String nama, email, nohp, code;
        boolean verified;
    }

    public final Map<String, String> outbox = new HashMap<>();
    public final List<Map<String, String>> orders = new ArrayList<>();
    public final List<Map<String, String>> applications = new ArrayList<>();
    private final List<Account> accounts = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    private int nextId = 1;

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> params = new HashMap<>();
                parse(exchange.getRequestURI().getRawQuery(), params);
                parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
                String answer = answer(exchange.getRequestURI().getPath(), params);
                byte[] body = (answer == null ? "Not Found" : answer).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private static void parse(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    synchronized String answer(String path, Map<String, String> p) {
        switch (path) {
            case "/mekanika/register_mekanikol2.php": return registerGuest(p.get("email"), p.get("nama"), p.get("nohp"));
            case "/proses/verifikasi_mekanikol.php": return verify(p.get("nohp"), p.get("kode"));
            case "/proses/register.php": return register(p.get("nama"), p.get("email"), p.get("telp"));
            case "/mekanika/register_app.php": return sendLoginCode(p.get("email"));
            case "/proses/login_app.php": return login(p.get("email"), p.get("pass"));
            case "/mekanika/order.php": return order(p);
            case "/mekanika/statusorder_mekanikol.php": return status(p.get("email"));
            case "/mekanika/cancel-mekanikol.php": return cancel(p.get("nama"), p.get("tanggal"), p.get("tujuan"));
            case "/addon/outsourcing/pribadi_montir.php": return apply(p);
            default: return null;
        }
    }

    // a verified account whose email or phone is key
    private Account find(String key) {
        for (Account a : accounts) {
            if (a.verified && !empty(key) && (key.equals(a.email) || key.equals(a.nohp))) {
                return a;
            }
        }
        return null;
    }

    private void send(Account account, String to) {
        account.code = String.format("%06d", random.nextInt(1000000));
        outbox.put(to, account.code);
        System.out.println("Backend stand-in: code for " + to + ": " + account.code);
    }

    private Account add(String nama, String email, String nohp, boolean verified) {
        Account a = new Account();
        a.nama = nama;
        a.email = email == null ? "" : email;
        a.nohp = nohp;
        a.verified = verified;
        accounts.add(a);
        return a;
    }

    private String registerGuest(String email, String nama, String nohp) {
        if (empty(nama) || empty(nohp)) {
            return "1|Data belum lengkap";
        }
        if (find(nohp) != null) {
            return "1|Nomor sudah terdaftar";
        }
        accounts.removeIf(a -> !a.verified && a.nohp.equals(nohp));
        send(add(nama, email, nohp, false), nohp);
        return "0|Kode verifikasi dikirim ke " + nohp;
    }

    private String verify(String nohp, String kode) {
        for (Account a : accounts) {
            if (!a.verified && a.nohp.equals(nohp) && !empty(kode) && kode.equals(outbox.get(nohp))) {
                a.verified = true;
                return "1";
            }
        }
        return "Kode verifikasi salah";
    }

    private String register(String nama, String email, String telp) {
        if (empty(nama) || empty(email) || empty(telp)) {
            return "Data belum lengkap";
        }
        if (find(email) != null || find(telp) != null) {
            return "Akun sudah terdaftar";
        }
        send(add(nama, email, telp, true), email);
        return "Registrasi berhasil, kode login dikirim ke " + email;
    }

    private String sendLoginCode(String email) {
        Account a = find(email);
        if (a == null || !a.email.equals(email)) {
            return "1";
        }
        send(a, email);
        return "0";
    }

    private String login(String user, String pass) {
        JSONArray select = new JSONArray();
        Account a = find(user);
        if (a != null && a.code != null && a.code.equals(pass)) {
            select.put(new JSONObject(Map.of("Email", a.email, "Nama", a.nama, "nohp", a.nohp)));
        }
        return new JSONObject(Map.of("select", select)).toString();
    }

    private String order(Map<String, String> p) {
        for (String field : new String[] {"email", "tipe_mobil", "tanggal", "waktu", "alamat"}) {
            if (empty(p.get(field))) {
                return "Data order belum lengkap";
            }
        }
        Map<String, String> order = new HashMap<>(p);
        order.put("ID", String.valueOf(nextId++));
        order.put("status", "wait");
        orders.add(order);
        return "Order berhasil dikirim";
    }

    private String status(String email) {
        JSONArray select = new JSONArray();
        for (Map<String, String> order : orders) {
            if (order.get("email").equals(email)) {
                select.put(new JSONObject(order));
            }
        }
        return new JSONObject(Map.of("select", select)).toString();
    }

    private String cancel(String nama, String tanggal, String tujuan) {
        for (Iterator<Map<String, String>> it = orders.iterator(); it.hasNext(); ) {
            Map<String, String> order = it.next();
            if (order.get("email").equals(nama) && order.get("tanggal").equals(tanggal) && order.get("alamat").equals(tujuan)) {
                it.remove();
                return "Pesanan dibatalkan";
            }
        }
        return "Pesanan tidak ditemukan";
    }

    private String apply(Map<String, String> p) {
        if (empty(p.get("id")) || empty(p.get("nama"))) {
            return "Data belum lengkap";
        }
        applications.add(new HashMap<>(p));
        return "Lamaran anda sudah kami terima";
    }
}
